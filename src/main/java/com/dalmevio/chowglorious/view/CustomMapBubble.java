/*
 * Map marker view that pairs a name label with a count bubble; callers set the name and the count
 * and toggle between a selected and an unselected style.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.chowglorious.R;

public class CustomMapBubble extends LinearLayout {

    TextView name, bubble;
    Context context;

    public CustomMapBubble(Context context) {
        this(context, null);
    }

    public CustomMapBubble(Context context,  AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.custom_map_bubble, this, true);
        name = findViewById(R.id.map_name);
        bubble = findViewById(R.id.map_bubble);

    }

    public void setText(String str) {
        this.name.setText(str);
    }

    /**
     * The count becomes text by string concatenation, so 0 shows as "0".
     */
    public void setBubbleText(int count) {
        this.bubble.setText(count + "");
    }

    /**
     * Selected swaps in the bubble drawable and the highlight color for the name; otherwise it
     * uses the bubble_ash drawable and a plain color.
     */
    public void setChangColor(boolean isSelect) {
        if (isSelect) {
            bubble.setBackgroundResource(R.drawable.bubble);
            name.setTextColor(Color.parseColor("#DE2921"));
        } else {
            bubble.setBackgroundResource(R.drawable.bubble_ash);
            name.setTextColor(Color.parseColor("#666666"));
        }
    }

}
