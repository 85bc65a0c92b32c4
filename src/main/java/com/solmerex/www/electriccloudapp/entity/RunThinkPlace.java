/*
 * Read-only industryId, industryName and abnormalCnt; abnormalCnt is a String, so totals across
 * rows need parsing first.
 */
package com.solmerex.www.electriccloudapp.entity;

public class RunThinkPlace {
    private String industryId;
    private String industryName;
    private String abnormalCnt;

    public String getIndustryId() {
        return industryId;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getAbnormalCnt() {
        return abnormalCnt;
    }
}
