package com.solmerex.www.electriccondition.entity;

public class GISCompany {
    private String name;

    public String getName() {
        return name;
    }
}
