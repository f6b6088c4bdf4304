/*
 * Stores its inputs, and initRatingBarView wraps an editable five-star RatingBar in a vertically
 * centred LinearLayout. The score is mirrored into the shared map as a whole-number string. width
 * is passed to the layout unchanged, while height is converted from dp.
 */
package com.dalmevio.chowglorious.definewidget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import java.util.Map;

/**
 * A five-star score. The whole number of stars is put into map under the widget id, starting from
 * the preset value.
 */
public class DefineRatingBar {

    private final Activity context;
    private final WidgetEntity widgetEntity;
    private final Map map;
    private final int width, height;

    public DefineRatingBar(Activity context, WidgetEntity widgetEntity, Map map, int width, int height) {
        this.context = context;
        this.widgetEntity = widgetEntity;
        this.map = map;
        this.width = width;
        this.height = height;
    }

    /** height is in dp. */
    public View initRatingBarView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(width, DisplayUtil.dip2px(context, height)));
        // The indicator style sets the look; setIsIndicator(false) then lets the bar accept
        // touches.
        RatingBar ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleIndicator);
        ratingBar.setIsIndicator(false);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        String value = widgetEntity.getValue();
        // Only digits with an optional decimal part are accepted. For example, "3.7" sets a rating
        // of 3.7, and the map gets "3" because the cast truncates.
        if (!IsNullOrEmpty.isEmpty(value) && value.matches("\\d+(\\.\\d+)?")) {
            ratingBar.setRating(Float.parseFloat(value));
            map.put(widgetEntity.getId(), String.valueOf((int) Float.parseFloat(value)));
        }
        // The listener is attached after the preset rating is set, which is why the preset is
        // written to map by hand above. Every later change overwrites the entry with the truncated
        // score.
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> map.put(widgetEntity.getId(), String.valueOf((int) rating)));
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }
}
