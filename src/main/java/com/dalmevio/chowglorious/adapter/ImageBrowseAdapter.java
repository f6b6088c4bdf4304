/*
 * Full-screen image pager: each page is a new black-backed ImageView that Glide fills from one
 * entry's image. Pages are added to the pager on demand and removed when the pager discards them,
 * and a tap on any page is passed to the optional ClickListener.
 */
package com.dalmevio.chowglorious.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dalmevio.chowglorious.entity.DetailImageEntity;

import java.util.ArrayList;

/**
 * 楼盘相册的大图翻页，点图片回调 click
 */
public class ImageBrowseAdapter extends PagerAdapter {
    private ArrayList<DetailImageEntity> imageList;
    private Context context;
    private ClickListener clickListener;

    public ImageBrowseAdapter(ArrayList<DetailImageEntity> imageList, Context context, ClickListener clickListener) {
        this.imageList = imageList;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list yields no pages.
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the ImageView itself, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(imageList.get(position).getImage()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.click();
                }
            }
        });
        // Pages fill the pager in both directions; FIT_CENTER keeps the whole image visible, with
        // black bars around it.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * A single callback with no arguments, so the listener is not told which page was tapped.
     */
    public interface ClickListener {
        void click();
    }
}
