/*
 * Shows a company's production-limit schemes for one chosen year in a sliding table. initView
 * binds and colors the views and builds the table, while initData reads the company id and name
 * from the launching Intent and seeds the year from the current date. Tapping the year text opens
 * a time picker that rewrites time_begin. Tapping the query button sends companyId and that year
 * to the getCompanySchemeDetail action. A successful reply is parsed into dataList, which
 * setFormData turns into one three-cell row per scheme.
 */
package com.solmerex.www.electriccondition.acty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.CompLimitProductionScheme;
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

public class CompLimitProductionSchemeActivity extends ECBaseActivity {
    private LinearLayout linear_main;
    private FrameLayout form_info;
    private View line_time;
    private TextView t_time1, t_time;//开始年份
    /**
     * Holds the picked date as strings; only its year is sent with the query and shown on screen,
     * but every field is read back when the picker reopens, so all five must hold integer text.
     */
    private TimeData time_begin = new TimeData();
    private Button b_query;
    ECTimePickDialog timePickDialog;
    private ECSlideForm slideForm_info;
    private String compId, compName;
    /**
     * Cached copy of the last successful reply; it is cleared and refilled in place rather than
     * replaced.
     */
    private List<CompLimitProductionScheme> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_limit_production_scheme);
        initAll();
    }

    @Override
    public void initView() {
        linear_main = (LinearLayout) V.f(this, R.id.linear_main);
        form_info = (FrameLayout) V.f(this, R.id.form_info);
        t_time1 = V.f(this, R.id.t_time1);
        t_time = V.f(this, R.id.t_time);
        b_query = V.f(this, R.id.b_query);
        line_time = V.f(this, R.id.line_time);
        // Colors are applied here because linear_main, line_time and both text views must already
        // be bound.
        initColor();

        // Builds the empty table and attaches it to form_info, so slideForm_info exists before any
        // query result reaches setFormData.
        initForm();
    }

    public void initColor() {
        // The returned theme index selects one entry from each ColorConfig array, so it must lie
        // within their bounds.
        int type = ColorUtil.getColor(this);
        linear_main.setBackgroundColor(ColorConfig.BG_COLOR[type]);
        line_time.setBackgroundColor(ColorConfig.LINE_COLOR[type]);
        t_time1.setTextColor(ColorConfig.TEXT[type]);
        t_time.setTextColor(ColorConfig.TEXT[type]);
    }

    @Override
    public void initData() {
        // Either extra may be null if the launching Intent omits it; compId is then sent as a null
        // companyId value, which HashMap accepts.
        compId = getIntent().getStringExtra("compId");
        compName = getIntent().getStringExtra("compName");

        initTimeDate();
    }

    @Override
    public void initViewData() {

    }

    /***
     * 初始化时间
     */
    public void initTimeDate() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added to store the human month, for example
        // March is read as 2 and stored as "3".
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        c.get(Calendar.SECOND);

        time_begin.setYear(year + "");
        time_begin.setMonth(month + "");
        time_begin.setDay(day + "");
        time_begin.setHour(hour + "");
        time_begin.setMin(min + "");

        // t_time1 must already be bound by initView, or this call fails on a null view.
        t_time1.setText(time_begin.getYear() + "");
        // The picker is built once here and reused for every tap on the year text.
        timePickDialog = new ECTimePickDialog(CompLimitProductionSchemeActivity.this, R.style.MyDialog, false,
                false, true, false, scaleWidth, scaleHeight, "");
    }

    @Override
    public void initEvent() {
        b_query.setOnClickListener(this);
        t_time1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_query:
                getDataHttp();
                break;
            case R.id.linear_name:
                Intent intent_new = new Intent(this, ChooseCompNewActivity.class);
                intent_new.putExtra("compId", compId);
                startActivityForResult(intent_new, 385);
                break;
            case R.id.t_time1:
                timePickDialog.show();
                // Each stored string is parsed back with Integer.valueOf, so a non-numeric value
                // in time_begin would throw a NumberFormatException here.
                timePickDialog.setDate(Integer.valueOf(time_begin.getYear()), Integer.valueOf(time_begin.getMonth()),
                        Integer.valueOf(time_begin.getDay()), Integer.valueOf(time_begin.getHour()), Integer.valueOf(time_begin.getMin()));
                // A fresh OK listener is attached on each tap; it copies every picker field back
                // into time_begin but shows only the year.
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        time_begin.setYear(timePickDialog.getYear());
                        time_begin.setMonth(timePickDialog.getMonth());
                        time_begin.setDay(timePickDialog.getDay());
                        time_begin.setHour(timePickDialog.getHour());
                        time_begin.setMin(timePickDialog.getMin());

                        String year = time_begin.getYear();
                        t_time1.setText(year);
                        timePickDialog.dismiss();
                    }
                });
                break;
        }
    }

    public void getDataHttp() {
        new ECBaseActivity.QueryMethod().setParamsMap(new ECBaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> param = new HashMap<String, String>();
                param.put("modal", "hbDataServiceNew");
                param.put("action", "getCompanySchemeDetail");
                param.put("companyId", compId);
                // The year comes from time_begin, so it is today's year until the picker changes
                // it.
                param.put("year", time_begin.getYear());
                return param;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new ECBaseActivity.SuccessCallBack() {
            @Override
            public void success(String result, boolean checked) {
                Log.e("jia", "getCompanySchemeDetail=" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String state = jsonObject.get("state").toString();
                    // Only a state of "1" updates the table; any other state leaves dataList and
                    // the rows from the previous query unchanged.
                    if (state.equals("1")) {
                        JSONObject jsonObject_result = jsonObject.getJSONObject("result");
                        JSONArray jsonArray = jsonObject_result.getJSONArray("dataList");
                        // Clearing happens only after the result object and its dataList array
                        // have both parsed, so a JSONException keeps the earlier rows; clearing
                        // before addAll keeps repeated queries from piling up.
                        dataList.clear();
                        // Gson maps each array element to a CompLimitProductionScheme by field
                        // name, using the gson instance the activity inherits.
                        List<CompLimitProductionScheme> list = gson.fromJson(jsonArray.toString(),
                                new TypeToken<List<CompLimitProductionScheme>>() {
                                }.getType());
                        dataList.addAll(list);
                        setFormData(dataList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ECBaseActivity.ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQuery();
    }

    /***
     * 给表格设置数据
     *
     * @param dataList
     */
    private void setFormData(List<CompLimitProductionScheme> dataList) {
        // The table's rows are rebuilt from scratch, so a null or empty list leaves it empty, and
        // setData below still runs so old rows disappear.
        slideForm_info.List.clear();
        if (dataList != null && dataList.size() != 0) {
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                CompLimitProductionScheme obj = dataList.get(i);
                List<ShowBean> list = new ArrayList<>();
                // Each row holds three cells in this order: year, warning level name, warning type
                // name; two schemes therefore give two rows of three cells.
                list.add(new ShowBean(obj.getYear()));
                list.add(new ShowBean(obj.getWaringLevelName()));
                list.add(new ShowBean(obj.getWaringTypeName()));
                slideForm_info.List.add(new ECSlideFormBean(list));
            }
        }
        slideForm_info.setData();
    }

    /***
     * 初始化表格
     */
    public void initForm() {
        slideForm_info = new ECSlideForm(this, R.layout.form_ec_comp_limit_production_scheme,
                "form_ec_comp_limit_production_scheme", 2, "年度", true);
        slideForm_info.setShowOrder(false);
        form_info.addView(slideForm_info);

        //设置表格1的回调事件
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

}
