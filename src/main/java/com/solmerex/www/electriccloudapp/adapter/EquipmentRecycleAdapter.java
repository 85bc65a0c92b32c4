/*
 * Shows SelectEquipmentBean items in a RecyclerView with tag, name and type text and a tappable
 * image, and lets the user toggle each item's selection in place. Selection lives in each bean's
 * bSelected string, where "1" means selected and any other value means unselected, so the caller's
 * list itself records the choices. Tapping the image flips that bean and redraws only that row's
 * icon.
 */
package com.solmerex.www.electriccloudapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.SelectEquipmentBean;

import java.util.List;

public class EquipmentRecycleAdapter extends RecyclerView.Adapter<EquipmentRecycleAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    private List<SelectEquipmentBean> mDatas;

    public EquipmentRecycleAdapter(Context context, List<SelectEquipmentBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null data list yields zero rows.
        if (mDatas == null)
            return 0;
        else
            return mDatas.size();
    }

    /**
     * Swaps the backing list without notifying; the RecyclerView redraws after a notify call.
     */
    public void setData(List<SelectEquipmentBean> datas) {
        mDatas = datas;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_asset_name.setText(this.mDatas.get(position).getTag());
        holder.tv_equipment_name.setText(this.mDatas.get(position).getName());
        holder.tv_equipment_type.setText(this.mDatas.get(position).getTypeName());
        // bSelected is compared with equals, so it must be non-null; the icon is set on every bind
        // because recycled holders keep the previous row's image.
        if (this.mDatas.get(position).getbSelected().equals("1")) {
            holder.iv_bSelected.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.selected));
        } else {
            holder.iv_bSelected.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.unselected));
        }

        // Each bind installs a new listener, so the captured position matches the row now shown.
        // Example: bSelected "1" becomes "0" and the unselected image appears; "0" or any other
        // value becomes "1".
        holder.iv_bSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDatas.get(position).getbSelected().equals("1")) {
                    mDatas.get(position).setbSelected("0");
                } else {
                    mDatas.get(position).setbSelected("1");
                }

                if (mDatas.get(position).getbSelected().equals("1")) {
                    holder.iv_bSelected.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.selected));
                } else {
                    holder.iv_bSelected.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.unselected));
                }
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the item layout params from the
        // RecyclerView without adding it twice.
        View view = inflater.inflate(R.layout.equipment_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_asset_name;

        TextView tv_equipment_name;

        TextView tv_equipment_type;

        ImageView iv_bSelected;

        public MyViewHolder(View view) {
            super(view);
            tv_asset_name = (TextView) view.findViewById(R.id.tv_asset_name);
            tv_equipment_name = (TextView) view.findViewById(R.id.tv_equipment_name);
            tv_equipment_type = (TextView) view.findViewById(R.id.tv_equipment_type);
            iv_bSelected = (ImageView) view.findViewById(R.id.iv_bSelected);
        }
    }
}
