/*
 * Runs one batch action over the child records of a Facilities object passed in the intent as
 * "centerBean". A parent state of "3" selects audit mode, where all children in state "wsh" or
 * "bh" are passed or rejected together. Any other state selects verify mode, where one opinion is
 * sent for all children in state "wsb". Every request goes through QueryMethod with modal
 * "hbPlusAdaptation2". A reply with state "1" shows the server's msg and closes the screen.
 * initData must run before initViewData and before any request, since all of them read centerBean.
 */
package com.solmerex.www.electriccloudapp.acty;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.Facilities;
import com.solmerex.www.electriccloudapp.entity.FacilitiesChild;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BatchOperationActivity extends BaseActivity {
    //控件

    private EditText  verify_details;
    private Button  bt_save;
    private Button  bt_save_t;
    private Button  bt_save_b;
    private LinearLayout verify_layout_l;
    private TextView txt;
    private CommonTitleBar bar_t;
    /**
     * Parent record from the intent: its state picks the mode and its list supplies the ids sent
     * to the server.
     */
    private Facilities centerBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_operation);
        initAll();
    }


    @Override
    public void initView() {
        verify_details = V.f(this, R.id.verify_details);
        bt_save = V.f(this, R.id.bt_save);
        bt_save_t = V.f(this, R.id.bt_save_t);
        bt_save_b = V.f(this, R.id.bt_save_b);
        verify_layout_l = V.f(this, R.id.verify_layout_l);
        txt = V.f(this, R.id.txt);
        bar_t = V.f(this, R.id.bar_t);
    }

    @Override
    public void initData() {
        // Fills centerBean, which initViewData and both id builders dereference, so it has to
        // happen before they run.
        centerBean = (Facilities) getIntent().getSerializableExtra("centerBean");
    }

    @Override
    public void initViewData() {
        // The mode test is an exact string match, so any state other than "3" ends up in verify
        // mode.
        if (centerBean.getState().equals("3")){
            // Both branches hide their action control first; it only becomes visible when
            // getOptionByUser's reply has cd "1" and status "0".
            bt_save.setVisibility(View.GONE);
            verify_layout_l.setVisibility(View.GONE);
            txt.setText("审核意见");
            bar_t.setTitleText("批量审核");
            // In audit mode the server check controls verify_layout_l; in verify mode it controls
            // bt_save.
            getOptionByUser(verify_layout_l);
        }else {
            bt_save.setVisibility(View.GONE);
            verify_layout_l.setVisibility(View.GONE);
            bar_t.setTitleText("批量核实");
            getOptionByUser(bt_save);
        }
    }


    @Override
    public void initEvent() {
        bt_save.setOnClickListener(this);
        bt_save_t.setOnClickListener(this);
        bt_save_b.setOnClickListener(this);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the verify action insists on a non-empty opinion; the two audit buttons send
            // whatever is typed, even an empty string.
            case R.id.bt_save://批量核实
                if (verify_details.getText().toString().length()==0){
                    toastMy.toshow("请输入核实意见！");
                }else {
                    saveVerifyAbnormalInfo();
                }
                break;
            case R.id.bt_save_b://批量审核不通过
                batchFailureAuditAdd(false);
                break;
            case R.id.bt_save_t://批量审核通过
                batchFailureAuditAdd(true);
                break;
            default:
                break;
        }
    }

    /**
     * Joins the logid of every child whose declarestateKey is "wsb", separated by commas. For
     * children (wsb, 11), (wsh, 12), (wsb, 13) it returns "11,13"; with no match it returns "".
     */
    private String getLogIds() {
        List<FacilitiesChild> list = centerBean.getList();
        StringBuilder stringBuilder = new StringBuilder();
        for (FacilitiesChild bean : list) {
            if (bean.getDeclarestateKey().equals("wsb")) {
                stringBuilder.append(bean.getLogid() + ",");
            }
        }
        String str = stringBuilder.toString();
        int length = str.length();
        // Without this early return, an empty builder would reach substring(0, -1) and throw.
        if (length == 0) return "";
        return str.substring(0, length - 1);// 删除一个逗号
    }


    /**
     * Sends the verify request built from getLogIds and the opinion text, then closes the screen
     * if the reply reports state "1".
     */
    private void saveVerifyAbnormalInfo() {

        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();

                map.put("modal", "hbPlusAdaptation2");
                map.put("action", "saveVerifyAbnormalInfo");
                map.put("logIds", getLogIds());
                map.put("verifyOpinion", verify_details.getText().toString());

                return map;
            }
        }).setNeedToast(true)
                .setNeedLoading(true)
                .setNeedCache(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String getException, boolean isCache) {
                        try {
                            Log.e("jia", "getException=" + getException);
                            JSONObject jsonObject = new JSONObject(getException);
                            // Any other state leaves the screen open without a message from here.
                            // A malformed reply is only printed as a stack trace.
                            if (jsonObject.get("state").toString().equals("1")) {
                                Gson gson = new Gson();
                                JSONObject jo_result = jsonObject.getJSONObject("result");
                                toastMy.toshow(jo_result.get("msg").toString());
                                finish();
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



    /**
     * Sends the audit decision for every declare id from getDeclareIds, using the same opinion
     * field as verify mode. flg chooses the status value, "tg" for pass and "bh" for reject.
     */
    private void batchFailureAuditAdd(final boolean flg) {

        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();

                map.put("modal", "hbPlusAdaptation2");
                map.put("action", "batchFailureAuditAdd");
                // The audit request uses declare ids, not the log ids that the verify request
                // sends.
                map.put("declareIds", getDeclareIds());
                map.put("verifyOpinion", verify_details.getText().toString());
                // flg comes from the clicked button: bt_save_t passes true and bt_save_b passes
                // false.
                map.put("status", flg?"tg":"bh");

                return map;
            }
        }).setNeedToast(true)
                .setNeedLoading(true)
                .setNeedCache(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String getException, boolean isCache) {
                        try {
                            Log.e("jia", "getException=" + getException);
                            JSONObject jsonObject = new JSONObject(getException);
                            if (jsonObject.get("state").toString().equals("1")) {
                                Gson gson = new Gson();
                                JSONObject jo_result = jsonObject.getJSONObject("result");
                                toastMy.toshow(jo_result.get("msg").toString());
                                finish();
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


    /**
     * Asks the server about the option named by resName and toggles v to match the answer. A cd
     * other than "1" shows the server msg and leaves v as it was.
     */
    private void getOptionByUser(final View v) {
        new BaseActivity.QueryMethod().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();

                map.put("modal", "hbPlusAdaptation2");
                map.put("action", "getOptionByUser");
                map.put("resName", "隐藏审核");

                return map;
            }
        }).setNeedToast(true)
                .setNeedLoading(true)
                .setNeedCache(true)
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String getException, boolean isCache) {
                        try {
                            Log.e("jia", "getException=" + getException);
                            JSONObject jsonObject = new JSONObject(getException);
                            if (jsonObject.get("state").toString().equals("1")) {
                                Gson gson = new Gson();
                                //获取数据
                                JSONObject jo_result = jsonObject.getJSONObject("result");
                                if (jo_result.get("cd").toString().equals("1")) {
                                    // Only status "0" reveals the control; every other status
                                    // hides it again.
                                    if (jo_result.get("status").toString().equals("0")){
                                        v.setVisibility(View.VISIBLE);
                                    }else {
                                        v.setVisibility(View.GONE);
                                    }
                                } else {
                                    toastMy.toshow(jo_result.get("msg").toString());
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQuery();
    }

    /**
     * Joins the declareId of each child whose declarestateKey is "wsh" or "bh", which are the
     * states audit mode acts on. For (wsh, 5), (wsb, 6), (bh, 7) it returns "5,7".
     */
    private String getDeclareIds() {
        List<FacilitiesChild> list = centerBean.getList();
        StringBuilder stringBuilder = new StringBuilder();
        for (FacilitiesChild bean : list) {
            if (bean.getDeclarestateKey().equals("wsh")
                    ||bean.getDeclarestateKey().equals("bh")){
                stringBuilder.append(bean.getDeclareId() + ",");
            }
        }
        String str = stringBuilder.toString();
        int length = str.length();
        if (length == 0) return "";
        // Strips the single trailing comma added by the loop; the length check above covers the
        // case where no child matched.
        return str.substring(0, length - 1);// 删除一个逗号
    }

}
