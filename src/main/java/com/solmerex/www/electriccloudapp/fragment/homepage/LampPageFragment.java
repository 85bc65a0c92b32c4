/*
 * Shows a dashboard page with count fields, a line chart comparing today's and yesterday's
 * quarter-hour values, and a bar chart comparing today's and yesterday's hourly run counts, with
 * two tabs that switch between the charts. On creation it first renders the last responses saved
 * in the "firstPage" SharedPreferences without animation, then sends two requests whose results
 * are saved back and rendered again with animation. httpDo1 fills firstBean and the text views and
 * builds the line chart; httpDo2 fills firstBean1 and builds the bar chart. A tab tapped before
 * its data exists sets doFirstChange or doSecondChange, and the matching initTopChart method
 * switches the tab once the data arrives. Taps on counts and panels open list or statistics
 * screens, passing today's or yesterday's date.
 */
package com.solmerex.www.electriccloudapp.fragment.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import com.solmerex.www.electriccloudapp.acty.center.ExceptionCompanyInfoActivity;
import com.solmerex.www.electriccloudapp.acty.modules.ExceptionListActivity;
import com.solmerex.www.electriccloudapp.entity.FirstPageBean;
import com.solmerex.www.electriccloudapp.entity.FirstPageBean1;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.fumesystem.purifierstatistics.PurifierStatisticsActivity;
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
 * Fragment that also serves as the click listener for its panels and count fields; every chart and
 * request step reaches the host through the activity field.
 */
public class LampPageFragment extends Fragment implements View.OnClickListener {

    /**
     * Host cast at creation and used for resources, preferences, queries, windowWidth and userSPF,
     * so the fragment must be attached to an EnvironmentMainActivity or onCreateView throws
     * ClassCastException.
     */
    private EnvironmentMainActivity activity;

    private TextView tab_1, tab_2;
    private LineChart top_line_chart;
    private BarChart top_bar_chart;
    private View line_1, line_2;
    private RelativeLayout relative_1, relative_2;
    private Button line_fanhui;
    private Button line_fanhui1;
    private FrameLayout frame_1, frame_2;
    private FrameLayout ll_head;
    private FrameLayout ll_today;
    private FrameLayout ll_yesterday;
    private LinearLayout new_layout;

    /**
     * Parsed getTotalInfo result; null until httpDo1 succeeds, and relative_1 only switches tabs
     * directly once it is set.
     */
    private FirstPageBean firstBean;

    /**
     * Parsed getPollConRunCntList result; httpDo2 makes both run-count lists non-null before any
     * chart code reads them.
     */
    private FirstPageBean1 firstBean1;

    private TextView t_green, t_grey;

    private ImageView img_1, img_2;

    private boolean flag = true;
    /**
     * Line chart marker, created in initTopChart; setTabStatus uses its null state to tell whether
     * the line chart has been built yet.
     */
    private MyMarkerView mv;
    /**
     * Bar chart marker, replaced by a new instance on each initTopChart1 call.
     */
    private MyMarkerView mv2;

    /**
     * Whether chart builds animate; httpDo1 sets it false for cached data and true for network
     * data, and the bar chart uses whatever value httpDo1 last left.
     */
    private boolean isanim = true;

    /**
     * t_1 to t_7 show counts from firstBean and are filled by httpDo1 only when the matching field
     * is non-empty.
     */
    private TextView t_1;
    private TextView t_2;
    private TextView t_3;
    private TextView t_4;
    private TextView t_5;
    private TextView t_6;
    private TextView t_7;
    /**
     * t_8 to t_11 are also clickable and open company exception lists, t_8 and t_9 for today and
     * t_10 and t_11 for yesterday.
     */
    private TextView t_8;
    private TextView t_9;
    private TextView t_10;
    private TextView t_11;

    /**
     * Four further counts from firstBean, written by httpDo1 under the same non-empty rule.
     */
    private TextView lamp_tv_1, lamp_tv_2, lamp_tv_3, lamp_tv_4;

    /**
     * Shared by setUserVisibleHint and onResume: whichever runs first only clears it, because
     * onCreateView has already started the requests, and every later call refreshes getPowerData.
     */
    private boolean isFirst = true;

    /**
     * Current tab, 1 or 2; the line chart's selection listener reads it to choose which pair of
     * lists to show.
     */
    private int status = 1;

    /**
     * Pending tab switches requested before the data was loaded; set in onClick, consumed by
     * initTopChart or initTopChart1, and cleared on request or parse errors.
     */
    private boolean doFirstChange = false;
    private boolean doSecondChange = false;

    /**
     * Cache of the raw responses under keys str1 and str2, read in initData and rewritten on every
     * successful request.
     */
    private SharedPreferences firstSP;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (EnvironmentMainActivity) getActivity();

        View v = inflater.inflate(R.layout.fragment_lamp_first, container, false);

        // initView must run before initData, because cached results are written into the views at
        // once; initEvent runs last, after all views are bound.
        initView(v);
        initData();
        initEvent();
        return v;
    }

    /**
     * Binds every view and sets the label texts from SystemConfiguration; when getSysType is "1"
     * both chart frames are made taller by the height of production_abnormal_layout less 45dp.
     */
    public void initView(View v){
        ll_head = (FrameLayout) V.f(v, R.id.ll_head);
        ll_today = (FrameLayout) V.f(v, R.id.ll_today);
        ll_yesterday = (FrameLayout) V.f(v, R.id.ll_yesterday);

        frame_1 = (FrameLayout) V.f(v, R.id.frame_1);
        frame_2 = (FrameLayout) V.f(v, R.id.frame_2);
        relative_1 = V.f(v, R.id.relative_1);
        relative_2 = V.f(v, R.id.relative_2);

        new_layout = V.f(v,R.id.new_layout);

        tab_1 = V.f(v, R.id.tab_1);
        tab_2 = V.f(v, R.id.tab_2);
        line_1 = V.f(v, R.id.line_1);
        line_2 = V.f(v, R.id.line_2);
        top_line_chart = (LineChart) V.f(v, R.id.top_line_chart);
        top_bar_chart = (BarChart) V.f(v, R.id.top_bar_chart);
        line_fanhui = (Button) V.f(v, R.id.line_fanhui);
        line_fanhui1 = (Button) V.f(v, R.id.line_fanhui1);
        t_green = V.f(v, R.id.t_green);
        t_grey = V.f(v, R.id.t_grey);
        img_1 = (ImageView) V.f(v, R.id.img_1);
        img_2 = (ImageView) V.f(v, R.id.img_2);

        t_1 = (TextView) V.f(v, R.id.t_1);
        t_2 = (TextView) V.f(v, R.id.t_2);
        t_3 = (TextView) V.f(v, R.id.t_3);
        t_4 = (TextView) V.f(v, R.id.t_4);
        t_5 = (TextView) V.f(v, R.id.t_5);
        t_6 = (TextView) V.f(v, R.id.t_6);
        t_7 = (TextView) V.f(v, R.id.t_7);
        t_8 = (TextView) V.f(v, R.id.t_8);
        t_9 = (TextView) V.f(v, R.id.t_9);
        t_10 = (TextView) V.f(v, R.id.t_10);
        t_11 = (TextView) V.f(v, R.id.t_11);

        lamp_tv_1= (TextView) V.f(v, R.id.lamp_tv_1);
        lamp_tv_2= (TextView) V.f(v, R.id.lamp_tv_2);
        lamp_tv_3= (TextView) V.f(v, R.id.lamp_tv_3);
        lamp_tv_4= (TextView) V.f(v, R.id.lamp_tv_4);


        /**
         * 标题
         */
        TextView title_company_quantity = V.f(v, R.id.title_company_quantity);
        TextView title_product_facility = V.f(v, R.id.title_product_facility);
        TextView title_involve_product_facility_1 = V.f(v, R.id.title_involve_product_facility1);
        TextView title_involve_product_facility_2 = V.f(v, R.id.title_involve_product_facility2);
        TextView textView2 = V.f(v, R.id.textView2);
        TextView textView3 = V.f(v, R.id.textView3);
        TextView textView4 = V.f(v, R.id.textView4);
        //施工场地
        TextView construction_site = V.f(v, R.id.construction_site);
        TextView construction_site_1 = V.f(v, R.id.construction_site_1);
        TextView construction_site_2 = V.f(v, R.id.construction_site_2);
        textView2.setText(SystemConfiguration.NewFirstPage_4());
        textView3.setText(SystemConfiguration.NewFirstPage_6());
        textView4.setText(SystemConfiguration.NewFirstPage_3());
        construction_site_1.setText(SystemConfiguration.NewFirstPage_11());
        construction_site_2.setText(SystemConfiguration.NewFirstPage_12());
        construction_site.setText(SystemConfiguration.NewFirstPage_10());

        //生产异常
        View production_abnormal_layout = V.f(v, R.id.production_abnormal_layout);
        tab_1.setText(SystemConfiguration.NewFirstPage_8());
        tab_2.setText(SystemConfiguration.NewFirstPage_9());

        title_company_quantity.setText(SystemConfiguration.NewFirstPage_1());
        title_product_facility.setText(SystemConfiguration.NewFirstPage_2());

        title_involve_product_facility_1.setText(SystemConfiguration.NewFirstPage_5());
        title_involve_product_facility_2.setText(SystemConfiguration.NewFirstPage_7());

        if (SystemConfiguration.getSysType().equals("1")) {
            // Heights come from getViewHeight because the views are not laid out yet; for example
            // frame_1 at 600 px, the abnormal layout at 300 px and 45dp equal to 135 px give
            // frame_1 a height of 765 px.
            int height2 = getViewHeight(production_abnormal_layout);

            int height3 = getViewHeight(frame_1);
            int height4 = getViewHeight(frame_2);

            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height3 + height2 -DensityUtil.dip2px(45));
            frame_1.setLayoutParams(layoutParams1);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height4 + height2 - DensityUtil.dip2px(45));
            frame_2.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Measures the view with unconstrained width and height, so the result is the height the view
     * asks for rather than its laid-out height; the call also replaces the view's measured size
     * until the next layout pass.
     */
    private int getViewHeight(View v){
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        return v.getMeasuredHeight();
    }

    private String yesStr;
    private String toStr;

    /**
     * 默认日期时间
     */
    private void initDefaultTime(){

        // Builds today's and yesterday's dates for the today and yesterday exception lists and the
        // two date labels; they are computed once per view creation, not on each tap.
        Calendar c = Calendar.getInstance();//可以对每个时间域单独修改

        int enddMonth = c.get(Calendar.MONTH) + 1;

        int endYear = c.get(Calendar.YEAR);

        int dayEnd = c.get(Calendar.DAY_OF_MONTH);

        TimeData to = new TimeData();

        to.setYear("" + endYear);
        to.setMonth("" + enddMonth);
        to.setDay("" + dayEnd);

        //昨日日期计算
        c.set(endYear, enddMonth-1, dayEnd-1);

        int startMonth = c.get(Calendar.MONTH) + 1;//yesterday month

        int startYear = c.get(Calendar.YEAR);//yesterday year

        int dayStart = c.get(Calendar.DAY_OF_MONTH);//yesterday day

        TimeData yes = new TimeData();

        yes.setYear("" + startYear);
        yes.setMonth("" + startMonth);
        yes.setDay("" + dayStart);

        // The strings have no zero padding, so month 3 day 5 ends in -3-5, unlike the dates
        // onClick builds through CommonMethod.addZero.
        yesStr = yes.getYear()+ "-" + yes.getMonth() + "-" + yes.getDay();
        toStr = to.getYear()+ "-" + to.getMonth() + "-" + to.getDay();

        t_green.setText("今日 " + to.getMonth() +"-" + to.getDay());//当天
        t_grey.setText("昨日" + yes.getMonth() +"-" + yes.getDay() );
    }

    public void initData() {
         // Renders the saved responses first so the page shows the last known values before the
         // network answers; passing false to httpDo1 turns chart animation off for this pass.
         firstSP = activity.getSharedPreferences("firstPage", Context.MODE_PRIVATE);
        // getString with a default does not return null, so the null checks always pass; on first
        // launch the empty default reaches httpDo1 and httpDo2, whose JSON parse throws and is
        // only logged.
        String str1 = firstSP.getString("str1", "");
        if (str1 != null){
            httpDo1(str1, false);
        }
        String str2 = firstSP.getString("str2", "");
        if (str2 != null){
            httpDo2(str2);
        }
        initDefaultTime();

        // Both requests start together; each stores its own result and redraws its own chart, so
        // they may complete in either order.
        getPowerData();
        getPower1Data();
    }

    /**
     * Routes every panel and count-field tap to onClick.
     */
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
        new_layout.setOnClickListener(this);
        // The touch listener only sets flag and returns false, so the chart still receives the
        // touch for its own gestures.
        top_line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag = true;
                return false;
            }

        });

    }

    /**
     * Refreshes only the getTotalInfo data when the fragment becomes visible again; the bar chart
     * data is not fetched again here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 判断 是否Fragment 可见，并且已加载
        if (isVisibleToUser) {
            if (isFirst) {
                isFirst = false;
            } else {
                // 可见时候的操作
                getPowerData();
            }
        }
    }


    /**
     * Uses the same isFirst rule as setUserVisibleHint, so if setUserVisibleHint(true) ran first,
     * the first onResume already triggers a refresh.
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
     * Restyles the two tab headers, stores the tab in status, shows the matching chart frame and
     * rebuilds that chart. Any position other than 1 is treated as tab 2, and callers must make
     * sure firstBean1 is set before passing 2, since initBarChart reads it without a null check.
     */
    public void setTabStatus(int position) {
        if (position == 1) {
            relative_1.setBackgroundColor(Color.WHITE);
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
            // mv is only non-null after initTopChart has run, which also means firstBean has both
            // compare lists, so the line chart rebuild is skipped before the first load.
            if (mv != null) initLineChart(top_line_chart);

        } else {
            relative_2.setBackgroundColor(Color.WHITE);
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

            // Rebuilding resets zoom and selection and replays the animation when isanim is true.
            initBarChart(top_bar_chart);

        }
    }


    /**
     * Today's date, rebuilt on every tap and used for the t_8 and t_9 date extras.
     */
    private TimeData timeNow;
    /**
     * Dispatches taps by view id. Dates for the company exception screens are computed per tap,
     * while ll_today and ll_yesterday send the strings initDefaultTime computed when the view was
     * created.
     */
    @Override
    public void onClick(View v) {

        Calendar c = Calendar.getInstance();//可以对每个时间域单独修改

        int enddMonth = c.get(Calendar.MONTH) + 1;

        int endYear = c.get(Calendar.YEAR);

        int dayEnd = c.get(Calendar.DAY_OF_MONTH);
        timeNow = new TimeData();

        timeNow.setYear("" + endYear);
        // Month and day go through CommonMethod.addZero here and for the yesterday date below,
        // unlike toStr and yesStr.
        timeNow.setMonth(CommonMethod.addZero("" + enddMonth));
        timeNow.setDay(CommonMethod.addZero("" + dayEnd));
        switch (v.getId()) {
            case R.id.ll_today:{
                // Opens the exception list with type "0", the user id from userSPF and today's
                // unpadded date string.
                Intent todayIntent = new Intent();
                todayIntent.setClass(getContext(), ExceptionListActivity.class);
                todayIntent.putExtra("dt",toStr);
                todayIntent.putExtra("type","0");
                todayIntent.putExtra("id", activity.userSPF.getString("uid", ""));
                startActivity(todayIntent);
            }
            break;
            case R.id.ll_yesterday:{
                // Same as the today panel but with yesStr as the date.
                Intent yesIntent = new Intent();
                yesIntent.setClass(getContext(),ExceptionListActivity.class);
                yesIntent.putExtra("dt",yesStr);
                yesIntent.putExtra("type","0");
                yesIntent.putExtra("id", activity.userSPF.getString("uid", ""));
                startActivity(yesIntent);
            }

            break;
            // new_layout and ll_head both open PurifierStatisticsActivity without extras.
            case R.id.new_layout:
                Intent intent = new Intent();
                intent.setClass(getContext(), PurifierStatisticsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_head:
                Intent intent1 = new Intent();
                intent1.setClass(getContext(), PurifierStatisticsActivity.class);
                startActivity(intent1);
                break;
            case R.id.relative_1:
                // If firstBean is not loaded yet, the switch is deferred: doFirstChange asks
                // initTopChart to switch once getPowerData's response is parsed, and the error
                // paths clear it so a later unrelated load cannot switch tabs.
                if (firstBean != null) {
                    setTabStatus(1);
                } else {
                    doFirstChange = true;
                    getPowerData();
                }
                break;

            case R.id.relative_2:
                // Same deferral for the bar tab, through doSecondChange, getPower1Data and
                // initTopChart1.
                if (firstBean1 != null) {
                    setTabStatus(2);
                } else {
                    doSecondChange = true;
                    getPower1Data();
                }
                break;
            case R.id.t_8: {
                // Type "2" with today's padded date; t_9 sends type "3" with the same date.
                Intent intent_status_6 = new Intent();
                intent_status_6.putExtra("type", "2");
                intent_status_6.setClass(activity, ExceptionCompanyInfoActivity.class);
                intent_status_6.putExtra("id", activity.userSPF.getString("uid", ""));
                intent_status_6.putExtra("date", timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
                startActivity(intent_status_6);
            }
            break;
            case R.id.t_9: {
                Intent intent_status_7 = new Intent();
                intent_status_7.putExtra("type", "3");
                intent_status_7.setClass(activity, ExceptionCompanyInfoActivity.class);
                intent_status_7.putExtra("id", activity.userSPF.getString("uid", ""));
                intent_status_7.putExtra("date", timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
                startActivity(intent_status_7);
            }
            break;
            case R.id.t_10: {
                Intent intent_status_10 = new Intent();
                intent_status_10.putExtra("type", "2");
                intent_status_10.setClass(activity, ExceptionCompanyInfoActivity.class);
                intent_status_10.putExtra("id", activity.userSPF.getString("uid", ""));
                // Adding -1 day adjusts month and year as needed, so on day 1 of a month the extra
                // holds the previous month's last day.
                c.add(Calendar.DAY_OF_MONTH, -1);
                intent_status_10.putExtra("date", c.get(Calendar.YEAR) + "-" + CommonMethod.addZero("" + (c.get(Calendar.MONTH) + 1)) + "-" + CommonMethod.addZero("" + c.get(Calendar.DAY_OF_MONTH)));
                startActivity(intent_status_10);
            }
            break;
            case R.id.t_11: {
                Intent intent_status_11 = new Intent();
                intent_status_11.putExtra("type", "3");
                intent_status_11.setClass(activity, ExceptionCompanyInfoActivity.class);
                intent_status_11.putExtra("id", activity.userSPF.getString("uid", ""));
                c.add(Calendar.DAY_OF_MONTH, -1);
                intent_status_11.putExtra("date", c.get(Calendar.YEAR) + "-" + CommonMethod.addZero("" + (c.get(Calendar.MONTH) + 1)) + "-" + CommonMethod.addZero("" + c.get(Calendar.DAY_OF_MONTH)));
                startActivity(intent_status_11);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Called from httpDo1 only when both compare lists exist. Creates the marker, attaches the
     * selection listener and builds the chart; a pending tab-1 request then runs setTabStatus(1),
     * which builds the line chart a second time now that mv is set.
     */
    private void initTopChart() {
        mv = new MyMarkerView(activity, R.layout.custom_marker_view);
        addlineClickListener(top_line_chart);
        initLineChart(top_line_chart);
        if (doFirstChange) {
            setTabStatus(1);
            doFirstChange = false;
        }
    }

    /**
     * Called from httpDo2 after every successful parse. Creates mv2, attaches the selection
     * listener and builds the bar chart; a pending tab-2 request then runs setTabStatus(2), which
     * builds the bar chart again.
     */
    private void initTopChart1() {

        mv2 = new MyMarkerView(activity, R.layout.custom_marker_view);
        addBarClickListener(top_bar_chart);
        initBarChart(top_bar_chart);
        if (doSecondChange) {
            setTabStatus(2);
            doSecondChange = false;
        }
    }

    /**
     * Configures axes, marker, touch and gesture handlers, then fills the data through
     * initBarData. Each call attaches fresh listeners that replace the earlier ones on the same
     * chart.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initBarChart(BarChart chart) {
        chart.setDescription("");
        chart.setPinchZoom(false); //设置按比例放缩柱状图
        chart.setNoDataTextDescription("暂无数据..");
        chart.setDrawBarShadow(false);
        chart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        chart.getAxisRight().enableGridDashedLine(10f, 10f, 0f);
        chart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        chart.setGridBackgroundColor(activity.getResources().getColor(R.color.transparent));

        chart.setDrawGridBackground(false); // 是否绘制网格背景
        chart.setDrawBorders(true);
        chart.getXAxis().setAxisLineColor(activity.getResources().getColor(R.color.pointpower5));
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawGridLines(false);
        YAxis leftAxis = chart.getAxisLeft();//左边Y轴
        //跟左Y轴有关
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisLineColor(activity.getResources().getColor(R.color.pointpower5));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        YAxis axis_right = chart.getAxisRight();
        chart.getLegend().setEnabled(false);
        // Left axis labels are produced by CommonMethod.changeDL from the float's string form.
        chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override//左侧Y轴
            public String getFormattedValue(float value, YAxis yAxis) {
                return "" + CommonMethod.changeDL(String.valueOf(value));
            }
        });
        chart.getAxisRight().setEnabled(false);
        chart.setScaleYEnabled(false);

        chart.setMarkerView(mv2);
        // Picks where the marker sits from the touch x against the screen centre: with windowWidth
        // 1080 the centre is 540, so x below 510 gives type 0, between 510 and 570 type 1 and
        // above 570 type 2, while exactly 510 or 570 keeps the previous type. Returning false lets
        // the chart handle the touch.
        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                float x = arg1.getX();
                if (x < ((activity.windowWidth / 2) - 30)) {
                    mv2.markerType = 0;
                }
                if (x > ((activity.windowWidth / 2) - 30) && x < ((activity.windowWidth / 2) + 30)) {
                    mv2.markerType = 1;
                }
                if (x > ((activity.windowWidth / 2) + 30)) {
                    mv2.markerType = 2;
                }
                return false;
            }
        });

        // Clearing drops any earlier data before the new data is set at the end of this method.
        chart.clear();
        chart.setOnChartGestureListener(new OnChartGestureListener() {

            @Override
            public void onChartSingleTapped(MotionEvent arg0) {
            }

            @Override
            public void onChartLongPressed(MotionEvent arg0) {
            }

            @Override
            public void onChartGestureStart(MotionEvent arg0, ChartTouchListener.ChartGesture arg1) {
            }

            @Override
            public void onChartGestureEnd(MotionEvent arg0, ChartTouchListener.ChartGesture arg1) {
            }

            @Override
            public void onChartFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
            }

            @Override
            public void onChartDoubleTapped(MotionEvent arg0) {
            }

            @Override
            public void onChartScale(MotionEvent arg0, float arg1, float arg2) {
                // Any zoom gesture reveals the reset button, drawn at alpha 200 out of 255.
                line_fanhui1.setVisibility(View.VISIBLE);
                line_fanhui1.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent arg0, float arg1, float arg2) {
            }
        });
        line_fanhui1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Scrolls back to x index 0, undoes the zoom with fitScreen and hides the button
                // until the next zoom.
                top_bar_chart.moveViewToX(0);
                top_bar_chart.fitScreen();
                line_fanhui1.setVisibility(View.GONE);
            }
        });
        CommonMethod.initChart(chart);
        // Animates 500 ms on each axis; isanim holds what the last httpDo1 call set, false after
        // the cached render.
        if (isanim) {
            chart.animateXY(500, 500); // 设置Y轴和X轴动画
        }
        initBarData(chart);
    }


    /**
     * Builds 24 hourly x labels, "0:00" to "23:00", and one bar entry per numeric count, keyed by
     * its list index so a skipped slot leaves a gap at that hour.
     */
    private void initBarData(BarChart chart) {

        chart.resetTracking();

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            xVals.add(i + ":00");
        }
        // Limits are reset first so a fixed top from an earlier build does not stick. A peak below
        // 3 fixes the axis top at 3 so small counts do not fill the chart height; counts 0, 1 and
        // 2 give a peak of 2 and a 0 to 3 axis.
        chart.getAxisLeft().resetAxisMaxValue();
        chart.getAxisLeft().resetAxisMinValue();
        if (getMaxValue() < 3) {
            chart.getAxisLeft().setAxisMaxValue(3f);

        }
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
        // Repeats httpDo2's null handling so the loops below can call size() on both lists.
        if (firstBean1.getTodayPollConRunCntList() == null){
            List<String> str = new ArrayList<>();
            firstBean1.setTodayPollConRunCntList(str);
        }

        if (firstBean1.getYesterdayPollConRunCntList() == null){
            List<String> str = new ArrayList<>();
            firstBean1.setYesterdayPollConRunCntList(str);
        }
        for (int i = 0; i < firstBean1.getTodayPollConRunCntList().size(); i++) {
            // Null entries and "-" are skipped, leaving no bar at that hour; any other string is
            // parsed with Float.valueOf.
            if (firstBean1.getTodayPollConRunCntList() != null
                    && firstBean1.getTodayPollConRunCntList().size() > i
                    && firstBean1.getTodayPollConRunCntList().get(i) != null
                    && !firstBean1.getTodayPollConRunCntList().get(i).equals("-")) {
                float countValue = Float.valueOf(firstBean1.getTodayPollConRunCntList().get(i));
                yVals1.add(new BarEntry(countValue, i));
            }
        }

        for (int i = 0; i < firstBean1.getYesterdayPollConRunCntList().size(); i++) {
            if (firstBean1.getYesterdayPollConRunCntList() != null
                    && firstBean1.getYesterdayPollConRunCntList().size() > i
                    && firstBean1.getYesterdayPollConRunCntList().get(i) != null
                    && !firstBean1.getYesterdayPollConRunCntList().get(i).equals("-")) {
                float countValue = Float.valueOf(firstBean1.getYesterdayPollConRunCntList().get(i));
                yVals2.add(new BarEntry(countValue, i));
            }
        }

        // barDataSet1 carries the today list and barDataSet2 the yesterday list; the legend is
        // disabled in initBarChart, so these labels are not displayed.
        BarDataSet barDataSet1 = new BarDataSet(yVals1, "昨日");
        barDataSet1.setDrawValues(false);

        barDataSet1.setColor(activity.getResources().getColor(R.color.line_hb456));

        BarDataSet barDataSet2 = new BarDataSet(yVals2, "今日");
        barDataSet2.setDrawValues(false);

        barDataSet2.setColor(activity.getResources().getColor(R.color.line_sc));

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        // Zero bar space makes the two bars of each hour touch, and group space 60 separates the
        // hours.
        barDataSet1.setBarSpacePercent(0f);
        barDataSet2.setBarSpacePercent(0f);
        // The yesterday set is added first, so it is the first bar in each hour group.
        dataSets.add(barDataSet2);
        dataSets.add(barDataSet1);

        BarData data = new BarData(xVals, dataSets);

        data.setGroupSpace(60f);
        chart.setData(data);
        chart.invalidate();
    }

    /**
     * 返回当前数组中最大的值
     *
     * @return
     */
    public int getMaxValue() {
        // Scans both run-count lists with Integer.parseInt; any entry that fails, such as "-",
        // null or "2.5", counts as 0, and because max starts at 0 the result is never negative.
        // Both lists must be non-null, which httpDo2 ensures; today ["1","-","4"] with yesterday
        // ["3"] gives 4.
        int max = 0;
        int value = 0;
        for (int i = 0; i < firstBean1.getTodayPollConRunCntList().size(); i++) {
            try {
                value = Integer.parseInt(firstBean1.getTodayPollConRunCntList().get(i));
            } catch (Exception e) {
                e.printStackTrace();
                value = 0;
            }
            if (value > max) {
                max = value;
            }
        }

        for (int i = 0; i < firstBean1.getYesterdayPollConRunCntList().size(); i++) {
            try {
                value = Integer.parseInt(firstBean1.getYesterdayPollConRunCntList().get(i));
            } catch (Exception e) {
                e.printStackTrace();
                value = 0;
            }

            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * On bar selection, writes the hour and both counts with the 处 suffix into mv2, using "-" when
     * an index is out of range or the entry is null; index 5 with today "3" and no yesterday entry
     * reads 5:00, 3处 and -处. The chart argument is not used; the listener reads firstBean1
     * directly.
     */
    private void addBarClickListener(final BarChart chart) {
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry arg0, int arg1, Highlight arg2) {
                String sumL = (firstBean1.getTodayPollConRunCntList() != null
                        && firstBean1.getTodayPollConRunCntList().size() > arg0.getXIndex()
                        && firstBean1.getTodayPollConRunCntList().get(arg0.getXIndex()) != null)
                        ? firstBean1.getTodayPollConRunCntList().get(arg0.getXIndex())+"处"
                        : "-" + "处";
                String sumP = (firstBean1.getYesterdayPollConRunCntList() != null
                        && firstBean1.getYesterdayPollConRunCntList().size() > arg0.getXIndex()
                        && firstBean1.getYesterdayPollConRunCntList().get(arg0.getXIndex()) != null)
                        ? firstBean1.getYesterdayPollConRunCntList().get(arg0.getXIndex())+"处"
                        : "-" + "处";

                String str = arg0.getXIndex() + ":00" + "\n今天" + ":" + sumL + "\n昨天" + ":" + sumP;
                mv2.setDate(str);
                mv2.refreshContent(arg0, arg2);
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    private void addlineClickListener(final LineChart chart) {
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry arg0, int arg1, Highlight arg2) {
                // Chooses the compare lists while status is 1 and getTodayPollSrcList and
                // getYesterdayPollSrcList otherwise; values are shown as stored, with "-" for a
                // missing index or null entry and a kW suffix.
                DecimalFormat format = new DecimalFormat("###.0");
                List<String> L;
                List<String> P;

                if (status == 1) {
                    L = firstBean.getTodayCompList();
                    P = firstBean.getYesterdayCompList();
                } else {
                    L = firstBean.getTodayPollSrcList();
                    P = firstBean.getYesterdayPollSrcList();
                }
                String sumL = (L != null
                        && L.size() > arg0.getXIndex()
                        && L.get(arg0.getXIndex()) != null)
                        ? L.get(arg0.getXIndex())
                        : "-";
                String sumP = (P != null
                        && P.size() > arg0.getXIndex()
                        && P.get(arg0.getXIndex()) != null)
                        ? P.get(arg0.getXIndex())
                        : "-";

                // The time label comes from xtVals, so x index 37 reads 9:15; xtVals is always
                // built by initTopLineData before any value can be selected.
                String str = xtVals.get(arg0.getXIndex()) + "\n今日负荷:" + sumL + "kW" + "\n昨日负荷:" + sumP + "kW";
                mv.setDate(str);
                mv.refreshContent(arg0, arg2);
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    /**
     * 96 quarter-hour labels built by initTopLineData and read by the line marker by x index.
     */
    private ArrayList<String> xtVals;

    @SuppressLint("ClickableViewAccessibility")
    private void initLineChart(LineChart line_chart) {

        line_chart.setDescription("");
        line_chart.setNoDataTextDescription("暂无数据..");
        line_chart.setBackgroundColor(activity.getResources().getColor(R.color.transparent));

        line_chart.setGridBackgroundColor(activity.getResources().getColor(R.color.transparent));

        line_chart.setDrawGridBackground(false); // 是否绘制网格背景
        line_chart.setDrawBorders(true);

        // Forces exactly four evenly spaced labels on each y axis.
        line_chart.getAxisLeft().setLabelCount(4, true);
        line_chart.getAxisRight().setLabelCount(4, true);


        line_chart.setBorderColor(R.color.grayLine);
        line_chart.getAxisLeft().resetAxisMinValue();
        line_chart.getAxisLeft().resetAxisMaxValue();
        // Labels truncate toward zero, so 12.7 shows as 12 and -0.5 as 0.
        line_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override//左侧Y轴
            public String getFormattedValue(float value, YAxis yAxis) {
                return String.valueOf((int) value);
            }
        });

        line_chart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartSingleTapped(MotionEvent me) {
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
            }

            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture
                    lastPerformedGesture) {
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture
                    lastPerformedGesture) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                // Any zoom gesture reveals line_fanhui at alpha 200 out of 255.
                line_fanhui.setVisibility(View.VISIBLE);
                line_fanhui.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float
                    velocityY) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }
        });
        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Scrolls back to x index 0, undoes the zoom and hides the button until the next
                // zoom.
                line_chart.moveViewToX(0);
                line_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });

        line_chart.getAxisLeft().setDrawAxisLine(true);
        YAxis yAxis = line_chart.getAxisLeft();
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        yAxis.setAxisLineColor(R.color.grayLine);
        yAxis.setGridColor(R.color.grayLine);
        yAxis.setDrawGridLines(true);

        line_chart.getAxisRight().setEnabled(false);
        line_chart.getAxisRight().setDrawAxisLine(true);
        line_chart.getAxisRight().setDrawGridLines(true);

        line_chart.getXAxis().setDrawAxisLine(true);
        line_chart.getXAxis().setDrawGridLines(true);
        line_chart.getXAxis().setGridColor(R.color.grayLine);

        line_chart.setTouchEnabled(true);
        line_chart.setDragEnabled(true);
        line_chart.setScaleEnabled(true);
        // With y scaling off, zoom gestures only stretch the x axis; pinch zoom off lets the two
        // axes scale separately.
        line_chart.setScaleYEnabled(false);
        line_chart.setPinchZoom(false);
        line_chart.getLegend().setEnabled(false);
        line_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        ToolsCommonMethod.initChart(line_chart);
        // Clearing before the animation and the new data drops any previous series and highlight.
        line_chart.clear();
        if (isanim) {
            line_chart.animateXY(500, 500); // 设置Y轴和X轴动画
        }
        line_chart.setMarkerView(mv);
        // Same marker placement rule as the bar chart, here setting mv.markerType.
        line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                float x = arg1.getX();
                if (x < ((activity.windowWidth / 2) - 30)) {
                    mv.markerType = 0;
                }
                if (x > ((activity.windowWidth / 2) - 30) && x < ((activity.windowWidth / 2) + 30)) {
                    mv.markerType = 1;
                }
                if (x > ((activity.windowWidth / 2) + 30)) {
                    mv.markerType = 2;
                }
                return false;
            }
        });
        initTopLineData(line_chart);

    }

    /**
     * Resets tracking and axis limits, then rebuilds both series and all 96 labels from firstBean
     * on every call.
     */
    private void initTopLineData(LineChart line_chart) {
        line_chart.resetTracking();
        ArrayList<LineDataSet> dataSets;
        line_chart.getAxisLeft().resetAxisMaxValue();
        line_chart.getAxisLeft().resetAxisMinValue();
        dataSets = new ArrayList<LineDataSet>();

        List<String> todayComp =  firstBean.getTodayCompList();
        List<String> yesterdayComp = firstBean.getYesterdayCompList();
        // Yesterday's series is passed first with line_sc and today's second with line_hb456; both
        // calls receive the same dataSets list, which is then handed to LineData.
        CommonMethod.initChartDate2(activity, dataSets, yesterdayComp,activity.getResources().getColor(R.color.line_sc));
        CommonMethod.initChartDate2(activity, dataSets, todayComp, activity.getResources().getColor(R.color.line_hb456));
        xtVals = new ArrayList<String>();
        xtVals.clear();
        String finalStr = "";
        // Produces four labels per hour: index k reads hour k/4 and minute 15*(k%4), so index 37
        // is 9:15 and index 95 is 23:45; hours are not zero-padded.
        for (int i = 0; i < 24; i++){
            for (int j = 0; j < 4; j++) {
                switch (j){
                    case 0:
                        finalStr = i + ":00";
                        break;
                    case 1:
                        finalStr = i + ":15";
                        break;
                    case 2:
                        finalStr = i + ":30";
                        break;
                    case 3:
                        finalStr = i + ":45";
                        break;
                }
                xtVals.add(finalStr);
            }
        }
        // create a data object with the datasets
        LineData data = new LineData(xtVals, dataSets);

        // set data
        line_chart.setData(data);
        line_chart.invalidate();

    }

    private void initBtm() {
        initTitle();
    }

    private void initTitle() {
    }


    /**
     * 获取数据
     */
    private void getPowerData() {
        // Requests getTotalInfo for the SystemConfiguration overall-monitoring function code, with
        // caching on and no loading indicator.
        activity.fQuery().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<>();

                params.put("modal", "hbPlusAdaptation3");
                params.put("action", "getTotalInfo");

                boolean mIsLampBlackScene = activity.isLampBlackSceneSPF.getBoolean("isLampBlackScene", false);
                params.put("fuctionId", SystemConfiguration.OverallMonitoringCode());

                return params;
            }
        }).setNeedCache(true).setNeedLoading(false).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String result, boolean fromCache) {
                Log.e("jia", "getTotalInfo=" + result);

                // The raw response is saved before parsing so the next creation can render it from
                // initData; commit writes synchronously.
                firstSP.edit().putString("str1",result).commit();
                // fromCache is not checked, so every successful result is passed on as fresh and
                // drawn with animation.
                httpDo1(result, true);

            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
               // Clearing the pending switch keeps a later successful load from changing tabs
               // unexpectedly.
               doFirstChange = false;
            }
        }).toQuery();
    }

    /**
     * Parses a getTotalInfo response; only state "1" is acted on, and any other state changes
     * nothing, including a pending doFirstChange. b marks fresh data and becomes isanim.
     */
    private void httpDo1(String result, boolean b) {
        JSONObject jb;
        try {
            jb = new JSONObject(result);
            if (jb.get("state").toString().equals("1")) {

                JSONObject array = jb.getJSONObject("result");

                firstBean = BaseActivity.gson.fromJson(array.toString(), FirstPageBean.class);

                if (firstBean.getTodayPollConRunCntList() == null){
                    List<String> str = new ArrayList<>();
                    firstBean.setTodayPollConRunCntList(str);
                }

                if (firstBean.getYesterdayPollConRunCntList() == null){
                    List<String> str = new ArrayList<>();
                    firstBean.setYesterdayPollConRunCntList(str);
                }

                // Each count is written only when non-empty, so a blank field keeps the text from
                // the previous render, such as the cached one.
                if (firstBean.getCompCnt() != null && firstBean.getCompCnt().length() > 0) {
                    t_1.setText(firstBean.getCompCnt());
                }
                if (firstBean.getPollConFacCnt() != null && firstBean.getPollConFacCnt().length() > 0) {
                    t_2.setText(firstBean.getPollConFacCnt());
                }
                if (firstBean.getDeviceCnt() != null && firstBean.getDeviceCnt().length() > 0) {
                    t_3.setText(firstBean.getDeviceCnt());
                }
                if (firstBean.getYesterdayCompCnt() != null && firstBean.getYesterdayCompCnt().length() > 0) {
                    t_4.setText(firstBean.getYesterdayCompCnt());
                }
                if (firstBean.getYesterdayPollSrcCnt() != null && firstBean.getYesterdayPollSrcCnt().length() > 0) {
                    t_5.setText(firstBean.getYesterdayPollSrcCnt());
                }
                if (firstBean.getTodayCompCnt() != null && firstBean.getTodayCompCnt().length() > 0) {
                    t_6.setText(firstBean.getTodayCompCnt());
                }
                if (firstBean.getTodayPollSrcCnt() != null && firstBean.getTodayPollSrcCnt().length() > 0) {
                    t_7.setText(firstBean.getTodayPollSrcCnt());
                }
                if (firstBean.getNowprocom() != null && firstBean.getNowprocom().length() > 0) {
                    t_8.setText(firstBean.getNowprocom());
                }
                if (firstBean.getNowpronocom() != null && firstBean.getNowpronocom().length() > 0) {
                    t_9.setText(firstBean.getNowpronocom());
                }
                if (firstBean.getLastprocom() != null && firstBean.getLastprocom().length() > 0) {
                    t_10.setText(firstBean.getLastprocom());
                }
                if (firstBean.getLastpronocom()!= null && firstBean.getLastpronocom().length() > 0) {
                    t_11.setText(firstBean.getLastpronocom());
                }

                if (firstBean.getComoverclean() != null && firstBean.getComoverclean().length() > 0) {
                    lamp_tv_1.setText(firstBean.getComoverclean());
                }
                if (firstBean.getComvericlean() != null && firstBean.getComvericlean().length() > 0) {
                    lamp_tv_2.setText(firstBean.getComvericlean());
                }
                if (firstBean.getLboverclean() != null && firstBean.getLboverclean().length() > 0) {
                    lamp_tv_3.setText(firstBean.getLboverclean());
                }
                if (firstBean.getLbvericlean() != null && firstBean.getLbvericlean().length() > 0) {
                    lamp_tv_4.setText(firstBean.getLbvericlean());
                }

                if (b) {
                    isanim = true;
                } else {
                    isanim = false;
                }

                // Without both compare lists the line chart is not built and a pending tab-1
                // switch stays pending for a later response.
                if (firstBean.getTodayCompList() != null &&  firstBean.getYesterdayCompList()!= null){
                    initTopChart();
                }
            }
        } catch (JSONException e) {
            // A parse failure clears the pending tab switch so it cannot fire on a later load.
            e.printStackTrace();
            doFirstChange = false;
        }
    }

    /**
     * 获取数据
     */
    private void getPower1Data() {
        // Requests getPollConRunCntList with caching and no loading indicator; the response is
        // saved under str2 and rendered by httpDo2. It is called only from initData and from a
        // relative_2 tap made before firstBean1 exists.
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
            public void success(String result, boolean fromCache) {
                Log.e("jia", "getTotalInfo=" + result);
                firstSP.edit().putString("str2",result).commit();
                httpDo2(result);
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
                  // Clearing the pending switch keeps a later successful load from changing to tab
                  // 2 unexpectedly.
                  doSecondChange = false;
            }
        }).toQuery();
    }

    /**
     * Parses the run-count response; on state "1" it replaces firstBean1 and defaults its null
     * lists to empty ones, which getMaxValue and the bar listener rely on.
     */
    private void httpDo2(String result) {
        JSONObject jb1;
        try {
            jb1 = new JSONObject(result);
            if (jb1.get("state").toString().equals("1")) {

                JSONObject array = jb1.getJSONObject("result");

                firstBean1 = BaseActivity.gson.fromJson(array.toString(), FirstPageBean1.class);

                if (firstBean1.getYesterdayPollConRunCntList() == null){
                    List<String> str = new ArrayList<>();
                    firstBean1.setYesterdayPollConRunCntList(str);
                }

                if (firstBean1.getTodayPollConRunCntList() == null){
                    List<String> str = new ArrayList<>();
                    firstBean1.setTodayPollConRunCntList(str);
                }
                // Rebuilds the bar chart even while tab 1 is shown, and performs any pending tab-2
                // switch.
                initTopChart1();
            }
        } catch (JSONException e) {
            // A parse failure, including the empty first-launch cache, clears the pending tab-2
            // switch.
            e.printStackTrace();
            doSecondChange = false;
        }
    }

}
