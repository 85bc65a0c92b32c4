package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

/**
 * Serializable name and cnt pair; cnt is a string, so a caller parses it before counting.
 */
public class CleanHomeComp implements Serializable {
    private String name;
    private String cnt;

    public String getName() {
        return name;
    }

    public String getCnt() {
        return cnt;
    }
}
