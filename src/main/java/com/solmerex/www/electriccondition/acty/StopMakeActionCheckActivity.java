/*
 * Shows a paged, date-filtered list of inspection records for one organisation in a sliding table,
 * and opens detail, edit or new-record screens from it. initAll is called from onCreate and,
 * judging by the overrides, drives initView, initData and initEvent. initData seeds the
 * organisation from saved user settings, sets both dates to today and loads page 1 through
 * getDataHttp. Each successful load appends rows to dataList and rebuilds the table from the whole
 * list, so a row position in the table is also an index into dataList. The query button, the
 * organisation picker result and a successful delete all reset paging to page 1; loadMore fetches
 * the next page.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.ExceptionActionCheck;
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
 * Implements the slide form's load-more callback so scrolling to the end of the table pulls the
 * next page through loadMore.
 */
public class StopMakeActionCheckActivity extends BaseActivity implements ECSlideForm.LoadMoreListenner {
    private LinearLayout linear_org, linear_main;
    private TextView t_org, t_name, t_time1, t_time2, t_to;
    private EditText e_name;
    private FrameLayout form_comp;
    private ECCommonTitleBar title_bar;
    private View line_org, line_name, line_time;
    private ECSlideForm slideForm_comp;
    private Button b_query;
    ECTimePickDialog timePickDialog;
    /**
     * orgId and orgName start from the saved user settings and are replaced when an organisation
     * is picked; searchName is not read by any code in this class.
     */
    private String orgId = "", orgName = "", searchName = "";
    /**
     * page is the next page to request and is incremented after each successful load; allPage
     * stays -1 until the first response reports the total. pageSize is overwritten to 20 in
     * initData.
     */
    private int page = 1, pageSize = 10, allPage = -1;
    /**
     * Both start as empty TimeData objects and are filled with the current date and time by
     * initTimeDate before the first request.
     */
    private TimeData time_begin = new TimeData(), time_end = new TimeData();
    /**
     * Every row loaded so far, in table order; the click handlers look a row up here by its table
     * position.
     */
    private List<ExceptionActionCheck> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_make_action_check);
        initAll();
    }

    @Override
    public void initView() {
        title_bar = (ECCommonTitleBar) V.f(this, R.id.title_bar);
        linear_org = V.f(this, R.id.linear_org);
        line_org = V.f(this, R.id.line_org);
        linear_main = (LinearLayout) V.f(this, R.id.linear_main);
        e_name = V.f(this, R.id.e_name);
        t_org = V.f(this, R.id.t_org);
        line_name = V.f(this, R.id.line_name);
        t_name = V.f(this, R.id.t_name);
        b_query = V.f(this, R.id.b_query);
        form_comp = V.f(this, R.id.form_comp);
        t_time1 = V.f(this, R.id.t_time1);
        t_time2 = V.f(this, R.id.t_time2);
        t_to = V.f(this, R.id.t_to);
        line_time = V.f(this, R.id.line_time);

        // initForm must run after the views are bound because it adds the table into form_comp;
        // initColor also needs all the bound views.
        initForm();
        initColor();
    }

    public void initColor() {
        // The theme index returned here selects the same slot in every ColorConfig array below, so
        // it has to be a valid index for all of them.
        int color = ColorUtil.getColor(this);
        linear_main.setBackgroundColor(ColorConfig.BG_COLOR[color]);
        line_org.setBackgroundColor(ColorConfig.LINE_COLOR[color]);
        line_name.setBackgroundColor(ColorConfig.LINE_COLOR[color]);
        line_time.setBackgroundColor(ColorConfig.LINE_COLOR[color]);

        e_name.setTextColor(ColorConfig.TEXT[color]);
        e_name.setHintTextColor(ColorConfig.HINT[color]);
        t_org.setTextColor(ColorConfig.TEXT[color]);
        t_org.setHintTextColor(ColorConfig.HINT[color]);
        t_name.setTextColor(ColorConfig.TEXT[color]);
        t_time1.setTextColor(ColorConfig.CLICK_VALUE[color]);
        t_time2.setTextColor(ColorConfig.CLICK_VALUE[color]);
        t_to.setTextColor(ColorConfig.CANT_EDIT_VALUE[color]);
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initData() {
        // The saved user id doubles as the default agency id for the query, and the saved company
        // name is shown as the organisation label.
        orgId = userSPF.getString("uid", "");
        orgName = userSPF.getString("company", "");
        t_org.setText(orgName);
        // Kept equal to the table's setPagenum(20) in initForm so each request fills exactly one
        // table page.
        pageSize = 20;
        initTimeDate();
        getDataHttp();
    }

    public void initTimeDate() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added to store the human month. No zero-padding
        // is applied, so month 5 is stored as "5", not "05".
        int month = cal.get(Calendar.MONTH) + 1;
        int date = cal.get(Calendar.DATE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        time_begin.setYear(year + "");
        time_begin.setMonth(month + "");
        time_begin.setDay(date + "");
        time_begin.setHour(hour + "");
        time_begin.setMin(minute + "");

        time_end.setYear(year + "");
        time_end.setMonth(month + "");
        time_end.setDay(date + "");
        time_end.setHour(hour + "");
        time_end.setMin(minute + "");

        t_time1.setText(time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay());
        t_time2.setText(time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay());
        // One dialog instance serves both date fields. Each click rebinds its OK listener, so the
        // listener always writes to whichever field opened it last.
        timePickDialog = new ECTimePickDialog(StopMakeActionCheckActivity.this, R.style.MyDialog, true,
                false, scaleWidth, scaleHeight);
    }

    @Override
    public void initEvent() {
        // The "新建" (new) action is shown only when groupFlag is "1". It opens the detail screen
        // with an empty checkId and type "1", for creating a record under the current
        // organisation.
        if (userSPF.getString("groupFlag", "").equals("1")){
            title_bar.setRight2("新建", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(StopMakeActionCheckActivity.this, CheckInfoActivity.class);
                    intent.putExtra("agencyId", orgId);
                    intent.putExtra("agencyName", orgName);
                    intent.putExtra("type", "1");
                    intent.putExtra("logType", 2);
                    intent.putExtra("checkId", "");
                    startActivity(intent);
                }
            });
        }
        b_query.setOnClickListener(this);
        linear_org.setOnClickListener(this);
        t_time1.setOnClickListener(this);
        t_time2.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch depends only on the result code 1234 from the picker, not on the request code
        // 385. The picker must return a serialized OrgSigleBean under "bean" together with that
        // code.
        switch (resultCode) {
            case 1234:
                OrgSigleBean bean = (OrgSigleBean) data.getSerializableExtra("bean");
                orgId = bean.getId();
                orgName = bean.getName();
                t_org.setText(orgName);
                // A new organisation restarts paging, so the next successful response replaces
                // dataList instead of appending to it.
                page = 1;
                getDataHttp();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_org:
                startActivityForResult(new Intent(StopMakeActionCheckActivity.this, ChooseOrgActivity.class), 385);
                break;
            case R.id.b_query:
                // A CompareData result of 1 means the start is later than the end. The query is
                // then refused and paging is left unchanged.
                if (time_begin.CompareData(time_end) == 1) {
                    toastMy.toshow("开始时间不能晚于结束时间");
                } else {
                    page = 1;
                    getDataHttp();
                }
                break;
            case R.id.t_time1:
                timePickDialog.show();
                // The dialog is shown before it is seeded with the stored values. The strings are
                // parsed with Integer.valueOf, so they must stay plain numbers, as initTimeDate
                // and the dialog getters provide.
                timePickDialog.setDate(Integer.valueOf(time_begin.getYear()), Integer.valueOf(time_begin.getMonth()), Integer.valueOf(time_begin.getDay()), Integer.valueOf(time_begin.getHour()), Integer.valueOf(time_begin.getMin()));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        time_begin.setYear(timePickDialog.getYear());
                        time_begin.setMonth(timePickDialog.getMonth());
                        time_begin.setDay(timePickDialog.getDay());
                        time_begin.setHour(timePickDialog.getHour());
                        time_begin.setMin(timePickDialog.getMin());
                        // Only year-month-day reaches the label, but the hour and minute are still
                        // kept in time_begin for CompareData and for reseeding the dialog.
                        String time = time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay();
                        t_time1.setText(time);
                        timePickDialog.dismiss();
                    }
                });
                break;
            case R.id.t_time2:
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
                        String time = time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay();
                        t_time2.setText(time);
                        timePickDialog.dismiss();
                    }
                });
                break;
        }
    }

    public void initForm() {
        // With groupFlag "0" the table has 6 columns and no action cells. Otherwise it has 8, with
        // columns 6 and 7 made clickable for the edit and delete cells that setFormData appends.
        if (userSPF.getString("groupFlag", "").equals("0")){
            slideForm_comp = new ECSlideForm(StopMakeActionCheckActivity.this, R.layout.form_exception_action_check_comp, "form_exception_action_check_comp", 6, "机构", StopMakeActionCheckActivity.this, true);
        }else{
            (slideForm_comp = new ECSlideForm(StopMakeActionCheckActivity.this, R.layout.form_exception_action_check, "form_exception_action_check", 8, "机构", StopMakeActionCheckActivity.this, true)).setColumnClick(6).setColumnClick(7).commitColumnClick();
        }
        // Sets the table page size; it must match pageSize set in initData.
        slideForm_comp.setPagenum(20);
        slideForm_comp.setShowOrder(false);
        form_comp.addView(slideForm_comp);
        // Both listeners open the same detail screen with type 3 and the same extras, so either
        // click target in a row behaves the same. position is used directly as an index into
        // dataList.
        slideForm_comp.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StopMakeActionCheckActivity.this, CheckInfoActivity.class);
                ExceptionActionCheck bean = dataList.get(position);
                intent.putExtra("agencyId", bean.getAgencyId());
                intent.putExtra("agencyName", bean.getAgencyName());
                intent.putExtra("companyName", bean.getCompanyName());
                intent.putExtra("companyId", bean.getCompanyId());
                // The labels hold year-month-day, so appending " 00:00:00" sends both range ends
                // as midnight of their chosen days.
                intent.putExtra("sdt", t_time1.getText().toString() + " 00:00:00");
                intent.putExtra("edt", t_time2.getText().toString() + " 00:00:00");
                intent.putExtra("type", 3);
                intent.putExtra("logType", 2);
                intent.putExtra("checkId", bean.getCheckId());
                startActivity(intent);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StopMakeActionCheckActivity.this, CheckInfoActivity.class);
                ExceptionActionCheck bean = dataList.get(position);
                intent.putExtra("agencyId", bean.getAgencyId());
                intent.putExtra("agencyName", bean.getAgencyName());
                intent.putExtra("companyName", bean.getCompanyName());
                intent.putExtra("companyId", bean.getCompanyId());
                intent.putExtra("sdt", t_time1.getText().toString() + " 00:00:00");
                intent.putExtra("edt", t_time2.getText().toString() + " 00:00:00");
                intent.putExtra("type", 3);
                intent.putExtra("logType", 2);
                intent.putExtra("checkId", bean.getCheckId());
                startActivity(intent);
            }
        });
        slideForm_comp.setItemClickListener(new ECSlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int Column) {
                // Column 6 opens the same detail screen as a row click but with type 2; column 7
                // deletes the row's record by its checkId. Other columns do nothing here.
                if (Column == 6) {
                    Intent intent = new Intent(StopMakeActionCheckActivity.this, CheckInfoActivity.class);
                    ExceptionActionCheck bean = dataList.get(position);
                    intent.putExtra("agencyId", bean.getAgencyId());
                    intent.putExtra("agencyName", bean.getAgencyName());
                    intent.putExtra("companyName", bean.getCompanyName());
                    intent.putExtra("companyId", bean.getCompanyId());
                    intent.putExtra("logType", 2);
                    intent.putExtra("sdt", t_time1.getText().toString() + " 00:00:00");
                    intent.putExtra("edt", t_time2.getText().toString() + " 00:00:00");
                    intent.putExtra("type", 2);
                    intent.putExtra("checkId", bean.getCheckId());
                    startActivity(intent);
                } else if (Column == 7) {
                    ExceptionActionCheck bean = dataList.get(position);
                    deleteHttp(bean.getCheckId());
                }
            }
        });
    }

    private void deleteHttp(final String id) {
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> m = new HashMap<>();
                        // Sends a single id in checkIds; the server response drives what happens
                        // next.
                        m.put("modal", "hbDataServiceNew");
                        m.put("action", "deleteInspect");
                        m.put("checkIds", id);
                        return m;
                    }
                })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setNeedCache(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isCache) {
                        try {
                            Log.e("jia", "getException=" + result);
                            JSONObject state = new JSONObject(result);
                            // A state of "1" is treated as success. The server message from
                            // result.msg is shown, then the list reloads from page 1 so the
                            // deleted row disappears. Any other state leaves the table as it is.
                            if (state.get("state").toString().equals("1")) {
                                Gson gson = new Gson();
                                JSONObject jsonObject = state.getJSONObject("result");
                                toastMy.toshow(jsonObject.get("msg").toString());
                                page = 1;
                                getDataHttp();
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
     * Joins the dash-separated label back into one string. For example, month 5 and day 7 come out
     * as year followed by "57", because the parts are never padded. Any exception, such as a null
     * input, yields an empty string.
     */
    public String getTimeStrByTextView(String time) {
        String result = "";
        try {
            String[] times = time.split("-");
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < times.length; i++) {
                sb.append(times[i]);
            }
            result = sb.toString();
        } catch (Exception e) {

        }
        return result;
    }

    private void getDataHttp() {
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> m = new HashMap<>();
                        m.put("modal", "hbDataServiceNew");
                        m.put("action", "getTreatmentFacilityCheckList");
                        m.put("agencyId", orgId);
                        m.put("companyName", "");
                        m.put("logType", "2");
                        // Both range bounds come from the visible labels rather than time_begin or
                        // time_end, so only the day part is sent.
                        m.put("checkStartTime", getTimeStrByTextView(t_time1.getText().toString()));
                        m.put("checkEndTime", getTimeStrByTextView(t_time2.getText().toString()));
                        m.put("pageNum",   page + "");
                        m.put("pageSize",  pageSize + "");
                        return m;
                    }
                })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isCache) {
                        Log.e("jia", "getVerifyDeclareList=" + result);
                        try {
                            JSONObject state = new JSONObject(result);
                            // Only a state of "1" updates the table; other states and parse errors
                            // leave dataList, allPage and page unchanged.
                            if (state.get("state").toString().equals("1")) {
                                JSONObject jsonObject = state.getJSONObject("result");
                                // This local array hides the field of the same name, which is why
                                // the field is reached through the qualified
                                // StopMakeActionCheckActivity.this below.
                                JSONArray dataList = jsonObject.getJSONArray("dataList");
                                try {
                                    // A missing or non-integer totalPages falls back to 1, which
                                    // makes loadMore stop after the first page.
                                    allPage = jsonObject.getInt("totalPages");
                                } catch (Exception e) {
                                    allPage = 1;
                                }
                                // Page 1 replaces the earlier rows; later pages append to them, so
                                // table positions keep matching dataList indices.
                                if (page == 1) {
                                    StopMakeActionCheckActivity.this.dataList.clear();
                                }
                                // Deserializes with the gson instance available to this class,
                                // which is not the local one built in deleteHttp.
                                List<ExceptionActionCheck> list = gson.fromJson(dataList.toString(), new TypeToken<List<ExceptionActionCheck>>() {
                                }.getType());
                                StopMakeActionCheckActivity.this.dataList.addAll(list);
                                setFormData(StopMakeActionCheckActivity.this.dataList);
                                // Moved forward only after a successful parse, so a failed request
                                // retries the same page on the next loadMore.
                                page++;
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

    private void setFormData(List<ExceptionActionCheck> list) {
        // The table's rows are cleared and rebuilt from the full list on every call, not just the
        // new page. setData is still called when the list is empty, which shows an empty table.
        slideForm_comp.List.clear();
        if (list == null || list.size() == 0) {
        } else {
            for (int i = 0; i < list.size(); i++) {
                ExceptionActionCheck tDeclareSpecial = list.get(i);
                List<ShowBean> beans = new ArrayList<>();
                // The order of these beans fixes the column order, with agency name first; the
                // click handlers depend on the edit and delete cells landing at columns 6 and 7.
                beans.add(new ShowBean(tDeclareSpecial.getAgencyName()));
                beans.add(new ShowBean(tDeclareSpecial.getCompanyName()));
                beans.add(new ShowBean(tDeclareSpecial.getOperationName()));
                beans.add(new ShowBean(tDeclareSpecial.getProductStateCodeName()));
                beans.add(new ShowBean(tDeclareSpecial.getCheckReason()));
                beans.add(new ShowBean(tDeclareSpecial.getCheckTime()));
                beans.add(new ShowBean(tDeclareSpecial.getCheckAgencyName()));
                // The edit and delete labels are added only when the 8-column layout was chosen,
                // using the same groupFlag test as initForm.
                if (!userSPF.getString("groupFlag", "").equals("0")){
                    beans.add(new ShowBean("修改"));
                    beans.add(new ShowBean("删除"));
                }
                slideForm_comp.List.add(new ECSlideFormBean(beans));
            }
        }
        slideForm_comp.setData();
    }

    @Override
    public void loadMore() {
        // With -1 the total is unknown, so the fetch goes ahead. For example, with totalPages 3,
        // three loads leave page at 4, which is greater than 3, so the toast "当前为最后一页" (this is
        // the last page) is shown and no request is sent.
        if (allPage != -1 && page > allPage) {
            ToastUtil.show(StopMakeActionCheckActivity.this, "当前为最后一页");
        } else {
            getDataHttp();
        }
    }
}
