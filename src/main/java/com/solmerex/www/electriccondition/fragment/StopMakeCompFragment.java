/*
 * Shows a paged table of stop-production exception records, filtered by device name and a
 * start/end date range. onCreateView binds the views, then initAll reads the company id,
 * organisation and saved dates from the host activity's shared preferences, fills the two date
 * fields and sends the first request. getDataHttp builds its parameters from the current field
 * text and the page counter; on success it appends the parsed rows to dataList, redraws the whole
 * table through setFormData and advances page. The query button and the organisation chooser reset
 * page to 1 so the next response replaces the rows, while the table's loadMore callback fetches
 * following pages until totalPages is passed.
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
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.solmerex.www.electriccondition.acty.ElectricConditionMainActivity;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.CompanyExceptionInfoStopMake;
import com.solmerex.www.electriccondition.entity.OrgSigleBean;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormBean;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormRightAdapter;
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

public class StopMakeCompFragment extends SetColorFragment implements View.OnClickListener, ECSlideForm.LoadMoreListenner {
    Context mContext;
    ECTimePickDialog timePickDialog;
    ////////////////////////头部
    private LinearLayout linear_org;
    private TextView t_device;
    private TextView t_name;
    private View line_name;
    private View line_org;
    private View line_device;
    private EditText e_name;
    private EditText e_device;
    private ECCommonTitleBar title_bar;
    private LinearLayout linear_main;

    ////////////////////////时间
    private View line_time;
    private TextView t_time1;
    private TextView t_time2;
    private TextView t_to;
    private TextView t_org;
    private String edt;
    private String sdt;
    /////////////////////表格
    private FrameLayout form_comp;
    private ECSlideForm slideForm_comp;
    private ElectricConditionMainActivity mainActivity = null;
    private Button b_query;
    private String companyId = "";
    private String companyName = "";
    private String searchName = "";
    /**
     * Number of the next page to request; it starts at 1 and only grows after a successful
     * response.
     */
    private int page = 1;
    /**
     * Replaced by 20 in initAll, matching the form's setPagenum(20), so requests actually ask for
     * 20 rows.
     */
    private int pageSize = 10;
    /**
     * -1 means no response has arrived yet, which lets loadMore send a request before the total is
     * known.
     */
    private int allPage = -1;
    private int level = 2;
    /**
     * Rows gathered across all loaded pages; it is cleared only when a response for page 1 comes
     * back.
     */
    private List<CompanyExceptionInfoStopMake> dataList = new ArrayList<>();
    /**
     * Begin and end dates held as string parts; their year-month-day form is what the date fields
     * show and what the request sends.
     */
    private TimeData time_begin = new TimeData();
    private TimeData time_end = new TimeData();
    private String orgId = "";
    private String orgName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_company_exception_info_stop_make, container, false);
        getArguments();
        // The cast requires the host activity to be an ElectricConditionMainActivity; any other
        // host throws ClassCastException here.
        mainActivity = (ElectricConditionMainActivity) getActivity();


        title_bar = V.f(view, R.id.title_bar);

        linear_org = V.f(view, R.id.linear_org);
        line_org = V.f(view, R.id.line_org);
        linear_main = V.f(view, R.id.linear_main);
        e_name = V.f(view, R.id.e_name);
        line_time = V.f(view, R.id.line_time);
        t_time1 = V.f(view, R.id.t_time1);
        t_time2 = V.f(view, R.id.t_time2);
        t_to = V.f(view, R.id.t_to);
        t_org = V.f(view, R.id.t_org);

        t_device = V.f(view, R.id.t_device);
        line_device = V.f(view, R.id.line_device);
        e_device = V.f(view, R.id.e_device);

        line_name = V.f(view, R.id.line_name);
        t_name = V.f(view, R.id.t_name);

        b_query = V.f(view, R.id.b_query);

        form_comp = V.f(view, R.id.form_comp);
        title_bar.setVisibility(View.GONE);
        // initAll must run after every view lookup above, because setColor and initTimeDate write
        // to those views.
        initAll();
        return view;

    }

    public void initAll() {
        setColor();
        initForm();
        b_query.setOnClickListener(this);
        linear_org.setOnClickListener(this);
        t_time1.setOnClickListener(this);
        t_time2.setOnClickListener(this);
        // companyId and orgId both start from the same "uid" preference; only companyId is sent
        // with the request.
        companyId = mainActivity.userSPF.getString("uid", "");
        companyName = mainActivity.userSPF.getString("companyName", "");
        orgId = mainActivity.userSPF.getString("uid", "");
        orgName = mainActivity.userSPF.getString("company", "");
        sdt = mainActivity.userSPF.getString("sdt", "");
        edt = mainActivity.userSPF.getString("edt", "");
        pageSize=20;
        // When groupFlag is "0" the name field is filled with the organisation name and made
        // non-focusable, so the user cannot edit it.
        if (mainActivity.userSPF.getString("groupFlag", "").equals("0")) {
            e_name.setText(orgName);
            e_name.setFocusable(false);
            e_name.setFocusableInTouchMode(false);
        }
        // Date fields must be filled before getDataHttp, since the request reads its time range
        // from their text.
        initTimeDate();
        getDataHttp();
    }

    @Override
    public void setColor() {
        try {
            // The index picks the same theme slot from every ColorConfig array, so all colours
            // below change together.
            int index = ColorUtil.getColor(mainActivity);
            linear_main.setBackgroundColor(ColorConfig.BG_COLOR[index]);
            line_org.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
            line_name.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
            line_time.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
            line_device.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
            t_to.setTextColor(ColorConfig.CANT_EDIT_VALUE[index]);
            t_time1.setTextColor(ColorConfig.TEXT[index]);
            t_time2.setTextColor(ColorConfig.TEXT[index]);
            e_name.setTextColor(ColorConfig.TEXT[index]);
            e_name.setHintTextColor(ColorConfig.HINT[index]);
            e_device.setTextColor(ColorConfig.HINT[index]);
            e_device.setHintTextColor(ColorConfig.HINT[index]);
            t_org.setTextColor(ColorConfig.TEXT[index]);
            t_org.setHintTextColor(ColorConfig.HINT[index]);
            t_name.setTextColor(ColorConfig.TEXT[index]);
            t_device.setTextColor(ColorConfig.TEXT[index]);
            slideForm_comp.initColor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden fragments are not redrawn, so the theme is applied again each time this one is
        // shown.
        if (!hidden)
            setColor();
    }

    public void initTimeDate() {
        Calendar c = Calendar.getInstance();
        // Saved dates are split on "-" into year, month and day; hour and minute always come from
        // the current time.
        String sdateS = sdt;
        String edateS = edt;
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        c.get(Calendar.SECOND);
        try {
            // A saved start date with fewer than three parts throws on the missing index; the
            // catch then falls back to today's date.
            if (sdateS != null && sdateS.length() > 0) {
                String[] tmp = sdateS.split("-");
                time_begin.setYear("" + tmp[0]);
                time_begin.setMonth("" + tmp[1]);
                time_begin.setDay("" + tmp[2]);
                time_begin.setHour("" + hour);
                time_begin.setMin("" + min);

            } else {
                time_begin.setYear(year + "");
                time_begin.setMonth(month + "");
                time_begin.setDay(day + "");
                time_begin.setHour(hour + "");
                time_begin.setMin(min + "");
            }
        } catch (Exception e) {
            time_begin.setYear(year + "");
            time_begin.setMonth(month + "");
            time_begin.setDay(day + "");
            time_begin.setHour(hour + "");
            time_begin.setMin(min + "");
        }
        try {
            // The end branch is chosen by the start string, so with a nonempty sdt and an empty
            // edt, splitting "" gives one element, tmp[1] throws, and the end date becomes today.
            if (sdateS != null && sdateS.length() > 0) {
                String[] tmp = edateS.split("-");
                time_end.setYear("" + tmp[0]);
                time_end.setMonth("" + tmp[1]);
                time_end.setDay("" + tmp[2]);
                time_end.setHour("" + hour);
                time_end.setMin("" + min);

            } else {
                time_end.setYear(year + "");
                time_end.setMonth(month + "");
                time_end.setDay(day + "");
                time_end.setHour(hour + "");
                time_end.setMin(min + "");
            }
        } catch (Exception e) {
            time_end.setYear(year + "");
            time_end.setMonth(month + "");
            time_end.setDay(day + "");
            time_end.setHour(hour + "");
            time_end.setMin(min + "");
        }

        // Parts are joined without zero padding, so a single-digit month stays one digit in the
        // field text and in the request.
        t_time1.setText(time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay());
        t_time2.setText(time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay());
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
        switch (v.getId()) {
            case R.id.b_query:
                // A result of 1 from CompareData stops the query with a toast telling the user the
                // start time cannot be later than the end time.
                if (time_begin.CompareData(time_end) == 1) {
                    mainActivity.toastMy.toshow("开始时间不能晚于结束时间");
                    return;
                }
                // Resetting to page 1 makes the success callback clear the earlier rows instead of
                // appending to them.
                page = 1;
                getDataHttp();
                break;
            case R.id.linear_org:
                Intent intent = new Intent(mainActivity, ChooseOrgActivity.class);
                // onActivityResult tests only resultCode 1234, not this request code 385.
                startActivityForResult(intent, 385);
                break;

            case R.id.t_time1:
                // A new dialog is built on each tap, so the OK listener below always belongs to
                // the dialog that is currently shown.
                timePickDialog = new ECTimePickDialog(mainActivity, R.style.MyDialog, true, false, mainActivity.scaleWidth, mainActivity.scaleHeight);
                timePickDialog.show();
                // Stored parts are parsed with Integer.valueOf; a non-numeric part throws
                // NumberFormatException before the listener is attached.
                timePickDialog.setDate(Integer.valueOf(time_begin.getYear()), Integer.valueOf(time_begin.getMonth()),
                        Integer.valueOf(time_begin.getDay()), Integer.valueOf(time_begin.getHour()), Integer.valueOf(time_begin.getMin()));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        time_begin.setYear(timePickDialog.getYear());
                        time_begin.setMonth(timePickDialog.getMonth());
                        time_begin.setDay(timePickDialog.getDay());
                        time_begin.setHour(timePickDialog.getHour());
                        time_begin.setMin(timePickDialog.getMin());
                        String nowTime = time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay();
                        // The chosen start date is stored under "crvsdt", a different key from the
                        // "sdt" that initAll reads.
                        mainActivity.userSPF.edit().putString("crvsdt", nowTime).commit();
                        t_time1.setText(nowTime);
                        timePickDialog.dismiss();

                    }
                });
                break;
            case R.id.t_time2:
                timePickDialog = new ECTimePickDialog(mainActivity, R.style.MyDialog, true, false, mainActivity.scaleWidth, mainActivity.scaleHeight);
                timePickDialog.show();
                timePickDialog.setDate(Integer.valueOf(time_end.getYear()), Integer.valueOf(time_end.getMonth()),
                        Integer.valueOf(time_end.getDay()), Integer.valueOf(time_end.getHour()), Integer.valueOf(time_end.getMin()));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        time_end.setYear(timePickDialog.getYear());
                        time_end.setMonth(timePickDialog.getMonth());
                        time_end.setDay(timePickDialog.getDay());
                        time_end.setHour(timePickDialog.getHour());
                        time_end.setMin(timePickDialog.getMin());
                        String nowTime1 = time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay();

                        // The chosen end date is stored under "crvedt", a different key from the
                        // "edt" that initAll reads.
                        mainActivity.userSPF.edit().putString("crvedt", nowTime1).commit();
                        t_time2.setText(nowTime1);
                        timePickDialog.dismiss();
                    }
                });
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1234 result must carry a Serializable OrgSigleBean under "bean"; a null Intent or a
        // missing extra throws here.
        if (resultCode == 1234) {
            OrgSigleBean bean = (OrgSigleBean) data.getSerializableExtra("bean");
            orgId = bean.getId();
            orgName = bean.getName();
            t_org.setText(orgName);
            page = 1;
            // page was reset just above, so this reload replaces the table contents.
            getDataHttp();
        }
    }

    /**
     * 设置表格
     */
    public void initForm() {
        // This fragment is passed as the form's load-more listener, which links scrolling the
        // table to loadMore below.
        slideForm_comp = new ECSlideForm(mainActivity, R.layout.form_company_exception_info_stop_make, "form_company_exception_info_stop_make", 6, "限产点", this, true);
        // 20 here agrees with the pageSize value set in initAll.
        slideForm_comp.setPagenum(20);
        slideForm_comp.setShowOrder(false);
        form_comp.addView(slideForm_comp);
        // Both row-click handlers are empty, so tapping a row in either part of the table does
        // nothing.
        slideForm_comp.setFormOnItemClick(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    }
                }, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    }
                });
        slideForm_comp.setItemClickListener(new ECSlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion, int id) {
                // The position indexes dataList directly, which works because setFormData adds one
                // form row per list entry in the same order.
                CompanyExceptionInfoStopMake bean = dataList.get(postion);
            }
        });
    }

    private void getDataHttp() {
        // The builder chain sets a parameter supplier, toast and loading flags, success and error
        // callbacks, and then toQuery sends the request.
        mainActivity.fQuery().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                // getParam reads the field text when it is called, so edits made after getDataHttp
                // runs can still change the request.
                Map<String, String> maps = new HashMap<>();
                maps.put("modal", "hbDataServiceNew");
                maps.put("action", "getExceptionMfList");
                maps.put("companyId", companyId);
                maps.put("mfName", e_device.getText().toString());
                maps.put("type","");
                // Time suffixes extend the range over whole days, from the start of the first day
                // to the last second of the last day.
                maps.put("happenTime", t_time1.getText().toString() + " 00:00:00");
                maps.put("endTime", t_time2.getText().toString() + " 23:59:59");
                maps.put("pageNum", page + "");
                maps.put("pageSize", pageSize + "");


                return maps;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String json, boolean isJsonSuccess) {
                Log.e("jia", "getVerifyDeclareList=" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Only a "state" of "1" is handled; any other state leaves the rows and page
                    // unchanged.
                    String code = jsonObject.get("state").toString();
                    if (code.equals("1")) {
                        jsonObject = jsonObject.getJSONObject("result");
                        JSONArray jsonArray = jsonObject.getJSONArray("dataList");
                        try {
                            // When totalPages is missing or not an int, there is taken to be a
                            // single page, so loadMore stops after the first load.
                            allPage = jsonObject.getInt("totalPages");
                        } catch (Exception e) {
                            allPage = 1;
                        }
                        if (page == 1) {
                            dataList.clear();
                        }
                        List<CompanyExceptionInfoStopMake> tmp = ElectricConditionMainActivity.gson.fromJson(jsonArray.toString(), new TypeToken<List<CompanyExceptionInfoStopMake>>() {
                        }.getType());

                        // New rows are appended and the whole accumulated list is redrawn, not
                        // just the new page.
                        dataList.addAll(tmp);
                        setFormData(dataList);
                        // page grows only here, so a failed or rejected request leaves it as it
                        // was and the next call asks for the same page again.
                        page++;
                    }
                } catch (JSONException e) {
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
     * 设置表格数据
     */
    private void setFormData(List<CompanyExceptionInfoStopMake> dataList) {
        //表格清空
        slideForm_comp.List.clear();
        // An empty or null list leaves the form cleared, and setData then shows an empty table.
        if (dataList == null || dataList.size() == 0) {

        } else {
            for (int i = 0; i < dataList.size(); i++) {
                CompanyExceptionInfoStopMake bean = dataList.get(i);
                List<ShowBean> datas = new ArrayList<>();
                // Each row has seven cells in this fixed order, which must match the columns of
                // the form layout.
                datas.add(new ShowBean(bean.getMfName()));
                datas.add(new ShowBean(bean.getControlTypeName()));
                datas.add(new ShowBean(bean.getLevelColorValue()));
                datas.add(new ShowBean(bean.getRunTime()));
                datas.add(new ShowBean(bean.getTypeName()));
                datas.add(new ShowBean(bean.getRunSTime()));
                datas.add(new ShowBean(bean.getExceptionKeep()));
                slideForm_comp.List.add(new ECSlideFormBean(datas));
            }
        }


        // setData redraws from slideForm_comp.List, which was emptied and rebuilt above.
        slideForm_comp.setData();
    }


    @Override
    public void loadMore() {
        // With totalPages 3, three successful loads leave page at 4, so 4 > 3 shows the last-page
        // toast and sends nothing.
        if (allPage != -1 && page > allPage) {
            ToastUtil.show(mainActivity, "当前为最后一页");
            return;
        }
        getDataHttp();
    }
}
