/*
 * Lets the user pick one organization node, either by drilling down a hierarchy or by searching by
 * name, and hands the pick back through EventBus and SharedPreferences. On start, the place list
 * is seeded with a root node built from the stored uid, company and groupFlag. If a path was saved
 * earlier, a breadcrumb of TitleIndexView titles is rebuilt and the children of its last node are
 * fetched. Tapping a place item asks getChooseNext for that item's children, and only a non-empty
 * reply adds the item to the breadcrumb and replaces the list. The confirm button or a search hit
 * posts the chosen ChooseBean, stores it with the breadcrumb path, and closes the screen;
 * addIndex, needAdd and goRight carry state from the taps into the asynchronous callbacks.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import android.content.Context;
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
 * Screen with three lists: work items, the current level of places, and search results. The
 * breadcrumb in scroll_title records how the current place level was reached.
 */
public class ChooseModeNewActivity extends BaseActivity {

    /**
     * Holds one TitleIndexView per breadcrumb level, in the same order as viewList, so every add
     * or remove must touch both at the same index.
     */
    private LinearLayout scroll_title;//标题滚动条
    private ListView list_work;//工作台列表
    private ListView list_place;//地点列表
    private ListView list_search;//搜索列表
    private HorizontalScrollView scroll;//标题横向滚动


    /**
     * The two ChooseModeAdapter instances differ only in the third argument, 1 for the work list
     * and 2 for the place list; both also receive status and term.
     */
    private ChooseModeAdapter adapter;//工作台适配器
    private ChooseModeAdapter adapter1;//地点适配器
    private PlaceSearchAdapter adapter2;//搜索适配器

    /**
     * These lists are only cleared and refilled, never reassigned, because the adapters were built
     * on these exact objects.
     */
    private List<ChooseBean> workList = new ArrayList<>();//工作台列表
    private List<ChooseBean> placeList = new ArrayList<>();//地点列表
    private List<ChooseBean> searchList = new ArrayList<>();//搜索列表

    /**
     * Breadcrumb titles in path order; index 0 is the first level below the base title and has its
     * connecting line hidden.
     */
    private List<TitleIndexView> viewList = new ArrayList<>();//标题列表

    private EditText e_search;
    private ImageView img_close;

    private View view_top;

    private LinearLayout linear_top;
    private LinearLayout linear_bottom;

    private TextView t_base;
    private TextView t_work_title;//工作台

    private View line_work;
    private View line_work1;

    /**
     * Position in placeList of the item whose children are being fetched; the fetch callback reads
     * it to append that item as a title.
     */
    private int addIndex;//需要添加标题的index
    /**
     * Set only by a place-list tap, so that a successful child fetch appends a title; breadcrumb
     * taps and the restore path leave it false so the path is not extended.
     */
    private boolean needAdd = false;//是否需要添加
    /**
     * Set after a saved path is restored, so the first fetch result scrolls the breadcrumb to its
     * end; cleared once used.
     */
    private boolean goRight = false;//是否需要向右滚动
    /**
     * Makes the saved path restore happen at most once; it stays true when nothing was saved.
     */
    private boolean isFirst = true;//第一次

    /**
     * Read from the extras in initData; any value other than 1 or 3 leaves the work list unloaded,
     * and missing extras leave it at 0.
     */
    private int status;//1工作台，3工作台地点
    /**
     * Suffix of the preferences key under which the picked bean is stored, so different callers
     * keep separate picks; a null extra is concatenated as the text "null".
     */
    private String key;
    /**
     * Comma-separated allowed type values, passed to both ChooseModeAdapter instances and used to
     * filter search results; null or empty allows types 0 through 4.
     */
    private String term;
    private LinearLayout linear_base1;
    private LinearLayout linear_base2;

    /**
     * Created during construction on the main thread, so posted runnables run on that thread; used
     * only to defer scrolling.
     */
    Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // key and term are read before initAll so that later setup code already sees them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_mode_new);
        key = getIntent().getStringExtra("key");
        term = getIntent().getStringExtra("term");
        initAll();
    }

    @Override
    public void initView() {
        ala_toolBar = (MyToolbar) findViewById(R.id.ala_toolBar);
        // The toolbar's right text serves as the confirm button, and the click is attached to its
        // surrounding im_rl_right area.
        ala_toolBar.rightTV.setText("确定");
        ala_toolBar.rightTV.setTextColor(getResources().getColor(R.color.lightTBblue));
        ala_toolBar.rightIV.setClickable(false);
        ala_toolBar.im_rl_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送选中的节点
                ChooseBean chooseBean = null;
                // Looks for the first place item flagged as chosen; only placeList is scanned, so
                // a selection in the work list is not part of what gets sent.
                boolean isNoChooseColor = false;
                for (int i = 0; i < placeList.size(); i++) {
                    if (placeList.get(i).isChoose()) {
                        chooseBean = placeList.get(i);
                        isNoChooseColor = true;
                        break;
                    }
                }
                // With no chosen item the user gets a toast and stays on the screen.
                if (!isNoChooseColor) {
                    ToastUtil.show(ChooseModeNewActivity.this, "请至少选择一项");
                    return;
                }
                // The bean is posted first, then stored together with the current breadcrumb path,
                // then the screen closes.
                EventBus.getDefault().post(chooseBean);
                saveOneBean(chooseBean);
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
        line_work = (View) V.f(this, R.id.line_work);
        line_work1 = (View) V.f(this, R.id.line_work1);
        view_top = (View) V.f(this, R.id.view_top);
        scroll = (android.widget.HorizontalScrollView) V.f(this, R.id.scroll);

        linear_base1 = (LinearLayout) V.f(this, R.id.linear_base1);
        linear_base2 = (LinearLayout) V.f(this, R.id.linear_base2);
    }

    @Override
    public void initData() {
        try {
            // getExtras returns null when the intent has no extras; the catch absorbs the
            // resulting exception and status keeps its default of 0.
            status = getIntent().getExtras().getInt("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new ChooseModeAdapter(this, workList, 1, status,term);
        list_work.setAdapter(adapter);

        adapter1 = new ChooseModeAdapter(this, placeList, 2, status,term);
        list_place.setAdapter(adapter1);

        adapter2 = new PlaceSearchAdapter(this, searchList);
        list_search.setAdapter(adapter2);

        if (status == 3 || status == 1) {//工作台和工作台地点模式
            getWorkAndPlace();
        }

        // Seeds the place list with a single root node for the user's company; the t_base click
        // handler builds the same node, so the two must be changed together.
        ChooseBean chooseBean = new ChooseBean();
        chooseBean.setId(userSPF.getString("uid", ""));
        chooseBean.setName(userSPF.getString("company", ""));
        //groupFlag为0时类型为1
        chooseBean.setType(0);
        if (userSPF.getString("groupFlag", "").equals("0")) {
            chooseBean.setType(1);
        }
        placeList.clear();
        placeList.add(chooseBean);
        adapter1.notifyDataSetChanged();

        // When a saved path exists, it is rebuilt here, and the fetch it triggers replaces this
        // root seed once that fetch returns children.
        if (isFirst) {
            List<ChooseBean> defaultList = getDefaultTitleList();
            if (defaultList != null && defaultList.size() > 0) {
                addFirstTitleView(defaultList);
                isFirst = false;
            }
        }
        linear_base1.setVisibility(View.GONE);
    }


    public void saveOneBean(ChooseBean bean) {
        // Serializes the bean with Gson into the "chooseMode" preferences file under "chooseMode"
        // plus key; commit writes synchronously before the screen finishes.
        SharedPreferences sPreferences = context.getSharedPreferences("chooseMode", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String showDate = gson.toJson(bean);
        sPreferences.edit().putString("chooseMode" + key, showDate).commit();
        // The breadcrumb path is stored alongside the bean, so the next opening of this screen
        // restores the same path.
        saveChoosePath();
    }

    public void saveTwoBean(ChooseTwoBean bean) {
        // Same storage as saveOneBean, but for a ChooseTwoBean; it overwrites the same key and
        // also stores the path.
        SharedPreferences sPreferences = context.getSharedPreferences("chooseMode", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String showDate = gson.toJson(bean);
        sPreferences.edit().putString("chooseMode" + key, showDate).commit();
        saveChoosePath();
    }

    public void saveChooseByDevice(ChooseBean bean) {
        // Unlike saveOneBean, this method and the other saveChooseBy methods write a fixed key
        // with no key suffix and store no breadcrumb path; each call overwrites the last value
        // under its key.
        SharedPreferences sPreferences = context.getSharedPreferences("chooseMode", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String showDate = gson.toJson(bean);
        sPreferences.edit().putString("chooseMode2", showDate).commit();
    }

    public void saveChooseByBusiness(ChooseTwoBean bean) {
        // Stores a ChooseTwoBean under the fixed key chooseMode3.
        SharedPreferences sPreferences = context.getSharedPreferences("chooseMode", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String showDate = gson.toJson(bean);
        sPreferences.edit().putString("chooseMode3", showDate).commit();
    }

    public void saveChooseByOffice(ChooseBean bean) {
        // Stores a ChooseBean under the fixed key chooseMode5.
        SharedPreferences sPreferences = context.getSharedPreferences("chooseMode", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String showDate = gson.toJson(bean);
        sPreferences.edit().putString("chooseMode5", showDate).commit();
    }

    public void saveChooseByPlace(ChooseTwoBean bean) {
        // Stores a ChooseTwoBean under the fixed key chooseMode1.
        SharedPreferences sPreferences = context.getSharedPreferences("chooseMode", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String showDate = gson.toJson(bean);
        sPreferences.edit().putString("chooseMode1", showDate).commit();
    }

    public void saveChooseByUnited(ChooseBean bean) {
        // Stores a ChooseBean under the fixed key chooseMode4.
        SharedPreferences sPreferences = context.getSharedPreferences("chooseMode", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String showDate = gson.toJson(bean);
        sPreferences.edit().putString("chooseMode4", showDate).commit();
    }

    public void saveChooseByPoint(ChooseBean bean) {
        // Stores a ChooseBean under the fixed key chooseMode6.
        SharedPreferences sPreferences = context.getSharedPreferences("chooseMode", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String showDate = gson.toJson(bean);
        sPreferences.edit().putString("chooseMode6", showDate).commit();
    }

    @Override
    public void initEvent() {
        // The keyboard shows a search action, but the listener below acts on send, done, or an
        // Enter key-down event.
        e_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        e_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    try {
                        String searchString=e_search.getText().toString();
                        // Empty input shows a toast instead of querying; any non-empty text, even
                        // spaces, is sent as typed.
                        if(searchString.length()==0){
                            ToastUtil.show(ChooseModeNewActivity.this,"企业名称不能为空");
                        }else{
                            searchHttp(searchString);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning false lets the editor also carry out its default handling of the
                // action.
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
                // The clear icon shows only while there is text; INVISIBLE keeps its space in the
                // layout, so the field does not shift.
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
                // Single choice: the tapped row is marked chosen and every other row is cleared.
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
                // Records which item was tapped and requests its children; the item joins the
                // breadcrumb only if the server returns at least one child.
                addIndex = position;
                needAdd = true;
                getChooseNext(placeList.get(position).getId(), placeList.get(position).getType() + "");
            }
        });

        linear_bottom.setOnClickListener(this);
        t_base.setOnClickListener(this);

        list_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A search hit is sent and saved at once, without the confirm button; the saved
                // path is whatever breadcrumb is currently shown.
                ChooseBean chooseBean = searchList.get(position);
                EventBus.getDefault().post(chooseBean);
                saveOneBean(chooseBean);
                finish();
            }
        });
    }

    /**
     * 保存级联路径
     */
    public void saveChoosePath() {
        try {
            JSONArray jsona = new JSONArray();
            // Each breadcrumb title becomes an object with id, name and type, in path order; type
            // is written as the text that addTitleView stored.
            for (int i = 0; i < viewList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", viewList.get(i).getTitleId());
                jsonObject.put("name", viewList.get(i).getName());
                jsonObject.put("type", viewList.get(i).getType());
                jsona.put(jsonObject);
            }
            SharedPreferences sPreferences = context.getSharedPreferences("chooseMode", Context.MODE_PRIVATE);
            // Overwrites a single entry that is not keyed by key, so every caller of this screen
            // shares one saved path.
            sPreferences.edit().putString("chooseModeTitle", jsona.toString()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取保存的级联路径，没有则返回null
     */
    public List<ChooseBean> getDefaultTitleList() {
        SharedPreferences sPreferences = context.getSharedPreferences("chooseMode", Context.MODE_PRIVATE);
        String chooseModeTitle = sPreferences.getString("chooseModeTitle", "");
        // A missing or empty entry yields null, which initData checks before restoring anything.
        if (chooseModeTitle == null || chooseModeTitle.length() <= 0) {
            return null;
        }
        return new Gson().fromJson(chooseModeTitle, new TypeToken<List<ChooseBean>>() {
        }.getType());
    }

    /**
     * 加载保存的级联标题
     */
    public void addFirstTitleView(List<ChooseBean> firstList) {
        // Titles are added without scrolling each time; the last one is marked chosen, and goRight
        // makes the later fetch scroll once. firstList must be non-empty, which initData
        // guarantees.
        for (int i = 0; i < firstList.size(); i++) {
            ChooseBean firstBean = firstList.get(i);
            addTitleView(firstBean.getId(), firstBean.getName(), firstBean.getType(), false);
            if (i == firstList.size() - 1) {
                setChooseTitle(i);//选中最后一个标题
            }
        }
        goRight = true;
        //获取节点内部节点
        getChooseNext(firstList.get(firstList.size() - 1).getId(), firstList.get(firstList.size() - 1).getType() + "");
    }

    /**
     * 添加标题
     */
    public void addTitleView(final String id, final String title, final int type, boolean needScroll) {
        TitleIndexView view = new TitleIndexView(this);
        view.setName(title);
        view.setTitleId(id);
        view.setType(type + "");
        // The first title has no title to its left, so its leading line is hidden.
        if (viewList.size() == 0) {
            view.setLineVisible(false);
        }
        scroll_title.addView(view);
        // The index is captured when the title is created; it stays valid because titles are only
        // ever removed from the end, so a title's position never changes while it exists.
        final int index = viewList.size();
        viewList.add(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取节点内部节点
                String ids = viewList.get(index).getTitleId();
                setChooseTitle(index);
                // Removes every title after the tapped one. With titles 0 to 3 and index 1, i
                // starts at 2; removing at 2 and stepping back removes old 2 and then old 3, and
                // the loop stops when size reaches 2.
                for (int i = index + 1; i < viewList.size(); i++) {
                    scroll_title.removeViewAt(i);
                    viewList.remove(i);
                    i--;
                }
                // Uses the type captured when the title was created; needAdd is false, so the
                // fetch replaces the list without extending the path.
                getChooseNext(ids, type + "");
            }
        });
        if (needScroll) {
            scrollToRight();
        }
    }

    /**
     * 设置顶部背景和底部布局的显示状态
     *
     * @param status 1 隐藏底部布局
     */
    public void setStatus(int status) {
        // Value 1 whitens the top and hides linear_bottom; any other value, such as the 2 sent
        // after a search, tints the top translucent black and shows linear_bottom, and tapping
        // linear_bottom calls setStatus(1) again.
        if (status == 1) {
            linear_top.setBackgroundColor(Color.WHITE);
            linear_bottom.setVisibility(View.GONE);
        } else {
            linear_top.setBackgroundColor(0x33000000);
            linear_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void onClick(View v) {
        // Handles the views registered in initEvent with this activity as their listener:
        // linear_bottom, t_base and img_close.
        switch (v.getId()) {
            case R.id.linear_bottom:
                setStatus(1);
                break;
            case R.id.t_base:
                // Tapping the base title resets to the root. All titles are removed from the
                // front, placeList is reseeded with the user's root node, and -1 highlights t_base
                // instead of any title.
                while (viewList.size() > 0) {
                    scroll_title.removeViewAt(0);
                    viewList.remove(0);
                }
                ChooseBean chooseBean = new ChooseBean();
                chooseBean.setId(userSPF.getString("uid", ""));
                chooseBean.setName(userSPF.getString("company", ""));
                //groupFlag为0时类型为1
                chooseBean.setType(0);
                if (userSPF.getString("groupFlag", "").equals("0")) {
                    chooseBean.setType(1);
                }
                placeList.clear();
                placeList.add(chooseBean);
                setChooseTitle(-1);

                adapter1.notifyDataSetChanged();
                break;
            case R.id.img_close:
                e_search.setText("");
                break;
        }
    }

    /**
     * 获取工作台列表
     */
    public void getWorkAndPlace() {
        // Loads the work list; on state "1" the work list is replaced with result.list. Any other
        // state, or a JSONException, leaves the list unchanged.
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("modal", "hbArchiveAdaptation");
                        map.put("action", "getIndInfo");
                        map.put("fuctionId", "22916");
                        return map;
                    }
                })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String resultJson, boolean isHTML) {
                        Log.e("jia", "getOrgIndInfo=" + resultJson);

                        try {
                            JSONObject dateJson = new JSONObject(resultJson);
                            if (dateJson.get("state").toString().equals("1")) {
                                JSONObject result = dateJson.getJSONObject("result");
                                List<ChooseBean> list = gson.fromJson(result.getJSONArray("list").toString(), new TypeToken<List<ChooseBean>>() {
                                }.getType());
                                workList.clear();
                                workList.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .toQuery();
    }

    /**
     * 获取节点内部节点
     */
    private void getChooseNext(final String ids, final String types) {
        // Requests the children of one node. An empty or null id falls back to the stored uid,
        // type is always "0", and idType carries the node's own type.
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("modal", "hbArchiveAdaptation");
                        map.put("action", "getOrgLinkNext");
                        if (ids == null || ids.length() == 0) {
                            map.put("id", userSPF.getString("uid", ""));
                        } else {
                            map.put("id", ids);
                        }
                        map.put("type", "0");
                        map.put("idType", types);
                        return map;
                    }
                })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String resultJson, boolean isHTML) {
                        Log.e("jia", "getOrgLinkNext=" + resultJson);

                        try {
                            JSONObject dateJson = new JSONObject(resultJson);
                            if (dateJson.get("state").toString().equals("1")) {
                                JSONObject result = dateJson.getJSONObject("result");
                                List<ChooseBean> list = gson.fromJson(result.getJSONArray("list").toString(), new TypeToken<List<ChooseBean>>() {
                                }.getType());
                                // The title is added before placeList is replaced because it reads
                                // placeList.get(addIndex); reversing the order would read from the
                                // new children instead of the tapped item.
                                if (list.size() > 0 && needAdd) {
                                    addTitleView(placeList.get(addIndex).getId(), placeList.get(addIndex).getName(), placeList.get(addIndex).getType(), true);
                                    setChooseTitle(viewList.size() - 1);
                                }
                                // An empty reply keeps the current level and shows a last-level
                                // toast; in that case the tapped item is also not added to the
                                // breadcrumb.
                                if (list.size() > 0) {
                                    placeList.clear();
                                    placeList.addAll(list);
                                    adapter1.notifyDataSetChanged();
                                } else {
                                    ToastUtil.show(ChooseModeNewActivity.this, "已是最后一级节点");
                                }

                                // Reset after each state "1" reply, whether or not children came
                                // back, so a later breadcrumb fetch cannot append a title.
                                needAdd = false;

                                if (goRight) {
                                    scrollToRight();
                                    goRight = false;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .toQuery();
    }

    public void setChooseTitle(int index) {
        // -1 highlights t_base with one color. Any other index gives t_base the other color and
        // marks only that title as chosen; an index past the end clears every title.
        if (index == -1) {
            t_base.setTextColor(-10966026);
        } else {
            t_base.setTextColor(-6645094);
            for (int i = 0; i < viewList.size(); i++) {
                if (i == index) {
                    viewList.get(i).setChoose(true);
                } else {
                    viewList.get(i).setChoose(false);
                }
            }
        }
    }

    /**
     * 滚动到最右边
     */
    public void scrollToRight() {
        // Posting runs the scroll later on the main thread rather than at once, after a title just
        // added with addView has had a chance to be laid out and widen the strip.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    //搜索数据
    public void searchHttp(final String keyWordString) {
        // Name search; on state "1" the results are filtered by term, and the result layer is
        // shown through setStatus(2).
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("modal", "hbArchiveAdaptation");
                        map.put("action", "searchFuzzy");
                        map.put("name", keyWordString);
                        map.put("compFlg", "0");
                        map.put("hbFlg", "0");
                        map.put("scFlg", "0");
                        return map;
                    }
                })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String resultJson, boolean isHTML) {
                        Log.e("jia", "searchFuzzy=" + resultJson);

                        try {
                            JSONObject dateJson = new JSONObject(resultJson);
                            if (dateJson.get("state").toString().equals("1")) {
                                JSONObject result = dateJson.getJSONObject("result");
                                List<ChooseBean> list = gson.fromJson(result.getJSONArray("list").toString(), new TypeToken<List<ChooseBean>>() {
                                }.getType());
                                //加入指定类型数据
                                searchList.clear();
                                searchList.addAll(list);
                                String[] temp;
                                // Example: term "2,3" gives {"2","3"}; a result of type 1 is
                                // removed and i steps back, so the item that slid into its slot is
                                // checked next.
                                if (term == null || term.length() == 0) {
                                    temp = new String[]{"0", "1", "2", "3", "4"};
                                } else {
                                    temp = term.split(",");
                                }
                                for (int i = 0; i < searchList.size(); i++) {
                                    boolean isHave = false;
                                    for (int j = 0; j < temp.length; j++) {
                                        if ((searchList.get(i).getType() + "").equals(temp[j] + "")) {
                                            isHave = true;
                                            break;
                                        }
                                    }
                                    if (!isHave) {
                                        searchList.remove(i);
                                        i--;
                                    }
                                }
                                // The adapter is refreshed after filtering, so rejected types are
                                // never displayed.
                                adapter2.notifyDataSetChanged();
                                setStatus(2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .toQuery();
    }
}
