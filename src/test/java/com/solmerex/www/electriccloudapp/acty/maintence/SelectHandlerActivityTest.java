/*
 * Checks that SelectHandlerActivity lists all personnel from getPersonnelList and that the search
 * button narrows them by name.
 */
package com.solmerex.www.electriccloudapp.acty.maintence;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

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
public class SelectHandlerActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsThePersonnelAndFiltersThemByName() throws Exception {
        // Stubbed with no params. It returns three people, and the names of two of them contain 张.
        server = Backend.start("{\"actions\":{\"matArchiveAdaptation.getPersonnelList\":{\"result\":{\"list\":["
                + "{\"userId\":\"11\",\"name\":\"张三\",\"org\":\"一组\"},{\"userId\":\"12\",\"name\":\"张四\",\"org\":\"一组\"},"
                + "{\"userId\":\"13\",\"name\":\"李五\",\"org\":\"二组\"}]}}}}");
        Backend.login(server, "u1", "1");
        SelectHandlerActivity a = Robolectric.buildActivity(SelectHandlerActivity.class).setup().get();
        // This screen's list uses the same rv_equipment id as the device picker.
        RecyclerView list = a.findViewById(R.id.rv_equipment);

        // Waits for all three people to load before searching.
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        ((EditText) a.findViewById(R.id.tv_search_name)).setText("张");
        a.findViewById(R.id.btn_search).performClick();
        // The count is read right after the click with no wait, so filtering happens on the loaded
        // list. 张三 and 张四 match 张; 李五 does not.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
