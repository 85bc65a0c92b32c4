/*
 * Splash screen that starts the push service and records the first launch's version name. After a
 * one-second delay it sends the user either to login or, if a user ID is stored, through a
 * permission check to the main screen. On Android 8.0 and later the push service is started as a
 * foreground service, and is8 in signSPF records which way was used. The h5_startUp and name_uri
 * extras received here are passed unchanged to the next screen. Each path that opens another
 * screen finishes this activity.
 */
package com.solmerex.www.electriccloudapp.acty.welcome;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.baidu.android.pushservice.PushManager;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.entity.XWFXBean;
import com.lib.utils.myutils.util.ContentData;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.acty.loginActivity;
import com.solmerex.www.electriccloudapp.service.XldzPushService;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.util.Utils;

import java.util.List;

/**
 * 加载动画界面
 */
public class LoadingActivity extends BaseActivity {
    private boolean h5_startUp=false;
    private String name_uri="";
    private SharedPreferences isFirstSPF;
    private List<XWFXBean> xwfxBeans=null;
    /**
     * Matched in onRequestPermissionsResult to recognise the reply to this activity's own
     * permission request.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS =  123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        //创建相应文件夹
        ContentData.createMKDir("EnvironmentMonitor");
        // From Android 8.0 a service started from this point must be started with
        // startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(this, XldzPushService.class);
            signSPF.edit().putBoolean("is8", true).commit();
            this.startForegroundService(intent);
        }else{
            Intent intent = new Intent(this, XldzPushService.class);
            signSPF.edit().putBoolean("is8", false).commit();
            this.startService(intent);
        }
        h5_startUp = getIntent().getBooleanExtra("h5_startUp", false);
        name_uri = getIntent().getStringExtra("name_uri");
        initAll();
    }


    @Override
    protected void onResume() {
        super.onResume();
        //1>> 定义 className = 哪個activtiy + "" 区分出不同的页面 如果本页面有多个不同的唯一标识 则将其拼接在后面，多个时最好采用时间戳 2》页面名称 3》备注
        getClassName("LoadingActivity", "");//一般case直接採用此方法
    }
    @Override
    protected void onPause() {
        super.onPause();
        saveOrUpdateClassName("LoadingActivity", "");//一般case直接採用此方法
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        isFirstSPF = getSharedPreferences("firststart", MODE_PRIVATE);
        // versionName is written only while isFirst is still true; the flag is then set false on
        // every launch, so it keeps the first launch's version.
        if(isFirstSPF.getBoolean("isFirst",true)){
            isFirstSPF.edit().putString("versionName",getVersionName()).commit();
        }
        isFirstSPF.edit().putBoolean("isFirst",false).commit();
        jumpToLoginActivity();
    }


    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }


    private void jumpToLoginActivity(){
        // The Runnable runs on the main thread after 1000 ms. It registers push with the api_key
        // meta value before choosing the next screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                PushManager.startWork(LoadingActivity.this.getApplicationContext(),0,Utils.getMetaValue(LoadingActivity.this, "api_key"));

                //根据userid是否已经存在判断应该跳转到主页还是登录页
                if (userSPF.getString("userid", "").equals("")) {
                    Intent intent = new Intent(LoadingActivity.this, loginActivity.class);
                    intent.putExtra("h5_startUp",h5_startUp);
                    intent.putExtra("name_uri",name_uri);
                    startActivity(intent);
                    finish();
                } else {
                    LoadingActivity.this.requestPermission();
                }
            }
        }, 1000);
    }

    public void requestPermission  (){
        PackageManager pkgManager = getPackageManager();

        // 读写 sd card 权限非常重要, android6.0默认禁止的, 建议初次打开App时候做个引导
        boolean sdCardWritePermission =
                pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        boolean mic=
                pkgManager.checkPermission(Manifest.permission.RECORD_AUDIO, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        boolean can=
                pkgManager.checkPermission(Manifest.permission.CAMERA, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        // If any of the three permissions is missing, all three are requested together; when all
        // are granted the app goes home directly.
        if (!sdCardWritePermission||!mic||!can) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
        }else{
            jumpToHome();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // An empty result returns without navigating, leaving the splash screen open.
                if (grantResults == null || grantResults.length == 0) {
                    return;
                }
                // Only the first entry, write storage, is checked, and both granted and denied
                // lead home, so a refusal does not block entry.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    jumpToHome();
                } else if(grantResults[0] == PackageManager.PERMISSION_DENIED){
                    jumpToHome();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void jumpToHome() {
        Intent intent = new Intent(LoadingActivity.this, EnvironmentMainActivity.class);
        // The system type is set from the stored systemScene, "" when unset, before the main
        // screen starts.
        SystemConfiguration.setSysType(isLampBlackSceneSPF.getString("systemScene", ""));//------设置当前的系统
        intent.putExtra("h5_startUp",h5_startUp);
        intent.putExtra("name_uri",name_uri);
        startActivity(intent);
        finish();
    }
}
