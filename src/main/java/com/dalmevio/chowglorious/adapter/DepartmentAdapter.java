/*
 * Drives a horizontally growing chain of department columns, where each column is a ListView whose
 * adapter holds one level's departments. choose() builds the next column by scanning the full
 * department JSON for entries whose pid equals the tapped id. All columns share displayList,
 * tvDepartment, scrollView, json and the static choice fields, so the latest tap in any column
 * wins.
 */
package com.dalmevio.chowglorious.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.DepartmentEntity;
import com.dalmevio.chowglorious.entity.DepartmentUserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of the department tree (level 0 is the root column). Tapping a department makes it
 * the current choice (department_id, adapter_value), drops the deeper columns and, when it has
 * sub-departments, opens them in a new column to the right. displayList holds the chosen name of
 * each level, shown joined by "-" in tvDepartment.
 */
public class DepartmentAdapter extends BaseAdapter {

    /** The current choice, read by DepartmentActivity on confirm. */
    public static String department_id = "", adapter_value = "";

    private final Activity activity;
    private final List<DepartmentEntity> entities;
    private final LinearLayout column;
    private final int width, level;
    private final TextView tvDepartment;
    private final String path, json;
    private final HorizontalScrollView scrollView;
    private final List<String> displayList;
    /**
     * Row highlighted in this column; -1 means nothing has been tapped here yet.
     */
    private int selectItem = -1;

    public DepartmentAdapter(Activity activity, List<DepartmentEntity> entities, LinearLayout column, int width, TextView tvDepartment, String path, String json, HorizontalScrollView scrollView, List<String> displayList, int level) {
        this.activity = activity;
        this.entities = entities;
        this.column = column;
        this.width = width;
        this.tvDepartment = tvDepartment;
        this.path = path;
        this.json = json;
        this.scrollView = scrollView;
        this.displayList = displayList;
        this.level = level;
        // Each column takes a third of the width passed in, so three columns fill that width and
        // deeper ones extend the scroll view.
        column.setLayoutParams(new LinearLayout.LayoutParams(width / 3, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_district_text, null);
        TextView tvText = convertView.findViewById(R.id.tv_text);
        View llItemview = convertView.findViewById(R.id.ll_itemview);
        final DepartmentEntity entity = entities.get(position);
        tvText.setText(entity.getDepartment());
        // Only this column's last tapped row gets lineColor; every other row is cleared, which
        // also resets recycled rows.
        llItemview.setBackgroundColor(position == selectItem ? activity.getResources().getColor(R.color.lineColor) : Color.TRANSPARENT);
        llItemview.setOnClickListener(v -> choose(position));
        return convertView;
    }

    private void choose(int position) {
        selectItem = position;
        notifyDataSetChanged();
        DepartmentEntity entity = entities.get(position);
        department_id = entity.getId();
        adapter_value = entity.getDepartment();
        while (displayList.size() > level) displayList.remove(displayList.size() - 1);
        // The loop above drops names from this level onward before the new one is added: with
        // ["Sales","East"], a tap on "North" in the level-1 column leaves ["Sales","North"], shown
        // as "Sales-North".
        displayList.add(entity.getDepartment());
        StringBuilder shown = new StringBuilder();
        for (String name : displayList) shown.append(shown.length() > 0 ? "-" : "").append(name);
        tvDepartment.setText(shown);
        tvDepartment.setVisibility(View.VISIBLE);
        ViewGroup container = (ViewGroup) column.getParent();
        // A column that is not attached to a parent stops here, after the choice and label are
        // updated but before any column is changed.
        if (container == null) return;
        // Columns right of this one belong to an earlier choice, so every child after this index
        // is removed.
        int index = container.indexOfChild(column);
        while (container.getChildCount() > index + 1) container.removeViewAt(index + 1);
        List<DepartmentEntity> children = new ArrayList<>();
        // The whole set is parsed again on each tap; a null result or a missing list leaves
        // children empty.
        DepartmentUserEntity all = JSON.parseObject(json, DepartmentUserEntity.class);
        if (all != null && all.getDepartment() != null) {
            for (DepartmentEntity department : all.getDepartment()) {
                // Children are the departments whose pid equals the tapped id; a department with a
                // null id has none.
                if (entity.getId() != null && entity.getId().equals(department.getPid())) children.add(department);
            }
        }
        if (children.isEmpty()) return;
        LinearLayout next = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_lvbase, null);
        ListView listView = next.findViewById(R.id.lv_base);
        listView.setAdapter(new DepartmentAdapter(activity, children, next, width, tvDepartment, shown.toString(), json, scrollView, displayList, level + 1));
        container.addView(next);
        // The scroll is posted so it runs after the new column is laid out, which brings that
        // column into view.
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_RIGHT));
    }
}
