/*
 * Bundles the data for one exception view: table rows, a group map, a list of per-group charts,
 * and two chart series given as x and y label lists with threshold text and mark-area lists. All
 * fields are read-only and null until filled from outside.
 */
package com.solmerex.www.electriccondition.entity;

import java.util.List;

public class ECExceptionInfo {
    private List<ExceptionTable> tableList;
    private ExceptionGroupMap groupMap;
    private List<ExceptionGroupKw> groupKwList;
    /**
     * The x and y values are separate lists; nothing here checks that their lengths match, so a
     * chart caller pairs them by index itself.
     */
    private List<String> xAxis2;
    private List<String> yAxis2;
    private String threshold2;
    private List<List<MarkArea>> markAreaList;
    private String name;
    private String threshold3;
    private List<String> xAxis;
    private List<String> yAxis;

    public List<ExceptionTable> getTableList() {
        return tableList;
    }

    public ExceptionGroupMap getGroupMap() {
        return groupMap;
    }

    public List<ExceptionGroupKw> getGroupKwList() {
        return groupKwList;
    }

    public List<String> getxAxis2() {
        return xAxis2;
    }

    public List<String> getyAxis2() {
        return yAxis2;
    }

    public String getThreshold2() {
        return threshold2;
    }

    public List<List<MarkArea>> getMarkAreaList() {
        return markAreaList;
    }

    public String getName() {
        return name;
    }

    public String getThreshold3() {
        return threshold3;
    }

    public List<String> getxAxis() {
        return xAxis;
    }

    public List<String> getyAxis() {
        return yAxis;
    }
}
