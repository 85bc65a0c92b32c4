package com.solmerex.www.electriccloudapp.acty.modules;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;

/**
 * 企业分布图：程序里没有地图 SDK（地图是外部服务），菜单打开时也不带数据，只显示标题和说明
 */
public class MapActivity extends BaseActivity {
    private CommonTitleBar title_bar;
    private TextView t_map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        initAll();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        t_map = V.f(this, R.id.t_map);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViewData() {
        title_bar.setTitleText("企业分布图");
        t_map.setText("暂无地图服务");
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onClick(View v) {
    }
}
