/*
 * Serializable read-only record with id, name, elec, limit and an isStandard value; isStandard is
 * a String rather than a boolean, so checks compare its text and must allow for null.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

public class LimitStopBean implements Serializable {
    private String id;
    private String name;
    private String isStandard;
    private String elec;
    private String limit;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIsStandard() {
        return isStandard;
    }

    public String getElec() {
        return elec;
    }

    public String getLimit() {
        return limit;
    }
}
