/*
 * Shows a screen with two strings from the launching Intent, the "id" and "date" extras, in two
 * text views under a fixed title. Nothing is looked up or converted, and no events are wired.
 * initViewData reads both the views found in initView and the strings read in initData.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;

/**
 * 异常点位信息：显示所选企业与日期
 */
public class ExceptionPointInfoActivity extends BaseActivity {
    private CommonTitleBar title_bar;
    private TextView t_id, t_date;
    private String id, date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initAll, because the V.f lookups in initView search this
        // inflated layout.
        setContentView(R.layout.activity_exception_point_info);
        initAll();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        t_id = V.f(this, R.id.t_id);
        t_date = V.f(this, R.id.t_date);
    }

    @Override
    public void initData() {
        // A missing extra leaves the field null.
        id = getIntent().getStringExtra("id");
        date = getIntent().getStringExtra("date");
    }

    @Override
    public void initViewData() {
        title_bar.setTitleText("异常点位信息");
        t_id.setText(id);
        t_date.setText(date);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onClick(View v) {
    }
}
