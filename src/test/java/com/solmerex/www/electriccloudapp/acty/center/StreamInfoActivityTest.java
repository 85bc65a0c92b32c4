/*
 * Robolectric tests of the current detail screen, reached by clicking a row in the current list.
 * Each test first loads the list from a stub reply scripted without params. It then clicks a row
 * and builds the detail activity from the recorded Intent. The first test checks the title, the
 * three-phase curve and the statistics table for meter D2. The second binds the statistics row
 * that has no phase B and expects a dash in that cell.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static com.solmerex.www.electriccloudapp.acty.center.CenterScreenSupport.json;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamInfoActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsThePickedMetersCurrentCurveAndStatistics() throws Exception {
        // The meter-level requests are scripted for ID D2 and Type '2', so the clicked second row
        // must pass D2 on to the detail screen. The phase lists have 3, 2 and 1 points.
        server = Backend.start(json("{'actions':{'hbPlusAdaptation.getDeviceRealCurrentInfo':{'result':{'id':'P1','name':'一号配电房','currentList':["
                + "{'name':'1号进线','u':'1','v':'1','w':'1','dt':'2024-05-06 10:15','did':'D1'},"
                + "{'name':'2号进线','u':'2','v':'2','w':'2','dt':'2024-05-06 10:15','did':'D2'}]}},"
                + "'PlusAdaptation.getMeterPowerYinShuData':[{'params':{'ID':'D2','Type':'2'},"
                + "'result':{'dataListA':['1','2','3'],'dataListB':['2','3'],'dataListC':['3']}}],"
                + "'PlusAdaptation.getMeterIVPListData':[{'params':{'ID':'D2','Type':'2'},"
                + "'result':{'dataList':[{'name':'最大值','A':'12','B':'13','C':'14'},{'name':'最小值','A':'1','B':'2','C':'3'}]}}]}}"));
        Backend.login(server, "1001", "U1");
        // 从电流列表点第二行进来
        StreamActivity list = Robolectric.buildActivity(StreamActivity.class).setup().get();
        final SlideForm form = (SlideForm) ((FrameLayout) list.findViewById(R.id.fl_slide_form)).getChildAt(0);
        Backend.idleUntil(() -> form.List.size() == 2);
        // Position 1 is the second meter, D2.
        shadowOf(form.rightListView).performItemClick(1);
        Intent next = shadowOf(list).getNextStartedActivity();

        final StreamInfoActivity a = Robolectric.buildActivity(StreamInfoActivity.class, next).setup().get();
        final RecyclerView table = a.findViewById(R.id.mylist);
        // The table and the chart come from separate requests, so the wait covers both.
        Backend.idleUntil(() -> table.getAdapter().getItemCount() == 2
                && ((LineChart) a.findViewById(R.id.top_line_chart)).getData() != null);
        // The title joins the clicked meter's name with the detail suffix.
        assertEquals("2号进线•电流详情", ((TextView) a.findViewById(R.id.table_name)).getText().toString());
        LineChart chart = a.findViewById(R.id.top_line_chart);
        assertEquals(3, chart.getData().getDataSetCount());
        assertEquals(3, chart.getData().getDataSetByIndex(0).getEntryCount());
        // The x axis has 96 labels even though phase A supplies only 3 points.
        assertEquals(96, chart.getData().getXValCount());
    }

    @Test
    public void aStatisticsRowWithoutPhaseBShowsADash() throws Exception {
        // Only the statistics request is scripted here, and its second row omits B; no curve data
        // is scripted, so the wait below covers only the table.
        server = Backend.start(json("{'actions':{'hbPlusAdaptation.getDeviceRealCurrentInfo':{'result':{'id':'P1','name':'一号配电房','currentList':["
                + "{'name':'1号进线','u':'1','v':'1','w':'1','dt':'2024-05-06 10:15','did':'D1'}]}},"
                + "'PlusAdaptation.getMeterIVPListData':[{'params':{'ID':'D1','Type':'2'},"
                + "'result':{'dataList':[{'name':'最大值','A':'12','B':'13','C':'14'},{'name':'最小值','A':'1','C':'3'}]}}]}}"));
        Backend.login(server, "1001", "U1");
        StreamActivity list = Robolectric.buildActivity(StreamActivity.class).setup().get();
        final SlideForm form = (SlideForm) ((FrameLayout) list.findViewById(R.id.fl_slide_form)).getChildAt(0);
        Backend.idleUntil(() -> form.List.size() == 1);
        shadowOf(form.rightListView).performItemClick(0);

        final StreamInfoActivity a = Robolectric.buildActivity(StreamInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        final RecyclerView table = a.findViewById(R.id.mylist);
        Backend.idleUntil(() -> table.getAdapter().getItemCount() == 2);
        // 最小值这一行没有B相
        RecyclerView.Adapter adapter = table.getAdapter();
        // A holder is created and bound by hand for position 1, so the row's text can be read
        // without waiting for the RecyclerView to lay out children.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(table, adapter.getItemViewType(1));
        adapter.bindViewHolder(holder, 1);
        View row = holder.itemView;
        assertEquals("1", ((TextView) row.findViewById(R.id.other_a)).getText().toString());
        // Phase A still shows its value, while the missing B is shown as a dash.
        assertEquals("-", ((TextView) row.findViewById(R.id.other_b)).getText().toString());
    }
}
