/*
 * Shows a company's home page: one network request fills six counters, a bar chart and a line
 * chart, and six rows open detail screens for the signed-in company. getHomeData asks the host
 * activity's query builder for the page data. On success it parses the result into pageBean, then
 * runs initValue for the counters and initTopChart for the charts. initTopChart empties the shared
 * label and value lists and builds fresh marker views before each chart setup method reads them.
 * Each setup method ends by turning pageBean's lists into chart entries. Chart taps then read
 * those same lists back to build the marker text.
 */
package com.solmerex.www.electriccondition.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.google.gson.Gson;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.ToolsCommonMethod;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;
import com.solmerex.www.electriccondition.acty.CompExceptionInfoActivity;
import com.solmerex.www.electriccondition.acty.CompanyExceptionInfoStopMakeActivity;
import com.solmerex.www.electriccondition.acty.ECCompanyInfoActivity;
import com.solmerex.www.electriccondition.acty.ElectricConditionMainActivity;
import com.solmerex.www.electriccondition.entity.CompPage1Bean;
import com.solmerex.www.electriccondition.entity.CompPage2Bean;
import com.solmerex.www.electriccondition.entity.ECCompPageHomeBean;
import com.solmerex.www.electriccondition.view.ECFormBGView;
import com.solmerex.www.hbydjc.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click handler for the six rows in initEvent, so onClick is where a row tap is
 * routed to its screen.
 */
public class ECCompPageFragmentNew extends Fragment implements View.OnClickListener {
    private RelativeLayout r_1, r_2, r_3, r_4, r_5, r_6;
    private TextView t_comp, t_cure, t_make, t_point, t_water, t_air;
    /**
     * Host activity cast in onCreateView; it supplies the stored user values, the query builder
     * and the window width used for marker placement.
     */
    private ElectricConditionMainActivity activity;
    private ECFormBGView bg_form_1, bg_form_2;

    /**
     * The id and company name are read again from the host's stored preferences on every tap, with
     * an empty-string default, so a change there shows up on the next tap without reloading the
     * fragment.
     */
    @Override
    public void onClick(View v) {
        String uid = activity.userSPF.getString("uid", "");
        String name = activity.userSPF.getString("company", "");
        // Rows r_1 to r_4 open the same company screen with compId/compName extras, while r_5 and
        // r_6 pass the same two values under orgId/orgName keys instead.
        switch (v.getId()) {
            case R.id.r_1:
            case R.id.r_2:
            case R.id.r_3:
            case R.id.r_4:
                Intent intent1 = new Intent(getActivity(), ECCompanyInfoActivity.class);
                intent1.putExtra("compId", uid);
                intent1.putExtra("compName", name);
                startActivity(intent1);
                break;
            // Opens the exception-event list for this company.
            case R.id.r_5:
                //异常事件
                intent1 = new Intent();
                intent1.putExtra("orgId", uid);
                intent1.putExtra("orgName", name);
                intent1.setClass(getActivity(), CompExceptionInfoActivity.class);
                startActivity(intent1);
                break;
            // Opens the production-stop exception list for this company.
            case R.id.r_6:
                //停产异常
                intent1 = new Intent();
                intent1.putExtra("orgId", uid);
                intent1.putExtra("orgName", name);
                intent1.setClass(getActivity(), CompanyExceptionInfoStopMakeActivity.class);
                // The r_6 screen is given level 1; no other row passes a level.
                intent1.putExtra("level", 1);
                startActivity(intent1);
                break;
        }
    }

    /**
     * The host must be an ElectricConditionMainActivity, or the cast throws ClassCastException
     * before the layout is inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (ElectricConditionMainActivity) getActivity();
        View v = inflater.inflate(R.layout.fragment_ec_comp_page_fragment_new, container, false);
        // Order matters: initView must find every widget before initData starts the request whose
        // callback writes to them, and before initEvent attaches click listeners to the rows.
        initView(v);
        initData();
        initEvent();
        return v;
    }

    /**
     * Looks up the counters, row containers, chart widgets and the two reset buttons. initTopChart
     * and initValue use these fields later without null checks, so they must be set here first.
     */
    public void initView(View v) {
        r_1 = V.f(v, R.id.r_1);
        r_2 = V.f(v, R.id.r_2);
        r_3 = V.f(v, R.id.r_3);
        r_4 = V.f(v, R.id.r_4);
        r_5 = V.f(v, R.id.r_5);
        r_6 = V.f(v, R.id.r_6);
        t_comp = V.f(v, R.id.t_comp);
        t_cure = V.f(v, R.id.t_cure);
        t_make = V.f(v, R.id.t_make);
        t_point = V.f(v, R.id.t_point);
        t_water = V.f(v, R.id.t_water);
        t_air = V.f(v, R.id.t_air);
        bg_form_1 = V.f(v, R.id.bg_form_1);
        bg_form_2 = V.f(v, R.id.bg_form_2);
        // Both background form views are made visible as soon as they are found, before any data
        // has arrived.
        bg_form_1.setViewVisiable(View.VISIBLE);
        bg_form_2.setViewVisiable(View.VISIBLE);

        // The charts and their reset buttons are found here as well, even though they are only set
        // up once the home data returns.
        top_bar_chart = V.f(v, R.id.top_bar_chart);
        top_line_chart2 = V.f(v, R.id.top_line_chart2);
        line_fanhui = V.f(v, R.id.line_fanhui);
        line_fanhui2 = V.f(v, R.id.line_fanhui2);
    }
    /**
     * Setup only starts the request here; the counters and charts are filled later, from its
     * success callback.
     */
    public void initData() {
        getHomeData();
    }

    public void initEvent() {
        r_1.setOnClickListener(this);
        r_2.setOnClickListener(this);
        r_3.setOnClickListener(this);
        r_4.setOnClickListener(this);
        r_5.setOnClickListener(this);
        r_6.setOnClickListener(this);
    }

    /**
     * Parsed server result. It stays null until the first successful response, and initValue and
     * the chart data builders read it inside try blocks.
     */
    private ECCompPageHomeBean pageBean;
    private LineChart  top_line_chart2;
    private BarChart top_bar_chart;

    /**
     * Rebuilds both charts from pageBean; getHomeData calls it after each successful parse.
     */
    private void initTopChart() {
        // The lists are emptied first because the data builders only append. If the success
        // callback runs again, the new values would otherwise land after the previous response's
        // values, and the x indexes would point at stale dates.
        dxList.clear();
        dy1List.clear();
        dy2List.clear();
        dy3List.clear();
        cxList.clear();
        cy1List.clear();
        cy2List.clear();

        // The markers must exist before the setup calls below, because initBarChart and
        // initLineChart2 pass them to setMarkerView and the tap listeners write their text. mv
        // serves the bar chart and mv2 the line chart.
        mv = new MyMarkerView(getActivity(), R.layout.ec_marker_view);
        mv2 = new MyMarkerView(getActivity(), R.layout.ec_marker_view);
        // Each listener is attached before its chart's data is set, which happens at the end of
        // initBarChart and initLineChart2.
        addBarClickListener(top_bar_chart);
        initBarChart(top_bar_chart);
        addlineClickListener2(top_line_chart2);
        initLineChart2(top_line_chart2);


    }



    private MyMarkerView mv;
    private Button line_fanhui;
    /**
     * On a bar tap, builds the marker text from the shared lists, using the tapped entry's x
     * index. The text is the date, then the three series values in kWh.
     */
    private void addBarClickListener(BarChart line_chart) {
        line_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                DecimalFormat decimalFormat = new DecimalFormat("###.0");
                String value1 = "-";
                // A value shows as "-" when its list is shorter than the tapped index or holds
                // null there. For example, with three dates and two device values, tapping index 2
                // shows "-" for the third value.
                if (dy1List != null && dy1List.size() > e.getXIndex() && dy1List.get(e.getXIndex()) != null) {
                    value1 = "" + dy1List.get(e.getXIndex());
                }
                String value2 = "-";
                if (dy2List != null && dy2List.size() > e.getXIndex() && dy2List.get(e.getXIndex()) != null) {
                    value2 = "" + dy2List.get(e.getXIndex());
                }
                String value3 = "-";
                if (dy3List != null && dy3List.size() > e.getXIndex() && dy3List.get(e.getXIndex()) != null) {
                    value3 = "" + dy3List.get(e.getXIndex());
                }
                // The date is read from dxList without a size check. The first two values come
                // from dataList and the third from deviceDataList, matched only by position.
                String showMess = dxList.get(e.getXIndex()) + "\n生产设施:" + value1 + "kWh" +"\n治理设施:" + value2 + "kWh" +"\n企业总电量:"+ value3 + "kWh";
                mv.setDate(showMess);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Styles the bar chart and wires its touch, gesture and reset-button handlers. It then fills
     * the chart through initBarData, so all styling is in place before data is set.
     */
    private void initBarChart(final BarChart line_chart) {
        line_chart.setDescription("");
        line_chart.setPinchZoom(false);

        line_chart.setNoDataTextDescription("暂无数据..");



        line_chart.setDrawBarShadow(false);
        line_chart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        line_chart.getAxisRight().enableGridDashedLine(10f, 10f, 0f);
        line_chart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        line_chart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        line_chart.setDrawGridBackground(false);




        line_chart.setDrawBorders(true);


        line_chart.getXAxis().setAxisLineColor(getResources().getColor(R.color.pointpower5));



        line_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);


        line_chart.getXAxis().setDrawGridLines(false);
        YAxis yAxis2 = line_chart.getAxisLeft();
                yAxis2.setSpaceTop(15f);
                yAxis2.setAxisLineColor(getResources().getColor(R.color.pointpower5));

        yAxis2.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        YAxis yAxis3 = line_chart.getAxisRight();

        Legend mLegend = line_chart.getLegend();
        mLegend.setEnabled(false);
        // Left-axis labels go through CommonMethod.changeDL, given the float as a string.
        line_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, YAxis yAxis) {
                return "" + CommonMethod.changeDL(String.valueOf(v));
            }
        });
        // Only the left axis is shown. Y scaling is turned off below, so zooming stretches the
        // chart along x only.
        line_chart.getAxisRight().setEnabled(false);
        line_chart.getAxisLeft().setDrawAxisLine(false);//隐藏左y轴线

        line_chart.setScaleYEnabled(false);
        line_chart.setMarkerView(mv);
        // Chooses the marker's placement from where the finger lands across the window. Returning
        // false leaves the touch to the chart's own handling, so taps and drags still work.
        line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                float x = arg1.getX();
                // With windowWidth 1080, the bounds are 510 and 570: x = 300 gives type 0, x = 540
                // gives 1, and x = 800 gives 2. At exactly 510 or 570 no branch matches, and the
                // previous type stays.
                if (x < activity.windowWidth / 2 - 30) {
                    mv.markerType = 0;
                }
                if (x > activity.windowWidth / 2 - 30 && x < activity.windowWidth / 2 + 30) {
                    mv.markerType = 1;
                }
                if (x > activity.windowWidth / 2 + 30) {
                    mv.markerType = 2;
                }
                return false;
            }
        });

        // Drops any data already on the chart before the gesture listener and the new data are
        // added.
        line_chart.clear();

        line_chart.setOnChartGestureListener(new OnChartGestureListener() {

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {


            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {


            }

            // Any pinch or zoom makes the reset button visible. Alpha 200 out of 255 makes its
            // background partly see-through.
            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                line_fanhui.setVisibility(View.VISIBLE);
                line_fanhui.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });

        // The bar chart's reset button scrolls back to x = 0, undoes the zoom with fitScreen, and
        // then hides itself until the next scale gesture.
        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                top_bar_chart.moveViewToX(0);
                top_bar_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });

        // Shared chart setup runs after this method's own settings, so anything it sets for the
        // same properties wins.
        CommonMethod.initChart(line_chart);
        // isanim starts true and is never changed in this class, so each rebuild animates both
        // axes over 500 ms.
        if (isanim) {
            line_chart.animateXY(500, 500);
        }
        // Data is set last, after every style and listener is in place.
        initBarData(line_chart);
    }

    private boolean isanim = true;
    /**
     * Shared state for the bar chart: the x labels and the three value lists, one per series. The
     * tap listener reads them at the tapped index.
     */
    private List<String> dxList = new ArrayList<>();
    private List<String> dy1List = new ArrayList<>();
    private List<String> dy2List = new ArrayList<>();
    private List<String> dy3List = new ArrayList<>();
    /**
     * Shared state for the line chart: the x labels and the yesterday/today value lists read by
     * its tap listener.
     */
    private List<String> cxList = new ArrayList<>();
    private List<String> cy1List = new ArrayList<>();
    private List<String> cy2List = new ArrayList<>();


    /**
     * Turns pageBean's lists into three bar series and records the raw strings in the shared lists
     * for the tap marker.
     */
    private void initBarData(BarChart line_chart) {

        // Clears leftover highlight state and any fixed y bounds, so the axis range is worked out
        // again from the new entries.
        line_chart.resetTracking();
        line_chart.getAxisLeft().resetAxisMaxValue();
        line_chart.getAxisLeft().resetAxisMinValue();
        ArrayList<BarEntry> set1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> set2 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> set3 = new ArrayList<BarEntry>();
        try {
        // A null pageBean or list, or a value Float.parseFloat cannot read, throws here and lands
        // in the catch below.
        for (int i = 0; i < pageBean.getDataList().size(); i++) {
            CompPage2Bean dataBean = pageBean.getDataList().get(i);
            // Every date and raw value is recorded, even null or "-", so list positions keep
            // lining up with the x index.
            dxList.add(dataBean.getDate());
            dy1List.add(dataBean.getProductionExceptionData());
            // Only real numbers become bars. Each keeps its loop index as x, so a gap leaves an
            // empty slot instead of shifting later bars. For example, values "5", "-", "7" give
            // bars at x = 0 and x = 2.
            if(dataBean.getProductionExceptionData()!=null&&!dataBean.getProductionExceptionData().equals("-")) {
                set1.add(new BarEntry(Float.parseFloat(dataBean.getProductionExceptionData()), i));
            }
            dy2List.add(dataBean.getWcEventData());
            if(dataBean.getWcEventData()!=null&&!dataBean.getWcEventData().equals("-")) {
                set2.add(new BarEntry(Float.parseFloat(dataBean.getWcEventData()), i));
            }

        }
            // Device values form the third series, indexed by their own position. They line up
            // with the dates from dataList only when both lists are in the same order.
            for (int i = 0; i < pageBean.getDeviceDataList().size(); i++) {
                CompPage1Bean dataBean = pageBean.getDeviceDataList().get(i);
                dy3List.add(dataBean.getValue());
                if(dataBean.getValue()!=null&&!dataBean.getValue().equals("-")) {
                    set3.add(new BarEntry(Float.parseFloat(dataBean.getValue()), i));
                }

            }


        } catch (Exception e) {
            // On any failure the four lists are replaced with new empty ones, so the chart is
            // built with no x labels. The catch does not remove entries already added to set1 to
            // set3.
            dxList = new ArrayList<>();
            dy1List = new ArrayList<>();
            dy2List = new ArrayList<>();
            dy3List = new ArrayList<>();
        }
        // The three series share one label, which never appears because the legend is turned off
        // in initBarChart.
        BarDataSet barDataSet1 = new BarDataSet(set1, "企业分布");
        BarDataSet barDataSet2 = new BarDataSet(set2, "企业分布");
        BarDataSet barDataSet3 = new BarDataSet(set3, "企业分布");

        barDataSet1.setDrawValues(false);//是否显示每个点的值
        barDataSet1.setColor(Color.parseColor("#6cd2ef"));

        // isRound, rectNum, drawWidth, drawRound and isJianbian are public fields on this
        // BarDataSet type. The trailing notes describe rounded tops of the given width with a
        // gradient; the same settings repeat for each series below.
        barDataSet1.isRound = true;//是否需要圆角
        barDataSet1.rectNum = 3;//圆角的类型，此处代表上面两角
        barDataSet1.drawWidth = ContentData.dip2px(getActivity(), 6);//画的柱状宽度
        barDataSet1.drawRound = ContentData.dip2px(getActivity(), 10);//设置你的渐变圆角
        barDataSet1.isJianbian = true;//是否需要顶部渐变
        barDataSet1.setHighlightEnabled(false);


        barDataSet2.setDrawValues(false);//是否显示每个点的值
        barDataSet2.setColor(Color.parseColor("#8af6a2"));

        barDataSet2.isRound = true;//是否需要圆角
        barDataSet2.rectNum = 3;//圆角的类型，此处代表上面两角
        barDataSet2.drawWidth = ContentData.dip2px(getActivity(), 6);//画的柱状宽度
        barDataSet2.drawRound = ContentData.dip2px(getActivity(), 10);//设置你的渐变圆角
        barDataSet2.isJianbian = true;//是否需要顶部渐变
        barDataSet2.setHighlightEnabled(false);

        barDataSet3.setDrawValues(false);//是否显示每个点的值
        barDataSet3.setColor(Color.parseColor("#edbf45"));

        barDataSet3.isRound = true;//是否需要圆角
        barDataSet3.rectNum = 3;//圆角的类型，此处代表上面两角
        barDataSet3.drawWidth = ContentData.dip2px(getActivity(), 6);//画的柱状宽度
        barDataSet3.drawRound = ContentData.dip2px(getActivity(), 10);//设置你的渐变圆角
        barDataSet3.isJianbian = true;//是否需要顶部渐变
        barDataSet3.setHighlightEnabled(false);

        // With zero bar spacing, the three series' bars at one x index sit side by side with no
        // gap.
        ArrayList<BarDataSet> datas = new ArrayList<>();
        barDataSet1.setBarSpacePercent(0f);//柱子之间的间距
        barDataSet2.setBarSpacePercent(0f);//柱子之间的间距
        barDataSet3.setBarSpacePercent(0f);//柱子之间的间距

        datas.add(barDataSet1);
        datas.add(barDataSet2);
        datas.add(barDataSet3);


        // dxList supplies the x labels. With the labels replaced by an empty list after a failure,
        // the bars have no date labels.
        BarData lineData = new BarData(dxList, datas);
        line_chart.setData(lineData);
        line_chart.invalidate();
    }

    /**
     * Marker for the line chart, created in initTopChart. Its text is set by the listener in
     * addlineClickListener2.
     */
    private MyMarkerView mv2;
    private LineChart top_line_chart1;
    private Button line_fanhui2;

    /**
     * Same marker text as the bar chart listener. It reads the dy lists and writes to mv, the bar
     * chart's marker.
     */
    private void addlineClickListener1(LineChart line_chart) {
        line_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                DecimalFormat decimalFormat = new DecimalFormat("###.0");
                String value1 = "-";
                if (dy1List != null && dy1List.size() > e.getXIndex() && dy1List.get(e.getXIndex()) != null) {
                    value1 = "" + dy1List.get(e.getXIndex());
                }
                String value2 = "-";
                if (dy2List != null && dy2List.size() > e.getXIndex() && dy2List.get(e.getXIndex()) != null) {
                    value2 = "" + dy2List.get(e.getXIndex());
                }
                String value3 = "-";
                if (dy3List != null && dy3List.size() > e.getXIndex() && dy3List.get(e.getXIndex()) != null) {
                    value3 = "" + dy3List.get(e.getXIndex());
                }
                String showMess = dxList.get(e.getXIndex()) + "\n生产设施:" + value1 + "kWh" +"\n治理设施:" + value2 + "kWh" +"\n企业总电量:"+ value3 + "kWh";
                mv.setDate(showMess);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Styles a line chart with the same settings as initLineChart2, but uses line_fanhui and mv,
     * both shared with the bar chart. It then fills the chart through initTopLineData1.
     */
    private void initLineChart1(final LineChart line_chart) {
        // no description text
        line_chart.setDescription("");
        line_chart.setNoDataTextDescription("暂无数据..");

        line_chart.setBackgroundColor(getResources().getColor(R.color.transparent));
        line_chart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        line_chart.setDrawGridBackground(false);


        line_chart.setDrawBorders(true);
        line_chart.getAxisLeft().setLabelCount(4, true);//设置y轴分割线条数
        line_chart.getAxisRight().setLabelCount(4, true);

        line_chart.setBorderColor(R.color.grayLine);

        line_chart.getAxisLeft().resetAxisMinValue();
        line_chart.getAxisLeft().resetAxisMaxValue();
        line_chart.getAxisLeft().setDrawAxisLine(false);//隐藏左y轴线
        line_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, YAxis yAxis) {

                // Labels are cast to int, which truncates toward zero: 12.7 shows as "12" and -3.9
                // as "-3".
                return "" + ((int) v);
            }
        });


        line_chart.setOnChartGestureListener(new OnChartGestureListener() {

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {


            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {


            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {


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
        // A view holds a single click listener, so whichever of initBarChart or initLineChart1
        // runs last decides which chart this button resets.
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
        line_chart.setTouchEnabled(true);
        line_chart.setDragEnabled(true);
        line_chart.setScaleEnabled(true);
        line_chart.setScaleYEnabled(false);

        line_chart.setPinchZoom(false);
        Legend mLegend = line_chart.getLegend(); // 设置比例图标示，就是那个一组y的value的
        mLegend.setEnabled(false);

        XAxis xAxis1 = line_chart.getXAxis();
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);

        // ToolsCommonMethod's shared setup, not CommonMethod's, runs before the data is cleared
        // and reloaded.
        ToolsCommonMethod.initChart(line_chart);

        line_chart.clear();

        if (isanim) {
            line_chart.animateXY(500, 500);
        }
        // Must run after mv is created in initTopChart, or the chart gets a null marker.
        line_chart.setMarkerView(mv);
        line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                float x = arg1.getX();
                if (x < ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 - 30) {
                    mv.markerType = 0;
                }
                if (x > ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 - 30 && x < ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 + 30) {
                    mv.markerType = 1;
                }
                if (x > ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 + 30) {
                    mv.markerType = 2;
                }
                return false;
            }
        });
        initTopLineData1(line_chart);

    }

    /**
     * Builds the three line series from the same pageBean lists that feed the bar chart.
     */
    private void initTopLineData1(LineChart line_chart) {
        line_chart.resetTracking();
        line_chart.getAxisLeft().resetAxisMaxValue();
        line_chart.getAxisLeft().resetAxisMinValue();
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        try {
            // Appends without clearing, so anything already in these lists stays in front unless
            // the caller empties them first, as initTopChart does.
            for (int i = 0; i < pageBean.getDataList().size(); i++) {

                CompPage2Bean dataBean = pageBean.getDataList().get(i);
                dxList.add(dataBean.getDate());
                dy1List.add(dataBean.getProductionExceptionData());

                dy2List.add(dataBean.getWcEventData());

            }
            for (int i = 0; i < pageBean.getDeviceDataList().size(); i++) {
                CompPage1Bean dataBean = pageBean.getDeviceDataList().get(i);
                dy3List.add(dataBean.getValue());
            }
        } catch (Exception e) {
            // On any failure the lists are replaced with empty ones, so the series below are built
            // from nothing.
            dxList = new ArrayList<>();
            dy1List = new ArrayList<>();
            dy2List = new ArrayList<>();
            dy3List = new ArrayList<>();
        }
        // dataSets is passed to each call and then handed to LineData, so the series come from
        // these three calls, one colour per list.
        CommonMethod.initChartDate2(getActivity(), dataSets, dy1List, Color.parseColor("#6cd2ef"));
        CommonMethod.initChartDate2(getActivity(), dataSets, dy2List, Color.parseColor("#8af6a2"));
        CommonMethod.initChartDate2(getActivity(), dataSets, dy3List, Color.parseColor("#edbf45"));
        LineData barData = new LineData(dxList, dataSets);
        line_chart.setData(barData);
        line_chart.invalidate();
    }

    /**
     * On a line chart tap, builds mv2's text from the cx/cy lists: the date, then yesterday's and
     * today's values.
     */
    private void addlineClickListener2(LineChart line_chart) {
        line_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                DecimalFormat decimalFormat = new DecimalFormat("###.0");
                String value1 = "-";
                // A missing value, or an index past the end of the list, shows "-". The date
                // itself is read without a size check.
                if (cy1List != null && cy1List.size() > e.getXIndex() && cy1List.get(e.getXIndex()) != null) {
                    value1 = "" + cy1List.get(e.getXIndex());
                }
                String value2 = "-";
                if (cy2List != null && cy2List.size() > e.getXIndex() && cy2List.get(e.getXIndex()) != null) {
                    value2 = "" + cy2List.get(e.getXIndex());
                }

                // Yesterday and today values sit at the same x index as the date, so they pair up
                // only by position.
                String showMess = cxList.get(e.getXIndex()) + "\n昨日:" + value1 + "kw" + "\n今日:" + value2 + "kW";
                mv2.setDate(showMess);
                mv2.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Styles the line chart, and ties its zoom gesture to line_fanhui2 and its marker to mv2. It
     * then fills the chart through initTopLineData2.
     */
    private void initLineChart2(final LineChart line_chart) {
        // no description text
        line_chart.setDescription("");
        line_chart.setNoDataTextDescription("暂无数据..");

        line_chart.setBackgroundColor(getResources().getColor(R.color.transparent));
        line_chart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        line_chart.setDrawGridBackground(false);


        line_chart.setDrawBorders(true);
        line_chart.getAxisLeft().setLabelCount(4, true);//设置y轴分割线条数
        line_chart.getAxisRight().setLabelCount(4, true);

        line_chart.setBorderColor(R.color.grayLine);

        line_chart.getAxisLeft().resetAxisMinValue();
        line_chart.getAxisLeft().resetAxisMaxValue();
        line_chart.getAxisLeft().setDrawAxisLine(false);//隐藏左y轴线
        line_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, YAxis yAxis) {

                // Same truncating label format: 99.9 shows as "99".
                return "" + ((int) v);
            }
        });


        line_chart.setOnChartGestureListener(new OnChartGestureListener() {

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {


            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {


            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {


            }

            // Zooming this chart shows only its own reset button, line_fanhui2.
            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                line_fanhui2.setVisibility(View.VISIBLE);
                line_fanhui2.getBackground().setAlpha(200);


            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });
        // The line chart's reset button returns the view to x = 0, undoes the zoom, and hides
        // itself.
        line_fanhui2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                line_chart.moveViewToX(0);
                line_chart.fitScreen();
                line_fanhui2.setVisibility(View.GONE);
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
        line_chart.setTouchEnabled(true);
        line_chart.setDragEnabled(true);
        line_chart.setScaleEnabled(true);
        line_chart.setScaleYEnabled(false);

        line_chart.setPinchZoom(false);
        Legend mLegend = line_chart.getLegend(); // 设置比例图标示，就是那个一组y的value的
        mLegend.setEnabled(false);

        XAxis xAxis1 = line_chart.getXAxis();
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);

        ToolsCommonMethod.initChart(line_chart);

        line_chart.clear();

        if (isanim) {
            line_chart.animateXY(500, 500);
        }
        // Must come after mv2 is created in initTopChart. The touch listener below sets mv2's
        // placement in the same way as the bar chart.
        line_chart.setMarkerView(mv2);
        line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                float x = arg1.getX();
                if (x < ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 - 30) {
                    mv2.markerType = 0;
                }
                if (x > ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 - 30 && x < ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 + 30) {
                    mv2.markerType = 1;
                }
                if (x > ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 + 30) {
                    mv2.markerType = 2;
                }
                return false;
            }
        });
        // Data is loaded last, after the chart has been cleared and styled.
        initTopLineData2(line_chart);

    }

    List<String> xtVals = new ArrayList<>();

    /**
     * Builds the yesterday and today line series from pageBean's two lists, recording dates and
     * raw values for the tap marker.
     */
    private void initTopLineData2(LineChart line_chart) {
        line_chart.resetTracking();
        line_chart.getAxisLeft().resetAxisMaxValue();
        line_chart.getAxisLeft().resetAxisMinValue();
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        try {
            // The x labels come only from yDataList, so today's values are placed on yesterday's
            // dates by position.
            for (int i = 0; i < pageBean.getyDataList().size(); i++) {

                CompPage1Bean dataBean = pageBean.getyDataList().get(i);
                cxList.add(dataBean.getDate());
                cy1List.add(dataBean.getValue());

            }
            // tDataList adds values only. If it is longer than yDataList, the extra points have no
            // labels.
            for (int i = 0; i < pageBean.gettDataList().size(); i++) {
                CompPage1Bean dataBean = pageBean.gettDataList().get(i);
                cy2List.add(dataBean.getValue());
            }
        } catch (Exception e) {
            // On a failure the three lists are replaced with empty ones, and the chart is built
            // empty.
            cxList = new ArrayList<>();
            cy1List = new ArrayList<>();
            cy2List = new ArrayList<>();
        }
        // As in initTopLineData1, these calls receive dataSets, which then becomes the LineData
        // series: green for yesterday and blue for today.
        CommonMethod.initChartDate4(getActivity(), dataSets, cy1List, Color.parseColor("#73d990"));
        CommonMethod.initChartDate4(getActivity(), dataSets, cy2List,  Color.parseColor("#4472f6"));
        LineData barData = new LineData(cxList, dataSets);
        line_chart.setData(barData);
        line_chart.invalidate();
    }

    /**
     * Sends the modal/action pair through the host's query builder with caching turned on. On
     * success it parses the reply and refreshes the counters and charts.
     */
    private void getHomeData() {

        // The request is identified only by these two fixed parameters. No company id is added
        // here.
        activity.fQuery().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("modal", "hbDataServiceNew");
                map.put("action", "getCompanyHomePageData");
                return map;
            }

        }).setNeedCache(true).setHaseCacheNotLoading(true).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean b) {
                // Nothing is refreshed unless the reply is JSON whose "state" reads "1". Any other
                // state is ignored without a message.
                try {
                    Log.e("jia", "getCompanyHomePageData=" + s);
                    JSONObject jsonObject = new JSONObject(s);
                    String mepInfo = jsonObject.get("state").toString();
                    if (mepInfo.equals("1")) {
                        JSONObject mepObj = jsonObject.getJSONObject("result");
                        Gson gson = new Gson();
                        try {
                            Log.e("TAG", mepObj.toString());
                            // Gson maps the "result" object onto the bean. A parse failure is
                            // caught below, and the previous counters and charts stay as they
                            // were.
                            pageBean = gson.fromJson(mepObj.toString(), ECCompPageHomeBean.class);

                            // Counters are set before the charts are rebuilt, both from the same
                            // freshly parsed bean.
                            initValue();
                            initTopChart();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            // A failed request does nothing, so the page keeps whatever it last showed.
            @Override
            public void error() {
            }
        }).toQuery();
    }

    /**
     * Copies six values from pageBean into the counters. t_water gets the wc-event figure and
     * t_air gets the production-exception figure.
     */
    public void initValue() {
        // If one setText throws, for example because pageBean is null, the counters after it keep
        // their previous text and the error is only logged.
        try {
        t_comp.setText(pageBean.getMfCount());
        t_make.setText(pageBean.getTfCount());
        t_cure.setText(pageBean.getCsDeviceCount());
        t_point.setText(pageBean.getDeviceCount());
            t_water.setText(pageBean.getWcEventData());
            t_air.setText(pageBean.getProductionExceptionData());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
