/*
 * Builds a horizontal bar 50dp high with one TextView per BottomBarEntity, applying only the
 * styles the entity provides. It returns the bar without attaching it. Entities with width <= 0 or
 * marked full_width share the free width by weight. A tap on a button with an action hands that
 * action to ActionUtil.
 */
package com.dalmevio.chowglorious.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.chowglorious.entity.BottomBarEntity;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import java.util.List;

/**
 * The detail page's bottom bar: one button per entry, full_width ones sharing the free width and
 * the others as wide as their width in dp; a tap runs the entry's action.
 */
public class BottombarView {

    private final Activity activity;
    private final List<BottomBarEntity> entities;

    public BottombarView(Activity activity, List<BottomBarEntity> entities) {
        this.activity = activity;
        this.entities = entities;
    }

    public View initBottomView() {
        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(activity, 50)));
        for (final BottomBarEntity entity : entities) {
            TextView button = new TextView(activity);
            button.setGravity(Gravity.CENTER);
            button.setText(entity.getText());
            // Colours that fail color() are not applied, so the TextView keeps its defaults.
            if (color(entity.getBackground_color())) button.setBackgroundColor(Color.parseColor(entity.getBackground_color()));
            if (color(entity.getFont_color())) button.setTextColor(Color.parseColor(entity.getFont_color()));
            // setTextSize with a plain float is in sp; a size of 0 or less keeps the default.
            if (entity.getFont_size() > 0) button.setTextSize(entity.getFont_size());
            if (entity.isFont_bold()) button.setTypeface(Typeface.DEFAULT_BOLD);
            // For example, on a 360dp bar with one 80dp button and two weighted ones, each
            // weighted button gets (360 - 80) / 2 = 140dp.
            LinearLayout.LayoutParams params = entity.isFull_width() || entity.getWidth() <= 0
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(DisplayUtil.dip2px(activity, entity.getWidth()), LinearLayout.LayoutParams.MATCH_PARENT);
            bar.addView(button, params);
            // Entities without an action get no click listener.
            if (entity.getAction() != null)
                button.setOnClickListener(v -> new ActionUtil(activity, entity.getAction(), v, null, null, null).ActionClick());
        }
        return bar;
    }

    private static boolean color(String c) {
        // Accepts only strings that start with # and are at least 7 characters long, such as
        // #RRGGBB. A short form like #FFF is rejected and the default is kept.
        return !IsNullOrEmpty.isEmpty(c) && c.startsWith("#") && c.length() > 6;
    }
}
