/*
 * Builds a vertical container holding one sub-view per entry of the entity's mixed data; each
 * sub-view is produced by DetailView from that entry's own list. Frame, gap and colour settings
 * come from the parent entity and apply equally to every entry. mMap is handed unchanged to each
 * DetailView.
 */
package com.dalmevio.chowglorious.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.dalmevio.chowglorious.entity.DetailDataEntity;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import java.util.List;
import java.util.Map;

/**
 * A "mixedList" block: each entry of mixedData is a small detail page of its own, drawn by
 * DetailView one under another, framed when is_frame is set.
 */
public class MixedView {

    private final Activity activity;
    private final DetailDataEntity entity;
    private final Map mMap;

    public MixedView(Activity activity, DetailDataEntity entity, Map mMap) {
        this.activity = activity;
        this.entity = entity;
        this.mMap = mMap;
    }

    public View drawMixedList() {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        List<List<DetailDataEntity>> items = entity.getMixedData();
        // With no mixed data the container is returned empty.
        if (items == null) return list;
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        // Negative gaps count as 0 before the dp-to-px conversion.
        int left = DisplayUtil.dip2px(activity, Math.max(0, entity.getGap_left()));
        int top = DisplayUtil.dip2px(activity, Math.max(0, entity.getGap_top()));
        for (List<DetailDataEntity> item : items) {
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            // The width handed to DetailView is how much horizontal room its content gets.
            int width = screenWidth;
            if (entity.is_frame()) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The left gap is applied on both sides, and the top gap above and below each
                // framed entry.
                params.setMargins(left, top, left, top);
                layout.setLayoutParams(params);
                GradientDrawable frame = new GradientDrawable();
                frame.setCornerRadius(DisplayUtil.dip2px(activity, 5));
                // A 1px border is drawn only for a colour string that passes color().
                if (color(entity.getFrame_line_color())) frame.setStroke(1, Color.parseColor(entity.getFrame_line_color()));
                frame.setColor(color(entity.getFrame_background_color()) ? Color.parseColor(entity.getFrame_background_color()) : Color.WHITE);
                layout.setBackground(frame);
                // Framed entries lose both side margins: a 1080px screen with a 30px left gap
                // leaves 1020px.
                width -= left * 2;
            }
            list.addView(new DetailView(activity, item, width, mMap).initDetailView(layout));
        }
        return list;
    }

    private static boolean color(String c) {
        // Accepts non-empty strings that start with # and have at least 7 characters, such as
        // "#FFFFFF". "#FFF" is rejected, giving no border or a white background.
        return !IsNullOrEmpty.isEmpty(c) && c.startsWith("#") && c.length() > 6;
    }
}
