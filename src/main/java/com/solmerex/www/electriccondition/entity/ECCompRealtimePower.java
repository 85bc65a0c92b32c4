/*
 * Holds the x-axis and y-axis values as two string lists; nothing in the class ties their lengths
 * together.
 */
package com.solmerex.www.electriccondition.entity;

import java.util.List;

public class ECCompRealtimePower {
    private List<String> yAxis;
    private List<String> xAxis;

    public List<String> getyAxis() {
        return yAxis;
    }

    public List<String> getxAxis() {
        return xAxis;
    }
}
