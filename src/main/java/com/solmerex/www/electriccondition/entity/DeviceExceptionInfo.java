/*
 * One row of device exception data for a company, with agency, company, operation and trade names,
 * a count, a duration and a state, all strings and read-only through getters.
 */
package com.solmerex.www.electriccondition.entity;

public class DeviceExceptionInfo {
    private String companyId;
    private String agencyName;
    private String companyName;
    private String operationName;
    private String tradeCodeName;
    private String productStateCodeName;
    /**
     * abnormalNum and duration are strings, so sorting or summing them needs parsing first; a
     * field that is never set stays null.
     */
    private String abnormalNum;
    private String duration;
    private String currentState;

    public String getCompanyId() {
        return companyId;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getOperationName() {
        return operationName;
    }

    public String getTradeCodeName() {
        return tradeCodeName;
    }

    public String getProductStateCodeName() {
        return productStateCodeName;
    }

    public String getAbnormalNum() {
        return abnormalNum;
    }

    public String getDuration() {
        return duration;
    }

    public String getCurrentState() {
        return currentState;
    }
}
