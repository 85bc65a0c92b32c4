/*
 * Stand-in for ShareSDK's one-key share panel cn.sharesdk.onekeyshare.OnekeyShare (no registry serves ShareSDK).
 * Keeps what is set; show shows nothing and shares nothing (there are no share platforms here).
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {

    private boolean disableSSO;
    private String title;
    private String titleUrl;
    private String text;
    private String imagePath;
    private String url;
    private String site;
    private String siteUrl;
    private OnekeyShareTheme theme;

    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setTheme(OnekeyShareTheme theme) {
        this.theme = theme;
    }

    public void show(Context context) {
    }
}
