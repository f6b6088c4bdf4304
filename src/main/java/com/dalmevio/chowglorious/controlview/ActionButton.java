/*
 * Builds a button from widget j of row i, labelled with the widget's value or else its name. On
 * tap it hands the widget's action and the shared form map to ActionUtil.
 */
package com.dalmevio.chowglorious.controlview;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.TestViewEntity;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import java.util.List;
import java.util.Map;

/**
 * A full-width form button (widget j of row i): it shows the widget's value, else its name, and
 * runs the widget's action with the form's values.
 */
public class ActionButton extends Button {

    public ActionButton(final Activity context, int i, int j, List<TestViewEntity> data, final Map map) {
        super(context);
        // data.get(i).getWidget().get(j) throws when i or j is out of range, so callers must pass
        // the indexes of an existing widget.
        final WidgetEntity widget = data.get(i).getWidget().get(j);
        setText(IsNullOrEmpty.isEmpty(widget.getValue()) ? widget.getName() : widget.getValue());
        setTextColor(getResources().getColor(R.color.white));
        setBackgroundResource(R.color.main_color);
        // 10 dp margins on all sides and a 45 dp height, converted to pixels by
        // DisplayUtil.dip2px; the width fills the parent LinearLayout.
        int margin = DisplayUtil.dip2px(context, 10);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 45));
        params.setMargins(margin, margin, margin, margin);
        setLayoutParams(params);
        setOnClickListener(v -> {
            // A tap with no action does nothing. Otherwise each tap builds a new ActionUtil, with
            // this button passed in.
            if (widget.getAction() != null)
                new ActionUtil(context, widget.getAction(), this, null, map, null).ActionClick();
        });
    }
}
