/*
 * Mutable entry held in SituationBean's lists: a type code, an id and a name, a list of value
 * strings, a time list and a flag. Every field except flg has a setter, so flg can only be read
 * through this class.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The fields are an int, Strings and lists of Strings, so serializing an instance also requires
 * the List stored in values to be serializable itself.
 */
public class SituationListBean implements Serializable {
    private int type;
    /**
     * Typed as ArrayList, so setTimeList accepts only an ArrayList and not any other List.
     */
    private ArrayList<String> timeList;
    private String id;
    private String name;
    private List<String> values;
    private String flg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<String> getTimeList() {
        return timeList;
    }

    public void setTimeList(ArrayList<String> timeList) {
        this.timeList = timeList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public String getFlg() {
        return flg;
    }
}
