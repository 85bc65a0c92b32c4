/*
 * Resets a forgotten password with two server calls. Tapping the code label requests a
 * verification code for the typed phone number. The reply, kept in forget, carries the code, and
 * on success a 60-second countdown blocks new requests. Submitting checks the inputs in a fixed
 * order, then requires the phone to match the one the code was sent to and the typed code to equal
 * the stored one. Only after that is the new password sent with setPwd, and the screen closes when
 * setPwd reports success.
 */
package com.solmerex.www.electriccloudapp.acty;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.Forget;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetActivity extends BaseActivity {
    private EditText e_tel, e_code, e_pwd, e_pwd1;
    private TextView t_code;
    private Button b_commit;
    /**
     * Phone number of the last code request; submit compares the field against it, and setPwd
     * sends this stored value.
     */
    private String tel = "";
    /**
     * Assigned only after every submit check passes, just before forgetPwd reads it for the
     * request.
     */
    private String pwd = "";
    /**
     * Reply of the last code request. It is cleared before each new request so that a code from an
     * earlier reply cannot match while the new one is pending.
     */
    private Forget forget;
    /**
     * Created with the no-argument constructor during activity construction, so posted runnables
     * run on that creating thread's looper, where the label is updated.
     */
    private Handler handler = new Handler();
    private changeTextRunnable runnable = new changeTextRunnable();
    /**
     * Seconds left in the countdown; isSceond stays true from its start until the tick that
     * reaches 0.
     */
    private int second;
    private boolean isSceond = false;
    /**
     * Label text computed on the countdown thread and copied into t_code by runnable.
     */
    private String codeText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        initAll();
    }


    @Override
    public void initView() {
        initTitleBar(R.id.ala_toolBar);
        e_tel = (EditText) V.f(this, R.id.e_tel);
        e_code = (EditText) V.f(this, R.id.e_code);
        e_pwd = (EditText) V.f(this, R.id.e_pwd);
        e_pwd1 = (EditText) V.f(this, R.id.e_pwd1);
        t_code = (TextView) V.f(this, R.id.t_code);
        b_commit = (Button) V.f(this, R.id.b_commit);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        t_code.setOnClickListener(this);
        b_commit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.t_code:
                String c_tel = e_tel.getText().toString();
                if (c_tel == null || c_tel.length() == 0) {
                    ToastUtil.show(this, "请输入手机号");
                    return;
                }
                // While the countdown runs, further taps are ignored without a message, after the
                // empty-number check.
                if (!isSceond) {
                    tel = c_tel;
                    forget = null;
                    getCode(tel);
                }
                break;
            case R.id.b_commit:
                String s_tel = e_tel.getText().toString();
                String s_code = e_code.getText().toString();
                String s_pwd = e_pwd.getText().toString();
                String s_pwd1 = e_pwd1.getText().toString();
                if (s_tel == null || s_tel.length() == 0) {
                    ToastUtil.show(this, "请输入手机号");
                    return;
                }
                if (s_code == null || s_code.length() == 0) {
                    ToastUtil.show(this, "请输入验证码");
                    return;
                }
                if (s_pwd == null || s_pwd.length() == 0) {
                    ToastUtil.show(this, "请输入密码");
                    return;
                }
                // Strength is checked before the confirmation field is looked at, so a weak
                // password is reported even when confirmation is still empty.
                if (!ContentData.isHighPassword(s_pwd)) {
                    ToastUtil.showLong(this, "密码大小写字母、数字以及特殊字符混合使用，至少使用其中的3种字符，且长度不少于8位");
                    return;
                }
                if (s_pwd1 == null || s_pwd1.length() == 0) {
                    ToastUtil.show(this, "请输入确认密码");
                    return;
                }
                // For example, if a code is requested for one number and the number is then
                // edited, submit is refused until a code is requested for the new number.
                if (!s_tel.equals(tel)) {
                    ToastUtil.show(this, "手机号码有变，请重新获取验证码");
                    return;
                }
                // no code has been received yet when the request failed
                if (forget == null || !s_code.equals(forget.getVerifiCd())) {
                    ToastUtil.show(this, "验证码错误");
                    return;
                }
                // Mismatch between the two password fields is checked last, after the code has
                // matched.
                if (!s_pwd.equals(s_pwd1)) {
                    ToastUtil.show(this, "输入密码不一致");
                    return;
                }
                pwd = s_pwd;
                forgetPwd();
                break;
        }
    }

    private void getCode(final String tel) {
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> param = new HashMap<>();
                        param.put("modal", "hbLoginService");
                        param.put("action", "getUpdPwdVerifiCd");
                        param.put("userName", tel);
                        return param;
                    }
                })
                .setNeedLoading(true)
                .setNeedToast(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String json, boolean isCache) {
                        try {
                            // the response carries the verification code, so it is not logged
                            Log.e("getUpdPwdVerifiCd", "received");
                            JSONObject object = new JSONObject(json);
                            String state = object.get("state").toString();
                            if (state.equals("1")) {
                                JSONObject result = object.getJSONObject("result");
                                forget = gson.fromJson(result.toString(), Forget.class);
                                // The countdown starts only when cd is "1"; the server's msg is
                                // toasted in either case.
                                if (forget.getCd().equals("1")) {
                                    setButtonSend();
                                }
                                ToastUtil.show(ForgetActivity.this, forget.getMsg());
                            } else {
                                Log.e("jia", "getUpdPwdVerifiCd=" + isCache);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        Log.e("getUpdPwdVerifiCd", "failed");
                    }
                }).toQuery();
    }


    public void forgetPwd() {
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> param = new HashMap<>();
                        param.put("modal", "hbLoginService");
                        param.put("action", "setPwd");
                        param.put("userName", tel);
                        param.put("pwd", pwd);
                        return param;
                    }
                })
                .setNeedLoading(true)
                .setNeedToast(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String json, boolean isCache) {
                        try {
                            Log.e("setPwd", "json=" + json);
                            JSONObject object = new JSONObject(json);
                            String state = object.get("state").toString();
                            // With state "1", msg is always shown and the screen closes only when
                            // cd is "1"; other states are only logged.
                            if (state.equals("1")) {
                                JSONObject result = object.getJSONObject("result");
                                String cd = result.getString("cd");
                                String msg = result.getString("msg");
                                ToastUtil.show(ForgetActivity.this, msg);
                                if (cd.equals("1")) {
                                    finish();
                                }

                            } else {
                                Log.e("jia", "getUpdPwdVerifiCd=" + isCache);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }


                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        Log.e("setPwd", "failed");
                    }
                }).toQuery();
    }


    public void setButtonSend() {
        // Trace: second starts at 60, so the ticks show "60秒" down to "1秒". At 0 the label reverts
        // to its prompt and isSceond clears. The decrement to -1 ends the loop, giving 61 posts
        // about one second apart.
        second = 60;
        isSceond = true;
        // The sleep loop runs on a separate thread so the screen stays responsive, and each tick
        // reaches the label only through handler.post.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (second >= 0) {
                    try {
                        if (second > 0) {
                            codeText = second + "秒";
                        } else {
                            codeText = "获取验证码";
                            isSceond = false;
                        }
                        handler.post(runnable);
                        second--;
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    /**
     * One instance is reused for every tick; it shows whatever codeText holds when the handler
     * runs it, not when it was posted.
     */
    class changeTextRunnable implements Runnable {
        @Override
        public void run() {
            t_code.setText(codeText);
        }
    }


}
