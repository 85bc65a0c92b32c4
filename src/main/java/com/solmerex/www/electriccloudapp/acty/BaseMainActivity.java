/*
 * Base class for main screens that adds two network steps a subclass can call: getting an access
 * token for the Ezviz open platform, and checking for a newer app version. The token request posts
 * the app key and secret and, on a code of 200, stores the token in userSPF under "accessToken".
 * The version check goes through the shared QueryMethod builder. It is skipped while the
 * application-wide flag MyApplication.isNeedUpdateCheck is false, and it clears that flag itself.
 * When the server's versionName differs from the local versionName field, it offers a download
 * dialog.
 */
package com.solmerex.www.electriccloudapp.acty;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.util.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solmerex.www.electriccloudapp.entity.ExlsURL;
import com.videogo.EzvizApplication;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 主页面基类：萤石accessToken、版本检查
 */
public abstract class BaseMainActivity extends BaseActivity {

    /**
     * 获取萤石开放平台accessToken，存入userSPF
     */
    public void getAccessToken() {
        RequestParams params = new RequestParams();
        params.add("appKey", EzvizApplication.AppKey);
        params.add("appSecret", EzvizApplication.Secret);
        // The post is asynchronous, so the token is not stored yet when this method returns;
        // callers must not read userSPF straight afterwards.
        new AsyncHttpClient().post(EzvizApplication.EzOpenUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    // The code is compared as text, so a numeric 200 and the string "200" both
                    // match. Any other code shows a toast. A body that is not JSON, or that lacks
                    // data.accessToken, is only logged by the catch.
                    if (jsonObject.get("code").toString().equals("200")) {
                        String accessToken = jsonObject.getJSONObject("data").getString("accessToken");
                        // commit writes synchronously, so the token is on disk before the callback
                        // ends.
                        userSPF.edit().putString("accessToken", accessToken).commit();
                    } else {
                        ToastUtil.showShort(BaseMainActivity.this, "获取accessToken失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * 检查新版本：向服务器要最新版本，与当前版本 versionName 比较；有新版本时提示并给出下载地址
     *
     * @param isShowToast 手动检查时提示结果
     */
    public void checkVersion(final boolean isShowToast) {
        // Return at once when no check is wanted.
        if (!MyApplication.isNeedUpdateCheck) {
            return;
        }
        // The flag is cleared before the request is sent. A failed or empty answer is therefore
        // not retried until something sets isNeedUpdateCheck to true again.
        MyApplication.isNeedUpdateCheck = false;
        // Caching is off, so the answer is always fresh. The toast and loading indicator appear
        // only for a manual check (isShowToast true), which keeps an automatic check at startup
        // silent.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbAppMenuService");
                map.put("action", "getAppVersion");
                return map;
            }
        }).setNeedCache(false).setNeedToast(isShowToast).setNeedLoading(isShowToast)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String json, boolean isCache) {
                        try {
                            JSONObject json_ = new JSONObject(json);
                            // Only a state of "1" is handled; any other state ends the callback
                            // without a message.
                            if (json_.get("state").toString().equals("1")) {
                                JSONObject result = json_.getJSONObject("result");
                                String newVersion = result.getString("versionName");
                                // Exact string equality decides; any versionName text other than
                                // the local one leads to the download dialog.
                                if (newVersion.equals(versionName)) {
                                    if (isShowToast) {
                                        ToastUtil.showShort(BaseMainActivity.this, "当前已是最新版本V" + versionName);
                                    }
                                } else {
                                    // The whole result object is mapped to ExlsURL to get the
                                    // download address that the OK button opens.
                                    final ExlsURL apkURL = gson.fromJson(result.toString(), ExlsURL.class);
                                    final ErrorDialog dialog = showDialog("有新版本V" + newVersion + "，是否下载？");
                                    dialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            // ACTION_VIEW hands the URL to another app that can
                                            // open it, so the download happens outside this
                                            // screen.
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkURL.getUrl())));
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).toQuery();
    }
}
