/*
 * Lists companies under the selected organisation with their current power figures in a paged
 * slide form, and opens the detail screen for a tapped company. The organisation starts as the
 * user's stored uid and company and can be changed through ChooseOrgActivity; the name typed into
 * e_name filters the query. Each successful response appends its rows to dataList and redraws the
 * form from the whole list, while page and allPage track paging between loadMore calls. A new
 * query or organisation resets page to 1, so the next response replaces the list.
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

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.OrgSigleBean;
import com.solmerex.www.electriccondition.entity.PowerSituation;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.electriccondition.slideForm.ECSlideFormBean;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.hbydjc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NowPowerSituationActivity extends ECBaseActivity implements ECSlideForm.LoadMoreListenner {

    private LinearLayout linear_org;
    private LinearLayout linear_main;
    private ImageView image_org;
    private TextView t_org;
    private View line_title;
    private TextView t_name;
    private EditText e_name;
    private View line_name;
    private FrameLayout form_info;
    private ECSlideForm slideForm_info;
    private Button b_query;
    /**
     * Rows of every loaded page in form order; item clicks look up positions in it, so it must
     * stay in step with the rows built by setFormData.
     */
    private List<PowerSituation> dataList = new ArrayList<>();
    private String orgId = "";
    private String orgName = "";
    private String searchName = "";
    /**
     * Next page to request, starting at 1; allPage stays -1 until a response reports totalPages.
     */
    private int page = 1;
    private int pageSize = 10;
    private int allPage = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_now_power_situation);
        initAll();
    }

    @Override
    public void initView() {
        t_org = (TextView) V.f(this, R.id.t_org);
        linear_org = (LinearLayout) V.f(this, R.id.linear_org);
        line_title = V.f(this, R.id.line_title);
        t_name = (TextView) V.f(this, R.id.t_name);
        e_name = (EditText) V.f(this, R.id.e_name);
        line_name = V.f(this, R.id.line_name);
        form_info = (FrameLayout) V.f(this, R.id.form_info);
        b_query = (Button) V.f(this, R.id.b_query);
        image_org = (ImageView) V.f(this, R.id.image_org);
        linear_main = (LinearLayout) V.f(this, R.id.linear_main);
        initColor();
        initForm();
    }

    public void initColor() {
        int color = ColorUtil.getColor(this);
        linear_main.setBackgroundColor(ColorConfig.BG_COLOR[color]);
        line_name.setBackgroundColor(ColorConfig.LINE_COLOR[color]);
        e_name.setTextColor(ColorConfig.TEXT[color]);
        e_name.setHintTextColor(ColorConfig.HINT[color]);
        t_name.setTextColor(ColorConfig.TEXT[color]);
        t_org.setTextColor(ColorConfig.TEXT[color]);
        image_org.setImageResource(ColorConfig.ICON_CHOOSE[color]);
        line_title.setBackgroundColor(ColorConfig.LINE_COLOR[color]);
    }

    @Override
    public void initData() {
        // Starts from the logged-in user's stored organisation, each value defaulting to an empty
        // string.
        orgId = userSPF.getString("uid", "");
        orgName = userSPF.getString("company", "");
        // Matches the 20 given to setPagenum in initForm.
        pageSize = 20;
        t_org.setText(orgName);
        getDataHttp();
    }

    @Override
    public void initEvent() {
        linear_org.setOnClickListener(this);
        b_query.setOnClickListener(this);
    }

    @Override
    public void initViewData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1234 carries a chosen organisation; any other result, including a
        // cancelled choice, keeps the current one.
        if (resultCode != 1234) {
            return;
        } else {
            // The chosen organisation arrives as a serialised OrgSigleBean under "bean"; resetting
            // page to 1 makes the next response clear the old rows.
            OrgSigleBean org = (OrgSigleBean) data.getSerializableExtra("bean");
            orgId = org.getId();
            orgName = org.getName();
            t_org.setText(orgName);
            page = 1;
            getDataHttp();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_org://选择单位
                // The chooser's answer comes back through onActivityResult.
                Intent intent = new Intent(this, ChooseOrgActivity.class);
                startActivityForResult(intent, 385);
                break;
            case R.id.b_query://查询
                // A new search starts from page 1 with whatever name is in e_name at that moment.
                page = 1;
                getDataHttp();
                break;
            default:
                break;
        }
    }

    /**
     * Requests one page of companies for orgId, sent as agencyId, filtered by the text in e_name
     * as read when the params are built.
     */
    private void getDataHttp() {
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> m = new HashMap<String, String>();
                        m.put("modal", "hbDataServiceNew");
                        m.put("action", "getElectTimely");
                        m.put("agencyId", orgId);
                        m.put("companyName", e_name.getText().toString());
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
                        Log.e("jia", "getElectTimely=" + result);
                        try {
                            JSONObject j = new JSONObject(result);
                            // Only state "1" changes anything; other states and JSON errors leave
                            // the list and page as they were.
                            switch (j.get("state").toString()) {
                                case "1":
                                    JSONObject r = j.getJSONObject("result");
                                    JSONArray arr = r.getJSONArray("dataList");
                                    try {
                                        // A missing or non-int totalPages counts as a single page,
                                        // so loadMore stops after this load.
                                        allPage = r.getInt("totalPages");
                                    } catch (Exception e) {
                                        allPage = 1;
                                    }
                                    if (page == 1)
                                        dataList.clear();
                                    // The TypeToken gives Gson the generic List<PowerSituation>
                                    // type, which a plain class literal cannot carry.
                                    List<PowerSituation> beanArr = gson.fromJson(arr.toString(), new TypeToken<List<PowerSituation>>() {
                                    }.getType());
                                    dataList.addAll(beanArr);
                                    setFormData(dataList);
                                    // Advanced only on success, so the next loadMore asks for the
                                    // following page.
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

    public void initForm() {
        slideForm_info = new ECSlideForm(this, R.layout.form_now_power_situation, "form_now_power_situation", 8, "企业名称", this, true);
        slideForm_info.setPagenum(20);
        slideForm_info.setShowOrder(false);
        form_info.addView(slideForm_info);
        // Both listeners open the detail screen for the tapped row, passing companyId as "uid" and
        // the name as "company", the extras NewPowerSituationActivity reads in initData.
        slideForm_info.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(NowPowerSituationActivity.this, NewPowerSituationActivity.class);
                // position indexes dataList directly, which holds because setFormData adds one
                // form row per dataList entry in the same order.
                PowerSituation bean = dataList.get(position);
                intent.putExtra("uid", bean.getCompanyId());
                intent.putExtra("company", bean.getCompanyName());
                startActivity(intent);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                Intent intent = new Intent(NowPowerSituationActivity.this, NewPowerSituationActivity.class);
                PowerSituation bean = dataList.get(position);
                intent.putExtra("uid", bean.getCompanyId());
                intent.putExtra("company", bean.getCompanyName());
                startActivity(intent);

            }
        });
    }

    /**
     * Clears and rebuilds every form row from the full list; each row has nine values: company
     * name first, then agency, operation, trade, production state, device count and three Efat
     * figures.
     */
    private void setFormData(List<PowerSituation> Childes) {
        slideForm_info.List.clear();
        if (Childes != null && Childes.size() != 0) {

            for (int i = 0; i < Childes.size(); i++) {
                PowerSituation pc = Childes.get(i);
                List<ShowBean> datas = new ArrayList<>();

                datas.add(new ShowBean(pc.getCompanyName()));//企业名称
                datas.add(new ShowBean(pc.getAgencyName()));
                datas.add(new ShowBean(pc.getOperationNames()));//经营种类
                datas.add(new ShowBean(pc.getTradeName()));//行业种类
                datas.add(new ShowBean(pc.getProductStateName()));//生产状态
                datas.add(new ShowBean(pc.getDeviceNum()));//数据终端数量
                datas.add(new ShowBean(pc.getMfEfatActual()));
                datas.add(new ShowBean(pc.getTfEfatActual()));
                datas.add(new ShowBean(pc.getCompanyEfatActual()));

                slideForm_info.List.add(new ECSlideFormBean(datas));
            }
        }
        slideForm_info.setData();
    }

    @Override
    public void loadMore() {
        // Stops once page has passed the reported total: with totalPages 2, page is 3 after two
        // loads and only the last-page toast appears. Before the first response allPage is -1 and
        // the request is sent.
        if (allPage != -1 && page > allPage) {
            ToastUtil.show(this, "当前为最后一页");
            return;
        }
        getDataHttp();
    }
}
