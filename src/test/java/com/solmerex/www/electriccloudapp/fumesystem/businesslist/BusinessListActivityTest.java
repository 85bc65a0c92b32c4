/*
 * Opens the business list the way the statistics screen does, with a unit bean and filter extras,
 * against a stub that lists its expected params for the lamp-black list action. It then reads
 * cells from the rows of the slide form. Both rows appear only if the request matches those
 * params. Besides the extras, that means the unit's id u5 and an indid of -1, which is not passed
 * as an extra.
 */
package com.solmerex.www.electriccloudapp.fumesystem.businesslist;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.solmerex.www.electriccloudapp.fumesystem.purifierstatistics.AbnormalInfoByUnitBean;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BusinessListActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsThePurifiersOfTheUnitPickedInTheStatistics() throws Exception {
        // The two rows differ in company and verify status, so each column read below can be told
        // apart from the other row.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation3.getLampBlackList\":[{\"params\":"
                + "{\"id\":\"u5\",\"indid\":\"-1\",\"cs\":\"0\",\"vs\":\"-1\"},\"result\":{\"list\":["
                + "{\"orgname\":\"市环保局\",\"companyname\":\"老王饭店\",\"uname\":\"1号净化器\",\"lastcleantime\":\"2020-04-01\","
                + "\"verifystatusTXT\":\"已审核\",\"companyid\":\"c1\"},"
                + "{\"orgname\":\"市环保局\",\"companyname\":\"小李面馆\",\"uname\":\"2号净化器\",\"lastcleantime\":\"2020-03-01\","
                + "\"verifystatusTXT\":\"未审核\",\"companyid\":\"c2\"}]}}]}}");
        Backend.login(server, "u1", "9");
        // what PurifierStatisticsActivity passes for the "需清洗" column of a unit row
        AbnormalInfoByUnitBean unit = new Gson().fromJson("{\"id\":\"u5\",\"name\":\"市环保局\",\"acanum\":\"2\"}", AbnormalInfoByUnitBean.class);
        // type, cs and vs match the stub's expected params; the bean's id u5 is the id the stub
        // expects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessListActivity.class)
                .putExtra("type", "0").putExtra("cs", "0").putExtra("vs", "-1").putExtra("AbnormalInfoByUnitBean", unit);
        BusinessListActivity a = Robolectric.buildActivity(BusinessListActivity.class, intent).setup().get();
        // The cast expects the slide form to be child 0 of the frame; any other child there fails
        // with ClassCastException.
        SlideForm form = (SlideForm) ((FrameLayout) a.findViewById(R.id.fl_slide_form)).getChildAt(0);

        // Rows arrive after the request completes, so the test waits for both before reading
        // cells.
        Backend.idleUntil(() -> form.List.size() == 2);
        // Column 1 holds the company name and column 10 the verify status text; changing the
        // form's column order breaks these indexes.
        assertEquals("老王饭店", form.List.get(0).getData().get(1).getStr());
        assertEquals("未审核", form.List.get(1).getData().get(10).getStr());
    }
}
