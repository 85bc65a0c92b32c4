/*
 * Shows one maintenance plan and steps through its check items one at a time. onCreate takes
 * planId from the intent, and initViewData fetches the plan detail with it. On success, the result
 * object is mapped into overHaulDetailBean, and refreshView fills the header fields and the first
 * check item. The previous and next buttons then move postion through getCheckItems() and redraw
 * the item fields with a step counter. If the request fails or the state is not "1", the bean
 * stays null and both buttons show only a no-data toast.
 */
package com.solmerex.www.electriccloudapp.acty.maintence;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.OverHaulDetailBean;
import com.solmerex.www.electriccloudapp.view.PopupTextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OverHaulDetailActivity extends BaseActivity {

    ImageView fanhui;
    String planId;

    private TextView tv_plan_number, tv_plan_name, tv_plan_type,tv_createUserName, tv_begintime, tv_finishtime,
            tv_group_name, tv_person_name,tv_check_name,tv_note;
    private PopupTextView tv_content,tv_request;

    private TextView t_before,t_next,t_step;

    /**
     * Null until a reply with state "1" is parsed. Both navigation handlers check it before
     * reading any item.
     */
    OverHaulDetailBean overHaulDetailBean=null;
    /**
     * Index of the check item on screen, where -1 means none is shown. refreshView sets it to 0
     * only when the list has items, and the buttons keep it between 0 and size-1.
     */
    int postion=-1;

    @Override
    public void initEvent() {
        fanhui.setOnClickListener(this);
    }

    @Override
    public void initAll() {
        super.initAll();
    }

    @Override
    public void initViewData() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("modal", "matOverhaulService");
                map.put("action", "getOverhaulDtlInfo");
                map.put("planId", planId);
                return map;
            }
        }).setNeedCache(false).setNeedLogin(true).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            public void success(String result, boolean isAdd) {
                JSONObject js = null;
                try {
                    Log.e("eCloud", "user_login_new="+result);
                    js = new JSONObject(result);
                    // Only state "1" produces a bean. Any other state is ignored without a
                    // message, and a parse error is only printed.
                    if (js.get("state").toString().equals("1")) {
                        JSONObject json = js.getJSONObject("result");
                        // The result object is turned back into a string so Gson can map it onto
                        // OverHaulDetailBean.
                        overHaulDetailBean=gson.fromJson(json.toString(), OverHaulDetailBean.class);
                        refreshView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            public void error() {

            }
        }).toQuery();
    }

    @Override
    public void initView() {
        fanhui = V.f(this, R.id.fanhui);
        tv_plan_number = V.f(this, R.id.tv_plan_number);
        tv_plan_name = V.f(this, R.id.tv_plan_name);
        tv_plan_type = V.f(this, R.id.tv_plan_type);
        tv_createUserName = V.f(this, R.id.tv_createUserName);
        tv_begintime = V.f(this, R.id.tv_begintime);
        tv_finishtime = V.f(this, R.id.tv_finishtime);
        tv_group_name = V.f(this, R.id.tv_group_name);
        tv_person_name = V.f(this, R.id.tv_person_name);
        tv_note = V.f(this, R.id.tv_note);
        tv_check_name = V.f(this, R.id.tv_check_name);
        tv_content = V.f(this, R.id.tv_content);
        tv_request = V.f(this, R.id.tv_request);

        t_before = V.f(this, R.id.t_before);
        t_next = V.f(this, R.id.t_next);
        t_step = V.f(this, R.id.t_step);

        // The step buttons get their listeners here and fanhui gets its listener in initEvent; all
        // three are handled in onClick.
        t_before.setOnClickListener(this);
        t_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.t_before:

                if(overHaulDetailBean==null||overHaulDetailBean.getCheckItems()==null||overHaulDetailBean.getCheckItems().size()==0){
                    toastMy.toshow("没有数据");
                    return;
                }

                // Worked example: with 3 items and postion 1 (counter "2/3"), a tap moves to
                // postion 0 and shows "1/3". A further tap stops here with the first-step toast.
                if(postion<=0){
                    toastMy.toshow("当前为第一步");
                    return;
                }

                postion--;
                if(overHaulDetailBean.getCheckItems()!=null&&overHaulDetailBean.getCheckItems().size()!=0){
                    OverHaulDetailBean.checkItem checkItem=overHaulDetailBean.getCheckItems().get(postion);
                    tv_check_name.setText(checkItem.getDeviceName());
                    tv_content.setText(checkItem.getContent());
                    tv_request.setText(checkItem.getRequire());
                    t_step.setText((postion+1)+"/"+overHaulDetailBean.getCheckItems().size());
                }

                break;
            case R.id.t_next:
                if(overHaulDetailBean!=null&&overHaulDetailBean.getCheckItems()!=null&&overHaulDetailBean.getCheckItems().size()!=0){

                    // The last index is size-1, so with 3 items a tap at postion 2 shows the
                    // last-step toast and nothing moves.
                    if(postion>=overHaulDetailBean.getCheckItems().size()-1){
                        toastMy.toshow("当前为最后一步");
                        return;
                    }

                    postion++;
                    if(overHaulDetailBean.getCheckItems()!=null&&overHaulDetailBean.getCheckItems().size()!=0){
                        OverHaulDetailBean.checkItem checkItem=overHaulDetailBean.getCheckItems().get(postion);
                        tv_check_name.setText(checkItem.getDeviceName());
                        tv_content.setText(checkItem.getContent());
                        tv_request.setText(checkItem.getRequire());
                        t_step.setText((postion+1)+"/"+overHaulDetailBean.getCheckItems().size());
                    }
                }else {
                    toastMy.toshow("没有数据");
                }


                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request in initViewData puts planId into its parameters, so it has to be read before
        // that runs. A launch without extras fails here with a NullPointerException.
        planId=getIntent().getExtras().getString("planId");
        setContentView(R.layout.activity_overhaul_detail);
        initAll();
    }

    /**
     * Must run only after overHaulDetailBean is assigned. It fills every header field and shows
     * the first check item with a counter such as "1/4". When the item list is null or empty, the
     * item fields and counter are left untouched and postion stays -1.
     */
    protected void refreshView(){
        tv_plan_number.setText(overHaulDetailBean.getPlanCode());
        tv_plan_name.setText(overHaulDetailBean.getName());
        tv_plan_type.setText(overHaulDetailBean.getPlanTypeText());
        tv_createUserName.setText(overHaulDetailBean.getCreateUserName());
        tv_begintime.setText(overHaulDetailBean.getExpectedStartDate());
        tv_finishtime.setText(overHaulDetailBean.getExpectedEndDate());
        tv_group_name.setText(overHaulDetailBean.getOrgName());
        tv_person_name.setText(overHaulDetailBean.getInvokeUserName());
        tv_note.setText(overHaulDetailBean.getRemark());

        if(overHaulDetailBean.getCheckItems()!=null&&overHaulDetailBean.getCheckItems().size()!=0){
            OverHaulDetailBean.checkItem checkItem=overHaulDetailBean.getCheckItems().get(0);
            tv_check_name.setText(checkItem.getDeviceName());
            tv_content.setText(checkItem.getContent());
            tv_request.setText(checkItem.getRequire());
            t_step.setText("1"+"/"+overHaulDetailBean.getCheckItems().size());
            postion=0;
        }

    }


    @Override
    public void initData() {

    }
}
