/*
 * Serializable id and name pair with getters only, so reflection is the only way to set it.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

public class BeforeReportDevice implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
