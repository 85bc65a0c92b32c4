/*
 * Holds one company's id and name as strings; it is Serializable, so it can be passed in an Intent
 * or a Bundle.
 */
package com.solmerex.www.electriccondition.entity;

import java.io.Serializable;

public class CheckCompanyListBean implements Serializable {
    private String companyId;
    private String companyName;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }
}
