/*
 * Shows a table of abnormal-reason records fetched from the server and lets the user filter it by
 * person, reason type, option type and a start/end date range. Picking a dropdown item, receiving
 * a person through the event bus, or tapping the query button calls getFormList. That method sends
 * the current shared fields (dayStr, endDayStr, uid, workId, optionsId) and, when state is "1",
 * replaces formList and redraws the SlideForm. Each dropdown is filled only on demand: an arrow
 * tap fetches its list, opens a PopupWindow, and the choice comes back through clickBack. Date
 * picks only update fields and labels, so they take effect on the next query; tapping a row opens
 * a detail screen for that record's company over the current date range.
 */
package com.solmerex.www.electriccloudapp.acty;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.modules.ChooseModeNewActivity;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.RunThinkExceptionForm;
import com.solmerex.www.electriccloudapp.entity.RunThinkOptions;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.ExceptionDetailUtil;
import com.solmerex.www.electriccloudapp.view.PopItem;
import com.solmerex.www.electriccloudapp.view.PopView;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
 * Implements PopView.Poplistenner so both dropdown popups report selections through clickBack,
 * told apart by the key each PopView was built with.
 */
public class RunThinkExceptionActivity extends BaseActivity implements PopView.Poplistenner {

    private EditText e_work;
    private EditText e_options;
    private ImageView img_work;
    private ImageView img_options;
    /**
     * Cached dropdown data: each list is cleared and refilled on every successful fetch, so it
     * holds the last server response rather than accumulating.
     */
    private List<RunThinkOptions> workList = new ArrayList<>();
    private List<RunThinkOptions> optionsList = new ArrayList<>();
    /**
     * Rows currently in the table, in display order, so a clicked row position indexes straight
     * into this list.
     */
    private List<RunThinkExceptionForm> formList = new ArrayList<>();
    /**
     * Sent as abnormalId and type in getFormList; the empty string is sent until a dropdown choice
     * is made, and workId is replaced by the intent extra in initData, which is null when that
     * extra is absent.
     */
    private String workId = "";
    private String optionsId = "";
    /**
     * Kept as fields so clickBack can dismiss the popup that produced the selection; each is
     * rebuilt every time it opens.
     */
    private PopupWindow pop_work;
    private PopupWindow pop_options;

    private LinearLayout linear_choose;
    private TextView t_point;
    private TextView t_date;

    private TextView t_work;
    private TextView t_options;

    private Button btn_declare1;


    /**
     * Sent as the uid parameter; set from the launching intent and later replaced by each
     * ChooseBean event.
     */
    private String uid = "";

    /**
     * Filled with today's parts in initDefaultTime; requests read dayStr and endDayStr, not these
     * objects.
     */
    private TimeData timeBegin = new TimeData();
    private TimeData timeEnd = new TimeData();
    private String uName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first query and unregistered in onDestroy, so ChooseBean events
        // reach this screen only while it exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_run_think_exception);
        initAll();
        initForm();
        // The first query sends dayStr and endDayStr, which only initDefaultTime fills, so that
        // setup must already have run when this line executes.
        getFormList();
    }



    @Override
    public void initView() {
        t_work = V.f(this,R.id.t_work);
        t_options = V.f(this,R.id.t_options);
        e_work = V.f(this, R.id.e_work);
        e_options = V.f(this, R.id.e_options);
        img_work = V.f(this, R.id.img_work);
        img_options = V.f(this, R.id.img_options);
        linear_choose = V.f(this, R.id.linear_choose);
        t_point = V.f(this, R.id.t_point);
        t_date = V.f(this,R.id.t_date);
        t_date_1 = V.f(this,R.id.t_date_1);


        btn_declare1 = V.f(this,R.id.btn_declare1);

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initData() {
        initDefaultTime();
        uid = getIntent().getStringExtra("uid");
        uName = getIntent().getStringExtra("uName");

        workId = getIntent().getStringExtra("workId");
        String workName = getIntent().getStringExtra("workName");

        // Without a uid extra, the person label and reason field keep their layout text, while
        // workId, possibly null, still goes into the first query.
        if (uid != null) {
            t_point.setText(uName);
            e_work.setText(workName);
        }

    }

    @Override
    public void initEvent() {
        img_work.setOnClickListener(this);
        img_options.setOnClickListener(this);
        linear_choose.setOnClickListener(this);
        t_date.setOnClickListener(this);
        t_date_1.setOnClickListener(this);
        btn_declare1.setOnClickListener(this);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    /**
     * Delivered on the main thread, so the label can be set directly; only the id and name are
     * applied, then the table is re-queried with the other filters unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseBean mTest) {
        if (mTest != null){
            mTest.getId();
            uid = mTest.getId();
            t_point.setText(mTest.getName());
            mTest.getName();
            mTest.getType();
            mTest.getId();
            getFormList();
        }
    }

    private TextView t_date_1;
    /**
     * Start and end of the range, sent as sdt and edt; both begin as today's date in yyyy-MM-dd
     * form.
     */
    private String dayStr;
    private String endDayStr;
    /**
     * Tells the date dialog which label it edits: "1" means the start date, any other value the
     * end date.
     */
    private String type = "";

    private void initDefaultTime() {
        long nowTime = System.currentTimeMillis();
        // This pattern matches the split on "-" in chooseDate, so the labels can be parsed back
        // into numbers.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dayStr = dateFormat.format(nowTime);
        endDayStr = dayStr;

        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMon = calendar.get(Calendar.MONTH) + 1;
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);

        timeBegin = new TimeData();
        timeBegin.setYear(nowYear + "");
        timeBegin.setMonth(CommonMethod.addZero(nowMon + ""));
        timeBegin.setDay(CommonMethod.addZero(nowDay + ""));

        timeEnd = new TimeData();
        timeEnd.setYear(nowYear + "");
        timeEnd.setMonth(CommonMethod.addZero(nowMon + ""));
        timeEnd.setDay(CommonMethod.addZero(nowDay + ""));

        t_date.setText(dayStr);
        t_date_1.setText(endDayStr);
    }

    @Override
    public void onClick(View v) {
        // Each date tap sets type before chooseDate, because the dialog's OK listener reads type
        // later to decide which label to change. btn_declare1 simply re-runs the query, which is
        // how date changes reach the table.
        switch (v.getId()) {
            case R.id.img_work:
                getWorkList();
                break;
            case R.id.img_options:
                getOptionsList();
                break;
            case R.id.linear_choose:
                Intent intent = new Intent(this, ChooseModeNewActivity.class);
                intent.putExtra("key", "InformationDeclarationActivity");
                intent.putExtra("term","0,1");
                startActivity(intent);
                break;
            case R.id.t_date:
                type = "1";
                chooseDate();
                break;
            case R.id.t_date_1:
                type = "2";
                chooseDate();
                break;
            case R.id.btn_declare1:
                getFormList();
                break;
        }
    }


    /**
     * Opens the picker preset to the date on the label being edited; the dialog is shown before
     * its date and OK listener are set.
     */
    public void chooseDate() {
        final TimePickDialog finalTimePickDialog = new TimePickDialog(context, R.style.MyDialog, true, true, true, scaleWidth, scaleHeight, "选择日期");
        finalTimePickDialog.show();

        // Label text is split on "-" into three parts and each is parsed with Integer.valueOf, so
        // a leading zero is dropped ("05" becomes 5). Fewer than three parts or a non-numeric part
        // lands in the catch, which presets the dialog from a new Date instead.
        try {
            if (type.equals("1")) {
                dayStr = t_date.getText().toString();
                String[] time = dayStr.split("-");
                finalTimePickDialog.setDate(Integer.valueOf(time[0]), Integer.valueOf(time[1]), Integer.valueOf(time[2]));
            } else {
                endDayStr = t_date_1.getText().toString();
                String[] time = endDayStr.split("-");
                finalTimePickDialog.setDate(Integer.valueOf(time[0]), Integer.valueOf(time[1]), Integer.valueOf(time[2]));
            }

        } catch (Exception e) {
            Date curDate = new Date();
            finalTimePickDialog.setDate(curDate.getYear(), curDate.getMonth(), curDate.getDay());
        }

        // On OK the picked parts are joined with "-" into dayStr or endDayStr and shown on the
        // matching label; no request is sent here.
        finalTimePickDialog.setOKOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeData timeData = new TimeData();
                timeData.setYear(finalTimePickDialog.getYear());
                timeData.setMonth(finalTimePickDialog.getMonth());
                timeData.setDay(finalTimePickDialog.getDay());

                timeBegin.setYear(finalTimePickDialog.getYear());
                timeBegin.setMonth(finalTimePickDialog.getMonth());
                timeBegin.setDay(finalTimePickDialog.getDay());

                // type is read when OK is pressed; only the two date-label taps change it.
                if (type.equals("1")) {
                    dayStr = finalTimePickDialog.getYear() + "-" + finalTimePickDialog.getMonth() + "-" + finalTimePickDialog.getDay();
                    t_date.setText(dayStr);
                } else {
                    endDayStr = finalTimePickDialog.getYear() + "-" + finalTimePickDialog.getMonth() + "-" + finalTimePickDialog.getDay();
                    t_date_1.setText(endDayStr);
                }

                finalTimePickDialog.dismiss();
            }
        });
    }



    @Override
    public void clickBack(PopItem item, int key) {
        // Key 1 comes from the reason-type popup and key 2 from the option popup; other keys are
        // ignored. The popup is dismissed if still showing, the chosen id replaces its filter and
        // the table is re-queried.
        switch (key) {
            case 1:
                if (pop_work != null && pop_work.isShowing()) {
                    pop_work.dismiss();
                }
                e_work.setText(item.getName());
                workId = item.getId();
                getFormList();
                break;
            case 2:
                if (pop_options != null && pop_options.isShowing()) {
                    pop_options.dismiss();
                }
                e_options.setText(item.getName());
                optionsId = item.getId();
                getFormList();
                break;
        }
    }

    public void pop_work() {
        // An empty list shows a toast and opens nothing; this is the path taken when the server
        // returned an empty list.
        if (workList.size() == 0) {
            ToastUtil.show(this,"暂无数据");
            return;
        }
        List<PopItem> list = new ArrayList<PopItem>();
        // Each option becomes a PopItem whose id is what clickBack stores as the filter value.
        for (int i = 0; i < workList.size(); i++) {
            RunThinkOptions chooseBean = workList.get(i);
            list.add(new PopItem(chooseBean.getName(), chooseBean.getId()));
        }
        // Key 1 makes clickBack treat the selection as workId.
        PopView popview = new PopView(RunThinkExceptionActivity.this, list, 1, 5);
        pop_work = new PopupWindow(popview.customView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pop_work.setTouchable(true);
        pop_work.setFocusable(true);
        // Giving the popup a background drawable together with setOutsideTouchable lets a tap
        // outside it dismiss it.
        pop_work.setBackgroundDrawable(new BitmapDrawable());
        pop_work.setOutsideTouchable(true);
        pop_work.showAsDropDown(img_work);
        // The arrow points up while open; the dismiss listener restores it however the popup
        // closes, by selection or by an outside tap.
        img_work.setImageResource(R.mipmap.up_arrow);

        pop_work.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                img_work.setImageResource(R.mipmap.down_arrow);

            }
        });
    }

    public void pop_options() {
        // Same flow as pop_work, but with key 2, anchored on img_options, and feeding optionsId.
        if (optionsList.size() == 0) {
            ToastUtil.show(this,"暂无数据");
            return;
        }
        List<PopItem> list = new ArrayList<PopItem>();
        for (int i = 0; i < optionsList.size(); i++) {
            RunThinkOptions chooseBean = optionsList.get(i);
            list.add(new PopItem(chooseBean.getName(), chooseBean.getId()));
        }
        PopView popview = new PopView(RunThinkExceptionActivity.this, list, 2, 5);
        pop_options = new PopupWindow(popview.customView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pop_options.setTouchable(true);
        pop_options.setFocusable(true);
        pop_options.setBackgroundDrawable(new BitmapDrawable());
        pop_options.setOutsideTouchable(true);
        pop_options.showAsDropDown(img_options);
        img_options.setImageResource(R.mipmap.up_arrow);

        pop_options.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                img_options.setImageResource(R.mipmap.down_arrow);
            }
        });
    }

    /**
     * Fetched fresh on every arrow tap; the popup opens only from the success callback, so nothing
     * appears when the request fails.
     */
    private void getWorkList() {


        QueryMethod httpMethod = new QueryMethod();
        httpMethod.setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<>();
                params.put("modal", "hbPlusAdaptation4");
                params.put("action", "getAbnormalReasonTypeList");
                return params;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String response, boolean isCache) {
                Log.e("jia","getAbnormalReasonTypeList="+response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);

                    // get throws JSONException when "state" is missing, and the catch only logs
                    // it; any state other than "1" leaves workList untouched and opens no popup.
                    String state = jsonObject.get("state").toString();
                    if (state.equals("1")) {
                        workList.clear();
                        JSONArray list = jsonObject.getJSONObject("result").getJSONArray("list");
                        // Gson maps the result.list array into option objects; the list was
                        // cleared just above, so if result or list is missing the cache ends up
                        // empty.
                        List<RunThinkOptions> listRes = gson.fromJson(list.toString(), new TypeToken<List<RunThinkOptions>>() {
                        }.getType());
                        workList.addAll(listRes);
                        pop_work();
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

    /**
     * Mirror of getWorkList for the second dropdown, using the getCompTypeList action and filling
     * optionsList.
     */
    private void getOptionsList() {


        QueryMethod httpMethod = new QueryMethod();
        httpMethod.setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {

                Map<String, String> params = new HashMap<>();
                params.put("modal", "hbPlusAdaptation4");
                params.put("action", "getCompTypeList");
                return params;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String response, boolean isCache) {
                Log.e("jia","getCompTypeList="+response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);

                    String state = jsonObject.get("state").toString();
                    if (state.equals("1")) {
                        optionsList.clear();
                        JSONArray list = jsonObject.getJSONObject("result").getJSONArray("list");
                        List<RunThinkOptions> listRes = gson.fromJson(list.toString(), new TypeToken<List<RunThinkOptions>>() {
                        }.getType());
                        optionsList.addAll(listRes);
                        pop_options();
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

    /**
     * Every parameter is read from the fields when the request is built, so the latest filters are
     * used. For example, after only picking an option type, type carries that id while abnormalId
     * still holds the intent's workId or the empty string.
     */
    private void getFormList() {


        QueryMethod httpMethod = new QueryMethod();
        httpMethod.setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<>();
                params.put("modal", "hbPlusAdaptation4");
                params.put("action", "getAbnormalReasonList");
                params.put("sdt", dayStr);
                params.put("edt", endDayStr);
                params.put("uid", uid);
                params.put("abnormalId", workId);
                params.put("type", optionsId);
                return params;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String response, boolean isCache) {
                Log.e("jia","getAbnormalReasonList="+response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    String state = jsonObject.get("state").toString();
                    if (state.equals("1")) {
                        // Replaced wholesale, so row positions match the table that setFormValue
                        // rebuilds from the same list.
                        formList.clear();
                        JSONArray list = jsonObject.getJSONObject("result").getJSONArray("list");
                        List<RunThinkExceptionForm> listRes = gson.fromJson(list.toString(), new TypeToken<List<RunThinkExceptionForm>>() {
                        }.getType());
                        formList.addAll(listRes);
                        setFormValue(formList);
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

    /**
     * Each record becomes one row of eight cells, and this order sets the column order. A null or
     * empty list still reaches setData, so old rows are removed and the table shows empty.
     */
    private void setFormValue(List<RunThinkExceptionForm> formList) {
        slideForm_area.List.clear();
        if (formList != null && formList.size() != 0) {
            for (int i = 0; i < formList.size(); i++) {
                RunThinkExceptionForm bean = formList.get(i);
                List<ShowBean> showList = new ArrayList<>();
                showList.add(new ShowBean(bean.getIndex()));
                showList.add(new ShowBean(bean.getCompName()));
                showList.add(new ShowBean(bean.getIndustryName()));
                showList.add(new ShowBean(bean.getAbnormalReason()));
                showList.add(new ShowBean(bean.getDt()));
                showList.add(new ShowBean(bean.getIsChecked()));
                showList.add(new ShowBean(bean.getIsPunished()));
                showList.add(new ShowBean(bean.getPunishedMoney()));

                slideForm_area.List.add(new SlideFormBean(showList));
            }
        }
        slideForm_area.setData();
    }

    private SlideForm slideForm_area;
    private FrameLayout fl_slide_form_area;

    public void initForm() {

        fl_slide_form_area = V.f(this, R.id.fl_slide_form_area);

        // The table is created once here and added to the frame; later queries only replace its
        // rows.
        slideForm_area = new SlideForm(RunThinkExceptionActivity.this, R.layout.form_run_think_exception, "form_run_think_exception", 7, "序号", false);
        fl_slide_form_area.addView(slideForm_area);

        // Both listeners behave the same: the clicked position indexes formList, and the jump
        // passes that record's company id and name plus the current dayStr and endDayStr, so the
        // detail covers the same range as the table.
        slideForm_area.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RunThinkExceptionForm bean = formList.get(position);

                ExceptionDetailUtil.jump(new QueryMethod(),RunThinkExceptionActivity.this,bean.getCompId(),bean.getCompName(),dayStr,endDayStr,"1");
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RunThinkExceptionForm bean = formList.get(position);

                ExceptionDetailUtil.jump(new QueryMethod(),RunThinkExceptionActivity.this,bean.getCompId(),bean.getCompName(),dayStr,endDayStr,"1");
            }
        });
    }
}
