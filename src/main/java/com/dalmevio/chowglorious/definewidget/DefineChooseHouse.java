/*
 * A button whose value is a JSON object with a display label. The label is shown on the button,
 * and the raw value is stored in the shared map. On click, it copies the widget's uri_param JSON
 * into extra request parameters and opens MyListActivity for a result, pointing it at the base URI
 * plus the widget's uri.
 */
package com.dalmevio.chowglorious.definewidget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.MyListActivity;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DefineChooseHouse extends DefineBaseButton {

    /**
     * Extra request parameters for the list screen, filled from uri_param on each click. It is
     * never cleared, so keys from earlier clicks stay and repeated keys are overwritten.
     */
    private HashMap<String, String> mapPost = new HashMap<>();

    public DefineChooseHouse(final Activity context, final WidgetEntity widgetEntity, int width, final boolean isPic, String textColor, String gravity, Map<String, String> map, InitNavigation initNavigation, int height, boolean isPicVisible) {
        super(context, widgetEntity, width, isPic, textColor, gravity, map, initNavigation, height, isPicVisible);
        // Always main_color, which overrides whatever colour the base constructor chose.
        this.setTextColor(getResources().getColor(R.color.main_color));
        String value = widgetEntity.getValue();
        final String id = widgetEntity.getId();
        try {

            // The value must be a JSON object. Its show_value key is displayed while the raw
            // string goes into the map. On a JSONException, the text and map are left as they
            // were.
            JSONObject object = new JSONObject(value);
            this.setText(object.optString("show_value"));
            map.put(id, value);
            initNavigation.updateMap(map);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        this.setOnClickListener(v -> {
            if (!IsNullOrEmpty.isEmpty(widgetEntity.getUri_param())) {
                getUri_param(widgetEntity.getUri_param());
            }
            Intent i = new Intent(context, MyListActivity.class);
            // Joins the preference baseUri with the widget's uri, so baseUri "api/" and uri
            // "house" give "api/house".
            i.putExtra("actionUri", baseUri + widgetEntity.getUri());
            i.putExtra("postMap", mapPost);
            context.startActivityForResult(i, Global.INTENT_SEND);


        });

    }

    private void getUri_param(String widgetEntity) {
        // Empty input and the literal "{}" are skipped. Otherwise every key's value is copied as a
        // string, so {"type":2} puts "2" under "type". A parse error adds nothing.
        if (!IsNullOrEmpty.isEmpty(widgetEntity) && !widgetEntity.equals("{}")) {
            try {
                JSONObject object = new JSONObject(widgetEntity);
                Iterator keys = object.keys();
                while (keys.hasNext()) {
                    String next_key = (String) keys.next();
                    String string = object.getString(next_key);
                    mapPost.put(next_key, string);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
