/*
 * Shows a paged, filterable table of device online statuses and opens the per-device detail screen
 * from it. getPowerList sends GetDeviceOnlineStatus with the search text, duration, chosen status
 * filter, classification ids and page number. Its success path parses the result into
 * DeviceStatusMainBean, and setPowerData appends the rows to both childDeviceStatusBeans and the
 * SlideForm's List in the same order. Searching, choosing a status in the popup or pulling to
 * refresh resets page to 1, while loadMore advances it until loadOver is set. A click in column 1
 * looks up the row's bean and passes its fields as extras to DeviceStatusDetailActivity.
 */
package com.solmerex.www.electriccloudapp.acty.maintenanceanalysis;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.CleanDay;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.PopItem;
import com.solmerex.www.electriccloudapp.view.PopView;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormRightAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceStatusStatisticsActivity extends BaseActivity implements SlideForm.LoadMoreListenner, PopView.Poplistenner {

    private PtrClassicFrameLayout swipe_refresh_layout;//列表根布局
    private PopupWindow pop;
    private SlideForm slideForm;
    private EditText search_et;//搜索
    private ImageView img_status;//筛选
    private ImageView search_img;//搜索
    private FrameLayout fl_slide_form;
    private EditText e_status;//筛选
    private EditText e_during;//历时
    /**
     * Current status filter. Its id is sent as deviceOnlineStatusOption, and the all option uses
     * an empty id. It is set in initViewData and replaced in clickBack.
     */
    PopItem popItem;
    /**
     * Read from the intent in onCreate and sent unchanged with every query, as is classifyId.
     */
    private String companyClassificationIds;//分类的Id
    private DeviceStatusMainBean deviceStatusMainBean;//设备状态分析明细类
    /**
     * Holds every loaded row in server order across pages. Item clicks index into it, so it must
     * stay parallel to slideForm.List, and the two are cleared together when page is 1.
     */
    private List<ChildDeviceStatusBean> childDeviceStatusBeans = new ArrayList<>();
    public static List<CleanDay> powerList = new ArrayList<>();
    private String oid = "";
    private String typeid = "0";
    private String indid = "";
    private String classifyId;
    private String nid = "-1";
    private String name="设备状态分析明细";
    /**
     * One-based page number sent as pageNum. Every fresh query resets it to 1 first, so that
     * setPowerData clears the old rows instead of appending.
     */
    private int page = 1;
    /**
     * True once the last page has been loaded. setPowerData recomputes it after each applied
     * response, and loadMore will not advance the page while it is set.
     */
    private boolean loadOver = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicestatusstatis);
        CommonTitleBar title= (CommonTitleBar) V.f(this,R.id.title_bar);
        // initForm runs before initAll, so fl_slide_form and slideForm already exist when later
        // setup and the refresh handler reach them.
        initForm();
        initAll();
        Intent intent=getIntent();
        if (intent!=null){
            classifyId=intent.getStringExtra("classifyId");
            companyClassificationIds=intent.getStringExtra("companyClassificationIds");
            title.setTitleText(name);
        }
        // The first query is sent only after the two classification extras are read, because
        // getParam includes them in the request.
        getPowerList();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        search_et = V.f(this, R.id.search_et);
        search_img = V.f(this, R.id.search_img);
        img_status = V.f(this, R.id.img_status);
        e_during = V.f(DeviceStatusStatisticsActivity.this, R.id.e_during);
        e_status = V.f(DeviceStatusStatisticsActivity.this, R.id.e_status);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewData() {
        popItem = new PopItem("全部", "");
        e_status.setText("全部");
    }

    @Override
    public void initEvent() {
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            // While the form reports isClicked, a pull refreshes only when PtrDefaultHandler finds
            // the form's scroll view unable to scroll further up. Otherwise a pull always
            // refreshes.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                if (slideForm.isClicked()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm.getScrollView(), header);
                } else {
                    return true;
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getPowerList();
            }
        });
        search_img.setOnClickListener(this);
        img_status.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The search icon requeries from page 1 with the current text. The status icon opens a
        // popup whose ids are the OnlineStatus strings checked elsewhere in this code, and the
        // chosen item comes back through clickBack.
        switch (v.getId()) {
            case R.id.search_img:
                page = 1;
                getPowerList();
                break;
            case R.id.img_status:
                List<PopItem> typeData5 = new ArrayList<>();
                typeData5.add(new PopItem("全部", ""));
                typeData5.add(new PopItem("在线", "Online"));
                typeData5.add(new PopItem("设备停电", "PowerCut"));
                typeData5.add(new PopItem("感知停电", "PerceivedPowerCut"));
                typeData5.add(new PopItem("离线", "Offline"));
                pop(typeData5);
                break;
        }
    }

    private void getPowerList() {
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        // Each call reads the views and fields when the parameters are built.
                        // Blank search or duration fields are sent as empty strings.
                        Map<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("modal","hbMaintenanceService");
                        paramsMap.put("action","GetDeviceOnlineStatus");
                        paramsMap.put("companyName",search_et.getText().toString());//公司名称
                        paramsMap.put("duration",e_during.getText().toString());//历时
                        paramsMap.put("deviceOnlineStatusOption",popItem.getId());//设备状态
                        paramsMap.put("classifyId",classifyId);//分类Id
                        paramsMap.put("companyClassificationIds",companyClassificationIds);//分类分组
                        paramsMap.put("pageNum", page + "");
                        return paramsMap;
                    }
                })
                .setNeedToast(true)
                .setNeedCache(false)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isCache) {
                        Log.e("jia","getDeviceDayElecPerInfo="+result);
                        try {
                            JSONObject object=new JSONObject(result);
                            String state=object.get("state").toString();
                            // Rows are applied only when state is "1". The refresh indicator is
                            // stopped on this path, in the catch block and in the error callback,
                            // so a pull-to-refresh ends on each of those outcomes.
                            if(state.equals("1")){
                                JSONObject object1=object.getJSONObject("result");
                                deviceStatusMainBean = gson.fromJson(object1.toString(), DeviceStatusMainBean.class);
                                if(deviceStatusMainBean!=null){
                                    setPowerData();
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (swipe_refresh_layout.isRefreshing())//判断是否执行刷新
                                            swipe_refresh_layout.refreshComplete();//停止刷新
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (swipe_refresh_layout.isRefreshing())//判断是否执行刷新
                                swipe_refresh_layout.refreshComplete();//停止刷新
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        if (swipe_refresh_layout.isRefreshing())//判断是否执行刷新
                            swipe_refresh_layout.refreshComplete();//停止刷新
                    }
                })
                .toQuery();
    }

    /**
     * Clears both row lists when page is 1, so a new search or filter replaces the table; later
     * pages append to it.
     */
    private void setPowerData() {
        if (page == 1) {
            slideForm.List.clear();
            childDeviceStatusBeans.clear();
        }
        int pages = 1;
        try {
            // pages is the total count divided by 50, rounded up. For example, TotalCount "120"
            // gives ceil(2.4) = 3, so loadOver ends false on pages 1 and 2 and true on page 3. A
            // missing or non-numeric TotalCount makes parseInt throw, which leaves pages at 1, so
            // the first page counts as the last.
            pages = (int) Math.ceil(Integer.parseInt(deviceStatusMainBean.TotalCount) / 50.0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadOver = true;
       if (deviceStatusMainBean==null)return;
       if (deviceStatusMainBean.Rows != null)
           childDeviceStatusBeans.addAll(deviceStatusMainBean.Rows);
       int count = slideForm.List.size();
        if (deviceStatusMainBean.Rows == null || deviceStatusMainBean.Rows.size() == 0) {

        } else {
            for (int i = 0; i < deviceStatusMainBean.Rows.size(); i++) {
                ChildDeviceStatusBean bean = deviceStatusMainBean.Rows.get(i);
                // Cells are added in a fixed order that sets each column's content: name, company,
                // status, duration text, last time, city, county and construction unit.
                List<ShowBean> text;
                text = new ArrayList<>();
                text.add(new ShowBean(bean.DeviceName));
                text.add(new ShowBean(bean.CompanyName));
                text.add(new ShowBean(bean.OnlineStatusDescription));
                text.add(new ShowBean(bean.DurationDescription));
                text.add(new ShowBean(bean.LastTime));
                text.add(new ShowBean(bean.City));
                text.add(new ShowBean(bean.County));
                text.add(new ShowBean(bean.DeviceConstructionUnitName));
                slideForm.List.add(new SlideFormBean(text));
            }
        }
        if (page < pages) {
            loadOver = false;
        }
        // The form container is made visible only after data has been set on the form.
        slideForm.setData();
        fl_slide_form.setVisibility(View.VISIBLE);
    }

    public void initForm() {
        this.fl_slide_form = V.f(this, R.id.fl_slide_form);
        // The form receives loadMore as its load-more callback, which ties its paging to page and
        // loadOver.
        slideForm = new SlideForm(this, R.layout.form_devicestatus, "form_devicestatus", 7, "设备名称", this::loadMore);
        //添加form控件
        fl_slide_form.addView(slideForm);
        //点击事件监听
        slideForm.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                slideForm.getSortIndex(position);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                slideForm.getSortIndex(position);
            }
        });
        slideForm.setColumnClick(1).commitColumnClick();
        slideForm.setItemClickListener(new SlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int col) {
                switch (col) {
                    case 1:
                        // The index that getSortIndex returns for the clicked position is used to
                        // look up childDeviceStatusBeans, which is filled in the same order as
                        // slideForm.List. Rows whose status is Offline or "-" do not open the
                        // detail screen. The extra keys must match those read in
                        // DeviceStatusDetailActivity.initView.
                        int pos = slideForm.getSortIndex(position);
                        ChildDeviceStatusBean bean = childDeviceStatusBeans.get(pos);
                        if(!bean.OnlineStatus.equals("Offline")&&!bean.OnlineStatus.equals("-")){//在线、设备、感知
                            Intent intent=new Intent();
                            intent.setClass(DeviceStatusStatisticsActivity.this,DeviceStatusDetailActivity.class);
                            intent.putExtra("DeviceName",bean.DeviceName);
                            intent.putExtra("DeviceId",bean.DeviceId);
                            intent.putExtra("OnlineStatusDescription",bean.OnlineStatusDescription);
                            intent.putExtra("OnlineStatus",bean.OnlineStatus);
                            intent.putExtra("LastPowerOffTime",bean.LastPowerOffTime);
                            intent.putExtra("LastTime",bean.LastTime);
                            startActivity(intent);
                        }
                        break;
                }
            }

        });
    }

    /**
     * Builds a new PopupWindow on every open and anchors it below the status icon. Setting a
     * background drawable together with setOutsideTouchable lets a tap outside the popup dismiss
     * it. The arrow icon points up while the popup is open and back down on dismiss.
     */
    public void pop(List<PopItem> userstatus) {
        PopView popView = new PopView(this, userstatus, 1, 8, ContentData.dip2px(this, 180));
        pop = new PopupWindow(popView.customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.showAsDropDown(img_status);
        img_status.setImageResource(R.mipmap.up_arrow);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                img_status.setImageResource(R.mipmap.down_arrow);
            }
        });
    }

    /**
     * Popup selection callback. It closes the popup if it is showing and stores the item, so its
     * id becomes the next deviceOnlineStatusOption. It then shows the item's name and reloads from
     * page 1.
     */
    @Override
    public void clickBack(PopItem popItem, int i) {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
        this.popItem = popItem;
        e_status.setText(popItem.getName());

        page = 1;
        getPowerList();
    }

    /**
     * While loadOver is set, this only shows a last-page toast. Otherwise it advances page before
     * querying, so setPowerData appends the new rows rather than clearing the table.
     */
    @Override
    public void loadMore() {
        if (loadOver) {
            Toast.makeText(context, "当前为最后一页", Toast.LENGTH_SHORT).show();
            return;
        }
        page += 1;
        getPowerList();
    }
    //设备状态分析明细----数据类--------------------------------------------------------------------
    class DeviceStatusMainBean{
        /**
         * With Gson's default naming these fields are filled by name. TotalCount arrives as a
         * string and is parsed in setPowerData to compute the page count.
         */
        String TotalCount;
        List<ChildDeviceStatusBean> Rows;
    }
    /**
     * An OnlineStatus of Offline or "-" blocks opening the detail screen. The other fields are
     * either shown in a table row or passed as extras to the detail screen.
     */
    class ChildDeviceStatusBean{
        String DeviceId;//设备编号
        String DeviceName;//设备名称
        String City;//市
        String County;//县
        String DeviceConstructionUnitName;//施工单位
        String CompanyName;//用户名称
        String CompanyId;//用户ID
        String LastTime;//最后通信时间
        String LastPowerOffTime;//最近停电时间
        String OnlineStatus;//在线状态
        String OnlineStatusDescription;//状态描述
        String Duration;//持续时间
        String DurationDescription;//停电时间：持续
        String OrgId;
        String OrgName;
    }
}
