/*
 * Read-only record of one organisation user's login statistics, with four string fields and no
 * setters or constructor, so values arrive only by reflective deserialization such as Gson.
 */
package com.solmerex.www.electriccloudapp.acty.loginstatistics;

public class OrgUserLoginStaBean {
    private String orgName;
    private String userName;
    /**
     * The count is kept as text, so callers must parse it before doing arithmetic.
     */
    private String count;
    private String onlineDesc;

    public String getOrgName() {
        return orgName;
    }

    public String getUserName() {
        return userName;
    }

    public String getCount() {
        return count;
    }

    public String getOnlineDesc() {
        return onlineDesc;
    }
}
