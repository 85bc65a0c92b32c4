/*
 * Shows a paged, searchable list of companies for one agency and returns the tapped company to the
 * caller. initData reads agencyId and logType from the launching Intent and loads the first page.
 * The query button restarts at page 1 with the name typed in e_name, and pulling up at the end of
 * the list fetches the next page while hasNext holds. getDataHttp does all the loading: on success
 * it clears dataList for page 1, appends the parsed page, refreshes the adapter and advances page.
 * Tapping a row finishes with result code 8745 and the row's CheckCompanyListBean under the "bean"
 * extra.
 */
package com.solmerex.www.electriccondition.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccondition.adapter.CheckCompanyListAdapter;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.CheckCompanyListBean;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.hbydjc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckCompanyListActivity extends ECBaseActivity {

    private EditText e_name;
    private Button b_query;
    private View line_org;
    private View line_name;
    private ImageView img_name;
    private LinearLayout linear_main;

    private boolean isRefresh = false;
    /**
     * Next page number to request, starting at 1. It only moves forward after a page parses, so a
     * failed request is repeated on the next pull.
     */
    private int page = 1;
    /**
     * Sent as pageSize. A page that comes back shorter than this is taken as the last one.
     */
    private int pageNum = 20;
    private PullToRefreshListView list_company;
    private String agencyId = "";
    /**
     * Turned off when a page comes back short, and turned back on by the query button.
     */
    private boolean hasNext = true;
    private String logType = "";

    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<CheckCompanyListBean> dataList = new ArrayList<>();
    private CheckCompanyListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_company_list);
        initAll();
    }

    @Override
    public void initView() {
        e_name = (EditText)V.f(this, R.id.e_name);
        b_query = (Button)V.f(this, R.id.b_query);
        line_org = (View)V.f(this, R.id.line_org);
         line_name = (View)V.f(this, R.id.line_name);
         linear_main = (LinearLayout)V.f(this, R.id.linear_main);
         img_name = (ImageView)V.f(this, R.id.img_name);
         
         list_company = (PullToRefreshListView)V.f(this, R.id.list_company);
         
         initColor();

    }

    @Override
    public void initData() {
        agencyId = getIntent().getStringExtra("agencyId");
        logType = getIntent().getStringExtra("logType");
        adapter = new CheckCompanyListAdapter(this, dataList);
        getDataHttp();
    }

    public void initColor() {
        // ColorUtil gives a theme index that picks one entry from each ColorConfig table, so every
        // table needs an entry at that index.
        int color = ColorUtil.getColor(this);
        linear_main.setBackgroundColor(ColorConfig.CHOOSE_ORG_BG[color]);
        img_name.setImageResource(ColorConfig.CHOOSE_COMPANY_SEARCH[color]);
        e_name.setTextColor(ColorConfig.TEXT[color]);
        e_name.setHintTextColor(ColorConfig.HINT[color]);
        line_org.setBackgroundColor(ColorConfig.LINE_COLOR[color]);
        line_name.setBackgroundColor(ColorConfig.LINE_COLOR[color]);
    }

    @Override
    public void initViewData() {
       
    }

    @Override
    public void initEvent() {
        b_query.setOnClickListener(this);
        
        // Only pulling from the end of the list is enabled, which drives paging through
        // onPullUpToRefresh.
        list_company.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        list_company.setAdapter(adapter);
        list_company.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        list_company.onRefreshComplete();
                    }
                });
                isRefresh = true;
                page=1;
                getDataHttp();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (hasNext) {
                    getDataHttp();
                } else {
                    // With no pages left, the refresh indicator is still closed so the list leaves
                    // its refreshing state. A toast tells the user this is the last page.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(CheckCompanyListActivity.this, "已经是最后一页");
                            list_company.onRefreshComplete();
                        }
                    });
                }
            }
        });
        
        list_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckCompanyListBean bean = dataList.get((int)id);
                Intent intent = new Intent();
                intent.putExtra("bean", bean);
                // The caller recognises this result by code 8745 and reads the selection from the
                // "bean" extra.
                setResult(8745, intent);
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_query:{
                // A new search starts over. Page 1 makes the success callback drop the old rows,
                // and hasNext is reset so paging works again.
                page = 1;
                hasNext = true;
                getDataHttp();
            }
            break;
        }
    }


    private void getDataHttp() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<>();
                params.put("modal", "hbDataServiceNew");
                params.put("action", "getTreatmentFacilityCheckPage");
                params.put("agencyId", agencyId);
                // The search box text is read each time the parameters are built; it is not stored
                // in a field.
                params.put("companyName", e_name.getText().toString());


                params.put("logType", logType);
                params.put("pageNum", page+"");
                params.put("pageSize", pageNum+"");
                return params;
            }
        }).setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isCache) {
                        // The indicator is closed first, so it stops even when the state is not
                        // "1" or the JSON fails to parse.
                        list_company.onRefreshComplete();
                        Log.e("jia", "getTreatmentFacilityCheckPage="+ result);
                        try {
                            JSONObject obj = new JSONObject(result);
                            // Only state "1" counts as success. Any other state leaves dataList,
                            // page and hasNext as they were.
                            if(obj.get("state").toString().equals("1")) {
                                JSONObject jsonObject = obj.getJSONObject("result");
                                JSONArray jsonArray = jsonObject.getJSONArray("dataList");
                                
                                // page is read when the callback runs. It is 1 for the first load
                                // and after a search, so those results replace the rows instead of
                                // being appended.
                                if (page == 1) {
                                    dataList.clear();
                                }
                                List<CheckCompanyListBean> tempList = gson.fromJson(jsonArray.toString(), new TypeToken<List<CheckCompanyListBean>>() {}.getType());
                                // Example with 45 matching companies: pages 1 and 2 return 20 rows
                                // each and page 3 returns 5. Since 5 < 20, hasNext turns false.
                                // With exactly 40 companies, one more request that returns 0 rows
                                // is needed.
                                if (tempList.size() < pageNum) {
                                    hasNext = false;
                                }
                                dataList.addAll(tempList);

                                adapter.notifyDataSetChanged();
                                page++;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        // On failure only the indicator is closed. page stays the same, so the
                        // next pull retries it.
                        list_company.onRefreshComplete();
                    }
                }).toQuery();
    }

}
