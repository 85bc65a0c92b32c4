/*
 * Loads and shows the home dashboard. When the view is created, it binds nine count labels and
 * twelve clickable tiles, then builds a request through the host activity's query builder and
 * writes the returned counts into the labels. Both the request and the tile navigation call
 * methods on the host, so the fragment must be attached to an EnvironmentMainActivity or the cast
 * in onCreateView throws. Each tile either starts a separate activity or asks the host to switch
 * to another of its fragments by index.
 */
package com.solmerex.www.electriccloudapp.fragment.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.acty.center.AbnormalalarmActivity;
import com.solmerex.www.electriccloudapp.acty.center.CompanyListActivity;
import com.solmerex.www.electriccloudapp.entity.maintence.TopNumBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageFragment extends Fragment implements View.OnClickListener {
    Context mContext;
    /**
     * getTopHttp fills these in a fixed order: t_1 gets getCompCnt, and so on through t_9, which
     * gets getWarnCnt.
     */
    private TextView t_1,t_2,t_3,t_4,t_5,t_6,t_7,t_8,t_9;
    /**
     * All twelve tiles here and below share one click listener, onClick, which branches on the
     * view id.
     */
    private LinearLayout linear_1,linear_2,linear_3,linear_4,linear_5,linear_6,linear_7,linear_8,linear_9;
    private LinearLayout linear_11,linear_22,linear_33;

    /**
     * Assigned in onCreateView; getTopHttp and onClick both dereference it, so they work only
     * after the view has been created.
     */
    private EnvironmentMainActivity mainActivity = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        t_1 = V.f(view, R.id.t_1);
        t_2 = V.f(view, R.id.t_2);
        t_3 = V.f(view, R.id.t_3);
        t_4 = V.f(view, R.id.t_4);
        t_5 = V.f(view, R.id.t_5);
        t_6 = V.f(view, R.id.t_6);
        t_7 = V.f(view, R.id.t_7);
        t_8 = V.f(view, R.id.t_8);
        t_9 = V.f(view, R.id.t_9);
        linear_1 = V.f(view, R.id.linear_1);
        linear_2 = V.f(view, R.id.linear_2);
        linear_3 = V.f(view, R.id.linear_3);
        linear_4 = V.f(view, R.id.linear_4);
        linear_5 = V.f(view, R.id.linear_5);
        linear_6 = V.f(view, R.id.linear_6);
        linear_7 = V.f(view, R.id.linear_7);
        linear_8 = V.f(view, R.id.linear_8);
        linear_9 = V.f(view, R.id.linear_9);
        linear_11 = V.f(view, R.id.linear_11);
        linear_22 = V.f(view, R.id.linear_22);
        linear_33 = V.f(view, R.id.linear_33);
        // The host is cast before getTopHttp runs below, because the request builder is obtained
        // from it.
        mainActivity = (EnvironmentMainActivity) getActivity();


        linear_1.setOnClickListener(this);
        linear_2.setOnClickListener(this);
        linear_3.setOnClickListener(this);
        linear_4.setOnClickListener(this);
        linear_5.setOnClickListener(this);
        linear_6.setOnClickListener(this);
        linear_7.setOnClickListener(this);
        linear_8.setOnClickListener(this);
        linear_9.setOnClickListener(this);
        linear_11.setOnClickListener(this);
        linear_22.setOnClickListener(this);
        linear_33.setOnClickListener(this);
        // The counts are requested each time the view is created; nothing in this fragment calls
        // it again when the fragment is merely shown.
        getTopHttp();

        return view;
    }

    //获取首页数字
    public void getTopHttp() {
        // The parameter map names the service and action to call, and the builder is given false
        // for caching, login and toast, so this request never uses a cached result.
        mainActivity
                .fQuery()
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("modal", "matHomeService");
                        paramsMap.put("action", "getHomeInfo");
                        return paramsMap;
                    }

                })
                .setNeedCache(false)
                .setNeedLogin(false)
                .setNeedToast(false)
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String result, boolean cache) {
                        try {
                            Log.e("eCloud", "user_login_new=" + result);
                            JSONObject mainObject = new JSONObject(result);
                            // Success is decided by the string form of "state", so both a numeric
                            // 1 and the string "1" pass. For example, {"state":1,"result":{...}}
                            // goes on to parse "result".
                            if (mainObject.get("state").toString().equals("1")) {
                                JSONObject body = mainObject.getJSONObject("result");
                                Gson gson = new Gson();
                                try {
                                    // Gson maps the "result" object onto TopNumBean. Any exception
                                    // from parsing or from setting the labels is swallowed, so
                                    // labels set before the failure keep their new values.
                                    TopNumBean bean = gson.fromJson(body.toString(), TopNumBean.class);
                                    t_1.setText(bean.getCompCnt());
                                    t_2.setText(bean.getTfCnt());
                                    t_3.setText(bean.getDistRoomCnt());
                                    t_4.setText(bean.getOnDutyCnt());
                                    t_5.setText(bean.getCheckCnt());
                                    t_6.setText(bean.getDefectCnt());
                                    t_7.setText(bean.getOverdueOrderCnt());
                                    t_8.setText(bean.getDays());
                                    t_9.setText(bean.getWarnCnt());

                                    // The company name from the same payload becomes the host's
                                    // top title.
                                    mainActivity.setTopTitle(bean.getCompName());
                                } catch (Exception e) {
                                }
                            } else {
                                // A non-success state is only logged, so the labels keep whatever
                                // text they had.
                                Log.e("jia", "cache=" + cache);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {
                    }
                })
                .toQuery();
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // Tiles linear_1, 2, 3 and 11 open the company list. Tiles 4, 5 and 22 switch the host to
        // fragment 1, tiles 33, 8 and 9 open the alarm screen, and tiles 6 and 7 switch it to
        // fragment 2. All twelve registered tiles are covered.
        switch (v.getId()) {
            case R.id.linear_1:
            case R.id.linear_2:
            case R.id.linear_3:
            case R.id.linear_11:
                intent = new Intent(getActivity(), CompanyListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.linear_4:
            case R.id.linear_5:
            case R.id.linear_22:
                mainActivity.setFragment(1);
                break;
            case R.id.linear_33:
            case R.id.linear_8:
            case R.id.linear_9:
                intent = new Intent(getActivity(), AbnormalalarmActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.linear_6:
            case R.id.linear_7:
                mainActivity.setFragment(2);
                break;
        }
    }
}
