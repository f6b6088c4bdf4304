/*
 * Lets the user pick a point on a 2D AMap map and returns it to the caller as an activity result.
 * The activity acts as the map's location source: activate starts a high-accuracy location client
 * that feeds fixes to the map through mListener, and deactivate stops it. Every camera move stores
 * the map centre in latitude and longitude. The confirm button returns them as "lat:lng", or the
 * passed-in name when no centre is known, together with the id, name and placeHolder extras it
 * received.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

public class MapLocationActivity extends Activity implements LocationSource, AMapLocationListener ,
        AMap.OnCameraChangeListener{
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;

    private String TAG = "MapLocationActivity";
    private String saveId;

    private AMap aMap;
    private MapView mapView;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private String Jposition;
    private String Idposition;
    private String name;
    /**
     * Text of the last camera centre, null until the first camera change; onCameraChange always
     * writes both together.
     */
    private String latitude;
    private String longitude;
    private String placeHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locationsensorsource_activity);
        ButterKnife.inject(this);

        mapView = (MapView) findViewById(R.id.map);
        // The MapView receives each lifecycle call the activity gets: onCreate here, then
        // onResume, onPause, onSaveInstanceState and onDestroy below.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        init();
        // Registered after init, because init is where aMap is first obtained from the map view;
        // setting it earlier would dereference a null aMap.
        aMap.setOnCameraChangeListener(this);

    }

    private void init() {
        saveId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");

        placeHolder = getIntent().getStringExtra("placeHolder");

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText(getString(R.string.AMap));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.confirm));

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a centre of 30.5, 114.3 gives "30.5:114.3". Before any camera change
                // both are null and value is "".
                String value = (latitude == null || longitude == null) ? "" : latitude + ":" + longitude;
                String json = value;
                // With no coordinates, both value and json fall back to the name extra, which is
                // itself null if the caller did not pass one.
                if(IsNullOrEmpty.isEmpty(value)||value.equals(":")){
                    value = name;
                    json = name;
                }


                Intent i = new Intent();
                i.putExtra("value", value);
                i.putExtra("json", json);
                i.putExtra("id", saveId);
                i.putExtra("name", name);
                i.putExtra("placeHolder", placeHolder);
                setResult(Global.MAP_LOCATION_RESULT, i);
                finish();
            }
        });
        // setUpMap runs only while aMap is still null, so the style and location source are
        // applied once per activity instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        Log.i(TAG, "");
    }

    private void setUpMap() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.BLACK);
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(1);
        // 设置圆形的填充颜色
         myLocationStyle.radiusFillColor(Color.argb(100,0,0,180));
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        // Makes this activity the location source, so enabling the location layer below has the
        // map call activate with its listener.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // The client is stopped and destroyed on every pause. Because deactivate also nulls
        // mlocationClient, a later activate call builds a fresh client.
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes arriving after deactivate are dropped because mListener is then null. An error
        // code of 0 marks a usable fix; any other code is only logged.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点

            } else {
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr",errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            // The client stops reporting before it is released; nulling it afterwards lets
            // activate's null check create a new one.
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

        LatLng position = cameraPosition.target;
        // Concatenating with an empty string gives the double's decimal text, so 39.9 becomes
        // "39.9".
        latitude = position.latitude + "";
        longitude = position.longitude + "";

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

}
