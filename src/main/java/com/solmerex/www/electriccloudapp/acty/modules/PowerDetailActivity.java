/*
 * Shows one device's power readings, identified by the intent's id extra: a month chart of daily
 * maximum, average and minimum power, and a day chart of 96 quarter-hour totals with U, V and W
 * phase values, each drawn in a portrait and a landscape copy. The string fields year, month and
 * day hold the selected date; the month and day galleries, the time picker and taps on the month
 * chart change them and call initTopChart or initBtmChart. Those clear the charts and query the
 * server, and the success callbacks replace powerTopBean or powerBtmBean and call initLineChart on
 * both copies. getMonthMax fills the month gallery's labels on its own.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.GalleryBean;
import com.solmerex.www.electriccloudapp.entity.PowerBtmBean;
import com.solmerex.www.electriccloudapp.entity.PowerGalleryBean;
import com.solmerex.www.electriccloudapp.entity.PowerTopBean;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DateFormat;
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
 * 功能说明：功率详情
 */
public class PowerDetailActivity extends BaseActivity {
    /**
     * Month gallery items, one per month of the selected year, labelled with the year's last two
     * characters plus the month number. initData fills it with "-" placeholders; getMonthDax's
     * reply rebuilds it in place.
     */
    private List<PowerGalleryBean> monthList = new ArrayList<PowerGalleryBean>();
    /**
     * Holds a reference to monthList itself, so clearing and refilling monthList shows up after
     * notifyDataSetChanged.
     */
    private GalleryAdapter monthAdapter;
    private DayAdapter dayAdapter;
    /**
     * Gallery positions are zero-based, so month gallery position p stands for month p + 1 and day
     * gallery position p stands for day p + 1.
     */
    private Gallery my_gallery, day_gallery;
    /**
     * Days of the selected month, rebuilt by initDay; each bean's name is the unpadded day number
     * as text, for example "7".
     */
    private List<GalleryBean> dayList = new ArrayList<GalleryBean>();

    /**
     * After initData, initDay resets this to the first of the selected month to count its days, so
     * it no longer holds the current moment.
     */
    private Calendar currentCalendar;
    /**
     * The selected date as text. getMonthDate, getDayDate and the gallery listeners pad month and
     * day to two digits in place, while initData and the time picker may leave them unpadded. The
     * code mostly compares them through Integer.valueOf, so both forms work there.
     */
    private String year, month = "01", day = "01";
    /**
     * Number of days in the selected month, set by initDay and used to clamp day when the month
     * changes, for example day 31 becomes 30.
     */
    private int num = 0;
    private int chooseIndex;
    private FrameLayout t_layout, b_layout;
    private ImageView visible_gone,btn_timepick, fl_zdx,fl2_zdx;
    /**
     * True while the month panel t_layout is shown. It is only read in the data callbacks, to pick
     * which large chart is visible.
     */
    private boolean type = true;
    private LineChart top_line_chart,btm_line_chart,top_line2_chart,btm_line2_chart;
    private TextView gl_time,gl2_time,top_title_txt,btm_title,btm2_title,table_1_name,table_2_name;
    private LinearLayout day_layout,top2_title,small_chart,big_chart;
    private Button line_top_fanhui,line_btm_fanhui,line_big_fanhui;
    private PtrFrameLayout swipe_refresh_layout;
    private String did, name;
    /**
     * Static, so every instance of this activity shares it; onResume hands it to getClassName and
     * onPause to saveOrUpdateClassName.
     */
    public static String item = "";
    /**
     * New instances are made on each initTopChart and initBtmChart. The listeners read these
     * fields when an event fires, so they always use the latest marker.
     */
    private MyMarkerView topMarkerView,btmMarkerView;
    /**
     * Replaced as a whole by each successful month reply. It starts as an empty instance so it is
     * not null before the first reply arrives.
     */
    private PowerTopBean powerTopBean=new PowerTopBean();
    private PowerBtmBean powerBtmBean=new PowerBtmBean();

    /**
     * Copied from the last success callback's flag; initLineChart animates the charts only while
     * it is true.
     */
    private boolean isanim = true;
    /**
     * The 96 quarter-hour labels built by initBtmLineData. The day charts' selection listener
     * indexes it by the entry's x index.
     */
    ArrayList<String> xtVals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_detail);

        ((CommonTitleBar) V.f(this, R.id.title_bar)).setTitleText("功率详情");

        try {
            // did must be set before any query is built, since every parameter map sends it as ID.
            did = getIntent().getStringExtra("id");
            name = getIntent().getStringExtra("name");
            chooseIndex = getIntent().getIntExtra("index", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The key passed here matches the one passed to saveOrUpdateClassName in onPause.
        getClassName("PowerDetailActivity", item);
    }

    @Override
    public void onPause() {
        super.onPause();
        saveOrUpdateClassName("PowerDetailActivity", item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE and 1 is ORIENTATION_PORTRAIT. Each
        // branch swaps the small and large containers and then reloads both charts, which
        // re-queries month and day data so that the newly visible copy gets drawn.
        if (this.getResources().getConfiguration().orientation == 2) {
            Log.e("jia", "横屏");
            small_chart.setVisibility(View.GONE);
            big_chart.setVisibility(View.VISIBLE);
            initTopChart();
            initBtmChart();
        } else if (this.getResources().getConfiguration().orientation == 1) {
            Log.e("jia", "竖屏");
            small_chart.setVisibility(View.VISIBLE);
            big_chart.setVisibility(View.GONE);
            initTopChart();
            initBtmChart();
        }
    }

    @Override
    public void initView() {
        t_layout = V.f(this, R.id.t_layout);
        b_layout = V.f(this, R.id.b_layout);
        day_layout = V.f(this, R.id.day_layout);
        btn_timepick= V.f(this, R.id.btn_timepick);

        my_gallery = V.f(this, R.id.my_gallery);
        // Spacing is scaled to the screen by BaseActivity's scaleWidth; for example 60 * 1.5 gives
        // 90 pixels.
        my_gallery.setSpacing((int) (60 * scaleWidth));
        my_gallery.setUnselectedAlpha(0.4f);
        my_gallery.setSelection(0);
        day_gallery = V.f(this, R.id.day_gallery);
        day_gallery.setSpacing((int) (30 * scaleWidth));
        day_gallery.setSelection(0);
        visible_gone = (ImageView) V.f(this, R.id.visible_gone);
        fl_zdx = (ImageView) V.f(this, R.id.fl_zdx);
        top_line_chart = (LineChart) V.f(this, R.id.top_line_chart);
        btm_line_chart = (LineChart) V.f(this, R.id.btm_line_chart);


        top2_title = (LinearLayout) V.f(this, R.id.top2_title);
        fl2_zdx = (ImageView) V.f(this, R.id.fl2_zdx);
        btm2_title = (TextView) V.f(this, R.id.btm2_title);
        btm_title = (TextView) V.f(this, R.id.btm_title);
        top_line2_chart = (LineChart) V.f(this, R.id.top_line2_chart);
        btm_line2_chart = (LineChart) V.f(this, R.id.btm_line2_chart);

        small_chart = (LinearLayout) V.f(this, R.id.small_chart);
        big_chart = (LinearLayout) V.f(this, R.id.big_chart);

        swipe_refresh_layout = (PtrFrameLayout) V.f(this, R.id.swipe_refresh_layout);
        // Horizontal drags on the galleries and charts then do not start a pull-to-refresh.
        swipe_refresh_layout.disableWhenHorizontalMove(true);

        gl_time = V.f(this, R.id.gl_time);
        gl2_time = V.f(this, R.id.gl2_time);
        line_top_fanhui = V.f(this, R.id.line_top_fanhui);
        line_btm_fanhui = V.f(this, R.id.line_btm_fanhui);
        line_big_fanhui = V.f(this, R.id.line_big_fanhui);

        top_title_txt = V.f(this, R.id.top_title_txt);
    }

    @Override
    public void initViewData() {
    }

    @Override
    public void initData() {
        currentCalendar = Calendar.getInstance();
        year = String.valueOf(currentCalendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so one is added; the result is unpadded, for example "3".
        month = String.valueOf(currentCalendar.get(Calendar.MONTH) + 1);
        day = String.valueOf(currentCalendar.get(Calendar.DATE));
        monthAdapter = new GalleryAdapter();
        my_gallery.setAdapter(monthAdapter);
        monthList.clear();
        for (int i = 1; i <= 12; i++) {
            PowerGalleryBean bean = new PowerGalleryBean(inityear(year) + "年" + i + "月", "-", "-");
            monthList.add(bean);
        }
        monthAdapter.setDate(monthList);
        monthAdapter.notifyDataSetChanged();
        // Selects by the zero-based Calendar.MONTH, which is the gallery position of the current
        // month.
        my_gallery.setSelection(currentCalendar.get(Calendar.MONTH));
        initDay();
        getMonthMax();
        initTopChart();
        initBtmChart();
    }

    //日用电线图点击事件
    private void addlineClickListener(LineChart linechart) {
        linechart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                DecimalFormat df = new DecimalFormat("###.0");
                String sum_value = "-", y1_value = "-", y2_value = "-", y3_value = "-";
                if (powerBtmBean.getDataList() != null && powerBtmBean.getDataList().size() > e.getXIndex() && powerBtmBean.getDataList().get(e.getXIndex()) !=null) {
                    sum_value = powerBtmBean.getDataList().get(e.getXIndex());
                }
                if (powerBtmBean.getDataListA() != null && powerBtmBean.getDataListA().size() > e.getXIndex() && powerBtmBean.getDataListA().get(e.getXIndex()) !=null) {
                    y1_value = powerBtmBean.getDataListA().get(e.getXIndex());
                }
                if (powerBtmBean.getDataListB() != null && powerBtmBean.getDataListB().size() > e.getXIndex() && powerBtmBean.getDataListB().get(e.getXIndex()) !=null) {
                    y2_value = powerBtmBean.getDataListB().get(e.getXIndex());
                }
                if (powerBtmBean.getDataListC() != null && powerBtmBean.getDataListC().size() > e.getXIndex() && powerBtmBean.getDataListC().get(e.getXIndex()) !=null) {
                    y3_value = powerBtmBean.getDataListC().get(e.getXIndex());
                }
                String line_txt = year + "-" + month + "-" + day + " " + xtVals.get(e.getXIndex()) + "\n"
                        + "总:" + sum_value + "kW\n"
                        + "U:" + y1_value + "kW\n"
                        + "V:" + y2_value + "kW\n"
                        + "W:" + y3_value + "kW";
                btmMarkerView.setDate(line_txt);
                btmMarkerView.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Handles a tap on either month chart. It shows that day's maximum, average and minimum power,
     * moves the day gallery to the tapped day and reloads the day chart for it. The x index must
     * be below dayList's size, because dayList.get is indexed by it.
     */
    private void addlineClickListener2(LineChart linechart) {
        linechart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                String y1_value = "-", y2_value = "-", y3_value = "-";
                if (powerTopBean.getDataListMax() != null && powerTopBean.getDataListMax().size() > e.getXIndex() && powerTopBean.getDataListMax().get(e.getXIndex()) !=null) {
                    y1_value = powerTopBean.getDataListMax().get(e.getXIndex());
                }
                if (powerTopBean.getDataListMin() != null && powerTopBean.getDataListMin().size() > e.getXIndex() && powerTopBean.getDataListMin().get(e.getXIndex()) !=null) {
                    y2_value = powerTopBean.getDataListMin().get(e.getXIndex());
                }
                if (powerTopBean.getDataListAvg() != null && powerTopBean.getDataListAvg().size() > e.getXIndex() && powerTopBean.getDataListAvg().get(e.getXIndex()) !=null) {
                    y3_value = powerTopBean.getDataListAvg().get(e.getXIndex());
                }
                // The x index is zero-based, so index 4 becomes day "05".
                if (e.getXIndex() + 1 < 10) {
                    day = "0" + (e.getXIndex() + 1);
                } else {
                    day = "" + (e.getXIndex() + 1);
                }
                String line_txt = year + "-" + month + "-" + day + " " + "\n最大功率:" + y1_value + "kW\n平均功率:" + y3_value + "kW\n最小功率:" + y2_value + "kW";
                topMarkerView.setDate(line_txt);
                topMarkerView.refreshContent(e, h);
                day_gallery.setSelection(Integer.valueOf(day) - 1);
                // Takes the day back from the gallery bean; it is the same number, padded again
                // below.
                GalleryBean bean = dayList.get(Integer.valueOf(day) - 1);
                day = bean.getDevcie_name();
                if (Integer.valueOf(day) < 10) {
                    day = "0" + day;
                }
                initBtmChart();
                btm_title.setText(year + "年" + Integer.valueOf(month) + "月" + Integer.valueOf(day) + "日");
                btm2_title.setText(year + "年" + Integer.valueOf(month) + "月" + Integer.valueOf(day) + "日");
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }
    //初始化折线图
    private void initTopChart() {
        // A new marker per call, so the listeners attached next and the touch handlers in
        // initLineChart use this instance.
        topMarkerView = new MyMarkerView(context, R.layout.custom_marker_view);
        addlineClickListener2(top_line_chart);
        addlineClickListener2(top_line2_chart);
        if(powerTopBean!=null){
            top_line_chart.clear();
            top_line2_chart.clear();
        }
        // Drawing happens later, in getMonthDate's success callback, which calls initLineChart on
        // both month charts.
        getMonthDate();
    }
    private void initBtmChart() {
        //点击日用电线图点击事件
         btmMarkerView = new MyMarkerView(context, R.layout.custom_marker_view);
        addlineClickListener(btm_line_chart);
        addlineClickListener(btm_line2_chart);
        if(powerBtmBean!=null){
            btm_line_chart.clear();
            btm_line2_chart.clear();
        }
        getDayDate();
    }
    /**
     * 折线图样式初始化
     * @param mLineChart
     * @param index
     */
    private void initLineChart(final LineChart mLineChart,int index) {
        mLineChart.setDescription("");
        mLineChart.setBackgroundColor(getResources().getColor(R.color.white));
        mLineChart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDrawBorders(true);
        mLineChart.setBorderColor(R.color.grayLine);
        mLineChart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        mLineChart.getAxisRight().enableGridDashedLine(10f, 10f, 0f);
        mLineChart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        mLineChart.setNoDataTextDescription("暂无数据..");
        mLineChart.getAxisLeft().setDrawAxisLine( true );
        mLineChart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        mLineChart.getAxisLeft().setAxisLineColor(R.color.grayLine);
        mLineChart.getAxisLeft().setGridColor(R.color.grayLine);
        mLineChart.getAxisLeft().setDrawGridLines(true);
        mLineChart.getAxisRight().setEnabled(false);
        mLineChart.getAxisRight().setDrawAxisLine( true );
        mLineChart.getAxisRight().setDrawGridLines(true);
        mLineChart.getXAxis().setDrawAxisLine( true );
        mLineChart.getXAxis().setDrawGridLines(true);
        mLineChart.getXAxis().setGridColor(R.color.grayLine);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(true);
        mLineChart.setScaleYEnabled(false);
        mLineChart.setPinchZoom(false);
        mLineChart.getLegend().setEnabled(false);
        mLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        CommonMethod.initChart(mLineChart);
        mLineChart.clear();
        // isanim comes from the last success callback, so whether the chart animates depends on
        // that query's flag.
        if(isanim){
            mLineChart.animateXY(500, 500);

        }

        if(index==0){
            initTopLineData(mLineChart);
            mLineChart.setMarkerView(topMarkerView);
            // Picks the marker's placement from where the touch lands: left of centre minus 30
            // gives 0, within 30 of centre gives 1, right of centre plus 30 gives 2. With
            // windowWidth 1080 the limits are 510 and 570. A touch exactly on a limit keeps the
            // previous value. Returning false lets the chart still handle the touch.
            mLineChart.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float x = event.getX();
                    if (x < windowWidth / 2 - 30) {
                        topMarkerView.markerType = 0;
                    }
                    if (x > windowWidth / 2 - 30 && x < windowWidth / 2 + 30) {
                        topMarkerView.markerType = 1;
                    }
                    if (x > windowWidth / 2 + 30) {
                        topMarkerView.markerType = 2;
                    }
                    return false;
                }
            });
        }else{
            initBtmLineData(mLineChart);
            mLineChart.setMarkerView(btmMarkerView);
            mLineChart.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float x = event.getX();
                    if (x < windowWidth / 2 - 30) {
                        btmMarkerView.markerType = 0;
                    }
                    if (x > windowWidth / 2 - 30 && x < windowWidth / 2 + 30) {
                        btmMarkerView.markerType = 1;
                    }
                    if (x > windowWidth / 2 + 30) {
                        btmMarkerView.markerType = 2;
                    }
                    return false;
                }
            });
        }
        // Scaling a chart shows its reset button, and the button's click scrolls the chart back to
        // the start and undoes the zoom. line_big_fanhui serves both large charts, and each setup
        // replaces its click handler, so it resets whichever large chart was set up last.
        if(mLineChart==top_line_chart){
            mLineChart.setOnChartGestureListener(new OnChartGestureListener() {
                @Override
                public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                    line_top_fanhui.setVisibility(View.VISIBLE);
                    line_top_fanhui.getBackground().setAlpha(200);
                }

                @Override
                public void onChartDoubleTapped(MotionEvent arg0) {
                }

                @Override
                public void onChartFling(MotionEvent me1, MotionEvent me2,float velocityX, float velocityY) {
                }

                @Override
                public void onChartGestureEnd(MotionEvent me,ChartTouchListener.ChartGesture lastPerformedGesture) {
                }

                @Override
                public void onChartGestureStart(MotionEvent me,ChartTouchListener.ChartGesture lastPerformedGesture) {
                }

                @Override
                public void onChartLongPressed(MotionEvent me) {

                }

                @Override
                public void onChartSingleTapped(MotionEvent me) {
                }

                @Override
                public void onChartTranslate(MotionEvent me, float dX, float dY) {
                }

            });
            line_top_fanhui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    top_line_chart.moveViewToX(0f);
                    top_line_chart.fitScreen();
                    line_top_fanhui.setVisibility(View.GONE);
                }
            });
        }else if(mLineChart==top_line2_chart){
            mLineChart.setOnChartGestureListener(new OnChartGestureListener() {
                @Override
                public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                    line_big_fanhui.setVisibility(View.VISIBLE);
                    line_big_fanhui.getBackground().setAlpha(200);
                }

                @Override
                public void onChartDoubleTapped(MotionEvent arg0) {
                }

                @Override
                public void onChartFling(MotionEvent me1, MotionEvent me2,float velocityX, float velocityY) {
                }

                @Override
                public void onChartGestureEnd(MotionEvent me,ChartTouchListener.ChartGesture lastPerformedGesture) {
                }

                @Override
                public void onChartGestureStart(MotionEvent me,ChartTouchListener.ChartGesture lastPerformedGesture) {
                }

                @Override
                public void onChartLongPressed(MotionEvent me) {

                }

                @Override
                public void onChartSingleTapped(MotionEvent me) {
                }

                @Override
                public void onChartTranslate(MotionEvent me, float dX, float dY) {
                }

            });
            line_big_fanhui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    top_line2_chart.moveViewToX(0f);
                    top_line2_chart.fitScreen();
                    line_big_fanhui.setVisibility(View.GONE);
                }
            });
        }else if(mLineChart==btm_line_chart){
            mLineChart.setOnChartGestureListener(new OnChartGestureListener() {
                @Override
                public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                    line_btm_fanhui.setVisibility(View.VISIBLE);
                    line_btm_fanhui.getBackground().setAlpha(200);
                }

                @Override
                public void onChartDoubleTapped(MotionEvent arg0) {
                }

                @Override
                public void onChartFling(MotionEvent me1, MotionEvent me2,float velocityX, float velocityY) {
                }

                @Override
                public void onChartGestureEnd(MotionEvent me,ChartTouchListener.ChartGesture lastPerformedGesture) {
                }

                @Override
                public void onChartGestureStart(MotionEvent me,ChartTouchListener.ChartGesture lastPerformedGesture) {
                }

                @Override
                public void onChartLongPressed(MotionEvent me) {

                }

                @Override
                public void onChartSingleTapped(MotionEvent me) {
                }

                @Override
                public void onChartTranslate(MotionEvent me, float dX, float dY) {
                }

            });
            line_btm_fanhui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    btm_line_chart.moveViewToX(0f);
                    btm_line_chart.fitScreen();
                    line_btm_fanhui.setVisibility(View.GONE);
                }
            });
        }else{
            mLineChart.setOnChartGestureListener(new OnChartGestureListener() {
                @Override
                public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                    line_big_fanhui.setVisibility(View.VISIBLE);
                    line_big_fanhui.getBackground().setAlpha(200);
                }

                @Override
                public void onChartDoubleTapped(MotionEvent arg0) {
                }

                @Override
                public void onChartFling(MotionEvent me1, MotionEvent me2,float velocityX, float velocityY) {
                }

                @Override
                public void onChartGestureEnd(MotionEvent me,ChartTouchListener.ChartGesture lastPerformedGesture) {
                }

                @Override
                public void onChartGestureStart(MotionEvent me,ChartTouchListener.ChartGesture lastPerformedGesture) {
                }

                @Override
                public void onChartLongPressed(MotionEvent me) {

                }

                @Override
                public void onChartSingleTapped(MotionEvent me) {
                }

                @Override
                public void onChartTranslate(MotionEvent me, float dX, float dY) {
                }

            });
            line_big_fanhui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    btm_line2_chart.moveViewToX(0f);
                    btm_line2_chart.fitScreen();
                    line_big_fanhui.setVisibility(View.GONE);
                }
            });
        }
    }

    //日用电线图add数据
    private void initTopLineData(LineChart mLineChart) {
        mLineChart.resetTracking();
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 1; i <= 31; i++) {
            xVals.add(i + "");
        }
        // When all three lists are empty the left axis is fixed at 0 to 3 so the empty chart still
        // has a scale; otherwise the axis limits go back to automatic.
        if(powerTopBean.getDataListMax().size() == 0 && powerTopBean.getDataListMin().size() == 0 && powerTopBean.getDataListAvg().size() == 0){
            mLineChart.getAxisLeft().setAxisMaxValue(3f);
            mLineChart.getAxisLeft().setAxisMinValue(0f);
        }else{
            mLineChart.getAxisLeft().resetAxisMaxValue();
            mLineChart.getAxisLeft().resetAxisMinValue();
        }

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        CommonMethod.initChartDate(context, dataSets, powerTopBean.getDataListMax(), R.color.num_red);
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        CommonMethod.initChartDate(context, dataSets, powerTopBean.getDataListAvg(), R.color.num_blue);
        ArrayList<Entry> yVals3 = new ArrayList<Entry>();
        CommonMethod.initChartDate(context, dataSets, powerTopBean.getDataListMin(), R.color.num_green);

        LineData data = new LineData(xVals, dataSets);
        mLineChart.setData(data);
        mLineChart.invalidate();
    }
    //日用电线图add数据
    private void initBtmLineData(LineChart mLineChart) {
        mLineChart.resetTracking();
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < 96; i++) {
            xVals.add(i + "");
        }
        // As in initTopLineData, the left axis is fixed at 0 to 3 only when all four lists are
        // empty.
        if(powerBtmBean.getDataList().size() == 0 && powerBtmBean.getDataListA().size() == 0 && powerBtmBean.getDataListB().size() == 0 && powerBtmBean.getDataListC().size() == 0){
            mLineChart.getAxisLeft().setAxisMaxValue(3f);
            mLineChart.getAxisLeft().setAxisMinValue(0f);
        }else{
            mLineChart.getAxisLeft().resetAxisMaxValue();
            mLineChart.getAxisLeft().resetAxisMinValue();
        }

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        CommonMethod.initChartDate(context, dataSets, powerBtmBean.getDataList(), R.color.grayLine);
        CommonMethod.initChartDate(context, dataSets, powerBtmBean.getDataListA(), R.color.yellow);
        CommonMethod.initChartDate(context, dataSets, powerBtmBean.getDataListB(), R.color.greenyellow);
        CommonMethod.initChartDate(context, dataSets, powerBtmBean.getDataListC(), R.color.appColor);

        // 96 quarter-hour labels for the x axis
        xtVals = new ArrayList<>();
        xtVals.clear();
        String dd = "";
        // Label index is hour * 4 + quarter, so index 38 is hour 9, quarter 2, giving "9:30".
        // Hours are not zero-padded.
        for (int i = 0; i < 24; i++) {
            for (int j = 0; j < 4; j++) {
                switch (j) {
                    case 0:
                        dd = i + ":00";
                        break;
                    case 1:
                        dd = i + ":15";
                        break;
                    case 2:
                        dd = i + ":30";
                        break;
                    case 3:
                        dd = i + ":45";
                        break;

                }
                xtVals.add(dd);
            }
        }

        LineData data = new LineData(xtVals, dataSets);
        mLineChart.setData(data);
        mLineChart.invalidate();
    }

    //获取日
    @SuppressLint("SimpleDateFormat")
    private void initDay() {
        try {
            DateFormat df = new SimpleDateFormat("yyyyMM");
            // SimpleDateFormat parses year and month as one string, with no separator between
            // them.
            Date date = df.parse(year + month);
            currentCalendar.setTime(date);
            // getActualMaximum gives 28 to 31, so leap years are handled by Calendar.
            num = currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            dayAdapter = new DayAdapter();
            day_gallery.setAdapter(dayAdapter);
            dayList.clear();
            Log.e("jia","year="+year+",month="+month+",num="+num);
            for (int i = 1; i <= num; i++) {
                GalleryBean bean = new GalleryBean(i + "", i + "", "0");
                dayList.add(bean);
            }
            dayAdapter.setDate(dayList);
            dayAdapter.notifyDataSetChanged();
            // Pads a one-digit month for display, so "3" shows as "03".
            final String value = (Integer.valueOf(month) < 10) ? ("0" + Integer.valueOf(month)) : month;
            gl_time.setText(year + "年" + value + "月");
            gl2_time.setText(year + "年" + value + "月");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void initEvent() {
        visible_gone.setOnClickListener(this);
        btn_timepick.setOnClickListener(this);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Re-runs all three queries. The spinner is closed after 1.5 seconds whether or
                // not replies have arrived.
                getMonthMax();
                initTopChart();
                initBtmChart();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe_refresh_layout.refreshComplete();
                    }
                }, 1500);
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                return true;
            }
        });
        my_gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Month labels look like two year digits, "年", the month number and "月". Splitting
                // at "年" and removing "月" leaves the month number, which is then padded, for
                // example "7" becomes "07".
                PowerGalleryBean bean = monthList.get(position);
                month = bean.getMonth().split("年")[1].replace("月", "");
                if (Integer.valueOf(month) < 10) {
                    month = "0" + month;
                }
                initDay();
                // Clamps the day to the new month's length before it is used in titles and
                // queries.
                if (Integer.valueOf(day) > num) {
                    day = String.valueOf(num);
                }
                initTopChart();
                btm_title.setText(year + "年" + Integer.valueOf(month) + "月" + Integer.valueOf(day) + "日");
                btm2_title.setText(year + "年" + Integer.valueOf(month) + "月" + Integer.valueOf(day) + "日");
                // If the day gallery already sits at this day's position, no selection change
                // happens and its listener would not fire, so the day chart is reloaded here.
                // Otherwise moving the gallery fires the day gallery's listener, which reloads it.
                if ((Integer.valueOf(day) - 1) == day_gallery.getSelectedItemPosition()) {
                    GalleryBean bean2 = dayList.get(Integer.valueOf(day) - 1);
                    day = bean2.getDevcie_name();
                    if (Integer.valueOf(day) < 10) {
                        day = "0" + day;
                    }
                    gl_time.setText(year + "年" + month + "月");
                    gl2_time.setText(year + "年" + month + "月");
                    initBtmChart();
                    btm_title.setText(year + "年" + Integer.valueOf(month) + "月" + Integer.valueOf(day) + "日");
                    btm2_title.setText(year + "年" + Integer.valueOf(month) + "月" + Integer.valueOf(day) + "日");
                } else {
                    day_gallery.setSelection(Integer.valueOf(day) - 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        day_gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The bean name is the unpadded day number, padded here before the day chart is
                // reloaded and the titles set.
                GalleryBean bean = dayList.get(position);
                day = bean.getDevcie_name();
                if (Integer.valueOf(day) < 10) {
                    day = "0" + day;
                }
                initBtmChart();
                btm_title.setText(year + "年" + Integer.valueOf(month) + "月" + Integer.valueOf(day) + "日");
                btm2_title.setText(year + "年" + Integer.valueOf(month) + "月" + Integer.valueOf(day) + "日");
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        fl_zdx.setOnClickListener(this);
        fl2_zdx.setOnClickListener(this);

    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.visible_gone:
                if (t_layout.getVisibility() == View.VISIBLE) {
                    type = false;
                    t_layout.setVisibility(View.GONE);
                    visible_gone.setImageResource(R.mipmap.btn_lt_sqzk_zk);
                    day_layout.setVisibility(View.VISIBLE);
                } else {
                    type = true;
                    t_layout.setVisibility(View.VISIBLE);
                    visible_gone.setImageResource(R.mipmap.btn_lt_sqzk_sq);
                    day_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_timepick:
                final TimePickDialog timePickDialog = new TimePickDialog(context, R.style.MyDialog, true, scaleWidth, scaleHeight);
                timePickDialog.show();
                timePickDialog.setDate(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        year = timePickDialog.getYear();
                        month = timePickDialog.getMonth();
                        day = timePickDialog.getDay();
                        gl_time.setText(year + "年" + month + "月");
                        gl2_time.setText(year + "年" + month + "月");
                        initDay();
                        day_gallery.setSelection(Integer.valueOf(day) - 1);
                        getMonthMax();
                        // If the month gallery already sits at the chosen month, setSelection
                        // below fires no listener, so the month chart is reloaded here. Otherwise
                        // the month gallery's listener reloads it.
                        if (Integer.valueOf(month) - 1 == my_gallery.getSelectedItemPosition()) {
                            initTopChart();
                        }
                        my_gallery.setSelection(Integer.valueOf(month) - 1);
                        btm_title.setText(year + "年" + month + "月" + day + "日");
                        btm2_title.setText(year + "年" + month + "月" + day + "日");
                        // The day chart is queried directly instead of relying on a day gallery
                        // selection change.
                        getDayDate();
                        timePickDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Month gallery adapter. Each getView call inflates a new item view, and convertView is not
     * used. An item shows the bean's month label, its count passed through
     * CommonMethod.changeZdxl, and its time.
     */
    public class GalleryAdapter extends BaseAdapter {
        private List<PowerGalleryBean> datas = new ArrayList<PowerGalleryBean>();

        int mGalleryItemBackground;

        public GalleryAdapter() {
            // Reads the first attribute of R.styleable.Gallery from the activity's theme as a
            // resource id, with 0 as the default.
            TypedArray attr = obtainStyledAttributes(R.styleable.Gallery);
            mGalleryItemBackground = attr.getResourceId(
                    0, 0);
        }

        public void setDate(List<PowerGalleryBean> datas) {
            // Keeps the caller's list, not a copy, so later edits to that list show after
            // notifyDataSetChanged.
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("WrongConstant")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.gallery_power_item, parent, false);
            TextView title = V.f(v, R.id.title);
            TextView info = V.f(v, R.id.info);
            TextView time = V.f(v, R.id.time);
            // A failure in binding one item is printed and the view is returned with whatever text
            // was set before it.
            try {
                PowerGalleryBean bean = datas.get(position);
                title.setText(bean.getMonth());
                info.setText(CommonMethod.changeZdxl(bean.getCount()));
                time.setText(bean.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return v;
        }
    }

    /**
     * Day gallery adapter: each item shows the day number, with the favour button hidden. Like
     * GalleryAdapter, it inflates a new view on every call.
     */
    public class DayAdapter extends BaseAdapter {
        private List<GalleryBean> datas = new ArrayList<>();

        int mGalleryItemBackground;

        public DayAdapter() {
            TypedArray attr = obtainStyledAttributes(R.styleable.Gallery);
            mGalleryItemBackground = attr.getResourceId(
                    0, 0);
        }

        public void setDate(List<GalleryBean> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("WrongConstant")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.gallery_item, parent, false);
            TextView title = V.f(v, R.id.title);
            ImageView btn_favour = V.f(v, R.id.btn_favour);
            btn_favour.setVisibility(View.GONE);
            title.setText(datas.get(position).getDevcie_name());
            return v;
        }
    }

    //月用电量
    private void getMonthDate() {
        new BaseActivity.QueryMethod().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("modal", "PlusAdaptation");
                params.put("action", "getMeterPowerMonthData");
                // Pads month in place as a side effect, so after this runs the field reads "03"
                // rather than "3".
                if (Integer.valueOf(month) < 10) {
                    month = "0" + Integer.valueOf(month);
                }
                // The Time parameter is year followed by the two-digit month, with no separator.
                params.put("Time", year + month);
                params.put("Type", "0");
                params.put("ID", did);
                return params;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String result,boolean isanim) {
                PowerDetailActivity.this.isanim=isanim;
                Log.e("jia", "power_month=" + result);
                try {
                    JSONObject ob = new JSONObject(result);
                    // Only state "1" replaces powerTopBean; any other state, or a JSONException,
                    // leaves the previous bean, and the charts below are still redrawn from it.
                    if (ob.get("state").toString().equals("1")) {
                        JSONObject jsonObject = ob.getJSONObject("result");
                            powerTopBean=gson.fromJson(jsonObject.toString(),PowerTopBean.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (type) {
                    top2_title.setVisibility(View.VISIBLE);
                    btm2_title.setVisibility(View.GONE);
                    fl2_zdx.setVisibility(View.GONE);
                    top_line2_chart.setVisibility(View.VISIBLE);
                    btm_line2_chart.setVisibility(View.GONE);
                } else {
                    top2_title.setVisibility(View.GONE);
                    btm2_title.setVisibility(View.VISIBLE);
                    fl2_zdx.setVisibility(View.GONE);
                    top_line2_chart.setVisibility(View.GONE);
                    btm_line2_chart.setVisibility(View.VISIBLE);
                }
                initLineChart(top_line_chart,0); //初始化折线图
                initLineChart(top_line2_chart,0); //初始化折线图

            }
        }).toQuery();
    }
    //月份拼接
    private String inityear(String date) {
        String sub_date = date;
        sub_date = sub_date.substring(date.length() - 2, date.length());
        return sub_date;
    }
    //日用电量
    private void getDayDate() {
        new BaseActivity.QueryMethod().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("modal", "PlusAdaptation");
                params.put("action", "getMeterPowerDayDetData");
                if (Integer.valueOf(month) < 10) {
                    month = "0" + Integer.valueOf(month);
                }
                // Pads both month and day in place, so Time is year, month and day as eight digits
                // with no separators; for example month "3" and day "5" add "0305".
                if (Integer.valueOf(day) < 10) {
                    day = "0" + Integer.valueOf(day);
                }
                params.put("Time", year + month + day);
                params.put("Type", "0");
                params.put("ID", did);
                return params;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String result,boolean isanim) {
                PowerDetailActivity.this.isanim=isanim;
                Log.e("jia", "power_day=" + result);
                try {
                    JSONObject ob = new JSONObject(result);
                    // As in getMonthDate, any state other than "1" keeps the previous powerBtmBean
                    // and the day charts are redrawn from it.
                    if (ob.get("state").toString().equals("1")) {
                        JSONObject jsonObject = ob.getJSONObject("result");
                        powerBtmBean=gson.fromJson(jsonObject.toString(),PowerBtmBean.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (type) {
                    top2_title.setVisibility(View.VISIBLE);
                    btm2_title.setVisibility(View.GONE);
                    fl2_zdx.setVisibility(View.GONE);
                    top_line2_chart.setVisibility(View.VISIBLE);
                    btm_line2_chart.setVisibility(View.GONE);
                } else {
                    top2_title.setVisibility(View.GONE);
                    btm2_title.setVisibility(View.VISIBLE);
                    fl2_zdx.setVisibility(View.GONE);
                    top_line2_chart.setVisibility(View.GONE);
                    btm_line2_chart.setVisibility(View.VISIBLE);
                }
                initLineChart(btm_line_chart,1); //初始化折线图
                initLineChart(btm_line2_chart,1); //初始化折线图
            }
        }).toQuery();
    }
    //月用电量
    private void getMonthMax() {
        new BaseActivity.QueryMethod().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("modal", "PlusAdaptation");
                params.put("action", "getUnitAndMeterMaxPower");
                params.put("Time", year);
                params.put("ID", did);
                return params;
            }
        }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String result,boolean isanim) {
                Log.e("jia", "max=" + result);
                try {
                    JSONObject ob = new JSONObject(result);
                    if (ob.get("state").toString().equals("1")) {
                        // monthList is cleared before the array is read, so a JSONException
                        // partway through leaves only the months read so far.
                        monthList.clear();
                        JSONArray jsonArray = ob.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String value1 = "-", value2 = "-";
                            // JSONObject.get throws JSONException for a missing key, which ends
                            // the loop through the catch below. An empty string gives "-".
                            if (jsonObject.get("to") != null && !jsonObject.get("to").toString().equals("")) {
                                value1 =  jsonObject.get("to").toString();
                            }
                            if (jsonObject.get("todt") != null && !jsonObject.get("todt").toString().equals("")) {
                                value2 =  jsonObject.get("todt").toString();
                            }
                            // Array entry i is taken as month i + 1.
                            PowerGalleryBean bean = new PowerGalleryBean(inityear(year) + "年" + (i + 1) + "月", value1, value2);
                            monthList.add(bean);
                        }
                        // Pads up to 12 months with "-" placeholders; for example 5 entries get
                        // months 6 to 12 added. A reply with 12 or more entries adds none.
                        for (int i = monthList.size() + 1; i <= 12; i++) {
                            PowerGalleryBean bean = new PowerGalleryBean(inityear(year) + "年" + i + "月", "-", "-");
                            monthList.add(bean);
                        }
                        monthAdapter.setDate(monthList);
                        monthAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).toQuery();
    }
}
