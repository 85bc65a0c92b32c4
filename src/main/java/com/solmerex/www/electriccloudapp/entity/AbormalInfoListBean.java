/*
 * Wraps one list of DataBean items, returned by reference as stored.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.util.List;

public class AbormalInfoListBean {
    private List<DataBean> list;

    public List<DataBean> getList() {
        return list;
    }
}
