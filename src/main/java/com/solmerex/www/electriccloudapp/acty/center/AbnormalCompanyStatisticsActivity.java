/*
 * Lets the user pick a begin and end date, asks the server for per-group exception counts in that
 * range through QueryMethod, and shows the rows in one of two SlideForm tables: one grouped by
 * area (type 0) and one by industry (type 1). The date range lives in timeBegin and timeEnd, and
 * the active table is held in the type field. The query button, pull-to-refresh and the two tab
 * headers all lead into getCompanyListData. A successful reply replaces the matching bean list and
 * rebuilds its table. Tapping a row opens ExceptionListActivity with the same dates, the type and
 * that row's id.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.modules.ExceptionListActivity;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.AbnormalCompanyBean;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;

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

/**
 * Implements the BaseActivity hooks initView, initData, initEvent and initViewData, plus onClick
 * for every view registered in initEvent; toastMy, userSPF, context, scaleWidth and scaleHeight
 * come from the base class.
 */
public class AbnormalCompanyStatisticsActivity extends BaseActivity {

    private LinearLayout ll_time_begin, ll_time_end;
    /**
     * Each list is replaced as a whole by every successful response of its type, and row clicks
     * index into it, so its order must match the order of the rows in its table.
     */
    private List<AbnormalCompanyBean> companyAreaBeanList = new ArrayList<>();
    private List<AbnormalCompanyBean> companyIndustryBeanList = new ArrayList<>();
    /**
     * Both tables are built once in initForm and kept alive; switching tabs only toggles which of
     * their host FrameLayouts is visible.
     */
    private SlideForm slideForm_area;
    private SlideForm slideForm_industry;

    private FrameLayout fl_slide_form_area, fl_slide_form_industry;
    /**
     * One dialog per bound, created in initData; their OK listeners are set again each time the
     * dialog is opened.
     */
    TimePickDialog timePickDialog_begin;
    TimePickDialog timePickDialog_end;
    private CommonTitleBar title_bar;
    private PtrClassicFrameLayout swipe_refresh_layout;
    /**
     * Year, month and day are kept as strings, joined as year-month-day for the labels, the query
     * parameters and the intent extras, so what is shown is what gets sent.
     */
    private TimeData timeBegin = new TimeData();
    private TimeData timeEnd = new TimeData();

    private TextView tv_time_begin, tv_time_end;
    private TextView tv_area, tv_industry;
    private View v_area, v_industry;
    private View btn_query;
    private int type = 0;// 0按区 1按行

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abnormal_company_list);
        getIntent().getExtras().getInt("dayType");

        // initDefaultTime writes to the date TextViews and getCompanyListData uses the refresh
        // layout and both tables, so the views and forms must exist before those two calls run.
        initAll();

        initForm();
        initDefaultTime();
        // Loads the area table first, matching the starting value 0 of the type field.
        getCompanyListData(0);
    }

    /**
     * Sets both ends of the range to today, so the first query covers a single day and passes both
     * checks in getCompanyListData.
     */
    private void initDefaultTime() {
        Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
        // Calendar.MONTH counts from 0, so March comes back as 2 and becomes 3 here before it is
        // passed to CommonMethod.addZero.
        int month = ca.get(Calendar.MONTH) + 1; //月份
        int year = ca.get(Calendar.YEAR);
        int day = ca.get(Calendar.DATE);

        timeBegin.setYear(year + "");
        timeBegin.setMonth(CommonMethod.addZero(month + ""));
        timeBegin.setDay(CommonMethod.addZero(day + ""));

        timeEnd.setYear(year + "");
        timeEnd.setMonth(CommonMethod.addZero(month + ""));
        timeEnd.setDay(CommonMethod.addZero(day + ""));
        tv_time_begin.setText(timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay());
        tv_time_end.setText(timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay());

    }

    @Override
    public void initView() {
        title_bar = (CommonTitleBar) V.f(this, R.id.title_bar);
        title_bar.setTitleText(SystemConfiguration.AbnormalCompanyStatistics_1());
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_industry = (TextView) findViewById(R.id.tv_industry);
        v_area = findViewById(R.id.v_area);
        v_industry = findViewById(R.id.v_industry);


        tv_time_begin = (TextView) V.f(this, R.id.tv_time_begin);
        tv_time_end = (TextView) V.f(this, R.id.tv_time_end);
        btn_query = V.f(this, R.id.btn_query);

        ll_time_begin = (LinearLayout) V.f(this, R.id.ll_time_begin);
        ll_time_end = (LinearLayout) V.f(this, R.id.ll_time_end);

        swipe_refresh_layout = (PtrClassicFrameLayout) V.f(this, R.id.swipe_refresh_layout);
        // Horizontal drags are left to the sliding tables instead of starting a pull-to-refresh.
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the scroll view of the table reporting isClicked
                // can be pulled down any further, so scrolling a long table back up does not
                // trigger a reload.
                if (slideForm_area.isClicked()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm_area.getScrollView(), header);
                } else if (slideForm_industry.isClicked()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm_industry.getScrollView(), header);
                }
                // When neither table reports isClicked, a pull always starts a refresh.
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads whichever table is active, using the type field and the dates currently
                // chosen.
                getCompanyListData(type);
            }
        });

    }

    @Override
    public void initData() {
        // The two dialogs are separate instances, so each one keeps its own picker state.
        timePickDialog_begin = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);
        timePickDialog_end = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);
    }

    @Override
    public void initEvent() {
        // These five views are the only ids that onClick handles; any other click falls through to
        // the default branch.
        tv_area.setOnClickListener(this);
        tv_industry.setOnClickListener(this);
        btn_query.setOnClickListener(this);
        ll_time_begin.setOnClickListener(this);
        ll_time_end.setOnClickListener(this);
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query:
                // Re-runs the query for the active table; changing a date by itself never fetches.
                getCompanyListData(type);
                break;
            case R.id.ll_time_begin:
                // The picker is seeded from the stored strings through Integer.valueOf, so those
                // fields must hold plain numbers.
                timePickDialog_begin.show();
                timePickDialog_begin.setDate(Integer.valueOf(timeBegin.getYear()), Integer.valueOf(timeBegin.getMonth()), Integer.valueOf(timeBegin.getDay()));
                timePickDialog_begin.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The picked values are copied into timeBegin only when OK is pressed;
                        // closing the dialog any other way leaves the range unchanged.
                        timeBegin.setYear(timePickDialog_begin.getYear());
                        timeBegin.setMonth(timePickDialog_begin.getMonth());
                        timeBegin.setDay(timePickDialog_begin.getDay());
                        String timeStr = timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay();
                        tv_time_begin.setText(timeStr);
                        timePickDialog_begin.dismiss();
                    }
                });
                break;
            case R.id.ll_time_end:
                timePickDialog_end.show();
                timePickDialog_end.setDate(Integer.valueOf(timeEnd.getYear()), Integer.valueOf(timeEnd.getMonth()), Integer.valueOf(timeEnd.getDay()));
                timePickDialog_end.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        timeEnd.setYear(timePickDialog_end.getYear());
                        timeEnd.setMonth(timePickDialog_end.getMonth());
                        timeEnd.setDay(timePickDialog_end.getDay());
                        String timeStr = timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay();
                        tv_time_end.setText(timeStr);
                        timePickDialog_end.dismiss();
                    }
                });
                break;
            // Highlights the area header and underline, dims the industry ones, shows the area
            // table, then records type 0 and fetches area data.
            case R.id.tv_area:
                tv_area.setTextColor(0xff06a1e8);
                tv_industry.setTextColor(context.getResources().getColor(R.color.gray2));
                v_area.setBackgroundColor(0xff06a1e8);
                v_industry.setBackgroundColor(0x11000000);
                fl_slide_form_area.setVisibility(View.VISIBLE);
                fl_slide_form_industry.setVisibility(View.GONE);
                type = 0;
                getCompanyListData(0);
                break;
            case R.id.tv_industry:
                tv_area.setTextColor(context.getResources().getColor(R.color.gray2));
                tv_industry.setTextColor(0xff06a1e8);
                v_area.setBackgroundColor(0x11000000);
                v_industry.setBackgroundColor(0xff06a1e8);
                fl_slide_form_area.setVisibility(View.GONE);
                fl_slide_form_industry.setVisibility(View.VISIBLE);
                // Setting the field before the call keeps later refreshes and queries on the
                // industry table.
                type = 1;
                getCompanyListData(1);
                break;
            default:
                break;
        }

    }

    /**
     * Builds the two tables from one row layout and the same arguments, differing only in the
     * header label, and wires their row clicks. It runs after initAll because it looks up the host
     * FrameLayouts.
     */
    public void initForm() {
        fl_slide_form_area = (FrameLayout) V.f(this, R.id.fl_slide_form_area);
        slideForm_area = new SlideForm(this, R.layout.form_abnormal_company_statistic, "form_abnormal_company_statistic", 3, "机构", false);
        slideForm_area.setColumnAlarm(1).commitColumnAlarm();
        fl_slide_form_area.addView(slideForm_area);
        // Two listeners are passed with identical bodies, so a click reaches the same handling
        // whichever of them the form calls.
        slideForm_area.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getSortIndex turns the tapped position into an index into companyAreaBeanList,
                // so rows still open the right entry when the form's order differs from the
                // list's.
                int i = slideForm_area.getSortIndex(position);
                Intent intent = new Intent();
                intent.setClass(AbnormalCompanyStatisticsActivity.this, ExceptionListActivity.class);
                // The detail screen gets the same sdt and edt strings as the query, so it covers
                // the same range as the counts shown.
                intent.putExtra("sdt", timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay());
                intent.putExtra("edt", timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay());
                intent.putExtra("type", "0");
                intent.putExtra("id", companyAreaBeanList.get(i).getId());
                startActivity(intent);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int i = slideForm_area.getSortIndex(position);
                Intent intent = new Intent();
                intent.setClass(AbnormalCompanyStatisticsActivity.this, ExceptionListActivity.class);
                intent.putExtra("sdt", timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay());
                intent.putExtra("edt", timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay());
                intent.putExtra("type", "0");
                intent.putExtra("id", companyAreaBeanList.get(i).getId());
                startActivity(intent);
            }
        });

        // The industry table mirrors the area table, but its clicks read companyIndustryBeanList
        // and send type "1".
        fl_slide_form_industry = (FrameLayout) V.f(this, R.id.fl_slide_form_industry);
        slideForm_industry = new SlideForm(this, R.layout.form_abnormal_company_statistic, "form_abnormal_company_statistic", 3, "行业", false);
        slideForm_industry.setColumnAlarm(1).commitColumnAlarm();
        fl_slide_form_industry.addView(slideForm_industry);
        slideForm_industry.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int i = slideForm_industry.getSortIndex(position);
                Intent intent = new Intent();
                intent.setClass(AbnormalCompanyStatisticsActivity.this, ExceptionListActivity.class);
                intent.putExtra("sdt", timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay());
                intent.putExtra("edt", timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay());
                intent.putExtra("type", "1");
                intent.putExtra("id", companyIndustryBeanList.get(i).getId());
                startActivity(intent);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int i = slideForm_industry.getSortIndex(position);
                Intent intent = new Intent();
                intent.setClass(AbnormalCompanyStatisticsActivity.this, ExceptionListActivity.class);
                intent.putExtra("sdt", timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay());
                intent.putExtra("edt", timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay());
                intent.putExtra("type", "1");
                intent.putExtra("id", companyIndustryBeanList.get(i).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * The parameter shadows the type field, and the callbacks below capture it. A reply is
     * therefore stored into the list of the type that was requested, even if the user switches
     * tabs before it arrives.
     */
    private void getCompanyListData(int type) {
        // Rejects ranges longer than differentMoreThanNDays allows for 32 and shows a toast. The
        // refresh indicator is stopped so that a pull that triggered this call does not spin
        // forever.
        if (timeBegin.differentMoreThanNDays(timeEnd, 32)) {
            toastMy.toshow("查询最长支持一个月");
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.refreshComplete();
            }
            return;
        }
        // CompareData returning 1 means the begin date is after the end date; such a range is
        // rejected the same way before any request is sent.
        if (1 == timeBegin.CompareData(timeEnd)) {
            toastMy.toshow("开始时间不能晚于结束时间");
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.refreshComplete();
            }
            return;
        }
        // The params map is built through a callback, so the dates are read from timeBegin and
        // timeEnd when QueryMethod asks for them.
        new QueryMethod().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation3");
                map.put("action", "getExceptionCountInTime");
                // 0 asks for counts grouped by area and 1 for counts grouped by industry, as the
                // type field records.
                map.put("type", type + "");
                map.put("sdt", timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay());
                map.put("edt", timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay());
                // groupFlag is read from user preferences and falls back to an empty string when
                // it is missing.
                map.put("groupFlag", userSPF.getString("groupFlag", ""));
                isLampBlackSceneSPF.getBoolean("isLampBlackScene", false);
                map.put("fuctionId", SystemConfiguration.abnormalEnterpriseAnalysisCode());
                return map;
            }
        })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setNeedCache(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isCache) {
                        // The refresh indicator is stopped before parsing, so it stops whether or
                        // not the reply parses.
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                        try {
                            Log.e("jia", "getException=" + result);
                            JSONObject json_ = new JSONObject(result);
                            L.errorLog("json_----=" + json_);
                            // Only a state of "1" is treated as success; any other state leaves
                            // both the list and the table unchanged.
                            String state_ = json_.get("state").toString();
                            if (state_.equals("1")) {
                                Gson gson = new Gson();
                                // Rows are expected under result.list; a missing key throws
                                // JSONException and is handled by the outer catch.
                                JSONObject r = json_.getJSONObject("result");
                                JSONArray jsonarr = r.getJSONArray("list");

                                try {
                                    // Chooses the list and table from the captured type, so a
                                    // type-1 reply never overwrites the area data.
                                    if (type == 0) {
                                        companyAreaBeanList = gson.fromJson(jsonarr.toString(), new TypeToken<List<AbnormalCompanyBean>>() {
                                        }.getType());
                                        setCompanyListAreaData(companyAreaBeanList);
                                    } else {
                                        companyIndustryBeanList = gson.fromJson(jsonarr.toString(), new TypeToken<List<AbnormalCompanyBean>>() {
                                        }.getType());
                                        setCompanyListIndustryData(companyIndustryBeanList);
                                    }
                                } catch (Exception e) {

                                }
                            } else {
                                // A reply that is not successful is only logged, together with
                                // whether it came from the cache.
                                Log.e("jia", "cache=" + isCache);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is logged and the refresh indicator is stopped,
                            // leaving the current table as it was.
                            e.printStackTrace();
                            L.errorLog("解析错误！");
                            if (swipe_refresh_layout.isRefreshing()) {
                                swipe_refresh_layout.refreshComplete();
                            }
                        }
                    }
                })
                .setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {
                        // On a failed request the only action is to end the pull-to-refresh; the
                        // table keeps its previous rows.
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                    }
                }).toQuery();
    }

    // 区域机构
    private void setCompanyListAreaData(List<AbnormalCompanyBean> datas) {
        // The rows are cleared before the check, so a null or empty list still leads to setData
        // with no rows and stale rows from an earlier range disappear.
        slideForm_area.List.clear();
        if (datas == null || datas.size() == 0) {
        } else {
            for (int i = 0; i < datas.size(); i++) {
                AbnormalCompanyBean bean = datas.get(i);
                List<ShowBean> ls = new ArrayList<>();
                // Each row has four cells in a fixed order: name, company count, abnormal company
                // count and abnormal source count.
                ls.add(new ShowBean(bean.getName()));
                ls.add(new ShowBean(bean.getCompanynum()));
                ls.add(new ShowBean(bean.getAbnormcompanynum()));
                ls.add(new ShowBean(bean.getAbnormsourcenum()));
                slideForm_area.List.add(new SlideFormBean(ls));
            }
        }
        // setData is called once after all rows are added, not once per row.
        slideForm_area.setData();
    }

    // 行业
    private void setCompanyListIndustryData(List<AbnormalCompanyBean> datas) {
        // Same rebuild as the area table, applied to the industry form; clearing first means an
        // empty reply yields an empty table.
        slideForm_industry.List.clear();
        if (datas == null || datas.size() == 0) {
        } else {
            for (int i = 0; i < datas.size(); i++) {
                AbnormalCompanyBean bean = datas.get(i);
                List<ShowBean> ls = new ArrayList<>();
                ls.add(new ShowBean(bean.getName()));
                ls.add(new ShowBean(bean.getCompanynum()));
                ls.add(new ShowBean(bean.getAbnormcompanynum()));
                ls.add(new ShowBean(bean.getAbnormsourcenum()));

                slideForm_industry.List.add(new SlideFormBean(ls));
            }
        }
        // Rows are appended in list order, which keeps each row aligned with
        // companyIndustryBeanList for the click handlers.
        slideForm_industry.setData();
    }

}
