/*
 * Fills list rows with the name, phone and job of each WorkInfo.PrincipalBean. The list is
 * supplied through setWorkInfo, which refreshes the view, and inflated rows are reused by keeping
 * a ViewHold in each row's tag.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.WorkInfo;

import java.util.List;

public class PrincipalAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setWorkInfo is called; getCount then reports 0, so getView is not reached.
     */
    private List<WorkInfo.PrincipalBean> principalBeans;

    public PrincipalAdapter(Context context) {
        this.context = context;
    }


    /**
     * Keeps the given list itself, not a copy, and asks the list view to redraw.
     */
    public void setWorkInfo(List<WorkInfo.PrincipalBean> principalBeans) {
        this.principalBeans = principalBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return principalBeans == null ? 0 : principalBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold holder = null;

        WorkInfo.PrincipalBean principalBean = principalBeans.get(position);
        if (convertView == null) {
            holder = new ViewHold();
            // Inflated without a parent, only when there is no recycled row; the three TextViews
            // are looked up once and stored in the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_principal, null);
            holder.t_1 = V.f(convertView,R.id.t_1);
            holder.t_2 = V.f(convertView,R.id.t_2);
            holder.t_3 = V.f(convertView,R.id.t_3);


            convertView.setTag(holder);
        } else {
            holder = (ViewHold) convertView.getTag();
        }

        holder.t_1.setText(principalBean.getName());
        holder.t_2.setText(principalBean.getPhone());
        holder.t_3.setText(principalBean.getJob());

        return convertView;
    }

    /**
     * Caches one row's three text views so a reused row skips the lookups.
     */
    static class ViewHold {

        TextView t_1, t_2, t_3;

    }

}
