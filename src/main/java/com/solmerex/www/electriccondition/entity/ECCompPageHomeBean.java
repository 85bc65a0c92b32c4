/*
 * Bundles one result set: a dataList of CompPage2Bean rows, three lists of CompPage1Bean value and
 * date points, four count strings and two summary strings, all read-only through getters.
 */
package com.solmerex.www.electriccondition.entity;

import java.util.List;

public class ECCompPageHomeBean {
    private List<CompPage2Bean> dataList;
    /**
     * The three CompPage1Bean lists share one type but are separate fields, and each stays null
     * until it is set.
     */
    private List<CompPage1Bean> deviceDataList;
    private List<CompPage1Bean> yDataList;
    private List<CompPage1Bean> tDataList;
    private String mfCount;
    private String tfCount;
    private String csDeviceCount;
    private String deviceCount;
    /**
     * wcEventData and productionExceptionData also appear on each CompPage2Bean row; these two
     * fields hold a separate top-level value.
     */
    private String wcEventData;
    private String productionExceptionData;

    public List<CompPage2Bean> getDataList() {
        return dataList;
    }

    public List<CompPage1Bean> getDeviceDataList() {
        return deviceDataList;
    }

    public List<CompPage1Bean> getyDataList() {
        return yDataList;
    }

    public List<CompPage1Bean> gettDataList() {
        return tDataList;
    }

    public String getMfCount() {
        return mfCount;
    }

    public String getTfCount() {
        return tfCount;
    }

    public String getCsDeviceCount() {
        return csDeviceCount;
    }

    public String getDeviceCount() {
        return deviceCount;
    }

    public String getWcEventData() {
        return wcEventData;
    }

    public String getProductionExceptionData() {
        return productionExceptionData;
    }
}
