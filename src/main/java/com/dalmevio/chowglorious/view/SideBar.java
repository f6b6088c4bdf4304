/*
 * Draws the index labels in equal vertical slots down the view and highlights the one under the
 * finger in red. A touch maps its y position to a slot, and the listener gets that slot's label
 * each time the finger enters a different slot. Lifting or cancelling removes the highlight.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 右侧索引条：竖排显示索引文字，手指按到哪一项就回调哪一项
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private ArrayList<String> indexText = new ArrayList<>();
    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted entry, -1 for none.
     */
    private int choose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 10sp, scaled by the system font-size setting through scaledDensity.
        paint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIndexText(ArrayList<String> indexText) {
        this.indexText = indexText;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexText.isEmpty()) {
            return;
        }
        float itemHeight = (float) getHeight() / indexText.size();
        for (int i = 0; i < indexText.size(); i++) {
            paint.setColor(i == choose ? Color.RED : Color.parseColor("#666666"));
            // Subtracting the mean of ascent and descent puts each label's vertical centre on its
            // slot's middle.
            canvas.drawText(indexText.get(i), getWidth() / 2f, itemHeight * i + itemHeight / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexText.isEmpty()) {
            return false;
        }
        // Equal slots: with height 260 and 26 entries, a touch at y 135 gives 13.
        int index = (int) (event.getY() / getHeight() * indexText.size());
        // Lifting or cancelling clears the highlight without a callback.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
        } else if (index >= 0 && index < indexText.size() && index != choose) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(indexText.get(index));
            }
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
