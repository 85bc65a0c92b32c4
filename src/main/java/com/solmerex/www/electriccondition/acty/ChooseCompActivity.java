/*
 * Loads the company tree from the getCompanyTree action and shows every node at once as one flat
 * list with levels. The tree is rooted at the optional compId extra. On success, baseList is
 * replaced by the parsed roots, and convertList walks them depth first into orgList, the list the
 * adapter draws. The list is then widened to fit its widest row. Tapping a row finishes with
 * result code 4321 and that row's OrgSigleBean under the "bean" extra.
 */
package com.solmerex.www.electriccondition.acty;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccondition.adapter.ChooseOrgAdapter;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.ECRealtimePowerCompBean;
import com.solmerex.www.electriccondition.entity.OrgSigleBean;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.hbydjc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCompActivity extends ECBaseActivity {

    private ListView list_org;
    private ChooseOrgAdapter adapter;
    private LinearLayout linear_main;
    /**
     * One row per tree node, rebuilt on each successful load. The adapter holds this same list, so
     * it is cleared and refilled rather than replaced.
     */
    private List<OrgSigleBean> orgList = new ArrayList<>();
    /**
     * Tree roots as parsed from the response; nested nodes come from each bean's children.
     */
    private List<ECRealtimePowerCompBean> baseList = new ArrayList<>();
    private String compId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_comp);
        initAll();
    }

    @Override
    public void initView() {
        list_org = (ListView)V.f(this, R.id.list_org);
        linear_main = (LinearLayout)V.f(this, R.id.linear_main);
        adapter = new ChooseOrgAdapter(this, orgList);
        list_org.setAdapter(adapter);
        initColor();
    }

    @Override
    public void initData() {
        compId = getIntent().getStringExtra("compId");
        // A missing extra is sent as an empty companyId.
        if(compId == null) {
            compId = "";
        }
        getFormOrgList();
    }

    public void initColor() {
        int color = ColorUtil.getColor(this);
        linear_main.setBackgroundColor(ColorConfig.BG_COLOR[color]);
        list_org.setDivider(new ColorDrawable(ColorConfig.LINE_COLOR[color]));
    }

    @Override
    public void initViewData() {
       
    }

    @Override
    public void initEvent() {
        list_org.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes orgList directly, because every flattened row is shown in
                // order.
                OrgSigleBean bean = orgList.get(position);
                Intent intent = new Intent();
                intent.putExtra("bean", bean);
                setResult(4321, intent);
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {

    }



    private void getFormOrgList() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<>();
                params.put("modal", "hbArchiveServiceNew");
                params.put("action", "getCompanyTree");
                params.put("companyId", compId);
                params.put("extTypeCode", "company_env");
                return params;
            }
        }).setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isCache) {
                        Log.e("jia", "dataList="+ result);
                        try {
                            JSONObject obj = new JSONObject(result);
                            // Only state "1" replaces the data. Any other state, or a
                            // JSONException, leaves the earlier rows on screen.
                            if(obj.get("state").toString().equals("1")) {
                                JSONObject jsonObject = obj.getJSONObject("result");
                                JSONArray jsonArray = jsonObject.getJSONArray("dataList");
                                baseList.clear();
                                List<ECRealtimePowerCompBean> tempList = gson.fromJson(jsonArray.toString(), new TypeToken<List<ECRealtimePowerCompBean>>() {}.getType());
                                baseList.addAll(tempList);

                                convertList();

                                adapter.notifyDataSetChanged();
                                setListViewWidthBasedOnChildren(list_org);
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
                }).toQuery();
    }
    private void convertList() {
        // Clearing first makes a repeated load rebuild the rows instead of adding duplicates.
        orgList.clear();
        for (int i = 0; i < baseList.size(); i++) {
            ECRealtimePowerCompBean bean = baseList.get(i);
            addToShowList(bean, 1);
        }
    }
    /**
     * Pre-order walk that adds each node before its children, with each child one level deeper.
     * Example: root A with children B (which has child D) and C gives A at level 1, B at 2, D at 3
     * and C at 2.
     */
    public void addToShowList(ECRealtimePowerCompBean bean, int level) {
        OrgSigleBean showBean = convertBean(bean, level);
        orgList.add(showBean);
        if (bean.getChildren() != null && bean.getChildren().size() > 0) {
            List<ECRealtimePowerCompBean> temp = bean.getChildren();
            for (int i = 0; i < temp.size(); i++) {
                addToShowList(temp.get(i), level + 1);
            }
        }
    }

    /**
     * Only id, name and level are copied, so the rows keep the tree shape only through their
     * levels and their order.
     */
    private OrgSigleBean convertBean(ECRealtimePowerCompBean bean, int level) {
        OrgSigleBean showBean = new OrgSigleBean();
        showBean.setId(bean.getNodeId());
        showBean.setName(bean.getNodeName());
        showBean.setLevel(level);
        return showBean;
    }

    /**
     * Sets the list width to whichever is larger: windowWidth or the widest row.
     */
    public void setListViewWidthBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int maxWidth = -1;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is inflated fresh with no recycled view, so the cost grows with the number
            // of rows.
            View listItem = listAdapter.getView(i, null, listView);

            // measure(0, 0) passes UNSPECIFIED for both width and height, so each row reports the
            // width its content wants.
            listItem.measure(0, 0);
            int measuredWidth = listItem.getMeasuredWidth();
            if (measuredWidth > maxWidth) {
                maxWidth = measuredWidth;
            }
        }
        // 获取listview的布局参数
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // 设置宽度
        if (maxWidth < windowWidth) {
            params.width = windowWidth;
        } else {
            params.width = maxWidth;
        }
        // 设置参数
        listView.setLayoutParams(params);

        // Returning false consumes no touch events, so the list still scrolls and handles clicks
        // as usual.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }
}
