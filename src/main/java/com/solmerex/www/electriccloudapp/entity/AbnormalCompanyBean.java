/*
 * Read-only holder for an id, a name and three count fields kept as strings: companynum,
 * abnormcompanynum and abnormsourcenum. A caller must parse them before any arithmetic, and every
 * field stays null unless reflection sets it.
 */
package com.solmerex.www.electriccloudapp.entity;

public class AbnormalCompanyBean {
    private String id;
    private String name;
    private String companynum;
    private String abnormcompanynum;
    private String abnormsourcenum;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCompanynum() {
        return companynum;
    }

    public String getAbnormcompanynum() {
        return abnormcompanynum;
    }

    public String getAbnormsourcenum() {
        return abnormsourcenum;
    }
}
