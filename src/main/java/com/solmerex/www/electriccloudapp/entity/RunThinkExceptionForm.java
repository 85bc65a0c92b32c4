/*
 * One row per abnormal record: index, company and industry names, reason, a dt value, isChecked
 * and isPunished flags, punished money and compId. Both flags are Strings, not booleans, so code
 * testing them compares text and must handle null.
 */
package com.solmerex.www.electriccloudapp.entity;

public class RunThinkExceptionForm {
    private String index;
    private String compName;
    private String industryName;
    private String abnormalReason;
    private String dt;
    private String isChecked;
    private String isPunished;
    private String punishedMoney;
    private String compId;

    public String getIndex() {
        return index;
    }

    public String getCompName() {
        return compName;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getAbnormalReason() {
        return abnormalReason;
    }

    public String getDt() {
        return dt;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public String getIsPunished() {
        return isPunished;
    }

    public String getPunishedMoney() {
        return punishedMoney;
    }

    public String getCompId() {
        return compId;
    }
}
