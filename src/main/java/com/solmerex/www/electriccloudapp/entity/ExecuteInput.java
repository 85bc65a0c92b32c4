package com.solmerex.www.electriccloudapp.entity;

/**
 * Read-only record of a type, a schemeName and the range bounds sdt and edt, all strings with no
 * parsing or order check.
 */
public class ExecuteInput {
    private String type;
    private String schemeName;
    private String sdt;
    private String edt;

    public String getType() {
        return type;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public String getSdt() {
        return sdt;
    }

    public String getEdt() {
        return edt;
    }
}
