/*
 * Shows a summary dashboard: six count fields, a list of companies, an abnormal-count ranking, a
 * two-series line chart by date and a two-series radar chart by name. Data reaches the screen
 * along one path. A JSON string goes through httpDo1, which fills cleanBean, and then initValue
 * refreshes every view and rebuilds both charts from that bean. The string comes either from the
 * copy cached under "cleanhome" in the "firstPage" preferences, read at creation, or from
 * getHomeData, which asks the server and stores the reply under that same key before parsing it.
 * The isFirst flag is shared by initData, onResume and setUserVisibleHint, and decides which of
 * these callbacks triggers a server refresh. Clicks switch among three frames or open detail
 * activities.
 */
package com.solmerex.www.electriccloudapp.fragment.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.util.ConfigSPF;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.acty.ExecuteStateExcetionActivity;
import com.solmerex.www.electriccloudapp.acty.RunThinkCompActivity;
import com.solmerex.www.electriccloudapp.acty.center.CompanyAndDeviceStatisticsActivity;
import com.solmerex.www.electriccloudapp.adapter.CleanHomeNewAdapter;
import com.solmerex.www.electriccloudapp.entity.CleanHomeBean;
import com.solmerex.www.electriccloudapp.entity.CleanHomeCheck;
import com.solmerex.www.electriccloudapp.entity.CleanHomeComp;
import com.solmerex.www.electriccloudapp.entity.CleanHomeError;
import com.solmerex.www.electriccloudapp.entity.CleanHomeList;
import com.solmerex.www.electriccloudapp.entity.CleanHomePower;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.ToolsCommonMethod;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 环保电力
 */
public class CleanHomeNewFragment extends Fragment implements View.OnClickListener {

    /**
     * Preferences named "user", read through ConfigSPF; the click handlers pass its "uid" and
     * "company" values as extras to the detail activities.
     */
    public SharedPreferences userSPF;
    private EnvironmentMainActivity activity;
    private View rootView;//根视图

    private TextView t_num1,t_num2,t_num3,t_num4,t_num5,t_num6;
    private LinearLayout linear_1,linear_2,linear_3,linear_4,linear_5,linear_6;
    private TextView t_7,t_8,t_9,t_10,t_11;

    FrameLayout frame_1;
    private FrameLayout frame_2;
    private FrameLayout frame_3;

    private LineChart top_line_chart;// 上面折线图
    /**
     * One string per entry of the bean's electricity list, taken from getBqValue; the line chart
     * reads it, and the marker reads it by x index for its first line.
     */
    List<String> tList = new ArrayList<String>();
    /**
     * Parallel to tList, from getTqValue at the same index; the marker shows it next to the date
     * one year earlier.
     */
    List<String> yList = new ArrayList<String>();
    private MyMarkerView mv;//折线图浮层
    /**
     * Full date strings in the same order as tList, kept so the marker can show the unshortened
     * date and work out the year-earlier date.
     */
    private ArrayList<String> xtVals; //日期
    private RadarChart radarChart;
    private MyMarkerView mv1;
    private TextView t_choose1;
    private TextView t_choose2;
    private TextView t_choose3;
    /**
     * True until the first visibility callback after creation. While it is true, initData fetches
     * from the server itself, and the first onResume or visible hint only clears it, so the screen
     * is not fetched twice on entry.
     */
    private boolean isFirst=true;
    /**
     * Backing list of the company adapter; it is cleared and refilled in place on each parse, so
     * the adapter built in initValue sees the new rows.
     */
    private List<CleanHomeList> cleanList=new ArrayList<>();
    private ListView list_comp,list_error;
    /**
     * Backing list of the ranking adapter, refilled in place the same way as cleanList.
     */
    private List<CleanHomeList> errorList=new ArrayList<>();
    private CleanHomeNewAdapter adapter,errorAdapter;
    /**
     * Most recent successfully parsed server result; both charts and the marker callbacks index
     * into its lists.
     */
    private CleanHomeBean cleanBean;
    /**
     * Cache of the last raw server response, under the key "cleanhome".
     */
    private SharedPreferences firstSP;
    private LinearLayout linear_top_green;
    /**
     * Reset button, hidden until the user zooms the line chart.
     */
    private Button line_fanhui;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast assumes the host is EnvironmentMainActivity; the charts use its windowWidth and
        // fQuery from it.
        activity = (EnvironmentMainActivity)this.getActivity();
        rootView = inflater.inflate(R.layout.fragment_clean_home, container, false);
        // Views must be bound before initData, because a cached response is parsed right away and
        // writes into these views.
        initView(rootView);
        initData();
        initEvent();
        return rootView;
    }

    public void initView(View view) {
        t_num1 = (TextView) V.f(view, R.id.t_num1);
        t_num2 = (TextView) V.f(view, R.id.t_num2);
        t_num3 = (TextView) V.f(view, R.id.t_num3);
        t_num4 = (TextView) V.f(view, R.id.t_num4);
        t_num5 = (TextView) V.f(view, R.id.t_num5);
        t_num6 = (TextView) V.f(view, R.id.t_num6);
        linear_1 = (LinearLayout) V.f(view, R.id.linear_1);
        linear_2 = (LinearLayout) V.f(view, R.id.linear_2);
        linear_3 = (LinearLayout) V.f(view, R.id.linear_3);
        linear_4 = (LinearLayout) V.f(view, R.id.linear_4);
        linear_5 = (LinearLayout) V.f(view, R.id.linear_5);
        linear_6 = (LinearLayout) V.f(view, R.id.linear_6);
        t_7 = (TextView) V.f(view, R.id.t_7);
        t_8 = (TextView) V.f(view, R.id.t_8);
        t_9 = (TextView) V.f(view, R.id.t_9);
        t_10 = (TextView) V.f(view, R.id.t_10);
        t_11 = (TextView) V.f(view, R.id.t_11);
        list_comp = (ListView) V.f(view, R.id.list_comp);
        top_line_chart=(LineChart)V.f(view, R.id.top_line_chart);
        line_fanhui = (Button) V.f(view, R.id.line_fanhui);
        radarChart = (RadarChart) V.f(view, R.id.radarChart);
        t_choose1 = (TextView) V.f(view, R.id.t_choose1);
        t_choose2 = (TextView) V.f(view, R.id.t_choose2);
        t_choose3 = (TextView) V.f(view, R.id.t_choose3);
        frame_1 = (FrameLayout) V.f(view, R.id.frame_1);
        frame_2 = (FrameLayout) V.f(view, R.id.frame_2);
        frame_3 = (FrameLayout) V.f(view, R.id.frame_3);
        linear_top_green = (LinearLayout) V.f(view, R.id.linear_top_green);
        list_error = (ListView) V.f(view, R.id.list_error);
        // Read here so it is ready before any click handler uses it.
        userSPF=getConfigSpfByName("user");
    }

    public void initData() {
        firstSP=activity.getSharedPreferences("firstPage", Context.MODE_PRIVATE);
        // With no cached value the default is an empty string, not null, so the null check always
        // passes; parsing an empty string throws JSONException, which httpDo1 catches, and the
        // views stay empty.
        String temp=firstSP.getString("cleanhome","");
        if(temp!=null){
            httpDo1(temp,false);
        }
        // On first creation the cached data is shown at once and a fresh request is sent as well;
        // the server reply replaces the cached view when it arrives.
        if(isFirst){
            getHomeData();
        }
    }

    public void initEvent() {
        t_choose1.setOnClickListener(this);
        t_choose2.setOnClickListener(this);
        t_choose3.setOnClickListener(this);
        linear_5.setOnClickListener(this);
        linear_6.setOnClickListener(this);
        linear_top_green.setOnClickListener(this);
    }

    /**
     * When the fragment becomes visible, the first such event after creation only clears isFirst,
     * because initData has already fetched. Every later visible event requests fresh data.
     * onResume follows the same rule, so whichever of the two runs first consumes the flag.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(isFirst){
                isFirst =false;
            }else{
                getHomeData();
            }
        }
    }

    /**
     * Same flag logic as setUserVisibleHint: the first resume after creation skips the request,
     * and every later resume refreshes the data.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(isFirst){
            isFirst =false;
        }else {
            getHomeData();
        }
    }

    /**
     * Preferences come from the ConfigSPF singleton with the application context, so they do not
     * depend on this fragment's activity.
     */
    public SharedPreferences getConfigSpfByName(String spfName) {
        ConfigSPF config = ConfigSPF.getInstance();
        return  config.getConfigSPF(MyApplication.getInstance(), spfName);
    }

    @Override
    public void onClick(View view) {
        // The three t_choose tabs act as one selector: each shows its own frame, hides the other
        // two, and gives only the chosen tab the blue bold style.
        switch (view.getId()){
            case R.id.t_choose1:
                frame_1.setVisibility(View.VISIBLE);
                frame_2.setVisibility(View.GONE);
                frame_3.setVisibility(View.GONE);
                t_choose1.setTextColor(0xff3399ff);
                t_choose2.setTextColor(0xff666666);
                t_choose3.setTextColor(0xff666666);
                t_choose1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                t_choose2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                t_choose3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case R.id.t_choose2:
                frame_1.setVisibility(View.GONE);
                frame_2.setVisibility(View.VISIBLE);
                frame_3.setVisibility(View.GONE);
                t_choose1.setTextColor(0xff666666);
                t_choose2.setTextColor(0xff3399ff);
                t_choose3.setTextColor(0xff666666);
                t_choose1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                t_choose2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                t_choose3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case R.id.t_choose3:
                frame_1.setVisibility(View.GONE);
                frame_2.setVisibility(View.GONE);
                frame_3.setVisibility(View.VISIBLE);
                t_choose1.setTextColor(0xff666666);
                t_choose2.setTextColor(0xff666666);
                t_choose3.setTextColor(0xff3399ff);
                t_choose1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                t_choose2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                t_choose3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case R.id.linear_5:
                // Today's date, formatted yyyy-MM-dd, is used as both start and end day, so the
                // detail screen opens on today only.
                String today =new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
                Intent intent1=new Intent(activity, RunThinkCompActivity.class);
                intent1.putExtra("uid",userSPF.getString("uid",""));
                intent1.putExtra("uName",userSPF.getString("company",""));
                // Passes "-1" for workId with the option id "0", unlike linear_6, which passes "0"
                // as workId; the receiving activities define what these values select.
                intent1.putExtra("workId","-1");
                intent1.putExtra("workName","全部");
                intent1.putExtra("optionsId","0");
                intent1.putExtra("optionsName","污处设施异常企业");
                intent1.putExtra("dayStr",today);
                intent1.putExtra("endDayStr",today);
                startActivity(intent1);
                break;
            case R.id.linear_6:
                // Same one-day range as linear_5, but it opens a different activity and has no
                // options extras.
                String tItd=new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
                Intent intent=new Intent(activity, ExecuteStateExcetionActivity.class);
                intent.putExtra("uid",userSPF.getString("uid",""));
                intent.putExtra("uName",userSPF.getString("company",""));
                intent.putExtra("workId","0");
                intent.putExtra("workName","大气污染管控异常企业");
                intent.putExtra("dayStr",tItd);
                intent.putExtra("endDayStr",tItd);
                startActivity(intent);
                break;
            // Opens the statistics screen with no extras.
            case R.id.linear_top_green:
                Intent intent2 = new Intent();
                intent2.setClass(getContext(), CompanyAndDeviceStatisticsActivity.class);
                startActivity(intent2);
                break;
        }
    }

    //初始化顶部折线图
    private void initTopChart() {
        // The marker view must exist before initLineChart runs, because that method attaches mv to
        // the chart and the touch and select callbacks write into it.
        initTestValue();
        mv = new MyMarkerView(activity, R.layout.custom_marker_view);
        addlineClickListener(top_line_chart);
        initLineChart(top_line_chart);
    }


    //添加部分单击事件
    private void addlineClickListener(LineChart line_chart) {
        // The selected entry's x index is used to look up tList, yList and xtVals in parallel.
        // Values that are missing or null show as "-", but xtVals is read without a bounds check.
        line_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                DecimalFormat df = new DecimalFormat("###.0");
                String bq_ydlValue="",tq_ydlValue="";
                // The size check guards against the two series having fewer points than the x
                // labels; for example, with 5 values and x index 7 the text shows "-".
                if(tList!=null&&tList.size()>e.getXIndex()&&tList.get(e.getXIndex())!=null){
                    bq_ydlValue=bq_ydlValue+tList.get(e.getXIndex());
                }else {
                    bq_ydlValue = "-";
                }
                if(yList!=null&&yList.size()>e.getXIndex()&&yList.get(e.getXIndex())!=null){
                    tq_ydlValue=tq_ydlValue+ yList.get(e.getXIndex());
                }else {
                    tq_ydlValue = "-";
                }
                String today=xtVals.get(e.getXIndex());
                String lastYear="",year="",month="",day="";
                try {
                    // A yyyy-MM-dd value splits into three parts, and the year is reduced by one
                    // while month and day stay the same. If the split or parse fails, the parts
                    // assigned before the failure keep their values and the rest stay empty.
                    String[] f = today.split("-");
                    year = f[0];
                    month = f[1];
                    day = f[2];
                    lastYear = Integer.parseInt(year) - 1 + "";
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The second marker line puts the same calendar day one year earlier beside the
                // yList value, so the two lines compare one period with the same period a year
                // before.
                String datelast=lastYear+"-"+month+"-"+day;
                String dateStr = xtVals.get(e.getXIndex()) + "：" + bq_ydlValue + "万kWh\n"
                        + datelast+"："+tq_ydlValue+"万kWh";
                mv.setDate(dateStr);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }


    /**
     * Sets up styling, zoom behaviour, the reset button, marker placement and then the data, in
     * that order. clear() runs before initTopLineData sets new data, so each rebuild replaces the
     * old series.
     */
    private void initLineChart(LineChart leftChart) {
        leftChart.setDescription("");// 数据描述
        leftChart.setNoDataTextDescription("暂无数据..");
        leftChart.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        leftChart.setGridBackgroundColor(activity.getResources().getColor(R.color.transparent));
        leftChart.setDrawGridBackground(false);
        // 设置外围边框显示
        leftChart.setDrawBorders(true);
        // Forcing four evenly spaced labels keeps the axis steps regular regardless of the data
        // range.
        leftChart.getAxisLeft().setLabelCount(4, true);
        leftChart.getAxisRight().setLabelCount(4, true);
        leftChart.setBorderColor(R.color.grayLine);
        leftChart.getAxisLeft().resetAxisMinValue();
        leftChart.getAxisLeft().resetAxisMaxValue();

        // Left axis labels are truncated to whole numbers; for example, 12.7 shows as "12".
        leftChart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return  (int)(value)+"";
            }
        });

        leftChart.setOnChartGestureListener(new OnChartGestureListener() {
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

            // Any pinch or scale gesture shows the reset button at alpha 200 out of 255, so the
            // chart stays partly visible behind it.
            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                line_fanhui.setVisibility(View.VISIBLE);
                line_fanhui.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });
        // Reset scrolls back to the first x value, undoes all zoom with fitScreen, and hides the
        // button again until the next zoom.
        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftChart.moveViewToX(0);
                leftChart.fitScreen();//重置缩放
                line_fanhui.setVisibility(View.GONE);
            }
        });
        leftChart.getAxisLeft().setDrawAxisLine(true); // 显示左侧Y轴
        leftChart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftChart.getAxisLeft().setAxisLineColor(R.color.grayLine);
        leftChart.getAxisLeft().setGridColor(R.color.grayLine);// 设置表格颜色和线的颜色
        leftChart.getAxisLeft().setDrawGridLines(true);
        leftChart.getAxisRight().setEnabled(false); // 不显示右侧Y轴
        leftChart.getAxisRight().setDrawAxisLine(true);
        leftChart.getAxisRight().setDrawGridLines(true);
        leftChart.getXAxis().setDrawAxisLine(true);
        leftChart.getXAxis().setDrawGridLines(true);//设置X轴表格
        leftChart.getXAxis().setGridColor(R.color.grayLine);// 设置表格颜色和线的颜色
        // 拖动时 显示跟随的数值
        leftChart.setTouchEnabled(true);
        leftChart.setDragEnabled(true);
        leftChart.setScaleEnabled(true);
        // Only the x axis can be zoomed, so a zoom stretches the date range while the value scale
        // stays fixed.
        leftChart.setScaleYEnabled(false); // 是否能够缩放Y轴,false不缩放
        leftChart.setPinchZoom(false); // 设置为true，x轴和y轴能同时缩放。反之则不能
        leftChart.getLegend().setEnabled(false);// 声明图例样式(隐藏)
        leftChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);// 把X轴显示位置改为底部
        ToolsCommonMethod.initChart(leftChart);
        leftChart.clear();

        leftChart.animateXY(500, 500);
        leftChart.setMarkerView(mv);
        // Sets markerType from the touch x position relative to the middle of the window, so the
        // marker can be drawn left, centred or right. With windowWidth 1080 the middle is 540: x
        // below 510 gives 0, between 510 and 570 gives 1, and above 570 gives 2.
        leftChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 按触摸位置决定浮层显示在左、中、右
                float x = event.getX();
                if (x < activity.windowWidth / 2 - 30) {
                    mv.markerType = 0;
                }
                // The comparisons are strict, so a touch exactly at middle ± 30 matches none of
                // the three branches and keeps the previous markerType.
                if (x > activity.windowWidth / 2 - 30
                        && x < activity.windowWidth / 2 + 30) {
                    mv.markerType = 1;
                }
                if (x > activity.windowWidth / 2 + 30) {
                    mv.markerType = 2;
                }
                // Returning false lets the chart handle the same touch, so dragging, zooming and
                // highlighting still work.
                return false;
            }
        });
        // Filling the data last means every setting above is in place when the data is drawn.
        initTopLineData(leftChart);
    }

    // 折线图的数据
    private void initTopLineData(LineChart lineChart) {
        // Clears any previous highlight and lets the left axis fit the new data range again.
        lineChart.resetTracking();
        lineChart.getAxisLeft().resetAxisMaxValue();
        lineChart.getAxisLeft().resetAxisMinValue();
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        // The two series come from tList and yList, in that order, with the green and red colours.
        // Both are added to dataSets, which then backs the LineData built below.
        CommonMethod.initChartDate5(activity, dataSets, tList,
                activity.getResources().getColor(R.color.cleanhomegreen),
                activity.getResources().getColor(R.color.cleanhomegreen ));
        CommonMethod.initChartDate2(activity, dataSets, yList,
                activity.getResources().getColor(R.color.cleanhomered));
        // x labels and xtVals are rebuilt in the same loop over the electricity list, so their
        // index matches the index used for tList and yList.
        xtVals = new ArrayList<String>();
        ArrayList<String> xVals = new ArrayList<String>();
        xtVals.clear();
        try {
            for (int i = 0; i < cleanBean.getElecDosageList().size(); i++) {
                String date = cleanBean.getElecDosageList().get(i).getDt();
                xtVals.add(date);
                // A 10-character yyyy-MM-dd date loses its first five characters and shows as
                // MM-dd on the axis. Any other value, including null, is used as it is, and xtVals
                // always keeps the full value.
                if(date!=null&&date.length()==10) {
                    xVals.add(date.substring(5));
                }else{
                    xVals.add(date);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        LineData lineData = new LineData(xVals, dataSets);
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    /**
     * The select listener and the marker are attached before the null check, so they exist even
     * when no data has arrived. The chart itself is built only from a non-null cleanBean.
     */
    public void initRadarChart() {
        mv1 = new MyMarkerView(activity, R.layout.custom_marker_view);
        radarChart.setMarkerView(mv1);
        // The marker text for a selected spoke is built from the check-info entry at the same
        // index: its name and its two abnormal counts.
        radarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                DecimalFormat df = new DecimalFormat("###.0");
                String bq_ydlValue = "", tq_ydlValue = "";
                if (tList != null && tList.size() > e.getXIndex() && tList.get(e.getXIndex()) != null) {
                    bq_ydlValue = bq_ydlValue + tList.get(e.getXIndex());
                } else {
                    bq_ydlValue = "-";
                }
                if (yList != null && yList.size() > e.getXIndex() && yList.get(e.getXIndex()) != null) {
                    tq_ydlValue = tq_ydlValue + yList.get(e.getXIndex());
                } else {
                    tq_ydlValue = "-";
                }
                // The x index matches the check-info list because each radar Entry below is
                // created with its loop index i.
                String dateStr = cleanBean.getCheckInfoList().get(e.getXIndex()).getName()
                        + "\n" + "污处设施异常："
                        +cleanBean.getCheckInfoList().get(e.getXIndex()).getCheckedPollConFacCnt()+"家"
                        + "\n" + "大气污染管控异常："
                        + cleanBean.getCheckInfoList().get(e.getXIndex()).getCheckedPollutionControlCnt()+"家";
                mv1.setDate(dateStr);
                mv1.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
        if(cleanBean==null){
            return;
        }
        radarChart.getLegend().setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        radarChart.getLegend().setEnabled(false);// 声明图例样式(隐藏)
        XAxis xAxis = radarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextSize(10);
        YAxis yAxis = radarChart.getYAxis();
        yAxis.setDrawLabels(false);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setLabelCount(3, true);
        // Tracks the largest of both counts over all names, to decide how the y axis is scaled.
        int maxValue=0;
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVal1 = new ArrayList<Entry>();
        ArrayList<Entry> yVal2 = new ArrayList<Entry>();
        for (int i = 0; i < cleanBean.getCheckInfoList().size(); i++) {
            CleanHomeCheck checkInfo=cleanBean.getCheckInfoList().get(i);
            xVals.add(checkInfo.getName());
            int contral1=0;
            int contral2=0;
            // A count that does not parse as an integer, or is null, falls back to 0. The two
            // counts are parsed separately, so one bad value does not reset the other.
            try {
                contral1=Integer.parseInt(checkInfo.getCheckedPollConFacCnt());
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                contral2=Integer.parseInt(checkInfo.getCheckedPollutionControlCnt());
            }catch (Exception e){
                e.printStackTrace();
            }
            if(contral1>maxValue){
                maxValue=contral1;
            }
            if(contral2>maxValue){
                maxValue=contral2;
            }
            // Both series use the same index i, so the two values for one name sit on the same
            // spoke as xVals.get(i).
            yVal1.add(new Entry(contral1, i));
            yVal2.add(new Entry(contral2, i));
        }
        // When every count is 0 the maximum is fixed at 1, which gives the axis a non-zero range.
        // Otherwise the axis fits the data automatically.
        if(maxValue==0){
            yAxis.setAxisMaxValue(1f);
        }else{
            yAxis.resetAxisMaxValue();
        }
        RadarDataSet set1 = new RadarDataSet(yVal1, "污处设施异常");
        RadarDataSet set2 = new RadarDataSet(yVal2, "大气污染管控异常");
        List<RadarDataSet> sets = new ArrayList<RadarDataSet>();

        set1.setColor(0xff3399ff);
        set2.setColor(0xffff6666);

        set1.setDrawValues(false);
        set2.setDrawValues(false);

        sets.add(set1);
        sets.add(set2);


        // Rotation is turned off so each spoke keeps a fixed position under the user's finger.
        RadarData data = new RadarData(xVals, sets);
        radarChart.setRotationEnabled(false);
        radarChart.setDescription("");
        radarChart.setData(data);
    }

    //获取首页汇总数据
    private void getHomeData() {
        // Asks the server for the summary, using the modal and action parameters below. It uses
        // the query builder's cache option and no loading indicator.
        activity.fQuery()
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> params = new HashMap<>();
                        params.put("modal", "hbPlusAdaptation4");
                        params.put("action", "getNewTotalInfo");
                        return params;
                    }
                })
                .setNeedCache(true)
                .setNeedLoading(false)
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String data, boolean isFromCache) {
                        Log.e("dev","getNewTotalInfo="+data);
                        // commit() writes the raw reply synchronously, so the next creation of
                        // this fragment can show it before the network answers.
                        firstSP.edit().putString("cleanhome",data).commit();
                        // The reply is parsed even if its state is not "1"; httpDo1 then simply
                        // keeps the previous data.
                        httpDo1(data,false);
                    }
                })
                .setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {
                    }
                }).toQuery();
    }

    /*
     *解析首页汇总数据
     **/
    private void httpDo1(String data,boolean isFromCache) {
        // Parses the response and refreshes the screen only when "state" is "1". Any other state,
        // or a JSON error such as a missing key or an empty string, leaves cleanBean and the views
        // unchanged.
        try {
            JSONObject json = new JSONObject(data);
            // Converting with toString lets a numeric 1 and a string "1" both match.
            String key = json.get("state").toString();
            if (key.equals("1")) {
                JSONObject result = json.getJSONObject("result");
                // gson maps the whole "result" object onto the bean, replacing the previous one
                // before initValue reads it.
                cleanBean = BaseActivity.gson.fromJson(result.toString(), CleanHomeBean.class);
                 initValue();
                System.out.println("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes all sections from cleanBean. Each section has its own try block, so a missing list
     * in one section does not stop the others.
     */
    public void initValue() {
        // New adapters are created on every refresh, but they are bound to the same cleanList and
        // errorList instances that are refilled below.
        errorAdapter=new CleanHomeNewAdapter(activity,errorList);
        errorAdapter.setType(2);
        list_error.setAdapter(errorAdapter);
        adapter=new CleanHomeNewAdapter(activity,cleanList);
        list_comp.setAdapter(adapter);
        // The six counts go into the top fields in order. If a getter throws, the fields already
        // set keep their new values and the rest keep their old ones.
        try{
            t_num1.setText(cleanBean.getCompCnt());
            t_num2.setText(cleanBean.getPollSrcCnt());
            t_num3.setText(cleanBean.getPollConFacCnt());
            t_num4.setText(cleanBean.getDeviceCnt());
            t_num5.setText(cleanBean.getTodayPollConFacCompCnt());
            t_num6.setText(cleanBean.getTodayPollutionControlCompCnt());

        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            // Clearing before refilling prevents rows from an earlier response from staying in the
            // list.
            cleanList.clear();
            for (int i = 0; i < cleanBean.getPollCompList().size(); i++) {
                CleanHomeComp comp=cleanBean.getPollCompList().get(i);
                int xy=0;
                try{
                    // A count that does not parse as an integer becomes 0. For example, a count of
                    // "abc" gives a row with value 0.
                    xy= Integer.parseInt(comp.getCnt());
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The first constructor argument is always 0 here, and the parsed count goes in
                // the second.
                CleanHomeList list=new CleanHomeList(0,xy);
                list.setName(comp.getName());
                cleanList.add(list);
            }
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // Both series are rebuilt in step from the same list before initTopChart reads them.
            // If the list is null, the exception skips the chart rebuild, and the chart keeps its
            // previous data.
            tList.clear();
            yList.clear();
            for (int i = 0; i < cleanBean.getElecDosageList().size(); i++) {
                CleanHomePower power = cleanBean.getElecDosageList().get(i);
                tList.add(power.getBqValue());
                yList.add(power.getTqValue());
            }
            initTopChart();
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            // Ranking rows hold two counts per name.
            errorList.clear();
            for (int i = 0; i < cleanBean.getAbnormalRankList().size(); i++) {
                CleanHomeError error=cleanBean.getAbnormalRankList().get(i);
                CleanHomeList list = null;
                int xz=0,xy=0;
                // Both counts are parsed in one try block. If the first fails, the second is not
                // attempted and both stay 0; if only the second fails, the first keeps its value.
                try {
                    xz=Integer.parseInt(error.getPollConFacCnt());
                    xy=Integer.parseInt(error.getPollutionControlCnt());
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The argument order is pollution-control count first, then facility count.
                list = new CleanHomeList(xy, xz);
                list.setName(error.getName());
                errorList.add(list);
            }
            errorAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // Built last, from the same bean; a failure here does not affect the sections already
            // filled.
            initRadarChart();
        }catch (Exception  e){
            e.printStackTrace();
        }
    }

    //测试数据
    public void initTestValue() {
    }

}
