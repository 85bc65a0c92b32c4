/*
 * Checks that ChooseModeActivity, opened for WorkInfoActivity with term 1, starts from a single
 * entry before any server call. Picking that entry loads the level below it through
 * getOrgLinkNext. Only entries of an allowed type show a choose button. The confirmed pick is
 * saved so that ChooseMode.getDefaultOneBean returns it for the same key.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.utils.myutils.myviews.titlebar.MyToolbar;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.util.ChooseMode;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseModeActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void opensTheUsersUnitPicksACompanyBelowAndRemembersIt() throws Exception {
        // Stubbed for id U1, which this test supplies only through login. It returns one type 0
        // entry and one type 1 entry.
        server = Backend.start("{\"actions\":{\"hbArchiveAdaptation.getOrgLinkNext\":[{\"params\":{\"id\":\"U1\",\"idType\":\"1\",\"type\":\"3\"},"
                + "\"result\":{\"list\":[{\"id\":\"O2\",\"name\":\"城东片区\",\"type\":0},{\"id\":\"C1\",\"name\":\"乙厂\",\"type\":1}]}}]}}");
        Backend.login(server, "1001", "U1");
        // A company name is written to the user's preferences before the screen opens. The list
        // then starts with one entry.
        Backend.user().edit().putString("company", "环保局").commit();
        // 企业信息页选企业：只能选企业（term 1）
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseModeActivity.class)
                .putExtra("key", "WorkInfoActivity").putExtra("term", "1");
        final ChooseModeActivity a = Robolectric.buildActivity(ChooseModeActivity.class, intent).setup().get();
        final ListView places = a.findViewById(R.id.list_place);
        assertEquals(1, places.getAdapter().getCount());

        // Picking the starting entry loads the next level, and the list becomes the two stubbed
        // entries.
        shadowOf(places).performItemClick(0);
        Backend.idleUntil(() -> places.getAdapter().getCount() == 2);
        View district = places.getAdapter().getView(0, null, places);
        View company = places.getAdapter().getView(1, null, places);
        assertEquals("乙厂", ((TextView) company.findViewById(R.id.t_info)).getText().toString());
        // With term 1, only the type 1 entry shows the choose button; the type 0 entry hides it.
        assertEquals(View.GONE, district.findViewById(R.id.img_choose).getVisibility());
        assertEquals(View.VISIBLE, company.findViewById(R.id.img_choose).getVisibility());

        // Tapping the choose button alone saves nothing visible here. The pick is kept after the
        // toolbar's right button confirms and the screen finishes.
        company.findViewById(R.id.img_choose).performClick();
        ((MyToolbar) a.findViewById(R.id.ala_toolBar)).im_rl_right.performClick();
        assertTrue(a.isFinishing());
        // The saved pick is read back under the same key the intent passed.
        assertEquals("C1", ChooseMode.getDefaultOneBean(a, "WorkInfoActivity").getId());
    }
}
