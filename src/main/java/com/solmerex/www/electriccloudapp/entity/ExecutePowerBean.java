package com.solmerex.www.electriccloudapp.entity;

import java.util.List;

/**
 * Read-only chart data: string lists dtList and valueList plus markSdt and markEdt bounds. Nothing
 * checks that the two lists have equal length or that the marks fall inside dtList.
 */
public class ExecutePowerBean {
    private List<String> dtList;
    private List<String> valueList;
    private String markSdt;
    private String markEdt;

    public List<String> getDtList() {
        return dtList;
    }

    public List<String> getValueList() {
        return valueList;
    }

    public String getMarkSdt() {
        return markSdt;
    }

    public String getMarkEdt() {
        return markEdt;
    }
}
