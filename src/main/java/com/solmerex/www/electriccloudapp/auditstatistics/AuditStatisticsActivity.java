/*
 * Shows per-organisation audit statistics for a chosen date range in a SlideForm table with
 * pull-to-refresh. onCreate builds the views, inserts the table, sets both date labels to today
 * and runs the first query. The Query button, a pull-down and that first call all go through
 * getCountList, which reads the range straight from the two date labels. getCountList rejects an
 * end day before the begin day, then sends the organisation id and range through
 * BaseActivity.QueryMethod. Gson parses a successful reply into AbVerifyBean objects, whose fields
 * become table rows, and each callback ends any running refresh animation.
 */
package com.solmerex.www.electriccloudapp.auditstatistics;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormRightAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuditStatisticsActivity extends BaseActivity {


    private TimePickDialog timePickDialog;
    private TextView tv_time_begin;
    private TextView tv_time_end;

    private LinearLayout ll_time_begin;
    private LinearLayout ll_time_end;
    private Button btn_query;


    /**
     * One date object is shared by both pickers, so whichever label was set last decides the day
     * the next picker opens on.
     */
    private TimeData timeNow;

    /**
     * Last parsed server result, kept after the table has been filled from it.
     */
    private List<AbVerifyBean> orgUserLoginStaBeans;

    private SlideForm slideForm_area;
    private FrameLayout fl_slide_form_area;
    private PtrClassicFrameLayout swipe_refresh_layout;//刷新控件

    /**
     * Read from the "uid" preference in initData and sent as orgId with every query; it is an
     * empty string when no uid is stored.
     */
    private String orgId;
    /**
     * sdt and edt are captured in getCountList so the ParamsMap callback sends exactly the values
     * that passed the range check.
     */
    private String sdt;
    private String edt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_statistics);

        initAll();
        initForm();
        // initDefaultTime must run before getCountList because the query takes its range from the
        // label text. initForm must come before both, since the refresh and result handlers use
        // slideForm_area.
        initDefaultTime();
        getCountList();      //获取统计
    }

    @Override
    public void initView() {
        ll_time_begin = (LinearLayout) V.f(this, R.id.ll_time_begin);
        ll_time_end = (LinearLayout) V.f(this, R.id.ll_time_end);

        tv_time_begin = (TextView) V.f(this, R.id.tv_time_begin);
        tv_time_end = (TextView) V.f(this, R.id.tv_time_end);

        swipe_refresh_layout = (PtrClassicFrameLayout) V.f(this,R.id.swipe_refresh_layout);
        btn_query = (Button) V.f(this,R.id.btn_query);
        // 下拉刷新
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // When the table reports it was clicked, a pull starts only if its inner scroll
                // view is at the top, so scrolling the table upward is not taken as a refresh.
                // Otherwise any pull refreshes.
                if (slideForm_area.isClicked()){
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm_area.getScrollView(), header);
                }else {
                    return true;
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getCountList();      //刷新就是重新获取统计
            }
        });
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        ll_time_begin.setOnClickListener(this);
        ll_time_end.setOnClickListener(this);
        btn_query.setOnClickListener(this);
    }


    @Override
    public void initData() {

        orgId=userSPF.getString("uid","");

        timePickDialog = new TimePickDialog(this, R.style.MyDialog, true,scaleWidth,scaleHeight);

    }

    private void initDefaultTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January becomes 1 here.
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DATE);
        //初始化为当天的日期
        timeNow = new TimeData();
        timeNow.setYear(year+"");
        timeNow.setMonth(CommonMethod.addZero(month + ""));
        timeNow.setDay(CommonMethod.addZero(day + ""));
        // Both labels start on the same day, so the first query covers a single day.
        tv_time_begin.setText(timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
        tv_time_end.setText(timeNow.getYear()+"-"+timeNow.getMonth()+"-"+timeNow.getDay());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //查询
            case R.id.btn_query:

                getCountList();

                break;

            //开始时间
            case R.id.ll_time_begin:

                timePickDialog.show();
                // Seeds the picker from timeNow, which either end's OK handler last wrote. Opening
                // the end picker right after choosing a begin day therefore starts on that begin
                // day.
                timePickDialog.setDate(Integer.valueOf(timeNow.getYear()),Integer.valueOf(timeNow.getMonth()), Integer.valueOf(timeNow.getDay()));//打开上一次选的时间
                // The listener is set on each open so the OK press writes to the label that was
                // tapped.
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeNow.setYear(timePickDialog.getYear());
                        timeNow.setMonth(timePickDialog.getMonth());
                        timeNow.setDay(timePickDialog.getDay());

                        // This label text is the string getCountList later parses and sends, built
                        // as year-month-day from the picker's values.
                        String time= timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay();
                        tv_time_begin.setText(time);

                        timePickDialog.dismiss();
                    }
                });
                break;

            //结束时间
            case R.id.ll_time_end:

                timePickDialog.show();
                timePickDialog.setDate(Integer.valueOf(timeNow.getYear()),Integer.valueOf(timeNow.getMonth()), Integer.valueOf(timeNow.getDay()));//打开上一次选的时间
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeNow.setYear(timePickDialog.getYear());
                        timeNow.setMonth(timePickDialog.getMonth());
                        timeNow.setDay(timePickDialog.getDay());

                        String time= timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay();
                        tv_time_end.setText(time);

                        timePickDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * 初始化表单
     */
    public void initForm() {
        fl_slide_form_area = (FrameLayout) V.f(this, R.id.fl_slide_form_area);

        slideForm_area = new SlideForm(this, R.layout.audit_statistics, "audit_statistics", 4, "机构名称", false);//这里的布局是每一条显示的item
        fl_slide_form_area.addView(slideForm_area);


        initListener();
    }

    private void initListener() {
        //设置slideForm的item的监听
        slideForm_area.setItemClickListener(new SlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int leftPositon, int rightPosition) {
            }
        });
    }

    /**
     * 两个时间相比较
     * @param beginDateStr 开始时间
     * @param endDateStr 结束时间
     * @return true:表示 endDateStr 在 beginDateStr 之前
     */
    private boolean isEndBeforeStart(String beginDateStr, String endDateStr) {
        // before is strict, so equal days return false and an end one day earlier returns true. A
        // label that fails to parse also returns false, which lets the query go ahead.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date beginDate = dateFormat.parse(beginDateStr);
            Date endDate = dateFormat.parse(endDateStr);
            return endDate.before(beginDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取统计
     */
    private void getCountList() {
        sdt=tv_time_begin.getText().toString();
        edt=tv_time_end.getText().toString();
        //先检查时间范围
        if (isEndBeforeStart(sdt,edt)){
            CustomToast.toshow("开始时间不能晚于结束时间");
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.refreshComplete();
            }
            return;
        }

        new BaseActivity.QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<>();

                // "modal" and "action" name the server-side service and method that getAbVerify
                // statistics come from.
                params.put("modal", "hbCountService");
                params.put("action", "getAbVerify");
                params.put("orgId", orgId);
                params.put("sdt", sdt);
                params.put("edt", edt);
                return params;
            }
        }).setNeedToast(true)
                .setNeedLoading(true)
                .setNeedCache(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result,boolean isCache) {

                        // The refresh is ended before parsing so that a malformed reply still
                        // stops the header.
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }

                        JSONObject json;
                        try {
                            Log.e("jia","getEnterpriseFacility="+result);
                            json = new JSONObject(result);
                            L.errorLog("json_----="+json);
                            // Only state "1" refills the table; any other state just logs the
                            // cache flag and leaves the previous rows showing.
                            String state = json.get("state").toString();// 处理数据
                            if (state.equals("1")) {
                                try {
                                    Gson gson=new Gson();
                                    // Gson maps the objects under "result" onto AbVerifyBean
                                    // fields by name. Any exception from parsing or from filling
                                    // the table is swallowed without a message.
                                    orgUserLoginStaBeans=gson.fromJson(json.getJSONArray("result").toString(),new TypeToken<List<AbVerifyBean>>(){}.getType());
                                    setCompanyListAreaData(orgUserLoginStaBeans);

                                }catch (Exception e){
                                }
                            }else {
                                Log.e("jia","cache="+isCache);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            L.errorLog("解析错误！");

                            if (swipe_refresh_layout.isRefreshing()) {
                                swipe_refresh_layout.refreshComplete();
                            }
                        }

                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {

                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                    }
                })
                .toQuery();
    }

    /**
     * 设置表格数据
     */
    private void setCompanyListAreaData(List<AbVerifyBean> list) {
        // Cleared first so that a null or empty list leaves the table blank after setData instead
        // of keeping the old rows.
        slideForm_area.List.clear();

        //填充数据
        if (list == null || list.size() == 0){
        } else {

            for (int i = 0; i < list.size(); i++) {
                AbVerifyBean bean=list.get(i);
                // Five cells per row: the organisation name first, then the four counts in bean
                // order.
                List<ShowBean> temp=new ArrayList<>();
                temp.add(new ShowBean(bean.getOrgName()));
                temp.add(new ShowBean(bean.getComc()));
                temp.add(new ShowBean(bean.getAlarmc()));
                temp.add(new ShowBean(bean.getApplyc()));
                temp.add(new ShowBean(bean.getVerifyc()));

                slideForm_area.List.add(new SlideFormBean(temp));
            }
        }
        // Called even for an empty list so that the cleared state is drawn.
        slideForm_area.setData();
    }

}
