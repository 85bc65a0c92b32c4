/*
 * Holds one entry of three strings, dt, bqValue and tqValue, as Serializable get/set properties.
 * It is the element type of CleanHomeBean.elecDosageList.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

public class CleanHomePower implements Serializable {

    /**
     * All three values are stored as given, with no parsing, so numeric use requires converting
     * them first.
     */
    private String dt;
    private String bqValue;
    private String tqValue;

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getBqValue() {
        return bqValue;
    }

    public void setBqValue(String bqValue) {
        this.bqValue = bqValue;
    }

    public String getTqValue() {
        return tqValue;
    }

    public void setTqValue(String tqValue) {
        this.tqValue = tqValue;
    }

}
