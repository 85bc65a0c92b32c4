/*
 * Shows a month-based breakdown of electricity use as a ring pie chart of four shares (峰, 谷, 平 and
 * 尖峰), plus a sliding table of per-period rows. getData sends the start month held in timeBegin
 * through the query helper. On success it fills electircityProportionList, redraws both pie charts
 * through setProportionData and getPieData, and fills the table through setElectricityData;
 * failure paths fall back to empty charts and an empty table. Portrait and landscape charts always
 * receive the same data, and initConfigtion only toggles which container is visible.
 * Pull-to-refresh or the btn_query case repeats the request, while picking a month only updates
 * timeBegin and its label.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.MResource;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ElectircityProportionList;
import com.solmerex.www.electriccloudapp.entity.ElectricityProportionBean;
import com.solmerex.www.electriccloudapp.entity.ElectricitySurveyBean;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TotalElectricityActivity extends BaseActivity{
    private FrameLayout fl_text;
    private ImageView iv_time_begin;
    /**
     * Start month sent as the sdt request parameter; year and month are kept as strings, with the
     * month zero-padded such as "01".
     */
    private TimeData timeBegin = new TimeData();
    private TimeData timeNow=new TimeData();
    /**
     * Containers for the portrait (small) and landscape (big) charts; initConfigtion shows exactly
     * one of them per orientation.
     */
    private LinearLayout small_chart,big_chart;
    /**
     * 时间选择器
     */
    TimePickDialog timePickDialog_begin;
    private TextView tv_time_begin;
    private Calendar calendar;
    private PtrClassicFrameLayout swipe_refresh_layout;
    private SlideForm slideForm;
    private FrameLayout fl_slide_form;
    public static boolean flag=false;

    /**
     * Portrait and landscape charts are always fed the same PieData object, so both show identical
     * slices.
     */
    private PieChart mPieChart,mLandscapePieChart;
    /**
     * Single marker view shared by both charts; showChart creates it on first use and reuses it
     * afterwards.
     */
    private MyMarkerView mv;
    private LinearLayout ll_elec,ll_elec_landscape;

    /**
     * Holds the four share items in a fixed order (峰, 谷, 平, 尖峰); the list index doubles as the pie
     * entry's x-index and as the tv_elec_ label suffix.
     */
    private ElectircityProportionList electircityProportionList = new ElectircityProportionList();
    private  List<ElectricitySurveyBean> electricitySurveyBeanList = new ArrayList<>();
    /**
     * Formatted percentage per share, index-aligned with the datalist so the selection listener
     * can look it up by x-index.
     */
    ArrayList<String> proportionList = new ArrayList<>();

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric);

        // The table is built before the view lookups so that it can be attached to fl_slide_form
        // just below.
        slideForm = new SlideForm(this, R.layout.layout_electricity_slideform_right_tab, "layout_electricity_slideform_right_tab", 5, "月份", false);
        // 以上参数 可根据界面需求调整，具体看SlideForm 类
        mPieChart = (PieChart) findViewById(R.id.spread_pie_chart);
        mLandscapePieChart = (PieChart) findViewById(R.id.landscape_spread_pie_chart);

        fl_slide_form= (FrameLayout) findViewById(R.id.fl_slide_form);
        fl_slide_form.addView(slideForm);
        swipe_refresh_layout= V.f(this, R.id.swipe_refresh_layout);

        initAll();

        // Must run after small_chart and big_chart are bound in initView, otherwise the visibility
        // calls fail on null fields.
        initConfigtion();
        fitScreen();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the chart toggle when the orientation change reaches this callback, so the
        // data already drawn is kept as it is.
        initConfigtion();
    }

    private void initConfigtion(){
        // Orientations other than landscape or portrait leave the current visibility unchanged.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏时显示大图
            Log.e("jia", "横屏");
            small_chart.setVisibility(View.GONE);
            big_chart.setVisibility(View.VISIBLE);
        } else if (this
                .getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏时显示小图
            Log.e("jia","竖屏");
            small_chart.setVisibility(View.VISIBLE);
            big_chart.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        initTitleBar(R.id.ala_toolBar);
        // Makes the right toolbar icon visible and sets the fixed title 总电量.
        ala_toolBar.rightIV.setVisibility(View.VISIBLE);
        ala_toolBar.titleTV.setTextSize(17);
        ala_toolBar.titleTV.setText("总电量");

        iv_time_begin=V.f(this,R.id.iv_time_begin);
        tv_time_begin= V.f(this,R.id.tv_time_begin);
        fl_text=V.f(this,R.id.fl_text);
        ll_elec=V.f(this,R.id.ll_elec);
        ll_elec_landscape=V.f(this,R.id.ll_elec_landscape);

        big_chart=V.f(this,R.id.big_chart);
        small_chart=V.f(this,R.id.small_chart);

        /**
         * 时间选择器
         */
        timePickDialog_begin = new TimePickDialog(this, R.style.MyDialog,false,scaleWidth,scaleHeight);
        // Starts the table with no rows so its frame is shown before any data arrives.
        setElectricityData(null);
    }

    @Override
    public void initViewData() {
        // With a null list, getPieData only resets the four labels and returns a pie with no
        // entries, so both charts start empty.
        PieData pieData = getPieData(4, 100,null);
        showChart(mPieChart, pieData);
        showChart(mLandscapePieChart, pieData);

        calendar = Calendar.getInstance(); //获取当前年月日
         //获取当前月，月份是从0开始，所以要加1
        int Month = calendar.get(calendar.MONTH) + 1;
        int Year = calendar.get(calendar.YEAR);
        String time;

        // The default range starts in January of the current year, so sdt is sent as for example
        // "2024-01" on first load.
        timeBegin.setYear(Year+"");
        timeBegin.setMonth("01");

        timeNow.setYear(Year+"");
        timeNow.setMonth(CommonMethod.addZero(Month+""));

        time = Year + "-01";
        tv_time_begin.setText(time);
        // First request; later ones come from pull-to-refresh or btn_query.
        getData();
    }

    @Override
    public void initEvent() {

        iv_time_begin.setOnClickListener(this);
        tv_time_begin.setOnClickListener(this);
        // Horizontal swipes go to the sliding table instead of starting a pull-to-refresh.
        swipe_refresh_layout.disableWhenHorizontalMove(true);

        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // When the table reports isClicked, a pull refreshes only while its scroll view
                // can no longer scroll up; otherwise any pull is allowed.
                if(slideForm.isClicked()){
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm.getScrollView(), header);
                }else{
                    return true;
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });
    }

    /**
     * Ends a running refresh animation and does nothing otherwise.
     */
    private void errorHandleSwitch(){
        if (swipe_refresh_layout.isRefreshing()) {
            swipe_refresh_layout.refreshComplete();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            /**
             *点击事件
             */
            case R.id.iv_time_begin:
            case R.id.tv_time_begin:
                // The dialog is shown first and then preset to the current start month; for
                // example "03" becomes the integer 3, and the day argument is 0.
                timePickDialog_begin.show();
                timePickDialog_begin.setDate(Integer.valueOf(timeBegin.getYear()),Integer.valueOf(timeBegin.getMonth()),0);
                // A one-element array lets the anonymous listener write the label text, since a
                // captured local must be effectively final.
                final String[] time = {""};
                timePickDialog_begin.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming only updates timeBegin and the label; no request is sent
                        // until a refresh or btn_query.
                        timeBegin.setYear(timePickDialog_begin.getYear());
                        timeBegin.setMonth(timePickDialog_begin.getMonth());
                        time[0] =timeBegin.getYear()+"-"+timeBegin.getMonth();
                        tv_time_begin.setText(time[0]);
                        timePickDialog_begin.dismiss();
                    }
                });
                break;
            case R.id.btn_query:

                //初始化数据
                getData();
                break;
        }
    }



    private void showChart(PieChart pieChart, PieData pieData) {

        // The hole takes 60 percent of the radius and a translucent ring reaches 64, giving a ring
        // chart with a thin halo.
        pieChart.setHoleColorTransparent(true);//设置中间是否透明，默认false
        pieChart.setHoleRadius(60f);//设置中间的洞的大小
        pieChart.setTransparentCircleRadius(64f);//设置中间和外环中间的透明区域的大小
        pieChart.setDescription("构成分析");
        // The description anchor is given in dp and converted to pixels so it lands in the same
        // place on every screen density.
        pieChart.setDescriptionPosition(CommonMethod.dp2px(context,600),CommonMethod.dp2px(context,300));
        pieChart.setDescriptionTextSize(30);
        // Slice labels and percent mode are off because the values are already percentages
        // computed in getPieData, and the text is shown in the tv_elec_ labels.
        pieChart.setDrawSliceText(false);
        pieChart.setDrawHoleEnabled(true);//设置是否在中间绘制一个洞，默认true
        pieChart.setRotationAngle(0);//设置起始角度
        pieChart.setRotationEnabled(false);//设置是否可以手动旋转
        pieChart.setUsePercentValues(false);//设置是否显示数据的百分比 例如 50%
        pieChart.setData(pieData);//设置数据
        pieChart.notifyDataSetChanged();

        final Legend legend = pieChart.getLegend();
        // The legend is hidden; the position, spacing and size set after this only take effect if
        // it is enabled again.
        legend.setEnabled(false);
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(5f);
        legend.setTextSize(20);

        // Runs a one-second animation on both axes every time data is set, including after a
        // refresh.
        pieChart.animateXY(1000, 1000);
        if(mv==null){
            mv = new MyMarkerView(context, R.layout.custom_marker_view);
        }
        pieChart.setMarkerView(mv);
        // Each of the three horizontal ranges around the screen centre sets markerType to 1;
        // returning false leaves the touch unconsumed so the chart still handles selection.
        pieChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x=event.getX();
                if(x<windowWidth/2-30){
                    mv.markerType = 1;
                }
                if(x>windowWidth/2-30 && x<windowWidth/2+30){
                    mv.markerType = 1;
                }
                if(x>windowWidth/2+30){
                    mv.markerType = 1;
                }
                return false;
            }
        });
        // The listener receives the shared marker so the selected slice's text is written into the
        // same view the chart draws.
        addPieChartClickListener(pieChart,mv);
    }

    /**
     * 添加饼图点击事件
     */
    private void addPieChartClickListener(PieChart pieChart, final MyMarkerView mv) {
        // e.getXIndex() indexes both the datalist and proportionList, so both must stay in the
        // same order and length as the pie entries built in getPieData.
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                //显示选中数据的详细数值

                String str = electircityProportionList.getDatalist().get(e.getXIndex()).getName()
                        + ": "
                        + CommonMethod.change2(electircityProportionList.getDatalist().get(e.getXIndex()).getElectricity())
                        + "\n占比: "
                        + proportionList.get(e.getXIndex());
                mv.setDate(str);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    /**
     * 产生 饼图数据
     */
    private PieData getPieData(int count, float range, ElectircityProportionList electircityProportionList) {
        ArrayList<String> xValues = new ArrayList<String>();
        List<Float> yValuesFloat = new ArrayList<Float>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        xValues.clear();
        yValues.clear();
        yValuesFloat.clear();


        // Placeholder path used at start-up and by errorHandler; the landscape labels are not
        // touched here.
        if(electircityProportionList==null){
            ((TextView)V.f(this,MResource.getIdByName(context,"tv_elec_0"))).setText("  峰电量");
            ((TextView)V.f(this,MResource.getIdByName(context,"tv_elec_1"))).setText("  谷电量");
            ((TextView)V.f(this,MResource.getIdByName(context,"tv_elec_2"))).setText("  平电量");
            ((TextView)V.f(this,MResource.getIdByName(context,"tv_elec_3"))).setText("  尖峰电量");
        }else{
            float elecSum = 0;
            float electricity_proportion = 0;
            // First pass parses every value and adds it to the sum; null, empty, "-" and
            // unparsable strings count as 0 so they add nothing to the sum.
            for (int i = 0; i < electircityProportionList.getDatalist().size(); i++) {
                String elecString = electircityProportionList.getDatalist().get(i).getElectricity();
                if (elecString == null || elecString.isEmpty()||elecString.equals("-")) {
                    electricity_proportion = 0;
                } else {
                    try {
                        electricity_proportion = Float.parseFloat(elecString);
                    }catch (Exception e){
                        e.printStackTrace();
                        electricity_proportion = 0;
                    }
                }
                yValuesFloat.add(i, electricity_proportion);
                elecSum = elecSum + electricity_proportion;
            }
            proportionList.clear();
            // Second pass turns each value into a percentage of the sum, for example 30, 10, 60
            // and "0" give a sum of 100 and entries of 30, 10, 60 and 0.
            for (int i = 0; i < yValuesFloat.size(); i++) {
                float yValue = yValuesFloat.get(i);
                // The raw string is compared here, so "0" and "-" get a zero entry and a blank
                // percentage, while a value like "0.0" takes the percentage branch.
                if (electircityProportionList.getDatalist().get(i).getElectricity().equals("0")) {
                    yValues.add(new Entry(0f, i));//电量所占百分比
                    xValues.add(0 + "" + electircityProportionList.getDatalist().get(i).getName());
                    // Adding at index i right after the clear keeps proportionList aligned with
                    // the datalist.
                    proportionList.add(i, "");
                    ((TextView)V.f(this,MResource.getIdByName(context,"tv_elec_"+i))).setText(0+"% "+electircityProportionList.getDatalist().get(i).getName());
                    ((TextView)V.f(this,MResource.getIdByName(context,"landscape_tv_elec_"+i))).setText(0+"% "+electircityProportionList.getDatalist().get(i).getName());
                } else if(electircityProportionList.getDatalist().get(i).getElectricity().equals("-")){
                    yValues.add(new Entry(0f, i));//电量所占百分比
                    xValues.add(0 + "%" + electircityProportionList.getDatalist().get(i).getName());
                    proportionList.add(i, "");
                    ((TextView)V.f(this,MResource.getIdByName(context,"tv_elec_"+i))).setText("- "+electircityProportionList.getDatalist().get(i).getName());
                    ((TextView)V.f(this,MResource.getIdByName(context,"landscape_tv_elec_"+i))).setText("- "+electircityProportionList.getDatalist().get(i).getName());
                } else {
                    // Slice value is a percentage of the total, not the raw reading, so slices
                    // always sum to about 100 when any share is non-zero.
                    float Proportion = (yValue * 100) / elecSum;

                    yValues.add(new Entry(Proportion, i));//电量所占百分比
                    double temp = Proportion;
                    // Label text is the two-decimal percentage followed by the share name; the
                    // same text goes to the portrait and landscape labels through tv_elec_i and
                    // landscape_tv_elec_i, looked up by name.
                    xValues.add(CommonMethod.keep2Decimal((double) temp) + "%" + "  " + electircityProportionList.getDatalist().get(i).getName());
                    proportionList.add(i, CommonMethod.keep2Decimal((double) temp) + "%");
                    ((TextView)V.f(this,MResource.getIdByName(context,"tv_elec_"+i))).setText(CommonMethod.keep2Decimal((double) temp)+"%  "+electircityProportionList.getDatalist().get(i).getName());
                    ((TextView)V.f(this,MResource.getIdByName(context,"landscape_tv_elec_"+i))).setText(CommonMethod.keep2Decimal((double) temp)+"%  "+electircityProportionList.getDatalist().get(i).getName());
                }
                // The label rows become visible once at least one share is processed; on the null
                // path they keep whatever visibility they had.
                ll_elec.setVisibility(View.VISIBLE);
                ll_elec_landscape.setVisibility(View.VISIBLE);
            }
        }

        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0f);

        // Colours are assigned by entry order, so they follow the datalist order 峰, 谷, 平, 尖峰.
        colors.add(Color.rgb(252, 135, 134));
        colors.add(Color.rgb(139, 117, 0));
        colors.add(Color.rgb(0, 202, 201));
        colors.add(Color.rgb(252, 17, 41));

        pieDataSet.setColors(colors);
        int densityDpi = getResources().getDisplayMetrics().densityDpi;

        PieData pieData = new PieData(xValues, pieDataSet);
        return pieData;
    }


    public QueryMethod fQuery() {
        return new QueryMethod();
    }
    /**
     * 获取数据
     */
    public void getData() {
        // Sends modal, action and sdt, where sdt is built from timeBegin as year-month, for
        // example "2024-03".
        fQuery().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "plusAdaptation3");
                map.put("action", "getMonthEleData");
                map.put("sdt", timeBegin.getYear() + "-" + timeBegin.getMonth() );
                return map;
            }
        }).setNeedToast(true)
                .setNeedLoading(true)
                .setNeedCache(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success( String s, boolean b) {
                        // Ends the pull animation before parsing, so it stops even when parsing
                        // fails.
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                        Log.e("jia","home="+s);
                        // A null body leaves the charts and table as they were.
                        if (s != null) {
                            try {
                                org.json.JSONObject result = new org.json.JSONObject(s);
                                // Only state "1" is treated as success; any other state resets the
                                // screen through errorHandler.
                                if (result.get("state").toString().equals("1")) {
                                    // The list is rebuilt from scratch in the fixed order 峰, 谷, 平,
                                    // 尖峰, which sets the pie entry order, the colours and the
                                    // label suffixes 0 to 3.
                                    electircityProportionList.getDatalist().clear();

                                    org.json.JSONObject proportion = result.getJSONObject("result");
                                    //子项用电量结构显示
                                    String felecString = proportion.getString("felec");
                                    ElectricityProportionBean elecrFelec = new ElectricityProportionBean("峰电量", felecString);
                                    electircityProportionList.getDatalist().add(elecrFelec);

                                    String gelecString = proportion.getString("gelec");
                                    ElectricityProportionBean elecrGelec = new ElectricityProportionBean("谷电量", gelecString);
                                    electircityProportionList.getDatalist().add(elecrGelec);

                                    String pelecString = proportion.getString("pelec");
                                    ElectricityProportionBean elecrPelec = new ElectricityProportionBean("平电量", pelecString);
                                    electircityProportionList.getDatalist().add(elecrPelec);

                                    String jelecString = proportion.getString("jelec");
                                    ElectricityProportionBean elecrJelec = new ElectricityProportionBean("尖峰电量", jelecString);
                                    electircityProportionList.getDatalist().add(elecrJelec);
                                    // The pie is drawn before tbdatalist is read, so a missing or
                                    // bad tbdatalist still ends in errorHandler and blanks the pie
                                    // again.
                                    setProportionData(electircityProportionList);

                                    electricitySurveyBeanList.clear();
                                    JSONArray listArray = proportion.getJSONArray("tbdatalist");
                                    for (int i = 0; i < listArray.length(); i++) {
                                        JSONObject itemJson = listArray.getJSONObject(i);
                                        // Each table row is mapped by gson from the item's JSON
                                        // into an ElectricitySurveyBean.
                                        ElectricitySurveyBean electricitySurveyBean = gson.fromJson(itemJson.toString(),ElectricitySurveyBean.class);
                                        electricitySurveyBeanList.add(electricitySurveyBean);
                                    }
                                    setElectricityData(electricitySurveyBeanList);
                                } else {
                                   errorHandler();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                L.errorLog("home_page 数据获取失败！");
                                errorHandler();
                            }
                        }
                    }
                }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
            }
        }).toQuery();
    }
    /**
     * Shared failure path: stops the refresh, shows empty pies with placeholder labels and clears
     * the table.
     */
    private void errorHandler() {
        if (swipe_refresh_layout.isRefreshing()) {
            swipe_refresh_layout.refreshComplete();
        }
        PieData pieData = getPieData(4, 100,null);
        showChart(mPieChart, pieData);
        showChart(mLandscapePieChart, pieData);

        setElectricityData(null);
    }

    private void setProportionData(ElectircityProportionList electircityProportionList) {
        // The list size is passed as count, but getPieData builds its entries from the list
        // itself.
        PieData pieData = getPieData(electircityProportionList.getDatalist().size(), 100,electircityProportionList);
        showChart(mPieChart, pieData);
        showChart(mLandscapePieChart, pieData);

    }

    private void setElectricityData(List<ElectricitySurveyBean> electricitySurveyBeanList){
        // Rows are rebuilt from scratch each time, so a null or empty list leaves the table empty
        // but still shown.
        slideForm.List.clear();

        slideForm.setSupportLayoutAdjust(false);
        if(electricitySurveyBeanList!=null && electricitySurveyBeanList.size()!=0) {
            for (int i = 0; i < electricitySurveyBeanList.size(); i++) {
                ElectricitySurveyBean electricitySurveyBean = electricitySurveyBeanList.get(i);
                List<ShowBean> showBeans = new ArrayList<>();
                // Six columns per row in the order dt, zelec, felec, pelec, gelec, jelec; this
                // column order is not the same as the pie's share order.
                showBeans.add(new ShowBean(electricitySurveyBean.getDt()));
                showBeans.add(new ShowBean(electricitySurveyBean.getZelec()));
                showBeans.add(new ShowBean(electricitySurveyBean.getFelec()));
                showBeans.add(new ShowBean(electricitySurveyBean.getPelec()));
                showBeans.add(new ShowBean(electricitySurveyBean.getGelec()));
                showBeans.add(new ShowBean(electricitySurveyBean.getJelec()));
                slideForm.List.add(new SlideFormBean(showBeans));
            }
        }
        // Pushes the rebuilt rows to the table.
        slideForm.setData();

        fl_slide_form.setVisibility(View.VISIBLE);

    }

    private void fitScreen(){
        // On screens narrower than 350dp the portrait pie is fixed at 200dp wide and fills the
        // parent's height.
        if(getDisplayMetricsBean().getWidthDP()<350){
            mPieChart.setLayoutParams(new FrameLayout.LayoutParams(CommonMethod.dp2px(context,200),FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }
}
