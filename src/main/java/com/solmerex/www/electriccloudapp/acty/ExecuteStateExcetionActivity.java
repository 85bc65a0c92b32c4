/*
 * Shows a table of companies for a date range, filtered by unit, event type and company type, and
 * opens a company's point list when a row is tapped. The dates are kept twice: as text in dayStr
 * and endDayStr, which is sent to the server, and as timeBegin and timeEnd, which are used only
 * for range checks. The unit comes from the intent or from a ChooseBean event. The event types are
 * a fixed four-entry list, and the company types are fetched each time their dropdown opens. A
 * change to any filter, or the query button, runs getFormList, which validates the dates, posts
 * the query, fills formList and rebuilds the SlideForm table through setFormValue. Rows map to
 * formList by position, and that mapping is how a tap finds its company id.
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

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.ControlProduction.ControlProductionPointList;
import com.solmerex.www.electriccloudapp.acty.modules.ChooseModeNewActivity;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.ExecuteStateExceptionForm;
import com.solmerex.www.electriccloudapp.entity.RunThinkOptions;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.PopItem;
import com.solmerex.www.electriccloudapp.view.PopView;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PopView.Poplistenner so that both dropdowns report their choice through clickBack,
 * told apart by the mode number each PopView was built with.
 */
public class ExecuteStateExcetionActivity extends BaseActivity implements PopView.Poplistenner {

    private TextView t_work;
    private TextView t_options;
    private EditText e_work;
    private EditText e_options;
    private ImageView img_work;
    private ImageView img_options;
    private PopupWindow pop_work;
    private PopupWindow pop_options;

    private List<RunThinkOptions> workList = new ArrayList<>();   //事件类型
    private List<RunThinkOptions> optionsList = new ArrayList<>();   //企业类型
    /**
     * Holds the rows of the last successful query, in table order; the row click listeners index
     * into it by position.
     */
    private List<ExecuteStateExceptionForm> formList = new ArrayList<ExecuteStateExceptionForm>();

    private LinearLayout linear_choose;
    private TextView t_point;
    private TextView t_date;
    private TextView t_date_1;
    private Button btn_declare1;

    /**
     * Event-type filter, sent as eventType. It is replaced by the intent's workId, which is null
     * when that extra is absent, and later by the dropdown choice.
     */
    private String workId = "" ;
    private String workName ;
    /**
     * Company-type filter, sent as type; it stays empty until a company type is picked.
     */
    private String optionsId = "" ;
    private String optionsName;
    /**
     * Unit id sent as uid; it is set from the intent and then replaced by each ChooseBean event.
     */
    private String uid = "" ;
    /**
     * The date strings exactly as shown in the two date fields; they are sent as sdt and edt and
     * passed on to the detail screen.
     */
    private String dayStr;
    private String endDayStr;
    /**
     * The same two dates split into year, month and day; getFormList uses them only for its
     * validation checks.
     */
    private TimeData timeBegin = new TimeData();
    private TimeData timeEnd = new TimeData();
    private String uName = "";

    /**
     * Set to "1" when the start date is tapped and "2" when the end date is tapped; chooseDate
     * sends any other value to the end-date branch.
     */
    private String type = "";

    private FrameLayout fl_slide_form_area;
    private SlideForm slideForm_area;

    /**
     * workKeys and workValues are parallel arrays, so index i pairs an id with its label and both
     * must keep the same length. "-1" pairs with the label for all; the other keys pair with
     * air-pollution control anomaly companies, inspected companies and companies with filed
     * penalty cases.
     */
    String[] workKeys =  {"-1", "0", "1", "2"} ;
    String[] workValues = {"全部", "大气污染管控异常企业", "检查企业",  "立案处罚企业"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy; ChooseBean events reach onEventSelectHandler
        // only while this registration is in place.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_execute_state_excetion);

        initAll();

        // Must run before getFormList, because setFormValue writes into slideForm_area and
        // initForm is what creates it.
        initForm();

        getFormList();
    }

    @Override
    public void initView() {

        t_work = V.f(this,R.id.t_work);
        t_options = V.f(this,R.id.t_options);
        e_work = V.f(this,R.id.e_work);
        e_options = V.f(this,R.id.e_options);
        img_work = V.f(this,R.id.img_work);
        img_options = V.f(this,R.id.img_options);

        linear_choose = V.f(this,R.id.linear_choose);
        t_point = V.f(this,R.id.t_point);
        t_date = V.f(this,R.id.t_date);
        t_date_1 = V.f(this,R.id.t_date_1);
        btn_declare1 = V.f(this,R.id.btn_declare1);

    }

    @Override
    public void initViewData() {
    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        uName = intent.getStringExtra("uName");
        workId = intent.getStringExtra("workId");
        workName = intent.getStringExtra("workName");
        dayStr = intent.getStringExtra("dayStr");
        endDayStr = intent.getStringExtra("endDayStr");

        // Expects the dayStr and endDayStr extras to be present, because initDefaultTime splits
        // both strings before its try blocks.
        initDefaultTime();

        //获取任务名称、企业名称
        if(uid!=null) {
            // The unit and event-type names are shown only when the intent carried a unit id;
            // otherwise both fields are left untouched.
            t_point.setText(uName);
            e_work.setText(workName);
        }

        // Cleared first so that a repeated call rebuilds exactly four entries instead of appending
        // duplicates.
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

        // Only the arrow images open the dropdowns; no listener is set here on e_work or
        // e_options.
        img_work.setOnClickListener(this);
        img_options.setOnClickListener(this);

        linear_choose.setOnClickListener(this);
        t_date.setOnClickListener(this);
        t_date_1.setOnClickListener(this);
        btn_declare1.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);//解绑定
    }

    /**
     * Delivered on the main thread, so it can update t_point directly. Only the bean's id and name
     * are used: the id becomes uid and the table is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseBean bean){
        if(bean!=null){

            String id = bean.getId();
            uid = bean.getId();
            t_point.setText(bean.getName());
            String uName = bean.getName();
            String type = "" + bean.getType();
            String purviewid = bean.getId();

            getFormList();
        }
    }

    /**
     * Each date part starts at today's value and is replaced by the matching part of the string. A
     * failure stops parsing at that part, so the later parts keep today's values. For example,
     * "abc" splits into one part, parsing the year fails, and all three parts stay at today.
     * Calendar months are zero-based, hence the +1, which gives 1 to 12 to match the string form.
     */
    private void initDefaultTime() {

        //结束时间
        Calendar c1 = Calendar.getInstance();
        String[] dateSt1 = endDayStr.split("-");
        int year1 = c1.get(Calendar.YEAR);//获取系统的日期
        int month1 = c1.get(Calendar.MONTH)+1;//获取系统日期月份
        int day1 = c1.get(Calendar.DAY_OF_MONTH);//获取系统日期天
        try {
            year1 = Integer.parseInt(dateSt1[0]);
            month1 = Integer.parseInt(dateSt1[1]);
            day1 = Integer.parseInt(dateSt1[2]);
        }catch (Exception e){

        }


        //开始时间
        Calendar c = Calendar.getInstance();

        String[] dateSt = dayStr.split("-");
        int year = c.get(Calendar.YEAR);//获取系统的日期
        int month = c.get(Calendar.MONTH)+1;//获取系统日期月份
        int day = c.get(Calendar.DAY_OF_MONTH);//获取系统日期天
        try {
             year = Integer.parseInt(dateSt[0]);
             month = Integer.parseInt(dateSt[1]);
             day = Integer.parseInt(dateSt[2]);
        }catch (Exception e){

        }


        // Month and day pass through CommonMethod.addZero before being stored in TimeData; the
        // text fields keep the raw strings.
        timeBegin = new TimeData();
        timeBegin.setYear(year+"");
        timeBegin.setMonth(CommonMethod.addZero(month+""));
        timeBegin.setDay(CommonMethod.addZero(day+""));

        timeEnd = new TimeData();
        timeEnd.setYear(year1+"");
        timeEnd.setMonth(CommonMethod.addZero(month1+""));
        timeEnd.setDay(CommonMethod.addZero(day1+""));

        // The fields show the raw extras even when parsing fell back to today, so the text can
        // differ from timeBegin and timeEnd.
        t_date.setText(dayStr);
        t_date_1.setText(endDayStr);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.img_work:
                pop_work();
                break;
            case R.id.img_options:
                // Company types are fetched again on every tap; the dropdown opens only after a
                // reply with state "1".
                getOptionsList();
                break;

            case R.id.linear_choose:
                // The unit chosen on that screen reaches this activity through
                // onEventSelectHandler, not through an activity result.
                Intent intent = new Intent(ExecuteStateExcetionActivity.this, ChooseModeNewActivity.class);
                intent.putExtra("key", "InformationDeclarationActivity");
                intent.putExtra("term", "0,1");
                startActivity(intent);
                break;
            case R.id.t_date:
                // Picking a date does not reload the table; only the query button or a change of
                // unit, event type or company type does that.
                type="1";
                chooseDate();
                break;
            case R.id.t_date_1:
                type="2";
                chooseDate();
                break;
            case R.id.btn_declare1:
                getFormList();
                break;
            default:
                break;
        }
    }

    /**
     * 选择日期
     */
    public void chooseDate() {
        // Prefills the dialog from the tapped field's text, split on "-" into three integers.
        // Empty text, fewer than three parts or non-numeric parts fall to the catch, which
        // prefills today instead.
        final TimePickDialog timePickDialog = new TimePickDialog(context,
                R.style.MyDialog, true, true, true,scaleWidth,
                scaleHeight, "选择日期");

        timePickDialog.show();

        try {
            if(type.equals("1")){
                String dateStr = t_date.getText().toString();
                // Copies the field text back into dayStr, so that the query string matches what is
                // displayed.
                dayStr=dateStr;
                String[] dateSt = dateStr.split("-");
                int year = Integer.valueOf(dateSt[0]);
                int month = Integer.valueOf(dateSt[1]);
                int day = Integer.valueOf(dateSt[2]);
                timePickDialog.setDate(year,month,day);
            }else{
                String dateStr = t_date_1.getText().toString();
                endDayStr=dateStr;
                String[] dateSt = dateStr.split("-");
                int year = Integer.valueOf(dateSt[0]);
                int month = Integer.valueOf(dateSt[1]);
                int day = Integer.valueOf(dateSt[2]);
                timePickDialog.setDate(year,month,day);
            }

        } catch (Exception e) {

            Calendar now = Calendar.getInstance();
            timePickDialog.setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));

        }
        // Reads type when OK is tapped, not when the dialog is built. Both the TimeData and the
        // string form are updated, so validation and the query see the same date.
        timePickDialog.setOKOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeData date=new TimeData();
                date.setYear(timePickDialog.getYear());
                date.setMonth(timePickDialog.getMonth());
                date.setDay(timePickDialog.getDay());
                if(type.equals("1")){
                    timeBegin.setYear(timePickDialog.getYear());
                    timeBegin.setMonth(timePickDialog.getMonth());
                    timeBegin.setDay(timePickDialog.getDay());
                    dayStr=timePickDialog.getYear()+"-"+timePickDialog.getMonth()+"-"+timePickDialog.getDay();
                    t_date.setText(dayStr);
                }else{
                    timeEnd.setYear(timePickDialog.getYear());
                    timeEnd.setMonth(timePickDialog.getMonth());
                    timeEnd.setDay(timePickDialog.getDay());
                    endDayStr=timePickDialog.getYear()+"-"+timePickDialog.getMonth()+"-"+timePickDialog.getDay();
                    t_date_1.setText(endDayStr);
                }

                timePickDialog.dismiss();
            }
        });
    }

    @Override
    public void clickBack(PopItem map, int mode) {
        switch (mode) {
            case 1:
                if(pop_work!=null && pop_work.isShowing())
                {
                    pop_work.dismiss();
                }
                e_work.setText(map.getName());
                workId = map.getId();

                getFormList();

                break;

            case 2:
                if(pop_options!=null && pop_options.isShowing())
                {
                    pop_options.dismiss();
                }

                e_options.setText(map.getName());
                optionsId = map.getId();

                getFormList();
                break;
        }
    }

    /**
     * 事件类型
     */
    public void pop_work() {

        //动态生成数据
        if (workList.size() == 0)
        {
            // With an empty list, only a "no data" toast is shown and no popup opens.
            ToastUtil.show(this, "暂无数据");
            return;
        }

        List<PopItem> pList = new ArrayList<PopItem>();
        for (int i = 0; i < workList.size(); i++)
        {
            RunThinkOptions group = workList.get(i);
            pList.add(new PopItem(group.getName(),group.getId()));
        }

        PopView pop_view = new PopView(this,  pList, 1, 5);


        // A new PopupWindow is built on every call, and the field keeps only the latest one so
        // that clickBack can dismiss it.
        pop_work = new PopupWindow(pop_view.customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        //设置弹框底部是否能被点击到
        pop_work.setTouchable(true);
        //设置该弹框是否能获取焦点
        pop_work.setFocusable(true);
        // An empty background drawable together with outside-touchable lets a tap outside close
        // the popup on older Android versions.
        pop_work.setBackgroundDrawable(new BitmapDrawable());
        pop_work.setOutsideTouchable(true);// 设置外部区域是否可以被点击

        pop_work.showAsDropDown(img_work);
        // The arrow points up while the list is open; the dismiss listener turns it back down
        // however the popup closes.
        img_work.setImageResource(R.mipmap.up_arrow);

        pop_work.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                img_work.setImageResource(R.mipmap.down_arrow);

            }
        });
    }

    /**
     * 企业类型
     */
    public void pop_options() {

        //动态生成数据
        if (optionsList.size() == 0)
        {
            ToastUtil.show(this, "暂无数据");
            return;
        }
        List<PopItem> pList = new ArrayList<PopItem>();
        for (int i = 0; i < optionsList.size(); i++)
        {
            RunThinkOptions group = optionsList.get(i);
            pList.add(new PopItem(group.getName(),group.getId()));
        }

        PopView pop_view = new PopView(this,  pList, 2, 5);


        pop_options = new PopupWindow(pop_view.customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        //设置弹框底部是否能被点击到
        pop_options.setTouchable(true);
        //设置该弹框是否能获取焦点
        pop_options.setFocusable(true);
        pop_options.setBackgroundDrawable(new BitmapDrawable());
        pop_options.setOutsideTouchable(true);// 设置外部区域是否可以被点击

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
     *  事件类型
     */
    private void getWorkList() {

        QueryMethod method = new QueryMethod();
        method.setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation4");
                map.put("action", "getAbnormalReasonTypeList");
                return map;
            }
        })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isOk) {
                        Log.e("jia", "getAbnormalReasonTypeList=" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.get("state").toString().equals("1")) {
                                workList.clear();
                                JSONObject jo = jsonObject.getJSONObject("result");
                                JSONArray ja = jo.getJSONArray("list");
                                // Gson maps each list element to a RunThinkOptions, whose name and
                                // id become the PopItem label and value.
                                List<RunThinkOptions> dataList = gson.fromJson(ja.toString(), new TypeToken<List<RunThinkOptions>>() {
                                }.getType());
                                workList.addAll(dataList);

                                pop_work();

                            }
                        } catch (JSONException e) {
                            // A malformed reply, or one missing "state", is only logged; the error
                            // callback does nothing either, so failures are silent here.
                            e.printStackTrace();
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
     *  企业类型
     */
    private void getOptionsList() {

        QueryMethod method = new QueryMethod();
        method.setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation4");
                map.put("action", "getCompTypeList");
                return map;
            }
        })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isOk) {
                        Log.e("jia", "getCompTypeList=" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.get("state").toString().equals("1")) {
                                optionsList.clear();
                                JSONObject jo = jsonObject.getJSONObject("result");
                                JSONArray ja = jo.getJSONArray("list");
                                List<RunThinkOptions> dataList = gson.fromJson(ja.toString(), new TypeToken<List<RunThinkOptions>>() {
                                }.getType());
                                optionsList.addAll(dataList);

                                pop_options();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
     * 获取列表
     */
    private void getFormList() {


        // Today is built in the same padded form as timeBegin and timeEnd so that it can be passed
        // to CompareData.
        Calendar c = Calendar.getInstance();
        int month =c.get(Calendar.MONTH)+1;
        int year = c.get(Calendar.YEAR);
        int day = c.get(Calendar.DAY_OF_MONTH);

        TimeData date=new TimeData();
        date.setYear(year+"");
        date.setMonth(CommonMethod.addZero(month+""));
        date.setDay(CommonMethod.addZero(day+""));

        // Rejects the range when the start compared with the end returns 1; the toast says the
        // start cannot be later than the end.
        if (1==timeBegin.CompareData(timeEnd))
        {
            toastMy.toshow("开始时间不能晚于结束时间");
            return;
        }

        // Rejects the range when the end compared with today returns 1; the toast says the time
        // cannot be later than now.
        if (1==timeEnd.CompareData(date))
        {
            toastMy.toshow("时间不能晚于当前时间");
            return;
        }
        //时间间隔不能超过一个月
        if(timeBegin.differentMoreThanNDays(timeEnd,31+1)){
            toastMy.toshow("最长支持一个月");
            return;
        }

        QueryMethod method = new QueryMethod();
        // getParam reads the fields when it runs, so the request carries the filter values current
        // at that moment. sdt and edt are the text strings, not the TimeData values.
        method.setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation4");
                map.put("action", "getAirPollutionCompanyList");
                map.put("sdt", dayStr);
                map.put("edt", endDayStr);
                map.put("uid", uid);
                map.put("eventType", workId);
                map.put("type", optionsId);

                return map;
            }
        })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isOk) {
                        Log.e("jia", "getAirPollutionCompanyList=" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.get("state").toString().equals("1")) {
                                // The table is replaced only on state "1"; any other reply keeps
                                // the previous rows in formList and on screen.
                                formList.clear();
                                JSONObject jo = jsonObject.getJSONObject("result");
                                // The rows sit under result.companyList, unlike the type lists,
                                // which use result.list.
                                JSONArray ja = jo.getJSONArray("companyList");
                                List<ExecuteStateExceptionForm> dataList = gson.fromJson(ja.toString(), new TypeToken<List<ExecuteStateExceptionForm>>() {
                                }.getType());
                                formList.addAll(dataList);

                                setFormValue(formList);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
     * 填充列表
     *
     * @param formList
     */
    private void setFormValue(List<ExecuteStateExceptionForm> formList) {
        // Rebuilds the table from scratch, with one row per company and eight cells in a fixed
        // order. setData runs even when the list is empty or null, so an empty result clears the
        // table.
        slideForm_area.List.clear();
        if (formList != null && formList.size() != 0) {
            for (int i = 0; i < formList.size(); i++) {
                ExecuteStateExceptionForm dataBean = formList.get(i);
                List<ShowBean> items = new ArrayList<ShowBean>();
                items.add(new ShowBean(dataBean.getIndex())); //序号
                items.add(new ShowBean(dataBean.getOrgName()));  //区域
                items.add(new ShowBean(dataBean.getCompName())); //企业
                items.add(new ShowBean(dataBean.getAbnormalCnt())); //异常次数
                items.add(new ShowBean(dataBean.getCheckedCnt())); //检查次数
                items.add(new ShowBean(dataBean.getPunishedCnt())); //处罚次数
                items.add(new ShowBean(dataBean.getPunishedMoney())); //处罚金额
                items.add(new ShowBean(dataBean.getKeepTime())); //停留时间
                slideForm_area.List.add(new SlideFormBean(items));
            }
        }
        slideForm_area.setData();
    }

    /**
     * 列表
     */
    public void initForm() {
        fl_slide_form_area = (FrameLayout)V.f(this,R.id.fl_slide_form_area);
        // Builds the table with its row layout and the "序号" column label, then places it inside
        // fl_slide_form_area.
        slideForm_area = new SlideForm(this, R.layout.form_execute_state_exception, "form_execute_state_exception", 7, "序号", false);
        fl_slide_form_area .addView(slideForm_area);

        // Both listeners do the same thing. position indexes formList directly, which holds
        // because setFormValue adds the rows in formList order.
        slideForm_area.setFormOnItemClick(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                ExecuteStateExceptionForm data = formList.get(position);

                Date date = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                Intent intent = new Intent();
                //设置目标Activity组件
                intent.setClass(ExecuteStateExcetionActivity.this, ControlProductionPointList.class);
                //向下一个Activity传递数据
                intent.putExtra("id",data.getCompId());
                // Passes the current date text, which differs from the range of the displayed rows
                // if the dates were changed without running the query again.
                intent.putExtra("date", dayStr);
                intent.putExtra("dateAfter", endDayStr);
                ExecuteStateExcetionActivity.this.startActivity(intent);

            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Same action as the first listener: it opens the point list for the tapped
                // company with the current date range.
                ExecuteStateExceptionForm data = formList.get(position);

                Date date = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                Intent intent = new Intent();
                //设置目标Activity组件
                intent.setClass(ExecuteStateExcetionActivity.this, ControlProductionPointList.class);
                //向下一个Activity传递数据
                intent.putExtra("id",data.getCompId());
                intent.putExtra("date", dayStr);
                intent.putExtra("dateAfter", endDayStr);
                ExecuteStateExcetionActivity.this.startActivity(intent);
            }
        });
    }
}
