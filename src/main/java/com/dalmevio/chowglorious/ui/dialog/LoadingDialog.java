/*
 * Builds a modal dialog in code, with no layout resource: a vertical LinearLayout on a rounded,
 * translucent dark background holds a ProgressBar above a TextView with the message.
 */
package com.dalmevio.chowglorious.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中的对话框: 转圈加提示文字
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        // The one-argument form shows the default loading message.
        this(context, "加载中...");
    }

    public LoadingDialog(Context context, String text) {
        super(context);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 20 dp in pixels; at density 3.0 this gives 60 px of padding around the layout, and half
        // of that (30 px) above the text.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(0, padding / 2, 0, 0);
        layout.addView(textView);

        setContentView(layout);
        if (getWindow() != null) {
            // Clears the default window background so only the rounded drawable shows.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Touches outside do not close it, but setCancelable is left unchanged, so the back key
        // still does.
        setCanceledOnTouchOutside(false);
    }
}
