/*
 * Checks, without starting any server, that SelectOperationCompany opened with type 1 has an entry
 * at position 0 that needs no network data. Picking that entry finishes the screen with RESULT_OK
 * and a result intent carrying the entry's name and id.
 */
package com.solmerex.www.electriccloudapp.acty.maintenanceanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.solmerex.www.electriccloudapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectOperationCompanyTest {

    @Test
    public void returnsTheNameAndIdThatMaintenanceAnalysisFragmentReads() {
        // MaintenanceAnalysisFragment.intoSelectOperationCompany: type 1, request 666; it reads "name" and "id"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectOperationCompany.class).putExtra("type", 1);
        SelectOperationCompany a = Robolectric.buildActivity(SelectOperationCompany.class, intent).setup().get();
        ListView list = a.findViewById(R.id.list_select);

        // Clicking item 0 by itself sets the result and finishes the screen. No confirm button is
        // pressed.
        shadowOf(list).performItemClick(0);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent data = shadowOf(a).getResultIntent();
        // Position 0 is the entry named 全部.
        assertEquals("全部", data.getStringExtra("name"));
        // This entry's id comes back as an empty string, not null, so a caller reading it gets a
        // string.
        assertEquals("", data.getStringExtra("id"));
    }
}
