/*
 * Shows a paged table of companies with abnormal records for one organisation, filtered by a start
 * and end day. onCreateView binds the views, then initAll themes them, builds the slide form,
 * takes the organisation from the host activity's saved user preferences, sets both dates to today
 * and sends the first request. getDataHttp sends organisation, page, page size and the day range
 * through the host activity's query builder. When the response state is "1" it adds the parsed
 * rows to dataList, rebuilds the form from the whole list and moves page on. The Query button, an
 * organisation result and loadMore all call it; the first two reset page to 1 so the next success
 * replaces the rows.
 */
package com.solmerex.www.electriccondition.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccondition.acty.ChooseOrgActivity;
import com.solmerex.www.electriccondition.acty.CompExceptionInfoActivity;
import com.solmerex.www.electriccondition.acty.ElectricConditionMainActivity;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.DeviceExceptionInfo;
import com.solmerex.www.electriccondition.entity.OrgSigleBean;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormBean;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.electriccondition.view.ECCommonTitleBar;
import com.solmerex.www.electriccondition.view.ECTimePickDialog;
import com.solmerex.www.electriccondition.view.SetColorFragment;
import com.solmerex.www.hbydjc.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageExceptionFragment extends SetColorFragment implements View.OnClickListener, ECSlideForm.LoadMoreListenner{
    private ElectricConditionMainActivity mainActivity = null;
    private LinearLayout linear_main;
    private TextView t_org, t_time1, t_time2, t_to;
    private Button b_query;
    private FrameLayout form_info;
    private View line_title, line_time;
    private ECSlideForm slideForm_info;
    /**
     * Next page to request, counting from 1; raised only after a successful response and reset to
     * 1 for each new query.
     */
    private int page = 1;
    /**
     * The initial 10 is never sent, because initAll sets 20 before the first request.
     */
    private int pageSize = 10;
    /**
     * Total pages from the last response; -1 means no response yet, so loadMore does not stop
     * before the first page arrives.
     */
    private int allPage = -1;
    /**
     * Begin and end hold the picked date and time as strings; only year, month and day reach the
     * labels and the request.
     */
    private TimeData time_begin = new TimeData();
    private TimeData time_end = new TimeData();
    /**
     * Rows from every page loaded so far, in form order, so a tapped row's position indexes it
     * directly.
     */
    private List<DeviceExceptionInfo> dataList = new ArrayList<>();
    private String orgId,  orgName;
    private LinearLayout linear_org;
    private ImageView image_org;
    private ECCommonTitleBar title_bar;
    ECTimePickDialog timePickDialog;
    Context mContext;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_device_exception_info, container, false);
        Bundle bundle = this.getArguments();
        mContext = getActivity();
        // The cast means the host activity must be an ElectricConditionMainActivity, or a
        // ClassCastException is thrown here.
        mainActivity = (ElectricConditionMainActivity) getActivity();
        linear_main = (LinearLayout)V.f(view, R.id.linear_main);
        t_org = (TextView)V.f(view, R.id.t_org);
        t_time1 = (TextView)V.f(view, R.id.t_time1);
        t_time2 = (TextView)V.f(view, R.id.t_time2);
        t_to = (TextView)V.f(view, R.id.t_to);
        b_query = (Button)V.f(view, R.id.b_query);
        form_info = (FrameLayout)V.f(view, R.id.form_info);
        line_title = V.f(view, R.id.line_title);
        line_time = V.f(view, R.id.line_time);
        linear_org= (LinearLayout)V.f(view, R.id.linear_org);
        title_bar = (ECCommonTitleBar) V.f(view, R.id.title_bar);
        title_bar.setVisibility(View.GONE);
        image_org = (ImageView) V.f(view, R.id.image_org);
        // Must run after every view is bound, since the theming and form set-up below use them.
        initAll();
        return view;
    }

    public  void initAll(){
        setColor();
        initForm();
        linear_org.setOnClickListener(this);
        b_query.setOnClickListener(this);
        t_time1.setOnClickListener(this);
        t_time2.setOnClickListener(this);
        // Matches the form's setPagenum(20) in initForm.
        pageSize = 20;
        // Falls back to empty strings when the preferences hold no uid or company.
        orgId = mainActivity.userSPF.getString("uid", "");
        orgName = mainActivity.userSPF.getString("company", "");
        t_org.setText(orgName);
        // Dates must be set before the request, because getDataHttp reads the date text from
        // t_time1 and t_time2.
        initTimeDate();
        getDataHttp();
    }

    @Override
    public void setColor() {
        try {
            // The index picks one theme entry from each ColorConfig array; any exception is
            // printed, and colours not yet applied stay unset.
            int index = ColorUtil.getColor(mainActivity);
            linear_main.setBackgroundColor(ColorConfig.BG_COLOR[index]);
            line_title.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
            line_time.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
            t_org.setTextColor(ColorConfig.TEXT[index]);
            t_time1.setTextColor(ColorConfig.TEXT[index]);
            t_time2.setTextColor(ColorConfig.TEXT[index]);
            t_to.setTextColor(ColorConfig.CANT_EDIT_VALUE[index]);
            image_org.setImageResource(ColorConfig.ICON_CHOOSE[index]);
            slideForm_info.initColor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void initTimeDate(){
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January becomes "1"; nothing is zero-padded, so month 3
        // and day 5 read as year-3-5.
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        time_begin.setYear(""+year);
        time_begin.setMonth(""+month);
        time_begin.setDay(""+day);
        time_begin.setHour(""+hour);
        time_begin.setMin(""+min);

        time_end.setYear(""+year);
        time_end.setMonth(""+month);
        time_end.setDay(""+day);
        time_end.setHour(""+hour);
        time_end.setMin(""+min);

        t_time1.setText(time_begin.getYear()+"-"+time_begin.getMonth()+"-"+time_begin.getDay());
        t_time2.setText(time_end.getYear()+"-"+time_end.getMonth()+"-"+time_end.getDay());

        // This dialog is replaced each time a date label is tapped, since onClick builds a fresh
        // one.
        timePickDialog = new ECTimePickDialog(mainActivity, R.style.MyDialog, true, false, mainActivity.scaleWidth, mainActivity.scaleHeight);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.b_query:{
                // CompareData returning 1 means the begin date is later than the end date; the
                // query is blocked with a toast and page stays unchanged.
                if(time_begin.CompareData(time_end)==1){
                    mainActivity.toastMy.toshow("开始时间不能晚于结束时间");
                    return;
                }
                // Resetting page makes the success handler clear the old rows instead of adding to
                // them.
                page= 1;
                getDataHttp();
            }break;
            case R.id.linear_org:{
                Intent intent = new Intent(mainActivity, ChooseOrgActivity.class);
                // onActivityResult does not check this request code 385, only the result code.
                this.startActivityForResult(intent, 385);
            }
            break;
            case R.id.t_time1:{
                // A fresh dialog is preset from time_begin; Integer.valueOf parses the stored
                // strings, which hold plain integers set by initTimeDate or the dialog getters.
                timePickDialog = new ECTimePickDialog(mainActivity, R.style.MyDialog, true, false, mainActivity.scaleWidth, mainActivity.scaleHeight);
                timePickDialog.show();
                timePickDialog.setDate(Integer.valueOf(time_begin.getYear()), Integer.valueOf(time_begin.getMonth()), Integer.valueOf(time_begin.getDay()), Integer.valueOf(time_begin.getHour()), Integer.valueOf(time_begin.getMin()));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OK only copies the picked values and updates the label; the list reloads
                        // when Query is pressed.
                        time_begin.setYear(timePickDialog.getYear());
                        time_begin.setMonth(timePickDialog.getMonth());
                        time_begin.setDay(timePickDialog.getDay());
                        time_begin.setHour(timePickDialog.getHour());
                        time_begin.setMin(timePickDialog.getMin());
                        String t = time_begin.getYear()+"-"+time_begin.getMonth()+"-"+time_begin.getDay();
                        t_time1.setText(t);
                        timePickDialog.dismiss();
                    }
                });
            }
            break;

            // Same as the begin picker, but reads and writes time_end and t_time2.
            case R.id.t_time2:{
                timePickDialog = new ECTimePickDialog(mainActivity, R.style.MyDialog, true, false, mainActivity.scaleWidth, mainActivity.scaleHeight);
                timePickDialog.show();
                timePickDialog.setDate(Integer.valueOf(time_end.getYear()), Integer.valueOf(time_end.getMonth()), Integer.valueOf(time_end.getDay()), Integer.valueOf(time_end.getHour()), Integer.valueOf(time_end.getMin()));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        time_end.setYear(timePickDialog.getYear());
                        time_end.setMonth(timePickDialog.getMonth());
                        time_end.setDay(timePickDialog.getDay());
                        time_end.setHour(timePickDialog.getHour());
                        time_end.setMin(timePickDialog.getMin());
                        String t = time_end.getYear()+"-"+time_end.getMonth()+"-"+time_end.getDay();
                        t_time2.setText(t);
                        timePickDialog.dismiss();
                    }
                });
            }
            break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1234 is handled, whatever the request code; data must then carry an
        // OrgSigleBean under "bean", or a NullPointerException follows.
        if(resultCode== 1234){
            OrgSigleBean bean = (OrgSigleBean)data.getSerializableExtra("bean");
            orgId = bean.getId();
            orgName = bean.getName();
            t_org.setText(orgName);
            // A new organisation restarts paging at 1 and reloads at once with the current dates.
            page = 1;
            getDataHttp();
        }
    }

    public  void initForm(){
        // Passing this fragment as the listener lets the form call loadMore.
        slideForm_info = new ECSlideForm(mainActivity, R.layout.form_device_exception_info, "form_device_exception_info", 7, "机构", this, true);
        slideForm_info.setPagenum(20);
        slideForm_info.setShowOrder(false);
        form_info.addView(slideForm_info);
        // Both listeners do the same work: position indexes dataList, and the detail screen gets
        // the company id, the current organisation and the date text as shown.
        slideForm_info.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceExceptionInfo  info = dataList.get(position);
                Intent intent = new Intent(mainActivity, CompExceptionInfoActivity.class);
                intent.putExtra("compId", info.getCompanyId());
                intent.putExtra("orgId", orgId);
                intent.putExtra("orgName", orgName);
                intent.putExtra("sdt", t_time1.getText().toString());
                intent.putExtra("edt", t_time2.getText().toString());
                startActivity(intent);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceExceptionInfo  info = dataList.get(position);
                Intent intent = new Intent(mainActivity, CompExceptionInfoActivity.class);
                intent.putExtra("compId", info.getCompanyId());
                intent.putExtra("orgId", orgId);
                intent.putExtra("orgName", orgName);
                intent.putExtra("sdt", t_time1.getText().toString());
                intent.putExtra("edt", t_time2.getText().toString());
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadMore() {
        // For example, with totalPages 3 the third success leaves page at 4, so a further scroll
        // only shows the last-page toast.
        if(allPage != -1 && page > allPage){
            ToastUtil.show(mainActivity, "当前为最后一页");
            return;
        }
        getDataHttp();
    }

    /**
     * The request uses the host activity's fQuery builder with a toast and a loading indicator;
     * the error callback is empty, so a failed call leaves page and rows unchanged.
     */
    private void getDataHttp(){
        mainActivity.fQuery().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                // Values are read from the fields when getParam runs, so they reflect the current
                // page, organisation and date labels.
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbDataServiceNew");
                map.put("action", "getTfAbnormalCompanyList");
                map.put("agencyId", orgId);
                map.put("unitName", "");
                map.put("pageNum", page+"");
                map.put("pageSize", pageSize+"");
                // The range covers whole days, from 00:00:00 on the start day to 23:59:59 on the
                // end day; the hour and minute picked in the dialog are not sent.
                map.put("startTime", t_time1.getText().toString()+" 00:00:00");
                map.put("endTime", t_time2.getText().toString()+" 23:59:59");
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String err, boolean isfromCache) {
                // Logs the raw response text under the tag "jia".
                Log.e("jia", "getTfAbnormalCompanyList="+err);
                try {
                    JSONObject jsonObject = new JSONObject(err);
                    // The state is compared as text, so a numeric 1 and the string "1" both match;
                    // any other state is ignored.
                    String state = jsonObject.get("state").toString();
                    if(state.equals("1")){
                        JSONObject result = jsonObject.getJSONObject("result");
                        JSONArray dataList_str = result.getJSONArray("dataList");
                        try {
                            // If totalPages is missing or not an integer, the result is treated as
                            // one page.
                            allPage = result.getInt("totalPages");
                        } catch (Exception e) {
                            allPage = 1;
                        }
                        // Page 1 replaces the list; later pages add to the end of it.
                        if(page == 1){
                            dataList.clear();
                        }
                        // Gson parses the dataList array as a list of DeviceExceptionInfo via a
                        // TypeToken, since a generic list type cannot be passed as a plain class.
                        List<DeviceExceptionInfo> tem = mainActivity.gson.fromJson(dataList_str.toString(), new TypeToken<List<DeviceExceptionInfo>>() {
                        }.getType());
                        dataList.addAll(tem);
                        setFormData(dataList);
                        // Advanced only on success, so after a failure or a bad state the next
                        // loadMore asks for the same page again.
                        page++;
                    }
                } catch (JSONException e) {
                    // A malformed response is only printed; the rows and page stay as they were.
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQuery();
    }

    /**
     * Rebuilds every form row from the full list each time, not just the new page, so form rows
     * stay in step with dataList positions.
     */
    private  void setFormData(List<DeviceExceptionInfo> dataList){
        slideForm_info.List.clear();
        // A null or empty list leaves the form empty after setData.
        if(dataList != null && dataList.size() != 0) {

            int m = dataList.size();
            for (int i = 0; i < m; i++) {
                DeviceExceptionInfo info = dataList.get(i);
                List<ShowBean> list = new ArrayList<>();
                // Eight cells per row in this fixed order: agency, company, operation, trade,
                // product state, abnormal count, duration and current state.
                list.add(new ShowBean(info.getAgencyName()));
                list.add(new ShowBean(info.getCompanyName()));
                list.add(new ShowBean(info.getOperationName()));
                list.add(new ShowBean(info.getTradeCodeName()));
                list.add(new ShowBean(info.getProductStateCodeName()));
                list.add(new ShowBean(info.getAbnormalNum()));
                list.add(new ShowBean(info.getDuration()));
                list.add(new ShowBean(info.getCurrentState()));
                slideForm_info.List.add(new ECSlideFormBean(list));
            }
        }
        // Refreshes the form display from slideForm_info.List.
        slideForm_info.setData();

    }

}
