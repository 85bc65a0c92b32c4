/*
 * Drives a home-page dashboard of company and device counts plus two today-versus-yesterday
 * charts: a 96-point line chart and a 24-hour grouped bar chart, switched by two tabs.
 * onCreateView first replays the last cached responses from the "firstPage" preferences, then
 * requests fresh data through activity.fQuery(). Each success stores the raw JSON, parses it into
 * firstBean or firstBean1 and rebuilds that chart. A tab tap made before its bean exists is saved
 * in doFirstChange or doSecondChange, and the chart-building step carries out that switch later.
 * Counts and headers open detail activities, passing a date string and the user id from the host's
 * preferences.
 */
package com.solmerex.www.electriccloudapp.fragment.homepage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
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
import com.solmerex.www.electriccloudapp.acty.center.ExceptionCompanyInfoActivity;
import com.solmerex.www.electriccloudapp.acty.modules.ExceptionListActivity;
import com.solmerex.www.electriccloudapp.entity.FirstPageBean;
import com.solmerex.www.electriccloudapp.entity.FirstPageBean1;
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
import org.xutils.common.util.DensityUtil;

/**
 * Must be hosted by EnvironmentMainActivity, because onCreateView casts getActivity() to it. The
 * code also reads that activity's windowWidth, userSPF and isLampBlackSceneSPF and calls its
 * fQuery().
 */
public class NewFirstPageFragment extends Fragment implements View.OnClickListener {
    private FrameLayout ll_head;
    private FrameLayout ll_today;
    private FrameLayout ll_yesterday;

    private LineChart top_line_chart;
    private BarChart top_bar_chart;

    private FrameLayout frame_1;
    private FrameLayout frame_2;

    private RelativeLayout relative_1;
    private RelativeLayout relative_2;
    private TextView tab_1;
    private TextView tab_2;
    private View line_1;
    private View line_2;

    private Button line_fanhui;
    private Button line_fanhui1;
    private EnvironmentMainActivity activity;
    /**
     * Preferences file "firstPage", holding the raw JSON of the last successful responses: "str1"
     * for totals and line-chart data, "str2" for bar-chart data.
     */
    private SharedPreferences firstSP;
    /**
     * Rebuilt with the current date on every onClick; only the t_8 and t_9 branches read it.
     */
    private TimeData timeNow;

    private TextView t_1;// 公司数
    private TextView t_2;
    private TextView t_3;//设备

    private TextView t_4;//昨日公司
    private TextView t_5;
    private TextView t_green;

    private TextView t_6;//今日公司
    private TextView t_7;
    private TextView t_grey;

    /**
     * Totals and line-chart series. It stays null until a response with state "1" parses, and
     * while it is null, tapping relative_1 requests data instead of switching tabs.
     */
    private FirstPageBean firstBean;
    /**
     * Hourly bar-chart series. It stays null until httpDo2 parses a state "1" response, and while
     * it is null, tapping relative_2 requests data instead of switching tabs.
     */
    private FirstPageBean1 firstBean1;

    private TextView t_8;//今日异常公司
    private TextView t_9;
    private TextView t_10;//昨日异常公司
    private TextView t_11;

    private boolean flag = true;

    private ImageView img_1;
    private ImageView img_2;
    /**
     * Marker views are created in initTopChart and initTopChart1; a non-null mv is how
     * setTabStatus knows the line chart has been built at least once.
     */
    private MyMarkerView mv;
    private MyMarkerView mv2;

    /**
     * Set by httpDo1 for each response: false when the cached copy is replayed, true for a network
     * result. Both chart builders read it to decide whether to animate.
     */
    private boolean isanim = true;
    /**
     * Shared by setUserVisibleHint and onResume. Whichever runs first only clears it, because
     * onCreateView has just started both requests; every later call reloads the totals.
     */
    private boolean isFirst = true;

    /**
     * 1--当前是第一项
     * 2--当前是第二项
     */
    private int status = 1;
    /**
     * Fixed once by initDefaultTime when the view is created, in unpadded year-month-day form, and
     * kept until the view is created again.
     */
    private String toStr;
    private String yesStr;

    /**
     * Pending tab switches: set when a tab is tapped before its data exists, consumed by
     * initTopChart or initTopChart1, and cleared when the request fails or its JSON cannot be
     * parsed.
     */
    private boolean doFirstChange = false;
    private boolean doSecondChange = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        activity = (EnvironmentMainActivity) getActivity();
        View parent = inflater.inflate(R.layout.fragment_first, container, false);
        // The order matters: initView must bind the TextViews and charts before initData, because
        // the cached replay in initData writes counts into them and may build the charts at once.
        initView(parent);
        initData();
        initEvent();
        return parent;
    }


    /**
     * Binds every widget and sets tab and title texts from SystemConfiguration. When getSysType()
     * is "1", it also hides production_abnormal_layout and gives its space to both chart frames.
     */
    public void initView(View parent) {
        ll_head = V.f(parent, R.id.ll_head);
        ll_today = V.f(parent, R.id.ll_today);
        ll_yesterday= V.f(parent, R.id.ll_yesterday);
        frame_1 = V.f(parent, R.id.frame_1);
        frame_2 = V.f(parent, R.id.frame_2);
        relative_1 = V.f(parent, R.id.relative_1);
        relative_2 = V.f(parent, R.id.relative_2);
        tab_1 = V.f(parent, R.id.tab_1);
        tab_2 = V.f(parent, R.id.tab_2);
        line_1 = V.f(parent, R.id.line_1);
        line_2 = V.f(parent, R.id.line_2);
        top_line_chart = V.f(parent, R.id.top_line_chart);
        top_bar_chart = V.f(parent, R.id.top_bar_chart);
        line_fanhui = V.f(parent, R.id.line_fanhui);
        line_fanhui1 = V.f(parent, R.id.line_fanhui1);
        t_green = V.f(parent, R.id.t_green);
        t_grey = V.f(parent, R.id.t_grey);
        img_1 = V.f(parent, R.id.img_1);
        img_2 = V.f(parent, R.id.img_2);
        t_1 = V.f(parent, R.id.t_1);
        t_2 = V.f(parent, R.id.t_2);
        t_3 = V.f(parent, R.id.t_3);
        t_4 = V.f(parent, R.id.t_4);
        t_5 = V.f(parent, R.id.t_5);
        t_6 = V.f(parent, R.id.t_6);
        t_7 = V.f(parent, R.id.t_7);
        t_8 = V.f(parent, R.id.t_8);
        t_9 = V.f(parent, R.id.t_9);
        t_10 = V.f(parent, R.id.t_10);
        t_11 = V.f(parent, R.id.t_11);

        TextView title_company_quantity = V.f(parent, R.id.title_company_quantity);
        TextView title_product_facility = V.f(parent, R.id.title_product_facility);
        TextView title_involve_product_facility1 = V.f(parent, R.id.title_involve_product_facility1);
        TextView title_involve_product_facility2 = V.f(parent, R.id.title_involve_product_facility2);

        TextView textView2 = V.f(parent, R.id.textView2);
        TextView textView3 = V.f(parent, R.id.textView3);
        TextView textView4 = V.f(parent, R.id.textView4);
        TextView construction_site = V.f(parent, R.id.construction_site);
        TextView construction_site_1 = V.f(parent, R.id.construction_site_1);
        TextView construction_site_2 = V.f(parent, R.id.construction_site_2);
        textView2.setText(SystemConfiguration.NewFirstPage_4());
        textView3.setText(SystemConfiguration.NewFirstPage_6());
        textView4.setText(SystemConfiguration.NewFirstPage_3());
        construction_site_1.setText(SystemConfiguration.NewFirstPage_11());
        construction_site_2.setText(SystemConfiguration.NewFirstPage_12());
        construction_site.setText(SystemConfiguration.NewFirstPage_10());

        View production_abnormal_layout = V.f(parent, R.id.production_abnormal_layout);
        tab_1.setText(SystemConfiguration.NewFirstPage_8());
        tab_2.setText(SystemConfiguration.NewFirstPage_9());


        title_company_quantity.setText(SystemConfiguration.NewFirstPage_1());    //公司数量
        title_product_facility.setText(SystemConfiguration.NewFirstPage_2());
        title_involve_product_facility1.setText(SystemConfiguration.NewFirstPage_5());
        title_involve_product_facility2.setText(SystemConfiguration.NewFirstPage_7());


        // Heights are measured before the layout is hidden. Each frame grows by the tab block's
        // height minus 45dp; for example, a 600px frame and a 150px tab block at density 3 (45dp =
        // 135px) give 615px.
        if (SystemConfiguration.getSysType().equals("1")) {
            int tab_height = getViewHeight(production_abnormal_layout);
            int frame1_height = getViewHeight(frame_1);
            int frame2_height = getViewHeight(frame_2);
            production_abnormal_layout.setVisibility(View.GONE);
            // These params are LinearLayout.LayoutParams, so frame_1 and frame_2 must sit directly
            // inside a LinearLayout.
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (frame1_height + tab_height) - DensityUtil.dip2px(45));
            frame_1.setLayoutParams(param1);
            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (frame2_height + tab_height) - DensityUtil.dip2px(45));
            frame_2.setLayoutParams(param2);
        }

    }

    /**
     * Measures with UNSPECIFIED on both axes, so the result is the view's desired height with no
     * parent limit, which works before any layout pass has happened.
     */
    private int getViewHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * Builds the unpadded today and yesterday date strings used by the ll_today and ll_yesterday
     * clicks, and the short month-day labels under them.
     */
    private void initDefaultTime() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        TimeData data = new TimeData();
        data.setYear(year + "");
        data.setMonth(month + "");
        data.setDay(day + "");
        // Setting the day to day - 1 relies on Calendar's default lenient mode: on the first of a
        // month, day 0 rolls to the last day of the previous month, and the year rolls back in
        // January.
        calendar.set(year, month - 1, day - 1);
        int month1 = calendar.get(Calendar.MONTH) + 1;
        int year1 = calendar.get(Calendar.YEAR);
        int day1 = calendar.get(Calendar.DAY_OF_MONTH);
        TimeData data1 = new TimeData();
        data1.setYear(year1 + "");
        data1.setMonth(month1 + "");
        data1.setDay(day1 + "");
        // These strings are not zero-padded, unlike the dates onClick builds, which pass through
        // CommonMethod.addZero.
        yesStr = data1.getYear() + "-" + data1.getMonth() + "-" + data1.getDay();
        toStr = data.getYear() + "-" + data.getMonth() + "-" + data.getDay();
        t_green.setText("今日 " + data.getMonth() + "-" + data.getDay());
        t_grey.setText("昨日" + data1.getMonth() + "-" + data1.getDay());
    }

    /**
     * Replays cached responses so the page fills at once without animation, then fires both
     * network requests, whose callbacks redraw with animation.
     */
    public void initData() {
        firstSP = activity.getSharedPreferences("firstPage", Activity.MODE_PRIVATE);
        String s = firstSP.getString("str1", "");
        // getString has a default of "", so the string is never null. On first launch the empty
        // string fails JSON parsing inside httpDo1, where the exception is caught and firstBean
        // stays null.
        if (s != null)
            httpDo1(s, false);

        String s1 = firstSP.getString("str2", "");
        if (s1 != null)
            httpDo2(s1);

        initDefaultTime();
        // The two requests are independent; either callback may arrive first, and each touches
        // only its own bean and chart.
        getPowerData();
        getPower1Data();
    }

    public void initEvent() {
        ll_head.setOnClickListener(this);
        ll_yesterday.setOnClickListener(this);
        ll_today.setOnClickListener(this);
        relative_1.setOnClickListener(this);
        relative_2.setOnClickListener(this);
        t_8.setOnClickListener(this);
        t_9.setOnClickListener(this);
        t_10.setOnClickListener(this);
        t_11.setOnClickListener(this);
        // Returning false lets the chart still handle the gesture. initLineChart later installs
        // its own touch listener on this chart, and because a View holds only one OnTouchListener,
        // that listener replaces this one.
        top_line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                flag = true;
                return false;
            }
        });
    }

    /**
     * Only the totals and line-chart request is repeated on later visibility; the bar data is
     * loaded once per view creation or on a tab tap while firstBean1 is null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirst)
                isFirst = false;
            else
                getPowerData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst)
            isFirst = false;
        else
            getPowerData();
    }


    /**
     * Updates the tab styling and frame visibility and records the choice in status. Choosing tab
     * 1 rebuilds the line chart only once mv exists; choosing tab 2 always rebuilds the bar chart,
     * so firstBean1 must already be non-null.
     */
    public void setTabStatus(int s) {
        if (s == 1) {
            relative_1.setBackgroundColor(0xffffffff);
            relative_2.setBackgroundColor(0xfff6f6f6);
            tab_1.setTextColor(0xff58abf3);
            tab_2.setTextColor(0xffd8d8d8);
            line_1.setBackgroundColor(0xff58abf3);
            line_2.setBackgroundColor(0xffd7d7d7);
            img_1.setImageResource(R.mipmap.blue_l);
            img_2.setImageResource(R.mipmap.grey_h);
            status = 1;
            frame_1.setVisibility(View.VISIBLE);
            frame_2.setVisibility(View.GONE);
            // mv is null until initTopChart has run, so an early call only restyles the tabs and
            // does not touch the line chart.
            if (mv != null) initLineChart(top_line_chart);
        } else {
            relative_2.setBackgroundColor(0xffffffff);
            relative_1.setBackgroundColor(0xfff6f6f6);
            tab_2.setTextColor(0xff58abf3);
            tab_1.setTextColor(0xffd8d8d8);
            line_2.setBackgroundColor(0xff58abf3);
            line_1.setBackgroundColor(0xffd7d7d7);
            img_1.setImageResource(R.mipmap.grey_l);
            img_2.setImageResource(R.mipmap.blue_h);
            status = 2;
            frame_1.setVisibility(View.GONE);
            frame_2.setVisibility(View.VISIBLE);
            // initBarData dereferences firstBean1, so callers reach this branch only after httpDo2
            // has set it.
            initBarChart(top_bar_chart);
        }
    }

    @Override
    public void onClick(View view) {
        // Today's and yesterday's dates are recomputed on each click, so t_8 to t_11 always use
        // the click-time date. ll_today and ll_yesterday use the strings fixed at view creation.
        Calendar car = Calendar.getInstance();
        int year = car.get(Calendar.YEAR);
        int month = car.get(Calendar.MONTH) + 1;
        int day = car.get(Calendar.DAY_OF_MONTH);

        timeNow = new TimeData();
        timeNow.setYear(year + "");
        timeNow.setMonth(CommonMethod.addZero(month + ""));
        timeNow.setDay(CommonMethod.addZero(day + ""));
        Calendar yesCal = Calendar.getInstance();
        yesCal.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar.add moves across month and year boundaries, so the first day of a month yields
        // the last day of the previous month.
        String yesDate = yesCal.get(Calendar.YEAR) + "-" + CommonMethod.addZero((yesCal.get(Calendar.MONTH) + 1) + "") + "-" + CommonMethod.addZero(yesCal.get(Calendar.DAY_OF_MONTH) + "");


        switch (view.getId()) {
            case R.id.ll_head:
                Intent intent = new Intent();
                intent.setClass(getContext(), CompanyAndDeviceStatisticsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_today:
                intent = new Intent();
                intent.setClass(getContext(), ExceptionListActivity.class);
                intent.putExtra("dt", toStr);
                intent.putExtra("type","0");
                intent.putExtra("id",((EnvironmentMainActivity) activity).userSPF.getString("uid", ""));
                startActivity(intent);
                break;
            case R.id.ll_yesterday:
                intent = new Intent();
                intent.setClass(getContext(), ExceptionListActivity.class);
                intent.putExtra("dt", yesStr);
                intent.putExtra("type","0");
                intent.putExtra("id",((EnvironmentMainActivity) activity).userSPF.getString("uid", ""));
                startActivity(intent);
                break;
            // If the data is missing, the tap is remembered and a request is made; initTopChart
            // performs the switch when the response arrives, and the error callback drops the
            // pending switch.
            case R.id.relative_1:
                if (firstBean != null)
                    setTabStatus(1);
                else {
                    doFirstChange = true;
                    getPowerData();
                }
                break;
            // Same pattern for the bar tab: the switch happens at once if firstBean1 exists,
            // otherwise after getPower1Data succeeds.
            case R.id.relative_2:
                if (firstBean1 != null)
                    setTabStatus(2);
                else {
                    doSecondChange = true;
                    getPower1Data();
                }
                break;
            // t_10 and t_11 send type "2" and "3" with yesterday's padded date; t_8 and t_9 send
            // the same two types with today's padded date.
            case R.id.t_10:  //昨日异常公司
                Intent aIntent1 = new Intent();
                aIntent1.putExtra("type", "2");
                aIntent1.setClass(activity, ExceptionCompanyInfoActivity.class);
                aIntent1.putExtra("id", ((EnvironmentMainActivity) activity).userSPF.getString("uid", ""));
                aIntent1.putExtra("date", yesDate);
                startActivity(aIntent1);
                break;
            case R.id.t_11:
                aIntent1 = new Intent();
                aIntent1.putExtra("type", "3");
                aIntent1.setClass(activity, ExceptionCompanyInfoActivity.class);
                aIntent1.putExtra("id", ((EnvironmentMainActivity) activity).userSPF.getString("uid", ""));
                aIntent1.putExtra("date", yesDate);
                startActivity(aIntent1);
                break;
            case R.id.t_8:  //今日异常公司
                aIntent1 = new Intent();
                aIntent1.putExtra("type", "2");
                aIntent1.setClass(activity, ExceptionCompanyInfoActivity.class);
                aIntent1.putExtra("id", ((EnvironmentMainActivity) activity).userSPF.getString("uid", ""));
                aIntent1.putExtra("date", timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
                startActivity(aIntent1);
                break;
            case R.id.t_9:
                aIntent1 = new Intent();
                aIntent1.putExtra("type", "3");
                aIntent1.setClass(activity, ExceptionCompanyInfoActivity.class);
                aIntent1.putExtra("id", ((EnvironmentMainActivity) activity).userSPF.getString("uid", ""));
                aIntent1.putExtra("date", timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
                startActivity(aIntent1);
                break;
        }
    }

    private void initTopChart() {
        // A new marker is created on every call, because each successful totals response runs this
        // method again.
        mv = new MyMarkerView(activity, R.layout.custom_marker_view);
        addlineClickListener(top_line_chart);
        initLineChart(top_line_chart);
        // Switching to tab 1 here calls initLineChart a second time, now that mv is set.
        if (doFirstChange) {
            setTabStatus(1);
            doFirstChange = false;
        }
    }

    private void initTopChart1() {
        // Mirrors initTopChart for the bar chart, using mv2 and the doSecondChange flag.
        mv2 = new MyMarkerView(activity, R.layout.custom_marker_view);
        addBarClickListener(top_bar_chart);
        initBarChart(top_bar_chart);
        if (doSecondChange) {
            setTabStatus(2);
            doSecondChange = false;
        }
    }

    /**
     * 柱状图
     */
    private void initBarChart(BarChart barChart) {
        // Configures the bar chart's look, axes, marker and zoom-reset button, then fills it with
        // initBarData. It is called after each bar response and on each switch to tab 2.
        barChart.setDescription("");
        barChart.setPinchZoom(false);
        barChart.setNoDataTextDescription("暂无数据..");
        barChart.setDrawBarShadow(false);

        barChart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        barChart.getAxisRight().enableGridDashedLine(10f, 10f, 0f);
        barChart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        barChart.setGridBackgroundColor(activity.getResources().getColor(R.color.transparent));
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(true);
        barChart.getXAxis().setAxisLineColor(activity.getResources().getColor(R.color.pointpower5));
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);// 轴在底部位置
        barChart.getXAxis().setDrawGridLines(false);// 网格


        YAxis leftAxis = barChart.getAxisLeft();
        // In MPAndroidChart this leaves 15 percent headroom above the tallest bar on the left
        // axis.
        leftAxis.setSpaceTop(15f);// 顶部偏移
        leftAxis.setAxisLineColor(activity.getResources().getColor(R.color.pointpower5));

        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        YAxis rightAxis = barChart.getAxisRight();
        Legend l = barChart.getLegend();
        l.setEnabled(false);
        barChart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return "" + CommonMethod.changeDL(String.valueOf(value));
            }
        });
        // Only the left axis is shown, and only horizontal zoom is allowed.
        barChart.getAxisRight().setEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setMarkerView(mv2);
        // Chooses the marker layout from the touch position: left of the centre band gives 0,
        // inside a 60px band around half of windowWidth gives 1, right of it gives 2. With
        // windowWidth 1080 the band is 510 to 570, so x = 300 gives 0. A touch exactly on a band
        // edge leaves the previous value.
        barChart.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                if (x < activity.windowWidth / 2 - 30) {
                    mv2.markerType = 0;
                }
                if (x > activity.windowWidth / 2 - 30 &&
                        x < activity.windowWidth / 2 + 30) {
                    mv2.markerType = 1;
                }
                if (x > activity.windowWidth / 2 + 30) {
                    mv2.markerType = 2;
                }

                return false;
            }
        });
        // The old data is cleared before the gesture listener, reset button and new data are set,
        // so a rebuild never mixes old and new bars.
        barChart.clear();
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
                //若图表放大之后，显示出按钮，提供“返回”功能
                line_fanhui1.setVisibility(View.VISIBLE);
                // The reset button appears after any pinch or zoom, with its background alpha at
                // 200 of 255.
                line_fanhui1.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });
        // Resets the bar chart to its left edge and full zoom, then hides the button again until
        // the next zoom.
        line_fanhui1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                top_bar_chart.moveViewToX(0);
                top_bar_chart.fitScreen();
                line_fanhui1.setVisibility(View.GONE);
            }
        });
        CommonMethod.initChart(barChart);

        // The animation runs only for network results, not for the cached replay at creation.
        if (isanim)
            barChart.animateXY(500, 500);
        initBarData(barChart);
    }

    /**
     * Builds 24 hourly x labels and one bar entry per usable hourly value in firstBean1's today
     * and yesterday lists, then installs them as two grouped data sets.
     */
    private void initBarData(BarChart barChart) {
        barChart.resetTracking();
        ArrayList<String> xVals = new ArrayList<>();
        // The labels run "0:00" to "23:00", unpadded; each entry's x index is its position in the
        // source list.
        for (int i = 0; i < 24; i++) {
            xVals.add(i + ":00");
        }
        barChart.getAxisLeft().resetAxisMaxValue();
        barChart.getAxisLeft().resetAxisMinValue();
        // When every count is below 3, the axis top is fixed at 3 so small counts do not stretch
        // to the full height. For example, a largest value of 1 still gives an axis up to 3.
        if(getMaxValue()<3)
            barChart.getAxisLeft().setAxisMaxValue(3);
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        // httpDo2 already replaces null lists, so these checks guard only beans that did not come
        // through it.
        if (firstBean1.getTodayPollConRunCntList() == null)
            firstBean1.setTodayPollConRunCntList(new ArrayList<String>());
        if (firstBean1.getYesterdayPollConRunCntList()== null)
            firstBean1.setYesterdayPollConRunCntList(new ArrayList<String>());
        for (int i = 0; i < firstBean1.getTodayPollConRunCntList().size(); i++) {
            // Null and "-" cells are skipped but their index is kept, which leaves a gap at that
            // hour. Any other text must parse as a float, because Float.valueOf is not guarded.
            if(firstBean1.getTodayPollConRunCntList()==null||firstBean1.getTodayPollConRunCntList().size()<=i||firstBean1.getTodayPollConRunCntList().get(i)==null||firstBean1.getTodayPollConRunCntList().get(i).equals("-"))
                continue;
            float val = Float.valueOf(firstBean1.getTodayPollConRunCntList().get(i));
            BarEntry entry1 = new BarEntry(val, i);
            yVals1.add(entry1);
        }
        for (int i = 0; i < firstBean1.getYesterdayPollConRunCntList().size(); i++) {
            if(firstBean1.getYesterdayPollConRunCntList()==null||firstBean1.getYesterdayPollConRunCntList().size()<=i||firstBean1.getYesterdayPollConRunCntList().get(i)==null||firstBean1.getYesterdayPollConRunCntList().get(i).equals("-"))
                continue;
            float val = Float.valueOf(firstBean1.getYesterdayPollConRunCntList().get(i));
            BarEntry entry2 = new BarEntry(val, i);
            yVals2.add(entry2);
        }
        // Today's values use colour line_hb456 and yesterday's use line_sc, the same pairing as in
        // the line chart. The yesterday set is added first, so it draws first in each group.
        BarDataSet set1, set2;
        set2 = new BarDataSet(yVals1, "昨日");
        set2.setDrawValues(false);
        set2.setColor(activity.getResources().getColor(R.color.line_hb456));
        set1 = new BarDataSet(yVals2, "今日");
        set1.setDrawValues(false);
        set1.setColor(activity.getResources().getColor(R.color.line_sc));

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        // Zero bar space makes the two bars of an hour touch, while the group space of 60
        // separates the hours.
        set2.setBarSpacePercent(0);
        set1.setBarSpacePercent(0);
        dataSets.add(set1);
        dataSets.add(set2);
        BarData data = new BarData(xVals, dataSets);
        data.setGroupSpace(60f);
        barChart.setData(data);
        // 刷新图表
        barChart.invalidate();
    }

    /**
     * Returns the largest integer value across both hourly lists. Cells that do not parse as an
     * int, such as "-" or "2.5", print a stack trace and count as 0. Empty lists give 0.
     */
    public int getMaxValue() {
        int max = 0;
        for (int i = 0; i < firstBean1.getTodayPollConRunCntList().size(); i++) {
            int value = 0;
            try {
                value = Integer.parseInt(firstBean1.getTodayPollConRunCntList().get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (value > max)
                max = value;
        }
        for (int i = 0; i < firstBean1.getYesterdayPollConRunCntList().size(); i++) {
            int value = 0;
            try {
                value = Integer.parseInt(firstBean1.getYesterdayPollConRunCntList().get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (value > max)
                max = value;
        }
        return max;
    }

    /**
     * Fills the bar marker with the tapped hour and both days' counts at that index. A missing or
     * null value shows as "-处", so tapping an hour with no data still gives a full label.
     */
    private void addBarClickListener(BarChart chart) {
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int dataSetIndex, Highlight h) {
                String s;
                String s1;
                if(firstBean1.getTodayPollConRunCntList()== null || firstBean1.getTodayPollConRunCntList().size()<=entry.getXIndex()||firstBean1.getTodayPollConRunCntList().get(entry.getXIndex())==null)
                    s = "-处";
                else
                    s = firstBean1.getTodayPollConRunCntList().get(entry.getXIndex())+"处";

                if(firstBean1.getYesterdayPollConRunCntList()== null || firstBean1.getYesterdayPollConRunCntList().size()<=entry.getXIndex()||firstBean1.getYesterdayPollConRunCntList().get(entry.getXIndex())==null)
                    s1 = "-处";
                else
                    s1 = firstBean1.getYesterdayPollConRunCntList().get(entry.getXIndex())+"处";

                // For example, tapping x index 9 gives the text "9:00", followed by today's and
                // yesterday's counts.
                String s2 = entry.getXIndex()+":00";
                String date2 = s2 + "\n今天:" + s + "\n昨天:" + s1;
                mv2.setDate(date2);
                mv2.refreshContent(entry, h);

            }

            @Override
            public void onNothingSelected() {
            }
        });
    }



    /**
     * Fills the line marker with the tapped quarter-hour label and both days' load values. It
     * reads the company lists when status is 1 and the pollution-source lists otherwise.
     */
    private void addlineClickListener(LineChart chart) {
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int dataSetIndex, Highlight highlight) {
                DecimalFormat df = new DecimalFormat("###.0");
                List<String> trr1;
                List<String> trr2;
                if(status==1){
                    trr1 = firstBean.getTodayCompList();
                    trr2 = firstBean.getYesterdayCompList();
                }else {
                    trr1 = firstBean.getTodayPollSrcList();
                    trr2 = firstBean.getYesterdayPollSrcList();
                }
                String s2;
                String s1;
                // An index past the end of a list or a null cell shows "-" instead of throwing.
                if(trr1== null||trr1.size()<=entry.getXIndex()||trr1.get(entry.getXIndex())==null)
                    s2= "-";
                else
                    s2="" + trr1.get(entry.getXIndex());
                if(trr2== null||trr2.size()<=entry.getXIndex() || trr2.get(entry.getXIndex())==null)
                    s1 = "-";
                else
                    s1="" + trr2.get(entry.getXIndex());

                // xtVals must already hold the 96 labels built by initTopLineData; the x index
                // maps directly to a quarter-hour label.
                String date2 = xtVals.get(entry.getXIndex()) + "\n今日负荷:" +s2 + "kW\n昨日负荷:"  + s1+"kW";
                mv.setDate(date2);
                mv.refreshContent(entry, highlight);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }


    /**
     * 折线图
     *
     * @param line_chart
     */
    private void initLineChart(LineChart line_chart) {
        // Configures the line chart's look, axes, zoom reset and marker, then loads data with
        // initTopLineData. It runs on every totals response and on each switch to tab 1 after the
        // first build.
        line_chart.setDescription("");
        line_chart.setNoDataTextDescription("暂无数据..");
        line_chart.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        line_chart.setGridBackgroundColor(activity.getResources().getColor(R.color.transparent));
        line_chart.setDrawGridBackground(false);
        line_chart.setDrawBorders(true);// 是否在折线图上添加边框
        // Forcing exactly 4 labels spreads the y labels evenly between the axis limits instead of
        // rounding to nice steps.
        line_chart.getAxisLeft().setLabelCount(4, true);
        line_chart.getAxisRight().setLabelCount(4, true);
        line_chart.setBorderColor(R.color.grayLine);

        // Resetting the limits lets each rebuild fit the new data rather than a range left from an
        // earlier call.
        line_chart.getAxisLeft().resetAxisMinValue();
        line_chart.getAxisLeft().resetAxisMaxValue();

        line_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, YAxis yAxis) {
                // Labels are truncated, not rounded, so 12.7 shows as "12".
                return String.valueOf((int) v);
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

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                //若图表放大之后，显示出按钮，提供“返回”功能
                line_fanhui.setVisibility(View.VISIBLE);
                line_fanhui.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }

        });
        // Scrolls back to the left edge and undoes zoom, then hides the button until the next
        // scale gesture.
        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                line_chart.moveViewToX(0);
                line_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }

        });

        // XY轴的设置
        line_chart.getAxisLeft().setDrawAxisLine(true);
        line_chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        line_chart.getAxisLeft().setAxisLineColor(R.color.grayLine);
        line_chart.getAxisLeft().setGridColor(R.color.grayLine);
        line_chart.getAxisLeft().setDrawGridLines(true);
        line_chart.getAxisRight().setEnabled(false);
        line_chart.getAxisRight().setDrawAxisLine(true);
        line_chart.getAxisRight().setDrawGridLines(true);
        line_chart.getXAxis().setDrawAxisLine(true);
        line_chart.getXAxis().setDrawGridLines(true);
        line_chart.getXAxis().setGridColor(R.color.grayLine);
        line_chart.setTouchEnabled(true);

        line_chart.setDragEnabled(true);

        line_chart.setScaleEnabled(true);
        // Only horizontal zoom and drag are allowed, so the y range always covers the full day's
        // values.
        line_chart.setScaleYEnabled(false);
        line_chart.setPinchZoom(false);
        Legend l = line_chart.getLegend();
        l.setEnabled(false);
        //X轴设置显示位置在底部
        line_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        ToolsCommonMethod.initChart(line_chart);
        // The chart is cleared before animating, and the new data is set in initTopLineData
        // afterwards.
        line_chart.clear();
        if (isanim)
            line_chart.animateXY(500, 500);
        line_chart.setMarkerView(mv);
        // Same three-zone marker choice as in the bar chart, written to mv.
        line_chart.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                if (x < activity.windowWidth / 2 - 30) {
                    mv.markerType = 0;
                }
                if (x > activity.windowWidth / 2 - 30 &&
                        x < activity.windowWidth / 2 + 30) {
                    mv.markerType = 1;
                }
                if (x > activity.windowWidth / 2 + 30) {
                    mv.markerType = 2;
                }

                return false;
            }
        });
        initTopLineData(line_chart);
    }


    /**
     * The 96 x labels of the line chart, rebuilt on each call to initTopLineData and read by the
     * line chart's value-selected listener.
     */
    private ArrayList<String> xtVals;

    /**
     * Hands both company lists to CommonMethod.initChartDate2 with their colours, yesterday's
     * first and then today's, builds the quarter-hour x labels, and installs the result.
     */
    private void initTopLineData(LineChart line_chart) {
        line_chart.resetTracking();
        line_chart.getAxisLeft().resetAxisMaxValue();
        line_chart.getAxisLeft().resetAxisMinValue();
        ArrayList<LineDataSet> dataSets = new ArrayList<>();

        int hb;
        int sc;

        List<String> todayList = firstBean.getTodayCompList();
        List<String> todayList2 = firstBean.getYesterdayCompList();

        hb = activity.getResources().getColor(R.color.line_hb456);
        sc = activity.getResources().getColor(R.color.line_sc);
        CommonMethod.initChartDate2(activity, dataSets, todayList2, sc);
        CommonMethod.initChartDate2(activity, dataSets, todayList, hb);

        // 每小时四个刻度：00、15、30、45
        xtVals = new ArrayList<>();
        xtVals.clear();
        String timemnute = "00";
        // There are four labels per hour across 24 hours, 96 in all, with unpadded hours. Index 37
        // is hour 37 / 4 = 9 and slot 37 % 4 = 1, giving "9:15".
        for (int i = 0; i < 24; i++) {
            for (int j = 0; j < 4; j++) {
                switch (j) {
                    case 0:
                        timemnute = "00";
                        break;
                    case 1:
                        timemnute = "15";
                        break;
                    case 2:
                        timemnute = "30";
                        break;
                    case 3:
                        timemnute = "45";
                        break;
                }
                String Recorddatetime = i + ":" + timemnute;
                xtVals.add(Recorddatetime);
            }
        }

        // The series are expected to align with these 96 labels by index; the marker lookup relies
        // on that same mapping.
        line_chart.setData(new LineData(xtVals, dataSets));
        line_chart.invalidate();

    }

    private void initBtm() {
        initTitle();
    }

    private void initTitle() {
    }

    /**
     * Requests the totals and line data with caching on and no loading dialog. Success stores the
     * raw JSON and re-renders with animation; failure cancels a pending tab-1 switch.
     */
    private void getPowerData() {
        activity.fQuery().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<>();
                params.put("modal", "hbPlusAdaptation3");
                params.put("action", "getTotalInfo");
                boolean isLampBlackScene = activity.isLampBlackSceneSPF.getBoolean("isLampBlackScene", false);
                // The function id comes from SystemConfiguration, so what the server returns
                // depends on the configured system.
                params.put("fuctionId", SystemConfiguration.OverallMonitoringCode());
                return params;
            }
        }).setNeedCache(true).setNeedLoading(false).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String result, boolean isFromCache) {
                Log.e("NewFirstPage", "getTotalInfo=" + result);
                // The response is saved under "str1" before parsing, so the next onCreateView
                // replays this exact response, even one that httpDo1 cannot use.
                firstSP.edit().putString("str1", result).commit();
                httpDo1(result, true);
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
                doFirstChange = false;
            }
        }).toQuery();
    }

    /**
     * Parses a totals response and, when "state" is "1", copies each non-empty count into its
     * TextView and builds the line chart. Empty or missing counts leave the previous text in
     * place.
     */
    private void httpDo1(String result, boolean animate) {
        try {
            JSONObject obj = new JSONObject(result);
            // A missing "state" or "result" key, or any text that is not JSON, throws
            // JSONException. That exception is caught below, and firstBean keeps its previous
            // value.
            if (obj.get("state").toString().equals("1")) {
                JSONObject json = obj.getJSONObject("result");
                firstBean = BaseActivity.gson.fromJson(json.toString(), FirstPageBean.class);
                // Null hourly lists are replaced with empty lists so later size() calls do not
                // fail.
                if (firstBean.getTodayPollConRunCntList() == null)
                    firstBean.setTodayPollConRunCntList(new ArrayList<String>());
                if (firstBean.getYesterdayPollConRunCntList() == null)
                    firstBean.setYesterdayPollConRunCntList(new ArrayList<String>());
                if (firstBean.getCompCnt() != null && firstBean.getCompCnt().length() > 0)
                    t_1.setText(firstBean.getCompCnt());
                if (firstBean.getPollSrcCnt() != null && firstBean.getPollSrcCnt().length() > 0)
                    t_2.setText(firstBean.getPollSrcCnt());
                if (firstBean.getDeviceCnt() != null && firstBean.getDeviceCnt().length() > 0)
                    t_3.setText(firstBean.getDeviceCnt());
                if (firstBean.getYesterdayCompCnt() != null && firstBean.getYesterdayCompCnt().length() > 0)
                    t_4.setText(firstBean.getYesterdayCompCnt());
                if (firstBean.getYesterdayPollSrcCnt() != null && firstBean.getYesterdayPollSrcCnt().length() > 0)
                    t_5.setText(firstBean.getYesterdayPollSrcCnt());
                if (firstBean.getTodayCompCnt() != null && firstBean.getTodayCompCnt().length() > 0) {
                    t_6.setText(firstBean.getTodayCompCnt());
                }
                if (firstBean.getTodayPollSrcCnt() != null && firstBean.getTodayPollSrcCnt().length() > 0)
                    t_7.setText(firstBean.getTodayPollSrcCnt());
                if (firstBean.getNowprocom() != null && firstBean.getNowprocom().length() > 0)
                    t_8.setText(firstBean.getNowprocom());
                if (firstBean.getNowpronocom() != null && firstBean.getNowpronocom().length() > 0)
                    t_9.setText(firstBean.getNowpronocom());
                if (firstBean.getLastprocom() != null && firstBean.getLastprocom().length() > 0)
                    t_10.setText(firstBean.getLastprocom());
                if (firstBean.getLastpronocom() != null && firstBean.getLastpronocom().length() > 0)
                    t_11.setText(firstBean.getLastpronocom());
                // A cached replay passes false and a network result passes true, so only fresh
                // data animates.
                if (animate)
                    isanim = true;
                else
                    isanim = false;
                // The line chart is built only when both company lists are present. Otherwise any
                // pending tab-1 switch stays set until a later response has both lists.
                if (firstBean.getTodayCompList() != null && firstBean.getYesterdayCompList() != null) {
                    initTopChart();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure also cancels a pending tab-1 switch, so a later successful response
            // will not change tabs on its own.
            doFirstChange = false;
        }
    }


    /**
     * Requests the hourly bar data with caching on and no loading dialog. Success stores the raw
     * JSON under "str2" and re-renders; failure cancels a pending tab-2 switch.
     */
    private void getPower1Data() {
        activity.fQuery().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<>();
                params.put("modal", "hbPlusAdaptation3");
                params.put("action", "getPollConRunCntList");
                return params;
            }
        }).setNeedCache(true).setNeedLoading(false).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String result, boolean isFromCache) {
                Log.e("NewFirstPage", "getTotalInfo=" + result);
                // The response is saved before parsing, so the next view creation replays it first
                // in initData.
                firstSP.edit().putString("str2", result).commit();
                httpDo2(result);
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
                doSecondChange = false;
            }
        }).toQuery();
    }

    /**
     * Parses a bar-data response and, when "state" is "1", replaces firstBean1, gives it empty
     * lists in place of null ones and rebuilds the bar chart. A failed parse keeps the old bean.
     */
    private void httpDo2(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.get("state").toString().equals("1")) {
                JSONObject json = obj.getJSONObject("result");
                firstBean1 = BaseActivity.gson.fromJson(json.toString(), FirstPageBean1.class);
                if (firstBean1.getYesterdayPollConRunCntList() == null)
                    firstBean1.setYesterdayPollConRunCntList(new ArrayList<String>());
                if (firstBean1.getTodayPollConRunCntList() == null)
                    firstBean1.setTodayPollConRunCntList(new ArrayList<String>());
                // The rebuild runs even when the bar tab is hidden, so the chart is ready when the
                // tab is shown; it also carries out any pending tab-2 switch.
                initTopChart1();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Clearing the flag means a tab-2 tap that failed to load does not switch tabs when
            // later data arrives.
            doSecondChange = false;
        }
    }
}
