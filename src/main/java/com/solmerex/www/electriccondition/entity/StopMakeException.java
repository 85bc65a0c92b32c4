/*
 * Holds one company's exception summary row: company, industry, agency and operation identifiers
 * and names, a state code, an exception count and a keep value. Every field is a String reached
 * through a plain getter and setter, so default Java serialization covers the whole object.
 */
package com.solmerex.www.electriccondition.entity;

import java.io.Serializable;

public class StopMakeException implements Serializable {

    /**
     * state is compared as text, so code that checks it must use equals with the code string, and
     * a null state matches no code.
     */
    private String state; // 2 为 限电重点 异常状态为 0
    /**
     * Each id is stored beside its name, with operateId pairing with operationName, and the class
     * never checks that a pair matches.
     */
    private String companyId;
    private String companyName;
    private String exceptionNum;
    private String exceptionKeep;

    private String industryName;
    private String operateId;
    private String agencyName;
    private String agencyId;
    private String operationName;

    public String getAgencyId() {
        return agencyId;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getExceptionKeep() {
        return exceptionKeep;
    }

    public void setExceptionKeep(String exceptionKeep) {
        this.exceptionKeep = exceptionKeep;
    }

    public String getExceptionNum() {
        return exceptionNum;
    }

    public void setExceptionNum(String exceptionNum) {
        this.exceptionNum = exceptionNum;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getOperateId() {
        return operateId;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
