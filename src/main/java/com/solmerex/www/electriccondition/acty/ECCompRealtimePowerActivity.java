/*
 * Shows one company's power (kW) or energy (kW·h) over a chosen date range as a zoomable line
 * chart. The user sets the begin and end dates, the value type and the company; the query button
 * then sends these as request parameters. getDataHttp parses a successful reply into dataBean and
 * rebuilds the chart through initTopChart, initLineChart and initTopLineData, in that order.
 * typeValue, nameValue and the two TimeData fields are shared between the pickers and the request.
 * dataBean is shared between the data builder and the tap marker.
 */
package com.solmerex.www.electriccondition.acty;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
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
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.ToolsCommonMethod;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.ECCompRealtimePower;
import com.solmerex.www.electriccondition.entity.ECPopItem;
import com.solmerex.www.electriccondition.entity.ECRealtimePowerCompBean;
import com.solmerex.www.electriccondition.entity.OrgSigleBean;
import com.solmerex.www.electriccondition.util.BaseUtil;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.electriccondition.view.ECPopView;
import com.solmerex.www.electriccondition.view.ECTimePickDialog;
import com.solmerex.www.hbydjc.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ECPopView.Poplistenner so the popups built in pop_type and pop_name report each pick
 * through clickBack, where type code 1 or 2 tells which popup fired.
 */
public class ECCompRealtimePowerActivity extends ECBaseActivity implements ECPopView.Poplistenner {

	private LinearLayout linear_main;
	private LineChart top_line_chart;
	private Button line_fanhui;
	/**
	 * Holds the latest parsed reply; it stays null until a query returns cd "1". Both the chart
	 * data builder and the value-selected listener read its x and y axis lists.
	 */
	private ECCompRealtimePower dataBean;
	/**
	 * Both ends of the range start at the current minute in initTimeDate and are edited through
	 * the shared timePickDialog. BaseUtil.getTime8Str turns them into the startDate and endDate
	 * strings.
	 */
	private TimeData time_begin = new TimeData();
	private TimeData time_end = new TimeData();
	private TextView t_time1;
	private TextView t_time2;
	private TextView t_to;
	private MyMarkerView mv;

	/**
	 * Both date fields share one dialog. Each tap on t_time1 or t_time2 replaces its OK listener,
	 * so OK writes to whichever field opened the dialog last.
	 */
	ECTimePickDialog timePickDialog;
	private TextView t_danwei;
	private LinearLayout linear_name;
	private TextView t_type;
	private TextView t_name;
	private TextView t_type_value;
	private TextView t_name_value;
	private PopupWindow pop_type;
	private Button b_query;
	private View line_time;
	private View line_type;
	private View line_name;
	private PopupWindow pop_name;
	private ImageView img_type;
	private ImageView img_name;
	private String compName;
	private String compId;
	/**
	 * Sent as "differ". The unit label and the marker text treat only "0" as power, and any other
	 * id as energy.
	 */
	private String typeValue="0"; //0功率 1电量
	/**
	 * Sent as "companyId". It starts as compId from the intent and is replaced by a company popup
	 * pick or by the chooser result in onActivityResult.
	 */
	private String nameValue;
	/**
	 * Filled by getCompListHttp from the reply's dataList and read by pop_name to build the
	 * company items.
	 */
	private List<ECRealtimePowerCompBean> compList=new ArrayList<>();
	private List<ECRealtimePowerCompBean> allList=new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_e_c_comp_realtime_power);
		initAll();
	}
	@Override
	public void initView() {
		linear_main = (LinearLayout) V.f(this, R.id.linear_main);
		linear_name = (LinearLayout) V.f(this, R.id.linear_name);
		top_line_chart = (LineChart) V.f(this, R.id.top_line_chart);
		line_fanhui = (Button) V.f(this, R.id.line_fanhui);
		t_danwei = (TextView) V.f(this, R.id.t_danwei);

		t_time1 = (TextView) V.f(this, R.id.t_time1);
		t_time2 = (TextView) V.f(this, R.id.t_time2);
		t_to = (TextView) V.f(this, R.id.t_to);
		t_type = (TextView) V.f(this, R.id.t_type);
		t_type_value = (TextView) V.f(this, R.id.t_type_value);
		t_name = (TextView) V.f(this, R.id.t_name);
		t_name_value = (TextView) V.f(this, R.id.t_name_value);
		b_query = (Button) V.f(this, R.id.b_query);
		line_time = V.f(this, R.id.line_time);
		line_type = V.f(this, R.id.line_type);
		line_name = V.f(this, R.id.line_name);
		img_name = (ImageView) V.f(this, R.id.img_name);
		img_type = (ImageView) V.f(this, R.id.img_type);
		initColor();
	}

	public void initColor() {
		int color = ColorUtil.getColor(this);
		linear_main.setBackgroundColor(ColorConfig.BG_COLOR[color]);
		line_time.setBackgroundColor(ColorConfig.LINE_COLOR[color]);
		line_type.setBackgroundColor(ColorConfig.LINE_COLOR[color]);
		line_name.setBackgroundColor(ColorConfig.LINE_COLOR[color]);

		t_danwei.setTextColor(ColorConfig.TEXT[color]);
		t_type.setTextColor(ColorConfig.TEXT[color]);
		t_type_value.setTextColor(ColorConfig.TEXT[color]);
		t_name.setTextColor(ColorConfig.TEXT[color]);
		t_name_value.setTextColor(ColorConfig.TEXT[color]);
		t_time1.setTextColor(ColorConfig.TEXT[color]);
		t_time2.setTextColor(ColorConfig.TEXT[color]);
		t_to.setTextColor(ColorConfig.CANT_EDIT_VALUE[color]);
	}

	@Override
	public void initData() {
		// initTimeDate runs before getDataHttp because the first request reads time_begin and
		// time_end.
		compId = getIntent().getStringExtra("compId");
		compName = getIntent().getStringExtra("compName");
		initTimeDate();
		nameValue=compId;
		t_name_value.setText(compName);
		t_type_value.setText("功率");
		getDataHttp();
	}

	/**
	 * Calendar months are zero based, hence the +1: March reads as 2 and is stored as "3". All
	 * fields are stored as unpadded strings, so 9:05 becomes hour "9" and minute "5".
	 */
	public void initTimeDate() {
		Calendar cale = Calendar.getInstance();
		int year = cale.get(Calendar.YEAR);
		int month = cale.get(Calendar.MONTH) + 1;
		int day = cale.get(Calendar.DAY_OF_MONTH);
		int hour = cale.get(Calendar.HOUR_OF_DAY);
		int minute = cale.get(Calendar.MINUTE);
		cale.get(Calendar.SECOND);
		time_begin.setYear(year + "");
		time_begin.setMonth(month + "");
		time_begin.setDay(day + "");
		time_begin.setHour(hour + "");
		time_begin.setMin(minute + "");

		time_end.setYear(year + "");
		time_end.setMonth(month + "");
		time_end.setDay(day + "");
		time_end.setHour(hour + "");
		time_end.setMin(minute + "");

		// The labels show only year, month and day joined by dashes without padding, so the 7th of
		// March shows month 3 and day 7.
		t_time1.setText(time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay());
		t_time2.setText(time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay());

		timePickDialog = new ECTimePickDialog(this, R.style.MyDialog, true, false, scaleWidth, scaleHeight);
	}


	@Override
	public void initEvent() {
		b_query.setOnClickListener(this);
		t_time1.setOnClickListener(this);
		t_time2.setOnClickListener(this);
		img_type.setOnClickListener(this);
		linear_name.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Opens the company chooser with request code 385. onActivityResult checks only the
			// result code 4321, not this request code.
			case R.id.linear_name:
				Intent intent = new Intent(this,ChooseCompNewActivity.class);
				intent.putExtra("compId",compId);
				startActivityForResult(intent,385);
				break;
			case R.id.img_type:
				pop_type();
				break;
			case R.id.b_query:
				// A CompareData result of 1 is taken to mean begin is later than end. Any other
				// result goes ahead with the query. Only this button checks the order; the picker
				// OK handlers accept any date.
				if (time_begin.CompareData(time_end) == 1) {
					CustomToast.toshow("开始时间不能晚于结束时间");
				} else {
					getDataHttp();
				}
				break;
			case R.id.t_time1:
				timePickDialog.show();
				// The picker is seeded after show() with the stored begin fields. Integer.valueOf
				// throws NumberFormatException if any field is not numeric text.
				timePickDialog.setDate(Integer.valueOf(time_begin.getYear()), Integer.valueOf(time_begin.getMonth()), Integer.valueOf(time_begin.getDay()), Integer.valueOf(time_begin.getHour()), Integer.valueOf(time_begin.getMin()));
				timePickDialog.setOKOnclickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// All five picker fields are copied, so hour and minute are kept even
						// though the label shows only the date.
						time_begin.setYear(timePickDialog.getYear());
						time_begin.setMonth(timePickDialog.getMonth());
						time_begin.setDay(timePickDialog.getDay());
						time_begin.setHour(timePickDialog.getHour());
						time_begin.setMin(timePickDialog.getMin());
						String time1Str = time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay();
						t_time1.setText(time1Str);
						timePickDialog.dismiss();
					}
				});
				break;
			case R.id.t_time2:
				timePickDialog.show();
				timePickDialog.setDate(Integer.valueOf(time_end.getYear()), Integer.valueOf(time_end.getMonth()), Integer.valueOf(time_end.getDay()), Integer.valueOf(time_end.getHour()), Integer.valueOf(time_end.getMin()));
				timePickDialog.setOKOnclickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						time_end.setYear(timePickDialog.getYear());
						time_end.setMonth(timePickDialog.getMonth());
						time_end.setDay(timePickDialog.getDay());
						time_end.setHour(timePickDialog.getHour());
						time_end.setMin(timePickDialog.getMin());
						String time2Str = time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay();
						t_time2.setText(time2Str);
						timePickDialog.dismiss();
					}
				});
				break;
		}
	}

	/**
	 * Builds a fresh two-item popup on each tap. Ids "0" and "1" reach typeValue through clickBack
	 * with type code 1. The non-null background together with outside-touchable lets a touch
	 * outside the popup dismiss it. The icon switches to btn_lt_sqzk_sq while the popup is open
	 * and back to btn_lt_sqzk_zk in onDismiss.
	 */
	public void pop_type() {
		List<ECPopItem> list1 = new ArrayList<>();
		list1.add(new ECPopItem("功率", "0"));
		list1.add(new ECPopItem("电量", "1"));
		ECPopView ecPopView1 = new ECPopView(this, list1, 1, 2);

		pop_type = new PopupWindow(ecPopView1.customView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pop_type.setTouchable(true);
		pop_type.setFocusable(true);
		pop_type.setBackgroundDrawable(new BitmapDrawable());
		pop_type.setOutsideTouchable(true);
		pop_type.showAsDropDown(img_type);
		img_type.setImageResource(R.mipmap.btn_lt_sqzk_sq);
		pop_type.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				img_type.setImageResource(R.mipmap.btn_lt_sqzk_zk);
			}
		});
	}

	/**
	 * Maps each compList entry to a popup item keyed by node id, under type code 2. An empty
	 * compList gives a popup with no items.
	 */
	public void pop_name() {
		List<ECPopItem> list = new ArrayList<>();
		for(int i=0;i<compList.size();i++){
			ECRealtimePowerCompBean bean=compList.get(i);
			list.add(new ECPopItem(bean.getNodeName(),bean.getNodeId()));
		}
		ECPopView ecPopView1 = new ECPopView(this, list, 2, 5);

		pop_name = new PopupWindow(ecPopView1.customView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pop_name.setTouchable(true);
		pop_name.setFocusable(true);
		pop_name.setBackgroundDrawable(new BitmapDrawable());
		pop_name.setOutsideTouchable(true);
		pop_name.showAsDropDown(img_name);
		img_name.setImageResource(R.mipmap.btn_lt_sqzk_sq);
		pop_name.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				img_name.setImageResource(R.mipmap.btn_lt_sqzk_zk);
			}
		});
	}

	@Override
	public void clickBack(ECPopItem name, int type) {
		switch (type) {
			case 1: // 类型
				if (pop_type != null && pop_type.isShowing()) {
					pop_type.dismiss();
				}
				t_type_value.setText(name.getName());
				typeValue=name.getId();
				// For example, picking the energy item (id "1") sets the unit label to kW·h.
				if(typeValue.equals("0")){
					t_danwei.setText("单位:kW");
				}else{
					t_danwei.setText("单位:kW·h");
				}
				break;
			case 2: // 企业
				if (pop_name != null && pop_name.isShowing()) {
					pop_name.dismiss();
				}
				t_name_value.setText(name.getName());
				nameValue=name.getId();
				break;
		}
	}

	/**
	 * Requests the company tree for compId. On state "1" it replaces compList with the parsed
	 * dataList entries, using the gson instance inherited from the base class.
	 */
	private void getCompListHttp() {
		new QueryMethod().setParamsMap(new ParamsMap() {
			@Override
			public Map<String, String> getParam() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("modal", "hbArchiveServiceNew");
				map.put("action", "getCompanyTree");
				map.put("extTypeCode", "company_env");
				map.put("companyId", compId);
				return map;
			}
		}).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
			@Override
			public void success(String result, boolean cd) {
				Log.e("jia", "getSplCompanyException=" + result);
				try {
					JSONObject object = new JSONObject(result);
					// The state is compared as text, so a numeric 1 and the string "1" both pass.
					// Other states fall through without a message, and JSON errors are only
					// printed.
					if (object.get("state").toString().equals("1")) {//成功
						JSONObject resultJson = object.getJSONObject("result");
						JSONArray jsonArray=resultJson.getJSONArray("dataList");
						compList.clear();
						List<ECRealtimePowerCompBean> thisMonlist = gson.fromJson(jsonArray.toString(), new TypeToken<List<ECRealtimePowerCompBean>>() {}.getType());
						compList.addAll(thisMonlist);
						allList.clear();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).setErrorCallBack(new ErrorCallBack() {
			@Override
			public void error() {
			}
		}).toQuery();
	}

	/**
	 * The parameters are read from the fields inside getParam, not captured at this call. The
	 * fixed "type" is always "1"; "differ" carries the power or energy choice.
	 */
	public void getDataHttp() {
		new QueryMethod().setParamsMap(new ParamsMap() {
			@Override
			public Map<String, String> getParam() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("modal", "hbDataServiceNew");
				map.put("action", "getUnitElectricTsListService");
				map.put("type","1");
				map.put("differ",typeValue);
				map.put("companyId",nameValue);
				map.put("startDate", BaseUtil.getTime8Str(time_begin));
				map.put("endDate", BaseUtil.getTime8Str(time_end));
				return map;
			}
		}).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
			@Override
			public void success(String result, boolean cd) {
				Log.e("jia", "getUnitElectricTsListService=" + result);
				try {
					JSONObject object = new JSONObject(result);
					if (object.get("state").toString().equals("1")) {//成功
						JSONObject resultJson = object.getJSONObject("result");
						// The reply is checked at two levels: the outer state must be "1" and the
						// inner cd must be "1". Only then is dataBean replaced and the chart
						// rebuilt. Otherwise the server's msg is shown and the old chart stays.
						if(resultJson.getString("cd").equals("1")){
							dataBean = gson.fromJson(resultJson.toString(), ECCompRealtimePower.class);
							initTopChart();
						}else {
							ToastUtil.show(ECCompRealtimePowerActivity.this, resultJson.getString("msg"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).setErrorCallBack(new ErrorCallBack() {
			@Override
			public void error() {
			}
		}).toQuery();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returned intent must carry an OrgSigleBean under "bean". Picking a company only
		// updates the label and nameValue; the user still has to press query.
		if (resultCode == 4321) {
			OrgSigleBean orgSigleBean = (OrgSigleBean) data.getSerializableExtra("bean");
			t_name_value.setText(orgSigleBean.getName());
			nameValue = orgSigleBean.getId();
		}
	}

	private List<String> dxList = new ArrayList<String>();
	private List<String> dyList = new ArrayList<String>();

	/**
	 * A new marker is made on every rebuild, before initLineChart runs, so setMarkerView and the
	 * tap listener both use the same new instance.
	 */
	private void initTopChart() {
		dyList.clear();
		dxList.clear();

		mv = new MyMarkerView(this, R.layout.ec_marker_view);
		addlineClickListener(top_line_chart);
		initLineChart(top_line_chart);
	}
	private void addlineClickListener(LineChart line_chart) {
		line_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
				new DecimalFormat("###.0");
				List<String> dataList = dataBean.getyAxis();
				String mapStr="-";
				if(dataList!=null && dataList.size() > e.getXIndex() && dataList.get(e.getXIndex())!=null ){
					mapStr="";
					mapStr=mapStr+dataList.get(e.getXIndex());
				}
				String message="";
				if(typeValue.equals("0")){
					message=dataBean.getxAxis().get(e.getXIndex()) + " " + mapStr + "kW";
				}else {
					message=dataBean.getxAxis().get(e.getXIndex()) + " " + mapStr + "kW·h";
				}
				mv.setDate(message);
				mv.refreshContent(e, h);
			}
			@Override
			public void onNothingSelected() {
			}
		});
	}
	private void initLineChart(LineChart line_chart) {
		line_chart.setDescription("");// 这句删除字符描述 这是默认的。
		line_chart.setNoDataTextDescription("暂无数据..");
		line_chart.setBackgroundColor(getResources().getColor(R.color.transparent));
		line_chart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
		line_chart.setDrawGridBackground(false);
		line_chart.setDrawBorders(true);
		// Forcing exactly four labels on each y axis spaces them evenly across the axis range.
		line_chart.getAxisLeft().setLabelCount(4, true);
		line_chart.getAxisRight().setLabelCount(4, true);

		line_chart.setBorderColor(R.color.grayLine);

		line_chart.getAxisLeft().resetAxisMinValue();
		line_chart.getAxisLeft().resetAxisMaxValue();
		line_chart.getAxisLeft().setDrawAxisLine(false);
		line_chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {

			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				// Labels are cast to int, so 12.9 shows as 12 and -0.5 shows as 0.
				return String.valueOf((int) value);
			}
		});

		line_chart.setOnChartGestureListener(new OnChartGestureListener() {

			@Override
			public void onChartTranslate(MotionEvent me, float dX, float dY) {
			}

			@Override
			public void onChartSingleTapped(MotionEvent me) {
			}

			// Any zoom reveals the reset button at partial opacity (alpha 200 of 255). The
			// button's handler undoes the zoom and hides it again.
			@Override
			public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
				line_fanhui.setVisibility(View.VISIBLE);
				line_fanhui.getBackground().setAlpha(200);
			}

			@Override
			public void onChartLongPressed(MotionEvent me) {
			}

			@Override
			public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
			}

			@Override
			public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
			}

			@Override
			public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
			}

			@Override
			public void onChartDoubleTapped(MotionEvent me) {
			}
		});
		line_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Scrolling to x 0 and then fitScreen restores the unzoomed view from the first
				// point.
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

		// enable touch gestures
		line_chart.setTouchEnabled(true);
		line_chart.setDragEnabled(true);
		line_chart.setScaleEnabled(true);
		// Zoom is horizontal only, so the y range always stays fitted to the data.
		line_chart.setScaleYEnabled(false);
		line_chart.setPinchZoom(false);

		Legend l = line_chart.getLegend();
		l.setEnabled(false);

		line_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

		// Called after the local settings above, so any setting it makes takes precedence over
		// them.
		ToolsCommonMethod.initChart(line_chart);

		line_chart.clear();

		// isanim is never set to false here, so every rebuild animates both axes over 500 ms.
		if (isanim)
			line_chart.animateXY(500, 500);

		line_chart.setMarkerView(mv);
		// Picks the marker placement from where the touch lands relative to the screen centre,
		// using a 30 px band. With a width of 1080, x below 510 gives 0, x between 510 and 570
		// gives 1, and x above 570 gives 2. At exactly 510 or 570 none of the tests match, so the
		// previous value stays. Returning false lets the chart still handle the touch.
		line_chart.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float x = event.getX();
				if (x < windowWidth / 2 - 30) {
					mv.markerType = 0;
				}
				if (x > windowWidth / 2 - 30 && x < windowWidth / 2 + 30) {
					mv.markerType = 1;
				}

				if (x > windowWidth / 2 + 30) {
					mv.markerType = 2;
				}

				return false;
			}
		});

		initTopLineData(line_chart);
	}

	private boolean isanim = true;

	private void initTopLineData(LineChart line_chart) {
		// Tracking and the left axis min and max are reset so the range is recomputed from the new
		// data rather than kept from the last query.
		line_chart.resetTracking();
		line_chart.getAxisLeft().resetAxisMaxValue();
		line_chart.getAxisLeft().resetAxisMinValue();

		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();

		List<String> dataList;
		// A failure while reading the y values falls back to an empty list, so the data set is
		// built with no points.
		try {
			dataList=dataBean.getyAxis();
		} catch (Exception e) {
			dataList = new ArrayList<String>();
		}

		CommonMethod.initChartDate2(this, dataSets, dataList, Color.parseColor("#43dc89"));

		// X labels and y values are paired by index, so the two lists from the reply are expected
		// to have the same length.
		LineData data = new LineData(dataBean.getxAxis(), dataSets);

		line_chart.setData(data);
		line_chart.invalidate();
	}

	/**
	 * Left empty; all data setup happens in initData and in the query callback.
	 */
	@Override
	public void initViewData() {
	}

}
