/*
 * Checks DeviceReportActivity in every way it is opened: as a new declaration, as a read-only view
 * or an edit from ExceptionReportActivity, and as a review from CompanyRequestVerifyActivity, plus
 * two cases where submitting is refused. Each test builds one StubServer by joining the shared
 * LIST, DETAIL and UPLOAD records with its own records into a single actions object. companyList
 * and review open the calling screen and return what it launched. pickFile answers the file
 * chooser with a real temporary file, and pickFromPopup clicks a row of the newest popup window.
 */
package com.solmerex.www.electriccondition.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lib.utils.myutils.util.MResource;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DeviceReportActivityTest {

    /**
     * Set by companyList or review. In aDeclarationWithoutItsTypeIsNotSent it stays null, so
     * stop() skips it.
     */
    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** The company's declaration list (ExceptionReportActivity): d1 still with the company, d2 under review. */
    private static final String LIST = "\"hbDataServiceNew.getUnitDeclareList\":{\"result\":{\"totalPages\":1,\"dataList\":["
            + "{\"companyId\":\"c7\",\"companyName\":\"华光化工\",\"declareId\":\"d1\",\"declareTypeName\":\"设备检修\",\"nodeName\":\"企业申报\","
            + "\"exceptionTotal\":\"1\",\"processInstanceId\":\"p1\"}]}}";

    /** Declaration d1: its attachment and its approval history, the last entry waiting for the reviewer. */
    private static final String DETAIL = "\"hbDataServiceNew.getUnitDeclareInfo\":[{\"params\":{\"declareId\":\"d1\",\"processInstanceId\":\"p1\"},"
            + "\"result\":{\"declareType\":\"01\",\"declareTypeName\":\"设备检修\",\"description\":\"1号炉检修停机\","
            + "\"fileList\":[{\"fileId\":\"f1\",\"name\":\"检修单.pdf\",\"filePath\":\"http://127.0.0.1/files/f1.pdf\"}],"
            + "\"signList\":[{\"operateTime\":\"2024-05-02\",\"verifyState\":\"1\",\"description\":\"情况属实\",\"files\":\"核实单.pdf\","
            + "\"filePathList\":[\"http://127.0.0.1/files/h1.pdf\"],\"dictVoList\":[{\"dictCode\":\"1\",\"dictName\":\"通过\"},{\"dictCode\":\"2\",\"dictName\":\"退回\"}]},"
            + "{\"dictVoList\":[{\"dictCode\":\"1\",\"dictName\":\"通过\"},{\"dictCode\":\"2\",\"dictName\":\"退回\"}]}]}}]";

    /** The upload answers only for the file the tests pick ("abcd", sent without Base64 padding). */
    private static final String UPLOAD = "\"hbDataServiceNew.uploadFile\":[{\"params\":{\"fileName\":\"plan.txt\",\"fileContent\":\"YWJjZA\"},"
            + "\"result\":{\"cd\":\"1\",\"msg\":\"上传成功\",\"fileId\":\"f9\",\"filePath\":\"http://127.0.0.1/files/f9.txt\"}}]";

    private static TextView view(Activity a, int id) {
        return a.findViewById(id);
    }

    private static ListView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /** The file chooser the screen opened answers with a file holding "abcd". */
    private static void pickFile(DeviceReportActivity a) throws Exception {
        File file = new File(Files.createTempDirectory("pick").toFile(), "plan.txt");
        Files.write(file.toPath(), "abcd".getBytes(StandardCharsets.UTF_8));
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static void pickFromPopup(int position) {
        // Takes the newest popup window, so it must be called after the click that opened the
        // intended popup.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf((ListView) pop.getContentView().findViewById(R.id.list)).performItemClick(position);
    }

    /**
     * Builds the row view from the right-hand list's adapter and finds the cell whose id name is
     * "tv_" plus the column, so column 7 looks up "tv_7" through MResource.
     */
    private static View formCell(ECSlideForm form, int row, int column) {
        View v = form.rightListView.getAdapter().getView(row, null, form.rightListView);
        return v.findViewById(MResource.getIdByName(form.getContext(), "tv_" + column));
    }

    /**
     * Logs in as company c7, matching LIST's companyId. It then waits until the list has rows, so
     * the returned screen is ready to be clicked.
     */
    private ExceptionReportActivity companyList(String records) throws Exception {
        server = Backend.start("{\"actions\":{" + LIST + "," + records + "}}");
        Backend.login(server, "u1", "c7");
        ExceptionReportActivity list = Robolectric.buildActivity(ExceptionReportActivity.class).setup().get();
        ECSlideForm form = ECScreens.form(list, R.id.form_comp);
        Backend.idleUntil(() -> ECScreens.count(form) > 0);
        return list;
    }

    @Test
    public void companyMakesADeclarationAndTheListIsAskedAgain() throws Exception {
        // The dictionary gives 01 (设备检修) and 02 (停电). The save record expects type 02, the typed
        // description and fileIds f9, with no declareId because the declaration is new.
        ExceptionReportActivity list = companyList(UPLOAD + ","
                + "\"hbArchiveServiceNew.queryDictionary\":[{\"params\":{\"dictTypeCode\":\"DeclareType\"},\"result\":{\"dataList\":["
                + "{\"dictCode\":\"01\",\"dictName\":\"设备检修\"},{\"dictCode\":\"02\",\"dictName\":\"停电\"}]}}],"
                + "\"hbDataServiceNew.saveUnitDeclare\":[{\"params\":{\"logType\":\"1\",\"companyId\":\"c7\",\"declareType\":\"02\","
                + "\"description\":\"线路检修停电\",\"fileIds\":\"f9\"},\"result\":{\"cd\":\"1\",\"msg\":\"申报成功\"}}]");

        list.findViewById(R.id.btn_declare).performClick();                         // 发起申报
        // The launch intent is kept so that the result can later be delivered back to the list
        // screen that asked for it.
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        DeviceReportActivity a = Robolectric.buildActivity(DeviceReportActivity.class, asked.intent).setup().get();
        assertEquals("发起异常申报", view(a, R.id.tv_title).getText().toString());

        a.findViewById(R.id.img_type).performClick();
        Backend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // Position 1 of the dictionary popup is 停电, whose code "02" is what the save record
        // expects.
        pickFromPopup(1);
        assertEquals("停电", view(a, R.id.e_type).getText().toString());
        view(a, R.id.e_description).setText("线路检修停电");
        a.findViewById(R.id.b_upload).performClick();
        pickFile(a);
        // The upload has finished once list_upload shows the returned file.
        Backend.idleUntil(() -> list(a, R.id.list_upload).getAdapter().getCount() == 1);

        a.findViewById(R.id.btn_declare).performClick();                            // 提交
        Backend.idleUntil(a::isFinishing);
        // RESULT_OK is only set after the save call succeeded, which is what lets the list know it
        // should reload.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        ECSlideForm form = ECScreens.form(list, R.id.form_comp);
        // The form is emptied first, so the count can only reach 1 again through a reload caused
        // by the delivered result. Without this step it would already be 1.
        form.List.clear();
        form.setData();
        shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, null);
        Backend.idleUntil(() -> ECScreens.count(form) == 1);
    }

    @Test
    public void aRowOpensTheDeclarationReadOnlyWithItsAttachmentsAndHistory() throws Exception {
        ExceptionReportActivity list = companyList(DETAIL);
        // Clicking the row itself, not its 编辑 cell, starts a plain activity, which opens the
        // declaration read-only.
        shadowOf(ECScreens.form(list, R.id.form_comp).rightListView).performItemClick(0);
        DeviceReportActivity a = Robolectric.buildActivity(DeviceReportActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ListView signs = list(a, R.id.list_sign);
        // The sign list has no adapter until the detail has loaded, so waiting on it waits for the
        // whole response.
        Backend.idleUntil(() -> signs.getAdapter() != null);

        assertEquals("异常申报", view(a, R.id.tv_title).getText().toString());
        assertEquals("设备检修", view(a, R.id.e_type).getText().toString());
        assertEquals("1号炉检修停机", view(a, R.id.e_description).getText().toString());
        assertFalse(a.findViewById(R.id.e_description).isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.btn_declare).getVisibility());
        View file = list(a, R.id.list_upload).getAdapter().getView(0, null, null);
        assertEquals("检修单.pdf", ((TextView) file.findViewById(R.id.t_name)).getText().toString());
        // In read-only mode the attachment row keeps its space but hides the delete icon.
        assertEquals(View.INVISIBLE, file.findViewById(R.id.img_delete).getVisibility());
        View done = signs.getAdapter().getView(0, null, signs);
        assertEquals("2024-05-02", ((TextView) done.findViewById(R.id.t_time_value)).getText().toString());
        assertEquals("通过", ((TextView) done.findViewById(R.id.t_status_value)).getText().toString());
        assertEquals("情况属实", ((TextView) done.findViewById(R.id.e_advice)).getText().toString());
        assertEquals("核实单.pdf", ((TextView) ((ListView) done.findViewById(R.id.list_upload)).getAdapter()
                .getView(0, null, null).findViewById(R.id.t_name)).getText().toString());
        // The pending second step hides its file button in read-only mode, so nothing can be
        // attached to it from here.
        assertEquals(View.GONE, signs.getAdapter().getView(1, null, signs).findViewById(R.id.b_file).getVisibility());

        shadowOf(list(a, R.id.list_upload)).performItemClick(0);                    // opens the attachment
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://127.0.0.1/files/f1.pdf", open.getDataString());
    }

    @Test
    public void theCompanyEditsADeclarationStillWithIt() throws Exception {
        // The save record for an edit adds declareId d1 and keeps declareType "01" and fileIds f1
        // from the loaded detail. Only the description changes.
        ExceptionReportActivity list = companyList(DETAIL + ","
                + "\"hbDataServiceNew.saveUnitDeclare\":[{\"params\":{\"logType\":\"1\",\"companyId\":\"c7\",\"declareId\":\"d1\","
                + "\"declareType\":\"01\",\"description\":\"检修延后一天\",\"fileIds\":\"f1\"},\"result\":{\"cd\":\"1\",\"msg\":\"保存成功\"}}]");
        formCell(ECScreens.form(list, R.id.form_comp), 0, 7).performClick();      // 编辑
        DeviceReportActivity a = Robolectric.buildActivity(DeviceReportActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Editing waits for the detail's attachment to load, so the save carries the loaded type
        // and file.
        Backend.idleUntil(() -> list(a, R.id.list_upload).getAdapter().getCount() == 1);

        assertTrue(a.findViewById(R.id.e_description).isEnabled());
        view(a, R.id.e_description).setText("检修延后一天");
        a.findViewById(R.id.btn_declare).performClick();
        Backend.idleUntil(a::isFinishing);
    }

    /** The organisation's review list (CompanyRequestVerifyActivity): its row's 审核 opens the declaration. */
    private DeviceReportActivity review(String records) throws Exception {
        server = Backend.start("{\"actions\":{" + records + ","
                + "\"hbDataServiceNew.getVerifyDeclareList\":{\"result\":{\"totalPages\":1,\"dataList\":[{\"processInstanceId\":\"p1\","
                + "\"companyId\":\"c7\",\"declareId\":\"d1\",\"declareRecordId\":\"r1\",\"vbtn\":\"1\",\"companyName\":\"华光化工\"}]}}}}");
        Backend.login(server, "1001", "org7");
        Backend.user().edit().putString("groupFlag", "1").commit();
        CompanyRequestVerifyActivity verify = Robolectric.buildActivity(CompanyRequestVerifyActivity.class).setup().get();
        ECSlideForm form = ECScreens.form(verify, R.id.form_comp);
        Backend.idleUntil(() -> ECScreens.count(form) == 1);
        formCell(form, 0, 6).performClick();                                      // 审核
        return Robolectric.buildActivity(DeviceReportActivity.class,
                shadowOf(verify).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theOrganisationReviewsTheLastStepOfADeclaration() throws Exception {
        // The verify record expects verifyState "2" (退回), the typed advice, fileIds f9 from the
        // upload, and the declaration's processInstanceId and declareRecordId from the list row.
        DeviceReportActivity a = review(DETAIL + "," + UPLOAD + ","
                + "\"hbDataServiceNew.verifyUnitDeclare\":[{\"params\":{\"logType\":\"1\",\"processInstanceId\":\"p1\",\"declareRecordId\":\"r1\","
                + "\"verifyState\":\"2\",\"description\":\"材料不全\",\"fileIds\":\"f9\"},\"result\":{\"cd\":\"1\",\"msg\":\"审核成功\"}}]");
        ListView signs = list(a, R.id.list_sign);
        Backend.idleUntil(() -> signs.getAdapter() != null);
        assertEquals("异常申报审核", view(a, R.id.tv_title).getText().toString());
        assertFalse(a.findViewById(R.id.e_description).isEnabled());
        // The finished first step's advice field is disabled, while the last step is left open for
        // input.
        assertFalse(signs.getAdapter().getView(0, null, signs).findViewById(R.id.e_advice).isEnabled());

        View step = signs.getAdapter().getView(1, null, signs);                  // only the last step is open
        ((TextView) step.findViewById(R.id.e_advice)).setText("材料不全");
        step.findViewById(R.id.img_status).performClick();
        pickFromPopup(1);                                                           // 退回
        step.findViewById(R.id.b_file).performClick();
        pickFile(a);
        // The row view is rebuilt from the adapter so that the check sees the uploaded file added
        // to the second step's own list.
        Backend.idleUntil(() -> ((ListView) signs.getAdapter().getView(1, null, signs)
                .findViewById(R.id.list_upload)).getAdapter().getCount() == 1);

        a.findViewById(R.id.btn_declare).performClick();
        Backend.idleUntil(a::isFinishing);
    }

    @Test
    public void aReviewWhoseDeclarationDidNotLoadIsNotSent() throws Exception {
        // The detail call answers with err_cd and err_msg. The screen shows err_msg as its toast,
        // and no detail is held.
        DeviceReportActivity a = review("\"hbDataServiceNew.getUnitDeclareInfo\":{\"err_cd\":\"2001\",\"err_msg\":\"申报不存在\"}");
        Backend.idleUntil(() -> "申报不存在".equals(Backend.lastCustomToast()));

        a.findViewById(R.id.btn_declare).performClick();                            // 提交
        // Submitting with no loaded detail is stopped with 暂无数据 before any verify request, and the
        // screen stays open.
        assertEquals("暂无数据", Backend.lastCustomToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aDeclarationWithoutItsTypeIsNotSent() throws Exception {
        // as ExceptionReportActivity's 发起申报 opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceReportActivity.class)
                .putExtra("type", 1).putExtra("logType", 1).putExtra("companyId", "c7").putExtra("declareId", "");
        DeviceReportActivity a = Robolectric.buildActivity(DeviceReportActivity.class, intent).setup().get();

        view(a, R.id.e_description).setText("线路检修停电");
        a.findViewById(R.id.btn_declare).performClick();
        // The type is checked even when a description is present, so a missing type alone blocks
        // the submit.
        assertEquals("请选择申报类型", Backend.lastCustomToast());
        assertFalse(a.isFinishing());
    }
}
