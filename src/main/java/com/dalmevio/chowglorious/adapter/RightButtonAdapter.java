/*
 * Shows each right-button action in a padded TextView for a drop-down menu built on
 * AbstractSpinerAdapter.
 */
package com.dalmevio.chowglorious.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevio.chowglorious.entity.ActionDataEntity;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import java.util.List;

/**
 * The entries of the title bar's right-button menu (title, else name).
 */
public class RightButtonAdapter extends AbstractSpinerAdapter<ActionDataEntity> {

    public RightButtonAdapter(Context context, List<ActionDataEntity> list) {
        super(context);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        ActionDataEntity item = list.get(position);
        // Falls back to the name whenever IsNullOrEmpty.isEmpty reports the title as empty.
        tv.setText(IsNullOrEmpty.isEmpty(item.getTitle()) ? item.getName() : item.getTitle());
        return tv;
    }
}
