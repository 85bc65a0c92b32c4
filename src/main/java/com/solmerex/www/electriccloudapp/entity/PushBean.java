/*
 * Serializable payload of isDevice, id, unitName, unitId, logId and message Strings, read-only
 * through getters. isDevice is text rather than a boolean, so code branching on it compares
 * strings and must handle null.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

public class PushBean implements Serializable {
    private String isDevice;
    private String id;
    private String unitName;
    private String unitId;
    private String logId;
    private String message;

    public String getIsDevice() {
        return isDevice;
    }

    public String getId() {
        return id;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getLogId() {
        return logId;
    }

    public String getMessage() {
        return message;
    }
}
