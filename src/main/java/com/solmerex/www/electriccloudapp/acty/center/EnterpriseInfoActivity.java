/*
 * Shows one enterprise's profile and two device tables (environment devices and production
 * devices) for the currently chosen site, with three tabs that switch between a profile panel and
 * the two tables. A ChooseBean holds the selection. It comes from the launching intent or a
 * default office, and an EventBus event can later replace it. Every reload starts in getInfoHttp
 * and runs as a chain of three requests. The profile reply fills twelve text fields and then
 * starts the environment-device request, whose reply starts the production-device request, whose
 * reply rebuilds both SlideForm tables. The chain runs on first load, on pull-to-refresh and on
 * each site event, and the error callback of every step closes the refresh indicator.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.modules.ChooseModeActivity;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.HbBean;
import com.solmerex.www.electriccloudapp.entity.InfoBean;
import com.solmerex.www.electriccloudapp.entity.PointVoltage;
import com.solmerex.www.electriccloudapp.entity.ScBean;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.util.ChooseMode;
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
 * Relies on members inherited from BaseActivity: the gson instance that parses replies and the
 * click-listener role that the tabs are registered with.
 */
public class EnterpriseInfoActivity extends BaseActivity {

    private TextView t_point;
    private LinearLayout linear_choose;
    private TextView tv_entri_info;
    private TextView tv_envri_device;
    private TextView tv_product_device;
    private View v_entri_info;
    private View v_envri_device;
    private View v_product_device;
    /**
     * Profile panel holding t_1 to t_12; it and the two form containers below are shown one at a
     * time by onClick.
     */
    private FrameLayout fl_enterprise_info;
    private FrameLayout fl_slide_form_environment;//SlideForm容器
    private FrameLayout fl_slide_form_product;
    /**
     * Built in code by initForm rather than inflated from the layout. setFormData fills it, and
     * the pull-to-refresh handler asks it through isClicked whether it should control the pull
     * check.
     */
    private SlideForm slideForm_environment;
    private SlideForm slideForm_product;
    private PtrClassicFrameLayout swipe_refresh_layout;
    private TextView t_1;
    private TextView t_2;
    private TextView t_3;
    private TextView t_4;
    private TextView t_5;
    private TextView t_6;
    private TextView t_7;
    private TextView t_8;
    private TextView t_9;
    private TextView t_10;
    private TextView t_11;
    private TextView t_12;
    private LinearLayout linear_station;

    public static List<PointVoltage> voltageList=new ArrayList<>();

    private String pointName = "",pointId = "";
    private String ut = "";
    private String showAllFlg = "";
    private String showFollowFlg = "";
    /**
     * Current site selection. Its id, uid or did picks the query key in getInfoHttp, and its id
     * feeds the two device requests. It is replaced by site events and, when it has no name, by a
     * bean built from the profile reply.
     */
    private ChooseBean chooseBean=null;
    /**
     * Last parsed profile; only its getters are used, to fill t_1 to t_12.
     */
    private  InfoBean infoBean=null;
    /**
     * Environment devices from getHBhttp; each successful reply assigns a new list here, and
     * setFormData reads it.
     */
    private List<HbBean> hbList=new ArrayList<>();
    /**
     * Production devices from getScHttp; cleared and refilled in place, so this list object stays
     * the same.
     */
    private List<ScBean> scList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_info);
        try {
            // A missing extra yields null, and an extra of another type throws on the cast, which
            // is caught; both cases leave chooseBean null for the fallback below.
            chooseBean = (ChooseBean) getIntent().getSerializableExtra("bean");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the default office is also null, getInfoHttp sends an empty id and the profile reply
        // can supply the selection.
        if (chooseBean == null) {
            chooseBean = ChooseMode.getDefaultOffice(this);
        }
        // initForm creates the two SlideForm objects that the refresh handler and setFormData
        // dereference, so it is called before initAll.
        initForm();
        initAll();
        // Shows the chosen name right away; a bean without a name gets one later from the profile
        // reply.
        if (chooseBean != null && chooseBean.getName() != null) {
            t_point.setText(chooseBean.getName());
        }
        // Paired with the unregister in onDestroy; from here on, site-selection events reach
        // onEventSelectHandler.
        EventBus.getDefault().register(this);
    }
    @Override
    public void initView() {
        // Binds every widget except the two form containers, which initForm looks up itself before
        // adding the forms to them.
        t_point = (TextView) V.f(this, R.id.t_point);
        linear_choose = (LinearLayout) V.f(this, R.id.linear_choose);
        tv_entri_info = (TextView) V.f(this, R.id.tv_entri_info);
        tv_envri_device = (TextView) V.f(this, R.id.tv_envri_device);
        tv_product_device = (TextView) V.f(this, R.id.tv_product_device);
        v_entri_info = (View) V.f(this, R.id.v_entri_info);
        v_envri_device =  V.f(this, R.id.v_envri_device);
        v_product_device =  V.f(this, R.id.v_product_device);
        fl_enterprise_info = (FrameLayout) V.f(this, R.id.fl_enterprise_info);
        swipe_refresh_layout = (PtrClassicFrameLayout) V.f(this, R.id.swipe_refresh_layout);
        t_1 = (TextView) V.f(this, R.id.t_1);
        t_2 = (TextView) V.f(this, R.id.t_2);
        t_3 = (TextView) V.f(this, R.id.t_3);
        t_4 = (TextView) V.f(this, R.id.t_4);
        t_5 = (TextView) V.f(this, R.id.t_5);
        t_6 = (TextView) V.f(this, R.id.t_6);
        t_7 = (TextView) V.f(this, R.id.t_7);
        t_8 = (TextView) V.f(this, R.id.t_8);
        t_9 = (TextView) V.f(this, R.id.t_9);
        t_10 = (TextView) V.f(this, R.id.t_10);
        t_11 = (TextView) V.f(this, R.id.t_11);
        t_12 = (TextView) V.f(this, R.id.t_12);
        linear_station = (LinearLayout) V.f(this, R.id.linear_station);

    }
    /**
     * 站点选择
     * @param exchangeModeBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseBean exchangeModeBean) {
        // Null events are ignored. Otherwise the new site replaces the old one and the whole
        // three-request chain reloads. With ThreadMode.MAIN, EventBus delivers this on the main
        // thread, so setText is allowed here.
        if (exchangeModeBean != null) {
            this.chooseBean = exchangeModeBean;
            t_point.setText(chooseBean.getName());
            getInfoHttp();
        }
    }
    @Override
    public void initData() {
        // First run of the profile, environment and production request chain.
        getInfoHttp();

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        // All five registrations route to onClick below.
        linear_choose.setOnClickListener(this);
        linear_station.setOnClickListener(this);
        tv_entri_info.setOnClickListener(this);
        tv_envri_device.setOnClickListener(this);
        tv_product_device.setOnClickListener(this);
        // Horizontal swipes do not start a pull, so the sideways-scrolling forms can scroll.
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // When a form reports a click, a pull may start only if that form's scroll view
                // cannot scroll further up; the environment form is checked first. If neither form
                // reports a click, a pull is always allowed.
                if (slideForm_environment.isClicked())
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm_environment.getScrollView(), header);

                if (slideForm_product.isClicked())
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm_product.getScrollView(), header);

                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Restarts the full chain; getInfoHttp's success or error callback closes the
                // indicator first.
                getInfoHttp();
            }


        });
    }

    @Override
    public void onClick(View v) {
        // Only the station branch uses this Intent; the tab branches just restyle the views.
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.linear_station:
                // Opens the site chooser with status 5. startActivity asks for no result, so a new
                // site can reach this screen only through onEventSelectHandler.
                i.setClass(this,ChooseModeActivity.class);
                i.putExtra("status",5);
                startActivity(i);
                break;
            case R.id.tv_entri_info:
                // Each tab branch gives its own label and underline the highlight colour and the
                // other two the plain colours, then makes exactly one of the three panels visible
                // and hides the others.
                tv_entri_info.setTextColor(0xff009FE8);
                tv_envri_device.setTextColor(0xff7D7D7D);
                tv_product_device.setTextColor(0xff7D7D7D);
                v_entri_info.setBackgroundColor(0xff009FE8);
                v_envri_device.setBackgroundColor(0xffE8E8E8);
                v_product_device.setBackgroundColor(0xffE8E8E8);

                fl_enterprise_info.setVisibility(View.VISIBLE);
                fl_slide_form_environment.setVisibility(View.GONE);
                fl_slide_form_product.setVisibility(View.GONE);
                break;
            case R.id.tv_envri_device:
                tv_entri_info.setTextColor(0xff7D7D7D);
                tv_envri_device.setTextColor(0xff009FE8);
                tv_product_device.setTextColor(0xff7D7D7D);
                v_entri_info.setBackgroundColor(0xffE8E8E8);
                v_envri_device.setBackgroundColor(0xff009FE8);
                v_product_device.setBackgroundColor(0xffE8E8E8);
                fl_enterprise_info.setVisibility(View.GONE);
                fl_slide_form_environment.setVisibility(View.VISIBLE);
                fl_slide_form_product.setVisibility(View.GONE);
                break;
            case R.id.tv_product_device:
                tv_entri_info.setTextColor(0xff7D7D7D);
                tv_envri_device.setTextColor(0xff7D7D7D);
                tv_product_device.setTextColor(0xff009FE8);
                v_entri_info.setBackgroundColor(0xffE8E8E8);
                v_envri_device.setBackgroundColor(0xffE8E8E8);
                v_product_device.setBackgroundColor(0xff009FE8);
                fl_enterprise_info.setVisibility(View.GONE);
                fl_slide_form_environment.setVisibility(View.GONE);
                fl_slide_form_product.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void getInfoHttp() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbArchiveAdaptation");
                map.put("action", "getCompInfo");
                // At most one key is sent: id if present, else uid, else did. A bean with a null
                // id and uid "u7" sends uid=u7 and no id. A null bean sends id="". A bean with all
                // three null sends neither id, uid nor did, only modal and action.
                if (chooseBean == null) {
                    map.put("id", "");
                } else if (chooseBean.getId() != null) {
                    map.put("id", chooseBean.getId());
                } else if (chooseBean.getUid() != null){
                    map.put("uid", chooseBean.getUid());
                } else if (chooseBean.getDid() != null) {
                    map.put("did", chooseBean.getDid());
                }

                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean isCaChe) {
                // The indicator closes as soon as a reply arrives, before parsing, so a malformed
                // reply cannot leave it spinning.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
                Log.e("jia","getCompInfo="+json);
                try {
                    JSONObject jsonO=new JSONObject(json);
                    // The fields are filled only when state equals "1"; any other value leaves the
                    // previous text on screen.
                    if (jsonO.get("state").toString().equals("1")){
                        JSONObject result=jsonO.getJSONObject("result");
                        infoBean=gson.fromJson(result.toString(),InfoBean.class);
                        // When the screen has no named site, the profile's own id and name become
                        // the selection, so the device requests below get an id.
                        if (chooseBean==null||chooseBean.getName()==null) {
                            chooseBean=new ChooseBean(infoBean.getId(),infoBean.getName());
                            t_point.setText(chooseBean.getName());
                        }
                        t_1.setText(infoBean.getIndName());
                        t_2.setText(infoBean.getState());
                        // Counts get the unit suffix "台" unless they are null or "-". For example,
                        // "5" shows as "5台", while "-" stays "-". The same rule is repeated for
                        // t_4 and t_5.
                        if (infoBean.getHbCnt()==null||infoBean.getHbCnt().equals("-")){
                            t_3.setText(infoBean.getHbCnt());
                        }else {
                            t_3.setText(infoBean.getHbCnt()+"台");
                        }
                        if (infoBean.getOffCnt()==null||infoBean.getOffCnt().equals("-")){
                            t_4.setText(infoBean.getOffCnt());
                        }else {
                            t_4.setText(infoBean.getOffCnt()+"台");
                        }
                        if (infoBean.getLowCnt()==null||infoBean.getLowCnt().equals("-")){
                            t_5.setText(infoBean.getLowCnt());
                        }else {
                            t_5.setText(infoBean.getLowCnt()+"台");
                        }
                        t_6.setText(infoBean.getLegalCode());
                        t_7.setText(infoBean.getLegalName());
                        t_8.setText(infoBean.getFollow());
                        t_9.setText(infoBean.getType());
                        t_10.setText(infoBean.getScale());
                        t_11.setText(infoBean.getUnitType());
                        t_12.setText(infoBean.getRegisterType());
                    }
                    // Starts the environment-device request whether or not state was "1"; a
                    // JSONException skips it and ends the chain.
                    getHBhttp(chooseBean.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // A failed profile request ends the chain, so the text fields and both tables keep
                // their previous contents.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
            }
        }).toQuery();
    }

    /**
     * Second step of the chain: fetches environment devices for the given id and then passes
     * control to getScHttp.
     */
    public void getHBhttp(String id) {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbArchiveAdaptation");
                map.put("action", "getCompHbDeviceInfo");
                // The lambda-like anonymous class captures the parameter, which Java requires to
                // be effectively final.
                map.put("id",id);
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean isCaChe) {
                Log.e("jia","getCompHbDeviceInfo="+json);
                try {
                    JSONObject jsonO=new JSONObject(json);
                    if (jsonO.get("state").toString().equals("1")){
                        JSONObject jsonResult=jsonO.getJSONObject("result");
                        JSONArray jsonArray = jsonResult.getJSONArray("list");
                        // Replaces hbList with a new list parsed from result.list; the tables are
                        // not redrawn until the production request finishes.
                        hbList = gson.fromJson(jsonArray.toString(), new TypeToken<List<HbBean>>(){}.getType());
                        // Posted to the UI thread. If getInfoHttp's success already closed the
                        // indicator, isRefreshing is false and this does nothing.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (swipe_refresh_layout.isRefreshing()) {
                                        swipe_refresh_layout.refreshComplete();
                                }
                            }
                        });
                    }
                    // Uses chooseBean's id, not the id parameter; in the normal chain both come
                    // from chooseBean.
                    getScHttp(chooseBean.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply ends the chain here, so neither table is redrawn.
                    if (swipe_refresh_layout.isRefreshing()) {
                        swipe_refresh_layout.refreshComplete();
                    }
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
            }
        }).toQuery();
    }

    /**
     * Last step of the chain: fetches production devices, then rebuilds both tables through
     * setFormData.
     */
    public void getScHttp(String id) {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbArchiveAdaptation");
                map.put("action", "getCompScDeviceInfo");
                map.put("id",id);
                // Only this request sends the fixed fuctionId value.
                map.put("fuctionId", "22205");
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean isCaChe) {
                Log.e("jia","getCompScDeviceInfo="+json);
                try {
                    JSONObject jsonO=new JSONObject(json);
                    if (jsonO.get("state").toString().equals("1")){
                        JSONObject jsonResult=jsonO.getJSONObject("result");
                        JSONArray jsonArray=jsonResult.getJSONArray("list");
                        List<ScBean> tmpList=gson.fromJson(jsonArray.toString(), new TypeToken<List<ScBean>>(){}.getType());
                        // Clearing before adding keeps the same list object and makes an empty
                        // reply empty the production table.
                        scList.clear();
                        if (tmpList.size()>0){
                            scList.addAll(tmpList);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (swipe_refresh_layout.isRefreshing()) {
                                    swipe_refresh_layout.refreshComplete();
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (swipe_refresh_layout.isRefreshing()) {
                        swipe_refresh_layout.refreshComplete();
                    }
                }
                // Runs after both the success path and a JSONException, so the tables are redrawn
                // from whatever hbList and scList hold. A state other than "1" leaves scList
                // unchanged from the previous load.
                setFormData();
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
            }
        }).toQuery();
    }
    /**
     * 填充form数据
     */
    private void setFormData() {
        // This early return also skips the product form, so neither table is filled while the
        // environment form is missing.
        if (slideForm_environment == null) return;

        // Rows are rebuilt from scratch on each call; a null or empty hbList leaves the table with
        // no rows when setData runs.
        slideForm_environment.List.clear();

        if (hbList == null || hbList.size() == 0) {

        } else {
            for (int i = 0; i < hbList.size(); i++) {
                HbBean bean=hbList.get(i);
                // Each environment row has four cells, in the order they are added: name, type,
                // state and sc name.
                List<ShowBean> list = new ArrayList<>();
                list.add(new ShowBean(bean.getName()));
                list.add(new ShowBean(bean.getType()));
                list.add(new ShowBean(bean.getState()));
                list.add(new ShowBean(bean.getScName()));
                slideForm_environment.List.add(new SlideFormBean(list));
            }
        }
        slideForm_environment.setData();

        // The product form is checked separately, because the environment table above has already
        // been drawn.
        if (slideForm_product == null) return;

        slideForm_product.List.clear();

        if (scList == null || scList.size() == 0) {

        } else {
            for (int i = 0; i < scList.size(); i++) {
                ScBean bean=scList.get(i);
                // Each product row has five cells: the name twice, then pc, hb name and location.
                List<ShowBean> list = new ArrayList<>();
                list.add(new ShowBean(bean.getName()));
                list.add(new ShowBean(bean.getName()));
                list.add(new ShowBean(bean.getPc()));
                list.add(new ShowBean(bean.getHbName()));
                list.add(new ShowBean(bean.getLocation()));
                slideForm_product.List.add(new SlideFormBean(list));
            }
        }
        slideForm_product.setData();
    }
    /**
     * form初始化
     */
    public void initForm() {

        // Each SlideForm is built with its row layout, that layout's name, 3 and a header label,
        // then added to its container, which must exist in the content view set in onCreate.
        fl_slide_form_environment = (FrameLayout) V.f(this, R.id.fl_slide_form_environment);
        slideForm_environment = new SlideForm(this,R.layout.form_environment_device_info,
                "form_environment_device_info", 3, "设备名称");
        fl_slide_form_environment.addView(slideForm_environment);

        // Both row-click listeners are empty, so tapping a row in either table does nothing.
        slideForm_environment.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        fl_slide_form_product = (FrameLayout) V.f(this, R.id.fl_slide_form_product);
        slideForm_product = new SlideForm(this,R.layout.form_product_device_info,
                "form_product_device_info", 3, "设备名称");
        fl_slide_form_product.addView(slideForm_product);

        slideForm_product.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops site events from reaching an activity that is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
