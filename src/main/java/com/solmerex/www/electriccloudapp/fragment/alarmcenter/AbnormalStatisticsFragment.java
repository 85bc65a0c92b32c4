/*
 * Fragment that queries abnormal-event counts for a time range and one target (an org id or a
 * company id) and lists the result. onCreateView picks the host activity from the "code" argument,
 * wires the views and the two time pickers, resolves the target from the arguments, a saved
 * default choice or the user preferences, and fills the default range; onViewCreated then runs the
 * first query. The query button and pull-down both validate the range before getAbormalInfoCount
 * sends it through the host's fQuery builder and feeds the parsed list to the adapter. Target
 * changes arrive as EventBus events, so the fragment registers in onCreateView and unregisters in
 * onDestroy.
 */
package com.solmerex.www.electriccloudapp.fragment.alarmcenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.util.ConfigSPF;
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.acty.modules.ChooseModeActivity;
import com.solmerex.www.electriccloudapp.acty.modules.EventQueryActivity;
import com.solmerex.www.electriccloudapp.acty.modules.GaoJingActivity;
import com.solmerex.www.electriccloudapp.adapter.AbnormalStatisticsAdapter;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.ChooseMode;
import com.solmerex.www.electriccloudapp.util.CommonMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbnormalStatisticsFragment extends Fragment implements View.OnClickListener {

  Context mContext;

  /**
   * Set only when code is 385, while mainActivity is set otherwise; every later use repeats the
   * same code test, so the unused one is never touched.
   */
  private GaoJingActivity activity;
  /**
   * Stays 0 when there are no arguments, which selects the EnvironmentMainActivity branch.
   */
  private int code;
  private ChooseBean chooseBean;

  private TextView tv_time_begin;
  private TextView tv_time_end;
  private EnvironmentMainActivity mainActivity = null;
  private Button btn_query;
  private PullToRefreshListView list_alarm;
  private AbnormalStatisticsAdapter adapter;
  private LinearLayout ll_time_begin, ll_time_end;
  private LinearLayout linear_choose;
  private TextView t_point;
  TimePickDialog timePickDialog_begin, timePickDialog_end;
  /**
   * Rebuilt by setDateList on every judgeAndGetData call, holding one year-month-day string per
   * day of the range.
   */
  private List<String> dateList;
  /**
   * The range shared by the pickers, the query parameters and the extras passed on row taps;
   * initDefaultTime fills it and the picker OK buttons overwrite it.
   */
  private TimeData timeBegin = new TimeData(), timeEnd = new TimeData();
  /**
   * After onCreateView or a selection event, exactly one of orgId and companyId holds the target
   * id and the other is null.
   */
  private String orgId = "";
  private String companyId;
  private String name;
  private String groupFlag;
  private String id;
  /**
   * 0 routes the id into orgId; any other value routes it into companyId.
   */
  private int idType;
  public SharedPreferences userSPF;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_abnormal_statistics, container, false);
    EventBus.getDefault().register(this);
    // Without arguments the range starts three days back; any argument bundle sets 0, so the range
    // starts at midnight today.
    int pastDays = 3;
    Bundle bundle = getArguments();
    if (bundle != null){
      pastDays = 0;
      code = bundle.getInt("code");
      chooseBean = (ChooseBean) bundle.getSerializable("bean");
    }
    // 385: opened from the alarm screen, otherwise from the environment main screen
    if (code == 385) {
      activity = (GaoJingActivity) getActivity();
    } else {
      mainActivity = (EnvironmentMainActivity) getActivity();
    }
    tv_time_begin = (TextView) view.findViewById(R.id.tv_time_begin);
    tv_time_end = (TextView) view.findViewById(R.id.tv_time_end);

    btn_query = (Button) view.findViewById(R.id.btn_query);
    list_alarm = (PullToRefreshListView) V.f(view,R.id.list_alarm);
    btn_query.setOnClickListener(this);
    linear_choose = (LinearLayout) V.f(view,R.id.linear_choose);
    linear_choose.setOnClickListener(this);
    t_point = (TextView) V.f(view,R.id.t_point);
    ll_time_begin = (LinearLayout) view.findViewById(R.id.ll_time_begin);
    ll_time_end = (LinearLayout) view.findViewById(R.id.ll_time_end);
    ll_time_begin.setOnClickListener(this);
    ll_time_end.setOnClickListener(this);
    adapter = new AbnormalStatisticsAdapter(getContext());
    list_alarm.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    list_alarm.setAdapter(adapter);
    list_alarm.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
      @Override
      public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Same checks as judgeAndGetData, but the toast and onRefreshComplete are posted to run
        // after this callback returns, and dateList is not rebuilt on this path.
        if (timeBegin.differentMoreThanNDays(timeEnd, 8)) {
          new Handler().post(new Runnable() {
            @Override
            public void run() {
              CustomToast.toshow("\u6700\u957f\u652f\u63018\u5929");
              list_alarm.onRefreshComplete();
            }
          });
          return;
        }
        // A result of 1 from CompareDataSecond is taken to mean the begin time is later than the
        // end time.
        if (1 == timeBegin.CompareDataSecond(timeEnd)) {
          new Handler().post(new Runnable() {
            @Override
            public void run() {
              CustomToast.toshow("\u8d77\u59cb\u65f6\u95f4\u665a\u4e8e\u7ed3\u675f\u65f6\u95f4");
              list_alarm.onRefreshComplete();
            }
          });
          return;
        }
        getAbormalInfoCount();
      }

      @Override
      public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

      }
    });

    // The row id, not its position, is used as the index into the adapter's bean list; the range
    // is sent in the same year-month-day hour:min form as the query.
    list_alarm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(getContext(), EventQueryActivity.class);
        intent.putExtra("AbormalInfoCountBean",
            (Serializable) adapter.getAbormalInfoCountBeans().get((int) id));
        intent.putExtra("start",
            timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay() + " "
                + timeBegin.getHour() + ":" + timeBegin.getMin());
        intent.putExtra("end",
            timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay() + " "
                + timeEnd.getHour() + ":" + timeEnd.getMin());
        intent.putExtra("orgId", orgId);
        intent.putExtra("companyId", companyId);
        intent.putExtra("name",t_point.getText());
        getActivity().startActivity(intent);
      }
    });
    // Both dialogs take their scale from whichever host matches code; a host of the other type
    // would already have failed the cast above with a ClassCastException.
    if (code == 385) {
      timePickDialog_begin =
          new TimePickDialog(getContext(), R.style.MyDialog, true, true, activity.scaleWidth,
              activity.scaleHeight);
    } else {
      timePickDialog_begin = new TimePickDialog(getContext(), R.style.MyDialog, true, true,
          mainActivity.scaleWidth, mainActivity.scaleHeight);
    }

    if (code == 385) {
      timePickDialog_end =
          new TimePickDialog(getContext(), R.style.MyDialog, true, true, activity.scaleWidth,
              activity.scaleHeight);
    } else {
      timePickDialog_end = new TimePickDialog(getContext(), R.style.MyDialog, true, true,
          mainActivity.scaleWidth, mainActivity.scaleHeight);
    }

    userSPF = getConfigSpfByName("user");
    groupFlag = userSPF.getString("groupFlag", "");
    // The target is taken from the first available source: the bundle bean, then the default saved
    // under this fragment's key, then the user preferences.
    if (chooseBean == null){
      chooseBean = ChooseMode.getDefaultOneBean(getActivity(), "AbnormalStatisticsFragment");
    }

    if (chooseBean == null){
      id = userSPF.getString("uid", "");
      name = userSPF.getString("company", "");
      String uid = userSPF.getString("uid", "");
      // groupFlag "0" sets idType 1, so the stored uid becomes companyId; any other value,
      // including the missing-key default "", sets idType 0 and makes it orgId.
      if (groupFlag.equals("0")) {
        idType = 1;
      } else {
        idType = 0;
      }
      if (idType == 0) {
        orgId = uid;
        companyId = null;
      } else {
        companyId =uid;
        orgId = null;
      }
      t_point.setText(name);
    }else {
      id = chooseBean.getId();
      name = chooseBean.getName();
      idType = chooseBean.getType();
      String uid = chooseBean.getId();
      if (idType == 0) {
        orgId = uid;
        companyId = null;
      } else {
        companyId =uid;
        orgId = null;
      }
      t_point.setText(chooseBean.getName());
    }

    // Must run after the views are looked up, because it writes the two time labels.
    initDefaultTime(pastDays);
    return view;
  }

  /**
   * Reads the named preferences file through the application instance rather than this fragment's
   * context.
   */
  public SharedPreferences getConfigSpfByName(String configName){
    return ConfigSPF.getInstance().getConfigSPF(MyApplication.getInstance(), configName);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The first query runs here, after onCreateView has set the range and the target.
    judgeAndGetData();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventSelectHandler(ChooseBean chooseBean) {
    if (chooseBean != null){
      t_point.setText(chooseBean.getName());
      name = chooseBean.getName();
      idType = chooseBean.getType();
      if (idType == 0){
        orgId = chooseBean.getId();
        companyId = null;
      }else{
        companyId = chooseBean.getId();
        orgId = null;
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_query:
        judgeAndGetData();
        break;
      case R.id.ll_time_begin:

        // The dialog is shown first and then preset to the current begin value; Integer.valueOf
        // parses each stored string and throws NumberFormatException if one is not numeric.
        timePickDialog_begin.show();
        timePickDialog_begin.setDate(Integer.valueOf(timeBegin.getYear()),
            Integer.valueOf(timeBegin.getMonth()), Integer.valueOf(timeBegin.getDay()),
            Integer.valueOf(timeBegin.getHour()), Integer.valueOf(timeBegin.getMin()));
        // A new OK listener is attached each time the picker opens, replacing the previous one;
        // confirming changes only timeBegin and its label, not the list.
        timePickDialog_begin.setOKOnclickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            timeBegin.setYear(timePickDialog_begin.getYear());
            timeBegin.setMonth(timePickDialog_begin.getMonth());
            timeBegin.setDay(timePickDialog_begin.getDay());
            timeBegin.setMin(timePickDialog_begin.getMin());
            timeBegin.setHour(timePickDialog_begin.getHour());

            String timestData =
                timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay() + " "
                    + timeBegin.getHour() + ":" + timeBegin.getMin();
            tv_time_begin.setText(timestData);
            timePickDialog_begin.dismiss();
          }
        });
        break;
      case R.id.ll_time_end:

        // Mirrors the begin picker, writing into timeEnd and its label instead.
        timePickDialog_end.show();
        timePickDialog_end.setDate(Integer.valueOf(timeEnd.getYear()),
            Integer.valueOf(timeEnd.getMonth()), Integer.valueOf(timeEnd.getDay()),
            Integer.valueOf(timeEnd.getHour()), Integer.valueOf(timeEnd.getMin()));
        timePickDialog_end.setOKOnclickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            timeEnd.setYear(timePickDialog_end.getYear());
            timeEnd.setMonth(timePickDialog_end.getMonth());
            timeEnd.setDay(timePickDialog_end.getDay());
            timeEnd.setMin(timePickDialog_end.getMin());
            timeEnd.setHour(timePickDialog_end.getHour());

            String timeData =
                timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay() + " "
                    + timeEnd.getHour() + ":" + timeEnd.getMin();
            tv_time_end.setText(timeData);
            timePickDialog_end.dismiss();
          }
        });
        break;
      case R.id.linear_choose:{
        // No activity result is read here, so the chosen target reaches this fragment only through
        // onEventSelectHandler; the key matches the one used for the default choice in
        // onCreateView.
        Intent intent = new Intent(getActivity(),
            ChooseModeActivity.class);
        intent.putExtra("key","AbnormalStatisticsFragment");
        intent.putExtra("term","0,1");
        startActivity(intent);
      }
        break;
    }
  }

  private void getAbormalInfoCount() {

    (code == 385 ? activity.fQuery() : mainActivity.fQuery()).setParamsMap(new BaseActivity.ParamsMap() {
      @Override
      public Map<String, String> getParam() {
        Map<String, String> map = new HashMap<>();
        map.put("modal", "hbAbnormalService");
        map.put("action", "getAbormalInfoCount");
        map.put("sdt", timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay()
            + " " + timeBegin.getHour() + ":" + timeBegin.getMin());
        map.put("edt", timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay() + " "
            + timeEnd.getHour() + ":" + timeEnd.getMin());
        // A null id is sent as an empty string, so both companyId and orgId are always present in
        // the request.
        if (companyId != null){
          map.put("companyId", companyId);
        }else {
          map.put("companyId","");
        }
        if (orgId != null){
          map.put("orgId", orgId);
        }else {
          map.put("orgId","");
        }
        return map;
      }
    }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
      @Override
      public void success(String response, boolean noData) {
        Log.e("AbnormalStats", "getDeviceRealVoltageInfo=" + response);
        // The refresh indicator is stopped before parsing, so it ends even when the state is not
        // "1" or the JSON is malformed; in both of those cases the list keeps its previous data.
        list_alarm.onRefreshComplete();
        try {
          JSONObject jsonObject = new JSONObject(response);
          // get(...).toString() lets both a numeric 1 and the string "1" pass the state check.
          String state = jsonObject.get("state").toString();
          if (state.equals("1")) {
            JSONObject jsonObject_result = jsonObject.getJSONObject("result");
            JSONArray jsonArray_abnormalCountList =
                jsonObject_result.getJSONArray("abnormalCountList");

            // The TypeToken carries the generic list type to Gson, which would otherwise not know
            // the element type.
            List<AbormalInfoCountBean> list =
                BaseActivity.gson.fromJson(jsonArray_abnormalCountList.toString(),
                    new TypeToken<List<AbormalInfoCountBean>>() {
                    }.getType());
            adapter.setAbormalInfoCountBeans(list);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
      @Override
      public void error() {
        // A failed request only stops the refresh indicator and leaves the current list unchanged.
        list_alarm.onRefreshComplete();
      }
    }).toQuery();
  }

  private void setDateList(TimeData begin, TimeData end) {
    // The list holds begin plus interval following days; for example an interval of 2 gives
    // intervalAll 3, so the loop runs twice and the list holds 3 dates, while an interval of 0 or
    // less leaves only begin.
    int interval = begin.differentDay(end);
    int intervalAll = interval + 1;
    dateList = new ArrayList<>();
    dateList.add(new String(begin.getYear() + "-" + begin.getMonth() + "-" + begin.getDay()));
    TimeData timeData = new TimeData(begin);
    for (int i = 0; i < intervalAll - 1; i++) {
      timeData = timeData.getDayAfter();
      dateList.add(timeData.getYear() + "-" + timeData.getMonth() + "-" + timeData.getDay());
    }
  }

  private void judgeAndGetData() {
    // Order of checks: the span limit first, then dateList is rebuilt, then the begin/end order is
    // checked; only a request that passes both is sent.
    if (timeBegin.differentMoreThanNDays(timeEnd, 8)) {
      CustomToast.toshow("\u6700\u957f\u652f\u63018\u5929");
      return;
    }
    setDateList(timeBegin, timeEnd);
    if (1 == timeBegin.CompareDataSecond(timeEnd)) {
      CustomToast.toshow("\u5f00\u59cb\u65f6\u95f4\u4e0d\u80fd\u665a\u4e8e\u7ed3\u675f\u65f6\u95f4");
      list_alarm.onRefreshComplete();
      return;
    }
    getAbormalInfoCount();
  }

  private void initDefaultTime(int pastDays) {
    Calendar c = Calendar.getInstance();
    // Calendar.MONTH counts from 0, hence the +1 here and for the start month.
    int endmonth = c.get(Calendar.MONTH) + 1;
    int endyear = c.get(Calendar.YEAR);
    int endday = c.get(Calendar.DATE);
    int endhour = c.get(Calendar.HOUR_OF_DAY);
    int endmin = c.get(Calendar.MINUTE);


    Calendar timeTodayBefore3 = Calendar.getInstance();
    // The default Calendar is lenient, so stepping the day below 1 rolls back into the previous
    // month; for example day 2 minus 3 becomes the second-to-last day of the previous month.
    timeTodayBefore3.set(Calendar.DAY_OF_MONTH, timeTodayBefore3.get(Calendar.DAY_OF_MONTH) - pastDays);
    int startmonth = timeTodayBefore3.get(Calendar.MONTH) + 1;
    int startyear = timeTodayBefore3.get(Calendar.YEAR);
    int startday = timeTodayBefore3.get(Calendar.DATE);
    int starthour = timeTodayBefore3.get(Calendar.HOUR_OF_DAY);
    int startmin = timeTodayBefore3.get(Calendar.MINUTE);

    // With pastDays 0 the range runs from 00:00 today to now; with 3 it runs from the same hour
    // and minute three days earlier to now.
    if (pastDays == 0){
      starthour = 0;
      startmin = 0;
    }

    timeBegin.setYear("" + startyear);
    timeBegin.setMonth(CommonMethod.addZero("" + startmonth));
    timeBegin.setDay(CommonMethod.addZero("" + startday));
    timeBegin.setHour(CommonMethod.addZero("" + starthour));
    timeBegin.setMin(CommonMethod.addZero("" + startmin));

    timeEnd.setYear("" + endyear);
    timeEnd.setMonth(CommonMethod.addZero("" + endmonth));
    timeEnd.setDay(CommonMethod.addZero("" + endday));
    timeEnd.setHour(CommonMethod.addZero("" + endhour));
    timeEnd.setMin(CommonMethod.addZero("" + endmin));

    String mDateData =
        timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay() + " "
            + timeBegin.getHour() + ":" + timeBegin.getMin();
    tv_time_begin.setText(mDateData);

    mDateData = timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay() + " "
        + timeEnd.getHour() + ":" + timeEnd.getMin();
    tv_time_end.setText(mDateData);
  }
}
