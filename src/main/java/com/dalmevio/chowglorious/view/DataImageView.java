/*
 * Tab-style view that holds a main image and a button image, both taken from XML attributes.
 * initView inflates the layout on its own and then adds it as the only child, and the getters
 * expose the two ImageViews so callers can change them.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalmevio.chowglorious.R;

/**
 * @Description: 图表统计数字tab控件
 */
public class DataImageView extends LinearLayout {

    private ImageView ivMain, ivBtn;

    public DataImageView(Context context) {
        this(context, null);

    }

    public DataImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public DataImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Inflated with no parent, so the layout's root params are not applied; addView later
        // attaches it with default params.
        View view = View.inflate(getContext(), R.layout.layout_data_image, null);
        ivMain = view.findViewById(R.id.ivMain);
        ivBtn = view.findViewById(R.id.ivBtn);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.DataImageView);
        // Only attributes that are actually set are visited; styleable index 0 sets the button
        // image and 1 the main image.
        for (int i = 0; i < array.getIndexCount(); i++) {
            int style = array.getIndex(i);
            switch (style) {
                case 0:
                    Drawable ivBtnBackgroud = array.getDrawable(style);
                    ivBtn.setImageDrawable(ivBtnBackgroud);
                    break;
                case 1:
                    Drawable ivMainBackgroun = array.getDrawable(style);
                    ivMain.setImageDrawable(ivMainBackgroun);
                    break;
                default:
                    break;
            }
        }
        array.recycle();
        addView(view);
    }

    public ImageView getIvMain() {
        return ivMain;
    }

    /**
     * Only replaces the field; the ImageView already in the layout stays on screen and keeps its
     * images.
     */
    public void setIvMain(ImageView ivMain) {
        this.ivMain = ivMain;
    }

    public ImageView getIvBtn() {
        return ivBtn;
    }

    public void setIvBtn(ImageView ivBtn) {
        this.ivBtn = ivBtn;
    }
}
