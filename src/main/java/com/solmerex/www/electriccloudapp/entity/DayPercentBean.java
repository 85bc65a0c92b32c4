/*
 * Holds a day's percentage statistics: a max and min value with their times, max and min
 * percentages for the hb and sc series, the lists for perList, hbList and scList, and a name.
 * Everything is stored as Strings or lists of Strings. Nothing here parses or computes these
 * values. The class is Serializable so an instance can be written out and passed whole.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field changes it, and forms serialized before the change then fail to read back.
 */
public class DayPercentBean implements Serializable {
    private String max;
    private String min;
    private String maxDt;
    private String minDt;
    private String hbElecMaxPer;
    private String scElecMaxPer;
    private String hbElecMinPer;
    private String scElecMinPer;
    /**
     * Serialization succeeds only if the list objects assigned here are themselves serializable.
     * The getters return these same list objects, so a caller's edits change this bean.
     */
    private List<String> perList;
    private List<String> hbList;
    private List<String> scList;


    /**
     * Declared apart from the statistics fields and, like them, unset until setName is called.
     */
    private String name;

    public List<String> getPerList() {
        return perList;
    }

    public void setPerList(List<String> perList) {
        this.perList = perList;
    }

    public List<String> getHbList() {
        return hbList;
    }

    public void setHbList(List<String> hbList) {
        this.hbList = hbList;
    }

    public List<String> getScList() {
        return scList;
    }

    public void setScList(List<String> scList) {
        this.scList = scList;
    }

    public String getHbElecMaxPer() {
        return hbElecMaxPer;
    }

    public void setHbElecMaxPer(String hbElecMaxPer) {
        this.hbElecMaxPer = hbElecMaxPer;
    }

    public String getScElecMaxPer() {
        return scElecMaxPer;
    }

    public void setScElecMaxPer(String scElecMaxPer) {
        this.scElecMaxPer = scElecMaxPer;
    }

    public String getHbElecMinPer() {
        return hbElecMinPer;
    }

    public void setHbElecMinPer(String hbElecMinPer) {
        this.hbElecMinPer = hbElecMinPer;
    }

    public String getScElecMinPer() {
        return scElecMinPer;
    }

    public void setScElecMinPer(String scElecMinPer) {
        this.scElecMinPer = scElecMinPer;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMaxDt() {
        return maxDt;
    }

    public void setMaxDt(String maxDt) {
        this.maxDt = maxDt;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMinDt() {
        return minDt;
    }

    public void setMinDt(String minDt) {
        this.minDt = minDt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
