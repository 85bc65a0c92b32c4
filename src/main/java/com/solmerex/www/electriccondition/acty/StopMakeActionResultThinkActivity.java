/*
 * Shows enforcement results for one organization and date range. The screen has five summary
 * totals, a per-agency bar chart, and a lower panel that switches between a power line chart, an
 * industry pie chart and a radar chart. initView binds the views, applies theme colors and sets
 * both dates to today; initData takes the organization from userSPF and calls getDataHttp.
 * getDataHttp sends the organization and the two date labels, parses the reply into dataBean, and
 * initValue passes it to the totals and the four chart builders. Tab taps only redraw from the
 * cached dataBean, while the query button or an organization picked in ChooseOrgActivity fetches
 * again. All charts share one MyMarkerView field and the index-aligned label/value lists that
 * their selection listeners read by x index.
 */
package com.solmerex.www.electriccondition.acty;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.ToolsCommonMethod;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.DataAgency;
import com.solmerex.www.electriccondition.entity.DataCheck;
import com.solmerex.www.electriccondition.entity.DataIndustry;
import com.solmerex.www.electriccondition.entity.OrgSigleBean;
import com.solmerex.www.electriccondition.entity.StopMakeActionResultThink;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.electriccondition.view.ECTimePickDialog;
import com.solmerex.www.hbydjc.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监管执法措施效果
 */
public class StopMakeActionResultThinkActivity extends ECBaseActivity {

    /**
     * Root layout; only its background is set, in initColor from the theme index.
     */
    private LinearLayout linear_main;//整个布局

    /**
     * t_join through t_price show the five totals from dataBean in initValue; the matching *_back
     * labels only receive theme colors.
     */
    private TextView t_join;

    private TextView t_exception;

    private TextView t_check;

    private TextView t_manage;

    private TextView t_price;

    private TextView t_join_back;

    private TextView t_exception_back;

    private TextView t_check_back;

    private TextView t_manage_back;

    private TextView t_price_back;

    private TextView t_chart_unit;

    private TextView t_chart_unit2;

    private ImageView image_org;

    /**
     * The pie chart, radar chart and top_line_chart share one panel; t_line5 to t_line7 decide
     * which of the three is visible.
     */
    private PieChart mPieChart;

    private RadarChart radarChart;

    private ImageView img_join;

    private ImageView img_exception;

    private ImageView img_check;

    private ImageView img_manage;

    private ImageView img_price;

    private LinearLayout linear_chart1;

    private LinearLayout linear_chart2;

    /**
     * Five summary cards: relative_2 to relative_5 open detail screens, and relative_1 is
     * registered but does nothing on click.
     */
    private RelativeLayout relative_1;

    private RelativeLayout relative_2;

    private RelativeLayout relative_3;

    private RelativeLayout relative_4;

    private RelativeLayout relative_5;

    private TextView t_org;

    private TextView t_time1;

    private TextView t_time2;

    private TextView t_to;

    private TextView t_form_title;

    private TextView t_form_title2;

    private Button b_query;

    private View line_title;

    private View line_time;

    private LinearLayout linear_org;

    /**
     * Packed Android color ints for pie slices and the radar fill; the last seven entries repeat
     * the first seven, and getPieData cycles through the array by index modulo its length.
     */
    private int pieColors [] = new int []{
            - 2803147,
            -12329847,
            -10786318,
            -  862629,
            -13358713,
            -13241855,
            - 13304430,
            -2803147,
            -12329847,
            -10786318,
            -  862629,
            -13358713,
            -13241855,
            - 13304430
    };
/**************折线图/直方层柱图环境*************/
    private LinearLayout linear_line_title;
    /**
     * Line chart of the power series from dataBean, set up in initLineChart.
     */
    private LineChart top_line_chart;
    /**
     * Per-agency bar chart, rebuilt by initTopChart for each metric tab and each fresh query.
     */
    private BarChart top_bar_chart;
    /**
     * Reset-zoom button: a pinch on the bar or line chart shows it, and a tap moves the chart back
     * to x 0, fits it to the screen and hides the button.
     */
    private Button line_fanhui;
    /**
     * t_line1 to t_line4 choose the bar metric; t_line5 to t_line7 choose the lower chart; the
     * selected label gets grid_s and the others grid_n.
     */
    private TextView t_line1;
    private TextView t_line2;
    private TextView t_line3;
    private TextView t_line4;
    private TextView t_line5;
    private TextView t_line6;
    private TextView t_line7;
    /***********折线图/直方层****************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_make_action_result_think);
        initAll();
    }

    @Override
    public void initView() {
        linear_main = (LinearLayout) V.f(this,R.id.linear_main);
        t_join = V.f(this,R.id.t_join);
        t_exception = V.f(this,R.id.t_exception);
        t_check = V.f(this,R.id.t_check);
        t_manage = V.f(this,R.id.t_manage);
        t_price = V.f(this,R.id.t_price);
        t_join_back = V.f(this,R.id.t_join_back);
        t_exception_back = V.f(this,R.id.t_exception_back);
        t_check_back = V.f(this,R.id.t_check_back);
        t_manage_back = V.f(this,R.id.t_manage_back);
        t_price_back = V.f(this,R.id.t_price_back);
        t_chart_unit = V.f(this,R.id.t_chart_unit);
        t_chart_unit2 = V.f(this,R.id.t_chart_unit2);

        image_org = V.f(this,R.id.image_org);
        ////////////饼状图
        mPieChart = V.f(this,R.id.mPieChart);
        ////////////雷达图
        radarChart = V.f(this,R.id.radarChart);

        img_join = V.f(this,R.id.img_join);
        img_exception = V.f(this,R.id.img_exception);
        img_check = V.f(this,R.id.img_check);
        img_manage = V.f(this,R.id.img_manage);
        img_price = V.f(this,R.id.img_price);
        linear_chart1 = V.f(this,R.id.linear_chart1);
        linear_chart2 = V.f(this,R.id.linear_chart2);

        relative_1 = V.f(this,R.id.relative_1);
        relative_2 = V.f(this,R.id.relative_2);
        relative_3 = V.f(this,R.id.relative_3);
        relative_4 = V.f(this,R.id.relative_4);
        relative_5 = V.f(this,R.id.relative_5);

        t_org = V.f(this,R.id.t_org);
        t_time1 = V.f(this,R.id.t_time1);
        t_time2 = V.f(this,R.id.t_time2);
        t_to = V.f(this,R.id.t_to);
        t_form_title =  V.f(this,R.id.t_form_title);
        t_form_title2 = V.f(this,R.id.t_form_title2);
        b_query = V.f(this,R.id.b_query);
        line_title = V.f(this,R.id.line_title);
        line_time = V.f(this,R.id.line_time);
        linear_org = V.f(this,R.id.linear_org);
        linear_line_title = V.f(this,R.id.linear_line_title);
        top_line_chart = V.f(this,R.id.top_line_chart);
        top_bar_chart = V.f(this,R.id.top_bar_chart);
        line_fanhui = V.f(this,R.id.line_fanhui);
        t_line1 = V.f(this,R.id.t_line1);
        t_line2 = V.f(this,R.id.t_line2);
        t_line3 = V.f(this,R.id.t_line3);
        t_line4 = V.f(this,R.id.t_line4);
        t_line5 = V.f(this,R.id.t_line5);
        t_line6 = V.f(this,R.id.t_line6);
        t_line7 = V.f(this,R.id.t_line7);

        // initColor must run after all the lookups above because it colors nearly every bound
        // view; initTimeDate then fills t_time1 and t_time2, whose text getDataHttp later sends as
        // the request range.
        initColor();
        initTimeDate();
    }

    @Override
    public void initData() {
        // The stored "uid" and "company" values, or empty strings if absent, pick the organization
        // for the first query; a pick from ChooseOrgActivity replaces both later.
        orgId = userSPF.getString("uid","");
        orgName = userSPF.getString("company","");
        t_org.setText(orgName);
        getDataHttp();
    }

    @Override
    public void initEvent() {
        // Every clickable view routes to onClick in this class, which branches on the view id.
        linear_org.setOnClickListener(this);
        b_query.setOnClickListener(this);
        t_time1.setOnClickListener(this);
        t_time2.setOnClickListener(this);
        t_line1.setOnClickListener(this);
        t_line2.setOnClickListener(this);
        t_line3.setOnClickListener(this);
        t_line4.setOnClickListener(this);
        t_line5.setOnClickListener(this);
        t_line6.setOnClickListener(this);
        t_line7.setOnClickListener(this);
        relative_1.setOnClickListener(this);
        relative_2.setOnClickListener(this);
        relative_3.setOnClickListener(this);
        relative_4.setOnClickListener(this);
        relative_5.setOnClickListener(this);
    }


    /**
     * orgId is sent as agencyId in every request; orgName is only displayed in t_org.
     */
    private String orgId = "";
    private String orgName = "";
    /**
     * Begin and end of the query range. initTimeDate sets both to now, the picker edits them, and
     * b_query compares them, but the request reads its dates from the t_time1 and t_time2 text.
     */
    private TimeData time_begin = new TimeData();
    private TimeData time_end = new TimeData();

    /**
     * One dialog serves both date labels; whichever label was tapped last owns its OK listener.
     */
    ECTimePickDialog timePickDialog;


    /**
     * Selected and unselected tab text colors, taken from the theme arrays in initColor.
     */
    private int grid_s;
    private int grid_n;
    /**
     * Never reassigned in the shown code, so the bar and line charts animate on every rebuild.
     */
    private boolean isanim = true;
    /**
     * Bar metric: 1 to 4 choose getExceptionCompanyNum, getCheckCompanyNum, getPunishCompanyNum or
     * getPunishMoney per agency in refreshDataToLineByList.
     */
    private int type = 1;

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        Intent intent = null;
        switch (vId) {
            case R.id.linear_org:
                intent = new Intent(this,ChooseOrgActivity.class);
                // Request code is 55 * 7, that is 385; onActivityResult acts on resultCode 1234
                // only and does not look at the request code.
                startActivityForResult(intent, 55 * 7);
                break;
            case R.id.relative_1:
                break;
            case R.id.relative_2:
                intent = new Intent();
                intent.setClass(this, StopMakeExceptionActivity.class);
                startActivity(intent);
                break;
            // relative_3, relative_4 and relative_5 start the same StopMakeActionCheckActivity
            // with no extras, through context rather than this.
            case R.id.relative_3:
                intent = new Intent();
                intent.setClass(this, StopMakeActionCheckActivity.class);
                context.startActivity(intent);
                break;
            case R.id.relative_4:
                intent = new Intent();
                intent.setClass(this, StopMakeActionCheckActivity.class);
                context.startActivity(intent);
                break;
            case R.id.relative_5:
                intent = new Intent();
                intent.setClass(this, StopMakeActionCheckActivity.class);
                context.startActivity(intent);
                break;
            case R.id.b_query: //页面一刷新
                // A CompareData result of 1 stops the query with a toast; any other result goes on
                // to fetch.
                if (time_begin.CompareData(time_end) == 1){
                    toastMy.toshow("开始时间不能晚于结束时间");
                    return;
                }
                // Each new query returns the bar chart to the first metric, so the tab colors,
                // title and type are reset before fetching; the lower-panel tab is left as it was.
                t_line1.setTextColor(grid_s);
                t_line2.setTextColor(grid_n);
                t_line3.setTextColor(grid_n);
                t_line4.setTextColor(grid_n);
                t_form_title.setText("异常企业");
                type = 1;
                getDataHttp();
                break;
            case R.id.t_line1:
                t_line1.setTextColor(grid_s);
                t_line2.setTextColor(grid_n);
                t_line3.setTextColor(grid_n);
                t_line4.setTextColor(grid_n);
                t_form_title.setText("异常企业");
                type = 1;
                // Tabs 1 to 4 only redraw the bar chart from the cached dataBean; before the first
                // successful query dataBean is null, so the tap just restyles the labels and the
                // title.
                if (dataBean != null && dataBean.getDataAgencyList()!= null) {
                    initTopChart(type, dataBean.getDataAgencyList());
                }
                break;
            case R.id.t_line2:
                t_line1.setTextColor(grid_n);
                t_line2.setTextColor(grid_s);
                t_line3.setTextColor(grid_n);
                t_line4.setTextColor(grid_n);
                t_form_title.setText("检查企业");
                type = 2;
                if (dataBean != null && dataBean.getDataAgencyList()!= null) {
                    initTopChart(type, dataBean.getDataAgencyList());
                }
                break;
            case R.id.t_line3:
                t_line1.setTextColor(grid_n);
                t_line2.setTextColor(grid_n);
                t_line3.setTextColor(grid_s);
                t_line4.setTextColor(grid_n);
                t_form_title.setText("立案处罚企业");
                type = 3;
                if (dataBean != null && dataBean.getDataAgencyList()!= null) {
                    initTopChart(type, dataBean.getDataAgencyList());
                }
                break;
            case R.id.t_line4:
                t_line1.setTextColor(grid_n);
                t_line2.setTextColor(grid_n);
                t_line3.setTextColor(grid_n);
                t_line4.setTextColor(grid_s);
                t_form_title.setText("处罚金额");
                type = 4;
                if (dataBean != null && dataBean.getDataAgencyList()!= null) {
                    initTopChart(type, dataBean.getDataAgencyList());
                }
                break;
            case R.id.t_line5:
                t_form_title2.setText("用电量");
                t_line5.setTextColor(grid_s);
                t_line6.setTextColor(grid_n);
                t_line7.setTextColor(grid_n);
                // Tabs 5 to 7 only toggle visibility among the three charts already built by
                // initValue; one is VISIBLE and the other two GONE, and nothing is fetched.
                top_line_chart.setVisibility(View.VISIBLE);
                mPieChart.setVisibility(View.GONE);
                radarChart.setVisibility(View.GONE);
                break;
            case R.id.t_line6:
                t_form_title2.setText("异常企业行业分布");
                t_line5.setTextColor(grid_n);
                t_line6.setTextColor(grid_s);
                t_line7.setTextColor(grid_n);
                top_line_chart.setVisibility(View.GONE);
                mPieChart.setVisibility(View.VISIBLE);
                radarChart.setVisibility(View.GONE);
                break;
            case R.id.t_line7:
                t_form_title2.setText("异常查处率");
                t_line5.setTextColor(grid_n);
                t_line6.setTextColor(grid_n);
                t_line7.setTextColor(grid_s);
                top_line_chart.setVisibility(View.GONE);
                mPieChart.setVisibility(View.GONE);
                radarChart.setVisibility(View.VISIBLE);
                break;
            case R.id.t_time1:
                timePickDialog.show();
                // The dialog is shown, then preset from time_begin; Integer.valueOf parses each
                // stored string, so all five fields must hold numeric text.
                timePickDialog.setDate(Integer.valueOf(time_begin.getYear()),
                        Integer.valueOf(time_begin.getMonth()),
                        Integer.valueOf(time_begin.getDay()),
                        Integer.valueOf(time_begin.getHour()),
                        Integer.valueOf(time_begin.getMin()));
                // The OK listener is registered again on each tap so that OK writes into
                // time_begin and not into time_end.
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        time_begin.setYear(timePickDialog.getYear());
                        time_begin.setMonth(timePickDialog.getMonth());
                        time_begin.setDay(timePickDialog.getDay());
                        time_begin.setHour(timePickDialog.getHour());
                        time_begin.setMin(timePickDialog.getMin());
                        // The label has the form year-month-day without zero padding, e.g. month 3
                        // and day 7 end in "-3-7"; getDataHttp appends the clock time to this
                        // text.
                        String data = time_begin.getYear() + "-" +
                                time_begin.getMonth() + "-" +
                                time_begin.getDay();
                        t_time1.setText(data);
                        timePickDialog.dismiss();
                    }
                });
                break;
            case R.id.t_time2:
                timePickDialog.show();
                timePickDialog.setDate(Integer.valueOf(time_end.getYear()),
                        Integer.valueOf(time_end.getMonth()),
                        Integer.valueOf(time_end.getDay()),
                        Integer.valueOf(time_end.getHour()),
                        Integer.valueOf(time_end.getMin()));
                // Same flow as the begin date, with the OK listener writing into time_end and
                // t_time2.
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        time_end.setYear(timePickDialog.getYear());
                        time_end.setMonth(timePickDialog.getMonth());
                        time_end.setDay(timePickDialog.getDay());
                        time_end.setHour(timePickDialog.getHour());
                        time_end.setMin(timePickDialog.getMin());
                        String data = time_end.getYear() + "-" +
                                time_end.getMonth() + "-" +
                                time_end.getDay();
                        t_time2.setText(data);
                        timePickDialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    public void initColor() {
        // ColorUtil.getColor gives a theme index that picks the same slot from every ColorConfig
        // array, so each array used here needs an entry at that index.
        int position = ColorUtil.getColor(this);
        grid_s = ColorConfig.GRID_S[position];
        grid_n = ColorConfig.GRID_N[position];
        linear_main.setBackgroundColor(ColorConfig.BG_COLOR[position]);
        line_title.setBackgroundColor(ColorConfig.LINE_COLOR[position]);
        line_time.setBackgroundColor(ColorConfig.LINE_COLOR[position]);
        t_org.setTextColor(ColorConfig.VALUE[position]);
        t_time1.setTextColor(ColorConfig.VALUE[position]);
        t_time2.setTextColor(ColorConfig.VALUE[position]);
        t_to.setTextColor(ColorConfig.CANT_EDIT_VALUE[position]);
        image_org.setImageResource(ColorConfig.ICON_CHOOSE[position]);
        linear_chart1.setBackgroundResource(ColorConfig.HOME_ROUND_BG[position]);
        linear_chart2.setBackgroundResource(ColorConfig.HOME_ROUND_BG[position]);
        t_form_title.setTextColor(ColorConfig.HOME_FORM_TITLE[position]);
        t_chart_unit.setTextColor(ColorConfig.HOME_FORM_UNIT[position]);
        t_form_title2.setTextColor(ColorConfig.HOME_FORM_TITLE[position]);
        t_chart_unit2.setTextColor(ColorConfig.HOME_FORM_UNIT[position]);
        img_join.setImageResource(ColorConfig.ZHI_ICON1[position]);
        img_exception.setImageResource(ColorConfig.ZHI_ICON2[position]);
        img_check.setImageResource(ColorConfig.ZHI_ICON3[position]);
        img_manage.setImageResource(ColorConfig.ZHI_ICON4[position]);
        img_price.setImageResource(ColorConfig.ZHI_ICON5[position]);

        relative_1.setBackgroundResource(ColorConfig.HOME_ROUND_BG[position]);
        relative_2.setBackgroundResource(ColorConfig.HOME_ROUND_BG[position]);
        relative_3.setBackgroundResource(ColorConfig.HOME_ROUND_BG[position]);
        relative_4.setBackgroundResource(ColorConfig.HOME_ROUND_BG[position]);
        relative_5.setBackgroundResource(ColorConfig.HOME_ROUND_BG[position]);

        t_join.setTextColor(ColorConfig.HOME_MODE_NUM[position]);
        t_exception.setTextColor(ColorConfig.HOME_MODE_NUM[position]);
        t_check.setTextColor(ColorConfig.HOME_MODE_NUM[position]);
        t_manage.setTextColor(ColorConfig.HOME_MODE_NUM[position]);
        t_price.setTextColor(ColorConfig.HOME_MODE_NUM[position]);

        t_join_back.setTextColor(ColorConfig.HOME_MODE_INFO[position]);
        t_exception_back.setTextColor(ColorConfig.HOME_MODE_INFO[position]);
        t_check_back.setTextColor(ColorConfig.HOME_MODE_INFO[position]);
        t_manage_back.setTextColor(ColorConfig.HOME_MODE_INFO[position]);
        t_price_back.setTextColor(ColorConfig.HOME_MODE_INFO[position]);

        // t_line1 and t_line5 start out highlighted, matching type = 1 and the first lower tab.
        t_line1.setTextColor(grid_s);
        t_line2.setTextColor(grid_n);
        t_line3.setTextColor(grid_n);
        t_line4.setTextColor(grid_n);
        t_line5.setTextColor(grid_s);
        t_line6.setTextColor(grid_n);
        t_line7.setTextColor(grid_n);
    }


    public void initTimeDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);//获取年月日时分秒
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12 (the existing comment says the
        // same).
        int month = calendar.get(Calendar.MONTH)+1;   //获取到的月份是从0开始计数
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);

        // Stored as text because the TimeData setters take strings; a today-to-today range then
        // queries from 00:00:00 to 23:59:59 of the same day.
        time_begin.setYear(year + "");
        time_begin.setMonth(month + "");
        time_begin.setDay(day + "");
        time_begin.setHour(hour + "");
        time_begin.setMin(min + "");

        time_end.setYear(year + "");
        time_end.setMonth(month + "");
        time_end.setDay(day + "");
        time_end.setHour(hour + "");
        time_end.setMin(min + "");

        t_time1.setText(time_begin.getYear() + "-" +
                time_begin.getMonth() + "-" +
                time_begin.getDay());
        t_time2.setText(time_end.getYear() + "-" +
                time_end.getMonth() + "-" +
                time_end.getDay());

        // Built once here and reused by onClick for both date labels, so this must run before any
        // date label is tapped.
        timePickDialog = new ECTimePickDialog(StopMakeActionResultThinkActivity.this, R.style.MyDialog,
                true,false,scaleWidth,scaleHeight);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extra "bean" carries the chosen OrgSigleBean; its id becomes the next agencyId and
        // its name the t_org text.
        if (resultCode == 1234) {
            OrgSigleBean beanSelect = (OrgSigleBean)data.getSerializableExtra("bean");
            orgId = beanSelect.getId();
            orgName = beanSelect.getName();
            t_org.setText(orgName);
            // Same reset as the query button, then a fresh fetch for the new organization with the
            // current date labels.
            t_line1.setTextColor(grid_s);
            t_line2.setTextColor(grid_n);
            t_line3.setTextColor(grid_n);
            t_line4.setTextColor(grid_n);
            t_form_title.setText("异常企业");
            type = 1;
            getDataHttp();
        }
    }

    //查询上层分析总数据
    private StopMakeActionResultThink dataBean;
    /**
     * Fetches the summary for orgId over the date range, stores it in dataBean and redraws
     * everything through initValue; the error callback is empty, so a failed request leaves the
     * screen unchanged.
     */
    private void getDataHttp(){
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("modal", "hbDataServiceNew");
                params.put("action", "getExecutionEffect");
                params.put("agencyId", orgId);
                // The range covers whole days: t_time1 from 00:00:00 and t_time2 through 23:59:59,
                // e.g. "…-3-7 00:00:00" to "…-3-9 23:59:59".
                params.put("startTime",t_time1.getText().toString() + " 00:00:00");
                params.put("endTime",t_time2.getText().toString() + " 23:59:59");
                return params;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result,boolean isEmpty) {
                Log.e("jia", "getTfAbnormalCompanyList=" + result);
                try {
                    JSONObject jo = new JSONObject(result);
                    // Only state "1" is rendered; any other state keeps the previous dataBean and
                    // charts. A reply without "state" makes get throw JSONException, which the
                    // outer catch prints.
                    if (jo.get("state").toString().equals("1")) {
                        JSONObject datainfo = jo.getJSONObject("result");
                        Gson gson = new Gson();
                        try {
                            Log.e("TAG",datainfo.toString() );
                            // Gson parsing and initValue share one catch, so an exception while
                            // drawing is printed and the charts drawn before it stay as they are.
                            dataBean = gson.fromJson(datainfo.toString(), StopMakeActionResultThink.class);
                            initValue();
                        } catch ( Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
            }
        }).toQuery();
    }

    //查询详细数据列表
    private List<DataAgency> daList = new ArrayList<>();
    public void getLineList(final int type){
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("modal", "hbDataServiceNew");
                if (type == 1) {
                    params.put("action", "getExecutionCompanyBody");
                }else if (type == 2) {
                    params.put("action", "getCheckCompanyBody");
                }else if (type == 3){
                    params.put("action", "getPunishCompanyBody");
                }else {
                    params.put("action", "getPunishMoneyCompanyBody");
                }
                params.put("agencyId", orgId);
                params.put("startTime",t_time1.getText().toString() + " 00:00:00");
                params.put("endTime",t_time2.getText().toString() + " 23:59:59");
                return params;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result,boolean isEmpty) {
                Log.e("jia", "getExecutionCompanyBody=" + result);
                try {
                    JSONObject jo = new JSONObject(result);
                    if (jo.get("state").toString().equals("1")) {
                        JSONObject datainfo = jo.getJSONObject("result");
                        JSONArray array = datainfo.getJSONArray("dataList");
                        daList.clear();
                        List<DataAgency> list = gson.fromJson(array.toString(), new TypeToken<List<DataAgency>>() {}.getType());
                        daList.addAll(list);
                        initTopChart(type,daList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
            }
        }).toQuery();
    }


    public void initValue() {
        // The five totals are shown exactly as the getters return them.
        t_join.setText(dataBean.getTotalCompanyNum()); //用电企业
        t_exception.setText(dataBean.getExceptionCompanyNum()); //异常企业数量
        t_check.setText(dataBean.getCheckCompanyNum());
        t_manage.setText(dataBean.getPunishCompanyNum());
        t_price.setText(dataBean.getPunishMoney());
        // The bar chart goes first because initTopChart creates the mv that the line, pie and
        // radar setups then attach. Unlike the tab handlers, this path does not null-check the
        // agency list, so a null list throws inside refreshDataToLineByList and lands in
        // getDataHttp's catch, skipping the remaining charts.
        initTopChart(type, dataBean.getDataAgencyList());
        initLineChart();
        initPieData();
        initRadarChart();
    }



/**************************************************表格和柱状图相关****************************************************/

    private MyMarkerView mv;
    //柱状图数据
    private List<String> lxList = new ArrayList<>();
    /**
     * lxList holds agency names and lyList the chosen metric as text, index for index; initBarData
     * and the bar selection listener read both by x index.
     */
    private List<String> lyList = new ArrayList<>();

    /**
     * Time labels and values of the power series, refilled by initTopLineData and read by the line
     * chart's selection listener.
     */
    private List<String> lineXList = new ArrayList<>();
    private List<String> lineYList = new ArrayList<>();

    private List<String> xAxisValue = new ArrayList<>();


    /**
     * Rebuilds the bar chart for one metric: it refills lxList and lyList, creates a fresh marker
     * view, attaches the selection listener, then configures the chart and loads its data. The
     * lists must be filled first because initBarChart ends by calling initBarData.
     */
    private void initTopChart(int type, List<DataAgency> list){
        refreshDataToLineByList(list ,type);
        // This replaces the shared mv field each time; the line, pie and radar listeners write
        // into whichever mv the field holds when they fire.
        mv = new MyMarkerView(this, R.layout.ec_marker_view_new);
        addBarClickListener(top_bar_chart);
        initBarChart(top_bar_chart);
    }

    private void addBarClickListener(BarChart chart){
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                // The marker text is name, colon, value and the 家 suffix, with "-" for a missing
                // value. For example, with lxList [A, B] and lyList ["3", null], a tap on index 1
                // gives "B:-家".
                String yValue = "-家";
                if (lyList != null && lyList.size() > e.getXIndex() &&
                        lyList.get(e.getXIndex()) != null) {
                    yValue = lyList.get(e.getXIndex()) + "家";
                }
                String date = lxList.get(e.getXIndex()) + ":" + yValue;
                mv.setDate(date);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    private void initBarChart(BarChart coupleChartRule){
        coupleChartRule.setDescription("");
        coupleChartRule.setPinchZoom(false);
        coupleChartRule.setNoDataTextDescription("暂无数据..");
        coupleChartRule.setDrawBarShadow(false);
        // Dashed grid lines, 10 px on and 10 px off, with no phase shift.
        coupleChartRule.getAxisLeft().enableGridDashedLine(10, 10, 0);
        coupleChartRule.getAxisRight().enableGridDashedLine(10, 10, 0);
        coupleChartRule.getXAxis().enableGridDashedLine(10, 10, 0);
        coupleChartRule.setGridBackgroundColor(getResources().getColor(
                R.color.transparent));
        coupleChartRule.setDrawGridBackground(false);
        coupleChartRule.setDrawBorders(true);
        coupleChartRule.getXAxis().setAxisLineColor(getResources().getColor(R.color.pointpower5));
        coupleChartRule.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        coupleChartRule.getXAxis().setDrawGridLines(false);

        YAxis mLeftAxis = coupleChartRule.getAxisLeft();
        // Leaves 15 percent of the axis range free above the tallest bar.
        mLeftAxis.setSpaceTop(15f);
        mLeftAxis.setAxisLineColor(getResources().getColor(R.color.pointpower5));
        mLeftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        coupleChartRule.getAxisLeft().setDrawAxisLine(false);
        YAxis mRightAxis = coupleChartRule.getAxisRight();
        Legend mLegend = coupleChartRule.getLegend();
        mLegend.setEnabled(false);
        coupleChartRule.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // The left-axis labels are the float's text form passed through
                // CommonMethod.changeDL.
                return "" + CommonMethod.changeDL(String.valueOf(value));
            }
        });

        coupleChartRule.getAxisRight().setEnabled(false);

        // Only horizontal zoom is allowed; pinch zoom is off and the y scale stays fixed.
        coupleChartRule.setScaleYEnabled(false);
        coupleChartRule.setMarkerView(mv);

        // Chooses the marker side from the touch x. With windowWidth 1080, x below 510 gives 0, x
        // from 510 to 570 exclusive gives 1, and x above 570 gives 2; exactly 510 or 570 keeps the
        // previous value. Returning false lets the chart still handle the touch.
        coupleChartRule.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                if (x <  windowWidth / 2 - 30)
                    mv.markerType = 0;
                if (x > (windowWidth / 2 - 30) && x < (windowWidth / 2 + 30))
                    mv.markerType = 1;
                if (x >  windowWidth / 2 + 30)
                    mv.markerType = 2;
                return false;
            }
        });
        // Old data and highlights are dropped before the chart animates and loads the new entries.
        coupleChartRule.clear();
        coupleChartRule.setOnChartGestureListener(new OnChartGestureListener() {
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
                // Any pinch-scale gesture reveals the reset button at alpha 200 out of 255.
                line_fanhui.setVisibility(View.VISIBLE);
                line_fanhui.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });
        // The button holds only one click listener, and initLineChart also sets one. After
        // initValue it therefore resets the line chart, and after a bar tab tap it resets the bar
        // chart again.
        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                top_bar_chart.moveViewToX(0);
                top_bar_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });
        CommonMethod.initChart(coupleChartRule);
        if(isanim)
            coupleChartRule.animateXY(500, 500);
        // Data is loaded last, after all configuration and the animation request.
        initBarData(coupleChartRule);
    }

    private void initBarData(BarChart coupleChartRule) {
        // Clears tracking and any fixed axis limits so the left axis rescales to the new values.
        coupleChartRule.resetTracking();

        coupleChartRule.getAxisLeft().resetAxisMaxValue();
        coupleChartRule.getAxisLeft().resetAxisMinValue();

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // Null or "-" entries are skipped, but index i is kept as the x position, so the bars stay
        // aligned with the names in lxList; any other text must parse as a float. For example,
        // ["4", "-", "2"] gives bars at x 0 and 2 and an empty slot at 1.
        for (int i = 0; i < lyList.size(); i++) {
            String data = lyList.get(i);
            if (data == null || data.equals("-")) {
                continue;
            }
            float num = Float.valueOf(data);
            yVals1.add(new BarEntry(num, i));
        }
        BarDataSet set1 = new BarDataSet(yVals1, "企业分布");
        set1.setDrawValues(false);
        // Two colors are set on the set; the flags after them are fields of this app's BarDataSet,
        // with widths given as 6 dp and 10 dp and converted to pixels.
        set1.setColors(new int [] {
                        Color.parseColor("#1C77FF"),
                        Color.parseColor("#7BD7FF"),
                });
        set1.isRound = true;
        set1.rectNum = 1;
        set1.isJianbian = true;
        set1.drawWidth = ContentData.dip2px(this,6);
        set1.drawRound = ContentData.dip2px(this,10);
        set1.setHighlightEnabled(false);
        ArrayList<BarDataSet> sets = new ArrayList<BarDataSet>();
        sets.add(set1);

        // create a data object with the datasets
        BarData data = new BarData(lxList, sets);
        // The x labels come from lxList, so its size sets the number of slots even where lyList
        // has no value.
        coupleChartRule.setData(data);
        coupleChartRule.invalidate();
    }

    private void initLineChart() {
        // Attaches whatever mv currently holds, so this must run after initTopChart.
        addlineClickListener(top_line_chart);
        initLineChart(top_line_chart);
    }

    //折线图标记点击事件
    private void addlineClickListener(LineChart chart){
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                DecimalFormat format = new DecimalFormat("###.0");
                String yStr = "-";
                if (lineYList != null && lineYList.size() > e.getXIndex() &&
                        lineYList.get(e.getXIndex()) != null) {
                    yStr = "" + lineYList.get(e.getXIndex());
                }

                // The marker text is time, colon, value and "kW", with "-" when the index has no
                // value in lineYList.
                String date = lineXList.get(e.getXIndex()) + ":" + yStr + "kW";
                mv.setDate(date);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }


    /**
     * Refills both lists from the agency list, adding one name per agency and taking the value
     * from the getter chosen by type. A type outside 1 to 4 adds no values, leaving lyList empty
     * while lxList is full. Values stay as text; initBarData parses them.
     */
    public void refreshDataToLineByList(List<DataAgency> list , int type) {
        lxList.clear();
        lyList.clear();
        for (int i = 0; i < list.size(); i++) {
            DataAgency data = list.get(i);
            lxList.add(data.getAgencyName());
            if (type == 1) {
                lyList.add(data.getExceptionCompanyNum());
            }else if (type == 2) {
                lyList.add(data.getCheckCompanyNum());
            }else if (type == 3){
                lyList.add(data.getPunishCompanyNum());
            }else if (type == 4){
                lyList.add(data.getPunishMoney());
            }

        }
    }
    // 初始化数据
    private void initLineChart(LineChart line_chart) {
        line_chart.setDescription("");
        line_chart.setNoDataTextDescription("暂无数据..");
        line_chart.setBackgroundColor(getResources().getColor(R.color.transparent));
        // 设置背景颜色
        line_chart.setGridBackgroundColor(getResources().getColor(
                R.color.transparent));
        line_chart.setDrawGridBackground(false);
        // 是否顯示boader框
        line_chart.setDrawBorders(true);
        // Forces exactly four evenly spaced labels on each y axis.
        line_chart.getAxisLeft().setLabelCount(4, true);
        line_chart.getAxisRight().setLabelCount(4, true);
        line_chart.setBorderColor(R.color.grayLine);
        line_chart.getAxisLeft().resetAxisMinValue();
        line_chart.getAxisLeft().resetAxisMaxValue();
        line_chart.getAxisLeft().setDrawAxisLine(false);
        line_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // The cast truncates, so 12.7 is labelled 12.
                return String.valueOf((int)value);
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
                line_fanhui.setVisibility(View.VISIBLE);
                line_fanhui.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });
        // Replaces the bar chart's listener on the shared reset button; see initBarChart.
        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                line_chart.moveViewToX(0);
                line_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });
        line_chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        line_chart.getAxisLeft().setAxisLineColor(R.color.grayLine);
        line_chart.getAxisLeft().setGridColor(R.color.grayLine);
        line_chart.getAxisLeft().setDrawGridLines(true);
        line_chart.getAxisRight().setEnabled(false);
        line_chart.getAxisRight().setDrawGridLines(true);
        line_chart.getXAxis().setDrawAxisLine(true);
        line_chart.getXAxis().setDrawGridLines(true);
        line_chart.getXAxis().setGridColor(R.color.grayLine);
        line_chart.setTouchEnabled(true); // 设置是否可以触摸
        line_chart.setDragEnabled(true);// 是否可以拖拽
        line_chart.setScaleEnabled(true);// 是否可以缩放
        // As with the bar chart, only horizontal scaling is allowed.
        line_chart.setScaleYEnabled(false);
        line_chart.setPinchZoom(false);

        line_chart.getLegend().setEnabled(false);// 不显示图例
        // 设置X轴刻度位于底部
        line_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        ToolsCommonMethod.initChart(line_chart);
        // Old data is cleared before the animation and the new data set.
        line_chart.clear();
        if (isanim)
            line_chart.animateXY(500, 500);

        // Attaches the current mv; the touch listener below picks markerType with the same
        // thresholds as the bar chart.
        line_chart.setMarkerView(mv);
        line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                if (x <  windowWidth / 2 - 30)
                    mv.markerType = 0;
                if (x > (windowWidth / 2 - 30) && x < (windowWidth / 2 + 30))
                    mv.markerType = 1;
                if (x >  windowWidth / 2 + 30)
                    mv.markerType = 2;
                return false;
            }
        });
        initTopLineData(line_chart);
    }


    /**
     * 给顶部折线的图表添加数据
     */
    private void initTopLineData(LineChart topLine) {
        topLine.resetTracking();
        topLine.getAxisLeft().resetAxisMaxValue();
        topLine.getAxisLeft().resetAxisMinValue();
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        // The lists are cleared first so a second query does not append to the first; each power
        // point adds one x label and one y string, and the list must not be null.
        lineXList.clear(); lineYList.clear();
        for (int i = 0 ; i < dataBean.getDataPowerList().size() ; i ++) {
            lineXList.add(dataBean.getDataPowerList().get(i).getTime());
            lineYList.add(dataBean.getDataPowerList().get(i).getValue());
        }
        // dataSets starts empty and is handed to CommonMethod.initChartDate2 with the values and a
        // color; only what that call adds ends up in the LineData.
        CommonMethod.initChartDate2(this, dataSets, lineYList, Color.parseColor("#49f296"));

        LineData lineData = new LineData(lineXList, dataSets);
        topLine.setData(lineData);
        topLine.invalidate();
    }

    public void initPieData() {
        // Builds pie data from dataBean's industry list and shows it in mPieChart.
        PieData mypieData = getPieData(4 , 100);
        showChart(mPieChart, mypieData);
    }

    /**
     * 设置饼状图
     */
    private PieData getPieData(int count, float range) {
        ArrayList<String> xValues = new ArrayList<String>(); //xVals用来表示每个饼块上的内容
        List<Float> ll = new ArrayList<Float>();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();//yVals用来表示封装每个饼块的实际数据
        xValues.clear();
        yVals1.clear();
        ll.clear();
        List<DataIndustry> std = dataBean.getDataIndustryList();
        float tall = 0; //所有数值和
        // First pass: each value is parsed to a float, with null, empty, "-" or unparsable text
        // counted as 0, and the values are summed into tall.
        for (int i = 0; i < std.size(); i++) {
            String data = std.get(i).getValue();
            float num = 0.0f;
            if (data == null || data.isEmpty() ||data.equals("-")) {
            }else {
                try {
                    num = Float.parseFloat(data);
                } catch (Exception e) {
                    num = 0;
                    e.printStackTrace();
                }
            }
            // i equals the list size at this point, so add(i, ...) appends.
            ll.add(i,(float)num);
            tall = tall + num;
        }

        // Second pass: each value becomes a percentage of tall. For example, "30", "10" and "60"
        // give 30, 10 and 60, and "1" and "3" give 25 and 75. Text that is exactly "0" or "-"
        // becomes 0 directly; other text goes through f * 100 / tall, which is 0 / 0, NaN in float
        // arithmetic, when tall is 0.
        for (int i = 0;i < ll.size();i++) {
            Float f = ll.get(i);
            if ("0".equals(std.get(i).getValue())) {
                yVals1.add(new Entry(0, i));
                xValues.add(std.get(i).getName());
            }else if ("-".equals(std.get(i).getValue())) {
                yVals1.add(new Entry(0, i));
                xValues.add(std.get(i).getName());
            }else {
                yVals1.add(new Entry((float)f * 100 / tall, i));
                xValues.add(std.get(i).getName());
            }
        }
        // y轴的集合
        PieDataSet pieDataSet = new PieDataSet(yVals1, "");
        pieDataSet.setSliceSpace(0f); //设置个饼状图之间的距离
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // One color per slice, cycling through pieColors; with its 14 entries, slice 14 wraps back
        // to index 0.
        for (int i = 0 ; i < xValues.size() ; i ++) {
            colors.add(pieColors[i % pieColors.length]);
        }
        pieDataSet.setColors(colors);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.densityDpi;

        // 创建pieData 设置x轴的值
        PieData pieData = new PieData(xValues, pieDataSet);
        return pieData;
    }

    private void showChart(PieChart pieChart, PieData pieData) {
        pieChart.setHoleColorTransparent(true);
        // The hole takes 60 percent of the radius, with a translucent ring out to 64 percent.
        pieChart.setHoleRadius(60f);
        pieChart.setTransparentCircleRadius(64f);
        pieChart.setDescription("构成分析");//设置pieChart图表的描述
        // The description position is given in pixels converted from 600 dp and 300 dp.
        pieChart.setDescriptionPosition(CommonMethod.dp2px(context,600), CommonMethod.dp2px(context,300));
        pieChart.setDescriptionTextSize(30);    //设置描述字体大小

        pieChart.setDrawSliceText(true);

        pieChart.setDrawHoleEnabled(true); //是否显示PieChart内部圆环(true:下面属性才有意义)

        pieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(false);
        // The entries are already percentages from getPieData, so the chart's own percent
        // conversion stays off.
        pieChart.setUsePercentValues(false);

        pieChart.setData(pieData);

        pieChart.invalidate();

        Legend mLegend = pieChart.getLegend(); // 设置比例图
        mLegend.setEnabled(false);// 不显示图例
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        mLegend.setXEntrySpace(7);
        mLegend.setYEntrySpace(5);
        mLegend.setTextSize(20);

        pieChart.animateXY(1000, 1000);
        // Reuses the current mv when there is one; otherwise creates one with a different marker
        // layout.
        if (mv == null) {
            mv = new MyMarkerView(context, R.layout.custom_marker_view);
        }
        pieChart.setMarkerView(mv);

        // Unlike the bar and line charts, every branch here sets markerType 1, so the pie marker
        // side never depends on the touch position.
        pieChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                if (x < windowWidth / 2 - 30)
                    mv.markerType = 1;
                if (x > (windowWidth / 2 - 30) && x < (windowWidth / 2 + 30))
                    mv.markerType = 1;
                if (x > windowWidth / 2 + 30)
                    mv.markerType = 1;
                return false;
            }
        });

        addPieChartClickListener(pieChart,mv);
    }

    private void addPieChartClickListener(PieChart pieChart, final MyMarkerView mv) {
        // The marker shows the industry name and its raw value text, not the percentage drawn in
        // the slice. It is looked up by x index in dataBean's list, which matches the entry order
        // built in getPieData.
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                String data = null;
                List<DataIndustry> list = dataBean.getDataIndustryList();
                data = list.get(e.getXIndex()).getName() + ": "+ list.get(e.getXIndex()).getValue();
                mv.setDate(data);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    /**
     * Labels and values for the radar chart; these fields are cleared on each call so repeated
     * queries do not stack entries.
     */
    ArrayList<String> strings = new ArrayList<>();
    ArrayList<Entry> entries = new ArrayList<>();
    //异常查处率的雷达图
    public void initRadarChart(){
        int position = ColorUtil.getColor(StopMakeActionResultThinkActivity.this);
        strings.clear();
        entries.clear();
        // The marker and listener are attached before the null check below, so they are set even
        // when there is no data.
        radarChart.setMarkerView(mv);
        radarChart.setWebColor(ColorConfig.RADAR_LINE[position]);
        radarChart.setWebColorInner(ColorConfig.RADAR_LINE[position]);
        radarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                DecimalFormat format = new DecimalFormat("###.0");
                // The marker text is the check item's name, a full-width colon and its raw value,
                // looked up by x index.
                String data = dataBean.getDataCheckList().get(e.getXIndex()).getName() + "："
                        + dataBean.getDataCheckList().get(e.getXIndex()).getValue();
                mv.setDate(data);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });

        if(dataBean == null){
            return;
        }
        radarChart.getLegend().setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        radarChart.getLegend().setEnabled(false);
        XAxis xAxis = radarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(ColorConfig.RADAR_TEXT[position]);
        xAxis.setTextSize(10f);
        YAxis yAxis = radarChart.getYAxis();
        yAxis.setDrawLabels(false);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setLabelCount(3,true);
        // Values are parsed one by one, and null or unparsable text becomes 0; max tracks the
        // largest. For example, "0.5", "x" and "0.8" give 0.5, 0 and 0.8, with max 0.8.
        float max = 0;
        for (int i = 0; i < dataBean.getDataCheckList().size() ; i++) {
            DataCheck wd = dataBean.getDataCheckList().get(i);
            strings.add(wd.getName());
            float num;
            try {
                num = Float.parseFloat(wd.getValue());
            } catch (Exception e) {
                num = 0;
                e.printStackTrace();
            }
            entries.add(new Entry(num,i));
            if (num > max) {
                max = num;
            }
        }

        // When every value is zero, the axis is pinned to 0..1 so the web still has a range to
        // draw.
        if(max == 0){
            yAxis.setAxisMaxValue(1f);
            yAxis.setAxisMinValue(0f);
        }

        RadarDataSet dataSet = new RadarDataSet(entries,"异常查处率");
        List<RadarDataSet> list = new ArrayList<>();
        dataSet.setColor(pieColors[0]);
        dataSet.setDrawValues(false);
        list.add(dataSet);
        // Labels come from strings and values from the single set; the set uses the first pie
        // color and draws no value text.
        RadarData radarData = new RadarData(strings,dataSet);
        radarData.setValueTextColor(Color.GREEN);

        radarChart.setRotationEnabled(false);
        radarChart.setDescription("");

        radarChart.setData(radarData);
        radarChart.invalidate();
    }

    @Override
    public void initViewData() {
    }
}
