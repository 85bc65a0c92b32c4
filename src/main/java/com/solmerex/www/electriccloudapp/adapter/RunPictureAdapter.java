/*
 * Shows each SituationListBean as a list row with its name, one of three sections chosen by type,
 * and a LineChart that draws the item's status codes as coloured bands with one slot per 15
 * minutes. getView binds the row and wires a details link to PollutionProductionDetailsActivity,
 * which reads the activity's current date, company and pollSrcId fields at tap time. It then
 * attaches a value-selected listener and calls initLineChart, which ends in initTopLineData.
 * initTopLineData builds time labels, stores them on the bean for the marker text, and turns runs
 * of equal codes into filled data sets through drawBackground. The fields size and xtVals are
 * scratch state shared by every row and reset by each chart build, so two builds must not
 * interleave.
 */
package com.solmerex.www.electriccloudapp.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.center.RunSituationActivity;
import com.solmerex.www.electriccloudapp.acty.pollutionproduction.PollutionProductionDetailsActivity;
import com.solmerex.www.electriccloudapp.entity.SituationListBean;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.ToolsCommonMethod;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RunPictureAdapter extends BaseAdapter {

    private List<SituationListBean> list;
    /**
     * Typed as the concrete activity because rows read its public tv_time, uid, company, pollSrcId
     * and windowWidth fields.
     */
    private RunSituationActivity context;
    /**
     * Number of data sets in the chart being built that drawBackground has already coloured;
     * initTopLineData sets it back to 0 before each build.
     */
    int size;
    private String sdt;
    /**
     * Time labels of the most recently built chart; each build makes a new list, so the list
     * already handed to one bean is not changed by later rows.
     */
    private ArrayList<String> xtVals;

    public RunPictureAdapter(RunSituationActivity context,  List<SituationListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only swaps the reference; the list redraws once notifyDataSetChanged is called.
     */
    public void setDate(List<SituationListBean> list){
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested and getView's unchecked list.get
        // is not reached.
        if (null != list){
            return list.size();
        }else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (null != list){
            return list.get(position);
        }else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHold viewHold;
        final SituationListBean item = list.get(position);
        // Views are looked up once per inflated row and cached in the tag; recycled rows reuse
        // them, so every piece of row state below is set again on each bind.
        if (convertView == null) {
            viewHold = new ViewHold();
            // Inflated with no parent, so the row root's layout params are not resolved against
            // the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_run_picture, null);
            viewHold.t_name = (TextView) V.f(convertView,R.id.t_name);
            viewHold.t_info = (TextView) V.f(convertView,R.id.t_info);
            viewHold.show_1 = (LinearLayout) V.f(convertView,R.id.show_1);
            viewHold.show_2 = (LinearLayout) V.f(convertView,R.id.show_2);
            viewHold.show_3 = (LinearLayout) V.f(convertView,R.id.show_3);

            viewHold.top_line_chart  = (LineChart) V.f(convertView,R.id.top_line_chart );
            viewHold.line_fanhui  = (Button) V.f(convertView,R.id.line_fanhui );
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        viewHold.t_name.setText(item.getName());
        // All three sections are set each time because a recycled row may still show its previous
        // item's section; type 1 shows show_1, type 2 shows show_2, and any other value shows
        // show_3.
        if (item.getType() == 1) {
            viewHold.show_1.setVisibility(View.VISIBLE);
            viewHold.show_2.setVisibility(View.GONE);
            viewHold.show_3.setVisibility(View.GONE);
        }else if(item.getType() == 2){
            viewHold.show_1.setVisibility(View.GONE);
            viewHold.show_2.setVisibility(View.VISIBLE);
            viewHold.show_3.setVisibility(View.GONE);
        }else{
            viewHold.show_1.setVisibility(View.GONE);
            viewHold.show_2.setVisibility(View.GONE);
            viewHold.show_3.setVisibility(View.VISIBLE);
        }

        // Replaced on every bind so the listener captures this row's item rather than a recycled
        // row's.
        viewHold.t_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when tapped, so the date is whatever the activity shows at that moment, not
                // at bind time.
                String date = context.tv_time.getText().toString();
                Intent intent = new Intent(context,PollutionProductionDetailsActivity.class);
                intent.putExtra("date",date);
                // Same type split as the sections: 1 sends getRunningStatusPollSrc, 2 sends
                // getRunningStatusDevice, anything else sends getRunningStatusOutlet.
                if (item.getType() == 1) {
                    intent.putExtra("requestAction", "getRunningStatusPollSrc");
                }else if(item.getType() == 2){
                    intent.putExtra("requestAction", "getRunningStatusDevice");
                }else{
                    intent.putExtra("requestAction", "getRunningStatusOutlet");
                }
                intent.putExtra("compId", context.uid);
                intent.putExtra("compName", context.company);
                intent.putExtra("pollSrcId",context.pollSrcId);
                // Putting the bean as an extra compiles only if SituationListBean is Serializable
                // or Parcelable.
                intent.putExtra("bean",item);
                intent.putExtra("date", date);
                context.startActivity(intent);
            }
        });

        // A new marker for each bind; the touch listener and the value-selected listener share
        // this instance, so the side chosen on touch applies to the text set on selection.
        MyMarkerView mv = new MyMarkerView(context, R.layout.custom_marker_view);
        addlineClickListener(viewHold.top_line_chart , mv, item);
        initLineChart(viewHold.top_line_chart , mv, viewHold.line_fanhui, item);

        return convertView;
    }

    static class ViewHold {
        TextView t_name;
        TextView t_info;
        private LinearLayout show_1,show_2,show_3;
        private LineChart top_line_chart;
        private Button line_fanhui;
    }

    /**
     * 初始化趋势图表
     * */
    private void initLineChart(final LineChart line_chart, final MyMarkerView mv, final Button line_fanhui, SituationListBean bean) {
        // 设置描述
        line_chart.setDescription("");
        line_chart.setNoDataTextDescription("暂无数据..");
        line_chart.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        line_chart.setGridBackgroundColor(context.getResources().getColor(R.color.transparent));
        line_chart.setDrawGridBackground(false);
        line_chart.setDrawBorders(false);
        // Only scaling does anything: after a zoom the reset button appears with its background at
        // alpha 200 of 255. The other gesture callbacks are empty.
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

        // Undoes zoom and scroll by moving back to x index 0 and zooming fully out, then hides
        // itself until the next scale gesture.
        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                line_chart.moveViewToX(0);
                line_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });

        //Y轴
        line_chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        line_chart.getAxisLeft().setDrawGridLines(false);
        // With the right axis off and the left axis disabled below, no Y labels are drawn; only
        // the bottom X axis with the time labels shows.
        line_chart.getAxisRight().setEnabled(false);
        line_chart.getAxisRight().setDrawAxisLine(false);
        line_chart.getAxisRight().setDrawGridLines(false);
        line_chart.getXAxis().setDrawAxisLine(false);
        line_chart.getXAxis().setDrawGridLines(false);

        line_chart.setTouchEnabled(true);

        line_chart.getAxisLeft().setEnabled(false);

        line_chart.setDragEnabled(true);
        // 设置是否可以缩放x,y轴
        line_chart.setScaleEnabled(true);
        // Zoom works only along X, so bands keep their full height of 10 against the axis maximum
        // that initTopLineData sets.
        line_chart.setScaleYEnabled(false);
        line_chart.setPinchZoom(false);
        line_chart.getLegend().setEnabled(false);

        line_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        // Runs after the settings above, so any of them that ToolsCommonMethod.initChart also sets
        // takes its value.
        ToolsCommonMethod.initChart(line_chart);

        // Drops the previous item's data when the chart comes from a recycled row, before the new
        // data is added.
        line_chart.clear();
        line_chart.animateXY(500, 500);

        line_chart.setMarkerView(mv);

        // 按触摸位置决定标记视图的显示方向
        line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Picks which way the marker opens from the touch x, split at the window centre
                // with a 30-unit dead zone. With windowWidth 1080, x below 510 gives 0, x between
                // 510 and 570 gives 1, and x above 570 gives 2. At exactly 510 or 570 no branch
                // matches and the previous type stays.
                float x = event.getX();

                if (x < context.windowWidth/2-30){
                    mv.markerType = 0;
                }
                if (x > context.windowWidth/2-30 && x < context.windowWidth/2+30){
                    mv.markerType = 1;
                }
                if (x > context.windowWidth/2+30){
                    mv.markerType = 2;
                }
                // Returning false leaves the touch to the chart, so selection, drag and zoom still
                // work.
                return false;
            }
        });
        initTopLineData(line_chart, bean);

        // Runs after the data is set, so a recycled chart that was zoomed starts unzoomed at index
        // 0, with the reset button hidden to match.
        line_chart.moveViewToX(0);
        line_chart.fitScreen();
        line_fanhui.setVisibility(View.GONE);
    }

    /**
     * Builds the marker text for a tapped point: the status word for the code at that x index,
     * prefixed by its time label and a newline when one exists. For example, with type 2, values
     * ["1","2"] and timeList ["0:00","0:15","0:30"], tapping index 1 gives "0:15\n异常".
     */
    private void addlineClickListener(final LineChart chart, final MyMarkerView mv, final SituationListBean bean) {
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                String s = bean.getValues().get(e.getXIndex());
                String s1 = "";
                // Type 1 maps "1" to 生产 and every other code to 未生产. Type 2 maps "1" to 运行, "2" to
                // 异常 and everything else to 未运行. Any other type maps "1" to 超标 and the rest to
                // 未超标.
                if(bean.getType() == 1){
                    if (s.equals("1")) {
                        s1="生产";
                    } else {
                        s1="未生产";
                    }
                }else if(bean.getType() == 2){
                    if (s.equals("1")) {
                        s1="运行";
                    }else if (s.equals("2")){
                        s1="异常";
                    }else {
                        s1="未运行";
                    }
                }else{
                    if (s.equals("1")) {
                        s1="超标";
                    } else {
                        s1="未超标";
                    }
                }

                String mDate = s1;
                if (null != bean) {
                    // initTopLineData stores one more label than there are values, so an index
                    // valid for values also has a time. The bound check covers a bean whose
                    // timeList is unset or shorter.
                    if(null != bean.getTimeList() && e.getXIndex() <bean.getTimeList().size()) {
                        String time = bean.getTimeList().get(e.getXIndex());
                        mDate = time + "\n" + s1;
                    }
                }
                mv.setDate(mDate);
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * 顶部工况图表
     * */
    private void initTopLineData(LineChart line_chart, SituationListBean bean) {
        // Axis limits are cleared, then the maximum is fixed at 10, the same as the band height
        // below, so each filled band reaches the top of the plot.
        line_chart.resetTracking();
        line_chart.getAxisLeft().resetAxisMaxValue();
        line_chart.getAxisLeft().resetAxisMinValue();
        line_chart.getAxisLeft().setAxisMaxValue(10f);

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        xtVals = new ArrayList<>();
        xtVals.clear();
        size = 0;
        // d1 counts hours and i1 minutes. The loop runs values.size() + 1 times, adding one
        // closing label: 5 values give 0:00, 0:15, 0:30, 0:45, 1:00 and 1:15. Hours are not
        // zero-padded; minutes are padded to two digits.
        int d1 = 0;
        int i1 = 0;
        // 每15分钟一个刻度
        for (int i = 0; i <= bean.getValues().size(); i++) {
            xtVals.add(d1+":"+String.format("%02d",i1));
            i1+=15;
            if (i1 >= 60){
                d1++;
                i1 =0;
            }
        }
        // The labels are kept on the bean so the selection listener can show the time of the
        // tapped index.
        bean.setTimeList(xtVals);
        List<String> list = (List<String>) bean.getValues();
        // Every index inside a band gets this height as the text "10.0", and every other index
        // gets "-".
        float height = 10.0F;
        // For each start index i, the inner loop takes the first recognised code from i onward and
        // walks forward while that code repeats. At the first different index, or at the last
        // index, it builds one band covering start through that index, both inclusive, then stops.
        // Trace for type 1 with values ["1","1","0"]: i=0 gives a blue band over 0..2 and i=1 a
        // blue band over 1..2. At i=2 the "0" run starts on the last index, so the loop ends
        // before any band is made.
        for (int i = 0; i<list.size(); i ++){
            if(bean.getType() == 1){
                boolean flg1 = false;
                boolean flg2 = false;
                int start = -1;
                for(int j=i; j<list.size(); j++){
                    String[] loca1 = new String[list.size()];
                    String[] loca2 = new String[list.size()];
                    // Type 1 colours: code "1" is blue (#0fb9f8) and code "0" is white. The first
                    // recognised code sets start and one flag, and only the matching branch below
                    // can close that run.
                    if(!flg1 && !flg2 && list.get(j).equals("1")){
                        start = j;
                        flg1 = true;
                    }else if(!flg1 && !flg2 && list.get(j).equals("0")){
                        start = j;
                        flg2 = true;
                    }else if(flg1 && start != -1 && (!list.get(j).equals("1") || j == list.size() - 1)){
                        for (int k = 0; k < list.size(); k++) {
                            if(k >= start && k <= j){
                                loca1[k] = height+"";
                            }else{
                                loca1[k] ="-";
                            }
                        }
                        drawBackground(dataSets,loca1, "#0fb9f8");
                        break;
                    }else if(flg2 && start != -1 && (!list.get(j).equals("0") || j == list.size() - 1)){
                        for (int k = 0; k < list.size(); k++) {
                            if(k >= start && k <= j){
                                loca2[k] = height+"";
                            }else{
                                loca2[k] ="-";
                            }
                        }
                        drawBackground(dataSets,loca2, "#ffffff");
                        break;
                    }
                }
            }else if(bean.getType() == 2){
                boolean flg1 = false;
                boolean flg2 = false;
                boolean flg3 = false;
                int start = -1;
                for(int j=i; j<list.size(); j++){
                    String[] loca1 = new String[list.size()];
                    String[] loca2 = new String[list.size()];
                    String[] loca3 = new String[list.size()];
                    if(!flg1 && !flg2 && !flg3 && list.get(j).equals("1")){
                        start = j;
                        flg1 = true;
                    }else if(!flg1 && !flg2 && !flg3 && list.get(j).equals("2")){
                        start = j;
                        flg2 = true;
                    }else if(!flg1 && !flg2 && !flg3 && list.get(j).equals("0")){
                        start = j;
                        flg3 =true;
                    }else if(flg1 && start != -1 && (!list.get(j).equals("1") || j == list.size() - 1)){
                        for (int k = 0; k < list.size(); k++) {
                            if(k >= start && k <= j){
                                loca1[k] = height+"";
                            }else{
                                loca1[k] ="-";
                            }
                        }
                        drawBackground(dataSets,loca1, "#0fb9f8");
                        break;
                    }else if(flg2 && start != -1 && (!list.get(j).equals("2") || j == list.size() - 1)){
                        for (int k = 0; k < list.size(); k++) {
                            if(k >= start && k <= j){
                                loca2[k] = height+"";
                            }else{
                                loca2[k] ="-";
                            }
                        }
                        drawBackground(dataSets,loca2, "#f95e5e");
                        break;
                    }else if(flg3 && start != -1 && (!list.get(j).equals("0") || j == list.size() - 1)){
                        for (int k = 0; k < list.size(); k++) {
                            if(k >= start && k <= j){
                                loca3[k] = height+"";
                            }else{
                                loca3[k] ="-";
                            }
                        }
                        drawBackground(dataSets,loca3, "#ffffff");
                        break;
                    }
                }
            }else{
                // Any other type: code "1" is red, code "0" is white.
                boolean flg1 = false;
                boolean flg2 = false;
                int start = -1;
                for(int j=i; j<list.size(); j++){
                    String[] loca1 = new String[list.size()];
                    String[] loca2 = new String[list.size()];
                    if(!flg1 && !flg2 && list.get(j).equals("1")){
                        start = j;
                        flg1 = true;
                    }else if(!flg1 && !flg2 && list.get(j).equals("0")){
                        start = j;
                        flg2 = true;
                    }else if(flg1 && start != -1 && (!list.get(j).equals("1") || j == list.size() - 1)){
                        for (int k = 0; k < list.size(); k++) {
                            if(k >= start && k <= j){
                                loca1[k] = height+"";
                            }else{
                                loca1[k] ="-";
                            }
                        }
                        drawBackground(dataSets,loca1, "#f95e5e");
                        break;
                    }else if(flg2 && start != -1 && (!list.get(j).equals("0") || j == list.size() - 1)){
                        for (int k = 0; k < list.size(); k++) {
                            if(k >= start && k <= j){
                                loca2[k] = height+"";
                            }else{
                                loca2[k] ="-";
                            }
                        }
                        drawBackground(dataSets,loca2, "#ffffff");
                        break;
                    }
                }
            }
        }

        // All bands share the xtVals labels, and there is one more label than there are values.
        LineData lineData = new LineData(xtVals, dataSets);
        line_chart.setData(lineData);
        line_chart.invalidate();
    }

    /**
     * Reads the last two characters as minutes, rounds them down to a multiple of 15 and keeps the
     * rest of the string. "0837" becomes "0830", and "0807" becomes "0800" because the single
     * digit 0 is padded. Times already on a quarter hour come back unchanged. A string shorter
     * than two characters, or one whose last two characters are not a number, throws.
     */
    public String convertTime(String time) {
        String s = time.substring(time.length() - 2);
        String time1 = time.substring(0, time.length() - 2);
        Integer i = Integer.parseInt(s);
        if (i % 15 != 0) {
            i = (i / 15) * 15;
            if (i < 10) {
                time = time1 + "0" + i;
            } else {
                time = time1 + i;
            }
        }
        return time;
    }

    /**
     * Passes the band values to CommonMethod.initChartDate2 with white. It then gives an opaque
     * fill in the band colour only to data sets from index size onward. Finally it moves size to
     * the end, so later calls leave these colours as they are.
     */
    private void drawBackground(ArrayList<LineDataSet> chartValues, String[] values, String color) {
        CommonMethod.initChartDate2(context, chartValues, Arrays.asList(values), Color.parseColor("#FFFFFF"));
        for (int i = size; i < chartValues.size(); i++) {
            LineDataSet thisSet = chartValues.get(i);
            thisSet.setFillColor(Color.parseColor(color));
            thisSet.setFillAlpha(255);
            thisSet.setDrawFilled(true);
        }
        size = chartValues.size();
    }
}
