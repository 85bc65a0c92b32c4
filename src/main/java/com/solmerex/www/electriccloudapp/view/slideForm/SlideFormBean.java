/*
 * Holder for one slide form row: the ShowBean list is fixed at construction, while color, index
 * and bMyFollow can be changed and start at 0, 0 and false.
 */
package com.solmerex.www.electriccloudapp.view.slideForm;

import com.solmerex.www.electriccloudapp.entity.ShowBean;

import java.util.List;

public class SlideFormBean {
    private int color;
    private int index;
    private boolean bMyFollow;
    private List<ShowBean> data;

    public SlideFormBean(List<ShowBean> data) {
        this.data = data;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isbMyFollow() {
        return bMyFollow;
    }

    public void setbMyFollow(boolean bMyFollow) {
        this.bMyFollow = bMyFollow;
    }

    public List<ShowBean> getData() {
        return data;
    }
}
