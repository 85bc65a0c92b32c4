/*
 * Shows a home dashboard of six summary tiles with counts and two bar charts, all filled from one
 * server response. onCreateView binds the views, applies the theme colors and starts the request.
 * The success callback parses the JSON result into pageBean, writes the tile counts, then builds
 * both charts. Each chart's marker callback looks up labels and values in lists (dxList/dyList,
 * cxList/cy1List/cy2List) that are filled while the chart data is built, so those lists must keep
 * the same index as the chart's x index. Tapping a tile opens a detail screen, and pinch-zooming a
 * chart shows a button that resets that chart's zoom.
 */
package com.solmerex.www.electriccondition.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.ToolsCommonMethod;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;
import com.solmerex.www.electriccondition.acty.CompanyInfoListActivity;
import com.solmerex.www.electriccondition.acty.DeviceExceptionInfoActivity;
import com.solmerex.www.electriccondition.acty.ElectricConditionMainActivity;
import com.solmerex.www.electriccondition.acty.StopMakeExceptionActivity;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.CompPage2Bean;
import com.solmerex.www.electriccondition.entity.ECHomePageBean;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.electriccondition.view.SetColorFragment;
import com.solmerex.www.hbydjc.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides setColor from SetColorFragment, and is itself the click listener that initEvent
 * registers on all six tiles.
 */
public class ECHomePageFragmentNew1 extends SetColorFragment implements View.OnClickListener{


	/**
	 * Routes a tile tap by view id. The four tiles r_1 to r_4 share one target, r_5 and r_6 each
	 * open their own screen, and any other id falls through to default and does nothing.
	 */
	@Override
	public void onClick(View v) {
		String uid = activity.userSPF.getString("uid", "");
		String company = activity.userSPF.getString("company", "");
		Intent intent;
		switch (v.getId()) {
			//企业统计信息
			case R.id.r_1:
			case R.id.r_2:
			case R.id.r_3:
			case R.id.r_4:
				intent = new Intent(getActivity(), CompanyInfoListActivity.class);
				startActivity(intent);
				break;
			//设备异常情况
			case R.id.r_5:
				intent = new Intent();
				intent.setClass(getActivity(),DeviceExceptionInfoActivity.class);
				startActivity(intent);
				break;
			//停产信息
			case R.id.r_6:
				intent = new Intent();
				intent.setClass(getActivity(),StopMakeExceptionActivity.class);
				startActivity(intent);
				break;
			default:
		}

	}

	/**
	 * Reset-zoom buttons: line_fanhui belongs to top_bar_chart and line_fanhui2 to top_bar_chart2.
	 * Each one is shown by its chart's onChartScale and hidden again by its own click handler.
	 */
	private Button line_fanhui;
	private Button line_fanhui2;
	private TextView t_back_title1;
	private TextView t_back_title2;
	private RelativeLayout r_1,r_2,r_3,r_4,r_5,r_6;
	private ImageView img_company,img_make,img_cure,img_point,img_water,img_air;
	private TextView t_comp,t_cure,t_make,t_point,t_water,t_air;
	private TextView t_comp_info,t_cure_info,t_make_info,t_point_info,t_water_info,t_air_info;
	private LinearLayout linear_main;
	private RelativeLayout relative_table1,relative_table2;
	private TextView t_form_title1,t_form_title2;
	private TextView t_zlss;
	private TextView t_xcxp;

	/**
	 * Host activity, cast once in onCreateView. Its windowWidth drives marker placement and its
	 * fQuery performs the home-page request, so the fragment only works inside
	 * ElectricConditionMainActivity.
	 */
	private ElectricConditionMainActivity activity;

	private BarChart top_bar_chart;
	private BarChart top_bar_chart2;
	/**
	 * Always true here, so each chart build runs a 500 ms animation on both axes.
	 */
	private boolean isanim = true;
	/**
	 * Theme index read from ColorUtil in setColor. Every ColorConfig array is indexed by it, so
	 * each array needs an entry for every index ColorUtil can return.
	 */
	private int systemColor = 0;
	/**
	 * Marker popups: mv serves the first bar chart and mv2 the second. Both are created anew in
	 * initTopChart, before the charts that use them are configured.
	 */
	private MyMarkerView mv;
	private MyMarkerView mv2;


	/**
	 * Parallel lists for the first chart. dxList holds agency names (the x labels) and dyList the
	 * raw company counts; both get one entry per dataAgency item, so position j matches bar x
	 * index j.
	 */
	private List<String> dxList = new ArrayList<>();
	private List<String> dyList = new ArrayList<>();
	private List<String> deviceXList = new ArrayList<>();
	private List<String> deviceYList = new ArrayList<>();
	private List<String> limitXList = new ArrayList<>();
	private List<String> limitYList = new ArrayList<>();
	/**
	 * Per-date lists for the second chart, appended in initBarData2. cxList holds the dates used
	 * as x labels, and cy1List and cy2List hold the two raw counts stacked in each bar.
	 */
	private List<String> cxList = new ArrayList<>();
	private List<String> cy1List = new ArrayList<>();
	private List<String> cy2List = new ArrayList<>();
	/**
	 * Parsed server result. It is null until the first successful response and is read afterwards
	 * by the chart listeners and builders.
	 */
	private ECHomePageBean pageBean;
	String d2 = "";
	List<String> xtVals = new ArrayList<>();
	String d1 = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast must come before initData, because getHomeData calls activity.fQuery().
		activity = (ElectricConditionMainActivity) getActivity();
		View inflate = inflater.inflate(R.layout.fragment_ec_home_page_new1, container, false);
		// Order matters: views must be bound before the request starts, since the response
		// callback writes to them, and before initEvent attaches the tile listeners.
		initView(inflate);
		initData();
		initEvent();
		return inflate;
	}


	/**
	 * Binds every view by id through V.f, then applies the theme. All later methods assume these
	 * fields are non-null.
	 */
	public void initView(View inflate) {
		r_1 = V.f(inflate,R.id.r_1);
		r_2 = V.f(inflate,R.id.r_2);
		r_3 = V.f(inflate,R.id.r_3);
		r_4 = V.f(inflate,R.id.r_4);
		r_5 = V.f(inflate,R.id.r_5);
		r_6 = V.f(inflate,R.id.r_6);
		img_company = V.f(inflate,R.id.img_company);
		img_make = V.f(inflate,R.id.img_make);
		img_cure = V.f(inflate,R.id.img_cure);
		img_point = V.f(inflate,R.id.img_point);
		img_water = V.f(inflate,R.id.img_water);
		img_air = V.f(inflate,R.id.img_air);
		relative_table1 = V.f(inflate,R.id.relative_table1);
		relative_table2 = V.f(inflate,R.id.relative_table2);
		t_comp = V.f(inflate,R.id.t_comp);
		t_cure = V.f(inflate,R.id.t_cure);
		t_make = V.f(inflate,R.id.t_make);
		t_point = V.f(inflate,R.id.t_point);
		t_water = V.f(inflate,R.id.t_water);
		t_air = V.f(inflate,R.id.t_air);
		t_comp_info = V.f(inflate,R.id.t_comp_info);
		t_cure_info = V.f(inflate,R.id.t_cure_info);
		t_make_info = V.f(inflate,R.id.t_make_info);
		t_point_info = V.f(inflate,R.id.t_point_info);
		t_water_info = V.f(inflate,R.id.t_water_info);
		t_air_info = V.f(inflate,R.id.t_air_info);
		linear_main = V.f(inflate,R.id.linear_main);
		top_bar_chart = V.f(inflate, R.id.top_bar_chart);
		top_bar_chart2 = V.f(inflate, R.id.top_bar_chart2);
		line_fanhui = V.f(inflate,R.id.line_fanhui);
		line_fanhui2 = V.f(inflate,R.id.line_fanhui2);
		t_form_title1 = V.f(inflate,R.id.t_form_title1);
		t_form_title2 = V.f(inflate,R.id.t_form_title2);
		t_back_title1 = V.f(inflate,R.id.t_back_title1);
		t_back_title2 = V.f(inflate,R.id.t_back_title2);
		t_zlss = V.f(inflate,R.id.t_zlss);
		t_xcxp = V.f(inflate,R.id.t_xcxp);

		setColor();
	}

	@Override
	public void setColor() {
		try {
			systemColor = ColorUtil.getColor(getActivity());
			linear_main.setBackgroundColor(ColorConfig.BG_COLOR[systemColor]);
			r_1.setBackgroundResource(ColorConfig.HOME_ROUND_BG[systemColor]);
			r_2.setBackgroundResource(ColorConfig.HOME_ROUND_BG[systemColor]);
			r_3.setBackgroundResource(ColorConfig.HOME_ROUND_BG[systemColor]);
			r_4.setBackgroundResource(ColorConfig.HOME_ROUND_BG[systemColor]);
			r_5.setBackgroundResource(ColorConfig.HOME_ROUND_BG[systemColor]);
			r_6.setBackgroundResource(ColorConfig.HOME_ROUND_BG[systemColor]);
			relative_table1.setBackgroundResource(ColorConfig.HOME_ROUND_BG[systemColor]);
			relative_table2.setBackgroundResource(ColorConfig.HOME_ROUND_BG[systemColor]);
			// Tile numbers use HOME_MODE_NUM and their captions use HOME_MODE_INFO, so both colors
			// change together with the theme.
			t_comp.setTextColor(ColorConfig.HOME_MODE_NUM[systemColor]);
			t_cure.setTextColor(ColorConfig.HOME_MODE_NUM[systemColor]);
			t_make.setTextColor(ColorConfig.HOME_MODE_NUM[systemColor]);
			t_point.setTextColor(ColorConfig.HOME_MODE_NUM[systemColor]);
			t_water.setTextColor(ColorConfig.HOME_MODE_NUM[systemColor]);
			t_air.setTextColor(ColorConfig.HOME_MODE_NUM[systemColor]);
			t_comp_info.setTextColor(ColorConfig.HOME_MODE_INFO[systemColor]);
			t_cure_info.setTextColor(ColorConfig.HOME_MODE_INFO[systemColor]);
			t_make_info.setTextColor(ColorConfig.HOME_MODE_INFO[systemColor]);
			t_point_info.setTextColor(ColorConfig.HOME_MODE_INFO[systemColor]);
			t_water_info.setTextColor(ColorConfig.HOME_MODE_INFO[systemColor]);
			t_air_info.setTextColor(ColorConfig.HOME_MODE_INFO[systemColor]);
			t_form_title1.setTextColor(ColorConfig.HOME_FORM_TITLE[systemColor]);
			t_form_title2.setTextColor(ColorConfig.HOME_FORM_TITLE[systemColor]);
			t_back_title1.setTextColor(ColorConfig.HOME_FORM_UNIT[systemColor]);
			t_back_title2.setTextColor(ColorConfig.HOME_FORM_UNIT[systemColor]);
			t_zlss.setTextColor(ColorConfig.HOME_FORM_UNIT[systemColor]);
			t_xcxp.setTextColor(ColorConfig.HOME_FORM_UNIT[systemColor]);
			img_company.setImageResource(ColorConfig.HOME_HBJ_ICON1[systemColor]);
			img_make.setImageResource(ColorConfig.HOME_HBJ_ICON2[systemColor]);
			img_cure.setImageResource(ColorConfig.HOME_HBJ_ICON3[systemColor]);
			img_point.setImageResource(ColorConfig.HOME_HBJ_ICON4[systemColor]);
			img_water.setImageResource(ColorConfig.HOME_HBJ_ICON5[systemColor]);
			img_air.setImageResource(ColorConfig.HOME_HBJ_ICON6[systemColor]);
			mv.setColor();
			mv2.setColor();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only starts the network request. The charts and counts are filled later from the success
	 * callback, not here.
	 */
	public void initData() {
		getHomeData();
	}

	/**
	 * All six tiles share this fragment as their listener, and onClick tells them apart by view
	 * id.
	 */
	public void initEvent() {
		r_1.setOnClickListener(this);
		r_2.setOnClickListener(this);
		r_3.setOnClickListener(this);
		r_4.setOnClickListener(this);
		r_5.setOnClickListener(this);
		r_6.setOnClickListener(this);
	}

	/**
	 * Runs after each successful response. It empties the lists that the bar builders append to,
	 * so a repeated response does not stack new labels after old ones; dxList is also cleared in
	 * initBarData, while cy1List and cy2List are cleared only here. The marker views are created
	 * before each chart's setup because initBarChart and initBarChart2 pass them to setMarkerView.
	 */
	private void initTopChart() {
		dyList.clear();
		dxList.clear();
		cxList.clear();
		cy1List.clear();
		cy2List.clear();
		mv = new MyMarkerView(getActivity(), R.layout.ec_marker_view_new);
		mv2 = new MyMarkerView(getActivity(), R.layout.ec_marker_view_new);
		addBarClickListener(top_bar_chart);
		initBarChart(top_bar_chart);
		addBarClickListener2(top_bar_chart2);
		initBarChart2(top_bar_chart2);
	}

	private Entry e2;
	private Highlight h2;

	private void addlineClickListener(LineChart chart) {
		chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry entry, int i, Highlight highlight) {
				e2 = entry;
				h2 = highlight;
				DecimalFormat df = new DecimalFormat("###.0");
				List<String> mfSeries = pageBean.getMfSeries();
				List<String> tfSeries = pageBean.getTfSeries();
				String mf = "";
				if (mfSeries != null && mfSeries.size() > entry.getXIndex() && mfSeries.get(entry.getXIndex()) != null){
					mf += mfSeries.get(entry.getXIndex());
				}else{
					mf += "-";
				}
				String tf = "";
				if (tfSeries != null && tfSeries.size() > entry.getXIndex() && tfSeries.get(entry.getXIndex()) != null){
					tf += tfSeries.get(entry.getXIndex());
				}else{
					tf += "-";
				}
				d2 = xtVals.get(entry.getXIndex())+"\n生产用电:"+mf+"万kWh\n"+
						"治理用电:"+tf+"万kWh";
				mv2.setDate(d2);
				mv2.refreshContent(entry, highlight);
			}

			@Override
			public void onNothingSelected() {

			}
		});
	}
	/**
	 * 初始化折线图
	 *
	 * @param line_chart
	 */
	private void initLineChart(final LineChart line_chart) {
		line_chart.setDescription("");
		line_chart.setNoDataTextDescription("暂无数据..");// 没数据的时候会显示这个文字
		line_chart.setBackgroundColor(getResources().getColor(R.color.transparent));// 背景颜色
		line_chart.setGridBackgroundColor(getResources().getColor(R.color.transparent));// 网格背景颜色
		line_chart.setDrawGridBackground(false);
		line_chart.setDrawBorders(true);
		line_chart.getAxisLeft().setLabelCount(4, true);// 左侧y轴文字个数
		line_chart.getAxisRight().setLabelCount(4, true);// 右侧y轴文字个数
		line_chart.setBorderColor(R.color.grayLine);
		line_chart.getAxisLeft().resetAxisMinValue();
		line_chart.getAxisLeft().resetAxisMaxValue();
		line_chart.getAxisLeft().setDrawAxisLine(false);
		line_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				return String.valueOf((int) value);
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
				line_fanhui2.setVisibility(View.VISIBLE);
				line_fanhui2.getBackground().setAlpha(200);
			}

			@Override
			public void onChartTranslate(MotionEvent me, float dX, float dY) {

			}
		});

		line_fanhui2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				line_chart.moveViewToX(0);
				line_chart.fitScreen();
				line_fanhui2.setVisibility(View.GONE);
			}
		});

		line_chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);// 文字在图的里面
		line_chart.getAxisLeft().setAxisLineColor(R.color.grayLine);
		line_chart.getAxisLeft().setGridColor(R.color.grayLine);
		line_chart.getAxisLeft().setDrawGridLines(true);

		// 右侧Y轴
		line_chart.getAxisRight().setEnabled(false);
		line_chart.getAxisRight().setDrawGridLines(true);// 右侧y轴与上面底部的隔栏（表格列）
		// 底部X轴
		line_chart.getXAxis().setDrawAxisLine(true);
		line_chart.getXAxis().setDrawGridLines(true);// 底部x轴与上面底部的隔栏（表格列）
		line_chart.getXAxis().setGridColor(R.color.grayLine);
		line_chart.setTouchEnabled(true);// 设置是否可以触摸
		line_chart.setDragEnabled(true);// 是否可以拖拽
		line_chart.setScaleEnabled(true);// 是否可以缩放 x和y轴, 默认是true
		line_chart.setScaleYEnabled(false);// 设置y轴缩放属性

		line_chart.setPinchZoom(false);
		line_chart.getLegend().setEnabled(false);// 不显示图例

		line_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

		ToolsCommonMethod.initChart(line_chart);
		line_chart.clear();
		if (isanim) {
			line_chart.animateXY(500, 500);
		}
		line_chart.setMarkerView(mv2);
		line_chart.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float i = event.getX();
				if (i < ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 - 30) {
					mv2.markerType = 0;
				}
				if (i > ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 - 30 && i < ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 + 30) {
					mv2.markerType = 1;
				}
				if (i > ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 + 30) {
					mv2.markerType = 2;
				}
				return false;
			}
		});

		initTopLineData(line_chart);
	}

	private void initTopLineData(LineChart line_chart) {

		line_chart.resetTracking();
		line_chart.getAxisLeft().resetAxisMaxValue();
		line_chart.getAxisLeft().resetAxisMinValue();
		ArrayList<LineDataSet> dataSets = new ArrayList<>();
		List<String> mfSeries;
		List<String> tfSeries;
		try {
			mfSeries = pageBean.getMfSeries();
			tfSeries = pageBean.getTfSeries();
		} catch (Exception e) {
			mfSeries = new ArrayList<>();
			tfSeries = new ArrayList<>();
		}
		CommonMethod.initChartDate2(getActivity(), dataSets, mfSeries, Color.parseColor("#fb2e12"));
		CommonMethod.initChartDate2(getActivity(), dataSets, tfSeries, Color.parseColor("#fffb00"));
		xtVals = pageBean.getxAxis();
		LineData data = new LineData(xtVals, dataSets);
		line_chart.setData(data);
		line_chart.invalidate();
	}

	/**
	 * Builds the first chart's popup text from the selected bar's x index: the agency name from
	 * dxList, then the count from dyList with the suffix 家, or -家 when the count is missing.
	 * Example: x index 2 with dxList[2] = A and dyList[2] = 7 gives A:7家.
	 */
	private void addBarClickListener(BarChart chart) {
		chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, int i, Highlight highlight) {
				String dyStr;
				if (dyList != null && dyList.size() > e.getXIndex() && dyList.get(e.getXIndex()) != null){
					dyStr = dyList.get(e.getXIndex()) + "家";
				}else{
					dyStr = "-家";
				}
				// dxList is read without a bounds check. It has one entry per dataAgency item, the
				// same source that gave the bar its index.
				String markerText = dxList.get(e.getXIndex()) + ":" + dyStr;
				mv.setDate(markerText);
				mv.refreshContent(e, highlight);
			}

			@Override
			public void onNothingSelected() {
			}
		});
	}

	/**
	 * Configures the first chart's look and interaction, attaches mv as its marker, and wires the
	 * touch, gesture and reset-button listeners. It then runs CommonMethod.initChart, the optional
	 * animation and initBarData. Y scaling is disabled, so zoom only works horizontally.
	 */
	private void initBarChart(final BarChart chart) {
		chart.setDescription("");
		chart.setPinchZoom(false);// 如果禁用,扩展可以在x轴和y轴分别完成
		chart.setNoDataTextDescription("暂无数据..");// 没数据的时候会显示这个文字
		chart.setDrawBarShadow(false);// 不显示最后面的透明部分
		chart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f); // 启用虚线(X,Y,间隙)
		chart.getAxisRight().enableGridDashedLine(10f, 10f, 0f); // Y轴右侧(X,Y,间隙)
		chart.getXAxis().enableGridDashedLine(10f, 10f, 0);

		chart.setGridBackgroundColor(getResources().getColor(R.color.transparent));// 网格背景颜色
		chart.setDrawGridBackground(false);// 是否显示网格背景

		chart.setDrawBorders(true);
		chart.getXAxis().setAxisLineColor(getResources().getColor(R.color.pointpower5));

		// 在底部就显示x轴与上面底部的隔栏（表格列）
		chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
		chart.getXAxis().setDrawGridLines(false);// 底部x轴与上面底部的隔栏（表格列）

		// 左侧Y轴
		YAxis leftAxis = chart.getAxisLeft();
		leftAxis.setSpaceTop(15f); // 向上移动15%剩余空间的距离
		leftAxis.setAxisLineColor(getResources().getColor(R.color.pointpower5));
		leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);// 文字在图的里面

		// 右侧Y轴
		YAxis rightAxis = chart.getAxisRight();

		chart.getLegend().setEnabled(false);// 不显示图例

		// Left-axis labels pass the float value as a string through CommonMethod.changeDL. The
		// leading empty string turns the return value into a String.
		chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				return "" + CommonMethod.changeDL(String.valueOf(value));
			}
		});
		chart.getAxisRight().setEnabled(false);
		chart.getAxisLeft().setDrawAxisLine(false);// y轴线是否显示
		chart.setScaleYEnabled(false);// 设置y轴缩放属性
		chart.setMarkerView(mv);
		// Picks the marker type from the touch x position, relative to the screen middle with a 30
		// px band on each side. With windowWidth 1080 the middle is 540, so x below 510 gives type
		// 0, between 510 and 570 gives 1, and above 570 gives 2; exactly 510 or 570 keeps the
		// previous type. Returning false leaves the touch to the chart, so selection and zoom
		// still work.
		chart.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float i = event.getX();
				if (i < activity.windowWidth / 2 - 30) {
					mv.markerType = 0;
				}
				if (i > activity.windowWidth / 2 - 30 && i < activity.windowWidth / 2 + 30) {
					mv.markerType = 1;
				}
				if (i > activity.windowWidth / 2 + 30) {
					mv.markerType = 2;
				}
				return false;
			}
		});
		// Clears any previous data before initBarData sets new data at the end of this method.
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

			// Any zoom on this chart reveals its reset button. Alpha 200 of the 0-255 range makes
			// the button's background slightly translucent.
			@Override
			public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
				line_fanhui.setVisibility(View.VISIBLE);
				line_fanhui.getBackground().setAlpha(200);
			}

			@Override
			public void onChartTranslate(MotionEvent me, float dX, float dY) {
			}
		});
		// Reset scrolls back to the first x value, undoes all zoom with fitScreen, and hides the
		// button until the next zoom. It targets the top_bar_chart field, which is the same object
		// passed in from initTopChart.
		line_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				top_bar_chart.moveViewToX(0);
				top_bar_chart.fitScreen();
				line_fanhui.setVisibility(View.GONE);
			}
		});

		CommonMethod.initChart(chart);
		if (isanim) {
			chart.animateXY(500, 500);
		}
		initBarData(chart);
	}

	/**
	 * Turns dataAgency into bars, one per agency at x index j. A count that is null or "-" gets no
	 * BarEntry and leaves a gap, but its name and raw count are still appended, so dxList and
	 * dyList stay aligned with x indices. Example: counts 5, -, 3 give entries (5,0) and (3,2)
	 * with three x labels, and the marker for index 1 shows -家. Any other non-numeric count makes
	 * Float.valueOf throw, and the catch in the success callback then leaves this chart without
	 * data.
	 */
	private void initBarData(BarChart chart) {
		chart.resetTracking();
		chart.getAxisLeft().resetAxisMaxValue();
		chart.getAxisLeft().resetAxisMinValue();
		ArrayList<BarEntry> yVals1 = new ArrayList<>();
		float floatV = 0;
		dxList.clear();
		List<ECCompanyNum> dataAgency = pageBean.getDataAgency();
		for (int j = 0; j < dataAgency.size(); j++) {
			ECCompanyNum bean = dataAgency.get(j);
			if (bean.getCompanyCount() == null || bean.getCompanyCount().equals("-")) {
				floatV = 0;
			} else {
				floatV = Float.valueOf(bean.getCompanyCount());
				yVals1.add(new BarEntry(floatV, j));
			}
			dyList.add(bean.getCompanyCount());
			dxList.add(bean.getAgencyName());
		}
		BarDataSet set1 = new BarDataSet(yVals1, "企业分布");
		set1.setDrawValues(false);

		// isRound, rectNum, drawWidth, drawRound and isJianbian are fields of the BarDataSet class
		// used here. drawWidth and drawRound take 6 and 10 passed through ContentData.dip2px.
		set1.setColors(new int[]{Color.parseColor("#1C77FF"), Color.parseColor("#7BD7FF")});
		set1.isRound = true;
		set1.rectNum = 1;
		set1.drawWidth = ContentData.dip2px(getActivity(),6);
		set1.drawRound = ContentData.dip2px(getActivity(),10);
		set1.isJianbian = true;
		set1.setHighlightEnabled(false);

		ArrayList<BarDataSet> dataSets = new ArrayList<>();// 最后期望的数据集合
		dataSets.add(set1); // add the datasets
		// dxList supplies every x label, including those of skipped counts, so each gap still has
		// a label.
		BarData data = new BarData(dxList, dataSets);

		chart.setData(data);
		chart.invalidate();
	}

	/**
	 * Builds the second chart's three-line popup: the date from cxList, then the two counts from
	 * the dataList item at the selected x index, each with the suffix 家. If dataList is null, too
	 * short, or holds null there, both counts show -家. Example: date D, wcEventData 4 and
	 * productionExceptionData 1 give D, 治理设施:4家 and 限产限排:1家 on separate lines.
	 */
	private void addBarClickListener2(BarChart chart) {
		chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, int i, Highlight highlight) {
				List<CompPage2Bean> dataList = pageBean.getDataList();
				String dStr = "-家";
				String yStr = "-家";
				if (dataList != null && pageBean.getDataList().size() > e.getXIndex() && pageBean.getDataList().get(e.getXIndex()) != null) {
					dStr = pageBean.getDataList().get(e.getXIndex()).getWcEventData() + "家";
					yStr = pageBean.getDataList().get(e.getXIndex()).getProductionExceptionData() + "家";
				}

				String markerText = cxList.get(e.getXIndex()) + "\n治理设施:" + dStr + "\n限产限排:" + yStr;
				mv2.setDate(markerText);
				mv2.refreshContent(e, highlight);
			}

			@Override
			public void onNothingSelected() {
			}
		});
	}

	/**
	 * Same setup as initBarChart, except that it uses top_bar_chart2, mv2, line_fanhui2 and
	 * initBarData2.
	 */
	private void initBarChart2(BarChart chart) {
		chart.setDescription("");
		chart.setPinchZoom(false);// 如果禁用,扩展可以在x轴和y轴分别完成
		chart.setNoDataTextDescription("暂无数据..");// 没数据的时候会显示这个文字
		chart.setDrawBarShadow(false);// 不显示最后面的透明部分
		chart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f); // 启用虚线(X,Y,间隙)
		chart.getAxisRight().enableGridDashedLine(10f, 10f, 0f); // Y轴右侧(X,Y,间隙)
		chart.getXAxis().enableGridDashedLine(10f, 10f, 0);

		chart.setGridBackgroundColor(getResources().getColor(R.color.transparent));// 网格背景颜色
		chart.setDrawGridBackground(false);// 是否显示网格背景

		chart.setDrawBorders(true);
		chart.getXAxis().setAxisLineColor(getResources().getColor(R.color.pointpower5));

		// 在底部就显示x轴与上面底部的隔栏（表格列）
		chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
		chart.getXAxis().setDrawGridLines(false);// 底部x轴与上面底部的隔栏（表格列）

		// 左侧Y轴
		YAxis leftAxis = chart.getAxisLeft();
		leftAxis.setSpaceTop(15f); // 向上移动15%剩余空间的距离
		leftAxis.setAxisLineColor(getResources().getColor(R.color.pointpower5));
		leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);// 文字在图的里面

		// 右侧Y轴
		YAxis rightAxis = chart.getAxisRight();

		chart.getLegend().setEnabled(false);// 不显示图例

		chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				return "" + CommonMethod.changeDL(String.valueOf(value));
			}
		});
		chart.getAxisRight().setEnabled(false);
		chart.getAxisLeft().setDrawAxisLine(false);// y轴线是否显示
		chart.setScaleYEnabled(false);// 设置y轴缩放属性
		chart.setMarkerView(mv2);
		chart.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float i = event.getX();
				if (i < activity.windowWidth / 2 - 30) {
					mv2.markerType = 0;
				}
				if (i > activity.windowWidth / 2 - 30 && i < activity.windowWidth / 2 + 30) {
					mv2.markerType = 1;
				}
				if (i > activity.windowWidth / 2 + 30) {
					mv2.markerType = 2;
				}
				return false;
			}
		});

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
				line_fanhui2.setVisibility(View.VISIBLE);
				line_fanhui2.getBackground().setAlpha(200);
			}

			@Override
			public void onChartTranslate(MotionEvent me, float dX, float dY) {
			}
		});
		// setOnClickListener replaces any listener already on line_fanhui2, so after this runs the
		// button resets top_bar_chart2.
		line_fanhui2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				top_bar_chart2.moveViewToX(0);
				top_bar_chart2.fitScreen();
				line_fanhui2.setVisibility(View.GONE);
			}
		});

		CommonMethod.initChart(chart);
		if (isanim) {
			chart.animateXY(500, 500);
		}
		initBarData2(chart);
	}

	/**
	 * Builds one stacked bar per dataList item, with the two counts as the lower and upper
	 * segments. A null or unparseable count becomes 0, since Float.parseFloat throws on both, so a
	 * bar is always added and x index j matches list position j. Example: wcEventData 4 and
	 * productionExceptionData abc give the stack {4, 0}. The raw strings still go to cy1List and
	 * cy2List for reference.
	 */
	private void initBarData2(BarChart chart) {
		chart.resetTracking();
		chart.getAxisLeft().resetAxisMaxValue();
		chart.getAxisLeft().resetAxisMinValue();
		ArrayList<BarEntry> yVals1 = new ArrayList<>();
		ArrayList<BarEntry> yVals2 = new ArrayList<>();
		float floatV = 0, floatV2;
		for (int j = 0; j < pageBean.getDataList().size(); j++) {
			CompPage2Bean bean = pageBean.getDataList().get(j);
			cxList.add(bean.getDate());
			cy1List.add(bean.getWcEventData());
			cy2List.add(bean.getProductionExceptionData());
			try{
				floatV = Float.parseFloat(bean.getWcEventData());
			}catch (Exception e){
				floatV = 0;
				e.printStackTrace();
			}
			try{
				floatV2 = Float.parseFloat(bean.getProductionExceptionData());
			}catch (Exception e){
				floatV2 = 0;
				e.printStackTrace();
			}
			// 两个值堆叠在同一根柱子上
			yVals1.add(new BarEntry(new float[]{floatV, floatV2}, j));
		}

		BarDataSet set1 = new BarDataSet(yVals1, "治理设施");
		BarDataSet set2 = new BarDataSet(yVals2, "限产设施");
		// Two colors, which the chart library applies to the stack segments in order: the first to
		// the wcEventData part, the second to the productionExceptionData part.
		set1.setColors(new int[]{Color.parseColor("#ff9b52"), Color.parseColor("#ED1D51")});
		set1.setDrawValues(false);
		set1.isRound = true;
		set1.rectNum = 2;
		set1.isJianbian = false;
		set1.drawWidth = ContentData.dip2px(getActivity(),6);
		set1.drawRound = ContentData.dip2px(getActivity(),10);
		set1.setHighlightEnabled(false);

		set2.setColor(Color.parseColor("#fffb00"));
		set2.setDrawValues(false);
		set2.isRound = true;
		set2.drawWidth = ContentData.dip2px(getActivity(),6);
		set2.drawRound = ContentData.dip2px(getActivity(),10);
		set2.setHighlightEnabled(false);

		ArrayList<BarDataSet> dataSets = new ArrayList<>();

		set1.setBarSpacePercent(0);
		set2.setBarSpacePercent(0);

		dataSets.add(set2);
		dataSets.add(set1);// 最后期望的数据集合
		// Labels come from cxList, so each stacked bar is labelled with its date.
		BarData data = new BarData(cxList, set1);
		chart.setData(data);
		chart.invalidate();
	}


	/**
	 * Requests the home-page data with modal and action parameters through the host activity's
	 * query builder, with caching enabled. The success handler ignores isCache, so cached and
	 * fresh results are processed the same way and each one rebuilds the tiles and charts. Only
	 * state 1 proceeds; other states and malformed JSON are printed and leave the screen as it
	 * was. The error callback does nothing.
	 */
	private void getHomeData() {
		activity.fQuery().setParamsMap(new BaseActivity.ParamsMap() {
			@Override
			public Map<String, String> getParam() {
				Map<String, String> map = new HashMap<>();
				map.put("modal", "hbDataServiceNew");
				map.put("action", "getHomePageData");
				return map;
			}
		}).setNeedCache(true).setHaseCacheNotLoading(true).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
			@Override
			public void success(String result, boolean isCache) {
				try {
					Log.e("jia", "getHomePageData="+result);
					JSONObject jsonObject = new JSONObject(result);
					String str = jsonObject.get("state").toString();
					if (str.equals("1")) {
						JSONObject listObject = jsonObject.getJSONObject("result");
						Gson gson = new Gson();
						try {
							Log.e("TAG", listObject.toString());
							pageBean = gson.fromJson(listObject.toString(), ECHomePageBean.class);
							// initValue runs before initTopChart, so the tile counts appear even
							// if a chart build throws; that exception is caught just below.
							initValue();
							initTopChart();

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).setErrorCallBack(new BaseActivity.ErrorCallBack() {
			@Override
			public void error() {

			}
		}).toQuery();
	}

	/**
	 * Copies the six summary counts from pageBean into the tile number views. Any exception is
	 * printed and skips the remaining assignments.
	 */
	public void initValue() {
		try{

			t_comp.setText(pageBean.getCompanyNum());
			t_point.setText(pageBean.getDeviceNum());
			t_make.setText(pageBean.getMfNum());
			t_cure.setText(pageBean.getTfNum());
			t_water.setText(pageBean.getTfExceptionNum());
			t_air.setText(pageBean.getProdExceptionNum());
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
