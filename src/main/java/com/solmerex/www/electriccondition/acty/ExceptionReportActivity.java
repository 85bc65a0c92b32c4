/*
 * Shows a paged list of a company's declarations and lets the user filter, open, edit or withdraw
 * them. logType chooses which list the server returns: exception reports or, for 2, suspension
 * declarations. initData sets a default date range and loads page 1; the query button and any
 * return from a launched screen reset page to 1, and loadMore fetches further pages. Each
 * successful load appends to dataList and redraws every row of the slide form. The two arrow
 * buttons fetch a dictionary and show a popup, and clickBack stores the choice in typeBean or
 * statusBean, which the next getDataHttp call reads.
 */
package com.solmerex.www.electriccondition.acty;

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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.CodeInfo;
import com.solmerex.www.electriccondition.entity.ECPopItem;
import com.solmerex.www.electriccondition.entity.ExceptionReport;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormBean;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormRightAdapter;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.electriccondition.view.ECCommonTitleBar;
import com.solmerex.www.electriccondition.view.ECPopView;
import com.solmerex.www.electriccondition.view.ECTimePickDialog;
import com.solmerex.www.hbydjc.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异常上报
 */
public class ExceptionReportActivity extends BaseActivity implements ECSlideForm.LoadMoreListenner, ECPopView.Poplistenner {


    private LinearLayout linear_main;
    private ECCommonTitleBar title_bar;

    private EditText e_type;
    private EditText e_status;
    private ImageView img_type;
    private ImageView delete_type;
    private ImageView delete_status;

    private View line_status;
    private View line_type;
    private View line_time;
    private Button b_query;
    private ImageView img_status;
    private PopupWindow pop_type;
    private PopupWindow pop_status;
    private TextView t_type;
    private TextView t_status;
    private TextView t_time1;
    private TextView t_to;
    private TextView t_time2;

    private FrameLayout form_comp;
    private ECSlideForm slideForm_comp;
    /**
     * Kept as the activity's declared organisation context; the loading code here does not read
     * orgId or orgName.
     */
    private String orgId = "";//组织ID
    private String orgName = "";//组织名称
    /**
     * Next page to request; it starts at 1 and getDataHttp increments it after each successful
     * load, so it is always one past the last page received.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Total pages reported by the server; -1 means no page has loaded yet, and loadMore then does
     * not block the request.
     */
    private int allPage = -1;
    private String edt;
    private String sdt;
    /**
     * Company id read from user preferences in initData and passed to the new-declaration screen.
     */
    private String compId = "";
    /**
     * Start and end of the query range; the pickers update them, and getDataHttp reads the
     * matching TextViews rather than these objects.
     */
    private TimeData time_begin = new TimeData();
    private TimeData time_end = new TimeData();
    private int logType = 1;//2为停限产申报
    /**
     * Rows from all pages loaded so far, in display order; form row positions index straight into
     * this list.
     */
    private List<ExceptionReport> dataList = new ArrayList<>();
    private List<CodeInfo> typeList = new ArrayList<>();
    private List<CodeInfo> statusList = new ArrayList<>();
    /**
     * Set only by clickBack from a popup choice; a delete button clears the text box but not these
     * beans.
     */
    private CodeInfo statusBean;
    private CodeInfo typeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception_report);
        initAll();
    }

    @Override
    public void initView() {
        // View lookups must finish before initForm and initColor run, because both use these
        // fields.
        linear_main = V.f(this,R.id.linear_main);
        delete_type = V.f(this,R.id.delete_type);
        delete_status = V.f(this,R.id.delete_status);
        img_type = V.f(this,R.id.img_type);
        img_status = V.f(this,R.id.img_status);
        title_bar = V.f(this,R.id.title_bar);
        b_query = V.f(this,R.id.b_query);

        form_comp = V.f(this,R.id.form_comp);

        t_time1 = V.f(this,R.id.t_time1);
        t_time2 = V.f(this,R.id.t_time2);
        t_to = V.f(this,R.id.t_to);
        line_time = V.f(this,R.id.line_time);
        t_type = V.f(this,R.id.t_type);
        t_status = V.f(this,R.id.t_status);
        e_type = V.f(this,R.id.e_type);
        e_status = V.f(this,R.id.e_status);
        line_type = V.f(this,R.id.line_type);
        line_status = V.f(this,R.id.line_status);
        initForm();
        initColor();
    }

    /**
     * The theme key from ColorUtil indexes every ColorConfig array, so each array needs an entry
     * for every key that getColor can return.
     */
    public void initColor(){
        int key = ColorUtil.getColor(this);
        linear_main.setBackgroundColor(ColorConfig.BG_COLOR[key]);
        t_time1.setTextColor(ColorConfig.VALUE[key]);
        t_time2.setTextColor(ColorConfig.VALUE[key]);
        t_to.setTextColor(ColorConfig.CANT_EDIT_VALUE[key]);
        e_type.setTextColor(ColorConfig.VALUE[key]);
        e_status.setTextColor(ColorConfig.VALUE[key]);
        img_type.setImageResource(ColorConfig.ARROW_DOWN[key]);
        img_status.setImageResource(ColorConfig.ARROW_DOWN[key]);
        line_time.setBackgroundColor(ColorConfig.LINE_COLOR[key]);
        line_type.setBackgroundColor(ColorConfig.LINE_COLOR[key]);
        line_status.setBackgroundColor(ColorConfig.LINE_COLOR[key]);
        e_status.setHintTextColor(ColorConfig.HINT[key]);
        e_type.setHintTextColor(ColorConfig.HINT[key]);
        t_status.setTextColor(ColorConfig.TEXT[key]);
        t_type.setTextColor(ColorConfig.TEXT[key]);
    }

    @Override
    public void initData() {
        // An empty string is used when no uid is stored, and it is then sent as companyId for a
        // new declaration.
        compId = userSPF.getString("uid","");
        // Without the extra, logType stays 1 and the exception report list is requested; 2
        // switches both the server action and the title.
        logType = getIntent().getIntExtra("logType",1);
        initTimeDate();
        // 20 matches setPagenum(20) in initForm, so requested page size and form paging agree.
        pageSize = 20;
        getDataHttp();
    }

    ECTimePickDialog timePickDialog;
    /**
     * Fills time_begin with the moment seven days ago and time_end with now, and writes both as
     * year-month-day into the date TextViews; t_time1 and t_time2 must already be bound.
     */
    public void initTimeDate() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get the calendar month the user sees.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DATE);
        int h = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        int s = c.get(Calendar.SECOND);

        Calendar c1 = Calendar.getInstance();
        // Calendar is lenient by default, so a day at or below zero rolls back into the previous
        // month; for example day 3 becomes 3 - 7 = -4, which normalises to a date near the end of
        // the previous month, and the year also changes in January.
        c1.set(Calendar.DAY_OF_MONTH,day - 7);
        int year1 = c1.get(Calendar.YEAR);
        int month1 = c1.get(Calendar.MONTH) + 1;
        int day1 = c1.get(Calendar.DATE);
        int h1 = c1.get(Calendar.HOUR_OF_DAY);
        int min1 = c1.get(Calendar.MINUTE);
        int s1 = c1.get(Calendar.SECOND);


        try {
            time_begin.setYear("" + year1);
            time_begin.setMonth("" + month1);
            time_begin.setDay("" + day1);
            time_begin.setHour("" + h1);
            time_begin.setMin("" + min1);
        }catch (Exception e){
            time_begin.setYear("" + year1);
            time_begin.setMonth("" + month1);
            time_begin.setDay("" + day1);
            time_begin.setHour("" + h1);
            time_begin.setMin("" + min1);
        }

        try {
            time_end.setYear("" + year);
            time_end.setMonth("" + month);
            time_end.setDay("" + day);
            time_end.setHour("" + h);
            time_end.setMin("" + min);
        }catch (Exception e){
            time_end.setYear("" + year);
            time_end.setMonth("" + month);
            time_end.setDay("" + day);
            time_end.setHour("" + h);
            time_end.setMin("" + min);
        }

        // Month and day are not zero-padded, so month 3 prints as 3; getDataHttp sends this text
        // as is.
        t_time1.setText(time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay());
        t_time2.setText(time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay());

        // One dialog is reused for both date fields; each click on a date field replaces its OK
        // listener, so OK writes to whichever field opened it.
        timePickDialog = new ECTimePickDialog(this, R.style.MyDialog, true,false,scaleWidth,scaleHeight);
    }


    @Override
    public void initEvent() {
        // The title is only changed for logType 2; for other values the layout's title stays.
        if (logType == 2) title_bar.setTitleText("停限产申报");
        title_bar.setRight2("发起申报", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExceptionReportActivity.this, DeviceReportActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("logType",logType);
                intent.putExtra("companyId", compId);
                intent.putExtra("declareId", "");
                // Request code 385 marks the new-declaration launch, but onActivityResult reloads
                // for any returning screen whatever the code.
                startActivityForResult(intent, 385);
            }
        });
        // This activity is the shared click listener; onClick routes by view id.
        delete_type.setOnClickListener(this);
        delete_status.setOnClickListener(this);
        b_query.setOnClickListener(this);
        t_time1.setOnClickListener(this);
        t_time2.setOnClickListener(this);
        img_status.setOnClickListener(this);
        img_type.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_query:
                // A CompareData result of 1 is treated as begin later than end, and the query is
                // refused without changing page.
                if (time_begin.CompareData(time_end) == 1) {
                    toastMy.toshow("开始时间不能晚于结束时间");
                    return;
                }
                // A new query restarts at page 1, so the success handler clears dataList instead
                // of appending to old results.
                page = 1;
                getDataHttp();
                break;
            case R.id.delete_type:
                // Clearing the text drops the filter from the next query even though typeBean
                // remains set, because getDataHttp also checks the text length.
                e_type.setText("");
                delete_type.setVisibility(View.GONE);
                break;
            case R.id.delete_status:
                e_status.setText("");
                delete_status.setVisibility(View.GONE);
                break;
            case R.id.t_time1:
                timePickDialog.show();
                // The dialog is shown before setDate, and the stored strings are parsed back to
                // ints to seed the picker with the current start date.
                timePickDialog.setDate(Integer.valueOf(time_begin.getYear()),Integer.valueOf(time_begin.getMonth()),Integer.valueOf(time_begin.getDay()));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hour and minute are copied too, but only year, month and day reach the
                        // TextView and the query.
                        time_begin.setYear(timePickDialog.getYear());
                        time_begin.setMonth(timePickDialog.getMonth());
                        time_begin.setDay(timePickDialog.getDay());
                        time_begin.setHour(timePickDialog.getHour());
                        time_begin.setMin(timePickDialog.getMin());
                        String s = time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay();
                        t_time1.setText(s);
                        timePickDialog.dismiss();
                    }
                });
                break;
            case R.id.t_time2:
                timePickDialog.show();
                // Mirrors the start-date case, seeding the picker from time_end and writing back
                // to time_end and t_time2.
                timePickDialog.setDate(Integer.valueOf(time_end.getYear()),Integer.valueOf(time_end.getMonth()),Integer.valueOf(time_end.getDay()));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        time_end.setYear(timePickDialog.getYear());
                        time_end.setMonth(timePickDialog.getMonth());
                        time_end.setDay(timePickDialog.getDay());
                        time_end.setHour(timePickDialog.getHour());
                        time_end.setMin(timePickDialog.getMin());
                        String s = time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay();
                        t_time2.setText(s);
                        timePickDialog.dismiss();
                    }
                });
                break;
            case R.id.img_type:
                // The dictionary is fetched again on each tap, so the popup always shows the
                // latest server list.
                getCodeHttp("DeclareType");
                break;
            case R.id.img_status:
                getCodeHttp("DeclareVerifyState");
                break;
            default:
                break;
        }
    }

    @Override
    public void initViewData() {

    }

    /**
     * Builds the slide form once, adds it to form_comp, and wires row taps and the action column;
     * every handler indexes dataList by the row number it is given.
     */
    public void initForm() {
        slideForm_comp = new ECSlideForm
                (this, R.layout.form_exception_report, "form_exception_report", 7, "企业名称", this, true);
        // 20 per page here matches pageSize set in initData.
        slideForm_comp.setPagenum(20);
        slideForm_comp.setShowOrder(false);
        form_comp.addView(slideForm_comp);
        // Column 6 is the one enabled for cell clicks, and it is the only column the cell listener
        // below handles.
        slideForm_comp.setColumnClick(6).commitColumnClick();

        // Both listeners open the same detail screen in type 2 with the tapped row's ids; this
        // works because setFormData builds rows in dataList order.
        slideForm_comp.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ExceptionReportActivity.this, DeviceReportActivity.class);
                ExceptionReport bean = dataList.get(position);
                intent.putExtra("type", 2);
                intent.putExtra("companyId", bean.getCompanyId());
                intent.putExtra("declareId", bean.getDeclareId());
                intent.putExtra("logType", logType);
                intent.putExtra("processInstanceId",bean.getProcessInstanceId());
                startActivity(intent);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ExceptionReportActivity.this, DeviceReportActivity.class);
                ExceptionReport bean = dataList.get(position);
                intent.putExtra("type", 2);
                intent.putExtra("companyId", bean.getCompanyId());
                intent.putExtra("declareId", bean.getDeclareId());
                intent.putExtra("logType", logType);
                intent.putExtra("processInstanceId",bean.getProcessInstanceId());
                startActivity(intent);
            }
        });

        slideForm_comp.setItemClickListener(new ECSlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int row, int column) {
                // The row's nodeName decides the action with the same test setFormData uses for
                // the label: at the company declaration node it opens the editor in type 3,
                // otherwise it asks the server to withdraw the declaration.
                if (column == 6) {
                    ExceptionReport bean = dataList.get(row);
                    if(bean.getNodeName().equals("企业申报")){
                        Intent intent = new Intent(ExceptionReportActivity.this, DeviceReportActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("companyId", bean.getCompanyId());
                        intent.putExtra("declareId", bean.getDeclareId());
                        intent.putExtra("logType", logType);
                        intent.putExtra("processInstanceId",bean.getProcessInstanceId());
                        startActivity(intent);
                    }else {
                        callbackHttp(bean.getProcessInstanceId());
                    }
                }
            }
        });

    }

    /**
     * Sends a rollback request for one process instance and shows the server's message when state
     * is "1"; any other state, or a parse failure, shows nothing more here and the list is not
     * reloaded.
     */
    private void callbackHttp(final String id) {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbDataServiceNew");
                map.put("action", "rollbackUnitDeclare");
                map.put("processInstanceId",id);
                return map;
            }
        }).setNeedToast(true)
                .setNeedLoading(true)
                .setNeedCache(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String response, boolean isFromCache) {
                        try {
                            Log.e("jia","rollbackUnitDeclare=" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            // The state is compared as text, so both a numeric 1 and the string
                            // "1" count as success.
                            if(jsonObject.get("state").toString().equals("1")){
                                Gson gson = new Gson();
                                JSONObject result = jsonObject.getJSONObject("result");
                                toastMy.toshow(result.get("msg").toString());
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
     * Requests the page held in page with the current filters; on success it records the total
     * page count, merges the rows into dataList, redraws the form and advances page by one.
     */
    private void getDataHttp() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbDataServiceNew");
                // logType 1 asks for the unit declaration list; any other value asks for the
                // suspension list.
                if(logType==1){
                    map.put("action","getUnitDeclareList");
                }else {
                    map.put("action","getSuspensionDeclare");
                }
                map.put("logType",logType + "");
                // Appending the start-of-day and end-of-day times makes the range cover both
                // chosen days in full.
                map.put("startTime", t_time1.getText().toString() + " 00:00:00");
                map.put("endTime", t_time2.getText().toString() + " 23:59:59");
                // An empty string is sent when no type is chosen, rather than leaving the key out.
                if(typeBean!=null && e_type.getText().length()>0){
                    map.put("declareType", typeBean.getDictCode());
                }else {
                    map.put("declareType", "");
                }

                if(statusBean!=null&&e_status.getText().length()>0){
                    map.put("verifyStateCode", statusBean.getDictCode());
                }else {
                    map.put("verifyStateCode", "");
                }

                map.put("pageNum", page + "");
                map.put("pageSize", pageSize + "");
                return map;
            }
        }).setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String response, boolean isFromCache) {
                        Log.e("jia", "getCompanyAbnormalList=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.get("state").toString().equals("1")) {
                                JSONObject result = jsonObject.getJSONObject("result");
                                JSONArray array = result.getJSONArray("dataList");
                                try {
                                    // If totalPages is missing or not an int, one page is assumed,
                                    // so loadMore stops after the first page.
                                    allPage = result.getInt("totalPages");
                                } catch (Exception e) {
                                    allPage = 1;
                                }

                                // Only a page-1 response replaces the list; later pages are
                                // appended in the order they arrive.
                                if (page == 1) dataList.clear();
                                List<ExceptionReport> temp = gson.fromJson(array.toString(), new TypeToken<List<ExceptionReport>>() {
                                }.getType());
                                dataList.addAll(temp);
                                // The whole accumulated list is passed, so the form is rebuilt
                                // from every loaded row, not only the new page.
                                setFormData(dataList);
                                // Advanced only on success, so a failed request leaves page
                                // unchanged and the same page is asked for next time.
                                page++;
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen returning here, saved or cancelled, triggers a fresh first-page load so edits
        // and new declarations show up.
        page = 1;
        getDataHttp();
    }

    /**
     * Rebuilds the form rows from scratch: eight display values per declaration, in column order,
     * then setData redraws; an empty or null list leaves the form empty.
     */
    private void setFormData(List<ExceptionReport> dayFormList) {
        slideForm_comp.List.clear();
        if (dayFormList == null || dayFormList.size() == 0) { //假如服务器给了一堆空值
        } else {
            for (int i = 0; i < dayFormList.size(); i++) {
                ExceptionReport daily = dayFormList.get(i);
                List<ShowBean> list = new ArrayList<>();
                list.add(new ShowBean(daily.getCompanyName()));
                list.add(new ShowBean(daily.getDeclareTypeName()));
                // A missing or non-numeric exceptionTotal leaves totle at 0, so the row shows 否;
                // for example "2" parses to 2 and shows 是.
                int totle = 0;
                try {
                    totle = Integer.parseInt(daily.getExceptionTotal());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (totle > 0) {
                    list.add(new ShowBean("是"));
                } else {
                    list.add(new ShowBean("否"));
                }
                list.add(new ShowBean(daily.getCreatedTime()));
                list.add(new ShowBean(daily.getDeclareMan()));
                list.add(new ShowBean(daily.getVerifyStateName()));
                list.add(new ShowBean(daily.getNodeName()));

                // The label here and the action in the column 6 handler both depend on this same
                // nodeName test, so they must be changed together.
                if(daily.getNodeName().equals("企业申报")){
                    list.add(new ShowBean("编辑"));
                }else {
                    list.add(new ShowBean("撤回"));
                }

                slideForm_comp.List.add(new ECSlideFormBean(list));
            }
        }
        slideForm_comp.setData();
    }

    @Override
    public void loadMore() {
        // With totalPages 3, loads of pages 1, 2 and 3 leave page at 4, so the next call stops
        // here with 4 > 3.
        if (allPage != -1 && page > allPage) {
            ToastUtil.show(this, "当前为最后一页");
            return;
        }
        getDataHttp();
    }


    /**
     * Loads dictionary entries for the given type code and, for the two known codes, replaces the
     * matching list and opens its popup; other codes are parsed and then ignored.
     */
    private void getCodeHttp(final String code) {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbArchiveServiceNew");
                map.put("action", "queryDictionary");
                map.put("dictTypeCode", code);
                return map;
            }
        }).setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String response, boolean isFromCache) {
                        Log.e("jia", "queryDictionary=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.get("state").toString().equals("1")) {
                                JSONObject result = jsonObject.getJSONObject("result");
                                JSONArray array = result.getJSONArray("dataList");
                                List<CodeInfo> temp = gson.fromJson(array.toString(), new TypeToken<List<CodeInfo>>() {
                                }.getType());
                                // The code decides which list and popup receive the result, so the
                                // strings here must match those passed from onClick.
                                if (code.equals("DeclareType")) {
                                    typeList.clear();
                                    typeList.addAll(temp);
                                    pop_type();
                                }else if (code.equals("DeclareVerifyState")){
                                    statusList.clear();
                                    statusList.addAll(temp);
                                    pop_status();
                                }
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
     * Opens a drop-down under the type arrow listing each dictionary entry as a name and code
     * pair; an empty list shows a toast instead.
     */
    public void pop_type() {
        if(typeList==null || typeList.size()==0){
            ToastUtil.show(this,"暂无数据");
            return;
        }
        List<ECPopItem> popItems = new ArrayList<>();
        for (int i = 0; i < typeList.size(); i++) {
            CodeInfo codeInfo = typeList.get(i);
            popItems.add(new ECPopItem(codeInfo.getDictName(), codeInfo.getDictCode()));
        }
        // The third argument is 1 here and 2 in pop_status, the same two values clickBack switches
        // on.
        ECPopView ECPopView_sortAll = new ECPopView(this, popItems, 1, 5);
        // A new window is created on each call and stored in the field, so clickBack can dismiss
        // the one now showing.
        pop_type = new PopupWindow
                (ECPopView_sortAll.customView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_type.setTouchable(true);
        pop_type.setFocusable(true);
        // A background drawable together with outside-touchable lets a tap outside the popup close
        // it.
        pop_type.setBackgroundDrawable(new BitmapDrawable());
        pop_type.setOutsideTouchable(true);
        pop_type.showAsDropDown(img_type);
        pop_type.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Same as pop_type but for verification states, anchored under the status arrow.
     */
    public void pop_status() {
        if(statusList==null || statusList.size()==0){
            ToastUtil.show(this,"暂无数据");
            return;
        }
        List<ECPopItem> popItems = new ArrayList<>();
        for (int i = 0; i < statusList.size(); i++) {
            CodeInfo codeInfo = statusList.get(i);
            popItems.add(new ECPopItem(codeInfo.getDictName(), codeInfo.getDictCode()));
        }
        ECPopView ECPopView_sortAll = new ECPopView(this, popItems, 2, 5);
        pop_status = new PopupWindow
                (ECPopView_sortAll.customView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_status.setTouchable(true);
        pop_status.setFocusable(true);
        pop_status.setBackgroundDrawable(new BitmapDrawable());
        pop_status.setOutsideTouchable(true);
        pop_status.showAsDropDown(img_status);
        pop_status.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    public void clickBack(ECPopItem ecPopItem, int pop_type) {
        switch (pop_type){
            // The parameter pop_type shadows the field, so the field is reached through
            // this.pop_type.
            case 1:
                if(this.pop_type!=null&&this.pop_type.isShowing()){
                    this.pop_type.dismiss();
                }
                e_type.setText(ecPopItem.getName());
                typeBean = new CodeInfo();
                typeBean.setDictCode(ecPopItem.getId());
                typeBean.setDictName(ecPopItem.getName());
                // Showing the delete button lets the user clear the choice again, which onClick
                // handles.
                delete_type.setVisibility(View.VISIBLE);
                break;
            case 2:
                if(this.pop_status!=null&&this.pop_status.isShowing()){
                    this.pop_status.dismiss();
                }
                e_status.setText(ecPopItem.getName());
                statusBean = new CodeInfo();
                statusBean.setDictCode(ecPopItem.getId());
                statusBean.setDictName(ecPopItem.getName());
                delete_status.setVisibility(View.VISIBLE);
                break;
        }
    }
}
