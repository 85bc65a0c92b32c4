/*
 * Runs the login screen. It fills the two fields with saved credentials, checks that the agreement
 * box is ticked and that both fields are non-empty, then sends a login query through the
 * QueryMethod builder. An accepted reply is copied into the inherited userSPF, signSPF and
 * isLampBlackSceneSPF preferences. requestPermission then either opens EnvironmentMainActivity at
 * once or waits for the storage, camera and audio permission result before doing so. Other taps
 * open the agreement page, password recovery or server settings, or clear a field, while
 * getAccessToken fetches a token with the app key and secret and stores it.
 */
package com.solmerex.www.electriccloudapp.acty;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.app.ServerManager;
import com.lib.utils.myutils.util.ConfigSPF;
import com.lib.utils.myutils.util.NetHelp;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.videogo.EzvizApplication;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.ServerConfig.ServerConfigActivity;
import com.solmerex.www.electriccloudapp.acty.welcome.H5IndexActivity;
import com.solmerex.www.electriccloudapp.entity.UserBean;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class loginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult handles only this
     * value itself and hands every other code to the superclass.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    private Button btn_login;
    private EditText et_username, et_password;
    private TextView btn_xieyi;
    private ImageView img_close1, img_close2;
    private CheckBox xieyi;
    private TextView serverConfig_tv;
    private TextView t_forget;
    private TextView tv_experience;
    /**
     * Copied from the launching intent's h5_startUp extra, false when the extra is absent, and
     * forwarded unchanged to EnvironmentMainActivity.
     */
    private boolean h5_startUp = false;
    /**
     * Process-wide static flag, set to true only after a login reply is accepted and just before
     * permissions are checked; nothing in this class sets it back to false.
     */
    public static boolean alreadyStarted = false;
    /**
     * Starts empty but is replaced in initData by the intent's name_uri extra, which is null when
     * that extra is missing; the value is forwarded as is.
     */
    private String name_uri = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to exist before any findViewById lookup, so it comes ahead of
        // initAll.
        setContentView(R.layout.activity_login_maintence);
        initAll();
    }

    @Override
    public void initView() {
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        img_close1 = V.f(this, R.id.img_close1);
        img_close2 = V.f(this, R.id.img_close2);
        xieyi = V.f(this, R.id.xieyi);
        btn_xieyi = V.f(this, R.id.btn_xieyi);
        tv_experience = V.f(this, R.id.tv_experience);
        // The login button's listener is attached here, while the other clickable views get theirs
        // in initEvent.
        btn_login.setOnClickListener(this);
        t_forget = V.f(this, R.id.t_forget);
        serverConfig_tv = V.f(this, R.id.serverConfig_tv);
    }

    @Override
    public void initEvent() {
        btn_xieyi.setOnClickListener(this);
        img_close1.setOnClickListener(this);
        img_close2.setOnClickListener(this);
        t_forget.setOnClickListener(this);
        serverConfig_tv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        SharedPreferences configSPF = ConfigSPF.getInstance().getConfigSPF(MyApplication.getInstance(), "fromFirst");
        // Each time the screen initialises, the fromFirst preferences are reset to isFirst true
        // and isComeFromGroup false, each committed synchronously.
        configSPF.edit().putBoolean("isFirst", true).commit();
        configSPF.edit().putBoolean("isComeFromGroup", false).commit();
        h5_startUp = getIntent().getBooleanExtra("h5_startUp", false);
        name_uri = getIntent().getStringExtra("name_uri");
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the username clear icon only while the field holds at least one character;
                // INVISIBLE keeps the icon's layout space.
                if (s.length() > 0) {
                    img_close1.setVisibility(View.VISIBLE);
                } else {
                    img_close1.setVisibility(View.INVISIBLE);
                }
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    img_close2.setVisibility(View.VISIBLE);
                } else {
                    img_close2.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Both watchers are registered before these calls, so filling the fields with saved
        // credentials also reveals the clear icons; an empty saved value leaves them hidden.
        et_username.setText(signSPF.getString("username", ""));
        et_password.setText(signSPF.getString("password", ""));
    }

    @Override
    public void initViewData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                Login();
                break;
            case R.id.img_close1:
                // Emptying the field already hides the icon through the watcher, and the explicit
                // call hides it again directly.
                et_username.setText("");
                img_close1.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_close2:
                et_password.setText("");
                img_close2.setVisibility(View.INVISIBLE);
                break;
            case R.id.t_forget:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            case R.id.btn_xieyi:
                Intent intent2 = new Intent(this, H5IndexActivity.class);
                // Opens the agreement page in the in-app web screen, using the agreement URL for
                // the currently selected server.
                intent2.putExtra("url", ServerManager.getCurrentXieyi());
                intent2.putExtra("title", "用户协议");
                startActivity(intent2);
                break;
            case R.id.serverConfig_tv:
                startActivity(new Intent(this, ServerConfigActivity.class));
                break;
        }
    }

    /**
     * Goes straight to the main screen only if storage write, camera and audio recording are all
     * granted; if any one is missing, all three are requested and the flow continues in
     * onRequestPermissionsResult.
     */
    public void requestPermission() {
        PackageManager packageManager = getPackageManager();
        boolean permission = (
                packageManager.checkPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED)
                && (packageManager.checkPermission(
                Manifest.permission.CAMERA, getPackageName()) == PackageManager.PERMISSION_GRANTED)
                && (packageManager.checkPermission(
                Manifest.permission.RECORD_AUDIO, getPackageName()) == PackageManager.PERMISSION_GRANTED);
        if (permission) {  //检查是否已经授予权限
            jumpToMainActivity();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA},
                    REQUEST_CODE_ASK_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Only the first result is checked, which is storage write given the request
                // order. Granting or denying it both lead to the main screen and a server update,
                // so the app continues either way. A null or empty result array matches neither
                // branch and leaves the user on the login screen.
                if (grantResults != null && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {  //权限申请成功
                    jumpToMainActivity();
                    // finish inside jumpToMainActivity does not end this method, so the server
                    // update still runs after the new activity is started.
                    ServerManager.updateServer();
                } else if (grantResults != null && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {  //权限申请失败
                    jumpToMainActivity();
                    ServerManager.updateServer();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
    /**
     * Posts the app key and secret as form parameters to EzOpenUrl and saves the returned token in
     * userSPF under accessToken.
     */
    public void getAccessToken() {
        RequestParams params = new RequestParams();
        params.add("appKey", EzvizApplication.AppKey);
        params.add("appSecret", EzvizApplication.Secret);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EzvizApplication.EzOpenUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The code is compared as text, so either a numeric 200 or the string "200"
                    // passes.
                    String code = jsonObject.get("code").toString();
                    if (code.equals("200")) {
                        // data is read as a string and parsed again into its own object, from
                        // which accessToken is taken; a missing key throws and is only printed by
                        // the catch below.
                        String data = jsonObject.get("data").toString();
                        JSONObject jsonObject1 = new JSONObject(data);
                        String accessToken = jsonObject1.getString("accessToken");
                        userSPF.edit().putString("accessToken", accessToken).commit();
                    } else {
                        ToastUtil.showShort(loginActivity.this, "获取accessToken失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    private void Login() {
        // The agreement checkbox is checked first, so empty fields are reported only after it is
        // ticked.
        if (!xieyi.isChecked()) {
            toShowError(context, "请您先阅读并同意用户协议");
        } else {
            // Both values are trimmed, so input of only spaces counts as empty, and leading or
            // trailing spaces are never sent or saved.
            final String username = et_username.getText().toString().trim();
            final String pwd = et_password.getText().toString().trim();
            if (username.equals("")) {
                ToastUtil.showLong(context, "请填写用户名");
            } else if (pwd.equals("")) {
                ToastUtil.showLong(context, "请填写密码");
            } else {
                // The previous userid and token are blanked before the request and filled again
                // only on an accepted reply, so a failed attempt leaves them empty.
                userSPF.edit().putString("userid", "").commit();
                userSPF.edit().putString("token", "").commit();
                userSPF.edit().putString("username", username).commit();
                userSPF.edit().putString("password", pwd).commit();

                // signSPF keeps the typed credentials so initData can prefill the form next time,
                // whatever the login outcome.
                signSPF.edit().putString("username", username).commit();
                signSPF.edit().putString("password", pwd).commit();
                // Caching and the login requirement are turned off for this call, with a loading
                // message and toasts on; the reply comes back through one of the two callbacks
                // below.
                new QueryMethod()
                        .setParamsMap(new ParamsMap() {
                            @Override
                            public Map<String, String> getParam() {
                                Map<String, String> params = new HashMap<>();
                                params.put("modal", "hbLoginService");
                                params.put("action", "login");
                                params.put("appType", "7");
                                params.put("pwd", pwd);
                                params.put("userName", username);
                                //设置网络类型和网络运营商
                                params.put("netType", NetHelp.getOperatorStrName(context) + " " +
                                        NetHelp.GetNetworkType(context));
                                params.put("mobileType", Build.MODEL);
                                return params;
                            }
                        })
                        .setNeedCache(false)
                        .setNeedLogin(false)
                        .setNeedToast(true)
                        .setNeedLoading(true)
                        .setLoadingString("登录中")
                        .setSuccessCallBack(new SuccessCallBack() {
                            @Override
                            public void success(String response, boolean inCache) {
                                try {
                                    Log.e("eCloud", "user_login_new received");
                                    JSONObject jsonObject = new JSONObject(response);
                                    String state = jsonObject.get("state").toString();
                                    // A reply counts as a login only when state is "1" and
                                    // result.cd is anything other than "0". cd "0" shows the
                                    // server's msg, and any other state is only logged.
                                    if (state.equals("1")) {
                                        JSONObject result = jsonObject.getJSONObject("result");
                                        if (!result.getString("cd").equals("0")) {
                                            Gson gson = new Gson();
                                            // The whole result object is mapped onto UserBean,
                                            // whose fields are stored one by one in userSPF;
                                            // groupFlag is also copied into signSPF.
                                            UserBean userBean = gson.fromJson(result.toString(), UserBean.class);
                                            Log.e("jia", "userBean.getUserCompany()=" + userBean.getUserCompany());
                                            userSPF.edit().putString("token", userBean.getToken()).commit();
                                            userSPF.edit().putString("userid", userBean.getUserid()).commit();
                                            userSPF.edit().putString("uid", userBean.getUid()).commit();
                                            userSPF.edit().putString("orgId", userBean.getOrgid()).commit();
                                            userSPF.edit().putString("name", userBean.getName()).commit();
                                            userSPF.edit().putString("company", userBean.getCompany()).commit();
                                            userSPF.edit().putString("groupFlag", userBean.getGroupFlag()).commit();
                                            signSPF.edit().putString("groupFlag", userBean.getGroupFlag()).commit();

                                            String isOilSystem = result.getString("isOilSystem");
                                            String systemScene = result.getString("systemScene");
                                            // isLampBlackScene is true only when isOilSystem is
                                            // exactly "1"; systemScene is kept so
                                            // jumpToMainActivity can pass it to
                                            // SystemConfiguration. Both keys must be present, or
                                            // getString throws and the failure toast is shown.
                                            isLampBlackSceneSPF.edit().putBoolean("isLampBlackScene", isOilSystem.equals("1")).commit();
                                            isLampBlackSceneSPF.edit().putString("systemScene", systemScene).commit();
                                            //刚登录完成后，设置此变量为true
                                            alreadyStarted = true;
                                            // Continues to the main screen, either directly or
                                            // after the permission dialog.
                                            requestPermission();
                                        } else {
                                            ToastUtil.showLong(loginActivity.this, result.getString("msg"));
                                        }
                                    } else {
                                        Log.e("jia", "cache=" + inCache);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Catches only JSON parsing errors, including missing keys,
                                    // and reports a generic failure.
                                    ToastUtil.showLong(context, "登录失败，请重新尝试");
                                } finally {
                                    // Runs after every outcome of this callback, so the login
                                    // button stays clickable for another attempt.
                                    btn_login.setClickable(true);
                                }
                            }
                        })
                        .setErrorCallBack(new ErrorCallBack() {
                            @Override
                            public void error() {
                                // Network or server errors produce the same generic message as a
                                // parse failure.
                                ToastUtil.showLong(context, "登录失败，请重新尝试");
                                btn_login.setClickable(true);
                            }
                        })
                        .toQuery();
            }
        }
    }

    private void jumpToMainActivity() {
        signSPF.edit().putBoolean("reLogin", true).commit();
        // An empty string is passed when no systemScene has been stored.
        SystemConfiguration.setSysType(isLampBlackSceneSPF.getString("systemScene", ""));
        Intent intent = new Intent(this, EnvironmentMainActivity.class);
        intent.putExtra("h5_startUp", h5_startUp);
        intent.putExtra("name_uri", name_uri);
        startActivity(intent);
        // finish removes the login screen, so pressing back on the main screen does not return
        // here.
        finish();
    }

}
