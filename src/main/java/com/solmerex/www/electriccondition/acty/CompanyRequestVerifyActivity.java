/*
 * Lists company declarations for verification in a paged, sideways-scrolling form, filtered by
 * agency, company name and a date range. Setup takes the agency from saved user preferences, sets
 * the range to the last seven days and fetches page one. The query button, an agency chosen in
 * ChooseOrgActivity and the form's load-more callback all lead into getDataHttp. That method reads
 * the current filters from the views, adds each successful page to dataList and redraws the whole
 * form from it, so list positions match form rows for the click handlers that open
 * DeviceReportActivity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.CompanyRequestVerify;
import com.solmerex.www.electriccondition.entity.OrgSigleBean;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormBean;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormRightAdapter;
import com.solmerex.www.electriccondition.util.ColorUtil;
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
 * Implements LoadMoreListenner so that the form can ask for the next page through loadMore.
 */
public class CompanyRequestVerifyActivity extends BaseActivity implements ECSlideForm.LoadMoreListenner{

    private FrameLayout form_comp;

    //1.机构
    private LinearLayout linear_org;
    private View line_org;
    private TextView t_org;
    private ImageView image_org;
    /**
     * Sent as agencyId; it starts as the saved uid and is replaced by the agency picked in
     * ChooseOrgActivity.
     */
    private String orgId = "";
    private String orgName = "";

    //2.搜索框
    private LinearLayout linear_main;
    private EditText e_name;
    private TextView t_name;
    private View line_name;
    private String searchName = "";

    //3.时间
    private View line_time;
    private TextView t_time1;
    private TextView t_time2;
    private TextView t_to;

    /**
     * One picker serves both date labels; each label click re-seeds it and installs its own OK
     * listener, so the label opened last decides which TimeData gets written.
     */
    ECTimePickDialog timePickDialog;

    //4.按钮
    private Button b_query;

    /**
     * Next page to request; it advances only after a successful response and is reset to 1 by
     * every new search, which tells the response handler to drop the old rows.
     */
    private int page = 1;
    /**
     * Overwritten to 20 in initData, which matches the form's setPagenum(20).
     */
    private int pageSize = 10;
    /**
     * Total pages reported by the server; -1 means no response has arrived yet, which lets
     * loadMore fetch without a limit.
     */
    private int allPage = -1;

    /**
     * Every row loaded so far, in server order; a row's index in the form equals its index here,
     * and the click listeners rely on that.
     */
    private List<CompanyRequestVerify> dataList = new ArrayList<>();

    private ECSlideForm slideForm_comp;

    /**
     * Start and end of the filter range; only their year, month and day reach the request, and
     * they get there through the labels' text.
     */
    private TimeData time_begin = new TimeData();
    private TimeData time_end = new TimeData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_request_verify);
        initAll();
    }

    @Override
    public void initView() {
        linear_org = (LinearLayout) V.f(this,R.id.linear_org);
        line_org = V.f(this,R.id.line_org);
        linear_main = (LinearLayout) V.f(this,R.id.linear_main);
        e_name = (EditText) V.f(this,R.id.e_name);
        line_time = V.f(this,R.id.line_time);
        t_time1 = (TextView) V.f(this,R.id.t_time1);
        t_time2 = (TextView) V.f(this,R.id.t_time2);
        t_to = (TextView) V.f(this,R.id.t_to);
        t_org = (TextView) V.f(this,R.id.t_org);
        line_name = V.f(this,R.id.line_name);
        t_name = (TextView) V.f(this,R.id.t_name);
        b_query = (Button) V.f(this,R.id.b_query);
        form_comp = (FrameLayout) V.f(this,R.id.form_comp);
        image_org = (ImageView) V.f(this,R.id.image_org);

        initForm();

        //颜色
        initColor();
    }

    public void initColor(){
        int type = ColorUtil.getColor(this);
        linear_main.setBackgroundColor(ColorConfig.BG_COLOR[type]);
        line_org.setBackgroundColor(ColorConfig.LINE_COLOR[type]);
        line_name.setBackgroundColor(ColorConfig.LINE_COLOR[type]);
        line_time.setBackgroundColor(ColorConfig.LINE_COLOR[type]);
        t_to.setTextColor(ColorConfig.CANT_EDIT_VALUE[type]);
        t_time1.setTextColor(ColorConfig.TEXT[type]);
        t_time2.setTextColor(ColorConfig.TEXT[type]);
        e_name.setTextColor(ColorConfig.VALUE[type]);
        e_name.setHintTextColor(ColorConfig.HINT[type]);
        t_org.setTextColor(ColorConfig.TEXT[type]);
        t_org.setHintTextColor(ColorConfig.HINT[type]);
        t_name.setTextColor(ColorConfig.TEXT[type]);

        image_org.setImageResource(ColorConfig.ICON_CHOOSE[type]);
    }

    @Override
    public void initData() {

        // Both fall back to empty strings when the preferences lack these keys.
        orgId = userSPF.getString("uid","");
        orgName = userSPF.getString("company","");
        t_org.setText(orgName);
        pageSize = 20;
        // The range must be on the labels before getDataHttp runs, because the request reads its
        // dates from t_time1 and t_time2.
        initTimeDate();

        getDataHttp();
    }

    public void initTimeDate(){
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        Calendar c = Calendar.getInstance();
        // Calendar is lenient by default, so a day below 1 rolls into the previous month: on the
        // 3rd, 3 - 7 = -4 is four days before the previous month's last day, which gives the 24th
        // after a 28-day month.
        c.set(Calendar.DAY_OF_MONTH, day-7);

        // monthS receives the year and monthD the 1-based month of the date seven days back; hour,
        // minute and second stay at the current time.
        int monthS = c.get(Calendar.YEAR);
        int monthD = c.get(Calendar.MONTH) + 1;
        int monthDayS = c.get(Calendar.DAY_OF_MONTH);
        int hourS = c.get(Calendar.HOUR_OF_DAY);
        int minS = c.get(Calendar.MINUTE);
        int secondS = c.get(Calendar.SECOND);
        try {
            time_begin.setYear(monthS+"");
            time_begin.setMonth(monthD+"");
            time_begin.setDay(monthDayS + "");
            time_begin.setHour(hourS + "");
            time_begin.setMin(minS + "");
        }catch (Exception e){
            time_begin.setYear(monthS+"");
            time_begin.setMonth(monthD+"");
            time_begin.setDay(monthDayS + "");
            time_begin.setHour(hourS + "");
            time_begin.setMin(minS + "");
        }

        try {
            time_end.setYear(year+"");
            time_end.setMonth(month+"");
            time_end.setDay(day + "");
            time_end.setHour(hour + "");
            time_end.setMin(min + "");
        }catch (Exception e){
            time_end.setYear(year+"");
            time_end.setMonth(month+"");
            time_end.setDay(day + "");
            time_end.setHour(hour + "");
            time_end.setMin(min + "");
        }
        // Month and day are not zero-padded, so the fifth day of the third month shows as
        // year-3-5; getDataHttp appends clock times to this text.
        t_time1.setText(time_begin.getYear()+"-"+time_begin.getMonth()+"-"+time_begin.getDay());
        t_time2.setText(time_end.getYear()+"-"+time_end.getMonth()+"-"+time_end.getDay());

        timePickDialog = new ECTimePickDialog(this,R.style.MyDialog, true, false,scaleWidth,scaleHeight);
    }

    @Override
    public void initEvent() {
        b_query.setOnClickListener(this);
        linear_org.setOnClickListener(this);
        t_time1.setOnClickListener(this);
        t_time2.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not request code 385, so any child that finishes with
        // 1234 is treated as an agency pick and must supply a serializable bean extra.
        if (resultCode == 1234){
            OrgSigleBean orgSigleBean = (OrgSigleBean) data.getSerializableExtra("bean");
            orgId = orgSigleBean.getId();
            orgName = orgSigleBean.getName();
            t_org.setText(orgName);
            // Resetting page makes the response replace the list with the new agency's first page.
            page = 1;
            getDataHttp();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.b_query:
                // A CompareData result of 1 is treated as the start being later than the end, as
                // the toast states; any other result starts a fresh search from page 1.
                if (time_begin.CompareData(time_end) == 1){
                    toastMy.toshow("开始时间不能晚于结束时间");
                }else {
                    page = 1;
                    getDataHttp();
                }
                break;
            case R.id.linear_org:
                Intent intent_org = new Intent(this, ChooseOrgActivity.class);
                // The chosen agency comes back through onActivityResult.
                startActivityForResult(intent_org, 385);
                break;
            case R.id.t_time1:

                timePickDialog.show();
                // setDate parses the stored strings with Integer.valueOf, so the TimeData fields
                // must hold plain integers.
                timePickDialog.setDate(Integer.valueOf(time_begin.getYear()),Integer.valueOf(time_begin.getMonth()), Integer.valueOf(time_begin.getDay()), Integer.valueOf(time_begin.getHour()), Integer.valueOf(time_begin.getMin()));
                // Replacing the OK listener on each open keeps the shared dialog writing to
                // time_begin in this case.
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        time_begin.setYear(timePickDialog.getYear());
                        time_begin.setMonth(timePickDialog.getMonth());
                        time_begin.setDay(timePickDialog.getDay());
                        time_begin.setHour(timePickDialog.getHour());
                        time_begin.setMin(timePickDialog.getMin());
                        String time = time_begin.getYear()+"-"+time_begin.getMonth()+"-"+time_begin.getDay();
                        // The picked start date is also stored under crvsdt; the label set below
                        // is what the next query actually reads.
                        userSPF.edit().putString("crvsdt", time).commit();
                        t_time1.setText(time);
                        timePickDialog.dismiss();
                    }
                });

                break;
            case R.id.t_time2:
                // Same flow as the start label, except that it writes time_end and stores the date
                // under crvedt.
                timePickDialog.show();
                timePickDialog.setDate(Integer.valueOf(time_end.getYear()),Integer.valueOf(time_end.getMonth()), Integer.valueOf(time_end.getDay()), Integer.valueOf(time_end.getHour()), Integer.valueOf(time_end.getMin()));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        time_end.setYear(timePickDialog.getYear());
                        time_end.setMonth(timePickDialog.getMonth());
                        time_end.setDay(timePickDialog.getDay());
                        time_end.setHour(timePickDialog.getHour());
                        time_end.setMin(timePickDialog.getMin());
                        String time = time_end.getYear()+"-"+time_end.getMonth()+"-"+time_end.getDay();
                        userSPF.edit().putString("crvedt", time).commit();
                        t_time2.setText(time);
                        timePickDialog.dismiss();
                    }
                });
                break;
        }
    }

    public void initForm(){
        // The form is built from the form_company_request_verify row layout, with this activity as
        // its load-more listener.
        slideForm_comp = new ECSlideForm(this,R.layout.form_company_request_verify,"form_company_request_verify",6,"机构",this,true);
        slideForm_comp.setPagenum(20);
        slideForm_comp.setShowOrder(false);
        // Column 5 is made clickable; the right-side listener below acts only on that column.
        slideForm_comp.setColumnClick(5).commitColumnClick();
        form_comp.addView(slideForm_comp);

        // Both listeners open the record in DeviceReportActivity with type 2, looking the row up
        // in dataList by the clicked index.
        slideForm_comp.setFormOnItemClick(new AdapterView.OnItemClickListener() {
                                               public void onItemClick(AdapterView<?> parent, View view,int index, long id) {
                                                   Intent intent = new Intent(CompanyRequestVerifyActivity.this,DeviceReportActivity.class);
                                                   CompanyRequestVerify companyRequestVerify;
                                                   companyRequestVerify = dataList.get(index);
                                                   intent.putExtra("type",2);
                                                   intent.putExtra("processInstanceId",companyRequestVerify.getProcessInstanceId());
                                                   intent.putExtra("companyId",companyRequestVerify.getCompanyId());
                                                   intent.putExtra("declareId",companyRequestVerify.getDeclareId());
                                                   startActivity(intent);
                                               }
                                           },
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,int index, long id) {
                        Intent intent = new Intent(CompanyRequestVerifyActivity.this,DeviceReportActivity.class);
                        CompanyRequestVerify companyRequestVerify;
                        companyRequestVerify = dataList.get(index);
                        intent.putExtra("type",2);
                        intent.putExtra("processInstanceId",companyRequestVerify.getProcessInstanceId());
                        intent.putExtra("companyId",companyRequestVerify.getCompanyId());
                        intent.putExtra("declareId",companyRequestVerify.getDeclareId());
                        startActivity(intent);
                    }
                });
        slideForm_comp.setItemClickListener(new ECSlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index, int column) {
                // A click in any other column reads the record but does nothing else.
                final CompanyRequestVerify verify = dataList.get(index);
                if (column==5){
                    // A vbtn of 1 marks a row that offers review (its last cell shows 审核); it
                    // opens type 3 with the record id and canSign 1, while any other value opens
                    // the type 2 record view.
                    if (dataList.get(index).getVbtn().equals("1")) {//审核查看
                        Intent intent = new Intent(CompanyRequestVerifyActivity.this, DeviceReportActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("companyId", verify.getCompanyId());
                        intent.putExtra("declareId", verify.getDeclareId());
                        intent.putExtra("processInstanceId", verify.getProcessInstanceId());
                        intent.putExtra("declareRecordId", verify.getDeclareRecordId());
                        intent.putExtra("canSign", 1);
                        startActivity(intent);
                    } else {//审核记录
                        Intent intent = new Intent(CompanyRequestVerifyActivity.this, DeviceReportActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("companyId", verify.getCompanyId());
                        intent.putExtra("processInstanceId", verify.getProcessInstanceId());
                        intent.putExtra("declareId", verify.getDeclareId());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Sends one page request built from the live filter views at the time of the call; the
     * callbacks below update dataList, the form and the paging counters.
     */
    private void getDataHttp(){
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String,String>();
                        map.put("modal", "hbDataServiceNew");
                        map.put("action", "getVerifyDeclareList");
                        map.put("agencyId", orgId);
                        map.put("companyName", e_name.getText().toString());
                        // The labels' date-only text is widened to whole days by adding 00:00:00
                        // to the start and 23:59:59 to the end, so a range from one day to the
                        // same day still covers that full day.
                        map.put("startTime", t_time1.getText().toString()+" 00:00:00");
                        map.put("endTime", t_time2.getText().toString()+" 23:59:59");
                        map.put("logType", "1");
                        map.put("pageNum", page+"");
                        map.put("pageSize", pageSize+"");
                        return map;
                    }
                }).setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean is) {

                        Log.e("jia","getVerifyDeclareList="+result);
                        try {
                            JSONObject allInfo = new JSONObject(result);
                            // Only state 1 is processed; any other state or a JSON error leaves
                            // the list and page unchanged, and the error callback below does
                            // nothing.
                            if(allInfo.get("state").toString().equals("1")){
                                JSONObject list = allInfo.getJSONObject("result");
                                JSONArray data = list.getJSONArray("dataList");
                                try {
                                    // A missing or unreadable totalPages falls back to 1, so
                                    // loadMore stops after the first page.
                                    allPage = list.getInt("totalPages");
                                } catch (Exception e) {
                                    allPage = 1;
                                }
                                // Page 1 means a new search, so earlier rows are dropped before
                                // the new page is added.
                                if (page == 1)
                                    dataList.clear();
                                List<CompanyRequestVerify> dataList_temp = gson.fromJson(data.toString(),new TypeToken<List<CompanyRequestVerify>>(){}.getType());
                                dataList.addAll(dataList_temp);
                                // The whole accumulated list is redrawn each time, not only the
                                // new page.
                                setFormData(dataList);
                                // Advances only after a success: with totalPages 3, three loads
                                // leave page at 4, which loadMore treats as past the end.
                                page ++;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {

            }
        })
                .toQuery();
    }

    private void setFormData(List<CompanyRequestVerify> results){
        // The form's rows are rebuilt from scratch; a null or empty list still reaches setData,
        // with no rows.
        slideForm_comp.List.clear();
        if(results != null && results.size() != 0){
            for(int i = 0 ; i < results.size() ; i++){
                CompanyRequestVerify verifyInfo = results.get(i);
                List<ShowBean> list = new ArrayList<>();
                // Each row gets eight cells; the record's vbtn decides whether the last cell shows
                // the review label or stays blank.
                list.add(new ShowBean(verifyInfo.getAgencyName()));
                list.add(new ShowBean(verifyInfo.getCompanyName()));
                list.add(new ShowBean(verifyInfo.getOperationNames()));
                list.add(new ShowBean(verifyInfo.getDeclareTypeName()));
                list.add(new ShowBean(verifyInfo.getDeclareTime()));
                list.add(new ShowBean(verifyInfo.getDeviceName()));
                list.add(new ShowBean(verifyInfo.getVerifyStateName()));
                if (verifyInfo.getVbtn().equals("1")){
                    list.add(new ShowBean("审核"));
                }else {
                    list.add(new ShowBean(""));
                }

                slideForm_comp.List.add(new ECSlideFormBean(list));
            }
        }
        slideForm_comp.setData();
    }

    @Override
    public void loadMore() {
        // Before any response allPage is -1, so the next page is always requested; after that, a
        // page number beyond allPage shows the last-page toast instead.
        if ((allPage != -1)&&(page > allPage)) {
            ToastUtil.show(this, "当前为最后一页");
        } else {
            getDataHttp();
        }
    }

    @Override
    public void initViewData() {

    }
}
