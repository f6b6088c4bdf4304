/*
 * Shows a chosen colleague's name on a form button and keeps the choice as a JSON string in the
 * shared form map, under the widget id. The constructor restores an earlier value. The click
 * handler builds a list from the saved department users, and picking one rewrites the map entry
 * and pushes the whole map to initNavigation.
 */
package com.dalmevio.chowglorious.definewidget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * A colleague field: the users of the saved "departmentuser" JSON (under "userinfo") are offered
 * in a list; the choice is submitted as {"user_id","username"}.
 */
public class DefineUserSelectView extends DefineBaseButton {

    public DefineUserSelectView(final Activity context, final WidgetEntity widgetEntity, int width, final boolean isPic, String textColor, String gravity, final Map map, final InitNavigation initNavigation, int height, boolean isPicVisible) {
        super(context, widgetEntity, width, isPic, textColor, gravity, map, initNavigation, height, isPicVisible);
        String value = widgetEntity.getValue();
        // Only a value framed by braces counts as a saved choice; any other value sets no text
        // here.
        if (!IsNullOrEmpty.isEmpty(value) && value.startsWith("{") && value.endsWith("}")) {
            try {
                this.setText(new JSONObject(value).optString("username"));
                // The raw value goes back into the map unchanged, so an untouched field still
                // submits its earlier choice.
                map.put(widgetEntity.getId(), value);
                initNavigation.updateMap(map);
                if (!isPic)
                    this.setTextColor(getResources().getColor(R.color.main_color));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.setOnClickListener(v -> {
            // This is read on each click, so users saved after the form opened still appear. A
            // missing or unparsable entry leaves an empty list and a dialog with no items.
            String saved = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("departmentuser", null);
            JSONArray users = new JSONArray();
            try {
                if (!IsNullOrEmpty.isEmpty(saved)) {
                    JSONArray list = new JSONObject(saved).optJSONArray("user");
                    if (list != null) users = list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final JSONArray finalUsers = users;
            String[] names = new String[users.length()];
            for (int i = 0; i < names.length; i++) {
                // Names keep array order, so the dialog index which picks the same element in
                // finalUsers.
                names[i] = users.optJSONObject(i).optString("username");
            }
            new AlertDialog.Builder(context).setTitle(widgetEntity.getName()).setItems(names, (dialog, which) -> {
                JSONObject user = finalUsers.optJSONObject(which);
                JSONObject json = new JSONObject();
                try {
                    // The source key id becomes user_id: {"id":"7","username":"x"} is stored as
                    // {"user_id":"7","username":"x"}.
                    json.put("user_id", user.optString("id"));
                    json.put("username", user.optString("username"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setText(user.optString("username"));
                // Unlike the constructor, this sets the highlight color whether or not isPic is
                // set.
                setTextColor(getResources().getColor(R.color.main_color));
                map.put(widgetEntity.getId(), json.toString());
                initNavigation.updateMap(map);
            }).show();
        });
    }
}
