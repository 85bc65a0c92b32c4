/*
 * Covers the device alarm screen, which loads getAbnormalInfo alarms into yichang_listView and
 * shows myYc when the list is empty. One test expects the alarm with the later dt to be listed
 * first. The other clears all for a user with no stored alarms and expects the confirm dialog to
 * close and the empty view to show.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AbnormalalarmActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void alarmsFromTheServerAreStoredAndListedNewestFirst() throws Exception {
        // Two alarms a day apart by dt. The later one, 2号线, must come first.
        server = Backend.start("{\"actions\":{\"matAbnormalService.getAbnormalInfo\":{\"result\":{\"abnormalList\":["
                + "{\"lid\":\"11\",\"did\":\"a1\",\"metername\":\"1号线\",\"sta\":\"已处理\",\"at\":\"停运\",\"msg\":\"电流为0\",\"dt\":\"2020-05-01 08:00:00\"},"
                + "{\"lid\":\"12\",\"did\":\"a2\",\"metername\":\"2号线\",\"sta\":\"\",\"at\":\"超限\",\"msg\":\"电流过大\",\"dt\":\"2020-05-02 08:00:00\"}]}}}}");
        Backend.login(server, "1001", "1001");
        AbnormalalarmActivity activity = Robolectric.buildActivity(AbnormalalarmActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.yichang_listView);

        Backend.idleUntil(() -> list.getAdapter().getCount() == 2);
        // getItem returns a YCdbBean, and the alarm's metername comes back as its device name.
        assertEquals("2号线", ((com.lib.utils.myutils.entity.YCdbBean) list.getAdapter().getItem(0)).getDeviceName());
        // With rows present, the empty view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.myYc).getVisibility());
    }

    @Test
    public void clearingAllOnAFreshInstallWithNoAlarmsClosesTheDialogAndShowsTheEmptyView() throws Exception {
        // An empty abnormalList gives the screen nothing to list.
        server = Backend.start("{\"actions\":{\"matAbnormalService.getAbnormalInfo\":{\"result\":{\"abnormalList\":[]}}}}");
        Backend.login(server, "7311", "7311"); // a user new on this phone: no alarm table stored yet
        AbnormalalarmActivity activity = Robolectric.buildActivity(AbnormalalarmActivity.class).setup().get();
        // Wait for the load to finish so the clear click does not overlap it.
        Backend.idleUntil(() -> !activity.loadingDialogNew.isShowing());

        activity.findViewById(R.id.yichang_qingchu).performClick();
        // The confirm dialog is the most recently shown dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_ok).performClick();
        // Confirming must close the dialog even when this user has no stored alarm table.
        assertFalse(confirm.isShowing());
        assertEquals(0, ((ListView) activity.findViewById(R.id.yichang_listView)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.myYc).getVisibility());
    }
}
