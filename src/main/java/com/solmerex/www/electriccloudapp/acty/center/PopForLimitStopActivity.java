/*
 * Shows one month of daily electricity use for a single item as a bar chart, overlaid with a line
 * of the daily limit values, plus the month's max and min with their times. onCreate takes the
 * item id, name and type and a "yyyy-MM" month from the intent extras. It derives that month's
 * first and last day strings, then calls getData, which posts them to the server. A successful
 * reply refills elecList and limitList and rebuilds the whole chart through initCombChart and
 * initCombData. The previous and next month buttons change dt, sdt, edt and days together and
 * fetch again, so those four fields must stay in step.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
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
import com.google.gson.Gson;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.LimitStopBean;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopForLimitStopActivity extends BaseActivity {
    /**
     * Value and time labels for the month's maximum and minimum, filled from the server reply, and
     * the label showing the current month.
     */
    private TextView title, zd, zdsj, zx, zxsj,datestatus;
    private CombinedChart my_combined_chart;
    private Button line_fanhui;
    private MyMarkerView mv;
    /**
     * Start and end day strings ("yyyy-MM-01" and "yyyy-MM-<last day>") sent as the query range.
     */
    String edt,sdt;
    /**
     * dt is the displayed month in "yyyy-MM" form and the base for every range and arrow step.
     */
    private String dt,name,id,type,standard;
    /**
     * Actual daily usage as strings from the server, where index j is day j+1 and "-" marks a day
     * without data.
     */
    List<String> elecList;
    /**
     * Daily limit values in the same day-indexed layout as elecList, also drawn as the line
     * series.
     */
    List<String> limitList;
    LinearLayout bluel, bluer;
    /**
     * Number of days in dt's month; it sets the x-axis label count and the size of the bar color
     * array.
     */
    int days;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A LimitStopBean extra takes priority for id and name; otherwise they come from plain
            // string extras.
            LimitStopBean limitStopBean = (LimitStopBean) extras.get("bean");
            if (limitStopBean!=null){
                id = limitStopBean.getId();
                name = limitStopBean.getName();
                // Maps the bean's standard flag: "0" and "1" give the two status labels, any other
                // value gives "-".
                if (limitStopBean.getIsStandard().equals("0")){
                    standard="达标";
                }else if (limitStopBean.getIsStandard().equals("1")){
                    standard="未达标";
                }else {
                    standard="-";
                }
            }else {
                id = extras.getString("id");
                name = extras.getString("name");
            }
            type = extras.getString("type");
            dt = extras.getString("dt");//当前时间
            // sdt is set before parsing, so it exists even if the parse below fails, but edt and
            // days are only set on success.
            sdt = dt + "-01";
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
            Date d1 = null;
            try {
                d1 = format.parse(dt);
                Calendar cal = Calendar.getInstance();
                cal.setTime(d1);
                // For a month with 30 days this gives days = 30 and edt = dt + "-30".
                days = cal.getActualMaximum(cal.DATE);//得到每年的每个月的天书
                edt = dt + "-" + days;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The layout is set only after the range fields are computed, because the view setup and
        // the first getData read them.
        setContentView(R.layout.popforlimitstop_layout);
        initAll();
        getData();
    }

    @Override
    public void initView() {
        mv = new MyMarkerView(context, R.layout.custom_marker_view);
        my_combined_chart = V.f(this, R.id.my_Combined_chart);
        line_fanhui = V.f(this, R.id.line_fanhui);

        title = V.f(this, R.id.title);
        zd = V.f(this, R.id.zd);
        zdsj = V.f(this, R.id.zdsj);

        zx = V.f(this, R.id.zx);
        zxsj = V.f(this, R.id.zxsj);
        datestatus = V.f(this, R.id.datestatus);
        bluel = V.f(this, R.id.bluel);
        bluer = V.f(this, R.id.bluer);
    }

    @Override
    public void initData() {
        elecList = new ArrayList<>();
        limitList = new ArrayList<>();

    }

    @Override
    public void initViewData() {
        title.setText(name);
        datestatus.setText(dt);
    }

    @Override
    public void initEvent() {
        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls back to the first day and undoes any zoom, then hides the button until
                // the next scale gesture shows it again.
                my_combined_chart.moveViewToX(0);
                my_combined_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });
        // Builds an empty chart right away; it is rebuilt once the server data arrives.
        initCombChart(my_combined_chart);
        //日期点击事件
        bluel.setOnClickListener(this);
        bluer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //日期
            case R.id.bluel:
                // Moves dt back one month. Calendar.MONTH is zero based and the calendar is
                // lenient, so month 0 minus one rolls to month 11 of the previous year.
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
                    Date date = formatter.parse(dt);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    //减一月
                    int month = calendar.get(Calendar.MONTH);
                    calendar.set(Calendar.MONTH, month - 1);
                    // Adds one to turn the zero-based Calendar month back into the 1-12 form used
                    // in dt.
                    month = calendar.get(Calendar.MONTH) + 1;

                    dt = CommonMethod.addZero(calendar.get(Calendar.YEAR)
                            + "")
                            + "-"
                            + CommonMethod.addZero(month + "");
                    sdt = dt + "-01";
                    // days is recomputed for the new month so the x-axis, the color array and edt
                    // all match it.
                    days = calendar.getActualMaximum(calendar.DATE);
                    edt = dt + "-" + days;

                    datestatus.setText(dt);

                    getData();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.bluer:
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
                    Date date = formatter.parse(dt);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    //加一月
                    int month = calendar.get(Calendar.MONTH);
                    // Lenient Calendar turns month 11 plus one into month 0 of the next year.
                    calendar.set(Calendar.MONTH, month + 1);
                    month = calendar.get(Calendar.MONTH) + 1;

                    dt = CommonMethod.addZero(calendar.get(Calendar.YEAR)
                            + "")
                            + "-"
                            + CommonMethod.addZero(month + "");
                    sdt = dt + "-01";
                    days = calendar.getActualMaximum(calendar.DATE);
                    edt = dt + "-" + days;
                    datestatus.setText(dt);
                    getData();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Sends a request for the id, type and sdt..edt range with a loading indicator and no cache. A
     * failed request leaves the lists and the chart as they were.
     */
    private void getData() {
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("modal", "hbPlusAdaptation");
                        map.put("action", "getLimitAnalysisPopup");
                        map.put("id", id);
                        map.put("sdt", sdt);
                        map.put("edt", edt);
                        map.put("type", type);
                        return map;
                    }
                }).setNeedToast(true)
                .setNeedLoading(true)
                .setNeedCache(false)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String jsonString, boolean isFromCache) {
                        try {
                            Log.e("jia","popforlimit="+jsonString);
                            JSONObject json = new JSONObject(jsonString);
                            // Only state "1" replaces the data. The lists are cleared first, so a
                            // new month never mixes with the values from the previous one.
                            if (json.get("state").toString().equals("1")) {
                                elecList.clear();
                                limitList.clear();
                                Gson gson = new Gson();
                                JSONObject result = json.getJSONObject("result");
                                JSONArray elecList1 = result.getJSONArray("elecList");
                                for (int i = 0; i < elecList1.length(); i++) {
                                    String performance = elecList1.optString(i);
                                    elecList.add(performance);
                                }
                                JSONArray limitList1 = result.getJSONArray("limitList");
                                for (int i = 0; i < limitList1.length(); i++) {
                                    String performance = limitList1.optString(i);
                                    limitList.add(performance);
                                }
                                // The chart is rebuilt from scratch because initCombData reads
                                // elecList, limitList and days at build time.
                                initCombChart(my_combined_chart);
                                zd.setText(result.optString("max"));
                                zdsj.setText(result.optString("maxDt"));
                                zx.setText(result.optString("min"));
                                zxsj.setText(result.optString("minDt"));

                            }else {
                                Log.e("jia","cache="+isFromCache);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            L.errorLog("解析错误！");
                        }

                    }
                }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQuery();
    }

    /**
     * Fills the marker text for the touched bar or point. It looks up both lists by x index, which
     * is the day number minus one.
     */
    private void addlineClickListener(CombinedChart myLinechart) {
        myLinechart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                String str1 = "-kWh";
                String str2 = "-kWh";
                // Any missing, short or null entry keeps the "-kWh" placeholder instead of
                // throwing.
                if (elecList != null && elecList.size() > e.getXIndex() && elecList.get(e.getXIndex()) != null) {
                    str1 = elecList.get(e.getXIndex()) + "kWh";
                }
                if (limitList != null && limitList.size() > e.getXIndex() && limitList.get(e.getXIndex()) != null) {
                    str2 = limitList.get(e.getXIndex()) + "kWh";
                }

                // For x index 4 the tip begins with "5日", followed by the limit value and the
                // actual usage on separate lines.
                String[] str = {e.getXIndex() + 1 + "日",
                        "\n限产电量定值:" + str2,
                        "\n实际用电量:" + str1,
                };
                String tip = str[0] + str[1] +  str[2];
                mv.setDate(tip);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Configures the chart's look, its touch and gesture listeners and the marker, then calls
     * clear and builds new data. It runs again after every successful fetch.
     */
    private void initCombChart(CombinedChart mCombined) {
        //自定义气泡显示
        addlineClickListener(mCombined);
        mCombined.setDescription("");
        mCombined.setDescription("");
        mCombined.setPinchZoom(false);
        mCombined.setDrawBarShadow(false);
        mCombined.setNoDataTextDescription("暂无数据..");
        mCombined.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        mCombined.setDrawGridBackground(false);
        mCombined.setDrawBorders(true);
        mCombined.getAxisLeft().enableGridDashedLine(10f, 10f, 0);
        mCombined.getAxisRight().enableGridDashedLine(10f, 10f, 0);
        mCombined.getXAxis().enableGridDashedLine(10f, 10f, 0);
        mCombined.getXAxis().setAxisLineColor(getResources().getColor(R.color.pointpower5));
        mCombined.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mCombined.getXAxis().setDrawGridLines(false);
        mCombined.setMarkerView(mv);
        // Picks the marker layout from where the finger lands. With windowWidth 1080 the center
        // band runs from 510 to 570: x = 500 gives type 0, x = 520 gives 1 and x = 600 gives 2.
        // Exactly 510 or 570 matches no branch and keeps the previous type.
        mCombined.setOnTouchListener(new View.OnTouchListener() {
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
                // Returning false lets the chart still handle the touch for highlight, drag and
                // zoom.
                return false;
            }
        });
        YAxis leftAxis = mCombined.getAxisLeft();
        //Y轴好像是按从低到高排序的，这里设置的是距顶部的距离
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.pointpower5));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        YAxis rightAxis = mCombined.getAxisRight();
        rightAxis.setSpaceTop(15f);
        Legend mLegend = mCombined.getLegend(); //设置比例图标示，就是那个一组y的value的
        mLegend.setEnabled(false);
        mCombined.getAxisRight().setEnabled(false);
        //不允许Y轴方向可以缩放
        mCombined.setScaleYEnabled(false);
        // Drops the old data before the new set is built, so a month switch does not keep bars
        // from the previous month.
        mCombined.clear();
        mCombined.setOnChartGestureListener(new OnChartGestureListener() {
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

            // Any zoom shows the reset button, whose click handler undoes the zoom.
            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                line_fanhui.setVisibility(View.VISIBLE);
                line_fanhui.getBackground().setAlpha(200);

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });
        CommonMethod.initChart(mCombined);
        mCombined.animateXY(500, 500);
        mCombined.getAxisRight().setEnabled(false);
        initCombData(mCombined);
    }

    /**
     * Builds bars from elecList and the limit line from limitList over a day axis labelled
     * 1..days.
     */
    private void initCombData(CombinedChart mCombined) {
        mCombined.resetTracking();
        /** X轴设定 */
        List<String> xAxis = new ArrayList<String>();
        // Holds one color per bar, starting with the normal color, and later recolors the bars
        // that go over their limit.
        int[] aaa = new int[days];
        for (int aa = 0; aa < days; aa++) {
            aaa[aa] = R.color.pointpower5;
            xAxis.add(aa + 1 + "");
        }

        // With no data at all the left axis is fixed to 0..3 so the empty chart still has a scale;
        // otherwise the range is set automatically.
        if (limitList.size() == 0 && elecList.size() == 0) {
            mCombined.getAxisLeft().setAxisMaxValue(3f);
            mCombined.getAxisLeft().setAxisMinValue(0f);

        } else {
            mCombined.getAxisLeft().resetAxisMaxValue();
            mCombined.getAxisLeft().resetAxisMinValue();
        }

        CombinedData mCombinedData = new CombinedData(xAxis);
        BarData mBarData = new BarData();
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        int n = -1;
        // Stops at whichever is smaller, elecList.size() or days, so extra entries past the
        // month's end are ignored.
        for (int j = 0; j < (elecList.size() > days ? days : elecList.size()); j++) {
            if (elecList != null && elecList.size() > j && elecList.get(j) != null && !elecList.get(j).equals("-")) {
                Float f = Float.valueOf(elecList.get(j));
                yVals1.add(new BarEntry(f, j));
                // n counts only the bars actually added, so aaa[n] lines up with the position of
                // the bar in yVals1 rather than with the day index j.
                n++;
                if (limitList != null && limitList.size() > j && limitList.get(j) != null && !limitList.get(j).equals("-")) {
                    Float f1 = Float.valueOf(limitList.get(j));
                    // Example: elecList ["-","12","8"] and limitList ["10","10","10"]. Day 1 is
                    // skipped, day 2 becomes bar n=0 and gets the over-limit color since 12 > 10,
                    // and day 3 becomes bar n=1 and keeps the normal color.
                    if (f > f1) {
                        aaa[n] = R.color.pointpowerlimt;
                    }
                }
            }
        }
        BarDataSet barDataSet1 = new BarDataSet(yVals1, "");
        //    最后把数据都设置到CombinedData中即可，BarData的添加方法是  mCombinedData.setData(mBarData)，LineData的添加方法是mCombinedData.setData(mLineData)，
        barDataSet1.setColors(aaa, this);
        barDataSet1.setDrawValues(false);
        mBarData.addDataSet(barDataSet1);
        mCombinedData.setData(mBarData);

        LineData mLineData = new LineData();
        // The limit line is built from limitList in the red color resource and added to the same
        // combined data as the bars.
        CommonMethod.initChartDate(context, mLineData, limitList, R.color.pointred);
        mCombinedData.setData(mLineData);
        mCombined.setData(mCombinedData);
        // Redraws the chart now that both data sets are attached.
        mCombined.invalidate();
    }
}
