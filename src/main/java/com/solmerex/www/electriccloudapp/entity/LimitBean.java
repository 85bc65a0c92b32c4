/*
 * Bundles a type string with two lists: a LimitInfoBean list and a LimitProductionBean list, the
 * latter stored as elecList. Nothing here links the type to which list is filled, and both lists
 * are kept by reference, not copied.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;
import java.util.List;

public class LimitBean implements Serializable {
    private String type;
    private List<LimitInfoBean> list;
    private List<LimitProductionBean> elecList;

    public List<LimitInfoBean> getList() {
        return list;
    }

    public void setList(List<LimitInfoBean> list) {
        this.list = list;
    }

    public List<LimitProductionBean> getElecList() {
        return elecList;
    }

    public void setElecList(List<LimitProductionBean> elecList) {
        this.elecList = elecList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
