/*
 * ToastDialog variant whose message can be HTML and whose close icon is shown. Its Builder reuses
 * ToastDialog.Builder's fields and build step, then wires the close icon that build returns.
 */
package com.solmerex.www.electriccloudapp.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.solmerex.www.electriccloudapp.R;

/**
 * 首页消息对话框：内容为 html，右上角可关闭
 */
public class HomeDialog extends ToastDialog {

    public HomeDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends ToastDialog.Builder {
        private View.OnClickListener closeListener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setHtml(String html) {
            // The markup becomes styled text in the shared message field, which build puts into
            // tv_message.
            this.message = Html.fromHtml(html);
            return this;
        }

        public Builder setCloseLinstener(View.OnClickListener listener) {
            this.closeListener = listener;
            return this;
        }

        @Override
        public HomeDialog create() {
            final HomeDialog dialog = new HomeDialog(context, R.style.MyDialog);
            ImageView img_close = build(dialog);
            // build always hides the icon, so it is shown again here.
            img_close.setVisibility(View.VISIBLE);
            // A supplied listener replaces the default dismiss, so that listener has to close the
            // dialog itself if it should close.
            if (closeListener != null) {
                img_close.setOnClickListener(closeListener);
            } else {
                img_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
            return dialog;
        }
    }
}
