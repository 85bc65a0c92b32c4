/*
 * Carries two lists of strings, one for this year's months and one for last year's. Each list is
 * reachable through two getter/setter pairs with different names, and both pairs read and write
 * the same field, so a value set through one pair shows through the other.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.util.ArrayList;
import java.util.List;

public class TopBean {
    /**
     * Both lists start empty, so a default-built bean never returns null here unless a setter or
     * the two-argument constructor stores null.
     */
    private List<String> thisYearMonthList = new ArrayList<>();
    private List<String> lastYearMonthList = new ArrayList<>();
    public TopBean() {}

    /**
     * Stores the given list references, so later changes the caller makes to those lists show
     * through the bean.
     */
    public TopBean(List<String> monthListNow, List<String> monthListLast) {
        this.thisYearMonthList = monthListNow;
        this.lastYearMonthList = monthListLast;
    }

    /**
     * Reads the same field as getThisYearMonthList.
     */
    public List<String> getDataListNow() {
        return thisYearMonthList;
    }

    public void setDataListNow(List<String> monthListNow) {
        this.thisYearMonthList = monthListNow;
    }

    /**
     * Reads the same field as getLastYearMonthList.
     */
    public List<String> getDataListLast() {
        return lastYearMonthList;
    }

    public void setDataListLast(List<String> monthListLast) {
        this.lastYearMonthList = monthListLast;
    }

    public List<String> getThisYearMonthList() {
        return thisYearMonthList;
    }

    public void setThisYearMonthList(List<String> thisYearMonthList) {
        this.thisYearMonthList = thisYearMonthList;
    }

    public List<String> getLastYearMonthList() {
        return lastYearMonthList;
    }

    public void setLastYearMonthList(List<String> lastYearMonthList) {
        this.lastYearMonthList = lastYearMonthList;
    }
}
