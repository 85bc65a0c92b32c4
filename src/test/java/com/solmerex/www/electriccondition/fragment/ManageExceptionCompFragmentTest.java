/*
 * Checks a company user's second bottom tab. Its form lists the rows of a canned
 * getCompanyAbnormalList answer, and two of its columns open other screens. The record pairs
 * request params with a result: unitId "2001" is the uid that ECHome.open logs in with, and
 * pageNum 1 with pageSize 20 is the first page. After the tab is clicked, the test waits until the
 * form holds both rows. It then reads cells from the data, reads headers and a row view from the
 * form, and clicks two cells of row 0 to check the started intents.
 */
package com.solmerex.www.electriccondition.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccondition.acty.CheckInfoActivity;
import com.solmerex.www.electriccondition.acty.DeviceReportActivity;
import com.solmerex.www.electriccondition.acty.ElectricConditionMainActivity;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.hbydjc.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A company user's (groupFlag 0) second tab: its own facility exceptions from getCompanyAbnormalList. */
@RunWith(RobolectricTestRunner.class)
public class ManageExceptionCompFragmentTest {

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
        // Row 0 carries declareId d1 and checkId k1 for the click checks below; row 1 leaves out
        // those ids and several names.
        server = Backend.start(ECHome.records(ECHome.tabs(ECHome.menu("40100", "首页")),
                "\"hbDataServiceNew.getCompanyAbnormalList\":[{\"params\":"
                        + "{\"unitId\":\"2001\",\"pageNum\":\"1\",\"pageSize\":\"20\"},\"result\":{\"totalPages\":1,"
                        + "\"dataList\":[{\"companyId\":\"2001\",\"declareId\":\"d1\",\"checkId\":\"k1\","
                        + "\"mfName\":\"1号炉\",\"tfName\":\"除尘器\",\"deviceName\":\"风机\","
                        + "\"happenTime\":\"2024-05-02 09:00\",\"endTime\":\"2024-05-02 10:00\","
                        + "\"declareStatus\":\"未申报\",\"checkStatus\":\"未核查\"},{\"companyId\":\"2001\","
                        + "\"mfName\":\"2号炉\",\"deviceName\":\"水泵\",\"declareStatus\":\"已申报\","
                        + "\"checkStatus\":\"已核查\"}]}"
                        + "}]"));
        ElectricConditionMainActivity home = ECHome.open(server, "0");
        // rb_alarmcenter is the second bottom tab.
        home.findViewById(R.id.rb_alarmcenter).performClick();
        // ECHome.shown returns the fragment only once its view exists, and form_comp's child 0 is
        // its ECSlideForm; a List of size 2 means both dataList items became rows.
        Backend.idleUntil(() -> ECHome.shown(home, ManageExceptionCompFragment.class) != null
                && ECHome.form(ECHome.shown(home, ManageExceptionCompFragment.class), R.id.form_comp).List.size() == 2);

        ECSlideForm form = ECHome.form(ECHome.shown(home, ManageExceptionCompFragment.class), R.id.form_comp);
        // Cell 0 is mfName in the fixed column; then cell 1 is deviceName, cell 4 declareStatus
        // and cell 5 checkStatus.
        assertEquals("1号炉", ECHome.cell(form, 0, 0));
        assertEquals("风机", ECHome.cell(form, 0, 1));
        assertEquals("未申报", ECHome.cell(form, 0, 4));
        assertEquals("已核查", ECHome.cell(form, 1, 5));

        // the clickable columns: 申报 (declare status) opens the declaration, 巡检 (check status) the inspection
        View row = form.rightListView.getAdapter().getView(0, null, form.rightListView);
        // headers over its five columns; the layout's sixth cell (CompExceptionInfoActivity's) shows in no row
        View header = ((ViewGroup) form.findViewById(R.id.right_title_container)).getChildAt(0);
        // Header tv_n labels data cell n: tv_1 says 设备名称 over deviceName and tv_5 says 核查状态 over
        // checkStatus.
        assertEquals("设备名称", ((TextView) header.findViewById(R.id.tv_1)).getText().toString());
        assertEquals("核查状态", ((TextView) header.findViewById(R.id.tv_5)).getText().toString());
        assertEquals(View.GONE, header.findViewById(R.id.ll_6).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ll_6).getVisibility());
        // The row view comes straight from the adapter, unattached, yet its click listener still
        // starts the declaration with type 2 and row 0's declareId.
        row.findViewById(R.id.tv_4).performClick();
        Intent declare = shadowOf(home).getNextStartedActivity();
        assertEquals(DeviceReportActivity.class.getName(), declare.getComponent().getClassName());
        assertEquals(2, declare.getIntExtra("type", 0));
        assertEquals("d1", declare.getStringExtra("declareId"));
        // The check-status cell of the same row passes row 0's checkId to CheckInfoActivity.
        row.findViewById(R.id.tv_5).performClick();
        Intent check = shadowOf(home).getNextStartedActivity();
        assertEquals(CheckInfoActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("k1", check.getStringExtra("checkId"));
    }
}
