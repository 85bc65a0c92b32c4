/*
 * Reuses the LampblackDetailActivity screen but swaps in a SlideForm table built from
 * form_exception_detail_list. The table is filled from the ExcDetailBean list passed in the
 * intent. initForm creates the form and adds it to fl_slide_form, and initData turns each bean
 * into one row of eight cells, so initForm has to have run before initData. startAction is the
 * entry point that packs company, date, device id, the list and compId into the intent.
 */
package com.solmerex.www.electriccloudapp.acty;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.ExcDetailBean;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 异常详情：油烟异常详情的页面（同一布局、同样的参数），表格用 form_exception_detail_list（产污设施 / 有异常的治污设施监测点），没有排口名称
 */
public class ExceptionDetailActivity extends LampblackDetailActivity {
    private SlideForm slideForm;

    @Override
    public void initForm() {
        FrameLayout fl_slide_form = V.f(this, R.id.fl_slide_form);
        // The form is stored in a field because initData fills its List afterwards.
        slideForm = new SlideForm(this, R.layout.form_exception_detail_list, "form_exception_detail_list", 7, "异常类型");
        fl_slide_form.addView(slideForm);
    }

    @Override
    public void initData() {
        // A missing extra leaves the table without rows, but setData is still called so the form
        // shows its empty state.
        List<ExcDetailBean> beans = (List<ExcDetailBean>) getIntent().getSerializableExtra("excDetailBeanList");
        if (beans != null) {
            for (ExcDetailBean bean : beans) {
                // One row per bean. The cells are added in a fixed order (type, source, control
                // facility, device, start, recovery, power, limit), so reordering these lines
                // moves values between columns.
                List<ShowBean> DetailList = new ArrayList<>();
                DetailList.add(new ShowBean(bean.getAbnormalType()));
                DetailList.add(new ShowBean(bean.getPollSrc()));
                DetailList.add(new ShowBean(bean.getPollConFac()));
                DetailList.add(new ShowBean(bean.getDeviceName()));
                DetailList.add(new ShowBean(bean.getHappenTime()));
                DetailList.add(new ShowBean(bean.getRecoveryTime()));
                DetailList.add(new ShowBean(bean.getPower()));
                DetailList.add(new ShowBean(bean.getLimit()));
                slideForm.List.add(new SlideFormBean(DetailList));
            }
        }
        // setData is called once after all rows are added, so the form is drawn from the complete
        // list.
        slideForm.setData();
    }

    public static void startAction(Context context, String company, String did, String date, List<ExcDetailBean> list, String compId) {
        Intent intent = new Intent(context, ExceptionDetailActivity.class);
        intent.putExtra("company", company);
        intent.putExtra("date", date);
        intent.putExtra("did", did);
        // The cast requires the list's runtime class to be Serializable, for example ArrayList;
        // any other list class throws ClassCastException here.
        intent.putExtra("excDetailBeanList", (Serializable) list);
        intent.putExtra("compId", compId);
        context.startActivity(intent);
    }
}
