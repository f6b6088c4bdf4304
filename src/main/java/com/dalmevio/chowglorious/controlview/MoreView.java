package com.dalmevio.chowglorious.controlview;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.util.ActionUtil;

import java.util.List;
import java.util.Map;

/**
 * The "More" entry of a search bar: it shows the widget's name and runs the widget's action with
 * the current filters.
 */
public class MoreView extends BaseButton {

    public MoreView(final Activity context, int i, int j, List<WidgetEntity> viewLists, final Map map, String gap, boolean isPic, int colorRes) {
        super(context, i, j, viewLists, gap, isPic, colorRes);
        setSingleLine(true);
        Drawable arrow = getResources().getDrawable(R.drawable.arrow_right);
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        setCompoundDrawables(null, null, arrow, null);
        setOnClickListener(v -> {
            if (widgetEntity.getAction() != null)
                new ActionUtil(context, widgetEntity.getAction(), this, null, map, null).ActionClick();
        });
    }
}
