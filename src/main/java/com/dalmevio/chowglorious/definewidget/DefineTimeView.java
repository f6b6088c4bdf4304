/*
 * Stores a non-empty preset in the shared map and, on tap, opens a TimeUtil hour-minute picker.
 * Its callbacks update the button text, the colour and the map, then give initNavigation the map.
 */
package com.dalmevio.chowglorious.definewidget;

import android.app.Activity;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.TimeUtil;
import com.lvfq.pickerview.TimePickerView;

import java.util.Map;

/**
 * An hour-minute field whose picker returns "HH:mm" text, e.g. "09:30".
 */
public class DefineTimeView extends DefineBaseButton {

    public DefineTimeView(final Activity context, final WidgetEntity widgetEntity, int width, final boolean isPic, final Map map, final InitNavigation initNavigation, String textColor, String gravity, int height, boolean isPicVisible) {
        super(context, widgetEntity, width, isPic, textColor, gravity, map, initNavigation, height, isPicVisible);
        // The preset is stored without checking its format.
        if (!IsNullOrEmpty.isEmpty(widgetEntity.getValue())) {
            map.put(widgetEntity.getId(), widgetEntity.getValue());
            initNavigation.updateMap(map);
        }
        this.setOnClickListener(v -> TimeUtil.alertTimerPicker(context, TimePickerView.Type.HOURS_MINS, "HH:mm", new TimeUtil.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String text) {
                // The picked text becomes both the shown text and the map entry.
                setText(text);
                setTextColor(getResources().getColor(R.color.main_color));
                map.put(widgetEntity.getId(), text);
                initNavigation.updateMap(map);
            }

            @Override
            public void onEmpty() {
                // An empty result resets the button to the placeholder (else the name) and puts ""
                // instead of removing the key, so the id stays in the map.
                setText(IsNullOrEmpty.isEmpty(widgetEntity.getPlaceholder()) ? widgetEntity.getName() : widgetEntity.getPlaceholder());
                setTextColor(getResources().getColor(R.color.font_text2));
                map.put(widgetEntity.getId(), "");
                initNavigation.updateMap(map);
            }
        }));
    }
}
