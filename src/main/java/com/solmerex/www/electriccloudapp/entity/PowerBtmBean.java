/*
 * Four read-only String lists, dataList and dataListA, B and C; nothing ties their lengths
 * together, so code indexing them in parallel must check each size.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.util.List;

public class PowerBtmBean {
    private List<String> dataList;
    private List<String> dataListA;
    private List<String> dataListB;
    private List<String> dataListC;

    public List<String> getDataList() {
        return dataList;
    }

    public List<String> getDataListA() {
        return dataListA;
    }

    public List<String> getDataListB() {
        return dataListB;
    }

    public List<String> getDataListC() {
        return dataListC;
    }
}
