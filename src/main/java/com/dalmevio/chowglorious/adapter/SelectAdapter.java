package com.dalmevio.chowglorious.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevio.chowglorious.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * The options of a select screen: plain strings or {"text","value"} objects shown by their text.
 * The option whose text is the current choice (original; several choices are joined by ",") is drawn in
 * the main colour with a tick.
 */
public class SelectAdapter extends AbstractSpinerAdapter<String> {

    private final boolean single;
    private final String original;

    public SelectAdapter(Context context, List<String> list, boolean single, String original) {
        super(context);
        if (list != null) this.list = list;
        this.single = single;
        this.original = original;
    }

    private static String text(String option) {
        if (option.startsWith("{") && option.endsWith("}")) {
            try {
                return new JSONObject(option).optString("text");
            } catch (JSONException e) {
                return option;
            }
        }
        return option;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        String text = text(list.get(position));
        boolean chosen = original != null && (single ? original.equals(text) : Arrays.asList(original.split(",")).contains(text));
        tv.setText(chosen ? text + "  ✓" : text);
        tv.setTextColor(chosen ? context.getResources().getColor(R.color.main_color) : Color.parseColor("#333333"));
        return tv;
    }
}
