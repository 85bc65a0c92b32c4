/*
 * Settable pair of an agency name and its company count; the count is text, so parse it before
 * summing and expect null.
 */
package com.solmerex.www.electriccondition.fragment;

public class ECCompanyNum {
    private String agencyName;
    private String companyCount;

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public String getCompanyCount() {
        return companyCount;
    }

    public void setCompanyCount(String companyCount) {
        this.companyCount = companyCount;
    }
}
