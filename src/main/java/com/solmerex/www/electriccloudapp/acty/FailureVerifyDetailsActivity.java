/*
 * Shows one abnormal-information record passed in through the launching intent and lets the user
 * submit a verification opinion for it. initData reads the record from the intent and either shows
 * its description directly or loads the full declaration details from the server. initViewData
 * then uses the record's verify status to choose which panels appear. For one status, a permission
 * request decides whether the opinion box and save button are shown. Clicking save sends the
 * opinion and closes the screen when the server accepts it.
 */
package com.solmerex.www.electriccloudapp.acty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.AbnormalInformationBean;
import com.solmerex.www.electriccloudapp.entity.ReportDetailBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FailureVerifyDetailsActivity extends BaseActivity {
	/**
	 * e_3 to e_6 hold the verify opinion, verify time, verifying organisation and user name that
	 * displayData copies from the loaded details.
	 */
	private EditText accident_details, verify_details, e_3, e_4, e_5, e_6;
	private LinearLayout accident_layout, layout_s, verify_layout;
	private Button bt_save;
	private String groupFlag;
	/**
	 * Set only by a successful getDeclareDtl response.
	 */
	private ReportDetailBean reportDetailBean;
	/**
	 * Read from the intent in initData and used by every later step, so a missing extra makes
	 * initData throw a NullPointerException.
	 */
	private AbnormalInformationBean abnormalInformationBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_failure_verify_details);
		initAll();
	}

	@Override
	public void initView() {
		accident_details = V.f(this, R.id.accident_details);
		accident_layout = V.f(this, R.id.accident_layout);
		verify_details = V.f(this, R.id.verify_details);
		layout_s = V.f(this, R.id.layout_s);
		e_3 = V.f(this, R.id.e_3);
		e_4 = V.f(this, R.id.e_4);
		e_5 = V.f(this, R.id.e_5);
		e_6 = V.f(this, R.id.e_6);
		bt_save = V.f(this, R.id.bt_save);
		verify_layout = V.f(this, R.id.verify_layout);

		// The description box is read-only and is only filled by code.
		accident_details.setFocusable(false);
		accident_details.setFocusableInTouchMode(false);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		abnormalInformationBean = (AbnormalInformationBean) intent.getSerializableExtra("AbnormalInformationBean");
		String declareId = abnormalInformationBean.getDeclareId();
		// A declare id of "-" means no server lookup is made, and the record's own description is
		// shown instead.
		if (!declareId.equals("-")) {
			accident_layout.setVisibility(View.VISIBLE);
			getDeclareDtl(declareId, abnormalInformationBean.getLogId());
		} else {
			accident_layout.setVisibility(View.VISIBLE);
			accident_details.setText(abnormalInformationBean.getDesc());
		}

		groupFlag = userSPF.getString("groupFlag", "");

	}

	@Override
	public void initViewData() {
		// Needs initData to have run first, since it reads abnormalInformationBean. Status values
		// other than the two cases leave the layout as inflated, and a null status throws in the
		// string switch.
		switch (abnormalInformationBean.getVerifyStatus()) {
		case "wsb":
			accident_layout.setVisibility(View.VISIBLE);
			layout_s.setVisibility(View.GONE);
			bt_save.setVisibility(View.GONE);
			verify_layout.setVisibility(View.GONE);
			// The save button and opinion box stay hidden until the permission response may reveal
			// them.
			getOptionByUser();
			break;
		case "yhs":
			layout_s.setVisibility(View.VISIBLE);
			bt_save.setVisibility(View.GONE);
			verify_layout.setVisibility(View.GONE);
			settingsAreNotEditable();
			break;
		}
	}

	@Override
	public void initEvent() {
		bt_save.setOnClickListener(this);
	}

	/** 判断用户是否有权限确认 **/
	private void getOptionByUser() {
		// Asks the server whether the current user may confirm, using the resource name below.
		new QueryMethod().setParamsMap(new ParamsMap() {
			@Override
			public Map<String, String> getParam() {
				Map<String, String> param = new HashMap<>();
				param.put("modal", "hbPlusAdaptation2");
				param.put("action", "getOptionByUser");
				param.put("resName", "隐藏审核");
				return param;
			}
		}).setNeedToast(true).setNeedLoading(true).setNeedCache(true).setSuccessCallBack(new SuccessCallBack() {
			@Override
			public void success(String json, boolean isCache) {
				try {
					Log.e("jia", "getException=" + json);
					JSONObject object = new JSONObject(json);
					String state = object.get("state").toString();
					// Only state "1" is handled. Then cd "1" with status "0" shows the controls,
					// and any other status hides them. A cd other than "1" shows the server's msg,
					// and a missing key raises a JSONException that is only printed.
					if (state.equals("1")) {
						Gson gson = new Gson();
						JSONObject result = object.getJSONObject("result");
						if (result.get("cd").toString().equals("1")) {
							if (result.get("status").toString().equals("0")) {
								bt_save.setVisibility(View.VISIBLE);
								verify_layout.setVisibility(View.VISIBLE);
							} else {
								bt_save.setVisibility(View.GONE);
								verify_layout.setVisibility(View.GONE);
							}
						} else {
							toastMy.toshow(result.get("msg").toString());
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
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes initData read the new record. Without it, the previous
		// record would be reloaded.
		setIntent(intent);
		initAll();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_save:
			// Only a completely empty opinion is rejected, so whitespace-only text is still sent.
			if (verify_details.getText().toString().length() == 0) {
				toastMy.toshow("请输入核实意见！");
			} else {
				saveVerifyAbnormalInfo();
			}
			break;
		}
	}

	/** 监测信息展示 **/
	private void displayData(ReportDetailBean reportDetailBean) {
		// Overwrites any description placed there earlier.
		accident_details.setText(reportDetailBean.getValue());
		e_3.setText(reportDetailBean.getVerifyOpinion());
		e_4.setText(reportDetailBean.getVerifyDateTime());
		e_5.setText(reportDetailBean.getVerifyOrgName());
		e_6.setText(reportDetailBean.getUserName());
	}

	/** 设置基本信息不可编辑 **/
	private void settingsAreNotEditable() {
		// The four result fields are locked so the shown verification cannot be edited.
		e_3.setFocusable(false);
		e_3.setFocusableInTouchMode(false);
		e_4.setFocusable(false);
		e_4.setFocusableInTouchMode(false);
		e_5.setFocusable(false);
		e_5.setFocusableInTouchMode(false);
		e_6.setFocusable(false);
		e_6.setFocusableInTouchMode(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 异常信息详情 **/
	private void getDeclareDtl(final String id, final String logId) {
		new QueryMethod().setParamsMap(new ParamsMap() {
			@Override
			public Map<String, String> getParam() {
				Map<String, String> param = new HashMap<>();
				param.put("modal", "hbPlusAdaptation2");
				param.put("action", "getDeclareDtl");
				param.put("id", id);
				param.put("logId", logId);
				return param;
			}
		}).setNeedToast(true).setNeedLoading(true).setNeedCache(true).setSuccessCallBack(new SuccessCallBack() {
			@Override
			public void success(String json, boolean isCache) {
				try {
					Log.e("jia", "getException=" + json);
					JSONObject object = new JSONObject(json);
					String state = object.get("state").toString();
					// When state is not "1" nothing is displayed, and only the cache flag is
					// logged.
					if (state.equals("1")) {
						Gson gson = new Gson();
						JSONObject result = object.getJSONObject("result");
						// Gson maps the whole result object onto the bean by field name.
						reportDetailBean = gson.fromJson(result.toString(), ReportDetailBean.class);
						displayData(reportDetailBean);
					} else {
						Log.e("jia", "cache=" + isCache);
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

	/** 保存异常信息验证信息 **/
	private void saveVerifyAbnormalInfo() {
		new QueryMethod().setParamsMap(new ParamsMap() {
			@Override
			public Map<String, String> getParam() {
				Map<String, String> param = new HashMap<>();
				param.put("modal", "hbPlusAdaptation2");
				param.put("action", "saveVerifyAbnormalInfo");
				// The record's log id, happen time and company name identify which occurrence the
				// opinion belongs to.
				param.put("logId", abnormalInformationBean.getLogId());
				param.put("verifyOpinion", verify_details.getText().toString());
				param.put("dt", abnormalInformationBean.getHappenTime());
				param.put("compName", abnormalInformationBean.getCompName());
				return param;
			}
		}).setNeedToast(true).setNeedLoading(true).setNeedCache(true).setSuccessCallBack(new SuccessCallBack() {
			@Override
			public void success(String json, boolean isCache) {
				try {
					Log.e("jia", "getException=" + json);
					JSONObject object = new JSONObject(json);
					String state = object.get("state").toString();
					if (state.equals("1")) {
						Gson gson = new Gson();
						JSONObject result = object.getJSONObject("result");
						// The screen closes only when cd is "1", but the server's msg is shown in
						// every state-"1" case.
						if (result.get("cd").toString().equals("1")) {
							finish();
						}
						toastMy.toshow(result.get("msg").toString());
					} else {
						Log.e("jia", "cache=" + isCache);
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

}
