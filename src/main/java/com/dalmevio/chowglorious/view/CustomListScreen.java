/*
 * Compound filter button for list screens. It inflates a label and a triangle marker and shows a
 * default label taken from XML attributes. It switches between a default look and a highlighted
 * look as a CustomScreenListData selection is set or cleared. setData keeps the current selection
 * in cData, which getData returns; setMore only restyles the button and stores nothing.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.CustomScreenListData;

/**
 * @Description: 列表类筛选
 */
public class CustomListScreen extends LinearLayout {
    /**
     * Current selection; null while the button shows its default label.
     */
    private CustomScreenListData cData;

    /**
     * Default label read from XML; setData restores it when the selection is cleared.
     */
    String leftButtonText;
    TextView triangle;
    TextView text;

    public CustomListScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.list_screen, this, true);
        text = findViewById(R.id.list_screen_text);
        triangle = findViewById(R.id.list_screen_triangle);

        // Styleable index 0 is the label, 1 the color and 2 the text size. Color and size are
        // applied only when a label is given, so a button without one keeps the layout's own
        // styling.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomListScreen);
        if (array != null) {
            leftButtonText = array.getString(0);
            if (!TextUtils.isEmpty(leftButtonText)) {
                text.setText(leftButtonText);
                int color = array.getColor(1, Color.parseColor("#585858"));
                text.setTextColor(color);
                triangle.setTextColor(color);
                if (array.hasValue(2)) {
                    float textSize = array.getFloat(2, 0.0F);
                    text.setTextSize(textSize);
                }
            }
            array.recycle();
        }
    }


    public void setText(String str) {
        this.text.setText(str);
    }

    public void setTriangleText(String str) {
        triangle.setText(str);
    }

    public void setTextColor(int color) {
        this.text.setTextColor(color);
        this.triangle.setTextColor(color);
    }

    public void setMore(CustomScreenListData data) {
        if (data != null) {
            setTriangleText("◄");
            setTextColor(Color.parseColor("#DE2921"));
        }
    }

    public void setData(CustomScreenListData data) {
        // Index 0 counts as no selection, the same as null, so the default label, the down arrow
        // and the default color come back.
        if (data == null || data.getIndex() == 0) {
            this.cData = null;
            setText(leftButtonText);
            setTriangleText("▼");
            setTextColor(Color.parseColor("#585858"));
            return;
        }
        // Setting an equal selection again only restores the left arrow and leaves the text and
        // color as they are.
        if (this.cData != null && this.cData.equals(data)) {
            setTriangleText("◄");
            return;
        }
        setText(data.getShow());
        setTriangleText("◄");
        setTextColor(Color.parseColor("#DE2921"));
        this.cData = data;
    }


    public CustomScreenListData getData() {
        return this.cData;
    }

}
