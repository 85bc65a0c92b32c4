/*
 * Failure declaration detail screen (故障申报) that shows whichever of two optional intent extras was
 * passed. The extras are a single AbnormalInformationBean, or a Facilities centerBean whose
 * children are listed one per line. For an abnormal record that has been declared, getDeclareDtl
 * then fetches the declaration and replaces the description with its text. It also adds a picture
 * view for each attached file. The screen has no editable fields, and initEvent and onClick are
 * empty.
 */
package com.solmerex.www.electriccloudapp.acty;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.AbnormalInformationBean;
import com.solmerex.www.electriccloudapp.entity.Facilities;
import com.solmerex.www.electriccloudapp.entity.FacilitiesChild;
import com.solmerex.www.electriccloudapp.entity.MediaBean;
import com.solmerex.www.electriccloudapp.entity.ReportDetailBean;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.PictureView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 故障申报详情：显示传进来的异常信息（单条 AbnormalInformationBean 或一组 centerBean），
 * 已申报的（declareId 不是 "-"）取申报详情 getDeclareDtl 显示申报内容和图片
 */
public class FailureReportDetailsActivity extends BaseActivity {
    private CommonTitleBar title_bar;
    private TextView t_company, t_type, t_happen_time, t_recovery_time, t_status, t_desc;
    private ListView list_child;
    private LinearLayout ll_pictures;
    private AbnormalInformationBean abnormalInformationBean;
    private Facilities centerBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failure_report_details);
        initAll();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        t_company = V.f(this, R.id.t_company);
        t_type = V.f(this, R.id.t_type);
        t_happen_time = V.f(this, R.id.t_happen_time);
        t_recovery_time = V.f(this, R.id.t_recovery_time);
        t_status = V.f(this, R.id.t_status);
        t_desc = V.f(this, R.id.t_desc);
        list_child = V.f(this, R.id.list_child);
        ll_pictures = V.f(this, R.id.ll_pictures);
    }

    @Override
    public void initData() {
        // Both extras are optional; each block in initViewData checks its own bean for null.
        abnormalInformationBean = (AbnormalInformationBean) getIntent().getSerializableExtra("AbnormalInformationBean");
        centerBean = (Facilities) getIntent().getSerializableExtra("centerBean");
        // Sets the shared SystemConfiguration.x_y to 2 before the detail request.
        SystemConfiguration.x_y = 2;
        // A declareId of "-" marks a record with no declaration, so no request is made and only
        // the passed-in fields are shown.
        if (abnormalInformationBean != null && !abnormalInformationBean.getDeclareId().equals("-")) {
            getDeclareDtl(abnormalInformationBean.getDeclareId(), abnormalInformationBean.getLogId());
        }
    }

    @Override
    public void initViewData() {
        title_bar.setTitleText("故障申报");
        if (abnormalInformationBean != null) {
            t_company.setText(abnormalInformationBean.getCompName());
            t_type.setText(abnormalInformationBean.getAbnormalTypeName());
            t_happen_time.setText(abnormalInformationBean.getHappenTime());
            t_recovery_time.setText(abnormalInformationBean.getRecoveryTime());
            t_status.setText(abnormalInformationBean.getVerifyStatusName());
            t_desc.setText(abnormalInformationBean.getDesc());
        }
        // This block runs after the abnormal record block. If both extras are present, the
        // facility state overwrites t_status.
        if (centerBean != null) {
            t_status.setText(centerBean.getStateText());
            List<String> items = new ArrayList<>();
            if (centerBean.getList() != null) {
                for (FacilitiesChild child : centerBean.getList()) {
                    // Each line reads source, two spaces, start time, " ~ ", recovery time.
                    items.add(child.getPollutionSource() + "  " + child.getHappenTime() + " ~ " + child.getRecoveryTime());
                }
            }
            // The simple_list_item_1 adapter displays each string as-is. When the child list is
            // null, an empty adapter is set so the list shows no rows.
            list_child.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        }
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onClick(View v) {
    }

    /** 异常信息详情 **/
    private void getDeclareDtl(final String id, final String logId) {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> param = new HashMap<>();
                param.put("modal", "hbPlusAdaptation2");
                param.put("action", "getDeclareDtl");
                // id is the declareId, and logId identifies the abnormal log entry it belongs to.
                param.put("id", id);
                param.put("logId", logId);
                return param;
            }
        }).setNeedToast(true).setNeedLoading(true).setNeedCache(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean isCache) {
                try {
                    Log.e("jia", "getDeclareDtl=" + json);
                    JSONObject result = new JSONObject(json).getJSONObject("result");
                    ReportDetailBean reportDetailBean = gson.fromJson(result.toString(), ReportDetailBean.class);
                    // The declaration text replaces the description shown from the abnormal
                    // record.
                    t_desc.setText(reportDetailBean.getValue());
                    // fileList is read from the raw JSON. If it is absent, JSONException skips the
                    // pictures, but the description set above stays.
                    List<MediaBean> files = gson.fromJson(result.getJSONArray("fileList").toString(), new TypeToken<List<MediaBean>>() {
                    }.getType());
                    for (MediaBean file : files) {
                        // The false argument is passed to every picture built here; the attached
                        // files are added in server order.
                        PictureView pictureView = new PictureView(FailureReportDetailsActivity.this, false);
                        pictureView.setMediaBean(file);
                        NetWorkImageView(file.getPath(), pictureView.getImg_info(), R.mipmap.icon_1_4, R.mipmap.icon_1_4);
                        ll_pictures.addView(pictureView);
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
