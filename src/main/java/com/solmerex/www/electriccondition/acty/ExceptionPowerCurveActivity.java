/*
 * Shows the exception detail of one enterprise on a screen with a bar chart, a line chart and a
 * table. The company bean and the start and end times come in through the intent. getDataHttp
 * sends them to the server. On state "1" the success callback parses the result into
 * exceptionInfo, and every later step reads that field. Each chart's x and y label lists are
 * replaced from exceptionInfo before the chart is drawn. Its value-selected listener then reads
 * those lists by entry x index to build the marker text. Touch listeners on each chart pick the
 * marker position, and a scale gesture shows that chart's reset button.
 */
package com.solmerex.www.electriccondition.acty;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.ToolsCommonMethod;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.CompanyExceptionInfoStopMake;
import com.solmerex.www.electriccondition.entity.ECExceptionInfo;
import com.solmerex.www.electriccondition.entity.ExceptionTable;
import com.solmerex.www.electriccondition.entity.MarkArea;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormBean;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormRightAdapter;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.hbydjc.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one enterprise's exception record. The bean passed in the intent must carry the
 * company id, execute id, name, type code and the two display fields used below.
 */
public class ExceptionPowerCurveActivity extends ECBaseActivity {


    /**
     * Filled from the intent bean in initData. They are coloured with CANT_EDIT_VALUE, so they act
     * as read-only display fields.
     */
    private EditText e_name, e_address;

    /**
     * The end and start times from the "edt" and "sdt" extras. They go to the server unchanged as
     * endTimeEpt and startTimeEpt.
     */
    private String edt, sdt;

    //从列表点击传进来的企业的一些信息
    private CompanyExceptionInfoStopMake cBean;

    /**
     * linear_chart1 and linear_chart2 are the rounded cards around the two charts. initColor gives
     * them their scheme background.
     */
    private LinearLayout linear_main, linear_chart1, linear_chart2;

    //标题
    private TextView t_name, t_address, t_form_title1, t_form_title2, t_chart_unit1, t_chart_unit2;

    //底下是否需要动画
    private boolean isanim = true;
    private View line_1;

    //企业列表的表格
    private FrameLayout form_comp;

    //表格
    private ECSlideForm slideForm_comp;

    /**
     * mv belongs to the combined chart and mv2 to the line chart. Each chart's touch listener
     * writes markerType before the marker is refreshed.
     */
    private MyMarkerView mv, mv2;//图表点击提示框

    /**
     * Bar chart of the first series, xAxis and yAxis. It has no mark-area shading.
     */
    private CombinedChart my_combined_chart;//上部图
    /**
     * Line chart of the second series, with an optional threshold line and shaded mark areas.
     */
    private LineChart top_line_chart2;//下部图表
    /**
     * Null until the first successful response. The listeners and chart builders all dereference
     * it, so they must only run after it is set.
     */
    private ECExceptionInfo exceptionInfo;//数据部分
    private Button line_fanhui, line_fanhui2;

    /**
     * Start as empty lists and are replaced by exceptionInfo's second-series lists in
     * initTopLineData2. The line chart's marker reads them by entry x index.
     */
    private List<String> x2List = new ArrayList<String>();//x轴的数据
    private List<String> y2List = new ArrayList<String>();//y轴的数据
    /**
     * Replaced by exceptionInfo's first-series lists in initCombData. The combined chart's marker
     * reads them by entry x index.
     */
    private List<String> xList = new ArrayList<String>();//x轴的数据
    private List<String> yList = new ArrayList<String>();//y轴的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initAll. The views looked up in initView come from it.
        setContentView(R.layout.activity_exception_power_curve);
        //初始化
        initAll();
        //初始化表格
        initForm();
        //初始化颜色
        initColor();
    }

    /**
     * Binds every view field. initColor and initData dereference these fields, so this lookup has
     * to happen first.
     */
    @Override
    public void initView() {

        mv = new MyMarkerView(context, R.layout.ec_marker_view_new);
        my_combined_chart = (CombinedChart) V.f(this, R.id.my_Combined_chart);
        line_fanhui = (Button) V.f(this, R.id.line_fanhui);
        mv2 = new MyMarkerView(context, R.layout.ec_marker_view_new);

        linear_chart1 = (LinearLayout) V.f(this, R.id.linear_chart1);
        linear_chart2 = (LinearLayout) V.f(this, R.id.linear_chart2);

        t_form_title1 = (TextView) V.f(this, R.id.t_form_title1);
        t_chart_unit1 = (TextView) V.f(this, R.id.t_chart_unit1);
        t_form_title2 = (TextView) V.f(this, R.id.t_form_title2);
        t_chart_unit2 = (TextView) V.f(this, R.id.t_chart_unit2);
        top_line_chart2 = (LineChart) V.f(this, R.id.top_line_chart2);
        line_fanhui2 = (Button) V.f(this, R.id.line_fanhui2);
        line_1 = V.f(this, R.id.line_1);


        //Linear
        linear_main = (LinearLayout) V.f(this, R.id.linear_main);

        //FrameLayout
        form_comp = (FrameLayout) V.f(this, R.id.form_comp);

        //TextView
        t_name = (TextView) V.f(this, R.id.t_name);
        t_address = (TextView) V.f(this, R.id.t_address);


        //EditText
        e_name = (EditText) V.f(this, R.id.e_name);
        e_address = (EditText) V.f(this, R.id.e_address);
    }

    @Override
    public void initViewData() {

    }

    /**
     * Reads the intent extras and starts the request. A missing "bean" extra leaves cBean null,
     * and the next line throws.
     */
    @Override
    public void initData() {

        cBean = (CompanyExceptionInfoStopMake) getIntent().getSerializableExtra("bean");
        sdt = getIntent().getStringExtra("sdt");
        edt = getIntent().getStringExtra("edt");

        e_name.setText(cBean.getCompanyName());
        e_address.setText(cBean.getCompanyAddress());
        // The request's parameter map also reads cBean, sdt and edt, so they are set before this
        // call.
        getDataHttp();
    }

    //颜色的初始化
    public void initColor() {
        int colorFlag = ColorUtil.getColor(this);
        linear_main.setBackgroundColor(ColorConfig.BG_COLOR[colorFlag]);
        t_name.setTextColor(ColorConfig.TEXT[colorFlag]);
        t_address.setTextColor(ColorConfig.TEXT[colorFlag]);
        e_name.setTextColor(ColorConfig.CANT_EDIT_VALUE[colorFlag]);
        e_address.setTextColor(ColorConfig.CANT_EDIT_VALUE[colorFlag]);

        line_1.setBackgroundColor(ColorConfig.LINE_COLOR[colorFlag]);

        //圆角的颜色
        linear_chart1.setBackgroundResource(ColorConfig.HOME_ROUND_BG[colorFlag]);
        t_form_title1.setTextColor(ColorConfig.HOME_FORM_TITLE[colorFlag]);
        t_chart_unit1.setTextColor(ColorConfig.HOME_FORM_UNIT[colorFlag]);
        linear_chart2.setBackgroundResource(ColorConfig.HOME_ROUND_BG[colorFlag]);
        t_form_title2.setTextColor(ColorConfig.HOME_FORM_TITLE[colorFlag]);
        t_chart_unit2.setTextColor(ColorConfig.HOME_FORM_UNIT[colorFlag]);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Only the first chart's reset button is wired here. The second one is wired inside
     * initLineChart2 each time that chart is built.
     */
    @Override
    public void initEvent() {
        //第一个chart的取消按钮
        line_fanhui.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Scrolls back to the start and then undoes any zoom. The button is hidden until
                // the next scale gesture shows it again.
                my_combined_chart.moveViewToX(0);
                my_combined_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });
    }

    private void getDataHttp() {

        // The parameters are supplied through the getParam callback and not as a prebuilt map. All
        // values except groupId come from cBean and the two time extras.
        new QueryMethod().setParamsMap(new ParamsMap() {

            @Override
            public Map<String, String> getParam() {

                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbDataServiceNew");
                map.put("action", "getMfExceptionDetail");
                map.put("companyId", cBean.getCompanyId());
                map.put("executeId", cBean.getExecuteId());
                map.put("mfId", cBean.getMfId());
                map.put("mfName", cBean.getMfName());
                map.put("type", cBean.getTypeCode());
                map.put("startTimeEpt", sdt);
                map.put("endTimeEpt", edt);
                map.put("groupId", "");
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {

            @Override
            public void success(String json, boolean isCache) {

                Log.e("jia", "getMfExceptionDetail=" + json);

                try {
                    JSONObject jsonObj = new JSONObject(json);
                    // The state is compared as text. Any value other than "1" is ignored with no
                    // message and no chart or table update.
                    String state = jsonObj.get("state").toString();
                    if (state.equals("1")) {

                        JSONObject jsonResult = jsonObj.getJSONObject("result");
                        // Every chart, marker and table step below reads this field, so it is
                        // assigned first.
                        exceptionInfo = gson.fromJson(jsonResult.toString(), ECExceptionInfo.class);
                        System.out.println("");


                        //第一个图，无分组
                        //初始化图
                        initCombChart(my_combined_chart);
                        //刷新表格的信息

                        setFormData(exceptionInfo.getTableList());
                        // The line chart's listener is attached before initLineChart2 fills the
                        // data. Both chart titles show the same exception name.
                        addlineClickListener2(top_line_chart2);
                        initLineChart2(top_line_chart2);
                        t_form_title1.setText(exceptionInfo.getName());
                        t_form_title2.setText(exceptionInfo.getName());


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

    /**
     * Builds the line chart's marker text from the tapped entry's x index. For example, label
     * "t3", value "12.5", name N and threshold "20" give "t3", "N:12.5" and "阈值:20" on three
     * lines. This relies on y2List having an element at every x index of x2List.
     */
    private void addlineClickListener2(LineChart top_line_chart2) {
        top_line_chart2.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                //长安这个类获取数据给marker
                DecimalFormat format = new DecimalFormat("###.0");

                String data1 = x2List.get(e.getXIndex()) + "\n" + exceptionInfo.getName() + ":" + y2List.get(e.getXIndex()) + "\n阈值:" + exceptionInfo.getThreshold2();
                mv2.setDate(data1);
                mv2.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {
            }
        });

    }

    /**
     * Configures the line chart, wires its gesture, reset-button and touch listeners, clears it,
     * optionally starts the animation, and then loads its data. It expects exceptionInfo to be set
     * already.
     */
    private void initLineChart2(final LineChart top_line_chart2) {
        top_line_chart2.setDescription("");
        top_line_chart2.setNoDataTextDescription("暂无数据..");
        top_line_chart2.setBackgroundColor(getResources().getColor(R.color.transparent));
        top_line_chart2.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        top_line_chart2.setDrawGridBackground(false);
        top_line_chart2.setDrawBorders(true);
        top_line_chart2.getAxisLeft().setLabelCount(4, true);
        top_line_chart2.getAxisRight().setLabelCount(4, true);
        top_line_chart2.setBorderColor(R.color.grayLine);
        top_line_chart2.getAxisLeft().resetAxisMinValue();
        top_line_chart2.getAxisLeft().resetAxisMaxValue();
        top_line_chart2.getAxisLeft().setDrawAxisLine(false);
        top_line_chart2.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {

                return String.valueOf((int) value);
            }
        });
        top_line_chart2.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                // Any pinch or scale gesture shows the reset button at alpha 200 out of 255.
                line_fanhui2.setVisibility(View.VISIBLE);
                line_fanhui2.getBackground().setAlpha(200);
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartGestureStart(MotionEvent me,
                                            ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me,
                                          ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX,
                                     float velocityY) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }


        });
        // Resets the line chart the same way the first chart's button does and then hides itself.
        line_fanhui2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                top_line_chart2.moveViewToX(0);
                top_line_chart2.fitScreen();
                line_fanhui2.setVisibility(View.GONE);

            }
        });
        top_line_chart2.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        top_line_chart2.getAxisLeft().setAxisLineColor(R.color.grayLine);

        top_line_chart2.getAxisLeft().setGridColor(R.color.grayLine);
        top_line_chart2.getAxisLeft().setDrawGridLines(true);
        top_line_chart2.getAxisRight().setEnabled(false);
        top_line_chart2.getAxisRight().setDrawGridLines(true);
        top_line_chart2.getXAxis().setDrawAxisLine(true);//是否绘制轴线
        top_line_chart2.getXAxis().setDrawGridLines(true);// 设置x轴上每个点对应的线
        top_line_chart2.getXAxis().setGridColor(R.color.grayLine);//设置竖线的颜色
        top_line_chart2.setTouchEnabled(true);
        top_line_chart2.setDragEnabled(true);
        top_line_chart2.setScaleEnabled(true);
        // Only horizontal zoom is allowed. The y axis keeps the maximum computed in
        // initTopLineData2.
        top_line_chart2.setScaleYEnabled(false);
        top_line_chart2.setPinchZoom(false);
        top_line_chart2.getLegend().setEnabled(false);
        top_line_chart2.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        ToolsCommonMethod.initChart(top_line_chart2);
        // Clears old data before the animation starts. initTopLineData2 then supplies fresh data
        // at the end of this method.
        top_line_chart2.clear();
        if (isanim) {
            top_line_chart2.animateXY(500, 500);
        }

        top_line_chart2.setMarkerView(mv2);

        top_line_chart2.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {



                // Splits the chart into three zones around the window centre. With windowWidth
                // 1080 the boundaries are 510 and 570. x=300 gives markerType 0, x=530 gives 1 and
                // x=800 gives 2. An x of exactly 510 or 570 matches no branch and keeps the
                // previous type.
                float xPos=event.getX();
                if(xPos<windowWidth/2-30){
                    mv2.markerType=0;
                }
                if(xPos>windowWidth/2-30&&xPos<windowWidth/2+30){
                    mv2.markerType=1;
                }
                if(xPos>windowWidth/2+30){
                    mv2.markerType=2;
                }

                // Returning false lets the chart's own touch handling still run, so highlighting,
                // dragging and zooming keep working.
                return false;
            }
        });


        initTopLineData2(top_line_chart2);
    }


    /**
     * Builds the line chart's data sets: an optional flat threshold line, the measured series and
     * a shading series for the mark areas. It also sets the axis top from the threshold and the
     * maximum.
     */
    private void initTopLineData2(LineChart top_line_chart2) {
        List<String> yThList = new ArrayList<String>();//y轴的数据


        // Replaces the field references so the value-selected listener reads the same lists that
        // are plotted.
        x2List = exceptionInfo.getxAxis2();
        y2List = exceptionInfo.getyAxis2();

        top_line_chart2.resetTracking();

        top_line_chart2.getAxisLeft().resetAxisMaxValue();
        top_line_chart2.getAxisLeft().resetAxisMinValue();


        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();

        float maxValue = 0;
        float thresholdValue = 0;

        // The threshold is drawn only when it is non-null, non-empty and not "-". If parsing
        // fails, thresholdValue stays 0, but the line is still built from the raw string.
        if (null != exceptionInfo.getThreshold2() && exceptionInfo.getThreshold2().length() != 0 && !exceptionInfo.getThreshold2().equals("-")) {
            //y轴数据
            try {
                thresholdValue = Float.parseFloat(exceptionInfo.getThreshold2());
            } catch (Exception e) {

                e.printStackTrace();
            }
            // Repeats the threshold once per x label, so the flat line spans the whole x range.
            for (int i = 0; i < x2List.size(); i++) {
                yThList.add(exceptionInfo.getThreshold2());
            }


            // Added before the measured series, so when a threshold exists it is data set 0.
            CommonMethod.initChartDate2(this, dataSets, yThList, Color.parseColor("#0000ff"));

        }

        // Tracks the largest parseable value. Entries such as "-" throw, print a trace and are
        // skipped. Because maxValue starts at 0, an all-negative series leaves it at 0.
        for (int i = 0; i < y2List.size(); i++) {
            try {
                float value = Float.parseFloat(y2List.get(i));
                if (value > maxValue) {
                    maxValue = value;
                }
            } catch (Exception e) {

                e.printStackTrace();
            }

        }
        // The axis top is the larger of the threshold and 1.2 times the maximum. Threshold 20 with
        // maximum 30 gives 36. Threshold 50 with maximum 30 gives 50. No threshold and no numbers
        // give 0.
        if (maxValue > thresholdValue) {
            thresholdValue = maxValue + maxValue / 5;
        }


        //设置最高值
        top_line_chart2.getAxisLeft().setAxisMaxValue(thresholdValue);


        // The measured series is added after the threshold line, in red.
        CommonMethod.initChartDate2(this, dataSets, y2List, Color.parseColor("#d53a35"));


        LineData data1 = new LineData(x2List, dataSets);


        //初始化阴影
        List<String> yShadow = new ArrayList<String>();
        // Every point starts as "-", meaning no shading. Only points inside a mark area are raised
        // below.
        for (int i = 0; i < x2List.size(); i++) {
            yShadow.add("-");
        }
        // Both the x labels and the mark-area times must match this pattern for the date
        // comparison, which has no year field.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        for (int i = 0; i < exceptionInfo.getMarkAreaList().size(); i++) {
            // Each mark area is read as a list whose element 0 holds the start label and element 1
            // the end label. A list with fewer than two elements would throw here.
            List<MarkArea> list = (List<MarkArea>) exceptionInfo.getMarkAreaList().get(i);
            String startTime = list.get(0).getxAxis();
            String endTime = list.get(1).getxAxis();
            boolean isBegin = false;
            // Only the first area gets this check. If its start is earlier than the first label,
            // shading begins at index 0 even though the start label never appears. A parse failure
            // leaves isBegin false.
            if(i==0){
                try {
                    Date date=format.parse(x2List.get(0));
                    Date startDate= format.parse(startTime);

                    if(startDate.before(date)){
                        isBegin=true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // The start label switches shading on and the end label switches it off after that
            // point is shaded, so both ends are included. With labels a to e, start b and end d,
            // indices 1 to 3 are shaded. An end that never matches shades to the last label.
            for (int j = 0; j < x2List.size(); j++) {

                if (x2List.get(j).equals(startTime)) {
                    isBegin = true;
                }
                if (isBegin) {
                    // Uses the final axis top, so a shaded span reaches the top of the chart.
                    yShadow.set(j, thresholdValue + "");
                }
                if (x2List.get(j).equals(endTime)) {
                    isBegin = false;
                }
            }

        }

        // The shading is attached to the same LineData as the plotted lines. 0x55d53a35 is the
        // translucent fill and 0xffd53a35 the opaque line.
        CommonMethod.initChartDate2Shadow(context, data1, yShadow, 0x55d53a35, 0xffd53a35);//后一个是阴影颜色
        top_line_chart2.setData(data1);
        top_line_chart2.invalidate();

    }

    /**
     * Configures the combined chart, attaches its marker, touch and gesture listeners, runs the
     * shared chart setup and the animation, and then loads the bar data.
     */
    private void initCombChart(CombinedChart combinedchartshow) {

        addlineClickListener(combinedchartshow);
        combinedchartshow.setDescription("");
        combinedchartshow.setDescription("");
        combinedchartshow.setPinchZoom(false);    // 设置按比例放缩柱状图
        combinedchartshow.setDrawBarShadow(false);


        combinedchartshow.setNoDataTextDescription("暂无数据..");
        combinedchartshow.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        combinedchartshow.setDrawGridBackground(false);
        combinedchartshow.setDrawBorders(true);
        combinedchartshow.getAxisLeft().enableGridDashedLine(10f, 10f, 0f); //虚线设置
        combinedchartshow.getAxisRight().enableGridDashedLine(10f, 10f, 0f); //虚线设置
        combinedchartshow.getXAxis().enableGridDashedLine(10f, 10f, 0f); //虚线设置
        combinedchartshow.getXAxis().setAxisLineColor(getResources().getColor(R.color.pointpower5));
        combinedchartshow.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        combinedchartshow.getXAxis().setDrawGridLines(false);

        combinedchartshow.setMarkerView(mv);
        combinedchartshow.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // Uses the same three-zone rule as the line chart, boundaries at windowWidth/2 ±
                // 30, but sets mv's marker type.
                float xPos=event.getX();
                if(xPos<windowWidth/2-30){
                    mv.markerType=0;
                }
                if(xPos>windowWidth/2-30&&xPos<windowWidth/2+30){
                    mv.markerType=1;
                }
                if(xPos>windowWidth/2+30){
                    mv.markerType=2;
                }

                return false;
            }
        });

        YAxis leftAxis = combinedchartshow.getAxisLeft();
        leftAxis.setSpaceTop(15);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.pointpower5));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        YAxis rightAxis = combinedchartshow.getAxisRight();

        rightAxis.setSpaceTop(15);
        Legend legend = combinedchartshow.getLegend();
        legend.setEnabled(false);

        combinedchartshow.getAxisRight().setEnabled(false);

        combinedchartshow.setScaleYEnabled(false);// 不能放大缩小y轴
        // Clears old data before the listeners, the shared setup and initCombData rebuild the
        // chart.
        combinedchartshow.clear();
        combinedchartshow.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                // A scale gesture reveals the first chart's reset button, which initEvent wires.
                line_fanhui.setVisibility(View.VISIBLE);
                line_fanhui.getBackground().setAlpha(200);
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartGestureStart(MotionEvent me,
                                            ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me,
                                          ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX,
                                     float velocityY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }


        });

        CommonMethod.initChart(combinedchartshow);

        combinedchartshow.animateXY(500, 500);

        combinedchartshow.getAxisRight().setEnabled(false);//隐藏右侧多余的
        initCombData(combinedchartshow);

    }

    //点击事件
    private void addlineClickListener(CombinedChart combinedchartshow) {
        combinedchartshow.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                //长安这个类获取数据给marker

                String y = "-kWh";

                if (yList != null && yList.size() > e.getXIndex() && yList.get(e.getXIndex()) != null) {
                    y = yList.get(e.getXIndex()) + "kWh";
                }

                String data1 = xList.get(e.getXIndex()) + "\n" + exceptionInfo.getName() + ":" + y;


                mv.setDate(data1);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }


    /**
     * Builds one bar per numeric y value at its own index. Skipped values leave a gap without
     * shifting later bars. It also attaches an empty shading line and sets the y-axis top.
     */
    private void initCombData(CombinedChart combinedchartshow) {


        xList = exceptionInfo.getxAxis();
        yList = exceptionInfo.getyAxis();


        combinedchartshow.resetTracking();

        ArrayList<BarDataSet> barDataSets = new ArrayList<BarDataSet>();


        CombinedData combinedData = new CombinedData(xList);

        BarData barData = new BarData();

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        float maxValue = 0;
        // y轴数据
        for (int i = 0; i < yList.size(); i++) {
            // Null and "-" values are skipped. Any other non-numeric text makes Float.valueOf
            // throw on the next line.
            if (null == yList || yList.size() <= i || yList.get(i) == null || yList.get(i).equals("-")) {
                continue;
            }
            float value = Float.valueOf(yList.get(i));
            entries.add(new BarEntry(value, i));

            if (value > maxValue) {
                maxValue = value;
            }
        }


        combinedchartshow.getAxisLeft().resetAxisMinValue();  //保证y轴和barchart同步
        // The axis top is 1.1 times the largest bar: maximum 50 gives 55. With no bars it is 0.
        combinedchartshow.getAxisLeft().setAxisMaxValue(maxValue + maxValue / 10);

        exceptionInfo.getMarkAreaList();
        //初始化阴影
        List<String> yShadow = new ArrayList<String>();
        // All points stay "-", so mark areas are not shaded on this chart.
        for (int i = 0; i < xList.size(); i++) {
            yShadow.add("-");
        }
        LineData lineData = new LineData();

        CommonMethod.initChartDate2Shadow(context, lineData, yShadow, 0x55d53a35, 0xffd53a35);//后一个是阴影颜色

        // The line layer is set before the bar layer. Both go into the same CombinedData, which is
        // keyed by xList.
        combinedData.setData(lineData);


        BarDataSet dataSet = new BarDataSet(entries, "");

        // Uses the same red as the line chart's measured series and shading line.
        dataSet.setColor((0xffd53a35));
        dataSet.setDrawValues(false);


        barData.addDataSet(dataSet);
        combinedData.setData(barData);


        combinedchartshow.setData(combinedData);

        combinedchartshow.invalidate();
    }

    //初始化表格
    public void initForm() {

        String groupFlag = userSPF.getString("groupFlag", "");

        slideForm_comp = new ECSlideForm(this, R.layout.form_exception_day_power, "form_exception_day_power", 5, "发生时间");


        slideForm_comp.setShowOrder(false);
        // The table becomes a child of the frame layout only once. Later updates change its rows
        // through setFormData.
        form_comp.addView(slideForm_comp);


        slideForm_comp.setFormOnItemClick(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        slideForm_comp.setItemClickListener(new ECSlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int row, int col) {
            }
        });
    }

    /**
     * Rebuilds the table rows from the response. A null or empty list still clears the old rows
     * and refreshes, leaving an empty table.
     */
    private void setFormData(List<ExceptionTable> tableList) {


        slideForm_comp.List.clear();
        if (tableList != null && tableList.size() != 0) {
            for (int i = 0; i < tableList.size(); i++) {
                // This local cBean is a table row and shadows the company bean field of the same
                // name.
                ExceptionTable cBean = tableList.get(i);

                List<ShowBean> itemList = new ArrayList<ShowBean>();
                // The six columns in order are happen time, recovery time, duration, type, declare
                // status and check status.
                itemList.add(new ShowBean(cBean.getHappenTime()));
                itemList.add(new ShowBean(cBean.getRecoveryTime()));
                itemList.add(new ShowBean(cBean.getExceptionKeep()));
                itemList.add(new ShowBean(cBean.getTypeName()));
                itemList.add(new ShowBean(cBean.getDeclareStatusName()));
                itemList.add(new ShowBean(cBean.getCheckStatusName()));


                String groupFlag = userSPF.getString("groupFlag", "");

                slideForm_comp.List.add(new ECSlideFormBean(itemList));

            }

        }

        // Called after every rebuild, including the empty case, so the table shows the cleared
        // list.
        slideForm_comp.setData();

    }
}
