/*
 * Shows a paged image banner that can advance by itself, with images loaded through Glide.
 * setImagesUrl copies the list and installs an adapter. When a scroll settles on one of the extra
 * end pages, the pager jumps without animation to the matching real page, so swiping and auto-play
 * both loop. Page changes reach ViewPageCurrentCall as raw page numbers and
 * OnItemClickListener.switchToPoint as image indices.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dalmevio.chowglorious.entity.HomeDataEntity;

import java.util.ArrayList;

/**
 * 图片轮播：多张图时首尾各加一页实现循环，第i张图在第i+1页；可自动播放
 */
public class FlyBanner extends RelativeLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);

        /**
         * Receives the image index, not the page number, each time a page is selected.
         */
        void switchToPoint(int position);
    }

    public interface ViewPageCurrentCall {
        /**
         * Receives the raw pager position, which counts the extra end pages.
         */
        void mOnPageSelected(int position);
    }

    private static final long DELAY = 4000;
    private final ViewPager viewPager;
    private final ArrayList<HomeDataEntity.ShowData> images = new ArrayList<>();
    /**
     * The handler runs on the main looper, so playTask can change the pager directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemClickListener onItemClickListener;
    private ViewPageCurrentCall viewPageCurrentCall;
    /**
     * playTask checks this on every run, so stopAutoPlay also ends a chain that is already posted.
     */
    private boolean autoPlay;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // With 3 images on page 3, the task moves to page 4, which is the copy of the first
            // image; the idle handler then jumps to page 1.
            if (autoPlay && images.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, DELAY);
            }
        }
    };

    public FlyBanner(Context context) {
        this(context, null);
    }

    public FlyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (viewPageCurrentCall != null) {
                    viewPageCurrentCall.mOnPageSelected(position);
                }
                if (onItemClickListener != null && !images.isEmpty()) {
                    onItemClickListener.switchToPoint(toIndex(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 滑到首尾的复制页后，无动画跳回对应的真实页
                if (state == ViewPager.SCROLL_STATE_IDLE && images.size() > 1) {
                    int current = viewPager.getCurrentItem();
                    // With 3 images the pages run from 0 to 4. Settling on page 0, which shows
                    // image 3, jumps to page 3, and settling on page 4, which shows image 1, jumps
                    // to page 1.
                    if (current == 0) {
                        viewPager.setCurrentItem(images.size(), false);
                    } else if (current == images.size() + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    /** 页号转图片下标 */
    private int toIndex(int page) {
        // With zero or one image there are no extra pages, so every page maps to index 0.
        if (images.size() <= 1) {
            return 0;
        }
        // Adding size keeps the sum non-negative before the modulo; with 3 images, pages 0, 1, 2,
        // 3 and 4 map to 2, 0, 1, 2 and 0.
        return (page - 1 + images.size()) % images.size();
    }

    public void setImagesUrl(ArrayList<HomeDataEntity.ShowData> list) {
        images.clear();
        images.addAll(list);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One image gives a single page with no looping, and an empty list gives no pages.
                return images.size() > 1 ? images.size() + 2 : images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The index is fixed once per page, so both end copies load and report the same
                // image as their real pages.
                final int index = toIndex(position);
                Glide.with(getContext()).load(images.get(index).getIcon()).into(imageView);
                imageView.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(index);
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // The pager starts on page 1, the first real image, rather than the leading copy.
        if (images.size() > 1) {
            viewPager.setCurrentItem(1, false);
        }
    }

    public void setViewPageCurrentItem(int item, boolean smoothScroll) {
        // This takes a raw page number, counting the extra end pages, not an image index.
        viewPager.setCurrentItem(item, smoothScroll);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setViewPageCurrentCall(ViewPageCurrentCall viewPageCurrentCall) {
        this.viewPageCurrentCall = viewPageCurrentCall;
    }

    public void startAutoPlay() {
        autoPlay = true;
        // Removing any pending task first keeps repeated calls from running two chains at once.
        handler.removeCallbacks(playTask);
        handler.postDelayed(playTask, DELAY);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        handler.removeCallbacks(playTask);
    }
}
