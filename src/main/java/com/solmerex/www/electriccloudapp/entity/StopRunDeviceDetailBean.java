/*
 * Read-only detail line of three strings (time, dtl and did), exposed by getters only.
 */
package com.solmerex.www.electriccloudapp.entity;

public class StopRunDeviceDetailBean {
    private String time;
    private String dtl;
    private String did;

    public String getTime() {
        return time;
    }

    public String getDtl() {
        return dtl;
    }

    public String getDid() {
        return did;
    }
}
