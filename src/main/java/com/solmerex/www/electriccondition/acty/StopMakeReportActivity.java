/*
 * Shows a paged table of declaration records fetched from the "getVerifyDeclareList" action,
 * filtered by organization, company name and a date range. The filter fields, the shared date
 * dialog and the organization picker feed getDataHttp, which builds its request from the current
 * widget text and page. Each successful response appends rows to dataList, redraws the whole form
 * from it and advances page. A new query or organization resets page to 1, so the next response
 * replaces the list instead of extending it. Row clicks open DeviceReportActivity by looking up
 * dataList at the clicked position.
 */
package com.solmerex.www.electriccondition.acty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.CompanyRequestVerify;
import com.solmerex.www.electriccondition.entity.OrgSigleBean;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormBean;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormRightAdapter;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.electriccondition.view.ECTimePickDialog;
import com.solmerex.www.hbydjc.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StopMakeReportActivity extends BaseActivity implements ECSlideForm.LoadMoreListenner {
	private FrameLayout form_comp;
	private TextView t_time1,t_time2,t_org,t_to,t_name;
	private EditText e_name;
	private Button b_query;
	private ImageView image_org;
	private View line_time,line_org,line_name;
	private LinearLayout linear_org, linear_main;

	private ECSlideForm slideForm_comp;
	/**
	 * orgId starts empty and is replaced in initData by the stored "uid", or by the bean returned
	 * from the organization picker.
	 */
	private String orgId="",orgName="",searchName="";
	/**
	 * Next page number to request; it is only advanced after a successful response, so a failed or
	 * rejected request is retried with the same page.
	 */
	private int page = 1;
	private int pageSize = 10;
	/**
	 * Stays -1 until a response arrives, which lets loadMore tell "total unknown" apart from a
	 * real page count.
	 */
	private int allPage = -1;
	/**
	 * Holds every record loaded since the last reset, in display order, so form positions index
	 * straight into it.
	 */
	private List<CompanyRequestVerify> dataList = new ArrayList<>();
	ECTimePickDialog timePickDialog;
	/**
	 * Hold the selected range as strings; the query itself reads the dates back from t_time1 and
	 * t_time2, not from these objects.
	 */
	private TimeData time_begin = new TimeData(),time_end = new TimeData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stop_make_report);
		initAll();
	}

	@Override
	public void initView() {
		linear_org = V.f(this, R.id.linear_org);
		line_org = V.f(this, R.id.line_org);
		linear_main = V.f(this, R.id.linear_main);

		e_name = V.f(this, R.id.e_name);
		line_time = V.f(this, R.id.line_time);
		t_time1 = V.f(this, R.id.t_time1);
		t_time2 = V.f(this, R.id.t_time2);
		t_to = V.f(this, R.id.t_to);
		t_org = V.f(this, R.id.t_org);
		line_name = V.f(this, R.id.line_name);
		t_name = V.f(this, R.id.t_name);
		b_query = V.f(this, R.id.b_query);
		form_comp = V.f(this, R.id.form_comp);
		image_org = V.f(this, R.id.image_org);

		initForm();
		initColor();
	}

	@Override
	public void initViewData() {

	}

	public void initColor()
	{
		int index=ColorUtil.getColor(this);

		linear_main.setBackgroundColor(ColorConfig.BG_COLOR[index]);
		line_org.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
		line_name.setBackgroundColor(ColorConfig.LINE_COLOR[index]);

		line_time.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
		t_to.setTextColor(ColorConfig.CANT_EDIT_VALUE[index]);
		t_time1.setTextColor(ColorConfig.CLICK_VALUE[index]);
		t_time2.setTextColor(ColorConfig.CLICK_VALUE[index]);
		e_name.setTextColor(ColorConfig.VALUE[index]);
		e_name.setHintTextColor(ColorConfig.HINT[index]);
		t_org.setTextColor(ColorConfig.CLICK_VALUE[index]);
		t_org.setHintTextColor(ColorConfig.HINT[index]);
		t_name.setTextColor(ColorConfig.TEXT[index]);

		image_org.setImageResource(ColorConfig.ICON_CHOOSE[index]);

	}

	@Override
	public void initData() {
		// Defaults the filter to the organization stored for the logged-in user, so the first load
		// needs no picker.
		orgId = userSPF.getString("uid", "");
		orgName = userSPF.getString("company", "");
		t_org.setText(orgName);
		// Overrides the field default of 10 so requests ask for the same 20 rows per page that the
		// form is set up for in initForm.
		pageSize=20;
		initTimeDate();
		getDataHttp();
	}

	public void initTimeDate() {
		Calendar calendar = Calendar.getInstance();
		int years = calendar.get(Calendar.YEAR);
		int months = calendar.get(Calendar.MONTH) + 1;
		int days = calendar.get(Calendar.DAY_OF_MONTH);
		int hours = calendar.get(Calendar.HOUR_OF_DAY);
		int minutes = calendar.get(Calendar.MINUTE);
		int seconds = calendar.get(Calendar.SECOND);

		// default range starts seven days before today
		Calendar calendar2 = Calendar.getInstance();
		// Calendar is lenient by default, so a negative day rolls back into the previous month,
		// e.g. on March 3 of a non-leap year the day becomes -4 and normalizes to February 24.
		calendar2.set(Calendar.DAY_OF_MONTH,days-7);
		int years2 = calendar2.get(Calendar.YEAR);
		int months2 = calendar2.get(Calendar.MONTH) + 1;
		int days2 = calendar2.get(Calendar.DAY_OF_MONTH);
		int hours2 = calendar2.get(Calendar.HOUR_OF_DAY);
		int minutes2 = calendar2.get(Calendar.MINUTE);
		int seconds2 = calendar2.get(Calendar.SECOND);

		try {
			time_begin.setYear("" + years2);
			time_begin.setMonth("" + months2);
			time_begin.setDay("" + days2);
			time_begin.setHour("" + hours2);
			time_begin.setMin("" + minutes2);
		} catch (Exception e) {
			time_begin.setYear("" + years2);
			time_begin.setMonth("" + months2);
			time_begin.setDay("" + days2);
			time_begin.setHour("" + hours2);
			time_begin.setMin("" + minutes2);
		}

		try {
			time_end.setYear("" + years);
			time_end.setMonth("" + months);
			time_end.setDay("" + days);
			time_end.setHour("" + hours);
			time_end.setMin("" + minutes);
		} catch (Exception e) {
			time_end.setYear("" + years);
			time_end.setMonth("" + months);
			time_end.setDay("" + days);
			time_end.setHour("" + hours);
			time_end.setMin("" + minutes);
		}


		// Shown without zero padding, e.g. "2024-3-5"; this exact text becomes the startTime and
		// endTime query values.
		t_time1.setText(time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay());
		t_time2.setText(time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay());

		// One dialog serves both date fields; onClick replaces its OK listener each time it is
		// opened.
		timePickDialog = new ECTimePickDialog(this, R.style.MyDialog, true, false, scaleWidth, scaleHeight);
	}

	@Override
	public void initEvent() {
		b_query.setOnClickListener(this);
		linear_org.setOnClickListener(this);
		t_time1.setOnClickListener(this);
		t_time2.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {// 在这里获取值
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, so any child activity returning 1234 must put an
		// OrgSigleBean under "bean".
		if (resultCode == 1234) {
			OrgSigleBean bean = (OrgSigleBean) data.getSerializableExtra("bean");
			orgId = bean.getId();
			orgName = bean.getName();
			t_org.setText(orgName);
			// Resetting to page 1 makes the next successful response clear dataList before adding
			// the new organization's rows.
			page = 1;
			getDataHttp();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.linear_org:
				Intent intent1 = new Intent(this,ChooseOrgActivity.class);
				startActivityForResult(intent1, 770/2);
				break;
			case R.id.b_query:
				// Only a result of 1 blocks the query; any other result lets it run, and the hour
				// and minute fields play no part in the request.
				if(time_begin.CompareData(time_end)==1)
				{
					CustomToast.toshow("开始时间不能晚于结束时间");
				}
				else
				{
					page=1;
					getDataHttp();
				}
				break;
			case R.id.t_time1:
				timePickDialog.show();
				// Seeds the dialog with the current start value; Integer.valueOf throws if any
				// stored part is not a plain number.
				timePickDialog.setDate(Integer.valueOf(time_begin.getYear()).intValue(), Integer.valueOf(time_begin.getMonth()).intValue(), Integer.valueOf(time_begin.getDay()).intValue(), Integer.valueOf(time_begin.getHour()).intValue(), Integer.valueOf(time_begin.getMin()).intValue());

				// Replaces the listener set by any earlier opening, so OK always writes to the
				// field whose click opened the dialog last.
				timePickDialog.setOKOnclickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						time_begin.setYear(timePickDialog.getYear());
						time_begin.setMonth(timePickDialog.getMonth());
						time_begin.setDay(timePickDialog.getDay());
						time_begin.setHour(timePickDialog.getHour());
						time_begin.setMin(timePickDialog.getMin());

						String years = time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay();
						// Saves the chosen start date under "crvsdt"; it only changes the filter
						// and does not reload until the query button is pressed.
						userSPF.edit().putString("crvsdt",years).commit();
						t_time1.setText(years);
						timePickDialog.dismiss();
					}
				});
				break;
			case R.id.t_time2:
				timePickDialog.show();
				timePickDialog.setDate(Integer.valueOf(time_end.getYear()).intValue(), Integer.valueOf(time_end.getMonth()).intValue(), Integer.valueOf(time_end.getDay()).intValue(), Integer.valueOf(time_end.getHour()).intValue(), Integer.valueOf(time_end.getMin()).intValue());

				timePickDialog.setOKOnclickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						time_end.setYear(timePickDialog.getYear());
						time_end.setMonth(timePickDialog.getMonth());
						time_end.setDay(timePickDialog.getDay());
						time_end.setHour(timePickDialog.getHour());
						time_end.setMin(timePickDialog.getMin());

						String years = time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay();
						// Same as the start date, stored under "crvedt", with no automatic reload.
						userSPF.edit().putString("crvedt",years).commit();
						t_time2.setText(years);
						timePickDialog.dismiss();
					}
				});
				break;
			default:
				break;
		}
	}

	public void initForm() {
		slideForm_comp = new ECSlideForm(this, R.layout.form_company_request_verify, "form_company_request_verify", 6, "机构", this, true);
		slideForm_comp.setPagenum(20);
		slideForm_comp.setShowOrder(false);
		// Only column 5 is made clickable, which is why the right adapter listener below acts on
		// row 5 alone.
		slideForm_comp.setColumnClick(5).commitColumnClick();
		form_comp.addView(slideForm_comp);
		// Both listeners open the same read-only detail view (type 2); position must match
		// dataList order, which setFormData keeps.
		slideForm_comp.setFormOnItemClick(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(StopMakeReportActivity.this,DeviceReportActivity.class);
				CompanyRequestVerify data=dataList.get(position);
				intent.putExtra("type", 2);
				intent.putExtra("processInstanceId",data.getProcessInstanceId());
				intent.putExtra("companyId",data.getCompanyId());
				intent.putExtra("declareId",data.getDeclareId());
				intent.putExtra("logType",2);
				startActivity(intent);
			}
		}, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(StopMakeReportActivity.this,DeviceReportActivity.class);
				CompanyRequestVerify data=dataList.get(position);
				intent.putExtra("type", 2);
				intent.putExtra("processInstanceId",data.getProcessInstanceId());
				intent.putExtra("companyId",data.getCompanyId());
				intent.putExtra("declareId",data.getDeclareId());
				intent.putExtra("logType",2);
				startActivity(intent);
			}
		});
		slideForm_comp.setItemClickListener(new ECSlideFormRightAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, int row) {
				CompanyRequestVerify data=dataList.get(position);
				// Clicks on any other column are ignored.
				if(row==5)
				{
					// A vbtn of "1" marks a record the user can act on: it opens type 3 with
					// canSign and the record id, matching the "审核" label setFormData shows;
					// anything else opens the view-only screen.
					if(dataList.get(position).getVbtn().equals("1"))
					{
						Intent intent=new Intent(StopMakeReportActivity.this,DeviceReportActivity.class);
						intent.putExtra("logType", 2);
						intent.putExtra("type", 3);
						intent.putExtra("companyId", data.getCompanyId());
						intent.putExtra("declareId", data.getDeclareId());
						intent.putExtra("processInstanceId", data.getProcessInstanceId());
						intent.putExtra("declareRecordId", data.getDeclareRecordId());
						intent.putExtra("canSign", 1);
						startActivity(intent);
					}
					else
					{
						Intent intent=new Intent(StopMakeReportActivity.this,DeviceReportActivity.class);
						intent.putExtra("logType", 2);
						intent.putExtra("type", 2);
						intent.putExtra("companyId", data.getCompanyId());
						intent.putExtra("processInstanceId",data.getProcessInstanceId());
						intent.putExtra("declareId",data.getDeclareId());
						startActivity(intent);
					}
				}
			}
		});
	}

	private void getDataHttp()
	{
		new QueryMethod().setParamsMap(new ParamsMap() {
			@Override
			public Map<String, String> getParam() {
				Map<String, String> params = new HashMap<>();
				params.put("modal", "hbDataServiceNew");
				params.put("action", "getVerifyDeclareList");

				// Dates are sent as full days, e.g. "2024-3-5 00:00:00" through "2024-3-12
				// 23:59:59"; an empty companyName is still sent.
				params.put("agencyId",orgId);
				params.put("companyName", e_name.getText().toString());
				params.put("startTime", t_time1.getText().toString()+" 00:00:00");
				params.put("endTime", t_time2.getText().toString()+" 23:59:59");
				params.put("logType", "2");
				params.put("pageNum", page+"");
				params.put("pageSize", pageSize+"");
				return params;
			}
		}).setNeedToast(true)
				.setNeedLoading(true)
				.setSuccessCallBack(new SuccessCallBack() {
					@Override
					public void success(String str, boolean needLoading) {
						Log.e("jia","getVerifyDeclareList="+str);
						try {
							JSONObject shuju=new JSONObject(str);
							// Any state other than "1" leaves dataList, allPage and page
							// unchanged.
							if(shuju.get("state").toString().equals("1"))
							{
								JSONObject jo=shuju.getJSONObject("result");
								JSONArray ja=jo.getJSONArray("dataList");
								try {
									allPage=jo.getInt("totalPages");
								} catch (Exception e) {
									// A missing or malformed totalPages is treated as a single
									// page, so loadMore stops after this response.
									allPage=1;
								}
								// page is still the number just requested here, so page 1 means a
								// fresh query whose rows replace the old ones.
								if(page==1)
								{
									dataList.clear();
								}

								List<CompanyRequestVerify> list = gson.fromJson(ja.toString(), new TypeToken<List<CompanyRequestVerify>>() {}.getType());
								dataList.addAll(list);
								setFormData(dataList);
								// Advances only after the rows are stored, so the next loadMore
								// asks for the page after the one just shown.
								page++;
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
	 * Rebuilds every row from the full list on each call, so after loading pages 1 and 2 the form
	 * holds both; an empty list still calls setData, leaving the form blank.
	 */
	private void setFormData(List<CompanyRequestVerify> list)
	{
		slideForm_comp.List.clear();
		if(list==null||list.size()==0)
		{

		}
		else
		{
			for(int i=0;i<list.size();i++)
			{
				CompanyRequestVerify legalRepresentation=list.get(i);
				List<ShowBean> showList=new ArrayList<>();
				// Cell order here fixes the column layout; the last cell is the action label
				// chosen from vbtn.
				showList.add(new ShowBean(legalRepresentation.getAgencyName()));
				showList.add(new ShowBean(legalRepresentation.getCompanyName()));
				showList.add(new ShowBean(legalRepresentation.getOperationNames()));
				showList.add(new ShowBean(legalRepresentation.getDeclareTypeName()));
				showList.add(new ShowBean(legalRepresentation.getDeclareTime()));
				showList.add(new ShowBean(legalRepresentation.getDeviceName()));
				showList.add(new ShowBean(legalRepresentation.getVerifyStateName()));
				if(legalRepresentation.getVbtn().equals("1"))
				{
					showList.add(new ShowBean("审核"));
				}
				else
				{
					showList.add(new ShowBean("查看"));
				}
				ECSlideFormBean bean=new ECSlideFormBean(showList);
				slideForm_comp.List.add(bean);
			}
		}
		slideForm_comp.setData();
	}

	@Override
	public void loadMore() {
		// With totalPages 3, three successful loads leave page at 4, so the fourth call only shows
		// the last-page toast; before any response allPage is -1 and the request always runs.
		if(allPage!=-1&&page>allPage)
		{
			ToastUtil.show(this,"当前为最后一页");
			return;
		}
		getDataHttp();
	}
}
