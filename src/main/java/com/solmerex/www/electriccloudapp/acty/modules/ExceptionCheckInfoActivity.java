package com.solmerex.www.electriccloudapp.acty.modules;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.PictureView;

/**
 * 异常核实信息：显示所选异常日志
 */
public class ExceptionCheckInfoActivity extends BaseActivity {
    private CommonTitleBar title_bar;
    private TextView t_log_id;
    private String id;//异常日志id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception_check_info);
        initAll();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        t_log_id = V.f(this, R.id.t_log_id);
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initViewData() {
        title_bar.setTitleText("核实信息");
        t_log_id.setText(id);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 删除图片（PictureView 的删除按钮调用）
     */
    public void deletePicture(PictureView pictureView) {
        ((ViewGroup) pictureView.getParent()).removeView(pictureView);
    }
}
