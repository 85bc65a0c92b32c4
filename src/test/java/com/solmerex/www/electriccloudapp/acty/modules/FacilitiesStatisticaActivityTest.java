/*
 * Checks that the facilities statistics screen, opened for an industry, lists that industry's
 * companies with their facility counts and opens a company's overview. The extras pass the
 * industry id, its name and the statu flag. The stub returns a single company. The test reads
 * three columns and item-clicks the row, then expects the overview screen with the company id.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EntOveMonActivity;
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
public class FacilitiesStatisticaActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheFacilitiesOfAnIndustryAndOpensACompany() throws Exception {
        // With statu 1, the id extra I1 is expected as indid, together with idType 0 and an empty
        // oid.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation2.getFacilityDetail\":[{\"params\":{\"idType\":\"0\",\"oid\":\"\",\"indid\":\"I1\"},"
                + "\"result\":{\"detailList\":[{\"id\":\"C1\",\"name\":\"甲厂\",\"typename\":\"重点\",\"sourcenum\":\"3\",\"epnum\":\"2\","
                + "\"devicenum\":\"5\",\"runCnt\":\"4\",\"offCnt\":\"1\",\"debugCnt\":\"0\",\"orgname\":\"城东片区\",\"industryname\":\"化工\","
                + "\"addr\":\"工业园 8 号\"}]}}]}}");
        Backend.login(server, "1001", "U1");
        // 企业与设备统计按行业打开（startAction：id、name、statu 1）
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FacilitiesStatisticaActivity.class)
                .putExtra("id", "I1").putExtra("name", "化工").putExtra("statu", "1");
        final FacilitiesStatisticaActivity a = Robolectric.buildActivity(FacilitiesStatisticaActivity.class, intent).setup().get();
        // The form is read from fl_slide_form and polled by the wait below.
        final SlideForm form = SlideForms.form(a, R.id.fl_slide_form);

        Backend.idleUntil(() -> SlideForms.rows(form) == 1);
        // tv_4 shows devicenum 5, tv_6 shows offCnt 1, and tv_10 shows addr, so the right side
        // spans at least ten columns.
        assertEquals("5", SlideForms.shownCell(form, 0, R.id.tv_4));
        assertEquals("1", SlideForms.shownCell(form, 0, R.id.tv_6));
        assertEquals("工业园 8 号", SlideForms.shownCell(form, 0, R.id.tv_10));

        // An item click on position 0 of the right-hand list opens the company.
        shadowOf(form.rightListView).performItemClick(0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EntOveMonActivity.class.getName(), next.getComponent().getClassName());
        // The company's id C1 is passed to EntOveMonActivity as the uid extra.
        assertEquals("C1", next.getStringExtra("uid"));
    }
}
