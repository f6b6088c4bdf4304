/*
 * Holds one lazily created AMap location client for the whole app and keeps the last successful
 * fix as strings. startLocation requests a single high-accuracy fix. The listener overwrites the
 * coordinates only on error code 0. The getters return the last stored values, which are empty
 * strings until the first success.
 */
package com.dalmevio.chowglorious.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.dalmevio.chowglorious.EallApplication;

/**
 * 高德定位：全局单例，保存最近一次定位成功的经纬度
 */
public class LocationManager {

    private static LocationManager instance;
    private AMapLocationClient client;
    private String latitude = "";
    private String longitude = "";

    public static synchronized LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    private LocationManager() {
    }

    /**
     * 开始定位（单次），成功后更新经纬度
     */
    public void startLocation() {
        // The client is built once on the application context, so later calls reuse its options
        // and listener.
        if (client == null) {
            client = new AMapLocationClient(EallApplication.getInstance().getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            client.setLocationOption(option);
            client.setLocationListener(this::onLocation);
        }
        // Stopping first makes each call begin a new single-fix request even if an earlier one is
        // still running.
        client.stopLocation();
        client.startLocation();
    }

    private void onLocation(AMapLocation location) {
        // A null or failed result keeps the previous coordinates.
        if (location != null && location.getErrorCode() == 0) {
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
        }
    }

    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
        }
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
