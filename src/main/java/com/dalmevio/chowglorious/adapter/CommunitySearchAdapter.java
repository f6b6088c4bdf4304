/*
 * Lists community search results as padded TextViews, each label built from three fields of the
 * entity.
 */
package com.dalmevio.chowglorious.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevio.chowglorious.entity.CommunitySearchEntity;

import java.util.List;

/**
 * Communities matching the search, each with its district and region.
 */
public class CommunitySearchAdapter extends AbstractSpinerAdapter<CommunitySearchEntity> {

    public CommunitySearchAdapter(Context context, List<CommunitySearchEntity> list) {
        super(context);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        CommunitySearchEntity item = list.get(position);
        // Two spaces separate the community from "district-region", so community "Parkside",
        // district "East" and region "North" show as "Parkside  East-North".
        tv.setText(item.getCommunity() + "  " + item.getDistrict() + "-" + item.getRegion());
        return tv;
    }
}
