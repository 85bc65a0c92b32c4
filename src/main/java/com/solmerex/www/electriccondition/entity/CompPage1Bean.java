/*
 * A value and date pair, both strings; ECCompPageHomeBean holds three lists of these.
 */
package com.solmerex.www.electriccondition.entity;

public class CompPage1Bean {
    private String value;
    private String date;

    public String getValue() {
        return value;
    }

    public String getDate() {
        return date;
    }
}
