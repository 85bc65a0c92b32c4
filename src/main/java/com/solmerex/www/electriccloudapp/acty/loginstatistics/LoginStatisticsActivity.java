/*
 * Lists user login counts per organization between a begin date and an end date. Both date labels
 * start at today and are changed through one shared TimePickDialog. getCountList reads the dates
 * back from the labels, rejects a range whose end comes before its start, then queries with the
 * stored uid as orgId. The response's result array is parsed with Gson into OrgUserLoginStaBean
 * objects and drawn as table rows by setCompanyListAreaData. Pull-to-refresh and the query button
 * both rerun getCountList, and each of its exit paths ends a running refresh.
 */
package com.solmerex.www.electriccloudapp.acty.loginstatistics;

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

/**
 * 登录统计
 */

public class LoginStatisticsActivity extends BaseActivity {

    /**
     * One date holder shared by both pickers, so each picker opens on whichever date was picked
     * last, begin or end.
     */
    private TimeData timeNow;
    private TimePickDialog timePickDialog;
    /**
     * Read from the saved uid in initData and sent as orgId.
     */
    private String orgId;
    private LinearLayout ll_time_begin, ll_time_end;
    private TextView tv_time_begin, tv_time_end;
    private FrameLayout fl_slide_form_area;
    private SlideForm slideForm_area;
    private Button btn_query;
    private PtrClassicFrameLayout swipe_refresh_layout;  // 下拉刷新
    /**
     * Kept as fields so the anonymous ParamsMap can read the dates captured from the labels when
     * the query starts.
     */
    private String sdt;
    private List<OrgUserLoginStaBean> orgUserLoginStaBeans;
    private String edt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_statistics);
        initAll();//初始化控件
        initForm();

        // Writes to tv_time_begin and tv_time_end, so those views must already be looked up by
        // initView.
        initDefaultTime();

        // The first query covers only today, since both labels hold the same date.
        getCountList();
    }

    @Override
    public void initView() {
        ll_time_begin = V.f(this, R.id.ll_time_begin);
        ll_time_end = V.f(this, R.id.ll_time_end);
        tv_time_begin = V.f(this, R.id.tv_time_begin);
        tv_time_end = V.f(this, R.id.tv_time_end);
        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        btn_query = V.f(this, R.id.btn_query);

        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull refreshes only when the form's scroll view is at the top while isClicked
                // is set; otherwise any pull refreshes.
                if (slideForm_area.isClicked()) {
                    //此处下拉刷新 监听滑动的scrollView
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm_area.getScrollView(), header);
                } else {
                    return true;
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getCountList();

            }
        });

    }

    @Override
    public void initViewData() {
    }

    @Override
    public void initData() {
        orgId = userSPF.getString("uid", "");
        timePickDialog = new TimePickDialog(LoginStatisticsActivity.this, R.style.MyDialog, true, scaleWidth, scaleHeight);
    }

    @Override
    public void initEvent() {
        ll_time_begin.setOnClickListener(this);
        ll_time_end.setOnClickListener(this);
        btn_query.setOnClickListener(this);

    }

    private void initDefaultTime() {
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);//获取年份
        // Calendar.MONTH counts from 0, so March reads as 2 and becomes 3 here.
        int month = ca.get(Calendar.MONTH) + 1;//获取月份
        int day = ca.get(Calendar.DATE);//获取日
        //初始化默认时间
        timeNow = new TimeData();
        timeNow.setYear("" + year);
        timeNow.setMonth(CommonMethod.addZero("" + month));
        timeNow.setDay(CommonMethod.addZero("" + day));
        // Year, month and day are joined with "-", the layout that isEndBeforeStart parses as
        // yyyy-MM-dd.
        tv_time_begin.setText(timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
        tv_time_end.setText(timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
    }

    /**
     * 初始化表格
     */
    public void initForm() {
        fl_slide_form_area = (FrameLayout) V.f(this, R.id.fl_slide_form_area);
        slideForm_area = new SlideForm(this, R.layout.login_statistics, "login_statistics", 3, "机构", false);
        fl_slide_form_area.addView(slideForm_area);
        // The row listener is empty, so tapping a row does nothing on this screen.
        slideForm_area.setItemClickListener(new SlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int type, int position) {

            }
        });
    }


    /**
     * Returns true only when both texts parse and the end is strictly earlier than the begin. For
     * example, begin on the 5th and end on the 4th of the same month gives true. Equal days give
     * false, and a parse failure also returns false, so the query still runs.
     */
    private boolean isEndBeforeStart(String beginTime, String endTime) {
        boolean flag = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate;
        try {
            beginDate = sdf.parse(beginTime);
            Date endDate = sdf.parse(endTime);//结束时间早于开始时间
            if (endDate.before(beginDate)) {
                flag = true;
            } else {
                flag = false;

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return flag;
    }


    //获取user
    private void getCountList() {
        sdt = tv_time_begin.getText().toString();
        edt = tv_time_end.getText().toString();
        // A reversed range shows a toast and stops before any request, but still closes a
        // pull-to-refresh that triggered it.
        if (isEndBeforeStart(sdt, edt)) {
            toastMy.toshow("开始时间不能晚于结束时间");
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.refreshComplete();
            }
            return;
        }
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("modal", "hbCountService");
                        map.put("action", "getOrgUserLoginSta");//获取用户登录统计
                        map.put("orgId", orgId);
                        map.put("sdt", sdt);
                        map.put("edt", edt);
                        return map;
                    }
                })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setNeedCache(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String json, boolean isCacheSuccess) {
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }

                        try {
                            Log.e("jia", "getEnterpriseFacility=" + json);
                            JSONObject object = new JSONObject(json);
                            L.errorLog("json_----=" + object);
                            if (object.get("state").toString().equals("1")) {//1表示成功
                                Gson gson = new Gson();
                                try {
                                    // Parsed inside its own catch, so a Gson failure skips the
                                    // table update without reaching the outer JSONException
                                    // handler.
                                    orgUserLoginStaBeans = gson.fromJson(object.getJSONArray("result").toString(), new TypeToken<List<OrgUserLoginStaBean>>() {
                                    }.getType());
                                    setCompanyListAreaData(orgUserLoginStaBeans);
                                } catch (Exception e) {
                                }

                            } else {
                                // isCacheSuccess is only logged, and only when state is not "1".
                                Log.e("jia", "cache=" + isCacheSuccess);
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

    //加载表格中的登录统计数据
    private void setCompanyListAreaData(List<OrgUserLoginStaBean> list) {

        // Old rows are cleared first. Each bean becomes four cells: org name, user name, count and
        // online description. A null or empty list leaves an empty table.
        slideForm_area.List.clear();
        if (list == null || list.size() == 0) {

        } else {

            for (int i = 0; i < list.size(); i++) {
                OrgUserLoginStaBean bean = list.get(i);
                List<ShowBean> data = new ArrayList<>();
                data.add(new ShowBean(bean.getOrgName()));
                data.add(new ShowBean(bean.getUserName()));
                data.add(new ShowBean(bean.getCount()));
                data.add(new ShowBean(bean.getOnlineDesc()));

                SlideFormBean slideFormBean = new SlideFormBean(data);
                slideForm_area.List.add(slideFormBean);
            }
        }

        slideForm_area.setData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_time_begin://选择开始时间
                timePickDialog.show();
                // The dialog opens on timeNow, not on the label's own date. timeNow goes through
                // Integer.valueOf, so it must hold numeric strings.
                timePickDialog.setDate(Integer.valueOf(timeNow.getYear()), Integer.valueOf(timeNow.getMonth()), Integer.valueOf(timeNow.getDay()));
                // The OK listener is replaced each time a picker opens, so the picker opened last
                // decides which label receives the date.
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Writing into the shared timeNow makes the next picker, begin or end,
                        // start from this date.
                        timeNow.setYear(timePickDialog.getYear());
                        timeNow.setMonth(timePickDialog.getMonth());
                        timeNow.setDay(timePickDialog.getDay());
                        String date = timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay();
                        tv_time_begin.setText(date);
                        timePickDialog.dismiss();

                    }
                });
                break;
            case R.id.ll_time_end://选择结束时间
                timePickDialog.show();
                // Same flow as the begin picker, but it writes tv_time_end. The range is checked
                // only later, when getCountList runs.
                timePickDialog.setDate(Integer.valueOf(timeNow.getYear()), Integer.valueOf(timeNow.getMonth()), Integer.valueOf(timeNow.getDay()));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeNow.setYear(timePickDialog.getYear());
                        timeNow.setMonth(timePickDialog.getMonth());
                        timeNow.setDay(timePickDialog.getDay());
                        String date = timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay();
                        tv_time_end.setText(date);
                        timePickDialog.dismiss();

                    }
                });
                break;
            case R.id.btn_query://查询
                // Reads both labels fresh, so a changed date takes effect only after this press or
                // a pull-to-refresh.
                getCountList();
                break;

        }

    }


}
