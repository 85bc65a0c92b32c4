/*
 * Shows a paged table of company exception records for one organization and a date range, and
 * opens a detail screen for a tapped row. initData fills in the organization from user
 * preferences, sets both dates to today and requests page 1. After that, choosing another
 * organization or pressing query resets the page to 1 and requests again, while the slide form's
 * loadMore callback requests the next page. The success callback is the one place that changes the
 * shared page, allPage and dataList state, and it redraws the whole table from dataList.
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
import com.solmerex.www.electriccondition.entity.OrgSigleBean;
import com.solmerex.www.electriccondition.entity.StopMakeException;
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

public class StopMakeExceptionActivity extends ECBaseActivity implements ECSlideForm.LoadMoreListenner {
    private LinearLayout linear_main;
    private TextView t_org, t_time1, t_time2, t_to;
    private Button b_query;
    private FrameLayout form_info;
    private ECSlideForm slideForm_info;
    private View line_title, line_time;
    private LinearLayout linear_org;
    private ImageView image_org;

    /**
     * Next page number to request. It is reset to 1 before each fresh query and incremented only
     * after a successful response.
     */
    private int page = 1;
    /**
     * The default is overridden to 20 in initData, so requests match the form's setPagenum(20).
     */
    private int pageSize = 10;
    /**
     * -1 means the total is unknown because no response has arrived yet; loadMore keeps fetching
     * until a response sets a real value.
     */
    private int allPage = -1;
    private String orgId;
    private String orgName;
    /**
     * Picker state kept as numeric strings; only the year, month and day reach the request,
     * through the text of t_time1 and t_time2.
     */
    private TimeData time_begin = new TimeData();
    private TimeData time_end = new TimeData();

    /**
     * One dialog serves both date fields; its OK listener is replaced each time it opens.
     */
    ECTimePickDialog timePickDialog;

    /**
     * Rows gathered across all loaded pages; a tapped row's position indexes into this list.
     */
    private List<StopMakeException> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_make_exception);
        initAll();
    }

    @Override
    public void initView() {
        linear_main = V.f(this, R.id.linear_main);
        t_org = V.f(this, R.id.t_org);
        t_time1 = V.f(this, R.id.t_time1);
        t_time2 = V.f(this, R.id.t_time2);
        t_to = V.f(this, R.id.t_to);
        b_query = V.f(this, R.id.b_query);
        form_info = V.f(this, R.id.form_info);
        line_title = V.f(this, R.id.line_title);
        line_time = V.f(this, R.id.line_time);
        linear_org = V.f(this, R.id.linear_org);
        image_org = V.f(this, R.id.image_org);

        initColor();
        initForm();
    }

    public void initColor() {
        int index = ColorUtil.getColor(this);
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
        pageSize = 20;
        // An empty string is used if the preference is missing, and it is sent as agencyId.
        orgId = userSPF.getString("uid", "");
        orgName = userSPF.getString("company", "");
        t_org.setText(orgName);

        userSPF.getString("groupFlag", "").equals("1");
        // Must run before getDataHttp, because the request reads the date text that initTimeDate
        // writes into t_time1 and t_time2.
        initTimeDate();
        getDataHttp();

    }

    /**
     * 时间选择初始化 默认时分秒
     */
    public void initTimeDate() {
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added. Values are not zero-padded, so month 3 and
        // day 5 show as "...-3-5".
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DAY_OF_MONTH);
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        instance.get(Calendar.SECOND);

        time_begin.setYear("" + year);
        time_begin.setMonth("" + month);
        time_begin.setDay("" + day);
        time_begin.setHour("" + hour);
        time_begin.setMin("" + minute);

        time_end.setYear("" + year);
        time_end.setMonth("" + month);
        time_end.setDay("" + day);
        time_end.setHour("" + hour);
        time_end.setMin("" + minute);
        t_time1.setText(time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay());
        t_time2.setText(time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay());

        // The dialog is created here, so the date fields' click handlers depend on initTimeDate
        // having already run.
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
    public void initViewData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not request code 385. On a match the chosen
        // organization replaces the current one, and page 1 is fetched so the old rows are
        // cleared.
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
            case R.id.linear_org:
                Intent intent = new Intent(StopMakeExceptionActivity.this, ChooseOrgActivity.class);
                startActivityForResult(intent, 385);
                break;
            case R.id.t_time1:
                // setDate parses the stored strings with Integer.valueOf, so the TimeData fields
                // must hold numeric text or a NumberFormatException is thrown.
                timePickDialog.show();
                timePickDialog.setDate(Integer.valueOf(time_begin.getYear()), Integer.valueOf(time_begin.getMonth()), Integer.valueOf(time_begin.getDay()), Integer.valueOf(time_begin.getHour()), Integer.valueOf(time_begin.getMin()));
                // Replacing the listener here makes OK write into time_begin, not into whichever
                // field last opened the shared dialog.
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        time_begin.setYear(timePickDialog.getYear());
                        time_begin.setMonth(timePickDialog.getMonth());
                        time_begin.setDay(timePickDialog.getDay());
                        time_begin.setHour(timePickDialog.getHour());
                        time_begin.setMin(timePickDialog.getMin());

                        String timeDate = time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay();
                        t_time1.setText(timeDate);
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

                        String timeDate = time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay();
                        t_time2.setText(timeDate);
                        timePickDialog.dismiss();
                    }
                });
                break;
            case R.id.b_query:
                // A CompareData result of 1 is treated as begin being later than end, and no
                // request is sent.
                if (time_begin.CompareData(time_end) == 1) {
                    toastMy.toshow("开始时间不能晚于结束时间");
                } else {
                    // Resetting to 1 makes the success callback clear the previous results instead
                    // of appending to them.
                    page = 1;
                    getDataHttp();
                }
                break;
            default:
                break;
        }
    }

    public void initForm() {
        // The activity is passed as the form's load-more listener, and the form is added inside
        // the form_info container.
        slideForm_info = new ECSlideForm(this, R.layout.form_stop_make_exception, "form_stop_make_exception", 6, "机构", this, true);
        slideForm_info.setPagenum(20);
        slideForm_info.setShowOrder(false);
        form_info.addView(slideForm_info);
        // Both listeners do the same thing, so a tap anywhere on the table opens the same detail
        // screen. The position works as an index into dataList only because setFormData builds the
        // rows in dataList order.
        slideForm_info.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StopMakeException bean = dataList.get(position);
                Intent intent = new Intent(StopMakeExceptionActivity.this, CompanyExceptionInfoStopMakeActivity.class);
                intent.putExtra("companyId", bean.getCompanyId());
                intent.putExtra("companyName", bean.getCompanyName());
                // The dates go across as the displayed text, without the time-of-day suffixes used
                // in the query.
                intent.putExtra("sdt", t_time1.getText().toString());
                intent.putExtra("edt", t_time2.getText().toString());
                startActivity(intent);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StopMakeException bean = dataList.get(position);
                Intent intent = new Intent(StopMakeExceptionActivity.this, CompanyExceptionInfoStopMakeActivity.class);
                intent.putExtra("companyId", bean.getCompanyId());
                intent.putExtra("companyName", bean.getCompanyName());
                intent.putExtra("sdt", t_time1.getText().toString());
                intent.putExtra("edt", t_time2.getText().toString());
                startActivity(intent);
            }
        });

    }


    @Override
    public void loadMore() {
        // For example, with allPage 3, loading page 3 leaves page at 4, so the next call shows the
        // last-page toast instead of sending a request.
        if (allPage != -1 && page > allPage) {
            ToastUtil.show(this, "当前为最后一页");
        } else {
            getDataHttp();
        }
    }

    /**
     * 网络请求
     */
    private void getDataHttp() {

        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("modal", "hbDataServiceNew");
                        map.put("action", "getSplCompanyException");
                        // Uses the current orgId, which is either the default from preferences or
                        // the one chosen in ChooseOrgActivity.
                        map.put("agencyId", orgId);
                        map.put("companyName", "");
                        // The params are built when the query runs, so they reflect the page and
                        // dates at that moment.
                        map.put("pageNum", "" + page);
                        map.put("pageSize", "" + pageSize);
                        // The dates are widened to whole days, from "Y-M-D 00:00:00" to "Y-M-D
                        // 23:59:59", so a single-day range covers that entire day.
                        map.put("happenTime", t_time1.getText().toString() + " 00:00:00");
                        map.put("endTime", t_time2.getText().toString() + " 23:59:59");
                        return map;
                    }
                })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isCache) {
                        Log.e("jia", "getSplCompanyException=" + result);
                        try {
                            JSONObject object = new JSONObject(result);
                            // Only state "1" is handled. Any other state leaves the list and page
                            // unchanged, and a JSON parse failure is only printed.
                            String state = object.get("state").toString();
                            if (state.equals("1")) {
                                JSONObject obj = object.getJSONObject("result");
                                JSONArray array = obj.getJSONArray("dataList");
                                // If totalPages is missing or not an int, the result is treated as
                                // a single page, so the next loadMore stops.
                                try {
                                    allPage = obj.getInt("totalPages");
                                } catch (Exception e) {
                                    allPage = 1;
                                }

                                // Page 1 starts a new result set, and later pages append to it.
                                if (page == 1) {
                                    dataList.clear();
                                }
                                List<StopMakeException> ll = gson.fromJson(array.toString(), new TypeToken<List<StopMakeException>>() {
                                }.getType());
                                dataList.addAll(ll);
                                setFormData(dataList);
                                // The page advances only on success, so a failed or rejected
                                // request is retried with the same page by the next loadMore.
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


    /**
     * 设置表格数据
     */
    private void setFormData(List<StopMakeException> dataList) {

        // The form is rebuilt from the full accumulated list on every call, not appended to, which
        // keeps row positions in line with dataList.
        slideForm_info.List.clear();

        if (dataList != null && dataList.size() != 0) {
            for (int i = 0; i < dataList.size(); i++) {
                StopMakeException bean = dataList.get(i);
                List<ShowBean> list = new ArrayList<>();
                // The seven cells must stay in this order to match the columns of
                // form_stop_make_exception.
                list.add(new ShowBean(bean.getAgencyName()));
                list.add(new ShowBean(bean.getCompanyName()));
                list.add(new ShowBean(bean.getOperationName()));
                list.add(new ShowBean(bean.getIndustryName()));
                list.add(new ShowBean(bean.getExceptionNum()));
                list.add(new ShowBean(bean.getExceptionKeep()));
                list.add(new ShowBean(bean.getState()));
                ECSlideFormBean formBean = new ECSlideFormBean(list);
                slideForm_info.List.add(formBean);
            }
        }

        // Called even when the list is empty, so an empty result clears the table.
        slideForm_info.setData();
    }

}
