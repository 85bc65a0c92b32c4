/*
 * Shows a popup window that lists TaskBean entries through a GridTaskAdapter set up with a status
 * value, and hands the chosen task to an OnfinishListener. A row tap delivers the task at that
 * position from the constructor's list and closes the popup, but only when a listener has been
 * set.
 */
package com.solmerex.www.electriccloudapp.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.adapter.GridTaskAdapter;
import com.solmerex.www.electriccloudapp.entity.TaskBean;

import java.util.List;

public class ProductDetailsPopw extends PopupWindow {
    private View mMenuView;
    private ListView listview;
    public OnfinishListener mListener;
    private GridTaskAdapter mAdapter;
    private Context mContext;

    public ProductDetailsPopw(final Context context, final List<TaskBean> tasks, int status) {
        super(context);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popview_task, null);
        listview = mMenuView.findViewById(R.id.listview);
        mAdapter = new GridTaskAdapter(context);
        mAdapter.setStatu(status);
        mAdapter.setData(tasks);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener a tap does nothing and the popup stays open.
                if (mListener != null) {
                    mListener.onFinish(tasks.get(position));
                    ProductDetailsPopw.this.dismiss();
                }
            }
        });
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a background drawable set below, lets a
        // touch outside the content or the back key dismiss the popup.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 00000000 is an octal zero, a fully transparent colour, so the popup draws no background
        // of its own.
        ColorDrawable dw = new ColorDrawable(00000000);
        this.setBackgroundDrawable(dw);

        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Touches that reach the content root are consumed here; the ListView is a child,
                // so it handles its own touches before they would bubble up to this listener.
                return true;
            }
        });
    }


    @Override
    public void dismiss() {
        super.dismiss();


    }

    public interface OnfinishListener {
        void onFinish(TaskBean bean);
    }

    public void setOnfinishListener(OnfinishListener onfinishListener) {
        this.mListener = onfinishListener;
    }
}
