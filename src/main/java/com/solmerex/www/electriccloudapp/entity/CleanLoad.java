package com.solmerex.www.electriccloudapp.entity;

/**
 * Read-only record of did, name, pow, plc, plt, mplc and mplt, all strings; none are parsed or
 * cross-checked here.
 */
public class CleanLoad {
    private String did;
    private String name;
    private String pow;
    private String plc;
    private String plt;
    private String mplc;
    private String mplt;

    public String getDid() {
        return did;
    }

    public String getName() {
        return name;
    }

    public String getPow() {
        return pow;
    }

    public String getPlc() {
        return plc;
    }

    public String getPlt() {
        return plt;
    }

    public String getMplc() {
        return mplc;
    }

    public String getMplt() {
        return mplt;
    }
}
