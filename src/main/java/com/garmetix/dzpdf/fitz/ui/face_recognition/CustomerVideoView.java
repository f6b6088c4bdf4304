package com.garmetix.dzpdf.fitz.ui.face_recognition;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomerVideoView extends VideoView {
    /**
     * 在java中实例化
     * @param context
     */
    public CustomerVideoView(Context context) {
        super(context);
    }

    /**
     *  在xml中实列化
     * @param context
     * @param attrs
     */
    public CustomerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 在xml中实列化
     * @param context
     * @param attrs
     * @param defStyleAttr  style样式
     */
    public CustomerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 修改布局尺寸
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size from the parent's specs and ignores the video's own size, so the video is
        // stretched to fill. With an UNSPECIFIED spec, getDefaultSize(0, spec) gives 0.
        setMeasuredDimension(
                getDefaultSize(0,widthMeasureSpec),
                getDefaultSize(0,heightMeasureSpec)
        );
    }
}
