/*
 * Shows a paged table of companies with abnormal readings under one organization for a chosen date
 * range, and opens a per-company detail screen when a row is tapped. The initial organization
 * comes from user preferences and both dates start at today; getDataHttp then requests the first
 * page. Each successful response appends rows to dataList, advances page and rebuilds the whole
 * form from dataList. A new organization or a query click sets page back to 1, so the next
 * response clears the list instead of appending. Scrolling in the form calls loadMore, which stops
 * once page passes allPage.
 */
package com.solmerex.www.electriccondition.acty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.DeviceExceptionInfo;
import com.solmerex.www.electriccondition.entity.OrgSigleBean;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormBean;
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
 * Implements the form's load-more listener so that the slide form can ask this activity for the
 * next page through loadMore.
 */
public class DeviceExceptionInfoActivity extends ECBaseActivity implements ECSlideForm.LoadMoreListenner {

    private LinearLayout linear_main;
    private View line_title;

    private LinearLayout linear_org;
    private ImageView image_org;
    private TextView t_org;

    private TextView t_time1, t_to, t_time2;
    private View line_time;

    private Button b_query;

    private FrameLayout form_info;
    private ECSlideForm slideForm_info;

    private String orgId;
    private String orgName;

    /**
     * One-based number of the next page to request; it is advanced only after a successful
     * response and set back to 1 when a new query starts.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * -1 means the total page count is not known yet, and loadMore treats that as no limit.
     */
    private int allPage = -1;

    /**
     * Both hold their parts as strings; only the year-month-day part reaches the labels and the
     * request.
     */
    private TimeData time_begin = new TimeData();
    private TimeData time_end = new TimeData();

    ECTimePickDialog timePickDialog;

    /**
     * Holds every row loaded so far across pages, in display order, so a form row position is also
     * an index into this list.
     */
    private List<DeviceExceptionInfo> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_exception_info);
        initAll();
    }

    @Override
    public void initView() {
        linear_main = (LinearLayout) V.f(this, R.id.linear_main);
        t_org = (TextView) V.f(this, R.id.t_org);
        t_time1 = (TextView) V.f(this, R.id.t_time1);
        t_time2 = (TextView) V.f(this, R.id.t_time2);
        t_to = (TextView) V.f(this, R.id.t_to);
        b_query = (Button) V.f(this, R.id.b_query);
        form_info = (FrameLayout) V.f(this, R.id.form_info);
        line_title = (View) V.f(this, R.id.line_title);
        line_time = (View) V.f(this, R.id.line_time);
        linear_org = (LinearLayout) V.f(this, R.id.linear_org);
        image_org = (ImageView) V.f(this, R.id.image_org);

        initColor();
        initForm();
    }

    /**
     * Picks one theme index and uses it for every colour and icon lookup; it also sets pageSize,
     * so it must run before the first request.
     */
    public void initColor() {
        int index = ColorUtil.getColor(this);

        // The default of 10 is replaced here; 20 matches the page size given to the form in
        // initForm.
        pageSize = 20;

        linear_main.setBackgroundColor(ColorConfig.BG_COLOR[index]);
        line_title.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
        line_time.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
        t_org.setTextColor(ColorConfig.CLICK_VALUE[index]);
        t_time1.setTextColor(ColorConfig.CLICK_VALUE[index]);
        t_time2.setTextColor(ColorConfig.CLICK_VALUE[index]);
        t_to.setTextColor(ColorConfig.CANT_EDIT_VALUE[index]);
        image_org.setImageResource(ColorConfig.ICON_CHOOSE[index]);
    }

    @Override
    public void initData() {
        // The stored "uid" is used as the agency id, so the first query covers the logged-in
        // user's own organization.
        orgId = userSPF.getString("uid", "");
        orgName = userSPF.getString("company", "");
        t_org.setText(orgName);
        initTimeDate();
        getDataHttp();
    }

    @Override
    public void initViewData() {

    }

    /**
     * Sets both ends of the range to the current moment, so the first query spans today from
     * 00:00:00 to 23:59:59.
     */
    public void initTimeDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added. Nothing is zero-padded: March 5 gives
        // month "3" and day "5", and the label reads year-3-5.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hhour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int secend = calendar.get(Calendar.SECOND);


        time_begin.setYear(year + "");
        time_begin.setMonth(month + "");
        time_begin.setDay(day + "");
        time_begin.setHour(hhour + "");
        time_begin.setMin(min + "");

        time_end.setYear(year + "");
        time_end.setMonth(month + "");
        time_end.setDay(day + "");
        time_end.setHour(hhour + "");
        time_end.setMin(min + "");

        t_time1.setText(time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay());
        t_time2.setText(time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay());

        // A single dialog serves both date labels; each click replaces its OK listener to point at
        // the right field.
        timePickDialog = new ECTimePickDialog(this, R.style.MyDialog, true, false, scaleWidth, scaleHeight);
    }

    @Override
    public void initEvent() {
        linear_org.setOnClickListener(this);
        b_query.setOnClickListener(this);
        t_time1.setOnClickListener(this);
        t_time2.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The organization choice is recognised by this result code alone, and the returned intent
        // must carry an OrgSigleBean under "bean". Setting page to 1 makes the success handler
        // clear the old rows.
        if (resultCode == 1234) {
            OrgSigleBean orgSigleBean = (OrgSigleBean) data.getSerializableExtra("bean");
            orgId = orgSigleBean.getId();
            orgName = orgSigleBean.getName();
            t_org.setText(orgName);
            page = 1;
            getDataHttp();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.linear_org:
                intent = new Intent(this, ChooseOrgActivity.class);
                startActivityForResult(intent, 385);
                break;
            case R.id.b_query:
                // Only a result of 1 blocks the query, so equal dates are allowed. The hour and
                // minute held in the TimeData objects may also take part in the comparison.
                if (time_begin.CompareData(time_end) == 1) {
                    CustomToast.toshow("开始时间不能晚于结束时间");
                } else {
                    page = 1;
                    getDataHttp();
                }
                break;
            case R.id.t_time1:
                timePickDialog.show();//设置当前可见
                // Loads the picker with the stored start value; Integer.valueOf parses the string
                // parts kept in time_begin.
                timePickDialog.setDate(Integer.valueOf(time_begin.getYear()),
                        Integer.valueOf(time_begin.getMonth()),
                        Integer.valueOf(time_begin.getDay()),
                        Integer.valueOf(time_begin.getHour()),
                        Integer.valueOf(time_begin.getMin()));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {//设置点击确定回调
                    @Override
                    public void onClick(View view) {
                        // Choosing a date only updates the field and label; no request is sent
                        // until the query button is pressed.
                        time_begin.setYear(timePickDialog.getYear());
                        time_begin.setMonth(timePickDialog.getMonth());
                        time_begin.setDay(timePickDialog.getDay());
                        time_begin.setHour(timePickDialog.getHour());
                        time_begin.setMin(timePickDialog.getMin());
                        String s_time = time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay();
                        t_time1.setText(s_time);
                        timePickDialog.dismiss();
                    }
                });
                break;
            case R.id.t_time2:
                timePickDialog.show();//设置当前可见
                timePickDialog.setDate(Integer.valueOf(time_end.getYear()),
                        Integer.valueOf(time_end.getMonth()),
                        Integer.valueOf(time_end.getDay()),
                        Integer.valueOf(time_end.getHour()),
                        Integer.valueOf(time_end.getMin()));
                // Replaces the listener installed by the start-date branch, so OK now writes to
                // time_end.
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {//设置点击确定回调
                    @Override
                    public void onClick(View view) {
                        time_end.setYear(timePickDialog.getYear());
                        time_end.setMonth(timePickDialog.getMonth());
                        time_end.setDay(timePickDialog.getDay());
                        time_end.setHour(timePickDialog.getHour());
                        time_end.setMin(timePickDialog.getMin());
                        String e_time = time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay();
                        t_time2.setText(e_time);
                        timePickDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Both item-click handlers passed below behave the same, so a tap on either one opens the same
     * company detail screen.
     */
    public void initForm() {
        slideForm_info = new ECSlideForm(this, R.layout.form_device_exception_info, "form_device_exception_info",
                7, "机构", this, true);
        slideForm_info.setPagenum(20);
        slideForm_info.setShowOrder(false);
        form_info.addView(slideForm_info);
        slideForm_info.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position works as an index into dataList because setFormData builds the rows
                // from that list in the same order.
                DeviceExceptionInfo deviceExceptionInfo = dataList.get(position);
                Intent intent = new Intent(DeviceExceptionInfoActivity.this,
                        CompExceptionInfoActivity.class);
                intent.putExtra("compId", deviceExceptionInfo.getCompanyId());
                intent.putExtra("orgId", orgId);
                intent.putExtra("orgName", orgName);
                // The dates are passed as the label text, without the time-of-day bounds that
                // getDataHttp adds.
                intent.putExtra("sdt", t_time1.getText().toString());
                intent.putExtra("edt", t_time2.getText().toString());
                startActivity(intent);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceExceptionInfo deviceExceptionInfo = dataList.get(position);
                Intent intent = new Intent(DeviceExceptionInfoActivity.this,
                        CompExceptionInfoActivity.class);
                intent.putExtra("compId", deviceExceptionInfo.getCompanyId());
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
        // page already points past the last loaded page. For example, with totalPages 3, loading
        // page 3 leaves page at 4, and 4 > 3 shows the last-page toast.
        if (allPage != -1 && page > allPage) {
            ToastUtil.show(DeviceExceptionInfoActivity.this, "当前为最后一页");
            return;
        }
        getDataHttp();
    }

    private void getDataHttp() {
        // The parameters are read when getParam runs, so they use the current orgId, page and date
        // labels.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<>();
                params.put("modal", "hbDataServiceNew");
                params.put("action", "getTfAbnormalCompanyList");
                params.put("agencyId", orgId);
                params.put("unitName", "");
                params.put("pageNum", page + "");
                params.put("pageSize", pageSize + "");
                // The time bounds are appended so the request covers whole days at both ends of
                // the range.
                params.put("startTime", t_time1.getText().toString() + " 00:00:00");
                params.put("endTime", t_time2.getText().toString() + " 23:59:59");
                return params;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean is) {
                Log.e("jia", "getTfAbnormalCompanyList=" + json);
                JSONObject object;
                try {
                    object = new JSONObject(json);
                    String state = object.get("state").toString();
                    // Only state "1" changes any data; any other state leaves the list and page
                    // untouched.
                    if (state.equals("1")) {
                        object = object.getJSONObject("result");
                        JSONArray dataArr = object.getJSONArray("dataList");
                        try {
                            // If totalPages is missing or not a number, allPage falls back to 1,
                            // so loadMore stops after the first page.
                            allPage = object.getInt("totalPages");
                        } catch (Exception e) {
                            allPage = 1;
                        }

                        // The list is cleared only for the first page, so a new query replaces the
                        // rows and a load-more adds to them.
                        if (page == 1) {
                            dataList.clear();
                        }
                        List<DeviceExceptionInfo> deviceExceptionInfos =
                                gson.fromJson(dataArr.toString(), new TypeToken<List<DeviceExceptionInfo>>() {
                                }.getType());
                        dataList.addAll(deviceExceptionInfos);
                        setFormData(dataList);
                        // page moves ahead only on success, so a failed or rejected request leaves
                        // the same page to be requested again.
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
     * Rebuilds every row from the full list, not just the new page. The eight cells per row are,
     * in order: agency, company, operation, trade, product state, abnormal count, duration and
     * current state.
     */
    private void setFormData(List<DeviceExceptionInfo> dataList) {
        // The form's row list is emptied first so rows from the previous build are not duplicated.
        slideForm_info.List.clear();
        if (dataList != null && dataList.size() != 0) {
            for (int j = 0; j < dataList.size(); j++) {
                DeviceExceptionInfo exceptionInfo = dataList.get(j);
                List<ShowBean> listShow = new ArrayList<>();
                listShow.add(new ShowBean(exceptionInfo.getAgencyName()));
                listShow.add(new ShowBean(exceptionInfo.getCompanyName()));
                listShow.add(new ShowBean(exceptionInfo.getOperationName()));
                listShow.add(new ShowBean(exceptionInfo.getTradeCodeName()));
                listShow.add(new ShowBean(exceptionInfo.getProductStateCodeName()));
                listShow.add(new ShowBean(exceptionInfo.getAbnormalNum()));
                listShow.add(new ShowBean(exceptionInfo.getDuration()));
                listShow.add(new ShowBean(exceptionInfo.getCurrentState()));
                slideForm_info.List.add(new ECSlideFormBean(listShow));
            }
        }
        // Called even when the list is empty, so the form is refreshed to show no rows.
        slideForm_info.setData();
    }
}
