/*
 * Builds the keyword box of a search bar as a TextView. The constructor reads a preset JSON value,
 * stores it in the shared map, tells initNavigation and keeps its "field". initKeyWordSearchView
 * creates the view and shows the preset. refreshView later replaces the shown text and the field.
 * The field is kept in step with what is shown, so each tap sends the field last displayed.
 */
package com.dalmevio.chowglorious.controlview;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.FuzzyQueryActivity;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The keyword search box of a search bar (entry i). A tap opens FuzzyQueryActivity in search mode
 * with the fields to search; the activity's onActivityResult finds this view again by position
 * and calls refreshView with "keyword:field".
 */
public class KeyWordSearchView {

    private final Activity activity;
    private final int position;
    private final WidgetEntity entity;
    private TextView textView;
    /**
     * The search field of the current keyword, "" when there is none. The constructor, refreshView
     * and the click handler all read or write it.
     */
    private String field = "";

    public KeyWordSearchView(Activity activity, int position, List<WidgetEntity> entities, Map map, InitNavigation initNavigation) {
        this.activity = activity;
        this.position = position;
        this.entity = entities.get(position);
        String value = entity.getValue();
        // Only a value that looks like a JSON object is taken as a preset. The raw string goes
        // into map under the widget id, and initNavigation is given the updated map.
        if (!IsNullOrEmpty.isEmpty(value) && value.startsWith("{")) {
            map.put(entity.getId(), value);
            initNavigation.updateMap(map);
            // For example, {"keyword":"rice","field":"name"} gives field "name". A preset that
            // fails to parse yields an empty object, so field stays "".
            field = parse(value).optString("field");
        }
    }

    /**
     * Never throws: any parse failure returns an empty JSONObject, so the optString calls on it
     * return "".
     */
    private static JSONObject parse(String value) {
        try {
            return new JSONObject(value);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Must run before refreshView, because refreshView writes to the textView created here.
     */
    public View initKeyWordSearchView() {
        textView = new TextView(activity);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setPadding(DisplayUtil.dip2px(activity, 5), 0, DisplayUtil.dip2px(activity, 5), 0);
        textView.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, 0, 0);
        // With a preset field the box starts as "keyword:field", e.g. "rice:name". Otherwise
        // refreshView gets "" and shows the placeholder.
        refreshView(field.length() > 0 ? parse(entity.getValue()).optString("keyword") + ":" + field : "");
        textView.setOnClickListener(v -> {
            ArrayList<String> fields = new ArrayList<>();
            try {
                // select is read on each tap as a JSON array of field names. If it does not parse,
                // fields stays empty and the activity still opens.
                JSONArray array = new JSONArray(entity.getSelect());
                for (int i = 0; i < array.length(); i++) fields.add(array.optString(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent i = new Intent(activity, FuzzyQueryActivity.class);
            i.putStringArrayListExtra("fuzzyQueryData", fields);
            i.putExtra("isSearch", true);
            i.putExtra("Jposition", String.valueOf(position));
            i.putExtra("id", entity.getId());
            i.putExtra("name", entity.getName());
            i.putExtra("placeHolder", entity.getPlaceholder());
            i.putExtra("filed", field);
            activity.startActivityForResult(i, Global.INTENT_SEND);
        });
        return textView;
    }

    /** Shows "keyword:field", or the placeholder (else name) when value is empty. */
    public void refreshView(String value) {
        // An empty value also clears field, so the next tap sends an empty field.
        if (IsNullOrEmpty.isEmpty(value)) {
            field = "";
            textView.setText(IsNullOrEmpty.isEmpty(entity.getPlaceholder()) ? entity.getName() : entity.getPlaceholder());
            textView.setTextColor(activity.getResources().getColor(R.color.font_text2));
        } else {
            // The field is everything after the first colon, so "rice:name" gives "name". With no
            // colon, indexOf returns -1 and the whole value is taken.
            field = value.substring(value.indexOf(":") + 1);
            textView.setText(value);
            textView.setTextColor(activity.getResources().getColor(R.color.main_color));
        }
    }
}
