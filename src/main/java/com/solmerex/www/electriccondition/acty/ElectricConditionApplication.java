/*
 * Application entry point that adds nothing beyond MyApplication's inherited onCreate.
 */
package com.solmerex.www.electriccondition.acty;

import com.lib.utils.myutils.app.MyApplication;

public class ElectricConditionApplication extends MyApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }

}
