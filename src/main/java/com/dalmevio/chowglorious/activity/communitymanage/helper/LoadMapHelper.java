/*
 * Builds a 200dp map panel for one location taken from a list of DetailDataEntity and appends it
 * to a caller-supplied LinearLayout. The constructor runs initMap for the first entry, which
 * parses its coordinates into lp, adds one bubble per place type, starts one asynchronous nearby
 * search per type, then centres the map on a marker at that point. Each search callback stores its
 * PoiResult under its keyword and writes the hit count onto the bubble at the same index. Clicking
 * a bubble highlights it and redraws the map with that type's stored results plus the centre
 * marker, so bubbles, results and the overlay are state shared across these callbacks.
 */
package com.dalmevio.chowglorious.activity.communitymanage.helper;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.DetailDataEntity;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.ViewHidden;
import com.dalmevio.chowglorious.util.myPoiOverlay;
import com.dalmevio.chowglorious.view.CustomMapBubble;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadMapHelper {
	private Activity activity;
	/**
	 * Raw map handed to ActionUtil when the map button is clicked.
	 */
	private Map mMap;
	private Bundle savedInstanceState;
	private List<DetailDataEntity> entity;
	private AMap aMap;
	private UiSettings mUiSettings;
	private LatLonPoint lp;
	/**
	 * Each entry is both a bubble label and a search keyword; its array index equals the bubble's
	 * index in bubbles and the bubble's tag.
	 */
	private String[] titles = { "公交", "地铁", "医院", "银行", "餐饮", "超市", "购物",
			"娱乐" };
	/**
	 * Filled in the same order as titles, so bubbles.get(i) is the bubble for titles[i].
	 */
	private ArrayList<CustomMapBubble> bubbles = new ArrayList<CustomMapBubble>();
	/**
	 * Keyed by title and filled only by successful search callbacks, so a type has no entry while
	 * its search is pending or after it failed.
	 */
	private HashMap<String, PoiResult> poiResults = new HashMap<String, PoiResult>();
	/**
	 * Overlay currently on the map; null until a bubble is clicked whose results have arrived.
	 */
	myPoiOverlay poiOverlay = null;

	public LoadMapHelper(Activity act, Bundle savedInstanceState, Map map,
			List<DetailDataEntity> list, LinearLayout view) {
		super();
		this.activity = act;
		this.mMap = map;
		this.savedInstanceState = savedInstanceState;
		this.entity = list;
		// Index 0 shows only the first entry; an empty list makes entity.get throw
		// IndexOutOfBoundsException.
		initMap(view, 0, false, false);
	}

	private void initMap(LinearLayout layout, final int index,
			boolean ifHidden, boolean ifOnlyHidden) {
		View view = LayoutInflater.from(activity)
				.inflate(R.layout.map_widget, null);
		final Button mapButton = (Button) view.findViewById(R.id.map_button);
		LinearLayout mapTiles = (LinearLayout) view
				.findViewById(R.id.map_title);
		// lp has to be set before the loop below, because doSearchQuery skips the search when lp
		// is null; parseDouble throws on a null or non-numeric coordinate.
		lp = new LatLonPoint(Double
				.parseDouble(entity.get(index).getLatitude()), Double
				.parseDouble(entity.get(index).getLongitude()));
		// The bubble is added before its search starts, so the callback's bubbles.get(position)
		// always finds it.
		for (int i = 0; i < titles.length; i++) {
			initMapTile(mapTiles, titles[i], i);

			doSearchQuery(titles[i]);
		}
		mapButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActionUtil actionUtil = new ActionUtil(activity, entity.get(
						index).getActionEntity(), mapButton, null, mMap, null);
				actionUtil.ActionClick();
			}
		});
		MapView mapView = (MapView) view.findViewById(R.id.map);
		// Hands the saved state to the MapView lifecycle before the map object is fetched from it.
		mapView.onCreate(savedInstanceState);
		// Marker, camera and zoom controls are set up only when aMap is first obtained; a later
		// call would reuse the existing map untouched.
		if (aMap == null) {
			aMap = mapView.getMap();
			mUiSettings = aMap.getUiSettings();
			aMap.addMarker(new MarkerOptions()
					.position(new LatLng(Double.parseDouble(entity.get(index)
							.getLatitude()), Double.parseDouble(entity.get(
							index).getLongitude())))
					.icon(
							BitmapDescriptorFactory
									.fromBitmap(BitmapFactory.decodeResource(
											activity.getResources(),
											R.drawable.marker))).draggable(true));

			// Zoom level 14 centred on the same point as the marker.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double
					.parseDouble(entity.get(index).getLatitude()), Double
					.parseDouble(entity.get(index).getLongitude())), 14));
			mUiSettings.setZoomControlsEnabled(false);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// Width fills the parent; height is 200dp converted to pixels for the current screen
		// density.
		params.height = DisplayUtil.dip2px(activity, 200);
		view.setLayoutParams(params);
		// The constructor passes false for both flags.
		ViewHidden.setViewHidden(ifHidden, ifOnlyHidden, view);
		layout.addView(view);
	}

	/**
	 * 初始化地点类型气泡
	 */
	private void initMapTile(LinearLayout parent, String title, int count) {
		// Every bubble is full width and 50dp tall.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				DisplayUtil.dip2px(activity, 50));
		CustomMapBubble bubble = new CustomMapBubble(activity);
		bubble.setLayoutParams(params);
		bubble.setText(title);
		// The tag carries the index back to the click listener; for example the third bubble has
		// tag 2 and selects titles[2].
		bubble.setTag(count);
		bubble.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int index = (Integer) v.getTag();
				changBubble(index);
			}
		});
		bubbles.add(bubble);
		parent.addView(bubble);
	}

	/**
	 * 开始搜索
	 */
	protected void doSearchQuery(final String keyword) {
		// Type and city are empty strings, so only the keyword and the search bound set below
		// restrict results.
		PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
		// Counts shown on bubbles come from the first page only, so they are capped at 50.
		query.setPageSize(50);
		if (lp != null) {
			PoiSearch poiSearch = new PoiSearch(activity, query);
			poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

				@Override
				public void onPoiSearched(PoiResult result, int rCode) {
					// Any other code stores nothing and leaves the bubble's count unchanged.
					if (rCode == AMapException.CODE_AMAP_SUCCESS) {

						poiResults.put(keyword, result);
						// For example a keyword equal to titles[3] gives position 3.
						int position = getPosition(keyword);
						if (result != null && result.getQuery() != null) {
							int num = result.getPois().size();
							bubbles.get(position).setBubbleText(num);
						} else {
							bubbles.get(position).setBubbleText(0);
						}

					}

				}

				@Override
				public void onPoiItemSearched(PoiItem poiItem, int rCode) {

				}
			});
			// Restricts the search to a 1500-metre circle around lp.
			poiSearch.setBound(new PoiSearch.SearchBound(lp, 1500, true));
			poiSearch.searchPOIAsyn();
		}
	}

	/**
	 * 获取地点类型在Titles的位置
	 * 
	 * @param keyword
	 */
	private int getPosition(String keyword) {
		for (int i = 0; i < titles.length; i++) {
			if (titles[i].equals(keyword)) {
				return i;
			}
		}
		// Unknown keywords fall back to the first bubble; keywords passed in from initMap always
		// come from titles and so always match.
		return 0;
	}

	/**
	 * 改变气泡背景
	 * 
	 * @param index
	 */
	private void changBubble(int index) {
		//将所有气泡背景设置为原背景
		for (CustomMapBubble cur : bubbles) {
			// Resetting every bubble first keeps at most one highlighted.
			cur.setChangColor(false);
		}
		//将点击的气泡背景改变
		bubbles.get(index).setChangColor(true);
		//获取地点类型
		String type = titles[index];
		PoiResult poiResult = poiResults.get(type);
		// Without a stored result only the highlight changes and the map keeps what it showed.
		if (poiResult != null && poiResult.getQuery() != null)// 搜索poi的结果
		{
			ArrayList<PoiItem> poiItems = poiResult.getPois();
			// A null list is replaced by an empty one so the overlay is still built and the old
			// markers are still cleared.
			if (poiItems == null) {
				poiItems = new ArrayList<PoiItem>();
			}
			if (poiOverlay != null) {
				poiOverlay.removeFromMap();
			}
			// clear also removes the centre marker, which is why it is added again below.
			aMap.clear();
			poiOverlay = new myPoiOverlay(aMap, poiItems);
			poiOverlay.setType(type);
			poiOverlay.addToMap();
			poiOverlay.zoomToSpan();
			// Re-adds the centre marker at lp, anchored at the middle of its icon.
			aMap.addMarker(new MarkerOptions()
					.anchor(0.5f, 0.5f)
					.icon(BitmapDescriptorFactory
							.fromBitmap(BitmapFactory.decodeResource(
									activity.getResources(),
									R.drawable.marker)))
					.position(new LatLng(lp.getLatitude(), lp.getLongitude())));
		}
	}

}
