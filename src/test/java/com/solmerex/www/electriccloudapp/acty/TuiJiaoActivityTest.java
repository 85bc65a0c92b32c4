/*
 * Opens the coke-push count screen as a logged-in authority user in org o3. The org's
 * getCokePushCountList result must fill the slide form's right-hand list, one row per type.
 * Clicking a row must start the info screen with that row's typeId and the start time the screen
 * itself displays.
 */
package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TuiJiaoActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheOrgsCokePushCountsAndASiteRowOpensItsDetails() throws Exception {
        // The result is paired with params orgId o3 and an empty companyName. o3 is the org passed
        // to Backend.login below.
        server = Backend.start("{\"actions\":{\"hbCokePushService.getCokePushCountList\":[{\"params\":"
                + "{\"orgId\":\"o3\",\"companyName\":\"\"},\"result\":{\"type\":\"0\",\"list\":["
                + "{\"index\":\"1\",\"typeId\":\"c9\",\"typeName\":\"华东焦化\",\"typeCount\":\"1\",\"holesCount\":\"60\",\"cokePushCount\":\"118\"}]}}]}}");
        Backend.login(server, "1001", "o3");
        // commit writes synchronously, so the values are stored before the activity is built.
        Backend.user().edit().putString("groupFlag", "1").putString("company", "东区环保局").commit(); // an authority's user
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuiJiaoActivity.class)
                .putExtra("sdt", "2024-03-05").putExtra("edt", "2024-03-05");
        TuiJiaoActivity a = Robolectric.buildActivity(TuiJiaoActivity.class, intent).setup().get();
        ViewGroup area = a.findViewById(R.id.fl_slide_form);

        // The last child is read on every poll. The adapter may still be null before the response
        // is handled.
        Backend.idleUntil(() -> {
            ListView r = ((SlideForm) area.getChildAt(area.getChildCount() - 1)).rightListView;
            return r.getAdapter() != null && r.getAdapter().getCount() == 1;
        });
        ListView right = ((SlideForm) area.getChildAt(area.getChildCount() - 1)).rightListView;
        // Getting the row view through the adapter gives its bound text without laying out the
        // list. tv_1 holds typeName and tv_4 holds cokePushCount.
        View row = right.getAdapter().getView(0, null, right);
        assertEquals("华东焦化", ((TextView) row.findViewById(R.id.tv_1)).getText().toString());
        assertEquals("118", ((TextView) row.findViewById(R.id.tv_4)).getText().toString());

        shadowOf(right).performItemClick(0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TuijiaoInfoActivity.class.getName(), next.getComponent().getClassName());
        // The row's typeId, not its name, is passed on as id.
        assertEquals("c9", next.getStringExtra("id"));
        // the screen starts from yesterday's time, whatever the caller passed
        assertEquals(((TextView) a.findViewById(R.id.t_date)).getText().toString(), next.getStringExtra("sdt"));
    }
}
