/*
 * Checks an organisation user's third bottom tab: its form lists the companies of a canned
 * getSplCompanyException answer. The request params carry agencyId "2001", the uid ECHome.open
 * logs in with, and ask for page 1 of 20. The test clicks the tab, waits until the form holds both
 * rows and reads cells from the form's data.
 */
package com.solmerex.www.electriccondition.fragment;

import static org.junit.Assert.assertEquals;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccondition.acty.ElectricConditionMainActivity;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.hbydjc.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An organisation user's third tab: the companies that broke stop/limit orders, from getSplCompanyException. */
@RunWith(RobolectricTestRunner.class)
public class StopMakeFragmentTest {

    /**
     * Started anew by each test and stopped after it.
     */
    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheAnswersRowsInItsForm() throws Exception {
        // The state values "0" and "2" are raw codes; the assertions below read only names and
        // counts.
        server = Backend.start(ECHome.records(ECHome.tabs(ECHome.menu("40100", "首页")),
                "\"hbDataServiceNew.getSplCompanyException\":[{\"params\":"
                        + "{\"agencyId\":\"2001\",\"pageNum\":\"1\",\"pageSize\":\"20\"},\"result\":{\"totalPages\":1,"
                        + "\"dataList\":[{\"companyId\":\"c1\",\"agencyName\":\"东城区\",\"companyName\":\"宏达化工\","
                        + "\"operationName\":\"运维一部\",\"industryName\":\"化工\",\"exceptionNum\":\"4\","
                        + "\"exceptionKeep\":\"6.5\",\"state\":\"0\"},{\"companyId\":\"c2\",\"agencyName\":\"西城区\","
                        + "\"companyName\":\"明远印染\",\"exceptionNum\":\"1\",\"state\":\"2\"}]}"
                        + "}]"));
        ElectricConditionMainActivity home = ECHome.open(server, "1");
        // rb_communicationr is the third bottom tab; with groupFlag "1" it shows StopMakeFragment.
        home.findViewById(R.id.rb_communicationr).performClick();
        // form_info's child 0 is the form; a List size of 2 means both dataList items were parsed.
        Backend.idleUntil(() -> ECHome.shown(home, StopMakeFragment.class) != null
                && ECHome.form(ECHome.shown(home, StopMakeFragment.class), R.id.form_info).List.size() == 2);

        ECSlideForm form = ECHome.form(ECHome.shown(home, StopMakeFragment.class), R.id.form_info);
        // Cell 0 is agencyName in the fixed column; then cell 1 is companyName and cell 4
        // exceptionNum.
        assertEquals("东城区", ECHome.cell(form, 0, 0));
        assertEquals("宏达化工", ECHome.cell(form, 0, 1));
        assertEquals("4", ECHome.cell(form, 0, 4));
        // Row 1 is the second company, so the rows keep the answer's order.
        assertEquals("明远印染", ECHome.cell(form, 1, 1));
    }
}
