/*
 * Shows a user profile as an editable form, fills it from a server query and posts the edited
 * values back. Views must be looked up and themed before initData runs, because initData writes
 * today's date into the birthday label and builds the picker dialog. The profile query then
 * overwrites the fields when it succeeds with state 1. Sex is picked from a two-item popup that
 * reports back through clickBack, and birthday from the picker dialog, whose confirmed values are
 * kept in time_begin. The title bar's right button reads every field and sends them as one update;
 * a reply whose cd is 1 closes the screen.
 */
package com.solmerex.www.electriccondition.acty;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.ECPopItem;
import com.solmerex.www.electriccondition.entity.ECUserInfo;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.electriccondition.view.ECCommonTitleBar;
import com.solmerex.www.electriccondition.view.ECPopView;
import com.solmerex.www.electriccondition.view.ECTimePickDialog;
import com.solmerex.www.hbydjc.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the popup callback so the popup built in pop_sex can hand the chosen item back to
 * clickBack.
 */
public class ECUserInfoActivity extends ECBaseActivity implements ECPopView.Poplistenner{
    private ECCommonTitleBar title_bar;
    private TextView t_name,t_logname,t_sex,t_sex_value,t_brithday,t_brithday_value,t_phone,t_wechat,t_tel,t_email,t_department,t_post;
    private EditText e_name,e_logname,e_phone,e_wechat,e_tel,e_email,e_department,e_post;
    private View line_name,line_logname,line_sex,line_brithday,line_phone,line_wechat,line_tel,line_email,line_department,line_post;
    private ECUserInfo ecUserInfo;
    private ImageView img_sex;
    private PopupWindow pop_sex;
    /**
     * Birthday parts kept as strings; starts as today's date, changes only when the picker's OK
     * button is pressed, and is what the picker reopens on.
     */
    private TimeData time_begin = new TimeData();
    private LinearLayout linear_main;
    /**
     * Created in initTimeDate; the birthday click handler relies on it having been set.
     */
    ECTimePickDialog timePickDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_c_user_info);
        initAll();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        t_name = V.f(this, R.id.t_name);
        t_logname = V.f(this, R.id.t_logname);
        t_sex = V.f(this, R.id.t_sex);
        t_sex_value = V.f(this, R.id.t_sex_value);
        t_brithday = V.f(this, R.id.t_brithday);
        t_brithday_value = V.f(this, R.id.t_brithday_value);
        t_phone = V.f(this, R.id.t_phone);
        t_wechat = V.f(this, R.id.t_wechat);
        t_tel = V.f(this, R.id.t_tel);
        t_email = V.f(this, R.id.t_email);
        t_department = V.f(this, R.id.t_department);
        t_post = V.f(this, R.id.t_post);
        e_name = V.f(this, R.id.e_name);
        e_logname = V.f(this, R.id.e_logname);
        e_phone = V.f(this, R.id.e_phone);
        e_wechat = V.f(this, R.id.e_wechat);
        e_tel = V.f(this, R.id.e_tel);
        e_email = V.f(this, R.id.e_email);
        e_department = V.f(this, R.id.e_department);
        e_post = V.f(this, R.id.e_post);
        line_name = V.f(this, R.id.line_name);
        line_logname = V.f(this, R.id.line_logname);
        line_sex = V.f(this, R.id.line_sex);
        line_brithday = V.f(this, R.id.line_brithday);
        line_phone = V.f(this, R.id.line_phone);
        line_wechat = V.f(this, R.id.line_wechat);
        line_tel = V.f(this, R.id.line_tel);
        line_email = V.f(this, R.id.line_email);
        line_department = V.f(this, R.id.line_department);
        line_post = V.f(this, R.id.line_post);
        img_sex = V.f(this, R.id.img_sex);
        linear_main = V.f(this, R.id.linear_main);
        // Theming runs here because every view it colors has just been looked up; calling it
        // before the lookups would hit null fields.
        initColor();
    }
    public void initTimeDate() {
        Calendar date=Calendar.getInstance();
        int mYear = date.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March gives 2 and the +1 stores 3; nothing is
        // zero-padded, so day 7 is stored as 7, not 07.
        int mMonth = date.get(Calendar.MONTH) + 1;
        int mDay = date.get(Calendar.DAY_OF_MONTH);
        time_begin.setYear(mYear + "");
        time_begin.setMonth(mMonth + "");
        time_begin.setDay(mDay + "");
        // Today's date stays in the label only until getData's successful reply replaces it with
        // the stored birthday.
        t_brithday_value.setText(time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay());
        // scaleWidth and scaleHeight are not declared in this class and come from ECBaseActivity.
        timePickDialog=new ECTimePickDialog(this, R.style.MyDialog,true,false,scaleWidth,scaleHeight);
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initData() {
        // The picker and default label must exist before the query, whose success later overwrites
        // the birthday label.
        initTimeDate();
        getData();
    }

    @Override
    public void initEvent() {
        // Tapping the title bar's right button submits the whole form through saveReport.
        title_bar.setRight2("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ECUserInfoActivity.this.saveReport();
            }
        });
        // Both views route to this activity's onClick, which switches on the view id.
        img_sex.setOnClickListener(this);
        t_brithday_value.setOnClickListener(this);
    }
    public void onClick(View view){
        switch (view.getId()){
            case  R.id.img_sex:
                pop_sex();
                break;
            case  R.id.t_brithday_value:
                timePickDialog.show();
                // setDate parses time_begin's strings with Integer.valueOf, so they must stay
                // plain digits; the dialog opens on today or the last confirmed pick, not on the
                // birthday loaded from the server.
                timePickDialog.setDate(Integer.valueOf(time_begin.getYear()), Integer.valueOf(time_begin.getMonth()), Integer.valueOf(time_begin.getDay()));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        time_begin.setYear(timePickDialog.getYear());
                        time_begin.setMonth(timePickDialog.getMonth());
                        time_begin.setDay(timePickDialog.getDay());
                        // Hour and minute are stored as well, but only year, month and day reach
                        // the label and therefore the saved birthday.
                        time_begin.setHour(timePickDialog.getHour());
                        time_begin.setMin(timePickDialog.getMin());
                        String time = time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay();
                        t_brithday_value.setText(time);
                        timePickDialog.dismiss();
                    }
                });
                break;
        }
    }
    //根据颜色主题设置控件颜色
    public void initColor(){
        // The theme index selects one entry from each ColorConfig array, so every array used below
        // must have an entry at that index.
        int index = ColorUtil.getColor(this);
        linear_main.setBackgroundColor(ColorConfig.BG_COLOR[index]);
        t_name.setTextColor(ColorConfig.TEXT[index]);
        t_logname.setTextColor(ColorConfig.TEXT[index]);
        t_sex.setTextColor(ColorConfig.TEXT[index]);
        t_sex_value.setTextColor(ColorConfig.CLICK_VALUE[index]);
        t_brithday.setTextColor(ColorConfig.TEXT[index]);
        t_brithday_value.setTextColor(ColorConfig.TEXT[index]);
        t_phone.setTextColor(ColorConfig.TEXT[index]);
        t_wechat.setTextColor(ColorConfig.TEXT[index]);
        t_tel.setTextColor(ColorConfig.TEXT[index]);
        t_email.setTextColor(ColorConfig.TEXT[index]);
        t_department.setTextColor(ColorConfig.TEXT[index]);
        t_post.setTextColor(ColorConfig.TEXT[index]);
        e_name.setTextColor(ColorConfig.VALUE[index]);
        e_logname.setTextColor(ColorConfig.VALUE[index]);
        e_phone.setTextColor(ColorConfig.VALUE[index]);
        e_wechat.setTextColor(ColorConfig.VALUE[index]);
        e_tel.setTextColor(ColorConfig.VALUE[index]);
        e_email.setTextColor(ColorConfig.VALUE[index]);
        e_department.setTextColor(ColorConfig.VALUE[index]);
        e_post.setTextColor(ColorConfig.VALUE[index]);
        e_name.setHintTextColor(ColorConfig.HINT[index]);
        e_logname.setHintTextColor(ColorConfig.HINT[index]);
        e_phone.setHintTextColor(ColorConfig.HINT[index]);
        e_wechat.setHintTextColor(ColorConfig.HINT[index]);
        e_tel.setHintTextColor(ColorConfig.HINT[index]);
        e_email.setHintTextColor(ColorConfig.HINT[index]);
        e_department.setHintTextColor(ColorConfig.HINT[index]);
        e_post.setHintTextColor(ColorConfig.HINT[index]);
        line_name.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
        line_logname.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
        line_sex.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
        line_brithday.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
        line_phone.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
        line_wechat.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
        line_tel.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
        line_email.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
        line_department.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
        line_post.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
        img_sex.setImageResource(ColorConfig.ARROW_DOWN[index]);
    }
    //获取数据网络请求
    private void getData() {
        QueryMethod queryMethod = new QueryMethod();
        queryMethod.setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbAccountServiceNew");
                map.put("action", "getUserInfoService");
                return map;
            }
        }).setNeedCache(true).setNeedLoading(false).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean fromCache) {
                try {
                    Log.e("jia", "getUserInfoService=" + result);
                    JSONObject object = new JSONObject(result);
                    // Only state 1 counts as success; any other state leaves the form unchanged,
                    // and a missing state key throws JSONException, handled below.
                    if (object.get("state").toString().equals("1")) {
                        JSONObject json = object.getJSONObject("result");
                        Gson gson = new Gson();
                        try {
                            Log.e("TAG", json.toString());
                            // Gson maps the keys of result onto ECUserInfo fields; initValue runs
                            // only after this parse succeeds, so ecUserInfo is set whenever it
                            // runs.
                            ecUserInfo  = gson.fromJson(json.toString(), ECUserInfo.class);
                            initValue();
                            System.out.println("");
                        } catch (Exception e) {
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
    //提交数据到服务器
    private void saveReport() {
        QueryMethod queryMethod = new QueryMethod();
        queryMethod.setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                // Every value is read from the current view text, so typed edits and the popup and
                // picker choices are sent exactly as displayed.
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbAccountServiceNew");
                map.put("action", "updateUserInfoService");
                map.put("loginName", e_logname.getText().toString());
                // userId comes from the inherited userSPF store, with an empty string when no
                // userid entry exists.
                map.put("userId", userSPF.getString("userid", ""));
                map.put("userName", e_name.getText().toString());
                map.put("genderName", t_sex_value.getText().toString());
                map.put("birthday", t_brithday_value.getText().toString());
                map.put("mobilePhone", e_phone.getText().toString());
                map.put("wechat", e_wechat.getText().toString());
                map.put("fixPhone", e_tel.getText().toString());
                map.put("email", e_email.getText().toString());
                map.put("department", e_department.getText().toString());
                map.put("post", e_post.getText().toString());
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setNeedCache(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean fromCache) {
                try {
                    Log.e("jia", "getException=" + result);
                    JSONObject object = new JSONObject(result);
                    // State 1 means the request was handled; the cd field inside result then
                    // decides whether the update was accepted, and only cd 1 closes the screen.
                    if (object.get("state").toString().equals("1")) {
                        Gson gson = new Gson();
                        JSONObject json = object.getJSONObject("result");
                        if (json.get("cd").toString().equals("1")) {
                            finish();
                        }
                        // The server's msg is shown for both outcomes, so a rejected update keeps
                        // the form open with its reason displayed.
                        CustomToast.toshow(json.get("msg").toString());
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
    //对控件赋值
    public void initValue(){
        // Copies each profile field into its view; the birthday label takes the server's string as
        // is, while time_begin keeps today's date.
        e_name.setText(ecUserInfo.getUserName());
        e_logname.setText(ecUserInfo.getLoginName());
        t_sex_value.setText(ecUserInfo.getGenderName());
        t_brithday_value.setText(ecUserInfo.getBirthday());
        e_tel.setText(ecUserInfo.getFixPhone());
        e_wechat.setText(ecUserInfo.getWechat());
        e_phone.setText(ecUserInfo.getMobilePhone());
        e_email.setText(ecUserInfo.getEmail());
        e_post.setText(ecUserInfo.getPost());
        e_department.setText(ecUserInfo.getDepartment());
    }

    /**显示性别选择popwindow
     */
    public void pop_sex() {
        List<ECPopItem> items = new ArrayList<ECPopItem>();
        // Name and value are the same text, and clickBack copies the name into the sex label,
        // which saveReport sends as genderName.
        ECPopItem item = new ECPopItem("男", "男");
        items.add(item);

        ECPopItem item2 = new ECPopItem("女", "女");
        items.add(item2);

        // The id 1 passed here comes back as clickBack's id, which is how clickBack recognises
        // this popup.
        ECPopView view = new ECPopView(this, items, 1,2);
        // A new window is built on every tap, and the field keeps the latest one so clickBack can
        // dismiss it.
        pop_sex = new PopupWindow(view.customView, LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        pop_sex.setTouchable(true);
        // Focusable lets the window take touch and key events, so the back key closes it.
        pop_sex.setFocusable(true);
        // 点击窗口外部时消失
        pop_sex.setBackgroundDrawable(new BitmapDrawable());
        pop_sex.setOutsideTouchable(true);
        // Anchored to the arrow image so the list drops down just below it.
        pop_sex.showAsDropDown(img_sex);
        pop_sex.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    }
    @Override
    public void clickBack(ECPopItem item, int id) {
        // Other ids are ignored; only the sex popup is created with id 1.
        if (id == 1) {
            // Guarded because the field is null until the popup has been opened once, and the
            // window may already be closed.
            if (pop_sex != null && pop_sex.isShowing()) {
                pop_sex.dismiss();
            }
            t_sex_value.setText(item.getName());
        }
    }
}
