/*
 * Holds one company exception row with its run window, control type, type and level color, all
 * strings with getters only; it is Serializable, so it can go in Intent extras.
 */
package com.solmerex.www.electriccondition.entity;

import java.io.Serializable;

public class CompanyExceptionInfoStopMake implements Serializable {
    private String typeCode;
    /**
     * runSTime, runETime and runTime are separate strings and the class derives none from the
     * others, so a caller that needs a duration has to compute it.
     */
    private String runSTime;
    private String runETime;
    private String mfName;
    private String controlTypeName;
    /**
     * levelColorValue is stored as given; turning it into a color is left to the caller, and a
     * malformed value is not checked here.
     */
    private String levelColorValue;
    private String runTime;
    private String typeName;
    private String exceptionKeep;
    private String companyName;
    private String companyAddress;
    /**
     * companyId, executeId and mfId are the identifiers, kept alongside the companyName and
     * companyAddress text fields.
     */
    private String companyId;
    private String executeId;
    private String mfId;

    public String getTypeCode() {
        return typeCode;
    }

    public String getRunSTime() {
        return runSTime;
    }

    public String getRunETime() {
        return runETime;
    }

    public String getMfName() {
        return mfName;
    }

    public String getControlTypeName() {
        return controlTypeName;
    }

    public String getLevelColorValue() {
        return levelColorValue;
    }

    public String getRunTime() {
        return runTime;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getExceptionKeep() {
        return exceptionKeep;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getExecuteId() {
        return executeId;
    }

    public String getMfId() {
        return mfId;
    }
}
