/*
 * Shows a one-line list of abnormal-log names. setAbormalInfoBeans replaces the data and refreshes
 * the list, and getView reuses rows through a ViewHold tag that caches the name TextView.
 */
package com.solmerex.www.electriccloudapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.AbormalInfoBean;

import java.util.List;

public class AbormalInfoAdapter extends BaseAdapter {
    private Context context;
    private List<AbormalInfoBean> abormalInfoBeans;

    public AbormalInfoAdapter(Context context) {
        this.context = context;
    }

    public void setAbormalInfoBeans(List<AbormalInfoBean> abormalInfoBeans) {
        this.abormalInfoBeans = abormalInfoBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView never reads the list before it has been set.
        return abormalInfoBeans == null ? 0 : abormalInfoBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the bean; callers must keep their own reference to the list
        // they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        // Inflates only when there is no view to reuse; a reused row gets its holder back from the
        // tag.
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_popview_exc_info, null);
            viewHold.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        // Every call overwrites the text, so a reused row never shows the previous row's name.
        viewHold.nameView.setText(abormalInfoBeans.get(position).getLogName());
        return convertView;
    }

    static class ViewHold {
        TextView nameView;
    }
}
