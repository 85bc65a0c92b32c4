/*
 * Shows the running status of one pollution source, device or outlet for a single day. It has a
 * band chart at the top and a list of per-point line entries below. Intent extras pick one of
 * three request actions. initData shows the matching panel and calls getServerData. The success
 * callback parses the result with Gson into the matching bean and turns its points into
 * ViewAdapterBean rows for PollutionDetailAdapter. It then builds the marker view and draws the
 * top chart from the bean passed in the intent. The adapter calls back into gotoPage, which opens
 * exception detail screens for device and outlet rows.
 */
package com.solmerex.www.electriccloudapp.acty.pollutionproduction;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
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
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.ExceptionDetailActivity;
import com.solmerex.www.electriccloudapp.acty.LampblackDetailActivity;
import com.solmerex.www.electriccloudapp.entity.ExcDetailBean;
import com.solmerex.www.electriccloudapp.entity.SituationListBean;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.ToolsCommonMethod;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's gotoOtherPage callback so that list rows can hand a tapped
 * ViewAdapterBean back to gotoPage.
 */
public class PollutionProductionDetailsActivity extends BaseActivity implements PollutionDetailAdapter.gotoOtherPage {
    /**
     * Three header panels, one for each request action; initData makes at most one of them
     * visible.
     */
    private LinearLayout show_1, show_2, show_3;
    LineChart top_line_chart;
    /**
     * Bean passed in the intent under "bean". Its id is the deviceId or outletId in the request,
     * and its type, values and timeList drive the top chart and the marker text.
     */
    private SituationListBean item_x;
    Button line_fanhui;
    private CommonTitleBar title_bar;
    private ListView listView;
    private String compId;
    /**
     * Expected to be "getRunningStatusPollSrc", "getRunningStatusDevice" or
     * "getRunningStatusOutlet". With any other value no panel is shown, the request carries only
     * modal, compId and dt, and the success callback builds no adapter.
     */
    private String requestAction;
    private String dt;
    private String id;
    private String comName;
    private TextView tv_wuranyuan;
    /**
     * X-axis labels for the top chart, rebuilt on each initTopLineData call with one more entry
     * than the bean has values.
     */
    private ArrayList<String> xtVals;
    /**
     * Only one of these three beans is filled, matching requestAction. runningStatusOutletBean's
     * name is later passed to the outlet detail screen in gotoPage.
     */
    private RunningStatusDeviceBean runningStatusDeviceBean;
    private RunningStatusPollSrcBean runningStatusPollSrcBean;
    private RunningStatusOutletBean runningStatusOutletBean;

    private PollutionDetailAdapter pollutionDetailAdapter;
    /**
     * Created in the success callback before the chart is set up. The value-selected listener
     * writes its text, and the touch handler sets its markerType.
     */
    private MyMarkerView mv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pollution_production_details);
        // initData reads title_bar, tv_wuranyuan and the panels, so initView must bind those views
        // before initData runs.
        initAll();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initData() {
        compId = getIntent().getStringExtra("compId");
        requestAction = getIntent().getStringExtra("requestAction");
        dt = getIntent().getStringExtra("date");
        id = getIntent().getStringExtra("pollSrcId");
        comName = getIntent().getStringExtra("compName");
        // item_x must be present: its name is shown right away, and its id is read when the
        // request parameters are built.
        item_x = (SituationListBean) getIntent().getSerializableExtra("bean");

        // Title is the company name followed by a "details" suffix.
        title_bar.setTitleText(comName + "•详情");

        tv_wuranyuan.setText(item_x.getName());
        // Chooses the header panel by request action: pollution source shows show_1, device shows
        // show_2, outlet shows show_3.
        if (requestAction.equals("getRunningStatusPollSrc")) {
            show_1.setVisibility(View.VISIBLE);
            show_2.setVisibility(View.GONE);
            show_3.setVisibility(View.GONE);
        } else if (requestAction.equals("getRunningStatusDevice")) {
            show_1.setVisibility(View.GONE);
            show_2.setVisibility(View.VISIBLE);
            show_3.setVisibility(View.GONE);
        } else if (requestAction.equals("getRunningStatusOutlet")) {
            show_1.setVisibility(View.GONE);
            show_2.setVisibility(View.GONE);
            show_3.setVisibility(View.VISIBLE);
        }
        // Starts the request only after every field it reads (requestAction, id, compId, dt,
        // item_x) has been set above.
        getServerData();
    }

    /**
     * Returns a new QueryMethod on each call; getServerData configures and fires that single
     * instance in one builder chain.
     */
    public QueryMethod fQuery() {
        return new QueryMethod();
    }


    //监听事件
    private void addlineClickListener(final LineChart line_chart, final SituationListBean item) {
        // Builds the marker text when the user taps a chart point. The tapped x-index is used both
        // into item.getValues() and into item.getTimeList().
        line_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Indexes the raw state string by the entry's x-index, so the bean's values list
                // must cover every index the chart can highlight.
                String values = item.getValues().get(e.getXIndex());
                String sm = "";
                // Maps the state code to a label by chart type. Type 1: "1" is producing, anything
                // else is not producing. Type 2: "1" is running, "2" is abnormal, anything else is
                // not running. Any other type: "1" is over limit, anything else is not over limit.
                if (item.getType() == 1) {
                    if (values.equals("1")) {
                        sm = "生产";
                    } else {
                        sm = "未生产";
                    }
                } else if (item.getType() == 2) {
                    if (values.equals("1")) {
                        sm = "运行";
                    } else if (values.equals("2")) {
                        sm = "异常";
                    } else {
                        sm = "未运行";
                    }

                } else {
                    if (values.equals("1")) {
                        sm = "超标";
                    } else {
                        sm = "未超标";
                    }
                }

                String date = "";
                // Prefixes the time only when a time exists at that index. For example, with
                // timeList entry "8:15" at index 5 and value "2" on a type 2 bean, the marker
                // shows "8:15\nabnormal"; without a time it shows the label alone.
                if (item != null && item.getTimeList() != null && e.getXIndex() < item.getTimeList().size()) {
                    date = item.getTimeList().get(e.getXIndex()) + "\n" + sm;
                } else {
                    date = sm;
                }
                // Text is set before refreshContent so that the redraw lays out the new string.
                mv.setDate(date);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }


    /**
     * Sends one status query for the current request action; on success it fills the list and
     * draws the top chart. Loading is shown, toasts are off, caching is on, and the error callback
     * does nothing.
     */
    public void getServerData() {
        fQuery().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                // Each request goes to the "hbAbnormalService" modal. Pollution source requests
                // send pollSrcId, device requests send pollSrcId plus the bean's id as deviceId,
                // and outlet requests send only the bean's id as outletId.
                map.put("modal", "hbAbnormalService");
                if (requestAction.equals("getRunningStatusPollSrc")) {
                    map.put("action", "getRunningStatusPollSrc");
                    map.put("pollSrcId", id);
                } else if (requestAction.equals("getRunningStatusDevice")) {
                    map.put("action", "getRunningStatusDevice");
                    map.put("pollSrcId", id);
                    map.put("deviceId", item_x.getId());
                } else if (requestAction.equals("getRunningStatusOutlet")) {
                    map.put("action", "getRunningStatusOutlet");
                    map.put("outletId", item_x.getId());
                }
                // compId and dt are added for every action, including an unmatched one.
                map.put("compId", compId);
                map.put("dt", dt);
                return map;
            }
        }).setNeedToast(false).setNeedLoading(true).setNeedCache(true)
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isFromCache) {
                        // Any JSON parse failure in the outer block is only printed; the list and
                        // the chart stay as they were.
                        try {
                            Log.e("jia", "getAdvertBannerInfo=" + result);
                            JSONObject jsonObject1 = new JSONObject(result);
                            // state is read through get().toString(), so a numeric 1 and the
                            // string "1" both pass the check; any other state is ignored without
                            // feedback.
                            String state = jsonObject1.get("state").toString();
                            if (state.equals("1")) {
                                JSONObject jsonObject = jsonObject1.getJSONObject("result");
                                Gson gson = new Gson();
                                // Exceptions thrown while mapping beans or building the chart are
                                // caught by the empty catch below, so a malformed result leaves
                                // the screen partly filled with no message.
                                try {
                                    //数据源
                                    Log.e("TAG", jsonObject.toString());
                                    SituationListBean item = new SituationListBean();
                                    // Pollution source: each point becomes one row with entrance
                                    // category "1" and a single line holding the point's own
                                    // values.
                                    if (requestAction.equals("getRunningStatusPollSrc")) {
                                        //污染源
                                        runningStatusPollSrcBean = gson.fromJson(jsonObject.toString(), RunningStatusPollSrcBean.class);

                                        item.setType(1);
                                        item.setValues(runningStatusPollSrcBean.getPollSrcValues());

                                        List<ViewAdapterBean> viewAdapterBeanList = new ArrayList<>();
                                        for (PollutionBean point : runningStatusPollSrcBean.getPoints()) {
                                            List<ViewAdapterBean.LineBean> lineBeanList = new ArrayList<>();
                                            ViewAdapterBean viewAdapterBean = new ViewAdapterBean();
                                            viewAdapterBean.setEntranceCategory("1");
                                            viewAdapterBean.setId(point.getId());
                                            viewAdapterBean.setName(point.getName());
                                            viewAdapterBean.setType(point.getPointTypeId());
                                            ViewAdapterBean.LineBean lineBean = new ViewAdapterBean.LineBean();
                                            lineBean.setName(point.getName());
                                            lineBean.setIsselected(true);
                                            lineBean.setLinsValue(point.getValues());
                                            lineBeanList.add(lineBean);
                                            viewAdapterBean.setLineBeans(lineBeanList);
                                            viewAdapterBeanList.add(viewAdapterBean);
                                        }
                                        // The adapter is recreated on every successful response
                                        // and receives dt for its own use.
                                        pollutionDetailAdapter = new PollutionDetailAdapter(PollutionProductionDetailsActivity.this, viewAdapterBeanList, R.layout.pollution_detail_view, dt);
                                        listView.setAdapter(pollutionDetailAdapter);
                                    } else if (requestAction.equals("getRunningStatusDevice")) {
                                        //设备
                                        runningStatusDeviceBean = gson.fromJson(jsonObject.toString(), RunningStatusDeviceBean.class);
                                        // Device: each point becomes a row with category "2" and
                                        // one selected line per value, each carrying its threshold
                                        // list and abnormal records.
                                        item.setType(2);
                                        List<ViewAdapterBean> viewAdapterBeanList = new ArrayList<>();
                                        for (RunningStatusDeviceBeanB point : runningStatusDeviceBean.getPoints()) {
                                            ViewAdapterBean viewAdapterBean = new ViewAdapterBean();
                                            viewAdapterBean.setId(point.getId());
                                            viewAdapterBean.setEntranceCategory("2");
                                            viewAdapterBean.setName(point.getName());
                                            viewAdapterBean.setType(point.getPointTypeId());
                                            List<ViewAdapterBean.LineBean> lineBeanList = new ArrayList<>();
                                            List<AbnormalInfoBean> abnormalInfoBeanList = new ArrayList<>();
                                            for (RunningStatusDeviceBeanA value : point.getValues()) {
                                                ViewAdapterBean.LineBean lineBean = new ViewAdapterBean.LineBean();
                                                lineBean.setId(value.getId());
                                                lineBean.setName(value.getName());
                                                lineBean.setIsselected(true);
                                                lineBean.setType(value.getPointTypeId());
                                                lineBean.setLinsValue(value.getValue());
                                                lineBean.settLimitList(value.getThreshold());
                                                lineBean.setPortAbnormalInfoBeans(value.getAbnormalInfo());
                                                // Abnormal records from all of a point's values are
                                                // merged into one row-level list, which gotoPage
                                                // later turns into detail items. Null lists are
                                                // skipped.
                                                if (value.getAbnormalInfo() != null) {
                                                    abnormalInfoBeanList.addAll(value.getAbnormalInfo());
                                                }
                                                lineBeanList.add(lineBean);
                                            }
                                            viewAdapterBean.setPortAbnormalInfoBeans(abnormalInfoBeanList);
                                            viewAdapterBean.setLineBeans(lineBeanList);
                                            viewAdapterBeanList.add(viewAdapterBean);
                                        }
                                        pollutionDetailAdapter = new PollutionDetailAdapter(PollutionProductionDetailsActivity.this, viewAdapterBeanList, R.layout.pollution_detail_view, dt);
                                        listView.setAdapter(pollutionDetailAdapter);
                                    } else if (requestAction.equals("getRunningStatusOutlet")) {
                                        //排口
                                        runningStatusOutletBean = gson.fromJson(jsonObject.toString(), RunningStatusOutletBean.class);

                                        // Outlet: rows get category "3". Each value becomes a line
                                        // with four limit levels (uulimit, ulimit, llimit,
                                        // lllimit) and abnormal records converted by AtoB.
                                        item.setType(3);
                                        item.setValues(runningStatusOutletBean.getOutletValues());

                                        List<ViewAdapterBean> viewAdapterBeanList = new ArrayList<>();
                                        for (PortAbnormalInfoBeanB point : runningStatusOutletBean.getPoints()) {
                                            ViewAdapterBean viewAdapterBean = new ViewAdapterBean();
                                            viewAdapterBean.setId(point.getId());
                                            viewAdapterBean.setName(point.getName());
                                            viewAdapterBean.setEntranceCategory("3");
                                            viewAdapterBean.setType(point.getPointTypeId());
                                            List<ViewAdapterBean.LineBean> lineBeanList = new ArrayList<>();
                                            List<AbnormalInfoBean> abnormalInfoBeanList = new ArrayList<>();
                                            for (PortAbnormalInfoBeanA value : point.getValues()) {
                                                ViewAdapterBean.LineBean lineBean = new ViewAdapterBean.LineBean();
                                                lineBean.setId(value.getId());
                                                lineBean.setName(value.getName());
                                                lineBean.setIsselected(true);
                                                lineBean.setLinsValue(value.getValue());
                                                lineBean.setUulimit(value.getUulimit());
                                                lineBean.setUlimit(value.getUlimit());
                                                lineBean.setLlimit(value.getLlimit());
                                                lineBean.setLllimit(value.getLllimit());
                                                lineBean.setPortAbnormalInfoBeans(AtoB(value.getPortAbnormalInfo()));
                                                // AtoB already returns an empty list for null input;
                                                // this check only avoids a second conversion call
                                                // when there is nothing to add.
                                                if (value.getPortAbnormalInfo() != null)
                                                    abnormalInfoBeanList.addAll(AtoB(value.getPortAbnormalInfo()));
                                                lineBeanList.add(lineBean);
                                            }
                                            viewAdapterBean.setPortAbnormalInfoBeans(abnormalInfoBeanList);
                                            viewAdapterBean.setLineBeans(lineBeanList);
                                            viewAdapterBeanList.add(viewAdapterBean);
                                        }
                                        pollutionDetailAdapter = new PollutionDetailAdapter(PollutionProductionDetailsActivity.this, viewAdapterBeanList, R.layout.pollution_detail_view, dt);
                                        listView.setAdapter(pollutionDetailAdapter);
                                    }

                                    // Order matters here. mv must exist before the listener and
                                    // initLineChart reference it, and both use item_x from the
                                    // intent rather than the freshly parsed response.
                                    mv = new MyMarkerView(context, R.layout.custom_marker_view);
                                    addlineClickListener(top_line_chart, item_x);
                                    initLineChart(top_line_chart, line_fanhui, item_x);

                                    // Wired after the branch above has assigned
                                    // pollutionDetailAdapter. With an unmatched action the field
                                    // is still null at this point, and the empty catch swallows
                                    // the resulting exception.
                                    pollutionDetailAdapter.setGotoOtherPage(PollutionProductionDetailsActivity.this);
                                } catch (Exception e) {
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
            }
        }).toQuery();
    }

    /**
     * Converts outlet abnormal records into the AbnormalInfoBean shape used by the list and by
     * gotoPage. A null input gives an empty list, and output order matches input order.
     */
    private List<AbnormalInfoBean> AtoB(List<AbnormalInfoBean_x> pollSrcAbnormalInfoBeanAS) {
        List<AbnormalInfoBean> abnormalInfoBeans = new ArrayList<>();
        if (pollSrcAbnormalInfoBeanAS == null) {
            return abnormalInfoBeans;
        }

        for (AbnormalInfoBean_x value : pollSrcAbnormalInfoBeanAS) {
            AbnormalInfoBean abnormalInfoBean = new AbnormalInfoBean();
            // Only six fields are copied: name, type, happen time, end time as recovery time,
            // power and limit. All other AbnormalInfoBean fields keep their defaults, so later
            // ExcDetailBean copies of them are unset.
            abnormalInfoBean.setDeviceName(value.getAname());
            abnormalInfoBean.setAbnormalType(value.getAtype());
            abnormalInfoBean.setHappenTime(value.getHtime());
            abnormalInfoBean.setRecoveryTime(value.getEtime());
            abnormalInfoBean.setPower(value.getHpower());
            abnormalInfoBean.setLimit(value.getHlimit());
            abnormalInfoBeans.add(abnormalInfoBean);
        }
        return abnormalInfoBeans;
    }


    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {
        // Binds every view that initData and the chart code use; this must run before initData.
        title_bar = V.f(this, R.id.title_bar);
        listView = V.f(this, R.id.lv_exc);

        show_1 = V.f(this, R.id.show_1);
        show_2 = V.f(this, R.id.show_2);
        show_3 = V.f(this, R.id.show_3);

        top_line_chart = V.f(this, R.id.top_line_chart);
        line_fanhui = V.f(this, R.id.line_fanhui);
        tv_wuranyuan = V.f(this, R.id.tv_wuranyuan);
    }

    @Override
    public void initViewData() {

    }

    /**
     * Configures the top chart's look and its gestures, attaches the marker and the touch handler,
     * fills the data, then resets the zoom. Called from the success callback after mv has been
     * created.
     */
    private void initLineChart(final LineChart line_chart, final Button line_fanhui, SituationListBean itme) {

        // no description text
        line_chart.setDescription("");
        line_chart.setNoDataTextDescription("暂无数据..");
        // Background and grid background are transparent, so the chart shows the layout behind it
        // wherever no band is filled.
        line_chart.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // 设置背景网格
        line_chart.setGridBackgroundColor(context.getResources().getColor(R.color.transparent));
        line_chart.setDrawGridBackground(false);
        line_chart.setDrawBorders(false);

        // Only the scale gesture reacts: after a pinch zoom it shows the reset button at alpha 200
        // out of 255.
        line_chart.setOnChartGestureListener(new OnChartGestureListener() {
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
                line_fanhui.setVisibility(View.VISIBLE);
                line_fanhui.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });


        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reset button scrolls back to x = 0, undoes the zoom and hides itself again.
                line_chart.moveViewToX(0);
                line_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });

        // Both y-axes are disabled and x-axis lines and grids are hidden, so the chart shows only
        // the filled bands and the bottom time labels.
        line_chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        line_chart.getAxisLeft().setDrawGridLines(false);
        line_chart.getAxisRight().setEnabled(false);
        line_chart.getAxisRight().setDrawAxisLine(false);
        line_chart.getAxisRight().setDrawGridLines(false);
        line_chart.getXAxis().setDrawAxisLine(false);
        line_chart.getXAxis().setDrawGridLines(false);

        line_chart.setTouchEnabled(true);
        line_chart.getAxisLeft().setEnabled(false);

        // enable scaling and dragging
        line_chart.setDragEnabled(true);
        line_chart.setScaleEnabled(true);
        // Zoom is limited to the x-axis, so the band height stays fixed at the axis maximum of 10
        // set in initTopLineData.
        line_chart.setScaleYEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        line_chart.setPinchZoom(false);
        line_chart.getLegend().setEnabled(false);

        XAxis xAxis = line_chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // The shared helper is applied first. clear() then empties any previous data before
        // animation, the marker and new data are set.
        ToolsCommonMethod.initChart(line_chart);
        line_chart.clear();
        line_chart.animateXY(500, 500);//设置动画效果
        line_chart.setMarkerView(mv);

        // Picks where the marker sits relative to the touch: left of centre, near centre or right
        // of centre.
        line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                float x = motionEvent.getX();
                // The centre zone is 60 px wide. With windowWidth 1080 the centre is 540: x below
                // 510 gives 0, x between 510 and 570 gives 1, x above 570 gives 2. Exactly 510 or
                // 570 matches no branch and keeps the previous markerType.
                if (x < ((PollutionProductionDetailsActivity) context).windowWidth / 2 - 30) {
                    mv.markerType = 0;
                }
                if (x > ((PollutionProductionDetailsActivity) context).windowWidth / 2 - 30 && x < ((PollutionProductionDetailsActivity) context).windowWidth / 2 + 30) {
                    mv.markerType = 1;
                }
                if (x > ((PollutionProductionDetailsActivity) context).windowWidth / 2 + 30) {
                    mv.markerType = 2;
                }
                // Returning false leaves the event unconsumed, so the chart still handles the tap,
                // drag and zoom.
                return false;
            }
        });


        // Data is filled before moveViewToX and fitScreen so that the reset applies to the new
        // data range. The reset button starts hidden.
        initTopLineData(line_chart, itme);
        line_chart.moveViewToX(0);
        line_chart.fitScreen();
        line_fanhui.setVisibility(View.GONE);
    }

    /**
     * Draws the top chart as filled bands, one colour per state, between 0 and the axis maximum.
     * Each band marks a run of equal state codes in item.getValues(), one value per 15-minute
     * slot.
     */
    private void initTopLineData(LineChart line_chart, SituationListBean item) {
        line_chart.resetTracking();
        // Clears any earlier axis limits before the fixed maximum is set, so a reused chart does
        // not keep old bounds.
        line_chart.getAxisLeft().resetAxisMaxValue();
        line_chart.getAxisLeft().resetAxisMinValue();

        // Band height. Every band point below is written as 10.0, the same as this maximum, so the
        // fills reach the top of the chart.
        float yZhou = 10;
        // 这里设置最大值
        line_chart.getAxisLeft().setAxisMaxValue(yZhou);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();

        //默认间距为15分钟
        //15 * 1  15 * 2   15 * 3  15 * 4 = 60
        // 15 * 1 = 0.25
        // 15 * 2 = 0.5
        // 15 * 3 = 0.75
        // 15 * 4 = 1
        xtVals = new ArrayList<String>();
        // Labels start at 0:00 and step 15 minutes, with values.size()+1 entries. Four values give
        // 0:00, 0:15, 0:30, 0:45, 1:00. Hours are not wrapped, so 96 values end at "24:00".
        xtVals.clear();////初始化x轴的标签集合

        // Resets the drawBackground cursor; every data set built in this pass is styled starting
        // from index 0.
        size = 0;
        //X轴时间刻度
        int hour = 0;
        int minute = 0; // 每隔15分钟获取一个时间刻度
        for (int i = 0; i <= item.getValues().size(); i++) {
            String times = hour + ":" + String.format("%02d", minute);
            xtVals.add(times);
            minute = minute + 15;
            if (minute >= 60) {
                hour = hour + 1;
                minute = 0;
            }
        }

        //  填充数据
        List<String> values = item.getValues();
        // Each start index j begins a fresh scan. A run is drawn once from each of its positions,
        // so "1","1","1" yields bands 0..2 and 1..2, while j = 2 only opens a run and the loop
        // ends without drawing.
        for (int j = 0; j < values.size(); j++) {
            /**
             * 根据类,判断背景色
             *   污染源  生产/未生产
             *   设备   运行/异常/未运行
             *   排口   超标/未超标
             *
             *   同一类型的配色相同
             *   三种类型的配色不同
             */

            if (item.getType() == 1) {
                //1:生产/未生产
                int time1 = -1, time2 = -1; //开始和结束时间节点
                // Flags for the run type opened at index j: sc for producing ("1"), ssc for not
                // producing ("0").
                int sc = 0;
                int ssc = 0;
                for (int k = j; k < values.size(); k++) {
                    String s1 = values.get(k);
                    // A new array pair is allocated on every step; only the array filled in the
                    // step that closes the run is drawn.
                    String[] scDate = new String[values.size()];//用来绘制的背景色折线数组
                    String[] sscDate = new String[values.size()];//用来绘制的背景色折线数组
                    // The first recognised code opens the run and records its start. An
                    // unrecognised code leaves both flags at 0, so the run opens at the next "1"
                    // or "0".
                    if (sc == 0 && ssc == 0 && s1.equals("1")) {
                        sc = 1;
                        time1 = k;
                    } else if (sc == 0 && ssc == 0 && s1.equals("0")) {
                        ssc = 1;
                        time1 = k;
                    } else {
                        if (sc != 0) {
                            // The run closes at the first differing code or at the last index, and
                            // that index is included. For "1","1","0": j = 0 closes at k = 2,
                            // giving a blue band over 0..2 that also covers the first "0".
                            if (time1 != -1 && (!s1.equals("1") || k == values.size() - 1)) {
                                time2 = k;
                                //得到开始和结束时间点,给数组赋值 y轴在最大值
                                for (int x = 0; x < values.size(); x++) {
                                    // Indices inside time1..time2 are set to the band height; all
                                    // others are set to "-".
                                    if (x >= time1 && x <= time2) {
                                        scDate[x] = 10.0f + "";
                                    } else {
                                        scDate[x] = "-";
                                    }
                                }
                                // Producing runs are filled blue. The break ends the scan for this
                                // start index, so each j draws at most one band.
                                drawBackground(dataSets, scDate, "#0fb9f8");
                                break;
                            }
                        } else if (ssc != 0) {
                            if (time1 != -1 && (!s1.equals("0") || k == values.size() - 1)) {
                                time2 = k;
                                //得到开始和结束时间点,给数组赋值 y轴在最大值
                                for (int x = 0; x < values.size(); x++) {
                                    if (x >= time1 && x <= time2) {
                                        sscDate[x] = 10.0f + "";
                                    } else {
                                        sscDate[x] = "-";
                                    }
                                }
                                // Not-producing runs are filled white, the same colour as the
                                // unfilled area in the same scheme.
                                drawBackground(dataSets, sscDate, "#ffffff");
                                break;
                            }
                        }
                    }
                }
            } else if (item.getType() == 2) {
                //2:运行/异常/未运行
                int time1 = -1, time2 = -1; //开始和结束时间节点
                // Device scan with three run types: yx for running ("1"), yc for abnormal ("2"),
                // wyx for not running ("0"). It follows the same open, close and fill steps as
                // type 1.
                int yx = 0;
                int yc = 0;
                int wyx = 0;
                for (int k = j; k < values.size(); k++) {
                    String s1 = values.get(k);
                    String[] yxDate = new String[values.size()];//用来绘制的背景色折线数组
                    String[] ycDate = new String[values.size()];//用来绘制的背景色折线数组
                    String[] wyxDate = new String[values.size()];//用来绘制的背景色折线数组
                    //运行/异常/未运行
                    if (yx == 0 && yc == 0 && wyx == 0 && s1.equals("1")) {
                        yx = 1;
                        time1 = k;
                    } else if (yx == 0 && yc == 0 && wyx == 0 && s1.equals("2")) {
                        yc = 1;
                        time1 = k;
                    } else if (yx == 0 && yc == 0 && wyx == 0 && s1.equals("0")) {
                        wyx = 1;
                        time1 = k;
                    } else {
                        if (yx != 0) {
                            if (time1 != -1 && (!s1.equals("1") || k == values.size() - 1)) {
                                time2 = k;
                                //得到开始和结束时间点,给数组赋值 y轴在最大值
                                for (int x = 0; x < values.size(); x++) {
                                    if (x >= time1 && x <= time2) {
                                        yxDate[x] = 10.0f + "";
                                    } else {
                                        yxDate[x] = "-";
                                    }
                                }
                                drawBackground(dataSets, yxDate, "#0fb9f8");
                                break;
                            }
                        } else if (yc != 0) {
                            // An abnormal run closes at the first code other than "2" or at the
                            // last index.
                            if (time1 != -1 && (!s1.equals("2") || k == values.size() - 1)) {
                                time2 = k;
                                //得到开始和结束时间点,给数组赋值 y轴在最大值
                                for (int x = 0; x < values.size(); x++) {
                                    if (x >= time1 && x <= time2) {
                                        ycDate[x] = 10.0f + "";
                                    } else {
                                        ycDate[x] = "-";
                                    }
                                }
                                // Abnormal runs are red, running runs are blue and not-running
                                // runs are white.
                                drawBackground(dataSets, ycDate, "#f95e5e");
                                break;
                            }
                        } else if (wyx != 0) {
                            if (time1 != -1 && (!s1.equals("0") || k == values.size() - 1)) {
                                time2 = k;
                                //得到开始和结束时间点,给数组赋值 y轴在最大值
                                for (int x = 0; x < values.size(); x++) {
                                    if (x >= time1 && x <= time2) {
                                        wyxDate[x] = 10.0f + "";
                                    } else {
                                        wyxDate[x] = "-";
                                    }
                                }
                                drawBackground(dataSets, wyxDate, "#ffffff");
                                break;
                            }
                        }
                    }
                }
            } else {
                //3:超标/未超标
                int time1 = -1, time2 = -1; //开始和结束时间节点
                // Any type other than 1 or 2 falls here. cb marks over-limit runs ("1") and wcb
                // marks within-limit runs ("0").
                int cb = 0;
                int wcb = 0;
                for (int k = j; k < values.size(); k++) {
                    String s1 = values.get(k);
                    String[] cbDate = new String[values.size()];//用来绘制的背景色折线数组
                    String[] wcbDate = new String[values.size()];//用来绘制的背景色折线数组
                    //超标/未超标
                    if (cb == 0 && wcb == 0 && s1.equals("1")) {
                        cb = 1;
                        time1 = k;
                    } else if (cb == 0 && wcb == 0 && s1.equals("0")) {
                        wcb = 1;
                        time1 = k;
                    } else {
                        if (cb != 0) {
                            if (time1 != -1 && (!s1.equals("1") || k == values.size() - 1)) {
                                time2 = k;
                                //得到开始和结束时间点,给数组赋值 y轴在最大值
                                for (int x = 0; x < values.size(); x++) {
                                    if (x >= time1 && x <= time2) {
                                        cbDate[x] = 10.0f + "";
                                    } else {
                                        cbDate[x] = "-";
                                    }
                                }
                                // Over-limit runs are red, matching the abnormal colour in the
                                // device scheme; within-limit runs below are white.
                                drawBackground(dataSets, cbDate, "#f95e5e");
                                break;
                            }
                        } else if (wcb != 0) {
                            if (time1 != -1 && (!s1.equals("0") || k == values.size() - 1)) {
                                time2 = k;
                                //得到开始和结束时间点,给数组赋值 y轴在最大值
                                for (int x = 0; x < values.size(); x++) {
                                    if (x >= time1 && x <= time2) {
                                        wcbDate[x] = 10.0f + "";
                                    } else {
                                        wcbDate[x] = "-";
                                    }
                                }
                                drawBackground(dataSets, wcbDate, "#ffffff");
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Pairs the labels with all band sets. Because there is one more label than values, the
        // last label has no band point.
        LineData lineData = new LineData(xtVals, dataSets);
        line_chart.setData(lineData);
        line_chart.invalidate();
    }

    /**
     * Count of data sets already styled by drawBackground; reset to 0 at the start of each
     * initTopLineData pass.
     */
    int size;

    /**
     * Passes the band values to the shared chart helper with a white line colour, then fills every
     * data set added since the previous call with the given colour.
     */
    private void drawBackground(ArrayList<LineDataSet> dataSets, String[] strings,String color) {
        CommonMethod.initChartDate2(context, dataSets, Arrays.asList(strings), Color.parseColor("#FFFFFF"));
        // Styles only indices from size upward, so earlier bands keep their own colours when
        // dataSets grows.
        for (int l = size; l < dataSets.size(); l++) {
            LineDataSet set = dataSets.get(l);
            set.setFillColor(Color.parseColor(color));
            // Alpha 255 makes the fill fully opaque, so a band drawn later covers earlier bands
            // where they overlap.
            set.setFillAlpha(255);//设置填充的透明度
            set.setDrawFilled(true);
        }
        // Advances the cursor so the next call styles only its own new sets.
        size = dataSets.size();
    }


    /**
     * Called by the adapter for a tapped row. It copies the row's abnormal records into
     * ExcDetailBean items, then opens the device or outlet detail screen chosen by the row's
     * entrance category.
     */
    @Override
    public void gotoPage(List<ViewAdapterBean> list, ViewAdapterBean bean) {
        // Looks the row up again by id in the adapter's list, so the abnormal records come from
        // that list's entry rather than from the passed bean.
        ViewAdapterBean viewAdapterBeanBean = getX(bean, list);
        List<ExcDetailBean> excDetailBeans = new ArrayList<>();
        // Copies every AbnormalInfoBean field one to one, so each ExcDetailBean mirrors its source
        // record, including any fields left unset by AtoB.
        for (AbnormalInfoBean abnormalInfoBean : viewAdapterBeanBean.getPortAbnormalInfoBeans()) {
            ExcDetailBean excDetailBean = new ExcDetailBean();
            excDetailBean.setPollSrcId(abnormalInfoBean.getPollSrcId());
            excDetailBean.setPollSrc(abnormalInfoBean.getPollSrc());
            excDetailBean.setHappenTime(abnormalInfoBean.getHappenTime());
            excDetailBean.setPower(abnormalInfoBean.getPower());
            excDetailBean.setLimit(abnormalInfoBean.getLimit());
            excDetailBean.setPollConFacId(abnormalInfoBean.getPollConFacId());
            excDetailBean.setPollConFac(abnormalInfoBean.getPollConFac());
            excDetailBean.setDeviceId(abnormalInfoBean.getDeviceId());
            excDetailBean.setDeviceName(abnormalInfoBean.getDeviceName());
            excDetailBean.setAbnormalType(abnormalInfoBean.getAbnormalType());
            excDetailBean.setAbnormalTypeId(abnormalInfoBean.getAbnormalTypeId());
            excDetailBean.setRecoveryTime(abnormalInfoBean.getRecoveryTime());
            excDetailBean.setDuration(abnormalInfoBean.getDuration());
            excDetailBean.setDeclareId(abnormalInfoBean.getDeclareId());
            excDetailBean.setDeclarecode(abnormalInfoBean.getDeclarecode());
            excDetailBean.setDeclarestate(abnormalInfoBean.getDeclarestate());
            excDetailBean.setDeclaretime(abnormalInfoBean.getDeclaretime());
            excDetailBean.setIsoverdue(abnormalInfoBean.getIsoverdue());
            excDetailBean.setPollConFacDeviceLimit(abnormalInfoBean.getPollConFacDeviceLimit());
            excDetailBeans.add(excDetailBean);
        }
        // Category "2" (device) starts the exception detail screen with the company, date, device
        // id, record list and compId as extras. The list is passed through the Serializable cast.
        if (bean.getEntranceCategory().equals("2")) {
            Intent intent = new Intent(context, ExceptionDetailActivity.class);
            intent.putExtra("company", comName);
            intent.putExtra("date", dt);
            intent.putExtra("did", bean.getId());
            intent.putExtra("excDetailBeanList", (Serializable) excDetailBeans);
            intent.putExtra("compId", compId);
            context.startActivity(intent);
        } else if (bean.getEntranceCategory().equals("3")) {
            // Category "3" (outlet) goes through the detail screen's startAction, which also
            // receives the outlet name from the last parsed response. Category "1" rows open
            // nothing.
            LampblackDetailActivity.startAction(context, comName, bean.getId(), dt, excDetailBeans, compId, runningStatusOutletBean.getName());
        }

    }

    /**
     * Linear search for the first entry whose id equals the bean's id. Every entry must have a
     * non-null id because equals is called on it.
     */
    private ViewAdapterBean getX(ViewAdapterBean bean, List<ViewAdapterBean> list) {
        for (ViewAdapterBean viewAdapterBean : list) {
            if (viewAdapterBean.getId().equals(bean.getId())) {
                return viewAdapterBean;
            }
        }
        // Returns null when no entry matches; gotoPage reads the result without a null check.
        return null;
    }
}
