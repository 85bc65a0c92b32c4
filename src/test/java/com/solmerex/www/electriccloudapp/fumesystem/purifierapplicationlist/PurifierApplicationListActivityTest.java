/*
 * Opens the purifier application list with a LampBlack parsed from JSON. It checks that the header
 * text views show that bean's company, unit, last clean time and verify status. No server is
 * involved; every value asserted comes from the intent extra.
 */
package com.solmerex.www.electriccloudapp.fumesystem.purifierapplicationlist;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.fumesystem.businesslist.LampBlack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PurifierApplicationListActivityTest {

    @Test
    public void showsThePurifierPickedInTheBusinessList() {
        // Gson fills the bean by field name from the same keys the lamp-black list answer uses in
        // the business list test. A renamed LampBlack field would leave its value unset and fail
        // the matching assertion.
        LampBlack lampBlack = new Gson().fromJson("{\"orgname\":\"市环保局\",\"companyname\":\"老王饭店\",\"uname\":\"1号净化器\","
                + "\"lastcleantime\":\"2020-04-01\",\"verifystatusTXT\":\"已审核\",\"companyid\":\"c1\"}", LampBlack.class);
        // BusinessListActivity passes the row's LampBlack and the launch type
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurifierApplicationListActivity.class)
                .putExtra("type", "0").putExtra("LampBlack", lampBlack);
        // setup drives the activity through create, start and resume, so the header is filled by
        // the time it returns and the asserts do not need to wait.
        PurifierApplicationListActivity a = Robolectric.buildActivity(PurifierApplicationListActivity.class, intent).setup().get();

        // Each field of the bean maps to one text view: companyname to t_company, uname to t_unit,
        // and so on.
        assertEquals("老王饭店", ((TextView) a.findViewById(R.id.t_company)).getText().toString());
        assertEquals("1号净化器", ((TextView) a.findViewById(R.id.t_unit)).getText().toString());
        assertEquals("2020-04-01", ((TextView) a.findViewById(R.id.t_last_clean_time)).getText().toString());
        assertEquals("已审核", ((TextView) a.findViewById(R.id.t_verify_status)).getText().toString());
    }
}
