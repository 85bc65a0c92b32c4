/*
 * Abstract base activity that, in onCreate, sets up state shared by each screen: a Volley request
 * queue and image loader, several SharedPreferences groups, and five xUtils databases, two of
 * whose file names start with the signed-in account id. Subclasses implement the four init hooks
 * and call initAll to run them in a fixed order. They then use the helpers for per-user cached
 * preferences, dialogs, toasts, image loading, visit records and logging. Network calls go through
 * the inner QueryMethod builder. Its toQuery wraps the caller's parameters in a header and body,
 * posts them with AsyncHttpClient, and routes the reply on the UI thread through the session
 * check, the jsonDB cache and the caller's success or error callbacks.
 */
package com.solmerex.www.electriccondition.acty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.app.ServerManager;
import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.dialog.LoadingDialog;
import com.lib.utils.myutils.dialog.LoadingDialogNew;
import com.lib.utils.myutils.dialog.SucDialog;
import com.lib.utils.myutils.entity.CJUserBean;
import com.lib.utils.myutils.entity.ClientBean;
import com.lib.utils.myutils.entity.DisplayMetricsBean;
import com.lib.utils.myutils.entity.ElectricStructureBean;
import com.lib.utils.myutils.entity.HeadBean;
import com.lib.utils.myutils.entity.JSONBean;
import com.lib.utils.myutils.entity.NetWorkState;
import com.lib.utils.myutils.entity.XWFXBean;
import com.lib.utils.myutils.myVolleyUtils.LruImageCache;
import com.lib.utils.myutils.myVolleyUtils.MyVolleyTools;
import com.lib.utils.myutils.myVolleyUtils.VolleyCom;
import com.lib.utils.myutils.myerror.MyErroUtil;
import com.lib.utils.myutils.myviews.titlebar.MyToolbar;
import com.lib.utils.myutils.myviews.titlebar.StatusBarCompat;
import com.lib.utils.myutils.util.ActyCommonMethod;
import com.lib.utils.myutils.util.ConfigSPF;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.DeviceUtils;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.solmerex.www.hbydjc.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.x;

public abstract class ECBaseActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Screen size in pixels, filled by setWindow; setWindow skips measuring only when both are
	 * already above zero.
	 */
	public int windowWidth = 0;
	public int windowHeight = 0;

	public RequestQueue requestQueue;

	public CustomToast toastMy;

	private ErrorDialog errorDialog;

	/**
	 * Static and shared by every subclass. HTML escaping is off, so characters such as <, > and =
	 * are written literally into the request body that toQuery builds.
	 */
	public static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	public ImageLoader imageLoader;

	/**
	 * Opened in onCreate inside one try block, so if one open throws, that database and the ones
	 * opened after it stay null.
	 */
	public DbManager jsonDB, userDB, apkDB,bindPhoneDB;

	public DbManager pydjcDB;
	public SharedPreferences userSPF;

	public SharedPreferences wideUserSPF;

	public SharedPreferences isLampBlackSceneSPF;

	public SharedPreferences baseSPF;
	public SharedPreferences signSPF;

	/**
	 * Static, so every instance sees the value from the latest onCreate; toQuery puts it in each
	 * request header.
	 */
	public static String versionName = "";

	/**
	 * Ratio of the screen width to a 720-pixel design width, passed to every dialog; a
	 * 1080-pixel-wide screen gives 1.5.
	 */
	public float scaleWidth;

	public float scaleHeight;

	/**
	 * Visit record opened by getClassName and closed by saveOrUpdateClassName; a null value means
	 * no record is open.
	 */
	private CJUserBean cjUserBean;
	private XWFXBean xwfxBean;
	public  DecimalFormat df;
	public LoadingDialogNew loadingDialogNew;

	private String actyName;

	public MyToolbar ala_toolBar = null;

	/**
	 * One client per activity instance; toQuery sets its timeout before every post, so the most
	 * recent QueryMethod's timeout is in force.
	 */
	AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * The content view must already be set and must contain a MyToolbar with this id, because the
	 * toolbar is found and installed as the support action bar straight away.
	 */
	public void initTitleBar(int viewId) {
		ala_toolBar = (MyToolbar) V.f(this,viewId);
		setSupportActionBar(ala_toolBar);
		StatusBarCompat.compat(this);
	}
    /**
     * Sent as the application id in every request header built by toQuery.
     */
    public static String appid="2";
	/**
	 * Resets the configuration to its defaults on every call before returning the resources, so
	 * system settings such as font scale are replaced by default values whenever resources are
	 * read.
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config=new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config,res.getDisplayMetrics() );
		return res;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uncaught exceptions on this thread go to the application object from here on.
		Thread.currentThread().setUncaughtExceptionHandler(MyApplication.getInstance());//设置捕捉异常实例
		// Must be set before the steps below that use it, such as
		// ContentData.getRunningActivityName and getVersionName.
		context=this;
		MyErroUtil.setMyError(this);
		loadingDialogNew=new LoadingDialogNew(this);

		// getRequestQueue also starts the queue and queues a request that empties the volley disk
		// cache.
		requestQueue = getRequestQueue();

		LruImageCache lruImageCache;
		lruImageCache = LruImageCache.instance(this);
		imageLoader = new ImageLoader(requestQueue, lruImageCache);

		MyApplication.getInstance().addActivity(this);

		// Measures the screen once, before the scale factors are passed to any dialog.
		setWindow();

		df = new DecimalFormat("##0.00");
		getMyAppVerCode();
		isLampBlackSceneSPF=this.getConfigSpfByName("isLampBlackScene");
		userSPF = this.getConfigSpfByName("user");

		signSPF= this.getConfigSpfByName("signinfo");

		baseSPF= this.getConfigSpfByName("baseData");

		wideUserSPF= getConfigSpfByName("sharedata");

		// Returns at once when the first call has already stored a width and height above zero.
		setWindow();

		actyName = ContentData.getRunningActivityName(context);
		DbManager.DaoConfig jsonConfig;//数据库配置
		DbManager.DaoConfig userConfig;

		DbManager.DaoConfig apkConfig;
		DbManager.DaoConfig pydjcConfig;
		DbManager.DaoConfig bindPhoneConfig;
		String useids;
		// Picks the account id that prefixes per-account database names: groupFlag "0" uses uid,
		// "1" uses groupuid, and any other value, including a missing one, uses orgid. For
		// example, groupFlag "1" with groupuid "g7" gives the file g7jsondb.db.
		if(userSPF.getString("groupFlag", "").equals("0"))
			useids=userSPF.getString("uid", "");
		else if(userSPF.getString("groupFlag", "").equals("1"))
			useids=userSPF.getString("groupuid", "");
		else
			useids=userSPF.getString("orgid", "");
		try {
			// All five databases live in ContentData.BASE_SUBJECT_DB at version 1 with empty
			// upgrade listeners, so raising a version here would run no migration code.
			jsonConfig = new DbManager.DaoConfig().setDbName(useids+"jsondb.db").setDbDir(new File(ContentData.BASE_SUBJECT_DB)).setDbVersion(1).setAllowTransaction(true)
					.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
						@Override
						public void onUpgrade(DbManager db, int oldVersion,
								int newVersion) {
						}
					});

			jsonDB = x.getDb(jsonConfig);//初始化json数据库
			userConfig = new DbManager.DaoConfig().setDbName("user.db").setDbDir(new File(ContentData.BASE_SUBJECT_DB)).setDbVersion(1).setAllowTransaction(true)
					.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
						@Override
						public void onUpgrade(DbManager db, int oldVersion,
								int newVersion) {
						}
					});
			// Holds CJUserBean with id "1", which getClassName and toQuery read for the user id
			// and phone number, and the visit records saved by saveOrUpdateClassName.
			userDB = x.getDb(userConfig);//初始化用户数据库

			apkConfig = new DbManager.DaoConfig().setDbName("installApk.db").setDbDir(new File(ContentData.BASE_SUBJECT_DB)).setDbVersion(1).setAllowTransaction(true)
					.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
						@Override
						public void onUpgrade(DbManager db, int oldVersion,
								int newVersion) {
						}
					});
			apkDB = x.getDb(apkConfig);
			
			String uids;
			// Same groupFlag rule as above, so this database is per-account too.
			if(userSPF.getString("groupFlag", "").equals("0"))
				uids=userSPF.getString("uid", "");
			else if(userSPF.getString("groupFlag", "").equals("1"))
				uids=userSPF.getString("groupuid", "");
			else
				uids=userSPF.getString("orgid", "");
			// Unlike the first three configs, this one and the next do not call
			// setAllowTransaction.
			pydjcConfig = new DbManager.DaoConfig().setDbName(uids + "pydjcdb.db").setDbDir(new File(ContentData.BASE_SUBJECT_DB))
					.setDbVersion(1).setDbUpgradeListener(new DbManager.DbUpgradeListener() {
						@Override
						public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
						}
					});
			pydjcDB = x.getDb(pydjcConfig);

			bindPhoneConfig = new DbManager.DaoConfig().setDbName("bindPhone.db").setDbDir(new File(ContentData.BASE_SUBJECT_DB))
					.setDbVersion(1).setDbUpgradeListener(new DbManager.DbUpgradeListener() {
						@Override
						public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
						}
					});
			bindPhoneDB = x.getDb(bindPhoneConfig);// 初始化绑定手机数据
		} catch (Exception e) {
			// A failure is only printed; onCreate carries on, and later uses of any database left
			// null throw or are caught by their own try blocks.
			e.printStackTrace();
		}
		// Overwrites the static versionName on every creation; an empty string is stored if the
		// lookup fails.
		versionName = getVersionName();
	}

	/**
	 * Creates the queue only when the field is null and returns it, so onCreate assigns the same
	 * object back. Volley's queue has its own disk cache, so the separately built DiskBasedCache
	 * here only names the folder that the queued ClearCacheRequest will empty when it runs.
	 */
	private RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}

		// 设定缓存文件夹
		File cacheFolder = new File(this.getCacheDir(), "volley");

		// 构造缓存实例
		DiskBasedCache cache = new DiskBasedCache(cacheFolder);

		requestQueue.start();

		ClearCacheRequest request = new ClearCacheRequest(cache, null);
		requestQueue.add(request);

		return requestQueue;
	}
	
	/**
	 * Sets or clears only the translucent-status bit; all other window flags are left as they
	 * were.
	 */
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	/**
	 * 初始化方法
	 */
	public void initAll() {
		// The four hooks always run in this order, so subclasses can rely on initView having run
		// before initViewData and initEvent.
		initView();
		initData();
		initViewData();
		initEvent();
	}
	
	public abstract void initView();

	public abstract void initData();

	public abstract void initViewData();

	public abstract void initEvent();
	 
	// ///////////////////////////数据缓存的引用///////////////////////////
	public String getFocusSwitch() {
		// Keys are uid + tag + userid in the shared "sharedata" file, so each account and user
		// pair keeps its own value; uid "u1" with userid "7" gives "u1focusswitch7". The default
		// is "0".
		String name = userSPF.getString("uid", "") + "focusswitch"
				+ userSPF.getString("userid", "");
		return wideUserSPF.getString(name, "0");
	}
	
	/**
	 * A null or empty flag is stored as "0"; commit writes synchronously.
	 */
	public void setFocusSwitch(String flag) {
		if (flag == null || flag.length() <= 0) {
			flag = "0";
		}
		String name = userSPF.getString("uid", "") + "focusswitch"
				+ userSPF.getString("userid", "");
		wideUserSPF.edit().putString(name, flag).commit();
	}

	/**
	 * Same key scheme as the focus switch; the default position is 0.
	 */
	public int getByqSelect() {
		String name = userSPF.getString("uid", "") + "byqselect"
				+ userSPF.getString("userid", "");
		return wideUserSPF.getInt(name, 0);
	}

	public void setByqSelect(int pos) {
		String name = userSPF.getString("uid", "") + "byqselect"
				+ userSPF.getString("userid", "");
		wideUserSPF.edit().putInt(name, pos).commit();
	}

	/**
	 * @描述:获取缓存的电表树结构
	 */
	public ArrayList<ElectricStructureBean> getTreeStruc(String groupType) {
		// Reads the text that saveTreeStruc stored, turns it back into bytes with
		// ContentData.StringToBytes and deserializes it. It returns null when nothing is stored or
		// reading fails, for example when the stored class layout no longer matches
		// ElectricStructureBean.
		String name = userSPF.getString("uid", "") + groupType + "treestruc"
				+ userSPF.getString("userid", "");
		String data = wideUserSPF.getString(name, "");
		if (data != null && data.length() > 0) {
			ByteArrayInputStream bais = null;
			ObjectInputStream ois = null;
			try {
				byte[] bytes = ContentData.StringToBytes(data);
				bais = new ByteArrayInputStream(bytes);
				ois = new ObjectInputStream(bais);
				ArrayList<ElectricStructureBean> dataStruc = (ArrayList<ElectricStructureBean>) ois
						.readObject();
				ois.close();
				bais.close();
				return dataStruc;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * The list and every ElectricStructureBean in it must be serializable; otherwise writeObject
	 * throws, the failure is only logged, and the previous stored value stays.
	 */
	public void saveTreeStruc(String groupType, List<ElectricStructureBean> obj) {
		String name = userSPF.getString("uid", "") + groupType + "treestruc"
				+ userSPF.getString("userid", "");
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			// SharedPreferences holds only strings, so the serialized bytes are stored as text
			// from ContentData.bytesToHexString.
			String phoneData = ContentData.bytesToHexString(baos.toByteArray());
			oos.close();
			baos.close();
			wideUserSPF.edit().putString(name, phoneData).commit();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("treestruc", "保存obj失败");
		}
	}

	// ///////////////////////////上一次点击的类型////////////////////////
	public HashMap<String, String> getLastSelector(String groupType) {
		// Returns the last chosen tree node as a map with id, name, ut, showAllFlg and
		// showFollowFlg, keyed by uid + group type + userid. It returns null when the stored text
		// cannot be read back.
		String name = userSPF.getString("uid", "") + groupType
				+ "lastselector" + userSPF.getString("userid", "");
		String data = wideUserSPF.getString(name, "");
		if (data != null && data.length() > 0) {
			ByteArrayInputStream bais = null;
			ObjectInputStream ois = null;
			try {
				HashMap<String, String> lastSelectorMap = new HashMap<String, String>();
				byte[] bytes = ContentData.StringToBytes(data);
				bais = new ByteArrayInputStream(bytes);
				ois = new ObjectInputStream(bais);
				ElectricStructureBean lastSelectorStruc = (ElectricStructureBean) ois
						.readObject();
				ois.close();
				bais.close();

				lastSelectorMap.put("id", lastSelectorStruc.getId());
				lastSelectorMap.put("name", lastSelectorStruc.getName());
				lastSelectorMap.put("ut", lastSelectorStruc.getUt());
				// showAllFlg is "1" only when the saved node's ut is "-11".
				if (ContentData.equalIncludeNull(
						lastSelectorStruc.getUt(), "-11")) {
					lastSelectorMap.put("showAllFlg", "1");
				} else {
					lastSelectorMap.put("showAllFlg", "0");
				}
				lastSelectorMap.put("showFollowFlg", getFocusSwitch());
				return lastSelectorMap;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// With nothing saved, group type "1" with the all-points flag set gets a built entry
			// that stands for all points: its id is uid and its ut is "-11". Every other group
			// type gets null.
			if(ContentData.equalIncludeNull(groupType, "1")&&ContentData.equalIncludeNull(getAllPointsFlg(),"1")){
				HashMap<String, String> lastSelectorMap = new HashMap<String, String>();
				lastSelectorMap.put("id", userSPF.getString("uid", ""));
				lastSelectorMap.put("name", "所有监测点");
				lastSelectorMap.put("ut", "-11");
				lastSelectorMap.put("showAllFlg", "1");
				lastSelectorMap.put("showFollowFlg", getFocusSwitch());
				return lastSelectorMap;
			}
		}

		return null;
	}

	/**
	 * Mirrors saveTreeStruc for a single node; the node must be serializable, or the write fails
	 * and only a log line is printed.
	 */
	public void saveLastSelector(String groupType,
			ElectricStructureBean lastSelectorStruc) {
		String name = userSPF.getString("uid", "") + groupType
				+ "lastselector" + userSPF.getString("userid", "");
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(lastSelectorStruc);
			String phoneData = ContentData.bytesToHexString(baos.toByteArray());
			oos.close();
			baos.close();
			wideUserSPF.edit().putString(name, phoneData).commit();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("lastselector", "保存obj失败");
		}
	}

	public String getAllPointsFlg() {
		// Unlike the keys above, this one is in userSPF and keyed by userid alone, so clearing
		// userSPF on a session error in toLogin also resets it.
		String name = "allpoints" + userSPF.getString("userid", "");
		return userSPF.getString(name, "0");
	}

	public void setAllPointsFlg(String flag) {
		// A null or empty flag is stored as "0".
		if (flag == null || flag.length() <= 0) {
			flag = "0";
		}
		String name = "allpoints" + userSPF.getString("userid", "");
		userSPF.edit().putString(name, flag).commit();
	}

	// ///////////////////SharedPreferences简化方法/////////////////////

	/**
	 * @描述:获得SharePreference简便方法
	 * @param name
	 * @返回值:SharedPreferences
	 */

	public SharedPreferences getConfigSpfByName(String name){
		// Always uses the application context, not this activity, to look up the named
		// preferences.
		return ConfigSPF.getInstance().getConfigSPF(MyApplication.getInstance(),name);
	}

	/**
	 * @是否已经登录返回
	 */

	public boolean isAnyUserid() {
		// True when a non-empty userid is stored in userSPF.
		return !( userSPF.getString("userid", "").equals(""));
	}
	/**
	 * cancelAll(this) reaches only Volley requests tagged with this activity; posts made by
	 * toQuery go through client and are not cancelled here.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try{
			if (requestQueue != null) {
				requestQueue.cancelAll(this);
			}
		}catch(Exception e){
			e.printStackTrace();
		}


	}

	/**
	 * Stops this activity's queue and dismisses the loading dialog, which may still be showing
	 * from a query that has not finished.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		MyApplication.getInstance().removeActivity(this);
		if (requestQueue != null) {
			requestQueue.stop();
		}
   	 	if(loadingDialogNew!=null)
   	 	loadingDialogNew.dismiss();
	}

	public void onEventMainThread(NetWorkState state) {
		// Shows a toast only when the reported state has no connection; connected states change
		// nothing.
		if (!state.isInternetConnected()) {
			CustomToast.toshow( "网络链接不正常，请查看您的网络链接");
		}
	}

	public Context context;

	/**
	 * Static, so at most one error toast from toShowError is shown across all activities while it
	 * is true.
	 */
	static boolean bShowingError = false;

	 /**
     * 得到版本名
     */
    public String getVersionName() {
    	// Returns "" on any failure, including a missing package entry or a null context.
    	String versionName="";
    	try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
			return versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}catch(Throwable th){
			return "";
		}
    }

	public void getMyAppVerCode() {
		// ContentData.myAppVerCode is shared process-wide; the package lookup runs only while it
		// is zero or below.
		if (ContentData.myAppVerCode <= 0)
			try {
				ContentData.myAppVerCode = this.getPackageManager()
						.getPackageInfo(this.getPackageName(), 0).versionCode;
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public void myCloseActivity() {
		((Activity) context).finish();
	}

	/**
	 * @描述:设置屏幕尺寸
	 * @返回值:void
	 */
	public void setWindow() {
		// Measures only once. The scale factors are relative to 720x1280, so a 1080x1920 screen
		// gives 1.5 for both.
		if (windowWidth > 0 && windowHeight > 0) {
			return;
		}

		try {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			windowWidth = dm.widthPixels;
			windowHeight = dm.heightPixels;

			scaleWidth = windowWidth / 720f;
			scaleHeight = windowHeight / 1280f;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts whatever activity handles the LOGIN action; if none does, the exception is printed
	 * and nothing else happens.
	 */
	public void jumpTest(){
		try {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.LOGIN");
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String actytype = "";

	/**
	 * Opens a visit record when the code for this title and module is non-empty. The id is the
	 * current time in milliseconds followed by the code: 123 and "A1" give "123A1". Start time is
	 * now, end time is empty, and the user id comes from CJUserBean "1", or "" if it is absent.
	 * The record stays only in memory until saveOrUpdateClassName.
	 */
	public void getClassName(String titleName, String mdName) {
		actytype = mdName;
		String code = ActyCommonMethod.getActyCode(titleName,mdName);
		try {
			cjUserBean = userDB.findById(CJUserBean.class, "1");
		} catch (Exception ex) {
		}
		if(code!=null) {
			if (!code.equals("")) {
				xwfxBean = new XWFXBean(System.currentTimeMillis()+code, code, ContentData.sdf.format(new Date()), "", cjUserBean != null ? cjUserBean.getUserid() : "");
				Log.e("jia", "onResume:" + xwfxBean.toString() + "----------" + xwfxBean.getTag() + "------" + xwfxBean.getId() + "StartTime:" + xwfxBean.getStartTime() + "-----endTime:" + xwfxBean.getEndTime());
			}
		}
	}

	/**
	 * Closes the open record by setting its end time and saving it to userDB. The field is then
	 * cleared, so a second call does nothing until getClassName opens a new record. If saving
	 * throws, the record is kept.
	 */
	public void saveOrUpdateClassName(String titleName, String mdName) {
		actytype = mdName;
		String code = ActyCommonMethod.getActyCode(titleName,mdName);
		if(code!=null){
			if(!code.equals("")) {
				if (xwfxBean != null) {
					try {
						xwfxBean.setEndTime(ContentData.sdf.format(new Date()));
						userDB.saveOrUpdate(xwfxBean);
						Log.e("jia", "onPause:" + xwfxBean.toString() + "----------" + xwfxBean.getTag() + "------" + xwfxBean.getId() + "StartTime:" + xwfxBean.getStartTime() + "-----endTime:" + xwfxBean.getEndTime());
						xwfxBean = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Finishes this activity before starting the target, so the target replaces it.
	 */
	public void acty2LoginActy(Class class2) {
		finish();
		startActivity(new Intent(context,class2));
	}

	/**
	 * Makes a new dialog on every call, unlike showOneBtnDialog; the caller owns the returned
	 * dialog.
	 */
	public ErrorDialog showDialog(String content) {
		ErrorDialog errorDialog = new ErrorDialog(context, R.style.MyDialog, content, scaleWidth, scaleHeight);
		errorDialog.show();
		return errorDialog;
	}

	public void toShowError(Context context, String string) {
		// The flag blocks further toasts until a reset runs. Every call, blocked or not, posts its
		// own reset two seconds later, so an earlier call's reset can clear the flag before a
		// later call's two seconds are up.
		if (!bShowingError) {
			bShowingError = true;
			View Layout = LayoutInflater.from(context).inflate(
					R.layout.my_toast, null);
			TextView txt_str = (TextView) V.f(Layout, R.id.txt_str);
			txt_str.setText(string);

			Toast toast = new Toast(context);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(Layout);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

		// new Handler() binds to the calling thread's looper, so this must be called from a thread
		// that has one, such as the UI thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				bShowingError = false;
			}
		}, 2000);
	}
 
	
	public ErrorDialog showOneBtnDialog(String content) {
		// Keeps one reusable single-button dialog. If it is showing, its text is left as it is and
		// the same dialog is returned. If it exists but is hidden, its text is replaced and it is
		// shown again. Otherwise a new one is made. toLogin relies on the errorDialog field being
		// set here to attach its OK handler.
		if((errorDialog!=null)&&(errorDialog.isShowing())){
			
		}else{
			try{
				if(errorDialog!=null&&!errorDialog.isShowing()){
					errorDialog.setData(content);
					errorDialog.show();
				}else{
					errorDialog = new ErrorDialog(context, R.style.MyDialog, content, scaleWidth, scaleHeight, false);
					if(!errorDialog.isShowing())
					errorDialog.show();
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
		return errorDialog;
	}

	public LoadingDialog showLoading(String content) {
		// A new dialog on every call; the caller must dismiss it.
		LoadingDialog loadingDialog = new LoadingDialog(context, R.style.MyDialog, content, scaleWidth, scaleHeight);
		loadingDialog.show();
		return loadingDialog;
	}

	public SucDialog showSucDialog(String content) {
		SucDialog sucDialog = new SucDialog(context, R.style.MyDialog, content, scaleWidth, scaleHeight);
		sucDialog.show();
		return sucDialog;
	}

	/**
	 * Expects an object with state plus result or error. State "1" returns the result object. Any
	 * other state shows the error text and returns null. Unparsable text or missing keys show a
	 * busy message and return null. Any other throwable returns null with no message.
	 */
	public JSONObject connsuccess(String ret) {
		JSONObject jsonObject=null;
		try {
			JSONObject jo = new JSONObject(ret);
			if (jo.get("state").toString().equals("1")) {
				jsonObject=jo.getJSONObject("result");
				return jsonObject;
			} else {
				showDialog(jo.get("error").toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			showDialog("网络繁忙,请稍后重新尝试!");
			return null;
		}catch(Throwable th){
			return null;
		}
		return jsonObject;
	}

	/**
	 * 获取屏幕相关尺寸
	 */
	public DisplayMetricsBean getDisplayMetricsBean(){
		// Unlike setWindow, this measures again on every call through the default display and adds
		// dp sizes from DeviceUtils.px2dip.
		DisplayMetricsBean ms = new DisplayMetricsBean();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ms.setHeightPixels(dm.heightPixels);
		ms.setWidthPixels(dm.widthPixels);
		ms.setHeightDP(DeviceUtils.px2dip(this, dm.heightPixels));
		ms.setWidthDP(DeviceUtils.px2dip(this, dm.widthPixels));
		return ms;

	}

	/**
	 * istb is true when result comes from the jsonDB cache through cacheMethod, and false for a
	 * fresh server reply.
	 */
	public interface SuccessCallBack {
		/**
		 * @param result
		 * @param istb
		 * @返回值:void
		 */
		public void success(String result, boolean istb);

	}

	/**
	 * Called when there is no network or when the post fails; errors reported inside a reply do
	 * not reach it.
	 */
	public interface ErrorCallBack {
		public void error();

	}

	/**
	 * The cache key is rebuilt from this map on every lookup and save, so entries that differ
	 * between calls are saved and read under different keys.
	 */
	public interface ParamsMap {
		/**
		 * @返回值:Map<String,String>
		 */
		public Map<String, String> getParam();

	}

	/**
	 * 封装参数和相应的回调接口
	 *
	 */
	public class QueryMethod {

		/**
		 * Inner builder that uses the activity's userSPF, jsonDB, loadingDialogNew and client.
		 * setParamsMap and setSuccessCallBack must be called before toQuery, which reads both
		 * without checks.
		 */
		private SuccessCallBack successCallBack;

		private ErrorCallBack errorCallBack = null;

		private boolean needCache = false;

		private ParamsMap paramsMap;
		/**
		 * 请求参数url地址
		 */
		private String url;

		private boolean needLogin = true;

		private boolean needToast = false;

		private boolean needLoading = false;

		private String loadingString = null;

		/**
		 * 设置加载超时时间，默认30s
		 */
		private int timeout = 30 * 1000;//30s

		/**
		 * 是否需要控制交替显示缓存和加载动画： 1、有缓存就显示缓存，不需要加载动画 2、没有有缓存就显示加载动画
		 */
		private boolean haseCacheNotLoading = true;


		/**
		 * @描述:是否需要第一次进入的时候如果存在缓存则显示缓存，加载动画不显示
		 * @参数:@param haseCacheNotLoading
		 */

		public QueryMethod setHaseCacheNotLoading(boolean haseCacheNotLoading){
			// Decides needLoading from the cache at the moment of the call. With true, a cached
			// non-empty result turns the loading dialog off and no cache turns it on; with false,
			// needLoading is left as it was. Call it after setUrl and setParamsMap, because the
			// cache key is built from them.
			this.haseCacheNotLoading = haseCacheNotLoading;
			if(haseCacheNotLoading){
				if(isHasCache()){
					needLoading = false;
				}else{
					needLoading = true;
				}
			}

			return this;
		}
		public boolean isNeedToast() {
			return needToast;
		}

		/**
		 * @描述:是否需要toast提醒网络异常或者服务器异常
		 * @参数:@param needToast
		 */
		public QueryMethod setNeedToast(boolean needToast) {
			// When true, no network, a timeout or a connection failure shows a toast.
			this.needToast = needToast;
			return this;
		}

		public QueryMethod setLoadingString(String loadingString){
			this.loadingString = loadingString;
			return this;
		}
		public boolean isNeedLoading(){
			return needLoading;
		}
		/**
		 * @描述:是否允许进度加载动画
		 * @参数:@param needLoading
		 */
		public QueryMethod setNeedLoading(boolean needLoading){
			this.needLoading = needLoading;
			return this;
		}
		public boolean isNeedLogin() {
			return needLogin;
		}
		/**
		 * @描述:是否需要login验证
		 * @参数:@param needLogin
		 */
		public QueryMethod setNeedLogin(boolean needLogin) {
			// When true, toLogin checks each reply for session errors before anything else.
			this.needLogin = needLogin;
			return this;
		}
		/**
		 * @描述:是否含有缓存
		 * @返回值:boolean
		 */
		public boolean isHasCache(){
			// True only when jsonDB holds a non-empty result under the key built by
			// MyVolleyTools.initParmas from userSPF, the URL and the params. Any exception,
			// including params not yet set, gives false.
			boolean hasCache = false;
			try{
				JSONBean jb = jsonDB.findById(
						JSONBean.class, MyVolleyTools.initParmas(
								userSPF, getUrl(), getParamsMap()
										.getParam()));
				if (jb != null
						&& (!jb.getResult().equals(""))) {
					hasCache = true;
				}

			}catch(Exception e){
				e.printStackTrace();
			}
			return hasCache;
		}
		/**
		 * 设置加载超时时间，默认30s
		 * @param timeout
		 */
		public QueryMethod setTimeOut(int timeout){
			// Milliseconds; applied to the shared client just before the post.
			this.timeout = timeout;
			return this;
		}

		private String getUrl() {
			// A null or empty URL falls back to ServerManager.getCurrentServer(), read fresh on
			// each call.
			if(this.url == null || this.url.length() == 0){
				return ServerManager.getCurrentServer();
			}

			return this.url;
		}

		/**
		 * @描述:如果为null则使用默认的
		 * @参数:@param url
		 */
		public QueryMethod setUrl(String url){
			this.url = url;
			return this;
		}
		private ParamsMap getParamsMap() {
			return paramsMap;
		}

		public QueryMethod setParamsMap(ParamsMap paramsMap) {
			this.paramsMap = paramsMap;
			return this;
		}

		private SuccessCallBack getSuccessCallBack() {
			return successCallBack;
		}

		public QueryMethod setSuccessCallBack(SuccessCallBack successCallBack) {
			this.successCallBack = successCallBack;
			return this;
		}

		private ErrorCallBack getErrorCallBack() {
			return errorCallBack;
		}

		public QueryMethod setErrorCallBack(ErrorCallBack errorCallBack) {
			this.errorCallBack = errorCallBack;
			return this;
		}

		private boolean isNeedCache() {
			return needCache;
		}

		public QueryMethod setNeedCache(boolean needCache) {
			this.needCache = needCache;
			return this;
		}

		private void saveJSONBean(String result) {
			// Saved with the same initParmas value that isHasCache and cacheMethod use to look it
			// up; saveOrUpdate replaces an earlier copy.
			try {
				JSONBean jb = new JSONBean(
						MyVolleyTools.initParmas(userSPF, getUrl(),
								getParamsMap().getParam()),
						result);
				jsonDB.saveOrUpdate(jb);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}
		private void cacheMethod() {
			// Only when needCache is set, a stored non-empty result goes to the success callback
			// with istb true; any failure is only printed.
			if(isNeedCache()){
				try{
					JSONBean jb = jsonDB.findById(
							JSONBean.class, MyVolleyTools.initParmas(
									userSPF, getUrl(), getParamsMap()
											.getParam()));
					if (jb != null
							&& (!jb.getResult().equals(""))) {
						successCallBack.success(jb.getResult(), true);
					}
				}catch(Exception e1){
					e1.printStackTrace();
				}
			}

		}
		private boolean toLogin(final String result) {
			// With needLogin set, a reply whose state is "0" and whose err_cd is 1003 to 1007
			// shows err_msg in the single-button dialog. The OK button is wired to clear userSPF
			// and open the login screen, and the method returns true so the caller stops. A reply
			// that cannot be parsed, or lacks the keys read here, dismisses the loading dialog,
			// shows a server-error toast and returns false.
			if (isNeedLogin()) {
				try {
					Log.e("jia", "login=" + result);
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.get("state").toString().equals("0")
							&& (jsonObject.get("err_cd").toString()
							.equals("1003")
							|| jsonObject.get("err_cd").toString()
							.equals("1004")
							|| jsonObject.get("err_cd").toString()
							.equals("1005")
							|| jsonObject.get("err_cd").toString()
							.equals("1006") || jsonObject
							.get("err_cd").toString().equals("1007"))) {
						String err_msg=jsonObject.getString("err_msg");
						showOneBtnDialog(err_msg);
						errorDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try{
									userSPF.edit().clear().commit();
									// The login class is loaded by name at run time. If it cannot
									// be loaded, the exception is printed, userSPF has already
									// been cleared, and the dialog closes without navigating.
									acty2LoginActy(Class.forName("com.solmerex.www.electriccloudapp.acty.loginActivity"));
									finish();
								}catch(Exception e){
									e.printStackTrace();
								}
								errorDialog.dismiss();
							}
						});
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadingDialogNew.dismiss();
							ToastUtil.show(ECBaseActivity.this, "服务器出错");
						}
					});
				}
			}
			return false;
		}
		public boolean IfMessageError(String result) {
			// Any reply with state "0" shows its err_msg as a toast and returns true. An
			// unparsable reply returns false, so toQuery passes it on to the success callback.
			try {
				Log.e("jia", "login=" + result);
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.get("state").toString().equals("0")){
					String err_msg=jsonObject.getString("err_msg");
					CustomToast.toshow(err_msg);
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
		/**
		 * @描述:load网络提交查询
		 * @返回值:void
		 */
		public void toQuery() {

			// With no network, the optional toast, the cached copy and the error callback all run,
			// and no request is made; the loading dialog is never shown.
			if(!ContentData.isNetWorkAvailable(ECBaseActivity.this)){

				if(needToast)
					CustomToast.toshow("网络未连接");

				cacheMethod();
				if(getErrorCallBack()!=null){
					getErrorCallBack().error();
				}
				return;
			}
			if(needLoading){
				if(loadingString!=null){
					loadingDialogNew.setContent(loadingString);
				}

				loadingDialogNew.show();
			}


			// A cached copy, if any, is delivered first with istb true, so the same success
			// callback may fire again once the fresh reply arrives.
			cacheMethod();
			
			Map<String, String> parmas = getParamsMap().getParam();

			// modal, action, fuctionId and uid go into the header and are left out of the body; a
			// missing action or modal becomes "".
			String action = parmas.get("action");
			
			String modal = parmas.get("modal");
			String fid = parmas.get("fuctionId");

			String userid = userSPF.getString("userid", "");
			String token = userSPF.getString("token", "");
			String app ="";
			try{
			 // Phone number from CJUserBean "1"; it stays "" if that record or the database is
			 // missing.
			 app= userDB.findById(CJUserBean.class, "1").getPhnum();
			}catch(Exception ex){
				
			}
			if(action==null)
				action = "";
			if(modal==null)
				modal = "";
			
			String str_uid=parmas.get("uid");
			// A non-empty uid in the params takes the place of the stored uid.
			if(str_uid==null||str_uid.equals(""))
				str_uid=userSPF.getString("uid", "");
			
			HeadBean mHeadBean = new HeadBean(ECBaseActivity.appid,versionName, modal, action, userid, token, app, fid,str_uid);
		
			Map<String, Object> newparmas = new HashMap<String, Object>();
			for (Map.Entry<String, String> entry : parmas.entrySet()) {
				// Each remaining value that parses as a JSON array is sent as a list, so it nests
				// as an array in the body. Any other value keeps its raw string: "[1,2]" becomes a
				// two-element list, while "abc" fails to parse and is sent as "abc".
				if (!entry.getKey().equals("modal") && !entry.getKey().equals("action") && !entry.getKey().equals("uid") && !entry.getKey().equals("fuctionId")) {
					Object param = entry.getValue();
					try {
						Gson gson = new Gson();
						param = gson.fromJson((String) entry.getValue(), new TypeToken<List>() {
						}.getType());
					} catch (Exception e) {

					}
					newparmas.put(entry.getKey(), param);
				}
			}

			ClientBean.clientBeanNew mclientBeanNew = new ClientBean.clientBeanNew(mHeadBean, newparmas);
			RequestParams rp = new RequestParams();
			String temp = gson.toJson(mclientBeanNew);
			// For every action except setPollutionCheckInfo, all backslashes are removed from the
			// JSON text, including those Gson writes to escape characters inside string values.
			if (!action.equals("setPollutionCheckInfo")) {
				temp = temp.replaceAll("\\\\", "");
			}

			// The whole JSON body is sent as one form field named client.
			rp.add("client", temp);

			client.setTimeout(timeout);


			client.post(getUrl(), rp, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int arg0, Header[] arg1,
						final byte[] tempTr) {

					// Reply handling moves to the UI thread because it touches dialogs, toasts and
					// the caller's callback.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(needLoading)
								loadingDialogNew.dismiss();
							// Decoded with the platform default charset.
							String result = new String(tempTr);
							//已经请求过，进行缓存
							if(toLogin(result)){
								return;
							}

							// Saved for every reply that passes the session check, whether or not
							// needCache is set.
							saveJSONBean(result);

							try {
								JSONObject order = new JSONObject(result);
								if (order.has("log_id")) {
									// The reply's log_id, if present, is kept on the application
									// object.
									MyApplication.getInstance().lastId = order.getString("log_id");
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							// A reply with state "0" reaches the user as a toast instead of
							// reaching the success callback.
							if (!IfMessageError(result)) {
								getSuccessCallBack().success(result, false);
							}else{

								cacheMethod();
							}
						}
					});
				}

				@Override
				public void onFailure(final int statusCode, Header[] arg1,
						byte[] responseBody, final Throwable error) {

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(needLoading)
								loadingDialogNew.dismiss();
							if(needToast){
								// A status code of 0 means no HTTP response was received, which is
								// shown as a timeout; any other code is shown as a connection
								// error.
								if(statusCode==0){
									CustomToast.toshow( "网络连接超时");
								}else{
									CustomToast.toshow( "网络连接异常");
								}
							}

								// On failure, the cached copy is delivered first, then the error
								// callback runs if one is set.
								cacheMethod();
								Log.e("requesterror", statusCode+"-----"+error);

								if(getErrorCallBack()!=null){
									getErrorCallBack().error();
								}

						}
					});


				}
			});
		}
	}
	
    public void NetWorkImageView(final String imgUrl,final ImageView view, final int replaceImg, final int errorImg) {
    	try{
    	// An empty URL returns at once; a null URL throws inside the try and is only printed.
    	if(imgUrl.equals(""))
    		return;
    	if (VolleyCom.isFileExist(imgUrl) && !imgUrl.equals("")) {//如果该文件已经缓存
    		Log.e("jw", "本地"+imgUrl);
    		// A cached image is read from BASE_PICS under the last path segment of the URL:
    		// ".../img/a.png" reads BASE_PICS/a.png.
    		String name=imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
			File file = new File(
					ContentData.BASE_PICS+ "/"+name);
			Picasso.with(context).load(file).placeholder(replaceImg)
	        .error(errorImg).into(view);

		} else {
			Log.e("jw", "网络"+imgUrl);
			// Otherwise the image is downloaded. The transformation saves each decoded bitmap
			// through VolleyCom.saveBitmap2 before it is shown, and returns the source unchanged.
			Picasso.with(context)
			.load(imgUrl)
			.placeholder(replaceImg)
			.error(errorImg).transform(new Transformation(){

				@Override
				public Bitmap transform(Bitmap source) {
					if(source!=null){
						try {
							VolleyCom.saveBitmap2(source, imgUrl);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					return source;
				}

				@Override
				public String key() {
					// Returning the URL gives each transformed image its own cache key.
					return imgUrl;
				}
				
			}).into(view);
		}
    	}
		catch(Exception e){
    		e.printStackTrace();
    	}

	}
    
    public void toLog(int type, String str){
    	// Keeps only the part after the last dot and writes it back, so later calls find no dot
    	// and keep the short name: "com.x.MainActivity" becomes "MainActivity".
    	int num = actyName.lastIndexOf(".")+1;
    	actyName = actyName.substring(num);
    	
    	// Types 1 to 4 pick the error, warning, debug and plain log in that order; any other type
    	// logs nothing.
    	switch(type){
		case 1:
			L.errorLog(actyName+":"+str);
			break;
		case 2:
			L.warnLog(actyName+":"+str);
			break;
		case 3:
			L.deBugLog(actyName+":"+str);
			break;
		case 4:
			L.showLog(actyName+":"+str);
			break;
    	}
    }
}
