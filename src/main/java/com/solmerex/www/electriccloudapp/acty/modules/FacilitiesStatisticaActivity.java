/*
 * Shows a two-part scrollable table of facility statistics for one industry, organization or node,
 * loaded from a remote query. onCreate reads the "statu", "id" and "name" extras to decide which
 * of indid, oid or nid filters the request, sets the title, then calls getPowerList. getPowerList
 * sends the filters through QueryMethod, parses a successful reply into bean, and setPowerData
 * turns its detail list into SlideForm rows. The same bean supplies the two dropdown pickers,
 * whose choices change indid and typeid for the next query started by the query button or by
 * pull-to-refresh. Tapping a row opens EntOveMonActivity for that entry.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EntOveMonActivity;
import com.solmerex.www.electriccloudapp.dialog.ProductDetailsPopw;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.CleanDay;
import com.solmerex.www.electriccloudapp.entity.FacilitiesStatisticaBean;
import com.solmerex.www.electriccloudapp.entity.FacilitiesStatisticaDetailBean;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TaskBean;
import com.solmerex.www.electriccloudapp.util.ChooseMode;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备统计
 * */
public class FacilitiesStatisticaActivity extends BaseActivity{

    private ChooseBean oneBean;
    private PtrClassicFrameLayout swipe_refresh_layout;
    private SlideForm slideForm;
    private FrameLayout fl_slide_form;
    private LinearLayout linear_station;
    public static List<CleanDay> powerList = new ArrayList<>();
    private TextView t_point,text1,text2;
    /**
     * Query filters: indid and oid are set from the "id" extra depending on status, and typeid
     * starts at "0" until a type is picked. getPowerList treats null, "" and "-" in oid and indid
     * as not set.
     */
    private String oid="",typeid="0", indid="";
    /**
     * status holds the "statu" extra: "1" means the id is an industry, "2" an organization id, and
     * any other value a node id sent as nid. name stays null if the extra is absent.
     */
    private String status,name=null;
    private LinearLayout ll_alarm_level, ll_alarm_type;
    private TextView tv_alarm_level, tv_alarm_type;
    /**
     * Last successfully parsed reply; null until the first state "1" response. The pickers and row
     * clicks do nothing while it is null.
     */
    private FacilitiesStatisticaBean bean;
    private Button btn_query;
    /**
     * Sent only when status is "3"; keeps "-1" unless the intent supplies an id for a status other
     * than "1" or "2".
     */
    private String nid="-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facilities_statistical);
        oneBean = ChooseMode.getDefaultOneBean(this, "FacilitiesStatisticaActivity");
        CommonTitleBar bar=V.f(this, R.id.title_bar);
        // Builds slideForm and fl_slide_form, which setPowerData and the refresh handler rely on.
        initForm();
        initAll();
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if(null!= intent){
            status = intent.getStringExtra("statu");
            String id = intent.getStringExtra("id");
            name = intent.getStringExtra("name");

            // Only one of indid, oid or nid receives the id, and the others are cleared. For
            // example, status "2" with id "A" gives oid "A" and indid "", so the request sends
            // oid=A and indid=empty.
            if (status!=null){
                if(status.equals("1")){ //行业
                    indid = intent.getStringExtra("id");
                    oid="";
                }else if(status.equals("2")){
                    oid = intent.getStringExtra("id");
                    indid="";
                }else {
                    nid = intent.getStringExtra("id");
                    oid="";
                    indid="";
                }
            }

            // For status "3" the title is the bare name; otherwise it is the name followed by "•"
            // and the configured suffix, or the suffix alone when name is null.
            if (status.equals("3")){
                bar.setTitleText(name);
            }else {
                bar.setTitleText((name!=null?(name+"\u2022"):"")+ SystemConfiguration.FacilitiesStatistica_1());
            }
        }

        // First load, using the filters just taken from the intent.
        getPowerList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus from delivering ChooseBean events to an activity that has been destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void initView() {
        t_point = V.f(this, R.id.t_point);
        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        linear_station = V.f(this, R.id.linear_station);
        btn_query = V.f(this, R.id.btn_query);

        ll_alarm_level = V.f(this,R.id.ll_alarm_level);
        ll_alarm_type = V.f(this,R.id.ll_alarm_type);
        text1 = V.f(this, R.id.ac_fs_text1);
        text2 = V.f(this, R.id.ac_fs_text2);

        // Both picker rows are routed to onClick, which opens the matching dropdown.
        ll_alarm_level.setOnClickListener(this);
        ll_alarm_type.setOnClickListener(this);

        tv_alarm_level = V.f(this,R.id.tv_alarm_level);
        tv_alarm_type = V.f(this,R.id.tv_alarm_type);
    }

    @Override
    public void initEvent() {
        linear_station.setOnClickListener(this);
        btn_query.setOnClickListener(this);

        // Keeps horizontal swipes across the table from starting a pull-to-refresh.
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Once the fixed list has been touched, pull-down is allowed only when its scroll
                // view is already at the top; otherwise pulling always refreshes.
                if(slideForm.isClicked()){//是否点击了固定列表
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame,slideForm.getScrollView(),header);
                }
                return true;
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads with the current filters; the query callbacks end the refresh animation.
                getPowerList();
            }
        });

}

    @Override
    public void initViewData() {

    }


    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            // Opens the chooser screen, tagging the request with this screen's key and term "0".
            case R.id.linear_station:
                intent.setClass(this, ChooseModeActivity.class);
                intent.putExtra("key", "FacilitiesStatisticaActivity");
                intent.putExtra("term", "0");
                startActivity(intent);
                break;
            case R.id.btn_query:
                // Reruns the query so picker choices, which only change fields, take effect.
                getPowerList();
                break;
            case R.id.ll_alarm_level:
                initPopWindow(v,1);
                break;
            case R.id.ll_alarm_type:
                initPopWindow(v,2);
                break;

        }
    }

    /**
     * Opens picker 1 (industry list) or picker 2 (type list) under the tapped view. Nothing opens
     * before bean is loaded or when the chosen list is empty. The content is measured with
     * unspecified specs before showAsDropDown.
     */
    private void initPopWindow(View v, int statu) {
        if (bean!=null) {
            ProductDetailsPopw popw=null;
            if (statu == 1){
                if (bean.getIndustryList()!=null && bean.getIndustryList().size()>0) {
                    popw = new ProductDetailsPopw(context, bean.getIndustryList(), 1);
                    popw.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    popw.showAsDropDown(v, 0, 0);
                }
            }else if (statu == 2) {
                if (bean.getTypeList()!=null && bean.getTypeList().size()>0) {
                    popw = new ProductDetailsPopw(context, bean.getTypeList(), 2);
                    popw.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    popw.showAsDropDown(v, 0, 0);
                }
            }

            if (popw != null) {
                popw.setOnfinishListener(new ProductDetailsPopw.OnfinishListener() {
                    @Override
                    public void onFinish(TaskBean bean) {
                        // A selection only updates the filter field and its label; no request is
                        // sent until a query or refresh. Picking an industry leaves oid as it was,
                        // so both are sent.
                        if (bean == null) return;
                       if (statu == 1){
                           indid = bean.getId();
                           tv_alarm_level.setText(bean.getName());
                       }else if (statu == 2){
                           typeid = bean.getTypeid();
                           tv_alarm_type.setText(bean.getTypename());
                       }
                    }
                });
            }

        }
    }

    /**
     * Unless status is "3", the request is skipped when neither oid nor indid holds a usable
     * value. For example, oid "-" with indid "" returns here without contacting the server.
     */
    private void getPowerList() {
        if(!status.equals("3")){
            if ((null == oid || oid.equals("") || oid.equals("-"))) {
                if(null == indid || indid.equals("") || indid.equals("-")) {
                    return;
                }
            }
        }

        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal","hbPlusAdaptation2");
                map.put("action","getFacilityDetail");
                // Status "3" queries by nid alone; every other status sends idType, oid and indid
                // together.
                if(status.equals("3")){
                    map.put("nid",nid);
                }else {
                    map.put("idType",typeid);
                    map.put("oid",oid);
                    map.put("indid",indid);
                }
                return map;
            }
        }).setNeedToast(true).setNeedCache(false).setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String value, boolean isCache) {
                        Log.e("jia", "getDeviceDayElecPerInfo=" + value);
                        try {
                            JSONObject jo = new JSONObject(value);
                            // Only replies whose state is "1" replace bean and the table; any
                            // other state leaves both unchanged.
                            if (jo.get("state").toString().equals("1")) {
                                JSONObject result = jo.getJSONObject("result");
                                bean = gson.fromJson(result.toString(),FacilitiesStatisticaBean.class);
                                if(bean!=null) {
                                    // A null detail list still reaches setPowerData, which then
                                    // shows an empty table.
                                    setPowerData(bean.getDetailList());
                                }
                                // The refresh indicator is finished on the UI thread.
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
                            // A malformed reply also ends a pending refresh so the header does not
                            // stay stuck.
                            if (swipe_refresh_layout.isRefreshing()) {
                                swipe_refresh_layout.refreshComplete();
                            }
                        }
                    }
                }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // Request failures likewise end a pending refresh.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
            }
        }).toQuery();
    }

    /**
     * Rebuilds every row from the given list; the parameter hides the static powerList field. Rows
     * are cleared first, so a reload replaces the old rows instead of adding to them. Each row
     * holds eleven cells in a fixed order, from name through running, offline and debug counts to
     * address.
     */
    private void setPowerData(List<FacilitiesStatisticaDetailBean> powerList) {
        slideForm.List.clear();
        if(powerList!=null && powerList.size()!=0){
            for (int i = 0; i < powerList.size(); i++) {
                FacilitiesStatisticaDetailBean cleanDay = powerList.get(i);
                List<ShowBean> dataList = new ArrayList<>();
                dataList.add(new ShowBean(cleanDay.getName()));
                dataList.add(new ShowBean(cleanDay.getTypename()));
                dataList.add(new ShowBean(cleanDay.getSourcenum()));
                dataList.add(new ShowBean(cleanDay.getEpnum()));
                dataList.add(new ShowBean(cleanDay.getDevicenum()));
                dataList.add(new ShowBean(cleanDay.getRunCnt()));
                dataList.add(new ShowBean(cleanDay.getOffCnt()));
                dataList.add(new ShowBean(cleanDay.getDebugCnt()));
                dataList.add(new ShowBean(cleanDay.getOrgname()));
                dataList.add(new ShowBean(cleanDay.getIndustryname()));
                dataList.add(new ShowBean(cleanDay.getAddr()));
                slideForm.List.add(new SlideFormBean(dataList));//根据List，生成表单
            }
        }
        // Called even when the list is empty, so an earlier result is wiped and the frame is still
        // made visible.
        slideForm.setData();
        fl_slide_form.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the SlideForm with header id "form_facilities_statistical", weight 10 and
     * fixed-column title "企业", adds it to the frame, and installs two item-click listeners.
     */
    public void initForm(){
        fl_slide_form = V.f(this, R.id.fl_slide_form);
        //1.设置表头对应的标识和参数。
        String titleID="form_facilities_statistical";
        int titleWeight=10;
        String titleName="企业";
        //2.设置内容资源ID
        int layoutID=R.layout.form_facilities_statistical;
        //3.创建
        slideForm=new SlideForm(this,layoutID, titleID,titleWeight,titleName);
        fl_slide_form.addView(slideForm);
        //4.设置条目点击事件
        slideForm.setFormOnItemClick(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(bean != null) {
                    if(bean.getDetailList()!=null && bean.getDetailList().size()!=0){
                        int index=slideForm.getSortIndex(position);//若排序切换了，获取固定列表切换后的索引
                        EntOveMonActivity.startAction(context, bean.getDetailList().get(index).getId(), bean.getDetailList().get(index).getName());
                    }
                }
            }
        },new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(bean != null) {
                    if(bean.getDetailList()!=null && bean.getDetailList().size()!=0){
                        int index = slideForm.getSortIndex(position);//若排序切换了，获取固定列表切换后的索引
                        EntOveMonActivity.startAction(context, bean.getDetailList().get(index).getId(), bean.getDetailList().get(index).getName());
                    }
                }

            }
        });
    }

    @Override
    public void finish() {
        super.finish();

    }

    /**
     * Starts this screen with the extras onCreate reads; statu selects how id is interpreted ("1"
     * industry, "2" organization, anything else node).
     */
    public static void startAction(Context context,String id,String name,String statu) {
        Intent intent=new Intent(context, FacilitiesStatisticaActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("name",name);
        intent.putExtra("statu",statu);
        context.startActivity(intent);
    }

    /**
     * Receives ChooseBean events on the main thread between registration in onCreate and
     * onDestroy; the body is empty, so they change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseBean event) {

    }
}
