/*
 * Reads the MediaStore image ids once in onCreate, turns each id into a content uri, and shows the
 * uris through an ArrayAdapter backed by that same list. The click handler indexes the same list,
 * so a grid position maps straight to its uri. Cells are square, a third of the screen wide, and
 * the text view shows only while the list is empty.
 */
package com.dalmevio.chowglorious.im.ui;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择: a grid of the device's images, the newest first; a tap returns the image's content uri as the result's
 * data (RESULT_OK).
 */
public class ImageGridActivity extends EMBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Uri> images = new ArrayList<>();
        // Only _ID is fetched, because the uri is rebuilt from it. A null cursor leaves the list
        // empty, so the empty text shows.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
            }
            cursor.close();
        }
        // Dividing the width by the three columns gives square cells that fill a row. For example,
        // a width of 1080 pixels gives 360-pixel cells.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        // Resource id 0 is never inflated, because getView is overridden and builds the cells
        // itself.
        gridView.setAdapter(new ArrayAdapter<Uri>(this, 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused, and its size, scale type and image are set again for
                // the new position.
                ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(ImageGridActivity.this).load(getItem(position)).into(imageView);
                return imageView;
            }
        });
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().setData(images.get(position)));
            finish();
        });
        TextView emptyView = new TextView(this);
        emptyView.setText("没有图片");
        emptyView.setGravity(Gravity.CENTER);
        FrameLayout root = new FrameLayout(this);
        root.addView(gridView);
        root.addView(emptyView);
        gridView.setEmptyView(emptyView);
        setContentView(root);
    }
}
