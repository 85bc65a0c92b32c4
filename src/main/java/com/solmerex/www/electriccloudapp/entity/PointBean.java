/*
 * Read-only did, name and pow Strings; not the nested PointBean inside PollutionAnalysisBean,
 * which has other fields.
 */
package com.solmerex.www.electriccloudapp.entity;

public class PointBean {
    private String did;
    private String name;
    private String pow;

    public String getDid() {
        return did;
    }

    public String getName() {
        return name;
    }

    public String getPow() {
        return pow;
    }
}
