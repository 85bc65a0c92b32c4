/*
 * Holds the BusinessListActivity it was built for and implements ProductDetailsPopw's finish
 * callback, which delivers a TaskBean to onFinish.
 */
package com.solmerex.www.electriccloudapp.fumesystem.businesslist;

import com.solmerex.www.electriccloudapp.dialog.ProductDetailsPopw;
import com.solmerex.www.electriccloudapp.entity.TaskBean;

class BusinessListActivityClosure2 implements ProductDetailsPopw.OnfinishListener {
    final BusinessListActivity activity;

    BusinessListActivityClosure2(BusinessListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFinish(TaskBean bean) {
    }

}
