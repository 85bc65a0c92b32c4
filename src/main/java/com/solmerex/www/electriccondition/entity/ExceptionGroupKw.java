/*
 * One chart group: a name, x and y label lists, a single threshold as text and nested mark-area
 * lists; read-only, each field null until filled from outside.
 */
package com.solmerex.www.electriccondition.entity;

import java.util.List;

public class ExceptionGroupKw {
    private String name;
    private List<String> xAxis;
    private List<String> yAxis;
    private String threshold;
    private List<List<MarkArea>> markAreaList;

    public String getName() {
        return name;
    }

    public List<String> getxAxis() {
        return xAxis;
    }

    public List<String> getyAxis() {
        return yAxis;
    }

    public String getThreshold() {
        return threshold;
    }

    public List<List<MarkArea>> getMarkAreaList() {
        return markAreaList;
    }
}
