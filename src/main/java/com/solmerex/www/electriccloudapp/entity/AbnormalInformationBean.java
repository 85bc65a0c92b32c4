/*
 * Holds one abnormal-event record as plain string fields with getter and setter pairs. It
 * implements Serializable, so instances can go through Java serialization. The only derived value
 * is getVerifyStatusTxt, which turns the short code in verifyStatus into a display label using the
 * constants of the nested VERIFYSTATUS interface. That method reads only verifyStatus and never
 * verifyStatusName, so the two can disagree if they are set separately.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

public class AbnormalInformationBean implements Serializable{

    private String logId;
    private String orgId;
    private String orgName;
    private String compId;
    private String compName;
    private String pollConFac;
    private String abnormalType;
    private String abnormalTypeName;
    private String happenTime;
    private String recoveryTime;
    /**
     * Stored as given; no check here links it to any other record.
     */
    private String declareId;
    private String overdueStatus;
    private String declareTime;
    private String declareHours;
    /**
     * Read by getVerifyStatusTxt, which recognises five codes: "wsb", "wsh", "yhs", "bh" and "tg".
     * Any other text is kept and later returned unchanged.
     */
    private String verifyStatus;
    /**
     * Independent of verifyStatus; neither setter updates the other, and getVerifyStatusTxt does
     * not consult it.
     */
    private String verifyStatusName;
    private String desc;

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getPollConFac() {
        return pollConFac;
    }

    public void setPollConFac(String pollConFac) {
        this.pollConFac = pollConFac;
    }

    public String getAbnormalType() {
        return abnormalType;
    }

    public void setAbnormalType(String abnormalType) {
        this.abnormalType = abnormalType;
    }

    public String getAbnormalTypeName() {
        return abnormalTypeName;
    }

    public void setAbnormalTypeName(String abnormalTypeName) {
        this.abnormalTypeName = abnormalTypeName;
    }

    public String getHappenTime() {
        return happenTime;
    }

    public void setHappenTime(String happenTime) {
        this.happenTime = happenTime;
    }

    public String getRecoveryTime() {
        return recoveryTime;
    }

    public void setRecoveryTime(String recoveryTime) {
        this.recoveryTime = recoveryTime;
    }

    public String getDeclareId() {
        return declareId;
    }

    public void setDeclareId(String declareId) {
        this.declareId = declareId;
    }

    public String getOverdueStatus() {
        return overdueStatus;
    }

    public void setOverdueStatus(String overdueStatus) {
        this.overdueStatus = overdueStatus;
    }

    public String getDeclareTime() {
        return declareTime;
    }

    public void setDeclareTime(String declareTime) {
        this.declareTime = declareTime;
    }

    public String getDeclareHours() {
        return declareHours;
    }

    public void setDeclareHours(String declareHours) {
        this.declareHours = declareHours;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }


    /*审核状态*/
    public interface VERIFYSTATUS {

        /*未申报*/
        String UNDECLARED = "wsb";
        /*未审核*/
        String UNAUDITED = "wsh";
        /*已核实*/
        String VERIFYED = "yhs";
        /*驳回*/
        String REJECT = "bh";
        /*通过*/
        String THROUGH = "tg";

    }

    /**
     * Returns the label for a known code. For example, "bh" matches VERIFYSTATUS.REJECT and
     * returns its label. An unknown code such as "x" falls through the switch and comes back as
     * "x", and null comes back as null.
     */
    public String getVerifyStatusTxt() {

        // A switch on a null String throws NullPointerException, so null is swapped for an empty
        // string first. The empty string matches no case, and the method then returns the original
        // null.
        switch (verifyStatus == null ? "" : verifyStatus) {
            case VERIFYSTATUS.UNDECLARED:
                return "未申报";
            case VERIFYSTATUS.UNAUDITED:
                return "未审核";
            case VERIFYSTATUS.VERIFYED:
                return "已核实";
            case VERIFYSTATUS.REJECT:
                return "驳回";
            case VERIFYSTATUS.THROUGH:
                return "通过";

        }
        // Reached for any value outside the five constants, including null.
        return verifyStatus;

    }

    /**
     * Stores the raw code only; the label is recomputed on each getVerifyStatusTxt call, so there
     * is no cached text to refresh.
     */
    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getVerifyStatusName() {
        return verifyStatusName;
    }

    public void setVerifyStatusName(String verifyStatusName) {
        this.verifyStatusName = verifyStatusName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
