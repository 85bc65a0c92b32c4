/*
 * Read-only filter entry of three strings (uname, abnnum and desc), exposed by getters only.
 */
package com.solmerex.www.electriccloudapp.entity.maintence;

public class FilterBean {
    private String uname;
    private String abnnum;
    private String desc;

    public String getUname() {
        return uname;
    }

    public String getAbnnum() {
        return abnnum;
    }

    public String getDesc() {
        return desc;
    }
}
