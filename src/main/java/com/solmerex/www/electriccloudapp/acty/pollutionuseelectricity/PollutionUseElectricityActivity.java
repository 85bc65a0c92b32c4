/*
 * Shows the abnormal-condition details for one company. It requests a pollution outlet's load
 * curve and its device list for a date range, then fills a device list, an outlet picker popup and
 * a line chart. The success callback in getServerData stores the parsed ExcInfoBean and the outlet
 * list. It then builds the popup before the chart, because the chart reads the popup adapter's
 * selected index. The static sdt/edt range starts as the intent's date, the pickers change it, and
 * the next query uses it. The show-all and show-alarm tabs filter the stored device list locally,
 * without a new request.
 */
package com.solmerex.www.electriccloudapp.acty.pollutionuseelectricity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.google.gson.Gson;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.DeviceUtils;
import com.lib.utils.myutils.util.V;
import com.videogo.EzvizApplication;
import com.videogo.ui.cameralist.EZCameraListActivity;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.ExcInfoActivity;
import com.solmerex.www.electriccloudapp.acty.InformationDeclarationActivity;
import com.solmerex.www.electriccloudapp.adapter.PopExcInfoAdapter;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ExcInfoBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.util.ToolsCommonMethod;
import com.solmerex.www.electriccloudapp.util.Utils;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PollutionUseElectricityActivity extends BaseActivity {

    /**
     * Null until the first successful response builds it, so tapping the outlet label before then
     * opens nothing.
     */
    public PopupWindow menuPopupwindow;
    public TextView tv_wuranyuan;
    private TextView tv_nowarm;
    private TextView line_fanhui;
    private LineChart top_line_chart;
    //时间控件
    private LinearLayout ll_time_begin, ll_time_end;
    private TextView tv_time_begin, tv_time_end, tv_showall, tv_showwarm;
    /**
     * Static, so the query range is shared by every instance of this screen; initView overwrites
     * both values with the intent's date each time the screen starts.
     */
    public static String sdt, edt;
    private Button btn_query_2, btn_declare;
    private MyMarkerView mv;
    /**
     * X-axis labels rebuilt by initTopLineData; the marker text reads from it with the same x
     * index as the selected entry, so both must come from the same data load.
     */
    private ArrayList<String> xtVals;
    /**
     * Never reassigned in this class, so every chart build animates.
     */
    private boolean isanim = true;
    private ListView listView;
    /**
     * Last parsed response; the tab filters, the marker text and the chart data all read from it,
     * and each later success callback replaces it.
     */
    private ExcInfoBean excInfoBean;
    /**
     * Popup adapter for the outlet list; its index field decides which outlet's flag picks the
     * load curve colour in initTopLineData.
     */
    private PopExcInfoAdapter adapter;
    /**
     * Outlet list taken from the response's pollSrcList; it is indexed directly by the selection
     * logic in getServerData.
     */
    private List<ExcInfoBean> excInfoBeanList;
    /**
     * Device list adapter, recreated on every successful response that carries an outlet list.
     */
    private ExcInfo_Adapter excInfoAdapter;
    private TextView tv_chart_name;
    private String date;
    private View view_mengban;
    // 排放口 编号
    public String pollSrcId;
    public String uid;
    public String company;
    private CommonTitleBar title_bar;
    /**
     * Read from user preferences in initView, with "" as the default when the key is missing; only
     * "0" keeps the declare button visible.
     */
    private String groupFlag;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.initAll();
    }

    @Override
    public void initView() {
        // Each extra is read as a string and may be null when the caller did not set it;
        // startAction always supplies all four, with pollSrcId defaulting to "".
        uid = getIntent().getStringExtra("uid");
        company = getIntent().getStringExtra("company");
        date = getIntent().getStringExtra("date");
        pollSrcId = getIntent().getStringExtra("pollSrcId");
        groupFlag = userSPF.getString("groupFlag", "");
        // Both ends of the range start on the same day, so the first query covers exactly one day.
        sdt = edt = date;
        this.setContentView(R.layout.activity_pollution_use_electricity);
        tv_showall = V.f(this, R.id.tv_showall);
        tv_showwarm = V.f(this, R.id.tv_showwarm);
        ll_time_begin = V.f(this, R.id.ll_time_begin);
        ll_time_end = V.f(this, R.id.ll_time_end);
        tv_time_begin = V.f(this, R.id.tv_time_begin);
        tv_time_end = V.f(this, R.id.tv_time_end);
        tv_wuranyuan = V.f(this, R.id.tv_wuranyuan);
        btn_query_2 = V.f(this, R.id.btn_query_2);
        btn_declare = V.f(this, R.id.btn_declare2);
        tv_chart_name = V.f(this, R.id.tv_chart_name);
        listView = V.f(this, R.id.lv_exc);
        view_mengban = V.f(this, R.id.view_mengban);
        line_fanhui = V.f(this, R.id.line_fanhui);
        top_line_chart = V.f(this, R.id.top_line_chart);
        title_bar = V.f(this, R.id.title_bar);
        tv_nowarm = V.f(this, R.id.tv_nowarm);
        TextView relateFacilitiesTitle = V.f(this, R.id.relate_facilities_title);
        relateFacilitiesTitle.setText(SystemConfiguration.ExcInfo_1());
        tv_time_begin.setText(date);
        tv_time_end.setText(date);
    }

    @Override
    public void initData() {
        //设置标题栏信息
        title_bar.setTitleText((company == null ? "" : company) + "•异常详细信息");
        getServerData();
    }

    @Override
    public void initViewData() {
        // Depends on initView having already loaded groupFlag; any value other than "0", including
        // the empty default, hides the declare button.
        if (!groupFlag.equals("0")) {
            btn_declare.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvent() {
        tv_showall.setOnClickListener(this);
        tv_showwarm.setOnClickListener(this);
        btn_query_2.setOnClickListener(this);
        btn_declare.setOnClickListener(this);
        tv_wuranyuan.setOnClickListener(this);
        ll_time_begin.setOnClickListener(this);
        ll_time_end.setOnClickListener(this);
    }

    /**
     * Defaults to false, so the list first shows only flagged devices; the flag survives later
     * queries, so a new response keeps the tab the user chose.
     */
    boolean isShowAll = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_showall:
                // 用电曲线-》 显示全部
                isShowAll = true;
                tv_showall.setTextColor(0xff0082be);
                tv_showwarm.setTextColor(0xff767676);
                // The tab colours switch even before any data has arrived, but the list is left
                // alone until both the adapter and the response exist.
                if (excInfoAdapter == null || excInfoBean == null) {
                    break;
                }
                excInfoAdapter.setData(excInfoBean.getDeviceList());
                excInfoAdapter.notifyDataSetChanged();
                tv_nowarm.setVisibility(View.GONE);
                break;
            case R.id.tv_showwarm:
                // 用电曲线-》 显示报警
                isShowAll = false;
                tv_showall.setTextColor(0xff767676);
                tv_showwarm.setTextColor(0xff0082be);
                if (excInfoAdapter == null || excInfoBean == null) {
                    break;
                }
                List<ExcInfoBean> list = new ArrayList<>();
                // Keeps every device whose flag is anything other than "0", including a null flag;
                // for example, flags "0", "1" and "2" keep the last two.
                for (ExcInfoBean bean : excInfoBean.getDeviceList()) {
                    if (!"0".equals(bean.getFlg())) {
                        list.add(bean);
                    }
                }
                excInfoAdapter.setData(list);
                excInfoAdapter.notifyDataSetChanged();
                // An empty filtered list shows the "no alarm" text in place of the list.
                if (list.size() == 0) {
                    tv_nowarm.setVisibility(View.VISIBLE);
                } else {
                    tv_nowarm.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_wuranyuan:
                // 选择 排放口
                if (menuPopupwindow != null) {
                    menuPopupwindow.showAsDropDown(tv_wuranyuan);
                    view_mengban.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.btn_query_2:
                // 查询
                getServerData();
                break;
            case R.id.btn_declare2:
                Intent intent = new Intent(this, InformationDeclarationActivity.class);
                intent.putExtra("uid", uid);
                // The declaration screen receives the start date text, not the end date.
                intent.putExtra("time", tv_time_begin.getText().toString());
                startActivity(intent);
                break;
            case R.id.ll_time_begin:
                chooseDateSDT();
                break;
            case R.id.ll_time_end:
                chooseDateEDT();
                break;
        }

    }

    public void chooseDateSDT() {
        TimePickDialog timePickDialog = new TimePickDialog(context, R.style.MyDialog
                , true, true, true, scaleWidth, scaleHeight, "选择日期");
        timePickDialog.show();
        try {
            // Expects sdt as year-month-day separated by dashes; a value with too few parts or
            // non-numeric parts falls through to the catch block, which seeds the dialog from the
            // current Date instead.
            String[] split = sdt.split("-");
            timePickDialog.setDate(Integer.valueOf(split[0]), Integer.valueOf(split[1]), Integer.valueOf(split[2]));
        } catch (Exception e) {
            Date now = new Date();
            timePickDialog.setDate(now.getYear(), now.getMonth(), now.getDay());
        }
        timePickDialog.setOKOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeData data = new TimeData();
                data.setYear(timePickDialog.getYear());
                data.setMonth(timePickDialog.getMonth());
                data.setDay(timePickDialog.getDay());
                // Builds the new start date from the dialog fields, joined with dashes and with no
                // zero padding added here; the query only uses it once the user presses the query
                // button.
                sdt = timePickDialog.getYear() + "-" + timePickDialog.getMonth() + "-" + timePickDialog.getDay();
                tv_time_begin.setText(sdt);
                timePickDialog.dismiss();
            }
        });
    }

    public void chooseDateEDT() {
        TimePickDialog timePickDialog = new TimePickDialog(context, R.style.MyDialog
                , true, true, true, scaleWidth, scaleHeight, "选择日期");
        timePickDialog.show();
        try {
            // Same parsing and fallback as chooseDateSDT, but applied to the end of the range.
            String[] split = edt.split("-");
            timePickDialog.setDate(Integer.valueOf(split[0]), Integer.valueOf(split[1]), Integer.valueOf(split[2]));
        } catch (Exception e) {
            Date now = new Date();
            timePickDialog.setDate(now.getYear(), now.getMonth(), now.getDay());
        }
        timePickDialog.setOKOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeData data = new TimeData();
                data.setYear(timePickDialog.getYear());
                data.setMonth(timePickDialog.getMonth());
                data.setDay(timePickDialog.getDay());
                // Only edt and its label change here; no request is sent until the query button is
                // pressed.
                edt = timePickDialog.getYear() + "-" + timePickDialog.getMonth() + "-" + timePickDialog.getDay();
                tv_time_end.setText(edt);
                timePickDialog.dismiss();
            }
        });
    }


    /**
     * Returns a fresh QueryMethod for each call, so no request settings carry over between
     * queries.
     */
    public QueryMethod fQuery() {
        QueryMethod queryMethod = new QueryMethod();
        return queryMethod;
    }

    public void getServerData() {
        // Rejects the range before sending anything when Utils.isAfter reports the start date as
        // later than the end date.
        if (Utils.isAfter(sdt, edt)) {
            CustomToast.toshow("开始日期有误");
            return;
        }
        fQuery().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<>();
                params.put("modal", "hbPlusAdaptation2");
                params.put("action", "getMeterElectCurve");
                params.put("compId", uid);
                params.put("pollSrcId", pollSrcId);
                // Sends sdt and edt exactly as stored: either the intent's date string or the
                // dash-joined value built by a picker.
                params.put("sdt", sdt);
                params.put("edt", edt);
                return params;
            }
        }).setNeedToast(false).setNeedLoading(true)
                .setNeedCache(true).setSuccessCallBack(new SuccessCallBack() {

            @Override
            public void success(String result, boolean isCache) {
                try {
                    Log.e("jia", "getAdvertBannerInfo=" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // Only state "1" is handled; any other state, and any parse error inside the
                    // nested try, leaves the screen unchanged.
                    if (jsonObject.get("state").toString().equals("1")) {
                        JSONObject result1 = jsonObject.getJSONObject("result");
                        Gson gson = new Gson();
                        try {
                            Log.e("TAG", result1.toString());
                            excInfoBean = gson.fromJson(result1.toString(), ExcInfoBean.class);
                            if (excInfoBean == null) {
                                return;
                            }
                            if (excInfoBean.getPollSrcList() != null) {
                                excInfoBeanList = excInfoBean.getPollSrcList();
                            }
                            // Without an outlet list, the response is stored in excInfoBean but
                            // the list, popup and chart are not rebuilt.
                            if (excInfoBean.getPollSrcList() == null) {
                                return;
                            }
                            excInfoAdapter = new ExcInfo_Adapter(PollutionUseElectricityActivity.this, excInfoBean.getDeviceList(), R.layout.item_exc_info, uid);
                            listView.setAdapter(excInfoAdapter);
                            // The new adapter starts with every device, so in alarm mode the list
                            // is filtered again here to keep the active tab correct.
                            if (!isShowAll) {
                                List<ExcInfoBean> list = new ArrayList<>();
                                for (ExcInfoBean bean : excInfoBean.getDeviceList()) {
                                    if (!"0".equals(bean.getFlg())) {
                                        list.add(bean);
                                    }
                                }
                                excInfoAdapter.setData(list);
                                excInfoAdapter.notifyDataSetChanged();
                                if (list.size() == 0) {
                                    tv_nowarm.setVisibility(View.VISIBLE);
                                } else {
                                    tv_nowarm.setVisibility(View.GONE);
                                }
                            }
                            // An empty outlet list stops here, before any code that indexes into
                            // it.
                            if (excInfoBeanList.size() == 0) {
                                return;
                            }
                            int index = 0;
                            // Finds the first outlet flagged "1". When no outlet was requested
                            // (empty pollSrcId), it adopts that outlet's id and sends one more
                            // request. Since pollSrcId is no longer empty, that second response
                            // does not recurse again.
                            for (int i = 0; i < excInfoBeanList.size(); i++) {
                                if ("1".equals(excInfoBeanList.get(i).getFlg())) {
                                    if ("".equals(pollSrcId)) {
                                        // 默认选择 异常的 排放口，重新请求
                                        pollSrcId = excInfoBeanList.get(i).getId();
                                        getServerData();
                                        return;
                                    }
                                    index = i;
                                    break;
                                }
                            }
                            // An explicitly requested pollSrcId overrides the abnormal match. If
                            // neither loop matches, index stays 0, so the first outlet is shown.
                            // If pollSrcId is null here, equals throws, the empty catch swallows
                            // it, and nothing is drawn.
                            for (int i = 0; i < excInfoBeanList.size(); i++) {
                                if (pollSrcId.equals(excInfoBeanList.get(i).getId())) {
                                    index = i;
                                    break;
                                }
                            }
                            // The popup must be built before initTopChart, because initTopLineData
                            // reads the popup adapter's index.
                            initMenuPopWindow(excInfoBeanList, index);
                            tv_wuranyuan.setText(excInfoBeanList.get(index).getName());
                            // A normal outlet (flag "0") is shown in grey; any other flag is shown
                            // in orange.
                            if ("0".equals(excInfoBeanList.get(index).getFlg())) {
                                tv_wuranyuan.setTextColor(Color.parseColor("#767676"));
                            } else {
                                tv_wuranyuan.setTextColor(Color.parseColor("#FF8561"));
                            }
                            initTopChart();
                        } catch (Exception e) {
                        }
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

    /**
     * 用电量曲线
     */
    private void initTopChart() {
        // The chart title repeats the outlet name that the success callback has just written into
        // tv_wuranyuan.
        tv_chart_name.setText(tv_wuranyuan.getText().toString() + "  负荷曲线");
        // A new marker view is created on every chart build and shared by the selection and touch
        // listeners set up below.
        mv = new MyMarkerView(this, R.layout.custom_marker_view);
        addlineClickListener(top_line_chart);
        initLineChart(top_line_chart);
    }


    private void addlineClickListener(LineChart line_chart) {
        line_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Builds the marker text for a tapped point. It uses the x-axis label, the load
                // value and the threshold at the entry's x index, falling back to "-" for any
                // missing value. For example, a point at index 5 with a power list of only 3 items
                // shows "用电负荷: -kW".
                DecimalFormat df = new DecimalFormat("###.0");

                List<String> pollSrcPowerList = new ArrayList<>();
                if (excInfoBean == null || excInfoBean.getPollSrcPowerList() == null) {
                } else {
                    pollSrcPowerList = excInfoBean.getPollSrcPowerList();
                }
                List<String> pollSrcLimitList = new ArrayList<>();
                if (excInfoBean == null || excInfoBean.getPollSrcLimitList() == null) {
                } else {
                    pollSrcLimitList = excInfoBean.getPollSrcLimitList();
                }

                String pollSrcPower = "-";
                if (pollSrcPowerList == null || pollSrcPowerList.size() <= e.getXIndex() || pollSrcPowerList.get(e.getXIndex()) == null) {
                } else {
                    pollSrcPower = "" + pollSrcPowerList.get(e.getXIndex());
                }
                String pollSrcLimit = "-";
                // The threshold list is never null by this point, because a missing list was
                // replaced by an empty one above.
                if (pollSrcLimitList.size() > e.getXIndex()) {
                    pollSrcLimit = pollSrcLimitList.get(e.getXIndex());
                }
                StringBuffer date = new StringBuffer();
                // Assumes xtVals has an entry at this index; both xtVals and the chart data are
                // rebuilt together in initTopLineData.
                date.append(xtVals.get(e.getXIndex())).append("\n");
                date.append("用电负荷: ").append(pollSrcPower).append("kW").append("\n");
                date.append("阈值:").append(pollSrcLimit).append("kW");
                mv.setDate(date.toString());
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * 折线图通用样式
     *
     * @param line_chart
     */
    private void initLineChart(LineChart line_chart) {
        //背景
        line_chart.setDescription("");
        line_chart.setNoDataTextDescription("暂无数据..");
        line_chart.setBackgroundColor(getResources().getColor(R.color.transparent));
        line_chart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        line_chart.setDrawGridBackground(false);
        line_chart.setDrawBorders(true);
        // Both axes are forced to exactly 4 evenly spaced labels.
        line_chart.getAxisLeft().setLabelCount(4, true);
        line_chart.getAxisRight().setLabelCount(4, true);
        line_chart.setBorderColor(R.color.grayLine);
        //左侧Y轴
        line_chart.getAxisLeft().resetAxisMinValue();
        line_chart.getAxisLeft().resetAxisMaxValue();
        line_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // Values below 10 go through df, while larger values are truncated to whole
                // numbers; for example, 12.7 is shown as "12".
                if (value < 10) {
                    return String.valueOf(df.format(value));
                } else {
                    return String.valueOf((int) value); //表示原值类型
                }
            }
        });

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
                // Any pinch or zoom reveals the reset button at alpha 200 out of 255.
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
                // Scrolls back to the first x value and undoes the zoom, then hides the reset
                // button until the next scale gesture.
                line_chart.moveViewToX(0);
                line_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });
        line_chart.getAxisLeft().setDrawAxisLine(true);
        line_chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        line_chart.getAxisLeft().setAxisLineColor(R.color.grayLine);
        line_chart.getAxisLeft().setGridColor(R.color.grayLine);
        line_chart.getAxisLeft().setDrawGridLines(true);
        //右侧Y轴
        line_chart.getAxisRight().setEnabled(false);
        line_chart.getAxisRight().setDrawAxisLine(true);
        line_chart.getAxisRight().setDrawGridLines(true);
        line_chart.getXAxis().setDrawAxisLine(true);
        line_chart.getXAxis().setDrawGridLines(true);
        line_chart.getXAxis().setGridColor(R.color.grayLine);
        line_chart.setTouchEnabled(true);
        line_chart.setDragEnabled(true);
        line_chart.setScaleEnabled(true);
        // Vertical scaling and pinch zoom are off, so zooming only stretches the time axis.
        line_chart.setScaleYEnabled(false);
        line_chart.setPinchZoom(false);
        line_chart.getLegend().setEnabled(false);
        line_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        ToolsCommonMethod.initChart(line_chart);
        // Clears the previous data before the new data is set, so a repeated query does not stack
        // old datasets.
        line_chart.clear();
        //动画
        if (isanim) {
            line_chart.animateXY(500, 500);
        }
        line_chart.setMarkerView(mv);
        line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                // Chooses the marker layout from where the touch lands: left of a 60-pixel band
                // around the screen centre gives 0, inside the band gives 1, and right of it gives
                // 2. A touch exactly on a band edge leaves the previous type. Returning false lets
                // the chart still handle the touch.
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
        initTopLineData(line_chart);
    }

    private void initTopLineData(LineChart line_chart) {
        line_chart.resetTracking();
        line_chart.getAxisLeft().resetAxisMaxValue();
        line_chart.getAxisLeft().resetAxisMinValue();
        ArrayList<LineDataSet> mDataSetByTwo = new ArrayList<>();
        List<String> pollSrcPowerList = new ArrayList<>();
        if (excInfoBean == null || excInfoBean.getPollSrcPowerList() == null) {
        } else {
            pollSrcPowerList = excInfoBean.getPollSrcPowerList();
        }
        List<String> pollSrcLimitList = new ArrayList<>();
        if (excInfoBean == null || excInfoBean.getPollSrcLimitList() == null) {
        } else {
            pollSrcLimitList = excInfoBean.getPollSrcLimitList();
        }
        // Uses the outlet selected in the popup adapter, which initMenuPopWindow must already have
        // set. A normal outlet draws its load in the app's colour, an abnormal one in red, and the
        // threshold line is grey in both cases.
        if ("0".equals(excInfoBeanList.get(adapter.index).getFlg())) {
            CommonMethod.initChartDate2(this, mDataSetByTwo, pollSrcPowerList, getResources().getColor(R.color.ent_ove_mon));
            CommonMethod.initChartDate2(this, mDataSetByTwo, pollSrcLimitList, Color.parseColor("#b4b8c4"));
        } else {
            CommonMethod.initChartDate2(this, mDataSetByTwo, pollSrcPowerList, Color.parseColor("#DC002D"));
            CommonMethod.initChartDate2(this, mDataSetByTwo, pollSrcLimitList, Color.parseColor("#b4b8c4"));
        }
        // Builds 96 labels per day, one every 15 minutes from 0:00 to 23:45; a three-day range
        // gives 288. substring(5) removes the first five characters of each date, such as a
        // four-digit year and its dash.
        xtVals = new ArrayList<>();
        xtVals.clear();
        //初始化x轴数据，每天每15分钟一个点

        String dateTime = Utils.getSpecifiedDayAfter(edt);
        String dateTime1 = sdt;
        String xLabel = "";
        while (true) {
            for (int i = 0; i < 24; i++) {
                for (int j = 0; j < 4; j++) {
                    if (j == 0) {
                        xLabel = dateTime1.substring(5) + " " + i + ":00";
                    } else if (j == 1) {
                        xLabel = dateTime1.substring(5) + " " + i + ":15";
                    } else if (j == 2) {
                        xLabel = dateTime1.substring(5) + " " + i + ":30";
                    } else if (j == 3) {
                        xLabel = dateTime1.substring(5) + " " + i + ":45";
                    }
                    xtVals.add(xLabel);
                }
            }
            dateTime1 = Utils.getSpecifiedDayAfter(dateTime1);
            if (dateTime1.equals(dateTime)) {
                break;
            }
        }

        // Every dataset is attached to the same label list, so the point indexes line up with the
        // marker's lookup into xtVals.
        LineData lineData = new LineData(xtVals, mDataSetByTwo);
        line_chart.setData(lineData);
        line_chart.invalidate();
    }

    private void initMenuPopWindow(List<ExcInfoBean> beanList, int index) {
        /**
         * 处理popWindow 显示内容
         */
        View userInfoView = getLayoutInflater().inflate(R.layout.popview_exc_info, null, false);
        ListView lv_pop_exc_info = V.f(userInfoView, R.id.lv_pop_exc_info);
        // The adapter gets the initial selection through its public index field, which the chart
        // reads later.
        adapter = new PopExcInfoAdapter(this, beanList, R.layout.item_popview_exc_info);
        adapter.index = index;
        lv_pop_exc_info.setAdapter(adapter);
        // The popup is as wide as the screen and 300 dp tall.
        menuPopupwindow = new PopupWindow(userInfoView, windowWidth, DeviceUtils.dip2px(this, 300));
        //自定义view添加触摸事件
        menuPopupwindow.setBackgroundDrawable(new BitmapDrawable());
        menuPopupwindow.setOutsideTouchable(true);
        menuPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menuPopupwindow.dismiss();
                // Hides the dim overlay that the outlet label click made visible.
                view_mengban.setVisibility(View.GONE);
            }
        });
    }

    public static void startAction(Context context, String uid, String company, String date) {
        // Passing "" as pollSrcId makes the first response pick the first abnormal outlet and
        // request again.
        startAction(context, uid, company, date, "");
    }

    public static void startAction(Context context, String uid, String company, String date, String pollSrcId) {
        Intent intent = new Intent(context, PollutionUseElectricityActivity.class);
        intent.putExtra("company", company);
        intent.putExtra("uid", uid);
        intent.putExtra("date", date);
        intent.putExtra("pollSrcId", pollSrcId);
        context.startActivity(intent);
    }

    /**
     * Passes the stored access token from user preferences to the video SDK, then opens its camera
     * list with the given id as the "deviceid" extra.
     */
    public void gotoVideo(String DeundeviceInfoBeanviceId) {
        String accessToken = userSPF.getString("accessToken", "");
        EzvizApplication.getOpenSDK().setAccessToken(accessToken);
        Intent intent = new Intent(context, EZCameraListActivity.class);
        // Starts the camera list as a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("deviceid", DeundeviceInfoBeanviceId);
        context.startActivity(intent);
    }
}
