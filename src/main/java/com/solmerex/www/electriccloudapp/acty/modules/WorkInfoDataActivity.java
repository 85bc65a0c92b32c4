package com.solmerex.www.electriccloudapp.acty.modules;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;

/**
 * 设备数据：显示所选设备
 */
public class WorkInfoDataActivity extends BaseActivity {
    private CommonTitleBar title_bar;
    private TextView t_did;
    private String did, name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_info_data);
        initAll();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        t_did = V.f(this, R.id.t_did);
    }

    @Override
    public void initData() {
        did = getIntent().getStringExtra("did");
        name = getIntent().getStringExtra("name");
    }

    @Override
    public void initViewData() {
        title_bar.setTitleText(name);
        t_did.setText(did);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onClick(View v) {
    }
}
