/*
 * Shows a table of current readings for one monitoring point and lets the user switch points or
 * pull to refresh. Each load sends a request with the current pointId. A successful reply can
 * replace pointId and pointName, fills the static streamList and redraws the SlideForm through
 * setStreamData, while a failed request redraws whatever streamList already holds. Point changes
 * arrive as ChooseBean events on EventBus, which the activity receives between onCreate and
 * onDestroy, and each one triggers a new load. Tapping a row opens StreamInfoActivity with only
 * the row position.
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
import com.solmerex.www.electriccloudapp.entity.PointStream;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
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

public class StreamActivity extends BaseActivity {
    // 标题
    private CommonTitleBar title_bar;
    private TextView t_point;
    private LinearLayout linear_choose;
    private SlideForm slideForm;
    private FrameLayout fl_slide_form;
    private PtrClassicFrameLayout swipe_refresh_layout;
    private Button line_fanhui;
    //选择监测点
    private String pointName = "";
    /**
     * Empty until a reply or a chosen point supplies one, so the first request is sent with an
     * empty id; non-empty ids from replies are kept, so later refreshes keep asking for the same
     * point.
     */
    private String pointId= "";
    private ChooseBean oneBean = null;
    /**
     * Static, so the last loaded list outlives this activity instance and is shared across
     * instances; the error path reuses it as fallback data.
     */
    public static List<PointStream> streamList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_stream);
        // Registering here and unregistering in onDestroy bound the window in which
        // onEventSelectHandler can fire.
        EventBus.getDefault().register(this);
        //开始初始化
        initForm();
        initAll();
        getPowerList();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        t_point = V.f(this,R.id.t_point);
        linear_choose = V.f(this,R.id.linear_choose);
        swipe_refresh_layout=V.f(this,R.id.swipe_refresh_layout);
        title_bar=V.f(this,R.id.title_bar);
        title_bar.setTitleText("电流");
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initData() {

    }


    @Override
    public void initEvent() {
        linear_choose.setOnClickListener(this);
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // While the form reports a click state, a pull starts a refresh only if its scroll
                // view is already at the top; otherwise any downward pull refreshes.
                if (slideForm.isClicked()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm.getScrollView(), header);
                }
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getPowerList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_choose:
                // onActivityResult only defers to the superclass, so no result from the picker is
                // read here; onEventSelectHandler is the shown path by which a new point arrives.
                Intent intent=new Intent(StreamActivity.this,ChooseModeActivity.class);
                intent.putExtra("status",4);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 获取数据
    private void getPowerList() {
        QueryMethod query = new QueryMethod();
        query.setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation");
                map.put("action", "getDeviceRealCurrentInfo");
                map.put("id", pointId);
                map.put("fuctionId", "22305");
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String responseString, boolean toastTag) {
                // Both callbacks end the pull animation whether the load came from a pull, from
                // onCreate or from a point change.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
                Log.e("jia", "getDeviceRealVoltageInfo=" + responseString);
                JSONObject cloudObj = null;
                try {
                    cloudObj = new JSONObject(responseString);
                    // Comparing the string form accepts state given as either the number 1 or the
                    // string "1"; a missing state throws and is caught below, leaving the table
                    // unchanged.
                    if (cloudObj.get("state").toString().equals("1")) {
                        JSONObject result = cloudObj.getJSONObject("result");
                        String id = result.optString("id");
                        // optString gives an empty string for a missing key, so an absent id or
                        // name leaves the current selection as it was.
                        if(!id.isEmpty()){
                            pointId = id;
                        }
                        String name = result.optString("name");
                        if(!name.isEmpty()){
                            pointName = name;
                            t_point.setText(pointName);
                        }
                        // A missing currentList throws after id and name have already been
                        // updated, so the label can change while the rows stay old.
                        JSONArray MeasuringPointList = result.getJSONArray("currentList");
                        streamList = gson.fromJson(MeasuringPointList.toString(), new TypeToken<List<PointStream>>() {}.getType());
                        setStreamData(streamList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
                // Redraws the previous list, or an empty table if nothing was ever loaded.
                setStreamData(streamList);
            }
        }).toQuery();
    }

    private void setStreamData(List<PointStream> dataList) {
        // Clearing first means a null or empty list leaves zero rows, yet the form is still made
        // visible.
        slideForm.List.clear();
        if (dataList != null && dataList.size() != 0) {
            PointStream entitie;
            List<ShowBean> list_firstRow;
            for (int i = 0; i < dataList.size(); i++) {
                entitie = dataList.get(i);
                list_firstRow = new ArrayList<>();
                // Each row has five cells in fixed order: name, U, V, W and the formatted dt. Row
                // i comes from list element i, so the position passed to StreamInfoActivity
                // matches the streamList index if the form keeps that order.
                list_firstRow.add(new ShowBean(entitie.getName()));
                list_firstRow.add(new ShowBean(entitie.getU()));
                list_firstRow.add(new ShowBean(entitie.getV()));
                list_firstRow.add(new ShowBean(entitie.getW()));
                list_firstRow.add(new ShowBean(CommonMethod.formatDate(entitie.getDt())));
                slideForm.List.add(new SlideFormBean(list_firstRow));
            }
        }
        slideForm.setData();
        fl_slide_form.setVisibility(View.VISIBLE);
    }

    //初始化Form表
    public void initForm() {
        fl_slide_form = V.f(this, R.id.fl_slide_form);
        slideForm = new SlideForm(this, R.layout.form_point_stream, "form_point_stream", 4, "监测点名称");
        fl_slide_form.addView(slideForm);
        // Both listeners do the same thing, so a tap on either part of a row opens the detail
        // screen for the same position.
        slideForm.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(StreamActivity.this, StreamInfoActivity.class);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(StreamActivity.this, StreamInfoActivity.class);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Subscribe( threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseBean onebean){
        // A null event is ignored. Otherwise the chosen point replaces the current one, the label
        // updates at once and a reload follows, which replaces streamList on success.
        if(onebean!=null){
            oneBean = onebean;
            pointName = onebean.getName();
            pointId = oneBean.getId();
            t_point.setText(pointName);
            getPowerList();
        }
    }


}
