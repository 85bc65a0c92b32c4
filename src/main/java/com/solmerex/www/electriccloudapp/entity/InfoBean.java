/*
 * Read-only record of fourteen String fields describing one entry: identity, names, state, three
 * counts, legal code and name, a follow value and classification fields. There are no setters or
 * constructor, so every field is null until filled from outside the class.
 */
package com.solmerex.www.electriccloudapp.entity;

public class InfoBean {
    private String id;
    private String name;
    private String indName;
    private String state;
    private String hbCnt;
    private String offCnt;
    private String lowCnt;
    private String legalCode;
    private String legalName;
    /**
     * follow is a String, not a boolean, so comparisons go by its text and a null must be handled.
     */
    private String follow;
    private String type;
    private String scale;
    private String unitType;
    private String registerType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIndName() {
        return indName;
    }

    public String getState() {
        return state;
    }

    public String getHbCnt() {
        return hbCnt;
    }

    public String getOffCnt() {
        return offCnt;
    }

    public String getLowCnt() {
        return lowCnt;
    }

    public String getLegalCode() {
        return legalCode;
    }

    public String getLegalName() {
        return legalName;
    }

    public String getFollow() {
        return follow;
    }

    public String getType() {
        return type;
    }

    public String getScale() {
        return scale;
    }

    public String getUnitType() {
        return unitType;
    }

    public String getRegisterType() {
        return registerType;
    }
}
