/*
 * Shows a refreshable table of companies, one row per company, with a warning level, three device
 * counts and a yes/no flag, and opens a device detail screen when certain cells are tapped.
 * onCreate reads id and type from the launch extras, falling back to the stored uid and type "1",
 * then sets up the views and the table and requests data. getCompanyListData posts
 * hbSumService/getCompDtlInfo with that id and type. A successful reply is parsed by Gson into
 * companyInfoBeanList and rendered by setCompanyListData. Pull-to-refresh reruns the same request,
 * and the row list is the shared state that both rendering and cell clicks read.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.CompanyInfoBean;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormRightAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 企业列表
 */
public class CompanyDetailActivity extends BaseActivity {
    private CommonTitleBar title_bar;
    private PtrClassicFrameLayout swipe_refresh_layout;
    private FrameLayout fl_slide_form;
    private SlideForm slideForm;
    /**
     * Query keys sent with every request, set once in onCreate and reused unchanged by each
     * refresh.
     */
    private String id, type;
    /**
     * Rows of the last successful reply, in table order; each parse replaces the whole list, so a
     * click on row position i reads entry i.
     */
    private List<CompanyInfoBean> companyInfoBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            type = bundle.getString("type");
        }
        // Both values must be present; if either is missing, both are replaced, so an id passed
        // without a type is discarded.
        if (id == null || type == null) {
            // 未传入参数时默认查询当前用户
            id = userSPF.getString("uid", "");
            type = "1";
        }

        // initForm must run before getCompanyListData, because rendering writes into slideForm and
        // fl_slide_form, which only initForm assigns.
        initAll();
        initForm();
        getCompanyListData();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        title_bar.setTitleText("企业列表");

        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // While the table reports it has been touched, a pull refresh is allowed only if
                // its inner scroll view can be pulled down from the top; otherwise pulling is
                // always allowed.
                if (slideForm.isClicked()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm.getScrollView(), header);
                }
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getCompanyListData();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    public void initForm() {
        fl_slide_form = V.f(this, R.id.fl_slide_form);

        slideForm = new SlideForm(this, R.layout.form_company_detail, "form_company_detail", 5, "企业名称", false);
        slideForm.setColumnAlarm(0).commitColumnAlarm();
        //设置要点击的列，表格原始列数下标从0开始，单击点击事件
        slideForm.setColumnClick(2).setColumnClick(3).commitColumnClick();
        //点击单元格监听器
        slideForm.setItemClickListener(new SlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int column) {
                Intent intent = new Intent();
                // position indexes companyInfoBeanList directly, which holds because
                // setCompanyListData builds the rows in list order from the same list.
                CompanyInfoBean companyInfoBean = companyInfoBeanList.get(position);
                intent.setClass(CompanyDetailActivity.this, StopRunAndLowLoadDeviceDetailActivity.class);
                // Column 2 sends type 2 and column 3 sends type 1; any other column would launch
                // with no type extra, while idType 3, the id and the name are sent in every case.
                if (column == 2) {
                    intent.putExtra("type", 2);
                } else if (column == 3) {
                    intent.putExtra("type", 1);
                }
                intent.putExtra("idType", 3);
                intent.putExtra("id", companyInfoBean.getId());
                intent.putExtra("name", companyInfoBean.getName());
                startActivity(intent);
            }
        });
        fl_slide_form.addView(slideForm);
    }

    /**
     * 获取企业列表
     */
    private void getCompanyListData() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<>();
                params.put("modal", "hbSumService");
                params.put("action", "getCompDtlInfo");
                params.put("id", id);
                params.put("type", type);
                return params;
            }
        })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setNeedCache(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String json, boolean cache) {
                        // The refresh spinner is ended before parsing, so it stops whether the
                        // reply parses, is rejected or fails to parse.
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                        try {
                            Log.e("jia", "getCompDtlInfo=" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            L.errorLog("json_----=" + jsonObject);
                            // get(...).toString() accepts state sent either as the number 1 or as
                            // the string "1"; a missing state key or result object throws
                            // JSONException into the catch below.
                            if (jsonObject.get("state").toString().equals("1")) {
                                Gson gson = new Gson();
                                JSONArray rows = jsonObject.getJSONObject("result").getJSONArray("list");
                                try {
                                    // If Gson throws, the assignment never happens, so the
                                    // previous list and table stay as they were.
                                    companyInfoBeanList = gson.fromJson(rows.toString(), new TypeToken<List<CompanyInfoBean>>() {
                                    }.getType());
                                    setCompanyListData(companyInfoBeanList);
                                } catch (Exception e) {

                                }
                            } else {
                                // A reply whose state isn't "1" is only logged; the list and table
                                // keep their earlier contents.
                                Log.e("jia", "cache=" + cache);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            L.errorLog("解析错误！");
                            if (swipe_refresh_layout.isRefreshing()) {
                                swipe_refresh_layout.refreshComplete();
                            }
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        // A failed request only ends the spinner; the table keeps its previous
                        // rows.
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                    }
                })
                .toQuery();
    }

    private void setCompanyListData(List<CompanyInfoBean> list) {
        // Clearing first keeps a refresh from appending duplicate rows; a null or empty list still
        // commits an empty table and makes it visible.
        slideForm.List.clear();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                CompanyInfoBean info = list.get(i);
                List<ShowBean> bn = new ArrayList<>();
                bn.add(new ShowBean(info.getName()));
                // Maps warnLevel codes to labels: "2" becomes 红色 and is the only case passing 1 as
                // the second argument, "1" becomes 黄色 and "3" becomes 正常 with 0, and any other
                // code, such as "5", is shown as-is with 0. getWarnLevel() must be non-null
                // because equals is called on it.
                if (info.getWarnLevel().equals("2")) {
                    bn.add(new ShowBean("红色", 1));
                } else if (info.getWarnLevel().equals("1")) {
                    bn.add(new ShowBean("黄色", 0));
                } else if (info.getWarnLevel().equals("3")) {
                    bn.add(new ShowBean("正常", 0));
                } else {
                    bn.add(new ShowBean(info.getWarnLevel(), 0));
                }
                bn.add(new ShowBean(info.getDeviceCnt()));
                bn.add(new ShowBean(info.getLowDeviceCnt()));
                bn.add(new ShowBean(info.getOffDeviceCnt()));
                // isOff "1" shows 是 and "0" shows 否; any other value is shown raw, and it too must
                // be non-null.
                if (info.getIsOff().equals("1")) {
                    bn.add(new ShowBean("是"));
                } else if (info.getIsOff().equals("0")) {
                    bn.add(new ShowBean("否"));
                } else {
                    bn.add(new ShowBean(info.getIsOff()));
                }
                slideForm.List.add(new SlideFormBean(bn));
            }
        }
        slideForm.setData();
        // The container is made visible only after the rows are committed.
        fl_slide_form.setVisibility(View.VISIBLE);
    }
}
