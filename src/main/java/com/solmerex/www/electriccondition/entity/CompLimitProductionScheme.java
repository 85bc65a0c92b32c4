/*
 * Holds a year with a waring level name and a waring type name, all strings exposed through
 * getters only.
 */
package com.solmerex.www.electriccondition.entity;

public class CompLimitProductionScheme {
    private String year;
    private String waringLevelName;
    private String waringTypeName;

    public String getYear() {
        return year;
    }

    public String getWaringLevelName() {
        return waringLevelName;
    }

    public String getWaringTypeName() {
        return waringTypeName;
    }
}
