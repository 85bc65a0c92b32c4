/*
 * Declares an empty Activity with no layout or behaviour of its own.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import android.app.Activity;

public class BNDemoGuideActivity extends Activity {

}
