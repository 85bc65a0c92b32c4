/*
 * Wraps one list of RunningStatusDeviceBeanB points; getPoints returns null until reflection fills
 * the field.
 */
package com.solmerex.www.electriccloudapp.acty.pollutionproduction;

import java.util.List;

public class RunningStatusDeviceBean {
    private List<RunningStatusDeviceBeanB> points;

    public List<RunningStatusDeviceBeanB> getPoints() {
        return points;
    }
}
