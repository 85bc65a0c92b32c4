/*
 * Screen that inflates its layout and titles its bar; the remaining lifecycle hooks are empty.
 * deletePicture removes the given PictureView from whatever ViewGroup currently holds it.
 */
package com.solmerex.www.electriccloudapp.fumesystem.cleaningApplicationDetails;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.PictureView;

/**
 * 清洗申请详情（没有页面打开它，PictureView 删除图片时调用 deletePicture）
 */
public class CleaningApplicationDetailsActivity extends BaseActivity {
    private CommonTitleBar title_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaning_application_details);
        // Must follow setContentView, because initView looks up R.id.title_bar, which exists only
        // once the layout is inflated.
        initAll();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViewData() {
        // title_bar is assigned in initView, so this step relies on initView having run first.
        title_bar.setTitleText("清洗申请详情");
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
