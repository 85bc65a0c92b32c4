/*
 * Shows one company's curve for a day together with a detail text, with a marker that reports
 * three series at the tapped point. onCreate takes id, date, detail and warnType from the intent,
 * and warnType picks the title colour. getCompanyListData requests the day's data with id and
 * date, and a successful reply fills perList, hbList and scList. The chart is configured through
 * CommonMethod.initLineChart and filled by initLineData, first without data from initEvent and
 * again after the reply; perList is drawn as the line, while the value listener reads all three
 * lists at the tapped index.
 */
package com.solmerex.www.electriccloudapp.acty.center;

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
 * 用电占比较大,环保提示
 *
 */
public class PublishByDayPopActivity extends BaseActivity {

    private LineChart my_line_chart;
    private Button line_fanhui;
    private MyMarkerView mv;
    /**
     * date is both shown in tv_time and sent as the dt request parameter.
     */
    private String detail, date, id;
    private TextView tv_detail, tv_time;
    private RelativeLayout rl_title;
    /**
     * Defaults to 0 when the extra is absent.
     */
    private int warnType;
    ArrayList<String> xtVals;
    /**
     * Filled from the reply and null until the first successful response; the marker reads all
     * three by the same x index.
     */
    List<String> perList, hbList, scList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        date = getIntent().getStringExtra("date");
        detail = getIntent().getStringExtra("detail");
        warnType = getIntent().getIntExtra("warnType", 0);

        setContentView(R.layout.activity_low_load_pop);
        initAll();
        getCompanyListData();
    }

    @Override
    public void initView() {
        mv = new MyMarkerView(context, R.layout.custom_marker_view);
        my_line_chart = V.f(this, R.id.my_line_chart);
        line_fanhui = V.f(this, R.id.line_fanhui);
        rl_title = V.f(this, R.id.rl_title);
        // warnType 2 gets one fixed opaque colour, and every other value gets the other.
        if (warnType == 2) {
            rl_title.setBackgroundColor(0xfff1564b);
        } else {
            rl_title.setBackgroundColor(0xffffaf60);
        }
        tv_detail = V.f(this, R.id.tv_detail);
        tv_time = V.f(this, R.id.tv_time);
    }

    @Override
    public void initData() {
        // Registered before any data exists; it needs my_line_chart already found by initView, and
        // it reads xtVals and the three lists only when a value is tapped.
        addlineClickListener(my_line_chart);
    }

    @Override
    public void initViewData() {
        // Null extras leave the layout's own text in place.
        if (detail != null) tv_detail.setText(detail);
        if (date != null) tv_time.setText(date);
    }

    @Override
    public void initEvent() {
        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                my_line_chart.moveViewToX(0);
                my_line_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });

        // The chart is set up and given its labels before the reply arrives, so it shows a
        // 96-point axis with no line while loading, since perList is still null here.
        CommonMethod.initLineChart(this, my_line_chart, line_fanhui, mv, windowWidth);
        //设置折线图数据
        initLineData(my_line_chart);
    }

    @Override
    public void onClick(View v) {
    }

    private void addlineClickListener(LineChart chart) {
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                DecimalFormat decimalFormat = new DecimalFormat("###.0");//构造方法的字符格式这里如果小数不足1位,会以0补足.
                // Builds the marker text from the quarter-hour label and the values at the same
                // index in perList, hbList and scList, so each list must hold an entry at every
                // index that can be tapped.
                String str = xtVals.get(e.getXIndex()) +
                        "\n \u7528\u7535\u91cf\u5360\u6bd4:" + perList.get(e.getXIndex()) +
                        "\n\u73af\u4fdd\u8bbe\u5907\u7528\u7535\u91cf:" + hbList.get(e.getXIndex()) +
                        "\n\u751f\u4ea7\u8bbe\u5907\u7528\u7535\u91cf:" + scList.get(e.getXIndex());
                mv.setDate(str);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    private void initLineData(LineChart chart) {
        chart.resetTracking();//结束滑动操作
        ArrayList<LineDataSet> sets = new ArrayList<>();
        chart.getAxisLeft().setSpaceTop(0);
        // Only perList becomes a drawn line; hbList and scList appear only in the marker text.
        if (perList != null) {
            //初始化单条数据数组集合
            CommonMethod.initChartDate(context, sets, perList, R.color.line_hb123,false );
        }
        // The same 96 labels as the stop-production screen, four per hour from 0:00 to 23:45, so
        // index n is hour n/4 and minute 15*(n%4).
        xtVals = new ArrayList<>();
        xtVals.clear();
        String xs = "";
        for (int i = 0; i < 24; i++) {
            for (int j = 0; j < 4; j++) {
                switch (j) {
                    case 0:
                        xs = i + ":00";
                        break;
                    case 1:
                        xs = i + ":15";
                        break;
                    case 2:
                        xs = i + ":30";
                        break;
                    case 3:
                        xs = i + ":45";
                        break;
                }
                xtVals.add(xs);
            }
        }
        LineData lineData = new LineData(xtVals, sets);
        chart.setData(lineData);
    }

    //请求折线图标的数据
    private void getCompanyListData() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation");
                map.put("action", "getCompDayElecPerCurve");
                map.put("id", id);
                // The day is sent under the key dt.
                map.put("dt", date);
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setNeedCache(false).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean isFromCache) {
                try {
                    Log.e("jia", "getDeviceSumInfo=" + json);

                    JSONObject object = new JSONObject(json);
                    L.errorLog("json_----=" + object);
                    JSONObject jo;
                    JSONArray ja;
                    // A non-success state only logs, leaving the lists and the chart as they were.
                    if (object.get("state").toString().equals("1")) {
                        Gson gson = new Gson();

                        JSONObject descOject = object.getJSONObject("result");
                        jo = descOject;
                        ja = jo.getJSONArray("perList");
                        // Each array goes through a TypeToken because the generic List<String>
                        // type cannot be passed to Gson as a plain class.
                        perList = gson.fromJson(ja.toString(), new TypeToken<List<String>>() {
                        }.getType());

                        ja = jo.getJSONArray("hbList");
                        hbList = gson.fromJson(ja.toString(), new TypeToken<List<String>>() {
                        }.getType());

                        ja = jo.getJSONArray("scList");
                        scList = gson.fromJson(ja.toString(), new TypeToken<List<String>>() {
                        }.getType());

                        // The chart is configured again and given fresh data, so the new perList
                        // replaces the data-less chart drawn from initEvent.
                        CommonMethod.initLineChart(PublishByDayPopActivity.this, my_line_chart, line_fanhui, mv, windowWidth);
                        //设置折线图数据
                        initLineData(my_line_chart);
                    } else {
                        Log.e("jia", "cache=" + isFromCache);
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
}
