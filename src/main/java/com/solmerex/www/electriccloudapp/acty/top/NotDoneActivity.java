/*
 * Placeholder screen that only shows, in its toolbar title, the "name" string passed in the
 * launching intent's extras.
 */
package com.solmerex.www.electriccloudapp.acty.top;

import android.os.Bundle;
import android.view.View;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.myviews.titlebar.MyToolbar;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;

public class NotDoneActivity extends BaseActivity {
    private MyToolbar ala_toolBar;
    private String titleName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_done);
        // The toolbar is looked up before initAll because initView writes its title.
        ala_toolBar = V.f(this, R.id.ala_toolBar);
        initAll();
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        titleName= bundle.getString("name");
        ala_toolBar.titleTV.setText(titleName);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }
}
