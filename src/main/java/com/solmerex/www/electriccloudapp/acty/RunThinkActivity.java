/*
 * Shows a running-status dashboard for the unit identified by uid: six totals, per-area rankings,
 * two pie charts with linked lists, a per-company hours list and a radar chart. initData loads the
 * uid and name from the "runthink" preferences, falling back to userSPF. It then sets a default
 * one-month window and calls getThinkHttp, which every later refresh also goes through, whether
 * from the query button or from an EventBus ChooseBean. getThinkHttp validates the TimeData pair,
 * sends dayStr and endDayStr, and on state "1" parses the result into thinkBean and calls
 * initValue to rebuild every list and chart. Click handlers read thinkBean by row index and pass
 * uid, name and the date strings to detail screens.
 */
package com.solmerex.www.electriccloudapp.acty;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.modules.ChooseModeNewActivity;
import com.solmerex.www.electriccloudapp.adapter.CleanHomeNewAdapter;
import com.solmerex.www.electriccloudapp.adapter.RunThinkPlaceAdapter;
import com.solmerex.www.electriccloudapp.adapter.RunThinkReasonAdapter;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.CleanHomeList;
import com.solmerex.www.electriccloudapp.entity.RunThinkBean;
import com.solmerex.www.electriccloudapp.entity.RunThinkCenter;
import com.solmerex.www.electriccloudapp.entity.RunThinkCheck;
import com.solmerex.www.electriccloudapp.entity.RunThinkPlace;
import com.solmerex.www.electriccloudapp.entity.RunThinkReason;
import com.solmerex.www.electriccloudapp.entity.RunThinkTime;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.ExceptionDetailUtil;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;

import java.text.DecimalFormat;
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
import org.json.JSONException;
import org.json.JSONObject;

public class RunThinkActivity extends BaseActivity {
	
	/**
	 * Summary tiles; in onClick, linear_1 to linear_4, linear_green and linear_blue each open
	 * RunThinkCompActivity with its own optionsId and label.
	 */
	private LinearLayout linear_1,linear_2,linear_3,linear_4,linear_green,linear_blue,linear_choose;
	private TextView t_point;
	private Button btn_declare1;
	/**
	 * Tabs for the per-area ranking; the tapped one sets centerIndex and swaps the adapter on
	 * list_comp.
	 */
	private TextView t_choose1,t_choose2,t_choose3,t_choose4;
	private RadarChart radarChart;//雷达图
	private ListView list_comp;
	
	/**
	 * Totals filled by initValue from thinkBean in the order abnormal, checked, declared,
	 * undeclared, punished count and punished money.
	 */
	private TextView t_num1,t_num2,t_num3,t_num4,t_num5,t_num6;
	/**
	 * Tabs t_choose5 to t_choose8 each make one of frame_1 to frame_4 visible and hide the other
	 * three.
	 */
	private TextView t_choose5,t_choose6,t_choose7,t_choose8;
	private FrameLayout frame_1,frame_2,frame_3,frame_4;
	
	private ListView list_time;
	private List<CleanHomeList> runList=new ArrayList<CleanHomeList>();
	private CleanHomeNewAdapter adapter1,adapter2,adapter3,adapter4;
	/**
	 * Unit id sent as the query's uid parameter and forwarded to every detail screen;
	 * onEventSelectHandler replaces and persists it.
	 */
	private String uid="";
	String compName;
	private TextView t_date,t_date_1;
	/**
	 * getThinkHttp validates this TimeData pair but sends dayStr and endDayStr, so every path that
	 * changes a date updates both the TimeData and the matching string.
	 */
	private TimeData timeBegin = new TimeData();
	private TimeData timeEnd = new TimeData();
	
	private String dayStr;
	private String endDayStr;
	/**
	 * Last successfully parsed response. It stays null until the first query succeeds, and the
	 * list and chart click handlers index into its lists.
	 */
	private RunThinkBean thinkBean;
	
	/**
	 * For each area from getAbnormalCompByAreaList, lists 1 to 4 hold abnormal count, checked
	 * count, punished count and punished money respectively, all at the same position.
	 */
	private List<CleanHomeList> centerList1=new ArrayList<CleanHomeList>();
	private List<CleanHomeList> centerList2=new ArrayList<CleanHomeList>();
	private List<CleanHomeList> centerList3=new ArrayList<CleanHomeList>();
	private List<CleanHomeList> centerList4=new ArrayList<CleanHomeList>();
	/**
	 * Selects which of adapter1 to adapter4 list_comp shows; setAdapterList treats any value other
	 * than 1, 2 or 3 as 4.
	 */
	private int centerIndex=1;
	
	/**
	 * One row per entry of getAbnormalCompByTimeList, in the same order, so list_time positions
	 * index that list directly.
	 */
	private List<CleanHomeList> timeList=new ArrayList<CleanHomeList>();
	private CleanHomeNewAdapter timeAdapter;

	private PieChart mPieChart,mPieChart3;
	private ListView list_ball,list_ball3;
	/**
	 * One marker view shared by both pies and the radar; showChart and showChart3 create it only
	 * if absent, while initRadarChart replaces it on every call.
	 */
	private MyMarkerView mv;
	/**
	 * onClick sets this to "1" for the start date or "2" for the end date before chooseDate runs;
	 * chooseDate and its OK listener both branch on it.
	 */
	private String type = "";

	/**
	 * Slice colors used cyclically: slice i takes colorArray[i % 10], so an eleventh slice repeats
	 * the first color.
	 */
	private int[] colorArray = new int[]{-13382503, -16737793, -13210, -1473288, -52378, -1711002, -9186753, -12950533,
            -14030593, -485810};   //饼图颜色

	/**
	 * Percentage text per slice index, rebuilt by getPieData and getPieData3 and read by the
	 * matching tooltip; rows with a "0" or "-" count hold an empty string.
	 */
	ArrayList<String> proportionList = new ArrayList<>();
	ArrayList<String> proportionList3 = new ArrayList<>();
	private List<String> xAxisValue = new ArrayList<>();
	/**
	 * Read only by the radar tooltip, and the label it yields there is then overwritten by the org
	 * name from thinkBean.
	 */
	private List<String> tList = new ArrayList<>();
	/**
	 * Preferences file "runthink" that keeps the unit last picked through onEventSelectHandler, so
	 * initData restores it on the next start.
	 */
	private SharedPreferences firstSP;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_run_think);
		// Registered before initAll so the ChooseBean subscriber is active for the whole life of
		// the screen; onDestroy unregisters it.
		EventBus.getDefault().register(this);

		initAll();
	}
	
	/**
	 * Binds every view field; initData and initEvent dereference these, so this must run before
	 * both.
	 */
	@Override
	public void initView() {
		linear_1=(LinearLayout) V.f(this, R.id.linear_1);
		linear_2=(LinearLayout) V.f(this, R.id.linear_2);
		linear_3=(LinearLayout) V.f(this, R.id.linear_3);
		linear_4=(LinearLayout) V.f(this, R.id.linear_4);
		linear_green=(LinearLayout) V.f(this, R.id.linear_green);
		linear_blue=(LinearLayout) V.f(this, R.id.linear_blue);
		radarChart = (RadarChart) V.f(this, R.id.radarChart);
		t_choose1=(TextView) V.f(this, R.id.t_choose1);
		t_choose2=(TextView) V.f(this, R.id.t_choose2);
		t_choose3=(TextView) V.f(this, R.id.t_choose3);
		t_choose4=(TextView) V.f(this, R.id.t_choose4);
		list_comp=(ListView) V.f(this, R.id.list_comp);
		t_date=(TextView) V.f(this, R.id.t_date);
		t_date_1=(TextView) V.f(this, R.id.t_date_1);
		t_point=(TextView) V.f(this, R.id.t_point);
		btn_declare1=(Button) V.f(this, R.id.btn_declare1);
		linear_choose=(LinearLayout) V.f(this, R.id.linear_choose);
		t_num1=(TextView) V.f(this, R.id.t_num1);
		t_num2=(TextView) V.f(this, R.id.t_num2);
		t_num3=(TextView) V.f(this, R.id.t_num3);
		t_num4=(TextView) V.f(this, R.id.t_num4);
		t_num5=(TextView) V.f(this, R.id.t_num5);
		t_num6=(TextView) V.f(this, R.id.t_num6);
		
		
		t_choose5=(TextView) V.f(this, R.id.t_choose5);
		t_choose6=(TextView) V.f(this, R.id.t_choose6);
		t_choose7=(TextView) V.f(this, R.id.t_choose7);
		t_choose8=(TextView) V.f(this, R.id.t_choose8);
		mPieChart= (PieChart) findViewById(R.id.spread_pie_chart);
		list_ball=(ListView) V.f(this, R.id.list_ball);
		
		mPieChart3= (PieChart) findViewById(R.id.spread_pie_chart3);
		list_ball3=(ListView) V.f(this, R.id.list_ball3);
		
		frame_1=(FrameLayout) V.f(this, R.id.frame_1);
		frame_2=(FrameLayout) V.f(this, R.id.frame_2);
		frame_3=(FrameLayout) V.f(this, R.id.frame_3);
		frame_4=(FrameLayout) V.f(this, R.id.frame_4);
		
		list_time=(ListView) V.f(this, R.id.list_time);
	}
	
	/**
	 * Sets the default window to end today and begin one month earlier, writing both the TimeData
	 * pair and the yyyy-MM-dd strings and showing them in the two date fields; needs t_date and
	 * t_date_1 bound first.
	 */
	private void initDefaultTime() {
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		
		// Both strings start as today; dayStr is overwritten below once the calendar has been
		// moved back.
		endDayStr=dayStr=sdf.format(System.currentTimeMillis());
		
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Calendar months are zero-based, hence the +1 before padding.
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DATE);
		
		timeEnd=new TimeData();
		timeEnd.setYear(year+"");
		timeEnd.setMonth(CommonMethod.addZero(month+""));
		timeEnd.setDay(CommonMethod.addZero(day+""));
		//起始日期为一个月前
		c.set(Calendar.MONTH, c.get(Calendar.MONTH)-1);
		// Calendar is lenient by default, so stepping back from the first month lands on the
		// twelfth month of the previous year, and a day missing from the earlier month rolls
		// forward into the month after it.
		int year1 = c.get(Calendar.YEAR);
		int month1 = c.get(Calendar.MONTH) + 1;
		int day1 = c.get(Calendar.DATE);
		timeBegin=new TimeData();
		timeBegin.setYear(year1+"");
		timeBegin.setMonth(CommonMethod.addZero(month1+""));
		timeBegin.setDay(CommonMethod.addZero(day1+""));
		// Formatting c after the step keeps dayStr consistent with the year, month and day just
		// stored in timeBegin.
		dayStr=sdf.format(c.getTime());

		String ss=dayStr;
		t_date.setText(ss);
		t_date_1.setText(endDayStr);

	}
	
	/**
	 * Resolves the unit, builds the adapters and then fires the first query; getThinkHttp comes
	 * last because initValue refreshes adapters that are created here.
	 */
	@Override
	public void initData() {
		firstSP=getSharedPreferences("runthink", Context.MODE_PRIVATE);
		uid=firstSP.getString("uid", "");
		compName=firstSP.getString("name", "");
		
		// An empty saved uid means no unit has been picked on this screen yet, so the user's own
		// uid and company from userSPF are used.
		if(uid==null||uid.length()==0){
			uid=userSPF.getString("uid", "");
			compName=userSPF.getString("company", "");
		}
	    
		t_point.setText(compName);
		initDefaultTime();
		
		// Each adapter wraps one center list; initValue clears and refills the lists in place and
		// notifies, so these adapters are never rebuilt.
		adapter1=new CleanHomeNewAdapter(this, centerList1);
		adapter2=new CleanHomeNewAdapter(this, centerList2);
		adapter3=new CleanHomeNewAdapter(this, centerList3);
		adapter4=new CleanHomeNewAdapter(this, centerList4);
		adapter4.setType(33);
		// adapter1 matches the initial centerIndex of 1.
		list_comp.setAdapter(adapter1);
		
		timeAdapter=new CleanHomeNewAdapter(this, timeList,ContentData.dip2px(this, 180), 35);
		timeAdapter.setHexStr("h");
		list_time.setAdapter(timeAdapter);
		
		list_time.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes thinkBean's time list directly because timeList was filled from
				// it in the same order, one row per entry.
				RunThinkTime place = thinkBean.getAbnormalCompByTimeList().get(position);
				ExceptionDetailUtil.jump(new QueryMethod(), RunThinkActivity.this, place.getCompId(), place.getCompName(), dayStr, endDayStr, "1");
			}
		});
		
		getThinkHttp();
	}
	
	@Override
	public void initEvent() {
		// All of these views route to onClick, which switches on the view id.
		t_date_1.setOnClickListener(this);
		t_date.setOnClickListener(this);
		linear_choose.setOnClickListener(this);
		btn_declare1.setOnClickListener(this);
		t_choose1.setOnClickListener(this);
		t_choose2.setOnClickListener(this);
		t_choose3.setOnClickListener(this);
		t_choose4.setOnClickListener(this);
		
		t_choose5.setOnClickListener(this);
		t_choose6.setOnClickListener(this);
		t_choose7.setOnClickListener(this);
		t_choose8.setOnClickListener(this);
		linear_1.setOnClickListener(this);
		linear_2.setOnClickListener(this);
		linear_3.setOnClickListener(this);
		linear_4.setOnClickListener(this);
		linear_green.setOnClickListener(this);
		linear_blue.setOnClickListener(this);
		
		list_ball.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try{
				// Rows of list_ball map to thinkBean's industry list by position because
				// RunThinkPlaceAdapter is built over that same list in initValue; the try block
				// keeps a failed lookup from propagating.
				RunThinkPlace place = thinkBean.getAbnormalCompByIndustryList().get(position);
				Intent intent=new Intent(RunThinkActivity.this, RunThinkCompActivity.class);
				intent.putExtra("uid", uid);
				intent.putExtra("uName", compName);
				intent.putExtra("workId", place.getIndustryId());
				intent.putExtra("workName", place.getIndustryName());
				// workId narrows to the tapped industry while optionsId "-1", paired with the all
				// label, leaves the status filter open.
				intent.putExtra("optionsId", "-1");
				intent.putExtra("optionsName", "全部");
				intent.putExtra("dayStr", dayStr);
				intent.putExtra("endDayStr", endDayStr);
				startActivity(intent);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
		list_ball3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Rows map to thinkBean's reason list by position; unlike list_ball this passes no
				// dates.
				RunThinkReason place = thinkBean.getAbnormalReasonList().get(position);
				Intent intent=new Intent(RunThinkActivity.this, RunThinkExceptionActivity.class);
				intent.putExtra("uid", uid);
				intent.putExtra("uName", compName);
				intent.putExtra("workId", place.getReasonId());
				intent.putExtra("workName", place.getReasonName());
				startActivity(intent);
			}
		});
	}
	
	/**
	 * The six tiles open RunThinkCompActivity for all industries with a fixed status filter, the
	 * query button re-runs getThinkHttp and the chooser opens ChooseModeNewActivity. The two tab
	 * groups switch list adapters or frames, and the date fields open the picker.
	 */
	@Override
	public void onClick(View v) {
		int i=v.getId();
		Intent intent;
		switch (i) {
		
		// Each tile sends workId "-1" for all industries plus an optionsId and its label; linear_3
		// and linear_4 send identical extras.
		case R.id.linear_1:
			
			intent=new Intent(RunThinkActivity.this, RunThinkCompActivity.class);
			intent.putExtra("uid", uid);
			intent.putExtra("uName", compName);
			intent.putExtra("workId", "-1");
			intent.putExtra("workName", "全部");
			intent.putExtra("optionsId", "1");
			intent.putExtra("optionsName", "有效申报企业");
			intent.putExtra("dayStr", dayStr);
			intent.putExtra("endDayStr", endDayStr);
			startActivity(intent);
			
			break;
		case R.id.linear_2:
			
			intent=new Intent(RunThinkActivity.this, RunThinkCompActivity.class);
			intent.putExtra("uid", uid);
			intent.putExtra("uName", compName);
			intent.putExtra("workId", "-1");
			intent.putExtra("workName", "全部");
			intent.putExtra("optionsId", "2");
			intent.putExtra("optionsName", "无效申报企业");
			intent.putExtra("dayStr", dayStr);
			intent.putExtra("endDayStr", endDayStr);
			startActivity(intent);
			break;
		case R.id.linear_3:
			
			intent=new Intent(RunThinkActivity.this, RunThinkCompActivity.class);
			intent.putExtra("uid", uid);
			intent.putExtra("uName", compName);
			intent.putExtra("workId", "-1");
			intent.putExtra("workName", "全部");
			intent.putExtra("optionsId", "4");
			intent.putExtra("optionsName", "立案处罚企业");
			intent.putExtra("dayStr", dayStr);
			intent.putExtra("endDayStr", endDayStr);
			startActivity(intent);
			
			break;
		case R.id.linear_4:
			
			intent=new Intent(RunThinkActivity.this, RunThinkCompActivity.class);
			intent.putExtra("uid", uid);
			intent.putExtra("uName", compName);
			intent.putExtra("workId", "-1");
			intent.putExtra("workName", "全部");
			intent.putExtra("optionsId", "4");
			intent.putExtra("optionsName", "立案处罚企业");
			intent.putExtra("dayStr", dayStr);
			intent.putExtra("endDayStr", endDayStr);
			startActivity(intent);
			
			break;
		case R.id.linear_green:

			
			intent=new Intent(RunThinkActivity.this, RunThinkCompActivity.class);
			intent.putExtra("uid", uid);
			intent.putExtra("uName", compName);
			intent.putExtra("workId", "-1");
			intent.putExtra("workName", "全部");
			intent.putExtra("optionsId", "3");
			intent.putExtra("optionsName", "已检查企业");
			intent.putExtra("dayStr", dayStr);
			intent.putExtra("endDayStr", endDayStr);
			startActivity(intent);
			
			break;
		case R.id.linear_blue:

			
			intent=new Intent(RunThinkActivity.this, RunThinkCompActivity.class);
			intent.putExtra("uid", uid);
			intent.putExtra("uName", compName);
			intent.putExtra("workId", "-1");
			intent.putExtra("workName", "全部");
			intent.putExtra("optionsId", "0");
			intent.putExtra("optionsName", "污处设施异常企业");
			intent.putExtra("dayStr", dayStr);
			intent.putExtra("endDayStr", endDayStr);
			startActivity(intent);
			
			break;
		case R.id.btn_declare1:
			getThinkHttp();
			break;
		case R.id.linear_choose:
		case R.id.linear_station:
			// Opens the unit chooser with its key and term extras.
			intent=new Intent(this,ChooseModeNewActivity.class);
			intent.putExtra("key", "InformationDeclarationActivity");
			intent.putExtra("term", "0,1");
			startActivity(intent);
			break;
		case R.id.t_choose1:
			// The selected tab gets the first color and bold and the other three the second color
			// and normal; each tab case repeats this pattern.
			t_choose1.setTextColor(0xff3399ff);
			t_choose2.setTextColor(0xff666666);
			t_choose3.setTextColor(0xff666666);
			t_choose4.setTextColor(0xff666666);
			
			t_choose1.setTypeface(Typeface.defaultFromStyle( Typeface.BOLD ));
			t_choose2.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL ));
			t_choose3.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL ));
			t_choose4.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL ));
			
			// Only the list source changes; the center lists keep the data from the last
			// initValue.
			centerIndex=1;
			setAdapterList();
			break;
		case R.id.t_choose2:
			t_choose1.setTextColor(0xff666666);
			t_choose2.setTextColor(0xff3399ff);
			t_choose3.setTextColor(0xff666666);
			t_choose4.setTextColor(0xff666666);
			
			t_choose1.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL ));
			t_choose2.setTypeface(Typeface.defaultFromStyle( Typeface.BOLD ));
			t_choose3.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL ));
			t_choose4.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL ));
			
			centerIndex=2;
			setAdapterList();
			break;
		case R.id.t_choose3:
			t_choose1.setTextColor(0xff666666);
			t_choose2.setTextColor(0xff666666);
			t_choose3.setTextColor(0xff3399ff);
			t_choose4.setTextColor(0xff666666);
			
			t_choose1.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL ));
			t_choose2.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL ));
			t_choose3.setTypeface(Typeface.defaultFromStyle( Typeface.BOLD ));
			t_choose4.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL ));
			
			centerIndex=3;
			setAdapterList();
			break;
		case R.id.t_choose4:
			t_choose1.setTextColor(0xff666666);
			t_choose2.setTextColor(0xff666666);
			t_choose3.setTextColor(0xff666666);
			t_choose4.setTextColor(0xff3399ff);
			
			t_choose1.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL ));
			t_choose2.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL ));
			t_choose3.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL ));
			t_choose4.setTypeface(Typeface.defaultFromStyle( Typeface.BOLD ));
			
			centerIndex=4;
			setAdapterList();
			break;
			
		case R.id.t_choose5:
			t_choose5.setTextColor(0xff3399ff);
			t_choose6.setTextColor(0xff666666);
			t_choose7.setTextColor(0xff666666);
			t_choose8.setTextColor(0xff666666);
			
			t_choose5.setTypeface(Typeface.defaultFromStyle( Typeface.BOLD ));
			t_choose6.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL ));
			t_choose7.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL ));
			t_choose8.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL ));
			
			// Exactly one of the four frames stays visible after each tab case.
			frame_1.setVisibility(View.VISIBLE);
			frame_2.setVisibility(View.GONE);
			frame_3.setVisibility(View.GONE);
			frame_4.setVisibility(View.GONE);
			break;
		case R.id.t_choose6:
			t_choose5.setTextColor(0xff666666);
			t_choose6.setTextColor(0xff3399ff);
			t_choose7.setTextColor(0xff666666);
			t_choose8.setTextColor(0xff666666);
			
			t_choose5.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL ));
			t_choose6.setTypeface(Typeface.defaultFromStyle( Typeface.BOLD ));
			t_choose7.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL ));
			t_choose8.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL ));
			
			frame_1.setVisibility(View.GONE);
			frame_2.setVisibility(View.VISIBLE);
			frame_3.setVisibility(View.GONE);
			frame_4.setVisibility(View.GONE);
			break;
		case R.id.t_choose7:
			t_choose5.setTextColor(0xff666666);
			t_choose6.setTextColor(0xff666666);
			t_choose7.setTextColor(0xff3399ff);
			t_choose8.setTextColor(0xff666666);
			
			t_choose5.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL ));
			t_choose6.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL ));
			t_choose7.setTypeface(Typeface.defaultFromStyle( Typeface.BOLD ));
			t_choose8.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL ));
			
			frame_1.setVisibility(View.GONE);
			frame_2.setVisibility(View.GONE);
			frame_3.setVisibility(View.VISIBLE);
			frame_4.setVisibility(View.GONE);
			break;
		case R.id.t_choose8:
			t_choose5.setTextColor(0xff666666);
			t_choose6.setTextColor(0xff666666);
			t_choose7.setTextColor(0xff666666);
			t_choose8.setTextColor(0xff3399ff);
			
			t_choose5.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL ));
			t_choose6.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL ));
			t_choose7.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL ));
			t_choose8.setTypeface(Typeface.defaultFromStyle( Typeface.BOLD ));
			
			frame_1.setVisibility(View.GONE);
			frame_2.setVisibility(View.GONE);
			frame_3.setVisibility(View.GONE);
			frame_4.setVisibility(View.VISIBLE);
			break;
			
		// type must be set before chooseDate, which reads it now and again when OK is pressed.
		case R.id.t_date:
			type = "1";
			chooseDate();
			break;
		case R.id.t_date_1:
			type = "2";
			chooseDate();
			break;
		}
	}
	/**
	 * Opens the date dialog preset to the chosen field's current text, and on OK writes the picked
	 * date into the matching TimeData, string and text view. It does not query; the new window
	 * takes effect, and is validated, on the next getThinkHttp.
	 */
	public void chooseDate(){
		final TimePickDialog timePickDialog=new TimePickDialog(context,R.style.MyDialog,true,true,true,scaleWidth,scaleHeight,"选择日期");
		timePickDialog.show();
		
		try {
			if(type.equals("1")){
				String ss=t_date.getText().toString();
				// The string is resynced from the displayed text before editing, so cancelling the
				// dialog leaves it equal to what is shown.
				dayStr=ss;
				// Splitting on "-" yields year, month and day, which Integer.valueOf turns into
				// numbers, dropping any leading zero.
				String[] strs=ss.split("-");
				timePickDialog.setDate(Integer.valueOf(strs[0]), Integer.valueOf(strs[1]), Integer.valueOf(strs[2]));
			}else{
				String ss=t_date_1.getText().toString();
				endDayStr=ss;
				String[] strs=ss.split("-");
				timePickDialog.setDate(Integer.valueOf(strs[0]), Integer.valueOf(strs[1]), Integer.valueOf(strs[2]));
			}
		} catch (Exception e) {
			// Reached when the text does not split into three numeric parts; an empty field, for
			// example, splits into one empty string that fails to parse.
			Date timeNow = new Date();
			timePickDialog.setDate(timeNow.getYear(), timeNow.getMonth(), timeNow.getDay());
		}
		
		timePickDialog.setOKOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TimeData timeTemp = new TimeData();
				timeTemp.setYear(timePickDialog.getYear());
				timeTemp.setMonth(timePickDialog.getMonth());
				timeTemp.setDay(timePickDialog.getDay());

				// type is read when OK is pressed, and opening either date field sets it again.
				if(type.equals("1")){
					timeBegin.setYear(timePickDialog.getYear());
					timeBegin.setMonth(timePickDialog.getMonth());
					timeBegin.setDay(timePickDialog.getDay());
					
					// Built straight from the dialog's getters, so the text and query string carry
					// whatever padding those getters return.
					dayStr = timePickDialog.getYear()+ "-" + timePickDialog.getMonth() + "-"+ timePickDialog.getDay(); 
					t_date.setText(dayStr);
				}else {
					timeEnd.setYear(timePickDialog.getYear());
					timeEnd.setMonth(timePickDialog.getMonth());
					timeEnd.setDay(timePickDialog.getDay());
					
					endDayStr = timePickDialog.getYear()+ "-" + timePickDialog.getMonth() + "-"+ timePickDialog.getDay(); 
					t_date_1.setText(endDayStr);
				}

				timePickDialog.dismiss();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register in onCreate; a destroyed activity left registered would keep
		// receiving ChooseBean events.
		EventBus.getDefault().unregister(this);

	}
	/**
	 * Delivered on the main thread so it can update t_point directly. Switches the screen to the
	 * chosen unit, saves its id and name in "runthink" for initData to restore, and re-runs the
	 * query with the current dates.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventSelectHandler(ChooseBean event) {
		if (event!=null){
			uid=event.getId();
			t_point.setText(event.getName());
			compName=event.getName();
			String companyName=event.getName();
			String type=""+event.getType();
			String id=event.getId();
			// Two separate edits, each committed synchronously, with the uid written before the
			// name.
			firstSP.edit().putString("uid", uid).commit();
			firstSP.edit().putString("name", companyName).commit();

			getThinkHttp();
		}
	}
	
	
	/**
	 * Validates the date window, sends one query for the unit and dates, and hands a successful
	 * result to initValue. It stops at the first failed check with a toast and no request: begin
	 * after end, end after today, or a span beyond the limit of 32 passed to
	 * differentMoreThanNDays.
	 */
	private void getThinkHttp() {

		
		Calendar c = Calendar.getInstance();
		int month = c.get(Calendar.MONTH) + 1;
		int year = c.get(Calendar.YEAR);
		int day = c.get(Calendar.DATE);
		
		
		// Today's date as a TimeData, used only as the upper bound for timeEnd.
		TimeData timeTemp = new TimeData();

		timeTemp.setYear(year+"");
		timeTemp.setMonth(CommonMethod.addZero(month+""));
		timeTemp.setDay(CommonMethod.addZero(day+""));


		
		// A CompareData result of 1 is the only case rejected, and the toast text ties it to the
		// first date being later.
		if(1==timeBegin.CompareData(timeEnd)){
			CustomToast.toshow("开始时间不能晚于结束时间");
			return;
		}
		if(1==timeEnd.CompareData(timeTemp)){
			CustomToast.toshow("时间不能晚于当前时间");
			return;
		}
		// How days are counted against 32 is up to TimeData; the toast calls the limit one month.
		if(timeBegin.differentMoreThanNDays(timeEnd, 32)){
			CustomToast.toshow("最长支持一个月");
			return;
		}
		
		new QueryMethod().setParamsMap(new ParamsMap() {
			
			@Override
			public Map<String, String> getParam() {
				Map<String, String> paramMap=new HashMap<String, String>();
				paramMap.put("modal", "hbPlusAdaptation4");
				paramMap.put("action", "getRunningStatusAnalysis");
				// The strings, not the TimeData fields, are sent, so they must match what was
				// validated above.
				paramMap.put("sdt", dayStr);
				paramMap.put("edt", endDayStr);
				paramMap.put("uid", uid);
				
				return paramMap;
			}
		}).
		setNeedToast(true)
		.setNeedLoading(true)
		.setNeedCache(true)
		.setSuccessCallBack(new SuccessCallBack() {
			
			@Override
			public void success(String json, boolean cache) {
				try {
					Log.e("jia", "getException="+json);
					JSONObject obj=new JSONObject(json);
					L.errorLog("json_----="+obj);

					String state=obj.get("state").toString();
					// Only state "1" replaces thinkBean and redraws; any other state leaves the
					// previous data on screen.
					if(state.equals("1")){
						JSONObject jsonObject=obj.getJSONObject("result");
						Gson gson=new Gson();
						// Gson maps the result object onto RunThinkBean; initValue reads its
						// lists, and the click handlers keep reading the same instance afterwards.
						thinkBean=gson.fromJson(jsonObject.toString(), RunThinkBean.class);
						initValue();
					}else {
						Log.e("jia", "cache="+cache);
					}
				} catch (JSONException e) {
					// A missing state or result key throws JSONException, leaving thinkBean
					// unchanged.
					e.printStackTrace();
					L.errorLog("解析错误！");
				}
				
			}
		}).setErrorCallBack(new ErrorCallBack() {
			
			@Override
			public void error() {
				
			}
		}).toQuery();
	}
	
	/**
	 * Rebuilds every section from thinkBean. Each section has its own try block, so a missing list
	 * or bad field stops only that section while the others still update. The radar runs last,
	 * which leaves mv holding the radar's marker.
	 */
	public void initValue(){
		try{
			t_num1.setText(thinkBean.getAbnormalCnt());
			t_num2.setText(thinkBean.getCheckedCnt());
			t_num3.setText(thinkBean.getDeclaredCnt());
			t_num4.setText(thinkBean.getUndeclaredCnt());
			t_num5.setText(thinkBean.getPunishedCnt());
			t_num6.setText(thinkBean.getPunishedMoney());
		}catch (Exception e){
			e.printStackTrace();
		}
		try{
			centerList1.clear();
			centerList2.clear();
			centerList3.clear();
			centerList4.clear();
			// For each area, four parsed values go into four lists at the same position, so all
			// four rankings list areas in the response order.
			for(int i=0;i<thinkBean.getAbnormalCompByAreaList().size();i++){
				RunThinkCenter center=thinkBean.getAbnormalCompByAreaList().get(i);
				float value=0;
				try {
					// An unparsable or null count becomes 0 instead of dropping the area; the int
					// cast below truncates, so "12.7" becomes 12.
					value=Float.parseFloat(center.getAbnormalCnt());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				CleanHomeList cleanItem=new CleanHomeList(0, (int) value);
				// Only the first list also stores the unrounded float through setValue.
				cleanItem.setValue(value);
				cleanItem.setName(center.getOrgName());
				centerList1.add(cleanItem);

				value=0;
				try {
					value=Float.parseFloat(center.getCheckedCnt());
				} catch (Exception e) {
					e.printStackTrace();
				}
				cleanItem=new CleanHomeList(0, (int) value);
				cleanItem.setName(center.getOrgName());
				centerList2.add(cleanItem);
				value=0;
				try {
					value=Float.parseFloat(center.getPunishedCnt());
				} catch (Exception e) {
					e.printStackTrace();
				}
				cleanItem=new CleanHomeList(0, (int) value);
				cleanItem.setName(center.getOrgName());
				centerList3.add(cleanItem);

				value=0;
				try {
					value=Float.parseFloat(center.getPunishedMoney());
				} catch (Exception e) {
					e.printStackTrace();
				}
				cleanItem=new CleanHomeList(0, (int) value);
				cleanItem.setName(center.getOrgName());
				centerList4.add(cleanItem);
				
			}
			adapter1.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			adapter4.notifyDataSetChanged();
			// Reattaching the adapter for centerIndex keeps list_comp on the selected tab after a
			// reload.
			setAdapterList();
		}catch (Exception e){
			e.printStackTrace();
		}
		
		try{
			// Both pie sections build new row adapters each time because the list objects come
			// from the newly parsed bean.
			PieData mPieData = getPieData(thinkBean.getAbnormalCompByIndustryList().size(), 100);
			showChart(mPieChart, mPieData);
			RunThinkPlaceAdapter placeAdapter=new RunThinkPlaceAdapter(this, thinkBean.getAbnormalCompByIndustryList());
			list_ball.setAdapter(placeAdapter);
		}catch (Exception e){
			e.printStackTrace();
		}
		
		
		try{
			PieData mPieData3 = getPieData3(thinkBean.getAbnormalReasonList().size(), 100);
			showChart3(mPieChart3, mPieData3);
			RunThinkReasonAdapter placeAdapter=new RunThinkReasonAdapter(this, thinkBean.getAbnormalReasonList());
			list_ball3.setAdapter(placeAdapter);
		}catch (Exception e){
			e.printStackTrace();
		}
		
		try{
			timeList.clear();
			for(int i=0;i<thinkBean.getAbnormalCompByTimeList().size();i++){
				RunThinkTime time=thinkBean.getAbnormalCompByTimeList().get(i);
				float value=0;
				try {
					value=Float.parseFloat(time.getAbnormalHour());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Hours are truncated to an int the same way as the area counts.
				CleanHomeList item=new CleanHomeList(0,(int) value);
				item.setName(time.getCompName());
				timeList.add(item);
			}
			timeAdapter.notifyDataSetChanged();
			setAdapterList();
		}catch (Exception e){
			e.printStackTrace();
		}
		
		
		try{
			initRadarChart();
		}catch (Exception e){
			e.printStackTrace();
		}
		
	}

	/**
	 * Swapping adapters rather than data lets each tab keep its own list; calling this again with
	 * the same index just reattaches that adapter.
	 */
	public void setAdapterList(){
		if(centerIndex==1){
			list_comp.setAdapter(adapter1);
		}else if(centerIndex==2){
			list_comp.setAdapter(adapter2);
		}else if(centerIndex==3){
			list_comp.setAdapter(adapter3);
		}else {
			list_comp.setAdapter(adapter4);
		}
	}




	/**
	 * 生成行业异常企业的饼图数据
	 */
	private PieData getPieData(int count, float range) {

		// Turns each industry's abnormal count into a share of the total and builds labels, slice
		// entries, colors and proportionList in parallel by index. For counts "3", "1", "0" the
		// total is 4, giving 75%, 25% and a zero slice with an empty percentage.
		List<RunThinkPlace> pList = thinkBean.getAbnormalCompByIndustryList();//原始数据
		ArrayList<String> xValues = new ArrayList<String>();  //每个饼块的标签
		List<Float> yValues = new ArrayList<>();   //每个饼块的实际数据
		ArrayList<Entry> yZhi = new ArrayList<Entry>();  //每个数据所占的百分比(转换而来)

		// 清空集合中所以数据 避免多次加载此方法时有数据累加
		xValues.clear();
		yZhi.clear();
		yValues.clear();

		float zhi = 0.0f;

		// 解析各项数值并求和
		for (int i = 0; i < pList.size(); i++) {
			float f = 0;
			String s = pList.get(i).getAbnormalCnt();
			// Null, empty and "-" add 0 to the total, and so does any other text that fails to
			// parse.
			if (s != null && !s.isEmpty() && !s.equals("-")) {
				try {
					f = Float.parseFloat(s);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			yValues.add(i, f);
			zhi += f;
		}

		// 转换为百分比
		proportionList.clear();
		for (int i = 0; i < yValues.size(); i++) {
			float value = yValues.get(i);
			// The branches test the raw text, not the parsed value, so "0.0" takes the percentage
			// branch and comes out as 0 percent when the total is positive.
			if(pList.get(i).getAbnormalCnt().equals("0")){
				// Entry x index i ties each slice to row i of pList, which the click listener
				// relies on.
				yZhi.add(new Entry(0, i));
				xValues.add("0" + pList.get(i).getIndustryName());
				proportionList.add(i, "");
			}else if(pList.get(i).getAbnormalCnt().equals("-")){
				yZhi.add(new Entry(0, i));
				xValues.add("0%" + pList.get(i).getIndustryName());
				proportionList.add(i, "");
			}else{
				// Share of the total times 100; 3 of 4 gives 75.
				value = (value * 100) / zhi;
				yZhi.add(new Entry(value, i));
				xValues.add(CommonMethod.keep2Decimal(value)+"%"+"  "+pList.get(i).getIndustryName());
				proportionList.add(i, CommonMethod.keep2Decimal(value)+"%");
			}
		}

		// y 轴的集合
		PieDataSet pieDataSet = new PieDataSet(yZhi, "");

		pieDataSet.setSliceSpace(0f); // 设置个饼状图之间的距离
		ArrayList<Integer> colors = new ArrayList<Integer>();

		// 饼图颜色
		int ss = 0;
		for (int i = 0; i < pList.size(); i++) {
			// One color per source row, cycling through colorArray.
			ss=colorArray[i % colorArray.length];
			colors.add(Integer.valueOf(ss));
		}

		pieDataSet.setColors(colors);
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		int densityDpi = metrics.densityDpi;
		// xValues goes in as the x labels, so the slice at index i is labelled xValues[i].
		PieData pieData = new PieData(xValues, pieDataSet);
		return pieData;
	}


	/**
	 * 生成异常原因的饼图数据
	 */
	private PieData getPieData3(int count, float range) {

		// Same computation as getPieData over the reason list, filling proportionList3 for the
		// second tooltip.
		List<RunThinkReason> pList = thinkBean.getAbnormalReasonList();//原始数据
		ArrayList<String> xValues = new ArrayList<String>();  //每个饼块的标签
		List<Float> yValues = new ArrayList<>();   //每个饼块的实际数据
		ArrayList<Entry> yZhi = new ArrayList<Entry>();  //每个数据所占的百分比(转换而来)

		// 清空集合中所以数据 避免多次加载此方法时有数据累加
		xValues.clear();
		yZhi.clear();
		yValues.clear();

		float zhi = 0.0f;

		// 解析各项数值并求和
		for (int i = 0; i < pList.size(); i++) {
			float f = 0;
			String s = pList.get(i).getAbnormalCnt();
			if (s != null && !s.isEmpty() && !s.equals("-")) {
				try {
					f = Float.parseFloat(s);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			yValues.add(i, f);
			zhi += f;
		}

		// 转换为百分比
		proportionList3.clear();
		for (int i = 0; i < yValues.size(); i++) {
			float value = yValues.get(i);
			if(pList.get(i).getAbnormalCnt().equals("0")){
				yZhi.add(new Entry(0, i));
				xValues.add("0" + pList.get(i).getReasonName());
				proportionList3.add(i, "");
			}else if(pList.get(i).getAbnormalCnt().equals("-")){
				yZhi.add(new Entry(0, i));
				xValues.add("0%" + pList.get(i).getReasonName());
				proportionList3.add(i, "");
			}else{
				value = (value * 100) / zhi;
				yZhi.add(new Entry(value, i));
				xValues.add(CommonMethod.keep2Decimal(value)+"%"+"  "+pList.get(i).getReasonName());
				proportionList3.add(i, CommonMethod.keep2Decimal(value)+"%");
			}
		}

		// y 轴的集合
		PieDataSet pieDataSet = new PieDataSet(yZhi, "");

		pieDataSet.setSliceSpace(0f); // 设置个饼状图之间的距离
		ArrayList<Integer> colors = new ArrayList<Integer>();

		// 饼图颜色
		int ss = 0;
		for (int i = 0; i < pList.size(); i++) {
			ss=colorArray[i % colorArray.length];
			colors.add(Integer.valueOf(ss));
		}

		pieDataSet.setColors(colors);
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		int densityDpi = metrics.densityDpi;
		PieData pieData = new PieData(xValues, pieDataSet);
		return pieData;
	}


	/**
	 * 设置并显示饼图
	 */
	private void showChart(PieChart pieChart, PieData pieData) {
		// Configures the industry pie with a hollow center, no slice text, no legend, no rotation,
		// raw values, a one-second animation on both axes and the shared marker view. Setting the
		// data before notifyDataSetChanged makes the chart recompute with the new slices.
		pieChart.setHoleColorTransparent(true);
		// 半径，半透明
		pieChart.setHoleRadius(60f);
		pieChart.setTransparentCircleRadius(64f);
		// 图表Model描述
		pieChart.setDescription("构成分析");
		// The description position is converted from dp, so it scales with screen density.
		float xScale0=CommonMethod.dp2px(context, 600f);
		float yScale0=CommonMethod.dp2px(context, 300f);
		pieChart.setDescriptionPosition(xScale0, yScale0);//设置描述的坐标
		pieChart.setDescriptionTextSize(30f);//设置描述文本的字体大小

		// 饼图内部是否填充文字
		pieChart.setDrawSliceText(false);
		// 显示中心圆洞
		pieChart.setDrawHoleEnabled(true);
		pieChart.setRotationAngle(0);

		// 能否手动旋转
		pieChart.setRotationEnabled(false);
		//设置百分比显示
		pieChart.setUsePercentValues(false);
		pieChart.setData(pieData);
		pieChart.notifyDataSetChanged();

		// 饼状图上面的图例提示是否开启
		Legend mLegend = pieChart.getLegend();
		mLegend.setEnabled(false);
		mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
		mLegend.setXEntrySpace(7f);
		mLegend.setYEntrySpace(5f);
		mLegend.setTextSize(20f);
		pieChart.animateXY(1000, 1000);
		// An existing marker is reused, so both pies can share one.
		if (mv == null) {
			mv = new MyMarkerView(context, R.layout.custom_marker_view);//弹出的提示框

		}
		pieChart.setMarkerView(mv);
		// mv here is the field, so the touched pie updates whichever marker the field holds at
		// that moment; every branch sets markerType to 1. Returning false lets the chart still
		// handle the touch for selection.
		pieChart.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float moveX = event.getX();//获取触碰点x坐标

				if(moveX < windowWidth/2-30){
					mv.markerType = 1;
				}
				if(moveX > windowWidth/2-30 && moveX < windowWidth/2+30){
					mv.markerType = 1;
				}
				if(moveX > windowWidth/2+30){
					mv.markerType = 1;
				}
				return false;
			}
		});
		// Passes the current marker, which the listener keeps even if the field is later replaced.
		addPieChartClickListener(pieChart, mv);
	}

	/**
	 * 设置并显示饼图
	 */
	private void showChart3(PieChart pieChart, PieData pieData) {
		// Same setup as showChart for the reason pie, wired to addPieChartClickListener3.
		pieChart.setHoleColorTransparent(true);
		// 半径，半透明
		pieChart.setHoleRadius(60f);
		pieChart.setTransparentCircleRadius(64f);
		// 图表Model描述
		pieChart.setDescription("构成分析");
		float xScale0=CommonMethod.dp2px(context, 600f);
		float yScale0=CommonMethod.dp2px(context, 300f);
		pieChart.setDescriptionPosition(xScale0, yScale0);//设置描述的坐标
		pieChart.setDescriptionTextSize(30f);//设置描述文本的字体大小

		// 饼图内部是否填充文字
		pieChart.setDrawSliceText(false);
		// 显示中心圆洞
		pieChart.setDrawHoleEnabled(true);
		pieChart.setRotationAngle(0);

		// 能否手动旋转
		pieChart.setRotationEnabled(false);
		//设置百分比显示
		pieChart.setUsePercentValues(false);
		pieChart.setData(pieData);
		pieChart.notifyDataSetChanged();

		// 饼状图上面的图例提示是否开启
		Legend mLegend = pieChart.getLegend();
		mLegend.setEnabled(false);
		mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
		mLegend.setXEntrySpace(7f);
		mLegend.setYEntrySpace(5f);
		mLegend.setTextSize(20f);
		pieChart.animateXY(1000, 1000);
		if (mv == null) {
			mv = new MyMarkerView(context, R.layout.custom_marker_view);//弹出的提示框

		}
		pieChart.setMarkerView(mv);
		pieChart.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float moveX = event.getX();//获取触碰点x坐标

				if(moveX < windowWidth/2-30){
					mv.markerType = 1;
				}
				if(moveX > windowWidth/2-30 && moveX < windowWidth/2+30){
					mv.markerType = 1;
				}
				if(moveX > windowWidth/2+30){
					mv.markerType = 1;
				}
				return false;
			}
		});
		addPieChartClickListener3(pieChart, mv);
	}

	/**
	 * On tap, shows the industry name, the count with the unit 家 and the percentage from
	 * proportionList at the same index. The count is parsed as an int, so a non-integer count such
	 * as "2.5" displays as 0.
	 */
	private void addPieChartClickListener(PieChart pieChart, final MyMarkerView mv) {

		pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
				int x = 0;
				try {
					// getXIndex equals the row index because getPieData created entry i for row i.
					x = Integer.parseInt(thinkBean.getAbnormalCompByIndustryList().get(e.getXIndex()).getAbnormalCnt());
				} catch (Exception f) {
					f.printStackTrace();
				}
				String s = thinkBean.getAbnormalCompByIndustryList().get(e.getXIndex()).getIndustryName() + ": " +  x + "家" +"\n占比: " + proportionList.get(e.getXIndex());
				mv.setDate(s);
                mv.refreshContent(e,h);
			}

			@Override
			public void onNothingSelected() {

			}
		});
	}

	/**
	 * Same as the industry listener for the reason list, using 次 and proportionList3.
	 */
	private void addPieChartClickListener3(PieChart pieChart, final MyMarkerView mv) {

		pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
				int x = 0;
				try {
					x = Integer.parseInt(thinkBean.getAbnormalReasonList().get(e.getXIndex()).getAbnormalCnt());
				} catch (Exception f) {
					f.printStackTrace();
				}
				String s = thinkBean.getAbnormalReasonList().get(e.getXIndex()).getReasonName() + ": " +  x + "次" +"\n占比: " + proportionList3.get(e.getXIndex());
				mv.setDate(s);
				mv.refreshContent(e,h);
			}

			@Override
			public void onNothingSelected() {

			}
		});
	}

	/**
	 * 初始化雷达图
	 */
	public void initRadarChart(){
		// Builds the radar from getAbnormalCheckRateList, one axis per org with the value parsed
		// from getCheckCnt. A new marker replaces the shared one on each call, and the listener is
		// installed before the null check, so it exists even without data.
		mv = new MyMarkerView(this, R.layout.custom_marker_view);
		radarChart.setMarkerView(mv);
		radarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {//获得焦点时
			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
				DecimalFormat decimalFormat=new DecimalFormat("###.0");
				String y=null;
				String x="";
				if(tList != null && tList.size() > e.getXIndex() && tList.get(e.getXIndex()) != null){
					x = ""+tList.get(e.getXIndex());
				}
				// The tooltip label always comes from the org name at the tapped index, and the
				// value gets a % suffix.
				x=thinkBean.getAbnormalCheckRateList().get(e.getXIndex()).getOrgName();
				y=thinkBean.getAbnormalCheckRateList().get(e.getXIndex()).getCheckCnt()+"%";
				String s = x + "：" + y;
				mv.setDate(s);
				mv.refreshContent(e, h);
			}
			@Override
			public void onNothingSelected() {

			}
		});
		if(thinkBean == null)
		{
			return;
		}
		Legend l = radarChart.getLegend();//图例设置集
		l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
		l.setEnabled(false);
		XAxis xAxis = radarChart.getXAxis();//x轴设置集
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM) ;
		xAxis.setDrawGridLines(false);//网格是否显示
		xAxis.setDrawLabels(true);//显示x文本
		xAxis.setDrawAxisLine(false);//x轴线是否显示
		xAxis.setTextSize(10f);
		YAxis yAxis = radarChart.getYAxis();//Y轴设置集
		yAxis.setDrawLabels(false);//显示Y文本
		yAxis.setDrawGridLines(false);//网格是否显示
		yAxis.setDrawAxisLine(false);//Y轴线是否显示
		// Forces three evenly spaced y steps even though the y labels are hidden.
		yAxis.setLabelCount(3,true);//设置 Y轴显示多少段数

		ArrayList<String> lists = new ArrayList<String>();
		ArrayList<Entry> entries = new ArrayList<Entry>();
		ArrayList<RadarDataSet> dataSets = new ArrayList<RadarDataSet>();
		float maxCnt = 0;
		for (int i = 0; i < thinkBean.getAbnormalCheckRateList().size(); i++) {
			RunThinkCheck p = thinkBean.getAbnormalCheckRateList().get(i);
			lists.add(p.getOrgName());
			float f = 0;
			try {
				// Unparsable rates plot as 0.
				f = Float.parseFloat(p.getCheckCnt());
			} catch (Exception e) {
				e.printStackTrace();
			}
			entries.add(new Entry(f, i));
			if(f > maxCnt){
				maxCnt = f;
			}
		}
		// When every rate is 0 the axis is pinned to 0..1 so the chart still has a nonzero range;
		// otherwise the library scales from the data.
		if(maxCnt == 0){
			yAxis.setAxisMaxValue(1);
			yAxis.setAxisMinValue(0);
		}

		//雷达图的数据集
		RadarDataSet set = new RadarDataSet(entries, "异常查处率");

		set.setColor(0xFF3399FF);
		set.setDrawValues(false);
		dataSets.add(set);
		// lists supplies the axis labels in the same order as entries.
		RadarData data = new RadarData(lists, set);
		radarChart.setRotationEnabled(false);//是否可以手动旋转
		radarChart.setDescription("");//设置雷达图描述
		radarChart.setData(data);
	}

	@Override
	public void initViewData() {
		
	}

}
