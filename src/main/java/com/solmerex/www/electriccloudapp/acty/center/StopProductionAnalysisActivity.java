/*
 * Shows a table of per-day shutdown states for companies between a chosen begin and end date. Both
 * dates start at today, and a query first checks the span with judgeAndGetData, which builds
 * dateList and rebuilds the SlideForm. Then getData posts the dates and the current id, idType and
 * indId, and turns each returned row into a StopProductionBean. setElectricityData copies those
 * beans into the form. An EventBus event from the station chooser replaces id, idType and indId,
 * which the next query or pull-to-refresh sends. The beans and dateList are shared by parsing,
 * rendering and the row-click handlers.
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
 * 停产分析
 */

public class StopProductionAnalysisActivity extends BaseActivity {
    /**
     * Pull-to-refresh container. Every path that ends a load (success, error callback,
     * errorHandler, rejected date span) calls refreshComplete on it when it is refreshing, so the
     * header never stays stuck.
     */
    private PtrClassicFrameLayout swipe_refresh_layout;

    private SlideForm slideForm;
    private TextView tv_time_begin, tv_time_end;
    private ImageView iv_time_begin, iv_time_end;
    private Button btn_query;

    TimePickDialog timePickDialog_begin;
    TimePickDialog timePickDialog_end;

    /**
     * Begin and end dates kept as year, month and day strings; the pickers write them, and the
     * request, the date titles and the detail intent read them.
     */
    private TimeData timeBegin = new TimeData();
    private TimeData timeEnd = new TimeData();

    /**
     * Rows parsed from the last response, in the same order as the form rows. The click handlers
     * look them up by row position.
     */
    private List<StopProductionBean> stopProductionBeanList;
    /**
     * Date strings in year-month-day form from begin to end, inclusive. They serve both as column
     * titles and as the JSON keys read from each response row, so their format must match the
     * server's keys.
     */
    private List<String> dateList;

    private FrameLayout fl_slide_form;

    private LinearLayout linear_station;
    private TextView tv_name;

    /**
     * Current selection sent with each query. While null, getData falls back to the stored uid,
     * idType "0" and an empty indId.
     */
    private String id,idType,indId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_proportion);

        // Registered here and unregistered in onDestroy, so onEventSelectHandler receives chooser
        // events only while this activity exists.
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
     * Builds a new SlideForm and adds it to fl_slide_form. judgeAndGetData calls this again after
     * removing the old form, so the form is replaced on each accepted query.
     */
    public void initForm(){
        slideForm = new SlideForm(this, R.layout.layout_stop_production_analysis,
                "layout_stop_production_analysis", 10,"企业名称");
        fl_slide_form = findViewById(R.id.fl_slide_form);
        fl_slide_form.addView(slideForm);
        // Both listeners do the same thing, so a click on either part of a row opens the detail
        // screen. The position indexes stopProductionBeanList, which setElectricityData renders in
        // list order.
        slideForm.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(StopProductionAnalysisActivity.this,PopForStopProductionActivity.class);
                intent.putExtra("id",stopProductionBeanList.get(position).getId());
                // Only the begin date's year and month are passed as "dt"; the end date and the
                // day are not sent to the detail screen.
                intent.putExtra("dt",timeBegin.getYear()+"-"+timeBegin.getMonth());
                intent.putExtra("name",stopProductionBeanList.get(position).getName());
                startActivity(intent);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(StopProductionAnalysisActivity.this,PopForStopProductionActivity.class);
                intent.putExtra("id",stopProductionBeanList.get(position).getId());
                intent.putExtra("dt",timeBegin.getYear()+"-"+timeBegin.getMonth());
                intent.putExtra("name",stopProductionBeanList.get(position).getName());
                startActivity(intent);
            }
        });
    }
    @Override
    public void onResume(){
        super.onResume();
    }
    @Override
    public void onPause(){
        super.onPause();
    }
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    public void initView() {

        tv_name = V.f(this, R.id.tv_name);
        // Shows the stored user name until a chooser event replaces it with the selected station
        // name.
        tv_name.setText(userSPF.getString("name", ""));

        tv_time_begin = V.f(this, R.id.tv_time_begin);
        iv_time_begin = V.f(this, R.id.iv_time_begin);
        tv_time_end = V.f(this, R.id.tv_time_end);
        iv_time_end = V.f(this, R.id.iv_time_end);
        btn_query = V.f(this, R.id.btn_query);
        linear_station = V.f(this,R.id.linear_station);


        timePickDialog_begin = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);
        timePickDialog_end = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);


    }

    @Override
    public void initData() {

        stopProductionBeanList = new ArrayList<>();
    }

    @Override
    public void initViewData() {

        // Calendar.MONTH is zero-based, so 1 is added; for example, the fourth month gives 3,
        // which becomes 4.
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DATE);

        // Begin and end both start as today, so the first query covers one day and one date
        // column.
        timeEnd.setYear(""+year);
        timeEnd.setMonth(CommonMethod.addZero(""+month));
        timeEnd.setDay(CommonMethod.addZero(""+day));

        timeBegin.setYear(""+year);
        timeBegin.setMonth(CommonMethod.addZero(""+month));
        timeBegin.setDay(CommonMethod.addZero(""+day));


        String start = timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay();
        tv_time_begin.setText(start);

        String end = timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay();
        tv_time_end.setText(end);
        // Runs the first query as soon as the dates are shown.
        judgeAndGetData();

    }

    @Override
    public void initEvent() {
        tv_time_begin.setOnClickListener(this);
        iv_time_begin.setOnClickListener(this);
        tv_time_end.setOnClickListener(this);
        iv_time_end.setOnClickListener(this);
        btn_query.setOnClickListener(this);
        linear_station.setOnClickListener(this);
        /**
         * 下拉刷新
         */
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // While the form reports a click state, a pull only starts a refresh when its inner
            // scroll view can't scroll further up. Otherwise pulling always triggers a refresh.
            if(slideForm.isClicked())return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm.getScrollView(), header);
            else return true;
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            judgeAndGetData();
        }
    });

    }

    /**
     * Fills dateList by stepping one day at a time from a copy of timeBegin, which stays
     * unchanged. If differentDay returns 2, the list holds the begin date and the next two days,
     * three entries in all.
     */
    private void setDateList(TimeData timeBegin, TimeData timeEnd){

        int show_item_number = timeBegin.differentDay(timeEnd)+1;

        dateList = new ArrayList<>();
        dateList.add(new String(timeBegin.getYear()+"-"+timeBegin.getMonth()+"-"+timeBegin.getDay()));
        TimeData temp = new TimeData(timeBegin);
        for(int i = 0 ; i < show_item_number - 1 ; i++){
            temp = temp.getDayAfter();
            dateList.add(temp.getYear() + "-" + temp.getMonth() + "-" + temp.getDay());
        }
    }

    private void judgeAndGetData(){
        // Rejects spans wider than the check allows and shows a toast. It ends any running refresh
        // so the pull header is released, and it sends no request.
        if(timeBegin.differentMoreThan10Days(timeEnd)){
            toastMy.toshow("停产分析最长支持10天");
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.refreshComplete();
            }
            return;
        }
        else {
            // One column per day, inclusive of both ends; this count must match the size of
            // dateList.
            int show_item_number = timeBegin.differentDay(timeEnd)+1;
            setDateList(timeBegin, timeEnd);
            List<String> temp = new ArrayList<>();
            for(int i = 0 ; i < show_item_number ; i++){
                temp.add(dateList.get(i));
            }
            // Drops the old form and builds a fresh one before setting the new column count and
            // date titles, then queries.
            fl_slide_form.removeView(slideForm);
            initForm();
            slideForm.setShowItemNumber(show_item_number).setTitleList(temp);
            getData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_time_begin:
            case R.id.iv_time_begin:
                // setDate runs after show, so the picker opens on the current begin date. The
                // dates are parsed with Integer.valueOf, which throws if a stored part isn't
                // numeric.
                timePickDialog_begin.show();
                timePickDialog_begin.setDate(Integer.valueOf(timeBegin.getYear()),Integer.valueOf(timeBegin.getMonth()),Integer.valueOf(timeBegin.getDay()));
                // OK only updates timeBegin and its label; no query is sent until the query button
                // is pressed or a refresh is pulled.
                timePickDialog_begin.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TimeData t = new TimeData();
                        t.setYear(timePickDialog_begin.getYear());
                        t.setMonth(timePickDialog_begin.getMonth());
                        t.setDay(timePickDialog_begin.getDay());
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
                timePickDialog_end.setDate(Integer.valueOf(timeEnd.getYear()),Integer.valueOf(timeEnd.getMonth()),Integer.valueOf(timeEnd.getDay()));
                // Same as the begin picker: it stores the picked end date and label without
                // querying.
                timePickDialog_end.setOKOnclickListener(new View.OnClickListener() {
                    @Override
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
                judgeAndGetData();
                break;
            case R.id.linear_station:
                // Opens the chooser with status 1. The chosen station comes back through
                // onEventSelectHandler, not as an activity result.
                Intent intent = new Intent(this,ChooseModeActivity.class);
                intent.putExtra("status",1);
                startActivity(intent);
                break;
        }
    }

    public QueryMethod fQuery() {
        return new QueryMethod();
    }

    public void getData() {
        // The parameters are built inside the callback, so they use the dates and selection
        // current when the query runs.
        fQuery().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> param = new HashMap<>();
                param.put("modal","hbPlusAdaptation");
                param.put("action","getShutdownAnalysis");
                // Without a chooser selection, the stored user's uid is queried with idType "0"
                // and an empty indId.
                if(id==null){
                    param.put("id",userSPF.getString("uid", ""));
                }else {
                    param.put("id",id);
                }
                if(idType==null){
                    param.put("idType","0");
                }else {
                    param.put("idType",idType);
                }
                if(indId==null){
                    param.put("indId","");
                }else {
                    param.put("indId",indId);
                }
                param.put("fuctionId","22405");
                param.put("sdt",timeBegin.getYear()+"-"+timeBegin.getMonth()+"-"+timeBegin.getDay());
                param.put("edt",timeEnd.getYear()+"-"+timeEnd.getMonth()+"-"+timeEnd.getDay());
                return param;
            }
        }).setNeedCache(false)
                .setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String cache, boolean fromCache) {
                        if(swipe_refresh_layout.isRefreshing())
                            swipe_refresh_layout.refreshComplete();

                        Log.e("jia", "home=" + cache);
                        // A null body, a state other than "1", or any parse failure all go to
                        // errorHandler, which empties the table.
                        if (cache!=null){
                            try {
                                // Cleared before parsing, so a failure part-way can leave only
                                // some rows here. errorHandler still renders an empty table in
                                // that case.
                                stopProductionBeanList.clear();

                                JSONObject reader = new JSONObject(cache);
                                Object state = reader.get("state");
                                // state is compared through toString, so both a number 1 and a
                                // string "1" count as success.
                                if(state.toString().equals("1")){
                                    JSONObject result = reader.getJSONObject("result");
                                    JSONArray list = result.getJSONArray("list");

                                    for(int i = 0 ; i < list.length() ; i++){
                                        JSONObject o = (JSONObject) list.get(i);
                                        String id = o.getString("id");
                                        String name = o.getString("name");
                                        List<String> pid = new ArrayList<>();
                                        for(int j = 0 ; j < dateList.size() ; j++){
                                            // Each row must have a value under every date in
                                            // dateList. A missing key makes getString throw, and
                                            // the catch below empties the table.
                                            pid.add(o.getString(dateList.get(j)));
                                        }
                                        StopProductionBean bhb = new StopProductionBean(id,name,pid);
                                        stopProductionBeanList.add(bhb);
                                    }
                                    setElectricityData(stopProductionBeanList);
                                }
                                else {
                                    errorHandler();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                L.errorLog("home_page 数据获取失败！");
                                errorHandler();
                            }
                        }else {
                            errorHandler();
                        }
                    }
                }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // A transport error only ends the refresh; the table keeps its previous rows.
                if(swipe_refresh_layout.isRefreshing())
                    swipe_refresh_layout.refreshComplete();
            }
        })
                .toQuery();
    }
    private void errorHandler(){
        if(swipe_refresh_layout.isRefreshing())
            swipe_refresh_layout.refreshComplete();
        // Passing null renders an empty form instead of leaving stale rows visible.
        setElectricityData(null);
    }

    /**
     * Each form row holds the name cell followed by exactly 10 state cells, the same 10 passed to
     * the SlideForm constructor. Days beyond the returned states are filled with empty strings;
     * for example, 3 states give 3 values and 7 blanks.
     */
    private void setElectricityData(List<StopProductionBean> stopProductionBeanList){
        slideForm.List.clear();
        slideForm.List.clear();
        if(stopProductionBeanList != null && stopProductionBeanList.size() != 0)
        {
            for(int i = 0 ; i < stopProductionBeanList.size() ; i++){
                StopProductionBean slideBean = stopProductionBeanList.get(i);
                List<ShowBean> s = new ArrayList<>();
                s.add(new ShowBean(slideBean.getName()));

                for(int j = 0 ; j < 10 ;j++){
                    if(j < slideBean.getStateList().size())
                        s.add(new ShowBean(slideBean.getStateList().get(j)));
                    else s.add(new ShowBean(""));
                }
                slideForm.List.add(new SlideFormBean(s));
            }
        }
        // Runs even when the list is null or empty, so the form is redrawn empty and made visible
        // in both cases.
        slideForm.setData();
        fl_slide_form.setVisibility(View.VISIBLE);
    }
    /**
     * Receives the chooser's pick on the main thread and only stores it; the table is not reloaded
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseTwoBean bean){
        if(bean!=null){
            ChooseBean chooseBeanOne = bean.getWork();
            ChooseBean chooseBeanTwo = bean.getPlace();
            // A place of type 1 is queried alone with idType "1" and no indId. Any other type is
            // queried with idType "0" and the work item's id as indId, and the label shows both
            // names.
            if(chooseBeanTwo.getType() == 1) {
                id = chooseBeanTwo.getId();
                idType = "1";
                indId = "";
                tv_name.setText(chooseBeanTwo.getName());
            } else {
                id = chooseBeanTwo.getId();
                idType = "0";
                indId = chooseBeanOne.getId();
                tv_name.setText(chooseBeanTwo.getName()+" "+chooseBeanOne.getName());
            }
        }
    }

}
