/*
 * Drives the pre-report list screen against a stub backend whose canned replies to the list action
 * each pair request params with one page of rows. Each test logs in, starts the activity and waits
 * for the first page in the slide form's right-hand list. It then calls loadMore, or posts an
 * organisation choice, and checks which pages the list ends up holding. The server is kept in a
 * field so the After method can stop it.
 */
package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.testing.Backend;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BeforeReportListActivityTest {

    private StubServer server;

    /**
     * The null check covers a test that fails before Backend.start assigns the server.
     */
    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Builds one stub entry for page n of organisation o3, with totalPage fixed at 2 and a single
     * row whose index is n + 1 and whose compName is comp. For example, page(1, ...) answers a
     * request for pageNum 1 with a row of index 2.
     */
    private static String page(int n, String comp) {
        return "{\"params\":{\"sdt\":\"2024-03-01\",\"edt\":\"2024-03-05\",\"orgId\":\"o3\",\"compName\":\"\",\"verifyStatus\":\"-1\","
                + "\"pageNum\":\"" + n + "\"},\"result\":{\"totalPage\":2,\"list\":[{\"index\":\"" + (n + 1) + "\",\"orgName\":\"东区\","
                + "\"compName\":\"" + comp + "\",\"classfyName\":\"化工\",\"declareTime\":\"2024-03-02\",\"deviceName\":\"风机\","
                + "\"defendSt\":\"2024-03-03\",\"defendEt\":\"2024-03-04\",\"verifyStatusText\":\"待审核\",\"verifyStatus\":\"0\"}]}}";
    }

    @Test
    public void showsTheReportsPageByPageUntilTheLastPage() throws Exception {
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation2.getFailureBeforehandList\":["
                + page(0, "华东化工") + "," + page(1, "江南印染") + "]}}");
        Backend.login(server, "1001", "o3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeforeReportListActivity.class)
                .putExtra("sdt", "2024-03-05").putExtra("edt", "2024-03-05");
        BeforeReportListActivity a = Robolectric.buildActivity(BeforeReportListActivity.class, intent).setup().get();
        SlideForm form = (SlideForm) ((ViewGroup) a.findViewById(R.id.fl_slide_form_area)).getChildAt(0);
        ListView right = form.rightListView;
        // The first page arrives asynchronously, so the adapter is null or empty until then.
        Backend.idleUntil(() -> right.getAdapter() != null && right.getAdapter().getCount() == 1);

        a.loadMore();
        // Two rows after one loadMore, checked at indexes 0 and 1, mean page 1 was appended after
        // page 0 rather than swapped in.
        Backend.idleUntil(() -> right.getAdapter().getCount() == 2);
        assertEquals("华东化工", ((TextView) right.getAdapter().getView(0, null, right).findViewById(R.id.tv_2)).getText().toString());
        assertEquals("江南印染", ((TextView) right.getAdapter().getView(1, null, right).findViewById(R.id.tv_2)).getText().toString());

        // totalPage is 2 and pages 0 and 1 are already shown, so this third request must end in
        // the last-page toast.
        a.loadMore();
        assertEquals("当前为最后一页", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingAnotherOrganisationShowsItsFirstPageOnly() throws Exception {
        // The replace swaps o3 for o4 in the params, giving o4 a page 0 and a page 2. A request
        // that kept the o3 paging position, whose next page is 2, would get 北区纺织 instead of 西区电镀.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation2.getFailureBeforehandList\":["
                + page(0, "华东化工") + "," + page(1, "江南印染") + "," + page(0, "西区电镀").replace("o3", "o4") + ","
                + page(2, "北区纺织").replace("o3", "o4") + "]}}");
        Backend.login(server, "1001", "o3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeforeReportListActivity.class)
                .putExtra("sdt", "2024-03-05").putExtra("edt", "2024-03-05");
        BeforeReportListActivity a = Robolectric.buildActivity(BeforeReportListActivity.class, intent).setup().get();
        ListView right = ((SlideForm) ((ViewGroup) a.findViewById(R.id.fl_slide_form_area)).getChildAt(0)).rightListView;
        Backend.idleUntil(() -> right.getAdapter() != null && right.getAdapter().getCount() == 1);
        a.loadMore();
        Backend.idleUntil(() -> right.getAdapter().getCount() == 2);

        // 换一个机构：从第一页重新查
        EventBus.getDefault().post(new ChooseBean("o4", "西区"));
        // Waiting for any count other than 2 and then asserting 1 tells replacing the rows apart
        // from appending a third one.
        Backend.idleUntil(() -> right.getAdapter().getCount() != 2);
        assertEquals(1, right.getAdapter().getCount());
        assertEquals("西区电镀", ((TextView) right.getAdapter().getView(0, null, right).findViewById(R.id.tv_2)).getText().toString());
    }
}
