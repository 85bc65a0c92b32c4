package com.solmerex.www.electriccloudapp.acty;

import android.content.Context;
import android.content.Intent;

import com.solmerex.www.electriccloudapp.entity.ExcDetailBean;

import java.io.Serializable;
import java.util.List;

/**
 * 异常详情：与油烟异常详情是同一页面（同一布局、同样的参数），没有排口名称
 */
public class ExceptionDetailActivity extends LampblackDetailActivity {

    public static void startAction(Context context, String company, String did, String date, List<ExcDetailBean> list, String compId) {
        Intent intent = new Intent(context, ExceptionDetailActivity.class);
        intent.putExtra("company", company);
        intent.putExtra("date", date);
        intent.putExtra("did", did);
        intent.putExtra("excDetailBeanList", (Serializable) list);
        intent.putExtra("compId", compId);
        context.startActivity(intent);
    }
}
