/*
 * Lists ExecuteInput entries as rows of adapter_execute_bottom, each showing start and end time, a
 * type label and the scheme name. The type label's background is chosen from the scheme name, so
 * two entries of the same type can look different. Rows reuse a ViewHold cached in the view tag,
 * and setDate swaps the shared list without redrawing.
 */
package com.solmerex.www.electriccloudapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.ExecuteInput;

import java.util.List;

public class ExecuteStateAdapter extends BaseAdapter {
    private Context     context;
    private List<ExecuteInput>  list;

    public ExecuteStateAdapter(Context context, List<ExecuteInput> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Callers need notifyDataSetChanged after this for the rows to change.
     */
    public void setDate( List<ExecuteInput> list) {
        this.list=list;
    }
    @Override
    public int getCount() {
        // A null list is treated as empty.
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
        ExecuteInput executeInput = list.get(position);
        ViewHold holder;
        if (convertView == null) {
            holder = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_execute_bottom,null);
            holder.t_time = V.f(convertView,R.id.t_time);
            holder.t_name = V.f(convertView,R.id.t_name);
            holder.t_type = V.f(convertView,R.id.t_type);
            holder.t_etime = V.f(convertView,R.id.t_etime);

            convertView.setTag(holder);
        } else {

            holder = (ViewHold) convertView.getTag();
        }
        // The times get fixed Chinese start and end prefixes here, so the bean holds only the raw
        // values.
        holder.t_time.setText("开始时间："+executeInput.getSdt());
        holder.t_etime.setText("结束时间："+executeInput.getEdt());
        holder.t_name.setText(executeInput.getType());
        // A scheme name containing 黄色 ("yellow") selects the yellow rounded background; every
        // other name gets the red one. getSchemeName must not return null here.
        if (executeInput.getSchemeName().contains("黄色")){
            holder.t_name.setBackgroundResource(R.drawable.round_execute_yellow);

        }else{
            holder.t_name.setBackgroundResource(R.drawable.round_execute_red);
        }

        holder.t_type.setText(executeInput.getSchemeName());

        return convertView;
    }

    static class ViewHold {

        TextView t_time;
        TextView t_name;
        TextView t_type;
        TextView t_etime;
    }


}
