/*
 * Shows, for a single day, a sliding table of companies that have abnormal records, and opens
 * detail screens from its rows. The intent extras id, date and type fix the query, and the order
 * of calls in onCreate matters. initForm must create slideForm_area before any refresh fills it.
 * initDefaultTime must set timeNow before getCountList reads it. getCountList runs again on
 * pull-to-refresh, on either tab and after a date is picked. A successful reply is parsed with
 * Gson into eList, and the table rows are rebuilt from it. A tapped row is mapped back to eList
 * through the table's sort index.
 */
package com.solmerex.www.electriccloudapp.acty.abnormalEmissionReduction;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.ControlProduction.ControlProductionPointList;
import com.solmerex.www.electriccloudapp.acty.center.ExceptionPointInfoActivity;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ExceptionCompayInfo;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormRightAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbnormalEmissionReductionListActivity extends BaseActivity {
    private CommonTitleBar title_bar;

    // 企业数据
    private List<ExceptionCompayInfo> eList = new ArrayList<>();
    private PtrClassicFrameLayout swipe_refresh_layout;
    private LinearLayout linear_time;
    private TextView tv_time;
    private TextView tv_area;
    private TextView tv_industry;
    private View v_area;
    private View v_industry;
    private TimeData timeNow;
    TimePickDialog timePickDialog;
    /**
     * Only records which tab is active (0 area, 1 industry); the request sends httpType, not this
     * field, so both tabs issue the same query.
     */
    private int type = 0;
    private FrameLayout fl_slide_form_area;
    private SlideForm slideForm_area;
    private String id;
    private String httpType;
    private String date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abnormal_emission_reduction_list);
        // date is expected as year-month-day separated by "-"; id and type are passed unchanged
        // into every request.
        id = getIntent().getStringExtra("id");
        date = getIntent().getStringExtra("date");
        httpType = getIntent().getStringExtra("type");
        initAll();
        initForm();
        initDefaultTime();
        getCountList();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        title_bar.setTitleText("限制生产分析·"+ SystemConfiguration.FacilitiesStatistica_1());
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_industry = (TextView) findViewById(R.id.tv_industry);
        linear_time = (LinearLayout) findViewById(R.id.linear_time);
        tv_time = V.f(this,R.id.tv_time);
        v_area = (View) findViewById(R.id.v_area);
        v_industry = findViewById(R.id.v_industry);
        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // When slideForm_area reports isClicked, a pull starts a refresh only if the
                // form's scroll view cannot scroll further up; otherwise a pull always refreshes.
                if (slideForm_area.isClicked())
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm_area.getScrollView(), header);
                else
                    return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getCountList();
            }
        });
    }
    private void initDefaultTime() {
        // 获取当前的日期 年月日
        Calendar t = Calendar.getInstance();
        String[] timeTatm = date.split("-");
        int year = t.get(Calendar.YEAR);
        int month = t.get(Calendar.MONTH) + 1;
        int day = t.get(Calendar.DAY_OF_MONTH);
        // Parts are parsed in order, so a date with fewer than three parts or a non-numeric part
        // keeps the parts parsed before the failure and today's values for the rest.
        try {
            year = Integer.parseInt(timeTatm[0]);
            month = Integer.parseInt(timeTatm[1]);
            day = Integer.parseInt(timeTatm[2]);
        } catch (Exception e) {
        }
        timeNow = new TimeData();
        timeNow.setYear(year + "");
        // Month and day go through CommonMethod.addZero before being stored, and timeNow's strings
        // are reused unchanged in every request and intent.
        timeNow.setMonth(CommonMethod.addZero(month + ""));
        timeNow.setDay(CommonMethod.addZero(day + ""));
        tv_time.setText(timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
    }
    @Override
    public void initData() {
        // scaleWidth and scaleHeight come from BaseActivity and size the dialog for the screen.
        timePickDialog = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);
    }

    @Override
    public void initEvent() {
        linear_time.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        tv_industry.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_area:
                // The selected tab gets the blue text and underline while the other is greyed.
                // Only the area tab shows the table frame.
                tv_area.setTextColor(0xff06a1e8);
                tv_industry.setTextColor(context.getResources().getColor(R.color.gray2));
                v_area.setBackgroundColor(0xff06a1e8);
                v_industry.setBackgroundColor(0x11000000);
                fl_slide_form_area.setVisibility(View.VISIBLE);
                type = 0;
                getCountList();
                break;
            case R.id.tv_industry:
                tv_area.setTextColor(context.getResources().getColor(R.color.gray2));
                tv_industry.setTextColor(0xff06a1e8);
                v_area.setBackgroundColor(0x11000000);
                v_industry.setBackgroundColor(0xff06a1e8);
                fl_slide_form_area.setVisibility(View.GONE);
                type = 1;
                getCountList();
                break;
            case R.id.linear_time:// 选择时间
                timePickDialog.show();
                // The dialog is preset to the current timeNow each time it opens, and the OK
                // listener is set again on every open.
                timePickDialog.setDate(Integer.valueOf(timeNow.getYear()), Integer.valueOf(timeNow.getMonth()),
                        Integer.valueOf(timeNow.getDay()));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        timeNow.setYear(timePickDialog.getYear());
                        timeNow.setMonth(timePickDialog.getMonth());
                        timeNow.setDay(timePickDialog.getDay());

                        // Values from the dialog are stored as returned, then the same date string
                        // feeds the label and the new query.
                        String tempString = timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay();
                        tv_time.setText(tempString);
                        getCountList();
                        timePickDialog.dismiss();
                    }
                });
                break;
        }
    }
    public void initForm() {
        fl_slide_form_area = findViewById(R.id.fl_slide_form_area);
        slideForm_area = new SlideForm(this, R.layout.form_exception_compay, "form_exception_compay", 4, "序号", false); // false表示最后一列不需要被合并
        slideForm_area
                .setColumnClick(1) // 点这个设置的 有倒序显示的功能
                .setColumnClick(3) // 点这个设置的 有倒序显示的功能
                .commitColumnClick();
        fl_slide_form_area.addView(slideForm_area);
        // 设置点击左边，跳转不同页面的效果。
        slideForm_area.setFormOnItemClick(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    }
                },

                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    }
                });
        // 设置表格内容点击操作
        slideForm_area.setItemClickListener(new SlideFormRightAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, int type) {
                // The index is converted through getSortIndex because rows may be reordered by the
                // clickable sort columns 1 and 3, while eList keeps the server's order.
                int p = slideForm_area.getSortIndex(position);// 由于是开关状态，位置可能会变化，需要转位置方法找到最前的位置
                ExceptionCompayInfo be = eList.get(p);
                Intent in = new Intent();
                // A cell type of 1 opens ControlProductionPointList; any other type opens
                // ExceptionPointInfoActivity. Both receive the company id and the currently
                // selected date.
                if(type == 1)
                {
                    in.setClass(AbnormalEmissionReductionListActivity.this, ControlProductionPointList.class);
                }
                else
                {
                    in.setClass(AbnormalEmissionReductionListActivity.this, ExceptionPointInfoActivity.class);
                }

                in.putExtra("id", be.getCompId());
                in.putExtra("date",timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
                startActivity(in);
            }


        });
    }
    private void getCountList() {
        new BaseActivity.QueryMethod().setParamsMap(new BaseActivity.ParamsMap() {

                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> params = new HashMap<>();
                        params.put("modal", "hbPlusAdaptation2");
                        params.put("action", "getAbnormalCompList");
                        params.put("type", httpType);
                        // sdt and edt are the same day, so each request covers exactly the
                        // selected date.
                        params.put("sdt", timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
                        params.put("edt", timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
                        params.put("id", id);
                        return params;
                    }
                }).setNeedToast(true).setNeedLoading(true).setNeedCache(true).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isCache) {
                        // The refresh spinner is stopped before parsing so it ends even when
                        // parsing fails; the isRefreshing guard makes the repeat call in the catch
                        // harmless.
                        if (swipe_refresh_layout.isRefreshing())
                            swipe_refresh_layout.refreshComplete();
                        try {
                            Log.e("jia", "getEnterpriseFacility=" + result);
                            JSONObject json_ = new JSONObject(result);
                            L.errorLog("json_----=" + json_);
                            if (json_.get("state").toString().equals("1")) {
                                Gson gson = new Gson();
                                JSONObject jsonResult = json_.getJSONObject("result");
                                JSONArray jsonList = jsonResult.getJSONArray("list");
                                try {
                                    // If Gson fails, the exception is swallowed, eList keeps its
                                    // previous contents and the table is not redrawn. A state
                                    // other than "1" also leaves the table unchanged.
                                    eList = gson.fromJson(jsonList.toString(), new TypeToken<List<ExceptionCompayInfo>>() {
                                    }.getType());
                                    setCompanyListAreaData(eList);
                                } catch (Exception e) {
                                }
                            } else {
                                Log.e("jia", "cache=" + isCache);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            L.errorLog("解析错误！");
                            if (swipe_refresh_layout.isRefreshing())
                                swipe_refresh_layout.refreshComplete();
                        }
                    }
                }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {
                        if (swipe_refresh_layout.isRefreshing())
                            swipe_refresh_layout.refreshComplete();
                    }
                }).

                toQuery();
    }

    /**
     * 设置右边区域的表单内容。
     */
    private void setCompanyListAreaData(List<ExceptionCompayInfo> partList) {
        // Rows are cleared first, so an empty or null list still reaches setData and leaves the
        // table empty. Each row holds a 1-based serial number, then org name, company name,
        // industry name and snum, and row i lines up with eList index i.
        slideForm_area.List.clear();
        if (partList == null || partList.size() == 0) {

        } else {
            for (int i = 0; i < partList.size(); i++) {
                ExceptionCompayInfo t = partList.get(i);
                List<ShowBean> list = new ArrayList<>();
                list.add(new ShowBean((i + 1) + ""));
                list.add(new ShowBean(t.getOrgName()));
                list.add(new ShowBean(t.getCompName()));
                list.add(new ShowBean(t.getIndName()));
                list.add(new ShowBean(t.getSnum()));
                slideForm_area.List.add(new SlideFormBean(list));
            }
        }
        slideForm_area.setData();
    }

    @Override
    public void initViewData() {
    }
}
