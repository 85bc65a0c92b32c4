/*
 * Triple of an id, a name and a list of state strings, set once through the constructor and
 * exposed only through getters.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.util.List;

public class StopProductionBean {
    private String id;
    private String name;
    private List<String> stateList;

    /**
     * The list is stored as given, not copied, so later changes by the caller show up through
     * getStateList.
     */
    public StopProductionBean(String id, String name, List<String> stateList) {
        this.id = id;
        this.name = name;
        this.stateList = stateList;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getStateList() {
        return stateList;
    }
}
