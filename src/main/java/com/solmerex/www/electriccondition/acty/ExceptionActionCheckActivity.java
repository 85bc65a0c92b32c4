/*
 * Shows a paged list of inspection records that the server returns for a date range, and lets the
 * user filter, open, create, edit and delete them. Setup finds the views, builds the sliding form
 * and colours it, then fills the default dates and loads the first page. getDataHttp sends the
 * filters and the current page; its success handler appends the parsed records to dataList,
 * rebuilds the form from that list, and advances page. The "groupFlag" preference ("0", "1" or
 * another value) decides which filters show, which form layout and columns are used, and whether
 * the create button exists. Every screen started from here uses request code 385, and
 * onActivityResult reloads from page 1.
 */
package com.solmerex.www.electriccondition.acty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.entity.YCdbBean;
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.ExceptionActionCheck;
import com.solmerex.www.electriccondition.entity.OrgSigleBean;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormBean;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormRightAdapter;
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
import org.xutils.ex.DbException;

/**
 * Acts as the form's load-more listener, so scrolling to the end of the table calls loadMore,
 * which requests the next page.
 */
public class ExceptionActionCheckActivity extends BaseActivity implements ECSlideForm.LoadMoreListenner {
    private LinearLayout linear_org;
    private LinearLayout linear_name;
    private ECCommonTitleBar title_bar;
    private TextView t_org;
    private TextView t_name;
    private EditText e_name;
    private Button b_query;
    private ECSlideForm slideForm_comp;
    private FrameLayout form_comp;
    /**
     * Starts as the user's "uid" preference in initData, and is replaced by the id of an
     * organization picked in the chooser; sent as agencyId when groupFlag is not "0".
     */
    private String orgId = "";
    private String orgName = "";
    private String searchName = "";

    /**
     * The 1-based number of the next page to request. A reload sets it to 1, and each successful
     * response adds one.
     */
    private int page = 1;
    /**
     * The field starts at 10, but initData sets it to 20 before the first request, which matches
     * the form's setPagenum(20).
     */
    private int pageSize = 10;
    /**
     * -1 means no response has set the total page count yet, so loadMore never blocks before the
     * first page arrives.
     */
    private int allPage = -1;
    private TextView t_time1;
    private TextView t_time2;
    private TextView t_to;
    private LinearLayout linear_main;
    ECTimePickDialog timePickDialog;
    private ImageView image_org;
    /**
     * The fields of both TimeData objects are stored as strings and parsed back with
     * Integer.valueOf when the picker opens. Hour and minute are kept, but only the year-month-day
     * text reaches the request.
     */
    private TimeData time_begin = new TimeData();
    private TimeData time_end = new TimeData();
    private View line_org;
    private View line_name;
    private View line_time;
    /**
     * Holds the rows in the order the form shows them, so a row or click position can index this
     * list directly.
     */
    private List<ExceptionActionCheck> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initAll, because the view lookups that follow only find
        // views in the inflated content.
        setContentView(R.layout.activity_exception_action_check);
        initAll();
    }

    @Override
    public void initView() {
        title_bar = (ECCommonTitleBar) V.f(this, R.id.title_bar);
        linear_org = (LinearLayout) V.f(this, R.id.linear_org);
        linear_name = (LinearLayout) V.f(this, R.id.linear_name);
        line_org = (View) V.f(this, R.id.line_org);
        linear_main = (LinearLayout) V.f(this, R.id.linear_main);
        e_name = (EditText) V.f(this, R.id.e_name);
        t_org = (TextView) V.f(this, R.id.t_org);
        line_name = (View) V.f(this, R.id.line_name);
        t_name = (TextView) V.f(this, R.id.t_name);
        b_query = (Button) V.f(this, R.id.b_query);
        form_comp = (FrameLayout) V.f(this, R.id.form_comp);
        t_time1 = (TextView) V.f(this, R.id.t_time1);
        t_time2 = (TextView) V.f(this, R.id.t_time2);
        t_to = (TextView) V.f(this, R.id.t_to);
        image_org = (ImageView) V.f(this, R.id.image_org);
        line_time = (View) V.f(this, R.id.line_time);

        // For groupFlag "0" the organization and company-name filters are hidden; getDataHttp then
        // also leaves agencyId and companyName out of the request.
        if (userSPF.getString("groupFlag", "").equals("0")) {
            linear_org.setVisibility(View.GONE);
            line_org.setVisibility(View.GONE);
            linear_name.setVisibility(View.GONE);
            line_name.setVisibility(View.GONE);
        }

        // initForm adds the form to form_comp and initColor sets colours on the views, so both
        // must run after the lookups above.
        initForm();
        initColor();
    }
    public void initColor(){
        // The returned index selects one entry from each ColorConfig array, so every array needs
        // an entry at each index getColor can return.
        int position = ColorUtil.getColor(this);
        linear_main.setBackgroundColor(ColorConfig.BG_COLOR[position]);
        line_org.setBackgroundColor(ColorConfig.LINE_COLOR[position]);
        line_name.setBackgroundColor(ColorConfig.LINE_COLOR[position]);
        line_time.setBackgroundColor(ColorConfig.LINE_COLOR[position]);
        e_name.setTextColor(ColorConfig.VALUE[position]);
        e_name.setHintTextColor(ColorConfig.HINT[position]);
        t_org.setTextColor(ColorConfig.CLICK_VALUE[position]);
        t_org.setHintTextColor(ColorConfig.HINT[position]);
        t_name.setTextColor(ColorConfig.VALUE[position]);
        t_time1.setTextColor(ColorConfig.CLICK_VALUE[position]);
        t_time2.setTextColor(ColorConfig.CLICK_VALUE[position]);
        t_to.setTextColor(ColorConfig.CANT_EDIT_VALUE[position]);
        image_org.setImageResource(ColorConfig.ICON_CHOOSE[position]);
    }
    @Override
    public void initData() {
        // The user's own id and company name are the default organization filter until
        // ChooseOrgActivity returns another one.
        orgId = userSPF.getString("uid", "");
        orgName = userSPF.getString("company", "");
        t_org.setText(orgName);
        pageSize = 20;
        // The dates have to be set before the first request, because getDataHttp reads the range
        // from the t_time1 and t_time2 texts.
        initTimeDate();

        getDataHttp();
    }

    public void initTimeDate() {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added to get the calendar month; for example,
        // May reads as 4 and is stored as "5".
        int mMonth = c.get(Calendar.MONTH) + 1;
        int mDay = c.get(Calendar.DATE);
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMin = c.get(Calendar.MINUTE);
        int mSecond = c.get(Calendar.SECOND);

        // Both ends start at the current moment, so the first query covers today only.
        time_begin.setYear(mYear + "");
        time_begin.setMonth(mMonth + "");
        time_begin.setDay(mDay + "");
        time_begin.setHour(mHour + "");
        time_begin.setMin(mMin + "");

        time_end.setYear(mYear + "");
        time_end.setMonth(mMonth + "");
        time_end.setDay(mDay + "");
        time_end.setHour(mHour + "");
        time_end.setMin(mMin + "");

        // Month and day are written without zero padding, so the label reads like "Y-5-3" and not
        // "Y-05-03".
        t_time1.setText(time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay());
        t_time2.setText(time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay());

        // One picker instance serves both date fields; onClick swaps its OK listener to match the
        // field that opened it.
        timePickDialog = new ECTimePickDialog(this, R.style.MyDialog, true, false, scaleWidth, scaleHeight);
    }

    @Override
    public void initEvent() {
        // Only groupFlag "1" gets the create button. Any other value, including "0", has no way to
        // start a new record from this screen.
        if(userSPF.getString("groupFlag", "").equals("1")){
            title_bar.setRight2("新建", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ExceptionActionCheckActivity.this, CheckInfoActivity.class);
                    intent.putExtra("agencyId",orgId);
                    intent.putExtra("agencyName",orgName);
                    // Type is passed here as the String "1", while the row clicks pass ints 3 and
                    // 2, so CheckInfoActivity sees different extra types for create and for open
                    // or edit.
                    intent.putExtra("type","1");
                    intent.putExtra("logType",1);
                    intent.putExtra("checkId","");
                    ExceptionActionCheckActivity.this.startActivityForResult(intent,385);
                }
            });
        }
        b_query.setOnClickListener(this);
        linear_org.setOnClickListener(this);
        t_time1.setOnClickListener(this);
        t_time2.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The organization chooser and CheckInfoActivity both use request 385, so the result code
        // decides the branch. 1234 means an organization was picked; any other code, cancel
        // included, only reloads page 1 with the current filters.
        if (resultCode != 1234) {
            page = 1;
            getDataHttp();
        } else {
            // This branch reads data without a null check, so a 1234 result must always carry an
            // OrgSigleBean under "bean".
            OrgSigleBean bean = (OrgSigleBean) data.getSerializableExtra("bean");
            orgId = bean.getId();
            orgName = bean.getName();
            t_org.setText(orgName);
            page = 1;
            getDataHttp();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_query:
                // A CompareData result of 1 is treated as the start being later than the end,
                // which the toast reports and the query is not sent. Any other result resets to
                // page 1 and reloads.
                if (time_begin.CompareData(time_end) == 1) {
                    toastMy.toshow("开始时间不能晚于结束时间");
                    return;
                }
                page = 1;
                getDataHttp();
                break;
            case R.id.linear_org:
                startActivityForResult(new Intent(ExceptionActionCheckActivity.this, ChooseOrgActivity.class), 385);
                break;
            case R.id.t_time1:
                // The dialog is shown first and then given the stored date, so it opens on the
                // value the field currently holds.
                timePickDialog.show();
                timePickDialog.setDate(Integer.valueOf(time_begin.getYear()), Integer.valueOf(time_begin.getMonth()), Integer.valueOf(time_begin.getDay()),
                        Integer.valueOf(time_begin.getHour()), Integer.valueOf(time_begin.getMin()));
                // The OK listener is replaced on every open, so a pick writes only into time_begin
                // and never into time_end.
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        time_begin.setYear(timePickDialog.getYear());
                        time_begin.setMonth(timePickDialog.getMonth());
                        time_begin.setDay(timePickDialog.getDay());
                        time_begin.setHour(timePickDialog.getHour());
                        time_begin.setMin(timePickDialog.getMin());
                        String t = time_begin.getYear() + "-" + time_begin.getMonth() + "-" + time_begin.getDay();
                        t_time1.setText(t);
                        timePickDialog.dismiss();
                    }
                });
                break;
            case R.id.t_time2:
                timePickDialog.show();
                timePickDialog.setDate(Integer.valueOf(time_end.getYear()), Integer.valueOf(time_end.getMonth()), Integer.valueOf(time_end.getDay()),
                        Integer.valueOf(time_end.getHour()), Integer.valueOf(time_end.getMin()));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        time_end.setYear(timePickDialog.getYear());
                        time_end.setMonth(timePickDialog.getMonth());
                        time_end.setDay(timePickDialog.getDay());
                        time_end.setHour(timePickDialog.getHour());
                        time_end.setMin(timePickDialog.getMin());
                        String t = time_end.getYear() + "-" + time_end.getMonth() + "-" + time_end.getDay();
                        t_time2.setText(t);
                        timePickDialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    public void initForm() {
        // For groupFlag "0" the form uses the comp layout with count 6 and no clickable columns.
        // Otherwise it uses count 8 and marks columns 6 and 7 as clickable for edit and delete.
        if(userSPF.getString("groupFlag", "").equals("0")){
            slideForm_comp = new ECSlideForm(ExceptionActionCheckActivity.this, R.layout.form_exception_action_check_comp, "form_exception_action_check_comp", 6, "机构", ExceptionActionCheckActivity.this, true);
        }else{
            slideForm_comp = new ECSlideForm(ExceptionActionCheckActivity.this, R.layout.form_exception_action_check, "form_exception_action_check", 8, "机构", ExceptionActionCheckActivity.this, true);
            slideForm_comp.setColumnClick(6).setColumnClick(7).commitColumnClick();
        }

        slideForm_comp.setPagenum(20);
        slideForm_comp.setShowOrder(false);
        form_comp.addView(slideForm_comp);

        // The two listeners are identical and both open the record read-only (type 3). The
        // position indexes dataList, which setFormData keeps in the same order as the rows.
        slideForm_comp.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ExceptionActionCheckActivity.this, CheckInfoActivity.class);
                ExceptionActionCheck exceptionActionCheck = dataList.get(position);
                intent.putExtra("agencyId",exceptionActionCheck.getAgencyId());
                intent.putExtra("agencyName",exceptionActionCheck.getAgencyName());
                intent.putExtra("companyName",exceptionActionCheck.getCompanyName());
                intent.putExtra("companyId",exceptionActionCheck.getCompanyId());
                intent.putExtra("logType",1);
                // The date labels hold only year-month-day, so " 00:00:00" is appended to give a
                // full timestamp for the start and end extras.
                intent.putExtra("sdt",t_time1.getText().toString() + " 00:00:00");
                intent.putExtra("edt",t_time2.getText().toString() + " 00:00:00");
                intent.putExtra("type",3);
                intent.putExtra("checkId",exceptionActionCheck.getCheckId());
                ExceptionActionCheckActivity.this.startActivityForResult(intent,385);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ExceptionActionCheckActivity.this, CheckInfoActivity.class);
                ExceptionActionCheck exceptionActionCheck = dataList.get(position);
                intent.putExtra("agencyId",exceptionActionCheck.getAgencyId());
                intent.putExtra("agencyName",exceptionActionCheck.getAgencyName());
                intent.putExtra("companyName",exceptionActionCheck.getCompanyName());
                intent.putExtra("companyId",exceptionActionCheck.getCompanyId());
                intent.putExtra("logType",1);
                intent.putExtra("sdt",t_time1.getText().toString() + " 00:00:00");
                intent.putExtra("edt",t_time2.getText().toString() + " 00:00:00");
                intent.putExtra("type",3);
                intent.putExtra("checkId",exceptionActionCheck.getCheckId());
                ExceptionActionCheckActivity.this.startActivityForResult(intent,385);
            }
        });

        slideForm_comp.setItemClickListener(new ECSlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int row_position, int column_position) {
                // Column 6 opens the record for editing (type 2), and column 7 asks to delete it.
                // Any other column index does nothing.
                if(column_position==6){
                    Intent intent = new Intent(ExceptionActionCheckActivity.this, CheckInfoActivity.class);
                    ExceptionActionCheck exceptionActionCheck = dataList.get(row_position);
                    intent.putExtra("agencyId",exceptionActionCheck.getAgencyId());
                    intent.putExtra("agencyName",exceptionActionCheck.getAgencyName());
                    intent.putExtra("companyName",exceptionActionCheck.getCompanyName());
                    intent.putExtra("companyId",exceptionActionCheck.getCompanyId());
                    intent.putExtra("logType",1);
                    intent.putExtra("sdt",t_time1.getText().toString() + " 00:00:00");
                    intent.putExtra("edt",t_time2.getText().toString() + " 00:00:00");
                    intent.putExtra("type",2);
                    intent.putExtra("checkId",exceptionActionCheck.getCheckId());
                    ExceptionActionCheckActivity.this.startActivityForResult(intent,385);
                }else if(column_position==7){
                    deleteDialog(row_position);
                }



            }
        });

    }

    /**
     * The position is captured when the dialog opens, so it refers to the row as it stood at that
     * moment.
     */
    private void deleteDialog(int position) {
        ErrorDialog dialog = showDialog("确定删除检查记录？?");
        dialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The local YCdbBean table is cleared before the delete request goes out. If
                    // that throws a DbException, the request is skipped and the dialog stays open.
                    jsonDB.delete(YCdbBean.class);
                    ExceptionActionCheck bean= dataList.get(position);
                    deleteHttp(bean.getCheckId());
                    dialog.dismiss();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void deleteHttp(String id) {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();

                map.put("modal", "hbDataServiceNew");
                map.put("action", "deleteInspect");
                // The server takes a JSON array of ids, so the single id is sent in a one-element
                // array, for example ["abc"].
                JSONArray array = new JSONArray();
                array.put(id);
                map.put("checkIds", array.toString());
                return map;
            }
        })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setNeedCache(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean isFromCache) {
                        try {
                            Log.e("jia", "getException=" + s);
                            JSONObject jsonO = new JSONObject(s);
                            // Only state "1" counts as success: the result's msg is shown and the
                            // list reloads from page 1, so the deleted row drops out. Any other
                            // state is ignored without a message from this handler.
                            if (jsonO.get("state").toString().equals("1")) {
                                Gson gson = new Gson();
                                JSONObject result = jsonO.getJSONObject("result");
                                toastMy.toshow(result.get("msg").toString());
                                page = 1;
                                getDataHttp();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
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

    /**
     * Turns a "Y-M-D" label into the compact form the server receives by removing every '-'. For
     * example, "7-11-4" becomes "7114". Because the label is not padded, the output length depends
     * on the date.
     */
    public String getTimeStrByTextView(String txt_time) {
        String time_str = "";
        try {
            String[] str = txt_time.split("-");
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < str.length; i++) {
                sb.append(str[i]);
            }
            time_str = sb.toString();
        } catch (Exception e) {

        }
        return time_str;
    }

    /**
     * groupFlag is read once, before the parameter callback runs, and the callback uses that
     * value. The filter fields and page are read only when the callback builds the map.
     */
    private void getDataHttp() {
        final String groupFlag = userSPF.getString("groupFlag", "");
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();

                map.put("modal", "hbDataServiceNew");
                map.put("action", "getTreatmentFacilityCheckList");
                if (groupFlag.equals("0")) {
                    map.put("logType", "1");
                    map.put("checkStartTime", getTimeStrByTextView(t_time1.getText().toString()));
                    map.put("checkEndTime", getTimeStrByTextView(t_time2.getText().toString()));
                } else {
                    map.put("agencyId", orgId);
                    map.put("companyName", e_name.getText().toString());
                    map.put("logType", "1");
                    map.put("checkStartTime", getTimeStrByTextView(t_time1.getText().toString()));
                    map.put("checkEndTime", getTimeStrByTextView(t_time2.getText().toString()));
                }

                // The page sent is the field's value at this moment; it only advances in the
                // success handler, after a page has arrived.
                map.put("pageNum", page + "");
                map.put("pageSize", pageSize + "");

                return map;
            }
        }).setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean isFromCache) {
                        Log.e("jia", "getVerifyDeclareList=" + s);
                        try {
                            JSONObject jsonO = new JSONObject(s);
                            if (jsonO.get("state").toString().equals("1")) {
                                JSONObject result = jsonO.getJSONObject("result");
                                JSONArray dataArray = result.getJSONArray("dataList");
                                try {
                                    // When totalPages is missing or is not a number, the result
                                    // counts as a single page, so loadMore stops after the first
                                    // page.
                                    allPage = result.getInt("totalPages");
                                } catch (Exception e) {
                                    allPage = 1;
                                }
                                // Page 1 means a fresh query, so the old rows are dropped; later
                                // pages are appended to what is already shown.
                                if (page == 1) {
                                    dataList.clear();
                                }
                                List<ExceptionActionCheck> list = gson.fromJson(dataArray.toString(),new TypeToken<List<ExceptionActionCheck>>() {}.getType());
                                dataList.addAll(list);

                                // The whole table is rebuilt from the full dataList on every page,
                                // not only from the new rows.
                                setFormData(dataList);
                                page++;
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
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

    // 设置右表
    private void setFormData(List<ExceptionActionCheck> list_data) {
        // The form's row list is cleared first, so an empty or null list gives an empty table when
        // setData runs.
        slideForm_comp.List.clear();
        if (list_data == null || list_data.size() == 0) {

        } else {
            for (int i = 0; i < list_data.size(); i++) {
                ExceptionActionCheck exceptionActionCheck = list_data.get(i);
                List<ShowBean> bb = new ArrayList<>();

                // Seven text cells per record. The modify and delete cells are added only when the
                // form was built with the clickable columns, so the row layout matches what
                // initForm chose.
                bb.add(new ShowBean(exceptionActionCheck.getAgencyName()));
                bb.add(new ShowBean(exceptionActionCheck.getCompanyName()));
                bb.add(new ShowBean(exceptionActionCheck.getOperationName()));
                bb.add(new ShowBean(exceptionActionCheck.getProductStateCodeName()));
                bb.add(new ShowBean(exceptionActionCheck.getCheckReason()));
                bb.add(new ShowBean(exceptionActionCheck.getCheckTime()));
                bb.add(new ShowBean(exceptionActionCheck.getCheckAgencyName()));

                if(!userSPF.getString("groupFlag","").equals("0")){
                    bb.add(new ShowBean("修改"));
                    bb.add(new ShowBean("删除"));
                }

                slideForm_comp.List.add(new ECSlideFormBean(bb));
            }
        }
        slideForm_comp.setData();
    }

    @Override
    public void initViewData() {
    }

    @Override
    public void loadMore() {
        // For example, with totalPages 3, after three loads page is 4, so the last-page toast is
        // shown and no request is sent. While allPage is still -1, a request is always made.
        if (allPage != -1 && page > allPage) {
            ToastUtil.show(ExceptionActionCheckActivity.this, "当前为最后一页");
        } else {
            getDataHttp();
        }
    }
}
