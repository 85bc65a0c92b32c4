/*
 * Serializable, read-only task record of an id and a name plus a type id and a type name; every
 * field is a string.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

public class TaskBean implements Serializable {
    private String id;
    private String name;
    private String typeid;
    private String typename;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getTypename() {
        return typename;
    }
}
