/*
 * Three read-only String lists, dataListMax, dataListMin and dataListAvg, returned as the stored
 * lists themselves, so changes through a getter affect this object.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.util.List;

public class PowerTopBean {
    private List<String> dataListMax;
    private List<String> dataListMin;
    private List<String> dataListAvg;

    public List<String> getDataListMax() {
        return dataListMax;
    }

    public List<String> getDataListMin() {
        return dataListMin;
    }

    public List<String> getDataListAvg() {
        return dataListAvg;
    }
}
