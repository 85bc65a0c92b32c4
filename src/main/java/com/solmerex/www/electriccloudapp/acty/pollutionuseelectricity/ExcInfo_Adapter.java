/*
 * Binds each ExcInfoBean row to one of two MPAndroidChart views: a line chart of power load or a
 * combined bar chart of electricity use. Both charts are laid out in 15-minute slots starting at
 * midnight of PollutionUseElectricityActivity.sdt. convert picks the chart from the device display
 * type, hides the zoom-reset text and wires the video and detail actions; the init methods then
 * style the chart, attach marker and gesture listeners and build the data. Abnormal periods from
 * the bean become slot index ranges, drawn as filled line series behind the measured curves, and
 * gaps in the load data get their own shaded series. Shared fields carry state between these
 * steps: mDays and xtVals hold the x labels that the value-selected listeners read, and size and
 * size_x count series already styled so each drawBackground call fills only what it added.
 */
package com.solmerex.www.electriccloudapp.acty.pollutionuseelectricity;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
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
import com.solmerex.www.electriccloudapp.acty.ExceptionDetailActivity;
import com.solmerex.www.electriccloudapp.entity.ExcDetailBean;
import com.solmerex.www.electriccloudapp.entity.ExcInfoBean;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.ToolsCommonMethod;
import com.solmerex.www.electriccloudapp.util.Utils;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ExcInfo_Adapter extends CommonAdapter<ExcInfoBean> {
    /**
     * Number of entries in the line chart's series list that already have a fill; reset to 0
     * before each line-chart build and advanced by every drawBackground call.
     */
    private int size = 0;
    /**
     * Same counter for the combined chart; drawBackground_x advances it, and it is reset to 0 once
     * the abnormal ranges are added.
     */
    private int size_x = 0;
    /**
     * Used by the left-axis formatter for values below 10, e.g. 3.456 shows as "3.46" and 0.5 as
     * "0.50".
     */
    DecimalFormat df = new DecimalFormat("##0.00");
    /**
     * Time-of-day labels (HH:mm), one per bar; rebuilt by initCombData and read by the combined
     * chart's selection listener to title the marker.
     */
    List<String> mDays = new ArrayList<>();
    /**
     * Holds the date part of the last label built in initCombData.
     */
    String sata = "";
    /**
     * Line chart x labels, 96 per day across the range; rebuilt by initTopLineData and read when a
     * point is selected.
     */
    private List<String> xtVals;
    /**
     * Count of 15-minute slots in the date range; sizes every shading array in initTopLineData and
     * caps slot indices.
     */
    private int num_;

    /**
     * Leaves compId, excInfoActivity and num_ unset, while the chart and click code read them;
     * only the four-argument constructor sets them.
     */
    public ExcInfo_Adapter(Context context, List<ExcInfoBean> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    private String compId;

    public ExcInfo_Adapter(PollutionUseElectricityActivity excInfoActivity, List<ExcInfoBean> list, int item_excinfo_list, String compId) {
        super(excInfoActivity, list, item_excinfo_list);
        this.compId = compId;
        this.excInfoActivity = excInfoActivity;
        // Whole days times 96 quarter hours, so a getDays result of 0 gives 96 slots. The range is
        // read once here, so a later change to sdt or edt is only seen by a new adapter.
        num_ = (Utils.getDays(PollutionUseElectricityActivity.sdt, PollutionUseElectricityActivity.edt) + 1) * 96;
    }

    PollutionUseElectricityActivity excInfoActivity;

    @Override
    public void convert(ViewHolder helper, int position, final ExcInfoBean item) {

        TextView tv_title = (TextView) helper.getView(R.id.tv_name);
        tv_title.setText(item.getName() + "  负荷曲线");

        ImageView tv_exc_right = (ImageView) helper.getView(R.id.iv_exc);
        TextView tv_exc_detail = (TextView) helper.getView(R.id.tv_exc_detail);
        ImageView video = (ImageView) helper.getView(R.id.video);
        TextView num = (TextView) helper.getView(R.id.tv_index);
        // One-based position against the total, e.g. the third of five rows reads 3/5.
        num.setText((position + 1) + "/" + mDatas.size());
        TextView line_fanhui = (TextView) helper.getView(R.id.line_fanhui);
        LineChart top_line_chart = (LineChart) helper.getView(R.id.top_line_chart);
        CombinedChart barchart_chart = (CombinedChart) helper.getView(R.id.barchart_chart);

        // A recycled row may keep an earlier zoom or scroll, so the line chart is scrolled to x 0
        // and unzoomed, and the reset text hidden, before new data is bound.
        top_line_chart.moveViewToX(0);
        top_line_chart.fitScreen();
        line_fanhui.setVisibility(View.GONE);

        // Display type "0" selects the load line chart and "1" the usage bar chart; any other
        // value leaves both chart views as the recycled row had them.
        if (item.getDeviceDisplayType().equals("0")) {
            top_line_chart.setVisibility(View.VISIBLE);
            barchart_chart.setVisibility(View.GONE);
            initTopChart(top_line_chart, line_fanhui, item);
        } else if (item.getDeviceDisplayType().equals("1")) {
            top_line_chart.setVisibility(View.GONE);
            barchart_chart.setVisibility(View.VISIBLE);
            initBtmChart(barchart_chart, line_fanhui, item);
        }
        // The video icon shows only when the camera flag is exactly "1"; the click listener is set
        // either way and passes the device id to the activity.
        if ("1".equals(item.getCameraFlg())) {
            video.setVisibility(View.VISIBLE);
        } else {
            video.setVisibility(View.GONE);
        }
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                excInfoActivity.gotoVideo(item.getDid());
            }
        });
        // Flag "0" hides the abnormal icon but keeps its space (INVISIBLE) and removes the detail
        // text (GONE); any other value, null included, shows both.
        if ("0".equals(item.getFlg())) {
            tv_exc_right.setVisibility(View.INVISIBLE);
            tv_exc_detail.setVisibility(View.GONE);
        } else {
            tv_exc_right.setVisibility(View.VISIBLE);
            tv_exc_detail.setVisibility(View.VISIBLE);
        }
        tv_exc_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts mContext to PollutionUseElectricityActivity to read its company, so the
                // adapter must be built with that activity as its context.
                ExceptionDetailActivity.startAction(mContext, ((PollutionUseElectricityActivity) mContext).company, item.getDid(), "", item.getAbnormalList(), compId);
            }
        });

    }

    private void initBtmChart(CombinedChart chart, TextView line_fanhui, ExcInfoBean bean) {
        // A new marker per bind, shared by the selection listener and the touch listener that set
        // its text and placement.
        MyMarkerView mv_x = new MyMarkerView(excInfoActivity, R.layout.custom_marker_view);
        addlineClickListener1(chart, mv_x, bean);
        initCombChart(chart, mv_x, line_fanhui, bean);
    }

    private void addlineClickListener1(final CombinedChart line_chart, final MyMarkerView mv_x, final ExcInfoBean item) {
        line_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Joins the slot time from mDays with the raw usage and threshold strings at the
                // same x index, so both bean lists need at least as many entries as the bar
                // series.
                String power1 = mDays.get(e.getXIndex()) + "\n用电量:" + item.getDeviceElectricList().get(e.getXIndex()) + "kWh" + "\n阈值:" + item.getDeviceElectricLimitList().get(e.getXIndex()) + "kWh";
                mv_x.setDate(power1);
                mv_x.refreshContent(e, h);// 刷新

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }


    private void initCombChart(final CombinedChart comb_chart, final MyMarkerView mv_x, final TextView line_fanhui, ExcInfoBean bean) {
        // no description text 
        comb_chart.setDescription("");
        comb_chart.setDescription("");
        comb_chart.setPinchZoom(false);
        comb_chart.setDrawBarShadow(false);
        comb_chart.setNoDataTextDescription("暂无数据..");
        comb_chart.setGridBackgroundColor(excInfoActivity.getResources().getColor(R.color.transparent));
        comb_chart.setDrawGridBackground(false);
        comb_chart.setDrawBorders(true);
        comb_chart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        comb_chart.getXAxis().enableGridDashedLine(10f, 10f, 0f);

        comb_chart.getXAxis().setAxisLineColor(excInfoActivity.getResources().getColor(R.color.pointpower5));
        comb_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        comb_chart.getXAxis().setDrawGridLines(false);

        comb_chart.setMarkerView(mv_x);
        comb_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Places the marker by where the finger lands relative to the screen centre: left
                // of centre-30 px gives 0, within 30 px gives 1, right of centre+30 gives 2. At
                // exactly centre±30 no branch matches and the previous type stays. Returning false
                // lets the chart still handle the touch.
                float x = event.getX();
                if (x < excInfoActivity.windowWidth / 2 - 30) {
                    mv_x.markerType = 0;
                }
                if (x > excInfoActivity.windowWidth / 2 - 30 && x < excInfoActivity.windowWidth / 2 + 30) {
                    mv_x.markerType = 1;
                }
                if (x > excInfoActivity.windowWidth / 2 + 30) {
                    mv_x.markerType = 2;
                }
                return false;
            }
        });
        YAxis leftAxis = comb_chart.getAxisLeft();
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisLineColor(excInfoActivity.getResources().getColor(R.color.pointpower5));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        Legend l = comb_chart.getLegend();
        l.setEnabled(false);
        comb_chart.getAxisRight().setEnabled(false);
        // Only horizontal zoom is allowed, so the reset only has to undo an x zoom.
        comb_chart.setScaleYEnabled(false);
        // Drops data left from a previous bind before new data is set by initCombData.
        comb_chart.clear();

        comb_chart.setOnChartGestureListener(new OnChartGestureListener() {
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
                // Any pinch zoom shows the reset text; clicking it scrolls to x 0, unzooms and
                // hides it again.
                line_fanhui.setVisibility(View.VISIBLE);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });
        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comb_chart.moveViewToX(0);
                comb_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });

        comb_chart.getAxisRight().setEnabled(false);

        CommonMethod.initChart(comb_chart);
        comb_chart.animateXY(500, 500);
        // Data is built last, after styling and listeners; initCombData sets the data and
        // invalidates.
        initCombData(comb_chart, bean);
    }

    private void initCombData(CombinedChart comb_chart, ExcInfoBean bean) {

        // Clears any highlight kept from the previous data, since x indices now refer to new
        // slots.
        comb_chart.resetTracking();
        List<String> fullDays = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
        try {

            // Labels start at midnight of sdt and step 15 minutes per usage entry, so entry i sits
            // i*15 minutes later: entry 37 is 09:15 and entry 96 rolls to 00:00 of the next day.
            // If sdt fails to parse, the exception is swallowed and mDays keeps what it held
            // before.
            Date date = (Date) format2.parseObject(PollutionUseElectricityActivity.sdt);
            date.setHours(0);
            date.setMinutes(0);
            mDays.clear();
            for (int i = 0; i < bean.getDeviceElectricList().size(); i++) {
                // mDays keeps only HH:mm for axis labels, while fullDays keeps the full timestamp
                // that abnormal times are matched against.
                mDays.add(format.format(date).split(" ")[1]);
                fullDays.add(format.format(date));
                sata = format.format(date).split(" ")[0];
                date.setMinutes(date.getMinutes() + 15);
            }
        } catch (Exception e) {
        }

        // Clears fixed axis limits so the left axis scales to the new data.
        comb_chart.getAxisLeft().resetAxisMaxValue();
        comb_chart.getAxisLeft().resetAxisMinValue();
        comb_chart.getAxisRight().setEnabled(false);

        // Bars and shading lines share this one label list, so x index i means the same slot in
        // both.
        CombinedData data = new CombinedData(mDays);

        BarData barData = new BarData();
        ArrayList<BarEntry> barEntries = new ArrayList<>();

        ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>();
        List<String> data1 = new ArrayList<>();
        List<String> data2 = new ArrayList<>();

        // Tallest value among usage and threshold over all slots; each abnormal range is filled up
        // to it so the shading spans the bars. Unparseable entries count as 0, so an all "-"
        // series leaves height 0.
        float height = 0;
        for (int i = 0; i < bean.getDeviceElectricList().size(); i++) {
            data1.add(bean.getDeviceElectricLimitList().get(i));
            data2.add(bean.getDeviceElectricList().get(i));

            float aFloat = 0;
            try {
                // A non-numeric usage value such as "-" draws as a zero-height bar.
                aFloat = Float.parseFloat(bean.getDeviceElectricList().get(i));
            } catch (Exception e) {
            }
            barEntries.add(new BarEntry(aFloat, i));

            float limit = 0f;
            float current = 0f;
            try {
                limit = Float.parseFloat(data1.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                current = Float.parseFloat(data2.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (limit > height) {
                height = limit;
            }
            if (current > height) {
                height = current;
            }
        }
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setColor(excInfoActivity.getResources().getColor(R.color.pointpower5));
        barDataSet.setDrawValues(false);
        barData.addDataSet(barDataSet);

        data.setData(barData);

        LineData lineData = new LineData();

        //红色区间设置
        for (int j = 0; j < bean.getAbnormalList().size(); j++) {
            // One series per abnormal record: every slot starts as "-", meaning no point, and only
            // its range gets a value.
            List<String> data7 = new ArrayList<>();
            int size = mDays.size();
            for (int i = 0; i < size; i++) {
                data7.add("-");
            }
            ExcDetailBean abnormal =bean.getAbnormalList().get(j);
            // Defaults cover the whole axis: a start with no matching slot begins at slot 0, and a
            // missing, "-" or unmatched recovery time runs to the last slot. Both times are
            // floored to a quarter hour by convertTime before being compared with fullDays.
            int si = 0;
            int ei = mDays.size() - 1;
            for (int i = 0; i < mDays.size(); i++) {
                if (convertTime(abnormal.getHappenTime()).equals(fullDays.get(i))) {
                    si = i;
                }
                if (abnormal.getRecoveryTime() != null && !"-".equals(abnormal.getRecoveryTime())
                        && convertTime(abnormal.getRecoveryTime()).equals(fullDays.get(i))) {
                    ei = i;
                }
            }
            // Bounds are inclusive, so a start at slot 34 and recovery at slot 36 shade slots 34,
            // 35 and 36.
            for (int i = si; i <=ei; i++) {
                data7.set(i,height+"");
            }
            // Walks back from the end and clears shading over trailing "-" usage slots, so a range
            // does not run past the last reported value; it stops at the first real value. E.g.
            // usage ending [5.1, -, -] clears the last two slots.
            try {
                for (int i = data2.size() - 1; i >= 0; i--) {
                    if(data2.get(i).equals("-")){
                        data7.set(i,"-");
                    }else{
                        break;
                    }
                }
            } catch (Exception e) {
            }
            // Each record's series is added and filled as it is built; drawBackground_x styles
            // only series added since size_x.
            drawBackground_x(sets, data7.toArray(new String[0]), "#F0D1CF");
        }
        // Reset so the next combined-chart build styles from index 0.
        size_x=0;

        for (LineDataSet item : sets) {
            lineData.addDataSet(item);
        }
        data.setData(lineData);

        comb_chart.setData(data);
        comb_chart.invalidate();

    }

    /**
     * 将时间转换为15倍数
     */
    private String convertTime(String time) {
        // Takes the last two characters as minutes and floors them to a multiple of 15: "08:37"
        // gives 37 and becomes "08:30", "08:07" becomes "08:00", and "08:45" is returned
        // unchanged.
        String fen = time.substring(time.length() - 2);
        String s = time.substring(0, time.length() - 2);
        Integer integer = Integer.parseInt(fen);
        if (integer % 15 != 0) {
            int a = (integer / 15) * 15;
            // Pads a single-digit result, so a floor of 0 gives "00" rather than "0".
            if (a < 10) {
                time = s + "0" + a;
            } else {
                time = s + a;
            }
        }
        return time;
    }

    private void initTopChart(LineChart top_line_chart, TextView line_fanhui, ExcInfoBean bean) {
        // Built from mContext, unlike the bar chart's marker, which uses excInfoActivity.
        MyMarkerView mv = new MyMarkerView(mContext, R.layout.custom_marker_view);
        addlineClickListener(top_line_chart, mv, bean);
        initLineChart(top_line_chart, line_fanhui, mv, bean);

    }

    private void addlineClickListener(final LineChart line_chart, final MyMarkerView mv, final ExcInfoBean excInfoBean) {
        line_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                DecimalFormat df = new DecimalFormat("###.0");

                List<String> power;
                List<String> limits;

                // A null list is treated as empty, so the marker falls back to "-" for that value.
                if (excInfoBean.getDevicePowerList() == null) {
                    power = new ArrayList<>();
                } else {
                    power = excInfoBean.getDevicePowerList();
                }
                if (excInfoBean.getDeviceLimitList() == null) {
                    limits = new ArrayList<>();
                } else {
                    limits = excInfoBean.getDeviceLimitList();
                }
                String substring;
                // Uses "-" when the load list has no entry, or a null one, at the selected index.
                if ((power != null) && (power.size() > e.getXIndex()) && (power.get(e.getXIndex()) != null)) {
                    substring = "" + power.get(e.getXIndex());
                } else {
                    substring = "-";
                }
                StringBuffer buffer = new StringBuffer();

                // The marker shows the slot label from xtVals, then the load and the threshold on
                // separate lines, each followed by kW.
                buffer.append(xtVals.get(e.getXIndex()))
                        .append("\n")
                        .append("用电负荷: ")
                        .append(substring)
                        .append("kW")
                        .append("\n阈值:")
                        .append(limits.size() > e.getXIndex() ? limits.get(e.getXIndex()) : "-")
                        .append("kW");

                mv.setDate(buffer.toString());
                mv.refreshContent(e, h);// 刷新
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    private void initLineChart(final LineChart line_chart, final TextView line_fanhui, final MyMarkerView mv,
                               ExcInfoBean bean) {
        // no description text
        line_chart.setDescription("");
        // if no data
        line_chart.setNoDataTextDescription("暂无数据..");

        line_chart.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        line_chart.setGridBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        line_chart.setDrawGridBackground(false);

        line_chart.setDrawBorders(true);
        // Forces exactly four evenly spaced labels on the axis.
        line_chart.getAxisLeft().setLabelCount(4, true);
        line_chart.getAxisRight().setLabelCount(4, true);
        line_chart.setBorderColor(R.color.grayLine);

        line_chart.getAxisLeft().getAxisMaxValue();
        line_chart.getAxisLeft().resetAxisMinValue();
        line_chart.getAxisLeft().resetAxisMaxValue();
        // Values under 10 keep two decimals via df; from 10 up they are truncated, e.g. 12.9 shows
        // as "12".
        line_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                String s;
                if (value < 10) {
                    s = String.valueOf(df.format(value));
                } else {
                    s = String.valueOf((int) value);
                }
                return s;
            }
        });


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
                // Shows the reset text at alpha 200 of 255; its click below scrolls to x 0,
                // unzooms and hides it.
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
                line_chart.moveViewToX(0);
                line_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });

        line_chart.getAxisLeft().setDrawAxisLine(true);
        line_chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        line_chart.getAxisLeft().setAxisLineColor(R.color.grayLine);
        line_chart.getAxisLeft().setGridColor(R.color.grayLine);
        line_chart.getAxisLeft().setDrawGridLines(true);

        line_chart.getAxisRight().setEnabled(false);
        line_chart.getAxisRight().setDrawAxisLine(true);
        line_chart.getAxisRight().setDrawGridLines(true);

        line_chart.getXAxis().setDrawAxisLine(true);
        line_chart.getXAxis().setDrawGridLines(true);
        line_chart.getXAxis().setGridColor(R.color.grayLine);

        line_chart.setTouchEnabled(true);
        line_chart.setDragEnabled(true);
        line_chart.setScaleEnabled(true);
        // Horizontal drag and zoom only; vertical scale stays fixed.
        line_chart.setScaleYEnabled(false);
        line_chart.setPinchZoom(false);
        Legend l = line_chart.getLegend();
        l.setEnabled(false);//图例
        line_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        ToolsCommonMethod.initChart(line_chart);
        // Drops any data from a recycled view before initTopLineData sets new data.
        line_chart.clear();
        //动画
        line_chart.animateXY(500, 500);
        line_chart.setMarkerView(mv);
        line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                // Same placement rule as the bar chart (0, 1 or 2 around the centre ±30 px),
                // reading windowWidth through the mContext cast.
                if (x < ((PollutionUseElectricityActivity) mContext).windowWidth / 2 - 30) {
                    mv.markerType = 0;
                }
                if (x > ((PollutionUseElectricityActivity) mContext).windowWidth / 2 - 30 && x < ((PollutionUseElectricityActivity) mContext).windowWidth / 2 + 30) {
                    mv.markerType = 1;
                }
                if (x > ((PollutionUseElectricityActivity) mContext).windowWidth / 2 + 30) {
                    mv.markerType = 2;
                }
                return false;
            }
        });
        initTopLineData(line_chart, bean);
    }

    private void initTopLineData(final LineChart chart, ExcInfoBean bean) {

        // Clears highlights and fixed axis limits so the new data sets the scale.
        chart.resetTracking();
        chart.getAxisLeft().resetAxisMaxValue();
        chart.getAxisLeft().resetAxisMinValue();

        ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>();
        List<String> power;
        // Peak load; entries equal to "-" are skipped, and any other value must parse as a number.
        double numY = 0;
        if (bean.getDevicePowerList() == null) {
            power = new ArrayList<>();
        } else {
            power = bean.getDevicePowerList();
        }
        for (String id : power) {
            if (!"-".equals(id)) {
                Double d = Double.valueOf(id);
                if (d > numY) {
                    numY = d;
                }
            }
        }
        // Shading reaches one unit above the peak load, e.g. a peak of 12.4 gives 13.4; an empty
        // load list gives 1.0.
        numY = numY + 1;
        List<ExcDetailBean> abnormalList = bean.getAbnormalList();
        // Slot boundaries per alarm type: type id "1" goes to strings, "2" to strings2, anything
        // else to strings3. Each abnormal appends a start slot then an end slot, so each list
        // holds consecutive start/end pairs.
        List<Integer> strings = new ArrayList<>();
        List<Integer> strings2 = new ArrayList<>();
        List<Integer> strings3 = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
        // Any exception ends the loop silently and keeps the boundaries gathered so far.
        try {
            for (ExcDetailBean abnormal : abnormalList) {
                List<Integer> strings1;
                if ("2".equals(abnormal.getAbnormalTypeId())) {
                    strings1 = strings2;
                } else if ("1".equals(abnormal.getAbnormalTypeId())) {
                    strings1 = strings;
                } else {
                    strings1 = strings3;
                }
                String startTime = abnormal.getHappenTime();
                String endTime = abnormal.getRecoveryTime();
                // An alarm with no recovery time runs until now; the slot cap below limits it to
                // the range.
                if (endTime == null || endTime.equals("-")) {
                    endTime = format.format(System.currentTimeMillis());
                }
                // Midnight of sdt; slot n starts n*15 minutes after it.
                long X1 = format2.parse(PollutionUseElectricityActivity.sdt).getTime();
                long st1 = format.parse(startTime).getTime();
                long et1 = format.parse(endTime).getTime();
                if (startTime != null && !"".equals(startTime)) {
                    // Start slot is whole quarter hours since X1, e.g. 08:37 on the first day is
                    // 517 minutes, giving slot 34.
                    int sl = (int) ((st1 - X1) / 1000 / 60 / 15) + 0;
                    // A start placed before the range by isAfter is clamped to slot 0.
                    if (Utils.isAfter(PollutionUseElectricityActivity.sdt, startTime)) {
                        sl = 0;
                        st1 = X1;
                    }
                    if (sl > num_) {
                        sl = num_;
                    }
                    strings1.add(sl);
                } else {
                    strings1.add(0);
                }
                if (endTime != null && !"".equals(endTime)) {
                    long l = et1 - X1;
                    // End is exclusive and rounded up: 08:37 gives 34, the increment makes 35, and
                    // the 7 leftover minutes make 36, so slots 34 and 35 are shaded. An end of
                    // exactly 08:45 gives 35 then 36, so slot 35 is still shaded.
                    int el = (int) (l / 1000 / 60 / 15) + 0;

                    // An end past edt runs to the last slot of the range.
                    if (Utils.isAfter(endTime, PollutionUseElectricityActivity.edt)) {
                        el = num_;
                    } else {
                        el++;
                        if (0 < l / 1000 / 60 % 15) el++;
                    }

                    if (el > num_) {
                        el = num_;
                    }
                    strings1.add(el);
                } else {
                    strings1.add(num_);
                }
            }

        } catch (Exception e) {
        }

        // arr1 holds type "1" coverage, arr2 type "2", arr3 other alarms, arr4 marks gap edges and
        // arr5 the gray band. All start as "-", meaning no point.
        String[] arr1 = new String[num_];
        String[] arr2 = new String[num_];
        String[] arr3 = new String[num_];
        String[] arr4 = new String[num_];
        String[] arr5 = new String[num_];

        for (int j = 0; j < num_; j++) {
            arr2[j] = "-";
            arr1[j] = "-";
            arr3[j] = "-";
            arr4[j] = "-";
            arr5[j] = "-";
        }
        //电力故障
        getBackgroundData(strings, arr1, numY);
        // getBackgroundData fills arr1 for the gray test below, while getBackgroundData_x returns
        // one array per start/end pair; only these per-pair arrays are drawn for types "1" and
        // "2".
        List<String[]> strings1 = getBackgroundData_x(strings, arr1, numY);

        //电气火灾
        getBackgroundData(strings2, arr2, numY);
        List<String[]> strings3333 = getBackgroundData_x(strings2, arr2, numY);
//      其他报警
        getBackgroundData(strings3, arr3, numY);
        // Builds the gray band slot by slot; a slot with any alarm stays out of it.
        for (int i = 0; i < num_; i++) {
            try {
                // 当天最近的三个时段不补灰色区间
                if (format2.format(System.currentTimeMillis()).equals(PollutionUseElectricityActivity.sdt)) {
                    // When sdt is today, slots from three before the current quarter hour onward
                    // get no gray, so data not yet reported is not marked. E.g. at 08:37, 34
                    // quarter hours have passed, so from slot 31 on.
                    long s = format2.parse(PollutionUseElectricityActivity.sdt).getTime();
                    long l = System.currentTimeMillis() - s;

                    int hour = (int) (l / 1000 / 60 / 15) - 3;
                    if (i >= hour) {
                        arr5[i] = "-";
                        continue;
                    }
                }
            } catch (Exception e) {

            }
            // 无报警且无数据的时段标为灰色区间
            if ("-".equals(arr3[i]) && "-".equals(arr2[i]) && "-".equals(arr1[i])) {
                // A slot with no load value is grayed with both neighbours, so the filled shape
                // covers the whole gap. E.g. a lone "-" at slot 5 sets arr5[4], arr5[5] and
                // arr5[6] to numY.
                if (power.size() <= i || "-".equals(power.get(i))) {
                    if (i != 0) {
                        arr5[i - 1] = numY + "";
                    }
                    arr5[i] = numY + "";
                    if (num_ - 1 != i) {
                        arr5[i + 1] = numY + "";
                    }
                }
            } else {
                if (arr5[i] == null) {
                    arr5[i] = "-";
                }

            }

        }

        // Marks arr4 where a gap meets data inside the gray band. A two-value run flanked by "-"
        // marks its leading gap and first value; any "-" followed by a value marks the gap slot.
        // Each mark applies only when all arr5 slots checked are shaded. E.g. load [-, 3, 4, -]
        // with arr5 shaded at 0..3 sets arr4[0] and arr4[1]. The loop and the size-4 test keep i+1
        // and i+3 within the list.
        for (int i = 0; i < power.size() - 1; i++) {
            if (i < power.size() - 4 && "-".equals(power.get(i)) && !"-".equals(power.get(i + 1)) && !"-".equals(power.get(i + 2)) && "-".equals(power.get(i + 3))) {

                if (!"-".equals(arr5[i]) && !"-".equals(arr5[i + 1]) && !"-".equals(arr5[i + 2]) && !"-".equals(arr5[i + 3])) {
                    arr4[i] = "1";
                    arr4[i + 1] = "1";
                }
            }
            if ("-".equals(power.get(i))) {
                if (!"-".equals(power.get(i + 1)) && !"-".equals(arr5[i]) && !"-".equals(arr5[i + 1])) {
                    arr4[i] = "1";
                }
            }

        }


        // drawBackground styles series from index size on, so the count starts at 0 for this
        // chart's empty list.
        size = 0;
        List<String> limits;

        if (bean.getDeviceLimitList() == null) {
            limits = new ArrayList<>();
        } else {
            limits = bean.getDeviceLimitList();
        }

        // Flag "1" adds all alarm shading; any other flag adds only the gray band, with the load
        // curve in another colour. In both branches the shading series are added before the load
        // and threshold curves.
        if ("1".equals(bean.getFlg())) {
            //灰色区间
            drawBackground(sets, arr5, arr4, "#E2E2E2");
            //电气火灾
            for (int i = 0; i < strings3333.size(); i++) {
                // One filled series per type "2" interval, then per type "1" interval, both in the
                // same colour.
                drawBackground(sets, strings3333.get(i), "#F0D6B8");
            }
            for (int i = 0; i < strings1.size(); i++) {
                //电力故障
                drawBackground(sets, strings1.get(i), "#F0D6B8");
            }

            //其他报警
            drawBackground(sets, arr3, "#D3E7F4");
            //电力负载
            CommonMethod.initChartDate2(mContext, sets, power, Color.parseColor("#Dc002D"));
            CommonMethod.initChartDate2(mContext, sets, limits, Color.parseColor("#b4b8c4"));
        } else {
            //灰色区间
            drawBackground(sets, arr5, arr4, "#E2E2E2");
            //电力负载
            CommonMethod.initChartDate2(mContext, sets, power, mContext.getResources().getColor(R.color.ent_ove_mon));
            CommonMethod.initChartDate2(mContext, sets, limits, Color.parseColor("#b4b8c4"));
        }

        // create a data object with the datasets
        xtVals = new ArrayList<>();
        // Labels run from sdt through edt; the loop ends when the day after edt is reached.
        String sdt2 = Utils.getSpecifiedDayAfter(PollutionUseElectricityActivity.edt);
        String sdt3 = PollutionUseElectricityActivity.sdt;
        String time;
        while (true) {
            for (int k = 0; k < 24; k++) {
                for (int i = 0; i < 4; i++) {
                    switch (i) {
                        case 0:
                            // substring(5) drops the "yyyy-" part of sdt3, and the hour is not
                            // zero-padded, so hour 9, quarter 1 ends in " 9:15".
                            time = sdt3.substring(5) + " " + k + ":00";
                            break;
                        case 1:
                            time = sdt3.substring(5) + " " + k + ":15";
                            break;
                        case 2:
                            time = sdt3.substring(5) + " " + k + ":30";
                            break;
                        case 3:
                            time = sdt3.substring(5) + " " + k + ":45";
                            break;
                        default:
                            time = "";
                            break;
                    }
                    xtVals.add(time);
                }

            }
            sdt3 = Utils.getSpecifiedDayAfter(sdt3);
            if (sdt3.equals(sdt2)) {
                break;
            }
        }

        // Labels and all series share one x index, 96 per day.
        LineData data = new LineData(xtVals, sets);

        // set data
        chart.setData(data);
        chart.invalidate();


    }

    /**
     * Fills a from boundary pairs, alternating values: from strings3[0] up to [1] gets y, from [1]
     * up to [2] "-", and so on. E.g. [4, 10, 20, 30] shades slots 4..9 and 20..29 and clears
     * 10..19.
     */
    private static void getBackgroundData(List<Integer> strings3, String[] a, double y) {
        // An empty list leaves a as it was.
        if (strings3.size() > 0) {

        } else {
            return;
        }
        int j;
        int k;
        // Slots before the first boundary are cleared.
        for (j = 0; j < strings3.get(0); j++) {
            a[j] = "-";
        }

        int i = 0;
        while (i < strings3.size() - 1) {
            j = strings3.get(i);
            k = strings3.get(i + 1);
            for (; j < k; j++) {
                if (i % 2 == 0) {
                    a[j] = y + "";
                } else {
                    a[j] = "-";
                }
            }
            i++;
        }
        // Clears from the last boundary up to slot 95; any slots past 95 keep their values.
        for (j = strings3.get(strings3.size() - 1); j < 96; j++) {
            a[j] = "-";
        }
    }

    /**
     * Returns one array per start/end pair, each of length days*96, holding y in [start, end) and
     * "-" elsewhere. E.g. [4, 10, 20, 30] gives two arrays, shaded at 4..9 and at 20..29. A
     * trailing unpaired boundary is ignored.
     */
    private static List<String[]> getBackgroundData_x(List<Integer> strings3, String[] a, double y) {
        List<String[]> sets_s = new ArrayList<>();
        // Length is recomputed from the activity's current sdt and edt, not taken from num_.
        int days = (Utils.getDays(PollutionUseElectricityActivity.sdt, PollutionUseElectricityActivity.edt) + 1) * 96;
        for (int i = 0; i < strings3.size(); i++) {
            if (i % 2 == 0 && i + 1 <= strings3.size() - 1) {
                int j = strings3.get(i);
                int k = strings3.get(i + 1);
                String[] dedf = new String[days];
                for (int w = 0; w < days; w++) {
                    if (w >= j && w < k) {
                        dedf[w] = y + "";
                    } else {
                        dedf[w] = "-";
                    }
                }
                sets_s.add(dedf);
            }
        }
        return sets_s;
    }

    private void drawBackground(ArrayList<LineDataSet> sets, String[] arr, String[] arr1, String s) {
        // Adds series via CommonMethod.initChartDate2 with a white line, also passing arr1, then
        // fills only the series from index size on, those this call added, with colour s at alpha
        // 125 of 255.
        CommonMethod.initChartDate2(mContext,
                sets,
                Arrays.asList(arr),
                Arrays.asList(arr1),
                Color.parseColor("#FFFFFF"));
        //new data
        for (int i = size; i < sets.size(); i++) {
            LineDataSet set = sets.get(i);
            set.setFillColor(Color.parseColor(s));
            set.setFillAlpha(125);
            set.setDrawFilled(true);
        }
        // Records the styled count so the next call leaves these series' fill unchanged.
        size = sets.size();
    }

    private void drawBackground(ArrayList<LineDataSet> sets, String[] arr, String s) {
        // Same as the four-argument form but without a mark list; fills only series added since
        // size.
        CommonMethod.initChartDate2(mContext,
                sets,
                Arrays.asList(arr),
                Color.parseColor("#FFFFFF"));
        //new data
        for (int i = size; i < sets.size(); i++) {
            LineDataSet set = sets.get(i);
            set.setFillColor(Color.parseColor(s));
            set.setFillAlpha(125);
            set.setDrawFilled(true);
        }
        size = sets.size();
    }

    private void drawBackground_x(ArrayList<LineDataSet> sets, String[] arr, String s) {
        // Combined-chart version, using size_x so it does not disturb the line chart's counter.
        CommonMethod.initChartDate2(mContext,
                sets,
                Arrays.asList(arr),
                Color.parseColor("#FFFFFF"));
        //new data
        for (int i = size_x; i < sets.size(); i++) {
            LineDataSet set = sets.get(i);
            set.setFillColor(Color.parseColor(s));
            set.setFillAlpha(125);
            set.setDrawFilled(true);
        }
        size_x = sets.size();
    }

}
