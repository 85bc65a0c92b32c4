/*
 * Shows one day of readings for a metering point chosen from the list taken from VoltageActivity:
 * two line charts of 96 quarter-hour points and a statistics table below them. The containers
 * small_chart and big_chart are swapped by orientation. Shared state is the chosen point
 * (chooseIndex into voltageList) and the date (year, month and day strings). Changing either
 * through the search panel, the date dialog or pull-to-refresh re-runs getTableDate and
 * getListDate. getTableDate parses the chart response into glysListNoSumBean and then rebuilds
 * both charts through initTopChart, initLineChart and initTopLineData. getListDate refills elist
 * and calls initBtm, which shows the matching header and refreshes ListAdapter; type, set to 1 in
 * initView, steers requests, axes, marker text and rows.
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
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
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
import com.solmerex.www.electriccloudapp.entity.GLYSBean;
import com.solmerex.www.electriccloudapp.entity.GLYSListNoSumBean;
import com.solmerex.www.electriccloudapp.entity.GalleryBean;
import com.solmerex.www.electriccloudapp.entity.OtherBean;
import com.solmerex.www.electriccloudapp.entity.PointVoltage;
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
 * Fields used here but not declared, such as context, gson, scaleWidth, scaleHeight, windowWidth
 * and actytype, come from BaseActivity. Views are looked up once in initView and reused by every
 * later method, so initView must run before initData.
 */
public class VoltageInfoActivity extends BaseActivity {

    // 标题和图表
    private LinearLayout zong, my_search, small_chart, big_chart, glys_title, other_title, linear_time, zong_title;
    /**
     * Touching this background sets flag to true, which lets pull-to-refresh start again.
     */
    private FrameLayout t_layout;
    private ImageView btn_timepick, show_search;
    private TextView time, cancel_search, gallery_name, btm_title, title_time, table_name, chartU, chartV, titleU, titleV, chartW, titleW, chartUBig, chartVBig, chartWBig;
    private ClearEditText search_txt;
    private ListView search_list;
    private Button line_fanhui, line2_fanhui;
    /**
     * Both charts get the same setup and the same data; top_line_chart is paired with line_fanhui
     * and top_line2_chart with line2_fanhui as their zoom-reset buttons.
     */
    private LineChart top_line_chart, top_line2_chart;
    /**
     * Whether a pull may start on this container is decided by flag through the PtrHandler set in
     * initEvent.
     */
    private PtrFrameLayout swipe_refresh_layout;
    private VerticalTextView txt_dw, txt_dw2;
    // 适配器
    private CommonAdapter<GalleryBean> search_Adapter;
    /**
     * Holds the very same list object as elist, so rows refilled in place show up after
     * notifyDataSetChanged.
     */
    private ListAdapter mAdapter;
    // 日期
    private String year;
    /**
     * Replaced in initData by today's zero-padded values; the three strings are concatenated into
     * the Time request parameter and parsed back with Integer.valueOf for the date dialog.
     */
    private String month = "01";
    private String day = "01";
    /**
     * Number of days in the selected month, recomputed by initDay.
     */
    private int num = 0;
    /**
     * Created in initData; initDay moves it to the start of the selected month before reading the
     * day count.
     */
    private Calendar c;
    //列表
    private RecyclerView mylist;
    // 搜索列表
    private List<GalleryBean> glist = new ArrayList<>();
    /**
     * Subset of glist currently shown in search_list; it is cleared and rebuilt on every change of
     * the search text.
     */
    private List<GalleryBean> search_strs = new ArrayList<>();
    /**
     * Rows of the statistics table; getListDate clears and refills it only when the server answers
     * with state "1".
     */
    private List<ElectricBean> elist = new ArrayList<>();
    /**
     * type picks the data kind: 0 power factor, 1 voltage, 2 current, 3 temperature, following the
     * mapping in initBtm; it is set only in initView. chooseIndex is the position of the shown
     * point in voltageList and in glist, which mirrors it.
     */
    private int type, chooseIndex;
    /**
     * The 96 time labels built by initTopLineData; the value-selected listener reads the marker
     * heading from it by entry x index.
     */
    private ArrayList<String> xtVals;
    /**
     * One marker view shared by both charts, created anew by initTopChart on each chart reload.
     */
    private MyMarkerView mv;
    /**
     * When false, pull-to-refresh is refused; touching the table sets it false so scrolling the
     * list does not trigger a reload, and touching the other areas sets it back to true.
     */
    private boolean flag = true;
    /**
     * Latest parsed chart response; it keeps its previous content when a response reports a state
     * other than "1".
     */
    private GLYSListNoSumBean glysListNoSumBean = new GLYSListNoSumBean();
    private GLYSBean glysBean = new GLYSBean();
    private OtherBean otherBean = new OtherBean();
    /**
     * Copied from each chart response callback; initLineChart animates the chart only while it is
     * true.
     */
    private boolean isanim = true;
    /**
     * Metering points handed over from VoltageActivity; every request reads the device id at
     * chooseIndex from it.
     */
    private List<PointVoltage> voltageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_info);
        // Point list and position are read before initAll; when the intent carries no "index"
        // extra, the first point is used.
        try {
            //类别
            voltageList = VoltageActivity.voltageList;
            chooseIndex = this.getIntent().getIntExtra("index", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        actytype = "1";
        initAll();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 横竖屏切换显示大小图表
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
        t_layout = V.f(this, R.id.t_layout);
        txt_dw = V.f(this, R.id.txt_dw);
        txt_dw2 = V.f(this, R.id.txt_dw2);
        //表格标题
        title_time = V.f(this, R.id.title_time);
        table_name = V.f(this, R.id.table_name);
        // 电压
        zong_title = V.f(this, R.id.zong_title);
        chartU = V.f(this, R.id.tv_chart_u);
        chartV = V.f(this, R.id.tv_chart_v);
        chartW = V.f(this, R.id.tv_chart_w);
        titleU = V.f(this, R.id.tv_title_u);
        titleV = V.f(this, R.id.tv_title_v);
        titleW = V.f(this, R.id.tv_title_w);
        linear_time = V.f(this, R.id.linear_time);
        chartUBig = V.f(this, R.id.tv_chart_u_big);
        chartVBig = V.f(this, R.id.tv_chart_v_big);
        chartWBig = V.f(this, R.id.tv_chart_w_big);
        chartU.setText("Uu/Uuv");
        chartV.setText("Uv");
        chartW.setText("Uw/Uwv");
        chartUBig.setText("Uu/Uuv");
        chartVBig.setText("Uv");
        chartWBig.setText("Uw/Uwv");
        titleU.setText("Uu/Uuv");
        titleV.setText("Uv");
        titleW.setText("Uw/Uwv");
        // Fixes this screen to voltage; the request Type, the y-axis formatting, the marker text
        // and the table rows all branch on this value.
        type = 1;
        txt_dw.setText("电压(V)");
        // Size scales with scaleWidth and is truncated to whole units, e.g. a scaleWidth of 1.5
        // gives 33.
        txt_dw.setTextSize((int) (22 * this.scaleWidth));
        txt_dw2.setText("电压(V)");
        txt_dw2.setTextSize((int) (25 * 1 * this.scaleWidth));
        zong_title.setVisibility(View.GONE);
        // 按钮
        btn_timepick = V.f(this, R.id.btn_timepick);
        // 上半部分
        top_line_chart = V.f(this, R.id.top_line_chart);
        top_line2_chart = V.f(this, R.id.top_line2_chart);
        small_chart = V.f(this, R.id.small_chart);
        big_chart = V.f(this, R.id.big_chart);
        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        // Horizontal drags go to the charts instead of starting a pull-to-refresh.
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        time = V.f(this, R.id.time);
        // 搜索框
        my_search = V.f(this, R.id.my_search);
        show_search = V.f(this, R.id.show_search);
        cancel_search = V.f(this, R.id.cancel_search);
        search_txt = V.f(this, R.id.search_txt);
        search_list = V.f(this, R.id.search_list);
        gallery_name = V.f(this, R.id.gallery_name);
        // 下半部分
        btm_title = V.f(this, R.id.btm_title);
        glys_title = V.f(this, R.id.glys_title);
        other_title = V.f(this, R.id.other_title);
        mylist = V.f(this, R.id.mylist);
        zong = V.f(this, R.id.zong);
        // 图表放大回缩
        line_fanhui = V.f(this, R.id.line_fanhui);
        line2_fanhui = V.f(this, R.id.line2_fanhui);
    }

    @Override
    public void initData() {
        // 日期类
        //获得当前日期对象
        c = Calendar.getInstance();
        year = String.valueOf(c.get(Calendar.YEAR));
        // initGallery writes into gallery_name, so the views from initView must already be
        // present.
        initGallery();
        // 搜索适配器
        search_Adapter = new CommonAdapter<GalleryBean>(context, search_strs, R.layout.search_item) {
            @Override
            public void convert(ViewHolder holder, final GalleryBean item) {
                holder.setText(R.id.title, item.getDevcie_name());
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        search_txt.setText("");
                        my_search.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(search_txt.getWindowToken(), 0);
                        GalleryBean galleryBean = item;
                        // The hit is matched by device id because chooseIndex must be a position
                        // in glist and voltageList. If several entries share the id, each triggers
                        // a reload and the last match decides chooseIndex.
                        for (int i = 0; i < glist.size(); i++) {
                            if (galleryBean.getDevcie_id().equals(glist.get(i).getDevcie_id())) {
                                gallery_name.setText(galleryBean.getDevcie_name());
                                chooseIndex = i;
                                getTableDate();
                                getListDate();
                                table_name.setText(galleryBean.getDevcie_name() + "•电压详情");
                            }
                        }
                    }
                });
            }
        };
        search_list.setAdapter(search_Adapter);
        // 列表
        mAdapter = new ListAdapter(elist);
        mylist.setHasFixedSize(true);
        mylist.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mylist.setLayoutManager(layoutManager);
        mylist.setItemAnimator(new DefaultItemAnimator());
        initDay();
        //年月日
        // 设置现在日期时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String s = sdf.format(date);
        time.setText(s);
        try {
            year = s.split("-")[0];
            month = s.split("-")[1];
            day = s.split("-")[2];
        } catch (Exception e) {
            e.printStackTrace();
        }
        title_time.setText(year + "年" + month + "月" + day + "日");
        //title
        table_name.setText(voltageList.get(chooseIndex).getName() + "•电压详情");
        // Two independent requests start: one for chart data and one for table rows, and each
        // callback redraws only its own part.
        getTableDate();
        getListDate();
        // Draws the table with whatever elist holds now, so the matching header is already visible
        // before the row response arrives.
        initBtm();
    }

    /**
     * Computes num from year and month; e.g. a February of a leap year parsed as "yyyyMM" gives
     * 29. If parsing fails, the error is logged and num keeps its old value.
     */
    private void initDay() {
        try {
            //通过格式化输出日期
            Date mdate = new SimpleDateFormat("yyyyMM").parse(year + month);//输入日期的字符串
            c.setTime(mdate);
            //获取指定月份的天数，返回结果最大值为28、29、30、31
            num = c.getActualMaximum(Calendar.DATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化查询条件
    private void initGallery() {
        // Rebuilt from voltageList in the same order, so a position in glist is also a position in
        // voltageList. The third GalleryBean argument is always empty here.
        glist.clear();
        for (int i = 0; i < voltageList.size(); i++) {
            PointVoltage point = voltageList.get(i);
            String idda = point.getDid();
            String name = point.getName();
            String rjsj = "";
            GalleryBean galleryBean = new GalleryBean(idda, name, rjsj);
            glist.add(galleryBean);
            if (chooseIndex == i) {
                gallery_name.setText(name);
            }
        }
    }

    @Override
    public void initEvent() {
        linear_time.setOnClickListener(this);
        // 下拉刷新
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only while flag is true; the touch listeners below set it.
                return flag;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 下拉刷新--重新加载数据
                getTableDate();
                getListDate();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe_refresh_layout.refreshComplete();
                    }
                }, 1500);
            }
        });
        // 显示搜索
        gallery_name.setOnClickListener(this);
        show_search.setOnClickListener(this);
        // 取消搜索
        cancel_search.setOnClickListener(this);
        // 搜索框实时搜索文字变化事件
        search_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search_list.setVisibility(View.VISIBLE);
                search_strs.clear();
                search_Adapter.notifyDataSetChanged();
                for (GalleryBean bean : glist) {
                    if (bean.getDevcie_name().contains(s)) {
                        search_strs.add(bean);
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
                // Clearing the box hides the result list again.
                if (search_txt.getText().toString().equals("")) {
                    search_list.setVisibility(View.GONE);
                }
            }
        });
        // 滑动冲突 背景触摸
        t_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag = true;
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
    public void initViewData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_time:
                // The date dialog is shown first and then preset with the current date;
                // Integer.valueOf expects the numeric year, month and day strings kept by initData
                // and by this dialog.
                TimePickDialog timePickDialog = new TimePickDialog(context, R.style.MyDialog, true, scaleWidth, scaleHeight);
                timePickDialog.show();
                timePickDialog.setDate(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On OK, the picked values become the new year, month and day; the day
                        // count is recomputed and both requests run again. The label uses "-"
                        // separators and the title uses the Chinese year, month and day suffixes.
                        String times = timePickDialog.getYear() + "-" + timePickDialog.getMonth() + "-" + timePickDialog.getDay();
                        time.setText(times);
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
            // 显示搜索
            case R.id.show_search:
            // Both the point name and the search icon open the search panel, focus the box and
            // force the soft keyboard open.
            case R.id.gallery_name:
                my_search.setVisibility(View.VISIBLE);
                search_txt.requestFocus();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(search_txt, InputMethodManager.SHOW_FORCED);
                break;
            // 取消搜索
            case R.id.cancel_search:
                // Hides the panel and the keyboard without changing the shown point.
                my_search.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(search_txt.getWindowToken(), 0);
                break;
        }
    }

    /**
     * 图表初始化
     */
    private void initTopChart() {
        // A fresh marker is made on every chart reload; initLineChart then attaches it to each
        // chart.
        mv = new MyMarkerView(context, R.layout.custom_marker_view);
        // 添加窗口点击事件
        addlineClickListener(top_line_chart);
        addlineClickListener(top_line2_chart);
        // 初始化图表
        initLineChart(top_line_chart);
        initLineChart(top_line2_chart);
    }

    private void addlineClickListener(LineChart top_line_chart) {
        top_line_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                DecimalFormat df = new DecimalFormat("###.0");
                String x = "";
                String y = "-";
                String y2 = "-";
                String y3 = "-";
                String y4 = "-";
                // y是a
                if (glysListNoSumBean.getDataListA() != null && glysListNoSumBean.getDataListA().size() > e.getXIndex() && glysListNoSumBean.getDataListA().get(e.getXIndex()) != null) {
                    y = "" + glysListNoSumBean.getDataListA().get(e.getXIndex());
                }
                // y2是b
                if (glysListNoSumBean.getDataListB() != null && glysListNoSumBean.getDataListB().size() > e.getXIndex() && glysListNoSumBean.getDataListB().get(e.getXIndex()) != null) {
                    y2 = "" + glysListNoSumBean.getDataListB().get(e.getXIndex());
                }
                // y3是c
                if (glysListNoSumBean.getDataListC() != null && glysListNoSumBean.getDataListC().size() > e.getXIndex() && glysListNoSumBean.getDataListC().get(e.getXIndex()) != null) {
                    y3 = "" + glysListNoSumBean.getDataListC().get(e.getXIndex());
                }
                // y4是总
                if (glysListNoSumBean.getDataListSum() != null && glysListNoSumBean.getDataListSum().size() > e.getXIndex() && glysListNoSumBean.getDataListSum().get(e.getXIndex()) != null) {
                    y4 = "" + glysListNoSumBean.getDataListSum().get(e.getXIndex());
                }
                // The heading comes from xtVals at the same index, e.g. x index 5 gives "1:15".
                // With type 1 the text becomes "1:15\nUu/Uuv:<A>V\nUv:<B>V\nUw/Uwv:<C>V"; the sum
                // value appears only in the type 0 format.
                if (type == 0) {
                    x = xtVals.get(e.getXIndex()) + "\nU:" + y + "\nV:" + y2 + "\nW:" + y3 + "\n总:" + y4;
                } else if (type == 1) {
                    x = xtVals.get(e.getXIndex()) + "\nUu/Uuv:" + y + "V\nUv:" + y2 + "V\nUw/Uwv:" + y3 + "V";
                } else if (type == 2) {
                    x = xtVals.get(e.getXIndex()) + "\nU:" + y + "A\nV:" + y2 + "A\nW:" + y3 + "A";
                } else if (type == 3) {
                    x = xtVals.get(e.getXIndex()) + "\nU:" + y + "℃\nV:" + y2 + "℃\nW:" + y3 + "℃";
                }
                // The text is set before refreshContent so the marker lays out the new content.
                mv.setDate(x);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }


    /**
     * Configures one chart completely (axes, gestures, touch, marker) and then loads its data;
     * both charts pass through here on every chart response.
     */
    private void initLineChart(final LineChart line_chart) {
        line_chart.setDescription("");
        line_chart.setNoDataTextDescription("暂无数据..");
        line_chart.setBackgroundColor(getResources().getColor(R.color.white));
        line_chart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        line_chart.setDrawGridBackground(false);
        line_chart.setDrawBorders(true);
        // 四条 Y轴
        YAxis leftAxis = line_chart.getAxisLeft();
        // Four y labels are forced, evenly spaced across the axis range.
        leftAxis.setLabelCount(4, true);
        YAxis rightAxis = line_chart.getAxisRight();
        rightAxis.setLabelCount(4, true);
        line_chart.setBorderColor(R.color.grayLine);
        // 功率因数固定0~1，其他类型自适应并显示整数
        if (type == 0) {
            line_chart.getAxisLeft().setAxisMaxValue(1);
            line_chart.getAxisLeft().setAxisMinValue(0);
        } else {
            line_chart.getAxisLeft().resetAxisMinValue();
            line_chart.getAxisLeft().resetAxisMaxValue();
            line_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
                @Override
                public String getFormattedValue(float v, YAxis yAxis) {
                    return String.valueOf((int) v);
                }
            });
        }
        // The identity check decides which reset button belongs to this chart; the final
        // line_chart parameter is captured by that button's click listener.
        if (line_chart == top_line_chart) {
            // 上手势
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
                    // 显示还原按钮
                    line_fanhui.setVisibility(View.VISIBLE);
                    // 设置初始透明度
                    line_fanhui.getBackground().setAlpha(200);
                }

                @Override
                public void onChartTranslate(MotionEvent me, float dX, float dY) {

                }
            });
            line_fanhui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scrolls back to the first point, restores the unzoomed view, and hides the
                    // button until the next zoom.
                    line_chart.moveViewToX(0);
                    line_chart.fitScreen(); // 缩小到原图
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
                    // 显示还原按钮
                    line2_fanhui.setVisibility(View.VISIBLE);
                    // 设置初始透明度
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
                    line_chart.fitScreen(); // 缩小到原图
                    line2_fanhui.setVisibility(View.GONE);
                }
            });
        }

        // y轴
        line_chart.getAxisLeft().setDrawAxisLine(true);
        line_chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART); // 设置Y轴线内
        line_chart.getAxisLeft().setAxisLineColor(R.color.grayLine);
        line_chart.getAxisLeft().setGridColor(R.color.grayLine);
        line_chart.getAxisLeft().setDrawGridLines(true);
        // y轴位置 左右 线
        line_chart.getAxisRight().setEnabled(false);
        line_chart.getAxisRight().setDrawAxisLine(true);
        line_chart.getAxisRight().setDrawGridLines(true);
        // x轴
        line_chart.getXAxis().setDrawAxisLine(true);
        line_chart.getXAxis().setDrawGridLines(true);
        line_chart.getXAxis().setGridColor(R.color.grayLine);
        // 设置触摸 触控 拖拽 缩放
        line_chart.setTouchEnabled(true);
        line_chart.setDragEnabled(true);
        line_chart.setScaleEnabled(true);
        line_chart.setScaleYEnabled(false);
        line_chart.setPinchZoom(false);
        // 设置 线型图例
        Legend l = line_chart.getLegend();
        l.setEnabled(false);
        // 设置x轴标记
        XAxis xAxis = line_chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        CommonMethod.initChart(line_chart);
        // Old data is removed before the reload, and the animation plays only if the last chart
        // response set isanim.
        line_chart.clear();
        if (isanim) {
            line_chart.animateXY(500, 500);
        }
        // 对应的MarkerView 显示窗
        line_chart.setMarkerView(mv);

        // Picks the marker placement from where the touch lands relative to the window centre,
        // with a 30 px band. For a windowWidth of 1080: x below 510 gives 0, x between 510 and 570
        // gives 1, and x above 570 gives 2. Exactly 510 or 570 leaves markerType unchanged because
        // every comparison is strict.
        line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX(); // 触摸点x坐标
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
        // Data is loaded last because initTopLineData may override the axis range set above.
        initTopLineData(line_chart);
    }

    private void initTopLineData(LineChart line_com) {
        // Clears the chart's touch tracking before new data is set.
        line_com.resetTracking();
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 1; i <= 96; i++) {
            xVals.add(i + "");
        }
        // y
        if (type == 0) {
            if (glysListNoSumBean.getDataListA().size() == 0 && glysListNoSumBean.getDataListB().size() == 0 && glysListNoSumBean.getDataListC().size() == 0 && glysListNoSumBean.getDataListSum().size() == 0) {
                line_com.getAxisLeft().setAxisMaxValue(3);
                line_com.getAxisLeft().setAxisMinValue(0);
            } else {
                line_com.getAxisLeft().setAxisMaxValue(1);
                line_com.getAxisLeft().setAxisMinValue(0);
            }
        } else {
            if (glysListNoSumBean.getDataListA().size() == 0 && glysListNoSumBean.getDataListB().size() == 0 && glysListNoSumBean.getDataListC().size() == 0) {
                line_com.getAxisLeft().setAxisMaxValue(4);
                line_com.getAxisLeft().setAxisMinValue(0);
            } else {
                line_com.getAxisLeft().resetAxisMaxValue();
                line_com.getAxisLeft().resetAxisMinValue();
            }
        }
        // 创建一个存线型图表数据集的list
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        // 设置 LineDataSet
        CommonMethod.initChartDate2(context, dataSets, glysListNoSumBean.getDataListA(), Color.YELLOW);
        CommonMethod.initChartDate2(context, dataSets, glysListNoSumBean.getDataListB(), Color.GREEN);
        CommonMethod.initChartDate2(context, dataSets, glysListNoSumBean.getDataListC(), Color.RED);
        if (type == 0) {
            CommonMethod.initChartDate(context, dataSets, glysListNoSumBean.getDataListSum(), R.color.gray3);
        }
        //0时到24时
        xtVals = new ArrayList<>();
        xtVals.clear();
        for (int i = 0; i < 24; i++) {
            for (int k = 0; k < 4; k++) {
                String s = "";
                switch (k) {
                    case 0:
                        s = "00";
                        break;
                    case 1:
                        s = "15";
                        break;
                    case 2:
                        s = "30";
                        break;
                    case 3:
                        s = "45";
                        break;
                }
                xtVals.add((i + ":" + s));
            }
        }
        // Chart entries are tied to these labels by x index, and the selection listener reads the
        // same xtVals.
        LineData data = new LineData(xtVals, dataSets);
        line_com.setData(data);
        line_com.invalidate();
    }


    /**
     * 底部标题
     */
    private void initTitle() {
        // Both headers are hidden first so that initBtm shows only the one matching type.
        glys_title.setVisibility(View.GONE);
        other_title.setVisibility(View.GONE);
    }

    /**
     * 底部表格
     */
    private void initBtm() {
        initTitle();
        Log.e("jia", "type=" + type);
        // 功率因数 0 | 电压 1 | 电流 2 | 温度 3
        switch (type) {
            case 0:
                zong.setVisibility(View.VISIBLE);
                btm_title.setText("日功率因数区段累计时间");
                glys_title.setVisibility(View.VISIBLE);
                getGLYSData();
                break;
            // The voltage case for this screen: the zong block is hidden and the shared
            // other_title header is shown.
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
     * 日功率因数区段累计时间
     */
    private void getGLYSData() {
        // setData hands over the same elist reference again, and notifyDataSetChanged redraws it;
        // getOhterData does exactly the same.
        mAdapter.setData(elist);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 其他类型数据
     */
    private void getOhterData() {
        mAdapter.setData(elist);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 图表数据查询
     */
    private void getTableDate() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                // ID is read from voltageList at the current chooseIndex, and Time is year + month
                // + day, eight digits when month and day are zero-padded.
                Map<String, String> map = new HashMap<String, String>();
                map.put("modal", "PlusAdaptation");
                map.put("action", "getMeterPowerYinShuData");
                map.put("ID", voltageList.get(chooseIndex).getDid());
                map.put("Time", year + month + day);
                map.put("Type", String.valueOf(type));
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String response, boolean isanims) {
                // The callback's flag decides whether the next chart rebuild animates.
                isanim = isanims;
                Log.e("jia", "dd上半部=" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // State "1" replaces glysListNoSumBean; any other state keeps the previous
                    // data, yet the charts are still rebuilt from it. A missing key or a malformed
                    // body throws JSONException, which is logged, and the charts are not rebuilt.
                    if (jsonObject.get("state").toString().equals("1")) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        glysListNoSumBean = gson.fromJson(result.toString(), GLYSListNoSumBean.class);
                    }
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
        // Type 0 asks for power factor interval rows without a Type parameter; every other type
        // asks for the list with Type included.
        if (type == 0) { // 日功率因数区段累计时间
            new QueryMethod().setParamsMap(new ParamsMap() {
                @Override
                public Map<String, String> getParam() {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("modal", "PlusAdaptation");
                    map.put("action", "getMeterPowerYinShuQuDuanData");
                    map.put("ID", voltageList.get(chooseIndex).getDid());
                    map.put("Time", year + month + day);
                    return map;
                }
            }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
                @Override
                public void success(String response, boolean isanims) {
                    Log.e("jia", "dd下半部=" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.get("state").toString().equals("1")) {
                            JSONObject result = jsonObject.getJSONObject("result");
                            JSONArray dataList = result.getJSONArray("dataList");
                            // Rows are replaced only on state "1", so any other state keeps the
                            // previous rows while initBtm still redraws the table.
                            elist.clear();
                            for (int i = 0; i < dataList.length(); i++) {
                                GLYSBean glysBean = gson.fromJson(dataList.get(i).toString(), GLYSBean.class);
                                // Each ElectricBean carries exactly one of the two beans with null
                                // for the other; onBindViewHolder reads the one that matches type.
                                ElectricBean electricBean = new ElectricBean(glysBean, null);
                                elist.add(electricBean);
                            }
                        }
                        initBtm();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).toQuery();
        } else {
            new QueryMethod().setParamsMap(new ParamsMap() {
                @Override
                public Map<String, String> getParam() {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("modal", "PlusAdaptation");
                    map.put("action", "getMeterIVPListData");
                    map.put("ID", voltageList.get(chooseIndex).getDid());
                    map.put("Time", year + month + day);
                    map.put("Type", String.valueOf(type));
                    return map;
                }
            }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
                @Override
                public void success(String response, boolean isanims) {
                    Log.e("jia", "电能示数下半部=" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.get("state").toString().equals("1")) {
                            JSONObject result = jsonObject.getJSONObject("result");
                            JSONArray dataList = result.getJSONArray("dataList");
                            elist.clear();
                            for (int i = 0; i < dataList.length(); i++) {
                                OtherBean otherBean = gson.fromJson(dataList.get(i).toString(), OtherBean.class);
                                // The other-type row holds only an OtherBean, read by the
                                // non-zero-type branch of onBindViewHolder.
                                ElectricBean electricBean = new ElectricBean(null, otherBean);
                                elist.add(electricBean);
                            }
                        }
                        initBtm();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).toQuery();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // getClassName here and saveOrUpdateClassName in onPause use the same pair of arguments.
        getClassName("ElectricActivity", "1");
    }

    @Override
    public void onPause() {
        super.onPause();
        saveOrUpdateClassName("ElectricActivity", "1");
    }

    // 列表适配器
    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {
        List<ElectricBean> mListData;

        public ListAdapter(List<ElectricBean> mListData) {
            this.mListData = mListData;
        }

        /**
         * Only swaps the list reference; the caller must call notifyDataSetChanged for the change
         * to show.
         */
        public void setData(List<ElectricBean> data) {
            mListData = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 绑定列表子项布局
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.elect_item, parent, false);
            MyViewHolder holder = new MyViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            ElectricBean bean = mListData.get(position);
            // Type 0 rows show the glys part and hide the other part; every other type shows the
            // other part with its three values.
            if (type == 0) {// 功率因数
                holder.glys_layout.setVisibility(View.VISIBLE);
                holder.other_layout.setVisibility(View.GONE);
                holder.glys_title.setText(bean.getGlysBean().getName());
                // A value containing a space, a hyphen and a colon is split on spaces and its
                // second piece is shown, e.g. "1-2 3:4" becomes "3:4". Null, empty or "-" shows
                // "-", and any other value is shown unchanged.
                if (bean.getGlysBean().getData() != null && bean.getGlysBean().getData().contains(" ") && bean.getGlysBean().getData().contains("-") && bean.getGlysBean().getData().contains(":")) {
                    String[] key = bean.getGlysBean().getData().split(" ");
                    holder.glys_info.setText(key[1]);
                } else if (bean == null || bean.getGlysBean() == null || bean.getGlysBean().getData() == null || bean.getGlysBean().getData().equals("") || bean.getGlysBean().getData().equals("-")) {
                    holder.glys_info.setText("-");
                } else {
                    holder.glys_info.setText(bean.getGlysBean().getData());
                }
            } else {
                holder.glys_layout.setVisibility(View.GONE);
                holder.other_layout.setVisibility(View.VISIBLE);
                holder.other_title.setText(bean.getOtherBean().getName());
                // The raw A, B and C values are set first and then each is overwritten by the same
                // display rule used for power factor data.
                holder.other_a.setText(bean.getOtherBean().getA());
                holder.other_b.setText(bean.getOtherBean().getB());
                holder.other_c.setText(bean.getOtherBean().getC());
                if (bean.getOtherBean().getA() != null && bean.getOtherBean().getA().contains(" ") && bean.getOtherBean().getA().contains("-") && bean.getOtherBean().getA().contains(":")) {
                    String[] key = bean.getOtherBean().getA().split(" ");
                    holder.other_a.setText(key[1]);
                } else if (bean == null || bean.getOtherBean() == null || bean.getOtherBean().getA() == null || bean.getOtherBean().getA().equals("") || bean.getOtherBean().getA().equals("-")) {
                    holder.other_a.setText("-");
                } else {
                    holder.other_a.setText(bean.getOtherBean().getA());
                }
                if (bean.getOtherBean().getB() != null && bean.getOtherBean().getB().contains(" ") && bean.getOtherBean().getB().contains("-") && bean.getOtherBean().getB().contains(":")) {
                    String[] key = bean.getOtherBean().getB().split(" ");
                    holder.other_b.setText(key[1]);
                } else if (bean == null || bean.getOtherBean() == null || bean.getOtherBean().getB() == null || bean.getOtherBean().getB().equals("") || bean.getOtherBean().getB().equals("-")) {
                    holder.other_b.setText("-");
                } else {
                    holder.other_b.setText(bean.getOtherBean().getB());
                }
                if (bean.getOtherBean().getC() != null && bean.getOtherBean().getC().contains(" ") && bean.getOtherBean().getC().contains("-") && bean.getOtherBean().getC().contains(":")) {
                    String[] key = bean.getOtherBean().getC().split(" ");
                    holder.other_c.setText(key[1]);
                } else if (bean == null || bean.getOtherBean() == null || bean.getOtherBean().getC() == null || bean.getOtherBean().getC().equals("") || bean.getOtherBean().getC().equals("-")) {
                    holder.other_c.setText("-");
                } else {
                    holder.other_c.setText(bean.getOtherBean().getC());
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return mListData == null ? 0 : mListData.size();
        }

        /**
         * Caches the views of one elect_item row; both layouts exist in every row, and binding
         * hides one of them according to type.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout glys_layout, other_layout;
            TextView glys_title, glys_info, other_title, other_a, other_b, other_c;

            public MyViewHolder(View view) {
                super(view);
                // 功率因数
                glys_layout = V.f(view, R.id.glys_layout);
                other_layout = V.f(view, R.id.other_layout);
                glys_title = V.f(view, R.id.glys_title);
                glys_info = V.f(view, R.id.glys_info);
                // 电压|电流|温度
                other_title = V.f(view, R.id.other_title);
                other_a = V.f(view, R.id.other_a);
                other_b = V.f(view, R.id.other_b);
                other_c = V.f(view, R.id.other_c);
            }
        }
    }
}
