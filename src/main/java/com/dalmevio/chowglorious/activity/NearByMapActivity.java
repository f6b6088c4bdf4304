/*
 * Shows on an AMap map the places returned by a POST to the "actionUri" extra, under a title taken
 * from the "title" extra, and runs a place's action when its marker is tapped. onCreate builds the
 * layout and sends the shared URL parameters merged with the optional "postMap" extra. It hands
 * the parsed list to showPlaces, which adds one marker per located place and records it in the
 * marker map. onMarkerClick looks the tapped marker up in that map. The remaining lifecycle
 * methods forward to the MapView, as the AMap SDK requires for the map to keep working.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.entity.NearByMapEntity;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.JsonPaser;
import com.dalmevio.chowglorious.util.NetTool;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图展示附近的地点：数据来自actionUri，点击标记执行其action
 */
public class NearByMapActivity extends Activity implements AMap.OnMarkerClickListener {

    private MapView mapView;
    private AMap aMap;
    /**
     * Links each added marker back to its place so a click can find the action; only showPlaces
     * fills it.
     */
    private final Map<Marker, NearByMapEntity> markers = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(this);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(18);
        tvTitle.setPadding(0, 24, 0, 24);
        tvTitle.setText(getIntent().getStringExtra("title"));
        root.addView(tvTitle);
        mapView = new MapView(this);
        // Height 0 with weight 1 lets the map take all the space left under the title.
        root.addView(mapView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMarkerClickListener(this);

        HashMap<String, String> params = URLParams.getURLParams(this);
        HashMap<String, String> postMap = (HashMap<String, String>) getIntent().getSerializableExtra("postMap");
        if (postMap != null) {
            // Keys from postMap overwrite shared parameters of the same name.
            params.putAll(postMap);
        }
        OkhttpFactory.getInstance().start(NetworkFactory.POST, getIntent().getStringExtra("actionUri"), params,
                new SuccessfulCallback() {
                    @Override
                    public void success(String result) {
                        showPlaces(JsonPaser.parseMapData(NearByMapActivity.this, result));
                    }
                }, error -> NetTool.showExceptionDialog(this, error));
    }

    private void showPlaces(List<NearByMapEntity> places) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (NearByMapEntity place : places) {
            // A place missing either coordinate gets no marker and does not affect the camera
            // bounds.
            if (TextUtils.isEmpty(place.getLatitude()) || TextUtils.isEmpty(place.getLongitude())) {
                continue;
            }
            // Coordinates arrive as strings; a non-numeric one makes Double.parseDouble throw
            // NumberFormatException.
            LatLng latLng = new LatLng(Double.parseDouble(place.getLatitude()), Double.parseDouble(place.getLongitude()));
            markers.put(aMap.addMarker(new MarkerOptions().position(latLng).title(place.getName())), place);
            builder.include(latLng);
        }
        // The camera is fitted only when at least one marker exists, so a list with no located
        // places leaves the default view; 80 is the padding in pixels around the bounds.
        if (!markers.isEmpty()) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 80));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        NearByMapEntity place = markers.get(marker);
        // Returning true consumes the click; false, for an unknown marker or a place with no
        // action, leaves the map's default marker handling in place.
        if (place != null && place.getAction() != null) {
            new ActionUtil(this, place.getAction()).ActionClick();
            return true;
        }
        return false;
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
