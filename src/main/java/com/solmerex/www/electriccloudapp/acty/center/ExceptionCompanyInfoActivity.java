/*
 * Shows a date-ranged table of companies that the server's getAbnormalCompList action returns, and
 * lets the user open one company's point list. The launching Intent supplies an id, a start date,
 * an optional end date and a request type. onCreate turns the dates into the TimeData pair
 * timeBegin/timeEnd, which every later step reads and the pickers write in place. getCountList
 * checks that pair, queries the server and, on success, replaces eList and rebuilds the SlideForm
 * rows. Row and cell clicks open ControlProductionPointList for the matching eList entry with the
 * current range, so the form and the time pair must exist before the first query runs.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.ControlProduction.ControlProductionPointList;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ExceptionCompayInfo;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 限制生产用能异常企业统计
 */
public class ExceptionCompanyInfoActivity extends BaseActivity {

    private CommonTitleBar title_bar;
    private SlideForm slideForm_area;
    private Button btn_declare1;
    private FrameLayout fl_slide_form_area;
    private PtrClassicFrameLayout swipe_refresh_layout;
    /**
     * Tab chosen in onClick: 0 after tapping the area tab, 1 after tapping the industry tab.
     */
    private int type = 0;
    private TextView tv_area;
    private TextView tv_industry;
    private TextView t_date;
    /**
     * dayStr and endDayStr hold the start and end date text last read from or written to t_date
     * and t_date_1. httpType is the "type" extra, sent unchanged as the request's type parameter.
     */
    private String dayStr, dateAfter, endDayStr, httpType;
    private TextView t_date_1;
    private View v_area, v_industry;
    private String id, date;
    private LinearLayout linear_time;
    /**
     * Rows from the last successful response, in server order. The click handlers index into it,
     * so it has to match the rows built from it in setCompanyListAreaData.
     */
    private List<ExceptionCompayInfo> eList = new ArrayList<>();
    private TextView tv_time;
    /**
     * Selects the bound chooseDate edits: "1" for the start date, "2" for the end date. It is set
     * just before each chooseDate call and read again when OK is pressed.
     */
    private String timeType = "0";
    /**
     * The current query range. getCountList and every drill-down Intent read these objects, and
     * the pickers change their fields in place.
     */
    private TimeData timeBegin;
    private TimeData timeEnd;
    /**
     * Shared picker for linear_time, created once in initData. chooseDate builds its own dialog
     * instead.
     */
    TimePickDialog timePickDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception_company_info);
        // The extras set the query scope: id goes into the request, and date and dateAfter seed
        // the range.
        id = getIntent().getStringExtra("id");
        date = getIntent().getStringExtra("date");
        dateAfter = getIntent().getStringExtra("dateAfter");
        httpType = getIntent().getStringExtra("type");
        dayStr = date;
        // A null or empty dateAfter collapses the range to the single day given by date.
        if (dateAfter != null && dateAfter.length() > 0) {
            endDayStr = dateAfter;
        } else {
            endDayStr = date;
        }
        // initForm must run before getCountList because the first response fills slideForm_area.
        // initDefaultTime must also run first, because the validation reads timeBegin and timeEnd.
        initAll();
        initForm();
        initDefaultTime();
        getCountList();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        title_bar.setTitleText("限制生产分析·" + SystemConfiguration.FacilitiesStatistica_1());
        tv_area = findViewById(R.id.tv_area);
        tv_industry = findViewById(R.id.tv_industry);
        linear_time = findViewById(R.id.linear_time);
        tv_time = V.f(this, R.id.tv_time);
        t_date = V.f(this, R.id.t_date);
        t_date_1 = V.f(this, R.id.t_date_1);
        btn_declare1 = V.f(this, R.id.btn_declare1);
        v_area = findViewById(R.id.v_area);
        v_industry = findViewById(R.id.v_industry);
        swipe_refresh_layout = (PtrClassicFrameLayout) V.f(this, R.id.swipe_refresh_layout);
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // While slideForm_area reports isClicked, a pull starts a refresh only if its
                // scroll view can be pulled down. Otherwise every pull may refresh.
                if (slideForm_area.isClicked()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm_area.getScrollView(), header);
                } else {
                    return true;
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull re-runs the same checked query, and each exit path of getCountList ends
                // the spinner.
                getCountList();
            }
        });
    }

    private void initDefaultTime() {
        // Only null is replaced here. An empty dateAfter stays empty, so its parse below fails and
        // the end date falls back to today.
        if (dateAfter == null) {
            dateAfter = date;
        }
        // 日期无法解析时使用当天
        Calendar c = Calendar.getInstance();
        String begin[] = date.split("-");
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DATE);
        // The fields are parsed in order, and a failure stops the rest. A two-part value keeps its
        // parsed year and month but takes today's day, and an unparseable first part leaves all
        // three at today's values.
        try {
            year = Integer.parseInt(begin[0]);
            month = Integer.parseInt(begin[1]);
            day = Integer.parseInt(begin[2]);
        } catch (Exception e1) {
        }
        timeBegin = new TimeData();
        timeBegin.setYear(year + "");
        timeBegin.setMonth(CommonMethod.addZero(month + ""));
        timeBegin.setDay(CommonMethod.addZero(day + ""));

        String ends[] = dateAfter.split("-");
        Calendar c2 = Calendar.getInstance();
        int year2 = c2.get(Calendar.YEAR);
        int month2 = c2.get(Calendar.MONTH) + 1;
        int day2 = c2.get(Calendar.DATE);
        try {
            year2 = Integer.parseInt(ends[0]);
            month2 = Integer.parseInt(ends[1]);
            day2 = Integer.parseInt(ends[2]);
        } catch (Exception e1) {
        }
        timeEnd = new TimeData();
        timeEnd.setYear(year2 + "");
        timeEnd.setMonth(CommonMethod.addZero(month2 + ""));
        timeEnd.setDay(CommonMethod.addZero(day2 + ""));

        // The single-date label and the start label both show timeBegin, and t_date_1 shows
        // timeEnd.
        tv_time.setText(timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay());
        t_date.setText(timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay());
        t_date_1.setText(timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay());
    }

    @Override
    public void initData() {
        // Created once and reused for every linear_time tap, so its OK listener is replaced each
        // time it is shown.
        timePickDialog = new TimePickDialog(ExceptionCompanyInfoActivity.this, R.style.MyDialog, true, scaleWidth, scaleHeight);
    }

    @Override
    public void initEvent() {
        linear_time.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        tv_industry.setOnClickListener(this);
        t_date_1.setOnClickListener(this);
        t_date.setOnClickListener(this);
        btn_declare1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_declare1:
                getCountList();
                break;
            case R.id.linear_time:
                timePickDialog.show();
                // The picker is seeded from timeBegin after show(), with Integer.valueOf turning
                // the stored text back into numbers.
                timePickDialog.setDate(Integer.valueOf(timeBegin.getYear()), Integer.valueOf(timeBegin.getMonth()), Integer.valueOf(timeBegin.getDay()));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming moves only the start bound and reloads at once, whereas
                        // chooseDate waits for btn_declare1.
                        timeBegin.setYear(timePickDialog.getYear());
                        timeBegin.setMonth(timePickDialog.getMonth());
                        timeBegin.setDay(timePickDialog.getDay());
                        String start = timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay();
                        tv_time.setText(start);
                        getCountList();
                        timePickDialog.dismiss();
                    }
                });
                break;
            case R.id.t_date:
                // timeType must be set before chooseDate, which reads it both when seeding the
                // picker and again when OK is pressed.
                timeType = "1";
                chooseDate();
                break;
            case R.id.t_date_1:
                timeType = "2";
                chooseDate();
                break;
            case R.id.tv_area:
                // Tab switch: highlight the tapped tab and its underline, dim the other, show or
                // hide the area table, then reload.
                tv_area.setTextColor(0xFF06A1E8);
                tv_industry.setTextColor(context.getResources().getColor(R.color.gray2));
                v_area.setBackgroundColor(0xFF06A1E8);
                v_industry.setBackgroundColor(0x11000000);
                fl_slide_form_area.setVisibility(View.VISIBLE);
                type = 0;
                getCountList();
                break;
            case R.id.tv_industry:
                tv_area.setTextColor(context.getResources().getColor(R.color.gray2));
                tv_industry.setTextColor(0xFF06A1E8);
                v_area.setBackgroundColor(0x11000000);
                v_industry.setBackgroundColor(0xFF06A1E8);
                fl_slide_form_area.setVisibility(View.GONE);
                type = 1;
                getCountList();
                break;
        }
    }

    public void chooseDate() {
        // A fresh dialog each call, so the OK listener below acts on this instance only.
        final TimePickDialog finalTimePickDialog = new TimePickDialog(context, R.style.MyDialog, true, true, true, scaleWidth, scaleHeight, "选择日期");
        finalTimePickDialog.show();
        try {
            // The picker is seeded from the current label text, and dayStr or endDayStr is first
            // refreshed from that text.
            if (timeType.equals("1")) {
                dayStr = t_date.getText().toString();
                String day[] = dayStr.split("-");
                finalTimePickDialog.setDate(Integer.valueOf(day[0]), Integer.valueOf(day[1]), Integer.valueOf(day[2]));
            } else {
                endDayStr = t_date_1.getText().toString();
                String endDays[] = endDayStr.split("-");
                finalTimePickDialog.setDate(Integer.valueOf(endDays[0]), Integer.valueOf(endDays[1]), Integer.valueOf(endDays[2]));
            }
        } catch (Exception e) {
            Date date = new Date();
            finalTimePickDialog.setDate(date.getYear(), date.getMonth(), date.getDay());
        }

        finalTimePickDialog.setOKOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeData time = new TimeData();
                time.setYear(finalTimePickDialog.getYear());
                time.setMonth(finalTimePickDialog.getMonth());
                time.setDay(finalTimePickDialog.getDay());
                // OK writes only the chosen bound and its label. No query runs until btn_declare1,
                // a pull-to-refresh or a tab change.
                if (timeType.equals("1")) {
                    timeBegin.setYear(finalTimePickDialog.getYear());
                    timeBegin.setMonth(finalTimePickDialog.getMonth());
                    timeBegin.setDay(finalTimePickDialog.getDay());

                    dayStr = finalTimePickDialog.getYear() + "-" + finalTimePickDialog.getMonth() + "-" + finalTimePickDialog.getDay();
                    t_date.setText(dayStr);
                } else {
                    timeEnd.setYear(finalTimePickDialog.getYear());
                    timeEnd.setMonth(finalTimePickDialog.getMonth());
                    timeEnd.setDay(finalTimePickDialog.getDay());

                    endDayStr = finalTimePickDialog.getYear() + "-" + finalTimePickDialog.getMonth() + "-" + finalTimePickDialog.getDay();
                    t_date_1.setText(endDayStr);
                }
                finalTimePickDialog.dismiss();
            }
        });
    }

    // 初始化页面表格
    public void initForm() {
        fl_slide_form_area = V.f(this, R.id.fl_slide_form_area);
        // Builds the sliding table from the form_exception_compay layout. Columns 1 and 3 are
        // registered as clickable, so setItemClickListener receives their cell taps.
        slideForm_area = new SlideForm(this, R.layout.form_exception_compay, "form_exception_compay", 4, "序号", false);
        slideForm_area.setColumnClick(1).setColumnClick(3).commitColumnClick();
        fl_slide_form_area.addView(slideForm_area);
        // Both row listeners open the point list for eList's entry at the tapped position. They
        // pass the current range, not the one the activity was opened with.
        slideForm_area.setFormOnItemClick(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent();
                in.setClass(ExceptionCompanyInfoActivity.this, ControlProductionPointList.class);
                in.putExtra("id", eList.get(position).getCompId());
                in.putExtra("date", timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay());
                in.putExtra("dateAfter", timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay());
                startActivity(in);
            }
        }, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent();
                in.setClass(ExceptionCompanyInfoActivity.this, ControlProductionPointList.class);
                in.putExtra("id", eList.get(position).getCompId());
                in.putExtra("date", timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay());
                in.putExtra("dateAfter", timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay());
                startActivity(in);
            }
        });
        slideForm_area.setItemClickListener(new SlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int column) {
                // The cell position is mapped through getSortIndex before indexing eList, so a
                // reordered table still opens the company shown in that row.
                position = slideForm_area.getSortIndex(position);
                ExceptionCompayInfo bean = eList.get(position);
                Intent in = new Intent();
                // Both clickable columns lead to the same screen, and only the company id and
                // range vary.
                if (column == 1) {
                    in.setClass(ExceptionCompanyInfoActivity.this, ControlProductionPointList.class);
                } else {
                    in.setClass(ExceptionCompanyInfoActivity.this, ControlProductionPointList.class);
                }
                in.putExtra("id", bean.getCompId());
                in.putExtra("date", timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay());
                in.putExtra("dateAfter", timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay());
                startActivity(in);

            }
        });
    }

    /**
     * 从服务器请求异常企业列表
     */
    private void getCountList() {
        // Today's date, built here as the upper limit for the end bound.
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        TimeData ends = new TimeData();
        ends.setYear(year + "");
        ends.setMonth(CommonMethod.addZero(month + ""));
        ends.setDay(CommonMethod.addZero(day + ""));
        // A CompareData result of 1 is taken to mean the left date is later. Each rejection shows
        // a toast, stops a running pull-to-refresh and skips the request, so the spinner never
        // stays on.
        if (1 == timeBegin.CompareData(timeEnd)) {
            toastMy.toshow("开始时间不能晚于结束时间");
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.refreshComplete();
            }
            return;
        }
        if (1 == timeEnd.CompareData(ends)) {
            toastMy.toshow("时间不能晚于当前时间");
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.refreshComplete();
            }
            return;
        }
        // A range wider than the 32 days checked by differentMoreThanNDays is rejected the same
        // way.
        if (timeBegin.differentMoreThanNDays(timeEnd, 32)) {
            toastMy.toshow("最长支持一个月");
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.refreshComplete();
            }
            return;
        }
        // getParam reads timeBegin and timeEnd when QueryMethod asks for the parameters. The start
        // goes in as sdt and the end as edt, together with httpType and the id extra.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> param = new HashMap<>();
                param.put("modal", "hbPlusAdaptation2");
                param.put("action", "getAbnormalCompList");
                param.put("type", httpType);
                param.put("sdt", timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay());
                param.put("edt", timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay());
                param.put("id", id);
                return param;
            }
        }).setNeedToast(true).setNeedLoading(true).setNeedCache(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean isCache) {
                // isCache tells whether the body came from the cache enabled above, and both cases
                // are handled alike.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
                try {
                    Log.e("jia", "getEnterpriseFacility=" + result);
                    JSONObject json_ = new JSONObject(result);
                    L.errorLog("json_----=" + json_);
                    // Only state "1" replaces the list. Any other state leaves eList and the table
                    // as they were.
                    if (json_.get("state").toString().equals("1")) {
                        Gson gson = new Gson();
                        // The rows are expected under result.list. A missing key throws
                        // JSONException, which the outer catch handles.
                        JSONArray jsonArray = json_.getJSONObject("result").getJSONArray("list");
                        try {
                            // eList is replaced rather than appended to, so click positions refer
                            // to the latest response. A Gson failure is swallowed and keeps both
                            // the old list and the old table.
                            eList = gson.fromJson(jsonArray.toString(), new TypeToken<List<ExceptionCompayInfo>>() {
                            }.getType());
                            setCompanyListAreaData(eList);
                        } catch (Exception es) {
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
                // A failed request only stops the spinner, and the table keeps its previous rows.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
            }
        }).toQuery();
    }

    @Override
    public void initViewData() {

    }

    /**
     * 将企业信息集合填入表格
     */
    private void setCompanyListAreaData(List<ExceptionCompayInfo> flist) {
        // The form's row list is cleared first, so a null or empty response leaves an empty table
        // after setData.
        slideForm_area.List.clear();
        if (flist != null && flist.size() != 0) {

            // Each row holds the 1-based index, org name, company name, industry name and snum, in
            // that order. For example, the third company gets index "3".
            for (int i = 0; i < flist.size(); i++) {
                ExceptionCompayInfo point = flist.get(i);
                List<ShowBean> row = new ArrayList<ShowBean>();
                row.add(new ShowBean((i + 1) + ""));
                row.add(new ShowBean(point.getOrgName()));
                row.add(new ShowBean(point.getCompName()));
                row.add(new ShowBean(point.getIndName()));
                row.add(new ShowBean(point.getSnum()));
                slideForm_area.List.add(new SlideFormBean(row));
            }

        }
        // setData redraws the table from slideForm_area.List, and it runs even when no rows were
        // added.
        slideForm_area.setData();
    }


}
