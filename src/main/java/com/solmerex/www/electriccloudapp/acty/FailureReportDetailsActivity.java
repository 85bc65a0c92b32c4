package com.solmerex.www.electriccloudapp.acty;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.AbnormalInformationBean;
import com.solmerex.www.electriccloudapp.entity.Facilities;
import com.solmerex.www.electriccloudapp.entity.FacilitiesChild;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.PictureView;

import java.util.ArrayList;
import java.util.List;

/**
 * 故障申报详情：显示传进来的异常信息（单条 AbnormalInformationBean 或一组 centerBean）
 */
public class FailureReportDetailsActivity extends BaseActivity {
    private CommonTitleBar title_bar;
    private TextView t_company, t_type, t_happen_time, t_recovery_time, t_status, t_desc;
    private ListView list_child;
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
    }

    @Override
    public void initData() {
        abnormalInformationBean = (AbnormalInformationBean) getIntent().getSerializableExtra("AbnormalInformationBean");
        centerBean = (Facilities) getIntent().getSerializableExtra("centerBean");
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
        if (centerBean != null) {
            t_status.setText(centerBean.getStateText());
            List<String> items = new ArrayList<>();
            if (centerBean.getList() != null) {
                for (FacilitiesChild child : centerBean.getList()) {
                    items.add(child.getPollutionSource() + "  " + child.getHappenTime() + " ~ " + child.getRecoveryTime());
                }
            }
            list_child.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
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
