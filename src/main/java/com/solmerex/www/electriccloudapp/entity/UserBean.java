/*
 * Read-only user record: a token, several identifiers (userid, uid, orgid), a name, two company
 * fields and a groupFlag. All of them are strings with no setters.
 */
package com.solmerex.www.electriccloudapp.entity;

public class UserBean {
    private String userCompany;
    /**
     * The token is returned exactly as stored; this class neither checks nor refreshes it.
     */
    private String token;
    private String userid;
    private String uid;
    private String orgid;
    private String name;
    private String company;
    private String groupFlag;

    public String getUserCompany() {
        return userCompany;
    }

    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }

    public String getUid() {
        return uid;
    }

    public String getOrgid() {
        return orgid;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getGroupFlag() {
        return groupFlag;
    }
}
