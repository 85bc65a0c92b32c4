package com.solmerex.www.electriccloudapp.entity;

/**
 * Read-only record of index, deviceName, eventTypeDes, happenTime, reportTime and eventDetail.
 * Even index is a string, so ordering by it is textual unless the caller parses it.
 */
public class DeviceCutPowerReport {
    private String index;
    private String deviceName;
    private String eventTypeDes;
    private String happenTime;
    private String reportTime;
    private String eventDetail;

    public String getIndex() {
        return index;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getEventTypeDes() {
        return eventTypeDes;
    }

    public String getHappenTime() {
        return happenTime;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getEventDetail() {
        return eventDetail;
    }
}
