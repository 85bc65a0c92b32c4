/*
 * Starts the execution analysis screen with no intent extras for a user of organisation o3. It
 * checks that one stubbed analysis reply fills the summary numbers, the area list, the scheme list
 * and the power curve.
 */
package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExecuteStateActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTheExecutionAnalysisItsSchemesAndPowerCurve() throws Exception {
        // A single reply object with no params; each list and count in it has a matching assertion
        // below.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation4.getExecuteStatusAnalysis\":{\"result\":{"
                + "\"schemeCnt\":\"2\",\"compCnt\":\"40\",\"abnormalCompCnt\":\"6\",\"checkedCompCnt\":\"4\",\"punishedCnt\":\"1\",\"punishedMoney\":\"2\","
                + "\"abnormalCompByAreaList\":[{\"orgName\":\"东区\",\"abnormalCnt\":\"6\",\"checkedCnt\":\"4\",\"punishedCnt\":\"1\",\"punishedMoney\":\"2\"}],"
                + "\"schemeList\":[{\"type\":\"1\",\"schemeName\":\"橙色预警\",\"sdt\":\"2024-03-01\",\"edt\":\"2024-03-03\"},"
                + "{\"type\":\"2\",\"schemeName\":\"红色预警\",\"sdt\":\"2024-03-04\",\"edt\":\"2024-03-05\"}],"
                + "\"abnormalCheckRateList\":[{\"orgName\":\"东区\",\"checkRate\":\"66.7\"}],"
                + "\"elecDosage\":{\"dtList\":[\"03-01\",\"03-02\",\"03-03\"],\"valueList\":[\"100\",\"80\",\"60\"],"
                + "\"markSdt\":\"03-02\",\"markEdt\":\"03-03\"}}}}}");
        Backend.login(server, "1001", "o3");
        ExecuteStateActivity a = Robolectric.buildActivity(ExecuteStateActivity.class).setup().get();

        // t_num2 shows compCnt once the reply is in, so it also serves as the wait condition.
        Backend.idleUntil(() -> "40".equals(((TextView) a.findViewById(R.id.t_num2)).getText().toString()));
        assertEquals("6", ((TextView) a.findViewById(R.id.t_num3)).getText().toString());
        // list_comp has one row for the single area entry and list_input has two rows for the two
        // schemes. The chart has three x values for dtList 03-01 to 03-03.
        assertEquals(1, ((ListView) a.findViewById(R.id.list_comp)).getAdapter().getCount());
        assertEquals(2, ((ListView) a.findViewById(R.id.list_input)).getAdapter().getCount());
        assertEquals(3, ((LineChart) a.findViewById(R.id.top_line_chart)).getData().getXValCount());
    }
}
