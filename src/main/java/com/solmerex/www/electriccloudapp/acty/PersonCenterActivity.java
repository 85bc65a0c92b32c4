/*
 * Personal-center screen that shows the user's name and the app version. It offers password
 * change, version check and logout. The three text rows and the back icon all register the
 * activity itself as click listener, and onClick dispatches on the view id. Logout goes through a
 * bottom dialog; confirming it notifies the server, blanks the stored uid, clears the preferences
 * and application state, and opens the login screen.
 */
package com.solmerex.www.electriccloudapp.acty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.entity.CJUserBean;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.center.ModifypasswordActivity;
import com.solmerex.www.electriccloudapp.dialog.BottomDialog;

import java.util.HashMap;
import java.util.Map;

public class PersonCenterActivity extends BaseMainActivity {

	private TextView tv_modifypassword,version;
	private TextView tv_checkversion, tv_outlogin, tv_name;

	ImageView mima_fanhui;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_mine);
		initAll();
	}

	@Override
	public void initView() {

		tv_modifypassword = (TextView) findViewById(R.id.tv_modifypassword);
		tv_checkversion = (TextView) findViewById(R.id.tv_checkversion);
		tv_outlogin = (TextView) findViewById(R.id.tv_outlogin);

		tv_name = (TextView) findViewById(R.id.name);


		// With the empty default, an unset name leaves the layout's own text in place.
		String uname = userSPF.getString("name", "");
		if (uname != null && !uname.isEmpty())
			tv_name.setText(uname);

		version=(TextView)findViewById(R.id.version);
		version.setText("配电房运维V"+versionName);
		tv_modifypassword.setOnClickListener(this);
		tv_checkversion.setOnClickListener(this);
		tv_outlogin.setOnClickListener(this);


		mima_fanhui = V.f(this, R.id.mima_fanhui);
		mima_fanhui.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initEvent() {

	}

	@Override
	public void initViewData() {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.tv_modifypassword:
				startActivity(new Intent(this,
						ModifypasswordActivity.class));
				break;
			case R.id.mima_fanhui:
				finish();
				break;
			case R.id.tv_outlogin:
				// Logout needs confirmation. Nothing is cleared until the tuichu button in this
				// dialog is pressed.
				final BottomDialog btm = new BottomDialog(this,
						R.layout.bottom_item_dialog, windowWidth, -2);
				btm.setOnClickListener(R.id.tuichu, new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// The server call does not wait for its response, so the local logout
						// below runs whether or not the request succeeds.
						toLogOut();

						btm.dismiss();
						// The stored user record with id "1" keeps its row but gets an empty uid.
						// Any exception is only printed, so logout continues.
						try {
							CJUserBean userBean = userDB.findById(
									CJUserBean.class, "1");
							userBean.setUid("");
							userDB.update(userBean, "uid");
						} catch (Exception e) {
							e.printStackTrace();
						}
						// commit writes synchronously and removes every key in userSPF, including
						// the name shown on this screen.
						userSPF.edit().clear().commit();

						MyApplication.isNeedUpdateCheck = true;
						MyApplication.getInstance().clear();

						Intent intent = new Intent(PersonCenterActivity.this,
								loginActivity.class);
						startActivity(intent);
						// Finishing here removes this screen, so Back from the login screen does
						// not return to it.
						finish();
					}
				});
				btm.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						btm.dismiss();
					}
				});
				btm.show();

				break;
			case R.id.tv_checkversion:
				// The flag is forced to true before checkVersion(true), which is the same value
				// the logout path sets.
				MyApplication.isNeedUpdateCheck = true;
				checkVersion(true);

				break;

			default:
				break;
		}
	}
	
	private void toLogOut(){
		// Caching is off, and the response is only logged.
		new QueryMethod()
				.setParamsMap(new ParamsMap() {
					@Override
					public Map<String, String> getParam() {
						Map<String, String> params = new HashMap<>();
						params.put("modal", "matLoginService");
						params.put("action", "outLogin");
						return params;
					}
				})
				//设置不需要缓存
				.setNeedCache(false)
				//成功返回回调
				.setSuccessCallBack(new SuccessCallBack() {
					@Override
					public void success(String result, boolean isNewResult) {
						Log.e("jia", "logout="+result);
					}
				})
				//失败回调
				.setErrorCallBack(new ErrorCallBack() {
					@Override
					public void error() {

					}
				})
				//开始查询
				.toQuery();
	}

}
