/*
 * Binds each ViewAdapterBean to a row showing a title, a position counter, a 96-point quarter-hour
 * line chart and a grid of lines that can be toggled on and off. The constructor saves the whole
 * list as JSON in the activity's user SharedPreferences. Grid taps and the detail link read that
 * saved copy back, so a line switched off can later get its saved data again. Each redraw goes
 * through initTopChart, which attaches a new marker and its selection listener and then calls
 * initLineChart. initLineChart sets up axes and gestures and hands off to initTopLineData, which
 * adds shaded abnormal-interval bands first and then one data set per line. The context must be
 * both a BaseActivity and a PollutionProductionDetailsActivity, because the preference helpers and
 * the touch listener cast it to those types.
 */
package com.solmerex.www.electriccloudapp.acty.pollutionproduction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.adapter.ViewHolder;
import com.lib.utils.myutils.app.BaseActivity;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.pollutionproduction.ViewAdapterBean.LineBean;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.ToolsCommonMethod;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;
import com.solmerex.www.electriccloudapp.view.VerticalTextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PollutionDetailAdapter extends CommonAdapter<ViewAdapterBean> {
    /**
     * The same list handed to the superclass; it supplies the row count in the "n/total" counter
     * and is what the constructor saves to preferences.
     */
    private List<ViewAdapterBean> mDatas;
    /**
     * Receives taps on the abnormal-detail text and must be set through setGotoOtherPage before
     * such a tap happens.
     */
    private gotoOtherPage gotoOtherPage;
    /**
     * The 96 x-axis labels, rebuilt by each initTopLineData call; the selection listener reads the
     * label at the tapped x index, so it relies on a chart having been drawn first.
     */
    private List<String> xtVals;
    //曲线颜色
    String ColorRGB[] = {
            "#D0011B", "#F6A623", "#98FB98", "#8B4513","#ADFF2F",  "#6B8E23", "#483D8B", "#800080",
            "#1E90FF", "#00FFFF", "#B8E986", "#486AD2", "#00933F", "#E57381", "#B1B1B1", "#00C3E8",
            "#73C4AE", "#96D9B2", "#CA8C5B", "#FC552F", "#7564AB", "#C89696", "#911B62", "#BD358D",
            "#921D34", "#8963A8", "#49459A", "#C4960E", "#639432", "#98C4EA", "#417505", "#9494C5",
            "#73C4AE", "#E71762", "#72BE5C", "#639495", "#5F328F", "#7CB17E", "#2D2953", "#E4B27C",
            "#2C237F", "#525326", "#448CCB", "#B26665", "#C8C797", "#C8C8E3", "#B6647C", "#96D9B2",
            "#CA8C5B", "#FC552F"
    };
    /**
     * Used by the left-axis formatter to show values below 10 with two decimals.
     */
    DecimalFormat df = new DecimalFormat("##0.00");
    /**
     * Filled in the constructor with 96 "-" entries, one per quarter hour; this one list is given
     * to any line the user switches off, so that line plots nothing.
     */
    private List<String> value = new ArrayList<>();//负荷曲线起始数据
    /**
     * Index of the first data set that drawBackground has not yet styled; initTopLineData resets
     * it to 0 before adding bands.
     */
    private int size = 0;
    int[] ColorArray = {
            R.mipmap.color1_2x,R.mipmap.color2_2x,R.mipmap.color3_2x,R.mipmap.color4_2x,R.mipmap.color5_2x,R.mipmap.color6_2x,R.mipmap.color7_2x,R.mipmap.color8_2x,
            R.mipmap.color9_2x,R.mipmap.color10_2x,R.mipmap.colora1_2x,R.mipmap.colora2_2x,R.mipmap.colora3_2x
    };
    /**
     * Empty list given to a line that is switched off, so it contributes no abnormal interval to
     * the shaded bands.
     */
    private List<AbnormalInfoBean> portAbnormalInfoBeans = new ArrayList<>();
    /**
     * The day being shown. It is compared with the date part of abnormal timestamps and split on
     * "-" to build the marker's month-day prefix.
     */
    private String time;
    private String yesterday;//时间减一天
    private String tomorrow;//时间加一天

    /**
     * The three constructor steps are independent of each other, but the save must happen here,
     * before any row is bound and toggled, so the saved copy holds the lines as first received.
     */
    public PollutionDetailAdapter(Context context, List<ViewAdapterBean> data, int layoutId, String time) {
        super(context, data, layoutId);
        mDatas = data;
        this.time = time;
        for (int i = 0; i < 96; i++) {
            value.add("-");
        }
        yesterday = getSpecifiedDayBefore(time);
        tomorrow = getSpecifiedDayAfter(time);
        saveListDataShareP("xxxxxxxxx",mDatas);
    }

    /**
     * 获取指定日期的前一天
     */
    private String getSpecifiedDayBefore(String specifiedDay) {
        // Parses with pattern "yy-MM-dd", where SimpleDateFormat takes a year with more than two
        // digits literally, and formats the result as "yyyy-MM-dd".
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = new SimpleDateFormat("yy-MM-dd").parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        // Setting DATE to day - 1 relies on Calendar's default lenient mode: on the 1st, DATE 0
        // rolls back to the last day of the previous month.
        c.set(Calendar.DATE, day - 1);

        String dayBefore = new SimpleDateFormat("yyyy-MM-dd")
                .format(c.getTime());
        return dayBefore;
    }

    /**
     * 获取指定日期的后一天
     */
    private String getSpecifiedDayAfter(String specifiedDay) {
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = new SimpleDateFormat("yy-MM-dd")
                    .parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        // Same lenient roll-over as the previous-day helper: on the 31st of a 31-day month, DATE
        // 32 becomes the 1st of the next month.
        c.set(Calendar.DATE, day + 1);

        String dayAfter = new SimpleDateFormat("yyyy-MM-dd")
                .format(c.getTime());
        return dayAfter;
    }

    public void setGotoOtherPage(gotoOtherPage gotoOtherPage) {
        this.gotoOtherPage = gotoOtherPage;
    }


    @Override
    public void convert(ViewHolder holder, final int position,final ViewAdapterBean item) {


        final TextView name = (TextView) holder.getView(R.id.tv_name);
        final ImageView ivExc = (ImageView) holder.getView(R.id.iv_exc);
        final TextView tvExcDetail = (TextView) holder.getView(R.id.tv_exc_detail);
        ImageView video = (ImageView) holder.getView(R.id.video);
        VerticalTextView txtDw = (VerticalTextView) holder.getView(R.id.txt_dw);
        TextView tv_index = (TextView) holder.getView(R.id.tv_index);
        // One-based counter, for example the third of ten rows shows "3/10".
        tv_index.setText((position + 1) + "/" + mDatas.size());
        final NoScrollGridView gridview = (NoScrollGridView) holder.getView(R.id.grid_view);
        final TextView line_fanhui = (TextView) holder.getView(R.id.line_fanhui);
        final LineChart top_line_chart = (LineChart) holder.getView(R.id.top_line_chart);

        // Returns the chart to its unzoomed full width and hides the reset button before new data
        // is drawn, so no zoom state carries over into this row.
        top_line_chart.moveViewToX(0);
        top_line_chart.fitScreen();
        line_fanhui.setVisibility(View.GONE);

        initTopChart(top_line_chart, line_fanhui, item);

       // A new grid adapter is made per bind; the click handler keeps this instance so it can
       // refresh the cells after a toggle.
       final  GridViewAdapter gridViewAdapter = new GridViewAdapter(mContext);
        gridview.setAdapter(gridViewAdapter);
        gridViewAdapter.setLineBeans(item.getLineBeans());
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Inside this handler, position is the tapped grid cell, not the row. The saved
                // list is deserialised again and the bean with the same id is picked out.
                ViewAdapterBean x = getX(item, getListDataShareP("xxxxxxxxx"));

                boolean isselected = item.getLineBeans().get(position).isIsselected();
                LineBean lineBean = x.getLineBeans().get(position);
                // Switching off replaces the line's values with the shared run of 96 "-" entries
                // and clears its abnormal list. Switching on swaps in the saved object, which
                // brings back its stored values, abnormal list and selection flag.
                if (isselected) {
                    item.getLineBeans().get(position).setLinsValue(value);
                    item.getLineBeans().get(position).setIsselected(false);

                    item.getLineBeans().get(position).setPortAbnormalInfoBeans(portAbnormalInfoBeans);
                }else {
                    item.getLineBeans().set(position,lineBean);
                }
                // The grid is refreshed and the chart is fully rebuilt from the changed item, so
                // the curve and its band appear or disappear at once.
                gridViewAdapter.setLineBeans(item.getLineBeans());
                initTopChart(top_line_chart, line_fanhui, item);
            }
        });

        // Type "1" is titled as a load curve. Type "2" is titled as analog values but its title is
        // hidden. Any other type uses the bare name.
        if (item.getType().equals("1")) {
            //负荷
            name.setText(item.getName() + " 负荷曲线");
        } else if (item.getType().equals("2")) {
            name.setText(item.getName() + " 模拟量");
            name.setVisibility(View.GONE);
        } else {
            //电量
            name.setText(item.getName());
        }

        // This block runs before the entrance-category block, which can override it. For example,
        // a type "3" item with category "2" and abnormal records ends with the abnormal icon
        // visible again.
        if (item.getType().equals("2") || item.getType().equals("3")) {
            txtDw.setVisibility(View.GONE);
            ivExc.setVisibility(View.GONE);
        } else {
            txtDw.setVisibility(View.VISIBLE);
            ivExc.setVisibility(View.VISIBLE);
        }

        if (item.getEntranceCategory().equals("1")) {
            //1场站，2总表，3分表 场站没有异常信息,不显示异常详情
            tvExcDetail.setVisibility(View.GONE);
            ivExc.setVisibility(View.GONE);
        } else if (item.getEntranceCategory().equals("2")) {
            //总表
            if (item.getPortAbnormalInfoBeans() == null || item.getPortAbnormalInfoBeans().size() == 0) {
                //总表时，没有异常信息，不显示异常详情
                tvExcDetail.setVisibility(View.GONE);
                ivExc.setVisibility(View.GONE);
            } else {
                ivExc.setVisibility(View.VISIBLE);
                tvExcDetail.setVisibility(View.VISIBLE);
            }
        } else {
            //分表
            if (item.getPortAbnormalInfoBeans() == null || item.getPortAbnormalInfoBeans().size() == 0) {
                //分表时，没有异常信息，不显示异常详情
                tvExcDetail.setVisibility(View.GONE);
                ivExc.setVisibility(View.GONE);
            } else {
                ivExc.setVisibility(View.VISIBLE);
                tvExcDetail.setVisibility(View.VISIBLE);
            }
        }

        // Hands the callback the freshly loaded saved list together with this row's live item.
        tvExcDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoOtherPage.gotoPage(getListDataShareP("xxxxxxxxx"),item);

            }
        });
    }



    /**
     * Creates a new marker for each redraw and attaches the selection listener before the chart is
     * set up and filled.
     */
    private void initTopChart(LineChart line_chart, TextView line_fanhui, ViewAdapterBean excInfoBean) {
        MyMarkerView mv = new MyMarkerView(mContext, R.layout.custom_marker_view);
        addlineClickListener(line_chart, mv, excInfoBean);
        initLineChart(line_chart, line_fanhui, mv, excInfoBean);
    }

    /**
     * The listener writes the marker text from every line of the item at the tapped x index.
     */
    private void addlineClickListener(final LineChart Line_chart, final MyMarkerView mv, final ViewAdapterBean excInfoBean) {
        Line_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                DecimalFormat decimalFormat = new DecimalFormat("###.0");
                StringBuffer name = new StringBuffer();
                // Starts with month-day from time and the slot label; x index 5, for instance, is
                // hour 1, quarter 1, so the label is "1:15".
                name.append(time.split("-")[1]+"-"+time.split("-")[2]+" "+xtVals.get(e.getXIndex())).append("\n");
                String Value = "-";
                String price = "-";
                String ULimit = "-";
                String Llimit = "-";
                String LlLimit = "-";
                // For each line it appends the name, then any limits present at that index in
                // parentheses, then ":" and the value.
                for (LineBean lineBean : excInfoBean.getLineBeans()) {
                    if (lineBean.getLinsValue() != null && lineBean.getLinsValue().size()>e.getXIndex()){
                        if(lineBean.getLinsValue().get(e.getXIndex()) != null){
                            Value = "";
                            Value += lineBean.getLinsValue().get(e.getXIndex());
                        }
                    }

                    name.append(lineBean.getName());
                    if (lineBean.getUulimit() != null && lineBean.getUulimit().size()>e.getXIndex()) {
                        if (lineBean.getUulimit().get(e.getXIndex())!=null){
                            price = "";
                            price += lineBean.getUulimit().get(e.getXIndex());
                        }
                        name.append("(上上限:" + price +",");
                    }
                    if (lineBean.getUlimit() != null && lineBean.getUlimit().size()>e.getXIndex()) {
                        if (lineBean.getUlimit().get(e.getXIndex())!=null){
                            ULimit = "";
                            ULimit += lineBean.getUlimit().get(e.getXIndex());
                        }
                        name.append("上限:" + ULimit + "\n");
                    }
                    if (lineBean.getLlimit() != null && lineBean.getLlimit().size()>e.getXIndex()) {
                        if (lineBean.getLlimit().get(e.getXIndex())!=null){
                            Llimit = "";
                            Llimit += lineBean.getLlimit().get(e.getXIndex());
                        }
                        name.append("下限:" + Llimit + ",");
                    }
                    if (lineBean.getLllimit() != null && lineBean.getLllimit().size()>e.getXIndex()) {
                        if(lineBean.getLllimit().get(e.getXIndex())!=null){
                            LlLimit = "";
                            LlLimit += lineBean.getLllimit().get(e.getXIndex());
                        }
                        name.append("下下限:" + LlLimit + ")");
                    }
                    name.append(":"+Value);
                    // The kW unit is left off only for type "2" (analog) items.
                    if(!excInfoBean.getType().equals("2")){
                        name.append("kW");
                    }
                    if (lineBean.gettLimitList() != null && lineBean.gettLimitList().size()>e.getXIndex()) {
                        String lineThreshold2 = "";
                        lineThreshold2+=lineBean.gettLimitList().get(e.getXIndex());
                        name.append("(阈值:" + lineThreshold2 + "kW)");
                    }
                    name.append("\n");
                }
                // The text must be set on the marker before refreshContent so the marker shows
                // this selection.
                mv.setDate(name.toString());
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }
    /**
     * Linear search matching ids with equals, so every bean needs a non-null id. It returns null
     * when no bean matches.
     */
    private ViewAdapterBean getX(ViewAdapterBean excInfoBean1, List<ViewAdapterBean> datas) {
        for (ViewAdapterBean bean : datas) {
            if (bean.getId().equals(excInfoBean1.getId())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Sets up look and interaction, then calls initTopLineData last so the data is loaded into a
     * fully configured chart.
     */
    private void initLineChart(final LineChart mLineChart, final TextView line_fanhui, final MyMarkerView mv, ViewAdapterBean excInfoBean) {
        //代表不显示右下角的描述部分
        mLineChart.setDescription("");
        mLineChart.setNoDataTextDescription("暂无数据..");
        // 设置背景色
        mLineChart.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        // 设置网格背景色
        mLineChart.setGridBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        // 是否显示网格背景
        mLineChart.setDrawGridBackground(false);
        //是否显示边线
        mLineChart.setDrawBorders(true);
        //左侧文字个数
        mLineChart.getAxisLeft().setLabelCount(4, true);
        mLineChart.getAxisRight().setLabelCount(4, true);
        // 边线颜色
        mLineChart.setBorderColor(R.color.grayLine);
        float axisMaxValue = mLineChart.getAxisLeft().getAxisMaxValue();
        // Clears any fixed axis range so the left axis is recalculated from the new data.
        mLineChart.getAxisLeft().resetAxisMinValue();
        mLineChart.getAxisLeft().resetAxisMaxValue();
        // Values below 10, negatives included, get two decimals, for example 9.5 shows as "9.50";
        // larger values are cut to an integer, for example 123.7 shows as "123".
        mLineChart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                String floatFormart = null;
                // 判断数字时 对原数字进行比较
                if (value < 10) {
                    floatFormart = String.valueOf(df.format(value));
                } else {
                    floatFormart = String.valueOf((int) value);
                }
                return floatFormart;
            }
        });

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
                // Only scaling shows the reset button; a drag alone leaves it hidden. The button's
                // background is set to alpha 200 out of 255.
                line_fanhui.setVisibility(View.VISIBLE);
                Drawable b = line_fanhui.getBackground();
                b.setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
            }
        });

        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes both the scroll and the zoom, then hides the button until the next pinch.
                mLineChart.moveViewToX(0);
                mLineChart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });
        mLineChart.getAxisLeft().setDrawAxisLine(true); // 绘制纵坐标的竖线
        mLineChart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        mLineChart.getAxisLeft().setAxisLineColor(R.color.grayLine);
        mLineChart.getAxisLeft().setGridColor(R.color.grayLine);
        mLineChart.getAxisLeft().setDrawGridLines(true); // 绘制水平方向的线条
        // The axis minimum follows the data instead of being fixed at zero.
        mLineChart.getAxisLeft().setStartAtZero(false);
        mLineChart.getAxisRight().setEnabled(false);
        mLineChart.getAxisRight().setDrawAxisLine(true);
        mLineChart.getAxisRight().setDrawGridLines(true); // 绘制水平方向的线条
        mLineChart.getXAxis().setDrawAxisLine(true); // 绘制横坐标的横线
        mLineChart.getXAxis().setDrawGridLines(true); // 绘制竖直方向的线条
        mLineChart.getXAxis().setGridColor(R.color.grayLine);
        mLineChart.setTouchEnabled(true); // 设置是否可以触摸
        mLineChart.setDragEnabled(true);// 是否可以拖拽
        mLineChart.setScaleEnabled(true);// 是否可以缩放
        // 先隐藏y轴的移动
        mLineChart.setScaleYEnabled(false);
        mLineChart.setPinchZoom(false);//X,Y轴缩放
        mLineChart.getLegend().setEnabled(false); // 不显示图例
        mLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        ToolsCommonMethod.initChart(mLineChart);
        // Clears the old data before animating, so the animation plays on the data set below.
        mLineChart.clear();
        mLineChart.animateXY(500, 500);
        mLineChart.setMarkerView(mv);
        //不让图标重叠成消失,通过手滑动的x计算,自定义图表的markerview显示到左边不消失
        mLineChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                float x = motionEvent.getX();

                if (x < ((PollutionProductionDetailsActivity) mContext).windowWidth / 2 - 30) {
                    mv.markerType = 0;
                }
                if (x > ((PollutionProductionDetailsActivity) mContext).windowWidth / 2 - 30 && x < ((PollutionProductionDetailsActivity) mContext).windowWidth / 2 + 30) {
                    mv.markerType = 1;
                }
                if (x > ((PollutionProductionDetailsActivity) mContext).windowWidth / 2 + 30) {
                    mv.markerType = 2;
                }
                // Returning false lets the chart's own drag, zoom and highlight handling still
                // receive the event.
                return false;
            }
        });
        initTopLineData(mLineChart, excInfoBean);
    }
    //负荷曲线显示
    private void initTopLineData(LineChart mLineChart, final ViewAdapterBean excInfoBean) {
        mLineChart.resetTracking();

        mLineChart.getAxisLeft().resetAxisMaxValue();
        mLineChart.getAxisLeft().resetAxisMinValue();
        ArrayList<LineDataSet> lineDataSets = new ArrayList<>();

        List<String> allSearch = new ArrayList<>();

        for (LineBean lineBean : excInfoBean.getLineBeans()) {
            if (lineBean.getLinsValue() != null)
                allSearch.addAll(lineBean.getLinsValue());
        }

        // The band height es is the largest numeric value over all lines plus 1, so bands reach
        // just above the top curve. For example, values "3.2", "7.5" and "-" give 8.5; if every
        // value is "-" or not above 0, es is 1.
        double es = 0D;
        for (String string : allSearch) {
            if (!"-".equals(string)) {
                Double endNumber = Double.valueOf(string);
                if (endNumber > es) es = endNumber;
            }
        }
        es = es + 1;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<List<Integer>> excTimePorts = new ArrayList<List<Integer>>();
        SimpleDateFormat sdfDay = new SimpleDateFormat("yyyy-MM-dd");
        /*设置异常区间图标的颜色和背景*/
        try {
            for (LineBean lineBean : excInfoBean.getLineBeans()) {
                List<AbnormalInfoBean> portAbnormalInfoBeans = lineBean.getPortAbnormalInfoBeans();
                for (int i = 0; i < portAbnormalInfoBeans.size(); i++) {
                    ArrayList<Integer> localPori = new ArrayList<>();

                    String happenTime = portAbnormalInfoBeans.get(i).getHappenTime();
                    String recoveryTime = portAbnormalInfoBeans.get(i).getRecoveryTime();

                    // An open-ended interval, one with no recovery time, "-", or a 9999 year, is
                    // treated as ending now.
                    if (recoveryTime==null || recoveryTime .equals("-") || recoveryTime.startsWith("9999")){
                        recoveryTime = format.format(System.currentTimeMillis());
                    }
                    Date today = sdfDay.parse(happenTime);
                    Date beginTime = format.parse(happenTime);
                    Date endTime = format.parse(recoveryTime);

                    long outTime1;
                    if (happenTime != null && !"".equals(happenTime)) {
                        long start = today.getTime();
                        // The start slot is minutes since midnight of the happen day divided by
                        // 15; 08:20 is 500 minutes, which gives slot 33.
                        outTime1 = (beginTime.getTime() - start) / (1000 * 60);
                        int startIndex = (int) (outTime1 / 15);
                        String s = happenTime.split(" ")[0];
                        // An interval that began on another day starts at slot 0, and the shown
                        // day becomes the base for the end calculation.
                        if (!time.equals(s)) {
                            today = sdfDay.parse(time);
                            startIndex = 0;
                        }
                        if (startIndex > 96) {
                            startIndex = 96;
                            localPori.add(startIndex);
                        } else {
                            localPori.add(startIndex);
                        }

                    } else {
                        localPori.add(0);
                    }

                    if (recoveryTime != null && !"".equals(recoveryTime)) {
                        long start = today.getTime();
                        long outTime2 = endTime.getTime() - start;
                        long timeout = (outTime2 / (1000 * 60));
                        int endIndex = (int) (timeout / 15);
                        String s = recoveryTime.split(" ")[0];
                        // An end on another day runs to slot 96. Otherwise the slot is rounded up
                        // past the end minute: 10:05 is 605 minutes, so 40, then 41, then 42
                        // because of the 5-minute remainder, giving a band over slots 33 to 41.
                        if (!time.equals(s)) {
                            endIndex = 96;
                        } else {
                            endIndex++;
                            //最新时间有余数,给他加一界
                            if (0 < (timeout % 15))
                                endIndex++;
                        }
                        if (endIndex > 96) {
                            endIndex = 96;
                        }
                        localPori.add(endIndex);
                    } else {
                        localPori.add(96);
                    }
                    excTimePorts.add(localPori);
                }
            }
        } catch (Exception e) {

        }
        // Each interval becomes its own 96-slot series, all "-" except es across the interval.
        List<String[]> allEXCPointPro = new ArrayList<>();
        for (int j = 0; j < excTimePorts.size(); j++) {
            String[] EXCSinglePro = new String[96];
            for (int i = 0; i < 96; i++) {
                EXCSinglePro[i] = "-";
            }
            getBackgroundData(excTimePorts.get(j), EXCSinglePro, es);
            allEXCPointPro.add(EXCSinglePro);
        }
        // Reset so the first drawBackground call styles every data set from index 0.
        size = 0;
        // Bands are drawn only for categories "2" and "3", and only when the item itself has
        // abnormal records, even if individual lines have some.
        if ((excInfoBean.getEntranceCategory().equals("2") || excInfoBean.getEntranceCategory().equals("3"))
                && excInfoBean.getPortAbnormalInfoBeans() != null
                && excInfoBean.getPortAbnormalInfoBeans().size() != 0) {
            for (String[] s : allEXCPointPro) {
                // Band data sets are added before the curves, so they come first in the chart's
                // data-set list.
                drawBackground(lineDataSets, s, "#F0D6B8");
            }
        }
        int i = 0;
        for (LineBean lineBean : excInfoBean.getLineBeans()) {
            CommonMethod.initChartDate2(mContext, lineDataSets, lineBean.getLinsValue(), Color.parseColor(ColorRGB[i % 50]));
            i++;
        }
        // Labels run "0:00", "0:15" up to "23:45", 96 in all, hours not zero-padded; the local
        // time here hides the field inside the loop.
        xtVals = new ArrayList<String>();
        xtVals.clear();
        for (int k = 0; k < 24; k++) {
            for (int j = 0; j < 4; j++) {
                String time = "";
                switch (j) {
                    case 0:
                        time = k + ":00";
                        break;
                    case 1:
                        time = k + ":15";
                        break;
                    case 2:
                        time = k + ":30";
                        break;
                    case 3:
                        time = k + ":45";
                        break;
                }
                xtVals.add(time);
            }
        }
        LineData data = new LineData(xtVals, lineDataSets);
        mLineChart.setData(data);
        mLineChart.invalidate();

    }

    /**
     * Treats the list as alternating boundaries: from element i to i + 1 is filled with es when i
     * is even and left "-" when odd. A pair [33, 42] fills slots 33 to 41. An empty list leaves
     * the array as it is.
     */
    private static void getBackgroundData(List<Integer> pots, String[] eXCPointPro, double es) {
        if (pots.size() > 0) {
            for (int i = 0; i < pots.get(0); i++) {
                eXCPointPro[i] = "-";
            }
            for (int i = 0; i < pots.size() - 1; i++) {
                for (int j = pots.get(i); j < pots.get(i + 1); j++) {
                    if (i % 2 == 0) {
                        eXCPointPro[j] = String.valueOf(es);
                    } else {
                        eXCPointPro[j] = "-";
                    }
                }
            }
            for (int i = pots.get(pots.size() - 1); i < 96; i++) {
                eXCPointPro[i] = "-";
            }
        }
    }

    /**
     * Works like the three-argument form, but also passes the Ts list to the data-set builder.
     */
    private void drawBackground(ArrayList<LineDataSet> dataSets, String[] lineDate, String[] Ts, String ceshishuju) {
        CommonMethod.initChartDate2(mContext, dataSets, Arrays.asList(lineDate), Arrays.asList(Ts), Color.parseColor("#FFFFFF"));
        LineDataSet linePosDataSet;
        for (int i = size; i < dataSets.size(); i++) {
            linePosDataSet = dataSets.get(i);
            linePosDataSet.setFillColor(Color.parseColor(ceshishuju));
            linePosDataSet.setFillAlpha(125);
            linePosDataSet.setDrawFilled(true); //true底部、false顶部
        }
        size = dataSets.size();
    }

    /**
     * Adds the band series as a white line, then fills every data set added since the last call
     * with the given colour at alpha 125 of 255. Moving size to the new count means the next call
     * styles only its own additions.
     */
    private void drawBackground(ArrayList<LineDataSet> dataSets, String[] lineDate, String ceshishuju) {
        CommonMethod.initChartDate2(mContext, dataSets, Arrays.asList(lineDate), Color.parseColor("#FFFFFF"));
        LineDataSet linePosDataSet;
        for (int i = size; i < dataSets.size(); i++) {
            linePosDataSet = dataSets.get(i);
            linePosDataSet.setFillColor(Color.parseColor(ceshishuju));
            linePosDataSet.setFillAlpha(125);
            linePosDataSet.setDrawFilled(true); //true底部、false顶部
        }
        size = dataSets.size();
    }
    /**
     * Gets the saved list from preferences and the tapped row's live item.
     */
    public interface gotoOtherPage {
        void gotoPage(List<ViewAdapterBean> bean, ViewAdapterBean allViewAdapterBean);
    }
    /**
     * Serialises the list with Gson and writes it synchronously with commit, so the data can be
     * read back straight away.
     */
    private void saveListDataShareP(String key, List<ViewAdapterBean> songList) {
        Gson gson = new Gson();
        String strJson = gson.toJson(songList);
        ((BaseActivity) mContext).userSPF.edit().putString(key,
                strJson).commit();
    }

    /**
     * Returns null when nothing is stored under the key. Each call builds new objects, so toggling
     * live items never changes the saved copy.
     */
    private List<ViewAdapterBean> getListDataShareP(String key) {
        String strJson = ((BaseActivity) mContext).userSPF.getString(key, null);

        if (strJson != null) {
            Gson gson = new Gson();
            return gson.fromJson(strJson, new TypeToken<List<ViewAdapterBean>>() {
            }.getType());
        }
        return null;
    }
}
