package com.dalmevio.chowglorious.definewidget;

import android.app.Activity;
import android.content.Intent;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.SingleSelectActivity;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * A one-of-many field. select is a JSON array whose entries are plain strings or
 * {"text","value"} objects; the choice is made in SingleSelectActivity and comes back through the
 * Activity's onActivityResult with the id.
 */
public class DefineSingleSelect extends DefineBaseButton {

    public DefineSingleSelect(final Activity context, final WidgetEntity widgetEntity, int width, boolean isPic, String textColor, String gravity, Map map, InitNavigation initNavigation, int height, boolean isPicVisible) {
        super(context, widgetEntity, width, isPic, textColor, gravity, map, initNavigation, height, isPicVisible);
        String value = widgetEntity.getValue();
        if (!IsNullOrEmpty.isEmpty(value)) {
            // A preset {"text","value"} shows its text; the whole value is what is submitted.
            this.setText(optionText(value));
            map.put(widgetEntity.getId(), value);
            initNavigation.updateMap(map);
            if (!isPic)
                this.setTextColor(getResources().getColor(R.color.main_color));
        }
        final ArrayList<String> options = options(widgetEntity.getSelect());
        this.setOnClickListener(v -> {
            Intent i = new Intent(context, SingleSelectActivity.class);
            i.putStringArrayListExtra(Global.KEY_SINGLE_SELECT, options);
            i.putExtra(Global.KEY_SINGLE_SELECTED, getText().toString());
            i.putExtra("id", widgetEntity.getId());
            i.putExtra("name", widgetEntity.getName());
            i.putExtra("placeHolder", widgetEntity.getPlaceholder());
            context.startActivityForResult(i, Global.INTENT_SEND);
        });
    }

    /** The entries of a JSON array as strings (objects as their JSON text); [] when unparseable. */
    static ArrayList<String> options(String select) {
        ArrayList<String> list = new ArrayList<>();
        if (IsNullOrEmpty.isEmpty(select)) return list;
        try {
            JSONArray array = new JSONArray(select);
            for (int i = 0; i < array.length(); i++) {
                list.add(String.valueOf(array.get(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** The shown text of an option: "text" of a JSON object, else the option itself. */
    static String optionText(String option) {
        if (option.startsWith("{") && option.endsWith("}")) {
            try {
                return new JSONObject(option).optString("text");
            } catch (JSONException e) {
                return "";
            }
        }
        return option;
    }
}
