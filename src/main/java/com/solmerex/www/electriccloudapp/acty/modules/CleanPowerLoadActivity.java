/*
 * Shows one day's electricity load per device for a chosen monitoring point, in a sliding table,
 * and opens a device's detail page when a row is tapped. The server request in getPowerList is
 * driven by two pieces of shared state: the date text dayStr and the selected point oneBean.
 * Startup, the date picker, pull-to-refresh and EventBus point selections each change one of these
 * and then call getPowerList. The reply is stored in dayPowerList and drawn by setPowerData, and
 * the row positions that later taps use depend on that list.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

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
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.CleanLoad;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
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
 * @ACTY:用电负荷
 */

public class CleanPowerLoadActivity extends BaseActivity {

    private String pointName = "", pointId = "", ut = "", showAllFlg = "", showFollowFlg = "";
    private SlideForm slideForm;
    /**
     * dayStr is the selected date as year-month-day text; it is sent as the dt parameter and is
     * what chooseDate splits to preset the picker.
     */
    private String yearStr, monthStr, dayStr;
    private TextView t_date, t_point;

    private LinearLayout linear_date;
    private LinearLayout linear_choose;
    private LinearLayout linear_station;
    private PtrClassicFrameLayout swipe_refresh_layout;
    private Button line_fanhui;

    private ChooseBean oneBean = null;
    private List<CleanLoad> dayPowerList = new ArrayList<>();
    /**
     * Static list that getListByStatus fills by pointing it at the current dayPowerList object
     * rather than copying it.
     */
    public static List<CleanLoad> powerList = new ArrayList<>();

    private FrameLayout fl_slide_form;

    /**
     * timeNowDayNoChange stays at today's date and is the upper bound in chooseDate; timeDay
     * follows the user's pick.
     */
    private TimeData timeDay, timeMonth, timeNowDay, timeNowDayNoChange, timeNowMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_power_load);
        oneBean = ChooseMode.getDefaultUnited(this);
        oneBean = ChooseMode.getDefaultOneBean(this, "CleanPowerLoadActivity");
        // With no stored default, an empty id and name with type 1 are sent; the empty name later
        // lets getPowerList fill the label from the server's "name" field.
        if (oneBean == null) {
            getConfigSpfByName("user");
            oneBean = new ChooseBean("", "");
            oneBean.setType(1);
        }
        ((CommonTitleBar) V.f(this, R.id.title_bar)).setTitleText("用电负荷");
        // setPowerData, reached from initView, uses slideForm and fl_slide_form, so initForm must
        // run before initView does.
        initForm();
        initAll();
        // oneBean cannot be null here because of the fallback above.
        if (oneBean != null) {
            t_point.setText(oneBean.getName());
        }
        // Registration is paired with unregister in onDestroy so the bus drops this activity when
        // it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can set the label directly; any posted non-null ChooseBean
     * replaces the point and reloads the list for the current dayStr.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseBean onebean) {
        if (onebean != null) {
            oneBean = onebean;
            t_point.setText(onebean.getName());
            getPowerList();
        }
    }

    @Override
    public void initView() {
        t_date = (TextView) V.f(this, R.id.t_date);
        t_point = (TextView) V.f(this, R.id.t_point);
        linear_date = (LinearLayout) V.f(this, R.id.linear_date);
        linear_choose = (LinearLayout) V.f(this, R.id.linear_choose);
        swipe_refresh_layout = (PtrClassicFrameLayout) V.f(this, R.id.swipe_refresh_layout);
        linear_station = (LinearLayout) V.f(this, R.id.linear_station);
        initDefaultTime();
        // Clears the table and makes its frame visible before any data has loaded.
        setPowerData(null);
    }

    private void initDefaultTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        // The default day is one before today; for example, on the 15th timeDay and timeNowDay
        // hold day 14 while timeNowDayNoChange adds one back to hold 15.
        int day = calendar.get(Calendar.DATE) - 1;
        timeDay = new TimeData();
        timeDay.setYear("" + year);
        timeDay.setMonth(CommonMethod.addZero("" + month));
        timeDay.setDay(CommonMethod.addZero("" + day));

        timeNowDay = new TimeData();
        timeNowDay.setYear("" + year);
        timeNowDay.setMonth(CommonMethod.addZero("" + month));
        timeNowDay.setDay(CommonMethod.addZero("" + day));

        timeNowDayNoChange = new TimeData();
        timeNowDayNoChange.setYear("" + year);
        timeNowDayNoChange.setMonth(CommonMethod.addZero("" + month));
        timeNowDayNoChange.setDay(CommonMethod.addZero("" + (day + 1)));

        timeMonth = new TimeData();
        timeMonth.setYear("" + year);
        timeMonth.setMonth(CommonMethod.addZero("" + month));

        timeNowMonth = new TimeData();
        timeNowMonth.setYear("" + year);
        timeNowMonth.setMonth(CommonMethod.addZero("" + month));
    }


    @Override
    public void initData() {
        Calendar ca1 = Calendar.getInstance();
        int now_day = ca1.get(Calendar.DATE);
        // Calendar is lenient by default, so on the 1st this rolls back to the last day of the
        // previous month rather than giving day 0.
        ca1.set(Calendar.DATE, now_day - 1);
        Date time = ca1.getTime();
        // 格式转换
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        dayStr = sdf2.format(time);
        t_date.setText(dayStr);
        getPowerList();
    }

    @Override
    public void initEvent() {
        linear_station.setOnClickListener(this);
        linear_date.setOnClickListener(this);
        linear_choose.setOnClickListener(this);
        /**
         * 下拉刷新
         */
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        // checkCanDoRefresh limits pull-down only once the table has been clicked, then allowing
        // it just when its scroll view can be pulled down; otherwise any pull starts a refresh.
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                //点击了具体事件
                if (slideForm.isClicked()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm.getScrollView(), header);
                } else {
                    return true;
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh keeps the current date and point and only repeats the request.
                t_date.setText(dayStr);
                getPowerList();
            }
        });
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // linear_choose is registered as a click target in initEvent but has no case here, so its
        // clicks do nothing.
        switch (v.getId()) {
            case R.id.linear_date:
                chooseDate();
                break;
            case R.id.linear_station:
                intent.setClass(this, ChooseModeActivity.class);
                intent.putExtra("key", "CleanPowerLoadActivity");
                // The chosen point is not returned through an activity result;
                // onEventSelectHandler applies whatever ChooseBean reaches the event bus.
                intent.putExtra("status", 6);
                startActivity(intent);
                break;
        }
    }

    public void chooseDate() {
        final TimePickDialog timePickDialog = new TimePickDialog(context, R.style.MyDialog, true, true, true, scaleWidth, scaleHeight, "选择日期");
        timePickDialog.show();
        try {
            // Expects dayStr as three dash-separated numbers; a missing part or a non-number
            // throws and moves to the catch branch.
            String[] times = dayStr.split("-");
            timePickDialog.setDate(Integer.valueOf(times[0]), Integer.valueOf(times[1]), Integer.valueOf(times[2]));
        } catch (Exception e) {
            Date date = new Date();
            timePickDialog.setDate(date.getYear(), date.getMonth(), date.getDay());
        }
        timePickDialog.setOKOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeData timeChoose = new TimeData();
                timeChoose.setYear(timePickDialog.getYear());
                timeChoose.setMonth(timePickDialog.getMonth());
                timeChoose.setDay(timePickDialog.getDay());
                // A result of 1 from CompareData against today's date rejects the pick with a
                // toast and closes the dialog without changing any state.
                if (timeChoose.CompareData(timeNowDayNoChange) == 1) {
                    CustomToast.toshow("时间不能晚于当前时间");
                    timePickDialog.dismiss();
                } else {
                    // Built from the dialog's getters, so the padding of month and day is whatever
                    // TimePickDialog returns.
                    dayStr = timePickDialog.getYear() + "-" + timePickDialog.getMonth() + "-" + timePickDialog.getDay();
                    timeDay.setYear(timePickDialog.getYear());
                    timeDay.setMonth(timePickDialog.getMonth());
                    timeDay.setDay(timePickDialog.getDay());
                    t_date.setText(dayStr);
                    getPowerList();
                    timePickDialog.dismiss();
                }
            }
        });
    }

    private void getPowerList() {
        QueryMethod query = new QueryMethod();
        // getParam reads dayStr and oneBean each time it is called, so the values in effect at
        // that moment are the ones sent.
        query.setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation");
                map.put("fuctionId", "22301");
                map.put("action", "getDevicePower");
                map.put("dt", dayStr);
                map.put("id", oneBean.getId());
                map.put("idType", oneBean.getType() + "");
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean isTimeOut) {
                Log.e("jia", "getDevicePower=" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a state of "1" is treated as data; any other state leaves the table and
                    // dayPowerList as they were and only ends the refresh.
                    if (jsonObject.get("state").toString().equals("1")) {
                        JSONObject object = jsonObject.getJSONObject("result");
                        JSONArray arr = object.getJSONArray("list");
                        // Replaces dayPowerList with a new list object, so a powerList set earlier
                        // still refers to the previous day's rows.
                        dayPowerList = gson.fromJson(arr.toString(), new TypeToken<List<CleanLoad>>() {
                        }.getType());
                        setPowerData(dayPowerList);
                        try {
                            // The label takes the server's name only when the point has none, as
                            // with the fallback from onCreate; a missing "name" or a null name is
                            // swallowed by the empty catch.
                            if (oneBean.getName().length() == 0) {
                                t_point.setText(object.getString("name"));
                            }
                        } catch (Exception e) {

                        }
                        // The refresh header is also closed on a non-"1" state, on a JSONException
                        // and in the error callback, so each of these handled outcomes stops the
                        // spinner.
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
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
            }
        }).toQuery();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 将当日负荷列表存入powerList并返回
     *
     * @return
     */
    public List<CleanLoad> getListByStatus() {
        // Assigning the reference makes powerList and dayPowerList the same object until the next
        // load replaces dayPowerList.
        powerList = dayPowerList;
        return powerList;

    }


    private void setPowerData(List<CleanLoad> list) {
        // The form's rows are rebuilt from scratch each time; a null or empty list leaves an empty
        // table that is still shown.
        slideForm.List.clear();
        if (list != null) {
            if (list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    CleanLoad bean = list.get(i);
                    // Six cells per row in a fixed order: name, pow, plc, plt, mplc, mplt; each
                    // row's index equals its index in the list passed in.
                    List<ShowBean> listShow = new ArrayList<>();
                    listShow.add(new ShowBean(bean.getName()));
                    listShow.add(new ShowBean(bean.getPow()));
                    listShow.add(new ShowBean(bean.getPlc()));
                    listShow.add(new ShowBean(bean.getPlt()));
                    listShow.add(new ShowBean(bean.getMplc()));
                    listShow.add(new ShowBean(bean.getMplt()));
                    slideForm.List.add(new SlideFormBean(listShow));
                }
            }
        }
        slideForm.setData();
        fl_slide_form.setVisibility(View.VISIBLE);
    }

    public void initForm() {
        fl_slide_form = (FrameLayout) V.f(CleanPowerLoadActivity.this, R.id.fl_slide_form);
        // The last argument is the header text "monitoring point name".
        slideForm = new SlideForm(this, R.layout.form_clean_load, "form_clean_load", 5, "监测点名称");
        fl_slide_form.addView(slideForm);
        slideForm.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(CleanPowerLoadActivity.this, PowerDetailActivity.class);
                // position is used directly as an index into dayPowerList, which works because
                // setPowerData adds one row per list entry in order.
                intent.putExtra("id", dayPowerList.get(position).getDid());
                startActivity(intent);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The second listener does the same as the first, so a tap on either part of a row
                // opens PowerDetailActivity with that device's did.
                Intent intent = new Intent();
                intent.setClass(CleanPowerLoadActivity.this, PowerDetailActivity.class);
                intent.putExtra("id", dayPowerList.get(position).getDid());
                startActivity(intent);
            }
        });
    }


}
