/*
 * Shows a table of per-monitoring-point daily electricity figures for a chosen station or point
 * over a date range, fetched from the server with the getDeviceDayElecPerInfo action. The current
 * selection (oneBean) and the begin and end TimeData fields feed getPowerList, whose success
 * callback parses the reply into the static powerList and hands it to setPowerData to fill the
 * SlideForm. The request is sent on the first load, on pull-to-refresh, on a valid query, and when
 * a new ChooseBean arrives over EventBus. Tapping a row opens NumberOfElectricActivity with the
 * whole list and the row's index.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.CleanDay;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.ChooseMode;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CleanDayActivity extends BaseActivity {
	private LinearLayout linear_date,linear_choose,linear_station;
	private TextView t_date, t_point;
	/**
	 * dayStr holds a single yyyy-MM-dd day for the t_date label; the server request uses timeBegin
	 * and timeEnd instead.
	 */
	private String dayStr, yearStr, monthStr, pointName = "", pointId = "";
	private String ut = "", showAllFlg = "", showFollowFlg = "";
	private ChooseBean oneBean;

	/**
	 * Query range and its upper bound: timeBegin and timeEnd are sent as sdt and edt, and timeNow
	 * is the latest day a query may end on.
	 */
	private TimeData timeBegin = new TimeData();
	private TimeData timeEnd = new TimeData();
	private TimeData timeNow = new TimeData();
	private TextView tv_time_begin,tv_time_end;  //开始结束时间
	private ImageView iv_time_begin,iv_time_end; //开始结束时间选择按钮
	TimePickDialog timePickDialog_begin;
	TimePickDialog timePickDialog_end;
	private TimeData timeDay,timeMonth,timeNowDay,timeNowMonth,timeNowDayNoChange;
	private Button btn_query;  //查询


	private PtrClassicFrameLayout swipe_refresh_layout;
	/**
	 * Static, so the last list loaded is shared by every instance of this screen and is what the
	 * row click handlers pass on.
	 */
	public static List<CleanDay> powerList = new ArrayList<>();
	private FrameLayout fl_slide_form;
	private Button line_fanhui;
	private SlideForm slideForm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clean_day);
		//获取选择项
		oneBean = ChooseMode.getDefaultOneBean(this, "CleanDayActivity");
		// With no stored choice, a blank bean of type 1 is used; its empty name is later replaced
		// by the "name" the server returns.
		if (oneBean == null) {
			getConfigSpfByName("user");
			oneBean = new ChooseBean("", "");
			oneBean.setType(1);
		}
		CommonTitleBar titleBar = V.f(this,R.id.title_bar);
		titleBar.setTitleText("日电量占比");
		// slideForm and fl_slide_form are created here, and setPowerData and the refresh handler
		// use them, so this has to run before any path that reaches either.
		initForm();
		initAll();
		if (oneBean != null) {
			t_point.setText(oneBean.getName());
		}
		// Registration is paired with the unregister in onDestroy; without it, a finished activity
		// would keep receiving ChooseBean events.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventSelectHandler(ChooseBean oneBean) {
		if (oneBean != null) {
			this.oneBean = oneBean;
			t_point.setText(oneBean.getName());
			getPowerList();
		}
	}

	@Override
	public void initViewData() {

	}

	@Override
	public void initView() {
		t_date = V.f(this,R.id.t_date);
		t_point = V.f(this,R.id.t_point);
		linear_date = V.f(this,R.id.linear_date);
		linear_choose = V.f(this,R.id.linear_choose);
		
		swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);

		linear_station = V.f(this, R.id.linear_station);
		//时间控件
		iv_time_begin = V.f(this, R.id.iv_time_begin);
		iv_time_end = V.f(this, R.id.iv_time_end);
		tv_time_begin = V.f(this, R.id.tv_time_begin);
		tv_time_end = V.f(this, R.id.tv_time_end);

		//查询
		btn_query = V.f(this,R.id.btn_query);

		//初始化开始结束时间
		initDefaultTime();
		// Draws an empty but visible form before any data arrives.
		setPowerData(null);
	}

	private void initDefaultTime(){
		Calendar date = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so 1 is added to get 1–12.
		int month = date.get(Calendar.MONTH ) + 1;
		int year = date.get(Calendar.YEAR);
		int day = date.get(Calendar.DATE);

		// Default range is the first of the current month through today. For month 3, day 7, the
		// labels show year-03-01 and year-03-07.
		timeBegin.setYear(year+"");
		timeBegin.setMonth(CommonMethod.addZero(month+""));
		timeBegin.setDay("01");

		timeEnd.setYear(year+"");
		timeEnd.setMonth(CommonMethod.addZero(month+""));
		timeEnd.setDay(CommonMethod.addZero(day+""));

		// timeNow is set once, when the screen is built, so it does not advance if the screen
		// stays open past midnight.
		timeNow.setYear(year+"");
		timeNow.setMonth(CommonMethod.addZero(month+""));
		timeNow.setDay(CommonMethod.addZero(day+""));

		tv_time_begin.setText(year+"-"+CommonMethod.addZero(month+"")+"-01");
		tv_time_end.setText(year+"-"+CommonMethod.addZero(month+"")+"-"+CommonMethod.addZero(day+""));

		timePickDialog_begin = new TimePickDialog(CleanDayActivity.this , R.style.MyDialog , true ,scaleWidth,scaleHeight);
		timePickDialog_end = new TimePickDialog(CleanDayActivity.this , R.style.MyDialog , true ,scaleWidth,scaleHeight);
	}

	@Override
	public void initData() {
		Calendar calendar = Calendar.getInstance();
		// Calendar is lenient by default, so on day 1 the date 0 rolls back to the last day of the
		// previous month.
		calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
		Date theDate = calendar.getTime();
		//获得前一天时间
		dayStr = new SimpleDateFormat("yyyy-MM-dd").format(theDate);
		
		String di_ri = dayStr;
		t_date.setText(di_ri);
		getPowerList();
	}

	@Override
	public void initEvent() {
		linear_station.setOnClickListener(this);
		linear_date.setOnClickListener(this);
		linear_choose.setOnClickListener(this);
		btn_query.setOnClickListener(this);
		iv_time_begin.setOnClickListener(this);
		iv_time_end.setOnClickListener(this);
		tv_time_begin.setOnClickListener(this);
		tv_time_end.setOnClickListener(this);
		swipe_refresh_layout.disableWhenHorizontalMove(true);
		// A pull starts a refresh only when the form can take it. If slideForm reports a click,
		// the pull is allowed only while its scroll view is at the top; otherwise it is always
		// allowed.
		swipe_refresh_layout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				if(slideForm.isClicked()){
					return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm.getScrollView(), header);
				}else{
					return true;
				}

			}
			@Override
			public void onRefreshBegin(final PtrFrameLayout frame) {
				t_date.setText(dayStr);
				getPowerList();
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.linear_station:
				// Opens the point picker. The new selection comes back through
				// onEventSelectHandler, not an activity result.
				intent.setClass(this, ChooseModeActivity.class);
				intent.putExtra("status", 6);
				intent.putExtra("key", "CleanDayActivity");
				startActivity(intent);
				break;

			//开始时间
			case R.id.iv_time_begin:
			case R.id.tv_time_begin:
				timePickDialog_begin.show();
				// Preloads the picker with the current begin date. Integer.valueOf turns
				// zero-padded parts such as "03" into 3.
				timePickDialog_begin.setDate(Integer.valueOf(timeBegin.getYear()), Integer.valueOf(timeBegin.getMonth()) ,Integer.valueOf(timeBegin.getDay()));
				// Each time the dialog opens, its OK listener is replaced. The one set here copies
				// the picked values into timeBegin and its label, and does not query.
				timePickDialog_begin.setOKOnclickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						timeBegin.setYear(timePickDialog_begin.getYear());
						timeBegin.setMonth(timePickDialog_begin.getMonth());
						timeBegin.setDay(timePickDialog_begin.getDay());
						String begin_date =  timeBegin.getYear()+"-"+timeBegin.getMonth()+"-"+timeBegin.getDay();
						tv_time_begin.setText(begin_date);
						timePickDialog_begin.dismiss();
					}
				});
				break;

			//结束时间
			case R.id.iv_time_end:
			case R.id.tv_time_end:
				timePickDialog_end.show();
				// Same flow as the begin picker, but it writes into timeEnd.
				timePickDialog_end.setDate(Integer.valueOf(timeEnd.getYear()), Integer.valueOf(timeEnd.getMonth()) ,Integer.valueOf(timeEnd.getDay()));
				timePickDialog_end.setOKOnclickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						timeEnd.setYear(timePickDialog_end.getYear());
						timeEnd.setMonth(timePickDialog_end.getMonth());
						timeEnd.setDay(timePickDialog_end.getDay());
						String end_date =  timeEnd.getYear()+"-"+timeEnd.getMonth()+"-"+timeEnd.getDay();
						tv_time_end.setText(end_date);
						timePickDialog_end.dismiss();
					}
				});
				break;

			//查询
			case R.id.btn_query:
				// Checks run in order, and the first failure shows a toast and stops the query:
				// begin after end, end after timeNow, then a span of more than 31 days.
				if(1 == timeBegin.CompareData(timeEnd)){
					toastMy.toshow("开始时间不能晚于结束时间");
					break;
				}

				if(1 == timeEnd.CompareData(timeNow)){
					toastMy.toshow("时间不能晚于当前时间");
					break;
				}
				if(timeBegin.differentMoreThan31Days(timeEnd)){
					toastMy.toshow("最长支持31天");
					break;
				}
				getPowerList();
				break;
		}
	}


	/**
	 * 选择日期
	 */
	public void chooseDate() {
		// Picks the single day shown in t_date. The picked day is checked against
		// timeNowDayNoChange, and a valid pick updates dayStr and timeDay and reloads.
		final TimePickDialog timePickDialog = new TimePickDialog(context, R.style.MyDialog, true, true, true, scaleWidth, scaleHeight, "选择日期");
		timePickDialog.show();
		try {
			// If dayStr cannot be split into three numbers, the catch below preloads the picker
			// from a new Date instead.
			String[] dates = dayStr.split("-");
			timePickDialog.setDate(Integer.valueOf(dates[0]), Integer.valueOf(dates[1]), Integer.valueOf(dates[2]));
		} catch (Exception ex) {
			Date date = new Date();
			timePickDialog.setDate(date.getYear(), date.getMonth(), date.getDay());
		}
		timePickDialog.setOKOnclickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TimeData timeSelect = new TimeData();
				timeSelect.setYear(timePickDialog.getYear());
				timeSelect.setMonth(timePickDialog.getMonth());
				timeSelect.setDay(timePickDialog.getDay());
				// A day later than the limit closes the dialog with a toast and changes nothing.
				if(1 == timeSelect.CompareData(timeNowDayNoChange)){
					toastMy.toshow("时间不能晚于当前时间");
					timePickDialog.dismiss();
					return;
				}
				dayStr = timePickDialog.getYear() + "-" + timePickDialog.getMonth() + "-" + timePickDialog.getDay();
				timeDay.setYear(timePickDialog.getYear());
				timeDay.setMonth(timePickDialog.getMonth());
				timeDay.setDay(timePickDialog.getDay());
				t_date.setText(dayStr);
				getPowerList();
				timePickDialog.dismiss();
			}
		});
	}

	private void getPowerList() {
		QueryMethod method = new QueryMethod();
		// The parameter values are read only when getParam is called, so they reflect oneBean and
		// the range at that moment. sdt and edt are built as year-month-day from the TimeData
		// parts.
		method.setParamsMap(new ParamsMap() {
			@Override
			public Map<String, String> getParam() {
				Map<String, String> paramsMap = new HashMap<>();
				paramsMap.put("modal","hbPlusAdaptation");
				paramsMap.put("fuctionId","22302");
				paramsMap.put("action","getDeviceDayElecPerInfo");
				paramsMap.put("idType", oneBean.getType() + "");
				paramsMap.put("sdt", timeBegin.getYear()+"-"+timeBegin.getMonth()+"-"+timeBegin.getDay());
				paramsMap.put("edt", timeEnd.getYear()+"-"+timeEnd.getMonth()+"-"+timeEnd.getDay());
				paramsMap.put("id", oneBean.getId());
				return paramsMap;
			}
		});
		method.setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
			@Override
			public void success(String result, boolean isSpace) {
				Log.e("jia","getDeviceDayElecPerInfo="+result);
				try {
					JSONObject json = new JSONObject(result);
					// Only state "1" is treated as success. Any other state only ends a running
					// pull-to-refresh, and the table keeps its old rows.
					if (json.get("state").toString().equals("1")) {
						JSONObject jsonObject = json.getJSONObject("result");
						JSONArray array = jsonObject.getJSONArray("list");
						// Replaces the static list, so row clicks afterwards refer to the new
						// data.
						powerList = gson.fromJson(array.toString(), new TypeToken<List<CleanDay>>() {
						}.getType());
						setPowerData(powerList);
						try{
							// Fills the point label from the server's "name" only when the
							// selection has no name, as with the blank fallback. Any exception
							// here is swallowed.
							if(oneBean.getName().length()==0) {
								t_point.setText(jsonObject.getString("name"));
							}
						}catch (Exception r){}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Each exit path checks isRefreshing before calling
								// refreshComplete, because loads started by a query or a selection
								// change do not begin a refresh.
								if(swipe_refresh_layout.isRefreshing()) {
									swipe_refresh_layout.refreshComplete();
								}
							}
						});
					} else if(swipe_refresh_layout.isRefreshing()) {
						swipe_refresh_layout.refreshComplete();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if(swipe_refresh_layout.isRefreshing()) {
						swipe_refresh_layout.refreshComplete();
					}
				}
			}
		}).setErrorCallBack(new ErrorCallBack() {
			@Override
			public void error() {
				if(swipe_refresh_layout.isRefreshing()) {
					swipe_refresh_layout.refreshComplete();
				}
			}
		}).toQuery();
	}

	private void setPowerData(List<CleanDay> powerList) {
		// Cleared first, so a null or empty list leaves an empty form rather than stale rows.
		slideForm.List.clear();
		if (powerList != null && powerList.size() != 0) {
			for (int i = 0; i < powerList.size(); i++) {
				CleanDay powerData = powerList.get(i);
				//页面显示列表
				List<ShowBean> showList = new ArrayList<>();
				// Column order in each row is name, hbElec, scElec, then per, and it must match
				// the form_clean_day layout.
				showList.add(new ShowBean(powerData.getName()));
				showList.add(new ShowBean(powerData.getHbElec()));
				showList.add(new ShowBean(powerData.getScElec()));
				showList.add(new ShowBean(powerData.getPer()));

				SlideFormBean formBean  = new SlideFormBean(showList);
				slideForm.List.add(formBean);
			}
		}
			// Runs even for an empty list, so the form always redraws and stays visible.
			slideForm.setData();
			fl_slide_form.setVisibility(View.VISIBLE);
	}

	public void initForm() {
		fl_slide_form = V.f(this, R.id.fl_slide_form);
		//列表数据初始化  泛型   需要显示的列表的初始化
		slideForm = new SlideForm(this, R.layout.form_clean_day, "form_clean_day", 3, "监测点名称");
		//添加到父控件
		fl_slide_form.addView(slideForm);
		//	列表的选项点击事件
		slideForm.setFormOnItemClick(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(CleanDayActivity.this, NumberOfElectricActivity.class);
				intent.putExtra("list", ((Serializable) powerList));
				intent.putExtra("index", position);
				startActivity(intent);
			}
		}, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(CleanDayActivity.this, NumberOfElectricActivity.class);
				intent.putExtra("list", ((Serializable) powerList));
				intent.putExtra("index", position);
				startActivity(intent);
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
	}

}
