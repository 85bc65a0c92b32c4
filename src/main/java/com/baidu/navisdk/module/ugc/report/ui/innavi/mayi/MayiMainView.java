/*
 * Builds the entry panel's countdown screen. At construction it inflates a portrait or landscape
 * layout, sets up a three-column grid, and creates a click listener that forwards picked positions
 * to the callback. loadData pulls items from the callback and creates the adapter, so setCallback
 * must come first or loadData does nothing. The container it reports is the root view's parent, so
 * it is null until the root view is attached somewhere.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi.mayi;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcBaseDataModel;
import com.baidu.navisdk.util.jar.JarUtils;

import java.util.ArrayList;

public class MayiMainView implements MayiView {
    private MayiViewCallback callback = null;
    private Context context;
    private View rootView;
    private View contentView;
    private RecyclerView recyclerView;
    private ArrayList<UgcBaseDataModel> reportItems;
    private int orientation;
    private MayiAdapter adapter;
    private MayiAdapter.OnItemClickListener itemClickListener;

    public MayiMainView(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
        // Views are built before listeners because initListeners only attaches the touch blocker
        // when the content and list views were found.
        initViews();
        initListeners();
    }

    @Override
    public void setCallback(MayiViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ViewGroup getContainer() {
        if (rootView != null && rootView.getParent() != null) {
            return (ViewGroup) rootView.getParent();
        }

        return null;
    }

    @Override
    public void updateCountdown(int seconds) {
    }

    @Override
    public void loadData() {
        if (callback == null) {
            return;
        }
        reportItems = callback.getReportItems();
        // Only the first call builds the adapter and attaches it to the list; later calls just
        // reassign reportItems.
        if (adapter == null) {
            // Passes in the click listener made in the constructor, so item taps reach
            // callback.onSelect.
            adapter = new MayiAdapter(context, orientation, reportItems, itemClickListener);
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    public int getOrientation() {
        return this.orientation;
    }

    private void initViews() {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            rootView = JarUtils.inflate(context, R.layout.nsdk_layout_ugc_report_navi_mayi_main_view, null);
        } else {
            rootView = JarUtils.inflate(context, R.layout.nsdk_layout_ugc_report_navi_mayi_main_view_land, null);
        }
        // Without a root view the lookups and grid setup are skipped, and the content and list
        // views stay null.
        if (rootView == null) {
            return;
        }
        contentView = rootView.findViewById(R.id.ugc_map_navi_content);
        recyclerView = rootView.findViewById(R.id.ugc_report_navi_mayi_recyclerview);
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(manager);
    }

    private void initListeners() {
        itemClickListener = new MayiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (callback != null) {
                    callback.onSelect(position);
                }
            }
        };

        if (contentView != null && recyclerView != null) {
            // Consumes every touch on the content area so taps do not pass through to what lies
            // below.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    /**
     * Exposes the inflated root so a host can attach it; until then getContainer returns null.
     */
    public View getRootView() {
        return rootView;
    }
}
