/*
 * Shows one company's header details and a paged table of today's readings. The company comes from
 * the Intent, or from the user's own stored company. initData picks the company, sets today as
 * both start and end date and sends the first request. Each successful response fills the header
 * from the parsed company bean, appends its rows to dataList and redraws the whole table from that
 * list. The slide form calls loadMore when more rows are wanted, and page, allPage and dataList
 * carry the paging state between requests.
 */
package com.solmerex.www.electriccondition.acty;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.NowPowerSituationCompany;
import com.solmerex.www.electriccondition.entity.NowPowerSituationSon;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormBean;
import com.solmerex.www.electriccondition.util.BaseUtil;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.hbydjc.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LoadMoreListenner so the slide form built in initForm can ask this activity for the
 * next page.
 */
public class NewPowerSituationActivity extends ECBaseActivity implements ECSlideForm.LoadMoreListenner{

    private LinearLayout linear_main;
    private TextView t_name, t_address, t_code, t_company, t_work, tv_name, tv_address, tv_code, tv_company, tv_work;
    private View line_name, line_address, line_code, line_company, line_work;
    private FrameLayout form_info;
    private ECSlideForm slideForm_info;

    private String orgId  = "";
    private String orgName  = "";

    /**
     * page is the next page number to request: it starts at 1 and rises by one after each
     * successful load, while allPage stays -1 until a response reports totalPages.
     */
    private int page = 1;
    private int pageSize = 10;
    private int allPage = -1;
    /**
     * Start and end dates sent with every request; initTimeDate sets both to the same day.
     */
    private String sdt = "";
    private String edt = "";

    /**
     * Rows from every page loaded so far; cleared only when page 1 arrives, so the table grows as
     * more pages load.
     */
    private List<NowPowerSituationSon> dataList = new ArrayList<>();
    /**
     * Latest parsed response, holding the company fields shown in the header and the rows of that
     * page.
     */
    private NowPowerSituationCompany bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_power_situation);
        initAll();
    }

    @Override
    public void initView() {
        linear_main = (LinearLayout) V.f(this, R.id.linear_main);
        t_name = (TextView) V.f(this, R.id.t_name);
        t_address = (TextView) V.f(this, R.id.t_address);
        t_work = (TextView) V.f(this, R.id.t_work);
        t_code = (TextView) V.f(this, R.id.t_code);
        t_company = (TextView) V.f(this, R.id.t_company);

        tv_name = (TextView) V.f(this, R.id.tv_name);
        tv_address = (TextView) V.f(this, R.id.tv_address);
        tv_work = (TextView) V.f(this, R.id.tv_work);
        tv_code = (TextView) V.f(this, R.id.tv_code);
        tv_company = (TextView) V.f(this, R.id.tv_company);

        line_name = V.f(this, R.id.line_name);
        line_address = V.f(this, R.id.line_address);
        line_code = V.f(this, R.id.line_code);
        line_work = V.f(this, R.id.line_work);
        line_company = V.f(this, R.id.line_company);

        form_info = (FrameLayout) V.f(this, R.id.form_info);

        // initForm creates slideForm_info, which setFormData later fills with rows.
        initForm();
        initColor();
    }

    public void initColor() {
        // ColorUtil supplies the current theme index, used to pick the matching entry from each
        // ColorConfig array; labels use TEXT, the name value uses CLICK_VALUE and the other values
        // CANT_EDIT_VALUE.
        int color = ColorUtil.getColor(this);
        linear_main.setBackgroundColor(ColorConfig.BG_COLOR[color]);
        t_name.setTextColor(ColorConfig.TEXT[color]);
        t_address.setTextColor(ColorConfig.TEXT[color]);
        t_work.setTextColor(ColorConfig.TEXT[color]);
        t_code.setTextColor(ColorConfig.TEXT[color]);
        t_company.setTextColor(ColorConfig.TEXT[color]);
        tv_name.setTextColor(ColorConfig.CLICK_VALUE[color]);
        tv_address.setTextColor(ColorConfig.CANT_EDIT_VALUE[color]);
        tv_work.setTextColor(ColorConfig.CANT_EDIT_VALUE[color]);
        tv_code.setTextColor(ColorConfig.CANT_EDIT_VALUE[color]);
        tv_company.setTextColor(ColorConfig.CANT_EDIT_VALUE[color]);

        line_name.setBackgroundColor(ColorConfig.LINE_COLOR[color]);
        line_address.setBackgroundColor(ColorConfig.LINE_COLOR[color]);
        line_code.setBackgroundColor(ColorConfig.LINE_COLOR[color]);
        line_work.setBackgroundColor(ColorConfig.LINE_COLOR[color]);
        line_company.setBackgroundColor(ColorConfig.LINE_COLOR[color]);
    }

    @Override
    public void initData() {
        // These extras are put by NowPowerSituationActivity when a row is tapped; getStringExtra
        // returns null for an absent key, which the check below treats like an empty id.
        try {
            orgId = getIntent().getStringExtra("uid");
            orgName = getIntent().getStringExtra("company");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a passed company id the screen falls back to the logged-in user's stored uid and
        // company, each defaulting to an empty string.
        if (orgId == null || orgId.length() == 0) {
            orgId = userSPF.getString("uid", "");
            orgName = userSPF.getString("company", "");
        }
        // Twenty rows per request, the same count given to the form through setPagenum in
        // initForm.
        pageSize = 20;
        initTimeDate();
        getDataHttp();
    }

    public void initTimeDate() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);//获取年份
        // Calendar.MONTH counts from 0, so one is added; for 5 March the month value becomes 3 and
        // the day 5, and each goes through BaseUtil.getTwoString before being joined after the
        // year.
        int month = c.get(Calendar.MONTH) + 1;//获取月份
        int day = c.get(Calendar.DATE);//获取日
        sdt = year + BaseUtil.getTwoString("" + month) + BaseUtil.getTwoString("" + day);
        edt = year + BaseUtil.getTwoString("" + month) + BaseUtil.getTwoString("" + day);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void onClick(View v) {

    }

    public void initForm() {
        // The activity implements LoadMoreListenner and is passed into the form here along with
        // the form_new_power_situation layout.
        slideForm_info = new ECSlideForm(this, R.layout.form_new_power_situation, "form_new_power_situation", 4, "时间", this, true);
        slideForm_info.setPagenum(20);
        slideForm_info.setShowOrder(false);
        form_info.addView(slideForm_info);
    }

    /**
     * Requests page number page for the current company and date range; the params are built
     * inside getParam, so they read the field values at request time.
     */
    private void getDataHttp() {
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> m = new HashMap<String, String>();
                        m.put("modal", "hbDataServiceNew");
                        m.put("action", "getRealDataDetail");
                        m.put("companyId", orgId);
                        m.put("companyName", orgName);
                        m.put("startTime", sdt);
                        m.put("endTime", edt);
                        m.put("type", "unit");
                        m.put("pageNum", "" + page);
                        m.put("pageSize", "" + pageSize);
                        return m;
                    }
                })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean otherData) {
                        Log.e("jia", "getRealDataDetail=" + result);
                        try {
                            JSONObject j = new JSONObject(result);
                            // Only state "1" is handled; any other state, and any JSONException
                            // while parsing, leaves the list, header and page counter unchanged.
                            switch (j.get("state").toString()) {
                                case "1":
                                    JSONObject r = j.getJSONObject("result");
                                    r.getJSONArray("dataList");
                                    try {
                                        // If totalPages is missing or not an int, allPage becomes
                                        // 1, so loadMore will refuse a second page.
                                        allPage = r.getInt("totalPages");
                                    } catch (Exception e) {
                                        allPage = 1;
                                    }
                                    // Page 1 replaces earlier rows; later pages append to them.
                                    if (page == 1)
                                        dataList.clear();
                                    // Gson maps the whole result object, giving both the header
                                    // fields and this page's rows.
                                    bean = gson.fromJson(r.toString(), NowPowerSituationCompany.class);
                                    dataList.addAll(bean.getDataList());
                                    initValue();
                                    setFormData(dataList);
                                    // page moves on only after a successful load, so after a
                                    // failed request the next loadMore asks for the same page
                                    // again.
                                    page++;
                                    break;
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

    /**
     * Fills the header values from the latest bean; it runs after every page, so the header shows
     * the most recent response.
     */
    public void initValue(){
        tv_name.setText(bean.getCompanyName());
        tv_address.setText(bean.getCompanyAddress());
        tv_code.setText(bean.getCompanyNo());
        tv_work.setText(bean.getTradeName());
        tv_company.setText(bean.getOperationName());

    }

    /**
     * Clears the form's List and rebuilds it from the full list passed in, then setData redraws;
     * each row holds five values, the data time followed by four readings. A null or empty list
     * still clears the form before setData.
     */
    private void setFormData(List<NowPowerSituationSon> Childes) {
        slideForm_info.List.clear();
        if (Childes != null && Childes.size() != 0) {

            for (int i = 0; i < Childes.size(); i++) {
                NowPowerSituationSon pc = Childes.get(i);
                List<ShowBean> datas = new ArrayList<>();

                datas.add(new ShowBean(pc.getData_time()));
                datas.add(new ShowBean(pc.getEfat_actual_kwh()));
                datas.add(new ShowBean(pc.getEfrt_actual_kvarh()));
                datas.add(new ShowBean(pc.getPt_actual_kw()));
                datas.add(new ShowBean(pc.getQt_actual_kvar()));

                slideForm_info.List.add(new ECSlideFormBean(datas));
            }
        }
        slideForm_info.setData();
    }

    @Override
    public void loadMore() {
        // Blocks a request once every reported page is loaded: with totalPages 3, page reaches 4
        // after the third load and only the toast saying this is the last page appears. While
        // allPage is still -1 the request goes ahead.
        if (allPage != -1 && page > allPage) {
            ToastUtil.show(this, "当前为最后一页");
            return;
        }
        getDataHttp();
    }
}
