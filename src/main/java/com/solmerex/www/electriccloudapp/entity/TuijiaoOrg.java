/*
 * Read-only per-type row: index, type id and name, how many of that type there are (typeCount),
 * and the two totals holesCount and cokePushCount. Every value is a string, so any arithmetic
 * needs parsing first.
 */
package com.solmerex.www.electriccloudapp.entity;

public class TuijiaoOrg {
    private String index;
    private String typeName;
    private String typeCount;
    private String holesCount;
    private String cokePushCount;
    private String typeId;

    public String getIndex() {
        return index;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeCount() {
        return typeCount;
    }

    public String getHolesCount() {
        return holesCount;
    }

    public String getCokePushCount() {
        return cokePushCount;
    }

    public String getTypeId() {
        return typeId;
    }
}
