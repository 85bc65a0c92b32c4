package com.solmerex.www.electriccloudapp.acty;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;

/**
 * 企业附件资料：显示所选企业
 */
public class CompFileInfoActivity extends BaseActivity {
    private CommonTitleBar title_bar;
    private TextView t_name;
    private ChooseBean chooseBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_file_info);
        initAll();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        t_name = V.f(this, R.id.t_name);
    }

    @Override
    public void initData() {
        chooseBean = (ChooseBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    public void initViewData() {
        title_bar.setTitleText("企业附件资料");
        t_name.setText(chooseBean.getName());
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onClick(View v) {
    }
}
