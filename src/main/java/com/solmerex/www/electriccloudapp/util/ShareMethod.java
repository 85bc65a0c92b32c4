/*
 * Opens the MobSDK one-key share panel. toShare parses an ampersand-separated info string of
 * title, text, image URL and link, and fills each share field from it. When a field is missing, it
 * falls back to the caller's detail URL or to fixed defaults. toShareImg shares only one stored
 * image. Both initialise MobSDK before building the panel and show it last.
 */
package com.solmerex.www.electriccloudapp.util;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.lib.utils.myutils.util.ContentData;
import com.mob.MobSDK;

public class ShareMethod {

  //调用第三方分享悬浮窗
  public static void toShare(final Context context,String getShareInfo,final String UrlDetail ) {
        String[] strInfoList = getShareInfo.split("&");//获取分享的信息里标题和图片等等
        MobSDK.init(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //分享标题
        if (strInfoList[0] != null && !strInfoList[0].equals("")) {
            oks.setTitle(strInfoList[0]);
        } else {
            oks.setTitle("环保用电监管");
        }
        //标题的超链接
        if (strInfoList.length >= 4 && strInfoList[3] != null && !strInfoList[3].equals("")&& strInfoList[3].contains("http")) {
            // Link priority, repeated below for the URL and site URL: field 3 when it contains
            // "http", else UrlDetail, else the default site.
            oks.setTitleUrl(strInfoList[3]);
        } else if (UrlDetail != null && !UrlDetail.isEmpty()) {
            oks.setTitleUrl(UrlDetail);
        } else {
            oks.setTitleUrl("http://www.company.example");
        }
        //text是分享文本，所有平台都需要这个字段
        if (strInfoList.length >= 2 && strInfoList[1] != null && !strInfoList[1].equals("")) {
            // UrlDetail is appended directly after the text, with no separator.
            oks.setText(strInfoList[1]+UrlDetail);
        } else {
            oks.setText("来自环保用电监管的分享");
        }
        //分享网络图片
        if (strInfoList.length >= 3 && strInfoList[2] != null && !strInfoList[2].equals("") &&strInfoList[2].contains("http")) {
            oks.setImagePath(strInfoList[2]);
        } else {
            //分享前，先将图片拷贝下来获取图片路径进行分享
            FileUtil.copyFilesFassets( context,"pic",ContentData.BASE_PICS);
            oks.setImagePath(ContentData.BASE_PICS+"/" + "share.png");
        }

        if (strInfoList.length >= 4 && strInfoList[3] != null && !strInfoList[3].equals("")&& strInfoList[3].contains("http")) {
            oks.setUrl(strInfoList[3]);
        } else if (UrlDetail != null && !UrlDetail.isEmpty()) {
            oks.setUrl(UrlDetail);
        } else {
            oks.setUrl("http://www.company.example");
        }

        if (strInfoList[0] != null && !strInfoList[0].equals("")) {
            oks.setSite(strInfoList[0]);
        } else {
            oks.setSite("环保用电监管");
        }
        if (strInfoList.length >= 4 && strInfoList[3] != null && !strInfoList[3].equals("")&& strInfoList[3].contains("http")) {
            oks.setSiteUrl(strInfoList[3]);
        } else if (UrlDetail != null && !UrlDetail.isEmpty()) {
            oks.setSiteUrl(UrlDetail);
        } else {
            oks.setSiteUrl("http://www.company.example");
        }

        //指定分享主题样式风格
        oks.setTheme(OnekeyShareTheme.fromValue(5));
        // 启动界面
        oks.show(context);
    }

    //调用第三方分享悬浮窗
    public static void toShareImg(final Context context ){
        MobSDK.init(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
            // There is no copy step here, so myduty.jpg must already be in BASE_PICS.
            oks.setImagePath(ContentData.BASE_PICS+"/" + "myduty.jpg");
        // 启动界面
        oks.show(context);
    }
}
