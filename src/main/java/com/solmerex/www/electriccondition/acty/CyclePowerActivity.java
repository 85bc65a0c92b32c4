/*
 * Shows the cycle power layout and runs the base setup through initAll; every hook it overrides is
 * empty, so the activity adds no views, data, events or click handling of its own.
 */
package com.solmerex.www.electriccondition.acty;

import android.os.Bundle;
import android.view.View;

import com.solmerex.www.hbydjc.R;

public class CyclePowerActivity extends ECBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cycle_power);

        initAll();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initViewData() {

    }
}
