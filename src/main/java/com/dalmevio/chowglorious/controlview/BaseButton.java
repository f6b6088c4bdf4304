package com.dalmevio.chowglorious.controlview;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.dalmevio.chowglorious.entity.WidgetEntity;

import java.util.List;

/**
 * A read-only text of widget j in a form row, in the given colour resource. isPic left-aligns it
 * as in a form; otherwise it is centred, as in a search bar.
 */
public class BaseButton extends TextView {

    protected final WidgetEntity widgetEntity;

    public BaseButton(Activity context, int i, int j, List<WidgetEntity> viewLists, String gap, boolean isPic, int colorRes) {
        super(context);
        widgetEntity = viewLists.get(j);
        setTextColor(getResources().getColor(colorRes));
        setGravity(isPic ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        setText(widgetEntity.getName());
    }
}
