/*
 * Dialog filled from dialog_toast through a fluent Builder. Its setters store a title, a message
 * with an optional colour, and up to two button labels with listeners; create makes the dialog and
 * calls build to fill it. Subclass builders call build from their own create and may use the close
 * icon it returns. A click on either button runs its listener, if there is one, and then dismisses
 * the dialog.
 */
package com.solmerex.www.electriccloudapp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;

/**
 * 提示对话框：标题、内容和至多两个按钮
 */
public class ToastDialog extends Dialog {

    public ToastDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        protected Context context;
        protected String title;
        /**
         * CharSequence so that styled text, such as HomeDialog's HTML, can be stored as well as
         * plain strings.
         */
        protected CharSequence message;
        protected int messageColor;
        /**
         * A separate flag is needed because every int is a valid colour, so messageColor alone
         * cannot mark "not set".
         */
        protected boolean hasMessageColor;
        protected String positiveText;
        protected String negativeText;
        protected DialogInterface.OnClickListener positiveListener;
        protected DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessageStr(String message) {
            // Leaves any earlier colour in place; only the text changes.
            this.message = message;
            return this;
        }

        public Builder setMessageStr(String message, int color) {
            this.message = message;
            this.messageColor = color;
            this.hasMessageColor = true;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public ToastDialog create() {
            // Every dialog uses the MyDialog style; subclasses override create to make their own
            // type.
            ToastDialog dialog = new ToastDialog(context, R.style.MyDialog);
            build(dialog);
            return dialog;
        }

        /**
         * 把内容放进对话框；关闭按钮只在 HomeDialog 中显示
         */
        protected ImageView build(final Dialog dialog) {
            // Inflated without a parent because setContentView attaches it to the dialog window.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_toast, null);
            TextView tv_title = V.f(view, R.id.tv_title);
            TextView tv_message = V.f(view, R.id.tv_message);
            TextView btn_negative = V.f(view, R.id.btn_negative);
            TextView btn_positive = V.f(view, R.id.btn_positive);
            ImageView img_close = V.f(view, R.id.img_close);

            if (title != null) {
                tv_title.setText(title);
            } else {
                // Without a title the title view is hidden rather than shown empty.
                tv_title.setVisibility(View.GONE);
            }
            tv_message.setText(message);
            if (hasMessageColor) {
                tv_message.setTextColor(messageColor);
            }
            // Each button hides itself when its label was never set, so a dialog can have zero,
            // one or two buttons.
            setButton(dialog, btn_negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            setButton(dialog, btn_positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            // Hidden by default; only a caller that uses the returned view shows it.
            img_close.setVisibility(View.GONE);
            dialog.setContentView(view);
            return img_close;
        }

        private void setButton(final Dialog dialog, TextView button, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            // The label, not the listener, decides visibility: a label with a null listener still
            // shows a button that only closes the dialog.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener gets the dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE, as
                        // a standard DialogInterface button would pass.
                        listener.onClick(dialog, which);
                    }
                    // Dismissal comes after the listener, so the listener runs while the dialog is
                    // still showing.
                    dialog.dismiss();
                }
            });
        }
    }
}
