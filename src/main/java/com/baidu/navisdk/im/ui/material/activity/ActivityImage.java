/*
 * Full-screen image preview that reads a list of image paths and a starting index from the
 * launching intent and shows them in a swipeable pager. Each page is a zoomable PhotoView whose
 * bitmap is loaded by Glide, and the downloading and failed panels are toggled when the request
 * finishes. A tap on any page or on the failed panel closes the preview. A nested Handler turns a
 * save-result message into a success or failure toast, reaching the activity through a soft
 * reference.
 */
package com.baidu.navisdk.im.ui.material.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.android.imsdk.utils.LogUtils;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.im.ui.material.app.ToastManager;
import com.baidu.navisdk.im.ui.material.util.AnimUtil;
import com.baidu.navisdk.im.ui.material.widget.photoview.PhotoAttacher;
import com.baidu.navisdk.im.ui.material.widget.photoview.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class ActivityImage extends FragmentActivity implements ViewPager.OnPageChangeListener {
    private View rootView;
    private ViewPager viewPager;
    /**
     * Set from the intent extras in loadImages and set to null on exit; the pager adapter holds
     * its own reference to the same list.
     */
    private ArrayList<String> imagePaths = null;
    /**
     * Index of the shown page: it starts at the intent's index extra (0 if absent) and then
     * follows onPageSelected.
     */
    private int currentIndex = 0;
    private View downloadingLayout;
    private TextView nightModeText;
    private View downloadFailedLayout;
    private TextView progressText;
    private AnimationSet enterAnimation;
    /**
     * A single flag for all pages, reset by each loadImage call before its request.
     */
    private boolean imageLoaded = false;

    public ActivityImage() {
        new Object() {};
        new SaveResultHandler(this);
    }

    /**
     * Static nested class holding a soft reference, so a queued message does not keep a finished
     * activity strongly reachable; handleMessage returns early once the reference is cleared.
     */
    private static class SaveResultHandler extends Handler {
        private final SoftReference<ActivityImage> activityRef;

        private SaveResultHandler(ActivityImage activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                //保存图片
                case 1:
                    // Message 1 carries the save result in obj: null or empty text means failure,
                    // and any other value shows the success toast.
                    if (msg.obj == null || TextUtils.isEmpty(msg.obj.toString())) {
                        ToastManager.getInstance().showToast(activityRef.get().getApplicationContext(),
                                activityRef.get().getString(R.string.bd_im_image_save_failed));
                    } else {
                        ToastManager.getInstance().showToast(activityRef.get().getApplicationContext(),
                                activityRef.get().getString(R.string.bd_im_image_save_suceess));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadImages();
    }

    private class ImagePagerAdapter extends PagerAdapter {
        private ArrayList<String> paths = null;

        public ImagePagerAdapter(ArrayList<String> paths) {
            this.paths = paths;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page key is the PhotoView itself, because instantiateItem returns it, so it can
            // be removed directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            PhotoAttacher mAttacher = new PhotoAttacher(photoView);
            bindTapToExit(mAttacher);
            // A position past the list end gets an empty PhotoView page with no load.
            if (position < paths.size()) {
                loadImage(photoView, paths.get(position));
            }
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are matched by identity because instantiateItem returns the view as its own
            // key.
            return arg0 == arg1;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        LogUtils.i("ActivityImage", "current path is " + imagePaths.get(currentIndex) + " index is " +
                currentIndex);
    }

    private void loadImages() {
        Intent intent = getIntent();
        if (intent != null) {
            // The index extra defaults to 0; both extras are read only when an intent is present.
            currentIndex = intent.getIntExtra("com.baidu.implugin.index", 0);
            imagePaths = intent.getStringArrayListExtra("com.baidu.implugin.img_file_path");
        }
        viewPager.setAdapter(new ImagePagerAdapter(imagePaths));
        // The listener is added after this call, so selecting the starting page does not go
        // through onPageSelected.
        viewPager.setCurrentItem(currentIndex);
        LogUtils.i("ActivityImage", "current size is " + imagePaths.size() + " current index is " +
                currentIndex);
        viewPager.addOnPageChangeListener(this);
    }

    private void initViews() {
        // The content view must be set before the findViewById lookups below, which search it.
        setContentLayout(R.layout.bd_im_image_preview);
        viewPager = (ViewPager) findViewById(R.id.bd_im_preview_image);
        downloadingLayout = (View) findViewById(R.id.downloadingLayout);
        nightModeText = (TextView) findViewById(R.id.bd_im_preview_nightmode);
        downloadFailedLayout = findViewById(R.id.downloadFailedLayout);
        progressText = (TextView) findViewById(R.id.progressTV);

        downloadFailedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPreview();
            }
        });

        nightModeText.setVisibility(View.GONE);
    }

    public void setContentLayout(int layoutResID) {
        LayoutInflater localLayoutInflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        rootView = (ViewGroup) localLayoutInflater.inflate(layoutResID, null);
        setContentView(rootView);
        // The grow animation resource must inflate to an AnimationSet, since the result is cast.
        enterAnimation = (AnimationSet) AnimUtil.loadAnimation(this, R.anim.grow_from_center);
        rootView.startAnimation(enterAnimation);
        // Passing 0, 0 suppresses the window enter transition, so only the grow animation is seen.
        overridePendingTransition(0, 0);
    }

    private void exitPreview() {
        // Calling overridePendingTransition right after finish suppresses the exit transition.
        finish();
        overridePendingTransition(0, 0);
        imagePaths = null;
        viewPager.removeOnPageChangeListener(this);
    }

    private void bindTapToExit(PhotoAttacher photoView) {
        photoView.setOnTapListener(new PhotoAttacher.OnTapListener() {
            @Override
            public void onTap(View view, float x, float y) {
                exitPreview();
            }
        });
    }

    private void loadImage(final PhotoView photoView, String path) {
        // An empty path shows a failure toast and closes the whole preview, not just this page.
        if (TextUtils.isEmpty(path)) {
            ToastManager.getInstance().showToast(getApplicationContext(),
                    getString(R.string.bd_im_image_failed));
            exitPreview();
            return;
        }
        downloadFailedLayout.setVisibility(View.GONE);
        // Reset before each request so onResourceReady can tell whether a bitmap has already
        // arrived.
        imageLoaded = false;
        Glide.with(getApplicationContext()).load(path).asBitmap()
                .listener(new RequestListener<String,Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<Bitmap> arg2, boolean arg3) {
                        downloadingLayout.setVisibility(View.GONE);
                        downloadFailedLayout.setVisibility(View.VISIBLE);
                        // Returning false leaves Glide's default handling in place, so the target
                        // still receives the error or the bitmap.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String arg1, Target<Bitmap> arg2,
                                                   boolean arg3, boolean arg4) {
                        downloadingLayout.setVisibility(View.GONE);
                        downloadFailedLayout.setVisibility(View.GONE);
                        // A null bitmap shows the failure drawable only while imageLoaded is still
                        // false; once a load has set it, later nulls change nothing.
                        if (resource == null && !imageLoaded) {
                            photoView.setImageResource(R.drawable.bd_im_loading_failed);
                        } else {
                            imageLoaded = true;
                        }
                        return false;
                    }
                }).into(photoView);
    }

}
