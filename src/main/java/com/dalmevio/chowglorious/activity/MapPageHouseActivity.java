/*
 * Shows house listings as markers on an AMap map, switchable between sale, new-house and rental
 * tabs and narrowed by a bar of filter popups. getMapConstruction posts to the room-list endpoint
 * to learn the data URI and build finalUrl, and on its first success it centers the camera. It
 * then calls getMapData, which posts the visible map bounds, zoom, tab type and current filters to
 * finalUrl and redraws every marker through addAllMarker. Camera moves reload data unless the
 * click flag marks the move as caused by a marker click. Tapping a marker either shows a listing
 * card or zooms in, with the listing found through datahashMap by marker position, and popup
 * buttons write shared filter fields before calling dismiss, which reloads.
 */
package com.dalmevio.chowglorious.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.AreaListAdapter;
import com.dalmevio.chowglorious.adapter.DistrictListAdapter;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.entity.AreaEntity;
import com.dalmevio.chowglorious.entity.BaseEntity;
import com.dalmevio.chowglorious.entity.CustomScreenListData;
import com.dalmevio.chowglorious.entity.DistrictEntity;
import com.dalmevio.chowglorious.entity.MapConDataEntity;
import com.dalmevio.chowglorious.entity.RegionEntity;
import com.dalmevio.chowglorious.entity.RoomDataEntity;
import com.dalmevio.chowglorious.entity.SelectHouseEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.InitData;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.NetTool;
import com.dalmevio.chowglorious.util.TopSmoothScroller;
import com.dalmevio.chowglorious.view.CustomListScreen;
import com.dalmevio.chowglorious.view.CustomScreen;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.google.android.material.tabs.TabLayout;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own location source, location listener, marker, tab and click listener and adapter
 * item listener, so all of those callbacks share the fields declared in this class.
 */
public class MapPageHouseActivity extends BaseActivity
        implements AMapLocationListener, LocationSource,
        AMap.OnMarkerClickListener,
        TabLayout.OnTabSelectedListener,
        View.OnClickListener, DistrictListAdapter.OnItemClickListener, AreaListAdapter.OnItemClickListener {

    @InjectView(R.id.lnl_back)
    LinearLayout llBack;

    @InjectView(R.id.map_layout)
    TabLayout tabLayout;

    /**
     * Taken from mapView in initMap and null until then, so anything touching the map must run
     * after initMap.
     */
    AMap aMap;
    @InjectView(R.id.map)
    MapView mapView;

    @InjectView(R.id.region)
    CustomListScreen region;    //区域

    @InjectView(R.id.price)
    CustomListScreen price;     //售价

    @InjectView(R.id.screen_apartment)
    CustomListScreen apartment;    //户型

    @InjectView(R.id.screen_use)
    CustomListScreen clUse;   //用途

    @InjectView(R.id.screen_fitment)
    CustomListScreen clFitment;   //装修

    @InjectView(R.id.screen_more)
    CustomListScreen more;  //更多

    @InjectView(R.id.line)
    View line;

    @InjectView(R.id.ll_list)
    LinearLayout ll_list;

    @InjectView(R.id.ll_tag)
    LinearLayout tag;
    @InjectView(R.id.item_top_image)
    ImageView image;        //图片

    @InjectView(R.id.house_type)
    TextView house_type;        //销售状态

    @InjectView(R.id.item_top_title)
    TextView title;         //标题

    @InjectView(R.id.item_top_name)
    TextView name;          //名字

    @InjectView(R.id.item_top_price)
    TextView item_price;       //价格

    @InjectView(R.id.item_top_metre)
    TextView metre;         //平米

    @InjectView(R.id.tv_more)
    TextView tv_more;

    /**
     * Its click listener is replaced on every setItem call, so it always acts on the listing shown
     * last.
     */
    @InjectView(R.id.rl_item)   //item点击
            View rlTopItem;

    /**
     * Recreated with each region popup; initAreaAdapter fills the one from the popup built most
     * recently.
     */
    RecyclerView areaRecyclerView;    //片区列表

    /**
     * Maps a marker position's toString() to the listing it was built from; getSingleMarker fills
     * it and onMarkerClick reads it. Listings that share a position overwrite each other's entry,
     * so a click returns the one added last.
     */
    HashMap<String, SelectHouseEntity> datahashMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_maphouse);
        // Must follow setContentView so the injected views exist; everything below uses them.
        ButterKnife.inject(this);

        Intent intent = getIntent();
        // A null intent falls back to sale. The type string picks the tab further down and is sent
        // with each data request.
        if (intent != null) {
            type = intent.getStringExtra("type");
        } else {
            type = "sale";
        }
        // map must exist before the camera listener or getMinMaxLntLngParam write bounds into it.
        map = new HashMap<>();

        initSharePrefrence();
        // MapView needs its onCreate before initMap calls getMap.
        mapView.onCreate(savedInstanceState);
        initMap();
        // Adds the three tabs that the switch below selects by position.
        initView();
        initData();
        // Starts the config request, whose success path calls getMapData.
        getMapConstruction();
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // click starts true, so the first camera move to finish neither records the zoom
                // nor reloads. The flag is cleared after every finish, whichever branch ran.
                if (!click) {
                    // Bounds and zoom go into map before getMapData, which recomputes the bounds
                    // and merges map into its request parameters.
                    getMinMaxLntLngParam();
                    map.put("zoom", cameraPosition.zoom + "");
                    CurrentZoom = cameraPosition.zoom;
                    getMapData();
                }
                click = false;
            }
        });

        // The listener is attached only after the tabs exist, so adding them triggers no reload.
        // The first tab added is already selected, so selecting tab 0 reaches onTabReselected,
        // which does nothing, while tabs 1 and 2 reach onTabSelected, which sets type and calls
        // getMapConstruction again. Any other type selects no tab.
        tabLayout.addOnTabSelectedListener(this);
        switch (type) {
            case "sale":
                tabLayout.getTabAt(0).select();
                break;
            case "newhouse":
                tabLayout.getTabAt(1).select();
                break;
            case "rent":
                tabLayout.getTabAt(2).select();
                break;
            default:
                break;
        }
    }

    /**
     * Loads the option lists for the filter popups into the static fields, along with the district
     * list saved under the district preference. When that preference is empty, entity stays null
     * and the region filter does nothing on click.
     */
    private void initData() {
        dataApartment = InitData.getApartmentData();
        dataPrice = InitData.getPriceData();
        dataMeasure = InitData.getMeasureData();
        dataDirection = InitData.getDirectionData();
        dataNewUse = InitData.getNewUseData();
        dataUse = InitData.getUseData();
        dataFitment = InitData.getFitmentData();
        SharedPreferences districtSp = getSharedPreferences("district", Context.MODE_PRIVATE);
        String districtStr = districtSp.getString("district", null);
        if (!IsNullOrEmpty.isEmpty(districtStr)) {
            entity = JSON.parseObject(districtStr, DistrictEntity.class);
            // Inserting 不限 at index 0 makes index 0 mean no district, so real districts start at
            // index 1 in every district index used elsewhere.
            AreaEntity anyDistrict = new AreaEntity();
            anyDistrict.setDistrict("不限");
            entity.getData().add(0, anyDistrict);
        }
    }

    /**
     * 在地图上建立SingleMarker
     */
    private Marker drawMarkerOnMap(LatLng latlng, Bitmap bitmap) {
        // Returns null without drawing when the map or the position is missing. The anchor (0.5,
        // 1.0) puts the icon's bottom center on the point.
        if (aMap != null && latlng != null) {
            MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 1.0f).position(latlng)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            return aMap.addMarker(markerOptions);
        } else {
            return null;
        }
    }

    private void initView() {
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#DE2921"));
        tabLayout.setTabTextColors(Color.parseColor("#585858"), Color.parseColor("#DE2921"));
        // Tabs are added in the order of strs, so positions 0, 1 and 2 match the sale, newhouse
        // and rent cases in onCreate and onTabSelected.
        for (String str : strs) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(str);
            tabLayout.addTab(tab);
        }

        width = getWindowManager().getDefaultDisplay().getWidth();
        datahashMap = new HashMap<>();
        urlManager = new UrlManager(this);
        // The activity handles every filter-bar click and the back click in onClick, by view id.
        region.setOnClickListener(this);
        price.setOnClickListener(this);
        apartment.setOnClickListener(this);
        more.setOnClickListener(this);
        clFitment.setOnClickListener(this);
        clUse.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        llBack.setOnClickListener(this);
    }

    private void initMap() {
        aMap = mapView.getMap();

        setUpMap();
    }

    /**
     * Registering this activity as the location source makes the map call activate and deactivate.
     */
    private void setUpMap() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    // 获取地图配置并请求地图数据
    private void getMapConstruction() {
        NetworkFactory Factory = OkhttpFactory.getInstance();

        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(InputStream inputStream, long max) {
                // Every callback path dismisses the progress dialog shown just before the request
                // starts.
                dialog.dismiss();
            }

            @Override
            public void success(String string) {
                dialog.dismiss();
                // An empty body ends here, with no reload.
                if (IsNullOrEmpty.isEmpty(string)) return;

                checkVersion(string);
                if (CodeException.DealCode(MapPageHouseActivity.this, string)) {
                    BaseEntity<MapConDataEntity> baseEntity = JSON.parseObject(string, new TypeReference
                            <BaseEntity<MapConDataEntity>>() {
                    });
                    // Without both the returned URI and baseUri, no finalUrl is built and no data
                    // is requested, so the earlier markers and finalUrl stay as they were.
                    if (IsNullOrEmpty.isEmpty(baseEntity.getData().getUri()) || IsNullOrEmpty.isEmpty(baseUri))
                        return;
                    // Plain concatenation: a baseUri of A and a URI of B give AB, with no
                    // separator added.
                    finalUrl = baseUri + baseEntity.getData().getUri();
                    double la = 0, lo = 0;
                    if (baseEntity.getData().getMap() != null) {
                        la = baseEntity.getData().getMap().getLatitude();
                        lo = baseEntity.getData().getMap().getLongitude();
                    }
                    // isFirst limits the jump to the server's center and zoom to the first
                    // successful response that carries map data. Later calls, such as those on a
                    // tab switch, keep the user's camera.
                    if (isFirst && baseEntity.getData().getMap() != null) {
                        CurrentZoom = baseEntity.getData().getMap().getZoom();
                        moveToCenterPosition(la, lo, baseEntity.getData().getMap().getZoom());
                        isFirst = false;
                    }
                    // Runs even when no map block came back, using whatever bounds the camera
                    // currently shows.
                    getMapData();
                }
            }
        };

        FailCallback failCallback = new FailCallback() {
            @Override
            public void fail(String exception) {
                dialog.dismiss();
                NetTool.showExceptionDialog(MapPageHouseActivity.this, exception);
            }

        };
        dialog.show();
        HashMap<String, String> params = URLParams.getURLParams(this);
        // address is added only when it is non-empty.
        if (!TextUtils.isEmpty(address))
            params.put("address", address);
        Factory.start(NetworkFactory.POST,
                urlManager.findRoomList(),
                params,
                successfulCallback,
                failCallback);
    }

    // 地图数据
    private void getMapData() {

        // Hides the listing card on every reload; a marker click shows it again.
        ll_list.setVisibility(View.GONE);
        NetworkFactory Factory = OkhttpFactory.getInstance();

        SuccessfulCallback successfulCallback = new SuccessfulCallback() {

            @Override
            public void success(InputStream inputStream, long max) {
                dialog.dismiss();
            }

            @Override
            public void success(String string) throws JSONException {
                dialog.dismiss();
                if (IsNullOrEmpty.isEmpty(string)) return;
                houseEntities = new ArrayList<>();
                BaseEntity<ArrayList<SelectHouseEntity>> baseEntity = JSON.parseObject(string, new
                        TypeReference<BaseEntity<ArrayList<SelectHouseEntity>>>() {
                });
                houseEntities = baseEntity.getData();
                if (houseEntities != null && houseEntities.size() > 0) {
                    // The first listing's zoom is kept in zooms for marker clicks. An empty or
                    // missing list resets it to 0, which makes a click zoom one step past the
                    // current level.
                    zooms = houseEntities.get(0).getZoom();
                } else {
                    zooms = 0;
                }
                // A null list still clears the map, leaving only the user's own position marker.
                addAllMarker(houseEntities != null ? houseEntities : new ArrayList<SelectHouseEntity>());
            }
        };

        FailCallback failCallback = new FailCallback() {
            @Override
            public void fail(String exception) {
                dialog.dismiss();
                NetTool.showExceptionDialog(MapPageHouseActivity.this, exception);
            }

        };
        dialog.show();
        initSharePrefrence();
        // Bounds are recomputed right before the request, so they match the camera even when this
        // call did not come from a camera change.
        getMinMaxLntLngParam();

        HashMap<String, String> requestParams = new HashMap<>();
        // Parameters merge in a fixed order: base URL params, then the bounds and zoom in map,
        // then type, then the filters. A later put replaces an earlier value with the same key.
        requestParams.putAll(URLParams.getURLParams(this));
        if (map != null && map.size() > 0) {
            requestParams.putAll(map);
        }
        //设置筛选参数
        if (!TextUtils.isEmpty(type)) {
            requestParams.put("type", type);
        }
        // The bar filters are keyed by the type their data carries, so price is sent under price,
        // apartment under room and region under address, as set in onClick and mDismissListener.
        if (price != null && price.getData() != null)
            requestParams.put(price.getData().getType(), price.getData().getValue());
        if (apartment != null && apartment.getData() != null)
            requestParams.put(apartment.getData().getType(), apartment.getData().getValue());
        if (region != null && region.getData() != null)
            requestParams.put(region.getData().getType(), region.getData().getValue());
        // For sale and rent, area, direction, fitment and use come from the values confirmed in
        // the More popup. For new houses they come from the popup views and from the use and
        // fitment bar items.
        if (!type.equals("newhouse")) {
            if (measure != null)
                requestParams.put("area", measure.getValue());
            if (direction != null)
                requestParams.put("direction", direction.getValue());
            if (fitment != null)
                requestParams.put("fitment", fitment.getValue());
            if (use != null)
                requestParams.put("use", use.getValue());
        } else {
            if (custom_measure != null && custom_measure.getData() != null)
                requestParams.put("area", custom_measure.getData().getValue());
            if (custom_direction != null && custom_direction.getData() != null)
                requestParams.put("direction", custom_direction.getData().getValue());
            if (clFitment != null && clFitment.getData() != null)
                requestParams.put("fitment", clFitment.getData().getValue());
            if (clUse != null && clUse.getData() != null)
                requestParams.put("use", clUse.getData().getValue());
        }
        Factory.start(NetworkFactory.POST,
                finalUrl,
                requestParams,
                successfulCallback,
                failCallback);
    }

    //增加地图上的图标
    private void addAllMarker(List<SelectHouseEntity> entities) {
        //清除图标
        aMap.clear();
        // aMap.clear above removes every marker, including the user's own, which is why that
        // marker is redrawn after the listings.
        int len = entities.size();
        for (int j = 0; j < len; j++) {
            aMap.addMarker(getSingleMarker(entities.get(j)));
        }

        //增加自己的位置标识
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.marker);
        // Global.Latitude and Global.Longitude are strings, and they are parsed as doubles only
        // when both are non-empty.
        if (!IsNullOrEmpty.isEmpty(Global.Latitude) && !IsNullOrEmpty.isEmpty(Global.Longitude)) {
            LatLng latLng = new LatLng(Double.parseDouble(Global.Latitude), Double.parseDouble(Global.Longitude));
            drawMarkerOnMap(latLng, bitmap);
        }
    }

    /**
     * Marker上的文字view
     */
    private View getMapTag(SelectHouseEntity entity) {
        // Listings with an action get a plain filled label; for example, a name of A with a count
        // of 12 reads A(12套). Listings without an action get the inflated circle layout, with name
        // and count in separate text views.
        if (entity.getAction() != null) {
            TextView textView = new TextView(this);
            textView.setText(entity.getName() + "(" + entity.getCount() + "套)");
            textView.setBackgroundResource(R.drawable.bg_border_fullmaincolor);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(20,
                    20,
                    20,
                    20);
            textView.setGravity(Gravity.CENTER);
            return textView;
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_mapcircleview, null);
            TextView tv_community = (TextView) view.findViewById(R.id.tv_community);
            TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
            tv_community.setText(entity.getName());
            tv_number.setText(entity.getCount() + "套");
            return view;
        }
    }

    /**
     * 根据从服务器获取到的房源信息建立Marker
     */
    private MarkerOptions getSingleMarker(SelectHouseEntity entity) {

        LatLng position = null;

        double lon = entity.getLongitude();
        double lat = entity.getLatitude();

        if (IsNullOrEmpty.isEmpty(lat + ""))
            lat = 0;
        if (IsNullOrEmpty.isEmpty(lon + ""))
            lon = 0;

        position = new LatLng(lat, lon);
        MarkerOptions markerOption = new MarkerOptions();

        markerOption.position(position);
        // The label view is rendered to a bitmap and used as the icon, so the marker shows the
        // text rather than a default pin.
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(getMapTag(entity))));

        //建立Marker位置与房源的映射,点击Marker时据此取回房源
        datahashMap.put(position.toString(), entity);

        return markerOption;
    }

    /**
     * 将viewx转成bitmap
     */
    public static Bitmap convertViewToBitmap(View view) {
        // The view is never attached to a window, so it is measured with UNSPECIFIED specs to take
        // its natural size. It is then laid out at that size before its drawing cache is built and
        // returned.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();

        return view.getDrawingCache();
    }

    /**
     * 对地图进行移动和监听操作
     */
    private void moveToCenterPosition(double latitude, double longitude, double zoom) {
        // Two separate camera moves, first to the center and then to the zoom.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
        aMap.moveCamera(CameraUpdateFactory.zoomTo((float) zoom));
    }

    private LatLng getLatLngByPoint(Point point) {
        return aMap.getProjection().fromScreenLocation(point);
    }

    private void getMinMaxLntLngParam() {
        // Screen point (0,0) is taken as the north-west corner, and the display's full width and
        // height as the south-east corner. The bounds therefore cover the whole display, not only
        // the map view.
        Point northWestPoint = new Point(0, 0);
        LatLng northWest = getLatLngByPoint(northWestPoint);//西北角
        DisplayMetrics tDisplayMetrics = getResources().getDisplayMetrics();
        Point southEastPoint = new Point(tDisplayMetrics.widthPixels, tDisplayMetrics.heightPixels);
        LatLng southEast = getLatLngByPoint(southEastPoint);//东南角

        //将这四个参数放入Map
        map.put("min_latitude", southEast.latitude + "");
        // North has the larger latitude and east the larger longitude, so min latitude comes from
        // the south-east corner and min longitude from the north-west one. If the corners map to
        // (31.3, 121.3) and (31.1, 121.6), the four values are 31.1, 121.3, 31.3 and 121.6, stored
        // as strings.
        map.put("min_longitude", northWest.longitude + "");
        map.put("max_latitude", northWest.latitude + "");
        map.put("max_longitude", southEast.longitude + "");
    }


    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // Only the first activation creates and starts the client; later calls just replace
        // mListener.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Stops and destroys the client, then nulls it so the next activate builds a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 销毁时执行的操作
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwards destruction to the map view and, if one exists, to the location client.
        mapView.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Reloads only when Global.Back_refresh is set and Global.Back_Index is 0.
        if (Global.Back_refresh && Global.Back_Index == 0) {
            getMapData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    public static void startActivity(Context context, String type) {
        // type should be sale, newhouse or rent to select a tab; any other string selects none.
        Intent intent = new Intent(context, MapPageHouseActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers are matched by position string, the same key getSingleMarker stored. The user's
        // position marker is never stored, so clicking it is ignored unless a listing has the same
        // position.
        SelectHouseEntity entity = datahashMap.get(marker.getPosition().toString());
        if (entity == null)
            return true;
        // Listings with an action show the card; the others zoom in on their position.
        if (entity.getAction() != null) {
            ll_list.setVisibility(View.VISIBLE);
            setItem(entity);
        } else {
            // Set before the camera move so that onCameraChangeFinish skips the reload this click
            // would cause.
            click = true;
            double z = 0;
            // The server zoom is used when it is positive. Otherwise the map zooms one step past
            // CurrentZoom, for example from 12 to 13.
            if (zooms > 0) {
                z = zooms;
            } else {
                z = CurrentZoom + 1;
            }
            moveToCenterPosition(entity.getLatitude(), entity.getLongitude(), z);
        }
        // Returning true on every path tells the map the click has been handled.
        return true;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Sale and rent show the apartment and More items and hide use and fitment; new house does
        // the reverse. Rent swaps the price options to rental prices and sale restores sale
        // prices, while new house keeps whichever list was loaded last. Filter values chosen on
        // another tab are kept.
        switch (tab.getPosition()) {
            case 0:
                //二手房
                clUse.setVisibility(View.GONE);
                clFitment.setVisibility(View.GONE);
                more.setVisibility(View.VISIBLE);
                apartment.setVisibility(View.VISIBLE);
                type = "sale";
                dataPrice = InitData.getPriceData();
                break;
            case 1:
                //新房
                clUse.setVisibility(View.VISIBLE);
                clFitment.setVisibility(View.VISIBLE);
                more.setVisibility(View.GONE);
                apartment.setVisibility(View.GONE);
                type = "newhouse";
                break;
            case 2:
                //出租
                clUse.setVisibility(View.GONE);
                clFitment.setVisibility(View.GONE);
                more.setVisibility(View.VISIBLE);
                apartment.setVisibility(View.VISIBLE);
                type = "rent";
                dataPrice = InitData.getRentPriceData();
                break;
        }
        // Reloads config and data for the new type.
        getMapConstruction();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onClick(View view) {
        // Filter-bar items highlight themselves and open their popup. The popup reset and ok
        // buttons update the shared filter fields and then call dismiss, which closes the popups
        // and reloads.
        switch (view.getId()) {
            case R.id.region:
                // Without a saved district list, the region filter does nothing.
                if (entity == null)
                    break;
                setText(region);
                initPopWindow();
                break;
            case R.id.price:
                setText(price);
                initPopprice(price.getData());
                break;
            case R.id.screen_apartment:
                setText(apartment);
                initPopApartment(apartment.getData());
                break;
            case R.id.screen_more:
                setText(more);
                initPopMore();
                break;
            case R.id.screen_use:
                setText(clUse);
                initPopUse(clUse.getData());
                break;
            case R.id.screen_fitment:
                setText(clFitment);
                initPopFitment(clFitment.getData());
                break;
            case R.id.tv_more:
                RoomListActivity.startRoomList(this, type, community_id);
                break;
            case R.id.price_item_reset:
                priceData = null;
                dismiss();
                break;
            case R.id.price_item_ok:
                CustomScreenListData data = custom_price.getData();
                // With nothing selected, ok returns early and the popup stays open; the apartment
                // ok below behaves the same way.
                if (data == null)
                    return;
                // This type becomes the request key in getMapData once dismissListener copies
                // priceData into the price item.
                data.setType("price");
                priceData = data;
                dismiss();
                break;
            case R.id.apartment_item_reset:
                apartmentData = null;
                dismiss();
                break;
            case R.id.apartment_item_ok:
                CustomScreenListData apartment = custom_apartment.getData();
                if (apartment == null)
                    return;
                apartment.setType("room");
                apartmentData = apartment;
                dismiss();
                break;
            case R.id.more_item_reset:
                measure = null;
                direction = null;
                fitment = null;
                use = null;
                dismiss();
                break;
            case R.id.more_item_ok:
                // All four More values are replaced together from the More popup views.
                measure = custom_measure.getData();
                direction = custom_direction.getData();
                fitment = custom_fitment.getData();
                use = custom_use.getData();
                dismiss();
                break;
            case R.id.fitment_item_reset:
                fitment = null;
                dismiss();
                break;
            case R.id.fitment_item_ok:
                fitment = custom_fitment.getData();
                dismiss();
                break;
            case R.id.use_item_reset:
                use = null;
                dismiss();
                break;
            case R.id.use_item_ok:
                use = custom_use.getData();
                dismiss();
                break;
            case R.id.region_item_reset:
                // Region reset clears both indexes and the bar item; with isButton false,
                // mDismissListener then keeps that cleared state.
                isButton = false;
                district = 0;
                area = 0;
                region.setData(null);
                dismiss();
                break;
            case R.id.region_item_ok:
                // Both flags tell mDismissListener to build new region data from district and
                // area.
                isButton = true;
                isShow = true;
                dismiss();
                break;
            case R.id.l_back:
            case R.id.lnl_back:
                finish();
                break;
        }
    }

    public void setText(CustomListScreen customListScreen) {
        // Marks a bar item as active, using the accent color and an up triangle.
        customListScreen.setTextColor(Color.parseColor("#DE2921"));
        customListScreen.setTriangleText("▲");
    }


    /**
     * 当popwindow dismiss的执行的操作
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        // Runs whenever a non-region filter popup closes, by button or by outside touch. It copies
        // the shared filter fields into the bar items that getMapData reads.
        @Override
        public void onDismiss() {
            //更新筛选栏的显示
            price.setData(priceData);
            apartment.setData(apartmentData);
            if (!type.equals("newhouse")) {
                // More shows as active only when at least one of its four values is set with an
                // index other than 0; index 0 counts as unset.
                if ((measure == null || measure.getIndex() == 0) && (direction == null || direction.getIndex() == 0)
                        && (fitment == null || fitment.getIndex() == 0) && (use == null || use.getIndex() == 0)
                        ) {
                    more.setData(null);
                } else {
                    more.setMore(new CustomScreenListData());
                }
            } else {
                // For new houses, use and fitment have their own bar items.
                clUse.setData(use);
                clFitment.setData(fitment);
            }
        }
    };

    private void dismiss() {
        // Both popups are closed, whichever is open, so their dismiss listeners update the bar
        // items before the reload reads them. A popup closed by an outside touch runs only its
        // listener and not this method, so the bar changes without a reload.
        if (popupWindow != null)
            popupWindow.dismiss();
        if (popup != null)
            popup.dismiss();
        CustomScreenListData regionData = region.getData();
        // When the region value equals address, only the data is reloaded. Otherwise, including
        // when no region is set, the config is fetched again, which then reloads the data.
        if (regionData != null && address.equals(regionData.getValue())) {
            getMapData();
        } else {
            getMapConstruction();
        }
    }

    /**
     * popupWindow holds the region popup and popup holds the latest other filter popup; each new
     * popup replaces the reference.
     */
    PopupWindow popupWindow = null;
    PopupWindow popup = null;

    public void initPopWindow() {

        // Clearing both flags means that closing by an outside touch leaves the region unchanged
        // in mDismissListener.
        isShow = false;
        isButton = false;
        View view = LayoutInflater.from(this).inflate(R.layout.pop_item_region, null);
        RecyclerView projectRecyclerView = (RecyclerView) view.findViewById(R.id.region_item_district);

        areaRecyclerView = (RecyclerView) view.findViewById(R.id.region_item_area);

        Button reset = (Button) view.findViewById(R.id.region_item_reset);
        Button ok = (Button) view.findViewById(R.id.region_item_ok);
        reset.setOnClickListener(this);
        ok.setOnClickListener(this);

        CustomScreenListData data = region.getData();

        // These locals shadow the fields of the same names. They come from the saved region data,
        // or are 0 when none is set.
        int district = data == null ? 0 : data.getDistrict();
        int area = data == null ? 0 : data.getArea();

        //初始化区列表
        initRecyclerView(projectRecyclerView, district);

        // With a saved area, the area list scrolls to it and is filled for the saved district.
        // Otherwise it gets no adapter until a district is clicked.
        if (area > 0) {
            initRecyclerView(areaRecyclerView, area);
            initAreaAdapter(district, area);
        } else {
            initRecyclerView(areaRecyclerView);
        }

        // entity is non-null here because onClick opens this popup only when it is set.
        DistrictListAdapter adapter = new DistrictListAdapter(entity.getData(), district);
        adapter.setItemClickListener(this);
        projectRecyclerView.setAdapter(adapter);

        // Fixed height of 300 dp, dropped down under line like the other popups, and closed
        // through mDismissListener rather than dismissListener.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 300));
        popupWindow.setFocusable(true);//需要pop能够获取焦点
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//pop外部点击消失
        popupWindow.setOnDismissListener(mDismissListener);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.region_anim);//需要使用动画 这里也可以自定义动画
        popupWindow.setOutsideTouchable(true);//pop外部touch事件分发
        popupWindow.showAsDropDown(line);
    }


    /**
     * Views inside the popups built most recently; the ok handlers read from them. custom_use and
     * custom_fitment are set both by their single popups and by the More popup, so they refer to
     * whichever was built last.
     */
    CustomScreen custom_measure;
    CustomScreen custom_use;
    CustomScreen custom_fitment;
    CustomScreen custom_direction;
    CustomScreen custom_price;
    CustomScreen custom_apartment;

    public void initPopprice(CustomScreenListData data) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_item_price, null);
        Button reset = (Button) view.findViewById(R.id.price_item_reset);
        Button ok = (Button) view.findViewById(R.id.price_item_ok);
        reset.setOnClickListener(this);
        ok.setOnClickListener(this);
        custom_price = (CustomScreen) view.findViewById(R.id.custom_price);
        // Rent prices use the 元 unit and all others use 万.
        if ("rent".equals(type))
            custom_price.setCompany("元");
        else
            custom_price.setCompany("万");
        // Seeded with the current tab's option list and the current selection, so it opens with
        // that selection highlighted.
        custom_price.setData(this, dataPrice, data);
        //创建并显示popWindow
        initPop(view);
    }

    private void initPopApartment(CustomScreenListData data) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_item_apartment, null);
        Button reset = (Button) view.findViewById(R.id.apartment_item_reset);
        Button ok = (Button) view.findViewById(R.id.apartment_item_ok);
        reset.setOnClickListener(this);
        ok.setOnClickListener(this);
        custom_apartment = (CustomScreen) view.findViewById(R.id.custom_apartment);
        custom_apartment.setData(this, dataApartment, data);
        //创建并显示popWindow
        initPop(view);
    }

    private void initPopUse(CustomScreenListData data) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_item_use, null);
        Button reset = (Button) view.findViewById(R.id.use_item_reset);
        Button ok = (Button) view.findViewById(R.id.use_item_ok);
        reset.setOnClickListener(this);
        ok.setOnClickListener(this);
        custom_use = (CustomScreen) view.findViewById(R.id.custom_use);
        // New-house use options come from dataNewUse, unlike the dataUse list shown in the More
        // popup.
        custom_use.setData(this, dataNewUse, data);
        //创建并显示popWindow
        initPop(view);
    }

    private void initPopFitment(CustomScreenListData data) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_item_fitment, null);
        Button reset = (Button) view.findViewById(R.id.fitment_item_reset);
        Button ok = (Button) view.findViewById(R.id.fitment_item_ok);
        reset.setOnClickListener(this);
        ok.setOnClickListener(this);
        custom_fitment = (CustomScreen) view.findViewById(R.id.custom_fitment);
        custom_fitment.setData(this, dataFitment, data);
        //创建并显示popWindow
        initPop(view);
    }

    private void initPopMore() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_item_more, null);
        Button reset = (Button) view.findViewById(R.id.more_item_reset);
        Button ok = (Button) view.findViewById(R.id.more_item_ok);
        reset.setOnClickListener(this);
        ok.setOnClickListener(this);
        custom_measure = (CustomScreen) view.findViewById(R.id.custom_measure);
        custom_direction = (CustomScreen) view.findViewById(R.id.custom_direction);
        custom_use = (CustomScreen) view.findViewById(R.id.custom_use);
        custom_fitment = (CustomScreen) view.findViewById(R.id.custom_fitment);
        // Seeded from the confirmed values rather than from the bar items, so reopening shows the
        // last confirmed choice.
        custom_measure.setData(this, dataMeasure, measure);
        custom_direction.setData(this, dataDirection, direction);
        custom_use.setData(this, dataUse, use);
        custom_fitment.setData(this, dataFitment, fitment);

        //创建并显示popWindow
        initPop(view);
    }

    private void initPop(View view) {
        // Wraps its content in height and shares dismissListener, so every non-region popup
        // updates the bar when it closes.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);//需要pop能够获取焦点
        popup.setBackgroundDrawable(new BitmapDrawable());//pop外部点击消失
        popup.setOnDismissListener(dismissListener);
        popup.setTouchable(true);
        popup.setAnimationStyle(R.style.region_anim);//需要使用动画 这里也可以自定义动画
        popup.setOutsideTouchable(true);//pop外部touch事件分发
        popup.showAsDropDown(line);
    }

    /**
     * 初始化区域RecyclerView
     */
    private void initRecyclerView(RecyclerView recyclerView) {
        initRecyclerView(recyclerView, -1);
    }

    /**
     * A position of 0 or more scrolls that item to the top. The one-argument form passes -1, which
     * means no scroll.
     */
    private void initRecyclerView(RecyclerView recyclerView, int position) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        if (position >= 0) {
            TopSmoothScroller smoothScroller = new TopSmoothScroller(this);
            smoothScroller.setTargetPosition(position); //滚到指定位置
            layoutManager.startSmoothScroll(smoothScroller);
        }

        // Each call adds one divider; every popup builds fresh RecyclerViews, so dividers do not
        // stack.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    /**
     * Region list of the district last passed to initAreaAdapter; mDismissListener indexes it by
     * area.
     */
    List<RegionEntity> regionList = null;
    /**
     * One shared 不限 entry, so the contains check in initAreaAdapter finds it on later visits and
     * the entry is inserted at most once per list.
     */
    RegionEntity regionEntity = new RegionEntity();

    /**
     * 区点击
     */
    @Override
    public void onItemClick(int position) {
        // A district click keeps its index, resets area to 不限 and refills the area list for that
        // district.
        district = position;
        area = 0;
        initAreaAdapter(position, 0);
    }

    private void initAreaAdapter(int districtIndex, int areaIndex) {
        // districtIndex is an index into the district list, which includes "不限" at 0.
        List<RegionEntity> regionEntities = entity.getData().get(districtIndex).getRelevance_region();

        // A district without a region list leaves the area list, regionList and area as they were.
        if (regionEntities == null) {
            return;
        }
        regionEntity.setRegion("不限");
        // The list is changed in place inside entity, so the inserted 不限 stays for later popups
        // and real regions start at index 1.
        if (!regionEntities.contains(regionEntity))
            regionEntities.add(0, regionEntity);

        // When areaIndex is 0, choosing a district resets area to "不限".
        area = areaIndex;

        AreaListAdapter adapter = new AreaListAdapter(regionEntities, areaIndex);
        adapter.setItemClickListener(this);
        regionList = regionEntities;
        areaRecyclerView.setVisibility(View.VISIBLE);
        areaRecyclerView.setAdapter(adapter);
    }

    /**
     * 片区点击
     */
    @Override
    public void onItemAreaClick(int position) {
        // Only records the index; region data is built when the popup closes after ok.
        area = position;
    }

    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            CustomScreenListData regionData = null;
            // Without ok, the current region data is kept and re-tagged with type address.
            if (!isButton) {//没有点击确定按钮
                regionData = region.getData();
                if (regionData != null) {
                    regionData.setType("address");
                    region.setData(regionData);
                } else
                    region.setData(null);

                return;
            }
            if (isShow) {
                // An area above 0 sends both district and region ids and names as a JSON string
                // and shows the region name. A district above 0 on its own sends only the district
                // pair. For example, district 2 with area 0 takes its id, name, index and label
                // from entry 2 of entity's list. With both at 0, regionData stays null and the
                // region filter is cleared.
                if (area > 0) {
                    regionData = new CustomScreenListData();
                    // The qualified field is required because the local named district is already
                    // in scope within its own initializer.
                    AreaEntity district = entity.getData().get(MapPageHouseActivity.this.district);
                    RegionEntity regions = regionList.get(area);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("district_id", district.getId());
                        object.put("district", district.getDistrict());
                        object.put("region_id", regions.getId());
                        object.put("region", regions.getRegion());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    regionData.setShow(regions.getRegion());
                    regionData.setValue(object.toString());
                    regionData.setIndex(area);
                    regionData.setArea(area);
                    regionData.setDistrict(MapPageHouseActivity.this.district);
                } else if (district > 0) {
                    regionData = new CustomScreenListData();
                    AreaEntity areaEntity = entity.getData().get(district);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("district_id", areaEntity.getId());
                        object.put("district", areaEntity.getDistrict());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    regionData.setShow(areaEntity.getDistrict());
                    regionData.setValue(object.toString());
                    regionData.setIndex(district);
                    regionData.setArea(0);
                    regionData.setDistrict(district);
                }
            } else
                regionData = region.getData();

            if (regionData != null) {
                // The address type becomes the request key for the region value in getMapData.
                regionData.setType("address");
                region.setData(regionData);
            } else
                region.setData(null);
        }
    };

    public void setItem(SelectHouseEntity entity) {
        // community_id is kept for the tv_more link to RoomListActivity.
        community_id = entity.getId();
        RoomDataEntity room = entity.getHouse();
        item_price.setText(room.getTotal());
        name.setText(room.getContent());
        title.setText(room.getTitle());
        metre.setText(room.getPrice());
        Glide.with(this)
                .load(room.getIcon())
                .into(image);

        // Only 在售, 待售 and 售罄 show a badge, each with its own border and color; any other status,
        // or an empty one, hides it.
        if (!TextUtils.isEmpty(room.getHouse_type())) {
            String house = room.getHouse_type();
            if ("在售".equals(house)) {
                house_type.setVisibility(View.VISIBLE);
                house_type.setText(room.getHouse_type());
                house_type.setBackgroundResource(R.drawable.bg_border_red);
                house_type.setTextColor(Color.parseColor("#DE2921"));
            } else if ("待售".equals(house)) {
                house_type.setVisibility(View.VISIBLE);
                house_type.setText(room.getHouse_type());
                house_type.setBackgroundResource(R.drawable.bg_border_yellow);
                house_type.setTextColor(Color.parseColor("#F2A218"));
            } else if ("售罄".equals(house)) {
                house_type.setVisibility(View.VISIBLE);
                house_type.setText(room.getHouse_type());
                house_type.setBackgroundResource(R.drawable.bg_border_ash);
                house_type.setTextColor(Color.parseColor("#999999"));
            } else {
                house_type.setVisibility(View.GONE);
            }
        } else {
            house_type.setVisibility(View.GONE);
        }

        // Cleared first so tags from the previous listing do not pile up.
        tag.removeAllViews();

        if (room.getMarks() != null) {
            for (String str : room.getMarks()) {
                TextView textView = new TextView(this);
                textView.setTextSize(11);
                textView.setTextColor(Color.parseColor("#E36D6E"));
                textView.setBackgroundColor(Color.parseColor("#FEEFEF"));
                // Spaces pad the text inside its background, and each tag gets a 15 dp right
                // margin.
                textView.setText(" " + str + " ");
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, DisplayUtil.dip2px(this, 15), 0);
                params.gravity = Gravity.CENTER;
                textView.setLayoutParams(params);
                tag.addView(textView);
            }
        }
        // Runs the listing's click action only when one is set.
        rlTopItem.setOnClickListener(view -> {
            if (room.getClick() != null) {
                new ActionUtil(this,room.getClick()).ActionClick();
            }
        });
    }


    int favorite = 0;
    String community_id;
    /**
     * Built by getMapConstruction from baseUri and the returned URI; getMapData posts to it.
     */
    private String finalUrl;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Set from the config's zoom on first load and from each non-click camera change, and used
     * when a marker click has no server zoom.
     */
    private double CurrentZoom;


    private int width = 0;
    //存取所有的dataCustom
    static ArrayList<CustomScreenListData> dataApartment;    //户型
    /**
     * The option lists are static, so all instances share them, and a tab switch that replaces
     * dataPrice affects every instance.
     */
    static ArrayList<CustomScreenListData> dataPrice;        //售价

    /**
     * Bounds and zoom shared by the camera listener and getMapData, which copies them into every
     * request.
     */
    private HashMap map;
    static ArrayList<CustomScreenListData> dataMeasure;        //面积
    static ArrayList<CustomScreenListData> dataDirection;    //朝向
    static ArrayList<CustomScreenListData> dataNewUse;        //新房用途
    static ArrayList<CustomScreenListData> dataUse;            //用途
    static ArrayList<CustomScreenListData> dataFitment;        //装修

    private ArrayList<SelectHouseEntity> houseEntities;
    /**
     * Confirmed filter values that popup buttons write and that dismissListener and getMapData
     * read; null means not set.
     */
    CustomScreenListData apartmentData;
    CustomScreenListData priceData;
    CustomScreenListData measure;
    CustomScreenListData direction;
    CustomScreenListData use;
    CustomScreenListData fitment;
    private double zooms;//服务器返回的zoom值
    /**
     * Cleared once the first config response that carries map data has moved the camera.
     */
    private boolean isFirst = true;
    DistrictEntity entity;
    private boolean click = true;
    /**
     * Sent with the config request only when non-empty, and compared with the region value in
     * dismiss.
     */
    private String address = "";

    String type;
    String[] strs = {"二手房", "新房", "租房"};
    private UrlManager urlManager;
    /**
     * Indexes into entity's district list and into regionList, where 0 is 不限.
     */
    private int district = 0;
    private int area = 0;

    /**
     * isButton is true only after the region ok button; isShow then lets mDismissListener build
     * new region data.
     */
    private boolean isButton = false;
    private boolean isShow = false;
}
