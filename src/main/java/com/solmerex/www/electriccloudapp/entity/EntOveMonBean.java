/*
 * Holds the figures for one enterprise overview screen. Pollution-source and facility-run series
 * are kept for today and yesterday, alongside a banner list, a FilterBean list, source and device
 * counts, message, alarm, phone and show-all fields, and a total. Every field is a plain String or
 * list with pass-through getters and setters. No value is computed, checked or given a default, so
 * anything not set stays null. Lists are stored and returned as the same objects, so a caller's
 * edits to a returned list change this bean.
 */
package com.solmerex.www.electriccloudapp.entity;

import com.solmerex.www.electriccloudapp.entity.maintence.FilterBean;

import java.util.List;

/**
 * @Classname EntOveMonBean
 *	    "todayPollSrcCnt"=>"xxx",  今日污染源数量
 *   	"yesterdayPollSrcCnt"=>"xxx",  昨日污染源数量
 *   	"todayPollSrcList"=>"xxx",  今日污染源数量
 *   	"yesterdayPollSrcList"=>"xxx",  昨天污染源数量
 *   	"todayCompList"=>"xxx",  今日排污量
 *   	"yesterdayCompList"=>"xxx",  昨日排污量
 *   	"bannerList"=>"xxx",  皮皮率列表
 *	    "yesterdayPollConRunCntList"=>"xxx",  昨日治污设施
 *     	"todayPollConRunCntList"=>"xxx",  今日治污设施
 *      "msg"=>"xxx",  消息通知
 *  	"al"=>"xxx",  告警消息
 *   	"tel"=>"xxx",  电话号码
 *   	"lampBlackList"=>"xxx"   高级排污list
 */


public class EntOveMonBean {
    /**
     * The today and yesterday lists run in pairs, but nothing here keeps a pair the same length.
     * Code that plots them side by side must handle a shorter or null list.
     */
    private List<String> todayPollSrcList; // 污染源
    private List<String> yesterdayPollSrcList;
    private List<String> todayCompList;
    private List<String> yesterdayCompList;
    /**
     * Holds BannerList objects rather than Strings, so this series carries whatever structure that
     * type defines.
     */
    private List<BannerList> bannerList;
    private List<String> yesterdayPollConRunCntList;
    private List<String> todayPollConRunCntList;
    /**
     * Uses FilterBean from the maintence package, so changes to that type affect what this list
     * can carry.
     */
    private List<FilterBean> lampBlackList;
    /**
     * Both counts are text. Comparing, for example, todayPollSrcCnt "5" with yesterdayPollSrcCnt
     * "3" as numbers needs parsing, because a String comparison orders by characters, not values.
     */
    private String pollSrcCnt;
    private String deviceCnt;
    /**
     * These single counts sit beside the matching lists, but nothing here keeps a count equal to
     * its list's size.
     */
    private String todayPollSrcCnt;
    private String yesterdayPollSrcCnt;

    private String msg; // 消息通知
    private String al; // 告警消息
    private String tel; // 电话号码
    /**
     * A String flag with no default. Checks must compare its text and must handle null when it was
     * never set.
     */
    private String isShow;//是否显示全部数据
    /**
     * Stored as text with no link to the counts above, so it does not change when they do.
     */
    private String total;


    public String getPollSrcCnt() {
        return pollSrcCnt;
    }

    public void setPollSrcCnt(String pollSrcCnt) {
        this.pollSrcCnt = pollSrcCnt;
    }

    public String getDeviceCnt() {
        return deviceCnt;
    }

    public void setDeviceCnt(String deviceCnt) {
        this.deviceCnt = deviceCnt;
    }

    public String getTodayPollSrcCnt() {
        return todayPollSrcCnt;
    }

    public void setTodayPollSrcCnt(String todayPollSrcCnt) {
        this.todayPollSrcCnt = todayPollSrcCnt;
    }

    public String getYesterdayPollSrcCnt() {
        return yesterdayPollSrcCnt;
    }

    public void setYesterdayPollSrcCnt(String yesterdayPollSrcCnt) {
        this.yesterdayPollSrcCnt = yesterdayPollSrcCnt;
    }

    /**
     * Returns the stored list itself, or null if setTodayPollSrcList was never called.
     */
    public List<String> getTodayPollSrcList() {
        return todayPollSrcList;
    }

    public void setTodayPollSrcList(List<String> todayPollSrcList) {
        this.todayPollSrcList = todayPollSrcList;
    }

    public List<String> getYesterdayPollSrcList() {
        return yesterdayPollSrcList;
    }

    public void setYesterdayPollSrcList(List<String> yesterdayPollSrcList) {
        this.yesterdayPollSrcList = yesterdayPollSrcList;
    }

    public List<String> getTodayCompList() {
        return todayCompList;
    }

    public void setTodayCompList(List<String> todayCompList) {
        this.todayCompList = todayCompList;
    }

    public List<String> getYesterdayCompList() {
        return yesterdayCompList;
    }

    public void setYesterdayCompList(List<String> yesterdayCompList) {
        this.yesterdayCompList = yesterdayCompList;
    }

    public List<BannerList> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerList> bannerList) {
        this.bannerList = bannerList;
    }

    public List<String> getTodayPollConRunCntList() {
        return todayPollConRunCntList;
    }

    public void setTodayPollConRunCntList(List<String> todayPollConRunCntList) {
        this.todayPollConRunCntList = todayPollConRunCntList;
    }

    public List<String> getYesterdayPollConRunCntList() {
        return yesterdayPollConRunCntList;
    }

    public void setYesterdayPollConRunCntList(List<String> yesterdayPollConRunCntList) {
        this.yesterdayPollConRunCntList = yesterdayPollConRunCntList;
    }

    /**
     * Returns the same list that setLampBlackList stored, not a copy.
     */
    public List<FilterBean> getLampBlackList() {
        return lampBlackList;
    }

    public void setLampBlackList(List<FilterBean> lampBlackList) {
        this.lampBlackList = lampBlackList;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAl() {
        return al;
    }

    public void setAl(String al) {
        this.al = al;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Returns null until setIsShow runs, since the field has no initial value.
     */
    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
