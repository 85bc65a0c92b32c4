/*
 * Shows stop-production rectification figures in two sliding tables, one grouped by region and one
 * by industry, behind two tabs. onCreate builds the views, creates both tables in initForm, then
 * loads the region data. Tapping a tab highlights it, shows its table, stores the choice in type
 * and queries again; pull-to-refresh queries again for the stored type. The query result is parsed
 * into the bean list for that grouping and drawn as rows of a name and three counts. Tapping
 * column 1 or 2 of a row opens StopProductionRectifyListActivity for that row.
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

/**
 * 停产整治分析
 */
public class StopProductionRectifyAnalysisActivity extends BaseActivity {

    private CommonTitleBar title_bar;

    private PtrClassicFrameLayout swipe_refresh_layout;

    private TextView tv_area, tv_industry;
    private View v_area, v_industry;

    private FrameLayout fl_slide_form_area, fl_slide_form_industry;
    private SlideForm slideForm_area,slideForm_industry;

    /**
     * Each successful load replaces these lists wholesale. The click handlers index into them, so
     * they must stay in step with the rows last handed to the matching table.
     */
    private List<LimitProBean> companyAreaBeanList = new ArrayList<>();
    private List<LimitProBean> companyIndustryBeanList = new ArrayList<>();

    /**
     * Defaults to 0 because onCreate loads region data first. The refresh handler reads this
     * field, and the row-click intents copy it.
     */
    private int type = 0;//0：区域; 1：行业


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_and_device_list);

        initAll();

        // Must run before any load, because the success path writes rows into slideForm_area and
        // slideForm_industry, and onClick toggles the containers assigned here.
        initForm();

        getCompanyListData(0);//0：区域
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        title_bar= V.f(this,R.id.title_bar);

        title_bar.setTitleText("停产整治分析");

        tv_area= findViewById(R.id.tv_area);
        tv_industry= findViewById(R.id.tv_industry);

        v_area= findViewById(R.id.v_area);
        v_industry= findViewById(R.id.v_industry);

        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        // Lets the table's horizontal sliding go through without starting a pull-to-refresh.
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        // 下拉刷新
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // When a table reports isClicked, the pull is allowed only if that table's scroll
                // view can be pulled down, meaning it is scrolled to its top. The area table is
                // checked first, then the industry table; if neither reports isClicked, the pull
                // is always allowed.
                if(slideForm_area.isClicked())//被选中了
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm_area.getScrollView(), header);
                else if(slideForm_industry.isClicked())
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm_industry.getScrollView(), header);
                else
                    return true;
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Reloads whichever grouping is active. The spinner is stopped by refreshComplete
                // in the success and error callbacks, not here.
                getCompanyListData(type);
            }
        });
    }

    @Override
    public void initViewData() {
    }

    @Override
    public void initEvent() {
        // Both tab labels send their clicks to onClick below.
        tv_area.setOnClickListener(this);
        tv_industry.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        // Each branch sets the label color and underline of its own tab to the highlight value and
        // greys the other. It then swaps which table container is visible and stores type before
        // querying, so a later pull-to-refresh keeps the same grouping.
        switch (arg0.getId()) {
            case R.id.tv_area://区域
                tv_area.setTextColor(0xFF06A1E8);
                tv_industry.setTextColor(context.getResources().getColor(R.color.gray2));

                v_area.setBackgroundColor(0xFF06A1E8);
                v_industry.setBackgroundColor(0x11000000);

                fl_slide_form_area.setVisibility(View.VISIBLE);
                fl_slide_form_industry.setVisibility(View.GONE);

                type=0;
                getCompanyListData(0);//0：区域
                break;
            case R.id.tv_industry://行业
                tv_area.setTextColor(context.getResources().getColor(R.color.gray2));
                tv_industry.setTextColor(0xFF06A1E8);

                v_area.setBackgroundColor(0x11000000);
                v_industry.setBackgroundColor(0xFF06A1E8);

                fl_slide_form_area.setVisibility(View.GONE);
                fl_slide_form_industry.setVisibility(View.VISIBLE);

                type=1;
                getCompanyListData(1);//1：行业
                break;

            default:
                break;
        }
    }

    public void initForm() {
        /********行政区域********/
        fl_slide_form_area = V.f(this, R.id.fl_slide_form_area);
        // Both tables use the same row layout and name and differ only in the header label. The
        // region table is shown as "机构".
        slideForm_area = new SlideForm(this, R.layout.form_stop_production_rectify_analysis, "form_stop_production_rectify_analysis", 3, "机构", false);
        slideForm_area.setColumnAlarm(1).commitColumnAlarm();//警戒列
        // Only columns 1 and 2 take clicks, which matches the two nowoldid branches in the
        // handler.
        slideForm_area.setColumnClick(1).setColumnClick(2).commitColumnClick();//可点击的列
        fl_slide_form_area.addView(slideForm_area);

        slideForm_area.setItemClickListener(new SlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int column) {
                // The tapped position is mapped through getSortIndex before indexing the bean
                // list, because the displayed row order may differ from the list order.
                int index = slideForm_area.getSortIndex(position);
                Intent intent = new Intent();
                LimitProBean bean=companyAreaBeanList.get(index);//点击的行数据
                intent.setClass(StopProductionRectifyAnalysisActivity.this, StopProductionRectifyListActivity.class);

                // Column 1 sends nowoldid "0" and column 2 sends "1". Any other column would send
                // no nowoldid extra.
                if(column ==1){
                    intent.putExtra("nowoldid", "0");
                }else if (column ==2){
                    intent.putExtra("nowoldid", "1");
                }

                intent.putExtra("id", bean.getId());
                // Sends the activity's current type field, which matches this table while the
                // region tab is the one shown.
                intent.putExtra("type", type);
                intent.putExtra("typeid", 14);
                startActivity(intent);
            }
        });

        /********行业********/
        fl_slide_form_industry = V.f(this, R.id.fl_slide_form_industry);
        slideForm_industry = new SlideForm(this, R.layout.form_stop_production_rectify_analysis, "form_stop_production_rectify_analysis", 3, "行业", false);
        slideForm_industry.setColumnAlarm(1).commitColumnAlarm();//警戒列
        slideForm_industry.setColumnClick(1).setColumnClick(2).commitColumnClick();//可点击的列
        fl_slide_form_industry.addView(slideForm_industry);

        slideForm_industry.setItemClickListener(new SlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int column) {
                // Same mapping as the region handler, but it reads companyIndustryBeanList.
                int index = slideForm_industry.getSortIndex(position);
                Intent intent = new Intent();
                LimitProBean bean=companyIndustryBeanList.get(index);//点击的行数据
                intent.setClass(StopProductionRectifyAnalysisActivity.this, StopProductionRectifyListActivity.class);

                if(column ==1){
                    intent.putExtra("nowoldid", "0");
                }else if (column ==2){
                    intent.putExtra("nowoldid", "1");
                }

                intent.putExtra("id", bean.getId());
                intent.putExtra("type", type);
                intent.putExtra("typeid", 14);
                startActivity(intent);
            }
        });
    }

    /**
     * 公司列表
     * @param type 0为区域，1为行业
     */
    private void getCompanyListData(final int type) {
        // The parameter type shadows the field, so the callback fills the table that was asked for
        // even if the tab changes before the reply arrives. The parameters are supplied through
        // getParam. groupFlag comes from userSPF and falls back to "" when it is not stored.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation2");
                map.put("action", "getProductStop");
                map.put("type", type + "");
                map.put("groupFlag", userSPF.getString("groupFlag", ""));
                map.put("typeid", 14 + "");
                map.put("fuctionId", "22803");
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setNeedCache(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean caChe) {

                // Stopping the refresh indicator before parsing ends it whatever the response
                // contains.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }

                try {
                    Log.e("jia", "getEnterpriseFacility=" + result);
                    JSONObject json_ = new JSONObject(result);
                    L.errorLog("json_----=" + json_);
                    // The state value is turned into a string before comparing, so both a numeric
                    // 1 and a string "1" count as success.
                    if (("" + json_.get("state")).equals("1")) {
                        Gson gson = new Gson();
                        // The response must contain result.list as an array. If either key is
                        // missing, a JSONException is raised and caught below.
                        JSONArray list_ = json_.getJSONObject("result").getJSONArray("list");

                            try {
                                // Only the list and table for the requested grouping are replaced;
                                // the other grouping's data is left as it was.
                                if(type==0){
                                    // An empty JSON array gives an empty list, which clears the
                                    // region table.
                                    companyAreaBeanList = gson.fromJson(list_.toString(), new TypeToken<List<LimitProBean>>() {
                                    }.getType());
                                    setCompanyListAreaData(companyAreaBeanList);
                                }else{
                                    companyIndustryBeanList = gson.fromJson(list_.toString(), new TypeToken<List<LimitProBean>>() {
                                    }.getType());
                                    setCompanyListIndustryData(companyIndustryBeanList);
                                }

                            } catch (Exception e) {
                            }
                    } else {
                        // For any state other than 1, both tables keep their previous rows.
                        Log.e("jia", "cache=" + caChe);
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
                // On a request failure only the spinner is stopped, and the displayed data stays
                // unchanged.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
            }
        }).toQuery();
    }

    /**
     * 展示公司列表数据[区域]
     */
    private void setCompanyListAreaData(List<LimitProBean> list) {
        // Clearing first stops repeated loads from appending duplicate rows.
        slideForm_area.List.clear();

        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                LimitProBean bean = (LimitProBean) list.get(i);
                List<ShowBean> listShow = new ArrayList<>();
                // Each row has four cells in a fixed order: name, companynum, companynumnow and
                // companynumold. For example, a bean named A with counts 5, 3 and 2 becomes the
                // row A, 5, 3, 2.
                listShow.add(new ShowBean(bean.getName()));
                listShow.add(new ShowBean(bean.getCompanynum()));
                listShow.add(new ShowBean(bean.getCompanynumnow()));
                listShow.add(new ShowBean(bean.getCompanynumold()));

                slideForm_area.List.add(new SlideFormBean(listShow));
            }
        }
        // Called even when the list is null or empty, so rows from an earlier load disappear.
        slideForm_area.setData();
    }

    /**
     * 展示公司列表数据[行业]
     */
    private void setCompanyListIndustryData(List<LimitProBean> list) {
        // Same reset as the region table: without it a reload would append to the old industry
        // rows.
        slideForm_industry.List.clear();

        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                LimitProBean bean = (LimitProBean) list.get(i);
                List<ShowBean> listShow = new ArrayList<>();
                // Uses the same four-cell order as the region rows, so both tables share one
                // layout.
                listShow.add(new ShowBean(bean.getName()));
                listShow.add(new ShowBean(bean.getCompanynum()));
                listShow.add(new ShowBean(bean.getCompanynumnow()));
                listShow.add(new ShowBean(bean.getCompanynumold()));

                slideForm_industry.List.add(new SlideFormBean(listShow));
            }
        }
        // Always redraws, so an empty industry result leaves an empty table rather than stale
        // rows.
        slideForm_industry.setData();
    }
}
