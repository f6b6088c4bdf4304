/*
 * Shows a tracked route on an AMap 2D map. The activity posts to a URI taken from the launching
 * intent, parses the returned points into TrackEntity objects, then draws one text-label marker
 * per point and a polyline through them in list order. getData is the only loader: its success
 * callback fills trackEntityList and the latitude-keyed allTrackEntity map, clears the map, then
 * calls addAllMarkers and addLine, and the marker-click listener later reads allTrackEntity to
 * fill the bottom info panel. Loads run in onCreate, in onResume when the Global back-refresh flag
 * is set with index 0, and on a "refreshAction" broadcast, whose receiver is registered only
 * between onResume and onPause.
 */
package com.dalmevio.chowglorious.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.entity.NavigationEntity;
import com.dalmevio.chowglorious.entity.TrackEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.JsonPaser;
import com.dalmevio.chowglorious.view.MapTagView;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackActivity extends BaseActivity {
    LinearLayout llBack;
    ImageView ivRight;
    TextView tvRight;
    LinearLayout llRight;
    TextView tvTitle;
    RelativeLayout rlTopcontainer;
    MapView mMapView;
    TextView positionAddress;
    TextView positiontime;
    LinearLayout positionContainer;
    FrameLayout flContainer;
    TextView tvLine;
    /**
     * Taken from mMapView in onCreate; every drawing and camera call goes through it, so nothing
     * may use it before onCreate has run.
     */
    AMap aMap;
    /**
     * Endpoint read from the intent extra "actionUri" in onCreate and used as the POST target on
     * every load.
     */
    String actionUri;
    /**
     * Optional extra request parameters from the intent; getData merges them over the common URL
     * parameters.
     */
    HashMap<String, String> postMap;
    HashMap<String, TrackEntity> allTrackEntity;
    /**
     * Kept points in server order, used for both markers and the polyline; getData empties it
     * before each request.
     */
    List<TrackEntity> trackEntityList;
    /**
     * Set from the Navigation part of a successful response and null until then, which onKeyDown
     * checks before applying any back-key rule.
     */
    private NavigationEntity navigationEntity;
    private InitNavigation initNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracklayout);
        // Fills the view fields through TrackActivity$$ViewInjector; every later line that touches
        // a view depends on this having run first.
        ButterKnife.inject(this);
        initSharePrefrence();
        initTitleBar("");
        actionUri = getIntent().getStringExtra("actionUri");
        postMap = (HashMap<String, String>) getIntent().getSerializableExtra("postMap");
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        //初始化地图控制器对象
        aMap = mMapView.getMap();
        // Initial zoom only; after a load, addAllMarkers recentres on the first point at zoom 13.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        // Keyed by each point's latitude value as text, so two points with the same latitude keep
        // only the later one.
        allTrackEntity = new HashMap<>();
        trackEntityList = new ArrayList<>();
        // Loaded once and reused for every marker tap, so each tap replays the same slide-in from
        // the bottom.
        Animation slideInBottomUpAnimation = AnimationUtils.loadAnimation(TrackActivity.this,
                R.anim.anim_enter_from_bottom);
        // Starts the load; markers and the line appear only once the success callback has run.
        getData();
        // A tap on the map itself hides the info panel opened by a marker tap.
        aMap.setOnMapClickListener(latLng -> positionContainer.setVisibility(View.GONE));
        aMap.setOnMarkerClickListener(marker -> {
            // Centres on the tapped marker and returns to zoom 15, replacing the zoom 13 set after
            // loading.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            // The key is the marker's latitude turned back into text, in the same Double.toString
            // form that getData uses when storing each point.
            TrackEntity passtrackEntity = allTrackEntity.get(marker.getPosition().latitude + "");
            // The panel shows the point's address and its desc, the same desc text that is drawn
            // on the marker label.
            positionAddress.setText(passtrackEntity.getAddress());
            positiontime.setText(passtrackEntity.getDesc());
            positionContainer.setVisibility(View.VISIBLE);
            positionContainer.startAnimation(slideInBottomUpAnimation);
            //return true表示覆盖默认操作
            return false;
        });
    }

    /**
     * Clears only trackEntityList before sending; allTrackEntity keeps entries from earlier loads,
     * and a reloaded point with the same latitude replaces its entry. The request combines
     * URLParams with postMap and POSTs it to actionUri, and the outcome arrives through the two
     * callbacks built below.
     */
    public void getData() {
        trackEntityList.clear();
        NetworkFactory networkFactory = OkhttpFactory.getInstance();
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String result) {
                if (result == null) {
                    return;
                }
                // Parsing goes on only when CodeException.DealCode returns true and the JSON code
                // field is 0; optInt yields 0 when code is absent, so a response without it is
                // parsed as well.
                if (CodeException.DealCode(TrackActivity.this, result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        if (code != 0) {
                            return;
                        }
                        String navigation = jsonObject.optString("Navigation");
                        if (navigation != null) {
                            // The parsed navigation drives both the title bar built next and the
                            // back-key rules in onKeyDown.
                            navigationEntity = JsonPaser.parseNavigation(TrackActivity.this,
                                    jsonObject.optString("Navigation"));
                            if (navigationEntity != null) {
                                new InitNavigation(TrackActivity.this, llBack,
                                        tvTitle, tvRight, ivRight, navigationEntity, null, rlTopcontainer, tvLine)
                                        .initTitleBar();
                            }
                        }
                        // getJSONArray throws if data is missing or not an array; the outer catch
                        // then ends parsing before aMap.clear, so whatever the map already shows
                        // stays on screen.
                        JSONArray dataJson = jsonObject.getJSONArray("data");
                        for (int i = 0; i < dataJson.length(); i++) {
                            JSONObject pointJson = dataJson.getJSONObject(i);
                            TrackEntity trackEntity = new TrackEntity();
                            // Each field is read on its own, so a missing field only logs and
                            // leaves that setter uncalled, while the rest of the point is kept
                            // unless it lacks a coordinate.
                            try {
                                trackEntity.setAddress(pointJson.getString("address"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                trackEntity.setDesc(pointJson.getString("desc"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                trackEntity.setLen(pointJson.getString("len"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                trackEntity.setLongitude(pointJson.getString("longitude"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                trackEntity.setLatitude(pointJson.getString("latitude"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // A point lacking either coordinate goes into neither collection, so
                            // it gets no marker and is left out of the line.
                            if (trackEntity.getLatitude() == null || trackEntity.getLongitude() == null) {
                                continue;
                            }
                            // The latitude text is parsed and printed back so the key matches the
                            // marker's double latitude: "39.900" becomes key "39.9", the same
                            // string the click handler builds.
                            allTrackEntity.put(Double.parseDouble(trackEntity.getLatitude()) + "", trackEntity);
                            trackEntityList.add(trackEntity);
                        }
                        // Removes all overlays first, so a reload redraws from scratch instead of
                        // stacking new markers and lines on old ones.
                        aMap.clear();
                        addAllMarkers();
                        addLine();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void success(InputStream inputStream, long totalLength) {

            }
        };
        FailCallback failCallback = new FailCallback() {
            @Override
            public void fail(String errorInfo) {
                // A failure only shows the error text; nothing is redrawn, so the map keeps its
                // current markers and line.
                Toast.makeText(TrackActivity.this, errorInfo, Toast.LENGTH_SHORT).show();

            }
        };
        initSharePrefrence();
        HashMap<String, String> urlParams = URLParams.getURLParams
                (TrackActivity.this);
        if (postMap != null) {
            // postMap is added after the common parameters, so on a shared key the intent's value
            // wins.
            urlParams.putAll(postMap);
        }
        networkFactory.start(NetworkFactory.POST, actionUri, urlParams, successfulCallback, failCallback);

    }


    //地图画线方法
    public void addLine() {
        // Follows trackEntityList in stored order, so the line joins points in the order the
        // server sent them; each entry has both coordinates because getData skipped any point
        // lacking one.
        List<LatLng> points = new ArrayList<LatLng>();
        for (int i = 0; i < trackEntityList.size(); i++) {
            points.add(new LatLng(Double.parseDouble(trackEntityList.get(i).getLatitude()),
                    Double.parseDouble(trackEntityList.get(i).getLongitude())));
        }
        // Width 8 in the main colour with zIndex 1; with an empty list a polyline with no points
        // is still added.
        aMap.addPolyline(new PolylineOptions().addAll(points).
                width(8)
                .color(getResources().getColor(R.color.main_color)).zIndex(1));
    }

    //地图绘制所有icon
    public void addAllMarkers() {
        // One marker per kept point, labelled with that point's desc.
        for (int i = 0; i < trackEntityList.size(); i++) {
            TrackEntity trackEntity = trackEntityList.get(i);
            addMark(trackEntity.getDesc(), new LatLng(Double.parseDouble(trackEntityList.get(i).getLatitude()),
                    Double.parseDouble(trackEntityList.get(i).getLongitude())), trackEntity.getAddress());
        }
        //将地图展示在第一个icon的位置
        if (trackEntityList.size() > 0) {
            // Centres on the first point at zoom 13, wider than the 15 used at start and on marker
            // taps; with no points the camera stays where it was.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(
                    Double.parseDouble(trackEntityList.get(0).getLatitude()),
                    Double.parseDouble(trackEntityList.get(0).getLongitude()))));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        }
    }

    //地图绘制icon方法
    public void addMark(String desc, LatLng latLng, String address) {
        MarkerOptions markerOption = new MarkerOptions();
        // The label view is rendered to a bitmap that becomes the marker icon, so the marker shows
        // desc with 20-pixel padding on each side, drawn in the main colour.
        MapTagView mapTagView = new MapTagView(this);
        /**
         * 设置线条颜色
         */
        mapTagView.setLineColor(getResources().getColor(R.color.main_color));

        mapTagView.setText(desc);
        mapTagView.setPadding(20, 20, 20, 20);
        Bitmap marker = convertViewToBitmap(mapTagView);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(marker));
        markerOption.position(latLng);
        aMap.addMarker(markerOption);
    }

    /**
     * 将view转换为bitmap
     */
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED in both directions lets the view take its natural size from its content;
        // layout then places it at that size so the drawing cache has an area to draw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Builds the cache from the view just laid out; the bitmap returned is that cache.
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * 销毁本界面
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
    }

    /**
     * 刷新页面
     */
    @Override
    protected void onResume() {
        super.onResume();
        //接收广播刷新页面
        registerRefreshBoradcastReceiver();
        // Reloads only when Global.Back_refresh is set and Back_Index is 0; resetting the flag
        // stops later resumes from loading again.
        if (Global.Back_refresh && Global.Back_Index == 0) {
            getData();
            Global.Back_refresh = false;
        }
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    /**
     * 接收广播方法
     */
    public void registerRefreshBoradcastReceiver() {
        // Called from each onResume and undone in onPause, so refresh broadcasts reach this
        // activity only while it is in the foreground.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refreshAction");
        registerReceiver(refreshRevicer, intentFilter);
    }

    /**
     * 接收刷新广播
     */
    BroadcastReceiver refreshRevicer = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the route, clears the shared refresh flag so the next onResume does not load
            // a second time, and resumes the map view.
            if (intent.getAction().equals("refreshAction")) {
                // 刷新页面数据
                getData();
                Global.Back_refresh = false;
                mMapView.onResume();
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
        // 注销刷新界面广播接收者
        if (refreshRevicer != null) {
            unregisterReceiver(refreshRevicer);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both early returns skip super.onKeyDown, so the default back handling does not start.
        // The default runs when navigation is missing, or exists with no limit_back and no
        // back_action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (navigationEntity == null) {
                // Without navigation, the default back handling runs.
                return super.onKeyDown(keyCode, event);
            }
            // limit_back blocks the back key entirely, with neither the default handling nor any
            // configured action.
            if (navigationEntity.isLimit_back()) {
                return false;
            }
            if (navigationEntity.getBack_action() != null) {
                // The configured back_action runs through ActionUtil with llBack as the view it
                // acts from.
                new ActionUtil(this, navigationEntity.getBack_action(), llBack, null, null, null).ActionClick();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
