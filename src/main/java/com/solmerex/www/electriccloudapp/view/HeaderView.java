/*
 * Banner carousel in which a ViewPager fills this FrameLayout and shows one ImageView per
 * BannerList entry, loading each image URL with Picasso. setStatus replaces the shared banners
 * list and refreshes the adapter. kaishi starts a Runnable on the main-thread Handler that reposts
 * itself and moves forward one page every three seconds, and zanting removes it. The running flag
 * keeps kaishi from queueing a second timer.
 */
package com.solmerex.www.electriccloudapp.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.solmerex.www.electriccloudapp.entity.BannerList;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部轮播图：setStatus 放入图片，kaishi 开始自动翻页，zanting 暂停
 */
public class HeaderView extends FrameLayout {
    private static final long INTERVAL = 3000;
    private ViewPager viewPager;
    private final List<BannerList> banners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (banners.size() > 1) {
                // Wraps to the first page after the last: with 3 banners, page 2 goes to (2+1)%3 =
                // 0. With zero or one banner nothing moves, but the timer keeps ticking.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % banners.size(), true);
            }
            // Reposts itself, so paging continues until zanting removes it.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public HeaderView(Context context) {
        super(context);
        init(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String url = banners.get(position).getBannerImage();
                // A null or empty URL leaves the ImageView blank and skips Picasso.
                if (url != null && url.length() > 0) {
                    Picasso.with(container.getContext()).load(url).into(image);
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged rebuild every page, so replaced banners
                // show their new images even at the same positions.
                return POSITION_NONE;
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 高度取屏幕宽度的一半
     */
    public void setSize() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Half the screen width; for example, 1080 px gives 540 px. The view must already have
        // LayoutParams, because they are changed in place.
        params.height = getResources().getDisplayMetrics().widthPixels / 2;
        setLayoutParams(params);
    }

    public void setStatus(List<BannerList> list) {
        banners.clear();
        if (list != null) {
            // The entries are copied into the own list, so later changes to the caller's list
            // reach the pager only through another setStatus; null just empties it.
            banners.addAll(list);
        }
        viewPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * 开始自动翻页
     */
    public void kaishi() {
        // Calls made while already running do nothing, so only one Runnable is ever queued.
        if (!running) {
            running = true;
            handler.postDelayed(next, INTERVAL);
        }
    }

    /**
     * 暂停自动翻页
     */
    public void zanting() {
        // Clearing the flag lets a later kaishi start again, and removeCallbacks drops the pending
        // page step.
        running = false;
        handler.removeCallbacks(next);
    }
}
