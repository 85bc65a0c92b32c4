package com.solmerex.www.electriccloudapp.acty.maintence;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.ServerManager;
import com.lib.utils.myutils.entity.CJUserBean;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.util.ShareMethod;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交互h5界面
 * token码是用于web端的登陆状态码.
 */
public class BannerActivity extends BaseActivity {
	/**
	 * Request code that ties the chooser launched by openFileChooser to the result handled in
	 * onActivityResult.
	 */
	private static final int FILECHOOSER_RESULTCODE = 1;
	/**
	 * Holds at most one pending page callback; a second chooser request replaces the first before
	 * it is answered.
	 */
	public ValueCallback<Uri> mUploadMessage;
	public WebView websh_webView;
	private LinearLayout refresh_h5;
	private TextView shuaxin;
	/**
	 * Address being shown: it starts from the "url" extra and is updated whenever an in-app link
	 * is loaded.
	 */
	String surl;
	private String titleName;
	private TextView error_msg;
	/**
	 * Page address captured when a share link is clicked; shareAction strips the token from it
	 * before sharing.
	 */
	private String share_url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banner);
		initAll();
	}

	@Override
	public void initView() {
		websh_webView = (WebView) V.f(this, R.id.websh_webView);
		refresh_h5 = (LinearLayout) V.f(this, R.id.refresh_h5);
		shuaxin = (TextView) V.f(this, R.id.shuaxin);
		error_msg = (TextView) V.f(this, R.id.error_msg);
		surl = getIntent().getStringExtra("url");
		titleName = getIntent().getStringExtra("titleName");
		if (getIntent().getIntExtra("code",0)==3){
			try {
			CJUserBean bean=	userDB.findById(CJUserBean.class,"1");
			if (surl.contains("?")){
				surl=surl+"&token="+bean.getToken()+"&clientId=1";
			}else{
				surl=surl+"?token="+bean.getToken()+"&clientId=1";
			}
			}catch (Exception e){
			}
		}

		initTitleBar(R.id.ala_toolBar);
		ala_toolBar.titleTV.setText(titleName);
		initViewData();
		initEvent();
		// The title is posted to the server each time this view is set up.
		sendBanner(titleName);
	}

	@Override
	public void initViewData() {
	}

	@Override
	public void initData() {
		setWebView();
	}

	@Override
	public void initEvent() {
		// The retry control reloads the page and hides the error panel that onReceivedError shows.
		shuaxin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webupdate();
				refresh_h5.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or missing data still sends null, so the page's request ends either
		// way. The field is then cleared so the value is delivered only once.
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (mUploadMessage == null)
				return;
			Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}
	}

	private void setWebView() {
		WebSettings wSet = websh_webView.getSettings();
		wSet.setUseWideViewPort(true);
		wSet.setLoadWithOverviewMode(true);
		wSet.setAllowFileAccess(true);// 允许访问文件
		wSet.setLoadsImagesAutomatically(true);// 加载图片
		wSet.setJavaScriptEnabled(true);
		wSet.setSupportZoom(false);
		wSet.setJavaScriptCanOpenWindowsAutomatically(true);
		websh_webView.setWebChromeClient(new WebChromeClient() {

			// The one- and three-argument versions limit the picker to images; the two-argument
			// version allows any type. No version uses acceptType or capture.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				BannerActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

			}

			public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				BannerActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				BannerActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), BannerActivity.FILECHOOSER_RESULTCODE);

			}

			// 合并可接受类型后转到单文件选择
			public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> finalFilePathCallback, FileChooserParams fileChooserParams) {
				String [] acceptTypes = fileChooserParams.getAcceptTypes();
				String acceptType = "";
				for (int i = 0; i < acceptTypes.length; i++) {
					if (acceptTypes[i] == null || acceptTypes[i].length() == 0)
						continue;
					acceptType += acceptTypes[i]+";";
				}
				if (acceptType.length() == 0)
					acceptType = "*/*";
				// Wraps the single-Uri result into the Uri[] form the newer callback needs,
				// keeping null as null. Returning true tells WebView the callback will be
				// answered.
				openFileChooser(new ValueCallback<Uri> () {
					@Override
					public void onReceiveValue(Uri value) {
						Uri result[] = value == null ? null : new Uri[]{value};
						finalFilePathCallback.onReceiveValue(result);
					}
				}, acceptType, "filesystem");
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
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The regex masks the token value before logging.
				Log.e("jia", "urlstr111=" + url.replaceAll("token=[^&]*", "token=***"));
				/**
				 * ios 回调
				 * ios://skipToMyScore 跳转我的评分
				 * ios://shareAction  跳转分享
				 */
				if (url.contains("ios://skipToMyScore")) {
					skipToMyScore();
					return true;
				} else if (url.contains("ios://shareAction")) {
					try {
						String shareTitle = url.substring(url.lastIndexOf("?") + 1, url.length());
						String data = URLDecoder.decode(shareTitle, "UTF-8");
						share_url = websh_webView.getUrl();
						shareAction(data);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				} else if (!ServerManager.isCurrentHost(url)) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(url);
					intent.setData(uri);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					return true;
				}
				if (url == null || "".equals(url)) {
				} else {
					// URLs with "isDown" past index 0 open in another app instead of the WebView.
					// Both branches add the stored token with appid=1 unless "appid" or "token"
					// already appears anywhere in the URL.
					if (url.indexOf("isDown") > 0) {
						if (url.contains("appid") || url.contains("token")) {

						} else {
							if (!url.contains("?")) {
								url = url + "?token=" + userSPF.getString("token", "") + "&appid=1";
							} else {
								url = url + "&token=" + userSPF.getString("token", "") + "&appid=1";
							}

						}

						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					} else {
						if (url.contains("appid") || url.contains("token")) {

						} else {
							if (!url.contains("?")) {
								url = url + "?token=" + userSPF.getString("token", "") + "&appid=1";
							} else {
								url = url + "&token=" + userSPF.getString("token", "") + "&appid=1";
							}

						}
						// Keeps surl in step with the page loaded by hand below.
						surl = url;
						view.loadUrl(url);
					}
				}
				Log.e("jia", "url=" + url.replaceAll("token=[^&]*", "token=***"));
				// Returning true means WebView never follows a link itself; every in-app page is
				// loaded through view.loadUrl above.
				return true;

			}


			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Stops and blanks the failed page, then shows the retry panel with a no-network
				// or load-failed message.
				view.stopLoading();
				view.clearView();
				if (!ContentData.isNetWorkAvailable(BannerActivity.this)) {
					error_msg.setText("不好意思,没有网络~");
				} else {
					error_msg.setText("不好意思,加载失败~");
				}
				refresh_h5.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		// 设置js接口监听
		websh_webView.addJavascriptInterface(this, "webmine");
	}

	@JavascriptInterface
	public void webupdate() {
		// Bridge calls arrive off the UI thread, so the reload is posted to it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (websh_webView != null)
					websh_webView.reload();
			}
		});
	}

	//跳转我的评分
	@JavascriptInterface
	public void skipToMyScore() {

	}

	/**
	 * 分享
	 */
	@JavascriptInterface
	public void shareAction(final String content) {
		// The regex drops the token and its trailing '&': "p?token=X&b=1" becomes "p?b=1". When
		// the page script calls this directly, share_url holds whatever the last share link
		// stored, at first "".
		ShareMethod.toShare(BannerActivity.this, content, share_url.replaceAll("token=[^&]*&?", ""));

	}

	/**
	 * 发送统计标题
	 */

	private void sendBanner(final String title) {

		// Sends modal, action and "titile" keys. The success callback's string is the response
		// JSON, and a state of "1" needs no further action.
		new QueryMethod().setParamsMap(new ParamsMap() {
			@Override
			public Map<String, String> getParam() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("modal", "hbAppMenuService");
				map.put("action", "insertTitle");
				map.put("titile", title);
				return map;
			}
		}).setSuccessCallBack(new SuccessCallBack() {
			@Override
			public void success(String url, boolean isFromCache) {
				try {
					Log.e("insertTitle", "json=" + url);
					JSONObject dataObj = new JSONObject(url);
					String state = dataObj.get("state").toString();
					if (state.equals("1")) {
					} else {
						Log.e("jia", "cache=" + isFromCache);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).setErrorCallBack(new ErrorCallBack() {
			@Override
			public void error() {
				Log.e("insertTitle", "failed");
			}
		}).toQuery();
	}

}
