package com.solmerex.www.electriccloudapp.entity;

/**
 * Chart entry whose red and blue floats are fixed by the constructor, since neither has a setter.
 * value and name start at 0f and null and change only through their setters.
 */
public class CleanHomeList {
    private float red;
    private float blue;
    private float value;
    private String name;

    /**
     * Only constructor, so every instance must supply red and blue at creation.
     */
    public CleanHomeList(float red, float blue) {
        this.red = red;
        this.blue = blue;
    }

    public float getRed() {
        return red;
    }

    public float getBlue() {
        return blue;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
