/*
 * A DefineBaseButton that shows a preset keyword search as "keyword:field" and stores the raw JSON
 * preset in the shared map. On tap it opens FuzzyQueryActivity for a result, sending the select
 * entries and the field read from the preset.
 */
package com.dalmevio.chowglorious.definewidget;

import android.app.Activity;
import android.content.Intent;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.FuzzyQueryActivity;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * A keyword field: select lists the fields a keyword can be searched in, FuzzyQueryActivity
 * returns {"keyword","field"} as json and "keyword:field" as the shown value.
 */
public class DefineKeyWordSelect extends DefineBaseButton {

    public DefineKeyWordSelect(final Activity context, final WidgetEntity widgetEntity, int width, boolean isPic, String textColor, String gravity, Map map, InitNavigation initNavigation, int height, boolean isPicVisible) {
        super(context, widgetEntity, width, isPic, textColor, gravity, map, initNavigation, height, isPicVisible);
        String value = widgetEntity.getValue();
        // A one-element array, so the click lambda can read a value set inside the try block; a
        // lambda may only capture effectively final locals.
        final String[] field = {""};
        // Both braces are checked before parsing. A parse failure leaves the text, the map and the
        // field unchanged.
        if (!IsNullOrEmpty.isEmpty(value) && value.startsWith("{") && value.endsWith("}")) {
            try {
                JSONObject object = new JSONObject(value);
                field[0] = object.optString("field");
                this.setText(object.optString("keyword") + ":" + field[0]);
                // The map keeps the whole JSON string, not the shown text. For example,
                // {"keyword":"rice","field":"name"} is shown as "rice:name".
                map.put(widgetEntity.getId(), value);
                initNavigation.updateMap(map);
                // The text is recoloured to main_color only outside the isPic layout.
                if (!isPic)
                    this.setTextColor(getResources().getColor(R.color.main_color));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.setOnClickListener(v -> {
            Intent i = new Intent(context, FuzzyQueryActivity.class);
            // select is split with DefineSingleSelect.options, so a malformed array sends an empty
            // list.
            i.putStringArrayListExtra("fuzzyQueryData", DefineSingleSelect.options(widgetEntity.getSelect()));
            i.putExtra("id", widgetEntity.getId());
            i.putExtra("name", widgetEntity.getName());
            i.putExtra("placeHolder", widgetEntity.getPlaceholder());
            i.putExtra("filed", field[0]);
            context.startActivityForResult(i, Global.INTENT_SEND);
        });
    }
}
