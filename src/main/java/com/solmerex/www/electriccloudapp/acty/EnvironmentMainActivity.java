/*
 * Hosts the app's main screen: four bottom tabs, each backed by one fragment, plus a popup menu,
 * notice dialogs and a router from menu codes to screens. Creation loads the views and user
 * preferences, then fires the company-message, user-notice and home-menu requests. The menu
 * response decides which tabs and popup items appear and which tab starts checked. Each tab change
 * sets `position` and calls `setFragment()`, which hides the current fragment and shows or adds
 * the target one. `onResume` handles push extras once per intent, and `jumpToActivity` maps server
 * menu codes to activities, tab switches or a fallback screen.
 */
package com.solmerex.www.electriccloudapp.acty;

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
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.ControlProduction.ControlProductionPointList;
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
import com.solmerex.www.electriccloudapp.acty.maintence.BannerActivity;
import com.solmerex.www.electriccloudapp.acty.modules.BusinessElectricalActivity;
import com.solmerex.www.electriccloudapp.acty.modules.CleanDayActivity;
import com.solmerex.www.electriccloudapp.acty.modules.CleanPowerLoadActivity;
import com.solmerex.www.electriccloudapp.acty.modules.DayPercentActivity;
import com.solmerex.www.electriccloudapp.acty.modules.GaoJingActivity;
import com.solmerex.www.electriccloudapp.acty.modules.LimitedProductionActivity;
import com.solmerex.www.electriccloudapp.acty.modules.MapActivity;
import com.solmerex.www.electriccloudapp.acty.modules.NumberOfElectricActivity;
import com.solmerex.www.electriccloudapp.acty.modules.TotalPowerLoadActivity;
import com.solmerex.www.electriccloudapp.acty.modules.WorkInfoActivity;
import com.solmerex.www.electriccloudapp.acty.top.NotDoneActivity;
import com.solmerex.www.electriccloudapp.acty.welcome.H5IndexActivity;
import com.solmerex.www.electriccloudapp.acty.welcome.WebViewActivity;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.HomeBean;
import com.solmerex.www.electriccloudapp.entity.HomeMenuBeanNew;
import com.solmerex.www.electriccloudapp.entity.MapBean;
import com.solmerex.www.electriccloudapp.entity.PushBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.fragment.alarmcenter.AbnormalStatisticsFragment;
import com.solmerex.www.electriccloudapp.fragment.communityfragment.H5Fragment;
import com.solmerex.www.electriccloudapp.fragment.homepage.EntOveMonFragment;
import com.solmerex.www.electriccloudapp.fragment.homepage.EntOveMonLampFragment;
import com.solmerex.www.electriccloudapp.fragment.homepage.HomeNewFragment;
import com.solmerex.www.electriccloudapp.fragment.personalcenter.CenterFragment;
import com.solmerex.www.electriccloudapp.util.ExceptionDetailUtil;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.util.Utils;
import com.solmerex.www.electriccloudapp.view.HomeDialog;
import com.solmerex.www.electriccloudapp.view.TipToastDialog;
import com.solmerex.www.electriccloudapp.view.ToastDialog;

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

public class EnvironmentMainActivity extends BaseMainActivity implements View.OnClickListener,Serializable {
    /**
     * Set from the current intent's extras in onResume and cleared at once, so the push alarm
     * dialog opens only once per delivered intent.
     */
    private boolean isPush = false;
    private String alarm = "";
    /**
     * Raw push payload; showMessageDialog shows it when the alarm text is null or empty.
     */
    private String jsonData = "";
    /**
     * Makes onResume send the home-tab statistics request only on the first resume of this
     * activity instance.
     */
    private boolean comeFirst=true;
    /**
     * Queue of company messages from getCompanyMessage; showHomeTip always shows index 0, and each
     * close removes that head, so messages appear one at a time in server order.
     */
    private List<HomeBean> homeList = new ArrayList<>();
    /**
     * When set from the intent extras, onResume opens WebViewActivity with name_uri and then
     * clears the flag.
     */
    private boolean h5_startUp = false;
    /**
     * Title that setFragment(int) uses for the home tab; setTopTitle updates this field and the
     * visible label together.
     */
    public String topTitle ="运维管理中心";
    /**
     * Queue of user notices from getUserMessage, read head-first by showHomeTipSelecter; each
     * close removes index 0 and shows the next entry.
     */
    private List<HomeBean> tipList = new ArrayList<>();
    private PushBean pushBean;
    private RelativeLayout relative_main;
    private RadioButton rb_homepage;
    private RadioButton rb_myduty;
    private RadioButton rb_communicationr;
    private RadioButton rb_personcenter;
    private RelativeLayout rl_title;
    //设置各个fragment
    private ArrayList<Fragment> fragments;
    //当前fragment所在页面的位置
    private int position;
    private RelativeLayout iv_right;
    private ImageView iv_left;
    private TextView tv_title;
    private RadioGroup rg_bottom_tag;
    /**
     * Index of the fragment now shown, or -1 before any fragment has been committed; setFragment()
     * uses -1 to add without hiding anything.
     */
    int currentPosition = -1;
    private ImageView iv_phone;
    private TextView tv_alarm;
    /**
     * Drop-down menu anchored under iv_right on the home tab; initMenuPopWindow replaces it each
     * time it runs, so only the latest instance is shown or dismissed.
     */
    private PopupWindow menuPopupwindow;
    private TextView item1;
    private TextView item2;
    private TextView item3;
    private TextView item4;
    private TextView item5;
    private TextView item6;
    private TextView item7;
    public SharedPreferences userSPF;
    /**
     * Today's and yesterday's dates as unpadded year, month and day strings, filled at the end of
     * onCreate; the menu codes 22906 and 22907 build date strings from today.
     */
    private TimeData today;
    private TimeData yesterday;
    /**
     * MapBean received over EventBus while this screen may be in the background; onResume consumes
     * it by switching to the alarm tab and then clears it.
     */
    private MapBean jumpMapBean=null;
    /**
     * Menu tree from getHomeMenuNew, three levels deep (tab, section, item); initMenu reads the
     * top level and initMenuPopWindow walks down to the popup item codes.
     */
    public List<HomeMenuBeanNew> topList = new ArrayList<>();
    private SDKReceiver mReceiver;
    /**
     * Holds whichever notice dialog was created last by showHomeTip or showHomeTipNew; their close
     * listeners dismiss the dialog through this field.
     */
    HomeDialog homeDialog;
    /**
     * Full-screen overlay for image notices; it stays hidden until showImageTip or showUpImage
     * makes it visible.
     */
    RelativeLayout relative_up;
    ImageView img_up;
    ImageView img_up_close;
    /**
     * Set to 385 when that Integer event arrives on EventBus.
     */
    private int jumpstatus;

    /**
     * Calendar.MONTH is zero-based, hence the +1. Setting day - 1 relies on the Calendar's lenient
     * rollover: month 3, day 1 becomes day 0, which resolves to the last day of month 2. For
     * January 1 the year also drops by one. Values are stored without zero padding, so the fifth
     * of March gives month "3" and day "5".
     */
    private void initDefaultTime(){
        Calendar instanceTime = Calendar.getInstance();//获取时间实例
        int month = instanceTime.get(Calendar.MONTH) + 1;
        int year = instanceTime.get(Calendar.YEAR);
        int day = instanceTime.get(Calendar.DAY_OF_MONTH);

        today = new TimeData();
        today.setYear(year + "");
        today.setMonth(month + "");
        today.setDay(day + "");

        instanceTime.set(year, month - 1, day - 1);//向前移动一天
        month = instanceTime.get(Calendar.MONTH) + 1;
        year = instanceTime.get(Calendar.YEAR);
        day = instanceTime.get(Calendar.DAY_OF_MONTH);

        yesterday = new TimeData();
        yesterday.setYear(year + "");
        yesterday.setMonth(month + "");
        yesterday.setDay(day + "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the content view must exist before initAll so view lookups succeed, and
        // userSPF must be loaded first because initView and initData read groupFlag, uid and
        // company from it.
        super.onCreate(savedInstanceState);

        getAccessToken();

        setContentView(R.layout.activity_main_maintence);
        userSPF = getConfigSpfByName("user");
        initAll();
        checkVersion(false);

        // The camera SDK must be initialised before any later call to its open SDK, such as
        // setting the access token in jumpToActivity. A failure is only printed, and creation
        // continues.
        try {
            //必须要先调用这个方法
            EzvizApplication.initSDK(MyApplication.getInstance());

            //萤石设备截图存到sd卡
            ContentData.createMKDir("EnvironmentMonitor");
        } catch (Exception e) {
            e.printStackTrace();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.channelid");

        // Mode 4 is Context.MODE_MULTI_PROCESS. A stored push channel id is sent to the server at
        // startup; with the default empty string, nothing is sent.
        SharedPreferences sharedPreferences = context.getSharedPreferences("channelId", 4);
        String channelId = sharedPreferences.getString("channelId","");
        if(channelId!=null&&channelId.length()>0) {
            toChannelId(channelId);
        }

        // Registration is paired with unregister in onDestroy; the two @Subscribe handlers below
        // receive Integer codes and MapBean objects on the main thread.
        EventBus.getDefault().register(this);

        // The background thread only builds an action filter and creates the SDKReceiver instance
        // stored in mReceiver.
        new Thread(new Runnable() {

            @Override
            public void run() {
                IntentFilter iFilter = new IntentFilter();
                iFilter.addAction("permission check ok");
                iFilter.addAction("permission check error");
                iFilter.addAction("network error");
                mReceiver = new SDKReceiver();
            }
        }).start();

        //初始化时间赋值时间参数
        initDefaultTime();
    }

    private static final int REQUEST_PERMISSION_CAMERA_CODE = 1;



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replacing the stored intent lets the next onResume read the extras of the new delivery
        // rather than those of the launching intent.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.e("--tuisong--","onResume");
        //接收推送的消息
        try {
            // getExtras() returns null when the intent has no extras. The NullPointerException is
            // caught, and then none of the push fields are updated and the reset below is skipped.
            isPush = getIntent().getExtras().getBoolean("isPush", false);
            alarm = getIntent().getExtras().getString("alarm");
            jsonData = getIntent().getExtras().getString("jsonData");
            pushBean = (PushBean) getIntent().getExtras().getSerializable("bean");

            h5_startUp = getIntent().getExtras().getBoolean("h5_startUp",false);
            name_uri = getIntent().getStringExtra("name_uri");

            if(isPush) {
                isPush = false;
                showMessageDialog(alarm, pushBean,jsonData);
            }

            // Swapping in an empty intent means a later resume without a new delivery finds no
            // extras, so the same push is not shown twice.
            setIntent(new Intent());
        }catch (Exception e){
            e.printStackTrace();
        }

        // Reset before launching, so the web page opens only once even if the activity resumes
        // again.
        if(h5_startUp){
            h5_startUp = false;
            Intent intent = new Intent();
            intent.setClass(this, WebViewActivity.class);
            intent.putExtra("name_uri", name_uri);
            startActivity(intent);
        }

        //推送的高警
        if (MyApplication.getInstance().isPush){
            MyApplication.getInstance().isPush = false;
            //高警
            ChooseBean bean = null;
            try {
                String jsonStr = MyApplication.getInstance().jsonStr;
                JSONObject obj = new JSONObject(jsonStr);
                String id = obj.getString("id");
                String name = obj.getString("name");
                bean = new ChooseBean(id, name);
            }catch (Exception e){
                e.printStackTrace();
            }

            Intent intent = new Intent();
            intent.putExtra("bean", bean);
            intent.setClass(this, GaoJingActivity.class);
            startActivity(intent);
        }

        // Checking the alarm radio button fires MyOnCheckedChangeListener, which sets position 1
        // and swaps in that tab's fragment.
        if (jumpMapBean!=null){
            rg_bottom_tag.check(R.id.rb_alarmcenter);
            jumpMapBean = null;
        }

        if(comeFirst) {
            comeFirst = false;
            sendCodeByPage(0);

        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        Log.e("--tuisong--","onStart");
    }

    //离线推送
    public void jumpToPush(){
        // Reads the push jump type and target that were stored on the application object and
        // routes them through jumpMethod.
        String type = MyApplication.getInstance().type;
        String toPage = MyApplication.getInstance().toPage;

        jumpMethod(type,toPage);
    }

    /**
     * Type "1" opens a native page via jumpFromCode when toPage is non-null. Type "2" opens
     * BannerActivity with toPage as the URL, an empty title and code 3. Any other type, including
     * null, does nothing.
     */
    public void jumpMethod(String type,String toPage){

        if ("1".equals(type)){ //跳转原生页面
            if (toPage!=null){
                jumpFromCode(this,toPage,"");
            }
        }else if ("2".equals(type)){ //跳转H5页面
            Intent intent = new Intent();
            intent.setClass(this, BannerActivity.class);
            intent.putExtra("url", toPage);
            intent.putExtra("titleName", "");
            intent.putExtra("code", 3);
            startActivity(intent);
        }
    }

    public static void jumpFromCode(Context context,String code,String channelId){

        Intent intent = new Intent();

        switch (code){
            default:
                break;
        }
    }


    @Override
    public void initView() {

        // Finds the main container, the four tab buttons and the image notice views.
        relative_main = (RelativeLayout) V.f(this, R.id.relative_main);
        rb_homepage = (RadioButton) V.f(this, R.id.rb_homepage);
        rb_myduty = (RadioButton) V.f(this, R.id.rb_alarmcenter);
        rb_communicationr = (RadioButton) V.f(this, R.id.rb_communicationr);
        rb_personcenter = (RadioButton) V.f(this,R.id.rb_personcenter);
        rl_title = (RelativeLayout) V.f(this,R.id.rl_title);

        img_up = (ImageView) V.f(this,R.id.img_up);
        relative_up = (RelativeLayout) V.f(this,R.id.relative_up);
        img_up_close = (ImageView) V.f(this,R.id.img_up_close);

        // One 32 dp size is converted to pixels once and used as the bounds of every tab icon.
        // setCompoundDrawables draws with the bounds given, unlike the intrinsic-bounds variant,
        // so each selector icon renders at 32x32 dp whatever its source size.
        int dip = ContentData.dip2px(this, 32);

        Drawable rb_firstPageDrawable = getResources().getDrawable(R.drawable.rb_homepage_drawable_selector);
        rb_firstPageDrawable.setBounds(0, 0, dip, dip);
        rb_homepage.setCompoundDrawables(null, rb_firstPageDrawable, null, null);

        Drawable rb_QueryDrawable = getResources().getDrawable(R.drawable.rb_alarm_drawable_selector);
        rb_QueryDrawable.setBounds(0, 0, dip, dip);
        rb_myduty.setCompoundDrawables(null, rb_QueryDrawable, null, null);

        Drawable rb_interactionDrawable = getResources().getDrawable(R.drawable.rb_communicationr_drawable_selector);
        rb_interactionDrawable.setBounds(0, 0, dip, dip);
        rb_communicationr.setCompoundDrawables(null, rb_interactionDrawable, null, null);

        Drawable rb_centerDrawable = getResources().getDrawable(R.drawable.rb_personalcenter_drawable_selector);
        rb_centerDrawable.setBounds(0, 0, dip, dip);
        rb_personcenter.setCompoundDrawables(null, rb_centerDrawable, null, null);

        iv_right = (RelativeLayout) this.findViewById(R.id.iv_right);
        iv_left = (ImageView) this.findViewById(R.id.iv_left);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.getPaint().setFakeBoldText(true);
        iv_phone = (ImageView) findViewById(R.id.iv_phone);
        tv_alarm = (TextView) findViewById(R.id.tv_alarm);
        rg_bottom_tag = (RadioGroup) findViewById(R.id.rg_bottom_tag);

        // List order defines the tab indexes used by position: 0 home, 1 abnormal statistics, 2
        // the H5 page, 3 the personal center. onActivityResult casts index 2 to H5Fragment, so the
        // order must stay as it is.
        fragments = new ArrayList<>();
        fragments.clear();

        // A groupFlag of "0", which is also the default, selects the single-company home fragment.
        // System type "1" picks the lamp variant; every other type picks EntOveMonFragment. Both
        // receive uid, company and isFirst as arguments. Any other flag uses HomeNewFragment and a
        // different phone icon.
        if ("0".equals(userSPF.getString("groupFlag", "0"))){

            Utils.setEllipsize(tv_title);

            Fragment f;
            if(SystemConfiguration.getSysType().equals("1")){
                f=new EntOveMonLampFragment();
            }else {
                f=new EntOveMonFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putString("uid", userSPF.getString("uid", ""));
            bundle.putString("company", userSPF.getString("company", ""));
            bundle.putBoolean("isFirst",true);
            f.setArguments(bundle);
            fragments.add(f);

            iv_phone.setBackgroundResource(R.mipmap.btn_dhl_cd);

        }else {
            iv_phone.setBackgroundResource(R.mipmap.xl_btn_hd_kf);
            fragments.add(new HomeNewFragment());
        }
        // At this point topList is still empty, so the popup items keep their layout defaults;
        // getHomePage rebuilds the popup once the menu arrives.
        initMenuPopWindow();
        fragments.add(new AbnormalStatisticsFragment());
        fragments.add(new H5Fragment());
        fragments.add(new CenterFragment());
        iv_right.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        // The listener is attached before check(), so checking the home button fires it and
        // setFragment() adds fragment 0 while currentPosition is -1.
        rg_bottom_tag.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        rg_bottom_tag.check(R.id.rb_homepage);

        // Sizes the image notice view before any notice can be shown.
        initUp();

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initData() {

        // The "fromFirst" preferences decide whether to ask about an initial password. The check
        // runs only when isFirst is true and the user did not come from the group screen. commit()
        // writes the cleared flag synchronously, so it runs once per set flag.
        SharedPreferences spf = ConfigSPF.getInstance().getConfigSPF(MyApplication.getInstance(),"fromFirst");
        boolean isFirst = spf.getBoolean("isFirst", false);
        boolean isComeFromGroup = spf.getBoolean("isComeFromGroup", false);

        if (isFirst&&!isComeFromGroup) {
            isOldPwd();

            spf.edit().putBoolean("isFirst", false).commit();
        }
        // The three requests are independent and their callbacks may finish in any order, so the
        // two notice queues and the menu are filled separately.
        getMessageHttp();
        getHomeTipHttp();
        getHomePage();
    }

    @Override
    public void onClick(View view) {
        // Clicks from the title bar and the popup menu items arrive here. Each popup branch
        // dismisses menuPopupwindow after starting its screen, and the popup items mirror the
        // 22909 to 22929 cases in jumpToActivity.
        switch (view.getId()) {
            case R.id.tv_personcenter:
                startActivity(new Intent(this, PersonCenterActivity.class));
                break;

            case R.id.iv_left:
                goToWXAction();
                break;
            case R.id.iv_right:
                // The right title button is context-dependent: on the home tab it opens the popup
                // or dials a number (see callHome); on the alarm tab it opens the alarm
                // subscription screen. On other tabs it does nothing.
                if(position == 0){
                    //拨打电话
                    callHome();
                }else if(position == 1){
                    Intent intent1=new Intent(this,AlarmSubscribeActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                }
                break;
            case R.id.tv_alarm:
                Intent intent=new Intent(this,AbnormalalarmActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.item1:
                //异常报告
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                ExcInfoActivity.startAction(this,userSPF.getString("uid",""),userSPF.getString("company",""),
                        sdf.format(System.currentTimeMillis()));
                menuPopupwindow.dismiss();
                break;
            case R.id.item2:
                Intent intent1=new Intent(this, BusinessElectricalActivity.class);
                intent1.putExtra("id",userSPF.getString("uid",""));
                intent1.putExtra("name",userSPF.getString("company",""));
                startActivity(intent1);

                menuPopupwindow.dismiss();

                break;
            case R.id.item3:
                Date dateTh = new Date();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                // Both date and dateAfter are today's date, so the list opens on a one-day range.
                Intent intent3 = new Intent();
                intent3.setClass(this, ControlProductionPointList.class);
                intent3.putExtra("id",userSPF.getString("uid",""));
                intent3.putExtra("date",format.format(dateTh));
                intent3.putExtra("dateAfter",format.format(dateTh));

                startActivity(intent3);

                menuPopupwindow.dismiss();

                break;
            case R.id.item4:
                //停限产分析

                Intent intent11=new Intent(this, LimitedProductionActivity.class);
                intent11.putExtra("uid",userSPF.getString("uid",""));
                intent11.putExtra("company",userSPF.getString("company",""));
                intent11.putExtra("type","14");
                startActivity(intent11);

                menuPopupwindow.dismiss();

                break;
            case R.id.item5:
                Intent intent_abnormal=new Intent(this, WorkInfoActivity.class);
                // ChooseBean carries the current company's uid and name from userSPF.
                intent_abnormal.putExtra("bean",new ChooseBean(userSPF.getString("uid",""),userSPF.getString("company","")));
                startActivity(intent_abnormal);
                menuPopupwindow.dismiss();
                break;
            case R.id.item6:
                Date dateTh1 = new Date();
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");

                Intent intent2 = new Intent(this, RunSituationActivity.class);
                intent2.putExtra("bean", new ChooseBean(userSPF.getString("uid",""),userSPF.getString("company","")));
                intent2.putExtra("date",format1.format(dateTh1));
                intent2.putExtra("company",userSPF.getString("company",""));
                intent2.putExtra("uid",userSPF.getString("uid",""));
                startActivity(intent2);
                menuPopupwindow.dismiss();
                break;
            case R.id.item7:
                Date dateTh2 = new Date();
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");

                // Besides the bean and date, this screen also gets company, uid and the user's
                // name from userSPF.
                Intent intent4 = new Intent(this, BeforeReportCompListActivity.class);
                intent4.putExtra("bean", new ChooseBean(userSPF.getString("uid",""),userSPF.getString("company","")));
                intent4.putExtra("date",format2.format(dateTh2));

                intent4.putExtra("company",userSPF.getString("company",""));
                intent4.putExtra("uid",userSPF.getString("uid",""));
                intent4.putExtra("name",userSPF.getString("name",""));



                startActivity(intent4);
                menuPopupwindow.dismiss();
                break;
        }
    }
    void goToWXAction() {
        // The URL comes from signSPF under "wxicon". The fallback is the current server base plus
        // a fixed path, with the token appended directly after the literal text "token=%@".
        String token = userSPF.getString("token","");
        String iconUrl = signSPF.getString("wxicon", ServerManager.getCurrentBaseServer()+ "/wechat/cms/advert?id=148&appid=0&token=%@"+token);
        Intent intent = new Intent();
        intent.setClass(this, BannerActivity.class);
        intent.putExtra("url", iconUrl);
        intent.putExtra("titleName", "微信客户端");
        startActivity(intent);
    }

    /**
     * Hides only the two side buttons; tv_alarm and iv_phone keep whatever visibility they had.
     */
    private void hideTobarIv() {
        iv_left.setVisibility(View.GONE);
        iv_right.setVisibility(View.GONE);
    }
    /**
     * Home-tab layout: both side buttons and the phone icon are shown, the alarm text is hidden.
     */
    private void showTobarIv() {
        iv_left.setVisibility(View.VISIBLE);
        iv_right.setVisibility(View.VISIBLE);
        tv_alarm.setVisibility(View.GONE);
        iv_phone.setVisibility(View.VISIBLE);
    }
    /**
     * Alarm-tab layout: only the right button is shown, with the phone icon hidden, so tapping it
     * opens the subscription screen instead of dialling.
     */
    private void showAlarmTV() {
        iv_left.setVisibility(View.GONE);
        iv_right.setVisibility(View.VISIBLE);
        tv_alarm.setVisibility(View.GONE);
        iv_phone.setVisibility(View.GONE);
    }

    public void setTopTitle(String topTitle){
        tv_title.setText(topTitle);
        this.topTitle = topTitle;
    }

    /**
     * Company users (groupFlag "0") get the popup menu dropped down under iv_right. Everyone else
     * dials the phone stored in baseSPF, and callNumber shows a toast when that value is empty.
     */
    public void callHome() {
        if ("0".equals(userSPF.getString("groupFlag", "0"))){
            menuPopupwindow.showAsDropDown(iv_right);
        }else {
            callNumber(baseSPF.getString("phone",""));
        }
    }

    public void callUpdatePwd(){

        // Reuses the generic error dialog. Its OK button is relabelled "later" and only dismisses,
        // while the cancel button opens ModifypasswordActivity; the final copy lets both listeners
        // dismiss the same dialog.
        ErrorDialog errorDialog = showDialog("本次为初始密码登录，为了您的账号安全，请修改密码。");

        errorDialog.de_title.getPaint().setFakeBoldText(true);
        errorDialog.de_title.setPadding(50,0,50,0);
        errorDialog.de_title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        errorDialog.btn_ok.setText("稍后修改");
        final ErrorDialog finalErrorDialog = errorDialog;
        errorDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalErrorDialog.dismiss();
            }
        });
        errorDialog.btn_cancel.setText("修改密码");
        errorDialog.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EnvironmentMainActivity.this,ModifypasswordActivity.class);
                startActivity(intent);
                finalErrorDialog.dismiss();
            }
        });
    }

    /**
     * Overload used by the notice dialogs; it goes through the same permission check and
     * confirmation as any other number.
     */
    public void callHome(String phone) {
        callNumber(phone);
    }

    void showMessageDialog(String alarm, PushBean bean,String jsonData) {
        // An empty or null alarm text falls back to the raw JSON payload, so the dialog always has
        // a message when either is present.
        if (alarm==null||alarm.length()==0){
            alarm = jsonData;
        }
        new ToastDialog.Builder(this).setTitle("告警提示")
                .setMessageStr(alarm)
                .setNegativeButton("企业信息",new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ChooseBean bean1 = new ChooseBean();
                        // A push about a device fills did, otherwise uid, with the same id. The
                        // unit name is read from the pushBean field, which onResume set to the
                        // same object passed in here.
                        if (bean.getIsDevice().equals("true")){
                            bean1.setDid(bean.getId());
                        }else {
                            bean1.setUid(bean.getId());
                        }

                        bean1.setName(pushBean.getUnitName());
                        Intent intent = new Intent();
                        intent.setClass(EnvironmentMainActivity.this, WorkInfoActivity.class);
                        intent.putExtra("bean", bean1);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确  定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * 初始化首页POPWindows
     */
    private void initMenuPopWindow() {
        // Builds a fresh popup view on every call. Item and divider visibility therefore starts
        // from the layout defaults each time and is only ever raised to VISIBLE by the menu walk
        // below.
        View PopView = getLayoutInflater().inflate(R.layout.popview_ent_ove_mon, null, false);
        View item_layout = V.f(PopView,R.id.item_layout);
        item1 = (TextView) V.f(PopView,R.id.item1);
        item2 =(TextView) V.f(PopView,R.id.item2);
        item3 = (TextView) V.f(PopView,R.id.item3);
        item4 =  (TextView) V.f(PopView,R.id.item4);
       item5 = (TextView) V.f(PopView,R.id.item5);
        item6 = (TextView) V.f(PopView,R.id.item6);
        item7 = (TextView) V.f(PopView,R.id.item7);

        View divider_item1 = V.f(PopView,R.id.divider_item1);
        View divider_item3 = V.f(PopView,R.id.divider_item3);
        View divider_item4 = V.f(PopView,R.id.divider_item4);
        View divider_item5 = V.f(PopView,R.id.divider_item5);
        View divider_item6 = V.f(PopView,R.id.divider_item6);
        View divider_item7 = V.f(PopView,R.id.divider_item7);

        boolean isLampBlackScene = isLampBlackSceneSPF.getBoolean("isLampBlackScene", false);

        if (SystemConfiguration.getSysType().equals("1")){
        }else if(SystemConfiguration.getSysType().equals("2")){
        }

        if (SystemConfiguration.getSysType().equals("1")){
        }

        // For system types "1" and "2" the item container gets a fixed height of 120 dp instead of
        // its layout height.
        if(SystemConfiguration.getSysType().equals("1")||
                SystemConfiguration.getSysType().equals("2")){
            item_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dip2px(this,120)));
        }


        //初始化menuPopuwindow
        menuPopupwindow = new PopupWindow(PopView, DeviceUtils.dip2px(this,130), LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置背景
        menuPopupwindow.setBackgroundDrawable(new BitmapDrawable());
        //设置外部可点击
        menuPopupwindow.setOutsideTouchable(true);
        //设置ITEM的点击监听
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);
        item5.setOnClickListener(this);
        item6.setOnClickListener(this);
        item7.setOnClickListener(this);

        // Walks topList three levels deep: the home menu (22900), then the energy overview section
        // (22905), then its items. Each known item code shows one popup item with the server's
        // label and, except for item1, the divider above it. For example, a 22911 child shows
        // item2 and divider_item1. Unknown codes are skipped.
        for (int i = 0; i < topList.size(); i++) {
            HomeMenuBeanNew bean = topList.get(i);
            if (bean.getMenuCode().equals("22900")) { //首页菜单Id
                List<HomeMenuBeanNew> lowList = bean.getChildMenuList();
                if(lowList!=null) {
                    for (int j = 0; j < lowList.size(); j++) {
                        HomeMenuBeanNew lowBean =  lowList.get(j);
                        if (lowBean.getMenuCode() != null && lowBean.getMenuCode().equals("22905")) {//能管概览菜单Id
                            try {
                                // The try block guards the fragments access; only the
                                // EntOveMonFragment variant is told to show its main content.
                                if (fragments.get(0) instanceof EntOveMonFragment) {
                                    EntOveMonFragment entOveMonFragment = (EntOveMonFragment) fragments.get(0);
                                    entOveMonFragment.setMainVisiable(true);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            List<HomeMenuBeanNew> lowList2 = lowBean.getChildMenuList();
                            // A section without children is skipped, and the walk continues with
                            // the next section.
                            if (lowList2 == null) {
                                continue;
                            }
                            for (int k = 0; k < lowList2.size(); k++) {
                                HomeMenuBeanNew lowLowBean = lowList2.get(k);
                                //菜单编码
                                if (lowLowBean.getMenuCode().equals("22909")) {
                                    item1.setVisibility(View.VISIBLE);
                                    item1.setText(lowLowBean.getMenuName());
                                } else if (lowLowBean.getMenuCode().equals("22911")) {
                                    item2.setVisibility(View.VISIBLE);
                                    item2.setText(lowLowBean.getMenuName());

                                    divider_item1.setVisibility(View.VISIBLE);
                                } else if (lowLowBean.getMenuCode().equals("22913")) {
                                    item3.setVisibility(View.VISIBLE);
                                    item3.setText(lowLowBean.getMenuName());

                                    divider_item3.setVisibility(View.VISIBLE);
                                } else if (lowLowBean.getMenuCode().equals("22915")) {
                                    item4.setVisibility(View.VISIBLE);
                                    item4.setText(lowLowBean.getMenuName());

                                    divider_item4.setVisibility(View.VISIBLE);
                                } else if (lowLowBean.getMenuCode().equals("22704")) {
                                    item5.setVisibility(View.VISIBLE);
                                    item5.setText(lowLowBean.getMenuName());

                                    divider_item5.setVisibility(View.VISIBLE);
                                } else if (lowLowBean.getMenuCode().equals("22928")) {
                                    item6.setVisibility(View.VISIBLE);
                                    item6.setText(lowLowBean.getMenuName());

                                    divider_item6.setVisibility(View.VISIBLE);
                                } else if (lowLowBean.getMenuCode().equals("22929")) {
                                    item7.setVisibility(View.VISIBLE);
                                    item7.setText(lowLowBean.getMenuName());

                                    divider_item7.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void setPage(int position){
        // Switches tabs programmatically without touching the radio group, so the bottom bar keeps
        // its old selection. Each case sets position and the title bar, and for most tabs sends
        // the statistics code. The groupFlag default here is "-1", so with no stored flag the else
        // branch runs, unlike initView, which defaults to "0".
        userSPF = getConfigSpfByName("user");
        switch (position){
            case 0:
                this.position = 0;
                rl_title.setVisibility(View.VISIBLE);
                showTobarIv();
                if ("0".equals(userSPF.getString("groupFlag", "-1"))) {
                    tv_title.setText(userSPF.getString("company", "") + "•总体监控");
                }else {
                    tv_title.setText(userSPF.getString("company", ""));
                    sendCodeByPage(0);
                }

                break;
            case 1:
                rl_title.setVisibility(View.VISIBLE);
                this.position = 1;
                tv_title.setText("事件查询");
                showAlarmTV();
                sendCodeByPage(1);

                break;
            case 2:
                rl_title.setVisibility(View.GONE);
                tv_title.setText("互动中心");
                this.position = 2;
                hideTobarIv();
                sendCodeByPage(2);
                break;
            case 3:
                rl_title.setVisibility(View.VISIBLE);
                tv_title.setText("个人中心");
                this.position = 3;
                hideTobarIv();
                sendCodeByPage(3);

                break;
            default:
                this.position = 0;
                tv_title.setText(userSPF.getString("company",""));

                break;
        }
        setFragment();
    }

    public void sendCodeByPage(final int index){
        // Reports which tab was opened. Index 0 to 3 maps to function ids 22100, 22901, 22902 and
        // 22917. Any other index sends the request without a fuctionId. The parameters are built
        // lazily in getParam, and the response and any error are only logged.
        fQuery().setParamsMap(new ParamsMap() {

            @Override
            public Map<String, String> getParam() {
                Map<String, String> mapPatrole = new HashMap<String, String>();
                mapPatrole.put("modal", "hbAppMenuService");
                mapPatrole.put("action", "statisticsHomeMenu");

                if (index==0){
                    mapPatrole.put("fuctionId", "22100");
                }else if (index==1){
                    mapPatrole.put("fuctionId", "22901");
                }else if (index==2){
                    mapPatrole.put("fuctionId", "22902");
                }else if (index==3){
                    mapPatrole.put("fuctionId", "22917");
                }
                return mapPatrole;
            }
        }).setNeedToast(false).setNeedLoading(false).setSuccessCallBack(new SuccessCallBack() {

            @Override
            public void success(String json, boolean isCache) {
                try {

                    //首页统计功能点
                    Log.e("statisticsHomeMenu", "json=" + json);
                } catch (final Exception e) {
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

    /**
     * 选择首页公告
     */
    public void showHomeTipSelecter(){

        // Shows the head of tipList. Type "0" is a text notice in a dialog; any other type is a
        // Base64 image in the overlay. An empty or null queue ends the chain that the close
        // handlers start.
        if(tipList==null||tipList.size()==0){
            return ;
        }else{

            HomeBean homeBean = tipList.get(0);
            if(homeBean.getType().equals("0")){
                showHomeTipNew(homeBean);
            }else{
                showImageTip(homeBean);
            }
        }
    }

    /**
     * 文本公告
     * @param homeBean
     */
    public void showHomeTipNew(final HomeBean homeBean){
        // Builds a non-cancelable notice dialog from HTML. The call button appears only for a
        // non-empty number other than "-". jt "3" hides the details button; jt "1" opens the URL
        // in H5IndexActivity; jt "2" treats the URL as a menu code for jumpToActivity. A close
        // button is added only when al is "1".
        HomeDialog.Builder homeDialogBuilder = new HomeDialog.Builder(this).setHtml(homeBean.getMes());
        // 有电话号码时显示联系电话按钮
        if(homeBean.getTel() != null && homeBean.getTel().length() > 0 && !homeBean.getTel().equals("-")){
            homeDialogBuilder.setNegativeButton("联系电话", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callHome(homeBean.getTel());
                }
            });
        }
        if(!homeBean.getJt().equals("3"))
            homeDialogBuilder.setPositiveButton("详情", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(homeBean.getJt().equals("1")){
                        Intent intent = new Intent(EnvironmentMainActivity.this, H5IndexActivity.class);
                        intent.putExtra("url", homeBean.getUrl());
                        intent.putExtra("title", "详情");
                        startActivity(intent);
                    }else if(homeBean.getJt().equals("2")){
                        jumpToActivity(homeBean.getUrl());
                    }
                }
            });
        if(homeBean.getAl().equals("1")){
            homeDialogBuilder.setCloseLinstener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭当前提示
                    homeDialog.dismiss();

                    //调用接口，省去本地标示
                    closeMessageHttpNew(tipList.get(0).getMid());
                    tipList.remove(0);
                    showHomeTipSelecter();

                }
            });
        }

        homeDialog = homeDialogBuilder.create();
        homeDialog.setCanceledOnTouchOutside(false);
        homeDialog.setCancelable(false);
        homeDialog.show();
    }

    public void getHomeTipHttp(){
        // Fetches the user's notices. On state "1", tipList is replaced with the parsed result and
        // the first notice is shown. Any other state is ignored, and parse failures are only
        // printed.
        fQuery().setParamsMap(new ParamsMap() {

            @Override
            public Map<String, String> getParam() {
                Map<String, String> mapPatrole = new HashMap<String, String>();
                mapPatrole.put("modal", "hbCountService");
                mapPatrole.put("action", "getUserMessage");
                return mapPatrole;
            }
        }).setNeedToast(false).setNeedLoading(false).setSuccessCallBack(new SuccessCallBack() {

            @Override
            public void success(String json, boolean isCache) {
                try {
                    JSONObject obj = new JSONObject(json);

                    L.errorLog("getUserMessage----=" + obj);

                    if (obj.get("state").toString().equals("1")) {
                        Gson gson = new Gson();
                        JSONArray jsonArray = obj.getJSONArray("result");

                        tipList = gson.fromJson(jsonArray.toString(),
                                new TypeToken<List<HomeBean>>() {
                                }.getType());

                        showHomeTipSelecter();
                    } else {

                    }
                } catch (final Exception e) {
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
     * 消息公告新
     */
    private void closeMessageHttpNew(final String mId){
        // Reports that the user closed one notice, identified by its message id; the response is
        // only logged.
        fQuery().setParamsMap(new ParamsMap() {

            @Override
            public Map<String, String> getParam() {

                Map<String, String> mapPatrole = new HashMap<String, String>();
                mapPatrole.put("modal", "hbCountService");
                mapPatrole.put("action", "setUserMessageCount");
                mapPatrole.put("mid",mId);

                return mapPatrole;
            }
        }).setNeedLoading(false).setNeedToast(false).setSuccessCallBack(new SuccessCallBack() {

            @Override
            public void success(String json, boolean isCache) {
                try {
                    Log.e("setUserMessageCount", "json=" + json);
                    JSONObject obj = new JSONObject(json);
                    if (obj.get("state").toString().equals("1")) {
                    } else {
                    }
                } catch (final JSONException e) {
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

    /**
     * 图片公告
     * @param homeBean
     */
    public void showImageTip(final HomeBean homeBean){

        // The click handlers close over homeBean. The details tap follows the same jt rules as the
        // text dialog, and the close tap only acts when al is "1", removing the queue head and
        // moving on.
        img_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(homeBean.getJt().equals("1")){
                    Intent intent = new Intent(EnvironmentMainActivity.this, H5IndexActivity.class);
                    intent.putExtra("url", homeBean.getUrl());
                    intent.putExtra("title", "详情");
                    startActivity(intent);
                }else if(homeBean.getJt().equals("2")){
                    jumpToActivity(homeBean.getUrl());
                }
            }
        });
        img_up_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(homeBean.getAl().equals("1")) {
                    relative_up.setVisibility(View.GONE);
                    closeMessageHttpNew(tipList.get(0).getMid());
                    tipList.remove(0);
                    showHomeTipSelecter();
                }
            }
        });
        // Notices that cannot be closed have their close button hidden.
        if(!homeBean.getAl().equals("1"))
            img_up_close.setVisibility(View.GONE);

        // The message field holds Base64 image bytes. Malformed Base64 makes Base64.decode throw,
        // and bytes that are not an image make decodeByteArray return null.
        byte[] decode = Base64.decode(homeBean.getMes(), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);

        img_up.setImageBitmap(bitmap);
        relative_up.setVisibility(View.VISIBLE);
        // An empty click listener makes the overlay clickable, so taps on it are consumed instead
        // of reaching the views underneath.
        relative_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void initUp(){
        // Sizes the notice image to the screen width minus 30 dp, at a 3:4 width-to-height ratio.
        // For example, on a 1080 px wide screen at density 3, 30 dp is 90 px, giving a width of
        // 990 px and a height of 990 * 4 / 3 = 1320 px.
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        int sizeWidth = width - ContentData.dip2px(this, 30);
        int sizeHeight = (sizeWidth * 4) / 3;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_up.getLayoutParams();
        layoutParams.width = sizeWidth;
        layoutParams.height = sizeHeight;
        img_up.setLayoutParams(layoutParams);

    }

    public void showUpImage(final ImageView img, final String mes){
        // Loads an image URI into the given view with memory and disk caching, RGB_565 pixels and
        // exact scaling. The overlay is made visible only once loading completes; start, failure
        // and cancel are only logged.
        ImageLoader.getInstance().displayImage(mes, img, new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build(),
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        Log.e("upImgLoadingStarted", "upImgLoadingStarted");
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        Log.e("upImgLoadingFailed", "upImgLoadingFailed");
                    }

                    @Override
                    public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
                        relative_up.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        Log.e("upImgLoadingCancelled", "upImgLoadingCancelled");
                    }
                });
    }

    public void getMessageHttp(){
        // Fetches messages for the company whose id is the stored uid. On state "1", homeList is
        // replaced and showHomeTip shows the first one; other states are ignored.
        fQuery().setParamsMap(new ParamsMap() {

            @Override
            public Map<String, String> getParam() {
                Map<String, String> mapPatrole = new HashMap<String, String>();
                mapPatrole.put("modal", "hbCountService");
                mapPatrole.put("action", "getCompanyMessage");
                mapPatrole.put("compId", userSPF.getString("uid",""));
                return mapPatrole;
            }
        }).setNeedToast(false).setNeedLoading(false).setSuccessCallBack(new SuccessCallBack() {

            @Override
            public void success(String json, boolean isCache) {
                try {
                    JSONObject obj = new JSONObject(json);

                    L.errorLog("getCompanyMessage----=" + obj);

                    if (obj.get("state").toString().equals("1")) {
                        Gson gson = new Gson();
                        JSONArray jsonArray = obj.getJSONArray("result");

                        homeList = gson.fromJson(jsonArray.toString(),
                                new TypeToken<List<HomeBean>>() {
                                }.getType());

                        showHomeTip();
                    } else {

                    }
                } catch (final Exception e) {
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
     * 告警信息删除
     */
    private void closeMessageHttp(){
        // Reports a close for the whole company. It sends only the company id, not the id of a
        // single message.
        fQuery().setParamsMap(new ParamsMap() {

            @Override
            public Map<String, String> getParam() {

                Map<String, String> mapPatrole = new HashMap<String, String>();
                mapPatrole.put("modal", "hbCountService");
                mapPatrole.put("action", "setCompanyMessageCount");
                mapPatrole.put("compId", userSPF.getString("uid",""));

                return mapPatrole;
            }
        }).setNeedLoading(false).setNeedToast(false).setSuccessCallBack(new SuccessCallBack() {

            @Override
            public void success(String json, boolean isCache) {
                try {
                    Log.e("setCompanyMessageCount", "json=" + json);
                    JSONObject obj = new JSONObject(json);
                    if (obj.get("state").toString().equals("1")) {
                    } else {
                    }
                } catch (final JSONException e) {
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

    public void showHomeTip(){

        // Same dialog rules as showHomeTipNew, except that any non-empty phone shows the call
        // button, including "-". On close, the head is removed and the next message is shown
        // before the server is told.
        if(homeList!=null&&homeList.size()!=0) {

            final HomeBean homeBean = homeList.get(0);

            HomeDialog.Builder homeDialogBuilder = new HomeDialog.Builder(this).setHtml(homeBean.getMes());

            // 有电话号码时显示联系电话按钮
            if(homeBean.getTel() != null && homeBean.getTel().length() > 0){
                homeDialogBuilder.setNegativeButton("联系电话", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callHome(homeBean.getTel());
                    }
                });
            }
            if(!homeBean.getJt().equals("3"))
                homeDialogBuilder.setPositiveButton("详情", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(homeBean.getJt().equals("1")){
                            Intent intent = new Intent(EnvironmentMainActivity.this, H5IndexActivity.class);
                            intent.putExtra("url", homeBean.getUrl());
                            intent.putExtra("title", "详情");
                            startActivity(intent);
                        }else if(homeBean.getJt().equals("2")){
                            jumpToActivity(homeBean.getUrl());
                        }
                    }
                });
            if(homeBean.getAl().equals("1")){
                homeDialogBuilder.setCloseLinstener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //关闭当前提示
                        homeDialog.dismiss();

                        //调用接口
                        homeList.remove(0);
                        showHomeTip();
                        closeMessageHttp();
                    }
                });
            }

            homeDialog = homeDialogBuilder.create();
            homeDialog.setCanceledOnTouchOutside(false);
            homeDialog.setCancelable(false);

            homeDialog.show();
        }
    }

    /**
     * 进行切换Fragment
     */
    private void setFragment() {
        // Four outcomes. The same index does nothing. A fragment not yet added is added alone when
        // nothing is shown (currentPosition -1), or otherwise added while the current one is
        // hidden in the same transaction. An added fragment is shown while the current one is
        // hidden. Fragments are never removed, so each keeps its state: home to tab 2 hides 0 and
        // adds 2, and back to home hides 2 and shows 0.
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
            currentPosition = position;
        }
    }

    public void jumpToActivity(String code){
        // Maps a server menu code to a screen. The code must be non-null, because a switch on a
        // null String throws NullPointerException. The 221xx and 222xx variants of the same screen
        // differ only by the status extra (1 or 2). Several codes from different menu sets share
        // one branch, and unknown codes open NotDoneActivity.
        String uid = userSPF.getString("uid", "");
        String company = userSPF.getString("company", "");

        Intent intent = new Intent();

        switch (code) {
            case "22101"://总用电负荷
                intent.setClass(context, TotalPowerLoadActivity.class);
                intent.putExtra("status", 1);
                context.startActivity(intent);
                break;
            case "22102"://日电量占比
                intent.setClass(context, DayPercentActivity.class);
                intent.putExtra("status", 1);
                context.startActivity(intent);
                break;
            case "22103"://企业分布图
                // On Android 6 and later, the map opens only when both coarse and fine location
                // are already granted. Otherwise a hint toast may show, and permission is
                // requested, but this call does not open the map afterwards.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int accessCoarseLocationPermission = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                    int accessFineLocationPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);

                    if (accessCoarseLocationPermission == PackageManager.PERMISSION_GRANTED
                            && accessFineLocationPermission == PackageManager.PERMISSION_GRANTED) {
                        Log.i("quanxian", "onClick granted");
                        intent.setClass(context, MapActivity.class);
                        context.startActivity(intent);

                    } else {
                        // 如果没有授予该权限，就去提示用户请求

                        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
                                || shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            Toast.makeText(this, "请选择申请定位权限", Toast.LENGTH_LONG).show();
                        }
                        requestDingweiPermission();
                    }
                } else {
                    intent.setClass(context, MapActivity.class);
                    context.startActivity(intent);
                }
                break;
            //22201 总用电负荷
            case "22201":
                intent.setClass(context, TotalPowerLoadActivity.class);
                intent.putExtra("status", 2);
                context.startActivity(intent);
                break;
            //22202 日电量占比
            case "22202":
                intent.setClass(context, DayPercentActivity.class);
                intent.putExtra("status", 2);
                context.startActivity(intent);
                break;
            // 22203 总电量
            case "22203":
                intent.setClass(context, TotalLoadActivity.class);
                context.startActivity(intent);
                break;
            case "22204"://企业用电量
                intent.setClass(context, NumberOfElectricActivity.class);
                intent.putExtra("status", 2);
                context.startActivity(intent);
                break;
            //22205 企业信息
            case "22205":
                intent.setClass(context, EnterpriseInfoActivity.class);
                context.startActivity(intent);
                break;
            case "22206"://视频
            {
                // The stored access token is handed to the camera SDK before its camera list
                // opens, and the list receives the user's orgId.
                String token = userSPF.getString("accessToken", "");
                EzvizApplication.getOpenSDK().setAccessToken(token);
                Intent intentCameraEd = new Intent(context, EZCameraListActivity.class);
                intentCameraEd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentCameraEd.putExtra("orgId", userSPF.getString("orgId", ""));
                context.startActivity(intentCameraEd);
            }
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
            //22304 电压
            case "22304":
                intent.setClass(context, VoltageActivity.class);
                context.startActivity(intent);
                break;
            //22305 电流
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
            // These codes intentionally start nothing.
            case "22501":
            case "22804":
                break;
            case "22502":
                intent.setClass(context, EnvironmentalPunishmentActivity.class);
                context.startActivity(intent);
                break;
            case "22701":
            case "28101":
            case "29101":
            {
                intent.setClass(this, CompanyAndDeviceStatisticsActivity.class);
                startActivity(intent);
            }
            break;
            case "22702":
            case "28102":
            case "29102"://地图位置分布
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int accessCoarseLocationPermission = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                    int accessFineLocationPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);

                    if (accessCoarseLocationPermission == PackageManager.PERMISSION_GRANTED
                            && accessFineLocationPermission == PackageManager.PERMISSION_GRANTED) {
                        Log.i("quanxian", "onClick granted");
                        intent.setClass(context, MapActivity.class);
                        context.startActivity(intent);

                    } else {
                        // 如果没有授予该权限，就去提示用户请求

                        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
                                || shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            Toast.makeText(this, "请选择申请定位权限", Toast.LENGTH_LONG).show();
                        }
                        requestDingweiPermission();
                    }
                } else {
                    intent.setClass(context, MapActivity.class);
                    context.startActivity(intent);
                }
            }
            break;
            case "22703"://视频
            {
                String token = userSPF.getString("accessToken", "");
                EzvizApplication.getOpenSDK().setAccessToken(token);
                Intent intentCamera = new Intent(context, EZCameraListActivity.class);
                intentCamera.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentCamera.putExtra("orgId", userSPF.getString("orgId", ""));
                context.startActivity(intentCamera);
            }
            break;
            case "22704":
            case "28103":
            case "29103":
            {
                Intent intentWork = new Intent(this, WorkInfoActivity.class);
                intentWork.putExtra("bean", new ChooseBean(uid, company));
                startActivity(intentWork);
                // Dismisses the popup too, matching the popup's item5 path for the same work-info
                // screen.
                menuPopupwindow.dismiss();
            }
            break;
            case "22801":
            case "28201":
            case "29201": {
                intent = new Intent(this, AbnormalCompanyStatisticsActivity.class);
                intent.putExtra("dayType", 0);
                startActivity(intent);

            }
            break;
            case "22802":
            case "29202":
                intent.setClass(context, StopProductionRectifyAnalysisNewActivity.class);
                intent.putExtra("type", "13");
                context.startActivity(intent);
                break;
            case "22803":
            case "29203":
                intent.setClass(context, StopProductionRectifyAnalysisActivity.class);
                intent.putExtra("type", "14");
                context.startActivity(intent);
                break;
            // The tab codes switch pages through setPage, which leaves the radio selection
            // unchanged.
            case "22901":
                setPage(1);
                break;
            case "22902":
               setPage(2);
                break;

            case "22906":
                // today fields are unpadded, so the date string looks like year-3-5 rather than
                // year-03-05.
                PollSrcListActivity.startAction(this,uid,company,today.getYear()+"-"+today.getMonth()+"-"+today.getDay(),"0");
                break;

            //今日异常详情
            case "22907":
                String data =today.getYear()+"-"+today.getMonth()+"-"+today.getDay();
                // The same date is passed as both range start and end, covering only today.
                ExceptionDetailUtil.jump(new QueryMethod(),this,uid,company,data,data,"1");
                break;

            //异常报告
            case "22909":
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                ExcInfoActivity.startAction(this,userSPF.getString("uid",""),userSPF.getString("company",""),
                        sdf.format(System.currentTimeMillis()));
                menuPopupwindow.dismiss();
                break;
            case "22911":
                Intent intent1=new Intent(this, BusinessElectricalActivity.class);
                intent1.putExtra("id",userSPF.getString("uid",""));
                intent1.putExtra("name",userSPF.getString("company",""));
                startActivity(intent1);

                menuPopupwindow.dismiss();

                break;
            case "22913":
                Date dateTh = new Date();
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");

                Intent intent3 = new Intent();
                intent3.setClass(this, ControlProductionPointList.class);
                intent3.putExtra("dateAfter",format2.format(dateTh));

                intent3.putExtra("id",userSPF.getString("uid",""));
                intent3.putExtra("date",format2.format(dateTh));

                startActivity(intent3);

                menuPopupwindow.dismiss();

                break;
            case "22915":
                //停限产分析

                Intent intent11=new Intent(this, LimitedProductionActivity.class);
                intent11.putExtra("uid",userSPF.getString("uid",""));
                intent11.putExtra("company",userSPF.getString("company",""));
                intent11.putExtra("type","14");
                startActivity(intent11);

                menuPopupwindow.dismiss();

                break;
            case "22917":
                setPage(3);
                break;

            //修改密码
            case "22922":
                startActivity(new Intent(this,ModifypasswordActivity.class));
                break;

            case "22928":
                Date dateTh1 = new Date();
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                Intent i = new Intent(this, RunSituationActivity.class);
                i.putExtra("company",userSPF.getString("company",""));
                i.putExtra("uid",userSPF.getString("uid",""));
                i.putExtra("date",format1.format(dateTh1));
                startActivity(i);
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
     * Requests both location permissions. It shares request code 1 with the phone permission
     * request.
     */
    private void requestDingweiPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_CAMERA_CODE);
        }
    }

    /**
     * 申请拨打电话权限
     */
    private void requestCallPhonePermission() {
        //判断是否大于23版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below Android 6 permissions are granted at install, so nothing is requested.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PERMISSION_CAMERA_CODE);
        }
    }

    public void setFragment(int position){
        // Sets position and title, then checks the matching radio button. RadioGroup.check fires
        // the listener only when the selection changes. When it fires, the listener recomputes
        // position and title (for home it writes the company name rather than topTitle) and swaps
        // fragments. When it does not fire, the title set here stands, and the setFragment() call
        // below performs the swap.
        switch (position){
            case 0:
                this.position = 0;
                rg_bottom_tag.check(R.id.rb_homepage);

                if ("0".equals(userSPF.getString("groupFlag", "-1"))) {
                    tv_title.setText(topTitle + "•总体监控");
                }else {
                    tv_title.setText(topTitle);
                }

                break;
            case 1:
                this.position = 1;
                tv_title.setText("事件查询");
                rg_bottom_tag.check(R.id.rb_alarmcenter);
                break;
            case 2:
                tv_title.setText("互动中心");
                this.position = 2;
                rg_bottom_tag.check(R.id.rb_communicationr);
                break;
            case 3:
                tv_title.setText("个人中心");
                this.position = 3;
                rg_bottom_tag.check(R.id.rb_personcenter);
                break;
            default:
                this.position = 0;
                tv_title.setText("运维管理中心");
                rg_bottom_tag.check(R.id.rb_homepage);
                break;
        }
        setFragment();
    }


    /**
     * Creates a new request builder on each call, so every request keeps its own parameters and
     * callbacks.
     */
    public BaseActivity.QueryMethod fQuery() {
        return new QueryMethod();
    }


    /**
     * channelId异步传递
     *
     */
    private void toChannelId(final String channelId){
        // Sends the push channel id to the server; the response is only logged, including whether
        // it came from the cache.
        fQuery().setParamsMap(new ParamsMap() {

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
                    JSONObject obj = new JSONObject(json);

                    if (obj.get("state").toString().equals("1")) {

                    } else {

                        Log.e("jia", "cache=" + isCache);

                    }
                } catch (final JSONException e) {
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

    /**
     * 判断是否为初始密码
     */
    private void isOldPwd(){
        // Asks whether the user still has the initial password. Only state "1" with isInitial "1"
        // opens the change-password prompt; a missing field raises JSONException, which is caught
        // and printed.
        fQuery().setParamsMap(new ParamsMap() {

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
                    JSONObject obj = new JSONObject(json);

                    if (obj.get("state").toString().equals("1")) {
                        JSONObject object = obj.getJSONObject("result");
                        String isInitial = object.getString("isInitial");

                        if(isInitial.equals("1")){
                            //初始密码登录，去修改密码
                            callUpdatePwd();
                        }
                    }
                } catch (final JSONException e) {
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

        // Must mirror the register call in onCreate so EventBus holds no reference to this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    class buss {
        public int id;
    }
    /**
     * 2151 asks the registered handler to refresh; 385 is only recorded in jumpstatus. Other codes
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(Integer code) {
        if(code==2151){
            refreshFragment1(2151);
        }else if (code==385){
            jumpstatus=385;
        }
    }

    /**
     * Null beans are ignored, so a pending jump is never cleared by this handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(MapBean mapBean) {
        if(mapBean!=null){
            jumpMapBean = mapBean;
        }
    }

    /**
     * Receiver of refresh messages, registered from outside through setHandler. It starts null, so
     * refreshFragment1 needs a prior setHandler call; otherwise sendMessage throws a
     * NullPointerException. A later setHandler replaces the earlier handler.
     */
    private Handler mHandler;
    public void setHandler(Handler handler){
        this.mHandler = handler;
    }
    public void refreshFragment1(int code) {
        Message message = new Message();
        message.what = code;
        mHandler.sendMessage(message);
    }
    /**
     * Clears the home fragment's static instance, then asks for garbage collection and
     * finalization; both calls are only hints to the runtime.
     */
    public void finishFragment(){
        HomeNewFragment.SetInstanceNull();
        System.gc();
        System.runFinalization();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("jia", "requestCode=" + requestCode);

        if (requestCode == 1) {
            if (((H5Fragment)fragments.get(2)).mUploadMessage == null) {
                return;
            }
            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();

            if(result!=null) {
                if (result.toString() != null && (result.toString().contains("content://"))) {
                    result = convertUri(result);
                }
            }

            ((H5Fragment)fragments.get(2)).mUploadMessage.onReceiveValue(result);
            ((H5Fragment)fragments.get(2)).mUploadMessage = null;
        } else if(requestCode==1385){
            try {
                if (((H5Fragment)fragments.get(2))
                        .mUploadMessage == null) {
                    return;
                }
                // Request 1385 is a camera capture. The thumbnail comes from the "data" extra, and
                // when no URI is returned the bitmap is inserted into MediaStore and its returned
                // URI is used. Any exception, such as missing extras, delivers null instead.
                Bitmap photo = (Bitmap) data.getExtras().get("data");

                Uri result = data.getData();
                if(result==null) {
                    result=Uri.parse(MediaStore.Images.Media.insertImage(this.getContentResolver(), photo, null, null));
                }

                if(result!=null) {
                    if (result != null && (result.toString().contains("content://"))) {
                        result = convertUri(result);
                    }
                }

                ((H5Fragment)fragments.get(2)).mUploadMessage.onReceiveValue(result);
                ((H5Fragment)fragments.get(2)).mUploadMessage = null;


            } catch (Exception e) {

                ((H5Fragment)fragments.get(2)).mUploadMessage.onReceiveValue(null);
                ((H5Fragment)fragments.get(2)).mUploadMessage = null;

            }
        }

        // Checked independently of the request code, so any child screen returning result code
        // 2151 triggers a refresh.
        if(resultCode==2151){
            refreshFragment1(resultCode);
        }
    }

    /**
     * 将content://形式的Uri转换为文件Uri，失败时返回原Uri
     * @param imgUri
     * @return
     */
    public Uri convertUri(Uri imgUri) {
        // Looks up the DATA column of the first row and builds a file URI from that path. Any
        // failure, such as a null cursor, a missing column, an empty cursor or a null path,
        // returns the input URI unchanged.
        try {
            Cursor cursor = this.managedQuery(imgUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
            int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String img_path = cursor.getString(actual_image_column_index);
            File file = new File(img_path);
            Uri result = Uri.fromFile(file);
            return result;
        } catch (Exception e) {
            return imgUri;
        }

    }

    public void compare() {
        List<buss> list1 = new ArrayList<buss>();
        List<buss> list = new ArrayList<buss>();

        for (int i = 0; i < list1.size(); i++) {
            boolean isdouble = false;
            for (int j = 0; j < list.size(); j++) {
                if (list1.get(i).id == list.get(j).id) {
                    isdouble = true;
                    break;
                }
            }
            if (!isdouble) {
                list.add(list1.get(i));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            boolean have = false;
            for (int j = 0; j < list1.size(); j++) {
                if (list.get(i).id == list1.get(j).id) {
                    have = true;
                    break;
                }
            }
            if (!have) {
                list.remove(i);
                i--;
            }

        }

    }
    /**
     * Page URL for the web view, read in onResume together with h5_startUp.
     */
    private String name_uri;
    public void showTipView(final String content,final String type,final String tel){
        // Empty or null content and a null type show nothing. Type "1" shows an acknowledge button
        // and a call button; type "0" shows only the call button, with a different value passed
        // alongside the message. Any other type shows nothing.
        if(content==null||content.length()==0||type==null){
            return;
        }

        if(type.equals("1")){//通知
            new TipToastDialog.Builder(this)
                    .setTitle("告警")
                    .setMessageStr(content, 0x33000000)
                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("联系电话", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callNumber(tel);
                        }
                    })
                    .create().show();
        } else if(type.equals("0")){//询问
            new TipToastDialog.Builder(this)
                    .setTitle("告警")
                    .setMessageStr(content, 0xff000000)
                    .setNegativeButton("联系电话", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callNumber(tel);
                        }
                    })
                    .create().show();
        }
    }

    public void callNumber(final String phone){
        // An empty or null number only shows a toast.
        if(phone==null||phone.length()==0){
            Toast.makeText(this, "电话号码为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = checkSelfPermission(Manifest.permission.CALL_PHONE);
            // Without CALL_PHONE, permission is requested and the method returns, so the user has
            // to tap again after granting. The settings hint appears when
            // shouldShowRequestPermissionRationale is false, which covers both the first request
            // and a "don't ask again" denial.
            if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                //不再提示申请时，引导用户到设置界面开启权限
                if(!shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE))
                    Toast.makeText(this,"请到设置界面设置拨号权限",Toast.LENGTH_LONG).show();
                //请求权限
                requestCallPhonePermission();
                return;
            }
        }

        // The number is shown as the dialog title. Confirming sends ACTION_CALL with a tel: URI,
        // and any failure at start, such as a revoked permission, shows a toast and closes the
        // dialog.
        final ErrorDialog errorDialog = showDialog(phone);
        errorDialog.de_title.getPaint().setFakeBoldText(true);
        errorDialog.btn_ok.setText("呼叫");
        errorDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    if (phone != null && !phone.equals("")) {
                        intent.setData(Uri.parse("tel:" + phone));
                    }
                    startActivity(intent);
                    errorDialog.dismiss();
                }catch (Exception e){
                    Toast.makeText(EnvironmentMainActivity.this,"请到设置界面设置拨号权限",Toast.LENGTH_SHORT).show();
                    errorDialog.dismiss();
                }
            }
        });
    }

    public void getHomePage(){
        // Loads the home menu with a fixed orgId of "7", with toast, loading and cache options
        // turned on. A cd value other than "1" shows the re-login dialog, but parsing still
        // continues. Each entry is appended to topList before initMenu runs, and company users
        // also get a rebuilt popup. A non-"1" state or a network error also shows the re-login
        // dialog.
        fQuery().setParamsMap(new ParamsMap() {

            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("modal", "hbAppMenuService");
                map.put("action", "getHomeMenuNew");
                map.put("orgId","7");
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setNeedCache(true).setSuccessCallBack(new SuccessCallBack() {

            @Override
            public void success(String json, boolean isCache) {
                try {
                    Log.e("homePage", "getHomeMenu="+json);

                    JSONObject obj = new JSONObject(json);

                    if (obj.get("state").toString().equals("1")) {

                        JSONObject result = obj.getJSONObject("result");

                        String cd= result.getString("cd");

                        if (!cd.equals("1")){
                            checkDialog();
                        }

                        JSONArray jsonArray = result.getJSONArray("menuList");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            HomeMenuBeanNew homeMenuBean = gson.fromJson(jsonArray.get(i).toString(), HomeMenuBeanNew.class);
                            topList.add(homeMenuBean);
                        }
                        initMenu();
                        if ("0".equals(userSPF.getString("groupFlag", "0"))){
                            initMenuPopWindow();
                        }
                    } else {
                        checkDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {

            @Override
            public void error() {
                Log.e("homePage", "error");
                checkDialog();
            }
        }).toQuery();
    }

    /**
     * 新增按钮
     */
    public void initMenu() {
        // A tab button becomes visible, with the server's label, only if its code is present. The
        // first top-level entry decides which tab starts checked, which fires the tab listener.
        // The main container is shown only after this runs, even when the list is empty.
        for (int i = 0; i < topList.size(); i++) {
            //菜单编码
            if (topList.get(i).getMenuCode().equals("22900")) {
                rb_homepage.setVisibility(View.VISIBLE);
                rb_homepage.setText(topList.get(i).getMenuName());
            } else if (topList.get(i).getMenuCode().equals("22901")) {
                rb_myduty.setVisibility(View.VISIBLE);
                rb_myduty.setText(topList.get(i).getMenuName());
            } else if (topList.get(i).getMenuCode().equals("22902")) {
                rb_communicationr.setVisibility(View.VISIBLE);
                rb_communicationr.setText(topList.get(i).getMenuName());
            } else if (topList.get(i).getMenuCode().equals("22917")) {
                rb_personcenter.setVisibility(View.VISIBLE);
                rb_personcenter.setText(topList.get(i).getMenuName());
            }
        }
        if(topList.size()>0) {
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
        relative_main.setVisibility(View.VISIBLE);
    }

    /**
     * Non-cancelable prompt; confirming opens the login screen and finishes this activity.
     */
    public void checkDialog(){
        AlertDialog dialog = new AlertDialog.Builder(EnvironmentMainActivity.this)
                .setTitle("消息提示").setMessage("请重新登陆!")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(EnvironmentMainActivity.this,loginActivity.class));

                        finish();
                    }
                }).setCancelable(false).show();
    }


    /**
     * On the channel-id action, it re-reads the stored id and sends it to the server when it is
     * non-empty.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.channelid")) {
                //接收channelId
                SharedPreferences sharedPreferences = context.getSharedPreferences("channelId", 4);
                String channelId = sharedPreferences.getString("channelId","");

                if(channelId!=null&&channelId.length()>0) {
                    toChannelId(channelId);
                }
            }
        }
    }

    class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener{

        /**
         * Central tab switch driven by the bottom bar. userSPF is re-read on each change so the
         * title reflects the latest stored company. On the home tab, company users (flag "0") get
         * the "overall monitoring" suffix and no statistics request; others get the plain company
         * name and the request. Every branch ends in setFragment(), which swaps fragments only
         * when position changed.
         */
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            userSPF = getConfigSpfByName("user");
            switch (checkedId) {
                case R.id.rb_homepage:
                    position = 0;
                    showTobarIv();
                    rl_title.setVisibility(View.VISIBLE);
                    if ("0".equals(userSPF.getString("groupFlag", "-1"))) {
                        tv_title.setText(userSPF.getString("company", "") + "•总体监控");
                    }else {
                        tv_title.setText(userSPF.getString("company", ""));

                        sendCodeByPage(0);
                    }
                    break;
                case R.id.rb_alarmcenter:
                    rl_title.setVisibility(View.VISIBLE);
                    position = 1;
                    tv_title.setText("事件查询");
                    showAlarmTV();
                    sendCodeByPage(1);
                    break;

                case R.id.rb_communicationr:
                    rl_title.setVisibility(View.GONE);
                    tv_title.setText("互动中心");
                    position = 2;
                    hideTobarIv();
                    sendCodeByPage(2);
                    break;

                case R.id.rb_personcenter:
                    rl_title.setVisibility(View.VISIBLE);
                    tv_title.setText("个人中心");
                    position = 3;
                    hideTobarIv();
                    sendCodeByPage(3);
                    break;

                default:
                    position = 0;
                    tv_title.setText(userSPF.getString("company",""));
                    break;
            }
            setFragment();
        }
    }

    /**
     * 广播监听类，监听 SDK key 验证以及网络异常广播
     */
    public class SDKReceiver extends BroadcastReceiver {
        /**
         * Logs the SDK key-check and network-error broadcasts; error_code defaults to 0 when
         * absent. An intent with no action would make s.equals throw.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            Log.d("BAIDUDITU", "action: " + s);
            if (s.equals("permission check error")) {
                Log.d("BAIDUDITU", "key 验证出错! 错误码 :" + intent.getIntExtra("error_code", 0) + " ; 请在 AndroidManifest.xml 文件中检查 key 设置");
            } else if (s.equals("permission check ok")) {
                Log.d("BAIDUDITU", "key 验证成功! 功能可以正常使用");
            } else if (s.equals("network error")) {
                Log.d("BAIDUDITU", "网络出错");
            }
        }
    }
}
