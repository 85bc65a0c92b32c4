/*
 * Serializable reading with name, did, a dt value and three values u, v and w, all Strings;
 * callers parse u, v and w before any arithmetic, and null means never filled.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

public class PointStream implements Serializable {
    private String name;
    private String u;
    private String v;
    private String w;
    private String dt;
    private String did;

    public String getName() {
        return name;
    }

    public String getU() {
        return u;
    }

    public String getV() {
        return v;
    }

    public String getW() {
        return w;
    }

    public String getDt() {
        return dt;
    }

    public String getDid() {
        return did;
    }
}
