/*
 * Shows a paged list of abnormal-event records for a chosen time span, log type and organisation
 * or company, fetched from the "hbAbnormalService" service through the host activity's fQuery
 * request builder. onCreateView binds the views, resolves the host and the default range, and
 * onViewCreated then runs the first query. Later queries come from the Query button or from
 * pulling the list. Tapping a record fetches its detail and opens company info or exception
 * detail, with a company picker when several companies match. The time fields, page counters,
 * logType, orgId and companyId are shared between the click handlers, the EventBus selection
 * handler and the request parameter builder.
 */
package com.solmerex.www.electriccloudapp.fragment.alarmcenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.util.ConfigSPF;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.acty.ExcInfoActivity;
import com.solmerex.www.electriccloudapp.acty.modules.ChooseModeActivity;
import com.solmerex.www.electriccloudapp.acty.modules.EventQueryActivity;
import com.solmerex.www.electriccloudapp.acty.modules.WorkInfoActivity;
import com.solmerex.www.electriccloudapp.adapter.IrregularBeanAdapter;
import com.solmerex.www.electriccloudapp.adapter.MediaChooseAdapter;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.AbormalInfoBean;
import com.solmerex.www.electriccloudapp.entity.AbormalInfoDetailBean;
import com.solmerex.www.electriccloudapp.entity.AbormalInfoListBean;
import com.solmerex.www.electriccloudapp.entity.AlarmCenterBean;
import com.solmerex.www.electriccloudapp.entity.AlarmTwoBean;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.ComInfoBean;
import com.solmerex.www.electriccloudapp.entity.DataBean;
import com.solmerex.www.electriccloudapp.entity.IrregularBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.ChooseMode;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.PopItem;
import com.solmerex.www.electriccloudapp.view.PopView;
import com.solmerex.www.electriccloudapp.view.ToastDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own filter views and as the PopView callback for the log-type
 * menu. clickBack receives the chosen menu item.
 */
public class AlarmCenterFragment extends Fragment implements View.OnClickListener, PopView.Poplistenner {

    /**
     * A value of 385 makes the host an EventQueryActivity kept in activity; any other value makes
     * it an EnvironmentMainActivity kept in mainActivity. Every request picks fQuery from
     * whichever of the two was set.
     */
    private int code;
    private String id;
    private String name;
    /**
     * Starts as the "bean" argument. On the non-385 path it is replaced by ChooseMode's default
     * bean. Its getLogId, when present, marks the preselected row in loaded pages.
     */
    private ChooseBean bean;
    private LinearLayout linear_point;
    private TextView t_point;
    private EnvironmentMainActivity mainActivity = null;
    private LinearLayout root_layout;
    /**
     * The log-type filter sent as "logType". It is seeded from the AbormalInfoCountBean argument
     * and replaced by clickBack, which sets an empty string for the "全部" (all) entry.
     */
    private String logType;
    ExpandableListView elv_detail;
    AlarmDetailAdapter alarmDetailAdapter;
    private LinearLayout ll_alarm_level,ll_alarm_type,ll_device_one;
    private TextView tv_alarm_level,tv_alarm_type,tv_wuranyuan;
    private PopupWindow alarmLevelPopupwindow,alarmTypePopupwindow;
    public PopupWindow menuPopupwindow;
    private EventQueryActivity activity;
    TimePickDialog timePickDialog_begin,timePickDialog_end;
    /**
     * These hold the zero-padded string parts of the query range and the current time. They are
     * filled by initDefaultTime and changed by the picker dialogs.
     */
    private TimeData timeBegin=new TimeData(),timeEnd=new TimeData(),timeNow=new TimeData();

    private TextView tv_name,tv_time_begin,tv_time_end;
    private Button btn_query;
    /**
     * Raw range strings from the arguments. They are parsed with formatStr; a missing or
     * unparsable value falls back to the current time.
     */
    private String start,end;
    /**
     * Current choices of the level popup (0 all, 1 red, 2 yellow) and the type popup (0 all, 1 low
     * share, 2 stopped). They decide which popup entry is drawn highlighted.
     */
    private int warnType=0,type=0;
    private LinearLayout ll_time_begin,ll_time_end;
    private PullToRefreshListView list_alarm;
    /**
     * Set from the host's stored groupFlag or from the chosen bean's type. It is "1" when a bean
     * is given or when groupFlag is "0".
     */
    private String idType="0";
    private String groupFlag;
    /**
     * Flattened rows searched by isHasDate and setChangeStatus.
     */
    private List<AlarmTwoBean> twoList=new ArrayList<AlarmTwoBean>();
    private List<String> dateList;
    /**
     * The expandable list's data: one group per time label, each holding its AlarmCenterBean rows.
     */
    private List<AlarmGroupBean> alarmGroupBeanList=new ArrayList<AlarmGroupBean>();
    private PopupWindow pop_work;
    /**
     * Set before a fresh query and cleared once a response with a cd value is handled.
     */
    private boolean isRefresh=false;
    /**
     * The 1-based page number that the next getAlarmData request asks for. It is reset to 1 for a
     * new query and incremented after each parsed response.
     */
    private int page=1;
    SimpleDateFormat format;
    private static final String formatStr="yyyy-MM-dd HH:mm";
    /**
     * Page count taken from the response field "pc". Pull-up loading stops once page exceeds it.
     */
    private int allPage;
    public SharedPreferences userSPF;
    /**
     * Log id copied from bean before setChangeStatus_f runs, which requires it to be non-null.
     */
    private String logId;
    /**
     * Makes the first parsed response scroll the list to selectIndex, and no later response.
     */
    private boolean isFirst=true;
    /**
     * Index of the row last matched by setChangeStatus or setChangeStatus_f.
     */
    private int selectIndex;
    private AbormalInfoCountBean abormalInfoCountBean;
    /**
     * Set by onEventSelectHandler, and only one of orgId and companyId is non-null after a
     * selection. getAlarmData sends a null one as an empty string.
     */
    private String orgId="";
    private String companyId;
    private IrregularBeanAdapter adapter;
    /**
     * Type of the last bus selection. A value of 0 routes the id to orgId; anything else routes it
     * to companyId.
     */
    private int idType1=0;
    Context mContext;
    /**
     * Created on the first successful page and reused for every later sort.
     */
    ComparatorResultType compType;
    private ChooseBean chooseBean;
    /**
     * Looks up a named SharedPreferences store through the application-wide ConfigSPF helper. It
     * is used here for the "user" store.
     */
    public SharedPreferences getConfigSpfByName(String name) {
        return ConfigSPF.getInstance().getConfigSPF(MyApplication.getInstance(), name);
    }
    /**
     * The setup order matters. Arguments come before the host cast, format before initDefaultTime,
     * and the views before any code that writes to them. initDefaultTime runs last so the time
     * labels already exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_alarmcenter, container, false);
        // Registered here and unregistered only in onDestroy, so ChooseBean events reach the
        // fragment for its whole lifetime, not just its view's.
        EventBus.getDefault().register(this);

        t_point=(TextView) V.f(view,R.id.t_point);

        // When arguments exist, the AbormalInfoCountBean entry must be present, because its
        // logType is read at once.
        Bundle bundle = getArguments();
        if (bundle!=null) {
            code = bundle.getInt("code");
            bean = (ChooseBean) bundle.getSerializable("bean");
            abormalInfoCountBean = (AbormalInfoCountBean) bundle.getSerializable("AbormalInfoCountBean");
            start = bundle.getString("start");
            end = bundle.getString("end");
            orgId = bundle.getString("orgId","");
            companyId = bundle.getString("companyId","");
            // This local shadows the name field, so only the label changes here. The field is set
            // later from preferences or the default bean.
            String name = bundle.getString("name", "");
            t_point.setText(name);
            logType = abormalInfoCountBean.getLogType();
        }
        // Casting getActivity decides which host's fQuery, toast and scale values the rest of the
        // fragment uses.
        if (code == 385) {
            activity = (EventQueryActivity) getActivity();
        } else {
            mainActivity = (EnvironmentMainActivity) getActivity();
        }
        // The formatter parses start and end, for example "yyyy-MM-dd HH:mm" text, into Date
        // objects in initDefaultTime.
        format=new SimpleDateFormat(formatStr);


        linear_point=(LinearLayout) V.f(view,R.id.linear_point);
        linear_point.setOnClickListener(this);
        elv_detail=(ExpandableListView) view.findViewById(R.id.elv_detail);
        ll_alarm_level=(LinearLayout) view.findViewById(R.id.ll_alarm_level);
        ll_alarm_type=(LinearLayout) view.findViewById(R.id.ll_alarm_type);
        root_layout=(LinearLayout) view.findViewById(R.id.root_layout);
        ll_alarm_level.setOnClickListener(this);
        ll_alarm_type.setOnClickListener(this);
        tv_wuranyuan = (TextView) view.findViewById(R.id.tv_wuranyuan);
        tv_wuranyuan.setOnClickListener(this);

        tv_alarm_level=(TextView) view.findViewById(R.id.tv_alarm_level);
        tv_alarm_type=(TextView) view.findViewById(R.id.tv_alarm_type);
        ll_device_one=(LinearLayout) view.findViewById(R.id.ll_device_one);
        ll_device_one.setOnClickListener(this);
        tv_time_begin=(TextView) view.findViewById(R.id.tv_time_begin);
        tv_time_end=(TextView) view.findViewById(R.id.tv_time_end);
        tv_name=(TextView) view.findViewById(R.id.tv_name);
        btn_query=(Button) view.findViewById(R.id.btn_query);
        list_alarm=(PullToRefreshListView) V.f(view,R.id.list_alarm);
        btn_query.setOnClickListener(this);
        ll_time_begin=(LinearLayout) view.findViewById(R.id.ll_time_begin);
        ll_time_end=(LinearLayout) view.findViewById(R.id.ll_time_end);
        ll_time_begin.setOnClickListener(this);
        ll_time_end.setOnClickListener(this);

        // This adapter owns the IrregularBean rows shown in list_alarm. getAlarmData replaces its
        // data list on each page.
        adapter = new IrregularBeanAdapter(getContext());
        // BOTH turns on pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        list_alarm.setMode(PullToRefreshBase.Mode.BOTH);
        list_alarm.setAdapter(adapter);
        list_alarm.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting page to 1 makes the success handler clear the adapter list before
                // adding rows.
                isRefresh = true;
                page = 1;
                // Ranges longer than 8 days are refused before any request is sent.
                if (timeBegin.differentMoreThanNDays(timeEnd, 8)) {
                    // Posting to a Handler runs the toast and onRefreshComplete after this refresh
                    // callback has returned, not inside it.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            activity.toastMy.toshow("最长支持8天");
                            list_alarm.onRefreshComplete();
                        }
                    });

                } else {
                    getAlarmData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example with "pc" 3: page 1 loads and page becomes 2; pull-ups then load 2 and
                // 3, leaving page at 4. The next pull-up fails 4 <= 3 and shows the last-page
                // toast. Before any response arrives, allPage is 0, so this test fails too.
                if (page <= allPage) {
                    if (timeBegin.differentMoreThanNDays(timeEnd, 8)) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                activity.toastMy.toshow("最长支持8天");
                                list_alarm.onRefreshComplete();
                            }
                        });
                    } else {
                        getAlarmData();
                    }
                } else {
                    // No request is made here. The toast ("already the last page") and refresh
                    // completion are posted the same way as above.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(getContext(), "已经是最后一页");
                            list_alarm.onRefreshComplete();
                        }
                    });
                }
            }
        });


        list_alarm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row id, cast to int, is used as the index into the adapter's list instead of
                // the raw position.
                IrregularBean bean = (IrregularBean) adapter.getDataList().get((int) id);

                getAbormalInfoDetail(bean);


            }
        });
        // This branch resolves id, idType and the name label for the EventQuery host. A passed
        // bean wins; otherwise the stored "uid" is used.
        if(code==385) {
            if (this.bean!=null){
                this.id=this.bean.getId();
                tv_name.setText(this.bean.getName());
                idType = "1";
            }else {
                // Fallback to the logged-in user's stored values. idType becomes "1" only when
                // groupFlag is exactly "0".
                id =((EventQueryActivity) activity).userSPF.getString("uid","");
                idType="0";
                String groupFlag=((EventQueryActivity) activity).userSPF.getString("groupFlag","");
                if(groupFlag.equals("0")){
                    idType="1";
                }
            }
        }else {
            // The non-385 host uses ChooseMode's remembered default for this key. Only when there
            // is none does it fall back to the user's stored uid and company name.
            bean = ChooseMode.getDefaultOneBean(getContext(), "AlarmCenterFragment");
            if (bean==null){
                id =((EnvironmentMainActivity) mainActivity).userSPF.getString("uid","");
                name=((EnvironmentMainActivity) mainActivity).userSPF.getString("company","");
                tv_name.setText(name);
                idType="0";
                String groupFlag=((EnvironmentMainActivity) mainActivity).userSPF.getString("groupFlag","");
                if(groupFlag.equals("0")){
                    idType="1";
                }
            }else {
                id = bean.getId();
                name=bean.getName();

                tv_name.setText(bean.getName());
                // The bean's numeric type is turned into its string form, such as 0 becoming "0".
                idType=""+bean.getType();

            }

        }

        // abormalInfoCountBean is read here outside the bundle check, so the argument must be
        // present.
        tv_wuranyuan.setText(abormalInfoCountBean.getLogName());
        //初始化数据
        alarmDetailAdapter=new AlarmDetailAdapter();
        elv_detail.setAdapter(alarmDetailAdapter);

        elv_detail.setCacheColorHint(0);
        //默认展开所有的组
        for(int i=0; i<alarmDetailAdapter.getGroupCount(); i++){
            elv_detail.expandGroup(i);
        }
        //设置组的点击事件
        elv_detail.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        //子列表点击事件
        elv_detail.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Only rows whose abnormalTypeId is "1" open ExcInfoActivity. The row time is cut
                // before its first space to pass just the date part, so the time must contain a
                // space.
                if (alarmGroupBeanList.get(groupPosition).getCenterBeanList().get(childPosition).getAbnormalTypeId().equals("1")){
                    String unitId = alarmGroupBeanList.get(groupPosition).getCenterBeanList().get(childPosition).getPollSrcId();
                    String today = alarmGroupBeanList.get(groupPosition).getCenterBeanList().get(childPosition).getTime();
                    String companyId = alarmGroupBeanList.get(groupPosition).getCenterBeanList().get(childPosition).getCompId();
                    String companyName = alarmGroupBeanList.get(groupPosition).getCenterBeanList().get(childPosition).getCompName();
                    ExcInfoActivity.startAction(getContext(), companyId, companyName, today.substring(0, today.indexOf(" ")), unitId);
                }
                // Returning false leaves the click unconsumed for any other handling.
                return false;
            }
        });
//不显示系统自带的指示器
        elv_detail.setGroupIndicator(null);
        // Both dialogs are sized with the host's scale factors, which is why they are built after
        // the host is known.
        if(code==385) {
            timePickDialog_begin =new TimePickDialog(getContext(), R.style.MyDialog, true,true,activity.scaleWidth,activity.scaleHeight);
            timePickDialog_end =new TimePickDialog(getContext(), R.style.MyDialog, true,true,activity.scaleWidth,activity.scaleHeight);
        }else {

            timePickDialog_begin = new TimePickDialog(getContext(), R.style.MyDialog, true,true,mainActivity.scaleWidth,mainActivity.scaleHeight);
            timePickDialog_end = new TimePickDialog(getContext(), R.style.MyDialog, true,true,mainActivity.scaleWidth,mainActivity.scaleHeight);
        }

        // groupFlag and chooseBean are read again here from the "user" store and ChooseMode for
        // this fragment's state.
        userSPF=getConfigSpfByName("user");
        groupFlag=userSPF.getString("groupFlag","");
        chooseBean=ChooseMode.getDefaultOneBean(getActivity(),"AlarmCenterFragment");
        // This must run after tv_time_begin and tv_time_end are bound and format is created, and
        // before onViewCreated queries with these times.
        initDefaultTime();
        return view;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView. Without it the bus would keep calling a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs here, after onCreateView has filled timeBegin and timeEnd.
        judgeAndGetData();
    }

    @Override
    public void onClick(View v) {
        // Time picks and popup choices only change state. Only btn_query and the pull gestures
        // send a new page request.
        switch (v.getId()) {
            case R.id.btn_query:
                judgeAndGetData();
                break;
            case R.id.linear_point:
                // Opens the chooser with term "0,1". The result comes back through
                // onEventSelectHandler, which receives ChooseBean events posted on the bus.
                Intent intent = new Intent(getActivity(), ChooseModeActivity.class);
                intent.putExtra("key", "AlarmCenterFragment");
                intent.putExtra("term", "0,1");
                startActivity(intent);
                break;
            case R.id.ll_alarm_level:
                // Tapping the anchor again while its popup is open just closes it; otherwise any
                // open filter popup is closed and a fresh one is built.
                if (alarmLevelPopupwindow != null && alarmLevelPopupwindow.isShowing()) {
                    alarmLevelPopupwindow.dismiss();
                    return;
                } else {
                    hidePopWindow();
                    initAlarmLevelPopWindow();
                    // Measuring with unspecified specs gives the content width before the popup is
                    // shown.
                    alarmLevelPopupwindow.getContentView().measure(0, 0);
                    // This centres the popup under the anchor. Example: content 300 px wide and
                    // anchor 200 px gives -(300 - 200) / 2 = -50, shifting it 50 px left.
                    int offSetX = -(alarmLevelPopupwindow.getContentView().getMeasuredWidth() - v.getMeasuredWidth()) / 2;
                    alarmLevelPopupwindow.showAsDropDown(v, offSetX, 0);
                }
                break;
            case R.id.ll_alarm_type:
                if (alarmTypePopupwindow != null && alarmTypePopupwindow.isShowing()) {
                    alarmTypePopupwindow.dismiss();
                    return;
                } else {
                    hidePopWindow();
                    initAlarmTypePopWindow();
                    alarmTypePopupwindow.getContentView().measure(0, 0);
                    int offSetX = -(alarmTypePopupwindow.getContentView().getMeasuredWidth() - v.getMeasuredWidth()) / 2;
                    alarmTypePopupwindow.showAsDropDown(v, offSetX, 0);
                }

                break;


            // Same chooser as linear_point, but with term "0,1,2".
            case R.id.ll_device_one:
                Intent intent_one = new Intent(getContext(), ChooseModeActivity.class);
                intent_one.putExtra("key", "AlarmCenterFragment");
                intent_one.putExtra("term", "0,1,2");
                startActivity(intent_one);
                break;


            case R.id.ll_time_begin:
                // The dialog is shown and then preset from timeBegin's string parts, which
                // Integer.valueOf parses. The parts must therefore be numeric text.
                timePickDialog_begin.show();
                timePickDialog_begin.setDate(Integer.valueOf(timeBegin.getYear()), Integer.valueOf(timeBegin.getMonth()),
                        Integer.valueOf(timeBegin.getDay()), Integer.valueOf(timeBegin.getHour()), Integer.valueOf(timeBegin.getMin()));
                // A new OK listener replaces the previous one on each opening.
                timePickDialog_begin.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picked parts are copied into timeBegin and the label updated. No
                        // request is made until the Query button or a pull.
                        timeBegin.setYear(timePickDialog_begin.getYear());
                        timeBegin.setMonth(timePickDialog_begin.getMonth());
                        timeBegin.setDay(timePickDialog_begin.getDay());
                        timeBegin.setMin(timePickDialog_begin.getMin());
                        timeBegin.setHour(timePickDialog_begin.getHour());
                        String time=timeBegin.getYear()+"-"+timeBegin.getMonth()+"-"+timeBegin.getDay()+" "+timeBegin.getHour()+":"+timeBegin.getMin();
                        tv_time_begin.setText(time);
                        timePickDialog_begin.dismiss();
                    }
                });

                break;

            // Mirrors ll_time_begin, writing into timeEnd and tv_time_end.
            case R.id.ll_time_end:
                timePickDialog_end.show();
                timePickDialog_end.setDate(Integer.valueOf(timeEnd.getYear()), Integer.valueOf(timeEnd.getMonth()),
                        Integer.valueOf(timeEnd.getDay()), Integer.valueOf(timeEnd.getHour()), Integer.valueOf(timeEnd.getMin()));
                timePickDialog_end.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        timeEnd.setYear(timePickDialog_end.getYear());
                        timeEnd.setMonth(timePickDialog_end.getMonth());
                        timeEnd.setDay(timePickDialog_end.getDay());
                        timeEnd.setMin(timePickDialog_end.getMin());
                        timeEnd.setHour(timePickDialog_end.getHour());
                        String time=timeEnd.getYear()+"-"+timeEnd.getMonth()+"-"+timeEnd.getDay()+" "+timeEnd.getHour()+":"+timeEnd.getMin();
                        tv_time_end.setText(time);
                        timePickDialog_end.dismiss();
                    }
                });

                break;
            // Loads the log-type catalogue and shows it as a drop-down under this label.
            case R.id.tv_wuranyuan:
                getAbormalInfoList();
                break;
        }
    }

    /* 获取中心列表 */
    private void getAbormalInfoList() {
        (code == 385 ? activity.fQuery() : mainActivity.fQuery()).setParamsMap(new BaseActivity.ParamsMap() {
            // The catalogue request sends only modal, action and queryType "-1", with no time
            // range or page. Its result.logTypeList goes to pop_work.
            @Override
            public Map<String, String> getParam() {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("modal", "hbAbnormalService");
                paramsMap.put("action", "getAbormalInfoList");
                paramsMap.put("queryType", "-1");
                return paramsMap;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String results, boolean isHuanCun) {
                Log.e("jia", "getDeviceRealVoltageInfo=" + results);
                try {
                    //成功
                    JSONObject info = new JSONObject(results);
                    // Only state "1" is handled. Any other state, or a JSONException, leaves the
                    // menu unshown.
                    if (info.get("state").toString().equals("1")) {
                        JSONObject jsonObject = info.getJSONObject("result");
                        JSONArray logTypeListArray = jsonObject.getJSONArray("logTypeList");
                        List<AbormalInfoBean> list = BaseActivity.gson.fromJson(logTypeListArray.toString(), new TypeToken<List<AbormalInfoBean>>() {
                        }.getType());
                        pop_work(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
                // The error path also ends any pull-to-refresh animation left running on the list.
                list_alarm.onRefreshComplete();
            }
        }).toQuery();
    }

    /**
     * Fetches the detail of one tapped row by its logType and logId. The number of companies in
     * the reply decides the path: exactly one goes straight to jump, none shows a toast, and
     * several show the picker.
     */
    private void getAbormalInfoDetail(IrregularBean bean) {
        (code == 385 ? activity.fQuery() : mainActivity.fQuery()).setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("modal","hbAbnormalService");
                paramsMap.put("action","getAbormalInfoDetail");
                paramsMap.put("logType",bean.getLogType());
                paramsMap.put("logId",bean.getLogId());
                return paramsMap;
            }
        }).setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new BaseActivity.SuccessCallBack()
                {
                    @Override
                    public void success(String results, boolean isHuanCun) {
                        Log.e("jia", "getDeviceRealVoltageInfo=" + results);
                        try {
                            //成功
                            JSONObject info = new JSONObject(results);
                            if (info.get("state").toString().equals("1")) {
                                JSONObject jsonObject = info.getJSONObject("result");
                                // A result cd of "0" is treated as a refusal, and its msg is shown
                                // through the host toast.
                                if(jsonObject.get("cd").toString().equals("0")){
                                    activity.toastMy.toshow(jsonObject.get("msg").toString());
                                }else{
                                    AbormalInfoDetailBean abormalInfoDetailBean = BaseActivity.gson.fromJson(jsonObject.toString(),AbormalInfoDetailBean.class);
                                    // Each element is cast to ComInfoBean before being passed on.
                                    if(abormalInfoDetailBean.getCompanyInfo().size() == 1){
                                        jump(bean,abormalInfoDetailBean,(ComInfoBean) abormalInfoDetailBean.getCompanyInfo().get(0));
                                    }else if(abormalInfoDetailBean.getCompanyInfo().size() == 0){
                                        activity.toastMy.toshow("企业列表为空！");
                                    }else{
                                        showChoosePop(bean,abormalInfoDetailBean,abormalInfoDetailBean.getCompanyInfo());
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {

                        list_alarm.onRefreshComplete();
                    }
                })
                .toQuery();
    }
    /**
     * For logTypeId "1" a dialog lets the user choose between company info and exception detail.
     * Every other type goes straight to WorkInfoActivity for the company.
     */
    private void jump(IrregularBean irregularBean,AbormalInfoDetailBean abormalInfoDetailBean,ComInfoBean comInfoBean){
        if(irregularBean.getLogTypeId().equals("1")){
            new ToastDialog.Builder(getActivity())
                    .setTitle("告警提示")
                    .setMessageStr(irregularBean.getContent())
                    .setNegativeButton("企业信息", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            // A minimal ChooseBean with just the company id and name is built as
                            // WorkInfoActivity's "bean" extra.
                            ChooseBean bean = new ChooseBean();
                            bean.setId(comInfoBean.getCompanyId());
                            bean.setName(comInfoBean.getCompanyName());
                            intent.setClass(getContext(), WorkInfoActivity.class);
                            intent.putExtra("bean", bean);
                            getContext().startActivity(intent);
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("异常详情", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Exception detail uses the detail's pUnitId, the row's time and the
                            // chosen company.
                            String unitId = abormalInfoDetailBean.getpUnitId();
                            String today = irregularBean.getTime();
                            String companyId = comInfoBean.getCompanyId();
                            String companyName = comInfoBean.getCompanyName();

                            ExcInfoActivity.startAction(getContext(), companyId, companyName, today, unitId);
                            dialog.dismiss();
                        }
                    }).create().show(); //创建按钮弹框
        }else{

            // Same navigation as the dialog's company button, without the dialog.
            Intent intent = new Intent();
            ChooseBean bean = new ChooseBean();
            bean.setId(comInfoBean.getCompanyId());
            bean.setName(comInfoBean.getCompanyName());
            intent.setClass(getContext(), WorkInfoActivity.class);
            intent.putExtra("bean", bean);
            getContext().startActivity(intent);
        }

    }

    /**
     * Shows a full-screen single-choice list of companies. OK passes the checked one to jump, and
     * the other button just closes it.
     */
    private void showChoosePop(final IrregularBean irregularBean, final AbormalInfoDetailBean abormalInfoDetailBean, final List<ComInfoBean> comInfoBeans){
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_login_choose, null);
        final PopupWindow mPopWindow = new PopupWindow(view);
        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // An empty BitmapDrawable is given as the window background before showing.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());

        TextView tv_title = (TextView) V.f(view,R.id.t_title_name);
        tv_title.setText("请选择企业");

        ListView list_choose = (ListView) V.f(view,R.id.list_choose);

        Button b_ok= (Button) V.f(view,R.id.b_ok);
        Button b_not_ok= (Button) V.f(view,R.id.b_not_ok);

        // The first company starts checked, so OK always finds a choice even if the user taps
        // nothing.
        comInfoBeans.get(0).setChoose(true);

        final MediaChooseAdapter adapter = new MediaChooseAdapter(activity, comInfoBeans);
        list_choose.setAdapter(adapter);

        list_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Exactly one entry is left checked: the tapped position. The adapter is then
                // refreshed to redraw the marks.
                for(int i = 0; i < comInfoBeans.size(); i++){
                    if(i == position){
                        comInfoBeans.get(i).setChoose(true);
                    }else{
                        comInfoBeans.get(i).setChoose(false);
                    }

                }

                adapter.notifyDataSetChanged();
            }
        });

        b_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The first checked company is used, and the loop stops there.
               for(int i = 0; i < comInfoBeans.size(); i++){
                   if(comInfoBeans.get(i).isChoose()){

                       jump(irregularBean,abormalInfoDetailBean,comInfoBeans.get(i));
                       break;
                   }
               }
                mPopWindow.dismiss();
            }
        });


        b_not_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        // Placed at the root layout's top-left corner; with MATCH_PARENT size it covers the
        // screen.
        mPopWindow.showAtLocation(root_layout,Gravity.NO_GRAVITY,0,0);
    }


    /**
     * Turns the catalogue into menu items of name and logType, with "全部" (all) and an empty id at
     * the top. Picking it makes clickBack set logType to "".
     */
    public void pop_work(List<AbormalInfoBean> list){
        List<PopItem> popItems = new ArrayList<PopItem>();
        for(int i = 0; i < list.size(); i++){
            AbormalInfoBean bean = list.get(i);
            PopItem popItem = new PopItem(bean.getLogName(),bean.getLogType());
            popItems.add(popItem);
        }
        PopItem popItem = new PopItem("全部","");
        popItems.add(0, popItem);
        // The menu is half the host window wide.
        PopView popView = new PopView(activity, popItems, 1, 8, this);
        popView.setWidth((int)(activity.windowWidth * 0.5D));
        // Focusable with outside touch enabled, so it can be dismissed by tapping outside as well
        // as by clickBack.
        pop_work = new PopupWindow(popView.customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_work.setTouchable(true);
        pop_work.setFocusable(true);
        pop_work.setBackgroundDrawable(new BitmapDrawable());
        pop_work.setOutsideTouchable(true);
        pop_work.showAsDropDown(tv_wuranyuan);

    }





    //获取历史告警数据
    private void getAlarmData() {
        (code == 385 ? activity.fQuery() : mainActivity.fQuery()).setParamsMap(new BaseActivity.ParamsMap() {
            // The page request sends 20 rows per page, the current logType, and sdt and edt joined
            // from the TimeData parts as year-month-day hour:minute.
            @Override
            public Map<String, String> getParam() {
                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("modal", "hbAbnormalService");
                paramsMap.put("action", "getAbormalInfoList");
                paramsMap.put("pageSize", "20");
                paramsMap.put("logType", logType);
                paramsMap.put("sdt", timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay() + " " + timeBegin.getHour() + ":" + timeBegin.getMin());
                paramsMap.put("edt", timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay() + " " + timeEnd.getHour() + ":" + timeEnd.getMin());
                // A null id, left by onEventSelectHandler for the kind not chosen, is sent as an
                // empty string rather than left out.
                if (companyId != null) {
                    paramsMap.put("companyId", companyId);
                } else {
                    paramsMap.put("companyId", "");
                }
                if (orgId != null) {
                    paramsMap.put("orgId", orgId);
                } else {
                    paramsMap.put("orgId", "");
                }
                // Sends the current page. It is incremented after the response, so every parsed
                // reply moves to the next page.
                paramsMap.put("pageNum", "" + page);
                return paramsMap;
            }
        }).setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String results, boolean isHuanCun) {
                        Log.e("jia", "getDeviceRealVoltageInfo=" + results);
                        // Ending the refresh first stops the spinner even if parsing fails below.
                        list_alarm.onRefreshComplete();
                        try {
                            //成功
                            JSONObject info = new JSONObject(results);
                            if (info.get("state").toString().equals("1")) {
                                JSONObject jsonObject = info.getJSONObject("result");
                                // A cd of "0" means the server refused the query. Its msg is shown
                                // and no rows are changed.
                                if (jsonObject.getString("cd").equals("0")) {
                                    ToastUtil.show(getContext(), jsonObject.getString("msg"));
                                    isRefresh = false;
                                } else {

                                    if (isRefresh) {
                                        isRefresh = false;
                                    }

                                    AbormalInfoListBean abormalInfoListBean = BaseActivity.gson.fromJson(jsonObject.toString(), AbormalInfoListBean.class);

                                    try {
                                        // A missing or non-numeric "pc" is caught here, leaving
                                        // the previous allPage in place.
                                        allPage = jsonObject.getInt("pc");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The adapter's own list is reused and appended to. Only page
                                    // 1 clears it, so later pages accumulate.
                                    List<IrregularBean> thisDateIrregularBeanList = adapter.getDataList();
                                    if (thisDateIrregularBeanList == null) {
                                        thisDateIrregularBeanList = new ArrayList<>();
                                    }
                                    if (page == 1) {
                                        thisDateIrregularBeanList.clear();
                                    }

                                    List<DataBean> listData = abormalInfoListBean.getList();

                                    // Each DataBean carries its own row list, and these are merged
                                    // into one flat page of IrregularBean rows.
                                    List<IrregularBean> middleBeans = new ArrayList<>();
                                    for(DataBean bean : listData){
                                        middleBeans.addAll(bean.getDataList());
                                    }

                                    // When bean carries a log id, rows on this page with that id
                                    // are marked chosen and selectIndex is set.
                                    if (bean != null && bean.getLogId() != null) {
                                        logId = bean.getLogId();
                                        setChangeStatus_f(middleBeans);
                                    }

                                    thisDateIrregularBeanList.addAll(middleBeans);
                                    if(compType == null){
                                        compType = new ComparatorResultType();
                                    }
                                    // The whole accumulated list, not just the new page, is
                                    // re-sorted newest first after each load.
                                    Collections.sort(thisDateIrregularBeanList, compType);
                                    adapter.setDataList(thisDateIrregularBeanList);

                                }
                            }

                            // Advanced after any parsed response, including state other than "1"
                            // and cd "0".
                            page++;

                            // The scroll to selectIndex happens once, on the first parsed
                            // response.
                            if (isFirst) {
                                ((ListView) list_alarm.getRefreshableView()).smoothScrollToPosition(selectIndex);
                                isFirst = false;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {

                        list_alarm.onRefreshComplete();
                    }
                })
                .toQuery();
    }

    //判断新的数据时间是否在之前的数据中
    public boolean isHasDate(String time) {
        // A linear scan of twoList comparing each row's getAllTime with the given text. It returns
        // at the first match.
        boolean isHasChinese = false;
        for (int i = 0; i < twoList.size(); i++) {
            if (twoList.get(i).getAllTime().equals(time)) {
                isHasChinese = true;
                break;
            }
        }
        return isHasChinese;
    }

    //判断选中的日志
    public void setChangeStatus() {
        // Marks the row whose center logId equals logId as chosen and clears all others. logId
        // must be non-null; if several match, the last one sets selectIndex.
        for (int i = 0; i < twoList.size(); i++) {
            AlarmTwoBean twoBean = twoList.get(i);
            if (logId.equals(twoBean.getCenter().getLogId())) {
                selectIndex = i;
                twoBean.getCenter().setIsChoose(true);
            } else {
                twoBean.getCenter().setIsChoose(false);
            }
        }
    }

    /**
     * Same marking as setChangeStatus but over a page of IrregularBean rows. selectIndex is
     * therefore a position inside the list passed in.
     */
    public void setChangeStatus_f(List<IrregularBean> irregularBeanList) {
        for (int i = 0; i < irregularBeanList.size(); i++) {
            IrregularBean twoBean = irregularBeanList.get(i);
            if (logId.equals(twoBean.getLogId())) {
                selectIndex = i;
                twoBean.setChoose(true);
            } else {
                twoBean.setChoose(false);
            }
        }
    }

    //将存放组列表的数据转换为平列的子列表
    public List<AlarmTwoBean> convertList(List<AlarmGroupBean> list) {
        // Flattens groups into rows. Only the first row of a group shows the time, and only if
        // twoList has no row with that time. Example: a group with 2 rows and an empty twoList
        // gives true for the first row and false for the second.
        List<AlarmTwoBean> twoBeanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AlarmGroupBean alarmGroupBean = list.get(i);
            String date = alarmGroupBean.getTime();
            for (int j = 0; j < alarmGroupBean.getCenterBeanList().size(); j++) {
                AlarmTwoBean twoBean = new AlarmTwoBean();
                if (j == 0 && !isHasDate(date)) {
                    twoBean.setIsShowTime(true);
                } else {
                    twoBean.setIsShowTime(false);
                }
                twoBean.setAllTime(date);
                twoBean.setCenter(alarmGroupBean.getCenterBeanList().get(j));
                twoBeanList.add(twoBean);
            }
        }
        return twoBeanList;
    }

    /**
     * Closes the menu, shows the chosen name and stores its id as logType for the next query;
     * nothing is requested here.
     */
    @Override
    public void clickBack(PopItem item, int position) {
        if (pop_work != null && pop_work.isShowing()) {
            pop_work.dismiss();
        }
        tv_wuranyuan.setText(item.getName());
        logType = item.getId();
    }


    /**
     * Holds the views of one child row so recycled rows skip findViewById.
     */
    static class ViewHold {
        LinearLayout ll_all;
        TextView tv_detail;
        ImageView iv_alarm;
        TextView tv_alarmtime;
    }


    /**
     * Two-level adapter over alarmGroupBeanList: group rows show the group time, and child rows
     * show each AlarmCenterBean.
     */
    class AlarmDetailAdapter extends BaseExpandableListAdapter {


        @Override
        public int getGroupCount() {
            return alarmGroupBeanList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Counts the children of the group at groupPosition.
            return alarmGroupBeanList.get(groupPosition).getCenterBeanList().size();
        }

        //    获取分组（组元素）的数据
        @Override
        public Object getGroup(int groupPosition) {
            return alarmGroupBeanList.get(groupPosition);
        }

        //获取指定分组中的指定子选项（子元素）数据
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // A child's data is its dtl text, not the AlarmCenterBean itself.
            return alarmGroupBeanList.get(groupPosition).getCenterBeanList().get(childPosition).getDtl();
        }

        //获取指定分组的ID
        @Override
        public long getGroupId(int groupPosition) {
            // Ids are just positions, which is why hasStableIds reports false.
            return groupPosition;
        }

        //获取子元素的ID
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        //ID不稳定
        @Override
        public boolean hasStableIds() {
            return false;
        }

        //    分组视图
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A group view is inflated once and then reused through its tag holder.
            GroupViewHold groupViewHold = null;
            String time=alarmGroupBeanList.get(groupPosition).getTime();
            if (convertView==null){
                groupViewHold=new GroupViewHold();
                convertView= LayoutInflater.from(getContext()).inflate(R.layout.adapter_alarm_center_group_detail,null);
                groupViewHold.tv_date=(TextView)V.f(convertView,R.id.tv_date);
                convertView.setTag(groupViewHold);
            }else {
                groupViewHold=(GroupViewHold)convertView.getTag();
            }
            groupViewHold.tv_date.setText(time);
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHold viewHold = null;
            // The text, chosen flag and type flag are read before the view is bound; a missing
            // abnormalTypeId would fail in the equals call.
            String dtl = alarmGroupBeanList.get(groupPosition).getCenterBeanList().get(childPosition).getDtl();
            boolean isChoose = alarmGroupBeanList.get(groupPosition).getCenterBeanList().get(childPosition).isChoose();
            // Type "1" rows show the alarm icon; all others hide it.
            boolean isUp=alarmGroupBeanList.get(groupPosition).getCenterBeanList().get(childPosition).getAbnormalTypeId().equals("1")?true:false;
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_alarm_center_detail, null);
                viewHold.tv_detail = (TextView) V.f(convertView, R.id.tv_detail);
                viewHold.iv_alarm = (ImageView) V.f(convertView, R.id.iv_alarm);
                viewHold.ll_all = (LinearLayout) V.f(convertView, R.id.ll_all);
                viewHold.tv_alarmtime = (TextView) V.f(convertView, R.id.tv_alarmtime);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }
            if(isUp){
                viewHold.iv_alarm.setVisibility(View.VISIBLE);
            }else{
                viewHold.iv_alarm.setVisibility(View.GONE);
            }
            if (isChoose) {
                // Chosen rows get blue text. Others are reset to black, which is needed because
                // the views are recycled.
                viewHold.tv_detail.setTextColor(0xFF58ABF6);
            } else {
                viewHold.tv_detail.setTextColor(0xFF000000);
            }
            viewHold.tv_detail.setText(dtl);
            // Every child row gets the same fixed light background.
            viewHold.ll_all.setBackgroundColor(0xFFFFE5E3);
            String alarm_time=alarmGroupBeanList.get(groupPosition).getCenterBeanList().get(childPosition).getTime();
            // Keeps the text from the first space onward, so a "yyyy-MM-dd HH:mm" time becomes "
            // HH:mm" with its leading space. A time without a space makes indexOf return -1 and
            // substring throw.
            alarm_time=alarm_time.substring(alarm_time.indexOf(" "));
            viewHold.tv_alarmtime.setText(alarm_time);
            return convertView;
        }

        /**
         * Children must be selectable for the child click listener set in onCreateView to be
         * called.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            //指定位置上的子元素是否可选中
            return true;
        }
    }




    /**
     * Holds the date label of one group view.
     */
    static class GroupViewHold{
        TextView tv_date;
    }


    /**
     * Marks each AlarmCenterBean as chosen when its pollSrcId equals the argument, and clears all
     * others in every group.
     */
    public void setIsChooseStatus(String logId) {
        //根据污染源ID 设置选中的状态
        for (int i = 0; i < alarmGroupBeanList.size(); i++) {
            AlarmGroupBean groupBean = alarmGroupBeanList.get(i);
            for(int j = 0; j < groupBean.getCenterBeanList().size(); j++){
                AlarmCenterBean centerBean =  groupBean.getCenterBeanList().get(j);
                if (centerBean.getPollSrcId().equals(logId)) {
                    centerBean.setIsChoose(true);
                } else {
                    centerBean.setIsChoose(false);
                }
            }

        }
    }

    /**
     * A time label with its list of AlarmCenterBean rows, forming one group in the expandable
     * list.
     */
    class AlarmGroupBean {
        private String time;
        private List<AlarmCenterBean> centerBeanList;

        /**
         * Starts with an empty list, so addCenterBean can be used straight away.
         */
        public AlarmGroupBean(String time) {
            this.time = time;
            centerBeanList = new ArrayList<>();
        }

        /**
         * Keeps the given list reference as it is.
         */
        public AlarmGroupBean(String time, List<AlarmCenterBean> centerBeanList) {
            this.time = time;
            this.centerBeanList = centerBeanList;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void addCenterBean(AlarmCenterBean bean) {
            centerBeanList.add(bean);
        }

        public List<AlarmCenterBean> getCenterBeanList() {
            return centerBeanList;
        }

        public void setCenterBeanList(List<AlarmCenterBean> centerBeanList) {
            this.centerBeanList = centerBeanList;
        }
    }

    /**
     * Builds one label per calendar day from begin, keeping begin's hour and minute. Example:
     * differentDay returning 2 gives count 3, so begin's label plus the next two days.
     */
    private void setDateList(TimeData begin, TimeData end) {

        int count = begin.differentDay(end) + 1;
        dateList = new ArrayList<>();
        String dateBegin = new String(begin.getYear() + "-" + begin.getMonth() + "-" + begin.getDay() + " " + begin.getHour() + ":" + begin.getMin());
        dateList.add(dateBegin);
        // The loop advances a copy so begin is left unchanged.
        TimeData beginTemp = new TimeData(begin);
        for (int i = 0; i < count - 1; i++) {
            beginTemp = beginTemp.getDayAfter();
            dateList.add(beginTemp.getYear() + "-" + beginTemp.getMonth() + "-" + beginTemp.getDay() + " " + beginTemp.getHour() + ":" + beginTemp.getMin());
        }
    }

    /*
     *
     * 判断时间是否正确，获取告警数据
     * */
    private void judgeAndGetData() {

        // A result of 1 from CompareDataSecond stops with the message "start time cannot be later
        // than end time". The 8-day limit is checked next.
        if (1 == timeBegin.CompareDataSecond(timeEnd)) {
            activity.toastMy.toshow("开始时间不能晚于结束时间");
        } else if (timeBegin.differentMoreThanNDays(timeEnd, 8)) {
            activity.toastMy.toshow("最长支持8天");
        } else {

            // A valid range rebuilds dateList and resets paging to page 1, so the reply replaces
            // the list instead of adding to it.
            setDateList(timeBegin, timeEnd);
            isRefresh = true;
            page = 1;
            getAlarmData();
        }
    }

    /**
     * Fills timeBegin, timeEnd and timeNow with zero-padded parts and writes the two labels. start
     * and end default to the current time when null or unparsable.
     */
    private void initDefaultTime(){
        Date startDate = null;
        try {
            startDate = format.parse(start);
        } catch (Exception e) {
            startDate = new Date();

        }
        Date endDate = null;
        try {
            endDate = format.parse(end);
        } catch (Exception e) {
            endDate = new Date();
        }



        Date nowDate = new Date();
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        // Calendar.MONTH counts from 0, so 1 is added; for example 0 becomes 1 and is padded by
        // addZero.
        int beginMonth = startCalendar.get(Calendar.MONTH) + 1;
        int beginYear = startCalendar.get(Calendar.YEAR);
        int beginDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        int beginHour = startCalendar.get(Calendar.HOUR_OF_DAY);
        int beginMinute = startCalendar.get(Calendar.MINUTE);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);
        int endMonth = endCalendar.get(Calendar.MONTH) + 1;
        int endYear = endCalendar.get(Calendar.YEAR);
        int endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        int endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
        int endMinute = endCalendar.get(Calendar.MINUTE);

        Calendar nowCalendar = Calendar.getInstance();
        // nowCalendar already holds the current time from getInstance. The start fields were read
        // above, so resetting startCalendar here does not change them.
        startCalendar.setTime(nowDate);
        int nowMonth = nowCalendar.get(Calendar.MONTH) + 1;
        int nowYear = nowCalendar.get(Calendar.YEAR);
        int nowDay = nowCalendar.get(Calendar.DAY_OF_MONTH);
        int nowHour = nowCalendar.get(Calendar.HOUR_OF_DAY);
        int nowMinute = nowCalendar.get(Calendar.MINUTE);

        timeNow.setYear("" + nowYear);
        timeNow.setMonth(CommonMethod.addZero("" + nowMonth));
        timeNow.setDay(CommonMethod.addZero("" + nowDay));
        timeNow.setHour(CommonMethod.addZero("" + nowHour));
        timeNow.setMin(CommonMethod.addZero("" + nowMinute));

        timeBegin.setYear("" + beginYear);
        timeBegin.setMonth(CommonMethod.addZero("" + beginMonth));
        timeBegin.setDay(CommonMethod.addZero("" + beginDay));
        timeBegin.setHour(CommonMethod.addZero("" + beginHour));
        timeBegin.setMin(CommonMethod.addZero("" + beginMinute));

        timeEnd.setYear("" + endYear);
        timeEnd.setMonth(CommonMethod.addZero("" + endMonth));
        timeEnd.setDay(CommonMethod.addZero("" + endDay));
        timeEnd.setHour(CommonMethod.addZero("" + endHour));
        timeEnd.setMin(CommonMethod.addZero("" + endMinute));

        tv_time_begin.setText(timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay() + " " + timeBegin.getHour() + ":" + timeBegin.getMin());
        tv_time_end.setText(timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay() + " " + timeEnd.getHour() + ":" + timeEnd.getMin());



    }

    /**
     * Inflates a fresh level menu each time it opens, with the current warnType entry drawn in
     * light blue and the others white.
     */
    private void initAlarmLevelPopWindow() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popview_alarm_level_item
                , null, false);
        TextView tv_all = (TextView) V.f(contentView, R.id.tv_all);
        TextView tv_red = (TextView) V.f(contentView, R.id.tv_red);

        TextView tv_yellow = (TextView) V.f(contentView, R.id.tv_yellow);
        if (warnType==0){
            tv_all.setTextColor(getContext().getResources().getColor(R.color.lightTBblue));
            tv_red.setTextColor(getContext().getResources().getColor(R.color.white));
            tv_yellow.setTextColor(getContext().getResources().getColor(R.color.white));

        }else if (warnType==1){
            tv_all.setTextColor(getContext().getResources().getColor(R.color.white));
            tv_red.setTextColor(getContext().getResources().getColor(R.color.lightTBblue));
            tv_yellow.setTextColor(getContext().getResources().getColor(R.color.white));
        }else {
            tv_all.setTextColor(getContext().getResources().getColor(R.color.white));
            tv_red.setTextColor(getContext().getResources().getColor(R.color.white));
            tv_yellow.setTextColor(getContext().getResources().getColor(R.color.lightTBblue));
        }

        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each entry stores its level, updates the label and closes any open filter popup.
                warnType = 0;
                tv_alarm_level.setText("全部");
                hidePopWindow();
            }
        });
        tv_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warnType = 1;
                tv_alarm_level.setText("红色");
                hidePopWindow();
            }
        });
        tv_yellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warnType = 2;
                tv_alarm_level.setText("黄色");
                hidePopWindow();
            }
        });
        // The window is sized to its content. The ll_alarm_level toggle and hidePopWindow are what
        // dismiss it.
        alarmLevelPopupwindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Same pattern as the level menu, keyed on type instead of warnType.
     */
    private void initAlarmTypePopWindow() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popview_alarm_type_item
                , null, false);
        TextView tv_all = (TextView) V.f(contentView, R.id.tv_all);
        TextView tv_lowproportion = (TextView) V.f(contentView, R.id.tv_lowproportion);

        TextView tv_stop = (TextView) V.f(contentView, R.id.tv_stop);

        // A type outside 0 to 2 leaves the colours as the layout defines them.
        if (type==0){
            tv_all.setTextColor(getContext().getResources().getColor(R.color.lightTBblue));
            tv_lowproportion.setTextColor(getContext().getResources().getColor(R.color.white));
            tv_stop.setTextColor(getContext().getResources().getColor(R.color.white));

        }else if (type==1){
            tv_all.setTextColor(getContext().getResources().getColor(R.color.white));
            tv_lowproportion.setTextColor(getContext().getResources().getColor(R.color.lightTBblue));
            tv_stop.setTextColor(getContext().getResources().getColor(R.color.white));
        }else if (type==2){
            tv_all.setTextColor(getContext().getResources().getColor(R.color.white));
            tv_lowproportion.setTextColor(getContext().getResources().getColor(R.color.white));
            tv_stop.setTextColor(getContext().getResources().getColor(R.color.lightTBblue));
        }
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                type=0;
                tv_alarm_type.setText("全部");
                hidePopWindow();
            }
        });
        tv_lowproportion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                type=1;
                tv_alarm_type.setText("低占比");
                hidePopWindow();
            }
        });
        tv_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                type=2;
                tv_alarm_type.setText("停运");
                hidePopWindow();
            }
        });
        // Rebuilt on every opening, so the highlight always matches the current type.
        alarmTypePopupwindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Closes whichever filter popup is open; the log-type menu pop_work is not touched here.
     */
    public void hidePopWindow() {
        if (alarmTypePopupwindow != null && alarmTypePopupwindow.isShowing()) {
            alarmTypePopupwindow.dismiss();
        }
        if (alarmLevelPopupwindow != null && alarmLevelPopupwindow.isShowing()) {
            alarmLevelPopupwindow.dismiss();
        }
    }


    // 按时间降序排列
    class ComparatorResultType implements Comparator
    {
        /**
         * Orders IrregularBean rows by their time text, newest first. Comparing text matches time
         * order only when every value uses the same fixed-width pattern, such as "yyyy-MM-dd
         * HH:mm".
         */
        @Override
        public int compare(Object o1, Object o2)
        {
            IrregularBean student1 = (IrregularBean) o1;
            IrregularBean student2 = (IrregularBean)o2;
            // Comparing o2 to o1 reverses the natural order. Equal times give 0, so
            // Collections.sort, being stable, keeps their existing order.
            int flag=student2.getTime().compareTo(student1.getTime());
            if(flag==0){
                return student2.getTime().compareTo(student1.getTime());
            }else{
                return flag;
            }
        }
    }

    /**
     * Called on the main thread for each ChooseBean on the bus. It updates the label and the org
     * or company filter, and the next query uses them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseBean bean) {
        if (bean != null) {
            t_point.setText(bean.getName());
            name = bean.getName();
            idType1 = bean.getType();
            // Type 0 treats the id as an organisation and clears companyId; any other type treats
            // it as a company and clears orgId.
            if (idType1 == 0) {
                this.orgId=bean.getId();
                this.companyId=null;
            } else {
                this.companyId =bean.getId();
                this.orgId=null;
            }

        }
    }

}
