/*
 * Serializable read-only record of type, limit, sdt, edt and desc Strings; with no declared
 * serialVersionUID, changing its fields breaks reading older serialized copies.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

public class LimitInfoBean implements Serializable {
    private String type;
    private String limit;
    private String sdt;
    private String edt;
    private String desc;

    public String getType() {
        return type;
    }

    public String getLimit() {
        return limit;
    }

    public String getSdt() {
        return sdt;
    }

    public String getEdt() {
        return edt;
    }

    public String getDesc() {
        return desc;
    }
}
