/*
 * Holds a name plus two parallel groups of figures, one prefixed sc and one hb. Each group has a
 * max and a min value, a time string for each, and a list of strings. All values are strings with
 * plain getters and setters, and nothing is computed here.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.util.List;

public class TotalPowerBean {
    private String name;

    /**
     * Each sc value has a matching Dt field holding its time text; the hb group below follows the
     * same layout.
     */
    private String scMax;
    private String scMaxDt;
    private String scMin;
    private String scMinDt;

    private String hbMax;
    private String hbMaxDt;
    private String hbMin;
    private String hbMinDt;

    /**
     * Neither list is initialised, so getScList and getHbList return null until a setter runs,
     * unlike TotalLoadBean, whose lists start empty.
     */
    private List<String> scList;
    private List<String> hbList;

    public String getScMin() {
        return scMin;
    }

    public void setScMin(String scMin) {
        this.scMin = scMin;
    }

    public String getHbMax() {
        return hbMax;
    }

    public void setHbMax(String hbMax) {
        this.hbMax = hbMax;
    }

    public String getScMinDt() {
        return scMinDt;
    }

    public void setScMinDt(String scMinDt) {
        this.scMinDt = scMinDt;
    }

    public String getScMax() {
        return scMax;
    }

    public void setScMax(String scMax) {
        this.scMax = scMax;
    }

    public String getScMaxDt() {
        return scMaxDt;
    }

    public void setScMaxDt(String scMaxDt) {
        this.scMaxDt = scMaxDt;
    }

    public String getHbMaxDt() {
        return hbMaxDt;
    }

    public void setHbMaxDt(String hbMaxDt) {
        this.hbMaxDt = hbMaxDt;
    }

    public String getHbMin() {
        return hbMin;
    }

    public void setHbMin(String hbMin) {
        this.hbMin = hbMin;
    }

    public String getHbMinDt() {
        return hbMinDt;
    }

    public void setHbMinDt(String hbMinDt) {
        this.hbMinDt = hbMinDt;
    }

    public List<String> getScList() {
        return scList;
    }

    /**
     * Stores the given reference, not a copy.
     */
    public void setScList(List<String> scList) {
        this.scList = scList;
    }

    public List<String> getHbList() {
        return hbList;
    }

    public void setHbList(List<String> hbList) {
        this.hbList = hbList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
