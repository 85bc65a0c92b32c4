/*
 * Serializable row of dt, to, limit, over and overPer Strings; overPer arrives as text and is not
 * computed here from over and limit, so callers parse it themselves.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

public class LimitProductionBean implements Serializable {
    private String dt;
    private String to;
    private String limit;
    private String over;
    private String overPer;

    public String getDt() {
        return dt;
    }

    public String getTo() {
        return to;
    }

    public String getLimit() {
        return limit;
    }

    public String getOver() {
        return over;
    }

    public String getOverPer() {
        return overPer;
    }
}
