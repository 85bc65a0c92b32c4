/*
 * Opens the checked-company picker with an agency and a log type, lets it load the first page from
 * the stub, taps the second row and reads the result that the activity sets. The stub lists params
 * agencyId a1, logType 2, page 1 and size 20, so the two extras and the paging values must reach
 * the request for any rows to appear.
 */
package com.solmerex.www.electriccondition.acty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccondition.entity.CheckCompanyListBean;
import com.solmerex.www.hbydjc.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckCompanyListActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheAgencysCheckedCompaniesAndReturnsTheOneTapped() throws Exception {
        server = Backend.start("{\"actions\":{\"hbDataServiceNew.getTreatmentFacilityCheckPage\":[{\"params\":"
                + "{\"agencyId\":\"a1\",\"logType\":\"2\",\"pageNum\":\"1\",\"pageSize\":\"20\"},\"result\":{\"dataList\":["
                + "{\"companyName\":\"甲厂\"},{\"companyName\":\"乙厂\"}]}}]}}");
        Backend.login(server, "1001", "org7");
        // agencyId and logType are the extras that end up in the page request's params.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckCompanyListActivity.class)
                .putExtra("agencyId", "a1").putExtra("logType", "2");
        CheckCompanyListActivity a = Robolectric.buildActivity(CheckCompanyListActivity.class, intent).setup().get();

        // The pull-to-refresh wrapper holds the real ListView; the adapter count and the item
        // click both go to it.
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.list_company)).getRefreshableView();
        // Both companies must be loaded before the tap, or position 1 would not exist yet.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(1);

        // The tap alone sets result code 8745 with the tapped bean under bean; a caller started
        // for result reads both.
        assertEquals(8745, shadowOf(a).getResultCode());
        assertEquals("乙厂", ((CheckCompanyListBean) shadowOf(a).getResultIntent().getSerializableExtra("bean")).getCompanyName());
    }
}
