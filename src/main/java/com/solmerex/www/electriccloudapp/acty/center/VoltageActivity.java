/*
 * Shows a table of voltage readings for one monitoring point, and lets the user switch points,
 * refresh, or open a row. getPowerList sends a query with the current pointId. On success it keeps
 * the returned id and name, parses the voltageList array with Gson into the static voltageList,
 * and hands it to setVoltageData, which turns each entry into a table row. Choosing a point starts
 * ChooseModeActivity; a ChooseBean then arrives through EventBus, replaces pointName and pointId,
 * and reruns the query. The form has to be built in initForm before data arrives, because
 * setVoltageData does nothing while slideForm is null.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.modules.ChooseModeActivity;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.PointVoltage;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @文件描述： 监测点电压
 */
public class VoltageActivity extends BaseActivity  {
    private TextView t_point;
    private LinearLayout linear_choose;
    private FrameLayout fl_slide_form;

    /**
     * Static, so the last loaded list outlives this activity and is shared by every instance. The
     * error path redraws from it, so a failed query still shows the previous rows.
     */
    public static List<PointVoltage> voltageList = new ArrayList<>();//电压信息列表

    private SlideForm slideForm;
    private PtrClassicFrameLayout swipe_refresh_layout;  // 下拉刷新
    /**
     * Set either from a ChooseBean event or from the id and name the server returns; pointId is
     * sent with every query.
     */
    private String pointName = "", pointId = "";
    private Button line_fanhui;
    private ChooseBean oneBean = null;//刚选择回来的监测点


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_voltage);
        // Registered here and unregistered in onDestroy, so onEventSelectHandler only receives
        // selections while this activity exists.
        EventBus.getDefault().register(this);
        // Builds slideForm before the first query, so the results have a table to fill.
        initForm();
        initAll();//初始化控件
        // The first load runs before any point is selected; if the response carries an id and a
        // name, they become the current point.
        getPowerList();//获取设备电压信息

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        t_point = V.f(this, R.id.t_point);
        linear_choose = V.f(this, R.id.linear_choose);
        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {

        linear_choose.setOnClickListener(this);

        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // While the form reports isClicked, a pull starts a refresh only when its scroll
                // view is already at the top, so pulling inside a scrolled table scrolls it
                // instead. Otherwise any pull refreshes.
                if (slideForm.isClicked()) {
                    //此处下拉刷新 监听滑动的scrollView
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm.getScrollView(), header);
                } else {
                    return true;
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getPowerList();//获取设备电压信息
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id. linear_choose://选择点/站
                Intent intent = new Intent(this, ChooseModeActivity.class);
                intent.putExtra("status", 5);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initData() {

    }

    //==================================================数据展示===============================
    //获取设备电压信息(表格)
    private void getPowerList() {
        // Posts the voltage query for pointId with a loading indicator and toasts. Both callbacks
        // end any running pull-to-refresh, so the header does not stay open.
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("modal", "hbPlusAdaptation");
                        map.put("action", "getDeviceRealVoltageInfo");//获取设备电压信息
                        map.put("id", pointId);
                        map.put("fuctionId", "22304");
                        return map;
                    }

                })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String json, boolean isCacheSuccess) {
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }

                        Log.e("jia", "getDeviceRealVoltageInfo=" + json);
                        JSONObject object = null;
                        try {
                            object = new JSONObject(json);
                            // Only state "1" is handled; any other state leaves the table and the
                            // point unchanged.
                            if (object.get("state").toString().equals("1")) {
                                JSONObject object1 = object.getJSONObject("result");

                                String id = object1.optString("id");
                                // An empty id or name in the response keeps the current value, so
                                // a response without them does not blank the selected point.
                                if (!id.isEmpty()) {
                                    pointId = id;
                                }

                                String name = object1.optString("name");
                                if (!name.isEmpty()) {
                                    pointName = name;
                                    t_point.setText(pointName);
                                }

                                JSONArray jsonArray = object1.getJSONArray("voltageList");
                                // Replaces the static list as a whole; the order of this list
                                // becomes the order of the table rows.
                                voltageList = gson.fromJson(jsonArray.toString(), new TypeToken<List<PointVoltage>>() {}.getType());

                                setVoltageData(voltageList);

                            }

                        } catch (JSONException e) {
                            // A malformed body or a missing "state", "result" or "voltageList" key
                            // ends up here and leaves the old table in place.
                            e.printStackTrace();
                        }

                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                        // Redraws from the last successful voltageList, so the form stays visible
                        // after a failed request.
                        setVoltageData(voltageList);
                    }
                })
                .toQuery();
    }

    private void setVoltageData(List<PointVoltage> list) {
        // Each entry becomes one row of five cells: name, U, V, W and the formatted dt. Rows are
        // cleared first so repeated loads do not pile up. A null or empty list yields an empty
        // table that is still shown.
        if (slideForm == null) {
            return;
        }
        slideForm.List.clear();
        if (list == null || list.size() == 0) {

        } else {
            for (int i = 0; i < list.size(); i++) {
                PointVoltage bean = list.get(i);
                List<ShowBean> data = new ArrayList<>();
                data.add(new ShowBean(bean.getName()));
                data.add(new ShowBean(bean.getU()));
                data.add(new ShowBean(bean.getV()));
                data.add(new ShowBean(bean.getW()));
                data.add(new ShowBean(CommonMethod.formatDate(bean.getDt())));
                SlideFormBean slideFormBean = new SlideFormBean(data);
                slideForm.List.add(slideFormBean);
            }
        }

        slideForm.setData();
        // The container becomes visible here, after rows (possibly none) have been set.
        fl_slide_form.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化表格
     */
    public void initForm() {
        fl_slide_form = (FrameLayout) V.f(this, R.id.fl_slide_form);
        slideForm = new SlideForm(this, R.layout.form_point_voltage, "form_point_voltage", 4, "监测点");
        fl_slide_form.addView(slideForm);
        // Both item listeners open VoltageInfoActivity with the clicked position i. Rows are added
        // in voltageList order, so i matches the entry at that index from the last load.
        slideForm.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(VoltageActivity.this, VoltageInfoActivity.class);
                intent.putExtra("index",i);
                startActivity(intent);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(VoltageActivity.this, VoltageInfoActivity.class);
                intent.putExtra("index",i);
                startActivity(intent);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    //===============================================消息事件===============
    // 选择/切换监测点
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseBean channelEntity) {
        // Null events are ignored. A valid selection replaces the name and id, updates the label
        // at once, and reloads the table for the new point.
        if (channelEntity != null) {
            oneBean = channelEntity;
            pointName = oneBean.getName();
            pointId = oneBean.getId();
            t_point.setText(pointName);
            getPowerList();
        }

    }
}
