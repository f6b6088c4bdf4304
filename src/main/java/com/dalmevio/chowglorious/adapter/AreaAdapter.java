/*
 * Backs the first column of a three-level district, region and community picker: each row shows an
 * AreaEntity's district name, and tapping a row highlights it and swaps in fresh adapters for the
 * two ListViews handed in. The tapped district's regions go to lv_two through a new RegionAdapter,
 * which also receives lv_three, the shared selection list, the selection adapter, the label view
 * and the flags. lv_three is reset to an empty CommunityAdapter. The chosen district's id and name
 * are also written to a CommunityPostEntity on CommunitySelectActivity.
 */
package com.dalmevio.chowglorious.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.CommunitySelectActivity;
import com.dalmevio.chowglorious.entity.AreaEntity;
import com.dalmevio.chowglorious.entity.CommunityEntity;
import com.dalmevio.chowglorious.entity.CommunityPostEntity;
import com.dalmevio.chowglorious.entity.RegionEntity;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends BaseAdapter {
    /**
     * Rows come straight from this list; getCount, getItem and getView index it, so it must not be
     * null.
     */
    public List<AreaEntity> areaEntities;
    public List<RegionEntity> regionEntity;
    public List<CommunityEntity> communityEntity;
    ListView lv_two, lv_three;
    CommunityAdapter communityAdapter;
    RegionAdapter regionAdapter;
    List<String> selectedData;
    SelectedAdapter selectedAdapter;
    private Activity mContext;
    /**
     * Index of the highlighted row; -1 means none, since no position equals it.
     */
    private int selectItem = -1;
    private boolean ifCommunity, flag;
    /**
     * areaed holds the district name last set by getView or by a click; the click handler resets
     * it before building the labels passed to the child adapters.
     */
    private String areaed, saveId, placeHolder, name;
    private TextView textView;

    public AreaAdapter(Activity context, List<AreaEntity> areaEntities, ListView lv_two, ListView lv_three, List<String> selectedData, SelectedAdapter selectedAdapter, boolean flag, String saveId, boolean ifCommunity, TextView textView, String placeHolder, String name) {

        mContext = context;
        this.areaEntities = areaEntities;
        this.lv_two = lv_two;
        this.lv_three = lv_three;
        this.selectedData = selectedData;
        this.selectedAdapter = selectedAdapter;
        this.flag = flag;
        this.saveId = saveId;
        this.ifCommunity = ifCommunity;
        this.textView = textView;
        this.placeHolder = placeHolder;
        this.name = name;
        if (!flag) {
            new ArrayList<>();
        }

    }

    @Override
    public int getCount() {
        return areaEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return areaEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_district_text, null);
            viewHolder = new ViewHolder(convertView);
            // The holder is cached as the tag so recycled rows skip the ButterKnife lookup.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvText.setText(areaEntities.get(position).getDistrict());
        areaed = areaEntities.get(position).getDistrict();

        viewHolder.tvText.setGravity(Gravity.CENTER);
        // The background is set on every bind because a recycled view keeps the color of the row
        // it showed before.
        if (position == selectItem) {
            viewHolder.llItemview.setBackgroundColor(mContext.getResources().getColor(R.color.lineColor));
        } else {
            viewHolder.llItemview.setBackgroundColor(mContext.getResources().getColor(R.color.main_background));
        }

        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.llItemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selection is stored first so the notifyDataSetChanged below redraws this row
                // highlighted and clears the previous one.
                setSelectItem(position);
                areaed = areaEntities.get(position).getDistrict();
                finalViewHolder.llItemview.setBackgroundColor(mContext.getResources().getColor(R.color.lineColor));
                notifyDataSetChanged();
                // A district with a non-empty region list gets those regions in lv_two; a null or
                // empty list goes to the else branch, which shows empty lists in both child
                // columns.
                if (areaEntities.get(position).getRelevance_region() != null && areaEntities.get(position).getRelevance_region().size() > 0) {
                    regionEntity = areaEntities.get(position).getRelevance_region();
                    regionAdapter = new RegionAdapter(mContext, regionEntity, lv_three, selectedData, selectedAdapter, areaed, flag, saveId, ifCommunity, textView, placeHolder, name);
                    lv_two.setAdapter(regionAdapter);
                    regionAdapter.notifyDataSetChanged();

                    // Records the district's id and name in a new CommunityPostEntity assigned to
                    // postEntity; CommunityAdapter later adds the chosen community to postEntity.
                    CommunitySelectActivity activity = new CommunitySelectActivity();
                    activity.postEntity = new CommunityPostEntity();
                    activity.postEntity.setDistrict_id(areaEntities.get(position).getId());
                    activity.postEntity.setDistrict(areaEntities.get(position).getDistrict());

                    // The third column starts empty. Its label prefix joins the district and the
                    // first region with a dash, so district "Eastside" with first region "Harbor"
                    // gives "Eastside-Harbor".
                    communityEntity = new ArrayList<>();
                    communityAdapter = new CommunityAdapter(mContext, communityEntity, selectedData, selectedAdapter, areaed + "-" + areaEntities.get(position).getRelevance_region().get(0).getRegion(), flag, textView);
                    lv_three.setAdapter(communityAdapter);
                    communityAdapter.notifyDataSetChanged();
                } else {
                    // With no regions, both child columns are cleared and the community label
                    // prefix is the district name alone.
                    regionEntity = new ArrayList<>();
                    regionAdapter = new RegionAdapter(mContext, regionEntity, lv_three, selectedData, selectedAdapter, areaed, flag, saveId, ifCommunity, textView, placeHolder, name);
                    lv_two.setAdapter(regionAdapter);
                    regionAdapter.notifyDataSetChanged();

                    communityEntity = new ArrayList<>();
                    communityAdapter = new CommunityAdapter(mContext, communityEntity, selectedData, selectedAdapter, areaed, flag, textView);
                    lv_three.setAdapter(communityAdapter);
                    communityAdapter.notifyDataSetChanged();
                }

            }
        });
        return convertView;
    }

    /**
     * Takes effect only on the next redraw, so callers follow it with notifyDataSetChanged.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    static class ViewHolder {
        TextView tvText;
        LinearLayout llItemview;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
