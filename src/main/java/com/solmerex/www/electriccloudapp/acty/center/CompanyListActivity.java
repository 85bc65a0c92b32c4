/*
 * Shows two refreshable summary tables, one grouped by area and one by industry, with tabs that
 * switch which table is visible, and opens a company breakdown screen for a tapped row. onCreate
 * sets up the views and both tables, then calls getCompanyListArea with type "1" and type "2".
 * Each call posts hbSumService/getCompSumInfo, and its success callback routes the parsed rows by
 * type to companyAreaBeanList or companyIndustryBeanList and the matching table. A pull refresh
 * repeats both requests. The two lists are the shared state read by row clicks, and a click
 * position indexes the list in the same order in which the rows were built.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.CompanySumBean;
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

/***
 * 企业列表
 */
public class CompanyListActivity extends BaseActivity {
    private CommonTitleBar title_bar;
    private TextView tv_area, tv_industry;
    private View v_area, v_industry;
    private PtrClassicFrameLayout swipe_refresh_layout;
    private FrameLayout fl_slide_form_area, fl_slide_form_industry;
    private SlideForm slideForm_area, slideForm_industry;
    /**
     * Area rows (type "1") and industry rows (type "2") from the latest successful replies, each
     * in table order; each reply replaces its whole list.
     */
    private List<CompanySumBean> companyAreaBeanList = new ArrayList<>();
    private List<CompanySumBean> companyIndustryBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_list);

        // initForm must run before the requests so the success callbacks find both tables and
        // containers assigned.
        initAll();
        initForm();//初始化列表
        // The two requests are independent; either may finish first, and each renders only its own
        // table.
        getCompanyListArea("1");//获取区域企业列表
        getCompanyListArea("2");//获取行业企业列表
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        title_bar.setTitleText("企业列表");

        tv_area = findViewById(R.id.tv_area);
        tv_industry = findViewById(R.id.tv_industry);
        v_area = findViewById(R.id.v_area);
        v_industry = findViewById(R.id.v_industry);

        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Only one table is consulted: when the area table reports a touch, its scroll
                // view decides and the industry table is not checked; with neither touched,
                // pulling is always allowed.
                if (slideForm_area.isClicked()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm_area.getScrollView(), header);
                } else if (slideForm_industry.isClicked()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm_industry.getScrollView(), header);
                }
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Both requests restart on each pull; whichever reply arrives first ends the
                // refresh spinner.
                getCompanyListArea("1");
                getCompanyListArea("2");
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        // Only the two tab labels are wired, and onClick ignores any other view id.
        tv_area.setOnClickListener(this);
        tv_industry.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_area:
                // The active tab's label and underline take the opaque ARGB colour 0xFF06A1E8, the
                // other underline gets 0x11000000 (black at alpha 0x11, about 7%), and only the
                // active tab's table container stays visible.
                tv_area.setTextColor(0xFF06A1E8);
                tv_industry.setTextColor(context.getResources().getColor(R.color.gray2));
                v_area.setBackgroundColor(0xFF06A1E8);
                v_industry.setBackgroundColor(0x11000000);
                fl_slide_form_area.setVisibility(View.VISIBLE);
                fl_slide_form_industry.setVisibility(View.GONE);
                break;
            case R.id.tv_industry:
                // Mirror of the area branch: the industry tab gets the accent colours and its
                // table is the one shown.
                tv_area.setTextColor(context.getResources().getColor(R.color.gray2));
                tv_industry.setTextColor(0xFF06A1E8);
                v_area.setBackgroundColor(0x11000000);
                v_industry.setBackgroundColor(0xFF06A1E8);
                fl_slide_form_area.setVisibility(View.GONE);
                fl_slide_form_industry.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void initForm() {
        fl_slide_form_area = V.f(this, R.id.fl_slide_form_area);
        // Both tables use the same layout and key string and differ only in their header text;
        // column 1 is marked with setColumnAlarm on each.
        slideForm_area = new SlideForm(this, R.layout.form_companylist_area, "form_companylist_area", 3, "机构名称", false);
        slideForm_area.setColumnAlarm(1).commitColumnAlarm();
        fl_slide_form_area.addView(slideForm_area);
        // The two listeners passed to setFormOnItemClick behave the same way: each reads the area
        // list at the tapped position and sends idType 1 with that row's id.
        slideForm_area.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(CompanyListActivity.this, LowProportionCompanyDetailActivity.class);
                CompanySumBean companySumBean = companyAreaBeanList.get(position);
                intent.putExtra("idType", 1);//1:区域，2:行业
                intent.putExtra("id", companySumBean.getId());
                startActivity(intent);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(CompanyListActivity.this, LowProportionCompanyDetailActivity.class);
                CompanySumBean companySumBean = companyAreaBeanList.get(position);
                intent.putExtra("idType", 1);//1:区域，2:行业
                intent.putExtra("id", companySumBean.getId());
                startActivity(intent);
            }
        });

        fl_slide_form_industry = V.f(this, R.id.fl_slide_form_industry);
        slideForm_industry = new SlideForm(this, R.layout.form_companylist_area, "form_companylist_area", 3, "行业名称", false);
        slideForm_industry.setColumnAlarm(1).commitColumnAlarm();
        fl_slide_form_industry.addView(slideForm_industry);
        // Same as the area table, but these listeners read companyIndustryBeanList and send idType
        // 2.
        slideForm_industry.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(CompanyListActivity.this, LowProportionCompanyDetailActivity.class);
                CompanySumBean companySumBean = companyIndustryBeanList.get(position);
                intent.putExtra("idType", 2);//1:区域，2:行业
                intent.putExtra("id", companySumBean.getId());
                startActivity(intent);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(CompanyListActivity.this, LowProportionCompanyDetailActivity.class);
                CompanySumBean companySumBean = companyIndustryBeanList.get(position);
                intent.putExtra("idType", 2);//1:区域，2:行业
                intent.putExtra("id", companySumBean.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 根据type获取区域或行业的企业列表数据
     */
    private void getCompanyListArea(String type) {
        // type is captured by both the parameter callback and the success callback, so one method
        // serves both tabs; callers pass "1" or "2", and any value other than "1" is routed to the
        // industry list. fuctionId "22903" is sent unchanged with both types.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<>();
                params.put("modal", "hbSumService");
                params.put("action", "getCompSumInfo");//查询企业列表
                params.put("type", type);//1:区域，2:行业
                params.put("fuctionId", "22903");
                return params;
            }
        })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setNeedCache(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String json, boolean cache) {
                        // Ending the spinner before parsing stops it whatever the parse result.
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                        try {
                            Log.e("jia", "yichang=" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            L.errorLog("json_----=" + jsonObject);
                            // toString() matches state whether it arrives as the number 1 or the
                            // string "1"; a missing key throws JSONException into the catch below.
                            if (jsonObject.get("state").toString().equals("1")) {
                                Gson gson = new Gson();
                                JSONArray rows = jsonObject.getJSONObject("result").getJSONArray("list");
                                try {
                                    // "1" fills the area list and table, and anything else fills
                                    // the industry list and table; if Gson throws, neither list
                                    // nor table changes.
                                    if (type.equals("1")) {
                                        companyAreaBeanList = gson.fromJson(rows.toString(), new TypeToken<List<CompanySumBean>>() {
                                        }.getType());
                                        setCompanyListAreaData(companyAreaBeanList);
                                    } else {
                                        companyIndustryBeanList = gson.fromJson(rows.toString(), new TypeToken<List<CompanySumBean>>() {
                                        }.getType());
                                        setCompanyListIndustryData(companyIndustryBeanList);
                                    }
                                } catch (Exception e) {

                                }
                            } else {
                                // A rejected reply is only logged, and both tables keep their
                                // earlier rows.
                                Log.e("jia", "cache=" + cache);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            L.errorLog("解析错误！");
                            if (swipe_refresh_layout.isRefreshing()) {
                                swipe_refresh_layout.refreshComplete();
                            }
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        // A failed request only ends the spinner; both tables keep their previous
                        // rows.
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                    }
                })
                .toQuery();
    }

    /**
     * 设置区域表格数据
     */
    private void setCompanyListAreaData(List<CompanySumBean> list) {
        // Clearing first stops a refresh from stacking duplicate rows; a null or empty list still
        // commits an empty table.
        slideForm_area.List.clear();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                CompanySumBean info = list.get(i);
                List<ShowBean> bn = new ArrayList<>();
                // Each row has four cells in order: name, company count, red warning count (the
                // only cell given 1 as the second argument) and yellow warning count.
                bn.add(new ShowBean(info.getName()));
                bn.add(new ShowBean(info.getCompCnt()));
                bn.add(new ShowBean(info.getRedWarnCnt(), 1));
                bn.add(new ShowBean(info.getYellowWarnCnt()));
                slideForm_area.List.add(new SlideFormBean(bn));
            }
        }
        // setData commits the rebuilt rows; the container's visibility is left to the tab handler.
        slideForm_area.setData();
    }

    /**
     * 设置行业表格数据
     */
    private void setCompanyListIndustryData(List<CompanySumBean> list) {
        // Builds the rows cell for cell like the area builder, but writes them into the industry
        // table.
        slideForm_industry.List.clear();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                CompanySumBean info = list.get(i);
                List<ShowBean> bn = new ArrayList<>();
                bn.add(new ShowBean(info.getName()));
                bn.add(new ShowBean(info.getCompCnt()));
                bn.add(new ShowBean(info.getRedWarnCnt(), 1));
                bn.add(new ShowBean(info.getYellowWarnCnt()));
                slideForm_industry.List.add(new SlideFormBean(bn));
            }
        }
        slideForm_industry.setData();
    }
}
