/*
 * Collects six counts held as strings and four lists of CleanHomeComp, CleanHomePower,
 * CleanHomeError and CleanHomeCheck entries, as Serializable get/set properties. No field is
 * initialised, so every getter returns null until its setter runs. The list getters return the
 * stored lists themselves, not copies.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;
import java.util.List;

public class CleanHomeBean implements Serializable {

    /**
     * Counts are strings, so parse them before doing arithmetic and expect null before the setter
     * runs.
     */
    private String compCnt;
    /**
     * todayPollutionControlCompCnt and todayPollConFacCompCnt are separate fields with similar
     * names. Each has its own getter and setter, and neither is derived from the other.
     */
    private String todayPollutionControlCompCnt;
    private String todayPollConFacCompCnt;
    private String pollConFacCnt;
    private String deviceCnt;
    private String pollSrcCnt;
    /**
     * The four lists come in only through their setters, and the bean keeps the caller's
     * reference.
     */
    private List<CleanHomeComp> pollCompList;
    /**
     * Each element is a CleanHomePower holding dt, bqValue and tqValue strings.
     */
    private List<CleanHomePower> elecDosageList;
    private List<CleanHomeError> abnormalRankList;
    private List<CleanHomeCheck> checkInfoList;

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

    public String getTodayPollutionControlCompCnt() {
        return todayPollutionControlCompCnt;
    }

    public void setTodayPollutionControlCompCnt(String todayPollutionControlCompCnt) {
        this.todayPollutionControlCompCnt = todayPollutionControlCompCnt;
    }

    public String getPollConFacCnt() {
        return pollConFacCnt;
    }

    public void setPollConFacCnt(String pollConFacCnt) {
        this.pollConFacCnt = pollConFacCnt;
    }

    public String getCompCnt() {
        return compCnt;
    }

    public void setCompCnt(String compCnt) {
        this.compCnt = compCnt;
    }

    public String getTodayPollConFacCompCnt() {
        return todayPollConFacCompCnt;
    }

    public void setTodayPollConFacCompCnt(String todayPollConFacCompCnt) {
        this.todayPollConFacCompCnt = todayPollConFacCompCnt;
    }

    public List<CleanHomeComp> getPollCompList() {
        return pollCompList;
    }

    public void setPollCompList(List<CleanHomeComp> pollCompList) {
        this.pollCompList = pollCompList;
    }

    public List<CleanHomePower> getElecDosageList() {
        return elecDosageList;
    }

    public void setElecDosageList(List<CleanHomePower> elecDosageList) {
        this.elecDosageList = elecDosageList;
    }

    public List<CleanHomeError> getAbnormalRankList() {
        return abnormalRankList;
    }

    public void setAbnormalRankList(List<CleanHomeError> abnormalRankList) {
        this.abnormalRankList = abnormalRankList;
    }

    public List<CleanHomeCheck> getCheckInfoList() {
        return checkInfoList;
    }

    public void setCheckInfoList(List<CleanHomeCheck> checkInfoList) {
        this.checkInfoList = checkInfoList;
    }

}
