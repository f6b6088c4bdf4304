/*
 * initItemView turns one item's key-value map and its template lists into a view tree: a padded
 * vertical root, one horizontal band per template list, and one image or text column per part.
 * Text rows become lines of units, or a ProgressTextView for "progress" rows. Every lookup goes
 * through value, which turns a missing key or a null into "", and colours pass isColor before they
 * are parsed. The constructor keeps only the activity and width.
 */
package com.dalmevio.chowglorious.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalmevio.chowglorious.entity.RowsEntity;
import com.dalmevio.chowglorious.entity.TempleEntity;
import com.dalmevio.chowglorious.entity.UnitsEntity;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import java.util.List;
import java.util.Map;

/**
 * One list item drawn from the server's templates: each template list is a horizontal band of
 * parts, "image" parts show the picture whose URL the item holds under the part's id, "text"
 * parts stack their rows of units. A unit shows its own text followed by the item's value under
 * its id, coloured by "id:font_color" when the item gives one.
 */
public class ItemView {

    private final Activity activity;
    /**
     * Item width in pixels; 0 or less makes the root fill its parent.
     */
    private final int width;

    public ItemView(Activity activity, Map<String, Object> map, List<List<TempleEntity>> temples, int width) {
        this.activity = activity;
        this.width = width;
    }

    public View initItemView(Map<String, Object> map, List<List<TempleEntity>> temples) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = DisplayUtil.dip2px(activity, 10);
        root.setPadding(pad, pad, pad, pad);
        root.setLayoutParams(new LinearLayout.LayoutParams(width > 0 ? width : LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The item can carry its own background under the key "list:background_color"; a value
        // that fails isColor is ignored.
        String background = value(map, "list:background_color");
        if (isColor(background)) root.setBackgroundColor(Color.parseColor(background));
        // Null templates give just the empty, padded root.
        if (temples == null) return root;
        for (List<TempleEntity> temple : temples) {
            // A null template list is skipped, and no band is added for it.
            if (temple == null) continue;
            LinearLayout band = new LinearLayout(activity);
            band.setOrientation(LinearLayout.HORIZONTAL);
            for (TempleEntity part : temple) {
                // Any part type other than "image", including null, is drawn as text.
                View view = "image".equals(part.getType()) ? image(part, map) : text(part, map);
                band.addView(view);
            }
            root.addView(band);
        }
        return root;
    }

    private View image(TempleEntity part, Map<String, Object> map) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A width or height of 0 or less falls back to 100 by 75 dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(activity, part.getWidth() > 0 ? part.getWidth() : 100),
                DisplayUtil.dip2px(activity, part.getHeight() > 0 ? part.getHeight() : 75));
        params.rightMargin = DisplayUtil.dip2px(activity, 10);
        imageView.setLayoutParams(params);
        String url = value(map, part.getId());
        if (!IsNullOrEmpty.isEmpty(url) && !activity.isFinishing()) {
            // A circular part is drawn with a circle crop; otherwise default options are used.
            RequestOptions options = part.isCircular() ? RequestOptions.circleCropTransform() : new RequestOptions();
            Glide.with(activity).load(url).apply(options).into(imageView);
        }
        return imageView;
    }

    private View text(TempleEntity part, final Map<String, Object> map) {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        // A fixed width applies only when it is above 0 and full_width is false; otherwise the
        // column takes a share of the band's spare width through weight 1.
        column.setLayoutParams(part.getWidth() > 0 && !part.isFull_width()
                ? new LinearLayout.LayoutParams(DisplayUtil.dip2px(activity, part.getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (part.getRows() == null) return column;
        for (RowsEntity row : part.getRows()) {
            if ("progress".equals(row.getType())) {
                ProgressTextView progress = new ProgressTextView(activity);
                String p = value(map, row.getId());
                // Only plain decimal numbers such as "42" or "-3.5" are passed on; "" or "50%"
                // leaves the bar at its default.
                if (p.matches("-?\\d+(\\.\\d+)?")) progress.setProgress(Double.parseDouble(p));
                column.addView(progress);
                continue;
            }
            LinearLayout line = new LinearLayout(activity);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setGravity(Gravity.CENTER_VERTICAL);
            if (row.getUnits() != null) {
                for (final UnitsEntity unit : row.getUnits()) {
                    line.addView(unit(row, unit, map));
                }
            }
            column.addView(line);
        }
        return column;
    }

    private View unit(RowsEntity row, final UnitsEntity unit, final Map<String, Object> map) {
        TextView tv = new TextView(activity);
        // A unit with an id shows its text as a label before the item's value, e.g. "总价:" + "120万".
        String text = IsNullOrEmpty.isEmpty(unit.getText()) ? "" : unit.getText();
        // A unit without an id shows only its own text.
        if (!IsNullOrEmpty.isEmpty(unit.getId())) text += value(map, unit.getId());
        tv.setText(text);
        // The colour is chosen in this order: the item's "id:font_color", then the unit's colour,
        // then the row's. If none passes isColor, the TextView keeps its default colour. With a
        // null id the key becomes "null:font_color".
        String color = value(map, unit.getId() + ":font_color");
        if (!isColor(color)) color = isColor(unit.getFont_color()) ? unit.getFont_color() : row.getFont_color();
        if (isColor(color)) tv.setTextColor(Color.parseColor(color));
        // The size is chosen in this order: the unit's size, then the row's, then 14sp.
        tv.setTextSize(unit.getFont_size() > 0 ? unit.getFont_size() : row.getFont_size() > 0 ? row.getFont_size() : 14);
        if (unit.isFont_bold()) tv.setTypeface(Typeface.DEFAULT_BOLD);
        if (!row.isCan_wrap()) {
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
        }
        int gap = DisplayUtil.dip2px(activity, 3);
        tv.setPadding(gap, gap, gap, gap);
        // The tag border uses the text colour already set above, so it must come after
        // setTextColor; the stroke is 1 pixel wide.
        if (unit.is_tag()) {
            GradientDrawable border = new GradientDrawable();
            border.setStroke(1, tv.getCurrentTextColor());
            border.setCornerRadius(gap);
            tv.setBackground(border);
        }
        LinearLayout.LayoutParams params = unit.isFull_width()
                ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = gap;
        tv.setLayoutParams(params);
        if ("right".equals(unit.getAlign())) tv.setGravity(Gravity.RIGHT);
        else if ("center".equals(unit.getAlign())) tv.setGravity(Gravity.CENTER);
        if (unit.getAction() != null) {
            // The click runs the unit's own action and passes in the item's map and the tapped
            // view.
            tv.setOnClickListener(v -> new ActionUtil(activity, unit.getAction(), v, map, null, null).ActionClick());
        }
        return tv;
    }

    private static String value(Map<String, Object> map, String key) {
        // A null key or a null map also gives "", and other values are turned to text, so 120
        // becomes "120".
        Object value = key == null || map == null ? null : map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static boolean isColor(String color) {
        // Only the length is checked, so "#RRGGBB" and "#AARRGGBB" pass while "#333" fails.
        return color != null && color.startsWith("#") && (color.length() == 7 || color.length() == 9);
    }
}
