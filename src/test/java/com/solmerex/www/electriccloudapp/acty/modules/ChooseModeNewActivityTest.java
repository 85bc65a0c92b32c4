/*
 * Checks that ChooseModeNewActivity searches by name through searchFuzzy when the enter key is
 * pressed. It keeps only results whose type appears in its term extra. A tapped result is saved
 * under its key so that ChooseMode.getDefaultOneBean returns it.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
public class ChooseModeNewActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void searchesKeepsOnlyTheAllowedKindsAndRemembersThePick() throws Exception {
        // Stubbed for the search text with compFlg 0. Of the three results, term 0,1 allows types
        // 1 and 0, so the type 2 result is dropped.
        server = Backend.start("{\"actions\":{\"hbArchiveAdaptation.searchFuzzy\":[{\"params\":{\"name\":\"化工\",\"compFlg\":\"0\"},"
                + "\"result\":{\"list\":[{\"id\":\"C1\",\"name\":\"甲化工\",\"type\":1},{\"id\":\"D9\",\"name\":\"化工除尘器\",\"type\":2},"
                + "{\"id\":\"O3\",\"name\":\"化工园区\",\"type\":0}]}}]}}");
        Backend.login(server, "1001", "U1");
        // 信息申报等页面选单位：片区或企业（term 0,1）
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseModeNewActivity.class)
                .putExtra("key", "InformationDeclarationActivity").putExtra("term", "0,1");
        final ChooseModeNewActivity a = Robolectric.buildActivity(ChooseModeNewActivity.class, intent).setup().get();
        final ListView found = a.findViewById(R.id.list_search);

        EditText search = a.findViewById(R.id.e_search);
        search.setText("化工");
        // 软键盘的搜索键之后会发回车键（此页只认回车/完成/发送）
        search.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Two rows remain and keep the response's order, C1 then O3, so row 1 is O3.
        Backend.idleUntil(() -> found.getAdapter().getCount() == 2);
        TextView second = found.getAdapter().getView(1, null, found).findViewById(R.id.t_info);
        assertEquals("化工园区", second.getText().toString());

        // Tapping a row saves it and finishes the screen at once, with no confirm step.
        shadowOf(found).performItemClick(1);
        assertTrue(a.isFinishing());
        // O3 is the type 0 entry, so a term 0 entry can be picked too.
        assertEquals("O3", ChooseMode.getDefaultOneBean(a, "InformationDeclarationActivity").getId());
    }
}
