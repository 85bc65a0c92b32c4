/*
 * Read-only orgName and checkCnt String pair, null until filled from outside.
 */
package com.solmerex.www.electriccloudapp.entity;

public class RunThinkCheck {
    private String orgName;
    private String checkCnt;

    public String getOrgName() {
        return orgName;
    }

    public String getCheckCnt() {
        return checkCnt;
    }
}
