/*
 * Binds each abnormal-device record to a list row that shows either a quarter-hour power line
 * chart or a combined chart of consumption bars with shaded abnormal periods, plus camera,
 * exception and detail controls. convert picks the chart by display type and hands off to
 * initTopChart or initBtmChart, and each of these wires a marker view, configures the chart and
 * then builds its data. The data builders turn abnormal records into slot ranges and fill
 * "-"-padded value arrays at a band height. They add those arrays as filled line data sets, which
 * the drawBackground methods style using the shared size and size_x counters. The selection
 * listeners read the mDays and xtVals label lists by x index, so those lists must be filled before
 * a tap can show a marker.
 */
package com.solmerex.www.electriccloudapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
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
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.ExcInfoActivity;
import com.solmerex.www.electriccloudapp.acty.ExceptionDetailActivity;
import com.solmerex.www.electriccloudapp.entity.ExcDetailBean;
import com.solmerex.www.electriccloudapp.entity.ExcInfoBean;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.ToolsCommonMethod;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * mContext and mDatas used below come from CommonAdapter; each row item is an ExcInfoBean.
 */
public class ExcInfoAdapter extends CommonAdapter<ExcInfoBean>{


    /**
     * Index of the first data set not yet styled by a drawBackground overload; initTopLineData
     * resets it to 0 before drawing, so the first call styles from the start of the list.
     */
    private int   size     = 0;

    /**
     * Same role for drawBackground_x; initCombData sets it back to 0 after adding its bands, so
     * the next bar chart starts styling at index 0.
     */
    private int   size_x     = 0;

    /**
     * Set only by the four-argument constructor; the bar-chart code reads resources, the selected
     * day and the screen width from it.
     */
    ExcInfoActivity    excInfoActivity;

    /**
     * Two-decimal pattern used by the line chart's left-axis formatter for values below 10.
     */
    DecimalFormat df = new DecimalFormat("##0.00"); // y轴精度



    /**
     * 96 quarter-hour labels from "0:00" to "23:45", rebuilt by each initTopLineData call and
     * indexed by x in the line chart's selection listener.
     */
    private List<String> xtVals;
    /**
     * One "HH:mm" label per consumption value, 15 minutes apart from midnight; initCombData
     * rebuilds it, uses it as x values and to place abnormal bands, and the bar selection listener
     * reads it by x index.
     */
    List<String> mDays = new ArrayList<String>();
    /**
     * Forwarded unchanged to ExceptionDetailActivity by the detail link.
     */
    private String compId;
    /**
     * Date part of the last slot formatted in initCombData, joined with an mDays label to compare
     * against rounded abnormal times.
     */
    String sata = "";

    /**
     * Leaves compId and excInfoActivity unset, so only the four-argument form fills the fields the
     * chart code reads.
     */
    public ExcInfoAdapter(Context context, List<ExcInfoBean> datas, int layoutId ){
        super(context, datas, layoutId);

    }


    /**
     * Keeps the activity both as mContext, via super, and typed as excInfoActivity for its public
     * fields.
     */
    public ExcInfoAdapter(ExcInfoActivity context, List<ExcInfoBean> datas, int layoutId, String compId){
        super(context, datas, layoutId);
        this.compId=compId;
        this.excInfoActivity = context;

    }

    /**
     * Fills one row: title and 1-based position, a chart chosen by display type, and the camera
     * and exception controls with their click handlers.
     */
    @Override
    public void convert(ViewHolder holder,final int position,final ExcInfoBean item){
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        tv_name.setText(item.getName()+"  负荷曲线");

        final ImageView ivExc = (ImageView) holder.getView(R.id.iv_exc);
        final TextView tvExcDetail = (TextView) holder.getView(R.id.tv_exc_detail);
        ImageView ivVideo = (ImageView) holder.getView(R.id.video);
        TextView tv_index = (TextView) holder.getView(R.id.tv_index);


        // Shows a 1-based position over the list size, e.g. the third of ten rows reads "3/10".
        tv_index.setText(position+1+"/"+ mDatas.size());
        final TextView line_fanhui = (TextView) holder.getView(R.id.line_fanhui);

        LineChart mChart = (LineChart) holder.getView(R.id.top_line_chart);
        CombinedChart mBarChart  = (CombinedChart) holder.getView(R.id.barchart_chart);

        // Clears any scroll or zoom the line chart view still carries and hides the reset button,
        // so each bind starts at the full view.
        mChart.moveViewToX(0);
        mChart.fitScreen();
        line_fanhui.setVisibility(View.GONE);

        // Display type "0" draws the power line chart and "1" the combined bar chart; any other
        // value leaves both charts' visibility as it was.
        if(item.getDeviceDisplayType().equals("0")){
            mChart.setVisibility(View.VISIBLE);
            mBarChart.setVisibility(View.GONE);
            initTopChart(mChart,line_fanhui,item);
        }else if(item.getDeviceDisplayType().equals("1")){
            mChart.setVisibility(View.GONE);
            mBarChart.setVisibility(View.VISIBLE);
            initBtmChart(mBarChart,line_fanhui,item);
        }
        // Only a camera flag of "1" shows the video icon; any other value, null included, hides
        // it.
        if ("1".equals(item.getCameraFlg())){
            ivVideo.setVisibility(View.VISIBLE);
        }else{
            ivVideo.setVisibility(View.GONE);
        }
        // Opens video for this row's device id through the activity.
        ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                excInfoActivity.gotoVideo(item.getDid());
            }
        });

        //是否显示异常标识
        if ("0".equals(item.getFlg())){
            // A flag of "0" hides the marker with INVISIBLE, so it keeps its layout space, while
            // the detail link is removed with GONE.
            ivExc.setVisibility(View.INVISIBLE);
            tvExcDetail.setVisibility(View.GONE);
        }else{
            ivExc.setVisibility(View.VISIBLE);
            tvExcDetail.setVisibility(View.VISIBLE);
        }

        tvExcDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts mContext to ExcInfoActivity to read its company and time fields and passes
                // them with the device id, abnormal list and compId to the detail screen.
                ExceptionDetailActivity.startAction(mContext, ((ExcInfoActivity) mContext).company,
                        item.getDid(), ((ExcInfoActivity) mContext).time,
                        item.getAbnormalList(), compId);
            }
        });

    }

    /**
     *  绘制下半部分的图表
     */
    private void initBtmChart(CombinedChart mBarChart,TextView line_fanhui,ExcInfoBean excInfoBean) {

        //图钉绘制
        final MyMarkerView mv = new MyMarkerView(excInfoActivity,
                R.layout.custom_marker_view);

        // The selection listener is attached before initCombChart configures the chart; the same
        // marker instance is then set on the chart there.
        addlineClickListener1(mBarChart,mv,excInfoBean);


        initCombChart(mBarChart, mv,line_fanhui,excInfoBean);

    }

    /**
     * 柱状图单击事件显示图钉
     */
    private void addlineClickListener1(CombinedChart mBarChart, final MyMarkerView mv, final ExcInfoBean item) {
        // Builds the bar marker text from the slot label, consumption and threshold at the
        // selected x index.
        mBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry arg0, int arg1, Highlight arg2) {

                // Drops the first five characters of the yyyy-MM-dd day, the year and its dash,
                // leaving month and day for the marker heading.
                String xDate = excInfoActivity.time.substring(5);
                // The x index doubles as the list index, so mDays and both consumption lists must
                // hold at least as many entries as there are bars.
                String yDate = mDays.get(arg0.getXIndex());
                // Values are shown as their raw strings in kWh, so a "-" gap appears as "-kWh".
                String date = xDate+" "+yDate+"\n"+"用电量:"+item.getDeviceElectricList().get(arg0.getXIndex())+"kWh"+"\n"+"阈值:"+item.getDeviceElectricLimitList().get(arg0.getXIndex())+"kWh";

                mv.setDate(date);
                mv.refreshContent(arg0, arg2);// 显示点对应的list集合
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     *
     * @param mCombChart 组合图表
     * @param mv_x 图钉
     * @param line_fanhui 按钮
     */
    private void initCombChart(CombinedChart mCombChart, final MyMarkerView mv_x, final TextView line_fanhui, ExcInfoBean bean) {

        // 设置描述文本
        mCombChart.setDescription("");
        mCombChart.setDescription("");

        mCombChart.setPinchZoom(false);
        mCombChart.setDrawBarShadow(false);

        mCombChart.setNoDataTextDescription("暂无数据..");
        mCombChart.setGridBackgroundColor(excInfoActivity.getResources().getColor(
                R.color.transparent));
        mCombChart.setDrawGridBackground(false);

        mCombChart.setDrawBorders(true);
        mCombChart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        mCombChart.getXAxis().enableGridDashedLine(10f, 10f, 0f);

        mCombChart.getXAxis().setAxisLineColor(
                excInfoActivity.getResources().getColor(R.color.pointpower5));

        mCombChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        mCombChart.getXAxis().setDrawGridLines(false);

        // Its markerType is updated by the touch listener below, which Android calls before the
        // chart's own touch handling.
        mCombChart.setMarkerView(mv_x);

        // Chooses the marker layout from where the finger lands: with windowWidth 1080 the middle
        // is 540, so x below 510 gives type 0, between 510 and 570 type 1 and above 570 type 2;
        // exactly 510 or 570 keeps the previous type.
        mCombChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                float x = arg1.getX();
                if (x < (excInfoActivity.windowWidth) / 2-30) {
                    mv_x.markerType = 0;
                }
                if (x > (excInfoActivity.windowWidth) / 2 - 30&& x < (excInfoActivity.windowWidth) / 2 + 30) {
                    mv_x.markerType = 1;
                }
                if (x > (excInfoActivity.windowWidth) / 2 + 30) {
                    mv_x.markerType = 2;
                }
                // Returning false lets the chart's own touch handling run after this listener, so
                // drag, zoom and selection still work.
                return false;
            }
        });

        YAxis leftAxis = mCombChart.getAxisLeft();
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisLineColor(excInfoActivity.getResources().getColor(
                R.color.pointpower5));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        mCombChart.getLegend().setEnabled(false); // 设置样式
        mCombChart.getAxisRight().setEnabled(false); // 设置样式

        // Only horizontal zoom is allowed, so the reset button only has to restore the x range.
        mCombChart.setScaleYEnabled(false); // 禁止y轴缩放
        // Drops any data left on the chart before the new data is built.
        mCombChart.clear();

        mCombChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartScale(MotionEvent arg0, float arg1, float arg2) {
                // A pinch zoom reveals the reset button; no other gesture callback acts.
                line_fanhui.setVisibility(View.VISIBLE);
            }

            @Override
            public void onChartDoubleTapped(MotionEvent arg0) {
            }

            @Override
            public void onChartFling(MotionEvent arg0, MotionEvent arg1,
                                     float arg2, float arg3) {
            }

            @Override
            public void onChartGestureEnd(MotionEvent arg0, ChartTouchListener.ChartGesture arg1) {
            }

            @Override
            public void onChartGestureStart(MotionEvent arg0, ChartTouchListener.ChartGesture arg1) {
            }

            @Override
            public void onChartLongPressed(MotionEvent arg0) {
            }

            @Override
            public void onChartSingleTapped(MotionEvent arg0) {

            }

            @Override
            public void onChartTranslate(MotionEvent arg0, float arg1, float arg2) {
            }
        });
        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls back to the first slot and removes zoom, then hides the button until the
                // next zoom.
                mCombChart.moveViewToX(0f);
                mCombChart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });

        YAxis rightAxis = mCombChart.getAxisRight();
        rightAxis.setEnabled(false);
        CommonMethod.initChart(mCombChart);

        mCombChart.animateXY(500, 500);

        // Data is built last so the chart settings above are in place when it is set.
        initCombData(mCombChart,bean);

    }

    private void initCombData(CombinedChart mChart, ExcInfoBean item) {
        mChart.resetTracking();

        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            // Parses the activity's selected day; a parse failure is swallowed before mDays is
            // cleared, so the old labels stay.
            Date lastDate = dateFormat.parse(excInfoActivity.time);
            lastDate.setHours(0);
            lastDate.setMinutes(0);
            mDays.clear();
            // One label per consumption value, 15 minutes apart from midnight: 96 values give
            // 00:00 to 23:45, and more than 96 run into the next day, leaving sata holding that
            // later date.
            for (int i = 0; i < item.getDeviceElectricList().size(); i++) {
                String day = dateFormat1.format(lastDate).split(" ")[1];
                mDays.add(day);
                sata = dateFormat1.format(lastDate).split(" ")[0];
                lastDate.setMinutes(lastDate.getMinutes()+15);
            }
        } catch (Exception e) {

        }

        // Clears fixed axis limits so the left axis scales to the new values.
        mChart.getAxisLeft().resetAxisMaxValue();
        mChart.getAxisLeft().resetAxisMinValue();
        mChart.getAxisRight().setEnabled(false);

        // mDays doubles as the x values of both the bars and the band lines.
        CombinedData mCombinedData = new CombinedData(mDays);
        BarData mBarData = new BarData();

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();


            ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();


            List<String> maxYvalues2=new ArrayList<>();
            List<String> maxYvalues3=new ArrayList<>();
            float redcount=0;

            for (int j = 0; j < item.getDeviceElectricList().size(); j++) {

                maxYvalues2.add(item.getDeviceElectricLimitList().get(j));
                maxYvalues3.add(item.getDeviceElectricList().get(j));

                float temp = 0;
                try {

                    // A value that does not parse, such as "-", becomes a zero-height bar.
                    temp = Float.parseFloat(item.getDeviceElectricList().get(j));
                } catch (Exception e) {
                    temp = 0;
                }

                yVals1.add(new BarEntry(temp, j));

                float num = 0f,aNum = 0f;
                try {
                    num = Float.parseFloat(item.getDeviceElectricLimitList().get(j));
                } catch (Exception e) {
                    e.printStackTrace();
                    num = 0;
                }

                try {
                    aNum = Float.parseFloat(item.getDeviceElectricList().get(j));
                } catch (Exception e) {
                    e.printStackTrace();
                    aNum = 0;
                }
                // redcount ends as the largest parsed consumption or threshold value, e.g.
                // readings 3.2 and 5.0 with threshold 4.5 give 5.0, so each band reaches the top
                // of the tallest bar or threshold.
                if(num>redcount){
                    redcount= num;
                }
                if(aNum>redcount){
                    redcount = aNum;
                }
            }
        String redLineMax = redcount+"";
        BarDataSet set1 = new BarDataSet(yVals1, "");

        set1.setColor(excInfoActivity.getResources().getColor(R.color.pointpower5)); // 设置界面样式

        set1.setDrawValues(false);// 不显示柱状数值

        mBarData.addDataSet(set1);
        mCombinedData.setData(mBarData);

        LineData lineData = new LineData();
        // One shaded band per abnormal record, as a "-" array the length of mDays with the band
        // height in its slots.
        for (int i = 0; i < item.getAbnormalList().size(); i++) {
            String[] strings = new String[mDays.size()];
            for (int j = 0; j < strings.length; j++) {
                strings[j] = "-";
            }

            ExcDetailBean excDetailBean=item.getAbnormalList().get(i);
            // Without a matching start the band begins at slot 0, and without a matching recovery
            // it runs to the last slot.
            int transFrom=0;
            int transTo=mDays.size()-1;
            for (int j = 0; j <mDays.size(); j++) {
                // Happen time is rounded down to its quarter hour and compared with the full
                // "yyyy-MM-dd HH:mm" of each slot; the last matching slot wins.
                if (convertTime(excDetailBean.getHappenTime()).equals(sata+" "+mDays.get(j))) {
                    transFrom=j;
                }
                // A null or "-" recovery time means the period is still open, so transTo stays at
                // the last slot.
                if (excDetailBean.getRecoveryTime() != null && !"-".equals(excDetailBean.getRecoveryTime())
                        && convertTime(excDetailBean.getRecoveryTime()).equals(sata+" "+mDays.get(j))) {
                    transTo=j;
                }

            }
            // Fills transFrom through transTo inclusive; if the start lies after the end nothing
            // is filled.
            for(int n=transFrom;n<=transTo;n++){
                strings[n]=redLineMax+"";
            }
            try {
                // Walks back from the end, clearing band slots while consumption is "-", so the
                // band stops at the last real reading.
                for (int j = (maxYvalues3.size() - 1); j >= 0; j--) {
                    if (maxYvalues3.get(j).equals("-")) {
                        strings[j] = "-";
                    } else {
                        break;
                    }
                }
            } catch (Exception e) {
            }

            // Each band is added as its own data set and filled via drawBackground_x.
            drawBackground_x(dataSets, strings,"#F0D1CF");
        }
        // Reset after all bands are styled so the next bar chart starts styling from index 0.
        size_x=0;
        for (LineDataSet aDataSets : dataSets) {

            lineData.addDataSet(aDataSets);
        }

        mCombinedData.setData(lineData);

        mChart.setData(mCombinedData);
        mChart.invalidate();

    }
    /**
     * Rounds a time ending in two-digit minutes down to its quarter hour: "...10:37" gives
     * 37/15*15 = 30 and "...10:30", "...10:07" gives 0, padded to "...10:00", and times already on
     * a quarter return unchanged; last two characters that are not digits throw
     * NumberFormatException.
     */
    private String convertTime(String time) {
        String min=time.substring(time.length() - 2);
        String defautTime=time.substring(0,time.length() - 2);
        Integer minInt=Integer.parseInt(min);
        if (minInt%15!=0) {
            Integer small=minInt/15*15;
            if (small<10) {
                return defautTime+"0"+small;
            }
            return defautTime+small;
        }
        return time;
    }



    /**
     * 折线图数据
     * @param line_chart
     */
    private void initTopChart(LineChart line_chart,TextView line_fanhui,ExcInfoBean excInfoBean) {
        // Built from mContext, while the bar chart's marker uses excInfoActivity; with the
        // four-argument constructor both are the same activity.
        final MyMarkerView mv = new MyMarkerView(mContext,R.layout.custom_marker_view);
        addlineClickListener(line_chart, mv,excInfoBean);
        // 设置图表
        initLineChart(line_chart, line_fanhui,mv,excInfoBean);

    }


    /**
     * 点击监听
     * @param line_kwh1
     */
    private void addlineClickListener(LineChart line_kwh1,
                                      final MyMarkerView mv, final ExcInfoBean excInfoBean) {
        // Builds the line marker text from the xtVals label and the power and threshold at the
        // selected x index.
        line_kwh1.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry arg0, int arg1, Highlight arg2) {

                DecimalFormat decimalFormat=new DecimalFormat("###.0");

                List<String> maxYvalues;


                // Null power or threshold lists become empty, so the lookups below fall back to
                // "-" instead of indexing null.
                if(excInfoBean.getDevicePowerList()==null){
                    maxYvalues=new ArrayList<>();
                }else{
                    maxYvalues = excInfoBean.getDevicePowerList();
                }
                List<String> limitKwhList;

                if(excInfoBean.getDeviceLimitList()==null){
                    limitKwhList=new ArrayList<>();
                }else{
                    limitKwhList=excInfoBean.getDeviceLimitList();
                }
                String afterValue = "-";
                // Power shows "-" when the index is past the list end or the entry is null.
                if(maxYvalues!= null && maxYvalues.size()>arg0.getXIndex() &&maxYvalues.get(arg0.getXIndex())!=null){
                    afterValue = maxYvalues.get(arg0.getXIndex());
                }

                StringBuffer stringBuffer = new StringBuffer();
                // First line carries a heading from the activity's timeNow and the slot label;
                // load and threshold follow in kW on their own lines.
                stringBuffer.append(((ExcInfoActivity) mContext).timeNow.getMonth()).append("-")
                        .append(((ExcInfoActivity) mContext).timeNow.getDay()).append(" ")
                        .append(xtVals.get(arg0.getXIndex())).append("\n")
                        .append("用电负荷: ").append(afterValue).append("kW")
                        .append("\n阈值:").append(limitKwhList.size() > arg0.getXIndex() ? limitKwhList.get(arg0.getXIndex()) : "-")
                        .append("kW");

                mv.setDate(stringBuffer.toString());
                mv.refreshContent(arg0, arg2);
            }

            @Override
            public void onNothingSelected() {

            }
        });

    }


    @SuppressLint("ClickableViewAccessibility")
    private void initLineChart(LineChart line_chart, final TextView line_fanhui, final MyMarkerView mv, final ExcInfoBean bean) {

        line_chart.setDescription("");
        line_chart.setNoDataTextDescription("暂无数据..");

        line_chart.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        line_chart.setGridBackgroundColor( mContext.getResources().getColor(R.color.transparent));
        line_chart.setDrawGridBackground(false);

        line_chart.setDrawBorders(true);

        // Forces exactly four evenly spaced labels on each axis.
        line_chart.getAxisLeft().setLabelCount(4,true);
        line_chart.getAxisRight().setLabelCount(4,true);
        line_chart.setBorderColor(R.color.grayLine);
        line_chart.getAxisLeft().getAxisMaxValue();
        line_chart.getAxisLeft().resetAxisMinValue();
        line_chart.getAxisLeft().resetAxisMaxValue();
        // Labels below 10 get two decimals, e.g. 3.456 shows "3.46"; 10 and above are cut to whole
        // numbers, e.g. 12.8 shows "12".
        line_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                if (value<10){
                    return String.valueOf(df.format(value));
                }else{
                    return String.valueOf((int)value);
                }
            }
        });

        line_chart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartScale(MotionEvent arg0, float arg1, float arg2) {
                // Zooming shows the reset button at alpha 200 out of 255.
                line_fanhui.setVisibility(View.VISIBLE);
                line_fanhui.getBackground().setAlpha(200);
            }

            @Override
            public void onChartDoubleTapped(MotionEvent arg0) {
            }

            @Override
            public void onChartFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
            }

            @Override
            public void onChartGestureEnd(MotionEvent arg0, ChartTouchListener.ChartGesture arg1) {
            }

            @Override
            public void onChartGestureStart(MotionEvent arg0, ChartTouchListener.ChartGesture arg1) {
            }

            @Override
            public void onChartLongPressed(MotionEvent arg0) {
            }

            @Override
            public void onChartSingleTapped(MotionEvent arg0) {
            }

            @Override
            public void onChartTranslate(MotionEvent arg0, float arg1, float arg2) {
            }
        });
        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                line_chart.moveViewToX(0f);
                line_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });

        YAxis leftAxis = line_chart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);

        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setAxisLineColor(R.color.grayLine);  //y轴颜色
        leftAxis.setGridColor(R.color.grayLine);   //网格线颜色
        leftAxis.setDrawGridLines(true);   //显示网格线

        YAxis rightAxis = line_chart.getAxisRight();
        rightAxis.setEnabled(false);  //刻度线  ,网格线
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(true);
        line_chart.getXAxis().setDrawAxisLine(true);
        line_chart.getXAxis().setDrawGridLines(true);
        line_chart.getXAxis().setGridColor(R.color.grayLine);
        //线与边界设置
        line_chart.setTouchEnabled(true);
        line_chart.setDragEnabled(true);
        line_chart.setScaleEnabled(true);
        // Drag and zoom stay horizontal only, matching the reset button, which restores just the x
        // range.
        line_chart.setScaleYEnabled(false);
        line_chart.setPinchZoom(false);
        line_chart.getLegend().setEnabled(false); // 设置样式

        line_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        ToolsCommonMethod.initChart(line_chart);

        // Clears previous data; the new set is built at the end of this method.
        line_chart.clear();

        line_chart.animateXY(500, 500);

        line_chart.setMarkerView(mv);

        // Same marker placement rule as the bar chart, with the screen width read from the
        // activity cast from mContext.
        line_chart.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                float x = arg1.getX();
                if (x < (((ExcInfoActivity) mContext).windowWidth) / 2 - 30) {
                    mv.markerType = 0;
                }
                if (x > (((ExcInfoActivity) mContext).windowWidth) / 2 - 30
                        && x < (((ExcInfoActivity) mContext).windowWidth) / 2 + 30) {
                    mv.markerType = 1;
                }
                if (x > (((ExcInfoActivity) mContext).windowWidth) / 2 + 30) {
                    mv.markerType = 2;
                }
                return false;
            }
        });

        initTopLineData(line_chart,bean);
    }


    /**
     * Builds 96 quarter-hour slots of power and threshold lines plus shaded bands for abnormal
     * periods and for slots without readings.
     */
    private void initTopLineData(LineChart mChart, ExcInfoBean bean) {

        mChart.resetTracking();
        mChart.getAxisLeft().resetAxisMaxValue();
        mChart.getAxisLeft().resetAxisMinValue();

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();

        List<String> maxYvalues;
        if(bean.getDevicePowerList()==null){
            maxYvalues=new ArrayList<>();
        }else{
            maxYvalues = bean.getDevicePowerList();
        }

        double powerMax=0;
        // Band height is one above the highest power reading, skipping "-" gaps, e.g. a peak of
        // 7.5 puts bands at 8.5; any other non-numeric entry throws NumberFormatException out of
        // this method.
        for (String s : maxYvalues) {
            if(!"-".equals(s)){
                Double power=Double.valueOf(s);
                if (power>powerMax) {
                    powerMax=power;
                }
            }
        }
        final double redLineMax=powerMax+1;
        List<ExcDetailBean> abnormalList = bean.getAbnormalList();
        // Records are split by abnormal type id: "2" and "1" go to the two transfer lists and any
        // other id to the unrecovered list; each record appends a start slot then an end slot, so
        // every list reads as pairs.
        List<Integer> transferTwoList=new ArrayList<>();
        List<Integer> transferOneList=new ArrayList<>();
        List<Integer> noRecoveredList=new ArrayList<>();
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            for (ExcDetailBean item : abnormalList) {
                //获取转移时间段
                List<Integer> typeList;
                if ("2".equals(item.getAbnormalTypeId())) {
                    typeList = transferTwoList;
                }else if ("1".equals(item.getAbnormalTypeId())) {
                    typeList = transferOneList;
                }else{
                    typeList = noRecoveredList;
                }
                String happenTime = item.getHappenTime();
                String recoveryTime = item.getRecoveryTime();
                // An open period, with null or "-" recovery, is treated as ending now.
                if (recoveryTime==null || recoveryTime.equals("-")) {
                    recoveryTime=dateFormat1.format(System.currentTimeMillis());
                }
                // d1 is midnight of the happen day and d2 the full happen time; a parse failure
                // ends the loop through the catch below, leaving the lists as far as they got.
                Date d1 = dateFormat2.parse(happenTime);
                Date d2 = dateFormat1.parse(happenTime);
                Date d3 = dateFormat1.parse(recoveryTime  );
                //转移开始时间
                if (happenTime == null || "".equals(happenTime)) {
                    typeList.add(0);
                }else{
                    // Start slot is quarter-hours since midnight, rounded down: 09:40 is 580
                    // minutes, and 580/15 = 38.
                    int happenTimeCount=(int) ((d2.getTime() - d1.getTime()) / (1000 * 60)/15);
                    // A period that began on a day other than the selected one starts at slot 0
                    // and measures its end from the selected day's midnight.
                    if (!((ExcInfoActivity) mContext).time.equals(happenTime.split(" ")[0])) {
                        d1=dateFormat2.parse(((ExcInfoActivity) mContext).time);
                        happenTimeCount=0;
                    }
                    if (happenTimeCount>96) {
                        happenTimeCount=96;
                    }
                    typeList.add(happenTimeCount);
                }
                //转移结束时间
                if (recoveryTime == null || "".equals(recoveryTime)) {
                    typeList.add(96);
                }else{
                    // End slot is exclusive: quarter-hours to recovery plus one, plus one more for
                    // a partial quarter, e.g. 10:05 is 605 minutes, 605/15 = 40 with remainder 5,
                    // giving 42, so slots 38 to 41 are shaded; recovery on another day runs to
                    // slot 96.
                    long recoveryTimeCountMinutes=(d3.getTime() - d1.getTime())/(1000 * 60);
                    int recoveryTimeCount=(int) (recoveryTimeCountMinutes/15);
                    if (!((ExcInfoActivity) mContext).time.equals(recoveryTime.split(" ")[0])) {
                        recoveryTimeCount=96;
                    }else{
                        recoveryTimeCount+=1;
                        if (0<(recoveryTimeCountMinutes%15)) {
                            recoveryTimeCount+=1;
                        }
                    }
                    // Capped at 96 so the fill loops stay inside the 96-slot arrays.
                    if (recoveryTimeCount>96) {
                        recoveryTimeCount=96;
                    }
                    typeList.add(recoveryTimeCount);
                }
            }
        } catch (Exception e) {

        }
        // Every series starts as 96 "-" gaps; only filled slots are drawn.
        String[] strings=new String[96];
        String[] transfer1=new String[96];
        String[] transfer2=new String[96];
        String[] maxYvalues5=new String[96];
        String[] afterI=new String[96];

        for (int i = 0; i < 96; i++) {
            transfer2[i]="-";
            transfer1[i]="-";
            strings[i]="-";
            maxYvalues5[i]="-";
            afterI[i]="-";
        }
        //转单个
        //单个转移虚线
        getBackgroundData(transferOneList,transfer1,redLineMax);
        //虚线边框
        List<String[]> redLine2=getBackgroundData_x(transferOneList,transfer1,redLineMax);
        //转两个
        getBackgroundData(transferTwoList,transfer2,redLineMax);
        // Per-period copies of the transfer ranges; each becomes its own bordered band in the flag
        // "1" branch below.
        List<String[]> redLine3=getBackgroundData_x(transferTwoList,transfer2,redLineMax);
        //未恢复
        getBackgroundData(noRecoveredList,strings,redLineMax);

        // 红线数据生成
        for (int i = 0; i < 96; i++) {
            //防止当前时间转移的：实时问题
            try {
                // When the selected day is today, the current slot, the three before it and all
                // later ones stay out of the gray no-data band, e.g. at 10:00 the count is 600/15
                // = 40, so slots from 37 on are skipped.
                String currentTime = dateFormat2.format(System.currentTimeMillis());
                if(currentTime.equals(((ExcInfoActivity) mContext).time)){
                    Date d1 =dateFormat2.parse(((ExcInfoActivity) mContext).time);
                    long nowTime=System.currentTimeMillis()-d1.getTime();
                    if(i>=(nowTime/(1000*60)/15)-3){
                        afterI[i]="-";
                        continue;
                    }
                }
            }catch (Exception e){

            }
            //一直转移到当前时间的现象
            if (("-".equals(transfer2[i]) && "-".equals(strings[i])
                    && "-".equals(transfer1[i])) &&(i >= maxYvalues.size() || "-".equals(maxYvalues.get(i)))) {
                // A slot with no band and no reading is marked gray together with both neighbours,
                // so adjacent gaps join into one filled area.
                if (i!=0) {
                    afterI[i-1]=redLineMax+"";
                }
                afterI[i]=redLineMax+"";
                if (95!=i) {
                    afterI[i+1]=redLineMax+"";
                }
            }else{
                //实时转移的情况用于外层虚线框的判断
                if(afterI[i]==null){
                    // Only unset slots become "-", so a value already written as the previous
                    // slot's right neighbour survives.
                    afterI[i]="-";
                }
            }
        }
        // Marks maxYvalues5 slots where a reading follows a gap and every slot involved lies in
        // the gray area; the array goes with afterI into CommonMethod.initChartDate2.
        for (int i = 0; i < maxYvalues.size()-1; i++) {
            //断点检测
            if(i<maxYvalues.size()-4
                    && "-".equals(maxYvalues.get(i))
                    && !("-".equals(maxYvalues.get(i+1)))
                    && !("-".equals(maxYvalues.get(i+2)))
                    && "-".equals(maxYvalues.get(i+3))
                    //防止转移时的断点
                    && !("-".equals(afterI[i]))
                    && !("-".equals(afterI[i+1]))
                    && !("-".equals(afterI[i+2]))
                    && !("-".equals(afterI[i+3]))){
                // A run of exactly two readings between gaps marks its leading gap and first
                // reading, then skips the single-step check for that slot.
                maxYvalues5[i]="1";
                maxYvalues5[i+1]="1";
                continue;
            }
            if("-".equals(maxYvalues.get(i))
                    && !("-".equals(maxYvalues.get(i+1)))
                    //防止转移时的断点
                    && !("-".equals(afterI[i]))
                    && !("-".equals(afterI[i+1]))){
                // Otherwise only a gap directly followed by a reading is marked, at the gap's
                // slot.
                maxYvalues5[i]="1";
            }

        }
        // Styling in drawBackground starts from the first data set of this chart.
        size = 0;

        List<String> limitKwhList;

        if(bean.getDevicePowerList()==null){
            limitKwhList=new ArrayList<>();
        }else{
            limitKwhList=bean.getDeviceLimitList();
        }

            // With flag "1" the chart adds, in order, the gray no-data fill, an orange band per
            // transfer period, the blue unrecovered band, then power in red and threshold in gray;
            // otherwise only the gray fill and both lines. The line calls come after every
            // drawBackground, so none of their data sets is restyled by it.
            if("1".equals(bean.getFlg())){
                drawBackground(dataSets,afterI,maxYvalues5,"#E2E2E2");
                for (int i = 0; i < redLine3.size(); i++) {
                    drawBackground(dataSets,redLine3.get(i),"#F0D6B8");
                }
                for (int i = 0; i < redLine2.size(); i++) {
                    drawBackground(dataSets,redLine2.get(i),"#F0D6B8");
                }
                drawBackground(dataSets,strings,"#D3E7F4");
                CommonMethod.initChartDate2(mContext, dataSets, maxYvalues, Color.parseColor("#Dc002D"));                        //maxYvalues红色
                CommonMethod.initChartDate2(mContext, dataSets, limitKwhList, Color.parseColor("#b4b8c4"));
            }else{
                drawBackground(dataSets,afterI,maxYvalues5,"#E2E2E2");
                CommonMethod.initChartDate2(mContext, dataSets, maxYvalues, mContext.getResources().getColor(
                        R.color.ent_ove_mon));
                CommonMethod.initChartDate2(mContext, dataSets, limitKwhList, Color.parseColor("#b4b8c4"));
            }




        // Hours are not zero-padded, so labels read "0:00", "0:15" through "23:45", 96 in all,
        // matching the 96 slots.
        xtVals = new ArrayList<String>();
        xtVals.clear();
        for (int n = 0; n < 24; n++) {
            for (int i = 0; i < 4; i++) {
                String key =" ";
                switch (i) {
                    case 0:
                        key = n +":00" ;
                        break;
                    case 1:
                        key = n +":15" ;
                        break;
                    case 2:
                        key =  n +":30";
                        break;
                    case 3:
                        key =  n +":45";
                        break;

                }
                xtVals.add(key);
            }
        }


        mChart.setData(new LineData(xtVals, dataSets));
        mChart.invalidate();
    }



    /**
     * 判断转移的时间段的实时范围
     * @param list
     */

    private  static  void getBackgroundData(List<Integer>  list,String[] str,double max) {
        // Fills str from start/end pairs: from an even index to the next value slots get the band
        // height, from an odd index to the next they get "-", and slots before the first value or
        // from the last value on become "-"; for [4, 8, 20, 24], slots 4 to 7 and 20 to 23 get the
        // height.
        int startTime = 0;
        int endTime = 0;
        if (list.size()>0) {
            for (int i = 0; i < list.get(0); i++) {
                str[i] = "-";;
            }
        }
        // Consecutive values are read as range bounds, so an unpaired last start adds no range of
        // its own and is cleared by the tail loop below.
        for (int i = 0,length=list.size()-1; i <length; i++) {
            startTime = list.get(i);
            endTime = list.get(i+1);
            for (int j=startTime;j<endTime;j++) {
                if (i%2==0) {
                    str[j]=String.valueOf(max);
                }else{
                    str[j]="-";
                }

            }
        }
        if (list.size()>0) {
            for (int i = list.get(list.size()-1); i < 96; i++) {
                str[i] = "-";
            }
        }
    }

    /**
     * 设置转移界面虚线设置
     */
    private void drawBackground(ArrayList<LineDataSet> dataSets,String []maxYValues1,String[] maxYValues2, String color) {

        // Adds both series through CommonMethod.initChartDate2 with a white line colour, then
        // fills every data set added since the previous call.
        CommonMethod.initChartDate2(mContext, dataSets,Arrays.asList(maxYValues1), Arrays.asList(maxYValues2),Color.parseColor("#FFFFFF"));

        for (int i = size; i < dataSets.size(); i++) {
            LineDataSet aDataSet = dataSets.get(i);
            aDataSet.setFillColor(Color.parseColor(color));
            // Alpha 125 of 255 leaves the fill about half transparent so lines behind it stay
            // visible.
            aDataSet.setFillAlpha(125);
            aDataSet.setDrawFilled(true);
        }
        size = dataSets.size();
    }


    private static  List<String[]> getBackgroundData_x(List<Integer>  list,String[] str,double max) {

        // Returns one 96-slot array per start/end pair, the band height in [start, end) and "-"
        // elsewhere; a trailing start without an end is dropped, so [4, 8, 20, 24] yields two
        // arrays, shaded 4 to 7 and 20 to 23.
        List<String[]>redLineListFullValue=new ArrayList<>();
        int startTime = 0;
        int endTime = 0;
        for (int i = 0,length=list.size(); i <length; i++) {
            if (i%2==0) {
                if (i+1>list.size()-1) {
                    break;
                }
                startTime = list.get(i);
                endTime = list.get(i+1);
                String[] redLine=new String[96];
                for (int j = 0; j < 96; j++) {
                    if (j>=startTime&&j<endTime) {
                        redLine[j]=String.valueOf(max);
                    }else{
                        redLine[j]="-";
                    }
                }
                redLineListFullValue.add(redLine);
            }
        }
        return redLineListFullValue;
    }

    /**
     * 设置转移虚线外层边框
     */
    private void drawBackground(ArrayList<LineDataSet> dataSets,String []maxYValues2, String color) {
        // Single-series form of the method above; it shares the size counter, so calls of both
        // forms style only what each has just added.
        CommonMethod.initChartDate2(mContext, dataSets,Arrays.asList(maxYValues2),Color.parseColor("#FFFFFF"));

        for (int i = size; i < dataSets.size(); i++) {
            LineDataSet aDataSet = dataSets.get(i);
            aDataSet.setFillColor(Color.parseColor(color));
            aDataSet.setFillAlpha(125);
            aDataSet.setDrawFilled(true);
        }
        size = dataSets.size();
    }



    /**
     * 设置转移界面虚线设置
     */
    private void drawBackground_x(ArrayList<LineDataSet> dataSets,String []maxYValues2, String color) {
        // Same styling as drawBackground but tracked by size_x, so the bar chart's bands leave the
        // line chart's counter untouched.
        CommonMethod.initChartDate2(mContext, dataSets,Arrays.asList(maxYValues2),Color.parseColor("#FFFFFF"));

        for (int i = size_x; i < dataSets.size(); i++) {
            LineDataSet aDataSet = dataSets.get(i);
            aDataSet.setFillColor(Color.parseColor(color));
            aDataSet.setFillAlpha(125);
            aDataSet.setDrawFilled(true);
        }
        size_x = dataSets.size();
    }



}
