package com.solmerex.www.electriccloudapp.acty;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.BeforeReportList;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.PictureView;

/**
 * 事前申报详情：显示列表传进来的申报记录（新增时只有企业）
 */
public class BeforeReportActivity extends BaseActivity {
    private CommonTitleBar title_bar;
    private TextView t_company, t_status, t_declare_time, t_device, t_defend_time, t_verify_org;
    private String company;
    private BeforeReportList bean;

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
        t_status = V.f(this, R.id.t_status);
        t_declare_time = V.f(this, R.id.t_declare_time);
        t_device = V.f(this, R.id.t_device);
        t_defend_time = V.f(this, R.id.t_defend_time);
        t_verify_org = V.f(this, R.id.t_verify_org);
    }

    @Override
    public void initData() {
        company = getIntent().getStringExtra("company");
        bean = (BeforeReportList) getIntent().getSerializableExtra("bean");
    }

    @Override
    public void initViewData() {
        title_bar.setTitleText(bean == null ? "新增申报" : "申报详情");
        t_company.setText(company);
        if (bean != null) {
            t_status.setText(bean.getVerifyStatusText());
            t_declare_time.setText(bean.getDeclareTime());
            t_device.setText(bean.getDeviceName());
            t_defend_time.setText(bean.getDefendSt() + " ~ " + bean.getDefendEt());
            t_verify_org.setText(bean.getVerifyOrgName());
        }
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 删除图片（PictureView 的删除按钮调用）
     */
    public void deletePicture(PictureView pictureView) {
        ((ViewGroup) pictureView.getParent()).removeView(pictureView);
    }
}
