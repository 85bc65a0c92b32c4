/*
 * Screen that shows a device id and a date, taken from the "deviceId" and "sdt" intent extras,
 * under a title also taken from the intent. initData reads the three extras and initViewData
 * writes them to the title bar and two text views. It sends no requests, and its event and click
 * methods are empty.
 */
package com.solmerex.www.electriccloudapp.acty;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;

/**
 * 推焦源：显示所选设备与日期
 */
public class TuijiaoSourseActivity extends BaseActivity {
    private CommonTitleBar title_bar;
    private TextView t_date, t_device_id;
    private String sdt, deviceId, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuijiao_sourse);
        initAll();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        t_date = V.f(this, R.id.t_date);
        t_device_id = V.f(this, R.id.t_device_id);
    }

    @Override
    public void initData() {
        sdt = getIntent().getStringExtra("sdt");
        deviceId = getIntent().getStringExtra("deviceId");
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void initViewData() {
        title_bar.setTitleText(title);
        t_date.setText(sdt);
        t_device_id.setText(deviceId);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onClick(View v) {
    }
}
