/*
 * Lists the companies under restricted production for one area or industry row chosen on the
 * summary screen. onCreate reads id, type, typeid and nowoldid from the launching intent, builds
 * the form, then sends getProductDetail with those values; pull-to-refresh repeats the same
 * request. A reply with state 1 is parsed into companyInfoBeanList and turned into five-cell rows.
 * Tapping a row opens LimitedProductionActivity for that company's id and name.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.modules.LimitedProductionActivity;
import com.solmerex.www.electriccloudapp.entity.LimitProductionDetailBean;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LimitProductionListActivity extends BaseActivity {

    private CommonTitleBar title_bar;

    private SlideForm slideForm;
    private FrameLayout fl_slide_form;

    private PtrClassicFrameLayout swipe_refresh_layout;
    private List<LimitProductionDetailBean> companyInfoBeanList = new ArrayList<>();

    /**
     * These launch parameters are filled once in onCreate and reused unchanged by every request,
     * including refreshes.
     */
    private String id;
    private int type;//0-区域;1-行业
    private int typeid;
    private String nowoldid;//0-当前;1-历史

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit_production_list);

        // The extras are read before initAll and the first query, so getParam sees them. getInt
        // gives 0 for a missing int extra and getString gives null; with no extras at all, every
        // field keeps its default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            type = bundle.getInt("type");
            typeid = bundle.getInt("typeid");
            nowoldid = bundle.getString("nowoldid");
        }

        initAll();

        initForm();

        getCompanyListData();
    }


    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        title_bar.setTitleText("限制生产企业列表");

        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        // This handler reads slideForm, which initForm creates after initAll, so it depends on
        // initForm having run.
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // While the form reports isClicked, a pull is accepted only if its scroll view can
                // be pulled down; otherwise every pull refreshes.
                if (slideForm.isClicked())
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm.getScrollView(), header);

                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getCompanyListData();
            }
        });
    }

    public void initForm() {
        fl_slide_form = V.f(this, R.id.fl_slide_form);
        slideForm = new SlideForm(this, R.layout.form_limit_production_list,
                "form_limit_production_list", 4, "企业名", false);
        // Both listeners passed here do the same thing. Whichever one the form calls, the position
        // is mapped through getSortIndex and LimitedProductionActivity is opened for that bean.
        slideForm.setFormOnItemClick(new AdapterView.OnItemClickListener() {
                                         @Override
                                         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                             position = slideForm.getSortIndex(position);

                                             Intent intent = new Intent();
                                             intent.setClass(LimitProductionListActivity.this, LimitedProductionActivity.class);

                                             // The type extra sent on is the String "13", not an
                                             // int.
                                             intent.putExtra("type", "13");//类型
                                             // uid and company both come from the same mapped
                                             // bean, so the id and the name always belong to one
                                             // row.
                                             intent.putExtra("uid", companyInfoBeanList.get(position).getId());
                                             intent.putExtra("company", companyInfoBeanList.get(position).getName());
                                             LimitProductionListActivity.this.startActivity(intent);
                                         }
                                     },
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        position = slideForm.getSortIndex(position);

                        Intent intent = new Intent();
                        intent.setClass(LimitProductionListActivity.this, LimitedProductionActivity.class);

                        intent.putExtra("type", "13");//类型
                        intent.putExtra("uid", companyInfoBeanList.get(position).getId());
                        intent.putExtra("company", companyInfoBeanList.get(position).getName());
                        LimitProductionListActivity.this.startActivity(intent);
                    }
                });

        fl_slide_form.addView(slideForm);
    }


    private void getCompanyListData() {
        QueryMethod queryMethod = new QueryMethod();
        queryMethod.setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<>();
                params.put("modal", "hbPlusAdaptation2");
                params.put("action", "getProductDetail");
                // id is put as it is, possibly null. nowoldid + "" turns a missing value into the
                // text "null".
                params.put("id", id);
                params.put("type", type + "");
                params.put("typeid", typeid + "");
                params.put("nowoldid", nowoldid + "");//0-当前;1-历史
                params.put("fuctionId", "22912");
                return params;
            }
        }).setNeedToast(true).setNeedLoading(true).setNeedCache(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean isCache) {

                // Closes any running refresh header before parsing, so it closes even when the
                // reply cannot be parsed.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }

                try {
                    Log.e("jia", "getCompDtlInfo=" + result);

                    final JSONObject json_new = new JSONObject(result);

                    L.errorLog("json_----=" + json_new);

                    // Only state "1" replaces the list. Any other state logs isCache and keeps the
                    // current rows.
                    if (json_new.get("state").toString().equals("1")) {

                        Gson gson = new Gson();
                        JSONArray json_list = json_new.getJSONObject("result").getJSONArray("list");
                        try {
                            // On a Gson failure the exception is dropped and companyInfoBeanList
                            // keeps its earlier rows.
                            companyInfoBeanList = gson.fromJson(json_list.toString(),
                                    new TypeToken<List<LimitProductionDetailBean>>() {
                                    }.getType());
                            setCompanyListData(companyInfoBeanList);

                        } catch (Exception e) {
                        }

                    } else {
                        Log.e("jia", "cache=" + isCache);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    L.errorLog("解析错误！");
                    if (swipe_refresh_layout.isRefreshing()) {
                        swipe_refresh_layout.refreshComplete();
                    }
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // On a request error, only the refresh header is closed and the form keeps what it
                // shows.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }

            }
        }).toQuery();
    }


    /**
     * Rebuilds the form with one row per bean, each with five cells: name, state, limitstopnum,
     * org and industry. The rows keep list order, so indexes from getSortIndex point into
     * companyInfoBeanList. A null or empty list still calls setData, which gives an empty table.
     */
    private void setCompanyListData(List<LimitProductionDetailBean> list) {

        slideForm.List.clear();

        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                LimitProductionDetailBean bean = list.get(i);

                List<ShowBean> ShowBeenList = new ArrayList<>();
                ShowBeenList.add(new ShowBean(bean.getName()));
                ShowBeenList.add(new ShowBean(bean.getState()));
                ShowBeenList.add(new ShowBean(bean.getLimitstopnum()));
                ShowBeenList.add(new ShowBean(bean.getOrg()));
                ShowBeenList.add(new ShowBean(bean.getIndustry()));

                slideForm.List.add(new SlideFormBean(ShowBeenList));
            }
        }

        slideForm.setData();

        // The container is made visible only after a parsed reply has filled the form. An error,
        // an unparsable reply or a state other than "1" never reaches here.
        fl_slide_form.setVisibility(View.VISIBLE);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewData() {

    }


}
