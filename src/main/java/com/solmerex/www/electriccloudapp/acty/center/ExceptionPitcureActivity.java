package com.solmerex.www.electriccloudapp.acty.center;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;

/**
 * 异常图片：显示所选污染源与异常时段（PictureDirtyAdapter 选污染源时改 pollSrcId 并调用 getCountList）
 */
public class ExceptionPitcureActivity extends BaseActivity {
    private CommonTitleBar title_bar;
    public PopupWindow menuPopupwindow;
    public TextView tv_wuranyuan;//污染源
    private TextView t_time;
    public String pollSrcId;
    private String pollSrcName, sdt, edt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception_pitcure);
        initAll();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        tv_wuranyuan = V.f(this, R.id.tv_wuranyuan);
        t_time = V.f(this, R.id.t_time);
        menuPopupwindow = new PopupWindow(this);
    }

    @Override
    public void initData() {
        pollSrcId = getIntent().getStringExtra("pollSrcId");
        pollSrcName = getIntent().getStringExtra("pollSrcName");
        sdt = getIntent().getStringExtra("sdt");
        edt = getIntent().getStringExtra("edt");
    }

    @Override
    public void initViewData() {
        title_bar.setTitleText("异常图片");
        tv_wuranyuan.setText(pollSrcName);
        getCountList();
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 按当前污染源刷新显示
     */
    public void getCountList() {
        t_time.setText(sdt + " ~ " + edt);
    }
}
