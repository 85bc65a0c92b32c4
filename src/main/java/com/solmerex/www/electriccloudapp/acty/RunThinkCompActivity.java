/*
 * Lists companies flagged as abnormal for a chosen user, industry, abnormality type and date
 * range, and opens a company's detail screen when a row is tapped. The starting filters arrive as
 * Intent extras. The industry and type pickers fetch their choices from the server on every tap
 * and show them in drop-down popups. The user picker is a separate activity whose answer comes
 * back as a ChooseBean on the EventBus, and dates come from a TimePickDialog. Filter changes from
 * the popups and the user picker, and the view button, end in getFormList, which validates the
 * range, queries the server and rebuilds the SlideForm table from formList.
 */
package com.solmerex.www.electriccloudapp.acty;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import com.solmerex.www.electriccloudapp.entity.RunThinkCompForm;
import com.solmerex.www.electriccloudapp.entity.RunThinkOptions;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.ExceptionDetailUtil;
import com.solmerex.www.electriccloudapp.view.PopItem;
import com.solmerex.www.electriccloudapp.view.PopView;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;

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

/**
 * 异常企业列表页
 */
public class RunThinkCompActivity extends BaseActivity implements PopView.Poplistenner {
    private TextView t_work, t_options;//行业，异常类型
    private EditText e_work, e_options;
    private ImageView img_work, img_options;
    private PopupWindow pop_work, pop_options;
    /**
     * Each list is filled only from a successful server reply, which clears it first, so its
     * contents match the last accepted answer.
     */
    private List<RunThinkOptions> workList = new ArrayList<>();
    private List<RunThinkOptions> optionsList = new ArrayList<>();
    private List<RunThinkCompForm> formList = new ArrayList<>();
    /**
     * The selected ids are sent as industryId and type. initData overwrites these empty defaults
     * with Intent extras, which are null when the caller leaves them out.
     */
    private String workId = "", optionsId = "";
    private LinearLayout linear_choose;//选择用户
    private String uid = "";
    /**
     * Parsed copies of dayStr and endDayStr, used only for the range checks in getFormList.
     * initDefaultTime and the date dialog keep each pair in step.
     */
    private TimeData timeBegin = new TimeData();
    private TimeData timeEnd = new TimeData();
    private TextView t_date, t_date_1;//开始时间，结束时间
    private String dayStr, endDayStr;//开始时间，结束时间
    /**
     * Tells the open date dialog which label it edits: "1" for the start date, any other value for
     * the end date.
     */
    private String type = "";

    private FrameLayout fl_slide_form_area;
    private SlideForm slideForm_area;
    private TextView t_point;//已选用户名称
    private Button btn_declare1;//查看
    private String uName = "", workName, optionsName;//用户名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must happen before the user chooser is opened so its ChooseBean reaches
        // onEventSelectHandler; onDestroy undoes it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_run_think_comp);
        initAll();
        // The table must exist before any getFormList reply arrives, because setFormValue writes
        // into slideForm_area.
        initForm();
        // The first query uses the filters and dates taken from the Intent.
        getFormList();
    }

    @Override
    public void initView() {
        t_work = V.f(this, R.id.t_work);
        t_options = V.f(this, R.id.t_options);
        e_work = V.f(this, R.id.e_work);
        e_options = V.f(this, R.id.e_options);
        img_work = V.f(this, R.id.img_work);
        img_options = V.f(this, R.id.img_options);
        linear_choose = V.f(this, R.id.linear_choose);
        t_point = V.f(this, R.id.t_point);
        t_date = V.f(this, R.id.t_date);
        t_date_1 = V.f(this, R.id.t_date_1);
        btn_declare1 = V.f(this, R.id.btn_declare1);
    }

    @Override
    public void initData() {
        uid = getIntent().getStringExtra("uid");
        uName = getIntent().getStringExtra("uName");
        workId = getIntent().getStringExtra("workId");
        optionsId = getIntent().getStringExtra("optionsId");
        workName = getIntent().getStringExtra("workName");
        optionsName = getIntent().getStringExtra("optionsName");
        dayStr = getIntent().getStringExtra("dayStr");
        endDayStr = getIntent().getStringExtra("endDayStr");
        // initDefaultTime splits dayStr and endDayStr directly, so callers must supply both
        // extras.
        initDefaultTime();
        // The labels are filled only when a uid was passed; otherwise they keep whatever the
        // layout shows.
        if (uid != null) {
            t_point.setText(uName);
            e_work.setText(workName);
            e_options.setText(optionsName);
        }
    }

    @Override
    public void initViewData() {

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseBean chooseBean) {
        if (chooseBean != null) {
            String id = chooseBean.getId();
            uid = chooseBean.getId();
            t_point.setText(chooseBean.getName());
            String name = chooseBean.getName(), ID = chooseBean.getId();
            // This local type shadows the field of the same name, so the date-dialog mode is not
            // touched here.
            String type = "" + chooseBean.getType();
            id = chooseBean.getId();
            getFormList();
        }
    }

    private void initDefaultTime() {//按传入的日期设置起止时间，解析失败时用当前日期
        Calendar calendar = Calendar.getInstance();
        String ee[] = endDayStr.split("-");

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Parsing stops at the first failure, so parts read before it keep their parsed values and
        // the rest keep today's. For example, a string with only year and month parts throws on
        // ee[2], leaving the day as today.
        try {
            year = Integer.parseInt(ee[0]);
            month = Integer.parseInt(ee[1]);
            day = Integer.parseInt(ee[2]);
        } catch (Exception e) {
        }
        Calendar calendar1 = Calendar.getInstance();
        String ss[] = dayStr.split("-");

        int year1 = calendar1.get(Calendar.YEAR);
        int month1 = calendar1.get(Calendar.MONTH) + 1;
        int day1 = calendar1.get(Calendar.DAY_OF_MONTH);
        try {
            year1 = Integer.parseInt(ss[0]);
            month1 = Integer.parseInt(ss[1]);
            day1 = Integer.parseInt(ss[2]);
        } catch (Exception e) {
        }

        // The TimeData parts go through CommonMethod.addZero, but the labels show the raw Intent
        // strings unchanged.
        timeBegin = new TimeData();
        timeBegin.setYear(year1 + "");
        timeBegin.setMonth(CommonMethod.addZero(month1 + ""));
        timeBegin.setDay(CommonMethod.addZero(day1 + ""));
        timeEnd = new TimeData();
        timeEnd.setYear(year + "");
        timeEnd.setMonth(CommonMethod.addZero(month + ""));
        timeEnd.setDay(CommonMethod.addZero(day + ""));
        t_date.setText(dayStr);
        t_date_1.setText(endDayStr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_work:
                getWorkList();
                break;
            case R.id.img_options:
                getOptionsList();
                break;
            case R.id.btn_declare1:
                getFormList();
                break;
            case R.id.linear_choose:
                // The chosen user returns through the EventBus as a ChooseBean rather than as an
                // activity result.
                Intent intent = new Intent(this, ChooseModeNewActivity.class);
                intent.putExtra("key", "InformationDeclarationActivity");
                intent.putExtra("term", "0,1");
                startActivity(intent);
                break;

            case R.id.t_date:
                // The type field is set before chooseDate so the dialog knows which label and
                // TimeData to update.
                type = "1";
                chooseDate();
                break;
            case R.id.t_date_1:
                type = "2";
                chooseDate();
                break;
        }
    }

    public void chooseDate() {
        final TimePickDialog timePickDialog = new TimePickDialog(context, R.style.MyDialog,
                true, true, true, scaleWidth, scaleHeight, "选择日期");
        timePickDialog.show();
        // The dialog opens on the date currently shown in the matching label. Any parse error,
        // such as a missing part or non-numeric text, falls back to today.
        String[] ss;
        try {
            if (type.equals("1")) {
                dayStr = t_date.getText().toString();
                ss = dayStr.split("-");
                timePickDialog.setDate(Integer.valueOf(ss[0]), Integer.valueOf(ss[1]), Integer.valueOf(ss[2]));
            } else {
                endDayStr = t_date_1.getText().toString();
                ss = endDayStr.split("-");
                timePickDialog.setDate(Integer.valueOf(ss[0]), Integer.valueOf(ss[1]), Integer.valueOf(ss[2]));
            }
        } catch (Exception e) {
            Calendar calendar = Calendar.getInstance();
            timePickDialog.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
        }

        timePickDialog.setOKOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeData data = new TimeData();
                data.setYear(timePickDialog.getYear());
                data.setMonth(timePickDialog.getMonth());
                data.setDay(timePickDialog.getDay());
                // The type field is read when OK is tapped, so it reflects whichever label opened
                // this dialog.
                if (type.equals("1")) {
                    timeBegin.setYear(timePickDialog.getYear());
                    timeBegin.setMonth(timePickDialog.getMonth());
                    timeBegin.setDay(timePickDialog.getDay());
                    // The string is built straight from the dialog getters without addZero, so its
                    // format follows whatever those getters return. Picking a date does not
                    // requery; the view button does that.
                    dayStr = timePickDialog.getYear() + "-" + timePickDialog.getMonth() + "-" + timePickDialog.getDay();
                    t_date.setText(dayStr);
                } else {
                    timeEnd.setYear(timePickDialog.getYear());
                    timeEnd.setMonth(timePickDialog.getMonth());
                    timeEnd.setDay(timePickDialog.getDay());
                    endDayStr = timePickDialog.getYear() + "-" + timePickDialog.getMonth() + "-" + timePickDialog.getDay();
                    t_date_1.setText(endDayStr);
                }
                timePickDialog.dismiss();
            }
        });
    }

    @Override
    public void clickBack(PopItem bean, int type) {
        // The type values 1 and 2 are the ids passed as the third PopView argument in pop_work and
        // pop_options.
        switch (type) {
            case 1:
                if (pop_work != null && pop_work.isShowing()) {
                    pop_work.dismiss();
                }
                e_work.setText(bean.getName());
                workId = bean.getId();
                // The list is requeried at once with the new industry id.
                getFormList();
                break;
            case 2:
                if (pop_options != null && pop_options.isShowing()) {
                    pop_options.dismiss();
                }
                e_options.setText(bean.getName());
                optionsId = bean.getId();
                getFormList();
                break;
        }

    }

    public void pop_work() {
        // An empty reply list shows a toast instead of an empty popup.
        if (workList.size() == 0) {
            ToastUtil.show(this, "暂无数据");
            return;
        }
        List<PopItem> itemList = new ArrayList<>();
        for (int i = 0; i < workList.size(); i++) {
            RunThinkOptions bean = workList.get(i);
            itemList.add(new PopItem(bean.getName(), bean.getId()));
        }
        // Passing 1 here makes clickBack route the selection to the industry filter.
        PopView popView = new PopView(this, itemList, 1, 5);

        pop_work = new PopupWindow(popView.customView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pop_work.setTouchable(true);
        pop_work.setFocusable(true);
        // A background drawable is set together with outside-touchable so a tap outside the popup
        // dismisses it.
        pop_work.setBackgroundDrawable(new BitmapDrawable());
        pop_work.setOutsideTouchable(true);
        pop_work.showAsDropDown(img_work);
        // The arrow points up while the popup is open and is reset by the dismiss listener however
        // the popup closes.
        img_work.setImageResource(R.mipmap.up_arrow);
        pop_work.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                img_work.setImageResource(R.mipmap.down_arrow);
            }
        });
    }

    /**
     * Works like pop_work for abnormality types; id 2 routes the selection back through clickBack.
     */
    public void pop_options() {
        if (optionsList.size() == 0) {
            ToastUtil.show(this, "暂无数据");
            return;
        }
        List<PopItem> itemList = new ArrayList<>();
        for (int i = 0; i < optionsList.size(); i++) {
            RunThinkOptions bean = optionsList.get(i);
            itemList.add(new PopItem(bean.getName(), bean.getId()));
        }
        PopView popView = new PopView(this, itemList, 2, 5);

        pop_options = new PopupWindow(popView.customView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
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
     * 获取行业列表
     */
    private void getWorkList() {
        // The list is fetched again on every arrow tap, and the popup opens only after a reply
        // with state "1".
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("modal", "hbPlusAdaptation4");
                paramsMap.put("action", "getIndustryList");
                return paramsMap;
            }
        }).setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isReLogin) {
                        Log.e("jia", "getIndustryList=" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Any other state leaves workList and the screen untouched. Malformed
                            // JSON is only printed.
                            if (jsonObject.get("state").toString().equals("1")) {
                                workList.clear();
                                JSONObject object = jsonObject.getJSONObject("result");
                                JSONArray jsonArray = object.getJSONArray("list");
                                List<RunThinkOptions> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<RunThinkOptions>>() {
                                }.getType());
                                workList.addAll(list);
                                pop_work();
                                return;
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
     * 获取异常类型列表
     */
    private void getOptionsList() {
        // Works like getWorkList but fills optionsList and opens the type popup.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("modal", "hbPlusAdaptation4");
                paramsMap.put("action", "getCompTypeList");
                return paramsMap;
            }
        }).setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isReLogin) {
                        Log.e("jia", "getCompTypeList=" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.get("state").toString().equals("1")) {
                                optionsList.clear();
                                JSONObject object = jsonObject.getJSONObject("result");
                                JSONArray jsonArray = object.getJSONArray("list");
                                List<RunThinkOptions> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<RunThinkOptions>>() {
                                }.getType());
                                optionsList.addAll(list);
                                pop_options();
                                return;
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
     * 获取异常企业列表
     */
    private void getFormList() {
        // Builds today as a TimeData padded the same way as initDefaultTime, for comparison with
        // the chosen end date.
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        TimeData data = new TimeData();
        data.setYear(year + "");
        data.setMonth(CommonMethod.addZero(month + ""));
        data.setDay(CommonMethod.addZero(day + ""));
        // CompareData returning 1 is treated as the first date being later. Checks run in order
        // and stop at the first toast, so a start after the end is reported before an end after
        // today.
        if (1 == timeBegin.CompareData(timeEnd)) {
            toastMy.toshow("开始时间不能晚于结束时间");
            return;
        } else if (1 == timeEnd.CompareData(data)) {
            toastMy.toshow("时间不能晚于当前时间");
            return;
        }
        // differentMoreThanNDays is asked about a 32-day span between start and end; a wider range
        // is rejected with a toast before any request is sent.
        if (timeBegin.differentMoreThanNDays(timeEnd, 32)) {
            toastMy.toshow("最长支持一个月");
            return;
        }
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation4");
                map.put("action", "getAbnormalCompList");
                // The server receives the display strings dayStr and endDayStr, not the TimeData
                // copies checked above.
                map.put("sdt", dayStr);
                map.put("edt", endDayStr);
                map.put("uid", uid);
                map.put("industryId", workId);
                // The server parameter named type carries optionsId, not the activity's date-mode
                // field.
                map.put("type", optionsId);
                return map;
            }
        }).setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isReLogin) {
                        Log.e("jia", "getAbnormalCompList=" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.get("state").toString().equals("1")) {
                                // The old rows are cleared only after a successful reply, so a
                                // failed query leaves the previous table and formList in place.
                                formList.clear();
                                JSONObject object = jsonObject.getJSONObject("result");
                                JSONArray jsonArray = object.getJSONArray("list");
                                List<RunThinkCompForm> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<RunThinkCompForm>>() {
                                }.getType());
                                formList.addAll(list);
                                // formList is refilled before the table is rebuilt, so row
                                // positions match formList indices for the click handlers.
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

    private void setFormValue(List<RunThinkCompForm> list) {
        // The table is cleared first so that an empty reply shows an empty table rather than stale
        // rows.
        slideForm_area.List.clear();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                RunThinkCompForm form = list.get(i);
                List<ShowBean> beanList = new ArrayList<>();
                // Eight cells per row, in the order the form_run_think_comp layout expects;
                // changing the order shifts the columns.
                beanList.add(new ShowBean(form.getIndex()));
                beanList.add(new ShowBean(form.getOrgName()));
                beanList.add(new ShowBean(form.getCompName()));
                beanList.add(new ShowBean(form.getIndustryName()));
                beanList.add(new ShowBean(form.getAbnormalCnt()));
                beanList.add(new ShowBean(form.getCheckedCnt()));
                beanList.add(new ShowBean(form.getPunishedCnt()));
                beanList.add(new ShowBean(form.getPunishedMoney()));
                slideForm_area.List.add(new SlideFormBean(beanList));
            }
        }
        // setData redraws the table from slideForm_area.List.
        slideForm_area.setData();
    }

    public void initForm() {
        fl_slide_form_area = V.f(this, R.id.fl_slide_form_area);
        slideForm_area = new SlideForm(this, R.layout.form_run_think_comp, "form_run_think_comp", 7, "序号", false);

        fl_slide_form_area.addView(slideForm_area);
        // Both listeners do the same thing. The position indexes formList, which relies on
        // formList and the table rows being built from the same reply.
        slideForm_area.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RunThinkCompForm form = formList.get(position);
                // The detail screen gets the company id and name together with the current date
                // strings, which may have been changed in the dialog since the last query.
                ExceptionDetailUtil.jump(new QueryMethod(), RunThinkCompActivity.this,
                        form.getCompId(), form.getCompName(),
                        dayStr, endDayStr, "1");
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RunThinkCompForm form = formList.get(position);
                ExceptionDetailUtil.jump(new QueryMethod(), RunThinkCompActivity.this,
                        form.getCompId(), form.getCompName(),
                        dayStr, endDayStr, "1");
            }
        });
    }
}
