/*
 * Shows a maintenance dashboard made of six summary counts and two grouped bar charts with one
 * group per organization: the middle chart has four device-status series and the bottom chart has
 * two unset-threshold series. onCreateView finds the views, builds both charts empty and wires the
 * click handlers. Data arrives only through getHomeData, which fills maintenaceBean from the
 * response and then calls initValue to set the text views and rebuild both charts. Two selection
 * screens return an operation-unit id and a classification id set through onActivityResult. Those
 * two fields feed the request and the extras passed to the drill-down screens, and both charts
 * share one marker view.
 */
package com.solmerex.www.electriccloudapp.fragment.homepage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.util.ConfigSPF;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.acty.maintenanceanalysis.DeviceStatusStatisticsActivity;
import com.solmerex.www.electriccloudapp.acty.maintenanceanalysis.SelectOperationCompany;
import com.solmerex.www.electriccloudapp.acty.maintenanceanalysis.ThresholdStateStatisticsActivity;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MaintenanceAnalysisFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    public SharedPreferences userSPF;
    private SharedPreferences firstSP;
    private FrameLayout frame_2;
    private FrameLayout frame_3;
    private TextView t_num1, t_num2, t_num3, t_num4, t_num5, t_num6, t_10, t_11;
    private TextView t_7, t_8, t_9;
    private TextView t_choose1, t_choose2, t_choose3;
    private LinearLayout linear_1, linear_2, linear_3, linear_4, linear_5, linear_6;
    FrameLayout frame_1;
    private EnvironmentMainActivity activity;
    private BarChart middle_bar_chart;
    private BarChart bottom_bar_chart;
    private MyMarkerView myMarkerView;
    private LinearLayout linear_top_green;
    private ImageView img_op, img_class;
    private Button bottom_fanhui;
    private Button middle_fanhui;
    /**
     * Classification ids returned by the type-2 selection screen; sent as CompanyClassificationIds
     * and handed back to that screen as "ids" so it receives the current choice.
     */
    private String companyClassificationIds;
    /**
     * Operation-unit id returned by the type-1 selection screen; sent in the request as ClassifyId
     * and passed to the drill-down screens under the extra "classifyId".
     */
    private String opid;// 运行单位
    private TextView t_op, t_class;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be an EnvironmentMainActivity, because the cast fails otherwise and later
        // code uses its fQuery, resources and windowWidth.
        activity = (EnvironmentMainActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_maintenanceanalysis, container, false);
        // initView must run before initData, since initBarChart reads the chart and button fields
        // that initView assigns.
        initView(rootView);
        initData();
        initEvent();
        return rootView;
    }

    public void initView(View v) {

            t_num1 = (TextView)V.f(v, R.id.t_num1);
            t_num2 = (TextView)V.f(v, R.id.t_num2);
            t_num3 = (TextView)V.f(v, R.id.t_num3);
            t_num4 = (TextView)V.f(v, R.id.t_num4);
            t_num5 = (TextView)V.f(v, R.id.t_num5);
            t_num6 = (TextView)V.f(v, R.id.t_num6);
            linear_1 = (LinearLayout)V.f(v, R.id.linear_1);
            linear_2 = (LinearLayout)V.f(v, R.id.linear_2);
            linear_3 = (LinearLayout)V.f(v, R.id.linear_3);
            linear_4 = (LinearLayout)V.f(v, R.id.linear_4);
            linear_5 = (LinearLayout)V.f(v, R.id.linear_5);
            linear_6 = (LinearLayout)V.f(v, R.id.linear_6);
            img_op = (ImageView)V.f(v, R.id.img_op);
            img_class = (ImageView)V.f(v, R.id.img_class);
            t_op= (TextView)V.f(v, R.id.t_op);
            t_class= (TextView)V.f(v, R.id.t_class);
            // Both filter ids start as empty strings rather than null, so the request map and the
            // intent extras carry a value before anything is selected.
            t_op.setText("全部");
            opid="";
            companyClassificationIds="";
            middle_bar_chart=(BarChart)V.f(v,R.id.middle_bar_chart);
            middle_fanhui=(Button)V.f(v,R.id.middle_fanhui);
            bottom_bar_chart=(BarChart)V.f(v,R.id.bottom_bar_chart);
            bottom_fanhui=(Button)V.f(v,R.id.bottom_fanhui);
        linear_top_green=(LinearLayout)V.f(v,R.id.linear_top_green);
        // Loaded through getConfigSpfByName, which uses the application instance rather than this
        // fragment's activity.
        userSPF = getConfigSpfByName("user");

    }

    public void initData() {
            // maintenaceBean is still null at this point, so each chart is configured but
            // initBarData returns early and the chart stays in its no-data state.
            initBarChart();

    }

    public void initEvent() {
        linear_top_green.setOnClickListener(this);
        linear_5.setOnClickListener(this);
        linear_6.setOnClickListener(this);
        img_op.setOnClickListener(this);
        img_class.setOnClickListener(this);
    }
    /**
     * Shared by setUserVisibleHint and onResume: whichever of them runs first only clears the flag
     * without loading, and every later visible-true hint or resume calls getHomeData.
     */
    private boolean isFirst = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint of false does nothing, so hiding the fragment neither clears the shown data nor
        // sends a request.
        if (isVisibleToUser) {
            if (isFirst) {
                isFirst = false;
            } else {
                getHomeData();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            getHomeData();
        }
    }

    /**
     * 获取SharedPreferences
     *
     * @param name SharedPreferences标识
     * @return SharedPreferences
     */
    public SharedPreferences getConfigSpfByName(String name) {
        ConfigSPF spf = ConfigSPF.getInstance();
        SharedPreferences configSPF = spf.getConfigSPF(MyApplication.getInstance(), name);
        return configSPF;
    }

    /**
     * Any parse failure yields 0, including null, "", "3.5" or a number beyond int range, so a
     * malformed count draws as a zero-height bar instead of throwing.
     */
    public int getIntValue(String str) {
        try {
            return Integer.valueOf(str);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        // Two of the three drill-down targets receive the same pair of extras; linear_5 and
        // linear_6 open the same threshold screen with identical extras.
        switch (v.getId()) {
            case R.id.linear_top_green://设备运行状态任务
                Intent intent = new Intent();
                intent.setClass(getContext(), DeviceStatusStatisticsActivity.class);
                intent.putExtra("classifyId", opid);
                intent.putExtra("companyClassificationIds", companyClassificationIds);
                startActivity(intent);
                break;
            case R.id.linear_5:
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                String date = sf.format(System.currentTimeMillis());

                Intent intent2 = new Intent(activity, ThresholdStateStatisticsActivity.class);
                intent2.putExtra("classifyId", opid);
                intent2.putExtra("companyClassificationIds", companyClassificationIds);
                startActivity(intent2);
                break;
            case R.id.linear_6:
                SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd");
                String date2 = sf2.format(System.currentTimeMillis());
                Intent intent3 = new Intent(activity, ThresholdStateStatisticsActivity.class);
                intent3.putExtra("classifyId", opid);
                intent3.putExtra("companyClassificationIds", companyClassificationIds);
                startActivity(intent3);
                break;
            case R.id.img_op:
                this.intoSelectOperationCompany();
                break;
            case R.id.img_class:
                this.intoSelectClass();
                break;
        }
    }
    public void intoSelectOperationCompany() {
        Intent intent = new Intent();
        intent.setClass(getContext(), SelectOperationCompany.class);
        intent.putExtra("type", 1);
        // Request code 666 is what onActivityResult uses to treat the result as an operation-unit
        // choice.
        startActivityForResult(intent, 666);
    }
    public void intoSelectClass() {
        Intent intent = new Intent();
        intent.setClass(getContext(), SelectOperationCompany.class);
        intent.putExtra("type", 2);
        // Passing the current ids lets the selection screen start from the existing choice;
        // request code 777 marks the result as a classification choice.
        intent.putExtra("ids", companyClassificationIds);
        startActivityForResult(intent, 777);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked: any returned intent updates the label and the filter,
        // and getStringExtra gives null for a missing key. No request is sent here; the new filter
        // takes effect on the next getHomeData call, such as the one from a later onResume.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 666) {
                t_op.setText(data.getStringExtra("name"));
                opid = data.getStringExtra("id");
            } else if (requestCode == 777) {
                t_class.setText(data.getStringExtra("name"));
                companyClassificationIds = data.getStringExtra("id");
            }
        }
    }

    /**
     * Null until the first response with state 1 arrives; initBarData returns early while it is
     * null, and a failed or non-1 response leaves the previous value in place.
     */
    private MaintenaceBean maintenaceBean;

    /**
     * 获取首页数据
     */
    private void getHomeData() {
        // Builds the request from the current opid and companyClassificationIds at send time, so
        // whatever the selection screens set last is what the server receives.
        activity
                .fQuery()
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("modal", "hbMaintenanceService");
                        params.put("action", "GetOrgDeviceOnlineStatusAndUnitStatusStatistics");// 操作方法变量名
                        params.put("ClassifyId", opid);// 运维单位 ID
                        params.put("CompanyClassificationIds", companyClassificationIds);// 运维类型ID
                        return params;
                    }
                }).setNeedCache(true).setNeedLoading(false).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isFromCache) {
                        try {
                            Log.e("jia", "GetOrgDeviceOnlineStatusAndUnitStatusStatistics=" + result);
                            JSONObject j = new JSONObject(result);
                            // The state is compared as text, so a JSON number 1 and a string "1"
                            // both count as success; any other state is ignored silently.
                            if (j.get("state").toString().equals("1")) {
                                JSONObject j2 = j.getJSONObject("result");
                                // Gson matches JSON keys to field names exactly, which is why the
                                // bean fields keep the server's capitalized names.
                                maintenaceBean = BaseActivity.gson.fromJson(j2.toString(), MaintenaceBean.class);
                                initValue();
                                System.out.println("");
                            }
                        } catch (Exception e) {
                            // Missing keys or malformed JSON land here and leave the current
                            // numbers and charts unchanged.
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
     * Totals are kept as strings and shown verbatim in t_num1 to t_num6; per-organization figures
     * in Rows drive both charts and the marker text.
     */
    class MaintenaceBean {
        /**
         * 在线设备总数量
         */
        String OnlineDeviceTotalCount;
        /**
         * 设备停电总数量
         */
        String PowerCutDeviceTotalCount;
        /**
         * 感知停电总数量
         */
        String PerceivedPowerCutDeviceTotalCount;
        /**
         * 离线设备总数量
         */
        String OfflineDeviceTotalCount;
        /**
         * 产污未设置阈值总数量
         */
        String PfUnitNoThresholdTotalCount;
        /**
         * 治污未设置阈值总数量
         */
        String EpDeviceNoThresholdTotalCount;
        /**
         * List order fixes each organization's x index in both charts, and the selection listener
         * uses that same index to look the row up again.
         */
        List<ChildMaintenaceBean> Rows;

    }

    /**
     * Counts stay as strings: getIntValue converts them for bar heights, while the marker text
     * shows the raw strings.
     */
    class ChildMaintenaceBean {
        /**
         * 组织ID
         */
        String OrgId;
        /**
         * 组织名称
         */
        String OrgName;
        /**
         * 在线设备数量
         */
        String OnlineDeviceCount;
        /**
         * 设备停电数量
         */
        String PowerCutDeviceCount;
        /**
         * 感知停电数量
         */
        String PerceivedPowerCutDeviceCount;
        /**
         * 离线设备数量
         */
        String OfflineDeviceCount;
        /**
         * 产污未设置阈值数量
         */
        String PfUnitNoThresholdCount;
        /**
         * 治污未设置阈值数量
         */
        String EpDeviceNoThresholdCount;

    }

    /**
     * Text views are set before the charts are rebuilt, so an exception while charting still
     * leaves the totals updated.
     */
    public void initValue() {
        try {
            t_num1.setText(maintenaceBean.OnlineDeviceTotalCount);
            t_num2.setText(maintenaceBean.PowerCutDeviceTotalCount);
            t_num3.setText(maintenaceBean.PerceivedPowerCutDeviceTotalCount);
            t_num4.setText(maintenaceBean.OfflineDeviceTotalCount);
            t_num5.setText(maintenaceBean.PfUnitNoThresholdTotalCount);
            t_num6.setText(maintenaceBean.EpDeviceNoThresholdTotalCount);
            // Rebuilding recreates the shared marker view and re-registers both selection
            // listeners before loading the new data.
            initBarChart();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initBarChart()
    {

        // One marker instance serves both charts, so the touch listener of whichever chart was
        // touched last decides its markerType.
        myMarkerView=new MyMarkerView(activity,R.layout.custom_marker_view);
        addBarClickListener(0,middle_bar_chart,myMarkerView);
        initBarChart(0,false);
        addBarClickListener(1,bottom_bar_chart,myMarkerView);
        initBarChart(1,false);

    }
    /**
     * barType 0 selects the middle chart and its back button, and any other value selects the
     * bottom ones. Both callers pass animateStart false, so animateXY is not reached from them.
     */
    private void initBarChart(int barType, boolean animateStart) {

        final BarChart bar_chart;
        final MyMarkerView mv;
        final Button backBtn;
        if(barType==0)
        {
            bar_chart=middle_bar_chart;
            mv=myMarkerView;
            backBtn=middle_fanhui;
        }
        else {
            bar_chart=this.bottom_bar_chart;
            mv=myMarkerView;
            backBtn=bottom_fanhui;
        }
        bar_chart.setDescription("");
        bar_chart.setPinchZoom(false);
        bar_chart.setNoDataTextDescription("暂无数据..");
        bar_chart.setDrawBarShadow(false);
        // Dashes of 10 px with 10 px gaps and phase 0 on both y axes and the x axis.
        bar_chart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        bar_chart.getAxisRight().enableGridDashedLine(10f, 10f, 0f);
        bar_chart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        bar_chart.setGridBackgroundColor(activity.getResources().getColor(R.color.transparent));
        bar_chart.setDrawGridBackground(false);
        bar_chart.setDrawBorders(true);
        bar_chart.getXAxis().setAxisLineColor(activity.getResources().getColor(R.color.pointpower5));
        bar_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        bar_chart.getXAxis().setDrawGridLines(false);
        YAxis leftAxis = bar_chart.getAxisLeft();
        // Leaves 15 percent headroom above the tallest bar.
        leftAxis.setSpaceTop(15);
        leftAxis.setAxisLineColor(activity.getResources().getColor(R.color.pointpower5));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        YAxis rightAxis = bar_chart.getAxisRight();
        bar_chart.getLegend().setEnabled(false);
        // Axis labels are whatever CommonMethod.changeDL returns for the float's string form, for
        // example "12.0" for a value of 12.
        bar_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return "" +CommonMethod.changeDL(String.valueOf(value));
            }
        });
        bar_chart.getAxisRight().setEnabled(false);

        // Only horizontal zoom is allowed, so the y range set in initBarData is kept while
        // zooming.
        bar_chart.setScaleYEnabled(false);

        bar_chart.setMarkerView(mv);

        final MyMarkerView tmpMV = mv;

        // 按触摸位置决定提示框的显示方位
        bar_chart.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent ev) {
                float x = ev.getX();
                if (x < activity.windowWidth / 2 - 30) {
                    tmpMV.markerType = 0;
                }
                if (x > activity.windowWidth / 2 - 30
                        && x < activity.windowWidth / 2 + 30) {
                    tmpMV.markerType = 1;
                }
                if (x > activity.windowWidth / 2 + 30) {
                    tmpMV.markerType = 2;
                }

                // Returning false leaves the event unconsumed, so the chart still handles the
                // touch for highlighting and zooming.
                return false;
            }
        });

        // Drops any earlier data, so the chart shows its no-data text until initBarData sets new
        // data.
        bar_chart.clear();

        final Button backBtn2 = backBtn;

        bar_chart.setOnChartGestureListener(new OnChartGestureListener() {//chart 的手势事件监听
            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

                // Any scale gesture reveals the reset button at alpha 200 of 255; the other
                // gesture callbacks are left empty.
                backBtn2.setVisibility(View.VISIBLE);
                backBtn2.getBackground().setAlpha(200);
            }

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
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });

        final BarChart chart = bar_chart;
        backBtn.setOnClickListener(new View.OnClickListener() {//单击缩放复位
            @Override
            public void onClick(View v) {
                // Scrolls back to the first group before fitScreen undoes the zoom, then hides the
                // button until the next scale gesture.
                chart.moveViewToX(0);
                chart.fitScreen();    // 缩放复位
                backBtn2.setVisibility(View.GONE);
            }
        });

        CommonMethod.initChart(bar_chart);

        if (animateStart) {
            bar_chart.animateXY(500, 500);
        }

        initBarData(bar_chart, barType);

    }

    /**
     * @param bar_chart
     * @param barType 0 设备状态柱形图  1 未设置阈值柱形图
     */
    private void initBarData(final BarChart bar_chart, int barType)
    {
        // Highlight tracking is reset even on the early return, so a stale selection does not
        // survive a rebuild.
        bar_chart.resetTracking();
        if(maintenaceBean==null) return;
        ArrayList<String> xAxis = new ArrayList<>();
        // Clearing both custom limits stops a forced maximum of 3 from an earlier load from
        // clipping bars when the new data is larger.
        bar_chart.getAxisLeft().resetAxisMaxValue();
        bar_chart.getAxisLeft().resetAxisMinValue();
        List<BarDataSet> barDataSets = new ArrayList<>();
        // Holds the largest count across every series drawn on this chart, used only by the
        // minimum-range check below.
        int max=0;
        if(barType==0) {
            int index = 0;
            ArrayList<BarEntry> yAxis1 = new ArrayList<>();
            ArrayList<BarEntry> yAxis2 = new ArrayList<>();
            ArrayList<BarEntry> yAxis3 = new ArrayList<>();
            ArrayList<BarEntry> yAxis4 = new ArrayList<>();
            // Each row adds one x label and one entry per series at the same index, so the four
            // series form one side-by-side group per organization.
            for (ChildMaintenaceBean item : maintenaceBean.Rows) {
                xAxis.add(item.OrgName);
                //y value 1
                yAxis1.add(new BarEntry(getIntValue(item.OnlineDeviceCount), index));
                yAxis2.add(new BarEntry(getIntValue(item.PowerCutDeviceCount), index));
                yAxis3.add(new BarEntry(getIntValue(item.PerceivedPowerCutDeviceCount), index));
                yAxis4.add(new BarEntry(getIntValue(item.OfflineDeviceCount), index));
                max=Math.max(getIntValue(item.OnlineDeviceCount),max);
                max=Math.max(getIntValue(item.PowerCutDeviceCount),max);
                max=Math.max(getIntValue(item.PerceivedPowerCutDeviceCount),max);
                max=Math.max(getIntValue(item.OfflineDeviceCount),max);
                index++;
            }
            BarDataSet barDataSet1 = new BarDataSet(yAxis1, "在线");
            barDataSet1.setDrawValues(false);
            barDataSet1.setColor(Color.parseColor("#64BE00"));
            BarDataSet barDataSet2 = new BarDataSet(yAxis2, "设备停电");
            barDataSet2.setDrawValues(false);
            barDataSet2.setColor(Color.parseColor("#31c2f9"));
            BarDataSet barDataSet3 = new BarDataSet(yAxis3, "感知停电");
            barDataSet3.setDrawValues(false);
            barDataSet3.setColor(Color.parseColor("#dc9c52"));
            BarDataSet barDataSet4 = new BarDataSet(yAxis4, "离线");
            barDataSet4.setDrawValues(false);
            barDataSet4.setColor(Color.parseColor("#e05049"));
            // Zero space between bars makes the bars of one group touch, while setGroupSpace below
            // separates the groups.
            barDataSet1.setBarSpacePercent(0);
            barDataSet2.setBarSpacePercent(0);
            barDataSet3.setBarSpacePercent(0);
            barDataSet4.setBarSpacePercent(0);
            barDataSets.add(barDataSet1);
            barDataSets.add(barDataSet2);
            barDataSets.add(barDataSet3);
            barDataSets.add(barDataSet4);
        }
        else
        {
            int index = 0;
            ArrayList<BarEntry> yAxis1 = new ArrayList<>();
            ArrayList<BarEntry> yAxis2 = new ArrayList<>();
            for (ChildMaintenaceBean item : maintenaceBean.Rows) {
                xAxis.add(item.OrgName);
                //y value 1
                yAxis1.add(new BarEntry(getIntValue(item.PfUnitNoThresholdCount), index));
                yAxis2.add(new BarEntry(getIntValue(item.EpDeviceNoThresholdCount), index));
                max=Math.max(getIntValue(item.PfUnitNoThresholdCount),max);
                max=Math.max(getIntValue(item.EpDeviceNoThresholdCount),max);
                index++;
            }
            BarDataSet barDataSet1 = new BarDataSet(yAxis1, "产污");

            barDataSet1.setDrawValues(false);
            barDataSet1.setColor(Color.parseColor("#31c2f9"));
            BarDataSet barDataSet2 = new BarDataSet(yAxis2, "治污");
            barDataSet2.setDrawValues(false);
            barDataSet2.setColor(Color.parseColor("#dc9c52"));
            barDataSet1.setBarSpacePercent(0);
            barDataSet2.setBarSpacePercent(0);
            barDataSets.add(barDataSet1);
            barDataSets.add(barDataSet2);
        }
        // Small data gets a fixed top of 3: if every count is 0, or the largest is 2, the axis
        // still runs to 3 instead of collapsing.
        if(max<3)
        {
            bar_chart.getAxisLeft().setAxisMaxValue(3);
        }
        BarData barData = new BarData(xAxis, barDataSets);
        // Adds a gap of 60 percent of a bar width between organization groups.
        barData.setGroupSpace(60);
        bar_chart.setData(barData);
        // Forces a redraw so the new data appears without waiting for another layout pass.
        bar_chart.invalidate();

    }
    /**
     * maintenaceBean is read when a bar is tapped, not when the listener is registered, so the
     * text always comes from the latest response.
     */
    private void addBarClickListener(final int barType,BarChart bar_chart,final MyMarkerView mv){
        bar_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                String date ="未知";

                    // An x index beyond Rows keeps the fallback text "未知" instead of throwing on
                    // the list lookup.
                    if(e.getXIndex()<maintenaceBean.Rows.size()) {
                        ChildMaintenaceBean item = maintenaceBean.Rows.get(e.getXIndex());
                        if(barType==0) {
                            // For example, tapping a bar of an organization A produces
                            // "A\n在线：5个…", with each count shown as received and not parsed.
                            date = item.OrgName + "\n在线：" + item.OnlineDeviceCount + "个" +
                                    "\n设备停电：" + item.PowerCutDeviceCount + "个" +
                                    "\n感知停电：" + item.PerceivedPowerCutDeviceCount + "个" +
                                    "\n离线：" + item.OfflineDeviceCount + "个";
                        }
                        else
                        {
                            date = item.OrgName + "\n产污未设置阈值：" + item.PfUnitNoThresholdCount + "个" +
                                    "\n治污未设置阈值：" + item.EpDeviceNoThresholdCount + "个" ;
                        }
                    }

                // The text is set before refreshContent so the marker lays out the new content at
                // the highlighted entry.
                mv.setDate(date);
                mv.refreshContent(e, h);
            }
            @Override
            public void onNothingSelected() {
            }
        });
    }

    /**
     * Returns the constant 32 regardless of the loaded data or the charts' state.
     */
    public int getMaxValue()
    {
        return 32;
    }


}
