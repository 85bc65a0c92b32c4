/*
 * Read-only value plus verification opinion, time, organization name and user name, all Strings;
 * verifyDateTime is unparsed text, so any date handling happens in callers.
 */
package com.solmerex.www.electriccloudapp.entity;

public class ReportDetailBean {
    private String value;
    private String verifyOpinion;
    private String verifyDateTime;
    private String verifyOrgName;
    private String userName;

    public String getValue() {
        return value;
    }

    public String getVerifyOpinion() {
        return verifyOpinion;
    }

    public String getVerifyDateTime() {
        return verifyDateTime;
    }

    public String getVerifyOrgName() {
        return verifyOrgName;
    }

    public String getUserName() {
        return userName;
    }
}
