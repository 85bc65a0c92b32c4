/*
 * Shows a paged, sideways-scrolling table of shutdown and limited-production exception records for
 * one organisation and date range, and opens a detail screen for a tapped row. initData takes the
 * company, organisation and date range from the launching intent, falling back to stored user
 * preferences, fills the date boxes and then calls getDataHttp. getDataHttp builds its request
 * from the current on-screen fields and the page counter. On success it appends that page's
 * records to dataList, rebuilds the whole table through setFormData and advances page. The query
 * button and an organisation returned from the picker reset page to 1, so the list is replaced;
 * loadMore keeps page, so the list is extended.
 */
package com.solmerex.www.electriccondition.acty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.CompanyExceptionInfoStopMake;
import com.solmerex.www.electriccondition.entity.OrgSigleBean;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormBean;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormRightAdapter;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.electriccondition.view.ECCommonTitleBar;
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
 * 停限产异常
 */
public class CompanyExceptionInfoStopMakeActivity extends ECBaseActivity implements ECSlideForm.LoadMoreListenner {

    private View line_org,line_name,line_time,line_device;
    private ECCommonTitleBar title_bar;
    private LinearLayout linear_org,linear_main;
    private TextView t_to, t_time1, t_time2,t_org,t_name,t_device;
    private EditText e_name,e_device;
    private Button b_query;
    private ECSlideForm slideForm_comp;
    private FrameLayout form_comp;

    /**
     * Read from the "level" extra with 2 as the default; only the value 1 selects the shorter
     * title.
     */
    private int level = 2;

    /**
     * Both fall back to the stored "uid" and "company" values in initData. They are sent as the
     * request company only when groupFlag is "0".
     */
    private String companyId = "";    // 传入的单位id
    private String companyName = "";  // 传入的单位名
    private String searchName = "";

    /**
     * One-based number of the next page to request. It is set to 1 before a fresh query and
     * incremented only after a successful response, so it stays one past the last page loaded.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Stays -1 until the first successful response; loadMore treats -1 as an unknown total and
     * still requests.
     */
    private int allPage = -1;

    /**
     * Holds the rows from every page loaded so far. A table row's position is used directly as an
     * index into this list.
     */
    private List<CompanyExceptionInfoStopMake> dataList = new ArrayList<>();

    /**
     * Expected in year-month-day form with "-" separators, because initTimeDate splits them on
     * "-".
     */
    private String sdt;
    private String edt;

    /**
     * Hold the chosen range for the picker and the order check. The request itself sends the text
     * of t_time1 and t_time2, not these objects.
     */
    private TimeData time_begin = new TimeData();
    private TimeData time_end = new TimeData();

    /**
     * Sent as the request company when groupFlag is not "0", and replaced by the organisation
     * picker's result.
     */
    private String orgId;
    private String orgName;
    ECTimePickDialog timePickDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_exception_info_stop_make);
        initAll();
    }

    @Override
    public void initView() {
        title_bar = (ECCommonTitleBar) V.f(this, R.id.title_bar);

        linear_org = (LinearLayout) V.f(this, R.id.linear_org);
        line_org = V.f(this, R.id.line_org);
        linear_main = (LinearLayout) V.f(this, R.id.linear_main);
        e_name = (EditText) V.f(this, R.id.e_name);
        line_time = V.f(this, R.id.line_time);
        t_time1 = (TextView) V.f(this, R.id.t_time1);
        t_time2 = (TextView) V.f(this, R.id.t_time2);
        t_to = (TextView) V.f(this, R.id.t_to);
        t_org = (TextView) V.f(this, R.id.t_org);
        t_device = (TextView) V.f(this, R.id.t_device);
        line_device = V.f(this, R.id.line_device);
        e_device = (EditText) V.f(this, R.id.e_device);
        line_name = V.f(this, R.id.line_name);
        t_name = (TextView) V.f(this, R.id.t_name);

        b_query = (Button) V.f(this, R.id.b_query);

        form_comp = (FrameLayout) V.f(this, R.id.form_comp);
        initForm();
        initColor();
    }

    public void initColor(){
        int index = ColorUtil.getColor(this);
        linear_main.setBackgroundColor(ColorConfig.BG_COLOR[index]);
        line_org.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
        line_name.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
        line_time.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
        line_device.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
        t_to.setTextColor(ColorConfig.CANT_EDIT_VALUE[index]);
        t_time1.setTextColor(ColorConfig.VALUE[index]);
        t_time2.setTextColor(ColorConfig.VALUE[index]);
        e_name.setTextColor(ColorConfig.VALUE[index]);
        e_name.setHintTextColor(ColorConfig.HINT[index]);
        e_device.setTextColor(ColorConfig.VALUE[index]);
        e_device.setHintTextColor(ColorConfig.HINT[index]);
        t_org.setTextColor(ColorConfig.VALUE[index]);
        t_org.setHintTextColor(ColorConfig.HINT[index]);
        t_name.setTextColor(ColorConfig.VALUE[index]);
        t_device.setTextColor(ColorConfig.VALUE[index]);
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initData() {
        // Only the title depends on level here.
        level = getIntent().getIntExtra("level", 2);

        if (level == 1) {
            title_bar.setTitleText("停限产异常");
        } else {
            title_bar.setTitleText("企业异常详情列表");
        }

        // 获取单位ID和单位名,用于发表格http
        try {
            companyId = getIntent().getStringExtra("companyId");
            companyName = getIntent().getStringExtra("companyName");
        } catch (Exception e) {

        }
        // When both extras are present they also seed the organisation. Otherwise orgId is still
        // null at this point, so the checks below fill it.
        if (companyId != null && companyName != null) {
            orgId = companyId;
            orgName = companyName;
        } else {
            companyId = userSPF.getString("uid", "");
            companyName = userSPF.getString("company", "");
        }

        // A partial pair is replaced as a whole: first from the orgId and orgName extras, then
        // from the stored uid and company.
        if(orgId == null || orgName == null){
            orgId = getIntent().getStringExtra("orgId");
            orgName = getIntent().getStringExtra("orgName");
        }
        if(orgId == null || orgName == null){
            orgId = userSPF.getString("uid","");
            orgName = userSPF.getString("company","");
        }

        // 获取跳转时间段
        try {
            // Absent extras come back as null rather than throwing, so the null check below is
            // what supplies the stored range.
            sdt = getIntent().getStringExtra("sdt");
            edt = getIntent().getStringExtra("edt");
        } catch (Exception e) {
            sdt = userSPF.getString("sdt","");
            edt = userSPF.getString("edt","");
        }
        if(sdt == null || edt == null){
            sdt = userSPF.getString("sdt","");
            edt = userSPF.getString("edt","");
        }

        // Overrides the field's default of 10 to match setPagenum(20) in initForm.
        pageSize = 20;

        String groupFlag = userSPF.getString("groupFlag", "");

        // The name box only shows the organisation, and groupFlag "0" makes it read-only.
        // getDataHttp reads e_device, not this box.
        e_name.setText(orgName);
        if (groupFlag.equals("0")) {
            e_name.setFocusable(false);
            e_name.setFocusableInTouchMode(false);
        }

        // 时间显示框
        initTimeDate();
        getDataHttp();
    }

    /**
     * Fills time_begin and time_end from sdt and edt, or from the current date when they are empty
     * or cannot be parsed. The hour and minute always come from the current time.
     */
    public void initTimeDate() {
        Calendar c = Calendar.getInstance();

        String sdt = this.sdt;  //2017-10-18
        String edt = this.edt;  //2017-10-19

        int year = c.get(Calendar.YEAR); //获取年
        int month = c.get(Calendar.MONTH) + 1;   //获取月份，0表示1月份
        int day = c.get(Calendar.DAY_OF_MONTH);    //获取当前天数
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);

        // Example: sdt "2017-10-18" gives year "2017", month "10" and day "18". A string with
        // fewer than three parts throws while indexing, and the catch falls back to today.
        try {
            if (sdt != null && sdt.length() > 0) {
                String[] aa = sdt.split("-");
                time_begin.setYear("" + aa[0]);
                time_begin.setMonth("" + aa[1]);
                time_begin.setDay("" + aa[2]);
                time_begin.setHour("" + hour);
                time_begin.setMin("" + minute);
            } else {
                time_begin.setYear("" + year);
                time_begin.setMonth("" + (month));
                time_begin.setDay("" + day);
                time_begin.setHour("" + hour);
                time_begin.setMin("" + minute);
            }
        } catch (Exception e) {
            time_begin.setYear("" + year);
            time_begin.setMonth("" + (month));
            time_begin.setDay("" + day);
            time_begin.setHour("" + hour);
            time_begin.setMin("" + minute);
        }
        // The end date is parsed only when sdt is non-empty. Any exception while splitting edt,
        // including a null edt, falls back to today.
        try {
            if (sdt != null && sdt.length() > 0) {
                String[] bb = edt.split("-");
                time_end.setYear("" + bb[0]);
                time_end.setMonth("" + bb[1]);
                time_end.setDay("" + bb[2]);
                time_end.setHour("" + hour);
                time_end.setMin("" + minute);
            } else {
                time_end.setYear("" + year);
                time_end.setMonth("" + (month));
                time_end.setDay("" + day);
                time_end.setHour("" + hour);
                time_end.setMin("" + minute);
            }
        } catch (Exception e) {
            time_end.setYear("" + year);
            time_end.setMonth("" + (month));
            time_end.setDay("" + day);
            time_end.setHour("" + hour);
            time_end.setMin("" + minute);
        }

        // This text is exactly what getDataHttp sends, after it appends " 00:00:00" and "
        // 23:59:59".
        t_time1.setText(time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay());
        t_time2.setText(time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay());

        // A single dialog serves both date boxes. scaleWidth and scaleHeight come from the base
        // activity.
        timePickDialog = new ECTimePickDialog(CompanyExceptionInfoStopMakeActivity.this, R.style.MyDialog,
                true, false, scaleWidth, scaleHeight);
    }

    @Override
    public void initEvent() {
        // Every click goes to this activity's onClick switch.
        b_query.setOnClickListener(this);
        linear_org.setOnClickListener(this);
        t_time1.setOnClickListener(this);
        t_time2.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1234 marks a picked organisation; the request code is not checked. The
        // page resets to 1 so the new organisation's rows replace the old ones.
        if (resultCode == 1234) {
            OrgSigleBean bean = (OrgSigleBean) data.getSerializableExtra("bean");
            orgId = bean.getId();
            orgName = bean.getName();
            t_org.setText(orgName);
            page = 1;
            getDataHttp();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_query:
                // A CompareData result of 1 blocks the query with a toast, and the current page
                // counter stays as it is.
                if (time_begin.CompareData(time_end) == 1) {
                    CustomToast.toshow("开始时间不能晚于结束时间");
                    return;
                }
                page = 1;
                getDataHttp();
                break;
            case R.id.linear_org:
                Intent intent = new Intent(this, ChooseOrgActivity.class);
                // The request code is 385, which onActivityResult does not inspect.
                startActivityForResult(intent, 365 + 20);
                break;
            case R.id.t_time1://时间按钮
                //时间选择弹出框
                timePickDialog.show();
                // The stored parts are parsed with Integer.valueOf, so they must hold numeric
                // strings, as both initTimeDate and the picker supply.
                timePickDialog.setDate(Integer.valueOf(time_begin.getYear()), Integer.valueOf(time_begin.getMonth()), Integer.valueOf(time_begin.getDay())
                        , Integer.valueOf(time_begin.getHour()), Integer.valueOf(time_begin.getMin()));
                // The OK listener is registered again on each open, so it writes into whichever
                // date opened the dialog.
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        time_begin.setYear(timePickDialog.getYear());
                        time_begin.setMonth(timePickDialog.getMonth());
                        time_begin.setDay(timePickDialog.getDay());
                        time_begin.setHour(timePickDialog.getHour());
                        time_begin.setMin(timePickDialog.getMin());
                        String a = time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay();
                        // Saved under "crvsdt", while initData reads "sdt". Picking a date does
                        // not query; the query button must be pressed.
                        userSPF.edit().putString("crvsdt", a).commit();
                        t_time1.setText(a);
                        timePickDialog.dismiss();
                    }
                });
                break;
            case R.id.t_time2:
                timePickDialog.show();
                timePickDialog.setDate(Integer.valueOf(time_end.getYear()), Integer.valueOf(time_end.getMonth()), Integer.valueOf(time_end.getDay())
                        , Integer.valueOf(time_end.getHour()), Integer.valueOf(time_end.getMin()));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        time_end.setYear(timePickDialog.getYear());
                        time_end.setMonth(timePickDialog.getMonth());
                        time_end.setDay(timePickDialog.getDay());
                        time_end.setHour(timePickDialog.getHour());
                        time_end.setMin(timePickDialog.getMin());
                        String a = time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay();
                        // Saved under "crvedt", the end-date counterpart of "crvsdt". No query is
                        // sent.
                        userSPF.edit().putString("crvedt",a).commit();
                        t_time2.setText(a);
                        timePickDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * 根据类型跳转对应页面
     */
    public void jumpToActivity(int position) {
        // Type codes 1 and 6 open the power curve, 7 opens the added-time power screen, and 3, 4
        // and 8 open the day power screen. Any other code opens nothing. Each branch passes the
        // record as both "bean" and "groupId", plus the company id and the record's run start and
        // end as "sdt" and "edt".
        CompanyExceptionInfoStopMake info = dataList.get(position);
        if (info.getTypeCode().equals("1") || info.getTypeCode().equals("6")) {
            Intent intent = new Intent(this, ExceptionPowerCurveActivity.class);
            intent.putExtra("bean", info);
            intent.putExtra("compId", companyId);
            intent.putExtra("groupId", info);
            intent.putExtra("sdt", info.getRunSTime());
            intent.putExtra("edt", info.getRunETime());
            startActivity(intent);
        } else if (info.getTypeCode().equals("7")) {
            Intent intent = new Intent(this, ExceptionAddTimePowerActivity.class);
            intent.putExtra("bean", info);
            intent.putExtra("compId", companyId);
            intent.putExtra("groupId", info);
            intent.putExtra("sdt", info.getRunSTime());
            intent.putExtra("edt", info.getRunETime());
            startActivity(intent);
        }else if (info.getTypeCode().equals("3") || info.getTypeCode().equals("4") || info.getTypeCode().equals("8")) {
            Intent intent = new Intent(this, ExceptionDayPowerActivity.class);
            intent.putExtra("bean", info);
            intent.putExtra("compId", companyId);
            intent.putExtra("groupId", info);
            intent.putExtra("sdt", info.getRunSTime());
            intent.putExtra("edt", info.getRunETime());
            startActivity(intent);
        }
    }

    /**
     * Builds the table and adds it to form_comp. Its page size of 20 matches pageSize.
     */
    public void initForm() {
        //创建form表格
        slideForm_comp = new ECSlideForm(this, R.layout.form_company_exception_info_stop_make, "form_company_exception_info_stop_make",
                6, "限产点", this, true);
        slideForm_comp.setPagenum(20);
        slideForm_comp.setShowOrder(false);
        form_comp.addView(slideForm_comp);

        // Both listeners route to jumpToActivity with the same position, so a tap on either one
        // opens the same record. Positions line up with dataList because setFormData adds rows in
        // list order.
        slideForm_comp.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                jumpToActivity(position);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                jumpToActivity(position);
            }
        });

        slideForm_comp.setItemClickListener(new ECSlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int order, int view) {
                CompanyExceptionInfoStopMake info1 = dataList.get(order);

                CompanyExceptionInfoStopMake info = dataList.get(order);
                if (info.getTypeCode().equals("1") || info.getTypeCode().equals("2")) {
                } else if (info.getTypeCode().equals("3")) {

                }
            }
        });
    }

    /**
     * Sends one page of the list query through QueryMethod, with a toast and a loading indicator.
     */
    private void getDataHttp() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();

                map.put("modal", "hbDataServiceNew");
                map.put("action", "getExceptionMfList");

                // groupFlag "0" sends the company passed in or stored; any other value sends the
                // chosen organisation.
                if(userSPF.getString("groupFlag","").equals("0")){
                    map.put("companyId", companyId);
                    map.put("companyName", companyName);
                }else{
                    map.put("companyId", orgId);
                    map.put("companyName", orgName);
                }
                // Example: device box empty, dates 2017-10-18 and 2017-10-19, page 2 gives mfName
                // "", happenTime "2017-10-18 00:00:00", endTime "2017-10-19 23:59:59", pageNum "2"
                // and pageSize "20". The type filter is always empty.
                map.put("mfName", e_device.getText().toString());
                map.put("type", "");
                map.put("happenTime", t_time1.getText().toString()+" 00:00:00");
                map.put("endTime", t_time2.getText().toString()+" 23:59:59");
                map.put("pageNum", "" + page);
                map.put("pageSize", "" + pageSize);

                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String res, boolean isFormat) {
                Log.e("jia", "getVerifyDeclareList=" + res);

                try {
                    JSONObject all = new JSONObject(res);
                    String state = all.get("state").toString();
                    // Only state "1" is processed. Any other state, or a JSONException, leaves
                    // dataList, allPage and page unchanged, so the next loadMore asks for the same
                    // page again.
                    if (state.equals("1")) {
                        JSONObject b = all.getJSONObject("result");
                        JSONArray arr = b.getJSONArray("dataList");

                        try{
                            // A missing or non-integer totalPages is treated as 1, so loadMore
                            // stops after the first page.
                            allPage = b.getInt("totalPages");
                        }catch (Exception e){
                            allPage = 1;
                        }

                        // The first page replaces earlier rows, and later pages append to them.
                        if(page == 1){
                            dataList.clear();
                        }

                        List<CompanyExceptionInfoStopMake> list = gson.fromJson(arr.toString(),
                                new TypeToken<List<CompanyExceptionInfoStopMake>>() {
                                }.getType());

                        dataList.addAll(list);

                        // The table is rebuilt from all the rows accumulated so far, not just the
                        // new page.
                        setFormData(dataList);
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

    /**
     * Clears the table's row list and turns each record into seven cells in a fixed order: name,
     * control type, level colour value, run time, type name, run start and exception duration.
     * setData runs even for an empty list, so an empty result leaves an empty table.
     */
    private void setFormData(List<CompanyExceptionInfoStopMake> list) {
        slideForm_comp.List.clear();
        if (list == null || list.size() == 0) {

        } else {
            for (int i = 0; i < list.size(); i++) {
                CompanyExceptionInfoStopMake info = list.get(i);
                List<ShowBean> item = new ArrayList<>();
                item.add(new ShowBean(info.getMfName()));
                item.add(new ShowBean(info.getControlTypeName()));
                item.add(new ShowBean(info.getLevelColorValue()));
                item.add(new ShowBean(info.getRunTime()));
                item.add(new ShowBean(info.getTypeName()));
                item.add(new ShowBean(info.getRunSTime()));
                item.add(new ShowBean(info.getExceptionKeep()));
                slideForm_comp.List.add(new ECSlideFormBean(item));
            }
        }
        slideForm_comp.setData();
    }

    @Override
    public void loadMore() {
        // Example: allPage 3, with three pages loaded, gives page 4 > 3, so only the toast
        // appears. Before any response allPage is -1, and the request goes out.
        if (allPage != -1 && page > allPage) {
            ToastUtil.show(this, "当前为最后一页");
        } else {
            getDataHttp();
        }
    }
}
