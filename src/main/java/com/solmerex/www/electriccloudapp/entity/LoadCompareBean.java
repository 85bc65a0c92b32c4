/*
 * Side-by-side comparison of two items: the fields ending in 1 describe the first and those ending
 * in 2 the second, each with an id, a name, max and min values, maxDt and minDt values and a list
 * of Strings.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.util.List;

public class LoadCompareBean {
    private String id1;
    private String name1;
    private String max1;
    private String maxDt1;
    private String min1;
    private String minDt1;
    private String id2;
    private String name2;
    private String max2;
    private String maxDt2;
    private String min2;
    private String minDt2;
    /**
     * list1 and list2 are separate lists with no length check between them, so anything drawing
     * them together must cope with unequal sizes or null.
     */
    private List<String> list1;
    private List<String> list2;

    public String getId1() {
        return id1;
    }

    public String getName1() {
        return name1;
    }

    public String getMax1() {
        return max1;
    }

    public String getMaxDt1() {
        return maxDt1;
    }

    public String getMin1() {
        return min1;
    }

    public String getMinDt1() {
        return minDt1;
    }

    public String getId2() {
        return id2;
    }

    public String getName2() {
        return name2;
    }

    public String getMax2() {
        return max2;
    }

    public String getMaxDt2() {
        return maxDt2;
    }

    public String getMin2() {
        return min2;
    }

    public String getMinDt2() {
        return minDt2;
    }

    public List<String> getList1() {
        return list1;
    }

    public List<String> getList2() {
        return list2;
    }
}
