/*
 * Seven read-only String fields with getters only; the class never assigns them, so each stays
 * null unless filled from outside, and callers must allow for null.
 */
package com.solmerex.www.electriccloudapp.entity;

public class HomeBean {
    private String mid;
    private String type;
    private String mes;
    private String tel;
    private String jt;
    private String url;
    private String al;

    public String getMid() {
        return mid;
    }

    public String getType() {
        return type;
    }

    public String getMes() {
        return mes;
    }

    public String getTel() {
        return tel;
    }

    public String getJt() {
        return jt;
    }

    public String getUrl() {
        return url;
    }

    public String getAl() {
        return al;
    }
}
