/*
 * Shows a scrollable table of enterprises returned by a "getLimitAnalysis" query for a chosen
 * place, industry and date, and opens a detail screen for a tapped row. The query parameters are
 * kept in the fields id, idType, indId, dt and type. initCallBackData fills the first three from a
 * ChooseTwoBean: the default place at start, and later ones arriving over EventBus. The date
 * picker and initViewData set dt, and the launching Intent sets type. getData sends these
 * parameters, parses the "list" array into the static totalLimitStopBeanList, and
 * setElectricityData turns each bean into one SlideForm row. Pull-to-refresh, date changes and new
 * selections all rerun getData.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.solmerex.www.electriccloudapp.entity.LimitStopBean;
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

public class LimitStopProductionAnalysisActivity extends BaseActivity {
    CommonTitleBar commonTitleBar;
    TimePickDialog timePickDialog_begin;
    TextView station;
    private TextView tv_time_begin;
    private ImageView iv_time_begin;
    private TimeData timeBegin = new TimeData();
    ChooseTwoBean chooseTwoBean;
    LinearLayout linear_station;
    LinearLayout linear_time;
    private SlideForm slideForm;
    private FrameLayout fl_slide_form;
    private PtrClassicFrameLayout swipe_refresh_layout;
    /**
     * Query parameters read by getData. type is replaced by the Intent extra in onCreate, idType
     * and indId start at "0", and dt stays null until initViewData sets it.
     */
    String type = "13";
    String id = "";
    String idType = "0";
    String indId = "0";
    String dt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty "type" extra falls back to "13"; only "14" changes the title in
        // initViewData.
        type = getIntent().getStringExtra("type");
        if (type == null || type.isEmpty()) {
            type = "13";
        }
        chooseTwoBean = ChooseMode.getDefaultPlace(this);
        // The layout must be set before initForm, which adds the SlideForm into the fl_slide_form
        // view found in this layout.
        setContentView(R.layout.activity_pollution_days_verification);
        initForm();
        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        initAll();
        initCallBackData(chooseTwoBean);
    }

    public void initForm() {
        slideForm = new SlideForm(LimitStopProductionAnalysisActivity.this, R.layout.layout_total_max_demand_right_tab, "layout_total_max_demand_right_tab", 3, "企业名称");
        fl_slide_form = (FrameLayout) findViewById(R.id.fl_slide_form);
        fl_slide_form.addView(slideForm);
        // Both listeners open the same detail screen. position indexes totalLimitStopBeanList
        // directly, which lines up because setElectricityData adds one row per bean in list order.
        slideForm.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();

                intent.setClass(LimitStopProductionAnalysisActivity.this, PopForLimitStopActivity.class);
                LimitStopBean limitStopBean = totalLimitStopBeanList.get(position);
                intent.putExtra("bean", limitStopBean);
                // The detail screen gets only year and month joined by a dash, without the day
                // that the query's dt carries.
                intent.putExtra("dt", timeBegin.getYear()+"-"+timeBegin.getMonth());
                intent.putExtra("type", type);
                startActivity(intent);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();

                intent.setClass(LimitStopProductionAnalysisActivity.this, PopForLimitStopActivity.class);
                LimitStopBean limitStopBean = totalLimitStopBeanList.get(position);
                intent.putExtra("bean", limitStopBean);
                intent.putExtra("dt", timeBegin.getYear()+"-"+timeBegin.getMonth());
                intent.putExtra("type", type);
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
        commonTitleBar = V.f(this, R.id.title_bar);
        tv_time_begin = V.f(this, R.id.tv_time_begin);
        iv_time_begin = V.f(this, R.id.iv_time_begin);
        station = V.f(this, R.id.station);
        linear_station = V.f(this, R.id.linear_station);
        linear_time = V.f(this, R.id.linear_time);
        timePickDialog_begin = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);
    }

    @Override
    public void initData() {
        // Assigns a new empty list to the static field, so every instance of this screen shares
        // whichever list was assigned last.
        totalLimitStopBeanList = new ArrayList<>();

    }

    @Override
    public void initViewData() {
        chooseTwoBean = ChooseMode.getDefaultPlace(this);
        initCallBackData(chooseTwoBean);
        if (type.equals("14")) {
            commonTitleBar.setTitleText("停产整治分析");
        }
        // default query date is yesterday
        Calendar c = Calendar.getInstance();
        // Calendar is lenient by default, so going back one day on the first of a month rolls
        // over: day 0 of March becomes the last day of February.
        c.set(Calendar.DATE,c.get(Calendar.DATE)-1);
        // Calendar.MONTH is zero-based, so adding 1 gives the calendar month; January's 0 becomes
        // 1.
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        int day = c.get(Calendar.DAY_OF_MONTH);
        timeBegin.setYear(year + "");
        timeBegin.setMonth(CommonMethod.addZero(month + ""));
        timeBegin.setDay(CommonMethod.addZero(day + ""));
        String timeStr = timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay();
        tv_time_begin.setText(timeStr);
        dt = timeStr;

        // Empties the form and makes it visible before the first query returns.
        setElectricityData(null);
        getData();
    }

    @Override
    public void initEvent() {
        // Paired with unregister in onDestroy; while registered, onEventSelectHandler receives
        // ChooseTwoBean events.
        EventBus.getDefault().register(this);
        tv_time_begin.setOnClickListener(this);
        iv_time_begin.setOnClickListener(this);
        linear_station.setOnClickListener(this);
        linear_time.setOnClickListener(this);

        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // While the SlideForm reports isClicked, a refresh starts only if its scroll view
                // cannot scroll further up; otherwise any pull may refresh.
                if (slideForm.isClicked())
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm.getScrollView(), header);
                else
                    return true;
            }
        });
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {

            case R.id.iv_time_begin:
            case R.id.tv_time_begin:
            case R.id.linear_time:
                timePickDialog_begin.show();
                // Seeds the picker with the current query date; Integer.valueOf turns zero-padded
                // strings such as "05" into 5.
                timePickDialog_begin.setDate(Integer.valueOf(timeBegin.getYear()), Integer.valueOf(timeBegin.getMonth()), Integer.valueOf(timeBegin.getDay()));
                timePickDialog_begin.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TimeData timeEnd = new TimeData();
                        timeEnd.setYear(timePickDialog_begin.getYear());
                        timeEnd.setMonth(timePickDialog_begin.getMonth());
                        timeEnd.setDay(timePickDialog_begin.getDay());

                        timePickDialog_begin.dismiss();
                        // The picked values become both the new query date and the starting date
                        // the next time the dialog opens.
                        timeBegin.setYear(timePickDialog_begin.getYear());
                        timeBegin.setMonth(timePickDialog_begin.getMonth());
                        timeBegin.setDay(timePickDialog_begin.getDay());
                        String timeStr = timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay();

                        tv_time_begin.setText(timeStr);
                        dt = timeStr;
                        getData();
                    }
                });
                break;
            case R.id.linear_station:
                // Opens the chooser; a new selection reaches this screen only through
                // onEventSelectHandler.
                intent = new Intent(this, ChooseModeActivity.class);
                intent.putExtra("status", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseTwoBean data) {
        initCallBackData(data);
        getData();
    }

    private void initCallBackData(ChooseTwoBean data) {
        if (data != null) {
            ChooseBean placeCB = data.getPlace();
            // A place of type 1 is queried by its own id with idType "1", and indId keeps its
            // previous value.
            if (placeCB != null && placeCB.getType() == 1) {
                station.setText(placeCB.getName());
                this.id = placeCB.getId();
                this.idType = "1";

            } else {
                // Otherwise both the place id and the work id are sent, with idType "0", and
                // station shows both names separated by two spaces.
                ChooseBean workCB = data.getWork();
                station.setText(placeCB.getName() +"  "+ workCB.getName());
                this.id = placeCB.getId();
                this.idType = "0";
                this.indId = workCB.getId();

            }
        } else {
            // With no selection, the company name and uid stored in userSPF are used, and idType
            // and indId keep their earlier values, "0" at first.
            this.station.setText(userSPF.getString("company", "") + "  全部行业");
            this.id = userSPF.getString("uid", "");
        }
    }


    /**
     * Filled by getData and read by the row click listeners. It is static, so it outlives any
     * single instance.
     */
    static public List<LimitStopBean> totalLimitStopBeanList;

    public QueryMethod fQuery() {
        return new QueryMethod();
    }

    public void getData() {
        // getParam reads id, idType, indId, dt and type from the fields when it is called, so it
        // sees their current values, not copies taken here.
        fQuery()
                .setParamsMap(new ParamsMap() {

                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> params = new HashMap<>();
                        params.put("modal", "hbPlusAdaptation");
                        params.put("action", "getLimitAnalysis");
                        params.put("id", id);
                        params.put("idType", idType);
                        params.put("indId", indId);
                        params.put("indId", indId);
                        params.put("dt", dt);
                        params.put("type", type);

                        return params;
                    }
                })
                .setNeedCache(true)
                .setNeedLoading(true)
                .setNeedToast(true)
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String data, boolean hasCache) {
                      // Stops a running pull-to-refresh before parsing, so the indicator ends even
                      // when parsing fails.
                      if (swipe_refresh_layout.isRefreshing()) {

                            swipe_refresh_layout.refreshComplete();
                        }
                        Log.e("jia", this + "=" + data);
                        if (data != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // Only a "state" of "1" counts as success. Any other state, a null
                                // body or a parse exception empties the table through
                                // errorHandler.
                                if (jsonObject.get("state").toString().equals("1")) {
                                    JSONObject jsonResult = jsonObject.getJSONObject("result");
                                    // Cleared just before refilling, so after success the list
                                    // holds only this response's beans, in the array's order.
                                    totalLimitStopBeanList.clear();
                                    JSONArray jsonArray =  jsonResult.getJSONArray("list");
                                    for (int i = 0; i <jsonArray.length(); i++) {

                                        JSONObject json = jsonArray.getJSONObject(i);
                                        // Each array element is serialised back to text and mapped
                                        // onto a LimitStopBean by gson.
                                        LimitStopBean limitStopBean = gson.fromJson(json.toString(), LimitStopBean.class);
                                        totalLimitStopBeanList.add(limitStopBean);
                                    }

                                    setElectricityData(totalLimitStopBeanList);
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
                        // A request error only stops the refresh indicator; unlike errorHandler,
                        // it leaves the rows already shown.
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                    }
                })
                .toQuery();
    }

    private void errorHandler() {
        if (swipe_refresh_layout.isRefreshing()) {
            swipe_refresh_layout.refreshComplete();
        }
        setElectricityData(null);

    }

    private void setElectricityData(List<LimitStopBean> totalLimitStopBeanList) {
        // Rows are rebuilt from scratch on each call, so a null or empty list leaves the form with
        // no rows.
        slideForm.List.clear();
        if(totalLimitStopBeanList!=null&&totalLimitStopBeanList.size()!=0)
            for (int i = 0; i < totalLimitStopBeanList.size(); i++) {
                LimitStopBean limitStopBean = totalLimitStopBeanList.get(i);
                List<ShowBean> demandDataList = new ArrayList<>();
                demandDataList.add(new ShowBean(limitStopBean.getName()));
                // isStandard "0" shows 达标 (meets the standard) and "1" shows 未达标 (does not meet
                // it). Any other value, for example "2", is shown as it is.
                if (limitStopBean.getIsStandard().equals("0"))
                    demandDataList.add(new ShowBean("达标"));
                else if (limitStopBean.getIsStandard().equals("1"))
                    demandDataList.add(new ShowBean("未达标"));
                else demandDataList.add(new ShowBean(limitStopBean.getIsStandard()));
                // Each row gets four cells in this order: name, standard label, elec, then limit.
                demandDataList.add(new ShowBean(limitStopBean.getElec()));
                demandDataList.add(new ShowBean(limitStopBean.getLimit()));
                slideForm.List.add(new SlideFormBean(demandDataList));
            }


        // setData draws the form from slideForm.List, so it has to run after the loop that fills
        // that list.
        slideForm.setData();
        fl_slide_form.setVisibility(View.VISIBLE);

    }



}
