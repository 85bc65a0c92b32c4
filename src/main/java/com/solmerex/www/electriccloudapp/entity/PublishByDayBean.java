/*
 * Read-only type, name, fee, day and totalFee Strings; totalFee is stored, not summed here from
 * fee, so the two are only as consistent as the data filled in.
 */
package com.solmerex.www.electriccloudapp.entity;

public class PublishByDayBean {
    private String type;
    private String name;
    private String fee;
    private String day;
    private String totalFee;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getFee() {
        return fee;
    }

    public String getDay() {
        return day;
    }

    public String getTotalFee() {
        return totalFee;
    }
}
