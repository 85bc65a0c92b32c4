/*
 * Checks that the exception list shows the abnormal companies of one day and opens a company's
 * detail screen. The activity gets the day, the type and a unit id through extras, and the stub
 * returns two companies. The test waits for both rows and reads the second one. An item click on
 * that row must start the detail screen with the company's id, its name and the day.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
public class ExceptionListActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheDaysAbnormalCompaniesAndOpensOnesDetail() throws Exception {
        // The dt extra is expected as both sdt and edt, while id and type pass through unchanged.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation3.getExceptionListInTime\":[{\"params\":{\"sdt\":\"2024-05-06\","
                + "\"edt\":\"2024-05-06\",\"id\":\"U1\",\"type\":\"0\"},\"result\":{\"list\":["
                + "{\"id\":\"C1\",\"name\":\"甲厂\",\"orgname\":\"城东片区\",\"industryname\":\"化工\",\"sourcenum\":\"2\",\"typename\":\"停运\",\"declarestate\":\"未申报\"},"
                + "{\"id\":\"C2\",\"name\":\"乙厂\",\"orgname\":\"城西片区\",\"industryname\":\"印染\",\"sourcenum\":\"1\",\"typename\":\"超标\",\"declarestate\":\"已申报\"}]}}]}}");
        Backend.login(server, "1001", "U1");
        // 首页“今日异常”
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExceptionListActivity.class)
                .putExtra("dt", "2024-05-06").putExtra("type", "0").putExtra("id", "U1");
        // Only dt is given, and the screen turns it into the one-day range seen in the params.
        final ExceptionListActivity a = Robolectric.buildActivity(ExceptionListActivity.class, intent).setup().get();
        final SlideForm form = SlideForms.form(a, R.id.fl_slide_form);

        // Two rows are expected, one for each company in the reply.
        Backend.idleUntil(() -> SlideForms.rows(form) == 2);
        // Row 1 is the second company; its tv_1 shows orgname and its tv_5 shows declarestate.
        assertEquals("城西片区", SlideForms.shownCell(form, 1, R.id.tv_1));
        assertEquals("已申报", SlideForms.shownCell(form, 1, R.id.tv_5));

        // The item click at position 1 on the right-hand list picks the second company.
        shadowOf(form.rightListView).performItemClick(1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ExceptionDetailActivity.class.getName(), next.getComponent().getClassName());
        // compId and company come from the row's id and name, and sdt carries the day the list was
        // opened for.
        assertEquals("C2", next.getStringExtra("compId"));
        assertEquals("乙厂", next.getStringExtra("company"));
        assertEquals("2024-05-06", next.getStringExtra("sdt"));
    }
}
