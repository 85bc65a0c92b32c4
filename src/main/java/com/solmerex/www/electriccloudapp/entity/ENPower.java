package com.solmerex.www.electriccloudapp.entity;

/**
 * Read-only name and time pair, both strings.
 */
public class ENPower {
    private String name;
    private String time;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }
}
