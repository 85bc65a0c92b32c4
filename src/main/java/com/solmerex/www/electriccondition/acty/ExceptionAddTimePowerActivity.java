/*
 * Shows the exception details for one company. It displays the company name and address, a table
 * of exception records, a table of facilities with their power thresholds and weights, and a chart
 * list drawn by ExceptionAddTimePowerAdapter. The starting intent supplies the company bean and a
 * start and end time. initData fills the header fields, binds the list adapter and posts one
 * request, and its success callback stores the parsed ECExceptionInfo and feeds both slide forms
 * and the chart list. initLineChart2 and initTopLineData2 build a separate threshold line chart
 * from the same response, so they can only run after exceptionInfo has been set.
 */
package com.solmerex.www.electriccondition.acty;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.solmerex.www.electriccloudapp.view.ListViewForScrollView;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;
import com.solmerex.www.electriccondition.adapter.ExceptionAddTimePowerAdapter;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.CompanyExceptionInfoStopMake;
import com.solmerex.www.electriccondition.entity.ECExceptionInfo;
import com.solmerex.www.electriccondition.entity.ExceptionGroupKw;
import com.solmerex.www.electriccondition.entity.ExceptionGroupMapSon;
import com.solmerex.www.electriccondition.entity.ExceptionTable;
import com.solmerex.www.electriccondition.entity.MarkArea;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormBean;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormRightAdapter;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.hbydjc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附加时段功率异常
 */
public class ExceptionAddTimePowerActivity extends ECBaseActivity{
	/**
	 * Read from the "bean" extra in initData and dereferenced right away, so the activity must be
	 * started with that extra present.
	 */
	private CompanyExceptionInfoStopMake cBean;
	private MyMarkerView mv; // 曲线图悬浮信息
	private View line_1; // 分隔线
	private LineChart top_line_chart1; // 上方第一个曲线图
	private Button line_fanhui1;
	private MyMarkerView mv2; // 曲线图悬浮信息
	private LineChart top_line_chart2; // 上方第二个曲线图
	private Button line_fanhui2; // 曲线图缩放时，显示回退按钮
	private LinearLayout linear_main;
	private ListViewForScrollView list_chart;//区间曲线异常图表
	private ExceptionAddTimePowerAdapter adapter;
	/**
	 * The adapter keeps this same list instance, so the response is copied into it with clear and
	 * addAll instead of assigning a new list.
	 */
	private List<ExceptionGroupKw> chartDataList = new ArrayList<>();
	/**
	 * Only read by initLineChart2, which animates both axes over 500 ms while this stays true;
	 * nothing here sets it to false.
	 */
	private boolean isanim=true; // 是否执行动画
	/**
	 * Replaced in initTopLineData2 by the response's x labels; the same index in y2List holds the
	 * value for each label.
	 */
	private List<String> x2List = new ArrayList<>();
	private List<String> y2List = new ArrayList<>();
	private ECSlideForm slideForm_comp;
	private FrameLayout form_comp;
	private ECSlideForm slideForm_top;
	private FrameLayout form_top;
	/**
	 * Sent as startTimeEpt, with edt as endTimeEpt, to bound the period the server reports on.
	 */
	private String sdt;
	private String edt;
	private TextView t_name;
	private TextView t_address;
	private EditText e_name;
	private EditText e_address;
    /**
     * Stays null until a response with state "1" arrives; the chart methods read it without
     * checking.
     */
    private ECExceptionInfo exceptionInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exception_add_time_power);
		// initForm and initForm1 create the two slide forms that setFormData and setFormData1
		// later clear and fill, so both must run before the request's success callback.
		initAll();
		initForm();
		initForm1();
		initColor();
	} 
	@Override
	public void initView() {
		mv = new MyMarkerView(context, R.layout.custom_marker_view);
		line_1 = V.f(this, R.id.line_1);
		top_line_chart1 = (LineChart) V.f(this, R.id.top_line_chart1);
		line_fanhui1 = (Button) V.f(this, R.id.line_fanhui1);
		mv2 = new MyMarkerView(context, R.layout.custom_marker_view);
		top_line_chart2 = (LineChart) V.f(this, R.id.top_line_chart2);
		line_fanhui2 = (Button) V.f(this, R.id.line_fanhui2);
		linear_main = (LinearLayout) V.f(this, R.id.linear_main);
		form_comp=(FrameLayout) V.f(this, R.id.form_comp);
		form_top=(FrameLayout) V.f(this, R.id.form_top);
		t_name=(TextView)V.f(this, R.id.t_name);
		t_address=(TextView)V.f(this, R.id.t_address);
		e_name=(EditText)V.f(this, R.id.e_name);
		e_address=(EditText)V.f(this, R.id.e_address);
		list_chart=(ListViewForScrollView)V.f(this, R.id.list_chart);
	}
	@Override
	public void initEvent() {
	}
	@Override
	public void initViewData() {
	}
	@Override
	public void initData() {
		//获取上一个页面传过来的bean
		cBean=(CompanyExceptionInfoStopMake)getIntent().getSerializableExtra("bean");
		//获取上一个页面传过来的时间段
		sdt=getIntent().getStringExtra("sdt");
		edt=getIntent().getStringExtra("edt");

		// The company fields come straight from the intent bean and are shown before the request
		// returns.
		e_name.setText(cBean.getCompanyName());
		e_address.setText(cBean.getCompanyAddress());
		adapter=new ExceptionAddTimePowerAdapter(this,chartDataList);
		list_chart.setAdapter(adapter);
		getDataHttp();
	}
	/**
	 * One palette index selects the matching entry from each ColorConfig array, so the index must
	 * be valid for all five arrays used here.
	 */
	public void initColor(){
		int index = ColorUtil.getColor(this);
		linear_main.setBackgroundColor(ColorConfig.BG_COLOR[index]);
		t_name.setTextColor(ColorConfig.TEXT[index]);
		t_address.setTextColor(ColorConfig.TEXT[index]);
		e_name.setTextColor(ColorConfig.CANT_EDIT_VALUE[index]);
		e_address.setTextColor(ColorConfig.CANT_EDIT_VALUE[index]);
		line_1.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
	}
	/**
	 * 网络请求数据
	 */
	private void getDataHttp(){
		//数据在Callback里的success回调中解析
		new QueryMethod().setParamsMap(new ParamsMap() {
			@Override
			public Map<String, String> getParam() {
				// companyId, executeId, mfId, mfName and type come from the intent bean, the time
				// range from the sdt and edt extras, and groupId is always sent empty.
				Map<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("modal", "hbDataServiceNew");
				paramMap.put("action", "getMfExceptionDetail");
				paramMap.put("companyId", cBean.getCompanyId());
				paramMap.put("executeId", cBean.getExecuteId());
				paramMap.put("mfId", cBean.getMfId());
				paramMap.put("mfName", cBean.getMfName());
				paramMap.put("type", cBean.getTypeCode());
				paramMap.put("startTimeEpt", sdt);
				paramMap.put("endTimeEpt", edt);
				paramMap.put("groupId", "");
				return paramMap;
			}
		}).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
			@Override
			public void success(String result, boolean state) {
				Log.e("jia", "getMfExceptionDetail=" + result);
				try {
					JSONObject jobj = new JSONObject(result);
                    // The state is compared as a string, so a numeric 1 and a string "1" both
                    // pass; any other state leaves the forms and the list unchanged.
                    String state1 = jobj.get("state").toString();
                    if (state1.equals("1")) {
                        JSONObject resultObj = jobj.getJSONObject("result");
                        exceptionInfo=gson.fromJson(resultObj.toString(),ECExceptionInfo.class);
                        // Table rows, facility rows and chart data all come from this one object,
                        // so one failed parse leaves all three views untouched.
                        setFormData(exceptionInfo.getTableList());
                        setFormData1(exceptionInfo.getGroupMap().getMfList());
                        chartDataList.clear();
                        chartDataList.addAll(exceptionInfo.getGroupKwList());
                        adapter.notifyDataSetChanged();
                    }
				} catch (JSONException e) {
					// A malformed response is only logged; the error callback handles request
					// failures, not parse errors.
					e.printStackTrace();
				}
			}
		}).setErrorCallBack(new ErrorCallBack() {
			@Override
			public void error() {
			}
		}).toQuery();
	}

	// 第二个曲线图的点选监听
	private void addlineClickListener2(LineChart chart) {
		// 点击坐标轴上的点事件
		chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry entry, int dataSetIndex, Highlight highlight) {

			}
			@Override
			public void onNothingSelected() {
			}
		});
	}

	/**
	 * 曲线图
	 * 
	 * @param chart
	 */
	private void initLineChart2(final LineChart chart) {
		/**
		 * 图表的其他设置
		 */
		chart.setDescription("");// 数据描述
		chart.setNoDataTextDescription("暂无数据..");
		// 如果没有数据的时候，会显示这个，类似ListView的EmptyView
		chart.setBackgroundColor(getResources().getColor(R.color.transparent));
		chart.setGridBackgroundColor(getResources().getColor(R.color.transparent));
		chart.setDrawGridBackground(false); // gridbackground默认为灰色
		chart.setDrawBorders(true);

		// The boolean forces exactly four evenly spaced labels instead of letting the chart round
		// them to tidy values.
		chart.getAxisLeft().setLabelCount(4, true); // 左侧Y轴显示4个label
		chart.getAxisRight().setLabelCount(4, true);
		chart.setBorderColor(R.color.grayLine);
		chart.getAxisLeft().resetAxisMinValue();
		chart.getAxisLeft().resetAxisMaxValue();
		chart.getAxisLeft().setDrawAxisLine(false); // 隐藏左侧Y轴中间那条线
		chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				// Left-axis labels are cast to int, which drops the decimal part, so 12.7 shows as
				// 12.
				int data = (int) (value);
				return String.valueOf(data);
			}
		});
		chart.setOnChartGestureListener(new OnChartGestureListener() {
			@Override
			public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
				// Any pinch or scale makes the back button visible at alpha 200 of 255, so it is
				// slightly see-through.
				line_fanhui2.setVisibility(View.VISIBLE);
				line_fanhui2.getBackground().setAlpha(200);
			}

			@Override
			public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
			}

			@Override
			public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
			}

			@Override
			public void onChartSingleTapped(MotionEvent me) {
			}

			@Override
			public void onChartLongPressed(MotionEvent me) {
			}

			@Override
			public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
			}

			@Override
			public void onChartDoubleTapped(MotionEvent me) {
			}

			@Override
			public void onChartTranslate(MotionEvent me, float dX, float dY) {
			}
		});
		line_fanhui2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Scrolls back to the first x value and undoes the zoom, then hides the button
				// until the next scale gesture.
				chart.moveViewToX(0);
				chart.fitScreen();
				line_fanhui2.setVisibility(View.GONE);
			}
		});

		chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
		chart.getAxisLeft().setAxisLineColor(R.color.grayLine); // 设置轴的颜色
		chart.getAxisLeft().setGridColor(R.color.grayLine);
		chart.getAxisLeft().setDrawGridLines(true);

		chart.getAxisRight().setEnabled(false);
		chart.getAxisRight().setDrawGridLines(true);

		// X轴
		chart.getXAxis().setDrawAxisLine(true);
		chart.getXAxis().setDrawGridLines(true);
		chart.getXAxis().setGridColor(R.color.grayLine);
		// 设置是否有触摸事件
		chart.setTouchEnabled(true);
		// 设置是否可以拖拽
		chart.setDragEnabled(true);
		// 是否可以缩放 x和y轴, 默认是true
		chart.setScaleEnabled(true);
		// 设置x轴和y轴能否单独放大缩小
		chart.setScaleYEnabled(false);
		// With pinch zoom off the axes scale separately, and since Y scaling is disabled only the
		// x axis can be zoomed.
		chart.setPinchZoom(false);
		chart.getLegend().setEnabled(false); // 隐藏图例
		chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
		ToolsCommonMethod.initChart(chart);
		// Clears any old data before the optional animation and before initTopLineData2 sets fresh
		// data.
		chart.clear();
		if (isanim) {
			chart.animateXY(500, 500);
		}
		chart.setMarkerView(mv2);
		chart.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float touch_x = event.getX();
				// The marker position is picked from where the touch lands against a 60-pixel band
				// around the window's middle. With windowWidth 1080, x below 510 gives type 0, x
				// between 510 and 570 gives type 1, and x above 570 gives type 2. Exactly 510 or
				// 570 matches no branch and keeps the previous type.
				if (touch_x < windowWidth / 2 - 30) {
					mv2.markerType = 0;
				}
				if (touch_x > windowWidth / 2 - 30 && touch_x < windowWidth / 2 + 30) {
					mv2.markerType = 1;
				}
				if (touch_x > windowWidth / 2 + 30) {
					mv2.markerType = 2;
				}
				// Returning false lets the chart still handle the same event for dragging, zooming
				// and highlighting.
				return false;
			}
		});
		// Runs last so the data is applied after the axes, gestures and marker are set up.
		initTopLineData2(chart);
	}

	/**
	 * 设置上方曲线图2的数据
	 *
	 */
	private void initTopLineData2(LineChart chart) {
        // The threshold value, which stays 0 when no threshold is sent or it cannot be parsed.
        float dateLine=0f;
        List<String>dateArr=new ArrayList<>();
        x2List=exceptionInfo.getxAxis2();
        y2List=exceptionInfo.getyAxis2();
		chart.resetTracking();
		chart.getAxisLeft().resetAxisMaxValue();
		chart.getAxisLeft().resetAxisMinValue();
		ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();

		String sx1=exceptionInfo.getThreshold2();
		// A null, empty or "-" threshold draws no threshold line and leaves dateLine at 0.
		if(sx1!=null&&exceptionInfo.getThreshold2().length()!=0&&!exceptionInfo.getThreshold2().equals("-")) {
            try {
                dateLine = Float.parseFloat(exceptionInfo.getThreshold2());
            } catch (Exception e) {
                dateLine = 0;
                e.printStackTrace();
            }
            // The threshold text is repeated once per x label, giving a flat line across the whole
            // range.
            for (int i = 0; i < x2List.size(); i++) {
                dateArr.add(exceptionInfo.getThreshold2());
            }
            // This dataset is added before the value series, so when it exists it sits at index 0
            // of lineDataSets.
            CommonMethod.initChartDate2(this, lineDataSets, dateArr, Color.parseColor("#0000ff"));
        }
		// Starts at 0 and skips values that do not parse, so a series with only negative or
		// non-numeric values gives 0.
		float maxData=0f;
		for(int i=0;i<y2List.size();i++){
			try {
				float tmp=Float.parseFloat(y2List.get(i));
				if(tmp>maxData){
					maxData=tmp;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		float axisMaxValue=0.0f;
		// The axis top is 20% above the highest value when that value is above the threshold;
		// otherwise it is the threshold itself. Values max 50 with threshold 40 give 60, while max
		// 50 with threshold 80 give 80.
		if(maxData>dateLine){
			axisMaxValue=maxData+maxData/5;
		}else{
			axisMaxValue=dateLine;
		}
		chart.getAxisLeft().setAxisMaxValue(axisMaxValue);
		CommonMethod.initChartDate2(this, lineDataSets, y2List, Color.parseColor("#d53a35"));
		LineData lineData = new LineData(x2List, lineDataSets);
        // One band value per x label, where "-" marks a position with no band drawn.
        List<String>areaArr=new ArrayList<>();
        for(int i=0;i<x2List.size();i++){
            areaArr.add("-");
        }

        SimpleDateFormat sdf=new SimpleDateFormat("MM-dd HH:mm");
        for(int i=0;i<exceptionInfo.getMarkAreaList().size();i++) {
            // Each mark area uses entry 0 as its start label and entry 1 as its end label, so
            // every area needs at least two entries.
            List<MarkArea> markAreaList=exceptionInfo.getMarkAreaList().get(i);
            String t1 = markAreaList.get(0).getxAxis();
            String t2 = markAreaList.get(1).getxAxis();
            boolean isStart=false;
			// 第一个标记区间若在X轴起点之前开始，则从头填充
			if(i==0){
				try {
					// Only the first area is checked this way. The labels are parsed as "MM-dd
					// HH:mm", and if its start is before the first x label the band fills from
					// index 0 even though no label equals t1. A parse failure leaves isStart
					// false.
					Date startDate=sdf.parse(x2List.get(0));
					Date startBlock=sdf.parse(t1);
					isStart=startBlock.before(startDate);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

            // The band turns on at the label equal to t1 and off after the label equal to t2, so
            // both ends are filled. For labels 08:00, 08:15, 08:30, 08:45 and an area from 08:15
            // to 08:30, indices 1 and 2 get axisMaxValue and the rest stay "-". If t2 never
            // appears, the band runs to the last label.
            for (int j = 0; j < x2List.size(); j++) {
				if(x2List.get(j).equals(t1)){
					isStart=true;
				}
				if(isStart){
					// Filling at axisMaxValue makes the shaded band reach the top of the visible
					// axis.
					areaArr.set(j, axisMaxValue + "");
				}
				if(x2List.get(j).equals(t2)){
					isStart=false;
				}
            }
        }
        // Both colours share the value series' red, one with 0x55 alpha and one fully opaque.
        CommonMethod.initChartDate2Shadow(context, lineData, areaArr, 0x55d53a35, 0xffd53a35);
		chart.setData(lineData);
		chart.invalidate();
	}
    public void initForm() {
        // The value read here is not used.
        userSPF.getString("groupFlag", "");
        slideForm_comp = new ECSlideForm(this,
                R.layout.form_exception_day_power,
                "form_exception_day_power", 5, "发生时间");
        // setShowOrder(false) turns off the form's own numbering column, so the rows have no
        // sequence number.
        slideForm_comp.setShowOrder(false); // 无序号
        form_comp.addView(slideForm_comp);

        // The left and right item click listeners, and the cell listener below, are all left
        // empty, so touching a row does nothing.
        slideForm_comp.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {// left
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {// right
            }
        });

        slideForm_comp.setItemClickListener(new ECSlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int leftPosition, int itemNumber) {
            }
        });
    }
	public void initForm1() {
		// Built the same way as initForm, but with the facility layout, column count 2 and the
		// header "生产设施".
		slideForm_top = new ECSlideForm(this,
				R.layout.form_exception_add_time_power_top,
				"form_exception_add_time_power_top", 2, "生产设施");
		slideForm_top.setShowOrder(false); // 无序号
		form_top.addView(slideForm_top);

		slideForm_top.setFormOnItemClick(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {// left
			}
		}, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {// right
			}
		});

		slideForm_top.setItemClickListener(new ECSlideFormRightAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int leftPosition, int itemNumber) {
			}
		});
	}
    private void setFormData(List<ExceptionTable> dataList1) {
        // Rows are cleared first, so a null or empty list shows an empty form rather than the
        // previous rows.
        slideForm_comp.List.clear();
        if(dataList1!=null&&dataList1.size()!=0){
            for (int i = 0; i < dataList1.size(); i++) {
				ExceptionTable data=dataList1.get(i);
                List<ShowBean> list = new ArrayList<ShowBean>();
                // The six cells are added by position, so changing the order here changes which
                // value lands in which column.
                list.add(new ShowBean(data.getHappenTime()));
                list.add(new ShowBean(data.getRecoveryTime()));
                list.add(new ShowBean(data.getExceptionKeep()));
                list.add(new ShowBean(data.getTypeName()));
                list.add(new ShowBean(data.getDeclareStatusName()));
                list.add(new ShowBean(data.getCheckStatusName()));
                userSPF.getString("groupFlag", "");
                slideForm_comp.List.add(new ECSlideFormBean(list));
            }
        }
		// Runs even when no rows were added, so the cleared state is shown.
		slideForm_comp.setData();
    }
    private void setFormData1(List<ExceptionGroupMapSon> dataList1) {
		slideForm_top.List.clear();
		if(dataList1!=null&&dataList1.size()!=0){
			for (int i = 0; i < dataList1.size(); i++) {
				ExceptionGroupMapSon data=dataList1.get(i);
				List<ShowBean> list = new ArrayList<ShowBean>();
				// Each facility row holds its name, power threshold and weight, in that order.
				list.add(new ShowBean(data.getMfName()));
				list.add(new ShowBean(data.getPowerThreshold()));
				list.add(new ShowBean(data.getWeigth()));
				userSPF.getString("groupFlag", "");
				slideForm_top.List.add(new ECSlideFormBean(list));
			}
		}
		// Like setFormData, this refreshes even for an empty list, so old facility rows disappear.
		slideForm_top.setData();
    }

	/**
	 * Does nothing here; the chart's back button uses its own listener set in initLineChart2.
	 */
	@Override
	public void onClick(View v) {
	}
}
