/*
 * Renders one district's regions and handles a tap in one of three modes fixed at construction.
 * Community mode writes the region into CommunitySelectActivity.postEntity and swaps a new
 * CommunityAdapter into lv_three. Flag mode returns the label and finishes the activity. Otherwise
 * the label is toggled in selectedData, a list shared with SelectedAdapter.
 */
package com.dalmevio.chowglorious.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.CommunitySelectActivity;
import com.dalmevio.chowglorious.entity.RegionEntity;
import com.dalmevio.chowglorious.module.Global;

import java.util.ArrayList;
import java.util.List;

/**
 * Second column of the district/region/community picker, for one district. With ifCommunity a tap
 * shows "district-region" in textView and lists the region's communities in lv_three; otherwise a
 * tap returns "district-region" at once (flag, single choice) or adds it to / removes it from the
 * selected list (several choices).
 */
public class RegionAdapter extends BaseAdapter {

    private final Activity mContext;
    private final List<RegionEntity> regionEntities;
    private final ListView lv_three;
    /**
     * Shared with SelectedAdapter and with each CommunityAdapter built here; in toggle mode it
     * holds "district-region" labels.
     */
    private final List<String> selectedData;
    private final SelectedAdapter selectedAdapter;
    private final String areaed, saveId, placeHolder, name;
    private final boolean flag, ifCommunity;
    private final TextView textView;
    private int selectItem = -1;

    public RegionAdapter(Activity context, List<RegionEntity> regionEntities, ListView lv_three, List<String> selectedData, SelectedAdapter selectedAdapter, String areaed, boolean flag, String saveId, boolean ifCommunity, TextView textView, String placeHolder, String name) {
        this.mContext = context;
        this.regionEntities = regionEntities;
        this.lv_three = lv_three;
        this.selectedData = selectedData;
        this.selectedAdapter = selectedAdapter;
        this.areaed = areaed;
        this.flag = flag;
        this.saveId = saveId;
        this.ifCommunity = ifCommunity;
        this.textView = textView;
        this.placeHolder = placeHolder;
        this.name = name;
    }

    @Override
    public int getCount() {
        return regionEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return regionEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_district_text, null);
        TextView tvText = convertView.findViewById(R.id.tv_text);
        View llItemview = convertView.findViewById(R.id.ll_itemview);
        final RegionEntity region = regionEntities.get(position);
        // For example, areaed "North" and region "Riverside" give "North-Riverside"; matching in
        // selectedData depends on exactly this form.
        final String label = areaed + "-" + region.getRegion();
        tvText.setText(region.getRegion());
        tvText.setGravity(Gravity.CENTER);
        // In community and flag modes the last tapped row is highlighted. In every mode without
        // community, a row whose label is in selectedData is highlighted too, so a removal made
        // through SelectedAdapter clears it on the next redraw.
        boolean chosen = (position == selectItem && (ifCommunity || flag)) || (!ifCommunity && selectedData != null && selectedData.contains(label));
        llItemview.setBackgroundColor(chosen ? mContext.getResources().getColor(R.color.lineColor) : Color.TRANSPARENT);
        llItemview.setOnClickListener(v -> {
            selectItem = position;
            if (ifCommunity) {
                // The community is cleared because the region changed; when postEntity is null,
                // only the label and the list are updated.
                if (CommunitySelectActivity.postEntity != null) {
                    CommunitySelectActivity.postEntity.setRegion(region.getRegion());
                    CommunitySelectActivity.postEntity.setRegion_id(region.getId());
                    CommunitySelectActivity.postEntity.setCommunity("");
                    CommunitySelectActivity.postEntity.setCommunity_id("");
                }
                if (textView != null) textView.setText(label);
                // A region without communities still gets an adapter over an empty list, so
                // lv_three stops showing the previous region's communities.
                CommunityAdapter communityAdapter = new CommunityAdapter(mContext,
                        region.getRelevance_community() != null ? region.getRelevance_community() : new ArrayList<>(),
                        selectedData, selectedAdapter, label, flag, textView);
                lv_three.setAdapter(communityAdapter);
            } else if (flag) {
                Intent intent = new Intent();
                intent.putExtra("value", label);
                intent.putExtra("json", label);
                // The label goes under both value and json, together with the id, name and
                // placeHolder given at construction, so the caller can tell which field is
                // answered.
                intent.putExtra("id", saveId);
                intent.putExtra("name", name);
                intent.putExtra("placeHolder", placeHolder);
                mContext.setResult(Global.AREA_SELECT_RESULT, intent);
                mContext.finish();
            } else {
                // A second tap on the same region removes it again, and SelectedAdapter is
                // refreshed to match.
                if (selectedData.contains(label)) selectedData.remove(label);
                else selectedData.add(label);
                if (selectedAdapter != null) selectedAdapter.notifyDataSetChanged();
            }
            // Redraws this column so the highlight follows the tap.
            notifyDataSetChanged();
        });
        return convertView;
    }
}
