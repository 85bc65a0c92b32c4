/*
 * A serializable group of FacilitiesChild entries with a state code and its display text;
 * serializing it also needs the list and each element to be serializable, or
 * NotSerializableException is thrown.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;
import java.util.List;

public class Facilities implements Serializable {
    private String state;
    private String stateText;
    private List<FacilitiesChild> list;

    public String getState() {
        return state;
    }

    public String getStateText() {
        return stateText;
    }

    public List<FacilitiesChild> getList() {
        return list;
    }
}
