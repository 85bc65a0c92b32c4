/*
 * onCreate only calls initAll, and every init hook and onClick is empty, so this activity sets up
 * no views, data or events of its own.
 */
package com.solmerex.www.electriccloudapp.acty.enterpriseelectricitycurve;

import android.os.Bundle;
import android.view.View;

import com.lib.utils.myutils.app.BaseActivity;

/**
 * 企业用电曲线
 */
public class EnterpriseElectricityCurveActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAll();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View view) {

    }
}
