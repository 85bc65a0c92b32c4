/*
 * Four read-only Strings, name, type, state and scName; none is set inside the class, so a missing
 * value reads as null.
 */
package com.solmerex.www.electriccloudapp.entity;

public class HbBean {
    private String name;
    private String type;
    private String state;
    private String scName;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getState() {
        return state;
    }

    public String getScName() {
        return scName;
    }
}
