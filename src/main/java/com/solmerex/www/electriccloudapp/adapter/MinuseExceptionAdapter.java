/*
 * Binds each MinuseException record to a list row that shows its name, a series name and a line
 * chart of its readings. getView fills the row texts and passes the row's chart and reset button
 * to initTopChart. initTopChart attaches a value-selected marker, styles the chart in
 * initLineChart and finally builds the series in initTopLineData. tList, yList and zList are
 * instance fields rebuilt on every bind, so all rows share them rather than each row keeping its
 * own. The context must be a MinuseExceptionActivity, because the chart setup casts it to read
 * colours and the window width.
 */
package com.solmerex.www.electriccloudapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.center.MinuseExceptionActivity;
import com.solmerex.www.electriccloudapp.entity.MinuseDate;
import com.solmerex.www.electriccloudapp.entity.MinuseException;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.ToolsCommonMethod;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MinuseExceptionAdapter extends BaseAdapter {
    private List<MinuseException> list;
    private Context context;


    /**
     * Holds the readings of the record most recently built by initTopLineData; the selection
     * listener reads this field again when a point is tapped.
     */
    List<String> tList = new ArrayList<>();
    /**
     * Holds the band values of the last warn range processed, one entry per date: maxY inside the
     * range and "-" outside it.
     */
    List<String> yList = new ArrayList<>();
    /**
     * Holds the power limit repeated once per reading, so the limit series has the same number of
     * points as the readings.
     */
    List<String> zList = new ArrayList<>();


    public MinuseExceptionAdapter(Context context, List<MinuseException> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        if (list != null)
            return list.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        if (list != null)
            return list.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Caches the four child views of a row, so a recycled row skips the lookups.
     */
    static class ViewHold {
        private LineChart top_line_chart;
        private Button line_fanhui;
        private TextView t_name;
        private TextView t_title2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        final MinuseException bean = list.get(position);
        if (convertView == null) {
            hold = new ViewHold();
            // Inflating with a null parent means the layout_* attributes on the root of
            // adapter_minus_exception are not resolved against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_minus_exception, null);
            hold.top_line_chart = V.f(convertView, R.id.top_line_chart);
            hold.line_fanhui = V.f(convertView, R.id.line_fanhui);
            hold.t_name = V.f(convertView, R.id.t_name);
            hold.t_title2 = V.f(convertView, R.id.t_title2);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }

        hold.t_name.setText(bean.getName());
        hold.t_title2.setText(bean.getCxName());


        // The chart is rebuilt on every bind, including for recycled rows, because a reused chart
        // view still holds another record's data and axis limits.
        initTopChart(hold.top_line_chart, hold.line_fanhui, list.get(position));
        return convertView;
    }


    /**
     * x轴显示的值
     */
    private ArrayList<String> xtVals;

    /**
     * 初始化曲线图
     */
    private void initTopChart(final LineChart line_chart, final Button line_fanhui, final MinuseException minuseException) {
        initTestValue();
        // A new marker is made on each bind; the same instance is given to the selection listener
        // and set on the chart, and the touch listener later changes its markerType.
        MyMarkerView markerView = new MyMarkerView(context, R.layout.custom_marker_view);

        //折线绑定marker
        addlineClickListener(line_chart, markerView, minuseException);
        initLineChart(line_chart, line_fanhui, minuseException, markerView);
    }

    private void addlineClickListener(final LineChart line_chart, final MyMarkerView markerView, final MinuseException minuseException) {
        // The marker text is built from the tapped point's x index, so that index must be valid
        // for both getDateArray and getDataArray of the record.
        line_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                DecimalFormat decimalFormat = new DecimalFormat("###.0");
                String x = "";
                String xValue = minuseException.getDateArray().get(entry.getXIndex());
                try {
                    String[] sp = xValue.split("-");
                    x = (Integer.parseInt(sp[0]) - 1) + "-" + sp[1] + "-" + sp[2];
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String info = "";
                if (tList != null && tList.size() > entry.getXIndex()) {
                    if (tList.get(entry.getXIndex()) != null) {
                        info = info + "" + tList.get(entry.getXIndex());
                    }
                }
                if (yList != null && yList.size() > entry.getXIndex()) {
                    if (yList.get(entry.getXIndex()) != null) {
                        info = info + "" + yList.get(entry.getXIndex());
                    }
                }

                // Gives three lines, for example the date, then "<cxName>：35.2kW" for a reading of
                // 35.2, then "限值：50kW" for a limit of 50.
                String str = minuseException.getDateArray().get(entry.getXIndex()) + "" + "\n" + minuseException.getCxName() + "：" + minuseException.getDataArray().get(entry.getXIndex()) + "kW" + "\n限值：" + minuseException.getPowerLimit() + "kW";
                markerView.setDate(str);
                markerView.refreshContent(entry, highlight);

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * 初始化
     *
     * @param line_chart
     */
    private void initLineChart(final LineChart line_chart, final Button line_fanhui, final MinuseException minuseException, final MyMarkerView markerView) {
        //不显示图表的描述
        line_chart.setDescription("");
        line_chart.setNoDataTextDescription("暂无数据..");
        // The cast throws ClassCastException if the adapter was created with any other kind of
        // context.
        line_chart.setBackgroundColor(((MinuseExceptionActivity) context).getResources().getColor(R.color.transparent));
        line_chart.setGridBackgroundColor(((MinuseExceptionActivity) context).getResources().getColor(R.color.transparent));
        //是否绘制矩形边框，还是上下边框
        line_chart.setDrawGridBackground(false);
        line_chart.setDrawBorders(true);

        // With force set to true, the axis always shows exactly four labels, spread evenly between
        // its minimum and maximum.
        line_chart.getAxisLeft().setLabelCount(4, true);//左侧坐标轴
        line_chart.getAxisRight().setLabelCount(4, true);
        line_chart.setBorderColor(R.color.grayLine);


        // Clears limits left by an earlier bind of this recycled chart; initTopLineData clears
        // them again before it sets its own maximum.
        line_chart.getAxisLeft().resetAxisMinValue();
        line_chart.getAxisLeft().resetAxisMaxValue();

        YAxisValueFormatter yAxisValueFormatter = new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // Labels are cut toward zero to whole numbers, so 12.7 shows as "12" and -0.5 as
                // "0".
                return String.valueOf((int) value);
            }
        };
        line_chart.getAxisLeft().setValueFormatter(yAxisValueFormatter);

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
                // Any scale gesture reveals the reset button, with its background at alpha 200 out
                // of 255.
                line_fanhui.setVisibility(View.VISIBLE);
                line_fanhui.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });

        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls back to the first x position and undoes all zoom, then hides the button
                // until the next scale gesture.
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

        // The right axis is turned off, so the two draw settings below show only if it is turned
        // on again.
        line_chart.getAxisRight().setEnabled(false);
        line_chart.getAxisRight().setDrawAxisLine(true);
        line_chart.getAxisRight().setDrawGridLines(true);

        line_chart.getXAxis().setDrawAxisLine(true);
        line_chart.getXAxis().setDrawGridLines(true);
        line_chart.getXAxis().setGridColor(R.color.grayLine);

        //设置触摸
        line_chart.setTouchEnabled(true);
        //设置拖拽
        line_chart.setDragEnabled(true);
        //设置缩放
        line_chart.setScaleEnabled(true);
        // Only the x axis scales, so zooming stretches time while the value axis stays fixed.
        line_chart.setScaleYEnabled(false);
        //if disabled, scaling can be done on x- and y-axis separately
        line_chart.setPinchZoom(false);

        line_chart.getLegend().setEnabled(false);
        //设置x轴的显示向
        line_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        // Runs after the settings above, so any setting that ToolsCommonMethod.initChart also
        // makes replaces the local one.
        ToolsCommonMethod.initChart(line_chart);

        // Removes the previous data before the animation starts and the new data is set.
        line_chart.clear();
        line_chart.animateXY(500, 500);//设置动画

        //设置markerview
        line_chart.setMarkerView(markerView);

        //根据触摸位置决定marker的显示位置
        line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                // Picks the marker side from the touch x against a 60-pixel band around the window
                // centre. With windowWidth 1080 the centre is 540, so x below 510 gives type 0, x
                // between 510 and 570 gives type 1, and x above 570 gives type 2. An x of exactly
                // 510 or 570 keeps the previous type.
                if (x < ((MinuseExceptionActivity) context).windowWidth / 2 - 30) {
                    markerView.markerType = 0;
                }
                if (x > ((MinuseExceptionActivity) context).windowWidth / 2 - 30 && x < ((MinuseExceptionActivity) context).windowWidth / 2 + 30) {
                    markerView.markerType = 1;
                }
                if (x > ((MinuseExceptionActivity) context).windowWidth / 2 + 30) {
                    markerView.markerType = 2;
                }
                // Returning false passes the event on to the chart's own touch handling, so drag,
                // zoom and selection still work.
                return false;
            }
        });
        initTopLineData(line_chart, minuseException);
    }

    private void initTopLineData(final LineChart lineChart, final MinuseException minuseException) {
        // Stops touch tracking and removes both left-axis limits before new ones are computed.
        lineChart.resetTracking();
        lineChart.getAxisLeft().resetAxisMaxValue();
        lineChart.getAxisLeft().resetAxisMinValue();

        ArrayList<LineDataSet> list = new ArrayList<>();
        tList = minuseException.getDataArray();
        yList = new ArrayList<>();
        zList = new ArrayList<>();
        // maxY becomes the top of the left axis. It starts at 1.4 times the power limit and rises
        // to 1.4 times any larger reading. Example: a limit of 50 gives 70; a reading of 80 raises
        // it to 112, and a later 100 raises it to 140.
        float maxY = 0;
        float y = 0;
        for (int i = 0; i < tList.size(); i++) {
            zList.add(minuseException.getPowerLimit());
            try {
                if (i == 0) {
                    // The limit is parsed only on the first pass. If it does not parse, the catch
                    // leaves maxY at 0 and this reading at 0, and the later readings alone set the
                    // top.
                    maxY = Float.parseFloat(minuseException.getPowerLimit()) * 1.4f;
                }
                y = Float.parseFloat(tList.get(i));
            } catch (Exception e) {
                e.printStackTrace();
                // A reading that is not a number counts as 0, so it never raises the axis.
                y = 0;
            }
            if (y > maxY) {
                maxY = y + y * 0.4f;
            }
        }
        // An empty or all-zero series would leave maxY at 0, so it is set to 1 to keep the axis
        // range non-empty.
        if (maxY == 0) {
            maxY = 1;
        }
        lineChart.getAxisLeft().setAxisMaxValue(maxY);

        boolean addTag = false;
        // Each warn range becomes its own series: dates from the range start through its end, both
        // ends included, carry maxY, and every other date carries "-". Example: dates d1 to d4
        // with start d2 and end d3 give "-", maxY, maxY, "-".
        for (int i = 0; i < minuseException.getWarnArray().size(); i++) {
            yList.clear();
            MinuseDate bean = minuseException.getWarnArray().get(i);
            for (int j = 0; j < minuseException.getDateArray().size(); j++) {
                if (minuseException.getDateArray().get(j).equals(bean.getSdt())) {
                    // addTag is set before the value is chosen and cleared after it, which puts
                    // both the start and end dates inside the band. A start with no matching end
                    // keeps the band open to the last date.
                    addTag = true;
                }
                String maxRed = addTag ? "" + maxY : "-";
                if (minuseException.getDateArray().get(j).equals(bean.getEdt())) {
                    addTag = false;
                }
                yList.add(maxRed);
            }

            // Each band is added with the transparent and red colours, before the reading and
            // limit series.
            CommonMethod.initChartDate6(context, list, yList, context.getResources().getColor(R.color.touming), context.getResources().getColor(R.color.minuseRed));
        }

        // The readings are added in red and the repeated limit in blue, after all warn bands.
        CommonMethod.initChartDate2(context, list, tList, context.getResources().getColor(R.color.minuseRed));
        CommonMethod.initChartDate2(context, list, zList, context.getResources().getColor(R.color.minuseBlue));

        // xtVals keeps the full date strings, while labels keeps the shortened text used on the
        // axis.
        xtVals = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<String>();
        xtVals.clear();
        try {
            for (int i = 0; i < minuseException.getDateArray().size(); i++) {
                String dateTime = minuseException.getDateArray().get(i);
                xtVals.add(dateTime);
                // A 10-character value drops its first five characters, and a 16-character value
                // keeps the five characters from index 11. A null value or one of any other length
                // is used unchanged.
                if (dateTime != null && dateTime.length() == 10) {
                    dateTime = dateTime.substring(5);
                } else if (dateTime != null && dateTime.length() == 16) {
                    dateTime = dateTime.substring(11);
                }
                labels.add(dateTime);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bands and labels have one entry per date, while the readings and limit have one per
        // reading, so the record's date and data arrays are expected to be the same length.
        LineData d = new LineData(labels, list);
        lineChart.setData(d);
        lineChart.invalidate();
    }

    public void initTestValue() {
    }


}
