/*
 * Lets the user pick one organisation node from a tree that loads one level at a time, or pick one
 * from a fuzzy name search, then posts the chosen ChooseBean on the EventBus and stores it.
 * placeList holds the children of the current level, and viewList mirrors a horizontal breadcrumb
 * row whose views sit at the same positions in scroll_title. Clicking a row asks getChooseNext for
 * its children, and the clicked row becomes a breadcrumb only if children come back. Each
 * asynchronous success callback rewrites the shared lists and then refreshes the matching adapter.
 * The breadcrumb path is saved to SharedPreferences and rebuilt on the next opening.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.myviews.titlebar.MyToolbar;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.adapter.ChooseModeAdapter;
import com.solmerex.www.electriccloudapp.adapter.PlaceSearchAdapter;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.ChooseTwoBean;
import com.solmerex.www.electriccloudapp.view.TitleIndexView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds three lists: work items, the current tree level and the search results. Each list is
 * backed by its own adapter, which must be notified after every change to the list.
 */
public class ChooseModeActivity extends BaseActivity {

    private ListView list_work, list_place, list_search;
    private LinearLayout scroll_title, linear_top, linear_bottom, linear_base1, linear_base2;
    private EditText e_search;
    private TextView t_base, t_work_title;
    private ImageView img_close;
    private View line_work, line_work1, view_top;
    private HorizontalScrollView scroll;

    private List<ChooseBean> workList = new ArrayList<>();
    /**
     * Children of the node last loaded. At the start it holds only the root bean built from the
     * user's preferences.
     */
    private List<ChooseBean> placeList = new ArrayList<>();
    /**
     * Search results after filtering by term. The list is shown once a search succeeds.
     */
    private List<ChooseBean> searchList = new ArrayList<>();
    private ChooseModeAdapter adapter, adapter1;
    private PlaceSearchAdapter adapter2;
    /**
     * Breadcrumb views in display order. Index i here matches child i of scroll_title, so every
     * add or remove must touch both together.
     */
    private List<TitleIndexView> viewList = new ArrayList<>();
    /**
     * needAdd marks that the pending getChooseNext call came from a click on a row, so that row
     * should become a breadcrumb. goRight asks the next success callback to scroll the breadcrumbs
     * to their end. isFirst limits the restore of saved breadcrumbs to the first initData run.
     */
    private boolean needAdd = false, goRight = false, isFirst = true;
    /**
     * Position in placeList of the row last clicked. It is read in the callback before placeList
     * is replaced.
     */
    private int addIndex;
    private String key;//key，区分不同入口保存的选择记录
    /**
     * Read from the "status" extra. It stays 0 when the extra is missing, and only 1 or 3 triggers
     * loading the work list.
     */
    private int status;
    private String term;//选择条件，逗号分隔的可选类型

    /**
     * Created on the thread that builds the activity, which is the main thread. scrollToRight
     * posts to it.
     */
    Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_mode);
        key = getIntent().getStringExtra("key");
        term = getIntent().getStringExtra("term");
        initAll();
    }

    @Override
    public void initView() {
        ala_toolBar = (MyToolbar) findViewById(R.id.ala_toolBar);
        ala_toolBar.rightTV.setText("完成");
        ala_toolBar.rightTV.setTextColor(getResources().getColor(R.color.lightTBblue));
        ala_toolBar.rightIV.setClickable(false);
        // The done button takes the first checked row of the current level. It shows a toast and
        // stays open if no row is checked.
        ala_toolBar.im_rl_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseBean bean2 = null;
                boolean isChoose = false;
                for (int i = 0; i < placeList.size(); i++) {
                    if (placeList.get(i).isChoose()) {
                        isChoose = true;
                        bean2 = placeList.get(i);
                        break;
                    }
                }
                if (!isChoose) {
                    ToastUtil.show(ChooseModeActivity.this, "请至少选择一项");
                    return;
                }
                // The event is posted before the save, and the activity closes only after both
                // steps have run.
                EventBus.getDefault().post(bean2);
                saveOneBean(bean2);
                finish();
            }
        });

        list_work = (ListView) V.f(this, R.id.list_work);
        list_place = (ListView) V.f(this, R.id.list_place);
        scroll_title = (LinearLayout) V.f(this, R.id.scroll_title);
        e_search = (EditText) V.f(this, R.id.e_search);
        img_close = (ImageView) V.f(this, R.id.img_close);
        list_search = (ListView) V.f(this, R.id.list_search);
        linear_top = (LinearLayout) V.f(this, R.id.linear_top);
        linear_bottom = (LinearLayout) V.f(this, R.id.linear_bottom);
        t_base = (TextView) V.f(this, R.id.t_base);
        t_work_title = (TextView) V.f(this, R.id.t_work_title);
        line_work = V.f(this, R.id.line_work);
        line_work1 = V.f(this, R.id.line_work1);
        view_top = V.f(this, R.id.view_top);
        linear_base1 = (LinearLayout) V.f(this, R.id.linear_base1);
        linear_base2 = (LinearLayout) V.f(this, R.id.linear_base2);
        scroll = (HorizontalScrollView) V.f(this, R.id.scroll);
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initData() {
        // getExtras() can return null when no extras were passed, and the catch then leaves status
        // at 0.
        try {
            status = getIntent().getExtras().getInt("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same adapter class is used for both lists. The third argument, 1 for work and 2 for
        // place, selects its mode, and it also receives status and term.
        adapter = new ChooseModeAdapter(this, workList, 1, status, term);
        list_work.setAdapter(adapter);

        adapter1 = new ChooseModeAdapter(this, placeList, 2, status, term);
        list_place.setAdapter(adapter1);

        adapter2 = new PlaceSearchAdapter(this, searchList);
        list_search.setAdapter(adapter2);

        if (status == 3 || status == 1) {
            getWorkAndPlace();
        }

        // The root node uses the user's uid and company. Its type is 1 when groupFlag is "0" and 0
        // otherwise, and this same type is later sent as idType.
        ChooseBean bean = new ChooseBean();
        bean.setId(userSPF.getString("uid", ""));
        bean.setName(userSPF.getString("company", ""));
        bean.setType(0);
        if (userSPF.getString("groupFlag", "").equals("0")) {
            bean.setType(1);
        }
        placeList.clear();
        placeList.add(bean);
        adapter1.notifyDataSetChanged();

        // If a saved breadcrumb path exists, it replaces the root view by loading the children of
        // the last saved crumb.
        if (isFirst) {
            List<ChooseBean> titleList = getDefaultTitleList();
            if (titleList != null && titleList.size() > 0) {
                addFirstTitleView(titleList);
                isFirst = false;
            }
        }
        linear_base1.setVisibility(View.GONE);
    }

    /*
    * 存储某一种类型的选择历史
    * */
    public void saveOneBean(ChooseBean bean3) {
        // Saves the chosen bean as JSON under "chooseMode" plus key, so each entry point keeps its
        // own last choice. It then saves the current breadcrumb path. A missing key extra makes
        // the key suffix the text "null".
        SharedPreferences shares = context.getSharedPreferences("chooseMode", MODE_PRIVATE);
        String infoStr = new Gson().toJson(bean3);
        shares.edit().putString("chooseMode" + key, infoStr).commit();
        saveChoosePath();
    }

    public void saveTwoBean(ChooseTwoBean bean3) {
        // Does the same as saveOneBean but for a two-level bean. It writes to the same preference
        // key, so whichever of the two methods runs last replaces the other's entry.
        SharedPreferences shares = context.getSharedPreferences("chooseMode", MODE_PRIVATE);
        String infoStr = new Gson().toJson(bean3);
        shares.edit().putString("chooseMode" + key, infoStr).commit();
        saveChoosePath();
    }

    //保存按设备选择的结果
    public void saveChooseByDevice(ChooseBean bean3) {
        // The saveChooseBy methods each write to a fixed key, chooseMode1 to chooseMode6, in the
        // same file. Unlike saveOneBean, they do not save the breadcrumb path.
        SharedPreferences shares = context.getSharedPreferences("chooseMode", MODE_PRIVATE);
        String infoStr = new Gson().toJson(bean3);
        shares.edit().putString("chooseMode2", infoStr).commit();
    }

    //保存按业务选择的结果
    public void saveChooseByBusiness(ChooseTwoBean bean3) {
        SharedPreferences shares = context.getSharedPreferences("chooseMode", MODE_PRIVATE);
        String infoStr = new Gson().toJson(bean3);
        shares.edit().putString("chooseMode3", infoStr).commit();
    }

    //保存按写字楼选择的结果
    public void saveChooseByOffice(ChooseBean bean3) {
        SharedPreferences shares = context.getSharedPreferences("chooseMode", MODE_PRIVATE);
        String infoStr = new Gson().toJson(bean3);
        shares.edit().putString("chooseMode5", infoStr).commit();
    }

    //保存按地点选择的结果
    public void saveChooseByPlace(ChooseTwoBean bean3) {
        SharedPreferences shares = context.getSharedPreferences("chooseMode", MODE_PRIVATE);
        String infoStr = new Gson().toJson(bean3);
        shares.edit().putString("chooseMode1", infoStr).commit();
    }

    //保存按一体化选择的结果
    public void saveChooseByUnited(ChooseBean bean3) {
        SharedPreferences shares = context.getSharedPreferences("chooseMode", MODE_PRIVATE);
        String infoStr = new Gson().toJson(bean3);
        shares.edit().putString("chooseMode4", infoStr).commit();
    }

    //保存按点选择的结果
    public void saveChooseByPoint(ChooseBean bean3) {
        SharedPreferences shares = context.getSharedPreferences("chooseMode", MODE_PRIVATE);
        String infoStr = new Gson().toJson(bean3);
        shares.edit().putString("chooseMode6", infoStr).commit();
    }

    @Override
    public void initEvent() {
        //点击虚拟键盘搜索事件处理
        e_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        e_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search runs for the search, send and done actions, and also for a hardware
                // Enter key-down, because some keyboards send only the key event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                        KeyEvent.ACTION_DOWN == event.getAction())) {
                    try {
                        String name = e_search.getText().toString();
                        if (name.length() == 0) {
                            ToastUtil.show(ChooseModeActivity.this, "企业名称不能为空");
                        } else {
                            searchHttp(name);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning false leaves the event to the default handling. Because of that, the
                // action key still behaves as it normally would after the search starts.
                return false;
            }
        });

        e_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon becomes invisible rather than gone, so the search box keeps the
                // same width as the icon is shown and hidden.
                if (e_search.getText().toString().length() > 0) {
                    img_close.setVisibility(View.VISIBLE);
                } else {
                    img_close.setVisibility(View.INVISIBLE);
                }
            }
        });
        img_close.setOnClickListener(this);

        list_work.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The work list allows one choice only: the clicked row is checked and every other
                // row is unchecked.
                for (int i = 0; i < workList.size(); i++) {
                    if (i == position) {
                        workList.get(i).setChoose(true);
                    } else {
                        workList.get(i).setChoose(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        list_place.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // addIndex and needAdd must be set before the request, because the success
                // callback reads them to decide whether this row becomes a breadcrumb.
                addIndex = position;
                needAdd = true;
                getChooseNext(placeList.get(position).getId(), "" + placeList.get(position).getType());
            }
        });
        linear_bottom.setOnClickListener(this);
        t_base.setOnClickListener(this);

        list_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a search result ends the screen at once, with no further tree
                // navigation. The result is posted and saved the same way as the done button.
                ChooseBean bean3 = searchList.get(position);
                EventBus.getDefault().post(bean3);
                saveOneBean(bean3);
                finish();
            }
        });
    }

    /*
    * 将顶部title列表的id、文字及type存在共享中备用
    * */
    public void saveChoosePath() {
        try {
            // Each crumb is written as an object with id, name and type. Those are the field names
            // that getDefaultTitleList reads back into ChooseBean through Gson.
            JSONArray arr = new JSONArray();
            for (int i = 0; i < viewList.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put("id", viewList.get(i).getTitleId());
                obj.put("name", viewList.get(i).getName());
                obj.put("type", viewList.get(i).getType());
                arr.put(obj);
            }
            context.getSharedPreferences("chooseMode", MODE_PRIVATE).edit()
                    .putString("chooseModeTitle", arr.toString())
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * 取出之前存于共享中的顶部title列表
    * */
    public List<ChooseBean> getDefaultTitleList() {
        String titleStr = context.getSharedPreferences("chooseMode", MODE_PRIVATE).getString("chooseModeTitle", "");
        if (titleStr != null && titleStr.length() > 0) {
            // A saved path always has at least one entry here, because an empty string returns
            // null. A saved empty array "[]" still parses into an empty list, and initData skips
            // that case.
            List<ChooseBean> titleList = new Gson().fromJson(titleStr, new TypeToken<List<ChooseBean>>() {
            }.getType());
            return titleList;
        } else {
            return null;
        }
    }

    public void addFirstTitleView(List<ChooseBean> list) {
        // Crumbs are added without scrolling, and only the last crumb is highlighted. Because
        // goRight is set before the request, one scroll happens after the children load.
        for (int i = 0; i < list.size(); i++) {
            ChooseBean bean = list.get(i);
            addTitleView(bean.getId(), bean.getName(), bean.getType(), false);
            if (i == list.size() - 1) {
                setChooseTitle(i);
            }
        }
        goRight = true;
        getChooseNext(list.get(list.size() - 1).getId(), "" + list.get(list.size() - 1).getType());
    }

    public void addTitleView(String titleId, String name, int type, boolean goRight) {
        // Builds one breadcrumb view and appends it both to scroll_title and to viewList at the
        // same position.
        final TitleIndexView view = new TitleIndexView(ChooseModeActivity.this);
        view.setName(name);
        view.setTitleId(titleId);
        view.setType("" + type);
        // The first crumb hides its separator line, since nothing sits to its left.
        if (viewList.size() == 0) {
            view.setLineVisible(false);
        }
        scroll_title.addView(view);
        // The index is captured at creation time. It stays valid because clicking a crumb only
        // removes the crumbs after it.
        final int index = viewList.size();
        viewList.add(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = viewList.get(index).getTitleId();
                setChooseTitle(index);
                // Removes every crumb to the right of the clicked one. The i-- keeps i on the same
                // position while the lists shrink, so with 5 crumbs and index 1, positions 2, 3
                // and 4 are all removed through position 2.
                for (int i = index + 1; i < viewList.size(); i++) {
                    scroll_title.removeViewAt(i);
                    viewList.remove(i);
                    i--;
                }
                // Reloads the children of the clicked crumb, using the type captured when the
                // crumb was made. needAdd stays false, so no crumb is added again.
                getChooseNext(id, "" + type);
            }
        });

        if (goRight) {
            scrollToRight();
        }
    }

    public void setStatus(int status) {
        // Status 1 means the search overlay is closed: a white header with the bottom layer
        // hidden. Any other value shows the dimmed header and the clickable bottom layer.
        // searchHttp uses 2.
        if (status == 1) {
            linear_top.setBackgroundColor(Color.WHITE);
            linear_bottom.setVisibility(View.GONE);
        } else {
            linear_top.setBackgroundColor(0x33000000);
            linear_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                e_search.setText("");
                break;
            case R.id.linear_bottom:
                setStatus(1);
                break;
            case R.id.t_base:
                // Clearing back to the base title removes every crumb from the front, and always
                // from both lists together.
                while (viewList.size() > 0) {
                    scroll_title.removeViewAt(0);
                    viewList.remove(0);
                }
                ChooseBean bean = new ChooseBean();
                bean.setId(userSPF.getString("uid", ""));
                bean.setName(userSPF.getString("company", ""));
                bean.setType(0);
                if (userSPF.getString("groupFlag", "").equals("0")) {
                    bean.setType(1);
                }
                placeList.clear();
                placeList.add(bean);
                // Index -1 highlights the base title and leaves the crumb states untouched,
                // because every crumb has already been removed.
                setChooseTitle(-1);
                adapter1.notifyDataSetChanged();
                break;
        }
    }

    public void getWorkAndPlace() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbArchiveAdaptation");
                map.put("action", "getIndInfo");
                map.put("fuctionId", "22916");
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String json, boolean isOnly) {
                        Log.e("jia", "getOrgIndInfo=" + json);
                        try {
                            // The work list is replaced only when "state" is "1". Any other state,
                            // or a JSON error, leaves it as it was.
                            JSONObject jsonObject = new JSONObject(json);
                            String strStatus = jsonObject.get("state").toString();
                            if (strStatus.equals("1")) {
                                JSONObject object = jsonObject.getJSONObject("result");
                                List<ChooseBean> list = gson.fromJson(object.getJSONArray("list").toString(), new TypeToken<List<ChooseBean>>() {
                                }.getType());
                                workList.clear();
                                workList.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).toQuery();
    }

    private void getChooseNext(final String id, final String type) {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbArchiveAdaptation");
                map.put("action", "getOrgLinkNext");
                // An empty or null id falls back to the user's uid. This covers the root bean when
                // the uid preference is missing or empty.
                map.put("id", (id == null || id.length() == 0) ? userSPF.getString("uid", "") : id);//id为空时使用uid
                // type is always sent as "3". The node's own type is sent as idType.
                map.put("type", "3");
                map.put("idType", type);
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String json, boolean isOnly) {
                        Log.e("jia", "getOrgLinkNext=" + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String strStatus = jsonObject.get("state").toString();
                            if (strStatus.equals("1")) {
                                JSONObject object = jsonObject.getJSONObject("result");
                                List<ChooseBean> list = gson.fromJson(object.getJSONArray("list").toString(), new TypeToken<List<ChooseBean>>() {
                                }.getType());
                                // A crumb is added only when the node has children, so reaching a
                                // leaf leaves the breadcrumb row unchanged and the toast below is
                                // shown.
                                if (list.size() > 0 && needAdd) {
                                    addTitleView(placeList.get(addIndex).getId(),
                                            placeList.get(addIndex).getName(),
                                            placeList.get(addIndex).getType(), true);
                                    setChooseTitle(viewList.size() - 1);
                                }
                                // With an empty result, placeList keeps the current level, so the
                                // user stays on the level they clicked in.
                                if (list.size() > 0) {
                                    placeList.clear();
                                    placeList.addAll(list);
                                    adapter1.notifyDataSetChanged();
                                } else {
                                    ToastUtil.show(ChooseModeActivity.this, "已是最后一级节点");
                                }
                                // needAdd is reset on every successful state-1 reply. A failed
                                // request leaves it true until the next reply.
                                needAdd = false;
                                // goRight is used once and then cleared, so only the request after
                                // a restore scrolls the row.
                                if (goRight) {
                                    scrollToRight();
                                    goRight = false;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).toQuery();
    }

    public void setChooseTitle(int index) {
        // -1 selects the base title and turns it blue. Any other index grays the base title and
        // checks only that crumb.
        if (index == -1) {
            t_base.setTextColor(0xff58ABF6);
        } else {
            t_base.setTextColor(0xff9A9A9A);
            for (int i = 0; i < viewList.size(); i++) {
                if (i == index) {
                    viewList.get(i).setChoose(true);
                } else {
                    viewList.get(i).setChoose(false);
                }
            }
        }
    }

    public void scrollToRight() {
        // The scroll is posted to the main thread's queue rather than run right away, so it
        // happens after the current callback has added its view.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    public void searchHttp(final String name) {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbArchiveAdaptation");
                map.put("action", "searchFuzzy");
                map.put("name", name);
                map.put("compFlg", "1");
                map.put("hbFlg", "1");
                map.put("scFlg", "1");
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String json, boolean isOnly) {
                        Log.e("jia", "searchFuzzy=" + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String strStatus = jsonObject.get("state").toString();
                            if (strStatus.equals("1")) {
                                JSONObject object = jsonObject.getJSONObject("result");
                                List<ChooseBean> list = gson.fromJson(object.getJSONArray("list").toString(), new TypeToken<List<ChooseBean>>() {
                                }.getType());
                                searchList.clear();
                                searchList.addAll(list);

                                String[] arr;
                                // With no term given, types 0 to 4 are allowed. Otherwise term is
                                // split on commas, so "1,3" keeps only results of type 1 or 3.
                                if (term == null || term.length() == 0) {
                                    arr = new String[]{"0", "1", "2", "3", "4"};
                                } else {
                                    arr = term.split(",");
                                }
                                // Types are compared as strings. Spaces inside term, such as "1,
                                // 3", would therefore stop " 3" from matching.
                                for (int x = 0; x < searchList.size(); x++) {
                                    boolean isFind = false;
                                    for (int y = 0; y < arr.length; y++) {
                                        if (("" + (searchList.get(x).getType())).equals("" + arr[y])) {
                                            isFind = true;
                                            break;
                                        }
                                    }
                                    if (!isFind) {
                                        // Removing in place needs x-- so that the item moved into
                                        // slot x is checked next.
                                        searchList.remove(x);
                                        x--;
                                    }
                                }
                                adapter2.notifyDataSetChanged();
                                // Showing the dimmed header and bottom layer here brings up the
                                // search results.
                                setStatus(2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).toQuery();
    }

}
