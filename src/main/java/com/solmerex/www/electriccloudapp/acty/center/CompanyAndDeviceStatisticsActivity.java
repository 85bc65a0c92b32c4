/*
 * Shows two switchable statistics tables, one grouped by organization (type 0) and one by industry
 * (type 1), plus a search layer for finding enterprises by name. onCreate builds both SlideForm
 * tables and loads type 0. The tab labels swap the visible table, set the shared type field and
 * request that type again, and pull-to-refresh requests whatever type currently holds. Each reply
 * is parsed into a CompanyAndDeviceBean list kept in a field and turned into form rows, and row
 * taps index back into that list to open FacilitiesStatisticaActivity. The search icon hides the
 * main layout behind a search layer whose results sit in searchList and open the same screen when
 * tapped.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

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
import com.solmerex.www.electriccloudapp.entity.CompanyAndDeviceBean;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.NoDataView;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机构与设施统计页面
 */
public class CompanyAndDeviceStatisticsActivity extends BaseActivity {
    private CommonTitleBar title_bar;
    private TextView cancelsearch, tv_area, tv_industry;
    private ListView searchlist;
    private EditText searchtext;
    private NoDataView searchnodata;
    private RelativeLayout dellay;
    private FrameLayout fl_slide_form_area, fl_slide_form_industry;
    private SlideForm slideForm_area, slideForm_industry;

    private LinearLayout linear_main, searchlay;
    /**
     * Holds the current search results; search row taps index into it by position, so it must stay
     * in the same order as the adapter's data.
     */
    private List<ChooseBean> searchList;
    private PlaceSearchAdapter searchadapter;
    /**
     * Replaced on every successful type 0 reply; taps on the organization form look rows up here,
     * so it must match the rows last given to slideForm_area.
     */
    private List<CompanyAndDeviceBean> companyAreaBeanList = new ArrayList<>();
    /**
     * Same role as companyAreaBeanList, but for the industry form and type 1 replies.
     */
    private List<CompanyAndDeviceBean> companyIndustryBeanList = new ArrayList<>();
    private View v_area, v_industry;
    /**
     * Read by pull-to-refresh to decide which table to reload; the tab handlers set it before they
     * request data.
     */
    private int type = 0;//0机构,1行业
    private PtrClassicFrameLayout swipe_refresh_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_and_device_list);
        // The slide forms are created only in initForm, after initAll; pull-to-refresh and the tab
        // clicks use them, so they work only once this method has returned. The first load asks
        // for type 0, which matches the default of the type field and the organization table.
        initAll();
        initForm();
        getCompanyListData(0);
    }

    @Override
    public void initView() {
        title_bar = (CommonTitleBar) V.f(this, R.id.title_bar);
        isLampBlackSceneSPF.getBoolean("isLampBlackScene", false);//是否是电弧告警油烟定位场景
        title_bar.setTitleText(SystemConfiguration.CompanyAndDeviceStatistics_1());
        title_bar.setRight(R.mipmap.icon_sousuo, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each time the search icon is tapped, the previous results are dropped, the
                // search layer replaces the main layout and the no-data view is hidden until a new
                // search answers.
                searchList = new ArrayList<ChooseBean>();
                searchadapter.setDate(searchList);
                searchadapter.notifyDataSetChanged();
                linear_main.setVisibility(View.GONE);
                searchlay.setVisibility(View.VISIBLE);
                searchnodata.setVisibility(View.GONE);
                searchtext.setText("");
                searchtext.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED opens the soft keyboard right away, so the user can type into the
                // newly focused field.
                imm.showSoftInput(searchtext, InputMethodManager.SHOW_FORCED);
            }
        });
        dellay = (RelativeLayout) V.f(this, R.id.dellay);
        searchnodata = (NoDataView) V.f(this, R.id.searchnodata);
        searchlist = (ListView) V.f(this, R.id.searchlist);
        searchtext = (EditText) V.f(this, R.id.searchtext);
        cancelsearch = (TextView) V.f(this, R.id.cancelsearch);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_industry = (TextView) findViewById(R.id.tv_industry);
        v_area = (View) findViewById(R.id.v_area);
        v_industry = (View) findViewById(R.id.v_industry);

        linear_main = (LinearLayout) V.f(this, R.id.linear_main);
        searchlay = (LinearLayout) V.f(this, R.id.searchlay);

        swipe_refresh_layout = (PtrClassicFrameLayout) V.f(this, R.id.swipe_refresh_layout);
        // Horizontal swipes scroll the wide tables sideways, so they must not start a refresh.
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // When a form reports isClicked, the pull is allowed only if that form's scroll
                // view cannot scroll up any further, so a pull inside a scrolled-down table
                // scrolls it instead of refreshing. With neither form clicked, a refresh is always
                // allowed.
                if (slideForm_area.isClicked()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm_area.getScrollView(), header);
                } else if (slideForm_industry.isClicked()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, slideForm_industry.getScrollView(), header);
                }
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Uses the field, so a pull reloads whichever tab was last selected.
                getCompanyListData(type);
            }
        });
    }

    @Override
    public void initData() {
        // Starts with an empty list; searchHttp and the search icon later replace the adapter's
        // data through setDate.
        searchadapter = new PlaceSearchAdapter(CompanyAndDeviceStatisticsActivity.this, new ArrayList<ChooseBean>());
        searchlist.setAdapter(searchadapter);
    }

    @Override
    public void initEvent() {
        searchtext.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchtext.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Searches on the search, send or done IME actions, and on an Enter key-down from
                // a hardware keyboard. Enter key-up events do not match, so one key press sends
                // only one request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event
                        .getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    try {
                        String code = searchtext.getText().toString();
                        // Only a truly empty field is rejected with a toast; text made only of
                        // spaces still has length above zero and is sent.
                        if (code.length() == 0) {
                            ToastUtil.show(CompanyAndDeviceStatisticsActivity.this,
                                    "企业名称不能为空");
                        } else {
                            searchHttp(code);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default IME
                // handling still runs after the search.
                return false;
            }
        });
        // 添加事件监听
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
                // The clear button is shown only while there is text. Clearing it through dellay
                // fires this watcher, which first sets INVISIBLE; the click handler then sets
                // GONE.
                String text = searchtext.getText().toString();
                if (text.length() > 0) {
                    dellay.setVisibility(View.VISIBLE);
                } else {
                    dellay.setVisibility(View.INVISIBLE);
                }
            }
        });
        searchlist.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position indexes searchList, which searchHttp set from the same data it gave
                // the adapter. Search results pass "3" as the last argument, while the
                // organization and industry forms pass "2" and "1". The search layer then closes.
                FacilitiesStatisticaActivity.startAction(CompanyAndDeviceStatisticsActivity.this, searchList.get(position).getId(), searchList.get(position).getName(), "3");
                linear_main.setVisibility(View.VISIBLE);
                searchlay.setVisibility(View.GONE);
            }
        });
        // The activity handles these four clicks in onClick.
        dellay.setOnClickListener(this);
        cancelsearch.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        tv_industry.setOnClickListener(this);
    }

    /**
     * 查询查询企业
     *
     * @param code 企业名称
     */
    public void searchHttp(final String code) {
        // Fuzzy search by enterprise name. The reply is handled only when state is "1"; any other
        // state leaves the current results and views as they were.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("modal", "hbArchiveAdaptation");
                map.put("action", "searchFuzzy");
                map.put("name", code);//企业名称
                map.put("compFlg", "1");
                map.put("hbFlg", "0");
                map.put("scFlg", "0");
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {

            @Override
            public void success(String json, boolean cache) {
                Log.e("jia", "searchFuzzy=" + json);
                try {
                    JSONObject object = new JSONObject(json);
                    String state = object.get("state").toString();
                    if (state.equals("1")) {
                        JSONObject result = object.getJSONObject("result");
                        JSONArray array = result.getJSONArray("list");
                        // result.list is mapped straight onto ChooseBean objects, and the item
                        // click handler later reads each item's id and name.
                        List<ChooseBean> data = gson.fromJson(array.toString(), new TypeToken<List<ChooseBean>>() {
                        }.getType());
                        // An empty result hides the list and shows the no-data view, so the user
                        // can tell an empty search from one that has not run yet.
                        if (data != null && data.size() > 0) {
                            searchlist.setVisibility(View.VISIBLE);
                            searchnodata.setVisibility(View.GONE);
                        } else {
                            searchlist.setVisibility(View.GONE);
                            searchnodata.setVisibility(View.VISIBLE);
                        }
                        // searchList is replaced along with the adapter's data so the position a
                        // tap reports matches the entry in searchList.
                        searchList = data;
                        searchadapter.setDate(searchList);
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
            case R.id.cancelsearch:
                // Cancel only swaps the layers back; the search text and results stay until the
                // search icon resets them.
                linear_main.setVisibility(View.VISIBLE);
                searchlay.setVisibility(View.GONE);
                break;
            case R.id.dellay:
                searchtext.setText("");
                dellay.setVisibility(View.GONE);
                break;
            case R.id.tv_area:
                // The selected tab gets 0xFF06A1E8 as both text and underline color, while the
                // other gets the gray2 text color and a 0x11000000 underline. Only the chosen
                // tab's form container stays visible.
                tv_area.setTextColor(0xFF06A1E8);
                tv_industry.setTextColor(context.getResources().getColor(R.color.gray2));
                v_area.setBackgroundColor(0xFF06A1E8);
                v_industry.setBackgroundColor(0x11000000);
                fl_slide_form_area.setVisibility(View.VISIBLE);
                fl_slide_form_industry.setVisibility(View.GONE);
                // type is set before the request so that a later pull-to-refresh reloads this same
                // tab.
                type = 0;
                getCompanyListData(0);
                break;
            case R.id.tv_industry:
                tv_area.setTextColor(context.getResources().getColor(R.color.gray2));
                tv_industry.setTextColor(0xFF06A1E8);
                v_area.setBackgroundColor(0x11000000);
                v_industry.setBackgroundColor(0xFF06A1E8);
                fl_slide_form_area.setVisibility(View.GONE);
                fl_slide_form_industry.setVisibility(View.VISIBLE);
                // Mirrors the organization tab: the industry form becomes visible and type 1 is
                // requested and stored.
                type = 1;
                getCompanyListData(1);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化SlideForm表单列表
     */
    public void initForm() {
        // Both forms share the form_company_and_device layout but are built with 8 and 7. The area
        // rows carry eight cells after the name and the industry rows seven, as
        // setCompanyListAreaData and setCompanyListIndustryData add them.
        fl_slide_form_area = (FrameLayout) V.f(this, R.id.fl_slide_form_area);
        slideForm_area = new SlideForm(this, R.layout.form_company_and_device, "form_company_and_device", 8, "机构", false);
        // Both forms mark column 1 through setColumnAlarm and then commitColumnAlarm before they
        // are added to their containers.
        slideForm_area.setColumnAlarm(1).commitColumnAlarm();
        fl_slide_form_area.addView(slideForm_area);
        slideForm_area.setFormOnItemClick(new OnItemClickListener() {
                                              @Override
                                              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                  // The tapped position goes through getSortIndex, and
                                                  // the result indexes companyAreaBeanList, which was
                                                  // filled in the same order as the form rows. Both
                                                  // listeners passed here do the same lookup and pass
                                                  // "2".
                                                  int index = slideForm_area.getSortIndex(position);
                                                  FacilitiesStatisticaActivity.startAction(CompanyAndDeviceStatisticsActivity.this, companyAreaBeanList.get(index).getId(), companyAreaBeanList.get(index).getOrgName(), "2");
                                              }
                                          }, new OnItemClickListener() {
                                              @Override
                                              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                  int index = slideForm_area.getSortIndex(position);
                                                  FacilitiesStatisticaActivity.startAction(CompanyAndDeviceStatisticsActivity.this, companyAreaBeanList.get(index).getId(), companyAreaBeanList.get(index).getOrgName(), "2");
                                              }
                                          }
        );
        fl_slide_form_industry = (FrameLayout) V.f(this, R.id.fl_slide_form_industry);
        // The industry form is set up like the area form, but its taps read
        // companyIndustryBeanList and pass "1".
        slideForm_industry = new SlideForm(this, R.layout.form_company_and_device, "form_company_and_device", 7, "行业", false);
        slideForm_industry.setColumnAlarm(1).commitColumnAlarm();
        fl_slide_form_industry.addView(slideForm_industry);
        slideForm_industry.setFormOnItemClick(new OnItemClickListener() {
                                                  @Override
                                                  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                      // Same position-to-bean mapping as the area form,
                                                      // applied to the industry list; both listeners
                                                      // behave the same.
                                                      int index = slideForm_industry.getSortIndex(position);
                                                      FacilitiesStatisticaActivity.startAction(CompanyAndDeviceStatisticsActivity.this, companyIndustryBeanList.get(index).getId(), companyIndustryBeanList.get(index).getOrgName(), "1");
                                                  }
                                              }, new OnItemClickListener() {
                                                  @Override
                                                  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                      int index = slideForm_industry.getSortIndex(position);
                                                      FacilitiesStatisticaActivity.startAction(CompanyAndDeviceStatisticsActivity.this, companyIndustryBeanList.get(index).getId(), companyIndustryBeanList.get(index).getOrgName(), "1");
                                                  }
                                              }
        );
    }

    @Override
    public void initViewData() {

    }

    /**
     * 获取企业列表
     */
    private void getCompanyListData(final int type) {
        // The type parameter shadows the field. The reply is routed by the parameter, so a reply
        // that arrives after the user has switched tabs still fills the form it was requested for.
        // The cache is turned off, so each call goes to the server.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("modal", "hbPlusAdaptation2");
                map.put("action", "getEnterpriseFacility");
                map.put("type", type + "");
                // groupFlag comes from the user preferences and falls back to an empty string when
                // it is not stored.
                map.put("groupFlag", userSPF.getString("groupFlag", ""));
                isLampBlackSceneSPF.getBoolean("isLampBlackScene", false);//是否是电弧告警油烟定位场景
                map.put("fuctionId", SystemConfiguration.facilityStatistics());
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setNeedCache(false).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean cache) {
                // The refresh indicator is closed on success, on a JSON parse error and in the
                // error callback, so a pull never leaves the spinner running on those paths.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
                try {
                    Log.e("jia", "getEnterpriseFacility=" + json);
                    JSONObject object = new JSONObject(json);
                    L.errorLog("json_----=" + object);
                    String state = object.get("state").toString();
                    if (state.equals("1")) {
                        Gson gson = new Gson();
                        JSONObject result = object.getJSONObject("result");
                        JSONArray jsonArray = result.getJSONArray("list");
                        try {
                            if (type == 0) {
                                // Only the area form depends on isShow: "1" sets 8 visible items,
                                // and any other value, or a missing key, sets 7.
                                if ("1".equals(result.optString("isShow"))) {
                                    slideForm_area.setShowItemNumber(8);
                                } else {
                                    slideForm_area.setShowItemNumber(7);
                                }
                                // The field is replaced with the parsed list before the rows are
                                // rebuilt, so row taps and the displayed rows refer to the same
                                // data.
                                companyAreaBeanList = gson.fromJson(jsonArray.toString(), new TypeToken<List<CompanyAndDeviceBean>>() {
                                }.getType());
                                setCompanyListAreaData(companyAreaBeanList);
                            } else {
                                companyIndustryBeanList = gson.fromJson(jsonArray.toString(), new TypeToken<List<CompanyAndDeviceBean>>() {
                                }.getType());
                                setCompanyListIndustryData(companyIndustryBeanList);
                            }
                        } catch (Exception e1) {
                        }
                    } else {
                        // When state is not "1", only the cache flag is logged and both forms keep
                        // their previous rows.
                        Log.e("jia", "cache=" + cache);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    L.errorLog("解析错误！");
                    if (swipe_refresh_layout.isRefreshing()) {
                        swipe_refresh_layout.refreshComplete();
                    }
                }
            }

        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.refreshComplete();
                }
            }
        }).toQuery();
    }

    private void setCompanyListAreaData(List<CompanyAndDeviceBean> list) {
        // The form's row list is cleared first and setData is always called, so a null or empty
        // list ends with an empty table rather than stale rows.
        slideForm_area.List.clear();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                CompanyAndDeviceBean industryBean = list.get(i);
                List<ShowBean> tets = new ArrayList<>();
                // Each bean becomes one row of nine cells, in this order: name, then company,
                // source, ep, device, run, off and debug counts, then terminal number. For
                // example, two beans give two rows of nine cells each.
                tets.add(new ShowBean(industryBean.getOrgName()));
                tets.add(new ShowBean(industryBean.getCompanynum()));
                tets.add(new ShowBean(industryBean.getSourcenum()));
                tets.add(new ShowBean(industryBean.getEpnum()));
                tets.add(new ShowBean(industryBean.getDevicenum()));
                tets.add(new ShowBean(industryBean.getRunCnt()));
                tets.add(new ShowBean(industryBean.getOffCnt()));
                tets.add(new ShowBean(industryBean.getDebugCnt()));
                tets.add(new ShowBean(industryBean.getTerminalNum()));
                slideForm_area.List.add(new SlideFormBean(tets));
            }
        }
        slideForm_area.setData();
    }

    private void setCompanyListIndustryData(List<CompanyAndDeviceBean> list) {
        // Same rebuild as the area form, but each row has eight cells: the terminal number is not
        // added.
        slideForm_industry.List.clear();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                CompanyAndDeviceBean industryBean = list.get(i);
                List<ShowBean> tets = new ArrayList<>();
                tets.add(new ShowBean(industryBean.getOrgName()));
                tets.add(new ShowBean(industryBean.getCompanynum()));
                tets.add(new ShowBean(industryBean.getSourcenum()));
                tets.add(new ShowBean(industryBean.getEpnum()));
                tets.add(new ShowBean(industryBean.getDevicenum()));
                tets.add(new ShowBean(industryBean.getRunCnt()));
                tets.add(new ShowBean(industryBean.getOffCnt()));
                tets.add(new ShowBean(industryBean.getDebugCnt()));
                slideForm_industry.List.add(new SlideFormBean(tets));
            }
        }
        // setData is called even when the list is empty, which clears the industry table.
        slideForm_industry.setData();
    }
}
