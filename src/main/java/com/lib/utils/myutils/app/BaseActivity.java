/*
 * Shared base for the app's activities: it sets up per-screen state in onCreate, then offers
 * helpers for dialogs, toasts, preferences, cached objects, image loading and HTTP calls to
 * subclasses. onCreate must run before any helper, because it fills context, the scale factors,
 * the SharedPreferences handles and the xUtils databases that the helpers read. Network calls go
 * through the inner QueryMethod builder. Its toQuery wraps the parameters in a JSON header and
 * body and posts them with the activity's AsyncHttpClient. The raw response is cached in jsonDB
 * under a key built from URL and parameters, and is replayed through the success callback when the
 * call fails or the device is offline.
 */
package com.lib.utils.myutils.app;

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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lib.utils.myutils.R;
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
import com.lib.utils.myutils.util.V;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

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

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Screen size in pixels; setWindow only measures while either value is still 0.
     */
    public int windowWidth = 0;//窗体的像素
    public int windowHeight = 0;

    /**
     * One Gson shared by every activity; HTML escaping is off so characters such as < and = stay
     * literal in the "client" JSON that toQuery posts.
     */
    public static Gson gson = new GsonBuilder().disableHtmlEscaping().create();// json数据解析类
    /**
     * Static client identifier copied into every HeadBean that toQuery builds.
     */
    public static String appid = "2";//---------------------区分客户端！！！-----------------
    /**
     * Static, so it holds the value read by the most recent onCreate; toQuery sends it in the
     * request header.
     */
    public static String versionName = "";//App的版本
    public LoadingDialogNew loadingDialogNew;//刷新框
    public ImageLoader imageLoader;//图片加载器
    public RequestQueue requestQueue;//请求队列
    public Context context;//上下文对象
    public DbManager jsonDB;//json数据库
    public DbManager userDB;//共用用户数据库
    public DbManager apkDB;//新版本apk数据库
    public DbManager pydjcDB;//判定对错数据库
    public DbManager bindPhoneDB;//绑定手机号数据库
    public SharedPreferences wideUserSPF;

    public SharedPreferences userSPF;//由于该数据对象使用机会较多所以写在基类
    public SharedPreferences isLampBlackSceneSPF;//用于存放 非黑灯燃烟的情况  isLampBlackSceneSPF.getBoolean("isLampBlackScene",false) 为true的
    public SharedPreferences signSPF;//语音备注配置信息
    public SharedPreferences baseSPF;//base
    public CustomToast toastMy;//自定义提示框
    public DecimalFormat df;//格式化对象

    /**
     * Builds a fresh ErrorDialog on each call, sized by scaleWidth and scaleHeight, so it must not
     * run before onCreate has called setWindow.
     */
    public ErrorDialog showDialog(String msg) {
        ErrorDialog dialog = new ErrorDialog(context, R.style.MyDialog, msg, scaleWidth, scaleHeight);
        dialog.show();
        return dialog;
    }


    /**
     * appToast
     *
     * @param sContext
     * @param sShowStr
     */
    static boolean bShowingError = false;

    /**
     * bShowingError is static and shared by every activity, so at most one of these custom toasts
     * starts within a 2000 ms window; further calls in that window show nothing.
     */
    public void toShowError(Context sContext, String sShowStr) {
        if (!bShowingError) {
            bShowingError = true;

            // 调用自定义Toast的XML
            LayoutInflater inflater = LayoutInflater.from(sContext);
            View errorLayout = inflater.inflate(R.layout.my_toast, null);
            // 得到自定义Toast的页面控件
            TextView errorTxt = (TextView) V.f(errorLayout, R.id.txt_str);
            errorTxt.setText(sShowStr);
            // 得到加载View
            Toast vToast = new Toast(sContext);
            // 设置显示时间
            vToast.setDuration(Toast.LENGTH_SHORT);
            // 设置显示页面
            vToast.setView(errorLayout);
            // 设置显示位置
            vToast.setGravity(Gravity.CENTER, 0, 0);
            // 显示
            vToast.show();

        }
        // The Handler binds to the calling thread's Looper, so this method must be called from a
        // thread that has one, normally the UI thread; the flag clears 2000 ms after the latest
        // call.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bShowingError = false;
            }
        }, 2000);
    }


    /**
     * Single reusable instance for showOneBtnDialog; toLogin also reads it to replace the OK
     * button's listener.
     */
    private ErrorDialog errorDialog;//提示对话框

    /**
     * Reuses one dialog. If it is already showing, the new msg is dropped and the current dialog
     * is returned. If it exists but is hidden, its text is replaced and it is shown again.
     * Otherwise it is created with the extra false flag. Failures are only printed, so the return
     * value can be null.
     */
    public ErrorDialog showOneBtnDialog(String msg) {
        if (errorDialog != null && errorDialog.isShowing()) {
            return errorDialog;//如果对话框存在并且在显示则直接返回。
        }
        try {
            if (errorDialog != null && !errorDialog.isShowing()) {
                errorDialog.setData(msg);
                errorDialog.show();
            } else {
                errorDialog = new ErrorDialog(context, R.style.MyDialog, msg, scaleWidth, scaleHeight, false);
                if (errorDialog != null && !errorDialog.isShowing())//判断一下不为空也不显示的情况下才直接显示
                    errorDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorDialog;
    }


    /**
     * Unlike loadingDialogNew, each call creates a new LoadingDialog that the caller owns and must
     * dismiss.
     */
    public LoadingDialog showLoading(String msg) {
        LoadingDialog dialog = new LoadingDialog(context, R.style.MyDialog, msg, scaleWidth, scaleHeight);
        dialog.show();
        return dialog;
    }

    /**
     * Creates and shows a new success dialog per call; the caller keeps the returned instance to
     * dismiss it.
     */
    public SucDialog showSucDialog(String msg) {
        SucDialog dialog = new SucDialog(context, R.style.MyDialog, msg, scaleWidth, scaleHeight);
        dialog.show();
        return dialog;
    }

    /**
     * 返回JSONObject,json数据不正确就显示
     *
     * @return
     */
    public JSONObject connsuccess(String ejr) {
        // Returns the "result" object only when "state" is "1". Otherwise it shows the server's
        // "error" text, or a generic busy message if the string isn't valid JSON, and returns
        // null. Example: {"state":"1","result":{"a":1}} gives {"a":1}.
        JSONObject jsonobj = null;
        try {
            JSONObject m = null;
            try {

                m = new JSONObject(ejr);

                // A missing "state" or "error" key throws JSONException and lands in the
                // busy-message branch below.
                if (m.get("state").toString().equals("1")) {
                    jsonobj = m.getJSONObject("result");
                } else {
                    showDialog(m.get("error").toString());
                }

            } catch (JSONException e) {
                e.printStackTrace();
                showDialog("网络繁忙,请稍后重新尝试!");
            }
        } catch (Throwable e) {
        }
        return jsonobj;
    }

    /**
     * Ratios of the screen to a 720 by 1280 reference layout, set in setWindow and passed to every
     * dialog constructor.
     */
    public float scaleWidth;
    public float scaleHeight;

    /**
     * The order matters: context and the scale factors are set before anything can open a dialog,
     * and userSPF is loaded before the database names are derived from it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the thread running onCreate, the main thread, gets the application object as its
        // uncaught-exception handler.
        Thread.currentThread().setUncaughtExceptionHandler(MyApplication.getInstance());
        this.context = this;
        MyErroUtil.setMyError(BaseActivity.this);
        loadingDialogNew = new LoadingDialogNew(BaseActivity.this);
        // getRequestQueue reads the requestQueue field, which is still null here, so a new queue
        // is created for this activity.
        requestQueue = getRequestQueue();
        // The Volley ImageLoader shares the request queue just built with an LruImageCache
        // obtained for this activity.
        imageLoader = new ImageLoader(requestQueue, LruImageCache.instance(BaseActivity.this));
        MyApplication.getInstance().addActivity(this);
        setWindow();//屏幕大小
        df = new DecimalFormat("##0.00");
        getMyAppVerCode();//获取版本号
        // Each handle is a named preference file obtained through ConfigSPF against the
        // application context, so every activity sees the same data.
        isLampBlackSceneSPF = getConfigSpfByName("isLampBlackScene");
        userSPF = getConfigSpfByName("user");//user配置文件
        signSPF = getConfigSpfByName("signinfo");
        baseSPF = getConfigSpfByName("baseData");
        wideUserSPF = getConfigSpfByName("sharedata");
        // The second call returns at once, because setWindow skips measuring once both sizes are
        // non-zero.
        setWindow();//屏幕大小
        // toLog later strips the package prefix from this name.
        actyName = ContentData.getRunningActivityName(context);
        String dbtmppath = "";
        // The per-account prefix for database file names depends on groupFlag: "0" uses uid, "1"
        // uses groupuid, and any other value, including empty, uses orgid. Example: groupFlag "1"
        // with groupuid "g7" gives "g7jsondb.db"; with nothing stored the prefix is empty and the
        // file is "jsondb.db".
        if (userSPF.getString("groupFlag", "").equals("0")) {
            dbtmppath = userSPF.getString("uid", "");
        } else {
            if (userSPF.getString("groupFlag", "").equals("1")) {
                dbtmppath = userSPF.getString("groupuid", "");
            } else {
                dbtmppath = userSPF.getString("orgid", "");
            }
        }
        try {


            // jsonDB holds the response cache that QueryMethod reads and writes; the per-account
            // file name keeps different logins from sharing cached responses.
            jsonDB = x.getDb(new DbManager.DaoConfig()
                    .setDbName(dbtmppath + "jsondb" + ".db")
                    .setDbDir(new File(ContentData.BASE_SUBJECT_DB))
                    .setDbVersion(1)
                    .setAllowTransaction(true)
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        }
                    }));

            // user.db has no account prefix; it stores the CJUserBean with id "1" that toQuery and
            // getClassName read, and the XWFXBean records.
            userDB = x.getDb(new DbManager.DaoConfig()
                    .setDbName("user.db")
                    .setDbDir(new File(ContentData.BASE_SUBJECT_DB))
                    .setDbVersion(1)
                    .setAllowTransaction(true)
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        }
                    }));


            apkDB = x.getDb(new DbManager.DaoConfig()
                    .setDbName("installApk.db")
                    .setDbDir(new File(ContentData.BASE_SUBJECT_DB))
                    .setDbVersion(1)
                    .setAllowTransaction(true)
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        }
                    }));
            // Same prefix rule as above, recomputed for the pydjc database file name.
            if (userSPF.getString("groupFlag", "").equals("0")) {
                dbtmppath = userSPF.getString("uid", "");
            } else {
                if (userSPF.getString("groupFlag", "").equals("1")) {
                    dbtmppath = userSPF.getString("groupuid", "");
                } else {
                    dbtmppath = userSPF.getString("orgid", "");
                }
            }
            // Any exception while opening these databases is only printed, so fields after the
            // failing one stay null.
            pydjcDB = x.getDb(new DbManager.DaoConfig()
                    .setDbName(dbtmppath + "pydjcdb" + ".db")
                    .setDbDir(new File(ContentData.BASE_SUBJECT_DB))
                    .setDbVersion(1)
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        }
                    }));

            bindPhoneDB = x.getDb(new DbManager.DaoConfig()
                    .setDbName("bindPhone.db")
                    .setDbDir(new File(ContentData.BASE_SUBJECT_DB))
                    .setDbVersion(1)
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        }
                    }));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Read on every onCreate into the static versionName that toQuery places in the request
        // header.
        versionName = getVersionName();//取当前app版本用于联网验证
    }

    /**
     * Creates the queue if needed, starts it and queues a ClearCacheRequest for the "volley"
     * folder under the app cache directory. Its null callback means nothing is notified when the
     * clearing finishes.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        File sdCache = new File(getCacheDir(), "volley");
        DiskBasedCache diskBasedCache = new DiskBasedCache(sdCache);
        requestQueue.start();
        // Volley runs a ClearCacheRequest ahead of other requests when it is dispatched.
        Request request = new ClearCacheRequest(diskBasedCache, null);
        requestQueue.add(request);
        return requestQueue;
    }

    /**
     * 设置状态栏透明
     *
     * @param on
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Sets or clears only the translucent-status bit and leaves the other window flags as they
        // were.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Fixed order for subclasses: views are bound first, then data is loaded, then data is put
     * into views, then listeners are attached.
     */
    public void initAll() {
        initView();
        initData();
        initViewData();
        initEvent();
    }

    @Override
    public Resources getResources() {//禁止字体被系统设置影后响
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Lifecycle hooks that each subclass supplies; initAll calls them in the order view, data,
     * view data, event.
     */
    public abstract void initEvent();

    public abstract void initData();

    public abstract void initView();

    public abstract void initViewData();


    /**
     * 取重点关注开关状态
     *
     * @return
     */
    public String getFocusSwitch() {
        // Key format: uid + "focusswitch" + userid. Example: uid "u1" and userid "9" give
        // "u1focusswitch9". "0" is returned when nothing is stored.
        String key = userSPF.getString("uid", "") + "focusswitch" + userSPF.getString("userid", "");
        return wideUserSPF.getString(key, "0");
    }

    /**
     * 存放重点关注开关状态
     */
    public void setFocusSwitch(String str) {
        // Null or empty input is stored as "0", so getFocusSwitch never returns an empty string
        // for a value saved here.
        if (str == null || str.length() <= 0) {
            str = "0";
        }
        String key = userSPF.getString("uid", "") + "focusswitch" + userSPF.getString("userid", "");
        wideUserSPF.edit().putString(key, str).commit();
    }

    /**
     * 取变压器筛选条件
     *
     * @return
     */
    public int getByqSelect() {
        // Stored as an int under uid + "byqselect" + userid; the default is 0.
        String key = userSPF.getString("uid", "") + "byqselect" + userSPF.getString("userid", "");
        return wideUserSPF.getInt(key, 0);
    }

    /**
     * 存放变压器筛选条件
     */
    public void setByqSelect(int byqSelect) {
        String key = userSPF.getString("uid", "") + "byqselect" + userSPF.getString("userid", "");
        wideUserSPF.edit().putInt(key, byqSelect).commit();
    }


    /**
     * 取树形控件数据
     *
     * @param userType 用户角色类型
     * @return
     */
    public ArrayList<ElectricStructureBean> getTreeStruc(String userType) {
        // Key is uid + userType + "treestruc" + userid, so "u1", "1" and "9" give "u11treestruc9".
        // The value is a hex string of a Java-serialized list that saveTreeStruc wrote.
        String key = userSPF.getString("uid", "") + userType + "treestruc" + userSPF.getString("userid", "");
        String treeString = wideUserSPF.getString(key, "");
        if (treeString != null && treeString.length() > 0) {
            try {
                // Converts the hex text back into bytes before deserializing them.
                byte[] treeByte = ContentData.StringToBytes(treeString);


                ArrayList<ElectricStructureBean> treeList = null;
                ByteArrayInputStream bais = new ByteArrayInputStream(treeByte);
                ObjectInputStream ois = new ObjectInputStream(bais);
                // Unchecked cast; any stream or class mismatch lands in the catch below and the
                // method returns null.
                treeList = (ArrayList<ElectricStructureBean>) ois.readObject();
                ois.close();
                bais.close();

                return treeList;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // null means either nothing stored for this account and user type, or data that failed to
        // deserialize.
        return null;
    }


    /**
     * Counterpart of getTreeStruc: Java-serializes the list and stores its bytes as hex text. The
     * list elements must be Serializable or the write fails and is only logged.
     */
    public void saveTreeStruc(String userType, List<ElectricStructureBean> treeList) {
        String key = userSPF.getString("uid", "") + userType + "treestruc" + userSPF.getString("userid", "");
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(treeList);
            // The hex string is taken before close(); ObjectOutputStream flushes its block buffer
            // on writeObject, so the bytes are already complete.
            String treeString = ContentData.bytesToHexString(baos.toByteArray());
            oos.close();
            baos.close();
            wideUserSPF.edit().putString(key, treeString).commit();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("treestruc", "保存obj失败");
        }
    }

    /**
     * 取上一次选择器记录
     *
     * @param userType 存取键
     * @return
     */
    public HashMap<String, String> getLastSelector(String userType) {
        // Returns a map with id, name, ut, showAllFlg and showFollowFlg built from the
        // ElectricStructureBean that saveLastSelector stored under uid + userType + "lastselector"
        // + userid.
        String key = userSPF.getString("uid", "") + userType + "lastselector" + userSPF.getString("userid", "");
        String treeString = wideUserSPF.getString(key, "");
        if (treeString != null && treeString.length() > 0) {
            try {
                HashMap<String, String> selector = new HashMap<>();
                ElectricStructureBean esb;


                byte[] treeByte = ContentData.StringToBytes(treeString);

                ByteArrayInputStream bais = new ByteArrayInputStream(treeByte);
                ObjectInputStream ois = new ObjectInputStream(bais);
                esb = (ElectricStructureBean) ois.readObject();
                ois.close();
                bais.close();

                selector.put("id", esb.getId());
                selector.put("name", esb.getName());
                selector.put("ut", esb.getUt());

                // showAllFlg is "1" only when the stored ut equals "-11"; every other value, null
                // included, gives "0".
                if (ContentData.equalIncludeNull(esb.getUt(), "-11")) {
                    selector.put("showAllFlg", "1");
                } else {
                    selector.put("showAllFlg", "0");

                }
                // The focus switch is read live rather than saved with the selector, so a later
                // setFocusSwitch is reflected here.
                selector.put("showFollowFlg", getFocusSwitch());
                return selector;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no stored selector, a default "all points" entry is built only for userType "1"
            // and only when the all-points flag is "1". It uses the account uid and ut "-11". Any
            // other case returns null.
            if (ContentData.equalIncludeNull(userType, "1") && ContentData.equalIncludeNull(getAllPointsFlg(), "1")) {
                HashMap<String, String> selector = new HashMap<>();
                selector.put("id", userSPF.getString("uid", ""));
                selector.put("name", "所有监测点");
                selector.put("ut", "-11");
                selector.put("showAllFlg", "1");
                selector.put("showFollowFlg", getFocusSwitch());
                return selector;
            }
        }
        return null;
    }

    /**
     * 存储上一次选择器记录
     *
     * @param userType 存取键
     * @param esb      存取数据
     */
    public void saveLastSelector(String userType, ElectricStructureBean esb) {
        String key = userSPF.getString("uid", "") + userType + "lastselector" + userSPF.getString("userid", "");
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(esb);
            String treeString = ContentData.bytesToHexString(baos.toByteArray());
            oos.close();
            baos.close();
            wideUserSPF.edit().putString(key, treeString).commit();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("lastselector", "保存obj失败");
        }
    }

    /**
     * 取树形控件中所有监测点开关状态
     *
     * @return 0：不显示，1：显示
     */
    public String getAllPointsFlg() {
        // Unlike the keys above, this one lives in userSPF and is keyed only by "allpoints" +
        // userid, so logging out with userSPF cleared also resets it.
        String key = "allpoints" + userSPF.getString("userid", "");
        return userSPF.getString(key, "0");
    }

    /**
     * 存储树形控件中所有监测点开关状态
     *
     * @param str 0：不显示，1：显示
     */
    public void setAllPointsFlg(String str) {
        if (str == null || str.length() <= 0) {
            str = "0";
        }
        String key = "allpoints" + userSPF.getString("userid", "");
        userSPF.edit().putString(key, str).commit();
    }


    /**
     * Always resolves against the application instance, not the activity, so the returned
     * preferences are not tied to this screen.
     */
    public SharedPreferences getConfigSpfByName(String name) {
        return ConfigSPF.getInstance().getConfigSPF(MyApplication.getInstance(), name);
    }

    /**
     * 多团体判断用户已登录方法,返回true为登录成功，false为登录失败！
     *
     * @return
     */
    public boolean isAnyUserid() {
        // Only checks that a userid is stored; the token or its expiry is not checked.
        if (userSPF.getString("userid", "").equals("")) {
            return false;
        } else {
            return true;
        }
    }

    protected void onStop() {
        super.onStop();
        // cancelAll(this) cancels only Volley requests tagged with this activity; posts made
        // through the AsyncHttpClient field are not affected.
        try {
            if (requestQueue != null) {
                requestQueue.cancelAll(this);//区分tag
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters from the application's activity list, dismisses the shared loading dialog and
     * stops this activity's Volley queue.
     */
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
        if (loadingDialogNew != null) {
            loadingDialogNew.dismiss();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * 事件总线监听网络连接状况
     *
     * @param netWorkState
     */
    public void onEventMainThread(NetWorkState netWorkState) {
        // Shows a toast only when the reported state is disconnected; regaining the connection
        // shows nothing.
        if (!netWorkState.isInternetConnected()) {
            CustomToast.toshow("网络链接不正常，请查看您的网络链接");
        }
    }


    /**
     * 获取版本名
     *
     * @return
     */
    public String getVersionName() {
        // 获取packagemanager的实例
        try {
            // Returns the manifest versionName, or "" if the package lookup fails.
            PackageManager packageManager = context.getPackageManager();
            // getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo packInfo;
            try {
                packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                String version = packInfo.versionName;
                return version;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return "";
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * Fills the static ContentData.myAppVerCode once per process; later activities skip the lookup
     * because the value is already positive.
     */
    public void getMyAppVerCode() {
        try {
            if (ContentData.myAppVerCode <= 0) {
                ContentData.myAppVerCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * context is this activity, so this just finishes the current screen.
     */
    public void myCloseActivity() {
        ((Activity) context).finish();
    }

    /**
     * Measures once per activity instance. Example: a 1080 x 1920 screen gives scaleWidth 1080/720
     * = 1.5 and scaleHeight 1920/1280 = 1.5.
     */
    public void setWindow() {
        try {

            if (windowWidth > 0 && windowHeight > 0) {// 为0时才重新获取一次 不然屏幕将默认重新计算一次
                return;
            }
            // Goes through the overridden getResources, so the configuration reset there also runs
            // here.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            windowWidth = screenWidth;
            windowHeight = screenHeight;
            scaleWidth = ((float) windowWidth) / 720;
            scaleHeight = ((float) windowHeight) / 1280;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts whatever activity handles the implicit action "android.intent.action.LOGIN"; if none
     * does, the ActivityNotFoundException is caught and printed.
     */
    public void jumpTest() {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.LOGIN");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Filled in onCreate with the running activity's class name; toLog trims the package part on
     * its first call.
     */
    private String actyName;// 当前页面名称
    private CJUserBean cjUserBean;// 学生信息bean
    private XWFXBean xwfxBean;// 用于鉴别是否统计的bean

    /**
     * Opens a usage record: if ActyCommonMethod maps modal and actyType to a non-empty code, a new
     * XWFXBean gets an id of the current millis plus that code and the start time.
     * saveOrUpdateClassName must follow to add the end time and store it.
     */
    public void getClassName(String modal, String actyType) {
        this.actytype = actyType;
        String actyCode = ActyCommonMethod.getActyCode(modal, actyType);
        try {
            // The login user record always has id "1"; if it is missing the record gets an empty
            // userid.
            cjUserBean = userDB.findById(CJUserBean.class, "1");
        } catch (Exception e) {
        }

        if (actyCode != null && !actyCode.equals("")) {
            // The record lives only in memory until saveOrUpdateClassName writes it; a second
            // getClassName call before that replaces it.
            xwfxBean = new XWFXBean(String.valueOf(System.currentTimeMillis()) + actyCode,
                    actyCode, ContentData.sdf.format(new Date()), "",
                    cjUserBean != null ? cjUserBean.getUserid() : "");
            Log.e("jia", "onResume:" + xwfxBean.toString() + "----------" + xwfxBean.getTag() + "------"
                    + xwfxBean.getId() + "StartTime:"
                    + xwfxBean.getStartTime() + "-----endTime:"
                    + xwfxBean.getEndTime());
        }
    }

    public String actytype = "";


    /**
     * Closes the record opened by getClassName: sets its end time, saves it to userDB and clears
     * the field. Without a pending record, or with an empty activity code, nothing is written.
     */
    public void saveOrUpdateClassName(String modal, String actyType) {
        this.actytype = actyType;
        String actyCode = ActyCommonMethod.getActyCode(modal, actyType);
        if (actyCode != null && !actyCode.equals("")) {
            if (xwfxBean != null) {
                try {
                    xwfxBean.setEndTime(ContentData.sdf.format(new Date()));
                    userDB.saveOrUpdate(xwfxBean);// 存储到数据库
                    Log.e("jia", "onPause:" + xwfxBean.toString() + "----------" + xwfxBean.getTag() + "------"
                            + xwfxBean.getId() + "StartTime:"
                            + xwfxBean.getStartTime() + "-----endTime:"
                            + xwfxBean.getEndTime());
                    // Cleared only after a successful save; if the save throws, the record stays
                    // and the next call retries it.
                    xwfxBean = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 图片加载方法
     */
    public void NetWorkImageView(final String imgUrl, ImageView img, int defaultImg, int errorImg) {
        // A null imgUrl throws in equals and is swallowed by the outer catch, so nothing is
        // loaded.
        try {
            if (imgUrl.equals(""))//传进来的字符串为空直接返回方法了
                return;
            // A copy that VolleyCom reports as existing wins over the network. The file is looked
            // up in ContentData.BASE_PICS by the last URL segment, for example ".../a/b/pic.png"
            // becomes BASE_PICS + "/pic.png".
            if (VolleyCom.isFileExist(imgUrl) && !imgUrl.equals("")) {
                // 判断本地有图有片从本地取
                Log.e("jw", "本地" + imgUrl);
                String textname = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
                File file = new File(ContentData.BASE_PICS + "/" + textname);
                Picasso.with(context).load(file)
                        .placeholder(defaultImg)
                        .error(errorImg)
                        .into(img);
            } else if (!imgUrl.equals("")) {
                Log.e("jw", "网络" + imgUrl);
                // Network path: the transformation below saves each downloaded bitmap through
                // VolleyCom so the next call for the same URL takes the local branch.
                Picasso.with(context).load(imgUrl)
                        .placeholder(defaultImg)
                        .error(errorImg).transform(new Transformation() {
                    @Override
                    public String key() {
                        // Picasso uses this key to cache transformed results, so keying on the URL
                        // keeps each image's result separate.
                        return imgUrl;
                    }

                    @Override
                    public Bitmap transform(Bitmap source) {
                        if (source != null)
                            //从网络中取图片，进行缓存
                            try {
                                // A failed save is only printed; the image is still returned
                                // unchanged and displayed.
                                VolleyCom.saveBitmap2(source, imgUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        return source;
                    }
                })
                        .into(img);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * w picks the level: 1 error, 2 warn, 3 debug, 4 plain log, any other value logs nothing. Each
     * message is prefixed with the short activity name.
     */
    public void toLog(int w, String contr) {
        // Strips everything up to the last dot and writes it back. Example: "a.b.MainActy" becomes
        // "MainActy"; on later calls there is no dot, lastIndexOf returns -1, and substring(0)
        // leaves the name unchanged.
        int k = actyName.lastIndexOf(".");
        actyName = actyName.substring(k + 1);// 去前面包名
        switch (w) {
            case 1:
                L.errorLog(actyName + ":" + contr);
                break;
            case 2:
                L.warnLog(actyName + ":" + contr);
                break;
            case 3:
                L.deBugLog(actyName + ":" + contr);
                break;
            case 4:
                L.showLog(actyName + ":" + contr);
                break;
            default:
                break;
        }
    }


    /**
     * Fluent request builder tied to its activity. Callers set the parameters, a success callback
     * and optional flags and then call toQuery. setUrl and setParamsMap must come before
     * setHaseCacheNotLoading, because that method already builds the cache key.
     */
    public class QueryMethod {
        private String url;//请求地址

        public boolean isNeedToast() {
            return needToast;
        }

        public QueryMethod setNeedToast(boolean needToast) {
            this.needToast = needToast;
            return this;
        }

        public QueryMethod setLoadingString(String loadingString) {
            this.loadingString = loadingString;
            return this;
        }

        /**
         * needToast only controls the network-failure toasts in toQuery; server error messages are
         * toasted by IfMessageError whatever this flag is.
         */
        private boolean needToast = false;//判断是否需要toast提示！
        private boolean needLoading = false;//判断是否需要显示加载框，默认为false
        /**
         * When true, the listed session err_cd values in a response trigger the forced re-login
         * flow in toLogin.
         */
        private boolean needLogin = true;//判断是否需要登录，默认为true

        public boolean isNeedLogin() {
            return needLogin;
        }

        public QueryMethod setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
            return this;
        }

        public boolean isNeedLoading() {
            return needLoading;
        }

        public QueryMethod setNeedLoading(boolean needLoading) {
            this.needLoading = needLoading;
            return this;
        }

        private String loadingString = null;

        public QueryMethod setUrl(String url) {
            this.url = url;
            return this;
        }

        private ParamsMap paramsMap;//请求参数,存放map

        /**
         * An empty or null url falls back to ServerManager.getCurrentServer() each time it is
         * read, so the cache key follows the current server.
         */
        private String getUrl() {//未设置地址时使用当前服务器
            if (url == null || url.length() == 0) {
                return ServerManager.getCurrentServer();
            } else {
                return url;
            }
        }

        private ParamsMap getParamsMap() {
            return paramsMap;
        }


        public QueryMethod setParamsMap(ParamsMap paramsMap) {
            this.paramsMap = paramsMap;
            return this;
        }


        /**
         * toQuery calls this without a null check on both the success and the cache paths, so it
         * must be set before toQuery.
         */
        private SuccessCallBack successCallBack;//接口成功回调方法，不能为空

        private SuccessCallBack getSuccessCallBack() {
            return successCallBack;
        }

        public QueryMethod setSuccessCallBack(SuccessCallBack successCallBack) {
            this.successCallBack = successCallBack;
            return this;
        }

        /**
         * Called after the cached data is replayed when the device is offline or the HTTP call
         * fails; never called on an HTTP success, even one whose state is "0".
         */
        private ErrorCallBack errorCallBack = null;//错误回调可为空

        private ErrorCallBack getErrorCallBack() {
            return errorCallBack;
        }

        public QueryMethod setErrorCallBack(ErrorCallBack errorCallBack) {
            this.errorCallBack = errorCallBack;
            return this;
        }

        /**
         * On by default; when false, cacheMethod delivers nothing. Responses are still written to
         * jsonDB.
         */
        private boolean needCache = true;

        private boolean isNeedCache() {
            return needCache;
        }

        public QueryMethod setNeedCache(boolean needCache) {
            this.needCache = needCache;
            return this;
        }

        /**
         * 有缓存就显示缓存、不显示加载动画，没有缓存才显示加载动画
         */
        public QueryMethod setHaseCacheNotLoading(boolean haseCacheNotLoading) {
            // Loading is shown only when no cached row exists for this URL and parameters, or when
            // its result is empty. Any lookup error, such as a missing ParamsMap, also turns
            // loading on.
            if (haseCacheNotLoading) {
                try {
                    JSONBean jsonBean = jsonDB.findById(JSONBean.class, MyVolleyTools.initParmas(userSPF, getUrl(), getParamsMap().getParam()));
                    needLoading = jsonBean == null || jsonBean.getResult().equals("");
                } catch (Exception e) {
                    needLoading = true;
                }
            }
            return this;
        }

        /**
         * 缓存接口返回的数据
         *
         * @param response
         */
        private void saveJSONBean(final String response) {
            try {
                // The row id is MyVolleyTools.initParmas(userSPF, url, params), so a repeat of the
                // same call overwrites its previous row.
                JSONBean jsonBean = new JSONBean(MyVolleyTools.initParmas(userSPF, getUrl(), getParamsMap().getParam()), response);
                jsonDB.saveOrUpdate(jsonBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 取缓存数据并回调显示
         */
        private void cacheMethod() {
            //缓存存在并且需要缓存
            if (isNeedCache()) {
                // Delivers a stored non-empty result to the success callback with iscache true; an
                // empty result or a missing row delivers nothing.
                try {
                    JSONBean jsonBean = jsonDB.findById(JSONBean.class, MyVolleyTools.initParmas(userSPF, getUrl(), getParamsMap().getParam()));
                    if (jsonBean != null) {
                        if (!jsonBean.getResult().equals("")) {
                            successCallBack.success(jsonBean.getResult(), true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 判断是否需要登录
         *
         * @param response
         */
        private boolean toLogin(String response) {
            // Returns true when the response is a session error: state "0" with err_cd 1003, 1004,
            // 1005, 1006 or 1007. In that case the one-button dialog shows err_msg, and the caller
            // stops processing that response.
            if (needLogin) {//判断是否需要登录
                try {
                    Log.e("jia", "login=" + response);
                    JSONObject m = new JSONObject(response);
                    if (m.get("state").toString().equals("0")) {
                        if (m.get("err_cd").toString().equals("1003") || m.get("err_cd").toString().equals("1004") || m.get("err_cd").toString().equals("1005")
                                || m.get("err_cd").toString().equals("1006") || m.get("err_cd").toString().equals("1007")) {
                            String err_msg = m.getString("err_msg");
                            showOneBtnDialog(err_msg);
                            // Relies on showOneBtnDialog having set errorDialog; the OK button's
                            // listener is replaced so that pressing it logs the user out.
                            errorDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // Clears every key in the user preference file, including
                                        // userid and token, before opening the login screen loaded
                                        // by class name.
                                        userSPF.edit().clear().commit();
                                        acty2LoginActy(Class.forName("com.solmerex.www.electriccloudapp.acty.loginActivity"));
                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    errorDialog.dismiss();
                                }
                            });
                            // Returning true makes onSuccess stop, so neither the cache nor the
                            // success callback sees this response.
                            return true;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return false;
        }

        /**
         * 判断请求是否成功
         *
         * @param response
         */
        public boolean IfMessageError(String response) {
            // Any response whose "state" is "0" is treated as an error and its err_msg is toasted;
            // text that is not valid JSON returns false and goes on to the success callback.
            try {
                Log.e("jia", "login=" + response);
                JSONObject m = new JSONObject(response);
                if (m.get("state").toString().equals("0")) {
                    String err_msg = m.getString("err_msg");
                    toastMy.toshow(err_msg);
                    return true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * 真正发起接口请求的方法
         */
        public void toQuery() {
            // Offline path: it replays the cache and then calls the error callback, so a caller
            // can get success(cached, true) followed by error().
            if (!ContentData.isNetWorkAvailable(BaseActivity.this)) {//判断网络是否可用
                if (needToast)
                    toastMy.toshow("网络未连接");
                cacheMethod();
                if (getErrorCallBack() != null)
                    getErrorCallBack().error();//如果传进来一个错误回调的话在这里进行回调
                return;
            }
            // Optional custom text is set on the shared loadingDialogNew before showing it; both
            // the success and failure handlers dismiss it.
            if (needLoading) {
                if (loadingString != null)
                    loadingDialogNew.setContent(loadingString);
                loadingDialogNew.show();
            }
            // The parameter map is read once and split: modal, action, uid and "fuctionId" go into
            // the header, and every other key goes into the body.
            Map<String, String> param = getParamsMap().getParam();

            String modal = param.get("modal");
            String action = param.get("action");
            String functionId = param.get("fuctionId");
            String userid = userSPF.getString("userid", "");
            String token = userSPF.getString("token", "");
            String phnum = "";
            try {
                // The phone number comes from the stored user record with id "1"; if it is
                // missing, the catch leaves phnum empty.
                CJUserBean cjUserBean = userDB.findById(CJUserBean.class, "1");
                phnum = cjUserBean.getPhnum();
            } catch (Exception e) {

            }
            if (modal == null)
                modal = "";
            if (action == null)
                action = "";
            // A uid passed in the parameters overrides the account uid; a null or empty one falls
            // back to the preference value.
            String uid = param.get("uid");
            if (uid == null || uid.equals(""))
                uid = userSPF.getString("uid", "");
            // The header also carries the static appid and versionName and the stored userid and
            // token.
            HeadBean headBean = new HeadBean(appid, versionName, modal, action, userid, token, phnum, functionId, uid);

            Map<String, String> paramsMap = new HashMap<String, String>();
            //将工具类中的参数遍历，排除modal、action、uid和fuctionId
            for (Map.Entry<String, String> c : param.entrySet()) {
                // Excluded keys appear only in the header, so they are not sent twice.
                if (!c.getKey().equals("modal") && !c.getKey().equals("action") && !c.getKey().equals("uid") && !c.getKey().equals("fuctionId"))
                    paramsMap.put(c.getKey(), c.getValue());
            }
            // The header and body are serialized together as one JSON text sent in a single
            // "client" form field.
            ClientBean clientBean = new ClientBean(headBean, paramsMap);
            RequestParams requestParams = new RequestParams();
            String client = gson.toJson(clientBean);
            // Every backslash is removed from the JSON except for the action
            // "setPollutionCheckInfo", whose text keeps its escapes.
            if (!action.equals("setPollutionCheckInfo")) {
                client = client.replaceAll("\\\\", "");//去除无用参数
            }
            // Drops the one character before the first "[" and, below, the one after the first
            // "]". This unwraps the first array that was passed in as a quoted string:
            // "list":"[1,2]" becomes "list":[1,2]. Only the first pair of brackets is changed.
            int first = client.indexOf("[");
            if (first != -1) {
                client = client.substring(0, first - 1) + client.substring(first);//去除无用参数
            }
            int second = client.indexOf("]");
            if (second != -1) {
                client = client.substring(0, second + 1) + client.substring(second + 2);//去除无用参数
            }
            // The server reads the whole request from this single form field.
            requestParams.add("client", client);
            Log.e("jia", "client=" + client);

            // The one AsyncHttpClient of this activity gets a 30000 ms timeout before each post.
            BaseActivity.this.client.setTimeout(30000);
            // The handlers below switch to the UI thread with runOnUiThread before touching
            // dialogs, toasts or callbacks.
            BaseActivity.this.client.post(getUrl(), requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, final Header[] headers, final byte[] bytes) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (needLoading)
                                loadingDialogNew.dismiss();
                            String response = new String(bytes);
                            // Session errors stop here, before caching, so the stored copy keeps
                            // the last response that was not a session error.
                            if (toLogin(response)) {//去登录成功什么都不执行
                                return;
                            }
                            // Every other response, including one with state "0", is saved before
                            // it is checked.
                            saveJSONBean(response);

                            try {
                                JSONObject json= new JSONObject(response);
                                // When the response carries a log_id, it is stored on the
                                // application object as lastId.
                                if (json.has("log_id")) {
                                    MyApplication.getInstance().lastId=json.getString("log_id");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            // With state other than "0" the fresh response goes to the success
                            // callback with iscache false. With state "0" the error is toasted and
                            // cacheMethod replays the stored copy instead.
                            if (!IfMessageError(response)) {
                                getSuccessCallBack().success(response, false);
                            } else {
                                cacheMethod();//取缓存
                            }
                        }
                    });
                }

                @Override
                public void onFailure(final int statusCode, Header[] headers, byte[] bytes, final Throwable throwable) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (needLoading)
                                loadingDialogNew.dismiss();

                            if (needToast) {

                                // A status of 0 means no HTTP response arrived, so it is reported
                                // as a timeout; any other code is reported as a connection error.
                                if (statusCode == 0) {
                                    toastMy.toshow("网络连接超时");
                                } else {
                                    toastMy.toshow("网络连接异常");
                                }
                            }
                            // On failure the cached copy, if any, is delivered first and the error
                            // callback after it.
                            cacheMethod();//取缓存
                            Log.e("requesterror", statusCode + "-----" + String.valueOf(throwable));
                            if (getErrorCallBack() != null)
                                getErrorCallBack().error();//如果传进来一个错误回调的话在这里进行回调
                        }
                    });
                }
            });

        }
    }

    /**
     * Finishes the current screen before starting the login screen, so back navigation does not
     * return to it.
     */
    public void acty2LoginActy(Class tActivity) {//---------------在这里若登录超时统一调用登录接口
        finish();
        Intent intent = new Intent(context, tActivity);
        startActivity(intent);
    }

    /**
     * Supplies the request parameters; getParam is called by toQuery and again each time a cache
     * key is built.
     */
    public interface ParamsMap {
        Map<String, String> getParam();
    }

    /**
     * iscache is true when result comes from jsonDB and false when it is a fresh server response.
     */
    public interface SuccessCallBack {
        void success(String result, boolean iscache);

    }

    /**
     * Takes no arguments, so callers cannot tell an offline failure from an HTTP failure here.
     */
    public interface ErrorCallBack {
        void error();
    }

    /**
     * Reads the default display's metrics and reports each size in pixels and, through
     * DeviceUtils.px2dip, in dp.
     */
    public DisplayMetricsBean getDisplayMetricsBean() {
        // 获取屏幕分辨率
        DisplayMetricsBean displayMetricsBean = new DisplayMetricsBean();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        displayMetricsBean.setHeightPixels(dm.heightPixels);
        displayMetricsBean.setWidthPixels(dm.widthPixels);
        displayMetricsBean.setHeightDP(DeviceUtils.px2dip(this, dm.heightPixels));
        displayMetricsBean.setWidthDP(DeviceUtils.px2dip(this, dm.widthPixels));

        return displayMetricsBean;
    }

    public MyToolbar ala_toolBar = null;//toolbar 控件

    /**
     * Looks up the MyToolbar by the given view id, installs it as the support action bar and then
     * applies StatusBarCompat to this activity; the layout must already be set.
     */
    public void initTitleBar(int aty_toolBar) {
        ala_toolBar = (MyToolbar) V.f(BaseActivity.this, aty_toolBar);
        setSupportActionBar(ala_toolBar);
        StatusBarCompat.compat(this);
    }

    /**
     * One HTTP client per activity instance, shared by every QueryMethod it creates.
     */
    AsyncHttpClient client = new AsyncHttpClient();

}
