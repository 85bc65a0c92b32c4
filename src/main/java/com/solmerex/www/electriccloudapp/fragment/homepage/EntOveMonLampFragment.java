/*
 * Shows a monitoring overview for the unit whose id arrives as the "uid" argument: four counters,
 * a banner, a filtered list and two charts, one line chart on a 15-minute grid and one hourly bar
 * chart. onCreateView binds the views, computes today's and yesterday's dates and sends the
 * request through the host activity's fQuery builder. On success the parsed bean is stored in
 * entOveMonBean and setHeaderViewStatus fills the counters, list and banner, then initTopChart
 * rebuilds both charts. The two tab headers switch which chart frame is visible and record the
 * choice in status, which the line chart tooltip reads. Click handlers open detail screens using
 * the stored dates and uid.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.solmerex.www.electriccloudapp.acty.modules.ExceptionDetailActivity;
import com.solmerex.www.electriccloudapp.acty.modules.MapActivity;
import com.solmerex.www.electriccloudapp.adapter.AdapterFilter;
import com.solmerex.www.electriccloudapp.entity.BannerList;
import com.solmerex.www.electriccloudapp.entity.EntOveMonBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.fumesystem.businesslist.BusinessListActivity;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.util.ToolsCommonMethod;
import com.solmerex.www.electriccloudapp.view.HeaderView;
import com.solmerex.www.electriccloudapp.view.ListViewForScrollView;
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
 * Implements View.OnClickListener so the counter tiles, the header area, the "more" link and both
 * tab headers share one onClick dispatcher, which setListener registers.
 */
public class EntOveMonLampFragment extends Fragment implements View.OnClickListener {
    private String uid;
    private String company;
    public HeaderView header;
    private View rootView;
    private TextView tv_value1, tv_value2, tv_value3, tv_value4;
    /**
     * Filled by initDefaultTime; the click handlers join their parts with "-" without zero
     * padding, so the fifth of March is sent with "-3-5" after the year.
     */
    private TimeData today, yesterday;
    private FrameLayout linear_header;
    /**
     * Marker views for the line chart (mv) and the bar chart (mv2). initTopChart creates new ones
     * on every data load, and each chart's touch listener sets markerType before a tap resolves to
     * a value.
     */
    private MyMarkerView mv, mv2;
    private TextView more_1;
    private ConvenientBanner convenientBanner;
    /**
     * Latest parsed server result, null until the first successful response; setTabStatus checks
     * it before rebuilding a chart, and the chart and tooltip code read its lists.
     */
    private EntOveMonBean entOveMonBean;

    private int scrolledX;
    private int scrolledY;
    private TextView tab_1, tab_2;
    private View line_1, line_2;
    private FrameLayout frame_1, frame_2;
    private BarChart top_bar_chart;
    private EnvironmentMainActivity activity;
    /**
     * Time labels of the line chart, replaced by initTopLineData on each draw; the line chart's
     * value listener indexes into it, so it must be filled before a point can be selected.
     */
    private ArrayList<String> xtVals;



    private LineChart top_line_chart;

    private LinearLayout linear_ball, linear_header1;

    /**
     * Position value kept only for getIndex and setIndex.
     */
    private int index = 0;
    /**
     * Parallel lists rebuilt by setValue: the image and link of each banner entry and the
     * indicator view made for it, all at the same position.
     */
    private List<String> ids = new ArrayList<>();
    private List<String> urls = new ArrayList<>();
    private List<View> ballList = new ArrayList<>();

    private TextView t_green;
    private TextView t_grey;
    /**
     * True until the first visibility hint or resume event; onCreateView has already fetched data,
     * so that first event only clears the flag instead of fetching again.
     */
    private boolean isFirst = true;
    private Button line_fanhui, line_fanhui1;
    private RelativeLayout relative_1, relative_2;
    private ImageView iv_tab_1, iv_tab_2;

    /**
     * Right margin and square side length, in pixels, of each indicator ball that setValue
     * creates.
     */
    private int ballMagin;
    private int ballWidth;
    /**
     * When true, each chart rebuild plays a 500 ms animation on both axes.
     */
    private boolean isanim = true;
    private boolean flag = true;
    /**
     * Selected tab: 1 shows the line chart frame, 2 the bar chart frame; the line chart tooltip
     * uses it to pick which pair of lists to read.
     */
    private int status = 1;
    private AdapterFilter adapterFilter;
    private LinearLayout linear_1,linear_2,linear_3,linear_4;
    private ListViewForScrollView listView;

    /**
     * Requires an arguments bundle with "uid" and "company"; a null bundle would throw here. The
     * layout is inflated only on the first call and the same rootView is reused afterwards, but
     * the views are rebound, listeners reattached and data refetched on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        uid = arguments.getString("uid");
        company = arguments.getString("company");
        // Defaults to false; it decides the flg request parameter and whether a successful load
        // shows the activity's tip view.
        comFromFirst = arguments.getBoolean("isFirst",false);
        // The cast ties this fragment to EnvironmentMainActivity, which supplies fQuery,
        // showTipView and windowWidth.
        activity = (EnvironmentMainActivity) getActivity();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ent_ove_lamp_mon, container, false);
        }
        // Created before setView because setView attaches it to the list view.
        adapterFilter = new AdapterFilter(activity);
        setView();
        setData();
        setListener();
        return rootView;
    }

    /**
     * Binds every view field from rootView and sets three caption texts from SystemConfiguration.
     * It must run before setData and setListener, which both use these fields.
     */
    private void setView() {
        tv_value1 = (TextView) V.f(rootView, R.id.t_value1);
        tv_value2 = (TextView) V.f(rootView, R.id.t_value2);
        tv_value3 = (TextView) V.f(rootView, R.id.t_value3);
        tv_value4 = (TextView) V.f(rootView, R.id.t_value4);
        linear_1 = (LinearLayout) V.f(rootView,R.id.linear_1);
        linear_2 = (LinearLayout) V.f(rootView,R.id.linear_2);
        linear_3 = (LinearLayout) V.f(rootView,R.id.linear_3);
        linear_4 = (LinearLayout) V.f(rootView,R.id.linear_4);
        listView = (ListViewForScrollView) V.f(rootView,R.id.filter_list);
        iv_tab_1 = (ImageView) V.f(rootView,R.id.iv_tab_1);
        iv_tab_2 = (ImageView) V.f(rootView,R.id.iv_tab_2);
        relative_1 = (RelativeLayout) V.f(rootView,R.id.relative_1);
        relative_2 = (RelativeLayout) V.f(rootView,R.id.relative_2);
        tab_1 = (TextView) V.f(rootView, R.id.tab_1);
        tab_2 = (TextView) V.f(rootView, R.id.tab_2);
        line_1 = V.f(rootView, R.id.line_1);
        line_2 = V.f(rootView, R.id.line_2);
        t_green = (TextView) V.f(rootView, R.id.t_green);
        t_grey = (TextView) V.f(rootView, R.id.t_grey);
        more_1 = (TextView) V.f(rootView, R.id.more_1);
        top_line_chart = (LineChart) V.f(rootView, R.id.top_line_chart);
        top_bar_chart = (BarChart) V.f(rootView, R.id.top_bar_chart);

        line_fanhui = (Button) V.f(rootView, R.id.line_fanhui);
        line_fanhui1 = (Button) V.f(rootView, R.id.line_fanhui1);
        linear_header1 = (LinearLayout) V.f(rootView, R.id.linear_header1);

        frame_1 = (FrameLayout) V.f(rootView, R.id.frame_1);
        frame_2 = (FrameLayout) V.f(rootView, R.id.frame_2);
        header = (HeaderView) rootView.findViewById(R.id.header);
        linear_header = (FrameLayout) rootView.findViewById(R.id.linear_header);


        TextView monitor_pollution_facilities = (TextView) V.f(rootView, R.id.monitor_pollution_facilities);
        monitor_pollution_facilities.setText(SystemConfiguration.EntOveMon_1());
        tab_2.setText(SystemConfiguration.EntOveMon_2());
        tab_1.setText(SystemConfiguration.NewFirstPage_8());


        listView.setAdapter(adapterFilter);
    }

    /**
     * initDefaultTime runs before the request so that today and yesterday exist before any click
     * handler or date label needs them.
     */
    private void setData() {
        header.setSize();

        // 设置默认时间
        initDefaultTime();
        getServerData();
    }

    /**
     * For pagers that switch visibility hints: the first visible hint only consumes isFirst, each
     * later one reloads. isFirst is shared with onResume, so whichever of the two fires first
     * consumes it and the other reloads.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirst) {
                isFirst = false;
            } else {
                getServerData();
            }
        }
    }

    /**
     * Same first-time skip as setUserVisibleHint, then a reload on every later resume.
     * header.kaishi() runs on each resume and is paired with header.zanting() in onPause and
     * onDestroy.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            getServerData();
        }
        if (header != null) {
            header.kaishi();
        }
    }

    private void setListener() {

        linear_3.setOnClickListener(this);
        linear_4.setOnClickListener(this);
        more_1.setOnClickListener(this);
        linear_header.setOnClickListener(this);
        relative_1.setOnClickListener(this);
        relative_2.setOnClickListener(this);

        // Every row opens the same detail screen for today's date with type "1"; position and id
        // are not read, so which row is tapped does not change the request.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ExceptionDetailActivity.class);
                intent.putExtra("compId",uid);
                intent.putExtra("company",company);
                String date = today.getYear()+"-"+today.getMonth()+"-"+today.getDay();
                intent.putExtra("sdt",date);
                intent.putExtra("edt",date);
                intent.putExtra("type","1");
                startActivity(intent);
            }
        });

        //图表触摸监听
        top_line_chart.setOnTouchListener(new View.OnTouchListener() {
            // Returning false leaves the event to the chart. initLineChart later installs its own
            // touch listener on the same chart, and a view holds a single OnTouchListener, so that
            // one takes this one's place.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag = true;
                return false;
            }
        });
    }

    /**
     * Routes clicks by view id. linear_3 and linear_4 both open the exception detail screen for a
     * single day, with start and end set to the same date; they differ only in which stored date
     * they send.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_3: { //昨日异常点详情
                Intent intent = new Intent(getActivity(), ExceptionDetailActivity.class);
                intent.putExtra("compId",uid);
                intent.putExtra("company",company);
                String date = yesterday.getYear()+"-"+yesterday.getMonth()+"-"+yesterday.getDay();
                intent.putExtra("sdt",date);
                intent.putExtra("edt",date);
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            }
            case R.id.linear_4: { //今日异常点详情
                Intent intent = new Intent(getActivity(), ExceptionDetailActivity.class);
                intent.putExtra("compId",uid);
                intent.putExtra("company",company);
                String date = today.getYear()+"-"+today.getMonth()+"-"+today.getDay();
                intent.putExtra("sdt",date);
                intent.putExtra("edt",date);
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            }



            case R.id.linear_header://污染源列表入口
                // Opens the pollution source list for today's date, passing "0" as the last
                // argument.
                PollSrcListActivity.startAction(getActivity(), uid, company, today.getYear()+"-"+today.getMonth()+"-"+today.getDay(),"0");
                break;



            case R.id.more_1: //更多点击事件
                // Opens the business list for this uid with type "2" and "-1" for both cs and vs.
                Intent intent = new Intent(getActivity(), BusinessListActivity.class);
                intent.putExtra("type","2");
                intent.putExtra("cs","-1");
                intent.putExtra("vs","-1");
                intent.putExtra("compId",uid);
                startActivity(intent);
                break;

            // The tab headers only call setTabStatus; the chart itself is rebuilt there if data
            // has loaded.
            case R.id.relative_1:
                setTabStatus(1);
                break;

            case R.id.relative_2:
                setTabStatus(2);
                break;
        }
    }

    /**
     * Reads the current date from the default Calendar and derives yesterday by setting the day to
     * dayToday - 1, letting the lenient Calendar normalise it. On the 1st of a month, day 0 rolls
     * back to the last day of the previous month; on January 1 the year also moves back by one.
     */
    private void initDefaultTime() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added for display; the set call below subtracts it
        // again.
        int monthsToday = calendar.get(Calendar.MONTH) + 1;
        int yearToday = calendar.get(Calendar.YEAR);
        int dayToday = calendar.get(Calendar.DAY_OF_MONTH);
        today = new TimeData();
        today.setYear(yearToday + "");
        today.setMonth(monthsToday + "");
        today.setDay(dayToday + "");

        // 前一天
        calendar.set(yearToday, monthsToday - 1, dayToday - 1);
        int monthYesterDay = calendar.get(Calendar.MONTH) + 1;
        int yearYesterDay = calendar.get(Calendar.YEAR);
        int dayYesterDay = calendar.get(Calendar.DAY_OF_MONTH);
        yesterday = new TimeData();
        yesterday.setYear(yearYesterDay + "");
        yesterday.setMonth(monthYesterDay + "");
        yesterday.setDay(dayYesterDay + "");
        // Labels show month and day only; month 7, day 9 gives "今日 7-9" and, for yesterday,
        // "昨日7-8" without a space.
        t_green.setText("今日 " + today.getMonth() + "-" + today.getDay());
        t_grey.setText("昨日" + yesterday.getMonth() + "-" + yesterday.getDay());
    }

    /**
     * Swaps the colour values and icons between the two tab headers, shows one chart frame and
     * hides the other, and stores the choice in status. The chosen chart is rebuilt, with its
     * animation, only when entOveMonBean holds data; before the first load only the styling
     * changes.
     */
    public void setTabStatus(int tab) {
        if (tab == 1) {
            relative_1.setBackgroundColor(Color.WHITE);
            relative_2.setBackgroundColor(0xFFF6F6F6);
            tab_1.setTextColor(0xFF58ABF3);
            tab_2.setTextColor(0xFFD8D8D8);
            line_1.setBackgroundColor(0xFF58ABF3);
            line_2.setBackgroundColor(0xFFD7D7D7);
            iv_tab_1.setBackgroundResource(R.mipmap.blue_l);
            iv_tab_2.setBackgroundResource(R.mipmap.grey_h);
            status = 1;
            frame_1.setVisibility(View.VISIBLE);
            frame_2.setVisibility(View.GONE);
            if (entOveMonBean != null) initLineChart(top_line_chart);
        } else {
            relative_2.setBackgroundColor(Color.WHITE);
            relative_1.setBackgroundColor(0xFFF6F6F6);
            tab_2.setTextColor(0xFF58ABF3);
            tab_1.setTextColor(0xFFD8D8D8);
            line_2.setBackgroundColor(0xFF58ABF3);
            line_1.setBackgroundColor(0xFFD7D7D7);
            iv_tab_1.setBackgroundResource(R.mipmap.grey_l);
            iv_tab_2.setBackgroundResource(R.mipmap.blue_h);
            status = 2;
            frame_1.setVisibility(View.GONE);
            frame_2.setVisibility(View.VISIBLE);
            if (entOveMonBean != null) initBarChart(top_bar_chart);
        }

    }

    /**
     * Reloads each time the fragment is shown again by a show/hide transaction, with no isFirst
     * check, unlike onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //重新显示到最前端中
            getServerData();
        }
    }

    private boolean comFromFirst = false;


    /**
     * Returns without a request or a loading indicator when the host activity is missing or uid is
     * null or empty. Otherwise builds the request through the activity's fQuery builder; the
     * parameter map comes from a callback, so uid and comFromFirst are read when the builder asks
     * for them.
     */
    public void getServerData() {
        if (activity == null) return;
        if (uid == null || "".equals(uid)) return;
        activity.fQuery()
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("modal", "hbPlusAdaptation2");
                        params.put("action", "getCompTotalInfo");
                        params.put("id", uid);
                        // flg is "1" only when the fragment was created with isFirst true in its
                        // arguments.
                        params.put("flg", comFromFirst ? "1" : "0");
                        params.put("systemScene", SystemConfiguration.getSysType());
                        params.put("fuctionId", "22905");
                        return params;
                    }
                }).setNeedToast(false)
                .setNeedLoading(true)
                .setNeedCache(true)
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String content, boolean isCacheResult) {
                        try {
                            Log.e("jia", "getAdvertBannerInfo=" + content);
                            JSONObject jObject = new JSONObject(content);
                            // Only a state of "1" is processed; any other state leaves the screen
                            // showing the data it already had.
                            String state = jObject.get("state").toString();
                            if (state.equals("1")) {
                                JSONObject result = jObject.getJSONObject("result");
                                Gson gson = new Gson();
                                try {
                                    // The bean is stored before the views are filled, so if a
                                    // later step throws, entOveMonBean still holds the new result.
                                    entOveMonBean = gson.fromJson(result.toString(), EntOveMonBean.class);
                                    // Missing hour lists become empty lists because getMaxValue
                                    // calls size() on both without checking for null.
                                    if (entOveMonBean.getTodayPollConRunCntList() == null)
                                        entOveMonBean.setTodayPollConRunCntList(new ArrayList<>());
                                    if (entOveMonBean.getYesterdayPollConRunCntList() == null)
                                        entOveMonBean.setYesterdayPollConRunCntList(new ArrayList<>());
                                    setHeaderViewStatus();
                                    // The tip view appears on every successful load while
                                    // comFromFirst is set, not only the first one.
                                    if (comFromFirst) {
                                        activity.showTipView(entOveMonBean.getMsg(),entOveMonBean.getAl(),entOveMonBean.getTel());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {

                            // Reached when the content is not JSON or has no "state" or "result"
                            // field.
                            e.printStackTrace();
                        }
                    }
                }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            // The error callback does nothing, so a failed request leaves whatever was shown
            // before in place.
            @Override
            public void error() {

            }

        }).toQuery();
    }

    public void setBanner(List<BannerList> lunboList) {
        header.setStatus(lunboList);
    }

    /**
     * Needs a non-null entOveMonBean. Fills the banner and the four counters, hands the rows to
     * adapterFilter, then rebuilds both charts through initTopChart whichever tab is visible.
     */
    public void setHeaderViewStatus() {

        // 最上面的
        setBanner(entOveMonBean.getBannerList());

        // 环保设施总数  设备异常数
        tv_value1.setText(entOveMonBean.getPollSrcCnt());
        tv_value2.setText(entOveMonBean.getDeviceCnt());
        // 昨日异常点 今日异常点
        tv_value3.setText(entOveMonBean.getYesterdayPollSrcCnt());
        tv_value4.setText(entOveMonBean.getTodayPollSrcCnt());
        adapterFilter.setFilterBeans(entOveMonBean.getLampBlackList());
        initTopChart();
    }



    /**
     * Creates new marker views for this load, then registers the value listeners before
     * initLineChart and initBarChart run. initLineChart fills xtVals, which the line listener
     * reads on each tap, and both chart setups attach the marker fields created here.
     */
    private void initTopChart() {
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        this.mv = mv;
        this.mv2 = new MyMarkerView(activity, R.layout.custom_marker_view);

        addlineClickListener(top_line_chart);
        addBarClickListener(top_bar_chart);
        initLineChart(top_line_chart);
        initBarChart(top_bar_chart);
    }



    /**
     * Reconfigures the bar chart from scratch on each call: axes, marker, touch, gesture and
     * reset-button listeners are replaced, not added to. It then clears the old data, animates
     * when isanim is set and loads the hourly values through initBarData.
     */
    private void initBarChart(BarChart mBarChart_grid) {
        mBarChart_grid.setDescription("");
        mBarChart_grid.setPinchZoom(false);
        mBarChart_grid.setNoDataTextDescription("暂无数据..");
        mBarChart_grid.setDrawBarShadow(false);

        mBarChart_grid.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        mBarChart_grid.getAxisRight().enableGridDashedLine(10f, 10f, 0f);
        mBarChart_grid.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        /** 设置背景色当没有数据时会显示 */
        mBarChart_grid.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        /** 如果设置为true设置GridColor的颜色才会生效 */
        mBarChart_grid.setDrawGridBackground(false);
        /** 在图表数据渲染完毕之后绘制边框 */
        mBarChart_grid.setDrawBorders(true);
        /** X轴颜色 */
        mBarChart_grid.getXAxis().setAxisLineColor(getResources().getColor(R.color.pointpower5));
        /** 设置X轴刻度标识的位置 BOTTOM表示在底部 */
        mBarChart_grid.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        /** 设置为false表示不绘制X轴上的网格线 */
        mBarChart_grid.getXAxis().setDrawGridLines(false);

        /** 设置Y轴 */
        YAxis leftAxis = mBarChart_grid.getAxisLeft();
        // Leaves 15 percent headroom above the tallest bar.
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.pointpower5));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        YAxis rightAxis = mBarChart_grid.getAxisRight();

        /** 隐藏图例 */
        mBarChart_grid.getLegend().setEnabled(false);

        // Left-axis labels are the value turned into text and passed through
        // CommonMethod.changeDL.
        mBarChart_grid.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return CommonMethod.changeDL(value + "") + "";
            }
        });
        /** 右侧Y轴不可见 */
        mBarChart_grid.getAxisRight().setEnabled(false);
        // 禁止Y轴缩放
        mBarChart_grid.setScaleYEnabled(false);
        // 柱状图点击显示的标记
        mBarChart_grid.setMarkerView(mv2);
        // 根据触摸位置设置标记的显示方向
        mBarChart_grid.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Chooses the marker side from the touch x against half of windowWidth, with a
                // 60-pixel middle band. With windowWidth 1080, x below 510 gives type 0, x between
                // 510 and 570 gives 1 and x above 570 gives 2. An x of exactly 510 or 570 matches
                // none of the three tests, so the previous type stays. Returning false lets the
                // chart handle the touch as usual.
                float x = arg1.getX();

                if (x < (activity.windowWidth / 2 - 30)) {
                    mv2.markerType = 0;
                }
                if (x > (activity.windowWidth / 2 - 30) && x < (activity.windowWidth / 2 + 30)) {
                    mv2.markerType = 1;
                }
                if (x > (activity.windowWidth / 2 + 30)) {
                    mv2.markerType = 2;
                }
                return false;
            }


        });

        // Removes the previous data before the new listeners and entries are applied.
        mBarChart_grid.clear();
        // Only scaling is handled: a pinch zoom shows the reset button at alpha 200 out of 255.
        mBarChart_grid.setOnChartGestureListener(new OnChartGestureListener() {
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
                line_fanhui1.setVisibility(View.VISIBLE);
                line_fanhui1.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
            }
        });
        // The reset button scrolls back to the first x value, undoes the zoom with fitScreen and
        // hides itself until the next scale gesture.
        line_fanhui1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                top_bar_chart.moveViewToX(0f);
                top_bar_chart.fitScreen();
                line_fanhui1.setVisibility(View.GONE);
            }
        });
        // The shared CommonMethod setup runs after the local settings, so any property it also
        // sets ends up with its value.
        CommonMethod.initChart(mBarChart_grid);

        if (isanim) {
            // 动画
            mBarChart_grid.animateXY(500, 500);

        }
        initBarData(mBarChart_grid);
    }

    /**
     * Builds 24 hourly labels, "0:00" to "23:00", and one bar entry for each hour whose value is
     * not "-", keyed by its list position. A "-" at index 3 leaves an empty slot at 3:00. Other
     * values must parse as floats; Float.valueOf throws NumberFormatException otherwise, and that
     * exception reaches the caller.
     */
    private void initBarData(BarChart mBarChart_grid) {
        mBarChart_grid.resetTracking();
        ArrayList<String> xtVals = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            xtVals.add(i + ":00");
        }

        // Axis limits are reset first so that a cap from an earlier load does not persist. The
        // maximum is pinned to 3 only when no hourly count reaches 3: peaks of 0, 1 or 2 still
        // give a 0 to 3 axis, while a peak of 5 lets the chart scale itself.
        mBarChart_grid.getAxisLeft().resetAxisMaxValue();
        mBarChart_grid.getAxisLeft().resetAxisMinValue();
        if (getMaxValue() < 3) {
            mBarChart_grid.getAxisLeft().setAxisMaxValue(3);
        }
        ArrayList<BarEntry> currEntries = new ArrayList<BarEntry>();
        ArrayList<BarEntry> lastEntries = new ArrayList<BarEntry>();

        if (entOveMonBean.getTodayPollConRunCntList() == null)
            entOveMonBean.setTodayPollConRunCntList(new ArrayList<>());
        if (entOveMonBean.getYesterdayPollConRunCntList() == null)
            entOveMonBean.setYesterdayPollConRunCntList(new ArrayList<>());


        for (int i = 0; i < entOveMonBean.getTodayPollConRunCntList().size(); i++) {
            if (entOveMonBean.getTodayPollConRunCntList() != null &&
                    entOveMonBean.getTodayPollConRunCntList().size() > i &&
                    entOveMonBean.getTodayPollConRunCntList().get(i) != null) {
                String s = entOveMonBean.getTodayPollConRunCntList().get(i);
                if (!s.equals("-")) {
                    float y = Float.valueOf(s);
                    BarEntry entry = new BarEntry(y, i);
                    currEntries.add(entry);
                }

            }
        }
        for (int i = 0; i < entOveMonBean.getYesterdayPollConRunCntList().size(); i++) {
            if (entOveMonBean.getYesterdayPollConRunCntList() != null &&
                    entOveMonBean.getYesterdayPollConRunCntList().size() > i &&
                    entOveMonBean.getYesterdayPollConRunCntList().get(i) != null) {
                String s = entOveMonBean.getYesterdayPollConRunCntList().get(i);
                if (!s.equals("-")) {
                    float y = Float.valueOf(s);
                    BarEntry entry = new BarEntry(y, i);
                    lastEntries.add(entry);
                }
            }

        }
        BarDataSet today;
        BarDataSet last;
        {
            // The legend is disabled in initBarChart, so these labels never appear on screen; the
            // series differ only by colour, with today's list in line_hb456 and yesterday's in
            // line_sc.
            today = new BarDataSet(currEntries, "昨日");
            today.setDrawValues(false);
            today.setColor(getResources().getColor(R.color.line_hb456));
            last = new BarDataSet(lastEntries, "今日");
            last.setDrawValues(false);
            last.setColor(getResources().getColor(R.color.line_sc));
        }
        ArrayList<BarDataSet> sets = new ArrayList<BarDataSet>();
        today.setBarSpacePercent(0.0f); // 占比设置为0就可以去空格了
        last.setBarSpacePercent(0.0f);
        // The order in sets fixes the order inside each hourly group: the yesterday series first,
        // then today's.
        sets.add(last);
        sets.add(today);
        BarData data;
        {
            data = new BarData(xtVals, sets);
            data.setGroupSpace(60f);
        }
        mBarChart_grid.setData(data);
        mBarChart_grid.invalidate();
    }

    /**
     * Returns the largest hourly count across both lists as an int, never below 0. Any entry that
     * does not parse as an integer, such as "-", null or "2.5", counts as 0 after its exception is
     * printed. For example, today ["1","-","4"] and yesterday ["2"] give 4. Both lists must be
     * non-null.
     */
    public int getMaxValue() {
        int maxValueToday = 0;

        List<Integer> todayValue = new ArrayList<>();

        for (int i = 0; i < entOveMonBean.getTodayPollConRunCntList().size(); i++) {

            int ddd = 0;
            try {
                ddd = Integer.parseInt(entOveMonBean.getTodayPollConRunCntList().get(i));
            } catch (Exception e) {
                ddd = 0;
                e.printStackTrace();
            }

            todayValue.add(ddd);
        }

        for (int i = 0; i < todayValue.size(); i++) {

            if (todayValue.get(i) > maxValueToday) {
                maxValueToday = todayValue.get(i);
            }
        }

        int maxValueYesyterday = 0;

        List<Integer> todayYesyterday = new ArrayList<>();

        for (int i = 0; i < entOveMonBean.getYesterdayPollConRunCntList().size(); i++) {

            int ddd = 0;
            try {
                ddd = Integer.parseInt(entOveMonBean.getYesterdayPollConRunCntList().get(i));
            } catch (Exception e) {
                ddd = 0;
                e.printStackTrace();
            }
            todayYesyterday.add(ddd);
        }

        for (int i = 0; i < todayYesyterday.size(); i++) {

            if (todayYesyterday.get(i) > maxValueYesyterday) {
                maxValueYesyterday = todayYesyterday.get(i);
            }
        }

        if (maxValueToday > maxValueYesyterday) {
            return maxValueToday;
        } else {
            return maxValueYesyterday;
        }

    }

    /**
     * 上部chart添加点击监听器 添加 MyMarkerView 定义点击显示的图片
     *
     * @param bar_chart_grid
     */
    private void addBarClickListener(BarChart bar_chart_grid) {
        bar_chart_grid.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                // The tooltip text comes from the raw strings at the tapped hour, not from the
                // bar's value, so a "-" entry shows as "-处". Tapping index 8 with today "3" and no
                // yesterday value gives "8:00\n今天:3处\n昨天:-处".
                String toady = entOveMonBean.getTodayPollConRunCntList() == null ||
                        entOveMonBean.getTodayPollConRunCntList().size() <= e.getXIndex() ||
                        entOveMonBean.getTodayPollConRunCntList().get(e.getXIndex()) == null ? "-处" : (entOveMonBean.getTodayPollConRunCntList().get(e.getXIndex())) + "处";
                String day3 = entOveMonBean.getYesterdayPollConRunCntList() == null ||
                        entOveMonBean.getYesterdayPollConRunCntList().size() <= e.getXIndex() ||
                        entOveMonBean.getYesterdayPollConRunCntList().get(e.getXIndex()) == null ? "-处" : (entOveMonBean.getYesterdayPollConRunCntList().get(e.getXIndex())) + "处";


                String msg = e.getXIndex() + ":00\n" +
                        "今天:" + toady +
                        "\n昨天:" + day3;
                mv2.setDate(msg);
                mv2.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }


    /**
     * 上折线图添加点击监听事件 添加 MyMarkerView 定义点击显示的图片
     *
     * @param mLineChart
     */

    private void addlineClickListener(LineChart mLineChart) {

        mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                DecimalFormat decimalFormat = new DecimalFormat("###.0");

                List<String> currDateList = null;
                List<String> lastDateList = null;

                // Status 1 reads the comp lists, which initTopLineData plots; any other status
                // reads the poll-source lists.
                if (status == 1) {
                    currDateList = entOveMonBean.getTodayCompList();
                    lastDateList = entOveMonBean.getYesterdayCompList();
                } else {
                    currDateList = entOveMonBean.getTodayPollSrcList();
                    lastDateList = entOveMonBean.getYesterdayPollSrcList();
                }


                // A missing index or a null entry shows as "-"; other values are the raw server
                // strings with "kW" added below.
                String toady = currDateList == null || currDateList.size() <= e.getXIndex() ||
                        currDateList.get(e.getXIndex()) == null
                        ? "-" : ("" + currDateList.get(e.getXIndex()) + "");
                String day3 = lastDateList == null || lastDateList.size() <= e.getXIndex() ||
                        lastDateList.get(e.getXIndex()) == null
                        ? "-" : ("" + lastDateList.get(e.getXIndex()) + "");

                // The time label comes from xtVals at the same index, so index 5 reads "1:15" from
                // the 15-minute grid.
                String msg = xtVals.get(e.getXIndex()) +
                        "\n今日负荷:" + toady + "kW"
                        + "\n昨日负荷:" + day3 + "kW";
                mv.setDate(msg);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Fully reconfigures the line chart, replacing its gesture, touch and reset-button listeners,
     * and ends with initTopLineData, which loads the data. The marker attached here is the mv
     * field, so initTopChart must have created it before this runs.
     */
    private void initLineChart(LineChart line_chart) {
        // 设置描述不可见
        line_chart.setDescription("");
        line_chart.setNoDataTextDescription("暂无数据..");
        line_chart.setBackgroundColor(getResources().getColor(R.color.transparent));
        /** 设置背景色当没有数据时会显示 */
        line_chart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        /** 如果设置为true设置GridColor的颜色才会生效 */
        line_chart.setDrawGridBackground(false);
        /** 在折线图数据渲染完毕之后绘制边框 */
        line_chart.setDrawBorders(true);
        // 设置绘制坐标轴数量
        line_chart.getAxisLeft().setLabelCount(4, true);
        line_chart.getAxisRight().setLabelCount(4, true);
        line_chart.setBorderColor(R.color.grayLine);
        line_chart.getAxisLeft().resetAxisMinValue();
        line_chart.getAxisLeft().resetAxisMaxValue();
        line_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // Labels are truncated toward zero, so 2.7 shows as "2".
                int i = (int) value;
                return String.valueOf(i);
            }
        });

        // As with the bar chart, only scaling is handled: a pinch zoom shows line_fanhui at alpha
        // 200.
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
            public void onClick(View v) {
                // Returns to the first x value, undoes the zoom and hides the button until the
                // next scale gesture.
                line_chart.moveViewToX(0f);
                line_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });
        // 设置左侧Y轴可见
        line_chart.getAxisLeft().setDrawAxisLine(true);
        line_chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        line_chart.getAxisLeft().setAxisLineColor(R.color.grayLine);
        line_chart.getAxisLeft().setGridColor(R.color.grayLine);
        line_chart.getAxisLeft().setDrawGridLines(true);
        // 设置右侧Y轴不可见
        line_chart.getAxisRight().setEnabled(false);
        line_chart.getAxisRight().setDrawAxisLine(true);
        line_chart.getAxisRight().setDrawGridLines(true);
        // 设置X轴可见
        line_chart.getXAxis().setDrawAxisLine(true);
        line_chart.getXAxis().setDrawGridLines(true);
        line_chart.getXAxis().setGridColor(R.color.grayLine);
        // 是否可以拖动
        line_chart.setTouchEnabled(true);
        line_chart.setDragEnabled(true);
        line_chart.setScaleEnabled(true);
        // 禁止Y轴缩放
        line_chart.setScaleYEnabled(false);
        line_chart.setPinchZoom(false);
        // 隐藏legend
        line_chart.getLegend().setEnabled(false);
        line_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // Shared chart setup from ToolsCommonMethod runs after the local settings and before the
        // data is loaded.
        ToolsCommonMethod.initChart(line_chart);

        line_chart.clear();
        if (isanim) {
            // 动画
            line_chart.animateXY(500, 500);

        }
        line_chart.setMarkerView(mv);
        // 根据触摸位置设置标记的显示方向
        line_chart.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Same three-zone rule as the bar chart's touch listener, but windowWidth is read
                // through getActivity() on every touch instead of the cached activity field.
                float x = arg1.getX();

                if (x < (((EnvironmentMainActivity) getActivity()).windowWidth / 2 - 30)) {
                    mv.markerType = 0;
                }
                if (x > (((EnvironmentMainActivity) getActivity()).windowWidth / 2 - 30) && x < (((EnvironmentMainActivity) getActivity()).windowWidth / 2 + 30)) {
                    mv.markerType = 1;
                }
                if (x > (((EnvironmentMainActivity) getActivity()).windowWidth / 2 + 30)) {
                    mv.markerType = 2;
                }
                return false;
            }


        });
        initTopLineData(line_chart);
    }

    /**
     * Always plots the comp lists, whichever tab is selected. Yesterday's series is passed first
     * with line_sc and today's second with ent_ove_mon; both calls receive dataSetLine, which then
     * backs the LineData.
     */
    private void initTopLineData(LineChart line_chart) {
        line_chart.resetTracking();
        line_chart.getAxisLeft().resetAxisMaxValue();
        line_chart.getAxisLeft().resetAxisMinValue();


        int colors[] = {R.color.line_sc, R.color.ent_ove_mon};
        ArrayList<LineDataSet> dataSetLine = new ArrayList<>();
        List<String> todayList = entOveMonBean.getTodayCompList();
        List<String> yesterdayList = entOveMonBean.getYesterdayCompList();

        CommonMethod.initChartDate2(getActivity(), dataSetLine, yesterdayList, getResources().getColor(colors[0]));
        CommonMethod.initChartDate2(getActivity(), dataSetLine, todayList, getResources().getColor(colors[1]));
        String msg = "";
        // A new list replaces the old one, so the line tooltip always reads the labels of the
        // latest draw.
        xtVals = new ArrayList<String>();

        xtVals.clear();
        // 每15分钟一个横轴标签
        for (int i = 0; i < 24; i++) {
            for (int j = 0; j < 4; j++) {
                switch (j) {
                    case 1:
                        msg = i + ":15";
                        break;
                    case 2:
                        msg = i + ":30";
                        break;
                    case 3:
                        msg = i + ":45";
                        break;
                    case 0:
                        msg = i + ":00";
                        break;
                    default:
                        break;
                }
                xtVals.add(msg);
            }
        }
        LineData lineData = new LineData(xtVals, dataSetLine);
        line_chart.setData(lineData);
        line_chart.invalidate();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (header != null) {
            header.zanting();
        }
    }

    /**
     * Returns the position last stored with setIndex, 0 by default.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 根据轮播列表生成指示小球
     *
     * @param urls_list
     */
    public void setValue(List<BannerList> urls_list) {
        // Does nothing while linear_ball is null. Otherwise the three parallel lists and the row
        // of balls are rebuilt from scratch, so a call with a shorter list leaves no stale
        // entries.
        if (linear_ball == null) return;
        ballList.clear();
        ids.clear();
        urls.clear();
        linear_ball.removeAllViews();
        for (int i = 0; i < urls_list.size(); i++) {
            ids.add(urls_list.get(i).getBannerImage());
            urls.add(urls_list.get(i).getBannerUrl());
            ImageView item_ball = new ImageView(getContext());
            // Each ball is a square of ballWidth pixels with ballMagin pixels of space on its
            // right.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ballWidth, ballWidth);
            layoutParams2.setMargins(0, 0, ballMagin, 0);
            item_ball.setLayoutParams(layoutParams2);
            // Only the first ball starts with the selected image; every other ball gets the
            // unselected one.
            if (i == 0) {
                item_ball.setImageBitmap(readBitMap(getContext(), R.drawable.ball_choose));
            } else {
                item_ball.setImageBitmap(readBitMap(getContext(), R.drawable.ball_not_choose));
            }
            linear_ball.addView(item_ball);
            ballList.add(item_ball);
        }
    }

    // 读取本地资源的图片
    public static Bitmap readBitMap(Context context, int resId) {
        // Decodes with RGB_565, two bytes per pixel and no alpha channel, half the memory of
        // ARGB_8888; the stream from openRawResource goes straight to decodeStream.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    @Override
    public void onDestroy() {
        // Calls header.zanting() before the superclass teardown, the same call onPause makes.
        if (header != null) {
            header.zanting();
        }
        super.onDestroy();
    }

    /**
     * Asks for coarse and fine location together under REQUEST_PERMISSION_CAMERA_CODE; the answer
     * arrives in onRequestPermissionsResult.
     */
    private void requestDingweiPermission() {
        requestPermissions(new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_PERMISSION_CAMERA_CODE);
    }

    /**
     * Request code matched in onRequestPermissionsResult; in this class it is used for the
     * location request above.
     */
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 0x01;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE) {
            // Only the first result is checked, and an empty results array, as when the request is
            // interrupted, counts as not granted.
            boolean cameraAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Log.i("quanxian", "onRequestPermissionsResult granted=" + cameraAccepted);
            Intent intent = new Intent();

            intent.setClass(getActivity(), MapActivity.class);
            getActivity().startActivity(intent);

        }
    }


}
