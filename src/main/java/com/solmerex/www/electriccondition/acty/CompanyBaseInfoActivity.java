/*
 * Shows, for one selected agency, a bar chart of company counts per sub-agency and a sliding table
 * of per-agency counts, both built from the same server response. The agency id and name start
 * from the user preferences, and picking another organisation in ChooseOrgActivity changes them.
 * Each change triggers getDataHttp. Its success callback refills dataList, rebuilds the label
 * lists, redraws the chart and refills the table in that order. Tapping a table row opens
 * CompanyInfoListActivity for that row's agency.
 */
package com.solmerex.www.electriccondition.acty;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.ECCompanyBaseInfo;
import com.solmerex.www.electriccondition.entity.OrgSigleBean;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormBean;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.hbydjc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * initView, initData, initEvent and initViewData are overrides of hooks declared by
 * ECBaseActivity; the base class decides when they run.
 */
public class CompanyBaseInfoActivity extends ECBaseActivity {

    private BarChart top_bar_chart;
    private boolean isanim = true;
    /**
     * Parsed rows of the latest successful response, in server order; chart x indexes and table
     * positions both index into this list, so it must only be replaced together with a redraw of
     * both.
     */
    private List<ECCompanyBaseInfo> dataList = new ArrayList<>();
    private List<String> cXList = new ArrayList<String>();
    /**
     * Company count strings aligned by index with dataList; the bar selection listener reads them
     * to label the marker.
     */
    private List<String> cYList = new ArrayList<String>();
    private ECSlideForm slideForm_comp;
    private View title_line;
    private MyMarkerView mv;
    private TextView t_chart_title;
    private RelativeLayout relative_chart;
    private TextView t_form_title1;
    private FrameLayout form_comp;
    private LinearLayout linear_main;
    private Button line_fanhui;
    private TextView t_org;
    private LinearLayout linear_org;
    private ImageView image_org;
    /**
     * Agency id sent as agencyId in every request; read when the request parameters are built, so
     * it must be set before getDataHttp.
     */
    private String id;
    private String name;
    /**
     * Agency names used as chart x labels, rebuilt by initBarData; the marker label reads them by
     * the selected entry's x index.
     */
    private List<String> xVals = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_base_info);
        initAll();
    }

    @Override
    public void initView() {
        t_org = V.f(this, R.id.t_org);
        linear_org = V.f(this, R.id.linear_org);
        image_org = V.f(this, R.id.image_org);
        top_bar_chart = V.f(this, R.id.top_bar_chart);
        line_fanhui = V.f(this, R.id.line_fanhui);
        form_comp = V.f(this, R.id.form_comp);
        linear_main = V.f(this, R.id.linear_main);
        title_line = V.f(this, R.id.title_line);
        t_chart_title = V.f(this, R.id.t_chart_title);
        t_form_title1 = V.f(this, R.id.t_form_title1);
        relative_chart = V.f(this, R.id.relative_chart);

        // Both calls use views looked up above, so they must stay after the V.f lookups.
        initForm();
        initColor();
    }

    public void initColor() {
        // One theme index selects the matching entry in every ColorConfig array, so all those
        // arrays must have an entry for each index ColorUtil can return.
        int bgColor = ColorUtil.getColor(this);
        linear_main.setBackgroundColor(ColorConfig.BG_COLOR[bgColor]);
        title_line.setBackgroundColor(ColorConfig.LINE_COLOR[bgColor]);
        image_org.setImageResource(ColorConfig.ICON_CHOOSE[bgColor]);
        relative_chart.setBackgroundResource(ColorConfig.HOME_ROUND_BG[bgColor]);
        t_chart_title.setTextColor(ColorConfig.HOME_FORM_TITLE[bgColor]);
        t_form_title1.setTextColor(ColorConfig.HOME_FORM_UNIT[bgColor]);
        t_org.setTextColor(ColorConfig.TEXT[bgColor]);
    }

    @Override
    public void initData() {
        // Missing preferences fall back to empty strings, so the first request may go out with an
        // empty agencyId.
        id = userSPF.getString("uid", "");
        name = userSPF.getString("company", "");
        t_org.setText(name);
        getDataHttp();
    }

    public void initForm() {
        // The table is created once here; later responses only refill its List and call setData.
        slideForm_comp = new ECSlideForm(this, R.layout.form_ec_comp_info,
                "form_ec_comp_info", 6, "机构", false);
        slideForm_comp.setShowOrder(false);
        form_comp.addView(slideForm_comp);

        // Two listeners are supplied: the first indexes dataList directly with the clicked
        // position, the second maps it through getSortIndex first, so a position in a re-sorted
        // table still finds its original row.
        slideForm_comp.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ECCompanyBaseInfo info = dataList.get(position);
                Intent intent = new Intent(CompanyBaseInfoActivity.this, CompanyInfoListActivity.class);
                intent.putExtra("orgId", info.getAgencyId());
                intent.putExtra("orgName", info.getAgencyName());
                startActivity(intent);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ECCompanyBaseInfo info = dataList.get(slideForm_comp.getSortIndex(position));
                Intent intent = new Intent(CompanyBaseInfoActivity.this, CompanyInfoListActivity.class);
                intent.putExtra("orgId", info.getAgencyId());
                intent.putExtra("orgName", info.getAgencyName());
                startActivity(intent);
            }

        });

    }

    /**
     * Builds one table row per agency with seven cells in a fixed order: name, company, mf, tf,
     * meter, running meter and stopped meter counts. The cell order must match the columns of
     * form_ec_comp_info.
     */
    private void setFormData(List<ECCompanyBaseInfo> comapnyList) {
        slideForm_comp.List.clear();
        // A null or empty list leaves the table cleared, and setData still runs so old rows
        // disappear.
        if (comapnyList != null && comapnyList.size() != 0) {
            for (int i = 0; i < comapnyList.size(); i++) {
                ECCompanyBaseInfo itemBean = comapnyList.get(i);
                List<ShowBean> sb = new ArrayList<>();
                sb.add(new ShowBean(itemBean.getAgencyName()));
                sb.add(new ShowBean(itemBean.getCompanyCount()));
                sb.add(new ShowBean(itemBean.getMfCount()));
                sb.add(new ShowBean(itemBean.getTfCount()));
                sb.add(new ShowBean(itemBean.getMeterCount()));
                sb.add(new ShowBean(itemBean.getRunMeterCount()));
                sb.add(new ShowBean(itemBean.getStopMeterCount()));

                slideForm_comp.List.add(new ECSlideFormBean(sb));
            }
        }
        slideForm_comp.setData();
    }

    @Override
    public void initEvent() {
        linear_org.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_org:
                Intent intent3 = new Intent(this, ChooseOrgActivity.class);
                // Request code 385 is not checked on return; onActivityResult reacts only to
                // result code 1234.
                startActivityForResult(intent3, 385);
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returning activity that sets result code 1234 must put an OrgSigleBean under "bean",
        // or the cast and getId call fail.
        if (1234 == resultCode) {
            OrgSigleBean bean = (OrgSigleBean) data.getSerializableExtra("bean");
            id = bean.getId();
            name = bean.getName();
            t_org.setText(name);
            getDataHttp();
        }
    }

    private void getDataHttp() {
        // Builds the getCompanyBaseInfo request for the current id; the success handler ignores
        // isCache, so a cached reply and a later live reply each rebuild the screen.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("modal", "hbDataServiceNew");
                params.put("action", "getCompanyBaseInfo");
                params.put("agencyId", id);

                return params;
            }
        }).setNeedCache(true)
                .setHaseCacheNotLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String str, boolean isCache) {
                        Log.e("jia", "getCompanyBaseInfo=" + str);
                        try {
                            JSONObject jsonObj = new JSONObject(str);
                            // Only state "1" updates the screen; any other state, or a
                            // JSONException, leaves the previous data showing.
                            if (jsonObj.get("state").toString().equals("1")) {
                                JSONObject object = jsonObj.getJSONObject("result");
                                JSONArray array = object.getJSONArray("dataAgency");

                                // Order matters: dataList must be refilled before initCompanyList
                                // and the chart read it, and setFormData rebuilds the table from
                                // the same list so row positions stay equal to chart indexes.
                                dataList.clear();
                                List<ECCompanyBaseInfo> dataList1 = gson.fromJson(array.toString(),
                                        new TypeToken<List<ECCompanyBaseInfo>>() {
                                        }.getType());
                                dataList.addAll(dataList1);
                                initCompanyList();
                                initTopChart();
                                setFormData(dataList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).setErrorCallBack(new ErrorCallBack() {
            // Failures are ignored, so the screen keeps whatever it last showed.
            @Override
            public void error() {
            }
        }).toQuery();
    }

    private void initTopChart() {
        // A new marker view is made on every response; it must exist before initBarChart, which
        // installs it on the chart and whose touch listener writes its markerType.
        mv = new MyMarkerView(this, R.layout.ec_marker_view_new);
        addBarClickListener(top_bar_chart);
        initBarChart(top_bar_chart);
    }

    private void addBarClickListener(BarChart chart) {
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                String name1 = "-家";
                // Falls back to "-家" when cYList has no entry, or a null one, at the selected
                // index. Example: x index 2 with cYList[2] = "15" and xVals[2] = "A" gives
                // "A:15家".
                if (cYList != null && cYList.size() > entry.getXIndex()
                        && cYList.get(entry.getXIndex()) != null) {
                    name1 = cYList.get(entry.getXIndex())
                            + "家";
                }
                String name2 = xVals.get(entry.getXIndex()) + ":" + name1;
                mv.setDate(name2);
                mv.refreshContent(entry, highlight);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    private void initBarChart(BarChart chart) {
        // 表格描述
        chart.setDescription("");
        // 提示没有数据
        chart.setNoDataTextDescription("暂无数据..");
        // 不显示背景阴影
        chart.setDrawBarShadow(false);
        chart.setPinchZoom(false);
        chart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        chart.getAxisRight().enableGridDashedLine(10f, 10f, 0f);
        chart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        // 设置背景色
        chart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
        // 是否绘制背景
        chart.setDrawGridBackground(false);
        // 绘制边框
        chart.setDrawBorders(true);

        // 设置X轴
        chart.getXAxis().setAxisLineColor(getResources().getColor(R.color.pointpower5));
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawGridLines(false);

        // 设置Y轴
        YAxis left = chart.getAxisLeft();//左侧Y轴
        left.setSpaceTop(15f);//最高条形到顶部的距离
        left.setAxisLineColor(getResources().getColor(R.color.pointpower5));
        left.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        chart.getAxisLeft().setDrawAxisLine(false);
        chart.getAxisRight();
        chart.getLegend().setEnabled(false);//隐藏图例

        // Left-axis labels are passed through CommonMethod.changeDL as strings instead of being
        // shown as raw floats.
        chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, YAxis yAxis) {
                return "" + CommonMethod.changeDL(String.valueOf(v));

            }
        });
        chart.getAxisRight().setEnabled(false);
        // 禁止Y轴缩放
        chart.setScaleYEnabled(false);
        // 设置弹出窗口
        chart.setMarkerView(mv);
        // 按触摸位置决定弹出窗口的显示方向
        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Splits the screen width into three zones around the centre with a 30 px band.
                // Example: windowWidth 1080 gives 0 for x < 510, 1 for 510 < x < 570 and 2 for x >
                // 570. At exactly 510 or 570 no branch matches and the previous markerType stays.
                float x = event.getX();
                if (x < windowWidth / 2 - 30) {
                    mv.markerType = 0;
                }
                if (x > windowWidth / 2 - 30
                        && x < windowWidth / 2 + 30) {
                    mv.markerType = 1;
                }
                if (x > windowWidth / 2 + 30) {
                    mv.markerType = 2;
                }
                // Returning false leaves the touch to the chart, so selection and zoom still work.
                return false;
            }
        });

        // Clears the chart's old data before the new data is set further down.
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
                // Any zoom reveals the reset button, with alpha 200 out of 255 on its background.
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
                // Scrolls back to the first bar and undoes the zoom, then hides the button until
                // the next zoom.
                top_bar_chart.moveViewToX(0);
                top_bar_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });

        CommonMethod.initChart(chart);
        // isanim is only set at its declaration, so the 500 ms X and Y animation plays on every
        // redraw.
        if (isanim) {
            chart.animateXY(500, 500);
        }

        initBarData(chart);
    }

    public void initCompanyList() {
        // Rebuilds the per-index label lists from dataList; xVals is emptied here and refilled by
        // initBarData.
        cXList.clear();
        cYList.clear();
        xVals.clear();
        for (int i = 0; i < dataList.size(); i++) {
            ECCompanyBaseInfo info = dataList.get(i);
            cXList.add(info.getAgencyName());
            cYList.add(info.getCompanyCount());
        }
    }

    private void initBarData(BarChart chart) {
        // Drops any highlight from the previous data before new entries with possibly different
        // indexes arrive.
        chart.resetTracking();
        xVals.clear();

        // Clears any fixed axis bounds so the left axis scales to the new counts.
        chart.getAxisLeft().resetAxisMaxValue();
        chart.getAxisLeft().resetAxisMinValue();

        //图形每个柱子
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        for (int i = 0; i < dataList.size(); i++) {
            ECCompanyBaseInfo info = dataList.get(i);
            // A null or "-" count adds no bar, but the index i is still used, so bars stay under
            // their own labels. Example: counts "3", "-", "7" give entries (3, 0) and (7, 2) with
            // three labels and a gap in the middle. Any other count must parse as a float, or
            // Float.valueOf throws.
            if (info.getCompanyCount() != null && !info.getCompanyCount().equals("-")) {
                float val = Float.valueOf(info.getCompanyCount());
                yVals1.add(new BarEntry(val, i));
            }
            // A label is added for every agency, including those without a bar, so xVals stays
            // aligned with dataList.
            xVals.add(info.getAgencyName());
        }

        BarDataSet set1 = new BarDataSet(yVals1, "企业分布");
        set1.setDrawValues(false);
        set1.setColors(new int[]{
                Color.parseColor("#1C77FF"),
                Color.parseColor("#7BD7FF")
        });
        set1.isRound = true;
        set1.rectNum = 1;
        set1.isJianbian = true;
        // Bar width and corner size are given in dp and converted to pixels for this screen's
        // density.
        set1.drawWidth = ContentData.dip2px(this, 6);
        set1.drawRound = ContentData.dip2px(this, 10);
        set1.setHighlightEnabled(false);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1); // add the datasets


        // 输出
        BarData data = new BarData(xVals, dataSets);
        // Setting the data and invalidating redraws the chart with the new bars.
        chart.setData(data);
        chart.invalidate();
    }

    @Override
    public void initViewData() {

    }

}
