package com.solmerex.www.electriccloudapp.entity;

/**
 * Read-only record tying a logId to a plan, a pollSrc and an abnormal entry, each as an id and
 * name pair, with ycStime, ycEtime and checkState.
 */
public class ControlPointInfo {
    private String logId;
    private String planId;
    private String planName;
    private String pollSrcId;
    private String pollSrcName;
    private String abnormalId;
    private String abnormalName;
    /**
     * Both times are plain strings; nothing here parses them or checks that the start comes before
     * the end.
     */
    private String ycStime;
    private String ycEtime;
    private String checkState;

    public String getLogId() {
        return logId;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPollSrcId() {
        return pollSrcId;
    }

    public String getPollSrcName() {
        return pollSrcName;
    }

    public String getAbnormalId() {
        return abnormalId;
    }

    public String getAbnormalName() {
        return abnormalName;
    }

    public String getYcStime() {
        return ycStime;
    }

    public String getYcEtime() {
        return ycEtime;
    }

    public String getCheckState() {
        return checkState;
    }
}
