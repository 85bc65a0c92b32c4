/*
 * Inflates one list row and caches the child views found in it by id. The constructor stores the
 * holder in the row's tag, and get reads it back when the list hands in a recycled row, so
 * findViewById runs once per id per row instead of on each bind. setText returns the holder so
 * calls can be chained.
 */
package com.lib.utils.myutils.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 通用列表项的 ViewHolder：按 id 缓存列表项里的控件
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * 取可复用的 ViewHolder，没有时新建
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // Relies on the recycled view having been created by this class, since only the
        // constructor sets the tag.
        return (ViewHolder) convertView.getTag();
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // Found views are cached so later calls for the same id skip the tree search.
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
