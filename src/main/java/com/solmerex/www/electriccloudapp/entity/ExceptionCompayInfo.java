/*
 * Read-only record of compId, compName, orgName, indName and snum, all strings filled only by
 * reflection.
 */
package com.solmerex.www.electriccloudapp.entity;

public class ExceptionCompayInfo {
    private String compId;
    private String compName;
    private String orgName;
    private String indName;
    private String snum;

    public String getCompId() {
        return compId;
    }

    public String getCompName() {
        return compName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getIndName() {
        return indName;
    }

    public String getSnum() {
        return snum;
    }
}
