/*
 * Shows the event query screen by placing an AlarmCenterFragment in the layout's fragment
 * container. The chooser bean, the count bean, the time range, the org and company ids and the
 * name are read from the launching intent in onCreate, before initAll. initView then copies them,
 * together with code 385, into the fragment's arguments.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.fragment.alarmcenter.AbormalInfoCountBean;
import com.solmerex.www.electriccloudapp.fragment.alarmcenter.AlarmCenterFragment;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;

//事件查询
public class EventQueryActivity extends BaseActivity {

    private LinearLayout linear_fragment;
    private ChooseBean bean;
    private AbormalInfoCountBean abormalInfoCountBean;
    private String start;
    private String end;
    private String orgId;
    private String companyId;
    private String name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gao_jing);
        CommonTitleBar title_bar = V.f(this, R.id.title_bar);
        title_bar.setTitleText("事件查询");
        title_bar.setRightNull();

        // The extras are read before initAll so that initView has them ready to place in the
        // fragment's arguments.
        bean = (ChooseBean) getIntent().getSerializableExtra("bean");
        abormalInfoCountBean = (AbormalInfoCountBean) getIntent().getSerializableExtra("AbormalInfoCountBean");
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        orgId = getIntent().getStringExtra("orgId");
        companyId = getIntent().getStringExtra("companyId");
        name = getIntent().getStringExtra("name");

        initAll();

    }

    @Override
    public void initView() {
        linear_fragment = V.f(this, R.id.linear_fragment);

        // If the container already holds a fragment, such as one the fragment manager restored, no
        // second fragment is added on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.linear_fragment) != null) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        AlarmCenterFragment alarmCenterFragment=new AlarmCenterFragment();
        Bundle bundle=new Bundle();
        // 385 is sent to the fragment as its "code" argument, alongside the values copied from the
        // intent.
        bundle.putInt("code",385);
        bundle.putSerializable("bean",bean);
        bundle.putSerializable("AbormalInfoCountBean",abormalInfoCountBean);
        bundle.putString("start",start);
        bundle.putString("end",end);
        bundle.putString("orgId",orgId);
        bundle.putString("companyId",companyId);
        bundle.putString("name",name);
        alarmCenterFragment.setArguments(bundle);

        fragmentTransaction.add(R.id.linear_fragment,alarmCenterFragment);

        fragmentTransaction.commit();
    }

    /**
     * Returns a new QueryMethod built by this activity on each call, so code outside the activity
     * can start queries through it.
     */
    public QueryMethod fQuery() {
        return new QueryMethod();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initViewData() {

    }
}
