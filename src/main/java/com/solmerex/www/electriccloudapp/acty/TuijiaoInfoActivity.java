/*
 * Shows per-device push counts for one company over a chosen start/end time range in a sliding
 * table, and opens a device detail screen when a row is tapped. The start and end come from intent
 * extras ("sdt"/"edt", or a single "time" used for both). They are parsed into two TimeData
 * holders and mirrored as text in two fields. Every reload reads the two text fields and the
 * current id, then calls getListByCompany. That method checks the range using the TimeData
 * holders, sends the query, and on state "1" replaces companyList and rebuilds the rows through
 * setCompanyData. Because the check uses the holders and the request uses the text, the two must
 * be kept in step.
 */
package com.solmerex.www.electriccloudapp.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.modules.ChooseModeActivity;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.AbnormalInformationBean;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.GetHbAbnormalInfoBean;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.entity.TuijiaoCompany;
import com.solmerex.www.electriccloudapp.entity.TuijiaoOrg;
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
import org.json.JSONException;
import org.json.JSONObject;

public class TuijiaoInfoActivity extends BaseActivity implements SlideForm.LoadMoreListenner {
    private CommonTitleBar title_bar;
    private TextView t_date_1, t_date, btn_declare;
    private FrameLayout fl_slide_form;
    private LinearLayout linear_choose, linear_station;
    private PtrClassicFrameLayout swipe_refresh_layout;
    private int idType;
    private String totalPage;
    private SlideForm slideForm;
    /**
     * Start-time components that the range check in getListByCompany compares. Replaced in
     * initDefaultTime and overwritten field by field when the start is picked in the date dialog.
     */
    private TimeData timeBegin = new TimeData();
    /**
     * End-time counterpart of timeBegin, filled the same way when the end is picked.
     */
    private TimeData timeEnd = new TimeData();
    private GetHbAbnormalInfoBean getHbAbnormalInfoBean;
    /**
     * "1" means the dialog edits the start time and "2" the end time. It must be set before
     * chooseDate runs, because the dialog's OK listener reads it again when the user confirms.
     */
    private String type;
    private String orgId = "";
    /**
     * Set to true by each set*Data method as soon as it runs, so after the first response loadMore
     * only shows the last-page toast instead of querying again.
     */
    private boolean loadOver = false;
    private String companyId = "";

    /**
     * Date part of the start time, without the clock part. It is passed as "sdt" to the device
     * screen. Set in initForm and again whenever a new start is picked.
     */
    String dateStr = "";

    private List<AbnormalInformationBean> abnormalInformationBeans = new ArrayList<AbnormalInformationBean>();
    private ChooseBean chooseBean;
    private String OrgType = "";
    /**
     * Rows of the latest response. Row taps index it by position, so its order must match the rows
     * setCompanyData added to slideForm.List, which it builds in this same order.
     */
    private List<TuijiaoCompany> companyList = new ArrayList<>();
    /**
     * id is sent as the companyId parameter of every query. name is used in the title bar and in
     * the device screen's title.
     */
    private String id, name;
    private String groupFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuijiao_info);
        // Registration lets ChooseBean events reach onEventSelectHandler. The matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);
        initAll();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        t_date = V.f(this, R.id.t_date);
        t_date_1 = V.f(this, R.id.t_date_1);
        fl_slide_form = V.f(this, R.id.fl_slide_form);
        btn_declare = V.f(this, R.id.btn_declare1);
        linear_choose = V.f(this, R.id.linear_choose);
        linear_station = V.f(this, R.id.linear_station);
        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
    }

    private String dayStr;
    private String endDayStr;

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        // When "sdt" is present, the range comes from the "sdt" and "edt" extras. Otherwise "time"
        // is used for both ends, giving a range whose start equals its end.
        if (getIntent().getStringExtra("sdt") != null) {
            dayStr = getIntent().getStringExtra("sdt");
            endDayStr = getIntent().getStringExtra("edt");

        } else {
            dayStr = getIntent().getStringExtra("time");
            endDayStr = dayStr;
        }
        // Must run before initForm, because initForm reads the start text field to derive dateStr.
        initDefaultTime();
        title_bar.setTitleText(name + "•" + "详情");
        initForm();
    }

    @Override
    public void initViewData() {
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // When the form is not in its clicked state, a pull always starts a refresh.
                // Otherwise a refresh starts only once the form's scroll view is at its top.
                if (slideForm.isClicked()) {   //当slideForm处于点击状态时，由到到顶时无法再处理下滑刷新
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm.getScrollView(), header);
                } else
                    return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh re-queries with whatever the two text fields currently show, so edits
                // made in the dialog apply here too.
                getListByCompany(t_date.getText().toString(), t_date_1.getText().toString(), id);
            }
        });
    }

    //更新数据
    @Override
    protected void onResume() {
        super.onResume();
        // Queries every time the screen comes to the front, including the first start after
        // initData has filled the date fields.
        getListByCompany(t_date.getText().toString(), t_date_1.getText().toString(), id);
    }

    @Override
    public void initEvent() {
        t_date_1.setOnClickListener(this);
        t_date.setOnClickListener(this);
        btn_declare.setOnClickListener(this);
        linear_station.setOnClickListener(this);
        linear_choose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The query button re-runs the search after the user has picked new dates. The dialog
            // itself never queries.
            case R.id.btn_declare1:
                getListByCompany(t_date.getText().toString(), t_date_1.getText().toString(), id);
                break;
            case R.id.linear_station:
            case R.id.linear_choose:
                // The chooser is started without a request code. Its selection comes back through
                // the EventBus handler, not through onActivityResult.
                Intent intent = new Intent(TuijiaoInfoActivity.this, ChooseModeActivity.class);
                intent.putExtra("key", "TuijiaoInfoActivity");
                intent.putExtra("term", "0,1");
                startActivity(intent);
                break;
            case R.id.t_date:
                // Sets the field being edited before the dialog opens and reads this value.
                type = "1";
                chooseDate();
                break;
            case R.id.t_date_1:
                type = "2";
                chooseDate();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //EventBus传值
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(com.solmerex.www.electriccloudapp.entity.ChooseBean chooseBean) {
        // Null events are ignored. id and orgId both take the chosen id, so the next query targets
        // the new selection while keeping the current date range.
        if (chooseBean != null) {
            id = chooseBean.getId();
            name = chooseBean.getName();
            idType = chooseBean.getType();
            orgId = chooseBean.getId();
            getListByCompany(t_date.getText().toString(), t_date_1.getText().toString(), id);
        }
    }

    public void initForm() {
        // Passes this activity as the load-more listener, so scrolling past the end of the table
        // calls loadMore.
        slideForm = new SlideForm(this, R.layout.form_tuijiao_comp, "form_tuijiao_comp", 3, "序号", this);

        slideForm.setNeedLastPageToast(true);
        fl_slide_form.addView(slideForm);
        try {
            // Splitting on the space keeps only the date. For example, text in the form
            // "yyyy-MM-dd HH:mm" yields "yyyy-MM-dd".
            dateStr = t_date.getText().toString().split(" ")[0];
        } catch (Exception e) {
        }


        // Both listeners open the same device screen. Each uses the tapped position as an index
        // into companyList to get the device id and device name.
        slideForm.setFormOnItemClick(new AdapterView.OnItemClickListener() {
                                         @Override
                                         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                             Intent intent = new Intent(TuijiaoInfoActivity.this, TuijiaoSourseActivity.class);
                                             // dateStr holds only the start date, so the device
                                             // screen receives no end time.
                                             intent.putExtra("sdt", dateStr);
                                             intent.putExtra("deviceId", companyList.get(position).getDeviceId());
                                             intent.putExtra("title", name + "•" + companyList.get(position).getDeviceName());
                                             startActivity(intent);
                                         }
                                     },
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(TuijiaoInfoActivity.this, TuijiaoSourseActivity.class);
                        intent.putExtra("sdt", dateStr);
                        intent.putExtra("deviceId", companyList.get(position).getDeviceId());
                        intent.putExtra("title", name + "•" + companyList.get(position).getDeviceName());
                        startActivity(intent);
                    }
                });
    }

    private void initDefaultTime() {
        // The extras must match this pattern, a date and an hour:minute separated by a space, for
        // parsing to succeed.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null,date1 = null;
        try {
            date = simpleDateFormat.parse(dayStr);
            date1 = simpleDateFormat.parse(endDayStr);
        } catch (Exception e) {
        }
        Calendar cal = Calendar.getInstance();

        int current_year = cal.get(Calendar.YEAR);
        int current_month = cal.get(Calendar.MONTH);
        int current_day = cal.get(Calendar.DAY_OF_MONTH);


        cal.setTime(date);
        int start_year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives the calendar month. For example, March
        // is stored as 2 and becomes 3.
        int start_month = cal.get(Calendar.MONTH) + 1;
        int start_day = cal.get(Calendar.DAY_OF_MONTH);
        int start_hour = cal.get(Calendar.HOUR_OF_DAY);
        int start_min = cal.get(Calendar.MINUTE);

        cal.setTime(date1);
        int end_year = cal.get(Calendar.YEAR);
        int end_month = cal.get(Calendar.MONTH) + 1;
        int end_day = cal.get(Calendar.DAY_OF_MONTH);
        int end_hour = cal.get(Calendar.HOUR_OF_DAY);
        int end_min = cal.get(Calendar.MINUTE);

        // Fresh holders replace the field initialisers. Each component is stored as a string after
        // passing through CommonMethod.addZero.
        timeBegin = new TimeData();
        timeBegin.setYear(start_year + "");
        timeBegin.setMonth(CommonMethod.addZero(start_month + ""));
        timeBegin.setDay(CommonMethod.addZero(start_day + ""));
        timeBegin.setHour(CommonMethod.addZero(start_hour + ""));
        timeBegin.setMin(CommonMethod.addZero(start_min + ""));

        timeEnd = new TimeData();
        timeEnd.setYear(end_year + "");
        timeEnd.setMonth(CommonMethod.addZero(end_month + ""));
        timeEnd.setDay(CommonMethod.addZero(end_day + ""));
        timeEnd.setHour(CommonMethod.addZero(end_hour + ""));
        timeEnd.setMin(CommonMethod.addZero(end_min + ""));

        // The text fields show the raw extra strings, not text rebuilt from the parsed components.
        t_date.setText(dayStr);
        t_date_1.setText(endDayStr);
    }

    /**
     * 跳转到日期选择
     */
    public void chooseDate() {
        final TimePickDialog timePickDialog = new TimePickDialog(context, R.style.MyDialog, true, true, true, true, scaleWidth, scaleHeight, "选择日期");
        timePickDialog.show();
        //初始化时间
        try {
            // Seeds the dialog from the stored holder, converting each component with
            // Integer.valueOf. Any component that is not a number throws and falls into the catch
            // below.
            if (type.equals("1")) {
                dayStr = t_date.getText().toString();
                String[] times = dayStr.split("-");
                timePickDialog.setDate(Integer.valueOf(timeBegin.getYear()), Integer.valueOf(timeBegin.getMonth()), Integer.valueOf(timeBegin.getDay()), Integer.valueOf(timeBegin.getHour()), Integer.valueOf(timeBegin.getMin()));
            } else {
                endDayStr = t_date_1.getText().toString();
                String[] times = endDayStr.split("-");
                timePickDialog.setDate(Integer.valueOf(timeEnd.getYear()), Integer.valueOf(timeEnd.getMonth()), Integer.valueOf(timeEnd.getDay()), Integer.valueOf(timeEnd.getHour()), Integer.valueOf(timeEnd.getMin()));
            }
        } catch (Exception e) {
            final Date date = new Date();
            // The fallback seeds the dialog through its three-argument setDate, using values read
            // from a new Date.
            timePickDialog.setDate(date.getYear(), date.getMonth(), date.getDay());
        }
        timePickDialog.setOKOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimeData timeData = new TimeData();
                timeData.setYear(timePickDialog.getYear());
                timeData.setMonth(timePickDialog.getMonth());
                timeData.setDay(timePickDialog.getDay());
                timeData.setHour(timePickDialog.getHour());
                timeData.setMin(timePickDialog.getMin());

                // Copies the confirmed values into the holder that getListByCompany checks,
                // keeping the range check aligned with the text written below.
                if (type.equals("1")) {
                    timeBegin.setYear(timePickDialog.getYear());
                    timeBegin.setMonth(timePickDialog.getMonth());
                    timeBegin.setDay(timePickDialog.getDay());
                    timeBegin.setHour(timePickDialog.getHour());
                    timeBegin.setMin(timePickDialog.getMin());
                } else {
                    timeEnd.setYear(timePickDialog.getYear());
                    timeEnd.setMonth(timePickDialog.getMonth());
                    timeEnd.setDay(timePickDialog.getDay());
                    timeEnd.setHour(timePickDialog.getHour());
                    timeEnd.setMin(timePickDialog.getMin());
                }


                if (type.equals("1")) {
                    // Rebuilds the start text as year-month-day hour:min from the dialog's
                    // getters. Only a start pick updates dateStr, so the device screen always
                    // receives the start date.
                    dayStr = timePickDialog.getYear() + "-" + timePickDialog.getMonth() + "-" + timePickDialog.getDay() + " " + timePickDialog.getHour() + ":" + timePickDialog.getMin();
                    t_date.setText(dayStr);
                    dateStr = dayStr.split(" ")[0];
                } else {
                    endDayStr = timePickDialog.getYear() + "-" + timePickDialog.getMonth() + "-" + timePickDialog.getDay() + " " + timePickDialog.getHour() + ":" + timePickDialog.getMin();
                    t_date_1.setText(endDayStr);
                }
                // Closing the dialog does not query. The new range is sent on the next query
                // button press, refresh, or resume.
                timePickDialog.dismiss();
            }
        });
    }

    /**
     * Appends rows rather than replacing them. Numbering continues from the rows already in the
     * table: with 10 existing rows, the first new row is numbered 11. When groupFlag is not "0",
     * two extra columns, org name and company name, are added after the number.
     */
    private void setAbnormalInformationData(GetHbAbnormalInfoBean bean) {
        loadOver = true;
        if (bean == null) {
            return;
        }
        totalPage = bean.getTotal();
        abnormalInformationBeans.addAll(bean.getList());
        int index;
        index = slideForm.List.size();
        if (bean.getList() != null && bean.getList().size() != 0) {
            for (int i = 0; i < bean.getList().size(); i++) {
                AbnormalInformationBean cell = bean.getList().get(i);
                List<ShowBean> temp = new ArrayList<>();
                temp.add(new ShowBean((i + index + 1) + ""));
                // The column count per row depends on this flag, so it must match the table layout
                // in use.
                if (!groupFlag.equals("0")) {
                    temp.add(new ShowBean(cell.getOrgName()));
                    temp.add(new ShowBean(cell.getCompName()));
                }
                temp.add(new ShowBean(cell.getPollConFac()));
                temp.add(new ShowBean(cell.getAbnormalTypeName()));
                temp.add(new ShowBean(cell.getHappenTime()));
                temp.add(new ShowBean(cell.getRecoveryTime()));
                temp.add(new ShowBean(cell.getOverdueStatus()));
                temp.add(new ShowBean(cell.getDeclareTime()));
                temp.add(new ShowBean(cell.getVerifyStatusTxt()));
                slideForm.List.add(new SlideFormBean(temp));
            }
        }
        slideForm.setData();
        fl_slide_form.setVisibility(View.VISIBLE);
    }

    /**
     * Appends one row per org entry: index, type name, type count, holes count and push count. A
     * null list returns before setData, so the view is not redrawn.
     */
    private void setOrgData(List<TuijiaoOrg> AbnormalInformationBeans) {
        loadOver = true;
        if (AbnormalInformationBeans == null) {
            return;
        }
        if (AbnormalInformationBeans != null && AbnormalInformationBeans.size() != 0) {
            for (int i = 0; i < AbnormalInformationBeans.size(); i++) {
                TuijiaoOrg cell = AbnormalInformationBeans.get(i);
                List<ShowBean> temp = new ArrayList<>();
                temp.add(new ShowBean(cell.getIndex()));
                temp.add(new ShowBean(cell.getTypeName()));
                temp.add(new ShowBean(cell.getTypeCount()));
                temp.add(new ShowBean(cell.getHolesCount()));
                temp.add(new ShowBean(cell.getCokePushCount()));
                slideForm.List.add(new SlideFormBean(temp));
            }
        }
        slideForm.setData();
        fl_slide_form.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the table contents: it clears the rows first, then adds one row per company entry
     * with index, device name, holes count and push count.
     */
    private void setCompanyData(List<TuijiaoCompany> AbnormalInformationBeans) {
        loadOver = true;
        try {
            slideForm.List.clear();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null list returns after the clear but before setData, so the rows are emptied without
        // redrawing the view.
        if (AbnormalInformationBeans == null) {
            return;
        }
        if (AbnormalInformationBeans != null && AbnormalInformationBeans.size() != 0) {
            for (int i = 0; i < AbnormalInformationBeans.size(); i++) {
                TuijiaoCompany cell = AbnormalInformationBeans.get(i);
                List<ShowBean> temp = new ArrayList<>();
                temp.add(new ShowBean(cell.getIndex()));
                temp.add(new ShowBean(cell.getDeviceName()));
                temp.add(new ShowBean(cell.getHolesCount()));
                temp.add(new ShowBean(cell.getCokePushCount()));
                slideForm.List.add(new SlideFormBean(temp));
            }
        }
        slideForm.setData();
        fl_slide_form.setVisibility(View.VISIBLE);
    }


    /**
     * 按企业查询设备推焦列表
     *
     * @param sdt       开始时间
     * @param edt       结束时间
     * @param companyId 企业id
     */
    public void getListByCompany(final String sdt, final String edt, final String companyId) {
        // Rejects the request with a toast when the holders are more than 8 days apart. Posting
        // through a new Handler shows the toast on a later pass of the current thread's message
        // loop.
        if (timeBegin.differentMoreThanNDays(timeEnd, 8)) {
            new Handler().post(new Runnable() {
                public void run() {
                    toastMy.toshow("最长支持8天");
                }
            });
            return;
        }

        // A result of 1 from CompareDataSecond is treated as a start later than the end. Any other
        // result lets the query go ahead.
        if (1 == timeBegin.CompareDataSecond(timeEnd)) {
            new Handler().post(new Runnable() {
                public void run() {
                    toastMy.toshow("起始时间晚于结束时间");
                }
            });
            return;
        }

        // Sends the company id and the two time strings exactly as shown in the fields, with the
        // toast, loading and cache flags enabled.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbCokePushService");
                map.put("action", "getCompanyDeviceCokePushList");
                map.put("sdt", sdt);
                map.put("edt", edt);
                map.put("companyId", companyId);
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setNeedCache(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String s, boolean cache) {
                try {
                    // The spinner is stopped on both the success and error paths, so a
                    // pull-to-refresh never stays stuck open.
                    if (swipe_refresh_layout.isRefreshing())
                        swipe_refresh_layout.refreshComplete();
                    Log.e("jia", "getException=" + s);
                    JSONObject json_ = new JSONObject(s);
                    L.errorLog("json_----=" + json_);
                    // Only state "1" updates the table. Any other state is just logged, and the
                    // previous rows stay on screen.
                    if (json_.get("state").toString().equals("1")) {
                        Gson gson = new Gson();
                        JSONObject json = json_.getJSONObject("result");
                        // companyList is replaced before the rows are rebuilt, so a row tap made
                        // after this point indexes the new list.
                        companyList = gson.fromJson(json.getJSONArray("list").toString(),
                                new TypeToken<List<TuijiaoCompany>>() {
                                }.getType());
                        setCompanyData(companyList);
                    } else {
                        Log.e("jia", "cache=" + cache);
                    }
                } catch (JSONException e) {
                    // A JSON error is logged and the table keeps its previous rows. The spinner
                    // was already stopped above.
                    e.printStackTrace();
                    L.errorLog("解析错误！");
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // The error callback only stops the refresh spinner and leaves the table
                // unchanged.
                if (swipe_refresh_layout.isRefreshing())
                    swipe_refresh_layout.refreshComplete();
            }
        }).toQuery();
    }


    /**
     * 查询异常申报权限列表
     */
    private void getAbnormalDeclareAuthList(final String sdt, final String edt, final String page, final String pageSize, final String compName, final String orgId) {
        // Paged query whose result goes to setAbnormalInformationData, which appends the returned
        // rows after the existing ones.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation2");
                map.put("action", "getAbnormalDeclareAuthList");
                map.put("sdt", sdt);
                map.put("edt", edt);
                map.put("page", page);
                map.put("pageSize", pageSize);
                map.put("compName", compName);
                map.put("orgId", orgId);
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setNeedCache(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String s, boolean cache) {
                try {
                    Log.e("jia", "getException=" + s);
                    JSONObject json_ = new JSONObject(s);
                    L.errorLog("json_----=" + json_);
                    if (json_.get("state").toString().equals("1")) {
                        Gson gson = new Gson();
                        JSONObject json = json_.getJSONObject("result");
                        // The whole result object is mapped into the bean, including its total and
                        // row list.
                        getHbAbnormalInfoBean = gson.fromJson(json.toString(),
                                GetHbAbnormalInfoBean.class);
                        setAbnormalInformationData(getHbAbnormalInfoBean);
                    } else {
                        Log.e("jia", "cache=" + cache);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    L.errorLog("解析错误！");
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
            }
        }).toQuery();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 999 trigger a reload with the current fields and id. Other
        // codes are ignored.
        if (requestCode == 999) {
            getListByCompany(t_date.getText().toString(), t_date_1.getText().toString(), id);
        }
    }

    @Override
    public void loadMore() {
        // Because every data setter sets loadOver, load-more queries only before the first
        // response arrives. After that it shows the last-page toast.
        if (loadOver) {
            Toast.makeText(context, "当前为最后一页", Toast.LENGTH_SHORT).show();
        } else {
            getListByCompany(t_date.getText().toString(), t_date_1.getText().toString(), id);

        }
    }
}
