/*
 * An image view that carries a list position fixed at construction.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 记住自己在列表中位置的图片
 */
public class PositionImageview extends AppCompatImageView {

    private final int position;

    public PositionImageview(Context context, int position) {
        super(context);
        this.position = position;
    }

    /**
     * Returns the position given to the constructor; it cannot change afterwards.
     */
    public int getPosiiont() {
        return position;
    }
}
