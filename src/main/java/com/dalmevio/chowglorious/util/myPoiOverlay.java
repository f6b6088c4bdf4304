/*
 * Draws a list of POI search results as markers on an AMap and can move the camera so that all of
 * them are visible. The caller passes in the map and the POIs, may set a category with setType,
 * and then calls addToMap. removeFromMap takes away only the markers that addToMap created and
 * kept in the markers list. zoomToSpan builds its bounds from the same POI list. Every marker from
 * one addToMap call gets the same hue, chosen from the category.
 */
package com.dalmevio.chowglorious.util;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边POI图层：每个POI一个标记，标记颜色按类型（公交、地铁、医院……）区分
 */
public class myPoiOverlay {

    /**
     * TYPES and HUES are parallel arrays: the category at index i gets the hue at the same index,
     * so both must keep the same length and order.
     */
    private static final String[] TYPES = {"公交", "地铁", "医院", "银行", "餐饮", "超市", "购物", "娱乐"};
    private static final float[] HUES = {BitmapDescriptorFactory.HUE_AZURE, BitmapDescriptorFactory.HUE_BLUE,
            BitmapDescriptorFactory.HUE_RED, BitmapDescriptorFactory.HUE_GREEN, BitmapDescriptorFactory.HUE_ORANGE,
            BitmapDescriptorFactory.HUE_YELLOW, BitmapDescriptorFactory.HUE_MAGENTA, BitmapDescriptorFactory.HUE_VIOLET};

    private final AMap aMap;
    private final List<PoiItem> pois;
    private final List<Marker> markers = new ArrayList<>();
    /**
     * The default is empty, which matches no entry in TYPES, so the markers fall back to the rose
     * hue.
     */
    private String type = "";

    public myPoiOverlay(AMap aMap, List<PoiItem> pois) {
        this.aMap = aMap;
        this.pois = pois;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void addToMap() {
        // Rose is the fallback when type matches none of TYPES. For example, type "医院" matches
        // index 2 and gives HUE_RED. The loop does not break, but the entries are distinct, so at
        // most one of them can match.
        float hue = BitmapDescriptorFactory.HUE_ROSE;
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                hue = HUES[i];
            }
        }
        for (PoiItem poi : pois) {
            // Each created marker is kept so that removeFromMap can take it away. Calling addToMap
            // twice without removing first leaves both sets of markers on the map.
            markers.add(aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude()))
                    .title(poi.getTitle())
                    .snippet(poi.getSnippet())
                    .icon(BitmapDescriptorFactory.defaultMarker(hue))));
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        // Clearing the list means a later removeFromMap does not call remove again on markers that
        // are already gone.
        markers.clear();
    }

    /**
     * 移动镜头使所有POI可见
     */
    public void zoomToSpan() {
        // With no POIs there are no points to bound, so the camera stays where it is.
        if (pois.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (PoiItem poi : pois) {
            builder.include(new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude()));
        }
        // The second argument to newLatLngBounds is the padding kept between the bounds and the
        // edges of the map view.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }
}
