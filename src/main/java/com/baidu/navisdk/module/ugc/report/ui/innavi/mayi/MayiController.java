/*
 * Drives the entry panel's flow: a countdown screen listing report items, which closes the panel
 * when time runs out, and a sub-panel shown once an item is picked. The mode field records which
 * of the two is active, so a configuration change either restarts the countdown or rebuilds the
 * sub-panel around the same sub controller. Picking an item stops the countdown, writes the choice
 * into its own and the shared status data, and swaps the container content for a new sub view. The
 * countdown runs on a main-looper handler that reschedules itself each second, and stopCountdown
 * discards that handler.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi.mayi;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcBaseDataModel;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcReportDataRepository;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcReportTypeModel;
import com.baidu.navisdk.module.ugc.report.data.datastatus.ReportStatusData;
import com.baidu.navisdk.module.ugc.report.ui.innavi.main.ReportNaviMainPanel;
import com.baidu.navisdk.module.ugc.report.ui.innavi.sub.ReportNaviSubController;
import com.baidu.navisdk.module.ugc.report.ui.innavi.sub.ReportNaviSubView;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import java.util.ArrayList;

public class MayiController implements MayiViewCallback {
    private MayiView mayiView = null;
    private ReportNaviMainPanel.PanelCloseListener listener;
    private UgcReportTypeModel selection;
    private Handler mainHandler;
    private ReportNaviSubController subController = null;
    private ReportStatusData mayi;
    private ReportNaviMainPanel mainView;
    private ReportNaviMainPanel.ItemSelectListener selectionListener;
    private int selectedItem;
    private ViewGroup container;
    private Handler countdownHandler;

    // 1: 倒计时主界面, 2: 子面板
    private int mode = 1;


    /**
     * Registers itself as the view's callback, so the view can pull items and report picks right
     * away.
     */
    public MayiController(MayiView mayiView, ReportNaviMainPanel.PanelCloseListener listener, UgcReportTypeModel selection, ReportStatusData statusData, ReportNaviMainPanel mainView, ReportNaviMainPanel.ItemSelectListener selectionListener, Handler mainHandler) {
        this.mayiView = mayiView;
        this.listener = listener;
        this.selection = selection;
        this.mayi = statusData;
        this.mainView = mainView;
        this.selectionListener = selectionListener;
        this.mainHandler = mainHandler;
        mayiView.setCallback(this);
    }

    /**
     * Replaces the view used for context, container and countdown updates, without registering
     * this controller on it.
     */
    public void setCallback(MayiMainView callback) {
        this.mayiView = callback;
    }

    @Override
    public ArrayList<UgcBaseDataModel> getReportItems() {
        // Items come from the selection model; with no model, an empty list is returned.
        if (selection != null) {
            return selection.getItems();
        }

        return new ArrayList<UgcBaseDataModel>(0);
    }

    @Override
    public void onSelect(int index) {
        // Mode 2 is set before showing, so a later configuration change rebuilds the sub-panel
        // rather than the countdown.
        mode = 2;
        this.selectedItem = index;
        selectionListener.onItemSelected(index);
        if (this.mayi != null) {
            mayi.mainType = index;
            mayi.entranceType = 1;
        }
        // The shared copy is written straight from the index, and only when it already exists.
        ReportStatusData shared = ReportNaviMainPanel.globalStatusData;
        if (shared != null) {
            shared.mainType = index;
            shared.entranceType = 1;
        }

        showPanel(false);
    }

    /**
     * Always returns true after stopping the countdown.
     */
    public boolean cancelCountdown() {
        stopCountdown();
        return true;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // In mode 1 the countdown restarts from 10 with reloaded data; otherwise the current sub
        // controller is moved onto a newly built view.
        if (mode == 1) {
            restartCountdown();
        } else {
            showPanel(true);
        }
    }

    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (subController != null) {
            subController.onActivityResult(reqCode, resultCode, data);
        }
    }

    /**
     * 蚂蚁出行子面板显示
     */
    private void showPanel(boolean isRepalce) {

        // Stops the countdown first so a pending tick cannot close the panel while the sub-panel
        // is showing.
        stopCountdown();
        if (ReportNaviMainPanel.globalStatusData == null) {
            ReportNaviMainPanel.globalStatusData = new ReportStatusData();
        }

        ReportNaviSubView subDialog = new ReportNaviSubView(mayiView.getContext(), mayiView.getOrientation(), 4);
        UgcReportTypeModel subModel = UgcReportDataRepository.getTypeModel(selectedItem);

        // A replace reuses the existing sub controller on the new view; without one, a new
        // controller is built for the selected item.
        if (isRepalce && subController != null) {
            subController.replaceView(subDialog);
        } else {
            subController = new ReportNaviSubController(mayiView.getContext(), subModel, subDialog, mainView,
                    mayi, mainHandler, 2, true, 4, null);
        }
        subDialog.setController(subController);

        View subDialogView = subDialog.getView();
        container = mayiView.getContainer();
        // Returns before showing when there is nowhere to attach or no view.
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

    public void onCountdownFinished() {
        if (listener != null) {
            listener.close(true);
        }
    }

    /**
     * Destroys the sub controller and drops pending countdown ticks; the controller reference
     * itself is kept.
     */
    public void onDestroyView() {
        if (subController != null) {
            subController.destroy();
        }
        stopCountdown();
    }

    public void restartCountdown() {
        // Resets to mode 1 and reloads the view's items before the new countdown starts.
        mode = 1;
        if (mayiView != null) {
            mayiView.loadData();
        }
        startCountdown();
    }

    public void stopCountdown() {
        if (countdownHandler != null) {
            countdownHandler.removeMessages(1);
            countdownHandler = null;
        }
    }

    /**
     * 启动 10s倒计时
     */
    private void startCountdown() {
        // An existing handler is reused rather than replaced.
        if (countdownHandler == null) {

            countdownHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // A tick delivered after stopCountdown finds the field null and is ignored.
                    if (countdownHandler == null) {
                        return;
                    }
                    // Clearing queued ticks first keeps a single chain of messages alive.
                    countdownHandler.removeMessages(1);
                    // arg1 carries the seconds left: starting from 10, the first tick after one
                    // second gives 9, and the tenth tick gives 0, which finishes the countdown and
                    // closes the panel.
                    int left = msg.arg1 - 1;
                    if (left <= 0) {
                        onCountdownFinished();
                    } else {
                        mayiView.updateCountdown(left);
                        countdownHandler.sendMessageDelayed(
                                countdownHandler.obtainMessage(1, left, 0)
                                , 1000L);
                    }
                }
            };
        }
        // Shows 10 at once; the first decrement arrives one second later.
        mayiView.updateCountdown(10);
        countdownHandler.sendMessageDelayed(
                countdownHandler.obtainMessage(1,
                        10, 0)
                , 1000L);
    }
}
