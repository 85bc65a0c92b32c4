/*
 * A name and value pair, both strings.
 */
package com.solmerex.www.electriccondition.entity;

public class DataIndustry {
    private String value;
    private String name;

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
