/*
 * Read-only row of a company's power figures: company id and name, agency, operation names, trade,
 * product state, device count and three actual values for mf, tf and the whole company. Every
 * value, numeric ones included, is a String that stays null until filled from outside.
 */
package com.solmerex.www.electriccondition.entity;

public class PowerSituation {
    private String companyId;
    private String companyName;
    private String agencyName;
    private String operationNames;
    private String tradeName;
    private String productStateName;
    private String deviceNum;
    private String mfEfatActual;
    private String tfEfatActual;
    /**
     * Nothing here derives companyEfatActual from the mf and tf values; each is kept as given.
     */
    private String companyEfatActual;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public String getOperationNames() {
        return operationNames;
    }

    public String getTradeName() {
        return tradeName;
    }

    public String getProductStateName() {
        return productStateName;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public String getMfEfatActual() {
        return mfEfatActual;
    }

    public String getTfEfatActual() {
        return tfEfatActual;
    }

    public String getCompanyEfatActual() {
        return companyEfatActual;
    }
}
