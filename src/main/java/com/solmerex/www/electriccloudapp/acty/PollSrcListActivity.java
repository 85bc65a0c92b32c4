/*
 * Lists one company's pollution sources for a single day. Type "0" requests all sources and any
 * other type requests those with abnormal data. company, uid, type and an optional date come from
 * the Intent built by startAction. initDefaultTime writes today, or the passed date, into t_date.
 * From then on, t_date's text is the one source of the chosen day: it feeds the query's sdt and
 * edt, the date picker's start value and the detail screens. getServerData runs at start, on
 * pull-to-refresh and after a date is picked, and each run replaces the row list and the adapter.
 */
package com.solmerex.www.electriccloudapp.acty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.center.PollutionAnalysisActivity;
import com.solmerex.www.electriccloudapp.adapter.PollSrcListAdapter;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.PollSrcBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollSrcListActivity extends BaseActivity {

    /**
     * date is an optional year-month-day string from the Intent and is overwritten after each
     * pick. type selects both the request and the screen a row opens.
     */
    private String date,type;
    private PollSrcListAdapter adapter;
    private String company;
    
    //下拉刷新布局
    private PtrClassicFrameLayout swipe_refresh_layout;

    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Holds the rows of the last successful response. Row clicks index into it by position, which
     * lines up because the adapter is built from this same list.
     */
    private List<PollSrcBean> pollSrcBeanList;

    private ListView listView;
    private String uid;
    private LinearLayout linear_date;
    private TextView t_date;
    private TimeData timeDay;
    private FrameLayout slide_nodata;
    private CommonTitleBar title_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll_src_list);

        company = getIntent().getStringExtra("company");
        uid = getIntent().getStringExtra("uid");
        type = getIntent().getStringExtra("type");
        date = getIntent().getStringExtra("date");

        initAll();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void initView() {
        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        listView = V.f(this, R.id.lv_poll_src_list);
        t_date = V.f(this, R.id.t_date);
        linear_date = V.f(this, R.id.linear_date);
        title_bar = V.f(this, R.id.title_bar);
        slide_nodata = V.f(this, R.id.slide_nodata);
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initData() {

        TextView pollution_facilities_name = V.f(this, R.id.pollution_facilities_name);
        boolean isLampBlackScene =isLampBlackSceneSPF.getBoolean("isLampBlackScene",false);
        pollution_facilities_name.setText(SystemConfiguration.PollSrcList_1());

        // Type "0" gets one title suffix and every other value gets the other.
        if ("0".equals(type)) {
            title_bar.setTitleText(company+SystemConfiguration.PollSrcList_2());
        } else {
            title_bar.setTitleText(company+SystemConfiguration.PollSrcList_3());
        }

        linear_date.setVisibility(View.VISIBLE);

        // The default day must be in t_date before getServerData, because the request parameters
        // read it from there.
        initDefaultTime();

        getServerData();

    }

    @Override
    public void initEvent() {
        //滑动冲突解决
        swipe_refresh_layout.disableWhenHorizontalMove(true);

        linear_date.setOnClickListener(this);
        //设置请求数据下拉刷新
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the list is scrolled to its top, so it does not
                // compete with normal list scrolling.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getServerData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Type "1" opens the abnormal info screen. Every other value, including "0", opens
                // the pollution analysis screen. The source id and the day shown in t_date are
                // passed along.
                if (type.equals("1")) {
                	
                    ExcInfoActivity.startAction(PollSrcListActivity.this,uid,company, t_date.getText().toString(), pollSrcBeanList.get(position).getId());
                } else {
                	
                    PollutionAnalysisActivity.startAction(PollSrcListActivity.this,uid,company, t_date.getText().toString(), pollSrcBeanList.get(position).getId(),pollSrcBeanList.get(position).getName());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.linear_date:
                chooseDate();
                break;

            default:
                break;
        }
    }

    /**
     * Today's date is set first and then replaced by the Intent date when one is given.
     */
    private void initDefaultTime() {
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to get the calendar month number.
        int month = ca.get(Calendar.MONTH) + 1;
        int day = ca.get(Calendar.DATE);

        timeDay = new TimeData();
        timeDay.setYear(year + "");
        timeDay.setMonth(CommonMethod.addZero(month + ""));
        timeDay.setDay(CommonMethod.addZero(day + ""));

        // The date is split on '-' and needs at least three parts. A string with fewer parts
        // throws ArrayIndexOutOfBoundsException.
        if (date != null && !"".equals(date)) {
            String[] split = date.split("-");
            timeDay.setYear(split[0] + "");
            timeDay.setMonth(CommonMethod.addZero(split[1] + ""));
            timeDay.setDay(CommonMethod.addZero(split[2] + ""));
        }

        t_date.setText(timeDay.getYear() + "-" + timeDay.getMonth() + "-" + timeDay.getDay());
    }

    public void chooseDate() {
        final TimePickDialog timePickDialog = new TimePickDialog(context, R.style.MyDialog,
                true, true, true, scaleWidth, scaleHeight,"选择日期");

        timePickDialog.show();
        try {
            // The picker opens on the day currently shown. A text that does not parse as three
            // numbers falls into the catch branch.
            String[] data=t_date.getText().toString().split("-");
            timePickDialog.setDate(Integer.valueOf(data[0]),Integer.valueOf(data[1]),Integer.valueOf(data[2]));
        } catch (Exception e) {
            Date date = new Date();
            timePickDialog.setDate(date.getYear(), date.getMonth(), date.getDay());
        }

        timePickDialog.setOKOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both timeDay and t_date take the picked values, so the next query and the next
                // picker opening use the new day.
                timeDay.setYear(timePickDialog.getYear());
                timeDay.setMonth(timePickDialog.getMonth());
                timeDay.setDay(timePickDialog.getDay());

                t_date.setText(timePickDialog.getYear() + "-" + timePickDialog.getMonth() + "-" + timePickDialog.getDay());

                // date is kept in step with the displayed text.
                date = t_date.getText().toString();
                // The list is queried again for the new day before the dialog closes.
                getServerData();
                timePickDialog.dismiss();
            }
        });
    }

    private void getServerData() {
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                    	Log.e("TAG", t_date.getText().toString());
                        Map<String, String> params = new HashMap<>();
                        params.put("modal", "hbArchiveAdaptation");
                        // Type "0" maps to getPollSrcList with fuctionId 22906, and any other type
                        // maps to getAbnormalPollSrcList with 22907.
                        if ("0".equals(type)){
                        	params.put("action", "getPollSrcList");
                        	params.put("fuctionId", "22906");
                        }else {
                        	params.put("action", "getAbnormalPollSrcList");
                        	params.put("fuctionId", "22907");
                        }
                        params.put("id", uid);
                        // sdt and edt are the same day, so the query covers exactly that one day.
                        params.put("sdt", t_date.getText().toString());
                        params.put("edt", t_date.getText().toString());
                        params.put("type", type);
                        Log.e("TAG", t_date.getText().toString());
                        return params;
                    }
                })
                //设置显示loading
                .setNeedLoading(true)
                .setNeedToast(true)
                        //设置成功回调,获取返回的json数据
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isNewResult) {
                        // The refresh header is released on every outcome: success, JSON failure
                        // and the error callback.
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                        Log.e("jia", "getDevicePower=" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only state "1" changes the list. Any other state leaves the current
                            // rows and visibility as they were.
                            if (jsonObject.get("state").toString().equals("1")) {
                                JSONArray object = jsonObject.getJSONObject("result").getJSONArray("list");
                                pollSrcBeanList = gson.fromJson(object.toString(), new TypeToken<List<PollSrcBean>>(){}.getType());
                                // A new adapter is built for every response instead of updating
                                // the old one.
                                adapter = new PollSrcListAdapter(PollSrcListActivity.this, pollSrcBeanList, R.layout.item_poll_src_list);
                                listView.setAdapter(adapter);
                                // A null or empty result shows slide_nodata and hides the list.
                                // Otherwise the two are swapped back.
                                if(pollSrcBeanList==null||pollSrcBeanList.size()==0){
                                    slide_nodata.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }else{
                                    slide_nodata.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (swipe_refresh_layout.isRefreshing()) {
                                swipe_refresh_layout.refreshComplete();
                            }
                        }
                    }
                }).setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                    }
                })
                .toQuery();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * type and date are passed through unchanged, and date may be null to mean today.
     */
    public static void startAction(Context context, String uid, String company, String date, String type) {
        Intent intent = new Intent(context, PollSrcListActivity.class);
        intent.putExtra("company", company);
        intent.putExtra("uid", uid);
        intent.putExtra("date", date);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
