/*
 * Checks that ChooseOrgActivity loads the agency tree from getAgencyTreeList, shows it as a flat
 * list that opens one level when a row is clicked, and hands the clicked agency back as its
 * result. The StubServer started in the test is shared with the @After method, which stops it.
 */
package com.solmerex.www.electriccondition.acty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

@RunWith(RobolectricTestRunner.class)
public class ChooseOrgActivityTest {

    /**
     * Assigned by the test. It stays null if the test fails before starting it, which is why
     * stop() checks it.
     */
    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void opensTheAgencyTreeLevelByLevelAndReturnsTheChosenAgency() throws Exception {
        // One root with two children, and only the first child has a child of its own, so a click
        // can be seen to open exactly one level.
        server = Backend.start(ECScreens.records("hbArchiveServiceNew.getAgencyTreeList", "{\"agencyList\":["
                + "{\"agencyId\":\"a0\",\"agencyName\":\"全市\",\"children\":[{\"agencyId\":\"a1\",\"agencyName\":\"东区\","
                + "\"children\":[{\"agencyId\":\"a11\",\"agencyName\":\"东一街道\"}]},{\"agencyId\":\"a2\",\"agencyName\":\"西区\"}]}]}"));
        Backend.login(server, "1001", "org7");
        ChooseOrgActivity a = Robolectric.buildActivity(ChooseOrgActivity.class).setup().get();

        ListView list = a.findViewById(R.id.list_org);
        Backend.idleUntil(() -> list.getAdapter().getCount() == 3); // 全市 opened: 全市, 东区, 西区
        shadowOf(list).performItemClick(1);                          // 东区 chosen and opened
        // The count is 4 because the three rows already shown stay and 东一街道 is inserted right
        // after 东区, at position 2.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("东一街道", ((OrgSigleBean) list.getAdapter().getItem(2)).getName());
        // btn_declare confirms the choice. The last clicked row is the one returned, not the
        // deepest one shown.
        a.findViewById(R.id.btn_declare).performClick();

        // The caller reads result code 1234 and the Serializable "bean" extra, so both are part of
        // the screen's contract.
        assertEquals(1234, shadowOf(a).getResultCode());
        OrgSigleBean chosen = (OrgSigleBean) shadowOf(a).getResultIntent().getSerializableExtra("bean");
        assertEquals("a1", chosen.getId());
        assertEquals("东区", chosen.getName());
    }
}
