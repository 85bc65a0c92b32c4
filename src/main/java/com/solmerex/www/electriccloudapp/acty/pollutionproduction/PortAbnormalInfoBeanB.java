/*
 * Read-only holder one level above PortAbnormalInfoBeanA: an id, name and pointTypeId plus a list
 * of those children. Fields have getters only, so they stay null unless set by reflection.
 */
package com.solmerex.www.electriccloudapp.acty.pollutionproduction;

import java.util.List;

public class PortAbnormalInfoBeanB {
    private String id;
    private String name;
    private String pointTypeId;
    private List<PortAbnormalInfoBeanA> values;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPointTypeId() {
        return pointTypeId;
    }

    public List<PortAbnormalInfoBeanA> getValues() {
        return values;
    }
}
