/*
 * Shows two selectable sources, each paired with a date, side by side as grouped bar charts of 24
 * points, with max/min figures beneath. The user picks a source by opening ChooseModeActivity, and
 * the choice comes back as a ChooseBean posted on EventBus. The user picks a date in a
 * TimePickDialog. QueryLoadData sends both selections, parses the reply into loadCompareBean,
 * copies its labels into the views through setBaseDate and rebuilds both charts from it. The
 * shared fields (id1/id2, idType1/idType2, name1/name2, timeOne/timeTwo, selectType) are the only
 * link between the pickers, the event handler and the query, so every path reads and writes them
 * rather than passing values along. Orientation decides which of the two chart layouts, big_chart
 * or small_chart, is visible.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.modules.ChooseModeActivity;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.LoadCompareBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.entity.TopBean;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the template hooks of BaseActivity (initView, initData, initEvent, initViewData) and
 * receives clicks from every row and the query button through its own onClick.
 */
public class ElectricityComparisonAnalysisActivity extends BaseActivity {
    public static boolean flag;
    TimePickDialog timePickDialog_one;
    TimePickDialog timePickDialog_two;
    ArrayList<String> xtVals;
    private Button jiance_fanhui;
    private Button jiance_fanhui2;
    private LinearLayout big_chart;
    private LinearLayout small_chart;
    private TextView tv_device_one;
    private TextView tv_device_two;
    private TextView tv_time_one;
    private TextView tv_time_two;
    private LinearLayout ll_device_one;
    private LinearLayout ll_device_two;
    private LinearLayout ll_time_one;
    private LinearLayout ll_time_two;
    private Button btn_query;
    private TextView tv_max1;
    private TextView tv_maxDt1;
    private TextView tv_min1;
    private TextView tv_minDt1;
    private TextView tv_max2;
    private TextView tv_maxDt2;
    private TextView tv_min2;
    private TextView tv_minDt2;
    private TextView tv_list1;
    private TextView tv_list2;
    private TextView tv_table1;
    private TextView tv_table2;
    private BarChart top_bar_chart;//上面的电力消耗曲线
    private BarChart top_bar2_chart;
    /**
     * Holds the two value lists that initBarData draws; it is refilled from loadCompareBean on
     * every chart rebuild, so it never keeps data from an older response.
     */
    private TopBean topBean = new TopBean();
    /**
     * One marker is shared by both charts; the touch listener sets its markerType and the
     * value-selected listener sets its text before it is drawn.
     */
    private MyMarkerView mv;
    /**
     * Last parsed reply; stays null until a query succeeds with state "1", and initBarData treats
     * null as two empty series.
     */
    private LoadCompareBean loadCompareBean;
    /**
     * Source ids for slot one and slot two; null is sent to the server as an empty string.
     */
    private String id1, id2;
    /**
     * Starts at 1 and is overwritten by the ChooseBean type; a value of 0 is still sent as "1".
     */
    private int idType1 = 1;
    private int idType2 = 1;
    private String name1, name2;
    private int selectType;//1代表第一个点击，2代表第二个点击
    /**
     * Dates for the two slots, kept as year, month and day strings and joined with "-" for both
     * display and the request.
     */
    private TimeData timeOne, timeTwo;
    public static String title = "";
    /**
     * Keeps the most recent selection posted on EventBus, whichever slot it went to.
     */
    private ChooseBean oneBean = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity_comparison_detail);
        // Registered before the first query so a ChooseBean posted while this screen exists
        // reaches onEventSelectHandler; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initAll();
        // Reads small_chart and big_chart, so the views must already be assigned when this runs.
        initConfigtion();
        // Runs an initial query with the default dates from initDefaultTime and empty ids, so
        // timeOne and timeTwo must already exist.
        QueryLoadData();
    }

    private void errorHandleSwitch(int msgId) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregister EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hands orientation back to the sensor, then reapplies the layout choice for the new
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        initConfigtion();
    }

    /**
     * Shows big_chart only in landscape and small_chart only in portrait; for any other
     * orientation value both keep their current visibility.
     */
    private void initConfigtion() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {    //横屏
            Log.e("jia", "横屏");
            small_chart.setVisibility(View.GONE);
            big_chart.setVisibility(View.VISIBLE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.e("jia", "竖屏");
            small_chart.setVisibility(View.VISIBLE);
            big_chart.setVisibility(View.GONE);
        }

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initView() {
        top_bar_chart = V.f(this, R.id.top_bar_chart);
        top_bar2_chart = V.f(this, R.id.top_bar2_chart);

        big_chart = V.f(this, R.id.big_chart);
        small_chart = V.f(this, R.id.small_chart);
        jiance_fanhui = V.f(this, R.id.jiance_fanhui);
        jiance_fanhui2 = V.f(this, R.id.jiance_fanhui2);

        ll_device_one = V.f(this, R.id.ll_device_one);
        ll_device_two = V.f(this, R.id.ll_device_two);
        ll_time_one = V.f(this, R.id.ll_time_one);
        ll_time_two = V.f(this, R.id.ll_time_two);
        tv_device_one = V.f(this, R.id.tv_device_one);
        tv_device_two = V.f(this, R.id.tv_device_two);
        tv_time_one = V.f(this, R.id.tv_time_one);
        tv_time_two = V.f(this, R.id.tv_time_two);
        ll_device_one.setOnClickListener(this);
        ll_device_two.setOnClickListener(this);
        ll_time_one.setOnClickListener(this);
        ll_time_two.setOnClickListener(this);

        // Two separate dialogs so each slot keeps its own picker state; both receive the scale
        // factors from BaseActivity.
        timePickDialog_one = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);
        timePickDialog_two = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);

        tv_max1 = V.f(this, R.id.tv_max1);
        tv_maxDt1 = V.f(this, R.id.tv_maxDt1);
        tv_min1 = V.f(this, R.id.tv_min1);
        tv_minDt1 = V.f(this, R.id.tv_minDt1);
        tv_max2 = V.f(this, R.id.tv_max2);
        tv_maxDt2 = V.f(this, R.id.tv_maxDt2);
        tv_min2 = V.f(this, R.id.tv_min2);
        tv_minDt2 = V.f(this, R.id.tv_minDt2);
        tv_list1 = V.f(this, R.id.tv_list1);
        tv_list2 = V.f(this, R.id.tv_list2);
        tv_table1 = V.f(this, R.id.tv_table1);
        tv_table2 = V.f(this, R.id.tv_table2);

        btn_query = V.f(this, R.id.btn_query);

        initTopChart();
    }

    @Override
    public void initData() {
        // Fills timeOne and timeTwo, which the first QueryLoadData reads to build dt1 and dt2.
        initDefaultTime();
        //初始化marker
        mv = new MyMarkerView(context, R.layout.custom_marker_view);
    }

    /**
     * 上面的柱状图结算
     */
    private void initTopChart() {

        // Value-selected listeners are attached once here; initBarChart, which runs again after
        // each successful query, does not touch them.
        addBarClickListener(top_bar_chart);
        addBarClickListener(top_bar2_chart);

        initBarChart(top_bar_chart);
        initBarChart(top_bar2_chart);
    }


    //初始化电力消耗曲线
    private void initBarChart(BarChart barChart) {
        barChart.setDescription("");
        barChart.setPinchZoom(false);
        barChart.setNoDataTextDescription("暂无数据..");
        barChart.setDrawBarShadow(false);
        // Dash pattern of 10 units on, 10 off, with phase 0, on both Y axes and the X axis.
        barChart.getAxisLeft().enableGridDashedLine(10, 10, 0f);
        barChart.getAxisRight().enableGridDashedLine(10, 10, 0f);
        barChart.getXAxis().enableGridDashedLine(10, 10, 0);
        barChart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(true);
        barChart.getXAxis().setAxisLineColor(getResources().getColor(R.color.pointpower5));
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barChart.getXAxis().setDrawGridLines(false);
        YAxis axisLeft = barChart.getAxisLeft();
        // Leaves 15 percent headroom above the tallest bar so the marker has room.
        axisLeft.setSpaceTop(15f);
        axisLeft.setAxisLineColor(getResources().getColor(R.color.pointpower5));

        // Left axis labels are drawn inside the plot; the right axis is disabled below, so only
        // the left scale shows.
        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        YAxis axisRight = barChart.getAxisRight();
        Legend l = barChart.getLegend();
        l.setEnabled(false);
        // Only horizontal zoom stays enabled; scale events from it are what make the reset buttons
        // appear.
        barChart.getAxisRight().setEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setMarkerView(mv);
        barChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Picks the marker layout from where the finger lands: left of the centre minus 30
                // gives 0, inside the 60-pixel band around the centre gives 1, right of centre
                // plus 30 gives 2. For a windowWidth of 1080 the cut points are 510 and 570. A
                // touch exactly on 510 or 570 matches no branch and keeps the previous markerType.
                float x = event.getX();
                //以屏幕中线左右30px为界限
                if (x < (windowWidth / 2 - 30)) {
                    mv.markerType = 0;
                }
                if (x > (windowWidth / 2 - 30) && x < (windowWidth / 2 + 30)) {
                    mv.markerType = 1;
                }
                if (x > (windowWidth / 2 + 30)) {
                    mv.markerType = 2;
                }
                // Returning false leaves the event unconsumed, so the chart still handles the tap,
                // highlight and zoom itself.
                return false;
            }
        });
        // Clears the old data before the listeners and new data are set, so a rebuild after a
        // query starts from an empty chart.
        barChart.clear();
        if (barChart == top_bar_chart) {
            // Each chart is bound to its own reset button: top_bar_chart to jiance_fanhui, any
            // other chart to jiance_fanhui2.
            barChart.setOnChartGestureListener(new OnChartGestureListener() {
                @Override
                public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

                }

                @Override
                public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

                }

                @Override
                public void onChartLongPressed(MotionEvent me) {

                }

                @Override
                public void onChartDoubleTapped(MotionEvent me) {

                }

                @Override
                public void onChartSingleTapped(MotionEvent me) {

                }

                @Override
                public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

                }

                @Override
                public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                    // Any zoom on this chart shows the reset button at alpha 200 out of 255, so it
                    // is partly see-through.
                    jiance_fanhui.setVisibility(View.VISIBLE);
                    jiance_fanhui.getBackground().setAlpha(200);
                }

                @Override
                public void onChartTranslate(MotionEvent me, float dX, float dY) {
                }
            });
            // Reset scrolls back to the first x index, undoes all zoom with fitScreen and hides
            // the button until the next scale gesture.
            jiance_fanhui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    top_bar_chart.moveViewToX(0);
                    top_bar_chart.fitScreen();
                    jiance_fanhui.setVisibility(View.GONE);
                }
            });
        } else {
            // Same behaviour as the branch above, but for the second chart and jiance_fanhui2.
            barChart.setOnChartGestureListener(new OnChartGestureListener() {
                @Override
                public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                }

                @Override
                public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

                }

                @Override
                public void onChartLongPressed(MotionEvent me) {

                }

                @Override
                public void onChartDoubleTapped(MotionEvent me) {

                }

                @Override
                public void onChartSingleTapped(MotionEvent me) {

                }

                @Override
                public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

                }

                @Override
                public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                    jiance_fanhui2.setVisibility(View.VISIBLE);
                    jiance_fanhui2.getBackground().setAlpha(200);
                }

                @Override
                public void onChartTranslate(MotionEvent me, float dX, float dY) {

                }
            });
            jiance_fanhui2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    top_bar2_chart.moveViewToX(0);
                    top_bar2_chart.fitScreen();
                    jiance_fanhui2.setVisibility(View.GONE);
                }
            });
        }

        // Shared chart setup from CommonMethod runs after the local settings and before the data
        // is set.
        CommonMethod.initChart(barChart);
        initBarData(barChart);

    }

    /**
     * Rebuilds the chart's data from loadCompareBean: list2 becomes top_bar1 and list1 becomes
     * top_bar2, each drawn against 24 fixed labels.
     */
    private void initBarData(BarChart barChart) {
        // Drops any highlight, so an open marker from the previous data does not stay on screen.
        barChart.resetTracking();
        //x轴值
        ArrayList<String> xVals = new ArrayList<String>();
        // X labels are always "0" through "23", whatever the lists contain; entries past index 23
        // have no label.
        for (int i = 0; i < 24; i++) {
            xVals.add(i + "");
        }
        // Copies the reply lists into topBean, or empty lists when no reply has arrived yet.
        if (loadCompareBean != null) {
            topBean.setDataListLast(loadCompareBean.getList1());
            topBean.setDataListNow(loadCompareBean.getList2());
        } else {
            topBean.setDataListLast(new ArrayList<String>());
            topBean.setDataListNow(new ArrayList<String>());
        }
        // With both series empty, the axis is pinned to 0..3 so the blank chart still shows a
        // scale; with any data, min and max are left to auto-range.
        if (topBean.getDataListNow().size() == 0 && topBean.getDataListLast().size() == 0) {
            barChart.getAxisLeft().setAxisMaxValue(3);
            barChart.getAxisLeft().setAxisMinValue(0);
        } else {
            barChart.getAxisLeft().resetAxisMaxValue();
            barChart.getAxisLeft().resetAxisMinValue();
        }

        //返回的数据中的y轴值
        ArrayList<BarEntry> top_bar1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> top_bar2 = new ArrayList<BarEntry>();

        // Each entry's x index is its list position, so skipped items leave gaps instead of
        // shifting later bars left. For example, ["1.5", "-", null, "2"] gives bars (1.5, 0) and
        // (2.0, 3).
        for (int i = 0; i < topBean.getDataListNow().size(); i++) {
            if (topBean.getDataListNow() == null || topBean.getDataListNow().size() <= i) continue;
            // Null and "-" mark missing values and produce no bar.
            if (topBean.getDataListNow().get(i) == null || topBean.getDataListNow().get(i).equals("-")) continue;
            // Float.valueOf throws NumberFormatException for any other non-numeric text; in the
            // query callback the surrounding try catches it.
            float val = Float.valueOf(topBean.getDataListNow().get(i));
            top_bar1.add(new BarEntry(val, i));
        }
        // Same filtering and indexing for list1, which becomes the second bar series.
        for (int i = 0; i < topBean.getDataListLast().size(); i++) {
            if (topBean.getDataListLast() == null || topBean.getDataListLast().size() <= i) continue;
            if (topBean.getDataListLast().get(i) == null || topBean.getDataListLast().get(i).equals("-")) continue;
            float val = Float.valueOf(topBean.getDataListLast().get(i));
            top_bar2.add(new BarEntry(val, i));
        }


        // The labels on the two sets are not visible, because the legend is disabled in
        // initBarChart.
        BarDataSet barDataSet1 = new BarDataSet(top_bar1, "上月电量");
        barDataSet1.setDrawValues(false);
        barDataSet1.setColor(getResources().getColor(R.color.pointpower1));

        BarDataSet barDataSet2 = new BarDataSet(top_bar2, "本月电量");
        barDataSet2.setDrawValues(false);
        barDataSet2.setColor(getResources().getColor(R.color.pointpower5));

        ArrayList<BarDataSet> sets = new ArrayList<BarDataSet>();
        barDataSet1.setBarSpacePercent(0);
        barDataSet2.setBarSpacePercent(0);
        // The list1 series is added first, so within each hourly group it is the first bar drawn.
        sets.add(barDataSet2);
        sets.add(barDataSet1);

        // Both sets share the 24 labels, and setGroupSpace(60f) separates each pair of zero-spaced
        // bars from the next pair.
        BarData data = new BarData(xVals, sets);
        // Bars in a pair touch because bar space is 0 percent, and the pairs are separated only by
        // this group space.
        data.setGroupSpace(60f);
        barChart.setData(data);
        barChart.invalidate();
    }

    //监听柱状图的点击事件
    private void addBarClickListener(BarChart barChart1) {
        // Builds the marker text from loadCompareBean at the tapped index rather than from the
        // chart entry, so both slots' values are shown whichever bar was hit.
        barChart1.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                // X index of the tapped bar; it matches list positions because initBarData used
                // the position as the x index.
                int index = e.getXIndex();
                // Reads loadCompareBean, which is only assigned in the query success callback. An
                // index past the end of a list shows "-".
                String value1 = index < loadCompareBean.getList1().size() ? loadCompareBean.getList1().get(index) : "-";
                String value2 = index < loadCompareBean.getList2().size() ? loadCompareBean.getList2().get(index) : "-";
                // Shows the index plus one followed by 日, so tapping index 4 gives "5日:", then
                // name1 and value1 on the next line, with name2 and value2 on the last line.
                String member1 = (e.getXIndex() + 1) + "日:" + "\n" + name1 + ":" + value1;
                String member2 = name2 + ":" + value2;
                String date = member1 + "\n" + member2;
                mv.setDate(date);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });


    }


    /**
     * 设置默认时间
     */
    private void initDefaultTime() {
        // Both slots start on the current device date, in the default time zone.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added; for example, March is 2 and is stored as
        // month "3" before CommonMethod.addZero is applied.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        timeOne = new TimeData();
        timeOne.setYear(year + "");
        timeOne.setMonth(CommonMethod.addZero(month + ""));
        timeOne.setDay(CommonMethod.addZero(day + ""));
        tv_time_one.setText(timeOne.getYear() + "-" + timeOne.getMonth() + "-" + timeOne.getDay());
        timeTwo = new TimeData();
        timeTwo.setYear(year + "");
        timeTwo.setMonth(CommonMethod.addZero(month + ""));
        timeTwo.setDay(CommonMethod.addZero(day + ""));
        tv_time_two.setText(timeTwo.getYear() + "-" + timeTwo.getMonth() + "-" + timeTwo.getDay());
    }

    @Override
    public void initEvent() {
        // The device and time rows were given listeners in initView, so only the query button is
        // wired here; all of them land in onClick.
        btn_query.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: query, source selection for slot one or two, or date selection
        // for slot one or two.
        switch (v.getId()) {
            case R.id.btn_query:
                QueryLoadData();
                break;
            case R.id.ll_device_one:
                // Records which slot is asking before ChooseModeActivity opens, because the
                // ChooseBean that comes back carries no slot of its own.
                selectType = 1;
                Intent intent1 = new Intent(this, ChooseModeActivity.class);
                intent1.putExtra("status", 6);
                startActivity(intent1);
                break;
            case R.id.ll_device_two:
                // Slot two; onEventSelectHandler sends any selectType other than 1 to this slot.
                selectType = 2;
                Intent intent2 = new Intent(this, ChooseModeActivity.class);
                intent2.putExtra("status", 6);
                startActivity(intent2);
                break;
            case R.id.ll_time_one:
                // The dialog is shown first and then set to the slot's stored date, parsed back to
                // integers from the year, month and day strings.
                timePickDialog_one.show();
                timePickDialog_one.setDate(Integer.valueOf(timeOne.getYear()), Integer.valueOf(timeOne.getMonth()), Integer.valueOf(timeOne.getDay()));
                // A new OK listener is installed on every open; it copies the picked date into
                // timeOne and updates the label, but no query runs until btn_query is pressed.
                timePickDialog_one.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeOne.setYear(timePickDialog_one.getYear());
                        timeOne.setMonth(timePickDialog_one.getMonth());
                        timeOne.setDay(timePickDialog_one.getDay());
                        String time = timeOne.getYear() + "-" + timeOne.getMonth() + "-" + timeOne.getDay();
                        tv_time_one.setText(time);
                        timePickDialog_one.dismiss();
                    }
                });
                break;
            case R.id.ll_time_two:
                timePickDialog_two.show();
                timePickDialog_two.setDate(Integer.valueOf(timeTwo.getYear()), Integer.valueOf(timeTwo.getMonth()), Integer.valueOf(timeTwo.getDay()));
                timePickDialog_two.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeTwo.setYear(timePickDialog_two.getYear());
                        timeTwo.setMonth(timePickDialog_two.getMonth());
                        timeTwo.setDay(timePickDialog_two.getDay());
                        String time = timeTwo.getYear() + "-" + timeTwo.getMonth() + "-" + timeTwo.getDay();
                        tv_time_two.setText(time);
                        timePickDialog_two.dismiss();
                    }
                });

                break;
        }
    }

    /**
     * Sends the current selections for both slots and, on state "1", replaces loadCompareBean,
     * updates the labels and rebuilds both charts.
     */
    private void QueryLoadData() {
        // Request parameters come from a callback, so they are read from the fields when the query
        // is built, not when the method is entered.
        BaseActivity.QueryMethod queryMethod = new BaseActivity.QueryMethod();
        queryMethod.setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("modal", "hbPlusAdaptation");
                        map.put("action", "getElecContrastCurve");
                        // A null id is sent as an empty string rather than being left out of the
                        // map.
                        if (id1 != null) {
                            map.put("id1", id1);
                        } else {
                            map.put("id1", "");
                        }
                        // An idType of 0 is sent as "1"; any other value is sent as it is.
                        if (idType1 != 0) {
                            map.put("idType1", idType1 + "");
                        } else {
                            map.put("idType1", "1");
                        }
                        // The date is joined as year-month-day from the stored strings, the same
                        // format the time label shows.
                        map.put("dt1", timeOne.getYear() + "-" + timeOne.getMonth() + "-" + timeOne.getDay());

                        if (id2 != null) {
                            map.put("id2", id2);
                        } else {
                            map.put("id2", "");
                        }
                        if (idType2 != 0) {
                            map.put("idType2", idType2 + "");
                        } else {
                            map.put("idType2", "1");
                        }
                        map.put("dt2", timeTwo.getYear() + "-" + timeTwo.getMonth() + "-" + timeTwo.getDay());
                        map.put("fuctionId", "22402");
                        return map;
                    }
                }
        ).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String response, boolean isSaveSuccess) {
                Log.e("jia", "main_table=" + response);
                // Parsing, setBaseDate and both chart rebuilds all run inside this try, so a JSON
                // error or a bad number is printed and the rest of the update is skipped.
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    // Only a state of "1" updates the screen; any other state leaves all views and
                    // loadCompareBean unchanged.
                    if (jsonObject1.get("state").toString().equals("1")) {
                        JSONObject result = jsonObject1.getJSONObject("result");
                        // gson is inherited from BaseActivity and maps the "result" object onto
                        // LoadCompareBean.
                        loadCompareBean = gson.fromJson(result.toString(), LoadCompareBean.class);
                        // Runs before the charts are rebuilt, so name1 and name2 are already
                        // updated when a later tap builds the marker text.
                        setBaseDate(loadCompareBean);
                        initBarChart(top_bar_chart);
                        initBarChart(top_bar2_chart);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQuery();

    }

    /**
     * Copies the reply's ids, names and max/min figures into the fields and views; when result is
     * null, every label in both slots shows "-".
     */
    private void setBaseDate(LoadCompareBean result) {
        if (result != null) {
            // An id and name from the reply replace the local ones only when the id is non-empty,
            // so the next query sends that id back; an empty id leaves the current selection in
            // place.
            if (result.getId1() != null && !result.getId1().isEmpty()) {
                id1 = result.getId1();
                name1 = result.getName1();
                tv_device_one.setText(result.getName1());
                tv_list1.setText(result.getName1());
                tv_table1.setText(result.getName1());
            }
            // Max and min values and their times are overwritten on every reply, even when the id
            // was empty.
            tv_max1.setText(result.getMax1());
            tv_maxDt1.setText(result.getMaxDt1());
            tv_min1.setText(result.getMin1());
            tv_minDt1.setText(result.getMinDt1());
            if (result.getId2() != null && !result.getId2().isEmpty()) {
                id2 = result.getId2();
                name2 = result.getName2();
                tv_device_two.setText(result.getName2());
                tv_list2.setText(result.getName2());
                tv_table2.setText(result.getName2());
            }
            tv_max2.setText(result.getMax2());
            tv_maxDt2.setText(result.getMaxDt2());
            tv_min2.setText(result.getMin2());
            tv_minDt2.setText(result.getMinDt2());
        } else {
            // The null branch resets the list labels but leaves tv_device_one, tv_device_two and
            // the table labels unchanged.
            tv_list1.setText("-");
            tv_max1.setText("-");
            tv_maxDt1.setText("-");
            tv_min1.setText("-");
            tv_minDt1.setText("-");
            tv_list2.setText("-");
            tv_max2.setText("-");
            tv_maxDt2.setText("-");
            tv_min2.setText("-");
            tv_minDt2.setText("-");
        }
    }

    /**
     * Delivered on the main thread, so the text views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseBean oneBean) {
        if (oneBean != null) {
            this.oneBean = oneBean;
            // selectType == 1 fills slot one; every other value, including 0 before either device
            // row has been tapped, fills slot two.
            if (selectType == 1) {
                name1 = oneBean.getName();
                id1 = this.oneBean.getId();
                tv_device_one.setText(name1);
                tv_table1.setText(name1);
                tv_list1.setText(name1);
                idType1 = this.oneBean.getType();
            } else {
                // Slot two receives the name, id and type, and the name is copied into its device,
                // table and list labels; no query is sent until btn_query is pressed.
                name2 = oneBean.getName();
                id2 = this.oneBean.getId();
                tv_device_two.setText(name2);
                tv_table2.setText(name2);
                tv_list2.setText(name2);
                idType2 = this.oneBean.getType();
            }
        }
    }


}
