/*
 * Shows a summary dashboard that compares today with yesterday, with headline counts, a
 * quarter-hour line chart and an hourly bar chart. onCreateView binds the views, builds the two
 * date strings and sends one query. Each successful reply replaces firstBean, fills the count
 * labels and calls initTopChart, which rebuilds both charts and their tap markers from that bean.
 * The two tabs switch which chart frame is visible; the line chart's marker text also depends on
 * the shared status field. After the first showing, the data is fetched again whenever the
 * fragment resumes or becomes visible.
 */
package com.solmerex.www.electriccloudapp.fragment.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.acty.center.CompanyAndDeviceStatisticsActivity;
import com.solmerex.www.electriccloudapp.acty.modules.ExceptionListActivity;
import com.solmerex.www.electriccloudapp.entity.FirstPageBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.util.ToolsCommonMethod;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab clicks are ignored until firstBean has been loaded, because every chart build reads the
 * bean's lists without a null check on the bean itself.
 */
public class FirstPageFragment extends Fragment implements View.OnClickListener {

    private boolean flag = true;
    private BarChart top_bar_chart;
    private LineChart top_line_chart;
    private MyMarkerView mv;
    private MyMarkerView mv2;
    private Button line_fanhui;
    private Button line_fanhui1;
    private TextView t_green;
    private TextView t_grey;

    private FrameLayout ll_head;
    private FrameLayout ll_today;
    private FrameLayout ll_yesterday;
    /**
     * When true, each chart build runs a 500 ms animation on both axes; no shown code sets it to
     * false.
     */
    private boolean isanim = true;
    /**
     * Set by a cast in onCreateView, so the host activity must be an EnvironmentMainActivity. It
     * supplies windowWidth for marker placement, the request builder and the stored user id.
     */
    private EnvironmentMainActivity activity;

    private RelativeLayout relative_1;
    private RelativeLayout relative_2;
    private FrameLayout frame_1;
    private FrameLayout frame_2;
    private TextView tab_1;
    private TextView tab_2;
    private View line_1;
    private View line_2;
    /**
     * Shared by setUserVisibleHint and onResume. Whichever runs first only clears it, so the query
     * from onCreateView is not repeated; every later call of either method fetches again.
     */
    private boolean isFirst = true;
    private ImageView img_1;
    private ImageView img_2;
    /**
     * 1 while the line-chart tab is selected and 2 while the bar-chart tab is selected. The line
     * chart's tap listener reads it to choose which pair of lists to show.
     */
    private int status = 1;

    private TextView t_1;
    private TextView t_2;
    private TextView t_3;
    private TextView t_4;
    private TextView t_5;
    private TextView t_6;
    private TextView t_7;
    /**
     * Null until the first reply with state "1". A later reply replaces it, and a failed one
     * leaves the previous bean in place.
     */
    private FirstPageBean firstBean;

    /**
     * yesStr and toStr hold yesterday and today as year-month-day with no zero padding: a month of
     * 3 and a day of 5 are written as 3 and 5, not 03 and 05. They are sent as the "dt" extra by
     * the two exception-list shortcuts.
     */
    private String yesStr;
    private String toStr;
    /**
     * The 96 quarter-hour labels built by initTopLineData. The line tap listener looks up its
     * title here by x index, so it must be filled before a value can be selected.
     */
    private ArrayList<String> xtVals;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because initDefaultTime writes into t_green and
        // t_grey.
        activity = (EnvironmentMainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_first, container, false);
        initView(view);
        initData();
        initEvent();
        return view;

    }

    public void initView(View view) {
        ll_head = (FrameLayout) V.f(view, R.id.ll_head);
        ll_today = (FrameLayout) V.f(view, R.id.ll_today);
        ll_yesterday = (FrameLayout) V.f(view, R.id.ll_yesterday);
        frame_1 = V.f(view, R.id.frame_1);
        frame_2 = V.f(view, R.id.frame_2);

        relative_1 = V.f(view, R.id.relative_1);
        relative_2 = V.f(view, R.id.relative_2);
        tab_1 = V.f(view, R.id.tab_1);
        tab_2 = V.f(view, R.id.tab_2);
        line_1 = V.f(view, R.id.line_1);
        line_2 = V.f(view, R.id.line_2);

        top_line_chart = V.f(view, R.id.top_line_chart);
        top_bar_chart = V.f(view, R.id.top_bar_chart);
        line_fanhui = V.f(view, R.id.line_fanhui);
        line_fanhui1 = V.f(view, R.id.line_fanhui1);
        t_green = V.f(view, R.id.t_green);
        t_grey = V.f(view, R.id.t_grey);
        img_1 = V.f(view, R.id.img_1);
        img_2 = V.f(view, R.id.img_2);

        t_1 = V.f(view, R.id.t_1);
        t_2 = V.f(view, R.id.t_2);
        t_3 = V.f(view, R.id.t_3);
        t_4 = V.f(view, R.id.t_4);
        t_5 = V.f(view, R.id.t_5);
        t_6 = V.f(view, R.id.t_6);
        t_7 = V.f(view, R.id.t_7);
    }


    /**
     * Reads the current date, then derives yesterday from it and writes both into the two date
     * labels and into yesStr and toStr.
     */
    private void initDefaultTime() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        TimeData timeData = new TimeData();
        timeData.setYear(year + "");
        timeData.setMonth(month + "");
        timeData.setDay(day + "");

        // Setting day - 1 relies on Calendar's lenient mode: on the first of a month the day
        // becomes 0, which rolls back to the last day of the previous month, and on January 1 the
        // year also goes back by one.
        calendar.set(year, month - 1, day - 1);
        int month1 = calendar.get(Calendar.MONTH) + 1;
        int year1 = calendar.get(Calendar.YEAR);
        int day1 = calendar.get(Calendar.DAY_OF_MONTH);
        TimeData timeData1 = new TimeData();
        timeData1.setYear(year1 + "");
        timeData1.setMonth(month1 + "");
        timeData1.setDay(day1 + "");

        yesStr = timeData1.getYear() + "-" + timeData1.getMonth() + "-" + timeData1.getDay();
        toStr = timeData.getYear() + "-" + timeData.getMonth() + "-" + timeData.getDay();

        t_green.setText("今日 " + timeData.getMonth() + "-" + timeData.getDay());
        t_grey.setText("昨日" + timeData1.getMonth() + "-" + timeData1.getDay());
    }

    /**
     * Only starts the request here; the charts are built later, in the success callback.
     */
    public void initData() {
        initDefaultTime();
        getPowerData();
    }

    public void initEvent() {
        ll_head.setOnClickListener(this);
        ll_yesterday.setOnClickListener(this);
        ll_today.setOnClickListener(this);
        relative_1.setOnClickListener(this);
        relative_2.setOnClickListener(this);

        // Returns false, so the chart still receives every touch; the handler only sets flag.
        top_line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag = true;
                return false;
            }

        });
    }

    /**
     * 第一次显示时不刷新，之后每次可见时重新获取数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirst) {
                isFirst = false;
            } else {
                getPowerData();
            }
        }
    }

    /**
     * Fetches fresh data on every resume after the first, sharing the isFirst guard with
     * setUserVisibleHint.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            getPowerData();
        }
    }


    /**
     * Besides restyling the tabs, each branch sets status and rebuilds the chart it shows from the
     * current firstBean, which restarts that chart's animation. Any id other than 1 selects the
     * bar tab.
     */
    public void setTabStatus(int id) {
        if (id == 1) {
            relative_1.setBackgroundColor(0xFFFFFFFF);
            relative_2.setBackgroundColor(0xFFF6F6F6);
            tab_1.setTextColor(0xFF58ABF3);
            tab_2.setTextColor(0xFFD8D8D8);
            line_1.setBackgroundColor(0xFF58ABF3);
            line_2.setBackgroundColor(0xFFD7D7D7);
            img_1.setImageResource(R.mipmap.blue_l);
            img_2.setImageResource(R.mipmap.grey_h);
            status = 1;
            frame_1.setVisibility(View.VISIBLE);
            frame_2.setVisibility(View.GONE);
            initLineChart(top_line_chart);
        } else {
            relative_2.setBackgroundColor(0xFFFFFFFF);
            relative_1.setBackgroundColor(0xFFF6F6F6);
            tab_2.setTextColor(0xFF58ABF3);
            tab_1.setTextColor(0xFFD8D8D8);
            line_2.setBackgroundColor(0xFF58ABF3);
            line_1.setBackgroundColor(0xFFD7D7D7);
            img_1.setImageResource(R.mipmap.grey_l);
            img_2.setImageResource(R.mipmap.blue_h);
            status = 2;
            frame_1.setVisibility(View.GONE);
            frame_2.setVisibility(View.VISIBLE);
            initBarChart(top_bar_chart);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_1: {
                // setTabStatus rebuilds a chart from firstBean, so this guard keeps a tap before
                // the first reply from reaching a null bean.
                if (firstBean != null) {
                    setTabStatus(1);
                }
            }
            break;
            case R.id.relative_2: {
                if (firstBean != null) {
                    setTabStatus(2);
                }
            }
            break;
            case R.id.ll_head: {
                Intent intent = new Intent();
                intent.setClass(getContext(), CompanyAndDeviceStatisticsActivity.class);
                startActivity(intent);
            }
            break;
            // The today and yesterday shortcuts open the same list screen and differ only in the
            // "dt" date. The id is the "uid" from the activity's user preferences, or an empty
            // string when none is stored.
            case R.id.ll_today: {
                Intent intent = new Intent();
                intent.setClass(getContext(), ExceptionListActivity.class);
                intent.putExtra("dt", toStr);
                intent.putExtra("type", "0");
                intent.putExtra("id", ((EnvironmentMainActivity) activity).userSPF.getString("uid", ""));
                startActivity(intent);
            }
            break;
            case R.id.ll_yesterday: {
                Intent intent = new Intent();
                intent.setClass(getContext(), ExceptionListActivity.class);
                intent.putExtra("dt", yesStr);
                intent.putExtra("type", "0");
                intent.putExtra("id", ((EnvironmentMainActivity) activity).userSPF.getString("uid", ""));
                startActivity(intent);
            }
            break;


        }

    }


    /**
     * Runs after each successful reply and rebuilds both charts, even the hidden one. New marker
     * views are created on every call; value listeners are attached before the charts are built.
     */
    private void initTopChart() {
        mv = new MyMarkerView(activity, R.layout.custom_marker_view);
        mv2 = new MyMarkerView(activity, R.layout.custom_marker_view);
        addlineClickListener(top_line_chart);
        addBarClickListener(top_bar_chart);
        initLineChart(top_line_chart);
        initBarChart(top_bar_chart);
    }

    /**
     * Configures the hourly bar chart: dashed grid, bottom x axis, left axis only, horizontal zoom
     * only and marker mv2, then clears it and loads data through initBarData.
     */
    private void initBarChart(BarChart top_bar_chart) {
        top_bar_chart.setDescription("");// 数据描述
        top_bar_chart.setPinchZoom(false);
        top_bar_chart.setNoDataTextDescription("暂无数据..");
        top_bar_chart.setDrawBarShadow(false);
        top_bar_chart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        top_bar_chart.getAxisRight().enableGridDashedLine(10f, 10f, 0f);
        top_bar_chart.getXAxis().enableGridDashedLine(10f, 10f, 0f);

        top_bar_chart.setGridBackgroundColor(activity.getResources().getColor(R.color.transparent));
        top_bar_chart.setDrawGridBackground(false);
        top_bar_chart.setDrawBorders(true);
        top_bar_chart.getXAxis().setAxisLineColor(activity.getResources().getColor(R.color.pointpower5));
        top_bar_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        top_bar_chart.getXAxis().setDrawGridLines(false);

        YAxis leftYAxis = top_bar_chart.getAxisLeft();
        // setSpaceTop(15f) leaves 15 percent of headroom above the tallest bar on the left axis.
        leftYAxis.setSpaceTop(15f);
        leftYAxis.setAxisLineColor(activity.getResources().getColor(R.color.pointpower5));
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        YAxis rightYAxis = top_bar_chart.getAxisRight();

        top_bar_chart.getLegend().setEnabled(false);
        // Left-axis labels are passed through CommonMethod.changeDL as strings.
        top_bar_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis axis) {
                return "" + CommonMethod.changeDL(String.valueOf(value));
            }
        });

        top_bar_chart.getAxisRight().setEnabled(false);
        top_bar_chart.setScaleYEnabled(false);
        top_bar_chart.setMarkerView(mv2);  //点击展示图标上的数据详情
        // Chooses the marker layout from where the finger lands, with a 30-pixel band around the
        // screen middle. With windowWidth 1080 the limits are 510 and 570: x 300 gives type 0, x
        // 540 gives 1 and x 800 gives 2. At exactly 510 or 570 no test matches, so the previous
        // type stays. Returning false lets the chart handle the touch normally.
        top_bar_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                if (x < activity.windowWidth / 2 - 30)
                    mv2.markerType = 0;
                if (x > activity.windowWidth / 2 - 30 && x < activity.windowWidth / 2 + 30)
                    mv2.markerType = 1;
                if (x > activity.windowWidth / 2 + 30)
                    mv2.markerType = 2;
                return false;
            }
        });

        // Clears the chart so a rebuild does not show the previous bars while the new data is set
        // below.
        top_bar_chart.clear();
        top_bar_chart.setOnChartGestureListener(new OnChartGestureListener() {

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

            // Any pinch or zoom shows the reset button, with its background alpha set to 200 of
            // 255.
            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                line_fanhui1.setVisibility(View.VISIBLE);
                line_fanhui1.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
            }
        });


        // The reset button scrolls back to the first x value, undoes the zoom with fitScreen and
        // hides itself again.
        line_fanhui1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirstPageFragment.this.top_bar_chart.moveViewToX(0);
                FirstPageFragment.this.top_bar_chart.fitScreen();
                line_fanhui1.setVisibility(View.GONE);
            }
        });
        CommonMethod.initChart(top_bar_chart);
        if (isanim == true) {
            top_bar_chart.animateXY(500, 500);
        }
        //设置数据
        initBarData(top_bar_chart);
    }

    /**
     * Builds 24 hourly labels from "0:00" to "23:00" and one bar set for today and one for
     * yesterday, with the x index equal to the position in each list.
     */
    private void initBarData(BarChart top_bar_chart) {
        top_bar_chart.resetTracking();
        ArrayList<String> xVals = new ArrayList<String>();
        //  设置X轴
        //  x轴 24小时
        for (int i = 0; i < 24; i++) {
            xVals.add(i + ":00");
        }

        // The axis limits are cleared first, so a fixed maximum from an earlier build does not
        // carry over.
        top_bar_chart.getAxisLeft().resetAxisMaxValue();
        top_bar_chart.getAxisLeft().resetAxisMinValue();
        int maxValue = getMaxValue();
        // When every count that parses as an integer is below 3, the left axis is pinned to a top
        // of 3, so small counts such as 1 do not fill the full chart height.
        if (maxValue < 3) {
            top_bar_chart.getAxisLeft().setAxisMaxValue(3);
        }
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
        // These lists are normally already replaced by the success callback; the check keeps this
        // method usable on a bean that skipped that step.
        if (firstBean.getTodayPollConRunCntList() == null) {
            firstBean.setTodayPollConRunCntList(new ArrayList<String>());
        }
        if (firstBean.getYesterdayPollConRunCntList() == null) {
            firstBean.setYesterdayPollConRunCntList(new ArrayList<String>());
        }
        // 设置Y轴
        for (int i = 0; i < firstBean.getTodayPollConRunCntList().size(); i++) {
            if (firstBean.getTodayPollConRunCntList() == null ||
                    firstBean.getTodayPollConRunCntList().size() <= i || firstBean.getTodayPollConRunCntList().get(i) == null) {
                // Null and "-" entries add no bar, which leaves a gap at that hour. Any other
                // entry must parse as a float or Float.valueOf throws.
                continue;
            } else if (firstBean.getTodayPollConRunCntList().get(i).equals("-")) {

            } else {
                float valvalue = Float.valueOf(firstBean.getTodayPollConRunCntList().get(i));
                BarEntry v2entry = new BarEntry(valvalue, i);
                yVals1.add(v2entry);
            }

        }
        for (int i = 0; i < firstBean.getYesterdayPollConRunCntList().size(); i++) {
            if (firstBean.getYesterdayPollConRunCntList() == null ||
                    firstBean.getYesterdayPollConRunCntList().size() <= i || firstBean.getYesterdayPollConRunCntList().get(i) == null) {
                continue;
            } else if (firstBean.getYesterdayPollConRunCntList().get(i).equals("-")) {

            } else {
                float valvalue = Float.valueOf(firstBean.getYesterdayPollConRunCntList().get(i));
                BarEntry v1entry = new BarEntry(valvalue, i);
                yVals2.add(v1entry);
            }

        }


        // set1 is built from the today list and set2 from the yesterday list; the legend is
        // disabled, so the labels passed here are not shown.
        BarDataSet set1 = new BarDataSet(yVals1, "昨日");
        set1.setDrawValues(false);
        set1.setColor(activity.getResources().getColor(R.color.line_hb456));
        BarDataSet set2 = new BarDataSet(yVals2, "今日");
        set2.setDrawValues(false);
        set2.setColor(activity.getResources().getColor(R.color.line_sc));
        //柱形图
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        // A bar space of 0 lets the two bars of each hour touch, and the group space of 60 below
        // separates the hours.
        set1.setBarSpacePercent(0f);
        set2.setBarSpacePercent(0f);
        // set2 is added first, so it is the first data set in each hour group.
        dataSets.add(set2);
        dataSets.add(set1);
        BarData data = new BarData(xVals, dataSets);
        data.setGroupSpace(60);//设置组间距
        // 设置数据
        top_bar_chart.setData(data);

        top_bar_chart.invalidate();//刷新

    }

    /**
     * Returns the largest value that parses as an integer across both lists, counting any other
     * entry as 0. For today ["1","5","-"] and yesterday ["2.5"] the result is 5. Both lists must
     * be non-null.
     */
    public int getMaxValue() {
        int maxkwh = 0;
        for (int j = 0; j < firstBean.getTodayPollConRunCntList().size(); j++) {
            int kwh = 0;
            try {
                kwh = Integer.parseInt(firstBean.getTodayPollConRunCntList().get(j));
            } catch (Exception e) {
                e.printStackTrace();
            }
            maxkwh = kwh > maxkwh ? kwh : maxkwh;
        }
        for (int j = 0; j < firstBean.getYesterdayPollConRunCntList().size(); j++) {
            int kwh = 0;
            try {
                kwh = Integer.parseInt(firstBean.getYesterdayPollConRunCntList().get(j));
            } catch (Exception e) {
                e.printStackTrace();
            }
            maxkwh = kwh > maxkwh ? kwh : maxkwh;
        }
        return maxkwh;
    }

    /**
     * Each bar tap sets mv2's text from both lists at the tapped hour. Example: index 8 with today
     * "3" and no yesterday entry gives "8:00", then "今天:3处" and "昨天:-处".
     */
    private void addBarClickListener(BarChart top_bar_chart) {

        top_bar_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                String dlstr_1 = "";
                String str = "";
                String dlstr_2 = "";

                // A list that is null, too short or holds null at the index is shown as "-", so a
                // tap on an hour one list lacks still shows a tooltip.
                if (firstBean.getTodayPollConRunCntList() != null && firstBean.getTodayPollConRunCntList().size() > e.getXIndex()) {
                    if (firstBean.getTodayPollConRunCntList().get(e.getXIndex()) != null) {
                        dlstr_1 = firstBean.getTodayPollConRunCntList().get(e.getXIndex());
                        dlstr_1 = dlstr_1 + "处";
                    } else {
                        dlstr_1 = "-处";
                    }
                } else {
                    dlstr_1 = "-处";
                }

                if (firstBean.getYesterdayPollConRunCntList() != null && firstBean.getYesterdayPollConRunCntList().size() > e.getXIndex()) {
                    if (firstBean.getYesterdayPollConRunCntList().get(e.getXIndex()) != null) {
                        dlstr_2 = firstBean.getYesterdayPollConRunCntList().get(e.getXIndex());
                        dlstr_2 = dlstr_2 + "处";
                    } else {
                        dlstr_2 = "-处";
                    }
                } else {
                    dlstr_2 = "-处";
                }

                // The hour title comes from the x index, which matches the 24 labels built by
                // initBarData.
                str = e.getXIndex() + ":00" + "\n今天:" + dlstr_1 + "\n昨天:" + dlstr_2;
                mv2.setDate(str);
                mv2.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }

        });


    }


    /**
     * Each line tap sets mv's text with the quarter-hour label and the today and yesterday values
     * followed by "kW", using "-" where a value is missing.
     */
    private void addlineClickListener(LineChart top_line_chart) {

        top_line_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                DecimalFormat decimalFormat = new DecimalFormat("###.0");

                String dlstr_1 = "";
                String str = "";
                String dlstr_2 = "";

                List<String> todl;
                List<String> yesdl;
                // With status 1 the company lists are read; otherwise the pollution-source lists
                // are read.
                if (status == 1) {
                    todl = firstBean.getTodayCompList();
                    yesdl = firstBean.getYesterdayCompList();
                } else {
                    todl = firstBean.getTodayPollSrcList();
                    yesdl = firstBean.getYesterdayPollSrcList();
                }
                if (todl != null && todl.size() > e.getXIndex()) {
                    if (todl.get(e.getXIndex()) != null) {
                        dlstr_1 = todl.get(e.getXIndex());
                        dlstr_1 = dlstr_1 + "";
                    } else {
                        dlstr_1 = "-";
                    }
                } else {
                    dlstr_1 = "-";
                }

                if (yesdl != null && yesdl.size() > e.getXIndex()) {
                    if (yesdl.get(e.getXIndex()) != null) {
                        dlstr_2 = yesdl.get(e.getXIndex());
                        dlstr_2 = dlstr_2 + "";
                    } else {
                        dlstr_2 = "-";
                    }
                } else {
                    dlstr_2 = "-";
                }
                // xtVals is indexed by hour * 4 + quarter, so index 37 gives the label "9:15".
                str = xtVals.get(e.getXIndex()) + "\n今日负荷:" + dlstr_1 + "kW\n昨日负荷:" + dlstr_2 + "kW";
                mv.setDate(str);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }

        });

    }

    /**
     * Configures the quarter-hour line chart in the same way as the bar chart: transparent
     * background, a reset button shown after zoom, a marker placed by touch position and
     * horizontal zoom only. It then loads the data through initTopLineData.
     */
    private void initLineChart(LineChart line_chart) {
        line_chart.setDescription("");
        line_chart.setNoDataTextDescription("暂无数据..");
        line_chart.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        line_chart.setGridBackgroundColor(activity.getResources().getColor(R.color.transparent));
        line_chart.setDrawGridBackground(false);
        line_chart.setDrawBorders(true);//外层边框
        /**左侧四等分,右侧四等分*/
        line_chart.getAxisLeft().setLabelCount(4, true);
        // With forced label counts of 4, each axis always shows four evenly spaced labels.
        line_chart.getAxisRight().setLabelCount(4, true);
        /*外侧边框*/
        line_chart.setBorderColor(activity.getResources().getColor(R.color.grayLine));
        line_chart.getAxisLeft().resetAxisMinValue();
        line_chart.getAxisLeft().resetAxisMaxValue();
        line_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // The cast drops the fraction, so 12.7 is labelled 12.
                return String.valueOf((int) value);
            }
        });
        line_chart.setOnChartGestureListener(new OnChartGestureListener() {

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

            // Zooming shows line_fanhui, the reset button for this chart, with a background alpha
            // of 200.
            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                line_fanhui.setVisibility(View.VISIBLE);
                line_fanhui.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });
        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                line_chart.moveViewToX(0);
                line_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });

        //y轴
        line_chart.getAxisLeft().setDrawAxisLine(true);   //y轴    y线
        line_chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);   //y轴    y线
        line_chart.getAxisLeft().setAxisLineColor(activity.getResources().getColor(R.color.grayLine));
        line_chart.getAxisLeft().setGridColor(activity.getResources().getColor(R.color.grayLine));
        line_chart.getAxisLeft().setDrawGridLines(true);//y轴    横线
        //y轴
        line_chart.getAxisRight().setEnabled(false);
        line_chart.getAxisRight().setDrawAxisLine(true);//y轴     y线
        line_chart.getAxisRight().setDrawGridLines(true);//y轴    横线
        //x轴
        line_chart.getXAxis().setDrawAxisLine(true);//x轴     x线
        line_chart.getXAxis().setDrawGridLines(true);//x轴    竖线
        line_chart.getXAxis().setGridColor(activity.getResources().getColor(R.color.grayLine));
        line_chart.setTouchEnabled(true); // 设置是否可以触摸
        line_chart.setDragEnabled(true);// 是否可以拖拽
        line_chart.setScaleEnabled(true);// 是否可以缩放
        // Only the x axis can be zoomed, and pinch zoom is off, so the two axes scale separately.
        line_chart.setScaleYEnabled(false);
        line_chart.setPinchZoom(false);
        //不显示定义图标
        line_chart.getLegend().setEnabled(false);
        line_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        ToolsCommonMethod.initChart(line_chart);
        line_chart.clear();
        if (isanim == true) {
            line_chart.animateXY(500, 500);
        }
        line_chart.setMarkerView(mv);  //点击展示图标上的数据详情
        // Uses the same 30-pixel middle band as the bar chart to set mv.markerType; a touch
        // exactly on a limit keeps the previous type.
        line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                if (x < activity.windowWidth / 2 - 30)
                    mv.markerType = 0;
                if (x > activity.windowWidth / 2 - 30 && x < activity.windowWidth / 2 + 30)
                    mv.markerType = 1;
                if (x > activity.windowWidth / 2 + 30)
                    mv.markerType = 2;
                return false;
            }
        });

        // Data is loaded last, after clear() and the animation call have been set up.
        initTopLineData(line_chart);
    }

    // 今日/昨日负荷曲线，x轴为每15分钟一个点
    private void initTopLineData(LineChart mChart) {
        // The axis limits are reset so each reload scales the y axis to its own data.
        mChart.resetTracking();
        mChart.getAxisLeft().resetAxisMaxValue();
        mChart.getAxisLeft().resetAxisMinValue();
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();

        List<String> todayCompList = firstBean.getTodayCompList();
        List<String> yesterdayCompList = firstBean.getYesterdayCompList();

        // The yesterday list is passed before the today list, so yesterday's set comes first in
        // dataSets; each call gets its own color.
        CommonMethod.initChartDate2(activity, dataSets, yesterdayCompList, activity.getResources().getColor(R.color.line_sc));
        CommonMethod.initChartDate2(activity, dataSets, todayCompList, activity.getResources().getColor(R.color.line_hb456));//绘制  负荷曲线

        xtVals = new ArrayList<String>();
        xtVals.clear();
        String xString = "";
        // Builds 96 labels, four per hour (":00", ":15", ":30", ":45"), so index 5 gives "1:15".
        for (int j = 0; j < 24; j++) {
            for (int i = 0; i < 4; i++) {
                switch (i) {
                    case 0: {
                        xString = j + ":00";
                    }
                    break;
                    case 1: {
                        xString = j + ":15";
                    }
                    break;
                    case 2: {
                        xString = j + ":30";
                    }
                    break;
                    case 3: {
                        xString = j + ":45";
                    }
                    break;
                }

                xtVals.add(xString);
            }
        }

        // The lines use the same x indexes as xtVals, which the tap listener relies on for its
        // title.
        LineData data = new LineData(xtVals, dataSets);
        mChart.setData(data);
        //刷新
        mChart.invalidate();
    }

    private void initBtm() {
        initTitle();

    }

    private void initTitle() {

    }


    /**
     * 获取第一页面数据
     */
    private void getPowerData() {
        // Sends one query with the module, action and function code as parameters; toQuery at the
        // end of the chain sends it.
        activity.fQuery().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation2");
                map.put("action", "getTotalInfo");
                boolean isLampBlackScene = activity.isLampBlackSceneSPF.getBoolean("isLampBlackScene", false);
                map.put("fuctionId", SystemConfiguration.OverallMonitoringCode());
                return map;
            }
        }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String response, boolean isFromCache) {
                Log.e("jia", "getTotalInfo=" + response);
                try {
                    JSONObject jo = new JSONObject(response);
                    // Compares through toString, so a numeric 1 and the string "1" both count as
                    // success; any other state leaves the screen and firstBean unchanged.
                    if (jo.get("state").toString().equals("1")) {
                        JSONObject object = jo.getJSONObject("result");
                        // Each successful reply replaces the whole bean, so tab clicks and chart
                        // rebuilds after this point read the new data.
                        firstBean = BaseActivity.gson.fromJson(object.toString(), FirstPageBean.class);

                        // Missing run-count lists become empty lists, so getMaxValue and the bar
                        // tap listener never read a null list.
                        if (firstBean.getTodayPollConRunCntList() == null) {
                            firstBean.setTodayPollConRunCntList(new ArrayList<String>());
                        }
                        if (firstBean.getYesterdayPollConRunCntList() == null) {
                            firstBean.setYesterdayPollConRunCntList(new ArrayList<String>());
                        }

                        // t_1 to t_3 show the totals, t_4 and t_5 the yesterday counts, and t_6
                        // and t_7 the today counts.
                        t_1.setText(firstBean.getCompCnt());
                        t_2.setText(firstBean.getPollSrcCnt());
                        t_3.setText(firstBean.getDeviceCnt());

                        t_4.setText(firstBean.getYesterdayCompCnt());
                        t_5.setText(firstBean.getYesterdayPollSrcCnt());

                        t_6.setText(firstBean.getTodayCompCnt());
                        t_7.setText(firstBean.getTodayPollSrcCnt());

                        // The charts are rebuilt only after the bean and labels are set, because
                        // every chart build reads firstBean.
                        initTopChart();
                    }

                } catch (JSONException e) {
                    // A reply without "state" or without a "result" object ends up here; the stack
                    // trace is printed and the previous data stays on screen.
                    e.printStackTrace();
                }

            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            // A failed request does nothing, so the screen keeps its last loaded values, or stays
            // empty if nothing has loaded yet.
            @Override
            public void error() {

            }
        }).toQuery();

    }
}
