/*
 * Lists a company's abnormal-event details for one plan and pollution source over a date range.
 * initData takes the range and ids from the intent, replaces a far-future sentinel with today's
 * date, trims both ends to their date part and calls getDataHttp. The success callback writes a
 * weight summary into t_name. It then refills minuseList in place, which the adapter built in
 * initView already holds, and notifies the adapter. The raw range values are kept separately and
 * sent alongside the trimmed ones.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.LoggerUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.adapter.MinuseExceptionAdapter;
import com.solmerex.www.electriccloudapp.entity.MinuseException;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业异常明细列表页面
 *
 */

public class MinuseExceptionActivity extends BaseActivity {
    private ListView list_minuse;
    private String planId = "";
    private String pollSrcId = "";
    private MinuseExceptionAdapter adapter;
    /**
     * Shared with the adapter, so it is cleared and refilled rather than replaced.
     */
    private List<MinuseException> minuseList = new ArrayList<>();
    private TimeData timeBegin = new TimeData();
    private TimeData timeEnd = new TimeData();
    private String sdt;
    private String edt;
    private TextView t_name;
    /**
     * Untouched copies of the passed range, sentinel included, sent as warnSdt and warnEdt.
     */
    private String exceptionSdt;
    private String exceptionEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minuse_exception);
        initAll();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        list_minuse = (ListView) V.f(this, R.id.list_minuse);
        t_name=(TextView)V.f(this,R.id.t_name);
        adapter = new MinuseExceptionAdapter(this, minuseList);
        list_minuse.setAdapter(adapter);
    }

    @Override
    public void initData() {
        sdt = getIntent().getStringExtra("sdt");
        edt = getIntent().getStringExtra("edt");
        exceptionSdt=sdt;
        exceptionEdt=edt;
        // The sentinel start is replaced with today's date as year-month-day, with month and day
        // passed through CommonMethod.addZero; Calendar.MONTH is zero-based, hence the +1.
        if ("9999-12-31 23:59".equals(sdt)) {
            Calendar calendar = Calendar.getInstance();
            int m = calendar.get(Calendar.MONTH) + 1;
            int y = calendar.get(Calendar.YEAR);
            int d = calendar.get(Calendar.DATE);
            timeBegin.setYear(y + "");
            timeBegin.setMonth(CommonMethod.addZero(m + ""));
            timeBegin.setDay(CommonMethod.addZero(d + ""));
            sdt = timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay();
        }
        // Same replacement for the end; each end is checked on its own, so either or both may
        // become today.
        if ("9999-12-31 23:59".equals(edt)) {
            Calendar calendar = Calendar.getInstance();
            int m = calendar.get(Calendar.MONTH) + 1;
            int y = calendar.get(Calendar.YEAR);
            int d = calendar.get(Calendar.DATE);
            timeEnd.setYear(y + "");
            timeEnd.setMonth(CommonMethod.addZero(m + ""));
            timeEnd.setDay(CommonMethod.addZero(d + ""));
            edt = timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay();
        }
        planId = getIntent().getStringExtra("planId");
        pollSrcId = getIntent().getStringExtra("pollSrcId");
        try {
            // Keeps the part before the first space, and a value with no space stays whole; a null
            // extra throws inside the try and stays null.
            sdt = sdt.split(" ")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            edt = edt.split(" ")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called only after the range and both ids are set, because the parameter map reads these
        // fields.
        getDataHttp();

    }

    /**
     *得到网络数据的方法
     */
    public void getDataHttp() {
        QueryMethod queryMethod = new QueryMethod();
        queryMethod.setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> param = new HashMap<>();
                param.put("modal", "hbPlusAdaptation2");
                param.put("action", "getCompAbnormalDetailById");
                param.put("pollSrcId", pollSrcId);
                param.put("planId", planId);
                param.put("sdt", sdt);
                param.put("edt", edt);
                // The trimmed dates go as sdt and edt, and the untrimmed originals go as warnSdt
                // and warnEdt.
                param.put("warnSdt", exceptionSdt);
                param.put("warnEdt", exceptionEdt);
                return param;
            }
        }).setNeedToast(true).setNeedLoading(true).setNeedCache(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String json, boolean cache) {
                        try {
                            LoggerUtil.e("jia", "getAbnormalCompList=" + json);
                            JSONObject jo = new JSONObject(json);
                            L.errorLog("json_----=" + jo);
                            String state = jo.get("state").toString();
                            if (state.equals("1")) {
                                Gson gson = new Gson();
                                JSONObject result = jo.getJSONObject("result");
                                JSONArray array = result.getJSONArray("list");
                                try {
                                    // In its own try, so a missing totalWeight or cutNum leaves
                                    // the header unchanged without skipping the list update.
                                    t_name.setText("总权重" + result.getString("totalWeight") + "，减排权重" + result.getString("cutNum"));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                try {
                                    // Cleared first, so a repeated success replaces the rows
                                    // instead of appending to them.
                                    minuseList.clear();
                                    List<MinuseException> minuses =gson.fromJson(array.toString(),
                                            new TypeToken<List<MinuseException>>(){}.getType());
                                    minuseList.addAll(minuses);
                                    adapter.notifyDataSetChanged();
                                    System.out.println();
                                } catch (Exception e) {

                                }
                            } else {
                                // Non-1 states only log, and the list keeps its previous rows.
                                Log.e("jia", "cache=" + cache);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            L.errorLog("解析错误！");
                        }
                    }
                }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQuery();
    }

    @Override
    public void initEvent() {

    }
    @Override
    public void initViewData() {

    }
}
