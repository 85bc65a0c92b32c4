/*
 * Shows one company's monitoring summary: counters, a banner header, an optional "need" panel and
 * two switchable charts comparing today with yesterday. onCreateView reads uid, company and
 * isFirst from the arguments, binds the views, works out today's and yesterday's dates and asks
 * the host EnvironmentMainActivity's fQuery builder for the company's total info. A successful
 * response with state "1" is parsed by Gson into entOveMonBean, which then fills the header, the
 * counters, the need panel, a 96-point line chart and a 24-hour bar chart. Two tabs switch which
 * chart frame is visible, and the status field records the choice. The request is repeated when
 * the fragment becomes visible, resumes, is un-hidden or setMainVisiable is called, but only while
 * the static isShowMain flag is true and uid is non-empty.
 */
package com.solmerex.www.electriccloudapp.fragment.homepage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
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
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.acty.PollSrcListActivity;
import com.solmerex.www.electriccloudapp.acty.modules.DeviceCutPowerReportActivity;
import com.solmerex.www.electriccloudapp.acty.modules.MapActivity;
import com.solmerex.www.electriccloudapp.entity.BannerList;
import com.solmerex.www.electriccloudapp.entity.EntOveMonBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.ExceptionDetailUtil;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.util.ToolsCommonMethod;
import com.solmerex.www.electriccloudapp.view.HeaderView;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the counters, header, need panel and tabs. onClick dispatches
 * on the view id.
 */
public class EntOveMonFragment extends Fragment implements View.OnClickListener {
    /**
     * Inflated only when null and kept afterwards, so a second onCreateView reuses the same
     * hierarchy and setView finds the same views again.
     */
    private View rootView;
    private TextView t_value_need;
    /**
     * Latest parsed response, null until the first successful query. setTabStatus checks it before
     * drawing, but the chart builders and selection listeners read it directly, so they expect it
     * to be set.
     */
    private EntOveMonBean entOveMonBean;
    private RelativeLayout ll_need;
    private LinearLayout linear_main;
    private TextView tv_value1, tv_value2, tv_value3, tv_value4;
    private LinearLayout linear_1, linear_2, linear_3, linear_4;
    private EnvironmentMainActivity activity;
    private ImageView iv_tab_1, iv_tab_2;
    private RelativeLayout relative_1, relative_2;
    private TextView tab_1, tab_2;
    private View line_1, line_2;
    /**
     * Both are filled once by initDefaultTime when the view is created. Month and day are unpadded
     * strings, so March 7 is stored as "3" and "7" and later joins as year-3-7.
     */
    private TimeData today;
    private TimeData yesterday;
    private TextView t_green, t_grey;
    private LineChart top_line_chart;
    private BarChart top_bar_chart;
    private Button line_fanhui, line_fanhui1;
    private LinearLayout linear_header1;
    private String uid, company;
    private FrameLayout frame_1, frame_2;
    /**
     * Shared by onResume and setUserVisibleHint. Whichever of the two runs first after creation
     * clears it and skips a request, because setData has already started one. Every later call
     * refreshes.
     */
    private boolean isFirst = true;
    /**
     * Nothing here changes it, so both charts animate every time they are rebuilt.
     */
    private boolean isanim = true;
    /**
     * mv is the line chart's marker and mv2 the bar chart's. The charts' touch listeners set each
     * marker's markerType, and the selection listeners set its text.
     */
    private MyMarkerView mv, mv2;
    /**
     * 1 while the line-chart tab is selected and 2 for the bar-chart tab. addlineClickListener
     * reads it to pick which pair of lists feeds the marker text.
     */
    private int status = 1;
    public HeaderView header;
    private FrameLayout linear_header;
    /**
     * Comes from the "isFirst" argument. It is sent as flg "1" or "0", and when true a successful
     * response also calls activity.showTipView.
     */
    private boolean comFromFirst = false;
    private ConvenientBanner convenientBanner;
    private View headerView;

    /**
     * Its value 1 matches the literal that onRequestPermissionsResult compares against.
     */
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with an arguments Bundle, or the next line throws a
        // NullPointerException. The host must be an EnvironmentMainActivity, or the cast below
        // throws a ClassCastException.
        Bundle arguments = getArguments();
        uid = arguments.getString("uid");
        company = arguments.getString("company");
        comFromFirst = arguments.getBoolean("isFirst", false);
        activity = (EnvironmentMainActivity) getActivity();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ent_ove_mon, container, false);
        }
        // setView must come first, because setData and setListener dereference the view fields it
        // assigns. setData writes the date labels and starts the first request.
        setView();
        setData();
        setListener();
        return rootView;
    }

    private void setView() {
        ll_need = (RelativeLayout) V.f(rootView, R.id.ll_need);
        t_value_need = (TextView) V.f(rootView, R.id.t_value_need);
        linear_main = (LinearLayout) V.f(rootView, R.id.linear_main);
        // isShowMain is static, so a value set through setMainVisiable on any instance also
        // decides this new view's visibility. INVISIBLE keeps the layout space reserved, unlike
        // GONE.
        if (isShowMain) {
            linear_main.setVisibility(View.VISIBLE);
        } else {
            linear_main.setVisibility(View.INVISIBLE);
        }

        tv_value1 = (TextView) V.f(rootView, R.id.t_value1);
        tv_value2 = (TextView) V.f(rootView, R.id.t_value2);
        tv_value3 = (TextView) V.f(rootView, R.id.t_value3);
        tv_value4 = (TextView) V.f(rootView, R.id.t_value4);
        linear_1 = (LinearLayout) V.f(rootView, R.id.linear_1);
        linear_2 = (LinearLayout) V.f(rootView, R.id.linear_2);
        linear_3 = (LinearLayout) V.f(rootView, R.id.linear_3);
        linear_4 = (LinearLayout) V.f(rootView, R.id.linear_4);
        iv_tab_1 = (ImageView) V.f(rootView, R.id.iv_tab_1);
        iv_tab_2 = (ImageView) V.f(rootView, R.id.iv_tab_2);
        relative_1 = (RelativeLayout) V.f(rootView, R.id.relative_1);
        relative_2 = (RelativeLayout) V.f(rootView, R.id.relative_2);
        tab_1 = (TextView) V.f(rootView, R.id.tab_1);
        tab_2 = (TextView) V.f(rootView, R.id.tab_2);
        line_1 = (View) V.f(rootView, R.id.line_1);
        line_2 = (View) V.f(rootView, R.id.line_2);
        t_green = (TextView) V.f(rootView, R.id.t_green);
        t_grey = (TextView) V.f(rootView, R.id.t_grey);
        top_line_chart = (LineChart) V.f(rootView, R.id.top_line_chart);
        top_bar_chart = (BarChart) V.f(rootView, R.id.top_bar_chart);
        line_fanhui = (Button) V.f(rootView, R.id.line_fanhui);
        line_fanhui1 = (Button) V.f(rootView, R.id.line_fanhui1);
        linear_header1 = (LinearLayout) V.f(rootView, R.id.linear_header1);
        frame_1 = (FrameLayout) V.f(rootView, R.id.frame_1);
        frame_2 = (FrameLayout) V.f(rootView, R.id.frame_2);
        header = (HeaderView) rootView.findViewById(R.id.header);
        linear_header = (FrameLayout) rootView.findViewById(R.id.linear_header);

        // The section title and both tab captions come from SystemConfiguration rather than from
        // the layout.
        TextView monitor_pollution_facilities = (TextView) V.f(rootView, R.id.monitor_pollution_facilities);
        monitor_pollution_facilities.setText(SystemConfiguration.EntOveMon_1());
        tab_2.setText(SystemConfiguration.EntOveMon_2());
        tab_1.setText(SystemConfiguration.NewFirstPage_8());
    }

    private void setData() {
        // The dates are computed before the request is queued, so the click handlers that read
        // today and yesterday have values even if the response never arrives.
        header.setSize();
        initDefaultTime();
        getServerData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the transition to visible triggers a refresh. The first such call after creation is
        // consumed by isFirst.
        if (isVisibleToUser) {
            if (isFirst) {
                isFirst = false;
            } else {
                getServerData();
            }
        }
    }

    /**
     * Static, so it is shared by every instance of this fragment. The assignment through
     * this.isShowMain in setMainVisiable still writes the class-wide field.
     */
    private static boolean isShowMain = false;

    /**
     * Needs setView to have run, because it touches linear_main directly. It then requests data,
     * and getServerData returns at once when the flag is false, so hiding the section does not
     * query.
     */
    public void setMainVisiable(boolean isShowMain) {
        this.isShowMain = isShowMain;
        if (isShowMain) {
            linear_main.setVisibility(View.VISIBLE);
        } else {
            linear_main.setVisibility(View.INVISIBLE);
        }
        getServerData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shares isFirst with setUserVisibleHint, so only one of the two skips after creation.
        if (isFirst) {
            isFirst = false;
        } else {
            getServerData();
        }
        // Paired with header.zanting in onPause and onDestroy.
        if (header != null) {
            header.kaishi();
        }
    }

    private void setListener() {
        ll_need.setOnClickListener(this);
        linear_3.setOnClickListener(this);
        linear_4.setOnClickListener(this);
        linear_header.setOnClickListener(this);
        relative_1.setOnClickListener(this);
        relative_2.setOnClickListener(this);
        // Returns false, so the chart still receives the event. Once initLineChart runs, its own
        // setOnTouchListener replaces this listener, because a View keeps a single
        // OnTouchListener.
        top_line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                flag = true;
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.linear_3:
                // Start and end are the same day, so the detail screen covers only yesterday. The
                // date is unpadded, in the same format as the other targets.
                String s_ys = yesterday.getYear() + "-" + yesterday.getMonth() + "-" + yesterday.getDay();
                ExceptionDetailUtil.jump(activity.fQuery(), getActivity(), uid, company, s_ys, s_ys, "1");
                break;
            case R.id.linear_4:
                String s_to = today.getYear() + "-" + today.getMonth() + "-" + today.getDay();
                ExceptionDetailUtil.jump(activity.fQuery(), getActivity(), uid, company, s_to, s_to, "1");
                break;
            case R.id.relative_1:
                setTabStatus(1);
                break;
            case R.id.relative_2:
                setTabStatus(2);
                break;
            case R.id.linear_header:
                // Opens the pollution-source list for today, with "0" as the last argument; the
                // counters above pass "1" to ExceptionDetailUtil instead.
                PollSrcListActivity.startAction(getActivity(), uid, company, today.getYear() + "-" + today.getMonth() + "-" + today.getDay(), "0");
                break;
            case R.id.ll_need:

                // The report screen gets today as both sdt and edt, plus the company id as compId.
                String array3 = today.getYear() + "-" + today.getMonth() + "-" + today.getDay();
                intent = new Intent(getActivity(), DeviceCutPowerReportActivity.class);
                intent.putExtra("sdt", array3);
                intent.putExtra("edt", array3);
                intent.putExtra("compId", uid);
                startActivity(intent);

                break;
        }
    }

    /**
     * Calendar.MONTH is zero-based, so 1 is added for display and subtracted again when the
     * calendar is reset.
     */
    private void initDefaultTime() {//设置默认时间
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        int day = c.get(Calendar.DATE);
        today = new TimeData();
        today.setYear(year + "");
        today.setMonth(month + "");
        today.setDay(day + "");
        // Setting day - 1 relies on the lenient Calendar to normalise the date. On the first of a
        // month, day 0 rolls back to the previous month's last day, and on the first of January it
        // also rolls the year back.
        c.set(year, month - 1, day - 1);
        int month1 = c.get(Calendar.MONTH) + 1;
        int year1 = c.get(Calendar.YEAR);
        int day1 = c.get(Calendar.DATE);
        yesterday = new TimeData();
        yesterday.setYear(year1 + "");
        yesterday.setMonth(month1 + "");
        yesterday.setDay(day1 + "");

        // Runs during setData, after setView has bound t_green and t_grey.
        t_green.setText("今日 " + today.getMonth() + "-" + today.getDay());
        t_grey.setText("昨日" + yesterday.getMonth() + "-" + yesterday.getDay());
    }

    /**
     * Applies the selected tab's colours and icons, records status and shows only that tab's
     * frame. When data exists, it rebuilds that chart from scratch, including its settings,
     * listeners and data.
     */
    public void setTabStatus(int tab) {
        if (tab == 1) {
            relative_1.setBackgroundColor(Color.WHITE);
            relative_2.setBackgroundColor(Color.rgb(246, 246, 246));
            tab_1.setTextColor(Color.rgb(88, 171, 243));
            tab_2.setTextColor(Color.rgb(216, 216, 216));
            line_1.setBackgroundColor(Color.rgb(88, 171, 243));
            line_2.setBackgroundColor(Color.rgb(215, 215, 215));
            iv_tab_1.setBackgroundResource(R.mipmap.blue_l);
            iv_tab_2.setBackgroundResource(R.mipmap.grey_h);
            status = 1;
            frame_1.setVisibility(View.VISIBLE);
            frame_2.setVisibility(View.GONE);
            // Without a bean, the frame is shown but stays empty until a successful response,
            // which rebuilds both charts through initTopChart.
            if (entOveMonBean != null) initLineChart(top_line_chart);
        } else {
            relative_2.setBackgroundColor(Color.WHITE);
            relative_1.setBackgroundColor(Color.rgb(246, 246, 246));
            tab_2.setTextColor(Color.rgb(88, 171, 243));
            tab_1.setTextColor(Color.rgb(216, 216, 216));
            line_2.setBackgroundColor(Color.rgb(88, 171, 243));
            line_1.setBackgroundColor(Color.rgb(215, 215, 215));
            iv_tab_1.setBackgroundResource(R.mipmap.grey_l);
            iv_tab_2.setBackgroundResource(R.mipmap.blue_h);
            status = 2;
            frame_1.setVisibility(View.GONE);
            frame_2.setVisibility(View.VISIBLE);
            if (entOveMonBean != null) initBarChart(top_bar_chart);
        }
    }

    /**
     * Covers show and hide fragment transactions, which do not go through setUserVisibleHint.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getServerData();
        }
    }

    /**
     * Returns without querying in three cases: before onCreateView has set activity, when uid is
     * null or empty, or when the main section is switched off.
     */
    public void getServerData() {
        if (activity == null) {
            return;
        }
        if (uid == null || "".equals(uid) || !isShowMain) {
            return;
        }
        // The request is configured on the host's shared fQuery builder and sent by toQuery. The
        // parameters are produced in getParam, so they read comFromFirst and uid as they are at
        // that moment.
        activity.fQuery().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<>();
                params.put("modal", "hbPlusAdaptation2");
                params.put("action", "getCompTotalInfo");
                params.put("id", uid);//公司的id
                params.put("flg", comFromFirst ? "1" : "0");
                params.put("fuctionId", "22905");
                return params;
            }
        }).setNeedToast(false).setNeedLoading(true).setNeedCache(true).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String result, boolean ifIsCache) {

                try {
                    Log.e("jia", "getAdvertBannerInfo=" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // The state is compared as text, so a numeric 1 or the string "1" both pass.
                    // Any other state is ignored, and the screen keeps its previous values.
                    String s = jsonObject.get("state").toString();
                    if (s.equals("1")) {
                        JSONObject resultObj = jsonObject.getJSONObject("result");
                        Gson gson = new Gson();
                        try {
                            entOveMonBean = gson.fromJson(resultObj.toString(), EntOveMonBean.class);
                            // Null hourly lists are replaced with empty ones, so getMaxValue and
                            // the bar loops can call size() safely.
                            if (entOveMonBean.getTodayPollConRunCntList() == null) {
                                entOveMonBean.setTodayPollConRunCntList(new ArrayList<String>());
                            }
                            if (entOveMonBean.getYesterdayPollConRunCntList() == null) {
                                entOveMonBean.setYesterdayPollConRunCntList(new ArrayList<String>());
                            }

                            // Header, counters and both charts are filled before the tip and the
                            // need panel. An exception in any of them is caught below and skips
                            // the remaining steps.
                            setHeaderViewStatus();
                            if (comFromFirst) {
                                activity.showTipView(entOveMonBean.getMsg(), entOveMonBean.getAl(), entOveMonBean.getTel());
                            }
                            // A null isShow throws here, and the inner catch swallows it, leaving
                            // the need panel as it was.
                            if (entOveMonBean.getIsShow().equals("1")) {
                                ll_need.setVisibility(View.VISIBLE);
                                t_value_need.setText(entOveMonBean.getTotal());
                            } else {
                                ll_need.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            // Failures in parsing or drawing are only printed. Views already
                            // updated keep their new values.
                            e.printStackTrace();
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
     * Before handing the banners to the header, it saves the URL of any banner whose title
     * contains the fixed text into the host's signSPF under "wxicon". If several titles match, the
     * last one's URL remains. The header still receives the list when it is null.
     */
    public void setBanner(List<BannerList> bannerLists) {
        if (bannerLists != null) {
            for (int i = 0; i < bannerLists.size(); i++) {
                BannerList bannerList = bannerLists.get(i);
                if (bannerList.getTitle().contains("环保用电监管系统微信版")) {
                    // commit writes synchronously on the calling thread.
                    activity.signSPF.edit().putString("wxicon", bannerList.getBannerUrl()).commit();
                }

            }
        }
        header.setStatus(bannerLists);
    }

    /**
     * Requires entOveMonBean to be set. It fills the four counters and rebuilds both charts on
     * every response, whichever tab is showing.
     */
    public void setHeaderViewStatus() {
        List<BannerList> bannerLists = entOveMonBean.getBannerList();
        setBanner(bannerLists);
        tv_value1.setText(entOveMonBean.getPollSrcCnt());
        tv_value2.setText(entOveMonBean.getDeviceCnt());
        tv_value3.setText(entOveMonBean.getYesterdayPollSrcCnt());
        tv_value4.setText(entOveMonBean.getTodayPollSrcCnt());
        initTopChart();
    }

    /**
     * New marker views are created for each response, and the selection listeners are attached
     * before any data is set. Both charts are built, even though only one frame is visible.
     */
    private void initTopChart() {
        // getActivity() and the activity field refer to the same host, so both markers share one
        // context.
        mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv2 = new MyMarkerView(activity, R.layout.custom_marker_view);
        addlineClickListener(top_line_chart);
        addBarClickListener(top_bar_chart);
        initLineChart(top_line_chart);
        initBarChart(top_bar_chart);
    }

    /**
     * Nothing here assigns these, so they default to 0. setValue uses ballWidth as each dot's
     * width and height and ballMagin as its right margin.
     */
    private int ballWidth, ballMagin;
    private int scrolledX;
    private int scrolledY;

    /**
     * Configures the hourly bar chart: dashed grid lines, the x axis at the bottom, a left axis
     * drawn inside with labels formatted through CommonMethod.changeDL, no right axis and no
     * vertical scaling. It then attaches the marker, touch and gesture handlers, clears the chart
     * and loads fresh data through initBarData.
     */
    private void initBarChart(BarChart top_bar_chart) {
        top_bar_chart.setDescription("");
        //交互
        top_bar_chart.setPinchZoom(false);
        top_bar_chart.setNoDataTextDescription("暂无数据..");
        top_bar_chart.setDrawBarShadow(false);//背景是否要白色阴影
        top_bar_chart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);//设置辅助线可用

        top_bar_chart.getAxisRight().enableGridDashedLine(10f, 10f, 0f);

        top_bar_chart.getXAxis().enableGridDashedLine(10f, 10f, 0f);

        // The grid background is set to transparent and also switched off, so only the borders and
        // axis lines frame the plot.
        int color = getResources().getColor(R.color.transparent);
        top_bar_chart.setGridBackgroundColor(color);
        top_bar_chart.setDrawGridBackground(false);

        top_bar_chart.setDrawBorders(true);
        top_bar_chart.getXAxis().setAxisLineColor(getResources().getColor(R.color.pointpower5));
        top_bar_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);//x轴显示在下方
        top_bar_chart.getXAxis().setDrawGridLines(false);
        YAxis leftAxis = top_bar_chart.getAxisLeft();//得到左侧y轴
        // Keeps 15 percent of headroom above the tallest bar.
        leftAxis.setSpaceTop(15f);//左侧的数据可以比最大值超出15%
        leftAxis.setAxisLineColor(getResources().getColor(R.color.pointpower5));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        YAxis rightAxis = top_bar_chart.getAxisRight();
        top_bar_chart.getLegend().setEnabled(false);
        top_bar_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // The float is passed as text, so 3f reaches changeDL as "3.0".
                return "" + CommonMethod.changeDL(String.valueOf(value));
            }
        });
        top_bar_chart.getAxisRight().setEnabled(false);
        top_bar_chart.setScaleYEnabled(false);
        top_bar_chart.setMarkerView(mv2);

        ///创建Touch事件
        top_bar_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Chooses the marker placement from the touch x position against the middle of the
                // window. With a width of 1080 the cut points are 510 and 570, so x = 300 gives 0,
                // x = 540 gives 1 and x = 800 gives 2. An x exactly at 510 or 570 matches no
                // branch and keeps the previous type.
                float absoluteRight = motionEvent.getX();//获得点击位置的值
                if (absoluteRight < activity.windowWidth / 2 - 30) {
                    mv2.markerType = 0;
                }
                if (absoluteRight > activity.windowWidth / 2 - 30 && absoluteRight < activity.windowWidth / 2 + 30) {
                    mv2.markerType = 1;
                }
                if (absoluteRight > activity.windowWidth / 2 + 30) {
                    mv2.markerType = 2;
                }
                // Returns false, so the chart's own touch handling (selection, zoom, drag) still
                // runs.
                return false;
            }
        });

        // Drops the old data and highlight before the new data is set.
        top_bar_chart.clear();//清除数据
        top_bar_chart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent motionEvent, ChartTouchListener.ChartGesture chartGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent motionEvent, ChartTouchListener.ChartGesture chartGesture) {

            }

            @Override
            public void onChartLongPressed(MotionEvent motionEvent) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent motionEvent) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent motionEvent) {


            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent motionEvent, float v, float v2) {
                // A pinch or scale gesture reveals the reset button, with its background at alpha
                // 200 of 255.
                line_fanhui1.setVisibility(View.VISIBLE);
                line_fanhui1.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent motionEvent, float v, float v2) {

            }
        });
        line_fanhui1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls back to the first x value and undoes any zoom, then hides the button
                // until the next scale.
                top_bar_chart.moveViewToX(0);
                top_bar_chart.fitScreen();
                line_fanhui1.setVisibility(View.GONE);
            }
        });
        // The shared CommonMethod helper is applied after the settings above and before the data
        // is loaded.
        CommonMethod.initChart(top_bar_chart);
        if (isanim) {
            top_bar_chart.animateXY(500, 500);
        }

        initBarData(top_bar_chart);

    }

    /**
     * Builds 24 hourly labels, "0:00" through "23:00", and one bar entry per hour for today and
     * for yesterday. The x index of each entry is its list position, so bars stay aligned with
     * their hour.
     */
    private void initBarData(BarChart top_bar_chart) {
        top_bar_chart.resetTracking();
        ArrayList<String> xtVals = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            xtVals.add(i + ":00");
        }
        // The axis limits are reset first, so a cap of 3 set on an earlier call does not remain
        // once larger values arrive.
        top_bar_chart.getAxisLeft().resetAxisMaxValue();
        top_bar_chart.getAxisLeft().resetAxisMinValue();

        try {
            int maxvalue = getMaxValue();
            // Keeps the axis at least 3 tall for small counts. A maximum of 2 gives a top of 3,
            // while a maximum of 5 is left to the chart's automatic range.
            if (maxvalue < 3) {
                top_bar_chart.getAxisLeft().setAxisMaxValue(3f);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }


        ArrayList<BarEntry> values1 = new ArrayList<>();
        ArrayList<BarEntry> values2 = new ArrayList<>();
        if (entOveMonBean.getTodayPollConRunCntList() == null) {
            entOveMonBean.setTodayPollConRunCntList(new ArrayList<String>());
        }
        if (entOveMonBean.getYesterdayPollConRunCntList() == null) {
            entOveMonBean.setYesterdayPollConRunCntList(new ArrayList<String>());
        }
        // Entries equal to "-" are skipped, leaving a gap at that hour. Any other entry must parse
        // as a float; "2" becomes a bar of height 2 at hour i.
        for (int i = 0; i < entOveMonBean.getTodayPollConRunCntList().size(); i++) {
            if (entOveMonBean.getTodayPollConRunCntList() != null && entOveMonBean.getTodayPollConRunCntList().size() > i && entOveMonBean.getTodayPollConRunCntList().get(i) != null) {
                if (!entOveMonBean.getTodayPollConRunCntList().get(i).equals("-")) {
                    float val = Float.valueOf(entOveMonBean.getTodayPollConRunCntList().get(i));
                    values1.add(new BarEntry(val, i));
                }

            }
        }
        for (int i = 0; i < entOveMonBean.getYesterdayPollConRunCntList().size(); i++) {
            if (entOveMonBean.getYesterdayPollConRunCntList() != null && entOveMonBean.getYesterdayPollConRunCntList().size() > i && entOveMonBean.getYesterdayPollConRunCntList().get(i) != null) {
                if (!entOveMonBean.getYesterdayPollConRunCntList().get(i).equals("-")) {
                    float val = Float.valueOf(entOveMonBean.getYesterdayPollConRunCntList().get(i));
                    values2.add(new BarEntry(val, i));
                }
            }
        }
        // dataSet1 holds yesterday's values and dataSet2 today's, each with its own colour and
        // with value labels switched off.
        BarDataSet dataSet1 = new BarDataSet(values1, "昨日");
        dataSet1.setDrawValues(false);
        dataSet1.setColor(getResources().getColor(R.color.line_hb456));
        BarDataSet dataSet2 = new BarDataSet(values2, "今日");
        dataSet2.setDrawValues(false);
        dataSet2.setColor(getResources().getColor(R.color.line_sc));
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        // With no space between bars, each group's two bars touch; separation comes from the group
        // space set below.
        dataSet1.setBarSpacePercent(0f);
        dataSet2.setBarSpacePercent(0f);
        // Today's set is added first, so in each hour group today's bar comes before yesterday's.
        dataSets.add(dataSet2);
        dataSets.add(dataSet1);
        BarData data = new BarData(xtVals, dataSets);
        data.setGroupSpace(60f);
        top_bar_chart.setData(data);
        top_bar_chart.invalidate();
    }


    /**
     * Returns the largest whole number across both hourly lists, and both lists must be non-null.
     * Entries that do not parse as int, such as "-" or "2.5", count as 0 after their stack trace
     * is printed. For ["1","4","-"] and ["2"], the result is 4.
     */
    public int getMaxValue() {
        int maxValue = 0;
        for (int i = 0; i < entOveMonBean.getTodayPollConRunCntList().size(); i++) {
            int a = 0;
            try {
                a = Integer.parseInt(entOveMonBean.getTodayPollConRunCntList().get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (a > maxValue) {
                maxValue = a;
            }
        }
        for (int i = 0; i < entOveMonBean.getYesterdayPollConRunCntList().size(); i++) {
            int a = 0;
            try {
                a = Integer.parseInt(entOveMonBean.getYesterdayPollConRunCntList().get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (a > maxValue) {
                maxValue = a;
            }
        }
        return maxValue;
    }

    /**
     * On selecting a bar, it builds the marker text from the hour index and the two lists' raw
     * values, each followed by "处", with "-处" when a value is missing. For index 8, today "3" and
     * yesterday absent, the text is "8:00", "今天:3处", "昨天:-处" on three lines.
     */
    private void addBarClickListener(BarChart top_bar_chart) {
        top_bar_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int i, Highlight highlight) {
                String s1, s2, s;
                if (entOveMonBean.getTodayPollConRunCntList() != null && entOveMonBean.getTodayPollConRunCntList().size() > e.getXIndex() && entOveMonBean.getTodayPollConRunCntList().get(e.getXIndex()) != null) {
                    s1 = entOveMonBean.getTodayPollConRunCntList().get(e.getXIndex()) + "处";
                } else {
                    s1 = "-处";
                }
                if (entOveMonBean.getYesterdayPollConRunCntList() != null && entOveMonBean.getYesterdayPollConRunCntList().size() > e.getXIndex() && entOveMonBean.getYesterdayPollConRunCntList().get(e.getXIndex()) != null) {
                    s2 = entOveMonBean.getYesterdayPollConRunCntList().get(e.getXIndex()) + "处";
                } else {
                    s2 = "-处";
                }
                s = e.getXIndex() + ":00" + "\n今天:" + s1 + "\n昨天:" + s2;
                mv2.setDate(s);
                mv2.refreshContent(e, highlight);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Rebuilt with 96 quarter-hour labels by initTopLineData. The line marker looks up its time
     * text here by x index.
     */
    private ArrayList<String> xtVals;

    /**
     * Picks the comp lists when status is 1 and the pollSrc lists otherwise. It reads the values
     * at the selected x index, using "-" when the list is missing, too short or holds null. It
     * then takes the time label from xtVals; index 5 maps to "1:15".
     */
    private void addlineClickListener(LineChart top_line_chart) {
        top_line_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                DecimalFormat df1 = new DecimalFormat("###.0");//保留一位小数
                List<String> today = null;
                List<String> yesterday = null;
                if (status == 1) {//负荷
                    today = entOveMonBean.getTodayCompList();
                    yesterday = entOveMonBean.getYesterdayCompList();
                } else {
                    today = entOveMonBean.getTodayPollSrcList();
                    yesterday = entOveMonBean.getYesterdayPollSrcList();
                }
                String s1, s2, s;
                if (today != null && today.size() > entry.getXIndex() && today.get(entry.getXIndex()) != null) {
                    s1 = "" + today.get(entry.getXIndex());
                } else {
                    s1 = "-";
                }
                if (yesterday != null && yesterday.size() > entry.getXIndex() && yesterday.get(entry.getXIndex()) != null) {
                    s2 = "" + yesterday.get(entry.getXIndex());
                } else {
                    s2 = "-";
                }
                ;
                if (status == 1) {
                    s = xtVals.get(entry.getXIndex()) + "\n今日负荷:" + s1 + "kW" + "\n昨日负荷:" + s2 + "kW";
                } else {
                    s = xtVals.get(entry.getXIndex()) + "\n今日负荷:" + s1 + "kW" + "\n昨日负荷:" + s2 + "kW";
                }

                mv.setDate(s);
                mv.refreshContent(entry, highlight);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Configures the quarter-hour line chart: four fixed left-axis labels drawn inside, integer
     * label text, grid lines, horizontal-only drag and zoom, and no legend or right axis. A scale
     * gesture reveals line_fanhui. It then clears the chart, attaches the marker and touch handler
     * and loads the data.
     */
    private void initLineChart(LineChart top_line_chart) {
        top_line_chart.setDescription("");
        top_line_chart.setNoDataTextDescription("暂无数据..");
        top_line_chart.setBackgroundColor(getResources().getColor(R.color.transparent));

        int color = getResources().getColor(R.color.transparent);
        top_line_chart.setGridBackgroundColor(color);
        top_line_chart.setDrawGridBackground(false);

        top_line_chart.setDrawBorders(true);
        top_line_chart.getAxisLeft().setLabelCount(4, true);
        top_line_chart.getAxisRight().setLabelCount(4, true);
        top_line_chart.setBorderColor(R.color.grayLine);
        top_line_chart.getAxisLeft().resetAxisMinValue();
        top_line_chart.getAxisLeft().resetAxisMaxValue();
        top_line_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, YAxis yAxis) {
                // The cast truncates toward zero, so 12.7 is shown as "12" and -0.5 as "0".
                return String.valueOf((int) v);
            }
        });
        top_line_chart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent motionEvent, ChartTouchListener.ChartGesture chartGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent motionEvent, ChartTouchListener.ChartGesture chartGesture) {

            }

            @Override
            public void onChartLongPressed(MotionEvent motionEvent) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent motionEvent) {


            }

            @Override
            public void onChartSingleTapped(MotionEvent motionEvent) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {


            }

            @Override
            public void onChartScale(MotionEvent motionEvent, float v, float v2) {
                line_fanhui.setVisibility(View.VISIBLE);
                line_fanhui.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent motionEvent, float v, float v2) {


            }
        });
        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                top_line_chart.moveViewToX(0);
                top_line_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });

        top_line_chart.getAxisLeft().setDrawAxisLine(true);
        top_line_chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        top_line_chart.getAxisLeft().setAxisLineColor(R.color.grayLine);
        top_line_chart.getAxisLeft().setGridColor(R.color.grayLine);
        top_line_chart.getAxisLeft().setDrawGridLines(true);

        top_line_chart.getAxisRight().setEnabled(false);
        top_line_chart.getAxisRight().setDrawAxisLine(true);
        top_line_chart.getAxisRight().setDrawGridLines(true);

        top_line_chart.getXAxis().setDrawAxisLine(true);
        top_line_chart.getXAxis().setDrawGridLines(true);
        top_line_chart.getXAxis().setGridColor(R.color.grayLine);
        top_line_chart.setTouchEnabled(true);
        top_line_chart.setDragEnabled(true);
        top_line_chart.setScaleEnabled(true);///设置为true，可以放大缩小
        // Together with the line above, zooming stretches only the time axis.
        top_line_chart.setScaleYEnabled(false);///设置为true，y轴方向放大缩小，如果上面的属性设置为false，此处不生效
        top_line_chart.setPinchZoom(false);
        top_line_chart.getLegend().setEnabled(false);
        top_line_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // The line chart uses the ToolsCommonMethod helper, while the bar chart uses
        // CommonMethod.initChart.
        ToolsCommonMethod.initChart(top_line_chart);
        top_line_chart.clear();//清除数据
        if (isanim) {
            top_line_chart.animateXY(500, 500);
        }
        top_line_chart.setMarkerView(mv);
        // Replaces the touch listener installed in setListener. It uses the same middle-of-window
        // cut points as the bar chart, here for mv, and returns false so the chart still handles
        // the touch.
        top_line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                float absoluteRight = motionEvent.getX();//获得点击位置的值
                if (absoluteRight < ((EnvironmentMainActivity) getActivity()).windowWidth / 2 - 30) {
                    mv.markerType = 0;
                }
                if (absoluteRight > ((EnvironmentMainActivity) getActivity()).windowWidth / 2 - 30 && absoluteRight < ((EnvironmentMainActivity) getActivity()).windowWidth / 2 + 30) {
                    mv.markerType = 1;
                }
                if (absoluteRight > ((EnvironmentMainActivity) getActivity()).windowWidth / 2 + 30) {
                    mv.markerType = 2;
                }
                return false;
            }
        });

        initTopLineData(top_line_chart);
    }

    /**
     * Adds yesterday's series first and today's second, each through CommonMethod.initChartDate2
     * with its own colour and the shared dataSets list. It then pairs them with the 96 time labels
     * and redraws.
     */
    private void initTopLineData(LineChart top_line_chart) {
        top_line_chart.resetTracking();
        top_line_chart.getAxisLeft().resetAxisMaxValue();
        top_line_chart.getAxisLeft().resetAxisMinValue();
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        List<String> todayCompList;
        List<String> yesterdayCompList;
        // If reading the lists throws, as it would with no bean, both series fall back to empty
        // lists.
        try {
            todayCompList = entOveMonBean.getTodayCompList();
            yesterdayCompList = entOveMonBean.getYesterdayCompList();
        } catch (Exception e) {
            todayCompList = new ArrayList<>();
            yesterdayCompList = new ArrayList<>();
        }

        CommonMethod.initChartDate2(getActivity(), dataSets, yesterdayCompList, getResources().getColor(R.color.line_sc));
        CommonMethod.initChartDate2(getActivity(), dataSets, todayCompList, getResources().getColor(R.color.ent_ove_mon));

        xtVals = new ArrayList<>();
        xtVals.clear();
        String str = null;
        // 24 hours times 4 quarters gives 96 labels. Index k maps to hour k / 4 and minute 15 * (k
        // % 4), so k = 37 gives "9:15". Hours are not zero-padded.
        for (int i = 0; i < 24; i++) {
            for (int j = 0; j < 4; j++) {   //时间轴的颗粒度细化
                switch (j) {
                    case 1:
                        str = i + ":15";
                        break;
                    case 2:
                        str = i + ":30";
                        break;
                    case 3:
                        str = i + ":45";
                        break;
                    default:
                        str = i + ":00";

                }
                xtVals.add(str);  //X轴
            }
        }
        LineData data = new LineData(xtVals, dataSets);
        top_line_chart.setData(data);
        top_line_chart.invalidate();//刷新重绘
    }


    /**
     * Paired with header.kaishi in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (header != null) {
            header.zanting();
        }
    }

    /**
     * Only stored and returned here; other code reads and writes it through the accessors.
     */
    private int index = 0;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Parallel lists rebuilt by setValue: position i in ids, urls and ballList all belong to
     * banner i.
     */
    private List<String> ids = new ArrayList<>();
    private List<String> urls = new ArrayList<>();
    private List<View> ballList = new ArrayList<>();

    /**
     * Does nothing until linear_ball is set. Otherwise it clears the old dots and lists, then adds
     * one dot per banner, with the first drawn as chosen and the rest as not chosen. A null list
     * throws at size().
     */
    public void setValue(List<BannerList> bannerList) {
        if (linear_ball == null) {
            return;
        }
        ballList.clear();
        ids.clear();
        urls.clear();
        linear_ball.removeAllViews();
        for (int i = 0; i < bannerList.size(); i++) {
            ids.add(bannerList.get(i).getBannerImage());
            urls.add(bannerList.get(i).getBannerUrl());
            ImageView ballImage = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ballWidth, ballWidth);
            layoutParams.setMargins(0, 0, ballMagin, 0);
            ballImage.setLayoutParams(layoutParams);
            if (i == 0) {
                ballImage.setImageBitmap(readBitMap(getContext(), R.drawable.ball_choose));
            } else {
                ballImage.setImageBitmap(readBitMap(getContext(), R.drawable.ball_not_choose));
            }
            linear_ball.addView(ballImage);
            ballList.add(ballImage);
        }
    }

    /**
     * Decodes a raw resource as RGB_565, which uses 2 bytes per pixel instead of 4 and has no
     * alpha channel. BitmapFactory returns null if the data cannot be decoded.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    private LinearLayout linear_ball;

    /**
     * zanting is called before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        if (header != null) {
            header.zanting();
        }
        super.onDestroy();
    }

    private boolean flag = true;

    /**
     * Requests coarse and fine location together, tagged with request code 1.
     */
    private void requestDingweiPermission() {//申请定位权限
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_CAMERA_CODE);
    }

    /**
     * For request code 1, it logs whether the first permission was granted and then opens
     * MapActivity whatever the result. It needs a non-null host activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            boolean result = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Log.i("quanxian", "onRequestPermissionsResult granted=" + result);
            Intent intent = new Intent();
            intent.setClass(getActivity(), MapActivity.class);
            getActivity().startActivity(intent);
        }
    }
}
