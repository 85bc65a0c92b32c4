/*
 * Collects summary results in two parts: five company and penalty totals kept as strings, and four
 * lists of DataIndustry, DataPower, DataCheck and DataAgency entries. Each accessor only reads or
 * replaces a field, so every list is null until set. A getter returns the same list instance that
 * was stored, which lets callers change it in place. Unlike most entities in this package, it does
 * not implement Serializable.
 */
package com.solmerex.www.electriccondition.entity;

import java.util.List;

public class StopMakeActionResultThink {
    /**
     * The counts and punishMoney are text, so a caller that adds them or formats the money must
     * parse them and deal with null or blank values.
     */
    private String totalCompanyNum;
    private String exceptionCompanyNum;
    private String punishCompanyNum;
    private String punishMoney;
    private String checkCompanyNum;

    /**
     * The four lists are independent, and nothing here requires them to have equal length or to
     * line up with the totals above.
     */
    private List<DataIndustry> dataIndustryList;
    private List<DataPower> dataPowerList;
    private List<DataCheck> dataCheckList;
    private List<DataAgency> dataAgencyList;

    public String getExceptionCompanyNum() {
        return exceptionCompanyNum;
    }

    public void setExceptionCompanyNum(String exceptionCompanyNum) {
        this.exceptionCompanyNum = exceptionCompanyNum;
    }

    public String getTotalCompanyNum() {
        return totalCompanyNum;
    }

    public void setTotalCompanyNum(String totalCompanyNum) {
        this.totalCompanyNum = totalCompanyNum;
    }

    public String getCheckCompanyNum() {
        return checkCompanyNum;
    }

    public void setCheckCompanyNum(String checkCompanyNum) {
        this.checkCompanyNum = checkCompanyNum;
    }

    public String getPunishMoney() {
        return punishMoney;
    }

    public void setPunishMoney(String punishMoney) {
        this.punishMoney = punishMoney;
    }

    public String getPunishCompanyNum() {
        return punishCompanyNum;
    }

    public void setPunishCompanyNum(String punishCompanyNum) {
        this.punishCompanyNum = punishCompanyNum;
    }

    public List<DataIndustry> getDataIndustryList() {
        return dataIndustryList;
    }

    public void setDataIndustryList(List<DataIndustry> dataIndustryList) {
        this.dataIndustryList = dataIndustryList;
    }

    public List<DataPower> getDataPowerList() {
        return dataPowerList;
    }

    public void setDataPowerList(List<DataPower> dataPowerList) {
        this.dataPowerList = dataPowerList;
    }

    public List<DataCheck> getDataCheckList() {
        return dataCheckList;
    }

    public void setDataCheckList(List<DataCheck> dataCheckList) {
        this.dataCheckList = dataCheckList;
    }

    public List<DataAgency> getDataAgencyList() {
        return dataAgencyList;
    }

    public void setDataAgencyList(List<DataAgency> dataAgencyList) {
        this.dataAgencyList = dataAgencyList;
    }
}
