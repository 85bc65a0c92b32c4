/*
 * Summary holding lists broken down by time, industry, reason, area and check rate, together with
 * abnormal, checked, declared, undeclared and punished counts and a punished money figure. All are
 * read-only and never assigned inside the class, so absent parts read as null.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.util.List;

public class RunThinkBean {
    private List<RunThinkTime> abnormalCompByTimeList;
    /**
     * Elements are RunThinkPlace rows, each with an industry id, name and abnormal count.
     */
    private List<RunThinkPlace> abnormalCompByIndustryList;
    private List<RunThinkReason> abnormalReasonList;
    private String abnormalCnt;
    private String checkedCnt;
    private String declaredCnt;
    private String undeclaredCnt;
    private String punishedCnt;
    private String punishedMoney;
    private List<RunThinkCenter> abnormalCompByAreaList;
    /**
     * RunThinkCheck rows pair an orgName with a checkCnt String; the area list above uses
     * RunThinkCenter, shared with ExecuteStateBean.
     */
    private List<RunThinkCheck> abnormalCheckRateList;

    public List<RunThinkTime> getAbnormalCompByTimeList() {
        return abnormalCompByTimeList;
    }

    public List<RunThinkPlace> getAbnormalCompByIndustryList() {
        return abnormalCompByIndustryList;
    }

    public List<RunThinkReason> getAbnormalReasonList() {
        return abnormalReasonList;
    }

    public String getAbnormalCnt() {
        return abnormalCnt;
    }

    public String getCheckedCnt() {
        return checkedCnt;
    }

    public String getDeclaredCnt() {
        return declaredCnt;
    }

    public String getUndeclaredCnt() {
        return undeclaredCnt;
    }

    public String getPunishedCnt() {
        return punishedCnt;
    }

    public String getPunishedMoney() {
        return punishedMoney;
    }

    public List<RunThinkCenter> getAbnormalCompByAreaList() {
        return abnormalCompByAreaList;
    }

    public List<RunThinkCheck> getAbnormalCheckRateList() {
        return abnormalCheckRateList;
    }
}
