/*
 * Read-only pair of a dictionary code and its name.
 */
package com.solmerex.www.electriccondition.entity;

public class SignBean {
    private String dictCode;
    private String dictName;

    public String getDictCode() {
        return dictCode;
    }

    public String getDictName() {
        return dictName;
    }
}
