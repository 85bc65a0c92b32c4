/*
 * Read-only holder for one selectable user: user id, display name, user code and organization, all
 * strings with getters only.
 */
package com.solmerex.www.electriccloudapp.entity;

public class SelectHandlerBean {
    private String userId;
    private String name;
    private String userCode;
    private String org;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getOrg() {
        return org;
    }
}
