/*
 * PagerAdapter that builds one page for each entry of mapData, each drawn by ItemView from that
 * entry and the shared htemples template lists. A tap on any page runs the detail's hclick action
 * through ActionUtil, with the page view, that page's data map and paramMap. Pages are created
 * fresh in instantiateItem and removed in destroyItem, and the returned view serves as the page
 * key.
 */
package com.dalmevio.chowglorious.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.dalmevio.chowglorious.entity.DetailDataEntity;
import com.dalmevio.chowglorious.entity.TempleEntity;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.view.ItemView;

import java.util.List;
import java.util.Map;

public class HorizonListViewAdapter extends PagerAdapter {

    List<List<TempleEntity>> htemples;
    Activity mcontext;
    List<Map<String, Object>> mapData;
    Map<String, String> paramMap;
    DetailDataEntity detailDataList;
    private int width;

    /**
     * paramMap arrives as a raw Map and is stored in a Map<String, String> field, so its entry
     * types are unchecked.
     */
    public HorizonListViewAdapter(List<List<TempleEntity>> htemples, Activity mcontext, List<Map<String, Object>> mapData, Map paramMap, DetailDataEntity detailDataList, int width) {
        this.htemples = htemples;
        this.mcontext = mcontext;
        this.mapData = mapData;
        this.paramMap = paramMap;
        this.detailDataList = detailDataList;
        this.width = width;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A new ItemView is built on every instantiation, so nothing is reused between pages.
        ItemView itemView = new ItemView(mcontext,mapData.get(position),htemples,width);
        final View view = itemView.initItemView(mapData.get(position),htemples);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // ActionUtil is built at tap time, so it reads the hclick that detailDataList
                // holds at that moment.
                ActionUtil util = new ActionUtil(mcontext, detailDataList.getHclick(), view, mapData.get(position),paramMap, null);
                util.ActionClick();
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // The page count follows mapData alone, so mapData must not be null.
        return mapData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public int getItemPosition(Object object) {
        // Keeps the default, which reports every page as unchanged, so notifyDataSetChanged does
        // not rebuild pages already created.
        return super.getItemPosition(object);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
