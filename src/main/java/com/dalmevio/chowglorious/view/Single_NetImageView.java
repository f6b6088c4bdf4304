/*
 * A form row that shows the widget's name on the left and, on the right, either its placeholder
 * text or the chosen image loaded with Glide. Tapping the row starts Single_NetImageActivity for a
 * result, passing the widget entity. setSingleView updates both the entity's value and which of
 * the hint or the image is visible.
 */
package com.dalmevio.chowglorious.view;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.Single_NetImageActivity;
import com.dalmevio.chowglorious.broadcastReceiver.MapObject;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

/**
 * 表单里的图片单选控件：左边名称，右边选中的图片，点击到图片单选页（结果码 2152）
 */
public class Single_NetImageView extends LinearLayout implements MapObject {
    private Activity activity;
    private ImageView imageView;
    private TextView hintView;
    private WidgetEntity entity;

    public Single_NetImageView(Activity activity, final WidgetEntity entity) {
        super(activity);
        this.activity = activity;
        this.entity = entity;
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DisplayUtil.dip2px(activity, 6);
        setPadding(pad * 2, pad, pad * 2, pad);
        TextView nameView = new TextView(activity);
        nameView.setText(entity.getName());
        nameView.setTextColor(getResources().getColor(R.color.font_text));
        // Zero width with weight 1 lets the name take whatever space the hint or image leaves.
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        hintView = new TextView(activity);
        hintView.setText(entity.getPlaceholder());
        addView(hintView);
        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Image height is the widget's height in dp; the width uses the widget's width when
        // positive, otherwise it equals the height.
        int size = DisplayUtil.dip2px(activity, entity.getHeight());
        addView(imageView, new LayoutParams(entity.getWidth() > 0 ? DisplayUtil.dip2px(activity, entity.getWidth()) : size, size));
        // Shows the initial value through the same path as later choices.
        setSingleView(entity.getValue());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Single_NetImageView.this.activity, Single_NetImageActivity.class);
                intent.putExtra("data", entity);
                // Started with request code 26742; the entity under data carries the current value
                // written by setSingleView.
                Single_NetImageView.this.activity.startActivityForResult(intent, 26742);
            }
        });
    }

    /**
     * 显示选中的图片，空值显示提示文字；记下选中值，再进单选页时标出它
     */
    public void setSingleView(String url) {
        entity.setValue(url);
        if (IsNullOrEmpty.isEmpty(url)) {
            // Dropping the drawable keeps an earlier picture from reappearing when the image is
            // shown again.
            imageView.setImageDrawable(null);
            imageView.setVisibility(GONE);
            hintView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(VISIBLE);
            hintView.setVisibility(GONE);
            Glide.with(activity).load(url).into(imageView);
        }
    }
}
