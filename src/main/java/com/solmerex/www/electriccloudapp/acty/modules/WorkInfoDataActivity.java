/*
 * Shows one device's readings for one day as a sliding table and reloads it when the day changes.
 * The device id "did" and the title "name" come from the Intent, and the day starts as today in
 * yyyy-MM-dd form. dayStr is shared state: chooseDate reads it to preset the picker and overwrites
 * it with the picked day, and getDataHttp sends it as "dt". setFormData turns the parsed
 * WorkInfoData rows into table rows.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.entity.WorkInfoData;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备数据: one device's readings of a day (a WorkInfoData row per time)
 */
public class WorkInfoDataActivity extends BaseActivity {
    private CommonTitleBar title_bar;
    private TextView t_date;
    private SlideForm slideForm;
    /**
     * dayStr is always three numbers joined by "-", because chooseDate splits it on "-" and parses
     * each part.
     */
    private String did, name, dayStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_info_data);
        // initForm must run before initAll. initData starts getDataHttp, and its callback writes
        // into slideForm.
        initForm();
        initAll();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        t_date = V.f(this, R.id.t_date);
    }

    @Override
    public void initData() {
        did = getIntent().getStringExtra("did");
        name = getIntent().getStringExtra("name");
        // The pattern pads month and day to two digits. The default locale is used.
        dayStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        getDataHttp();
    }

    @Override
    public void initViewData() {
        title_bar.setTitleText(name);
        t_date.setText(dayStr);
    }

    @Override
    public void initEvent() {
        t_date.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.t_date:
                chooseDate();
                break;
        }
    }

    /**
     * Choose the day
     */
    public void chooseDate() {
        final TimePickDialog timePickDialog = new TimePickDialog(context, R.style.MyDialog, true, true, true, scaleWidth, scaleHeight, "选择日期");
        timePickDialog.show();
        // Integer.valueOf parses the padded parts, so "05" becomes 5.
        String[] dates = dayStr.split("-");
        timePickDialog.setDate(Integer.valueOf(dates[0]), Integer.valueOf(dates[1]), Integer.valueOf(dates[2]));
        timePickDialog.setOKOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The getter values are joined with "-" as they come. The result replaces the
                // shown date and becomes the next query's dt, so each getter must yield a plain
                // number for the next split.
                dayStr = timePickDialog.getYear() + "-" + timePickDialog.getMonth() + "-" + timePickDialog.getDay();
                t_date.setText(dayStr);
                // The reload starts before the dialog is dismissed. The table refreshes once the
                // reply arrives.
                getDataHttp();
                timePickDialog.dismiss();
            }
        });
    }

    /**
     * Loads the device's readings of the day
     */
    public void getDataHttp() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> param = new HashMap<>();
                param.put("modal", "hbArchiveAdaptation");
                param.put("action", "getDeviceDataInfo");
                param.put("did", did);
                param.put("dt", dayStr);
                return param;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String response, boolean fromCache) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only state "1" refreshes the table. A missing result or list throws
                    // JSONException, which is caught, and the table keeps its previous rows.
                    if (jsonObject.get("state").toString().equals("1")) {
                        JSONArray array = jsonObject.getJSONObject("result").getJSONArray("list");
                        List<WorkInfoData> list = gson.fromJson(array.toString(), new TypeToken<List<WorkInfoData>>() {}.getType());
                        setFormData(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            // A failed request does nothing here. The table keeps its previous rows while t_date
            // already shows the newly chosen day.
            @Override
            public void error() {

            }
        }).toQuery();
    }

    private void setFormData(List<WorkInfoData> dataList) {
        // The rows are cleared first, so a new day replaces the table instead of adding to it. An
        // empty list gives an empty table.
        slideForm.List.clear();
        for (WorkInfoData bean : dataList) {
            // Each WorkInfoData becomes one row of ten cells, with the time first and the other
            // readings in the getter order below.
            List<ShowBean> list = new ArrayList<>();
            list.add(new ShowBean(bean.getTime()));
            list.add(new ShowBean(bean.getAllPower()));
            list.add(new ShowBean(bean.getAllElec()));
            list.add(new ShowBean(bean.getPowerf()));
            list.add(new ShowBean(bean.getVolA()));
            list.add(new ShowBean(bean.getVolB()));
            list.add(new ShowBean(bean.getVolC()));
            list.add(new ShowBean(bean.getCurA()));
            list.add(new ShowBean(bean.getCurB()));
            list.add(new ShowBean(bean.getCurC()));
            slideForm.List.add(new SlideFormBean(list));
        }
        // setData redraws the table from the rebuilt List.
        slideForm.setData();
    }

    /**
     * The readings table
     */
    public void initForm() {
        FrameLayout fl_slide_form = V.f(this, R.id.fl_slide_form);
        slideForm = new SlideForm(this, R.layout.form_work_info_data, "form_work_info_data", 9, "时间", false);
        // The form goes into the fl_slide_form container, which is why setContentView runs before
        // initForm.
        fl_slide_form.addView(slideForm);
    }
}
