/*
 * Serializable chart series: a name, x and y label lists, a list of top limits and nested
 * mark-area lists, all read-only. MarkArea is Serializable too, so a series serializes when the
 * list objects used are serializable.
 */
package com.solmerex.www.electriccondition.entity;

import java.io.Serializable;
import java.util.List;

public class ECZhiExceptionFather implements Serializable {
    private String name;
    private List<String> xAxis;
    private List<String> yAxis;
    private List<String> thresholdTopLimitList;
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

    public List<String> getThresholdTopLimitList() {
        return thresholdTopLimitList;
    }

    public List<List<MarkArea>> getMarkAreaList() {
        return markAreaList;
    }
}
