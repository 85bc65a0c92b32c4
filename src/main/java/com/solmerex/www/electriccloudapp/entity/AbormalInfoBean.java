/*
 * Holds a logName and logType pair, filled only by reflection since no setters exist.
 */
package com.solmerex.www.electriccloudapp.entity;

public class AbormalInfoBean {
    private String logName;
    private String logType;

    public String getLogName() {
        return logName;
    }

    public String getLogType() {
        return logType;
    }
}
