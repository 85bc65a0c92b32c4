/*
 * Holds three strings for one device entry: an id, a name and a favour value. They are set all at
 * once through the three-argument constructor, or one by one through setters after the empty
 * constructor.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

public class GalleryBean implements Serializable {
    private String devcie_id;
    private String devcie_name;
    private String devcie_favour;

    public GalleryBean() {
    }

    /**
     * Parameters go in the order id, name, favour; all three are Strings, so a swapped pair still
     * compiles and stores values in the wrong fields.
     */
    public GalleryBean(String devcie_id, String devcie_name, String devcie_favour) {

        this.devcie_id = devcie_id;
        this.devcie_name = devcie_name;
        this.devcie_favour = devcie_favour;
    }

    public String getDevcie_id() {
        return devcie_id;
    }

    public void setDevcie_id(String devcie_id) {
        this.devcie_id = devcie_id;
    }

    public String getDevcie_name() {
        return devcie_name;
    }

    public void setDevcie_name(String devcie_name) {
        this.devcie_name = devcie_name;
    }

    public String getDevcie_favour() {
        return devcie_favour;
    }

    public void setDevcie_favour(String devcie_favour) {
        this.devcie_favour = devcie_favour;
    }
}
