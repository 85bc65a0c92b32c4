/*
 * Serializable holder for a title, a bannerImage and a bannerUrl, all strings with getters only.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

public class BannerList implements Serializable {
    private String title;
    private String bannerImage;
    private String bannerUrl;

    public String getTitle() {
        return title;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }
}
