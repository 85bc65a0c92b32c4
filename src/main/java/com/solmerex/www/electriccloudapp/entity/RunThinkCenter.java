/*
 * Per-organization row with abnormal, checked and punished counts and punished money, all Strings;
 * ExecuteStateBean and RunThinkBean both hold lists of it.
 */
package com.solmerex.www.electriccloudapp.entity;

public class RunThinkCenter {
    private String abnormalCnt;
    private String orgName;
    private String checkedCnt;
    private String punishedCnt;
    private String punishedMoney;

    public String getAbnormalCnt() {
        return abnormalCnt;
    }

    public String getOrgName() {
        return orgName;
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
}
