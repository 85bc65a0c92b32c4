/*
 * Serializable holder of one x-axis value as text, read-only.
 */
package com.solmerex.www.electriccondition.entity;

import java.io.Serializable;

public class MarkArea implements Serializable {
    private String xAxis;

    public String getxAxis() {
        return xAxis;
    }
}
