/*
 * Shows a company's abnormal records for a date range in a sliding table and sends taps to detail
 * screens. onCreate reads the company id and the start and end date extras, builds the table,
 * parses the dates into timeBegin and timeEnd, then loads. getCountList checks the range and
 * queries getCompAbnormalListById. It then replaces eList and rebuilds the table rows from it, so
 * eList index i matches data row i. A row tap picks a screen by the record's abnormalId, and the
 * clickable column opens a check screen whose return triggers a reload.
 */
package com.solmerex.www.electriccloudapp.acty.ControlProduction;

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
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.center.ExceptionPitcureActivity;
import com.solmerex.www.electriccloudapp.acty.center.MinuseExceptionActivity;
import com.solmerex.www.electriccloudapp.acty.modules.CheckExceptionInfoActivity;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ControlPointInfo;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ControlProductionPointList extends BaseActivity {

    private LinearLayout linear_time;
    private TextView tv_area, tv_industry, tv_time, t_date, t_date_1;
    private Button btn_declare1;
    private View v_area, v_industry;
    private int type = 0;//0区域，1行业
    private CommonTitleBar title_bar;
    private PtrClassicFrameLayout swipe_refresh_layout;
    private FrameLayout fl_slide_form_area;
    private SlideForm slideForm_area;
    /**
     * Holds the records from the last successful parse; the click handlers index into it by row
     * position, so it must only be replaced together with a rebuild of slideForm_area.List.
     */
    private List<ControlPointInfo> eList = new ArrayList<>();
    private String date;
    private String dateAfter;
    private String id;
    /**
     * Start and end of the queried range, created only by initDefaultTime, so getCountList and
     * both date dialogs need that method to have run first.
     */
    private TimeData timeBegin, timeEnd;
    /**
     * Created in initData with the base class's scaleWidth and scaleHeight; only the linear_time
     * tap uses it, while t_date and t_date_1 each get a fresh dialog from chooseDate.
     */
    TimePickDialog timePickDialog;
    /**
     * Text copies of the begin and end dates; chooseDate re-reads them from t_date and t_date_1
     * before presetting its dialog, so the values set in onCreate are replaced on first use.
     */
    private String dayStr;
    private String endDayStr;

    /**
     * "1" makes chooseDate edit the begin date and any other value the end date; onClick sets it
     * before each chooseDate call, and the OK listener reads it again when pressed.
     */
    private String timeType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_point_list);
        id = getIntent().getStringExtra("id");
        date = getIntent().getStringExtra("date");
        dateAfter = getIntent().getStringExtra("dateAfter");
        dayStr = date;
        // An empty dateAfter counts as absent here, so endDayStr falls back to date.
        if (dateAfter != null && dateAfter.length() > 0) {//结束时间有值
            endDayStr = dateAfter;
        } else {
            endDayStr = date;
        }
        // Order matters: initForm creates slideForm_area, which the refresh handler reads, and
        // initDefaultTime must set timeBegin and timeEnd before getCountList compares them.
        initAll();
        initForm();
        initDefaultTime();
        getCountList();
    }


    @Override
    public void initView() {
        title_bar = V.f(ControlProductionPointList.this, R.id.title_bar);
        title_bar.setTitleText("减排异常列表");
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_industry = (TextView) findViewById(R.id.tv_industry);

        linear_time = (LinearLayout) findViewById(R.id.linear_time);
        tv_time = V.f(ControlProductionPointList.this, R.id.tv_time);
        t_date = V.f(ControlProductionPointList.this, R.id.t_date);
        t_date_1 = V.f(ControlProductionPointList.this, R.id.t_date_1);
        btn_declare1 = V.f(ControlProductionPointList.this, R.id.btn_declare1);
        v_area = findViewById(R.id.v_area);
        v_industry = findViewById(R.id.v_industry);
        //刷新控件

        swipe_refresh_layout = V.f(ControlProductionPointList.this, R.id.swipe_refresh_layout);
        // Lets a horizontal swipe across the wide table scroll it instead of starting a
        // pull-to-refresh.
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            // While the table reports it has been touched, a pull is allowed only when its scroll
            // view is already at the top; otherwise every pull may refresh.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // 处理表头滚动与 ListView 滚动的冲突
                if (slideForm_area.isClicked())
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm_area.getScrollView(), header);
                else
                    return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The pull reloads with the current timeBegin and timeEnd; getCountList ends the
                // refresh animation on each of its exit paths.
                getCountList();
            }
        });
    }

    private void initDefaultTime() {
        // Only null is replaced here; an empty dateAfter stays empty, its parse below fails and
        // timeEnd takes today's date.
        if (dateAfter == null) {
            dateAfter = date;
        }
        Calendar calendar = Calendar.getInstance();
        String[] datas = date.split("-");
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Today's year, month and day are the defaults; parsing stops at the first bad or missing
        // part, so a "year-month" string keeps the parsed year and month but today's day.
        try {
            year = Integer.parseInt(datas[0]);
            month = Integer.parseInt(datas[1]);
            day = Integer.parseInt(datas[2]);
        } catch (Exception e) {
        }

        timeBegin = new TimeData();
        timeBegin.setYear(year + "");
        timeBegin.setMonth(CommonMethod.addZero(month + ""));
        timeBegin.setDay(CommonMethod.addZero(day + ""));

        String[] datas_1 = dateAfter.split("-");

        Calendar calendar_1 = Calendar.getInstance();
        int year_1 = calendar_1.get(Calendar.YEAR);
        int month_1 = calendar_1.get(Calendar.MONTH) + 1;
        int day_1 = calendar_1.get(Calendar.DAY_OF_MONTH);
        try {
            year_1 = Integer.parseInt(datas_1[0]);
            month_1 = Integer.parseInt(datas_1[1]);
            day_1 = Integer.parseInt(datas_1[2]);
        } catch (Exception e) {
        }

        timeEnd = new TimeData();
        timeEnd.setYear(year_1 + "");
        timeEnd.setMonth(CommonMethod.addZero(month_1 + ""));
        timeEnd.setDay(CommonMethod.addZero(day_1 + ""));

        // tv_time and t_date both show the begin date; both views must already be bound by
        // initView before this runs.
        tv_time.setText(timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay());
        t_date.setText(timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay());
        t_date_1.setText(timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay());
    }

    @Override
    public void initViewData() {
    }

    @Override
    public void initData() {
        /*日期选择框*/
        timePickDialog = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);
    }

    @Override
    public void initEvent() {
        // The activity handles all six of these taps in its own onClick.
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
            // The query button is the only way to load after picking dates through t_date or
            // t_date_1, because chooseDate does not reload.
            case R.id.btn_declare1:
                getCountList();
                break;
            case R.id.linear_time:
                // The shared dialog is shown and then preset from timeBegin; Integer.valueOf
                // throws if a stored part is not numeric.
                timePickDialog.show();
                timePickDialog.setDate(Integer.valueOf(timeBegin.getYear()), Integer.valueOf(timeBegin.getMonth()), Integer.valueOf(timeBegin.getDay()));
                // A new OK listener is set on each open; it writes the picked date into timeBegin
                // and tv_time and reloads at once, leaving t_date as it was.
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        timeBegin.setYear(timePickDialog.getYear());
                        timeBegin.setMonth(timePickDialog.getMonth());
                        timeBegin.setDay(timePickDialog.getDay());
                        String time = timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay();
                        tv_time.setText(time);
                        getCountList();
                        timePickDialog.dismiss();
                    }
                });
                break;
            case R.id.t_date:
                /*选择开始时间*/
                timeType = "1";
                chooseDate();
                break;
            case R.id.t_date_1:
                /*选择结束时间*/
                timeType = "2";
                chooseDate();
                break;
            // Switching tabs colors the chosen tab's text and underline with the accent color,
            // grays the other, records the tab in type and reloads; this tab also shows the table
            // frame.
            case R.id.tv_area:
                tv_area.setTextColor(0XFF06A1E8);
                tv_industry.setTextColor(context.getResources().getColor(R.color.gray2));
                v_area.setBackgroundColor(0XFF06A1E8);
                v_industry.setBackgroundColor(0X11000000);
                fl_slide_form_area.setVisibility(View.VISIBLE);
                type = 0;
                getCountList();
                break;
            // The industry tab hides the table frame, but the same query still runs and eList is
            // still rebuilt.
            case R.id.tv_industry:
                tv_area.setTextColor(context.getResources().getColor(R.color.gray2));
                tv_industry.setTextColor(0XFF06A1E8);
                v_area.setBackgroundColor(0X11000000);
                v_industry.setBackgroundColor(0XFF06A1E8);
                fl_slide_form_area.setVisibility(View.GONE);
                type = 1;
                getCountList();
                break;
        }
    }

    /**
     * Builds a fresh titled dialog on every call and presets it from the text now in t_date or
     * t_date_1, so it opens on the last shown value. Pressing OK updates timeBegin or timeEnd and
     * the matching label but does not query; btn_declare1 does that.
     */
    public void chooseDate() {
        final TimePickDialog finalTimePickDialog = new TimePickDialog(context, R.style.MyDialog, true, true, true, scaleWidth, scaleHeight, "选择日期");
        finalTimePickDialog.show();
        try {
            if (timeType.equals("1")) {
                dayStr = t_date.getText().toString();//选中之前查询的日期
                String date[] = dayStr.split("-");
                finalTimePickDialog.setDate(Integer.valueOf(date[0]), Integer.valueOf(date[1]), Integer.valueOf(date[2]));
            } else {
                endDayStr = t_date_1.getText().toString();//选中之前查询的日期
                String date[] = endDayStr.split("-");
                finalTimePickDialog.setDate(Integer.valueOf(date[0]), Integer.valueOf(date[1]), Integer.valueOf(date[2]));
            }

        } catch (Exception e) {
            // Any split or number error, such as label text without three numeric parts, presets
            // the dialog from a new Date instead.
            Date mydate = new Date();
            finalTimePickDialog.setDate(mydate.getYear(), mydate.getMonth(), mydate.getDay());
        }
        finalTimePickDialog.setOKOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimeData curdDate = new TimeData();
                curdDate.setYear(finalTimePickDialog.getYear());
                curdDate.setMonth(finalTimePickDialog.getMonth());
                curdDate.setDay(finalTimePickDialog.getDay());
                // timeType is read when OK is pressed, which is after onClick set it for this
                // dialog.
                if (timeType.equals("1")) {
                    /*选择开始时间*/
                    timeBegin.setYear(finalTimePickDialog.getYear());
                    timeBegin.setMonth(finalTimePickDialog.getMonth());
                    timeBegin.setDay(finalTimePickDialog.getDay());
                    dayStr = finalTimePickDialog.getYear() + "-" + finalTimePickDialog.getMonth() + "-" + finalTimePickDialog.getDay();
                    t_date.setText(dayStr);
                } else {
                    /*选择结束时间*/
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

    /**
     * Creates the table with six columns and a 序号 header, makes column 5 clickable, and wires two
     * row listeners plus a column listener.
     */
    public void initForm() {
        fl_slide_form_area = V.f(ControlProductionPointList.this, R.id.fl_slide_form_area);
        slideForm_area = new SlideForm(ControlProductionPointList.this, R.layout.form_exception_point_new, "form_exception_point_new", 6, "序号", false);
        fl_slide_form_area.addView(slideForm_area);
        // The clickable column set here must agree with the column == 5 check in the item listener
        // below.
        slideForm_area.setColumnClick(5).commitColumnClick();

        // Both listeners are passed together and run the same routing, indexing eList by the raw
        // row position i.
        slideForm_area.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A record whose abnormalId is the string "5" goes to MinuseExceptionActivity with
                // its planId; every other record goes to ExceptionPitcureActivity with the company
                // id and source name in place of the plan.
                if (eList.get(i).getAbnormalId().equals("5")) {
                    Intent intent = new Intent();
                    intent.setClass(ControlProductionPointList.this, MinuseExceptionActivity.class);
                    intent.putExtra("pollSrcId", eList.get(i).getPollSrcId());
                    intent.putExtra("planId", eList.get(i).getPlanId());
                    intent.putExtra("sdt", eList.get(i).getYcStime());
                    intent.putExtra("edt", eList.get(i).getYcEtime());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ControlProductionPointList.this, ExceptionPitcureActivity.class);
                    intent.putExtra("compId", id);
                    intent.putExtra("pollSrcId", eList.get(i).getPollSrcId());
                    intent.putExtra("pollSrcName", eList.get(i).getPollSrcName());
                    intent.putExtra("sdt", eList.get(i).getYcStime());
                    intent.putExtra("edt", eList.get(i).getYcEtime());
                    startActivity(intent);
                }

            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (eList.get(i).getAbnormalId().equals("5")) {
                    Intent intent = new Intent();
                    intent.setClass(ControlProductionPointList.this, MinuseExceptionActivity.class);
                    intent.putExtra("pollSrcId", eList.get(i).getPollSrcId());
                    intent.putExtra("planId", eList.get(i).getPlanId());
                    intent.putExtra("sdt", eList.get(i).getYcStime());
                    intent.putExtra("edt", eList.get(i).getYcEtime());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ControlProductionPointList.this, ExceptionPitcureActivity.class);
                    intent.putExtra("compId", id);
                    intent.putExtra("pollSrcId", eList.get(i).getPollSrcId());
                    intent.putExtra("pollSrcName", eList.get(i).getPollSrcName());
                    intent.putExtra("sdt", eList.get(i).getYcStime());
                    intent.putExtra("edt", eList.get(i).getYcEtime());
                    startActivity(intent);
                }


            }
        });
        slideForm_area.setItemClickListener(new SlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int p, int column) {
                // The position p is mapped through getSortIndex before it is used to index eList.
                int sp = slideForm_area.getSortIndex(p);
                if (column == 5) {
                    Intent i = new Intent();
                    i.setClass(ControlProductionPointList.this, CheckExceptionInfoActivity.class);
                    i.putExtra("id", eList.get(sp).getLogId());
                    // Started for a result so that coming back from the check screen reaches
                    // onActivityResult and reloads.
                    startActivityForResult(i, 0x181);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every return, whatever the request or result code; of the screens started
        // here, only the check screen reports back.
        getCountList();
    }

    /**
     * Checks timeBegin and timeEnd against each other and against today, then queries the
     * company's list and rebuilds the table on success. Every exit, rejected or not, calls
     * refreshComplete when a pull is active, otherwise the refresh header would stay open.
     */
    private void getCountList() {
        Calendar calendar = Calendar.getInstance();//取时间
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Today is built in the same TimeData shape as timeBegin and timeEnd so CompareData can
        // compare them.
        TimeData deviceDate = new TimeData();
        deviceDate.setYear(year + "");
        deviceDate.setMonth(CommonMethod.addZero(month + ""));
        deviceDate.setDay(CommonMethod.addZero(day + ""));
        // A CompareData result of 1 is taken as the left date being later, which is what the
        // message reports.
        if (1 == timeBegin.CompareData(timeEnd)) {
            CustomToast.toshow("开始时间不能晚于结束时间");
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.refreshComplete();
            }
            return;
        }
        if (1 == timeEnd.CompareData(deviceDate)) {
            CustomToast.toshow("时间不能晚于当前时间");
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.refreshComplete();
            }
            return;
        }
        // Ranges that differentMoreThanNDays flags for 32 days are refused, shown to the user as a
        // one-month limit.
        if (timeBegin.differentMoreThanNDays(timeEnd, 32)) {
            CustomToast.toshow("最长支持一个月");
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.refreshComplete();
            }
            return;
        }

        // The params are built inside getParam, so timeBegin, timeEnd and id are read when the
        // query asks for them; toast, loading indicator and cache are all turned on.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("modal", "hbPlusAdaptation2");
                map.put("action", "getCompAbnormalListById");
                map.put("sdt", timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay());
                map.put("edt", timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay());
                map.put("compId", id);
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setNeedCache(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean cache) {
                // The refresh is ended first so that no parsing failure below can leave it open.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
                try {
                    Log.e("jia", "getCompAbnormalListById=" + json);
                    JSONObject json_ = new JSONObject(json);
                    L.errorLog("json_----=" + json_);
                    // state is compared as text, so a numeric or string 1 both count as success;
                    // any other state only logs the cache flag and keeps the current table.
                    if (json_.get("state").toString().equals("1")) {
                        Gson gson = new Gson();
                        JSONObject result = json_.getJSONObject("result");
                        JSONArray array = result.getJSONArray("list");
                        try {
                            // eList is only reassigned when Gson succeeds; a mapping error is
                            // swallowed and leaves both eList and the table as they were.
                            eList = gson.fromJson(array.toString(), new TypeToken<List<ControlPointInfo>>() {
                            }.getType());
                            setCompanyListAreaData(eList);
                        } catch (Exception e) {
                        }

                    } else {
                        Log.e("jia", "cache=" + cache);
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing state, result or list key lands here, and the
                    // table is left unchanged.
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
                // On a query error only the refresh is ended; the previous rows stay on screen.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
            }
        }).toQuery();
    }

    /**
     * Rebuilds the table from list: each record becomes seven ShowBean cells, a 1-based running
     * number followed by plan name, source name, abnormal name, start time, display end time and
     * check state. A null or empty list leaves the table empty, and setData runs in both cases so
     * cleared rows disappear.
     */
    private void setCompanyListAreaData(List<ControlPointInfo> list) {
        slideForm_area.List.clear();
        if (list == null || list.size() == 0) {
        } else {
            for (int i = 0; i < list.size(); i++) {
                ControlPointInfo bean = list.get(i);
                List<ShowBean> arrList = new ArrayList<>();
                arrList.add(new ShowBean(i + 1 + ""));
                arrList.add(new ShowBean(bean.getPlanName()));
                arrList.add(new ShowBean(bean.getPollSrcName()));
                arrList.add(new ShowBean(bean.getAbnormalName()));
                arrList.add(new ShowBean(bean.getYcStime()));
                arrList.add(new ShowBean(getDateForEndTime(bean.getYcEtime())));
                arrList.add(new ShowBean(bean.getCheckState()));
                slideForm_area.List.add(new SlideFormBean(arrList));
            }
        }
        slideForm_area.setData();
    }

    /**
     * Turns an end time whose first "-"-separated part is 9999 into "-" and returns any other
     * value unchanged. A string without "-" is checked whole, and a null input throws inside the
     * try, is caught and comes back as null.
     */
    public String getDateForEndTime(String endTime) {
        try {
            String[] date = endTime.split("-");
            if (date[0].equals("9999")) {
                endTime = "-";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return endTime;
    }
}
