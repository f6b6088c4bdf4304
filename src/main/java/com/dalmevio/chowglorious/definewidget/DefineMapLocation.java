/*
 * A DefineBaseButton whose tap opens MapLocationActivity for a result under Global.INTENT_SEND,
 * passing the widget's id, name and placeholder. A preset goes into the shared map only when it
 * contains a colon; other presets are left out.
 */
package com.dalmevio.chowglorious.definewidget;

import android.app.Activity;
import android.content.Intent;

import com.dalmevio.chowglorious.activity.MapLocationActivity;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.InitNavigation;

import java.util.Map;

/**
 * A map point field: MapLocationActivity returns the chosen point as "latitude:longitude".
 */
public class DefineMapLocation extends DefineBaseButton {

    public DefineMapLocation(final Activity context, final WidgetEntity widgetEntity, int width, boolean isPic, String textColor, String gravity, Map map, InitNavigation initNavigation, int height, boolean isPicVisible) {
        super(context, widgetEntity, width, isPic, textColor, gravity, map, initNavigation, height, isPicVisible);
        String value = widgetEntity.getValue();
        // The null check comes first because contains would throw on null. The value is only
        // stored here, not parsed.
        if (value != null && value.contains(":")) {
            map.put(widgetEntity.getId(), value);
            initNavigation.updateMap(map);
        }
        this.setOnClickListener(v -> {
            Intent i = new Intent(context, MapLocationActivity.class);
            i.putExtra("id", widgetEntity.getId());
            i.putExtra("name", widgetEntity.getName());
            i.putExtra("placeHolder", widgetEntity.getPlaceholder());
            context.startActivityForResult(i, Global.INTENT_SEND);
        });
    }
}
