/*
 * Lets the user end an on-duty shift. A popup sets a run state, a text box holds a description,
 * and the commit button posts both with the schedule id to the duty service. The schedule id comes
 * from the launching intent in initData. status starts at 1 and changes only through setStatus
 * from the popup. A reply with state "1", or any request error, closes the screen; any other reply
 * leaves it open.
 */
package com.solmerex.www.electriccloudapp.acty.maintence;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 值班
 */
public class OnDutyActivity extends BaseActivity {
    private TextView t_status,t_commit;
    private LinearLayout linear_status_main,linear_status;

    private EditText e_info;

    private String id;
    /**
     * Run state sent with the request. It starts at 1, so committing without opening the picker
     * reports the green status.
     */
    private int status=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_duty);
        this.initAll();
    }

    @Override
    public void initView() {
        t_status = V.f(this, R.id.t_status);
        t_commit = V.f(this, R.id.t_commit);
        linear_status_main = V.f(this, R.id.linear_status_main);
        linear_status = V.f(this, R.id.linear_status);

        e_info = V.f(this, R.id.e_info);

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initData() {
        try{
            // Any failure here, such as an intent without extras, is printed and swallowed,
            // leaving id null; the request is then built with a null scheduleId.
            id = getIntent().getExtras().getString("id");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void onDutyHttp(){
       // Copied into a final local because the anonymous ParamsMap can only read effectively final
       // locals; it holds the text as it was when commit was tapped.
       final String comment=e_info.getText().toString();
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                HashMap map =new HashMap();
                try{
                    map.put("modal", "matOnDutyService");
                    map.put("action", "endOnDuty");
                    map.put("scheduleId", id);
                    map.put("runState", status+"");//1-正常，2-异常
                    map.put("comment", comment);//异常描述
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return map;
            }
        }).setNeedCache(false).setNeedLogin(false).setNeedToast(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean isAdd) {
                JSONObject js = null;
                try {
                    Log.e("eCloud", "user_login_new="+result);
                    js = new JSONObject(result);
                    // Only state "1" counts as done: the server's result.msg is shown and the
                    // screen closes. Any other state only logs isAdd and keeps the screen open for
                    // another try, and a malformed reply is printed and does the same.
                    if(js.get("state").toString().equals("1")){
                        JSONObject json = js.getJSONObject("result");
                        ToastUtil.show(OnDutyActivity.this, json.getString("msg"));
                        finish();
                    } else {
                        Log.e("jia", "cache="+isAdd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // A request failure shows a long toast and closes the screen, so the user must
                // reopen it to retry.
                ToastUtil.showLong(context,"处理失败");
                finish();
            }
        }).toQuery();
    }


    @Override
    public void initEvent() {
        linear_status_main.setOnClickListener(this);
        t_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_status_main:
                showPopupWindow(linear_status_main);
                break;
            case R.id.t_commit:
                onDutyHttp();
                break;

        }
    }

    public void setStatus(int status) {
        this.status = status;
        // Both 0 and 1 draw the green normal style, and any other value, including 2 from the
        // popup, draws red. The field is stored first, so the next commit sends exactly the value
        // passed in.
        if (status==1||status==0) {
            linear_status.setBackgroundResource(R.drawable.duty_green_right);
            t_status.setBackgroundResource(R.drawable.duty_green_left);
            t_status.setText("正常");

        } else {
            linear_status.setBackgroundResource(R.drawable.duty_red_right);
            t_status.setBackgroundResource(R.drawable.duty_red_left);
            t_status.setText("异常");

        }
    }

    private void showPopupWindow(View parent) {

        //设置contentView
        WindowManager wm = getWindowManager();
        // Worked example: with a display 1080 pixels wide and dip2px(this,15) returning 45, width
        // becomes (1080-180)/3 = 300. height is then recomputed from width as 300*303/315 = 288 by
        // integer division, which gives margin = 288*14/303 = 13 and margin_bottom = 288*29/303 =
        // 27.
        int width = wm.getDefaultDisplay().getWidth()-ContentData.dip2px(this,15)*4;
        int height = wm.getDefaultDisplay().getHeight();
        width=width/3;
        height=width*303/315;

        int margin=height*14/303;
        int margin_bottom=height*29/303;
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_duty, null);

        RelativeLayout relative_main = V.f(contentView, R.id.relative_main);
        TextView t_1 = V.f(contentView, R.id.t_1);
        TextView t_2 = V.f(contentView, R.id.t_2);

        // The casts require relative_main, t_1 and t_2 to have LinearLayout parents in pop_duty;
        // otherwise a ClassCastException is thrown.
        LinearLayout.LayoutParams layoutParamsMain = (LinearLayout.LayoutParams)  relative_main.getLayoutParams();
        layoutParamsMain.width = width;
        layoutParamsMain.height = height;
        relative_main.setLayoutParams(layoutParamsMain);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)  t_1.getLayoutParams();
        layoutParams1.setMargins(0,margin,0,0);
        t_1.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams)  t_2.getLayoutParams();
        layoutParams2.setMargins(0,0,0,margin_bottom);
        t_2.setLayoutParams(layoutParams2);

        //设置各个量的宽高等信息
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        // t_1 maps to status 1 and t_2 to status 2. Each choice restyles the indicator and then
        // dismisses the popup.
        t_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatus(1);

                popupWindow.dismiss();
            }
        });
        t_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatus(2);


                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                Log.i("mengdd", "onTouch : ");

                // 这里如果返回true的话，touch事件将被拦截
                return false;
            }

        });

        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // The popup is shifted up by the computed height and left by half the computed width from
        // the anchor's screen position. With the example above and the anchor at (500, 1200), it
        // opens at (350, 912).
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0]-width/2, location[1]-height);

    }

}
