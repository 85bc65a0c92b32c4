/*
 * Shows a paged, scrollable table of companies, filtered by an organization and a typed company
 * name, fetched through the hbDataServiceNew getCompanyList action. The organization first comes
 * from the launching intent. Picking a new one in ChooseOrgActivity resets paging and reloads. The
 * query button also restarts at page one, while the slide form's load-more callback fetches the
 * next page until the server's total page count is passed. Each successful response extends
 * dataList, which is then rebuilt into table rows in full, and a clicked row position indexes back
 * into dataList to open the company detail screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.ECCompanyeInfoList;
import com.solmerex.www.electriccondition.entity.OrgSigleBean;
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

public class CompanyInfoListActivity extends ECBaseActivity implements ECSlideForm.LoadMoreListenner{
    private LinearLayout linear_org;
    private View line_org;
    private EditText t_org;
    private LinearLayout linear_main;
    private EditText e_name;
    private View line_name;
    private TextView t_name;
    private Button b_query;
    private FrameLayout form_comp;
    private ECSlideForm slideForm_comp;
    /**
     * orgId can become null when the intent lacks the extra, in which case getDataHttp sends an
     * empty agencyId instead.
     */
    private String orgId="",orgName="";
    private String searchName="";
    /**
     * page is the next one-based page to request; allPage stays -1 until a response is parsed, so
     * loadMore keeps fetching before the total is known.
     */
    private int page=1;
    private int pageSize=10;
    private int allPage=-1;
    /**
     * Holds every company loaded since the last reset to page one, in the same order as the form
     * rows, so a clicked row position is a valid index here.
     */
    private List<ECCompanyeInfoList> dataList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info_list);
        initAll();
    }

    @Override
    public void initView() {
        linear_org=V.f(this,R.id.linear_org);
        line_org=V.f(this,R.id.line_org);
        linear_main=V.f(this,R.id.linear_main);
        e_name=V.f(this,R.id.e_name);
        t_org=V.f(this,R.id.t_org);
        line_name=V.f(this,R.id.line_name);
        t_name=V.f(this,R.id.t_name);
        b_query=V.f(this,R.id.b_query);
        form_comp=V.f(this,R.id.form_comp);

        initForm();
        initColor();
    }
    public void initColor() {
        // The returned value is used directly as an index into each ColorConfig array, so it has
        // to lie within their bounds.
        int color = ColorUtil.getColor(this);
        linear_main.setBackgroundColor(ColorConfig.BG_COLOR[color]);
        line_org.setBackgroundColor(ColorConfig.LINE_COLOR[color]);
        line_name.setBackgroundColor(ColorConfig.LINE_COLOR[color]);
        e_name.setTextColor(ColorConfig.VALUE[color]);
        e_name.setHintTextColor(ColorConfig.HINT[color]);
        t_org.setTextColor(ColorConfig.TEXT[color]);
        t_org.setHintTextColor(ColorConfig.HINT[color]);
        t_name.setTextColor(ColorConfig.TEXT[color]);
    }
    @Override
    public void initViewData() {}

    @Override
    public void initData() {
        orgId=getIntent().getStringExtra("orgId");
        orgName=getIntent().getStringExtra("orgName");
        // orgName is shown only when the extra is present; otherwise t_org keeps its current text.
        if (orgName!=null){
            t_org.setText(orgName);
        }

        // The page size sent to the server becomes 20, the same value given to setPagenum in
        // initForm, before the first request is made.
        pageSize=20;
        getDataHttp();
    }

    @Override
    public void initEvent() {
        b_query.setOnClickListener(this);
        linear_org.setOnClickListener(this);
        t_org.setOnClickListener(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts to result code 1234 whatever the request code was, reading the chosen
        // organization from the "bean" extra.
        if (resultCode == 1234) {
            OrgSigleBean tree = (OrgSigleBean) data.getSerializableExtra("bean");
            orgId = tree.getId();
            orgName = tree.getName();
            t_org.setText(orgName);
            // Resetting to page one makes the success callback clear dataList, so the new
            // organization's companies replace the old ones rather than being appended.
            page=1;
            getDataHttp();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.b_query:
                // Same reset as a new organization: old rows are dropped on success, and the
                // company name is reread from e_name when the parameters are built.
                page=1;
                getDataHttp();
                break;
            case R.id.linear_org: case R.id.t_org:
                Intent intent=new Intent(this,ChooseOrgActivity.class);
                startActivityForResult(intent,385);
                break;
        }
    }



    public void initForm() {
        String titles = "企业名称";
        slideForm_comp =new ECSlideForm(this, R.layout.form_company_info_list,
                "form_company_info_list",8,titles,this,true);

        slideForm_comp.setPagenum(20);
        slideForm_comp.setShowOrder(false);
        form_comp.addView(slideForm_comp);

        // Both listeners open the same detail screen with the company id and name; position
        // indexes dataList directly, which relies on setFormData adding rows in dataList order.
        slideForm_comp.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ECCompanyeInfoList data=dataList.get(position);
                Intent intent= new Intent(CompanyInfoListActivity.this,ECCompanyInfoActivity.class);
                intent.putExtra("compId",data.getCompanyId());
                intent.putExtra("compName",data.getCompanyName());
                startActivity(intent);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ECCompanyeInfoList data=dataList.get(position);
                Intent intent= new Intent(CompanyInfoListActivity.this,ECCompanyInfoActivity.class);
                intent.putExtra("compId",data.getCompanyId());
                intent.putExtra("compName",data.getCompanyName());
                startActivity(intent);
            }
        });
    }
    //获取企业列表
    private void getDataHttp(){
        new QueryMethod()
               .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String,String > map=new HashMap<>();
                        map.put("modal","hbDataServiceNew");
                        map.put("action","getCompanyList");
                        // A null orgId is sent as an empty agencyId so the parameter is present in
                        // every request.
                        if (orgId!=null){
                            map.put("agencyId",orgId);
                        }
                        else{
                            map.put("agencyId","");
                        }
                        map.put("companyName",e_name.getText().toString());
                        map.put("pageNum",""+page);
                        map.put("pageSize",""+pageSize);
                        return map;
                    }
                })
                .setNeedToast(true)
                .setHaseCacheNotLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isFromCache) {
                        Log.e("jia", "getCompanyBaseInfo="+result);
                        try {
                            JSONObject object = new JSONObject(result);
                            // A state other than "1" is ignored silently: no rows change and page
                            // is not advanced.
                            if (object.get("state").toString().equals("1")) {
                                JSONObject jsonObject = object.getJSONObject("result");
                                JSONArray jsonArray = jsonObject.getJSONArray("dataList");
                                // A missing or unreadable totalPages falls back to a single page,
                                // so after the first load page becomes 2 and loadMore stops
                                // requesting.
                                try {
                                    allPage = jsonObject.getInt("totalPages");
                                }catch (Exception e)
                                {
                                    allPage = 1;
                                }
                                // Only a first-page response clears earlier results; every later
                                // page is appended after them.
                                if (page==1) {
                                    dataList.clear();
                                }
                                List<ECCompanyeInfoList> listTemp = gson.fromJson(jsonArray.toString(), new TypeToken<List<ECCompanyeInfoList>>() {
                                }.getType());
                                dataList.addAll(listTemp);
                                // The whole accumulated list is pushed to the form, not just the
                                // page that just arrived.
                                setFormData(dataList);
                                // page advances only after a successful parse, so a failed request
                                // leaves the same page to be asked for on the next loadMore.
                                page++;
                            }
                        }catch (JSONException e){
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

    private void setFormData(List<ECCompanyeInfoList> list){
        // The form's row list is emptied and rebuilt from scratch on each call; a null or empty
        // list refreshes the form with no rows.
        slideForm_comp.List.clear();
        if(list!=null&&list.size()!=0){
            for (int i = 0; i < list.size(); i++) {
                ECCompanyeInfoList l = list.get(i);
                List<ShowBean> rows = new ArrayList<>();
                // Nine cells per row, in this fixed column order, taken from the company's name,
                // agency, operation, trade, production state and the four counts.
                rows.add(new ShowBean(l.getCompanyName()));
                rows.add(new ShowBean(l.getAgencyName()));
                rows.add(new ShowBean(l.getOperationName()));
                rows.add(new ShowBean(l.getTradeCodeName()));
                rows.add(new ShowBean(l.getProductStateCodeName()));
                rows.add(new ShowBean(l.getFacilityCount()));
                rows.add(new ShowBean(l.getMeterCount()));
                rows.add(new ShowBean(l.getRunMeterCount()));
                rows.add(new ShowBean(l.getStopMeterCount()));
                slideForm_comp.List.add(new ECSlideFormBean(rows));
            }
        }
        slideForm_comp.setData();
    }


    @Override
    public void loadMore() {
        // Example: with totalPages 3, after pages 1 to 3 have loaded page is 4, and since 4 > 3
        // the last-page toast is shown instead of another request.
        if (allPage!=-1&&page>allPage){
            ToastUtil.show(this,"当前为最后一页");
        }else
        getDataHttp();
    }

}
