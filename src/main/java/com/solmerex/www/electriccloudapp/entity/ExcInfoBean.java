package com.solmerex.www.electriccloudapp.entity;

import java.util.List;

/**
 * Recursive read-only record: pollSrcList and deviceList hold further ExcInfoBean nodes, so one
 * type forms a tree of levels. Each node also carries an abnormalList of ExcDetailBean events and
 * six parallel-looking string lists of power, limit and electric values. Any list may be null when
 * absent from the input, so a caller walking the tree checks each level.
 */
public class ExcInfoBean {
    private String id;
    private String name;
    private String did;
    private String flg;
    private String cameraFlg;
    private String deviceDisplayType;
    /**
     * Child nodes share this class, so the same getters work at every depth; no depth limit or
     * cycle check exists here.
     */
    private List<ExcInfoBean> pollSrcList;
    private List<ExcInfoBean> deviceList;
    private List<ExcDetailBean> abnormalList;
    /**
     * These lists are separate; nothing checks that a power list and its limit list have equal
     * length.
     */
    private List<String> pollSrcPowerList;
    private List<String> pollSrcLimitList;
    private List<String> devicePowerList;
    private List<String> deviceLimitList;
    private List<String> deviceElectricList;
    private List<String> deviceElectricLimitList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDid() {
        return did;
    }

    public String getFlg() {
        return flg;
    }

    public String getCameraFlg() {
        return cameraFlg;
    }

    public String getDeviceDisplayType() {
        return deviceDisplayType;
    }

    public List<ExcInfoBean> getPollSrcList() {
        return pollSrcList;
    }

    public List<ExcInfoBean> getDeviceList() {
        return deviceList;
    }

    public List<ExcDetailBean> getAbnormalList() {
        return abnormalList;
    }

    public List<String> getPollSrcPowerList() {
        return pollSrcPowerList;
    }

    public List<String> getPollSrcLimitList() {
        return pollSrcLimitList;
    }

    public List<String> getDevicePowerList() {
        return devicePowerList;
    }

    public List<String> getDeviceLimitList() {
        return deviceLimitList;
    }

    public List<String> getDeviceElectricList() {
        return deviceElectricList;
    }

    public List<String> getDeviceElectricLimitList() {
        return deviceElectricLimitList;
    }
}
