/*
 * A horizontal RadioGroup, also a MapObject, holding one RadioButton per select option. Whenever
 * the checked button changes, it writes the raw option string into the shared map and gives
 * initNavigation the map.
 */
package com.dalmevio.chowglorious.definewidget;

import android.app.Activity;
import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalmevio.chowglorious.broadcastReceiver.MapObject;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import java.util.ArrayList;
import java.util.Map;

/**
 * A row of radio buttons, one per select option (plain strings or {"text","value"} objects). The
 * checked option is put into map under the widget id; the preset value starts checked.
 */
public class DefineRadioView extends RadioGroup implements MapObject {

    public DefineRadioView(Activity context, final WidgetEntity widgetEntity, final Map map, final InitNavigation initNavigation, String textColor) {
        super(context);
        setOrientation(HORIZONTAL);
        final ArrayList<String> options = DefineSingleSelect.options(widgetEntity.getSelect());
        for (int i = 0; i < options.size(); i++) {
            RadioButton button = new RadioButton(context);
            // Ids are the index plus one, so the listener recovers the option with checkedId - 1.
            // For example, the third option has id 3.
            button.setId(i + 1);
            button.setText(DefineSingleSelect.optionText(options.get(i)));
            if (!IsNullOrEmpty.isEmpty(textColor) && textColor.startsWith("#"))
                button.setTextColor(Color.parseColor(textColor));
            addView(button);
            // The preset is compared with the raw option string, so a {"text","value"} option is
            // checked only when the value holds the same JSON text. check runs before the listener
            // is set, so the preset is not written to map here.
            if (options.get(i).equals(widgetEntity.getValue()))
                check(i + 1);
        }
        setOnCheckedChangeListener((group, checkedId) -> {
            map.put(widgetEntity.getId(), options.get(checkedId - 1));
            initNavigation.updateMap(map);
        });
    }
}
