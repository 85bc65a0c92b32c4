/*
 * Routes the app's launch to either a paged guide or the loading screen. onCreate sets two flags
 * in the "fromFirst" config and then calls toJumpAction. toJumpAction reads the stored and
 * installed version numbers through judgeIsFirstLogin, pulls link parameters from the launch URI
 * and, if a key is present, reports it to the server on a background thread. If the two versions
 * differ, it shows the guide pages, and the last page later opens LoadingActivity; otherwise it
 * opens LoadingActivity at once with the link data as extras. The permission methods reach the
 * same routing once the first requested permission is granted.
 */
package com.solmerex.www.electriccloudapp.acty.welcome;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.app.ServerManager;
import com.lib.utils.myutils.util.ConfigSPF;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.adapter.MyFragmentPageAdapter;
import com.solmerex.www.electriccloudapp.entity.ShareBean;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class WelcomeActy extends FragmentActivity {
    /**
     * Preferences file "firststart" that holds the last version number shown; judgeIsFirstLogin
     * opens it and toJumpAction writes to it, so it is only valid after judgeIsFirstLogin has run.
     */
    private SharedPreferences isFirstSPF;
    /**
     * preVersion is -1 when nothing has been stored yet, so it never equals the installed
     * versionCode and a fresh install always gets the guide.
     */
    private int preVersion, curVersion;
    /*requestCode   请求码*/
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    private ViewPager viewPage;
    private MyFragmentPageAdapter myFragmentPageAdapter;
    private List<Fragment> fragmentList;

    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_acty);
        viewPage = (ViewPager) findViewById(R.id.am_viewPager);
        context = this;
        // Both flags are written with synchronous commits on every launch, before any routing, so
        // the screens started next read isFirst as true and isComeFromGroup as false.
        SharedPreferences fromFirstSP = ConfigSPF.getInstance().getConfigSPF(MyApplication.getInstance(), "fromFirst");
        fromFirstSP.edit().putBoolean("isFirst", true).commit();
        fromFirstSP.edit().putBoolean("isComeFromGroup", false).commit();
        toJumpAction();
    }

    public void toJumpAction() {
        // This must come first, because it fills isFirstSPF, preVersion and curVersion, which the
        // version check below reads.
        judgeIsFirstLogin();
        //判断是否通过链接进入
        Intent intent = getIntent();
        boolean h5_startUp = false;
        String name_uri = "";
        String key = "";
        // A launch counts as coming from a link only when the intent carries a data URI; link_uri
        // and key are read as query parameters, and each is null when that parameter is absent.
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                h5_startUp = true;
                name_uri = data.getQueryParameter("link_uri");
                key = data.getQueryParameter("key");
            }
        }
        //更具key进行统计
        if (key != null && key.length() > 0) {
            senMsg(key);
        }

        // Example: stored 3 and installed 4 shows the guide and then stores 4, so the next launch
        // takes the else branch and skips the guide.
        if (preVersion != curVersion) {
            ShareBean shareBean = new ShareBean();
            shareBean.setH5_startUp(h5_startUp);
            shareBean.setName_uri(name_uri);
            initFragment(LoadingActivity.class, R.mipmap.yindaoye1, R.mipmap.yindaoye2, R.mipmap.yindaoye3, R.mipmap.yindaoye4, shareBean);
            // The new version is saved as soon as the guide is built, not when the user reaches
            // its last page, so leaving partway through still skips the guide next time.
            isFirstSPF.edit().putInt("preVersion", curVersion).commit();
            isFirstSPF.edit().putBoolean("isFirst", true).commit();
        } else {

            // The extras are always attached on this path, even when they hold no link; finish()
            // removes this screen so Back does not return to it.
            Intent intent_yindao = new Intent(context, LoadingActivity.class);
            intent_yindao.putExtra("h5_startUp", h5_startUp);
            intent_yindao.putExtra("name_uri", name_uri);
            startActivity(intent_yindao);
            finish();
        }

    }

    /**
     * Sends the key as a GET request on a new thread, because network calls are not allowed on the
     * main thread. The key is URL-encoded, the response is not read, and any failure is only
     * printed.
     */
    private void senMsg(final String key) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String urlStr = ServerManager.getCurrentBaseServer() + "/wechat/bbs/insertKey?key=" + Uri.encode(key);
                try {
                    URL url = new URL(urlStr.trim());
                    final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Reading the response code is what forces the request to actually be sent.
                    conn.getResponseCode();

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Checks the three permissions and routes straight away only if all three are granted;
     * otherwise it asks for them, and the answer arrives in onRequestPermissionsResult.
     */
    public void requestPermission() {
        PackageManager pm = this.getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", this.getPackageName()))
                && (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.CAMERA", this.getPackageName()))
                && (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.RECORD_AUDIO", this.getPackageName())
        );
        if (permission) {
            // 已授权
            toJumpAction();
        } else {
            // 没有授权
            requestPermissions(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA
            }, REQUEST_CODE_ASK_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // 如果用户取消，permissions可能为null.
                if (grantResults != null && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toJumpAction();
                    ServerManager.updateServer();
                } else if (grantResults != null && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, "需要启动权限才能继续", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    private void judgeIsFirstLogin() {
        isFirstSPF = getSharedPreferences("firststart", MODE_PRIVATE);
        preVersion = 0;
        try {
            // Falls back to -1 when the key has never been written.
            preVersion = isFirstSPF.getInt("preVersion", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 从清单文件中获取安装包的版本信息
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 获取本地安装包的版本号
        curVersion = packageInfo.versionCode;
    }

    /**
     * The pager gets the pages one, two, three and last, in that order. Only the last page
     * receives the target class, the link data and the isLast flag; it gets no picture, so its pic
     * stays 0 and its layout's own image is shown.
     */
    private void initFragment(Class turnTo, int pic1, int pic2, int pic3, int pic4, ShareBean shareBean) {
        fragmentList = new ArrayList<Fragment>();
        YinDaoFragment one = new YinDaoFragment();
        YinDaoFragment two = new YinDaoFragment();
        YinDaoFragment three = new YinDaoFragment();
        YinDaoFragment four = new YinDaoFragment();
        YinDaoFragment last = new YinDaoFragment();
        one.setPic(pic1);
        two.setPic(pic2);
        three.setPic(pic3);
        four.setPic(pic4);
        last.setTurnTo(turnTo);
        last.setShareBean(shareBean);
        last.setIsLast(true);
        last.setmContext(context);
        fragmentList.add(one);
        fragmentList.add(two);
        fragmentList.add(three);
        fragmentList.add(last);

        // Fragments are handed to the activity's support fragment manager through the adapter; the
        // list order is the page order.
        myFragmentPageAdapter = new MyFragmentPageAdapter(getSupportFragmentManager(), fragmentList);
        viewPage.setAdapter(myFragmentPageAdapter);
    }
}
