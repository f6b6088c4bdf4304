/*
 * Shows a 2D AMap with one draggable marker at a fixed coordinate, zoomed to level 14, with the
 * zoom buttons hidden. ButterKnife injects the map view and button. The activity's lifecycle
 * events are forwarded to the `MapView`.
 */
package com.dalmevio.chowglorious.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.dalmevio.chowglorious.R;

public class TestMapActivity extends  BaseActivity {

	@InjectView(R.id.map)
	MapView map;
	@InjectView(R.id.map_button)
	Button mapButton;
	private AMap aMap;
	private UiSettings mUiSettings;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_widget);
		ButterKnife.inject(this);
		initSharePrefrence();
		// The MapView must receive onCreate with the saved state before getMap is called on it.
		map.onCreate(savedInstanceState);
		// aMap is always null on a fresh onCreate, so this block runs on each creation of the
		// activity.
		if (aMap == null) {
			aMap = map.getMap();
			mUiSettings=aMap.getUiSettings();
			aMap.addMarker(new MarkerOptions()
					.position(new LatLng(39.102556, 117.211879))
					.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
							.decodeResource(getResources(),
									R.drawable.marker)))
					.draggable(true));
			// Same point as the marker, so the camera opens centred on it at zoom 14.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					39.102556, 117.211879), 14));
			mUiSettings.setZoomControlsEnabled(false);//去掉缩放按钮
		
	}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView has to be driven by these lifecycle calls; each forwards the matching activity
		// event after super.
		map.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		map.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		map.onDestroy();
	}

}
