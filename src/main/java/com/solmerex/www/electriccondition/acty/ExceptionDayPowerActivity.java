/*
 * Shows the exception detail of one company over a time window. It takes a company bean and
 * start/end strings from the Intent, then requests the exception detail over HTTP. When the reply
 * succeeds, the result is stored in exceptionInfo, and three steps run in a fixed order.
 * initTimeValue builds the 15-minute x labels in xList. initCombChart and initCombData draw a
 * combined chart that shades the exception periods and draws a flat threshold line. setFormData
 * fills a slide form with one row per exception record. xList is shared by the chart axis, the
 * shading array and the marker text, so it must be built before the chart.
 */
package com.solmerex.www.electriccondition.acty;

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
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.CompanyExceptionInfoStopMake;
import com.solmerex.www.electriccondition.entity.ECExceptionInfo;
import com.solmerex.www.electriccondition.entity.ExceptionTable;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormBean;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormRightAdapter;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.hbydjc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionDayPowerActivity extends ECBaseActivity {


    private ECSlideForm slideForm_comp;
    private Button line_fanhui;

    private FrameLayout form_comp;
    private TextView t_name,t_address,t_form_title1,t_chart_unit1;

    private EditText e_name,e_address;

    private LinearLayout linear_main,linear_chart1;
    private View line_1;




    private MyMarkerView mv;

    /**
     * Company record passed in the Intent under "bean". It supplies the request ids and the name
     * and address shown at the top. initData dereferences it without a null check.
     */
    private CompanyExceptionInfoStopMake cBean;
    /**
     * Query window read from the Intent. initTimeValue parses both with "yyyy-MM-dd HH:mm:ss", so
     * they must use that format or no axis labels are built.
     */
    private String sdt,edt;


    private ECExceptionInfo exceptionInfo;
    private CombinedChart my_combined_chart;

    /**
     * X-axis labels at 15-minute steps, in "yyyy-MM-dd HH:mm:ss" form. Exception periods are
     * matched against these strings by exact text.
     */
    private List<String> xList = new ArrayList<>();
    private List<String> yList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception_day_power);
        initAll();
        initForm();
        initColor();
    }

    @Override
    public void initView() {
        mv = new MyMarkerView(context, R.layout.custom_marker_view);

        my_combined_chart = (CombinedChart) V.f(this, R.id.my_Combined_chart);
        line_fanhui = (Button) V.f(this, R.id.line_fanhui);
        linear_main=(LinearLayout) V.f(this, R.id.linear_main);
        form_comp=(FrameLayout) V.f(this, R.id.form_comp);
        t_name=(TextView) V.f(this, R.id.t_name);
        t_address=(TextView) V.f(this, R.id.t_address);
        e_name=(EditText) V.f(this, R.id.e_name);
        e_address=(EditText) V.f(this, R.id.e_address);
        line_1=V.f(this, R.id.line_1);
        linear_chart1=(LinearLayout) V.f(this, R.id.linear_chart1);
        t_form_title1=(TextView) V.f(this, R.id.t_form_title1);
        t_chart_unit1=(TextView) V.f(this, R.id.t_chart_unit1);
    }

    @Override
    public void initViewData() {

    }

    /**
     * Reads the bean and the window from the Intent, shows the company name and address, and
     * starts the detail request. It relies on the views already being bound by initView.
     */
    @Override
    public void initData() {

        cBean = (CompanyExceptionInfoStopMake) getIntent().getSerializableExtra("bean");


        sdt = getIntent().getStringExtra("sdt");
        edt = getIntent().getStringExtra("edt");

        e_name.setText(cBean.getCompanyName());
        e_address.setText(cBean.getCompanyAddress());

        getDataHttp();

    }

    /**
     * Fills xList with labels every 15 minutes from start to end, inclusive. For example, 08:00:00
     * to 09:00:00 gives five labels: 08:00, 08:15, 08:30, 08:45 and 09:00. The do-while always
     * adds at least one label. Any parse failure is caught after the clear, which leaves xList
     * empty or partly filled.
     */
    public void initTimeValue(){

        try {

            xList.clear();

            String startTime = sdt;
            String endTime = edt;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // widen the time range so that every exception period is covered
            if (exceptionInfo != null && exceptionInfo.getTableList() != null
                    && exceptionInfo.getTableList().size() > 0) {
               // For each record, an earlier happen time moves the start back and a later recovery
               // time moves the end forward. The start is re-parsed on every pass, so the bounds
               // only ever widen.
               for(int i=0;i<exceptionInfo.getTableList().size();i++){
                    ExceptionTable bean2 = exceptionInfo.getTableList().get(i);
                    Date dt1 = sdf.parse(bean2.getHappenTime());
                    Date dt2 = sdf.parse(bean2.getRecoveryTime());

                   Date dt3 =  sdf.parse(startTime);
                    Date dt4 =  sdf.parse(endTime);
                    if(dt1.before(dt3))
                        startTime = bean2.getHappenTime();
                    if(dt2.after(dt4))
                        endTime = bean2.getRecoveryTime();

                }
            }


            Date startDate = sdf.parse(startTime);
            Date endDate = sdf.parse(endTime);

            Calendar cal=Calendar.getInstance();
            cal.setTime(startDate);

            Calendar cal2 =Calendar.getInstance();
            cal2.setTime(endDate);

            // The step in minutes. Labels line up with record times only if those times fall on
            // this grid counted from the start time.
            int i=15;




            do{
                String str = sdf.format(cal.getTime());

                xList.add(str);
                cal.add(Calendar.MINUTE,i);//分钟
            }while(cal.after(cal2)==false);


            System.out.println();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Picks the theme index from ColorUtil and uses it to select matching entries from each
     * ColorConfig array.
     */
    public void initColor(){

        int colorType= ColorUtil.getColor(this);

        linear_main.setBackgroundColor(ColorConfig.BG_COLOR[colorType]);


        t_name.setTextColor(ColorConfig.TEXT[colorType]);
        t_address.setTextColor(ColorConfig.TEXT[colorType]);
        e_name.setTextColor(ColorConfig.CANT_EDIT_VALUE[colorType]);
        e_address.setTextColor(ColorConfig.CANT_EDIT_VALUE[colorType]);


        line_1.setBackgroundColor(ColorConfig.LINE_COLOR[colorType]);

        linear_chart1.setBackgroundResource(ColorConfig.HOME_ROUND_BG[colorType]);

        t_form_title1.setTextColor(ColorConfig.HOME_FORM_TITLE[colorType]);

        t_chart_unit1.setTextColor(ColorConfig.HOME_FORM_UNIT[colorType]);

    }

    @Override
    public void initEvent() {

        // Reset button, shown after a pinch zoom. It scrolls back to the first x value, clears the
        // zoom and hides itself again.
        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                my_combined_chart.moveViewToX(0);
                my_combined_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Posts the detail query for the company, measuring point and type over the sdt to edt window.
     * Only a reply whose "state" equals "1" updates the screen. Any other state, a JSONException
     * and the error callback all leave the screen as it was.
     */
    private void getDataHttp() {
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("modal", "hbDataServiceNew");
                        map.put("action", "getMfExceptionDetail");
                        map.put("companyId", cBean.getCompanyId());
                        map.put("executeId", "");
                        map.put("mfId", cBean.getMfId());
                        map.put("mfName", cBean.getMfName());
                        map.put("type", cBean.getTypeCode());
                        map.put("startTimeEpt", sdt);
                        map.put("endTimeEpt", edt);
                        map.put("groupId", "");


                        return map;
                    }
                })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(final String json, boolean fromCache) {

                        Log.e("jia", "getMfExceptionDetail=" + json);

                        try {

                            JSONObject json2 = new JSONObject(json);

                            if (json2.get("state").toString().equals("1")) {
                                JSONObject json3 = json2.getJSONObject("result");


                                // Replaces exceptionInfo on each successful reply. Every chart and
                                // form step below reads it.
                                exceptionInfo = gson.fromJson(json3.toString(), ECExceptionInfo.class);


                                System.out.println("");

                                // Order matters here: the axis labels must exist before the chart
                                // is built, because initCombData sizes and indexes its arrays from
                                // xList.
                                initTimeValue();
                               t_form_title1.setText(exceptionInfo.getName());

                                initCombChart(my_combined_chart);


                                setFormData(exceptionInfo.getTableList());

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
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
     * Sets up the chart's look, axes, marker and listeners, clears any old data, then fills it
     * through initCombData.
     */
    private void initCombChart(CombinedChart combinedChartNew) {


        addlineClickListener(combinedChartNew);

        combinedChartNew.setDescription("");  // 数据描述

        combinedChartNew.setDescription("");
        combinedChartNew.setPinchZoom(false);
        combinedChartNew.setDrawBarShadow(false);

        combinedChartNew.setNoDataTextDescription("暂无数据..");
        combinedChartNew.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        combinedChartNew.setDrawGridBackground(false);
        combinedChartNew.setDrawBorders(true);

        combinedChartNew.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        combinedChartNew.getAxisRight().enableGridDashedLine(10f, 10f, 0f);
        combinedChartNew.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        combinedChartNew.getXAxis().setAxisLineColor(getResources().getColor(R.color.pointpower5));
        combinedChartNew.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        combinedChartNew.getXAxis().setDrawGridLines(false);

        combinedChartNew.setMarkerView(mv);
        // Before the chart handles a touch, records which part of the screen was touched so the
        // marker can pick its layout. Returning false lets the chart still process the event.
        combinedChartNew.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                float touchX = motionEvent.getX();
                // Touches left of the centre band give type 0, inside the 60-pixel band around the
                // centre give 1, and to its right give 2. A touch exactly on a band edge matches
                // none of the tests and keeps the previous type.
                if (touchX < windowWidth / 2 - 30) {
                    mv.markerType = 0;
                }
                if (touchX > windowWidth / 2 - 30 && touchX < windowWidth / 2 + 30) {
                    mv.markerType = 1;
                }
                if (touchX > windowWidth / 2 + 30) {
                    mv.markerType = 2;
                }
                return false;
            }
        });


        YAxis leftAxis = combinedChartNew.getAxisLeft();
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.pointpower5));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        YAxis rightAxis = combinedChartNew.getAxisRight();
        rightAxis.setSpaceTop(15f);
        combinedChartNew.getLegend().setEnabled(false);
        combinedChartNew.getAxisRight().setEnabled(false);
        // Only horizontal zoom is allowed, so the fixed top of the y-axis set in initCombData
        // stays in place.
        combinedChartNew.setScaleYEnabled(false);
        // 清除此组合图表的所有数据
        combinedChartNew.clear();

        combinedChartNew.setOnChartGestureListener(new OnChartGestureListener() {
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
                // Any scale gesture reveals the reset button at alpha 200 of 255.
                line_fanhui.setVisibility(View.VISIBLE);
                line_fanhui.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });
        CommonMethod.initChart(combinedChartNew);
        combinedChartNew.animateXY(500, 500);
        combinedChartNew.getAxisRight().setEnabled(false);

        initCombData(combinedChartNew);

    }


    /**
     * When a point is selected, the marker shows that x position's time label and the threshold
     * value.
     */
    private void addlineClickListener(CombinedChart combinedChart) {

        combinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                String weather = "";
                if (yList != null && yList.size() > e.getXIndex()) {
                    if (yList.get(e.getXIndex()) != null) {
                        weather = yList.get(e.getXIndex());
                    }
                }

                String price = xList.get(e.getXIndex()) + "\n阈值:" + exceptionInfo.getThreshold3();
                mv.setDate(price);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * 填充CombinedChart图表数据
     */
    private void initCombData(CombinedChart combinedChartNew) {

        //设置数据
        combinedChartNew.resetTracking();

        List<Entry> values = new ArrayList<>();
        CombinedData linedata = new CombinedData(xList);
        BarData bardata = new BarData();
        ArrayList<BarEntry> barEntries = new ArrayList<>();

        // Height of the shading, set to twice the threshold; for example, "50" gives 100. It is
        // also used as the axis maximum, so shaded bars reach the top. If the threshold does not
        // parse, both stay at 1.
        float Vthreshold = 1;
        try {
            Vthreshold = Float.parseFloat(exceptionInfo.getThreshold3()) * 2;
        } catch (Exception e) {

        }

        combinedChartNew.getAxisLeft().resetAxisMinValue();
        combinedChartNew.getAxisLeft().setAxisMaxValue(Vthreshold);


        exceptionInfo.getMarkAreaList();

         List<String>  markValue= new ArrayList<>();


        // One slot per x label. "-" marks a position with no exception period.
        for(int i=0;i<xList.size();i++){
            markValue.add("-");
        }

            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");

        // mark the x positions lying inside each exception period
        for(int i=0;exceptionInfo.getTableList()!=null&&i<exceptionInfo.getTableList().size();i++){
            // The happen and recovery times must equal xList labels exactly for the period to open
            // and close.
            ExceptionTable table= exceptionInfo.getTableList().get(i);
            String startTime=table.getHappenTime();
            String endTime=table.getRecoveryTime();

            boolean isOpen=false;
            // For the first record only, a happen time earlier than the first label starts the
            // period already open, so shading begins at index 0. The dates are compared with the
            // "MM-dd HH:mm" pattern; a parse failure leaves the period closed.
            if(i==0)
                try {
                    Date firstXDate=    sdf.parse(xList.get(0));
                    Date currDate=  sdf.parse(startTime);

                    if(currDate.before(firstXDate))
                        isOpen=true;

                } catch (Exception e) {
                    e.printStackTrace();
                }



            // Opening is checked before marking and closing after it, so both end labels are
            // shaded. For example, with labels 08:00, 08:15, 08:30 and 08:45, a 08:15 to 08:30
            // period sets indices 1 and 2 to the threshold value.
            for(int j=0;j<xList.size();j++){
                if(xList.get(j).equals(startTime)){
                    isOpen=true;
                }

                if(isOpen){
                    markValue.set(j,Vthreshold+"");

                }

                if(xList.get(j).equals(endTime)){
                    isOpen=false;
                }


            }

        }

        LineData lineDataTemp = new LineData();
        CommonMethod.initChartDate2Shadow(context,lineDataTemp,markValue,0x55D53A35,0xFFD53A35);



        List<String> totalEnergyList2 = new ArrayList<String>();



        // The flat threshold line is added only when the threshold is present and is not "-". It
        // uses the same value at every x position.
        if ((exceptionInfo.getThreshold3() != null && exceptionInfo.getThreshold3().length() != 0
                    && !exceptionInfo.getThreshold3().equals("-"))) {
                float Vthreshold2 = 1;
                try {

                    Vthreshold2 = Float.parseFloat(exceptionInfo.getThreshold3());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < xList.size(); i++) {
                    totalEnergyList2.add(exceptionInfo.getThreshold3());
                }
                CommonMethod.initChartDate2(this, lineDataTemp, totalEnergyList2, R.color.ec_blue);
            }



        // The combined data holds both the line data, which contains the shading and threshold
        // sets, and the bar data; setData is called once for each type.
        linedata.setData(lineDataTemp);






        BarDataSet set2;
        set2 = new BarDataSet(barEntries, "");

        set2.setColor(0xFFD53A35);
        set2.setDrawValues(false);

        bardata.addDataSet(set2);

        linedata.setData(bardata);


        combinedChartNew.setData(linedata);
        combinedChartNew.invalidate();
    }





    /**
     * 列表初始化
     */
    public void initForm(){
        String groupFlag = userSPF.getString("groupFlag", "");


        // Builds the slide form for the exception table and places it in form_comp. Its click
        // hooks do nothing.
        slideForm_comp = new ECSlideForm(this, R.layout.form_exception_day_power_new, "form_exception_day_power_new", 4, "异常类型");
        slideForm_comp.setShowOrder(false);
        form_comp.addView(slideForm_comp);
        slideForm_comp.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        slideForm_comp.setItemClickListener(new ECSlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int page, int position) {
            }
        });
    }

    /**
     * Rebuilds the form rows from the records. A null or empty list still calls setData, with an
     * empty List.
     */
    private void setFormData(List<ExceptionTable> table){

        slideForm_comp.List.clear();
        if (table==null||table.size() == 0) {

        }else {

            for (int i = 0; i < table.size(); i++) {
                ExceptionTable bean = table.get(i);

                // Each row holds five cells in this order: type name, time interval, happen power,
                // declare status and check status.
                List<ShowBean> liset1 = new ArrayList<ShowBean>();
                liset1.add(new ShowBean((bean.getTypeName())));
                liset1.add(new ShowBean(bean.getTimeInterval()));

                String power= bean.getHappenPower();

                try {
                    // Truncates the power to a whole number, so "123.7" becomes "123". A value
                    // that does not parse is shown as it came.
                    power=(int)Float.parseFloat(bean.getHappenPower())+"";
                } catch (Exception e) {
                    e.printStackTrace();
                }

                liset1.add(new ShowBean(power));




                liset1.add(new ShowBean(bean.getDeclareStatusName()));
                liset1.add(new ShowBean(bean.getCheckStatusName()));



                String groupFlag = userSPF.getString("groupFlag", "");

                slideForm_comp.List.add(new ECSlideFormBean(liset1));

            }
        }

        // Pushes the rebuilt List into the form.
        slideForm_comp.setData();

    }

}
