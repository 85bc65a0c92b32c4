/*
 * Read-only id, name and flg Strings; flg is text, not a boolean, so checks compare its value.
 */
package com.solmerex.www.electriccloudapp.entity;

public class PollSrcBean {
    private String id;
    private String name;
    private String flg;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFlg() {
        return flg;
    }
}
