/*
 * Changes the user's password. Three fields take the old password, the new one and its
 * confirmation, and the submit button sends them to the account service. saveHttp checks the input
 * locally first and only then builds the request, whose success handler shows the server's
 * message. initView binds and colors the views, initEvent attaches the button, and the data
 * methods stay empty.
 */
package com.solmerex.www.electriccondition.acty;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.hbydjc.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ECUpdatePasswordActivity extends ECBaseActivity {
    private Button b_submit;
    private EditText e_old, e_new, e_sure;
    private View line_old, line_new, line_sure;
    private TextView t_old, t_new, t_sure;
    private LinearLayout linear_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_c_update_password);
        initAll();
    }

    @Override
    public void initView() {
        t_old = V.f(this, R.id.t_old);
        t_new = V.f(this, R.id.t_new);
        t_sure = V.f(this, R.id.t_sure);

        e_old = V.f(this, R.id.e_old);
        e_new = V.f(this, R.id.e_new);
        e_sure = V.f(this, R.id.e_sure);

        line_old = V.f(this, R.id.line_old);
        line_new = V.f(this, R.id.line_new);
        line_sure = V.f(this, R.id.line_sure);

        b_submit = V.f(this, R.id.b_submit);
        linear_main = V.f(this, R.id.linear_main);
        initColor();
    }

    /**
     * Colors every field from ColorConfig by theme index, with separate colors for typed text and
     * hints.
     */
    public void initColor() {
        int themeType = ColorUtil.getColor(this);
        linear_main.setBackgroundColor(ColorConfig.BG_COLOR[themeType]);
        line_old.setBackgroundColor(ColorConfig.LINE_COLOR[themeType]);
        line_new.setBackgroundColor(ColorConfig.LINE_COLOR[themeType]);
        line_sure.setBackgroundColor(ColorConfig.LINE_COLOR[themeType]);
        e_old.setTextColor(ColorConfig.VALUE[themeType]);
        e_old.setHintTextColor(ColorConfig.HINT[themeType]);
        e_new.setTextColor(ColorConfig.VALUE[themeType]);
        e_new.setHintTextColor(ColorConfig.HINT[themeType]);
        e_sure.setTextColor(ColorConfig.VALUE[themeType]);
        e_sure.setHintTextColor(ColorConfig.HINT[themeType]);
        t_old.setTextColor(ColorConfig.TEXT[themeType]);
        t_new.setTextColor(ColorConfig.TEXT[themeType]);
        t_sure.setTextColor(ColorConfig.TEXT[themeType]);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        b_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_submit:
                saveHttp();
                break;
        }
    }

    /**
     * Checks run in order: old, new, confirm, then confirm equals new. The first failure shows a
     * toast and returns without sending a request. Only empty strings fail, so a single space
     * passes, and the final comparison is exact and case-sensitive.
     */
    private void saveHttp() {
        String oldString = e_old.getText().toString();
        String newString = e_new.getText().toString();
        String sureString = e_sure.getText().toString();
        if (oldString.length() == 0) {
            toastMy.toshow("请输入旧密码");
            return;
        }
        if (newString.length() == 0) {
            toastMy.toshow("请输入新密码");
            return;
        }
        if (sureString.length() == 0) {
            toastMy.toshow("请输入确认密码");
            return;
        }

        if (!sureString.equals(newString)) {
            toastMy.toshow("新密码与确认密码不一致");
            return;
        }


        // The parameters read the three fields again rather than using the strings checked above;
        // the confirmation goes out as checkPass alongside pwd and newPwd.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbAccountServiceNew");
                map.put("action", "updateUserPassword");
                map.put("pwd", e_old.getText().toString());
                map.put("newPwd", e_new.getText().toString());
                map.put("checkPass", e_sure.getText().toString());
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setNeedCache(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean haveNext) {
                try {
                    Log.e("jia", "getException=" + result);
                    JSONObject object = new JSONObject(result);
                    String state = object.get("state").toString();
                    // Only state "1" shows the server's result.msg; other states and JSON errors
                    // show nothing from this handler, and the fields stay filled in either case.
                    if (state.equals("1")) {
                        Gson gson = new Gson();
                        JSONObject resultObject = object.getJSONObject("result");
                        String msg=resultObject.get("msg").toString();
                        toastMy.toshow(msg);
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
    public void initViewData() {

    }
}
