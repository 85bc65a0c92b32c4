/*
 * Shows one day of per-phase readings for one entry of the PointStream list: two line charts of 96
 * quarter-hour points and a table of summary rows below them. The list and the starting index come
 * from the launching screen, and initView fixes type at 2. initData builds the search list and the
 * date, then fires getTableDate and getListDate, whose success callbacks rebuild the charts
 * through initTopChart and the table through initBtm. Picking another entry in the search panel,
 * picking a date, or pulling to refresh changes chooseIndex or year/month/day and re-runs the same
 * two requests. Touch listeners write flag, which decides whether a pull may start a refresh, and
 * onConfigurationChanged swaps the small and big chart containers.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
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
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ElectricBean;
import com.solmerex.www.electriccloudapp.entity.FLBean;
import com.solmerex.www.electriccloudapp.entity.GLYSBean;
import com.solmerex.www.electriccloudapp.entity.GLYSListNoSumBean;
import com.solmerex.www.electriccloudapp.entity.GalleryBean;
import com.solmerex.www.electriccloudapp.entity.OtherBean;
import com.solmerex.www.electriccloudapp.entity.PointStream;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.ClearEditText;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @dw 数据统计 分析数据 详情
 */
public class StreamInfoActivity extends BaseActivity {
    private MyMarkerView mv;
    //横竖屏切换使用
    private LinearLayout small_chart, big_chart;
    //曲线图1
    private LineChart top_line_chart;
    //曲线图2
    private LineChart top_line2_chart;
    /**
     * Date parts sent to the server as year + month + day, for example "2024" + "03" + "05" gives
     * "20240305". month and day hold "01" only until initData overwrites them with today's
     * zero-padded values.
     */
    private String year, month = "01", day = "01";
    private Calendar c;
    /**
     * Number of days in the month of year/month, recomputed by initDay whenever the date changes.
     */
    private int num = 0;
    private PtrFrameLayout swipe_refresh_layout;
    //日期
    private TextView time;
    //时间按钮
    private LinearLayout linear_time;
    private ImageView btn_timepick;
    //图表单位
    private FrameLayout t_layout;
    private TextView chartU, chartV, chartW, titleU, titleV, titleW, chartUBig, chartVBig, chartWBig;
    //是否允许下拉刷新的标志
    private boolean flag = true;
    private LinearLayout my_search;
    private TextView cancel_search;
    private ImageView show_search;
    private ClearEditText search_txt;
    private ListView search_list;
    private TextView gallery_name;
    /**
     * One GalleryBean per streamList entry, in the same order, so an index into glist is also an
     * index into streamList and can be stored in chooseIndex.
     */
    private List<GalleryBean> glist = new ArrayList<>();
    /**
     * Current search matches; the search adapter is built on this list, so it is cleared and
     * refilled in place on each keystroke rather than replaced.
     */
    private List<GalleryBean> search_strs = new ArrayList<>();
    /**
     * Table rows. The ListAdapter is created on this same list object, so clearing and refilling
     * it in a request callback followed by notifyDataSetChanged is enough to update the table.
     */
    private List<ElectricBean> elist = new ArrayList<>();
    private CommonAdapter<GalleryBean> search_Adapter;
    private LinearLayout glys_title, other_title, zong, zong_title;
    private ListAdapter mAdapter;
    private RecyclerView mylist;
    //最底部的title
    private TextView btm_title, title_time, table_name;
    /**
     * Index into streamList of the entry whose data is shown. Every request reads
     * streamList.get(chooseIndex), so it must stay within the list's bounds.
     */
    private int chooseIndex;
    private GLYSListNoSumBean glysListNoSumBean = new GLYSListNoSumBean();
    private GLYSBean glysBean = new GLYSBean();
    private OtherBean otherBean = new OtherBean();
    public List<FLBean> mlist = new ArrayList<>();
    /**
     * Selects the request parameters, axis ranges, marker text and table layout: 0, 1, 2 or 3 as
     * the inline notes list. It is set to 2 in initView and not changed afterwards here.
     */
    private int type;
    private VerticalTextView txt_dw, txt_dw2;
    /**
     * Whether initLineChart animates the charts; each chart response sets it from the callback's
     * second argument before the charts are rebuilt.
     */
    private boolean isanim = true;
    private Button line_fanhui, line2_fanhui;
    /**
     * Entries the screen can switch between; onCreate fills it, and the charts, the search list
     * and the request IDs all read it.
     */
    private List<PointStream> streamList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream_info);
        try {
            // Reads the list passed in the intent under "list"; the cast is unchecked, and a
            // failure here is only printed.
            streamList = (List<PointStream>) getIntent().getSerializableExtra("list");
            // The next assignment replaces that value with StreamActivity's static streamList, so
            // the static field, not the intent extra, is what the screen uses.
            streamList = StreamActivity.streamList;
            // Position of the entry to show first; it defaults to 0 when the intent has no
            // "index".
            chooseIndex = getIntent().getIntExtra("index", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        actytype = "2";
        initAll();
    }


    @Override
    public void onResume() {
        super.onResume();
        //统计二级
        getClassName("ElectricActivity", "2");
    }

    @Override
    public void onPause() {
        super.onPause();
        //统计二级
        saveOrUpdateClassName("ElectricActivity", "2");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the orientation from the activity's current resources and shows only big_chart in
        // landscape and only small_chart in portrait.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("jia", "横屏");
            small_chart.setVisibility(View.GONE);
            big_chart.setVisibility(View.VISIBLE);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.e("jia", "竖屏");
            small_chart.setVisibility(View.VISIBLE);
            big_chart.setVisibility(View.GONE);
        }
    }


    @Override
    public void initView() {
        t_layout = V.f(this, R.id.t_layout);
        txt_dw = V.f(this, R.id.txt_dw);
        txt_dw2 = V.f(this, R.id.txt_dw2);
        title_time = V.f(this, R.id.title_time);
        table_name = V.f(this, R.id.table_name);
        zong_title = V.f(this, R.id.zong_title);
        linear_time = V.f(this, R.id.linear_time);
        chartU = V.f(this, R.id.tv_chart_u);
        chartV = V.f(this, R.id.tv_chart_v);
        chartW = V.f(this, R.id.tv_chart_w);
        titleU = V.f(this, R.id.tv_title_u);
        titleV = V.f(this, R.id.tv_title_v);
        titleW = V.f(this, R.id.tv_title_w);
        chartUBig = V.f(this, R.id.tv_chart_u_big);
        chartVBig = V.f(this, R.id.tv_chart_v_big);
        chartWBig = V.f(this, R.id.tv_chart_w_big);
        chartU.setText("U");
        chartV.setText("V");
        chartW.setText("W");
        chartUBig.setText("U");
        chartVBig.setText("V");
        chartWBig.setText("W");
        titleU.setText("U相");
        titleV.setText("V相");
        titleW.setText("W相");
        //type 0:因数  1:电压  2：电流  3：温度
        type = 2;
        txt_dw.setText("电流(A)");
        // Text size scales with the inherited scaleWidth and is truncated to int, for example 22 ×
        // 1.5 = 33.
        txt_dw.setTextSize((int) (22 * scaleWidth));
        txt_dw2.setText("电流(A)");
        txt_dw2.setTextSize((int) (25 * scaleWidth));
        zong_title.setVisibility(View.GONE);
        btn_timepick = V.f(this, R.id.btn_timepick);
        top_line_chart = V.f(this, R.id.top_line_chart);
        top_line2_chart = V.f(this, R.id.top_line2_chart);
        small_chart = V.f(this, R.id.small_chart);
        big_chart = V.f(this, R.id.big_chart);
        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        //横向滑动时禁用刷新
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        time = V.f(this, R.id.time);
        my_search = V.f(this, R.id.my_search);
        show_search = V.f(this, R.id.show_search);
        cancel_search = V.f(this, R.id.cancel_search);
        search_txt = V.f(this, R.id.search_txt);
        //搜索的结果列表
        search_list = V.f(this, R.id.search_list);
        //选中的名称
        gallery_name = V.f(this, R.id.gallery_name);
        //最底部的title
        btm_title = V.f(this, R.id.btm_title);
        glys_title = V.f(this, R.id.glys_title);
        other_title = V.f(this, R.id.other_title);
        mylist = V.f(this, R.id.mylist);
        zong = V.f(this, R.id.zong);
        line_fanhui = (Button) V.f(this, R.id.line_fanhui);
        line2_fanhui = (Button) V.f(this, R.id.line2_fanhui);
    }


    @Override
    public void initData() {
        // The year is taken here so that initGallery and the adapter setup can run; the try block
        // below overwrites year, month and day together from the formatted current date.
        c = Calendar.getInstance();
        //获取系统的日期
        year = String.valueOf(c.get(Calendar.YEAR));
        //按照传过来的列表生成搜索用的list
        initGallery();
        //初始化搜索Adapter
        search_Adapter = new CommonAdapter<GalleryBean>(context, search_strs, R.layout.search_item) {
            @Override
            public void convert(ViewHolder holder, final GalleryBean item) {
                // Search rows show the device name that initGallery copied from
                // PointStream.getName.
                holder.setText(R.id.title, item.getDevcie_name());
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //还原搜索页面
                        search_txt.setText("");
                        my_search.setVisibility(View.GONE);
                        //关闭键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(search_txt.getWindowToken(), 0);
                        // A tapped search result is matched back to glist by device id, not by its
                        // position in search_strs, because the match list is a filtered subset
                        // whose indices differ from streamList's.
                        final GalleryBean b = item;
                        for (int i = 0; i < glist.size(); i++) {
                            // Every glist entry whose id matches sets chooseIndex and fires both
                            // requests, so duplicate ids would send repeated requests and leave
                            // the last match selected.
                            if (b.getDevcie_id().equals(glist.get(i).getDevcie_id())) {
                                gallery_name.setText(b.getDevcie_name());
                                //将选中的部门的电压电流图曲线 id 传入 曲线参数
                                chooseIndex = i;
                                getTableDate();
                                getListDate();
                                table_name.setText(b.getDevcie_name() + "•电流详情");
                            }
                        }
                    }
                });
            }
        };
        // The adapter is attached once; later searches only change the contents of search_strs.
        search_list.setAdapter(search_Adapter);

        //初始化适配器
        mAdapter = new ListAdapter(elist);
        //优化恢复子部件 增加效率
        mylist.setHasFixedSize(true);
        //添加适配器
        mylist.setAdapter(mAdapter);
        //创建并设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //线性布局管理器
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mylist.setLayoutManager(manager);
        mylist.setItemAnimator(new DefaultItemAnimator());


        // initDay needs year and month, which at this point still hold the current year and the
        // default "01"; the date-picker callback runs it again after the real date is chosen.
        initDay();
        //系统当前时间
        long currentTime = System.currentTimeMillis();
        // "yyyy-MM-dd" zero-pads month and day, so split("-") below yields exactly three parts,
        // for example "2024", "03" and "05".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //将long类型变成日期格式
        String date = simpleDateFormat.format(new Date(currentTime));
        time.setText(date);
        //以-分割
        try {
            String[] split = date.split("-");
            year = split[0];
            month = split[1];
            day = split[2];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The title shows the same date in Chinese year/month/day form, for example "2024年03月05日".
        title_time.setText(year + "年" + month + "月" + day + "日");
        // streamList and chooseIndex must already be set here, because this line and both requests
        // below index into streamList.
        table_name.setText(streamList.get(chooseIndex).getName() + "•电流详情");
        // The chart request and the list request are sent independently; each one's success
        // callback redraws only its own part of the screen.
        getTableDate();
        getListDate();
        // Builds the table once from the still-empty elist so the titles for the current type show
        // before the list response arrives; that response calls initBtm again.
        initBtm();
    }

    /**
     * Parses year + month as "yyyyMM", moves the shared Calendar to that month and reads its last
     * day, for example "202402" gives 29 and "202404" gives 30.
     */
    private void initDay() {
        try {
            //得到某年某月的总天数
            SimpleDateFormat sf = new SimpleDateFormat("yyyyMM");
            // A parse failure is only printed, and num keeps its previous value.
            Date date = sf.parse(year + month);
            c.setTime(date);
            num = c.getActualMaximum(Calendar.DATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds glist from streamList with each entry's id and name and an empty third field, and
     * shows the chosen entry's name in gallery_name; it needs gallery_name to be found first, so
     * initView must run before it.
     */
    private void initGallery() {
        glist.clear();
        for (int i = 0; i < streamList.size(); i++) {
            PointStream pa = streamList.get(i);
            GalleryBean galleryBean = new GalleryBean(pa.getDid(), pa.getName(), "");
            glist.add(galleryBean);
            // When chooseIndex is outside the list, no name is set here.
            if (chooseIndex == i) {
                gallery_name.setText(pa.getName());
            }
        }
    }


    @Override
    public void initEvent() {
        linear_time.setOnClickListener(this);
        // Pull-to-refresh handler: checkCanDoRefresh lets a pull start only while flag is true,
        // and a refresh re-runs both requests for the current entry and date.
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
                // flag is true by default and is rewritten on each touch: touches on the top
                // layout, the bottom title and the chart set it to true, and touches on the table
                // set it to false so scrolling the table does not start a refresh.
                return flag;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                getTableDate();
                getListDate();
                //使加载框消失
                Handler handler = new Handler();
                // The refresh header closes after a fixed 1500 ms, whether or not the two requests
                // have finished.
                handler.postDelayed(new Runnable() {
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
        search_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当文本改变之后搜索下拉列表就出现
                search_list.setVisibility(View.VISIBLE);
                //输入的文本
                final String search_name = s.toString();
                //先清空上次搜索的结果
                search_strs.clear();
                // The adapter is refreshed after clearing so that stale matches disappear even
                // when nothing matches the new text.
                search_Adapter.notifyDataSetChanged();
                for (int i = 0; i < glist.size(); i++) {
                    String name = glist.get(i).getDevcie_name();
                    // Matching is a case-sensitive substring test. Empty text matches every entry,
                    // but afterTextChanged then hides the list, so nothing is shown for an empty
                    // box.
                    if (name.contains(search_name)) {
                        //加入要展示的搜索结果
                        search_strs.add(glist.get(i));
                        // setData is passed the same search_strs list the adapter already holds,
                        // so the adapter keeps showing that list as it grows.
                        search_Adapter.setData(search_strs);
                        search_Adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //如果搜索框什么都没有那么就使下拉框消失
                String search_name = search_txt.getText().toString();
                // Clearing the box, including the setText("") in the result click handler, hides
                // the results list again.
                if (search_name.equals("")) {
                    search_list.setVisibility(View.GONE);
                }
            }
        });

        // These touch listeners return false, so each touch still reaches the view's own handling
        // after flag is updated.
        t_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //当按住顶部图标的时候可以刷新数据
                flag = true;
                return false;
            }
        });

        btm_title.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //当按住标题的时候可以刷新数据
                flag = true;
                return false;
            }
        });

        mylist.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //当按住列表的时候不刷新
                flag = false;
                // Returning false keeps the RecyclerView's own scrolling working while flag is
                // off.
                return false;
            }
        });

        // Touching the chart area enables refresh again after a touch on the table turned it off.
        top_line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //当按住表上的时候可以刷新数据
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
            // Tapping the selected name and tapping the search icon both fall through to the same
            // branch that opens the search panel.
            case R.id.gallery_name:
            case R.id.show_search:
                //展示搜索的列表
                my_search.setVisibility(View.VISIBLE);
                //搜索框获取焦点
                search_txt.requestFocus();
                //打开搜索框的键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED opens the keyboard right away for the search box that was just
                // focused.
                imm.showSoftInput(search_txt, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.linear_time:
                /**
                 * 日期的选择弹框
                 */
                final TimePickDialog timePickDialog = new TimePickDialog(context, R.style.MyDialog, true, scaleWidth, scaleHeight);
                // The dialog is shown before setDate, and Integer.valueOf turns zero-padded parts
                // such as "03" into 3.
                timePickDialog.show();
                //初始化日期
                timePickDialog.setDate(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day));
                //设置点击事件
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The date text is built from the dialog's parts exactly as the dialog
                        // returns them, separated by "-".
                        String s = timePickDialog.getYear() + "-" + timePickDialog.getMonth() + "-" + timePickDialog.getDay();
                        time.setText(s);
                        // year, month and day are replaced together before initDay and the
                        // requests read them, so the month length and the "Time" parameter both
                        // follow the picked date.
                        year = timePickDialog.getYear();
                        month = timePickDialog.getMonth();
                        day = timePickDialog.getDay();
                        initDay();
                        getTableDate();
                        getListDate();
                        title_time.setText(year + "年" + month + "月" + day + "日");
                        timePickDialog.dismiss();
                    }
                });
                break;
            // Cancelling only hides the panel and the keyboard; the search text and the current
            // match list are left as they are.
            case R.id.cancel_search:
                //还原搜索页面
                my_search.setVisibility(View.GONE);
                //关闭键盘
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(search_txt.getWindowToken(), 0);
                break;
        }
    }


    /**
     * Runs after every chart response: it makes a new marker view, then registers listeners and
     * reapplies setup and data to both charts. The marker must be created first, because the value
     * listener and initLineChart both read mv.
     */
    private void initTopChart() {
        mv = new MyMarkerView(context, R.layout.custom_marker_view);
        addlineClickListener(top_line_chart);
        addlineClickListener(top_line2_chart);
        initLineChart(top_line_chart);
        initLineChart(top_line2_chart);
    }

    /**
     * The value listener builds the marker text for a tapped point from the x index, which is the
     * quarter-hour slot, reading that index from each data list of glysListNoSumBean.
     */
    private void addlineClickListener(LineChart line_chart) {
        line_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Each phase value starts as "-" and is replaced only when the list exists, is
                // long enough and holds a non-null value at that index.
                String content = "";
                String contentSum = "-";
                String content1 = "-";
                String content2 = "-";
                String content3 = "-";
                DecimalFormat df = new DecimalFormat("###.0");
                // The size check keeps a tap past the end of a shorter list from indexing out of
                // range; for example, with 40 values in list A and a tap at index 50, U stays "-".
                if (glysListNoSumBean.getDataListA() != null && glysListNoSumBean.getDataListA().size() > e.getXIndex() && glysListNoSumBean.getDataListA().get(e.getXIndex()) != null) {
                    content1 = "" + glysListNoSumBean.getDataListA().get(e.getXIndex());
                }
                if (glysListNoSumBean.getDataListB() != null && glysListNoSumBean.getDataListB().size() > e.getXIndex() && glysListNoSumBean.getDataListB().get(e.getXIndex()) != null) {
                    content2 =  "" + glysListNoSumBean.getDataListB().get(e.getXIndex());
                }
                if (glysListNoSumBean.getDataListC() != null && glysListNoSumBean.getDataListC().size() > e.getXIndex() && glysListNoSumBean.getDataListC().get(e.getXIndex()) != null) {
                    content3 =  "" + glysListNoSumBean.getDataListC().get(e.getXIndex());
                }
                if (glysListNoSumBean.getDataListSum() != null && glysListNoSumBean.getDataListSum().size() > e.getXIndex() && glysListNoSumBean.getDataListSum().get(e.getXIndex()) != null) {
                    contentSum =  "" + glysListNoSumBean.getDataListSum().get(e.getXIndex());
                }
                // The unit suffix depends on type. With type 2, a tap at index 4 where A holds
                // 12.5 and B and C have no value gives "1:00\nU:12.5A\nV:-A\nW:-A". Only type 0
                // adds a total line.
                if (type == 0) {
                    content = xtVals.get(e.getXIndex()) + "\nU:" + content1 + "\nV:" + content2 + "\nW:" + content3 + "\n总:" + contentSum;
                } else if (type == 1) {
                    content = xtVals.get(e.getXIndex()) + "\nUu/Uuv:" + content1 + "V\nUv:" + content2 + "V\nUw/Uwv:" + content3 + "V";
                } else if (type == 2) {
                    content = xtVals.get(e.getXIndex()) + "\nU:" + content1 + "A\nV:" + content2 + "A\nW:" + content3 + "A";
                } else if (type == 3) {
                    content = xtVals.get(e.getXIndex()) + "\nU:" + content1 + "℃\nV:" + content2 + "℃\nW:" + content3 + "℃";
                }
                // The marker is given its text first and then refreshed for the tapped entry and
                // highlight.
                mv.setDate(content);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    //初始化图表
    private void initLineChart(final LineChart line_chart) {
        // no description text
        line_chart.setDescription("");
        line_chart.setNoDataTextDescription("暂无数据..");
        line_chart.setBackgroundColor(getResources().getColor(R.color.white));
        line_chart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        line_chart.setDrawGridBackground(false);
        line_chart.setDrawBorders(true);
        line_chart.getAxisLeft().setLabelCount(4, true);
        line_chart.getAxisRight().setLabelCount(4, true);
        //设置边界颜色
        line_chart.setBorderColor(R.color.grayLine);
        //type 0:因数  1:电压  2：电流  3：温度
        if (type == 0) {
            line_chart.getAxisLeft().setAxisMaxValue(1);
            line_chart.getAxisLeft().setAxisMinValue(0);
        } else {
            // For types other than 0 the left axis scales to the data, and the formatter below
            // prints whole numbers.
            line_chart.getAxisLeft().resetAxisMinValue();
            line_chart.getAxisLeft().resetAxisMaxValue();
            line_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, YAxis yAxis) {
                    // The cast truncates toward zero, so 12.7 is labelled "12" and -0.5 is
                    // labelled "0".
                    return String.valueOf((int) value);
                }
            });
        }

        // Both charts get the same setup; only the reset button differs, line_fanhui for
        // top_line_chart and line2_fanhui for the other chart.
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
                    //屏幕任意缩放时 显示还原按钮
                    line_fanhui.setVisibility(View.VISIBLE);
                    // Showing the reset button on any pinch sets its background alpha to 200 of
                    // 255, so it is partly see-through.
                    line_fanhui.getBackground().setAlpha(200);
                }

                @Override
                public void onChartTranslate(MotionEvent me, float dX, float dY) {

                }
            });
            line_fanhui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset scrolls back to the first x slot, undoes the zoom and hides the button
                    // until the next scale gesture.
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
                    //屏幕任意缩放时 显示还原按钮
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

        //设置Y轴坐标
        line_chart.getAxisLeft().setDrawAxisLine(true);
        line_chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        //设置底部坐标线的颜色没有就不要了
        line_chart.getAxisLeft().setAxisLineColor(R.color.grayLine);
        //设置网格线的颜色
        line_chart.getAxisLeft().setGridColor(R.color.grayLine);
        line_chart.getAxisLeft().setDrawGridLines(true);
        //设置右边的Y轴
        line_chart.getAxisRight().setEnabled(false);

        line_chart.getAxisRight().setDrawAxisLine(true);
        //设置右边Y轴网格线
        line_chart.getAxisRight().setDrawGridLines(true);
        //设置X轴的网格
        line_chart.getXAxis().setDrawAxisLine(true);
        line_chart.getXAxis().setDrawGridLines(true);
        line_chart.getXAxis().setGridColor(R.color.grayLine);

        // enable touch gestures
        line_chart.setTouchEnabled(true);
        // enable scaling and dragging
        //设置是否能移动
        line_chart.setDragEnabled(true);
        //设置是否能缩放
        line_chart.setScaleEnabled(true);
        // With Y scaling off, a pinch zooms only along the time axis.
        line_chart.setScaleYEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        line_chart.setPinchZoom(false);
        //不显示Label
        line_chart.getLegend().setEnabled(false);

        //设置X轴的位置
        line_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        // The shared CommonMethod setup runs after all the settings above, and clear removes the
        // previous day's data before new data is set.
        CommonMethod.initChart(line_chart);
        line_chart.clear();

        // isanim comes from the latest chart response, so whether the charts animate depends on
        // how that response was delivered.
        if (isanim) {
            //设定动画
            line_chart.animateXY(500, 500);
        }
        //设置marker
        line_chart.setMarkerView(mv);

        //根据点击的横坐标决定marker的显示位置
        line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Sorts a touch into one of three bands around the screen centre, using the
                // inherited windowWidth, so the marker can be placed on a side where it fits.
                float x = event.getX();
                // With windowWidth 1080 the centre is 540: x below 510 gives markerType 0, x
                // between 510 and 570 gives 1, and x above 570 gives 2.
                if (x < windowWidth / 2 - 30) {
                    mv.markerType = 0;
                }
                // The bounds are strict, so a touch at exactly 510 or 570 leaves markerType at its
                // previous value.
                if (x > windowWidth / 2 - 30 && x < windowWidth / 2 + 30) {
                    mv.markerType = 1;
                }
                // The listener returns false so the chart still gets the touch for highlighting,
                // dragging and zooming.
                if (x > windowWidth / 2 + 30) {
                    mv.markerType = 2;
                }
                return false;
            }
        });
        initTopLineData(line_chart);
    }

    /**
     * Labels for the 96 x slots, shared between initTopLineData, which builds them, and the value
     * listener, which reads the tapped slot's label.
     */
    private ArrayList<String> xtVals;

    /**
     * Fixes the left axis range, builds one data set per phase list, adds a total set for type 0,
     * and binds them to the 96 time labels.
     */
    private void initTopLineData(LineChart line_chart) {
        line_chart.resetTracking();

        String allS = "";

        List<String> allList = new ArrayList<>();
        for (int i = 1; i <= 96; i++) {
            allList.add(i + allS);
        }
        //type 0:因数  1:电压  2：电流  3：温度
        if (type == 0) {
            // For type 0 the axis is fixed: 0 to 3 when all four lists are empty, otherwise 0 to
            // 1.
            if (glysListNoSumBean.getDataListA().size() == 0 && glysListNoSumBean.getDataListB().size() == 0
                    && glysListNoSumBean.getDataListC().size() == 0 && glysListNoSumBean.getDataListSum().size() == 0) {
                line_chart.getAxisLeft().setAxisMaxValue(3);
                line_chart.getAxisLeft().setAxisMinValue(0);
            } else {
                line_chart.getAxisLeft().setAxisMaxValue(1);
                line_chart.getAxisLeft().setAxisMinValue(0);
            }
        } else {
            // For other types, fixed 0 to 4 when all three phase lists are empty, so an empty
            // chart still shows a scale; otherwise the axis follows the data.
            if (glysListNoSumBean.getDataListA().size() == 0 && glysListNoSumBean.getDataListB().size() == 0
                    && glysListNoSumBean.getDataListC().size() == 0) {
                line_chart.getAxisLeft().setAxisMaxValue(4);
                line_chart.getAxisLeft().setAxisMinValue(0);
            } else {
                line_chart.getAxisLeft().resetAxisMaxValue();
                line_chart.getAxisLeft().resetAxisMinValue();
            }
        }

        ArrayList<LineDataSet> dataSets = new ArrayList<>();

        // Colours are fixed per phase: A yellow, B green and C red, added in that order.
        CommonMethod.initChartDate2(context, dataSets, glysListNoSumBean.getDataListA(), Color.YELLOW);
        CommonMethod.initChartDate2(context, dataSets, glysListNoSumBean.getDataListB(), Color.GREEN);
        CommonMethod.initChartDate2(context, dataSets, glysListNoSumBean.getDataListC(), Color.RED);
        // Only type 0 adds the total series, through initChartDate rather than initChartDate2.
        if (type == 0) {
            CommonMethod.initChartDate(context, dataSets, glysListNoSumBean.getDataListSum(), R.color.gray3);
        }
        // A new list is made on each call, so an earlier listener that reads the field gets the
        // current labels.
        xtVals = new ArrayList<>();
        xtVals.clear();
        // 24 hours × 4 quarters = 96 labels, in the order "0:00", "0:15", "0:30", "0:45", "1:00"
        // through "23:45"; slot 37 is "9:15", because 37 / 4 = 9 remainder 1.
        String[] fenzhong = {":00", ":15", ":30", ":45"};
        for (int i = 0; i < 24; i++) {
            for (int f = 0; f < fenzhong.length; f++) {
                xtVals.add(i + fenzhong[f]);
            }
        }
        // The labels set the chart's x slots, and each data set's entries are placed on them by x
        // index.
        LineData d = new LineData(xtVals, dataSets);
        line_chart.setData(d);
        line_chart.invalidate();

    }

    /**
     * Hides both table header rows so that initBtm can show exactly the one that matches type.
     */
    private void initTitle() {
        glys_title.setVisibility(View.GONE);
        other_title.setVisibility(View.GONE);
    }

    /**
     * Picks the bottom title, the header row and zong's visibility by type, then rebinds the table
     * to elist. For type 2 it shows "电流统计数据" with other_title and hides zong.
     */
    private void initBtm() {
        initTitle();
        Log.e("jia", "type=" + type);
        //type 0:因数  1:电压  2：电流  3：温度
        switch (type) {
            // An unmatched type value leaves both header rows hidden and the table not rebound.
            case 0:
                zong.setVisibility(View.VISIBLE);
                btm_title.setText("日功率因数区段累计时间");
                glys_title.setVisibility(View.VISIBLE);
                getGLYSData();
                break;
            case 1:
                zong.setVisibility(View.GONE);
                btm_title.setText("电压统计数据");
                other_title.setVisibility(View.VISIBLE);
                getOhterData();
                break;
            case 2:
                zong.setVisibility(View.GONE);
                btm_title.setText("电流统计数据");
                other_title.setVisibility(View.VISIBLE);
                getOhterData();
                break;
            case 3:
                zong.setVisibility(View.GONE);
                btm_title.setText("温度统计数据");
                other_title.setVisibility(View.VISIBLE);
                getOhterData();
                break;
        }
    }

    /**
     * Rebinds the adapter to elist and redraws; getOhterData below does the same for the non-0
     * types.
     */
    private void getGLYSData() {
        mAdapter.setData(elist);
        mAdapter.notifyDataSetChanged();
    }

    private void getOhterData() {
        mAdapter.setData(elist);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 获取顶部图表数据
     */
    private void getTableDate() {
        // Requests the chart data for the chosen entry and date. The parameters are read inside
        // getParam, so they reflect chooseIndex, the date and type at the time the query builds
        // them.
        new BaseActivity.QueryMethod().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "PlusAdaptation");
                map.put("action", "getMeterPowerYinShuData");
                map.put("ID", streamList.get(chooseIndex).getDid());
                // "Time" is the concatenated date parts, for example "20240305".
                map.put("Time", year + month + day);
                map.put("Type", String.valueOf(type));
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String result, boolean flag) {
                // The callback's flag is stored in isanim and read by initLineChart during
                // initTopChart below.
                isanim = flag;
                Log.e("jia", "dd上半部=" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A state other than "1" keeps the previous glysListNoSumBean, and the charts
                    // are redrawn from that.
                    if (jsonObject.get("state").toString().equals("1")) {
                        JSONObject result1 = jsonObject.getJSONObject("result");
                        glysListNoSumBean = gson.fromJson(result1.toString(), GLYSListNoSumBean.class);
                    }
                    // The charts are rebuilt after any parsed response, but a JSONException skips
                    // this and leaves the charts as they were.
                    initTopChart();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).toQuery();
    }

    /**
     * 获取列表数据
     */
    private void getListDate() {
        // Type 0 asks for getMeterPowerYinShuQuDuanData rows parsed as GLYSBean; other types ask
        // for getMeterIVPListData with "Type" and parse OtherBean rows.
        if (type == 0) {
            new BaseActivity.QueryMethod().setParamsMap(new BaseActivity.ParamsMap() {
                @Override
                public Map<String, String> getParam() {
                    Map<String, String> map = new HashMap<>();
                    map.put("modal", "PlusAdaptation");
                    map.put("action", "getMeterPowerYinShuQuDuanData");
                    map.put("ID", streamList.get(chooseIndex).getDid());
                    map.put("Time", year + month + day);
                    return map;
                }
            }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                @Override
                public void success(String result, boolean flag) {
                    Log.e("jia", "dd下半部=" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.get("state").toString().equals("1")) {
                            JSONObject result1 = jsonObject.getJSONObject("result");
                            JSONArray jsonArray = result1.getJSONArray("dataList");
                            if (elist.size() > 0 && elist != null) {
                                elist.clear();
                            }
                            // Each row is wrapped with only one side set, GLYSBean here and
                            // OtherBean in the other branch, which is the side onBindViewHolder
                            // reads for the same type.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                GLYSBean glysBean = gson.fromJson(jsonArray.get(i).toString(), GLYSBean.class);
                                ElectricBean electricBean = new ElectricBean(glysBean, null);
                                elist.add(electricBean);
                            }
                        }
                        // The table is rebuilt even when the state is not "1", so it keeps the
                        // previous rows, or none on the first load.
                        initBtm();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).toQuery();
        } else {
            new BaseActivity.QueryMethod().setParamsMap(new BaseActivity.ParamsMap() {
                @Override
                public Map<String, String> getParam() {
                    Map<String, String> map = new HashMap<>();
                    map.put("modal", "PlusAdaptation");
                    map.put("action", "getMeterIVPListData");
                    map.put("ID", streamList.get(chooseIndex).getDid());
                    map.put("Time", year + month + day);
                    map.put("Type", String.valueOf(type));
                    return map;
                }
            }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                @Override
                public void success(String result, boolean flag) {
                    Log.e("jia", "电能示数下半部=" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.get("state").toString().equals("1")) {
                            JSONObject result1 = jsonObject.getJSONObject("result");
                            JSONArray jsonArray = result1.getJSONArray("dataList");
                            // elist is cleared only when the state is "1", just before refilling,
                            // so a failed state leaves the old rows in place.
                            if (elist.size() > 0 && elist != null) {
                                elist.clear();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                OtherBean otherBean = gson.fromJson(jsonArray.get(i).toString(), OtherBean.class);
                                ElectricBean electricBean = new ElectricBean(null, otherBean);
                                elist.add(electricBean);
                            }
                        }
                        // initBtm rebinds the adapter to elist and calls notifyDataSetChanged, so
                        // the new rows appear.
                        initBtm();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).toQuery();
        }
    }


    /**
     * Table adapter that shows either the GLYSBean layout or the OtherBean layout for each row,
     * chosen by the activity's type.
     */
    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {

        /**
         * Holds whatever list it was given; with elist it shares that list object rather than
         * copying it.
         */
        List<ElectricBean> mListData;

        public ListAdapter(List<ElectricBean> mListData) {
            this.mListData = mListData;
        }

        /**
         * Only swaps the list reference; the caller must call notifyDataSetChanged afterwards.
         */
        public void setData(List<ElectricBean> dateList) {
            this.mListData = dateList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.elect_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Which layout and which bean field is read depends on the activity's current type, so
            // the rows in the list must have been built for that same type.
            ElectricBean electricBean = mListData.get(position);
            if (type == 0) {
                holder.glys_layout.setVisibility(View.VISIBLE);
                holder.other_layout.setVisibility(View.GONE);
                holder.glys_title.setText(electricBean.getGlysBean().getName());
                // A value that contains a space, "-" and ":" is treated as date plus time, and
                // only the text after the first space is shown, for example "<date> 10:15" shows
                // "10:15".
                if (electricBean.getGlysBean().getData() != null && electricBean.getGlysBean().getData().contains(" ") && electricBean.getGlysBean().getData().contains("-") && electricBean.getGlysBean().getData().contains(":")) {
                    String[] time = electricBean.getGlysBean().getData().split(" ");
                    holder.glys_info.setText(time[1]);
                } else {
                    // Null, empty and "-" values all show as "-"; any other value is shown
                    // unchanged.
                    if (electricBean == null || electricBean.getGlysBean() == null || electricBean.getGlysBean().getData() == null || electricBean.getGlysBean().getData().equals("") || electricBean.getGlysBean().getData().equals("-")) {
                        holder.glys_info.setText("-");
                    } else {
                        holder.glys_info.setText(electricBean.getGlysBean().getData());
                    }
                }
            } else {
                holder.glys_layout.setVisibility(View.GONE);
                holder.other_layout.setVisibility(View.VISIBLE);
                // The three set calls for A, B and C are followed below by the same formatting
                // rule as the type 0 branch, applied to each value, which replaces that text.
                holder.other_title.setText(electricBean.getOtherBean().getName());
                holder.other_a.setText(electricBean.getOtherBean().getA());
                holder.other_b.setText(electricBean.getOtherBean().getB());
                holder.other_c.setText(electricBean.getOtherBean().getC());
                if (electricBean.getOtherBean().getA() != null && electricBean.getOtherBean().getA().contains(" ") && electricBean.getOtherBean().getA().contains("-") && electricBean.getOtherBean().getA().contains(":")) {
                    String[] aTime = electricBean.getOtherBean().getA().split(" ");
                    holder.other_a.setText(aTime[1]);
                } else {
                    if (electricBean == null || electricBean.getOtherBean() == null || electricBean.getOtherBean().getA() == null || electricBean.getOtherBean().getA().equals("") || electricBean.getOtherBean().getA().equals("-")) {
                        holder.other_a.setText("-");
                    } else {
                        holder.other_a.setText(electricBean.getOtherBean().getA());
                    }
                }
                if (electricBean.getOtherBean().getB() != null && electricBean.getOtherBean().getB().contains(" ") && electricBean.getOtherBean().getB().contains("-") && electricBean.getOtherBean().getB().contains(":")) {
                    String[] bTime = electricBean.getOtherBean().getB().split(" ");
                    holder.other_b.setText(bTime[1]);
                } else {
                    if (electricBean == null || electricBean.getOtherBean() == null || electricBean.getOtherBean().getB() == null || electricBean.getOtherBean().getB().equals("") || electricBean.getOtherBean().getB().equals("-")) {
                        holder.other_b.setText("-");
                    } else {
                        holder.other_b.setText(electricBean.getOtherBean().getB());
                    }
                }
                if (electricBean.getOtherBean().getC() != null && electricBean.getOtherBean().getC().contains(" ") && electricBean.getOtherBean().getC().contains("-") && electricBean.getOtherBean().getC().contains(":")) {
                    String[] cTime = electricBean.getOtherBean().getC().split(" ");
                    holder.other_c.setText(cTime[1]);
                } else {
                    if (electricBean == null || electricBean.getOtherBean() == null || electricBean.getOtherBean().getC() == null || electricBean.getOtherBean().getC().equals("") || electricBean.getOtherBean().getC().equals("-")) {
                        holder.other_c.setText("-");
                    } else {
                        holder.other_c.setText(electricBean.getOtherBean().getC());
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return mListData == null ? 0 : mListData.size();
        }

        /**
         * Finds both row layouts and all six text fields once per view, so onBindViewHolder can
         * toggle and fill them for either type.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView glys_title, glys_info, other_title, other_a, other_b, other_c;
            LinearLayout glys_layout, other_layout;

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
}
