/*
 * Shows a company's pre-declaration records in a sliding table filtered by a date range, a company
 * and a review status, and opens a detail screen for new or existing entries. Filter state lives
 * in fields (dayStr and endDayStr with their TimeData copies, uid, optionsId), and getFormList
 * reads them into every query. A query checks the range first, then posts the request; its success
 * callback either replaces or extends formList, redraws the table through setFormValue and
 * advances pageNum. Pull-to-refresh, the query button, a company picked over EventBus, and a
 * return from the detail screen all reset pageNum to 0 before reloading, while loadMore continues
 * from the current page.
 */
package com.solmerex.www.electriccloudapp.acty;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.modules.ChooseModeNewActivity;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.BeforeReportCheck;
import com.solmerex.www.electriccloudapp.entity.BeforeReportList;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.RunThinkOptions;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.PopItem;
import com.solmerex.www.electriccloudapp.view.PopView;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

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
 * 预申报
 */

public class BeforeReportCompListActivity extends BaseActivity implements PopView.Poplistenner, SlideForm.LoadMoreListenner {

    /**
     * Next page to request: reset to 0 for a fresh query and raised by one after each successful
     * load; a load made with 0 also clears formList before appending.
     */
    private int pageNum = 0;
    /**
     * totalPage from the last successful response; loadMore compares pageNum with it to decide
     * whether another page exists.
     */
    private int allNum = 0;
    private Button btn_declare1;//开始预申报按钮
    private TextView t_work, t_options;
    private CommonTitleBar title_bar;
    /**
     * Drop-down windows; clickBack checks pop_check and pop_options before dismissing them, so
     * both may still be null when it runs.
     */
    private PopupWindow pop_work, pop_options, pop_check;
    private EditText e_work, e_options;
    private ImageView img_work, img_options;
    private List<RunThinkOptions> workList = new ArrayList<>();
    private List<RunThinkOptions> optionsList = new ArrayList<>();
    /**
     * Every row loaded so far, in table order; item clicks index it by row position.
     */
    private List<BeforeReportList> formList = new ArrayList<>();
    /**
     * Set from an item picked in the popup that reports flag 2.
     */
    private String workId = "";
    /**
     * Sent as verifyStatus; "-1" until the user picks an item in a popup that reports flag 1.
     */
    private String optionsId = "-1";
    /**
     * Company id sent as uid and passed on as compId; starts from the "uid" extra and is replaced
     * by the id of a ChooseBean event.
     */
    private String uid = "";
    /**
     * Range bounds as "year-month-day" text, sent as sdt and edt; chooseDate keeps them in step
     * with timeBegin and timeEnd, which are used only for validation.
     */
    private String dayStr, endDayStr;
    private String workName, optionsName;
    private TimeData timeBegin = new TimeData();
    private TimeData timeEnd = new TimeData();
    private LinearLayout linear_choose;
    private String name;//选择公司名称
    private TextView t_point;
    private TextView t_date;
    private TextView t_date_1;
    private FrameLayout fl_slide_form_area;
    private SlideForm slideForm_area;
    private String company, compId;

    private String uName = "";
    /**
     * "1" or "2", chooses whether chooseDate edits the start or the end date; the OK listener
     * reads it when tapped, not when the dialog opens.
     */
    private String type = "";
    private PtrClassicFrameLayout swipe_refresh_layout;

    /**
     * initForm must run before getFormList, because a successful response writes into
     * slideForm_area. The EventBus registration here is paired with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_before_report_comp_list);
        initAll();
        initForm();
        getFormList();
    }

    /**
     * Caches views looked up with V.f; later methods dereference these fields without null checks.
     */
    @Override
    public void initView() {
        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        title_bar = V.f(this, R.id.title_bar);
        t_work = V.f(this, R.id.t_work);
        t_options = V.f(this, R.id.t_options);
        e_work = V.f(this, R.id.e_work);
        e_options = V.f(this, R.id.e_options);
        img_work = V.f(this, R.id.img_work);
        img_options = V.f(this, R.id.img_options);
        linear_choose = V.f(this, R.id.linear_choose);
        t_point = V.f(this, R.id.t_point);
        t_date = V.f(this, R.id.t_date);
        t_date_1 = V.f(this, R.id.t_date_1);
        btn_declare1 = V.f(this, R.id.btn_declare1);

    }

    /**
     * The single "date" extra feeds both dayStr and endDayStr, so initDefaultTime derives both
     * ends of the default range from one date.
     */
    @Override
    public void initData() {
        uid = getIntent().getStringExtra("uid");
        company = getIntent().getStringExtra("company");
        dayStr = getIntent().getStringExtra("date");
        endDayStr = getIntent().getStringExtra("date");
        name = getIntent().getStringExtra("name");
        // The title-bar action opens BeforeReportActivity with status -1 and no bean; request code
        // 385 matters little, because onActivityResult reloads the list for any code.
        title_bar.setRight2("新增申报", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BeforeReportCompListActivity.this, BeforeReportActivity.class);
                intent.putExtra("status", -1);
                intent.putExtra("company", company);
                intent.putExtra("compId", uid);
                intent.putExtra("fromStatus", 1);
                startActivityForResult(intent, 385);
            }
        });
        // Needs dayStr and endDayStr from above and the bound date views, so it cannot move ahead
        // of those reads.
        initDefaultTime();

        // A missing "uid" extra becomes "" so the request map never carries null for uid.
        if (uid == null) {
            uid = "";
        }
        workList.clear();
    }

    @Override
    public void initEvent() {

        img_work.setOnClickListener(this);
        img_options.setOnClickListener(this);
        linear_choose.setOnClickListener(this);
        t_date.setOnClickListener(this);
        t_date_1.setOnClickListener(this);
        btn_declare1.setOnClickListener(this);

        // Keeps horizontal swipes in the sliding table from starting a pull-to-refresh.
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // When the table reports it was clicked, refresh is allowed only if its scroll
                // view can't scroll further up; otherwise a pull always refreshes. slideForm_area
                // is created by initForm, which onCreate runs after initAll.
                if (slideForm_area.isClicked()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm_area.getScrollView(), header);
                } else {
                    return true;
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Starting from page 0 makes the success callback replace formList instead of
                // appending to it.
                pageNum = 0;
                getFormList();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles a ChooseBean delivered on the main thread: its id becomes uid, its name shows in
     * t_point, and the list reloads from page 0. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(final ChooseBean chooseBean) {
        if (chooseBean != null) {
            String shiId = chooseBean.getId();
            uid = chooseBean.getId();
            t_point.setText(chooseBean.getName());
            String select_option = chooseBean.getName();
            String select_type = "" + chooseBean.getType();
            String select_id = chooseBean.getId();
            pageNum = 0;
            getFormList();
        }
    }

    /**
     * Builds the default range. Each part parsed before a failure keeps its parsed value, and the
     * rest keep today's, so "Y-M" with no day gives year Y, month M and today's day.
     */
    private void initDefaultTime() {

        //结束日期
        Calendar c = Calendar.getInstance();
        String[] deStr = endDayStr.split("-");
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int year1 = year;
        int month1 = month;
        int day1 = day;
        try {
            year1 = Integer.parseInt(deStr[0]);
            month1 = Integer.parseInt(deStr[1]);
            day1 = Integer.parseInt(deStr[2]);
        } catch (Exception e) {
        }

        //开始时间
        Calendar c1 = Calendar.getInstance();
        String[] strStr = dayStr.split("-");
        int year2 = c1.get(Calendar.YEAR);
        int month2 = c1.get(Calendar.MONTH) + 1;
        int day2 = c1.get(Calendar.DAY_OF_MONTH);
        try {
            year2 = Integer.parseInt(strStr[0]);
            month2 = Integer.parseInt(strStr[1]);
            day2 = Integer.parseInt(strStr[2]);
        } catch (Exception e) {
        }

        // The start day is always "1", so the default range runs from the first of the given month
        // to the given day; a "date" extra with day 15 yields days 1 to 15 of that month.
        timeBegin = new TimeData();
        timeBegin.setYear(year2 + "");
        timeBegin.setMonth(CommonMethod.addZero(month2 + ""));
        timeBegin.setDay("1");

        timeEnd = new TimeData();
        timeEnd.setYear(year1 + "");
        timeEnd.setMonth(CommonMethod.addZero(month1 + ""));
        timeEnd.setDay(CommonMethod.addZero(day1 + ""));
        t_date.setText(timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay());
        t_date_1.setText(timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay());

        // The strings are rebuilt from the TimeData values so the request sends exactly what the
        // date fields show.
        dayStr = timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay();
        endDayStr = timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay();
    }

    /**
     * btn_declare1 re-runs the query from page 0 with the current filters. img_work loads the
     * review-status list through getCheckList, and img_options loads the company-type list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //开始预申报
            case R.id.btn_declare1:
                pageNum = 0;
                getFormList();
                break;
            case R.id.img_work:
                getCheckList();
                break;
            case R.id.img_options:
                getOptionsList();
                break;
            // type must be set before chooseDate, since both the dialog's starting date and its OK
            // handler depend on it.
            case R.id.t_date:
                type = "1";
                chooseDate();
                break;
            case R.id.t_date_1:
                type = "2";
                chooseDate();
                break;
            // Started without a request code, so onActivityResult does not run when this screen
            // closes.
            case R.id.linear_choose:
                Intent intent = new Intent(this, ChooseModeNewActivity.class);
                intent.putExtra("key", "InformationDeclarationActivity");
                intent.putExtra("term", "0,1");
                startActivity(intent);

                break;
        }
    }

    /**
     * Opens a date dialog seeded from the current text of the field chosen by type. On OK it
     * updates both the TimeData and the string for that end. Picking does not reload the list; the
     * range is validated only when getFormList next runs.
     */
    public void chooseDate() {
        final TimePickDialog timePickDialog = new TimePickDialog(context, R.style.MyDialog, true, true, true, scaleWidth, scaleHeight, "选择日期");
        timePickDialog.show();
        // A field that doesn't split into three numeric parts throws and lands in the catch, which
        // seeds the dialog from a new Date instead.
        try {
            if (type.equals("1")) {
                dayStr = t_date.getText().toString();
                String[] strStr = dayStr.split("-");
                int year = Integer.valueOf(strStr[0]);
                int month = Integer.valueOf(strStr[1]);
                int day = Integer.valueOf(strStr[2]);
                timePickDialog.setDate(year, month, day);
            } else {
                endDayStr = t_date_1.getText().toString();
                String[] strStr = endDayStr.split("-");
                int year = Integer.valueOf(strStr[0]);
                int month = Integer.valueOf(strStr[1]);
                int day = Integer.valueOf(strStr[2]);
                timePickDialog.setDate(year, month, day);
            }
        } catch (Exception e) {
            Date date = new Date();
            int year = date.getYear();
            int month = date.getMonth();
            int day = date.getDay();
            timePickDialog.setDate(year, month, day);
        }

        // The picker's year, month and day strings go into the TimeData and into the text, which
        // becomes the sdt or edt request value.
        timePickDialog.setOKOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeData data = new TimeData();
                data.setYear(timePickDialog.getYear());
                data.setMonth(timePickDialog.getMonth());
                data.setDay(timePickDialog.getDay());
                if (type.equals("1")) {
                    timeBegin.setYear(timePickDialog.getYear());
                    timeBegin.setMonth(timePickDialog.getMonth());
                    timeBegin.setDay(timePickDialog.getDay());
                    dayStr = timePickDialog.getYear() + "-" + timePickDialog.getMonth() + "-" + timePickDialog.getDay();
                    t_date.setText(dayStr);
                } else {
                    timeEnd.setYear(timePickDialog.getYear());
                    timeEnd.setMonth(timePickDialog.getMonth());
                    timeEnd.setDay(timePickDialog.getDay());
                    endDayStr = timePickDialog.getYear() + "-" + timePickDialog.getMonth() + "-" + timePickDialog.getDay();
                    t_date_1.setText(endDayStr);
                }
                timePickDialog.dismiss();
            }
        });
    }

    /**
     * PopView reports the popup's flag. Flag 1 comes from both pop_work and pop_check: only
     * pop_check is dismissed here, the name goes to e_work, and the id goes to optionsId, which is
     * sent as verifyStatus. Flag 2 comes from pop_options: its name goes to e_options and its id
     * to workId.
     */
    @Override
    public void clickBack(PopItem popItem, int fromFlag) {
        switch (fromFlag) {
            case 1:
                if (pop_check != null && pop_check.isShowing()) {
                    pop_check.dismiss();
                }
                e_work.setText(popItem.getName());
                optionsId = popItem.getId();
                break;
            case 2:
                if (pop_options != null && pop_options.isShowing()) {
                    pop_options.dismiss();
                }
                e_options.setText(popItem.getName());
                workId = popItem.getId();
                break;
        }
    }

    /**
     * With an empty workList it shows a toast and returns. Otherwise it wraps each entry as a
     * PopItem of name and id, shows the popup below img_work with flag 1, and switches the arrow
     * up until dismissal switches it back.
     */
    public void pop_work() {

        if (workList.size() == 0) {
            ToastUtil.show(this, "暂无数据");
            return;
        }
        List<PopItem> popList = new ArrayList<>();

        for (int i = 0; i < workList.size(); i++) {
            RunThinkOptions runThinkOptions = workList.get(i);
            PopItem popItem = new PopItem(runThinkOptions.getName(), runThinkOptions.getId());
            popList.add(popItem);
        }
        PopView view = new PopView(this, popList, 1, 5);
        pop_work = new PopupWindow(view.customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        pop_work.setTouchable(true);
        pop_work.setFocusable(true);
        // A background drawable together with outside-touchable lets a tap outside the popup close
        // it, which fires the listener that restores the arrow.
        pop_work.setBackgroundDrawable(new BitmapDrawable());
        pop_work.setOutsideTouchable(true);
        pop_work.showAsDropDown(img_work);
        img_work.setImageResource(R.mipmap.up_arrow);
        pop_work.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                img_work.setImageResource(R.mipmap.down_arrow);
            }
        });
    }

    /**
     * Same as pop_work, but for optionsList, anchored below img_options, with flag 2, so a pick
     * reaches clickBack's second case.
     */
    public void pop_options() {
        if (optionsList.size() == 0) {
            ToastUtil.show(this, "暂无数据");
            return;
        }
        List<PopItem> popList = new ArrayList<>();
        for (int i = 0; i < optionsList.size(); i++) {
            RunThinkOptions runThinkOptions = optionsList.get(i);
            PopItem popItem = new PopItem(runThinkOptions.getName(), runThinkOptions.getId());
            popList.add(popItem);
        }
        PopView view = new PopView(this, popList, 2, 5);
        pop_options = new PopupWindow(view.customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        pop_options.setTouchable(true);
        pop_options.setFocusable(true);
        pop_options.setBackgroundDrawable(new BitmapDrawable());
        pop_options.setOutsideTouchable(true);
        pop_options.showAsDropDown(img_options);
        img_options.setImageResource(R.mipmap.up_arrow);
        pop_options.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                img_options.setImageResource(R.mipmap.down_arrow);
            }
        });
    }

    //获取异常原因类型列表
    private void getWorkList() {
        // Loads the abnormal-reason type list. Only a response whose "state" is "1" replaces
        // workList and opens pop_work; other states do nothing, and JSON errors are only printed.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation4");
                map.put("action", "getAbnormalReasonTypeList");
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {

            @Override
            public void success(String result, boolean cache) {
                Log.e("jia", "getAbnormalReasonTypeList=" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    String state = object.get("state").toString();
                    if (state.equals("1")) {
                        workList.clear();
                        JSONObject jsonObject = object.getJSONObject("result");
                        JSONArray array = jsonObject.getJSONArray("list");
                        List<RunThinkOptions> newList = gson.fromJson(array.toString(), new TypeToken<List<RunThinkOptions>>() {
                        }.getType());
                        workList.addAll(newList);
                        pop_work();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQuery();
    }

    //获取企业类型列表
    private void getOptionsList() {
        // Loads the company-type list. A "state" of "1" replaces optionsList and opens
        // pop_options; any other state leaves the old list and shows nothing.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation4");
                map.put("action", "getCompTypeList");
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {

            @Override
            public void success(String result, boolean cache) {
                Log.e("jia", "getCompTypeList=" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    String state = object.get("state").toString();
                    if (state.equals("1")) {
                        optionsList.clear();
                        JSONObject jsonObject = object.getJSONObject("result");
                        JSONArray array = jsonObject.getJSONArray("list");
                        List<RunThinkOptions> newList = gson.fromJson(array.toString(), new TypeToken<List<RunThinkOptions>>() {
                        }.getType());
                        optionsList.addAll(newList);
                        pop_options();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQuery();
    }

    //获取表单
    private void getFormList() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month1 = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        TimeData data = new TimeData();
        data.setYear(year + "");
        data.setMonth(CommonMethod.addZero(month1 + ""));
        data.setDay(CommonMethod.addZero(day + ""));

        // A return value of 1 is treated as a start later than the end. The refresh indicator is
        // finished before returning, otherwise a pull that is refused here would keep spinning.
        if (1 == timeBegin.CompareData(timeEnd)) {
            CustomToast.toshow("开始时间不能晚于结束时间");
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.refreshComplete();
            }
            return;
        }
        // A range for which differentMoreThanNDays(timeEnd, 366) is true is refused with a
        // one-year message.
        if (timeBegin.differentMoreThanNDays(timeEnd, 366)) {
            CustomToast.toshow("最长支持一年");
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.refreshComplete();
            }
            return;
        }


        // getParam reads the fields when the query runs, so the map holds the current dates, uid,
        // optionsId as verifyStatus and pageNum.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation2");
                map.put("action", "getFailureBeforehandList");
                map.put("sdt", dayStr);
                map.put("edt", endDayStr);
                map.put("uid", uid);
                map.put("compName", "");
                map.put("verifyStatus", optionsId);
                map.put("queryType", "1");
                map.put("pageNum", pageNum + "");
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean cache) {
                // The refresh indicator stops before parsing, so a malformed body cannot leave it
                // running.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
                Log.e("jia", "getFailureBeforehandList=" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    String state = object.get("state").toString();
                    if (state.equals("1")) {
                        // Page 0 replaces the rows; any later page is appended to those already
                        // loaded.
                        if (pageNum == 0) {
                            formList.clear();
                        }
                        JSONObject jsonObject;
                        jsonObject = object.getJSONObject("result");
                        allNum = jsonObject.getInt("totalPage");
                        JSONArray array = jsonObject.getJSONArray("list");
                        List<BeforeReportList> newList = gson.fromJson(array.toString(), new TypeToken<List<BeforeReportList>>() {
                        }.getType());
                        formList.addAll(newList);
                        // The whole accumulated list is redrawn on every page, not just the new
                        // rows.
                        setFormValue(formList);
                        // The page advances only after a "state" of "1", so a failed page is asked
                        // for again on the next loadMore. With totalPage 3, the first load leaves
                        // pageNum at 1, loadMore fetches pages 1 and 2, and at 3 it stops.
                        pageNum++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // Network errors only stop the refresh indicator; rows already shown stay.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
            }
        }).toQuery();
    }

    //获取审核状态列表
    private void getCheckList() {
        // Loads the review-status list with queryType "2" and caching off. A "state" of "1"
        // replaces checkList and opens pop_check.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation2");
                map.put("action", "getEntVerifyStatusList");
                map.put("queryType", "2");
                return map;
            }
        }).setNeedToast(true).setNeedCache(false).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {

            @Override
            public void success(String result, boolean cache) {
                Log.e("jia", "getAbnormalReasonTypeList=" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    String state = object.get("state").toString();
                    if (state.equals("1")) {
                        checkList.clear();
                        JSONObject jsonObject = object.getJSONObject("result");
                        JSONArray array = jsonObject.getJSONArray("list");
                        List<BeforeReportCheck> newList = gson.fromJson(array.toString(), new TypeToken<List<BeforeReportCheck>>() {
                        }.getType());
                        checkList.addAll(newList);
                        pop_check();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQuery();
    }

    /**
     * Review statuses; each one's code, not a name-based id, becomes the PopItem id.
     */
    private List<BeforeReportCheck> checkList = new ArrayList<>();

    /**
     * Uses flag 1, so a pick goes to clickBack's first case and sets optionsId to the status code.
     * It shares img_work and its arrow with pop_work, and an empty list only shows a toast.
     */
    public void pop_check() {

        if (checkList.size() == 0) {
            ToastUtil.show(this, "暂无数据");
            return;
        }
        List<PopItem> popList = new ArrayList<>();

        for (int i = 0; i < checkList.size(); i++) {
            BeforeReportCheck runThinkOptions = checkList.get(i);
            PopItem popItem = new PopItem(runThinkOptions.getName(), runThinkOptions.getCode());
            popList.add(popItem);
        }
        PopView view = new PopView(this, popList, 1, 5);
        pop_check = new PopupWindow(view.customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        pop_check.setTouchable(true);
        pop_check.setFocusable(true);
        pop_check.setBackgroundDrawable(new BitmapDrawable());
        pop_check.setOutsideTouchable(true);
        view.setWidth(100);
        pop_check.showAsDropDown(img_work);
        img_work.setImageResource(R.mipmap.up_arrow);
        pop_check.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                img_work.setImageResource(R.mipmap.down_arrow);
            }
        });
    }


    private boolean loadOver = true;

    @Override
    public void initViewData() {

    }

    /**
     * Clears the table's rows and builds one row per report, with seven cells in a fixed column
     * order: index, company, declare time, device, defend start, defend end and status text. A
     * null or empty list still calls setData, which leaves the table empty.
     */
    private void setFormValue(List<BeforeReportList> formList) {
        slideForm_area.List.clear();
        if (formList != null && formList.size() != 0) {
            for (int i = 0; i < formList.size(); i++) {
                BeforeReportList report = formList.get(i);
                List<ShowBean> list = new ArrayList<>();
                list.add(new ShowBean(report.getIndex()));
                list.add(new ShowBean(report.getCompName()));
                list.add(new ShowBean(report.getDeclareTime()));
                list.add(new ShowBean(report.getDeviceName()));
                list.add(new ShowBean(report.getDefendSt()));
                list.add(new ShowBean(report.getDefendEt()));
                list.add(new ShowBean(report.getVerifyStatusText()));
                SlideFormBean slideFormBean = new SlideFormBean(list);
                slideForm_area.List.add(slideFormBean);
            }
        }
        slideForm_area.setData();
    }

    /**
     * Creates the sliding table inside fl_slide_form_area with the form_before_report_comp_list
     * layout. Both item listeners open BeforeReportActivity with the tapped report; they take
     * formList.get(position), so table rows must stay in formList order, which setFormValue keeps.
     */
    public void initForm() {
        fl_slide_form_area = V.f(this, R.id.fl_slide_form_area);
        slideForm_area = new SlideForm(this, R.layout.form_before_report_comp_list, "form_before_report_comp_list", 6, "序号", this, false);
        slideForm_area.setPagenum(50);
        fl_slide_form_area.addView(slideForm_area);
        slideForm_area.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeforeReportList report = formList.get(position);
                Intent intent = new Intent();
                intent.setClass(BeforeReportCompListActivity.this, BeforeReportActivity.class);
                intent.putExtra("status", report.getVerifyStatus());
                intent.putExtra("company", company);
                intent.putExtra("compId", uid);
                intent.putExtra("bean", report);
                intent.putExtra("fromStatus", 1);
                startActivityForResult(intent, 385);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeforeReportList report = formList.get(position);
                Intent intent = new Intent();
                intent.setClass(BeforeReportCompListActivity.this, BeforeReportActivity.class);
                intent.putExtra("status", report.getVerifyStatus());
                intent.putExtra("company", company);
                intent.putExtra("compId", uid);
                intent.putExtra("bean", report);
                intent.putExtra("fromStatus", 1);
                startActivityForResult(intent, 385);
            }
        });

    }

    /**
     * Called by SlideForm when more rows are wanted. pageNum equal to or above allNum means every
     * page is loaded, so only a toast is shown; otherwise the next page is requested with the
     * current filters.
     */
    @Override
    public void loadMore() {
        if (pageNum >= allNum) {
            Toast.makeText(context, "当前为最后一页", Toast.LENGTH_SHORT).show();
        } else {
            getFormList();
        }
    }

    /**
     * Reloads from page 0 after any return, whatever the request or result code, so changes made
     * in BeforeReportActivity show up in the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pageNum = 0;
        getFormList();
    }
}
