/*
 * Hosts an AbnormalStatisticsFragment under the title "事件查询", passing along the ChooseBean from
 * the launching intent's "bean" extra together with a fixed integer code 385 in the fragment's
 * arguments.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.fragment.alarmcenter.AbnormalStatisticsFragment;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;

/**
 * 告警
 */
public class GaoJingActivity extends BaseActivity {

    private LinearLayout linear_fragment;
    private ChooseBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gao_jing);
        CommonTitleBar bar = V.f(this, R.id.title_bar);
        bar.setTitleText("事件查询");

        // Null when the intent has no "bean" extra; the value is forwarded unchanged.
        bean = (ChooseBean) this.getIntent().getSerializableExtra("bean");

        initAll();

    }

    @Override
    public void initView() {
        linear_fragment = V.f(this, R.id.linear_fragment);

        // If the container already holds a fragment, for example one restored after the activity
        // was recreated, no second copy is added.
        if (getSupportFragmentManager().findFragmentById(R.id.linear_fragment) != null) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        AbnormalStatisticsFragment fragment = new AbnormalStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("code", 385);
        bundle.putSerializable("bean",bean);
        fragment.setArguments(bundle);
        ft.add(R.id.linear_fragment, fragment);
        ft.commit();
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    /**
     * Returns a new QueryMethod on each call, so callers share no query state.
     */
    public QueryMethod fQuery(){
        QueryMethod queryMethod=new QueryMethod();
        return queryMethod;
    }

    @Override
    public void onClick(View v) {

    }
}
