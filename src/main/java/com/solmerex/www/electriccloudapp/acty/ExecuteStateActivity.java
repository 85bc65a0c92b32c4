/*
 * Queries the getExecuteStatusAnalysis action for one company id and date range, then shows the
 * result as counters, per-area lists, a scheme list, a radar chart and a line chart. initData
 * takes the id from the "runthink" preferences or from userSPF, sets a one-month default range and
 * queries. getThinkHttp validates the range, stores the parsed result in thinkBean and calls
 * initValue, which redraws every view. The range is held both as timeBegin/timeEnd for validation
 * and as dayStr/endDayStr for the request and the detail screens, so both forms must change
 * together. A company picked in ChooseModeNewActivity comes back as an EventBus ChooseBean and
 * starts a new query.
 */
package com.solmerex.www.electriccloudapp.acty;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.modules.ChooseModeNewActivity;
import com.solmerex.www.electriccloudapp.adapter.CleanHomeNewAdapter;
import com.solmerex.www.electriccloudapp.adapter.ExecuteStateAdapter;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.CleanHomeList;
import com.solmerex.www.electriccloudapp.entity.ExecuteExceptionBean;
import com.solmerex.www.electriccloudapp.entity.ExecuteInput;
import com.solmerex.www.electriccloudapp.entity.ExecutePowerBean;
import com.solmerex.www.electriccloudapp.entity.ExecuteStateBean;
import com.solmerex.www.electriccloudapp.entity.RunThinkCenter;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.ToolsCommonMethod;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 执法态势分析页面
 */
public class ExecuteStateActivity extends BaseActivity {
    /**
     * Four summary blocks. Each opens ExecuteStateExcetionActivity with its own workId and
     * workName, plus the current company and date range.
     */
    private LinearLayout linear_1, linear_2, linear_3, linear_4;
    private LineChart top_line_chart;
    /**
     * linear_green opens the same detail screen with workId "-1". linear_choose opens the company
     * chooser.
     */
    private LinearLayout linear_green, linear_blue, linear_choose;
    private RadarChart radarChart;
    /**
     * First tab row over the per-area list. The tapped tab turns blue and bold, and centerIndex
     * picks which adapter list_comp shows.
     */
    private TextView t_choose1, t_choose2, t_choose3, t_choose4;
    //区域企业列表
    private ListView list_comp;
    private List<CleanHomeList> runList = new ArrayList<>();
    private CleanHomeNewAdapter timeAdapter;
    /**
     * One adapter per metric, each bound to its own centerList. list_comp swaps between them
     * instead of refilling one list, so switching tabs rebuilds nothing. Only adapter4 gets
     * setType(33).
     */
    private CleanHomeNewAdapter adapter1, adapter2, adapter3, adapter4;
    //选择公司
    private SharedPreferences firstSP;
    /**
     * Company id sent as the "uid" request parameter and passed to every detail screen. It stays
     * empty until initData fills it.
     */
    private String uid = "";
    // 开始时间，结束时间
    private TextView t_date, t_date_1, t_point;
    /**
     * Parsed form of the range, used only by the checks in getThinkHttp. The OK handler in
     * chooseDate updates these together with dayStr or endDayStr, so the checks and the request
     * see the same dates.
     */
    private TimeData timeBegin = new TimeData();
    private TimeData timeEnd = new TimeData();
    /***
     * 开始时间
     **/
    private String dayStr;
    /***
     * 结束时间
     **/
    private String endDayStr;
    /**
     * Parallel per-area lists built from the same response list in the same order, so row i of
     * each refers to the same area. The four lists hold the abnormal count, checked count,
     * punished count and punished money.
     */
    private List<CleanHomeList> centerList1 = new ArrayList<>();
    private List<CleanHomeList> centerList2 = new ArrayList<>();
    private List<CleanHomeList> centerList3 = new ArrayList<>();
    private List<CleanHomeList> centerList4 = new ArrayList<>();
    private Button btn_declare1;
    /**
     * Display name of the selected company. It is shown in t_point and passed to detail screens as
     * "uName".
     */
    String compName;
    //区域列表当前选项
    private int centerIndex = 1;
    //统计数值
    private TextView t_num1, t_num2, t_num3, t_num4, t_num5, t_num6;
    /**
     * Second tab row. Each tab leaves exactly one of frame_1..frame_4 visible and hides the other
     * three.
     */
    private TextView t_choose5, t_choose6, t_choose7, t_choose8;
    private FrameLayout frame_1, frame_2, frame_3, frame_4;
    /**
     * Backing list of executeAdapter. initValue clears it and copies the response's scheme list
     * into it, so the adapter keeps the same list object throughout.
     */
    private List<ExecuteInput> inputList = new ArrayList<>();
    private List<ExecuteExceptionBean> exceptionList = new ArrayList<>();
    //选择的时间类型：1开始时间，2结束时间
    private String type = "";
    //查询结果
    private ExecuteStateBean thinkBean;
    //方案列表
    private ListView list_input;
    private ExecuteStateAdapter executeAdapter;
    /**
     * Resets the line chart to its unzoomed view. It stays hidden until a pinch scale happens on
     * that chart.
     */
    private Button line_fanhui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_execute_state);
        // Registering before initAll lets the chooser's ChooseBean reach onEventSelectHandler.
        // onDestroy undoes the registration.
        EventBus.getDefault().register(this);
        initAll();
    }

    @Override
    public void initView() {
        // Every view field that onClick and the chart methods use is assigned here, so this must
        // run before any of them.
        linear_1 = (LinearLayout) V.f(this, R.id.linear_1);
        linear_2 = (LinearLayout) V.f(this, R.id.linear_2);
        linear_3 = (LinearLayout) V.f(this, R.id.linear_3);
        linear_4 = (LinearLayout) V.f(this, R.id.linear_4);
        linear_green = (LinearLayout) V.f(this, R.id.linear_green);
        linear_blue = (LinearLayout) V.f(this, R.id.linear_blue);
        radarChart = (RadarChart) V.f(this, R.id.radarChart);
        t_choose1 = (TextView) V.f(this, R.id.t_choose1);
        t_choose2 = (TextView) V.f(this, R.id.t_choose2);
        t_choose3 = (TextView) V.f(this, R.id.t_choose3);
        t_choose4 = (TextView) V.f(this, R.id.t_choose4);
        list_comp = (ListView) V.f(this, R.id.list_comp);
        t_date = (TextView) V.f(this, R.id.t_date);
        t_date_1 = (TextView) V.f(this, R.id.t_date_1);
        t_point = (TextView) V.f(this, R.id.t_point);
        btn_declare1 = (Button) V.f(this, R.id.btn_declare1);
        linear_choose = (LinearLayout) V.f(this, R.id.linear_choose);
        t_num1 = (TextView) V.f(this, R.id.t_num1);
        t_num2 = (TextView) V.f(this, R.id.t_num2);
        t_num3 = (TextView) V.f(this, R.id.t_num3);
        t_num4 = (TextView) V.f(this, R.id.t_num4);
        t_num5 = (TextView) V.f(this, R.id.t_num5);
        t_num6 = (TextView) V.f(this, R.id.t_num6);
        t_choose5 = (TextView) V.f(this, R.id.t_choose5);
        t_choose6 = (TextView) V.f(this, R.id.t_choose6);
        t_choose7 = (TextView) V.f(this, R.id.t_choose7);
        t_choose8 = (TextView) V.f(this, R.id.t_choose8);
        frame_1 = (FrameLayout) V.f(this, R.id.frame_1);
        frame_2 = (FrameLayout) V.f(this, R.id.frame_2);
        frame_3 = (FrameLayout) V.f(this, R.id.frame_3);
        frame_4 = (FrameLayout) V.f(this, R.id.frame_4);
        list_input = (ListView) V.f(this, R.id.list_input);
        top_line_chart = (LineChart) V.f(this, R.id.top_line_chart);
        line_fanhui = (Button) V.f(this, R.id.line_fanhui);
    }

    /**
     * 初始化时间
     */
    private void initDefaultTime() {
        // Sets the end to today and the start to the same day of the previous month. Each end is
        // filled in both its string form and its TimeData form.
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        String date = format.format(System.currentTimeMillis());
        endDayStr = date;
        dayStr = date;
        //默认开始时间为一个月前
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        timeEnd = new TimeData();
        timeEnd.setYear("" + year);
        timeEnd.setMonth(CommonMethod.addZero("" + (month)));
        timeEnd.setDay(CommonMethod.addZero("" + (day)));
        // MONTH is zero-based while month is one-based, so month - 2 means the previous month. For
        // 15 March, month is 3 and MONTH becomes 1 (February), giving 15 February. In January, -1
        // rolls back to December of the previous year. A day the previous month lacks rolls
        // forward, so 31 March gives 3 March in a non-leap year.
        calendar.set(Calendar.MONTH, (month - 2));
        int year_e = calendar.get(Calendar.YEAR);
        int month_e = calendar.get(Calendar.MONTH) + 1;
        int day_e = calendar.get(Calendar.DATE);
        timeBegin = new TimeData();
        timeBegin.setYear("" + year_e);
        timeBegin.setMonth(CommonMethod.addZero("" + (month_e)));
        timeBegin.setDay(CommonMethod.addZero("" + (day_e)));
        // Overwrites the today value set above, so dayStr matches timeBegin while endDayStr keeps
        // today.
        dayStr = format.format(calendar.getTime());
        t_date.setText(dayStr);
        t_date_1.setText(endDayStr);
    }

    @Override
    public void initData() {
        // Prefers the company saved by the last choice made on this screen. When no "uid" is
        // stored, it uses "uid" and "company" from userSPF.
        firstSP = getSharedPreferences("runthink", Context.MODE_PRIVATE);
        uid = firstSP.getString("uid", "");
        compName = firstSP.getString("name", "");
        if (uid == null || uid.length() == 0) {//配置选择公司
            uid = userSPF.getString("uid", "");
            compName = userSPF.getString("company", "");
        }
        t_point.setText(compName);
        // Must run before the query at the end of initData, which sends dayStr and endDayStr and
        // checks timeBegin and timeEnd.
        initDefaultTime();
        //列表展示
        adapter1 = new CleanHomeNewAdapter(this, centerList1);
        adapter2 = new CleanHomeNewAdapter(this, centerList2);
        adapter3 = new CleanHomeNewAdapter(this, centerList3);
        adapter4 = new CleanHomeNewAdapter(this, centerList4);
        adapter4.setType(33);
        // The first tab is the default, matching the initial centerIndex of 1.
        list_comp.setAdapter(adapter1);
        //底部列表展示
        executeAdapter = new ExecuteStateAdapter(this, inputList);
        list_input.setAdapter(executeAdapter);
        //查询
        getThinkHttp();
    }

    @Override
    public void initEvent() {
        // All taps route to onClick, which switches on the view id.
        t_date_1.setOnClickListener(this);
        t_date.setOnClickListener(this);
        linear_choose.setOnClickListener(this);
        btn_declare1.setOnClickListener(this);
        t_choose1.setOnClickListener(this);
        t_choose2.setOnClickListener(this);
        t_choose3.setOnClickListener(this);
        t_choose4.setOnClickListener(this);
        t_choose5.setOnClickListener(this);
        t_choose6.setOnClickListener(this);
        t_choose7.setOnClickListener(this);
        t_choose8.setOnClickListener(this);
        linear_1.setOnClickListener(this);
        linear_2.setOnClickListener(this);
        linear_3.setOnClickListener(this);
        linear_4.setOnClickListener(this);
        linear_green.setOnClickListener(this);
        linear_blue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Detail launches pass the current dayStr and endDayStr. chooseDate updates these as
            // soon as a date is confirmed, so a detail screen gets the picked range even before
            // the query button is pressed.
            case R.id.linear_1://异常企业列表
                Intent intent = new Intent(ExecuteStateActivity.this, ExecuteStateExcetionActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("uName", compName);
                intent.putExtra("workId", "0");
                intent.putExtra("workName", "大气污染管控异常企业");
                intent.putExtra("dayStr", dayStr);
                intent.putExtra("endDayStr", endDayStr);
                startActivity(intent);
                break;
            case R.id.linear_2:
                Intent intent1 = new Intent(ExecuteStateActivity.this, ExecuteStateExcetionActivity.class);
                intent1.putExtra("uid", uid);
                intent1.putExtra("uName", compName);
                intent1.putExtra("workId", "3");
                intent1.putExtra("workName", "已检查企业");
                intent1.putExtra("dayStr", dayStr);
                intent1.putExtra("endDayStr", endDayStr);
                startActivity(intent1);
                break;
            case R.id.linear_3:
                Intent intent2 = new Intent(ExecuteStateActivity.this, ExecuteStateExcetionActivity.class);
                intent2.putExtra("uid", uid);
                intent2.putExtra("uName", compName);
                intent2.putExtra("workId", "4");
                intent2.putExtra("workName", "立案处罚企业");
                intent2.putExtra("dayStr", dayStr);
                intent2.putExtra("endDayStr", endDayStr);
                startActivity(intent2);
                break;
            case R.id.linear_4:
                Intent intent3 = new Intent(ExecuteStateActivity.this, ExecuteStateExcetionActivity.class);
                intent3.putExtra("uid", uid);
                intent3.putExtra("uName", compName);
                intent3.putExtra("workId", "4");
                intent3.putExtra("workName", "立案处罚企业");
                intent3.putExtra("dayStr", dayStr);
                intent3.putExtra("endDayStr", endDayStr);
                startActivity(intent3);
                break;
            // Highlights the tapped tab (0xff3399ff, bold), greys the other three (0xff666666,
            // normal), then records centerIndex for setAdapterList.
            case R.id.t_choose1://切换区域企业列表
                t_choose1.setTextColor(0xff3399ff);
                t_choose2.setTextColor(0xff666666);
                t_choose3.setTextColor(0xff666666);
                t_choose4.setTextColor(0xff666666);
                t_choose1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                t_choose2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                t_choose3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                t_choose4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                centerIndex = 1;
                setAdapterList();
                break;
            case R.id.t_choose2:
                t_choose1.setTextColor(0xff666666);
                t_choose2.setTextColor(0xff3399ff);
                t_choose3.setTextColor(0xff666666);
                t_choose4.setTextColor(0xff666666);
                t_choose1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                t_choose2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                t_choose3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                t_choose4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                centerIndex = 2;
                setAdapterList();
                break;
            case R.id.t_choose3:
                t_choose1.setTextColor(0xff666666);
                t_choose2.setTextColor(0xff666666);
                t_choose3.setTextColor(0xff3399ff);
                t_choose4.setTextColor(0xff666666);
                t_choose1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                t_choose2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                t_choose3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                t_choose4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                centerIndex = 3;
                setAdapterList();
                break;
            case R.id.t_choose4:
                t_choose1.setTextColor(0xff666666);
                t_choose2.setTextColor(0xff666666);
                t_choose3.setTextColor(0xff666666);
                t_choose4.setTextColor(0xff3399ff);
                t_choose1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                t_choose2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                t_choose3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                t_choose4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                centerIndex = 4;
                setAdapterList();
                break;
            // Uses the same styling as the first tab row, but toggles frame visibility instead of
            // swapping adapters.
            case R.id.t_choose5://切换显示的区域
                t_choose5.setTextColor(0xff3399ff);
                t_choose6.setTextColor(0xff666666);
                t_choose7.setTextColor(0xff666666);
                t_choose8.setTextColor(0xff666666);
                t_choose5.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                t_choose6.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                t_choose7.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                t_choose8.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                frame_1.setVisibility(View.VISIBLE);
                frame_2.setVisibility(View.GONE);
                frame_3.setVisibility(View.GONE);
                frame_4.setVisibility(View.GONE);
                break;
            case R.id.t_choose6:
                t_choose5.setTextColor(0xff666666);
                t_choose6.setTextColor(0xff3399ff);
                t_choose7.setTextColor(0xff666666);
                t_choose8.setTextColor(0xff666666);
                t_choose5.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                t_choose6.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                t_choose7.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                t_choose8.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                frame_1.setVisibility(View.GONE);
                frame_2.setVisibility(View.VISIBLE);
                frame_3.setVisibility(View.GONE);
                frame_4.setVisibility(View.GONE);
                break;
            case R.id.t_choose7:
                t_choose5.setTextColor(0xff666666);
                t_choose6.setTextColor(0xff666666);
                t_choose7.setTextColor(0xff3399ff);
                t_choose8.setTextColor(0xff666666);
                t_choose5.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                t_choose6.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                t_choose7.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                t_choose8.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                frame_1.setVisibility(View.GONE);
                frame_2.setVisibility(View.GONE);
                frame_3.setVisibility(View.VISIBLE);
                frame_4.setVisibility(View.GONE);
                break;
            case R.id.t_choose8:
                t_choose5.setTextColor(0xff666666);
                t_choose6.setTextColor(0xff666666);
                t_choose7.setTextColor(0xff666666);
                t_choose8.setTextColor(0xff3399ff);
                t_choose5.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                t_choose6.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                t_choose7.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                t_choose8.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                frame_1.setVisibility(View.GONE);
                frame_2.setVisibility(View.GONE);
                frame_3.setVisibility(View.GONE);
                frame_4.setVisibility(View.VISIBLE);
                break;
            // type is set before chooseDate because both the dialog's pre-fill and its OK handler
            // read it to decide which end of the range to change.
            case R.id.t_date_1:
                type = "2";
                chooseDate();
                break;
            case R.id.t_date:
                type = "1";
                chooseDate();
                break;
            // There is no break, so a tap here falls through into the linear_station case and
            // opens the chooser. The choice comes back later through onEventSelectHandler, not as
            // an activity result.
            case R.id.linear_choose:
                //选择公司
            case R.id.linear_station:
                Intent intent8 = new Intent(ExecuteStateActivity.this, ChooseModeNewActivity.class);
                intent8.putExtra("key", "InformationDeclarationActivity");
                intent8.putExtra("term", "0,1");
                startActivity(intent8);
                break;
            case R.id.linear_green://全部企业
                Intent intent7 = new Intent(ExecuteStateActivity.this, ExecuteStateExcetionActivity.class);
                intent7.putExtra("uid", uid);
                intent7.putExtra("uName", compName);
                intent7.putExtra("workId", "-1");
                intent7.putExtra("workName", "全部");
                intent7.putExtra("dayStr", dayStr);
                intent7.putExtra("endDayStr", endDayStr);
                startActivity(intent7);
                break;
            // Re-runs the query with the range and company currently on screen.
            case R.id.btn_declare1://查询
                getThinkHttp();
                break;
        }
    }


    //选择时间
    public void chooseDate() {
        // Opens the date dialog pre-filled from the text of the end being edited. On OK, the
        // picked date is written back to both the TimeData and the string for that end.
        final TimePickDialog finalTimePickDialog = new TimePickDialog(context,
                R.style.MyDialog, true, true, true, scaleWidth, scaleHeight,
                "选择日期");
        finalTimePickDialog.show();
        // The TextView holds "yyyy-MM-dd", so splitting on "-" gives year, month and day. Any
        // parse failure or short split is caught, and the dialog is filled from the getters of a
        // new java.util.Date instead.
        try {
            if (type.equals("1")) {
                dayStr = t_date.getText().toString();
                String[] split = dayStr.split("-");
                finalTimePickDialog.setDate(Integer.valueOf(split[0]),
                        Integer.valueOf(split[1]), Integer.valueOf(split[2]));
            } else {
                endDayStr = t_date_1.getText().toString();
                String[] split = endDayStr.split("-");
                finalTimePickDialog.setDate(Integer.valueOf(split[0]),
                        Integer.valueOf(split[1]), Integer.valueOf(split[2]));
            }
        } catch (Exception e) {
            Date date = new Date();
            finalTimePickDialog
                    .setDate(date.getYear(), date.getMonth(), date.getDay());
        }
        // The listener reads the field type when OK is tapped, so it edits whichever end was
        // chosen when the dialog opened. The new string joins the dialog's year, month and day
        // with "-". The TextView is updated too, so the next opening pre-fills from it.
        finalTimePickDialog.setOKOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeData data = new TimeData();
                data.setYear(finalTimePickDialog.getYear());
                data.setMonth(finalTimePickDialog.getMonth());
                data.setDay(finalTimePickDialog.getDay());
                if (type.equals("1")) {
                    timeBegin.setYear(finalTimePickDialog.getYear());
                    timeBegin.setMonth(finalTimePickDialog.getMonth());
                    timeBegin.setDay(finalTimePickDialog.getDay());
                    dayStr = finalTimePickDialog.getYear() + "-"
                            + finalTimePickDialog.getMonth() + "-"
                            + finalTimePickDialog.getDay();
                    t_date.setText(dayStr);
                } else {
                    timeEnd.setYear(finalTimePickDialog.getYear());
                    timeEnd.setMonth(finalTimePickDialog.getMonth());
                    timeEnd.setDay(finalTimePickDialog.getDay());
                    endDayStr = finalTimePickDialog.getYear() + "-"
                            + finalTimePickDialog.getMonth() + "-"
                            + finalTimePickDialog.getDay();
                    t_date_1.setText(endDayStr);
                }
                finalTimePickDialog.dismiss();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the destroyed activity stops receiving
        // ChooseBean events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can update t_point and start a query directly. A null bean is
     * ignored. The id and name are saved to the "runthink" preferences that initData reads first,
     * so the choice survives restarts. The local type shadows the field type that chooseDate uses
     * and leaves it unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseBean chooseBean) {
        if (chooseBean != null) {
            //选择公司后保存并重新查询
            String id = chooseBean.getId();
            uid = chooseBean.getId();
            t_point.setText(chooseBean.getName());
            compName = chooseBean.getName();
            String name = chooseBean.getName();
            String type = "" + chooseBean.getType();
            String con_id = chooseBean.getId();
            firstSP.edit().putString("uid", uid).commit();
            firstSP.edit().putString("name", name).commit();
            // Queries again with the new company and the range already on screen.
            getThinkHttp();
        }
    }

    /**
     * 分析得到该企业的数据
     */
    private void getThinkHttp() {
        // Builds today as a TimeData with zero-padded month and day, so it can be compared with
        // timeEnd the same way timeBegin and timeEnd are compared.
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        TimeData timeData = new TimeData();
        timeData.setYear("" + year);
        timeData.setMonth(CommonMethod.addZero("" + month));
        timeData.setDay(CommonMethod.addZero("" + day));
        // The checks run in this order: start after end, end after today, then a span over 32
        // days. The first one that fails shows a toast and returns before any request is made.
        if (1 == timeBegin.CompareData(timeEnd)) {
            toastMy.toshow("开始时间不能晚于结束时间");
            return;
        }
        if (1 == timeEnd.CompareData(timeData)) {
            toastMy.toshow("时间不能晚于当前时间");
            return;
        }
        if (timeBegin.differentMoreThanNDays(timeEnd, 32)) {
            toastMy.toshow("最长支持一个月");
            return;
        }
        // The request sends the string forms dayStr and endDayStr, not timeBegin/timeEnd, which is
        // why the two forms must agree. Caching, the loading indicator and toasts are turned on
        // for this query.
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("modal", "hbPlusAdaptation4");
                        map.put("action", "getExecuteStatusAnalysis");
                        map.put("sdt", dayStr);
                        map.put("edt", endDayStr);
                        map.put("uid", uid);
                        return map;
                    }
                })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setNeedCache(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String res, boolean fromCache) {
                        try {
                            Log.e("jia", "getExecuteStatusAnalysis=" + res);
                            JSONObject jsonObject = new JSONObject(res);
                            L.errorLog("json_----=" + jsonObject);
                            // Only a state of "1" counts as data. The "result" object is mapped by
                            // Gson onto ExecuteStateBean and replaces thinkBean before initValue
                            // redraws everything. Any other state leaves the previous thinkBean
                            // and views as they were. A JSONException, such as a missing "state"
                            // key, is logged and also leaves the views unchanged.
                            String state = jsonObject.get("state").toString();
                            if (state.equals("1")) {
                                Gson gson = new Gson();
                                JSONObject result = jsonObject.getJSONObject("result");
                                thinkBean = gson.fromJson(result.toString(), ExecuteStateBean.class);
                                initValue();
                            } else {
                                Log.e("jia", "cache=" + fromCache);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            L.errorLog("解析错误！");
                        }

                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                    }
                }).toQuery();
    }

    /**
     * Refreshes every part of the screen from thinkBean. Each part has its own try block, so a
     * missing or malformed field in one part does not stop the others. The counters show the
     * response strings as sent, without formatting.
     */
    public void initValue() {
        try {
            t_num1.setText(thinkBean.getSchemeCnt());//方案数
            t_num2.setText(thinkBean.getCompCnt());//企业数
            t_num3.setText(thinkBean.getAbnormalCompCnt());//异常企业
            t_num4.setText(thinkBean.getCheckedCompCnt());//已检查企业
            t_num5.setText(thinkBean.getPunishedCnt());//立案处罚企业
            t_num6.setText(thinkBean.getPunishedMoney());//涉及金额
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            //初始化异常企业、已检查、立案处罚、处罚金额的数据
            centerList1.clear();
            centerList2.clear();
            centerList3.clear();
            centerList4.clear();
            for (int i = 0; i < thinkBean.getAbnormalCompByAreaList().size(); i++) {
                RunThinkCenter bean = thinkBean.getAbnormalCompByAreaList().get(i);
                // Each count is parsed as a float, then truncated to int, and text that does not
                // parse leaves 0. f is reset to 0 before each later parse, so a failed parse
                // cannot carry over the previous metric. For example, money "1234.56" gives 1234
                // and "abc" gives 0.
                float f = 0;
                try {
                    f = Float.parseFloat(bean.getAbnormalCnt());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CleanHomeList cleanHomeList = new CleanHomeList(0f, (int) f);
                cleanHomeList.setValue(f);
                cleanHomeList.setName(bean.getOrgName());
                centerList1.add(cleanHomeList);
                try {
                    f = 0;
                    f = Float.parseFloat(bean.getCheckedCnt());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CleanHomeList cleanHomeList2 = new CleanHomeList(0f, (int) f);
                cleanHomeList2.setName(bean.getOrgName());
                centerList2.add(cleanHomeList2);
                try {
                    f = 0;
                    f = Float.parseFloat(bean.getPunishedCnt());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CleanHomeList cleanHomeList3 = new CleanHomeList(0f, (int) f);
                cleanHomeList3.setName(bean.getOrgName());
                centerList3.add(cleanHomeList3);
                try {
                    f = 0;
                    f = Float.parseFloat(bean.getPunishedMoney());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CleanHomeList cleanHomeList4 = new CleanHomeList(0f, (int) f);
                cleanHomeList4.setName(bean.getOrgName());
                centerList4.add(cleanHomeList4);
            }
            // All four adapters are notified, not just the visible one, because the tabs switch
            // adapters without reloading. setAdapterList then re-attaches the selected adapter.
            adapter1.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
            adapter3.notifyDataSetChanged();
            adapter4.notifyDataSetChanged();
            setAdapterList();
        }catch (Exception e){
            e.printStackTrace();
        }
        //方案列表

        try {
            // A null scheme list throws inside this block, which leaves inputList empty after the
            // clear.
            inputList.clear();
            inputList.addAll(thinkBean.getSchemeList());
            executeAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            //雷达图表
            initRadarChart();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            //顶部的折线图
            initTopChart();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps centerIndex 1, 2 and 3 to adapter1, adapter2 and adapter3. Any other value, including
     * 4, shows adapter4.
     */
    public void setAdapterList() {
        if (centerIndex == 1) {
            list_comp.setAdapter(adapter1);
        } else if (centerIndex == 2) {
            list_comp.setAdapter(adapter2);
        } else if (centerIndex == 3) {
            list_comp.setAdapter(adapter3);
        } else {
            list_comp.setAdapter(adapter4);
        }
    }

    /**
     * Marker for the radar chart, recreated on each initRadarChart call. Its text is set in the
     * selection listener before refreshContent.
     */
    private MyMarkerView mv;

    /**
     * Draws one radar data set of abnormal check rates, with one axis per organisation in
     * getAbnormalCheckRateList. The selection listener looks the tapped entry up in thinkBean by x
     * index. That works because entry i is built from list item i below.
     */
    public void initRadarChart() {
        mv = new MyMarkerView(this, R.layout.custom_marker_view);
        radarChart.setMarkerView(mv);
        radarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                DecimalFormat decimalFormat = new DecimalFormat("###.0");
                String msg = thinkBean.getAbnormalCheckRateList().get(e.getXIndex()).getOrgName() +
                        "\n异常查处率：" + thinkBean.getAbnormalCheckRateList().get(e.getXIndex()).getCheckRate();
                mv.setDate(msg);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {
            }
        });
        // Returns before touching chart data when no response has been parsed yet.
        if (thinkBean == null) {
            return;
        }
        radarChart.getLegend().setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        radarChart.getLegend().setEnabled(false);

        XAxis xAxis = radarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextSize(10f); //x轴坐标字体大小

        YAxis left = radarChart.getYAxis();
        left.setDrawLabels(false);
        left.setDrawGridLines(false);
        left.setDrawAxisLine(false);
        // Forces three evenly spaced y levels, with labels, grid and axis line hidden, so only the
        // web shape shows.
        left.setLabelCount(3, true);

        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        float axisMax = 0;
        for (int i = 0; i < thinkBean.getAbnormalCheckRateList().size(); i++) {
            ExecuteExceptionBean bean = thinkBean.getAbnormalCheckRateList().get(i);
            xVals.add(bean.getOrgName());
            // 查处率去掉百分号
            float f = 0;
            try {
                StringBuffer buffer = new StringBuffer();
                for (int j = 0; j < bean.getCheckRate().length(); j++) {
                    if (bean.getCheckRate().charAt(j) != '%') {
                        buffer.append(bean.getCheckRate().charAt(j));
                    }
                }
                f = Float.parseFloat(buffer.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
            yVals1.add(new Entry(f, i));
            // axisMax ends as the largest rate. It is used only to detect the all-zero case.
            axisMax = axisMax < f ? f : axisMax;
        }
        // When every rate is 0, or the list is empty, the y axis is pinned to 0..1 so the chart
        // still has a range. Otherwise the maximum is reset and left for the library to compute
        // from the data.
        if (axisMax == 0) {
            left.setAxisMaxValue(1);//全为0时固定y轴范围
            left.setAxisMinValue(0);
        } else {
            left.resetAxisMaxValue();
        }
        RadarDataSet set1 = new RadarDataSet(yVals1, "异常查处率");
        ArrayList<RadarDataSet> sets = new ArrayList<RadarDataSet>();
        set1.setColor(0xff3399ff);
        set1.setDrawValues(false);
        sets.add(set1);
        // RadarData pairs the organisation names, as axis labels, with the single set. The legend
        // and description are hidden because there is only one series.
        RadarData data = new RadarData(xVals, set1);
        radarChart.setRotationEnabled(false);//可否转动
        radarChart.setDescription("");
        radarChart.setData(data);//给表单注入数据
    }

    /**
     * Both lists follow the line chart's x positions: tList holds the plotted values and yList the
     * marked band. The selection listener reads both by x index.
     */
    List<String> tList = new ArrayList<>();
    List<String> yList = new ArrayList<>();

    /**
     * 设置顶部折线图
     */
    private MyMarkerView mv1;//折线图点击标记
    /**
     * mv1 must exist before initLineChart runs, because initLineChart installs it as the chart's
     * marker and its touch listener sets mv1's markerType.
     */
    private void initTopChart() {
        initTestValue();
        mv1 = new MyMarkerView(this, R.layout.custom_marker_view);
        addlineClickListener(top_line_chart);
        initLineChart(top_line_chart);
    }

    /**
     * 折线图的点击事件
     */
    private void addlineClickListener(final LineChart chart1) {
        // Builds the marker text from the full date in xtVals and the value at the same index in
        // tList, for example date + "：" + "12.5" + "万kWh". A missing or null value shows "-".
        // xtVals is filled by initTopLineData, which runs inside initLineChart right after this
        // listener is attached, so it is set before any tap.
        chart1.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                DecimalFormat decimalFormat = new DecimalFormat("###.0");
                String msg = "",xianTop = "";
                if (tList != null && tList.size() > e.getXIndex() && tList.get(e.getXIndex()) != null) {
                    msg = msg + tList.get(e.getXIndex());
                } else {
                    msg = "-";
                }
                if(yList != null && yList.size() > e.getXIndex() && yList.get(e.getXIndex()) != null){
                    xianTop = xianTop + yList.get(e.getXIndex());
                }
                String ttt = xtVals.get(e.getXIndex());
                String year = "";
                String month = "";
                String day = "";
                try {
                    String[] split = ttt.split("-");
                    month = split[1];
                    day = split[2];
                    year = "" + (Integer.parseInt(split[0]) - 1);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                String string = xtVals.get(e.getXIndex());
                String string1 = string + "：" + msg + "万kWh";
                mv1.setDate(string1);
                mv1.refreshContent(e, h);//刷新
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    /**
     * 折线图分析
     *
     * @param line_chart
     */
    private void initLineChart(final LineChart line_chart) {
        // 图表设置
        line_chart.setDescription("");
        // Configures the line chart for each new result. Zoom works only horizontally and has a
        // reset button. Left-axis labels sit inside the plot as whole numbers. The marker side
        // follows the touch position. initTopLineData then supplies the data.
        line_chart.setNoDataTextDescription("暂无数据..");
        line_chart.setBackgroundColor(getResources().getColor(R.color.transparent));
        line_chart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        line_chart.setDrawGridBackground(false);
        line_chart.setDrawBorders(true);
        line_chart.getAxisLeft().setLabelCount(4, true);
        line_chart.getAxisRight().setLabelCount(4, true);
        line_chart.setBorderColor(R.color.grayLine);
        line_chart.getAxisLeft().resetAxisMinValue();
        line_chart.getAxisLeft().resetAxisMaxValue();

        // Left-axis labels are cast to int, so 12.9 shows as 12.
        line_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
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

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                // Any pinch scale shows the reset button at alpha 200 of 255.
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
                // Scrolls back to x 0 and undoes the zoom, then hides the button until the next
                // scale.
                line_chart.moveViewToX(0f);
                line_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });
        line_chart.getAxisLeft().setDrawAxisLine(true);
        line_chart.getAxisLeft().setPosition(
                YAxis.YAxisLabelPosition.INSIDE_CHART);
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
        // With y scaling and pinch zoom both off, gestures zoom only along the date axis.
        line_chart.setScaleYEnabled(false);
        line_chart.setPinchZoom(false);
        line_chart.getLegend().setEnabled(false);
        line_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        ToolsCommonMethod.initChart(line_chart);
        // Clears old data before initTopLineData sets the new data. animateXY then plays a 500 ms
        // animation on both axes.
        line_chart.clear();
        // 绘制
        line_chart.animateXY(500, 500);
        line_chart.setMarkerView(mv1);

        // 按触摸位置决定标记显示在左、中、右
        line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // Picks the marker side from the touch x against the window centre, with a 30 px
                // band on each side. For windowWidth 1080, x below 510 gives 0, x between 510 and
                // 570 gives 1, x above 570 gives 2, and exactly 510 or 570 keeps the previous
                // type. Returning false leaves the touch to the chart, so dragging and selection
                // still work.
                float ux = e.getX();
                if (ux < (windowWidth / 2 - 30)) {
                    mv1.markerType = 0;
                }

                if (ux > (windowWidth / 2 - 30) && ux < (windowWidth / 2 + 30)) {
                    mv1.markerType = 1;
                }

                if (ux > (windowWidth / 2 + 30)) {
                    mv1.markerType = 2;
                }
                return false;
            }
        });
        initTopLineData(line_chart);
    }

    /**
     * 初始化线状图顶部数据
     */
    private void initTopLineData(LineChart chart) {
        // Builds two series over dosage's date list: the values, and a flat band at the axis
        // maximum between markSdt and markEdt.
        ExecutePowerBean dosage = thinkBean.getElecDosage();
        chart.resetTracking();
        chart.getAxisLeft().resetAxisMaxValue();
        chart.getAxisLeft().resetAxisMinValue();
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        // tList comes from the same getValueList used for plotting, so the listener's value at
        // index i matches the plotted point.
        tList = dosage.getValueList();
        float maxValue = 0;
        for (int i = 0; i < dosage.getValueList().size(); i++) {
            float f = 0f;
            try {
                f = Float.parseFloat(dosage.getValueList().get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each value is compared with the already scaled maximum, and a larger value sets the
            // maximum to 1.4 times itself, leaving headroom above the line. Values 10, 25, 18 give
            // 14, then 35, and 18 is not above 35. With 10 then 12 the maximum stays 14, which is
            // still above 12. Unparsable values count as 0, and all-zero or empty data leaves 0.
            if (f > maxValue) {
                maxValue = f+ 0.4f * f;//最大
            }

        }

        chart.getAxisLeft().setAxisMaxValue(maxValue);
        yList.clear();
        // 标记区间内的点取最大值，其余为"-"
        boolean flag = false;
        for(int i = 0; i < dosage.getDtList().size(); i ++){
            if(dosage.getDtList().get(i).equals(dosage.getMarkSdt())){
                flag = true;
            }
            String markStr = "-";
            if(flag){
                markStr = maxValue + "";
            }
            if(dosage.getDtList().get(i).equals(dosage.getMarkEdt())){
                flag = false;
            }
            yList.add(markStr);
        }
        // The band series is added to dataSets first and the values second, each through
        // CommonMethod.initChartDate6 with its own pair of colour resources.
        CommonMethod.initChartDate6(this, dataSets, yList, getResources().getColor(R.color.touming), getResources().getColor(R.color.executered));
        CommonMethod.initChartDate6(this, dataSets, tList, getResources().getColor(R.color.executegreen), getResources().getColor(R.color.executegreen));

        // xtVals keeps the full dates for the marker text, while xtVals2 holds the axis labels. A
        // 10-character "yyyy-MM-dd" date drops its first five characters to become "MM-dd".
        // Anything else, null included, is used as is.
        xtVals = new ArrayList<String>();
        ArrayList<String> xtVals2 = new ArrayList<String>();
        xtVals.clear();
        //横坐标所有值
        try {
            for (int i = 0; i < dosage.getDtList().size(); i++) {
                String str = dosage.getDtList().get(i);
                xtVals.add(str);
                if(str != null && str.length() == 10){
                    xtVals2.add(str.substring(5));
                }else{
                    xtVals2.add(str);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Combines the short labels with both data sets, and invalidate redraws the chart with
        // them.
        LineData data = new LineData(xtVals2, dataSets);
        chart.setData(data);
        chart.invalidate();
    }
    /**
     * Full date strings for the line chart's x positions. They are replaced on each
     * initTopLineData call and read by the selection listener.
     */
    private ArrayList<String> xtVals;
    public void initTestValue(){

    }

    @Override
    public void initViewData() {
    }


}
