/*
 * Shows each room-number string unchanged in a padded TextView for the drop-down built on
 * AbstractSpinerAdapter.
 */
package com.dalmevio.chowglorious.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The room numbers of the chosen unit.
 */
public class RoomCodeAdapter extends AbstractSpinerAdapter<String> {

    public RoomCodeAdapter(Context context, List<String> list) {
        super(context);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; a view of any other type is replaced.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        String item = list.get(position);
        tv.setText(item);
        return tv;
    }
}
