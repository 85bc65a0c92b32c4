/*
 * Shows a date-range query screen that fetches exception records for a company, declaration and
 * check from a remote service, lets the user toggle rows, and hands the toggled rows back to the
 * caller. initData reads the intent extras, binds the adapter to the shared dataList, seeds both
 * date labels and runs a first query. The two TimeData fields hold the range for the picker, but
 * each query sends the text of the date labels. Confirming in the title bar returns every chosen
 * row with result code 5689.
 */
package com.solmerex.www.electriccondition.acty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccondition.adapter.RelationExceptionAdapter;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.RelationException;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.electriccondition.view.ECCommonTitleBar;
import com.solmerex.www.electriccondition.view.ECTimePickDialog;
import com.solmerex.www.hbydjc.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelationExceptionActivity extends BaseActivity {

    private TextView t_time1, t_time2;
    private TextView t_to, t_title;
    private View line_title, line_time;
    private Button b_query;
    private ListView list_exception;
    private LinearLayout linear_main;

    private RelationExceptionAdapter adapter;

    /**
     * Intent extras. The three ids are replaced with "" when absent, so the query map never
     * carries null. sdt and edt are optional y-m-d strings that only seed the initial range.
     */
    private String companyId, editDeclareId, editCheckId, sdt, edt;
    /**
     * Defaults to 1 when the caller passes no logType. It goes to both the adapter and the query.
     */
    private int logType = 1;
    /**
     * Built in initTimeDate and shared by both date labels. Each label click installs its own OK
     * listener before use.
     */
    ECTimePickDialog timePickDialog;
    /**
     * The adapter holds this same list. Queries clear and refill it in place rather than replacing
     * it, so the adapter keeps seeing current data.
     */
    private List<RelationException> dataList = new ArrayList<>();
    /**
     * Year, month and day are stored as strings. Months are 1-based here, as shown in the labels.
     */
    private TimeData time_begin = new TimeData();
    private TimeData time_end = new TimeData();
    private ECCommonTitleBar title_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_exception);
        initAll();
    }

    @Override
    public void initView() {
        t_time1 = (TextView) V.f(this, R.id.t_time1);
        t_time2 = (TextView) V.f(this, R.id.t_time2);
        t_to = (TextView) V.f(this, R.id.t_to);
        t_title = (TextView) V.f(this, R.id.t_title);
        line_title = V.f(this, R.id.line_title);
        b_query = (Button) V.f(this, R.id.b_query);
        line_time = V.f(this, R.id.line_time);
        linear_main = (LinearLayout) V.f(this, R.id.linear_main);
        list_exception = (ListView) V.f(this, R.id.list_exception);
        title_bar = (ECCommonTitleBar) V.f(this, R.id.title_bar);
        initColor();


    }

    /**
     * Must run after initView, because it writes to t_time1 and t_time2. Each of sdt and edt is
     * parsed on its own only when both are present, so one bad string does not reset the other.
     * Example: sdt "5-7" has no third part, times[2] throws, and the start falls back to today.
     * Parsing through int also drops leading zeros, so "05" is stored as "5".
     */
    public void initTimeDate() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar months are 0-based, so 1 is added to match the picker and the label format.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        if (sdt != null && edt != null) {
            try {
                String[] times = sdt.split("-");
                int y = Integer.parseInt(times[0]);
                int m = Integer.parseInt(times[1]);
                int d = Integer.parseInt(times[2]);
                time_begin.setYear(y + "");
                time_begin.setMonth(m + "");
                time_begin.setDay(d + "");
            } catch (Exception e) {
                time_begin.setYear(year + "");
                time_begin.setMonth(month + "");
                time_begin.setDay(day + "");
            }
            try {
                String[] times = edt.split("-");
                int y = Integer.parseInt(times[0]);
                int m = Integer.parseInt(times[1]);
                int d = Integer.parseInt(times[2]);
                time_end.setYear(y + "");
                time_end.setMonth(m + "");
                time_end.setDay(d + "");
            } catch (Exception e) {
                time_end.setYear(year + "");
                time_end.setMonth(month + "");
                time_end.setDay(day + "");
            }
        } else {
            time_begin.setYear(year + "");
            time_begin.setMonth(month + "");
            time_begin.setDay(day + "");
            time_end.setYear(year + "");
            time_end.setMonth(month + "");
            time_end.setDay(day + "");
        }
        t_time1.setText(time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay());
        t_time2.setText(time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay());
        // The dialog exists only after this call, so the date labels work only once initData has
        // run.
        timePickDialog = new ECTimePickDialog(this, R.style.MyDialog, true, false, scaleWidth, scaleHeight);
    }

    public void initColor() {
        // colorFlag indexes parallel per-theme color arrays in ColorConfig, so every color below
        // comes from the same theme slot.
        int colorFlag = ColorUtil.getColor(this);
        linear_main.setBackgroundColor(ColorConfig.BG_COLOR[colorFlag]);
        t_time1.setTextColor(ColorConfig.TEXT[colorFlag]);
        t_time2.setTextColor(ColorConfig.TEXT[colorFlag]);
        t_to.setTextColor(ColorConfig.CANT_EDIT_VALUE[colorFlag]);
        t_title.setTextColor(ColorConfig.TEXT[colorFlag]);
        t_title.setBackgroundColor(ColorConfig.FORM_TITLE[colorFlag]);
        line_time.setBackgroundColor(ColorConfig.LINE_COLOR[colorFlag]);
        line_title.setBackgroundColor(ColorConfig.LINE_COLOR[colorFlag]);

    }

    @Override
    public void initData() {
        companyId = getIntent().getStringExtra("companyId");
        editDeclareId = getIntent().getStringExtra("editDeclareId");
        editCheckId = getIntent().getStringExtra("editCheckId");
        logType = getIntent().getIntExtra("logType", 1);
        sdt = getIntent().getStringExtra("sdt");
        edt = getIntent().getStringExtra("edt");
        // Only the ids are defaulted. A missing sdt or edt stays null, which makes initTimeDate
        // use today for both ends.
        if (companyId == null)
            companyId = "";
        if (editDeclareId == null)
            editDeclareId = "";
        if (editCheckId == null)
            editCheckId = "";
        // Created after the extras are read so that the adapter receives the final logType.
        adapter = new RelationExceptionAdapter(this, dataList, logType);
        list_exception.setAdapter(adapter);
        initTimeDate();
        // The first query runs on open over the seeded range, either the passed dates or today to
        // today.
        getDataHttp();
    }

    @Override
    public void initEvent() {
        t_time1.setOnClickListener(this);
        t_time2.setOnClickListener(this);
        b_query.setOnClickListener(this);
        title_bar.setRight2("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the chosen rows in list order. With nothing chosen, an empty list is
                // still returned with the same result code.
                List<RelationException> list = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    RelationException relationException = dataList.get(i);
                    if (relationException.isChoose()) {
                        list.add(relationException);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("list", (Serializable) list);
                RelationExceptionActivity.this.setResult(5689, intent);
                finish();
            }
        });
        list_exception.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap flips the row's choose flag. notifyDataSetChanged redraws the rows so they
                // reflect the new flag.
                RelationException relationException = dataList.get(position);
                relationException.setChoose(!relationException.isChoose());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.t_time1:
                timePickDialog.show();
                // The stored strings are parsed back to ints, so the dialog opens on the current
                // start date.
                timePickDialog.setDate(Integer.valueOf(time_begin.getYear()), Integer.valueOf(time_begin.getMonth()), Integer.valueOf(time_begin.getDay()));
                // The OK listener is replaced on every open, so the shared dialog writes only to
                // the field whose label was tapped.
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        time_begin.setYear(timePickDialog.getYear());
                        time_begin.setMonth(timePickDialog.getMonth());
                        time_begin.setDay(timePickDialog.getDay());
                        // Hour and minute are kept in TimeData, but the label shows only the date,
                        // and the query reads the label.
                        time_begin.setHour(timePickDialog.getHour());
                        time_begin.setMin(timePickDialog.getMin());
                        String datemsg = time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay();
                        t_time1.setText(datemsg);
                        timePickDialog.dismiss();
                    }
                });
                break;
            case R.id.t_time2:
                timePickDialog.show();
                timePickDialog.setDate(Integer.valueOf(time_end.getYear()), Integer.valueOf(time_end.getMonth()), Integer.valueOf(time_end.getDay()));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        time_end.setYear(timePickDialog.getYear());
                        time_end.setMonth(timePickDialog.getMonth());
                        time_end.setDay(timePickDialog.getDay());
                        time_end.setHour(timePickDialog.getHour());
                        time_end.setMin(timePickDialog.getMin());
                        String datemsg = time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay();
                        t_time2.setText(datemsg);
                        timePickDialog.dismiss();
                    }
                });
                break;
            case R.id.b_query:
                // Only a CompareData result of 1 blocks the query. Any other result lets it run.
                if (time_begin.CompareData(time_end) == 1) {
                    CustomToast.toshow("开始时间不能晚于结束时间");
                    return;
                }
                getDataHttp();
                break;
        }
    }

    private void getDataHttp() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbDataServiceNew");
                map.put("action", "getUnitExceptionList");
                map.put("companyId", companyId);
                map.put("editDeclareId", editDeclareId);
                map.put("editCheckId", editCheckId);
                map.put("logType", logType + "");
                // Each label is widened to whole days. A label "y-m-d" becomes a start of "y-m-d
                // 00:00:00" and an end of "y-m-d 23:59:59".
                map.put("startTime", t_time1.getText() + " 00:00:00");
                map.put("endTime", t_time2.getText() + " 23:59:59");
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String v, boolean ifSucc) {
                Log.e("jia", "getCompanyBaseInfo=" + v);
                try {
                    JSONObject obj = new JSONObject(v);
                    // state is compared as text, so a numeric 1 and a string "1" both count as
                    // success. For any other state the current list stays unchanged.
                    if (obj.get("state").toString().equals("1")) {
                        JSONArray jsonArray = obj.getJSONObject("result").getJSONArray("dataList");
                        // The clear happens only after result.dataList has been found. If
                        // getJSONObject or getJSONArray throws, the JSONException is caught and
                        // the old rows remain.
                        dataList.clear();
                        // Rows are rebuilt from the response, so choices made before a new query
                        // are not carried over to the new objects.
                        List<RelationException> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<RelationException>>() {
                        }.getType());
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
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

    @Override
    public void initViewData() {

    }
}
