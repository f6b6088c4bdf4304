/*
 * Builds a vertical, centred pair of an image above dark grey text, both read once from the
 * android:src and android:text attributes of its layout tag. When it is created from code without
 * attributes, both children start empty. Afterwards only the text can be changed, through setText.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 上图下文的按钮，图片和文字取布局中的android:src、android:text
 */
public class CustomImageText extends LinearLayout {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final TextView textView;

    public CustomImageText(Context context) {
        this(context, null);
    }

    public CustomImageText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#333333"));
        if (attrs != null) {
            // A missing src attribute yields 0, and then no image is set.
            int src = attrs.getAttributeResourceValue(ANDROID, "src", 0);
            if (src != 0) {
                imageView.setImageResource(src);
            }
            int text = attrs.getAttributeResourceValue(ANDROID, "text", 0);
            // A text given as a string resource is resolved through the context. A literal text is
            // used as written, and with no text attribute getAttributeValue returns null.
            textView.setText(text != 0 ? context.getText(text) : attrs.getAttributeValue(ANDROID, "text"));
        }
        addView(imageView);
        addView(textView);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
