/*
 * Robolectric tests of BeforeReportActivity, the advance failure-declaration form. The first test
 * opens an empty form from a company's declaration list. It fills the device and production status
 * from popup lists and the rest from text fields, then saves. The second test opens a listed
 * declaration by its id and checks the read-only detail view with its attached files.
 */
package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.BeforeReportList;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BeforeReportActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Reads text by view id; EditText fields work too, since EditText extends TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks a row of the popup list the screen opened last. */
    private static PopupWindow choose(int row) {
        // Takes the popup Robolectric recorded last on the application, so this must follow the
        // click that opens it.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Rows count from 0, so choose(1) picks the second item.
        shadowOf((ListView) pop.getContentView().findViewById(R.id.list)).performItemClick(row);
        return pop;
    }

    @Test
    public void aNewDeclarationIsFilledOnTheCompanysDevicesAndSubmitted() throws Exception {
        // The detail call is stubbed for compId c9 with an empty declareId and returns two devices
        // and two production statuses. The save record expects device d2, status code 2 and the
        // typed fields.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation2.getFailureBeforehandDtl\":[{\"params\":{\"compId\":\"c9\",\"declareId\":\"\"},"
                + "\"result\":{\"compName\":\"华东化工\",\"deviceList\":[{\"id\":\"d1\",\"name\":\"1号除尘器\"},{\"id\":\"d2\",\"name\":\"2号除尘器\"}],"
                + "\"productStatusList\":[{\"code\":\"1\",\"name\":\"正常生产\"},{\"code\":\"2\",\"name\":\"停产\"}]}}],"
                + "\"hbPlusAdaptation2.saveFailureBeforehand\":[{\"params\":{\"compId\":\"c9\",\"deviceIds\":\"d2\",\"declareMan\":\"张工\","
                + "\"declareManLinkPhone\":\"13800000000\",\"productStatus\":\"2\",\"defendSt\":\"2024-03-05 08:00\",\"defendEt\":\"2024-03-05 12:00\","
                + "\"stopCause\":\"更换滤袋\"},\"result\":{\"cd\":\"1\",\"msg\":\"申报成功\"}}]}}");
        Backend.login(server, "1001", "o3");
        // 企业事前申报列表（BeforeReportCompListActivity）的“新增申报”传的
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeforeReportActivity.class).putExtra("status", -1)
                .putExtra("company", "华东化工").putExtra("compId", "c9").putExtra("fromStatus", 1);
        // With status -1 and fromStatus 1 the title reads 新增申报.
        BeforeReportActivity a = Robolectric.buildActivity(BeforeReportActivity.class, intent).setup().get();
        assertEquals("新增申报", text(a, R.id.tv_title));
        // The company name comes from the detail reply, so the test waits for it before touching
        // the form.
        Backend.idleUntil(() -> "华东化工".equals(text(a, R.id.t_company)));

        // Saving with no device chosen stops with a toast and leaves the screen open.
        a.findViewById(R.id.bt_save).performClick();
        assertEquals("请至少选择一个设备!", Backend.lastCustomToast());
        assertFalse(a.isFinishing());

        a.findViewById(R.id.t_device).performClick();
        // Picks the second device, d2. The test closes the device popup itself before opening the
        // next one.
        choose(1).dismiss();
        assertEquals("2号除尘器", text(a, R.id.t_device));
        a.findViewById(R.id.t_product_status).performClick();
        // The second status carries code 2, the productStatus the save record expects.
        choose(1);
        assertEquals("停产", text(a, R.id.t_product_status));
        ((EditText) a.findViewById(R.id.e_declare_man)).setText("张工");
        ((EditText) a.findViewById(R.id.e_phone)).setText("13800000000");
        ((EditText) a.findViewById(R.id.e_defend_st)).setText("2024-03-05 08:00");
        ((EditText) a.findViewById(R.id.e_defend_et)).setText("2024-03-05 12:00");
        ((EditText) a.findViewById(R.id.e_stop_cause)).setText("更换滤袋");
        // The times and other fields go out as typed and must equal the save record's params.
        a.findViewById(R.id.bt_save).performClick();
        Backend.idleUntil(a::isFinishing);
        // A successful save sets RESULT_OK, then the screen finishes and the reply's msg is shown
        // as the custom toast.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("申报成功", Backend.lastCustomToast());
    }

    @Test
    public void aListedDeclarationIsLoadedByItsIdAndShown() throws Exception {
        // The detail call is stubbed with declareId D7 only, the id of the listed row.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation2.getFailureBeforehandDtl\":[{\"params\":{\"declareId\":\"D7\"},"
                + "\"result\":{\"compName\":\"华东化工\",\"deviceName\":\"1号除尘器\",\"declareMan\":\"张工\",\"declareManLinkPhone\":\"13800000000\","
                + "\"productStatus\":\"2\",\"productStatusText\":\"停产\",\"defendSt\":\"2024-03-05 08:00\",\"defendEt\":\"2024-03-05 12:00\","
                + "\"stopCause\":\"更换滤袋\",\"verifyUserName\":\"李四\",\"verifyStatus\":\"1\",\"verifyStatusText\":\"审核通过\","
                + "\"verifyOpinion\":\"同意\",\"verifyOrgName\":\"东区环保局\",\"verifyTime\":\"2024-03-04 18:00\",\"filesList\":["
                + "{\"name\":\"检修方案.jpg\",\"path\":\"http://127.0.0.1:1/D7.jpg\",\"upLoadTime\":\"2024-03-04 17:00\",\"remark\":\"方案\"}]}}]}}");
        Backend.login(server, "1001", "o3");
        // The list row as the screen receives it in the bean extra; its verifyStatus also becomes
        // the status extra.
        BeforeReportList report = new Gson().fromJson("{\"index\":\"1\",\"declareId\":\"D7\",\"compName\":\"华东化工\","
                + "\"classfyName\":\"检修\",\"verifyOrgName\":\"东区环保局\",\"deviceName\":\"1号除尘器\",\"defendSt\":\"2024-03-05 08:00\","
                + "\"defendEt\":\"2024-03-05 12:00\",\"verifyStatusText\":\"审核通过\",\"verifyStatus\":\"1\",\"declareTime\":\"2024-03-04 17:00\"}",
                BeforeReportList.class);
        // 事前申报列表（BeforeReportListActivity）点一行时传的：company 和 compId 是用户自己的单位
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeforeReportActivity.class).putExtra("status", report.getVerifyStatus())
                .putExtra("company", "东区环保局").putExtra("compId", "o3").putExtra("bean", report).putExtra("fromStatus", 2);
        // company and compId name the user's own unit, yet the company shown comes from the detail
        // reply.
        BeforeReportActivity a = Robolectric.buildActivity(BeforeReportActivity.class, intent).setup().get();

        assertEquals("申报详情", text(a, R.id.tv_title));
        Backend.idleUntil(() -> "华东化工".equals(text(a, R.id.t_company)));
        assertEquals("1号除尘器", text(a, R.id.t_device));
        assertEquals("停产", text(a, R.id.t_product_status));
        assertEquals("更换滤袋", text(a, R.id.e_stop_cause));
        assertEquals("审核通过", text(a, R.id.t_status));
        assertEquals("同意", text(a, R.id.t_verify_opinion));
        // Each entry of filesList becomes a child row of ll_files, with its name in media_name.
        LinearLayout files = a.findViewById(R.id.ll_files);
        assertEquals("检修方案.jpg", ((TextView) files.getChildAt(0).findViewById(R.id.media_name)).getText().toString());
        // A listed declaration is read-only: the fields are disabled and the save button is
        // hidden.
        assertFalse(a.findViewById(R.id.e_stop_cause).isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.bt_save).getVisibility());
    }
}
