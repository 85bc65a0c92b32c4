/*
 * Holds one declaration record for a company: who declared it and when, its type, its review state
 * and current review node, the exception total, and ids linking it to a process instance and a
 * declaration record. All eleven fields are strings read and replaced through plain accessors, so
 * default Java serialization carries the whole object.
 */
package com.solmerex.www.electriccondition.entity;

import java.io.Serializable;

public class ExceptionReport implements Serializable {
    /**
     * companyId and companyName are set independently, and nothing here ensures they describe the
     * same company.
     */
    private String companyId;
    private String companyName;
    private String declareId;//申报 id
    private String createdTime;//申报时间
    private String declareTypeName;//申报类型
    private String declareMan;//申报人
    /**
     * Only the display names of the type and review state are stored, not their codes, so this
     * object alone gives no code to branch on.
     */
    private String verifyStateName;//审核状态
    private String nodeName;//当前待审核节点状态
    /**
     * exceptionTotal is text, so summing totals across reports requires parsing each one first.
     */
    private String exceptionTotal;//异常总数
    private String processInstanceId;
    private String declareRecordId;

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

    public String getDeclareId() {
        return declareId;
    }

    public void setDeclareId(String declareId) {
        this.declareId = declareId;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getDeclareTypeName() {
        return declareTypeName;
    }

    public void setDeclareTypeName(String declareTypeName) {
        this.declareTypeName = declareTypeName;
    }

    public String getDeclareMan() {
        return declareMan;
    }

    public void setDeclareMan(String declareMan) {
        this.declareMan = declareMan;
    }

    public String getVerifyStateName() {
        return verifyStateName;
    }

    public void setVerifyStateName(String verifyStateName) {
        this.verifyStateName = verifyStateName;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getExceptionTotal() {
        return exceptionTotal;
    }

    public void setExceptionTotal(String exceptionTotal) {
        this.exceptionTotal = exceptionTotal;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getDeclareRecordId() {
        return declareRecordId;
    }

    public void setDeclareRecordId(String declareRecordId) {
        this.declareRecordId = declareRecordId;
    }
}
