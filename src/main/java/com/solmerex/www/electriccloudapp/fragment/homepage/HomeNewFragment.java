/*
 * Builds a tabbed home page: a ViewPager of child fragments under a PagerSlidingTabStrip, with the
 * tabs taken from a menu fetched from the server. onCreateView wires up the views and the pager,
 * then calls getHomePage. Its success callback refills topList and bannerList in step and calls
 * initMenu, which rebuilds fragmentList, the tab titles and the adapter. The adapter records each
 * page it attaches in fragMap, so later banner responses can reach the live page for a tab.
 * Reloads happen when the fragment is shown or made visible again, or when mHandler gets message
 * 2151; onAttach hands mHandler to the host activity. A rejected or failed menu load shows a
 * dialog that sends the user to the login screen.
 */
package com.solmerex.www.electriccloudapp.fragment.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.Page;
import com.astuetz.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.L;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.acty.loginActivity;
import com.solmerex.www.electriccloudapp.acty.top.ChooseTopActivity;
import com.solmerex.www.electriccloudapp.entity.Banner;
import com.solmerex.www.electriccloudapp.entity.BannerList;
import com.solmerex.www.electriccloudapp.entity.HomeMenuBeanNew;
import com.solmerex.www.electriccloudapp.entity.maintence.TopNumBean;
import com.solmerex.www.electriccloudapp.view.FixedSpeedScroller;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Page so that tab_top.setPage(this) can report the selected tab through setPage, which
 * stores it in chooseIndex for the next initMenu.
 */
public class HomeNewFragment extends Fragment implements View.OnClickListener, Page, Serializable {
    private ViewPager viewPager;
    private MyStateAdapter adapter;
    /**
     * Set from getActivity() in onCreateView, while mActivity is set from the context in onAttach.
     * Because this field has the same name as its type, Java reads expressions such as
     * EnvironmentMainActivity.fQuery() as calls on this field, not as static calls.
     */
    private EnvironmentMainActivity EnvironmentMainActivity = null;
    private int index = 0;
    private PagerSlidingTabStrip tab_top;
    /**
     * This same list object is passed to MyStateAdapter, so initMenu's clear and add calls change
     * the adapter's pages directly.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    public List<BannerList> bannerBeans=new ArrayList<>();
    public List<HomeMenuBeanNew> topList = new ArrayList<>();
    /**
     * Kept index-aligned with topList, one Banner per tab. getBanner(index) calls set(index), so
     * it needs at least index + 1 entries.
     */
    public List<Banner> bannerList=new ArrayList<>();
    /**
     * Cached instance returned by newInstance. onCreateView replaces it with this, and
     * SetInstanceNull clears it.
     */
    private static HomeNewFragment hpFragment;
    private ImageView img_add,img_logo;
    /**
     * Index of the tab to select. It is updated by setPage, saved across recreation, and reset to
     * 0 after each successful menu load.
     */
    private int chooseIndex=0;
    private EnvironmentMainActivity mActivity;
    /**
     * Maps pager position to the fragment instance the pager actually attached. This can differ
     * from the fragmentList entry when the pager restores saved pages.
     */
    private Map<Integer, Fragment> fragMap = new HashMap<>();
    private TextView t_no_data;
    /**
     * Lets setUserVisibleHint ignore the first visible call and retry loads only on later ones.
     */
    private boolean isFirst=true;
    /**
     * Set when a menu request fails or its JSON cannot be parsed; setUserVisibleHint clears it
     * when it retries.
     */
    private boolean httpFaild=false;
    /**
     * Static, so the loading indicator appears only until the first response from getHomePage,
     * getHomePageOld or getBanner, across all instances.
     */
    private static boolean isFirstGo=true;
    FixedSpeedScroller mScroller = null;
    public List<View> headViewList=new ArrayList<>();
    public HomeNewFragment() {

    }
    /**
     * Creates a fragment only while no cached instance exists; after that, every call returns the
     * same object.
     */
    public static HomeNewFragment newInstance() {
        if (hpFragment == null) {
            hpFragment = new HomeNewFragment();
        }

        return hpFragment;
    }

    public static void SetInstanceNull() {
        hpFragment = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the tab list and selection, so tabs can be rebuilt before the network answers.
        if (savedInstanceState != null) {
            topList = (List<HomeMenuBeanNew>) savedInstanceState.getSerializable("topList");
            chooseIndex = savedInstanceState.getInt("choose");
        }
        // Makes newInstance return the fragment that now owns a view, including one the system
        // recreated.
        hpFragment = this;
        this.EnvironmentMainActivity = (EnvironmentMainActivity) getActivity();

        View view = inflater.inflate(R.layout.activity_new_home_page, container, false);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // ViewPager raises values below 1 to 1, so one page on each side of the current one is
        // still kept alive.
        viewPager.setOffscreenPageLimit(0);
        img_add = (ImageView) view.findViewById(R.id.img_add);
        img_logo=(ImageView)view.findViewById(R.id.img_logo);
        // groupFlag "0" shows the logo, otherwise a back button
        if (((EnvironmentMainActivity) EnvironmentMainActivity).userSPF.getString("groupFlag", "").equals("0")) {
            img_logo.setImageResource(R.mipmap.top_logo);
        } else {
            img_logo.setImageResource(R.drawable.icon_back);
        }
        // When a groupFlag other than "0" is stored, a tap calls finishFragment and then finishes
        // the host activity; otherwise the tap does nothing.
        img_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!((EnvironmentMainActivity) EnvironmentMainActivity).userSPF.getString("groupFlag", "0").equals("0")) {
                            EnvironmentMainActivity.finishFragment();
                   EnvironmentMainActivity.             finish();
                            }
                        }
        });
        t_no_data=(TextView)view.findViewById(R.id.t_no_data);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        tab_top = (PagerSlidingTabStrip) view.findViewById(R.id.tab_top);
        tab_top.setDividerColor(getResources().getColor(R.color.transparent));
        tab_top.setUnderlineHeight(0);
        // Both sizes are converted from dp with the screen density; at density 2, 16 and 18 dp
        // become 32 and 36 px.
        tab_top.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, dm));
        tab_top.setIndicatorHeight(ContentData.dip2px(getContext(), 2));
        // Opaque ARGB colour for the selection indicator.
        tab_top.setIndicatorColor(0xFF06A1E8);
        tab_top.linePadding = ContentData.dip2px(getContext(), 24);
        tab_top.setTabBackground(0);
        tab_top.setTabPaddingLeftRight(ContentData.dip2px(getContext(), 12));
        // Registers this fragment as the strip's Page, so tab changes call setPage.
        tab_top.setPage(this);
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), ChooseTopActivity.class);
                getActivity().startActivity(intent);
            }
        });
        // Built on fragmentList itself, so the adapter starts empty until initMenu fills the list.
        adapter = new MyStateAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        tab_top.setViewPager(viewPager);
        // Must run after the adapter is set; it swaps the scroller that animates setCurrentItem.
        controlViewPagerSpeed();
        // Shows tabs restored from saved state at once; the request below replaces them when it
        // succeeds.
        if(topList.size()>0){
            initMenu();
        }
        // Both requests run on every view creation. getHomePage rebuilds the tabs, while
        // getHomePageOld only stores the service phone.
        getHomePage();
        getHomePageOld();
        return view;
    }

    /**
     * Uses reflection to replace ViewPager's private mScroller with a FixedSpeedScroller set to
     * 450 ms, so animated page changes take that long. If the field lookup or assignment throws,
     * the stack trace is printed and the default scroller stays.
     */
    private void controlViewPagerSpeed() {
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new FixedSpeedScroller(viewPager.getContext(), new DecelerateInterpolator());
            mScroller.setmDuration(450);
            mField.set(viewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getHomePage();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(isFirst){
                isFirst=false;
            }else {
                try {
                    if(httpFaild||topList.size()==0) {
                        httpFaild = false;
                        getHomePage();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the child menu of tab index; topList.get throws IndexOutOfBoundsException when index
     * is at least topList.size().
     */
    public List<HomeMenuBeanNew> getChildListByIndex(int index) {
        return topList.get(index).getChildMenuList();
    }

    /**
     * Rebuilds one page per topList entry, in the same order, so page positions match indexes in
     * topList and bannerList. Entries with the menu codes listed below get dedicated page classes;
     * all others get a TopFragment that carries its position as the "index" argument.
     */
    public void initMenu() {
        fragmentList.clear();
        String[] titles = new String[topList.size()];
        for (int i = 0; i < topList.size(); i++) {
            TopFragment fragment = new TopFragment();
            // Codes map to pages as follows: 28000 gives LampPageFragment, 30000 gives
            // CleanHomeNewFragment, and 22600 or 29000 give NewFirstPageFragment. For example, a
            // tab with code 29000 at position 2 becomes a NewFirstPageFragment with no arguments.
            if(topList.get(i).getMenuCode().equals("22600")||topList.get(i).getMenuCode().equals("28000")||
                    topList.get(i).getMenuCode().equals("29000")||topList.get(i).getMenuCode().equals("30000")){
                Fragment firstFragment=null;
                if(topList.get(i).getMenuCode().equals("28000")){
                    firstFragment=new LampPageFragment();
                }else if(topList.get(i).getMenuCode().equals("30000")){
                    firstFragment=new CleanHomeNewFragment();
                }else {
                    firstFragment=new NewFirstPageFragment();
                }
                fragmentList.add(firstFragment);
                titles[i] = topList.get(i).getMenuName();
            }else {
                Bundle bundle = new Bundle();
                bundle.putInt("index", i);
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
                titles[i] = topList.get(i).getMenuName();
            }
        }
        // Titles are set before notifying, so getPageTitle reads the new array. Because
        // getItemPosition returns POSITION_NONE, notifyDataSetChanged recreates every attached
        // page.
        adapter.setTitle(titles);
        adapter.notifyDataSetChanged();
        tab_top.notifyDataSetChanged();
        try {
            // Selects chooseIndex, the tab set by setPage or restored from state, with the 450 ms
            // animated scroll.
            viewPager.setCurrentItem(chooseIndex, true);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        t_no_data.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the advert banner for tab index over a one-day range, with both ends set to today's
     * date in yyyy-MM-dd form. When state is "1", the result is parsed into a Banner and stored at
     * bannerList[index]. The page at that position is then asked to refresh, but only if it has
     * been attached and is a TopFragment.
     */
    public void getBanner(final int index) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = simpleDateFormat.format(new Date
                ());
        EnvironmentMainActivity.fQuery().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("modal", "hbAppMenuService");
                paramsMap.put("action", "getAdvertBannerInfo");
                paramsMap.put("ai", topList.get(index).getMenuCode());
                paramsMap.put("sdt", dateStr);
                paramsMap.put("edt", dateStr);
                return paramsMap;
            }
        }).setNeedToast(true).setNeedLoading(isFirstGo).setNeedCache(true).setSuccessCallBack(new BaseActivity.SuccessCallBack
                () {
            @Override
            public void success(String result, boolean b) {
                try {
                    isFirstGo=false;
                    Log.e("jia", "getAdvertBannerInfo=" + result);
                    JSONObject object = new JSONObject(result);
                    if (object.get("state").toString().equals("1")) {
                        JSONObject jsonObject = object.getJSONObject("result");
                        Gson gson = new Gson();
                        // Parse errors and out-of-range set calls are swallowed here, so a bad
                        // response leaves the placeholder Banner in place.
                        try {
                            Banner banner = gson.fromJson(jsonObject.toString(), Banner.class);
                            bannerList.set(index,banner);
                            // fragMap.get returns null for a position that was never attached;
                            // instanceof is then false and no page is notified.
                            if(fragMap.get(index) instanceof TopFragment){
                                ((TopFragment)fragMap.get(index)).setBanner();
                            }
                        } catch (Exception ex) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        })
                .setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {
                    }
                }).toQuery();
    }

    /**
     * Loads the home banner list into bannerBeans, then rebuilds the tabs. Responses with any
     * state other than "1" change nothing.
     */
    public void toBanner() {
        EnvironmentMainActivity.fQuery().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("modal", "BannerPicService");
                paramsMap.put("action", "home_banner");
                return paramsMap;
            }
        }).setNeedCache(true).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String result, boolean b) {
                try {
                    Log.e("jia", "banner=" + result);
                    JSONObject object = new JSONObject(result);
                    if (object.get("state").toString().equals("1")) {
                        JSONObject jsonObject = object.getJSONObject("result");
                        // This local JSONArray shadows the bannerList field, which this method
                        // does not touch.
                        JSONArray bannerList = jsonObject.getJSONArray("bannerList");
                        // getString throws when servicePhone is missing, and that aborts the
                        // update before bannerBeans is cleared.
                        L.errorLog("servicePhone = " + jsonObject.getString("servicePhone"));
                        bannerBeans.clear();
                        int length = bannerList.length();
                        for (int i = 0; i < length; i++) {
                            BannerList mapInfo_bean = BaseActivity.gson.fromJson(bannerList.get(i).toString(), BannerList.class);
                            bannerBeans.add(mapInfo_bean);
                        }
                        deleteNotVisible();
                        initMenu();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
            }
        }).toQuery();
    }
/**
 * Loads the menu for orgId "7". If cd is "0", the server's msg is shown in place of the pager and
 * the login dialog opens. Otherwise the children of the entry with menuCode 22900 become the tabs.
 * Any state other than "1", or a network error, also opens the login dialog.
 */
public void getHomePage(){
    EnvironmentMainActivity.fQuery().setParamsMap(new BaseActivity.ParamsMap() {
        @Override
        public Map<String, String> getParam() {
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("modal", "hbAppMenuService");
            paramsMap.put("action", "getHomeMenuNew");
            paramsMap.put("orgId", "7");
            return paramsMap;
        }
    }).setNeedToast(true).setNeedLoading(isFirstGo).setNeedCache(true).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
        @Override
        public void success(String result, boolean b) {
            try {
                isFirstGo=false;
                Log.e("homePage", "getHomeMenu=" + result);
                JSONObject object = new JSONObject(result);
                if (object.get("state").toString().equals("1")) {
                    JSONObject jsonObject = object.getJSONObject("result");
                    if (jsonObject.getString("cd").equals("0")) {
                        t_no_data.setVisibility(View.VISIBLE);
                        t_no_data.setText(jsonObject.getString("msg"));
                        viewPager.setVisibility(View.GONE);
                        checkDialog();
                    }else {
                        JSONArray menuList = jsonObject.getJSONArray("menuList");
                        JSONArray childMenuList = null;
                        // The loop does not stop at a match, so the last entry with code 22900
                        // wins. With no match, childMenuList stays null and the tab list ends up
                        // empty.
                        for(int i=0;i<menuList.length();i++){
                            if(menuList.getJSONObject(i).getString("menuCode").equals("22900")){
                                childMenuList=menuList.getJSONObject(i).getJSONArray("childMenuList");
                            }
                        }
                        // Both lists are cleared and refilled together, so bannerList keeps one
                        // placeholder per kept tab. For children with codes [A, 22905, B], topList
                        // becomes [A, B], bannerList holds two empty Banners, and tab 1 is B.
                        topList.clear();
                        bannerList.clear();
                        int length = childMenuList == null ? 0 : childMenuList.length();
                        for (int i = 0; i < length; i++) {
                            HomeMenuBeanNew mapInfo_bean = BaseActivity.gson.fromJson(childMenuList.get(i).toString(), HomeMenuBeanNew.class);
                            if(!mapInfo_bean.getMenuCode().equals("22905")) {
                                topList.add(mapInfo_bean);
                                bannerList.add(new Banner());
                            }
                        }
                        // optString returns an empty string, rather than throwing, when showAllFlg
                        // is absent.
                        EnvironmentMainActivity.setAllPointsFlg(jsonObject.optString("showAllFlg"));
                        deleteNotVisible();
                        // A fresh menu always opens on the first tab, overriding any restored
                        // selection.
                        chooseIndex=0;
                        initMenu();
                    }
                }else{
                    checkDialog();
                }
            } catch (JSONException e) {
                httpFaild=true;
                e.printStackTrace();
            }
        }
    }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
        @Override
        public void error() {
            Log.e("homePage","error");
            httpFaild=true;
            checkDialog();
        }
    }).toQuery();
}

    /**
     * Calls the getHomeMenu action only to read servicePhone and save it as "phone" in baseSPF.
     * commit() writes it synchronously. This relies on mActivity, which onAttach sets. Failures
     * set the same httpFaild flag that getHomePage's retry checks.
     */
    public void getHomePageOld(){
        EnvironmentMainActivity.fQuery().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("modal", "hbAppMenuService");
                paramsMap.put("action", "getHomeMenu");
                paramsMap.put("orgId", "7");
                return paramsMap;
            }
        }).setNeedToast(true).setNeedLoading(isFirstGo).setNeedCache(true).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String result, boolean b) {
                try {
                    isFirstGo=false;
                    Log.e("homePage", "getHomeMenu=" + result);
                    JSONObject object = new JSONObject(result);
                    if (object.get("state").toString().equals("1")) {
                        JSONObject jsonObject = object.getJSONObject("result");

                        String servicePhone=jsonObject.getString("servicePhone");
                        mActivity.baseSPF.edit().putString("phone",servicePhone).commit();
                    }
                } catch (JSONException e) {
                    httpFaild=true;
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
                Log.e("homePage","error");
                httpFaild=true;
            }
        }).toQuery();
    }

    @Override
    public void setPage(int page) {
        this.chooseIndex=page;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (EnvironmentMainActivity) context;
        mActivity.setHandler(mHandler);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("topList", (Serializable) topList);
        outState.putSerializable("choose",chooseIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * Serves pages from the shared fragment list. FragmentStatePagerAdapter destroys pages that
     * leave the offscreen range and keeps their saved state.
     */
    class MyStateAdapter extends FragmentStatePagerAdapter {
        String[] title;
        private List<Fragment> list = new ArrayList<>();

        public MyStateAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            // Keeps a reference to the caller's list rather than a copy, so changes made by
            // initMenu appear after notifyDataSetChanged.
            this.list = list;
        }

        public void addFragment(Fragment fragment) {
            list.add(fragment);
        }

        public void removeFragment(Fragment fragment) {
            list.remove(fragment);
        }

        public void setFragments(List<Fragment> fragments) {
            this.list = fragments;
        }

        public List<Fragment> getFragments() {
            return list;
        }

        public void clear() {
            for (Fragment fragment : list) {
                if (fragment != null) {
                    if (fragment.isAdded()) {
                        fragment.onDestroy();
                    }
                }
            }
            list.clear();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragMap.put(position, fragment);
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {

            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        public String[] getTitle() {
            return title;
        }

        public void setTitle(String[] title) {
            this.title = title;
        }

        public List<Fragment> getList() {
            return list;
        }

        public void setList(List<Fragment> list) {
            this.list = list;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            if (title != null) {
                return title[position];
            } else {
                return "";
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void deleteNotVisible() {
    }

    /**
     * Requests home info with no cache, no login check and no toast. When state is "1", it sets
     * the host's top title to the company name, silently ignoring parse errors; any other state
     * only logs whether the answer came from the cache.
     */
    public void getTopHttp(){
        EnvironmentMainActivity.fQuery().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String,String> paramsMap=new HashMap<String,String>();
                paramsMap.put("modal","hbHomeService");
                paramsMap.put("action","getHomeInfo");
                return paramsMap;
            }
        }).setNeedCache(false).setNeedLogin(false).setNeedToast(false).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String result, boolean b) {
                try {
                    Log.e("eCloud","user_login_new="+result);
                    JSONObject object=new JSONObject(result);
                    if (object.get("state").toString().equals("1")){
                        JSONObject jsonObject = object.getJSONObject("result");
                        Gson gson=new Gson();
                        try {
                            TopNumBean topNumBean=gson.fromJson(jsonObject.toString(),TopNumBean.class);
                            EnvironmentMainActivity.setTopTitle(topNumBean.getCompName());
                        }catch (Exception ex){
                        }
                    }else {
                        Log.e("jia","cache="+b);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
            }
        }).toQuery();
    }
    /**
     * Shows a dialog that cannot be cancelled, asking the user to log in again; its only button
     * dismisses it, opens loginActivity and finishes the host. It is built on mActivity, so the
     * fragment must be attached.
     */
    public void checkDialog(){
                new AlertDialog.Builder(mActivity).setTitle("消息提示").
                        setMessage("请重新登陆!")
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mActivity.startActivity(new Intent(mActivity,loginActivity.class));
                                mActivity.finish();
                            }
                        }).setCancelable(false).show();

    }
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * getHomePage runs on that thread.
     */
    public Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 2151: the activity asks for the top menu list to be reloaded
            if(msg.what== 2151){
                getHomePage();
            }
        }
    };
}
