package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

/**
 * Serializable record of a name and the counts pollConFacCnt and pollutionControlCnt, named like
 * CleanHomeCheck's counts without the checked prefix.
 */
public class CleanHomeError implements Serializable {
    private String name;
    private String pollConFacCnt;
    private String pollutionControlCnt;

    public String getName() {
        return name;
    }

    public String getPollConFacCnt() {
        return pollConFacCnt;
    }

    public String getPollutionControlCnt() {
        return pollutionControlCnt;
    }
}
