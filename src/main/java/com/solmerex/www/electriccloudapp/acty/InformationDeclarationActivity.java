/*
 * Shows abnormal-declaration records for a date range in a sliding, paginated table and opens a
 * detail screen when a row's last column is tapped. initData reads the dates and the current
 * organisation or company (a saved default choice, else user preferences), then initForm builds a
 * SlideForm whose columns depend on groupFlag. Resume, pull-to-refresh, the query button, a
 * ChooseBean event and result code 999 all reset page to 0 and call one of two queries; loadMore
 * fetches the next page instead. Each successful response goes through setAbnormalInformationData,
 * which fills slideForm.List and abnormalInformationBeans in the same order so clicked rows map
 * back to records.
 */
package com.solmerex.www.electriccloudapp.acty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.modules.ChooseModeActivity;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.AbnormalInformationBean;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.GetHbAbnormalInfoBean;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.ChooseMode;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormRightAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the SlideForm's LoadMoreListenner: the form is built with this activity as its listener,
 * and loadMore below fetches the next page.
 */
public class InformationDeclarationActivity extends BaseActivity implements SlideForm.LoadMoreListenner {
    private TextView t_date, t_date_1;
    private LinearLayout linear_choose,linear_station;
    private TextView t_point;
    private FrameLayout fl_slide_form;

    /**
     * timeBegin and timeEnd are set to today in initDefaultTime; queries never read them and take
     * their dates from the two text views instead.
     */
    private TimeData timeBegin = new TimeData();
    private TimeData timeEnd = new TimeData();
    private TextView btn_declare;
    /**
     * Start and end dates as shown in t_date and t_date_1; chooseDate splits them on "-" into
     * year, month and day.
     */
    private String dayStr;
    private String endDayStr;
    private PtrClassicFrameLayout swipe_refresh_layout;
    private String id;
    /**
     * Picks which date field chooseDate edits: "1" is the start field and any other value the end
     * field; onClick sets it before each call.
     */
    private String type;
    private SlideForm slideForm;
    private GetHbAbnormalInfoBean getHbAbnormalInfoBean;
    /**
     * "0" selects the single-company mode (getHbAbnormalInfo, narrower table, column 6 clickable);
     * any other value selects getAbnormalDeclareAuthList, two extra columns and column 8.
     */
    private String groupFlag;
    private String pageSize = "20";
    /**
     * Zero-based page index of the last request; fresh queries reset it to 0, loadMore increments
     * it, and setAbnormalInformationData clears the table only when it is 0.
     */
    private int page = 0;
    /**
     * In the non-"0" mode, 0 queries by orgId and 1 by company name; any other value sends no
     * query at all.
     */
    private int idType;
    private String orgId = "";
    private String totalPage;
    //是否加载到最后一页了
    private boolean loadOver = false;
    /**
     * Kept in the same order as slideForm.List so a row index from the form can index this list.
     */
    private List<AbnormalInformationBean> abnormalInformationBeans = new ArrayList<>();

    private String name;
    private ChooseBean chooseBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_information_declaration);
        // Registration lets the ChooseBean posted after ChooseModeActivity reach
        // onEventSelectHandler; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        initAll();
    }

    @Override
    public void initView() {
        t_date = V.f(this, R.id.t_date);
        t_date_1 = V.f(this, R.id.t_date_1);
        fl_slide_form = V.f(this, R.id.fl_slide_form);
        btn_declare = V.f(this, R.id.btn_declare1);
        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        linear_choose = V.f(this, R.id.linear_choose);
        linear_station = V.f(this, R.id.linear_station);
        t_point = V.f(this, R.id.t_point);

    }

    @Override
    public void initData() {
        // Both branches below overwrite id, so this value does not survive initData.
        id = getIntent().getStringExtra("uid");
        // With an "sdt" extra the range comes from "sdt"/"edt"; otherwise the single "time" extra
        // is used as both start and end, giving a one-day range.
        if (getIntent().getStringExtra("sdt")!=null){
            dayStr = getIntent().getStringExtra("sdt");
            endDayStr = getIntent().getStringExtra("edt");
        }else {
            dayStr = getIntent().getStringExtra("time");
            endDayStr =dayStr;
        }


        groupFlag = userSPF.getString("groupFlag", "");

        // A saved choice for this screen takes priority; when none exists the logged-in user's own
        // uid and company name are used.
        chooseBean = ChooseMode.getDefaultOneBean(this,"InformationDeclarationActivity");
        if (chooseBean==null){
            id = userSPF.getString("uid", "");
            name = userSPF.getString("company", "");
            orgId = userSPF.getString("uid", "");
            // groupFlag "0" gives idType 1, but in that mode idType is never read by the queries;
            // it only matters after groupFlag differs.
            if (groupFlag.equals("0")){
                idType = 1;
            }else {
                idType = 0;
            }
            t_point.setText(name);
        }else {
            id = chooseBean.getId();
            name = chooseBean.getName();
            idType = chooseBean.getType();
            orgId = chooseBean.getId();
            t_point.setText(chooseBean.getName());
        }

        // Must follow the groupFlag read, because the form's layout, column count and clickable
        // column all depend on it.
        initForm();


    }

    @Override
    public void initViewData() {
        // Copies dayStr and endDayStr into the date views, which every query reads its sdt and edt
        // from.
        initDefaultTime();
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // While the form reports a click state, pulling down is allowed only when the
                // form's own scroll view is at its top; otherwise a pull always refreshes.
                if (slideForm.isClicked()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm.getScrollView(), header);
                } else {
                    return true;
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts from the first page so setAbnormalInformationData replaces
                // rather than appends.
                page = 0;
                if (groupFlag.equals("0")) {
                    getHbAbnormalInfo(t_date.getText().toString(),t_date_1.getText().toString(),pageSize, page+"");
                } else {
                    linear_choose.setVisibility(View.VISIBLE);
                    if (idType == 0) {
                        getAbnormalDeclareAuthList(t_date.getText().toString(),t_date_1.getText().toString(), "0", pageSize, "", orgId);
                    } else if (idType == 1) {
                        getAbnormalDeclareAuthList(t_date.getText().toString(),t_date_1.getText().toString(), "0", pageSize, name, "");
                    }
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 0;
        if (groupFlag.equals("0")) {
            getHbAbnormalInfo(t_date.getText().toString(),t_date_1.getText().toString(),pageSize, page+"");
        } else {
            if (idType == 0) {
                getAbnormalDeclareAuthList(t_date.getText().toString(),t_date_1.getText().toString(), "0", pageSize, "", orgId);
            } else if (idType == 1) {
                getAbnormalDeclareAuthList(t_date.getText().toString(),t_date_1.getText().toString(), "0", pageSize, name, "");
            }
            linear_choose.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void initEvent() {
        // The date views, the query button and both selection rows share the onClick dispatcher
        // below.
        t_date_1.setOnClickListener(this);
        t_date.setOnClickListener(this);
        btn_declare.setOnClickListener(this);
        linear_station.setOnClickListener(this);
        linear_choose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.t_date:
                type = "1";
                chooseDate();
                break;
            case R.id.t_date_1:
                type = "2";
                chooseDate();
                break;
            // The query button reruns the first page with whatever dates the two views currently
            // hold.
            case R.id.btn_declare1: {
                page = 0;
                if (groupFlag.equals("0")) {
                    getHbAbnormalInfo(t_date.getText().toString(),t_date_1.getText().toString(),pageSize, page + "");
                } else {
                    if (idType == 0) {
                        getAbnormalDeclareAuthList(t_date.getText().toString(),t_date_1.getText().toString(), "0", pageSize, "", orgId);
                    } else if (idType == 1) {
                        getAbnormalDeclareAuthList(t_date.getText().toString(),t_date_1.getText().toString(), "0", pageSize, name, "");
                    }
                }
                break;
            }

            case R.id.linear_station:
            // Both rows open the chooser; its answer comes back as a ChooseBean through EventBus,
            // not through onActivityResult.
            case R.id.linear_choose:
                Intent intent5 = new Intent(this, ChooseModeActivity.class);
                intent5.putExtra("key", "InformationDeclarationActivity");
                intent5.putExtra("term", "0,1");
                startActivity(intent5);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseBean obj) {
        if (obj != null) {
            id = obj.getId();
            t_point.setText(obj.getName());
            name = obj.getName();
            idType = obj.getType();
            orgId = obj.getId();

            page = 0;
            if (groupFlag.equals("0")) {
                getHbAbnormalInfo(t_date.getText().toString(),t_date_1.getText().toString(), pageSize, page + "");
            } else {
                linear_choose.setVisibility(View.VISIBLE);
                if (idType == 0) {
                    getAbnormalDeclareAuthList(t_date.getText().toString(),t_date_1.getText().toString(), "0", pageSize, "", orgId);
                } else if (idType == 1) {
                    getAbnormalDeclareAuthList(t_date.getText().toString(),t_date_1.getText().toString(), "0", pageSize, name, "");
                }

            }
        }
    }
    /**
     * Builds the table once; "序号" is the header of the sequence column that
     * setAbnormalInformationData fills with running numbers.
     */
    public void initForm() {
        if (groupFlag.equals("0")) {

            // The counts 7 and 9 match the values each row holds after its sequence number;
            // counted from zero, column 6 here and 8 below is the last of them, the verify-status
            // text.
            slideForm = new SlideForm(this, R.layout.form_declaration_list, "form_declaration_list", 7, "序号", this);
            slideForm.setColumnClick(6).commitColumnClick();
        } else {
            slideForm = new SlideForm(this, R.layout.form_declaration_list_2, "form_declaration_list_2", 9, "序号", this);
            slideForm.setColumnClick(8).commitColumnClick();
        }
        slideForm.setNeedLastPageToast(true);
        fl_slide_form.addView(slideForm);
        slideForm.setItemClickListener(new SlideFormRightAdapter.OnItemClickListener() {
            public void onItemClick(int row, int col) {

                // getSortIndex turns the displayed row into the index of the record before any
                // sorting, keeping the lookup aligned with abnormalInformationBeans.
                int clickRow = slideForm.getSortIndex(row);
                AbnormalInformationBean abnormalInformationBean = abnormalInformationBeans.get(clickRow);
                if (groupFlag.equals("0")) {
                    if (col == 6) {
                        // The record's verify status code decides which detail screen opens; both
                        // receive the whole record as an extra.
                        if (abnormalInformationBean.getVerifyStatus().equals("yhs")) {
                            Intent intent = new Intent(InformationDeclarationActivity.this, FailureVerifyDetailsActivity.class);
                            intent.putExtra("AbnormalInformationBean", abnormalInformationBean);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(InformationDeclarationActivity.this, FailureReportDetailsActivity.class);
                            intent.putExtra("AbnormalInformationBean", abnormalInformationBean);
                            startActivity(intent);
                        }
                    }
                } else {
                    if (col == 8) {
                        // In this mode two status codes lead to the verify details screen instead
                        // of one.
                        if (abnormalInformationBean.getVerifyStatus().equals("wsb") || abnormalInformationBean.getVerifyStatus().equals("yhs")) {
                            Intent intent = new Intent(InformationDeclarationActivity.this, FailureVerifyDetailsActivity.class);
                            intent.putExtra("AbnormalInformationBean", abnormalInformationBean);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(InformationDeclarationActivity.this, FailureReportDetailsActivity.class);
                            intent.putExtra("AbnormalInformationBean", abnormalInformationBean);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        slideForm.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });


    }

    /**
     * Calendar.MONTH is zero-based, hence the +1: March is returned as 2 and stored as 3 after
     * CommonMethod.addZero.
     */
    private void initDefaultTime() {
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DAY_OF_MONTH);

        timeBegin = new TimeData();
        timeBegin.setYear(y + "");
        timeBegin.setMonth(CommonMethod.addZero(m + ""));
        timeBegin.setDay(CommonMethod.addZero(d + ""));

        timeEnd = new TimeData();
        timeEnd.setYear(y + "");
        timeEnd.setMonth(CommonMethod.addZero(m + ""));
        timeEnd.setDay(CommonMethod.addZero(d + ""));

        t_date.setText(dayStr);
        t_date_1.setText(endDayStr);
    }

    /**
     * 日期选择
     */
    public void chooseDate() {
        // The dialog is shown first and then preset to the date currently in the field being
        // edited.
        final TimePickDialog timePickDialog = new TimePickDialog(context, R.style.MyDialog, true, true, true, scaleWidth, scaleHeight, "选择日期");
        timePickDialog.show();
        // A field holding three numeric parts joined by "-" presets the dialog; any other text
        // throws and falls to the catch, which presets today instead.
        try {
            if (type.equals("1")) {
                dayStr = t_date.getText().toString();
                String s[] = dayStr.split("-");
                timePickDialog.setDate(Integer.valueOf(s[0]), Integer.valueOf(s[1]), Integer.valueOf(s[2]));
            }else {
                endDayStr = t_date_1.getText().toString();
                String s[] = endDayStr.split("-");
                timePickDialog.setDate(Integer.valueOf(s[0]), Integer.valueOf(s[1]), Integer.valueOf(s[2]));

            }
        } catch (Exception e) {
            Date date = new Date();
            // The Date getters count years from 1900 and months from 0, so 1900 and 1 are added
            // back.
            timePickDialog.setDate(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
        }
        timePickDialog.setOKOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeData timeData = new TimeData();
                timeData.setYear(timePickDialog.getYear());
                timeData.setMonth(timePickDialog.getMonth());
                timeData.setDay(timePickDialog.getDay());



                // Both fields write the picked date into timeBegin; timeEnd keeps today's date
                // from initDefaultTime.
                timeBegin.setYear(timePickDialog.getYear());
                timeBegin.setMonth(timePickDialog.getMonth());
                timeBegin.setDay(timePickDialog.getDay());
                //设置时间
                if (type.equals("1")) {
                    // Joined with "-" so a later chooseDate can split the text back into year,
                    // month and day.
                    dayStr = timePickDialog.getYear() + "-" + timePickDialog.getMonth() + "-" + timePickDialog.getDay();
                    t_date.setText(dayStr);
                }else {
                    endDayStr = timePickDialog.getYear() + "-" + timePickDialog.getMonth() + "-" + timePickDialog.getDay();
                    t_date_1.setText(endDayStr);

                }
                timePickDialog.dismiss();
            }
        });
    }

    /**
     * Page 0 empties both lists first so a new query replaces the table; later pages append to it.
     */
    private void setAbnormalInformationData(final GetHbAbnormalInfoBean getHbAbnormalInfoBean) {
        if (page == 0) {
            slideForm.List.clear();
            abnormalInformationBeans.clear();
        }
        totalPage = getHbAbnormalInfoBean.getTotal();
        // loadOver starts true and is cleared only when the response says more pages exist.
        loadOver = true;
        if (getHbAbnormalInfoBean == null)
            return;

        if (getHbAbnormalInfoBean.getList() != null) {
            abnormalInformationBeans.addAll(getHbAbnormalInfoBean.getList());
        }
        // Taken before rows are added so numbering continues across pages: with 20 rows shown, the
        // first new row gets "21".
        int size = slideForm.List.size();
        if (getHbAbnormalInfoBean.getList() != null && getHbAbnormalInfoBean.getList().size() != 0) {
            for (int i = 0; i < getHbAbnormalInfoBean.getList().size(); i++) {
                AbnormalInformationBean abnormalInformationBean = getHbAbnormalInfoBean.getList().get(i);
                List<ShowBean> row = new ArrayList<>();
                row.add(new ShowBean((i + size + 1) + ""));
                // The non-"0" layout has two more columns, so org and company names are placed
                // right after the sequence number.
                if (!groupFlag.equals("0")) {
                    row.add(new ShowBean(abnormalInformationBean.getOrgName()));
                    row.add(new ShowBean(abnormalInformationBean.getCompName()));
                }
                row.add(new ShowBean(abnormalInformationBean.getPollConFac()));
                row.add(new ShowBean(abnormalInformationBean.getAbnormalTypeName()));
                row.add(new ShowBean(abnormalInformationBean.getHappenTime()));
                row.add(new ShowBean(abnormalInformationBean.getRecoveryTime()));
                row.add(new ShowBean(abnormalInformationBean.getOverdueStatus()));
                row.add(new ShowBean(abnormalInformationBean.getDeclareTime()));
                row.add(new ShowBean(abnormalInformationBean.getVerifyStatusTxt()));
                slideForm.List.add(new SlideFormBean(row));
            }
        }

        // Example: page "1" with total "3" leaves loadOver false and loadMore may continue; page
        // "3" with total "3" keeps it true and loadMore only shows the last-page toast.
        if (Integer.parseInt(getHbAbnormalInfoBean.getPage()) < Integer.parseInt(totalPage)) {
            loadOver = false;
        }
        // Redraws the form from slideForm.List and makes the container visible.
        slideForm.setData();
        fl_slide_form.setVisibility(View.VISIBLE);
    }

    /**
     * Requests one page of the user's own records with toasts, a loading indicator and caching
     * turned on; the success callback gets a flag telling whether the response came from cache.
     */
    private void getHbAbnormalInfo(final String sdt,final String edt, final String pageSize, final String page) {
        QueryMethod mQueryMethod = new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<>();
                params.put("modal", "hbPlusAdaptation2");
                params.put("action", "getAbnormalDeclareList");
                params.put("sdt", sdt);
                params.put("edt", edt);
                params.put("page", page);
                params.put("pageSize", pageSize);
                params.put("fuctionId", SystemConfiguration.abnormalDeclarationStatistics());
                return params;
            }
        })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setNeedCache(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String response, boolean cache) {
                        // Stops the pull-to-refresh spinner before parsing so it ends even when
                        // parsing fails.
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                        try {
                            Log.e("dev", "getException=" + response);
                            JSONObject json_ = new JSONObject(response);
                            L.errorLog("json_----=" + json_);


                            // Only state "1" is parsed; the "result" object is mapped by Gson and
                            // shown, while any other state is just logged and the table stays
                            // unchanged.
                            if (json_.get("state").toString().equals("1")) {
                                Gson gson = new Gson();
                                JSONObject ja = json_.getJSONObject("result");
                                getHbAbnormalInfoBean = gson.fromJson(ja.toString(), GetHbAbnormalInfoBean.class);
                                setAbnormalInformationData(getHbAbnormalInfoBean);
                            } else {
                                Log.e("dev", "cache=" + cache);

                            }
                            // Posts the same completion check to the UI thread; isRefreshing makes
                            // the repeat harmless when the spinner has already stopped.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (swipe_refresh_layout.isRefreshing()) {
                                        swipe_refresh_layout.refreshComplete();
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            L.errorLog("解析错误！");
                            if (swipe_refresh_layout.isRefreshing()) {
                                swipe_refresh_layout.refreshComplete();
                            }
                        }
                    }
                });
        // A failed request only stops the spinner; the table and page keep their current values.
        mQueryMethod.setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }

            }
        }).toQuery();
    }

    /**
     * Page is passed explicitly: fresh loads send "0" and loadMore sends the counter; exactly one
     * of compName and orgId is non-empty, depending on idType.
     */
    private void getAbnormalDeclareAuthList(final String sdt, final String edt,final String page, final String pageSize, final String compName, final String orgId) {
        QueryMethod mQueryMethod = new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<>();
                params.put("modal", "hbPlusAdaptation2");
                params.put("action", "getAbnormalDeclareAuthList");
                params.put("sdt", sdt);
                params.put("edt", edt);
                params.put("page", page);
                params.put("pageSize", pageSize);
                params.put("compName", compName);
                params.put("orgId", orgId);
                return params;
            }
        })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setNeedCache(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String response, boolean cache) {
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                        try {
                            Log.e("dev", "getException=" + response);
                            JSONObject json_ = new JSONObject(response);
                            L.errorLog("json_----=" + json_);


                            // Same response handling as getHbAbnormalInfo, minus the extra
                            // UI-thread completion.
                            if (json_.get("state").toString().equals("1")) {
                                Gson gson = new Gson();
                                JSONObject ja = json_.getJSONObject("result");
                                getHbAbnormalInfoBean = gson.fromJson(ja.toString(), GetHbAbnormalInfoBean.class);
                                setAbnormalInformationData(getHbAbnormalInfoBean);
                            } else {
                                Log.e("dev", "cache=" + cache);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            L.errorLog("解析错误！");
                            if (swipe_refresh_layout.isRefreshing()) {
                                swipe_refresh_layout.refreshComplete();
                            }
                        }
                    }
                });
        mQueryMethod.setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }

            }
        }).toQuery();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 999 reloads the first page with the current dates and selection; other codes
        // are ignored.
        if (requestCode == 999) {
            page = 0;
            if (groupFlag.equals("0")) {
                getHbAbnormalInfo(t_date.getText().toString(),t_date_1.getText().toString(), pageSize, page + "");
            } else {
                linear_choose.setVisibility(View.VISIBLE);
                if (idType == 0) {
                    getAbnormalDeclareAuthList(t_date.getText().toString(),t_date_1.getText().toString(), "0", pageSize, "", orgId);
                } else if (idType == 1) {
                    getAbnormalDeclareAuthList(t_date.getText().toString(),t_date_1.getText().toString(), "0", pageSize, name, "");
                }
            }
        }
    }

    @Override
    public void loadMore() {
        if (loadOver) {
            // Shows "当前为最后一页" once the last response reported no further pages.
            Toast.makeText(context, "当前为最后一页", Toast.LENGTH_SHORT).show();
        } else {
            page++;
            if (groupFlag.equals("0")) {
                getHbAbnormalInfo(t_date.getText().toString(),t_date_1.getText().toString(), pageSize, page + "");
            }else {
                linear_choose.setVisibility(View.VISIBLE);
                if (idType == 0) {
                    getAbnormalDeclareAuthList(t_date.getText().toString(),t_date_1.getText().toString(), page + "", pageSize, "", orgId);
                } else if (idType == 1) {
                    getAbnormalDeclareAuthList(t_date.getText().toString(),t_date_1.getText().toString(), page + "", pageSize, name, "");
                }
            }
        }
    }
}
