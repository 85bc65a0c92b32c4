/*
 * Shows, for the unit named in the launching intent, the devices that stopped running (type 1) or
 * ran under low load (any other type) within a chosen date range, split into a red tab (warnType
 * 2) and a yellow tab (any other warnType). onCreate reads the extras, builds the views and the
 * two slide forms, then getDataAndSwitchLayout picks a tab and calls getStopRunDeviceData. That
 * response fills the red and yellow counts, that tab's device form and the lower detail list.
 * Tapping a form row calls getStopRunDeviceDetailData for that device, which refills only the
 * detail list, and tapping a detail row opens DeviceAlarmDetailActivity. The date range, the
 * current tab and the selected device id and name are shared fields that every request and the
 * detail click read.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.adapter.AlarmDeviceDetailAdapter;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.StopRunDeviceBean;
import com.solmerex.www.electriccloudapp.entity.StopRunDeviceDetailBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.NoDataView;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives its clicks through onClick, because initView and initEvent register this activity as
 * the listener for the back, home, tab, date and query views.
 */
public class StopRunAndLowLoadDeviceDetailActivity extends BaseActivity {
    private FrameLayout fl_slide_form_red, fl_slide_form_yellow;
    private SlideForm slideForm_red;
    /**
     * Beans behind the red form's rows, in row order. setStopRunDeviceData adds one row per bean
     * at the same index, so a clicked position maps straight back to its bean. Each red response
     * replaces the whole list.
     */
    private List<StopRunDeviceBean> stopRedRunDeviceBeanList = new ArrayList<>();
    /**
     * Plays the same role for the yellow form as the red list does for the red form.
     */
    private List<StopRunDeviceBean> stopYellowRunDeviceBeanList = new ArrayList<>();
    /**
     * Beans behind the lower detail list. The detail item click reads did and time from this list
     * by position, so it must be the list last handed to the adapter.
     */
    private List<StopRunDeviceDetailBean> stopRunDeviceDetailBeanList = new ArrayList<>();
    private SlideForm slideForm_yellow;
    private ListView lv_detail;
    AlarmDeviceDetailAdapter alarmDeviceDetailAdapter;
    private NoDataView noDataView;
    private ImageView iv_fanhui, iv_home, iv_time_begin, iv_time_end;
    private Button btn_query;
    LinearLayout ll_red, ll_yellow;
    /**
     * Colour strip that takes the colour of the active tab.
     */
    View v_color;
    private TextView tv_redalarm, tv_yellowalarm, tv_type;
    //用来存放请求选择的开始日期和结束日期
    private TimeData timeBegin = new TimeData();
    private TimeData timeEnd = new TimeData();
    //用来设置当前的时间
    private TimeData timeNow = new TimeData();
    /**
     * Unit id from the intent, sent as id in the list query.
     */
    private String id;
    private String name;
    /**
     * Device currently selected in a form. It is set to the first row after each list load and to
     * the clicked row on a tap, then passed to DeviceAlarmDetailActivity as id and name.
     */
    private String environmentDeviceId;
    private String environmentDevicennName;
    private TextView tv_time_begin, tv_time_end;
    TimePickDialog timePickDialog_begin, timePickDialog_end;
    private TextView tv_title;
    /**
     * 1 selects the stop-run captions and any other value selects the low-load captions. It is
     * sent as type in both queries and forwarded to the alarm detail screen.
     */
    private int type;
    /**
     * Sent only with the list query, not with the per-device detail query.
     */
    private int idType;
    /**
     * Current tab: 2 for red, anything else for yellow. btn_query reuses it, so
     * getDataAndSwitchLayout keeps it in step with the tab shown.
     */
    private int warnType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_low_proportion_company);
        warnType = 2;
        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so the activity must be started with a bundle. A
        // missing id comes back as null and goes into the query map as it is.
        id = intent.getExtras().getString("id");
        name = intent.getExtras().getString("name");
        // A null name becomes empty, so the title checks in initView fall through to the bare
        // caption.
        if (name == null) {
            name = "";
        }
        // Missing int extras read as 0, which the type checks treat as low load.
        type = intent.getExtras().getInt("type");
        idType = intent.getExtras().getInt("idType");
        // Without a warnType extra the screen opens on the red tab.
        warnType = intent.getExtras().getInt("warnType", 2);
        // The extras are stored before initAll, and initView reads name and type to build its
        // captions.
        initAll();
        // Must run before getDataAndSwitchLayout, which toggles the form containers this assigns
        // and fills the forms this creates.
        initForm();
        getDataAndSwitchLayout(warnType);
    }

    @Override
    public void initView() {
        tv_title = V.f(this, R.id.tv_title);
        // The title is the unit name joined to the stop-run or low-load caption with a middle dot,
        // or the caption alone when name is empty.
        if (type == 1) {
            if (name != null && !name.isEmpty()) {
                tv_title.setText(name + "·" + "停运设备详情");
            } else {
                tv_title.setText("停运设备详情");
            }
        } else {
            if (name != null && !name.isEmpty()) {
                tv_title.setText(name + "·" + "低负荷设备详情");
            } else {
                tv_title.setText("低负荷设备详情");
            }
        }
        // A TextView has to be selected for marquee scrolling to run, in case the layout gives the
        // title that ellipsizing.
        tv_title.setSelected(true);
        iv_time_begin = V.f(this, R.id.iv_time_begin);
        iv_time_end = V.f(this, R.id.iv_time_end);
        tv_time_begin = V.f(this, R.id.tv_time_begin);
        tv_time_end = V.f(this, R.id.tv_time_end);

        tv_redalarm = V.f(this, R.id.tv_redalarm);
        tv_yellowalarm = V.f(this, R.id.tv_yellowalarm);
        iv_time_begin.setOnClickListener(this);
        iv_time_end.setOnClickListener(this);
        tv_time_begin.setOnClickListener(this);
        tv_time_end.setOnClickListener(this);
        // Two separate dialogs keep the begin and end pickers apart. scaleWidth and scaleHeight
        // are not declared here and come from BaseActivity.
        timePickDialog_begin = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);
        timePickDialog_end = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);
        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
        iv_home = (ImageView) findViewById(R.id.iv_home);
        lv_detail = (ListView) findViewById(R.id.lv_detail);
        noDataView = (NoDataView) findViewById(R.id.noDataView);
        tv_type = (TextView) findViewById(R.id.tv_type);
        if (type == 1) {
            tv_type.setText("停运详情");
        } else {
            tv_type.setText("低负荷详情");
        }
        ll_red = (LinearLayout) findViewById(R.id.ll_red);
        ll_yellow = (LinearLayout) findViewById(R.id.ll_yellow);
        v_color = findViewById(R.id.v_color);
        btn_query = (Button) findViewById(R.id.btn_query);
        // The adapter starts with no data. setStopRunDeviceDetailList supplies the rows after each
        // response.
        alarmDeviceDetailAdapter = new AlarmDeviceDetailAdapter(this, null);
        lv_detail.setAdapter(alarmDeviceDetailAdapter);
        // Opens the alarm detail for the tapped row. did and date come from that row's bean, while
        // id and name are the device currently selected in the form, not values taken from the
        // row.
        lv_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("id", environmentDeviceId);
                intent.putExtra("did", stopRunDeviceDetailBeanList.get(position).getDid());
                intent.putExtra("date", stopRunDeviceDetailBeanList.get(position).getTime());
                intent.putExtra("name", environmentDevicennName);
                intent.putExtra("type", type);
                intent.putExtra("warnType", warnType);
                intent.setClass(StopRunAndLowLoadDeviceDetailActivity.this, DeviceAlarmDetailActivity.class);
                startActivity(intent);
            }
        });
        alarmDeviceDetailAdapter.notifyDataSetChanged();
        // Runs here because it writes into tv_time_begin and tv_time_end, which are looked up
        // above.
        initDefaultTime();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        iv_fanhui.setOnClickListener(this);
        iv_home.setOnClickListener(this);
        ll_red.setOnClickListener(this);
        ll_yellow.setOnClickListener(this);
        btn_query.setOnClickListener(this);

    }

    /**
     * Highlights a tab, shows that tab's form container and requests its data. warnType 2 paints
     * the red tab, shows fl_slide_form_red and queries with 2. Any other value paints the yellow
     * tab and queries with 1, so passing 3 still loads the yellow list while this.warnType holds
     * 3.
     */
    private void getDataAndSwitchLayout(int warnType) {
        // Stored before the request so that btn_query and the detail click use the new tab.
        this.warnType = warnType;
        if (warnType == 2) {
            // Background colours are ARGB ints. The tab being shown and v_color share one value,
            // and the other tab gets the inactive value.
            ll_red.setBackgroundColor(-960949);
            ll_yellow.setBackgroundColor(-789517);
            v_color.setBackgroundColor(-960949);
            fl_slide_form_red.setVisibility(View.VISIBLE);
            fl_slide_form_yellow.setVisibility(View.GONE);
            getStopRunDeviceData(2);
            // Adapter colour 1 goes with the red tab and 2 with yellow, the same pairing the form
            // clicks pass to setItemColor.
            alarmDeviceDetailAdapter.setColor(1);
            alarmDeviceDetailAdapter.notifyDataSetChanged();
        } else {
            ll_red.setBackgroundColor(-789517);
            ll_yellow.setBackgroundColor(-20640);
            v_color.setBackgroundColor(-20640);
            fl_slide_form_red.setVisibility(View.GONE);
            fl_slide_form_yellow.setVisibility(View.VISIBLE);
            getStopRunDeviceData(1);
            alarmDeviceDetailAdapter.setColor(2);
            alarmDeviceDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Tab taps re-query through getDataAndSwitchLayout. The date icons and labels only open
        // pickers, and a new range takes effect on the next tab tap or btn_query.
        switch (v.getId()) {
            case R.id.iv_fanhui:
                finish();
                break;
            // Opens EnvironmentMainActivity and finishes this screen, so pressing back does not
            // return here.
            case R.id.iv_home:
                Intent intent1 = new Intent();
                intent1.setClass(this, EnvironmentMainActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.iv_time_begin:
            case R.id.tv_time_begin:
                timePickDialog_begin.show();
                // setDate parses the stored strings with Integer.valueOf, so timeBegin must hold
                // numeric strings, which initDefaultTime provides before any click. A month stored
                // as "03" parses to 3.
                timePickDialog_begin.setDate(Integer.valueOf(timeBegin.getYear()), Integer.valueOf(timeBegin.getMonth()), Integer.valueOf(timeBegin.getDay()));
                // The OK listener is set again each time the dialog opens. It copies the picker's
                // year, month and day into timeBegin and the label without running a query.
                timePickDialog_begin.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeBegin.setYear(timePickDialog_begin.getYear());
                        timeBegin.setMonth(timePickDialog_begin.getMonth());
                        timeBegin.setDay(timePickDialog_begin.getDay());
                        String dateTime = timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay();
                        tv_time_begin.setText(dateTime);
                        timePickDialog_begin.dismiss();
                    }
                });
                break;
            case R.id.iv_time_end:
            case R.id.tv_time_end:
                timePickDialog_end.show();
                // Same flow as the begin date, writing into timeEnd and tv_time_end instead.
                timePickDialog_end.setDate(Integer.valueOf(timeEnd.getYear()), Integer.valueOf(timeEnd.getMonth()), Integer.valueOf(timeEnd.getDay()));
                timePickDialog_end.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeEnd.setYear(timePickDialog_end.getYear());
                        timeEnd.setMonth(timePickDialog_end.getMonth());
                        timeEnd.setDay(timePickDialog_end.getDay());
                        String dateTime = timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay();
                        tv_time_end.setText(dateTime);
                        timePickDialog_end.dismiss();
                    }
                });
                break;
            // ll_red selects warnType 2 and ll_yellow selects warnType 1, the values
            // getDataAndSwitchLayout tests.
            case R.id.ll_red:
                getDataAndSwitchLayout(2);
                break;
            case R.id.ll_yellow:
                getDataAndSwitchLayout(1);
                break;
            case R.id.btn_query:
                // Re-queries the current tab with whatever date range is currently stored.
                getStopRunDeviceData(warnType);
                break;
            default:
                break;

        }
    }

    /**
     * Sets today as both begin and end, so the first query covers a single day.
     */
    private void initDefaultTime() {
        Calendar c = Calendar.getInstance();
        int year,month,day;
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so the +1 turns January's 0 into 1 before the value goes
        // through CommonMethod.addZero.
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        timeNow = new TimeData();
        timeNow.setYear(year + "");
        timeNow.setMonth(CommonMethod.addZero(month+""));
        timeNow.setDay(CommonMethod.addZero(day+""));
        timeBegin.setYear(year + "");
        timeBegin.setMonth(CommonMethod.addZero(month+""));
        timeBegin.setDay(CommonMethod.addZero(day+""));
        timeEnd.setYear(year + "");
        timeEnd.setMonth(CommonMethod.addZero(month+""));
        timeEnd.setDay(CommonMethod.addZero(day+""));
        // The year is written from the int and the month and day from the stored strings, giving
        // the same year-month-day text that the queries send as sdt and edt.
        tv_time_begin.setText(year + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay());
        tv_time_end.setText(year + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay());
    }

    /**
     * Builds both slide forms with the same layout and styling, adds each to its container and
     * wires the row clicks. For each form, both listeners passed to setFormOnItemClick do the same
     * work: highlight the row, make its bean the selected device and load that device's detail
     * list. The red form uses highlight colour 1 and detail warnType 2; the yellow form uses 2 and
     * 1.
     */
    public void initForm() {
        fl_slide_form_red = V.f(this, R.id.fl_slide_form_red);
        slideForm_red = new SlideForm(this, R.layout.form_stop_device_detail, "form_stop_device_detail", 4, "设备名称", false);
        slideForm_red.setHeaderBackground(-1710619).setLeftListViewBackground(-592138).setRightListViewBackground(-592138).setNeedLastPageToast(false);
        fl_slide_form_red.addView(slideForm_red);
        slideForm_red.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                slideForm_red.setItemColor(position, 1).notifyDataSetChanged();
                // The position indexes stopRedRunDeviceBeanList directly. This holds because
                // setStopRunDeviceData adds one row per bean in list order.
                environmentDeviceId = stopRedRunDeviceBeanList.get(position).getId();
                environmentDevicennName = stopRedRunDeviceBeanList.get(position).getName();
                getStopRunDeviceDetailData(2, environmentDeviceId);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                slideForm_red.setItemColor(position, 1).notifyDataSetChanged();
                environmentDeviceId = stopRedRunDeviceBeanList.get(position).getId();
                environmentDevicennName = stopRedRunDeviceBeanList.get(position).getName();
                getStopRunDeviceDetailData(2, environmentDeviceId);
            }
        });
        fl_slide_form_yellow = V.f(this, R.id.fl_slide_form_yellow);
        slideForm_yellow = new SlideForm(this, R.layout.form_stop_device_detail, "form_stop_device_detail", 4, "设备名称", false);
        slideForm_yellow.setHeaderBackground(-1710619).setLeftListViewBackground(-592138).setRightListViewBackground(-592138).setNeedLastPageToast(false);
        fl_slide_form_yellow.addView(slideForm_yellow);
        slideForm_yellow.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                slideForm_yellow.setItemColor(position, 2).notifyDataSetChanged();
                // Indexes stopYellowRunDeviceBeanList the same way the red form indexes its list.
                environmentDeviceId = stopYellowRunDeviceBeanList.get(position).getId();
                environmentDevicennName = stopYellowRunDeviceBeanList.get(position).getName();
                getStopRunDeviceDetailData(1, environmentDeviceId);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                slideForm_yellow.setItemColor(position, 2).notifyDataSetChanged();
                environmentDevicennName = stopYellowRunDeviceBeanList.get(position).getName();
                environmentDeviceId = stopYellowRunDeviceBeanList.get(position).getId();
                getStopRunDeviceDetailData(1, environmentDeviceId);
            }
        });
    }
    /**
     * Loads one tab's device list, both counts and a first detail list in a single getWarnUnitDtl
     * request. The parameter shadows the field: getDataAndSwitchLayout passes 2 or 1, and
     * btn_query passes the field. This request shows a loading indicator and has caching off.
     */
    private void getStopRunDeviceData(final int warnType) {
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        // getParam reads the fields when it is called, so sdt and edt carry
                        // whatever dates are stored at that moment.
                        Map<String, String> params = new HashMap<>();
                        params.put("modal", "hbPlusAdaptation");
                        params.put("action", "getWarnUnitDtl");
                        params.put("id", id);
                        params.put("type", type + "");
                        params.put("idType", idType + "");
                        params.put("warnType", warnType + "");
                        params.put("sdt", timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay());
                        params.put("edt", timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay());
                        return params;
                    }
                })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setNeedCache(false)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String json, boolean cache) {
                        try {
                            Log.e("jia", "getWarnUnitDtl=" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            L.errorLog("json_----=" + jsonObject);
                            // Success is the string "1". Reading state with get().toString() means
                            // a numeric 1 in the JSON also matches.
                            String state = jsonObject.get("state").toString();
                            if (state.equals("1")) {
                                Gson gson = new Gson();
                                JSONObject jsonResult = jsonObject.getJSONObject("result");
                                // Both counts are shown, whichever tab was requested.
                                String redWarnCnt = jsonResult.getString("redWarnCnt");
                                String yellowWarnCnt = jsonResult.getString("yellowWarnCnt");
                                tv_redalarm.setText(redWarnCnt);
                                tv_yellowalarm.setText(yellowWarnCnt);
                                JSONArray jsonArray = jsonResult.getJSONArray("list");
                                // The list fills only the requested tab's bean list and form. The
                                // first bean becomes the selected device, so the detail click has
                                // an id before any row is tapped. An empty list leaves the earlier
                                // selection in place.
                                if (warnType == 2) {
                                    stopRedRunDeviceBeanList = gson.fromJson(jsonArray.toString(), new TypeToken<List<StopRunDeviceBean>>() {
                                    }.getType());
                                    if (stopRedRunDeviceBeanList != null && stopRedRunDeviceBeanList.size() != 0) {
                                        environmentDeviceId = stopRedRunDeviceBeanList.get(0).getId();
                                        environmentDevicennName = stopRedRunDeviceBeanList.get(0).getName();
                                    }
                                    setStopRunDeviceData(stopRedRunDeviceBeanList, warnType);
                                } else {
                                    stopYellowRunDeviceBeanList = gson.fromJson(jsonArray.toString(), new TypeToken<List<StopRunDeviceBean>>() {
                                    }.getType());
                                    if (stopYellowRunDeviceBeanList != null && stopYellowRunDeviceBeanList.size() != 0) {
                                        environmentDeviceId = stopYellowRunDeviceBeanList.get(0).getId();
                                        environmentDevicennName = stopYellowRunDeviceBeanList.get(0).getName();
                                    }
                                    setStopRunDeviceData(stopYellowRunDeviceBeanList, warnType);
                                }
                                // warnList fills the lower list from the same response, so
                                // switching tabs or querying also refreshes the detail rows.
                                JSONArray jsonArray2 = jsonResult.getJSONArray("warnList");
                                try {
                                    stopRunDeviceDetailBeanList = gson.fromJson(jsonArray2.toString(), new TypeToken<List<StopRunDeviceDetailBean>>() {
                                    }.getType());
                                    setStopRunDeviceDetailList(stopRunDeviceDetailBeanList);
                                } catch (Exception e) {

                                }
                            } else {
                                // On any other state the current tab's form is emptied, while the
                                // counts and the detail list keep their earlier values.
                                Log.e("jia", "cache=" + cache);
                                setStopRunDeviceData(null, warnType);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            L.errorLog("解析错误！");
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                    }
                })
                .toQuery();
    }
    /**
     * Reloads only the detail list for one device through getUnitWarnDtl, using the given warnType
     * and the current date range but no idType. Unlike the list query, it shows no loading
     * indicator and turns caching on. The callback's cache flag is only logged.
     */
    private void getStopRunDeviceDetailData(final int warnType, final String deviceId) {
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> params = new HashMap<>();
                        params.put("modal", "hbPlusAdaptation");
                        params.put("action", "getUnitWarnDtl");
                        params.put("id", deviceId);
                        params.put("type", type + "");
                        params.put("warnType", warnType + "");
                        params.put("sdt", timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay());
                        params.put("edt", timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay());
                        return params;
                    }
                })
                .setNeedToast(true)
                .setNeedLoading(false)
                .setNeedCache(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String json, boolean cache) {
                        try {
                            Log.e("jia", "getUnitWarnDtl=" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            L.errorLog("json_----=" + jsonObject);
                            String state = jsonObject.get("state").toString();
                            // Only the detail list changes here. The forms, counts and selected
                            // device stay as they were.
                            if (state.equals("1")) {
                                Gson gson = new Gson();
                                JSONObject jsonResult = jsonObject.getJSONObject("result");
                                JSONArray jsonArray2 = jsonResult.getJSONArray("warnList");
                                try {
                                    stopRunDeviceDetailBeanList = gson.fromJson(jsonArray2.toString(), new TypeToken<List<StopRunDeviceDetailBean>>() {
                                    }.getType());
                                    setStopRunDeviceDetailList(stopRunDeviceDetailBeanList);
                                } catch (Exception e) {

                                }
                            } else {
                                Log.e("jia", "cache=" + cache);
                                // On any other state the list is replaced with an empty one, so
                                // the adapter and the item click agree and NoDataView is shown.
                                stopRunDeviceDetailBeanList = new ArrayList<>();
                                setStopRunDeviceDetailList(stopRunDeviceDetailBeanList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            L.errorLog("解析错误！");
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                    }
                })
                .toQuery();
    }

    /**
     * Rebuilds one form from the beans: type 2 means the red form and anything else the yellow
     * form. The row list is cleared first so rows from an earlier query never mix in. setData runs
     * even for null or empty input, so the form redraws empty.
     */
    private void setStopRunDeviceData(List<StopRunDeviceBean> stopRunDeviceBeanList, int type) {
        if (type == 2) {
            slideForm_red.List.clear();
            if (stopRunDeviceBeanList == null || stopRunDeviceBeanList.size() == 0) {
            } else {
                for (int i = 0; i < stopRunDeviceBeanList.size(); i++) {
                    StopRunDeviceBean stopRunDeviceBean = stopRunDeviceBeanList.get(i);
                    // Each row has five cells in this order: name, cnt, a fixed "-", org and ind.
                    List<ShowBean> shows = new ArrayList<>();
                    shows.add(new ShowBean(stopRunDeviceBean.getName()));
                    shows.add(new ShowBean(stopRunDeviceBean.getCnt()));
                    shows.add(new ShowBean("-"));
                    shows.add(new ShowBean(stopRunDeviceBean.getOrg()));
                    shows.add(new ShowBean(stopRunDeviceBean.getInd()));
                    slideForm_red.List.add(new SlideFormBean(shows));
                }
            }
            slideForm_red.setData();
        } else {
            slideForm_yellow.List.clear();
            if (stopRunDeviceBeanList == null || stopRunDeviceBeanList.size() == 0) {
            } else {
                for (int i = 0; i < stopRunDeviceBeanList.size(); i++) {
                    StopRunDeviceBean stopRunDeviceBean = stopRunDeviceBeanList.get(i);
                    List<ShowBean> shows = new ArrayList<>();
                    shows.add(new ShowBean(stopRunDeviceBean.getName()));
                    shows.add(new ShowBean(stopRunDeviceBean.getCnt()));
                    shows.add(new ShowBean("-"));
                    shows.add(new ShowBean(stopRunDeviceBean.getOrg()));
                    shows.add(new ShowBean(stopRunDeviceBean.getInd()));
                    slideForm_yellow.List.add(new SlideFormBean(shows));
                }
            }
            slideForm_yellow.setData();
        }
    }

    /**
     * Hands the list to the adapter and switches between lv_detail and noDataView. Null or empty
     * input shows noDataView, and any rows show the list.
     */
    private void setStopRunDeviceDetailList(List<StopRunDeviceDetailBean> stopRunDeviceDetailBeanList) {
        alarmDeviceDetailAdapter.setDate(stopRunDeviceDetailBeanList);
        alarmDeviceDetailAdapter.notifyDataSetChanged();
        if (stopRunDeviceDetailBeanList == null || stopRunDeviceDetailBeanList.size() == 0) {
            lv_detail.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            lv_detail.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
    }
}
