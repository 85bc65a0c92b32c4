/*
 * Shows a list of exceptions fetched from the server for a date range, filtered by a type and an
 * id taken from the launching intent. The intent's date strings fill the two date fields, and
 * initDefaultTime parses them into timeBegin and timeEnd, which the date pickers then keep in
 * step. getPowerList checks the range and sends the field texts as query parameters. A successful
 * reply replaces mList and is rendered as rows of the SlideForm. Clicking a row maps its position
 * back into mList to open the detail screen; pull-to-refresh and the query button both run the
 * same query.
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
import com.solmerex.www.electriccloudapp.acty.InformationDeclarationActivity;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ExceptionListBean;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.ExceptionDetailUtil;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields gson, toastMy, scaleWidth and scaleHeight are not declared here, so they are
 * inherited from BaseActivity.
 */
public class ExceptionListActivity extends BaseActivity {

    private Button line_fanhui;
    private LinearLayout linear_station;
    private LinearLayout ll_time_begin, ll_time_end;
    private TextView tv_time_begin, tv_time_end;
    private View btn_query;
    private PtrClassicFrameLayout swipe_refresh_layout;
    private LinearLayout linear_choose;
    private FrameLayout fl_slide_form;
    TimePickDialog timePickDialog_begin;
    TimePickDialog timePickDialog_end;

    private SlideForm slideForm;
    /**
     * Holds the last list parsed from the server; clicked row positions are resolved against it,
     * so it must match what the form shows.
     */
    private List<ExceptionListBean> mList = new ArrayList<ExceptionListBean>();
    private TimeData timeBegin = new TimeData();
    private TimeData timeEnd = new TimeData();
    /**
     * Both type and id are overwritten by intent extras in initView and become null when an extra
     * is absent; they are sent unchanged as query parameters.
     */
    private String type = "-1";
    private String id = "-1";
    /**
     * Static, so it is shared by every instance; it is only assigned in getListByStatus.
     */
    public static List<ExceptionListBean> powerList = new ArrayList<ExceptionListBean>();

    /**
     * The form is built before initAll and the first query, so slideForm and fl_slide_form exist
     * before any reply reaches setPowerData. setRight1(this) hands title bar clicks to onClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception_list);
        CommonTitleBar arl = (CommonTitleBar) V.f(this,R.id.title_bar);
        arl.setTitleText(SystemConfiguration.ExceptionList_1());
        arl.setRight1(this);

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
        tv_time_begin = (TextView) V.f(ExceptionListActivity.this,R.id.tv_time_begin);
        tv_time_end = (TextView) V.f(ExceptionListActivity.this,R.id.tv_time_end);
        btn_query = V.f(ExceptionListActivity.this,R.id.btn_query);
        ll_time_begin = (LinearLayout) V.f(ExceptionListActivity.this,R.id.ll_time_begin);
        ll_time_end = (LinearLayout) V.f(ExceptionListActivity.this,R.id.ll_time_end);
        linear_choose = (LinearLayout) V.f(ExceptionListActivity.this,R.id.linear_choose);
        swipe_refresh_layout = (PtrClassicFrameLayout) V.f(ExceptionListActivity.this,R.id.swipe_refresh_layout);
        linear_station = (LinearLayout) V.f(ExceptionListActivity.this,R.id.linear_station);

        Intent intent = this.getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            Log.e("typeEx", type);
            // Without an "sdt" extra the screen covers the single day in "dt", which goes into
            // both fields; otherwise "sdt" and "edt" give the range.
            if (intent.getStringExtra("sdt") == null) {
                tv_time_begin.setText(intent.getStringExtra("dt"));
                tv_time_end.setText(intent.getStringExtra("dt"));
            } else {
                tv_time_begin.setText(intent.getStringExtra("sdt"));
                tv_time_end.setText(intent.getStringExtra("edt"));
            }
            id = intent.getStringExtra("id");
        }

        initDefaultTime();
    }

    private void initDefaultTime() {
        // dates are shown as yyyy-MM-dd
        String[] s = tv_time_begin.getText().toString().split("-");
        String[] e = tv_time_end.getText().toString().split("-");
        // Both texts must split into at least three parts, or neither TimeData is set and both
        // keep the values their constructor gave them.
        if (s.length >= 3 && e.length >= 3) {

            timeBegin.setYear("" + s[0]);
            timeBegin.setMonth(CommonMethod.addZero("" + s[1]));
            timeBegin.setDay(CommonMethod.addZero("" + s[2]));

            timeEnd.setYear("" + e[0]);
            timeEnd.setMonth(CommonMethod.addZero("" + e[1]));
            timeEnd.setDay(CommonMethod.addZero("" + e[2]));
        }
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initData() {
        // Two separate dialogs let the start and end pickers each keep their own selection.
        timePickDialog_begin = new TimePickDialog(ExceptionListActivity.this, R.style.MyDialog,
                true,scaleWidth,scaleHeight);
        timePickDialog_end = new TimePickDialog(ExceptionListActivity.this, R.style.MyDialog,
                true,scaleWidth,scaleHeight);
    }

    @Override
    public void initEvent() {
        linear_station.setOnClickListener(this);
        btn_query.setOnClickListener(this);
        ll_time_begin.setOnClickListener(this);
        ll_time_end.setOnClickListener(this);
        linear_choose.setOnClickListener(this);
        // Horizontal drags, such as scrolling the form sideways, then do not start a
        // pull-to-refresh.
        swipe_refresh_layout.disableWhenHorizontalMove(true);

        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header){
                // When slideForm reports being clicked, refresh is allowed only if its scroll view
                // cannot scroll further up; otherwise a pull down always refreshes.
                if (slideForm.isClicked()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm.getScrollView(), header);
                } else {
                    return true;
                }
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getPowerList();
            }
        });
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();

        switch (v.getId()) {

            case R.id.linear_station:
                intent.setClass(ExceptionListActivity.this, ChooseModeActivity.class);
                intent.putExtra("status", 6);
                startActivity(intent);
                break;
            case R.id.btn_query:
                getPowerList();
                break;
            case R.id.ll_time_begin:
                timePickDialog_begin.show();
                // The picker opens on the current start date, parsed from the TimeData strings,
                // and a new OK listener replaces the previous one each time it opens.
                timePickDialog_begin.setDate(Integer.valueOf(timeBegin.getYear()),
                        Integer.valueOf(timeBegin.getMonth()),
                        Integer.valueOf(timeBegin.getDay()));
                timePickDialog_begin.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeBegin.setYear(timePickDialog_begin.getYear());
                        timeBegin.setMonth(timePickDialog_begin.getMonth());
                        timeBegin.setDay(timePickDialog_begin.getDay());
                        // The field text is rebuilt from the picker values so that the text sent
                        // by getPowerList and timeBegin describe the same date.
                        String d =
                                timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay();
                        tv_time_begin.setText(d);

                        timePickDialog_begin.dismiss();
                    }
                });
                break;
            case R.id.ll_time_end:
                timePickDialog_end.show();
                // Same flow as the start picker, applied to timeEnd and tv_time_end.
                timePickDialog_end.setDate(Integer.valueOf(timeEnd.getYear()),
                        Integer.valueOf(timeEnd.getMonth()),
                        Integer.valueOf(timeEnd.getDay()));
                timePickDialog_end.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeEnd.setYear(timePickDialog_end.getYear());
                        timeEnd.setMonth(timePickDialog_end.getMonth());
                        timeEnd.setDay(timePickDialog_end.getDay());
                        String d = timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay();
                        tv_time_end.setText(d);

                        timePickDialog_end.dismiss();
                    }
                });
                break;

            // The declaration screen receives the current field texts as its range.
            case R.id.btn_declare:
                Intent intent1 = new Intent(ExceptionListActivity.this, InformationDeclarationActivity.class);
                intent1.putExtra("sdt", tv_time_begin.getText().toString());
                intent1.putExtra("edt", tv_time_end.getText().toString());
                startActivity(intent1);
                break;

        }

    }

    /**
     * Both checks use timeBegin and timeEnd, but the request sends the field texts, so the two
     * must stay in step. Every exit ends a running refresh animation, or the pull-to-refresh
     * header would stay open.
     */
    private void getPowerList() {
        // A range spanning more than 32 days is rejected; the toast says a query covers at most
        // one month.
        if (timeBegin.differentMoreThanNDays(timeEnd, 32)) {
            toastMy.toshow("查询最长支持一个月");
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.refreshComplete();
            }
            return;
        }
        // CompareData returning 1 means the start date is after the end date.
        if (1 == (timeBegin.CompareData(timeEnd))) {
            toastMy.toshow("开始时间不能晚于结束时间");
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.refreshComplete();
            }
            return;
        }

        // The anonymous ParamsMap supplies the request fields when called, so it reads the date
        // texts, id and type at that moment rather than when it is built.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation3");
                map.put("action", "getExceptionListInTime");
                map.put("sdt", tv_time_begin.getText().toString());
                map.put("edt", tv_time_end.getText().toString());
                map.put("id", id);
                map.put("type", type);
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String jsonStr, boolean isSame) {
                Log.e("jia", "getDevicePower=" + jsonStr);
                try {
                    JSONObject myJsonObject = new JSONObject(jsonStr);
                    // Only a "state" of "1" counts as success; any other state just closes the
                    // refresh without touching the current rows.
                    if (myJsonObject.get("state").toString().equals("1")) {

                        JSONObject jsonObjectValue = myJsonObject.getJSONObject("result");
                        JSONArray jsonArray_list = jsonObjectValue.getJSONArray("list");

                        // The whole "list" array under "result" replaces mList, so rows from an
                        // earlier query are dropped.
                        mList = gson.fromJson(jsonArray_list.toString(), new TypeToken<List<ExceptionListBean>>() {
                        }.getType());
                        setPowerData(mList);

                        // Ending the refresh is posted to the UI thread.
                        ExceptionListActivity.this.runOnUiThread(new Runnable() {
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

    /**
     * Copies the current list reference into the static field and returns it, so the list can be
     * reached without this instance.
     */
    public List<ExceptionListBean> getListByStatus() {
        powerList = mList;
        return powerList;
    }

    /**
     * The parameter shadows the static powerList. Each bean becomes one row of six cells in this
     * order: name, orgname, industryname, sourcenum, typename, declarestate. A null or empty list
     * still clears the rows and calls setData, so old rows vanish.
     */
    private void setPowerData(List<ExceptionListBean> powerList) {
        slideForm.List.clear();
        if (powerList == null || powerList.size() == 0) {

        } else {
            for (int i = 0; i < powerList.size(); i++) {
                ExceptionListBean info = powerList.get(i);
                List<ShowBean> sbl = new ArrayList<>();
                sbl.add(new ShowBean(info.getName()));
                sbl.add(new ShowBean(info.getOrgname()));
                sbl.add(new ShowBean(info.getIndustryname()));
                sbl.add(new ShowBean(info.getSourcenum()));
                sbl.add(new ShowBean(info.getTypename()));
                sbl.add(new ShowBean(info.getDeclarestate()));
                slideForm.List.add(new SlideFormBean(sbl));
            }
        }
        slideForm.setData();
        // The frame is shown after the first reply, including an empty one.
        fl_slide_form.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the form to its frame and routes both item-click listeners given to setFormOnItemClick
     * through toNextActivity.
     */
    public void initForm() {

        fl_slide_form = (FrameLayout) V.f(this, R.id.fl_slide_form);

        slideForm = new SlideForm(this, R.layout.form_exception_list, "form_exception_list", 5, SystemConfiguration.ExceptionList_2());
        fl_slide_form.addView(slideForm);
        slideForm.setFormOnItemClick(new AdapterView.OnItemClickListener() {
                                         @Override
                                         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                             toNextActivity(position);
                                         }
                                     },
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        toNextActivity(position);
                    }
                });

    }

    /**
     * Does nothing while mList is empty or null. getSortIndex converts the clicked position before
     * indexing mList; using the raw position could open the wrong entry.
     */
    private void toNextActivity(int position) {
        if (mList != null && mList.size() != 0) {
            position = slideForm.getSortIndex(position);

            // The detail screen gets the chosen entry's id and name plus the same date texts and
            // type used for the list query.
            ExceptionDetailUtil.jump(new QueryMethod(), ExceptionListActivity.this, mList.get(position).getId(), mList.get(position).getName(), tv_time_begin.getText().toString(), tv_time_end.getText().toString(), type);
        }
    }

    /**
     * Adds nothing beyond the superclass behaviour, like onDestroy above.
     */
    @Override
    public void finish() {
        super.finish();
    }
}
