/*
 * Shows a paged, scrollable table of companies returned by the getSplCompanyException service,
 * filtered by an organization and a start and end date, and opens a per-company detail screen when
 * a row is tapped. onCreateView binds the views and calls initAll, which styles the screen, builds
 * the table, takes the default organization from the host activity's user preferences, sets both
 * dates to today and requests page 1. The query button and a returned organization choice reset
 * page to 1 and request again, while the table's load-more callback requests the next page until
 * totalPages is passed. The page counter, allPage and dataList are shared by every request and by
 * the row click handlers.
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
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccondition.acty.ChooseOrgActivity;
import com.solmerex.www.electriccondition.acty.CompanyExceptionInfoStopMakeActivity;
import com.solmerex.www.electriccondition.acty.ElectricConditionMainActivity;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.OrgSigleBean;
import com.solmerex.www.electriccondition.entity.StopMakeException;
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

/**
 * The host activity is cast to ElectricConditionMainActivity in onCreateView, so this fragment can
 * only be attached to that activity.
 */
public class StopMakeFragment extends SetColorFragment implements View.OnClickListener, ECSlideForm.LoadMoreListenner {
    private FrameLayout form_info;
    private ECSlideForm slideForm_info;
    /**
     * Next page to request. It starts at 1, is reset to 1 before a fresh query, and goes up by one
     * after each successful response.
     */
    private int page = 1;
    /**
     * Replaced by 20 in initAll, the same count passed to the table's setPagenum.
     */
    private int pageSize = 10;
    /**
     * Total page count from the last response. -1 means no response has arrived yet, so loadMore
     * does not block the first fetch.
     */
    private int allPage = -1;
    ECTimePickDialog timePickDialog;
    /**
     * The selected start and end dates, kept as strings. Only year, month and day are shown and
     * sent. Hour and minute only seed the picker.
     */
    private TimeData time_begin = new TimeData();
    private TimeData time_end = new TimeData();

    Context mContext;
    private TextView t_org;
    private TextView t_time1;
    private TextView t_time2;
    private TextView t_to;
    private Button b_query;
    /**
     * Every row loaded so far, in server order. Table row positions index straight into this list.
     */
    private List<StopMakeException> dataList = new ArrayList<StopMakeException>();
    private ElectricConditionMainActivity mainActivity = null;
    private String orgId;
    private String orgName;
    private LinearLayout linear_org;
    private View line_title;
    private View line_time;
    private ECCommonTitleBar title_bar;
    private LinearLayout linear_main;
    private ImageView image_org;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_stop_make_exception, container, false);
        getArguments();
        mainActivity = (ElectricConditionMainActivity) getActivity();
        linear_main= (LinearLayout) V.f(v,R.id.linear_main);
        t_org = (TextView) V.f(v, R.id.t_org);
        t_time1 = (TextView) V.f(v, R.id.t_time1);
        t_time2 = (TextView) V.f(v, R.id.t_time2);

        t_to = (TextView) V.f(v, R.id.t_to);
        b_query = (Button) V.f(v, R.id.b_query);
        form_info = (FrameLayout) V.f(v, R.id.form_info);
        line_title= V.f(v,R.id.line_title);
        line_time= V.f(v,R.id.line_time);
        linear_org= (LinearLayout) V.f(v,R.id.linear_org);
        title_bar= (ECCommonTitleBar) V.f(v,R.id.title_bar);
        image_org= (ImageView) V.f(v,R.id.image_org);
        title_bar.setVisibility(View.GONE);
        initAll();
        return v;
    }

    public void initAll() {
        setColor();

        initForm();

        linear_org.setOnClickListener(this);
        b_query.setOnClickListener(this);
        t_time1.setOnClickListener(this);
        t_time2.setOnClickListener(this);
        // Matches setPagenum(20) on the table, so each request asks for one table page of rows.
        pageSize = 20;
        orgId = mainActivity.userSPF.getString("uid", "");
        orgName = mainActivity.userSPF.getString("company", "");
        t_org.setText(orgName);

        boolean b_bottomView = mainActivity.userSPF.getString("groupFlag", "").equals("1");

        initTimeDate();

        getDataHttp();
    }

    /**
     * 设置颜色
     */
    @Override
    public void setColor() {
        // Any exception while applying colors is printed and swallowed, and the colors after the
        // failing line are not applied.
        try {
            // The returned index selects the same theme entry from every ColorConfig array.
            int temp=ColorUtil.getColor(mainActivity);
            linear_main.setBackgroundColor(ColorConfig.BG_COLOR[temp]);
            line_title.setBackgroundColor(ColorConfig.LINE_COLOR[temp]);
            line_time.setBackgroundColor(ColorConfig.LINE_COLOR[temp]);
            t_org.setTextColor(ColorConfig.TEXT[temp]);
            t_time1.setTextColor(ColorConfig.TEXT[temp]);
            t_time2.setTextColor(ColorConfig.TEXT[temp]);
            t_to.setTextColor(ColorConfig.CANT_EDIT_VALUE[temp]);
            image_org.setImageResource(ColorConfig.ICON_CHOOSE[temp]);
            slideForm_info.initColor();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void initTimeDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so 2 becomes 3. Values are not zero-padded: day 5 is
        // stored and shown as "5".
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);

        time_begin.setYear(year + "");
        time_begin.setMonth(month + "");
        time_begin.setDay(day + "");
        time_begin.setHour(hour + "");
        time_begin.setMin(min + "");

        time_end.setYear(year + "");
        time_end.setMonth(month + "");
        time_end.setDay(day + "");
        time_end.setHour(hour + "");
        time_end.setMin(min + "");

        t_time1.setText(time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay());
        t_time2.setText(time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay());

        // A new picker is also built on each date tap in onClick, so the last tap decides which
        // field its OK listener writes to.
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
        Intent intent = null;
        switch (v.getId()) {
            case R.id.linear_org:
                intent = new Intent(mainActivity, ChooseOrgActivity.class);
                // The result is handled in onActivityResult, which checks only the result code
                // 1234, not this request code.
                startActivityForResult(intent, 385);
                break;
            case R.id.t_time1:
                // A fresh dialog per tap keeps this OK listener tied to time_begin alone. setDate
                // runs after show, with the stored strings parsed back to ints.
                timePickDialog = new ECTimePickDialog(mainActivity, R.style.MyDialog, true, false, mainActivity.scaleWidth, mainActivity.scaleHeight);
                timePickDialog.show();
                timePickDialog.setDate(Integer.valueOf(time_begin.getYear()), Integer.valueOf(time_begin.getMonth()), Integer.valueOf(time_begin.getDay()), Integer.valueOf(time_begin.getHour()), Integer.valueOf(time_begin.getMin()));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The picker's values are written back as the same string fields that
                        // initTimeDate fills. The label then shows year-month-day only.
                        time_begin.setYear(timePickDialog.getYear());
                        time_begin.setMonth(timePickDialog.getMonth());
                        time_begin.setDay(timePickDialog.getDay());
                        time_begin.setHour(timePickDialog.getHour());
                        time_begin.setMin(timePickDialog.getMin());

                        String temp = time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay();
                        t_time1.setText(temp);
                        timePickDialog.dismiss();
                    }
                });
                break;
            case R.id.t_time2:
                // Same as the start-date branch, but it reads and writes time_end and t_time2.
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

                        String temp = time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay();
                        t_time2.setText(temp);
                        timePickDialog.dismiss();
                    }
                });
                break;
            case R.id.b_query:

                // A result of 1 stops the query with a toast saying the start time cannot be later
                // than the end time. Any other result continues.
                int i = time_begin.CompareData(time_end);
                if (i == 1) {
                    CustomToast.toshow("开始时间不能晚于结束时间");
                    return;
                }
                // Resetting to page 1 makes the success callback clear dataList, so the new
                // results replace the old ones rather than being appended.
                page = 1;
                getDataHttp();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen organization arrives as a Serializable extra named "bean". Its id becomes
        // agencyId for the next request and its name the label text.
        if (resultCode == 1234) {
            OrgSigleBean bean = (OrgSigleBean) data.getSerializableExtra("bean");
            orgId = bean.getId();
            orgName = bean.getName();
            t_org.setText(orgName);
            page = 1;
            getDataHttp();
        }
    }

    /**
     * 设置表格
     */
    public void initForm() {
        boolean isOrder = false;
        // Builds the table with the form_stop_make_exception row layout and this fragment as its
        // load-more listener, then attaches it to the form_info container.
        slideForm_info = new ECSlideForm(mainActivity, R.layout.form_stop_make_exception, "form_stop_make_exception", 6, "机构", this, true);
        slideForm_info.setPagenum(20);
        slideForm_info.setShowOrder(isOrder);
        form_info.addView(slideForm_info);
        slideForm_info.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both click listeners do the same thing. The clicked position is used directly as
                // an index into dataList, which holds because setFormData adds one row per entry
                // in list order.
                StopMakeException bean = dataList.get(position);
                Intent intent = new Intent(mainActivity, CompanyExceptionInfoStopMakeActivity.class);
                intent.putExtra("companyId", bean.getCompanyId());
                intent.putExtra("companyName", bean.getCompanyName());
                // The dates sent are the current label texts. If the user picked new dates without
                // pressing query, these can differ from the range the table was loaded with.
                intent.putExtra("sdt", t_time1.getText().toString());
                intent.putExtra("edt", t_time2.getText().toString());
                startActivity(intent);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StopMakeException bean = dataList.get(position);
                Intent intent = new Intent(mainActivity, CompanyExceptionInfoStopMakeActivity.class);
                intent.putExtra("companyId", bean.getCompanyId());
                intent.putExtra("companyName", bean.getCompanyName());
                intent.putExtra("sdt", t_time1.getText().toString());
                intent.putExtra("edt", t_time2.getText().toString());
                startActivity(intent);
            }
        });

    }

    /**
     * 加载更多数据事件
     */
    @Override
    public void loadMore() {
        // Stops once the counter has passed the last page. For example, with totalPages 3, three
        // successful loads leave page at 4, so the toast "currently the last page" is shown and no
        // request is made.
        if (allPage != -1 && page > allPage) {
            ToastUtil.show(mainActivity, "当前为最后一页");
            return;
        }

        getDataHttp();
    }

    /**
     * 获取数据
     */
    private void getDataHttp() {
        // The parameter map is supplied through a callback. The loading indicator and toasts are
        // turned on, and the request runs when toQuery is called.
        mainActivity.fQuery().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("modal", "hbDataServiceNew");
                map.put("action", "getSplCompanyException");
                map.put("agencyId", orgId);
                // An empty companyName is sent, so this request sets no company name filter.
                map.put("companyName", "");
                map.put("pageNum", page + "");
                map.put("pageSize", pageSize + "");
                // The start date gets the start of day and the end date the end of day appended,
                // so both chosen days are covered in full.
                map.put("happenTime", t_time1.getText().toString() + " 00:00:00");
                map.put("endTime", t_time2.getText().toString() + " 23:59:59");
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean b) {
                Log.e("jia", "getSplCompanyException=" + s);

                try {
                    JSONObject object = new JSONObject(s);
                    // Only state "1" is handled. Any other state leaves dataList, the table and
                    // page unchanged.
                    String state = object.get("state").toString();
                    if (state.equals("1")) {
                        JSONObject result = object.getJSONObject("result");
                        JSONArray data = result.getJSONArray("dataList");

                        try {
                            // If totalPages is missing or not an int, the result counts as one
                            // page, so the next loadMore stops at the last-page toast.
                            allPage = result.getInt("totalPages");
                        } catch (Exception e) {
                            allPage = 1;
                        }

                        // Page 1 means a fresh query, so earlier rows are dropped before the new
                        // ones are added.
                        if (page == 1) {
                            dataList.clear();
                        }

                        // The dataList array is parsed into beans with the activity's shared Gson
                        // and appended. The whole table is then rebuilt from the full list.
                        List<StopMakeException> list = ElectricConditionMainActivity.gson.fromJson(data.toString(), new TypeToken<List<StopMakeException>>() {
                        }.getType());
                        dataList.addAll(list);
                        setFormData(dataList);
                        // The counter only advances after a page is added to the table, so a
                        // failed or rejected response retries the same page on the next load.
                        page++;
                    }
                } catch (JSONException e) {
                    // A malformed response is printed and otherwise ignored. Nothing in the state
                    // changes after the exception.
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            // The error callback is empty, so a failed request leaves all state as it was.
            @Override
            public void error() {

            }
        }).toQuery();
    }

    private void setFormData(List<StopMakeException> list) {
        // The table's row list is emptied and rebuilt from scratch on every call. A null or empty
        // list leaves an empty table once setData runs.
        slideForm_info.List.clear();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                StopMakeException bean = list.get(i);
                // Each row has seven text cells in this order: agency, company, operation,
                // industry, exception count, the exception keep value, and state.
                List<ShowBean> temps = new ArrayList<ShowBean>();
                temps.add(new ShowBean(bean.getAgencyName()));
                temps.add(new ShowBean(bean.getCompanyName()));
                temps.add(new ShowBean(bean.getOperationName()));
                temps.add(new ShowBean(bean.getIndustryName()));
                temps.add(new ShowBean(bean.getExceptionNum()));
                temps.add(new ShowBean(bean.getExceptionKeep()));
                temps.add(new ShowBean(bean.getState()));
                slideForm_info.List.add(new ECSlideFormBean(temps));
            }
        }
        slideForm_info.setData();
    }
}
