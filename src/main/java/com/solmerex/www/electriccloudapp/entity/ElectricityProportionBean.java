package com.solmerex.www.electriccloudapp.entity;

/**
 * Name and electricity pair set once through the constructor; with no setters the values never
 * change afterward.
 */
public class ElectricityProportionBean {
    private String name;
    private String electricity;

    public ElectricityProportionBean(String name, String electricity) {
        this.name = name;
        this.electricity = electricity;
    }

    public String getName() {
        return name;
    }

    public String getElectricity() {
        return electricity;
    }
}
