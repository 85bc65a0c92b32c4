/*
 * Checks that a top tab shows its menu's children as a list, and that clicking an item starts the
 * activity its code maps to. The only home menu is 40400 with three children. The test waits for
 * list_top, clicks item 0 and reads the intent Robolectric recorded.
 */
package com.solmerex.www.electriccondition.fragment;

import static com.solmerex.www.electriccondition.fragment.ECHome.menu;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccondition.acty.DeviceExceptionInfoActivity;
import com.solmerex.www.electriccondition.acty.ElectricConditionMainActivity;
import com.solmerex.www.hbydjc.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A top tab of the home: the grid of its child menus; an item opens the screen its code names. */
@RunWith(RobolectricTestRunner.class)
public class ECTopFragmentTest {

    /**
     * Started anew by each test and stopped after it.
     */
    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheChildMenusAndAnItemOpensTheScreenItsCodeNames() throws Exception {
        // The empty actions string makes ECHome.records add no trailing comma, so the records
        // answer only getAccountMenu.
        server = Backend.start(ECHome.records(ECHome.tabs(
                menu("40400", "治理异常", menu("40401", "异常明细"), menu("40402", "异常申报"), menu("40404", "异常核查"))), ""));
        ElectricConditionMainActivity home = ECHome.open(server, "1");
        // Waiting only for the list view suffices, because the menus come from that one call.
        Backend.idleUntil(() -> home.findViewById(R.id.list_top) != null);

        ListView grid = home.findViewById(R.id.list_top);
        // One item per child menu: 40401, 40402 and 40404.
        assertEquals(3, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(0);
        // getNextStartedActivity returns the intent started by the click on 40401.
        Intent next = shadowOf(home).getNextStartedActivity();
        // an organisation user's "异常明细" (40401) is the device exception list
        assertEquals(DeviceExceptionInfoActivity.class.getName(), next.getComponent().getClassName());
    }
}
