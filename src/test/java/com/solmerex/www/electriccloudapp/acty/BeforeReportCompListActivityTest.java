/*
 * Robolectric tests of BeforeReportCompListActivity, a company's list of advance failure
 * declarations shown in a SlideForm. The first test checks the query runs from the first day of
 * the date extra's month to that date. It also checks that a company posted over EventBus reloads
 * the list from page 0. The second test checks that picking a type leaves the review-status filter
 * at -1. In each stub the last record has no params and different rows, so seeing the first
 * record's rows ties the request to that record's params.
 */
package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.view.PopItem;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.testing.Backend;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BeforeReportCompListActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheMonthsFailureReportsFromTheFirstOfTheMonth() throws Exception {
        // Expected params: sdt is the first of the date extra's month, edt the date itself,
        // verifyStatus -1, queryType 1 and page 0.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation2.getFailureBeforehandList\":[{\"params\":"
                + "{\"sdt\":\"2024-03-01\",\"edt\":\"2024-03-05\",\"verifyStatus\":\"-1\",\"queryType\":\"1\",\"pageNum\":\"0\"},"
                + "\"result\":{\"totalPage\":1,\"list\":[{\"index\":\"1\",\"declareId\":\"d7\",\"compName\":\"华东化工\","
                + "\"declareTime\":\"2024-03-02\",\"deviceName\":\"1号风机\",\"defendSt\":\"2024-03-03 08:00\","
                + "\"defendEt\":\"2024-03-04 08:00\",\"verifyStatusText\":\"待审核\",\"verifyStatus\":\"0\"}]}},"
                + "{\"result\":{\"totalPage\":2,\"list\":[{\"compName\":\"下一页的企业\"}]}}]}}");
        Backend.login(server, "1001", "c9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeforeReportCompListActivity.class)
                .putExtra("date", "2024-03-05").putExtra("company", "华东化工").putExtra("uid", "c9").putExtra("name", "张工");
        BeforeReportCompListActivity a = Robolectric.buildActivity(BeforeReportCompListActivity.class, intent).setup().get();

        // The start date shown is moved back to the first of the month of the date extra.
        assertEquals("2024-03-01", ((TextView) a.findViewById(R.id.t_date)).getText().toString());
        // The SlideForm is the first child of the form area; its right list holds the row cells.
        SlideForm form = (SlideForm) ((ViewGroup) a.findViewById(R.id.fl_slide_form_area)).getChildAt(0);
        Backend.idleUntil(() -> form.rightListView.getAdapter() != null && form.rightListView.getAdapter().getCount() == 1);
        ListView right = form.rightListView;
        // Builds the first row from the adapter: tv_1 holds the company, tv_3 the device and tv_6
        // the review status text.
        View row = right.getAdapter().getView(0, null, right);
        assertEquals("华东化工", ((TextView) row.findViewById(R.id.tv_1)).getText().toString());
        assertEquals("1号风机", ((TextView) row.findViewById(R.id.tv_3)).getText().toString());
        assertEquals("待审核", ((TextView) row.findViewById(R.id.tv_6)).getText().toString());

        // choosing a company (ChooseModeActivity posts it) lists again from the first page
        EventBus.getDefault().post(new ChooseBean("c3", "西区化工"));
        // A closed loading dialog means the reload reply has been handled.
        Backend.idleUntil(() -> !a.loadingDialogNew.isShowing());
        assertEquals("西区化工", ((TextView) a.findViewById(R.id.t_point)).getText().toString());
        // Still one row: a reload from page 0 replaces the list, where appending the next page
        // would give two.
        assertEquals(1, right.getAdapter().getCount());
    }

    @Test
    public void choosingATypeKeepsTheReviewStatusFilter() throws Exception {
        // Only the first record's company should appear after a type is picked. The parameterless
        // record's row would mean the status filter had changed.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation2.getFailureBeforehandList\":["
                + "{\"params\":{\"verifyStatus\":\"-1\",\"pageNum\":\"0\"},"
                + "\"result\":{\"totalPage\":1,\"list\":[{\"index\":\"1\",\"compName\":\"华东化工\"}]}},"
                + "{\"result\":{\"totalPage\":1,\"list\":[{\"index\":\"1\",\"compName\":\"按类型误筛的企业\"}]}}]}}");
        Backend.login(server, "1001", "c9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeforeReportCompListActivity.class)
                .putExtra("date", "2024-03-05").putExtra("company", "华东化工").putExtra("uid", "c9").putExtra("name", "张工");
        BeforeReportCompListActivity a = Robolectric.buildActivity(BeforeReportCompListActivity.class, intent).setup().get();
        ListView right = ((SlideForm) ((ViewGroup) a.findViewById(R.id.fl_slide_form_area)).getChildAt(0)).rightListView;
        Backend.idleUntil(() -> right.getAdapter() != null && right.getAdapter().getCount() == 1);

        // 选一个类型后再查询：审核状态仍按“全部”(-1)发送
        a.clickBack(new PopItem("化工", "t5"), 2);
        // Clicking btn_declare1 sends the query again with the chosen type.
        a.findViewById(R.id.btn_declare1).performClick();
        Backend.idleUntil(() -> !a.loadingDialogNew.isShowing());
        View row = right.getAdapter().getView(0, null, right);
        // The row still shows the first record's company.
        assertEquals("华东化工", ((TextView) row.findViewById(R.id.tv_1)).getText().toString());
    }
}
