/*
 * Serializable chart series plus table rows: a name, ExceptionTable rows, x and y label lists, a
 * list of bottom limits and nested mark-area lists, read-only and null until filled from outside.
 */
package com.solmerex.www.electriccondition.entity;

import java.io.Serializable;
import java.util.List;

public class ECZhiExceptionSon implements Serializable {
    private String name;
    private List<ExceptionTable> tableList;
    private List<String> xAxis;
    private List<String> yAxis;
    /**
     * Where ECZhiExceptionFather carries top limits, this carries bottom limits; both are text and
     * must be parsed before any comparison.
     */
    private List<String> thresholdBottomLimitList;
    private List<List<MarkArea>> markAreaList;

    public String getName() {
        return name;
    }

    public List<ExceptionTable> getTableList() {
        return tableList;
    }

    public List<String> getxAxis() {
        return xAxis;
    }

    public List<String> getyAxis() {
        return yAxis;
    }

    public List<String> getThresholdBottomLimitList() {
        return thresholdBottomLimitList;
    }

    public List<List<MarkArea>> getMarkAreaList() {
        return markAreaList;
    }
}
