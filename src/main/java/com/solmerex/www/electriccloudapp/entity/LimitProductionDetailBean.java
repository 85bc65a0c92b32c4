/*
 * Read-only record of id, name, state, limitstopnum, org and industry, all Strings never assigned
 * inside the class, so each getter yields null unless the object was filled from outside, for
 * instance by reflection.
 */
package com.solmerex.www.electriccloudapp.entity;

public class LimitProductionDetailBean {
    private String id;
    private String name;
    private String state;
    private String limitstopnum;
    private String org;
    private String industry;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getLimitstopnum() {
        return limitstopnum;
    }

    public String getOrg() {
        return org;
    }

    public String getIndustry() {
        return industry;
    }
}
