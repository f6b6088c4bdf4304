/*
 * The pull-to-refresh header for the pull-refresh layout. Its content is a fixed, centred row: a
 * small spinner followed by a refreshing text. The constructor sets the text once, and nothing
 * here changes it afterwards.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ybao.pullrefreshview.layout.BaseHeaderView;

/**
 * 下拉刷新的头部: 转圈加"正在刷新..."
 */
public class NormalHeaderView extends BaseHeaderView {

    public NormalHeaderView(Context context) {
        this(context, null);
    }

    public NormalHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10dp converted to pixels, used both around the row and between the spinner and the text.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        layout.addView(progressBar);
        TextView textView = new TextView(context);
        textView.setText("正在刷新...");
        // Left padding only, to separate the text from the spinner.
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);
        // The row fills the header's width, so its centre gravity places the spinner and text in
        // the middle.
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
