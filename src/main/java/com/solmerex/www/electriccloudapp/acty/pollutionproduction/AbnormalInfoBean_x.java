/*
 * Read-only record of six string fields with getters and no setters or constructor. Values arrive
 * only by reflection, such as Gson deserialization, and each field is null when it is absent from
 * the source JSON.
 */
package com.solmerex.www.electriccloudapp.acty.pollutionproduction;

public class AbnormalInfoBean_x {
    private String aname;
    private String atype;
    private String htime;
    private String etime;
    private String hpower;
    private String hlimit;

    public String getAname() {
        return aname;
    }

    public String getAtype() {
        return atype;
    }

    public String getHtime() {
        return htime;
    }

    public String getEtime() {
        return etime;
    }

    public String getHpower() {
        return hpower;
    }

    public String getHlimit() {
        return hlimit;
    }
}
