/*
 * Carries one organisation's summary: its name and code, terminal, run, off and debug counts, and
 * counts of companies, devices and sources. All ten fields are Strings with plain getters and
 * setters and no checks, so values leave exactly as they were set. Nothing is computed here. Any
 * total or ratio must be derived by the caller after parsing the text.
 */
package com.solmerex.www.electriccloudapp.entity;

public class CompanyAndDeviceBean {


    /**
     * terminalNum
     * runCnt   运行。。
     * offCnt
     * debugCnt
     * orgName  公司名字
     * companynum 公司下面的企业数量
     * devicenum  设备数量
     * sourcenum   污染数量
     * id    公司code
     * epnum 公司下面的企业弥陀
     */
    private String terminalNum;


    /**
     * The counts are stored as text, so summing, for example, runCnt "3" and offCnt "2" needs
     * parsing first. A null or blank value would make Integer.parseInt throw.
     */
    private String runCnt;
    private String offCnt;
    private String debugCnt;

    private String orgName;  // 公司名字
    private String companynum;
    private String devicenum;
    private String sourcenum;
    private String id;

    private String epnum;//公司下面的企业名字

    /**
     * Returns the stored value as is; no default replaces a missing count.
     */
    public String getTerminalNum() {
        return terminalNum;
    }

    public void setTerminalNum(String terminalNum) {
        this.terminalNum = terminalNum;
    }

    public String getRunCnt() {
        return runCnt;
    }

    public void setRunCnt(String runCnt) {
        this.runCnt = runCnt;
    }

    public String getOffCnt() {
        return offCnt;
    }

    public void setOffCnt(String offCnt) {
        this.offCnt = offCnt;
    }

    public String getDebugCnt() {
        return debugCnt;
    }

    public void setDebugCnt(String debugCnt) {
        this.debugCnt = debugCnt;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getCompanynum() {
        return companynum;
    }

    public void setCompanynum(String companynum) {
        this.companynum = companynum;
    }

    public String getDevicenum() {
        return devicenum;
    }

    public void setDevicenum(String devicenum) {
        this.devicenum = devicenum;
    }

    public String getSourcenum() {
        return sourcenum;
    }

    public void setSourcenum(String sourcenum) {
        this.sourcenum = sourcenum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEpnum() {
        return epnum;
    }

    public void setEpnum(String epnum) {
        this.epnum = epnum;
    }
}
