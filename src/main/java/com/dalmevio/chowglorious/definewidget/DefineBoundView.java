/*
 * A range picker button. The widget value holds a min/max JSON object, which is shown as "min-max"
 * plus a unit and stored in the shared map, and the select field holds a JSON array of preset
 * ranges. The constructor runs the base setup, renders and publishes the current range, and parses
 * the presets into BoundEntity objects. On click it opens BoundActivity with those presets and the
 * current bounds, for a result.
 */
package com.dalmevio.chowglorious.definewidget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.BoundActivity;
import com.dalmevio.chowglorious.entity.BoundEntity;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefineBoundView extends DefineBaseButton {


    public DefineBoundView(final Activity context, final WidgetEntity widgetEntity, int width, boolean isPic, String textColor, String gravity, Map map, InitNavigation initNavigation, int height, boolean isPicVisible) throws JSONException {
        super(context, widgetEntity, width, isPic, textColor, gravity, map, initNavigation, height, isPicVisible);
        // The two locals are read crosswise: name holds the entity's value (the range), and value
        // holds its name (the label).
        String name = widgetEntity.getValue();
        String value = widgetEntity.getName();
        String unit = widgetEntity.getUnit();
        String min = "";
        String max = "";
        // An empty range, or one equal to the fixed label compared here, counts as no selection,
        // so the entity name is shown in the plain text colour.
        if (IsNullOrEmpty.isEmpty(name) || name.equals("不限")) {
            if (!IsNullOrEmpty.isEmpty(value)) {
                this.setText(value);
                this.setTextColor(getResources().getColor(R.color.font_text));
            }
        } else {
            // A range {"min":"50","max":"100"} with unit "m" shows as "50-100m". If either end is
            // empty, the text is cleared. Malformed JSON throws a JSONException out of the
            // constructor.
            if (name.startsWith("{") && name.endsWith("}")) {
                JSONObject object = new JSONObject(name);
                min = object.optString("min");
                max = object.optString("max");
                if (IsNullOrEmpty.isEmpty(min)) {
                    min = "";
                }
                if (IsNullOrEmpty.isEmpty(max)) {
                    max = "";
                }
                if (!IsNullOrEmpty.isEmpty(max) && !IsNullOrEmpty.isEmpty(min))
                    this.setText(min + "-" + max + unit);
                else {
                    this.setText("");
                }
                // The entry is rebuilt from both ends, so {"min":"50"} is stored as
                // {"min":"50","max":""}, and the whole map is then passed to updateMap.
                map.put(widgetEntity.getId(), "{\"min\":\"" + min + "\",\"max\":\"" + max + "\"}");
                initNavigation.updateMap(map);
            }
            if (!isPic)
                this.setTextColor(getResources().getColor(R.color.main_color));
        }
        // Click handling is attached only when select is a JSON array string, so getSelect must
        // not return null here.
        if (widgetEntity.getSelect().startsWith("[") && widgetEntity.getSelect().endsWith("]")) {
            String select = widgetEntity.getSelect();
            JSONArray array = new JSONArray(select);
            List<BoundEntity> list = new ArrayList<>();
            if (array.length() > 0) {
                BoundEntity boundEntity;
                for (int i = 0; i < array.length(); i++) {
                    boundEntity = new BoundEntity();
                    // Each array element must be an object: optJSONObject returns null for
                    // anything else, and the optString calls below would then throw.
                    JSONObject object = array.optJSONObject(i);
                    boundEntity.setName(object.optString("name"));
                    boundEntity.setMax(object.optString("max"));
                    boundEntity.setMin(object.optString("min"));
                    list.add(boundEntity);
                }
            }

            // The picker receives the min and max as parsed at construction, not any later
            // selection.
            final String finalMin = min;
            final String finalMax = max;
            this.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {


                    Intent i = new Intent(context, BoundActivity.class);
                    i.putExtra("id", widgetEntity.getId());
                    i.putExtra("boundData", (Serializable) list);
                    i.putExtra("name", widgetEntity.getName());
                    i.putExtra("min", finalMin);
                    i.putExtra("max", finalMax);
                    i.putExtra("placeHolder", widgetEntity.getPlaceholder());
                    i.putExtra("unit", widgetEntity.getUnit());
                    // The chosen range comes back through the activity's onActivityResult, with
                    // request code Global.INTENT_SEND.
                    context.startActivityForResult(i, Global.INTENT_SEND);
                }
            });
        }


    }
}
