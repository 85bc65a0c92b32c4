/*
 * Shows per-organisation and per-industry abnormal-facility counts in two sliding tables, with a
 * search box for looking up a single enterprise. Switching tabs sets the shared type field and
 * calls getCompanyListData, which sends a query and parses the reply's result.list into one of two
 * bean lists. The matching setter then turns each bean into a table row. Tapping a non-zero count
 * cell opens BusinessListActivity with that row's bean, and pulling down reloads the current tab.
 * initForm must run before any data arrives, because the setters, tab clicks and pull checks all
 * use the SlideForm fields it creates.
 */
package com.solmerex.www.electriccloudapp.fumesystem.purifierstatistics;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.modules.FacilitiesStatisticaActivity;
import com.solmerex.www.electriccloudapp.adapter.PlaceSearchAdapter;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.fumesystem.businesslist.BusinessListActivity;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.NoDataView;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurifierStatisticsActivity extends BaseActivity {
    private CommonTitleBar title_bar;
    private RelativeLayout dellay;
    private NoDataView searchnodata;
    private ListView searchlist;
    private EditText searchtext;
    private TextView cancelsearch;
    private PlaceSearchAdapter searchadapter;
    private PtrClassicFrameLayout swipe_refresh_layout;
    /**
     * Each list is replaced whole on a successful load and the rows are built from it in the same
     * order, so the cell click handlers can index it through getSortIndex.
     */
    private List<AbnormalInfoByUnitBean> companyAreaBeanList = new ArrayList();
    private List<AbnormalInfoByUnitBean> companyIndustryBeanList = new ArrayList();
    private FrameLayout fl_slide_form_area, fl_slide_form_industry;
    private SlideForm slideForm_area, slideForm_industry;
    private LinearLayout linear_main, searchlay;
    /**
     * Holds the last search reply; it is also the list handed to the adapter, so a ListView
     * position indexes it directly.
     */
    private List<ChooseBean> searchList;
    private TextView tv_area, tv_industry;
    private View v_area, v_industry;
    /**
     * 0 means the organisation (area) tab and 1 the industry tab; pull-to-refresh reads it, and it
     * is sent as the "type" extra in the form of "0" or "1".
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purifier_statistics);
        initAll();
        // Builds both forms before the first request, since setCompanyListAreaData dereferences
        // slideForm_area when the reply arrives.
        initForm();
        // Loads the area tab first, matching the initial type of 0 and the area form being the one
        // the tab clicks show by default.
        getCompanyListData(0);
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        boolean isLampBlackScene = isLampBlackSceneSPF.getBoolean("isLampBlackScene", false);
        title_bar.setTitleText(SystemConfiguration.CompanyAndDeviceStatistics_1());
        dellay = V.f(this, R.id.dellay);
        searchnodata = V.f(this, R.id.searchnodata);
        searchlist = V.f(this, R.id.searchlist);
        searchtext = V.f(this, R.id.searchtext);
        cancelsearch = V.f(this, R.id.cancelsearch);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_industry = (TextView) findViewById(R.id.tv_industry);
        v_area = findViewById(R.id.v_area);
        v_industry = findViewById(R.id.v_industry);
        linear_main = V.f(this, R.id.linear_main);
        searchlay = V.f(this, R.id.searchlay);
        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
        // Stops a sideways swipe across the sliding table from starting a pull-to-refresh.
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // When a form reports isClicked, a pull is allowed only if that form's scroll view
                // is already at its top, so scrolling the table up is not taken for a refresh.
                if (slideForm_area.isClicked()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm_area.getScrollView(), header);
                } else if (slideForm_industry.isClicked()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm_industry.getScrollView(), header);
                } else {
                    // With neither form flagged, a pull is always allowed.
                    return true;
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Uses the field, not a fixed value, so the refresh reloads whichever tab is
                // showing.
                getCompanyListData(type);
            }
        });

    }

    @Override
    public void initData() {
        searchadapter = new PlaceSearchAdapter(this, new ArrayList<ChooseBean>());
        searchlist.setAdapter(searchadapter);
    }


    @Override
    public void initEvent() {
        searchtext.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchtext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs the search for action id 4, the Done action, or an Enter key-down from a
                // hardware keyboard.
                if (actionId == 4 || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    try {
                        String code = searchtext.getText().toString();
                        // An empty query only shows a toast and sends no request.
                        if (code.length() == 0) {
                            ToastUtil.show(PurifierStatisticsActivity.this, "企业名称不能为空");
                        } else {
                            searchHttp(code);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning false leaves the editor action unconsumed, so the system still applies
                // its default handling.
                return false;
            }
        });
        searchtext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String num = searchtext.getText().toString();
                // The clear button is shown only while the box holds text.
                if (num.length() > 0) {
                    dellay.setVisibility(View.VISIBLE);
                } else {
                    dellay.setVisibility(View.INVISIBLE);
                }
            }
        });
        searchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes searchList, which is the same list the adapter
                // shows; the id, the name and the literal "3" are passed on.
                FacilitiesStatisticaActivity.startAction(PurifierStatisticsActivity.this, searchList.get(position).getId(), searchList.get(position).getName(), "3");
                // Returns the screen to the statistics view at the same time as the detail screen
                // opens.
                linear_main.setVisibility(View.VISIBLE);
                searchlay.setVisibility(View.GONE);
            }

        });
        // These four views are handled by this activity's onClick switch.
        dellay.setOnClickListener(this);
        cancelsearch.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        tv_industry.setOnClickListener(this);
    }

    public void searchHttp(final String code) {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbArchiveAdaptation");
                map.put("action", "searchFuzzy");
                map.put("name", code);
                map.put("compFlg", "1");
                map.put("hbFlg", "0");
                map.put("scFlg", "0");
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean isFromCache) {
                Log.e("jia", "searchFuzzy=" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String state = jsonObject.get("state").toString();
                    // Only state "1" updates the results; any other state leaves the previous list
                    // and visibility as they were.
                    if (state.equals("1")) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        JSONArray jsonArray = result.getJSONArray("list");
                        List<ChooseBean> data = gson.fromJson(jsonArray.toString(), new TypeToken<List<ChooseBean>>() {
                        }.getType());
                        // A null or empty list hides the list and shows the no-data view instead.
                        if (data != null && data.size() > 0) {
                            searchlist.setVisibility(View.VISIBLE);
                            searchnodata.setVisibility(View.GONE);
                        } else {
                            searchlist.setVisibility(View.GONE);
                            searchnodata.setVisibility(View.VISIBLE);
                        }
                        searchList = data;
                        searchadapter.setDate(data);
                        searchadapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).toQuery();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dellay:
                // setText("") fires afterTextChanged, which sets the button INVISIBLE; the next
                // line then makes it GONE, so it also gives up its layout space.
                searchtext.setText("");
                dellay.setVisibility(View.GONE);
                break;
            case R.id.cancelsearch:
                linear_main.setVisibility(View.VISIBLE);
                searchlay.setVisibility(View.GONE);
                break;
            case R.id.tv_area:
                // The chosen tab gets the highlight colour for its text and underline, and the
                // other tab gets the grey text and faint underline.
                tv_area.setTextColor(0xff06a1e8);
                tv_industry.setTextColor(context.getResources().getColor(R.color.gray2));
                v_area.setBackgroundColor(0xff06a1e8);
                v_industry.setBackgroundColor(0x11000000);
                fl_slide_form_area.setVisibility(View.VISIBLE);
                fl_slide_form_industry.setVisibility(View.GONE);
                // The type is set before the fetch so that later refreshes and detail intents use
                // the new tab.
                type = 0;
                // Every tab tap reloads from the server, even if that tab is already showing.
                getCompanyListData(0);
                break;
            case R.id.tv_industry:
                tv_area.setTextColor(context.getResources().getColor(R.color.gray2));
                tv_industry.setTextColor(0xff06a1e8);
                v_area.setBackgroundColor(0x11000000);
                v_industry.setBackgroundColor(0xff06a1e8);
                fl_slide_form_area.setVisibility(View.GONE);
                fl_slide_form_industry.setVisibility(View.VISIBLE);
                type = 1;
                getCompanyListData(1);
                break;
        }
    }

    public void initForm() {
        fl_slide_form_area = V.f(this, R.id.fl_slide_form_area);
        slideForm_area = new SlideForm(this, R.layout.purifier_statistics_area, "purifier_statistics_area", 4, "机构", false);
        // Only columns 1 to 3 respond to taps; the handlers below map them to the acnum, acanum
        // and anum counts.
        slideForm_area.setColumnClick(1).setColumnClick(2).setColumnClick(3).commitColumnClick();
        fl_slide_form_area.addView(slideForm_area);
        //设置点击事件
        slideForm_area.setItemClickListener(new SlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int column) {
                // Converts the tapped display row into an index in companyAreaBeanList, so the
                // lookup follows the form's current row order rather than the raw position.
                int sortPosition = slideForm_area.getSortIndex(position);
                Intent intent = new Intent(context, BusinessListActivity.class);
                intent.putExtra("type", type + "");
                if (column == 1) {
                    // A count of "0" means there is nothing to list, so the tap is ignored and no
                    // screen opens.
                    if (companyAreaBeanList.get(sortPosition).getAcnum().equals("0")) {
                        return;
                    }
                    // The cs and vs extras encode the column: column 1 sends -1/-1, column 2 sends
                    // 0/-1, and column 3 sends -1/0.
                    intent.putExtra("cs", "-1");
                    intent.putExtra("vs", "-1");

                } else if (column == 2) {
                    if (companyAreaBeanList.get(sortPosition).getAcanum().equals("0")) {
                        return;
                    }
                    intent.putExtra("cs", "0");
                    intent.putExtra("vs", "-1");

                } else if (column == 3) {
                    if (companyAreaBeanList.get(sortPosition).getAnum().equals("0")) {
                        return;
                    }
                    intent.putExtra("cs", "-1");
                    intent.putExtra("vs", "0");

                }
                // The whole row bean travels as a Serializable extra, so BusinessListActivity gets
                // the row's name and counts as well as the filters.
                intent.putExtra("AbnormalInfoByUnitBean", (Serializable) companyAreaBeanList.get(sortPosition));
                startActivity(intent);
            }
        });
        //固定头部和尾部点击事件
        slideForm_area.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The fixed header and footer taps work out the sorted index but take no further
                // action.
                int sortPosition = slideForm_area.getSortIndex(position);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int sortPosition = slideForm_area.getSortIndex(position);
            }
        });
        fl_slide_form_industry = V.f(this, R.id.fl_slide_form_industry);
        // Mirrors the area form, but is laid out with the industry layout and labelled "行业".
        slideForm_industry = new SlideForm(this, R.layout.purifier_statistics_industry, "purifier_statistics_industry", 4, "行业", false);
        slideForm_industry.setColumnClick(1).setColumnClick(2).setColumnClick(3).commitColumnClick();
        fl_slide_form_industry.addView(slideForm_industry);
        //设置点击事件
        slideForm_industry.setItemClickListener(new SlideFormRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int column) {
                // Identical to the area handler, except that it reads companyIndustryBeanList,
                // which holds the rows loaded while type was 1.
                int sortPosition = slideForm_industry.getSortIndex(position);
                Intent intent = new Intent(context, BusinessListActivity.class);
                intent.putExtra("type", type + "");
                if (column == 1) {
                    if (companyIndustryBeanList.get(sortPosition).getAcnum().equals("0")) {
                        return;
                    }
                    intent.putExtra("cs", "-1");
                    intent.putExtra("vs", "-1");

                } else if (column == 2) {
                    if (companyIndustryBeanList.get(sortPosition).getAcanum().equals("0")) {
                        return;
                    }
                    intent.putExtra("cs", "0");
                    intent.putExtra("vs", "-1");

                } else if (column == 3) {
                    if (companyIndustryBeanList.get(sortPosition).getAnum().equals("0")) {
                        return;
                    }
                    intent.putExtra("cs", "-1");
                    intent.putExtra("vs", "0");

                }
                intent.putExtra("AbnormalInfoByUnitBean", (Serializable) companyIndustryBeanList.get(sortPosition));
                startActivity(intent);
            }
        });
        //固定头部和尾部点击事件
        slideForm_industry.setFormOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int sortPosition = slideForm_industry.getSortIndex(position);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }


    /**
     * The parameter shadows the type field, and the reply is routed by the parameter, so a slow
     * reply for one tab still fills that tab's own list even if the user has switched tabs since.
     */
    private void getCompanyListData(final int type) {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation3");
                // Type 0 asks for counts grouped by unit and any other value asks for counts
                // grouped by industry.
                if (type == 0) {
                    map.put("action", "getAbnormalInfoByUnit");
                } else {
                    map.put("action", "getAbnormalInfoByIndustry");
                }
                if (type == 0) {
                    // The unit query is scoped to the logged-in user's uid, while the industry
                    // query sends an empty id.
                    map.put("id", userSPF.getString("uid", ""));
                } else {
                    map.put("id", "");
                }
                // Both queries send the stored groupFlag, or an empty string when none is saved.
                map.put("groupFlg", userSPF.getString("groupFlag", ""));
                boolean isLampBlackScene = isLampBlackSceneSPF.getBoolean("isLampBlackScene", false);
                return map;
            }
        }).setNeedToast(true)
                .setNeedLoading(true)
                .setNeedCache(false)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String json, boolean isFromCache) {
                        // Ends the pull-to-refresh animation before parsing, so it stops even if
                        // the state is not "1".
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                        try {
                            Log.e("jia", "getEnterpriseFacility=" + json);
                            JSONObject jsonObjects = new JSONObject(json);
                            L.errorLog("json_----=" + jsonObjects);
                            String states = jsonObjects.get("state").toString();
                            if (states.equals("1")) {
                                Gson gson = new Gson();
                                JSONObject result = jsonObjects.getJSONObject("result");
                                JSONArray resultArray = result.getJSONArray("list");

                                try {
                                    // Stores the parsed list in the field for its tab before
                                    // building rows, because the click handlers later read that
                                    // field.
                                    if (type == 0) {
                                        companyAreaBeanList = gson.fromJson(resultArray.toString(), new TypeToken<List<AbnormalInfoByUnitBean>>() {
                                        }.getType());
                                        setCompanyListAreaData(companyAreaBeanList);
                                    } else {
                                        companyIndustryBeanList = gson.fromJson(resultArray.toString(), new TypeToken<List<AbnormalInfoByUnitBean>>() {
                                        }.getType());
                                        setCompanyListIndustryData(companyIndustryBeanList);
                                    }
                                } catch (Exception e) {

                                }

                            } else {
                                // A non-"1" state only logs the cache flag; the table keeps its
                                // previous rows.
                                Log.e("jia", "cache=" + isFromCache);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            L.errorLog("解析错误！");
                            // The refresh is normally already complete by this point; this check
                            // covers JSON that fails to parse.
                            if (swipe_refresh_layout.isRefreshing()) {
                                swipe_refresh_layout.refreshComplete();
                            }
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        // On a request error the pull animation is closed, so the header does not
                        // stay stuck open.
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                    }
                })
                .toQuery();
    }

    //set机构数据
    private void setCompanyListAreaData(List<AbnormalInfoByUnitBean> companyBeanList) {
        // Clears the old rows first, so a reload replaces the table instead of appending to it; a
        // null or empty list leaves the table empty.
        slideForm_area.List.clear();
        if (companyBeanList != null && companyBeanList.size() != 0) {
            for (int i = 0; i < companyBeanList.size(); i++) {
                AbnormalInfoByUnitBean companyBean = companyBeanList.get(i);
                List<ShowBean> list = new ArrayList<>();
                // Each row holds five cells in a fixed order: name, cnum, acnum, acanum, anum.
                list.add(new ShowBean(companyBean.getName()));
                list.add(new ShowBean(companyBean.getCnum()));
                list.add(new ShowBean(companyBean.getAcnum()));
                list.add(new ShowBean(companyBean.getAcanum()));
                list.add(new ShowBean(companyBean.getAnum()));
                slideForm_area.List.add(new SlideFormBean(list));
            }
        }
        // Pushes the rebuilt row list into the form so that it redraws.
        slideForm_area.setData();
    }

    //set行业数据
    private void setCompanyListIndustryData(List<AbnormalInfoByUnitBean> companyBeanList) {
        // Same row building as the area table, but written into the industry form.
        slideForm_industry.List.clear();
        if (companyBeanList != null && companyBeanList.size() != 0) {
            for (int i = 0; i < companyBeanList.size(); i++) {
                AbnormalInfoByUnitBean companyBean = companyBeanList.get(i);
                List<ShowBean> list = new ArrayList<>();
                list.add(new ShowBean(companyBean.getName()));
                list.add(new ShowBean(companyBean.getCnum()));
                list.add(new ShowBean(companyBean.getAcnum()));
                list.add(new ShowBean(companyBean.getAcanum()));
                list.add(new ShowBean(companyBean.getAnum()));
                slideForm_industry.List.add(new SlideFormBean(list));
            }
        }
        slideForm_industry.setData();
    }
}
