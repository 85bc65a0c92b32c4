/*
 * Shows a dashboard of eight counters, a two-series line chart and a bar chart of company counts
 * per agency. onCreateView binds the views and draws the charts once from an empty ECHomePageBean
 * that initCompanyList fills with sample values, then requests getHomePageData through the host
 * activity's fQuery builder. When the reply's state is "1", its result is parsed with Gson into
 * pageBean and initValue redraws everything with animation. pageBean is the state shared by the
 * counters, both charts and both marker listeners, which read it when a value is selected. Scaling
 * a chart shows a button that resets its zoom.
 */
package com.solmerex.www.electriccondition.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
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
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.ToolsCommonMethod;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;
import com.solmerex.www.electriccondition.acty.CompanyBaseInfoActivity;
import com.solmerex.www.electriccondition.acty.ElectricConditionMainActivity;
import com.solmerex.www.electriccondition.entity.ECHomePageBean;
import com.solmerex.www.hbydjc.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by ElectricConditionMainActivity: onCreateView casts getActivity() to it, and the
 * query and touch handlers use its fQuery and windowWidth.
 */
public class ECHomePageFragment extends Fragment implements View.OnClickListener {

	private Button line_fanhui, line_fanhui1;

	private boolean isFirst = true;
	private TextView t_1, t_2, t_3, t_4, t_5, t_6, t_7, t_8;

	private SharedPreferences firstSP;
	private ElectricConditionMainActivity activity;
	/**
	 * Latest home-page data; stays non-null after the first initCompanyList call, which creates it
	 * when the request has not yet answered.
	 */
	private ECHomePageBean pageBean;
	private LinearLayout linear_1;
	private LineChart top_line_chart;
	private BarChart top_bar_chart;
	/**
	 * mv is the line chart's marker and mv2 the bar chart's; both are rebuilt on every
	 * initTopChart call, and the selection listeners read these fields at event time, so they
	 * always use the newest pair.
	 */
	private MyMarkerView mv, mv2;
	/**
	 * X-axis labels of the line chart, taken from pageBean.getxAxis() and indexed by an entry's x
	 * index to title the line marker.
	 */
	private List<String> xtVals;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Kept as a field because getHomeData and the bar chart touch handler need the host's
		// fQuery and windowWidth.
		activity = (ElectricConditionMainActivity) getActivity();
		View view = inflater.inflate(R.layout.fragment_ec_home_page, container,
				false);

		// Order matters: initData reads the chart and text fields that initView assigns, so
		// swapping these calls would dereference null views.
		initView(view);
		initData();
		initEvent();

		return view;

	}

	public void initView(View view) {

		t_1 = V.f(view, R.id.t_1);
		t_2 = V.f(view, R.id.t_2);
		t_3 = V.f(view, R.id.t_3);
		t_4 = V.f(view, R.id.t_4);
		t_5 = V.f(view, R.id.t_5);
		t_6 = V.f(view, R.id.t_6);
		t_7 = V.f(view, R.id.t_7);
		t_8 = V.f(view, R.id.t_8);
		linear_1 = (LinearLayout) V.f(view, R.id.linear_1);

		top_line_chart = (LineChart) V.f(view, R.id.top_line_chart);
		top_bar_chart = (BarChart) V.f(view, R.id.top_bar_chart);
		line_fanhui = (Button) V.f(view, R.id.line_fanhui);
		line_fanhui1 = (Button) V.f(view, R.id.line_fanhui1);

		linear_1.setOnClickListener(this);

		// A view holds one OnTouchListener, so this one stays in effect only until initLineChart
		// installs its own on the same chart; returning false leaves the event unconsumed so the
		// chart still handles drag, zoom and highlight.
		top_line_chart.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				flag = true;
				return false;
			}

		});

	}

	/**
	 * Measuring with UNSPECIFIED on both axes gives the height the view asks for with no parent
	 * limit; the call overwrites the view's stored measured size.
	 */
	private int getViewHeight(View view) {
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		return view.getMeasuredHeight();
	}

	public void initData() {

		// Runs first so pageBean and its agency list exist before initTopChart reaches
		// initBarData, which calls pageBean.getDataAgency().size().
		initCompanyList();

		initTopChart();

		// The charts are drawn before this request returns; its success callback redraws them from
		// the reply.
		getHomeData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_1:

			// Tapping linear_1 opens CompanyBaseInfoActivity with no extras.
			Intent intent = new Intent(getActivity(),
					CompanyBaseInfoActivity.class);

			startActivity(intent);
		default:
			break;
		}
	}

	/**
	 * Set true by the first touch listener on the line chart.
	 */
	private boolean flag = true;

	/**
	 * Stored by initValue and read by initLineChart and initBarChart to decide whether to run the
	 * 500 ms XY animation; it stays false for the first draw from onCreateView.
	 */
	private boolean isanim = false;

	/**
	 * Expects pageBean to hold server values; t_5 and t_6 are always set to "0" whatever the reply
	 * holds.
	 */
	public void initValue(boolean isanim) {

		this.isanim = isanim;

		t_1.setText(pageBean.getCompanyNum());
		t_2.setText(pageBean.getMfNum());
		t_3.setText(pageBean.getTfNum());
		t_4.setText(pageBean.getDeviceNum());
		t_5.setText("0");
		t_6.setText("0");
		t_7.setText(pageBean.getProdExceptionNum());
		t_8.setText(pageBean.getTfExceptionNum());

		// Rebuilds cXList and cYList from the new bean, and if its agency list is empty, fills
		// that list and the series with the sample values, before the charts are redrawn from it.
		initCompanyList();
		initTopChart();
	}

	private void getHomeData() {
		// Request parameters are only modal=hbDataServiceNew and action=getHomePageData; caching
		// is on and no loading indicator is shown.
		activity.fQuery()
				.setParamsMap(new BaseActivity.ParamsMap() {
					@Override
					public Map<String, String> getParam() {
						Map<String, String> map = new HashMap<String, String>();
						map.put("modal", "hbDataServiceNew");
						map.put("action", "getHomePageData");

						return map;
					}
				}).setNeedCache(true).setNeedLoading(false)
				.setSuccessCallBack(new BaseActivity.SuccessCallBack() {
					@Override
					public void success(String result, boolean isCache) {

						try {
							Log.e("jia", "getHomePageData=" + result);
							JSONObject obj = new JSONObject(result);
							// Only a state of "1" updates the screen; any other state, a JSON
							// error, or a Gson or initValue failure leaves the previous values
							// shown.
							if (obj.get("state").toString().equals("1")) {
								JSONObject jo = obj.getJSONObject("result");
								Gson gson = new Gson();
								try {
									Log.e("TAG", jo.toString());
									pageBean = gson.fromJson(jo.toString(),
											ECHomePageBean.class);
									// Passing true makes the redraw animate both charts.
									initValue(true);
								} catch (Exception o) {
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				})
				.setErrorCallBack(new BaseActivity.ErrorCallBack() {
					// Errors are ignored, so a failed request keeps whatever was last drawn.
					@Override
					public void error() {
					}
				}).toQuery();
	}

	/**
	 * cXList holds agency names and cYList company counts, in the same order as pageBean's agency
	 * list, so the bar marker can look a count up by x index.
	 */
	private List<String> cXList = new ArrayList<String>();
	private List<String> cYList = new ArrayList<String>();

	public void initCompanyList() {
		List<ECCompanyNum> data = null;
		// With no bean yet, a fresh one and an empty list are made, so the branch below always
		// fills it on the first call.
		if (pageBean != null) {
			data = pageBean.getDataAgency();
		} else {
			pageBean = new ECHomePageBean();
			data = new ArrayList<ECCompanyNum>();
		}

		List<String> yls = new ArrayList<String>();
		List<String> zhls = new ArrayList<String>();
		List<String> mls = new ArrayList<String>();

		// no agency data yet: fill in placeholder series
		if (data.size() == 0) {

			// Twelve entries are built: for i = 5 the name is "吉林5", the count "500", and the
			// three series get 150, 250 and 50.
			for (int i = 0; i < 12; i++) {
				ECCompanyNum bean = new ECCompanyNum();
				bean.setAgencyName("吉林" + i);
				bean.setCompanyCount(i * 100 + "");
				data.add(bean);

				yls.add("" + i * 30);
				zhls.add("" + i * 50);
				mls.add("" + i * 10);

				// The setters run on every pass with the same list objects, so after the loop the
				// bean holds all twelve values of each list.
				pageBean.setMfSeries(yls);
				pageBean.setTfSeries(zhls);
				pageBean.setxAxis(mls);
				pageBean.setDataAgency(data);
			}

		}

		// Cleared before refilling so repeated calls do not append duplicates.
		cXList.clear();
		cYList.clear();

		for (int i = 0; i < data.size(); i++) {
			ECCompanyNum info = data.get(i);
			cXList.add(info.getAgencyName());

			cYList.add(info.getCompanyCount());
		}

	}

	private void initTopChart() {

		// New markers each call; initLineChart and initBarChart attach these exact instances, so
		// they must be created before those methods run.
		mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
		mv2 = new MyMarkerView(activity, R.layout.custom_marker_view);

		addlineClickListener(top_line_chart);
		addBarClickListener(top_bar_chart);

		initLineChart(top_line_chart);
		initBarChart(top_bar_chart);

	}

	/**
	 * Marker text is the x label, then the mfSeries and tfSeries values at the selected index
	 * under the two Chinese labels, each with a 万kWh suffix.
	 */
	private void addlineClickListener(LineChart top_line_chart) {
		top_line_chart
				.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
					@Override
					public void onValueSelected(Entry e, int dataSetIndex,
							Highlight h) {
						DecimalFormat df = new DecimalFormat("###.0");

						List<String> ylList = pageBean.getMfSeries();
						List<String> zhlList = pageBean.getTfSeries();

						String data_yl = "-";
						// A missing list, an index past its end or a null element shows "-"
						// instead of a value.
						if (ylList != null && ylList.size() > e.getXIndex()) {
							if (ylList.get(e.getXIndex()) != null) {
								data_yl = ylList.get(e.getXIndex()) + "";
							}
						}
						String data_zhl = "-";
						if (zhlList != null && zhlList.size() > e.getXIndex()) {
							if (zhlList.get(e.getXIndex()) != null) {
								data_zhl = zhlList.get(e.getXIndex()) + "";
							}
						}
						StringBuffer sb_context = new StringBuffer();
						// The title comes from xtVals, so it uses the x labels of the last
						// initTopLineData call.
						String context = xtVals.get(e.getXIndex());
						sb_context.append(context);

						sb_context.append("\n生产用电:").append(data_yl)
								.append("万kWh");
						sb_context.append("\n治理用电:").append(data_zhl)
								.append("万kWh");

						mv.setDate(sb_context.toString());
						mv.refreshContent(e, h);
					}

					@Override
					public void onNothingSelected() {

					}
				});
	}

	private void addBarClickListener(BarChart mLineChart) {
		mLineChart
				.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
					@Override
					public void onValueSelected(Entry e, int dataSetIndex,
							Highlight h) {

						// Defaults to "-家" when cYList is shorter than the index or holds null;
						// otherwise the count gets the 家 suffix.
						String data_count = "-家";
						if (cYList != null && cYList.size() > e.getXIndex()) {
							if (cYList.get(e.getXIndex()) != null) {
								data_count = cYList.get(e.getXIndex());
								data_count = data_count + "家";
							}
						}

						StringBuffer sb_context = new StringBuffer();
						// xVals is rebuilt by initBarData with one name per agency, including
						// agencies whose count was skipped, so this index stays aligned with the
						// bars.
						String context = xVals.get(e.getXIndex());
						sb_context.append(context);

						sb_context.append(":").append(data_count);

						mv2.setDate(sb_context.toString());
						mv2.refreshContent(e, h);
					}

					@Override
					public void onNothingSelected() {

					}
				});
	}

	private void initLineChart(final LineChart line_chart) {
		line_chart.setDescription("");
		line_chart.setNoDataTextDescription("暂无数据..");

		line_chart.setBackgroundColor(getResources().getColor(
				R.color.transparent));

		line_chart.setGridBackgroundColor(getResources().getColor(
				R.color.transparent));

		line_chart.setDrawGridBackground(false);

		line_chart.setDrawBorders(true);

		// Passing true forces exactly four labels on each y axis, evenly spaced between the axis
		// minimum and maximum.
		line_chart.getAxisLeft().setLabelCount(4, true);
		line_chart.getAxisRight().setLabelCount(4, true);

		line_chart.setBorderColor(R.color.grayLine);

		// Resetting the limits lets the left axis scale to whatever data is set later.
		line_chart.getAxisLeft().resetAxisMinValue();
		line_chart.getAxisLeft().resetAxisMaxValue();

		line_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float arg0, YAxis arg1) {
				// Casting drops the fraction toward zero, so 12.7 is shown as "12".
				return "" + (int) arg0;
			}
		});

		line_chart.setOnChartGestureListener(new OnChartGestureListener() {

			@Override
			public void onChartGestureStart(MotionEvent me,
					ChartTouchListener.ChartGesture arg1) {

			}

			@Override
			public void onChartGestureEnd(MotionEvent me,
					ChartTouchListener.ChartGesture arg1) {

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
			public void onChartFling(MotionEvent me1, MotionEvent me2,
					float velocityX, float velocityY) {

			}

			// Any zoom shows line_fanhui at alpha 200 of 255; it stays visible until tapped.
			@Override
			public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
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
				// Scrolls back to the first x value and undoes the zoom, then hides the button
				// again.
				line_chart.moveViewToX(0);
				line_chart.fitScreen();
				line_fanhui.setVisibility(View.GONE);
			}
		});

		line_chart.getAxisLeft().setDrawAxisLine(true);
		line_chart.getAxisLeft().setPosition(
				YAxis.YAxisLabelPosition.INSIDE_CHART);
		line_chart.getAxisLeft().setAxisLineColor(R.color.grayLine);
		line_chart.getAxisLeft().setGridColor(R.color.grayLine);
		line_chart.getAxisLeft().setDrawGridLines(true);

		// Only the left axis is drawn; the right-axis settings below have no visible effect while
		// it is disabled.
		line_chart.getAxisRight().setEnabled(false);
		line_chart.getAxisRight().setDrawAxisLine(true);
		line_chart.getAxisRight().setDrawGridLines(true);

		line_chart.getXAxis().setDrawAxisLine(true);
		line_chart.getXAxis().setDrawGridLines(true);
		line_chart.getXAxis().setGridColor(R.color.grayLine);
		line_chart.setTouchEnabled(true);
		line_chart.setDragEnabled(true);

		line_chart.setScaleEnabled(true);
		// Zoom is horizontal only, and pinch zoom is off, so x and y are scaled separately with
		// only x allowed.
		line_chart.setScaleYEnabled(false);
		line_chart.setPinchZoom(false);
		line_chart.getLegend().setEnabled(false);
		line_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

		ToolsCommonMethod.initChart(line_chart);

		// Clears old data before the animation starts and new data is set in initTopLineData.
		line_chart.clear();
		if (isanim) {
			line_chart.animateXY(500, 500);
		}
		line_chart.setMarkerView(mv);

		// pick the marker alignment from where the chart is touched (left, centre, right)
		line_chart.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// For a window width of 1080, x below 510 sets markerType 0, x between 510 and 570
				// sets 1, and x above 570 sets 2; x exactly 510 or 570 keeps the previous type.
				float x = event.getX();
				if (x < ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 - 30) {
					mv.markerType = 0;
				}
				if ((x > ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 - 30)
						&& (x < ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 + 30)) {
					mv.markerType = 1;
				}
				if (x > ((ElectricConditionMainActivity) getActivity()).windowWidth / 2 + 30) {
					mv.markerType = 2;
				}
				return false;
			}
		});

		initTopLineData(line_chart);
	}

	private void initBarChart(final BarChart mBarChart) {

		// Blank description so no label is drawn in the chart corner.
		mBarChart.setDescription("");// 数据描述
		mBarChart.setPinchZoom(false);
		mBarChart.setNoDataTextDescription("暂无数据..");
		mBarChart.setDrawBarShadow(false);

		// Dash pattern is 10 px line, 10 px gap, phase 0.
		mBarChart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
		mBarChart.getAxisRight().enableGridDashedLine(10f, 10f, 0f);
		mBarChart.getXAxis().enableGridDashedLine(10f, 10f, 0f);

		mBarChart.setGridBackgroundColor(getResources().getColor(
				R.color.transparent));

		mBarChart.setDrawGridBackground(false);
		mBarChart.setDrawBorders(true);
		mBarChart.getXAxis().setAxisLineColor(
				getResources().getColor(R.color.pointpower5));

		mBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
		mBarChart.getXAxis().setDrawGridLines(false);

		// rightAxis holds the left axis, the only y axis left enabled here; its 15 % top space
		// keeps the tallest bar below the chart top.
		YAxis rightAxis = mBarChart.getAxisLeft();
		rightAxis.setSpaceTop(15f);
		rightAxis.setAxisLineColor(getResources().getColor(R.color.pointpower5));

		rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

		YAxis leftAxis = mBarChart.getAxisRight();

		Legend mLegend = mBarChart.getLegend();
		mLegend.setEnabled(false);

		mBarChart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float arg0, YAxis arg1) {
				return CommonMethod.changeDL(String.valueOf(arg0)) + "";
			}
		});
		mBarChart.getAxisRight().setEnabled(false);

		mBarChart.setScaleYEnabled(false);

		mBarChart.setMarkerView(mv2);

		// pick the marker alignment from where the chart is touched (left, centre, right)
		mBarChart.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float x = event.getX();
				// Same three zones as the line chart, split 30 px either side of half the host's
				// windowWidth, applied to mv2.
				if (x < activity.windowWidth / 2 - 30) {
					mv2.markerType = 0;
				}
				if ((x > activity.windowWidth / 2 - 30)
						&& (x < activity.windowWidth / 2 + 30)) {
					mv2.markerType = 1;
				}
				if (x > activity.windowWidth / 2 + 30) {
					mv2.markerType = 2;
				}
				return false;
			}
		});
		mBarChart.clear();

		mBarChart.setOnChartGestureListener(new OnChartGestureListener() {

			@Override
			public void onChartGestureStart(MotionEvent me,
					ChartTouchListener.ChartGesture arg1) {

			}

			@Override
			public void onChartGestureEnd(MotionEvent me,
					ChartTouchListener.ChartGesture arg1) {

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
			public void onChartFling(MotionEvent me1, MotionEvent me2,
					float velocityX, float velocityY) {

			}

			@Override
			public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
				// Zooming the bar chart reveals line_fanhui1, which resets top_bar_chart when
				// tapped.
				line_fanhui1.setVisibility(View.VISIBLE);
				line_fanhui1.getBackground().setAlpha(200);

			}

			@Override
			public void onChartTranslate(MotionEvent me, float dX, float dY) {

			}
		});
		line_fanhui1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				top_bar_chart.moveViewToX(0);
				top_bar_chart.fitScreen();
				line_fanhui1.setVisibility(View.GONE);
			}
		});

		CommonMethod.initChart(mBarChart);
		// Animation runs before initBarData sets the data, so the new bars animate in.
		if (isanim) {
			mBarChart.animateXY(500, 500);
		}

		initBarData(mBarChart);
	}

	private void initTopLineData(LineChart lineChart) {
		// Clears highlight state so an old selection index cannot point past the new data.
		lineChart.resetTracking();

		lineChart.getAxisLeft().resetAxisMaxValue();
		lineChart.getAxisLeft().resetAxisMinValue();

		ArrayList<LineDataSet> mLineDataSetList = new ArrayList<LineDataSet>();

		List<String> ylList = null;
		List<String> zhlList = null;

		// If pageBean is null the getters throw and both series fall back to empty lists.
		try {
			ylList = pageBean.getMfSeries();
			zhlList = pageBean.getTfSeries();
		} catch (Exception o) {
			ylList = new ArrayList<String>();
			zhlList = new ArrayList<String>();
		}

		int color_1 = Color.parseColor("#49f296");
		int color_2 = Color.parseColor("#6473ff");

		// Each call adds one dataset to mLineDataSetList, so the list ends with the first series
		// in green, then the second in blue.
		CommonMethod.initChartDate2(getActivity(), mLineDataSetList, ylList,
				color_1);
		CommonMethod.initChartDate2(getActivity(), mLineDataSetList, zhlList,
				color_2);

		xtVals = pageBean.getxAxis();

		// The x labels and both datasets are matched by index, so each series should have as many
		// values as xtVals has labels.
		LineData mLineData = new LineData(xtVals, mLineDataSetList);
		lineChart.setData(mLineData);

		lineChart.invalidate();

	}

	/**
	 * Bar x labels, one per agency in list order; also read by the bar marker listener.
	 */
	ArrayList<String> xVals = new ArrayList<String>();

	private void initBarData(BarChart mBarChart) {
		mBarChart.resetTracking();
		xVals.clear();
		mBarChart.getAxisLeft().resetAxisMaxValue();
		mBarChart.getAxisLeft().resetAxisMinValue();
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

		List<ECCompanyNum> dataList = pageBean.getDataAgency();

		for (int i = 0; i < dataList.size(); i++) {
			ECCompanyNum data = dataList.get(i);
			// Counts that are null or "-" get no bar but still add a label, keeping indices
			// aligned; any other non-numeric text makes Float.valueOf throw.
			if (data.getCompanyCount() != null
					&& !data.getCompanyCount().equals("-")) {
				float val = Float.valueOf(data.getCompanyCount());
				// The bar's x index is the agency's list position, so it matches xVals and cYList.
				yVals1.add(new BarEntry(val, i));
			}
			xVals.add(data.getAgencyName());
		}
		BarDataSet set1 = new BarDataSet(yVals1, "企业分布");
		// Values are hidden on the bars; the marker shows the count instead.
		set1.setDrawValues(false);
		set1.setColor(Color.parseColor("#3374fe"));

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);

		BarData data = new BarData(xVals, dataSets);
		mBarChart.setData(data);
		mBarChart.invalidate();
	}

	/**
	 * Called last from onCreateView; it registers nothing, since the click and chart listeners are
	 * set in initView and the chart setup methods.
	 */
	public void initEvent() {

	}
}
