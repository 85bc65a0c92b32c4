/*
 * A company's header fields (name, address, number, trade, operation) plus a list of
 * NowPowerSituationSon entries for it. Everything is read-only; dataList is null until filled from
 * outside, so check it before iterating.
 */
package com.solmerex.www.electriccondition.entity;

import java.util.List;

public class NowPowerSituationCompany {
    private List<NowPowerSituationSon> dataList;
    private String companyName;
    private String companyAddress;
    private String companyNo;
    private String tradeName;
    private String operationName;

    public List<NowPowerSituationSon> getDataList() {
        return dataList;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getTradeName() {
        return tradeName;
    }

    public String getOperationName() {
        return operationName;
    }
}
