/*
 * Hosts a four-tab main screen: a bottom RadioGroup picks an index into a list of SetColorFragment
 * pages, and setFragment adds, shows and hides them in one container, so each page keeps its state
 * when the user switches tabs. The tab pages, the title bar and the popup menu depend on the
 * "groupFlag" value in the "user" preferences. getHomePage fills topList from the server's account
 * menu, and that list then relabels the tabs, picks the starting tab and decides which popup items
 * appear. Menu codes from tips, popup items and other callers go through jumpToActivity, which
 * maps each code to a screen or a tab switch. Server messages are queued in tipList and homeList
 * and shown one at a time; each close reports back to the server and shows the next one. Calls and
 * map screens sit behind runtime permission checks, while EventBus events and activity results
 * feed a Handler and web upload callbacks.
 */
package com.solmerex.www.electriccondition.acty;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.app.ServerManager;
import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.util.ConfigSPF;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.DeviceUtils;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.V;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.videogo.EzvizApplication;
import com.videogo.ui.cameralist.EZCameraListActivity;
import com.solmerex.www.electriccloudapp.acty.BaseMainActivity;
import com.solmerex.www.electriccloudapp.acty.BeforeReportCompListActivity;
import com.solmerex.www.electriccloudapp.acty.ControlProduction.ControlProductionPointList;
import com.solmerex.www.electriccloudapp.acty.ExcInfoActivity;
import com.solmerex.www.electriccloudapp.acty.PersonCenterActivity;
import com.solmerex.www.electriccloudapp.acty.PollSrcListActivity;
import com.solmerex.www.electriccloudapp.acty.center.AbnormalCompanyStatisticsActivity;
import com.solmerex.www.electriccloudapp.acty.center.AbnormalalarmActivity;
import com.solmerex.www.electriccloudapp.acty.center.AlarmSubscribeActivity;
import com.solmerex.www.electriccloudapp.acty.center.CompanyAndDeviceStatisticsActivity;
import com.solmerex.www.electriccloudapp.acty.center.ElectricityComparisonAnalysisActivity;
import com.solmerex.www.electriccloudapp.acty.center.EnterpriseInfoActivity;
import com.solmerex.www.electriccloudapp.acty.center.EnvironmentalPunishmentActivity;
import com.solmerex.www.electriccloudapp.acty.center.LimitProductionAnalysisActivity;
import com.solmerex.www.electriccloudapp.acty.center.LoadComparisonAnalysisActivity;
import com.solmerex.www.electriccloudapp.acty.center.ModifypasswordActivity;
import com.solmerex.www.electriccloudapp.acty.center.RunSituationActivity;
import com.solmerex.www.electriccloudapp.acty.center.StopPowerStaticActivity;
import com.solmerex.www.electriccloudapp.acty.center.StopProductionAnalysisActivity;
import com.solmerex.www.electriccloudapp.acty.center.StopProductionRectifyAnalysisActivity;
import com.solmerex.www.electriccloudapp.acty.center.StopProductionRectifyAnalysisNewActivity;
import com.solmerex.www.electriccloudapp.acty.center.StreamActivity;
import com.solmerex.www.electriccloudapp.acty.center.TotalLoadActivity;
import com.solmerex.www.electriccloudapp.acty.center.VoltageActivity;
import com.solmerex.www.electriccloudapp.acty.loginActivity;
import com.solmerex.www.electriccloudapp.acty.maintence.BannerActivity;
import com.solmerex.www.electriccloudapp.acty.modules.BusinessElectricalActivity;
import com.solmerex.www.electriccloudapp.acty.modules.CleanDayActivity;
import com.solmerex.www.electriccloudapp.acty.modules.CleanPowerLoadActivity;
import com.solmerex.www.electriccloudapp.acty.modules.DayPercentActivity;
import com.solmerex.www.electriccloudapp.acty.modules.LimitedProductionActivity;
import com.solmerex.www.electriccloudapp.acty.modules.MapActivity;
import com.solmerex.www.electriccloudapp.acty.modules.NumberOfElectricActivity;
import com.solmerex.www.electriccloudapp.acty.modules.TotalPowerLoadActivity;
import com.solmerex.www.electriccloudapp.acty.modules.WorkInfoActivity;
import com.solmerex.www.electriccloudapp.acty.top.NotDoneActivity;
import com.solmerex.www.electriccloudapp.acty.welcome.H5IndexActivity;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.HomeBean;
import com.solmerex.www.electriccloudapp.entity.HomeMenuBeanNew;
import com.solmerex.www.electriccloudapp.entity.MapBean;
import com.solmerex.www.electriccloudapp.entity.PushBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.fragment.communityfragment.H5Fragment;
import com.solmerex.www.electriccloudapp.fragment.homepage.EntOveMonFragment;
import com.solmerex.www.electriccloudapp.util.ExceptionDetailUtil;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.view.HomeDialog;
import com.solmerex.www.electriccloudapp.view.TipToastDialog;
import com.solmerex.www.electriccloudapp.view.ToastDialog;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.fragment.ECCenterFragmentNew;
import com.solmerex.www.electriccondition.fragment.HomeECFragment;
import com.solmerex.www.electriccondition.fragment.ManageExceptionCompFragment;
import com.solmerex.www.electriccondition.fragment.ManageExceptionFragment;
import com.solmerex.www.electriccondition.fragment.StopMakeCompFragment;
import com.solmerex.www.electriccondition.fragment.StopMakeFragment;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.electriccondition.view.SetColorFragment;
import com.solmerex.www.hbydjc.R;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener: the title-bar buttons and all seven popup items go through one
 * onClick switch keyed by view id, so a new clickable view needs a matching case there.
 */
public class ElectricConditionMainActivity extends BaseMainActivity implements View.OnClickListener, Serializable {
    private ImageView iv_left;
    private RelativeLayout iv_right;
    private ImageView iv_phone;
    private TextView tv_title, tv_alarm;
    private RelativeLayout rl_title;
    private RelativeLayout relative_main;
    ImageView img_up;
    ImageView img_up_close;
    RelativeLayout relative_up;
    private TextView item1, item2, item3, item4, item5, item6, item7;
    /**
     * Preference store named "user", read for uid, company, name, token, orgId, accessToken and
     * groupFlag. setPage and the tab listener reload it before reading, so the titles they set
     * reflect the latest saved company name.
     */
    public SharedPreferences userSPF;
    /**
     * Tab pages in bottom-bar order: index 0 is the home page, indexes 1 and 2 are chosen by
     * groupFlag, and index 3 is the center page. position and currentPosition index into this
     * list, so its order must match the index each radio button maps to in
     * MyOnCheckedChangeListener.
     */
    private ArrayList<SetColorFragment> fragments;
    private boolean isPush = false;
    private String alarm = "", jsonData = "";
    /**
     * Index of the tab that should be visible. setFragment compares it with currentPosition to
     * decide whether to switch, and onClick uses it to decide what the right title button does: 0
     * opens the menu or a call, 1 opens alarm subscription, and any other value does nothing.
     */
    private int position;
    private RadioGroup rg_bottom_tag;
    private RadioButton rb_homepage, rb_myduty, rb_communicationr, rb_personcenter;
    /**
     * Starts true and is cleared on the first onResume; later resumes find it false.
     */
    private boolean comeFirst = true;
    /**
     * Company messages queued by getMessageHttp. showHomeTip always shows index 0, and its close
     * handler removes that entry before showing the next one.
     */
    private List<HomeBean> homeList = new ArrayList<>();

    private boolean h5_startUp = false;
    /**
     * Kept in step with the title text by setTopTitle. The tab switches below change only
     * tv_title, not this field.
     */
    public String topTitle = "环保用电工况";

    //获取用户提示信息
    private List<HomeBean> tipList = new ArrayList<>();
    /**
     * -1 means no fragment has been added yet. In that case setFragment adds the first page
     * without hiding anything, because there is no previous page at index -1 to hide.
     */
    int currentPosition = -1;

    //初始化今天昨天时间对象
    private TimeData today, yesterday;

    //必须要实现的方法

    @Override
    public void initEvent() {

    }

    @Override
    public void initViewData() {

    }
    /**
     * Stores today's and yesterday's year, month and day as unpadded strings, so month 3 is stored
     * as "3", not "03". Calendar.MONTH is zero-based, which is why 1 is added when reading and
     * subtracted again when setting yesterday.
     */
    private void initDefaultTime() {
        //默认时间
        Calendar calendar = Calendar.getInstance();
        //今天
        int thisMonth = calendar.get(Calendar.MONTH) + 1;
        int thisYear = calendar.get(Calendar.YEAR);
        int thisDay = calendar.get(Calendar.DAY_OF_MONTH);
        today = new TimeData();
        today.setYear(thisYear + "");
        today.setMonth(thisMonth + "");
        today.setDay(thisDay + "");
        //昨天
        calendar.set(thisYear, thisMonth - 1, thisDay - 1);
        thisMonth = calendar.get(Calendar.MONTH) + 1;
        thisYear = calendar.get(Calendar.YEAR);
        thisDay = calendar.get(Calendar.DAY_OF_MONTH);
        yesterday = new TimeData();
        yesterday.setYear(thisYear + "");
        yesterday.setMonth(thisMonth + "");
        yesterday.setDay(thisDay + "");
    }

    /**
     * Built only by initMenuPopWindow, which getHomePage calls when groupFlag is "0". callHome
     * shows it, and the popup-item branches in onClick and jumpToActivity dismiss it.
     */
    private PopupWindow menuPopupwindow;

    /**
     * Set to 385 by the Integer event handler; no other shown code writes it.
     */
    private int jumpstatus;
    private PushBean pushBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getAccessToken();
        setContentView(R.layout.activity_electric_condition_main);
        // Must be loaded before view setup, because initView reads groupFlag from this store to
        // choose the tab fragments.
        userSPF = getConfigSpfByName("user");
//页面控制资源属性
        initAll();
        //萤石摄像头初始化
        try {
            EzvizApplication.initSDK(MyApplication.getInstance());
            ContentData.createMKDir("EnvironmentMonitor");
        } catch (Exception e) {
            e.printStackTrace();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.channelid");
        // Reads the stored channel id from its own preference file in multi-process mode, which
        // makes the read reload values written by other processes.
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("channelId", Context.MODE_MULTI_PROCESS);
        String channelId = sharedPreferences.getString("channelId", "");
        if (channelId != null) {
            channelId.length();
        }
        // Registers for EventBus so that both onEventSelectHandler overloads receive Integer and
        // MapBean events on the main thread. onDestroy unregisters it, and the two calls must stay
        // paired.
        EventBus.getDefault().register(this);

        // Builds the SDK action filter and creates mReceiver on a new background thread, so
        // mReceiver is assigned from that thread some time after onCreate continues.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // SDK 广播监听者
                IntentFilter iFilter = new IntentFilter();
                iFilter.addAction("permission check error");
                iFilter.addAction("permission check ok");
                iFilter.addAction("network error");
                mReceiver = new SDKReceiver();
            }
        }).start();
        // Runs last in onCreate; jumpToActivity reads today for codes 22906 and 22907.
        initDefaultTime();
    }

    /**
     * Assigned from the background thread started in onCreate.
     */
    private SDKReceiver mReceiver;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the extras of the newest launch
        // rather than those of the first one.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("--tuisong--", "onResume");
        if (comeFirst) {

            comeFirst = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("--tuisong--", "onStart");
    }

    /**
     * Takes the pending push type and target page from the application instance and routes them
     * through jumpMethod.
     */
    public void jumpToPush() {
        String tpye = MyApplication.getInstance().type;
        String jumpPage = MyApplication.getInstance().toPage;
        jumpMethod(tpye, jumpPage);
    }

    /**
     * Type "1" treats jumpPage as a code for jumpFromCode and skips it when it is null. Type "2"
     * opens jumpPage as a URL in BannerActivity with an empty title and code 3. Any other type,
     * including null, does nothing, because "1".equals and "2".equals both return false for null.
     */
    public void jumpMethod(String type, String jumpPage) {
        if ("1".equals(type)) {
            if (jumpPage != null) {
                jumpFromCode(this, jumpPage, "");
            }
        } else if ("2".equals(type)) {
            Intent intent = new Intent();
            intent.setClass(ElectricConditionMainActivity.this, BannerActivity.class);
            intent.putExtra("url", jumpPage);
            intent.putExtra("titleName", "");
            intent.putExtra("code", 3);
            startActivity(intent);
        }
    }

    public static void jumpFromCode(Context context, String code, String params) {
        Intent intent = new Intent();
        switch (code) {

        }

    }

    /**
     * Binds the views, fills the fragments list for the four tabs, then themes the views and sizes
     * the tip image.
     */
    @Override
    public void initView() {
        relative_main = V.f(this, R.id.relative_main);
        rb_homepage = (RadioButton) V.f(this, R.id.rb_homepage);
        rb_myduty = (RadioButton) V.f(this, R.id.rb_alarmcenter);
        rb_communicationr = (RadioButton) V.f(this, R.id.rb_communicationr);
        rb_personcenter = (RadioButton) V.f(this, R.id.rb_personcenter);
        rl_title = V.f(this, R.id.rl_title);
        img_up = V.f(this, R.id.img_up);
        relative_up = V.f(this, R.id.relative_up);
        img_up_close = V.f(this, R.id.img_up_close);
        int dpHight = ContentData.dip2px(this, 32);
        iv_right = (RelativeLayout) findViewById(R.id.iv_right);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.getPaint().setFakeBoldText(true);//字体加粗
        iv_phone = (ImageView) this.findViewById(R.id.iv_phone);
        tv_alarm = (TextView) findViewById(R.id.tv_alarm);
        rg_bottom_tag = (RadioGroup) this.findViewById(R.id.rg_bottom_tag);

        fragments = new ArrayList<SetColorFragment>();
        fragments.clear();    //清除集合
        iv_phone.setBackgroundResource(R.mipmap.xl_btn_hd_kf);
        //添加fragments界面
        fragments.add(new HomeECFragment());
        // groupFlag "0" selects the company variants of the exception and stop pages. Any other
        // value, including a missing key (read here as ""), selects the other pair.
        if (userSPF.getString("groupFlag", "").equals("0")) {
            fragments.add(new ManageExceptionCompFragment());
            fragments.add(new StopMakeCompFragment());
        } else {
            fragments.add(new ManageExceptionFragment());
            fragments.add(new StopMakeFragment());
        }
        fragments.add(new ECCenterFragmentNew());
        //点击事件
        iv_right.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        // The listener is attached before check is called, so the check on the next line fires it.
        // The listener sets position 0 and calls setFragment, which adds the home page to the
        // container.
        rg_bottom_tag.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        rg_bottom_tag.check(R.id.rb_homepage);
        // initColor loops over fragments, so it must run after the list is filled above.
        initColor();
        initUp();
    }

    public void initColor() {

        // The theme index from ColorUtil indexes several parallel ColorConfig arrays. Every array
        // must therefore hold an entry for each index ColorUtil can return, or these lookups go
        // out of bounds.
        int theme = ColorUtil.getColor(this);
        rg_bottom_tag.setBackgroundColor(ColorConfig.HOME_BUTTON[theme]);
        rl_title.setBackgroundColor(ColorConfig.HOME_TITLE_BG[theme]);
        rb_homepage.setTextAppearance(ColorConfig.HOME_BUTTON_IMG[theme]);
        rb_myduty.setTextAppearance(ColorConfig.HOME_BUTTON_IMG[theme]);
        rb_communicationr.setTextAppearance(ColorConfig.HOME_BUTTON_IMG[theme]);
        rb_personcenter.setTextAppearance(ColorConfig.HOME_BUTTON_IMG[theme]);
        for (int i = 0; i < fragments.size(); i++) {
            // Each page restyles itself. Pages that have not been added to the container yet still
            // receive this call.
            fragments.get(i).setColor();
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so each tab icon is
        // given a 28dp square before it is attached above the button text.
        int dp28 = ContentData.dip2px(this, 28);
        Drawable drawable1 = getResources().getDrawable(ColorConfig.HOME_BUTTON_SELECT1[theme]);
        drawable1.setBounds(0, 0, dp28, dp28);
        rb_homepage.setCompoundDrawables(null, drawable1, null, null);
        Drawable drawable2 = getResources().getDrawable(ColorConfig.HOME_BUTTON_SELECT2[theme]);
        drawable2.setBounds(0, 0, dp28, dp28);
        rb_myduty.setCompoundDrawables(null, drawable2, null, null);
        Drawable drawable3 = getResources().getDrawable(ColorConfig.HOME_BUTTON_SELECT3[theme]);
        drawable3.setBounds(0, 0, dp28, dp28);
        rb_communicationr.setCompoundDrawables(null, drawable3, null, null);
        Drawable drawable4 = getResources().getDrawable(ColorConfig.HOME_BUTTON_SELECT4[theme]);
        drawable4.setBounds(0, 0, dp28, dp28);
        rb_personcenter.setCompoundDrawables(null, drawable4, null, null);
    }

    @Override
    public void initData() {
        /**
         * 判断第一次操作
         */
        SharedPreferences sp = ConfigSPF.getInstance().getConfigSPF(MyApplication.getInstance(),
                "fromFirst");
        // Both flags default to false, so a missing preference file or key leaves isFirst alone.
        // The flag is cleared only when it is set and the user did not come from a group.
        boolean isFirst = sp.getBoolean("isFirst", false);
        boolean isComeFromGroup = sp.getBoolean("isComeFromGroup",
                false);
        if (isFirst && !isComeFromGroup) {
            // commit writes synchronously, so the flag is already stored when getHomePage starts
            // the menu request.
            sp.edit().putBoolean("isFirst", false).commit();
        }
        getHomePage();
    }

    @Override
    public void onClick(View v) {
        Date date = new Date();
        // Formats dates with zero padding, so month 3 becomes "03". This differs from the unpadded
        // strings that initDefaultTime stores in today.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final String todayStr = sdf.format(date);
        switch (v.getId()) {
            case R.id.iv_right:
                // With position 0, callHome either drops down the menu or offers a call. With
                // position 1, the subscription screen opens. Any other tab ignores the tap.
                if (position == 0) callHome();
                else if (position == 1) {
                    Intent intent = new Intent(this, AlarmSubscribeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.iv_left:
                goToWXAction();
                break;
            case R.id.tv_alarm:
                Intent intentAlarm = new Intent(this, AbnormalalarmActivity.class);
                intentAlarm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentAlarm);
                break;
            case R.id.tv_personcenter:
                Intent intentPer = new Intent(this, PersonCenterActivity.class);
                startActivity(intentPer);
                break;
            // Each popup item opens its screen with uid and company from userSPF and then
            // dismisses the popup. These ids only receive this listener once initMenuPopWindow has
            // run.
            case R.id.item1:
                //管理异常
                ExcInfoActivity.startAction(this, userSPF.getString("uid", ""), userSPF.getString("company", ""), sdf.format(System.currentTimeMillis()));
                menuPopupwindow.dismiss();
                break;
            case R.id.item2:
                //经营异常
                Intent intent = new Intent(this, BusinessElectricalActivity.class);
                intent.putExtra("id", userSPF.getString("uid", ""));
                intent.putExtra("name", userSPF.getString("company", ""));
                startActivity(intent);
                menuPopupwindow.dismiss();
                break;
            case R.id.item3:
                //点停限产
                Intent intent3 = new Intent();
                intent3.setClass(this, ControlProductionPointList.class);
                intent3.putExtra("id", userSPF.getString("uid", ""));
                // date and dateAfter both receive todayStr, so the point list covers only the
                // current day.
                intent3.putExtra("date", todayStr);
                intent3.putExtra("dateAfter", todayStr);
                startActivity(intent3);
                menuPopupwindow.dismiss();
                break;
            case R.id.item4://非脚本减负荷明细（停限产分析）
                Intent intent4 = new Intent(this, LimitedProductionActivity.class);
                intent4.putExtra("uid", userSPF.getString("uid", ""));
                intent4.putExtra("company", userSPF.getString("company", ""));
                // Type "14" is passed as it stands. jumpToActivity's 22915 branch sends the same
                // extras to the same screen.
                intent4.putExtra("type", "14");
                startActivity(intent4);
                menuPopupwindow.dismiss();
                break;
            case R.id.item5:
                //点负点分析
                Intent intent5 = new Intent(this, WorkInfoActivity.class);
                // The same uid and company pair is also passed inside a ChooseBean for screens
                // that read the "bean" extra.
                ChooseBean cb = new ChooseBean(userSPF.getString("uid", ""), userSPF.getString("company", ""));
                intent5.putExtra("bean", cb);
                startActivity(intent5);
                menuPopupwindow.dismiss();
                break;
            case R.id.item6:
                //电力台账
                Intent intent6 = new Intent(this, RunSituationActivity.class);
                ChooseBean cb6 = new ChooseBean(userSPF.getString("uid", ""), userSPF.getString("company", ""));
                intent6.putExtra("bean", cb6);
                // Sends both the bean and the separate company and uid extras, so the target
                // screen can read either form.
                intent6.putExtra("date", todayStr);
                intent6.putExtra("company", userSPF.getString("company", ""));
                intent6.putExtra("uid", userSPF.getString("uid", ""));
                startActivity(intent6);
                menuPopupwindow.dismiss();
                break;
            case R.id.item7:
                //上报明细
                Intent intent7 = new Intent(this, BeforeReportCompListActivity.class);
                ChooseBean cb7 = new ChooseBean(userSPF.getString("uid", ""), userSPF.getString("company", ""));
                intent7.putExtra("bean", cb7);
                intent7.putExtra("date", todayStr);
                intent7.putExtra("company", userSPF.getString("company", ""));
                intent7.putExtra("uid", userSPF.getString("uid", ""));
                // Unlike the other items, this one also passes the user's "name" preference.
                intent7.putExtra("name", userSPF.getString("name", ""));
                startActivity(intent7);
                menuPopupwindow.dismiss();
                break;
        }
    }

    void goToWXAction() {
        String token = userSPF.getString("token", "");
        // Uses the "wxicon" URL stored in signSPF when one exists. Otherwise it builds a default
        // address from the current base server with the user's token appended at the end.
        String wxUrl = signSPF.getString("wxicon", ServerManager.getCurrentBaseServer(false) + "/wechat/cms/advert?id=148&appid=0&token=%@" + token);
        Intent intent = new Intent();
        intent.setClass(this, BannerActivity.class);
        intent.putExtra("url", wxUrl);
        // The title passed to BannerActivity is the literal string here, and the URL travels in
        // the "url" extra.
        intent.putExtra("titleName", "微信客户端");
        startActivity(intent);
    }

    private void hideTobarIv() {
        // Hides both title buttons and leaves tv_alarm and iv_phone in whatever state they already
        // had.
        iv_left.setVisibility(View.GONE);
        iv_right.setVisibility(View.GONE);
    }

    private void showTobarIv() {
        // Shows both title buttons and the phone icon, and hides tv_alarm.
        iv_left.setVisibility(View.VISIBLE);
        iv_right.setVisibility(View.VISIBLE);
        tv_alarm.setVisibility(View.GONE);
        iv_phone.setVisibility(View.VISIBLE);
    }

    private void showAlarmTV() {
        // Leaves only the right button visible. On tab 1, onClick maps that button to the alarm
        // subscription screen.
        iv_left.setVisibility(View.GONE);
        iv_right.setVisibility(View.VISIBLE);
        tv_alarm.setVisibility(View.GONE);
        iv_phone.setVisibility(View.GONE);
    }

    public void setTopTitle(String title) {
        // Changes the title text and records it in topTitle.
        tv_title.setText(title);
        topTitle = title;
    }

    public void callHome() {
        // A missing groupFlag is read as "0" here, so such users also get the dropdown menu under
        // the right button. Other users get a call prompt for the "phone" value from baseSPF.
        if ("0".equals(userSPF.getString("groupFlag", "0"))) {
            menuPopupwindow.showAsDropDown(iv_right);
        } else {
            callNumber(baseSPF.getString("phone", ""));
        }
    }

    public void callUpdatePwd() {
        // The initial-password prompt reuses the error dialog. btn_ok becomes "later" and only
        // dismisses, while btn_cancel opens ModifypasswordActivity and then dismisses. isOldPwd
        // calls this when the server reports an initial password.
        final ErrorDialog errorDialog = showDialog("本次为初始密码登录，为了您的账号安全，请修改密码。");
        errorDialog.de_title.getPaint().setFakeBoldText(true);//字体加粗
        errorDialog.de_title.setPadding(50, 0, 50, 0);
        errorDialog.de_title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        errorDialog.btn_ok.setText("稍后修改");
        errorDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismiss();
            }
        });
        errorDialog.btn_cancel.setText("修改密码");
        errorDialog.btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ElectricConditionMainActivity.this, ModifypasswordActivity.class);
                startActivity(intent);
                errorDialog.dismiss();
            }
        });
    }

    public void callHome(String tel) {
        // Lets tip dialogs start a call for a given number through the shared permission and
        // confirm flow in callNumber.
        callNumber(tel);
    }

    //消息处理
    void showMessageDialog(String msg, final PushBean pushBean, final String title) {
        //消息处理
        if (msg == null || msg.length() == 0) {
            // A null or empty message falls back to the title, so the body is blank only when both
            // are empty.
            msg = title;
        }
        new ToastDialog.Builder(this)
                .setTitle("告警提示")
                .setMessageStr(msg)
                .setNegativeButton("企业信息", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ChooseBean cb = new ChooseBean();
                        // The push id is stored as a device id when getIsDevice is the string
                        // "true", and as a unit id otherwise. WorkInfoActivity receives the bean
                        // with the unit name.
                        if (pushBean.getIsDevice().equals("true")) {
                            cb.setDid(pushBean.getId());
                        } else {
                            cb.setUid(pushBean.getId());
                        }
                        cb.setName(pushBean.getUnitName());
                        Intent intent = new Intent();
                        intent.setClass(ElectricConditionMainActivity.this, WorkInfoActivity.class);
                        intent.putExtra("bean", cb);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }).setPositiveButton("确  定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    private void initMenuPopWindow() {
        // Inflates the popup with all seven items, wires each one to onClick, and shows only those
        // items whose codes appear under menu 22900 and its child 22905 in topList.
        View view = getLayoutInflater().inflate(R.layout.popview_ent_ove_mon, null, false);
        View item_layout = V.f(view, R.id.item_layout);

        item1 = V.f(view, R.id.item1);//管理异常
        item2 = V.f(view, R.id.item2);//经营异常
        item3 = V.f(view, R.id.item3);//点停限产
        item4 = V.f(view, R.id.item4);//非脚本减负荷明细（停限产分析）
        item5 = V.f(view, R.id.item5);//点负点分析
        item6 = V.f(view, R.id.item6);//电力台账
        item7 = V.f(view, R.id.item7);//上报明细

        View divider_item1 = V.f(view, R.id.divider_item1);
        View divider_item3 = V.f(view, R.id.divider_item3);
        View divider_item4 = V.f(view, R.id.divider_item4);
        View divider_item5 = V.f(view, R.id.divider_item5);
        View divider_item6 = V.f(view, R.id.divider_item6);
        View divider_item7 = V.f(view, R.id.divider_item7);

        Boolean isBlackScene = isLampBlackSceneSPF.getBoolean("isLampBlackScene", false);
        if (SystemConfiguration.getSysType().equals("1")) {
        } else if (SystemConfiguration.getSysType().equals("2")) {
        }

        if (SystemConfiguration.getSysType().equals("1")) {
            // System types "1" and "2" both fix the item area at 120dp tall. Other system types
            // keep the height from the layout.
            item_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dip2px(this, 120)));
        } else if (SystemConfiguration.getSysType().equals("2")) {
            item_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dip2px(this, 120)));
        }

        // The popup is 130dp wide and wraps its height. setOutsideTouchable only dismisses on
        // outside taps when the window has a background, which is why an empty BitmapDrawable is
        // set.
        menuPopupwindow = new PopupWindow(view, DeviceUtils.dip2px(this, 130),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopupwindow.setBackgroundDrawable(new BitmapDrawable());
        menuPopupwindow.setOutsideTouchable(true);
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);
        item5.setOnClickListener(this);
        item6.setOnClickListener(this);
        item7.setOnClickListener(this);

        // Walks topList, so this must run after getHomePage has filled it. getHomePage calls this
        // only after adding the menu entries.
        for (int i = 0; i < topList.size(); i++) {

            HomeMenuBeanNew hmbn = topList.get(i);
            if (hmbn.getMenuCode().equals("22900")) {
                List<HomeMenuBeanNew> subMenu = hmbn.getChildMenuList();

                if (subMenu != null) {

                    for (int j = 0; j < subMenu.size(); j++) {

                        HomeMenuBeanNew subMenuNew = subMenu.get(j);

                        // The null check on the code comes first, so a child without a code is
                        // skipped instead of throwing.
                        if (subMenuNew.getMenuCode() != null && subMenuNew.getMenuCode().equals("22905")) {
                            try {
                                // When the first page is an EntOveMonFragment, it is told to show
                                // its main area. The cast sits in a try block, so any failure
                                // there is only logged and the item scan continues.
                                if ((Fragment) fragments.get(0) instanceof EntOveMonFragment) {
                                    EntOveMonFragment eomf = (EntOveMonFragment) (Fragment) fragments.get(0);
                                    eomf.setMainVisiable(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            List<HomeMenuBeanNew> subSubMenu = subMenuNew.getChildMenuList();
                            // The null test is part of the loop condition, so a missing grandchild
                            // list simply skips the loop.
                            for (int k = 0; subSubMenu != null && k < subSubMenu.size(); k++) {

                                HomeMenuBeanNew lastMenu = subSubMenu.get(k);

                                // Each known code reveals one item, labelled with the server's
                                // menu name. Every code except 22909 also reveals a divider.
                                // Unlisted codes change nothing, and items whose code never
                                // appears keep the visibility the layout gives them.
                                if (lastMenu.getMenuCode().equals("22909")) {
                                    item1.setVisibility(View.VISIBLE);
                                    item1.setText(lastMenu.getMenuName());
                                } else if (lastMenu.getMenuCode().equals("22911")) {
                                    item2.setVisibility(View.VISIBLE);
                                    item2.setText(lastMenu.getMenuName());
                                    divider_item1.setVisibility(View.VISIBLE);

                                } else if (lastMenu.getMenuCode().equals("22913")) {
                                    item3.setVisibility(View.VISIBLE);
                                    item3.setText(lastMenu.getMenuName());
                                    divider_item3.setVisibility(View.VISIBLE);

                                } else if (lastMenu.getMenuCode().equals("22915")) {


                                    item4.setVisibility(View.VISIBLE);
                                    item4.setText(lastMenu.getMenuName());
                                    divider_item4.setVisibility(View.VISIBLE);

                                } else if (lastMenu.getMenuCode().equals("22704")) {
                                    item5.setVisibility(View.VISIBLE);
                                    item5.setText(lastMenu.getMenuName());
                                    divider_item5.setVisibility(View.VISIBLE);

                                } else if (lastMenu.getMenuCode().equals("22928")) {
                                    item6.setVisibility(View.VISIBLE);
                                    item6.setText(lastMenu.getMenuName());
                                    divider_item6.setVisibility(View.VISIBLE);

                                } else if (lastMenu.getMenuCode().equals("22929")) {
                                    item7.setVisibility(View.VISIBLE);
                                    item7.setText(lastMenu.getMenuName());
                                    divider_item7.setVisibility(View.VISIBLE);

                                }
                            }
                        }
                    }
                }
            }


        }
    }

    /**
     * Sets position, title text and title-bar state for a tab index and then swaps pages, without
     * checking the matching radio button. An index outside 0 to 3 falls back to page 0, with the
     * saved company name as its title.
     */
    public void setPage(int index) {
        // Reloaded so the default branch shows the latest saved company name.
        userSPF = getConfigSpfByName("user");
        switch (index) {
            case 0:
                rl_title.setVisibility(View.VISIBLE);
                position = 0;
                tv_title.setText("环保用电工况");
                break;
            case 1:
                rl_title.setVisibility(View.VISIBLE);
                position = 1;
                tv_title.setText("治理异常");
                showAlarmTV();
                break;
            case 2:
                // Tab 2 hides the whole title bar here, while the tab listener keeps it visible
                // for the same tab.
                rl_title.setVisibility(View.GONE);
                tv_title.setText("停限产");
                position = 2;
                hideTobarIv();
                break;
            case 3:
                rl_title.setVisibility(View.VISIBLE);
                tv_title.setText("个人中心");
                position = 3;
                hideTobarIv();
                break;
            default:
                position = 0;
                tv_title.setText(userSPF.getString("company", ""));
                break;
        }
        setFragment();
    }

    public void sendCodeByPage(final int index) {
        // Reports a tab visit to the menu statistics action, sending one fuctionId per tab index.
        // An index outside 0 to 3 sends the request without a fuctionId. Toasts and the loading
        // view are off, and the reply is only logged.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("modal", "hbAppMenuService");
                map.put("action", "statisticsHomeMenu");
                switch (index) {
                    case 0:
                        map.put("fuctionId", "22100");
                        break;
                    case 1:
                        map.put("fuctionId", "22901");
                        break;
                    case 2:
                        map.put("fuctionId", "22902");
                        break;
                    case 3:
                        map.put("fuctionId", "22917");
                        break;
                }

                return map;
            }
        }).setNeedToast(false).setNeedLoading(false).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean isCache) {

                try {
                    Log.e("statisticsHomeMenu", "json=" + json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                Log.e("statisticsHomeMenu", "failed");
            }
        }).toQuery();
    }


    public void showHomeTipSelecter() {
        // Returns when no tips are queued, which also ends the chain of calls that closing a tip
        // starts.
        if (tipList == null || tipList.size() == 0) {
            return;
        }
        HomeBean hb = tipList.get(0);
        // Type "0" is shown as an HTML dialog. Any other type is treated as a base64 image and
        // shown in the overlay.
        if (hb.getType().equals("0")) {
            showHomeTipNew(hb);
        } else {
            showImageTip(hb);
        }

    }

    public void showHomeTipNew(final HomeBean homeBean) {
        HomeDialog.Builder builder = new HomeDialog.Builder(this).setHtml(homeBean.getMes());
        // The call button is added only when tel is non-null, non-empty and not "-".
        if (homeBean.getTel() != null && homeBean.getTel().length() > 0 && !homeBean.getTel().equals("-")) {
            builder.setNegativeButton("联系电话", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callHome(homeBean.getTel());
                }
            });
        }
        // jt "3" adds no detail button. jt "1" opens the URL in H5IndexActivity. jt "2" passes the
        // URL to jumpToActivity as a menu code. Any other jt value adds a detail button that does
        // nothing.
        if (!homeBean.getJt().equals("3")) {
            builder.setPositiveButton("详情", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (homeBean.getJt().equals("1")) {
                        Intent intent = new Intent(ElectricConditionMainActivity.this, H5IndexActivity.class);
                        intent.putExtra("url", homeBean.getUrl());
                        intent.putExtra("title", "详情");
                        startActivity(intent);
                    } else if (homeBean.getJt().equals("2")) {
                        jumpToActivity(homeBean.getUrl());
                    }
                }
            });
        }
        // Only tips with al "1" get a close listener. For other values no close handler is
        // attached here.
        if (homeBean.getAl().equals("1")) {
            builder.setCloseLinstener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mid is read from index 0 before remove(0), because removal shifts the
                    // next tip into that slot. showHomeTipSelecter then shows the new head, or
                    // returns when the list is empty.
                    homeDialog.dismiss();
                    /*
                     * 发送回调
                     */
                    closeMessageHttpNew(tipList.get(0).getMid());
                    tipList.remove(0);
                    showHomeTipSelecter();
                }
            });
        }
        // The close listener dismisses through this field, so it must hold the dialog that was
        // just built. Each later tip replaces it.
        homeDialog = builder.create();
        // Both flags stop taps outside the dialog and the back key from dismissing it.
        homeDialog.setCanceledOnTouchOutside(false);
        homeDialog.setCancelable(false);
        homeDialog.show();
    }

    public void getHomeTipHttp() {
        // Requests the user's messages without toast or loading view.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("modal", "hbCountService");
                map.put("action", "getUserMessage");
                return map;
            }
        }).setNeedToast(false).setNeedLoading(false).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean isCache) {

                try {
                    JSONObject jsobj = new JSONObject(json);
                    L.errorLog("getUserMessage----=" + jsobj);
                    // Reading state through get(...).toString() accepts both a numeric 1 and the
                    // string "1".
                    String state = jsobj.get("state").toString();
                    if (state.equals("1")) {
                        Gson gson = new Gson();
                        JSONArray jsonArray = jsobj.getJSONArray("result");
                        // tipList is replaced only after Gson parses the whole array. A parse
                        // error or any other state leaves the old list in place, and the catch
                        // block only prints it.
                        tipList = gson.fromJson(jsonArray.toString(), new TypeToken<List<HomeBean>>() {
                        }.getType());
                        showHomeTipSelecter();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                Log.e("getUserMessage", "failed");
            }
        }).toQuery();
    }

    /**
     * 关闭用户消息关闭回调
     */
    private void closeMessageHttpNew(final String mid) {
        // Tells the server that the user closed message mid. The reply is parsed, but its state
        // leads to no action.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("modal", "hbCountService");
                map.put("action", "setUserMessageCount");
                map.put("mid", mid);
                return map;
            }
        }).setNeedLoading(false).setNeedToast(false).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean isCache) {

                try {
                    Log.e("setUserMessageCount", "json=" + json);
                    JSONObject jsobj = new JSONObject(json);
                    String state = jsobj.get("state").toString();
                    if (state.equals("1")) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                Log.e("setUserMessageCount", "failed");
            }
        }).toQuery();
    }

    public void initUp() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The image is as wide as the screen minus 30dp, with height four thirds of that width.
        // For example, a 1080px screen at 3x density gives 1080 - 90 = 990 wide and 990 * 4 / 3 =
        // 1320 tall, using integer division.
        width = width - ContentData.dip2px(this, 30);
        int realHeight = width * 4 / 3;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_up.getLayoutParams();
        params.width = width;
        params.height = realHeight;
        img_up.setLayoutParams(params);
    }

    public void showImageTip(final HomeBean homeBean) {
        // Tapping the image follows jt in the same way as the dialog's detail button. jt "1" opens
        // a web page, jt "2" runs a menu code, and other values do nothing.
        img_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeBean.getJt().equals("1")) {
                    Intent intent = new Intent(ElectricConditionMainActivity.this, H5IndexActivity.class);
                    intent.putExtra("url", homeBean.getUrl());
                    intent.putExtra("title", "详情");
                    startActivity(intent);
                } else if (homeBean.getJt().equals("2")) {
                    jumpToActivity(homeBean.getUrl());
                }
            }
        });
        img_up_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only al "1" tips can be closed. Closing hides the overlay, reports the head's
                // mid, removes it and shows the next tip.
                if (homeBean.getAl().equals("1")) {
                    relative_up.setVisibility(View.GONE);
                    closeMessageHttpNew(tipList.get(0).getMid());
                    tipList.remove(0);
                    showHomeTipSelecter();
                }
            }
        });
        // Hides the close icon for tips that cannot be closed.
        if (!homeBean.getAl().equals("1")) {
            img_up_close.setVisibility(View.GONE);
        }
        // Treats getMes as base64 image bytes. When the bytes do not form an image,
        // decodeByteArray returns null and img_up shows no image.
        byte[] decode = Base64.decode(homeBean.getMes(), Base64.DEFAULT);
        Bitmap bit = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        img_up.setImageBitmap(bit);
        relative_up.setVisibility(View.VISIBLE);
        // An empty click listener makes the overlay clickable, so taps on it are consumed instead
        // of reaching the views underneath.
        relative_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void showUpImage(final ImageView imageView, String imgurl) {
        // Loads imgurl through Universal Image Loader with memory and disk caching. RGB_565 uses
        // two bytes per pixel instead of four. relative_up is revealed only in onLoadingComplete;
        // the other callbacks just log.
        final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
        ImageLoader.getInstance().displayImage(imgurl, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                Log.e("upImgLoadingStarted", "upImgLoadingStarted");
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Log.e("upImgLoadingFailed", "upImgLoadingFailed");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                relative_up.setVisibility(View.VISIBLE);

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                Log.e("upImgLoadingCancelled", "upImgLoadingCancelled");
            }
        });
    }

    //获取企业提示信息
    public void getMessageHttp() {
        // Requests messages for the company whose id is the user's uid. On state "1", it replaces
        // homeList with the parsed array and shows the first entry. Errors only log.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("modal", "hbCountService");
                map.put("action", "getCompanyMessage");
                map.put("compId", userSPF.getString("uid", ""));
                return map;
            }
        }).setNeedToast(false).setNeedLoading(false).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean isCache) {

                try {
                    JSONObject jsobj = new JSONObject(json);
                    L.errorLog("getCompanyMessage----=" + jsobj);
                    String state = jsobj.get("state").toString();
                    if (state.equals("1")) {
                        Gson gson = new Gson();
                        JSONArray jsonArray = jsobj.getJSONArray("result");
                        homeList = gson.fromJson(jsonArray.toString(), new TypeToken<List<HomeBean>>() {
                        }.getType());
                        showHomeTip();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                Log.e("getCompanyMessage", "failed");
            }
        }).toQuery();

    }

    /**
     * 关闭企业消息关闭回调
     */
    private void closeMessageHttp() {
        // Reports the close by company id rather than by message id, so every close sends the same
        // parameters.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("modal", "hbCountService");
                map.put("action", "setCompanyMessageCount");
                map.put("compId", userSPF.getString("uid", ""));
                return map;
            }
        }).setNeedLoading(false).setNeedToast(false).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean isCache) {

                try {
                    Log.e("setCompanyMessageCount", "json=" + json);
                    JSONObject jsobj = new JSONObject(json);
                    String state = jsobj.get("state").toString();
                    if (state.equals("1")) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                Log.e("setCompanyMessageCount", "failed");
            }
        }).toQuery();
    }

    HomeDialog homeDialog;

    public void showHomeTip() {
        // Returns when the queue is empty, which ends the chain that closing a message starts.
        if (homeList == null || homeList.size() == 0) {
            return;
        }
        final HomeBean homeBean = homeList.get(0);
        HomeDialog.Builder builder = new HomeDialog.Builder(this).setHtml(homeBean.getMes());
        // Unlike showHomeTipNew, a tel of "-" still gets a call button here.
        if (homeBean.getTel() != null && homeBean.getTel().length() > 0) {
            builder.setNegativeButton("联系电话", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callHome(homeBean.getTel());
                }
            });
        }
        // Uses the same jt rules as showHomeTipNew: "3" adds no detail button, "1" opens a web
        // page and "2" runs a menu code.
        if (!homeBean.getJt().equals("3")) {
            builder.setPositiveButton("详情", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (homeBean.getJt().equals("1")) {
                        Intent intent = new Intent(ElectricConditionMainActivity.this, H5IndexActivity.class);
                        intent.putExtra("url", homeBean.getUrl());
                        intent.putExtra("title", "详情");
                        startActivity(intent);
                    } else if (homeBean.getJt().equals("2")) {
                        jumpToActivity(homeBean.getUrl());
                    }
                }
            });
        }

        if (homeBean.getAl().equals("1")) {
            builder.setCloseLinstener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The head is removed and the next message shown before the server is told.
                    // That order is fine here, because closeMessageHttp does not need the removed
                    // entry.
                    homeDialog.dismiss();
                    homeList.remove(0);
                    showHomeTip();
                    /**
                     * 发送回调
                     */
                    closeMessageHttp();
                }


            });
        }

        // Overwrites the shared homeDialog field, which the close listener above dismisses.
        homeDialog = builder.create();
        homeDialog.setCanceledOnTouchOutside(false);
        homeDialog.setCancelable(false);
        homeDialog.show();
    }

    //设置布局切换
    private void setFragment() {
        // Switches pages only when position has changed. A page not yet added is added, and the
        // previous page is hidden unless currentPosition is still -1. An added page is shown and
        // the previous one hidden. Hiding instead of replacing keeps each page's state. For
        // example, going from 0 to 2 for the first time hides 0 and adds 2, and going back hides 2
        // and shows 0.
        if (currentPosition != position) {
            if (!fragments.get(position).isAdded()) {

                if (currentPosition == -1) {
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, fragments.get(position)).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().hide(fragments.get(currentPosition)).add(R.id.fl_main_content, fragments.get(position)).commit();
                }
            } else {
                getSupportFragmentManager().beginTransaction().hide(fragments.get(currentPosition)).show(fragments.get(position)).commit();
            }
            // Recorded only after the transaction is queued, so the next call hides this page.
            currentPosition = position;
        }
    }

    /**
     * 根据菜单编码跳转
     *
     * @param tag
     */
    public void jumpToActivity(String tag) {
        // Maps a menu code to a screen. Several codes share one branch; for example, 22701, 28101
        // and 29101 all open the statistics screen. Codes 22901, 22902 and 22917 switch tabs
        // through setPage, and unknown codes open NotDoneActivity. tag must not be null, because a
        // switch on a String calls hashCode on it.
        String uid = userSPF.getString("uid", "");
        String companyName = userSPF.getString("company", "");
        Intent intent = new Intent();
        switch (tag) {
            case "22101": //总用电负荷
                intent.setClass(context, TotalPowerLoadActivity.class);
                // The status extra separates these home-page entries (1) from the 222xx entries
                // (2), which open the same screens.
                intent.putExtra("status", 1);
                context.startActivity(intent);
                break;
            case "22102": //班次用电
                intent.setClass(context, DayPercentActivity.class);
                intent.putExtra("status", 1);
                context.startActivity(intent);
                break;
            case "22103": //热力图
                // From API 23, the map opens only when both location permissions are already
                // granted. Otherwise a toast may explain why, both permissions are requested, and
                // the map does not open on this tap.
                if (Build.VERSION.SDK_INT >= 23) {//6.0才用动态权限
                    if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            &&
                            checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        Log.i("quanxian", "onClick granted");
                        intent.setClass(context, MapActivity.class);
                        context.startActivity(intent);
                        return;
                    }
                    if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION) || shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        Toast.makeText(this, "请选择申请定位权限", Toast.LENGTH_LONG).show();
                    }
                    requestDingweiPermission();
                } else {
                    intent.setClass(context, MapActivity.class);
                    context.startActivity(intent);
                }
                break;
            //废气用电情况
            case "22201": //总用电负荷
                intent.setClass(context, TotalPowerLoadActivity.class);
                intent.putExtra("status", 2);
                context.startActivity(intent);
                break;
            case "22202": //班次用电
                intent.setClass(context, DayPercentActivity.class);
                intent.putExtra("status", 2);
                context.startActivity(intent);
                break;
            case "22203": //日实时用电总负荷
                intent.setClass(context, TotalLoadActivity.class);
                context.startActivity(intent);
                break;
            case "22204": //废气企业用电数量
                intent.setClass(context, NumberOfElectricActivity.class);
                intent.putExtra("status", 2);
                context.startActivity(intent);
                break;
            case "22205": //企业基本信息
                intent.setClass(context, EnterpriseInfoActivity.class);
                context.startActivity(intent);
                break;
            case "22206": //企业视频
                // Hands the stored access token to the camera SDK before opening its camera list,
                // passing orgId as an extra. The intent carries FLAG_ACTIVITY_NEW_TASK.
                String accessToken = userSPF.getString("accessToken", "");
                EzvizApplication.getOpenSDK().setAccessToken(accessToken);
                Intent intent1 = new Intent(context, EZCameraListActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("orgId", userSPF.getString("orgId", ""));
                context.startActivity(intent1);
                break;
            case "22301":
                intent.setClass(context, CleanPowerLoadActivity.class);
                context.startActivity(intent);
                break;
            case "22302":
                intent.setClass(context, CleanDayActivity.class);
                context.startActivity(intent);
                break;
            case "22303":
                intent.setClass(context, StopPowerStaticActivity.class);
                context.startActivity(intent);
                break;
            case "22304":
                intent.setClass(context, VoltageActivity.class);
                context.startActivity(intent);
                break;
            case "22305":
                intent.setClass(context, StreamActivity.class);
                context.startActivity(intent);
                break;
            case "22401":
                intent.setClass(context, LoadComparisonAnalysisActivity.class);
                context.startActivity(intent);
                break;
            case "22402":
                intent.setClass(context, ElectricityComparisonAnalysisActivity.class);
                context.startActivity(intent);
                break;
            case "22403":
                intent.setClass(context, LimitProductionAnalysisActivity.class);
                intent.putExtra("type", "13");
                context.startActivity(intent);
                break;
            case "22404":
                intent.setClass(context, StopProductionRectifyAnalysisActivity.class);
                intent.putExtra("type", "14");
                context.startActivity(intent);
                break;
            case "22405":
                intent.setClass(context, StopProductionAnalysisActivity.class);
                context.startActivity(intent);
                break;
            case "22801": //异地迁移企业
            case "28201":
            case "29201":
                intent.setClass(this, AbnormalCompanyStatisticsActivity.class);
                // dayType 0 is passed to the statistics screen.
                intent.putExtra("dayType", 0);
                startActivity(intent);
                break;
            case "22803": //限产企业迁移
            case "29203":
                intent.setClass(context, StopProductionRectifyAnalysisActivity.class);
                intent.putExtra("type", "14");
                context.startActivity(intent);
                break;
            case "22802": //非脚本减负荷明细（停限产分析）
            case "29202":
                intent.setClass(context, StopProductionRectifyAnalysisNewActivity.class);
                intent.putExtra("type", "13");
                context.startActivity(intent);
                break;

            case "22701": //用能报表
            case "28101":
            case "29101":
                intent.setClass(this, CompanyAndDeviceStatisticsActivity.class);
                startActivity(intent);
                break;
            case "22703": //企业视屏
                String accessToken3 = userSPF.getString("accessToken", "");
                EzvizApplication.getOpenSDK().setAccessToken(accessToken3);
                Intent intent3 = new Intent(context, EZCameraListActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent3.putExtra("orgId", userSPF.getString("orgId", ""));
                context.startActivity(intent3);
                break;
            case "22702": //企业一户一档
            case "28102":
            case "29102":
                // Uses the same permission gate as 22103 and opens the same MapActivity.
                if (Build.VERSION.SDK_INT >= 23) {//6.0才用动态权限

                    if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            &&
                            checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        Log.i("quanxian", "onClick granted");
                        intent.setClass(context, MapActivity.class);
                        context.startActivity(intent);
                        return;
                    }
                    if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION) || shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        Toast.makeText(this, "请选择申请定位权限", Toast.LENGTH_LONG).show();
                    }
                    requestDingweiPermission();

                } else {
                    intent.setClass(context, MapActivity.class);
                    context.startActivity(intent);
                }
                break;
            /*
             *  工商注册
             */
            case "22704":
            case "28103":
            case "29103":
                Intent intent4 = new Intent(this, WorkInfoActivity.class);
                ChooseBean cb4 = new ChooseBean(uid, companyName);
                intent4.putExtra("bean", cb4);
                startActivity(intent4);
                // Also dismisses the popup, in the same way as the popup-item path in onClick.
                menuPopupwindow.dismiss();
                break;

            case "22501":
            case "22804":
                // These codes fall through to break and do nothing.
                break;
            case "22502":
                intent.setClass(context, EnvironmentalPunishmentActivity.class);
                context.startActivity(intent);
                break;
            case "22901":
                setPage(1);
                break;
            case "22902":
                setPage(2);
                break;
            case "22906": //异常
                // today's parts are joined without padding, so month 3, day 5 becomes year-3-5.
                // This differs from the zero-padded yyyy-MM-dd dates used by 22909, 22913 and
                // 22928.
                PollSrcListActivity.startAction(this, uid, companyName, today.getYear() + "-" + today.getMonth() + "-" + today.getDay(), "0");
                break;
            case "22907": //趋势
                String todayDate = today.getYear() + "-" + today.getMonth() + "-" + today.getDay();
                // Passes the same date as both the start and end, so the trend covers only today.
                ExceptionDetailUtil.jump(new BaseActivity.QueryMethod(), this, uid, companyName, todayDate, todayDate, "1");
                break;
            case "22909": //管理异常
                ExcInfoActivity.startAction(this, uid, companyName, new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()));
                menuPopupwindow.dismiss();
                break;
            case "22911": //经营异常
                Intent intent9 = new Intent(this, BusinessElectricalActivity.class);
                intent9.putExtra("id", uid);
                intent9.putExtra("name", companyName);
                startActivity(intent9);
                menuPopupwindow.dismiss();
                break;
            case "22913": //点停限产
                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Intent intent13 = new Intent();
                intent13.setClass(this, ControlProductionPointList.class);
                intent13.putExtra("dateAfter", sdf.format(date));
                intent13.putExtra("id", userSPF.getString("uid", ""));
                intent13.putExtra("date", sdf.format(date));
                startActivity(intent13);
                menuPopupwindow.dismiss();
                break;

            case "22915": //停限产分析
                Intent intent15 = new Intent(this, LimitedProductionActivity.class);
                intent15.putExtra("uid", uid);
                intent15.putExtra("company", companyName);
                intent15.putExtra("type", "14");
                startActivity(intent15);
                menuPopupwindow.dismiss();
                break;
            case "22917": //个人中心
                setPage(3);
                break;
            case "22922": //修改密码
                startActivity(new Intent(this, ModifypasswordActivity.class));
                break;
            case "22928":
                //电力台账
                Intent intent28 = new Intent(this, RunSituationActivity.class);
                intent28.putExtra("company", companyName);
                intent28.putExtra("uid", uid);
                intent28.putExtra("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                startActivity(intent28);
                menuPopupwindow.dismiss();
                break;
            default:
                intent.setClass(context, NotDoneActivity.class);
                intent.putExtra("name", "");
                context.startActivity(intent);
                break;

        }
    }

    /**
     * Used for both the location and call-phone permission requests. Permission results arrive
     * through onRequestPermissionsResult, not onActivityResult, so they do not mix with the
     * file-chooser request code 1 handled there.
     */
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 1;

    private void requestDingweiPermission() {
        // Runtime requests exist only from API 23. Below that, the permissions are granted at
        // install and this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            requestPermissions(permissions, REQUEST_PERMISSION_CAMERA_CODE);
        }
    }

    private void requestCallPhonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.CALL_PHONE};
            requestPermissions(permissions, REQUEST_PERMISSION_CAMERA_CODE);
        }
    }

    /**
     * Unlike setPage, this checks the matching radio button. When that changes the selection, the
     * tab listener runs: it sets position and title again and calls setFragment, so the final
     * setFragment call here finds nothing left to switch. When the button is already checked, the
     * listener does not run and the call here does the switch. For tab 0 and the default, the
     * title set after check replaces the one set by the listener.
     */
    public void setFragment(int index) {
        switch (index) {
            case 0:
                position = 0;
                rg_bottom_tag.check(R.id.rb_homepage);
                tv_title.setText("环保用电工况");
                break;
            case 1:
                position = 1;
                tv_title.setText("治理异常");
                rg_bottom_tag.check(R.id.rb_alarmcenter);
                break;
            case 2:
                tv_title.setText("停限产");
                position = 2;
                rg_bottom_tag.check(R.id.rb_communicationr);
                break;
            case 3:
                tv_title.setText("个人中心");
                position = 3;
                rg_bottom_tag.check(R.id.rb_personcenter);
                break;
            default:
                position = 0;
                tv_title.setText("运维管理中心");
                rg_bottom_tag.check(R.id.rb_homepage);
                break;
        }
        setFragment();
    }

    /**
     * Maps each radio id to a page index, sets the title and title-bar state, and swaps pages.
     * This mapping must stay in step with the order of the fragments list.
     */
    class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Reloaded so the home title shows the latest saved company, falling back to the
            // default title when none is saved.
            userSPF = getConfigSpfByName("user");
            switch (checkedId) {
                case R.id.rb_homepage:
                    rl_title.setVisibility(View.VISIBLE);
                    position = 0;
                    tv_title.setText(userSPF.getString("company", "环保用电工况"));
                    break;
                case R.id.rb_alarmcenter:
                    rl_title.setVisibility(View.VISIBLE);
                    position = 1;
                    tv_title.setText("治理异常");
                    showAlarmTV();
                    break;
                case R.id.rb_communicationr:
                    rl_title.setVisibility(View.VISIBLE);
                    tv_title.setText("停限产");
                    position = 2;
                    hideTobarIv();
                    break;
                case R.id.rb_personcenter:
                    rl_title.setVisibility(View.VISIBLE);
                    tv_title.setText("个人中心");
                    position = 3;
                    hideTobarIv();
                    break;
                default:
                    position = 0;
                    tv_title.setText(userSPF.getString("company", ""));
                    break;
            }
            setFragment();
        }
    }

    /**
     * Returns a new request builder on every call. getHomePage builds its menu request on one.
     */
    public BaseActivity.QueryMethod fQuery() {
        QueryMethod qm = new QueryMethod();

        return qm;
    }


    class buss {
        public int id;
    }

    /**
     * Merges the two lists by id. The first pass appends to listTwo each listOne item whose id is
     * missing from it. The second pass removes listTwo items whose id is missing from listOne. The
     * passes run in O(n·m) time.
     */
    public void compare() {
        List<buss> listOne = new ArrayList<buss>();  //模拟数据源A
        List<buss> listTwo = new ArrayList<buss>();  //模拟数据源B
        for (int i = 0; i < listOne.size(); i++) {
            boolean tag = false;
            for (int k = 0; k < listTwo.size(); k++) {
                if (listOne.get(i).id == (listTwo.get(k).id)) {
                    tag = true;
                    break;
                }
            }
            if (!tag) {
                listTwo.add(listOne.get(i));
            }
        }
        for (int i = 0; i < listTwo.size(); i++) {
            boolean tag = false;
            for (int k = 0; k < listOne.size(); k++) {
                if (listTwo.get(i).id == (listOne.get(k).id)) {
                    tag = true;
                    break;
                }
            }
            if (!tag) {
                listTwo.remove(i);
                // Decrements i after a removal because remove shifts the next element into slot i.
                // Without it, that element would be skipped.
                i--;
            }
        }
    }

    /**
     * 消息提醒提示
     */
    public void showTipView(String message, String importent, final String tel) {
        // Returns silently when message is null or empty, or when importent is null. importent "1"
        // shows a dialog with a dismiss button and a call button. "0" shows only the call button.
        // Any other value shows nothing. The two branches pass different second values to
        // setMessageStr.
        if (message == null || message.length() == 0 || importent == null) {
            return;
        }
        if (importent.equals("1")) {
            new TipToastDialog.Builder(this)
                    .setTitle("告警")
                    .setMessageStr(message, 0x33000000)
                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton("联系电话", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    callNumber(tel);
                }
            }).create().show();
        } else if (importent.equals("0")) {
            new TipToastDialog.Builder(this)
                    .setTitle("告警")
                    .setMessageStr(message, 0xff000000)
                    .setNegativeButton("联系电话", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            callNumber(tel);
                        }
                    }).create().show();
        }
    }

    public void callNumber(final String phone) {
        // An empty or null number only shows a toast and never reaches the dialer.
        if (phone == null || phone.length() == 0) {
            Toast.makeText(ElectricConditionMainActivity.this, "电话号码为空", Toast.LENGTH_SHORT).show();
        } else {
            // From API 23, without CALL_PHONE, the settings toast appears only when no rationale
            // is due. The permission is then requested and the method returns without dialing, so
            // the user has to tap again after granting.
            if (Build.VERSION.SDK_INT >= 23) {//6.0才用动态权限
                if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    } else {
                        Toast.makeText(ElectricConditionMainActivity.this, "请到设置界面设置拨号权限", Toast.LENGTH_LONG).show();
                    }

                    requestCallPhonePermission();
                    return;
                }
            }
            // With the permission in place, the number is shown in a confirm dialog. Confirming
            // starts ACTION_CALL. Any exception from starting it shows a toast and closes the
            // dialog.
            final ErrorDialog errorDialog = showDialog(phone);
            errorDialog.de_title.getPaint().setFakeBoldText(true);//字体加粗

            errorDialog.btn_ok.setText("呼叫");
            errorDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);//拨打电话
                        if (phone != null && !phone.equals("")) {
                            intent.setData(Uri.parse("tel:" + phone));
                        }
                        startActivity(intent);
                        errorDialog.dismiss();
                    } catch (Exception e) {
                        Toast.makeText(ElectricConditionMainActivity.this, "请到设置界面设置拨号权限", Toast.LENGTH_SHORT).show();
                        errorDialog.dismiss();
                    }
                }
            });
        }
    }

    public void getHomePage() {
        // Requests the account menu with toast, loading view and caching turned on. Each
        // successful callback appends the parsed entries to topList and does not clear it first.
        QueryMethod qm = fQuery();
        qm.setParamsMap(new ParamsMap() {

            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("modal", "hbAccountServiceNew");
                map.put("action", "getAccountMenu");
                map.put("orgId", "7");

                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setNeedCache(true).setSuccessCallBack(new SuccessCallBack() {

            @Override
            public void success(String json, boolean isCache) {
                try {
                    Log.e("homePage", "getHomeMenu=" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    String state = jsonObject.get("state").toString();
                    if (state.equals("1")) {
                        JSONObject jsobj = jsonObject.getJSONObject("result");
                        String cd = jsobj.getString("cd");
                        // A cd other than "1" shows the re-login dialog, but parsing continues, so
                        // the tabs and popup are still built behind it.
                        if (!cd.equals("1")) {
                            checkDialog();
                        }
                        JSONArray jsonMenu = jsobj.getJSONArray("menuList");
                        int jmlength = jsonMenu.length();
                        for (int a = 0; a < jmlength; a++) {
                            Object object = jsonMenu.get(a);
                            // Each array element is re-serialised and parsed on its own into a
                            // HomeMenuBeanNew.
                            HomeMenuBeanNew hmbn = gson.fromJson(object.toString(), HomeMenuBeanNew.class);
                            topList.add(hmbn);

                        }
                        // initMenu runs before the popup is built, and both read the topList
                        // entries added just above.
                        initMenu();
                        // The popup exists only for groupFlag "0". A missing key is read as "0"
                        // here.
                        if ("0".equals(userSPF.getString("groupFlag", "0"))) initMenuPopWindow();

                    } else {
                        checkDialog();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            public void error() {
                Log.e("homePage", "error");
                // A network failure also sends the user to the re-login dialog.
                checkDialog();
            }

        }).toQuery();
    }

    public void initMenu() {

        // Shows and relabels each tab whose code (40000, 42000, 43000 or 44000) appears in
        // topList, using the server's name. Tabs that are not listed keep their layout visibility.
        for (int i = 0; i < topList.size(); i++) {
            if (topList.get(i).getMenuCode().equals("40000")) {
                rb_homepage.setVisibility(View.VISIBLE);
                rb_homepage.setText(topList.get(i).getMenuName());
            } else if (topList.get(i).getMenuCode().equals("42000")) {

                rb_myduty.setVisibility(View.VISIBLE);
                rb_myduty.setText(topList.get(i).getMenuName());
            } else if (topList.get(i).getMenuCode().equals("43000")) {

                rb_communicationr.setVisibility(View.VISIBLE);
                rb_communicationr.setText(topList.get(i).getMenuName());
            } else if (topList.get(i).getMenuCode().equals("44000")) {

                rb_personcenter.setVisibility(View.VISIBLE);
                rb_personcenter.setText(topList.get(i).getMenuName());
            }
        }
        if (topList != null && topList.size() > 0) {

            // Checks the tab that matches the first menu's code. When that changes the selection,
            // the tab listener runs and switches the page. Any other first code leaves the current
            // tab selected.
            if (topList.get(0).getMenuCode().equals("22900")) {
                rg_bottom_tag.check(R.id.rb_homepage);
            } else if (topList.get(0).getMenuCode().equals("22901")) {
                rg_bottom_tag.check(R.id.rb_alarmcenter);
            } else if (topList.get(0).getMenuCode().equals("22902")) {
                rg_bottom_tag.check(R.id.rb_communicationr);
            } else if (topList.get(0).getMenuCode().equals("22917")) {
                rg_bottom_tag.check(R.id.rb_personcenter);
            }

        }
        // The main area becomes visible only once the menu has been applied.
        relative_main.setVisibility(View.VISIBLE);
    }

    /**
     * Filled by getHomePage, then read by initMenu and initMenuPopWindow.
     */
    public List<HomeMenuBeanNew> topList = new ArrayList<>();


    public class SDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Logs the outcome of the SDK key check and network errors by action. Other actions
            // are only logged by name.
            String s = intent.getAction();
            Log.d("BAIDUDITU", "action: " + s);
            if (s.equals("permission check error")) {
                Log.d("BAIDUDITU", "key 验证出错! 错误码 :" + intent.getIntExtra
                        ("error_code", 0) + " ; 请在 AndroidManifest.xml 文件中检查 key 设置");
            } else if (s.equals("permission check ok")) {
                Log.d("BAIDUDITU", "key 验证成功! 功能可以正常使用");
            } else if (s.equals("network error")) {
                Log.d("BAIDUDITU", "网络出错");
            }
        }
    }

    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // For the "com.channelid" action, reads the stored channel id from the shared
            // multi-process preference file.
            if (intent.getAction().equals("com.channelid")) {
                SharedPreferences sharedPreferences = context
                        .getSharedPreferences("channelId", Context.MODE_MULTI_PROCESS);
                String channelId = sharedPreferences.getString("channelId", "");
                if (channelId != null) {
                    channelId.length();
                }
            }
        }
    }

    private void toChannelId(final String channelId) {

        // Sends channelId to the push service's update action. The reply is only logged, and
        // isCache is logged when state is not "1".
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("modal", "baiduPushService");
                map.put("action", "updChannelId");
                map.put("channelId", channelId);
                return map;
            }
        }).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean isCache) {

                try {
                    Log.e("updChannelId", "json=" + json);
                    JSONObject jsobj = new JSONObject(json);
                    String state = jsobj.get("state").toString();
                    if (state.equals("1")) {

                    } else {
                        Log.e("jia", "cache=" + isCache);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                Log.e("updChannelId", "failed");
            }
        }).toQuery();
    }

    //判断是否为初始密码
    private void isOldPwd() {
        // Asks the login service whether the password is the initial one, sending groupFlag under
        // the key groupFlg. When isInitial is "1", the change-password prompt opens.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("modal", "hbLoginService");
                map.put("action", "isInitialPwd");
                map.put("groupFlg", userSPF.getString("groupFlag", ""));
                return map;
            }
        }).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean isCache) {

                try {
                    Log.e("isInitialPwd", "json=" + json);
                    JSONObject jsobj = new JSONObject(json);
                    String state = jsobj.get("state").toString();
                    if (state.equals("1")) {
                        JSONObject jsobj1 = jsobj.getJSONObject("result");
                        String isModifyPwd = jsobj1.getString("isInitial");
                        if (isModifyPwd.equals("1")) //未修改保存的初始密码跳转到修改
                            callUpdatePwd();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                Log.e("isInitialPwd", "failed");
            }
        }).toQuery();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so this activity stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(Integer integerBean) {
        // Compares the unboxed value. 2151 is forwarded to mHandler through refreshFragment1, 385
        // is stored in jumpstatus, and other values are ignored.
        if (integerBean == 2151) {
            refreshFragment1(2151);
        } else if (integerBean == 385) {
            jumpstatus = 385;
        }
    }

    private MapBean jumpMapBean = null;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(MapBean mapBean) {
        // Keeps the latest non-null MapBean that is posted. A null event leaves the earlier one in
        // place.
        if (mapBean != null) {
            this.jumpMapBean = mapBean;
        }
    }

    private Handler mHandler;

    /**
     * refreshFragment1 sends through this handler, so it must be set before a 2151 event or result
     * arrives.
     */
    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public void refreshFragment1(int flag) {
        // Wraps the flag in the message's what field, so the receiving handler can tell it apart
        // from other messages.
        Message msg = new Message();
        msg.what = flag;
        mHandler.sendMessage(msg);
    }

    public void finishFragment() {
        // Clears HomeECFragment's static instance. The collection and finalization calls that
        // follow are only hints to the runtime.
        HomeECFragment.SetInstanceNull();
        System.gc();
        System.runFinalization();
    }

    private String name_uri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("jia", "requestCode=" + requestCode);
        // Request code 1 passes the picked file Uri to the upload callback of the H5Fragment cast
        // from index 2, then clears that callback so a later upload can register its own.
        if (requestCode == 1) {
            if (((H5Fragment) (Fragment) fragments.get(2)).mUploadMessage == null) {
                return;
            }
            // A cancelled pick or a missing intent yields null. That null is still passed on, so
            // the waiting callback always gets an answer.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (result != null && result.toString().contains("content://")) {
                result = convertUri(result);
            }
            ((H5Fragment) (Fragment) fragments.get(2)).mUploadMessage.onReceiveValue(result);
            ((H5Fragment) (Fragment) fragments.get(2)).mUploadMessage = null;
        } else if (requestCode == 1385) {
            try {
                if (((H5Fragment) (Fragment) fragments.get(2)).mUploadMessage == null) {
                    return;
                }
                // Takes the bitmap from the "data" extra. When the result has no Uri, the bitmap
                // is inserted into MediaStore to get one. Any exception answers the callback with
                // null and clears it, so it is not left waiting.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                Uri result = null;
                if (data.getData() != null) {
                    result = data.getData();
                } else {
                    String path = MediaStore.Images.Media.insertImage(getContentResolver(),
                            photo, null, null);
                    result = Uri.parse(path);
                }
                if (result != null && result.toString().contains("content://")) {
                    result = convertUri(result);
                }
                ((H5Fragment) (Fragment) fragments.get(2)).mUploadMessage.onReceiveValue(result);
                ((H5Fragment) (Fragment) fragments.get(2)).mUploadMessage = null;
            } catch (Exception e) {
                ((H5Fragment) (Fragment) fragments.get(2)).mUploadMessage.onReceiveValue(null);
                ((H5Fragment) (Fragment) fragments.get(2)).mUploadMessage = null;
            }
        }
        // Checked for every request code, so any screen returning 2151 triggers refreshFragment1.
        if (resultCode == 2151) {
            refreshFragment1(resultCode);
        }
    }

    public Uri convertUri(Uri uri) {
        Uri result = null;
        try {
            // Resolves a content Uri to a file Uri by reading its _data column. Any failure, such
            // as no row, no such column or a null path, returns the input Uri unchanged.
            // managedQuery ties the cursor to the activity's lifecycle, so it is not closed here.
            String[] proj = {"_data"};
            Cursor actualimagecursor = managedQuery(uri, proj, null,
                    null, null);
            int actual_image_column_index = actualimagecursor
                    .getColumnIndexOrThrow("_data");
            actualimagecursor.moveToFirst();
            String img_path = actualimagecursor
                    .getString(actual_image_column_index);
            File file = new File(img_path);
            result = Uri.fromFile(file);
        } catch (Exception e) {
            result = uri;
        }
        return result;
    }

    public void checkDialog() {
        // A non-cancelable prompt whose only button opens the login screen and finishes this
        // activity. getHomePage shows it when state or cd is not "1", and when the request fails.
        new AlertDialog.Builder(this).setTitle("消息提示").setMessage("请重新登陆!")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(ElectricConditionMainActivity.this, loginActivity.class));
                        finish();
                    }
                }).setCancelable(false)
                .show();

    }
}
