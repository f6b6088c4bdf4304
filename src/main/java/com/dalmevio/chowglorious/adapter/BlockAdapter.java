/*
 * Turns each room-code entry into a padded TextView that shows only its block, for a drop-down
 * built on AbstractSpinerAdapter, whose context and list fields this class fills and reads.
 */
package com.dalmevio.chowglorious.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevio.chowglorious.entity.RoomCodeSelectEntity;

import java.util.List;

/**
 * The blocks (buildings) of a room-code list.
 */
public class BlockAdapter extends AbstractSpinerAdapter<RoomCodeSelectEntity> {

    public BlockAdapter(Context context, List<RoomCodeSelectEntity> list) {
        super(context);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Twelve density-independent pixels converted to device pixels and truncated by the cast:
        // density 1.5 gives 18 and density 3 gives 36.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        RoomCodeSelectEntity item = list.get(position);
        tv.setText(item.getBlock());
        return tv;
    }
}
