/*
 * Shows a list of ChooseBean entries by name, one row each, inflated from adapter_place_search. A
 * null list counts as empty, setDate swaps the backing list, and rows are recycled through a
 * holder kept in the view's tag.
 */
package com.solmerex.www.electriccloudapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;

import java.util.List;

/**
 * 选择地点的列表适配器
 */
public class PlaceSearchAdapter extends BaseAdapter {
    private Context context;
    private List<ChooseBean> list;
    public PlaceSearchAdapter(Context context, List<ChooseBean> list){
        this.context = context;
        this.list = list;
    }

    /**
     * Only the reference changes; the view shows the new data once notifyDataSetChanged is called.
     */
    public void setDate(List<ChooseBean> date) {
        this.list = date;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChooseBean chooseBean = list.get(position);
        ChooseModeAdapter.ViewHold holder;
        // Child views are looked up once per newly inflated row and stored as its tag; a recycled
        // row reads them back instead.
        if (convertView == null) {
            holder = new ChooseModeAdapter.ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_place_search, null);
            holder.line_1 = V.f(convertView, R.id.line_1);
            holder.t_info = V.f(convertView, R.id.t_info);
            holder.img_choose = V.f(convertView, R.id.img_choose);
            convertView.setTag(holder);
        } else {
            holder = (ChooseModeAdapter.ViewHold) convertView.getTag();
        }
        ChooseBean data = list.get(position);
        holder.t_info.setText(data.getName());
        return convertView;
    }

    static class ViewHold {
    }
}
