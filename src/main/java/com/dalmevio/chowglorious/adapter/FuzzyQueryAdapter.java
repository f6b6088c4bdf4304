package com.dalmevio.chowglorious.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * One row per searchable field, "field: typed text", in the fields' order, so a row's position
 * is the field's index.
 */
public class FuzzyQueryAdapter extends AbstractSpinerAdapter<String> {

    private final String text;

    public FuzzyQueryAdapter(Context context, List<String> keys, String text) {
        super(context);
        if (keys != null) this.list = keys;
        this.text = text;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(list.get(position) + ": " + text);
        return tv;
    }
}
