/*
 * Read-only row for a company list: the company's id and name, its agency, operation and trade
 * names, a product-state name, and facility and meter counts. Every field is a String with only a
 * getter, so each value stays null until filled from outside the class.
 */
package com.solmerex.www.electriccondition.entity;

public class ECCompanyeInfoList {
    private String companyId;
    private String companyName;
    private String agencyName;
    private String operationName;
    private String tradeCodeName;
    private String productStateCodeName;
    /**
     * The counts are text, not numbers; nothing here checks that the run and stop meter counts add
     * up to the meter count.
     */
    private String facilityCount;
    private String meterCount;
    private String runMeterCount;
    private String stopMeterCount;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getAgencyName() {
        return agencyName;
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

    public String getFacilityCount() {
        return facilityCount;
    }

    public String getMeterCount() {
        return meterCount;
    }

    public String getRunMeterCount() {
        return runMeterCount;
    }

    public String getStopMeterCount() {
        return stopMeterCount;
    }
}
