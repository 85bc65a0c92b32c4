package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

/**
 * Serializable record of a name and two counts, checkedPollConFacCnt and
 * checkedPollutionControlCnt, stored as strings and read-only.
 */
public class CleanHomeCheck implements Serializable {
    private String name;
    private String checkedPollConFacCnt;
    private String checkedPollutionControlCnt;

    public String getName() {
        return name;
    }

    public String getCheckedPollConFacCnt() {
        return checkedPollConFacCnt;
    }

    public String getCheckedPollutionControlCnt() {
        return checkedPollutionControlCnt;
    }
}
