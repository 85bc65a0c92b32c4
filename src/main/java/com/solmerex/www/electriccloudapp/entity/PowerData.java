/*
 * Six read-only Strings, yto, pe, fl, va, pi and wto, never assigned inside the class, so each is
 * null until the object is filled from outside.
 */
package com.solmerex.www.electriccloudapp.entity;

public class PowerData {
    private String yto;
    private String pe;
    private String fl;
    private String va;
    private String pi;
    private String wto;

    public String getYto() {
        return yto;
    }

    public String getPe() {
        return pe;
    }

    public String getFl() {
        return fl;
    }

    public String getVa() {
        return va;
    }

    public String getPi() {
        return pi;
    }

    public String getWto() {
        return wto;
    }
}
