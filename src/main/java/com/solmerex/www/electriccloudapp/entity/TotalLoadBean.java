/*
 * Holds one named item's load figures, all as strings: demand values, several series lists,
 * monthly, yearly and historical power peaks, and extreme values with their time strings. Nothing
 * here parses or computes a value; every field is filled and read through its setter and getter.
 * The only constructor is private, so code outside this class cannot create an instance with new.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.util.ArrayList;
import java.util.List;

public class TotalLoadBean {

    /**
     * Name and id identify the item these figures belong to.
     */
    private String name;
    private String id;

    private String demandMax;    // 最大需求
    private String demandCnt;    // 需求数
    /**
     * All five lists start as empty ArrayList instances, so their getters return an empty list
     * rather than null until a setter replaces them.
     */
    private List<String> powerList = new ArrayList<>();       // 电量曲线
    /**
     * Like powerList, this list is replaced as a whole reference by its setter, not copied.
     */
    private List<String> powerBeforeList = new ArrayList<>();
    private List<String> maxList = new ArrayList<>();
    private List<String> minList = new ArrayList<>();
    private List<String> avgList = new ArrayList<>();


    private String powerMonthMax;       // 月电量
    private String powerYearMax;        // 年电量
    private String powerHistoryMax;        // 历史电量

    /******************************极大极小值******************************/
    private String max;
    private String min;
    private String avg;

    /**
     * MaxDt and minDt pair with max and min above and hold the time text for each extreme.
     */
    private String maxDt;
    private String minDt;
    /**
     * Dif, avgr and difr are set only through their setters; nothing in this class derives them
     * from max, min or avg.
     */
    private String dif;
    private String avgr;
    private String difr;

    /**
     * The private no-argument constructor is the only one declared.
     */
    private TotalLoadBean() {

    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDemandMax() {
        return demandMax;
    }

    public void setDemandMax(String demandMax) {
        this.demandMax = demandMax;
    }

    /**
     * The getters hand out the live list, so adding to or clearing the returned list changes the
     * bean itself.
     */
    public List<String> getMaxList() {
        return maxList;
    }

    public void setMaxList(List<String> maxList) {
        this.maxList = maxList;
    }

    public List<String> getMinList() {
        return minList;
    }

    public void setMinList(List<String> minList) {
        this.minList = minList;
    }

    public List<String> getAvgList() {
        return avgList;
    }

    public void setAvgList(List<String> avgList) {
        this.avgList = avgList;
    }

    public String getPowerMonthMax() {
        return powerMonthMax;
    }

    public void setPowerMonthMax(String powerMonthMax) {
        this.powerMonthMax = powerMonthMax;
    }

    public String getPowerYearMax() {
        return powerYearMax;
    }

    public void setPowerYearMax(String powerYearMax) {
        this.powerYearMax = powerYearMax;
    }

    public String getPowerHistoryMax() {
        return powerHistoryMax;
    }

    public void setPowerHistoryMax(String powerHistoryMax) {
        this.powerHistoryMax = powerHistoryMax;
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

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public String getDif() {
        return dif;
    }

    public void setDif(String dif) {
        this.dif = dif;
    }

    public String getDifr() {
        return difr;
    }

    public void setDifr(String difr) {
        this.difr = difr;
    }

    public String getAvgr() {
        return avgr;
    }

    public void setAvgr(String avgr) {
        this.avgr = avgr;
    }

    /**
     * Returns the live list; the caller's changes to it are the bean's changes.
     */
    public List<String> getPowerList() {
        return powerList;
    }

    public void setPowerList(List<String> powerList) {
        this.powerList = powerList;
    }

    public String getDemandCnt() {
        return demandCnt;
    }

    public void setDemandCnt(String demandCnt) {
        this.demandCnt = demandCnt;
    }

    public List<String> getPowerBeforeList() {
        return powerBeforeList;
    }

    public void setPowerBeforeList(List<String> powerBeforeList) {
        this.powerBeforeList = powerBeforeList;
    }
}
