/*
 * Shows SelectHandlerBean users in a RecyclerView with name, login code and organization, and
 * allows at most one to be selected. The choice is kept in the adapter as selectedId and compared
 * with each bean's user id, rather than stored in the beans. Tapping a row's icon updates
 * selectedId, rebinds all rows so only the chosen one shows the selected image, and posts the new
 * id on the default EventBus as a SELECTHANDLER message.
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
import com.solmerex.www.electriccloudapp.entity.MessageEvent;
import com.solmerex.www.electriccloudapp.entity.SelectHandlerBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HandlerRecycleAdapter extends RecyclerView.Adapter<HandlerRecycleAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    private List<SelectHandlerBean> mDatas;
    /**
     * User id of the chosen handler, or "-1" when none is chosen; the constructor overwrites it
     * with the caller's value.
     */
    private String selectedId = "-1";
    /**
     * Holds this adapter so the anonymous click listener can call notifyDataSetChanged on it.
     */
    HandlerRecycleAdapter mInstance = null;

    public HandlerRecycleAdapter(Context context, List<SelectHandlerBean> datas, String SelectedId) {
        this.mContext = context;
        this.mDatas = datas;
        inflater = LayoutInflater.from(context);
        selectedId = SelectedId;
        mInstance = this;
    }

    @Override
    public int getItemCount() {
        if (mDatas == null)
            return 0;
        else
            return mDatas.size();
    }

    public void setData(List<SelectHandlerBean> datas) {
        mDatas = datas;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_name.setText(this.mDatas.get(position).getName());
        holder.tv_login_name.setText(this.mDatas.get(position).getUserCode());
        holder.tv_organization.setText(this.mDatas.get(position).getOrg());
        // getUserId is compared with equals, so each bean needs a non-null user id.
        if (this.mDatas.get(position).getUserId().equals(selectedId)) {
            holder.iv_bSelected.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.selected));
        } else {
            holder.iv_bSelected.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.unselected));
        }

        holder.iv_bSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with selectedId "7", tapping user 7 clears it to "-1", while tapping
                // user 9 sets "9". The post follows in both cases, so subscribers also learn of a
                // cleared selection.
                if (mDatas.get(position).getUserId().equals(selectedId)) {
                    selectedId = "-1";
                } else {
                    selectedId = mDatas.get(position).getUserId();
                }

                // A full refresh is needed because the previously selected row lives in another
                // holder whose icon must switch off.
                mInstance.notifyDataSetChanged();
                EventBus.getDefault().post(new MessageEvent(selectedId, MessageEvent.MessageType.SELECTHANDLER));
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.handler_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;

        TextView tv_login_name;

        TextView tv_organization;

        ImageView iv_bSelected;

        public MyViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_login_name = (TextView) view.findViewById(R.id.tv_login_name);
            tv_organization = (TextView) view.findViewById(R.id.tv_organization);
            iv_bSelected = (ImageView) view.findViewById(R.id.iv_bSelected);
        }
    }
}
