/*
 * Lists power-off and power-on events for a company within a chosen date range, as a paged table
 * that can be scrolled sideways. The dates arrive as "sdt" and "edt" extras and the company as
 * "compId". They can be changed through two date dialogs and an event-type popup. getPowerList
 * checks the range and posts a query, and its success callback appends each returned page to mList
 * and rebuilds the SlideForm from it. Pull-to-refresh and the query button restart at page 1,
 * while the form's load-more hook asks for the next page until pageNum passes the server's
 * totalPage.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.DeviceCutPowerReport;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.PopItem;
import com.solmerex.www.electriccloudapp.view.PopView;
import com.solmerex.www.electriccloudapp.view.ToastDialog;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备停上电数据查询
 */
public class DeviceCutPowerReportActivity extends BaseActivity implements PopView.Poplistenner, SlideForm.LoadMoreListenner {
    private CommonTitleBar title_bar;
    private EditText e_work;
    private ImageView img_work;
    private PopupWindow pop_work;
    private TextView tv_time_begin, tv_time_end;
    private View btn_query;

    private FrameLayout fl_slide_form;
    /**
     * The table is built in initForm before initAll, because the refresh handler set in initEvent
     * reads slideForm.
     */
    private SlideForm slideForm;

    /**
     * Every row loaded so far, in server order. Table clicks read this list by row position, so it
     * must stay in the same order as the form's rows.
     */
    private List<DeviceCutPowerReport> mList = new ArrayList<>();

    private Button line_fanhui;
    private LinearLayout ll_time_begin, ll_time_end;
    private TimePickDialog timePickDialog_begin, timePickDialog_end;//时间选择 开始、结束

    private TimeData timeBegin = new TimeData();//开始时间
    private TimeData timeEnd = new TimeData();//结束时间

    /**
     * Sent as "eventType" on the next query. clickBack changes it, but changing it does not start
     * a query by itself.
     */
    private String type = "1";//事件类型（2上电，1停电，0全部）
    /**
     * Starts as "-1", and initData replaces it with the "compId" extra whenever an intent is
     * present.
     */
    private String compId = "-1";
    private PtrClassicFrameLayout swipe_refresh_layout;
    private LinearLayout linear_choose;
    private LinearLayout linear_station;
    /**
     * Filled from "totalPage" in each successful reply. loadMore compares it with pageNum.
     */
    private int allPageNum = 0;//总页数
    /**
     * The page the next query will ask for. It is reset to 1 before a fresh query and raised by
     * one after each successful page. After page N loads, it equals N+1.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_cut_power_report);
        // title_bar is looked up here, not in initView, because initView sets its text.
        title_bar = V.f(this, R.id.title_bar);
        initForm();
        initAll();
        getPowerList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        e_work = V.f(this, R.id.e_work);
        img_work = V.f(this, R.id.img_work);
        tv_time_begin = V.f(this, R.id.tv_time_begin);
        tv_time_end = V.f(this, R.id.tv_time_end);
        btn_query = V.f(this, R.id.btn_query);
        ll_time_begin = V.f(this, R.id.ll_time_begin);
        ll_time_end = V.f(this, R.id.ll_time_end);
        linear_choose = V.f(this, R.id.linear_choose);
        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        linear_station = V.f(this, R.id.linear_station);
        // Both date texts come from the extras. If "sdt" is missing, the begin text stays empty
        // and initDefaultTime leaves the TimeData fields untouched.
        Intent intent = getIntent();
        if (intent != null) {
            String sdt = intent.getStringExtra("sdt");
            String edt = intent.getStringExtra("edt");
            tv_time_begin.setText(sdt);
            tv_time_end.setText(edt);
        }
        title_bar.setTitleText("停上电数据查询");
        initDefaultTime();
    }

    /**
     * Copies the displayed dates into timeBegin and timeEnd, which the range checks and date
     * dialogs use. Each text must split on "-" into at least three parts (year, month, day). Month
     * and day pass through CommonMethod.addZero.
     */
    private void initDefaultTime() {
        if (tv_time_begin.getText().toString().isEmpty()) return;
        String[] temp = tv_time_begin.getText().toString().split("-");
        String[] temp_end = tv_time_end.getText().toString().split("-");

        timeBegin.setYear("" + temp[0]);
        timeBegin.setMonth(CommonMethod.addZero("" + temp[1]));
        timeBegin.setDay(CommonMethod.addZero("" + temp[2]));

        timeEnd.setYear("" + temp_end[0]);
        timeEnd.setMonth(CommonMethod.addZero("" + temp_end[1]));
        timeEnd.setDay(CommonMethod.addZero("" + temp_end[2]));
    }

    @Override
    public void initData() {
        timePickDialog_begin = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);
        timePickDialog_end = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);

        Intent intent = getIntent();
        if (intent != null) {
            // Replaces the "-1" default. If the extra is absent, getStringExtra gives null.
            compId = intent.getStringExtra("compId");
        }
    }

    @Override
    public void initEvent() {
        img_work.setOnClickListener(this);
        linear_station.setOnClickListener(this);
        btn_query.setOnClickListener(this);
        ll_time_begin.setOnClickListener(this);
        ll_time_end.setOnClickListener(this);
        linear_choose.setOnClickListener(this);
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNum = 1;
                getPowerList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // While the table reports a click state, a pull only refreshes when its scroll
                // view can no longer scroll up, so scrolling the table does not start a refresh.
                // Otherwise a pull always refreshes.
                boolean isClicked = slideForm.isClicked();
                if (isClicked) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm.getScrollView(), header);
                } else {
                    return true;
                }
            }
        });
    }

    @Override
    public void initViewData() {
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.img_work:
                pop_work();
                break;
            case R.id.linear_station:

                // Opens the chooser with status 6. Nothing from that screen is read back here.
                intent.setClass(DeviceCutPowerReportActivity.this, ChooseModeActivity.class);
                intent.putExtra("status", 6);
                startActivity(intent);
                break;
            case R.id.ll_time_begin:
                timePickDialog_begin.show();
                // Opens the picker at the current timeBegin. Integer.valueOf requires each field
                // to hold digits.
                timePickDialog_begin.setDate(
                        Integer.valueOf(timeBegin.getYear()),
                        Integer.valueOf(timeBegin.getMonth()),
                        Integer.valueOf(timeBegin.getDay()));
                // The OK listener is replaced on every open. It stores the picked values in
                // timeBegin and shows them as year-month-day, and that text is what the query
                // sends.
                timePickDialog_begin.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeBegin.setYear(timePickDialog_begin.getYear());
                        timeBegin.setMonth(timePickDialog_begin.getMonth());
                        timeBegin.setDay(timePickDialog_begin.getDay());
                        String date = timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" +
                                timeBegin.getDay();
                        tv_time_begin.setText(date);
                        timePickDialog_begin.dismiss();
                    }
                });

                break;
            case R.id.ll_time_end:
                timePickDialog_end.show();
                // Same flow as the begin date, using timeEnd and tv_time_end.
                timePickDialog_end.setDate(
                        Integer.valueOf(timeEnd.getYear()),
                        Integer.valueOf(timeEnd.getMonth()),
                        Integer.valueOf(timeEnd.getDay()));
                timePickDialog_end.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeEnd.setYear(timePickDialog_end.getYear());
                        timeEnd.setMonth(timePickDialog_end.getMonth());
                        timeEnd.setDay(timePickDialog_end.getDay());
                        String date = timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" +
                                timeEnd.getDay();
                        tv_time_end.setText(date);
                        timePickDialog_end.dismiss();
                    }
                });

                break;
            case R.id.btn_query:
                // A manual query always restarts at the first page, so the success callback clears
                // mList before adding rows.
                pageNum = 1;
                getPowerList();
                break;
        }
    }

    /**
     * Builds a new popup with the three event types each time the arrow is tapped. The 1 passed to
     * PopView is the item_id that clickBack checks. The arrow turns up while the popup shows and
     * back down when it is dismissed.
     */
    public void pop_work() {
        List<PopItem> arr = new ArrayList<PopItem>();
        arr.add(new PopItem("全部", "0"));
        arr.add(new PopItem("停电事件", "1"));
        arr.add(new PopItem("上电事件", "2"));

        PopView popView_work = new PopView(this, arr, 1, 5);
        pop_work = new PopupWindow(popView_work.customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_work.setTouchable(true);
        pop_work.setFocusable(true);
        pop_work.setBackgroundDrawable(new BitmapDrawable());
        pop_work.setOutsideTouchable(true);
        // make it able to dismiss with outside touching
        pop_work.showAsDropDown(img_work);
        img_work.setImageResource(R.mipmap.up_arrow);
        // add listener when the popwindow dismissed
        pop_work.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                img_work.setImageResource(R.mipmap.down_arrow);
            }
        });
    }

    private void getPowerList() {
        // A CompareData result of 1 is treated as the start falling after the end. Both early
        // returns end any running pull-to-refresh so the header does not stay spinning.
        if (1 == timeBegin.CompareData(timeEnd)) {
            toastMy.toshow("开始时间不能晚于结束时间");
            if (swipe_refresh_layout.isRefreshing())
                swipe_refresh_layout.refreshComplete();
            return;
        }
        // Rejects ranges that differentMoreThanNDays judges longer than 32 days.
        if (timeBegin.differentMoreThanNDays(timeEnd, 32)) {
            toastMy.toshow("查询最长支持一个月");
            if (swipe_refresh_layout.isRefreshing())
                swipe_refresh_layout.refreshComplete();
            return;
        }
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                String method = "getPowerFailureDetail";
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation2");
                map.put("action", method);
                map.put("eventType", type);
                // The dates are taken from the text views, not from timeBegin and timeEnd, so the
                // request uses exactly what the user sees.
                map.put("sdt", tv_time_begin.getText().toString());
                map.put("edt", tv_time_end.getText().toString());
                // Read inside getParam, so the request carries pageNum's value at the moment the
                // query builds its parameters.
                map.put("pageNum", pageNum + "");
                map.put("id", compId);
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isSuccess) {
                        Log.e("devtag", "getDevicePower=" + result);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            String uState = jsonObject.get("state").toString();
                            // Only a "state" of "1" changes the list. Any other state leaves the
                            // table and pageNum as they were.
                            if (uState.equals("1")) {
                                // Page 1 means a fresh query, so old rows are dropped before the
                                // new page is appended.
                                if (pageNum == 1) {
                                    mList.clear();
                                }
                                JSONObject jsonObject_result = jsonObject.getJSONObject("result");
                                JSONArray jList = jsonObject_result.getJSONArray("list");

                                allPageNum = jsonObject_result.getInt("totalPage");
                                List<DeviceCutPowerReport> list = gson.fromJson(jList.toString(), new TypeToken<List<DeviceCutPowerReport>>() {
                                }.getType());

                                mList.addAll(list);
                                // The whole table is rebuilt from the accumulated list, not only
                                // the new page.
                                setPowerData(mList);

                                // Advances past the page just loaded. With totalPage 3, after page
                                // 3 loads pageNum is 4, and the next loadMore reports the last
                                // page.
                                pageNum++;
                                if (swipe_refresh_layout.isRefreshing())
                                    swipe_refresh_layout.refreshComplete();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (swipe_refresh_layout.isRefreshing())
                                swipe_refresh_layout.refreshComplete();

                        }

                    }
                }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                if (swipe_refresh_layout.isRefreshing())
                    swipe_refresh_layout.refreshComplete();

            }
        }).toQuery();
    }

    /**
     * Clears the form rows and recreates one row for each report. Each row has six cells: index,
     * device name, event type text, happen time, the fixed prompt "点击查看" and report time. With an
     * empty list, the form is still refreshed and shown, with no rows.
     */
    private void setPowerData(List<DeviceCutPowerReport> mList) {
        slideForm.List.clear();
        if (mList != null && mList.size() != 0) {
            for (int i = 0; i < mList.size(); i++) {
                DeviceCutPowerReport inter = mList.get(i);

                List<ShowBean> mmList = new ArrayList<>();
                mmList.add(new ShowBean(inter.getIndex()));
                mmList.add(new ShowBean(inter.getDeviceName()));
                mmList.add(new ShowBean(inter.getEventTypeDes()));
                mmList.add(new ShowBean(inter.getHappenTime()));
                mmList.add(new ShowBean("点击查看"));
                mmList.add(new ShowBean(inter.getReportTime()));
                SlideFormBean slideFormBean = new SlideFormBean(mmList);

                slideForm.List.add(slideFormBean);
            }
        }
        slideForm.setData();
        fl_slide_form.setVisibility(View.VISIBLE);
    }

    void showMessageDialog(String msg) {
        ToastDialog.Builder builder = new ToastDialog.Builder(this);
        builder.setTitle("事件详情")
                .setMessageStr(msg)
                .setPositiveButton("好  的", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 初始化表格
     */
    public void initForm() {
        fl_slide_form = V.f(this, R.id.fl_slide_form);

        // The 5 and "序号" are passed through to SlideForm unchanged. The page size of 50 and the
        // right-side weight of 14 are set after creation.
        slideForm = new SlideForm(this, R.layout.form_device_cut_power_port, "form_device_cut_power_port", 5, "序号", this, false);
        slideForm.setPagenum(50);
        fl_slide_form.addView(slideForm);
        slideForm.setRightLayoutWeight(14);

        // Both click handlers do the same thing: show the selected report's event detail, using
        // the row position as an index into mList.
        slideForm.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //事件详情
                DeviceCutPowerReport inter = mList.get(position);
                showMessageDialog(inter.getEventDetail());
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //事件详情
                DeviceCutPowerReport inter = mList.get(position);
                showMessageDialog(inter.getEventDetail());
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void clickBack(PopItem popItem, int item_id) {
        // Only reacts to the event-type popup, which was created with item_id 1. The popup is
        // dismissed, and the chosen item's id ("0", "1" or "2") becomes the type for the next
        // query.
        if (item_id == 1) {
            if (pop_work != null && pop_work.isShowing()) {
                pop_work.dismiss();
            }
            e_work.setText(popItem.getName());
            type = popItem.getId();
            e_work.setText(popItem.getName());
        }
    }

    @Override
    public void loadMore() {
        // Stops at the last page reported by the server. Otherwise it asks for page pageNum
        // without resetting it, so the new rows are appended to the table.
        if (pageNum > allPageNum) {
            //没有更多数据
            Toast.makeText(context, "当前为最后一页", Toast.LENGTH_SHORT).show();
        } else {
            getPowerList();
        }
    }
}
