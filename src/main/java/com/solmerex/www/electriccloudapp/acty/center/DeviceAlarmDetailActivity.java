/*
 * Shows one alarm's detail for one day. The alarm id, the selected point (did), the date, type,
 * warnType and name arrive as intent extras. QueryLoadData fetches that day's device, point and
 * production-device power series and their max/min figures. A successful reply fills the summary
 * views through setBaseData, rebuilds the point table through setPointList, stores the three power
 * lists and redraws both line charts via initLineData. initConfigtion shows one chart container in
 * portrait and the other in landscape. Tapping a table row changes did, and the day buttons move
 * timeNow; either action re-runs QueryLoadData, which needs timeNow to have been set first by
 * initDefaultTime.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.PointBean;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceAlarmDetailActivity extends BaseActivity {

    private TextView tv_environment_device_name;
    private TextView tv_device_maxload;
    private TextView tv_device_maxloadtime;
    private TextView tv_device_minload;
    private TextView tv_device_minloadtime;
    private TextView tv_point_name;
    private TextView tv_point_maxload;
    private TextView tv_point_maxloadtime;
    private TextView tv_point_minload;
    private TextView tv_point_minloadtime;
    private SlideForm slideForm;
    private FrameLayout fl_slide_form;
    /**
     * Alarm id sent unchanged with every query.
     */
    private String id;
    /**
     * Point id currently shown; starts from the intent and is replaced when a table row is tapped,
     * so later day changes keep querying the tapped point.
     */
    private String did;
    /**
     * Alarm day as text, with anything from the first space onward removed in onCreate; the day
     * label is compared against it to decide when to append the alarm-day marker.
     */
    private String date;
    private CommonTitleBar title_bar;
    private LineChart my_line_chart;
    private LineChart my_line2_chart;
    private LinearLayout big_chart;
    private LinearLayout small_chart;
    private Button jiance_fanhui;
    private Button jiance_fanhui2;

    private TextView tv_line_device;

    private TextView tv_line_point;
    private RelativeLayout rl_day_reduce;
    private RelativeLayout rl_day_add;
    private LinearLayout ll_time;
    private TextView tv_time;
    private ImageView iv_left;
    private ImageView iv_right;
    /**
     * Day being displayed and queried; initDefaultTime sets it and the day buttons replace it with
     * the next or previous day.
     */
    private TimeData timeNow;

    private TextView tv_scMax;
    private TextView tv_scMaxDt;
    private TextView tv_scMin;
    private TextView tv_scMinDt;

    /**
     * Rows of the point table from the last successful reply; a row tap reads did from the entry
     * at the same position.
     */
    private List<PointBean> pointBeanList = new ArrayList<>();

    /**
     * Per-slot power strings for the selected point, the second series drawn; null until the first
     * successful reply, which keeps the charts empty.
     */
    private List<String> unitPowerList;

    /**
     * Name of the highlighted point, used in the chart marker text.
     */
    String point_name;
    /**
     * Per-slot device power strings, drawn as the first series.
     */
    private List<String> devicePowerList;
    /**
     * Per-slot production-device power strings, drawn as a third series only when non-empty.
     */
    private List<String> scPowerList;
    /**
     * 1 picks the outage title in initView; any other value picks the low-load title.
     */
    private int type;
    /**
     * 2 selects the red time bar and highlight color 1; any other value selects the yellow bar and
     * color 2.
     */
    private int warnType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_low_load_detail);
        Intent intent = getIntent();
        // The extras are read before any init step because initView reads type, warnType and
        // deviceName, and initDefaultTime parses date.
        id = intent.getExtras().getString("id");
        did = intent.getExtras().getString("did");
        date = intent.getExtras().getString("date");
        // A value such as a day followed by a space and a time keeps only the day part, so it
        // parses and compares as Y-M-D.
        if (date.contains(" ")) {
            date = date.substring(0, date.indexOf(" "));
        }
        type = intent.getExtras().getInt("type");
        warnType = intent.getExtras().getInt("warnType");
        deviceName = intent.getExtras().getString("name");
        initAll();
        // Runs after the views are bound, because it dereferences small_chart and big_chart.
        initConfigtion();
        initForm();
        // First query for the day and point from the intent; it uses timeNow, so the default time
        // must already be set.
        QueryLoadData();
    }

    private String deviceName;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Hands orientation back to the sensor and then reapplies the chart swap for the new
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        initConfigtion();


    }


    public void initForm() {
        fl_slide_form = (FrameLayout) V.f(this, R.id.fl_slide_form);
        // The table is built in code and added to fl_slide_form; its rows stay empty until
        // setPointList fills them.
        slideForm = new SlideForm(DeviceAlarmDetailActivity.this, R.layout.form_low_load_detail, "form_low_load_detail", 1, "组成该设备的监测点", false);
        slideForm.setSupportLayoutAdjust(false).setRightLayoutWeight(1).setHeaderBackground(0xffe5e5e5).setHigh(30);
        fl_slide_form.addView(slideForm);
        // Both listeners do the same work: they highlight the tapped row in the warnType color,
        // switch did to that row's point and re-query. The row is not yet selected by did when the
        // reply arrives, so setPointList highlights it again.
        slideForm.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (warnType == 2) {
                    slideForm.setItemColor(position, 1).notifyDataSetChanged();
                } else {
                    slideForm.setItemColor(position, 2).notifyDataSetChanged();
                }
                did = pointBeanList.get(position).getDid();
                QueryLoadData();
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (warnType == 2) {
                    slideForm.setItemColor(position, 1).notifyDataSetChanged();
                } else {
                    slideForm.setItemColor(position, 2).notifyDataSetChanged();
                }
                did = pointBeanList.get(position).getDid();
                QueryLoadData();
            }
        });
    }

    private void initConfigtion() {
        // Landscape shows big_chart and portrait shows small_chart. Any other orientation value
        // leaves both visibilities as they were.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            Log.e("jia", "横屏");
            small_chart.setVisibility(View.GONE);
            big_chart.setVisibility(View.VISIBLE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            Log.e("jia", "竖屏");
            small_chart.setVisibility(View.VISIBLE);
            big_chart.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        title_bar = (CommonTitleBar) V.f(this, R.id.title_bar);
        // Builds the title as name·outage details or name·low-load details, falling back to the
        // bare suffix when no name extra was given.
        if (type == 1) {
            if (deviceName != null) {
                title_bar.setTitleText(deviceName + "·停运详情");
            } else {
                title_bar.setTitleText("停运详情");
            }
        } else {
            if (deviceName != null) {
                title_bar.setTitleText(deviceName + "·低负荷详情");
            } else {
                title_bar.setTitleText("低负荷详情");
            }
        }
        my_line_chart = (LineChart) V.f(this, R.id.my_line_chart);
        my_line2_chart = (LineChart) V.f(this, R.id.my_line2_chart);
        big_chart = (LinearLayout) V.f(this, R.id.big_chart);
        small_chart = (LinearLayout) V.f(this, R.id.small_chart);
        jiance_fanhui = (Button) V.f(this, R.id.jiance_fanhui);
        jiance_fanhui2 = (Button) V.f(this, R.id.jiance_fanhui2);
        tv_line_device = (TextView) V.f(this, R.id.tv_line_device);
        tv_line_point = (TextView) V.f(this, R.id.tv_line_point);
        rl_day_reduce = (RelativeLayout) V.f(this, R.id.rl_day_reduce);
        rl_day_add = (RelativeLayout) V.f(this, R.id.rl_day_add);
        ll_time = (LinearLayout) V.f(this, R.id.ll_time);
        tv_time = (TextView) V.f(this, R.id.tv_time);
        iv_left = (ImageView) V.f(this, R.id.iv_left);
        iv_right = (ImageView) V.f(this, R.id.iv_right);
        // The time bar colors and arrow images follow warnType and match the row highlight color
        // used in the table.
        if (warnType == 2) {
            ll_time.setBackgroundColor(0xffffe5e3);
            tv_time.setBackgroundColor(0xffffcac8);
            iv_left.setImageDrawable(context.getResources().getDrawable(R.mipmap.red_left));
            iv_right.setImageDrawable(context.getResources().getDrawable(R.mipmap.red_right));
        } else {
            ll_time.setBackgroundColor(0xfffff3e8);
            tv_time.setBackgroundColor(0xffffdebd);
            iv_left.setImageDrawable(context.getResources().getDrawable(R.mipmap.yellow_left));
            iv_right.setImageDrawable(context.getResources().getDrawable(R.mipmap.yellow_right));
        }
        tv_environment_device_name = (TextView) V.f(this, R.id.tv_environment_device_name);
        tv_device_maxload = (TextView) V.f(this, R.id.tv_device_maxload);
        tv_device_maxloadtime = (TextView) V.f(this, R.id.tv_device_maxloadtime);
        tv_device_minload = (TextView) V.f(this, R.id.tv_device_minload);
        tv_device_minloadtime = (TextView) V.f(this, R.id.tv_device_minloadtime);
        tv_point_name = (TextView) V.f(this, R.id.tv_point_name);
        tv_point_maxload = (TextView) V.f(this, R.id.tv_point_maxload);
        tv_point_maxloadtime = (TextView) V.f(this, R.id.tv_point_maxloadtime);
        tv_point_minload = (TextView) V.f(this, R.id.tv_point_minload);
        tv_point_minloadtime = (TextView) V.f(this, R.id.tv_point_minloadtime);
        tv_scMax = (TextView) V.f(this, R.id.tv_scMax);
        tv_scMaxDt = (TextView) V.f(this, R.id.tv_scMaxDt);
        tv_scMin = (TextView) V.f(this, R.id.tv_scMin);
        tv_scMinDt = (TextView) V.f(this, R.id.tv_scMinDt);
        // A single marker view is shared by both charts; the selection listener rewrites its text
        // before each refresh.
        mv = new MyMarkerView(context, R.layout.custom_marker_view);
        addlineClickListener(my_line_chart);
        addlineClickListener(my_line2_chart);
        // The chart setup receives each chart's reset button and the window width; the buttons are
        // later wired in initEvent to zoom out again.
        CommonMethod.initLineChart(this, my_line_chart, jiance_fanhui, mv, windowWidth);
        CommonMethod.initLineChart(this, my_line2_chart, jiance_fanhui2, mv, windowWidth);
        // Lays down the 96 time labels with no series yet, because the power lists are still null
        // here.
        initLineData(my_line_chart);
        initLineData(my_line2_chart);
        tv_line_device.setText(deviceName);
        tv_environment_device_name.setText(deviceName);
    }


    @Override
    public void initData() {
        initDefaultTime();
    }

    private void initDefaultTime() {
        // The current-date values fill timeNow first and are then overwritten by the parts of
        // date. The result is that the alarm day is the first day shown.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        timeNow = new TimeData();
        timeNow.setYear(year + "");
        timeNow.setMonth(CommonMethod.addZero(month + ""));
        timeNow.setDay(CommonMethod.addZero(day + ""));
        // Year is the text before the first '-', month lies between the first and last '-', and
        // day follows the last '-'. A date with fewer than two '-' makes substring throw.
        timeNow.setYear(date.substring(0, date.indexOf("-")));
        timeNow.setMonth(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
        timeNow.setDay(date.substring(date.lastIndexOf("-") + 1));
        // Rebuilding Y-M-D from the parsed parts reproduces date, so the first label carries the
        // alarm-day marker.
        if (date.equals(timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay())) {
            tv_time.setText(timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay() + "\n报警日");
        } else {
            tv_time.setText(timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
        }
    }

    @Override
    public void initEvent() {
        rl_day_reduce.setOnClickListener(this);
        rl_day_add.setOnClickListener(this);
        jiance_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls back to the first slot and resets zoom, then hides the button until the
                // chart shows it again.
                my_line_chart.moveViewToX(0f);
                my_line_chart.fitScreen();
                jiance_fanhui.setVisibility(View.GONE);
            }
        });
        jiance_fanhui2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                my_line2_chart.moveViewToX(0f);
                my_line2_chart.fitScreen();
                jiance_fanhui2.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initViewData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_day_add:
                // The stepped day is compared as text with date, so the marker appears only when
                // TimeData pads month and day the same way date does.
                timeNow = timeNow.getDayAfter();
                if (date.equals(timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay())) {
                    tv_time.setText(timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay() + "\n报警日");
                } else {
                    tv_time.setText(timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
                }
                // Re-queries the same alarm and point for the new day.
                QueryLoadData();
                break;
            case R.id.rl_day_reduce:
                timeNow = timeNow.getDayBefore();
                if (date.equals(timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay())) {
                    tv_time.setText(timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay() + "\n报警日");
                } else {
                    tv_time.setText(timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
                }
                QueryLoadData();
                break;
        }
    }

    public static boolean flag = false;
    public static String title = "";

    private MyMarkerView mv;

    /**
     * Selection text is built from the entry's x index, for example index 5 gives the label 1:15
     * with the fifth-from-zero device and point powers. It assumes both power lists reach that
     * index. The production value is added only when that list is long enough.
     */
    private void addlineClickListener(final LineChart lineChart) {
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                DecimalFormat decimalFormat = new DecimalFormat("###.0");
                String content = xtVals.get(e.getXIndex()) + "\n" + deviceName + ":" + devicePowerList.get(e.getXIndex()) + "kW" +
                        "\n" + point_name + ":" + unitPowerList.get(e.getXIndex()) + "kw";
                if (scPowerList != null && scPowerList.size() > e.getXIndex()) {
                    content += "\n关联的生产设备:" + scPowerList.get(e.getXIndex()) + "kw";
                }
                mv.setDate(content);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }


    ArrayList<String> xtVals;

    /**
     * 初始化LineChart数据
     */
    private void initLineData(LineChart lineChart) {
        // Clears highlight tracking before data is replaced.
        lineChart.resetTracking();
        ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>();
        YAxis leftAxis = lineChart.getAxisLeft();
        // No headroom is added above the highest value on the left axis.
        leftAxis.setSpaceTop(0f);
        // Series order is device, then point, then production, so dataset indices follow that
        // order. Nothing is drawn before the point list exists.
        if (unitPowerList != null) {
            CommonMethod.initChartDate(context, sets, devicePowerList, R.color.darkgreen, false);
            CommonMethod.initChartDate(context, sets, unitPowerList, R.color.appLan, false);
            if (scPowerList != null && !scPowerList.isEmpty()) {
                CommonMethod.initChartDate(context, sets, scPowerList, R.color.line_sc, false);
            }
        }
        // Shared field rebuilt on each call; both charts get identical labels, and the marker
        // reads whichever list was built last.
        xtVals = new ArrayList<String>();
        xtVals.clear();
        String xString = "";
        // 24 hours times 4 quarters give 96 labels. Index i*4+j is hour i at minute 15*j, for
        // example index 95 is 23:45. Hours are not zero-padded.
        for (int i = 0; i < 24; i++) {
            for (int j = 0; j < 4; j++) {
                switch (j) {
                    case 0:
                        xString = i + ":00";
                        break;
                    case 1:
                        xString = i + ":15";
                        break;
                    case 2:
                        xString = i + ":30";
                        break;
                    case 3:
                        xString = i + ":45";
                        break;
                }
                xtVals.add(xString);
            }
        }
        LineData data = new LineData(xtVals, sets);
        lineChart.setData(data);

    }

    private void QueryLoadData() {
        new BaseActivity.QueryMethod().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                // Start and end are the same day, so one day's slots are requested.
                HashMap<String, String> params = new HashMap<>();
                params.put("modal", "hbPlusAdaptation");
                params.put("action", "getUnitAndDevicePower");
                params.put("id", id);
                params.put("did", did);
                params.put("sdt", timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
                params.put("edt", timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
                return params;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean isCache) {
                Log.e("jia", "main_table=" + result);
                try {
                    JSONObject rootObject = new JSONObject(result);
                    // Only state "1" updates the screen; any other state changes nothing.
                    if (rootObject.get("state").toString().equals("1")) {
                        JSONObject sonObject = rootObject.getJSONObject("result");
                        // Steps run in a fixed order: summary, table, lists, charts. A missing key
                        // throws into the catch below and skips every later step, leaving earlier
                        // results on screen.
                        setBaseData(sonObject);
                        JSONArray listArray = sonObject.getJSONArray("list");
                        pointBeanList = gson.fromJson(listArray.toString(), new TypeToken<List<PointBean>>() {
                        }.getType());
                        // Runs before the lists are replaced, so point_name is already set for the
                        // new marker text.
                        setPointList(pointBeanList);
                        JSONArray uPowerArray = sonObject.getJSONArray("unitPowerList");
                        unitPowerList = gson.fromJson(uPowerArray.toString(), new TypeToken<List<String>>() {
                        }.getType());
                        JSONArray dPowerArray = sonObject.getJSONArray("devicePowerList");
                        devicePowerList = gson.fromJson(dPowerArray.toString(), new TypeToken<List<String>>() {
                        }.getType());
                        JSONArray scPowerArray = sonObject.getJSONArray("scPowerList");
                        scPowerList = gson.fromJson(scPowerArray.toString(), new TypeToken<List<String>>() {
                        }.getType());
                        // Redraws both charts, since either may become visible after rotation.
                        initLineData(my_line_chart);
                        initLineData(my_line2_chart);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQuery();
    }

    /**
     * Redraws both charts from the lists currently held; the state argument is not read.
     */
    private void errorHandleSwitch(int state) {
        initLineData(my_line_chart);
        initLineData(my_line2_chart);
    }


    private void setPointList(List<PointBean> pointBeanList) {
        // The table rows are rebuilt from scratch on every reply, two cells each: name and power.
        slideForm.List.clear();
        if (pointBeanList == null || pointBeanList.size() == 0) {
        } else {
            for (int i = 0; i < pointBeanList.size(); i++) {
                PointBean bean = pointBeanList.get(i);
                List<ShowBean> listBean = new ArrayList<>();
                listBean.add(new ShowBean(bean.getName()));
                listBean.add(new ShowBean(bean.getPow()));
                slideForm.List.add(new SlideFormBean(listBean));
            }
        }
        // The table is pushed and shown even when the reply has no points; in that case it returns
        // before touching point_name, which keeps its previous value.
        slideForm.setData();
        fl_slide_form.setVisibility(View.VISIBLE);
        if (pointBeanList == null || pointBeanList.size() == 0) {
            return;
        } else {
            // Highlights the first row whose did matches the current one and takes its name. For
            // example, if did matches the third row, that row gets the warnType color and its name
            // labels the table and the chart.
            for (int i = 0; i < pointBeanList.size(); i++) {
                if (did.equals(pointBeanList.get(i).getDid())) {
                    if (warnType == 2) {
                        slideForm.setItemColor(i, 1).notifyDataSetChanged();
                    } else {
                        slideForm.setItemColor(i, 2).notifyDataSetChanged();
                    }
                    point_name = pointBeanList.get(i).getName();
                    tv_point_name.setText(point_name);
                    tv_line_point.setText(point_name);
                    return;
                }
            }
        }
        // When no row matches did, the first row's name is shown but no row is highlighted.
        point_name = pointBeanList.get(0).getName();
        tv_point_name.setText(point_name);
        tv_line_point.setText(point_name);
    }

    private void setBaseData(JSONObject sonObject) {
        try {
            // Keys max, maxDt, min and minDt fill the device views; deviceMax, deviceMaxDt,
            // deviceMin and deviceMinDt fill the tv_point views; the sc keys fill the tv_sc views.
            String max = sonObject.getString("max");
            String maxdt = sonObject.getString("maxDt");
            String min = sonObject.getString("min");
            String mindt = sonObject.getString("minDt");
            String pname = sonObject.getString("deviceMax");
            String pmax = sonObject.getString("deviceMaxDt");
            String pmin = sonObject.getString("deviceMin");
            String pmindt = sonObject.getString("deviceMinDt");
            tv_device_maxload.setText(max);
            tv_device_maxloadtime.setText(maxdt);
            tv_device_minload.setText(min);
            tv_device_minloadtime.setText(mindt);
            tv_point_maxload.setText(pname);
            tv_point_maxloadtime.setText(pmax);
            tv_point_minload.setText(pmin);
            tv_point_minloadtime.setText(pmindt);
            String scMax = sonObject.getString("scMax");
            String scMaxDt = sonObject.getString("scMaxDt");
            String scMin = sonObject.getString("scMin");
            String scMinDt = sonObject.getString("scMinDt");
            tv_scMax.setText(scMax);
            tv_scMaxDt.setText(scMaxDt);
            tv_scMin.setText(scMin);
            tv_scMinDt.setText(scMinDt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
