/*
 * One declaration review entry, held as strings with getters only. processInstanceId, declareId,
 * declareRecordId and companyId match the extras that DeviceReportActivity reads, and
 * declareRecordId with processInstanceId are the two ids its signHttp sends to verifyUnitDeclare.
 */
package com.solmerex.www.electriccondition.entity;

public class CompanyRequestVerify {
    private String processInstanceId;
    private String companyId;
    private String declareId;
    private String vbtn;
    private String declareRecordId;
    private String agencyName;
    private String companyName;
    private String operationNames;
    /**
     * The remaining fields are text values with no setters, so an instance cannot be changed once
     * it is filled.
     */
    private String declareTypeName;
    private String declareTime;
    private String deviceName;
    private String verifyStateName;

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getDeclareId() {
        return declareId;
    }

    public String getVbtn() {
        return vbtn;
    }

    public String getDeclareRecordId() {
        return declareRecordId;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getOperationNames() {
        return operationNames;
    }

    public String getDeclareTypeName() {
        return declareTypeName;
    }

    public String getDeclareTime() {
        return declareTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getVerifyStateName() {
        return verifyStateName;
    }
}
