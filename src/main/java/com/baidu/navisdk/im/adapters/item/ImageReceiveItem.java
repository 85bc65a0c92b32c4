/*
 * Builds and binds the chat row for a received image message. obtain reuses the item stored as the
 * tag of a recycled root view, or inflates a new one. Each bindData resets the picture to a
 * loading placeholder, hides the cover, shows the progress bar only for a partial transfer, and
 * applies the left-side bubble background and time color.
 */
package com.baidu.navisdk.im.adapters.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.ImageMsg;
import com.baidu.android.imsdk.utils.LogUtils;
import com.baidu.navisdk.embed.R;

/**
 * <p/>
 * Description: 接收的图片item
 * <p/>
 * PackageName: com.baidu.navisdk.im.adapters.item
 */
public class ImageReceiveItem extends ReceivedMsgItem {
    public View rootView;
    public ProgressBar progressBar;
    public ImageView imageView;
    public ImageView coverView;
    public View contentLayout;

    /**
     * Kept from construction and used for the time color; bindData uses its own context argument
     * for the bubble background.
     */
    private Context context;

    public void hideCover() {
        coverView.setVisibility(View.GONE);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    public void resetCover() {
        coverView.setVisibility(View.GONE);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public ImageReceiveItem(Context context, LayoutInflater mInflater) {
        this.context = context;
        rootView = mInflater.inflate(R.layout.bd_im_chating_receive_img_item, null);
        progressBar = (ProgressBar) rootView.findViewById(R.id.bd_im_chating_progress);
        imageView = (ImageView) rootView.findViewById(R.id.bd_im_chating_msg_content_img);
        coverView = (ImageView) rootView.findViewById(R.id.bd_im_chating_msg_content_cover);
        contentLayout = rootView.findViewById(R.id.bd_im_chating_msg_content_layout);
        timeText = (TextView) rootView.findViewById(R.id.bd_im_chating_time_txt);
        headImage = (ImageView) rootView.findViewById(R.id.bd_im_headview);
        nameText = (TextView) rootView.findViewById(R.id.bd_im_user_name);
        ageText = (TextView) rootView.findViewById(R.id.bd_im_user_agetime);
        constellationText = (TextView) rootView.findViewById(R.id.bd_im_user_constellation);
        // Only the root view is tagged, and obtain reads that tag to reuse the item.
        rootView.setTag(this);
    }

    @Override
    public View getContentView() {
        return contentLayout;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * 复用rootView中缓存的item，没有则新建
     */
    public static ImageReceiveItem obtain(Context context, LayoutInflater mInflater, ChatMsg chatMsg, View rootView) {
        if (rootView != null && rootView.getTag() instanceof ImageReceiveItem) {
            return (ImageReceiveItem) rootView.getTag();
        }
        return new ImageReceiveItem(context, mInflater);
    }

    @Override
    public void bindData(Context context, ChatMsg chatMsg) {
        ImageMsg msg2 = (ImageMsg) chatMsg;
        // Progress shows only strictly between 0 and 100; for example 50 shows it, while 0 or 100
        // hide it with GONE.
        if (msg2.getProgress() > 0 && msg2.getProgress() < 100) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        coverView.setVisibility(View.GONE);
        // Every bind resets the picture to the loading placeholder, so a reused row does not keep
        // the previous message's image.
        imageView.setImageResource(R.drawable.bd_im_loading_default);
        // Any exception from the color or drawable lookups is logged and not rethrown, so binding
        // still completes.
        try {
            if (timeText != null) {
                //rgb(153, 153, 153)
                timeText.setTextColor(ContextCompat.getColor(this.context, R.color.color_999999));
            }

            if (contentLayout != null) {
                contentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bd_im_chat_left_image));
            }

        } catch (Exception e) {
            LogUtils.e("ReceiveImgItem", "init exception", e);
        }
    }
}
