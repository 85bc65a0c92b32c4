/*
 * Equipment entry for a selection list: id, name, tag and type name are read-only, while bSelected
 * alone has a setter so the selection state can change.
 */
package com.solmerex.www.electriccloudapp.entity;

public class SelectEquipmentBean {
    private String bSelected;
    private String name;
    private String id;
    private String tag;
    private String typeName;

    public String getbSelected() {
        return bSelected;
    }

    /**
     * The selection flag is a string, not a boolean, and getbSelected returns whatever value was
     * last stored here, unchanged.
     */
    public void setbSelected(String bSelected) {
        this.bSelected = bSelected;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getTypeName() {
        return typeName;
    }
}
