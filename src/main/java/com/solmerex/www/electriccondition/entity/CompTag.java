/*
 * A label (dictName) with its background color string, which the class does not check.
 */
package com.solmerex.www.electriccondition.entity;

public class CompTag {
    private String dictName;
    private String backgroundColor;

    public String getDictName() {
        return dictName;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
