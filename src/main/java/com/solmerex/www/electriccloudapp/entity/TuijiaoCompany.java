/*
 * Read-only per-device row: device id and name, an index, and two counts (holesCount,
 * cokePushCount) kept as strings, so callers must parse them before summing.
 */
package com.solmerex.www.electriccloudapp.entity;

public class TuijiaoCompany {
    private String deviceId;
    private String deviceName;
    private String index;
    private String holesCount;
    private String cokePushCount;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getIndex() {
        return index;
    }

    public String getHolesCount() {
        return holesCount;
    }

    public String getCokePushCount() {
        return cokePushCount;
    }
}
