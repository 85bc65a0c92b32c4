/*
 * Fragment that shows a paged, date-filtered table of abnormal-equipment records for the logged-in
 * unit, and opens declaration or check screens from its cells. onCreateView binds the views, and
 * initAll builds the table, reads the user preferences, fills the two date labels and fires the
 * first query. getDataHttp sends the label dates and the page counter. On success it replaces or
 * appends to dataList, redraws every row and advances page. The Query button restarts at page 1,
 * and loadMore from the table fetches the next page until allPage is passed. Cell and row clicks
 * index dataList by row position, so dataList must stay in the same order as the table rows.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccondition.acty.CheckInfoActivity;
import com.solmerex.www.electriccondition.acty.DeviceReportActivity;
import com.solmerex.www.electriccondition.acty.ElectricConditionMainActivity;
import com.solmerex.www.electriccondition.acty.ExceptionCompanyInformationActivity;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.CompExceptionInfo;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormBean;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormRightAdapter;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.electriccondition.view.ECCommonTitleBar;
import com.solmerex.www.electriccondition.view.ECTimePickDialog;
import com.solmerex.www.electriccondition.view.SetColorFragment;
import com.solmerex.www.hbydjc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业级别异常信息fragment
 */
public class ManageExceptionCompFragment extends SetColorFragment implements View.OnClickListener, ECSlideForm.LoadMoreListenner {
    private ECCommonTitleBar title_bar;
    /**
     * Filled from the same "uid" preference as compId and passed as agencyId when the check screen
     * is opened.
     */
    private String orgId ="";//行政部门id
    private String orgName ="";//行政部门名称
    Context mContext;
    private LinearLayout linear_main;
    private Button b_query;
    private TextView t_to;
    private View line_time;
    private FrameLayout form_comp;

    //序时簿表格
    private ECSlideForm slideForm_comp;

    /**
     * One-based number of the next page to request. It is raised only after a successful load, so
     * a failed request is retried at the same page.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * -1 means the total page count is not yet known, and loadMore then keeps fetching.
     */
    private int allPage =-1;

    /**
     * Sent as the unitId request parameter.
     */
    private String compId = ""; //当前单位的id

    private TextView t_time1 ,t_time2;
    //起止时间
    private String sdt;
    private String edt;
    //时间选择器
    ECTimePickDialog timePickDialog;

    /**
     * Year, month and day are kept as strings. They are compared when Query is pressed and preset
     * the picker, while the request itself reads the label text.
     */
    private TimeData time_begin = new TimeData(); //开始时间
    private TimeData time_end = new TimeData();   //结束时间

    //主界面的逻辑框架
    private ElectricConditionMainActivity mainActivity = null;

    /**
     * Holds every loaded row across pages in display order. The click listeners use a row's
     * position as an index into this list.
     */
    private List<CompExceptionInfo> dataList = new ArrayList<CompExceptionInfo>();

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.activity_comp_exception_info, container, false);

        getArguments();

        mContext = getActivity();
        // The cast requires the host to be ElectricConditionMainActivity, which supplies userSPF,
        // fQuery, gson, toastMy and the scale values used below.
        mainActivity = (ElectricConditionMainActivity) getActivity();

        linear_main = (LinearLayout)V.f(view, R.id.linear_main);
        b_query = (Button)V.f(view, R.id.b_query);
        form_comp = (FrameLayout) V.f(view, R.id.form_comp);
        t_time1 = (TextView)V.f(view, R.id.t_time1);
        t_time2 = (TextView)V.f(view, R.id.t_time2);
        t_to = (TextView)V.f(view, R.id.t_to);
        line_time = V.f(view, R.id.line_time);

        title_bar = (ECCommonTitleBar)V.f(view, R.id.title_bar);
        // Runs only after all views are bound, because the setup reads and writes them.
        initAll();
        return view;
    }

    public void initAll() {
        setColor();
        initForm();
        // 20 rows per request, the same page size given to the table through setPagenum(20).
        pageSize = 20; //一页显示20条数据
        compId = mainActivity.userSPF.getString("uid", "");
        orgId = mainActivity.userSPF.getString("uid", "");
        orgName = mainActivity.userSPF.getString("company","");
        // A groupFlag of "0" picks the facility title; any other value, or a missing one, picks
        // the company title.
        if(mainActivity.userSPF.getString("groupFlag","").equals("0")) {
            title_bar.setTitleText("治理设施异常");
        }else {
            title_bar.setTitleText("企业异常明细");
        }
        b_query.setOnClickListener(this);

        t_time1.setOnClickListener(this);
        t_time2.setOnClickListener(this);

        title_bar.setVisibility(View.GONE);
        // Must run before getDataHttp, since the request takes its dates from the label text set
        // here.
        initTimeDate();
        pageSize = 20; //一页显示20条数据
        getDataHttp();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reads the colour index each time the fragment becomes visible again.
        if(!hidden)
            setColor();
    }

    @Override
    public void setColor() {
        try {
            // The index picks one entry from each ColorConfig array. Any exception is caught and
            // printed, so the steps after the failing one are skipped.
            int index = ColorUtil.getColor(getActivity());
            //设置背景色
            linear_main.setBackgroundColor(ColorConfig.BG_COLOR[index]);
            //设置条款信息中各按钮的颜色
            t_time1.setTextColor(ColorConfig.CLICK_VALUE[index]);
            t_time2.setTextColor(ColorConfig.CLICK_VALUE[index]);
            t_to.setTextColor(ColorConfig.CANT_EDIT_VALUE[index]);
            line_time.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
            slideForm_comp.initColor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initTimeDate() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March gives 2 and the +1 turns it into 3.
        int month = c.get(Calendar.MONTH)+1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        // If either stored string is null, both ends fall back to today.
        if(sdt == null || edt == null ) {
            time_begin.setYear(year + "");
            time_begin.setMonth(month+ "");
            time_begin.setDay(day + "");

            time_end.setYear(year + "");
            time_end.setMonth(month + "");
            time_end.setDay(day+ "");
        } else {
            try {
                // Expects year-month-day separated by hyphens. A missing part or a non-number
                // falls back to today for this end only, and parsing drops leading zeros, so "07"
                // becomes "7".
                String dates[] = sdt.split("-");
                int y = Integer.parseInt(dates[0]);
                int m = Integer.parseInt(dates[1]);
                int d = Integer.parseInt(dates[2]);
                time_begin.setYear(y+"");
                time_begin.setMonth(m+"");
                time_begin.setDay(d+"");
            } catch (Exception e) {
                time_begin.setYear(year + "");
                time_begin.setMonth(month+ "");
                time_begin.setDay(day + "");
            }
            try {
                String dates[] = edt.split("-");
                int y = Integer.parseInt(dates[0]);
                int m = Integer.parseInt(dates[1]);
                int d = Integer.parseInt(dates[2]);
                time_end.setYear(y+"");
                time_end.setMonth(m+"");
                time_end.setDay(d+"");
            } catch (Exception e) {
                time_end.setYear(year + "");
                time_end.setMonth(month + "");
                time_end.setDay(day+ "");
            }
        }

        // Labels are not zero-padded: month 3 and day 9 show as "3-9", not "03-09".
        String a = time_begin.getYear() + "-" + time_begin.getMonth() + "-"+ time_begin.getDay() ;
        t_time1.setText(a);

        String b = time_end.getYear() + "-" + time_end.getMonth() + "-"+ time_end.getDay() ;
        t_time2.setText(b);
        // Replaced by a fresh dialog each time a date label is tapped.
        timePickDialog = new ECTimePickDialog(mainActivity, R.style.MyDialog, true, false,mainActivity.scaleWidth,mainActivity.scaleHeight);// 时间选择器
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
            case R.id.b_query://点击查询逻辑
                // A CompareData result of 1 is treated as the begin date being after the end date,
                // and the query is blocked. Equal dates are allowed.
                if (time_begin.CompareData(time_end) == 1) {
                    mainActivity.toastMy.toshow("开始时间不能晚于结束时间");
                } else {
                    // Resetting to 1 makes the success handler clear dataList rather than append
                    // to it.
                    page = 1;
                    getDataHttp();
                }
                break;
            case R.id.t_time1: //下面为时间选择器的逻辑
                // A new picker is preset to the current begin date. Integer.valueOf throws if the
                // stored strings are not numeric.
                timePickDialog = new ECTimePickDialog(mainActivity, R.style.MyDialog, true, false,mainActivity.scaleWidth,mainActivity.scaleHeight); // 时间选择器
                timePickDialog.show();
                timePickDialog.setDate( Integer.valueOf(time_begin.getYear()), Integer.valueOf( time_begin.getMonth()), Integer.valueOf(time_begin.getDay()));
                timePickDialog.setOKOnclickListener(new  View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The hour and minute are stored but the label shows the date only.
                        // Picking a date does not refetch; the new range is used only after Query
                        // is pressed.
                        time_begin.setYear(timePickDialog.getYear());
                        time_begin.setMonth(timePickDialog.getMonth());
                        time_begin.setDay(timePickDialog.getDay());
                        time_begin.setHour(timePickDialog.getHour());
                        time_begin.setMin(timePickDialog.getMin());
                        String a = time_begin.getYear() + "-" + time_begin.getMonth() + "-"+ time_begin.getDay() ;
                        t_time1.setText(a);
                        timePickDialog.dismiss();
                    }
                });
                break;
            case R.id.t_time2:
                timePickDialog = new ECTimePickDialog(mainActivity, R.style.MyDialog, true, false,mainActivity.scaleWidth,mainActivity.scaleHeight); // 时间选择器
                timePickDialog.show();
                // Same flow as the begin date, writing to time_end and t_time2.
                timePickDialog.setDate( Integer.valueOf(time_end.getYear()), Integer.valueOf( time_end.getMonth()), Integer.valueOf(time_end.getDay()));
                timePickDialog.setOKOnclickListener(new  View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        time_end.setYear(timePickDialog.getYear());
                        time_end.setMonth(timePickDialog.getMonth());
                        time_end.setDay(timePickDialog.getDay());
                        time_end.setHour(timePickDialog.getHour());
                        time_end.setMin(timePickDialog.getMin());
                        String a = time_end.getYear() + "-" + time_end.getMonth() + "-"+ time_end.getDay() ;
                        t_time2.setText(a);
                        timePickDialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    public void initForm() {
        slideForm_comp = new ECSlideForm(
                getActivity(), R.layout.form_comp_exception_info, "form_comp_exception_info", 6, "生产设施", this,true
        );
        slideForm_comp.setShowItemNumber(5).setTitleList(Arrays.asList("设备名称", "开始时间", "结束时间", "申报状态", "核查状态"));

        slideForm_comp.setPagenum(20);
        slideForm_comp.setShowOrder(false);
        slideForm_comp.setCanClickColor(true);
        form_comp.addView(slideForm_comp);
        // Column indexes 3 and 4 are the ones handled by the cell listener below: declare status
        // and check status.
        slideForm_comp.setColumnClick(3);
        slideForm_comp.setColumnClick(4);
        slideForm_comp.commitColumnClick();

        slideForm_comp.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Works only while dataList matches the row order rendered by setFormData.
                CompExceptionInfo item = dataList.get(position);
                Intent intent = new Intent(mContext, ExceptionCompanyInformationActivity.class);
                intent.putExtra("bean",item);
                startActivity(intent);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        slideForm_comp.setItemClickListener(new ECSlideFormRightAdapter.OnItemClickListener() {
            @Override //申报与查看巡检
            public void onItemClick(int position, int index) {
                // A "未申报" status opens a new declaration (type 2). Any other status opens the
                // existing declaration (type 3) and also passes its processInstanceId.
                if( index == 3) {
                    CompExceptionInfo data = dataList.get(position);
                    if(data.getDeclareStatus().equals("未申报")) { //判断为设备申报，类型2
                        Intent intent = new Intent(getActivity(), DeviceReportActivity.class);
                        intent.putExtra("type",2);
                        intent.putExtra("companyId",data.getCompanyId());
                        intent.putExtra("declareId",data.getDeclareId());
                        startActivity(intent);
                    }else {  //申报查看设备申报：类型3
                        Intent intent = new Intent(getActivity(), DeviceReportActivity.class);
                        intent.putExtra("type",3);
                        intent.putExtra("companyId",data.getCompanyId());
                        intent.putExtra("declareId",data.getDeclareId());
                        intent.putExtra("processInstanceId",data.getProcessInstanceId());
                        startActivity(intent);
                    }
                }else if(index == 4) {
                    // Opens the check record for the row's checkId, with logType 1 and the agency
                    // id and name read from preferences.
                    Intent intent = new Intent(getActivity(), CheckInfoActivity.class);
                    CompExceptionInfo data = dataList.get(position);
                    intent.putExtra("agencyId",orgId);
                    intent.putExtra("logType",1);
                    intent.putExtra("agencyName", orgName);
                    intent.putExtra("checkId",data.getCheckId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Requests page `page` of the unit's abnormal list through the host activity's query builder,
     * with a loading indicator and a toast enabled.
     */
    private void getDataHttp() {
        mainActivity.fQuery()
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        // Built when the query runs, so it picks up the current label text and
                        // page counter.
                        Map map = new HashMap<>();
                        map.put("modal", "hbDataServiceNew");
                        map.put("action", "getCompanyAbnormalList");
                        map.put("unitId", compId);
                        // The fixed times widen the range to whole days, so a same-day begin and
                        // end covers that full day.
                        map.put("startTime", t_time1.getText().toString() + " 00:00:00");
                        map.put("endTime", t_time2.getText().toString() + " 23:59:59");
                        map.put("pageNum", page + "");
                        map.put("pageSize", pageSize + "");
                        return map;
                    }
                })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isChange) {
                        Log.e("jia","getCompanyAbnormalList="+result);
                        try {
                            JSONObject jb = new JSONObject(result);
                            // Only a state of "1" is processed. Any other state leaves dataList,
                            // the table and page unchanged.
                            String state = jb.get("state").toString();
                            if(state.equals("1")) {
                                JSONObject jresult = jb.getJSONObject("result");
                                JSONArray array = jresult.getJSONArray("dataList");
                                try {
                                    // If totalPages is absent or not an int, allPage becomes 1, so
                                    // loadMore stops after the first page.
                                    allPage = jresult.getInt("totalPages");
                                }catch (Exception e) {
                                    allPage = 1;
                                }
                                // Page 1 replaces the old rows; later pages are appended.
                                if(page == 1) {
                                    dataList.clear();
                                }
                                List<CompExceptionInfo> list = mainActivity.gson.fromJson(array.toString(), new TypeToken<List<CompExceptionInfo>>() {}.getType());
                                dataList.addAll(list);
                                // The whole accumulated list is redrawn, not only the new page.
                                setFormData(dataList);
                                // Example: with totalPages 3, the first load leaves page at 2, two
                                // loadMore calls fetch pages 2 and 3, and page 4 then exceeds
                                // allPage.
                                page ++;
                            }
                        } catch (JSONException e) {
                            // A malformed response leaves the previous rows and page counter as
                            // they were.
                            e.printStackTrace();
                        }
                    }
                })
                .setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {

                    }
                }).toQuery();
    }

    private void setFormData(List<CompExceptionInfo> result) {
        // The rows are rebuilt from the start. A null or empty list still reaches setData and
        // shows an empty table.
        slideForm_comp.List.clear();
        if(result != null && result.size() != 0) {
            for(int i = 0; i< result.size();i++) {
                CompExceptionInfo data = result.get(i);
                List<ShowBean> ll = new ArrayList<>();

                ll.add(new ShowBean(data.getMfName())); // 企业名称
                ll.add(new ShowBean(data.getDeviceName())); // 设备名称
                ll.add(new ShowBean(data.getHappenTime())); // 开始时间
                ll.add(new ShowBean(data.getEndTime())); // 结束时间
                ll.add(new ShowBean(data.getDeclareStatus())); //申报状态
                ll.add(new ShowBean(data.getCheckStatus())); //巡检状态
                slideForm_comp.List.add(new ECSlideFormBean(ll));
            }
        }
        slideForm_comp.setData();
    }
    @Override
    public void loadMore() {
        // The last-page toast appears only once the total is known and page has gone past it.
        // Until then every scroll-to-end triggers a request.
        if(allPage != -1 && page > allPage) {
            ToastUtil.show(getActivity(),"当前为最后一页");
            return;
        }
        getDataHttp();
    }
}
