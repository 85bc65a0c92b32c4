/*
 * Builds and binds a received interaction notice row showing the first acting user, the related
 * source post, and the interaction text. bindData first runs the parent binding, then converts the
 * chat message into an InteractiveMultiMsgData and fills the header, source, content, and click
 * regions in that order. The cover style is fixed when the item is built: the message template is
 * normalized and its last digit picks no cover, a single image, or a video cover. All click
 * regions share one listener that shows a toast chosen by the clicked view's id.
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
import com.baidu.navisdk.im.mdel.InteractiveMsgFactory;
import com.baidu.navisdk.im.mdel.InteractiveMsgFactory.InteractiveType;
import com.baidu.navisdk.im.mdel.InteractiveMultiMsgData;
import com.baidu.navisdk.im.ui.common.LinkMovementHelper;
import com.baidu.navisdk.im.ui.common.ToastClickableSpan;
import com.baidu.navisdk.im.util.InteractiveTextUtils;
import com.bumptech.glide.Glide;

/**
 * <p/>
 * Description: 多来源互动消息item
 * <p/>
 * PackageName: com.baidu.navisdk.im.adapters.item
 */
public class InteractiveMultiItem extends NoticeItem {

    /**
     * 根部layout
     */
    public View rootView;

    /**
     * 相关的原帖layout
     */
    public View sourceLayout;

    /**
     * 相关的原帖图片
     */
    public ImageView coverImage;

    /**
     * 视频播放图标
     */
    public ImageView videoCover;

    /**
     * 相关原帖标题
     */
    public TextView sourceTitle;

    /**
     * 点赞评论内容区域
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
     * 显示时间
     */
    public TextView showTime;

    /**
     * 原帖二级文案
     */
    private TextView secondaryText;

    /**
     * 原帖二级文案显示区域
     */
    private LinearLayout secondaryLayout;

    /**
     * Rebuilt on each bindData. The click listener reads it when a click happens, so a reused item
     * reacts to the last bound message.
     */
    InteractiveMultiMsgData data;

    private Context context;

    /**
     * Normalized template from construction. Only its last digit, layoutType % 10, is used, to
     * choose the cover style in bindSource.
     */
    private int layoutType;

    /**
     * The template passed in is normalized once here; later binds do not change layoutType.
     */
    public InteractiveMultiItem(Context context, LayoutInflater mInflater, int template) {
        this.context = context;
        this.layoutType = normalizeTemplate(template);
        rootView = mInflater.inflate(R.layout.bd_im_chating_receive_interactive_template_mult_source, null);
        sourceLayout = rootView.findViewById(R.id.bd_im_active_source_layout);
        coverImage = (ImageView) rootView.findViewById(R.id.bd_im_active_cover);
        videoCover = (ImageView) rootView.findViewById(R.id.bd_im_active_video_cover);
        sourceTitle = (TextView) rootView.findViewById(R.id.bd_im_active_source_title);
        coverLayout = rootView.findViewById(R.id.bd_im_active_cover_layout);
        secondaryText = (TextView) rootView.findViewById(R.id.bd_im_active_source_secondary_text);
        secondaryLayout = (LinearLayout) rootView.findViewById(R.id.bd_im_active_source_secondary_text_layout);
        contentText = (TextView) rootView.findViewById(R.id.bd_im_active_content_first_level);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.bd_im_active_content_first_level_layout);
        userLayout = rootView.findViewById(R.id.bd_im_active_user_layout);
        portrait = (ImageView) rootView.findViewById(R.id.bd_im_portrait);
        nicknames = (TextView) rootView.findViewById(R.id.bd_im_user_nicknames);
        showTime = (TextView) rootView.findViewById(R.id.bd_im_show_time);
    }

    /**
     * All four regions share one listener that dispatches on the view id. It is attached again on
     * each bind, after data is set.
     */
    private void bindClicks() {
        userLayout.setOnClickListener(clickListener);
        sourceLayout.setOnClickListener(clickListener);
        contentLayout.setOnClickListener(clickListener);
        secondaryLayout.setOnClickListener(clickListener);
    }

    /**
     * Every branch only shows a toast. The user region picks the merged-page string when the bound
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
            } else if (id == R.id.bd_im_active_source_secondary_text_layout) {
                Toast.makeText(context, R.string.bd_im_interactivate_source_page, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 绑定消息内容
     */
    private void bindContent() {
        // For question-and-answer messages the text becomes user name, a full-width colon, then
        // the content, and the name range gets a clickable span. For example, name "Tom" and
        // content "hi" give "Tom：hi" with the name span over [0,3). Other types show the content
        // as plain text.
        String text = data.getContent();
        if (data.getType() == InteractiveType.wenda) {
            //问答消息拼接【人名：内容】，人名部分可点击
            text = "" + InteractiveTextUtils.getUserName() + "：" + text;
            SpannableString spanString = new SpannableString(text);
            if (!TextUtils.isEmpty(data.getPictureUrl())) {
                String showPicture = context.getString(R.string.bd_im_interactivate_show_picture);
                // The picture label starts right after the prefixed text. For "Tom：hi" that is
                // offset 6, so its span covers [6, 6 + label length). A zero-width space follows,
                // so the label is not the last character.
                int offset = text.length();
                String totlaStr = text + showPicture + "\u200B";
                spanString = new SpannableString(totlaStr);
                ClickableSpan clickSpan1 = new ToastClickableSpan(context, showPicture);
                spanString.setSpan(clickSpan1, offset, offset + showPicture.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            String toastText = context.getString(R.string.bd_im_user_setting_userpage);
            toastText += data.getUid();
            ClickableSpan clickSpan = new ToastClickableSpan(context, toastText);
            // The name span is placed on the final spannable, so it exists with or without the
            // picture label.
            spanString.setSpan(clickSpan, 0, InteractiveTextUtils.getUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(spanString);
            // Taps on the spans go through LinkMovementHelper, and the text view's own focus and
            // click handling is then switched off.
            contentText.setMovementMethod(LinkMovementHelper.getInstance());
            contentText.setFocusable(false);
            contentText.setClickable(false);
            contentText.setLongClickable(false);
        } else {
            contentText.setText(text);
        }
    }

    /**
     * 绑定用户数据
     */
    private void bindUsers() {
        // Shows only the first user's name, even when more users are present.
        StringBuilder sb = new StringBuilder();
        if (data.getUsers() != null && data.getUsers().size() > 0) {
            nicknames.setText(sb.append(data.getUsers().get(0).getName()));
        }
    }

    private void bindPortrait() {
        // Loads the first user's portrait with a placeholder while it loads; with no users it
        // shows the default account image.
        if (data.getUsers() != null && data.getUsers().size() > 0) {
            Glide.with(this.context).load(data.getUsers().get(0).getPortrait())
                    .placeholder(R.drawable.bd_im_head_user).into(portrait);
        } else {
            portrait.setImageDrawable(context.getResources().getDrawable(R.drawable.bd_im_account_user_login_img));
        }
    }

    /**
     * 绑定原帖数据
     */
    private void bindSource() {
        String title = data.getSourceTitle();
        String secondary = data.getSecondaryText();
        if (!TextUtils.isEmpty(secondary)) {
            secondaryText.setText(secondary);
        }
        //绑定标题
        sourceTitle.setText(title);
        // The last digit of the template picks the cover. 42 gives 2 (video, with the play icon),
        // 41 gives 1 (single image), 40 gives 0 (cover hidden). The fallback 11 also gives 1.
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

    /**
     * Fills the name and portrait, then the formatted time of the interaction.
     */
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
    public static InteractiveMultiItem obtain(Context context, LayoutInflater mInflater, ChatMsg chatMsg, View rootView) {
        // The template is read only when a new item is built, so a reused item keeps the cover
        // style it was created with.
        if (rootView != null && rootView.getTag() instanceof InteractiveMultiItem) {
            return (InteractiveMultiItem) rootView.getTag();
        }
        return new InteractiveMultiItem(context, mInflater, ((InterActiveMsg) chatMsg).getTemplate());
    }

    @Override
    public void bindData(Context context, ChatMsg chatMsg) {
        // The parent binding runs first. data must be assigned before the bind steps and the click
        // listener, which all read it.
        super.bindData(context, chatMsg);
        data = (InteractiveMultiMsgData) InteractiveMsgFactory.create(chatMsg);
        bindHeader();
        bindSource();
        bindContent();
        bindClicks();
    }

    @Override
    public View getContentView() {
        // The whole root acts as the content view.
        return rootView;
    }

    /**
     * Keeps 40, 41 and 42 as given. Any other value becomes 11, which bindSource treats as a
     * single-image cover.
     */
    private int normalizeTemplate(int templat2) {
        if (templat2 == 40 || templat2 == 41 || templat2 == 42) {
            return templat2;
        }
        return 11;
    }
}
