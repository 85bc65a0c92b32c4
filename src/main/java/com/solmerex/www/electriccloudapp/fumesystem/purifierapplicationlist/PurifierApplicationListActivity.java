/*
 * Shows one LampBlack passed in the "LampBlack" Intent extra. initView binds the title bar and
 * five TextViews, initData pulls the extra, and initViewData copies the company name into the
 * title and five fields into the text views. initViewData therefore depends on both earlier steps,
 * and setContentView must come before initAll so the view lookups succeed.
 */
package com.solmerex.www.electriccloudapp.fumesystem.purifierapplicationlist;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.fumesystem.businesslist.LampBlack;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;

/**
 * 净化器申请列表：显示所选企业的油烟净化器信息
 */
public class PurifierApplicationListActivity extends BaseActivity {
    private CommonTitleBar title_bar;
    private TextView t_company, t_org, t_unit, t_last_clean_time, t_verify_status;
    private LampBlack lampBlack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purifier_application_list);
        initAll();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        t_company = V.f(this, R.id.t_company);
        t_org = V.f(this, R.id.t_org);
        t_unit = V.f(this, R.id.t_unit);
        t_last_clean_time = V.f(this, R.id.t_last_clean_time);
        t_verify_status = V.f(this, R.id.t_verify_status);
    }

    @Override
    public void initData() {
        // If the extra is missing, lampBlack is null and initViewData throws a
        // NullPointerException on its first getter call.
        lampBlack = (LampBlack) getIntent().getSerializableExtra("LampBlack");
    }

    @Override
    public void initViewData() {
        // The company name serves as both the screen title and the first text field.
        title_bar.setTitleText(lampBlack.getCompanyname());
        t_company.setText(lampBlack.getCompanyname());
        t_org.setText(lampBlack.getOrgname());
        t_unit.setText(lampBlack.getUname());
        t_last_clean_time.setText(lampBlack.getLastcleantime());
        t_verify_status.setText(lampBlack.getVerifystatusTXT());
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onClick(View v) {
    }
}
