/*
 * Shows a horizontally scrolling row of 4:3 thumbnails loaded with Glide from the images' URLs.
 * Tapping one opens ImagePagerActivity at that image with the large URLs and descriptions of the
 * whole list. The same list is also placed in Global.imageEntities before the activity starts.
 */
package com.dalmevio.chowglorious.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dalmevio.chowglorious.activity.ImagePagerActivity;
import com.dalmevio.chowglorious.entity.ImageEntity;
import com.dalmevio.chowglorious.entity.PhotoNewEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滚动的一排小图，点一张从它开始全屏浏览大图
 */
public class ScrollImagePagerView extends HorizontalScrollView {
    private Activity activity;
    private List<ImageEntity> imageEntities;

    public ScrollImagePagerView(Activity activity, List<ImageEntity> imageEntities) {
        super(activity);
        this.activity = activity;
        this.imageEntities = imageEntities;
        setHorizontalScrollBarEnabled(false);
    }

    public View initImages() {
        // Clears earlier content, so calling again rebuilds the row instead of adding a second
        // child, which a HorizontalScrollView does not allow.
        removeAllViews();
        LinearLayout container = new LinearLayout(activity);
        int height = DisplayUtil.dip2px(activity, 90);
        int gap = DisplayUtil.dip2px(activity, 5);
        if (imageEntities != null) {
            for (int i = 0; i < imageEntities.size(); i++) {
                // Captured for each image so its click opens the viewer at that image.
                final int position = i;
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Thumbnails are 90dp tall and 120dp wide, with 5dp gaps on the left, above and
                // below.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height * 4 / 3, height);
                params.setMargins(gap, gap, 0, gap);
                container.addView(imageView, params);
                Glide.with(activity).load(imageEntities.get(i).getUrl()).into(imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBig(position);
                    }
                });
            }
        }
        addView(container);
        // Returns itself so the caller can add the built view directly.
        return this;
    }

    private void showBig(int position) {
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> descs = new ArrayList<>();
        for (ImageEntity entity : imageEntities) {
            // Falls back to the thumbnail URL when no big URL is given, keeping the URL list the
            // same length and order as the images.
            urls.add(entity.getBig_url() == null || entity.getBig_url().length() == 0 ? entity.getUrl() : entity.getBig_url());
            descs.add(entity.getDesc());
        }
        PhotoNewEntity photoNewEntity = new PhotoNewEntity();
        photoNewEntity.setPhoto_url(urls);
        ArrayList<PhotoNewEntity> entities = new ArrayList<>();
        entities.add(photoNewEntity);
        // Shares the image list with the viewer through a static field as well as through the
        // extras.
        Global.imageEntities = imageEntities;
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        // Descriptions go under the key date, and the URL list, wrapped in a single
        // PhotoNewEntity, under list; position picks the first image shown.
        intent.putExtra("date", descs);
        intent.putExtra("list", entities);
        intent.putExtra("position", position);
        intent.putExtra("title", "图片浏览");
        activity.startActivity(intent);
    }
}
