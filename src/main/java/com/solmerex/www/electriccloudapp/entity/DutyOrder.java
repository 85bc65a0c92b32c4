package com.solmerex.www.electriccloudapp.entity;

/**
 * Read-only record of userName, stepName, opTime, remark and change, each a string filled only by
 * reflection.
 */
public class DutyOrder {
    private String userName;
    private String stepName;
    private String opTime;
    private String remark;
    private String change;

    public String getUserName() {
        return userName;
    }

    public String getStepName() {
        return stepName;
    }

    public String getOpTime() {
        return opTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getChange() {
        return change;
    }
}
