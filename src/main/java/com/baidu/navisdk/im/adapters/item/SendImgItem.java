/*
 * Builds and fills the chat row for an image message the local user sent. The constructor inflates
 * the row, looks up its views and stores the item as the root's tag, so obtain can hand back the
 * same item for a recycled view. bind loads the picture first. It comes from a cached scaled file
 * if one exists; when there is no remote URL, the local original is shrunk and saved to that
 * cache; otherwise Glide loads it from the thumbnail or remote URL. The width and height that come
 * back size the upload cover, and bind then sets progress and overlay visibility before calling
 * super.bind.
 */
package com.baidu.navisdk.im.adapters.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.ImageMsg;
import com.baidu.android.imsdk.utils.LogUtils;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.im.util.image.ImageCacheDir;
import com.baidu.navisdk.im.util.image.ImageUtils2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;

/**
 * Row holder for sent image messages; the row's content area is what getContentView returns.
 */
public class SendImgItem extends SentMsgItem {
    public View root;
    /**
     * Shows the upload percentage while the image is being sent.
     */
    private TextView progressText;
    public ImageView contentImage; // 图片内容
    private ImageView coverImage; // 遮罩图
    public View uploadingLayout; // 上传中进度条UI，仅发送中可见
    public View contentLayout; // 图片内容区域

    public SendImgItem(Context context, LayoutInflater inflater) {
        super();
        root = inflater.inflate(R.layout.bd_im_chating_send_img_item,
                null);

        // 通用ui
        timeText = (TextView) root
                .findViewById(R.id.bd_im_chating_time_txt);
        headView = (ImageView) root.findViewById(R.id.bd_im_headview);
        headViewVip = (ImageView) root.findViewById(R.id.bd_im_headview_vip);

        // ImageView ui
        contentLayout = root
                .findViewById(R.id.bd_im_chating_msg_content_layout);

        uploadingLayout = root
                .findViewById(R.id.bd_im_chating_msg_uploadingLayout);

        progressText = (TextView) root
                .findViewById(R.id.progressTV);

        contentImage = (ImageView) root
                .findViewById(R.id.bd_im_chating_msg_content_img);

        coverImage = (ImageView) root
                .findViewById(R.id.bd_im_chating_msg_content_cover);

        // 状态/进度
        sendStatus = (ImageView) root
                .findViewById(R.id.bd_im_chating_msg_send_status);
        sendStatusLayout = root
                .findViewById(R.id.bd_im_chating_msg_send_status_layout);
        sendProgress = (ProgressBar) root
                .findViewById(R.id.bd_im_chating_msg_send_progress);

        // The tag is how obtain recognises a recycled row that already belongs to this item type.
        root.setTag(this);
    }

    @Override
    public View getContentView() {
        return contentLayout;
    }

    @Override
    public View getRootView() {
        return root;
    }

    /**
     * Reuses the holder only when the recycled view was built by this class; a row tagged with
     * SendTxtItem, for example, fails the instanceof check and a new row is inflated.
     */
    public static SendImgItem obtain(Context context, LayoutInflater inflater,
                                     ChatMsg curMsg, View convertView) {
        if (convertView != null && convertView.getTag() instanceof SendImgItem) {
            return (SendImgItem) (convertView.getTag());
        }
        return new SendImgItem(context, inflater);
    }

    @Override
    public void bind(Context context, ChatMsg curMsg) {
        // Callers must pass an ImageMsg; any other ChatMsg throws ClassCastException here.
        ImageMsg imgMsg = (ImageMsg) curMsg;
        // The image is loaded before the state branches because its returned size is needed to
        // shape the cover; it is null when nothing was decoded or when Glide loads the image
        // later.
        Pair<Integer, Integer> wh = loadLocalImage(context, imgMsg);
        // 如果是重发，绘制成非发送态
        if (curMsg.isReSend()) {
            // A resent message never shows the upload overlay, whatever its status or progress.
            uploadingLayout.setVisibility(View.GONE);
            coverImage.setVisibility(View.GONE);
        } else { // 非重发态
            // 绘制进度.
            int progress = ((ImageMsg)curMsg).getProgress();
            // Only values strictly between 0 and 100 are written, e.g. 37 shows "37%"; at 0 or 100
            // the text is left as it was.
            if (progress > 0 && progress < 100) {
                progressText.setText(String.valueOf(progress) + "%");
            }

            if (curMsg.isMsgSendSuccess()) {
                uploadingLayout.setVisibility(View.GONE);
                coverImage.setVisibility(View.GONE);
            } else {
                int status = curMsg.getStatus();
                if (status == 1) { // 发送中
                    RelativeLayout.LayoutParams layoutParams = null;
                    // 重置遮罩图高度
                    if (wh != null) {
                        // The cover takes the exact size of the displayed bitmap so it overlays
                        // the picture; with no size known it collapses to 0x0 and only the upload
                        // layer shows.
                        layoutParams = new RelativeLayout.LayoutParams(wh.first, wh.second);
                    } else {
                        layoutParams = new RelativeLayout.LayoutParams(0, 0);
                    }
                    coverImage.setLayoutParams(layoutParams);
                    coverImage.setVisibility(View.VISIBLE);
                    uploadingLayout.setVisibility(View.VISIBLE);
                } else if (status == 2) { // 发送失败
                    uploadingLayout.setVisibility(View.GONE);
                    coverImage.setVisibility(View.GONE);
                }
            }
        }

        // A failed colour lookup is printed and binding goes on.
        try {
            if (timeText != null) {
                timeText.setTextColor(ContextCompat.getColor(context,
                        R.color.color_999999));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs last, after the image-specific views are set.
        super.bind(context, curMsg);
    }

    /**
     * 按需下载加载大图
     * @param context  context
     * @param msg      msg
     * @return         Pair<Integer, Integer> 图片的宽高
     */
    private Pair<Integer, Integer> loadLocalImage(Context context, ImageMsg msg) {
        Pair<Integer, Integer> result;

        String localUrl = msg.getLocalUrl();
        // 去掉".ext"文件后缀
        String fileName;
        // The cache name is the last path segment without its final extension, e.g.
        // "/sdcard/DCIM/a.b.jpg" gives "a.b.jpg" and then "a.b". A path made only of slashes
        // splits to an empty array, so the name is null and the path ends in "null". A null local
        // URL throws here.
        String[] strings = localUrl.split("/");
        if (strings.length > 0) {
            fileName = strings[strings.length - 1];
        } else {
            fileName = null;
        }
        String saveFileName = fileName;
        if (fileName != null && fileName.contains(".")) {
            saveFileName = fileName.substring(0, fileName.lastIndexOf("."));
        }
        String imgPath = ImageCacheDir.getDirectory().getAbsolutePath() + File.separator + saveFileName;

        File file = new File(imgPath);
        // Cancels any Glide request still pending on this recycled view, so a late remote load
        // cannot overwrite the bitmap set below.
        Glide.clear(contentImage);
        if (file.isFile()) {
            // A cache hit is decoded and then shrunk again for display; an undecodable file yields
            // null and no size.
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
            if (bitmap != null) {
                Bitmap calBitmap = scaleBitmap(context, bitmap);
                contentImage.setImageBitmap(calBitmap);
                result = new Pair<>(calBitmap.getWidth(), calBitmap.getHeight());
            } else {
                result = null;
                // 图片文件格式为空或无法识别，忽略掉。
                return result;
            }
        } else { // 不存在本地大图地址
            // With no server copy, the cached thumbnail is rebuilt from the local original at 250
            // and written to the cache file, so the next bind takes the cache-hit branch. Any
            // exception is logged and null is returned.
            if (TextUtils.isEmpty(msg.getRemoteUrl())) { // 找本地大图重新缩略一次
                try {
                    Bitmap bitmap = ImageUtils2.getScaledBitmap(context, localUrl, 250.0F);
                    ImageUtils2.saveBitmap(bitmap, file);
                    if (bitmap != null) {
                        Bitmap calBitmap = scaleBitmap(context, bitmap);
                        contentImage.setImageBitmap(calBitmap);
                        result = new Pair<>(calBitmap.getWidth(), calBitmap.getHeight());
                    } else {
                        result = null;
                        // 图片文件格式为空或无法识别，忽略掉。
                        return result;
                    }
                    return result;
                } catch (Exception e) {
                    LogUtils.e("SendImgItem", e.toString());
                }
                return null;
            } else { // 有服务器地址，直接下载图片
                // Glide loads asynchronously, so no size is known yet and the caller gets null.
                loadRemoteImage(context, msg, contentImage);
                return null;
            }
        }
        return result;
    }

    /**
     * 相对缩略图进一步压缩
     * @param context          context
     * @param originImgBitmap  原始图片
     * @return                 压缩后的图片
     */
    private Bitmap scaleBitmap(Context context, Bitmap originImgBitmap) {
        // Fits the longer side to maxWH and keeps the aspect ratio. With maxWH 300, a 600x900
        // portrait becomes 200x300 (rate 300/900), and an 800x400 landscape becomes 300x150.
        // Smaller images are enlarged the same way, and a square image takes the else branch.
        int minWH = (int) context.getResources().getDimension(R.dimen.bd_im_image_min_wh);
        int maxWH = (int) context.getResources().getDimension(R.dimen.bd_im_image_max_wh);
        int targetWidth = maxWH;
        int targetHeight = maxWH;
        // 如果是竖版显示的图片
        if (originImgBitmap.getWidth() < originImgBitmap.getHeight()) {
            float rate = ((float) targetHeight) / originImgBitmap.getHeight();
            targetWidth = (int) (originImgBitmap.getWidth() * rate);
        } else {
            float rate = ((float) targetWidth) / originImgBitmap.getWidth();
            targetHeight = (int) (originImgBitmap.getHeight() * rate);
        }
        Bitmap targetBitmap = Bitmap.createScaledBitmap(originImgBitmap, targetWidth, targetHeight, true);
        // createScaledBitmap can return the source itself when the size already matches; recycling
        // it then would free the bitmap being returned.
        if (targetBitmap != originImgBitmap) {
            originImgBitmap.recycle();
        }
        return targetBitmap;
    }

    /**
     * 加载远程图片
     * @param context  context
     * @param msg      消息体
     * @param imgView  图片视图
     */
    private void loadRemoteImage(Context context, ChatMsg msg, final ImageView imgView) {
        ImageMsg remoteMsg = (ImageMsg) msg;
        String thumbUrl = remoteMsg.getThumbUrl();
        String remoteUrl = remoteMsg.getRemoteUrl();
        // The thumbnail is preferred; the full remote URL is used only when no thumbnail URL is
        // set.
        String showUrl = TextUtils.isEmpty(thumbUrl) ? remoteUrl : thumbUrl;
        // On failure Glide shows the loading-failed drawable; on success the callback below also
        // resizes the view.
        Glide.with(context).load(showUrl).asBitmap().error(R.drawable.bd_im_loading_failed).into(new BitmapImageViewTarget(imgView) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                super.onResourceReady(bitmap, anim);
                // Zero-sized or missing bitmaps keep the current layout size instead of being
                // measured.
                if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
                    return;
                }
                // The view is resized to the display size computed from the bitmap's real
                // dimensions, read as width then height.
                int[] showSize = ImageUtils2.computeImageSize(context, bitmap.getWidth(), bitmap.getHeight());
                ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
                layoutParams.width = showSize[0];
                layoutParams.height = showSize[1];
                imgView.setLayoutParams(layoutParams);

            }

            // The base target handles failure by showing the error drawable set above.
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);

            }

            @Override
            public void onLoadStarted(Drawable placeholderDrawable) {
                super.onLoadStarted(placeholderDrawable);

            }

        });
    }

}
