/*
 * Shows a site's total electric load in three tabs: real-time (one chosen day against the day
 * before), a range of days, and a range of months. Each tab is drawn on two line charts, and one
 * of their containers is shown depending on orientation. Header clicks, the date pickers, the
 * Query button and pull-to-refresh all check the stored TimeData dates against each other and
 * against today, then call QueryLoadData. On a response state of "1", QueryLoadData parses the
 * result into totalLoadBean, fills the summary through setBaseDate and rebuilds both charts, with
 * currentItem choosing the lists and x labels. A ChooseBean arriving on the EventBus switches the
 * site and reloads the current tab.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.DeviceUtils;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.modules.ChooseModeActivity;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.entity.TotalLoadBean;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;
import com.solmerex.www.electriccloudapp.view.VerticalTextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Tab state is kept in currentItem: 0 is real-time, 1 is the day range and 2 is the month range.
 * Query code numbers the same tabs one higher, as QueryLoadData(currentItem + 1), so 1, 2 and 3
 * pick the real-time, day and month actions. The first load passes 0, which takes the real-time
 * branch as well.
 */
public class TotalLoadActivity extends BaseActivity {
    public static String title= "";
    /**
     * Site id sent with every request. It is null, and sent as an empty string, until a ChooseBean
     * arrives or a successful response supplies one.
     */
    private String id;
    private CommonTitleBar title_bar;
    private PtrClassicFrameLayout swipe_refresh_layout;
    private ImageView iv_timepick_realtime, iv_timepick_daybegin, iv_timepick_dayend, iv_timepick_monthbegin, iv_timepick_monthend;
    private TextView tv_timepick_realtime, tv_timepick_daybegin, tv_timepick_dayend, tv_timepick_monthbegin,
            tv_timepick_monthend, tv_time_today, tv_time_yesterday, tv_time_today_transverse, tv_time_yesterday_transverse, tv_realdata, tv_daydata, tv_monthdata;
    private TextView tv_thismonth, tv_thisyear, tv_max_load, tv_this_month, tv_this_year, tv_this_history;
    private Button btn_query, jiance_fanhui, jiance_fanhui2;
    private LinearLayout ll_realtime, ll_day, ll_month, ll_time, ll_sharp, ll_time_transverse, ll_sharp_transverse, ll_day_right, ll_1, ll_2, ll_3, ll_4;

    private LinearLayout linear_station;
    private LinearLayout big_chart;
    private LinearLayout small_chart;
    private LinearLayout ll_readdata, ll_daydata, ll_monthdata, anim_layout;

    private TextView station, tv_maxload, tv_maxloadtime, tv_minload, tv_minloadtime, tv_avgload, tv_dif, tv_difr, tv_avgr, tv_history;
    private VerticalTextView chart_text, chart_text2;

    /**
     * Last parsed response, read by setBaseDate, by both charts and by the marker text. The error
     * paths set it to null, so the next chart rebuild adds no lines.
     */
    private TotalLoadBean totalLoadBean;

    // 头部切换动画
    private TranslateAnimation animation;
    /**
     * Width of anim_layout as read in initView; it is added to every tab offset in the header
     * slide animations.
     */
    private int bmWidth;
    private LinearLayout ll_history;
    private LineChart my_line_chart;
    private LineChart my_line2_chart;

    /**
     * Date captured once in initData and used as the upper bound in every range check; a date
     * later than this is refused.
     */
    private TimeData timeNow;
    private TimeData timeRealTime;//实时负荷
    private TimeData timeDayBegin;//日数据开始时间
    private TimeData timeDayEnd;//日数据结束时间
    private TimeData timeMonthBegin;//月数据开始时间
    private TimeData timeMonthEnd;//月数据结束时间
    //当前选中
    private int currentItem = 0;
    /**
     * One marker view shared by both charts. Each chart's touch listener sets its markerType, and
     * the value-selected listener sets its text.
     */
    private MyMarkerView mv;
    /**
     * X-axis labels, rebuilt by every initLineData call. The value-selected listener indexes this
     * list with the tapped entry's x index, so it must match the data drawn last.
     */
    ArrayList<String> xtVals;

    private boolean isTotaltable = false;


    private ChooseBean oneBean = null;
    int lineChartType = 0;

    /**
     * EventBus registration here is balanced by unregister in onDestroy. initConfigtion reads
     * small_chart and big_chart, so those views must already be bound when initAll returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_load);
        initAll();
        initConfigtion();
        EventBus.getDefault().register(this);
    }

    /**
     * While any of the five date pickers is showing, the screen is pinned to portrait and the
     * chart layout is left alone. Each picker's OK and dismiss handlers hand orientation back to
     * the sensor.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // && binds tighter than ||, so each null check guards only its own isShowing call; the
        // first open picker found ends the test.
        if(timePickDialog_realtime != null && timePickDialog_realtime.isShowing() ||
                 timePickDialog_daybegin != null && timePickDialog_daybegin.isShowing() ||
                timePickDialog_dayend != null && timePickDialog_dayend.isShowing() ||
                timePickDialog_monthbegin != null && timePickDialog_monthbegin.isShowing() ||
                timePickDialog_monthend != null && timePickDialog_monthend.isShowing())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
         else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            // With no picker open, the chart container matching the new orientation is swapped in.
            initConfigtion();
        }
    }

    /**
     * Landscape shows big_chart and hides small_chart, and portrait does the reverse. Any other
     * orientation value leaves both as they are.
     */
    private void initConfigtion() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("jia", "横屏");
            small_chart.setVisibility(View.GONE);
            big_chart.setVisibility(View.VISIBLE);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.e("jia", "竖屏");
            small_chart.setVisibility(View.VISIBLE);
            big_chart.setVisibility(View.GONE);
        }
    }


    /**
     * Binds every view and creates the five date pickers once. Later clicks reuse these dialogs
     * and only set their dates and listeners.
     */
    @Override
    public void initView() {

        title_bar = V.f(this, R.id.title_bar);
        title_bar.setTitleText("企业总负荷");
        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        my_line_chart = V.f(this, R.id.my_line_chart);
        my_line2_chart = V.f(this, R.id.my_line2_chart);
        big_chart = V.f(this, R.id.big_chart);
        small_chart = V.f(this, R.id.small_chart);

        jiance_fanhui = V.f(this, R.id.jiance_fanhui);
        chart_text = V.f(this, R.id.chart_text);
        jiance_fanhui2 = V.f(this, R.id.jiance_fanhui2);
        chart_text2 = V.f(this, R.id.chart_text2);
        tv_thismonth = V.f(this, R.id.tv_thismonth);
        tv_thisyear = V.f(this, R.id.tv_thisyear);
        tv_history = V.f(this, R.id.tv_history);

        station = V.f(this, R.id.station);
        linear_station = V.f(this, R.id.linear_station);
        tv_maxload = V.f(this, R.id.tv_maxload);
        tv_maxloadtime = V.f(this, R.id.tv_maxloadtime);
        tv_minload = V.f(this, R.id.tv_minload);
        tv_minloadtime = V.f(this, R.id.tv_minloadtime);
        tv_avgload = V.f(this, R.id.tv_avgload);
        tv_dif = V.f(this, R.id.tv_dif);
        tv_difr = V.f(this, R.id.tv_difr);
        tv_avgr = V.f(this, R.id.tv_avgr);

        ll_readdata = V.f(this, R.id.ll_readdata);
        ll_daydata = V.f(this, R.id.ll_daydata);
        ll_monthdata = V.f(this, R.id.ll_monthdata);
        ll_realtime = V.f(this, R.id.ll_realtime);
        ll_day = V.f(this, R.id.ll_day);
        ll_month = V.f(this, R.id.ll_month);
        ll_day_right = V.f(this, R.id.ll_day_right);

        ll_history = V.f(this, R.id.ll_history);

        iv_timepick_realtime = V.f(this, R.id.iv_timepick_realtime);
        iv_timepick_daybegin = V.f(this, R.id.iv_timepick_daybegin);
        iv_timepick_dayend = V.f(this, R.id.iv_timepick_dayend);
        iv_timepick_monthbegin = V.f(this, R.id.iv_timepick_monthbegin);
        iv_timepick_monthend = V.f(this, R.id.iv_timepick_monthend);

        tv_timepick_realtime = V.f(this, R.id.tv_timepick_realtime);
        tv_timepick_daybegin = V.f(this, R.id.tv_timepick_daybegin);
        tv_timepick_dayend = V.f(this, R.id.tv_timepick_dayend);
        tv_timepick_monthbegin = V.f(this, R.id.tv_timepick_monthbegin);
        tv_timepick_monthend = V.f(this, R.id.tv_timepick_monthend);

        // 查询按钮
        btn_query = V.f(this, R.id.btn_query);
        // 注意图表显示的块
        ll_time = V.f(this, R.id.ll_time);
        ll_sharp = V.f(this, R.id.ll_sharp);
        tv_time_today = V.f(this, R.id.tv_time_today);
        tv_time_yesterday = V.f(this, R.id.tv_time_yesterday);

        ll_time_transverse = V.f(this, R.id.ll_time_transverse);
        ll_sharp_transverse = V.f(this, R.id.ll_sharp_transverse);
        tv_time_yesterday_transverse = V.f(this, R.id.tv_time_yesterday_transverse);
        tv_time_today_transverse = V.f(this, R.id.tv_time_today_transverse);

        tv_realdata = V.f(this, R.id.tv_realdata);
        tv_daydata = V.f(this, R.id.tv_daydata);
        tv_monthdata = V.f(this, R.id.tv_monthdata);

        tv_max_load = V.f(this, R.id.tv_max_load);
        tv_this_month = V.f(this, R.id.tv_this_month);
        tv_this_year = V.f(this, R.id.tv_this_year);
        tv_this_history = V.f(this, R.id.tv_this_history);
        ll_1 = V.f(this, R.id.ll_1);
        ll_2 = V.f(this, R.id.ll_2);
        ll_3 = V.f(this, R.id.ll_3);
        ll_4 = V.f(this, R.id.ll_4);

        anim_layout = V.f(this, R.id.anim_layout);
        bmWidth = anim_layout.getMeasuredWidth();

        // The three day pickers are built with true and the two month pickers with false. The
        // month pickers are later given 0 as the day.
        timePickDialog_realtime = new TimePickDialog(this, R.style.MyDialog, true,scaleWidth,scaleHeight);
        timePickDialog_daybegin = new TimePickDialog(this, R.style.MyDialog, true,scaleWidth,scaleHeight);
        timePickDialog_dayend = new TimePickDialog(this, R.style.MyDialog, true,scaleWidth,scaleHeight);
        timePickDialog_monthbegin = new TimePickDialog(this, R.style.MyDialog, false,scaleWidth,scaleHeight);
        timePickDialog_monthend = new TimePickDialog(this, R.style.MyDialog, false,scaleWidth,scaleHeight);

        // Must follow the bindings above, because it changes the tab paddings and the ll_1 to ll_4
        // layout params.
        fitScreen();
    }
    /**
     * One picker per editable date. onConfigurationChanged checks each of them for isShowing
     * before it allows a rotation.
     */
    TimePickDialog timePickDialog_realtime;
    TimePickDialog timePickDialog_daybegin;
    TimePickDialog timePickDialog_dayend;
    TimePickDialog timePickDialog_monthbegin;
    TimePickDialog timePickDialog_monthend;
    /**
     * Sets the defaults. Real-time and day end are today, day begin is the 1st of this month,
     * month begin is January of this year and month end is this month. It then loads the real-time
     * tab.
     */
    @Override
    public void initData() {
        /*@ 设置初始时间 */
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // 对开始和结束时间赋值
        // 当前时间
        timeRealTime = new TimeData();
        timeRealTime.setYear(year + "");
        timeRealTime.setMonth(CommonMethod.addZero(month + ""));
        timeRealTime.setDay(CommonMethod.addZero(day + ""));
        // 日数据的开始和结束默认
        timeDayBegin = new TimeData();
        timeDayBegin.setYear(year + "");
        timeDayBegin.setMonth(CommonMethod.addZero(month + ""));
        timeDayBegin.setDay("01");

        timeDayEnd = new TimeData();
        timeDayEnd.setYear(year + "");
        timeDayEnd.setMonth(CommonMethod.addZero(month + ""));
        timeDayEnd.setDay(CommonMethod.addZero(day + ""));
        //查询条件限制
        timeNow = new TimeData();
        timeNow.setYear(year + "");
        timeNow.setMonth(CommonMethod.addZero(month + ""));
        timeNow.setDay(CommonMethod.addZero(day + ""));
        // 月数据的开始和结束
        timeMonthBegin = new TimeData();
        timeMonthBegin.setYear(year + "");
        timeMonthBegin.setMonth("01");

        timeMonthEnd = new TimeData();
        timeMonthEnd.setYear(year + "");
        timeMonthEnd.setMonth(CommonMethod.addZero(month + ""));
        // 格式化时间
        tv_timepick_realtime.setText(timeRealTime.getYear() + "-" + timeRealTime.getMonth() + "-" + timeRealTime.getDay());
        tv_time_today.setText(timeRealTime.getYear() + "-" + timeRealTime.getMonth() + "-" + timeRealTime.getDay());
        tv_time_today_transverse.setText(timeRealTime.getYear() + "-" + timeRealTime.getMonth() + "-" + timeRealTime.getDay());
        // The day before the chosen day labels the gray comparison line in the real-time tab, in
        // both legend rows.
        TimeData timedayBefore = timeRealTime.getDayBefore();
        tv_time_yesterday.setText(timedayBefore.getYear() + "-" + timedayBefore.getMonth() + "-" + timedayBefore.getDay());
        tv_time_yesterday_transverse.setText(timedayBefore.getYear() + "-" + timedayBefore.getMonth() + "-" + timedayBefore.getDay());
        tv_timepick_daybegin.setText(timeDayBegin.getYear() + "-" + timeDayBegin.getMonth() + "-" + timeDayBegin.getDay());
        tv_timepick_dayend.setText(timeDayEnd.getYear() + "-" + timeDayEnd.getMonth() + "-" + timeDayEnd.getDay());
        // 注意月份不显示日
        tv_timepick_monthbegin.setText(timeMonthBegin.getYear() + "-" + timeMonthBegin.getMonth());
        tv_timepick_monthend.setText(timeMonthEnd.getYear() + "-" + timeMonthEnd.getMonth());

        // 0 takes the real-time branch of QueryLoadData, the same as 1, so the screen opens on
        // today's curve.
        QueryLoadData(0);

        // Created before the listeners below write into it. initLineChart also creates a marker if
        // this one is still null.
        mv = new MyMarkerView(context, R.layout.custom_marker_view);
        addlineClickListener(my_line_chart);
        addlineClickListener(my_line2_chart);
    }

    @Override
    public void initEvent() {
        // Clicks on the tab headers, the picker icons and texts, the history row, the Query button
        // and the station row all go to onClick below.
        ll_readdata.setOnClickListener(this);
        ll_daydata.setOnClickListener(this);
        ll_monthdata.setOnClickListener(this);
        iv_timepick_realtime.setOnClickListener(this);
        iv_timepick_daybegin.setOnClickListener(this);
        iv_timepick_dayend.setOnClickListener(this);
        iv_timepick_monthbegin.setOnClickListener(this);
        iv_timepick_monthend.setOnClickListener(this);

        tv_timepick_realtime.setOnClickListener(this);
        tv_timepick_daybegin.setOnClickListener(this);
        tv_timepick_dayend.setOnClickListener(this);
        tv_timepick_monthbegin.setOnClickListener(this);
        tv_timepick_monthend.setOnClickListener(this);

        ll_history.setOnClickListener(this);

        btn_query.setOnClickListener(this);

        linear_station.setOnClickListener(this);

        // Shown after a pinch scale; it resets zoom and scroll on my_line_chart and then hides
        // itself again.
        jiance_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                my_line_chart.moveViewToX(0);
                my_line_chart.fitScreen();
                jiance_fanhui.setVisibility(View.GONE);
            }
        });
        // Same reset for my_line2_chart. Both buttons are shown together by onChartScale.
        jiance_fanhui2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                my_line2_chart.fitScreen();
                my_line2_chart.moveViewToX(0);
                jiance_fanhui2.setVisibility(View.GONE);
            }
        });

        // 下拉刷新的事件
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        // Pull-to-refresh reruns the current tab's query. Horizontal moves were disabled just
        // before, so dragging a zoomed chart does not start a pull.
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {

            // Repeats the Query button checks for the current tab. On a failed check,
            // errorHandleSwitch stops the spinner and empties both charts while keeping the
            // summary texts, and no request is sent.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // CompareData returning 1 is taken to mean the first date is later than the
                // argument, matching the message shown.
                if (currentItem == 0) {
                    // 查询实时数据
                    if (1 == timeRealTime.CompareData(timeNow)) {
                        toastMy.toshow("时间不能晚于当前时间");
                        errorHandleSwitch(currentItem + 1);
                        return;
                    }
                } else if (currentItem == 1) {
                    // 查询日数据的是否符合要求
                    if (1 == timeDayBegin.CompareData(timeDayEnd)) {
                        toastMy.toshow("开始时间不能晚于结束时间");
                        errorHandleSwitch(currentItem + 1);
                        return;
                    } else if (1 == timeDayEnd.CompareData(timeNow)) {
                        toastMy.toshow("时间不能晚于当前时间");
                        errorHandleSwitch(currentItem + 1);
                        return;
                    } else if (timeDayBegin.differentMoreThan31Days(timeDayEnd)) {
                        // Day ranges longer than 31 days, as judged by differentMoreThan31Days,
                        // are refused.
                        toastMy.toshow("最长支持31天");
                        errorHandleSwitch(currentItem + 1);
                        return;
                    }
                } else {
                    // 查询月数据是否符合要求
                    if (1 == timeMonthBegin.CompareData(timeMonthEnd)) {
                        toastMy.toshow("开始时间不能晚于结束时间");
                        errorHandleSwitch(currentItem + 1);
                        return;
                    } else if (1 == timeMonthEnd.CompareData(timeNow)) {
                        toastMy.toshow("时间不能晚于当前时间");
                        errorHandleSwitch(currentItem + 1);
                        return;
                    } else if (timeMonthEnd.isDifMoreThanOneYear(timeMonthBegin)) {
                        // Month ranges longer than twelve months, as judged by
                        // isDifMoreThanOneYear, are refused.
                        toastMy.toshow("最长支持12个月");
                        errorHandleSwitch(currentItem + 1);
                        return;
                    }
                }
                // Tab index plus one picks the request action: 1 is real-time, 2 is the day range
                // and 3 is the month range.
                QueryLoadData(currentItem + 1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed at any scroll position of the content.
                return true;
            }
        });
    }

    public QueryMethod queryMethod() {
        return new QueryMethod();
    }



    /**
     * Dispatches clicks by view id. Headers switch tabs, pickers edit the stored dates, the
     * station row opens the chooser, and Query validates and reloads.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_readdata:// 实时头部点击
                // The slide starts from the current tab's offset. For example, windowWidth 1080
                // and bmWidth 0 start it at 360 from the day tab or 720 from the month tab. When
                // real-time is already current, no new animation is built, and jumpTo returns
                // before it would use one.
                if (currentItem == 1) {
                    animation = new TranslateAnimation(bmWidth + windowWidth / 3 * 1, 0, 0, 0);
                } else if (currentItem == 2) {
                    animation = new TranslateAnimation(bmWidth + windowWidth / 3 * 2, 0, 0, 0);
                }

                // Only the row of pickers that belongs to the selected tab stays visible.
                ll_realtime.setVisibility(View.VISIBLE);
                ll_day.setVisibility(View.GONE);
                ll_month.setVisibility(View.GONE);

                // ll_time holds the today/yesterday legend used by real-time, and ll_sharp holds
                // the range legend. The _transverse rows mirror them and are switched in step.
                ll_time.setVisibility(View.VISIBLE);
                ll_sharp.setVisibility(View.GONE);

                ll_time_transverse.setVisibility(View.VISIBLE);
                ll_sharp_transverse.setVisibility(View.GONE);

                // The selected header text is drawn in lightTBblue and the other two in textGrey2.
                tv_realdata.setTextColor(getResources().getColor(R.color.lightTBblue));
                tv_daydata.setTextColor(getResources().getColor(R.color.textGrey2));
                tv_monthdata.setTextColor(getResources().getColor(R.color.textGrey2));

                // Query stays hidden on this tab because choosing a real-time date queries at
                // once.
                btn_query.setVisibility(View.GONE);
                // 显示今天和前一天的日期
                tv_time_today.setText(timeRealTime.getYear() + "-" + timeRealTime.getMonth() + "-" + timeRealTime.getDay());
                tv_time_today_transverse.setText(timeRealTime.getYear() + "-" + timeRealTime.getMonth() + "-" + timeRealTime.getDay());
                // Legend dates are rewritten from timeRealTime, which the real-time picker may
                // have changed while another tab was open.
                TimeData timedayBefore = timeRealTime.getDayBefore();
                tv_time_yesterday.setText(timedayBefore.getYear() + "-" + timedayBefore.getMonth() + "-" + timedayBefore.getDay());
                tv_time_yesterday_transverse.setText(timedayBefore.getYear() + "-" + timedayBefore.getMonth() + "-" + timedayBefore.getDay());
                // Duration 300 ms, kept at its end position, with tab 0 as the target.
                jumpTo(0, animation, 300, true);
                break;
            case R.id.ll_daydata:// 日数据头部点击
                // Offsets are whole pixels, because windowWidth / 3 uses integer division; 1080
                // gives 360 per tab.
                if (currentItem == 0) {
                    // 从实时点击过来
                    animation = new TranslateAnimation(0, bmWidth + windowWidth / 3 * 1, 0, 0);
                } else if (currentItem == 2) {
                    // From the month tab the indicator slides back one tab width, from the 2/3
                    // offset to the 1/3 offset.
                    animation = new TranslateAnimation(bmWidth + windowWidth / 3 * 2, bmWidth + windowWidth / 3 * 1, 0, 0);
                }
                ll_realtime.setVisibility(View.GONE);
                ll_day.setVisibility(View.VISIBLE);
                ll_month.setVisibility(View.GONE);

                ll_time.setVisibility(View.GONE);
                ll_time_transverse.setVisibility(View.GONE);
                ll_sharp_transverse.setVisibility(View.VISIBLE);
                ll_sharp.setVisibility(View.VISIBLE);

                tv_realdata.setTextColor(getResources().getColor(R.color.textGrey2));
                tv_daydata.setTextColor(getResources().getColor(R.color.lightTBblue));
                tv_monthdata.setTextColor(getResources().getColor(R.color.textGrey2));

                // Day and month tabs show Query, because their pickers only store dates and send
                // no request.
                btn_query.setVisibility(View.VISIBLE);
                jumpTo(1, animation, 300, true);
                break;
            // Month tab: slides to the 2/3 offset from either other tab and shows the same range
            // legend as the day tab.
            case R.id.ll_monthdata:// 月数据头部点击
                if (currentItem == 0) {
                    // 从实时点击过来
                    animation = new TranslateAnimation(0, bmWidth + windowWidth / 3 * 2, 0, 0);
                } else if (currentItem == 1) {
                    animation = new TranslateAnimation(bmWidth + windowWidth / 3 * 1, bmWidth + windowWidth / 3 * 2, 0, 0);
                }
                ll_realtime.setVisibility(View.GONE);
                ll_day.setVisibility(View.GONE);
                ll_month.setVisibility(View.VISIBLE);

                ll_time.setVisibility(View.GONE);
                ll_time_transverse.setVisibility(View.GONE);
                ll_sharp_transverse.setVisibility(View.VISIBLE);
                ll_sharp.setVisibility(View.VISIBLE);

                tv_realdata.setTextColor(getResources().getColor(R.color.textGrey2));
                tv_daydata.setTextColor(getResources().getColor(R.color.textGrey2));
                tv_monthdata.setTextColor(getResources().getColor(R.color.lightTBblue));

                btn_query.setVisibility(View.VISIBLE);
                jumpTo(2, animation, 300, true);
                break;
            // Opens the site chooser with status 4. No result is read back here; the site changes
            // only when onEventSelectHandler receives a ChooseBean.
            case R.id.linear_station://选择变电站
                Intent intent = new Intent(TotalLoadActivity.this, ChooseModeActivity.class);
                intent.putExtra("status", 4);
                startActivity(intent);
                break;

            case R.id.iv_timepick_realtime://实时数据点击
            case R.id.tv_timepick_realtime:
                // The dialog is shown and then primed with the stored date. Integer.valueOf throws
                // NumberFormatException on non-digit text, so the TimeData fields must hold
                // digits.
                timePickDialog_realtime.show();
                timePickDialog_realtime.setDate(Integer.valueOf(timeRealTime.getYear()), Integer.valueOf(timeRealTime.getMonth()), (Integer.valueOf(timeRealTime.getDay())));
                timePickDialog_realtime.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new TimeData is built, so a refused choice leaves timeRealTime as it
                        // was.
                        TimeData timeSet = new TimeData();
                        timeSet.setYear(timePickDialog_realtime.getYear());
                        timeSet.setMonth(timePickDialog_realtime.getMonth());
                        timeSet.setDay(timePickDialog_realtime.getDay());
                        //查询条件限制
                        if (1 == timeSet.CompareData(timeNow)) {
                            // A date later than today is refused: the dialog closes and no query
                            // runs.
                            toastMy.toshow("时间不能晚于当前时间");
                            timePickDialog_realtime.dismiss();
                            return;
                        }
                        timeRealTime = timeSet;

                        // Real-time choices load immediately, unlike the day and month pickers,
                        // which wait for Query.
                        QueryLoadData(currentItem + 1);

                        tv_time_today.setText(timeRealTime.getYear() + "-" + timeRealTime.getMonth() + "-" + timeRealTime.getDay());
                        tv_time_today_transverse.setText(timeRealTime.getYear() + "-" + timeRealTime.getMonth() + "-" + timeRealTime.getDay());
                        TimeData timedayBefore = timeRealTime.getDayBefore();
                        tv_time_yesterday.setText(timedayBefore.getYear() + "-" + timedayBefore.getMonth() + "-" + timedayBefore.getDay());
                        tv_time_yesterday_transverse.setText(timedayBefore.getYear() + "-" + timedayBefore.getMonth() + "-" + timedayBefore.getDay());

                        tv_timepick_realtime.setText(timeRealTime.getYear() + "-" + timeRealTime.getMonth() + "-" + timeRealTime.getDay());
                        timePickDialog_realtime.dismiss();
                        // Gives orientation back to the sensor; onConfigurationChanged had kept
                        // the screen in portrait while the picker was open.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }

                });
                // Dismissing without OK also hands orientation back to the sensor.
                timePickDialog_realtime.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                });
                break;
            case R.id.tv_timepick_daybegin:// 开始时间点击
            case R.id.iv_timepick_daybegin:
                timePickDialog_daybegin.show();
                // Integer.valueOf accepts leading zeros, so stored values such as "03" parse to 3.
                timePickDialog_daybegin.setDate(Integer.valueOf(timeDayBegin.getYear()), Integer.valueOf(timeDayBegin.getMonth()), Integer.valueOf(timeDayBegin.getDay()));
                timePickDialog_daybegin.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The day begin date is edited in place with no checks. Order, future-date
                        // and 31-day limits are checked only when a query runs.
                        timeDayBegin.setYear(timePickDialog_daybegin.getYear());
                        timeDayBegin.setMonth(timePickDialog_daybegin.getMonth());
                        timeDayBegin.setDay(timePickDialog_daybegin.getDay());
                        tv_timepick_daybegin.setText(timeDayBegin.getYear() + "-" + timeDayBegin.getMonth() + "-" + timeDayBegin.getDay());
                        timePickDialog_daybegin.dismiss();
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                });
                timePickDialog_daybegin.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                });
                break;
            case R.id.tv_timepick_dayend:// 结束时间点击
            case R.id.iv_timepick_dayend:

                timePickDialog_dayend.show();
                timePickDialog_dayend.setDate(Integer.valueOf(timeDayEnd.getYear()), Integer.valueOf(timeDayEnd.getMonth()), Integer.valueOf(timeDayEnd.getDay()));
                timePickDialog_dayend.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same in-place update for the day end; a date later than today is caught
                        // only at query time.
                        timeDayEnd.setYear(timePickDialog_dayend.getYear());
                        timeDayEnd.setMonth(timePickDialog_dayend.getMonth());
                        timeDayEnd.setDay(timePickDialog_dayend.getDay());
                        tv_timepick_dayend.setText(timeDayEnd.getYear() + "-" + timeDayEnd.getMonth() + "-" + timeDayEnd.getDay());
                        timePickDialog_dayend.dismiss();
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                });
                timePickDialog_dayend.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                });
                break;
            case R.id.tv_timepick_monthbegin://开始月份点击
            case R.id.iv_timepick_monthbegin:
                timePickDialog_monthbegin.show();
                // Month pickers are given 0 for the day, since only year and month are stored for
                // month ranges.
                timePickDialog_monthbegin.setDate(Integer.valueOf(timeMonthBegin.getYear()), Integer.valueOf(timeMonthBegin.getMonth()), 0);
                timePickDialog_monthbegin.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The begin month is stored as picked; checks on order and the
                        // twelve-month limit wait for a query.
                        timeMonthBegin.setYear(timePickDialog_monthbegin.getYear());
                        timeMonthBegin.setMonth(timePickDialog_monthbegin.getMonth());
                        tv_timepick_monthbegin.setText(timeMonthBegin.getYear() + "-" + timeMonthBegin.getMonth());
                        timePickDialog_monthbegin.dismiss();
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                });
                timePickDialog_monthbegin.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                });
                break;
            case R.id.tv_timepick_monthend:// 结束月份点击
            case R.id.iv_timepick_monthend:
                timePickDialog_monthend.show();
                timePickDialog_monthend.setDate(Integer.valueOf(timeMonthEnd.getYear()), Integer.valueOf(timeMonthEnd.getMonth()), 0);
                timePickDialog_monthend.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The end month is updated in place and shown as year-month with no day.
                        timeMonthEnd.setYear(timePickDialog_monthend.getYear());
                        timeMonthEnd.setMonth(timePickDialog_monthend.getMonth());
                        tv_timepick_monthend.setText(timeMonthEnd.getYear() + "-" + timeMonthEnd.getMonth());
                        timePickDialog_monthend.dismiss();
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                });
                timePickDialog_monthend.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                });
                break;

            // Same checks as pull-to-refresh and jumpTo, but a failure here only shows the message
            // and leaves the charts as they are.
            case R.id.btn_query:// 点击查询
                // 先校验输入时间和当前时间、开始和结束时间关系是否合理,合理再查询
                if (currentItem == 0) {
                    // 查询实时数据
                    if (1 == timeRealTime.CompareData(timeNow)) {
                        toastMy.toshow("时间不能晚于当前时间");
                        return;
                    }
                } else if (currentItem == 1) {
                    // 查询日数据的是否符合要求
                    if (1 == timeDayBegin.CompareData(timeDayEnd)) {
                        toastMy.toshow("开始时间不能晚于结束时间");
                        return;
                    } else if (1 == timeDayEnd.CompareData(timeNow)) {
                        toastMy.toshow("时间不能晚于当前时间");
                        return;
                    } else if (timeDayBegin.differentMoreThan31Days(timeDayEnd)) {
                        toastMy.toshow("最长支持31天");
                        return;
                    }
                } else {
                    // 查询月数据是否符合要求
                    if (1 == timeMonthBegin.CompareData(timeMonthEnd)) {
                        toastMy.toshow("开始时间不能晚于结束时间");
                        return;
                    } else if (1 == timeMonthEnd.CompareData(timeNow)) {
                        toastMy.toshow("时间不能晚于当前时间");
                        return;
                    } else if (timeMonthEnd.isDifMoreThanOneYear(timeMonthBegin)) {
                        toastMy.toshow("最长支持12个月");
                        return;
                    }
                }
                // All checks passed, so the current tab reloads with the dates now stored.
                QueryLoadData(currentItem + 1);
                break;
            default:
                break;
        }
    }

    /**
     * Starts the header slide, makes number the current tab and then validates that tab's stored
     * range. A failure empties the charts through errorHandleSwitch; otherwise
     * QueryLoadData(number + 1) reloads. Clicking the tab already shown returns first, so it
     * neither animates nor queries.
     */
    public void jumpTo(int number, Animation animation, int duration, boolean fillAfter) {
        if (currentItem == number) {//点击到当前的item时,不执行动画
            return;
        }
        // currentItem changes before the checks, so a refused range still leaves the new tab
        // selected, with its charts emptied.
        currentItem = number;
        animation.setDuration(duration);
        // fillAfter true keeps the indicator at the animation's end position once the slide
        // finishes.
        animation.setFillAfter(fillAfter);
        anim_layout.startAnimation(animation);
        /*@点击后判断符合要求在查询 */
        if (currentItem == 0) {
            // 查询实时数据
            if (1 == timeRealTime.CompareData(timeNow)) {
                toastMy.toshow("时间不能晚于当前时间");
                errorHandleSwitch(currentItem + 1);
                return;
            }
        } else if (currentItem == 1) {
            // 查询日数据的是否符合要求
            if (1 == timeDayBegin.CompareData(timeDayEnd)) {
                toastMy.toshow("开始时间不能晚于结束时间");
                errorHandleSwitch(currentItem + 1);
                return;
            } else if (1 == timeDayEnd.CompareData(timeNow)) {
                toastMy.toshow("时间不能晚于当前时间");
                errorHandleSwitch(currentItem + 1);
                return;
            } else if (timeDayBegin.differentMoreThan31Days(timeDayEnd)) {
                toastMy.toshow("最长支持31天");
                errorHandleSwitch(currentItem + 1);
                return;
            }
        } else {
            // 查询月数据是否符合要求
            if (1 == timeMonthBegin.CompareData(timeMonthEnd)) {
                toastMy.toshow("开始时间不能晚于结束时间");
                errorHandleSwitch(currentItem + 1);
                return;
            } else if (1 == timeMonthEnd.CompareData(timeNow)) {
                toastMy.toshow("时间不能晚于当前时间");
                errorHandleSwitch(currentItem + 1);
                return;
            } else if (timeMonthEnd.isDifMoreThanOneYear(timeMonthBegin)) {
                toastMy.toshow("最长支持12个月");
                errorHandleSwitch(currentItem + 1);
                return;
            }

        }
        // Requests the newly selected tab, with the action chosen by number + 1.
        QueryLoadData(number+1);
    }


    /**
     * 查询企业总负荷
     */
    private void QueryLoadData(final int number) {
        // Builds the request parameters, asks QueryMethod for a loading view and toasts, and
        // routes the response to the success or error handler below. The number argument chooses
        // both the action and which stored dates are sent.
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("modal", "hbPlusAdaptation");
                        // 0 and 1 send one date as dt for the real-time curve. 2 sends a day range
                        // as sdt/edt in year-month-day form. 3 sends a month range in year-month
                        // form. Any other number sends only modal, id and fuctionId.
                        if (number == 1 || number == 0) {
                            map.put("action", "getCompRealPowerInfo");
                            map.put("dt", timeRealTime.getYear() + "-" + timeRealTime.getMonth() + "-" + timeRealTime.getDay());
                        } else if (number == 2) {
                            map.put("action", "getCompDayPowerInfo");
                            map.put("sdt", timeDayBegin.getYear() + "-" + timeDayBegin.getMonth() + "-" + timeDayBegin.getDay());
                            map.put("edt", timeDayEnd.getYear() + "-" + timeDayEnd.getMonth() + "-" + timeDayEnd.getDay());
                        } else if (number == 3) {
                            map.put("action", "getCompMonthPowerInfo");
                            map.put("sdt", timeMonthBegin.getYear() + "-" + timeMonthBegin.getMonth());
                            map.put("edt", timeMonthEnd.getYear() + "-" + timeMonthEnd.getMonth());
                        }
                        // A missing id is sent as an empty string, which is the state before any
                        // site is known.
                        if (id == null) {
                            map.put("id", "");
                        } else {
                            map.put("id", id);
                        }
                        // fuctionId is the same fixed value on every request from this screen.
                        map.put("fuctionId", "22203");
                        return map;
                    }
                })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String success, boolean isNull) {
                        // Ends the pull-to-refresh spinner whether or not the response parses.
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                        Log.e("jia", "main_table=" + success);
                        try {
                            JSONObject object=new JSONObject(success);
                            // Only state "1" counts as success; any other state blanks texts and
                            // charts through errorHandle. A parse exception is only printed, and
                            // the previous display stays.
                            if(object.get("state").toString().equals("1")) {
                                JSONObject result = object.getJSONObject("result");
                                totalLoadBean = gson.fromJson(result.toString(), TotalLoadBean.class);
                                setBaseDate(totalLoadBean, number);
                                // The first successful response supplies the id when none was
                                // chosen, so later queries ask for that same site.
                                if (id == null || id.isEmpty()) {
                                    id = totalLoadBean.getId();
                                }
                                // Both charts are rebuilt after totalLoadBean is assigned, because
                                // initLineData reads that field.
                                initLineChart(my_line_chart);
                                initLineChart(my_line2_chart);
                            }else {
                                errorHandle(number);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        // A failed request only stops the spinner; the data shown earlier stays on
                        // screen.
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                    }
                })
                .toQuery();

    }

    /**
     * 处理各种异常
     */
    private void errorHandle(int number) {
        // Used when the server rejects a query: every summary field becomes "-", and the bean is
        // cleared so both charts are redrawn with labels and no lines.
        if (swipe_refresh_layout.isRefreshing()) {
            swipe_refresh_layout.refreshComplete();
        }
        setBaseDate(null, number);
        totalLoadBean = null;
        initLineChart(my_line_chart);
        initLineChart(my_line2_chart);
    }
    /**
     * 切换时的异常处理，保留基础数据
     */
    private void errorHandleSwitch(int number) {
        // Used when local date checks fail. Unlike errorHandle, it keeps the summary texts and
        // clears only the bean and the charts.
        if (swipe_refresh_layout.isRefreshing()) {
            swipe_refresh_layout.refreshComplete();
        }
        totalLoadBean = null;
        initLineChart(my_line_chart);
        initLineChart(my_line2_chart);
    }

    /**
     * Fills the summary from the bean, or writes "-" into every field when it is null.
     */
    private void setBaseDate(TotalLoadBean totalLoadBean, int number) {
        if (totalLoadBean != null) {
            // A demand count of "0" shows plain month, year and historic maximums. Any other count
            // relabels the block and puts the demand maximum in the third cell. getDemandCnt must
            // not return null when the bean is set.
            if (totalLoadBean.getDemandCnt().equals("0")) {
                tv_max_load.setText("最大负荷");
                tv_this_month.setText("本月");
                tv_this_year.setText("本年");
                tv_this_history.setText("历史");

                // adjustSpanText sizes the number and the appended "kW" unit separately.
                tv_history.setText(adjustSpanText(totalLoadBean.getPowerHistoryMax() + "kW"));
                isTotaltable = false;
            } else {
                tv_max_load.setText("负荷概况");
                tv_this_month.setText("本月最大负荷");
                tv_this_year.setText("本年最大负荷");
                tv_this_history.setText("本月最大需量");

                tv_history.setText(adjustSpanText(totalLoadBean.getDemandMax() + "kW"));
                isTotaltable = true;
            }

            // Month and year maximums are shown in both label modes; only the third cell differs.
            tv_thismonth.setText(adjustSpanText(totalLoadBean.getPowerMonthMax() + "kW"));
            tv_thisyear.setText(adjustSpanText(totalLoadBean.getPowerYearMax() + "kW"));
        } else {
            tv_thismonth.setText("-");
            tv_thisyear.setText("-");
            tv_history.setText("-");
        }
        if (totalLoadBean != null) {
            // The station name is kept when the response has none, so a site picked through the
            // bus keeps its name.
            if (totalLoadBean.getName() != null) {
                station.setText(totalLoadBean.getName());
            }
            tv_maxload.setText(totalLoadBean.getMax());

            String maxt = totalLoadBean.getMaxDt();
            // Times longer than 13 characters go through CommonMethod.dateChange2Line; shorter
            // ones are shown as received. maxDt and minDt must not be null.
            if (maxt.length() > 13) {
                tv_maxloadtime.setText(CommonMethod.dateChange2Line(maxt));
            } else {
                tv_maxloadtime.setText(maxt);
            }
            String mind = totalLoadBean.getMinDt();
            tv_minload.setText(totalLoadBean.getMin());
            if (mind.length() > 13) {
                tv_minloadtime.setText(CommonMethod.dateChange2Line(mind));
            } else {
                tv_minloadtime.setText(mind);
            }
            tv_avgload.setText(totalLoadBean.getAvg());
            tv_dif.setText(totalLoadBean.getDif());
            tv_difr.setText(totalLoadBean.getDifr());
            tv_avgr.setText(totalLoadBean.getAvgr());
        } else {
            station.setText("-");
            tv_maxload.setText("-");
            tv_maxloadtime.setText("-");
            tv_minload.setText("-");
            tv_minloadtime.setText("-");
            tv_avgload.setText("-");
            tv_dif.setText("-");
            tv_difr.setText("-");
            tv_avgr.setText("-");
        }
    }

    /**
     * Applies the shared style, marker and listeners to one chart, then clears it and rebuilds its
     * data through initLineData. Each call also shows both charts and hides both reset buttons.
     */
    private void initLineChart(LineChart lineChart) {
        my_line_chart.setVisibility(View.VISIBLE);
        my_line2_chart.setVisibility(View.VISIBLE);
        jiance_fanhui.setVisibility(View.GONE);
        jiance_fanhui2.setVisibility(View.GONE);
        lineChart.setDescription("");
        lineChart.setBackgroundColor(getResources().getColor(R.color.white));
        lineChart.setGridBackgroundColor(getResources().getColor(R.color.transparent));// 绘图区背景颜色透明
        lineChart.setDrawGridBackground(false);// 表格背景色透明
        lineChart.setDrawBorders(true);// 边框边线显示
        lineChart.setBorderColor(R.color.grayLine);
        lineChart.setNoDataTextDescription("暂无数据..");
        lineChart.getAxisLeft().setDrawAxisLine(true);// Y轴线显示
        lineChart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        lineChart.getAxisLeft().setAxisLineColor(R.color.graysLine);// y轴线颜色
        lineChart.getAxisLeft().setGridColor(R.color.grayLine);
        lineChart.getAxisLeft().setDrawGridLines(true); // Y轴表格绘制
        lineChart.getAxisRight().setEnabled(false);// 右侧Y轴关闭
        lineChart.getAxisRight().setDrawAxisLine(true);// Y轴线显示
        lineChart.getAxisRight().setDrawGridLines(true); // Y轴表格绘制
        lineChart.getXAxis().setDrawAxisLine(true);// X轴线显示
        lineChart.getXAxis().setDrawGridLines(true); // X轴表格绘制
        lineChart.getXAxis().setGridColor(R.color.grayLine);
        lineChart.getXAxis().setAvoidFirstLastClipping(true);
        lineChart.setTouchEnabled(true); // 整体可触摸
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);// 两轴都能放大缩小
        // setScaleEnabled turned on zoom for both axes, and this line turns Y back off, so only
        // horizontal zoom remains.
        lineChart.setScaleYEnabled(false);// Y轴不能放大缩小
        lineChart.setPinchZoom(false);

        lineChart.getLegend().setEnabled(false); // 折线名字
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM); // 数据下置
        // CommonMethod.initChart runs after the settings above, so any setting it shares with them
        // wins.
        CommonMethod.initChart(lineChart);

        // 点击显示key
        MyMarkerView mv0 = mv;
        // Reuses the shared marker and creates one only if initData has not done so yet.
        if (mv0 == null) {
            mv0 = new MyMarkerView(context, R.layout.custom_marker_view);
            mv = mv0;
        }
        lineChart.setMarkerView(mv0);

        // Picks the marker type from the touch's horizontal position. Left of center minus 30 px
        // gives 0, within 30 px of center gives 1, and right of that gives 2. With windowWidth
        // 1080 the bands are below 510, between 510 and 570, and above 570; exactly 510 or 570
        // keeps the previous type. Returning false lets the chart handle the touch as usual.
        lineChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float motionY = event.getX();// 当前
                if (motionY < windowWidth / 2 - 30) {
                    mv.markerType = 0;
                }
                if (motionY > (windowWidth / 2 - 30) && motionY < (windowWidth / 2 + 30)) {
                    mv.markerType = 1;
                }
                if (motionY > windowWidth / 2 + 30) {
                    mv.markerType = 2;
                }
                return false;
            }
        });
        lineChart.setOnChartGestureListener(new OnChartGestureListener() {

            @Override
            public void onChartGestureStart(MotionEvent me,
                                            ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me,
                                          ChartTouchListener.ChartGesture lastPerformedGesture) {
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
            public void onChartFling(MotionEvent me1, MotionEvent me2,
                                     float velocityX, float velocityY) {

            }

            // A pinch on either chart shows both reset buttons with background alpha 200 of 255.
            @Override
            public void onChartScale(MotionEvent me, float scaleX,
                                     float scaleY) {
                jiance_fanhui.setVisibility(View.VISIBLE);
                jiance_fanhui.getBackground().setAlpha(200);
                jiance_fanhui2.setVisibility(View.VISIBLE);
                jiance_fanhui2.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
            }
        });
        // Old data is cleared before the new datasets and labels are set.
        lineChart.clear();
        initLineData(lineChart);
    }

    /**
     * Builds datasets from totalLoadBean for the current tab and x labels from the stored dates.
     * With a null bean, no datasets are added and only the labels go into the LineData.
     */
    private void initLineData(LineChart lineChart) {
        lineChart.resetTracking();
        ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
        // Y轴顶部不留白
        lineChart.getAxisLeft().setSpaceTop(0f);

        // 电量数据
        if (totalLoadBean != null) {
            // Real-time draws the previous day in gray first and the chosen day in appColor
            // second, so the chosen day is drawn over it.
            if (currentItem == 0) {
                List<String> values0 = totalLoadBean.getPowerList();
                List<String> values1 = totalLoadBean.getPowerBeforeList();
                CommonMethod.initChartDate(context, lineDataSets, values1, R.color.linecharcolorgray, false);
                //第二条线后绘制
                CommonMethod.initChartDate(context, lineDataSets, values0, R.color.appColor, false);

            } else {
                // The range tabs draw three lines: maximum in appColor, minimum in greenyellow and
                // average in lightTBblue.
                CommonMethod.initChartDate(context, lineDataSets, totalLoadBean.getMaxList(), R.color.appColor, false);
                CommonMethod.initChartDate(context, lineDataSets, totalLoadBean.getMinList(), R.color.greenyellow, false);
                CommonMethod.initChartDate(context, lineDataSets, totalLoadBean.getAvgList(), R.color.lightTBblue, false);
            }
        }
        // A fresh list on every call, which the value-selected listener then reads.
        xtVals = new ArrayList<String>();
        xtVals.clear();
        // Real-time labels run in 15-minute steps, 24 × 4 = 96 of them, from "0:00" to "23:45",
        // with unpadded hours.
        if (currentItem == 0) {
            String a = "";
            xtVals.clear();
            for (int h = 0; h < 24; h++) {
                for (int i = 0; i < 4; i++) {// 生成横坐标数据
                    switch (i) {
                        case 0:
                            a = h + ":00";
                            break;
                        case 1:
                            a = h + ":15";
                            break;
                        case 2:
                            a = h + ":30";
                            break;
                        case 3:
                            a = h + ":45";
                            break;
                        default:
                            break;
                    }
                    xtVals.add(a);
                }
            }
        } else if (currentItem == 1) {
            // 以日为单位生成横坐标
            int daybegin = Integer.parseInt(timeDayBegin.getDay());
            // Day labels are month-day pairs with an unpadded day, built from the stored month
            // string and an int day.
            int dayend = Integer.parseInt(timeDayEnd.getDay());
            int dayMaxCount = CommonMethod.getDayOfMonth(timeDayBegin.getYear(), timeDayBegin.getMonth());

            // Within one month the labels run from the begin day to the end day; 05 to 09 gives
            // five labels.
            if (timeDayBegin.getMonth().equals(timeDayEnd.getMonth())) {
                while (daybegin <= dayend) {// 生成横坐标数据
                    xtVals.add(timeDayBegin.getMonth() + "-" + (daybegin++));
                }
            } else {
                // Across months, the begin month runs up to its last day from
                // CommonMethod.getDayOfMonth. For begin month "01" day 28 with 31 days, this gives
                // 01-28 to 01-31.
                while (daybegin <= dayMaxCount) {// 生成横坐标数据
                    xtVals.add(timeDayBegin.getMonth() + "-" + (daybegin++));
                }
                // The end month restarts at 1. With end month "02" day 3 this adds 02-1 to 02-3,
                // for seven labels in all.
                dayend = 1;
                while (dayend <= Integer.parseInt(timeDayEnd.getDay())) {// 生成横坐标数据
                    xtVals.add(timeDayEnd.getMonth() + "-" + (dayend++));
                }
            }
        } else if (currentItem == 2) {
            // 以月为单位生成横坐标
            int monthbegin = Integer.parseInt(timeMonthBegin.getMonth());
            // Month labels are year-month pairs with an unpadded month.
            int monthend = Integer.parseInt(timeMonthEnd.getMonth());
            // Within one year the labels run from the begin month to the end month; months 3 to 6
            // give four labels.
            if (timeMonthBegin.getYear().equals(timeMonthEnd.getYear())) {
                while (monthbegin <= monthend) {// 生成横坐标数据
                    xtVals.add(timeMonthBegin.getYear() + "-" + (monthbegin++));
                }
            } else {
                // Across years, the begin year runs to 12 and the end year restarts at 1. Begin 11
                // and end 2 of the next year give four labels: -11 and -12 on the begin year, then
                // -1 and -2 on the end year.
                while (monthbegin <= 12) {// 生成横坐标数据
                    xtVals.add(timeMonthBegin.getYear() + "-" + (monthbegin++));
                }
                monthend = 1;
                while (monthend <= Integer.parseInt(timeMonthEnd.getMonth()) ) {// 生成横坐标数据
                    xtVals.add(timeMonthEnd.getYear() + "-" + (monthend++));
                }
            }
        }

        // 生成一个数据对象LineData
        LineData newlineData = new LineData(xtVals, lineDataSets);
        // Entries are placed by index into xtVals, so each dataset's values line up with these
        // labels.
        lineChart.setData(newlineData);
    }


    /**
     * On a tapped point, writes a multi-line text into the shared marker. Real-time shows the x
     * label with the previous-day and chosen-day values; the range tabs show maximum, minimum and
     * average. Every list is read at entry.getXIndex(), so each needs an item at the index of
     * every drawn entry.
     */
    private void addlineClickListener(LineChart lineChart) {
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int index, Highlight h) {
                DecimalFormat decimalFormat = new DecimalFormat("###.0");
                String str = "";
                // Dates in the real-time text are worked out again from timeRealTime at tap time,
                // matching the legend rows.
                if (currentItem == 0) {
                    String todaytime = timeRealTime.getYear() + "-" + timeRealTime.getMonth() + "-" + timeRealTime.getDay();
                    TimeData dbtimeTimeData = timeRealTime.getDayBefore();
                    String yesterdaytime = dbtimeTimeData.getYear() + "-" + dbtimeTimeData.getMonth() + "-" + dbtimeTimeData.getDay();
                    List<String> valuesBefore = totalLoadBean.getPowerBeforeList();
                    List<String> values = totalLoadBean.getPowerList();
                    // For x index 4 the text reads "1:00", then the previous day's value in kW,
                    // then the chosen day's value in kW, each on its own line.
                    str = xtVals.get(entry.getXIndex()) + "\n" + yesterdaytime + ":" + valuesBefore.get(entry.getXIndex()) + "kW" + "\n" + todaytime + ":" + values.get(entry.getXIndex()) + "kW";
                } else {
                    if (currentItem == 1) {
                        str = xtVals.get(entry.getXIndex()) + "\n最大-负荷:" + totalLoadBean.getMaxList().get(entry.getXIndex()) + "kW" + "\n最小-负荷:" + totalLoadBean.getMinList().get(entry.getXIndex()) + "kW" + "\n平均-负荷:" + totalLoadBean.getAvgList().get(entry.getXIndex()) + "kW";
                    } else {
                        str = xtVals.get(entry.getXIndex()) + "\n最大-负荷:" + totalLoadBean.getMaxList().get(entry.getXIndex()) + "kW" + "\n最小-负荷:" + totalLoadBean.getMinList().get(entry.getXIndex()) + "kw" + "\n平均-负荷:" + totalLoadBean.getAvgList().get(entry.getXIndex()) + "kW";
                    }
                }
                // The text is stored before refreshContent is called for the tapped entry and
                // highlight.
                mv.setDate(str);
                mv.refreshContent(entry, h);
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }



    /**
     * Below 350 dp of width, sets the tab side paddings to 5 px and fixes rows ll_1 to ll_4 at 35
     * dp, converted to pixels by CommonMethod.dp2px.
     */
    private void fitScreen() {
        if (getDisplayMetricsBean().getWidthDP() < 350) {
            // 底部切换栏切换边距
            ll_month.setPadding(5, 0, 0, 0);
            ll_day.setPadding(5, 0, 0, 0);
            ll_realtime.setPadding(5, 0, 0, 0);
            ll_day_right.setPadding(0, 0, 5, 0);
            ll_1.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, CommonMethod.dp2px(context, 35)));
            ll_2.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, CommonMethod.dp2px(context, 35)));
            ll_3.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, CommonMethod.dp2px(context, 35)));
            ll_4.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, CommonMethod.dp2px(context, 35)));
        }
    }

    /**
     * Draws the number before "k" larger than the "kW" unit. For "123.4kW", indexK is 5 and indexW
     * is 6, so [0,5) gets the number size and [5,7) the unit size. Every caller in this file
     * appends "kW", so both letters are present.
     */
    private Spannable adjustSpanText(String text) {
        int indexK = text.indexOf("k");
        int indexW = text.indexOf("W");
        Spannable sp = new SpannableString(text);
        // Narrow screens below 350 dp use 17 dp for the number and 12 dp for the unit; others use
        // 21 dp and 15 dp.
        if (DeviceUtils.getmDisplayMetricsBean().getWidthDP() < 350) {
            sp.setSpan(new AbsoluteSizeSpan(CommonMethod.dp2px(context, 17)), 0, indexK,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(CommonMethod.dp2px(context, 12)), indexK,
                    indexW + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            sp.setSpan(new AbsoluteSizeSpan(CommonMethod.dp2px(context, 21)), 0, indexK,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(CommonMethod.dp2px(context, 15)), indexK,
                    indexW + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return sp;
    }
    /**
     * Unregisters from EventBus to match the register call in onCreate, so no further events are
     * delivered to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread because it updates views. A non-null ChooseBean sets the station
     * name and the id, then reloads the current tab for that site; a null one is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseBean oneBean){
        if(oneBean!=null){
            this.oneBean=oneBean;
            station.setText(this.oneBean.getName());
            id=this.oneBean.getId();
            QueryLoadData(currentItem + 1);
        }
    }

    @Override
    public void initViewData() {
    }
}
