/*
 * A BaseAdapter that turns each item of a List into a row inflated from one layout. getView gets a
 * recycled or new ViewHolder, then calls convert(holder, position, item), which by default passes
 * on to convert(holder, item), so a subclass overrides whichever of the two it needs. setData only
 * swaps the list reference; the rows refresh when notifyDataSetChanged is called.
 */
package com.lib.utils.myutils.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：子类实现 convert(holder, item) 或 convert(holder, position, item) 填充列表项
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected final int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mLayoutId = layoutId;
    }

    public void setData(List<T> datas) {
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView carries its holder in its tag, so cached child views are reused.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(holder, position, getItem(position));
        return holder.getConvertView();
    }

    public void convert(ViewHolder holder, int position, T item) {
        convert(holder, item);
    }

    public void convert(ViewHolder holder, T item) {
    }
}
