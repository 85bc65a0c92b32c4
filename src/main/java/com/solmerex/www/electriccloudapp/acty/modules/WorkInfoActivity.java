/*
 * Shows one enterprise's details in two tabs: nineteen text fields plus a PrincipalAdapter list
 * fed from getManageList, and a sliding form of the enterprise's devices. The enterprise comes
 * from the launching intent's "bean" extra, or else from ChooseMode's default. It can later be
 * replaced by any ChooseBean posted on the default EventBus. Every selection runs getInfoHttp,
 * whose success fills the fields and then chains getScHttp with the returned id; that response
 * refills scList, and setFormData rebuilds the form from it. The form's click handlers map a
 * clicked row back into scList, and a toolbar popup opens the related-station and attachment
 * screens.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.myviews.titlebar.MyToolbar;
import com.lib.utils.myutils.util.DeviceUtils;
import com.lib.utils.myutils.util.V;
import com.videogo.EzvizApplication;
import com.videogo.ui.cameralist.EZCameraListActivity;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.CompFileInfoActivity;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.WorkInfo;
import com.solmerex.www.electriccloudapp.entity.WorkInfoForm;
import com.solmerex.www.electriccloudapp.util.ChooseMode;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.view.ListViewForScrollView;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;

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

public class WorkInfoActivity extends BaseActivity {

    private MyToolbar ala_toolBar;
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
    private TextView t_13;
    private TextView t_14;
    private TextView t_15;
    private TextView t_16;
    private TextView t_17;
    private TextView t_18;
    private TextView t_19;

    /**
     * Sits inside scroll_info and shows the list held by principalAdapter, which is refilled on
     * every successful getInfoHttp.
     */
    private ListViewForScrollView litt_view;

    private LinearLayout linear_station;
    private TextView t_point;
    private ScrollView scroll_info;
    private FrameLayout fl_slide_form_product;

    private TextView title_1;
    private TextView title_2;
    private View v_1;
    private View v_2;

    private TextView item1;
    private TextView item2;
    /**
     * Built once in initMenuPopWindow; showMenu and the item1/item2 cases in onClick dereference
     * it, so initView must run before the toolbar button can be pressed.
     */
    private PopupWindow menuPopupwindow;

    // 选择的企业
    private ChooseBean chooseBean;
    // 详细信息 bean
    private WorkInfo infoBean = null;
    /**
     * Created in initData; getInfoHttp's success callback calls setWorkInfo on it, so it must
     * exist before any response arrives.
     */
    private PrincipalAdapter principalAdapter;
    private SlideForm slideForm_product;
    /**
     * Device rows from the last getScHttp response, in the same order setFormData turned them into
     * form rows; the click handlers index it through getSortIndex, so its order must not change
     * independently of the form.
     */
    private List<WorkInfoForm> scList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_info);
        // A failed cast of a wrong-typed extra is swallowed, leaving chooseBean null so the
        // default lookup below runs.
        try {
            chooseBean = (ChooseBean) getIntent().getSerializableExtra("bean");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The default lookup may also return null; getInfoHttp then sends an empty id and builds
        // chooseBean from the response.
        if (chooseBean == null) {
            chooseBean = ChooseMode.getDefaultOneBean(this, "WorkInfoActivity");
        }
        initAll();
        initForm();
        // Renders the form while scList is still empty; rows appear only after getScHttp succeeds
        // and setFormData runs.
        slideForm_product.setData();
        // If no name is known yet, t_point stays empty and getInfoHttp's success fills it with the
        // returned enterprise name.
        if (chooseBean != null && chooseBean.getName() != null) {
            t_point.setText(chooseBean.getName());
        }
    }

    @Override
    public void initView() {
        linear_station = (LinearLayout) V.f(this, R.id.linear_station);
        t_point = (TextView) V.f(this, R.id.t_point);
        scroll_info = (ScrollView) V.f(this, R.id.scroll_info);
        fl_slide_form_product = (FrameLayout) V.f(this, R.id.form_info);
        ala_toolBar = (MyToolbar) V.f(this, R.id.ala_toolBar);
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
        t_13 = (TextView) V.f(this, R.id.t_13);
        t_14 = (TextView) V.f(this, R.id.t_14);
        t_15 = (TextView) V.f(this, R.id.t_15);
        t_16 = (TextView) V.f(this, R.id.t_16);
        t_17 = (TextView) V.f(this, R.id.t_17);
        t_18 = (TextView) V.f(this, R.id.t_18);
        t_19 = (TextView) V.f(this, R.id.t_19);
        title_1 = (TextView) V.f(this, R.id.title_1);
        title_2 = (TextView) V.f(this, R.id.title_2);
        litt_view = (ListViewForScrollView) V.f(this, R.id.list_view);
        v_1 = (View) V.f(this, R.id.v_1);
        v_2 = (View) V.f(this, R.id.v_2);
        // The popup is built here so that it already exists when initEvent wires the toolbar
        // button to showMenu.
        initMenuPopWindow();
    }

    private void initMenuPopWindow() {
        // Inflated with no parent because the PopupWindow becomes the view's container.
        View view = getLayoutInflater().inflate(R.layout.popview_file_info, null, false);
        V.f(view, R.id.item_layout);
        item1 = (TextView) V.f(view, R.id.item1);
        item2 = (TextView) V.f(view, R.id.item2);
        // The fixed width of 130 dp is converted to pixels for the current screen density; the
        // height wraps the two items.
        menuPopupwindow = new PopupWindow(view, DeviceUtils.dip2px(this, 130.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        // PopupWindow dismisses on outside touches only when it has a background drawable, so an
        // empty one is set alongside setOutsideTouchable.
        menuPopupwindow.setBackgroundDrawable(new BitmapDrawable());
        menuPopupwindow.setOutsideTouchable(true);
        // Both menu items route to this activity's onClick, which tells them apart by view id.
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
    }

    @Override
    public void initData() {
        principalAdapter = new PrincipalAdapter(this);
        litt_view.setAdapter(principalAdapter);
        litt_view.setDividerHeight(1);
        // Registered before the first request so a ChooseBean posted while loading is not missed;
        // onDestroy unregisters to stop delivery to a finished activity.
        EventBus.getDefault().register(this);
        getInfoHttp();
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        linear_station.setOnClickListener(this);
        title_1.setOnClickListener(this);
        title_2.setOnClickListener(this);
        // An empty title with a background image turns the right slot into an icon button that
        // opens the popup menu.
        ala_toolBar.setRightTV("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
        ala_toolBar.setRightBackground(R.mipmap.btn_dhl_cd);
    }

    public void showMenu(){
        // The menu drops down anchored below the toolbar's right icon.
        menuPopupwindow.showAsDropDown(ala_toolBar.rightIV);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it writes to t_point; a null event is ignored, while any
     * other ChooseBean replaces the current selection and reloads both requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseBean bean) {
        if(bean != null){
            chooseBean = bean;
            t_point.setText(bean.getName());
            getInfoHttp();
        }
    }

    @Override
    public void onClick(View v) {
        // This instance is used only by the linear_station case; the menu cases build their own
        // intents.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.linear_station: // 跳转选点界面
                intent.setClass(this, ChooseModeActivity.class);
                intent.putExtra("key", "WorkInfoActivity");
                intent.putExtra("term", "1");
                startActivity(intent);
                break;
            case R.id.item1: // 关联站点
                intent = new Intent();
                intent.setClass(this, PointRelationshipActivity.class);
                // Passes the current chooseBean as-is, which may be the one rebuilt from the
                // response in getInfoHttp.
                intent.putExtra("bean", chooseBean);
                startActivity(intent);
                menuPopupwindow.dismiss();
                break;
            case R.id.item2: // 企业附件资料
                intent = new Intent(this, CompFileInfoActivity.class);
                intent.putExtra("bean", chooseBean);
                startActivity(intent);
                menuPopupwindow.dismiss();
                break;
            // Tab switch: the chosen title and indicator take the blue colour, the other the
            // greys, and exactly one of scroll_info and the form container stays visible.
            case R.id.title_1:
                title_1.setTextColor(0xff009fe8);
                title_2.setTextColor(0xff7d7d7d);
                v_1.setBackgroundColor(0xff009fe8);
                v_2.setBackgroundColor(0xffe8e8e8);
                scroll_info.setVisibility(View.VISIBLE);
                fl_slide_form_product.setVisibility(View.GONE);
                break;
            case R.id.title_2:
                title_2.setTextColor(0xff009fe8);
                title_1.setTextColor(0xff7d7d7d);
                v_2.setBackgroundColor(0xff009fe8);
                v_1.setBackgroundColor(0xffe8e8e8);
                scroll_info.setVisibility(View.GONE);
                fl_slide_form_product.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 获取企业详情
     */
    public void getInfoHttp() {
        // Parameters are built lazily through ParamsMap, so they read chooseBean as it is when the
        // query runs, not when it was created.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> param = new HashMap<>();
                param.put("modal", "hbArchiveAdaptation");
                param.put("action", "getCompInfo");
                // Only one identifier is sent, in order of precedence: id, then uid, then did; a
                // bean with all three null sends only modal and action.
                if(chooseBean == null){
                    param.put("id", "");
                }else {
                    if(chooseBean.getId() != null){
                        param.put("id", chooseBean.getId());
                    }else if(chooseBean.getUid() != null){
                        param.put("uid", chooseBean.getUid());
                    }else if(chooseBean.getDid() != null){
                        param.put("did", chooseBean.getDid());
                    }
                }
                return param;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String response, boolean fromCache) {
                Log.e("jia", "getCompInfo=" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only state "1" is handled; any other state leaves the fields, the list and
                    // the form as they were.
                    if (jsonObject.get("state").toString().equals("1")) {
                        JSONObject obj = jsonObject.getJSONObject("result");
                        infoBean = gson.fromJson(obj.toString(), WorkInfo.class);
                        // chooseBean is null only when neither the intent nor the default supplied
                        // one; it is rebuilt from the response so the menu items have a bean to
                        // pass on.
                        if(chooseBean == null){
                            chooseBean = new ChooseBean(infoBean.getId(), infoBean.getName());
                            t_point.setText(chooseBean.getName());
                        }else if(t_point.getText().toString().length() == 0){
                            t_point.setText(infoBean.getName());
                        }
                        t_1.setText(infoBean.getName());
                        t_2.setText(infoBean.getShortName());
                        t_3.setText(infoBean.getLegalCode());
                        t_4.setText(infoBean.getLegalName());
                        t_5.setText(infoBean.getIndName());
                        t_6.setText(infoBean.getArea());
                        t_7.setText(infoBean.getNature());
                        t_8.setText(infoBean.getPeopleCnt());
                        t_9.setText(infoBean.getLng());
                        t_10.setText(infoBean.getLat());
                        t_11.setText(infoBean.getAddr());
                        t_12.setText(infoBean.getCc());
                        t_13.setText(infoBean.getRc());
                        t_14.setText(infoBean.getVc());
                        t_15.setText(infoBean.getPfl());
                        t_16.setText(infoBean.getEsm());
                        t_17.setText(infoBean.getSv());
                        t_18.setText(infoBean.getOutSub());
                        t_19.setText(infoBean.getSupLine());
                        // A missing or empty manager list still resets the adapter, so managers
                        // from the previously selected enterprise do not linger.
                        if(infoBean.getManageList() != null && infoBean.getManageList().size() > 0){
                            principalAdapter.setWorkInfo(infoBean.getManageList());
                        }else {
                            principalAdapter.setWorkInfo(new ArrayList<>());
                        }
                        // Uses the id from the response rather than from chooseBean, so a lookup
                        // made by uid or did still gets a company id for the device query.
                        getScHttp(infoBean.getId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQuery();
    }

    /**
     * 初始化滑动表单
     */
    public void initForm() {
        // Looks up the same container that initView already stored, then adds the form to it.
        fl_slide_form_product = (FrameLayout) V.f(this, R.id.form_info);
        slideForm_product = new SlideForm(this, R.layout.form_work_info, "form_work_info", 3, "序号", false);
        fl_slide_form_product.addView(slideForm_product);
        // The first listener opens the camera list for rows whose cameraFlg is "1"; the second
        // opens WorkInfoDataActivity for the clicked device.
        slideForm_product.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position goes through getSortIndex to get the index into scList, so
                // the row found is the same entry setFormData built at that index.
                int iSortIndex = slideForm_product.getSortIndex(position);
                WorkInfoForm bean = (WorkInfoForm) scList.get(iSortIndex);
                if("1".equals(bean.getCameraFlg())){
                    gotoVideo(bean.getDid());
                }
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(WorkInfoActivity.this, WorkInfoDataActivity.class);
                int iSortIndex = slideForm_product.getSortIndex(position);
                WorkInfoForm bean = (WorkInfoForm) scList.get(iSortIndex);
                // Passes the device's did and name as extras; any exception from reading the bean
                // is only printed, and the activity still starts.
                try {
                    intent.putExtra("did", bean.getDid());
                    intent.putExtra("name", bean.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });
    }

    /**
     * 跳转到监控界面
     */
    public void gotoVideo(String did){
        // Reads the stored video token, empty if none was saved, and hands it to the Ezviz SDK
        // before the camera list opens.
        String videoAccessToken = userSPF.getString("accessToken", "");
        EzvizApplication.getOpenSDK().setAccessToken(videoAccessToken);
        Intent intentVideo = new Intent(context, EZCameraListActivity.class);
        intentVideo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The device id from the clicked row goes in the "deviceid" extra for
        // EZCameraListActivity.
        intentVideo.putExtra("deviceid", did);
        context.startActivity(intentVideo);
    }

    private void setFormData() {
        if (null == slideForm_product) return;
        slideForm_product.setIfNeedShowMyFollow(true);
        // Cleared first so that calling this again, as getScHttp does, does not duplicate rows.
        slideForm_product.List.clear();
        if (scList != null && scList.size() != 0) {
            for (int i = 0; i < scList.size(); i++) {
                WorkInfoForm bean = scList.get(i);
                List<ShowBean> list = new ArrayList<>();
                // The first column is a 1-based serial number; the third entry in scList shows
                // "3".
                list.add(new ShowBean((i + 1) + ""));
                list.add(new ShowBean(bean.getName()));
                list.add(new ShowBean(bean.getState()));
                list.add(new ShowBean(bean.getType()));
                SlideFormBean beanSerialize = new SlideFormBean(list);
                // Rows with cameraFlg "1" get the follow marker; the same flag decides in the
                // first click listener whether tapping opens video.
                if ("1".equals(bean.getCameraFlg())) {
                    beanSerialize.setbMyFollow(true);
                } else {
                    beanSerialize.setbMyFollow(false);
                }
                slideForm_product.List.add(beanSerialize);
            }
        }
        // Runs even when scList is empty, which leaves the form showing no rows.
        slideForm_product.setData();
    }

    /**
     * 获取环保设施设备信息列表
     */
    public void getScHttp(String id) {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> param = new HashMap<>();
                param.put("modal", "hbArchiveAdaptation");
                isLampBlackSceneSPF.getBoolean("isLampBlackScene", false);
                // The "fuctionId" key is sent as written, with its value taken from
                // SystemConfiguration.
                param.put("fuctionId", SystemConfiguration.corporateInformationCode());
                param.put("action", "getCompDeviceInfo");
                // compId is the enterprise id that getInfoHttp passed in from its response.
                param.put("compId", id);
                return param;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String response, boolean fromCache) {
                Log.e("jia", "getCompDeviceInfo=" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.get("state").toString().equals("1")) {
                        JSONObject obj = jsonObject.getJSONObject("result");
                        JSONArray array = obj.getJSONArray("list");
                        // A TypeToken keeps the element type WorkInfoForm, so Gson builds typed
                        // list entries.
                        List<WorkInfoForm> list = gson.fromJson(array.toString(), new TypeToken<List<WorkInfoForm>>() {}.getType());
                        // scList is emptied before refilling, so an empty "list" clears every
                        // device row.
                        scList.clear();
                        if(list.size() > 0){
                            scList.addAll(list);
                        }
                        setFormData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also runs after a parse failure or a state other than "1", so the form is
                // rebuilt from whatever scList currently holds.
                setFormData();
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQuery();
    }

}
