package com.dalmevio.chowglorious.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevio.chowglorious.entity.SearchEntity;

import java.util.List;

/**
 * The house types of the search screen's drop-down, each in its own colour (the chosen one in
 * the main colour).
 */
public class SearchItemAdapter extends AbstractSpinerAdapter<SearchEntity> {

    public SearchItemAdapter(List<SearchEntity> list, Context context) {
        super(context);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(list.get(position).getName());
        tv.setTextColor(list.get(position).getColor());
        return tv;
    }
}
