/*
 * Builds and fills the chat row for a text message the local user sent. The constructor inflates
 * the row, finds its views and tags the root with the item so obtain can reuse it for a recycled
 * view. bind sets the message text and, when InteractiveTextUtils returns a spannable, swaps it in
 * with the link movement method. It then turns off focus and click on the text view and installs a
 * long-click handler. That handler passes the press on to the listener held by the content layout,
 * after which super.bind runs.
 */
package com.baidu.navisdk.im.adapters.item;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.im.adapters.ChatAdapter;
import com.baidu.navisdk.im.ui.common.EventDispatchRelativeLayout;
import com.baidu.navisdk.im.ui.common.LinkMovementHelper;
import com.baidu.navisdk.im.util.InteractiveTextUtils;

public class SendTxtItem extends SentMsgItem {
    public View root;
    public View contentLayout;
    public TextView contentText;

    public SendTxtItem(Context context, LayoutInflater inflater) {
        super();
        root = inflater.inflate(R.layout.bd_im_chating_send_txt_item,
                null);
        sendStatus = (ImageView) root
                .findViewById(R.id.bd_im_chating_msg_send_status);
        sendStatusLayout = root
                .findViewById(R.id.bd_im_chating_msg_send_status_layout);
        sendProgress = (ProgressBar) root
                .findViewById(R.id.bd_im_chating_msg_send_progress);
        contentText = (TextView) root
                .findViewById(R.id.bd_im_chating_msg_content_txt);
        headView = (ImageView) root.findViewById(R.id.bd_im_headview);
        headViewVip = (ImageView) root.findViewById(R.id.bd_im_headview_vip);
        timeText = (TextView) root
                .findViewById(R.id.bd_im_chating_time_txt);
        contentLayout = root
                .findViewById(R.id.bd_im_chating_msg_content_layout);
        root.setTag(this);
    }

    //处理文本消息长按事件
    private void setupLongClickListener() {
        this.contentText.setLongClickable(true);
        this.contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // This local root is the content layout, not the root field.
                View root = getContentView();

                // For any other layout type nothing is passed on, but the press is still consumed
                // by returning true.
                if(root instanceof  EventDispatchRelativeLayout) {
                    EventDispatchRelativeLayout eventDispatchRelativeLayout = (EventDispatchRelativeLayout)root;
                    ChatAdapter.SubviewLongClickListener longClickListener =eventDispatchRelativeLayout.getSubViewLongClickListener();
                    if(longClickListener!=null) longClickListener.onLongClick();
                }
                return true;
            }
        });
    }

    @Override
    public View getContentView() {
        return contentLayout;
    }

    @Override
    public View getRootView() {
        return root;
    }

    public static SendTxtItem obtain(Context context, LayoutInflater inflater,
                                     ChatMsg curMsg, View convertView) {
        // Reuses the holder only when the recycled view carries a SendTxtItem tag; otherwise a new
        // row is inflated.
        if (convertView != null && convertView.getTag() instanceof SendTxtItem) {
            return (SendTxtItem) (convertView.getTag());
        }
        return new SendTxtItem(context, inflater);
    }

    @Override
    public void bind(Context context, ChatMsg curMsg) {
        // For message types other than TextMsg, the text is not set here.
        if (curMsg instanceof TextMsg) {
            final String txtcontent = ((TextMsg) curMsg).getText();
            contentText.setText(txtcontent);

            // The spannable is built from the text just set; null keeps the plain text and the
            // default movement method.
            Spannable spannable = InteractiveTextUtils.buildSpannable(context, contentText.getText());
            if(spannable!=null) {
                contentText.setText(spannable);
                contentText.setMovementMethod(LinkMovementHelper.getMovementMethod());
            }
        }

        // 取消文字可点击能力
        contentText.setFocusableInTouchMode(false);
        // These calls must follow setMovementMethod, which turns focus and click back on for the
        // TextView.
        contentText.setFocusable(false);
        contentText.setClickable(false);

        setupLongClickListener();//处理文本的长按事件
        super.bind(context, curMsg);
    }

}
