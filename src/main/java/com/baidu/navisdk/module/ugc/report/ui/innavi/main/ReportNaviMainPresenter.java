/*
 * Presenter for the in-navigation report main panel. It inflates one of three layouts into a host
 * container, fills a three-column grid with report items from the controller, and on request swaps
 * the container's content for an entry panel or a verify-event panel. Call setController and
 * setReplenishData before initList, because initList reads the replenish data to decide whether
 * the adapter shows its tips row. The adapter's binder hands that tips layout back through
 * bindTipsLayout, which fills it from the replenish data. Report submissions go to the controller,
 * two of them only after a network check.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi.main;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.module.ugc.replenishdetails.ReplenishDetailsData;
import com.baidu.navisdk.module.ugc.replenishdetails.UgcReplenishDetailsTipsLayout;
import com.baidu.navisdk.module.ugc.report.data.datastatus.ReportStatusData;
import com.baidu.navisdk.module.ugc.report.ui.innavi.verifyevent.VerifyEventItem;
import com.baidu.navisdk.module.ugc.report.ui.innavi.verifyevent.VerifyEventPanel;
import com.baidu.navisdk.module.ugc.utils.UgcViewUtils;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.jar.JarUtils;

public class ReportNaviMainPresenter implements ReportNaviMainView, View.OnClickListener, UgcReplenishDetailsTipsLayout.OnDetailsReportListener, UgcReplenishDetailsTipsLayout.OnTipsActionListener {
    /**
     * Set through setController and cleared by onDestroy; many entry points return early while it
     * is null.
     */
    private ReportNaviMainController controller = null;
    private Activity activity;
    /**
     * 视图
     */
    private View mainView = null;
    private View mayiButton = null;
    /**
     * Host view group given at construction; every layout or panel shown here replaces its
     * children.
     */
    private ViewGroup container = null;
    private RecyclerView recyclerView = null;
    private View closeButton;

    /**
     * 是否处于蚂蚁出行模式
     */
    private boolean isMayiMode = false;
    private ReportNaviMainAdapter adapter;
    /**
     * Orientation fixed at construction; it selects the inflated layout and the margins, and is
     * passed to the adapter.
     */
    private int orientation;

    /**
     * Captured when the adapter binds its tips row, so hideTips and onDestroy can reach it; null
     * until then.
     */
    private UgcReplenishDetailsTipsLayout tipsLayout;
    private ReplenishDetailsData replenishData;

    /**
     * Entry and verify panels are shown inside the container; each is destroyed before a new one
     * is created.
     */
    private MayiEntryPanel mayiView;
    private VerifyEventPanel verifyEventView;

    public ReportNaviMainPresenter(Activity activity, int orientation, ViewGroup viewGroup) {
        this.activity = activity;
        this.orientation = orientation;
        this.container = viewGroup;
    }

    @Override
    public void setController(ReportNaviMainController controller) {
        this.controller = controller;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public int getOrientation() {
        return this.orientation;
    }

    @Override
    public ViewGroup getContainer() {
        // Prefers the constructor container; once onDestroy has cleared it, this returns the
        // parent of the last inflated main view if that view is still attached, else null.
        if (container != null) {
            return container;
        }
        if (mainView != null && mainView.getParent() != null) {
            return (ViewGroup) mainView.getParent();
        }

        return null;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void hideTips() {
        if (tipsLayout != null) {
            tipsLayout.hide();
        }
    }

    @Override
    public void updateView(int index) {

    }

    @Override
    public void refreshAdapter() {
        // Does nothing until initList has built the adapter; it reloads the whole item list from
        // the controller and redraws every item.
        if (adapter != null) {
            adapter.setData(controller.getMainItems());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initList() {
        // Without a controller the adapter cannot be built; recyclerView is only set after
        // showView has inflated a layout, so showView must run first.
        if (controller == null) {
            return;
        }

        if (recyclerView != null) {
            // An existing adapter is reused, so a second call only re-attaches the binder, layout
            // manager and adapter.
            if (adapter == null) {
                adapter = new ReportNaviMainAdapter(controller, activity, orientation);
            }

            adapter.setTipsLayoutBinder(new ReportNaviMainAdapter.TipsLayoutBinder() {
                @Override
                public void onBindTipsLayout(UgcReplenishDetailsTipsLayout layout) {
                    bindTipsLayout(layout);
                }
            });

            // Three columns in every orientation and layout.
            int spanCount = 3;
            GridLayoutManager manager = new GridLayoutManager(activity, spanCount);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);

            // The tips row is only switched on in details or supplement mode; in any other mode
            // bindTipsLayout hides it.
            if (replenishData.isDetailsMode() || replenishData.isSupplementMode()) {
                adapter.setShowReplenishTips(true);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showView(int type, boolean isMayiMode) {
        // The flag is stored before inflating because inflateLayout reads it to decide whether to
        // look up and reveal the entry button.
        this.isMayiMode = isMayiMode;
        inflateLayout(activity, this.orientation, type);

        // Only in that mode does the button get this presenter as its click listener and a pressed
        // mask.
        if (mayiButton != null && isMayiMode) {
            mayiButton.setOnClickListener(this);
            UgcViewUtils.setPressedMask(mayiButton, 872415231);
        }

        if (mainView != null) {
            // Consumes every touch on the panel so taps on its empty areas do not reach the views
            // underneath.
            mainView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (controller != null) {
                        controller.close(true);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        if (controller == null) {
            return;
        }
        // Only the entry button is registered with this listener; the request goes to the
        // controller together with the container.
        if (view.getId() == R.id.ugc_map_navi_mayi_btn) {
            controller.showMayiPanel(false, container);
        }
    }

    @Override
    public void onPageIndexChanged(int index) {
        // Index changes are only forwarded while the controller reports page type 1 and an entry
        // panel exists.
        if (mayiView != null && this.controller.getCurrentPageType() == 1) {
            mayiView.setPageIndex(index);
        }
    }


    /**
     * Clearing activity, controller and container first makes showMayiView, showVerifyEvent and
     * inflateLayout return early afterwards.
     */
    public void onDestroy() {
        activity = null;
        controller = null;
        container = null;
        if (verifyEventView != null) {
            verifyEventView.destroy();
            verifyEventView = null;
        }
        if (mayiView != null) {
            mayiView.destroy();
        }
        if (tipsLayout != null) {
            tipsLayout.destroy();
        }
        this.isMayiMode = false;
    }

    @Override
    public void setReplenishData(ReplenishDetailsData data) {
        this.replenishData = data;
    }

    /**
     * Portrait uses the compact layout when type is 2 and the portrait layout otherwise, while
     * landscape always uses the land layout whatever the type; for example portrait with type 1
     * inflates the portrait main view.
     */
    private void inflateLayout(Context context, int orientation, int type) {
        if (context == null || container == null) {
            return;
        }

        // Clears the previous panel first, since the inflated layout is added to the container as
        // an extra child.
        container.removeAllViews();
        JarUtils.inflate(context, orientation == Configuration.ORIENTATION_PORTRAIT
                ? (type == 2 ? R.layout.nsdk_layout_ugc_report_navi_main_view
                : R.layout.nsdk_layout_ugc_report_navi_portrait_main_view)
                : R.layout.nsdk_layout_ugc_report_navi_main_view_land, container);

        mainView = container.findViewById(R.id.ugc_map_navi_content);
        // If the layout has no content view, the list, close button and margins are not set, and
        // those fields keep values from any earlier inflation.
        if (mainView == null) {
            return;
        }
        recyclerView = container.findViewById(R.id.ugc_map_navi_allitems_recycler);

        closeButton = container.findViewById(R.id.ugc_report_navi_close);
        if (isMayiMode) {
            mayiButton = (TextView) container.findViewById(R.id.ugc_map_navi_mayi_btn);
            View mayiLayout = container.findViewById(R.id.ugc_map_navi_mayi_layout);
            if (mayiLayout != null) {
                mayiLayout.setVisibility(View.VISIBLE);
            }
        }

        // The top margin comes from the controller, or 0 without one; portrait gets the toolbox
        // margin on both sides, landscape only on the right.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mainView.getLayoutParams();
        if (layoutParams != null) {
            int marginVal = JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_toolbox_margin_left);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.setMargins(marginVal, getTopMargin(), marginVal, 0);
            } else {
                layoutParams.setMargins(0, getTopMargin(), marginVal, 0);
            }

            mainView.setLayoutParams(layoutParams);
        }
    }

    /**
     * The layout is stored before the guard so hideTips can reach it even when data or controller
     * is missing, in which case it is left as inflated. Details mode wins over supplement mode,
     * and this presenter is passed as both listeners.
     */
    private void bindTipsLayout(UgcReplenishDetailsTipsLayout layout) {
        tipsLayout = layout;
        if (replenishData == null || controller == null) {
            return;
        }

        if (replenishData.isDetailsMode()) {
            layout.showDetailsTips(replenishData.getEventId(), replenishData.getTitle(), replenishData.getLocation(), replenishData.getSubTitle(), replenishData.getSource(), this, controller.getReportFrom());
        } else if (replenishData.isSupplementMode()) {
            layout.showSupplementTips(replenishData.getEventId(), replenishData.getTipText(), replenishData.getLocation(), replenishData.getSource(), this, controller.getReportFrom());
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Checks connectivity through the global context holder, not the activity, and shows a failure
     * toast when offline; callers drop the submission on false.
     */
    private boolean isReportAvailable() {
        if (!NetworkUtils.isNetworkAvailable(com.baidu.navisdk.framework.ContextHolder.getInstance().getContext())) {
            TipTool.onCreateToastDialog(com.baidu.navisdk.framework.ContextHolder.getInstance().getContext(),
                    JarUtils.getResources().getString(R.string.nsdk_string_ugc_report_fail_badwet));
            return false;
        }
        return true;
    }

    /**
     * Returns 0 when no controller is set, for example after onDestroy.
     */
    private int getTopMargin() {
        if (controller == null) {
            return 0;
        }
        return controller.getTopMargin();
    }

    /**
     * Each call destroys the previous entry panel and builds a new one for the given mode; the
     * container is only cleared once a view was created, so a null view leaves the current content
     * in place.
     */
    @Override
    public void showMayiView(int mode) {
        if (container == null || activity == null || controller == null) {
            return;
        }

        if (mayiView != null) {
            mayiView.destroy();
        }

        mayiView = new MayiEntryPanel(controller);
        View view = mayiView.createView(activity, mode);
        if (container == null || view == null) {
            return;
        }
        container.removeAllViews();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(view, lp);
    }

    /**
     * Returns false without touching the container when a dependency or the item is missing, or
     * when the panel yields no view; true means the verify panel now fills the container alone.
     */
    @Override
    public boolean showVerifyEvent(VerifyEventItem item) {
        if (container == null || activity == null || controller == null || item == null) {
            return false;
        }

        if (verifyEventView != null) {
            verifyEventView.destroy();
        }

        verifyEventView = new VerifyEventPanel(controller, item);
        if (controller != null) {
            // Copies the controller's report source onto the new panel.
            verifyEventView.setReportFrom(controller.getReportFrom());
        }
        View view = verifyEventView.createView(activity);

        if (view == null) {
            return false;
        }


        container.removeAllViews();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(view, lp);

        return true;
    }

    @Override
    public void submitReportText(String item, int sourceType, String content) {
        if (controller != null) {
            controller.submitTextReport(item, sourceType, content, false, 4);
        }
    }

    @Override
    public void submitReportWithStatus(String item, int sourceType) {
        if (!isReportAvailable()) {
            return;
        }
        if (controller != null) {
            controller.submitQuickReport(item, sourceType, 0);
        }
    }

    @Override
    public void submitReport(String item, ReportStatusData statusData) {
        if (!isReportAvailable()) {
            return;
        }
        if (controller != null) {
            controller.submitReport(item, statusData);
        }
    }
}
