/*
 * Shows a paged table of working-condition events for one company over a chosen date range, loaded
 * through a request built with QueryMethod. onCreate sets the layout and calls initAll; initData
 * relies on views that initView binds, and initView also wires the title-bar button, applies theme
 * colors and builds the slide form. The query button resets to page 1 and calls getDataHttp, whose
 * success callback appends rows to dataList, redraws the whole form through setFormData and
 * advances page. loadMore, called through the form's listener, fetches following pages until
 * totalPages is passed. The company can be changed through ChooseCompNewActivity, and its result
 * arrives in onActivityResult; page, allPage, nameValue and the two TimeData objects carry state
 * between these steps.
 */
package com.solmerex.www.electriccondition.acty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.ECDirtyException;
import com.solmerex.www.electriccondition.entity.OrgSigleBean;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormBean;
import com.solmerex.www.electriccondition.util.BaseUtil;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.electriccondition.view.ECCommonTitleBar;
import com.solmerex.www.electriccondition.view.ECTimePickDialog;
import com.solmerex.www.hbydjc.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ECDirtyExceptionActivity extends BaseActivity implements ECSlideForm.LoadMoreListenner {
    private LinearLayout linear_name;
    private TextView t_time1, t_time2, t_to, t_name, t_name_value;
    private Button b_query;

    private LinearLayout linear_main;
    private ECCommonTitleBar title_bar;
    private View line_time, line_name;
    private FrameLayout form_info;
    private ECSlideForm slideForm_info;
    private ImageView img_name;
    ECTimePickDialog timePickDialog;
    /**
     * compId and compName come from the launching intent and are the defaults for the query
     * company and for the title-bar button.
     */
    private String compId, compName;
    /**
     * Company id sent as companyId in each request; it starts as compId and is replaced by the id
     * picked in the chooser.
     */
    private String nameValue;
    /**
     * Both range ends start at the current date and time in initTimeDate and are then edited
     * through the shared time picker dialog.
     */
    private TimeData time_begin = new TimeData();
    private TimeData time_end = new TimeData();
    /**
     * page is the next page number to request, and it moves forward only after a successful
     * response. allPage stays at -1 until a response arrives, which lets loadMore fetch even
     * before a first query.
     */
    private int page = 1, pageSize = 0, allPage = -1;
    /**
     * Rows from every page loaded since the last query, kept so that each redraw shows all of
     * them.
     */
    private List<ECDirtyException> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_c_dirty_exception);
        initAll();
    }

    @Override
    public void initView() {
        compId = getIntent().getStringExtra("compId");
        compName = getIntent().getStringExtra("compName");

        linear_main = V.f(this, R.id.linear_main);
        form_info = V.f(this, R.id.form_info);
        t_time1 = V.f(this, R.id.t_time1);
        t_time2 = V.f(this, R.id.t_time2);
        t_to = V.f(this, R.id.t_to);
        t_name = V.f(this, R.id.t_name);
        t_name_value = V.f(this, R.id.t_name_value);
        b_query = V.f(this, R.id.b_query);
        line_time = V.f(this, R.id.line_time);
        line_name = V.f(this, R.id.line_name);
        img_name = V.f(this, R.id.img_name);
        linear_name = V.f(this, R.id.linear_name);
        title_bar = V.f(this, R.id.title_bar);
        title_bar.setRight2("更多", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When groupFlag is "0" the button opens the details screen for the user's own
                // organisation, using the stored uid and company. Any other value, including a
                // missing one, uses the company passed into this screen.
                String groupFlag = userSPF.getString("groupFlag", "");
                Intent intent = new Intent();
                String orgId, orgName;
                String company = userSPF.getString("company", "");
                if (groupFlag.equals("0"))
                {
                    orgId = userSPF.getString("uid", "");
                    orgName = userSPF.getString("company", "");
                } else {
                    orgId = compId;
                    orgName = compName;
                }
                intent.putExtra("orgId", orgId);
                intent.putExtra("orgName", orgName);
                intent.setClass(ECDirtyExceptionActivity.this, CompExceptionInfoActivity.class);
                context.startActivity(intent);
            }
        });
        initColor();
        initForm();
    }

    public void initColor() {
        // The same index picks matching entries from each ColorConfig array, so every array must
        // have at least colorIndex + 1 entries.
        int colorIndex = ColorUtil.getColor(this);
        linear_main.setBackgroundColor(ColorConfig.BG_COLOR[colorIndex]);
        line_time.setBackgroundColor(ColorConfig.LINE_COLOR[colorIndex]);
        line_name.setBackgroundColor(ColorConfig.LINE_COLOR[colorIndex]);
        t_name.setTextColor(ColorConfig.TEXT[colorIndex]);
        t_name_value.setTextColor(ColorConfig.TEXT[colorIndex]);
        t_time1.setTextColor(ColorConfig.TEXT[colorIndex]);
        t_time2.setTextColor(ColorConfig.TEXT[colorIndex]);
        t_to.setTextColor(ColorConfig.CANT_EDIT_VALUE[colorIndex]);
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initData() {
        // Kept equal to the form's setPagenum(20) in initForm, so requested pages and form pages
        // have the same size.
        pageSize = 20;//默认显示20条数据
        nameValue = compId;
        t_name_value.setText(compName);
        initTimeDate();
    }

    public void initTimeDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so March reads as 2 and is stored as "3". Values are
        // not zero-padded, so the labels read like year-3-5.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Seconds are read but not stored, because TimeData is only given a year, month, day, hour
        // and minute.
        time_begin.setYear(year + "");
        time_begin.setMonth(month + "");
        time_begin.setDay(day + "");
        time_begin.setHour(hour + "");
        time_begin.setMin(minute + "");
        time_end.setYear(year + "");
        time_end.setMonth(month + "");
        time_end.setDay(day + "");
        time_end.setHour(hour + "");
        time_end.setMin(minute + "");
        t_time1.setText(time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay());
        t_time2.setText(time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay());
        //时间选择对话框
        timePickDialog = new ECTimePickDialog(this, R.style.MyDialog, true, false, scaleWidth, scaleHeight);
    }

    @Override
    public void initEvent() {
        b_query.setOnClickListener(this);
        t_time1.setOnClickListener(this);
        t_time2.setOnClickListener(this);
        linear_name.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.b_query:
                // page is reset before the date check, so a refused query still restarts paging
                // from 1 on the next load.
                page = 1;
                // The query is blocked only when CompareData returns 1. The toast says the start
                // time cannot be later than the end time.
                if (time_begin.CompareData(time_end) == 1) {
                    CustomToast.toshow("开始时间不能晚于结束时间");
                    return;
                }
                getDataHttp();
                break;
            case R.id.t_time1:
                timePickDialog.show();
                // A single dialog serves both fields. It is seeded from the stored strings, which
                // must be numeric for Integer.valueOf, and its OK listener is registered again on
                // each click so the picked values go to the range end that opened it.
                timePickDialog.setDate(Integer.valueOf(time_begin.getYear()), Integer.valueOf(time_begin.getMonth()),
                        Integer.valueOf(time_begin.getDay()), Integer.valueOf(time_begin.getHour()),
                        Integer.valueOf(time_begin.getMin()));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        time_begin.setYear(timePickDialog.getYear());
                        time_begin.setMonth(timePickDialog.getMonth());
                        time_begin.setDay(timePickDialog.getDay());
                        time_begin.setHour(timePickDialog.getHour());
                        time_begin.setMin(timePickDialog.getMin());
                        String time = time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay();
                        t_time1.setText(time);
                        timePickDialog.dismiss();
                    }
                });
                break;
            case R.id.t_time2:
                timePickDialog.show();
                timePickDialog.setDate(Integer.valueOf(time_end.getYear()), Integer.valueOf(time_end.getMonth()),
                        Integer.valueOf(time_end.getDay()), Integer.valueOf(time_end.getHour()),
                        Integer.valueOf(time_end.getMin()));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        time_end.setYear(timePickDialog.getYear());
                        time_end.setMonth(timePickDialog.getMonth());
                        time_end.setDay(timePickDialog.getDay());
                        time_end.setHour(timePickDialog.getHour());
                        time_end.setMin(timePickDialog.getMin());
                        String time = time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay();
                        t_time2.setText(time);
                        timePickDialog.dismiss();
                    }
                });
                break;
            case R.id.linear_name:
                intent = new Intent(ECDirtyExceptionActivity.this, ChooseCompNewActivity.class);
                intent.putExtra("compId", compId);
                // The reply is handled in onActivityResult, which checks only the result code and
                // not this request code.
                startActivityForResult(intent, 0x181);
                break;
        }
    }

    public void getDataHttp() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbDataServiceNew");
                map.put("action", "getWorkingConditionEventPage");
                map.put("companyId", nameValue);
                map.put("type", "1");
                map.put("pageNum", page + "");
                map.put("pageSize", pageSize + "");
                // Both range ends are formatted by BaseUtil.getTime8Str. A new range, like a new
                // company, takes effect only when the next request is built.
                map.put("startDate", BaseUtil.getTime8Str(time_begin));
                map.put("endDate", BaseUtil.getTime8Str(time_end));
                return map;
            }
        })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean needToast) {
                        Log.e("jia", "getWorkingConditionEventPage=" + result);
                        try {
                            JSONObject object = new JSONObject(result);
                            // Any state other than "1" is ignored without a message. A
                            // JSONException is only printed, page stays unchanged, and the same
                            // page is requested next time.
                            if (object.get("state").toString().equals("1")) {
                                JSONObject mapObj = object.getJSONObject("result");
                                JSONArray dataJsonArray = mapObj.getJSONArray("dataList");
                                try {
                                    // If totalPages is missing or not an int, allPage becomes 1.
                                    // With page then at 2, loadMore stops after this first page.
                                    allPage = mapObj.getInt("totalPages");
                                } catch (Exception e) {
                                    allPage = 1;
                                }
                                // Page 1 means a new query, so earlier rows are dropped; later
                                // pages are appended.
                                if (page == 1) {
                                    dataList.clear();
                                }
                                List<ECDirtyException> List = gson.fromJson(dataJsonArray.toString(), new TypeToken<List<ECDirtyException>>() {
                                }.getType());
                                dataList.addAll(List);
                                // For example, with totalPages 3, three successful loads move page
                                // from 1 to 4, and loadMore then refuses because 4 > 3.
                                setFormData(dataList);
                                page++;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {

                    }
                })
                .toQuery();
    }

    private void setFormData(List<ECDirtyException> dataList) {
        // The form's list is cleared and rebuilt from every accumulated row, not only the new
        // page. A null or empty list leaves the form empty before setData redraws it.
        slideForm_info.List.clear();
        if (dataList != null && dataList.size() != 0) {
            for (int i = 0; i < dataList.size(); i++) {
                ECDirtyException item = dataList.get(i);
                List<ShowBean> list_bean = new ArrayList<>();
                // The six cells are added in this order, and the order has to match the columns of
                // form_ec_dirty_exception.
                list_bean.add(new ShowBean(item.getWaringLevelName()));
                list_bean.add(new ShowBean(item.getMfName()));
                list_bean.add(new ShowBean(item.getTfName()));
                list_bean.add(new ShowBean(item.getHappenTimeStr()));
                list_bean.add(new ShowBean(item.getEndTimeStr()));
                list_bean.add(new ShowBean(item.getDurationName()));
                slideForm_info.List.add(new ECSlideFormBean(list_bean));
            }
        }
        slideForm_info.setData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 4321 is acted on. In that case data must carry a "bean" extra, because
        // its name and id are read without a null check. The list is not refreshed until the query
        // button is pressed again.
        if (resultCode == 4321) {
            OrgSigleBean bean = (OrgSigleBean) data.getSerializableExtra("bean");
            t_name_value.setText(bean.getName());
            nameValue = bean.getId();
        }
    }

    public void initForm() {
        // This activity is passed as the form's LoadMoreListenner, so the form's requests for more
        // rows come to loadMore.
        slideForm_info = new ECSlideForm(this, R.layout.form_ec_dirty_exception, "form_ec_dirty_exception", 5, "级别", this, true);
        slideForm_info.setPagenum(20);
        slideForm_info.setShowOrder(false);
        form_info.addView(slideForm_info);
        slideForm_info.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void loadMore() {
        // The page limit applies only after a response has set allPage. A toast saying this is the
        // last page is shown instead of a request.
        if (allPage != -1 && page > allPage) {
            ToastUtil.show(this, "当前为最后一页");
            return;
        }
        getDataHttp();
    }
}
