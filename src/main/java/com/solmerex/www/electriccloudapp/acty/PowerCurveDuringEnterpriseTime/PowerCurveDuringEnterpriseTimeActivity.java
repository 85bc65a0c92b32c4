/*
 * Detail screen that shows a company name and a day taken from the "name" and "dayStr" intent
 * extras, under the title 详细信息. It sends no requests and has no clickable controls. initData reads
 * the extras, and initViewData writes them to the two text views; a missing extra gives null,
 * which TextView shows as empty text.
 */
package com.solmerex.www.electriccloudapp.acty.PowerCurveDuringEnterpriseTime;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;

/**
 * 企业时段功率曲线（详细信息）：显示所选企业与日期
 */
public class PowerCurveDuringEnterpriseTimeActivity extends BaseActivity {
    private CommonTitleBar title_bar;
    private TextView t_name, t_day;
    private String name, dayStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_curve_during_enterprise_time);
        initAll();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        t_name = V.f(this, R.id.t_name);
        t_day = V.f(this, R.id.t_day);
    }

    @Override
    public void initData() {
        name = getIntent().getStringExtra("name");
        dayStr = getIntent().getStringExtra("dayStr");
    }

    @Override
    public void initViewData() {
        title_bar.setTitleText("详细信息");
        t_name.setText(name);
        t_day.setText(dayStr);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onClick(View v) {
    }
}
