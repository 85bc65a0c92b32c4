/*
 * Read-only holder for one point: id, name, pointTypeId, string lists value and threshold, and a
 * list of AbnormalInfoBean entries. Numbers are kept as strings, so callers parse them, and no
 * setters exist, so reflection fills every field.
 */
package com.solmerex.www.electriccloudapp.acty.pollutionproduction;

import java.util.List;

public class RunningStatusDeviceBeanA {
    private String id;
    private String name;
    private String pointTypeId;
    private List<String> value;
    private List<String> threshold;
    private List<AbnormalInfoBean> abnormalInfo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPointTypeId() {
        return pointTypeId;
    }

    public List<String> getValue() {
        return value;
    }

    public List<String> getThreshold() {
        return threshold;
    }

    public List<AbnormalInfoBean> getAbnormalInfo() {
        return abnormalInfo;
    }
}
