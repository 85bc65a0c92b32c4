/*
 * Shows one enterprise's power-use curves for a chosen day on a line chart. The id and name come
 * from the launching intent. getPowerList sends the id and the current dayStr to the server and
 * parses a successful reply into bean. initLineChart then configures top_line_chart and hands off
 * to initTopLineData, which plots today, yesterday and the stop-production threshold over 96
 * quarter-hour labels. The date picker and pull-to-refresh both rerun the same request, and
 * tapping a point builds marker text from bean and xtVals at that index, so a load must have
 * filled both first.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.PowerCurveDuringEnterpriseTime.PowerCurveDuringEnterpriseTimeActivity;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.CleanLoad;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.entity.maintence.CmpElectCurveBean;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.util.ToolsCommonMethod;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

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
 * 企业用电数据
 */
public class BusinessElectricalActivity extends BaseActivity {

    /** 日期 */
    private TextView t_date, t_point;
    /**
     * initLineChart compares its argument with these references to pick a marker and a reset
     * button: top_line_chart pairs with mv and line_fanhui, and top_line_chart2 pairs with mv2 and
     * line_fanhui2.
     */
    private LineChart top_line_chart, top_line_chart2;
    /** 站点、日期等选择入口 */
    private LinearLayout linear_station, linear_choose, linear_date;
    /** 下拉刷新 */
    private PtrClassicFrameLayout swipe_refresh_layout;

    private List<CleanLoad> dayPowerList = new ArrayList<>();
    /**
     * powerList is static, so it is one list shared by every instance of this activity and by any
     * class that reads it; getListByStatus makes it refer to this instance's dayPowerList.
     */
    public static List<CleanLoad> powerList = new ArrayList<>();

    /**
     * Read by initLineChart; while true, every reload plays a 500 ms XY animation after the chart
     * is cleared.
     */
    private boolean  isanim = true;
    /**
     * Rebuilt by initTopLineData on each load; the selection listener reads the label at the
     * chosen entry's index, so both rely on the same 96-slot indexing.
     */
    private ArrayList<String> xtVals;
    private ArrayList<String> ytVals;
    /**
     * Markers for the two charts; each one's markerType is set from the touch position before a
     * selection refreshes its text.
     */
    private MyMarkerView mv,mv2;
    private Button line_fanhui, line_fanhui2;

    //曲线图类型，为0时左侧Y轴固定为0~1
    private int type;

    //选择日期
    private String dayStr, yearStr, monthStr;
    /**
     * Sent as the "id" request parameter and passed to the detail screen; onCreate replaces this
     * default with the intent extra, which is null when the extra is absent.
     */
    private String id = "-1";
    private String name = "";
    /**
     * Holds the selected year, month and day as strings; initDefaultTime seeds it with today and
     * the picker's OK handler overwrites it, while timeMonth keeps only year and month.
     */
    private TimeData timeDay;
    private TimeData timeMonth;
    //企业用电数据
    private CmpElectCurveBean bean;
    /**
     * Set in initView from a stored preference, false when the key is missing.
     */
    private boolean isLampBlackScene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_electrical);
        CommonTitleBar barTitle = V.f(this, R.id.title_bar);

        initAll();

        Intent intent = getIntent();
        if (intent != null) {
            name = intent.getStringExtra("name");
            id = intent.getStringExtra("id");
        }

        // With name "A" the title becomes "A•用电数据"; without a name extra the prefix is empty and
        // only "用电数据" shows.
        String title = name == null ? "" : name + "•";
        barTitle.setTitleText(title + "用电数据");
        // The detail screen gets the same id and the dayStr currently shown, so it opens on the
        // last picked date; its name extra is the "company" value from userSPF, empty if unset.
        barTitle.setRight2("详细信息",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusinessElectricalActivity.this, PowerCurveDuringEnterpriseTimeActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("name", userSPF.getString("company", ""));
                intent.putExtra("dayStr",dayStr);
                startActivity(intent);
            }
        });
        // Runs after id is read from the intent, because the request sends id as a parameter.
        getPowerList();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void initView() {

        t_date = V.f(this, R.id.t_date);
        t_point = V.f(this, R.id.t_point);
        linear_date = V.f(this, R.id.linear_date);
        linear_choose = V.f(this, R.id.linear_choose);
        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        linear_station = V.f(this, R.id.linear_station);
        top_line_chart = V.f(this, R.id.top_line_chart);
        top_line_chart2 = V.f(this, R.id.top_line_chart2);
        line_fanhui = V.f(this, R.id.line_fanhui);
        line_fanhui2 = V.f(this, R.id.line_fanhui2);

        TextView tvProduction = V.f(this,R.id.produce_pollution_electric);
        TextView tvManagement = V.f(this,R.id.manage_pollution_electric);
        TextView dataDescribe = V.f(this,R.id.textView2);
        isLampBlackScene = ((BaseActivity) context).isLampBlackSceneSPF.getBoolean("isLampBlackScene", false);
        tvProduction.setText("上日用电数据");
        tvManagement.setText("企业停产阈值");
        dataDescribe.setText(SystemConfiguration.BusinessElectrical_3());

        // initLineChart reads this field as this.type, not its own parameter of the same name, so
        // this value picks the left-axis branch on every load.
        type = 0;
        initDefaultTime();
    }
    /**
     * Calendar.MONTH is zero-based, hence the +1; month and day go through addZero before being
     * stored as strings.
     */
    private void initDefaultTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        timeDay = new TimeData();
        timeDay.setYear(year + "");
        timeDay.setMonth(CommonMethod.addZero(month + ""));
        timeDay.setDay(CommonMethod.addZero(day + ""));

        timeMonth = new TimeData();
        timeMonth.setYear(year + "");
        timeMonth.setMonth(CommonMethod.addZero(month + ""));
    }
    @Override
    public void initData() {

        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));
        Date dateDay = c.getTime();
        // Formats today as zero-padded year-month-day; this string is both the "dt" request value
        // and what chooseDate splits on "-" into three integers.
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        dayStr = df1.format(dateDay);

        t_date.setText(dayStr);

        mv = new MyMarkerView(context, R.layout.custom_marker_view);
        mv2 = new MyMarkerView(context,R.layout.custom_marker_view);
        // Only top_line_chart gets a selection listener, and it writes into mv, the marker that
        // chart uses.
        top_line_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                DecimalFormat fnum = new DecimalFormat("###.0");

                String str = "";
                String today = "-";
                // Each series is read at the entry's x index and shown as "-" when its list is
                // null, too short for the index, or holds null there, so gaps in the server data
                // don't throw.
                if (bean.getToday() != null && bean.getToday().size() > e.getXIndex() && bean.getToday().get(e.getXIndex()) != null) {
                    today = "" + bean.getToday().get(e.getXIndex());
                }
                String yester = "-";
                if (bean.getYesterday() != null && bean.getYesterday().size() > e.getXIndex() && bean.getYesterday().get(e.getXIndex()) != null) {
                    yester = "" + bean.getYesterday().get(e.getXIndex());
                }
                String day = "-";
                if (bean.getDayLimit() != null && bean.getDayLimit().size() > e.getXIndex() && bean.getDayLimit().get(e.getXIndex()) != null) {
                    day = "" + bean.getDayLimit().get(e.getXIndex());
                }
                // Index 53 is hour 13, quarter 1, so the text starts with "13:15", followed by the
                // three kW readings for that slot.
                str = xtVals.get(e.getXIndex()) + "\n当日用电数据:" + today +
                        "kW\n上日用电数据：" + yester + "kW\n企业停产阈值：" + day + "kW";
                // The text is set before refreshContent so the marker draws this entry's values.
                mv.setDate(str);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }
    @Override
    public void initViewData() {

    }
    @Override
    public void initEvent() {

        linear_station.setOnClickListener(this);
        linear_date.setOnClickListener(this);
        linear_choose.setOnClickListener(this);
        // Horizontal drags, such as panning the zoomed chart, are not taken as a pull.
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads the date already chosen; dayStr itself is not changed here.
                t_date.setText(dayStr);
                getPowerList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed at any scroll position.
                return true;
            }
        });

    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The intent is only started in the station branch; the date branch opens the picker
        // instead.
        switch (v.getId()) {
            case R.id.linear_station:
                intent.setClass(BusinessElectricalActivity.this, ChooseModeActivity.class);
                intent.putExtra("status", 6);
                startActivity(intent);
                break;
            case R.id.linear_date:
                chooseDate();
                break;
        }
    }
    public void chooseDate() {
        final TimePickDialog timePickDialog = new TimePickDialog
                (context, R.style.MyDialog, true, true, true,scaleWidth,scaleHeight, "选择日期");
        timePickDialog.show();
        try {
            // A value like Y-MM-DD splits into three parts parsed with Integer.valueOf, so leading
            // zeros are dropped; a null dayStr or a non-numeric part throws and lands in the
            // catch.
            String[] d = dayStr.split("-");
            timePickDialog.setDate(Integer.valueOf(d[0]), Integer.valueOf(d[1]), Integer.valueOf(d[2]));
        } catch (Exception e) {
            Date d = new Date();
            // The fallback presets the dialog from a new Date's deprecated getters instead of
            // dayStr.
            timePickDialog.setDate(d.getYear(), d.getMonth(), d.getDay());
        }
        timePickDialog.setOKOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeData time = new TimeData();
                time.setYear(timePickDialog.getYear());
                time.setMonth(timePickDialog.getMonth());
                time.setDay(timePickDialog.getDay());
                // Joined from the dialog's strings with "-", so its padding is whatever the dialog
                // returns; it becomes the next "dt" value and the next picker preset.
                dayStr = timePickDialog.getYear() + "-" + timePickDialog.getMonth() + "-" + timePickDialog.getDay();
                timeDay.setYear(timePickDialog.getYear());
                timeDay.setMonth(timePickDialog.getMonth());
                timeDay.setDay(timePickDialog.getDay());

                t_date.setText(dayStr);
                // The reload starts before the dialog closes; the label and the request both use
                // the new dayStr.
                getPowerList();

                timePickDialog.dismiss();
            }
        });
    }
    //获取用电数据
    private void getPowerList() {
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        // getParam reads dayStr and id when it runs, not when getPowerList is
                        // called, so it sends whatever date was set last.
                        Map<String, String> mapParam = new HashMap<String, String>();
                        mapParam.put("modal", "hbPlusAdaptation2");
                        mapParam.put("action", "getCmpElectCurve");
                        mapParam.put("dt",dayStr);
                        mapParam.put("id", id);
                        return mapParam;
                    }
                }).setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {

                    @Override
                    public void success(String result, boolean flag) {
                        Log.e("jia", "getDevicePower="+result);

                        try {
                            JSONObject resultObj = new JSONObject(result);
                            // state is read as a string, so a numeric 1 and a string "1" both
                            // match; a missing key throws JSONException.
                            String stateStr = resultObj.get("state").toString();
                            if (stateStr.equals("1")) {
                                JSONObject retObj = resultObj.getJSONObject("result");

                                // bean is assigned before initLineChart, which reads its today,
                                // yesterday and dayLimit lists through initTopLineData when given
                                // type 1.
                                bean = gson.fromJson(retObj.toString(), CmpElectCurveBean.class);
                                initLineChart(top_line_chart, 1);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The header is completed only if a pull started this
                                        // load; loads from onCreate or the picker leave it alone.
                                        if (swipe_refresh_layout.isRefreshing()) {
                                            swipe_refresh_layout.refreshComplete();
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply still ends a pull so the header does not stay
                            // open; bean keeps its previous value.
                            if (swipe_refresh_layout.isRefreshing()) {
                                swipe_refresh_layout.refreshComplete();
                            }
                        }
                    }
                }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // The error path ends a pull the same way.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
            }
        }).toQuery();

    }
    public List<CleanLoad> getListByStatus() {
        // After this assignment both names refer to one list object, which is returned.
        powerList = dayPowerList;
        return powerList;
    }
    @Override
    public void finish() {
        super.finish();
    }
    /**
     * The type parameter selects which series initTopLineData builds, while this.type below is the
     * field; a chart is matched to its marker and reset button by reference.
     */
    private void initLineChart(LineChart mLineChart, int type) {
        mLineChart.setDescription("");
        mLineChart.setNoDataTextDescription("暂无数据..");

        //设置背景颜色
        mLineChart.setBackgroundColor(getResources().getColor(R.color.transparent));
        //设置网格背景颜色
        mLineChart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        //不绘制网格背景
        mLineChart.setDrawGridBackground(false);
        //绘制边框
        mLineChart.setDrawBorders(true);

        // Forcing 4 labels spreads them evenly between the axis minimum and maximum.
        mLineChart.getAxisLeft().setLabelCount(4, true);
        mLineChart.getAxisRight().setLabelCount(4, true);
        //设置边框颜色
        mLineChart.setBorderColor(R.color.grayLine);

        // With the field at 0 the left axis is pinned to 0..1; otherwise limits are automatic and
        // labels are cast to int, so 12.7 shows as "12".
        if (this.type == 0) {
            mLineChart.getAxisLeft().setAxisMaxValue(1);
            mLineChart.getAxisLeft().setAxisMinValue(0);
        } else {
            mLineChart.getAxisLeft().resetAxisMinValue();
            mLineChart.getAxisLeft().resetAxisMaxValue();

            mLineChart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {

                @Override
                public String getFormattedValue(float value, YAxis yAxis) {
                    return String.valueOf((int) value) + "";
                }
            });
        }
        if (mLineChart == top_line_chart) {
            mLineChart.setOnChartGestureListener(new OnChartGestureListener() {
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
                    // Any pinch zoom shows the reset button with its background at alpha 200 out
                    // of 255.
                    line_fanhui.setVisibility(View.VISIBLE);
                    Drawable mDrawable = line_fanhui.getBackground();
                    mDrawable.setAlpha(200);
                }

                @Override
                public void onChartTranslate(MotionEvent me, float dX, float dY) {

                }
            });
            //自定义类继承MarkerView
            mLineChart.setMarkerView(mv);
            mLineChart.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float evX = event.getX();
                    // With windowWidth 1080, x below 510 sets 0, between 510 and 570 sets 1, above
                    // 570 sets 2, and exactly 510 or 570 keeps the previous value.
                    if (evX < windowWidth / 2 - 30) {
                        mv.markerType = 0;
                    }
                    if (evX > windowWidth / 2 - 30 && evX < windowWidth / 2 + 30) {
                        mv.markerType = 1;
                    }
                    if (evX > windowWidth / 2 + 30) {
                        mv.markerType = 2;
                    }
                    // Returning false lets the chart still handle the touch for selection, drag
                    // and zoom.
                    return false;
                }
            });
            line_fanhui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scrolls back to the first x value and undoes the zoom, then hides the button
                    // until the next scale gesture.
                    mLineChart.moveViewToX(0);
                    mLineChart.fitScreen();
                    line_fanhui.setVisibility(View.GONE);
                }
            });
        } else {
            // Same wiring for any other chart, using mv2 and line_fanhui2.
            mLineChart.setOnChartGestureListener(new OnChartGestureListener() {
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
                    Drawable mDrawable = line_fanhui2.getBackground();
                    mDrawable.setAlpha(200);
                }

                @Override
                public void onChartTranslate(MotionEvent me, float dX, float dY) {

                }
            });
            //自定义类继承MarkerView
            mLineChart.setMarkerView(mv2);
            mLineChart.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float evX = event.getX();
                    if (evX < windowWidth / 2 - 30) {
                        mv2.markerType = 0;
                    }
                    if (evX > windowWidth / 2 - 30 && evX < windowWidth / 2 + 30) {
                        mv2.markerType = 1;
                    }
                    if (evX > windowWidth / 2 + 30) {
                        mv2.markerType = 2;
                    }
                    return false;
                }
            });
            line_fanhui2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLineChart.moveViewToX(0);
                    mLineChart.fitScreen();
                    line_fanhui2.setVisibility(View.GONE);
                }
            });
        }
        //左侧Y轴是否绘线
        mLineChart.getAxisLeft().setDrawAxisLine(true);
        //设置左侧Y轴的位置(内/外侧)
        mLineChart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        //设置Y轴左侧颜色
        mLineChart.getAxisLeft().setAxisLineColor(R.color.grayLine);
        mLineChart.getAxisLeft().setGridColor(R.color.grayLine);
        mLineChart.getAxisLeft().setDrawGridLines(true);

        //设置右坐标无效
        mLineChart.getAxisRight().setEnabled(false);
        // 设置右侧Y轴线
        mLineChart.getAxisRight().setDrawAxisLine(true);
        //设置右侧Y轴分割线
        mLineChart.getAxisRight().setDrawGridLines(true);

        //设置X轴线
        mLineChart.getXAxis().setDrawAxisLine(true);
        //设置X轴上的分割线显示
        mLineChart.getXAxis().setDrawGridLines(true);
        //设置X轴分割线颜色
        mLineChart.getXAxis().setGridColor(R.color.grayLine);
        //设置是否可以触摸
        mLineChart.setTouchEnabled(true);
        //设置是否可以拖拽
        mLineChart.setDragEnabled(true);
        //设置是否可以缩放
        mLineChart.setScaleEnabled(true);
        // 设置Y轴方向是否能缩放
        mLineChart.setScaleYEnabled(false);
        // 设置是否可以双指同时缩放X、Y轴
        mLineChart.setPinchZoom(false);
        // With the legend hidden, the three series are told apart only by colour and by the marker
        // text.
        mLineChart.getLegend().setEnabled(false);

        mLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        ToolsCommonMethod.initChart(mLineChart);
        // Clearing drops the old data before the animation; initTopLineData then installs the new
        // data.
        mLineChart.clear();
        if (isanim) {
            mLineChart.animateXY(500, 500);
        }
        initTopLineData(mLineChart,type);

    }

    private void initTopLineData(LineChart mLineChart, int type) {
        mLineChart.resetTracking();
        // Clearing the limits removes the 0..1 range set in initLineChart, so the left axis scales
        // to the data once setData runs.
        mLineChart.getAxisLeft().resetAxisMaxValue();
        mLineChart.getAxisLeft().resetAxisMinValue();

        ArrayList<LineDataSet> dataSets = new ArrayList<>();

        // Only type 1 passes the three lists to initChartDate, in the order today, yesterday,
        // threshold, each with its own colour; for other types dataSets stays empty.
        if (type == 1) {
            CommonMethod.initChartDate(context, dataSets, bean.getToday(), R.color.state_abnormal_text, false);
            CommonMethod.initChartDate(context, dataSets, bean.getYesterday(), R.color.blue_text1, false);
            CommonMethod.initChartDate(context, dataSets, bean.getDayLimit(), R.color.green, false);
        }
        xtVals = new ArrayList<>();
        ytVals = new ArrayList<>();

        xtVals.clear();
        ytVals.clear();
        xtVals.clear();
        String str = "";
        // 每15分钟一个X轴标签，共96个点
        for (int i = 0;i < 24;i++) {
            // The label index is hour*4+quarter, so i=13, j=2 lands at index 54 with "13:30";
            // hours are not zero-padded, giving "0:00" through "23:45".
            for (int j = 0; j < 4; j++) {
                switch (j) {
                    case 0:
                        str = i + ":" + "00";
                        break;
                    case 1:
                        str = i + ":" + "15";
                        break;
                    case 2:
                        str = i + ":" + "30";
                        break;
                    case 3:
                        str = i + ":" + "45";
                        break;
                }
                xtVals.add(str);
            }
        }

        // LineData pairs the 96 labels with the data sets; entries refer to labels by x index,
        // which is why the selection listener can reuse e.getXIndex() on xtVals.
        LineData data = new LineData(xtVals, dataSets);
        mLineChart.setData(data);
        // Redraws the chart with the new data.
        mLineChart.invalidate();
    }
}
