/*
 * Shows a per-organisation table of abnormal-statistics counts for one chosen day, with
 * pull-to-refresh, a date picker, two tabs and a link to a report-export screen. onCreate binds
 * the views, builds the SlideForm table, sets the date to today and then runs the first query.
 * getCountList sends the date in timeNow with the user's stored "uid" and "groupFlag" values. Its
 * success callback parses the returned list into eList and rebuilds the table rows from it.
 * Tapping a row uses eList and timeNow to open the detail screen for that entry. Changing the date
 * or the tab stores the new state and queries again.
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
import com.solmerex.www.electriccloudapp.entity.ExceptionCount;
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

public class StopProductionRectifyAnalysisNewActivity extends BaseActivity {
    private LinearLayout linear_time;
    private TextView tv_time;
    private SlideForm slideForm_area;
    /**
     * Selected day as year, month and day strings; the query, the picker and the row-click intent
     * all read it, so it must be set before getCountList first runs.
     */
    private TimeData timeNow;
    private CommonTitleBar title_bar;
    private FrameLayout fl_slide_form_area;
    private TextView tv_industry;
    private TextView tv_area;
    private View v_industry;
    private View v_area;
    private PtrClassicFrameLayout swipe_refresh_layout;

    TimePickDialog timePickDialog;
    /**
     * Set to 0 by the area tab and 1 by the industry tab.
     */
    private int type = 0;
    /**
     * Rows from the last successful parse; the table is rebuilt from this same list, so a row's
     * sorted index selects its matching entry here.
     */
    private List<ExceptionCount> eList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_production_rectify_analysis_new);
        // initForm and initDefaultTime come after initAll because they use fl_slide_form_area's
        // parent layout and tv_time. getCountList comes last because its parameters read timeNow.
        initAll();
        initForm();
        initDefaultTime();
        getCountList();
    }

    @Override
    public void initView() {
        title_bar = (CommonTitleBar) V.f(this, R.id.title_bar);
        title_bar.setTitleText("限制生产分析");
        title_bar.setRight2("导出报表", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(StopProductionRectifyAnalysisNewActivity.this, DownEXCELActivity.class);
                startActivity(intent);
            }
        });
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_industry = (TextView) findViewById(R.id.tv_industry);
        linear_time = (LinearLayout) findViewById(R.id.linear_time);
        tv_time = (TextView) V.f(this, R.id.tv_time);
        v_area = (View) findViewById(R.id.v_area);
        v_industry = (View) findViewById(R.id.v_industry);
        swipe_refresh_layout = (PtrClassicFrameLayout) V.f(this, R.id.swipe_refresh_layout);
        // Horizontal swipes over the sideways-scrolling table should not start a pull-to-refresh.
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Once the table reports a click, a pull is allowed only if its inner scroll view
                // is at the top. Before that, a pull always refreshes. slideForm_area is assigned
                // later in initForm, which is fine because this handler runs only on a user pull.
                if (slideForm_area.isClicked()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm_area.getScrollView(), header);
                } else {
                    return true;
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The pull reuses the normal query; the success, parse-error and error paths each
                // call refreshComplete to close the header.
                getCountList();
            }
        });
    }

    private void initDefaultTime() {
        // Calendar.MONTH counts from zero, hence the +1: in March get returns 2, nowMonth becomes
        // 3, and the string "3" is passed through CommonMethod.addZero before storage.
        Calendar cal = Calendar.getInstance();//获取日历
        int nowYear = cal.get(Calendar.YEAR);
        int nowMonth = (cal.get(Calendar.MONTH) + 1);
        int nowDay = (cal.get(Calendar.DATE));
        timeNow = new TimeData();
        timeNow.setYear(nowYear + "");
        timeNow.setMonth(CommonMethod.addZero(nowMonth + ""));
        timeNow.setDay(CommonMethod.addZero(nowDay + ""));
        tv_time.setText(timeNow.getYear() + "-" + timeNow.getMonth() + "-"
                + timeNow.getDay());
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initData() {
        // scaleWidth and scaleHeight come from BaseActivity; the dialog is built once and reused
        // for every date pick.
        timePickDialog = new TimePickDialog(this,
                R.style.MyDialog, true, scaleWidth, scaleHeight);
    }

    @Override
    public void initEvent() {
        // The activity itself is the listener, so clicks on these three views go to the switch in
        // onClick.
        linear_time.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        tv_industry.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_time:
                // The dialog is shown and then loaded with the current date. Integer.valueOf
                // handles padded text, so "03" becomes 3.
                timePickDialog.show();
                timePickDialog.setDate(Integer.valueOf(timeNow.getYear()).intValue()
                        , Integer.valueOf(timeNow.getMonth()).intValue()
                        , Integer.valueOf(timeNow.getDay()).intValue());
                // The OK listener is set again on every open; each time it copies the picker's
                // values into timeNow, updates the label, queries again and closes the dialog.
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeNow.setYear(timePickDialog.getYear());
                        timeNow.setMonth(timePickDialog.getMonth());
                        timeNow.setDay(timePickDialog.getDay());
                        String dateString = timeNow.getYear() + "-" + timeNow.getMonth() + "-"
                                + timeNow.getDay();
                        tv_time.setText(dateString);
                        getCountList();
                        timePickDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_area:
                // The opaque blue ARGB colour marks the selected tab and its underline. The nearly
                // transparent black 0x11000000 greys out the other underline.
                tv_area.setTextColor(0xff06a1e8);
                tv_industry.setTextColor(context.getResources().getColor(R.color.gray2));

                v_area.setBackgroundColor(0xff06a1e8);
                v_industry.setBackgroundColor(0x11000000);

                // The area tab shows the table container and queries again with type 0.
                fl_slide_form_area.setVisibility(View.VISIBLE);
                type = 0;
                getCountList();
                break;
            case R.id.tv_industry:
                tv_area.setTextColor(context.getResources().getColor(R.color.gray2));
                tv_industry.setTextColor(0xff06a1e8);

                v_area.setBackgroundColor(0x11000000);
                v_industry.setBackgroundColor(0xff06a1e8);

                // The industry tab hides the table container but still runs the query, so eList
                // and the hidden table rows are refreshed.
                fl_slide_form_area.setVisibility(View.GONE);
                type = 1;
                getCountList();
                break;
        }
    }

    public void initForm() {
        fl_slide_form_area = (FrameLayout) V.f(this, R.id.fl_slide_form_area);
        slideForm_area = new SlideForm(this, R.layout.form_stop, "form_stop", 4, "机构", false);
        // Each column index from 0 to 3 is registered as clickable, then commitColumnClick applies
        // the set.
        slideForm_area.setColumnClick(1)
                .setColumnClick(2).setColumnClick(0).setColumnClick(3).commitColumnClick();
        fl_slide_form_area.addView(slideForm_area);
        slideForm_area.setItemClickListener(new SlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int itemPosition, int type) {
                // The clicked position is mapped through getSortIndex before eList is read, so the
                // result must be a valid index into eList.
                int p = slideForm_area.getSortIndex(itemPosition);
                Intent intent = new Intent();
                ExceptionCount exceptionCount = eList.get(p);
                intent.setClass(StopProductionRectifyAnalysisNewActivity.this, StopProductionRectifyListActivity.class);
                // The callback value maps to the string extra as 0 to "1", 1 to "2", and both 2
                // and 3 to "3". Any other value adds no "type" extra.
                if (type == 0) {
                    intent.putExtra("type", "1");
                } else if (type == 1) {
                    intent.putExtra("type", "2");
                } else if (type == 2) {
                    intent.putExtra("type", "3");
                } else if (type == 3) {
                    intent.putExtra("type", "3");
                }
                // This second setClass replaces the target set above, so the intent opens
                // ExceptionCompanyInfoActivity.
                intent.setClass(StopProductionRectifyAnalysisNewActivity.this, ExceptionCompanyInfoActivity.class);
                intent.putExtra("id", eList.get(p).getId());
                // The date is rebuilt from timeNow in the same year-month-day form the query
                // sends.
                intent.putExtra("date", timeNow.getYear() + "-" + timeNow.getMonth() + "-"
                        + timeNow.getDay());
                startActivity(intent);
            }
        });
    }

    private void getCountList() {
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        // getParam runs when the query is built, so it picks up the latest
                        // timeNow, for example after a picker change.
                        String date = timeNow.getYear() + "-" + timeNow.getMonth() + "-"
                                + timeNow.getDay();
                        Map<String, String> params = new HashMap<>();
                        params.put("modal", "hbPlusAdaptation2");
                        params.put("action", "getAbnormalStatisticsList");
                        params.put("dt", date);
                        // The user id and group flag come from userSPF and fall back to empty
                        // strings when the keys are absent.
                        params.put("id", userSPF.getString("uid", ""));
                        params.put("groupFlg", userSPF.getString("groupFlag", ""));
                        params.put("fuctionId", "22802");
                        return params;
                    }
                })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setNeedCache(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String response, boolean cache) {
                        // The refresh header is closed before parsing, so a parse failure later in
                        // this method cannot leave it spinning.
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                        try {
                            Log.e("jia", "getEnterpriseFacility=" + response);
                            JSONObject rspObj = new JSONObject(response);
                            L.errorLog("json_----=" + rspObj);
                            // The state is compared through toString, so both a numeric 1 and the
                            // string "1" count as success. Any other state only logs the cache
                            // flag and leaves the table as it was.
                            if (rspObj.get("state").toString().equals("1")) {
                                Gson gson = new Gson();
                                JSONObject result = rspObj.getJSONObject("result");
                                JSONArray list = result.getJSONArray("list");
                                try {
                                    // eList is replaced before the table is rebuilt, which keeps
                                    // row clicks aligned with the new rows. If Gson throws, the
                                    // exception is swallowed and the old eList and table stay.
                                    eList = gson.fromJson(list.toString(), new TypeToken<List<ExceptionCount>>() {
                                    }.getType());
                                    setCompanyListAreaData(eList);
                                } catch (Exception e) {

                                }
                            } else {
                                Log.e("jia", "cache=" + cache);
                            }

                        } catch (JSONException e) {
                            // A missing "state", "result" or "list" key lands here. Nothing is
                            // shown beyond the log.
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
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                    }
                })
                .toQuery();
    }

    private void setCompanyListAreaData(List<ExceptionCount> list) {
        // The rows are cleared first, so an empty or null list still ends with setData and leaves
        // an empty table.
        slideForm_area.List.clear();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                ExceptionCount exceptionCount = list.get(i);

                // Each row has five cells in a fixed order: the name, then the four counts cnum,
                // acnum, acanum and anum.
                List<ShowBean> cells = new ArrayList<>();
                cells.add(new ShowBean(exceptionCount.getName()));
                cells.add(new ShowBean(exceptionCount.getCnum()));
                cells.add(new ShowBean(exceptionCount.getAcnum()));
                cells.add(new ShowBean(exceptionCount.getAcanum()));
                cells.add(new ShowBean(exceptionCount.getAnum()));
                slideForm_area.List.add(new SlideFormBean(cells));
            }
        }
        slideForm_area.setData();
    }
}
