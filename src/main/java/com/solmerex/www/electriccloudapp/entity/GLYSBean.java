/*
 * Read-only name and data pair of Strings, null until set from outside.
 */
package com.solmerex.www.electriccloudapp.entity;

public class GLYSBean {
    private String name;
    private String data;

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }
}
