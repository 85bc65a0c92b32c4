/*
 * Builds and binds the chat row for a received voice message, and plays or stops its speaker
 * animation. obtain reuses the item stored as the tag of a recycled root view, or inflates a new
 * one. bindData then writes the duration text, sets a minimum bubble width from the duration, and
 * shows or hides the unclicked-status icon. startAudioAnimation and stopAudioAnimation switch the
 * speaker icon between a looping frame animation and the static image.
 */
package com.baidu.navisdk.im.adapters.item;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.AudioMsg;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.navisdk.embed.R;

/**
 * <p/>
 * Description: 语音item
 * <p/>
 * PackageName: com.baidu.navisdk.im.adapters.item
 */
public class AudioReceiveItem extends ReceivedMsgItem {
    public View rootView;
    public TextView audioLengthText;
    public ImageView audioIcon;
    public View contentLayout;
    //左语音item未点击时显示的状态图标
    public ImageView statusIcon;
    //播放帧动画
    AnimationDrawable animation;

    /**
     * Inflates with no parent and tags both the root and the content layout with this item, so
     * obtain can recover it from a recycled root. The status icon starts hidden when the message
     * was already clicked.
     */
    public AudioReceiveItem(Context context, LayoutInflater mInflater, boolean isClick) {
        rootView = mInflater.inflate(R.layout.bd_im_chating_receive_audio_item, null);
        audioLengthText = (TextView) rootView
                .findViewById(R.id.bd_im_chating_msg_audio_length);
        audioIcon = (ImageView) rootView.findViewById(R.id.bd_im_chating_msg_content_audio);
        contentLayout = rootView.findViewById(R.id.bd_im_chating_msg_content_layout);
        statusIcon = (ImageView) rootView
                .findViewById(R.id.bd_im_chating_msg_audio_status);
        ageText = (TextView) rootView.findViewById(R.id.bd_im_user_agetime);
        constellationText = (TextView) rootView.findViewById(R.id.bd_im_user_constellation);
        if (true == isClick) {
            statusIcon.setVisibility(View.INVISIBLE);
        } else {
            statusIcon.setVisibility(View.VISIBLE);
        }
        timeText = (TextView) rootView.findViewById(R.id.bd_im_chating_time_txt);
        headImage = (ImageView) rootView.findViewById(R.id.bd_im_headview);
        nameText = (TextView) rootView.findViewById(R.id.bd_im_user_name);
        contentLayout.setTag(this);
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
     * Clears the image so it does not cover the background frames, then installs the playing
     * animation as background and loops it until stopAudioAnimation is called.
     */
    public void startAudioAnimation() {
        statusIcon.setVisibility(View.INVISIBLE);
        audioIcon.setImageDrawable(null);
        audioIcon.setBackgroundResource(R.anim.bd_im_anim_playing_left);
        animation = (AnimationDrawable) audioIcon.getBackground();
        animation.setOneShot(false);
        if (!animation.isRunning()) {
            animation.start();
        }
    }

    public void stopAudioAnimation() {
        if (null != animation && animation.isRunning()) {
            animation.stop();
        }
        // Restores the static speaker image and removes the background with resource id 0, which
        // undoes what startAudioAnimation set.
        audioIcon.setImageResource(R.drawable.bd_im_speck_left_3);
        audioIcon.setBackgroundResource(0);
    }

    /**
     * 复用rootView中缓存的item，没有则新建
     */
    public static AudioReceiveItem obtain(Context context, LayoutInflater mInflater, ChatMsg chatMsg, View rootView) {
        // A recycled root whose tag is this type is reused with its views; any other tag, or no
        // root, leads to a fresh inflate.
        if (rootView != null && rootView.getTag() instanceof AudioReceiveItem) {
            return (AudioReceiveItem) rootView.getTag();
        }
        return new AudioReceiveItem(context, mInflater, chatMsg.isClicked());
    }

    @Override
    public void bindData(Context context, ChatMsg chatMsg) {
        AudioMsg msg = (AudioMsg) chatMsg;
        int duration = msg.getDuration();
        // The duration is inserted into the localized length format string; the same duration also
        // drives the bubble width below.
        String strLength = String.format(context.getString(R.string.bd_im_audio_length), duration);
        audioLengthText.setText(strLength);
        float defMinWidth = context.getResources().getDimension(R.dimen.bd_im_audio_msg_min_width);
        // The minimum width comes from a dimension resource in pixels and is passed with the
        // duration to AudioWidthUtils, whose result becomes the bubble's minimum width.
        int width = AudioWidthUtils.calculateWidth(defMinWidth, duration);
        contentLayout.setMinimumWidth(width);
        // Both branches set visibility because a reused item may still show the previous message's
        // state.
        if (chatMsg.isClicked()) {
            statusIcon.setVisibility(View.INVISIBLE);
        } else {
            statusIcon.setVisibility(View.VISIBLE);
        }
    }
}
