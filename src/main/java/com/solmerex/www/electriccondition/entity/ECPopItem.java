/*
 * Name and id pair set once by the constructor; no setter changes it afterwards.
 */
package com.solmerex.www.electriccondition.entity;

public class ECPopItem {
    private String name;
    private String id;

    public ECPopItem(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
