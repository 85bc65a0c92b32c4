/*
 * Carries three map-page values as strings: a company count and two data strings whose names match
 * fields of ECHomePageBean. Each accessor only reads or replaces its field, and nothing here
 * parses the count.
 */
package com.solmerex.www.electriccondition.entity;

import java.io.Serializable;

public class GISBean implements Serializable {
    private String companyCount;
    private String productionExceptionData;
    private String wcEventData;

    public String getProductionExceptionData() {
        return productionExceptionData;
    }

    public void setProductionExceptionData(String productionExceptionData) {
        this.productionExceptionData = productionExceptionData;
    }

    public String getCompanyCount() {
        return companyCount;
    }

    public void setCompanyCount(String companyCount) {
        this.companyCount = companyCount;
    }

    public String getWcEventData() {
        return wcEventData;
    }

    public void setWcEventData(String wcEventData) {
        this.wcEventData = wcEventData;
    }
}
