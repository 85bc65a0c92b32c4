/*
 * Checks that the exception detail screen lists one company's pollution exceptions over a date
 * range, and that its check-state column opens the check screen for that log. The extras pass the
 * company and the range, and the stub returns a single exception. The test reads two cells, clicks
 * the sixth column of an inflated row, and inspects the intent it starts.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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

@RunWith(RobolectricTestRunner.class)
public class ExceptionDetailActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheCompanysPollutionExceptionsAndOpensTheCheckInfo() throws Exception {
        // The extras compId, sdt and edt reappear as unitId, sdt and edt in the scripted params.
        // The company and type extras do not.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation3.getPollutionExceptList\":[{\"params\":{\"unitId\":\"C2\","
                + "\"sdt\":\"2024-05-01\",\"edt\":\"2024-05-06\"},\"result\":{\"list\":["
                + "{\"index\":\"1\",\"logid\":\"LOG7\",\"pollutionSource\":\"印染机\",\"pollutionSourceId\":\"P1\",\"pollutionTreat\":\"喷淋塔\","
                + "\"happenTime\":\"2024-05-03 08:00\",\"recoveryTime\":\"2024-05-03 10:00\",\"declarestate\":\"未申报\",\"checkstate\":\"待核实\"}]}}]}}");
        Backend.login(server, "1001", "U1");
        // 异常列表（ExceptionListActivity 经 ExceptionDetailUtil）传来的
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExceptionDetailActivity.class)
                .putExtra("compId", "C2").putExtra("company", "乙厂").putExtra("sdt", "2024-05-01")
                .putExtra("edt", "2024-05-06").putExtra("type", "0");
        final ExceptionDetailActivity a = Robolectric.buildActivity(ExceptionDetailActivity.class, intent).setup().get();
        // The form is looked up once and then polled by the wait below.
        final SlideForm form = SlideForms.form(a, R.id.fl_slide_form);

        Backend.idleUntil(() -> SlideForms.rows(form) == 1);
        // In the single row, tv_2 holds pollutionTreat and tv_4 holds recoveryTime.
        assertEquals("喷淋塔", SlideForms.shownCell(form, 0, R.id.tv_2));
        assertEquals("2024-05-03 10:00", SlideForms.shownCell(form, 0, R.id.tv_4));

        // 第 6 列（核实状态）可点，打开核实信息
        View row = form.rightListView.getAdapter().getView(0, null, form.rightListView);
        // A click on tv_6, not an item click on the row, opens the check screen.
        row.findViewById(R.id.tv_6).performClick();
        // getNextStartedActivity takes the next intent started by this activity, which here is the
        // one the tv_6 click launched.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ExceptionCheckInfoActivity.class.getName(), next.getComponent().getClassName());
        // The row's logid LOG7 is passed on as the id extra, the same key the check screen's own
        // test opens it with.
        assertEquals("LOG7", next.getStringExtra("id"));
    }
}
