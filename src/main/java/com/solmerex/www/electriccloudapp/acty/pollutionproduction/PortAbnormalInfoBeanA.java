/*
 * Read-only holder for one item: an id, a name, a value list, four string lists named uulimit,
 * ulimit, llimit and lllimit, and a list of AbnormalInfoBean_x entries. All fields are private
 * with only getters and there is no value constructor, so they can be filled only by reflection,
 * such as a JSON mapper; otherwise each getter returns null.
 */
package com.solmerex.www.electriccloudapp.acty.pollutionproduction;

import java.util.List;

public class PortAbnormalInfoBeanA {
    private String id;
    private String name;
    /**
     * Each getter returns the stored list itself, not a copy, so a caller that edits it changes
     * this bean.
     */
    private List<String> value;
    private List<String> uulimit;
    private List<String> ulimit;
    private List<String> llimit;
    private List<String> lllimit;
    private List<AbnormalInfoBean_x> portAbnormalInfo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getValue() {
        return value;
    }

    public List<String> getUulimit() {
        return uulimit;
    }

    public List<String> getUlimit() {
        return ulimit;
    }

    public List<String> getLlimit() {
        return llimit;
    }

    public List<String> getLllimit() {
        return lllimit;
    }

    public List<AbnormalInfoBean_x> getPortAbnormalInfo() {
        return portAbnormalInfo;
    }
}
