/*
 * Turns a list of string-keyed maps into rows, one row per map. getView builds every row anew
 * through ItemView and returns what initItemView yields; convertView is never reused. Each row
 * receives its own map, the full templeEntities list and the width given to the constructor.
 */
package com.dalmevio.chowglorious.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalmevio.chowglorious.entity.TempleEntity;
import com.dalmevio.chowglorious.view.ItemView;

import java.util.List;
import java.util.Map;

public class ItemViewAdapter extends BaseAdapter {
    private int width;
    private Activity activity;
    private List<Map<String, Object>> strMaps;
    private List<List<TempleEntity>> templeEntities;

    public ItemViewAdapter(Activity activity, List<Map<String, Object>> strMaps, List<List<TempleEntity>> templeEntities, int width) {
        this.strMaps = strMaps;
        this.templeEntities = templeEntities;
        this.activity = activity;
        this.width = width;
    }

    @Override
    public int getCount() {
        // strMaps alone sets the row count; templeEntities is not indexed by row here.
        return strMaps.size();
    }

    @Override
    public Object getItem(int i) {
        return strMaps.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        return new ItemView(activity, strMaps.get(i),templeEntities,width).initItemView(strMaps.get(i), templeEntities);
    }
}
