/*
 * Carries five counts and a service phone number, all held as strings, plus a list of BannerList
 * entries, as Serializable get/set properties.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;
import java.util.List;

public class Banner implements Serializable {

    private String servicePhone;
    /**
     * Counts are strings, so any caller doing arithmetic must parse them and handle null or
     * non-numeric text.
     */
    private String hbDeviceCnt;
    private String lowCompCnt;
    private String lowDeviceCnt;
    private String offDeviceCnt;
    private String compCnt;
    /**
     * Null until setBannerList runs. The getter returns the stored list itself.
     */
    private List<BannerList> bannerList;

    public List<BannerList> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerList> bannerList) {
        this.bannerList = bannerList;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getHbDeviceCnt() {
        return hbDeviceCnt;
    }

    public void setHbDeviceCnt(String hbDeviceCnt) {
        this.hbDeviceCnt = hbDeviceCnt;
    }

    public String getLowCompCnt() {
        return lowCompCnt;
    }

    public void setLowCompCnt(String lowCompCnt) {
        this.lowCompCnt = lowCompCnt;
    }

    public String getLowDeviceCnt() {
        return lowDeviceCnt;
    }

    public void setLowDeviceCnt(String lowDeviceCnt) {
        this.lowDeviceCnt = lowDeviceCnt;
    }

    public String getOffDeviceCnt() {
        return offDeviceCnt;
    }

    public void setOffDeviceCnt(String offDeviceCnt) {
        this.offDeviceCnt = offDeviceCnt;
    }

    public String getCompCnt() {
        return compCnt;
    }

    public void setCompCnt(String compCnt) {
        this.compCnt = compCnt;
    }
}
