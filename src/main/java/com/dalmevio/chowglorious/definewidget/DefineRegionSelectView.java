/*
 * A DefineBaseButton that shows a preset list of regions as text and keeps the raw JSON array in
 * the shared map. On tap it opens AreaSelectActivity for a result under Global.INTENT_SEND, with
 * the widget's id, name and placeholder.
 */
package com.dalmevio.chowglorious.definewidget;

import android.app.Activity;
import android.content.Intent;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.AreaSelectActivity;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * A district/region field. The value is a JSON array of {"district","region",...} objects, shown
 * as "district-region" joined by ","; AreaSelectActivity picks several.
 */
public class DefineRegionSelectView extends DefineBaseButton {

    public DefineRegionSelectView(final Activity context, final WidgetEntity widgetEntity, int width, boolean isPic, String textColor, String gravity, Map map, InitNavigation initNavigation, int height, boolean isPicVisible) {
        super(context, widgetEntity, width, isPic, textColor, gravity, map, initNavigation, height, isPicVisible);
        String value = widgetEntity.getValue();
        // Only array-shaped presets are parsed. If any entry is not a JSON object, JSONException
        // is thrown and nothing is shown or stored.
        if (!IsNullOrEmpty.isEmpty(value) && value.startsWith("[")) {
            try {
                JSONArray array = new JSONArray(value);
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // For example, [{"district":"A","region":"B"},{"district":"C"}] gives "A-B,C";
                    // the dash is added only when region is non-empty.
                    text.append(i > 0 ? "," : "").append(object.optString("district"));
                    if (!IsNullOrEmpty.isEmpty(object.optString("region")))
                        text.append("-").append(object.optString("region"));
                }
                this.setText(text);
                // The map keeps the unmodified JSON, not the joined text.
                map.put(widgetEntity.getId(), value);
                initNavigation.updateMap(map);
                if (!isPic)
                    this.setTextColor(getResources().getColor(R.color.main_color));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.setOnClickListener(v -> {
            Intent i = new Intent(context, AreaSelectActivity.class);
            // The key is put with itself as its value.
            i.putExtra(Global.KEY_AREA_SELECT, Global.KEY_AREA_SELECT);
            i.putExtra("id", widgetEntity.getId());
            i.putExtra("name", widgetEntity.getName());
            i.putExtra("placeHolder", widgetEntity.getPlaceholder());
            context.startActivityForResult(i, Global.INTENT_SEND);
        });
    }
}
