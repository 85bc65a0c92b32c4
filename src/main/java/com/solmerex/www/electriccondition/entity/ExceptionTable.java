/*
 * Holds one enterprise exception row that several views fill in part: general status and device
 * fields, a block for the company exception list, a block for checking an exception, and a block
 * for declaring one. Every field is a String with a plain getter and setter, so an instance built
 * for one view leaves the other blocks null. Status values appear twice, as a code and as a
 * display name, and the class never derives one from the other.
 */
package com.solmerex.www.electriccondition.entity;

import java.io.Serializable;

/**
 * 尖峰平谷 -企业异常类
 */
public class ExceptionTable implements Serializable{

    /**
     * Status codes are strings, so tests must use equals against the code text, and a null status
     * matches neither code.
     */
    private String abnormalStatus;//1正常 0 异常
    private String deviceId;//变压器 id
    private String beforehand;//时间提前量
    /**
     * typeCode and typeName are stored separately and are not kept in step, so updating one does
     * not change the other.
     */
    private String typeCode;
    private String recoveryTime;//恢复时间

    /**
     * declareStatus and declareStatusName are independent fields, and setting the code leaves the
     * name as it was, so a caller changing the state must update both.
     */
    private String declareStatus;//申报状态：0 未申报 1 已申报 2 已撤销
    private String checkStatus; //核查状态：0 未核查 1 已核查 3 已撤销

    /**
     * checkStatusName pairs with checkStatus in the same way, with no lookup between the code and
     * the text.
     */
    private String checkStatusName; //核查状态
    private String declareStatusName; //申报状态

    /**
     * processInstanceId is carried as an opaque string and is neither checked nor derived here.
     */
    private String processInstanceId;

    //企业异常列表使用
    private String companyId;
    private String companyAddress;
    /**
     * happenPower and timeInterval are text, so any numeric or time arithmetic needs parsing by
     * the caller.
     */
    private String happenPower;
    private String timeInterval;

    //核查异常
    private String logId;
    private String checkId;
    /**
     * happenTime, duration and recoveryTime are strings with no enforced format, so ordering or
     * subtracting them requires parsing first.
     */
    private String happenTime;
    private String duration;
    private String beforehandStatus;
    private String sceneInspect;

    //申报异常
    private String exceptionKeep;
    private String typeName;
    private String companyName;

    /**
     * declareId sits outside the section blocks and is read and written like the other fields, so
     * it stays null unless a setter or deserializer fills it.
     */
    private String declareId;

    public String getRecoveryTime() {
        return recoveryTime;
    }

    public void setRecoveryTime(String recoveryTime) {
        this.recoveryTime = recoveryTime;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getDeclareStatusName() {
        return declareStatusName;
    }

    public void setDeclareStatusName(String declareStatusName) {
        this.declareStatusName = declareStatusName;
    }

    public String getCheckStatusName() {
        return checkStatusName;
    }

    public void setCheckStatusName(String checkStatusName) {
        this.checkStatusName = checkStatusName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getExceptionKeep() {
        return exceptionKeep;
    }

    public void setExceptionKeep(String exceptionKeep) {
        this.exceptionKeep = exceptionKeep;
    }

    public String getDeclareStatus() {
        return declareStatus;
    }

    public void setDeclareStatus(String declareStatus) {
        this.declareStatus = declareStatus;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getHappenPower() {
        return happenPower;
    }

    public void setHappenPower(String happenPower) {
        this.happenPower = happenPower;
    }

    public String getDeclareId() {
        return declareId;
    }

    public void setDeclareId(String declareId) {
        this.declareId = declareId;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public String getHappenTime() {
        return happenTime;
    }

    public void setHappenTime(String happenTime) {
        this.happenTime = happenTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getBeforehandStatus() {
        return beforehandStatus;
    }

    public void setBeforehandStatus(String beforehandStatus) {
        this.beforehandStatus = beforehandStatus;
    }

    public String getSceneInspect() {
        return sceneInspect;
    }

    public void setSceneInspect(String sceneInspect) {
        this.sceneInspect = sceneInspect;
    }

    public String getAbnormalStatus() {
        return abnormalStatus;
    }

    public void setAbnormalStatus(String abnormalStatus) {
        this.abnormalStatus = abnormalStatus;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getBeforehand() {
        return beforehand;
    }

    public void setBeforehand(String beforehand) {
        this.beforehand = beforehand;
    }

}
