/*
 * Exception information screen that sets its layout and runs the base setup. Each hook it
 * overrides (view, view data, data, events and clicks) is left empty.
 */
package com.solmerex.www.electriccondition.acty;

import android.os.Bundle;
import android.view.View;

import com.solmerex.www.hbydjc.R;

/**
 * 异常信息页面
 */
public class ExceptionInfoActivity extends ECBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception_info);
        initAll();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View view) {

    }
}
