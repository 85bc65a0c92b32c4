/*
 * Totals for one agency: exception, check and punish company counts plus the punish money, each
 * held as a String, so callers must parse them before any arithmetic or sorting.
 */
package com.solmerex.www.electriccondition.entity;

public class DataAgency {
    private String agencyName;
    private String exceptionCompanyNum;
    private String checkCompanyNum;
    private String punishCompanyNum;
    private String punishMoney;

    public String getAgencyName() {
        return agencyName;
    }

    public String getExceptionCompanyNum() {
        return exceptionCompanyNum;
    }

    public String getCheckCompanyNum() {
        return checkCompanyNum;
    }

    public String getPunishCompanyNum() {
        return punishCompanyNum;
    }

    public String getPunishMoney() {
        return punishMoney;
    }
}
