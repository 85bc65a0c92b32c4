/*
 * Renders each ExceptionGroupKw as a row holding a line chart of its values, a flat threshold line
 * and shaded mark areas. getView styles the row and attaches a value-selected listener that fills
 * the shared marker view. initLineChart then configures the chart and ends by calling
 * initTopLineData, which builds and sets the data. One MyMarkerView instance is shared by all
 * rows, and a touch on any chart sets its markerType from the touch's horizontal position. The
 * xList and yList fields are overwritten by every row that is built.
 */
package com.solmerex.www.electriccondition.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.ToolsCommonMethod;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;
import com.solmerex.www.electriccondition.acty.ECBaseActivity;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.ExceptionGroupKw;
import com.solmerex.www.electriccondition.entity.MarkArea;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.hbydjc.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExceptionAddTimePowerAdapter extends BaseAdapter {

	private List<ExceptionGroupKw> list;
	private ECBaseActivity context;
	/**
	 * Whether each chart animates when its data is loaded; it starts true and nothing here changes
	 * it.
	 */
	private boolean isanim = true;
	private int logType = 1;

	private List<String> xList = new ArrayList<String>();
	private List<String> yList = new ArrayList<String>();

	/**
	 * A single marker shared by every chart, so its text and markerType reflect whichever chart
	 * was last touched or selected.
	 */
	private MyMarkerView mv;

	public ExceptionAddTimePowerAdapter(ECBaseActivity context,
			List<ExceptionGroupKw> list) {
		this.context = context;
		this.list = list;
		this.logType = logType;
		mv = new MyMarkerView(context, R.layout.ec_marker_view_new);
	}

	public void setDate(List<ExceptionGroupKw> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		if (list != null) {
			return list.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (list != null) {
			return list.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int color = ColorUtil.getColor(context);

		ViewHold holder;
		final ExceptionGroupKw bean = list.get(position);

		if (convertView == null) {
			holder = new ViewHold();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_exception_add_time_power, null);

			holder.frame_1 = (FrameLayout) V.f(convertView, R.id.frame_1);
			holder.top_line_chart1 = (LineChart) V.f(convertView, R.id.top_line_chart1);
			holder.line_fanhui1 = (Button) V.f(convertView, R.id.line_fanhui1);
			holder.linear_chart1 = (LinearLayout) V.f(convertView, R.id.linear_chart1);
			holder.t_form_title1 = (TextView) V.f(convertView, R.id.t_form_title1);
			holder.t_chart_unit1 = (TextView) V.f(convertView, R.id.t_chart_unit1);

			convertView.setTag(holder);
		} else {
			holder = (ViewHold) convertView.getTag();
		}

		holder.linear_chart1.setBackgroundResource(ColorConfig.HOME_ROUND_BG[color]);
		holder.t_form_title1.setTextColor(ColorConfig.HOME_FORM_TITLE[color]);
		holder.t_chart_unit1.setTextColor(ColorConfig.HOME_FORM_UNIT[color]);

		holder.t_form_title1.setText(bean.getName());
		// Listener and chart setup run on every getView call, including for recycled rows, so each
		// call replaces the previous row's listeners and data with this bean's.
		addlineClickListener(holder.top_line_chart1, bean);

		initLineChart(holder.top_line_chart1, bean, holder.line_fanhui1);
		return convertView;
	}

	private void addlineClickListener(final LineChart chart,
			final ExceptionGroupKw bean) {
		chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

			@Override
			public void onValueSelected(Entry e, int dataSetIndex,
					Highlight highlight) {
				// The entry's x index looks up both the x label and the raw y string, so
				// bean.getxAxis and getyAxis must each have an element at every plotted index.
				String xValue = bean.getxAxis().get(e.getXIndex());

				String yValue = "";
				// The pattern always prints two decimals and may drop a leading zero: 12.5 becomes
				// "12.50" and 0.5 becomes ".50". Strings that fail to parse are shown unchanged.
				DecimalFormat df = new DecimalFormat("###.00");
				try {
					yValue = df.format(Double.parseDouble(bean.getyAxis().get(
							e.getXIndex())));
				} catch (Exception e2) {
					yValue = bean.getyAxis().get(e.getXIndex());
				}

				String threValue = "";
				try {
					threValue = df.format(Double.parseDouble(bean
							.getThreshold()));
				} catch (Exception e2) {
					threValue = bean.getThreshold();
				}

				String dateValue = xValue
						+ "\n"
						+ bean.getName()
						+ ":"
						+ yValue
						+ "\n" + "阈值" + ":" + threValue;

				mv.setDate(dateValue);
				mv.refreshContent(e, highlight);

			}

			@Override
			public void onNothingSelected() {
			}
		});
	}

	private void initLineChart(final LineChart line_chart,
			ExceptionGroupKw bean, Button line_fanhui) {
		line_chart.setDescription("");// 数据描述
		line_chart.setNoDataTextDescription("暂无数据..");// 如果没有数据的时候，会显示这个，类似listview的emtpyview
		line_chart.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		line_chart.setGridBackgroundColor(context.getResources().getColor(R.color.transparent));
		line_chart.setDrawGridBackground(false);
		line_chart.setDrawBorders(true);
		line_chart.getAxisLeft().setLabelCount(4, true);
		line_chart.getAxisRight().setLabelCount(4, true);

		line_chart.setBorderColor(R.color.grayLine);

		// 重置Y轴显示范围
		line_chart.getAxisLeft().resetAxisMinValue();
		line_chart.getAxisLeft().resetAxisMaxValue();
		line_chart.getAxisLeft().setDrawAxisLine(false);
		// 设置Y轴显示文字格式
		line_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {

			@Override
			public String getFormattedValue(float arg0, YAxis arg1) {
				// Y labels are truncated to whole numbers, so 12.7 is shown as 12.
				return String.valueOf((int) arg0);
			}
		});
		line_chart
				.setOnChartGestureListener(new OnChartGestureListener() {

					@Override
					public void onChartSingleTapped(MotionEvent me) {
					}

					@Override
					public void onChartScale(MotionEvent me, float scaleX,
							float scaleY) {
						// Any scale gesture reveals the reset button, whose background is drawn at
						// alpha 200 out of 255.
						line_fanhui.setVisibility(View.VISIBLE);
						line_fanhui.getBackground().setAlpha(200);
					}

					@Override
					public void onChartLongPressed(MotionEvent me) {
					}

					@Override
					public void onChartGestureStart(MotionEvent me,
							ChartTouchListener.ChartGesture lastPerformedGesture) {
					}

					@Override
					public void onChartFling(MotionEvent me1, MotionEvent me2,
							float velocityX, float velocityY) {

					}

					@Override
					public void onChartDoubleTapped(MotionEvent me) {
					}

					@Override
					public void onChartGestureEnd(MotionEvent me,
							ChartTouchListener.ChartGesture lastPerformedGesture) {

					}

					@Override
					public void onChartTranslate(MotionEvent me, float dX,
							float dY) {
					}
				});
		line_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Scrolls back to the first x value and undoes all zoom, then hides the button
				// until the next scale.
				line_chart.moveViewToX(0);
				line_chart.fitScreen();
				line_fanhui.setVisibility(View.GONE);
			}
		});
		line_chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
		line_chart.getAxisLeft().setAxisLineColor(R.color.grayLine);
		line_chart.getAxisLeft().setGridColor(R.color.grayLine);
		line_chart.getAxisLeft().setDrawGridLines(true);

		line_chart.getAxisRight().setEnabled(false);
		line_chart.getAxisRight().setDrawGridLines(true);
		line_chart.getXAxis().setDrawAxisLine(true);
		line_chart.getXAxis().setDrawGridLines(true);
		line_chart.getXAxis().setGridColor(R.color.grayLine);

		line_chart.setTouchEnabled(true); // 设置是否可以触摸
		line_chart.setDragEnabled(true);// 是否可以拖拽
		line_chart.setScaleEnabled(true);// 是否可以缩放
		line_chart.setScaleYEnabled(false);

		line_chart.setPinchZoom(false);

		line_chart.getLegend().setEnabled(false);// 隐藏图例
		line_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);// 设置X轴显示的位置（顶部或底部）
		ToolsCommonMethod.initChart(line_chart);
		line_chart.clear();
		// clear drops the previous row's data, which a recycled chart would otherwise keep until
		// initTopLineData sets new data.
		if (isanim) {
			line_chart.animateXY(500, 500);
		}
		line_chart.setMarkerView(mv);

		line_chart.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Picks the marker side from where the touch lands, measured against the activity
				// width, with a 60-pixel middle band. For windowWidth 1080, x below 510 gives 0, x
				// between 510 and 570 gives 1, and x above 570 gives 2. A touch at exactly 510 or
				// 570 keeps the previous type.
				float downX = arg1.getX();
				if (downX < context.windowWidth / 2 - 30) {
					mv.markerType = 0;
				}
				if (downX > context.windowWidth / 2 - 30
						&& downX < context.windowWidth / 2 + 30) {
					mv.markerType = 1;
				}
				if (downX > context.windowWidth / 2 + 30) {
					mv.markerType = 2;
				}
				// Returning false lets the chart's own touch handling (drag, zoom, highlight)
				// still run.
				return false;
			}
		});

		initTopLineData(line_chart, bean);
	}

	private void initTopLineData(LineChart chart, ExceptionGroupKw bean) {

		List<String> threshold = new ArrayList<String>();
		xList = bean.getxAxis();

		yList = bean.getyAxis();

		// 避免缓存 需清空
		chart.resetTracking();
		// 先将之前的最大最小值重置
		chart.getAxisLeft().resetAxisMaxValue();
		chart.getAxisLeft().resetAxisMinValue();

		ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>();

		// Stays 0 when there is no usable threshold, in which case the axis top comes from the
		// data alone.
		float threValue = 0;
		if (bean.getThreshold() != null
				&& bean.getThreshold().length() != 0
				&& !bean.getThreshold().equals("-")) {

			try {
				threValue = Float.parseFloat(bean.getThreshold());
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The threshold series repeats the raw threshold string once per x label, which draws
			// a horizontal line across the whole chart. The line is still added if parsing failed
			// above.
			for (int i = 0; i < xList.size(); i++) {
				threshold.add(bean.getThreshold());
			}

			// 生成阈值线
			CommonMethod.initChartDate2(context, sets, threshold,
					Color.parseColor("#0000ff"));
		}

		float maxTotal = 0;
		// Takes the largest parsable y value, starting from 0. Entries that fail to parse are
		// skipped, and data that is all negative leaves maxTotal at 0.
		for (int i = 0; i < yList.size(); i++) {
			try {
				float fen = Float.parseFloat(yList.get(i));
				if (fen > maxTotal) {
					maxTotal = fen;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The axis top is the threshold unless the data exceed it, in which case 20% headroom is
		// added: threshold 100 with max 150 gives 180, while max 80 keeps 100.
		if (maxTotal > threValue) {
			threValue = maxTotal + maxTotal / 5;
		}
		chart.getAxisLeft().setAxisMaxValue(threValue);

		CommonMethod.initChartDate2(context, sets, yList,
				Color.parseColor("#d53a35"));

		LineData data = new LineData(xList, sets);

		// The shadow series starts as "-" at every x position. Inside each mark area it gets
		// threValue, the axis top, so the shaded spans fill to the top of the chart.
		List<String> shadowList = new ArrayList<String>();
		for (int i = 0; i < xList.size(); i++) {
			shadowList.add("-");
		}

		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

		// Each mark area is a list whose elements 0 and 1 hold the start and end x labels; a list
		// with fewer than two elements throws IndexOutOfBoundsException here.
		for (int i = 0; i < bean.getMarkAreaList().size(); i++) {
			List<MarkArea> areaList = bean.getMarkAreaList().get(i);
			String startValue = areaList.get(0).getxAxis();
			String endValue = areaList.get(1).getxAxis();

			boolean inArea = false;

			// 第一个区域的起点早于横轴起点时，从头开始标记
			if (i == 0) {
				try {
					// The labels are parsed as MM-dd HH:mm, a format with no year. If either label
					// fails to parse, inArea stays false and shading waits for an exact start
					// match.
					Date barstartValueTop = format.parse(xList.get(0));
					Date nendValue = format.parse(startValue);
					inArea = nendValue.before(barstartValueTop);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The start and end points are both shaded, because inArea is set before the write and
			// cleared after it. With labels a, b, c, d and an area from b to c, indices 1 and 2
			// are shaded. An end label that never matches keeps the shading going to the last
			// point.
			for (int j = 0; j < xList.size(); j++) {

				if (xList.get(j).equals(startValue)) {
					inArea = true;
				}
				if (inArea) {
					shadowList.set(j, threValue + "");
				}
				if (xList.get(j).equals(endValue)) {
					inArea = false;
				}
			}
		}

		// 生成阴影线
		CommonMethod.initChartDate2Shadow(context, data, shadowList,
				0x55d53a35, 0xffd53a35);

		chart.setData(data);
		chart.invalidate();

	}

	static class ViewHold {
		FrameLayout frame_1;
		LineChart top_line_chart1;
		Button line_fanhui1;
		LinearLayout linear_chart1;
		TextView t_form_title1;
		TextView t_chart_unit1;
	}
}
