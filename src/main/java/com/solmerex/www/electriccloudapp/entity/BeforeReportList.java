/*
 * Holds one row of a declaration list as Serializable string properties. The row has an index, a
 * declareId, company, classification, verifying-organisation and organisation names, a device
 * name, a start and end pair, a verification code with its text, and the declaration time. Nothing
 * is parsed or validated.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

public class BeforeReportList implements Serializable {

    /**
     * Held as a string, so sorting rows by it compares text rather than numbers. For example, "10"
     * sorts before "9".
     */
    private String index;
    private String declareId;
    private String compName;
    private String classfyName;
    private String verifyOrgName;
    private String deviceName;
    private String defendSt;
    private String defendEt;
    /**
     * verifyStatusText and verifyStatus are set separately, and neither setter updates the other.
     */
    private String verifyStatusText;
    private String verifyStatus;
    private String declareTime;
    private String orgName;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getDeclareTime() {
        return declareTime;
    }

    public void setDeclareTime(String declareTime) {
        this.declareTime = declareTime;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getClassfyName() {
        return classfyName;
    }

    public void setClassfyName(String classfyName) {
        this.classfyName = classfyName;
    }

    public String getVerifyOrgName() {
        return verifyOrgName;
    }

    public void setVerifyOrgName(String verifyOrgName) {
        this.verifyOrgName = verifyOrgName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDefendSt() {
        return defendSt;
    }

    public void setDefendSt(String defendSt) {
        this.defendSt = defendSt;
    }

    public String getDefendEt() {
        return defendEt;
    }

    public void setDefendEt(String defendEt) {
        this.defendEt = defendEt;
    }

    public String getVerifyStatusText() {
        return verifyStatusText;
    }

    public void setVerifyStatusText(String verifyStatusText) {
        this.verifyStatusText = verifyStatusText;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    /**
     * Returns whatever was last set, or null if nothing was set; no format is enforced.
     */
    public String getDeclareId() {
        return declareId;
    }

    public void setDeclareId(String declareId) {
        this.declareId = declareId;
    }

}
