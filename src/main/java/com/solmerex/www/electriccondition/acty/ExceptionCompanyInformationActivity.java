/*
 * Shows the abnormal power data for one company: it reads a CompExceptionInfo passed in the
 * starting intent, shows its name and address, and picks a query date. That date and the company's
 * ids are posted to the server, and a successful reply is parsed into exceptionInfo. initLineChart
 * and initTopLineData2 then draw the measured curve, a threshold curve and shaded marked areas.
 * initTabByHttp builds one tab per group, and each tab swaps the adapter of the bottom list. The
 * reply fields xList, yList, yuList and exceptionInfo are shared state: the chart code writes them
 * and the marker listener reads them by point index.
 */
package com.solmerex.www.electriccondition.acty;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.ToolsCommonMethod;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;
import com.solmerex.www.electriccondition.adapter.ExceptionCompanyInfoAdapter;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.CompExceptionInfo;
import com.solmerex.www.electriccondition.entity.ECZhiExceptionGroup;
import com.solmerex.www.electriccondition.entity.ECZhiExceptionInfo;
import com.solmerex.www.electriccondition.entity.ECZhiExceptionSon;
import com.solmerex.www.electriccondition.entity.MarkArea;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.electriccondition.view.ECTimePickDialog;
import com.solmerex.www.hbydjc.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业具体信息
 */

public class ExceptionCompanyInformationActivity extends ECBaseActivity {
    /**
     * Label and value views; e_name and e_address hold the company data and are colored as
     * read-only values.
     */
    private TextView t_name, t_address, t_time, tv_time, e_name, e_address, t_form_title1, t_chart_unit1;
    private ListView list_bottom;
    private LinearLayout linear_chart1,linear_tab,linear_main;
    private LineChart top_line_chart;
    private MyMarkerView mv;
    private View line_1, line_2;
    private Button b_query,line_fanhui;
    /**
     * Company record from the intent; it supplies the ids sent in every request and the happen
     * time used as the default date.
     */
    private CompExceptionInfo compInfo;
    /**
     * Parsed server reply; it stays null until a query returns state "1", and the chart, marker
     * and tab code all read it.
     */
    private ECZhiExceptionInfo exceptionInfo;
    /**
     * Date chosen by the user; its year, month and day are written into tv_time, and that text is
     * what the request sends.
     */
    private TimeData time_begin = new TimeData();
    ECTimePickDialog timePickDialog; // 年月日弹窗dialog
    /**
     * Checked on each chart rebuild to decide whether to play the XY animation.
     */
    private boolean isanim = true;  // 曲线是否需要动画

    /**
     * Point labels from the reply; index i of xList, yList and yuList all refer to the same chart
     * point, which the marker listener relies on.
     */
    private List<String> xList = new ArrayList<String>();
    private List<String> yList = new ArrayList<String>();
    /**
     * Threshold strings, cleared and refilled on every chart rebuild.
     */
    List<String> yuList = new ArrayList<String>(); // 阀值
    /**
     * Selected and unselected tab text colors, taken from ColorConfig by the theme index in
     * initColor.
     */
    private int tab_s,tab_n;
    /**
     * Tab views kept in the same order as the group list, so position j always maps to group j.
     */
    private List<TextView> tabList = new ArrayList<TextView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initAll, because the view lookups need it.
        setContentView(R.layout.activity_exception_company_information);
        this.initAll();
    }

    @Override
    public void initViewData() {

    }


    @Override
    public void initView() {
        t_name = V.f(this, R.id.t_name);
        line_1 = V.f(this, R.id.line_1);
        line_2 = V.f(this, R.id.line_2);
        t_address = V.f(this, R.id.t_address);
        t_time = V.f(this, R.id.t_time);
        tv_time = V.f(this, R.id.tv_time);
        e_name = V.f(this, R.id.e_name);
        e_address = V.f(this, R.id.e_address);
        line_1 = V.f(this, R.id.line_1);
        b_query = V.f(this, R.id.b_query);

        linear_tab = V.f(this, R.id.linear_tab);
        line_fanhui = V.f(this,R.id.line_fanhui);

        linear_main = V.f(this,R.id.linear_main);

        list_bottom = V.f(this,R.id.list_bottom);

        linear_chart1 = V.f(this, R.id.linear_chart1);
        t_form_title1 = V.f(this, R.id.t_form_title1);
        t_chart_unit1 = V.f(this, R.id.t_chart_unit1);

        top_line_chart = V.f(this, R.id.top_line_chart);
        // One marker instance is reused for every selection; the value-selected listener sets its
        // text.
        mv = new MyMarkerView(context, R.layout.ec_marker_view_new);
        // Attached once here rather than on each rebuild, so repeated queries do not stack
        // listeners.
        addlineClickListener(top_line_chart);

        this.initColor();
    }

    public void initColor() {
        // The theme index selects one entry from each of ColorConfig's parallel arrays.
        int color = ColorUtil.getColor(this);
        linear_main.setBackgroundColor(ColorConfig.BG_COLOR[color]);
        t_time.setTextColor(ColorConfig.TEXT[color]);
        tv_time.setTextColor(ColorConfig.VALUE[color]);
        t_name.setTextColor(ColorConfig.TEXT[color]);
        t_address.setTextColor(ColorConfig.TEXT[color]);
        e_name.setTextColor(ColorConfig.CANT_EDIT_VALUE[color]);
        e_address.setTextColor(ColorConfig.CANT_EDIT_VALUE[color]);
        line_1.setBackgroundColor(ColorConfig.LINE_COLOR[color]);
        line_2.setBackgroundColor(ColorConfig.LINE_COLOR[color]);
        linear_chart1.setBackgroundResource(ColorConfig.HOME_ROUND_BG[color]);
        t_form_title1.setTextColor(ColorConfig.HOME_FORM_TITLE[color]);
        t_chart_unit1.setTextColor(ColorConfig.HOME_FORM_UNIT[color]);

        // Stored for later, because the tabs are only built after the reply arrives.
        tab_s = ColorConfig.GRID_S[color];
        tab_n = ColorConfig.GRID_N[color];
    }


    @Override
    public void initData() {
        // The starting intent must carry a CompExceptionInfo under "bean"; if the intent has no
        // extras, getExtras returns null and this line throws.
        this.compInfo = (CompExceptionInfo) this.getIntent().getExtras().getSerializable("bean");
        e_name.setText(compInfo.getCompanyName());
        e_address.setText(compInfo.getCompanyAddress());

        // Must run before getDataHttp, because the request reads the date from tv_time's text.
        initTimeDate();
        getDataHttp();
    }

    public void initTimeDate() {
        Calendar cal = Calendar.getInstance();
        // When present, the text before the first space is split on dashes to give year, month and
        // day, in that order.
        String happenTime = compInfo.getHappenTime();

        String year = "" + cal.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added; hour and minute always come from the
        // current clock, even when happenTime supplies the date.
        String month = "" + (cal.get(Calendar.MONTH) + 1);
        String day = "" + cal.get(Calendar.DATE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        int sec = cal.get(Calendar.SECOND);

        // If happenTime has fewer than three dash-separated parts, the index error is caught and
        // every field is overwritten with today's values, so a partly set date never remains.
        try {
            if (happenTime != null && happenTime.length() > 0) {
                String[] dateArr = happenTime.split(" ")[0].split("-");
                time_begin.setYear("" + dateArr[0]);
                time_begin.setMonth("" + dateArr[1]);
                time_begin.setDay("" + dateArr[2]);
                time_begin.setHour("" + hour);
                time_begin.setMin("" + min);
            } else {
                time_begin.setYear("" + year);
                time_begin.setMonth("" + month);
                time_begin.setDay("" + day);
                time_begin.setHour("" + hour);
                time_begin.setMin("" + min);
            }
        } catch (Exception e) {
            time_begin.setYear("" + year);
            time_begin.setMonth("" + month);
            time_begin.setDay("" + day);
            time_begin.setHour("" + hour);
            time_begin.setMin("" + min);
        }

        // Fallback month and day are not zero-padded, so a March date shows "3", while parts taken
        // from happenTime are kept exactly as given.
        tv_time.setText(time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay());

        timePickDialog = new ECTimePickDialog(this, R.style.MyDialog, true, false, scaleWidth, scaleHeight);
    }

    /**
     * 事件监听器
     */
    @Override
    public void initEvent() {
        // Both views route to onClick below, which tells them apart by id.
        tv_time.setOnClickListener(this);
        b_query.setOnClickListener(this);

        // initLineChart later sets a new listener on the same button, which replaces this one;
        // both reset the same chart.
        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls back to the first point and then undoes any zoom; the button hides
                // because there is nothing left to reset.
                top_line_chart.moveViewToX(0);
                top_line_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_query:
                // Re-queries with whatever date tv_time shows now.
                this.getDataHttp();
                break;
            case R.id.tv_time:
                timePickDialog.show();
                // The stored fields are strings, so each one is parsed to seed the dialog with the
                // current choice.
                timePickDialog.setDate(Integer.valueOf(time_begin.getYear()),
                        Integer.valueOf(time_begin.getMonth()),
                        Integer.valueOf(time_begin.getDay()),
                        Integer.valueOf(time_begin.getHour()),
                        Integer.valueOf(time_begin.getMin()));
                // Registered each time the dialog opens, replacing the previous listener.
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        time_begin.setYear(timePickDialog.getYear());
                        time_begin.setMonth(timePickDialog.getMonth());
                        time_begin.setDay(timePickDialog.getDay());
                        time_begin.setHour(timePickDialog.getHour());
                        time_begin.setMin(timePickDialog.getMin());

                        // The picked date is saved under "crvsdt" and shown, but no data is
                        // fetched until the query button is pressed.
                        String time = time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay();
                        userSPF.edit().putString("crvsdt", time).commit();
                        tv_time.setText(time);
                        timePickDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * 请求数据
     */
    private void getDataHttp() {
        // The builder takes a parameter supplier, loading and toast flags and the callbacks, and
        // toQuery starts the request.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("modal", "hbDataServiceNew");
                params.put("action", "getTfAbnormalDetail");
                params.put("mfId", compInfo.getMfId());
                params.put("tfId", compInfo.getTfId());
                // Midnight is appended, so the request asks for the day shown in tv_time.
                params.put("time", tv_time.getText().toString()+" 00:00:00");
                return params;
            }
        }).setNeedToast(true).setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isSingleOrMult) {
                        Log.e("jia", "getMfExceptionDetail=" + result);
                        try {
                            JSONObject jb = new JSONObject(result);
                            // Only state "1" is handled and any other state is ignored silently; a
                            // missing "state" key throws JSONException, which is caught below.
                            if (jb.get("state").toString().equals("1")) {
                                JSONObject resultjb = jb.getJSONObject("result");
                                exceptionInfo = gson.fromJson(resultjb.toString(), ECZhiExceptionInfo.class);
                                t_form_title1.setText(exceptionInfo.getMfData().getName());
                                // The chart is drawn before the tabs are built, and drawing it
                                // replaces xList and yList with the new reply.
                                initLineChart(top_line_chart);
                                initTabByHttp();
                                System.out.println("");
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

    private void addlineClickListener(LineChart lineChart) {
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                DecimalFormat format = new DecimalFormat("###.0");
                String y2 = "-";
                String y3 = "-";
                // Each guard leaves "-" when the point index is beyond the list or the entry is
                // null.
                if (yList != null && yList.size() > entry.getXIndex() && yList.get(entry.getXIndex()) != null) {
                    y2 = "" + yList.get(entry.getXIndex());
                }
                if (yuList != null && yuList.size() > entry.getXIndex() && yuList.get(entry.getXIndex()) != null) {
                    y3 = "" + yuList.get(entry.getXIndex());
                }
                // For example, at index 3 with yList[3] = "12.5" and an empty yuList, the marker
                // shows the label, then "name:12.5kW", then "阈值:-kW".
                String date = xList.get(entry.getXIndex()) + "\n" + exceptionInfo.getMfData().getName() + ":" + y2 + "kW" + "\n阈值:" + y3 + "kW";

                mv.setDate(date);
                // The text is set first, so refreshContent draws the marker with it.
                mv.refreshContent(entry, highlight);
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    /**
     * 初始化曲线
     *
     * @param chart
     */
    private void initLineChart(final LineChart chart) {
        chart.setDescription("");
        chart.setNoDataTextDescription("暂无数据..");
        chart.setBackgroundColor(getResources().getColor(R.color.transparent));     //设置chart图标背景颜色
        chart.setGridBackgroundColor(getResources().getColor(R.color.transparent)); //设置网格背景颜色，必须先使setDrawGridBackground（）为true。
        chart.setDrawGridBackground(false); //是否显示网格背景
        chart.setDrawBorders(true); //是否在折线图上添加边框
        // Forces exactly four evenly spaced labels on each axis.
        chart.getAxisLeft().setLabelCount(4, true);
        chart.getAxisRight().setLabelCount(4, true);
        chart.setBorderColor(R.color.grayLine);
        // Clears any fixed range left by an earlier draw; initTopLineData2 then sets a new
        // maximum.
        chart.getAxisLeft().resetAxisMinValue();
        chart.getAxisLeft().resetAxisMaxValue();
        chart.getAxisLeft().setDrawAxisLine(false);
        chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // Truncates the label toward zero, so 12.9 shows as "12".
                return String.valueOf((int) value);
            }
        });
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
                // Zooming reveals the reset button, with its background at alpha 200 out of 255.
                line_fanhui.setVisibility(View.VISIBLE);
                line_fanhui.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
            }
        });
        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chart.moveViewToX(0);
                chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });
        chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        chart.getAxisLeft().setAxisLineColor(R.color.grayLine);
        chart.getAxisLeft().setGridColor(R.color.grayLine);
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisRight().setDrawGridLines(true);
        chart.getXAxis().setDrawAxisLine(true);
        chart.getXAxis().setDrawGridLines(true);
        chart.getXAxis().setGridColor(R.color.grayLine);
        chart.setTouchEnabled(true); //设置是否可以触摸
        chart.setDragEnabled(true);  //是否可以拖拽
        chart.setScaleEnabled(true); //是否可以缩放
        // Only horizontal zoom is allowed, so the Y range stays as computed.
        chart.setScaleYEnabled(false);
        chart.setPinchZoom(false);
        chart.getLegend().setEnabled(false);// 隐藏底部图例
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        ToolsCommonMethod.initChart(chart);


        // Removes the previous data before the new data is loaded.
        chart.clear();// 清除数据

        if (isanim) {
            chart.animateXY(500, 500);
        }

        // 提示框
        chart.setMarkerView(mv);

        // 监听提示框点击位置，显示在点击位置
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

        // The data is loaded last, after all chart setup is done.
        initTopLineData2(chart);
    }

    /**
     * 显示曲线图
     *
     */
    private void initTopLineData2(LineChart chart) {

        // These become the reply's own lists, replacing the earlier ones for the marker listener
        // as well.
        xList = exceptionInfo.getMfData().getxAxis();
        yList = exceptionInfo.getMfData().getyAxis();

        // 阀值显示
        yuList.clear();

        chart.resetTracking();
        chart.getAxisLeft().resetAxisMaxValue();
        chart.getAxisLeft().resetAxisMinValue();

        ArrayList<LineDataSet> lineDataSetList = new ArrayList<>();

        // Ends as the last threshold value that parses, not the largest; entries that fail to
        // parse keep the previous value.
        float yuTopValue = 0;
        // 曲线阀值
        if (exceptionInfo.getMfData().getThresholdTopLimitList() != null && exceptionInfo.getMfData().getThresholdTopLimitList().size() != 0) {
            for (int i = 0; i < exceptionInfo.getMfData().getThresholdTopLimitList().size(); i++) {
                yuList.add(exceptionInfo.getMfData().getThresholdTopLimitList().get(i));
                try {
                    yuTopValue = Float.parseFloat(exceptionInfo.getMfData().getThresholdTopLimitList().get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // The threshold values go to initChartDate2 before the measured values do.
            CommonMethod.initChartDate2(this, lineDataSetList, yuList, Color.parseColor("#d53a35"));
        }

        // 算出曲线的最大值
        float dataTopValue = 0;
        for (int i = 0; i < yList.size(); i++) {
            try {
                float value = Float.parseFloat(yList.get(i));
                if (value > dataTopValue) {
                    dataTopValue = value;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 设置YAxis的最大值
        if (dataTopValue > yuTopValue) {
            yuTopValue = dataTopValue + dataTopValue / 5;
        }
        chart.getAxisLeft().setAxisMaxValue(yuTopValue);

        CommonMethod.initChartDate2(this, lineDataSetList, yList, Color.parseColor("#d53a35"));
        // The x labels and all data sets built so far make up the chart data.
        LineData lineData = new LineData(xList, lineDataSetList);

        /** 申请异常数据 **/
        List<String> yApplyList = new ArrayList<String>();
        for (int i = 0; i < xList.size(); i++) { //赋空值
            yApplyList.add("-");
        }
        // The labels and area bounds are expected in this "MM-dd HH:mm" form for the date
        // comparison below.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        // Each marked area is a list whose first two items hold its start and end labels; fewer
        // than two items throws here.
        for (int i = 0; i < exceptionInfo.getMfData().getMarkAreaList().size(); i++) {
            List<MarkArea> markAreaList = exceptionInfo.getMfData().getMarkAreaList().get(i);
            String oneStr = markAreaList.get(0).getxAxis();
            String twoStr = markAreaList.get(1).getxAxis();
            boolean isOneDateBefore = false;
            try {
                // Only for the first area: if its start is earlier than the first label, the start
                // never appears in xList, so shading begins at index 0. A parse failure leaves the
                // flag false.
                if (i == 0) {
                    Date date0 = mSimpleDateFormat.parse(xList.get(0));
                    Date date1 = mSimpleDateFormat.parse(oneStr);
                    isOneDateBefore = date1.before(date0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 给申请异常阴影的时间点赋值yuTopValue
            for (int dateIndex = 0; dateIndex < xList.size(); dateIndex++) {
                if (xList.get(dateIndex).equals(oneStr)) {
                    isOneDateBefore = true;
                }
                if(isOneDateBefore) {
                    yApplyList.set(dateIndex, ""+yuTopValue); // 赋值申请数据
                }
                if (xList.get(dateIndex).equals(twoStr)) {
                    isOneDateBefore = false;
                }
            }

        }
        // The shading series uses a translucent fill color and a solid line color.
        CommonMethod.initChartDate2Shadow(context, lineData, yApplyList,
                Color.parseColor("#55d53a35"), Color.parseColor("#d53a35"));


        // invalidate forces a redraw with the new data.
        chart.setData(lineData);
        chart.invalidate();
    }

    public void initTabByHttp(){
        // The old tabs are cleared, so a repeated query does not duplicate them.
        linear_tab.removeAllViews();
        tabList.clear();
        // Gives each tab 15 dp of padding on the left and right.
        int pa_dp = ContentData.dip2px(this, 15);

        ContentData.dip2px(this, 14);

        for(int i=0;i<exceptionInfo.getTfGroupList().size();i++){
            // Copied into a final variable so the click listener can capture it.
            final int index = i;
            ECZhiExceptionGroup group = exceptionInfo.getTfGroupList().get(i);
            TextView textTab = new TextView(this);
            textTab.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textTab.setPadding(pa_dp, 0, pa_dp, 0);
            textTab.setGravity(Gravity.CENTER);
            textTab.setText(group.getGroupName());
            textTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            // The first tab starts out selected and its list is shown; if there are no groups, no
            // tabs are made and the list keeps its previous adapter.
            if(i == 0){
                textTab.setTextColor(tab_s);
                List<ECZhiExceptionSon> sonList = exceptionInfo.getTfGroupList().get(0).getTfList();
                ExceptionCompanyInfoAdapter adapter = new ExceptionCompanyInfoAdapter(this, sonList);
                list_bottom .setAdapter(adapter);
            }else{
                textTab.setTextColor(tab_n);
            }

            textTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recolors every tab by comparing its position with the clicked index, then
                    // shows that group's list through a new adapter.
                    for(int j=0;j<tabList.size();j++){
                        if(j == index){
                            tabList.get(j).setTextColor(tab_s);
                        }else{
                            tabList.get(j).setTextColor(tab_n);
                        }
                    }

                    List<ECZhiExceptionSon> sonList = exceptionInfo.getTfGroupList().get(index).getTfList();
                    ExceptionCompanyInfoAdapter adapter = new ExceptionCompanyInfoAdapter(ExceptionCompanyInformationActivity.this, sonList);
                    list_bottom .setAdapter(adapter);

                }
            });

            // Added to the layout and to tabList in the same order, keeping the position-to-group
            // mapping.
            linear_tab.addView(textTab);
            tabList.add(textTab);
        }
    }

}
