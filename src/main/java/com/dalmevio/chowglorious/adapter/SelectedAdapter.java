package com.dalmevio.chowglorious.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmevio.chowglorious.entity.DistrictEntity;

import java.util.List;

/**
 * The list of areas chosen so far in the area picker, each with a "×" that takes it out again;
 * the region column (the adapters are made after this one, so it is found in the window)
 * is redrawn so its highlight follows.
 */
public class SelectedAdapter extends BaseAdapter {

    private final Activity mContext;
    private final List<String> selectedData;

    public SelectedAdapter(Activity context, List<String> selectedData, AreaAdapter areaAdapter, RegionAdapter regionAdapter, CommunityAdapter communityAdapter, DistrictEntity entity, String saveId, boolean ifCommunity, String placeHolder, String name) {
        this.mContext = context;
        this.selectedData = selectedData;
    }

    @Override
    public int getCount() {
        return selectedData.size();
    }

    @Override
    public Object getItem(int position) {
        return selectedData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setText(selectedData.get(position) + "  ×");
        tv.setOnClickListener(v -> {
            selectedData.remove(position);
            notifyDataSetChanged();
            refreshLists(mContext.getWindow().getDecorView());
        });
        return tv;
    }

    /** Redraws the picker's columns so a removed area loses its highlight. */
    private void refreshLists(View view) {
        if (view instanceof AdapterView) {
            Object adapter = ((AdapterView<?>) view).getAdapter();
            if (adapter instanceof RegionAdapter) ((RegionAdapter) adapter).notifyDataSetChanged();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) refreshLists(((ViewGroup) view).getChildAt(i));
        }
    }
}
