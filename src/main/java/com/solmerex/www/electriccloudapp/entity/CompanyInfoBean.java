/*
 * Describes one enterprise under a company: its id and name, its device count, and its warning
 * level and abnormal-device counts. All seven fields are Strings set and read through plain
 * accessors, with nothing validated or derived.
 */
package com.solmerex.www.electriccloudapp.entity;

/**
 * @Classname CompanyInfoBean
 * id    企业id
 * name  企业名字
 * deviceCnt 设备数
 *warnLevel  离线告警   1  2
 *lowDeviceCnt  计量仪表异常
 *offDeviceCnt  设备离线
 * isOff  1正常 0 异常
 */


public class CompanyInfoBean {
    private String id;
    private String name;
    /**
     * The count fields hold text, so code that compares deviceCnt with offDeviceCnt must parse
     * both first.
     */
    private String deviceCnt;
    private String warnLevel; // 离线告警
    private String lowDeviceCnt; // 计量仪器异常
    private String offDeviceCnt;//设备离线
    /**
     * Kept as a String, so a check for the normal state compares text, as in "1".equals(isOff). A
     * numeric comparison is not possible without parsing.
     */
    private String isOff;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceCnt() {
        return deviceCnt;
    }

    public void setDeviceCnt(String deviceCnt) {
        this.deviceCnt = deviceCnt;
    }

    public String getWarnLevel() {
        return warnLevel;
    }

    public void setWarnLevel(String warnLevel) {
        this.warnLevel = warnLevel;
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

    public String getIsOff() {
        return isOff;
    }

    public void setIsOff(String isOff) {
        this.isOff = isOff;
    }
}
