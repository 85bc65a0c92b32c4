/*
 * Lists production-limit exception records for one company over a date range, in a sliding form
 * that loads twenty rows per page. initView reads the company id and name from the launching
 * intent, binds the views, wires the title-bar button and builds the form. initData then copies
 * those values into the query's company and sets both dates to now, so it needs initView to have
 * run first. The query button, both date fields and the company picker all go through onClick.
 * Each response is appended to dataList and the whole list is redrawn, while page and allPage tell
 * loadMore where to continue.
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
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.ECLimitProductionControl;
import com.solmerex.www.electriccondition.entity.OrgSigleBean;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormBean;
import com.solmerex.www.electriccondition.util.BaseUtil;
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
 * 限产管控
 */
public class ECLimitProductionControlActivity extends ECBaseActivity implements ECSlideForm.LoadMoreListenner {
    private LinearLayout linear_main;
    private FrameLayout form_info;
    private TextView t_time1, t_time2, t_to;
    private TextView t_name, t_name_value;
    private LinearLayout linear_name;
    ECTimePickDialog timePickDialog;
    private Button b_query;
    /**
     * Company id sent as companyId in the query; it starts as the intent's compId and is replaced
     * when the company picker returns a choice.
     */
    private String nameValue;
    /**
     * Values from the launching intent; compId is also handed to the company picker and to the
     * title-bar target when groupFlag is not "0".
     */
    private String compId, compName;

    /**
     * Begin and end of the range, held as strings inside TimeData; both start at the current
     * minute and change only through timePickDialog's OK button.
     */
    private TimeData time_begin = new TimeData();
    private TimeData time_end = new TimeData();
    private ECSlideForm slideForm_info;
    private View line_time, line_name;
    private ImageView img_name;
    private ECCommonTitleBar title_bar;

    /**
     * Next page to request: set back to 1 by the query button and incremented after each
     * successful page, so after page 2 loads it holds 3.
     */
    private int page = 1;
    /**
     * Rows per request; 0 until initData sets it to 20.
     */
    private int pageSize = 0;
    /**
     * Total pages reported by the last response; -1 means nothing has loaded yet, which lets
     * loadMore fetch without a page check.
     */
    private int allPage = -1;
    /**
     * Rows from every page loaded since the last new search; setFormData is only ever given this
     * whole list.
     */
    private List<ECLimitProductionControl> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_c_limit_production_control);
        initAll();
    }

    @Override
    public void initView() {
        compId = getIntent().getStringExtra("compId");
        compName = getIntent().getStringExtra("compName");
        linear_main = V.f(this, R.id.linear_main);
        form_info = V.f(this, R.id.form_info);
        t_time1 = V.f(this, R.id.t_time1);
        t_time2 = V.f(this, R.id.t_time2);
        t_to = V.f(this, R.id.t_to);
        t_name = V.f(this, R.id.t_name);
        t_name_value = V.f(this, R.id.t_name_value);
        b_query = V.f(this, R.id.b_query);

        line_time = V.f(this, R.id.line_time);
        line_name = V.f(this, R.id.line_name);

        img_name = V.f(this, R.id.img_name);
        linear_name = V.f(this, R.id.linear_name);
        title_bar =  V.f(this, R.id.title_bar);
        // Opens CompanyExceptionInfoStopMakeActivity at level 1 for a company taken either from
        // the saved login data or from this screen's intent.
        title_bar.setRight2("更多", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String groupFlag=userSPF.getString("groupFlag","");
                Intent intent = new Intent();
                String compNameStr=userSPF.getString("company","");
                String companyId;
                String companyName;
                // groupFlag "0": use the logged-in company, otherwise the company passed in
                if(groupFlag.equals("0")){
                    companyId=userSPF.getString("uid","");
                    companyName=userSPF.getString("company","");
                }else{
                    companyId=compId;
                    companyName=compName;
                }
                intent.putExtra("companyId", companyId);
                intent.putExtra("companyName", companyName);
                intent.setClass(
                        ECLimitProductionControlActivity.this, CompanyExceptionInfoStopMakeActivity.class);
                intent.putExtra("level", 1);
                context.startActivity(intent);
            }
        });
        // Colors and the form are set up only after every view above is bound, because both use
        // those fields.
        initColor();
        initForm();
    }

    @Override
    public void initViewData() {
    }

    public void initColor(){
        // themeType indexes every ColorConfig array used below, so each array needs an entry for
        // every value ColorUtil can return.
        int themeType= ColorUtil.getColor(this);
        linear_main.setBackgroundColor(ColorConfig.BG_COLOR[themeType]);
        line_time.setBackgroundColor(ColorConfig.LINE_COLOR[themeType]);

        line_name.setBackgroundColor(ColorConfig.LINE_COLOR[themeType]);

        t_name.setTextColor(ColorConfig.TEXT[themeType]);
        t_name_value.setTextColor(ColorConfig.TEXT[themeType]);


        t_time1.setTextColor(ColorConfig.TEXT[themeType]);
        t_time2.setTextColor(ColorConfig.TEXT[themeType]);
        t_to.setTextColor(ColorConfig.CANT_EDIT_VALUE[themeType]);
    }

    @Override
    public void initData() {
        // Same value as setPagenum(20) in initForm; the two are set separately.
        pageSize=20;
        // Until the picker returns a choice, queries use the company from the intent.
        nameValue = compId;
        t_name_value.setText(compName);
        initTimeDate();
    }

    /**
     * 初始化时间日期
     */
    public void initTimeDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January comes back as 0 and is stored as 1.
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        // Parts are stored unpadded, since they come from int concatenation: minute 5 becomes "5",
        // not "05".
        time_begin.setYear(year + "");
        time_begin.setMonth(month + "");
        time_begin.setDay(day + "");
        time_begin.setHour(hour+"");
        time_begin.setMin(min+"");

        time_end.setYear(year + "");
        time_end.setMonth(month + "");
        time_end.setDay(day + "");
        time_end.setHour(hour+"");
        time_end.setMin(min+"");

        // The fields show only year-month-day; hour and minute are kept so the picker can reopen
        // at them.
        t_time1.setText(time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay());
        t_time2.setText(time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay());
        // One dialog serves both date fields; each field click replaces its OK listener, so only
        // the field opened last is written back.
        timePickDialog = new ECTimePickDialog(ECLimitProductionControlActivity.this, R.style.MyDialog, true, false, scaleWidth,scaleHeight);
    }

    @Override
    public void initEvent() {
        b_query.setOnClickListener(this);
        t_time1.setOnClickListener(this);
        t_time2.setOnClickListener(this);
        linear_name.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_query:
                page = 1;
                // Every new search starts at page 1 so the success handler drops old rows; a
                // CompareData result of 1 refuses the search with a toast and leaves the shown
                // list unchanged.
                if (time_begin.CompareData(time_end) == 1) {
                    toastMy.toshow("开始时间不能晚于结束时间");
                } else {
                    getDataHttp();
                }
                break;
            case R.id.linear_name:
                // Opens the company picker with request code 385; its choice comes back through
                // onActivityResult.
                Intent intent = new Intent(this, ChooseCompNewActivity.class);
                intent.putExtra("compId", compId);
                startActivityForResult(intent,385);
                break;
            case R.id.t_time1:
                timePickDialog.show();
                // Presets the dialog to the stored begin time by parsing the stored strings back
                // to ints.
                timePickDialog.setDate(Integer.valueOf(time_begin.getYear()),Integer.valueOf(time_begin.getMonth()),Integer.valueOf(time_begin.getDay()),Integer.valueOf(time_begin.getHour()),Integer.valueOf(time_begin.getMin()));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only OK writes back: all five parts of time_begin are replaced by the
                        // dialog's values and the field text is rebuilt from them.
                        time_begin.setYear(timePickDialog.getYear());
                        time_begin.setMonth(timePickDialog.getMonth());
                        time_begin.setDay(timePickDialog.getDay());
                        time_begin.setHour(timePickDialog.getHour());
                        time_begin.setMin(timePickDialog.getMin());
                        String str = time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay();
                        t_time1.setText(str);
                        timePickDialog.dismiss();
                    }
                });
                break;
            case R.id.t_time2:
                timePickDialog.show();
                // Presets the dialog to the stored end time, as for the begin field.
                timePickDialog.setDate(Integer.valueOf(time_end.getYear()),Integer.valueOf(time_end.getMonth()),Integer.valueOf(time_end.getDay()),Integer.valueOf(time_end.getHour()),Integer.valueOf(time_end.getMin()));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OK replaces all five parts of time_end and rebuilds the second field's
                        // text.
                        time_end.setYear(timePickDialog.getYear());
                        time_end.setMonth(timePickDialog.getMonth());
                        time_end.setDay(timePickDialog.getDay());
                        time_end.setHour(timePickDialog.getHour());
                        time_end.setMin(timePickDialog.getMin());
                        String str = time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay();
                        t_time2.setText(str);
                        timePickDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * 查询列表
     */
    public void getDataHttp() {
        // Sends the company, page number, page size and both dates formatted by
        // BaseUtil.getTime8Str, with type fixed at "1".
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbDataServiceNew");
                map.put("action", "getProductionExceptionService");
                map.put("companyId", nameValue);
                map.put("type", "1");
                map.put("pageNum", page + "");
                map.put("pageSize", pageSize + "");
                map.put("startDate", BaseUtil.getTime8Str(time_begin));
                map.put("endDate", BaseUtil.getTime8Str(time_end));
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean haveNext) {
                Log.e("jia", "getWorkingConditionEventPage=" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Only state "1" is handled; any other state leaves dataList, page and allPage
                    // unchanged.
                    String state = object.get("state").toString();
                    if (state.equals("1")) {
                        JSONObject resultObject = object.getJSONObject("result");
                        JSONArray dataListArrax = resultObject.getJSONArray("dataList");
                        try {
                            // A missing or non-integer totalPages sets allPage to 1, so loadMore
                            // stops once page has moved on to 2.
                            allPage = resultObject.getInt("totalPages");
                        } catch (Exception e) {
                            allPage = 1;
                        }
                        // Page 1 means a fresh search, so earlier rows are dropped before the new
                        // ones are appended.
                        if (page == 1) {
                            dataList.clear();
                        }

                        List<ECLimitProductionControl> list = gson.fromJson(dataListArrax.toString(), new TypeToken<List<ECLimitProductionControl>>() {}.getType());
                        dataList.addAll(list);
                        setFormData(dataList);
                        // Advanced only after a page is added, so a request that fails asks for
                        // the same page on the next loadMore.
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
     * Rebuilds every form row from the given list, one row per record with six cells in this
     * order: mfName, schemeName, happen time, end time, type name and duration name. A null or
     * empty list just clears the rows, and setData still runs so the form shows nothing.
     */
    private void setFormData(List<ECLimitProductionControl> dataList) {
        slideForm_info.List.clear();
        if (dataList == null || dataList.size() == 0) {

        } else {
            for (int h = 0; h < dataList.size(); h++) {
                ECLimitProductionControl bean = dataList.get(h);
                List<ShowBean> datas = new ArrayList<>();
                datas.add(new ShowBean(bean.getMfName()));
                datas.add(new ShowBean(bean.getSchemeName()));
                datas.add(new ShowBean(bean.getHappenTimeStr()));
                datas.add(new ShowBean(bean.getEndTimeStr()));
                datas.add(new ShowBean(bean.getTypeName()));
                datas.add(new ShowBean(bean.getDurationName()));
                slideForm_info.List.add(new ECSlideFormBean(datas));
            }
        }
        slideForm_info.setData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles result code 4321 for any request code; the returned OrgSigleBean replaces both
        // the shown name and nameValue, but no query runs until the button is pressed.
        if (resultCode == 4321) {
            OrgSigleBean areaBean = (OrgSigleBean) data.getSerializableExtra("bean");
            t_name_value.setText(areaBean.getName());
            nameValue = areaBean.getId();
        }
    }

    public void initForm() {
        // The activity itself is passed in and implements LoadMoreListenner, so loadMore below is
        // the form's paging hook.
        slideForm_info = new ECSlideForm(this, R.layout.form_ec_limit_production_control, "form_ec_limit_production_control", 5,
                "生产设施", this, true);
        slideForm_info.setPagenum(20);
        slideForm_info.setShowOrder(false);
        form_info.addView(slideForm_info);
        // Both row click listeners are empty, so tapping a row does nothing.
        slideForm_info.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }
    @Override
    public void loadMore() {
        // Before the first response allPage is -1 and the fetch goes ahead; with allPage 3, the
        // call after page 3 loads finds page 4 > 3 and only shows a last-page toast.
        if(allPage!=-1){
            if(page>allPage){
                ToastUtil.show(this,"当前为最后一页");
                return;
            }
        }
        getDataHttp();
    }
}
