/*
 * Keeps one checked flag per option, parallel to options; the preset, the dialog and show all work
 * on that one array. show rebuilds both the shown text and the submitted JSON array from the flags
 * each time, then gives initNavigation the map.
 */
package com.dalmevio.chowglorious.definewidget;

import android.app.Activity;
import android.app.AlertDialog;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * A some-of-many field. select is a JSON array of options as for DefineSingleSelect; the chosen
 * options are submitted as a JSON array of the same entries and shown joined by ",".
 */
public class DefineMultiSelect extends DefineBaseButton {

    private final ArrayList<String> options;
    /**
     * checked[i] belongs to options.get(i), and the dialog writes into this same array. Ticks made
     * in a dialog closed without confirm stay in checked, but reach map only on a later confirm.
     */
    private final boolean[] checked;

    public DefineMultiSelect(final Activity context, final WidgetEntity widgetEntity, int width, final boolean isPic, String textColor, String gravity, final Map map, final InitNavigation initNavigation, int height, boolean isPicVisible) {
        super(context, widgetEntity, width, isPic, textColor, gravity, map, initNavigation, height, isPicVisible);
        options = DefineSingleSelect.options(widgetEntity.getSelect());
        checked = new boolean[options.size()];
        String value = widgetEntity.getValue();
        // A preset entry is matched by exact string, so an option is ticked only when its JSON
        // text equals a preset entry.
        if (!IsNullOrEmpty.isEmpty(value) && value.startsWith("[")) {
            ArrayList<String> preset = DefineSingleSelect.options(value);
            for (int i = 0; i < options.size(); i++) {
                checked[i] = preset.contains(options.get(i));
            }
            // show runs here only when there is a preset. Without one, map gets no entry until the
            // first confirm.
            show(widgetEntity, map, initNavigation);
        }
        final String[] texts = new String[options.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = DefineSingleSelect.optionText(options.get(i));
        }
        this.setOnClickListener(v -> new AlertDialog.Builder(context)
                .setTitle(widgetEntity.getName())
                .setMultiChoiceItems(texts, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.confirm, (dialog, which) -> show(widgetEntity, map, initNavigation))
                .show());
    }

    private void show(WidgetEntity widgetEntity, Map map, InitNavigation initNavigation) {
        JSONArray array = new JSONArray();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < options.size(); i++) {
            if (!checked[i]) continue;
            String option = options.get(i);
            try {
                // Object options are put back as objects, not quoted strings, so the array keeps
                // the select format. Text that starts with "{" but does not parse is put as a
                // plain string.
                array.put(option.startsWith("{") ? new JSONObject(option) : option);
            } catch (JSONException e) {
                array.put(option);
            }
            // For example, options "a","b","c" with a and c ticked give the text "a,c" and the map
            // entry ["a","c"].
            text.append(text.length() > 0 ? "," : "").append(DefineSingleSelect.optionText(option));
        }
        if (text.length() > 0) {
            setText(text);
            setTextColor(getResources().getColor(R.color.main_color));
            map.put(widgetEntity.getId(), array.toString());
        } else {
            setText(IsNullOrEmpty.isEmpty(widgetEntity.getPlaceholder()) ? widgetEntity.getName() : widgetEntity.getPlaceholder());
            setTextColor(getResources().getColor(R.color.font_text2));
            map.put(widgetEntity.getId(), "");
        }
        initNavigation.updateMap(map);
    }
}
