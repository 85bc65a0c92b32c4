/*
 * Shows a one-day power-outage table for a chosen monitoring point. The point starts as
 * ChooseMode's default, and the query date starts as yesterday. Choosing a date, a
 * pull-to-refresh, or a ChooseBean arriving on EventBus each call getPowerList, which sends dayStr
 * with the point's id and type. getPowerList parses the reply's "list" array into
 * stopPowerBeanList and hands it to setPowerData, which fills the SlideForm. Row taps read the
 * same list by position, so the list and the form rows must stay in the same order. onCreate
 * builds the form before initAll, because later steps clear and refill slideForm.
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

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.modules.ChooseModeActivity;
import com.solmerex.www.electriccloudapp.acty.modules.PowerDetailActivity;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.StopPowerBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.ChooseMode;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 停电统计
 */
public class StopPowerStaticActivity extends BaseActivity {
    private TextView t_point, t_date;
    private LinearLayout linear_station, linear_date, linear_choose;
    private SlideForm slideForm;
    /**
     * Static, so it is shared by every instance; only getListByStatus assigns it, making it the
     * same list object as stopPowerBeanList.
     */
    public static List<StopPowerBean> powerList = new ArrayList<>();
    private PtrClassicFrameLayout swipe_refresh_layout;
    private FrameLayout fl_slide_form;
    /**
     * dayStr is kept as year-month-day joined by '-', sent as the "dt" parameter and split back
     * into three numbers by chooseDate.
     */
    private String dayStr, monthStr, yearStr;//查询的日期
    private String pointName = "", pointId = "", ut = "", showAllFlg = "", showFollowFlg = "";
    private Button line_fanhui;
    //监测点信息
    private List<StopPowerBean> stopPowerBeanList = new ArrayList<>();
    /**
     * timeDay and timeNowDay hold yesterday's day number, while timeNowDayNoChange holds today and
     * is the upper limit chooseDate checks picks against.
     */
    private TimeData timeDay,//用来缓存选择的时间
            timeMonth,
            timeNowDay,//当前时间
            timeNowDayNoChange,//天的当前时间，不做任务改变
            timeNowMonth;
    //选择监测点
    private ChooseBean oneBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_power_load);
        // Can be null; the title text is then left unset until a ChooseBean is posted.
        oneBean = ChooseMode.getDefaultUnited(this);
        CommonTitleBar title_bar = V.f(this, R.id.title_bar);
        title_bar.setTitleText("停电统计");
        initForm();
        initAll();
        if (null != oneBean)
            t_point.setText(oneBean.getName());
        // Registered after the views exist, because the subscriber writes to t_point and reloads
        // the table.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering selections to, and holding on to, a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    // Called when a ChooseBean is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseBean oneBean) {
        // The parameter hides the field, so the explicit this.oneBean is what stores the new point
        // used by later queries.
        if (null != oneBean) {
            this.oneBean = oneBean;
            t_point.setText(oneBean.getName());
            getPowerList();
        }
    }

    @Override
    public void initView() {
        t_date = V.f(this, R.id.t_date);
        t_point = V.f(this, R.id.t_point);

        linear_date = V.f(this, R.id.linear_date);
        linear_choose = V.f(this, R.id.linear_choose);
        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        linear_station = V.f(this, R.id.linear_station);
        initDefaultTime();
        // Passing null clears the form and shows an empty table until the first reply arrives.
        setPowerData(null);
    }

    private void initDefaultTime() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);                    //获取年
        int month = c.get(Calendar.MONTH) + 1;              //获取月份，0表示1月份
        // Subtracting one makes the cached default day yesterday; for example, on the 15th,
        // timeDay and timeNowDay get 14.
        int day = c.get(Calendar.DAY_OF_MONTH) - 1;//当前天数的前一天
        timeDay = new TimeData();
        timeDay.setYear(year + "");
        timeDay.setMonth(CommonMethod.addZero(month + ""));
        timeDay.setDay(CommonMethod.addZero(day + ""));

        timeNowDay = new TimeData();
        timeNowDay.setYear(year + "");
        timeNowDay.setMonth(CommonMethod.addZero(month + ""));
        timeNowDay.setDay(CommonMethod.addZero(day + ""));

        timeNowDayNoChange = new TimeData();
        timeNowDayNoChange.setYear(year + "");
        timeNowDayNoChange.setMonth(CommonMethod.addZero(month + ""));
        // Adds the one back, so on the 15th this gets 15, today's day, which is the limit used
        // when validating picked dates.
        timeNowDayNoChange.setDay(CommonMethod.addZero((day + 1) + ""));

        timeMonth = new TimeData();
        timeMonth.setYear(year + "");
        timeMonth.setMonth(CommonMethod.addZero(month + ""));

        timeNowMonth = new TimeData();
        timeNowMonth.setYear(year + "");
        timeNowMonth.setMonth(CommonMethod.addZero(month + ""));
    }

    @Override
    public void initData() {
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so on the 1st this rolls back to the last day of the
        // previous month instead of day 0.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
        Date m = calendar.getTime();
        // This pattern matches the three-part split in chooseDate.
        dayStr = new SimpleDateFormat("yyyy-MM-dd").format(m);//设置默认查询为当前日期前一天
        t_date.setText(dayStr);//日期
        getPowerList();
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        linear_station.setOnClickListener(this);
        linear_date.setOnClickListener(this);
        linear_choose.setOnClickListener(this);
        // Keeps a sideways swipe across the form's columns from starting a pull-to-refresh.
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // While the form reports isClicked, a pull is allowed only if its scroll view is
                // already at the top; otherwise a pull is always allowed.
                if (slideForm.isClicked())
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm.getScrollView(), header);
                else
                    return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Reapplies the current dayStr to the label before the same query reruns.
                t_date.setText(dayStr);
                getPowerList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // The chosen point is not returned here through onActivityResult; this screen only
            // learns of it through onEventSelectHandler.
            case R.id.linear_station://选择监测点
                intent.setClass(this, ChooseModeActivity.class);
                intent.putExtra("status", 6);
                startActivity(intent);
                break;
            case R.id.linear_date://选择查询日期
                chooseDate();
                break;
        }
    }

    public void chooseDate() {
        final TimePickDialog timePickDialog = new TimePickDialog(context, R.style.MyDialog, true, true, true, scaleWidth, scaleHeight, "选择日期");
        timePickDialog.show();
        try {
            // A dayStr such as yyyy-MM-dd splits into three parts parsed as integers; any parse
            // failure drops to the catch branch and uses the current Date instead.
            String[] date = dayStr.split("-");
            timePickDialog.setDate(Integer.valueOf(date[0]), Integer.valueOf(date[1]), Integer.valueOf(date[2]));
        } catch (Exception e) {
            Date date = new Date();
            timePickDialog.setDate(date.getYear(), date.getMonth(), date.getDay());
        }
        timePickDialog.setOKOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeData timeData = new TimeData();
                timeData.setYear(timePickDialog.getYear());
                timeData.setMonth(timePickDialog.getMonth());
                timeData.setDay(timePickDialog.getDay());
                // A result of 1 is treated as a pick later than today; the dialog closes and
                // dayStr, timeDay and the query stay unchanged.
                if (1 == timeData.CompareData(timeNowDayNoChange)) {
                    toastMy.toshow("时间不能晚于当前时间");
                    timePickDialog.dismiss();
                    return;
                }
                // The picker's year, month and day strings are joined as given, so their format
                // decides what dayStr and the "dt" parameter look like.
                dayStr = timePickDialog.getYear() + "-" + timePickDialog.getMonth() + "-" + timePickDialog.getDay();
                timeDay.setYear(timePickDialog.getYear());
                timeDay.setMonth(timePickDialog.getMonth());
                timeDay.setDay(timePickDialog.getDay());
                t_date.setText(dayStr);
                getPowerList();
                timePickDialog.dismiss();
            }
        });
    }

    private void getPowerList() {
        // The request carries the module, function and action names plus the date and point; it
        // shows a loading indicator and toasts on failure.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<>();
                params.put("modal", "hbPlusAdaptation");
                params.put("fuctionId", "22303");
                params.put("action", "getDeviceOffList");
                params.put("dt", dayStr);
                // Dereferences oneBean, so a point must have been chosen or defaulted before any
                // query runs.
                params.put("id", oneBean.getId());
                params.put("idType", oneBean.getType() + "");
                return params;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String response, boolean isAll) {
                Log.e("jia", "getDevicePower=" + response);
                try {
                    JSONObject exp = new JSONObject(response);
                    // Only state "1" replaces the data; any other state keeps the old table and
                    // just ends a running refresh.
                    if (exp.get("state").toString().equals("1")) {
                        JSONObject jsonObject = exp.getJSONObject("result");
                        JSONArray array = jsonObject.getJSONArray("list");
                        // Replaces the list that row clicks index into, so it is assigned before
                        // setPowerData rebuilds the rows from it.
                        stopPowerBeanList = gson.fromJson(array.toString(), new TypeToken<List<StopPowerBean>>() {
                        }.getType());

                        setPowerData(stopPowerBeanList);
                        try {
                            // When the chosen point has an empty name, the label uses the name
                            // returned with the result; a missing key or null name is ignored by
                            // the empty catch.
                            if (oneBean.getName().length() == 0) {
                                t_point.setText(jsonObject.getString("name"));
                            }
                        } catch (Exception e) {
                        }
                        // Posted to the UI thread so the refresh header is reset there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (swipe_refresh_layout.isRefreshing()) {
                                    swipe_refresh_layout.refreshComplete();
                                }
                            }
                        });
                    } else if (swipe_refresh_layout.isRefreshing()) {
                        swipe_refresh_layout.refreshComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (swipe_refresh_layout.isRefreshing()) {
                        swipe_refresh_layout.refreshComplete();
                    }
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // A failed request leaves the table as it was and only stops the refresh
                // indicator.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
            }
        }).toQuery();
    }

    /**
     * Publishes the current result through the static field so it can be read without holding this
     * instance.
     */
    public List<StopPowerBean> getListByStatus() {
        powerList = stopPowerBeanList;
        return powerList;
    }

    private void setPowerData(List<StopPowerBean> list) {
        // Clearing first means a null or empty list leaves an empty table rather than stale rows.
        slideForm.List.clear();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                StopPowerBean stopPowerBean = list.get(i);
                // Each record becomes one row of six cells in the order name, oc, ot, moc, mot,
                // did; that order matches the list, so the row position maps back to the same
                // record.
                List<ShowBean> bean = new ArrayList<>();
                bean.add(new ShowBean(stopPowerBean.getName()));
                bean.add(new ShowBean(stopPowerBean.getOc()));
                bean.add(new ShowBean(stopPowerBean.getOt()));
                bean.add(new ShowBean(stopPowerBean.getMoc()));
                bean.add(new ShowBean(stopPowerBean.getMot()));
                bean.add(new ShowBean(stopPowerBean.getDid()));
                slideForm.List.add(new SlideFormBean(bean));
            }
        }
        // setData is called only after all rows are added, so the form redraws once per load.
        slideForm.setData();
        fl_slide_form.setVisibility(View.VISIBLE);
    }

    public void initForm() {
        fl_slide_form = V.f(this, R.id.fl_slide_form);
        slideForm = new SlideForm(this, R.layout.form_stop_power_count, "form_stop_power_count", 4, "监测点名称");
        fl_slide_form.addView(slideForm);
        // Both listeners do the same thing: they use the clicked position to look up the record in
        // stopPowerBeanList and open PowerDetailActivity with its did as "id".
        slideForm.setFormOnItemClick(new AdapterView.OnItemClickListener() {
                                         @Override
                                         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                             Intent intent = new Intent();
                                             intent.setClass(StopPowerStaticActivity.this, PowerDetailActivity.class);
                                             intent.putExtra("id", stopPowerBeanList.get(position).getDid());
                                             startActivity(intent);
                                         }
                                     }, new AdapterView.OnItemClickListener() {
                                         @Override
                                         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                             Intent intent = new Intent();
                                             intent.setClass(StopPowerStaticActivity.this, PowerDetailActivity.class);
                                             intent.putExtra("id", stopPowerBeanList.get(position).getDid());
                                             startActivity(intent);
                                         }
                                     }
        );
    }

    @Override
    public void finish() {
        super.finish();
    }
}
