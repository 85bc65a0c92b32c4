/*
 * Shows environmental-protection device counts in two switchable tables, one grouped by area (type
 * 1) and one by industry (type 2). onCreate builds the views, then initForm creates both SlideForm
 * tables, then the area data is loaded. A tab tap or a pull-to-refresh calls getCompanyListData
 * with the current type. That request parses result.list into DeviceSumBean objects and rebuilds
 * the matching table row by row. Tapping a count cell opens StopRunAndLowLoadDeviceDetailActivity
 * with extras taken from the clicked column and from the bean at that row's position.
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
import com.solmerex.www.electriccloudapp.entity.DeviceSumBean;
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
 * 环保设备企业汇总列表
 */
public class EnvironmenDeviceSummaryActivity extends BaseActivity {
    private CommonTitleBar title_bar;
    /**
     * Replaced as a whole on each successful area load and indexed by row position on click, so it
     * must stay in the same order as the rows of slideForm_area.
     */
    private List<DeviceSumBean> deviceAreaBeanList = new ArrayList<DeviceSumBean>();
    /**
     * Same role as deviceAreaBeanList, but for the industry table.
     */
    private List<DeviceSumBean> deviceIndustryBeanList = new ArrayList<DeviceSumBean>();
    private SlideForm slideForm_area;
    private SlideForm slideForm_industry;
    private TextView tv_area;
    private TextView tv_industry;
    private View v_area;
    private View v_industry;
    private FrameLayout fl_slide_form_area;
    private FrameLayout fl_slide_form_industry;
    private PtrClassicFrameLayout swipe_refresh_layout;
    /**
     * Tab now shown: 1 for area, 2 for industry. Pull-to-refresh reads it so that it reloads only
     * the visible tab.
     */
    private int type=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_device_list);
        initAll();
        initForm();
        getCompanyListData(1);
    }

    @Override
    public void initView() {
        title_bar = (CommonTitleBar) V.f(EnvironmenDeviceSummaryActivity.this, R.id.title_bar);
        title_bar.setTitleText("环保设备汇总");

        tv_area = (TextView)findViewById(R.id.tv_area);
        tv_industry = (TextView)findViewById(R.id.tv_industry);
        v_area = (View)findViewById(R.id.v_area);
        v_industry = (View)findViewById(R.id.v_industry);

        swipe_refresh_layout = (PtrClassicFrameLayout) V.f(EnvironmenDeviceSummaryActivity.this, R.id.swipe_refresh_layout);
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // If the area table reports isClicked, a pull starts only when its scroll view can
                // be pulled down. The industry table is checked the same way. If neither reports
                // it, a pull is always allowed. slideForm_area is assigned in initForm, which
                // onCreate runs before any touch can reach this handler.
                if(slideForm_area.isClicked())
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm_area.getScrollView(), header);
                else if(slideForm_industry.isClicked())
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm_industry.getScrollView(), header);
                else
                    return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads the current tab through the type field, not a fixed value.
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
    public void onClick(View view) {
        // Switching tabs sets type, colours the chosen tab's text and underline with the highlight
        // colour, shows its table and hides the other, then fetches fresh data for that tab.
        switch (view.getId()) {
            case R.id.tv_area:
                type=1;
                tv_area.setTextColor(0xFF06A1E8);
                tv_industry.setTextColor(context.getResources().getColor(R.color.gray2));
                v_area.setBackgroundColor(0xFF06A1E8);
                v_industry.setBackgroundColor(0x11000000);
                fl_slide_form_area.setVisibility(View.VISIBLE);
                fl_slide_form_industry.setVisibility(View.GONE);
                getCompanyListData(type);
                break;
            case R.id.tv_industry:
                type=2;
                tv_area.setTextColor(context.getResources().getColor(R.color.gray2));
                tv_industry.setTextColor(0xFF06A1E8);
                v_area.setBackgroundColor(0x11000000);
                v_industry.setBackgroundColor(0xFF06A1E8);
                fl_slide_form_area.setVisibility(View.GONE);
                fl_slide_form_industry.setVisibility(View.VISIBLE);
                getCompanyListData(type);
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewData() {

    }

    public void initForm(){
        //初始化地区列表
        fl_slide_form_area = (FrameLayout)V.f(EnvironmenDeviceSummaryActivity.this, R.id.fl_slide_form_area);
        // The area table. Its click listener below reads deviceAreaBeanList, so rows and list
        // entries must line up.
        slideForm_area = new SlideForm(this, R.layout.form_environment_companylist_area, "form_environment_companylist_area", 5, "机构名称", false);
        slideForm_area.setColumnAlarm(1).setColumnAlarm(2).commitColumnAlarm();
        fl_slide_form_area.addView(slideForm_area);
        slideForm_area.setColumnClick(1).setColumnClick(2).setColumnClick(3).setColumnClick(4).commitColumnClick();
        slideForm_area.setItemClickListener(new SlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int type) {
                Intent intent = new Intent();
                // position is the clicked row, so this fails if the table holds more rows than the
                // list.
                DeviceSumBean bean = deviceAreaBeanList.get(position);
                //1零负荷运行，2零负荷停运，3低负荷运行，4低负荷停运

                intent.setClass(EnvironmenDeviceSummaryActivity.this,StopRunAndLowLoadDeviceDetailActivity.class);
                // Maps the clicked column to two extras; here the local type is the column and
                // hides the field. For example, column 3 (low-load running) gives warnType 1 and
                // type 2. Any column outside 1 to 4 sends neither extra.
                if (type == 1) {
                    intent.putExtra("warnType", 2);
                    intent.putExtra("type", 2);
                } else if (type == 2) {
                    intent.putExtra("warnType", 2);
                    intent.putExtra("type", 1);
                }else if (type == 3) {
                    intent.putExtra("warnType", 1);
                    intent.putExtra("type", 2);
                }else if (type == 4) {
                    intent.putExtra("warnType", 1);
                    intent.putExtra("type", 1);
                }

                // idType 1 goes with ids from the area list; the industry listener sends 2.
                intent.putExtra("idType", 1);
                intent.putExtra("id", bean.getId());
                intent.putExtra("name", bean.getName());
                startActivity(intent);
            }
        });
        //初始化行业列表
        fl_slide_form_industry = (FrameLayout)V.f(EnvironmenDeviceSummaryActivity.this, R.id.fl_slide_form_industry);
        // The industry table, built with the same layout and settings as the area table but a
        // different header text.
        slideForm_industry = new SlideForm(this, R.layout.form_environment_companylist_area, "form_environment_companylist_area", 5, "行业名称", false);
        slideForm_industry.setColumnAlarm(1).setColumnAlarm(2).commitColumnAlarm();
        fl_slide_form_industry.addView(slideForm_industry);
        slideForm_industry.setColumnClick(1).setColumnClick(2).setColumnClick(3).setColumnClick(4).commitColumnClick();
        slideForm_industry.setItemClickListener(new SlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int type) {
                Intent intent = new Intent();
                // Reads the industry list, which setDeviceIndustryListData keeps in step with this
                // table's rows.
                DeviceSumBean bean = deviceIndustryBeanList.get(position);
                //1零负荷运行，2零负荷停运，3低负荷运行，4低负荷停运

                intent.setClass(EnvironmenDeviceSummaryActivity.this,StopRunAndLowLoadDeviceDetailActivity.class);
                // Same column-to-extras mapping as the area listener; the two must be changed
                // together.
                if (type == 1) {
                    intent.putExtra("warnType", 2);
                    intent.putExtra("type", 2);
                } else if (type == 2) {
                    intent.putExtra("warnType", 2);
                    intent.putExtra("type", 1);
                }else if (type == 3) {
                    intent.putExtra("warnType", 1);
                    intent.putExtra("type", 2);
                }else if (type == 4) {
                    intent.putExtra("warnType", 1);
                    intent.putExtra("type", 1);
                }

                // idType 2 marks the id as coming from an industry row.
                intent.putExtra("idType", 2);
                intent.putExtra("id", bean.getId());
                intent.putExtra("name", bean.getName());

                startActivity(intent);
            }
        });
    }

    /**
     * type is final so that the callbacks capture it. A response is therefore routed to the table
     * it was requested for, even if the user switches tabs before it arrives.
     */
    private void getCompanyListData(final int type){
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> param = new HashMap<>();

                        param.put("modal", "hbSumService");
                        param.put("action", "getDeviceSumInfo");
                        // The user id comes from userSPF, or an empty string if none is stored.
                        param.put("id", userSPF.getString("uid", ""));
                        param.put("type", type + "");
                        return param;
                    }
                })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setNeedCache(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String response, boolean cache) {
                        try {
                            // The refresh indicator is stopped before parsing, so it ends even if
                            // the parsing below throws.
                            if(swipe_refresh_layout.isRefreshing())
                                swipe_refresh_layout.refreshComplete();
                            Log.e("jia","getDeviceSumInfo="+response);
                            JSONObject json_ = new JSONObject(response);
                            L.errorLog("json_----=" + json_);
                            // Only a state of "1" updates data. Any other state only logs the
                            // cache flag and leaves both tables as they were.
                            if (json_.get("state").toString().equals("1")) {
                                Gson gson = new Gson();
                                JSONObject result = json_.getJSONObject("result");
                                JSONArray array = result.getJSONArray("list");
                                // If the Gson conversion throws, the exception is caught here
                                // before the field is assigned, so the previous list and table
                                // stay in place.
                                try {
                                    if (type == 1) {
                                        // Result is a list of DeviceSumBean. Each object in
                                        // result.list fills one bean.
                                        deviceAreaBeanList = gson.fromJson(array.toString(), new TypeToken<List<DeviceSumBean>>() {
                                        }.getType());
                                        setDeviceListData(deviceAreaBeanList);
                                    } else {
                                        deviceIndustryBeanList = gson.fromJson(array.toString(), new TypeToken<List<DeviceSumBean>>() {
                                        }.getType());
                                        setDeviceIndustryListData(deviceIndustryBeanList);
                                    }
                                } catch (Exception e) {
                                }
                            }else{
                                Log.e("jia", "cache=" + cache);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            L.errorLog("解析错误！");
                            if(swipe_refresh_layout.isRefreshing())
                                swipe_refresh_layout.refreshComplete();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        // A failed request changes no data; it only ends a running
                        // pull-to-refresh.
                        if(swipe_refresh_layout.isRefreshing())
                            swipe_refresh_layout.refreshComplete();
                    }
                })
                .toQuery();
    }

    /**
     * Clears the area table, then adds one row per bean in list order, so row i matches
     * deviceAreaBeanList entry i for clicks. Each row has six cells: name, total devices,
     * zero-load running, zero-load stopped, low-load running, low-load stopped. The two zero-load
     * cells are built with the extra argument 1. A null or empty list leaves the table cleared.
     * setData is still called, so the screen shows the empty table.
     */
    private void setDeviceListData(List<DeviceSumBean> list) {
        slideForm_area.List.clear();
        if(list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                DeviceSumBean bean = list.get(i);
                List<ShowBean> rowList = new ArrayList<ShowBean>();
                rowList.add(new ShowBean(bean.getName()));
                rowList.add(new ShowBean(bean.getDeviceCnt()));//设备总数
                rowList.add(new ShowBean(bean.getLowRedWarnCnt(), 1));//零负荷运行
                rowList.add(new ShowBean(bean.getOffRedWarnCnt(), 1));//零负荷停运
                rowList.add(new ShowBean(bean.getLowYellowWarnCnt()));//低负荷运行
                rowList.add(new ShowBean(bean.getOffYellowWarnCnt()));//低负荷停运

                slideForm_area.List.add(new SlideFormBean(rowList));
            }
        }

        slideForm_area.setData();
    }

    /**
     * Same row building as setDeviceListData, but for the industry table. The cell order must
     * match what the industry click listener expects.
     */
    private void setDeviceIndustryListData(List<DeviceSumBean> list){
        slideForm_industry.List.clear();
        if(list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                DeviceSumBean bean = list.get(i);
                List<ShowBean> rowList = new ArrayList<ShowBean>();
                rowList.add(new ShowBean(bean.getName()));
                rowList.add(new ShowBean(bean.getDeviceCnt()));//设备总数
                rowList.add(new ShowBean(bean.getLowRedWarnCnt(), 1));//零负荷运行
                rowList.add(new ShowBean(bean.getOffRedWarnCnt(), 1));//零负荷停运
                rowList.add(new ShowBean(bean.getLowYellowWarnCnt()));//低负荷运行
                rowList.add(new ShowBean(bean.getOffYellowWarnCnt()));//低负荷停运

                slideForm_industry.List.add(new SlideFormBean(rowList));
            }
        }

        // Runs even when nothing was added, so the clear reaches the screen.
        slideForm_industry.setData();
    }

}
