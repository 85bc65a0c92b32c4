/*
 * Read-only row of five strings: a camera flag, a did, a name, a state and a type. Flag and state
 * stay raw strings for the caller to interpret.
 */
package com.solmerex.www.electriccloudapp.entity;

public class WorkInfoForm {
    private String cameraFlg;
    private String did;
    private String name;
    private String state;
    private String type;

    public String getCameraFlg() {
        return cameraFlg;
    }

    public String getDid() {
        return did;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }
}
