/*
 * Read-only holder for one abnormality reason: an id, a display name and an abnormal count, all
 * kept as strings.
 */
package com.solmerex.www.electriccloudapp.entity;

public class RunThinkReason {
    private String reasonId;
    private String reasonName;
    private String abnormalCnt;

    public String getReasonId() {
        return reasonId;
    }

    public String getReasonName() {
        return reasonName;
    }

    public String getAbnormalCnt() {
        return abnormalCnt;
    }
}
