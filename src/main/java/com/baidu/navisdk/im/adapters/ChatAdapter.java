/*
 * Backs a chat ListView, turning each ChatMsg into a row view built by ChatItemFactory and
 * choosing among system, notice, sent and received rows. getView picks the row kind from the
 * message category, type and sender, fills in the time label, avatars and images, then attaches
 * touch and long-press handlers. Taps and long presses on a row go through one shared
 * TouchHandler, which records the touched view and position before its GestureDetector fires the
 * item-click callback or the popup menu. Global chat settings come from static ChatInfo fields, so
 * rows show whatever those hold when they are bound.
 */
package com.baidu.navisdk.im.adapters;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.baidu.android.imsdk.chatmessage.messages.AlertMsg;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.ImageMsg;
import com.baidu.android.imsdk.chatmessage.messages.NotifyCustomerMsg;
import com.baidu.android.imsdk.chatmessage.messages.SignleGraphicTextMsg;
import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.baidu.android.imsdk.group.BIMValueCallBack;
import com.baidu.android.imsdk.group.GroupMember;
import com.baidu.android.imsdk.utils.LogUtils;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.im.adapters.item.ChatItemFactory;
import com.baidu.navisdk.im.adapters.item.ImageReceiveItem;
import com.baidu.navisdk.im.adapters.item.NoticeItem;
import com.baidu.navisdk.im.adapters.item.ReceivedMsgItem;
import com.baidu.navisdk.im.adapters.item.SentMsgItem;
import com.baidu.navisdk.im.adapters.item.SystemMsgItem;
import com.baidu.navisdk.im.adapters.item.AudioReceiveItem;
import com.baidu.navisdk.im.adapters.item.AudioSendItem;
import com.baidu.navisdk.im.common.ChatInfo;
import com.baidu.navisdk.im.plugin.PluginManager;
import com.baidu.navisdk.im.ui.chat.OnScrollBottomListener;
import com.baidu.navisdk.im.ui.common.EventDispatchRelativeLayout;
import com.baidu.navisdk.im.ui.material.app.PopupActionMenu;
import com.baidu.navisdk.im.ui.material.widget.quickaction.ActionItem;
import com.baidu.navisdk.im.util.InteractiveTextUtils;
import com.baidu.navisdk.im.util.audio.AudioPlayer;
import com.baidu.navisdk.im.util.image.ImageUtils2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter reads the caller's message list directly and does not copy it, so changes to that
 * list appear on the next notify or rebind.
 */
public class ChatAdapter extends BaseAdapter {

    /**
     * Thumbnail URLs whose load has failed; onLoadStarted checks this list before hiding the cover
     * and progress views again. It only grows.
     */
    private List<String> failedUrls = new ArrayList<String>();
    private Activity activity;
    /**
     * Backing list shared with the caller; getCount and getItem treat null as empty, but getView
     * and showItemMenu index it directly.
     */
    private ArrayList<ChatMsg> msgs;

    private LayoutInflater inflater;

    private TouchHandler touchHandler;
    private ItemClickListener itemClickListener;
    private MsgClickListener msgClickListener;
    private ActionListener actionListener;
    private ClipboardManager clipboard;
    private AudioPlayer audioPlayer;

    /**
     * Message id used as a time-label anchor by shouldShowTime; 0 means no anchor is set. It
     * changes during binding, so how rows are bound in sequence affects which rows show a time.
     */
    private long timeAnchorMsgId = 0;
    /**
     * Popup that is open now, or null; each bind dismisses it and each menu action click clears
     * it.
     */
    private PopupActionMenu popupMenu;

    /**
     * onScrollBottomListener is accepted but not stored. The inflater, clipboard, touch handler
     * and audio player are all taken from the given activity.
     */
    public ChatAdapter(Activity activity, ArrayList<ChatMsg> msgs, ItemClickListener itemClickListener, MsgClickListener msgClickListener, ActionListener actionListener,
                       OnScrollBottomListener onScrollBottomListener) {
        this.activity = activity;
        this.msgs = msgs;
        this.itemClickListener = itemClickListener;
        this.msgClickListener = msgClickListener;
        this.actionListener = actionListener;
        touchHandler = new TouchHandler(activity);
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        clipboard = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);

        audioPlayer = new AudioPlayer(activity);
    }

    @Override
    public int getCount() {
        return msgs == null ? 0 : msgs.size();
    }

    @Override
    public Object getItem(int position) {
        return msgs == null ? null : msgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Row choice runs in this order. System messages (see isSystemMessage) come first, then notice
     * types 9, 12 and 24, and type 8 when its SignleGraphicTextMsg subtype is 0. Any other message
     * is a sent row when its fromUser equals ChatInfo.selfUid, otherwise a received row. The
     * factory gets convertView so it can reuse it; the returned view is whatever the item reports
     * as its root.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView = null;
        ImageView avatar = null;
        View rootView = convertView;

        ChatMsg msg = msgs.get(position);

        long userID = msg.getFromUser();

        // Stays -1 unless the message is a type-8 SignleGraphicTextMsg, so the subType == 0 notice
        // check cannot match for other messages.
        int subType = -1;
        if (isSystemMessage (msg)) {
            SystemMsgItem ghostItem = ChatItemFactory.getInstance(activity
                    .getApplicationContext()).createSystemItem(activity, inflater, convertView,
                    msg.getMsgType());
            if (ghostItem != null) {
                showMsgTime(position, ghostItem.rootView);
                rootView = ghostItem.getContentView();
                ghostItem.bindData(activity, msg);
                // The system binder receives whether this is the final row; here that is just
                // position == getCount() - 1.
                boolean isLast = (position == getCount() - 1);
                bindSystemMessage(msg, ghostItem, isLast);
            }

            return rootView;
        } else {
            int msgType = msg.getMsgType();
            if (8 == msgType && msg instanceof SignleGraphicTextMsg) {
                subType = ((SignleGraphicTextMsg)msg).getSubType();
            }

            if (9 == msgType || 12 == msgType || 24 == msgType || (8 == msgType && subType == 0)) {
                NoticeItem ghostItem = ChatItemFactory.getInstance(activity.getApplicationContext()).createNoticeItem(activity, inflater,
                        position, msg, convertView);
                // Notice rows of type 12 never get their time label updated by this bind.
                if (12 != msgType){
                    showMsgTime(position, ghostItem.contentLayout);
                }
                contentView = ghostItem.getContentView();
                rootView = ghostItem.getRootView();
                // Notice rows pass no avatar, so only their content view can get listeners.
                bindItemListeners(position, contentView, null, msgType);
            } else  {

                if (userID == ChatInfo.selfUid) {
                    SentMsgItem ghostItem = ChatItemFactory.getInstance(activity.getApplicationContext()).createSentItem(activity, inflater, msg,
                            convertView);

                    if (ghostItem != null) {
                        contentView = ghostItem.getContentView();
                        showMsgTime(position, ghostItem.contentLayout);
                        // The read indicator depends only on the global ChatInfo.readStatusFlag
                        // (visible when it is 1), not on anything in this message.
                        ImageView statusText = ghostItem.readIndicator;
                        if (statusText != null) {
                            statusText.setVisibility(ChatInfo.readStatusFlag == 1 ? View.VISIBLE : View.INVISIBLE);
                        }
                        rootView = ghostItem.getRootView();
                        // Only sent rows set avatar, so only a sent-row avatar gets the
                        // msgClickListener in bindItemListeners; received rows use headView and
                        // leave avatar null.
                        avatar = ghostItem.avatar;

                        if (avatar != null) {
                            loadAvatar(ChatInfo.selfAvatar, avatar);
                        }
                    }
                } else {
                    ReceivedMsgItem ghostItem = ChatItemFactory.getInstance(activity.getApplicationContext()).createReceivedItem(activity, inflater, msg,
                            convertView);

                    if (ghostItem != null) {
                        showMsgTime(position, ghostItem.rootView);
                        contentView = ghostItem.getContentView();
                        rootView = ghostItem.getRootView();
                        ImageView headView = ghostItem.avatar;
                        if (headView != null) {
                            // The received avatar source depends on the chat type: the DUZHAN
                            // profile avatar, the stored peer avatar, or the message's own
                            // portrait for STUDIO, which also shows the sender's nickname. GROUP
                            // resolves the name asynchronously.
                            switch (ChatInfo.chatType) {
                                case DUZHAN:
                                    // Unlike loadAvatar, this load is not cropped to a circle and
                                    // caches the source image on disk.
                                    Glide.with(this.activity.getApplicationContext()).load(ChatInfo.duzhanInfo.getAvatar()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .placeholder(R.drawable.bd_im_head_left).into(headView);
                                    break;
                                case C2C:
                                    loadAvatar(ChatInfo.peerAvatar,  headView);
                                    break;
                                case STUDIO:
                                    loadAvatar(msg.getPortrait(),  headView);
                                    ghostItem.nameText.setVisibility(View.VISIBLE);
                                    ghostItem.nameText.setText(msg.getNickName());
                                    break;
                                case GROUP:
                                    //设置组用户名
                                    if (ghostItem.nameText != null) {
                                        if(!TextUtils.isEmpty(msg.getSenderUid())){
                                            ArrayList<String> memberId = new ArrayList<String>();
                                            memberId.add(msg.getSenderUid());
                                            final String senderUid = msg.getSenderUid();
                                            // The sender uid is stored as the view's tag so the
                                            // async reply can detect a recycled row. If the view
                                            // was rebound to another sender before the reply
                                            // arrives, the tag no longer matches and the stale
                                            // name is dropped. The text is cleared first so the
                                            // previous sender's name does not show while waiting.
                                            ghostItem.nameText.setTag(senderUid);
                                            ghostItem.nameText.setText("");
                                            ghostItem.nameText.setVisibility(View.VISIBLE);
                                            PluginManager.getInstance().getGroupMembers(activity.getApplicationContext(),
                                                    String.valueOf(ChatInfo.contactId), memberId, new BIMValueCallBack<ArrayList<GroupMember>>(){

                                                        @Override
                                                        public void a(int resultCode, ArrayList<GroupMember> respData) {
                                                            // A name is applied only when resultCode is 0, at
                                                            // least one member comes back and the tag still
                                                            // equals this sender; the first member is used.
                                                            if (resultCode == 0 && respData != null && respData.size() > 0
                                                                    && senderUid.equals(ghostItem.nameText.getTag())) {
                                                                GroupMember member = respData.get(0);
                                                                ghostItem.nameText.setText(member.b());
                                                            }
                                                        }

                                                    });

                                        }

                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                        // Type 1 received rows are cast to ImageReceiveItem, so the factory must
                        // return that subclass for this type.
                        if (msgType == 1) {
                            loadImageMessage(msg, (ImageReceiveItem) ghostItem);
                        }
                    }
                }
            }
            // Received rows reach here with avatar null, so only the content view gets touch or
            // long-press handling.
            bindItemListeners(position, contentView, avatar, msgType);
        }

        return rootView;
    }

    public interface SubviewLongClickListener {
        void onLongClick();
    }

    /**
     * Called when a row goes off screen: pauses the shared audio player and stops the voice
     * animation if the row's tag is an audio item. view must be a View, or the cast throws.
     */
    public void recycleView(Object view){
        audioPlayer.pause();
        Object tag = ( (View) view).getTag();
        if (tag != null){
            if (tag instanceof AudioReceiveItem) {
                ((AudioReceiveItem) tag).stopAudioAnimation();
            }else if (tag instanceof AudioSendItem){
                ((AudioSendItem) tag).stopAudioAnimation();
            }
        }
    }

    /**
     * Counterpart of recycleView: resumes the shared player and restarts the voice animation on an
     * audio row's tagged item.
     */
    public void releaseView(Object view){
        audioPlayer.resume();
        Object tag = ((View) view).getTag();
        if (tag != null){
            if (tag instanceof AudioReceiveItem) {
                ((AudioReceiveItem) tag).startAudioAnimation();
            }else if (tag instanceof AudioSendItem){
                ((AudioSendItem) tag).startAudioAnimation();
            }
        }
    }

    /**
     * For example, msgType 1005 or category 2 counts as a system message, while 1013 does not,
     * because the range check is exclusive at both ends (1001 to 1012).
     */
    private boolean isSystemMessage (ChatMsg msg) {
        if (2 == msg.getCategory() || -1 == msg.getMsgType()) {
            return true;
        } else if (msg.getMsgType() > 1000 && msg.getMsgType() < 1013) {
            return true;
        } else if (msg.getMsgType() == 2001) {
            return true;
        }else if (msg.getMsgType() == 2010){
            return true;
        }else if (msg.getMsgType() == 22) {
            return true;
        }

        return false;
    }

    /**
     * Only types 2001 and category 2 / type -1 get their text set here; other system types keep
     * whatever bindData put in, and type 22 returns right after logging.
     */
    private void bindSystemMessage(ChatMsg msg, SystemMsgItem systemItem, boolean isLast) {
        LogUtils.d(" ", "SYSTEM MESSAGE " + msg.toString());
        if (msg.getMsgType() == 22) {
            return;
        }
        InteractiveTextUtils.init(activity.getApplicationContext());
        TextView messageView = systemItem.getMessageView();
        ArrayList<Object> colors = new ArrayList<Object>();
        if (msg.getMsgType() == 2001) {
            // Type 2001 is cast to AlertMsg and category 2 or type -1 to NotifyCustomerMsg, so the
            // message objects must be those classes.
            messageView.setText(((AlertMsg) msg).getText());
        } else if (2 == msg.getCategory() || -1 == msg.getMsgType()) {
            NotifyCustomerMsg msg2 = (NotifyCustomerMsg) msg;
            messageView.setText(msg2.getText());
        }
    }

    /**
     * Loads the image of an incoming image message into the row and resizes the view once the
     * bitmap size is known.
     */
    private void loadImageMessage(ChatMsg msg, ImageReceiveItem item) {
        final ImageView imageView = item.imageView;

        ImageMsg imgMsg = (ImageMsg) msg;
        String thumbUrl = imgMsg.getThumbUrl();
        String remoteUrl = imgMsg.getRemoteUrl();
        // The thumbnail is preferred; the full remote URL is used only when the thumbnail URL is
        // null or empty.
        final String url = !TextUtils.isEmpty(thumbUrl) ? thumbUrl : remoteUrl;

        Glide.with(activity.getApplicationContext()).load(url).asBitmap()
                .placeholder(R.drawable.bd_im_loading_default).error(R.drawable.bd_im_loading_failed).into(new BitmapImageViewTarget(imageView) {

                    // When a load starts, the cover and progress views are hidden unless this
                    // thumbnail URL is already in failedUrls.
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        if (!failedUrls.contains(thumbUrl)) {
                            item.hideCover();
                            item.hideProgress();
                        }
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        // A bitmap with zero width or height leaves the layout size unchanged.
                        // Otherwise ImageUtils2.calculateDisplaySize maps the bitmap size to a
                        // {width, height} pair that becomes the view's layout size.
                        if (resource != null && resource.getWidth() != 0 && resource.getHeight() != 0) {
                            int[] wh = ImageUtils2.calculateDisplaySize(activity.getBaseContext(), resource.getWidth(), resource.getHeight());
                            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                            lp.width = wh[0];
                            lp.height = wh[1];
                            imageView.setLayoutParams(lp);
                        }
                        item.resetCover();
                        item.showProgress();
                    }

                    // Failure restores the cover and progress views and records the thumbnail URL
                    // so later binds of it skip the hide step in onLoadStarted.
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        item.resetCover();
                        item.showProgress();
                        failedUrls.add(thumbUrl);
                    }
                });
    }

    /**
     * A null view is ignored, and an out-of-range position hides the label. Otherwise
     * shouldShowTime decides visibility, and a stored time of 0 is shown as the current clock
     * time.
     */
    private void showMsgTime(int position, TextView timeView) {
        if (timeView == null) {
            return;
        }

        if(position < 0 || position >= msgs.size()){
            timeView.setVisibility(View.GONE);
            return;
        }

        if (shouldShowTime (position)){
            long time = msgs.get(position).getMsgTime();
            if (time == 0) {
                time = System.currentTimeMillis();
            }

            String displayTime = InteractiveTextUtils.formatMsgTime(activity, time);
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(displayTime);
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    /**
     * A time is shown for the anchored message, or for row 0 when no anchor is set (and row 0
     * becomes the anchor). Otherwise it is shown when this message is at least 120 seconds after
     * the previous one. Calling this clears or sets timeAnchorMsgId, so its result can differ
     * between calls.
     */
    private boolean shouldShowTime(int position) {

        // Matching the anchor resets it to 0, so the next time row 0 is bound with no anchor it
        // becomes the new anchor.
        if (timeAnchorMsgId != 0L && msgs.get(position).getMsgId() == timeAnchorMsgId) {
            timeAnchorMsgId = 0L;
            return true;
        }

        if (timeAnchorMsgId == 0L && position == 0) {
            timeAnchorMsgId = msgs.get(position).getMsgId();
            return true;
        }

        if (position > 0) {
            // 13 digits means milliseconds
            long time = msgs.get(position).getMsgTime();
            // Timestamps are normalised to seconds by digit count. For example, a previous time of
            // 1000000000 stays as is, and a current time of 1000000150000 has 13 digits, so it
            // becomes 1000000150. The gap is 150, which is not below 120, so the label is shown.
            if (Long.valueOf(time).toString().length() == 13) {
                time /= 1000;
            }


            long lastTime = msgs.get(position - 1).getMsgTime();
            if (Long.valueOf(lastTime).toString().length() == 13) {
                lastTime /= 1000;
            }

            if (time - lastTime < 120) {        // less than 120 seconds after the previous message
                return false;
            }
        }

        return true;
    }


    /**
     * Loads an avatar into the view and crops it to a circle. A null URL or view makes no request,
     * and the user-head drawable serves as placeholder.
     */
    public void loadAvatar(String url, final ImageView view) {
        if (url != null && view != null) {
            Glide.with(activity.getApplicationContext()).load(url).asBitmap()
                    .placeholder(R.drawable.bd_im_head_user).into(new BitmapImageViewTarget(view) {
                @Override
                protected void setResource(Bitmap resource) {
                    // Skips drawing when activity is null, since the circular drawable needs its
                    // Resources.
                    if (activity == null){
                        return;
                    }
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    view.setImageDrawable(circularBitmapDrawable);
                }
            });

        }
    }

    /**
     * Shares one GestureDetector across all rows. onTouch writes touchedView and touchedPosition
     * before forwarding each event, and the gesture callbacks read them, so a tap or long press
     * acts on the last row that got a touch.
     */
    private class TouchHandler {
        private int touchedPosition;
        private View touchedView;
        private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }

            // A confirmed single tap reports the touched row with isInner set to true.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent arg0) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(touchedView, touchedPosition, true);
                }
                return super.onSingleTapConfirmed(arg0);
            }

            // A long press opens the same per-message menu that subview long clicks use.
            @Override
            public void onLongPress(MotionEvent e) {
                showItemMenu(touchedPosition, touchedView);
            }
        };
        private GestureDetector gestureDetector;

        /**
         * The detector is built from the activity context passed by the adapter's constructor.
         */
        public TouchHandler(Context context) {
            gestureDetector = new GestureDetector(context, gestureListener);
        }

        public boolean handleTouch(MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }

    }


    /**
     * Attaches per-row input handling by message type, adds a click listener to the avatar when
     * one is given, and always dismisses any open popup menu.
     */
    private void bindItemListeners(final int position, View convertView, ImageView imageView, final int msgtype) {
        if (convertView != null) {
            // Types 0, 18, 10000 and 32 inside an EventDispatchRelativeLayout rely on its subview
            // long-click hook. A different view class for these types falls through to the generic
            // touch listener below.
            if ((msgtype == 0 || msgtype == 18
                    || msgtype == 10000
                    || msgtype == 32) && convertView instanceof EventDispatchRelativeLayout) {
                final View view = convertView;
                ((EventDispatchRelativeLayout) view).setSubviewLongClickListener(new SubviewLongClickListener() {

                    @Override
                    public void onLongClick() {
                        showItemMenu(position, view);
                    }
                });
            } else if (msgtype == 9) {
                LogUtils.d("Adapter", "do nothing");
            } else if (msgtype == 12) {
                LogUtils.d("Adapter", "do nothing");
            } else if (msgtype == 24) {
                LogUtils.d("Adapter", "do nothing");
            } else {
                // All other types route raw touches through the shared TouchHandler.
                convertView.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        touchHandler.touchedView = v;
                        touchHandler.touchedPosition = position;

                        // Type 16 rows dim their background to alpha 120 while pressed and restore
                        // 255 on up, outside, hover exit or cancel.
                        if (msgtype == 16) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                v.getBackground().setAlpha(120);
                            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE
                                    || event.getAction() == MotionEvent.ACTION_HOVER_EXIT || event.getAction() == MotionEvent.ACTION_CANCEL) {
                                v.getBackground().setAlpha(255);
                            }
                        }

                        touchHandler.handleTouch(event);
                        // Returning false leaves the event unconsumed, so the view's own click and
                        // scroll handling still runs alongside gesture detection.
                        return false;
                    }
                });
            }
        }

        // A tap on the avatar hands the message at this row's position to msgClickListener, but
        // only while the position is still within the list.
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (msgs != null && position < msgs.size() && position < msgs.size()) {
                        msgClickListener.onMsgClick(msgs.get(position));
                    }
                }
            });
        }

        // Each bind closes any open menu, so scrolling a row into view dismisses it.
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    /**
     * Builds and shows a popup for the message at position, or logs and returns if the position is
     * past the end of the list. The menu built depends on the message type, and each shown menu is
     * stored in popupMenu until an action is clicked.
     */
    private void showItemMenu(final int position, final View view) {

        if (position >= msgs.size()) {
            LogUtils.e("ChatAdapter", "position error");
            return;
        }

        final ChatMsg msg = msgs.get(position);
        // Type 0 offers one action with id 1, whose click copies the TextMsg text to the
        // clipboard, so type 0 messages must be TextMsg.
        if (msg.getMsgType() == 0) {
            List<ActionItem> actionList = new ArrayList<ActionItem>();
            actionList.add(new ActionItem(1, "\u590d\u5236"));

            popupMenu = new PopupActionMenu();
            popupMenu.show(activity, view, actionList, 1);
            popupMenu.setOnActionClickListener(new PopupActionMenu.OnActionClickListener() {

                @Override
                public void onActionClick(PopupActionMenu source, int pos, int actionId) {
                    if (actionId == 1) {
                        // 复制
                        clipboard.setText(((TextMsg) msg).getText());
                    } else if (actionId == 2){
                        actionListener.onAction(position);
                    }

                    // Clearing the field after any action means a later bind will not try to
                    // dismiss this menu.
                    popupMenu = null;
                }
            });
        } else if (3 == msg.getMsgType()) {

        } else if (1 == msg.getMsgType() || (8 == msg.getMsgType() && ChatInfo.ChatType.DUZHAN == ChatInfo.chatType)) {
            final List<ActionItem> actionList = new ArrayList<ActionItem>();
        } else if (13 == msg.getMsgType()) {
        } else if (10000 == msg.getMsgType() || 18 == msg.getMsgType()) {
            // Types 10000 and 18 start with an empty action list; the click handler forwards
            // action id 2 to actionListener.
            final List<ActionItem> actionList = new ArrayList<ActionItem>();

            popupMenu = new PopupActionMenu();
            popupMenu.show(activity, view, actionList, 1);
            popupMenu.setOnActionClickListener(new PopupActionMenu.OnActionClickListener() {

                @Override
                public void onActionClick(PopupActionMenu source, int pos, int actionId) {
                    if (actionId == 2) {
                        actionListener.onAction(position);
                    }

                    popupMenu = null;
                }
            });
        } else {
            // Remaining types use the same empty list and id-2 forwarding as the branch above.
            List<ActionItem> actionList  = new ArrayList<ActionItem>();

            popupMenu = new PopupActionMenu();
            popupMenu.show(activity, view, actionList, 1);
            popupMenu.setOnActionClickListener(new PopupActionMenu.OnActionClickListener() {

                @Override
                public void onActionClick(PopupActionMenu source, int pos, int actionId) {
                    if (actionId == 2) {
                        actionListener.onAction(position);
                    }

                    popupMenu = null;
                }
            });
        }

    }


    /**
     * isInner is true when the click comes from the gesture detector's single-tap path.
     */
    public interface ItemClickListener {
        public void onItemClick(View view, int position, boolean isInner);
    }

    public interface MsgClickListener {
        public void onMsgClick(ChatMsg msg);
    }

    /**
     * Receives the adapter position of the row whose menu action with id 2 was clicked.
     */
    public interface ActionListener {
        public void onAction(int position);
    }

    /**
     * Rebinds an existing row view in place: getView reuses it as convertView and discards the
     * returned view, so this only updates the screen when the factory returns the same view.
     */
    public void refreshItem(final View view, int position) {
        getView(position, view, null);
    }
}
