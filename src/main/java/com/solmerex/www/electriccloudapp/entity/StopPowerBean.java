/*
 * Read-only holder of a name and five short-named strings (oc, ot, moc, mot, did), with getters
 * only and no setters.
 */
package com.solmerex.www.electriccloudapp.entity;

public class StopPowerBean {
    private String name;
    private String oc;
    private String ot;
    private String moc;
    private String mot;
    private String did;

    public String getName() {
        return name;
    }

    public String getOc() {
        return oc;
    }

    public String getOt() {
        return ot;
    }

    public String getMoc() {
        return moc;
    }

    public String getMot() {
        return mot;
    }

    public String getDid() {
        return did;
    }
}
