/*
 * Compares the power curves of two devices, each on its own chosen date, and shows them on two
 * identically built line charts. The portrait and landscape containers are switched by the screen
 * orientation. A device is picked in ChooseModeActivity, which hands back a ChooseBean through
 * EventBus. Each date is picked in its own TimePickDialog. QueryLoadData sends the ids, types and
 * dates from the fields to the server. A successful reply is stored in loadCompareBean, written to
 * the max/min labels and drawn as two lines over 96 quarter-hour slots. Tapping a point fills the
 * shared marker from loadCompareBean and xtVals, so both must come from the same reply.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.modules.ChooseModeActivity;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.LoadCompareBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 负荷/功率对比详情
 */
public class LoadComparisonAnalysisActivity extends BaseActivity {
    /**
     * Each device name is shown in three places (tv_device_*, tv_list*, tv_table*), and every
     * place that sets a name updates all three together.
     */
    private TextView tv_list1, tv_list2, tv_device_one, tv_device_two, tv_table1, tv_table2,
            tv_time_one, tv_time_two;
    /**
     * Max/min values and their times for each device, copied as returned by the server in
     * setBaseDate, or "-" when there is no result.
     */
    private TextView tv_max1, tv_maxDt1, tv_min1,
            tv_minDt1, tv_max2, tv_maxDt2, tv_min2, tv_minDt2;
    /**
     * Rows that open the device chooser or the date dialog for device one or two.
     */
    private LinearLayout ll_device_one, ll_device_two, ll_time_one, ll_time_two;
    private Button btn_query;
    /**
     * Both charts receive the same settings and the same data from initLineChart.
     */
    private LineChart my_line_chart, my_line2_chart;
    /**
     * One dialog per date, so each keeps its own picked values and OK listener.
     */
    TimePickDialog timePickDialog_one, timePickDialog_two;
    private LinearLayout big_chart, small_chart;
    /**
     * Reset buttons, shown by a scale gesture on either chart and hidden again when their chart is
     * reset or rebuilt.
     */
    private Button jiance_fanhui, jiance_fanhui2;
    /**
     * A single marker is shared by both charts: the touch listener sets its markerType and the
     * value listener sets its text.
     */
    private MyMarkerView mv;
    /**
     * The last successful server result; null until the first one arrives, in which case the
     * charts are drawn without lines.
     */
    private LoadCompareBean loadCompareBean;

    /**
     * Set either by a chooser event or by a non-empty id in the server reply; a null id is sent to
     * the server as an empty string.
     */
    private String id1, id2, name1, name2;

    private ChooseBean chooseBean1 = null, chooseBean2 = null; //选择的设备
    private TimeData timeOne, timeTwo;
    /**
     * 1 sends the next ChooseBean to device one; any other value, including the default 0, sends
     * it to device two.
     */
    private int selectType;//选的是哪个设备
    /**
     * Default 1; a 0 taken from a chooser is sent to the server as "1" instead.
     */
    private int idType1 = 1, idType2 = 1;//设备类型
    /**
     * 96 time labels built in initLineData, indexed the same way as the chart entries' x index.
     */
    ArrayList<String> xtVals;//X轴数据

    public static boolean flag = false;
    public static String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_comparison_detail);
        // Registered before the first query so that chooser results can reach
        // onEventSelectHandler.
        EventBus.getDefault().register(this);
        initAll();
        initConfigtion();
        // The first query runs right away with today's dates and no device chosen, so id1 and id2
        // go out as empty strings; any ids the server sends back are then adopted by setBaseDate.
        QueryLoadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters what onCreate registered, so the bus stops holding and calling this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the sensor drive later rotations, then shows the chart container that matches the
        // new orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        initConfigtion();
    }

    /**
     * 初始化界面切换
     */
    private void initConfigtion() {
        // Landscape shows big_chart and portrait shows small_chart; any other orientation value
        // leaves both as they were.
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == mConfiguration.ORIENTATION_LANDSCAPE) {//横屏
            Log.e("jia", "横屏");
            small_chart.setVisibility(View.GONE);
            big_chart.setVisibility(View.VISIBLE);
        } else if (ori == mConfiguration.ORIENTATION_PORTRAIT) {//竖屏
            Log.e("jia", "竖屏");
            small_chart.setVisibility(View.VISIBLE);
            big_chart.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        tv_list1 = V.f(this, R.id.tv_list1);
        tv_list2 = V.f(this, R.id.tv_list2);
        tv_device_one = V.f(this, R.id.tv_device_one);
        tv_device_two = V.f(this, R.id.tv_device_two);
        btn_query = V.f(this, R.id.btn_query);
        tv_table1 = V.f(this, R.id.tv_table1);
        tv_table2 = V.f(this, R.id.tv_table2);
        my_line_chart = V.f(this, R.id.my_line_chart);
        my_line2_chart = V.f(this, R.id.my_line2_chart);
        big_chart = V.f(this, R.id.big_chart);
        small_chart = V.f(this, R.id.small_chart);
        jiance_fanhui = V.f(this, R.id.jiance_fanhui);
        jiance_fanhui2 = V.f(this, R.id.jiance_fanhui2);
        ll_device_one = V.f(this, R.id.ll_device_one);
        ll_device_two = V.f(this, R.id.ll_device_two);
        ll_time_one = V.f(this, R.id.ll_time_one);
        ll_time_two = V.f(this, R.id.ll_time_two);
        tv_time_one = V.f(this, R.id.tv_time_one);
        tv_time_two = V.f(this, R.id.tv_time_two);
        ll_device_one.setOnClickListener(this);
        ll_device_two.setOnClickListener(this);
        ll_time_one.setOnClickListener(this);
        ll_time_two.setOnClickListener(this);
        // Both dialogs get the same style and the scale fields from the base class; the picked
        // values live in each dialog until OK copies them.
        timePickDialog_one = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);
        timePickDialog_two = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);
        tv_max1 = V.f(this, R.id.tv_max1);
        tv_maxDt1 = V.f(this, R.id.tv_maxDt1);
        tv_min1 = V.f(this, R.id.tv_min1);
        tv_minDt1 = V.f(this, R.id.tv_minDt1);
        tv_max2 = V.f(this, R.id.tv_max2);
        tv_maxDt2 = V.f(this, R.id.tv_maxDt2);
        tv_min2 = V.f(this, R.id.tv_min2);
        tv_minDt2 = V.f(this, R.id.tv_minDt2);
    }

    @Override
    public void initData() {
        //初始化数据
        initDefaultTime();
        // The marker is created here; initLineChart creates it only if it is still null.
        mv = new MyMarkerView(context, R.layout.custom_marker_view);
        // The value listeners are attached once here, and rebuilding the charts later doesn't
        // replace them.
        addlineClickListener(my_line_chart);
        addlineClickListener(my_line2_chart);
    }

    public QueryMethod queryMethod() {
        return new QueryMethod();
    }

    @Override
    public void initViewData() {

    }

    /**
     * 进来默认时间
     */
    private void initDefaultTime() {
        // Both dates default to today. Calendar.MONTH counts from 0, so in March it gives 2, which
        // becomes "3" before CommonMethod.addZero.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);// 获取年
        int month = calendar.get(Calendar.MONTH) + 1;// 获取月（默认从0开始，所以需要 + 1 ）
        int day = calendar.get(Calendar.DAY_OF_MONTH);//获得天日期数据

        timeOne = new TimeData();
        timeOne.setYear(year + "");
        timeOne.setMonth(CommonMethod.addZero(month + ""));
        timeOne.setDay(CommonMethod.addZero(day + ""));
        // The label uses the same year-month-day strings that QueryLoadData later sends as dt1.
        tv_time_one.setText(timeOne.getYear() + "-" + timeOne.getMonth() + "-" + timeOne.getDay());

        timeTwo = new TimeData();
        timeTwo.setYear(year + "");
        timeTwo.setMonth(CommonMethod.addZero(month + ""));
        timeTwo.setDay(CommonMethod.addZero(day + ""));
        tv_time_two.setText(timeTwo.getYear() + "-" + timeTwo.getMonth() + "-" + timeTwo.getDay());

    }

    @Override
    public void initEvent() {
        btn_query.setOnClickListener(this);
        // moveViewToX(0) followed by fitScreen returns the chart to its start and removes the
        // zoom; the button then hides until the next scale gesture.
        jiance_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //线性图
                my_line_chart.moveViewToX(0);
                my_line_chart.fitScreen();
                jiance_fanhui.setVisibility(View.GONE);
            }
        });
        // Same reset for the second chart with its own button.
        jiance_fanhui2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //线性图
                my_line2_chart.moveViewToX(0);
                my_line2_chart.fitScreen();
                jiance_fanhui2.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Query re-sends the current fields. The device rows record which slot is being chosen in
        // selectType before opening the chooser with status 6, and the choice comes back later
        // through onEventSelectHandler.
        switch (view.getId()) {
            case R.id.btn_query:
                QueryLoadData();
                break;
            case R.id.ll_device_one:
                selectType = 1;
                Intent intent = new Intent(this, ChooseModeActivity.class);
                intent.putExtra("status", 6);
                startActivity(intent);
                break;
            case R.id.ll_device_two:
                selectType = 2;
                Intent intent2 = new Intent(this, ChooseModeActivity.class);
                intent2.putExtra("status", 6);
                startActivity(intent2);
                break;
            case R.id.ll_time_one:
                // The dialog is preset from timeOne's strings; Integer.valueOf throws if any of
                // them isn't a plain number.
                timePickDialog_one.show();
                timePickDialog_one.setDate(Integer.valueOf(timeOne.getYear()).intValue(), Integer.valueOf(timeOne.getMonth()).intValue(), Integer.valueOf(timeOne.getDay()).intValue());
                // The OK listener is replaced each time the dialog opens. OK copies the picked
                // strings into timeOne and the label, but no query runs until btn_query is
                // pressed.
                timePickDialog_one.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeOne.setYear(timePickDialog_one.getYear());
                        timeOne.setMonth(timePickDialog_one.getMonth());
                        timeOne.setDay(timePickDialog_one.getDay());
                        String time = timeOne.getYear() + "-" + timeOne.getMonth() + "-" + timeOne.getDay();
                        tv_time_one.setText(time);
                        timePickDialog_one.dismiss();
                    }
                });
                break;
            case R.id.ll_time_two:
                // Mirrors the first date dialog for timeTwo and tv_time_two.
                timePickDialog_two.show();
                timePickDialog_two.setDate(Integer.valueOf(timeTwo.getYear()).intValue(), Integer.valueOf(timeTwo.getMonth()).intValue(), Integer.valueOf(timeTwo.getDay()).intValue());
                timePickDialog_two.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeTwo.setYear(timePickDialog_two.getYear());
                        timeTwo.setMonth(timePickDialog_two.getMonth());
                        timeTwo.setDay(timePickDialog_two.getDay());
                        String time = timeTwo.getYear() + "-" + timeTwo.getMonth() + "-" + timeTwo.getDay();
                        tv_time_two.setText(time);
                        timePickDialog_two.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * 给chart添加点击监听
     *
     * @param chart
     */
    private void addlineClickListener(LineChart chart) {

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                DecimalFormat df = new DecimalFormat("###.0");
                // A series shorter than 96 points shows "-" past its end. For example, if list1
                // has 48 values (up to 11:45), selecting index 60 (15:00) shows "-" for device
                // one.
                int index = e.getXIndex();
                String value1 = index < loadCompareBean.getList1().size() ? loadCompareBean.getList1().get(index) : "-";
                String value2 = index < loadCompareBean.getList2().size() ? loadCompareBean.getList2().get(index) : "-";
                // The text is the slot label plus each device's name and value; index 5 gives
                // "1:15" on the first line.
                String value = xtVals.get(e.getXIndex()) + "\n" + name1 + ":" + value1 + "kW\n" +
                        name2 + ":" + value2 + "kw";
                // The text is set before refreshContent so the marker draws the newly selected
                // point.
                mv.setDate(value);
                mv.refreshContent(e, h);  // 刷新内容
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * 初始化chart
     */

    private void initLineChart(final LineChart chart) {
            // Each rebuild shows both charts and hides both reset buttons, because chart.clear()
            // below also discards any zoom state.
            my_line_chart.setVisibility(View.VISIBLE);
            my_line2_chart.setVisibility(View.VISIBLE);
            jiance_fanhui.setVisibility(View.GONE);
            jiance_fanhui2.setVisibility(View.GONE);
        // Shared appearance: no description, bordered plot, labels inside on the left axis and the
        // X axis at the bottom.
        chart.setDescription("");
        chart.setBackgroundColor(getResources().getColor(R.color.white));
        chart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        chart.setDrawGridBackground(false);// 是否显示表格颜色
        chart.setDrawBorders(true);//是否显示图表边框
        chart.setBorderColor(R.color.grayLine);//设置图表边框的颜色
        chart.setNoDataTextDescription("暂无数据..");

        chart.getAxisLeft().setDrawAxisLine(true);//是否绘制坐标轴的线
        chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        chart.getAxisLeft().setAxisLineColor(R.color.graysLine);
        chart.getAxisLeft().setGridColor(R.color.grayLine);
        chart.getAxisLeft().setDrawGridLines(true); // 上下那线显示

        // Only the left Y axis is shown, so its grid lines are the horizontal guides.
        chart.getAxisRight().setEnabled(false);
        chart.getAxisRight().setDrawAxisLine(true);
        chart.getAxisRight().setDrawGridLines(true); // 是否显示每一条黑线
        chart.getXAxis().setDrawAxisLine(true);
        chart.getXAxis().setDrawGridLines(true); // 是否显示每一条黑线
        chart.getXAxis().setGridColor(R.color.grayLine);

        chart.setTouchEnabled(true); // 设置是否可以触摸
        chart.setDragEnabled(true);// 是否可以拖拽
        chart.setScaleEnabled(true);// 是否可以缩放
        // Zoom and drag are horizontal only, so the Y range stays fixed while the user scrolls
        // through the 96 slots.
        chart.setScaleYEnabled(false);
        chart.setPinchZoom(false);
        chart.getLegend().setEnabled(false);//不显示图例

        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);//将底部X轴数字显示位置改为底部
        CommonMethod.initChart(chart);

        /*长按图表的提示框*/

        //设置MarkerView为我们开始自定义的View
        MyMarkerView mvv = mv;
        // Uses the shared marker, creating it here only if initData hasn't already done so.
        if (mvv == null) {
            mvv = new MyMarkerView(context, R.layout.custom_marker_view);
            mv = mvv;
        }
        chart.setMarkerView(mvv);

        // Sorts each touch by x into three bands around the screen centre, 60 pixels wide. With
        // windowWidth 1080, x=200 gives 0, x=530 gives 1 and x=900 gives 2. Exactly 510 or 570
        // matches no band and keeps the old type. Returning false leaves the touch to the chart.
        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent paramMotionEvent) {
                float x = paramMotionEvent.getX();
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

            // Scaling either chart shows both reset buttons, with backgrounds at alpha 200 of 255.
            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                jiance_fanhui.setVisibility(View.VISIBLE);
                jiance_fanhui2.setVisibility(View.VISIBLE);
                jiance_fanhui.getBackground().setAlpha(200);
                jiance_fanhui2.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
            }
        });


        // Clears old data before initLineData sets the new set.
        chart.clear();

        /*图表需要展示的数据添加*/
        initLineData(chart);
    }

    /**
     * 图表需要展示的数据添加
     */
    private void initLineData(LineChart chart) {
        // Builds one data set per series from loadCompareBean. With no result yet, the chart gets
        // only the x labels.
        chart.resetTracking();
        ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();

        //第一条线
        chart.getAxisLeft().setSpaceTop(0f);

        //画第一条线
        if (loadCompareBean != null) {
            List<String> list1 = loadCompareBean.getList1();
            List<String> list2 = loadCompareBean.getList2();
            // list1 is added first, so data set 0 is device one and data set 1 is device two, each
            // with its own colour.
            CommonMethod.initChartDate(context, lineDataSets, list1, R.color.line_hb123, false);
            CommonMethod.initChartDate(context, lineDataSets, list2, R.color.linecharcolorgray, false);
        }

        //X轴数据
        xtVals = new ArrayList<String>();
        xtVals.clear();
        String oneData = "";
        for (int i = 0; i < 24; i++) {
            for (int j = 0; j < 4; j++) {
                switch (j) {
                    case 0:
                        oneData = i + ":00";
                        break;
                    case 1:
                        oneData = i + ":15";
                        break;
                    case 2:
                        oneData = i + ":30";
                        break;
                    case 3:
                        oneData = i + ":45";
                        break;
                }
                xtVals.add(oneData);
            }
        }


        // The x labels and the data sets are passed together, and entry x indexes refer to
        // positions in xtVals.
        LineData lineData = new LineData(xtVals, lineDataSets);
        chart.setData(lineData);
    }

    private void QueryLoadData() {

        // Builds the request, turns on the toast and loading indicator, attaches callbacks, and
        // sends it with toQuery().
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {

                        // The fixed modal, action and fuctionId keys select the power-contrast
                        // curve. The per-device keys come from the fields, with fallbacks for
                        // unset values.
                        Map<String, String> paramsMap = new HashMap<>();

                        paramsMap.put("modal", "hbPlusAdaptation");
                        paramsMap.put("action", "getPowerContrastCurve");
                        if (id1 != null) {
                            paramsMap.put("id1", id1);
                        } else {
                            paramsMap.put("id1", "");
                        }
                        if (idType1 != 0) {
                            paramsMap.put("idType1", idType1 + "");
                        } else {
                            paramsMap.put("idType1", "1");
                        }
                        // The date is sent as the same year-month-day strings shown in
                        // tv_time_one.
                        paramsMap.put("dt1", ""
                                + timeOne.getYear() + "-" + timeOne.getMonth() + "-" + timeOne.getDay() + "");

                        if (id2 != null) {
                            paramsMap.put("id2", id2);
                        } else {
                            paramsMap.put("id2", "");
                        }
                        if (idType2 != 0) {
                            paramsMap.put("idType2", idType2 + "");
                        } else {
                            paramsMap.put("idType2", "1");
                        }
                        // Second date, built the same way from timeTwo.
                        paramsMap.put("dt2", ""
                                + timeTwo.getYear() + "-" + timeTwo.getMonth() + "-" + timeTwo.getDay() + "");
                        paramsMap.put("fuctionId", "22401");
                        return paramsMap;
                    }
                })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean cache) {
                        Log.e("jia", "main_table=" + result);

                        try {
                            // The reply is used only when "state" reads "1". Any other state
                            // leaves the labels and charts as they were.
                            JSONObject jsonObject = new JSONObject(result);
                            String status = jsonObject.get("state").toString();
                            if (status.equals("1")) {

                                JSONObject data = jsonObject.getJSONObject("result");
                                // The whole "result" object is mapped onto LoadCompareBean through
                                // the base class's gson.
                                loadCompareBean = gson.fromJson(data.toString(), LoadCompareBean.class);
                                // setBaseDate runs first so name1 and name2 are set before the
                                // marker text can be built. Then both charts are rebuilt from the
                                // new result.
                                setBaseDate(loadCompareBean);
                                initLineChart(my_line_chart);
                                initLineChart(my_line2_chart);
                            }

                        } catch (Exception e) {
                            // Any parse or mapping failure is only logged, and the screen keeps
                            // its previous content.
                            e.printStackTrace();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {

                    }
                })
                .toQuery();
    }

    /**
     * Redraws both charts from the current loadCompareBean; the status argument doesn't change
     * what happens.
     */
    private void errorHandleSwitch(int status) {
        initLineChart(my_line_chart);
        initLineChart(my_line2_chart);
    }

    /**
     * 设置基本的数据
     */
    private void setBaseDate(LoadCompareBean loadCompareBean) {

        // The server's ids and names are adopted only when the id is non-empty, so a blank id
        // doesn't erase the user's chosen device. The max/min labels are overwritten in both
        // cases.
        if (loadCompareBean != null) {
            String id1 = loadCompareBean.getId1();
            if (id1 != null && !id1.isEmpty()) {
                this.id1 = loadCompareBean.getId1();
                this.name1 = loadCompareBean.getName1();
                tv_device_one.setText(loadCompareBean.getName1());
                tv_list1.setText(loadCompareBean.getName1());
                tv_table1.setText(loadCompareBean.getName1());
            }
            tv_max1.setText(loadCompareBean.getMax1());
            tv_maxDt1.setText(loadCompareBean.getMaxDt1());
            tv_min1.setText(loadCompareBean.getMin1());
            tv_minDt1.setText(loadCompareBean.getMinDt1());

            // Same rule for device two, using the local id2.
            String id2 =loadCompareBean.getId2();
            if (id2 != null && !id2.isEmpty()) {
                this.id2 = id2;
                this.name2 = loadCompareBean.getName2();
                tv_device_two.setText(loadCompareBean.getName2());
                tv_list2.setText(loadCompareBean.getName2());
                tv_table2.setText(loadCompareBean.getName2());
            }
            tv_max2.setText(loadCompareBean.getMax2());
            tv_maxDt2.setText(loadCompareBean.getMaxDt2());
            tv_min2.setText(loadCompareBean.getMin2());
            tv_minDt2.setText(loadCompareBean.getMinDt2());

        } else {
            // Without a result, the name and max/min labels fall back to "-", but tv_device_one
            // and tv_device_two keep their text.
            tv_list1.setText("-");
            tv_table1.setText("-");
            tv_max1.setText("-");
            tv_maxDt1.setText("-");
            tv_min1.setText("-");
            tv_minDt1.setText("-");

            tv_list2.setText("-");
            tv_table2.setText("-");
            tv_max2.setText("-");
            tv_maxDt2.setText("-");
            tv_min2.setText("-");
            tv_minDt2.setText("-");
        }

    }

    /**
     * Runs on the main thread so the labels can be set directly. A null event is ignored, and
     * choosing a device doesn't trigger a new query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseBean chooseBean) {
        if (chooseBean != null) {
            // selectType was set by the row that opened the chooser; the bean's name, id and type
            // go to the matching device's fields and labels.
            if (selectType == 1) {
                chooseBean1 = chooseBean;
                name1 = chooseBean1.getName();
                id1 = chooseBean1.getId();
                tv_device_one.setText(name1);
                tv_table1.setText(name1);
                tv_list1.setText(name1);
                idType1 = chooseBean1.getType();
            } else {
                chooseBean2 = chooseBean;
                name2 = chooseBean2.getName();
                id2 = chooseBean2.getId();
                tv_device_two.setText(name2);
                tv_table2.setText(name2);
                tv_list2.setText(name2);
                idType2 = chooseBean2.getType();
            }
        }
    }

}
