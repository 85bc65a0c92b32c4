/*
 * Mutable pair of a startup flag and a name_uri string; both have getters and setters, and the
 * flag starts as false until set.
 */
package com.solmerex.www.electriccloudapp.entity;

public class ShareBean {
    private boolean h5_startUp;
    private String name_uri;

    public boolean isH5_startUp() {
        return h5_startUp;
    }

    public void setH5_startUp(boolean h5_startUp) {
        this.h5_startUp = h5_startUp;
    }

    public String getName_uri() {
        return name_uri;
    }

    public void setName_uri(String name_uri) {
        this.name_uri = name_uri;
    }
}
