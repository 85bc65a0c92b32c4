/*
 * Shows a paged, date-filtered table of abnormal records fetched with the "getCompanyAbnormalList"
 * action, and opens detail, declaration or check screens from its rows. Date range and ids arrive
 * as intent extras, and initTimeDate turns them into the two date labels. getDataHttp reads those
 * labels and the page counter, then appends each returned page to dataList. setFormData rebuilds
 * every table row from dataList, so a row position in the form is also an index into dataList. The
 * "groupFlag" user setting changes the title, which id is sent as unitId, and whether the
 * declaration column reacts to taps.
 */
package com.solmerex.www.electriccondition.acty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.CompExceptionInfo;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormBean;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormRightAdapter;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.electriccondition.view.ECCommonTitleBar;
import com.solmerex.www.electriccondition.view.ECTimePickDialog;
import com.solmerex.www.hbydjc.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业异常明细
 */
public class CompExceptionInfoActivity extends BaseActivity implements ECSlideForm.LoadMoreListenner {

    private LinearLayout linear_main;
    private Button b_query;//查询
    private FrameLayout form_comp;//异常
    private ECSlideForm slideForm_comp;
    private TextView t_time1;//时间1
    private TextView t_time2;//时间2
    private TextView t_to;//至
    private View line_time;//时间下面线

    /**
     * Sent as unitId when groupFlag is "0", and passed on as agencyId/agencyName when a check
     * column cell is tapped.
     */
    private String orgId = "";
    private String orgName = "";
    /**
     * Next page to request: reset to 1 by a new query, and raised by one after each successful
     * response, so it is one past the last page already shown.
     */
    private int page = 1;
    private int pageSize = 10;//默认页面加载10条
    /**
     * Stays -1 until the first successful response; loadMore treats -1 as "total unknown" and
     * keeps fetching.
     */
    private int allPage = -1;//总页面数
    /**
     * Sent as unitId instead of orgId whenever groupFlag is anything other than "0".
     */
    private String compId = "";
    /**
     * A single dialog serves both date labels; onClick replaces its OK listener each time so the
     * chosen date goes to whichever label opened it.
     */
    ECTimePickDialog timePickDialog;
    private TimeData time_begin = new TimeData();
    private TimeData time_end = new TimeData();
    private ECCommonTitleBar title_bar;
    /**
     * Expected as "year-month-day" with dash separators; initTimeDate parses it and falls back to
     * today if it cannot.
     */
    private String sdt;// 查询开始时间
    private String edt;// 查询结束时间

    /**
     * Every page received so far, in arrival order; the table rows and the click handlers both
     * index into it by position.
     */
    private List<CompExceptionInfo> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_exception_info);
        initAll();
    }

    @Override
    public void initView() {
        linear_main = V.f(this, R.id.linear_main);
        b_query = V.f(this, R.id.b_query);
        form_comp = V.f(this, R.id.form_comp);
        t_time1 = V.f(this, R.id.t_time1);
        t_time2 = V.f(this, R.id.t_time2);
        t_to = V.f(this, R.id.t_to);
        line_time = V.f(this, R.id.line_time);
        title_bar = V.f(this, R.id.title_bar);
        initForm();
        initColor();
    }

    public void initColor() {
        int i = ColorUtil.getColor(this);
        linear_main.setBackgroundColor(ColorConfig.BG_COLOR[i]);//布局
        t_time1.setTextColor(ColorConfig.CLICK_VALUE[i]);//时间选择
        t_time2.setTextColor(ColorConfig.CLICK_VALUE[i]);//时间选择
        t_to.setTextColor(ColorConfig.CANT_EDIT_VALUE[i]);//至一
        line_time.setBackgroundColor(ColorConfig.LINE_COLOR[i]);//线
    }


    @Override
    public void initData() {
        compId = getIntent().getStringExtra("compId");
        orgId = getIntent().getStringExtra("orgId");
        orgName = getIntent().getStringExtra("orgName");
        sdt = getIntent().getStringExtra("sdt");
        edt = getIntent().getStringExtra("edt");
        // The title depends on the stored groupFlag, and the same flag chooses the unitId sent by
        // getDataHttp.
        if (userSPF.getString("groupFlag", "").equals("0")) {
            title_bar.setTitleText("治理设施异常");
        } else {
            title_bar.setTitleText("企业异常明细");
        }
        // Must run before getDataHttp, because the request reads its start and end times from the
        // text of the date labels set here.
        initTimeDate();
        // Overrides the default of 10 so each request asks for 20 rows, the same number initForm
        // passes to setPagenum.
        pageSize = 20;
        getDataHttp();
    }

    public void initTimeDate() {
        // Calendar.MONTH is zero-based, hence the +1 below; today's date is the fallback for every
        // missing or malformed bound.
        Calendar calendar = Calendar.getInstance();
        int iyear = calendar.get(Calendar.YEAR);
        int imonth = calendar.get(Calendar.MONTH) + 1;
        int iday = calendar.get(Calendar.DAY_OF_MONTH);
        // If either extra is missing, both bounds become today, even if the other extra was
        // present.
        if (sdt == null || edt == null) {
            time_begin.setYear("" + iyear);
            time_begin.setMonth("" + imonth);
            time_begin.setDay("" + iday);
            time_end.setYear("" + iyear);
            time_end.setMonth("" + imonth);
            time_end.setDay("" + iday);
        } else {
            try {
                // Parsing drops leading zeros: "07" becomes 7, so the label shows an unpadded
                // value. A string with fewer than three dash parts or a non-numeric part throws,
                // and only this bound falls back to today.
                String[] split = sdt.split("-");
                int year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day = Integer.parseInt(split[2]);
                time_begin.setYear("" + year);
                time_begin.setMonth("" + month);
                time_begin.setDay("" + day);
            } catch (Exception e) {
                time_begin.setYear("" + iyear);
                time_begin.setMonth("" + imonth);
                time_begin.setDay("" + iday);
            }
            try {
                String[] split = edt.split("-");
                int year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day = Integer.parseInt(split[2]);
                time_end.setYear("" + year);
                time_end.setMonth("" + month);
                time_end.setDay("" + day);
            } catch (Exception e) {
                time_end.setYear("" + iyear);
                time_end.setMonth("" + imonth);
                time_end.setDay("" + iday);
            }
        }
        // These labels are the source of truth for the query; getDataHttp appends " 00:00:00" and
        // " 23:59:59" to this unpadded text.
        t_time1.setText(time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay());
        t_time2.setText(time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay());
        timePickDialog = new ECTimePickDialog(this, R.style.MyDialog, true, false, scaleWidth, scaleHeight);
    }

    @Override
    public void initEvent() {
        b_query.setOnClickListener(this);
        t_time1.setOnClickListener(this);
        t_time2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_query://查询
                // A result of 1 is treated as the start date being later than the end date, and
                // the query is refused.
                if (time_begin.CompareData(time_end) == 1) {
                    toastMy.toshow("开始时间不能晚于结束时间");
                    return;
                }
                // Resetting to page 1 makes the success handler clear dataList, so the new range
                // replaces the old rows instead of being appended.
                page = 1;
                getDataHttp();
                break;
            case R.id.t_time1://时间选择一
                timePickDialog.show();
                // The picker is preset from the stored strings; Integer.valueOf throws if a stored
                // part is not numeric.
                timePickDialog.setDate(Integer.valueOf(time_begin.getYear()), Integer.valueOf(time_begin.getMonth()), Integer.valueOf(time_begin.getDay()));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hour and minute are stored too, but only year-month-day goes into the
                        // label, and only the label feeds the request.
                        time_begin.setYear(timePickDialog.getYear());
                        time_begin.setMonth(timePickDialog.getMonth());
                        time_begin.setDay(timePickDialog.getDay());
                        time_begin.setHour(timePickDialog.getHour());
                        time_begin.setMin(timePickDialog.getMin());
                        String td = time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay();
                        t_time1.setText(td);
                        timePickDialog.dismiss();
                    }
                });
                break;
            case R.id.t_time2://时间选择二
                timePickDialog.show();
                // Same flow as the start date, but it writes to time_end and t_time2.
                timePickDialog.setDate(Integer.valueOf(time_end.getYear()), Integer.valueOf(time_end.getMonth()), Integer.valueOf(time_end.getDay()));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        time_end.setYear(timePickDialog.getYear());
                        time_end.setMonth(timePickDialog.getMonth());
                        time_end.setDay(timePickDialog.getDay());
                        time_end.setHour(timePickDialog.getHour());
                        time_end.setMin(timePickDialog.getMin());
                        String td = time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay();
                        t_time2.setText(td);
                        timePickDialog.dismiss();
                    }
                });
                break;
        }
    }

    public void initForm() {
        // The form is built here rather than in initData, so it exists before the first response
        // reaches setFormData.
        slideForm_comp = new ECSlideForm(this, R.layout.form_comp_exception_info, "form_comp_exception_info"
                , 6, "生产设施", this, true);
        slideForm_comp.setPagenum(20);
        slideForm_comp.setShowOrder(false);
        form_comp.addView(slideForm_comp);
        // Columns 4 and 5 are the only ones registered as clickable; the column listener below
        // handles exactly these two indices.
        slideForm_comp.setColumnClick(4).setColumnClick(5).commitColumnClick();
        slideForm_comp.setFormOnItemClick(new AdapterView.OnItemClickListener() {//item左点击

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions match dataList indices because setFormData adds one row per entry
                // in the same order.
                CompExceptionInfo bean = dataList.get(position);
                Intent intent = new Intent(CompExceptionInfoActivity.this, ExceptionCompanyInformationActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        }, new AdapterView.OnItemClickListener() {//item右点击

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The right-side row tap does the same as the left-side tap: it opens the detail
                // screen for the same record.
                CompExceptionInfo bean = dataList.get(position);
                Intent intent = new Intent(CompExceptionInfoActivity.this, ExceptionCompanyInformationActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        });
        slideForm_comp.setItemClickListener(new ECSlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int column) {
                // Column 4 only responds when groupFlag is "0"; for other users the tap does
                // nothing.
                if (column == 4) {
                    if (userSPF.getString("groupFlag", "").equals("0")) {
                        CompExceptionInfo tmp_bean = dataList.get(position);
                        // The exact text "未申报" opens the screen with type 2. Any other status
                        // opens it with type 3 and also passes processInstanceId. A null status
                        // would throw here.
                        if (tmp_bean.getDeclareStatus().equals("未申报")) {
                            Intent intent = new Intent(CompExceptionInfoActivity.this, DeviceReportActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("companyId", tmp_bean.getCompanyId());
                            intent.putExtra("declareId", tmp_bean.getDeclareId());
                            startActivity(intent);
                        } else {//申报状态
                            Intent intent = new Intent(CompExceptionInfoActivity.this, DeviceReportActivity.class);
                            intent.putExtra("type", 3);
                            intent.putExtra("companyId", tmp_bean.getCompanyId());
                            intent.putExtra("declareId", tmp_bean.getDeclareId());
                            intent.putExtra("processInstanceId", tmp_bean.getProcessInstanceId());
                            startActivity(intent);
                        }
                    }
                } else if (column == 5) {
                    // Column 5 works for every user and passes the record's checkId together with
                    // the organisation id and name, not the record's company.
                    Intent intent = new Intent(CompExceptionInfoActivity.this, CheckInfoActivity.class);
                    CompExceptionInfo tmp_bean = dataList.get(position);
                    intent.putExtra("agencyId", orgId);
                    intent.putExtra("agencyName", orgName);
                    intent.putExtra("logType", 1);
                    intent.putExtra("checkId", tmp_bean.getCheckId());
                    startActivity(intent);
                }
            }
        });
    }

    private void getDataHttp() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbDataServiceNew");
                map.put("action", "getCompanyAbnormalList");
                if (userSPF.getString("groupFlag", "").equals("0")) {
                    map.put("unitId", orgId);
                } else {
                    map.put("unitId", compId);
                }
                // The dates come from the visible labels, not from time_begin/time_end, so both
                // must stay in step.
                map.put("startTime", t_time1.getText().toString() + " 00:00:00");
                map.put("endTime", t_time2.getText().toString() + " 23:59:59");
                // The current page is captured when the parameters are built; the success handler
                // increments it only after the data is stored.
                map.put("pageNum", page + "");
                map.put("pageSize", pageSize + "");
                return map;
            }
        }).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean flag) {
                Log.e("jia", "getCompanyAbnormalList=" + result);
                try {
                    JSONObject main = new JSONObject(result);
                    String state = main.get("state").toString();
                    // Only state "1" updates the list; any other state, or a JSONException, leaves
                    // dataList, page and allPage unchanged.
                    if (state.equals("1")) {
                        JSONObject mainData = main.getJSONObject("result");
                        JSONArray dataLists = mainData.getJSONArray("dataList");
                        try {
                            // If totalPages is missing or not an int, allPage becomes 1, so
                            // loadMore stops after the first page.
                            int totalPages = mainData.getInt("totalPages");
                            allPage = totalPages;
                        } catch (Exception e) {
                            allPage = 1;
                        }

                        // Page 1 means a fresh query, so earlier rows are dropped before the new
                        // ones are appended.
                        if (page == 1) {
                            dataList.clear();
                        }
                        List<CompExceptionInfo> da = gson.fromJson(dataLists.toString(), new TypeToken<List<CompExceptionInfo>>() {
                        }.getType());
                        dataList.addAll(da);
                        // The whole accumulated list is passed, not just the new page; setFormData
                        // rebuilds every row.
                        setFormData(dataList);
                        page++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }).setErrorCallBack(new ErrorCallBack() {
            // On error nothing is reset; page keeps its value, so the next loadMore asks for the
            // same page again.
            @Override
            public void error() {
            }
        }).setNeedToast(true).setNeedLoading(true).toQuery();
    }

    private void setFormData(List<CompExceptionInfo> dataList) {
        // The old rows are cleared first so rebuilding from the full dataList does not duplicate
        // rows.
        slideForm_comp.List.clear();
        if (dataList != null && dataList.size() != 0) {
            for (int i = 0; i < dataList.size(); i++) {
                CompExceptionInfo exceptionInfo = dataList.get(i);
                // Each row gets seven cells in a fixed order: two names, device name, happen time,
                // end time, declare status and check status.
                List<ShowBean> tmp_show = new ArrayList<>();
                ShowBean showBean_one = new ShowBean(exceptionInfo.getMfName());
                tmp_show.add(showBean_one);
                ShowBean showBean_two = new ShowBean(exceptionInfo.getTfName());
                tmp_show.add(showBean_two);
                ShowBean showBean_three = new ShowBean(exceptionInfo.getDeviceName());
                tmp_show.add(showBean_three);
                ShowBean showBean_four = new ShowBean(exceptionInfo.getHappenTime());
                tmp_show.add(showBean_four);
                ShowBean showBean_five = new ShowBean(exceptionInfo.getEndTime());
                tmp_show.add(showBean_five);
                ShowBean showBean_six = new ShowBean(exceptionInfo.getDeclareStatus());
                tmp_show.add(showBean_six);
                ShowBean showBean_seven = new ShowBean(exceptionInfo.getCheckStatus());
                tmp_show.add(showBean_seven);
                ECSlideFormBean bean = new ECSlideFormBean(tmp_show);
                slideForm_comp.List.add(bean);
            }
        }
        // Called even when the list is empty, so a query that returns nothing clears the table on
        // screen.
        slideForm_comp.setData();
    }

    @Override
    public void loadMore() {
        // Example: with allPage 3, three successful loads leave page at 4, so the fourth call
        // shows the last-page toast. While allPage is -1, the request always goes out.
        if (allPage != -1 && page > allPage) {
            ToastUtil.show(this, "当前为最后一页");
            return;
        }
        getDataHttp();
    }

    @Override
    public void initViewData() {
    }
}
