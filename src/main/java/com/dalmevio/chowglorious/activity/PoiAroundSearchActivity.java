/*
 * Centres a map on the "latitude" and "longitude" extras and shows nearby POIs of one category at
 * a time, picked from a row of tabs built from titles. Each tab tap calls search, which records
 * the keyword in currentType, recolours the tabs and starts an asynchronous AMap POI search within
 * 1500 m of the centre. onPoiSearched keeps a result only if its query string still equals
 * currentType. It then swaps the previous overlay for a new one and zooms to it. Lifecycle calls
 * are forwarded to the MapView.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dalmevio.chowglorious.util.myPoiOverlay;

import java.util.ArrayList;

/**
 * 周边配套：以传入的经纬度为中心，按类型搜索1500米内的地点并显示在地图上
 */
public class PoiAroundSearchActivity extends Activity implements PoiSearch.OnPoiSearchListener {

    /**
     * Each title is both a tab label and the keyword sent to the POI search; tabs holds one view
     * per title at the same index.
     */
    private final String[] titles = {"公交", "地铁", "医院", "银行", "餐饮", "超市", "购物", "娱乐"};
    private final TextView[] tabs = new TextView[titles.length];
    private MapView mapView;
    private AMap aMap;
    private LatLonPoint center;
    private String currentType;
    private myPoiOverlay poiOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        // index is copied on each pass so that each click listener searches its own tab.
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            tabs[i] = new TextView(this);
            tabs[i].setText(titles[i]);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setPadding(0, 24, 0, 24);
            tabs[i].setOnClickListener(v -> search(index));
            bar.addView(tabs[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(bar);
        mapView = new MapView(this);
        root.addView(mapView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        // Both extras are required: a missing one is null, and Double.parseDouble then throws.
        center = new LatLonPoint(Double.parseDouble(getIntent().getStringExtra("latitude")),
                Double.parseDouble(getIntent().getStringExtra("longitude")));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(center.getLatitude(), center.getLongitude()), 15));
        addCenterMarker();
        // The first tab is searched as soon as the page opens.
        search(0);
    }

    private void addCenterMarker() {
        aMap.addMarker(new MarkerOptions().position(new LatLng(center.getLatitude(), center.getLongitude())));
    }

    private void search(int index) {
        currentType = titles[index];
        for (int i = 0; i < tabs.length; i++) {
            // Only the chosen tab is red; the rest go back to dark grey.
            tabs[i].setTextColor(i == index ? Color.RED : Color.parseColor("#333333"));
        }
        // The query has a keyword only, with an empty category and city, so the search bound alone
        // limits the area.
        PoiSearch.Query query = new PoiSearch.Query(currentType, "", "");
        query.setPageSize(50);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // The radius is 1500 metres around center; true asks for the results sorted by distance.
        poiSearch.setBound(new PoiSearch.SearchBound(center, 1500, true));
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 只显示当前所选类型的结果，先前类型迟到的结果丢弃
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getQuery() == null
                || !currentType.equals(result.getQuery().getQueryString())) {
            return;
        }
        // A result with no POI list is drawn as empty, which still clears the old overlay.
        ArrayList<PoiItem> pois = result.getPois() != null ? result.getPois() : new ArrayList<>();
        // The old overlay is removed first so that categories never pile up on the map.
        if (poiOverlay != null) {
            poiOverlay.removeFromMap();
        }
        poiOverlay = new myPoiOverlay(aMap, pois);
        poiOverlay.setType(currentType);
        poiOverlay.addToMap();
        poiOverlay.zoomToSpan();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
