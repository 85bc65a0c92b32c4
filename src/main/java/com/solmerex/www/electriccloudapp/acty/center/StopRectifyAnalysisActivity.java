/*
 * Shows a sliding table of stop-production analysis over a date range of at most 10 days, with one
 * row per entry the server returns and one column per day. The range lives in timeBegin and
 * timeEnd, which start as the ten days ending today and change through two date pickers. Every
 * path to new data goes through judgeAndGetData: date changes, the query button, pull-to-refresh
 * and selection events. That method rejects ranges over 10 days; otherwise it rebuilds dateList
 * and the column titles, then calls getData. The response is parsed using the dateList strings as
 * JSON keys, so dateList must be current before each request, and setElectricityData fills the
 * table.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.modules.ChooseModeActivity;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.ChooseTwoBean;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.StopProductionBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 停产分析和整改显示画面
 */
public class StopRectifyAnalysisActivity extends BaseActivity {

    /**
     * Pull-to-refresh container. Each request path stops its animation on success, failure and
     * rejected ranges, so a pull never stays stuck open.
     */
    private PtrClassicFrameLayout swipe_refresh_layout;

    private TextView tv_name, tv_right, tv_time_begin, tv_time_end;
    private ImageView iv_time_begin, iv_time_end;
    private Button btn_query;
    private LinearLayout linear_station;

    TimePickDialog timePickDialog_begin;
    TimePickDialog timePickDialog_end;

    /**
     * Both dates are shared, mutable state: the pickers write them, the labels show them, and
     * every request sends them as sdt and edt.
     */
    private TimeData timeBegin = new TimeData(); // 记录开始时间
    private TimeData timeEnd = new TimeData(); // 记录结束时间

    private List<StopProductionBean> stopProductionBeanList; // 返回数据列表
    /**
     * One "year-month-day" string per day of the range, rebuilt by setDateList on each valid
     * query; it supplies both the column titles and the JSON keys read from each response item.
     */
    private List<String> dateList; // 十天日期的列表

    /**
     * Null until a ChooseTwoBean event arrives; until then the requests fall back to the user's
     * uid, idType "0" and an empty indId.
     */
    private String id, idType, indId; // 记录查询条件

    // 表头相关
    private SlideForm slideForm; // 滑动表格
    private FrameLayout fl_slide_form;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initForm runs before initAll so that slideForm and fl_slide_form already exist when any
        // later init step or request touches the table.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_rectify);
        // Registered here and unregistered in onDestroy, so onEventSelectHandler only receives
        // events while this activity exists.
        EventBus.getDefault().register(this);
        initForm();
        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        initAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化滑动表格
     */
    public void initForm() {

        // 初始化 slideform
        slideForm = new SlideForm(this, R.layout.layout_stop_production_analysis, "layout_stop_production_analysis", 10, "企业名称");
        // Three placeholder titles "0", "1" and "2" only give the table a starting shape;
        // judgeAndGetData replaces them with real dates and the matching column count.
        List<String> titleList = new ArrayList();
        for (int i = 0; i < 3; i++) {
            titleList.add(i + "");
        }
        slideForm.setShowItemNumber(3).setTitleList(titleList);

        fl_slide_form = (FrameLayout)findViewById(R.id.fl_slide_form);

        fl_slide_form.addView(slideForm);
        // 表格点击事件
        slideForm.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(StopRectifyAnalysisActivity.this, LowProportionDetailPopActivity.class);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(StopRectifyAnalysisActivity.this, LowProportionDetailPopActivity.class);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void initView() {
        tv_name = V.f(this, R.id.tv_name);
        // Starts with the stored user name; onEventSelectHandler later replaces it with the chosen
        // place, plus the work name when one applies.
        tv_name.setText(userSPF.getString("name", ""));
        tv_right = V.f(this, R.id.tv_right);
        tv_time_begin = V.f(this, R.id.tv_time_begin);
        iv_time_begin = V.f(this, R.id.iv_time_begin);
        tv_time_end = V.f(this, R.id.tv_time_end);
        iv_time_end = V.f(this, R.id.iv_time_end);
        btn_query = V.f(this, R.id.btn_query);
        linear_station = V.f(this, R.id.linear_station);

        // Separate pickers for the start and end dates, so each keeps its own OK listener.
        timePickDialog_begin = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);
        timePickDialog_end = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);
    }

    @Override
    public void initData() {
        // Created once and cleared before each parse, so the list always holds only the latest
        // response.
        stopProductionBeanList = new ArrayList<>();
    }

    @Override
    public void initViewData() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added to give the calendar month.
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        int day = c.get(Calendar.DATE);

        timeEnd.setYear(year + "");
        timeEnd.setMonth(CommonMethod.addZero(month + ""));
        timeEnd.setDay(CommonMethod.addZero(day + ""));

        // Nine days before the end date gives a ten-day inclusive range; for example, an end day
        // of 15 gives a start day of 6.
        timeBegin = timeEnd.getDayBefore(9); // 显示10天

        String timeBeginShow = timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay();
        tv_time_begin.setText(timeBeginShow);

        String timeEndShow = timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay();
        tv_time_end.setText(timeEndShow);

        // Loads the default ten-day range as soon as the labels are set.
        judgeAndGetData();
    }

    @Override
    public void initEvent() {
        tv_right.setOnClickListener(this);
        tv_time_begin.setOnClickListener(this);
        iv_time_begin.setOnClickListener(this);
        tv_time_end.setOnClickListener(this);
        iv_time_end.setOnClickListener(this);
        btn_query.setOnClickListener(this);
        linear_station.setOnClickListener(this);

        // Stops horizontal swipes across the wide table from starting a pull-to-refresh.
        swipe_refresh_layout.disableWhenHorizontalMove(true);

        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Once the table has been touched, a pull only refreshes when its scroll view
                // cannot scroll further up; otherwise a pull always refreshes.
                if (slideForm.isClicked()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm.getScrollView(), header);
                }
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                judgeAndGetData();
            }
        });

    }

    // 记录十天日期的列表
    private void setDateList(TimeData beginTime, TimeData endTime) {
        // Inclusive day count. If differentDay returns 9 for a ten-day range, the loop below adds
        // 9 more dates after the first, giving 10 entries.
        int differentDay = beginTime.differentDay(endTime) + 1; // 相差的天数

        dateList = new ArrayList<String>();

        // Dates are joined in the same "year-month-day" form used for the labels and the sdt/edt
        // parameters, because response items are keyed by these strings.
        dateList.add(new String(beginTime.getYear() + "-" + beginTime.getMonth() + "-" + beginTime.getDay())); // 首日
        // Walks a copy, so beginTime itself is left unchanged while stepping forward.
        TimeData timeData = new TimeData(beginTime); // 临时用来记录
        for(int i=0; i<differentDay - 1; i++) {
            timeData = timeData.getDayAfter();
            dateList.add(timeData.getYear() + "-" + timeData.getMonth() + "-" + timeData.getDay());
        }
    }

    private void judgeAndGetData() {
        // Over-long ranges stop here: no request is sent, the table keeps its old contents, and
        // any running refresh animation is ended.
        if(timeBegin.differentMoreThan10Days(timeEnd)) {
            toastMy.toshow("停产分析最长支持10天");
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.refreshComplete();
            }
        }
        else {
            int differentDay = timeBegin.differentDay(timeEnd) + 1;

            // 记录日期的列表
            setDateList(timeBegin, timeEnd);

            List<String> titleList = new ArrayList<String>();
            for(int i=0; i<differentDay; i++) {
                titleList.add(dateList.get(i));
            }
            // Column count and titles are set from the same day count, so the header and each
            // row's state cells line up.
            slideForm.setShowItemNumber(differentDay).setTitleList(titleList);
            getData();
        }
    }

    @Override
    public void onClick(View v) {
        switch  (v.getId()) {
            case R.id.tv_time_begin:
            case R.id.iv_time_begin:
                timePickDialog_begin.show();
                // Preloads the picker with the current start date; the stored strings must be
                // numeric for Integer.valueOf to parse them.
                timePickDialog_begin.setDate(
                        Integer.valueOf(timeBegin.getYear()),
                        Integer.valueOf(timeBegin.getMonth()),
                        Integer.valueOf(timeBegin.getDay()));
                timePickDialog_begin.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TimeData btime = new TimeData();
                        btime.setYear(timePickDialog_begin.getYear());
                        btime.setMonth(timePickDialog_begin.getMonth());
                        btime.setDay(timePickDialog_begin.getDay());

                        timePickDialog_begin.dismiss();

                        // Writes into the existing timeBegin instead of replacing it, so every
                        // reader of the field sees the new date.
                        timeBegin.setYear(timePickDialog_begin.getYear());
                        timeBegin.setMonth(timePickDialog_begin.getMonth());
                        timeBegin.setDay(timePickDialog_begin.getDay());

                        // 时间转换
                        String timeBeginShow = timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay();
                        tv_time_begin.setText(timeBeginShow);
                        // Re-queries at once, so a new start date that makes the range longer than
                        // 10 days is reported right away.
                        judgeAndGetData();
                    }
                });
                break;
            case R.id.tv_time_end:
            case R.id.iv_time_end:
                timePickDialog_end.show();
                timePickDialog_end.setDate(
                        Integer.valueOf(timeEnd.getYear()),
                        Integer.valueOf(timeEnd.getMonth()),
                        Integer.valueOf(timeEnd.getDay()));
                timePickDialog_end.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        timePickDialog_end.dismiss();

                        // Same flow as the start date: update timeEnd in place, refresh its label,
                        // then re-query.
                        timeEnd.setYear(timePickDialog_end.getYear());
                        timeEnd.setMonth(timePickDialog_end.getMonth());
                        timeEnd.setDay(timePickDialog_end.getDay());

                        // 时间转换
                        String timeEndShow = timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay();
                        tv_time_end.setText(timeEndShow);
                        judgeAndGetData();
                    }
                });
                break;
            case R.id.linear_station:
                // Opens the place and work chooser; the ChooseTwoBean event handled in
                // onEventSelectHandler is what sets id, idType and indId.
                Intent intent = new Intent(this, ChooseModeActivity.class);
                intent.putExtra("status", 1);
                startActivity(intent);
                break;
            case R.id.btn_query:
                // Re-runs the query with the current dates and selection, applying the same 10-day
                // check.
                judgeAndGetData();
                break;
            default:
                break;
        }
    }


    public QueryMethod fQuery() {
        // Returns a fresh QueryMethod on each call, so the two request builders never share
        // parameters or callbacks.
        return new QueryMethod();
    }

    public void getData() {
        fQuery().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("modal", "hbPlusAdaptation");
                map.put("action", "getLimitAnalysis");
                // Before any selection event, the query is for the logged-in user's uid, with
                // idType "0" and an empty indId.
                if (id == null) {
                    map.put("id", userSPF.getString("uid", ""));
                } else {
                    map.put("id", id);
                }
                if(idType == null) {
                    map.put("idType", "0");
                } else {
                    map.put("idType", idType);
                }
                if(indId == null) {
                    map.put("indId", "");
                } else {
                    map.put("indId", indId);
                }
                // sdt and edt use the same string form as dateList, so the server range matches
                // the column keys.
                map.put("sdt", timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay());
                map.put("edt", timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay());

                return map;
            }
        }).setNeedCache(true).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean isInert) {
                if(swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }

                Log.e("jia", "home=" + result);
                if (result != null) {
                    try {
                        JSONObject jb = new JSONObject(result);
                        // Only state "1" is treated as success; any other state clears the table
                        // through errorHandler.
                        if (jb.get("state").toString().equals("1")) {
                            JSONObject jbresult = jb.getJSONObject("result");
                            JSONArray jblist = jbresult.getJSONArray("list");

                            stopProductionBeanList.clear();
                            for(int i=0; i<jblist.length(); i++) {
                                JSONObject jbItem = (JSONObject)jblist.get(i);
                                // This local id shadows the field id; it only feeds the row bean
                                // and leaves the query selection alone.
                                String id = jbItem.getString("id");
                                String name = jbItem.getString("name");

                                List<String> stateList = new ArrayList<String>();
                                for(int j=0; j<dateList.size(); j++) {
                                    // Reads one value per date key, in date order. If any day's
                                    // key is missing, getString throws, the catch below runs, and
                                    // the whole table is cleared.
                                    stateList.add(jbItem.getString(dateList.get(j)));
                                }
                                stopProductionBeanList.add(new StopProductionBean(id, name, stateList));
                            }

                            setElectricityData(stopProductionBeanList);
                        } else {
                            errorHandler();
                        }
                    } catch (Exception e) {
                        // Parse failures are logged and shown as an empty table instead of leaving
                        // stale rows.
                        e.printStackTrace();
                        L.errorLog("home_page 数据获取失败！");
                        errorHandler();
                    }

                } else {
                    errorHandler();
                }

            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // 刷新过的话，停止刷新的动画
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }

            }
        }).toQuery();
    }

    /**
     * 提交数据
     */
    public void submitData() {
        // Sends the same parameters as getData, including the null fallbacks, but to a different
        // modal and action; the reply is parsed into the table in the same way.
        fQuery().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("modal", "hbAbnormalService");
                map.put("action", "saveWarnSubInfo");
                if (id == null) {
                    map.put("id", userSPF.getString("uid", ""));
                } else {
                    map.put("id", id);
                }
                if(idType == null) {
                    map.put("idType", "0");
                } else {
                    map.put("idType", idType);
                }
                if(indId == null) {
                    map.put("indId", "");
                } else {
                    map.put("indId", indId);
                }
                map.put("sdt", timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay());
                map.put("edt", timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay());

                return map;
            }
        }).setNeedCache(true).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean isInert) {
                if(swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }

                Log.e("jia", "home=" + result);
                if (result != null) {
                    try {
                        JSONObject jb = new JSONObject(result);
                        if (jb.get("state").toString().equals("1")) {
                            JSONObject jbresult = jb.getJSONObject("result");
                            JSONArray jblist = jbresult.getJSONArray("list");

                            stopProductionBeanList.clear();
                            for(int i=0; i<jblist.length(); i++) {
                                JSONObject jbItem = (JSONObject)jblist.get(i);
                                String id = jbItem.getString("id");
                                String name = jbItem.getString("name");

                                List<String> stateList = new ArrayList<String>();
                                for(int j=0; j<dateList.size(); j++) {
                                    stateList.add(jbItem.getString(dateList.get(j)));
                                }
                                stopProductionBeanList.add(new StopProductionBean(id, name, stateList));
                            }

                            setElectricityData(stopProductionBeanList);
                        } else {
                            errorHandler();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.errorLog("home_page 数据获取失败！");
                        errorHandler();
                    }

                } else {
                    errorHandler();
                }

            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // 刷新过的话，停止刷新的动画
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }

            }
        }).toQuery();
    }


    private void errorHandler() {
        // 刷新过的话，停止刷新的动画
        if (swipe_refresh_layout.isRefreshing()) {
            swipe_refresh_layout.refreshComplete();
        }
        // Passing null empties the table and still makes it visible, so failures show an empty
        // form.
        setElectricityData(null);
    }

    private void setElectricityData(List<StopProductionBean> stopProductionBeanList) {
        slideForm.List.clear();
        slideForm.List.clear();
        // Null and empty lists both leave the table with no rows; setData and the visibility
        // change below still run.
        if(stopProductionBeanList != null && stopProductionBeanList.size() != 0) {
            for(int i=0; i<stopProductionBeanList.size(); i++) {
                StopProductionBean sProductionBean = stopProductionBeanList.get(i);

                List<ShowBean> sBeans = new ArrayList<ShowBean>();
                // Each row is the name cell followed by one cell per day, matching the title count
                // set in judgeAndGetData.
                sBeans.add(new ShowBean(sProductionBean.getName()));
                for(int j=0; j<sProductionBean.getStateList().size(); j++) {
                    sBeans.add(new ShowBean(sProductionBean.getStateList().get(j)));
                }
                SlideFormBean sBean = new SlideFormBean(sBeans);

                slideForm.List.add(sBean);
            }

        }
        // Applies the rebuilt slideForm.List to the view, then makes sure the table is shown.
        slideForm.setData();
        fl_slide_form.setVisibility(View.VISIBLE);
    }


    // 刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseTwoBean chooseTwoBean) {
        // A null event is ignored; otherwise the query filter is replaced and the current date
        // range is queried again.
        if(chooseTwoBean != null) {
            ChooseBean work = chooseTwoBean.getWork();
            ChooseBean place = chooseTwoBean.getPlace();

            // For a place of type 1 the query is by place alone (idType "1", empty indId); for any
            // other type the work id is sent as indId with idType "0".
            if(place.getType() == 1) {
                id = place.getId();
                idType = "1";
                indId = "";
                tv_name.setText(place.getName());
            } else {
                id = place.getId();
                idType = "0";
                indId = work.getId();
                tv_name.setText(place.getName() + " " + work.getName());
            }

            // Goes through the same 10-day check, so an over-long range blocks this refresh as
            // well.
            judgeAndGetData();
        }
    }

}
