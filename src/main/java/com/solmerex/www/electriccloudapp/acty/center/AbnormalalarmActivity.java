/*
 * Shows the signed-in user's abnormal alarms as a list, backed by a local database that a server
 * query refreshes. refreshYichang requests the alarm list, parses each entry into a YCdbBean
 * marked unread, inserts entries whose id is not stored yet, and then always calls initYichang.
 * initYichang reads this user's rows back from the database, sorts them newest first and hands
 * them to the adapter. Tapping a row marks it read, saves it and opens a full-screen popup with
 * its details. The clear button deletes stored alarms after the user confirms.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.entity.YCdbBean;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.adapter.AbnormalalarmAdapter;
import com.solmerex.www.electriccloudapp.entity.YCtimeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.DbException;

/**
 * 异常告警列表显示界面
 */
public class AbnormalalarmActivity extends BaseActivity {
    private ListView yichang_listView;
    /**
     * Rows currently handed to the adapter; initYichang replaces this list with a fresh database
     * query on every refresh.
     */
    private List<YCdbBean> alist;
    /**
     * Alarms parsed from the latest server response, rebuilt on each successful reply.
     */
    private List<YCdbBean> yc_Net_Beans = new ArrayList<>();
    private ImageView yichang_fanhui, yichang_qingchu;

    private AbnormalalarmAdapter abnormalalarmAdapter;
    /**
     * Detail views inside the popup; showpop reassigns them on every tap, so they refer to the
     * most recently inflated popup.
     */
    private TextView FLMC, YCLX, YCXQ, GJXZ, guanbibtn;
    private View parent;
    /**
     * myYc is the layout shown when there are no alarms, and swipe_refresh_layout wraps the list;
     * both can start a pull-to-refresh.
     */
    private PullRefreshLayout myYc, swipe_refresh_layout;
    /**
     * Unread rows for this user plus newly inserted ones, filled during a merge; nothing in this
     * class reads it for display.
     */
    private List<YCdbBean> yc_DB_Beans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abnormalalarm);
        initAll();
        initViewData();
        // Loads from the server immediately; the list stays empty until the success or error
        // callback reaches initYichang.
        refreshYichang();
    }
    @Override
    protected void onResume() {
        super.onResume();
        //初始化当前界面名称
        getClassName("AbnormalalarmActivity", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //清空当前页面名称
        saveOrUpdateClassName("AbnormalalarmActivity", "");
    }
    /**
     * 初始化异常数据
     */
    private void initYichang() {
        // Rows are filtered by this uid, which is an empty string when none is stored.
        final String uid = userSPF.getString("uid", "");
        Handler handler = new Handler();
        // Stops both pull-to-refresh spinners two seconds after the list is reloaded, whatever the
        // query returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_layout.setRefreshing(false);
                myYc.setRefreshing(false);
            }
        }, 2000);
        alist = new ArrayList<>();
        alist.clear();
        try {
            // If the query throws, alist stays the empty list created just above.
            alist = jsonDB.selector(YCdbBean.class).where("uid", "=", uid).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The selector can return null when nothing matches; swapping in an empty list lets the
        // size check below run without a null test.
        if (alist == null) {
            alist = new ArrayList<>();
        }
        Log.e("jia", "yichanginfo=" + gson.toJson(alist));
        if (alist != null && alist.size() > 0) {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:SS");
            // Parses both time strings and compares the second to the first, so later times sort
            // first; if either fails to parse the comparator returns -1.
            Collections.sort(alist, new Comparator<YCdbBean>() {
                @Override
                public int compare(YCdbBean o1, YCdbBean o2) {
                    try {
                        return sdf.parse(o2.getTime()).compareTo(sdf.parse(o1.getTime()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return -1;
                }
            });
            abnormalalarmAdapter.setData(alist);
            abnormalalarmAdapter.notifyDataSetChanged();
            // With rows present the empty-state layout is hidden; otherwise it is shown so the
            // user can still pull to refresh.
            myYc.setVisibility(View.GONE);
        } else {
            myYc.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        yichang_listView = (ListView) V.f(this, R.id.yichang_listView);
        // Must exist before initData, which passes this list to the adapter constructor.
        alist = new ArrayList<>();
        yichang_fanhui = (ImageView) V.f(this, R.id.yichang_fanhui);
        yichang_qingchu = (ImageView) V.f(this, R.id.yichang_qingchu);
        myYc = (PullRefreshLayout) V.f(this, R.id.myYc);
        swipe_refresh_layout = (PullRefreshLayout) V.f(this, R.id.swipe_refresh_layout);
    }
    @Override
    public void initData() {
        // Depends on yichang_listView and alist already set by initView.
        abnormalalarmAdapter = new AbnormalalarmAdapter(this, alist, R.layout.abnormalalarm_item);
        yichang_listView.setAdapter(abnormalalarmAdapter);
    }
    @Override
    public void initViewData() {
        yichang_fanhui.setOnClickListener(this);
        yichang_qingchu.setOnClickListener(this);
    }
    @Override
    public void initEvent() {
        yichang_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final YCdbBean yc = (YCdbBean) parent.getItemAtPosition(position);
                // Marking the row read and saving it lasts through later refreshes, because the
                // merge never overwrites rows that are already stored.
                yc.setRead("1");
                Log.e("jia", yc.getId() + "," + yc.getAbnormalId() + "," + yc.getMsg());
                try {
                    jsonDB.saveOrUpdate(yc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // position indexes alist directly, since alist is the list last given to the
                // adapter.
                alist.set(position, yc);
                abnormalalarmAdapter.setData(alist);
                abnormalalarmAdapter.notifyDataSetChanged();
                // showpop must run first: it creates the TextViews that initXiangqing fills.
                showpop();
                // The details are read back from the database by id rather than taken from the
                // tapped object.
                initXiangqing(yc.getId());
            }
        });

        swipe_refresh_layout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both pull layouts trigger the same server refresh, so pulling works whether the
                // list or the empty-state layout is showing.
                refreshYichang();
            }
        });

        myYc.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshYichang();

            }
        });
    }

    /**
     * 显示异常信息详情
     */
    private void initXiangqing(final String id) {
        try {
            // Only DbException is caught here, so a failed lookup is logged and the popup keeps
            // its layout defaults.
            YCdbBean ycDB = jsonDB.findById(YCdbBean.class, id);
            FLMC.setText(ycDB.getDeviceName());
            YCLX.setText(ycDB.getType());
            // Adds a line break after each ASCII and full-width semicolon, so each part of the
            // message shows on its own line.
            YCXQ.setText(ycDB.getMsg().replace(";", ";\n").replace("；", "；\n"));
            // An empty status is shown as "无" instead of a blank field.
            GJXZ.setText("".equals(ycDB.getSta()) ? "无" : ycDB.getSta());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yichang_fanhui://返回上一页
                finish();
                break;
            case R.id.yichang_qingchu://清空异常
                initYichang_SC();
                break;
        }
    }

    /**
     * 清空异常
     */
    private void initYichang_SC() {
        // The dialog is shown at once; only its OK button is wired here, and that button performs
        // the delete.
        final ErrorDialog errorDialog = showDialog("您确定要清空所有异常?");
        errorDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Called with only the class and no uid condition, unlike the per-uid query in
                    // initYichang.
                    jsonDB.delete(YCdbBean.class);
                    alist.clear();
                    abnormalalarmAdapter.setData(alist);
                    abnormalalarmAdapter.notifyDataSetChanged();
                    // Makes the ListView show the empty-state layout by itself while the adapter
                    // has no rows.
                    yichang_listView.setEmptyView(myYc);
                    // Reached only when the delete succeeds; if it throws, the dialog stays open.
                    errorDialog.dismiss();
                } catch (DbException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Holds the most recent popup; each tap builds a new one, and the close button dismisses the
     * one it belongs to.
     */
    PopupWindow popupWindow;

    private void showpop() {
        // Inflated without a parent, because the PopupWindow becomes its container.
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.abnormalalarmpop, null);
        FLMC = (TextView) V.f(inflate, R.id.FLMC);
        YCLX = (TextView) V.f(inflate, R.id.YCLX);
        YCXQ = (TextView) V.f(inflate, R.id.YCXQ);
        GJXZ = (TextView) V.f(inflate, R.id.GJXZ);
        //找到popup中的头部布局
        LinearLayout toubuInflate = (LinearLayout) inflate.findViewById(R.id.toubu);
        //找到popup中头部布局的关闭按钮
        guanbibtn = (TextView) toubuInflate.findViewById(R.id.guanbibtn);
        // The first child of the content frame is the activity's root layout; it is used as the
        // anchor view for showAtLocation.
        parent = ((ViewGroup) AbnormalalarmActivity.this.findViewById(android.R.id.content)).getChildAt(0);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Sizes the popup to the full display width and height, so it covers the screen.
        popupWindow = new PopupWindow(inflate, width, height);
        //设置popup的焦点
        popupWindow.setFocusable(true);
        //设置popup的是否可接触
        popupWindow.setTouchable(true);
        //true为在popup之外可以点击
        popupWindow.setOutsideTouchable(true);
        //设置背景的透明度，值为透明度Alpha+#000000，alpha为0-255;  0（全透明）-255（不透明）
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        int[] location = new int[2];
        //获取根布局的坐标，0为X坐标，1为Y坐标
        parent.getLocationOnScreen(location);
        //使popup从界面左上角开始显示
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        // Only the close button uses this listener; any other id falls through the switch and does
        // nothing.
        View.OnClickListener onclick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.guanbibtn://关闭
                        popupWindow.dismiss();
                        break;
                }
            }
        };
        //去监听关闭按钮的接触事件
        guanbibtn.setOnClickListener(onclick);
    }

    private void refreshYichang() {
        // success receives the response text and an isCache flag that this handler ignores, so
        // cached and fresh replies are merged the same way.
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> params = new HashMap<>();
                        // These two parameters select the server service and the action that
                        // returns the abnormal list.
                        params.put("modal", "matAbnormalService");
                        params.put("action", "getAbnormalInfo");
                        return params;
                    }
                })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setNeedCache(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isCache) {
                        try {
                            final String uid = userSPF.getString("uid", "");
                            Log.e("jia", "yichang=" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            L.errorLog("json_----=" + jsonObject);
                            // Any state other than "1" skips parsing and merging, but control
                            // still reaches initYichang below, which redraws from stored rows.
                            String state = jsonObject.get("state").toString();
                            if (state.equals("1")) {
                                JSONObject json_ = jsonObject.getJSONObject("result");
                                L.errorLog("json_!=" + json_);
                                JSONArray JSONArray = json_.getJSONArray("abnormalList");
                                L.errorLog("JSONArray!=" + JSONArray);
                                yc_Net_Beans = new ArrayList<>();
                                yc_Net_Beans.clear();
                                // An empty array leaves yc_Net_Beans empty, so the size check
                                // further down skips both the merge and the time save.
                                if (!JSONArray.toString().equals("[]")) {
                                    for (int i = 0; i < JSONArray.length(); i++) {
                                        JSONObject json = JSONArray.getJSONObject(i);
                                        String s_lid = json.optString("lid").toString();
                                        if (s_lid == null) s_lid = "";
                                        String s_id = json.optString("did").toString();
                                        if (s_id == null) s_id = "";
                                        String s_metername = json.optString("metername").toString();
                                        if (s_metername == null) s_metername = "";
                                        String s_sta = json.optString("sta").toString();
                                        if (s_sta == null) s_sta = "无";
                                        String s_at = json.optString("at").toString();
                                        if (s_at == null) s_at = "";
                                        String s_msg = json.optString("msg").toString();
                                        if (s_msg == null) s_msg = "";
                                        String s_dt = json.optString("dt").toString();
                                        if (s_dt == null) s_dt = "";
                                        // Every parsed alarm starts as unread ("0") and is tagged
                                        // with the current uid.
                                        YCdbBean yc = new YCdbBean(s_lid, s_id, s_metername, s_at, s_dt, "0", s_msg, s_sta, uid);
                                        yc_Net_Beans.add(yc);

                                    }
                                }
                                yc_DB_Beans = new ArrayList<>();
                                yc_DB_Beans.clear();
                                try {
                                    // The table is first read in full only to see whether it holds
                                    // any rows; when it does, the unread rows for this uid are
                                    // loaded.
                                    List<YCdbBean> jsonYCDB = jsonDB.findAll(YCdbBean.class);
                                    if (jsonYCDB == null) {
                                        yc_DB_Beans = new ArrayList<>();
                                    } else {
                                        yc_DB_Beans = jsonDB.selector(YCdbBean.class).where("read", "=", "0").where("uid", "=", uid).findAll();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if ((yc_Net_Beans != null) && yc_Net_Beans.size() > 0) {
                                    for (YCdbBean yc : yc_Net_Beans) {
                                        try {
                                            // Only alarms whose id is not stored yet are inserted;
                                            // stored rows keep their read flag and other fields.
                                            YCdbBean ycDB = jsonDB.findById(YCdbBean.class, yc.getId());
                                            if (ycDB == null) {
                                                yc.setUid(uid);
                                                jsonDB.saveOrUpdate(yc);
                                                yc_DB_Beans.add(yc);
                                            } else {
                                                // The one field copied onto an existing row is the
                                                // status, and only when the stored status is null.
                                                if (ycDB.getSta() == null) {
                                                    ycDB.setSta(yc.getSta());
                                                    jsonDB.update(ycDB, "sta");
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    try {
                                        // Always saved under key "1", so one record holds the time
                                        // of the first alarm in the latest response, replaced on
                                        // each non-empty refresh.
                                        jsonDB.saveOrUpdate(new YCtimeBean("1", yc_Net_Beans.get(0).getTime()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            L.errorLog("解析错误！");
                        }
                        // Runs after parse errors as well, so the list is always redrawn from the
                        // database.
                        initYichang();
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        // On a failed request the list still shows whatever was stored by earlier
                        // refreshes.
                        initYichang();
                    }
                })
                .toQuery();
    }
}
