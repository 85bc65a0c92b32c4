/*
 * Application class that adds nothing beyond what MyApplication's onCreate does.
 */
package com.solmerex.www.electriccloudapp.acty;

import com.lib.utils.myutils.app.MyApplication;

public class EnvironmentApplication extends MyApplication {


    @Override
    public void onCreate() {
        super.onCreate();

    }

}
