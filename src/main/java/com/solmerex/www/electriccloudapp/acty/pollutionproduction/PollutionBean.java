/*
 * Read-only record of an id, a name, a point type id and a list of string values, with no setters.
 * Fields come from reflective deserialization or stay null.
 */
package com.solmerex.www.electriccloudapp.acty.pollutionproduction;

import java.util.List;

public class PollutionBean {
    private String id;
    private String name;
    private String pointTypeId;
    private List<String> values;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPointTypeId() {
        return pointTypeId;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this bean.
     */
    public List<String> getValues() {
        return values;
    }
}
