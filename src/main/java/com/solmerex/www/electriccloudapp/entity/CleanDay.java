package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

/**
 * Serializable record of id, name, hbElec, scElec and per, all kept as strings with getters only;
 * callers parse any numbers.
 */
public class CleanDay implements Serializable {
    private String id;
    private String name;
    private String hbElec;
    private String scElec;
    private String per;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHbElec() {
        return hbElec;
    }

    public String getScElec() {
        return scElec;
    }

    public String getPer() {
        return per;
    }
}
