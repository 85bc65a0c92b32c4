/*
 * Pairs one GLYSBean with one OtherBean. The no-argument constructor leaves both null, and the
 * other constructor fills both at once.
 */
package com.solmerex.www.electriccloudapp.entity;

public class ElectricBean {
    private GLYSBean glysBean;
    private OtherBean otherBean;


    public ElectricBean(GLYSBean glysBean, OtherBean otherBean) {
        this.glysBean = glysBean;
        this.otherBean = otherBean;
    }

    public ElectricBean() {

    }

    public GLYSBean getGlysBean() {
        return glysBean;
    }

    public void setGlysBean(GLYSBean glysBean) {
        this.glysBean = glysBean;
    }

    public OtherBean getOtherBean() {
        return otherBean;
    }

    public void setOtherBean(OtherBean otherBean) {
        this.otherBean = otherBean;
    }
}
