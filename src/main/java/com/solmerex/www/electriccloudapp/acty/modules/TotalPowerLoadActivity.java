/*
 * Shows one day of power load for a chosen scope. It draws two line series, environmental
 * equipment (hb lists) and linked production equipment (sc lists), over 96 quarter-hour labels,
 * and fills a min/max table below them. onCreate reads the intent's status and picks one of two
 * selection paths: a two-level place/industry selection when status is 1, or a single selection
 * otherwise. getUnitList then requests data for that selection and the date in dateStr. Every
 * successful response replaces powerBean, which the charts, the marker text and the table all
 * read, so none of them may run before the first success. New selections arrive as EventBus
 * events, new dates come from the date dialog, and pull-to-refresh also calls getUnitList again.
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

import androidx.recyclerview.widget.DefaultItemAnimator;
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
import com.solmerex.www.electriccloudapp.entity.ENBean;
import com.solmerex.www.electriccloudapp.entity.ENPower;
import com.solmerex.www.electriccloudapp.entity.FLBean;
import com.solmerex.www.electriccloudapp.entity.GLYSBean;
import com.solmerex.www.electriccloudapp.entity.GalleryBean;
import com.solmerex.www.electriccloudapp.entity.OtherBean;
import com.solmerex.www.electriccloudapp.entity.PowerNum;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.entity.TotalPowerBean;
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
 * Activity that owns all selection, date and chart state for the load screen. The nested
 * ListAdapter renders rows for the bottom list.
 */
public class TotalPowerLoadActivity extends BaseActivity {

    private FrameLayout t_layout;
    private VerticalTextView txt_dw, txt_dw2;
    private TextView title_time;
    private TextView table_name;
    private LinearLayout zong_title, linear_station;
    private LinearLayout linear_time;
    private TextView chartU,chartV,chartW,titleU,titleV,titleW;
    private TextView chartUBig,chartVBig,chartWBig;
    private NoDataView noDataView;
    private TextView t_1, t_2, t_3, t_4, t_5, t_6, t_7, t_8;
    /**
     * Chart mode read by initLineChart: 0 fixes the left axis at 0..1, and any other value lets it
     * scale and prints labels as whole numbers. initView sets it to 0.
     */
    private int type;

    /**
     * Calendar reused by initDay to work out how many days the current year/month has.
     */
    private Calendar c;
    /**
     * Date parts as strings. initData overwrites them from a yyyy-MM-dd string, so month and day
     * keep their leading zero and can be concatenated straight into a yyyyMM pattern.
     */
    private String year,month = "01", day = "01";
    /**
     * Day count of the month held in year and month, set by initDay, for example 29 for a
     * leap-year February. It keeps its old value if parsing fails.
     */
    private int num = 0;
    /**
     * Devices the search box filters. Search results are matched back against it by device id.
     */
    private List<GalleryBean> glist = new ArrayList<>();
    /**
     * Current search matches; it is the list that search_Adapter displays, and it is rebuilt on
     * every keystroke.
     */
    private List<GalleryBean> search_strs = new ArrayList<>();
    /**
     * Rows whose null-or-empty state decides whether the bottom list or noDataView is shown.
     */
    private List<PowerNum> elist = new ArrayList<>();
    private ListAdapter mAdapter;
    private CommonAdapter<GalleryBean> search_Adapter;
    /**
     * Touch listeners set this to true for the page, the bottom title and the top chart, and to
     * false when the list is touched.
     */
    private boolean flag = true;
    private GLYSBean glysBean = new GLYSBean();
    /**
     * Latest successful response. It stays null until getUnitList succeeds, and initTopLineData,
     * initTableData and the marker listener all dereference it.
     */
    private TotalPowerBean powerBean;
    private ENBean glysListNoSumBean;
    private OtherBean otherBean = new OtherBean();
    public List<FLBean> mlist = new ArrayList<>();
    /**
     * When true, every chart initialization plays a 500 ms XY animation.
     */
    private boolean isanim = true;
    /**
     * X labels shared by the chart data and the marker text. Index i matches entry x index i, so
     * both must be rebuilt together.
     */
    private ArrayList<String> xtVals;
    /**
     * Date picked in the dialog. It is compared with timeNow so that a day later than today is
     * rejected.
     */
    private TimeData timeRealTime;
    /**
     * Today's date as captured in initView. It is never updated afterwards, so the future check
     * uses the day the screen was set up.
     */
    private TimeData timeNow;
    private List<Clock> clockList = new ArrayList<>();

    private LinearLayout small_chart, big_chart;
    private PtrFrameLayout swipe_refresh_layout;
    private TextView time, station, gallery_name, btm_title;
    private LinearLayout my_search, glys_title, other_title, zong;
    private ClearEditText search_txt;
    private ImageView show_search;
    private RecyclerView mylist;
    private Button line_fanhui, line2_fanhui;
    private ListView search_list;
    private LineChart top_line_chart, top_line2_chart;
    private TextView cancel_search;
    private PopupWindow popupWindow;
    private MyMarkerView mv;
    private Clock clock;
    /**
     * Two-level selection used only when status is 1.
     */
    private ChooseTwoBean chooseBean = null;
    /**
     * Single selection used only when status is not 1.
     */
    private ChooseBean oneBean = null;
    /**
     * Intent extra, defaulting to 1. The value 1 selects the place/industry request and chooser
     * mode 3; any other value selects the single-id request and chooser mode 4.
     */
    private int status = 1;
    private CommonTitleBar titleBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_power_load);
        titleBar = V.f(TotalPowerLoadActivity.this, R.id.title_bar);
        titleBar.setTitleText("用电负荷");
        // Read first because it decides whether chooseBean or oneBean is restored below.
        // getExtras() must not be null here.
        status = getIntent().getExtras().getInt("status", 1);
        if (status == 1) {
            // Restores the selection saved under this screen's key. If nothing is saved, it falls
            // back to place "0" with the all-industries label, and a work item built from the
            // "user" preferences uid and company with type 0.
            chooseBean = ChooseMode.getDefaultTwoBean(this, "TotalPowerLoadActivity");
            if (chooseBean == null) {
                SharedPreferences spf = getConfigSpfByName("user");
                ChooseBean place = new ChooseBean("0", "全部行业");
                ChooseBean industry = new ChooseBean(spf.getString("uid", ""), spf.getString("company", ""));
                industry.setType(0);
                chooseBean = new ChooseTwoBean(place, industry);
            }
        } else {
            oneBean = ChooseMode.getDefaultOneBean(this, "TotalPowerLoadActivity");
            if (oneBean == null) {
                getConfigSpfByName("user");
                // Empty id and name with type 1. The empty name makes the success handler replace
                // the station label with the name returned by the server.
                oneBean = new ChooseBean("", "");
                oneBean.setType(1);
            }
        }
        actytype = "0";
        initAll();
        // Runs after initAll because station must already be bound before its text can be set.
        if (status == 1) {
            if (chooseBean != null) {
                station.setText(chooseBean.getPlace().getName() + "  " + chooseBean.getWork().getName());
            }
        } else {
            if (oneBean != null) {
                station.setText(oneBean.getName());
            }
        }
        // Registration is paired with the unregister in onDestroy; without that, events would keep
        // reaching a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called for two-level selections. It runs on the main thread because it updates the station
     * label, and it reloads the data for the new place and industry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseTwoBean event) {
        if (event != null) {
            chooseBean = event;
            station.setText(chooseBean.getPlace().getName() + "  " + chooseBean.getWork().getName());
            getUnitList();
        }
    }
    /**
     * Overload for single selections: it stores the new choice, shows its name and reloads.
     * EventBus picks the overload from the posted event's type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseBean event) {
        if (event != null) {
            oneBean = event;
            station.setText(oneBean.getName());
            getUnitList();
        }
    }

    public void onResume() {
        super.onResume();
        // Called on every resume with the same key and flag that onPause saves with.
        getClassName("TotalPowerLoadActivity", "0");
    }

    public void onPause() {
        super.onPause();
        saveOrUpdateClassName("TotalPowerLoadActivity", "0");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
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

    @Override
    public void initView() {
        t_layout = V.f(TotalPowerLoadActivity.this, R.id.t_layout);
        txt_dw = V.f(TotalPowerLoadActivity.this, R.id.txt_dw);
        txt_dw2 = V.f(TotalPowerLoadActivity.this, R.id.txt_dw2);
        title_time = V.f(TotalPowerLoadActivity.this, R.id.title_time);
        table_name = V.f(TotalPowerLoadActivity.this, R.id.table_name);
        zong_title = V.f(TotalPowerLoadActivity.this, R.id.zong_title);
        linear_station = V.f(TotalPowerLoadActivity.this, R.id.linear_station);
        linear_time = V.f(TotalPowerLoadActivity.this, R.id.linear_time);
        chartU = V.f(TotalPowerLoadActivity.this, R.id.tv_chart_u);
        chartV = V.f(TotalPowerLoadActivity.this, R.id.tv_chart_v);
        chartW = V.f(TotalPowerLoadActivity.this, R.id.tv_chart_w);
        titleU = V.f(TotalPowerLoadActivity.this, R.id.tv_title_u);
        titleV = V.f(TotalPowerLoadActivity.this, R.id.tv_title_v);
        titleW = V.f(TotalPowerLoadActivity.this, R.id.tv_title_w);
        chartUBig = V.f(TotalPowerLoadActivity.this, R.id.tv_chart_u_big);
        chartVBig = V.f(TotalPowerLoadActivity.this, R.id.tv_chart_v_big);
        chartWBig = V.f(TotalPowerLoadActivity.this, R.id.tv_chart_w_big);
        noDataView = V.f(TotalPowerLoadActivity.this, R.id.noDataView);

        chartU.setText("环保设备");
        chartV.setText("关联的生产设备");
        chartW.setText("W");
        chartUBig.setText("环保设备");
        chartVBig.setText("关联的生产设备");
        chartWBig.setText("W");
        titleU.setText("环保设备");
        titleV.setText("关联的生产设备");
        titleW.setText("W相");
        t_1 = V.f(TotalPowerLoadActivity.this, R.id.t_1);
        t_2 = V.f(TotalPowerLoadActivity.this, R.id.t_2);
        t_3 = V.f(TotalPowerLoadActivity.this, R.id.t_3);
        t_4 = V.f(TotalPowerLoadActivity.this, R.id.t_4);
        t_5 = V.f(TotalPowerLoadActivity.this, R.id.t_5);
        t_6 = V.f(TotalPowerLoadActivity.this, R.id.t_6);
        t_7 = V.f(TotalPowerLoadActivity.this, R.id.t_7);
        t_8 = V.f(TotalPowerLoadActivity.this, R.id.t_8);

        // Forces the fixed 0..1 left-axis branch in initLineChart and hides both vertical unit
        // labels.
        type = 0;
        txt_dw.setVisibility(View.GONE);
        txt_dw2.setVisibility(View.GONE);
        zong_title.setVisibility(View.VISIBLE);
        top_line_chart = V.f(TotalPowerLoadActivity.this, R.id.top_line_chart);
        top_line2_chart = V.f(TotalPowerLoadActivity.this, R.id.top_line2_chart);
        small_chart = V.f(TotalPowerLoadActivity.this, R.id.small_chart);
        big_chart = V.f(TotalPowerLoadActivity.this, R.id.big_chart);
        swipe_refresh_layout = V.f(TotalPowerLoadActivity.this, R.id.swipe_refresh_layout);
        ToolsCommonMethod.initRefreshHead(context, swipe_refresh_layout);
        swipe_refresh_layout.disableWhenHorizontalMove(true);

        time = V.f(TotalPowerLoadActivity.this, R.id.time);
        station = V.f(TotalPowerLoadActivity.this, R.id.station);
        my_search = V.f(TotalPowerLoadActivity.this, R.id.my_search);
        show_search = V.f(TotalPowerLoadActivity.this, R.id.show_search);
        cancel_search = V.f(TotalPowerLoadActivity.this, R.id.cancel_search);
        search_txt = V.f(TotalPowerLoadActivity.this, R.id.search_txt);
        search_list = V.f(TotalPowerLoadActivity.this, R.id.search_list);

        gallery_name = V.f(TotalPowerLoadActivity.this, R.id.gallery_name);
        btm_title = V.f(TotalPowerLoadActivity.this, R.id.btm_title);
        glys_title = V.f(TotalPowerLoadActivity.this, R.id.glys_title);
        other_title = V.f(TotalPowerLoadActivity.this, R.id.other_title);
        mylist = V.f(TotalPowerLoadActivity.this, R.id.mylist);
        zong = V.f(TotalPowerLoadActivity.this, R.id.zong);
        line_fanhui = V.f(this, R.id.line_fanhui);
        line2_fanhui = V.f(this, R.id.line2_fanhui);

        // These locals shadow the year, month and day fields, which stay unchanged here; initData
        // fills the fields.
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);           //获取年份
        int month = ca.get(Calendar.MONTH) + 1;     //获取月份
        int day = ca.get(Calendar.DATE);    //获取日
        timeRealTime = new TimeData();
        timeRealTime.setYear(year + "");
        timeRealTime.setMonth(CommonMethod.addZero(month + ""));
        timeRealTime.setDay(CommonMethod.addZero(day + ""));

        timeNow = new TimeData();
        timeNow.setYear(year + "");
        timeNow.setMonth(CommonMethod.addZero(month + ""));
        timeNow.setDay(CommonMethod.addZero(day + ""));
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initData() {
        c = Calendar.getInstance();
        year = String.valueOf(c.get(Calendar.YEAR));
        initGallery();
        // Each search row, when clicked, closes the search panel, hides the keyboard and
        // re-enables the title bar. It then looks up the device by id in glist; every matching
        // entry updates the name and triggers a reload, so duplicate ids cause repeated requests.
        search_Adapter = new CommonAdapter<GalleryBean>(context, search_strs, R.layout.search_item) {
            @Override
            public void convert(ViewHolder holder, final GalleryBean item) {
                holder.setText(R.id.title, item.getDevcie_name());
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        titleBar.setClickable(true);
                        search_txt.setText("");
                        my_search.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(search_txt.getWindowToken(), 0); //强制隐藏键盘
                        GalleryBean itemDate = item;
                        for (int i = 0; i < glist.size(); i++) {
                            if (itemDate.getDevcie_id().equals(glist.get(i).getDevcie_id())) {
                                gallery_name.setText(itemDate.getDevcie_name());
                                getUnitList();
                            }
                        }
                    }
                });
            }
        };
        search_list.setAdapter(search_Adapter);

        // Vertical linear layout with default animations for the bottom list. Fixed size tells
        // RecyclerView that adapter changes do not resize the list itself.
        mylist.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mylist.setLayoutManager(layoutManager);
        mylist.setItemAnimator(new DefaultItemAnimator());

        // This call runs while month still holds its default "01", so num reflects that month of
        // the current year. The date dialog calls initDay again after it changes the fields.
        initDay();
        dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        time.setText(dateStr);
        // Splitting "yyyy-MM-dd" gives exactly three parts, so the indexes below are in range for
        // this format.
        try {
            String[] str = dateStr.split("-");
            year = str[0];
            month = str[1];
            day = str[2];
        } catch (Exception e) {
            e.printStackTrace();
        }
        title_time.setText(year + "年" + month + "月" + day + "日");
        table_name.setText("用电负荷");
        getUnitList();
    }

    /**
     * Concatenates year and month, for example "yyyy" plus "02", parses the result with the yyyyMM
     * pattern, and takes the month's actual maximum day. A parse failure is logged and leaves num
     * as it was.
     */
    private void initDay() {
        try {
            String t = year + month;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
            Date date = sdf.parse(t);
            c.setTime(date);
            num = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initGallery() {
        // Empties the device list and resets the displayed name. Until glist is filled, every
        // search returns nothing.
        glist.clear();
        gallery_name.setText("功率因数");
    }

    private String stationId = "";
    private String stationName = "";
    private String did = "";
    private String dateStr = "";

    /**
     * Wires clicks, pull-to-refresh, live search filtering and the touch listeners that set flag.
     */
    public void initEvent() {
        linear_time.setOnClickListener(this);
        linear_station.setOnClickListener(this);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getUnitList();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe_refresh_layout.refreshComplete();
                    }
                }, 1500);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed in every scroll position.
                return true;
            }
        });
        show_search.setOnClickListener(this);
        cancel_search.setOnClickListener(this);
        search_txt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search_list.setVisibility(View.VISIBLE);
                search_strs.clear();
                for (GalleryBean item : glist) {
                    if (item.getDevcie_name().contains(s)) {
                        search_strs.add(item);
                        search_Adapter.setData(search_strs);
                        search_Adapter.notifyDataSetChanged();
                    }
                }
                // This notify also runs when nothing matched, so old rows are cleared from the
                // visible list.
                search_Adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged, so clearing the box leaves the list hidden even though
                // the empty query matched everything.
                String text = search_txt.getText().toString();
                if (text.equals("")) {
                    search_list.setVisibility(View.GONE);
                }
            }
        });
        t_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag = true;
                // Returning false lets the touch continue to the view's normal handling; only flag
                // is changed.
                return false;
            }
        });

        btm_title.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag = true;
                return false;
            }
        });

        mylist.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag = false;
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_search:
                // Turns the title bar clicks back on, since opening search turned them off.
                titleBar.setClickable(true);
                my_search.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(search_txt.getWindowToken(), 0); //强制隐藏键盘
                break;
            case R.id.linear_station:
                // Started with startActivity, not for a result, so onActivityResult is not reached
                // from here. The key is this screen's name, the same one onCreate uses to restore
                // the saved selection.
                Intent intent = new Intent(this, ChooseModeActivity.class);
                if(status == 1) {
                    intent.putExtra("status", 3);
                } else {
                    intent.putExtra("status", 4);
                }
                intent.putExtra("key","TotalPowerLoadActivity");
                startActivity(intent);
                break;
            case R.id.linear_time:
                // scaleWidth and scaleHeight come from the base activity. setDate is called after
                // show() so that the picker opens on the current year, month and day.
                final TimePickDialog timePickDialog = new TimePickDialog(context, R.style.MyDialog, true,scaleWidth,scaleHeight);
                timePickDialog.show();
                timePickDialog.setDate(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day));
                // Locks the screen to portrait while the dialog is open. The dismiss listener
                // below restores sensor rotation after both OK and cancel.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePickDialog.dismiss();
                        timeRealTime.setYear(timePickDialog.getYear());
                        timeRealTime.setMonth(timePickDialog.getMonth());
                        timeRealTime.setDay(timePickDialog.getDay());
                        // A result of 1 means the picked day is after timeNow, so the fields are
                        // left alone and nothing reloads. The dialog is already closed by that
                        // point.
                        int state = timeRealTime.CompareData(timeNow);
                        if (1 == state) {
                            toastMy.toshow("时间不能晚于当前时间");
                            return;
                        }
                        // Builds dateStr from the picker's strings, so the request format depends
                        // on what the picker returns. initDay then recomputes num for the new
                        // month before the reload.
                        dateStr = timePickDialog.getYear() + "-" + timePickDialog.getMonth() + "-" + timePickDialog.getDay();
                        year = timePickDialog.getYear();
                        month = timePickDialog.getMonth();
                        day = timePickDialog.getDay();
                        time.setText(dateStr);
                        title_time.setText(year + "年" + month + "月" + day + "日");
                        initDay();
                        getUnitList();
                    }
                });
                timePickDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dia) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                });
                break;
            case R.id.show_search:
                // Disables title bar clicks while the search panel is open; cancel or a picked
                // result turns them back on.
                titleBar.setClickable(false);
                my_search.setVisibility(View.VISIBLE);
                search_txt.requestFocus();
                InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm1.showSoftInput(search_txt, InputMethodManager.SHOW_FORCED);
                break;
            default:
                break;
        }
    }


    /**
     * Runs after every successful load. It makes a fresh marker, reattaches listeners to both
     * charts, and rebuilds their data from powerBean.
     */
    private void initTopChart() {
        mv = new MyMarkerView(context, R.layout.custom_marker_view);
        addlineClickListener(top_line_chart);
        addlineClickListener(top_line2_chart);
        initLineChart(top_line_chart);
        initLineChart(top_line2_chart);

    }

    /**
     * Turns a tapped point into marker text. The entry's x index picks the label and the hb and sc
     * values, with "-" used for a list that is missing, too short or holds null. For example, x
     * index 5 gives the label "1:15".
     */
    private void addlineClickListener(LineChart chart) {
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                DecimalFormat df = new DecimalFormat("###.0");
                String a = "-", b = "-";
                if (powerBean.getHbList() != null && powerBean.getHbList().size() > e.getXIndex()) {
                    if (powerBean.getHbList().get(e.getXIndex()) != null) {
                        a = powerBean.getHbList().get(e.getXIndex()) + "";
                    }
                }
                if (powerBean.getScList() != null && powerBean.getScList().size() > e.getXIndex()) {
                    if (powerBean.getScList().get(e.getXIndex()) != null) {
                        b = powerBean.getScList().get(e.getXIndex()) + "";
                    }
                }
                String date = xtVals.get(e.getXIndex()) + "\n环保设备:" + a + "kW\n关联的生产设备:" + b + "kW";
                mv.setDate(date);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    private void initLineChart(final LineChart line_chart) {
        // Applies a shared style, axis rules, zoom-reset buttons and the marker side logic, then
        // loads the data. The charts are cleared first, so each call fully replaces what was
        // drawn.
        line_chart.setDescription("");
        line_chart.setNoDataTextDescription("暂无数据..");
        line_chart.setBackgroundColor(getResources().getColor(R.color.transparent));
        line_chart.setGridBackgroundColor(getResources()
                .getColor(R.color.transparent));
        line_chart.setDrawGridBackground(false);
        line_chart.setDrawBorders(true);
        line_chart.getAxisLeft().setLabelCount(4, true);
        line_chart.getAxisRight().setLabelCount(4, true);
        line_chart.setBorderColor(R.color.grayLine);
        // With type 0 the left axis is pinned to 0..1. Otherwise limits come from the data, and
        // labels are cast to int, so 2.7 shows as "2".
        if (type == 0) {
            line_chart.getAxisLeft().setAxisMaxValue(1);
            line_chart.getAxisLeft().setAxisMinValue(0);
        } else {
            line_chart.getAxisLeft().resetAxisMinValue();
            line_chart.getAxisLeft().resetAxisMaxValue();
            line_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, YAxis yAxis) {
                    return String.valueOf((int) value);
                }
            });
        }
        // Each chart gets its own reset button. A pinch zoom makes the button visible at alpha 200
        // out of 255.
        if (line_chart == top_line_chart) {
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
                    // Scrolls back to the first label and resets the zoom so the whole day shows
                    // again. The button then hides until the next scale gesture.
                    line_chart.moveViewToX(0);
                    line_chart.fitScreen();
                    line_fanhui.setVisibility(View.GONE);
                }
            });
        } else {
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
                    line_chart.moveViewToX(0);
                    line_chart.fitScreen();
                    line2_fanhui.setVisibility(View.GONE);
                }
            });
        }

        line_chart.getAxisLeft().setDrawAxisLine(true);
        line_chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        line_chart.getAxisLeft().setAxisLineColor(R.color.grayLine);
        line_chart.getAxisLeft().setGridColor(R.color.grayLine);
        line_chart.getAxisLeft().setDrawGridLines(true);
        // The right axis is turned off; its remaining settings have no visible effect while it is
        // disabled.
        line_chart.getAxisRight().setEnabled(false);
        line_chart.getAxisRight().setDrawAxisLine(true);
        line_chart.getAxisRight().setDrawGridLines(true);
        line_chart.getXAxis().setDrawAxisLine(true);
        line_chart.getXAxis().setDrawGridLines(true);
        line_chart.getXAxis().setGridColor(R.color.grayLine);

        // enable touch gestures
        line_chart.setTouchEnabled(true);

        // enable scaling and dragging
        line_chart.setDragEnabled(true);
        line_chart.setScaleEnabled(true);
        // Only the x direction zooms, so values keep their vertical scale while the time range is
        // stretched.
        line_chart.setScaleYEnabled(false);

        // if false, scaling can be done on x- and y-axis separately
        line_chart.setPinchZoom(false);
        line_chart.getLegend().setEnabled(false);
        // 设置X轴的位置,默认显示在上方
        line_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        ToolsCommonMethod.initChart(line_chart);
        line_chart.clear();
        if (isanim) {
            line_chart.animateXY(500, 500);
        }
        line_chart.setMarkerView(mv);
        // Picks the marker's side from the touch x. For a window width of 1080 the center is 540:
        // x below 510 gives 0, between 510 and 570 gives 1, and above 570 gives 2. Exactly 510 or
        // 570 keeps the previous value. Returning false keeps the chart's own gestures working.
        line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float moveDate = event.getX();
                if (moveDate < windowWidth / 2 - 30) {
                    mv.markerType = 0;
                }
                if (moveDate > windowWidth / 2 - 30 && moveDate < windowWidth / 2 + 30) {
                    mv.markerType = 1;
                }
                if (moveDate > windowWidth / 2 + 30) {
                    mv.markerType = 2;
                }
                return false;
            }
        });
        initTopLineData(line_chart);

    }

    private void initTopLineData(LineChart line_chart) {
        // Clears any fixed left-axis limits so that the axis fits the data loaded next.
        line_chart.resetTracking();
        line_chart.getAxisLeft().resetAxisMaxValue();
        line_chart.getAxisLeft().resetAxisMinValue();

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        // Both calls write into the same dataSets list, production values first and environmental
        // values second, each with its own colour resource.
        CommonMethod.initChartDate2(context, dataSets, powerBean.getScList(), getResources().getColor(R.color.line_sc));
        CommonMethod.initChartDate2(context, dataSets, powerBean.getHbList(), getResources().getColor(R.color.line_hb123));
        xtVals = new ArrayList<>();
        xtVals.clear();
        // Builds 24 × 4 = 96 quarter-hour labels with unpadded hours, from "0:00" to "23:45". The
        // label for hour h and quarter q sits at index h*4+q.
        for (int i = 0; i < 24; i++) {
            String now;
            for (int j = 0; j < 4; j++) {
                switch (j) {
                    case 0:
                        now = i + ":00";
                        break;
                    case 1:
                        now = i + ":15";
                        break;
                    case 2:
                        now = i + ":30";
                        break;
                    case 3:
                        now = i + ":45";
                        break;
                    default:
                        now = i + ":00";
                        break;
                }
                xtVals.add(now);
            }
        }

        // add data
        line_chart.setData(new LineData(xtVals, dataSets));
        line_chart.invalidate();
    }

    private void initTitle() {
        glys_title.setVisibility(View.GONE);
        other_title.setVisibility(View.GONE);
    }

    /**
     * Hides both bottom title groups, then shows the power-factor group with its heading and
     * switches between the list and the no-data view.
     */
    private void initBtm() {
        initTitle();
        Log.e("jia", "type=" + type);
        zong.setVisibility(View.VISIBLE);
        btm_title.setText("日功率因数区段累计时间");
        glys_title.setVisibility(View.VISIBLE);
        getGLYSData();
    }


    private void getGLYSData() {
        // A null or empty elist shows noDataView in place of the list; otherwise the list is
        // shown.
        if (elist == null || elist.size() == 0) {
            mylist.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            mylist.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }

    }

    private void getOhterData() {
        // Notifies the adapter first so the rows are current before the visibility is chosen.
        mAdapter.notifyDataSetChanged();
        if (elist == null || elist.size() == 0) {
            mylist.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            mylist.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
    }

    public void showChoosePop() {
        // Only locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 11 is handled: it stores the returned id and name and shows the name.
        // Any other result is ignored.
        if (resultCode == 11) {
            stationId = data.getStringExtra("id");
            stationName = data.getStringExtra("name");
            station.setText(stationName);
        }
    }

    /**
     * Binds ENPower rows into the item layout's power-factor part and always hides the other part.
     * setData only swaps the list reference, so callers must notify afterwards.
     */
    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {
        List<ENPower> mListData;

        public ListAdapter(List<ENPower> ListData) {
            mListData = ListData;
        }

        public void setData(List<ENPower> ListData) {
            mListData = ListData;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.elect_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            ENPower glys = mListData.get(position);
            holder.glys_layout.setVisibility(View.VISIBLE);
            holder.other_layout.setVisibility(View.GONE);
            holder.glys_title.setText(glys.getName());
            holder.glys_info.setText(glys.getTime());
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so binding never runs before data exists.
            return mListData == null ? 0 : mListData.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout glys_layout, other_layout;
            TextView glys_title, glys_info, other_title, other_a, other_b, other_c;

            public MyViewHolder(View itemView) {
                super(itemView);
                glys_layout = V.f(itemView, R.id.glys_layout);
                other_layout = V.f(itemView, R.id.other_layout);
                glys_title = V.f(itemView, R.id.glys_title);
                glys_info = V.f(itemView, R.id.glys_info);
                other_title = V.f(itemView, R.id.other_title);
                other_a = V.f(itemView, R.id.other_a);
                other_b = V.f(itemView, R.id.other_b);
                other_c = V.f(itemView, R.id.other_c);
            }
        }
    }

    /**
     * Fills the eight table cells in order: hb max and its time, hb min and its time, then the
     * same four for sc. powerBean must be non-null.
     */
    public void initTableData() {
        t_1.setText(powerBean.getHbMax());
        t_2.setText(powerBean.getHbMaxDt());
        t_3.setText(powerBean.getHbMin());
        t_4.setText(powerBean.getHbMinDt());
        t_5.setText(powerBean.getScMax());
        t_6.setText(powerBean.getScMaxDt());
        t_7.setText(powerBean.getScMin());
        t_8.setText(powerBean.getScMinDt());
    }

    /**
     * Requests the day's load. With status 1 it sends getPowerInfo with the place id, industry id
     * and 22101. Otherwise it sends getCompPowerInfo with the id, its type and 22201. Both send dt
     * from dateStr, and the map is built when the query runs, so it reflects the current
     * selection.
     */
    private void getUnitList() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation");
                if(status == 1) {
                    map.put("action", "getPowerInfo");
                } else {
                    map.put("action", "getCompPowerInfo");
                    map.put("idType", oneBean.getType()+"");
                }
                if(status == 1) {
                    map.put("oid", chooseBean.getPlace().getId());
                    map.put("industryId", chooseBean.getWork().getId());
                    map.put("fuctionId", "22101");
                } else {
                    map.put("id", oneBean.getId());
                    map.put("fuctionId", "22201");
                }
                map.put("dt", dateStr);
                return map;
            }
        }).setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String response, boolean isSave) {
                        Log.e("jia","getMeterPowerDtl="+response);
                        // Ends any pull-to-refresh as soon as a response arrives, whatever its
                        // content.
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Converting with toString means both a numeric 1 and the string "1"
                            // count as success. A missing key throws, and the catch below handles
                            // it.
                            String state = jsonObject.get("state").toString();
                            if (state.equals("1")) {
                                JSONObject json = jsonObject.getJSONObject("result");
                                powerBean = gson.fromJson(json.toString(), TotalPowerBean.class);
                                // For the single-selection path, a blank chosen name is replaced
                                // by the name the server returns.
                                if(status != 1) {
                                    if(oneBean.getName().length() == 0) {
                                        station.setText(powerBean.getName());
                                    }
                                }
                                // Charts are built before the table, and both read the powerBean
                                // that was just parsed.
                                initTopChart();
                                initTableData();
                            } else {
                                if (swipe_refresh_layout.isRefreshing()) {
                                    swipe_refresh_layout.refreshComplete();
                                }
                                // A state other than "1" leaves the previous charts and table as
                                // they were.
                                noDataView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (swipe_refresh_layout.isRefreshing()) {
                                swipe_refresh_layout.refreshComplete();
                            }
                            noDataView.setVisibility(View.GONE);
                        }
                    }
                })
                .setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                    }
                })
                .toQuery();
    }

    /**
     * Requests one meter's power detail by did and date. On success it stores the returned did so
     * later requests target the same meter, rebuilds the chart, fills elist for the bottom list
     * and marks the matching meter as chosen.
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
        }).setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String response, boolean isSave) {
                        Log.e("jia","getMeterPowerDtl="+response);
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String state = jsonObject.get("state").toString();
                            if (state.equals("1")) {
                                JSONObject json = jsonObject.getJSONObject("result");
                                // The server's did replaces the local one, so an empty did on the
                                // first request is resolved by the response.
                                did = json.getString("did");
                                glysListNoSumBean = gson.fromJson(json.toString(), ENBean.class);
                                initTopChart();
                                elist = glysListNoSumBean.getPowerList();
                                initBtm();

                                if (glysListNoSumBean.getMeterList() != null && glysListNoSumBean.getMeterList().size() > 0) {
                                    clockList = glysListNoSumBean.getMeterList();
                                    if (clockList != null) {
                                        for (int i = 0; i < clockList.size(); i++) {
                                            // Only the first meter whose did matches is labelled
                                            // and marked; the loop stops there.
                                            if (clockList.get(i).getDid().equals(did)) {
                                                station.setText(clockList.get(i).getName());
                                                clockList.get(i).setIsChoose(true);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (swipe_refresh_layout.isRefreshing()) {
                                    swipe_refresh_layout.refreshComplete();
                                }
                                // A state other than "1" keeps the old list and chart; only the
                                // no-data view is hidden.
                                noDataView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (swipe_refresh_layout.isRefreshing()) {
                                swipe_refresh_layout.refreshComplete();
                            }
                            noDataView.setVisibility(View.GONE);
                        }
                    }
                })
                .setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                    }
                })
                .toQuery();
    }
}
