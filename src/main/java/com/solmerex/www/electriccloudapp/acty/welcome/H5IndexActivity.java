/*
 * Shows a web page from the intent extras url and title inside a WebView, adding the stored token
 * and an appType flag to the URL first. Page script can call back into the activity through the
 * bridge named webmine to go back, reload, close or show a toast. Back navigation from the
 * toolbar, the hardware key or script steps through WebView history first. It closes the activity
 * only when there is no history left. Page visits are recorded in onResume/onPause only when the
 * title is 关于我们 ("About us").
 */
package com.solmerex.www.electriccloudapp.acty.welcome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;

public class H5IndexActivity extends BaseActivity {

    /**
     * Replaced in onCreate by the url extra.
     */
    String url = "http://www.baidu.com";
    public String title = "";
    private WebView websh_webView1;

    private TextView error_msg,shuaxin;
    private LinearLayout refresh_h5;
    public ProgressDialog pdPic;
    private long exitTime = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_index);
        url = getIntent().getStringExtra("url");
        title=getIntent().getStringExtra("title");
        // A null title becomes "" so the later equals calls on title cannot meet null.
        if(title==null||title.equals("")){
            title="";
        }
        if (!url.contains("token")) {// 没有包含token参数 需要带上
            if (!url.contains("?")) {
                url = url + "?token=" + userSPF.getString("token", "");
            } else {
                url = url + "&token=" + userSPF.getString("token", "");
            }
        }
        if (!url.contains("appType")) {// 没有包含appType参数
            url = url + "&appType=0";
        }
        initAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //1>> 定义 className = 哪個activtiy + "" 区分出不同的页面 如果本页面有多个不同的唯一标识 则将其拼接在后面，多个时最好采用时间戳 2》页面名称 3》备注
        if("关于我们".equals(title)){
            // Pairs with saveOrUpdateClassName in onPause under the same key, and only for the
            // About us page.
            getClassName("H5IndexActivity", "");//一般case直接採用此方法
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if("关于我们".equals(title)){
            saveOrUpdateClassName("H5IndexActivity", "");//一般case直接採用此方法
        }
    }
    @Override
    public void initView() {
        initTitleBar(R.id.ala_toolBar);
        ala_toolBar.titleTV.setText(title);

        websh_webView1 = (WebView) findViewById(R.id.websh_webView1);

        refresh_h5= V.f(this,R.id.refresh_h5);
        shuaxin= V.f(this,R.id.shuaxin);
        error_msg= V.f(this,R.id.error_msg);
    }

    @Override
    public void initData() {
        if(title!=null&&!title.equals("")){
            ala_toolBar.titleTV.setText(title);
        }
        // title is never null here because onCreate replaced null with "", so an empty title
        // simply hides the title view.
        if(title.equals("")){
            ala_toolBar.titleTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViewData() {
        WebSettings settings = websh_webView1.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Zoom is turned on only for the 用户协议 (user agreement) page.
        if(title.equals("用户协议")){
            settings.setSupportZoom(true);
        }
        websh_webView1.setWebChromeClient(new WebChromeClient());
        websh_webView1.setOverScrollMode(View.OVER_SCROLL_NEVER);// 取消水波
        try {
            websh_webView1.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        websh_webView1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer. URLs containing "isDown" after position 0 go to an
                // external viewer, and all others load in this WebView. Returning true for every
                // URL means the activity handles each navigation itself, and null or empty URLs
                // are dropped.
                if (url != null && url.toLowerCase().startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    return true;
                }else{
                    if (url != null && !"".equals(url)) {
                        if (url.indexOf("isDown")>0) {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } else {
                            view.loadUrl(url);
                        }
                    }
                }

                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // On a load error the page is stopped and blanked, and the refresh panel appears.
                // Its message depends on whether a network is available. The panel stays until
                // shuaxin is tapped.
                view.stopLoading();
                view.clearView();
                if (!ContentData.isNetWorkAvailable(context)) {
                    error_msg.setText("不好意思,没有网络~");
                } else {
                    error_msg.setText("不好意思,加载失败~");
                }

                refresh_h5.setVisibility(View.VISIBLE);
            }

        });
        // Exposes this activity's @JavascriptInterface methods to page script as the object
        // webmine.
        websh_webView1.addJavascriptInterface(this, "webmine");
    }

    @Override
    public void initEvent() {
        shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The reload is posted to the UI thread while the error panel is hidden at once.
                webupdate();
                refresh_h5.setVisibility(View.GONE);
            }
        });
        ala_toolBar.im_rl_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (websh_webView1 != null && websh_webView1.canGoBack()) {
                    websh_webView1.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    myCloseActivity();
                }
            }
        });
    }

    @JavascriptInterface
    public void webgoback() {
        // Bridge methods run on a WebView background thread, so WebView calls are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (websh_webView1 != null && websh_webView1.canGoBack()) {
                    websh_webView1.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    myCloseActivity();
                }
            }
        });
    }

    @JavascriptInterface
    public void webupdate() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (websh_webView1 != null) {

                    websh_webView1.reload();
                }
            }
        });
    }

    @JavascriptInterface
    public void closemine() {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @SuppressWarnings("deprecation")
    @JavascriptInterface
    public void mytoastshow(final String myaaaa) {
        toastMy.toshow(myaaaa);
    }

    /**
     * colorset is not used; this overload shows the same toast as the one-argument version.
     */
    @SuppressWarnings("deprecation")
    @JavascriptInterface
    public void mytoastshow(String myaaaa, String colorset) {
        toastMy.toshow(myaaaa);

    }

    @SuppressWarnings("deprecation")
    @JavascriptInterface
    public void mytoasttopshow(String myaaaa) {
        toastMy.toshow(myaaaa);

    }

    @SuppressWarnings("deprecation")
    @JavascriptInterface
    public void mytoastcentershow(String myaaaa) {
        toastMy.toshow(myaaaa);

    }

    @JavascriptInterface
    public void mydialogshow(String msg){
        toastMy.toshow(msg);
    }

    @JavascriptInterface
    public void backAction(){
        webgoback();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed and routed through the same history-first logic as
            // the script bridge.
            webgoback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

    }
}
