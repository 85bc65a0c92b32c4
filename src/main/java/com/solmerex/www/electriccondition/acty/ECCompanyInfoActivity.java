/*
 * Shows one company's base details and its list of coloured tags, both fetched from the server by
 * the company id passed in the intent, plus four buttons that open related screens for the same
 * company. initData reads the id and name, then starts two independent requests. The detail
 * response is parsed into bean and copied into the value text views by initValue. The tag response
 * fills dataList, and initTag lays the tags out in rows that wrap when
 * isCanAddTextViewToLinearLayout says the next tag would exceed windowWidth. Every view field must
 * already be looked up in initView before these callbacks or the colour setup touch them.
 */
package com.solmerex.www.electriccondition.acty;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.CompTag;
import com.solmerex.www.electriccondition.entity.ECCompanyInfo;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.hbydjc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ECCompanyInfoActivity extends ECBaseActivity {
	
	
	
	/**
	 * Value views that receive the company's details in initValue; initColor gives them the
	 * read-only value colour.
	 */
	private TextView t_name,t_place,t_code,t_work,t_dirty_code,t_clean_paper,t_count_type,t_operation_comp,t_longitude,t_latitude,t_tel;
	/**
	 * Label views, coloured with the plain text colour.
	 */
	private TextView t_1,t_2,t_3,t_4,t_5,t_6,t_7,t_8,t_9,t_10,t_11;
	/**
	 * Divider views; l_111 is the divider beside the tag area and is hidden together with it when
	 * there are no tags.
	 */
	private View l_1,l_2,l_3,l_4,l_5,l_6,l_7,l_8,l_9,l_10,l_11,l_111;
	private Button b_1,b_2,b_3,b_4;
	/**
	 * linear_main takes the themed background; linear_111 is the container that receives one
	 * horizontal row per line of tags.
	 */
	private LinearLayout linear_main,linear_111;
	/**
	 * Read from the intent extras and forwarded unchanged to both requests and to every screen
	 * opened from the buttons.
	 */
	private String compId,compName;
	/**
	 * Written by the detail request's success callback just before initValue reads it.
	 */
	private ECCompanyInfo bean;
	private List<CompTag> dataList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView comes before initAll because initView's V.f lookups search this layout.
		setContentView(R.layout.activity_e_c_company_info);
		initAll();
	}

	@Override
	public void initView() {
		t_name = V.f(this, R.id.t_name);
		t_place = V.f(this, R.id.t_place);
		t_code = V.f(this, R.id.t_code);
		t_work = V.f(this, R.id.t_work);
		linear_111 = V.f(this, R.id.linear_111);
		l_111 = V.f(this, R.id.l_111);
		linear_main = V.f(this, R.id.linear_main);
		t_dirty_code = V.f(this, R.id.t_dirty_code);
		t_clean_paper = V.f(this, R.id.t_clean_paper);
		t_count_type = V.f(this, R.id.t_count_type);
		t_operation_comp = V.f(this, R.id.t_operation_comp);
		t_longitude = V.f(this, R.id.t_longitude);
		t_latitude = V.f(this, R.id.t_latitude);
		t_tel = V.f(this, R.id.t_tel);
		t_1 = V.f(this, R.id.t_1);
		t_2 = V.f(this, R.id.t_2);
		t_3 = V.f(this, R.id.t_3);
		t_4 = V.f(this, R.id.t_4);
		t_5 = V.f(this, R.id.t_5);
		t_6 = V.f(this, R.id.t_6);
		t_7 = V.f(this, R.id.t_7);
		t_8 = V.f(this, R.id.t_8);
		t_9 = V.f(this, R.id.t_9);
		t_10 = V.f(this, R.id.t_10);
		t_11 = V.f(this, R.id.t_11);
		l_1 = V.f(this, R.id.l_1);
		l_2 = V.f(this, R.id.l_2);
		l_3 = V.f(this, R.id.l_3);
		l_4 = V.f(this, R.id.l_4);
		l_5 = V.f(this, R.id.l_5);
		l_6 = V.f(this, R.id.l_6);
		l_7 = V.f(this, R.id.l_7);
		l_8 = V.f(this, R.id.l_8);
		l_9 = V.f(this, R.id.l_9);
		l_10 = V.f(this, R.id.l_10);
		l_11 = V.f(this, R.id.l_11);
		b_1 = V.f(this, R.id.b_1);
		b_2 = V.f(this, R.id.b_2);
		b_3 = V.f(this, R.id.b_3);
		b_4 = V.f(this, R.id.b_4);
		// initColor runs last here because it dereferences every view field found above.
		initColor();
	}

	@Override
	public void initViewData() {
		
	}

	public void initColor(){
		// One palette index selects the matching entry from each ColorConfig array, so all colours
		// on the screen come from the same theme.
		int pos = ColorUtil.getColor(this);
		linear_main.setBackgroundColor(ColorConfig.BG_COLOR[pos]);
		t_name.setTextColor(ColorConfig.CANT_EDIT_VALUE[pos]);
		t_place.setTextColor(ColorConfig.CANT_EDIT_VALUE[pos]);
		t_code.setTextColor(ColorConfig.CANT_EDIT_VALUE[pos]);
		t_work.setTextColor(ColorConfig.CANT_EDIT_VALUE[pos]);
		t_dirty_code.setTextColor(ColorConfig.CANT_EDIT_VALUE[pos]);
		t_clean_paper.setTextColor(ColorConfig.CANT_EDIT_VALUE[pos]);
		t_count_type.setTextColor(ColorConfig.CANT_EDIT_VALUE[pos]);
		t_operation_comp.setTextColor(ColorConfig.CANT_EDIT_VALUE[pos]);
		t_longitude.setTextColor(ColorConfig.CANT_EDIT_VALUE[pos]);
		t_latitude.setTextColor(ColorConfig.CANT_EDIT_VALUE[pos]);
		t_tel.setTextColor(ColorConfig.CANT_EDIT_VALUE[pos]);
		t_1.setTextColor(ColorConfig.TEXT[pos]);
		t_2.setTextColor(ColorConfig.TEXT[pos]);
		t_3.setTextColor(ColorConfig.TEXT[pos]);
		t_4.setTextColor(ColorConfig.TEXT[pos]);
		t_5.setTextColor(ColorConfig.TEXT[pos]);
		t_6.setTextColor(ColorConfig.TEXT[pos]);
		t_7.setTextColor(ColorConfig.TEXT[pos]);
		t_8.setTextColor(ColorConfig.TEXT[pos]);
		t_9.setTextColor(ColorConfig.TEXT[pos]);
		t_10.setTextColor(ColorConfig.TEXT[pos]);
		t_11.setTextColor(ColorConfig.TEXT[pos]);
		l_1.setBackgroundColor(ColorConfig.LINE_COLOR[pos]);
		l_2.setBackgroundColor(ColorConfig.LINE_COLOR[pos]);
		l_3.setBackgroundColor(ColorConfig.LINE_COLOR[pos]);
		l_4.setBackgroundColor(ColorConfig.LINE_COLOR[pos]);
		l_5.setBackgroundColor(ColorConfig.LINE_COLOR[pos]);
		l_6.setBackgroundColor(ColorConfig.LINE_COLOR[pos]);
		l_7.setBackgroundColor(ColorConfig.LINE_COLOR[pos]);
		l_8.setBackgroundColor(ColorConfig.LINE_COLOR[pos]);
		l_9.setBackgroundColor(ColorConfig.LINE_COLOR[pos]);
		l_10.setBackgroundColor(ColorConfig.LINE_COLOR[pos]);
		l_11.setBackgroundColor(ColorConfig.LINE_COLOR[pos]);
		l_111.setBackgroundColor(ColorConfig.LINE_COLOR[pos]);
	}

	@Override
	public void initData() {
		compId = this.getIntent().getStringExtra("compId");
		compName = this.getIntent().getStringExtra("compName");
		// The two requests are independent, and each callback updates only its own part of the
		// screen.
		getDataHttp();
		getTagDataHttp();
	}

	@Override
	public void initEvent() {
		b_1.setOnClickListener(this);
		b_2.setOnClickListener(this);
		b_3.setOnClickListener(this);
		b_4.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each button forwards the same compId and compName extras. An id not listed here is
		// ignored because there is no default branch.
		switch (v.getId()){
			case R.id.b_1:
				//实时用电信息
				Intent it = new Intent(this,ECCompRealtimePowerActivity.class);
				it.putExtra("compId",compId);
				it.putExtra("compName",compName);
				startActivity(it);
				break;
			case R.id.b_2:
				Intent it1 = new Intent(this,ECDirtyExceptionActivity.class);
				it1.putExtra("compId",compId);
				it1.putExtra("compName",compName);
				startActivity(it1);
				break;
			case R.id.b_3:
				//有序用电管控
				Intent it2 = new Intent(this,ECLimitProductionControlActivity.class);
				it2.putExtra("compId",compId);
				it2.putExtra("compName",compName);
				startActivity(it2);
				break;
			case R.id.b_4:
				//停限产方案
				Intent it3 = new Intent(this,CompLimitProductionSchemeActivity.class);
				it3.putExtra("compId",compId);
				it3.putExtra("compName",compName);
				startActivity(it3);
				break;
		}
	}

	private void getDataHttp(){
		// Detail request: no cache, no login requirement and no toast, so a failure leaves the
		// value fields unchanged without telling the user.
		new ECBaseActivity.QueryMethod().setParamsMap(new ECBaseActivity.ParamsMap() {
			@Override
			public Map<String, String> getParam() {
				HashMap<String,String> hashMap = new HashMap<>();
				hashMap.put("modal", "hbDataServiceNew");
				hashMap.put("action", "getCompanyDetailBaseInfo");
				hashMap.put("companyId",compId);
				return hashMap;
			}
		}).setNeedCache(false)
				.setNeedLogin(false)
				.setNeedToast(false)
				.setSuccessCallBack(new ECBaseActivity.SuccessCallBack() {
					@Override
					public void success(String jstring, boolean isFromCache) {
						try {
							Log.e("jia", "getException=" + jstring);
							JSONObject jb = new JSONObject(jstring);
							// state is compared as text, so a numeric 1 and the string "1" both
							// count as success. Any other state only logs the cache flag.
							if (jb.get("state").toString().equals("1")) {
								Gson gson = new Gson();
								JSONObject jj = jb.getJSONObject("result");
								// Gson maps the "result" object onto ECCompanyInfo; initValue is
								// called only after bean is set, so it never sees a stale or null
								// bean from this path.
								bean = gson.fromJson(jj.toString(), ECCompanyInfo.class);
								initValue();
							} else {
								Log.e("jia", "cache=" + isFromCache);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}).setErrorCallBack(new ECBaseActivity.ErrorCallBack() {
			@Override
			public void error() {

			}
		}).toQuery();
	}

	private void getTagDataHttp() {
		// Tag request: unlike the detail request, this one shows a loading indicator and toasts.
		new ECBaseActivity.QueryMethod().setParamsMap(new ECBaseActivity.ParamsMap() {
			@Override
			public Map<String, String> getParam() {
				HashMap<String, String> hashMap = new HashMap<>();
				hashMap.put("modal", "hbDataServiceNew");
				hashMap.put("action", "getCompanyTagCode");
				hashMap.put("companyId", compId);
				return hashMap;
			}
		}).setNeedToast(true)
				.setNeedLoading(true)
				.setSuccessCallBack(new ECBaseActivity.SuccessCallBack() {
					@Override
					public void success(String jstring, boolean isFromCache) {
						Log.e("jia", "getCompanyTagCode=" + jstring);
						try {
							JSONObject jsonObject = new JSONObject(jstring);
							if (jsonObject.get("state").toString().equals("1")) {
								JSONObject json = jsonObject.getJSONObject("result");
								// A missing "tagList" array throws JSONException, which is caught
								// below, so neither dataList nor the tag rows change.
								String tagList = json.getJSONArray("tagList").toString();
								// Clearing before addAll keeps dataList equal to the latest
								// response instead of accumulating earlier results.
								dataList.clear();
								List<CompTag> bean = gson.fromJson(tagList,new TypeToken<List<CompTag>>(){}.getType());
								dataList.addAll(bean);
								initTag();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}).setErrorCallBack(new ECBaseActivity.ErrorCallBack() {
			@Override
			public void error() {

			}
		}).toQuery();
	}

	public void initTag(){
		// With no tags, both the container and its divider are hidden so no empty block remains.
		if (dataList == null || dataList.size() == 0){
			linear_111.setVisibility(View.GONE);
			l_111.setVisibility(View.GONE);
		} else {
			// Holds the row currently being filled; it stays null until the first tag creates the
			// first row.
			LinearLayout linearLayout = null;
			for (int i = 0; i < dataList.size(); i ++){
				TextView textView = new TextView(this);
				textView.setText(dataList.get(i).getDictName());
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
				// The background comes from the server's colour string; an unparseable string
				// makes Color.parseColor throw IllegalArgumentException.
				textView.setBackgroundColor(getColorByString(dataList.get(i).getBackgroundColor()));
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				linearParams.setMargins(0, 0, ContentData.dip2px(this, 10), 0);
				textView.setLayoutParams(linearParams);
				textView.setTextColor(Color.WHITE);
				textView.setSingleLine(true);
				textView.setPadding(ContentData.dip2px(this, 5),ContentData.dip2px(this, 5),ContentData.dip2px(this, 5),ContentData.dip2px(this, 5));
				// The first tag always starts a row. Later tags reuse the current row while the
				// width check passes; otherwise a new full-width row with a 10dip bottom margin is
				// appended and becomes the current one.
				if (linearLayout == null){
					linearLayout = new LinearLayout(this);
					LinearLayout.LayoutParams linerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					linerParams.setMargins(0, 0, 0, ContentData.dip2px(this, 10));
					linearLayout.setLayoutParams(linerParams);
					linear_111.addView(linearLayout);
				} else {
					if (!isCanAddTextViewToLinearLayout(linearLayout, textView)){
						linearLayout = new LinearLayout(this);
						LinearLayout.LayoutParams linerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						linerParams.setMargins(0, 0, 0, ContentData.dip2px(this, 10));
						linearLayout.setLayoutParams(linerParams);
						linear_111.addView(linearLayout);
					}
				}
				linearLayout.addView(textView);
			}
		}
	}

	/**
	 * Converts a colour string such as "#FF0000" to an ARGB int through Color.parseColor.
	 */
	public int getColorByString(String color){
		return Color.parseColor(color);
	}

	/**
	 * Estimates the row width if addView is appended. For the new tag it counts its text width
	 * plus three 10dip allowances; for each existing tag it counts its text width plus two 10dip
	 * allowances. Example with 10dip = 30px: existing texts of 200px and 250px give 260 + 310 =
	 * 570, and a new text of 300px adds 390, for 960 in total. That fits when windowWidth is 1080,
	 * but starts a new row when it is 900. A total equal to windowWidth still fits.
	 */
	public boolean isCanAddTextViewToLinearLayout(LinearLayout linearLayout, TextView addView){
		float allWidth = 0;
		allWidth = allWidth
				+ addView.getPaint().measureText(addView.getText().toString())
				+ ContentData.dip2px(this, 10)
				+ ContentData.dip2px(this, 10)
				+ ContentData.dip2px(this, 10);
		for (int i = 0; i < linearLayout.getChildCount(); i ++){
			// The cast holds because initTag adds only TextViews to the rows.
			TextView textView = (TextView) linearLayout.getChildAt(i);
			allWidth = allWidth
					+ textView.getPaint().measureText(textView.getText().toString())
					+ ContentData.dip2px(this, 10)
					+ ContentData.dip2px(this, 10);
		}
		if (allWidth > windowWidth){
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Copies each detail field into its matching value view; t_1 to t_11 are not changed.
	 */
	public void initValue(){
		t_name.setText(bean.getCompanyName());
		t_place.setText(bean.getCompanyAddress());
		t_code.setText(bean.getCompanyNo());
		t_dirty_code.setText(bean.getPollutionSourceCode());
		t_clean_paper.setText(bean.getPermitNo());
		t_count_type.setText(bean.getStatisticName());
		t_work.setText(bean.getTradeCodeName());
		t_operation_comp.setText(bean.getOperationName());
		t_longitude.setText(bean.getLng());
		t_latitude.setText(bean.getLat());
		t_tel.setText(bean.getCompanyTel());
	}
}
