/*
 * Read-only name and id Strings, null until set from outside the class.
 */
package com.solmerex.www.electriccloudapp.entity;

public class PictureDirty {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
