/*
 * Robolectric tests for the company's exception-declaration list, run once without extras and once
 * with logType 2. open() starts a stub backend, logs in as company c7 and builds the activity, so
 * each test only passes its intent and then reads the form. The stub answers getUnitDeclareList
 * for logType 1 and getSuspensionDeclare for logType 2. Both answers reuse ROWS, but the second
 * swaps 检修 for 限产, so a test can tell which action the screen called.
 */
package com.solmerex.www.electriccondition.acty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class ExceptionReportActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Two rows of one company that differ in exceptionTotal (2 and 0), verify state and node,
     * which the first test checks against the flag and action columns.
     */
    private static final String ROWS = "{\"totalPages\":1,\"dataList\":["
            + "{\"companyId\":\"c7\",\"companyName\":\"华光化工\",\"declareId\":\"d1\",\"createdTime\":\"2024-05-02 09:00\",\"declareTypeName\":\"检修\","
            + "\"declareMan\":\"王工\",\"verifyStateName\":\"待审核\",\"nodeName\":\"企业申报\",\"exceptionTotal\":\"2\",\"processInstanceId\":\"p1\"},"
            + "{\"companyId\":\"c7\",\"companyName\":\"华光化工\",\"declareId\":\"d2\",\"createdTime\":\"2024-05-03 10:00\",\"declareTypeName\":\"停电\","
            + "\"declareMan\":\"王工\",\"verifyStateName\":\"审核中\",\"nodeName\":\"区县审核\",\"exceptionTotal\":\"0\",\"processInstanceId\":\"p2\"}]}";

    private ExceptionReportActivity open(Intent intent) throws Exception {
        // The server is started and the user logged in before buildActivity, so that any request
        // the screen makes while it is being set up reaches the stub.
        server = Backend.start("{\"actions\":{"
                + "\"hbDataServiceNew.getUnitDeclareList\":[{\"params\":{\"logType\":\"1\"},\"result\":" + ROWS + "}],"
                + "\"hbDataServiceNew.getSuspensionDeclare\":[{\"params\":{\"logType\":\"2\"},\"result\":" + ROWS.replace("检修", "限产") + "}]}}");
        Backend.login(server, "u1", "c7");
        return Robolectric.buildActivity(ExceptionReportActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheCompanysExceptionDeclarations() throws Exception {
        // ECTopFragment menu 40402 (a company user): no extras
        ExceptionReportActivity a = open(new Intent(RuntimeEnvironment.getApplication(), ExceptionReportActivity.class));
        ECSlideForm form = ECScreens.form(a, R.id.form_comp);
        Backend.idleUntil(() -> ECScreens.count(form) > 0);

        // Both rows of the single page are shown, in reply order.
        assertEquals(2, ECScreens.count(form));
        assertEquals("检修", ECScreens.shownCell(form, 0, 1));
        // exceptionTotal 2 is shown as 是 and exceptionTotal 0 as 否.
        assertEquals("是", ECScreens.shownCell(form, 0, 2));
        assertEquals("否", ECScreens.shownCell(form, 1, 2));
        // Column 7 holds the row's action: 编辑 for the 待审核 row at node 企业申报, and 撤回 for the 审核中 row
        // at node 区县审核.
        assertEquals("编辑", ECScreens.shownCell(form, 0, 7));
        assertEquals("撤回", ECScreens.shownCell(form, 1, 7));
    }

    @Test
    public void logType2ListsStopAndLimitDeclarations() throws Exception {
        // ECTopFragment menu 40502 puts logType 2
        ExceptionReportActivity a = open(new Intent(RuntimeEnvironment.getApplication(), ExceptionReportActivity.class)
                .putExtra("logType", 2));
        ECSlideForm form = ECScreens.form(a, R.id.form_comp);
        Backend.idleUntil(() -> ECScreens.count(form) > 0);

        // 限产 appears only in the getSuspensionDeclare answer, so this shows that logType 2 chose
        // that action; the title bar changes along with it.
        assertEquals("限产", ECScreens.shownCell(form, 0, 1));
        assertEquals("停限产申报", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
    }
}
