/*
 * Lists grouped city entries, each row a vertical pair of TextViews: a grey group header and the
 * entry's title. The header shows only on the first row of a group, found by comparing sort
 * letters with the previous row, so the list must be sorted by group for each header to appear
 * once. getPositionForSection maps a section character to the first matching row.
 */
package com.dalmevio.chowglorious.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.chowglorious.entity.HMSortModel;

import java.util.List;

/**
 * 按分组排列的城市列表，每组第一行上方显示分组名
 */
public class SortAdapter extends BaseAdapter {

    private final Context context;
    private final List<HMSortModel> list;

    public SortAdapter(Context context, List<HMSortModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            TextView tvLetter = new TextView(context);
            tvLetter.setBackgroundColor(Color.parseColor("#F2F2F2"));
            tvLetter.setTextColor(Color.parseColor("#999999"));
            // These paddings are raw pixels, not dp, so they look smaller on denser screens.
            tvLetter.setPadding(30, 10, 30, 10);
            TextView tvTitle = new TextView(context);
            tvTitle.setTextColor(Color.parseColor("#333333"));
            tvTitle.setPadding(30, 30, 30, 30);
            row.addView(tvLetter);
            row.addView(tvTitle);
        }
        HMSortModel model = list.get(position);
        TextView tvLetter = (TextView) row.getChildAt(0);
        tvLetter.setText(model.getSortLetters());
        // 分组的第一行显示分组名
        boolean first = position == 0 || !model.getSortLetters().equals(list.get(position - 1).getSortLetters());
        // With letters A, A, B, headers show at positions 0 and 2 only; setting GONE also hides
        // headers left over on recycled rows.
        tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
        ((TextView) row.getChildAt(1)).setText(model.getTitle());
        return row;
    }

    /**
     * 首字符为section的第一项的位置，没有则为-1
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String letters = list.get(i).getSortLetters();
            // The first character of the sort letters is compared with section as a code point, so
            // section 'B' (66) matches "B" or "BJ"; null or empty letters are skipped.
            if (letters != null && !letters.isEmpty() && letters.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
