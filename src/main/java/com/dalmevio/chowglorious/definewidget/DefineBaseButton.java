/*
 * Builds a single-line TextView, cut off with an ellipsis at the end, that acts as a form or
 * filter button described by a WidgetEntity. The constructor reads a base URI and token from
 * shared preferences, then sizes and aligns the view. It picks the text and colour from the
 * entity's value, or from its name and placeholder when the value is empty, and can add a
 * right-hand arrow. DefineBoundView and the other selector views in this package call this
 * constructor first, then add click handling and publish their selection to the shared map.
 * setIcon lets them swap the right-hand drawable.
 */
package com.dalmevio.chowglorious.definewidget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.broadcastReceiver.MapObject;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import java.io.Serializable;
import java.util.Map;

public class DefineBaseButton extends TextView implements Serializable, MapObject {


    private boolean isPic;
    private boolean isPicVisible;
    /**
     * Filled from the "token" preferences file during construction, and both fall back to "" when
     * the key is absent; DefineChooseHouse prefixes its list URI with baseUri.
     */
    String baseUri, token;


    public DefineBaseButton(final Activity context,
                            final WidgetEntity widgetEntity, int width, boolean isPic, String textColor, String gravity, Map map, InitNavigation initNavigation, int height, boolean isPicVisible) {
		super(context);
        SharedPreferences preferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        baseUri = preferences.getString("baseuri", "");
        token = preferences.getString("token", "");
        this.isPic = isPic;
        this.setClickable(true);


        this.setSingleLine(true);
        this.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // Width is used as given, in pixels, and replaces the FILL_PARENT set above. Height is a
        // dp value converted here, and 0 or less falls back to 50dp: 100 becomes dip2px(100), and
        // -1 becomes dip2px(50).
        layoutParams.width = width;
        if (height > 0)
            layoutParams.height = DisplayUtil.dip2px(context, height);
        else
            layoutParams.height = DisplayUtil.dip2px(context, 50);

        // A non-empty gravity other than left, right or center leaves the TextView's default
        // gravity. With no gravity, picture-style buttons sit left and plain ones are centred.
        if (!IsNullOrEmpty.isEmpty(gravity)) {
            if (gravity.equals("left")) {
                this.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else if (gravity.equals("right")) {
                this.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            } else if (gravity.equals("center")) {
                this.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            }
        } else {
            if (isPic)
                this.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            else
                this.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        }

        this.setLayoutParams(layoutParams);
        this.setPadding(0, 0, DisplayUtil.dip2px(context, 5), 0);
        if (!IsNullOrEmpty.isEmpty(widgetEntity.getValue())) {
            // Only strings that start with "#" and are at least 7 characters long are parsed, such
            // as "#333333" or "#FF333333". Shorter ones get the resource colour instead.
            // Color.parseColor throws IllegalArgumentException on bad hex.
            if (!IsNullOrEmpty.isEmpty(textColor) && textColor.startsWith("#") && textColor.length() >= 7) {
                this.setTextColor(Color.parseColor(textColor));
            } else {
                if (isPic)
                    this.setTextColor(getResources().getColor(
                            R.color.main_color));
                else
                    this.setTextColor(getResources().getColor(R.color.font_text));
            }
            // Text is set only when the value neither starts with "{" nor ends with "}", so a JSON
            // object value such as {"min":"1"} is left for the subclass to render, though the
            // colour chosen above still applies.
            if (!widgetEntity.getValue().startsWith("{") && !widgetEntity.getValue().endsWith("}")) {
                this.setText(widgetEntity.getValue());
            }
        } else {
            // With no value, the placeholder is applied after the name and so wins when both
            // exist. With neither, no text is set and only the colour changes.
            if (!IsNullOrEmpty.isEmpty(widgetEntity.getName())) {
                this.setText(widgetEntity.getName());
                this.setTextColor(getResources().getColor(R.color.font_text));
            }
            if (!IsNullOrEmpty.isEmpty(widgetEntity.getPlaceholder())) {
                this.setText(widgetEntity.getPlaceholder());
                this.setTextColor(getResources().getColor(R.color.font_text2));
            }
            if (IsNullOrEmpty.isEmpty(widgetEntity.getName())
                    && IsNullOrEmpty.isEmpty(widgetEntity.getPlaceholder())) {
                this.setTextColor(getResources().getColor(R.color.main_color));
            }
        }
        if (isPic && isPicVisible) {
            Drawable dArrow = getResources().getDrawable(R.drawable.arrow_right);
            // setCompoundDrawables draws with the drawable's current bounds, which start empty, so
            // they must be set first or the arrow would not show.
            dArrow.setBounds(0, 0, dArrow.getMinimumWidth(), dArrow.getMinimumHeight());
            this.setCompoundDrawables(null, null, dArrow, null);
        }
    }

    /**
     * Replaces the right-hand drawable, including any arrow, with icon at its minimum size. A null
     * icon is ignored and the current drawable stays.
     */
    public void setIcon(Drawable icon) {

        if (icon != null) {
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            this.setCompoundDrawables(null, null, icon, null);
            this.invalidate();

        }
    }



}
