/*
 * Shows a restricted-production summary in two switchable tables, one grouped by area and one by
 * industry, and opens a company list for a tapped row. onCreate builds both forms and then loads
 * the area table. Tapping a tab recolours the tabs, swaps which form container is visible, records
 * the choice in type and reloads that table; a pull-to-refresh reloads whichever type is held.
 * getCompanyListData sends getProductStop for one type and, when state is 1, parses result.list
 * with Gson into that type's bean list and hands it to the matching set method, which rebuilds the
 * form rows. A row tap maps the position back into that list and starts
 * LimitProductionListActivity with the row's id, the current type and a nowoldid chosen by the
 * tapped column.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.LimitProBean;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LimitProductionAnalysisActivity extends BaseActivity {

    private CommonTitleBar title_bar;

    private SlideForm slideForm_area;
    private FrameLayout fl_slide_form_area;
    private SlideForm slideForm_industry;
    private FrameLayout fl_slide_form_industry;

    private TextView tv_area, tv_industry;
    private View v_area, v_industry;

    private PtrClassicFrameLayout swipe_refresh_layout;
    /**
     * These hold the last parsed beans for each tab. Row clicks index into them, so each must stay
     * in the same order as the rows last pushed into its form.
     */
    private List<LimitProBean> companyAreaBeanList = new ArrayList<>();
    private List<LimitProBean> companyIndustryBeanList = new ArrayList<>();
    /**
     * Selected tab, used for pull-to-refresh and sent as the type extra on row taps. onClick sets
     * it, while getCompanyListData works only from its own argument.
     */
    private int type = 0; //0-区域 1-行业

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_and_device_list);

        initAll();

        // initForm runs after initAll and before the first load, because the set methods and the
        // refresh handler need both forms to exist.
        initForm();
        // Starts on the area tab, matching type's initial value of 0.
        getCompanyListData(0);
    }


    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        title_bar.setTitleText("限制生产分析");

        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_industry = (TextView) findViewById(R.id.tv_industry);


        v_area = findViewById(R.id.v_area);

        v_industry = findViewById(R.id.v_industry);


        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        swipe_refresh_layout.disableWhenHorizontalMove(true);

        // The handler reads slideForm_area and slideForm_industry, which are only created later in
        // initForm, so it depends on initForm having run.
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // While a form reports isClicked, a pull is allowed only if that form's scroll
                // view can itself be pulled down, so scrolling the table back to the top is not
                // taken as a refresh. Otherwise every pull refreshes.
                if (slideForm_area.isClicked())
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm_area.getScrollView(), header);
                if (slideForm_industry.isClicked())
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm_industry.getScrollView(), header);
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads the tab held in type, not necessarily the tab that was last fetched.
                getCompanyListData(type);
            }
        });
    }

    @Override
    public void initEvent() {
        tv_area.setOnClickListener(this);
        tv_industry.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_area:
                tv_area.setTextColor(0xff06A1E8);
                tv_industry.setTextColor(context.getResources().getColor(R.color.gray2));

                v_area.setBackgroundColor(0xff06A1E8);
                v_industry.setBackgroundColor(0x11000000);

                fl_slide_form_area.setVisibility(View.VISIBLE);
                fl_slide_form_industry.setVisibility(View.GONE);
                // type is set before the reload here, so a later refresh and later row taps use
                // the area tab.
                type = 0;
                getCompanyListData(0);

                break;
            case R.id.tv_industry:
                tv_area.setTextColor(context.getResources().getColor(R.color.gray2));
                tv_industry.setTextColor(0xff06A1E8);

                v_area.setBackgroundColor(0x11000000);
                v_industry.setBackgroundColor(0xff06A1E8);

                fl_slide_form_area.setVisibility(View.GONE);
                fl_slide_form_industry.setVisibility(View.VISIBLE);
                // The request takes 1 directly, so setting type after the call does not change
                // what is fetched. The field only affects later refreshes and row taps.
                getCompanyListData(1);
                type = 1;

                break;
        }
    }


    public void initForm() {
        fl_slide_form_area = V.f(this, R.id.fl_slide_form_area);
        slideForm_area = new SlideForm(this, R.layout.form_limit_production_analysis,
                "form_limit_production_analysis", 3, "机构", false);
        // Columns 1 and 2 are registered as clickable; the listener below handles only those two
        // column numbers.
        slideForm_area.setColumnClick(1).setColumnClick(2).commitColumnClick();
        fl_slide_form_area.addView(slideForm_area);


        slideForm_area.setItemClickListener(new SlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int column) {

                // getSortIndex turns the tapped row into an index into companyAreaBeanList, so the
                // bean matches the row the form shows.
                position = slideForm_area.getSortIndex(position);

                Intent intent = new Intent();
                LimitProBean bean = companyAreaBeanList.get(position);
                intent.setClass(LimitProductionAnalysisActivity.this, LimitProductionListActivity.class);
                // Column 1 sends nowoldid "0" and column 2 sends "1". A tap reported for any other
                // column sends no nowoldid, and the list screen then reads null for it.
                if (column == 1) {
                    intent.putExtra("nowoldid", "0");
                } else if (column == 2) {
                    intent.putExtra("nowoldid", "1");
                }
                intent.putExtra("id", bean.getId());
                intent.putExtra("type", type);//0-区域 1-行业
                // typeid is sent as an int extra, which is why the list screen reads it with
                // getInt.
                intent.putExtra("typeid", 13);//类型

                LimitProductionAnalysisActivity.this.startActivity(intent);
            }
        });


        fl_slide_form_industry = V.f(this, R.id.fl_slide_form_industry);
        slideForm_industry = new SlideForm(this, R.layout.form_limit_production_analysis,
                "form_limit_production_analysis", 3, "行业", false);
        // Unlike the area form, the industry form also marks column 1 through setColumnAlarm
        // before its click columns are set.
        slideForm_industry.setColumnAlarm(1).commitColumnAlarm();

        slideForm_industry.setColumnClick(1).setColumnClick(2).commitColumnClick();
        fl_slide_form_industry.addView(slideForm_industry);


        slideForm_industry.setItemClickListener(new SlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int column) {

                position = slideForm_industry.getSortIndex(position);

                Intent intent = new Intent();
                // Indexes the industry list, not the area list, after the same getSortIndex
                // mapping as the area table.
                LimitProBean bean = companyIndustryBeanList.get(position);
                intent.setClass(LimitProductionAnalysisActivity.this, LimitProductionListActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("type", type);//0-区域 1-行业
                intent.putExtra("typeid", 13);//类型
                if (column == 1) {
                    intent.putExtra("nowoldid", "0");
                } else if (column == 2) {
                    intent.putExtra("nowoldid", "1");
                }

                LimitProductionAnalysisActivity.this.startActivity(intent);
            }
        });
    }


    /**
     * getParam builds the parameters from the type captured from the argument, not from the field.
     * The builder asks for a toast, a loading indicator and caching, and toQuery starts the
     * request.
     */
    private void getCompanyListData(final int type) {
        BaseActivity.QueryMethod queryMethod = new BaseActivity.QueryMethod();
        queryMethod.setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<>();
                params.put("modal", "hbPlusAdaptation2");
                params.put("action", "getProductStop");
                params.put("type", type + "");//0-区域;1-行业
                // groupFlag comes from userSPF and is sent as an empty string when it is unset.
                params.put("groupFlag", userSPF.getString("groupFlag", ""));
                params.put("typeid", "13");
                params.put("fuctionId", "22802");
                return params;
            }
        }).setNeedToast(true).setNeedLoading(true).setNeedCache(true).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String result, boolean isCache) {

                // Ends any running pull-to-refresh before parsing, so the header closes whether or
                // not parsing succeeds.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }

                try {
                    Log.e("jia", "getProductStop=" + result);
                    final JSONObject json_new = new JSONObject(result);

                    L.errorLog("json_----=" + json_new);

                    // Only state "1" updates data. Any other state just logs isCache and leaves
                    // both lists and both forms as they were.
                    if (json_new.get("state").toString().equals("1")) {

                        Gson gson = new Gson();
                        JSONArray json_list = json_new.getJSONObject("result").getJSONArray("list");
                        // If Gson throws, the exception is dropped and the bean list keeps its
                        // earlier contents. Any exception from a set method is dropped in the same
                        // way.
                        try {

                            // The type argument, not the field, chooses which list and form
                            // receive the rows, so a reply for one tab always fills that tab's
                            // table.
                            if (type == 0) {
                                companyAreaBeanList = gson.fromJson(json_list.toString(),
                                        new TypeToken<List<LimitProBean>>() {
                                        }.getType());
                                setCompanyListAreaData(companyAreaBeanList);
                            } else {
                                companyIndustryBeanList = gson.fromJson(json_list.toString(),
                                        new TypeToken<List<LimitProBean>>() {
                                        }.getType());
                                setCompanyListIndustryData(companyIndustryBeanList);
                            }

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
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
                // On a request error, the only action is closing the refresh header; both tables
                // keep their previous rows.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }

            }
        }).toQuery();
    }


    /**
     * Clears the area form and adds one row per bean, each with four cells: the name, then
     * getCompanynum, getCompanynumnow and getCompanynumold. A null or empty list still reaches
     * setData, which leaves an empty table. For example, two beans give two SlideFormBean rows in
     * the same order as companyAreaBeanList, which keeps click positions aligned.
     */
    private void setCompanyListAreaData(List<LimitProBean> list) {
        slideForm_area.List.clear();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                LimitProBean bean = list.get(i);

                List<ShowBean> ShowBeenList = new ArrayList<>();
                ShowBeenList.add(new ShowBean(bean.getName()));
                ShowBeenList.add(new ShowBean(bean.getCompanynum()));
                ShowBeenList.add(new ShowBean(bean.getCompanynumnow()));
                ShowBeenList.add(new ShowBean(bean.getCompanynumold()));

                slideForm_area.List.add(new SlideFormBean(ShowBeenList));
            }
        }

        slideForm_area.setData();
    }


    /**
     * Builds the same four-cell rows as the area table, in list order, but writes them into the
     * industry form.
     */
    private void setCompanyListIndustryData(List<LimitProBean> list) {
        slideForm_industry.List.clear();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                LimitProBean bean = list.get(i);

                List<ShowBean> ShowBeenList = new ArrayList<>();
                ShowBeenList.add(new ShowBean(bean.getName()));
                ShowBeenList.add(new ShowBean(bean.getCompanynum()));
                ShowBeenList.add(new ShowBean(bean.getCompanynumnow()));
                ShowBeenList.add(new ShowBean(bean.getCompanynumold()));

                slideForm_industry.List.add(new SlideFormBean(ShowBeenList));
            }

        }

        slideForm_industry.setData();
    }

}
