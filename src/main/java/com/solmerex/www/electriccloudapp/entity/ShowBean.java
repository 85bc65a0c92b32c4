/*
 * Display text with an optional int color, both fixed once constructed.
 */
package com.solmerex.www.electriccloudapp.entity;

public class ShowBean {
    private String str;
    private int color;

    /**
     * Color is not assigned here, so getColor returns 0 for objects built with this constructor.
     */
    public ShowBean(String str) {
        this.str = str;
    }

    public ShowBean(String str, int color) {
        this.str = str;
        this.color = color;
    }

    public String getStr() {
        return str;
    }

    public int getColor() {
        return color;
    }
}
