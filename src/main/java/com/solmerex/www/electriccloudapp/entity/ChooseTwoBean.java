/*
 * Pairs two ChooseBean values, work and place. Both are set by the only constructor and can be
 * replaced through setters.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

public class ChooseTwoBean implements Serializable {
    private ChooseBean work;
    private ChooseBean place;
    public ChooseTwoBean(ChooseBean work,ChooseBean place){
        this.work = work;
        this.place = place;
    }

    public ChooseBean getWork() {
        return work;
    }

    public void setWork(ChooseBean work) {
        this.work = work;
    }

    public ChooseBean getPlace() {
        return place;
    }

    public void setPlace(ChooseBean place) {
        this.place = place;
    }
}
