package com.solmerex.www.electriccondition.entity;

import java.io.Serializable;

public class CheckCompanyListBean implements Serializable {
    private String companyName;

    public String getCompanyName() {
        return companyName;
    }
}
