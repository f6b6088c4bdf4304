/*
 * Lists the select options in an AlertDialog and stores the raw chosen option in the shared map,
 * showing its text. The Commit callback lets the host react after a choice, and it is called only
 * when isPic is false and commit is non-null.
 */
package com.dalmevio.chowglorious.definewidget;

import android.app.Activity;
import android.app.AlertDialog;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import java.util.ArrayList;
import java.util.Map;

/**
 * A one-of-many field picked in place from a dialog (no separate screen). In a search bar
 * (isPic false) commit is told after each choice so the list reloads.
 */
public class DefineSinglePicker extends DefineBaseButton {

    public interface Commit {
        void commit();
    }

    public DefineSinglePicker(final Activity context, final WidgetEntity widgetEntity, int width, final Map map, final Commit commit, final boolean isPic, final InitNavigation initNavigation, String textColor, String gravity, int height, boolean isPicVisible) {
        super(context, widgetEntity, width, isPic, textColor, gravity, map, initNavigation, height, isPicVisible);
        String value = widgetEntity.getValue();
        // Any non-empty preset is stored as is, whether or not it appears in select.
        if (!IsNullOrEmpty.isEmpty(value)) {
            setText(DefineSingleSelect.optionText(value));
            map.put(widgetEntity.getId(), value);
            initNavigation.updateMap(map);
        }
        final ArrayList<String> options = DefineSingleSelect.options(widgetEntity.getSelect());
        // texts runs parallel to options, so the dialog index picks both the label and the raw
        // option that is stored.
        final String[] texts = new String[options.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = DefineSingleSelect.optionText(options.get(i));
        }
        this.setOnClickListener(v -> new AlertDialog.Builder(context).setTitle(widgetEntity.getName())
                .setItems(texts, (dialog, which) -> {
                    setText(texts[which]);
                    setTextColor(getResources().getColor(R.color.main_color));
                    // The raw option is stored, so a {"text","value"} choice goes into map as its
                    // full JSON text.
                    map.put(widgetEntity.getId(), options.get(which));
                    initNavigation.updateMap(map);
                    if (!isPic && commit != null)
                        commit.commit();
                }).show());
    }
}
