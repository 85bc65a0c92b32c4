/*
 * Holds one read-only summary of counts, a money figure and several lists. It has no constructor
 * or setters, so its fields can only be filled from outside the class, for instance by reflection,
 * and every getter returns null until then. Counts and money are kept as Strings, so callers parse
 * them and must cope with null or non-numeric text.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.util.List;

public class ExecuteStateBean {
    private String schemeCnt;
    private String compCnt;
    private String abnormalCompCnt;
    private String checkedCompCnt;
    private String punishedCnt;
    private String punishedMoney;
    private List<ExecuteInput> schemeList;
    /**
     * Uses RunThinkCenter, the same per-organization row type that RunThinkBean keeps for its area
     * list.
     */
    private List<RunThinkCenter> abnormalCompByAreaList;
    private List<ExecuteExceptionBean> abnormalCheckRateList;
    private ExecutePowerBean elecDosage;

    public String getSchemeCnt() {
        return schemeCnt;
    }

    public String getCompCnt() {
        return compCnt;
    }

    public String getAbnormalCompCnt() {
        return abnormalCompCnt;
    }

    public String getCheckedCompCnt() {
        return checkedCompCnt;
    }

    public String getPunishedCnt() {
        return punishedCnt;
    }

    public String getPunishedMoney() {
        return punishedMoney;
    }

    public List<ExecuteInput> getSchemeList() {
        return schemeList;
    }

    public List<RunThinkCenter> getAbnormalCompByAreaList() {
        return abnormalCompByAreaList;
    }

    public List<ExecuteExceptionBean> getAbnormalCheckRateList() {
        return abnormalCheckRateList;
    }

    public ExecutePowerBean getElecDosage() {
        return elecDosage;
    }
}
