/*
 * Shows an agency tree as an indented, expandable list and returns the agency the user picks.
 * getFormOrgList requests the tree, and the first successful response is parsed into baseList.
 * convertList flattens that tree depth-first into orgList, giving each node a level. orgList holds
 * a show flag and an open flag for each node, and the visible nodes are copied into showList for
 * the adapter. Each click toggles one node's open flag, setListShow spreads the visibility change
 * through that node's subtree, and showList is rebuilt. The title-bar button returns the chosen
 * node to the caller.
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
import com.solmerex.www.electriccondition.entity.OrgBaseBean;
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

public class ChooseOrgActivity extends ECBaseActivity {
    private ListView list_org;
    private ChooseOrgAdapter adapter;
    private LinearLayout linear_main;
    private ECCommonTitleBar title_bar;

    /**
     * 用来显示机构树
     */
    private List<OrgSigleBean> orgList = new ArrayList<>();
    /**
     * 用来显示在界面
     */
    private List<OrgSigleBean> showList = new ArrayList<>();
    /**
     * 基本原来树
     */
    private List<OrgBaseBean> baseList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_org);
        initAll();
    }


    @Override
    public void initView() {
        list_org = (ListView) V.f(this, R.id.list_org);
        linear_main = (LinearLayout) V.f(this, R.id.linear_main);
        title_bar = (ECCommonTitleBar) V.f(this, R.id.title_bar);

        // showList is only cleared and refilled, never reassigned, so this is always the same
        // instance that was given to the adapter.
        adapter = new ChooseOrgAdapter(this, showList);
        list_org.setAdapter(adapter);


        initColor();

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initData() {
        getFormOrgList();
    }

    public void initColor() {
        // The value from ColorUtil is used as an index into each ColorConfig array, so it must lie
        // within the bounds of those arrays.
        int color = ColorUtil.getColor(this);

        linear_main.setBackgroundColor(ColorConfig.CHOOSE_ORG_BG[color]);
        list_org.setDivider(new ColorDrawable(ColorConfig.LINE_COLOR[color]));
    }

    /**
     * Scans the full flattened tree, not just the visible rows, and returns the first node marked
     * as chosen. Returns null if no node is chosen.
     */
    public OrgSigleBean getChooseBean() {
        OrgSigleBean orgSigleBean = null;
        for (int i = 0; i < orgList.size(); i++) {
            if (orgList.get(i).isChoose()) {
                orgSigleBean = orgList.get(i);
                break;
            }
        }

        return orgSigleBean;
    }

    @Override
    public void initEvent() {
        title_bar.setRight2("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrgSigleBean bean = getChooseBean();
                if (bean == null) {
                    ToastUtil.show(ChooseOrgActivity.this, "请选择一个机构");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("bean", bean);
                    // The chosen node goes back to the caller as the "bean" extra, with result
                    // code 1234. With no choice, the activity stays open and shows a toast.
                    setResult(1234, intent);
                    finish();
                }
            }
        });

        list_org.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                clickItem(i, true);
            }
        });
    }

    /**
     * The index i refers to showList, not orgList. When haseShow is false, the node's open state
     * is toggled but the current choice is left as it is.
     */
    private void clickItem(int i, boolean haseShow) {
        if (i >= showList.size()) {
            return;
        }
        OrgSigleBean orgSigleBean = showList.get(i);
        if (haseShow) {
            // Only rows that are currently visible have their chosen flag cleared before the
            // clicked row is marked.
            for (int x = 0; x < showList.size(); x++) {
                showList.get(x).setChoose(false);
            }
            orgSigleBean.setChoose(true);
        }
        // A click both selects a row and expands or collapses it. A second click on the same row
        // collapses it again.
        orgSigleBean.setOpean(!orgSigleBean.isOpean());

        // Finds the clicked node's position in orgList by identity, not equality. If no match is
        // found, j stays 0 and the first root is refreshed instead.
        int j = 0;
        for (int x = 0; x < orgList.size(); x++) {
            if (orgList.get(x) == orgSigleBean) {
                j = x;
                break;
            }
        }

        // Visibility must be updated in orgList before showList is rebuilt from it. The adapter is
        // notified last.
        setListShow(j);
        addToShowList();
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置List是否显示
     */
    public void setListShow(int base) {
        // Recomputes visibility for every node below orgList[base]. The subtree is the run of
        // following entries whose level is greater than the base node's level.
        if (base >= orgList.size()) {
            return;
        }
        OrgSigleBean baseBean = orgList.get(base);
        boolean isOpean = baseBean.isOpean();
        boolean isShow = baseBean.isShow();
        int level = baseBean.getLevel();

        for (int i = base + 1; i < orgList.size() && i < orgList.size(); i++) {
            OrgSigleBean bean = orgList.get(i);

            // Reaching a node at the same level or higher means the base node's subtree has ended.
            // Example: for A(1), B(2), C(3), D(1), base A stops at D.
            if (bean.getLevel() <= level) {
                break;
            }

            // Only direct children are set here. Each child is visible only if its parent is both
            // shown and open. Deeper nodes are handled by the recursive call on each child.
            if (bean.getLevel() == level + 1) {
                if (isShow) {
                    if (isOpean) {
                        if (i == 20) {
                            System.out.println();
                        }
                        bean.setShow(true);
                    } else {
                        if (i == 20) {
                            System.out.println();
                        }
                        bean.setShow(false);
                    }
                } else {
                    if (i == 20) {
                        System.out.println();
                    }
                    bean.setShow(false);
                }
                // The recursion uses the child's new show flag. So collapsing a parent hides every
                // descendant, even ones whose own open flag is still true.
                setListShow(i);
            }
        }
    }

    /**
     * Makes sure the tree is built only from the first non-empty response. Later responses still
     * refill baseList but do not rebuild orgList or showList.
     */
    boolean first = true;

    /**
     * Requests the agency tree with caching enabled. The success callback receives a fromCache
     * flag, and errors are ignored.
     */
    private void getFormOrgList() {
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> param = new HashMap<>();
                        param.put("modal", "hbArchiveServiceNew");
                        param.put("action", "getAgencyTreeList");
                        return param;
                    }
                })
                .setNeedToast(true)
                .setNeedCache(true)
                .setHaseCacheNotLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String json, boolean fromCache) {
                        Log.e("jia", "getAgencyTreeList=" + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject resultObj = null;
                            // A state value of "1" means success. Any other value, or a
                            // JSONException, leaves the lists unchanged.
                            if (jsonObject.get("state").toString().equals("1")) {
                                resultObj = jsonObject.getJSONObject("result");
                                JSONArray jsonArray = resultObj.getJSONArray("agencyList");

                                baseList.clear();

                                List list = gson.fromJson(jsonArray.toString(),
                                        new TypeToken<List<OrgBaseBean>>() {
                                        }.getType());
                                baseList.addAll(list);


                                if (first) {
                                    if (baseList != null && baseList.size() > 0) {
                                        first = false;

                                        convertList();//转换数据到显示数据源上
                                        addToShowList();//获取将要显示的数据
                                        adapter.notifyDataSetChanged();
                                        setListViewWidthBasedOnChildren(list_org);

                                        // Passing false toggles the first root open without
                                        // selecting it, so its children appear when the list first
                                        // loads.
                                        clickItem(0, false);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {

            }
        })
                .toQuery();
    }


    /**
     * 添加到显示的List上
     */
    public void addToShowList() {
        // Keeps the depth-first order of orgList, so children always appear right after their
        // parent.
        showList.clear();
        for (int i = 0; i < orgList.size(); i++) {
            if (orgList.get(i).isShow()) {
                showList.add(orgList.get(i));
            }
        }
    }


    /**
     * 转换Bean
     */
    private void convertList() {
        // Pre-order flattening of each root. Example: root A with children B and C gives A(1),
        // B(2), C(2).
        orgList.clear();

        for (int i = 0; i < baseList.size(); i++) {
            addToShowList(baseList.get(i), 1);
        }
    }

    /**
     * 用来添加到显示集合上，这个集合用来递归调用
     */
    public void addToShowList(OrgBaseBean baseBean, int level) {
        // The node is added before its children, which is the order setListShow relies on when it
        // looks for a subtree as the following higher-level entries.
        orgList.add(convertBean(baseBean, level));
        if (baseBean.getChildren() != null && baseBean.getChildren().size() > 0) {
            List<OrgBaseBean> list = baseBean.getChildren();
            for (int j = 0; j < list.size(); j++) {
                addToShowList(list.get(j), level + 1);
            }
        }
    }

    /**
     * 转换单个Bean
     */
    private OrgSigleBean convertBean(OrgBaseBean baseBean, int level) {
        OrgSigleBean orgSigleBean = new OrgSigleBean();
        // An empty children list counts the same as a null one: the node is marked as having no
        // children.
        if (baseBean.getChildren() != null && baseBean.getChildren().size() > 0) {
            orgSigleBean.setHasChildren(true);
        } else {
            orgSigleBean.setHasChildren(false);
        }
        // Only top-level nodes start out visible. Every node starts closed and not chosen, unless
        // OrgSigleBean's defaults say otherwise.
        if (level == 1) {
            orgSigleBean.setShow(true);
        } else {
            orgSigleBean.setShow(false);
        }
        orgSigleBean.setId(baseBean.getAgencyId());
        orgSigleBean.setName(baseBean.getAgencyName());
        orgSigleBean.setLevel(level);
        return orgSigleBean;
    }


    /**
     * Builds every row with getView and measures it, then sets the ListView width to the larger of
     * the widest row and windowWidth. A null adapter leaves the layout unchanged.
     */
    public void setListViewWidthBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        int maxWidth = -1;
        if (listAdapter == null) {
            return;
        }
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so each row reports its
            // natural width without being limited by its parent.
            listItem.measure(0, 0);
            if (listItem.getMeasuredWidth() > maxWidth) {
                maxWidth = listItem.getMeasuredWidth();

            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (maxWidth < windowWidth) {
            params.width = windowWidth;
        } else {
            params.width = maxWidth;
        }
        listView.setLayoutParams(params);

        // The listener returns false, so it never consumes touches, and clicks and scrolling still
        // reach the ListView.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
