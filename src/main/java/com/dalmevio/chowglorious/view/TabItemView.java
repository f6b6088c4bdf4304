/*
 * A vertical tab cell with a centered title over a short underline bar. The checked flag picks the
 * colors: the title uses the chosen color when checked and the lost color otherwise, and the bar
 * shows the chosen color or turns transparent. Changing the colors reapplies the current state, so
 * the new colors show at once.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标签项：标题加下划线，选中时用选中色
 */
public class TabItemView extends LinearLayout {

    private TextView tvTitle;
    private View line;
    private int choseColor = Color.RED;
    private int loseColor = Color.parseColor("#c6c6c6");
    private boolean checked;

    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The density is cut to a whole number before use, so at density 3 the padding is 24 px
        // and the bar is 90 by 6 px.
        int dp = (int) context.getResources().getDisplayMetrics().density;
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(0, 8 * dp, 0, 8 * dp);
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        line = new View(context);
        addView(line, new LayoutParams(30 * dp, 2 * dp));
        setChecked(false);
    }

    public void setTabTitle(String title) {
        tvTitle.setText(title);
    }

    public void setChoseAndLoseColor(int choseColor, int loseColor) {
        this.choseColor = choseColor;
        this.loseColor = loseColor;
        setChecked(checked);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        tvTitle.setTextColor(checked ? choseColor : loseColor);
        line.setBackgroundColor(checked ? choseColor : Color.TRANSPARENT);
    }

    public boolean isChecked() {
        return checked;
    }
}
