/*
 * Checks that the menu-choosing screen shows the server's menu and that pressing the toolbar's
 * right button saves the choice, closes the screen and shows the server's reply as a custom toast.
 * A stub server started inside the test answers both calls, and the After method stops it.
 */
package com.solmerex.www.electriccloudapp.acty.top;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseTopActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheMenuAndSavesTheChosenItems() throws Exception {
        // getAppMenu returns two groups, and only child 11 has iv "1". The updUserMenu record is
        // keyed to params ai "1,11", which is group 1 followed by that child, so the expected
        // message depends on the screen sending exactly those ids.
        server = Backend.start("{\"actions\":{\"hbAppMenuService.getAppMenu\":{\"result\":{\"menu\":["
                + "{\"ai\":\"1\",\"ac\":\"101\",\"ad\":\"监测\",\"childList\":[{\"ai\":\"11\",\"ac\":\"10101\",\"ad\":\"总电量\",\"iv\":\"1\"},"
                + "{\"ai\":\"12\",\"ac\":\"10102\",\"ad\":\"负荷\",\"iv\":\"0\"}]},"
                + "{\"ai\":\"2\",\"ac\":\"102\",\"ad\":\"统计\",\"childList\":[{\"ai\":\"21\",\"ac\":\"10201\",\"ad\":\"登录统计\",\"iv\":\"0\"}]}]}},"
                + "\"hbAppMenuService.updUserMenu\":[{\"params\":{\"ai\":\"1,11\"},\"result\":{\"cd\":\"1\",\"msg\":\"保存成功\"}}]}}");
        Backend.login(server, "u1", "1");
        ChooseTopActivity a = Robolectric.buildActivity(ChooseTopActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list_choose);

        // The count of 2 means one row per top-level group, not one per child. The menu arrives
        // asynchronously, so the test idles the looper until the adapter holds it.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 2);
        a.ala_toolBar.im_rl_right.performClick();
        // The toast is checked only after the screen has finished, which is what happens once the
        // save succeeds.
        Backend.idleUntil(a::isFinishing);
        assertEquals("保存成功", Backend.lastCustomToast());
    }
}
