/*
 * Read-only record of one company's profile: name, address, several identifying codes and numbers,
 * statistic, trade and operation names, coordinates and phone. No constructor or setter assigns
 * the private fields, so each getter returns null until the fields are filled from outside the
 * class's own code.
 */
package com.solmerex.www.electriccondition.entity;

public class ECCompanyInfo {
    private String companyName;
    private String companyAddress;
    private String companyNo;
    private String pollutionSourceCode;
    private String permitNo;
    private String statisticName;
    private String tradeCodeName;
    private String operationName;
    /**
     * Longitude and latitude are kept as text, so a caller needing numbers must parse them and
     * handle null or non-numeric values itself.
     */
    private String lng;
    private String lat;
    private String companyTel;

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getPollutionSourceCode() {
        return pollutionSourceCode;
    }

    public String getPermitNo() {
        return permitNo;
    }

    public String getStatisticName() {
        return statisticName;
    }

    public String getTradeCodeName() {
        return tradeCodeName;
    }

    public String getOperationName() {
        return operationName;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getCompanyTel() {
        return companyTel;
    }
}
