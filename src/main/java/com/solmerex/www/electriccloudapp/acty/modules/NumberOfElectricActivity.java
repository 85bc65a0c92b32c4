/*
 * Shows electricity data for one device or station on two kinds of chart: a twelve-month bar chart
 * comparing this year with last year, and a daily chart for one month that combines energy bars
 * with maximum, average and minimum power lines. getTopDate and getBtmDate send the request
 * parameters built from the shared fields year, month, isnow, chooseIndex and oneBean. Their
 * callbacks parse the JSON into topBean or btmBean and then rebuild both the portrait and the
 * landscape copy of the matching chart. Tapping a month bar sets month and isnow, which reloads
 * only the daily chart. The date pickers, the search list, pull-to-refresh and station events
 * change the same fields and reload both charts. status, read from the launching intent, picks the
 * mode: 1 takes ids from powerList by chooseIndex, and 2 takes the id of oneBean.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.adapter.ViewHolder;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.BtmBean;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.CleanDay;
import com.solmerex.www.electriccloudapp.entity.GalleryBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.entity.TopBean;
import com.solmerex.www.electriccloudapp.util.ChooseMode;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.ClearEditText;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses several members it does not declare, inherited from BaseActivity: context, gson,
 * windowWidth, scaleWidth, scaleHeight and the onClick dispatch. Views registered with
 * setOnClickListener(this) all arrive in the onClick switch below.
 */
public class NumberOfElectricActivity extends BaseActivity {

    private FrameLayout             t_layout;
    private ImageView               btn_timepick;       //时间选择器
    private BarChart                top_bar_chart;
    private BarChart                top_bar2_chart;
    private CombinedChart           btm_comb_chart;
    private CombinedChart           btm_comb2_chart;
    private LinearLayout            small_chart;
    private LinearLayout            big_chart;
    private PtrFrameLayout          swipe_refresh_layout;
    private TextView                time,time1;
    private LinearLayout            my_search,top2_title,btm2_title;
    private ImageView               show_search;            //弹出搜索框
    private TextView                cancel_search;          //取消弹出搜索框
    private ClearEditText           search_txt;             //搜索框
    private ListView                search_list;            //搜索集合
    private TextView                gallery_name;           //当前相冊名称
    private Button                  line_fanhui;            //返回按钮
    private Button                  line_btm_fanhui;        //折线图返回
    private Button                  line_big_fanhui;        //横屏柱状图返回
    private VerticalTextView        vt_txt,vt2_txt;         //柱状图上的提示文字
    private TextView                now_title,last_title;           //今年/去年标题
    private TextView                table_name;             //表名
    private LinearLayout            linear_time;
    private LinearLayout            linear_choose_1,linear_choose_2,linear_station,linear_time1;
    private View                    line_blue;
    private TextView                station;                //站名




    private CommonAdapter<GalleryBean> search_Adapter;
    private List<CleanDay> powerList;

    /**
     * Static, so one value is shared by every instance of this screen. It is passed as is to
     * getClassName in onResume and to saveOrUpdateClassName in onPause.
     */
    public static String item = "";

    /**
     * Together with month this forms the "yyyy-MM" value sent as dt. It must stay a numeric
     * string, because it goes through Integer.valueOf for the last-year titles and for the
     * previous-year request.
     */
    private String year ;
    /**
     * Always two digits once the code has set it. initData takes it from a "yyyy-MM" format, and
     * the bar listener pads single-digit months with a leading zero.
     */
    private String month = "01";
    private String day = "01";
    private int num = 0;
    Calendar c;
    /**
     * true shows the landscape bar chart and its title, and false shows the landscape combined
     * chart and its title. Both initTopChart and initBtmChart apply the same choice.
     */
    private boolean type = true;
    ArrayList<String> xtVals;
    /**
     * mv2 is the marker for the two bar charts and mv the marker for the two combined charts. Each
     * is created again on every chart rebuild, before the chart setup that attaches it.
     */
    private MyMarkerView mv2,mv;

    private List<GalleryBean> glist = new ArrayList<>();
    private List<GalleryBean> search_strs = new ArrayList<>();
    /**
     * Each bean starts as a fresh instance, and a response whose state is not "1" leaves the
     * previous bean in place. The chart is still redrawn from that previous bean.
     */
    private TopBean topBean = new TopBean();
    private BtmBean btmBean = new BtmBean();
    /**
     * Updated from the flag that each success callback receives. When it is true, the next rebuild
     * plays the 500 ms XY animation.
     */
    private boolean isanim = true;
    /**
     * Index into powerList, and also into glist, because initGallery builds glist from powerList
     * in the same order.
     */
    private int chooseIndex = 0; //当前查看的相册序号
    private int status = 1;   //1 非总站总电量 2 总站总电量
    private String  dateStr = "";
    private TimeData timeRealTime;
    /**
     * Selects the year used by the daily request. true sends year, and false sends year minus one.
     * It is set by which bar set was tapped in the monthly chart.
     */
    private boolean isnow = true; //当前呈现的是今年月份的数据
    private ChooseBean oneBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_of_electric);
        CommonTitleBar title_bar = V.f(this,R.id.title_bar);
        title_bar.setTitleText("电量详情");

        try {
            // The extras are read inside try. If a read throws, the fields after it keep their
            // defaults, with status staying 1. This happens before initAll so that view and data
            // setup see the intended mode, list and index.
            chooseIndex = getIntent().getExtras().getInt("index");
            powerList = (List<CleanDay>) getIntent().getSerializableExtra("list");
            status = getIntent().getExtras().getInt("status", 1);
            if (status == 2){
                title_bar.setTitleText("企业总用电量");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Loaded before the first requests because station mode puts this bean's id into both
        // queries. station is only bound during initView, so its text is set after initAll.
        oneBean = ChooseMode.getDefaultOffice(this);
        initAll();
        if (oneBean != null){
            station.setText(oneBean.getName());
        }
        // Registered here and unregistered in onDestroy. ChooseBean events are delivered only
        // during that window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can update the station label directly. A non-null bean
     * replaces oneBean and reloads both charts for the new station with the current year, month
     * and isnow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseBean chooseBean) {
        if (chooseBean != null){
            oneBean = chooseBean;
            station.setText(oneBean.getName());
            getTopDate();
            getBtmDate();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        getClassName("NumberOfElectricActivity",item);
    }

    @Override
    public void onPause() {
        super.onPause();
        saveOrUpdateClassName("NumberOfElectricActivity", item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android invokes this only when the activity handles orientation changes itself;
        // otherwise the activity is recreated instead. Landscape shows the big_chart container,
        // and portrait shows the small_chart container.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            Log.e("jia","横屏");
            small_chart.setVisibility(View.GONE);
            big_chart.setVisibility(View.VISIBLE);
        }else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            Log.e("jia","竖屏");
            small_chart.setVisibility(View.VISIBLE);
            big_chart.setVisibility(View.GONE);
        }

    }



    @Override
    public void initView() {
        t_layout =  V.f(this, R.id.t_layout);
        btn_timepick =  V.f(this, R.id.btn_timepick);
        top_bar_chart = V.f(this,R.id.top_bar_chart);
        btm_comb_chart = V.f(this,R.id.btm_comb_chart);
        top2_title = V.f(this,R.id.top2_title);
        btm2_title = V.f(this,R.id.btm2_title);
        top_bar2_chart = V.f(this,R.id.top_bar2_chart);
        btm_comb2_chart = V.f(this,R.id.btm_comb2_chart);
        small_chart = V.f(this,R.id.small_chart);
        big_chart = V.f(this,R.id.big_chart);
        swipe_refresh_layout = V.f(this,R.id.swipe_refresh_layout);
        // Stops the pull-to-refresh container from taking horizontal drags, so panning a zoomed
        // chart sideways does not start a refresh.
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        time = V.f(this,R.id.time);
        my_search = V.f(this,R.id.my_search);
        show_search = V.f(this,R.id.show_search);
        cancel_search = V.f(this,R.id.cancel_search);
        search_txt = V.f(this,R.id.search_txt);
        search_list = V.f(this, R.id.search_list);
        gallery_name = V.f(this,R.id.gallery_name);
        line_fanhui = V.f(this,R.id.line_fanhui);
        line_btm_fanhui = V.f(this,R.id.line_btm_fanhui);
        line_big_fanhui = V.f(this,R.id.line_big_fanhui);
        vt_txt = V.f(this,R.id.vt_txt);
        vt2_txt = V.f(this,R.id.vt2_txt);
        now_title = V.f(this,R.id.now_title);
        last_title = V.f(this,R.id.last_title);
        table_name = V.f(this,R.id.table_name);
        linear_time = V.f(this,R.id.linear_time);
        line_blue = V.f(this,R.id.line_blue);
        linear_choose_1 = V.f(this,R.id.linear_choose_1);
        linear_choose_2 = V.f(this,R.id.linear_choose_2);
        linear_station = V.f(this,R.id.linear_station);
        linear_time1 = V.f(this,R.id.linear_time1);
        time1 = V.f(this,R.id.time1);
        station = V.f(this,R.id.station);
        // status 1 hides the linear_choose_2 group. Any other value hides the linear_choose_1
        // group and the blue line. This reads status, so it depends on onCreate having parsed the
        // extras first.
        if (status == 1){
            linear_choose_2.setVisibility(View.GONE);
        }else {
            linear_choose_1.setVisibility(View.GONE);
            line_blue.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {
        // Kept as a field because initDay reuses this Calendar to count the days of the selected
        // month.
        c = Calendar.getInstance();

        year = String.valueOf(c.get(Calendar.YEAR)); //获取当前年份

        now_title.setText("今年("+year+"年)");
        // The previous year is computed arithmetically from the year string, not read from a
        // second Calendar.
        last_title.setText("去年("+(Integer.valueOf(year)-1)+"年)");

        //选择器类型数据
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        timeRealTime = new TimeData();
        timeRealTime.setYear(nowYear + "");
        // Seeds the picker state with the current year and month. The month goes through
        // CommonMethod.addZero before it is stored.
        timeRealTime.setMonth(CommonMethod.addZero(nowMonth + ""));

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        dateStr = formatter.format(new Date(System.currentTimeMillis()));
        // dateStr is the text of time1. It is later replaced by the year and month picked in the
        // linear_time1 dialog.
        time1.setText(dateStr);

        initGallery();
        // The search result row shows the device name. A tap clears the query, closes the overlay
        // and hides the keyboard. It then scans glist for an entry with the same device id. Each
        // match updates the labels, sets chooseIndex to that position and fires both requests.
        // With duplicate ids, every match fires requests and the last match's index is kept.
        search_Adapter = new CommonAdapter<GalleryBean>(context,search_strs,R.layout.search_item) {
            @Override
            public void convert(ViewHolder holder, final GalleryBean galleryBean) {
                holder.setText(R.id.title,galleryBean.getDevcie_name());
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        search_txt.setText("");
                        my_search.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // 隐藏软键盘
                        imm.hideSoftInputFromWindow(search_txt.getWindowToken(), 0);

                        //相册跳转
                        for (int i = 0; i < glist.size(); i++) {
                            if(galleryBean.getDevcie_id().equals(glist.get(i).getDevcie_id())){
                                gallery_name.setText(galleryBean.getDevcie_name());
                                table_name.setText(galleryBean.getDevcie_name()+"•年电量");
                                chooseIndex = i;
                                getTopDate();
                                getBtmDate();
                            }
                        }
                    }
                });
            }
        };
        search_list.setAdapter(search_Adapter);
        initDay();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        String date = format.format(new Date(System.currentTimeMillis()));
        time.setText(date);
        // The split of the "yyyy-MM" string gives the year and the month as separate strings. The
        // try only guards the array access; on failure the earlier values stay.
        try {
            String[] dates = date.split("-");
            year = dates[0];
            month = dates[1];
        }catch (Exception e){
            e.printStackTrace();
        }

        // First load: both charts are requested for the current year and month, with isnow still
        // true.
        getTopDate();
        getBtmDate();
    }


    /**
     * Fills glist only in status 1, one GalleryBean per powerList entry in list order. The entry
     * at chooseIndex also sets the name and table labels. In status 2 glist stays empty, so the
     * search finds nothing. status 1 needs powerList to be non-null.
     */
    private void initGallery() {
        glist.clear();
        if (status == 1){
            for (int i = 0; i < powerList.size(); i++) {
                CleanDay cleanDay = powerList.get(i);
                GalleryBean bean = new GalleryBean(cleanDay.getId(), cleanDay.getName(), "");
                glist.add(bean);
                if (chooseIndex == i){
                    gallery_name.setText(cleanDay.getName());
                    table_name.setText(cleanDay.getName()+"•年电量");
                }
            }
        }
    }
    /**初始化DAY**/
    private void initDay() {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
            Date date = format.parse(year + month);
            c.setTime(date);
            num = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {

        linear_time1.setOnClickListener(this);

        linear_station.setOnClickListener(this);

        linear_time.setOnClickListener(this);
        // Refresh is always allowed. Both requests are fired, and the refresh indicator is closed
        // after a fixed 1500 ms, whether or not the responses have arrived.
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getTopDate();
                getBtmDate();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe_refresh_layout.refreshComplete();
                    }
                }, 1500);
            }
        });


        gallery_name.setOnClickListener(this);
        show_search.setOnClickListener(this);
        cancel_search.setOnClickListener(this);
        /**编辑事件**/
        search_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                search_list.setVisibility(View.VISIBLE);
                search_strs.clear();
                for (GalleryBean key : glist) {
                    if(key.getDevcie_name().contains(s)){
                        search_strs.add(key);
                        search_Adapter.setData(search_strs);
                        search_Adapter.notifyDataSetChanged();
                    }
                }
                search_Adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the result list only when the field is empty. Non-empty queries keep it
                // visible.
                if(search_txt.getText().toString().equals("")){
                    search_list.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // OK copies the picked year and month into the shared fields, recounts the days and
            // reloads both charts. The titles are updated after the requests are started.
            // Integer.valueOf needs year and month to be numeric before the dialog opens.
            case R.id.linear_time:           //按年份
                final TimePickDialog dialog = new TimePickDialog(context, R.style.MyDialog,false,scaleWidth,scaleHeight);
                dialog.show();

                dialog.setDate(Integer.valueOf(year),Integer.valueOf(month),1);

                dialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String date = dialog.getYear()+"-"+dialog.getMonth();
                        time.setText(date);
                        year = dialog.getYear();
                        month = dialog.getMonth();
                        initDay();

                        getTopDate();
                        getBtmDate();

                        now_title.setText("今年("+year+"年)");
                        last_title.setText("去年("+(Integer.valueOf(year)-1)+"年)");

                        dialog.dismiss();
                    }
                });
                break;
            // Portrait is forced while this picker is open. The dismiss listener restores sensor
            // orientation, and it runs on both OK and cancel because OK also calls dismiss. Here
            // OK also stores the day and fills timeRealTime, but reloads only when oneBean is
            // non-null.
            case R.id.linear_time1:           //按年、月、日
                final TimePickDialog dialog1 = new TimePickDialog(context, R.style.MyDialog,false,scaleWidth,scaleHeight);
                dialog1.show();
                dialog1.setDate(Integer.valueOf(year),Integer.valueOf(month),1);

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
                dialog1.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dateStr = dialog1.getYear()+"-"+dialog1.getMonth();
                        year = dialog1.getYear();
                        month = dialog1.getMonth();
                        day = dialog1.getDay();
                        dialog1.dismiss();
                        timeRealTime.setYear(dialog1.getYear());
                        timeRealTime.setMonth(dialog1.getMonth());
                        timeRealTime.setDay(dialog1.getDay());
                        time1.setText(dateStr);
                        initDay();

                        //获取数据
                        if (oneBean != null) {
                            getTopDate();
                            getBtmDate();
                        }
                    }
                });
                dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);//默认
                    }
                });
                break;
            // The name label and the search icon both open the search overlay, focus the field and
            // force the soft keyboard up.
            case R.id.gallery_name:
            case R.id.show_search:
                my_search.setVisibility(View.VISIBLE);
                search_txt.requestFocus();
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.showSoftInput(search_txt,InputMethodManager.SHOW_FORCED);
                break;
            case R.id.cancel_search:
                my_search.setVisibility(View.GONE);
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(search_txt.getWindowToken(), 0);
                break;

            // Starts ChooseModeActivity with status 5. This screen itself changes station only
            // when a ChooseBean event arrives in onEventSelectHandler.
            case R.id.linear_station:
                Intent intent = new Intent(this, ChooseModeActivity.class);
                intent.putExtra("status", 5);
                startActivity(intent);
                break;
        }

    }

    //初始化总用电量图
    private void initTopChart() {

        if (type) {
            top2_title.setVisibility(View.VISIBLE);
            btm2_title.setVisibility(View.GONE);
            top_bar2_chart.setVisibility(View.VISIBLE);
            btm_comb2_chart.setVisibility(View.GONE);
        } else {
            top2_title.setVisibility(View.GONE);
            btm2_title.setVisibility(View.VISIBLE);
            top_bar2_chart.setVisibility(View.GONE);
            btm_comb2_chart.setVisibility(View.VISIBLE);
        }

        mv2 = new MyMarkerView(context, R.layout.custom_marker_view);

        addBarClickListener(top_bar_chart);
        addBarClickListener(top_bar2_chart);

        initBarChart(top_bar_chart);
        initBarChart(top_bar2_chart);
    }

    //初始化月统计图
    private void initBtmChart() {

        if (type) {
            top2_title.setVisibility(View.VISIBLE);
            btm2_title.setVisibility(View.GONE);
            top_bar2_chart.setVisibility(View.VISIBLE);
            btm_comb2_chart.setVisibility(View.GONE);
        } else {
            top2_title.setVisibility(View.GONE);
            btm2_title.setVisibility(View.VISIBLE);
            top_bar2_chart.setVisibility(View.GONE);
            btm_comb2_chart.setVisibility(View.VISIBLE);
        }

        mv = new MyMarkerView(context, R.layout.custom_marker_view);

        addlineClickListener(btm_comb_chart);
        addlineClickListener(btm_comb2_chart);

        initCombChart(btm_comb_chart);
        initCombChart(btm_comb2_chart);
    }

    //设置用电量监听
    private void addlineClickListener(final CombinedChart chart){
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                DecimalFormat df = new DecimalFormat("###.0");

                String maxPower = (btmBean.getDataListMax() != null && btmBean.getDataListMax().size() > e.getXIndex() && btmBean.getDataListMax().get(e.getXIndex()) != null) ? btmBean.getDataListMax().get(e.getXIndex()) + "kW" : "-kW";
                String avgPower = (btmBean.getDataListAvg() != null && btmBean.getDataListAvg().size() > e.getXIndex() && btmBean.getDataListAvg().get(e.getXIndex()) != null) ? btmBean.getDataListAvg().get(e.getXIndex()) + "kW" : "-kW";
                String minPower = (btmBean.getDataListMin() != null && btmBean.getDataListMin().size() > e.getXIndex() && btmBean.getDataListMin().get(e.getXIndex()) != null) ? btmBean.getDataListMin().get(e.getXIndex()) + "kW" : "-kW";
                String elec = (btmBean.getDataListSum() != null && btmBean.getDataListSum().size() > e.getXIndex() && btmBean.getDataListSum().get(e.getXIndex()) != null) ? btmBean.getDataListSum().get(e.getXIndex()) + "kWh" : "-kWh";
                String text = (e.getXIndex()+1)+"日\n"+"最大功率:"+maxPower+"\n"+"平均功率:"+avgPower+"\n"+"最小功率:"+minPower+"\n"+"电量:"+elec;
                mv.setDate(text);
                mv.refreshContent(e, h);

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    //设置总用电量监听
    private void addBarClickListener(final BarChart chart) {
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {


            @Override
            public void onValueSelected(Entry e, final int dataSetIndex, Highlight h) {
                String nowText = (topBean.getDataListNow() != null && topBean.getDataListNow().size() > e.getXIndex() && topBean.getDataListNow().get(e.getXIndex()) != null) ? topBean.getDataListNow().get(e.getXIndex()) + "kWh" : "-kWh";
                String lastText = (topBean.getDataListLast() != null && topBean.getDataListLast().size() > e.getXIndex() && topBean.getDataListLast().get(e.getXIndex()) != null) ? topBean.getDataListLast().get(e.getXIndex()) + "kWh" : "-kWh";
                String text = (e.getXIndex()+1)+"月\n"+"今年:"+nowText+"\n"+"去年:"+lastText;
                mv2.setDate(text);
                mv2.refreshContent(e, h);
                // xIndex is zero-based, so it is shifted by one and zero-padded. For example,
                // xIndex 2 gives "03", and xIndex 10 gives "11".
                if ((e.getXIndex()+1)<10){
                    month  = "0" + (e.getXIndex()+1);
                }else {
                    month = (e.getXIndex()+1) + "";
                }

                //判断是本期还是同期
                if (dataSetIndex == 1){
                    isnow = true;
                }else if (dataSetIndex == 0){
                    isnow = false;
                }

                // The month label follows the tapped bar even though the monthly chart itself is
                // not reloaded.
                time.setText(year + "-" + month);

                initDay();  //获取本月份的天数
                getBtmDate();
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    //初始化图
    private void initBarChart(BarChart barChart) {
        barChart.setDescription("");
        barChart.setPinchZoom(false);
        barChart.setNoDataTextDescription("暂无数据..");
        barChart.setDrawBarShadow(false);

        barChart.getAxisLeft().enableGridDashedLine(10f,10f,0f);
        barChart.getAxisRight().enableGridDashedLine(10f,10f,0f);
        barChart.getXAxis().enableGridDashedLine(10f,10f,0f);
        barChart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(true);

        barChart.getXAxis().setAxisLineColor(getResources().getColor(R.color.pointpower5));
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barChart.getXAxis().setDrawGridLines(false);

        com.github.mikephil.charting.components.YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.pointpower5));
        leftAxis.setPosition(com.github.mikephil.charting.components.YAxis.YAxisLabelPosition.INSIDE_CHART);
        com.github.mikephil.charting.components.YAxis rightAxis = barChart.getAxisRight();
        barChart.getLegend().setEnabled(false);//隐藏说明

        barChart.getAxisRight().setEnabled(false);   //隐藏右边坐标轴
        barChart.setScaleYEnabled(false);   //不可y轴缩放

        barChart.setMarkerView(mv2);

        // Picks the marker placement from where the touch lands relative to the window centre,
        // with a 60 px middle band. For windowWidth 1080, x below 510 gives 0, x between 510 and
        // 570 gives 1, and x above 570 gives 2. Exactly 510 or 570 matches no branch and keeps the
        // previous type. Returning false lets the chart still handle the touch.
        barChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x_index = event.getX();
                if(x_index < (windowWidth / 2 - 30)) {
                    mv2.markerType = 0;
                }
                if(x_index > (windowWidth / 2 - 30) && x_index < (windowWidth / 2 + 30)) {
                    mv2.markerType = 1;
                }
                if(x_index > (windowWidth / 2 + 30)) {
                    mv2.markerType = 2;
                }
                return false;
            }
        });

        // Clears the old data before the listeners and the new data are applied. initBarData then
        // sets fresh data at the end.
        barChart.clear();

        // Each orientation has its own reset button. Any pinch zoom shows the button at alpha 200
        // of 255. Clicking it scrolls back to x 0, undoes the zoom with fitScreen and hides the
        // button again.
        if (barChart == top_bar_chart){
            barChart.setOnChartGestureListener(new OnChartGestureListener() {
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
                    top_bar_chart.moveViewToX(0);
                    top_bar_chart.fitScreen();
                    line_fanhui.setVisibility(View.GONE);
                }
            });
        }else{
            barChart.setOnChartGestureListener(new OnChartGestureListener() {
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
                    line_big_fanhui.setVisibility(View.VISIBLE);
                    line_big_fanhui.getBackground().setAlpha(200);
                }

                @Override
                public void onChartTranslate(MotionEvent me, float dX, float dY) {

                }
            });

            line_big_fanhui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    top_bar2_chart.moveViewToX(0);
                    top_bar2_chart.fitScreen();
                    line_big_fanhui.setVisibility(View.GONE);
                }
            });
        }

        CommonMethod.initChart(barChart);
        // isanim comes from the last success callback, so a rebuild can happen without animation.
        if (isanim)
            barChart.animateXY(500,500);
        initBarData(barChart);
    }

    //数据显示
    private void initBarData(BarChart barChart) {
        barChart.resetTracking();
        ArrayList<String> xAxis = new ArrayList<String>();
        for (int i = 0; i < 12; i++)
            xAxis.add(""+(i+1));

        if (topBean.getDataListNow().size() == 0 && topBean.getDataListLast().size() == 0) {
            barChart.getAxisLeft().setAxisMaxValue(3);
            barChart.getAxisLeft().setAxisMinValue(0);
        }else {
            barChart.getAxisLeft().resetAxisMaxValue();
            barChart.getAxisLeft().resetAxisMinValue();
        }

        ArrayList<BarEntry> entries_now = new ArrayList<BarEntry>();
        ArrayList<BarEntry> entries_last = new ArrayList<BarEntry>();
        //用电量 y
        for (int i = 0; i < topBean.getDataListNow().size(); i++) {
            if (topBean.getDataListNow() != null && topBean.getDataListNow().size() > i && topBean.getDataListNow().get(i) != null &&
                    !topBean.getDataListNow().get(i).equals("-")){
                float val = Float.valueOf(topBean.getDataListNow().get(i));
                BarEntry entry = new BarEntry(val,i);
                entries_now.add(entry);
            }
        }

        for (int i = 0; i < topBean.getDataListLast().size(); i++) {
            if (topBean.getDataListLast() != null && topBean.getDataListLast().size() > i && topBean.getDataListLast().get(i) != null &&
                    !topBean.getDataListLast().get(i).equals("-")){
                float val = Float.valueOf(topBean.getDataListLast().get(i));
                BarEntry entry = new BarEntry(val,i);
                entries_last.add(entry);
            }
        }

        BarDataSet set_lastyear = new BarDataSet(entries_now,"上月电量");
        set_lastyear.setDrawValues(false);
        set_lastyear.setColor(getResources().getColor(R.color.pointpower1));
        BarDataSet set_now = new BarDataSet(entries_last,"本月电量");
        set_now.setDrawValues(false);
        set_now.setColor(getResources().getColor(R.color.pointpower5));

        // The add order fixes the dataSetIndex values read by the bar tap listener: entries_last
        // is at 0 and entries_now is at 1. setBarSpacePercent(0) and setGroupSpace(60) draw each
        // month as two adjacent bars with a gap before the next month.
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();

        set_lastyear.setBarSpacePercent(0);
        set_now.setBarSpacePercent(0);
        dataSets.add(set_now);
        dataSets.add(set_lastyear);

        BarData barData = new BarData(xAxis,dataSets);
        barData.setGroupSpace(60);
        barChart.setData(barData);

        barChart.invalidate();//刷新数据
    }

    //初始化月统计图表
    private void initCombChart(CombinedChart chart) {
        chart.setDescription("");
        chart.setDescription("");
        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);
        chart.setNoDataTextDescription("暂无数据..");
        chart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(true);

        chart.getAxisLeft().enableGridDashedLine(10f,10f,0f);
        chart.getAxisRight().enableGridDashedLine(10f,10f,0f);
        chart.getXAxis().enableGridDashedLine(10f,10f,0f);

        chart.getXAxis().setAxisLineColor(getResources().getColor(R.color.pointpower5));
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawGridLines(false);

        chart.setMarkerView(mv);

        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x_index = event.getX();
                if(x_index < (windowWidth / 2 - 30)) {
                    mv.markerType = 0;
                }
                if(x_index > (windowWidth / 2 - 30) && x_index < (windowWidth / 2 + 30)) {
                    mv.markerType = 1;
                }
                if(x_index > (windowWidth / 2 + 30)) {
                    mv.markerType = 2;
                }
                return false;
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.pointpower5));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setSpaceTop(15f);
        chart.getLegend().setEnabled(false);

        chart.getAxisRight().setEnabled(false);// 隐藏右边坐标轴
        chart.setScaleYEnabled(false);  //设置不可y轴缩放

        chart.clear();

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
                line_btm_fanhui.setVisibility(View.VISIBLE);
                line_btm_fanhui.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });

        // Reassigned on every initCombChart call, for the portrait and the landscape chart alike.
        // The click always resets the viewport of btm_comb_chart and hides the button.
        line_btm_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btm_comb_chart.moveViewToX(0);
                btm_comb_chart.fitScreen();
                line_btm_fanhui.setVisibility(View.GONE);
            }
        });

        CommonMethod.initChart(chart);
        if (isanim)
            chart.animateXY(500,500);
        initCombData(chart);
    }

    //月统计
    private void initCombData(CombinedChart chart) {
        chart.resetTracking();

        List<String> xVals = new ArrayList<String>();	 //X 轴坐标对应的
        for (int i = 0; i < 31; i++) {
            xVals.add((i+1)+"");
        }
        if (btmBean.getDataListSum().size() == 0 && btmBean.getDataListMax().size() == 0 && btmBean.getDataListMax().size() == 0 && btmBean.getDataListMin().size() == 0) {
            chart.getAxisLeft().setAxisMaxValue(3);
            chart.getAxisLeft().setAxisMinValue(0);
            chart.getAxisRight().setAxisMaxValue(3);
            chart.getAxisRight().setAxisMinValue(0);
        }else {
            chart.getAxisLeft().resetAxisMaxValue();
            chart.getAxisLeft().resetAxisMinValue();

            chart.getAxisRight().resetAxisMaxValue();
            chart.getAxisRight().resetAxisMinValue();
        }

        // A single CombinedData holds both the bar layer and the line layer over the same 31
        // labels. Both layers must be set before chart.setData.
        CombinedData data = new CombinedData(xVals);

        //柱形图的每天的用电量
        BarData barData = new BarData();
        ArrayList<BarEntry> entries_power = new ArrayList<BarEntry>();
        int count = btmBean.getDataListSum().size() > 31 ? 31 : btmBean.getDataListSum().size() ;

        for (int i = 0; i < count; i++) {
            if (btmBean.getDataListSum() != null && btmBean.getDataListSum().size() > i && btmBean.getDataListSum().get(i) != null &&
                    !btmBean.getDataListSum().get(i).equals("-")){
                float val = Float.valueOf(btmBean.getDataListSum().get(i));
                BarEntry entry = new BarEntry(val,i);
                entries_power.add(entry);
            }
        }

        BarDataSet set_power = new BarDataSet(entries_power, "");
        set_power.setColor(getResources().getColor(R.color.pointpower5));
        set_power.setDrawValues(false);
        barData.addDataSet(set_power);
        data.setData(barData);

        //点集合

        LineData lineData = new LineData();
        CommonMethod.initChartDate(context,lineData,btmBean.getDataListMax(),R.color.pointpower2);      //最大功率
        CommonMethod.initChartDate(context,lineData,btmBean.getDataListAvg(),R.color.pointpower3);      //平均功率
        CommonMethod.initChartDate(context,lineData,btmBean.getDataListMin(),R.color.pointpower4);      //最小功率

        data.setData(lineData); //加载数据
        chart.setData(data);

        chart.invalidate();//刷新数据
    }


    /**
     * The id comes from powerList at chooseIndex in status 1, and from oneBean in other modes, or
     * "" when there is no bean. dt is year and month joined with "-". The callback parses the
     * reply and redraws the charts only when the JSON parses and has a state key. Otherwise the
     * JSONException is printed and the charts keep their old content.
     */
    private void getTopDate(){
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String,String> getParam() {
                Map<String,String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation");
                map.put("action", "getDeviceElecInfo");

                if (status == 1){
                    map.put("id",powerList.get(chooseIndex).getId());
                }else {
                    if (oneBean != null){
                        map.put("id",oneBean.getId());
                    }else {
                        map.put("id","");
                    }
                }
                map.put("dt", year + "-" + month);
                map.put("fuctionId", "22204");
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean isanim) {
                NumberOfElectricActivity.this.isanim = isanim;
                Log.e("jia", "电能示数上半部=" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // get("state").toString() accepts the state as either the number 1 or the
                    // string "1". Any other state keeps the previous topBean, but the charts are
                    // still rebuilt.
                    if (jsonObject.get("state").toString().equals("1")) {
                        JSONObject json = jsonObject.getJSONObject("result");
                        topBean = gson.fromJson(json.toString(), TopBean.class);
                    }
                    initTopChart();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }).toQuery();

    }



    /**
     * Uses the same id rule as getTopDate, but dt depends on isnow. For year Y and month "03",
     * isnow true sends "Y-03", and false sends "(Y-1)-03". The reply follows the same state check
     * and redraws from the previous bean on any other state.
     */
    private void getBtmDate(){

        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation");
                map.put("action", "getPowAndElecInfo");
                if (status == 1){
                    map.put("id",powerList.get(chooseIndex).getId());
                }else {
                    if (oneBean != null){
                        map.put("id",oneBean.getId());
                    }else {
                        map.put("id","");
                    }
                }
                if (isnow) {
                    map.put("dt", year + "-" + month);
                }else {
                    map.put("dt", (Integer.valueOf(year)-1) + "-" + month);
                }
                Log.e("client", gson.toJson(map));
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean isDataChanged) {
                // The callback's flag becomes isanim. It decides whether both the next bar rebuild
                // and the next combined-chart rebuild animate.
                NumberOfElectricActivity.this.isanim = isDataChanged;
                Log.e("jia", "电能示数下半部=" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.get("state").toString().equals("1")) {
                        JSONObject json = jsonObject.getJSONObject("result");
                        btmBean = gson.fromJson(json.toString(), BtmBean.class);
                    }
                    initBtmChart();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).toQuery();

    }


}
