package com.solmerex.www.electriccloudapp.acty;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.util.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.videogo.EzvizApplication;

import org.apache.http.Header;
import org.json.JSONObject;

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
        new AsyncHttpClient().post(EzvizApplication.EzOpenUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    if (jsonObject.get("code").toString().equals("200")) {
                        String accessToken = jsonObject.getJSONObject("data").getString("accessToken");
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
     * 检查新版本：服务器没有版本接口，安装的版本即最新版本
     *
     * @param isShowToast 手动检查时提示结果
     */
    public void checkVersion(boolean isShowToast) {
        if (!MyApplication.isNeedUpdateCheck) {
            return;
        }
        MyApplication.isNeedUpdateCheck = false;
        if (isShowToast) {
            ToastUtil.showShort(this, "当前已是最新版本V" + versionName);
        }
    }
}
