/*
 * Shows a company's abnormal-condition data for one day: the device list, a pollution-source
 * picker and a 96-point load curve against its limit. startAction packs company, uid, date and an
 * optional pollSrcId into the Intent, and initView reads them back. initData seeds timeNow and
 * tv_time from the date extra, then calls getServerData. Each successful response is parsed into
 * excInfoBean, which fills the list adapter, then the popup menu, then the chart, in that order,
 * because the chart reads the popup adapter's index. Date controls change only timeNow and
 * tv_time; a new request is sent only when btn_query is pressed.
 */
package com.solmerex.www.electriccloudapp.acty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.lib.utils.myutils.util.DeviceUtils;
import com.lib.utils.myutils.util.V;
import com.videogo.EzvizApplication;
import com.videogo.ui.cameralist.EZCameraListActivity;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.pollutionuseelectricity.PollutionUseElectricityActivity;
import com.solmerex.www.electriccloudapp.adapter.ExcInfoAdapter;
import com.solmerex.www.electriccloudapp.adapter.PopExcInfoAdapter;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ExcInfoBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.util.ToolsCommonMethod;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异常信息
 */
public class ExcInfoActivity extends BaseActivity {
    /**
     * Set to the tv_time text each time a response parses, so it holds the date of the last query
     * that returned state "1".
     */
    public String time;
    private CommonTitleBar title_bar;
    public String uid;
    public String company;
    private Button btn_query;
    private Button btn_declare;
    private TextView tv_time;
    private TextView tv_chart_name;
    private ListView listView;
    /**
     * Working date behind tv_time. The arrows, the picker and initDefaultTime all update it
     * together with the label.
     */
    public TimeData timeNow;
    /**
     * Stays null until a query returns a non-empty source list. Until then, tapping tv_wuranyuan
     * does nothing. Each later successful query replaces it.
     */
    public PopupWindow menuPopupwindow;
    /**
     * Comes from the Intent and may be an empty string. If so, getServerData fills it with the
     * first flagged source's id and queries again.
     */
    public String pollSrcId;

    private TimePickDialog timePickDialog;
    /**
     * Result of the last parsed response. The list filter, the chart and the marker text all read
     * from it.
     */
    private ExcInfoBean excInfoBean;
    /**
     * Pollution-source list from that response. It feeds the popup menu and the choice of which
     * source is shown.
     */
    private List<ExcInfoBean> excInfoBeanList;
    private String date;
    private ExcInfoAdapter excInfoAdapter;
    public TextView tv_wuranyuan;
    private RelativeLayout rl_day_add, rl_day_reduce;
    private ImageView iv_date_left, iv_date_right;
    /**
     * Popup-menu adapter. Its index tells initTopLineData which source's flag decides the curve
     * color.
     */
    private PopExcInfoAdapter adapter;
    private TextView tv_showall, tv_showwarm;
    private View view_mengban;
    private MyMarkerView mv;
    private LineChart top_line_chart;
    private TextView line_fanhui;
    /**
     * Read from user preferences. Only the value "0" keeps the declare button visible.
     */
    private String groupFlag;
    private TextView tv_nowarm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The super call runs before initAll, so BaseActivity state such as userSPF is ready
        // before initView reads it.
        super.onCreate(savedInstanceState);
        initAll();
    }

    @Override
    public void initView() {
        // All four extras come from startAction. The date extra must be non-null, because
        // initDefaultTime splits it without a check.
        uid = getIntent().getStringExtra("uid");
        company = getIntent().getStringExtra("company");
        date = getIntent().getStringExtra("date");
        pollSrcId = getIntent().getStringExtra("pollSrcId");
        // A missing preference gives "", so initViewData hides the declare button.
        groupFlag = userSPF.getString("groupFlag", "");
        setContentView(R.layout.activity_exc_info);
        tv_showall = (TextView) V.f(this, R.id.tv_showall);
        tv_showwarm = (TextView) V.f(this, R.id.tv_showwarm);

        rl_day_reduce = (RelativeLayout) V.f(this, R.id.rl_day_reduce);
        rl_day_add = (RelativeLayout) V.f(this, R.id.rl_day_add);
        iv_date_left = (ImageView) V.f(this, R.id.iv_date_left);
        iv_date_right = (ImageView) V.f(this, R.id.iv_date_right);

        tv_wuranyuan = (TextView) V.f(this, R.id.tv_wuranyuan);
        btn_query = (Button) V.f(this, R.id.btn_query);
        btn_declare = (Button) V.f(this, R.id.btn_declare2);
        tv_time = (TextView) V.f(this, R.id.tv_time);
        tv_chart_name = (TextView) V.f(this, R.id.tv_chart_name);
        listView = (ListView) V.f(this, R.id.lv_exc);
        view_mengban = V.f(this, R.id.view_mengban);
        line_fanhui = (TextView) V.f(this, R.id.line_fanhui);
        top_line_chart = (LineChart) V.f(this, R.id.top_line_chart);
        title_bar = (CommonTitleBar) V.f(this, R.id.title_bar);
        tv_nowarm = (TextView) V.f(this, R.id.tv_nowarm);
        TextView relate_facilities_title = (TextView) V.f(this, R.id.relate_facilities_title);
        ((BaseActivity) context).isLampBlackSceneSPF.getBoolean("isLampBlackScene", false);
        relate_facilities_title.setText(SystemConfiguration.ExcInfo_1());
    }

    @Override
    public void initData() {
        // A null company becomes an empty prefix, so the title never shows the word "null".
        title_bar.setTitleText((company==null?"":company)+"•异常信息");
        // The detail screen gets whatever date tv_time shows at tap time, which may differ from
        // the date last queried.
        title_bar.setRight2("详细信息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExcInfoActivity.this, PollutionUseElectricityActivity.class);
                intent.putExtra("company", company);
                intent.putExtra("uid", uid);
                intent.putExtra("date", tv_time.getText().toString());
                intent.putExtra("pollSrcId", pollSrcId);
                startActivity(intent);
            }
        });
        // Must run before getServerData, because the request's dt parameter is the tv_time text
        // set here.
        initDefaultTime();
        // The picker is built once and reused. Each tap on tv_time only reseeds its date and its
        // OK listener.
        timePickDialog = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);
        // The first load starts with isShowAll false, so the list first shows only devices whose
        // flag is not "0".
        getServerData();
    }

    @Override
    public void initViewData() {
        // Any value other than "0", including the "" default, hides the declare button.
        if (!groupFlag.equals("0")) {
            btn_declare.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvent() {
        tv_showall.setOnClickListener(this);
        tv_showwarm.setOnClickListener(this);

        iv_date_left.setOnClickListener(this);
        iv_date_right.setOnClickListener(this);
        rl_day_reduce.setOnClickListener(this);
        rl_day_add.setOnClickListener(this);

        tv_time.setOnClickListener(this);
        btn_query.setOnClickListener(this);
        btn_declare.setOnClickListener(this);
        tv_wuranyuan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Date changes here only update timeNow and tv_time. Data is fetched again only through
        // btn_query.
        switch (v.getId()) {
            case R.id.iv_date_left:
            case R.id.rl_day_reduce:
                //昨天
                timeNow = timeNow.getDayBefore();
                // The year-month-day text written here is sent as the dt parameter of the next
                // query.
                tv_time.setText(timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
                break;
            case R.id.iv_date_right:
            case R.id.rl_day_add:
                //明天
                timeNow = timeNow.getDayAfter();
                tv_time.setText(timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
                break;
            case R.id.btn_query:
                getServerData();
                break;
            case R.id.btn_declare2:
                Intent intent = new Intent(this, InformationDeclarationActivity.class);
                intent.putExtra("uid", uid);
                // Passes the displayed date, not the date of the last successful query.
                intent.putExtra("time", tv_time.getText().toString());
                startActivity(intent);
                break;
            case R.id.tv_wuranyuan:
                // The popup exists only after a successful load. The mask view shown with it is
                // hidden again by the popup's dismiss listener.
                if (menuPopupwindow != null) {
                    menuPopupwindow.showAsDropDown(tv_wuranyuan);
                    view_mengban.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_time:
                timePickDialog.show();
                // Integer.valueOf needs timeNow's parts to be plain digit strings. Otherwise it
                // throws NumberFormatException.
                timePickDialog.setDate(Integer.valueOf(timeNow.getYear()),
                        Integer.valueOf(timeNow.getMonth()),
                        Integer.valueOf(timeNow.getDay()));
                // A new listener replaces the previous one on each open, so the OK button always
                // writes into the current timeNow.
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Copies the picked date into timeNow and the label but does not query.
                        // The user still presses btn_query.
                        timeNow.setYear(timePickDialog.getYear());
                        timeNow.setMonth(timePickDialog.getMonth());
                        timeNow.setDay(timePickDialog.getDay());
                        String time_s = timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay();
                        tv_time.setText(time_s);
                        timePickDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_showall:
                // The tab color and isShowAll change even before any data arrives, so the next
                // successful response uses this mode.
                isShowAll = true;
                tv_showall.setTextColor(0xff0082be);
                tv_showwarm.setTextColor(0xff767676);
                // Without a loaded response there is nothing to show, so the list is left as it
                // is.
                if (excInfoAdapter == null || excInfoBean == null) break;
                excInfoAdapter.setData(excInfoBean.getDeviceList());
                excInfoAdapter.notifyDataSetChanged();
                tv_nowarm.setVisibility(View.GONE);
                break;
            case R.id.tv_showwarm:
                isShowAll = false;
                tv_showall.setTextColor(0xff767676);
                tv_showwarm.setTextColor(0xff0082be);
                if (excInfoAdapter == null || excInfoBean == null) break;
                // Keeps every device whose flag is not exactly "0", null flags included. The same
                // rule is applied in getServerData.
                List<ExcInfoBean> showList = new ArrayList<>();
                for (ExcInfoBean bean : excInfoBean.getDeviceList()) {
                    if (!"0".equals(bean.getFlg())) {
                        showList.add(bean);
                    }
                }
                excInfoAdapter.setData(showList);
                excInfoAdapter.notifyDataSetChanged();
                // An empty filtered list shows the "no warning" hint in place of rows.
                if (showList.size() == 0) {
                    tv_nowarm.setVisibility(View.VISIBLE);
                } else {
                    tv_nowarm.setVisibility(View.GONE);
                }
                break;
            default:
                break;

        }
    }

    private void initDefaultTime() {
        // Takes the part before the first space and splits it on "-". A value like "yyyy-M-d
        // HH:mm" gives year, month and day. With fewer than two dashes, the index into
        // timeSpilt_day throws.
        String date1 = date.split(" ")[0];
        String[] timeSpilt_day = date1.split("-");
        timeNow = new TimeData();
        timeNow.setYear(timeSpilt_day[0] + "");
        // Month and day go through CommonMethod.addZero before use, so the label and query text
        // come from its output, not the raw extra.
        timeNow.setMonth(CommonMethod.addZero(timeSpilt_day[1] + ""));
        timeNow.setDay(CommonMethod.addZero(timeSpilt_day[2] + ""));
        tv_time.setText(timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
    }

    /**
     * Each query gets its own QueryMethod, so settings from one request never carry over to the
     * next.
     */
    public QueryMethod fQuery(){
        return new QueryMethod();
    }

    /**
     * Starts false, so the initial list is the filtered warning view until the "show all" tab is
     * tapped.
     */
    boolean isShowAll = false;
    /**
     * 提交 查询
     */
    public void getServerData() {
        // Request parameters are built from uid, pollSrcId and the current tv_time text. The
        // response handler may change pollSrcId and call this method again.
        fQuery()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("modal", "hbAbnormalService");
                        map.put("action", "getCompAbnormalInfo");
                        map.put("compId", uid);
                        map.put("pollSrcId", pollSrcId);
                        map.put("dt", tv_time.getText().toString());
                        return map;
                    }
                })
                .setNeedToast(false)
                .setNeedLoading(true)
                .setNeedCache(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isCache) {
                        try {
                            Log.e("jia", "getAdvertBannerInfo=" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // Only state "1" is handled. Any other state leaves the screen as it
                            // was.
                            if (jsonObject.get("state").toString().equals("1")){
                                JSONObject datetemp = jsonObject
                                        .getJSONObject("result");
                                Gson gs = new Gson();
                                try {
                                    Log.e("TAG", datetemp.toString());
                                    // The date is taken from tv_time now, after the response has
                                    // arrived. It matches the queried date only if the user has
                                    // not moved it in between.
                                    time = tv_time.getText().toString();
                                    excInfoBean = gs.fromJson(datetemp.toString(), ExcInfoBean.class);
                                    // A null bean, or a null source list on the line after, stops
                                    // the refresh before the list, menu or chart change.
                                    if (excInfoBean == null) return;
                                    if (excInfoBean.getPollSrcList() != null) {
                                        excInfoBeanList = excInfoBean.getPollSrcList();
                                    }
                                    if (excInfoBean.getPollSrcList() == null) return;
                                    // The adapter starts with the full device list. When isShowAll
                                    // is false, the filtered list below replaces it right away.
                                    excInfoAdapter = new ExcInfoAdapter(ExcInfoActivity.this,
                                            excInfoBean.getDeviceList(),
                                            R.layout.item_exc_info, uid);
                                    listView.setAdapter(excInfoAdapter);
                                    if (!isShowAll) {
                                        List<ExcInfoBean> showList = new ArrayList<>();
                                        for (ExcInfoBean bean : excInfoBean.getDeviceList()) {
                                            if (!"0".equals(bean.getFlg())) {
                                                showList.add(bean);
                                            }
                                        }
                                        excInfoAdapter.setData(showList);
                                        excInfoAdapter.notifyDataSetChanged();
                                        if (showList.size() == 0) {
                                            tv_nowarm.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_nowarm.setVisibility(View.GONE);
                                        }
                                    }

                                    // With no sources, the menu, source label and chart are left
                                    // from the previous load.
                                    if (excInfoBeanList.size() == 0) return;
                                    int index;
                                    index = 0;
                                    // 首个异常污染源；未指定污染源时以它重新查询
                                    for (int i = 0; i < excInfoBeanList.size(); i++) {
                                        if ("1".equals(excInfoBeanList.get(i).getFlg())) {
                                            if ("".equals(pollSrcId)) {
                                                pollSrcId = excInfoBeanList.get(i).getId();
                                                getServerData();
                                                return;
                                            }
                                            index = i;
                                            break;
                                        }
                                    }
                                    // If no id matches and nothing was flagged, index stays 0 and
                                    // the first source is shown.
                                    for (int i = 0; i < excInfoBeanList.size(); i++) {
                                        if (pollSrcId.equals(excInfoBeanList.get(i).getId())) {
                                            index = i;
                                            break;
                                        }
                                    }
                                    // Must come before initTopChart. initTopLineData reads
                                    // adapter.index, and that adapter is created here.
                                    initMenuPopWindow(excInfoBeanList, index);
                                    tv_wuranyuan.setText(excInfoBeanList.get(index).getName());
                                    // Sources with flag "0" get a gray label, and all others
                                    // orange, matching the curve colors chosen in initTopLineData.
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
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {

                    }
                })
                .toQuery();
    }

    private void initTopChart() {
        // Builds the chart title from the source label, so it must run after tv_wuranyuan has been
        // set.
        tv_chart_name.setText(tv_wuranyuan.getText().toString() + "  负荷曲线");
        // A new marker is made on each load and given to the chart in initLineChart. The touch
        // listener there sets its markerType.
        mv = new MyMarkerView(this, R.layout.custom_marker_view);
        addlineClickListener(top_line_chart);
        // Setup, touch handling and data loading all run inside initLineChart.
        initLineChart(top_line_chart);
    }

    private void addlineClickListener(LineChart top_line_chart) {
        top_line_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int dataSetIndex, Highlight h) {
                // Builds the marker text for the tapped point from the power and limit lists of
                // the current response. A missing response gives empty lists, not a null.
                DecimalFormat df = new DecimalFormat("###.0");
                List<String> value_list = null;
                List<String> limit_list = null;
                if (excInfoBean != null
                        && excInfoBean.getPollSrcPowerList() != null) {
                    value_list = excInfoBean.getPollSrcPowerList();
                } else {
                    value_list = new ArrayList<>();
                }
                if (excInfoBean != null
                        && excInfoBean.getPollSrcLimitList() != null) {
                    limit_list = excInfoBean.getPollSrcLimitList();
                } else {
                    limit_list = new ArrayList<>();
                }
                String value = "-";
                // The size check comes before the null check, so a list shorter than the tapped
                // index, or a null entry, shows "-" instead of throwing.
                if (value_list != null && value_list.size() > entry.getXIndex()) {
                    if(value_list != null && value_list.get(entry.getXIndex()) != null ){
                        value = "" + value_list.get(entry.getXIndex());
                    }
                }
                String limitValue = "-";
                if (limit_list != null && limit_list.size() > entry.getXIndex()) {
                    if(limit_list != null && limit_list.get(entry.getXIndex()) != null ){
                        limitValue = limit_list.get(entry.getXIndex());
                    }
                }
                // Example: at x index 37 with power "12.3" and limit "20", the lines read
                // month-day then "9:15", "用电负荷: 12.3kW" and "阈值:20kW". xtVals must already be
                // filled, which initTopLineData does before any value can be selected.
                StringBuffer sb = new StringBuffer();
                sb.append(timeNow.getMonth() + "-" + timeNow.getDay())
                        .append(" " + xtVals.get(entry.getXIndex()))
                        .append("\n用电负荷: " + value + "kW")
                        .append("\n阈值:" + limitValue + "kW");
                mv.setDate(sb.toString());
                mv.refreshContent(entry, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    private void initLineChart(LineChart mChart) {
        mChart.setDescription("");
        mChart.setNoDataTextDescription("暂无数据..");
        // 设置背景色透明
        mChart.setBackgroundColor(getResources().getColor(R.color.transparent));
        mChart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(true);
        /* Y轴显示的标签个数*/
        mChart.getAxisLeft().setLabelCount(4, true);
        mChart.getAxisRight().setLabelCount(4, true);
        mChart.setBorderColor(R.color.grayLine);
        // Clearing the fixed axis limits lets the axis range follow each new day's data instead of
        // the last one.
        mChart.getAxisLeft().resetAxisMinValue();
        mChart.getAxisLeft().resetAxisMaxValue();
        // Values below 10 go through the df formatter. Values of 10 and above are cut to whole
        // numbers, so 12.7 shows as "12".
        mChart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                if (value < 10) {
                    return String.valueOf(df.format(value));
                } else {
                    return String.valueOf((int) value);
                }

            }
        });

        mChart.setOnChartGestureListener(new OnChartGestureListener() {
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
                // Any pinch zoom reveals the reset button. Its background alpha of 200 leaves it
                // slightly see-through.
                line_fanhui.setVisibility(View.VISIBLE);
                //这里的数字0~255，0为透明，255代表不透明
                line_fanhui.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });

        //返回旧图
        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls back to the first point and then undoes the zoom, returning the chart to
                // its unzoomed state before the button hides itself.
                mChart.moveViewToX(0);
                mChart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });

        mChart.getAxisLeft().setDrawAxisLine(true);//显示左侧Y轴线
        mChart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        mChart.getAxisLeft().setAxisLineColor(R.color.grayLine);
        mChart.getAxisLeft().setGridColor(R.color.grayLine);
        mChart.getAxisLeft().setDrawGridLines(true);      //显示左侧X轴网格线

        mChart.getAxisRight().setEnabled(false);      //关闭右侧Y轴线
        mChart.getAxisRight().setDrawAxisLine(true);  //显示右侧Y轴线
        mChart.getAxisRight().setDrawGridLines(true); //显示右侧X轴网格线

        mChart.getXAxis().setDrawAxisLine(true);       //显示X轴线
        mChart.getXAxis().setDrawGridLines(true);      //显示X轴网格线
        mChart.getXAxis().setGridColor(R.color.grayLine);//网格线颜色

        // enable touch gestures
        //设置 是否可以触屏
        mChart.setTouchEnabled(true);
        // 是否可以拖拽
        mChart.setDragEnabled(true);
        // 是否可以缩放 x和y轴, 默认是true
        mChart.setScaleEnabled(true);
        // Zoom works only along the time axis, so the load scale stays fixed while the user
        // stretches the day.
        mChart.setScaleYEnabled(false);

        mChart.setPinchZoom(false);
        mChart.getLegend().setEnabled(false);//是否绘制图例
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM); // 设置X轴Label的位置
        ToolsCommonMethod.initChart(mChart);
        // Clearing here removes the previous source's curves before initTopLineData sets the new
        // data.
        mChart.clear();
        // isanim is never changed in this class, so every rebuild animates.
        if (isanim) {
            // 　图表显示数据初始化动画
            mChart.animateXY(500, 500);
        }
        mChart.setMarkerView(mv);
        mChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 图表区域点击后的操作
                final float downX = event.getX();
                // Sets markerType from where the touch lands, relative to a 60-pixel band at the
                // window's middle. For a width of 1080, x=300 gives 0, x=540 gives 1 and x=800
                // gives 2. Touches exactly on a band edge leave the old value.
                if (downX < windowWidth / 2 - 30) {
                    mv.markerType = 0;

                }
                if (downX > windowWidth / 2 - 30 && downX < windowWidth / 2 + 30) {
                    mv.markerType = 1;

                }
                if (downX > windowWidth / 2 + 30) {
                    mv.markerType = 2;

                }
                // Returning false leaves the touch unconsumed, so the chart still gets it for
                // selection, drag and zoom.
                return false;
            }
        });
        initTopLineData(mChart);

    }

    private boolean isanim = true;
    /**
     * Rebuilt on every chart load and read by the marker listener to label the tapped index.
     */
    private ArrayList<String> xtVals;

    private void initTopLineData(LineChart mChart) {
        //数据清理
        mChart.resetTracking();
        mChart.getAxisLeft().resetAxisMaxValue();
        mChart.getAxisLeft().resetAxisMinValue();
        //折线数据集合
        ArrayList<LineDataSet> list = new ArrayList<LineDataSet>();

        List<String> value_list = null;
        List<String> limit_list = null;
        // A missing response or list gives an empty series, so a curve with no points is built
        // instead of a null being passed on.
        if (excInfoBean != null
                && excInfoBean.getPollSrcPowerList() != null) {
            value_list = excInfoBean.getPollSrcPowerList();
        } else {
            value_list = new ArrayList<>();
        }
        if (excInfoBean != null
                && excInfoBean.getPollSrcLimitList() != null) {
            limit_list = excInfoBean.getPollSrcLimitList();
        } else {
            limit_list = new ArrayList<>();
        }
        //创建折线数据集合
        if ("0".equals(excInfoBeanList.get(adapter.index).getFlg())) {
            CommonMethod.initChartDate2(this, list, value_list, getResources().getColor(R.color.ent_ove_mon));
            CommonMethod.initChartDate2(this, list, limit_list, Color.parseColor("#b4b8c4"));
        } else {
            CommonMethod.initChartDate2(this, list, value_list, Color.parseColor("#DC002D"));
            CommonMethod.initChartDate2(this, list, limit_list, Color.parseColor("#b4b8c4"));
        }

        //一天按照每隔15分钟取值 全天96个点
        xtVals = new ArrayList<>();
        xtVals.clear();
        String time = "";
        // Index k gets hour k/4 and minute (k%4)*15, with the hour unpadded. For example, 0 is
        // "0:00", 37 is "9:15" and 95 is "23:45".
        for (int i = 0; i < 24; i++) {
            for (int j = 0; j < 4; j++) {
                switch (j) {
                    case 0:
                        time = i + ":" + "00";
                        break;
                    case 1:
                        time = i + ":" + "15";
                        break;
                    case 2:
                        time = i + ":" + "30";
                        break;
                    case 3:
                        time = i + ":" + "45";
                        break;
                }
                xtVals.add(time);
            }
        }

        // Both series share these 96 labels, so power and limit values line up by list position.
        LineData data = new LineData(xtVals, list);
        mChart.setData(data);
        mChart.invalidate();
    }

    private void initMenuPopWindow(List<ExcInfoBean> excInfoBeanList, int index) {
        // The menu is rebuilt on every successful load, so it always lists the current response's
        // sources with the chosen one marked by index.
        View view = getLayoutInflater().inflate(R.layout.popview_exc_info, null, false);
        ListView listView = (ListView) V.f(view, R.id.lv_pop_exc_info);
        adapter = new PopExcInfoAdapter(this, excInfoBeanList, R.layout.item_popview_exc_info);
        adapter.index = index;
        listView.setAdapter(adapter);
        // Full window width and a fixed height of 300 dp converted to pixels through
        // DeviceUtils.dip2px.
        menuPopupwindow = new PopupWindow(view, windowWidth, DeviceUtils.dip2px(this, 300));
        // A background drawable is set together with outside touch, so tapping outside the popup
        // closes it.
        menuPopupwindow.setBackgroundDrawable(new BitmapDrawable());
        menuPopupwindow.setOutsideTouchable(true);
        menuPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menuPopupwindow.dismiss();
                // Hides the dim mask that the tv_wuranyuan click showed along with the menu.
                view_mengban.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Passes an empty pollSrcId, so the screen picks the first flagged source and queries again
     * with it.
     */
    public static void startAction(Context context, String uid, String company, String date) {
        startAction(context, uid, company, date, "");
    }
    public static void startAction(Context context, String uid, String company, String date, String pollSrcId) {
        Intent intent = new Intent(context, ExcInfoActivity.class);
        intent.putExtra("company", company);
        intent.putExtra("uid", uid);
        intent.putExtra("date", date);
        intent.putExtra("pollSrcId", pollSrcId);
        context.startActivity(intent);
    }

    /**
     * Reads the stored access token from preferences and hands it to the camera SDK before opening
     * the camera list for deviceId. An absent token is passed as "".
     */
    public void gotoVideo(String deviceId) {
        String accessToken = userSPF.getString("accessToken", "");
        EzvizApplication.getOpenSDK().setAccessToken(accessToken);
        Intent intent = new Intent(context, EZCameraListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the start work through the context field, whatever kind of
        // Context that is.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("deviceid", deviceId);
        context.startActivity(intent);
    }
}
