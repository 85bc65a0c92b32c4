/*
 * Drives the server picker screen against two chained StubServers. The first answers the
 * server-list action with one entry naming the second server. The second answers with an entry
 * naming a further address. Picking and saving an entry must change ServerManager's current
 * server, and the next list request must then go to the saved server.
 */
package com.solmerex.www.electriccloudapp.acty.ServerConfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lib.utils.myutils.app.ServerManager;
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
public class ServerConfigActivityTest {

    /**
     * Started through Backend so the screen's first list request reaches it.
     */
    private StubServer first;
    private StubServer second;

    /**
     * Either server may still be null if the test failed before creating it.
     */
    @After
    public void stop() {
        if (first != null) first.stop();
        if (second != null) second.stop();
    }

    /**
     * Builds a getServerList result holding a single entry. The name and url are spliced in
     * unescaped, so both must be JSON-safe text.
     */
    private static String serverList(String name, String url) {
        return "{\"actions\":{\"hbLoginService.getServerList\":{\"result\":{\"cd\":\"1\",\"serverList\":["
                + "{\"serverName\":\"" + name + "\",\"serverUrl\":\"" + url + "\",\"wssUrl\":\"ws://127.0.0.1:1\"}]}}}}";
    }

    @Test
    public void picksAServerFromTheListSavesItAndTheNextRequestGoesThere() throws Exception {
        // Given 0 as the port, so the real address must be read back through getUrl.
        second = new StubServer(0, serverList("第二台", "http://127.0.0.1:1/none")).start();
        // Started after the second server because its list embeds second.getUrl().
        first = Backend.start(serverList("第二台", second.getUrl()));
        final ServerConfigActivity activity = Robolectric.buildActivity(ServerConfigActivity.class).setup().get();

        activity.findViewById(R.id.img_3).performClick();
        // The list arrives after the click, so wait for the popup before reading it.
        Backend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = pop.getContentView().findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        // Choosing the row copies the server name, not its URL, into e_3.
        shadowOf(list).performItemClick(0);
        assertEquals("第二台", ((EditText) activity.findViewById(R.id.e_3)).getText().toString());

        activity.findViewById(R.id.save_btn).performClick();
        assertEquals(second.getUrl(), ServerManager.getCurrentServer());

        // the list now comes from the saved server, whose own list names another address
        activity.findViewById(R.id.img_3).performClick();
        // A popup already exists, so waiting for any non-null popup would read the stale list.
        // Compare against the old one instead.
        Backend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != pop);
        ListView list2 = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        shadowOf(list2).performItemClick(0);
        activity.findViewById(R.id.save_btn).performClick();
        // Only the second server's list names this address, so this shows the second list came
        // from the saved server.
        assertEquals("http://127.0.0.1:1/none", ServerManager.getCurrentServer());
    }
}
