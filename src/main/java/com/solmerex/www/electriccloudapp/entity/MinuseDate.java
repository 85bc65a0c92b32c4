/*
 * Serializable pair of sdt and edt Strings, read-only and null until filled from outside.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

public class MinuseDate implements Serializable {
    private String sdt;
    private String edt;

    public String getSdt() {
        return sdt;
    }

    public String getEdt() {
        return edt;
    }
}
