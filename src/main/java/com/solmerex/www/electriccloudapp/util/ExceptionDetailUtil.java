/*
 * Opens ExceptionDetailActivity for one company over a date range and type, passing everything as
 * string extras.
 */
package com.solmerex.www.electriccloudapp.util;

import android.content.Context;
import android.content.Intent;

import com.lib.utils.myutils.app.BaseActivity;
import com.solmerex.www.electriccloudapp.acty.modules.ExceptionDetailActivity;

/**
 * 打开某企业在一段日期内的异常详情
 */
public class ExceptionDetailUtil {

    /**
     * @param query   调用方的请求对象（详情页自己查询数据）
     * @param sdt     开始日期 yyyy-MM-dd
     * @param edt     结束日期 yyyy-MM-dd
     * @param type    异常类型
     */
    public static void jump(BaseActivity.QueryMethod query, Context context, String compId, String company,
                            String sdt, String edt, String type) {
        // The extra keys compId, company, sdt, edt and type are the names the receiving screen has
        // to read them by.
        Intent intent = new Intent(context, ExceptionDetailActivity.class);
        intent.putExtra("compId", compId);
        intent.putExtra("company", company);
        intent.putExtra("sdt", sdt);
        intent.putExtra("edt", edt);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
