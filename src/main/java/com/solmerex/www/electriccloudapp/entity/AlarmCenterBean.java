/*
 * Record with logId, compId, compName, pollSrcId, abnormalTypeId, time and dtl, all read-only,
 * plus one mutable selection flag. It implements Serializable, and every field is a String or
 * boolean, so the whole object serializes.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

public class AlarmCenterBean implements Serializable {
    private String logId;
    private String compId;
    private String compName;
    private String pollSrcId;
    private String abnormalTypeId;
    private String time;
    private String dtl;
    /**
     * The only field a setter can change; it starts false and flips only through setIsChoose,
     * separate from the received data.
     */
    private boolean isChoose;

    public String getLogId() {
        return logId;
    }

    public String getCompId() {
        return compId;
    }

    public String getCompName() {
        return compName;
    }

    public String getPollSrcId() {
        return pollSrcId;
    }

    public String getAbnormalTypeId() {
        return abnormalTypeId;
    }

    public String getTime() {
        return time;
    }

    public String getDtl() {
        return dtl;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setIsChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }
}
