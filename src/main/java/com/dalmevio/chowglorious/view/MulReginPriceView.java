/*
 * A horizontal row showing a region's name, price and rate in three equal-width columns, followed
 * by a direction mark at its natural width. Each setter writes one text view;
 * setRateAndDirectColor colours the rate and the mark together.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 区域参考均价的一行：区域名、均价、涨跌幅和涨跌箭头
 */
public class MulReginPriceView extends LinearLayout {

    private final TextView tvName;
    private final TextView tvPrice;
    private final TextView tvRate;
    private final TextView tvDirect;

    public MulReginPriceView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Padding is in raw pixels.
        setPadding(30, 20, 30, 20);
        tvName = addText(context, Gravity.START);
        tvPrice = addText(context, Gravity.CENTER);
        tvRate = addText(context, Gravity.END);
        tvDirect = new TextView(context);
        // Added without weight, so the mark keeps its natural width at the row's end and uses the
        // default colour until setRateAndDirectColor.
        addView(tvDirect);
    }

    private TextView addText(Context context, int gravity) {
        TextView textView = new TextView(context);
        textView.setGravity(gravity);
        textView.setTextColor(Color.parseColor("#333333"));
        // Zero width with weight 1 splits the row's remaining space equally among the three
        // columns.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return textView;
    }

    public void setRegionName(String name) {
        tvName.setText(name);
    }

    public void setRegionPrice(String price) {
        tvPrice.setText(price);
    }

    public void setReginRate(String rate) {
        tvRate.setText(rate);
    }

    public void setReginDirect(String direct) {
        tvDirect.setText(direct);
    }

    public void setRateAndDirectColor(int color) {
        tvRate.setTextColor(color);
        tvDirect.setTextColor(color);
    }
}
