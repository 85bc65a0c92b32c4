/*
 * Shows photo bitmaps in a RecyclerView, followed by one extra trailing slot that acts as a camera
 * button. The item count is always the photo count plus one. The slot after the last photo, or the
 * only slot when the list is null, binds the camera icon. Tapping that slot posts the string
 * "takeimg" on the default EventBus. Because holders are recycled between the two roles, photo
 * slots clear any such listener.
 */
package com.solmerex.www.electriccloudapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.PhotoBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhotosRecycleAdapter extends RecyclerView.Adapter<PhotosRecycleAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * May be null; both getItemCount and onBindViewHolder treat null as an empty list.
     */
    private List<PhotoBean> mDatas;
    private LayoutInflater inflater;

    public PhotosRecycleAdapter(Context mContext, List<PhotoBean> datas) {
        this.mContext = mContext;
        mDatas = datas;
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getItemCount() {
        if (mDatas == null) {
            return 1;
        }
        // Example: three photos give four items, with positions 0 to 2 showing photos and position
        // 3 the camera slot.
        return mDatas.size() + 1;
    }

    /**
     * Swaps the list reference that later getItemCount and bind calls read.
     */
    public void setData(List<PhotoBean> datas) {
        mDatas = datas;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Any position at or past the list size falls to the camera branch, and getItemCount
        // allows exactly one such position.
        if (mDatas != null && position < mDatas.size()) {
            holder.iv_phote.setImageBitmap(mDatas.get(position).getBm());

            holder.iv_phote.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.iv_phote.setPadding(0, 0, 0, 0);
            holder.iv_phote.setOnClickListener(null);// the holder may have been the camera slot
        } else {
            holder.iv_phote.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.duty_camero));
            holder.iv_phote.setScaleType(ImageView.ScaleType.FIT_CENTER);// photo_item's scale, which a photo replaced
            holder.iv_phote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subscribers to String events on the default bus receive this exact text;
                    // nothing else in the event identifies the sender.
                    EventBus.getDefault().post("takeimg");
                }
            });
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the item layout params from the parent while leaving
        // RecyclerView to attach the view itself.
        View view = inflater.inflate(R.layout.photo_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_phote;

        public MyViewHolder(View view) {
            super(view);
            iv_phote = (ImageView) view.findViewById(R.id.iv_phote);

        }
    }

}
