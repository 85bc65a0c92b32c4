/*
 * One dated row with two data strings; ECCompPageHomeBean's dataList holds these rows, and it also
 * has the same two fields at its top level.
 */
package com.solmerex.www.electriccondition.entity;

public class CompPage2Bean {
    private String date;
    private String productionExceptionData;
    private String wcEventData;

    public String getDate() {
        return date;
    }

    public String getProductionExceptionData() {
        return productionExceptionData;
    }

    public String getWcEventData() {
        return wcEventData;
    }
}
