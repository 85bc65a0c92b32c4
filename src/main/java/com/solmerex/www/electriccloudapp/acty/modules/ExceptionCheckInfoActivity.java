/*
 * Loads the verification opinion and attached pictures of one exception log, chosen by the "id"
 * Intent extra, and lets the user edit and resubmit them. initData sets the shared static
 * SystemConfiguration.x_y to 3 and starts getPollutionCheckInfo. That call's callback fills
 * verify_details and adds one PictureView per returned file to ll_pictures. On save,
 * setPollutionCheckInfo collects each PictureView still in ll_pictures into a JSON map of fid to
 * remark and posts it with the opinion. A reply whose "cd" is "1" closes the screen with
 * RESULT_OK. deletePicture takes a PictureView out of its parent, so that picture is left out of
 * the next submission.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.MediaBean;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.PictureView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 异常核实信息：所选异常日志的核实意见和图片，提交 setPollutionCheckInfo
 */
public class ExceptionCheckInfoActivity extends BaseActivity {
    private CommonTitleBar title_bar;
    private EditText verify_details;
    private LinearLayout ll_pictures;
    private Button bt_save;
    /**
     * The same id is sent in both the load request and the save request.
     */
    private String id;//异常日志id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception_check_info);
        initAll();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        verify_details = V.f(this, R.id.verify_details);
        ll_pictures = V.f(this, R.id.ll_pictures);
        bt_save = V.f(this, R.id.bt_save);
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        // This is static state shared across screens. CheckExceptionInfoActivity calls this method
        // and then sets x_y to 5, so its later assignment wins.
        SystemConfiguration.x_y = 3;
        getPollutionCheckInfo();
    }

    @Override
    public void initViewData() {
        title_bar.setTitleText("核实信息");
    }

    @Override
    public void initEvent() {
        bt_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save:
                // Only a zero-length opinion is rejected. Whitespace alone passes, since the text
                // is not trimmed.
                if (verify_details.getText().toString().length() == 0) {
                    toastMy.toshow("请输入核实意见！");
                } else {
                    setPollutionCheckInfo();
                }
                break;
        }
    }

    /** 核实信息：核实意见和图片 **/
    private void getPollutionCheckInfo() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> param = new HashMap<>();
                param.put("modal", "hbPlusAdaptation3");
                param.put("action", "getPollutionCheckInfo");
                param.put("id", id);
                return param;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean isCache) {
                try {
                    Log.e("jia", "getPollutionCheckInfo=" + json);
                    // optString gives "" when verifyOpinion is absent. A missing "fileList" throws
                    // JSONException instead, which leaves the opinion filled but adds no pictures.
                    JSONObject result = new JSONObject(json).getJSONObject("result");
                    verify_details.setText(result.optString("verifyOpinion"));
                    JSONArray files = result.getJSONArray("fileList");
                    for (int i = 0; i < files.length(); i++) {
                        PictureView pictureView = new PictureView(ExceptionCheckInfoActivity.this);
                        // The fid is kept on the view because it becomes the key for this
                        // picture's remark when saving.
                        pictureView.setFid(files.getJSONObject(i).getString("fid"));
                        pictureView.setMediaBean(gson.fromJson(files.getJSONObject(i).toString(), MediaBean.class));
                        NetWorkImageView(pictureView.getMediaBean().getPath(), pictureView.getImg_info(), R.mipmap.icon_1_4, R.mipmap.icon_1_4);
                        ll_pictures.addView(pictureView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).toQuery();
    }

    /** 提交核实：核实意见和留下的图片（图片 id 对应备注） **/
    private void setPollutionCheckInfo() {
        ll_pictures.clearFocus();//正在编辑的图片备注写回 MediaBean
        final JSONObject pictures = new JSONObject();
        try {
            // Every child of ll_pictures is cast to PictureView, so any other view type added
            // there would throw ClassCastException. Two pictures with the same fid produce one
            // entry, because put overwrites and the later remark is kept.
            for (int i = 0; i < ll_pictures.getChildCount(); i++) {
                PictureView pictureView = (PictureView) ll_pictures.getChildAt(i);
                pictures.put(pictureView.getFid(), pictureView.getMediaBean().getRemark());
            }
        } catch (JSONException e) {
            // A JSON error stops the loop, but the request below is still sent with the entries
            // gathered so far.
            e.printStackTrace();
        }
        // pictures is final so the anonymous ParamsMap can capture it. The opinion text is read
        // from the field when getParam runs.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> param = new HashMap<>();
                param.put("modal", "hbPlusAdaptation3");
                param.put("action", "setPollutionCheckInfo");
                param.put("id", id);
                param.put("verifyOpinion", verify_details.getText().toString());
                // The map is sent as a JSON string, such as {"f1":"note"}, or {} when every
                // picture has been removed.
                param.put("pictures", pictures.toString());
                return param;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean isCache) {
                try {
                    JSONObject result = new JSONObject(json).getJSONObject("result");
                    // The server message is always shown. Only a cd of "1" counts as success; any
                    // other value leaves the screen open so the user can retry.
                    toastMy.toshow(result.get("msg").toString());
                    // Both values are compared through toString, so a numeric 1 and the string "1"
                    // both match.
                    if (result.get("cd").toString().equals("1")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).toQuery();
    }

    /**
     * 删除图片（PictureView 的删除按钮调用）
     */
    public void deletePicture(PictureView pictureView) {
        ((ViewGroup) pictureView.getParent()).removeView(pictureView);
    }
}
