/*
 * Shows a table of environmental punishment records for a chosen unit, either a power station or
 * an enterprise, over a chosen date range. onCreate reads the default place and fills unitId,
 * idType and indId from it. getData sends those fields and the begin and end dates as query
 * parameters, turns the "result.list" array into PublishByDayBean objects and passes them to
 * setElectricityData, which rebuilds the SlideForm rows. Tapping a row opens a detail screen for
 * that row's type. The date pickers and the station chooser only change the fields, and the next
 * query or pull-to-refresh uses them.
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

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.modules.ChooseModeActivity;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.ChooseTwoBean;
import com.solmerex.www.electriccloudapp.entity.PublishByDayBean;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.ChooseMode;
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

//环保处罚信息
public class EnvironmentalPunishmentActivity extends BaseActivity {

    /*选择器*/
    ChooseTwoBean chooseTwoBean;

    private PtrClassicFrameLayout swipe_refresh_layout;
    private TextView tv_name;
    private TextView tv_time_begin;
    private ImageView iv_time_begin;
    private LinearLayout ll_station;
    private TextView tv_time_end;
    private ImageView iv_time_end;
    private Button btn_query;
    /**
     * Holds year, month and day as strings. initViewData fills them and the begin picker changes
     * them. getData and the row click handlers read them, and onClick parses them with
     * Integer.valueOf, so they must stay numeric text.
     */
    private TimeData timeBegin = new TimeData();
    private TimeData timeEnd = new TimeData();
    /**
     * Stays null until the first response with state "1". The row click handlers index into it by
     * row position, so its order must match the rows that setElectricityData last built from it.
     */
    private List<PublishByDayBean> publishByDayBeanList;
    TimePickDialog timePickDialog_begin, timePickDialog_end;
    private FrameLayout fl_slide_form;
    private SlideForm slideForm;
    /**
     * Selected unit. All three stay null until a place is applied, and getData then sends defaults
     * instead.
     */
    private String unitId, idType, indId;

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_envirmental_publish);
        // Registering with EventBus here and unregistering in onDestroy makes this activity
        // receive ChooseTwoBean events for as long as it exists.
        chooseTwoBean = ChooseMode.getDefaultPlace(this);
        EventBus.getDefault().register(this);// 注册
        initForm();
        initAll();

        if (chooseTwoBean != null) {
            ChooseBean company = chooseTwoBean.getWork();
            ChooseBean station = chooseTwoBean.getPlace();
            // Type 1 means a power station, which is sent with idType "1" and an empty indId. Any
            // other type is treated as an enterprise under the company from getWork: idType "0"
            // and the company id as indId. In both cases unitId is the place's own id.
            if (station.getType() == 1) {
                //表示当前是电站
                unitId = station.getId();
                idType = "1";
                indId = "";
                tv_name.setText(station.getName());
            } else {
                //表示当前是企业
                unitId = station.getId();
                idType = "0";
                indId = company.getId();
                tv_name.setText(station.getName() + " " + company.getName());


            }
        }
        // Renders an empty table first, so the form frame is shown before the request returns.
        setElectricityData(null);
        getData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initForm() {
        // Builds the scrolling table from the given row layout. The constructor takes 3 and the
        // header text for the company-name column.
        slideForm = new SlideForm(this, R.layout.layout_envrionment_publish_right_tab, "layout_envrionment_publish_right_tab", 3, "企业名称");
        fl_slide_form = (FrameLayout) findViewById(R.id.fl_slide_form);
        fl_slide_form.addView(slideForm);
        // Both listeners do the same thing. Each opens PopForLimitStopActivity with the unit id,
        // or the stored "uid" when no unit is set. It also passes the begin date's year-month as
        // "dt" (begin month 03 gives "<year>-03") and the type of the tapped row's bean.
        slideForm.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(EnvironmentalPunishmentActivity.this, PopForLimitStopActivity.class);
                if (unitId == null) {
                    intent.putExtra("id", userSPF.getString("uid", ""));
                } else {
                    intent.putExtra("id", unitId);
                }
                intent.putExtra("dt", timeBegin.getYear()+"-"+timeBegin.getMonth());
                intent.putExtra("type", publishByDayBeanList.get(i).getType());
                startActivity(intent);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent();
                intent.setClass(EnvironmentalPunishmentActivity.this, PopForLimitStopActivity.class);
                if (unitId == null) {
                    intent.putExtra("id", userSPF.getString("uid", ""));
                } else {
                    intent.putExtra("id", unitId);
                }
                intent.putExtra("dt", timeBegin.getYear()+"-"+timeBegin.getMonth());
                intent.putExtra("type", publishByDayBeanList.get(i).getType());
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
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    public void initView() {
        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        tv_name = V.f(this, R.id.tv_name);
        // Shows the stored user name until a place is applied to the label.
        tv_name.setText(userSPF.getString("name", ""));
        tv_time_begin = V.f(this, R.id.tv_time_begin);
        iv_time_begin = V.f(this, R.id.iv_time_begin);
        ll_station = V.f(this, R.id.ll_station);
        tv_time_end = V.f(this, R.id.tv_time_end);
        iv_time_end = V.f(this, R.id.iv_time_end);
        btn_query = V.f(this, R.id.btn_query);
        timePickDialog_begin = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);
        timePickDialog_end = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);
    }

    @Override
    public void initViewData() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives the month number (January, 0, becomes
        // 1).
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        timeBegin.setYear(year + "");
        timeBegin.setMonth(CommonMethod.addZero(month + ""));
        // The default range runs from day 1 of the current month to today, and both ends go
        // through CommonMethod.addZero before being stored.
        timeBegin.setDay(CommonMethod.addZero(1 + ""));
        timeEnd.setYear(year + "");
        timeEnd.setMonth(CommonMethod.addZero(month + ""));
        timeEnd.setDay(CommonMethod.addZero(day + ""));

        String str = timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay();
        tv_time_begin.setText(str);
        String str2 = timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay();
        tv_time_end.setText(str2);

    }

    @Override
    public void initEvent() {
        btn_query.setOnClickListener(this);
        ll_station.setOnClickListener(this);
        tv_time_begin.setOnClickListener(this);
        iv_time_begin.setOnClickListener(this);
        tv_time_end.setOnClickListener(this);
        iv_time_end.setOnClickListener(this);


        // Stops the pull gesture from starting while the user swipes the table sideways.
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                if (slideForm.isClicked()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm.getScrollView(), header);
                } else
                    return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time_begin:
            case R.id.iv_time_begin:
                timePickDialog_begin.show();
                // Opens the picker at the currently stored begin date. A non-numeric field would
                // make Integer.valueOf throw here.
                timePickDialog_begin.setDate(Integer.valueOf(timeBegin.getYear()), Integer.valueOf(timeBegin.getMonth()), Integer.valueOf(timeBegin.getDay()));
                timePickDialog_begin.setOKOnclickListener(new View.OnClickListener() {
                    // 设置对话框确定按钮点击事件
                    public void onClick(View v) {
                        // Confirming only stores and displays the new begin date. Nothing is
                        // fetched until the query button is pressed or the list is pulled. Nothing
                        // here checks that begin is on or before end.
                        timePickDialog_begin.dismiss();
                        timeBegin.setYear(timePickDialog_begin.getYear());
                        timeBegin.setMonth(timePickDialog_begin.getMonth());
                        timeBegin.setDay(timePickDialog_begin.getDay());
                        String str = timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay();
                        tv_time_begin.setText(str);
                    }
                });
                break;
            case R.id.tv_time_end:
            case R.id.iv_time_end:
                timePickDialog_end.show();
                // Same flow as the begin picker, but it writes to timeEnd and tv_time_end.
                timePickDialog_end.setDate(Integer.valueOf(timeEnd.getYear()), Integer.valueOf(timeEnd.getMonth()), Integer.valueOf(timeEnd.getDay()));
                timePickDialog_end.setOKOnclickListener(new View.OnClickListener() {
                    // 设置对话框确定按钮点击事件
                    public void onClick(View v) {
                        timePickDialog_end.dismiss();
                        timeEnd.setYear(timePickDialog_end.getYear());
                        timeEnd.setMonth(timePickDialog_end.getMonth());
                        timeEnd.setDay(timePickDialog_end.getDay());
                        String str = timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay();
                        tv_time_end.setText(str);
                    }
                });
                break;

            case R.id.btn_query:
                getData();
                break;


            case R.id.ll_station:
                // Opens the place chooser with status 1. A chosen place is applied only when a
                // ChooseTwoBean event reaches onEventSelectHandler.
                Intent intent = new Intent(this, ChooseModeActivity.class);
                intent.putExtra("status",1);
                startActivity(intent);
                break;

        }
    }


    public QueryMethod fQuery() {
        return new QueryMethod();
    }

    public void getData() {
        // Each call builds a new query, and the parameters are read when getParam runs, so the
        // current unit and dates are used.
        fQuery().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {

                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation");
                map.put("action", "getPunishByDayInfo");
                // Fallbacks when no place has been applied: the stored "uid" is used as id, and
                // "0" for both idType and indId. A station choice sets indId to "", which is sent
                // as an empty value, not "0".
                if (unitId == null) {
                    map.put("id", userSPF.getString("uid", ""));
                } else {
                    map.put("id", unitId);
                }
                if (idType == null) {
                    map.put("idType", "0");
                } else {
                    map.put("idType", idType);
                }
                if (indId == null) {
                    map.put("indId", "0");
                } else {
                    map.put("indId", indId);
                }
                // Both dates go out as year-month-day joined with "-", built from whatever strings
                // the TimeData fields hold.
                map.put("sdt", timeBegin.getYear() + "-" + timeBegin.getMonth()+"-"+timeBegin.getDay());
                map.put("edt", timeEnd.getYear() + "-" + timeEnd.getMonth()+"-"+timeEnd.getDay());
                map.put("fuctionId", "22502");

                return map;
            }
        }).setNeedCache(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String jsonData, boolean isFromCache) {
                        // The pull indicator is closed first on every outcome, so it never stays
                        // spinning after a refresh.
                        if (swipe_refresh_layout.isRefreshing()) {
                            // 告诉它我们刷新完毕了
                            swipe_refresh_layout.refreshComplete();
                        }
                        Log.e("jia", "home=" + jsonData);
                        if (jsonData != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonData);
                                // Only a state of "1" counts as success. Any other state, a
                                // missing key or bad JSON reaches errorHandler, which empties the
                                // table.
                                if (jsonObject.get("state").toString().equals("1")) {

                                    JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("list");
                                    // The stored list is replaced before rendering, so later row
                                    // clicks index into this response.
                                    publishByDayBeanList = gson.fromJson(jsonArray.toString(), new TypeToken<List<PublishByDayBean>>() {
                                    }.getType());
                                    setElectricityData(publishByDayBeanList);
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


                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        if (swipe_refresh_layout.isRefreshing()) {
                            // 告诉它我们刷新完毕了
                            swipe_refresh_layout.refreshComplete();
                        }
                    }
                }).toQuery();

    }

    private void errorHandler() {
        if (swipe_refresh_layout.isRefreshing()) {
            // 告诉它我们刷新完毕了
            swipe_refresh_layout.refreshComplete();
        }
        // Clearing the table keeps the rows out of step with the stale publishByDayBeanList, but
        // with no rows there is nothing to click.
        setElectricityData(null);
    }

    private void setElectricityData(List<PublishByDayBean> homePageList) {
        slideForm.List.clear();

        slideForm.List.clear();
        // A null or empty list leaves the form with no rows, but setData still runs, so the old
        // rows disappear.
        if (homePageList == null || homePageList.size() == 0) {
        } else {
            for (int i = 0; i < homePageList.size(); i++) {
                PublishByDayBean publishByDayBean = homePageList.get(i);
                // Each bean becomes one row of four cells: name, fee, day, then total fee. This
                // cell order must match the row layout given to SlideForm.
                List<ShowBean> data = new ArrayList<ShowBean>();
                data.add(new ShowBean(publishByDayBean.getName()));
                data.add(new ShowBean(publishByDayBean.getFee()));
                data.add(new ShowBean(publishByDayBean.getDay()));
                data.add(new ShowBean(publishByDayBean.getTotalFee()));
                slideForm.List.add(new SlideFormBean(data));
            }
        }
        slideForm.setData();
        fl_slide_form.setVisibility(View.VISIBLE);

    }

    /**
     * Runs on the main thread because it updates tv_name. It uses the same station or enterprise
     * rules as onCreate, but it does not fetch. The new unit takes effect on the next query or
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseTwoBean msg) {
        if (msg != null) {
            ChooseBean company_Id = msg.getWork();
            ChooseBean station_Id = msg.getPlace();
            if (station_Id.getType() == 1) {
                //表示当前是电站
                unitId = station_Id.getId();
                idType = "1";
                indId = "";
                tv_name.setText(station_Id.getName());
            } else {
                //表示当前是企业
                unitId = station_Id.getId();
                idType = "0";
                indId = company_Id.getId();
                tv_name.setText(station_Id.getName() + " " + company_Id.getName());
            }
        }
    }
}
