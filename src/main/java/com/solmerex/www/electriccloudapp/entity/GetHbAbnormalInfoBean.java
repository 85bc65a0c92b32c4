/*
 * One page of AbnormalInformationBean items with its page and total values, both Strings that
 * callers must parse before any paging arithmetic.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.util.List;

public class GetHbAbnormalInfoBean {
    private String total;
    private String page;
    private List<AbnormalInformationBean> list;

    public String getTotal() {
        return total;
    }

    public String getPage() {
        return page;
    }

    public List<AbnormalInformationBean> getList() {
        return list;
    }
}
