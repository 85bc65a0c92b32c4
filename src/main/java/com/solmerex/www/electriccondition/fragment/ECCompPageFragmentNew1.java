/*
 * Fragment that shows one company's home page: six summary tiles, a bar chart of daily device
 * values, and a line chart comparing yesterday's and today's values. onCreateView binds the views
 * and applies theme colours, sends one query for the home data, and routes the tiles to detail
 * screens. When a response with state "1" arrives, the result object becomes pageBean, the tile
 * counts are written, and initTopChart rebuilds both charts. The chart builders fill the shared
 * label lists that the value-selected listeners later read to write marker text, so each listener
 * relies on its builder having filled them.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.solmerex.www.electriccondition.acty.CompExceptionInfoActivity;
import com.solmerex.www.electriccondition.acty.CompanyExceptionInfoStopMakeActivity;
import com.solmerex.www.electriccondition.acty.ECCompanyInfoActivity;
import com.solmerex.www.electriccondition.acty.ElectricConditionMainActivity;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.CompPage1Bean;
import com.solmerex.www.electriccondition.entity.CompPage2Bean;
import com.solmerex.www.electriccondition.entity.ECCompPageHomeBean;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.electriccondition.view.SetColorFragment;
import com.solmerex.www.hbydjc.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业主界面
 */
public class ECCompPageFragmentNew1 extends SetColorFragment implements View.OnClickListener {
    /**
     * When true, every chart setup plays a 500 ms X and Y animation before its data is set.
     */
    private boolean isanim = true;
    private TextView t_scss, t_zlss, t_qyzdl, t_zr, t_jr, t_comp, t_cure, t_make, t_point, t_water, t_air;
    private BarChart top_bar_chart;
    /**
     * Theme index from ColorUtil.getColor; setColor uses the same index into every ColorConfig
     * array, so each array needs an entry for every theme index.
     */
    private int systemColor = 0;
    private TextView t_comp_info, t_cure_info, t_make_info, t_point_info, t_water_info, t_air_info;
    private TextView t_form_title1, t_form_title2, t_back_title1, t_back_title2;
    private RelativeLayout relative_table1, relative_table2, r_1, r_2, r_3, r_4, r_5, r_6;
    /**
     * Marker views for the charts: mv is attached to the bar chart and mv2 to the yesterday/today
     * line chart. Both are recreated on each initTopChart call, and their markerType is set by the
     * touch listeners before a highlight is drawn.
     */
    private MyMarkerView mv, mv2;
    private List<String> dxList = new ArrayList<>(); //第一张图底部时间
    private List<String> dy1List = new ArrayList<>();//第一张图其他
    private List<String> dy2List = new ArrayList<>();//第一张图其他
    private List<String> dy3List = new ArrayList<>();//第一张图其他
    private List<String> cxList = new ArrayList<>();//第二张图底部时间
    private List<String> cy1List = new ArrayList<>();
    private List<String> cy2List = new ArrayList<>();
    private LineChart top_line_chart1, top_line_chart2;
    List<String> xtVals = new ArrayList<String>();
    private ImageView img_company, img_make, img_cure, img_point, img_water, img_air;
    /**
     * Host activity cast in onCreateView, so this fragment can only be hosted by
     * ElectricConditionMainActivity. It supplies userSPF for the tile extras, windowWidth for
     * marker placement and fQuery for the network request.
     */
    private ElectricConditionMainActivity activity;
    private LinearLayout linear_main;
    private Button line_fanhui, line_fanhui2;
    /**
     * Parsed home-page response; it stays null until the first successful callback, and initValue
     * and every chart data builder read from it.
     */
    private ECCompPageHomeBean pageBean;

    @Override
    public void onClick(View v) {
        // Both values fall back to "" when the preference is missing, so a detail screen may open
        // with empty ids.
        String uid = activity.userSPF.getString("uid", "");
        String company = activity.userSPF.getString("company", "");
        switch (v.getId()) {
            // The first four tiles all open the same company info screen, using the extra keys
            // compId and compName.
            case R.id.r_1:
            case R.id.r_2:
            case R.id.r_3:
            case R.id.r_4:
                Intent intent = new Intent(getActivity(), ECCompanyInfoActivity.class);
                intent.putExtra("compId", uid);
                intent.putExtra("compName", company);
                startActivity(intent);
                break;
            // The exception and stop-production screens read the same values under orgId and
            // orgName instead.
            case R.id.r_5://负荷异常
                Intent intent1 = new Intent();
                intent1.putExtra("orgId", uid);
                intent1.putExtra("orgName", company);
                intent1.setClass(getActivity(), CompExceptionInfoActivity.class);
                startActivity(intent1);
                break;
            case R.id.r_6://停产
                Intent intent2 = new Intent();
                intent2.putExtra("orgId", uid);
                intent2.putExtra("orgName", company);
                intent2.setClass(getActivity(), CompanyExceptionInfoStopMakeActivity.class);
                // Integer extra level 1 is sent only to the stop-production screen.
                intent2.putExtra("level", 1);
                startActivity(intent2);
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taken before inflation because initView and getHomeData both use it; a host of another
        // type throws ClassCastException here.
        activity = (ElectricConditionMainActivity) getActivity();
        // The views must be bound first: setColor runs from initView, and the query callback
        // writes into the views. Listeners are attached last because they need r_1 to r_6 to be
        // non-null.
        View mView = inflater.inflate(R.layout.fragment_ec_comp_page_fragment_new1, container, false);
        //控件
        initView(mView);
        //初始化
        initData();
        //事件绑定
        initEvent();
        return mView;
    }

    /**
     * Looks up every view by id through V.f and keeps it in a field for setColor, initValue and
     * the chart builders. It then applies the theme colours once, after all lookups are done.
     */
    public void initView(View mView) {
        r_1 = (RelativeLayout) V.f(mView, R.id.r_1);
        r_2 = (RelativeLayout) V.f(mView, R.id.r_2);
        r_3 = (RelativeLayout) V.f(mView, R.id.r_3);
        r_4 = (RelativeLayout) V.f(mView, R.id.r_4);
        r_5 = (RelativeLayout) V.f(mView, R.id.r_5);
        r_6 = (RelativeLayout) V.f(mView, R.id.r_6);
        t_scss = (TextView) V.f(mView, R.id.t_scss);
        t_zlss = (TextView) V.f(mView, R.id.t_zlss);
        t_qyzdl = (TextView) V.f(mView, R.id.t_qyzdl);
        t_zr = (TextView) V.f(mView, R.id.t_zr);
        t_jr = (TextView) V.f(mView, R.id.t_jr);
        t_comp = (TextView) V.f(mView, R.id.t_comp);
        t_cure = (TextView) V.f(mView, R.id.t_cure);
        t_make = (TextView) V.f(mView, R.id.t_make);
        t_point = (TextView) V.f(mView, R.id.t_point);
        t_water = (TextView) V.f(mView, R.id.t_water);
        t_air = (TextView) V.f(mView, R.id.t_air);
        linear_main = (LinearLayout) V.f(mView, R.id.linear_main);
        //颜色
        relative_table1 = (RelativeLayout) V.f(mView, R.id.relative_table1);
        relative_table2 = (RelativeLayout) V.f(mView, R.id.relative_table2);
        t_comp_info = (TextView) V.f(mView, R.id.t_comp_info);
        t_cure_info = (TextView) V.f(mView, R.id.t_cure_info);
        t_make_info = (TextView) V.f(mView, R.id.t_make_info);
        t_point_info = (TextView) V.f(mView, R.id.t_point_info);
        t_water_info = (TextView) V.f(mView, R.id.t_water_info);
        t_air_info = (TextView) V.f(mView, R.id.t_air_info);
        t_form_title1 = (TextView) V.f(mView, R.id.t_form_title1);
        t_form_title2 = (TextView) V.f(mView, R.id.t_form_title2);
        t_back_title1 = (TextView) V.f(mView, R.id.t_back_title1);
        t_back_title2 = (TextView) V.f(mView, R.id.t_back_title2);
        img_company = (ImageView) V.f(mView, R.id.img_company);
        img_make = (ImageView) V.f(mView, R.id.img_make);
        img_cure = (ImageView) V.f(mView, R.id.img_cure);
        img_point = (ImageView) V.f(mView, R.id.img_point);
        img_water = (ImageView) V.f(mView, R.id.img_water);
        img_air = (ImageView) V.f(mView, R.id.img_air);

        top_bar_chart = (BarChart) V.f(mView, R.id.top_bar_chart);
        top_line_chart2 = (LineChart) V.f(mView, R.id.top_line_chart2);
        line_fanhui = (Button) V.f(mView, R.id.line_fanhui);
        line_fanhui2 = (Button) V.f(mView, R.id.line_fanhui2);
        setColor();
    }

    @Override
    public void setColor() {
        // The whole body is inside one try block. Any exception, such as a theme index beyond an
        // array or a null view, stops the remaining settings and is only printed.
        try {
            systemColor = ColorUtil.getColor(getActivity());
            // Each ColorConfig array is indexed by the same systemColor. For example, index 1
            // selects the second background colour, the second tile drawable and the second icon
            // of each icon set.
            linear_main.setBackgroundColor(ColorConfig.BG_COLOR[systemColor]);
            r_1.setBackgroundResource(ColorConfig.HOME_ROUND_BG[systemColor]);
            r_2.setBackgroundResource(ColorConfig.HOME_ROUND_BG[systemColor]);
            r_3.setBackgroundResource(ColorConfig.HOME_ROUND_BG[systemColor]);
            r_4.setBackgroundResource(ColorConfig.HOME_ROUND_BG[systemColor]);
            r_5.setBackgroundResource(ColorConfig.HOME_ROUND_BG[systemColor]);
            r_6.setBackgroundResource(ColorConfig.HOME_ROUND_BG[systemColor]);
            relative_table1.setBackgroundResource(ColorConfig.HOME_ROUND_BG[systemColor]);
            relative_table2.setBackgroundResource(ColorConfig.HOME_ROUND_BG[systemColor]);
            t_comp.setTextColor(ColorConfig.HOME_MODE_NUM[systemColor]);
            t_cure.setTextColor(ColorConfig.HOME_MODE_NUM[systemColor]);
            t_make.setTextColor(ColorConfig.HOME_MODE_NUM[systemColor]);
            t_point.setTextColor(ColorConfig.HOME_MODE_NUM[systemColor]);
            t_water.setTextColor(ColorConfig.HOME_MODE_NUM[systemColor]);
            t_air.setTextColor(ColorConfig.HOME_MODE_NUM[systemColor]);
            t_comp_info.setTextColor(ColorConfig.HOME_MODE_INFO[systemColor]);
            t_cure_info.setTextColor(ColorConfig.HOME_MODE_INFO[systemColor]);
            t_make_info.setTextColor(ColorConfig.HOME_MODE_INFO[systemColor]);
            t_point_info.setTextColor(ColorConfig.HOME_MODE_INFO[systemColor]);
            t_water_info.setTextColor(ColorConfig.HOME_MODE_INFO[systemColor]);
            t_air_info.setTextColor(ColorConfig.HOME_MODE_INFO[systemColor]);
            t_form_title1.setTextColor(ColorConfig.HOME_FORM_TITLE[systemColor]);
            t_form_title2.setTextColor(ColorConfig.HOME_FORM_TITLE[systemColor]);
            t_back_title1.setTextColor(ColorConfig.HOME_FORM_UNIT[systemColor]);
            t_back_title2.setTextColor(ColorConfig.HOME_FORM_UNIT[systemColor]);
            t_scss.setTextColor(ColorConfig.HOME_FORM_UNIT[systemColor]);
            t_zlss.setTextColor(ColorConfig.HOME_FORM_UNIT[systemColor]);
            t_qyzdl.setTextColor(ColorConfig.HOME_FORM_UNIT[systemColor]);
            t_zr.setTextColor(ColorConfig.HOME_FORM_UNIT[systemColor]);
            t_jr.setTextColor(ColorConfig.HOME_FORM_UNIT[systemColor]);
            img_company.setImageResource(ColorConfig.HOME_QY_ICON1[systemColor]);
            img_make.setImageResource(ColorConfig.HOME_QY_ICON2[systemColor]);
            img_cure.setImageResource(ColorConfig.HOME_QY_ICON3[systemColor]);
            img_point.setImageResource(ColorConfig.HOME_QY_ICON4[systemColor]);
            img_water.setImageResource(ColorConfig.HOME_QY_ICON5[systemColor]);
            img_air.setImageResource(ColorConfig.HOME_QY_ICON6[systemColor]);
            // mv and mv2 are only created in initTopChart. These calls come last, so an exception
            // from them cannot stop any of the earlier theme settings.
            mv.setColor();
            mv2.setColor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initData() {
        // Only sends the request; the tile values and charts are filled later in its success
        // callback.
        getHomeData();
    }

    public void initEvent() {
        // All six tiles share this fragment's onClick, which picks the target screen by view id.
        r_1.setOnClickListener(this);
        r_2.setOnClickListener(this);
        r_3.setOnClickListener(this);
        r_4.setOnClickListener(this);
        r_5.setOnClickListener(this);
        r_6.setOnClickListener(this);
    }

    //上面的chart
    private void initTopChart() {
        // The lists are emptied before each rebuild. The success callback receives an isCache
        // flag, so a second call would otherwise append to the previous entries and misalign the
        // indexes the listeners read.
        dxList.clear();
        dy1List.clear();
        dy2List.clear();
        dy3List.clear();
        cxList.clear();
        cy1List.clear();
        cy2List.clear();
        // New marker views must exist before initBarChart and initLineChart2, which attach them
        // with setMarkerView.
        mv = new MyMarkerView(getActivity(), R.layout.ec_marker_view_new);
        mv2 = new MyMarkerView(getActivity(), R.layout.ec_marker_view_new);

        //点击事件
        addBarClickListener(top_bar_chart);
        initBarChart(top_bar_chart);

        addlineClickListener2(top_line_chart2);
        initLineChart2(top_line_chart2);
    }

    /**
     * On each selection, writes the bar's date from dxList and the total from dy3List into mv,
     * then refreshes the marker for the selected entry and highlight. The dy3List lookup is
     * bounds- and null-checked and falls back to "-". The dxList lookup is not checked, so dxList
     * must be at least as long as the bar entries.
     */
    private void addBarClickListener(BarChart chart) {
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                DecimalFormat df = new DecimalFormat("###.0");

                String dy1Str = "";
                if (dy1List != null && dy1List.size() > e.getXIndex() && dy1List.get(e.getXIndex()) != null) {
                    dy1Str = dy1List.get(e.getXIndex());
                }
                String dy2Str = "";
                if (dy2List != null && dy2List.size() > e.getXIndex() && dy2List.get(e.getXIndex()) != null) {
                    dy2Str = dy2List.get(e.getXIndex());
                }
                String dy3Str = "-";
                if (dy3List != null && dy3List.size() > e.getXIndex() && dy3List.get(e.getXIndex()) != null) {
                    dy3Str = dy3List.get(e.getXIndex()) + "";
                }
                // Example: at x index 2, with dxList[2] = "D2" and no dy3List entry, the marker
                // reads "D2", a newline, then 企业总电量:-kWh.
                String values = dxList.get(e.getXIndex()) + "\n企业总电量:" + dy3Str + "kWh";
                mv.setDate(values);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {
            }
        });

    }

    //    设置bar
    private void initBarChart(BarChart chart) {
        String no_data_text = "暂无数据..";
        chart.setDescription("");
        chart.setPinchZoom(false);
        chart.setNoDataTextDescription(no_data_text);
        chart.setDrawBarShadow(false);
        chart.getAxisLeft().enableGridDashedLine(10, 10, 0);
        chart.getAxisRight().enableGridDashedLine(10, 10, 0);
        chart.getXAxis().enableGridDashedLine(10, 10, 0);
        chart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(true);
        chart.getXAxis().setAxisLineColor(getResources().getColor(R.color.pointpower5));
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawGridLines(false);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.pointpower5));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        YAxis rightAxis = chart.getAxisRight();
        chart.getLegend().setEnabled(false);
        // Left-axis labels are the float value converted to a string and passed through
        // CommonMethod.changeDL.
        chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return "" + CommonMethod.changeDL(String.valueOf(value));
            }
        });
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setDrawAxisLine(false);

        chart.setScaleYEnabled(false);
        chart.setMarkerView(mv);
        // Picks the marker's placement from the touch x against the screen middle, using a 30 px
        // band. With windowWidth 1080: x below 510 gives type 0, x between 510 and 570 gives 1,
        // and x above 570 gives 2. At exactly 510 or 570 the previous type is kept.
        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                    default:
                        float x = event.getX();
                        if (x < activity.windowWidth / 2 - 30) {
                            mv.markerType = 0;
                        }

                        if (x > activity.windowWidth / 2 - 30 && x < activity.windowWidth / 2 + 30) {
                            mv.markerType = 1;
                        }
                        if (x > activity.windowWidth / 2 + 30) {
                            mv.markerType = 2;
                        }
                        break;
                }

                // Returning false leaves the event to the chart, so dragging, scaling and
                // highlighting still work.
                return false;
            }
        });
        // Clears any earlier data before initBarData sets new data.
        chart.clear();
        chart.setOnChartGestureListener(new OnChartGestureListener() {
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
                // A pinch-scale shows the reset button with its background at alpha 200 of 255.
                line_fanhui.setVisibility(View.VISIBLE);
                line_fanhui.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });
        // The reset button scrolls back to the first x value and undoes the zoom, then hides
        // itself until the next scale gesture.
        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                top_bar_chart.moveViewToX(0);
                top_bar_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);

            }
        });
        CommonMethod.initChart(chart);
        if (isanim) {
            chart.animateXY(500, 500);
        }

        initBarData(chart);
    }

    /**
     * Builds one bar per index, up to the shorter of dataList and deviceDataList. Each bar's
     * height is the device value, or 0 when that value is null, "-" or not a number. Only set1 is
     * added to the chart data, so valsComp2 and valsComp3 are never drawn. dy1List gets each row's
     * production-exception string, and dxList gets every device date.
     */
    private void initBarData(BarChart chart) {
        // Resets highlight tracking and any fixed left-axis limits, so the axis range is
        // recomputed from the new entries.
        chart.resetTracking();
        chart.getAxisLeft().resetAxisMaxValue();
        chart.getAxisLeft().resetAxisMinValue();
        ArrayList<BarEntry> valsComp = new ArrayList<BarEntry>();
        ArrayList<BarEntry> valsComp2 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> valsComp3 = new ArrayList<BarEntry>();
        try {
            // Example: 7 data rows and 5 device rows give 5 bars at x indexes 0 to 4.
            for (int i = 0; i < pageBean.getDataList().size() && i < pageBean.getDeviceDataList().size(); i++) {
                CompPage2Bean detailBean = null;
                detailBean = pageBean.getDataList().get(i);
                dy1List.add(detailBean.getProductionExceptionData());
                float dy1 = 0;
                try {
                    // A parse failure only leaves dy1 at 0 for this row; the loop moves on to the
                    // next row.
                    if (detailBean.getProductionExceptionData() != null && !detailBean.getProductionExceptionData().equals("-")) {
                        dy1 = Float.parseFloat(detailBean.getProductionExceptionData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                float dy2 = 0;
                try {
                    if (detailBean.getWcEventData() != null && !detailBean.getWcEventData().equals("-")) {
                        // The entry is added only when the value parses, so valsComp2 can skip x
                        // indexes.
                        valsComp2.add(new BarEntry(Float.parseFloat(detailBean.getWcEventData()), i));
                        dy2 = Float.parseFloat(detailBean.getWcEventData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                float dy3 = 0;

                try {
                    CompPage1Bean dataBean = pageBean.getDeviceDataList().get(i);
                    if (dataBean.getValue() != null && !dataBean.getValue().equals("-")) {
                        dy3 = Float.parseFloat(dataBean.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                valsComp.add(new BarEntry(dy3, i));

            }
            // Takes dates from the full device list, so dxList can hold more labels than there are
            // bars.
            for (int i = 0; i < pageBean.getDeviceDataList().size(); i++) {
                CompPage1Bean dataBean = pageBean.getDeviceDataList().get(i);
                dxList.add(dataBean.getDate());
            }
        } catch (Exception e) {
            dxList = new ArrayList<String>();
            dy1List = new ArrayList<String>();
            dy2List = new ArrayList<String>();
            dy3List = new ArrayList<String>();
        }

        BarDataSet set2 = new BarDataSet(valsComp2, "企业分布");
        set2.setDrawValues(false);
        set2.setColor(Color.parseColor("#8af6a2"));
        set2.isRound = true;
        set2.rectNum = 1;
        // Bar width and corner size are set in pixels converted from 6 dp and 10 dp for the
        // current screen density.
        set2.drawWidth = ContentData.dip2px(getActivity(), 6);
        set2.drawRound = ContentData.dip2px(getActivity(), 10);
        set2.isJianbian = true;
        set2.setHighlightEnabled(false);//去除标志

        BarDataSet set1 = new BarDataSet(valsComp, "企业分布");
        set1.setDrawValues(false);
        // Two colours, blue and light blue, are given to the drawn bar set.
        set1.setColors(new int[]{Color.parseColor("#1C77FF"), Color.parseColor("#7BD7FF")});
        set1.isRound = true;
        set1.rectNum = 1;
        set1.drawWidth = ContentData.dip2px(getActivity(), 6);
        set1.drawRound = ContentData.dip2px(getActivity(), 10);
        set1.isJianbian = true;
        set1.setHighlightEnabled(false);

        BarDataSet set3 = new BarDataSet(valsComp3, "企业分布");
        set3.setDrawValues(false);
        set3.setColors(new int[]{Color.parseColor("#1C77FF"), Color.parseColor("#7BD7FF")});
        set3.isRound = true;
        set3.rectNum = 1;
        set3.drawWidth = ContentData.dip2px(getActivity(), 6);
        set3.drawRound = ContentData.dip2px(getActivity(), 10);
        set3.isJianbian = true;
        set3.setHighlightEnabled(false);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        // The x labels come from dxList. It has one label per device row, and the bars are placed
        // at the same indexes.
        BarData data = new BarData(dxList, dataSets);
        chart.setData(data);
        chart.invalidate();
    }

    //    设置曲线折线图
    private void addlineClickListener1(LineChart chart) {
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                DecimalFormat df = new DecimalFormat("###.0");

                String dy1Str = "-";
                if (dy1List != null && dy1List.size() > e.getXIndex() && dy1List.get(e.getXIndex()) != null) {
                    dy1Str = dy1List.get(e.getXIndex()) + "";
                }
                String dy2Str = "-";
                if (dy2List != null && dy2List.size() > e.getXIndex() && dy2List.get(e.getXIndex()) != null) {
                    dy2Str = dy2List.get(e.getXIndex()) + "";
                }
                String dy3Str = "-";
                if (dy3List != null && dy3List.size() > e.getXIndex() && dy3List.get(e.getXIndex()) != null) {
                    dy3Str = dy3List.get(e.getXIndex()) + "";
                }
                String values = dxList.get(e.getXIndex()) + "\n生产设施:" + dy1Str + "kWh\n治理设施:" + dy2Str + "kWh\n企业总电量:" + dy3Str + "kWh";
                mv.setDate(values);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    private void initLineChart1(final LineChart line_chart) {
        String no_data_text = "暂无数据..";
        line_chart.setDescription("");
        line_chart.setNoDataTextDescription(no_data_text);
        line_chart.setBackgroundColor(getResources().getColor(R.color.transparent));
        line_chart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        line_chart.setDrawGridBackground(false);
        line_chart.setDrawBorders(true);
        line_chart.getAxisLeft().setLabelCount(4, true);
        line_chart.getAxisRight().setLabelCount(4, true);
        line_chart.setBorderColor(R.color.grayLine);
        // 设置y最大最小值
        line_chart.getAxisLeft().resetAxisMinValue();
        line_chart.getAxisLeft().resetAxisMaxValue();
        line_chart.getAxisLeft().setDrawAxisLine(false);
        line_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return String.valueOf((int) value);
            }
        });

        line_chart.setOnChartGestureListener(new OnChartGestureListener() {

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                line_fanhui.setVisibility(View.VISIBLE);
                line_fanhui.getBackground().setAlpha(200);
            }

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
        line_chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        line_chart.getAxisLeft().setAxisLineColor(R.color.grayLine);
        line_chart.getAxisLeft().setGridColor(R.color.grayLine);
        line_chart.getAxisLeft().setDrawGridLines(true);
        // 隐藏右边坐标轴
        line_chart.getAxisRight().setEnabled(false);
        line_chart.getAxisRight().setDrawGridLines(true);
        // 设置四边是否显示
        line_chart.getXAxis().setDrawAxisLine(true);
        line_chart.getXAxis().setDrawGridLines(true);
        line_chart.getXAxis().setGridColor(R.color.grayLine);
        line_chart.setTouchEnabled(true); // 设置是否可以触摸
        line_chart.setDragEnabled(true);// 是否可以拖拽
        line_chart.setScaleEnabled(true);// 是否可以缩放
        line_chart.setScaleYEnabled(false);
        line_chart.setPinchZoom(false);
        line_chart.getLegend().setEnabled(false);
        line_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        ToolsCommonMethod.initChart(line_chart);
        line_chart.clear();
        if (isanim) {
            line_chart.animateXY(500, 500);
        }
        line_chart.setMarkerView(mv);
        line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                    default:
                        float x = event.getX();
                        if (x < ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 - 30) {
                            mv.markerType = 0;
                        }

                        if (x > ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 - 30 && x < ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 + 30) {
                            mv.markerType = 1;
                        }
                        if (x > ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 + 30) {
                            mv.markerType = 2;
                        }
                        break;
                }

                return false;
            }
        });

        initTopLineData1(line_chart);
    }

    /**
     * data:设置线条数据
     */
    private void initTopLineData1(LineChart line_chart) {
        line_chart.resetTracking();
        line_chart.getAxisLeft().resetAxisMaxValue();
        line_chart.getAxisLeft().resetAxisMinValue();
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        try {
            for (int i = 0; i < pageBean.getDataList().size(); i++) {
                CompPage2Bean detailBean = pageBean.getDataList().get(i);
                dxList.add(detailBean.getDate());
                dy1List.add(detailBean.getProductionExceptionData());
                dy2List.add(detailBean.getWcEventData());
            }
            for (int i = 0; i < pageBean.getDeviceDataList().size(); i++) {
                CompPage1Bean dataBean = pageBean.getDeviceDataList().get(i);
                dy3List.add(dataBean.getValue());
            }
        } catch (Exception e) {
            dxList = new ArrayList<String>();
            dy1List = new ArrayList<String>();
            dy2List = new ArrayList<String>();
            dy3List = new ArrayList<String>();
        }
        CommonMethod.initChartDate2(getActivity(), dataSets, dy1List, Color.parseColor("#6cd2ef"));
        CommonMethod.initChartDate2(getActivity(), dataSets, dy2List, Color.parseColor("#8af6a2"));
        CommonMethod.initChartDate2(getActivity(), dataSets, dy3List, Color.parseColor("#edbf45"));
        LineData lineData = new LineData(dxList, dataSets);

        line_chart.setData(lineData);
        line_chart.invalidate();
    }

    /**
     * On each selection, builds mv2 text from the date in cxList and the yesterday and today
     * values at the same index. A missing or null value shows "-". cxList itself is not
     * bounds-checked, so it must cover the selected index. Example: index 3 with cy1List[3] "120"
     * and cy2List shorter than 4 gives a date line, then 昨日:120kw, then 今日:-kW.
     */
    private void addlineClickListener2(LineChart chart) {
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                DecimalFormat df = new DecimalFormat("###.0");
                String dy1Str = "-";
                if (cy1List != null && cy1List.size() > e.getXIndex() && cy1List.get(e.getXIndex()) != null) {
                    dy1Str = cy1List.get(e.getXIndex()) + "";
                }
                String dy2Str = "-";
                if (cy2List != null && cy2List.size() > e.getXIndex() && cy2List.get(e.getXIndex()) != null) {

                    dy2Str = cy2List.get(e.getXIndex()) + "";

                }
                String values = cxList.get(e.getXIndex()) + "\n昨日:" + dy1Str + "kw\n今日:" + dy2Str + "kW";
                mv2.setDate(values);
                mv2.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    /**
     * Configures the yesterday/today line chart the same way as the bar chart, but with its own
     * reset button line_fanhui2 and marker mv2, then loads the data through initTopLineData2.
     */
    private void initLineChart2(final LineChart line_chart) {
        String no_data_text = "暂无数据..";
        line_chart.setDescription("");
        line_chart.setNoDataTextDescription(no_data_text);
        line_chart.setBackgroundColor(getResources().getColor(R.color.transparent));
        line_chart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        line_chart.setDrawGridBackground(false);
        line_chart.setDrawBorders(true);
        line_chart.getAxisLeft().setLabelCount(4, true);
        line_chart.getAxisRight().setLabelCount(4, true);
        line_chart.setBorderColor(R.color.grayLine);
        // 设置y最大最小值
        line_chart.getAxisLeft().resetAxisMinValue();
        line_chart.getAxisLeft().resetAxisMaxValue();
        line_chart.getAxisLeft().setDrawAxisLine(false);
        line_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // Left-axis labels are truncated to whole numbers, so 12.9 shows as "12" and -0.5
                // as "0".
                return String.valueOf((int) value);
            }
        });

        line_chart.setOnChartGestureListener(new OnChartGestureListener() {

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                // Uses line_fanhui2, so this chart's reset button is separate from the bar
                // chart's.
                line_fanhui2.setVisibility(View.VISIBLE);
                line_fanhui2.getBackground().setAlpha(200);
            }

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
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });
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
        // 隐藏右边坐标轴
        line_chart.getAxisRight().setEnabled(false);
        line_chart.getAxisRight().setDrawGridLines(true);
        // 设置四边是否显示
        line_chart.getXAxis().setDrawAxisLine(true);
        line_chart.getXAxis().setDrawGridLines(true);
        line_chart.getXAxis().setGridColor(R.color.grayLine);
        line_chart.setTouchEnabled(true); // 设置是否可以触摸
        line_chart.setDragEnabled(true);// 是否可以拖拽
        line_chart.setScaleEnabled(true);// 是否可以缩放
        line_chart.setScaleYEnabled(false);
        line_chart.setPinchZoom(false);
        line_chart.getLegend().setEnabled(false);
        line_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        ToolsCommonMethod.initChart(line_chart);
        line_chart.clear();
        if (isanim) {
            line_chart.animateXY(500, 500);
        }
        line_chart.setMarkerView(mv2);
        // Uses the same left/middle/right split as the bar chart, but sets mv2.markerType and
        // reads windowWidth again through getActivity on each event.
        line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                    default:
                        float x = event.getX();
                        if (x < ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 - 30) {
                            mv2.markerType = 0;
                        }

                        if (x > ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 - 30 && x < ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 + 30) {
                            mv2.markerType = 1;
                        }
                        if (x > ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 + 30) {
                            mv2.markerType = 2;
                        }
                        break;
                }

                return false;
            }
        });

        initTopLineData2(line_chart);
    }

    /**
     * data:设置线条数据
     */
    private void initTopLineData2(LineChart line_chart) {
        line_chart.resetTracking();
        line_chart.getAxisLeft().resetAxisMaxValue();
        line_chart.getAxisLeft().resetAxisMinValue();
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        try {
            for (int i = 0; i < pageBean.getyDataList().size(); i++) {
                CompPage1Bean bean = pageBean.getyDataList().get(i);
                cxList.add(bean.getDate());
                cy1List.add(bean.getValue());
            }
            for (int i = 0; i < pageBean.gettDataList().size(); i++) {
                CompPage1Bean bean = pageBean.gettDataList().get(i);
                cy2List.add(bean.getValue());
            }
        } catch (Exception e) {
            cxList = new ArrayList<String>();
            cy1List = new ArrayList<String>();
            cy2List = new ArrayList<String>();
        }
        // CommonMethod.initChartDate4 gets the same dataSets list each time, with the yesterday
        // values drawn in red and then the today values in blue.
        CommonMethod.initChartDate4(getActivity(), dataSets, cy1List, Color.parseColor("#ed464a"));
        CommonMethod.initChartDate4(getActivity(), dataSets, cy2List, Color.parseColor("#4888fb"));
        LineData lineData = new LineData(cxList, dataSets);
        line_chart.setData(lineData);
        line_chart.invalidate();
    }

    //获取数据
    private void getHomeData() {
        activity.fQuery().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("modal", "hbDataServiceNew");
                paramsMap.put("action", "getCompanyHomePageData");
                return paramsMap;
            }
        }).setNeedCache(true).setHaseCacheNotLoading(true).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String result, boolean isCache) {
                try {
                    Log.e("jia", "getCompanyHomePageData=" + result);
                    JSONObject dataObj = new JSONObject(result);
                    // Only state "1" is handled. Any other state, a missing state, or a body that
                    // is not JSON leaves pageBean and the views unchanged.
                    if (dataObj.get("state").toString().equals("1")) {
                        JSONObject obj = dataObj.getJSONObject("result");
                        Gson gson = new Gson();
                        try {
                            Log.e("TAG", obj.toString());
                            // The view refresh follows the parse inside the same try block. If
                            // Gson fails, neither initValue nor initTopChart runs.
                            pageBean = gson.fromJson(obj.toString(), ECCompPageHomeBean.class);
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
            @Override
            public void error() {

            }
        }).toQuery();
    }

    //赋值
    public void initValue() {
        try {
            t_comp.setText(pageBean.getMfCount());
            t_make.setText(pageBean.getTfCount());
            t_cure.setText(pageBean.getCsDeviceCount());
            t_point.setText(pageBean.getDeviceCount());
            t_water.setText(pageBean.getWcEventData());
            t_air.setText(pageBean.getProductionExceptionData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
