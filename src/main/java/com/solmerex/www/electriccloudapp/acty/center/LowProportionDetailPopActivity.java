/*
 * Shows one company's day of electricity-share readings as a line chart with a tap marker.
 * onCreate reads the intent extras, lays out the screen through initAll and requests the day's
 * curve. The success callback stores three parallel string lists and redraws the chart through
 * CommonMethod.initLineChart and initLineData. The chart is first built without a data set and
 * rebuilt once the data arrives. The tap listener reads the time labels and all three lists by the
 * tapped entry's x index, so the four lists must stay aligned.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用电量占比详情
 */
public class LowProportionDetailPopActivity extends BaseActivity {
    private LineChart my_line_chart;
    private Button line_fanhui;
    private MyMarkerView mv;
    //用电量占比
    List<String> perList;
    // 环保设备用电量
    List<String> hbList;
    //总用电量
    List<String> scList;
    /**
     * X-axis time labels, rebuilt by initLineData; the tap listener uses the same index into this
     * list as into the three data lists.
     */
    ArrayList<String> xtVals;
    /**
     * 标题布局
     */
    private RelativeLayout rl_title;

    /**
     * 标题
     */
    private TextView tv_serial_number;

    /**
     * 详情
     */
    private TextView tv_detail;

    /**
     * 时间
     */
    private TextView tv_time;

    //判断传值
    private int warnType;
    //传递异常详情
    private String detail;
    //传递时间
    private String date;
    //传递公司ID
    private String id;
    private String serial_number;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取传递的值
        Intent nIntent = getIntent();
        // getExtras() is dereferenced directly, so this screen needs a non-null extras bundle;
        // date must also be present, because contains() is called on it below.
        warnType = nIntent.getExtras().getInt("warnType");
        detail = nIntent.getExtras().getString("detail");
        id = nIntent.getExtras().getString("id");
        date = nIntent.getExtras().getString("date");
        serial_number = nIntent.getExtras().getString("serial_number");
        //除去时分秒
        if (date.contains(" ")) {
            // Keeps only the text before the first space, which is the form sent as dt and shown
            // in tv_time.
            date = date.substring(0, date.indexOf(" "));
        }
        // The extras are read before the layout and initAll, so serial_number, warnType, detail
        // and date are already set when the views are filled.
        setContentView(R.layout.activity_low_load_pop);
        initAll();
        //获取网络数据
        getCompanyListData();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initView() {
        mv = new MyMarkerView(context, R.layout.custom_marker_view);
        my_line_chart = (LineChart) V.f(this, R.id.my_line_chart);
        line_fanhui = (Button) V.f(this, R.id.line_fanhui);
        rl_title = (RelativeLayout) V.f(this, R.id.rl_title);
        tv_serial_number = (TextView) V.f(this, R.id.tv_serial_number);

        // With no serial number passed, the title text is left unchanged.
        if (serial_number != null) {
            tv_serial_number.setText(serial_number);
        }
        //判断颜色
        if (warnType == 2) {
            // warnType 2 gets one fixed title colour, and every other value gets the other; a
            // missing extra reads as 0.
            rl_title.setBackgroundColor(0xfff1564b);
        } else {
            rl_title.setBackgroundColor(0xffffaf60);
        }

        tv_detail = (TextView) V.f(this, R.id.tv_detail);
        tv_time = (TextView) V.f(this, R.id.tv_time);
    }

    @Override
    public void initData() {
        //折线图点击事件
        addlineClickListener(my_line_chart);
    }

    @Override
    public void initViewData() {
        if (detail != null) {
            tv_detail.setText(detail);
        }

        if (date != null) {
            tv_time.setText(date);
        }
    }

    @Override
    public void initEvent() {
        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Scrolls back to the first point, resets the zoom, and then hides the button
                // itself.
                my_line_chart.moveViewToX(0);
                my_line_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });
        // Sets up the chart and marker before the first initLineData; the lists are still null
        // here, so only the time labels are loaded.
        CommonMethod.initLineChart(this, my_line_chart, line_fanhui, mv, windowWidth);
        initLineData(my_line_chart);
    }

    /**
     * 分时点击事件
     *
     * @param lineChart
     */
    private void addlineClickListener(LineChart lineChart) {
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {


                DecimalFormat decimalFormat = new DecimalFormat("###.0");

                // The marker text pairs the time label with the three values at the entry's x
                // index; for x index 5 that is the label 1:15 and the sixth entry of each list.
                String mData = xtVals.get(e.getXIndex()) +
                        "\n 用电量占比:" +
                        perList.get(e.getXIndex()) +
                        "\n环保设备用电量:" +
                        hbList.get(e.getXIndex()) +
                        "kWh\n总用电量:" +
                        scList.get(e.getXIndex()) +
                        "kWh";
                mv.setDate(mData);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * 初始化分时数据
     *
     * @param lineChart
     */
    private void initLineData(LineChart lineChart) {
        //取消上一次高亮显示
        lineChart.resetTracking();
        ArrayList<LineDataSet> lineDataSets = new ArrayList<>();
        //折线图左侧Y轴
        lineChart.getAxisLeft().setSpaceTop(0);
        //向折线图添加数据用电量占比
        if (perList != null) {
            // Only the share list becomes a plotted line; the two kWh lists appear only in the tap
            // marker.
            CommonMethod.initChartDate(context, lineDataSets, perList, R.color.line_hb123, false);
        }
        //向折线图添加X轴数据
        xtVals = new ArrayList<>();
        xtVals.clear();
        String string = "";
        // Builds 96 quarter-hour labels, four per hour: i is the hour and j picks the minute, so
        // index 4*i+j maps to i:15*j. For example, index 37 is 9:15; hours are not zero-padded.
        for (int i = 0; i < 24; i++) {
            for (int j = 0; j < 4; j++) {
                switch (j) {
                    case 0:
                        string = i + ":00";
                        break;
                    case 1:
                        string = i + ":15";
                        break;
                    case 2:
                        string = i + ":30";
                        break;
                    case 3:
                        string = i + ":45";
                        break;
                }
                xtVals.add(string);
            }

        }

        // Pairs the labels with whatever data sets were added, which is none until the share list
        // has arrived.
        LineData lineData = new LineData(xtVals, lineDataSets);
        lineChart.setData(lineData);

    }


    private void getCompanyListData() {
        QueryMethod query = new QueryMethod();
        query.setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> param = new HashMap<>();
                // Asks for the day curve of the company in id for the date in dt; caching is off,
                // and a loading indicator and toast are requested.
                param.put("modal", "hbPlusAdaptation");
                param.put("action", "getCompDayElecPerCurve");
                param.put("id", id);
                param.put("dt", date);
                return param;
            }
        }).setNeedToast(true).setNeedLoading(true).setNeedCache(false)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String json, boolean cache) {
                        try {
                            Log.e("jia", "getDeviceSumInfo=" + json);
                            JSONObject jo = new JSONObject(json);
                            L.errorLog("json_----=" + jo);
                            String state = jo.get("state").toString();
                            // Only state 1 updates the lists and the chart; any other state just
                            // logs the cache flag and leaves the chart as it was.
                            if (state.equals("1")) {
                                Gson gson = new Gson();
                                JSONObject result = jo.getJSONObject("result");
                                JSONArray perListArray = result.getJSONArray("perList");
                                // Each array is converted through its JSON text into a list of
                                // strings, so the values reach the marker as text.
                                perList = gson.fromJson(perListArray.toString(), new TypeToken<List<String>>() {
                                }.getType());
                                JSONArray hbListArray = result.getJSONArray("hbList");
                                hbList = gson.fromJson(hbListArray.toString(), new TypeToken<List<String>>() {
                                }.getType());
                                JSONArray scListArray = result.getJSONArray("scList");
                                scList = gson.fromJson(scListArray.toString(), new TypeToken<List<String>>() {
                                }.getType());
                                // Repeats the chart setup and reloads data now that the lists are
                                // filled; initLineData also clears any earlier highlight and
                                // regenerates the labels.
                                CommonMethod.initLineChart(LowProportionDetailPopActivity.this, my_line_chart, line_fanhui, mv, windowWidth);
                                initLineData(my_line_chart);


                            } else {
                                Log.e("jia", "cache=" + cache);
                            }
                        } catch (JSONException e) {
                            // A missing key or a malformed body ends here and is only logged, so
                            // the chart keeps its earlier state.
                            e.printStackTrace();
                            L.errorLog("解析错误！");
                        }
                    }
                }).setErrorCallBack(new ErrorCallBack() {
            // Nothing is done on a request error; the chart stays as it was.
            @Override
            public void error() {

            }
        }).toQuery();
    }
}
