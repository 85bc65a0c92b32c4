/*
 * Checks that the limited-production screen shows a month's daily use against a limit, in a form
 * and a combined chart, and pages through the limit orders. The stub returns two days of use and
 * two orders. The test waits for the form rows, then checks the cells and the bar colours, and
 * clicks through to the second order. A helper reads the text of a TextView by id.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.DataSet;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.testing.Backend;
import com.solmerex.www.testing.SlideForms;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LimitedProductionActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Reads the text of the TextView with the given id as a plain string.
     */
    private static String text(LimitedProductionActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMonthsUseAgainstTheLimitAndPagesThroughTheOrders() throws Exception {
        // The month is the year-month of yesterday, so a test run on the first of a month asks for
        // the previous month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        String month = new SimpleDateFormat("yyyy-MM").format(c.getTime());
        // The type 14 extra is echoed in the params. In elecList, the first day is over the limit
        // (120 against 100, over by 20) and the second is under it (80), and list holds two
        // orders.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation2.getLimitOrShutdown\":[{\"params\":{\"id\":\"U1\",\"type\":\"14\",\"dt\":\"" + month + "\"},"
                + "\"result\":{\"type\":\"14\",\"elecList\":["
                + "{\"dt\":\"" + month + "-01\",\"to\":\"120\",\"limit\":\"100\",\"over\":\"20\",\"overPer\":\"20%\"},"
                + "{\"dt\":\"" + month + "-02\",\"to\":\"80\",\"limit\":\"100\",\"over\":\"0\",\"overPer\":\"0%\"}],"
                + "\"list\":[{\"type\":\"停产整治\",\"limit\":\"100\",\"sdt\":\"" + month + "-01\",\"edt\":\"" + month + "-15\",\"desc\":\"第一次\"},"
                + "{\"type\":\"限制生产\",\"limit\":\"150\",\"sdt\":\"" + month + "-16\",\"edt\":\"" + month + "-28\",\"desc\":\"第二次\"}]}}]}}");
        Backend.login(server, "1001", "U1");
        // 首页菜单“停限产分析”
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LimitedProductionActivity.class)
                .putExtra("uid", "U1").putExtra("company", "甲厂").putExtra("type", "14");
        final LimitedProductionActivity a = Robolectric.buildActivity(LimitedProductionActivity.class, intent).setup().get();
        // The form is polled below and read for its cells.
        final SlideForm form = SlideForms.form(a, R.id.fl_slide_form);

        // Two rows are expected, one for each elecList day.
        Backend.idleUntil(() -> SlideForms.rows(form) == 2);
        assertEquals("120", SlideForms.shownCell(form, 0, R.id.tv_1));
        // tv_4 shows overPer, so the first row reads 20%.
        assertEquals("20%", SlideForms.shownCell(form, 0, R.id.tv_4));
        CombinedChart chart = a.findViewById(R.id.my_Combined_chart);
        // Bar colours are checked by index: the first bar, 20 over, against pointpowerlimt.
        DataSet<?> bars = chart.getData().getBarData().getDataSetByIndex(0);
        // 超过限产定值的柱子标红
        assertEquals(a.getResources().getColor(R.color.pointpowerlimt), bars.getColor(0));
        // The second bar, 0 over, uses the normal colour pointpower5.
        assertEquals(a.getResources().getColor(R.color.pointpower5), bars.getColor(1));
        // datestatus shows the current order as position/total, starting at 1/2 with the first
        // order's desc in text5.
        assertEquals("1/2", text(a, R.id.datestatus));
        assertEquals("第一次", text(a, R.id.text5));

        // Clicking bluer moves to the second order.
        a.findViewById(R.id.bluer).performClick();
        assertEquals("2/2", text(a, R.id.datestatus));
        // text2 shows the second order's limit, 150.
        assertEquals("150", text(a, R.id.text2));
    }
}
