package com.solmerex.www.electriccloudapp.acty.modules;

import com.solmerex.www.electriccloudapp.util.SystemConfiguration;

/**
 * 核实异常信息：与 ExceptionCheckInfoActivity 同一个页面（同样只传异常日志 id），
 * 另起名字是因为 PictureView 按 SystemConfiguration.x_y 分别转换成这两个类。
 */
public class CheckExceptionInfoActivity extends ExceptionCheckInfoActivity {

    @Override
    public void initData() {
        super.initData();
        SystemConfiguration.x_y = 5;
    }
}
