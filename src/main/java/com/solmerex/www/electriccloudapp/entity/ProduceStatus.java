/*
 * Serializable code and name String pair with getters only, null until filled from outside.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

public class ProduceStatus implements Serializable {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
