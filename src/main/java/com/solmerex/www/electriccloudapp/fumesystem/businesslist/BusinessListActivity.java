/*
 * Loads purifier records from the server and shows them in a horizontally scrollable, sortable
 * SlideForm table. The launch intent's extras are read in onCreate before the first getPowerList
 * call, because the request parameters are built from them. The request runs on start, on the
 * query button and on pull-to-refresh. A successful response replaces the shared bean list and
 * rebuilds the table rows. Tapping a cell opens a detail screen, resolving the record through the
 * form's sort index.
 */
package com.solmerex.www.electriccloudapp.fumesystem.businesslist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EntOveMonActivity;
import com.solmerex.www.electriccloudapp.acty.modules.ChooseModeActivity;
import com.solmerex.www.electriccloudapp.acty.modules.FacilitiesStatisticaActivity;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.CleanDay;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.fumesystem.purifierapplicationlist.PurifierApplicationListActivity;
import com.solmerex.www.electriccloudapp.fumesystem.purifierstatistics.AbnormalInfoByUnitBean;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormRightAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessListActivity extends BaseActivity {
    private FrameLayout fl_slide_form;
    private SlideForm slideForm;
    private TextView t_point;
    private PtrClassicFrameLayout swipe_refresh_layout;
    private LinearLayout linear_station;
    /**
     * Supplies the id (type "0") or indid (type "1") for the list request; read from the launch
     * intent.
     */
    private AbnormalInfoByUnitBean abnormalInfoByUnitBean;
    /**
     * Launch type that selects the request variant in getPowerList; it is also passed on to
     * PurifierApplicationListActivity.
     */
    private String type;
    private Button btn_query;
    private TextView text1;
    private TextView text2;

    public static List<CleanDay> powerList = new ArrayList<>();


    private TextView tv_alarm_type;
    private TextView tv_alarm_level;

    private LinearLayout ll_alarm_level;
    private LinearLayout ll_alarm_type;
    /**
     * Last successfully loaded records; null until the first response with state "1". Cell clicks
     * index into it by sort index, so it must stay aligned with the rows shown in slideForm.
     */
    private List<LampBlack> bean;
    /**
     * Raw intent extras; cs and vs are sent with every list request, and uid becomes the company
     * id for non-"0"/"1" types when groupFlag is not "0".
     */
    private String cs,vs,uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_list);
        CommonTitleBar commonTitleBar = V.f(this, R.id.title_bar);
        // slideForm is created here, before initAll, because the pull-to-refresh handler
        // dereferences it.
        initForm();
        initAll();

        // Paired with the unregister in onDestroy so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            abnormalInfoByUnitBean = (AbnormalInfoByUnitBean) getIntent().getSerializableExtra("AbnormalInfoByUnitBean");
            cs = intent.getStringExtra("cs");
            vs = intent.getStringExtra("vs");
            uid =  intent.getStringExtra("compId");
        }

        commonTitleBar.setTitleText("油烟净化器档案");
        // Must follow the extras read above, since the request parameters read type, cs, vs and
        // uid at build time.
        getPowerList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        t_point = V.f(this, R.id.t_point);
        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        linear_station = V.f(this, R.id.linear_station);
        btn_query = V.f(this, R.id.btn_query);
        ll_alarm_level = V.f(this, R.id.ll_alarm_level);
        ll_alarm_type = V.f(this, R.id.ll_alarm_type);
        text1 = V.f(this, R.id.ac_fs_text1);
        text2 = V.f(this, R.id.ac_fs_text2);

        ll_alarm_level.setOnClickListener(this);
        ll_alarm_type.setOnClickListener(this);
        tv_alarm_level = V.f(this, R.id.tv_alarm_level);
        tv_alarm_type = V.f(this, R.id.tv_alarm_type);
    }

    @Override
    public void initViewData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(ChooseBean bean) {

    }

    @Override
    public void initEvent() {
        linear_station.setOnClickListener(this);
        btn_query.setOnClickListener(this);
        // Keeps sideways swipes across the wide table from being taken as a pull-down refresh.
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Once the form has been touched, a pull is allowed only when its inner scroll
                // view is already at the top; otherwise a pull always starts a refresh.
                if (slideForm.isClicked()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm.getScrollView(), header);
                } else
                    return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh simply repeats the same request; the response callbacks end the
                // spinner.
                getPowerList();
            }
        });

    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.linear_station:
                // Opens the mode chooser tagged with this screen's statistics key and term "0".
                intent.setClass(this, ChooseModeActivity.class);
                intent.putExtra("key", "FacilitiesStatisticaActivity");
                intent.putExtra("term", "0");
                startActivity(intent);
                break;

            case R.id.btn_query:
                getPowerList();
                break;

            case R.id.ll_alarm_level:
                initPopWindow(v, 1);
                break;

            case R.id.ll_alarm_type:
                initPopWindow(v, 2);
                break;
        }
    }

    private void initPopWindow(View v, int kind) {
        if (bean != null) {
            if (kind == 1) {
                if (bean != null) {
                    bean.size();
                }
            }
        }

    }

    // Loads the purifier list; the request depends on the launch type
    private void getPowerList() {
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("modal", "hbPlusAdaptation3");
                        map.put("action", "getLampBlackList");

                        // Example: type "1" sends id = stored uid and indid from the bean; type
                        // "0" sends the bean's id with indid "-1".
                        if (type.equals("0")) {
                            map.put("id", abnormalInfoByUnitBean.getId());
                            map.put("indid", "-1");

                        } else if (type.equals("1")) {
                            map.put("id", userSPF.getString("uid", ""));
                            map.put("indid", abnormalInfoByUnitBean.getIndid());
                        } else {
                            map.put("modal", "hbPlusAdaptation3");
                            map.put("action", "getLampBlackListByCompany");
                            // With groupFlag "0" the stored user id is used; otherwise the compId
                            // extra is used. For example, groupFlag "1" with compId "42" sends id
                            // "42".
                            if(userSPF.getString("groupFlag", "").equals("0"))
                                map.put("id", userSPF.getString("uid", ""));
                            else map.put("id", uid);
                        }
                        // Added for every type, after the branch-specific keys.
                        map.put("cs", cs);
                        map.put("vs", vs);
                        return map;
                    }
                })
                .setNeedToast(true)
                .setNeedCache(false)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String response, boolean isFromCache) {
                        Log.e("dev", "getDeviceDayElecPerInfo=" + response);
                        try {
                            // The body is expected to be JSON whose "state" field is compared as a
                            // string with "1".
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.get("state").toString().equals("1")) {
                                JSONObject result = jsonObject.getJSONObject("result");

                                // The list under result.list replaces the previous records
                                // wholesale rather than being merged with them.
                                bean = gson.fromJson(result.get("list").toString(), new TypeToken<List<LampBlack>>() {
                                }.getType());


                                if (bean != null) {
                                    setPowerData(bean);
                                }

                                // The refresh spinner is ended through the UI thread here, whereas
                                // the failure branches below call refreshComplete directly.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (swipe_refresh_layout.isRefreshing())
                                            swipe_refresh_layout.refreshComplete();
                                    }
                                });
                            } else if (swipe_refresh_layout.isRefreshing()) {
                                swipe_refresh_layout.refreshComplete();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (swipe_refresh_layout.isRefreshing())
                                swipe_refresh_layout.refreshComplete();
                        }
                    }
                }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // Network or server failures likewise just end any running refresh.
                if (swipe_refresh_layout.isRefreshing())
                    swipe_refresh_layout.refreshComplete();
            }
        }).toQuery();
    }

    private void setPowerData(List<LampBlack> beanList) {
        // Clearing first makes each load replace the rows instead of appending to them; an empty
        // result therefore shows an empty table.
        slideForm.List.clear();

        if (beanList == null || beanList.size() == 0) {
        } else {
            int size = beanList.size();
            for (int i = 0; i < size; i++) {
                LampBlack bean = beanList.get(i);
                // The order of the twelve cells added below fixes which value appears in which
                // table column.
                List<ShowBean> listItem = new ArrayList<>();

                ShowBean showBean0 = new ShowBean(bean.getOrgname());
                listItem.add(showBean0);
                listItem.add(new ShowBean(bean.getCompanyname()));
                listItem.add(new ShowBean(bean.getUname()));
                listItem.add(new ShowBean(bean.getCperiodday()));
                listItem.add(new ShowBean(bean.getCperiodrun()));
                listItem.add(new ShowBean(bean.getLastcleantime()));
                listItem.add(new ShowBean(bean.getRunday()));
                listItem.add(new ShowBean(bean.getRuntime()));
                listItem.add(new ShowBean(bean.getAwayrunday()));
                listItem.add(new ShowBean(bean.getAwayruntime()));
                listItem.add(new ShowBean(bean.getVerifystatusTXT()));
                listItem.add(new ShowBean(bean.getLverifytime()));
                slideForm.List.add(new SlideFormBean(listItem));
            }
        }
        // The form is redrawn from slideForm.List, and the container is shown, even when no rows
        // were added.
        slideForm.setData();
        fl_slide_form.setVisibility(View.VISIBLE);
    }

    public void initForm() {
        fl_slide_form = V.f(this, R.id.fl_slide_form);

        // The form inflates the given layout and is configured with a count of 11.
        slideForm = new SlideForm(this, R.layout.activity_business_statistical, "activity_business_statistical", 11, "机构");
        // Columns 0 through 10 are each registered as clickable, and commitColumnClick is called
        // only after all of them.
        slideForm.setColumnClick(0);
        slideForm.setColumnClick(1);
        slideForm.setColumnClick(2);
        slideForm.setColumnClick(3);
        slideForm.setColumnClick(4);
        slideForm.setColumnClick(5);
        slideForm.setColumnClick(6);
        slideForm.setColumnClick(7);
        slideForm.setColumnClick(8);
        slideForm.setColumnClick(9);
        slideForm.setColumnClick(10);
        slideForm.commitColumnClick();

        fl_slide_form.addView(slideForm);
        slideForm.setItemClickListener(new SlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i, int j) {
                // Maps the displayed row to its position in bean, so the right record is taken
                // after the user sorts. If row 0 shows the fourth loaded record, sortIndex is 3.
                int sortIndex = slideForm.getSortIndex(i);
                // Column 0 depends on groupFlag: "0" opens the purifier application list for the
                // record, while any other value opens the company monitor with the record's
                // company id and name. Every other column opens the application list.
                if (j == 0) {
                    if (userSPF.getString("groupFlag", "").equals("0")) {
                        Intent intent = new Intent(context, PurifierApplicationListActivity.class);
                        intent.putExtra("type", "" + type);
                        // The whole LampBlack record is passed as a Serializable extra.
                        intent.putExtra("LampBlack", (Serializable) bean.get(sortIndex));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, EntOveMonActivity.class);
                        intent.putExtra("uid", bean.get(sortIndex).getCompanyid());
                        intent.putExtra("company", bean.get(sortIndex).getCompanyname());
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, PurifierApplicationListActivity.class);
                    intent.putExtra("type", "" + type);
                    intent.putExtra("LampBlack", (Serializable) bean.get(sortIndex));
                    startActivity(intent);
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

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Static launcher for FacilitiesStatisticaActivity rather than this class; it forwards the id,
     * name and statu strings as extras of the same names.
     */
    public static void startAction(Context context, String id, String name, String statu) {
        Intent intent = new Intent(context, FacilitiesStatisticaActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("statu", statu);
        context.startActivity(intent);
    }
}
