/*
 * Screen for one check record that creates, edits or only shows it, depending on the type extra.
 * initData reads the intent extras and, for any type except "1", loads the record through
 * getDataHttp. initViewData sets the title from logType and disables every input outside types 1
 * and 2. In those two types, tapping the company opens CheckCompanyListActivity, whose result
 * replaces companyId. The title-bar button then posts all fields through saveHttp and closes the
 * screen with RESULT_OK on success. The ids held in the activity's fields, whether from the
 * intent, the loaded record or the picker, are what the save sends.
 */
package com.solmerex.www.electriccondition.acty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccondition.entity.CheckCompanyListBean;
import com.solmerex.www.electriccondition.entity.ExceptionActionCheck;
import com.solmerex.www.electriccondition.view.ECCommonTitleBar;
import com.solmerex.www.hbydjc.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 核查信息: type "1" a new check (agency from the caller, company chosen in CheckCompanyListActivity),
 * 2 edits the check, 3 or no type shows it read-only
 */
public class CheckInfoActivity extends ECBaseActivity {
    private ECCommonTitleBar title_bar;
    private TextView t_agency, t_company;
    private EditText e_operation, e_product_state, e_reason, e_time, e_check_agency;
    /**
     * checkId, sdt and edt come only from the intent and are sent unchanged; agencyId and
     * companyId can later be replaced by the loaded record or the company picker.
     */
    private String type, agencyId, agencyName, companyId, companyName, checkId, sdt, edt;
    private int logType;//1 异常 2 停限产

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_info);
        initAll();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        t_agency = V.f(this, R.id.t_agency);
        t_company = V.f(this, R.id.t_company);
        e_operation = V.f(this, R.id.e_operation);
        e_product_state = V.f(this, R.id.e_product_state);
        e_reason = V.f(this, R.id.e_reason);
        e_time = V.f(this, R.id.e_time);
        e_check_agency = V.f(this, R.id.e_check_agency);
    }

    @Override
    public void initData() {
        // String.valueOf makes the String "1" and an int compare the same way; with no type extra
        // it becomes "null", which counts as view-only and still loads the record. The intent must
        // carry extras at all.
        type = String.valueOf(getIntent().getExtras().get("type"));// "1" (a String) for 新建, 2 (修改) or 3 (a row) as an int
        agencyId = getIntent().getStringExtra("agencyId");
        agencyName = getIntent().getStringExtra("agencyName");
        companyId = getIntent().getStringExtra("companyId");
        companyName = getIntent().getStringExtra("companyName");
        checkId = getIntent().getStringExtra("checkId");
        sdt = getIntent().getStringExtra("sdt");
        edt = getIntent().getStringExtra("edt");
        // Falls back to 1 when the caller sends no int logType.
        logType = getIntent().getIntExtra("logType", 1);
        // Only a new check skips loading; for edit and view, the loaded reply overwrites what the
        // intent put on screen.
        if (!type.equals("1")) {
            getDataHttp();
        }
    }

    @Override
    public void initViewData() {
        // Any logType other than 2 gets the abnormal-check title.
        title_bar.setTitleText(logType == 2 ? "停限产核查" : "异常核查");
        t_agency.setText(agencyName);
        t_company.setText(companyName);
        // Only the five inputs are disabled; t_company stays as it is but gets no click listener
        // outside types 1 and 2.
        if (!type.equals("1") && !type.equals("2")) {
            for (EditText e : new EditText[]{e_operation, e_product_state, e_reason, e_time, e_check_agency}) {
                e.setEnabled(false);
            }
        }
    }

    @Override
    public void initEvent() {
        // Create and edit both allow picking a company and saving; view mode gets no confirm
        // button.
        if (type.equals("1") || type.equals("2")) {
            t_company.setOnClickListener(this);
            title_bar.setRight2("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveHttp();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.t_company:
                Intent intent = new Intent(this, CheckCompanyListActivity.class);
                intent.putExtra("agencyId", agencyId);
                // logType goes out as a String extra here, while this screen reads its own logType
                // as an int.
                intent.putExtra("logType", logType + "");
                // 385 is the request code; onActivityResult does not check it and looks only at
                // the result code.
                startActivityForResult(intent, 385);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as leaving the list without a choice, keeps the previous
        // company. With 8745, data is expected to hold a CheckCompanyListBean under "bean".
        if (resultCode == 8745) {
            CheckCompanyListBean bean = (CheckCompanyListBean) data.getSerializableExtra("bean");
            companyId = bean.getCompanyId();
            companyName = bean.getCompanyName();
            t_company.setText(companyName);
        }
    }

    private void getDataHttp() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbDataServiceNew");
                map.put("action", "getTreatmentFacilityCheckInfo");
                map.put("checkId", checkId);
                map.put("sdt", sdt);
                map.put("edt", edt);
                return map;
            }
        }).setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean isFromCache) {
                        Log.e("jia", "getTreatmentFacilityCheckInfo=" + s);
                        try {
                            JSONObject jsonO = new JSONObject(s);
                            // Only state "1" fills the form; any other state or a JSON error
                            // leaves the fields as they were, and the exception is only printed.
                            if (jsonO.get("state").toString().equals("1")) {
                                ExceptionActionCheck bean = gson.fromJson(jsonO.getJSONObject("result").toString(), ExceptionActionCheck.class);
                                // The ids are kept so that a later save sends the stored record's
                                // agency and company. The names go straight into the views, while
                                // the agencyName and companyName fields keep the intent's values.
                                agencyId = bean.getAgencyId();
                                companyId = bean.getCompanyId();
                                t_agency.setText(bean.getAgencyName());
                                t_company.setText(bean.getCompanyName());
                                e_operation.setText(bean.getOperationName());
                                e_product_state.setText(bean.getProductStateCodeName());
                                e_reason.setText(bean.getCheckReason());
                                e_time.setText(bean.getCheckTime());
                                e_check_agency.setText(bean.getCheckAgencyName());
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

    private void saveHttp() {
        // Only a company is required; empty text inputs are sent as empty strings.
        if (companyId == null || companyId.length() == 0) {
            toastMy.toshow("请选择企业");
            return;
        }
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbDataServiceNew");
                map.put("action", "saveTreatmentFacilityCheckInfo");
                // checkId is whatever the intent held and can be absent for a new check; agencyId
                // comes from the caller or from the loaded record.
                map.put("checkId", checkId);
                map.put("logType", logType + "");
                map.put("agencyId", agencyId);
                map.put("companyId", companyId);
                // The text values are read when getParam runs, so they reflect the inputs at save
                // time.
                map.put("operationName", e_operation.getText().toString());
                map.put("productStateCodeName", e_product_state.getText().toString());
                map.put("checkReason", e_reason.getText().toString());
                map.put("checkTime", e_time.getText().toString());
                map.put("checkAgencyName", e_check_agency.getText().toString());
                return map;
            }
        }).setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean isFromCache) {
                        Log.e("jia", "saveTreatmentFacilityCheckInfo=" + s);
                        try {
                            JSONObject jsonO = new JSONObject(s);
                            // With any other state the screen stays open, and this code shows no
                            // message.
                            if (jsonO.get("state").toString().equals("1")) {
                                // The server's result.msg is shown, then RESULT_OK tells the
                                // starting screen that the save succeeded before this one closes.
                                toastMy.toshow(jsonO.getJSONObject("result").get("msg").toString());
                                setResult(RESULT_OK);
                                finish();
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
}
