package com.solmerex.www.electriccloudapp.entity;

/**
 * Read-only record of an id and name with four count fields cnum, acnum, acanum and anum, kept as
 * strings that callers must parse.
 */
public class ExceptionCount {
    private String id;
    private String name;
    private String cnum;
    private String acnum;
    private String acanum;
    private String anum;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCnum() {
        return cnum;
    }

    public String getAcnum() {
        return acnum;
    }

    public String getAcanum() {
        return acanum;
    }

    public String getAnum() {
        return anum;
    }
}
