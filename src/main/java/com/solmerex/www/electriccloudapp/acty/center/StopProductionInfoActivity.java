/*
 * Shows a table of abnormal companies on two tabs, grouped by organization (type 0) or by industry
 * (type 1), loaded from a server query and reloaded by pull-down. onCreate sets the layout and
 * runs the base initialization. It then builds both SlideForm tables, then the default date, then
 * loads the organization tab, so the forms exist before any response tries to fill them. Tab
 * clicks set the shared type field, swap which form is visible and reload. A successful response
 * is parsed with Gson into that tab's bean list and turned into four-cell rows. Tapping column 1
 * or 2 of a row opens StopProductionRectifyListActivity for that row's id.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.LimitProBean;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormRightAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StopProductionInfoActivity extends BaseActivity {

    private CommonTitleBar title_bar;
    private LinearLayout linear_time;
    private TextView tv_time, tv_area, tv_industry;
    private View v_area, v_industry;
    private FrameLayout fl_slide_form_area;
    private SlideForm slideForm_area;//这个是机构
    private FrameLayout fl_slide_form_industry;
    private SlideForm slideForm_industry;//这个是行业
    private PtrClassicFrameLayout swipe_refresh_layout;
    TimePickDialog timePickDialog;
    /**
     * Holds the picked date as strings; the month is 1-based and every part goes through
     * CommonMethod.addZero before display.
     */
    private TimeData timeNow;
    /**
     * Replaced as a whole on each successful organization load; the row click handler indexes into
     * it, so it must stay aligned with the rows last given to slideForm_area.
     */
    private List<LimitProBean> companyAreaBeanList = new ArrayList<>();//机构list
    private List<LimitProBean> companyIndustryBeanList = new ArrayList<>();//行业list
    /**
     * Read by the pull-to-refresh handler and by both row click handlers, so it must be updated
     * whenever the visible tab changes.
     */
    private int type=0;//0表示机构 1表示行业

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_production_rectify_analysis_new);
        initAll();
        initForm();
        initDefaultTime();
        getCompanyListData(0);
    }

    @Override
    public void initView() {
        title_bar = (CommonTitleBar) V.f(this, R.id.title_bar);
        title_bar.setTitleText("异常企业明细");

        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_industry = (TextView) findViewById(R.id.tv_industry);
        linear_time = (LinearLayout) findViewById(R.id.linear_time);
        tv_time = (TextView) V.f(this, R.id.tv_time);
        v_area = findViewById(R.id.v_area);
        v_industry = findViewById(R.id.v_industry);

        swipe_refresh_layout = (PtrClassicFrameLayout) V.f(this, R.id.swipe_refresh_layout);
        // Lets horizontal swipes across the sliding table scroll it instead of starting a refresh.
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // When a form reports isClicked, pull-down is allowed only if that form's scroll
                // view can be pulled down; with neither form clicked, refresh is always allowed.
                if(slideForm_area.isClicked()){
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm_area.getScrollView(), header);
                }else if(slideForm_industry.isClicked()){
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm_industry.getScrollView(), header);
                }else {
                    return true;
                }
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads whichever tab is current; the query callbacks call refreshComplete to
                // end the indicator.
                getCompanyListData(type);
            }
        });
    }

    private void initDefaultTime() {
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);//获取现在的年份
        // Calendar.MONTH counts from 0, so March gives 2 and the stored month is built from "3".
        int currentMonth = cal.get(Calendar.MONTH) + 1;//获取现在的月份加1
        int currentDay = cal.get(Calendar.DAY_OF_MONTH);//获取现在的日期

        timeNow = new TimeData();
        timeNow.setYear("" + currentYear);
        timeNow.setMonth(CommonMethod.addZero("" + currentMonth));
        timeNow.setDay(CommonMethod.addZero("" + currentDay));
        tv_time.setText(timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
    }

    @Override
    public void initData() {
        // scaleWidth and scaleHeight come from the base activity.
        timePickDialog = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);
    }

    @Override
    public void initEvent() {
        linear_time.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        tv_industry.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_time://日期
                timePickDialog.show();
                // Parses the stored strings back to numbers, e.g. "03" becomes 3, so the dialog
                // opens on the current selection.
                timePickDialog.setDate(Integer.valueOf(timeNow.getYear()),Integer.valueOf(timeNow.getMonth()),Integer.valueOf(timeNow.getDay()));
                // A new OK listener is set on every open; it copies the dialog's year, month and
                // day into timeNow and rewrites the label.
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeNow.setYear(timePickDialog.getYear());
                        timeNow.setMonth(timePickDialog.getMonth());
                        timeNow.setDay(timePickDialog.getDay());
                        String time = timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay();
                        tv_time.setText(time);
                        timePickDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_area://机构
                // The selected tab gets blue text and a blue underline view; the other tab gets
                // gray text and a faint underline.
                tv_area.setTextColor(0xFF06A1E8);
                tv_industry.setTextColor(context.getResources().getColor(R.color.gray2));
                v_area.setBackgroundColor(0xFF06A1E8);
                v_industry.setBackgroundColor(0x11000000);

                fl_slide_form_area.setVisibility(View.VISIBLE);

                fl_slide_form_industry.setVisibility(View.GONE);
                // Set before the reload so later pull-to-refresh and row clicks target this tab.
                type = 0;
                getCompanyListData(0);
                break;
            case R.id.tv_industry://行业
                tv_area.setTextColor(context.getResources().getColor(R.color.gray2));
                tv_industry.setTextColor(0xFF06A1E8);
                v_area.setBackgroundColor(0x11000000);
                v_industry.setBackgroundColor(0xFF06A1E8);

                fl_slide_form_area.setVisibility(View.GONE);

                fl_slide_form_industry.setVisibility(View.VISIBLE);
                type = 1;
                getCompanyListData(1);
                break;
        }
    }

    public void initForm() {
        //机构
        fl_slide_form_area = (FrameLayout) V.f(this, R.id.fl_slide_form_area);
        // Organization table built from the form_stop layout.
        slideForm_area = new SlideForm(this, R.layout.form_stop, "form_stop", 4, "机构", false).setShowItemNumber(3);
        slideForm_area.setColumnAlarm(1).commitColumnAlarm();
        // Only columns 1 and 2 are registered as clickable, matching the two nowoldid branches in
        // the listener below.
        slideForm_area.setColumnClick(1).setColumnClick(2).commitColumnClick();
        fl_slide_form_area.addView(slideForm_area);
        slideForm_area.setItemClickListener(new SlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int item, int textViewindex) {
                // The tapped position goes through getSortIndex before indexing
                // companyAreaBeanList, so the bean matches the row shown even when the form's
                // order differs from the list.
                item = slideForm_area.getSortIndex(item);
                Intent intent = new Intent();

                LimitProBean bean = companyAreaBeanList.get(item);

                intent.setClass(StopProductionInfoActivity.this, StopProductionRectifyListActivity.class);
                //点击第1列 nowoldid为0
                //点击第2列 nowoldid为1
                if(textViewindex == 1) {
                    intent.putExtra("nowoldid", "0");
                } else if(textViewindex == 2) {
                    intent.putExtra("nowoldid", "1");
                }
                intent.putExtra("id", bean.getId());
                // Passes the current tab value, which is 0 while this form is the visible one.
                intent.putExtra("type", type);
                //typeid为14代表停限产
                intent.putExtra("typeid", 14);
                startActivity(intent);
            }
        });

        //行业
        fl_slide_form_industry = (FrameLayout) V.f(this, R.id.fl_slide_form_industry);
        // Industry table, built the same way as the organization table but from its own layout.
        slideForm_industry = new SlideForm(this, R.layout.form_stop_production_rectify_analysis, "form_stop_production_rectify_analysis", 3, "行业", false);
        slideForm_industry.setColumnAlarm(1).commitColumnAlarm();
        slideForm_industry.setColumnClick(1).setColumnClick(2).commitColumnClick();
        fl_slide_form_industry.addView(slideForm_industry);
        slideForm_industry.setItemClickListener(new SlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int item, int textViewindex) {
                // Same position mapping as the organization table, applied to
                // companyIndustryBeanList.
                item = slideForm_industry.getSortIndex(item);
                Intent intent = new Intent();

                LimitProBean bean = companyIndustryBeanList.get(item);

                intent.setClass(StopProductionInfoActivity.this, StopProductionRectifyListActivity.class);
                //点击第1列 nowoldid为0
                //点击第2列 nowoldid为1
                if(textViewindex == 1) {
                    intent.putExtra("nowoldid", "0");
                } else if(textViewindex == 2) {
                    intent.putExtra("nowoldid", "1");
                }
                intent.putExtra("id", bean.getId());
                intent.putExtra("type", type);
                //typeid为14代表停限产
                intent.putExtra("typeid", 14);
                startActivity(intent);
            }
        });
    }

    /**
     * The parameter, not the field, is captured by the callbacks, so a response fills the tab it
     * was requested for even if the user switches tabs before it arrives.
     */
    private void getCompanyListData(int type) {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("modal", "hbPlusAdaptation2");
                paramsMap.put("action", "getProductStop");
                paramsMap.put("type", "" + type);
                // Falls back to an empty string when no groupFlag is stored in the user
                // preferences.
                paramsMap.put("groupFlag", userSPF.getString("groupFlag", ""));
                paramsMap.put("typeid", "14");//14是停限产
                paramsMap.put("fuctionId", "22803");
                return paramsMap;
            }
        }).setNeedToast(true).setNeedLoading(true).setNeedCache(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean fromCache) {
                // Ends the refresh indicator before parsing so it stops even if parsing throws.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }

                try {
                    Log.e("jia", "getEnterpriseFacility=" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    L.errorLog("json_----=" + jsonObject);

                    // Per the inline note, a state of "1" marks success; any other value is only
                    // logged and leaves the tables as they were.
                    if (jsonObject.get("state").toString().equals("1")) {//成功
                        Gson gson = new Gson();
                        JSONObject resultObject = jsonObject.getJSONObject("result");
                        JSONArray listArray = resultObject.getJSONArray("list");//列表
                        // Exceptions thrown by Gson or while filling the table are caught here and
                        // not reported.
                        try {
                            if (type == 0) {
                                // Assigning the field here keeps the click handler reading the
                                // same beans that the table rows were built from.
                                companyAreaBeanList = gson.fromJson(listArray.toString(), new TypeToken<List<LimitProBean>>() {}.getType());//机构
                                setCompanyListAreaData(companyAreaBeanList);
                            } else {
                                companyIndustryBeanList = gson.fromJson(listArray.toString(), new TypeToken<List<LimitProBean>>() {}.getType());//行业
                                setCompanyListIndustryData(companyIndustryBeanList);
                            }
                        } catch (Exception e) {
                        }
                    } else {//异常
                        Log.e("jia", "cache=" + fromCache);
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
                // A failed query only ends the refresh indicator, keeping the previous rows.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
            }
        }).toQuery();
    }

    /**
     * Clears the rows first, so a null or empty list ends with an empty table once setData runs.
     * Each bean becomes four cells: name, companynum, companynumnow and companynumold. For
     * example, name "A" with counts 5, 3 and 2 gives the row [A, 5, 3, 2], and a tap on cell 1 (5)
     * sends nowoldid "0".
     */
    private void setCompanyListAreaData(List<LimitProBean> beanList) {
        slideForm_area.List.clear();
        if (beanList != null && beanList.size() != 0) {
            for (int i = 0; i < beanList.size(); i++) {
                LimitProBean bean = beanList.get(i);

                List<ShowBean> itemDataList = new ArrayList<>();
                itemDataList.add(new ShowBean(bean.getName()));//第一列数据
                itemDataList.add(new ShowBean(bean.getCompanynum()));
                itemDataList.add(new ShowBean(bean.getCompanynumnow()));
                itemDataList.add(new ShowBean(bean.getCompanynumold()));
                slideForm_area.List.add(new SlideFormBean(itemDataList));
            }
        }
        // Called even for an empty list so the old rows disappear from the screen.
        slideForm_area.setData();
    }

    /**
     * Builds the same four cells per bean as the organization table, for the industry form.
     */
    private void setCompanyListIndustryData(List<LimitProBean> beanList) {
        slideForm_industry.List.clear();
        if (beanList != null && beanList.size() != 0) {
            for (int i = 0; i < beanList.size(); i++) {
                LimitProBean bean = beanList.get(i);

                List<ShowBean> itemDataList = new ArrayList<>();
                itemDataList.add(new ShowBean(bean.getName()));//第一列数据
                itemDataList.add(new ShowBean(bean.getCompanynum()));
                itemDataList.add(new ShowBean(bean.getCompanynumnow()));
                itemDataList.add(new ShowBean(bean.getCompanynumold()));
                slideForm_industry.List.add(new SlideFormBean(itemDataList));
            }
        }
        slideForm_industry.setData();
    }

    /**
     * Left empty; the form data is loaded in onCreate and on tab switches instead.
     */
    @Override
    public void initViewData() {

    }
}
