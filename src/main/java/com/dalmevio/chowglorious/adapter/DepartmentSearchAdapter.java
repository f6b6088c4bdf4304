/*
 * Shows each department of the given list as a padded text row in a drop-down, reusing the
 * recycled row when there is one.
 */
package com.dalmevio.chowglorious.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevio.chowglorious.entity.DepartmentEntity;

import java.util.List;

/**
 * Departments whose names match the search.
 */
public class DepartmentSearchAdapter extends AbstractSpinerAdapter<DepartmentEntity> {

    public DepartmentSearchAdapter(Context context, List<DepartmentEntity> list) {
        super(context);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any non-TextView convertView, null included, is ignored and a fresh TextView is made.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12 dp in pixels, e.g. 24 px on each side at density 2.0.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        DepartmentEntity item = list.get(position);
        tv.setText(item.getDepartment());
        return tv;
    }
}
