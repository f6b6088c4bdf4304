/*
 * Lists albums as rows built in code: a 60dp square cover loaded by Glide from the first image's
 * file, followed by a label of the album name with bucket.getCount() in brackets, such as
 * "Camera(12)". The caller supplies the albums through setArrayList, which does not refresh the
 * view by itself.
 */
package com.dalmevio.chowglorious.album;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalmevio.chowglorious.util.DisplayUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表：每行是封面（第一张图）和“相册名(张数)”
 */
public class AlbumsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty; setArrayList may replace it with null, which getCount treats as zero rows.
     */
    private List<PhotoUpImageBucket> arrayList = new ArrayList<PhotoUpImageBucket>();

    public AlbumsAdapter(Context context) {
        this.context = context;
    }

    public void setArrayList(List<PhotoUpImageBucket> arrayList) {
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is taken to be the LinearLayout built below.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            int size = DisplayUtil.dip2px(context, 60);
            int pad = DisplayUtil.dip2px(context, 8);
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            ImageView cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The order of children matters: getChildAt(0) is the cover and getChildAt(1) is the
            // label.
            row.addView(cover, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setPadding(pad, 0, 0, 0);
            name.setTextSize(16);
            row.addView(name);
        }
        PhotoUpImageBucket bucket = arrayList.get(position);
        ImageView cover = (ImageView) row.getChildAt(0);
        List<PhotoUpImageItem> images = bucket.getImageList();
        if (images != null && images.size() > 0) {
            Glide.with(context).load(new File(images.get(0).getImagePath())).into(cover);
        } else {
            // Clears the cover for an empty album so a recycled row doesn't keep the previous
            // album's image.
            cover.setImageDrawable(null);
        }
        ((TextView) row.getChildAt(1)).setText(bucket.getBucketName() + "(" + bucket.getCount() + ")");
        return row;
    }
}
