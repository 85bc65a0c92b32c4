/*
 * Shows the company tree from the getCompanyTree action as a collapsible list, and returns the
 * company picked with the title bar's confirm button. orgList holds every node, flattened depth
 * first with its level. showList, the list the adapter draws, holds only the nodes whose show flag
 * is set. A tap selects a row and toggles it open or closed, setListShow updates the show flags of
 * that row's subtree in orgList, and addToShowList() rebuilds showList from those flags.
 * Confirming finishes with result code 4321 and the first chosen bean found in orgList, under the
 * "bean" extra.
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
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccondition.adapter.ChooseOrgAdapter;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.ECRealtimePowerCompBean;
import com.solmerex.www.electriccondition.entity.OrgSigleBean;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.electriccondition.view.ECCommonTitleBar;
import com.solmerex.www.hbydjc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCompNewActivity extends ECBaseActivity {

    private ListView list_org;
    private ChooseOrgAdapter adapter;
    private LinearLayout linear_main;
    private List<OrgSigleBean> orgList = new ArrayList<>();
    /**
     * Visible subset of orgList, in the same order and holding the same bean objects, so a flag
     * set through either list is seen by both.
     */
    private List<OrgSigleBean> showList = new ArrayList<>();
    private List<ECRealtimePowerCompBean> baseList = new ArrayList<>();
    private String compId;
    private ECCommonTitleBar title_bar;
    /**
     * Cleared once the first non-empty response has built the tree; later responses do not rebuild
     * it.
     */
    boolean first = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_comp_new);
        initAll();
    }

    @Override
    public void initView() {
        list_org = (ListView)V.f(this, R.id.list_org);
        linear_main = (LinearLayout)V.f(this, R.id.linear_main);
        title_bar = (ECCommonTitleBar)V.f(this, R.id.title_bar);
        adapter = new ChooseOrgAdapter(this, showList);
        list_org.setAdapter(adapter);
        initColor();
    }

    @Override
    public void initData() {
        compId = getIntent().getStringExtra("compId");
        if(compId == null) {
            compId = "";
        }
        getFormOrgList();
    }

    public void initColor() {
        int color = ColorUtil.getColor(this);
        linear_main.setBackgroundColor(ColorConfig.CHOOSE_ORG_BG[color]);
        list_org.setDivider(new ColorDrawable(ColorConfig.LINE_COLOR[color]));
    }

    @Override
    public void initViewData() {
       
    }

    /**
     * Scans all of orgList, hidden rows included, and returns the first bean marked chosen, or
     * null if none is.
     */
    public OrgSigleBean getChooseBean() {
        for (int i = 0; i < orgList.size(); i++) {
            if (orgList.get(i).isChoose()) {
                return orgList.get(i);
            }
        }
        return null;
    }

    @Override
    public void initEvent() {
        title_bar.setRight2("确定",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrgSigleBean bean = getChooseBean();
                // Nothing is chosen yet, so a toast asks the user to pick a company and the screen
                // stays open.
                if (bean == null) {
                    ToastUtil.show(ChooseCompNewActivity.this, "请选择一个企业");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("bean", bean);
                    setResult(4321, intent);
                    finish();
                }
            }
        });
        list_org.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickItem(position, true);
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * position indexes showList, so the bean is then found in orgList by identity. Passing
     * isChoose false lets the first load open the first root without selecting it.
     */
    private void clickItem(int position, boolean isChoose) {
        if (position >= showList.size()) {
            return;
        }
        OrgSigleBean bean = showList.get(position);
        if (isChoose) {
            // The choose flag is cleared on the visible rows only, then set on the tapped row.
            for(int i = 0; i< showList.size(); i++) {
                showList.get(i).setChoose(false);
            }
            bean.setChoose(true);
        }
        // Every call toggles open, so tapping the same row again collapses it.
        bean.setOpean(!bean.isOpean());
        int listPostion = 0;
        for (int i = 0; i < orgList.size(); i++) {//找到原始表中的位置
            // Reference comparison finds this exact bean. showList only holds beans taken from
            // orgList, so the match exists.
            if(orgList.get(i) == bean) {
                listPostion = i;
                break;
            }
        }
        setListShow(listPostion);
        addToShowList();
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the show flags for the subtree under orgList[position]. It scans forward and stops at
     * the first row whose level is not deeper, which is where the subtree ends in the pre-order
     * list. A direct child is shown only when this row is both shown and open. The recursive call
     * then applies the same rule one level down, so collapsing a node hides all its descendants
     * while their own open flags stay as they were.
     */
    public void setListShow(int position) {
        if (position >= orgList.size()) {
            return;
        }
        OrgSigleBean bean = orgList.get(position);
        boolean isOpen = bean.isOpean();
        boolean isShow = bean.isShow();
        int level = bean.getLevel();
        for (int i = position + 1; i < orgList.size(); i++) {
            if (i >= orgList.size()) {
                break;
            }
            OrgSigleBean temp = orgList.get(i);
            if (temp.getLevel() <= level) {
                break;
            }
            // Rows deeper than level + 1 are skipped here, because the recursive call for their
            // own parent sets them. Example: A (level 1) is shown and open, B (2) is closed, D (3)
            // is under B, and C (2) follows. B and C are shown, and the call for B hides D.
            if (temp.getLevel() == level + 1) {
                if (isShow) {
                    if (isOpen) {
                        if (i == 20) {
                            System.out.println();
                        }
                        temp.setShow(true);
                    } else {
                        if (i == 20) {
                            System.out.println();
                        }
                        temp.setShow(false);
                    }
                } else {
                    if (i == 20) {
                        System.out.println();
                    }
                    temp.setShow(false);
                }
                setListShow(i);
            }
        }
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
                .setNeedCache(true)
                .setHaseCacheNotLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isCache) {
                        Log.e("jia", "getAgencyTreeList="+ result);
                        try {
                            JSONObject obj = new JSONObject(result);
                            if(obj.get("state").toString().equals("1")) {
                                JSONObject jsonObject = obj.getJSONObject("result");
                                JSONArray jsonArray = jsonObject.getJSONArray("dataList");
                                baseList.clear();
                                List<ECRealtimePowerCompBean> tempList = gson.fromJson(jsonArray.toString(), new TypeToken<List<ECRealtimePowerCompBean>>() {}.getType());
                                baseList.addAll(tempList);
                                // Only the first non-empty result builds orgList and showList. An
                                // empty result leaves first set, so a later response can still
                                // build the tree. After the build, responses only replace
                                // baseList.
                                if (first) {
                                    if(baseList == null || baseList.size() <=0) {

                                    } else {
                                        first = false;
                                        convertList();
                                        addToShowList();
                                        adapter.notifyDataSetChanged();
                                        // The width is measured while only level 1 rows are
                                        // visible, before the first root opens, and it is not
                                        // measured again when rows open.
                                        setListViewWidthBasedOnChildren(list_org);
                                        // Toggles the open flag of the first root without marking
                                        // it chosen, so its direct children are shown on first
                                        // display when it starts closed.
                                        clickItem(0, false);
                                    }
                                }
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

    /**
     * Rebuilds showList from the show flags, in orgList order. Call it after setListShow so the
     * adapter draws the change.
     */
    public void addToShowList() {
        showList.clear();
        for (int i = 0; i < orgList.size(); i++) {
            if (orgList.get(i).isShow()) {
                showList.add(orgList.get(i));
            }
        }
    }

    private void convertList() {
        // Clearing first makes a rebuild start from the roots instead of appending duplicates.
        orgList.clear();
        for (int i = 0; i < baseList.size(); i++) {
            ECRealtimePowerCompBean bean = baseList.get(i);
            addToShowList(bean, 1);
        }
    }

    /**
     * Pre-order walk with each child one level deeper, so a node's subtree is the run of rows
     * after it that have a greater level.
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

    private OrgSigleBean convertBean(ECRealtimePowerCompBean bean, int level) {
        OrgSigleBean showBean = new OrgSigleBean();
        // hasChildren is true only for nodes whose children list is non-empty.
        if (bean.getChildren() == null || bean.getChildren().size() <=0 ) {
            showBean.setHasChildren(false);
        } else {
            showBean.setHasChildren(true);
        }
        // Only roots start visible; deeper rows stay hidden until a parent chain of shown, open
        // rows reaches them.
        if (level == 1) {
            showBean.setShow(true);
        } else {
            showBean.setShow(false);
        }
        showBean.setId(bean.getNodeId());
        showBean.setName(bean.getNodeName());
        showBean.setLevel(level);
        return showBean;
    }

    /**
     * Sets the list width to whichever is larger: windowWidth or the widest row. Each row is
     * measured unconstrained with measure(0, 0) and inflated without a recycled view.
     */
    public void setListViewWidthBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int maxWidth = -1;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);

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

        // Returning false consumes no touch events, so the list keeps its normal scrolling and
        // item clicks.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }
}
