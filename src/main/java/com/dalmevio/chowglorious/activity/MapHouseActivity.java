/*
 * Shows a full-screen 2D AMap. A configuration request to actionUri gives a data uri, which is
 * joined to the stored baseuri as dataUrl, and an optional center and zoom. After each camera move
 * finishes, loadHouses posts the visible bounds and zoom to dataUrl and replaces all markers. The
 * markers map links each Marker to its SelectHouseEntity so onMarkerClick can act on it. The
 * activity's lifecycle calls are forwarded to the MapView.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.entity.BaseEntity;
import com.dalmevio.chowglorious.entity.MapConstructionEntity;
import com.dalmevio.chowglorious.entity.MapDataMapEntity;
import com.dalmevio.chowglorious.entity.SelectHouseEntity;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.JsonPaser;
import com.dalmevio.chowglorious.util.NetTool;
import com.dalmevio.chowglorious.view.MapTagView;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 地图找房：actionUri返回地图配置（数据地址、中心点、缩放），
 * 每次移动地图后按可见范围请求房源并画成标记；点击有action的标记执行action，否则放大该区域
 */
public class MapHouseActivity extends Activity implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

    private MapView mapView;
    private AMap aMap;
    /**
     * Taken from the intent and may be null; when present it is merged into every request through
     * params().
     */
    private HashMap<String, String> postMap;
    /**
     * Stays null until the configuration arrives, and loadHouses does nothing before that.
     */
    private String dataUrl;
    /**
     * Rebuilt on each load, so it matches the markers currently on the map.
     */
    private final Map<Marker, SelectHouseEntity> markers = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = new MapView(this);
        setContentView(mapView);
        // MapView needs the activity's lifecycle calls forwarded, starting with onCreate before
        // getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        // postMap must be read before the request below, because params() merges it in.
        postMap = (HashMap<String, String>) getIntent().getSerializableExtra("postMap");
        OkhttpFactory.getInstance().start(NetworkFactory.POST, getIntent().getStringExtra("actionUri"), params(),
                new SuccessfulCallback() {
                    @Override
                    public void success(String result) {
                        MapConstructionEntity entity = JsonPaser.parseMapConstruction(MapHouseActivity.this, result);
                        // Without data or a data uri, dataUrl stays null and no houses are ever
                        // loaded.
                        if (entity == null || entity.getData() == null || TextUtils.isEmpty(entity.getData().getUri())) {
                            return;
                        }
                        // The two parts are joined with no separator; e.g. baseuri "B" and uri "U"
                        // give "BU".
                        dataUrl = getSharedPreferences("token", Context.MODE_PRIVATE).getString("baseuri", "")
                                + entity.getData().getUri();
                        MapDataMapEntity map = entity.getData().getMap();
                        if (map != null) {
                            // 移动镜头后onCameraChangeFinish加载房源
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                    new LatLng(map.getLatitude(), map.getLongitude()), (float) map.getZoom()));
                        } else {
                            // With no center given, houses load for the current view directly.
                            loadHouses();
                        }
                    }
                }, error -> NetTool.showExceptionDialog(this, error));
    }

    /**
     * A new map is built for each call; postMap entries override base parameters with the same
     * key.
     */
    private HashMap<String, String> params() {
        HashMap<String, String> params = URLParams.getURLParams(this);
        if (postMap != null) {
            params.putAll(postMap);
        }
        return params;
    }

    private void loadHouses() {
        if (dataUrl == null) {
            return;
        }
        HashMap<String, String> params = params();
        // 可见范围：屏幕左上角为西北，右下角为东南
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The bounds use the full display size, taking the screen's top-left as the north-west
        // corner.
        LatLng northWest = aMap.getProjection().fromScreenLocation(new Point(0, 0));
        LatLng southEast = aMap.getProjection().fromScreenLocation(new Point(metrics.widthPixels, metrics.heightPixels));
        // Example: north-west (31.3, 121.4) and south-east (31.1, 121.6) give min_latitude 31.1,
        // max_latitude 31.3, min_longitude 121.4 and max_longitude 121.6.
        params.put("min_latitude", southEast.latitude + "");
        params.put("max_latitude", northWest.latitude + "");
        params.put("min_longitude", northWest.longitude + "");
        params.put("max_longitude", southEast.longitude + "");
        params.put("zoom", aMap.getCameraPosition().zoom + "");
        OkhttpFactory.getInstance().start(NetworkFactory.POST, dataUrl, params, new SuccessfulCallback() {
            @Override
            public void success(String result) {
                BaseEntity<ArrayList<SelectHouseEntity>> entity = JSON.parseObject(result,
                        new TypeReference<BaseEntity<ArrayList<SelectHouseEntity>>>() {
                        });
                // The map is cleared before the null check, so a response without data leaves the
                // map empty.
                aMap.clear();
                markers.clear();
                if (entity == null || entity.getData() == null) {
                    return;
                }
                for (SelectHouseEntity house : entity.getData()) {
                    MapTagView tagView = new MapTagView(MapHouseActivity.this);
                    // Example: name "X" with count 12 gives the label "X(12套)".
                    tagView.setText(house.getName() + "(" + house.getCount() + "套)");
                    tagView.setPadding(20, 20, 20, 20);
                    Marker marker = aMap.addMarker(new MarkerOptions()
                            .position(new LatLng(house.getLatitude(), house.getLongitude()))
                            .icon(BitmapDescriptorFactory.fromView(tagView)));
                    markers.put(marker, house);
                }
            }
        }, error -> NetTool.showExceptionDialog(this, error));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Every finished move reloads, including user pans, the initial moveCamera and the zoom
        // from a marker click.
        loadHouses();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        SelectHouseEntity house = markers.get(marker);
        if (house == null) {
            // Returning false for an unknown marker leaves the click to the map's default
            // handling.
            return false;
        }
        if (house.getAction() != null) {
            new ActionUtil(this, house.getAction()).ActionClick();
        } else {
            // 区域聚合点：放大到服务器给的级别，没有则放大一级
            float zoom = house.getZoom() > 0 ? (float) house.getZoom() : aMap.getCameraPosition().zoom + 1;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoom));
        }
        // Returning true consumes the click.
        return true;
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
