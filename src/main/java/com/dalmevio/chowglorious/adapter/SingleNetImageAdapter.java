/*
 * Feeds a single-choice image grid: each cell is an ImageView that Glide fills from one URL, and
 * the cell whose URL equals the widget's value shows a main-colour frame.
 */
package com.dalmevio.chowglorious.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.util.DisplayUtil;

/**
 * 图片单选的网格：每格一张网络图片，当前选中的（控件的 value）加主色边框
 */
public class SingleNetImageAdapter extends BaseAdapter {
    private String[] imageUrls;
    private Activity activity;
    private WidgetEntity widgetEntity;

    public SingleNetImageAdapter(String[] imageUrls, Activity activity, WidgetEntity widgetEntity) {
        this.imageUrls = imageUrls;
        this.activity = activity;
        this.widgetEntity = widgetEntity;
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public Object getItem(int position) {
        return imageUrls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // New cells are set up once, with CENTER_CROP, padding and a fixed 100 dp height; recycled
        // cells keep these settings.
        if (imageView == null) {
            imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int pad = DisplayUtil.dip2px(activity, 3);
            // The 3 dp padding leaves a strip of background around the image, which makes the
            // selection colour look like a border.
            imageView.setPadding(pad, pad, pad, pad);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtil.dip2px(activity, 100)));
        }
        // The URL must equal the widget's value exactly; one that differs only in case or query
        // string is not treated as chosen.
        if (imageUrls[position].equals(widgetEntity.getValue())) {
            imageView.setBackgroundResource(R.color.main_color);
        } else {
            // Clearing the background matters for recycled cells, which may still carry the frame
            // from an earlier position.
            imageView.setBackgroundColor(0);
        }
        Glide.with(activity).load(imageUrls[position]).into(imageView);
        return imageView;
    }
}
