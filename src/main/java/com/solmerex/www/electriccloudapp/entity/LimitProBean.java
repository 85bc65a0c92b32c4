/*
 * Read-only id and name with three count fields, companynum, companynumnow and companynumold, all
 * kept as Strings, so any arithmetic between them needs parsing and null checks first.
 */
package com.solmerex.www.electriccloudapp.entity;

public class LimitProBean {
    private String id;
    private String name;
    private String companynum;
    private String companynumnow;
    private String companynumold;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCompanynum() {
        return companynum;
    }

    public String getCompanynumnow() {
        return companynumnow;
    }

    public String getCompanynumold() {
        return companynumold;
    }
}
