/*
 * Opens the company tree picker for compId c1 and waits until the stub's three-level tree is shown
 * as one flat list. It taps the deepest node and reads the result. The stub lists params companyId
 * c1 with extTypeCode company_env, so the extra must reach the request for any rows to load.
 */
package com.solmerex.www.electriccondition.acty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccondition.entity.OrgSigleBean;
import com.solmerex.www.hbydjc.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseCompActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheWholeCompanyTreeAndReturnsTheTappedNode() throws Exception {
        server = Backend.start("{\"actions\":{\"hbArchiveServiceNew.getCompanyTree\":[{\"params\":{\"companyId\":\"c1\","
                + "\"extTypeCode\":\"company_env\"},\"result\":{\"dataList\":[{\"nodeId\":\"c1\",\"nodeName\":\"甲厂\",\"children\":["
                + "{\"nodeId\":\"w1\",\"nodeName\":\"一车间\",\"children\":[{\"nodeId\":\"m1\",\"nodeName\":\"1号炉\"}]}]}]}}]}}");
        Backend.login(server, "1001", "org7");
        // compId becomes the companyId param of the tree request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCompActivity.class).putExtra("compId", "c1");
        ChooseCompActivity a = Robolectric.buildActivity(ChooseCompActivity.class, intent).setup().get();

        ListView list = a.findViewById(R.id.list_org);
        // The tree c1, w1, m1 is one chain, so it flattens to three rows, and with rows in tree
        // order position 2 is m1.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 3);
        // m1 at level 3 in the third row means the root counts as level 1 and each child adds one.
        assertEquals(3, ((OrgSigleBean) list.getAdapter().getItem(2)).getLevel());
        // Here a single tap finishes the choice; no confirm button is pressed.
        shadowOf(list).performItemClick(2);

        // Result code 4321 with the node under bean is what the caller reads.
        assertEquals(4321, shadowOf(a).getResultCode());
        assertEquals("m1", ((OrgSigleBean) shadowOf(a).getResultIntent().getSerializableExtra("bean")).getId());
    }
}
