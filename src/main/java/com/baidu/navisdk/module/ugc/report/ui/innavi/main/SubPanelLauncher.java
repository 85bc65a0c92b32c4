/*
 * Opens the report sub-panel for a tab picked on the main panel. It records the tab, hides the
 * main panel's text, notifies the item listener, and copies the choice into its own status data
 * and the shared status. Then it replaces the callback's container content with a new sub view.
 * The sub controller made on the first show is kept, so a later replace call moves it onto a fresh
 * view instead of starting over.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi.main;

import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcReportDataRepository;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcReportTypeModel;
import com.baidu.navisdk.module.ugc.report.data.datastatus.ReportStatusData;
import com.baidu.navisdk.module.ugc.report.ui.innavi.sub.ReportNaviSubController;
import com.baidu.navisdk.module.ugc.report.ui.innavi.sub.ReportNaviSubView;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

public class SubPanelLauncher {
    private Handler handler;
    private ReportNaviMainPanel mainPanel;
    private ReportStatusData statusData = null;
    private int selectedIndex;
    /**
     * Supplies the context, orientation and container; it can be swapped through setCallback.
     */
    private ReportNaviMainView callback;
    private ViewGroup container;
    /**
     * Kept across calls so showSubPanel(true) can re-attach it to a new view.
     */
    private ReportNaviSubController subController = null;
    private ReportNaviMainPanel.ItemSelectListener itemListener;

    public SubPanelLauncher(ReportNaviMainView callback, ReportStatusData statusData, ReportNaviMainPanel mainPanel, ReportNaviMainPanel.ItemSelectListener itemListener, Handler handler) {
        this.callback = callback;
        this.statusData = statusData;
        this.mainPanel = mainPanel;
        this.itemListener = itemListener;
        this.handler = handler;
    }

    /**
     * 子面板显示
     */
    public void onItemSelected(int tabIndex) {
        // 暂存tab
        this.selectedIndex = tabIndex;
        this.mainPanel.setTextVisible(false);
        itemListener.onItemSelected(tabIndex);
        // The tab index becomes the main type and the entrance is marked 1; the shared copy only
        // follows when both objects exist.
        if (this.statusData != null) {
            statusData.mainType = tabIndex;
            statusData.entranceType = 1;
        }
        ReportStatusData shared = ReportNaviMainPanel.globalStatusData;
        if (shared != null && statusData != null) {
            shared.mainType = statusData.mainType;
            shared.entranceType = statusData.entranceType;
        }

        showSubPanel(false);
    }

    public void setCallback(ReportNaviMainView callback) {
        this.callback = callback;
    }

    /**
     * With isRepalce true and an existing controller, the old controller takes the new view and
     * gets a configuration refresh instead of a show and a statistics entry; otherwise a fresh
     * controller is built for the stored tab and shown.
     */
    public void showSubPanel(boolean isRepalce) {
        // Creates the shared status on demand, so it is non-null from here on.
        if (ReportNaviMainPanel.globalStatusData == null) {
            ReportNaviMainPanel.globalStatusData = new ReportStatusData();
        }

        ReportNaviSubView subDialog = new ReportNaviSubView(callback.getContext(), callback.getOrientation(), 4);
        UgcReportTypeModel subModel = UgcReportDataRepository.getTypeModel(selectedIndex);

        if (isRepalce && subController != null) {
            subController.replaceView(subDialog);
        } else {
            subController = new ReportNaviSubController(callback.getContext(),
                    subModel, subDialog, mainPanel, statusData, handler, 2, true, 4, null);
        }
        subDialog.setController(subController);

        View subDialogView = subDialog.getView();
        // The container is fetched again on each call, since the callback may have changed.
        container = callback.getContainer();
        // Returns before showing when there is nowhere to attach or no view; the controller is
        // then set up but never shown.
        if (container == null || subDialogView == null) {
            return;
        }
        container.removeAllViews();
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(subDialogView, lp);

        if (isRepalce) {
            subController.onConfigurationChanged((Configuration) null);
        } else {
            UserOpStatistics.getInstance().add("3.u.4.2", "2", "" + subModel.getTypeId(), null);
            subController.show();
        }
    }

}
