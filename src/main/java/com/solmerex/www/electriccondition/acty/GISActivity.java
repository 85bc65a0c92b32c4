package com.solmerex.www.electriccondition.acty;

import com.solmerex.www.electriccloudapp.acty.modules.MapActivity;

/**
 * GIS 分布图：与 MapActivity（企业分布图）是同一个页面；ECTopFragment 的定位权限回调也打开 MapActivity
 */
public class GISActivity extends MapActivity {
}
