/*
 * Shows the activity_realtime_power_info layout and nothing more: onCreate does not call initAll,
 * and every init and click hook it overrides is empty, so no views, data or clicks are handled.
 */
package com.solmerex.www.electriccondition.acty;

import android.os.Bundle;
import android.view.View;

import com.solmerex.www.hbydjc.R;

public class RealtimePowerInfoActivity extends ECBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtime_power_info);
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
    public void initViewData() {

    }

    @Override
    public void onClick(View v) {

    }
}
