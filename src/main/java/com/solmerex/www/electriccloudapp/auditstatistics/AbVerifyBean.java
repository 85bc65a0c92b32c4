/*
 * Holds one organisation's row of audit statistics: its id and name plus four count fields. All of
 * them are strings, which Gson fills by field name from the server's JSON array.
 * AuditStatisticsActivity turns each bean into a table row in the order name, comc, alarmc,
 * applyc, verifyc.
 */
package com.solmerex.www.electriccloudapp.auditstatistics;

public class AbVerifyBean {
    private String orgId;
    private String orgName;

    private String comc;
    private String alarmc;
    private String applyc;
    private String verifyc;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getComc() {
        return comc;
    }

    public void setComc(String comc) {
        this.comc = comc;
    }

    public String getAlarmc() {
        return alarmc;
    }

    public void setAlarmc(String alarmc) {
        this.alarmc = alarmc;
    }

    public String getApplyc() {
        return applyc;
    }

    public void setApplyc(String applyc) {
        this.applyc = applyc;
    }

    public String getVerifyc() {
        return verifyc;
    }

    public void setVerifyc(String verifyc) {
        this.verifyc = verifyc;
    }

}
