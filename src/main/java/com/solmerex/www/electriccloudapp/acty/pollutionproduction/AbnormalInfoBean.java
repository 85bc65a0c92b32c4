/*
 * Holds one abnormal-event record as strings: the device, the type, the start and recovery times,
 * power and limit, plus ids and names for the related pollution source and control facility,
 * declaration details, duration and an overdue flag. The first six fields have setters. The rest
 * have only getters, so they are filled by reflective deserialization such as Gson or stay null.
 * Numbers are kept as text, so callers must parse them before any math.
 */
package com.solmerex.www.electriccloudapp.acty.pollutionproduction;

public class AbnormalInfoBean {
    private String deviceName;
    private String abnormalType;
    private String happenTime;
    private String recoveryTime;
    /**
     * Power is text, so comparing it with limit as strings compares letters, not values. For
     * example, "9" sorts after "10".
     */
    private String power;
    /**
     * The limit must be parsed before it is compared with power.
     */
    private String limit;
    private String pollSrcId;
    private String pollSrc;
    private String pollConFacId;
    private String pollConFac;
    private String deviceId;
    private String abnormalTypeId;
    /**
     * Duration is kept as the server's text. No unit is set here.
     */
    private String duration;
    private String declareId;
    private String declarecode;
    private String declarestate;
    private String declaretime;
    /**
     * The flag is a string and is not a boolean, so callers compare its text.
     */
    private String isoverdue;
    private String pollConFacDeviceLimit;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getAbnormalType() {
        return abnormalType;
    }

    public void setAbnormalType(String abnormalType) {
        this.abnormalType = abnormalType;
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

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    /**
     * From here on the fields have getters only and are filled only through deserialization.
     */
    public String getPollSrcId() {
        return pollSrcId;
    }

    public String getPollSrc() {
        return pollSrc;
    }

    public String getPollConFacId() {
        return pollConFacId;
    }

    public String getPollConFac() {
        return pollConFac;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAbnormalTypeId() {
        return abnormalTypeId;
    }

    public String getDuration() {
        return duration;
    }

    public String getDeclareId() {
        return declareId;
    }

    public String getDeclarecode() {
        return declarecode;
    }

    public String getDeclarestate() {
        return declarestate;
    }

    public String getDeclaretime() {
        return declaretime;
    }

    public String getIsoverdue() {
        return isoverdue;
    }

    public String getPollConFacDeviceLimit() {
        return pollConFacDeviceLimit;
    }
}
