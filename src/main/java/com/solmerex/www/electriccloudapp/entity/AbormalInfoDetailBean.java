/*
 * Groups the names and ids of two units and one device with a list of ComInfoBean entries, as
 * plain get/set properties. Unlike several other beans here, it does not implement Serializable.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.util.List;

public class AbormalInfoDetailBean {

    private String pUnitName;
    private String pUnitId;
    private String gUnitName;
    private String gUnitId;
    private String deviceName;
    private String deviceId;
    /**
     * Starts null, since no initializer or constructor sets it, and stays null until
     * setCompanyInfo is called.
     */
    private List<ComInfoBean> companyInfo;

    public String getpUnitName() {
        return pUnitName;
    }

    public void setpUnitName(String pUnitName) {
        this.pUnitName = pUnitName;
    }

    public String getpUnitId() {
        return pUnitId;
    }

    public void setpUnitId(String pUnitId) {
        this.pUnitId = pUnitId;
    }

    public String getgUnitName() {
        return gUnitName;
    }

    public void setgUnitName(String gUnitName) {
        this.gUnitName = gUnitName;
    }

    public String getgUnitId() {
        return gUnitId;
    }

    public void setgUnitId(String gUnitId) {
        this.gUnitId = gUnitId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are visible in this
     * bean.
     */
    public List<ComInfoBean> getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(List<ComInfoBean> companyInfo) {
        this.companyInfo = companyInfo;
    }

}
