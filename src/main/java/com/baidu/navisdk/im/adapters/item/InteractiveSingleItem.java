/*
 * Builds and binds a received first-level interaction row, such as a like, vote, reply or mention.
 * bindData runs the parent binding, then converts the message into an InteractiveMsgData and fills
 * the header, source, content, and click regions in that order. The header shows one user, or a
 * merged name and portrait, plus a count when more than three users took part. The content turns
 * mentioned names and an optional picture label into clickable spans that show toasts. The cover
 * style is fixed at construction from the last digit of the normalized template.
 */
package com.baidu.navisdk.im.adapters.item;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.InterActiveMsg;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.im.mdel.InteractiveMsgData;
import com.baidu.navisdk.im.mdel.InteractiveMsgFactory;
import com.baidu.navisdk.im.mdel.InteractiveMsgFactory.InteractiveType;
import com.baidu.navisdk.im.mdel.InteractiveMsgFactory.InteractiveUser;
import com.baidu.navisdk.im.ui.common.LinkMovementHelper;
import com.baidu.navisdk.im.ui.common.ToastClickableSpan;
import com.baidu.navisdk.im.util.InteractiveTextUtils;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Set;

/**
 * <p/>
 * Description: 一级评论
 * <p/>
 * PackageName: com.baidu.navisdk.im.adapters.item
 */
public class InteractiveSingleItem extends NoticeItem {

    /**
     * 根部layout
     */
    public View rootView;

    /**
     * 相关的原帖layout
     */
    public View sourceLayout;

    /**
     * content picture
     */
    public ImageView coverImage;

    /**
     * Play-icon overlay on the cover, shown only for the video layout.
     */
    public ImageView videoCover;

    /**
     * 相关原帖标题
     */
    public TextView sourceTitle;

    /**
     * 点赞评论文案区域
     */

    public TextView contentText;

    /**
     * 点赞评论区域
     */
    public LinearLayout contentLayout;

    /**
     * 点赞评论头部区域
     */
    public View userLayout;

    /**
     * cover区域
     */
    private View coverLayout;

    /**
     * 用户名字
     */
    public TextView nicknames;

    /**
     * 用户头像图片
     */
    public ImageView portrait;

    /**
     * 时间
     */
    public TextView showTime;

    /**
     * 用户数
     */
    public TextView userCount;

    /**
     * Rebuilt on each bindData. The click listener reads it when a click happens, so a reused item
     * reacts to the last bound message.
     */
    InteractiveMsgData data;

    private Context context;

    /**
     * Normalized template from construction. Only layoutType % 10 is used, to pick the cover
     * style.
     */
    private int layoutType;

    /**
     * The template is normalized once here, and bindSource later reads only its last digit.
     */
    public InteractiveSingleItem(Context context, LayoutInflater mInflater, int template) {
        this.context = context;
        this.layoutType = normalizeTemplate(template);
        rootView = mInflater.inflate(R.layout.bd_im_chating_receive_interactive_template_first_level, null);
        sourceLayout = rootView.findViewById(R.id.bd_im_active_source_layout);
        coverImage = (ImageView) rootView.findViewById(R.id.bd_im_active_cover);
        videoCover = (ImageView) rootView.findViewById(R.id.bd_im_active_video_cover);
        sourceTitle = (TextView) rootView.findViewById(R.id.bd_im_active_source_title);
        coverLayout = rootView.findViewById(R.id.bd_im_active_cover_layout);
        contentText = (TextView) rootView.findViewById(R.id.bd_im_active_content_first_level);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.bd_im_active_content_first_level_layout);
        userLayout = rootView.findViewById(R.id.bd_im_active_user_layout);
        portrait = (ImageView) rootView.findViewById(R.id.bd_im_portrait);
        nicknames = (TextView) rootView.findViewById(R.id.bd_im_user_nicknames);
        userCount = (TextView) rootView.findViewById(R.id.bd_im_user_count);
        showTime = (TextView) rootView.findViewById(R.id.bd_im_show_time);
    }

    /**
     * The three regions share one listener that dispatches on the view id. It is attached again on
     * each bind, after data is set.
     */
    private void bindClicks() {
        userLayout.setOnClickListener(clickListener);
        sourceLayout.setOnClickListener(clickListener);
        contentLayout.setOnClickListener(clickListener);
    }

    /**
     * Each branch only shows a toast. The user region picks the merged-page string when the bound
     * data is merged.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.bd_im_active_user_layout) {
                if (data.isMerged()) {
                    Toast.makeText(context, R.string.bd_im_user_setting_merge_page, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.bd_im_user_setting_userpage, Toast.LENGTH_SHORT).show();
                }
            } else if (id == R.id.bd_im_active_source_layout) {
                Toast.makeText(context, R.string.bd_im_interactivate_source_page, Toast.LENGTH_SHORT).show();
            } else if (id == R.id.bd_im_active_content_first_level_layout) {
                Toast.makeText(context, R.string.bd_im_interactivate_details_page, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Mention types build clickable spans. Other types show the content, with defaults for empty
     * text by type, and an optional picture label.
     */
    private void bindContent() {
        String text = data.getContent();
        if (data.getType() == InteractiveType.at || data.getType() == InteractiveType.comment_at) {
            //@特殊处理
            if (TextUtils.isEmpty(text)) {
                // A mention with no content shows a default mention string and no spans.
                String content = context.getResources().getString(R.string.bd_im_interactivate_at_default);
                contentText.setText(content);
            } else {
                // Keys of this map are looked up as substrings of the text. Each value is appended
                // to the user-page string to form that span's toast text.
                HashMap<String, String> clickList = data.getAtUsers();
                if (clickList != null) {
                    SpannableString spanString = new SpannableString(text);

                    if (!TextUtils.isEmpty(data.getPictureUrl())) {
                        String showPicture = context.getString(R.string.bd_im_interactivate_show_picture);
                        // The picture label is appended before the mention spans are placed.
                        // Mentions sit in the original text, so their offsets are unchanged. The
                        // label covers [original length, original length + label length), followed
                        // by a zero-width space.
                        int offset = text.length();
                        text = text + showPicture + "\u200B";
                        spanString = new SpannableString(text);
                        ClickableSpan clickSpan1 = new ToastClickableSpan(context, showPicture);
                        spanString.setSpan(clickSpan1, offset, offset + showPicture.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    Set<String> keys = clickList.keySet();
                    for (String key : keys) {
                        // indexOf finds only the first occurrence. For example, text "@Ann hi"
                        // with key "@Ann" gives the span [0,4), and a key absent from the text
                        // gets no span.
                        int offset = text.indexOf(key);
                        if (offset == -1) {
                            //未找到@匹配字段
                            continue;
                        }
                        int end = offset + key.length();
                        String toastText = context.getString(R.string.bd_im_user_setting_userpage);
                        toastText += clickList.get(key);
                        ClickableSpan clickSpan = new ToastClickableSpan(context, toastText);
                        spanString.setSpan(clickSpan, offset, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Another zero-width space is appended after the spannable before display,
                    // keeping the span styling.
                    CharSequence total = TextUtils.concat(spanString, "\u200B");
                    contentText.setText(total);
                    contentText.setMovementMethod(LinkMovementHelper.getInstance());
                    contentText.setFocusable(false);
                    contentText.setClickable(false);
                    contentText.setLongClickable(false);
                }
            }
        } else {
            // Empty content becomes a default string for likes, votes and community replies; other
            // types keep the text as given.
            if (TextUtils.isEmpty(text)) {
                if (data.getType() == InteractiveType.zan) {
                    text = context.getResources().getString(R.string.bd_im_interactivate_zan);
                } else if (data.getType() == InteractiveType.vote) {
                    text = context.getResources().getString(R.string.bd_im_interactivate_vote_default);
                } else if (data.getType() == InteractiveType.community_reply) {
                    text = context.getResources().getString(R.string.bd_im_interactivate_community_reply_default);
                }
            }
            //非@消息
            if (!TextUtils.isEmpty(data.getPictureUrl())) {
                String showPicture = context.getString(R.string.bd_im_interactivate_show_picture);
                int offset = text.length();
                String total = text + showPicture + "\u200B";
                SpannableString spanString = new SpannableString(total);
                ClickableSpan clickSpan = new ToastClickableSpan(context, showPicture);
                spanString.setSpan(clickSpan, offset, offset + showPicture.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentText.setText(spanString);
                contentText.setMovementMethod(LinkMovementHelper.getInstance());
                contentText.setFocusable(false);
                contentText.setClickable(false);
                contentText.setLongClickable(false);
            } else {
                contentText.setText(text);
            }
        }
    }

    /**
     * 绑定用户数据
     */
    private void bindUsers() {
        // A merged notice prefers the merged name. Without one, it joins all user names with "、".
        // A single notice shows only the first user's name.
        StringBuilder sb = new StringBuilder();
        if (data.isMerged()) {
            if (!TextUtils.isEmpty(data.getMergedName())) {
                nicknames.setText(data.getMergedName());
            } else if (data.getUsers() != null && data.getUsers().size() > 0) {
                for (InteractiveUser user : data.getUsers()) {
                    sb.append(user.getName());
                    sb.append("、");
                }
                // Each name is followed by "、", so the last character is cut. For example, "A、B、"
                // becomes "A、B".
                nicknames.setText(sb.substring(0, sb.length() - 1));
            }
        } else {
            if (data.getUsers() != null && data.getUsers().size() > 0) {
                nicknames.setText(sb.append(data.getUsers().get(0).getName()));
            }
        }
        //多于三人显示
        if (data.getUserCount() > 3) {
            userCount.setVisibility(View.VISIBLE);
            String countText = String.format(context.getString(R.string.bd_im_interactivate_user_count), data.getUserCount());
            userCount.setText(countText);
        } else {
            userCount.setVisibility(View.GONE);
        }
    }

    /**
     * A merged notice uses the merged portrait when it is non-null, otherwise the default account
     * image. A single notice uses the first user's portrait, or the default account image when
     * there are no users.
     */
    private void bindPortrait() {
        if (data.isMerged()) {
            if (data.getMergedPortrait() != null) {
                Glide.with(this.context).load(data.getMergedPortrait())
                        .placeholder(R.drawable.bd_im_head_user).into(portrait);
            } else {
                portrait.setImageDrawable(context.getResources().getDrawable(R.drawable.bd_im_account_user_login_img));
            }
        } else {
            if (data.getUsers() != null && data.getUsers().size() > 0) {
                Glide.with(this.context).load(data.getUsers().get(0).getPortrait())
                        .placeholder(R.drawable.bd_im_head_user).into(portrait);
            } else {
                portrait.setImageDrawable(context.getResources().getDrawable(R.drawable.bd_im_account_user_login_img));
            }
        }
    }

    /**
     * 绑定原帖数据
     */
    private void bindSource() {
        //绑定标题
        String title = TextUtils.isEmpty(data.getSourceTitle()) ? "" : data.getSourceTitle();
        // A null or empty source title is shown as an empty string.
        sourceTitle.setText(title);
        // 12 gives 2 (video cover with the play icon), 11 gives 1 (single image), 10 gives 0
        // (cover hidden). The fallback 11 also gives 1.
        int tempType = layoutType % 10;
        //绑定图片
        if (tempType == 2) {
            //视频
            coverLayout.setVisibility(View.VISIBLE);
            Glide.with(context).load(data.getCoverUrl())
                    .placeholder(R.drawable.bd_im_loading_default)
                    .error(R.drawable.bd_im_loading_failed)
                    .into(coverImage);
            videoCover.setVisibility(View.VISIBLE);
        } else if (tempType == 1) {
            //单图
            coverLayout.setVisibility(View.VISIBLE);
            Glide.with(context).load(data.getCoverUrl())
                    .placeholder(R.drawable.bd_im_loading_default)
                    .error(R.drawable.bd_im_loading_failed)
                    .into(coverImage);
            videoCover.setVisibility(View.GONE);
        } else {
            coverLayout.setVisibility(View.GONE);
            videoCover.setVisibility(View.GONE);
        }
    }

    private void bindHeader() {
        bindUsers();
        bindPortrait();
        String time = InteractiveTextUtils.formatTime(context, data.getTime());
        showTime.setText(time);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * 复用rootView中缓存的item，没有则新建
     */
    public static InteractiveSingleItem obtain(Context context, LayoutInflater mInflater, ChatMsg chatMsg, View rootView) {
        // The template is read only when a new item is built, so a reused item keeps the cover
        // style it was created with.
        if (rootView != null && rootView.getTag() instanceof InteractiveSingleItem) {
            return (InteractiveSingleItem) rootView.getTag();
        }
        return new InteractiveSingleItem(context, mInflater, ((InterActiveMsg) chatMsg).getTemplate());
    }

    @Override
    public void bindData(Context context, ChatMsg chatMsg) {
        // The parent binding runs first. data must be assigned before the bind steps and the click
        // listener, which all read it.
        super.bindData(context, chatMsg);
        data = (InteractiveMsgData) InteractiveMsgFactory.create(chatMsg);
        bindHeader();
        bindSource();
        bindContent();
        bindClicks();
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    /**
     * Keeps 10, 11 and 12 as given. Any other value becomes 11, a single-image cover.
     */
    private int normalizeTemplate(int templat2) {
        if (templat2 == 10 || templat2 == 11 || templat2 == 12) {
            return templat2;
        }
        return 11;
    }
}
