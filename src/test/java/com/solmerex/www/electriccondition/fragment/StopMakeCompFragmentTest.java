/*
 * Checks a company user's third bottom tab: its form lists the production points of a canned
 * getExceptionMfList answer. The request params carry companyId "2001", the uid ECHome.open logs
 * in with, and ask for page 1 of 20. The test clicks the tab, waits until the form holds both rows
 * and reads cells from the form's data.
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

/** A company user's third tab: its production points that broke the stop/limit order, from getExceptionMfList. */
@RunWith(RobolectricTestRunner.class)
public class StopMakeCompFragmentTest {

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
        // The second point gives only its name, control type and type name, and still becomes a
        // row.
        server = Backend.start(ECHome.records(ECHome.tabs(ECHome.menu("40100", "首页")),
                "\"hbDataServiceNew.getExceptionMfList\":[{\"params\":"
                        + "{\"companyId\":\"2001\",\"pageNum\":\"1\",\"pageSize\":\"20\"},\"result\":{\"totalPages\":1,"
                        + "\"dataList\":[{\"mfId\":\"m1\",\"mfName\":\"1号窑\",\"controlTypeName\":\"限产\","
                        + "\"levelColorValue\":\"橙色\",\"runTime\":\"06-01 08:00\",\"typeName\":\"未停产\","
                        + "\"runSTime\":\"06-01 08:00\",\"exceptionKeep\":\"2.0\"},{\"mfId\":\"m2\","
                        + "\"mfName\":\"2号窑\",\"controlTypeName\":\"停产\",\"typeName\":\"已停产\"}]}"
                        + "}]"));
        ElectricConditionMainActivity home = ECHome.open(server, "0");
        // rb_communicationr is the third bottom tab; with groupFlag "0" it shows
        // StopMakeCompFragment.
        home.findViewById(R.id.rb_communicationr).performClick();
        // form_comp's child 0 is the form; a List size of 2 means both dataList items were parsed.
        Backend.idleUntil(() -> ECHome.shown(home, StopMakeCompFragment.class) != null
                && ECHome.form(ECHome.shown(home, StopMakeCompFragment.class), R.id.form_comp).List.size() == 2);

        ECSlideForm form = ECHome.form(ECHome.shown(home, StopMakeCompFragment.class), R.id.form_comp);
        // Cell 0 is mfName in the fixed column; then cell 1 is controlTypeName, cell 2
        // levelColorValue and cell 4 typeName.
        assertEquals("1号窑", ECHome.cell(form, 0, 0));
        assertEquals("限产", ECHome.cell(form, 0, 1));
        assertEquals("橙色", ECHome.cell(form, 0, 2));
        // Row 1's typeName 已停产 shows that the second item's value lands in the same column.
        assertEquals("已停产", ECHome.cell(form, 1, 4));
    }
}
