/*
 * Holds a name and code pair as strings, read-only.
 */
package com.solmerex.www.electriccloudapp.entity;

public class BeforeReportCheck {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
