/*
 * Shows two strings from the launching Intent, "classifyId" and "companyClassificationIds",
 * exactly as given in two text views under a fixed title. Nothing is looked up or converted, so
 * ids appear raw, and no listeners are set.
 */
package com.solmerex.www.electriccloudapp.acty.maintenanceanalysis;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;

/**
 * 未设置阈值统计：显示所选运维单位与分类
 */
public class ThresholdStateStatisticsActivity extends BaseActivity {
    private CommonTitleBar title_bar;
    private TextView t_classify, t_classification;
    private String classifyId, companyClassificationIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_threshold_state_statistics);
        initAll();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        t_classify = V.f(this, R.id.t_classify);
        t_classification = V.f(this, R.id.t_classification);
    }

    @Override
    public void initData() {
        classifyId = getIntent().getStringExtra("classifyId");
        // A missing extra leaves the field null.
        companyClassificationIds = getIntent().getStringExtra("companyClassificationIds");
    }

    @Override
    public void initViewData() {
        title_bar.setTitleText("阈值状态统计");
        // The raw id strings are shown, not names.
        t_classify.setText(classifyId);
        t_classification.setText(companyClassificationIds);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onClick(View v) {
    }
}
