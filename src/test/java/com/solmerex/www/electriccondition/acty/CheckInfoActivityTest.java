/*
 * Covers the check form CheckInfoActivity as reached from the two check lists: creating a check
 * with a company chosen in the picker, editing a stop-order check, viewing a check read-only, and
 * refusing a new check that has no company. Each test starts a stub with canned answers, logs in
 * as an organisation user, opens a list screen and follows the intent that list starts into a
 * CheckInfoActivity built by hand. Results go back between screens through receiveResult, because
 * the test only builds the launched activities and does not deliver their results itself. Save
 * actions list their full params, so every field typed in must equal the stub's values.
 */
package com.solmerex.www.electriccondition.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.hbydjc.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CheckInfoActivityTest {

    // one check: the list's row and the load's answer
    private static final String CHECK = "{\"agencyId\":\"org9\",\"agencyName\":\"西湖区\",\"companyId\":\"c1\",\"companyName\":\"华光化工\","
            + "\"checkId\":\"k1\",\"operationName\":\"生产\",\"productStateCodeName\":\"停产\",\"checkReason\":\"停产期间用电\","
            + "\"checkTime\":\"2024-05-02\",\"checkAgencyName\":\"西湖区环保局\"}";

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Logs in with org org9, then sets groupFlag 1 and a company name equal to CHECK's agencyName.
     * The new-check form shows that company as its agency, as the first test asserts.
     */
    private static void loginOrganisation(StubServer server) {
        Backend.login(server, "u1", "org9");
        Backend.user().edit().putString("groupFlag", "1").putString("company", "西湖区").commit();
    }

    /**
     * The Intent is built with no extras, so the list must work out everything it needs from the
     * saved login.
     */
    private static <T extends Activity> T listScreen(Class<T> c) {
        // ECTopFragment's menus open the check lists without extras
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /**
     * Asserts the intent targets CheckInfoActivity before building it, so a list that opens a
     * different screen fails here with a clear message.
     */
    private static CheckInfoActivity open(Intent next) {
        assertEquals(CheckInfoActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CheckInfoActivity.class, next).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void anOrganisationUserCreatesACheckChoosingTheCompanyAndTheListReloads() throws Exception {
        // The company page lists agencyId org9 and logType 1, and the save repeats logType 1. So
        // this list must open the form with log type 1, and the picker must pass the same values
        // on.
        server = Backend.start("{\"actions\":{"
                + "\"hbDataServiceNew.getTreatmentFacilityCheckList\":{\"result\":{\"totalPages\":1,\"dataList\":[" + CHECK + "]}},"
                + "\"hbDataServiceNew.getTreatmentFacilityCheckPage\":[{\"params\":{\"agencyId\":\"org9\",\"logType\":\"1\"},"
                + "\"result\":{\"dataList\":[{\"companyId\":\"c2\",\"companyName\":\"东方纸业\"}]}}],"
                + "\"hbDataServiceNew.saveTreatmentFacilityCheckInfo\":[{\"params\":{\"logType\":\"1\",\"agencyId\":\"org9\",\"companyId\":\"c2\","
                + "\"operationName\":\"造纸\",\"productStateCodeName\":\"生产中\",\"checkReason\":\"夜间用电异常\",\"checkTime\":\"2024-05-06\","
                + "\"checkAgencyName\":\"西湖区环保局\"},\"result\":{\"msg\":\"保存成功\"}}]}}");
        loginOrganisation(server);
        ExceptionActionCheckActivity list = listScreen(ExceptionActionCheckActivity.class);
        ECSlideForm form = ECScreens.form(list, R.id.form_comp);
        // The list's first load must finish before the new button is used.
        Backend.idleUntil(() -> ECScreens.count(form) > 0);

        list.findViewById(R.id.btn_declare).performClick(); // the title bar's 新建
        // The form is started for result, and its intent is kept so the result can be handed back
        // to the list later.
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        CheckInfoActivity a = open(asked.intent);
        assertEquals("异常核查", text(a, R.id.tv_title));
        assertEquals("西湖区", text(a, R.id.t_agency));

        a.findViewById(R.id.t_company).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The picker is built from the form's own request intent, so it carries the agency and log
        // type that the page stub expects.
        CheckCompanyListActivity picker = Robolectric.buildActivity(CheckCompanyListActivity.class, pick.intent).setup().get();
        ListView companies = ((PullToRefreshListView) picker.findViewById(R.id.list_company)).getRefreshableView();
        Backend.idleUntil(() -> companies.getAdapter().getCount() == 1);
        // Tapping the only row sets the picker's result code and bean, which are then forwarded to
        // the form.
        shadowOf(companies).performItemClick(0);
        // The picker's code and data are handed to the form by hand, as the system would on
        // return.
        shadowOf(a).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("东方纸业", text(a, R.id.t_company));

        ((TextView) a.findViewById(R.id.e_operation)).setText("造纸");
        ((TextView) a.findViewById(R.id.e_product_state)).setText("生产中");
        ((TextView) a.findViewById(R.id.e_reason)).setText("夜间用电异常");
        ((TextView) a.findViewById(R.id.e_time)).setText("2024-05-06");
        ((TextView) a.findViewById(R.id.e_check_agency)).setText("西湖区环保局");
        a.findViewById(R.id.btn_declare).performClick(); // the title bar's 确定
        // The save answer arrives asynchronously and the form finishes after it, so the test waits
        // on isFinishing.
        Backend.idleUntil(a::isFinishing);
        // The toast text is the msg field from the save answer.
        assertEquals("保存成功", Backend.lastCustomToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // back on the list: it asks the server again
        form.List.clear();
        form.setData();
        // The list was emptied just before, so reaching one row again can only come from a fresh
        // request after RESULT_OK.
        shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, null);
        Backend.idleUntil(() -> ECScreens.count(form) == 1);
    }

    @Test
    public void anOrganisationUserEditsAStopOrderCheck() throws Exception {
        // The save params hold checkId k1, logType 2 and CHECK's values with only the reason
        // changed, so the form must send the loaded fields unchanged.
        server = Backend.start("{\"actions\":{"
                + "\"hbDataServiceNew.getTreatmentFacilityCheckList\":{\"result\":{\"totalPages\":1,\"dataList\":[" + CHECK + "]}},"
                + "\"hbDataServiceNew.getTreatmentFacilityCheckInfo\":[{\"params\":{\"checkId\":\"k1\"},\"result\":" + CHECK + "}],"
                + "\"hbDataServiceNew.saveTreatmentFacilityCheckInfo\":[{\"params\":{\"checkId\":\"k1\",\"logType\":\"2\",\"agencyId\":\"org9\","
                + "\"companyId\":\"c1\",\"operationName\":\"生产\",\"productStateCodeName\":\"停产\",\"checkReason\":\"停产期间仍有生产用电\","
                + "\"checkTime\":\"2024-05-02\",\"checkAgencyName\":\"西湖区环保局\"},\"result\":{\"msg\":\"保存成功\"}}]}}");
        loginOrganisation(server);
        StopMakeActionCheckActivity list = listScreen(StopMakeActionCheckActivity.class);
        ECSlideForm form = ECScreens.form(list, R.id.form_comp);
        Backend.idleUntil(() -> ECScreens.count(form) > 0);

        // Building row 0 through the adapter gives a view whose click handlers are bound to that
        // row.
        View row = form.rightListView.getAdapter().getView(0, null, form.rightListView);
        row.findViewById(R.id.tv_7).performClick(); // the row's 修改
        CheckInfoActivity a = open(shadowOf(list).getNextStartedActivity());
        TextView reason = a.findViewById(R.id.e_reason);
        // The info is fetched after the form opens, so the reason stays empty until the answer
        // arrives.
        Backend.idleUntil(() -> reason.getText().length() > 0);
        // The title depends on which list opened the form; the other list shows a different one.
        assertEquals("停限产核查", text(a, R.id.tv_title));
        assertEquals("华光化工", text(a, R.id.t_company));
        // The product state comes from the loaded check, not from user input.
        assertEquals("停产", text(a, R.id.e_product_state));

        // Only the reason is changed, which is the single field that differs from CHECK in the
        // save params.
        reason.setText("停产期间仍有生产用电");
        a.findViewById(R.id.btn_declare).performClick(); // the title bar's 确定
        Backend.idleUntil(a::isFinishing);
        assertEquals("保存成功", Backend.lastCustomToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void aCheckRowOpensTheCheckReadOnly() throws Exception {
        // No save action is stubbed, since a read-only form must not send one.
        server = Backend.start("{\"actions\":{"
                + "\"hbDataServiceNew.getTreatmentFacilityCheckList\":{\"result\":{\"totalPages\":1,\"dataList\":[" + CHECK + "]}},"
                + "\"hbDataServiceNew.getTreatmentFacilityCheckInfo\":[{\"params\":{\"checkId\":\"k1\"},\"result\":" + CHECK + "}]}}");
        loginOrganisation(server);
        ExceptionActionCheckActivity list = listScreen(ExceptionActionCheckActivity.class);
        ECSlideForm form = ECScreens.form(list, R.id.form_comp);
        Backend.idleUntil(() -> ECScreens.count(form) > 0);

        // A tap on the row itself, not its edit cell, opens the form for viewing.
        shadowOf(form.rightListView).performItemClick(0);
        CheckInfoActivity a = open(shadowOf(list).getNextStartedActivity());
        TextView reason = a.findViewById(R.id.e_reason);
        // Waits for the info answer, as in the edit test.
        Backend.idleUntil(() -> reason.getText().length() > 0);

        assertEquals("西湖区", text(a, R.id.t_agency));
        assertEquals("华光化工", text(a, R.id.t_company));
        assertEquals("生产", text(a, R.id.e_operation));
        assertEquals("停产期间用电", reason.getText().toString());
        assertEquals("2024-05-02", text(a, R.id.e_time));
        assertEquals("西湖区环保局", text(a, R.id.e_check_agency));
        // In view mode the fields are disabled and the confirm button is not visible.
        assertFalse(reason.isEnabled());
        assertFalse(a.findViewById(R.id.btn_declare).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aNewCheckWithoutACompanyIsNotSent() throws Exception {
        // The list answer is empty; only the new button is used.
        server = Backend.start("{\"actions\":{"
                + "\"hbDataServiceNew.getTreatmentFacilityCheckList\":{\"result\":{\"totalPages\":1,\"dataList\":[]}}}}");
        loginOrganisation(server);
        StopMakeActionCheckActivity list = listScreen(StopMakeActionCheckActivity.class);
        list.findViewById(R.id.btn_declare).performClick(); // the title bar's 新建
        CheckInfoActivity a = open(shadowOf(list).getNextStartedActivity());

        ((TextView) a.findViewById(R.id.e_reason)).setText("夜间用电异常");
        a.findViewById(R.id.btn_declare).performClick(); // the title bar's 确定

        // The company is checked before anything is sent, and the form stays open; no save action
        // is stubbed.
        assertEquals("请选择企业", Backend.lastCustomToast());
        assertFalse(a.isFinishing());
    }
}
