/*
 * One table row per company: index, organization, company and industry names, abnormal, checked
 * and punished counts, punished money and a compId. index is stored as a String rather than
 * computed, so sorting a list of rows leaves each row's index unchanged.
 */
package com.solmerex.www.electriccloudapp.entity;

public class RunThinkCompForm {
    private String index;
    private String orgName;
    private String compName;
    private String industryName;
    private String abnormalCnt;
    private String checkedCnt;
    private String punishedCnt;
    private String punishedMoney;
    private String compId;

    public String getIndex() {
        return index;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getCompName() {
        return compName;
    }

    public String getIndustryName() {
        return industryName;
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

    public String getCompId() {
        return compId;
    }
}
