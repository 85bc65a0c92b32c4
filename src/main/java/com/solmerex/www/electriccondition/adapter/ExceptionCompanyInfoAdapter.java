/*
 * Shows each exception entry as a themed card holding a line chart and a table of exception
 * records, for use in a list view. getView inflates a fresh row for every position, attaches the
 * value-selected listener, configures the chart in initLineChart (which ends by loading data
 * through initTopLineData2), then builds the table through initForm and setFormData. One
 * MyMarkerView is shared by every chart: the touch listener sets its markerType from the finger
 * position, and the selection listener fills its text from that row's entry. The fields xList,
 * yList and yuList are overwritten on every bind, so they hold only the most recently drawn row's
 * series.
 */
package com.solmerex.www.electriccondition.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.ToolsCommonMethod;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;
import com.solmerex.www.electriccondition.acty.ECBaseActivity;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.ECZhiExceptionSon;
import com.solmerex.www.electriccondition.entity.ExceptionTable;
import com.solmerex.www.electriccondition.entity.MarkArea;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormBean;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.hbydjc.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExceptionCompanyInfoAdapter extends BaseAdapter {
    private ECBaseActivity context;
    private List<ECZhiExceptionSon> list;
    /**
     * Read in initLineChart; when true, every bind of a chart starts its X/Y animation.
     */
    private boolean isanim = false;// 是否执行动画
    /**
     * Replaced by the list returned from getxAxis() of whichever row initTopLineData2 ran for
     * last.
     */
    private List<String> xList = new ArrayList<>();// 折线图x坐标
    private List<String> yList = new ArrayList<>();// 折线图y坐标
    /**
     * A single marker instance is shared across all rows' charts; its text and markerType are
     * rewritten on each touch and selection.
     */
    MyMarkerView mv;// 折线图点击悬浮提示框
    /**
     * Cleared and refilled with the current row's threshold strings on each initTopLineData2 call.
     */
    List<String> yuList = new ArrayList<>();// 曲线阀值集合

    public ExceptionCompanyInfoAdapter(ECBaseActivity context, List<ECZhiExceptionSon> list) {
        this.context = context;
        this.list = list;
        // Created once here so that each chart row reuses the same marker instead of inflating its
        // own.
        mv = new MyMarkerView(context, R.layout.ec_marker_view_new);
    }

    /**
     * Only swaps the reference; the list view shows the new data only after the caller notifies
     * the adapter of the change.
     */
    public void setDate(List<ECZhiExceptionSon> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position.
        if (list != null) return list.size();
        else return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list; a position past the end throws from List.get.
        if (list != null) return list.get(position);
        else return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list is non-null here because getCount reported at least one row.
        ECZhiExceptionSon son = list.get(position);
        // 每次重新创建，避免复用时表格被重复添加
        ViewHold viewHold = new ViewHold();
        // Any recycled convertView is discarded, so each row's chart and form containers start
        // empty and the table is added exactly once.
        convertView = LayoutInflater.from(context).inflate(R.layout.adapter_exception_company_info, null);
        viewHold.linear_chart1 = (LinearLayout) V.f(convertView, R.id.linear_chart1);
        viewHold.t_form_title1 = (TextView) V.f(convertView, R.id.t_form_title1);
        viewHold.t_chart_unit1 = (TextView) V.f(convertView, R.id.t_chart_unit1);
        viewHold.line_fanhui = (Button) V.f(convertView, R.id.line_fanhui);
        viewHold.top_line_chart = (LineChart) V.f(convertView, R.id.top_line_chart);
        viewHold.form_comp = (FrameLayout) V.f(convertView, R.id.form_comp);
        convertView.setTag(viewHold);
        // Theme index used to pick from the ColorConfig arrays; it must be a valid index into each
        // of them.
        int symbol = ColorUtil.getColor(context);
        viewHold.linear_chart1.setBackgroundResource(ColorConfig.HOME_ROUND_BG[symbol]);
        viewHold.t_form_title1.setTextColor(ColorConfig.HOME_FORM_TITLE[symbol]);
        viewHold.t_chart_unit1.setTextColor(ColorConfig.HOME_FORM_UNIT[symbol]);
        viewHold.t_form_title1.setText(son.getName());
        addlineClickListener(viewHold.top_line_chart, son);
        initLineChart(viewHold.top_line_chart, viewHold.line_fanhui, son);
        initForm(viewHold.form_comp, son);
        return convertView;
    }

    /**
     * Builds a new slide form, attaches it to the row's empty FrameLayout and fills it; both
     * item-click listeners do nothing when tapped.
     */
    public void initForm(final FrameLayout form_comp, ECZhiExceptionSon son) {
        ECSlideForm form = new ECSlideForm(context, R.layout.form_exception_company_info,
                "form_exception_company_info", 6, "发生时间", true);
        form_comp.addView(form);
        form.setFormOnItemClick(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    }
                                },
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    }
                });
        setFormData(form, son);
    }

    /**
     * 给form表格添加数据
     */
    private void setFormData(ECSlideForm form, ECZhiExceptionSon son) {
        // Clears form.List and adds one ECSlideFormBean per ExceptionTable, each with seven cells
        // in this order: happen time, recovery time, duration, beforehand status, a literal "-",
        // abnormal status, scene inspect. A null or empty table list leaves form.List empty.
        List<ExceptionTable> alarmTableList = son.getTableList();
        form.List.clear();
        if (alarmTableList != null && alarmTableList.size() != 0) {
            for (int i = 0; i < alarmTableList.size(); i++) {
                ExceptionTable bean = alarmTableList.get(i);
                List<ShowBean> sBeans = new ArrayList<>();
                sBeans.add(new ShowBean(bean.getHappenTime()));
                sBeans.add(new ShowBean(bean.getRecoveryTime()));
                sBeans.add(new ShowBean(bean.getDuration()));
                sBeans.add(new ShowBean(bean.getBeforehandStatus()));
                sBeans.add(new ShowBean("-"));
                sBeans.add(new ShowBean(bean.getAbnormalStatus()));
                sBeans.add(new ShowBean(bean.getSceneInspect()));
                form.List.add(new ECSlideFormBean(sBeans));
            }
        }
        // Runs even when no rows were added, so the form still renders, just with no data rows.
        form.setData();
    }

    /**
     * Groups the row's views; it is set as the tag but, since rows are always reinflated, never
     * read back here.
     */
    static class ViewHold {
        LinearLayout linear_chart1;
        TextView t_form_title1, t_chart_unit1;
        Button line_fanhui;
        LineChart top_line_chart;
        FrameLayout form_comp;
    }

    /**
     * Registers a value-selected listener that writes the marker text for the tapped point of this
     * row's chart.
     */
    private void addlineClickListener(LineChart top_line_chart, final ECZhiExceptionSon son) {
        top_line_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                DecimalFormat df = new DecimalFormat("###.0");
                // Locals shadow the adapter fields and are read from this row's son, so the marker
                // uses this chart's own data rather than whatever row was bound last.
                List<String> xList = son.getxAxis();
                List<String> yList = son.getyAxis();
                List<String> yuList = son.getThresholdBottomLimitList();
                // Y and YU fall back to "-" when their list is null, shorter than the point's x
                // index, or holds null there. Example: xIndex 3 with yList[3]="12.5" and
                // yuList[3]="10" gives "<x label>\n<name>:12.5kW\n阈值:10kW".
                String Y = "-";
                if (yList != null && yList.size() > e.getXIndex() && yList.get(e.getXIndex()) !=
                        null) Y = "" + yList.get(e.getXIndex());
                String YU = "-";
                if (yuList != null && yuList.size() > e.getXIndex() && yuList.get(e.getXIndex()) !=
                        null) YU = "" + yuList.get(e.getXIndex());
                String str = xList.get(e.getXIndex()) + "\n" + son.getName() + ":" + Y + "kW\n阈值:" +
                        YU + "kW";
                // Text is set before refreshContent so the marker redraws with this point's
                // values.
                mv.setDate(str);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * 折线图的设置
     */
    private void initLineChart(final LineChart top_line_chart, final Button line_fanhui,
                               final ECZhiExceptionSon son) {
        // Styles the chart, wires the reset button to zoom gestures, sets the marker's side from
        // touch position, and finally loads data through initTopLineData2.
        top_line_chart.setDescription("");
        top_line_chart.setNoDataTextDescription("暂无数据..");
        /**图表区域背景颜色*/
        top_line_chart.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        top_line_chart.setGridBackgroundColor(context.getResources().getColor(R.color.transparent));
        top_line_chart.setDrawGridBackground(false);
        top_line_chart.setDrawBorders(true);
        // With force set to true MPAndroidChart draws exactly four evenly spaced labels on each Y
        // axis.
        top_line_chart.getAxisLeft().setLabelCount(4, true);
        top_line_chart.getAxisRight().setLabelCount(4, true);
        top_line_chart.setBorderColor(context.getResources().getColor(R.color.grayLine));
        /**重置y轴最大最小值*/
        top_line_chart.getAxisLeft().resetAxisMinValue();
        top_line_chart.getAxisLeft().resetAxisMaxValue();
        top_line_chart.getAxisLeft().setDrawAxisLine(false);
        //左侧y轴格式化
        top_line_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return String.valueOf((int) value);
            }
        });
        top_line_chart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture
                    lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture
                    lastPerformedGesture) {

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
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float
                    velocityY) {

            }

            // The only gesture with an effect: any pinch or double-tap scale shows the reset
            // button, its background at alpha 200 of 255.
            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                line_fanhui.setVisibility(View.VISIBLE);
                line_fanhui.getBackground().setAlpha(200);       //0~255透明度值
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });
        // Undoes zoom and scroll: jumps to x 0, fits the whole series on screen, then hides the
        // button until the next scale gesture.
        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                top_line_chart.moveViewToX(0);
                top_line_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });
        top_line_chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);//y轴左侧内部
        top_line_chart.getAxisLeft().setAxisLineColor(context.getResources().getColor(R.color.grayLine));//y轴颜色
        top_line_chart.getAxisLeft().setGridColor(context.getResources().getColor(R.color.grayLine));
        top_line_chart.getAxisLeft().setDrawGridLines(true);//绘制网格线
        top_line_chart.getAxisRight().setEnabled(false);//右侧y轴不可用
        top_line_chart.getAxisRight().setDrawGridLines(true);
        top_line_chart.getXAxis().setDrawAxisLine(true);//x轴线
        top_line_chart.getXAxis().setDrawGridLines(true);
        top_line_chart.getXAxis().setGridColor(context.getResources().getColor(R.color.grayLine));
        top_line_chart.setTouchEnabled(true); // 可触碰
        top_line_chart.setDragEnabled(true);// 可拖拽
        top_line_chart.setScaleEnabled(true);// 可缩放
        // Zooming is horizontal only, so the Y range set from the data stays fixed.
        top_line_chart.setScaleYEnabled(false);
        top_line_chart.setPinchZoom(false);
        top_line_chart.getLegend().setEnabled(false);

        top_line_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);//x轴在底部
        // Runs after the settings above, so any property it also sets takes its value from this
        // call.
        ToolsCommonMethod.initChart(top_line_chart);
        // Drops any data already on the chart before new data sets are added.
        top_line_chart.clear();
        if (isanim) {
            top_line_chart.animateXY(500, 500); // 立即执行的动画
        }
        top_line_chart.setMarkerView(mv);
        // Chooses the marker side from where the finger lands relative to the window centre. With
        // windowWidth 1080 the centre is 540: x below 510 gives 0, between 510 and 570 gives 1,
        // above 570 gives 2; exactly 510 or 570 keeps the previous value. Returning false lets the
        // chart still process the touch.
        top_line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 根据触摸位置决定提示框显示方式：0左，1中，2右
                float event_x = event.getX();
                if (event_x < context.windowWidth / 2 - 30) mv.markerType = 0;
                if (event_x > context.windowWidth / 2 - 30 && event_x < context.windowWidth / 2 + 30)
                    mv.markerType = 1;
                if (event_x > context.windowWidth / 2 + 30) mv.markerType = 2;
                return false;
            }
        });
        initTopLineData2(top_line_chart, son);
    }

    /**
     * 折线图数据：实际值、阈值及异常区域阴影
     */
    private void initTopLineData2(LineChart top_line_chart, ECZhiExceptionSon son) {
        // Builds up to three series: the threshold line (when present), the actual values, and a
        // shadow series that fills marked exception intervals up to the axis top.
        xList = son.getxAxis();
        yList = son.getyAxis();
        yuList.clear();
        top_line_chart.resetTracking();
        top_line_chart.getAxisLeft().resetAxisMaxValue();
        top_line_chart.getAxisLeft().resetAxisMinValue();
        float float_max = 0;
        float max = 0;
        ArrayList<LineDataSet> lineDatas2 = new ArrayList<LineDataSet>();
        if (son.getThresholdBottomLimitList() != null && son.getThresholdBottomLimitList().size() !=
                0) {
            // Each threshold string goes into yuList; every successful parse overwrites max, so
            // max ends as the last parseable value, not the largest. Example: ["30","25"] gives
            // 25. Unparseable entries are skipped for max but still added to yuList.
            for (int i = 0; i < son.getThresholdBottomLimitList().size(); i++) {
                yuList.add(son.getThresholdBottomLimitList().get(i));
                try {
                    float fl = Float.parseFloat(son.getThresholdBottomLimitList().get(i));
                    max = fl;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Added before the actual-value series, so when thresholds exist they are the first
            // data set in lineDatas2.
            CommonMethod.initChartDate2(context, lineDatas2, yuList, Color.parseColor("#d53a35"));
        }
        // float_max becomes the largest parseable value in yList; because it starts at 0, a series
        // of only negative values leaves it at 0.
        for (int i = 0; i < yList.size(); i++) {
            try {
                float fl = Float.parseFloat(yList.get(i));
                if (fl > float_max) {
                    float_max = fl;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When the data peak exceeds the threshold, the axis top is the peak plus a fifth: peak 50
        // gives 60. Otherwise the axis top is the threshold value from above.
        if (float_max > max) {
            max = float_max + float_max / 5;
        }
        top_line_chart.getAxisLeft().setAxisMaxValue(max);
        CommonMethod.initChartDate2(context, lineDatas2, yList, Color.parseColor("#d53a35"));
        LineData lineData2 = new LineData(xList, lineDatas2);
        // One entry per x label, each starting as "-"; marked positions are later set to max so
        // their fill reaches the top of the axis.
        List<String> shadowData = new ArrayList<>();
        for (int i = 0; i < xList.size(); i++) {
            shadowData.add("-");
        }
        // Labels are parsed as "MM-dd HH:mm" with no year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        // Each mark area is a list whose first and second entries give the start and end x labels;
        // both must exist.
        for (int j = 0; j < son.getMarkAreaList().size(); j++) {
            List<MarkArea> markAreaList = son.getMarkAreaList().get(j);
            String data = markAreaList.get(0).getxAxis();
            String data1 = markAreaList.get(1).getxAxis();
            boolean isadd = false;
            // Only for the first area: if its start is earlier than the first x label, shading
            // begins at index 0. A parse failure leaves isadd false, so shading then starts only
            // at a matching label.
            if (j == 0) {
                try {
                    Date date = sdf.parse(xList.get(0));
                    if (sdf.parse(data).before(date)) isadd = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Shading switches on at the start label and off after the end label, so both ends are
            // included: labels A,B,C,D with area B..C shade B and C. An end label that never
            // appears shades through the last point.
            for (int i = 0; i < xList.size(); i++) {
                if (xList.get(i).equals(data)) isadd = true;
                if (isadd) {
                    shadowData.set(i, "" + max);
                }
                if (xList.get(i).equals(data1)) isadd = false;
            }
        }
        // The shadow uses the same red as the lines, with fill alpha 0x55 (85 of 255) and an
        // opaque line.
        CommonMethod.initChartDate2Shadow(context, lineData2, shadowData, 0x55D53A35, 0xffd53a35);
        top_line_chart.setData(lineData2);
        // Forces a redraw so the new data and axis maximum show at once.
        top_line_chart.invalidate();
    }
}
