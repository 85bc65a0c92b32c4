/*
 * Shows one low-proportion enterprise's warnings for a chosen date range as two switchable tables,
 * red (warnType 2) and yellow (warnType 1), plus a list of warning details below them. onCreate
 * reads the id and idType extras, builds both tables and runs the list query for red. A successful
 * list query updates both counters, refills the active colour's table and the detail list, and
 * records the first row's id in environmentDeviceId. Tapping a table row runs the detail query for
 * that row. Tapping a detail item opens LowProportionDetailPopActivity with that id and the tapped
 * item.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.adapter.AlarmDeviceDetailAdapter;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.StopRunDeviceBean;
import com.solmerex.www.electriccloudapp.entity.StopRunDeviceDetailBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.NoDataView;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  低占比企业预警详情
 */
public class LowProportionCompanyDetailActivity extends BaseActivity {

    private CommonTitleBar title_bar;
    private ImageView iv_time_begin;
    private ImageView iv_time_end;
    private TextView tv_time_begin;
    private TextView tv_time_end;
    private TextView tv_redalarm;
    private TextView tv_yellowalarm;
    private FrameLayout fl_slide_form_red;
    private FrameLayout fl_slide_form_yellow;
    private SlideForm slideForm_red;
    private SlideForm slideForm_yellow;
    TimePickDialog timePickDialog_begin;
    TimePickDialog timePickDialog_end;
    private ListView lv_detail;
    private NoDataView noDataView;
    private TextView tv_type;
    AlarmDeviceDetailAdapter alarmDeviceDetailAdapter;
    LinearLayout ll_red ;
    LinearLayout ll_yellow;
    View v_color;
    private Button btn_query;
    /**
     * Read from the "idType" extra and sent unchanged as the idType parameter of the list query.
     */
    private int idType; //判断是那种
    /**
     * Read from the "id" extra; the list query sends it, while the detail query sends a row id
     * instead.
     */
    private String id;
    /**
     * The active tab, 2 for red and 1 for yellow. The query button re-sends it, and the detail
     * popup receives it.
     */
    private int warnType;
    /**
     * Rows of the red table, by position. Row clicks index into it, so it must be replaced
     * whenever the red table is refilled.
     */
    private List<StopRunDeviceBean> stopRedRunDeviceBeanList = new ArrayList<>();
    private List<StopRunDeviceBean> stopYellowRunDeviceBeanList = new ArrayList<>();
    /**
     * Backs the detail ListView. The same reference goes to the adapter, so a click position
     * indexes the rows on screen. Both queries replace it.
     */
    private List<StopRunDeviceDetailBean> stopRunDeviceDetailBeanList = new ArrayList<>();
    /**
     * Year, month and day strings of the range start; timeEnd holds the end. Both queries build
     * sdt and edt from them.
     */
    private TimeData timeBegin = new TimeData();
    private TimeData timeEnd = new TimeData();

    /**
     * Id of the selected enterprise row. It is set to the first row after each list query and to
     * the tapped row on a click, then handed to the detail popup.
     */
    private String environmentDeviceId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_low_proportion_company);
        Intent intent = getIntent();
        // The launching intent must carry an "id" string and an "idType" int in its extras.
        id =  intent.getExtras().getString("id");
        idType = intent.getExtras().getInt("idType");
        initAll();
        // The tables must exist before the first query, because its success callback writes into
        // slideForm_red and slideForm_yellow.
        initForm();
        // Starts on the red tab, matching the default colour of the layout.
        warnType = 2;
        getStopRunDeviceData(2);
    }

    @Override
    public void initView() {
        title_bar = (CommonTitleBar) V.f(this, R.id.title_bar);
        title_bar.setTitleText("低占比企业详情");
        iv_time_begin = (ImageView) V.f(this, R.id.iv_time_begin);
        iv_time_end = (ImageView) V.f(this,R.id.iv_time_end);
        tv_time_begin = (TextView) V.f(this, R.id.tv_time_begin);
        tv_time_end = (TextView) V.f(this,R.id.tv_time_end);
        tv_redalarm = (TextView) V.f(this, R.id.tv_redalarm);
        tv_yellowalarm = (TextView) V.f(this, R.id.tv_yellowalarm);
        iv_time_begin.setOnClickListener(this);
        iv_time_end.setOnClickListener(this);
        tv_time_begin.setOnClickListener(this);
        tv_time_end.setOnClickListener(this);

        // Each date label and its icon share one picker. The OK listener is set when the picker
        // opens, so it always writes to the matching TimeData.
        timePickDialog_begin = new TimePickDialog(this, R.style.MyDialog, true,
                scaleWidth, scaleHeight);
        timePickDialog_end = new TimePickDialog(this, R.style.MyDialog, true,
                scaleWidth, scaleHeight);


        lv_detail = (ListView) findViewById(R.id.lv_detail);
        noDataView = (NoDataView) findViewById(R.id.noDataView);

        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_type.setText("低占比详情");

        ll_red = (LinearLayout) findViewById(R.id.ll_red) ;
        ll_yellow = (LinearLayout) findViewById(R.id.ll_yellow) ;
        v_color =  findViewById(R.id.v_color);
        btn_query =  (Button) findViewById(R.id.btn_query);
        // Starts with no data. setStopRunDeviceDetailList hands it the list once a query returns.
        alarmDeviceDetailAdapter = new AlarmDeviceDetailAdapter(this,null);
        lv_detail.setAdapter(alarmDeviceDetailAdapter);
        //listView 点击跳转
        lv_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("id",environmentDeviceId);
                // position comes from the ListView, which shows stopRunDeviceDetailBeanList
                // through the adapter, so the same index selects the tapped item's time and
                // detail.
                intent.putExtra("date",stopRunDeviceDetailBeanList.get(position).getTime());
                intent.putExtra("detail",stopRunDeviceDetailBeanList.get(position).getDtl());
                intent.putExtra("warnType",warnType);
                // Builds "total-ordinal". With 5 items, tapping position 2 gives "5-3".
                intent.putExtra("serial_number",stopRunDeviceDetailBeanList.size()+"-"+(position+1));
                intent.setClass(LowProportionCompanyDetailActivity.this,LowProportionDetailPopActivity.class);
                startActivity(intent);
            }
        });

        alarmDeviceDetailAdapter.notifyDataSetChanged();
        // Runs after the labels are found, because it writes today's date into both of them.
        initDefaultTime();
    }

    @Override
    public void initEvent() {
        ll_red.setOnClickListener(this);
        ll_yellow.setOnClickListener(this);
        btn_query.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void onClick(View view) {
        // Tab taps both restyle the view and start a new list query. Picking a date only updates
        // TimeData and its label; the new range applies at the next query.
        switch (view.getId()) {
            case  R.id.iv_home:
                Intent intent = new Intent();
                intent.setClass(this, EnvironmentMainActivity.class);
                startActivity(intent);
                finish();
            case R.id.iv_fanhui:
                finish();
                break;
            case R.id.btn_query:
                // Re-queries only the active colour with the current range. The success callback
                // still updates both counters.
                getStopRunDeviceData(warnType);
                break;
            case R.id.iv_time_begin:
            case R.id.tv_time_begin:
                timePickDialog_begin.show();
                // The date parts are strings, so Integer.valueOf turns them into ints. A padded
                // month such as "07" becomes 7.
                timePickDialog_begin.setDate(Integer.valueOf(timeBegin.getYear()),Integer.valueOf(timeBegin.getMonth()),Integer.valueOf(timeBegin.getDay()));
                timePickDialog_begin.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeBegin.setYear(timePickDialog_begin.getYear());
                        timeBegin.setMonth(timePickDialog_begin.getMonth());
                        timeBegin.setDay(timePickDialog_begin.getDay());
                        // The label is rebuilt from whatever the picker returned. No query starts
                        // until btn_query or a tab is tapped.
                        String date = timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay();
                        tv_time_begin.setText(date);
                        timePickDialog_begin.dismiss();
                    }
                });
                break;
            case R.id.iv_time_end:
            case R.id.tv_time_end:
                timePickDialog_end.show();
                timePickDialog_end.setDate(Integer.valueOf(timeEnd.getYear()),Integer.valueOf(timeEnd.getMonth()),Integer.valueOf(timeEnd.getDay()));
                timePickDialog_end.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeEnd.setYear(timePickDialog_end.getYear());
                        timeEnd.setMonth(timePickDialog_end.getMonth());
                        timeEnd.setDay(timePickDialog_end.getDay());

                        String date = timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay();
                        tv_time_end.setText(date);
                        timePickDialog_end.dismiss();

                    }
                });
                break;
            case R.id.ll_red:
                // Colours the red tab, greys the yellow one, and swaps which table container is
                // visible.
                ll_red.setBackgroundColor(0xfff1564b);
                ll_yellow.setBackgroundColor(0xfff3f3f3);
                v_color.setBackgroundColor(0xfff1564b);
                fl_slide_form_red.setVisibility(View.VISIBLE);
                fl_slide_form_yellow.setVisibility(View.GONE);
                warnType = 2;
                getStopRunDeviceData(2);
                // The adapter uses 1 for red, while warnType uses 2 for red. Setting the colour
                // first recolours the current items before the new query returns.
                alarmDeviceDetailAdapter.setColor(1);
                alarmDeviceDetailAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_yellow:
                ll_red.setBackgroundColor(0xfff3f3f3);
                ll_yellow.setBackgroundColor(0xffffaf60);
                v_color.setBackgroundColor(0xffffaf60);
                fl_slide_form_red.setVisibility(View.GONE);
                fl_slide_form_yellow.setVisibility(View.VISIBLE);
                // Yellow is warnType 1 and adapter colour 2, the reverse of the red branch.
                warnType = 1;
                getStopRunDeviceData(1);
                alarmDeviceDetailAdapter.setColor(2);
                alarmDeviceDetailAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void initDefaultTime(){
        // Calendar.MONTH counts from 0, so one is added to get the calendar month.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        timeBegin.setYear(""+year);
        // Month and day are passed through CommonMethod.addZero before being stored. The labels
        // and the sdt/edt parameters then use the stored strings.
        timeBegin.setMonth(CommonMethod.addZero(""+month));
        timeBegin.setDay(CommonMethod.addZero(""+day));

        // The range starts and ends on the same day, so the first query covers only today.
        timeEnd.setYear(""+year);
        timeEnd.setMonth(CommonMethod.addZero(""+month));
        timeEnd.setDay(CommonMethod.addZero(""+day));

        // The labels join the numeric year with the stored month and day strings, in the same
        // year-month-day pattern the queries send.
        tv_time_begin.setText(year + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay());
        tv_time_end.setText(year+"-"+timeEnd.getMonth()+"-"+timeEnd.getDay());
    }
    /**
     * Builds both tables with the same layout and styling and places each in its own container.
     * The red and yellow forms differ only in their row list, highlight colour and warnType.
     */
    public void initForm() {
        fl_slide_form_red = (FrameLayout) V.f(this, R.id.fl_slide_form_red);
        slideForm_red = new SlideForm(this,
                R.layout.form_low_proportion_detail, "form_low_proportion_detail", 3,
                "企业名称", false);
        slideForm_red.setHeaderBackground(0xffe5e5e5)
                .setLeftListViewBackground(0xFFF6F6F6)
                .setRightListViewBackground(0xFFF6F6F6)
                .setNeedLastPageToast(false);
        fl_slide_form_red.addView(slideForm_red);
        // Both listeners passed here do the same thing. They highlight row i with colour 1, record
        // that row's id, and load its warning details as red.
        slideForm_red.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                slideForm_red.setItemColor(i, 1).notifyDataSetChanged();
                // i indexes stopRedRunDeviceBeanList, whose order matches the rows
                // setStopRunDeviceData added to slideForm_red.
                environmentDeviceId  =  stopRedRunDeviceBeanList.get(i).getId();
                getStopRunDeviceDetailData(2, environmentDeviceId);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                slideForm_red.setItemColor(i, 1).notifyDataSetChanged();
                environmentDeviceId  =  stopRedRunDeviceBeanList.get(i).getId();
                getStopRunDeviceDetailData(2, environmentDeviceId);
            }
        });
        fl_slide_form_yellow = (FrameLayout) V.f(this, R.id.fl_slide_form_yellow);
        slideForm_yellow = new SlideForm(this,
                R.layout.form_low_proportion_detail, "form_low_proportion_detail", 3,
                "企业名称", false);
        slideForm_yellow.setHeaderBackground(0xffe5e5e5)
                .setLeftListViewBackground(0xFFF6F6F6)
                .setRightListViewBackground(0xFFF6F6F6)
                .setNeedLastPageToast(false);
        fl_slide_form_yellow.addView(slideForm_yellow);
        // Yellow counterpart: highlight colour 2, rows from stopYellowRunDeviceBeanList, and
        // warnType 1 for the detail query.
        slideForm_yellow.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                slideForm_yellow.setItemColor(i, 2).notifyDataSetChanged();
                environmentDeviceId  =  stopYellowRunDeviceBeanList.get(i).getId();
                getStopRunDeviceDetailData(1, environmentDeviceId);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                slideForm_yellow.setItemColor(i, 2).notifyDataSetChanged();
                environmentDeviceId  =  stopYellowRunDeviceBeanList.get(i).getId();
                getStopRunDeviceDetailData(1, environmentDeviceId);
            }
        });
    }
    /**
     * The parameter shadows the field, so the callback branches on the value given at call time,
     * even if the user switches tabs before the reply arrives.
     */
    private void getStopRunDeviceData(final int warnType) {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                // Request for action getWarnCompDtl. The date range is sent as sdt and edt, each
                // built from the current TimeData as year-month-day.
                map.put("modal", "hbPlusAdaptation");
                map.put("action","getWarnCompDtl");
                map.put("idType",""+ idType);
                map.put("id",id);
                map.put("warnType",""+warnType);
                map.put("sdt",timeBegin.getYear()+"-"+timeBegin.getMonth()+"-"+timeBegin.getDay());
                map.put("edt",timeEnd.getYear()+"-"+timeEnd.getMonth()+"-"+timeEnd.getDay());
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true)
                .setNeedCache(false)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String json, boolean isCache) {
                        try {
                            Log.e("jia", "getWarnUnitDtl=" + json);
                            JSONObject json_ = new JSONObject(json);
                            L.errorLog("json_----="+json_);
                            // Only state "1" is parsed. Any other state empties the table for the
                            // requested colour, and the detail list is left as it was.
                            if(json_.get("state").toString().equals("1")) {
                                Gson gson = new Gson();
                                JSONObject jsonResult = json_.getJSONObject("result");
                                // Both counters are updated whichever colour was requested, so the
                                // inactive tab's badge stays current.
                                String warnCnt = jsonResult.getString("redWarnCnt");
                                String yellowCnt = jsonResult.getString("yellowWarnCnt");

                                tv_redalarm.setText(warnCnt);
                                tv_yellowalarm.setText(yellowCnt);

                                JSONArray jsonGranularity = jsonResult.getJSONArray("list");

                                // list holds the table rows for the requested colour only. The
                                // other colour's row list and table stay as they were.
                                if(warnType == 2) {
                                    stopRedRunDeviceBeanList = gson.fromJson(
                                            jsonGranularity.toString(),
                                            new TypeToken<List<StopRunDeviceBean>>() {}.getType()
                                    );
                                    if(stopRedRunDeviceBeanList!=null && stopRedRunDeviceBeanList.size() !=0){
                                        // Preselects the first row so the detail popup has an id
                                        // even before any row is tapped. An empty list keeps the
                                        // previous id.
                                        environmentDeviceId   = stopRedRunDeviceBeanList.get(0).getId();
                                    }
                                    setStopRunDeviceData(stopRedRunDeviceBeanList,warnType);
                                }else{
                                    stopYellowRunDeviceBeanList = gson.fromJson(
                                            jsonGranularity.toString(),
                                            new TypeToken<List<StopRunDeviceBean>>() {}.getType()
                                    );
                                    if(stopYellowRunDeviceBeanList!=null && stopYellowRunDeviceBeanList.size() !=0){
                                        environmentDeviceId   = stopYellowRunDeviceBeanList.get(0).getId();
                                    }
                                    setStopRunDeviceData(stopYellowRunDeviceBeanList,warnType);
                                }
                                // warnList gives the detail list for this query, so the details
                                // below follow the new range without a row click.
                                JSONArray jsonArray = jsonResult.getJSONArray("warnList");
                                // A Gson failure here is caught and ignored. The detail list and
                                // its view then keep their previous content.
                                try {
                                    stopRunDeviceDetailBeanList = gson.fromJson(
                                            jsonArray.toString(),
                                            new TypeToken<List<StopRunDeviceDetailBean>>() {}.getType()
                                    );

                                    setStopRunDeviceDetailList(stopRunDeviceDetailBeanList);
                                }catch (Exception e){}
                            }else{
                                Log.e("jia", "cache=" + isCache);
                                setStopRunDeviceData(null,warnType);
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

    /**
     * Loads the warning details of one enterprise row. It replaces only
     * stopRunDeviceDetailBeanList and the ListView, and the counters and tables are left alone.
     */
    private void getStopRunDeviceDetailData(final int warnypes, final String id) {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                // Action getCompWarnDtl takes the row id and colour with the same date range.
                // idType is not sent.
                map.put("modal", "hbPlusAdaptation");
                map.put("action","getCompWarnDtl");
                map.put("id", id);
                map.put("warnType",""+warnypes);
                map.put("sdt",timeBegin.getYear()+"-"+timeBegin.getMonth()+"-"+timeBegin.getDay());
                map.put("edt",timeEnd.getYear()+"-"+timeEnd.getMonth()+"-"+timeEnd.getDay());
                return map;
            }
        }).setNeedToast(true).setNeedLoading(false)
                .setNeedCache(false)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String json, boolean isCache) {
                        try {
                            Log.e("jia", "getUnitWarnDtl=" + json);
                            JSONObject json_ = new JSONObject(json);
                            L.errorLog("json_----="+json_);
                            // On state "1" only warnList is read. On any other state the table of
                            // the given colour is emptied.
                            if(json_.get("state").toString().equals("1")) {
                                Gson gson = new Gson();
                                JSONObject jsonResult = json_.getJSONObject("result");
                                JSONArray jsonArray = jsonResult.getJSONArray("warnList");
                                try {
                                    stopRunDeviceDetailBeanList = gson.fromJson(
                                            jsonArray.toString(),
                                            new TypeToken<List<StopRunDeviceDetailBean>>() {}.getType()
                                    );

                                    setStopRunDeviceDetailList(stopRunDeviceDetailBeanList);
                                }catch (Exception e){}
                            }else{
                                Log.e("jia", "cache=" + isCache);
                                // Passing null makes setStopRunDeviceData clear the form list and
                                // redraw an empty table for this colour.
                                setStopRunDeviceData(null,warnypes);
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
    /**
     * 填充红色（warnType 为 2）或黄色预警表格
     */
    private void setStopRunDeviceData(List<StopRunDeviceBean> stopRunDeviceBeanList,int warnType) {
        // Each bean becomes one row of five cells: name, count, a "-" placeholder, org and ind.
        // The form list is cleared first, so a null or empty input shows an empty table after
        // setData.
        if(warnType == 2){
            slideForm_red.List.clear();
            if (stopRunDeviceBeanList != null && stopRunDeviceBeanList.size() != 0) {
                for (int i = 0; i < stopRunDeviceBeanList.size(); i++) {
                    StopRunDeviceBean bean = stopRunDeviceBeanList.get(i);
                    List<ShowBean> showBeanList = new ArrayList<>();
                    // Cell order must match form_low_proportion_detail's columns; the first cell
                    // goes to the left column.
                    showBeanList.add(new ShowBean(bean.getName()));//第一个显示在左侧栏
                    showBeanList.add(new ShowBean(bean.getCnt()));
                    showBeanList.add(new ShowBean("-"));
                    showBeanList.add(new ShowBean(bean.getOrg()));
                    showBeanList.add(new ShowBean(bean.getInd()));
                    slideForm_red.List.add(new SlideFormBean(showBeanList));
                }
            }
            // setData redraws the table from slideForm_red.List, so it has to run after the list
            // is rebuilt.
            slideForm_red.setData();
        }else{
            // The yellow branch builds the same five cells into slideForm_yellow.
            slideForm_yellow.List.clear();
            if (stopRunDeviceBeanList != null && stopRunDeviceBeanList.size() != 0) {
                for (int i = 0; i < stopRunDeviceBeanList.size(); i++) {
                    StopRunDeviceBean bean = stopRunDeviceBeanList.get(i);
                    List<ShowBean> showBeanList = new ArrayList<>();
                    showBeanList.add(new ShowBean(bean.getName()));//第一个显示在左侧栏
                    showBeanList.add(new ShowBean(bean.getCnt()));
                    showBeanList.add(new ShowBean("-"));
                    showBeanList.add(new ShowBean(bean.getOrg()));
                    showBeanList.add(new ShowBean(bean.getInd()));
                    slideForm_yellow.List.add(new SlideFormBean(showBeanList));
                }
            }
            slideForm_yellow.setData();
        }

    }

    //listview显示
    private void setStopRunDeviceDetailList(List<StopRunDeviceDetailBean> stopRunDeviceDetailBeanList){
        // The adapter gets the same list the click handler indexes, and is refreshed before the
        // visibility change.
        alarmDeviceDetailAdapter.setDate(stopRunDeviceDetailBeanList);
        alarmDeviceDetailAdapter.notifyDataSetChanged();
        // A null or empty list hides the ListView and shows NoDataView. Any rows show the list and
        // hide the placeholder.
        if(stopRunDeviceDetailBeanList !=null && stopRunDeviceDetailBeanList.size() !=0){
            lv_detail.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }else{
            lv_detail.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }

    }
}
