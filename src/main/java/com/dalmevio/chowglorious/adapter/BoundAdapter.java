/*
 * Shows each preset range by its name in a padded TextView, one row per entry of the list handed
 * to the constructor.
 */
package com.dalmevio.chowglorious.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevio.chowglorious.entity.BoundEntity;

import java.util.List;

/**
 * The preset ranges of a range field, by name.
 */
public class BoundAdapter extends AbstractSpinerAdapter<BoundEntity> {

    public BoundAdapter(Context context, List<BoundEntity> list) {
        super(context);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is kept only when it is already a TextView; any other view is replaced
        // by a new one.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        BoundEntity item = list.get(position);
        tv.setText(item.getName());
        return tv;
    }
}
