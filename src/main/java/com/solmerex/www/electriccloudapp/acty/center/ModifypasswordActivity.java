/*
 * Lets a logged-in user change the password. initViewData wires the back and confirm buttons to
 * onClick and shows the stored user name. The confirm button runs initMima, which checks the three
 * fields in order and stops with a message at the first failure. Only then is the update request
 * sent. A reply with state 1 and a cd other than 0 clears stored user data and the application
 * state and opens the login screen, while cd 0 shows the server's message.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.loginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifypasswordActivity extends BaseActivity {
    private ImageView mima_fanhui;
    private Button queren;
    /**
     * old_zh holds the current password, et_zh the new one and et_mima its confirmation.
     */
    private EditText old_zh,et_zh, et_mima;
    private TextView tv_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypassword);
        initAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getClassName("ModifypasswordActivity", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveOrUpdateClassName("ModifypasswordActivity", "");
    }

    @Override
    public void initView() {
        mima_fanhui= (ImageView) V.f(this,R.id.mima_fanhui);
        queren= (Button) V.f(this,R.id.queren);
        et_zh= (EditText) V.f(this,R.id.et_zh);
        et_mima= (EditText) V.f(this,R.id.et_mima);
        old_zh= (EditText) V.f(this,R.id.old_zh);
        tv_name= (TextView) V.f(this,R.id.name);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewData() {

        mima_fanhui.setOnClickListener(this);
        queren.setOnClickListener(this);
        // Defaults to empty, so the name view is left unchanged when no name is stored.
        String name=userSPF.getString("name","");
        if(name!=null&&!name.isEmpty()){
            tv_name.setText(name);
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mima_fanhui:
                finish();
                break;
            case R.id.queren:
                initMima();
                break;
        }
    }

    private void initMima() {
        // Checks run in this order: old filled, new filled, ContentData.isHighPassword on the new
        // value, then confirmation equal to new; each failure shows its message and returns before
        // any request.
        if(old_zh.getText().toString().equals("")){
            toShowError(context,"请输入旧密码");
            return;
        }
        if(et_zh.getText().toString().equals("")){
            toShowError(context,"请输入新密码");
            return;
        }
        final String new_pwd = et_zh.getText().toString();
        boolean isHighPassword = ContentData.isHighPassword(new_pwd);
        // The rule itself is in ContentData.isHighPassword; the toast tells the user to mix at
        // least three of upper case, lower case, digits and special characters, with a length of
        // at least 8.
        if (!isHighPassword) {
            ToastUtil.showLong(ModifypasswordActivity.this, "密码大小写字母、数字以及特殊字符混合使用，至少使用其中的3种字符，且长度不少于8位");
            return;
        }
        if(!et_mima.getText().toString().equals(et_zh.getText().toString())){
            toShowError(context,"两次输入的密码不一致");
            return;
        }
        QueryMethod queryMethod = new QueryMethod();
        queryMethod.setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> param=new HashMap<>();
                param.put("modal", "hbLoginService");
                param.put("action", "updPwd");
                param.put("oldPwd", old_zh.getText().toString());
                // Sent from the confirmation field, which equals the new password field by this
                // point.
                param.put("newPwd", et_mima.getText().toString());
                // Fixed value sent with every update request.
                param.put("fuctionId", "22922");
                return param;
            }
        });
        queryMethod.setNeedCache(false).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean cache) {
                try {
                    Log.e("jia" , "json="+json);
                    JSONObject jo = new JSONObject(json);
                    L.errorLog("json_----=" + jo);
                    String state = jo.get("state").toString();
                    // State 1 means a result object came back, and its cd field decides the
                    // outcome.
                    if (state.equals("1")) {
                        String result =jo.get("result").toString();
                        JSONObject jo1 = new JSONObject(result);
                        String result1 = jo1.get("cd").toString();
                        // cd 0 is treated as a refusal: the server's msg is shown if it is
                        // non-empty, and the screen stays open.
                        if (result1.equals("0")) {
                            String msg = jo1.get("msg").toString();
                            if (msg != null && !msg.isEmpty()) {
                                Toast.makeText(ModifypasswordActivity.this,msg,Toast.LENGTH_LONG).show();
                            }
                        }else{
                            Toast.makeText(ModifypasswordActivity.this,"密码修改成功",Toast.LENGTH_LONG).show();
                            // Stored user preferences and application state are cleared before the
                            // login screen is started and this screen is finished.
                            userSPF.edit().clear().commit();
                            MyApplication.getInstance().clear();

                            Intent intent=new Intent(ModifypasswordActivity.this,loginActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }else {
                        // Other states show the error field; if that field is absent, getString
                        // throws and the catch below only logs.
                        toShowError(context,jo.getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    L.errorLog("解析错误！");
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
               // A request failure shows a generic failure message, and the entered values stay in
               // their fields.
               toShowError(context,"修改密码失败");
            }
        }).toQuery();
    }
}
