/*
 * Read-only holder pairing a company id and company name with its abnormal hours, each kept as an
 * unparsed string.
 */
package com.solmerex.www.electriccloudapp.entity;

public class RunThinkTime {
    private String compId;
    private String compName;
    private String abnormalHour;

    public String getCompId() {
        return compId;
    }

    public String getCompName() {
        return compName;
    }

    public String getAbnormalHour() {
        return abnormalHour;
    }
}
