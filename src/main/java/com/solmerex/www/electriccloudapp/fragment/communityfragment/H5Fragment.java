package com.solmerex.www.electriccloudapp.fragment.communityfragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lib.utils.myutils.app.ServerManager;
import com.lib.utils.myutils.dialog.LoadingDialogNew;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.util.ShareMethod;

import java.net.URLDecoder;

public class H5Fragment extends Fragment implements View.OnClickListener {

    /**
     * Request code for every chooser launch; the chooser is started through mainActivity, so the
     * result comes back to the activity rather than to this fragment.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Holds the pending single-Uri upload callback, replaced by each openFileChooser call; it is
     * public, so code outside the fragment can read it.
     */
    public ValueCallback<Uri> mUploadMessage;

    public WebView websh_webView;
    private LinearLayout refresh_h5;
    private TextView shuaxin, error_msg;
    private EnvironmentMainActivity mainActivity = null;
    /**
     * Shared static instance: newInstance creates it lazily, onCreateView overwrites it with
     * whichever fragment builds a view, and SetInstanceNull clears it so the next newInstance
     * creates a new fragment.
     */
    public static H5Fragment instance;
    /**
     * Starts as the bare forum base URL; it is later rebuilt with the token, or replaced by the
     * last same-host URL loaded in shouldOverrideUrlLoading.
     */
    String surl = ServerManager.getCurrentLUNTANURL();

    private String share_url = "";
    /**
     * Set true by initViewData so the first onPageStarted after setup skips the loading dialog.
     */
    private boolean isFragmentSwitch = true;
    public static H5Fragment newInstance() {
        if (instance == null) {
            instance = new H5Fragment();
        }
        return instance;
    }

    public static void SetInstanceNull() {
        instance = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance = this;
        mainActivity = (EnvironmentMainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_h5, container, false);
        websh_webView = (WebView) V.f(view, R.id.websh_webView);
        refresh_h5 = (LinearLayout) V.f(view, R.id.refresh_h5);
        shuaxin = (TextView) V.f(view, R.id.shuaxin);
        error_msg = (TextView) V.f(view, R.id.error_msg);
        loadingDialogNew = new LoadingDialogNew(mainActivity);
        // Only a fragment visible at creation loads here; otherwise setUserVisibleHint loads it
        // later.
        if (getUserVisibleHint()) {
            // Any surl still under the base URL is reset to the base with a fresh token, dropping
            // its path. Example: base B, token T, surl "B/topic?token=old" becomes
            // "B?token=T&appType=7".
            if (surl.contains(ServerManager.getCurrentLUNTANURL())) {
                // The regex masks the token value up to the next '&' so the log never shows it.
                Log.e("jia", "nimei1=" + surl.replaceAll("token=[^&]*", "token=***"));
                surl = ServerManager.getCurrentLUNTANURL() + "?token=" + ((EnvironmentMainActivity) mainActivity).userSPF.getString("token", "") + "&appType=7";
            }
            initViewData();
            initEvent();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() stays false until the view is attached, so a hint that arrives before
        // onCreateView is ignored here and handled there instead.
        if (isVisibleToUser && this.isVisible()) {
            // Unlike onCreateView, both setup and loading sit inside this check, so nothing
            // reloads once surl no longer contains the base URL.
            if (surl != null && surl.contains(ServerManager.getCurrentLUNTANURL())) {
                Log.e("jia", "nimei2=" + surl.replaceAll("token=[^&]*", "token=***"));
                surl = ServerManager.getCurrentLUNTANURL() + "?token=" + ((EnvironmentMainActivity) mainActivity).userSPF.getString("token", "") + "&appType=7";
                initViewData();
                initEvent();
            }
        }
    }

    /**
     * 初始化界面
     */
    public void initViewData() {
        isFragmentSwitch = true;
        WebSettings settings = websh_webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true); // 设置可以访问文件
        settings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);//不支持缩放
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//设置自动打开页面
        websh_webView.setWebChromeClient(new WebChromeClient() {

            // The openFileChooser overloads each store the callback and launch a system chooser
            // for openable content through the activity. The one- and three-argument forms request
            // images, and the two-argument form requests any type.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                mainActivity.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                mainActivity.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                mainActivity.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                String acceptType = "";
                String[] types = fileChooserParams.getAcceptTypes();
                for (String type : types) {
                    if (type == null || type.length() == 0) {
                        continue;
                    }
                    acceptType += type + ";";
                }
                if (acceptType.length() == 0) {
                    acceptType = "*/*";
                }
                // Wrap the single-Uri callback so the chosen file reaches the array callback
                openFileChooser(new ValueCallback<Uri>() {
                    @Override
                    public void onReceiveValue(Uri uri) {
                        // A null Uri is forwarded as a null array, which the WebView reads as a
                        // cancelled selection.
                        Uri[] uris = null;
                        if (uri != null) {
                            uris = new Uri[]{uri};
                        }
                        filePathCallback.onReceiveValue(uris);
                    }
                }, acceptType, "filesystem");
                // Returning true tells the WebView that filePathCallback will be invoked.
                return true;
            }
        });
        try {
            websh_webView.loadUrl(surl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        websh_webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String surl) {
                Log.e("jia", "urlstr111=" + surl.replaceAll("token=[^&]*", "token=***"));
                // Phone links are consumed and nothing is opened.
                if (surl.toLowerCase().startsWith("tel:")) {
                    return true;
                }else if (surl.contains("ios://skipToMyScore")) {
                    skipToMyScore();
                    return true;
                }else if (surl.contains("ios://shareAction")) {
                    try {
                        String url = URLDecoder.decode(surl.substring(surl.lastIndexOf("?") + 1, surl.length()), "UTF-8");
                        share_url = websh_webView.getUrl();
                        shareAction(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (!ServerManager.isCurrentHost(surl)) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(surl);
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                if (surl != null && !"".equals(surl)) {
                    // indexOf > 0 ignores a match at position 0. Download links are opened
                    // externally with the credentials added. Example: "B/f?isDown=1" becomes
                    // "B/f?isDown=1&token=T&appType=0".
                    if (surl.indexOf("isDown") > 0) {
                        // This is a substring test, so a URL containing "token" anywhere gets no
                        // token appended.
                        if (!surl.contains("token")) {
                            if (!surl.contains("?")) {
                                surl = surl + "?token=" + ((EnvironmentMainActivity) mainActivity).userSPF.getString("token", "");
                            } else {
                                surl = surl + "&token=" + ((EnvironmentMainActivity) mainActivity).userSPF.getString("token", "");
                            }
                        }
                        if (!surl.contains("appType")) {
                            surl = surl + "&appType=0";
                        }
                        Uri uri = Uri.parse(surl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else {
                        if (!surl.contains("token")) {
                            if (!surl.contains("?")) {
                                surl = surl + "?token=" + ((EnvironmentMainActivity) mainActivity).userSPF.getString("token", "");
                            } else {
                                surl = surl + "&token=" + ((EnvironmentMainActivity) mainActivity).userSPF.getString("token", "");
                            }
                        }
                        if (!surl.contains("appType")) {
                            surl = surl + "&appType=0";
                        }
                        // Remembering the loaded URL lets later visibility checks compare against
                        // it.
                        H5Fragment.this.surl = surl;
                        view.loadUrl(surl);
                    }
                }

                Log.e("jia", "url=" + surl.replaceAll("token=[^&]*", "token=***"));
                // Always returning true means the WebView never navigates on its own; every load
                // goes through the branches above.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The failed page is stopped and blanked, and the message shows whether the device
                // is offline or the load failed. The refresh panel then appears.
                view.stopLoading();
                view.clearView();
                if (!ContentData.isNetWorkAvailable(mainActivity)) {
                    error_msg.setText("不好意思,没有网络~");
                } else {
                    error_msg.setText("不好意思,加载失败~");
                }
                refresh_h5.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start after the first shows the dialog and schedules runnable to close
                // it 5 seconds later, in case onPageFinished does not arrive.
                if (isFragmentSwitch) {
                    isFragmentSwitch = false;
                } else {
                    loadingDialogNew.show();
                    handler.postDelayed(runnable, 5000);
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingDialogNew.dismiss();
            }
        });

        // Exposes this fragment's @JavascriptInterface methods to page script as the object
        // webmine.
        websh_webView.addJavascriptInterface(this, "webmine");
    }

    @JavascriptInterface
    public void skipToMyScore(){
    }

    LoadingDialogNew loadingDialogNew;
    Handler handler = new Handler();
    // Closes the loading dialog if the page has not finished in time
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Any exception from dismiss is caught and logged, so the delayed callback cannot
                // crash the app.
                loadingDialogNew.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }

        }
    };

    public void initEvent() {
        shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the current page and hides the error panel; onReceivedError shows the
                // panel again if the reload fails.
                webupdate();
                refresh_h5.setVisibility(View.GONE);
            }
        });
    }

    @JavascriptInterface
    public void webupdate() {
        // Script bridge calls arrive off the UI thread, and WebView methods must run on it, so the
        // reload is posted there.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view may not exist yet if script or a click fires before onCreateView.
                if (null == websh_webView) {
                    return;
                }
                websh_webView.reload();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onClick(View v) {
        // The switch has no cases, so clicks routed here do nothing.
        switch (v.getId()) {
        }
    }

    //分享-注入js
    @JavascriptInterface
    public void shareAction(String shareContent) {
        // Strips the user's token from share_url before sharing. Example with token T:
        // "P?id=3&token=T" becomes "P?id=3", "P?token=T&id=3" becomes "P?id=3", and "P?token=T"
        // becomes "P". Called directly from script, it uses whatever share_url last held,
        // initially "".
        String token = ((EnvironmentMainActivity) mainActivity).userSPF.getString("token", "");
        ShareMethod.toShare(mainActivity, shareContent, share_url.replace("&token=" + token, "").replace("?token=" + token + "&", "?").replace("?token=" + token, ""));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
