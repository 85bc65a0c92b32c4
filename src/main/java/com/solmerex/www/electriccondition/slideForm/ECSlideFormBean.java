/*
 * Adds nothing to SlideFormBean: its one constructor hands the ShowBean list straight to the
 * parent.
 */
package com.solmerex.www.electriccondition.slideForm;

import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;

import java.util.List;

/**
 * 工况表格的一行，与 SlideFormBean 同一形状
 */
public class ECSlideFormBean extends SlideFormBean {

    public ECSlideFormBean(List<ShowBean> data) {
        super(data);
    }
}
