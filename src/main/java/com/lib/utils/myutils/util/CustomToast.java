/*
 * Shows a short text message as a centred, non-touchable overlay window added straight through
 * WindowManager, and removes it after duration milliseconds with a Handler callback. toshow is the
 * only public entry point. On MIUI, or when showing the window throws, it uses Toast_Dialog_My
 * instead. Each call builds a fresh instance, so the view and handler belong to one message.
 */
package com.lib.utils.myutils.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lib.utils.myutils.R;
import com.lib.utils.myutils.app.MyApplication;

public class CustomToast {
    private String mToastContent = "";
    private Context mContext;
    private WindowManager mWindowManager;
    private View toastView;
    private Handler mHandler;
    /**
     * Time in milliseconds before timerRunnable removes the view.
     */
    private int duration = 2000;
    private int animStyleId = android.R.style.Animation_Toast;
    private WindowManager.LayoutParams mWindowParams;


    private CustomToast() {

        // If the application context is null, the constructor returns early and leaves mContext,
        // mWindowManager and mWindowParams null. show() then fails, and toshow uses its
        // Toast_Dialog_My branch.
        Context applicationContext = MyApplication.getInstance().getApplicationContext();
        if (applicationContext == null)
            return;
        mContext = applicationContext;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        init();
    }

    private void init() {
        mWindowParams = new WindowManager.LayoutParams();
        // The window is not touchable and not focusable, so the overlay never takes input from the
        // window below. The screen stays on while it is visible.
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowParams.alpha = 1.0f;
        mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.gravity = Gravity.CENTER;
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        // If addView rejects this window type, the exception reaches the catch block in toshow.
        mWindowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        mWindowParams.setTitle("ToastHelper");
        mWindowParams.packageName = mContext.getPackageName();
        // The animation is copied here at init time. setAnimation updates both the field and these
        // params, so it must run after init.
        mWindowParams.windowAnimations = animStyleId;
    }

    private View getDefaultToastView() {
        TextView tv = new TextView(mContext);
        tv.setText(mToastContent);
        tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        tv.setFocusable(false);
        tv.setClickable(false);
        tv.setFocusableInTouchMode(false);
        tv.setTextColor(0xFFFFFFFF);
        tv.setTextSize(18);
        // setBackground exists only from API 16, hence the version branch for the same drawable.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.boder_loading_drawable);
        if (Build.VERSION.SDK_INT < 16) {
            tv.setBackgroundDrawable(drawable);
        } else {
            tv.setBackground(drawable);
        }
        // Padding is given in dp and converted to pixels for the screen density: 15 on the left
        // and right, 13 on the top and bottom.
        tv.setPadding(ContentData.dip2px(mContext, 15), ContentData.dip2px(mContext, 13), ContentData.dip2px(mContext, 15), ContentData.dip2px(mContext, 13));
        return tv;
    }

    private void show() {
        // Any still-attached view is detached first, because adding an already attached view to
        // WindowManager fails.
        removeView();
        if (toastView == null) {
            toastView = getDefaultToastView();
        }
        mWindowManager.addView(toastView, mWindowParams);
        if (mHandler == null)
            mHandler = new Handler();
        // new Handler() binds to the calling thread's Looper, so show must run on a thread that
        // has one. Posting this one Runnable instance lets removeView cancel it by reference.
        mHandler.postDelayed(timerRunnable, duration);
    }

    private void removeView() {
        // getParent() is non-null only while the view is attached, so this does nothing before
        // show and after the view is dismissed.
        if ((toastView != null) && (toastView.getParent() != null)) {
            mWindowManager.removeView(toastView);
            mHandler.removeCallbacks(timerRunnable);
        }
    }

    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            removeView();
        }
    };

    public static void toshow(String message) {
        // MIUI devices skip the overlay entirely.
        if (ContentData.isMIUI()) {
            Context context = MyApplication.getInstance().getApplicationContext();
            Toast_Dialog_My toast_dialog_my = new Toast_Dialog_My(context);
            toast_dialog_my.toshow(message);
            return;
        }

        CustomToast customToast = new CustomToast();
        customToast.setContent(message);
        // Any exception from show is printed, and the same message then goes to Toast_Dialog_My.
        try {
            customToast.show();
        } catch (Exception e) {
            e.printStackTrace();
            Context context = MyApplication.getInstance().getApplicationContext();
            Toast_Dialog_My toast_dialog_my = new Toast_Dialog_My(context);
            toast_dialog_my.toshow(message);
        }
    }

    private CustomToast setContent(String content) {
        mToastContent = content;
        return this;
    }

    private CustomToast setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    private CustomToast setAnimation(int animStyle) {
        this.animStyleId = animStyle;

        mWindowParams.windowAnimations = animStyleId;
        return this;
    }

    private CustomToast setView(View view) {
        this.toastView = view;
        return this;
    }
}
