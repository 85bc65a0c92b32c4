/*
 * Shows coke-push counts for an organization or a company site over a chosen time range in a
 * sliding table, and drills down from organization rows. initData picks the target from a saved
 * default choice or from the user's stored preferences, and sets idType, orgId, companyId and
 * name. onResume, pull-to-refresh, the query button, the EventBus selection handler,
 * onActivityResult and loadMore all call getListByOrg with that state and the two date fields.
 * getListByOrg checks the range held in timeBegin and timeEnd, queries the server, rebuilds the
 * form by the returned type and fills it through setOrgData. chooseDate keeps timeBegin/timeEnd
 * and the two date text fields in step, because the check reads the TimeData objects while the
 * request sends the text.
 */
package com.solmerex.www.electriccloudapp.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.CustomToast;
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
import com.solmerex.www.electriccloudapp.entity.TuijiaoCompany;
import com.solmerex.www.electriccloudapp.entity.TuijiaoOrg;
import com.solmerex.www.electriccloudapp.util.ChooseMode;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;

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
 * 推焦信息
 */

public class TuiJiaoActivity extends BaseActivity implements SlideForm.LoadMoreListenner {
    /**
     * Compared with "0" only: initData then treats the user as a company site, and
     * setAbnormalInformationData adds the organization and site name columns for any other value.
     */
    private String groupFlag;//环保单位类别(0平台公司、1环保单位、null站点)
    /**
     * Replaced by each initForm call, so any listener or row list set on an earlier instance is
     * lost when the form is rebuilt.
     */
    private SlideForm slideForm;
    private TextView t_date, t_date_1,t_point,btn_declare;
    private FrameLayout fl_slide_form;
    private LinearLayout linear_choose,linear_station;
    private String id;
    private String name;
    private String dayStr, endDayStr ;
    /**
     * Set by onClick to "1" for the start field or "2" for the end field, and read by chooseDate
     * and its OK listener to pick which TimeData and text field to update.
     */
    private String type;
    /**
     * The start of the range as TimeData, used only for the range checks in getListByOrg and to
     * preset the picker; the request itself sends the t_date text.
     */
    private TimeData timeBegin = new TimeData();
    private TimeData timeEnd = new TimeData();
    /**
     * Taken from the result of the abnormal-declaration query; nothing in this class reads it
     * back.
     */
    private String totalPage;
    private GetHbAbnormalInfoBean getHbAbnormalInfoBean;
    private PtrClassicFrameLayout swipe_refresh_layout;
    private ChooseBean chooseBean;
    /**
     * Picks which id getListByOrg sends: orgId for 0, companyId (with name as the site name) for
     * 1.
     */
    private int idType;//数据类型 0是下级组织 1是公司站点
    private String orgId = "";//组织ID
    /**
     * Set to true by every data setter, after which loadMore only shows the last-page toast
     * instead of querying again.
     */
    private boolean loadOver = false;//是否是加载完成，没有更多了
    private String companyId = "";//公司站点ID
    private List<AbnormalInformationBean> abnormalInformationBeans = new ArrayList<>();

    /**
     * The "type" value from the last successful getListByOrg result: it chooses the form layout
     * and whether a row click drills into a sub-organization ("1") or opens TuijiaoInfoActivity.
     */
    private String OrgType = "";
    private List<TuijiaoCompany> companyList = new ArrayList<>();
    private List<TuijiaoOrg> orgList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tui_jiao);
        // Paired with the unregister in onDestroy; without it onEventSelectHandler never receives
        // the ChooseBean posted after a selection.
        EventBus.getDefault().register(this);//在onCreate里注册
        initAll();
    }

    @Override
    public void initView() {
        t_date = V.f(this, R.id.t_date);
        t_date_1 = V.f(this, R.id.t_date_1);
        fl_slide_form = V.f(this, R.id.fl_slide_form);
        btn_declare = V.f(this,R.id.btn_declare1);
        linear_choose = V.f(this,R.id.linear_choose);
        linear_station = V.f(this,R.id.linear_station);
        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        t_point = V.f(this,R.id.t_point);
    }

    @Override
    public void initData() {
        // The start and end strings read here are later replaced by initDefaultTime, which writes
        // both from yesterday's date and sets the text fields.
        id = getIntent().getStringExtra("uid");
        // An "sdt" extra means the caller passed a range with "edt" as its end; otherwise the
        // single "time" extra is used for both ends.
        if(getIntent().getStringExtra("sdt")!=null){
            dayStr = getIntent().getStringExtra("sdt");
            endDayStr = getIntent().getStringExtra("edt");
        }else{
            dayStr = getIntent().getStringExtra("time");
            endDayStr = dayStr;
        }
        groupFlag = userSPF.getString("groupFlag", "");

        //默认选择条件
        chooseBean = ChooseMode.getDefaultOneBean(TuiJiaoActivity.this, "TuiJiaoActivity");
        // With no saved default choice, the logged-in user's own uid and company name become the
        // target: a platform company (groupFlag "0") is queried as a site, anything else as an
        // organization.
        if(chooseBean==null) {
            id = userSPF.getString("uid", "");
            name = userSPF.getString("company", "");
            if(groupFlag.equals("0")){
                idType = 1;
                companyId = userSPF.getString("uid", "");
                initForm("1");
            }else{
                idType = 0;
                orgId = userSPF.getString("uid", "");
                initForm("0");
            }
            t_point.setText(name);
        }else{
            id = chooseBean.getId();
            name = chooseBean.getName();
            idType = chooseBean.getType();//数据类型 0是下级组织 1是公司站点
            // A saved choice carries its own type, so the id goes to orgId or companyId and the
            // matching form layout is built.
            if(idType==0){
                orgId = chooseBean.getId();//组织ID
                initForm("0");
            }else{
                companyId = chooseBean.getId();//公司站点ID
                initForm("1");
            }
            t_point.setText(chooseBean.getName());
        }
    }

    @Override
    public void initViewData() {
        initDefaultTime();
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout in_frame, View in_content, View in_header) {
                // While the table reports isClicked, a pull only starts a refresh when its scroll
                // view is already at the top, so scrolling the table back up doesn't trigger a
                // reload; otherwise a pull always refreshes.
                if (slideForm.isClicked()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(in_frame, slideForm.getScrollView(), in_header);
                } else {
                    return true;
                }
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout in_frame) {
                // Refreshes with the current text of both date fields; refreshComplete is called
                // from the query callbacks, not here.
                if (idType == 0) {//数据类型 0是下级组织  1是公司站点
                    getListByOrg(t_date.getText().toString(), t_date_1.getText().toString(), "", orgId);
                } else {
                    getListByOrg(t_date.getText().toString(), t_date_1.getText().toString(), name, companyId);
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list is reloaded after the first launch and
        // after coming back from ChooseModeActivity or TuijiaoInfoActivity.
        if (idType == 0) {//数据类型 0是下级组织  1是公司站点
            getListByOrg(t_date.getText().toString(), t_date_1.getText().toString(), "", orgId);
        } else {
            // For a site the name goes in as the site name and companyId is sent in the orgId
            // parameter of getListByOrg.
            getListByOrg(t_date.getText().toString(), t_date_1.getText().toString(), name, companyId);
        }
    }
    @Override
    public void initEvent() {
        t_date_1.setOnClickListener(this);
        t_date.setOnClickListener(this);
        btn_declare.setOnClickListener(this);
        linear_station.setOnClickListener(this);
        linear_choose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both rows open the same chooser; "key" ties the choice to this screen and "term"
            // asks for organizations and sites.
            case R.id.linear_station:
            case R.id.linear_choose:
                Intent intent = new Intent(TuiJiaoActivity.this, ChooseModeActivity.class);
                intent.putExtra("key","TuiJiaoActivity");
                intent.putExtra("term","0,1");//选择组织和站点
                startActivity(intent);
                break;
            case R.id.t_date:
                // Marks the start field as the one the picker edits; the end field below uses "2".
                type = "1";
                chooseDate();
                break;
            case R.id.t_date_1:
                type = "2";
                chooseDate();
                break;
            // Runs the query on demand with whatever range is in the two fields, after the same
            // range checks as every other load.
            case R.id.btn_declare1:
                if (idType == 0) {//数据类型 0是下级组织  1是公司站点
                    getListByOrg(t_date.getText().toString(), t_date_1.getText().toString(), "", orgId);
                }else{
                    getListByOrg(t_date.getText().toString(), t_date_1.getText().toString(), name, companyId);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus from holding this destroyed activity and delivering selections to it.
        EventBus.getDefault().unregister(this);//在onDestroy里取消注册
    }

    //注册事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseBean chooseBean){
        if(chooseBean!=null){
            id = chooseBean.getId();

            t_point.setText(chooseBean.getName());
            name = chooseBean.getName();
            idType = chooseBean.getType();//数据类型 0是下级组织 1是公司站点
            // The id is stored under the field matching the chosen type, and the other id is kept
            // as it was, so switching back uses the last value of that type.
            if (idType == 0) {
                orgId = chooseBean.getId();//组织ID
                getListByOrg(t_date.getText().toString(), t_date_1.getText().toString(), "", orgId);
            }else{
                companyId = chooseBean.getId();//公司站点ID
                getListByOrg(t_date.getText().toString(), t_date_1.getText().toString(), name, companyId);
            }
        }
    }

    /**
     * "0" builds the organization-table layout and any other value, including "2", builds the
     * form_org_1 layout.
     */
    public void initForm(String sType){
        // Removes the old table first; otherwise every rebuild would stack another SlideForm in
        // the frame.
        if (slideForm != null) {
            fl_slide_form.removeView(slideForm);
        }
        if(sType.equals("0")) {
            slideForm = new SlideForm(this, R.layout.form_tuijiao_org, "form_tuijiao_org", 4, "序号", this);
        }
        else {
            slideForm = new SlideForm(this, R.layout.form_org_1, "form_org_1", 4, "序号", this);
        }
        slideForm.setNeedLastPageToast(true);
        fl_slide_form.addView(slideForm);
        // Empty click listeners are installed here; setOrgData replaces them with ones bound to
        // the loaded rows.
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

    private void initDefaultTime() {
        Calendar c = Calendar.getInstance();
        // Moves the calendar back one day; Calendar's lenient mode rolls DATE 0 back to the last
        // day of the previous month, so the first of a month still works.
        c.set(Calendar.DATE, c.get(Calendar.DATE) - 1);
        int year = c.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added before display; the hour and minute are
        // the current ones, not midnight.
        int month = (c.get(Calendar.MONTH) + 1);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        // Start and end get the same fields, so the default range is a single instant and passes
        // both checks in getListByOrg.
        timeBegin = new TimeData();
        timeBegin.setYear(year + "");
        timeBegin.setMonth(CommonMethod.addZero(month + ""));
        timeBegin.setDay(CommonMethod.addZero(day + ""));
        timeBegin.setHour(CommonMethod.addZero(hour + ""));
        timeBegin.setMin(CommonMethod.addZero(min + ""));
        timeEnd = new TimeData();
        timeEnd.setYear(year + "");
        timeEnd.setMonth(CommonMethod.addZero(month + ""));
        timeEnd.setDay(CommonMethod.addZero(day + ""));
        timeEnd.setHour(CommonMethod.addZero(hour + ""));
        timeEnd.setMin(CommonMethod.addZero(min + ""));
        // Formats as year-month-day hour:min, the form the date fields show and the server
        // receives as sdt and edt.
        dayStr = timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay() + " " + timeBegin.getHour() + ":" + timeBegin.getMin();
        endDayStr = timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay() + " " + timeEnd.getHour() + ":" + timeEnd.getMin();
        t_date.setText(dayStr);
        t_date_1.setText(endDayStr);
    }

    /**
     * 选择时间对话框
     */
    public void chooseDate() {
        // The dialog is shown before its date is set, and the same final instance is captured by
        // the OK listener below.
        final TimePickDialog finalTimePickDialog = new TimePickDialog(
                context, R.style.MyDialog, true, true,
                true, true, scaleWidth, scaleHeight,
                "选择日期");
        finalTimePickDialog.show();
        try {
            // Presets the picker from the TimeData for the field being edited; Integer.valueOf
            // throws on a non-numeric part, which sends control to the catch.
            if (type.equals("1")) {
                dayStr = t_date.getText().toString();
                dayStr.split("-");
                finalTimePickDialog.setDate(Integer.valueOf(timeBegin.getYear()), Integer.valueOf(timeBegin.getMonth()),
                        Integer.valueOf(timeBegin.getDay()), Integer.valueOf(timeBegin.getHour()),
                        Integer.valueOf(timeBegin.getMin()));
            } else {
                endDayStr = t_date_1.getText().toString();
                endDayStr.split("-");
                finalTimePickDialog.setDate(Integer.valueOf(timeEnd.getYear()), Integer.valueOf(timeEnd.getMonth()),
                        Integer.valueOf(timeEnd.getDay()), Integer.valueOf(timeEnd.getHour()),
                        Integer.valueOf(timeEnd.getMin()));
            }
        } catch (Exception mparseException) {
            // When the stored fields can't be parsed, the picker is preset from the current Date
            // instead.
            Date mdate = new Date();
            finalTimePickDialog.setDate(mdate.getYear(), mdate.getMonth(),
                    mdate.getDay());
        }

        finalTimePickDialog.setOKOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeData timedata = new TimeData();
                timedata.setYear(finalTimePickDialog.getYear());
                timedata.setMonth(finalTimePickDialog.getMonth());
                timedata.setDay(finalTimePickDialog.getDay());
                timedata.setHour(finalTimePickDialog.getHour());
                timedata.setMin(finalTimePickDialog.getMin());

                // Writes the picked values into the TimeData for the edited field so the range
                // checks in getListByOrg see the new choice.
                if (type.equals("1")) {
                    timeBegin.setYear(finalTimePickDialog.getYear());
                    timeBegin.setMonth(finalTimePickDialog.getMonth());
                    timeBegin.setDay(finalTimePickDialog.getDay());
                    timeBegin.setHour(finalTimePickDialog.getHour());
                    timeBegin.setMin(finalTimePickDialog.getMin());
                } else {
                    timeEnd.setYear(finalTimePickDialog.getYear());
                    timeEnd.setMonth(finalTimePickDialog.getMonth());
                    timeEnd.setDay(finalTimePickDialog.getDay());
                    timeEnd.setHour(finalTimePickDialog.getHour());
                    timeEnd.setMin(finalTimePickDialog.getMin());
                }
                // Updates the text of the same field; both this and the TimeData above must change
                // together, since the query sends the text but validates the TimeData.
                if (type.equals("1")) {
                    dayStr = finalTimePickDialog.getYear() + "-" + finalTimePickDialog.getMonth() + "-" + finalTimePickDialog.getDay() + " " + finalTimePickDialog.getHour() + ":" + finalTimePickDialog.getMin();
                    t_date.setText(dayStr);
                } else {
                    endDayStr = finalTimePickDialog.getYear() + "-" + finalTimePickDialog.getMonth() + "-" + finalTimePickDialog.getDay() + " " + finalTimePickDialog.getHour() + ":" + finalTimePickDialog.getMin();
                    t_date_1.setText(endDayStr);
                }
                // The dialog closes only on OK, and no query runs here; the user must press the
                // query button or pull to refresh.
                finalTimePickDialog.dismiss();
            }
        });
    }

    /**
     * Appends one page of abnormal-declaration rows to the table, numbering them after the rows
     * already present.
     */
    private void setAbnormalInformationData(GetHbAbnormalInfoBean getHbAbnormalInfoBean) {
        totalPage = getHbAbnormalInfoBean.getTotal();
        loadOver = true;
        if (getHbAbnormalInfoBean == null) return;
        // The list is also kept in abnormalInformationBeans, which grows with each page.
        abnormalInformationBeans.addAll(getHbAbnormalInfoBean.getList());
        int num = slideForm.List.size();
        if (getHbAbnormalInfoBean.getList() == null || getHbAbnormalInfoBean.getList().size() == 0) {

        } else {
            for (int i = 0; i < getHbAbnormalInfoBean.getList().size(); i++) {
                AbnormalInformationBean result = getHbAbnormalInfoBean.getList().get(i);
                List<ShowBean> list = new ArrayList<>();
                // Row numbers continue from the existing rows: with 10 rows already in the table,
                // the first new row is numbered 11.
                list.add(new ShowBean((i + num + 1) + ""));
                // Organization and site name columns appear only when groupFlag isn't "0", so the
                // table has 9 columns in that case and 7 otherwise.
                if(!groupFlag.equals("0")) {//组织名称
                    list.add(new ShowBean(result.getOrgName()));
                    list.add(new ShowBean(result.getCompName()));//站点名称
                }
                list.add(new ShowBean(result.getPollConFac()));//装置名称
                list.add(new ShowBean(result.getAbnormalTypeName()));//异常类型
                list.add(new ShowBean(result.getHappenTime()));//发生时间
                list.add(new ShowBean(result.getRecoveryTime()));//恢复时间
                list.add(new ShowBean(result.getOverdueStatus()));//是否超期
                list.add(new ShowBean(result.getDeclareTime()));//申报时间
                list.add(new ShowBean(result.getVerifyStatusTxt()));//认证状态
                slideForm.List.add(new SlideFormBean(list));
            }


        }
        // Redraws the table from slideForm.List and makes the frame visible after the rows are
        // added.
        slideForm.setData();
        fl_slide_form.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the table rows with one row per organization or type entry and binds row clicks to
     * those entries.
     */
    private void setOrgData(final List<TuijiaoOrg> orgList) {
        loadOver = true;
        try {
            // Any exception from clearing the old rows is printed and does not stop the refill.
            slideForm.List.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (orgList == null) return;
        if (orgList == null || orgList.size() == 0) {

        } else {
            for (int i = 0; i < orgList.size(); i++) {
                TuijiaoOrg tuijiaoOrg = orgList.get(i);
                List<ShowBean> list = new ArrayList<>();
                // The row number comes from the server's index field, not from the position in the
                // list.
                list.add(new ShowBean(tuijiaoOrg.getIndex()));//序号
                list.add(new ShowBean(tuijiaoOrg.getTypeName()));//名称
                list.add(new ShowBean(tuijiaoOrg.getTypeCount()));//站点数
                list.add(new ShowBean(tuijiaoOrg.getHolesCount()));//推焦孔数
                list.add(new ShowBean(tuijiaoOrg.getCokePushCount()));//推焦次数
                slideForm.List.add(new SlideFormBean(list));
            }
        }
        slideForm.setData();
        fl_slide_form.setVisibility(View.VISIBLE);
        // Both listeners do the same work for the two parts of the sliding table; position indexes
        // straight into orgList, so the row order must match the list order.
        slideForm.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A "1" result type means rows are sub-organizations, so a click reloads this
                // screen's table for that row's typeId with the current range.
                if (OrgType.equals("1")) {
                    getListByOrg(t_date.getText().toString(), t_date_1.getText().toString(), "", orgList.get(position).getTypeId());
                } else {
                    // Any other type opens the detail screen with the row's name and id and the
                    // current start and end text.
                    Intent intent = new Intent(TuiJiaoActivity.this, TuijiaoInfoActivity.class);
                    intent.putExtra("name", orgList.get(position).getTypeName());
                    intent.putExtra("id", orgList.get(position).getTypeId());
                    intent.putExtra("sdt", t_date.getText().toString());
                    intent.putExtra("edt", t_date_1.getText().toString());
                    startActivity(intent);
                }

            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (OrgType.equals("1")) {
                    getListByOrg(t_date.getText().toString(), t_date_1.getText().toString(), "", orgList.get(position).getTypeId());
                } else {
                    Intent intent = new Intent(TuiJiaoActivity.this, TuijiaoInfoActivity.class);
                    intent.putExtra("name", orgList.get(position).getTypeName());
                    intent.putExtra("id", orgList.get(position).getTypeId());
                    intent.putExtra("sdt", t_date.getText().toString());
                    intent.putExtra("edt", t_date_1.getText().toString());
                    startActivity(intent);
                }
            }
        });

    }


    //按组织查询推焦次数列表
    public void getListByOrg(final String sdt, final String edt, final String compName, final String orgId) {

        // Checked against timeBegin/timeEnd rather than the sdt/edt strings; a range longer than 8
        // days is rejected with a toast and no request.
        if (timeBegin.differentMoreThanNDays(timeEnd, 8)) {
            // Posted through a Handler so the toast is shown on a later pass of the current
            // thread's message loop rather than inside the caller.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    toastMy.toshow("最长支持8天");
                }
            });
            return;
        }

        // A return value of 1 means the start is after the end; that case also stops before any
        // request.
        if (1 == timeBegin.CompareDataSecond(timeEnd)) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    toastMy.toshow("起始时间晚于结束时间");
                }
            });
            return;
        }

        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("modal", "hbCokePushService");
                paramsMap.put("action", "getCokePushCountList");
                paramsMap.put("sdt", sdt);
                paramsMap.put("edt", edt);
                paramsMap.put("orgId", orgId);//组织ID
                paramsMap.put("companyName", compName);//站点名称
                // companyId is always sent empty here; a site's id travels in the orgId parameter.
                paramsMap.put("companyId", "");//公司站点ID
                return paramsMap;
            }
        }).setNeedToast(true).setNeedLoading(true).setNeedCache(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean isCache) {
                try {
                    // Ends the pull-to-refresh spinner when the query came from a pull; the error
                    // callback does the same so the spinner never stays up.
                    if (swipe_refresh_layout.isRefreshing()) {
                        swipe_refresh_layout.refreshComplete();//结束下拉刷新
                    }
                    Log.e("jia", "getException=" + json);
                    JSONObject object = new JSONObject(json);
                    L.errorLog("json_----="+object);
                    String succ = object.get("state").toString();
                    // Only state "1" is parsed; any other state leaves the current table as it is
                    // and just logs.
                    if (succ.equals("1")) {
                        Gson gson = new Gson();
                        JSONObject jsonObject = object.getJSONObject("result");
                        // A result type of "0" gets the form_org_1 layout and any other type gets
                        // the organization layout; OrgType is kept for the row-click handlers.
                        OrgType = jsonObject.getString("type");
                        if (OrgType.equals("0")) {
                            initForm("1");

                        }else{
                            initForm("0");

                        }
                        orgList = gson.fromJson(jsonObject.getJSONArray("list").toString(), new TypeToken<List<TuijiaoOrg>>(){}.getType());
                        // initForm has just built an empty table, so setOrgData fills it with the
                        // parsed list.
                        setOrgData(orgList);
                    } else {
                        Log.e("jia", "cache=" + isCache);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    L.errorLog("解析错误！");
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();//结束下拉刷新
                }
            }
        }).toQuery();
    }


    //按公司站点查询设备推焦列表
    public void getListByCompany(final String sdt, final String edt, String companyId) {

        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("modal", "hbCokePushService");
                paramsMap.put("action", "getCompanyDeviceCokePushList");
                paramsMap.put("sdt", sdt);
                paramsMap.put("edt", edt);
                paramsMap.put("companyId", companyId);//公司站点ID
                paramsMap.put("orgId", "");//组织ID
                paramsMap.put("companyName", "");//站点名称
                return paramsMap;
            }
        }).setNeedToast(true).setNeedLoading(true).setNeedCache(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean isCache) {
                try {
                    Log.e("jia", "getException=" + json);
                    JSONObject object = new JSONObject(json);
                    L.errorLog("json_----="+object);
                    String succ = object.get("state").toString();
                    if (succ.equals("1")) {
                        Gson gson = new Gson();
                        JSONObject jsonObject = object.getJSONObject("result");
                        companyList = gson.fromJson(jsonObject.getJSONArray("list").toString(), new TypeToken<List<TuijiaoCompany>>(){}.getType());
                        // Stores the parsed list in companyList and rebuilds the table with "2",
                        // which takes the form_org_1 layout since only "0" selects the other.
                        initForm("2");
                    } else {
                        Log.e("jia", "cache=" + isCache);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    L.errorLog("解析错误！");
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQuery();
    }

    //查询异常申报认证列表
    private void getAbnormalDeclareAuthList(final String sdt, final String edt, final String page, final String pageSize, final String compName, final String orgId) {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("modal", "hbPlusAdaptation2");
                paramsMap.put("action", "getAbnormalDeclareAuthList");
                paramsMap.put("sdt", sdt);
                paramsMap.put("edt", edt);
                paramsMap.put("page", page);
                paramsMap.put("pageSize", pageSize);
                paramsMap.put("compName", compName);//站点名称
                paramsMap.put("orgId", orgId);//组织
                return paramsMap;
            }
        }).setNeedToast(true).setNeedLoading(true).setNeedCache(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean isCache) {
                try {
                    Log.e("jia", "getException=" + json);
                    JSONObject object = new JSONObject(json);
                    L.errorLog("json_----="+object);
                    String succ = object.get("state").toString();
                    if (succ.equals("1")) {
                        Gson gson = new Gson();
                        JSONObject jsonObject = object.getJSONObject("result");
                        // The whole result object maps onto GetHbAbnormalInfoBean, which carries
                        // both the total and the row list.
                        getHbAbnormalInfoBean = gson.fromJson(jsonObject.toString(), GetHbAbnormalInfoBean.class);
                        setAbnormalInformationData(getHbAbnormalInfoBean);
                    } else {
                        Log.e("jia", "cache=" + isCache);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    L.errorLog("解析错误！");
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQuery();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 999 triggers a reload, using the same idType branching as the other
        // load paths.
        if (requestCode == 999) {
            if (idType == 0) {//数据类型 0是下级组织  1是公司站点
                getListByOrg(t_date.getText().toString(), t_date_1.getText().toString(), "", orgId);
            }else{
                getListByOrg(t_date.getText().toString(), t_date_1.getText().toString(), name, companyId);
            }
        }
    }


    @Override
    public void loadMore() {
        // Since every data setter sets loadOver, this shows the last-page toast once any data has
        // loaded; the query path runs only before that.
        if (loadOver) {
            Toast.makeText(context, "当前为最后一页", Toast.LENGTH_SHORT).show();
        } else {
            if (idType == 0) {//数据类型 0是下级组织  1是公司站点
                getListByOrg(t_date.getText().toString(), t_date_1.getText().toString(), "", orgId);
            } else {
                getListByOrg(t_date.getText().toString(), t_date_1.getText().toString(), name, companyId);
            }
        }
    }
}
