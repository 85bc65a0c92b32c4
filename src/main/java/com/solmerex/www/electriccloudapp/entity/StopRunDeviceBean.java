/*
 * Read-only holder of an id and a name, a count string cnt and two further strings org and ind,
 * with no setters.
 */
package com.solmerex.www.electriccloudapp.entity;

public class StopRunDeviceBean {
    private String id;
    private String name;
    private String cnt;
    private String org;
    private String ind;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCnt() {
        return cnt;
    }

    public String getOrg() {
        return org;
    }

    public String getInd() {
        return ind;
    }
}
