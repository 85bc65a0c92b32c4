/*
 * Shows daily electricity use for one month against a limit value, either for type "13" (the
 * default) or another type passed in the intent, such as "14". getData sends a query built from
 * uid, the month string dt and type. On success the JSON result is parsed into a LimitBean. Its
 * daily list feeds both a combined bar-and-line chart (setCombChartData, then initCombChart, then
 * initCombData) and a sliding table (setElectricityData). Its record list is paged one entry at a
 * time into five text views through setLimitInfo. Choosing a month in the dialog or pulling to
 * refresh runs getData again.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.LimitBean;
import com.solmerex.www.electriccloudapp.entity.LimitInfoBean;
import com.solmerex.www.electriccloudapp.entity.LimitProductionBean;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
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

import org.json.JSONObject;

public class LimitedProductionActivity extends BaseActivity {

    /**
     * Public and static, so every instance of this activity shares it and other classes can reach
     * it. Each successful response clears it and then replaces it with the parsed daily list.
     */
    public static List<LimitProductionBean> mLimitProductionBean = new ArrayList<>();
    private PtrClassicFrameLayout swipe_refresh_layout;
    CommonTitleBar commonTitleBar;         //自定义的toolbar
    private ImageView iv_time_begin;                    //开始时间
    private TextView tv_time_begin;                     //开始描述时间
    LinearLayout bluel,bluer;
    private Button line_fanhui;
    private CombinedChart my_combined_chart;
    private MyMarkerView mv;                        //点击柱的时候显示在上方的框
    LinearLayout linear_time;
    private FrameLayout fl_slide_form;
    private TextView datestatus,text1,text2,text3,text4,text5;
    private SlideForm slideForm;
    TimePickDialog timePickDialog_begin;
    private String company;
    String dt;
    /**
     * Query type sent to the server. It is "13" unless the intent supplies a non-empty value, and
     * it also picks the title and the fuctionId parameter.
     */
    String type="13";
    String uid="";
    String idType="0";
    String indId="0";
    private LimitBean mBean;
    /**
     * Daily usage strings, one per day, in the same order as limitList. The chart builder and the
     * value-selected listener both index them by chart x position.
     */
    List<String> elecList;//实际用电量
    List<String> limitList;//限产用电量

    private TimeData timeBegin = new TimeData();//开始日期
    /**
     * Number of x positions on the chart and length of the bar colour array. setCombChartData
     * replaces the default with the size of the daily list.
     */
    int days = 31;  //所显示的天数
    /**
     * One-based index of the record now shown. It goes into datestatus as "numLeft/numRight", and
     * numLeft - 1 is passed to setLimitInfo as a zero-based index.
     */
    private int numLeft=1;
    private int numRight=1;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or missing "type" extra falls back to "13" so that the later type.equals calls
        // never see null.
        Intent intent = getIntent();
        if (intent!=null){
            type=intent.getStringExtra("type");
            if (type==null||type.isEmpty()){
                type="13";
            }
            uid=intent.getStringExtra("uid");
            company=intent.getStringExtra("company");
        }
        setContentView(R.layout.activity_limited_production);
        initForm();
        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        initAll();
        getData();
    }

    public void initForm() {
        // The form is created in code and added to the fl_slide_form container before any data
        // arrives. setElectricityData later fills its List and calls setData.
        slideForm = new SlideForm(this, R.layout.form_limited_production, "form_limited_production", 4, "日期");
        fl_slide_form = (FrameLayout) findViewById(R.id.fl_slide_form);
        fl_slide_form.addView(slideForm);
        // Both row-click callbacks are empty, so tapping table rows has no effect.
        slideForm.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {

            }
        });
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
    }

    @Override
    public void initView() {
        commonTitleBar = V.f(this, R.id.title_bar);
        tv_time_begin =  V.f(this, R.id.tv_time_begin);
        iv_time_begin = V.f(this, R.id.iv_time_begin);
        mv=new MyMarkerView(context,R.layout.custom_marker_view);
        my_combined_chart =V.f(this,R.id.my_Combined_chart);
        line_fanhui = V.f(this, R.id.line_fanhui);
        datestatus = V.f(this, R.id.datestatus);
        bluel = V.f(this, R.id.bluel);
        bluer = V.f(this, R.id.bluer);
        text1 = V.f(this, R.id.text1);
        text2 = V.f(this, R.id.text2);
        text3 = V.f(this, R.id.text3);
        text4 = V.f(this, R.id.text4);
        text5 = V.f(this, R.id.text5);
        linear_time = V.f(this, R.id.linear_time);
        // One dialog instance is reused for every month pick. scaleWidth and scaleHeight come from
        // BaseActivity.
        timePickDialog_begin = new TimePickDialog(this, R.style.MyDialog, false,scaleWidth,scaleHeight);
        // These lists must exist before the first response, because setCombChartData clears them
        // and initCombData reads their sizes.
        elecList=new ArrayList<String>();
        limitList=new ArrayList<String>();
    }


    @Override
    public void initData() {

        // The reset button undoes zooming. It scrolls to the first day, restores the unzoomed view
        // and hides itself again. onChartScale is what makes it visible.
        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                my_combined_chart.moveViewToX(0);
                my_combined_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });
    }

    private  void  setCombChartData(List<LimitProductionBean>  mBean){
        // A null list leaves the previous chart as it was. Otherwise both lists are rebuilt from
        // getTo and getLimit, and days takes the list length, so a 30-entry month gives 30 x
        // labels and 30 colour slots.
        if (mBean!=null){
            elecList.clear();
            limitList.clear();
            days=mBean.size();
            for (int i=0;i<mBean.size();i++){
                elecList.add(mBean.get(i).getTo());
                limitList.add(mBean.get(i).getLimit());
            }
            initCombChart(my_combined_chart);
        }
    }

    @Override
    public void initViewData() {
        commonTitleBar.setTitleText((company==null?"":(company+"•"))+"限制生产");
        // Type "14" overwrites the title set on the line above. When company is present, the title
        // is prefixed with company followed by "•".
        if (type.equals("14")){
            commonTitleBar.setTitleText((company==null?"":(company+"•"))+"停产整治");
        }
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient, so moving back one day from the 1st rolls into the previous month.
        // The default month is therefore the month of yesterday. MONTH is zero-based, hence the +1
        // below.
        calendar.set(Calendar.DATE, (calendar.get(Calendar.DATE) - 1));
        int months = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        timeBegin.setYear(year+"");
        timeBegin.setMonth(CommonMethod.addZero(months+""));
        String stringSdt = timeBegin.getYear() + "-" + timeBegin.getMonth();
        tv_time_begin.setText(stringSdt);
        // dt is only ever "year-month", taken from timeBegin. It is sent as the query's dt
        // parameter.
        dt=stringSdt;
        getData();
    }

    @Override
    public void initEvent() {
        tv_time_begin.setOnClickListener(this);
        iv_time_begin.setOnClickListener(this);
        linear_time.setOnClickListener(this);
        bluel.setOnClickListener(this);
        bluer.setOnClickListener(this);
        // Horizontal drags over the chart and the sliding form are left to those views rather than
        // starting a pull-to-refresh.
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // Once the form has been touched, a pull only refreshes when its scroll view can
                // no longer scroll up, so scrolling the table back to the top does not trigger a
                // reload. Before that, any pull refreshes.
                if (slideForm.isClicked()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm.getScrollView(), header);
                } else {
                    return true;
                }
            }
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bluel:
                // Paging stays within 1..numRight. With numLeft 2 and numRight 3, pressing left
                // shows "1/3" and loads record index 0. Pressing left again at 1 only shows a
                // toast.
                if (numLeft>1){
                    datestatus.setText((--numLeft)+"/"+numRight);
                    setLimitInfo(numLeft-1);
                }
                else{
                    ToastUtil.show(this,"已经是第一页了");
                }
                break;
            case R.id.bluer:
                if (numLeft<numRight){
                    datestatus.setText((++numLeft)+"/"+numRight);
                    setLimitInfo(numLeft-1);
                }
                else{
                    ToastUtil.show(this,"已经是最后一页了");
                }
                break;

            // All three time views fall through to the same handler. The dialog opens on the
            // current timeBegin year and month, with day fixed at 1.
            case R.id.iv_time_begin:
            case R.id.linear_time:
            case R.id.tv_time_begin: {
                timePickDialog_begin.show();
                timePickDialog_begin.setDate(Integer.valueOf(timeBegin.getYear()), Integer.valueOf(timeBegin.getMonth()), 1);
                // A new OK listener is installed each time the dialog is opened. On OK, timeBegin
                // takes the picked year and month, the label and dt are rebuilt as "year-month",
                // and the data is fetched again.
                timePickDialog_begin.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TimeData tmp = new TimeData();
                        tmp.setYear(timePickDialog_begin.getYear());
                        tmp.setMonth(timePickDialog_begin.getMonth());
                        timePickDialog_begin.dismiss();
                        timeBegin.setYear(timePickDialog_begin.getYear());
                        timeBegin.setMonth(timePickDialog_begin.getMonth());

                        String stringSdt = timeBegin.getYear() + "-" + timeBegin.getMonth();

                        tv_time_begin.setText(stringSdt);
                        dt=stringSdt;
                        getData();
                    }
                });
            }
            break;
        }
    }

    private void setLimitInfo(int sel){
        // Every field is reset to "-" first. An index past the end of the record list, or a
        // missing list, therefore shows dashes rather than the previous record.
        text1.setText("-");
        text2.setText("-");
        text3.setText("-");
        text4.setText("-");
        text5.setText("-");

        // The check size >= sel + 1 keeps get(sel) in range. For example, sel 2 needs at least
        // three records.
        if (mBean!=null&&mBean.getList()!=null&&mBean.getList().size()>=(sel+1)){
            LimitInfoBean limit=(LimitInfoBean) mBean.getList().get(sel);
            text1.setText(limit.getType());
            text2.setText(limit.getLimit());
            text3.setText(limit.getSdt());
            text4.setText(limit.getEdt());
            text5.setText(limit.getDesc());
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each call returns a new QueryMethod. Parameters and callbacks are chained onto it and sent
     * by toQuery.
     */
    public QueryMethod fQuery() {
        return new QueryMethod();
    }

    public void getData() {
        fQuery().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation2");
                map.put("action", "getLimitOrShutdown");
                map.put("id", uid);
                map.put("dt", dt);
                map.put("type", type);
                // fuctionId depends only on type: "13" maps to one value, and every other type
                // maps to the second.
                if (type.equals("13")){
                    map.put("fuctionId", "22913");
                }
                else{
                    map.put("fuctionId", "22915");
                }

                return map;
            }
        }).setNeedCache(true).setNeedLoading(true).setNeedToast(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String response, boolean isFromCache) {
                // Every outcome (success, bad state, parse failure or network error) ends the
                // refresh animation if one is running.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
                Log.e("jia", this + "=" + response);
                try {
                    if (response != null) {
                        JSONObject obj = new JSONObject(response);
                        // Only state "1" is treated as data. Any other state, a null response, or
                        // an exception while parsing or building the views goes to errorHandler.
                        // That path only stops the refresh and leaves the old chart and table on
                        // screen.
                        if (obj.get("state").toString().equals("1")) {
                            JSONObject result = obj.getJSONObject("result");
                            /**
                             * 开始解析数据code
                             */
                            mLimitProductionBean.clear();
                             mBean = gson.fromJson(result.toString(), LimitBean.class);
                            if (mBean != null) {
                            // The daily list drives both the chart and the table, so both always
                            // show the same days.
                            mLimitProductionBean = (List<LimitProductionBean>) mBean.getElecList();
                             setCombChartData(mLimitProductionBean);
                             setElectricityData(mLimitProductionBean);

                                // If the record list is missing, numRight keeps its previous
                                // value. With zero records the pager reads "-/-", and
                                // setLimitInfo(0) then shows dashes.
                                if (mBean.getList()!=null){
                                    numRight=mBean.getList().size();
                                }
                                numLeft=1;
                                datestatus.setText((numRight==0?"-":1)+"/"+(numRight==0?"-":numRight));
                                setLimitInfo(0);
                            }

                        } else {
                            errorHandler();
                        }
                    } else {
                        errorHandler();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.errorLog("home_page 数据获取失败！");
                    errorHandler();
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

    private void errorHandler() {
        if (swipe_refresh_layout.isRefreshing()) {
            swipe_refresh_layout.refreshComplete();
        }
    }

    /**
     * 用电量明细
     */
    private void setElectricityData(List<LimitProductionBean> mLimitProductionBean) {
        // Old rows are always cleared and setData is always called. A null or empty list therefore
        // leaves an empty table rather than stale rows.
        slideForm.List.clear();

        if (mLimitProductionBean != null&&mLimitProductionBean.size()!=0) {

            for (int i = 0; i < mLimitProductionBean.size(); i++) {
                LimitProductionBean mbean = mLimitProductionBean.get(i);
                // Each row holds five cells in this order: date, usage (getTo), limit, over, and
                // overPer.
                List<ShowBean> sb = new ArrayList<>();
                sb.add(new ShowBean(mbean.getDt()));
                sb.add(new ShowBean(mbean.getTo()));

                sb.add(new ShowBean(mbean.getLimit()));
                sb.add(new ShowBean(mbean.getOver()));
                sb.add(new ShowBean(mbean.getOverPer()));
                slideForm.List.add(new SlideFormBean(sb));
            }
        }
        slideForm.setData();

        fl_slide_form.setVisibility(View.VISIBLE);
    }

    /**
     * 数据m折线的点击事件
     */
    private void addlineClickListener(CombinedChart b) {
        b.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                // Any value that is missing, null or out of range shows as "-kWh". The x index is
                // zero-based and the day label is index + 1. For example, index 4 with usage
                // "120.5" and limit "100" gives "5日", then the limit line "100kWh", then the usage
                // line "120.5kWh".
                String dateTime0 =  "-kWh";
                String dateTime1="-kWh";
                if(elecList!=null&&elecList.size()>e.getXIndex()&&elecList.get(e.getXIndex())!=null){
                    dateTime0 = elecList.get(e.getXIndex()) + "kWh";
                }
                if (limitList!=null&&limitList.size()>e.getXIndex()&&limitList.get(e.getXIndex())!=null){
                    dateTime1= limitList.get(e.getXIndex()) + "kWh";
                }

                String  show=(e.getXIndex() +1) +"日"+"\n限产电量定值:"+dateTime1+"\n日用电量:"+dateTime0;
                mv.setDate(show);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    /**
     * 初始化并设置自定义小图标
     * 设置文字描述
     */
    private void initCombChart(CombinedChart chart) {
        addlineClickListener(chart);
        chart.setDescription("");//描述文字
        chart.setDescription("");//描述文字
        chart.setPinchZoom(false);//是否按比例缩放
        chart.setDrawBarShadow(false);
        chart.setNoDataTextDescription("暂无数据..");

        chart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(true);
        chart.getAxisLeft().enableGridDashedLine(10, 10, 0);
        chart.getAxisRight().enableGridDashedLine(10, 10, 0);
        chart.getXAxis().enableGridDashedLine(10, 10, 0);
        chart.getXAxis().setAxisLineColor(getResources().getColor(R.color.pointpower5));
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawGridLines(false);

        chart.setMarkerView(mv);
        // The touch position picks the marker layout before the chart handles the tap. With
        // windowWidth 1080, x below 510 gives type 0, x between 510 and 570 gives type 1, and x
        // above 570 gives type 2. A touch exactly at 510 or 570 keeps the previous type. Returning
        // false lets the chart still receive the event.
        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                float x = event.getX();
                if (x < windowWidth / 2 - 30) {
                    mv.markerType = 0;
                }
                if (x > windowWidth / 2 - 30 && x < windowWidth / 2 + 30) {
                    mv.markerType = 1;
                }
                if (x > windowWidth / 2 + 30) {
                    mv.markerType = 2;
                }

                return false;
            }
        });
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setSpaceTop(15);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.pointpower5));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        chart.getAxisRight().setSpaceTop(15);
        chart.getLegend().setEnabled(false);  // 隐藏左下角那个标注
        chart.getAxisRight().setEnabled(false);

        chart.setScaleYEnabled(false);
        // Old data and any highlight are dropped before the new data set is built.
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
                // Any pinch zoom reveals the reset button. The background alpha of 200 on the
                // 0–255 scale leaves it slightly see-through.
                line_fanhui.setVisibility(View.VISIBLE);
                line_fanhui.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });
        CommonMethod.initChart(chart);

        chart.animateXY(500, 500);//设置动画
        // The right axis is switched off again after CommonMethod.initChart, so it ends up hidden
        // whatever that call configured.
        chart.getAxisRight().setEnabled(false);//右边的Y轴

        initCombData(chart);
    }


    private void initCombData(CombinedChart chart) {
        chart.resetTracking();
        List<String> xValus = new ArrayList<>();
        // Each day starts in the normal bar colour. X labels are "1" to days, one for each day.
        int[] colors = new int[days];
        for (int i = 0; i < days; i++) {
            xValus.add((i + 1) + "");
            colors[i]=R.color.pointpower5;
        }

        // With no data at all, the left axis is fixed to 0–3 so the empty chart still has a scale.
        // Otherwise the range is computed from the data again.
        if (limitList.size()==0&&elecList.size()==0){
            chart.getAxisLeft().setAxisMaxValue((float) 3);
            chart.getAxisLeft().setAxisMinValue(0);
        }
        else{
            chart.getAxisLeft().resetAxisMaxValue();
            chart.getAxisLeft().resetAxisMinValue();
        }


        CombinedData mCombinedData = new CombinedData(xValus);
        BarData bardata = new BarData();

        ArrayList<BarEntry> barEntries = new ArrayList<>();
       // i counts the bars actually added, not days. Colours are applied to entries in order, so a
       // skipped day must not use up a colour slot.
       int i=-1;
        for (int a = 0; a < (elecList.size() > days ? days : elecList.size()); a++) {
            // Days whose usage is null or "-" get no bar. A non-numeric string makes Float.valueOf
            // throw, and the catch in getData's success callback handles that.
            if (elecList != null && elecList.size() > a&&elecList.get(a)!=null&&!elecList.get(a).equals("-")) {
                float barYVal = Float.valueOf(elecList.get(a));
                barEntries.add(new BarEntry(barYVal, a));
                i++;
                if (limitList != null && limitList.size() > a&&limitList.get(a)!=null&&!limitList.get(a).equals("-")) {
                    float barYVal2 = Float.valueOf(limitList.get(a));
                    // 超过限产定值的柱子标红
                    if (barYVal>barYVal2){
                        // For example, usage "10", "-", "30" with limits "20", "20", "25" gives
                        // bars at x 0 (i = 0) and x 2 (i = 1). Since 30 > 25, colors[1] turns to
                        // pointpowerlimt, so only the day-3 bar is red.
                        colors[i]=R.color.pointpowerlimt;
                    }

                }
            }
        }



        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        // The array holds colour resource ids, and the activity is passed so they can be resolved
        // into colours.
        barDataSet.setColors(colors,this);
        barDataSet.setDrawValues(false);//设置是否显示那个值,也就是顶部数字
        bardata.addDataSet(barDataSet);



        mCombinedData.setData(bardata);

        LineData lineDatas = new LineData();

        // The limit values are drawn as a line over the bars. They share the same x labels because
        // both data sets are added to one CombinedData.
        CommonMethod.initChartDate2(context, lineDatas, limitList, R.color.pointred);
        mCombinedData.setData(lineDatas);


        chart.setData(mCombinedData);
        chart.invalidate();
    }

}
