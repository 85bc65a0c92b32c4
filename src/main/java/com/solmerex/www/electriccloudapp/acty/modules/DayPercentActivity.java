/*
 * Shows a daily electricity-share screen: the user picks a scope and a begin/end date range,
 * getUnitList posts the query, and the parsed response fills two line charts and an eight-cell
 * max/min table. When status is 1 the scope is an industry/company pair held in chooseBean;
 * otherwise it is a single department/unit held in oneBean. New scope choices arrive as EventBus
 * events and each one starts a new query. On a successful response the parsed result goes into
 * dayBean first; initTopChart and initTableData are then called, and both read it. timeBegin and
 * timeEnd feed both the request dates and the chart's day labels.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.adapter.ViewHolder;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.ChooseTwoBean;
import com.solmerex.www.electriccloudapp.entity.Clock;
import com.solmerex.www.electriccloudapp.entity.DayPercentBean;
import com.solmerex.www.electriccloudapp.entity.ENBean;
import com.solmerex.www.electriccloudapp.entity.ENPower;
import com.solmerex.www.electriccloudapp.entity.FLBean;
import com.solmerex.www.electriccloudapp.entity.GLYSBean;
import com.solmerex.www.electriccloudapp.entity.GalleryBean;
import com.solmerex.www.electriccloudapp.entity.OtherBean;
import com.solmerex.www.electriccloudapp.entity.PowerNum;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.ChooseMode;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.ToolsCommonMethod;
import com.solmerex.www.electriccloudapp.view.ClearEditText;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;
import com.solmerex.www.electriccloudapp.view.NoDataView;
import com.solmerex.www.electriccloudapp.view.VerticalTextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Activity for the daily electricity share screen; the base class provides context, gson, toastMy,
 * scaleWidth, scaleHeight, windowWidth and the query builder used below.
 */
public class DayPercentActivity extends BaseActivity {
    private FrameLayout t_layout;
    private VerticalTextView txt_dw;
    private VerticalTextView txt_dw2;
    private TextView chartU, chartV, chartW, titleU, titleV, titleW, chartUBig, chartVBig, chartWBig;
    private LinearLayout linear_station, linear_time, zong_title;
    private NoDataView noDataView;
    private ImageView iv_time_begin, iv_time_end;
    /**
     * Start of the queried range; the OK button of timePickDialog_begin rewrites it, and btn_query
     * checks it against timeEnd before a query runs.
     */
    private TimeData timeBegin = new TimeData();
    /**
     * End of the queried range; it must not be later than timeNow and must lie within 31 days of
     * timeBegin, or btn_query refuses to query.
     */
    private TimeData timeEnd = new TimeData();
    /**
     * Today's date, captured once in initView; btn_query uses it as the latest end date it
     * accepts.
     */
    private TimeData timeNow = new TimeData();
    private TextView tv_time_begin, tv_time_end;
    private TextView t_1, t_2, t_3, t_4, t_5, t_6, t_7, t_8;
    private Calendar c;

    /**
     * Month and day of the single date chosen with linear_time, as strings; initData overwrites
     * these defaults from today's date before they are used.
     */
    private String month = "01";
    private String day = "01";
    /**
     * Number of days in the month given by year and month; initDay computes it.
     */
    private int num = 0;
    private List<GalleryBean> glist = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * Read from the launching intent; 1 means industry/company scope, and any other value means
     * department/unit scope.
     */
    private int status = 1;
    private List<GalleryBean> search_strs = new ArrayList<>();
    private CommonAdapter<GalleryBean> search_Adapter;
    private List<PowerNum> elist = new ArrayList<>();
    /**
     * Set to 0 in initView; initLineChart uses it to choose between a fixed 0..1 left axis and an
     * open axis with whole-number labels.
     */
    private int type;
    private boolean flag = true;
    private GLYSBean glysBean = new GLYSBean();
    private OtherBean otherBean = new OtherBean();
    public List<FLBean> mlist = new ArrayList<FLBean>();
    /**
     * When true, initLineChart animates each chart as it is rebuilt.
     */
    private boolean isanim = true;
    private List<Clock> clockList = new ArrayList<>();

    private TextView title_time, table_name, gallery_name, btm_title;
    private LinearLayout glys_title, other_title;
    private ListAdapter mAdapter;
    private RecyclerView mylist;
    private LineChart top_line_chart;
    private LineChart top_line2_chart;
    private Button btn_query;
    private LinearLayout small_chart, big_chart;
    private Clock clock;
    /**
     * Holds the date picked in the linear_time dialog, one field per date part.
     */
    private TimeData timeRealTime = new TimeData();
    private TextView time;  //当前时间
    private TextView station;  //站点
    /**
     * Industry/company scope, used only when status is 1; it is replaced whenever a ChooseTwoBean
     * event arrives.
     */
    private ChooseTwoBean chooseBean = null;
    //部门单位选择
    private ChooseBean oneBean = null;
    private CommonTitleBar titleBar;

    TimePickDialog timePickDialog_begin;
    TimePickDialog timePickDialog_end;
    /**
     * Set from onActivityResult when the result code is 11; only stationName is shown, in the
     * station label.
     */
    private String stationId = "";
    private String stationName = "";
    /**
     * Meter id sent by getUnitList1 and replaced by the did returned in its response.
     */
    private String did = "";
    private String year;
    /**
     * The single chosen day as year-month-day; it is shown in the time label and sent as "date" by
     * getUnitList1.
     */
    private String dateStr = "";
    private ENBean glysListNoSumBean;
    private PtrFrameLayout swipe_refresh_layout;
    /**
     * Null until the first successful getUnitList response; the charts, the table and the marker
     * text all read it.
     */
    private DayPercentBean dayBean;
    private LinearLayout zong;
    private Button line_fanhui, line2_fanhui;
    /**
     * Rebuilt by initTopLineData: xtVals holds the "MM-dd" axis labels and ytVals the full
     * year-month-day labels, with the same index as the chart's x positions.
     */
    private ArrayList<String> xtVals;
    private ArrayList<String> ytVals;
    /**
     * One marker view, created again on each initTopChart call and shared by both charts; its
     * markerType is set by the chart touch listener.
     */
    private MyMarkerView mv;
    private LinearLayout my_search;
    private ImageView show_search;
    private TextView cancel_search;
    private ClearEditText search_txt;
    private ListView search_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_percent);
        titleBar = V.f(this, R.id.title_bar);
        titleBar.setTitleText("日电量占比");

        // A missing "status" key falls back to 1; the value chooses the request action in
        // getUnitList and the chooser mode that linear_station opens.
        status = getIntent().getExtras().getInt("status", 1);
        if (status == 1) {
            //表信息
            chooseBean = ChooseMode.getDefaultTwoBean(this, "DayPercentActivity");
            if (null == chooseBean) {
                SharedPreferences sharedPreferences = getConfigSpfByName("user");
                ChooseBean c1 = new ChooseBean("0", "全部行业");
                ChooseBean c2 = new ChooseBean(sharedPreferences.getString("uid", ""), sharedPreferences.getString("company", ""));
                c2.setType(0);
                chooseBean = new ChooseTwoBean(c1, c2);
            }
        } else {
            //部门单位信息
            oneBean = ChooseMode.getDefaultOneBean(this, "DayPercentActivity");
            if (null == oneBean) {
                getConfigSpfByName("user");
                oneBean = new ChooseBean("", "");
                oneBean.setType(1);
            }
        }

        actytype = "0";
        // The scope beans are resolved before this call because getUnitList, which initView and
        // initData both call, dereferences chooseBean or oneBean.
        initAll();
        if (status == 1) {
            if (null != chooseBean) {
                station.setText(chooseBean.getPlace().getName() + "  " + chooseBean.getWork().getName());
            }
        } else {
            if (null != oneBean) {
                station.setText(oneBean.getName());
            }
        }

        // Registers for the selections the chooser screen posts; the matching unregister is in
        // onDestroy, so events stop once the activity is destroyed.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread when a ChooseTwoBean is posted; it updates the label and queries
     * again with the new pair, and ignores null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseTwoBean chooseBean) {
        if (null != chooseBean) {
            this.chooseBean = chooseBean;
            station.setText(this.chooseBean.getPlace().getName() + "  " + this.chooseBean.getWork().getName());
            getUnitList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseBean oneBean) {
        if (null != oneBean) {
            this.oneBean = oneBean;
            station.setText(this.oneBean.getName());
            getUnitList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same "DayPercentActivity" key that ChooseMode reads defaults under and that
        // linear_station passes to the chooser.
        getClassName("DayPercentActivity", "0");
    }

    @Override
    public void onPause() {
        super.onPause();
        saveOrUpdateClassName("DayPercentActivity", "0");
    }


    @Override
    public void initView() {
        t_layout = V.f(this, R.id.t_layout);
        txt_dw = V.f(this, R.id.txt_dw);
        txt_dw2 = V.f(this, R.id.txt_dw2);
        title_time = V.f(this, R.id.title_time);
        table_name = V.f(this, R.id.table_name);
        zong_title = V.f(this, R.id.zong_title);

        linear_station = V.f(this, R.id.linear_station);
        linear_time = V.f(this, R.id.linear_time);

        chartU = V.f(this, R.id.tv_chart_u);
        chartV = V.f(this, R.id.tv_chart_v);
        chartW = V.f(this, R.id.tv_chart_w);
        titleU = V.f(this, R.id.tv_title_u);
        titleV = V.f(this, R.id.tv_title_v);
        titleW = V.f(this, R.id.tv_title_w);

        iv_time_begin = V.f(this, R.id.iv_time_begin);
        iv_time_end = V.f(this, R.id.iv_time_end);

        tv_time_begin = V.f(this, R.id.tv_time_begin);
        tv_time_end = V.f(this, R.id.tv_time_end);

        chartUBig = V.f(this, R.id.tv_chart_u_big);
        chartVBig = V.f(this, R.id.tv_chart_v_big);
        chartWBig = V.f(this, R.id.tv_chart_w_big);
        noDataView = V.f(this, R.id.noDataView);

        // Legend captions for the environmental-equipment line and the
        // related-production-equipment line, in both the small and the large chart layouts.
        chartU.setText("环保设备");
        chartV.setText("关联的生产设备");
        chartUBig.setText("环保设备");
        chartVBig.setText("关联的生产设备");

        t_1 = V.f(this, R.id.t_1);
        t_2 = V.f(this, R.id.t_2);
        t_3 = V.f(this, R.id.t_3);
        t_4 = V.f(this, R.id.t_4);
        t_5 = V.f(this, R.id.t_5);
        t_6 = V.f(this, R.id.t_6);
        t_7 = V.f(this, R.id.t_7);
        t_8 = V.f(this, R.id.t_8);

        // Type 0 selects the fixed-axis branch in initLineChart; the vertical unit captions are
        // hidden and the summary title is shown.
        type = 0;
        txt_dw.setVisibility(View.GONE);
        txt_dw2.setVisibility(View.GONE);
        zong_title.setVisibility(View.VISIBLE);
        top_line_chart = V.f(this, R.id.top_line_chart);
        top_line2_chart = V.f(this, R.id.top_line2_chart);

        btn_query = V.f(this, R.id.btn_query);
        small_chart = V.f(this, R.id.small_chart);
        big_chart = V.f(this, R.id.big_chart);

        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        ToolsCommonMethod.initRefreshHead(context, swipe_refresh_layout);
        // Stops a horizontal drag, such as panning a chart, from starting a pull-to-refresh.
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        time = V.f(this, R.id.time);
        station = V.f(this, R.id.station);

        my_search = V.f(this, R.id.my_search);
        show_search = V.f(this, R.id.show_search);
        cancel_search = V.f(this, R.id.cancel_search);
        search_txt = V.f(this, R.id.search_txt);
        search_list = V.f(this, R.id.search_list);
        gallery_name = V.f(this, R.id.gallery_name);
        btm_title = V.f(this, R.id.btm_title);
        glys_title = V.f(this, R.id.glys_title);
        other_title = V.f(this, R.id.other_title);
        mylist = V.f(this, R.id.mylist);
        zong = V.f(this, R.id.zong);
        line_fanhui = V.f(this, R.id.line_fanhui);
        line2_fanhui = V.f(this, R.id.line2_fanhui);

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added; month 2 becomes 3 before being zero-padded
        // for display and storage.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The default range runs from day 01 of the current month to today, and timeNow is set to
        // today as the upper bound.
        timeBegin.setYear(year + "");
        timeBegin.setMonth(CommonMethod.addZero(month + ""));
        timeBegin.setDay("01");
        timeEnd.setYear(year + "");
        timeEnd.setMonth(CommonMethod.addZero(month + ""));
        timeEnd.setDay(CommonMethod.addZero(day + ""));
        timeNow.setYear(year + "");
        timeNow.setMonth(CommonMethod.addZero(month + ""));
        timeNow.setDay(CommonMethod.addZero(day + ""));
        tv_time_begin.setText(year + "-" + CommonMethod.addZero(month + "") + "-" + "01");
        tv_time_end.setText(year + "-" + CommonMethod.addZero(month + "") + "-" + CommonMethod.addZero(day + ""));

        // The two dialogs are kept so they can be reopened, and so onConfigurationChanged can tell
        // whether either one is showing.
        timePickDialog_begin = new TimePickDialog(this, R.style.MyDialog,
                true, scaleWidth, scaleHeight);
        timePickDialog_end = new TimePickDialog(this, R.style.MyDialog,
                true, scaleWidth, scaleHeight);

        // First query, with the default range and the scope resolved in onCreate.
        getUnitList();
    }

    @Override
    public void initData() {
        // Shared calendar that initDay reuses to work out month lengths.
        c = Calendar.getInstance();
        year = c.get(Calendar.YEAR) + "";

        // Empties glist, the list the search box filters, and resets the gallery label.
        initGallery();
        //搜索的适配器
        search_Adapter = new CommonAdapter<GalleryBean>(context, search_strs,
                R.layout.search_item) {
            @Override
            public void convert(ViewHolder helper, final GalleryBean item) {
                helper.setText(R.id.title, item.getDevcie_name());
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        titleBar.setClickable(true);
                        search_txt.setText("");
                        my_search.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(search_txt.getWindowToken(), 0); //强制隐藏键盘
                        GalleryBean bean = item;
                        // Each glist entry whose id matches sets the label and starts its own
                        // query, so a duplicate id would send more than one request.
                        for (int i = 0; i < glist.size(); i++) {
                            if (bean.getDevcie_id().equals(glist.get(i).getDevcie_id())) {
                                gallery_name.setText(bean.getDevcie_name());
                                getUnitList();

                            }
                        }

                    }
                });

            }

        };
        search_list.setAdapter(search_Adapter);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        initDay();
        // Today's date split into year, month and day strings; these seed the title and the
        // starting date of the linear_time picker.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        dateStr = format.format(new Date(System.currentTimeMillis()));

        time.setText(dateStr);
        try {
            String[] title_time_arr = dateStr.split("-");
            year = title_time_arr[0];
            month = title_time_arr[1];
            day = title_time_arr[2];

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Title in the form yearYmonthMdayD using Chinese date characters, built from the strings
        // just split.
        title_time.setText(year + "年" + month + "月" + day + "日");
        table_name.setText("日电量占比");

        getUnitList();
    }


    /**
     * Parses year and month joined as yyyyMM and asks the calendar for that month's length; for
     * example, month "02" in a non-leap year gives num = 28. If parsing fails, num keeps its
     * previous value.
     */
    private void initDay() {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
            Date date = format.parse(year + month);
            c.setTime(date);
            num = c.getActualMaximum(Calendar.DAY_OF_MONTH);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the searchable device list and shows the default power-factor label.
     */
    private void initGallery() {
        glist.clear();
        gallery_name.setText("功率因数");
    }

    @Override
    public void initEvent() {
        // These views send their clicks to onClick below, which switches on the view id.
        btn_query.setOnClickListener(this);
        iv_time_begin.setOnClickListener(this);
        iv_time_end.setOnClickListener(this);
        tv_time_begin.setOnClickListener(this);
        tv_time_end.setOnClickListener(this);
        linear_time.setOnClickListener(this);
        linear_station.setOnClickListener(this);

        // Pull-to-refresh is always allowed; it queries again and closes the header after 1500 ms,
        // even if the response has not arrived yet.
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return true;
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                getUnitList();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe_refresh_layout.refreshComplete();
                    }
                }, 1500);
            }
        });
        show_search.setOnClickListener(this);
        cancel_search.setOnClickListener(this);

        search_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke rebuilds search_strs with the glist entries whose name contains
                // the text; the match is case-sensitive, and an empty string matches every entry.
                search_list.setVisibility(View.VISIBLE);
                search_strs.clear();
                for (GalleryBean bean : glist) {
                    if (bean.getDevcie_name().contains(s)) {
                        search_strs.add(bean);
                        search_Adapter.setData(search_strs);
                        search_Adapter.notifyDataSetChanged();
                    }
                }
                search_Adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text hides the result list again.
                if (search_txt.getText().toString().equals("")) {
                    search_list.setVisibility(View.GONE);
                }
            }
        });

        // Returning false leaves the touch unconsumed, so the view's own scrolling and chart
        // gestures still receive it.
        t_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag = true;
                return false;
            }
        });

        top_line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag = true;
                return false;
            }
        });

    }


    @Override
    public void initViewData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opening search disables the title bar, shows the panel, focuses the field and forces
            // the keyboard open.
            case R.id.show_search:
                titleBar.setClickable(false);
                my_search.setVisibility(View.VISIBLE);
                search_txt.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(search_txt, InputMethodManager.SHOW_FORCED); //强制显示键盘
                break;
            case R.id.cancel_search:
                titleBar.setClickable(true);
                my_search.setVisibility(View.GONE);
                InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(search_txt.getWindowToken(), 0); //强制隐藏键盘
                break;
            // Opens the chooser in mode 3 for an industry/company pair or mode 4 for a unit; the
            // choice comes back through the EventBus handlers, because the activity is started
            // without asking for a result.
            case R.id.linear_station:
                Intent intent = new Intent(this, ChooseModeActivity.class);
                if (status == 1) {
                    intent.putExtra("status", 3);
                } else {
                    intent.putExtra("status", 4);
                }
                intent.putExtra("key", "DayPercentActivity");
                startActivity(intent);
                break;
            // Single-day picker: the screen is locked to portrait while it is open and set back to
            // sensor orientation when it closes; the year, month and day strings are parsed to
            // ints, so "03" becomes 3.
            case R.id.linear_time:
                TimePickDialog timePickDialog = new TimePickDialog(context, R.style.MyDialog, true, scaleWidth, scaleHeight);
                timePickDialog.show();
                timePickDialog.setDate(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day));
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Updates the day fields, the labels and the month length, then queries;
                        // the query itself still sends timeBegin and timeEnd, and dateStr is only
                        // sent by getUnitList1.
                        dateStr = timePickDialog.getYear() + "-" + timePickDialog.getMonth() + "-" + timePickDialog.getDay();
                        year = timePickDialog.getYear();
                        month = timePickDialog.getMonth();
                        day = timePickDialog.getDay();
                        timePickDialog.dismiss();

                        timeRealTime.setYear(timePickDialog.getYear());
                        timeRealTime.setMonth(timePickDialog.getMonth());
                        timeRealTime.setDay(timePickDialog.getDay());

                        time.setText(dateStr);

                        title_time.setText(year + "年" + month + "月" + day + "日");
                        initDay();

                        getUnitList();

                    }
                });

                timePickDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                });
                break;
            // Checks in this order: begin after end, then end after today, then a span over 31
            // days; a CompareData result of 1 is treated as "later than". Each check shows its
            // message and stops, and only input that passes all three is queried.
            case R.id.btn_query:
                //判断时间是否正确
                if (1 == timeBegin.CompareData(timeEnd)) {
                    toastMy.toshow("开始时间不能晚于结束时间");
                    return;
                }
                if (1 == timeEnd.CompareData(timeNow)) {
                    toastMy.toshow("时间不能晚于当前时间");

                    return;
                }

                if (timeBegin.differentMoreThan31Days(timeEnd)) {
                    toastMy.toshow("最长支持31天");
                    return;
                }

                getUnitList();
                break;
            // Picking a start date only updates timeBegin and its label; no query runs until
            // btn_query is pressed.
            case R.id.iv_time_begin:
            case R.id.tv_time_begin:
                timePickDialog_begin.show();
                timePickDialog_begin.setDate(Integer.valueOf(timeBegin.getYear()), Integer.valueOf(timeBegin.getMonth()), Integer.valueOf(timeBegin.getDay()));
                timePickDialog_begin.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeBegin.setYear(timePickDialog_begin.getYear());
                        timeBegin.setMonth(timePickDialog_begin.getMonth());
                        timeBegin.setDay(timePickDialog_begin.getDay());
                        String str_time = timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay();
                        tv_time_begin.setText(str_time);
                        timePickDialog_begin.dismiss();
                    }
                });
                break;
            // Works the same way for the end date, with timeEnd and its label.
            case R.id.iv_time_end:
            case R.id.tv_time_end:
                timePickDialog_end.show();
                timePickDialog_end.setDate(Integer.valueOf(timeEnd.getYear()), Integer.valueOf(timeEnd.getMonth()), Integer.valueOf(timeEnd.getDay()));
                timePickDialog_end.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeEnd.setYear(timePickDialog_end.getYear());
                        timeEnd.setMonth(timePickDialog_end.getMonth());
                        timeEnd.setDay(timePickDialog_end.getDay());
                        String str_time = timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay();
                        tv_time_end.setText(str_time);
                        timePickDialog_end.dismiss();
                    }
                });

                break;

        }
    }

    /**
     * 初始化线图
     */
    private void initTopChart() {
        mv = new MyMarkerView(context, R.layout.custom_marker_view);
        addlineClickListener(top_line_chart);
        addlineClickListener(top_line2_chart);
        initLineChart(top_line_chart);
        initLineChart(top_line2_chart);

    }

    /**
     * On selection, builds the marker text from the three dayBean lists at the entry's x index; a
     * list that is null, too short or holds null at that index shows "-". For example, x index 2
     * with a two-item perList shows "-%". Both charts rebuild ytVals from the same range, so the
     * header label matches either chart.
     */
    private void addlineClickListener(LineChart lineChart) {
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                DecimalFormat df = new DecimalFormat("###.0");

                String perString = "-";
                String hbString = "-";
                String scString = "-";

                if (dayBean.getPerList() != null && dayBean.getPerList().size() > e.getXIndex() && dayBean.getPerList().get(e.getXIndex()) != null) {
                    perString = "" + dayBean.getPerList().get(e.getXIndex());
                }

                if (dayBean.getHbList() != null && dayBean.getHbList().size() > e.getXIndex() && dayBean.getHbList().get(e.getXIndex()) != null) {
                    hbString = "" + dayBean.getHbList().get(e.getXIndex());
                }

                if (dayBean.getScList() != null && dayBean.getScList().size() > e.getXIndex() && dayBean.getScList().get(e.getXIndex()) != null) {
                    scString = "" + dayBean.getScList().get(e.getXIndex());
                }


                String msg = ytVals.get(e.getXIndex()) + "\n" +
                        "用电量占比:" + perString + "%\n"
                        + "环保设备用电量:" + hbString + "kWh\n"
                        + "企业总用电量:" + scString + "kWh";

                mv.setDate(msg);
                mv.refreshContent(e, h);

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * 线图初始化数据（线、图例、单位等）
     *
     * @param mLineChart
     */
    private void initLineChart(final LineChart mLineChart) {

        mLineChart.setDescription("");
        mLineChart.setNoDataTextDescription("暂无数据..");
        mLineChart.setBackgroundColor(getResources().getColor(R.color.transparent));
        mLineChart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDrawBorders(true);
        mLineChart.getAxisLeft().setLabelCount(4, true);
        mLineChart.getAxisRight().setLabelCount(4, true);
        mLineChart.setBorderColor(R.color.grayLine);

        // Type 0 fixes the left axis to 0..1; otherwise the bounds are cleared and labels are
        // truncated to whole numbers, so 12.7 shows as "12". initTopLineData later clears the
        // bounds again before it sets data.
        if (type == 0) {
            mLineChart.getAxisLeft().setAxisMaxValue(1);
            mLineChart.getAxisLeft().setAxisMinValue(0);
        } else {
            mLineChart.getAxisLeft().resetAxisMinValue();
            mLineChart.getAxisLeft().resetAxisMaxValue();
            mLineChart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, YAxis yAxis) {
                    return String.valueOf((int) value);
                }
            });
        }


        // Each chart gets its own gesture listener and its own return button; scaling a chart
        // shows its button at alpha 200 of 255, and the button scrolls back to x 0, undoes the
        // zoom and hides itself.
        if (mLineChart == top_line_chart) {
            mLineChart.setOnChartGestureListener(new OnChartGestureListener() {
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
                    mLineChart.moveViewToX(0);
                    mLineChart.fitScreen();
                    line_fanhui.setVisibility(View.GONE);
                }
            });
        } else {
            mLineChart.setOnChartGestureListener(new OnChartGestureListener() {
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
                    line2_fanhui.setVisibility(View.VISIBLE);
                    line2_fanhui.getBackground().setAlpha(200);
                }

                @Override
                public void onChartTranslate(MotionEvent me, float dX, float dY) {

                }
            });


            line2_fanhui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLineChart.moveViewToX(0);
                    mLineChart.fitScreen();
                    line2_fanhui.setVisibility(View.GONE);
                }
            });
        }

        // Only the left axis is drawn, with labels inside the plot; Y scaling is off, so a pinch
        // zooms along X only.
        mLineChart.getAxisLeft().setDrawAxisLine(true);//坐标轴
        mLineChart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);//左边坐标轴内图形
        mLineChart.getAxisLeft().setAxisLineColor(R.color.grayLine);
        mLineChart.getAxisLeft().setGridColor(R.color.grayLine);
        mLineChart.getAxisLeft().setDrawGridLines(true);//横向分割线
        mLineChart.getAxisRight().setEnabled(false);//右边坐标轴
        mLineChart.getAxisRight().setDrawAxisLine(true);
        mLineChart.getAxisRight().setDrawGridLines(true);
        mLineChart.getXAxis().setDrawAxisLine(true);
        mLineChart.getXAxis().setDrawGridLines(true);//竖线
        mLineChart.getXAxis().setGridColor(R.color.grayLine);
        mLineChart.setTouchEnabled(true); // 设置是否可以触摸
        mLineChart.setDragEnabled(true);// 是否可以拖拽
        mLineChart.setScaleEnabled(true);// 是否可以缩放
        mLineChart.setScaleYEnabled(false);//Y轴是否可以缩放
        mLineChart.setPinchZoom(false);//x轴和y轴不能同时缩放（false:x,y轴单独缩放  true：x,y轴能同时缩放）
        mLineChart.getLegend().setEnabled(false);//图例列表
        mLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);//x轴显示在下方

        ToolsCommonMethod.initChart(mLineChart);
        // Clears the previous data before the optional animation and the reload below.
        mLineChart.clear();
        //是否需要动画
        if (isanim) {
            mLineChart.animateXY(500, 500);
        }
        mLineChart.setMarkerView(mv);
        // Chooses the marker placement from the touch x compared with the screen centre, with a 30
        // px band on each side. With windowWidth 1080 the centre is 540: x below 510 gives 0, x
        // between 510 and 570 gives 1, and x above 570 gives 2. At exactly 510 or 570 the previous
        // value stays. Returning false leaves the chart's own handling intact.
        mLineChart.setOnTouchListener(new View.OnTouchListener() {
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
                return false;
            }
        });
        /**重置各种属性，再丰富数据**/
        initTopLineData(mLineChart);
    }

    /**
     * 数据给线图
     */
    private void initTopLineData(LineChart top_line_chart) {

        // Clears the highlight state and any axis bounds, so the left axis scales to the new data.
        top_line_chart.resetTracking();
        top_line_chart.getAxisLeft().resetAxisMaxValue();
        top_line_chart.getAxisLeft().resetAxisMinValue();

        ArrayList<LineDataSet> dataSetList = new ArrayList<LineDataSet>();

        // One line is built from dayBean's percentage list in the line_hb123 colour.
        CommonMethod.initChartDate2(context, dataSetList, dayBean.getPerList(), getResources().getColor(R.color.line_hb123));

        xtVals = new ArrayList<>();
        ytVals = new ArrayList<>();
        xtVals.clear();
        ytVals.clear();

        int dayBegin, dayEnd;
        dayBegin = Integer.parseInt(timeBegin.getDay());
        dayEnd = Integer.parseInt(timeEnd.getDay());
        int beginDays = CommonMethod.getDayOfMonth(timeBegin.getYear(), timeBegin.getMonth());//求出开始时间的那个月有多少天


        // When both dates share a month, there is one label per day from dayBegin to dayEnd; begin
        // day 05 and end day 12 give 8 labels, "MM-05" to "MM-12".
        if (timeBegin.getMonth().equals(timeEnd.getMonth())) {  //开始月份和结束月份是相同的
            for (int i = dayBegin; i <= dayEnd; i++) {  //现显示该月的天数

                xtVals.add(timeBegin.getMonth() + "-" + CommonMethod.addZero(i + ""));
                ytVals.add(timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + CommonMethod.addZero(i + ""));
            }
        } else {  //开始月份和结束月份不是相同的

            // Otherwise it labels from dayBegin to the end of the start month, then from day 1 to
            // dayEnd of the end month; starting on day 28 of a 30-day month and ending on day 3
            // gives 3 + 3 = 6 labels.
            for (int i = dayBegin; i <= beginDays; i++) { //添加开始那个月的

                xtVals.add(timeBegin.getMonth() + "-" + CommonMethod.addZero(i + ""));
                ytVals.add(timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + CommonMethod.addZero(i + ""));
            }

            for (int i = 1; i <= dayEnd; i++) { //添加结束那个月的

                xtVals.add(timeEnd.getMonth() + "-" + CommonMethod.addZero(i + ""));
                ytVals.add(timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + CommonMethod.addZero(i + ""));
            }
        }

        // The label list and the data sets are joined into one LineData; the chart is then
        // redrawn.
        LineData lineData = new LineData(xtVals, dataSetList);
        top_line_chart.setData(lineData);
        top_line_chart.invalidate();

    }

    //初始化 折线图下面显示的表
    private void initTitle() {
        glys_title.setVisibility(View.GONE);
        other_title.setVisibility(View.GONE);
    }


    /**
     * 初始化表格数据
     */
    private void initBtm() {
        initTitle();
        Log.e("jia", "type=" + type);
        zong.setVisibility(View.VISIBLE);
        btm_title.setText("日功率因数区段累计时间");
        glys_title.setVisibility(View.VISIBLE);
        getGLYSData();
    }

    /**
     * The list is hidden when elist is null or empty and shown otherwise.
     */
    private void getGLYSData() {
        if (elist == null || elist.size() == 0) {
            mylist.setVisibility(View.GONE);
        } else {
            mylist.setVisibility(View.VISIBLE);
        }
    }

    private void getOhterData() {
        /**功率列表显示**/
        mAdapter.notifyDataSetChanged();
        if (elist == null || elist.size() == 0) {
            mylist.setVisibility(View.GONE);
        } else {
            mylist.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Locks the screen to portrait; nothing in this class restores it after this call.
     */
    public void showChoosePop() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 11 is the only one handled; the returned id and name are stored and the
        // name is shown.
        if (resultCode == 11) {
            stationId = data.getStringExtra("id");
            stationName = data.getStringExtra("name");
            station.setText(stationName);
        }
    }

    /**
     * Fills the max row (t_1 to t_4) and the min row (t_5 to t_8) from dayBean's strings; it needs
     * a non-null dayBean, so it runs only after a successful parse.
     */
    public void initTableData() {

        t_1.setText(dayBean.getMax());
        t_2.setText(dayBean.getMaxDt());
        t_3.setText(dayBean.getHbElecMaxPer());
        t_4.setText(dayBean.getScElecMaxPer());

        t_5.setText(dayBean.getMin());
        t_6.setText(dayBean.getMinDt());
        t_7.setText(dayBean.getHbElecMinPer());
        t_8.setText(dayBean.getScElecMinPer());


    }


    /**
     * Builds the request from the current scope and range. In status 1 the action is
     * getDayElecPerInfo, and the place id and work id go out as oid and indId. Otherwise the
     * action is getCompDayElecPerInfo, with idType "0" for a unit of type 0, "1" for any other
     * type, and the unit's id. Both dates are sent as year-month-day joined with "-".
     */
    private void getUnitList() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation");
                if (status == 1) {
                    map.put("action", "getDayElecPerInfo");
                } else {
                    map.put("action", "getCompDayElecPerInfo");
                }
                if (status == 1) {
                    map.put("oid", chooseBean.getPlace().getId());
                    map.put("indId", chooseBean.getWork().getId());
                    map.put("fuctionId", "22102");
                } else {
                    //部门单位数据
                    map.put("fuctionId", "22202");
                    if (oneBean.getType() == 0) {
                        map.put("idType", "0");
                    } else {
                        map.put("idType", "1");
                    }
                    map.put("id", oneBean.getId());

                }
                map.put("sdt", timeBegin.getYear()+"-"+timeBegin.getMonth()+"-"+timeBegin.getDay());
                map.put("edt", timeEnd.getYear()+"-"+timeEnd.getMonth()+"-"+timeEnd.getDay());

                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean isSuccess) {

                Log.e("jia", "getMeterPowerDtl=" + result);
                // The refresh header is closed on success, on a bad state, on an exception and on
                // error, so a pull-to-refresh never stays open waiting for data.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A "state" of "1" means the "result" object holds the data; any other state
                    // leaves the screen as it was.
                    if (jsonObject.get("state").toString().equals("1")) {
                        //查询正常
                        jsonObject = jsonObject.getJSONObject("result");
                        dayBean = gson.fromJson(jsonObject.toString(), DayPercentBean.class);
                        if (status != 1) {
                            // When a unit was chosen without a name, for example the empty
                            // fallback from onCreate, the label shows the name the server returns.
                            if (oneBean.getName().length() == 0)
                                station.setText(dayBean.getName());
                        }

                        // The charts are drawn before the table; both read the dayBean just
                        // parsed.
                        initTopChart();

                        initTableData();

                    } else {//数据有误
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (swipe_refresh_layout.isRefreshing()) {
                        swipe_refresh_layout.refreshComplete();
                    }
                }

            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
            }
        }).toQuery();
    }

    /**
     * Per-meter query: sends the current did and dateStr with the getMeterPowerDtl action.
     */
    private void getUnitList1() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "plusAdaptation3");
                map.put("action", "getMeterPowerDtl");
                map.put("did", did);
                map.put("date", dateStr);
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean isSuccess) {

                Log.e("jia", "getMeterPowerDtl=" + result);
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.get("state").toString().equals("1")) {
                        //查询正常
                        jsonObject = jsonObject.getJSONObject("result");
                        // The response's did replaces the field, so the next call asks about the
                        // same meter.
                        did = jsonObject.getString("did");
                        glysListNoSumBean = gson.fromJson(jsonObject.toString(), ENBean.class);
                        initTopChart();

                        // The power list becomes elist, and initBtm then shows or hides the list
                        // from it.
                        elist = glysListNoSumBean.getPowerList();
                        initBtm();

                        // With no meter list the handler stops here; otherwise the first meter
                        // whose did matches is labelled in the station field and marked as chosen.
                        if (glysListNoSumBean.getMeterList() == null || glysListNoSumBean.getMeterList().size() <= 0)
                            return;
                        clockList = glysListNoSumBean.getMeterList();

                        if (clockList != null) {
                            for (int i = 0; i < clockList.size(); i++) {
                                if (clockList.get(i).getDid().equals(did)) {
                                    station.setText(clockList.get(i).getName());
                                    clockList.get(i).setIsChoose(true);
                                    break;
                                }
                            }
                        }


                    } else {//数据有误
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (swipe_refresh_layout.isRefreshing()) {
                        swipe_refresh_layout.refreshComplete();
                    }
                }

            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
            }
        }).toQuery();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When neither range picker is showing, landscape switches to the large chart and portrait
        // to the small one; while one is open the layout is left as it is. The single-day picker
        // locks portrait while it is open.
        if (!timePickDialog_begin.isShowing() && !timePickDialog_end.isShowing()) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.e("jia", "横屏");
                small_chart.setVisibility(View.GONE);
                big_chart.setVisibility(View.VISIBLE);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                Log.e("jia", "竖屏");
                small_chart.setVisibility(View.VISIBLE);
                big_chart.setVisibility(View.GONE);
            }
        }

    }


    /**
     * RecyclerView adapter over ENPower rows; setData only swaps the list reference, so the caller
     * must notify the adapter afterwards.
     */
    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {
        List<ENPower> mListData;

        public ListAdapter(List<ENPower> mListData) {
            this.mListData = mListData;
        }

        public void setData(List<ENPower> value) {
            this.mListData = value;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.elect_item, parent, false);
            return new MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Every row shows the power-factor layout with the item's name and time, and hides the
            // other layout.
            ENPower bean = mListData.get(position);
            holder.glys_layout.setVisibility(View.VISIBLE);
            holder.other_layout.setVisibility(View.GONE);
            holder.glys_title.setText(bean.getName());
            holder.glys_info.setText(bean.getTime());
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return mListData == null ? 0 : mListData.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout glys_layout, other_layout;
            TextView glys_title, glys_info;
            TextView other_title, other_a, other_b, other_c;

            /**
             * Looks up the views of both row layouts once per holder, so binding does not search
             * again.
             */
            public MyViewHolder(View view) {
                super(view);
                //功率因数
                glys_layout = V.f(view, R.id.glys_layout);
                other_layout = V.f(view, R.id.other_layout);
                glys_title = V.f(view, R.id.glys_title);
                glys_info = V.f(view, R.id.glys_info);

                //其他动力表示的条目
                other_title = V.f(view, R.id.other_title);
                other_a = V.f(view, R.id.other_a);
                other_b = V.f(view, R.id.other_b);
                other_c = V.f(view, R.id.other_c);
            }
        }

    }
}
