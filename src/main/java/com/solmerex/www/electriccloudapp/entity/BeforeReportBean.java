/*
 * Holds one declaration record as Serializable get/set properties. It covers company and device
 * names, the declarant and a contact phone, production status, a start and end pair, a stop cause,
 * verification details, and lists of ProduceStatus, BeforeReportDevice and BeforeReportFile
 * entries. Every scalar is a plain string, stored with no parsing or checks. Code and text pairs
 * are kept side by side, and nothing here derives one from the other.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;
import java.util.List;

public class BeforeReportBean implements Serializable {

    private String compName;
    private String deviceName;
    private String declareMan;
    private String declareManLinkPhone;
    /**
     * productStatus and productStatusText are independent fields. Whoever fills the bean sets
     * both, because neither setter touches the other.
     */
    private String productStatus;
    private String productStatusText;
    /**
     * defendSt and defendEt are plain strings; nothing checks that defendSt comes before defendEt
     * or that either holds a valid time.
     */
    private String defendSt;
    private String defendEt;
    private String stopCause;
    private String verifyUserName;
    /**
     * Unlike AbnormalInformationBean, this class has no method that maps the code to a label.
     * verifyStatusText must be supplied alongside it.
     */
    private String verifyStatus;
    private String verifyStatusText;
    private String verifyOpinion;
    private String verifyOrgName;
    private String verifyTime;
    /**
     * The three lists start null and stay null until their setters run. Their getters return the
     * stored references unchanged, so callers share the same list objects.
     */
    private List<ProduceStatus> productStatusList;
    private List<BeforeReportDevice> deviceList;
    private List<BeforeReportFile> filesList;

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeclareMan() {
        return declareMan;
    }

    public void setDeclareMan(String declareMan) {
        this.declareMan = declareMan;
    }

    public String getDeclareManLinkPhone() {
        return declareManLinkPhone;
    }

    public void setDeclareManLinkPhone(String declareManLinkPhone) {
        this.declareManLinkPhone = declareManLinkPhone;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public String getProductStatusText() {
        return productStatusText;
    }

    public void setProductStatusText(String productStatusText) {
        this.productStatusText = productStatusText;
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

    public String getStopCause() {
        return stopCause;
    }

    public void setStopCause(String stopCause) {
        this.stopCause = stopCause;
    }

    public String getVerifyUserName() {
        return verifyUserName;
    }

    public void setVerifyUserName(String verifyUserName) {
        this.verifyUserName = verifyUserName;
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

    public String getVerifyOpinion() {
        return verifyOpinion;
    }

    public void setVerifyOpinion(String verifyOpinion) {
        this.verifyOpinion = verifyOpinion;
    }

    public String getVerifyOrgName() {
        return verifyOrgName;
    }

    public void setVerifyOrgName(String verifyOrgName) {
        this.verifyOrgName = verifyOrgName;
    }

    public String getVerifyTime() {
        return verifyTime;
    }

    public void setVerifyTime(String verifyTime) {
        this.verifyTime = verifyTime;
    }

    public List<ProduceStatus> getProductStatusList() {
        return productStatusList;
    }

    public void setProductStatusList(List<ProduceStatus> productStatusList) {
        this.productStatusList = productStatusList;
    }

    public List<BeforeReportDevice> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<BeforeReportDevice> deviceList) {
        this.deviceList = deviceList;
    }

    public List<BeforeReportFile> getFilesList() {
        return filesList;
    }

    public void setFilesList(List<BeforeReportFile> filesList) {
        this.filesList = filesList;
    }


}
