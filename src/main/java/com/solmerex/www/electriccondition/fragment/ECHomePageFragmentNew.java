/*
 * Drives the home page of the electric-condition screen: six clickable tiles open detail
 * activities, six text views show summary counts, and two bar charts plot per-agency company
 * counts and per-date exception counts. onCreateView binds views, starts one request, and wires
 * the tile clicks. When the request returns state "1", its result object is parsed into pageBean,
 * then initValue fills the counts and initTopChart clears the chart lists, creates the two marker
 * views and builds both charts from pageBean. The bar and line chart setups share mv2 and
 * line_fanhui2, so whichever chart was touched or set up last owns them.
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
import com.solmerex.www.electriccondition.acty.CompanyInfoListActivity;
import com.solmerex.www.electriccondition.acty.DeviceExceptionInfoActivity;
import com.solmerex.www.electriccondition.acty.ElectricConditionMainActivity;
import com.solmerex.www.electriccondition.acty.StopMakeExceptionActivity;
import com.solmerex.www.electriccondition.entity.CompPage2Bean;
import com.solmerex.www.electriccondition.entity.ECHomePageBean;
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
 * Serves as the click listener for all six tiles itself, so onClick switches on the clicked view's
 * id.
 */
public class ECHomePageFragmentNew extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView before any request is made; getHomeData needs it for fQuery, and the
     * touch handlers read its windowWidth.
     */
    private ElectricConditionMainActivity activity;

    /**
     * Clickable tiles; initEvent registers this fragment on each, and onClick maps their ids to
     * target activities.
     */
    private RelativeLayout r_1;
    private RelativeLayout r_2;
    private RelativeLayout r_3;
    private RelativeLayout r_4;
    private RelativeLayout r_5;
    private RelativeLayout r_6;

    /**
     * Summary count labels, written only by initValue from the matching pageBean getters.
     */
    private TextView t_comp;
    private TextView t_cure;
    private TextView t_make;
    private TextView t_point;
    private TextView t_water;
    private TextView t_air;

    /**
     * top_bar_chart shows one bar per agency; top_bar_chart2 shows two bar series per date.
     */
    private BarChart top_bar_chart;
    private BarChart top_bar_chart2;

    /**
     * Starts true and is not reassigned here, so every chart setup runs a 500 ms animation on both
     * axes.
     */
    private boolean isanim = true;
    /**
     * Reset buttons: a pinch-scale on a chart makes one visible, and clicking it scrolls the chart
     * back to x 0, fits it to the screen and hides the button again.
     */
    private Button line_fanhui;
    private Button line_fanhui2;

    /**
     * Null until the first successful response; every chart, listener and initValue reads it, so
     * none of them may run before getHomeData's callback assigns it.
     */
    private ECHomePageBean pageBean;
    /**
     * Created in initTopChart before the charts are set up, so setMarkerView never receives a null
     * marker from that path.
     */
    private MyMarkerView mv;
    private MyMarkerView mv2;

    /**
     * Both are passed 0 in initView right after lookup.
     */
    private ECFormBGView bg_form_1;
    private ECFormBGView bg_form_2;




    @Override
    public void onClick(View v) {
        activity.userSPF.getString("uid", "");
        activity.userSPF.getString("company", "");
        // r_1 to r_4 fall through to one shared case, so the four tiles all open the same company
        // list.
        switch (v.getId()) {
            case R.id.r_1 :
            case R.id.r_2 :
            case R.id.r_3 :
            case R.id.r_4 :
                startActivity(new Intent(getActivity(), CompanyInfoListActivity.class));
                break;
            case R.id.r_5 :
                Intent i7 = new Intent();
                i7.setClass(getActivity(), DeviceExceptionInfoActivity.class);
                startActivity(i7);
                break;
            case R.id.r_6 :
                Intent i8 = new Intent();
                i8.setClass(getActivity(), StopMakeExceptionActivity.class);
                startActivity(i8);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast fails with ClassCastException if this fragment is hosted by any other activity.
        activity = (ElectricConditionMainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_ec_home_page_new, container, false);
        // Order matters: initView must assign the fields before initEvent registers listeners on
        // them and before the response callback writes to the text views.
        initView(view);
        initData();
        initEvent();

        return view;
    }

    public void initView(View view) {
        r_1 = V.f(view, R.id.r_1);
        r_2 = V.f(view, R.id.r_2);
        r_3 = V.f(view, R.id.r_3);
        r_4 = V.f(view, R.id.r_4);
        r_5 = V.f(view, R.id.r_5);
        r_6 = V.f(view, R.id.r_6);
        t_comp = V.f(view, R.id.t_comp);
        t_cure = V.f(view, R.id.t_cure);
        t_make = V.f(view, R.id.t_make);
        t_point = V.f(view, R.id.t_point);
        t_water = V.f(view, R.id.t_water);
        t_air = V.f(view, R.id.t_air);
        bg_form_1 = V.f(view,R.id.bg_form_1);
        bg_form_2 = V.f(view,R.id.bg_form_2);
        // Both background views receive the same value 0 as soon as they are found.
        bg_form_1.setViewVisiable(0);
        bg_form_2.setViewVisiable(0);

        top_bar_chart = V.f(view, R.id.top_bar_chart);
        top_bar_chart2 = V.f(view, R.id.top_bar_chart2);
        line_fanhui = V.f(view, R.id.line_fanhui);
        line_fanhui2 = V.f(view, R.id.line_fanhui2);
    }

    /**
     * Only issues the request; the charts and counts are drawn later, from the success callback.
     */
    public void initData() {
        getHomeData();

    }

    /**
     * Each of the six tiles routes its click to this fragment's onClick.
     */
    public void initEvent() {
        r_1.setOnClickListener(this);
        r_2.setOnClickListener(this);
        r_3.setOnClickListener(this);
        r_4.setOnClickListener(this);
        r_5.setOnClickListener(this);
        r_6.setOnClickListener(this);
    }


    /**
     * Clears the x-label and value lists first, so a second response, such as a cached one
     * followed by a fresh one, does not append onto the previous labels.
     */
    private void initTopChart() {
        dyList.clear();
        dxList.clear();

        cxList.clear();
        cy1List.clear();
        cy2List.clear();


        // Markers must exist before initBarChart and initBarChart2 call setMarkerView with them.
        mv = new MyMarkerView(getActivity(), R.layout.ec_marker_view);
        mv2 = new MyMarkerView(getActivity(), R.layout.ec_marker_view);

        // Each selection listener is attached before its chart is built, so the chart has its
        // marker text source ready as soon as data is set.
        addBarClickListener(top_bar_chart);
        initBarChart(top_bar_chart);

        addBarClickListener2(top_bar_chart2);
        initBarChart2(top_bar_chart2);


    }


    /**
     * Builds the marker text for a selected line point from the two series in pageBean at the
     * entry's x index, using xtVals for the date label.
     */
    private void addlineClickListener(final LineChart line_chart) {
        line_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                DecimalFormat df = new DecimalFormat("###.0");
                List<String> mfList = pageBean.getMfSeries();
                List<String> tfList = pageBean.getTfSeries();
                String mf = "";
                String tf= "";

                // A missing list, an index past its end or a null element each fall back to "-",
                // so a short series never throws here.
                if(mfList!=null && mfList.size()>e.getXIndex() && mfList.get(e.getXIndex())!=null){
                    mf = mf+mfList.get(e.getXIndex());
                }else{
                    mf = "-";
                }

                if(tfList!=null && tfList.size()>e.getXIndex() && tfList.get(e.getXIndex())!=null){
                    tf = tf+tfList.get(e.getXIndex());
                }else{
                    tf = "-";
                }
                // Example: for x index 2 with mf "3.5" and a null tf, the text is the xtVals
                // label, then "生产用电:3.5万kWh" and "治理用电:-万kWh" on separate lines.
                String chartInData = xtVals.get(e.getXIndex())+"\n生产用电:"+mf+"万kWh\n治理用电:"+tf+"万kWh";
                mv2.setDate(chartInData);
                mv2.refreshContent(e, h);//刷新显示MarkerView
            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    /**
     * Sets up a line chart with a hidden right axis, x-only scaling, mv2 as marker and the
     * line_fanhui2 reset button, then loads its data through initTopLineData.
     */
    private void initLineChart(final LineChart line_chart) {
        line_chart.setDescription("");// 数据描述
        line_chart.setNoDataTextDescription("暂无数据..");
        line_chart.setBackgroundColor(getResources().getColor(R.color.transparent));
        line_chart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        line_chart.setDrawGridBackground(false);
        line_chart.setDrawBorders(true);

        // Passing true forces exactly four evenly spaced labels rather than letting the axis pick
        // nice values.
        line_chart.getAxisLeft().setLabelCount(4, true);// y轴刻度
        line_chart.getAxisRight().setLabelCount(4, true);
        line_chart.setBorderColor(R.color.grayLine);
        line_chart.getAxisLeft().resetAxisMinValue();
        line_chart.getAxisLeft().resetAxisMaxValue();

        line_chart.getAxisLeft().setDrawAxisLine(false);
        // Casting to int truncates, so 12.7 shows as "12" and -0.5 shows as "0".
        line_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return String.valueOf((int) value);
            }
        });
        //手势监听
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
                // Shows the reset button at alpha 200 of 255 so the chart stays partly visible
                // behind it.
                line_fanhui2.setVisibility(View.VISIBLE);
                line_fanhui2.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
            }
        });

        // setOnClickListener replaces any earlier listener, so if initBarChart2 also ran, the
        // button resets whichever chart registered last.
        line_fanhui2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                line_chart.moveViewToX(0);//x轴方向还原
                line_chart.fitScreen();//自适应大小4个方向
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
        line_chart.setTouchEnabled(true); // 设置是否可以触摸
        line_chart.setDragEnabled(true);// 是否可以拖拽
        line_chart.setScaleEnabled(true);// 是否可以缩放 x和y轴, 默认是true
        line_chart.setScaleYEnabled(false); // 是否可以缩放 仅y轴
        line_chart.setPinchZoom(false);// 设置x轴和y轴能否同时缩放。默认是否
        line_chart.getLegend().setEnabled(false);// 设置图例
        line_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM); // 设置x轴在底部
        ToolsCommonMethod.initChart(line_chart);
        // Clearing before animating removes old data so the animation and initTopLineData start
        // from an empty chart.
        line_chart.clear();

        if (isanim) {
            line_chart.animateXY(500, 500);
        }

        // mv2 is also the marker of top_bar_chart2, so its text and markerType come from whichever
        // of the two charts fired last.
        line_chart.setMarkerView(mv2);
        line_chart.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x1 = event.getX();
                // Picks the marker placement from the touch x against half the window width ±30;
                // with windowWidth 1080, x below 510 gives 0, between 510 and 570 gives 1, above
                // 570 gives 2, and exactly 510 or 570 leaves the previous type.
                if (x1 < ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 - 30) {
                    mv2.markerType = 0;
                }
                if (x1 > ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 - 30 && x1 < ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 + 30) {
                    mv2.markerType = 1;

                }
                if (x1 > ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 + 30) {
                    mv2.markerType = 2;

                }
                // Returning false lets the chart go on handling the event, so dragging, scaling
                // and selection still work.
                return false;
            }
        });
        // Data is loaded last, after the axes and listeners are configured.
        initTopLineData(line_chart);
    }

    /**
     * Feeds the two series from pageBean through CommonMethod.initChartDate2, each adding to the
     * same dataset list with its own color, and uses pageBean's x axis list as labels.
     */
    private void initTopLineData(LineChart line_chart) {
        line_chart.resetTracking();
        line_chart.getAxisLeft().resetAxisMaxValue(); // 重新计算y轴最大值
        line_chart.getAxisLeft().resetAxisMinValue();

        ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
        List<String> mfList = new ArrayList<>();
        List<String> tfList = new ArrayList<>();
        // Any exception from the getters leaves both series as empty lists, so the chart builds
        // with no points instead of aborting.
        try {
            mfList = pageBean.getMfSeries();
            tfList = pageBean.getTfSeries();
        } catch (Exception e) {
            mfList = new ArrayList<>();
            tfList = new ArrayList<>();
        }
        // The first series added gets the red color and the second the yellow, matching the red
        // and yellow used for the two series in top_bar_chart2.
        CommonMethod.initChartDate2(getActivity(), lineDataSets, mfList, Color.parseColor("#fb2e12"));
        CommonMethod.initChartDate2(getActivity(), lineDataSets, tfList, Color.parseColor("#fffb00"));

        // Stored in the field because the line selection listener looks up the date label by x
        // index later.
        xtVals = pageBean.getxAxis();

        LineData data = new LineData(xtVals, lineDataSets);
        line_chart.setData(data);
        line_chart.invalidate();
    }



    /**
     * Marker text for the agency chart is "label:count家", with "-家" when dyList has no usable
     * value at that index.
     */
    private void addBarClickListener(final BarChart bar_chart) {
        bar_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                String ch = "-家";
                // dyList can hold null or "-" for agencies without a count, which is why the value
                // is checked here as well as in initBarData.
                if (dyList != null && dyList.size() > e.getXIndex() && dyList.get(e.getXIndex()) != null) {
                    ch = dyList.get(e.getXIndex()) + "家";
                }

                // dxList holds one label per agency in list order, so the entry's x index selects
                // the matching name.
                String chartInData = dxList.get(e.getXIndex())+":"+ch;
                mv.setDate(chartInData);
                mv.refreshContent(e, h);//刷新显示MarkerView
            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    /**
     * Configures the agency chart: dashed grid, left axis drawn inside the chart, right axis
     * hidden, no legend, x-only scaling, mv as marker and line_fanhui as reset button, then loads
     * data through initBarData.
     */
    private void initBarChart(final BarChart bar_chart) {
        bar_chart.setDescription("");// 数据描述
        bar_chart.setPinchZoom(false); // 设置缩放
        bar_chart.setNoDataTextDescription("暂无数据..");
        bar_chart.setDrawBarShadow(false);
        // The three numbers are dash length, gap length and phase, so lines draw as 10 on, 10 off
        // from the start.
        bar_chart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);//灰色虚线横线
        bar_chart.getAxisRight().enableGridDashedLine(10f, 10f, 0f);
        bar_chart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        bar_chart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        bar_chart.setDrawGridBackground(false);
        bar_chart.setDrawBorders(true);
        bar_chart.getXAxis().setAxisLineColor(getResources().getColor(R.color.pointpower5));
        bar_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM); // 设置x轴在底部
        bar_chart.getXAxis().setDrawGridLines(false);

        YAxis leftAxis = bar_chart.getAxisLeft();
        // Leaves 15 percent headroom above the tallest bar so it does not touch the top edge.
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.pointpower5));
        bar_chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        YAxis la = bar_chart.getAxisRight();

        bar_chart.getLegend().setEnabled(false);
        // Axis labels are the string form of the float value passed through CommonMethod.changeDL.
        bar_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return "" + CommonMethod.changeDL(String.valueOf(value));
            }
        });
        bar_chart.getAxisRight().setEnabled(false);
        bar_chart.getAxisLeft().setDrawAxisLine(false);// 设置y轴灰线
        bar_chart.setScaleYEnabled(false); // 是否可以缩放 仅y轴

        // 设置拖动的时候显示显示数据
        bar_chart.setMarkerView(mv);
        // Same three-zone marker placement as the line chart, but writing to mv, which only this
        // chart uses.
        bar_chart.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x1 = event.getX();
                if (x1 < activity.windowWidth / 2 - 30) {
                    mv.markerType = 0;
                }
                if (x1 > activity.windowWidth / 2 - 30 && x1 < activity.windowWidth / 2 + 30) {
                    mv.markerType = 1;

                }
                if (x1 > activity.windowWidth / 2 + 30) {
                    mv.markerType = 2;

                }
                return false;
            }
        });

        // Clearing here empties the chart before CommonMethod.initChart, the animation and
        // initBarData run.
        bar_chart.clear();

        bar_chart.setOnChartGestureListener(new OnChartGestureListener() {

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
                // Any scale gesture reveals the reset button; it stays visible until clicked.
                line_fanhui.setVisibility(View.VISIBLE);
                line_fanhui.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
            }
        });
        // The listener targets the field top_bar_chart, not the parameter, so it acts on that
        // chart even if this method is given another.
        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                top_bar_chart.moveViewToX(0);//x轴方向还原
                top_bar_chart.fitScreen();//自适应大小4个方向
                line_fanhui.setVisibility(View.GONE);
            }
        });

        // Called after all local settings, so anything CommonMethod.initChart sets overrides
        // matching settings made above.
        CommonMethod.initChart(bar_chart);

        if (isanim) {
            bar_chart.animateXY(500, 500); // 设置动画
        }

        // Data is set last, after the marker, listeners and animation are in place.
        initBarData(bar_chart);

    }

    /**
     * dxList and dyList are filled in parallel by initBarData, one element per agency, and read by
     * the agency chart's selection listener.
     */
    private List<String> dxList = new ArrayList<String>();
    private List<String> dyList = new ArrayList<String>();
    private List<String> deviceXList = new ArrayList<String>();
    private List<String> deviceYList = new ArrayList<String>();
    private List<String> limitXList = new ArrayList<String>();
    private List<String> limitYList = new ArrayList<String>();

    /**
     * Turns pageBean's agency list into one bar per agency at x equal to its list position.
     */
    private void initBarData(BarChart bar_chart) {
        bar_chart.resetTracking();
        bar_chart.getAxisLeft().resetAxisMaxValue(); // 重新计算y轴最大值
        bar_chart.getAxisLeft().resetAxisMinValue();

        ArrayList<BarEntry> valsComp1 = new ArrayList<BarEntry>();
        // Only dxList is cleared here; dyList relies on initTopChart having cleared it before this
        // runs.
        dxList.clear();
        List<ECCompanyNum> compNumList = pageBean.getDataAgency();
        for (int i = 0; i < compNumList.size(); i++) {
            ECCompanyNum compNumBean = compNumList.get(i);
            // Null or "-" counts produce no bar, but the index i is still used for later entries,
            // so bars stay aligned with their labels.
            if(compNumBean.getCompanyCount()!= null && !compNumBean.getCompanyCount().equals("-")){
                // Float.valueOf throws on any other non-numeric text; the exception reaches the
                // catch in getHomeData's callback and stops the rest of the chart setup.
                float i1 = Float.valueOf(compNumBean.getCompanyCount());
                BarEntry entry = new BarEntry(i1, i);
                valsComp1.add(entry);
            }

            // Every agency is appended, including ones with no bar, so both lists keep one entry
            // per x position.
            dyList.add(compNumBean.getCompanyCount());
            dxList.add(compNumBean.getAgencyName());
        }

        // The label only names the set; the legend is turned off in initBarChart.
        BarDataSet set1 = new BarDataSet(valsComp1, "企业分布");
        set1.setDrawValues(false);
        int startColor = Color.parseColor("#5bf999");
        int endColor = Color.parseColor("#33cfff");
        // Two colors are passed in start-then-end order alongside the isJianbian flag set below.
        set1.setColors(new int[]{startColor, endColor});
        set1.isRound = true;
        set1.rectNum = 1;
        // Both sizes are converted from dp to pixels, so bars keep the same physical size across
        // screen densities.
        set1.drawWidth = ContentData.dip2px(getActivity(), 6);
        set1.drawRound = ContentData.dip2px(getActivity(), 10);
        set1.isJianbian = true;
        set1.setHighlightEnabled(false);
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        // dxList supplies the x labels; its size sets the number of x slots even where entries are
        // missing.
        BarData data = new BarData(dxList, dataSets);
        bar_chart.setData(data);
        bar_chart.invalidate();

    }


    /**
     * Marker text for the date chart shows the date from cxList and both counts from pageBean's
     * data list at the selected index, with "-家" when the list or element is missing.
     */
    private void addBarClickListener2(final BarChart bar_chart) {
        bar_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                //判断获取的数据是否有效
                List<CompPage2Bean> beanList = pageBean.getDataList();
                String chartInfo = "-家";
                String limitInfo = "-家";
                 // The bounds and null check covers both counts; a null count field inside a
                 // present element still prints as "null家".
                 if (beanList != null && pageBean.getDataList().size() > e.getXIndex() && pageBean.getDataList().get(e.getXIndex()) != null){
                     chartInfo = pageBean.getDataList().get(e.getXIndex()).getWcEventData()+"家";
                     limitInfo = pageBean.getDataList().get(e.getXIndex()).getProductionExceptionData()+"家";
                 }

                // Example: for an element with date D, WcEventData "4" and ProductionExceptionData
                // "1", the text is D, then "治理设施:4家" and "限产限排:1家" on separate lines.
                String chartInData = cxList.get(e.getXIndex())+"\n治理设施:"+chartInfo+"\n限产限排:"+limitInfo;
                mv2.setDate(chartInData);
                mv2.refreshContent(e, h);//刷新显示MarkerView
            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    /**
     * Same setup as initBarChart, except it uses mv2, line_fanhui2 and top_bar_chart2, and loads
     * data through initBarData2.
     */
    private void initBarChart2(final BarChart bar_chart) {
        bar_chart.setDescription("");// 数据描述
        bar_chart.setPinchZoom(false); // 设置缩放
        bar_chart.setNoDataTextDescription("暂无数据..");
        bar_chart.setDrawBarShadow(false);
        bar_chart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);//灰色虚线横线
        bar_chart.getAxisRight().enableGridDashedLine(10f, 10f, 0f);
        bar_chart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        bar_chart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        bar_chart.setDrawGridBackground(false);
        bar_chart.setDrawBorders(true);
        bar_chart.getXAxis().setAxisLineColor(getResources().getColor(R.color.pointpower5));
        bar_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM); // 设置x轴在底部
        bar_chart.getXAxis().setDrawGridLines(false);

        YAxis leftAxis = bar_chart.getAxisLeft();
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.pointpower5));
        bar_chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        YAxis la = bar_chart.getAxisRight();

        bar_chart.getLegend().setEnabled(false);
        bar_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return "" + CommonMethod.changeDL(String.valueOf(value));
            }
        });
        bar_chart.getAxisRight().setEnabled(false);
        bar_chart.getAxisLeft().setDrawAxisLine(false);// 设置y轴灰线
        bar_chart.setScaleYEnabled(false); // 是否可以缩放 仅y轴

        // 设置拖动的时候显示显示数据
        bar_chart.setMarkerView(mv2);
        // Writes markerType on mv2, which the line chart's touch handler also writes.
        bar_chart.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x1 = event.getX();
                if (x1 < activity.windowWidth / 2 - 30) {
                    mv2.markerType = 0;
                }
                if (x1 > activity.windowWidth / 2 - 30 && x1 < activity.windowWidth / 2 + 30) {
                    mv2.markerType = 1;

                }
                if (x1 > activity.windowWidth / 2 + 30) {
                    mv2.markerType = 2;

                }
                return false;
            }
        });

        bar_chart.clear();

        bar_chart.setOnChartGestureListener(new OnChartGestureListener() {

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
                line_fanhui2.setVisibility(View.VISIBLE);
                line_fanhui2.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
            }
        });
        // Registered after any listener from initLineChart, so this one replaces it on the shared
        // button.
        line_fanhui2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                top_bar_chart2.moveViewToX(0);//x轴方向还原
                top_bar_chart2.fitScreen();//自适应大小4个方向
                line_fanhui2.setVisibility(View.GONE);
            }
        });

        CommonMethod.initChart(bar_chart);

        if (isanim) {
            bar_chart.animateXY(500, 500); // 设置动画
        }

        // Data is loaded last, once the marker and listeners are set.
        initBarData2(bar_chart);
    }
    /**
     * Filled together, one element per data list item, in list order; cleared only by
     * initTopChart.
     */
    private List<String> cxList = new ArrayList<String>();    //日期
    private List<String> cy1List = new ArrayList<String>();    //治理设施
    private List<String> cy2List = new ArrayList<String>();    //限产设施


    /**
     * Builds two bar series per date from pageBean's data list, one from WcEventData and one from
     * ProductionExceptionData, at x equal to the item's index.
     */
    private void initBarData2(BarChart bar_chart) {
        bar_chart.resetTracking();
        bar_chart.getAxisLeft().resetAxisMaxValue(); // 重新计算y轴最大值
        bar_chart.getAxisLeft().resetAxisMinValue();

        ArrayList<BarEntry> valsComp1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> valsComp2 = new ArrayList<BarEntry>();

        // Labels and raw values are recorded for every item before the numeric checks, so
        // positions stay aligned even where a bar is skipped.
        for (int i = 0; i < pageBean.getDataList().size(); i++) {
            CompPage2Bean bean = pageBean.getDataList().get(i);
            cxList.add(bean.getDate());
            cy1List.add(bean.getWcEventData());
            cy2List.add(bean.getProductionExceptionData());

            // Null or "-" gives no bar at that x for that series only; the other series can still
            // have one.
            if(pageBean.getDataList().get(i).getWcEventData()!= null && !pageBean.getDataList().get(i).getWcEventData().equals("-")){
                float i1 = Float.valueOf(pageBean.getDataList().get(i).getWcEventData());
                BarEntry entry = new BarEntry(i1, i);
                valsComp1.add(entry);
            }
            if(pageBean.getDataList().get(i).getProductionExceptionData()!= null && !pageBean.getDataList().get(i).getProductionExceptionData().equals("-")){
                float i2 = Float.valueOf(pageBean.getDataList().get(i).getProductionExceptionData());
                BarEntry entry2 = new BarEntry(i2, i);
                valsComp2.add(entry2);
            }

        }

        // rectNum is 2 for both sets here, against 1 for the single agency set.
        BarDataSet set1 = new BarDataSet(valsComp1, "治理设施");
        BarDataSet set2 = new BarDataSet(valsComp2, "限产设施");

        set1.setColor(Color.parseColor("#fb2e12"));
        set1.setDrawValues(false);
        set1.isRound = true;
        set1.rectNum = 2;
        set1.drawWidth = ContentData.dip2px(getActivity(), 6);
        set1.drawRound = ContentData.dip2px(getActivity(), 10);
        set1.setHighlightEnabled(false);

        set2.setColor(Color.parseColor("#fffb00"));
        set2.setDrawValues(false);
        set2.isRound = true;
        set2.rectNum = 2;
        set2.drawWidth = ContentData.dip2px(getActivity(), 6);
        set2.drawRound = ContentData.dip2px(getActivity(), 10);
        set2.setHighlightEnabled(false);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        // A spacing of 0 lets bars sit next to each other with no gap.
        set1.setBarSpacePercent(0f); // 设置柱间距离
        set2.setBarSpacePercent(0f);

        // Set order decides the order within each group: the yellow set2 comes before the red
        // set1.
        dataSets.add(set2);
        dataSets.add(set1);

        BarData data = new BarData(cxList, dataSets);
        bar_chart.setData(data);
        bar_chart.invalidate();
    }

    /**
     * Date labels for the line chart, replaced in initTopLineData and read by its selection
     * listener.
     */
    List<String> xtVals = new ArrayList<String>();



    // 首页
    private void getHomeData() {
        // Sends the "hbDataServiceNew" modal with action "getHomePageData"; no other parameters
        // are added.
        activity.fQuery().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbDataServiceNew");
                map.put("action", "getHomePageData");
                return map;
            }
        }).setNeedCache(true).setHaseCacheNotLoading(true).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            // isFromCache is not consulted, so a cached and a fresh response are handled alike,
            // and both clear and rebuild the charts.
            @Override
            public void success(String result, boolean isFromCache) {
                try {
                    Log.e("jia", "getHomePageData=" + result);

                    JSONObject jsonObject = new JSONObject(result);
                    // Only state "1" is handled; any other state leaves pageBean, the counts and
                    // the charts as they were.
                    if (jsonObject.get("state").toString().equals("1")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                        Gson gson = new Gson();
                        try {
                            Log.e("TAG",jsonObject1.toString());
                            // Gson maps the "result" object onto ECHomePageBean; fields missing
                            // from the JSON stay at their Java defaults.
                            pageBean = gson.fromJson(jsonObject1.toString(), ECHomePageBean.class);
                            // initValue runs before initTopChart, so the counts still show if
                            // building a chart throws.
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
            // Errors are ignored: no message is shown, and the screen keeps whatever it last
            // displayed.
            @Override
            public void error() {

            }

        }).toQuery();
    }
    /**
     * Copies the six summary strings from pageBean into the text views; call it only after
     * pageBean is assigned.
     */
    public void initValue(){
        // The catch also covers a null pageBean, which throws NullPointerException on the first
        // getter, so nothing is updated.
        try{
            t_comp.setText(pageBean.getCompanyNum());
            t_point.setText(pageBean.getDeviceNum());
            t_make.setText(pageBean.getMfNum());
            t_cure.setText(pageBean.getTfNum());
            t_water.setText(pageBean.getTfExceptionNum());
            t_air.setText(pageBean.getProdExceptionNum());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
