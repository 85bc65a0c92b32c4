/*
 * Builds the home screen of the host activity: a tab strip over a ViewPager whose pages are child
 * fragments, one per menu entry. getHomePage asks the server for the account menu and copies the
 * child menus of the entry with code "40000" into topList. initMenu then turns topList into
 * fragmentList, which MyStateAdapter shares by reference and shows as pages, while the tab strip
 * reports the selected page through setPage into chooseIndex. topList and chooseIndex are kept
 * across recreation in the saved-state Bundle, and the menu is fetched again when onCreateView,
 * onHiddenChanged or a later visibility hint finds topList empty, or whenever mHandler gets
 * message 2151. setColor themes the strip and background from ColorConfig tables, and checkDialog
 * sends the user to loginActivity on failed menu loads.
 */
package com.solmerex.www.electriccondition.fragment;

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
import android.widget.LinearLayout;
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
import com.lib.utils.myutils.util.ToastUtil;
import com.solmerex.www.electriccloudapp.acty.loginActivity;
import com.solmerex.www.electriccloudapp.acty.top.ChooseTopActivity;
import com.solmerex.www.electriccloudapp.entity.Banner;
import com.solmerex.www.electriccloudapp.entity.BannerList;
import com.solmerex.www.electriccloudapp.entity.maintence.TopNumBean;
import com.solmerex.www.electriccloudapp.view.FixedSpeedScroller;
import com.solmerex.www.electriccondition.acty.ElectricConditionMainActivity;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.ECMenu;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.electriccondition.view.SetColorFragment;
import com.solmerex.www.hbydjc.R;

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

public class HomeECFragment extends SetColorFragment implements View.OnClickListener, Page , Serializable {
	/**
	 * Returned by newInstance, reassigned in onCreateView to whichever instance builds a view, and
	 * cleared by SetInstanceNull.
	 */
	private static HomeECFragment hpFragment;

	private PagerSlidingTabStrip tab_top;
	private ViewPager viewPager;
	private ElectricConditionMainActivity mainActivity = null;

	/**
	 * Built over fragmentList itself, so initMenu changes the adapter's pages by filling that list
	 * before notifyDataSetChanged.
	 */
	private MyStateAdapter adapter;
	private int index=0;
	private TextView t_no_data;
	private ArrayList<SetColorFragment> fragmentList = new ArrayList<SetColorFragment>();

	public List<BannerList> bannerBeans = new ArrayList<BannerList>();
	public List<ECMenu> topList = new ArrayList<ECMenu>();
	/**
	 * getBanner writes into this list with List.set, so a slot must already exist at that index.
	 * Otherwise the exception is swallowed by its inner catch and that banner is dropped.
	 */
	public List<Banner> bannerList = new ArrayList<Banner>();
	/**
	 * Page to select after initMenu. It is updated by setPage from the tab strip, saved in
	 * onSaveInstanceState, and reset to 0 by each successful getHomePage.
	 */
	private int chooseIndex = 0;
	/**
	 * Filled by the adapter's instantiateItem with the fragment the pager actually uses at each
	 * position; getBanner looks pages up here rather than in fragmentList.
	 */
	private Map<Integer, Fragment> fragMap = new HashMap<>();
	/**
	 * The first true visibility hint only clears this flag; only later hints may trigger a menu
	 * request.
	 */
	private boolean isFirst = true;
	/**
	 * Set when getHomePage fails or its reply cannot be parsed; read and cleared in
	 * setUserVisibleHint.
	 */
	private boolean httpFaild = false;
	/**
	 * Static, so it is shared by all instances: the loading indicator is requested only until the
	 * first success callback of any menu or banner request, cached replies included.
	 */
	private static boolean isFirstGo = true;
	/**
	 * Index into the ColorConfig arrays, taken from ColorUtil.getColor.
	 */
	private int systemColor = 0;
	FixedSpeedScroller mScroller = null;
	private ImageView img_add,img_logo;
	private LinearLayout linear_main;
	/**
	 * Same host as mainActivity but set earlier, in onAttach; checkDialog and getHomePageOld rely
	 * on it.
	 */
	private ElectricConditionMainActivity mActivity;

	/**
	 * Lazily creates the shared instance; later calls return the same object until SetInstanceNull
	 * clears it.
	 */
	public static HomeECFragment newInstance() {
		if (hpFragment == null)
			hpFragment = new HomeECFragment();
		return hpFragment;
	}

	public static void SetInstanceNull() {
		hpFragment = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Restores the menu before the empty check at the end of this method, so a restored
		// fragment does not fetch the menu again.
		if(savedInstanceState!=null){
			topList =   (List<ECMenu>)savedInstanceState.getSerializable("topList");
			chooseIndex =  savedInstanceState.getInt("choose");
		}
		// Points the static field at the instance that actually builds a view, which may not be
		// the one newInstance made.
		this.hpFragment = this;
		mainActivity = (ElectricConditionMainActivity) getActivity();


		// 加载页面
		View rootView = inflater.inflate(R.layout.activity_new_home_page, container, false);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		viewPager.setOffscreenPageLimit(0);
		img_add = (ImageView) rootView.findViewById(R.id.img_add);
		img_logo = (ImageView) rootView.findViewById(R.id.img_logo);
		linear_main = (LinearLayout) rootView.findViewById(R.id.linear_main);
		// groupFlag "0" shows the logo; any other value shows a back icon, whose click below
		// finishes the host activity.
		if(mainActivity.userSPF.getString("groupFlag","").equals("0")){
			img_logo.setImageResource(R.mipmap.top_logo);
		}else{
			img_logo.setImageResource(R.drawable.icon_back);
		}
		img_logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!mainActivity.userSPF.getString("groupFlag", "0").equals("0")){
					mainActivity.finishFragment();
					mainActivity.finish();
				}
			}
		});
		t_no_data = (TextView)rootView.findViewById(R.id.t_no_data);

		// 获取屏幕参数
		DisplayMetrics dm = getResources().getDisplayMetrics();
		ColorUtil.getColor(getActivity());
		tab_top = rootView.findViewById(R.id.tab_top);
		tab_top.setDividerColor(getResources().getColor(R.color.transparent));
		tab_top.setUnderlineHeight(0);
		// Converts 16 dp and 18 dp to pixels for the strip's two text sizes; at a density of 2.0
		// that gives 32 and 36 pixels.
		tab_top.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm),
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, dm));
		tab_top.setIndicatorHeight(ContentData.dip2px(getContext(),2));
		tab_top.linePadding = ContentData.dip2px(getContext(),24);
		tab_top.setTabBackground(0);
		tab_top.setTabPaddingLeftRight(ContentData.dip2px(getContext(),12));
		// The strip calls setPage on this fragment with the selected position, which is how
		// chooseIndex follows the user's tab choice.
		tab_top.setPage(this);

		img_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getContext(), ChooseTopActivity.class);
                getActivity().startActivity(intent);
			}
		});
		// The adapter starts with an empty page list. The strip is bound only after the adapter is
		// set, so it can read the adapter's page count and titles.
		adapter = new MyStateAdapter(getChildFragmentManager(), fragmentList);
		viewPager.setAdapter(adapter);
		tab_top.setViewPager(viewPager);

		// Swaps in a slower scroller before any page change; theming follows once the views exist,
		// and the menu is fetched only if nothing was restored.
		controlViewPagerSpeed();
		setColor();
		if(topList.size()==0)
			getHomePage();
		return rootView;

	}

	@Override
	public void setColor() {
		try{
			systemColor = ColorUtil.getColor(getActivity());
			linear_main.setBackgroundColor(ColorConfig.BG_COLOR[systemColor]);
			tab_top.setBackgroundColor(ColorConfig.BG_COLOR[systemColor]);
			tab_top.setIndicatorColor(ColorConfig.HOME_TOP_SELECT[systemColor]);
			tab_top.setTextColor(ColorConfig.HOME_TOP[systemColor]);
			tab_top.setTabSelectClolr(ColorConfig.HOME_TOP_SELECT[systemColor]);
			tab_top.notifyDataSetChanged();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

    private void controlViewPagerSpeed(){
		try {
			// ViewPager keeps its scroller in a private field, so reflection replaces it with a
			// FixedSpeedScroller of 450 ms. On failure the default scroller stays.
			Field mScrollerFiled = ViewPager.class.getDeclaredField("mScroller");
			mScrollerFiled.setAccessible(true);
			mScroller = new FixedSpeedScroller(viewPager.getContext(), new DecelerateInterpolator());
			mScroller.setmDuration(450);
			mScrollerFiled.set(viewPager,mScroller);
		}catch (Exception e){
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
		if(!hidden){
			if(topList.size()==0)
				getHomePage();
			setColor();
			for(int i=0;i<fragmentList.size();i++){
				fragmentList.get(i).setColor();
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			if(isFirst){
				isFirst = false;
			}else{
				try {
					// A failed request alone does not trigger a new fetch; only an empty topList
					// does. With httpFaild true and three menus loaded, the flag is cleared and no
					// request is sent.
					if(httpFaild || topList.size()==0){
						httpFaild = false;
						if(topList.size()==0)
							getHomePage();
					}

				}catch (Exception e){e.printStackTrace();}
			}


		}

	}

	//根据Tab下标拿到子菜单
	public List<ECMenu> getChildListByIndex(int index) {
		// Throws IndexOutOfBoundsException for an index outside topList.
		return topList.get(index).getChildMenuList();
	}

	//初始化菜单(加载子页面)
	public void initMenu() {
		fragmentList.clear();
		String[] titles = new String[topList.size()];
		for(int i =0;i<topList.size();i++) {
			ECTopFragment fragment = new ECTopFragment();

			if(topList.get(i).getMenuCode().equals("40100")){//首页模块（判断是否组织信息中走电子监察首页，否则走企业信息）
				SetColorFragment childFragment = null;
				if(topList.get(i).getMenuCode().equals("40100")){
					if(mainActivity.userSPF.getString("groupFlag","").equals("0")){
						childFragment = new ECCompPageFragmentNew1();
					}else{
						childFragment = new ECHomePageFragmentNew1();
					}
				}
				else childFragment = new ECTopFragment();
				fragmentList.add(childFragment);
				titles[i] = topList.get(i).getMenuName();
			}
			else{
				Bundle bundle = new Bundle();
				bundle.putInt("index",i);
				fragment.setArguments(bundle);
				fragmentList.add(fragment);
				titles[i] = topList.get(i).getMenuName();
			}

		}
		// Titles are set before the notification so getPageTitle reads the new array. Because
		// getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the pager rebuild
		// every page.
		adapter.setTitle(titles);
		adapter.notifyDataSetChanged();
		tab_top.notifyDataSetChanged();
		try{
			viewPager.setCurrentItem(chooseIndex, true);
		}catch (Exception e){e.printStackTrace();}
		t_no_data.setVisibility(View.GONE);
		viewPager.setVisibility(View.VISIBLE);


	}

	//根据Tab下标获取Banner信息
	public void getBanner(final int index){
		// Computed once, so sdt and edt always name the same day.
		final String dateStr =  new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		mainActivity
				.fQuery()
				.setParamsMap(new BaseActivity.ParamsMap() {

					@Override
					public Map<String, String> getParam() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("modal", "hbAppMenuService");
						params.put("action", "getAdvertBannerInfo");
						params.put("ai", topList.get(index).getMenuCode());
						params.put("sdt", dateStr);
						params.put("edt", dateStr);
						return params;
					}
				})
				.setNeedToast(true)
				.setNeedLoading(isFirstGo)
				.setNeedCache(true)
				.setSuccessCallBack(new BaseActivity.SuccessCallBack() {

					@Override
					public void success(String data, boolean isFromCache) {
						try {
							isFirstGo = false;
							Log.e("jia", "getAdvertBannerInfo="+data);
							JSONObject jsonObject = new JSONObject(data);
							if (jsonObject.get("state").toString().equals("1")) {
								JSONObject jsonResult = jsonObject.getJSONObject("result");
								Gson gson = new Gson();
								try {
									Banner banner = gson.fromJson(jsonResult.toString(),Banner.class);
									bannerList.set(index,banner);
									// Pages that are not ECTopFragment, such as "40100" pages, get
									// no refresh call.
									if (fragMap.get(index) instanceof ECTopFragment)
										((ECTopFragment) fragMap.get(index)).setBanner();
								}catch (Exception e){}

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


	//获取BannerURL
	public void toBanner() {

		mainActivity
				.fQuery()
				.setParamsMap(new BaseActivity.ParamsMap() {

					@Override
					public Map<String, String> getParam() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("modal", "BannerPicService");
						params.put("action", "home_banner");
						return params;
					}
				})
				.setNeedCache(true)
				.setSuccessCallBack(new BaseActivity.SuccessCallBack() {

					@Override
					public void success(String data, boolean isFromCache) {
						try {
							Log.e("jia", "banner="+data);
							JSONObject jsonObject = new JSONObject(data);
							if (jsonObject.get("state").toString().equals("1")) {
								JSONObject jsonResult = jsonObject.getJSONObject("result");
								JSONArray array = jsonResult.getJSONArray("bannerList");
								L.errorLog("servicePhone = "+jsonResult.getString("servicePhone"));
								bannerBeans.clear();
								int count = array.length();
								for(int i = 0; i < count; i++) {
									BannerList bannerList = BaseActivity.gson.fromJson(array.get(i).toString(), BannerList.class);
									bannerBeans.add(bannerList);
								}

								deleteNotVisible();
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
	 * Has an empty body, so calls to it after loading banners or the menu do nothing.
	 */
	public void deleteNotVisible() {
	}


	//获取首页Tab栏信息
	public void getHomePage() {
		mainActivity
				.fQuery()
				.setParamsMap(new BaseActivity.ParamsMap() {

					@Override
					public Map<String, String> getParam() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("modal", "hbAccountServiceNew");
						params.put("action", "getAccountMenu");
						return params;
					}
				})
				.setNeedToast(true)
				.setNeedLoading(isFirstGo)
				.setNeedCache(true)
				.setSuccessCallBack(new BaseActivity.SuccessCallBack() {

					@Override
					public void success(String data, boolean isFromCache) {
						try {
							isFirstGo = false;
							Log.e("homePage", "getHomeMenu="+data);
							JSONObject jsonObject = new JSONObject(data);
							if (jsonObject.get("state").toString().equals("1")) {
								JSONObject object = jsonObject.getJSONObject("result");
								if(object.getString("cd").equals("0")){
									t_no_data.setVisibility(View.VISIBLE);
									t_no_data.setText(object.getString("msg"));
									viewPager.setVisibility(View.GONE);
									checkDialog();
									return;
								}
								JSONArray jsonArray = object.getJSONArray("menuList");
								JSONArray array = null;
								// If several entries have code "40000", the last one wins; if none
								// has it, array stays null and topList ends up empty.
								for(int i=0;i<jsonArray.length();i++){
									String menuCode = jsonArray.getJSONObject(i).getString("menuCode");
									if(menuCode.equals("40000")){
										array = jsonArray.getJSONObject(i).getJSONArray("childMenuList");
									}
								}
								// Cleared only after the menu array has been read, so a JSON error
								// earlier in the reply keeps the previous menu.
								topList.clear();

								if(array!=null){
									int count = array.length();
									for(int i = 0; i < count; i++) {
										ECMenu menu = BaseActivity.gson.fromJson(array.get(i).toString(), ECMenu.class);
										topList.add(menu);
									}
								}
								if(topList == null || topList.size() <= 0) {
									ToastUtil.show(getActivity(),"该账号没有配置任何功能");
									startActivity(new Intent(getActivity(), loginActivity.class));
									getActivity().finish();
								}

								// optString passes an empty string when showAllFlg is absent.
								mainActivity.setAllPointsFlg(object.optString("showAllFlg"));
								deleteNotVisible();
								// Every reload, including one triggered by mHandler, starts again
								// at the first tab.
								chooseIndex = 0;
								initMenu();
							}else{
								checkDialog();
							}


						} catch (JSONException e) {
							httpFaild = true;
							e.printStackTrace();
						}
					}
				}).setErrorCallBack(new BaseActivity.ErrorCallBack() {

			@Override
			public void error() {
				Log.e("homePage", "error");
				httpFaild = true;
				checkDialog();
			}
		}).toQuery();

	}

	/**
	 * Requests the home menu with a fixed orgId "7" and only stores the reply's servicePhone under
	 * "phone" in the host's baseSPF. A failure sets httpFaild without showing a dialog.
	 */
	public void getHomePageOld() {
		mainActivity
				.fQuery()
				.setParamsMap(new BaseActivity.ParamsMap() {

					@Override
					public Map<String, String> getParam() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("modal", "hbAppMenuService");
						params.put("action", "getHomeMenu");
						params.put("orgId", "7");
						return params;
					}
				})
				.setNeedToast(true)
				.setNeedLoading(isFirstGo)
				.setNeedCache(true)
				.setSuccessCallBack(new BaseActivity.SuccessCallBack() {

					@Override
					public void success(String data, boolean isFromCache) {
						try {
							isFirstGo = false;
							Log.e("homePage", "getHomeMenu="+data);
							JSONObject jsonObject = new JSONObject(data);
							if (jsonObject.get("state").toString().equals("1")) {
								JSONObject object = jsonObject.getJSONObject("result");
								String servicePhone = object.getString("servicePhone");
								mActivity.baseSPF.edit().putString("phone",servicePhone).commit();

							}


						} catch (JSONException e) {
							httpFaild = true;
							e.printStackTrace();
						}
					}
				}).setErrorCallBack(new BaseActivity.ErrorCallBack() {

			@Override
			public void error() {
				Log.e("homePage", "error");
				httpFaild = true;
			}
		}).toQuery();

	}


	@Override
	public void setPage(int position) {
		chooseIndex = position;
	}

	/**
	 * A non-static inner class, so instantiateItem can write the outer fragMap. Its list is the
	 * same ArrayList as fragmentList until setFragments or setList replaces the reference.
	 */
	class MyStateAdapter extends FragmentStatePagerAdapter {

		private List<SetColorFragment> list = new ArrayList<SetColorFragment>();

		String[] title;

		public MyStateAdapter(FragmentManager fm, ArrayList<SetColorFragment> mFragmentList) {
			super(fm);
			list = mFragmentList;
		}

		public void addFragment(SetColorFragment mFragmentList) {
			list.add(mFragmentList);
		}

		public void removeFragment(SetColorFragment mFragmentList) {
			list.remove(mFragmentList);
		}

		public void setFragments(List<SetColorFragment> fragments) {
			list = fragments;
		}

		public List<SetColorFragment> getFragments() {
			return list;
		};

		/**
		 * Empties the list it holds, which is also fragmentList while the two share one reference.
		 */
		public void clear() {
			for(SetColorFragment fragment :list){
				if(fragment!=null && fragment.isAdded())
					fragment.onDestroy();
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
		public Fragment getItem(int i) {
			return list.get(i);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		public String[] getTitle() {
			return title;
		}

		public void setTitle(String[] title) {
			this.title = title;
		}

		public List<SetColorFragment> getList() {
			return list;
		}

		public void setList(List<SetColorFragment> list) {
			this.list = list;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (title != null) {
				return title[position];
			} else
				return "";
		}

		@Override
		public int getItemPosition(Object object){
			return POSITION_NONE;
		}

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (ElectricConditionMainActivity) context;
		mActivity.setHandler(mHandler);
	}

	public List<View> headViewList = new ArrayList<>();

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The cast needs a Serializable list; writing the Bundle also needs serializable ECMenu
		// items. The index is boxed, which is why onCreateView can read it back with getInt.
		outState.putSerializable("topList", (Serializable) topList);
		outState.putSerializable("choose",chooseIndex);
		super.onSaveInstanceState(outState);

	}

	/**
	 * Message 2151 reloads the menu even when topList is already filled; other message codes are
	 * ignored.
	 */
	public Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 2151:
					getHomePage();
					break;
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Fetches home info without cache, login or toast. On state "1" it sets the host's title to
	 * the company name; a parse error there is silently ignored.
	 */
	public void getTopHttp() {
		mainActivity.fQuery().
				setParamsMap(new BaseActivity.ParamsMap() {
					@Override
					public Map<String, String> getParam() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("modal", "hbHomeService");
						params.put("action", "getHomeInfo");
						return params;
					}
				}).setNeedCache(false).setNeedLogin(false)
				.setNeedToast(false).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
			@Override
			public void success(String data, boolean isFromCache) {
				try {
					Log.e("eCloud", "user_login_new=" + data);
					JSONObject jsonObject = new JSONObject(data);
					if (jsonObject.get("state").toString().equals("1")) {
						JSONObject jsonResult = jsonObject.getJSONObject("result");
						Gson gson = new Gson();
						try {
							TopNumBean topNumBean = gson.fromJson(jsonResult.toString(), TopNumBean.class);
							mainActivity.setTopTitle(topNumBean.getCompName());
						} catch (Exception e) {
						}
					} else {
						Log.e("jia", "cache=" + isFromCache);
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
	 * Shows a dialog that cannot be dismissed by back or outside taps. Its only button opens
	 * loginActivity and finishes the host. It uses mActivity, so the fragment must already be
	 * attached.
	 */
	public void checkDialog() {
		new AlertDialog.Builder(mActivity).setTitle("消息提示").setMessage("请重新登陆!")
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						mActivity.startActivity(new Intent(mActivity, loginActivity.class));
						mActivity.finish();
					}
				}).setCancelable(false).show();
	}

}
