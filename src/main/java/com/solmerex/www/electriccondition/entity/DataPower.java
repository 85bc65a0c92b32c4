/*
 * One time and value point, both kept as strings.
 */
package com.solmerex.www.electriccondition.entity;

public class DataPower {
    private String time;
    private String value;

    public String getTime() {
        return time;
    }

    public String getValue() {
        return value;
    }
}
