/*
 * Tests the abnormal-facility detail screen opened with a CompExceptionInfo bean. The screen calls
 * getTfAbnormalDetail with the bean's mfId, tfId and a day time, and draws mfData in the top
 * chart. Each tfGroupList entry becomes a tab. The bottom list shows the facilities of the
 * selected tab, the first one at start, and a tab click swaps the list to that group.
 */
package com.solmerex.www.electriccondition.acty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccondition.entity.CompExceptionInfo;
import com.solmerex.www.hbydjc.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExceptionCompanyInformationActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Builds one facility's JSON with the given name: two points with values 1 and 0, a bottom
     * limit of 2 at both, and no mark areas or rows.
     */
    private static String son(String name) {
        return "{\"name\":\"" + name + "\",\"xAxis\":[\"05-02 00:00\",\"05-02 00:15\"],\"yAxis\":[\"1\",\"0\"],"
                + "\"thresholdBottomLimitList\":[\"2\",\"2\"],\"markAreaList\":[],\"tableList\":[]}";
    }

    @Test
    public void showsTheProductionLinesCurveAndTheFacilitiesOfEachGroup() throws Exception {
        // The expected time is 2024-05-02 00:00:00 while the bean's happenTime is 2024-5-2
        // 00:15:00, so the screen sends the start of that day in zero-padded form.
        server = Backend.start("{\"actions\":{\"hbDataServiceNew.getTfAbnormalDetail\":[{\"params\":{\"mfId\":\"mf1\",\"tfId\":\"tf1\",\"time\":\"2024-05-02 00:00:00\"},"
                + "\"result\":{\"mfData\":{\"name\":\"喷涂线\",\"xAxis\":[\"05-02 00:00\",\"05-02 00:15\",\"05-02 00:30\"],\"yAxis\":[\"30\",\"45\",\"50\"],"
                + "\"thresholdTopLimitList\":[\"40\",\"40\",\"40\"],\"markAreaList\":[[{\"xAxis\":\"05-02 00:15\"},{\"xAxis\":\"05-02 00:30\"}]]},"
                + "\"tfGroupList\":[{\"groupName\":\"废气治理\",\"tfList\":[" + son("活性炭风机") + "," + son("喷淋塔") + "]},"
                + "{\"groupName\":\"废水治理\",\"tfList\":[" + son("污水泵") + "]}]}}]}}");
        Backend.login(server, "u1", "c1");

        // CompExceptionInfoActivity and ManageExceptionCompFragment open it with the row's bean
        CompExceptionInfo info = new Gson().fromJson("{\"companyId\":\"c1\",\"companyName\":\"华光化工\",\"companyAddress\":\"滨江路8号\","
                + "\"mfId\":\"mf1\",\"tfId\":\"tf1\",\"mfName\":\"喷涂线\",\"tfName\":\"活性炭风机\",\"happenTime\":\"2024-5-2 00:15:00\"}", CompExceptionInfo.class);
        ExceptionCompanyInformationActivity a = Robolectric.buildActivity(ExceptionCompanyInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExceptionCompanyInformationActivity.class).putExtra("bean", info)).setup().get();
        TextView title = a.findViewById(R.id.t_form_title1);
        // The chart title is filled from mfData.name, so non-empty text means the reply was
        // applied.
        Backend.idleUntil(() -> title.getText().length() > 0);

        assertEquals("华光化工", ((TextView) a.findViewById(R.id.e_name)).getText().toString());
        assertEquals("喷涂线", title.getText().toString());
        // The three xAxis labels in mfData give an x count of 3.
        assertEquals(3, ((LineChart) a.findViewById(R.id.top_line_chart)).getData().getXValCount());
        LinearLayout tabs = a.findViewById(R.id.linear_tab);
        // The two groups, 废气治理 and 废水治理, give two tab children, and child 1 is the second group.
        assertEquals(2, tabs.getChildCount());
        assertEquals("废水治理", ((TextView) tabs.getChildAt(1)).getText().toString());
        ListView facilities = a.findViewById(R.id.list_bottom);
        // The first group holds two facilities, 活性炭风机 and 喷淋塔, so the list starts on that tab.
        assertEquals(2, facilities.getAdapter().getCount());

        tabs.getChildAt(1).performClick();
        // Clicking tab 1 selects 废水治理, whose one facility, 污水泵, gives a count of 1.
        assertEquals(1, facilities.getAdapter().getCount());
    }
}
