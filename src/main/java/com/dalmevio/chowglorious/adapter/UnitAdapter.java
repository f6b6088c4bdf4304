/*
 * Shows each unit entity by its unit field in a padded TextView, one row per entry of the given
 * list.
 */
package com.dalmevio.chowglorious.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevio.chowglorious.entity.UnitRoomEntity;

import java.util.List;

/**
 * The units of the chosen block.
 */
public class UnitAdapter extends AbstractSpinerAdapter<UnitRoomEntity> {

    public UnitAdapter(Context context, List<UnitRoomEntity> list) {
        super(context);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12 dp of padding on all sides, scaled by density and cut to an int: density 1.5 gives 18
        // px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        UnitRoomEntity item = list.get(position);
        tv.setText(item.getUnit());
        return tv;
    }
}
