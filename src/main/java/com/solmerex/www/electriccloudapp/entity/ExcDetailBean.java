package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

/**
 * Serializable abnormal event record with string fields only, so the whole object serializes.
 * Device, type, times, power and limit each have a getter and setter, and pollSrc and pollConFac
 * can be read back. The remaining fields (pollSrcId, pollConFacId, deviceId, duration, the declare
 * fields, isoverdue and pollConFacDeviceLimit) have setters only, so this class can store them and
 * serialize them but never returns them.
 */
public class ExcDetailBean implements Serializable {
    private String deviceName;
    private String abnormalType;
    private String abnormalTypeId;
    private String happenTime;
    private String recoveryTime;
    /**
     * power and limit are kept as text; no numeric comparison between them happens here.
     */
    private String power;
    private String limit;
    private String pollSrcId;
    private String pollSrc;
    private String pollConFacId;
    private String pollConFac;
    private String deviceId;
    private String duration;
    private String declareId;
    private String declarecode;
    private String declarestate;
    private String declaretime;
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

    public String getAbnormalTypeId() {
        return abnormalTypeId;
    }

    public void setAbnormalTypeId(String abnormalTypeId) {
        this.abnormalTypeId = abnormalTypeId;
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
     * Setting pollSrcId leaves pollSrc unchanged, and the reverse holds too; the two are never
     * kept in step.
     */
    public void setPollSrcId(String pollSrcId) {
        this.pollSrcId = pollSrcId;
    }

    public void setPollSrc(String pollSrc) {
        this.pollSrc = pollSrc;
    }

    public String getPollSrc() {
        return pollSrc;
    }

    /**
     * Same split as the pollSrc pair: pollConFacId and pollConFac are set independently.
     */
    public void setPollConFacId(String pollConFacId) {
        this.pollConFacId = pollConFacId;
    }

    public void setPollConFac(String pollConFac) {
        this.pollConFac = pollConFac;
    }

    public String getPollConFac() {
        return pollConFac;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDeclareId(String declareId) {
        this.declareId = declareId;
    }

    public void setDeclarecode(String declarecode) {
        this.declarecode = declarecode;
    }

    public void setDeclarestate(String declarestate) {
        this.declarestate = declarestate;
    }

    public void setDeclaretime(String declaretime) {
        this.declaretime = declaretime;
    }

    public void setIsoverdue(String isoverdue) {
        this.isoverdue = isoverdue;
    }

    public void setPollConFacDeviceLimit(String pollConFacDeviceLimit) {
        this.pollConFacDeviceLimit = pollConFacDeviceLimit;
    }
}
