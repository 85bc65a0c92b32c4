package com.solmerex.www.electriccloudapp.entity;

/**
 * Read-only orgName and checkRate pair; the rate stays a string.
 */
public class ExecuteExceptionBean {
    private String orgName;
    private String checkRate;

    public String getOrgName() {
        return orgName;
    }

    public String getCheckRate() {
        return checkRate;
    }
}
