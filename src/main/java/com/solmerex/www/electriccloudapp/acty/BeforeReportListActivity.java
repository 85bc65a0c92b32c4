/*
 * Shows a paged table of records returned by the getFailureBeforehandList server action, filtered
 * by a date range, an organization id, a company-name search and a verification status. The
 * filters come from the two date labels (chooseDate), dropdown popups whose picks land in
 * clickBack, the search box, and a ChooseBean event that replaces the organization. Every reload
 * path sets pageNum to 0 and then calls getFormList. getFormList validates the range, sends the
 * query and, on success, appends rows to formList and rebuilds the SlideForm from the whole list.
 * loadMore fetches further pages until pageNum reaches allNum, and returning from a row's detail
 * screen reloads from page 0.
 */
package com.solmerex.www.electriccloudapp.acty;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
 * Registered as the PopView listener, so popup picks arrive in clickBack, and as the SlideForm
 * load-more listener, so scrolling to the end calls loadMore.
 */
public class BeforeReportListActivity extends BaseActivity implements PopView.Poplistenner, SlideForm.LoadMoreListenner {

    private PtrClassicFrameLayout swipe_refresh_layout;
    private TextView t_point, t_work;
    private ImageView img_work, img_options;
    private LinearLayout linear_choose;
    private Button btn_declare1;
    /**
     * Holds the "user" preferences; initView assigns it and initData reads uid and company from
     * it.
     */
    public SharedPreferences userSPF;
    private PopupWindow pop_options, pop_work, pop_check;
    private List<RunThinkOptions> workList = new ArrayList<>();
    private List<RunThinkOptions> optionsList = new ArrayList<>();
    private String workName;
    private String optionsName;
    private String company;
    private String dayStr;
    private String endDayStr;
    private TextView t_options;
    private EditText e_work;
    private EditText e_options;
    private EditText e_search;
    private TextView t_date;
    private TextView t_date_1;
    private FrameLayout fl_slide_form_area;
    private SlideForm slideForm_area;
    /**
     * Accumulates every page loaded since the last reset, in server order. A row's position in the
     * table equals its index here, which the row click handlers rely on.
     */
    private List<BeforeReportList> formList = new ArrayList<>();
    /**
     * Receives the id of a pick from the options popup (flag 2 in clickBack).
     */
    private String workId = "";
    /**
     * Sent as verifyStatus. The default "-1" equals workKeys[0], so the first query asks for the
     * "all" status.
     */
    private String optionsId = "-1";
    /**
     * Sent as orgId. It starts as the stored user uid and is replaced whenever a ChooseBean event
     * arrives.
     */
    private String uid = "";
    /**
     * Begin and end of the queried range. Both are rebuilt in initDefaultTime, updated by
     * chooseDate, and compared in getFormList before any query is sent.
     */
    private TimeData timeBegin = new TimeData();
    private TimeData timeEnd = new TimeData();
    private String uName = "";

    private String searchName = "";
    // "1" = picking the start date, otherwise the end date
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers before any other setup so onEventSelectHandler can receive ChooseBean events.
        // onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_before_report_list);
        initAll();
        // initForm creates slideForm_area, which the pull-to-refresh check and setFormValue
        // dereference. It must therefore run before the first getFormList.
        initForm();
        getFormList();
    }

    @Override
    public void initView() {
        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        // initData reads uid and company from these preferences, so they must be loaded before
        // initData runs.
        userSPF = getConfigSpfByName("user");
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
        e_search = V.f(this, R.id.e_search);

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initData() {
        uid = userSPF.getString("uid", "");
        company = userSPF.getString("company", "");
        // initDefaultTime calls split on dayStr and endDayStr directly, so the launching intent
        // must carry both "sdt" and "edt" strings.
        dayStr = getIntent().getStringExtra("sdt");
        endDayStr = getIntent().getStringExtra("edt");
        searchName = getIntent().getStringExtra("name");
        // The name extra is optional. When it is present, it pre-fills the search box, whose text
        // getFormList sends as compName.
        if(searchName!=null){
            e_search.setText(searchName);
        }
        initDefaultTime();
        // Matches workValues[0], the label paired with the default verify status "-1".
        e_work.setText("全部");
        t_point.setText(company);

        // Builds the local status list by pairing the two arrays index by index, e.g. index 2
        // gives id "1" with the third label.
        workList.clear();
        for (int i = 0; i < workKeys.length; i++) {
            RunThinkOptions runThinkOptions = new RunThinkOptions();
            runThinkOptions.setId(workKeys[i]);
            runThinkOptions.setName(workValues[i]);
            workList.add(runThinkOptions);
        }
    }

    @Override
    public void initEvent() {
        img_work.setOnClickListener(this);
        img_options.setOnClickListener(this);
        linear_choose.setOnClickListener(this);
        t_date.setOnClickListener(this);
        t_date_1.setOnClickListener(this);
        btn_declare1.setOnClickListener(this);
        // Stops a sideways swipe of the wide table from starting a pull-to-refresh.
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts paging, so the success handler clears formList instead of
                // appending.
                pageNum = 0;
                getFormList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // Once the form reports it was clicked, a pull only starts a refresh when its
                // scroll view is already at the top. Otherwise any downward pull refreshes.
                if (slideForm_area.isClicked()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                            slideForm_area.getScrollView(), header);
                } else {
                    return true;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the label update and the request start below run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseBean bean) {

        if (bean != null) {
            // 选择结果
            String id = bean.getId();
            // The chosen id becomes the orgId filter, and paging restarts from page 0 with the new
            // organization.
            uid = bean.getId();
            pageNum = 0;
            t_point.setText(bean.getName());
            String type = "" + bean.getType();
            String org_mode = bean.getId();
            getFormList();
        }
    }

    /**
     * Turns the incoming yyyy-mm-dd extras into timeBegin and timeEnd, shows them in the two
     * labels and writes the normalized strings back. The begin day is always forced to "1", so the
     * range starts on the first of the sdt month.
     */
    private void initDefaultTime() {
        Calendar c = Calendar.getInstance();
        // Today's date is the fallback for each part. Catching Exception also covers a string with
        // fewer than three parts. Parts parsed before a failure are kept, e.g. a valid year with a
        // bad month keeps that year and today's month and day.
        String[] str = endDayStr.split("-");
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        try {
            year = Integer.parseInt(str[0]);
            month = Integer.parseInt(str[1]);
            day = Integer.parseInt(str[2]);
        } catch (Exception e) {

        }
        Calendar c1 = Calendar.getInstance();
        String[] str1 = dayStr.split("-");
        int year1 = c1.get(Calendar.YEAR);
        int month1 = c1.get(Calendar.MONTH) + 1;
        int day1 = c1.get(Calendar.DAY_OF_MONTH);
        try {
            year1 = Integer.parseInt(str1[0]);
            month1 = Integer.parseInt(str1[1]);
            day1 = Integer.parseInt(str1[2]);
        } catch (Exception e) {

        }
        timeBegin = new TimeData();
        timeBegin.setYear("" + year1);
        timeBegin.setMonth(CommonMethod.addZero("" + month1));
        // Unlike the end day, this day is not passed through addZero.
        timeBegin.setDay("1");
        timeEnd = new TimeData();
        timeEnd.setYear("" + year);
        timeEnd.setMonth(CommonMethod.addZero("" + month));
        timeEnd.setDay(CommonMethod.addZero("" + day));
        t_date.setText(timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay());
        t_date_1.setText(timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay());
        // Rewrites the strings so later queries send the normalized form rather than the raw
        // extras.
        dayStr = timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay();
        endDayStr = timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_choose:
                // Opens the organization picker with plain startActivity, so nothing from it comes
                // back through onActivityResult.
                Intent intent_choose = new Intent(this, ChooseModeNewActivity.class);
                intent_choose.putExtra("key", "InformationDeclarationActivity");
                intent_choose.putExtra("term", "0,1");
                startActivity(intent_choose);

                break;
            case R.id.img_work:
                // The status arrow loads its choices from the server each time rather than using
                // the local workList.
                getCheckList();
                break;
            case R.id.img_options:
                getOptionsList();
                break;
            case R.id.t_date:
                // The clicked label is recorded in the type field before the dialog opens. The OK
                // listener reads it to decide which end of the range to update.
                type = "1";
                chooseDate();
                break;
            case R.id.t_date_1:
                type = "2";
                chooseDate();
                break;

            // Explicit search reloads from the first page with the current filters and search
            // text.
            case R.id.btn_declare1:
                pageNum = 0;
                getFormList();
                break;

        }
    }


    /**
     * Opens a date dialog pre-filled from the current text of the chosen label. On OK it writes
     * the picked date into timeBegin or timeEnd, the matching query string and the label. It does
     * not query by itself; the range is checked and used on the next getFormList.
     */
    public void chooseDate() {
        final TimePickDialog dialogYMD = new TimePickDialog(context, R.style.MyDialog
                , true, true, true, scaleWidth, scaleHeight, "选择日期");

        dialogYMD.show();

        try {
            if (type.equals("1")) {
                // The label text, not the TimeData, is the source here, so the dialog starts from
                // what the user sees.
                dayStr = t_date.getText().toString();
                String[] str = dayStr.split("-");


                dialogYMD.setDate(Integer.valueOf(str[0]), Integer.valueOf(str[1]), Integer.valueOf(str[2]));

            } else {
                endDayStr = t_date_1.getText().toString();
                String[] str = endDayStr.split("-");
                dialogYMD.setDate(Integer.valueOf(str[0]), Integer.valueOf(str[1]), Integer.valueOf(str[2]));
            }

        } catch (Exception e) {
            Date date = new Date();
            dialogYMD.setDate(date.getYear(), date.getMonth(), date.getDay());
        }


        dialogYMD.setOKOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TimeData time = new TimeData();
                time.setYear(dialogYMD.getYear());
                time.setMonth(dialogYMD.getMonth());
                time.setDay(dialogYMD.getDay());

                // The picked parts are stored as the dialog returns them, and the query string is
                // built from them with dashes.
                if (type.equals("1")) {
                    timeBegin.setYear(dialogYMD.getYear());
                    timeBegin.setMonth(dialogYMD.getMonth());
                    timeBegin.setDay(dialogYMD.getDay());
                    dayStr = "" + dialogYMD.getYear() + "-" + dialogYMD.getMonth() + "-" + dialogYMD.getDay();
                    t_date.setText(dayStr);

                } else {
                    timeEnd.setYear(dialogYMD.getYear());
                    timeEnd.setMonth(dialogYMD.getMonth());
                    timeEnd.setDay(dialogYMD.getDay());
                    endDayStr = "" + dialogYMD.getYear() + "-" + dialogYMD.getMonth() + "-" + dialogYMD.getDay();
                    t_date_1.setText(endDayStr);


                }
                // The dialog closes only after OK. Dismissing it any other way leaves the dates
                // unchanged.
                dialogYMD.dismiss();
            }
        });
    }

    /**
     * Replaced on each successful status fetch and read by pop_check to build the popup rows.
     */
    private List<BeforeReportCheck> checkList = new ArrayList<>();

    private void getCheckList() {
        // Requests the verification status list with queryType "2". A state of "1" replaces
        // checkList and opens the popup. Any other state, or a JSON error, leaves the list and the
        // screen unchanged.
        new QueryMethod().setParamsMap(new ParamsMap() {

            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();

                map.put("modal", "hbPlusAdaptation2");
                map.put("action", "getEntVerifyStatusList");
                map.put("queryType", "2");

                return map;
            }

        }).setNeedToast(true).setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {

            @Override
            public void success(String response, boolean dataFromNet) {
                Log.e("jia", "getAbnormalReasonTypeList=" + response);

                try {
                    JSONObject jo = new JSONObject(response);
                    // Calling toString on state works whether the server sends it as a number or a
                    // string.
                    if (jo.get("state").toString().equals("1")) {
                        checkList.clear();
                        JSONArray ja = jo.getJSONObject("result").getJSONArray("list");

                        List<BeforeReportCheck> checkTemp = gson.fromJson(ja.toString(),
                                new TypeToken<List<BeforeReportCheck>>() {
                                }.getType());
                        checkList.addAll(checkTemp);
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
     * Lists the fetched statuses under the status arrow, using code as the item id. Picks arrive
     * in clickBack case 1, which sets optionsId.
     */
    public void pop_check() {
        if (checkList.size() == 0) {
            ToastUtil.show(this, "暂无数据");
            return;
        }
        List<PopItem> popList = new ArrayList<>();
        for (int i = 0; i < checkList.size(); i++) {
            BeforeReportCheck bean = checkList.get(i);
            PopItem popItem = new PopItem(bean.getName(), bean.getCode());
            popList.add(popItem);
        }
        PopView popView = new PopView(this, popList, 1, 5);
        pop_check = new PopupWindow(popView.customView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pop_check.setTouchable(true);
        pop_check.setFocusable(true);
        // The background drawable, together with focusable and outside-touchable, lets a tap
        // outside close the popup.
        pop_check.setBackgroundDrawable(new BitmapDrawable());
        pop_check.setOutsideTouchable(true);
        popView.setWidth(100);
        pop_check.showAsDropDown(img_work);
        // The arrow points up while the popup is open. The dismiss listener turns it back down
        // however the popup closes.
        img_work.setImageResource(R.mipmap.up_arrow);
        pop_check.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                img_work.setImageResource(R.mipmap.down_arrow);
            }
        });
    }

    /**
     * 点击
     */
    @Override
    public void clickBack(PopItem popItem, int flag) {
        // Case 1 serves the status popups (pop_check or pop_work). Case 2 serves the options
        // popup. Each closes its popup, then shows the picked name in the matching field.
        switch (flag) {
            case 1:
                if (pop_check != null && pop_check.isShowing()) {
                    pop_check.dismiss();
                }
                e_work.setText(popItem.getName());
                // The picked status id is stored here and sent as verifyStatus on the next
                // getFormList. It does not reload by itself.
                optionsId = popItem.getId();
                break;
            case 2:
                if (pop_options != null && pop_options.isShowing()) {
                    pop_options.dismiss();
                }
                e_options.setText(popItem.getName());
                workId = popItem.getId();
                break;
            default:
                break;
        }

    }

    /**
     * Parallel arrays: initData pairs them by index, so every key needs a label at the same
     * position.
     */
    String workKeys[] = {"-1", "0", "1", "2", "3"};
    String workValues[] = {"全部", "已核实", "未审核", "审核通过", "审核驳回"};

    /**
     * Builds a popup from workList, anchored at the status arrow, in the same way pop_check does.
     */
    public void pop_work() {
        if (workList.size() == 0) {
            ToastUtil.show(this, "暂无数据");
            return;
        }
        List<PopItem> popList = new ArrayList<>();
        for (int i = 0; i < workList.size(); i++) {
            RunThinkOptions bean = workList.get(i);
            PopItem popItem = new PopItem(bean.getName(), bean.getId());
            popList.add(popItem);
        }
        PopView popView = new PopView(this, popList, 1, 5);
        pop_work = new PopupWindow(popView.customView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pop_work.setTouchable(true);
        pop_work.setFocusable(true);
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
     * Builds the options popup from optionsList, anchored at img_options. Picks come back through
     * clickBack case 2.
     */
    public void pop_options() {
        if (optionsList.size() == 0) {
            ToastUtil.show(this, "暂无数据");
            return;
        }
        List<PopItem> popList = new ArrayList<>();
        for (int i = 0; i < optionsList.size(); i++) {
            RunThinkOptions bean = optionsList.get(i);
            PopItem popItem = new PopItem(bean.getName(), bean.getId());
            popList.add(popItem);
        }
        PopView popView = new PopView(this, popList, 2, 5);
        pop_options = new PopupWindow(popView.customView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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

    /**
     * Fetches abnormal-reason types into workList, replacing the locally built entries, then shows
     * pop_work. It only does so when state is "1".
     */
    private void getWorkList() {
        new QueryMethod().setParamsMap(new ParamsMap() {

            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();

                map.put("modal", "hbPlusAdaptation4");
                map.put("action", "getAbnormalReasonTypeList");

                return map;
            }

        }).setNeedToast(true).setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {

            @Override
            public void success(String response, boolean dataFromNet) {
                Log.e("jia", "getAbnormalReasonTypeList=" + response);

                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.get("state").toString().equals("1")) {
                        workList.clear();
                        JSONArray ja = jo.getJSONObject("result").getJSONArray("list");

                        List<RunThinkOptions> workListTemp = gson.fromJson(ja.toString(),
                                new TypeToken<List<RunThinkOptions>>() {
                                }.getType());
                        workList.addAll(workListTemp);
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

    /**
     * Fetches company types into optionsList and opens pop_options. A state other than "1" leaves
     * the previous list in place.
     */
    private void getOptionsList() {
        new QueryMethod().setParamsMap(new ParamsMap() {

            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();

                map.put("modal", "hbPlusAdaptation4");
                map.put("action", "getCompTypeList");

                return map;
            }

        }).setNeedToast(true).setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {

            @Override
            public void success(String response, boolean dataFromNet) {
                Log.e("jia", "getCompTypeList=" + response);

                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.get("state").toString().equals("1")) {
                        optionsList.clear();
                        JSONArray ja = jo.getJSONObject("result").getJSONArray("list");

                        List<RunThinkOptions> workListTemp = gson.fromJson(ja.toString(),
                                new TypeToken<List<RunThinkOptions>>() {
                                }.getType());
                        optionsList.addAll(workListTemp);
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

    /**
     * pageNum is the next page to request. allNum is the totalPage value from the last successful
     * response. loadMore compares the two.
     */
    private int pageNum = 0;
    private int allNum = 0;

    /**
     * Runs three checks before querying: begin after end, end after today, and a span over 366
     * days. Each failure shows a message and sends nothing. The request carries the current
     * filters, and a success appends the returned page to formList.
     */
    private void getFormList() {
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Today's date, padded like timeEnd, so the second check compares in the same format.
        TimeData timeNow = new TimeData();
        timeNow.setYear("" + year);
        timeNow.setMonth(CommonMethod.addZero("" + month));
        timeNow.setDay(CommonMethod.addZero("" + day));
        if (1 == timeBegin.CompareData(timeEnd)) {
            toastMy.toshow("开始时间不能晚于结束时间");
            // Every early return ends a running pull-to-refresh; otherwise the header would keep
            // spinning.
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.refreshComplete();
            }
            return;
        }
        if (1 == timeEnd.CompareData(timeNow)) {
            toastMy.toshow("时间不能晚于当前时间");
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.refreshComplete();
            }
            return;
        }

        if (timeBegin.differentMoreThanNDays(timeEnd, 366)) {
            toastMy.toshow("最长支持一年");
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.refreshComplete();
            }
            return;
        }
        new QueryMethod().setParamsMap(new ParamsMap() {

            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();

                map.put("modal", "hbPlusAdaptation2");
                map.put("action", "getFailureBeforehandList");
                map.put("sdt", dayStr);
                map.put("edt", endDayStr);
                map.put("orgId", uid);
                // The search box is read when the parameters are built, so the query uses its
                // current text.
                map.put("compName", e_search.getText().toString());
                map.put("verifyStatus", optionsId);
                map.put("pageNum", "" + pageNum);
                return map;
            }

        }).setNeedToast(true).setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {

            @Override
            public void success(String response, boolean dataFromNet) {
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
                Log.e("jia", "getFailureBeforehandList=" + response);

                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.get("state").toString().equals("1")) {
                        // Page 0 means a fresh query, so old rows are dropped. Later pages append,
                        // e.g. page 0 holds the first rows and page 1 adds the next ones after
                        // them.
                        if (pageNum == 0) {
                            formList.clear();
                        }
                        JSONObject result = jo.getJSONObject("result");
                        allNum = result.getInt("totalPage");
                        JSONArray ja = result.getJSONArray("list");
                        List<BeforeReportList> indexList = gson.fromJson(ja.toString(),
                                new TypeToken<List<BeforeReportList>>() {
                                }.getType());
                        formList.addAll(indexList);
                        // The whole accumulated list is passed, so the table is fully rebuilt each
                        // time rather than extended.
                        setFormValue(formList);
                        // pageNum advances only after a successful page. A failed or non-"1"
                        // response repeats the same page on the next try. After three good pages,
                        // pageNum is 3.
                        pageNum++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }).setErrorCallBack(new ErrorCallBack() {

            @Override
            public void error() {
                // On failure, only the refresh indicator is stopped. formList and pageNum stay as
                // they were.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
            }

        }).toQuery();
    }

    /**
     * Clears the form's rows and adds one per entry. Each row has ten cells in a fixed order,
     * which must match the columns of the form_before_report_list layout. An empty or null list
     * still calls setData, leaving the table empty.
     */
    private void setFormValue(List<BeforeReportList> formList) {
        slideForm_area.List.clear();
        if (formList != null && formList.size() != 0) {
            for (int i = 0; i < formList.size(); i++) {
                BeforeReportList bean = formList.get(i);
                List<ShowBean> bList = new ArrayList<ShowBean>();
                bList.add(new ShowBean(bean.getIndex()));
                bList.add(new ShowBean(bean.getOrgName()));
                bList.add(new ShowBean(bean.getCompName()));
                bList.add(new ShowBean(bean.getClassfyName()));
                bList.add(new ShowBean(bean.getDeclareTime()));
                bList.add(new ShowBean(bean.getDeviceName()));
                bList.add(new ShowBean(bean.getDefendSt()));
                bList.add(new ShowBean(bean.getDefendEt()));
                bList.add(new ShowBean(bean.getVerifyStatusText()));
                bList.add(new ShowBean(bean.getVerifyOrgName()));
                slideForm_area.List.add(new SlideFormBean(bList));
            }
        }
        slideForm_area.setData();
    }

    public void initForm() {
        fl_slide_form_area = V.f(this, R.id.fl_slide_form_area);
        // Builds the table inside fl_slide_form_area, which must be set first because the form is
        // added to it right after.
        slideForm_area = new SlideForm(this, R.layout.form_before_report_list, "form_before_report_list", 9, "序号"
                , this, false);
        slideForm_area.setPagenum(50);
        fl_slide_form_area.addView(slideForm_area);
        // Both row listeners do the same thing: they open BeforeReportActivity for
        // formList.get(i), passing the record, its verify status, the company name and the current
        // uid as compId. Both use request code 385.
        slideForm_area.setFormOnItemClick(new AdapterView.OnItemClickListener() {
                                              @Override
                                              public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                                  BeforeReportList bean = formList.get(i);
                                                  Intent intent = new Intent();
                                                  intent.setClass(BeforeReportListActivity.this, BeforeReportActivity.class);
                                                  intent.putExtra("status", bean.getVerifyStatus());
                                                  intent.putExtra("company", company);
                                                  intent.putExtra("compId", uid);
                                                  intent.putExtra("bean", bean);
                                                  intent.putExtra("fromStatus", 2);
                                                  startActivityForResult(intent, 385);
                                              }
                                          }
                , new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        BeforeReportList bean = formList.get(i);
                        Intent intent = new Intent();
                        intent.setClass(BeforeReportListActivity.this, BeforeReportActivity.class);
                        intent.putExtra("status", bean.getVerifyStatus());
                        intent.putExtra("company", company);
                        intent.putExtra("compId", uid);
                        intent.putExtra("bean", bean);
                        intent.putExtra("fromStatus", 2);
                        startActivityForResult(intent, 385);
                    }
                });

    }

    @Override
    public void loadMore() {

        // Stops once every reported page is loaded, e.g. with totalPage 3, after pages 0, 1 and 2
        // pageNum is 3 and only the toast shows.
        if (pageNum >= allNum) {
            Toast.makeText(context, "当前为最后一页", Toast.LENGTH_SHORT).show();
        } else {
            getFormList();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return, whatever its request and result codes, reloads from page 0 so edits made on
        // the detail screen appear.
        pageNum = 0;
        getFormList();
    }
}
