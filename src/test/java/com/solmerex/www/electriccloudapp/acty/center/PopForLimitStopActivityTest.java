/*
 * Checks the limit-stop pop-up for one company and month. It is opened with the row's
 * LimitStopBean, the month and the type, and asks getLimitAnalysisPopup for the whole month. It
 * shows the max and min with their dates. Daily power is drawn as bars against the limit as a line
 * on a combined chart.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static com.solmerex.www.electriccloudapp.acty.center.CenterScreenSupport.json;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.gson.Gson;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.LimitStopBean;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PopForLimitStopActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTheCompanysDailyPowerAgainstItsLimitForTheMonth() throws Exception {
        // sdt and edt must be the first and last day of the dt month, and February 2024 has 29
        // days, so edt is 2024-02-29.
        server = Backend.start(json("{'actions':{'hbPlusAdaptation.getLimitAnalysisPopup':[{'params':{'id':'C1','sdt':'2024-02-01','edt':'2024-02-29','type':'13'},"
                + "'result':{'max':'950','maxDt':'2024-02-03','min':'100','minDt':'2024-02-10','elecList':['500','950','-','100'],'limitList':['800','800','800','800']}}]}}"));
        Backend.login(server, "1001", "U1");
        // LimitStopProductionAnalysisActivity 点企业时放的 extras：该行的 LimitStopBean、所查月份、限产类型
        LimitStopBean bean = new Gson().fromJson(json("{'id':'C1','name':'甲厂','isStandard':'1'}"), LimitStopBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopForLimitStopActivity.class)
                .putExtra("bean", bean).putExtra("dt", "2024-02").putExtra("type", "13");
        final PopForLimitStopActivity a = Robolectric.buildActivity(PopForLimitStopActivity.class, intent).setup().get();

        // The figures are set only once the answer arrives, so the test waits for the max to read
        // 950.
        Backend.idleUntil(() -> "950".equals(((TextView) a.findViewById(R.id.zd)).getText().toString()));
        assertEquals("甲厂", ((TextView) a.findViewById(R.id.title)).getText().toString());
        // Each date comes from maxDt and minDt as sent.
        assertEquals("2024-02-03", ((TextView) a.findViewById(R.id.zdsj)).getText().toString());
        assertEquals("2024-02-10", ((TextView) a.findViewById(R.id.zxsj)).getText().toString());
        CombinedChart chart = a.findViewById(R.id.my_Combined_chart);
        assertEquals(3, chart.getData().getBarData().getDataSetByIndex(0).getEntryCount()); // "-" 那天无柱
        // limitList has four values and no gap, so the limit line keeps all four points.
        assertEquals(4, chart.getData().getLineData().getDataSetByIndex(0).getEntryCount());
        // The x axis has one slot per day of February 2024, 29 in all, even though only four
        // values came back.
        assertEquals(29, chart.getData().getXValCount());
    }
}
