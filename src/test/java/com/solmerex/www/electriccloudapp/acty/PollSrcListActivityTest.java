/*
 * Checks a company's pollution-source list for a day and type. open starts the stub with the given
 * list JSON, logs in as the company and launches the screen with company, id, date and type
 * extras. One test taps a source and checks the extras passed to the analysis screen. The other
 * feeds an empty list and expects the no-data view in place of the list.
 */
package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.center.PollutionAnalysisActivity;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PollSrcListActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Starts the server itself, so each test gets its own stub; list is spliced raw into the reply
     * as a JSON array.
     */
    private PollSrcListActivity open(String list) throws Exception {
        // The params expect a zero-padded day in sdt and edt while the date extra is unpadded, so
        // the screen has to reformat the day before requesting.
        server = Backend.start("{\"actions\":{\"hbArchiveAdaptation.getPollSrcList\":[{\"params\":"
                + "{\"id\":\"c9\",\"sdt\":\"2024-03-05\",\"edt\":\"2024-03-05\",\"type\":\"0\"},\"result\":{\"list\":" + list + "}}]}}");
        Backend.login(server, "1001", "c9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PollSrcListActivity.class)
                .putExtra("company", "华东化工").putExtra("uid", "c9").putExtra("date", "2024-3-5").putExtra("type", "0");
        return Robolectric.buildActivity(PollSrcListActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheSourcesAndATapOpensItsAnalysis() throws Exception {
        PollSrcListActivity a = open("[{\"id\":\"p0\",\"name\":\"喷涂线\",\"flg\":\"0\"},{\"id\":\"p1\",\"name\":\"酸洗线\",\"flg\":\"1\"}]");
        ListView list = a.findViewById(R.id.lv_poll_src_list);
        // The adapter is set once the reply is handled; the count is read only after that.
        Backend.idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("酸洗线", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_content)).getText().toString());

        // Tapping position 1 must pass that item's id and the padded day on.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PollutionAnalysisActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1", next.getStringExtra("pollSrcId"));
        assertEquals("2024-03-05", next.getStringExtra("date"));
    }

    @Test
    public void anEmptyListShowsTheNoDataView() throws Exception {
        PollSrcListActivity a = open("[]");
        // Even an empty list sets an adapter, so waiting for it marks the reply as handled.
        Backend.idleUntil(() -> ((ListView) a.findViewById(R.id.lv_poll_src_list)).getAdapter() != null);
        // With zero sources the no-data view replaces the list.
        assertEquals(View.VISIBLE, a.findViewById(R.id.slide_nodata).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lv_poll_src_list).getVisibility());
    }
}
