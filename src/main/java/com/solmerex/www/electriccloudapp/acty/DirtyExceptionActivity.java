/*
 * Shows a table of abnormal pollution-treatment records for one company over a chosen date range,
 * fetched from the server. Intent extras supply the company, its id and the starting range, and
 * initDefaultTime copies that range into TimeData objects. getDataHttp checks the range and runs
 * the query; a good reply replaces dirtyList and refreshes the adapters. The table has a left
 * column of row numbers (LeftAdapter) and a data column whose rows each nest a facility list
 * (ChildAdapter) beside the flattened child records (ChildChildAdapter). Detail screens started
 * for result trigger a quiet reload when they return.
 */
package com.solmerex.www.electriccloudapp.acty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.AbnormalInformationBean;
import com.solmerex.www.electriccloudapp.entity.DirtyException;
import com.solmerex.www.electriccloudapp.entity.Facilities;
import com.solmerex.www.electriccloudapp.entity.FacilitiesChild;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.excel.ChildListView;
import com.solmerex.www.electriccloudapp.view.excel.NoscrollListView;
import com.solmerex.www.electriccloudapp.view.excel.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异常污染处置设施列表
 */
public class DirtyExceptionActivity extends BaseActivity {

    private CommonTitleBar title_bar;
    private TextView t_date;
    private TextView t_date_1;
    private Button btn_declare1;
    /**
     * Begin and end of the range as TimeData; getDataHttp uses them only for checks, while the
     * strings sdt and edt are what the request sends.
     */
    private TimeData timeBegin = new TimeData();
    private TimeData timeEnd = new TimeData();
    private NoscrollListView mLeft;
    private NoscrollListView mData;
    private LeftAdapter mLeftAdapter;
    private DataAdapter mDataAdapter;
    /**
     * Records from the last good reply, shared by DataAdapter and getAllChildBeanByFather so both
     * columns come from the same list.
     */
    private List<DirtyException> dirtyList = new ArrayList<>();
    private SyncHorizontalScrollView mDataHorizontal;
    private SyncHorizontalScrollView mHeaderHorizontal;
    private String flag;
    private String company; //企业名称
    private String compId; //企业id
    private String edt;
    private String sdt;
    /**
     * Says which date field the open picker edits: "1" is the start (t_date), anything else is the
     * end (t_date_1).
     */
    private String type = "1";
    /**
     * Read once in initView and used later to choose which detail screen a declare-state cell
     * opens.
     */
    private String groupFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dirty_exception);
        // title_bar is bound before initAll runs, because initData writes the company title into
        // it.
        title_bar = V.f(this, R.id.title_bar);
        initAll();
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initView() {
        // Empty string when the preference is missing, so the equals checks in ChildChildAdapter
        // still run.
        groupFlag = userSPF.getString("groupFlag", "");
        mLeft = (NoscrollListView) findViewById(R.id.lv_left);
        mData = (NoscrollListView) findViewById(R.id.lv_data);

        t_date = V.f(this, R.id.t_date);
        t_date_1 = V.f(this, R.id.t_date_1);
        btn_declare1 = V.f(this, R.id.btn_declare1);

        mDataHorizontal = (SyncHorizontalScrollView) findViewById(R.id.data_horizontal);
        mHeaderHorizontal = (SyncHorizontalScrollView) findViewById(R.id.header_horizontal);

        // Each scroll view is given the other, so scrolling the header or the data sideways keeps
        // both columns lined up.
        mDataHorizontal.setScrollView(mHeaderHorizontal);
        mHeaderHorizontal.setScrollView(mDataHorizontal);

        mLeftAdapter = new LeftAdapter();
        mLeft.setAdapter(mLeftAdapter);

        mDataAdapter = new DataAdapter();
        mData.setAdapter(mDataAdapter);

    }

    private void initDefaultTime() {
        Calendar ca = Calendar.getInstance();
        // The split runs before the try, so only the parsing is guarded; each part that parses
        // replaces today's value in turn.
        String[] splitEnd = edt.split("-");
        int yearEnd = ca.get(Calendar.YEAR);//获取年份
        int monthEnd = ca.get(Calendar.MONTH) + 1;//获取月份
        int dayEnd = ca.get(Calendar.DATE);//获取日
        try {
            // If the text has only two dash-separated parts, year and month are parsed and the day
            // hits an index error, so it keeps today's day.
            yearEnd = Integer.parseInt(splitEnd[0]);//获取年份
            monthEnd = Integer.parseInt(splitEnd[1]);//获取月份
            dayEnd = Integer.parseInt(splitEnd[2]);//获取日
        } catch (Exception e) {
        }

        //开始日期
        Calendar ca1 = Calendar.getInstance();
        String[] splitStart = sdt.split("-");
        int yearStart = ca1.get(Calendar.YEAR);//获取年份
        int monthStart = ca1.get(Calendar.MONTH) + 1;//获取月份
        int dayStart = ca1.get(Calendar.DATE);//获取日
        try {
            yearStart = Integer.parseInt(splitStart[0]);//获取年份
            monthStart = Integer.parseInt(splitStart[1]);//获取月份
            dayStart = Integer.parseInt(splitStart[2]);//获取日
        } catch (Exception e) {
        }
        timeBegin = new TimeData();
        timeBegin.setYear(yearStart + "");
        // Month and day pass through CommonMethod.addZero, matching how timeDataNow is built in
        // getDataHttp, so CompareData compares like with like.
        timeBegin.setMonth(CommonMethod.addZero(monthStart + ""));
        timeBegin.setDay(CommonMethod.addZero(dayStart + ""));
        timeEnd = new TimeData();
        timeEnd.setYear(yearEnd + "");
        timeEnd.setMonth(CommonMethod.addZero(monthEnd + ""));
        timeEnd.setDay(CommonMethod.addZero(dayEnd + ""));
        // The text views show sdt and edt exactly as received, not the rebuilt TimeData values.
        t_date.setText(sdt);
        t_date_1.setText(edt);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            compId = intent.getStringExtra("compId");
            company = intent.getStringExtra("company");
            flag = intent.getStringExtra("flag");
            sdt = intent.getStringExtra("sdt");
            edt = intent.getStringExtra("edt");
        }
        // company comes straight from the extra, so the title shows whatever string was passed,
        // next to the fixed list caption.
        title_bar.setTitleText(company + "•" + "异常污处设施列表");
        // Runs after the extras are read because it parses sdt and edt; the first query then uses
        // that same range with a loading indicator.
        initDefaultTime();
        getDataHttp(true);
    }

    @Override
    public void initEvent() {
        t_date.setOnClickListener(this);
        t_date_1.setOnClickListener(this);
        btn_declare1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both date fields set type before opening the picker, because the picker's OK listener
        // reads type to decide which end of the range to update. Only the button starts a new
        // query.
        switch (v.getId()) {
            case R.id.t_date:
                type = "1";
                chooseDate();
                break;
            case R.id.t_date_1:
                type = "2";
                chooseDate();
                break;
            case R.id.btn_declare1:
                getDataHttp(true);
                break;
        }
    }

    public void chooseDate() {
        // A new dialog is made on every tap, so no picker state carries over from the last choice.
        final TimePickDialog finaTimePickDialog = new TimePickDialog(context, R.style.MyDialog, true, true, true, scaleWidth, scaleHeight, "选择日期");
        finaTimePickDialog.show();
        try {
            if (type.equals("1")) {
                // The edited string is reloaded from its text view first, so the picker opens on
                // what the user sees.
                sdt = t_date.getText().toString();
                String[] split = sdt.split("-");
                finaTimePickDialog.setDate(Integer.valueOf(split[0]), Integer.valueOf(split[1]), Integer.valueOf(split[2]));
            } else {
                edt = t_date_1.getText().toString();
                String[] split = edt.split("-");
                finaTimePickDialog.setDate(Integer.valueOf(split[0]), Integer.valueOf(split[1]), Integer.valueOf(split[2]));
            }

        } catch (Exception e) {
            Date now = new Date();
            // Fallback when the text cannot be split into three integers: Date's year counts from
            // 1900 and its month from 0, hence the +1900 and +1 to match the dialog's 1-based
            // values.
            finaTimePickDialog.setDate(now.getYear() + 1900, now.getMonth() + 1, now.getDate());
        }
        finaTimePickDialog.setOKOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // timeDatas is filled but not used after this.
                TimeData timeDatas = new TimeData();
                timeDatas.setYear(finaTimePickDialog.getYear());
                timeDatas.setMonth(finaTimePickDialog.getMonth());
                timeDatas.setDay(finaTimePickDialog.getDay());
                // The dialog's year, month and day strings go into the TimeData for the checks,
                // and the same strings are joined with dashes into sdt or edt for the request and
                // the text view.
                if (type.equals("1")) {
                    timeBegin.setYear(finaTimePickDialog.getYear());
                    timeBegin.setMonth(finaTimePickDialog.getMonth());
                    timeBegin.setDay(finaTimePickDialog.getDay());
                    sdt = finaTimePickDialog.getYear() + "-" + finaTimePickDialog.getMonth() + "-"
                            + finaTimePickDialog.getDay();
                    t_date.setText(sdt);
                } else {
                    timeEnd.setYear(finaTimePickDialog.getYear());
                    timeEnd.setMonth(finaTimePickDialog.getMonth());
                    timeEnd.setDay(finaTimePickDialog.getDay());
                    edt = finaTimePickDialog.getYear() + "-" + finaTimePickDialog.getMonth() + "-"
                            + finaTimePickDialog.getDay();
                    t_date_1.setText(edt);
                }
                // Picking a date does not reload; the new range is only sent when btn_declare1 is
                // tapped.
                finaTimePickDialog.dismiss();
            }
        });
    }

    /**
     * 获取一条数据中所有设施的子项
     */
    public List<FacilitiesChild> getAllChildBean(DirtyException data) {
        // Joins each facility's child list in facility order; a record with no facilities gives an
        // empty list.
        List<FacilitiesChild> lis = new ArrayList<>();
        for (int i = 0; i < data.getListOfFacilities().size(); i++) {
            lis.addAll(data.getListOfFacilities().get(i).getList());
        }
        return lis;
    }

    /**
     * 获取所有数据中所有设施的子项
     */
    public List<FacilitiesChild> getAllChildBeanByFather() {
        // Concatenates the children of every record in dirtyList order. Its size is the number of
        // child rows in the data column, so it sets how many row numbers the left column shows.
        List<FacilitiesChild> all = new ArrayList<>();
        for (int i = 0; i < dirtyList.size(); i++) {
            List<FacilitiesChild> childBeen = getAllChildBean(dirtyList.get(i));
            all.addAll(childBeen);
        }
        return all;
    }

    private void getDataHttp(boolean needLoading) {
        // Today's date is built the same way as in initDefaultTime, so the future-date check
        // compares in the same format.
        Calendar a = Calendar.getInstance();
        int month = a.get(Calendar.MONTH) + 1;//获取月份
        int year = a.get(Calendar.YEAR);//获取年份
        int day = a.get(Calendar.DATE);//获取日
        TimeData timeDataNow = new TimeData();
        timeDataNow.setYear(year + "");
        timeDataNow.setMonth(CommonMethod.addZero(month + ""));
        timeDataNow.setDay(CommonMethod.addZero(day + ""));
        // Three checks run in order and the first failure shows a toast and returns without
        // querying: start after end, end after today, and a span over 32 days.
        if (1 == timeBegin.CompareData(timeEnd)) {
            toastMy.toshow("开始时间不能晚于结束时间");
            return;
        }
        if (1 == timeEnd.CompareData(timeDataNow)) {
            toastMy.toshow("时间不能晚于当前时间");
            return;
        }
        if (timeBegin.differentMoreThanNDays(timeEnd, 32)) {
            toastMy.toshow("最长支持一个月");
            return;
        }
        new BaseActivity.QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        // The request sends the sdt and edt strings, not timeBegin and timeEnd.
                        // flag is read again from preferences here, not from the flag field.
                        Map<String, String> params = new HashMap<>();
                        params.put("modal", "hbPlusAdaptation3");
                        params.put("action", "getAbnormPollutionInfo");
                        params.put("unitId", compId);
                        params.put("sdt", sdt);
                        params.put("edt", edt);
                        params.put("flag", userSPF.getString("groupFlag", ""));
                        return params;
                    }
                })
                .setNeedToast(true)
                .setNeedLoading(needLoading)
                .setNeedCache(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isCacheData) {
                        try {
                            Log.e("jia", "getException=" + result);
                            JSONObject json_ = new JSONObject(result);
                            L.errorLog("json_----=" + json_);
                            String state = json_.get("state").toString();
                            // Only state "1" touches dirtyList. Any other state leaves the last
                            // table as it was and only logs.
                            if (state.equals("1")) {
                                Gson gson = new Gson();
                                JSONArray result1 = json_.getJSONArray("result");
                                // The list is cleared before parsing, so a failure in Gson after
                                // this point leaves the table empty.
                                dirtyList.clear();
                                List<DirtyException> informations = gson.fromJson(result1.toString(),
                                        new TypeToken<List<DirtyException>>() {
                                        }.getType());

                                // Fills the existing list object, not a new one, because
                                // DataAdapter and getAllChildBeanByFather read this same field.
                                dirtyList.addAll(informations);
                                initValue();
                            } else {
                                Log.e("jia", "cache=" + isCacheData);
                            }
                        } catch (JSONException e) {
                            // Catches only JSONException; a missing "state" or "result" key ends
                            // up here and leaves the table unchanged.
                            e.printStackTrace();
                            L.errorLog("解析错误！");
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {

                    }
                }).toQuery();
    }

    public void initValue() {
        // The left column gets a new flattened list on each refresh, so its row count tracks the
        // children. For example, records with 2+1 and 3 children give numbers 1 to 6.
        mLeftAdapter.setChildList(getAllChildBeanByFather());
        mLeftAdapter.notifyDataSetChanged();
        mDataAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code and result, including a cancel, and reloads without the
        // loading indicator using the current range.
        getDataHttp(false);
    }

    /**
     * 左边的适配器
     */
    class LeftAdapter extends BaseAdapter {

        /**
         * Replaced as a whole by setChildList, so a later edit to the list passed in also changes
         * what this adapter shows.
         */
        private List<FacilitiesChild> childList = new ArrayList<>();

        public List<FacilitiesChild> getChildList() {
            return childList;
        }

        public void setChildList(List<FacilitiesChild> childList) {
            this.childList = childList;
        }

        @Override
        public int getCount() {
            return childList.size();
        }

        @Override
        public Object getItem(int position) {
            return childList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder myHolder;
            if (convertView == null) {
                myHolder = new ViewHolder();
                convertView = LayoutInflater.from(DirtyExceptionActivity.this).inflate(R.layout.item_left, null);
                myHolder.tvLeft = (TextView) convertView.findViewById(R.id.tv_left);
                convertView.setTag(myHolder);
            } else {
                myHolder = (ViewHolder) convertView.getTag();
            }
            // Shows only the 1-based position, for example "1" at position 0. The child's own
            // fields are not used.
            myHolder.tvLeft.setText((position + 1) + "");
            return convertView;
        }

        class ViewHolder {
            TextView tvLeft;
        }
    }

    /**
     * 数据的适配器
     */
    class DataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dirtyList.size();
        }

        @Override
        public Object getItem(int position) {
            return dirtyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder myHolder;
            if (convertView == null) {
                myHolder = new ViewHolder();
                // Each parent row holds two nested lists: the record's facilities in the centre
                // and all of their children beside them.
                convertView = LayoutInflater.from(DirtyExceptionActivity.this).inflate(R.layout.item_data_parent, null);
                myHolder.tvData = (TextView) convertView.findViewById(R.id.tv_data);
                myHolder.linContent = (LinearLayout) convertView.findViewById(R.id.lin_content);
                myHolder.list_child = (ChildListView) convertView.findViewById(R.id.list_child);
                myHolder.list_center = (ChildListView) convertView.findViewById(R.id.list_center);
                // Nested adapters are made once per recycled view and kept in the holder, then
                // refilled in place on each bind.
                myHolder.childAdapter = new ChildChildAdapter();
                myHolder.centerAdapter = new ChildAdapter();
                convertView.setTag(myHolder);
            } else {
                myHolder = (ViewHolder) convertView.getTag();
            }
            final DirtyException dirtyException = dirtyList.get(position);
            // The lists are cleared before filling, so a reused row never keeps children from the
            // record it showed before.
            myHolder.centerAdapter.getChildList().clear();
            myHolder.centerAdapter.getChildList().addAll(dirtyException.getListOfFacilities());
            myHolder.childAdapter.getChildList().clear();
            myHolder.childAdapter.getChildList().addAll(getAllChildBean(dirtyException));
            // setAdapter is called again on each bind, which makes the nested lists redraw from
            // the refilled data.
            myHolder.list_child.setAdapter(myHolder.childAdapter);
            myHolder.list_center.setAdapter(myHolder.centerAdapter);
            myHolder.tvData.setText(dirtyException.getPollutionTreat());
            return convertView;
        }

        class ViewHolder {
            TextView tvData;
            LinearLayout linContent;
            ChildListView list_child;
            ChildListView list_center;
            ChildAdapter centerAdapter;
            ChildChildAdapter childAdapter;
        }
    }

    /**
     * 数据中心的内容适配器
     */
    class ChildAdapter extends BaseAdapter {

        private List<Facilities> childList = new ArrayList<>();

        public ChildAdapter() {
        }

        public ChildAdapter(List<Facilities> childList) {
            this.childList = childList;
        }

        public List<Facilities> getChildList() {
            return childList;
        }

        public void setChildList(List<Facilities> childList) {
            this.childList = childList;
        }

        @Override
        public int getCount() {
            return childList.size();
        }

        @Override
        public Object getItem(int position) {
            return childList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder myHolder;
            if (convertView == null) {
                myHolder = new ViewHolder();
                convertView = LayoutInflater.from(DirtyExceptionActivity.this).inflate(R.layout.item_data_center, null);
                myHolder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
                myHolder.list_child = (ChildListView) convertView.findViewById(R.id.list_child);
                convertView.setTag(myHolder);
            } else {
                myHolder = (ViewHolder) convertView.getTag();
            }

            final Facilities centerBean = childList.get(position);
            // 高度与该设施的子项行数对齐
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myHolder.tv_data.getLayoutParams();
            // Sizes the facility cell to span its children: n rows of 40dp plus n−1 one-dp
            // dividers, turned into pixels. For example, 3 children give 3×40 + 2×1 = 122dp.
            layoutParams.height = centerBean.getList().size() * ContentData.dip2px(DirtyExceptionActivity.this.context, 40) +
                    (centerBean.getList().size() - 1) * ContentData.dip2px(DirtyExceptionActivity.this.context, 1);
            myHolder.tv_data.setLayoutParams(layoutParams);
            myHolder.tv_data.setText(centerBean.getStateText());

            myHolder.tv_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state string picks the action: "0" shows a toast, "2" or "3" opens
                    // BatchOperationActivity, and "1" opens FailureReportDetailsActivity. Any
                    // other state does nothing.
                    if (centerBean.getState().equals("0")) {
                        ToastUtil.show(DirtyExceptionActivity.this.context, "暂时不支持批量操作！");
                    } else if (centerBean.getState().equals("2") || centerBean.getState().equals("3")) {
                        Intent intent = new Intent(DirtyExceptionActivity.this, BatchOperationActivity.class);
                        intent.putExtra("centerBean", centerBean);
                        intent.putExtra("type", "1");
                        // Started for result with request code 385, so returning reloads the table
                        // through onActivityResult.
                        startActivityForResult(intent, 385);
                    } else if (centerBean.getState().equals("1")) {
                        Intent intent = new Intent(DirtyExceptionActivity.this, FailureReportDetailsActivity.class);
                        intent.putExtra("centerBean", centerBean);
                        intent.putExtra("type", "1");
                        startActivityForResult(intent, 385);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView tv_data;
            ChildListView list_child;
        }
    }

    /**
     * 一个数据中心的子列表适配器
     */
    class ChildChildAdapter extends BaseAdapter {
        private List<FacilitiesChild> childList = new ArrayList<>();

        public ChildChildAdapter() {
        }

        public ChildChildAdapter(List<FacilitiesChild> childList) {
            this.childList = childList;
        }

        public List<FacilitiesChild> getChildList() {
            return childList;
        }

        public void setChildList(List<FacilitiesChild> childList) {
            this.childList = childList;
        }

        @Override
        public int getCount() {
            return childList.size();
        }

        @Override
        public Object getItem(int position) {
            return childList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder myHolder;
            if (convertView == null) {
                myHolder = new ViewHolder();
                convertView = LayoutInflater.from(DirtyExceptionActivity.this).inflate(R.layout.item_data_child, null);
                myHolder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
                myHolder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
                myHolder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
                myHolder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
                convertView.setTag(myHolder);
            } else {
                myHolder = (ViewHolder) convertView.getTag();
            }

            final FacilitiesChild childBean = childList.get(position);
            myHolder.tv_1.setText(childBean.getPollutionSource());
            myHolder.tv_2.setText(childBean.getHappenTime());
            myHolder.tv_3.setText(childBean.getRecoveryTime());
            myHolder.tv_4.setText(childBean.getDeclarestate());
            // One listener is shared by the first three cells. It reads the child again by the
            // position captured at bind time.
            View.OnClickListener itemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FacilitiesChild bean = childList.get(position);
                    Intent intent = new Intent(context, ExcInfoActivity.class);
                    intent.putExtra("company", company);
                    intent.putExtra("uid", compId);
                    // Only the part of the happen time before the first space is sent, for example
                    // the day portion of a "day time" value.
                    intent.putExtra("date", bean.getHappenTime().split(" ")[0]);
                    intent.putExtra("pollSrcId", bean.getPollutionSourceId());
                    // Started with plain startActivity, not for result, so coming back from this
                    // screen does not reload the table.
                    context.startActivity(intent);
                }
            };
            myHolder.tv_1.setOnClickListener(itemClickListener);
            myHolder.tv_2.setOnClickListener(itemClickListener);
            myHolder.tv_3.setOnClickListener(itemClickListener);
            myHolder.tv_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AbnormalInformationBean bean = new AbnormalInformationBean();
                    // 日志id
                    bean.setLogId(childBean.getLogid());
                    // 申报ID
                    bean.setDeclareId(childBean.getDeclareId() != null && childBean.getDeclareId().length() != 0
                            ? childBean.getDeclareId() : "-");
                    // 审核状态编码ID
                    bean.setVerifyStatus(childBean.getDeclarestateKey());
                    // 审核结果描述
                    bean.setDesc("");

                    // groupFlag "0" sends only "yhs" to FailureVerifyDetailsActivity. Any other
                    // group flag also sends "wsb" there. Every other key opens
                    // FailureReportDetailsActivity. All four paths use request code 385, so
                    // returning triggers a reload.
                    if (groupFlag.equals("0")) {
                        if (childBean.getDeclarestateKey().equals("yhs")) {
                            Intent intent = new Intent(DirtyExceptionActivity.this, FailureVerifyDetailsActivity.class);
                            intent.putExtra("AbnormalInformationBean", bean);
                            startActivityForResult(intent, 385);
                        } else {
                            Intent intent = new Intent(DirtyExceptionActivity.this, FailureReportDetailsActivity.class);
                            intent.putExtra("AbnormalInformationBean", bean);
                            startActivityForResult(intent, 385);
                        }
                    } else {
                        if (childBean.getDeclarestateKey().equals("wsb")
                                || childBean.getDeclarestateKey().equals("yhs")) {
                            Intent intent = new Intent(DirtyExceptionActivity.this, FailureVerifyDetailsActivity.class);
                            intent.putExtra("AbnormalInformationBean", bean);
                            startActivityForResult(intent, 385);
                        } else {
                            Intent intent = new Intent(DirtyExceptionActivity.this, FailureReportDetailsActivity.class);
                            intent.putExtra("AbnormalInformationBean", bean);
                            startActivityForResult(intent, 385);
                        }
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView tv_1;
            TextView tv_2;
            TextView tv_3;
            TextView tv_4;
        }
    }
}
