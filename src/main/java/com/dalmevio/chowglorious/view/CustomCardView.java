/*
 * Lays out a white horizontal bar with a city label on the left and a rounded grey search box that
 * takes the remaining width. Callers fill in the city with setCity and attach their own click
 * handlers to the label and the box; the view itself reacts to no taps.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 首页搜索卡片：左边城市（点击重新定位），右边搜索框（点击进入搜索）
 */
public class CustomCardView extends LinearLayout {

    private final TextView tvCity;
    private final TextView tvSearch;

    public CustomCardView(Context context) {
        this(context, null);
    }

    public CustomCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // These paddings, like the ones below, are raw pixels rather than dp, so the spacing
        // changes with screen density.
        setPadding(24, 16, 24, 16);
        setBackgroundColor(Color.WHITE);
        tvCity = new TextView(context);
        tvCity.setTextColor(Color.parseColor("#333333"));
        tvCity.setPadding(0, 0, 24, 0);
        addView(tvCity);
        tvSearch = new TextView(context);
        tvSearch.setText("请输入小区或商圈名");
        tvSearch.setTextColor(Color.parseColor("#999999"));
        tvSearch.setPadding(24, 16, 24, 16);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F2F2F2"));
        // A 40px radius rounds the grey box's corners; the fill colour sits in the drawable, not
        // on the TextView.
        background.setCornerRadius(40);
        tvSearch.setBackground(background);
        // Width 0 with weight 1 gives the search box all the width left after the city label.
        addView(tvSearch, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setCity(String city) {
        tvCity.setText(city);
    }

    public void setSearchClickListener(OnClickListener listener) {
        tvSearch.setOnClickListener(listener);
    }

    public void setLocationClickListener(OnClickListener listener) {
        tvCity.setOnClickListener(listener);
    }
}
