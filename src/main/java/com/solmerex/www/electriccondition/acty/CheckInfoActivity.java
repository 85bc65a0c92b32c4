package com.solmerex.www.electriccondition.acty;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccondition.view.ECCommonTitleBar;
import com.solmerex.www.hbydjc.R;

/**
 * 核查信息：显示所选机构、企业、核查时段
 */
public class CheckInfoActivity extends ECBaseActivity {
    private ECCommonTitleBar title_bar;
    private TextView t_agency, t_company, t_time, t_check_id;
    private String agencyName, companyName, checkId, sdt, edt;
    private int logType;//1 异常 2 停限产

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_info);
        initAll();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        t_agency = V.f(this, R.id.t_agency);
        t_company = V.f(this, R.id.t_company);
        t_time = V.f(this, R.id.t_time);
        t_check_id = V.f(this, R.id.t_check_id);
    }

    @Override
    public void initData() {
        agencyName = getIntent().getStringExtra("agencyName");
        companyName = getIntent().getStringExtra("companyName");
        checkId = getIntent().getStringExtra("checkId");
        sdt = getIntent().getStringExtra("sdt");
        edt = getIntent().getStringExtra("edt");
        logType = getIntent().getIntExtra("logType", 1);
    }

    @Override
    public void initViewData() {
        title_bar.setTitleText(logType == 2 ? "停限产核查" : "异常核查");
        t_agency.setText(agencyName);
        t_company.setText(companyName);
        if (sdt != null) t_time.setText(sdt + " ~ " + edt);
        t_check_id.setText(checkId);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onClick(View view) {
    }
}
