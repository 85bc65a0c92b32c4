/*
 * Read-only holder pairing a name and a string list outletValues with PortAbnormalInfoBeanB
 * points; every getter returns null until the field is set by reflection.
 */
package com.solmerex.www.electriccloudapp.acty.pollutionproduction;

import java.util.List;

public class RunningStatusOutletBean {
    private List<String> outletValues;
    private List<PortAbnormalInfoBeanB> points;
    private String name;

    public List<String> getOutletValues() {
        return outletValues;
    }

    public List<PortAbnormalInfoBeanB> getPoints() {
        return points;
    }

    public String getName() {
        return name;
    }
}
