/*
 * Carries one table row of per-company figures: organization name, company name and id, abnormal,
 * checked and punished counts, a fine amount and a keepTime value. All are Strings read through
 * getters only, and nothing in the class sets them, so a missing value comes back as null.
 */
package com.solmerex.www.electriccloudapp.entity;

public class ExecuteStateExceptionForm {
    private String index;
    private String orgName;
    private String compId;
    private String compName;
    private String abnormalCnt;
    private String checkedCnt;
    private String punishedCnt;
    private String punishedMoney;
    private String keepTime;

    public String getIndex() {
        return index;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getCompId() {
        return compId;
    }

    public String getCompName() {
        return compName;
    }

    public String getAbnormalCnt() {
        return abnormalCnt;
    }

    public String getCheckedCnt() {
        return checkedCnt;
    }

    public String getPunishedCnt() {
        return punishedCnt;
    }

    public String getPunishedMoney() {
        return punishedMoney;
    }

    public String getKeepTime() {
        return keepTime;
    }
}
