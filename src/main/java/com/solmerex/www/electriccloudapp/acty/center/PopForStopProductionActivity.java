/*
 * Shows one company's load curve for a month taken from the launching intent, along with summary
 * figures, and lets the user step to the previous or next month. onCreate takes id, name and the
 * month string dt from the extras, either from a LimitStopBean or from plain strings. getData
 * sends id and dt to the server, and a successful reply is parsed into a PopForStopBean whose
 * figures fill the text views and whose list feeds the line chart. initLineChart rebuilds the
 * chart on each reply, and initLineData pairs the list with 96 quarter-hour labels kept in xtVals,
 * which the value-selection listener also reads to build the marker text. The month arrows rewrite
 * dt and call getData again.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.content.Intent;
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
import com.google.gson.Gson;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.LimitStopBean;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;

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
 * 限负荷停产
 *
 */
public class PopForStopProductionActivity extends BaseActivity {

    private LineChart my_line_chart;
    private Button line_fanhui;
    private TextView title, datestatus;
    private MyMarkerView mv;
    /**
     * id and dt are the request parameters read by getData; dt is a year-month string in the
     * "yyyy-MM" form that both onCreate and onClick parse, and onClick overwrites it when the
     * month changes.
     */
    private String id, name, dt, standard;
    /**
     * Holds the last successful reply; it is replaced on each successful request and read by both
     * initLineData and the value-selection listener, so the chart and the marker text come from
     * the same reply.
     */
    PopForStopBean popForStopBean;
    /**
     * Quarter-hour x labels built by initLineData; the value listener indexes it with the selected
     * entry's x index.
     */
    ArrayList<String> xtVals;
    List<String> elecList, limitList;
    /**
     * Number of days in the month held in dt, recomputed whenever dt is parsed or changed.
     */
    int days;
    LinearLayout bluel;
    LinearLayout bluer;
    private TextView tv_limit, tv_max, tv_elec, tv_maxDt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras none of id, name or dt is set, so the request goes out with null values.
        if (bundle != null) {
            // A LimitStopBean under "bean" takes priority; only when it is absent are id and name
            // read as plain strings, and in that case standard stays null.
            LimitStopBean bean = (LimitStopBean) bundle.get("bean");
            if (bean != null) {
                id = bean.getId();
                name = bean.getName();
                //0停产    1 未停产
                if (bean.getIsStandard().equals("0")) {
                    standard = "停产";
                } else if (bean.getIsStandard().equals("1")) {
                    standard = "未停产";
                } else {
                    standard = "-";
                }
            } else {
                id = bundle.getString("id");
                name = bundle.getString("name");
            }

            // dt is read in both branches, so callers pass it alongside either form of id.
            dt = bundle.getString("dt");

            // A parse failure is only printed, leaving days at its previous value, which is zero
            // on first creation.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            try {
                Date date = sdf.parse(dt);
                Calendar a = Calendar.getInstance();
                a.setTime(date);
                days = a.getActualMaximum(Calendar.DAY_OF_MONTH);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The layout is set before getData, whose reply writes into views from this layout.
        setContentView(R.layout.popforstopproduction_layout);
        initAll();
        getData();
    }

    @Override
    public void initView() {
        // The marker is created here and reused for every chart rebuild; initLineChart only
        // creates one if it is still null.
        mv = new MyMarkerView(context, R.layout.custom_marker_view);
        my_line_chart = V.f(this, R.id.my_line_chart);
        line_fanhui = V.f(this, R.id.line_fanhui);
        title = V.f(this, R.id.title);
        datestatus = V.f(this, R.id.datestatus);
        bluel = V.f(this, R.id.bluel);
        bluer = V.f(this, R.id.bluer);
        tv_limit = V.f(this, R.id.tv_limit);
        tv_max = V.f(this, R.id.tv_max);
        tv_elec = V.f(this, R.id.tv_elec);
        tv_maxDt = V.f(this, R.id.tv_maxDt);
    }

    @Override
    public void initData() {
        elecList = new ArrayList<>();
        limitList = new ArrayList<>();
    }

    @Override
    public void initViewData() {
        title.setText(name);
        datestatus.setText(dt + "\n" + standard);
        datestatus.setText(dt);
    }

    @Override
    public void initEvent() {
        // The reset button scrolls back to the first x value, removes any zoom, then hides itself;
        // onChartScale shows it again.
        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                my_line_chart.moveViewToX(0);
                my_line_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });
        // The listener is registered once; it reads xtVals and popForStopBean only when a value is
        // tapped, so it reflects the latest reply.
        addlineClickListener(my_line_chart);

        bluel.setOnClickListener(this);
        bluer.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Steps back one month. Setting MONTH to one less than January relies on the lenient
            // Calendar default, which rolls the result into December of the previous year.
            case R.id.bluel:
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                    Date date = sdf.parse(dt);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
                    // Calendar months are zero-based, so one is added before the month goes
                    // through CommonMethod.addZero and is joined to the year, keeping dt parseable
                    // with the same pattern.
                    String MM_ = CommonMethod.addZero((calendar.get(Calendar.MONTH) + 1) + "");
                    dt = CommonMethod.addZero(calendar.get(Calendar.YEAR) + "") + "-" + MM_;
                    // Updating days, the label and then calling getData keeps the screen and the
                    // request on the same month.
                    days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    datestatus.setText(dt);
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Steps forward one month; a December value rolls over into January of the next year
            // in the same lenient way.
            case R.id.bluer:
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                    Date date = sdf.parse(dt);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
                    String MM_ = CommonMethod.addZero((calendar.get(Calendar.MONTH) + 1) + "");
                    dt = CommonMethod.addZero(calendar.get(Calendar.YEAR) + "") + "-" + MM_;
                    days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    datestatus.setText(dt);
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Copies the four summary figures from the reply into their text views as received, without
     * formatting.
     */
    private void setBaseDaate(PopForStopBean popForStopBean) {
        tv_limit.setText(popForStopBean.getLimit());
        tv_max.setText(popForStopBean.getMax());
        tv_elec.setText(popForStopBean.getElec());
        tv_maxDt.setText(popForStopBean.getMaxDt());
    }

    //请求线形图标的数据
    private void getData() {
        // The map is built inside getParam and reads id and dt at the time it is called, so a
        // month just changed by onClick is the one sent.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation");
                map.put("action", "getShutdownAnalysisPopup");
                map.put("id", id);
                map.put("dt", dt);
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setNeedCache(false).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean isFromCache) {
                try {

                    Log.e("jia", "popforlimit=" + json);

                    JSONObject jsonObject = new JSONObject(json);

                    // state is compared as text, so a numeric 1 and a string "1" both count as
                    // success; any other state only logs and leaves the previous chart and figures
                    // on screen.
                    if (jsonObject.get("state").toString().equals("1")) {
                        elecList.clear();
                        limitList.clear();
                        Gson gson = new Gson();
                        JSONObject object = jsonObject.getJSONObject("result");
                        // Gson fills limit, max, elec, maxDt and list by matching keys of the
                        // result object to the field names of PopForStopBean.
                        popForStopBean = gson.fromJson(object.toString(), PopForStopBean.class);
                        if (popForStopBean != null) {
                            setBaseDaate(popForStopBean);
                        }
                        // The chart is rebuilt on every successful reply, even when the bean is
                        // null, in which case initLineData adds no data set.
                        initLineChart(my_line_chart);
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

    //初始化折线图
    private void initLineChart(LineChart chart) {
        // Showing the chart and hiding the reset button puts each newly loaded month back in an
        // unzoomed state.
        my_line_chart.setVisibility(View.VISIBLE);
        line_fanhui.setVisibility(View.GONE);
        //取消图标描述
        chart.setDescription("");
        //设置背景颜色
        chart.setBackgroundColor(getResources().getColor(R.color.white));
        //设置网格背景颜色
        chart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        //设置网格背景绘制
        chart.setDrawGridBackground(false);
        //设置是否绘制边框线   true绘制
        chart.setDrawBorders(true);
        //设置边框线颜色
        chart.setBorderColor(R.color.grayLine);
        //无数据时显示的文本
        chart.setNoDataTextDescription("暂无数据..");
        //设置左侧的y轴
        //设置是否绘制y轴上的数据标签线  true绘制
        chart.getAxisLeft().setDrawAxisLine(true);
        //设置Y轴数值显示格式  内侧显示(绘画图表内)
        chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        //设置Y轴线的颜色
        chart.getAxisLeft().setAxisLineColor(R.color.graysLine);
        //设置网格的颜色
        chart.getAxisLeft().setGridColor(R.color.grayLine);
        //设置是否绘制与x轴平行的网格线  true绘制
        chart.getAxisLeft().setDrawGridLines(true);
        //设置右侧的y轴
        //设置图标右侧y轴不可用
        chart.getAxisRight().setEnabled(false);
        //设置是否绘制y轴上的数据标签线  true绘制
        chart.getAxisRight().setDrawAxisLine(true);
        //设置是否绘制与x轴平行的网格线  true绘制
        chart.getAxisRight().setDrawGridLines(true);
        chart.getXAxis().setDrawAxisLine(true);//轴线
        chart.getXAxis().setDrawGridLines(true);//设置是否绘制垂直网格线
        chart.getXAxis().setGridColor(R.color.grayLine);//设置网格颜色
        //设置是否可以触摸
        chart.setTouchEnabled(true);
        //设置是否可以拖拽
        chart.setDragEnabled(true);
        //设置是否可以缩放
        chart.setScaleEnabled(true);
        // 不可以在y轴上缩放
        chart.setScaleYEnabled(false);
        //设置缩放
        chart.setPinchZoom(false);
        //不绘制图例
        chart.getLegend().setEnabled(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        //初始化图表数据
        CommonMethod.initChart(chart);

        // 设置markerview
        if (mv == null) {
            mv = new MyMarkerView(context, R.layout.custom_marker_view);
        }
        // 设置markerview
        chart.setMarkerView(mv);
        //给折线图设置触摸监听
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
                // Returning false leaves the event unconsumed, so the chart's own dragging,
                // zooming and highlighting still run.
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

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                // Any pinch or zoom reveals the reset button, drawn at alpha 200 out of 255.
                line_fanhui.setVisibility(View.VISIBLE);
                line_fanhui.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });
        // Clearing before initLineData drops the previous month's data so only the new reply is
        // drawn.
        chart.clear();
        //设置折线图数据
        initLineData(chart);
    }

    private void initLineData(LineChart chart) {
        chart.resetTracking();//结束滑动操作
        ArrayList<LineDataSet> sets = new ArrayList<>();
        // No extra headroom is added above the highest value on the left axis.
        chart.getAxisLeft().setSpaceTop(0);
        // With no bean, sets stays empty and the chart gets labels but no line.
        if (popForStopBean != null) {
            List<String> datas = popForStopBean.getList();
            //初始化单条数据数组集合
            CommonMethod.initChartDate(context, sets, datas, R.color.line_hb123,false );
        }
        // Builds 96 labels, four per hour from 0:00 to 23:45, so x index n is hour n/4 and minute
        // 15*(n%4); for example index 54 gives "13:30". Hours are not zero-padded.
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
        // The 96 labels set the x range of the chart, whatever the length of the reply's list.
        LineData lineData = new LineData(xtVals, sets);
        chart.setData(lineData);
    }

    private void addlineClickListener(LineChart chart) {
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex,
                                        Highlight h) {
                DecimalFormat decimalFormat = new DecimalFormat("###.0");//构造方法的字符格式这里如果小数不足1位,会以0补足.

                //线条0
                String str = xtVals.get(e.getXIndex()) + "\n用电负荷:" + popForStopBean.getList().get(e.getXIndex()) + "kW";
                // The marker text pairs the quarter-hour label with the reply's list value at the
                // same x index followed by kW, so the list needs an entry for every index that can
                // be selected.
                mv.setDate(str);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Gson target for the result object; each figure is kept as a string, and list is the load
     * series that initLineData draws and the listener reads by index alongside xtVals.
     */
    class PopForStopBean {
        private String limit, max, elec, maxDt;

        List<String> list;

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public String getElec() {
            return elec;
        }

        public void setElec(String elec) {
            this.elec = elec;
        }

        public String getMaxDt() {
            return maxDt;
        }

        public void setMaxDt(String maxDt) {
            this.maxDt = maxDt;
        }

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }
    }
}
