/*
 * Opens the page in the name_uri extra with the stored token appended, keeping navigation on the
 * app's own host inside the WebView. Links to other hosts are handed to an external app. Visiting
 * the forum index, my-notes or forum pages closes this screen. Page script can call shareAction
 * through the bridge named android, which shares the current URL with the token removed.
 */
package com.solmerex.www.electriccloudapp.acty.welcome;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.ServerManager;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.util.ShareMethod;

public class WebViewActivity extends BaseActivity{

    /**
     * share_url keeps the token-bearing URL so shareAction can strip the token back out.
     */
    private String name_uri, share_url;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initAll();
    }

    @Override
    public void initView() {
        webView = V.f(this, R.id.show_web);
    }

    @Override
    public void initData() {
        Intent data = getIntent();
        name_uri = data.getStringExtra("name_uri");
    }

    @Override
    public void initViewData() {
        webView.addJavascriptInterface(WebViewActivity.this, "android");

        // 在当前WebView中加载一个Web页面，而不是跳转到新的浏览器中
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());

        WebSettings webSettings = webView.getSettings();
        // 设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);          //支持双击或者双指按键放大缩小
        webSettings.setBuiltInZoomControls(true);   //展示出容易理解的放大缩小按钮

        share_url = name_uri+"&token="+userSPF.getString("token","");
        webView.loadUrl(share_url);


        // This client replaces the plain one set above; returning false lets the WebView load
        // same-host URLs itself.
        webView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs on another host open in an external app; a missing handler is only printed,
                // and returning true keeps the WebView from loading them.
                if (!ServerManager.isCurrentHost(url)) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }else{
                    if(url.contains("/wechat/bbs/index")||url.contains("/wechat/bbs/mynote")||url.contains("/wechat/bbs/forum")){
                        finish();
                    }
                }

                return false;
            }
        });
    }

    @JavascriptInterface
    public void shareAction(String params){
        // Removes "&token=" plus the token read now, so the shared link matches only if the stored
        // token is the same one used at load time.
        ShareMethod.toShare(WebViewActivity.this,params,share_url.replace("&token="+userSPF.getString("token",""),""));
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }
}
