/*
 * Read-only holder of four string values (name, pc, hbName, location); there are no setters, so
 * nothing in this class changes them.
 */
package com.solmerex.www.electriccloudapp.entity;

public class ScBean {
    private String name;
    private String pc;
    private String hbName;
    private String location;

    public String getName() {
        return name;
    }

    public String getPc() {
        return pc;
    }

    public String getHbName() {
        return hbName;
    }

    public String getLocation() {
        return location;
    }
}
