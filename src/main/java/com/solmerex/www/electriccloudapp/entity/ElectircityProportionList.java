/*
 * Wraps a list of ElectricityProportionBean entries. The list is never null after no-argument
 * construction, but the other constructor or the setter can replace it with any list, null
 * included.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Classname ElectircityProportionList
 * @Description 尖峰平谷的实体对象
 */


public class ElectircityProportionList {

    /**
     * The empty ArrayList means getDatalist on a default instance returns a list that can be
     * iterated or added to, not null.
     */
    private List<ElectricityProportionBean> datalist = new ArrayList<>();

    public ElectircityProportionList() {
    }

    public ElectircityProportionList(List<ElectricityProportionBean> datalist) {
        this.datalist = datalist;
    }

    public List<ElectricityProportionBean> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<ElectricityProportionBean> datalist) {
        this.datalist = datalist;
    }
}
