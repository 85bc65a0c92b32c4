/*
 * Read-only record of one check on a company: the agency id and name, company id and name, a check
 * id, operation and product-state names, the reason, time and checking agency's name. All are
 * Strings filled only from outside the class.
 */
package com.solmerex.www.electriccondition.entity;

public class ExceptionActionCheck {
    private String agencyId;
    private String agencyName;
    private String companyName;
    private String companyId;
    private String checkId;
    private String operationName;
    private String productStateCodeName;
    private String checkReason;
    private String checkTime;
    private String checkAgencyName;

    public String getAgencyId() {
        return agencyId;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCheckId() {
        return checkId;
    }

    public String getOperationName() {
        return operationName;
    }

    public String getProductStateCodeName() {
        return productStateCodeName;
    }

    public String getCheckReason() {
        return checkReason;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public String getCheckAgencyName() {
        return checkAgencyName;
    }
}
