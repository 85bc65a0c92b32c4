/*
 * Agency tree node with an id, a name and child agencies of the same type; code walking the tree
 * must check getChildren for null.
 */
package com.solmerex.www.electriccondition.entity;

import java.util.List;

public class OrgBaseBean {
    private List<OrgBaseBean> children;
    private String agencyId;
    private String agencyName;

    public List<OrgBaseBean> getChildren() {
        return children;
    }

    public String getAgencyId() {
        return agencyId;
    }

    public String getAgencyName() {
        return agencyName;
    }
}
