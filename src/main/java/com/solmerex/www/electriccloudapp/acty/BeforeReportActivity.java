/*
 * Screen for a pre-declaration (事前申报): it either collects a new declaration or shows an existing
 * one read-only. initData reads compId, the list entry bean and a status extra, where -1 means
 * new. It then calls getFailureBeforehandDtl, whose answer fills the form in showReport. For a new
 * declaration, that answer also supplies the device and production status choices. The two pickers
 * keep their picks in deviceIds and productStatus, and saveFailureBeforehand sends these with the
 * typed fields. A server cd of "1" returns RESULT_OK to the caller and closes the screen.
 */
package com.solmerex.www.electriccloudapp.acty;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.BeforeReportBean;
import com.solmerex.www.electriccloudapp.entity.BeforeReportDevice;
import com.solmerex.www.electriccloudapp.entity.BeforeReportFile;
import com.solmerex.www.electriccloudapp.entity.BeforeReportList;
import com.solmerex.www.electriccloudapp.entity.ProduceStatus;
import com.solmerex.www.electriccloudapp.entity.TwoString;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.PictureView;
import com.solmerex.www.electriccloudapp.view.PopItem;
import com.solmerex.www.electriccloudapp.view.PopManyView;
import com.solmerex.www.electriccloudapp.view.PopView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事前申报：新增（status -1）时在企业的设备列表上填写申报并提交；否则显示列表所选的申报（按 declareId 取详情）
 */
public class BeforeReportActivity extends BaseActivity implements PopView.Poplistenner {
    private CommonTitleBar title_bar;
    private TextView t_company, t_device, t_product_status, t_status, t_verify_user, t_verify_opinion, t_verify_org, t_verify_time;
    private EditText e_declare_man, e_phone, e_defend_st, e_defend_et, e_stop_cause;
    private LinearLayout ll_files;
    private Button bt_save;
    private String compId;
    private BeforeReportList bean;
    private boolean isNew;//新增申报
    /**
     * Detail answer from the server. It stays null until getFailureBeforehandDtl succeeds, and the
     * picker cases in onClick read it.
     */
    private BeforeReportBean report;
    /**
     * The popup shown most recently. clickBack dismisses this one, so each new showPop replaces
     * it.
     */
    private PopupWindow pop;
    /**
     * Device ids chosen in the multi-select popup, in the form PopManyView.getChoose returns them.
     * Empty means nothing is chosen, which blocks saving.
     */
    private String deviceIds = "";
    /**
     * Code of the chosen production status. It stays empty if the user never picks one, and is
     * then sent as an empty string.
     */
    private String productStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_before_report);
        initAll();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        t_company = V.f(this, R.id.t_company);
        t_device = V.f(this, R.id.t_device);
        t_product_status = V.f(this, R.id.t_product_status);
        t_status = V.f(this, R.id.t_status);
        t_verify_user = V.f(this, R.id.t_verify_user);
        t_verify_opinion = V.f(this, R.id.t_verify_opinion);
        t_verify_org = V.f(this, R.id.t_verify_org);
        t_verify_time = V.f(this, R.id.t_verify_time);
        e_declare_man = V.f(this, R.id.e_declare_man);
        e_phone = V.f(this, R.id.e_phone);
        e_defend_st = V.f(this, R.id.e_defend_st);
        e_defend_et = V.f(this, R.id.e_defend_et);
        e_stop_cause = V.f(this, R.id.e_stop_cause);
        ll_files = V.f(this, R.id.ll_files);
        bt_save = V.f(this, R.id.bt_save);
    }

    @Override
    public void initData() {
        compId = getIntent().getStringExtra("compId");
        bean = (BeforeReportList) getIntent().getSerializableExtra("bean");
        // A missing status extra defaults to 0, which opens the screen as a read-only detail.
        isNew = getIntent().getIntExtra("status", 0) == -1;
        // Sets the shared SystemConfiguration.x_y to 4 before any request is made on this screen.
        SystemConfiguration.x_y = 4;
        // The detail is requested for new and existing declarations alike; for a new one,
        // declareId is sent empty.
        getFailureBeforehandDtl();
    }

    @Override
    public void initViewData() {
        // isNew must already be set by initData when this runs, or the screen gets the detail
        // title and locked fields.
        title_bar.setTitleText(isNew ? "新增申报" : "申报详情");
        if (!isNew) {
            e_declare_man.setEnabled(false);
            e_phone.setEnabled(false);
            e_defend_st.setEnabled(false);
            e_defend_et.setEnabled(false);
            e_stop_cause.setEnabled(false);
            // An existing declaration cannot be resubmitted, so the save button is removed, not
            // just disabled.
            bt_save.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvent() {
        // Only the save button is wired here. The device and status fields get their listeners in
        // showReport, and only for a new declaration, because their choices come from the detail
        // answer.
        bt_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.t_device://选择设备（可多选）
                List<PopItem> deviceItems = new ArrayList<>();
                // Depends on report being loaded; the listener that leads here is set only after
                // showReport has run.
                for (BeforeReportDevice device : report.getDeviceList()) {
                    deviceItems.add(new PopItem(device.getName(), device.getId()));
                }
                final PopManyView popManyView = new PopManyView(this, deviceItems, 1);
                // Passes the earlier pick back in, so reopening the popup shows the devices
                // already chosen.
                popManyView.setChoose(deviceIds);
                // The pick is read when the popup closes, whether the user confirms or taps
                // outside. deviceIds and the label therefore always match the popup's last state.
                showPop(popManyView.customView, t_device).setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        TwoString choose = popManyView.getChoose();
                        deviceIds = choose.getStr1();
                        t_device.setText(choose.getStr2());
                    }
                });
                break;
            case R.id.t_product_status://选择生产状态
                List<PopItem> statusItems = new ArrayList<>();
                for (ProduceStatus status : report.getProductStatusList()) {
                    statusItems.add(new PopItem(status.getName(), status.getCode()));
                }
                // Single choice popup. Its result comes back through clickBack, because this
                // activity is the PopView.Poplistenner.
                showPop(new PopView(this, statusItems, 2).customView, t_product_status);
                break;
            case R.id.bt_save:
                // The device list is the only field checked here. The other fields are sent as
                // typed, empty or not.
                if (deviceIds.length() == 0) {
                    toastMy.toshow("请至少选择一个设备!");
                } else {
                    saveFailureBeforehand();
                }
                break;
        }
    }

    @Override
    public void clickBack(PopItem popItem, int type) {
        // Called by the status PopView. It closes the popup that showPop stored before saving the
        // picked code and showing its name.
        pop.dismiss();
        productStatus = popItem.getId();
        t_product_status.setText(popItem.getName());
    }

    private PopupWindow showPop(View customView, View anchor) {
        // Focusable plus a background drawable plus outside touch lets a tap outside the popup, or
        // the back key, dismiss it.
        pop = new PopupWindow(customView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.showAsDropDown(anchor);
        return pop;
    }

    /** 事前申报详情：新增时只有企业和可选的设备、生产状态 **/
    private void getFailureBeforehandDtl() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation2");
                map.put("action", "getFailureBeforehandDtl");
                map.put("compId", compId);
                // A new declaration has no list entry, so bean is null and an empty declareId is
                // sent.
                map.put("declareId", bean == null ? "" : bean.getDeclareId());
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean isCache) {
                try {
                    Log.e("jia", "getFailureBeforehandDtl=" + json);
                    // Only the result object is mapped to BeforeReportBean, and any state field
                    // around it is ignored. Malformed JSON is logged and the form stays empty.
                    report = gson.fromJson(new JSONObject(json).getJSONObject("result").toString(), BeforeReportBean.class);
                    showReport();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).toQuery();
    }

    private void showReport() {
        t_company.setText(report.getCompName());
        t_device.setText(report.getDeviceName());
        e_declare_man.setText(report.getDeclareMan());
        e_phone.setText(report.getDeclareManLinkPhone());
        t_product_status.setText(report.getProductStatusText());
        e_defend_st.setText(report.getDefendSt());
        e_defend_et.setText(report.getDefendEt());
        e_stop_cause.setText(report.getStopCause());
        t_status.setText(report.getVerifyStatusText());
        t_verify_user.setText(report.getVerifyUserName());
        t_verify_opinion.setText(report.getVerifyOpinion());
        t_verify_org.setText(report.getVerifyOrgName());
        t_verify_time.setText(report.getVerifyTime());
        // The attachment list may be missing, for example on a new declaration, so it is checked
        // for null before building picture views.
        if (report.getFilesList() != null) {
            for (BeforeReportFile file : report.getFilesList()) {
                // The false argument is passed to every attachment view built here, for new and
                // existing declarations alike.
                PictureView pictureView = new PictureView(this, false);
                pictureView.setMediaBean(file);
                // Loads the picture from file.getPath() into the view, using icon_1_4 both while
                // it loads and if it fails.
                NetWorkImageView(file.getPath(), pictureView.getImg_info(), R.mipmap.icon_1_4, R.mipmap.icon_1_4);
                ll_files.addView(pictureView);
            }
        }
        // The pickers are enabled only after the choices have arrived, so tapping a field before
        // then does nothing.
        if (isNew) {
            t_device.setOnClickListener(this);
            t_product_status.setOnClickListener(this);
        }
    }

    /** 提交事前申报 **/
    private void saveFailureBeforehand() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation2");
                map.put("action", "saveFailureBeforehand");
                map.put("compId", compId);
                // deviceIds is the string PopManyView built; the server receives it exactly as the
                // popup returned it.
                map.put("deviceIds", deviceIds);
                map.put("declareMan", e_declare_man.getText().toString());
                map.put("declareManLinkPhone", e_phone.getText().toString());
                map.put("productStatus", productStatus);
                map.put("defendSt", e_defend_st.getText().toString());
                map.put("defendEt", e_defend_et.getText().toString());
                map.put("stopCause", e_stop_cause.getText().toString());
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean isCache) {
                try {
                    JSONObject result = new JSONObject(json).getJSONObject("result");
                    // The server message is shown whatever the outcome, so the user sees the
                    // reason when a save is refused.
                    toastMy.toshow(result.get("msg").toString());
                    // Only cd "1" counts as saved. The caller then gets RESULT_OK and can reload
                    // its list; any other cd keeps the form open for correction.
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
