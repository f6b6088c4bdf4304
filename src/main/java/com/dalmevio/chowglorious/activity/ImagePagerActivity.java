/*
 * Shows a full-screen, swipeable gallery whose views are all built in code, with no layout file.
 * onCreate takes every photo_url list from the PhotoNewEntity objects in the "list" extra and
 * joins them in order into one urls list. The pager pages, the "n/N" counter and the bottom label
 * all use the same position in that list. A page change goes through showIndex. A tap goes through
 * onImageClick, which either starts VideoViewActivity or closes the gallery.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.ImageEntity;
import com.dalmevio.chowglorious.entity.PhotoNewEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏看大图：左右翻页，顶部“标题 n/N”，底部是该图的说明（"date"）。
 * 点一张图：它在 Global.imageEntities 里对应的是视频时播放视频，否则关闭
 */
public class ImagePagerActivity extends Activity {
    /**
     * Page index equals index here; e.g. entities holding 2 and 3 urls give 5 pages, and page 3 is
     * the first url of the second entity.
     */
    private ArrayList<String> urls = new ArrayList<>();
    /**
     * May be null or shorter than urls; showIndex handles both cases.
     */
    private ArrayList<String> labels;
    private TextView tvTitle, tvLabel;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // If the extra is missing, list is null and the pager stays empty with "0/0".
        ArrayList<PhotoNewEntity> list = (ArrayList<PhotoNewEntity>) intent.getSerializableExtra("list");
        if (list != null) {
            for (PhotoNewEntity entity : list) {
                // An entity with a null url list adds no pages.
                if (entity.getPhoto_url() != null) {
                    urls.addAll(entity.getPhoto_url());
                }
            }
        }
        labels = intent.getStringArrayListExtra("date");
        title = intent.getStringExtra("title");
        int position = intent.getIntExtra("position", 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int pad = DisplayUtil.dip2px(this, 12);
        tvTitle = new TextView(this);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(pad, pad, pad, pad);
        // The title is added after the pager, and a FrameLayout draws later children on top, so
        // the texts overlay the image.
        root.addView(tvTitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        tvLabel = new TextView(this);
        tvLabel.setTextColor(Color.WHITE);
        tvLabel.setGravity(Gravity.CENTER);
        tvLabel.setPadding(pad, pad, pad, pad);
        root.addView(tvLabel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        // urls is not changed after onCreate fills it, so getCount stays stable for the adapter's
        // lifetime.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a plain
                // identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide is bound to the activity, so its requests follow the activity's lifecycle.
                Glide.with(ImagePagerActivity.this).load(urls.get(position)).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The final position captured in the closure is the page index, which is
                        // also used to look up Global.imageEntities.
                        onImageClick(position);
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes exactly the view that instantiateItem added for this page.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Page 0 is already current, so only an in-range later page is selected; an out-of-range
        // value leaves page 0.
        if (position > 0 && position < urls.size()) {
            viewPager.setCurrentItem(position);
        }
        // Page 0 gets no selection event, so the texts for the starting page are set here
        // directly.
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Example: title "A" with 5 urls at position 2 gives "A  3/5"; a null title drops the
        // prefix, and empty urls give "0/0".
        tvTitle.setText((title == null ? "" : title + "  ") + (urls.isEmpty() ? 0 : position + 1) + "/" + urls.size());
        // A missing label list or index gives an empty bottom text rather than an exception.
        tvLabel.setText(labels != null && position < labels.size() ? labels.get(position) : "");
    }

    private void onImageClick(int position) {
        // The global list is read at tap time and matched by the same position as the pager page.
        List<ImageEntity> entities = Global.imageEntities;
        if (entities != null && position < entities.size()) {
            ImageEntity entity = entities.get(position);
            ActionEntity action = entity.getAction();
            String big = entity.getBig_url();
            // Video plays only if the action type is "video" and the entity's big_url equals this
            // page's url, so the entity at this index must show the same image.
            if (action != null && "video".equals(action.getType()) && big != null && big.equals(urls.get(position))) {
                Intent intent = new Intent(this, VideoViewActivity.class);
                intent.putExtra("uri", action.getUri());
                intent.putExtra("title", action.getTitle());
                // Playback starts at 0, and the gallery stays open beneath the video because of
                // the return below.
                intent.putExtra("time", 0);
                startActivity(intent);
                return;
            }
        }
        // Any other tap, including one with no global list, closes the gallery.
        finish();
    }
}
