/*
 * Shows a unit's exception records for a date range in a sliding table, and lets the user refine
 * the range and open a record's details. The unit id, name and initial range come from the
 * launching intent; the range strings are parsed into two TimeData objects that are checked before
 * every query. getPowerList sends the query, and its success callback replaces mList and rebuilds
 * the table through setPowerData. Row clicks map the tapped row back into mList through the form's
 * sort index, so mList must always hold the list the table was last built from.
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
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.ExcInfoActivity;
import com.solmerex.www.electriccloudapp.acty.center.RunSituationActivity;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ExceptionListBean;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormRightAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 例外详情页
 */

public class ExceptionDetailActivity extends BaseActivity {

    private TextView tv_time_begin;
    private TextView tv_time_end;
    private View btn_query;
    private LinearLayout ll_time_begin;
    private LinearLayout ll_time_end;
    private LinearLayout linear_choose;
    private TimePickDialog timePickDialog_begin;
    private TimePickDialog timePickDialog_end;
    private SlideForm slideForm;
    private FrameLayout fl_slide_form;
    private List<ExceptionListBean> mList = new ArrayList<>();
    private TimeData timeBegin = new TimeData();
    private TimeData timeEnd = new TimeData();
    /**
     * Starts as "-1", but initView overwrites it with the intent extra, which is null when the
     * extra is absent.
     */
    private String compId = "-1";
    private String company;
    private String type;
    private CommonTitleBar title_bar;
    private PtrClassicFrameLayout swipe_refresh_layout;
    private LinearLayout linear_station;//选择企业
    public static List<ExceptionListBean> powerList = new ArrayList<>();//污染列表
    private Button line_fanhui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The form is built before initAll, and the first query runs last, after the range and
        // unit id have been read from the intent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_exception_detail);
        // Looked up here rather than in initView because initView sets its title text.
        title_bar = V.f(this, R.id.title_bar);
        initForm();
        initAll();
        getPowerList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        tv_time_begin = V.f(this, R.id.tv_time_begin);
        tv_time_end = V.f(this, R.id.tv_time_end);
        btn_query = V.f(this, R.id.btn_query);
        ll_time_begin = V.f(this, R.id.ll_time_begin);
        ll_time_end = V.f(this, R.id.ll_time_end);
        linear_choose = V.f(this, R.id.linear_choose);
        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        linear_station = V.f(this, R.id.linear_station);

        // The unit id, name and range come only from these extras; sdt and edt are shown as the
        // range and later sent back unchanged in the query.
        Intent intent = getIntent();
        if (intent != null) {
            compId = intent.getStringExtra("compId");
            company = intent.getStringExtra("company");
            type = intent.getStringExtra("type");
            String sdt = intent.getStringExtra("sdt");
            String edt = intent.getStringExtra("edt");
            tv_time_begin.setText(sdt);
            tv_time_end.setText(edt);
        }
        // Java string concatenation turns a null company into the text "null".
        title_bar.setTitleText(company + SystemConfiguration.PollSrcList_3());
        initDefaultTime();
    }

    /**
     * Copies the shown range into timeBegin and timeEnd, which the pickers and the range checks
     * read.
     */
    private void initDefaultTime() {
        // With no begin text, both TimeData objects keep whatever values they were constructed
        // with.
        if (tv_time_begin.getText().toString().isEmpty()) {
            return;
        }
        // Expects text such as year-month-day joined by "-"; parts 0, 1 and 2 are read as year,
        // month and day, so each string needs at least three parts.
        String[] arr_time_begin = tv_time_begin.getText().toString().split("-");
        String[] arr_time_end = tv_time_end.getText().toString().split("-");
        timeBegin.setYear("" + arr_time_begin[0]);
        timeBegin.setMonth(CommonMethod.addZero(arr_time_begin[1] + ""));
        timeBegin.setDay(CommonMethod.addZero(arr_time_begin[2] + ""));
        timeEnd.setYear("" + arr_time_end[0]);
        timeEnd.setMonth(CommonMethod.addZero(arr_time_end[1] + ""));
        timeEnd.setDay(CommonMethod.addZero(arr_time_end[2] + ""));
    }

    @Override
    public void initData() {
        // Begin and end get separate dialogs, so each keeps its own selection and its own OK
        // listener.
        timePickDialog_begin = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);
        timePickDialog_end = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);
    }

    @Override
    public void initEvent() {
        linear_station.setOnClickListener(this);
        btn_query.setOnClickListener(this);
        ll_time_begin.setOnClickListener(this);
        ll_time_end.setOnClickListener(this);
        linear_choose.setOnClickListener(this);
        // Keeps horizontal swipes across the sliding table from starting a pull-to-refresh.
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getPowerList();//刷新数据
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View view, View view1) {
                // Once the form reports a click, a pull only refreshes when the form's scroll view
                // can no longer scroll up; otherwise a pull always refreshes.
                if (slideForm.isClicked()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm.getScrollView(), view1);
                } else {
                    return true;
                }
            }
        });
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void onClick(View v) {
        // Only the station branch uses this intent.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.linear_station:
                intent.setClass(ExceptionDetailActivity.this, ChooseModeActivity.class);
                // No result is read back from ChooseModeActivity in this class.
                intent.putExtra("status", 6);
                startActivity(intent);
                break;
            case R.id.btn_query:
                getPowerList();
                break;
            case R.id.ll_time_begin:
                timePickDialog_begin.show();
                // Integer.valueOf needs numeric strings in timeBegin; it throws
                // NumberFormatException on anything else.
                timePickDialog_begin.setDate(Integer.valueOf(timeBegin.getYear()),
                        Integer.valueOf(timeBegin.getMonth()),
                        Integer.valueOf(timeBegin.getDay()));
                // The listener is set again on every tap, and each one replaces the last, so only
                // the newest one runs.
                timePickDialog_begin.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeBegin.setYear(timePickDialog_begin.getYear());
                        timeBegin.setMonth(timePickDialog_begin.getMonth());
                        timeBegin.setDay(timePickDialog_begin.getDay());
                        // Rebuilds the text in the same dash-joined form that initDefaultTime
                        // splits and that the query sends as sdt.
                        String time = timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay();
                        tv_time_begin.setText(time);
                        timePickDialog_begin.dismiss();
                    }
                });
                break;
            case R.id.ll_time_end:
                timePickDialog_end.show();
                // Preloads the end picker from timeEnd, in the same way as the begin picker above.
                timePickDialog_end.setDate(Integer.valueOf(timeEnd.getYear()),
                        Integer.valueOf(timeEnd.getMonth()),
                        Integer.valueOf(timeEnd.getDay()));
                timePickDialog_end.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeEnd.setYear(timePickDialog_end.getYear());
                        timeEnd.setMonth(timePickDialog_end.getMonth());
                        timeEnd.setDay(timePickDialog_end.getDay());
                        // This text is what the query sends as edt.
                        String time = timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay();
                        tv_time_end.setText(time);
                        timePickDialog_end.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * 查询污染列表
     */
    private void getPowerList() {

        // Ranges longer than 32 days are refused before any request is made.
        if (timeBegin.differentMoreThanNDays(timeEnd, 32)) {
            toastMy.toshow("查询最长支持一个月");
            // The query may have been started by a pull gesture, so each early exit stops the
            // refresh indicator if it is running.
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.refreshComplete();
            }
            return;
        }
        // A value of 1 from CompareData means the begin date is after the end date.
        if (1 == timeBegin.CompareData(timeEnd)) {
            toastMy.toshow("开始时间不能晚于结束时间");
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.refreshComplete();
            }
            return;
        }

        // The parameters read the text views, not timeBegin and timeEnd, so the request uses
        // whatever range text is showing.
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("modal", "hbPlusAdaptation3");
                        map.put("action", "getPollutionExceptList");
                        map.put("unitId", compId);
                        map.put("sdt", tv_time_begin.getText().toString());
                        map.put("edt", tv_time_end.getText().toString());
                        return map;
                    }
                })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean state) {
                        Log.e("jia", "getDevicePower=" + result);
                        try {
                            JSONObject object = new JSONObject(result);
                            // Only state "1" is parsed; any other state just ends the refresh and
                            // leaves the current table unchanged.
                            if (object.get("state").toString().equals("1")) {
                                JSONObject resObj = object.getJSONObject("result");
                                JSONArray array = resObj.getJSONArray("list");
                                // mList is replaced before the table is rebuilt, so the click
                                // handlers index the same list the rows come from.
                                mList = gson.fromJson(array.toString(), new TypeToken<List<ExceptionListBean>>() {
                                }.getType());
                                setPowerData(mList);
                                if (swipe_refresh_layout.isRefreshing()) {
                                    swipe_refresh_layout.refreshComplete();
                                }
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

    // ---- 设置数据--------------------------------------------
    private void setPowerData(List<ExceptionListBean> list) {
        // Rows are cleared first, so a null or empty result still reaches setData and empties the
        // table.
        slideForm.List.clear();
        if (list == null || list.size() == 0) {
        } else {
            for (int i = 0; i < list.size(); i++) {
                ExceptionListBean bean = list.get(i);
                // Each bean becomes one row of seven cells. Their order must match the table's
                // columns, because click index 5 and the header text depend on it.
                List<ShowBean> showLists_1 = new ArrayList<ShowBean>();
                showLists_1.add(new ShowBean(bean.getIndex()));
                showLists_1.add(new ShowBean(bean.getPollutionSource()));
                showLists_1.add(new ShowBean(bean.getPollutionTreat()));
                showLists_1.add(new ShowBean(bean.getHappenTime()));
                showLists_1.add(new ShowBean(bean.getRecoveryTime()));
                showLists_1.add(new ShowBean(bean.getDeclarestate()));
                showLists_1.add(new ShowBean(bean.getCheckstate()));
                slideForm.List.add(new SlideFormBean(showLists_1));
            }
        }
        slideForm.setData();
        // The table container is made visible only once data has been set.
        fl_slide_form.setVisibility(View.VISIBLE);
    }//-------------------- end 设置数据--------------------------------------------

    public void initForm() {
        fl_slide_form = V.f(this, R.id.fl_slide_form);
        slideForm = new SlideForm(this, R.layout.form_audit_statistics, "form_audit_statistics", 6, "序号");
        // Index 5 is the only column with a click action; onItemClick below checks for it.
        slideForm.setColumnClick(5).commitColumnClick();
        fl_slide_form.addView(slideForm);
        slideForm.setRightLayoutWeight(14);
        slideForm.setItemClickListener(new SlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int index) {
                // getSortIndex converts the displayed row into a position in mList, so the right
                // bean is used after the form has been sorted.
                int pos = slideForm.getSortIndex(position);
                if (index == 5) {
                    ExceptionListBean bean = mList.get(pos);
                    // The check-info screen gets only the record's log id.
                    Intent intent = new Intent(ExceptionDetailActivity.this, ExceptionCheckInfoActivity.class);
                    intent.putExtra("id", bean.getLogid());
                    startActivity(intent);
                }
            }
        });
        // Both item listeners share one handler, so a tap on either part of a row opens the same
        // screen.
        slideForm.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toNextActivity(position);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toNextActivity(position);
            }
        });
    }

    /**
     * Which screen opens depends on the system type, not on the row.
     */
    private void toNextActivity(int position) {
        if (SystemConfiguration.getSysType().equals("1")) {

            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式

            // For type "1", the run-situation screen gets the company, the unit id and the tapped
            // record's happen time as its date; this branch does not check for an empty mList
            // first.
            Intent intent = new Intent(ExceptionDetailActivity.this, RunSituationActivity.class);
            intent.putExtra("company", company);
            int pos = slideForm.getSortIndex(position);
            intent.putExtra("date", mList.get(pos).getHappenTime());
            intent.putExtra("uid", compId);
            startActivity(intent);

        } else {
            // For other types, an empty or null list ends here without opening anything.
            if (mList == null || mList.size() == 0) {
                return;
            } else {
                int pos = slideForm.getSortIndex(position);
                ExceptionListBean bean = mList.get(pos);
                //跳转二级页面
                ExcInfoActivity.startAction(ExceptionDetailActivity.this, compId, company,
                        bean.getHappenTime(), bean.getPollutionSourceId());
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

}
