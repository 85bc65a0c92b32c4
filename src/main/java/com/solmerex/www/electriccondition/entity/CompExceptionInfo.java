/*
 * Carries one company exception record as strings with getters only, so callers cannot change it;
 * it is Serializable, so it can go in Intent extras. declareId, processInstanceId and companyId
 * are the same identifiers that DeviceReportActivity reads from its intent to load a declaration.
 */
package com.solmerex.www.electriccondition.entity;

import java.io.Serializable;

public class CompExceptionInfo implements Serializable {
    /**
     * declareStatus and checkStatus are kept as raw strings, and the class holds no mapping of
     * their values.
     */
    private String declareStatus;
    private String companyId;
    private String declareId;
    private String processInstanceId;
    private String checkId;
    private String mfName;
    private String tfName;
    private String deviceName;
    /**
     * The times are strings as well, so any parsing or comparison of happenTime and endTime is
     * left to whoever reads the bean.
     */
    private String happenTime;
    private String endTime;
    private String checkStatus;
    private String companyName;
    private String companyAddress;
    /**
     * mfId and tfId are stored next to mfName and tfName, keeping the ids apart from the names.
     */
    private String mfId;
    private String tfId;

    public String getDeclareStatus() {
        return declareStatus;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getDeclareId() {
        return declareId;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public String getCheckId() {
        return checkId;
    }

    public String getMfName() {
        return mfName;
    }

    public String getTfName() {
        return tfName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getHappenTime() {
        return happenTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getMfId() {
        return mfId;
    }

    public String getTfId() {
        return tfId;
    }
}
