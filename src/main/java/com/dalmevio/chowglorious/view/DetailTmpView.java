/*
 * Builds a detail page from a list of DetailDataEntity records. initDetailView walks the list in
 * order, switches on each record's type string, builds a matching Android view (carousel, video,
 * table, list, tab header, nested detail and others) and appends it to the LinearLayout it is
 * given. Nested types recurse through another DetailTmpView built over the child records. Taps are
 * routed to ActionUtil with the record's action and the shared mMap. tabHead and tabLocation
 * records share tabLocationViews so that a tab selection can report a scroll offset. The payer
 * audio listener, the tab data callback and accountType are read during the build, so they must be
 * set before initDetailView.
 */
package com.dalmevio.chowglorious.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.dorrovo.base.preferences.UserPreference;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.DetailTmpActivity;
import com.dalmevio.chowglorious.activity.InputActivity;
import com.dalmevio.chowglorious.activity.TabDetailActivity;
import com.dalmevio.chowglorious.activity.WapActivity;
import com.dalmevio.chowglorious.adapter.HorizonListViewAdapter;
import com.dalmevio.chowglorious.adapter.ItemViewAdapter;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.broadcastReceiver.MapObject;
import com.dalmevio.chowglorious.controlview.QrCodeImage;
import com.dalmevio.chowglorious.controlview.SupperVideoView;
import com.dalmevio.chowglorious.definewidget.WidgetProgress;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.BlockEntity;
import com.dalmevio.chowglorious.entity.ButtonEntity;
import com.dalmevio.chowglorious.entity.DetailDataEntity;
import com.dalmevio.chowglorious.entity.DetailNestingDetailEntity;
import com.dalmevio.chowglorious.entity.DetailTabHead;
import com.dalmevio.chowglorious.entity.DetailTextEntity;
import com.dalmevio.chowglorious.entity.ImageEntity;
import com.dalmevio.chowglorious.entity.LineDataEntity;
import com.dalmevio.chowglorious.entity.NavigationEntity;
import com.dalmevio.chowglorious.entity.TableEntity;
import com.dalmevio.chowglorious.entity.TempleEntity;
import com.dalmevio.chowglorious.entity.UnitsEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.DrawableUtil;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.JsonPaser;
import com.dalmevio.chowglorious.util.ViewHidden;
import com.dalmevio.chowglorious.util.myPoiOverlay;
import com.example.eallnetwork.workUtils.VolleyHttpFactory;
import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One instance renders one entity list into one target layout; nested and background-detail
 * records get their own instance, and those copy what they need (width, mMap, and accountType and
 * houseId for detail records) from this one.
 */
public class DetailTmpView {
    /**
     * Built identically in both full constructors: empty or failing URIs show default_img, and
     * images are cached in memory and on disc. The no-arg constructor leaves it null, so imageText
     * and icon records need one of the other constructors.
     */
    private DisplayImageOptions options;
    /**
     * Records to render, in display order. setOtherViewVisible and setOtherViewGone treat child j
     * of the static linearLayout as the view of record j, which only lines up when every earlier
     * record added exactly one child.
     */
    private List<DetailDataEntity> entity;
    /**
     * Content width in pixels from which most widths below are derived, by division, subtraction
     * or scaling. In modal mode initDetailView multiplies it by 0.9 on every call.
     */
    private int width = 0;
    private Activity activity;
    /**
     * isMulDetail picks whether video objects are published on TabDetailActivity or
     * DetailTmpActivity; isModal shrinks the width and turns off the full-screen toggles and the
     * last-unit width fitting in block rows.
     */
    private boolean isMulDetail, isModal;
    private Bundle savedInstanceState;
    LinearLayout llBack;
    TextView tvRight;
    TextView tvTitle;
    ImageView iv_right;
    NavigationEntity navigationEntity;
    /**
     * Passed unchanged to every ActionUtil and to the child renderers (MixedView, DetailRadioView,
     * GalleryView and the others), so all of them see the same map.
     */
    private Map mMap;
    RelativeLayout layoutTitleBar;

    /**
     * Static, so one reference is shared by every instance; clearMapView destroys whatever map
     * view it holds.
     */
    private static MapView mapView;
    private LinearLayout llBottombar, llToolbar;
    private View view;
    /**
     * Static, and the long constructor overwrites it, so after a BackgroundDetail record builds
     * its nested instance it points at that nested layout rather than the outer one. The two
     * visibility toggles walk its children.
     */
    public static LinearLayout linearLayout;//视频
    /**
     * Static; each video record rendered overwrites both, so they hold the title and URI of the
     * last video record built in the process.
     */
    public static String videoTitle, videoUri;

    /**
     * Destroys the shared map view if one is held; calling it when none is held does nothing.
     */
    public static void clearMapView(){
        if (mapView != null){
            mapView.onDestroy();
        }
    }

    /**
     * Set only on the first initMap call (it is checked for null there) and then reused by
     * changBubble, which clears and redraws it.
     */
    private AMap aMap;
    private UiSettings mUiSettings;

    /**
     * Receives the WidgetProgress of each music record; it is consulted during initDetailView, so
     * setting it afterwards has no effect on views already built.
     */
    private DetailTmpActivity.PayerAudio payerAudioListener;

    TextView tvLine;
    private InitNavigation initNavigation;
    /**
     * Map of MapObject entries forwarded to the input, defineRow and nested renderers.
     */
    private Map<String, MapObject> mMapView;
    private InputActivity inputActivity;
    /**
     * Read at tab-selection time, so unlike the tab data callback it may be set after
     * initDetailView.
     */
    OnTabLayoutSelectedListener tabLayoutSelectedListener;
    /**
     * Called with the tab header model and the TabLayout before this class applies its own size,
     * colours and tabs, so any of those properties set by the callback are overwritten afterwards.
     */
    OnTabLayoutData tabLayoutData;
    /**
     * Centre of the POI searches; initMap sets it before any doSearchQuery call, since
     * doSearchQuery does nothing while it is null.
     */
    LatLonPoint lp;
    /**
     * Non-null after the first tabHead record, which makes every later tabHead record in this
     * instance be skipped.
     */
    View tablayoutView;
    /**
     * Leaves entity null, so initDetailView on such an instance only applies the background rules
     * and returns the layout unchanged.
     */
    public DetailTmpView() {
    }

    /**
     * Short form used for nested detail records: it sets only activity, records, width and mMap,
     * leaving the title-bar views, inputActivity and the static linearLayout untouched, so records
     * needing those are not suited to it.
     */
    public DetailTmpView(Activity activity, List<DetailDataEntity> entity, int width, Map mMap) {
        this.activity = activity;
        this.entity = entity;
         this.width = width;
        this.mMap = mMap;
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_img)
                .showImageOnFail(R.drawable.default_img)
                .cacheInMemory(true).cacheOnDisc(true).build();
    }

    /**
     * Full form used by the host screens and by BackgroundDetail recursion; besides storing every
     * collaborator it replaces the static linearLayout for all instances.
     */
    public DetailTmpView(Activity activity, List<DetailDataEntity> entity, Bundle savedInstanceState, LinearLayout llBack, TextView tvTitle, TextView tvRight, ImageView iv_right, NavigationEntity navigationEntity, Map mMap, RelativeLayout layoutTitleBar, TextView tvLine, boolean isMulDetail, boolean isModal, LinearLayout llBottombar, LinearLayout llToolbar, View view, LinearLayout linearLayout, InitNavigation initNavigation, Map<String, MapObject> mMapView, InputActivity inputActivity, int width) {
        this.activity = activity;
        this.entity = entity;
        this.savedInstanceState = savedInstanceState;
        this.llBack = llBack;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
        this.iv_right = iv_right;
        this.navigationEntity = navigationEntity;
        this.mMap = mMap;
        this.layoutTitleBar = layoutTitleBar;
        this.isMulDetail = isMulDetail;
        this.isModal = isModal;
        this.llBottombar = llBottombar;
        this.llToolbar = llToolbar;
        this.view = view;
        this.linearLayout = linearLayout;
        this.tvLine = tvLine;
        this.initNavigation = initNavigation;
        this.mMapView = mMapView;
        this.inputActivity = inputActivity;
        this.width = width;
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_img)
                .showImageOnFail(R.drawable.default_img)
                .cacheInMemory(true).cacheOnDisc(true).build();
    }

    /**
     * Anchor views of tabLocation records in the order they were rendered; selecting tab p reports
     * the top of the p-th anchor, so anchors must appear in the same order as the tabs.
     */
    private ArrayList<View> tabLocationViews = new ArrayList<>();

    /**
     * Restores the page after full-screen video: every child of the static linearLayout and the
     * title, bottom and tool bars become visible, and each video child is resized to the display
     * width by 200 dp (600 px at density 3). Does nothing in modal mode or when linearLayout or
     * entity is null or empty. The layout must have at least entity.size() children, since
     * getChildAt(j) is used without a null check.
     */
    public void setOtherViewVisible(Activity activity, boolean isModal, List<DetailDataEntity> entity, RelativeLayout layoutTitleBar, LinearLayout llBottombar, LinearLayout llToolbar) {
        if (!isModal){
            if (linearLayout != null && entity != null && entity.size() > 0) {
                for (int j = 0; j < entity.size(); j++) {
                    linearLayout.getChildAt(j).setVisibility(View.VISIBLE);
                    if (layoutTitleBar != null) {
                        layoutTitleBar.setVisibility(View.VISIBLE);
                    }
                    if (llBottombar != null) {
                        llBottombar.setVisibility(View.VISIBLE);
                    }
                    if (llToolbar != null) {
                        llToolbar.setVisibility(View.VISIBLE);
                    }
                    // Only video children are resized; other children keep the layout params they
                    // were given when built.
                    if (entity.get(j).getType().equals("video")) {//视频
                        linearLayout.getChildAt(j).setVisibility(View.VISIBLE);
                        WindowManager wm = activity.getWindowManager();
                        int width = wm.getDefaultDisplay().getWidth();
                        LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                        linear.width = width;
                        linear.height = DisplayUtil.dip2px(activity, 200);
                        linearLayout.getChildAt(j).setLayoutParams(linear);
                    }
                }
            }
        }

    }

    /**
     * Enters full-screen video: hides every child and the three bars, then re-shows each video
     * child with height equal to the display height. Same preconditions as setOtherViewVisible.
     */
    public void setOtherViewGone(Activity activity, boolean isModal, List<DetailDataEntity> entity, RelativeLayout layoutTitleBar, LinearLayout llBottombar, LinearLayout llToolbar) {
        if (!isModal){
            if (linearLayout != null && entity != null && entity.size() > 0) {

                for (int j = 0; j < entity.size(); j++) {
                    linearLayout.getChildAt(j).setVisibility(View.GONE);
                    if (layoutTitleBar != null) {
                        layoutTitleBar.setVisibility(View.GONE);
                    }
                    if (llBottombar != null) {
                        llBottombar.setVisibility(View.GONE);
                    }
                    if (llToolbar != null) {
                        llToolbar.setVisibility(View.GONE);
                    }
                    // The child was set GONE just above, so this re-show is what keeps the video
                    // visible while its neighbours stay hidden.
                    if (entity.get(j).getType().equals("video")) {
                        linearLayout.getChildAt(j).setVisibility(View.VISIBLE);
                        WindowManager wm = activity.getWindowManager();
                        int height = wm.getDefaultDisplay().getHeight();
                        LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
                        linear.height = height;
                        linearLayout.getChildAt(j).setLayoutParams(linear);
                    }
                }
            }
        }
    }

    /**
     * When 1, enables the brokerage handling in defineRow and detail records; copied into nested
     * detail instances before they render.
     */
    public int accountType = 0;
    /**
     * Read when the brokerage clause is tapped, not when it is built, so later changes to it reach
     * the generated link.
     */
    public String houseId;

    /**
     * Appends one view per supported record to linearLayout and returns the same layout. In modal
     * mode the width is reduced on each call: 1000 px becomes 900, and a nested BackgroundDetail
     * instance that receives 900 reduces it again to 810.
     */
    public View initDetailView(LinearLayout linearLayout) {
        if (isModal) {
            width = (int) (width * 0.9);
        }
        // The page background comes from the navigation entity's main colour and is applied only
        // when it starts with '#' and is longer than six characters, so "#RRGGBB" or "#AARRGGBB"
        // are used while "#FFF" is ignored.
        String bgColor = null;
        if (navigationEntity != null) {
            bgColor = navigationEntity.getMain_color();
        }
        if (!IsNullOrEmpty.isEmpty(bgColor)) {
            if (bgColor.startsWith("#")) {
                if (bgColor.length() > 6) {
                    linearLayout.setBackgroundColor(Color.parseColor(bgColor));
                }
            }
        }
        // Null records still leave the background colour applied above; an empty list simply adds
        // nothing.
        if (entity == null) {
            return linearLayout;
        }
        // noPlace and hidden are read once per record and passed to ViewHidden with each record's
        // container, which decides how the record is hidden.
        for (int i = 0; i < entity.size(); i++) {
            final boolean noPlace = entity.get(i).isNoPlace();
            final boolean hidden = entity.get(i).isHidden();
            // Carousel: each ImageEntity's description is rewritten on the record's own objects
            // before the list is handed over, so a second render sees the already rewritten
            // values; rate is passed through to ImagePagerView.
            if (entity.get(i).getType().equals("image")) {//轮播图
                LinearLayout linearImage = new LinearLayout(activity);
                linearImage.setOrientation(LinearLayout.VERTICAL);
                linearImage.removeAllViews();
                List<ImageEntity> list = new ArrayList<>();
                for (ImageEntity image : entity.get(i).getImages()) {
                    if ("video".equals(image.getDesc())) {
                        image.setDesc("视频");
                    } else if ("户型图".equals(image.getDesc())) {
                        image.setDesc("房型图");
                    }
                    list.add(image);
                }
                ImagePagerView pagerView = new ImagePagerView(activity, list, entity.get(i).getRate());
                linearImage.addView(pagerView);
                ViewHidden.setViewHidden(noPlace, hidden, linearImage);
                linearLayout.addView(linearImage);
            } else if (entity.get(i).getType().equals("scrollImage")) {//滚动图片
                final LinearLayout linearImage = new LinearLayout(activity);
                linearImage.setOrientation(LinearLayout.VERTICAL);
                linearImage.removeAllViews();
                ScrollImagePagerView scrollImagePagerView = new ScrollImagePagerView(activity, entity.get(i).getScrollimages());
                View view = scrollImagePagerView.initImages();
                linearImage.addView(view);
                ViewHidden.setViewHidden(noPlace, hidden, linearImage);
                linearLayout.addView(linearImage);
            } else if (entity.get(i).getType().equals("video")) {//视频
                if (isMulDetail) {
                    TabDetailActivity.actionVideo = entity.get(i).getActionEntity();
                } else {
                    DetailTmpActivity.actionVideo = entity.get(i).getActionEntity();
                }
                videoTitle = entity.get(i).getTitle();
                videoUri = entity.get(i).getUri();
                final LinearLayout linearVideo = new LinearLayout(activity);
                LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                videoParams.width = width;
                videoParams.height = DisplayUtil.dip2px(activity, 200);
                linearVideo.setOrientation(LinearLayout.VERTICAL);
                linearVideo.setLayoutParams(videoParams);

                linearVideo.removeAllViews();
                SupperVideoView supperVideoView = new SupperVideoView(activity, layoutTitleBar, entity.get(i).getUri(),
                        entity.get(i).getTitle(), isMulDetail, entity, llBottombar, llToolbar);

                // The player is published on the activity class chosen by isMulDetail, so only the
                // last video record built is reachable there.
                if (isMulDetail) {
                    TabDetailActivity.supperVideoView = supperVideoView;
                } else {//视频
                    DetailTmpActivity.supperVideoView = supperVideoView;
                }
                // The record's start offset is in seconds and converted to milliseconds, e.g.
                // start 15 becomes 15000.
                View view = supperVideoView.initVideoView(entity.get(i).getStart() * 1000);
                linearVideo.addView(view);
                ViewHidden.setViewHidden(noPlace, hidden, linearVideo);
                linearLayout.addView(linearVideo);
            } else if (entity.get(i).getType().equals("imageText")) {//图片加文字
                final FrameLayout frameLayout = new FrameLayout(activity);
                LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                linear.width = width;
                // Height follows the image's aspect ratio only when both dimensions are positive,
                // computed as width * height / width with integer arithmetic: width 1080 px and a
                // 750 x 300 image give 1080 * 300 / 750 = 432 px. Otherwise the FILL_PARENT height
                // stays.
                if (!IsNullOrEmpty.isEmpty("" + entity.get(i).getWidth()) && !IsNullOrEmpty.isEmpty("" + entity.get(i).getHeight())
                        && entity.get(i).getHeight() > 0 && entity.get(i).getWidth() > 0) {
                    linear.height = width * entity.get(i).getHeight() / entity.get(i).getWidth();
                }
                frameLayout.setLayoutParams(linear);
                frameLayout.removeAllViews();

                ImageView imageView = new ImageView(activity);
                // The same params object is shared by the frame, the image and the text overlay,
                // so all three get the same size.
                imageView.setLayoutParams(linear);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.getInstance().displayImage(entity.get(i).getUrl(), imageView, options);
                frameLayout.addView(imageView);

                LinearLayout linearText = new LinearLayout(activity);
                linearText.setOrientation(LinearLayout.VERTICAL);
                linearText.setGravity(Gravity.CENTER_VERTICAL);
                linearText.setLayoutParams(linear);
                linearText.removeAllViews();
                // Each text row is a horizontal strip of units; every unit takes its own colour
                // but the row's font size.
                List<DetailTextEntity> texts = entity.get(i).getTexts();
                if (texts != null && texts.size() > 0) {
                    for (int t = 0; t < texts.size(); t++) {
                        LinearLayout linearRow = new LinearLayout(activity);
                        linearRow.setOrientation(LinearLayout.HORIZONTAL);
                        linearRow.removeAllViews();
                        List<UnitsEntity> units = texts.get(t).getUnits();
                        if (units != null && units.size() > 0) {
                            for (int u = 0; u < units.size(); u++) {
                                TextView textView = new TextView(activity);
                                textView.setText(units.get(u).getText());
                                // Color.parseColor throws IllegalArgumentException for a colour
                                // string it cannot parse, so every unit needs a valid colour here.
                                textView.setTextColor(Color.parseColor(units.get(u).getFont_color()));
                                textView.setTextSize(texts.get(t).getFont_size());
                                linearRow.addView(textView);
                            }
                        }
                        linearText.addView(linearRow);
                    }
                }
                frameLayout.addView(linearText);
                // The index is captured so the listener reads the record at click time; a click
                // does nothing when the record has no action.
                final int finalI = i;
                frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (entity.get(finalI).getAction() != null) {
                            ActionUtil actionUtil = new ActionUtil(activity, entity.get(finalI).getAction(), frameLayout, null, mMap, null);
                            actionUtil.ActionClick();
                        }
                    }
                });
                ViewHidden.setViewHidden(noPlace, hidden, frameLayout);
                linearLayout.addView(frameLayout);
            } else if (entity.get(i).getType().equals("table")) {
                List<List<TableEntity>> tables = entity.get(i).getTable();
                final LinearLayout linearl = new LinearLayout(activity);
                linearl.setOrientation(LinearLayout.VERTICAL);
                linearl.removeAllViews();
                linearl.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                linearl.setPadding(10, 0, 10, 0);

                LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linear.width = width;
                linear.setMargins(20, 0, 20, 0);
                linearl.setLayoutParams(linear);
                for (int t = 0; t < tables.size(); t++) {
                    List<TableEntity> tabletext = tables.get(t);
                    LinearLayout tableLayout = new LinearLayout(activity);
                    tableLayout.setOrientation(LinearLayout.HORIZONTAL);
                    tableLayout.removeAllViews();

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.width = width;
                    tableLayout.setLayoutParams(params);

                    for (int c = 0; c < tabletext.size(); c++) {
                        LinearLayout linearlabel = new LinearLayout(activity);
                        linearlabel.setOrientation(LinearLayout.HORIZONTAL);
                        linearlabel.removeAllViews();

                        LinearLayout.LayoutParams paramslabel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Each cell gets an equal share, e.g. 1080 px and three cells give 360 px
                        // each; the integer division drops any remainder.
                        paramslabel.width = width / tabletext.size();
                        linearlabel.setLayoutParams(paramslabel);

                        TextView label = new TextView(activity);
                        // Labels of two and three characters are padded with spaces so they span
                        // about the same width: "ABC" becomes "A  B  C" and "AB" becomes "A" plus
                        // eight spaces plus "B"; other lengths are left alone.
                        String str = tabletext.get(c).getLabel();
                        //汉字对齐
                        if (str.length() == 3) {
                            str = str.substring(0, 1) + "  " + str.substring(1, 2) + "  " + str.substring(2, 3);
                        } else if (str.length() == 2) {
                            str = str.substring(0, 1) + "        " + str.substring(1);
                        }
                        label.setText(str);
                        label.setTextSize(16);
                        label.setTextColor(Color.parseColor(tabletext.get(c).getLabel_color()));

                        TextView text = new TextView(activity);
                        text.setText(tabletext.get(c).getText());
                        text.setTextSize(16);
                        text.setTextColor(Color.parseColor(tabletext.get(c).getText_color()));
                        linearlabel.addView(label);
                        linearlabel.addView(text);
                        tableLayout.addView(linearlabel);
                    }
                    linearl.addView(tableLayout);

                    // The separator is a TextView with 1 px height and the full width, added after
                    // every row including the last.
                    TextView line = new TextView(activity);
                    line.setWidth(width);
                    line.setHeight(1);
                    line.setBackgroundResource(R.color.gray);
                    linearl.addView(line);
                }

                ViewHidden.setViewHidden(noPlace, hidden, linearl);
                linearLayout.addView(linearl);

            } else if (entity.get(i).getType().equals("icon")) {//图标

                // Icon: circular icons use CircularImageView with centre crop, others an ImageView
                // stretched with FIT_XY; both are sized from the record's width and height in dp
                // and centred.
                if (entity.get(i).isCircular()) {
                    CircularImageView iv = new CircularImageView(activity);
                    final int j= i;
                    LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linear.width = DisplayUtil.dip2px(activity, entity.get(j).getWidth());
                    linear.height = DisplayUtil.dip2px(activity, entity.get(j).getHeight());
                    linear.gravity = Gravity.CENTER;
                    iv.setLayoutParams(linear);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.getInstance().displayImage(entity.get(j).getUrl(), iv, options);
                    ViewHidden.setViewHidden(noPlace, hidden, iv);
                    linearLayout.addView(iv);
                    // Rotation is started after the view is added, with the record's time in
                    // seconds (see rotateAnim for the zero case).
                    if (entity.get(j).isRotation()) {
                        rotateAnim(iv, entity.get(j).getTime());
                    }
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (entity.get(j).getActionEntity() != null) {
                                ActionUtil actionUtil = new ActionUtil(activity, entity.get(j).getActionEntity(), iv, null, mMap, null);
                                actionUtil.ActionClick();
                            }
                        }
                    });
                } else {
                    ImageView iv = new ImageView(activity);
                    final int j= i;
                    LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linear.width = DisplayUtil.dip2px(activity, entity.get(j).getWidth());
                    linear.height = DisplayUtil.dip2px(activity, entity.get(j).getHeight());
                    linear.gravity = Gravity.CENTER;
                    iv.setLayoutParams(linear);
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.getInstance().displayImage(entity.get(j).getUrl(), iv, options);
                    ViewHidden.setViewHidden(noPlace, hidden, iv);
                    linearLayout.addView(iv);
                    if (entity.get(j).isRotation()) {
                        rotateAnim(iv, entity.get(j).getTime());
                    }
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (entity.get(j).getActionEntity() != null) {
                                ActionUtil actionUtil = new ActionUtil(activity, entity.get(j).getActionEntity(), iv, null, mMap, null);
                                actionUtil.ActionClick();
                            }
                        }
                    });
                }
            } else if (entity.get(i).getType().equals("map")) {//地图不绘制
            } else if (entity.get(i).getType().equals("image_button")) {//按钮

                // Row of image buttons that share the width equally, e.g. 1080 px and four buttons
                // give 270 px each.
                LinearLayout linearba = new LinearLayout(activity);
                linearba.setGravity(Gravity.CENTER);
                linearba.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams linearba0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearba0.width = width;
                // A usable background colour ('#' and longer than six characters) removes the side
                // padding; otherwise 20 px padding is kept on both sides.
                if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())
                        && entity.get(i).getBackground_color().startsWith("#") & (entity.get(i).getBackground_color().length() > 6)) {
                    linearba.setPadding(0, 0, 0, 0);
                    linearba.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
                } else {
                    linearba.setPadding(20, 0, 20, 0);
                }
                linearba.setLayoutParams(linearba0);
                linearba.removeAllViews();

                List<ButtonEntity> buttons = entity.get(i).getButton();
                for (int j = 0; j < buttons.size(); j++) {
                    CusImageButton bt = new CusImageButton(activity, entity.get(i).getImage_width());
                    LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linear.gravity = Gravity.CENTER;
                    linear.width = width / buttons.size();
                    bt.setLayoutParams(linear);
                    bt.setTextViewText(buttons.get(j).getName(), entity.get(i).getFont_color(), entity.get(i).getFont_size());
                    bt.setImageResource(buttons.get(j).getIcon());

                    // Each button is hidden by its own hidden flag combined with the record's
                    // noPlace flag; the record's hidden flag is not used here.
                    final boolean hidden_button = buttons.get(j).isHidden();
                    ViewHidden.setViewHidden(noPlace, hidden_button, bt);
                    // The listener is attached only when the button has an action, and the action
                    // is re-read at click time.
                    if (buttons.get(j).getAction() != null) {
                        final int finalJ = j;
                        bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (buttons.get(finalJ).getAction() != null) {
                                    ActionUtil actionUtil = new ActionUtil(activity, buttons.get(finalJ).getAction(), bt, null, mMap,null);
                                    actionUtil.ActionClick();
                                }
                            }
                        });
                    }
                    linearba.addView(bt);
                }
                linearLayout.addView(linearba);
            } else if (entity.get(i).getType().equals("textPassage")) {//文字段落
                // Text paragraph: it spans the full width only when a usable background colour is
                // given; otherwise the width stays FILL_PARENT and the text view copies that
                // value.
                LinearLayout titleTextItem = new LinearLayout(activity);
                titleTextItem.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
                    if (entity.get(i).getBackground_color().startsWith("#") & (entity.get(i).getBackground_color().length() > 6)) {
                        params.width = width;
                        titleTextItem.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
                    }
                }
                // Alignment maps "left", "center" and "right" to layout gravity; any other value
                // leaves the default.
                if ("left".equals(entity.get(i).getAlign())) {
                    params.gravity = Gravity.LEFT;
                } else if ("center".equals(entity.get(i).getAlign())) {
                    params.gravity = Gravity.CENTER;
                } else if ("right".equals(entity.get(i).getAlign())) {
                    params.gravity = Gravity.RIGHT;
                }

                titleTextItem.setLayoutParams(params);
                titleTextItem.removeAllViews();
                // Side gaps are in dp and applied only when the record's text is non-empty,
                // although the text shown comes from the text area. Zero gaps clear the padding,
                // and a positive gap pads only its own side.
                if(!IsNullOrEmpty.isEmpty(entity.get(i).getText())){
                    if (entity.get(i).getGap_left() == 0 && entity.get(i).getGap_right() == 0) {
                        titleTextItem.setPadding(0, 0, 0, 0);
                    } else if (entity.get(i).getGap_left() > 0 && entity.get(i).getGap_right() > 0) {
                        titleTextItem.setPadding(DisplayUtil.dip2px(activity, entity.get(i).getGap_left()), 0, DisplayUtil.dip2px(activity, entity.get(i).getGap_right()), 0);
                    } else if (entity.get(i).getGap_left() > 0) {
                        titleTextItem.setPadding(DisplayUtil.dip2px(activity, entity.get(i).getGap_left()), 0, 0, 0);
                    } else if (entity.get(i).getGap_right() > 0) {
                        titleTextItem.setPadding(0, 0, DisplayUtil.dip2px(activity, entity.get(i).getGap_right()), 0);
                    }
                }
                TextView textView = new TextView(activity);
                textView.setText(entity.get(i).getTextArea().getText());
                textView.setTextColor(Color.parseColor(entity.get(i).getFont_color()));
                textView.setTextSize(entity.get(i).getTextArea().getFont_size());
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Copies either the full width or the FILL_PARENT constant, whichever the
                // container received.
                textParams.width = params.width;
                textView.setLayoutParams(textParams);
                textView.setSingleLine(false);
                final int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (entity.get(finalI).getActionEntity() != null) {
                            ActionUtil actionUtil = new ActionUtil(activity, entity.get(finalI).getActionEntity(), textView, null, mMap,null);
                            actionUtil.ActionClick();
                        }
                    }
                });
                titleTextItem.addView(textView);
                linearLayout.addView(titleTextItem);
            } else if (entity.get(i).getType().equals("textArea")) {//文字列表
                // Label followed by text in one horizontal row; a record width, when non-zero, is
                // converted from dp and applied to the row (only with a usable background colour)
                // and to the text container.
                LinearLayout linearTextArea = new LinearLayout(activity);
                linearTextArea.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
                    if (entity.get(i).getBackground_color().startsWith("#") & (entity.get(i).getBackground_color().length() > 6)) {
                        if(entity.get(i).getWidth() != 0){
                            params.width =  DisplayUtil.dip2px(activity,entity.get(i).getWidth());
                        }
                        linearTextArea.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
                    }
                }
                linearTextArea.setLayoutParams(params);
                linearTextArea.removeAllViews();

                // Prefers the label's text and falls back to the text area's; only the label view
                // uses this value.
                String titleText = "";
                if (entity.get(i).getLabel() != null) {
                    titleText = entity.get(i).getLabel().getText();
                    int textSize = entity.get(i).getLabel().getFont_size();
                } else if (entity.get(i).getTextArea() != null) {
                    titleText = entity.get(i).getTextArea().getText();
                    int textSize = entity.get(i).getTextArea().getFont_size();
                }

                LinearLayout linearTextLabel = new LinearLayout(activity);
                linearTextLabel.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams paramlabel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearTextLabel.setLayoutParams(paramlabel);
                linearTextLabel.removeAllViews();

                // The label stays on a single line and carries the record's action; it is drawn
                // only when a label exists.
                if (entity.get(i).getLabel() != null) {
                    final TextView tv_title = new TextView(activity);
                    tv_title.setText(titleText);
                    tv_title.setGravity(Gravity.TOP | Gravity.LEFT);
                    tv_title.setSingleLine(true);
                    tv_title.setTextColor(Color.parseColor(entity.get(i).getLabel().getFont_color()));
                    tv_title.setTextSize(entity.get(i).getLabel().getFont_size());
                    final int finalI = i;
                    tv_title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (entity.get(finalI).getActionEntity() != null) {
                                ActionUtil actionUtil = new ActionUtil(activity, entity.get(finalI).getActionEntity(), tv_title, null, mMap,null);
                                actionUtil.ActionClick();
                            }
                        }
                    });
                    linearTextLabel.addView(tv_title);
                }

                LinearLayout linearTextHtml = new LinearLayout(activity);
                linearTextHtml.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams paramHtml = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if(entity.get(i).getWidth() != 0){
                    paramHtml.width = DisplayUtil.dip2px(activity,entity.get(i).getWidth());
                }
                linearTextHtml.setLayoutParams(paramHtml);
                linearTextHtml.removeAllViews();

                if (entity.get(i).getTextArea() != null) {
                    final TextView textView = new TextView(activity);
                    textView.setText(entity.get(i).getTextArea().getText());
                    textView.setTextColor(Color.parseColor(entity.get(i).getTextArea().getFont_color()));
                    textView.setTextSize(entity.get(i).getTextArea().getFont_size());
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The text view is given the full content width, so a long text wraps at that
                    // width inside its container.
                    textParams.width = width;
                    textView.setLayoutParams(textParams);

                    final int finalI = i;
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (entity.get(finalI).getActionEntity() != null) {
                                ActionUtil actionUtil = new ActionUtil(activity, entity.get(finalI).getActionEntity(), textView, null, mMap,null);
                                actionUtil.ActionClick();
                            }
                        }
                    });
                    linearTextHtml.addView(textView);
                }
                // Containers are added only for the parts present, label before text, so a record
                // with neither adds an empty row.
                if (entity.get(i).getLabel() != null) {
                    linearTextArea.addView(linearTextLabel);
                }
                if (entity.get(i).getTextArea() != null) {
                    linearTextArea.addView(linearTextHtml);
                }

                ViewHidden.setViewHidden(noPlace, hidden, linearTextArea);
                linearLayout.addView(linearTextArea);

            } else if (entity.get(i).getType().equals("list")) {//信息列表

                // Information list: the data string must look like a JSON array ("[" ... "]"); the
                // list is not drawn otherwise.
                final LinearLayout linearLayout_unit = new LinearLayout(activity);
                linearLayout_unit.setOrientation(LinearLayout.VERTICAL);
                linearLayout_unit.removeAllViews();

                String listData = entity.get(i).getData();
                List finalStrMaps = new ArrayList<>();
                if (!IsNullOrEmpty.isEmpty(listData) && listData.startsWith("[") && listData.endsWith("]")) {
                    try {
                        JSONArray jsonArray = new JSONArray(listData);
                        List<List<TempleEntity>> temples = entity.get(i).getTemples();
                        List<String> keys = new ArrayList<>();
                        // Keys are taken from the row templates and the click action, and
                        // parseListMap turns each array element into one row map for
                        // ItemViewAdapter.
                        keys = JsonPaser.getKeys(temples, entity.get(i).getClick());
                        finalStrMaps = JsonPaser.parseListMap(activity, jsonArray, keys);
                        if (finalStrMaps != null && finalStrMaps.size() > 0) {
                            final NoScrollListView noScrollListView = new NoScrollListView(activity);
                            noScrollListView.setFocusable(false);
                            ItemViewAdapter itemViewAdapter = new ItemViewAdapter(activity, finalStrMaps, temples, width);
                            noScrollListView.setAdapter(itemViewAdapter);
                            noScrollListView.setSelector(activity.getResources().getDrawable(R.drawable.selector_list_nobackground));
                            noScrollListView.setCacheColorHint(activity.getResources().getColor(R.color.no_color));
                            // With a click action, the tapped row's map is handed to ActionUtil,
                            // so the action can use that row's values.
                            if (entity.get(i).getClick() != null) {
                                final int finalI = i;
                                final List finalStrMaps1 = finalStrMaps;
                                noScrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        ActionUtil actionUtil = new ActionUtil(activity, entity.get(finalI).getClick(), linearLayout_unit, (Map) finalStrMaps1.get(position), mMap, null);
                                        actionUtil.ActionClick();
                                    }
                                });
                            }
                            linearLayout_unit.addView(noScrollListView);
                            // no_line removes the list's dividers; otherwise a half-dp grey rule
                            // is added under the list: dip2px(1) / 2 is 1 px at density 3 but 0 px
                            // at density 1 because of integer division.
                            boolean isNoline = entity.get(i).isNo_line();
                            if (isNoline) {
                                noScrollListView.setDivider(null);
                            } else {
                                final TextView textView = new TextView(activity);
                                LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                                linear.height = DisplayUtil.dip2px(activity, 1) / 2;
                                textView.setLayoutParams(linear);
                                textView.setBackgroundColor(Color.parseColor("#d8d8d8"));
                                linearLayout_unit.addView(textView);
                            }
                        }
                    } catch (JSONException e) {
                        // On malformed JSON the error is only logged and the empty container is
                        // still added below.
                        e.printStackTrace();
                    }
                }
                // Runs even when nothing was parsed, so an empty, possibly hidden, container still
                // takes a place in the parent.
                ViewHidden.setViewHidden(noPlace, hidden, linearLayout_unit);
                linearLayout.addView(linearLayout_unit);
            } else if (entity.get(i).getType().equals("mixedList")) {

                // Mixed lists are drawn entirely by MixedView; only the hidden rules are applied
                // here.
                MixedView mixedView = new MixedView(activity, entity.get(i), mMap);
                View view = mixedView.drawMixedList();
                ViewHidden.setViewHidden(noPlace, hidden, view);
                linearLayout.addView(view);
            } else if (entity.get(i).getType().equals("horizontalRollList")) {//横向列表滚动
                // Auto-scrolling horizontal list: hdata is only checked for array shape, while the
                // rows come from the record's already parsed strMaps.
                final LinearLayout linearLayout_unit = new LinearLayout(activity);
                linearLayout_unit.setOrientation(LinearLayout.VERTICAL);

                String hList = entity.get(i).getHdata();
                List<Map<String, Object>> strMaps = new ArrayList<>();
                if (!IsNullOrEmpty.isEmpty(hList) && hList.startsWith("[") && hList.endsWith("]")) {

                    List<List<TempleEntity>> htemples = entity.get(i).getHtemples();
                    strMaps = entity.get(i).getStrMaps();
                    if (strMaps != null && strMaps.size() > 0) {
                        LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                        // A height of 0 falls back to 200 dp; any other value is taken in dp.
                        if (entity.get(i).getHeight() == 0) {
                            linear.height = DisplayUtil.dip2px(activity, 200);
                        } else {
                            linear.height = DisplayUtil.dip2px(activity, entity.get(i).getHeight());
                        }

                        HorizontalListView horizontalListView = new HorizontalListView(activity, entity.get(i));

                        horizontalListView.setLayoutParams(linear);
                        HorizonListViewAdapter listViewAdapter = new HorizonListViewAdapter(htemples, activity, strMaps, mMap, entity.get(i), width);
                        horizontalListView.setAdapter(listViewAdapter);
                        // Auto-play starts immediately with the record's interval.
                        horizontalListView.startPlay(entity.get(i).getInternal());

                        ActionEntity mActionEntity = entity.get(i).getHclick();

                        linearLayout_unit.addView(horizontalListView);
                    }
                }
                ViewHidden.setViewHidden(noPlace, hidden, linearLayout_unit);
                linearLayout.addView(linearLayout_unit);
            } else if (entity.get(i).getType().equals("input")) {//输入框
                // Input form: inputActivity must be set (long constructor), since both its
                // navigation and its form fields are set up here.
                LinearLayout linearLayout_unit = new LinearLayout(activity);
                linearLayout_unit.setOrientation(LinearLayout.VERTICAL);
                linearLayout_unit.removeAllViews();

                // The navigation bar is handed over before initView so the form can use it while
                // building.
                inputActivity.setInitNavigation(activity, llBack, tvTitle, tvRight, iv_right, navigationEntity, mMap, layoutTitleBar, tvLine);
                try {
                    // If the input JSON is malformed, the exception is logged and this record adds
                    // nothing, not even an empty container.
                    inputActivity.initView(activity, linearLayout_unit, entity.get(i).getInput(), width, view, mMap, mMapView);
                    ViewHidden.setViewHidden(noPlace, hidden, linearLayout_unit);
                    linearLayout.addView(linearLayout_unit);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (entity.get(i).getType().equals("progress")) {//进度条


                // Progress bar: a usable background colour removes the side padding, otherwise 10
                // px is kept on each side.
                LinearLayout linearD = new LinearLayout(activity);
                linearD.setGravity(Gravity.CENTER);
                linearD.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams linearD0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearD0.width = width;
                if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())
                        && entity.get(i).getBackground_color().startsWith("#") & (entity.get(i).getBackground_color().length() > 6)) {
                    linearD.setPadding(0, 0, 0, 0);
                    linearD.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
                } else {
                    linearD.setPadding(10, 0, 10, 0);
                }
                linearD.setLayoutParams(linearD0);
                linearD.removeAllViews();

                LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ProgressTextView textView = new ProgressTextView(activity);
                // Progress is on a 0 to 100 scale; a value of "45.5" fills 45.5%.
                // Double.parseDouble throws NumberFormatException for text that is not a number.
                textView.setMaxProgress(100);
                // Any non-empty background colour is applied here, even one the stricter check
                // above rejected; one that does not parse is skipped.
                if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
                    try {
                        linearD.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                textView.setProgressTextColor(R.color.main_color);
                // An empty progress string leaves the bar at its default.
                if (!IsNullOrEmpty.isEmpty(entity.get(i).getProgress())) {
                    textView.setProgress(Double.parseDouble(entity.get(i).getProgress()));
                }
                linearD.addView(textView, linear);

                ViewHidden.setViewHidden(noPlace, hidden, linearD);
                linearLayout.addView(linearD);
            } else if (entity.get(i).getType().equals("LineMarket")) {//折线图
                // Line chart: height is rows times row height in dp, e.g. 30 * 4 = 120 dp, 360 px
                // at density 3; only the chart view inside the inflated layout is resized.
                View view = LayoutInflater.from(activity).inflate(R.layout.layout_chartline, null);
                LineView chartLineView = (LineView) view.findViewById(R.id.chartlineView);

                LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                int row_height = entity.get(i).getRowHeight();
                int row_avg = entity.get(i).getRowAvg();
                int listHeight = row_height * row_avg;
                int dip2px = DisplayUtil.dip2px(activity, listHeight);
                linear.height = dip2px;
                chartLineView.setLayoutParams(linear);

                if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
                    chartLineView.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
                }
                // Scale and series are set up by initLineView from the record's maximum, row
                // count, column titles and row data.
                initLineView(chartLineView, entity.get(i).getRowMax(), entity.get(i).getRowAvg(),
                        entity.get(i).getCols(), entity.get(i).getRowData());

                ViewHidden.setViewHidden(noPlace, hidden, view);
                linearLayout.addView(view);
            } else if (entity.get(i).getType().equals("detailRadio")) {
                // Radio-style detail list drawn by DetailRadioView inside a padded vertical
                // wrapper.
                LinearLayout linearSR = new LinearLayout(activity);
                linearSR.setOrientation(LinearLayout.VERTICAL);
                linearSR.removeAllViews();
                linearSR.setPadding(10, 0, 10, 0);

                DetailRadioView detailView = new DetailRadioView(activity, entity.get(i), mMap);
                View view = detailView.drawItemView();
                linearSR.addView(view);

                ViewHidden.setViewHidden(noPlace, hidden, linearSR);
                linearLayout.addView(linearSR);
            } else if (entity.get(i).getType().equals("tab")) {
                // Tabbed pager whose height is the sum of the heights of the first tab's records,
                // e.g. 100 and 50 give 150 dp; with no tabs the height is 0.
                LinearLayout linear_result = new LinearLayout(activity);
                LinearLayout.LayoutParams layoutParams_result = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linear_result.setLayoutParams(layoutParams_result);

                TabViewPager tabViewPager = new TabViewPager(activity);
                List<List<DetailDataEntity>> tabContentList = entity.get(i).getTabContentList();
                int height = 0;
                if (tabContentList.size() > 0) {
                    for (int j = 0; j < tabContentList.get(0).size(); j++) {
                        height += tabContentList.get(0).get(j).getHeight();
                    }
                }
                LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        DisplayUtil.dip2px(activity, height));
                tabViewPager.setLayoutParams(linear);
                // initTab is called after the layout params are set, so the pager starts at the
                // computed height.
                tabViewPager.initTab(entity.get(i), activity);

                if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
                    if (entity.get(i).getBackground_color().startsWith("#") & (entity.get(i).getBackground_color().length() > 6)) {
                        linear_result.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
                    }
                }
                linear_result.addView(tabViewPager);

                ViewHidden.setViewHidden(noPlace, hidden, linear_result);
                linearLayout.addView(linear_result);
            } else if (entity.get(i).getType().equals("detailImageRadio")) {//图片列表
                // Image radio list drawn by DetailImageRadioView inside a padded vertical wrapper.
                LinearLayout linearSR = new LinearLayout(activity);
                linearSR.setOrientation(LinearLayout.VERTICAL);
                linearSR.removeAllViews();
                linearSR.setPadding(10, 0, 10, 0);

                DetailImageRadioView detailImageRadioView = new DetailImageRadioView(activity, entity.get(i), mMap);
                View view = detailImageRadioView.drawView();
                linearSR.addView(view);

                ViewHidden.setViewHidden(noPlace, hidden, linearSR);
                linearLayout.addView(linearSR);
            } else if (entity.get(i).getType().equals("BackgroundDetail")) {//带背景的嵌套详情
                // Nested detail on a background: a box of the record's width and height in dp,
                // filled by a recursive render of the record's own detail data.
                final LinearLayout linearlayout = new LinearLayout(activity);
                linearlayout.setOrientation(LinearLayout.VERTICAL);

                LinearLayout.LayoutParams linearlayouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                linearlayouts.width = DisplayUtil.dip2px(activity, entity.get(i).getWidth());
                linearlayouts.height = DisplayUtil.dip2px(activity, entity.get(i).getHeight());
                linearlayout.setLayoutParams(linearlayouts);
                linearlayout.removeAllViews();
                if (!IsNullOrEmpty.isEmpty(entity.get(i).getUrl())) {
                    final String url = entity.get(i).getUrl();
                    // The background image is loaded through VolleyHttpFactory from the record's
                    // URL when one is given.
                    VolleyHttpFactory.getInstance(activity).setImageBitmapBackground(url, linearlayout);
                }
                // Built with the long constructor and the same bars, flags and width, so it also
                // replaces the static linearLayout with this box, and in modal mode it shrinks the
                // already reduced width once more.
                DetailTmpView sdkDetailView = new DetailTmpView(activity, entity.get(i).getDetailData(),
                        savedInstanceState, llBack, tvTitle, tvRight, iv_right, navigationEntity, mMap, layoutTitleBar, tvLine, isMulDetail, isModal,
                        llBottombar, llToolbar, view, linearlayout, initNavigation, mMapView, inputActivity, width);
                if (!IsNullOrEmpty.isEmpty(bgColor)) {
                    if (bgColor.startsWith("#") & (bgColor.length() > 6)) {
                        linearlayout.setBackgroundColor(Color.parseColor(bgColor));
                    }
                }
                // The nested render runs before the box is added to the parent, so the box is
                // complete when it is attached.
                sdkDetailView.initDetailView(linearlayout);
                ViewHidden.setViewHidden(noPlace, hidden, linearlayout);
                linearLayout.addView(linearlayout);
            } else if (entity.get(i).getType().equals("defineRow")) {
                // Custom row drawn by DefineRowView from the row data, height, background URL or
                // colour, width and the shared maps.
                DefineRowView defineView = new DefineRowView(activity, entity.get(i).getDefineRow(), entity.get(i).getHeight(),
                        entity.get(i).getBackground_url(), entity.get(i).getBackground_color(),
                        width, mMap, mMapView, initNavigation);

                View view = defineView.drawDefineView();
                ViewHidden.setViewHidden(noPlace, hidden, view);
                // For accountType 1 with the global collect flag set, this row is dropped and the
                // flag cleared, so only the first such row after the flag is set is skipped.
                if (accountType == 1) {
                    if (Global.IS_BROKERAGE_COLLECT) {
                        Global.IS_BROKERAGE_COLLECT = false;
                    } else {
                        linearLayout.addView(view);
                    }
                } else {
                    linearLayout.addView(view);
                }
            } else if (entity.get(i).getType().equals("music")) {
                // Audio player widget; the created WidgetProgress is passed to the payer audio
                // listener so the host can drive playback.
                WidgetProgress progress = new WidgetProgress(activity,entity.get(i));
                View view = progress.init();
                ViewHidden.setViewHidden(noPlace, hidden, view);
                linearLayout.addView(view);
                if(payerAudioListener != null){
                    payerAudioListener.payerAudioCallBack(progress);
                }
            }else  if(entity.get(i).getType().equals("Gallery")){//画廊
                // Gallery drawn by GalleryView from the record's images, sizes, selected index,
                // font and background.
                DetailDataEntity detailDataEntity = entity.get(i);
                GalleryView galleryView = new GalleryView(activity,detailDataEntity.getGallery(),
                        detailDataEntity.getHeight(),detailDataEntity.getImg_width(),detailDataEntity.getImg_height(),
                        detailDataEntity.getChecked_num(),detailDataEntity.getFont_size(),
                        detailDataEntity.getFont_color(),detailDataEntity.getBackground_url(),width,mMap);
                View view = galleryView.drawView();
                ViewHidden.setViewHidden(noPlace,hidden,view);
                linearLayout.addView(view);
            }else if (entity.get(i).getType().equals("block")) {//铭牌，标签
                // The block row is drawn only when some unit text in any group contains one of the
                // three phrases checked below; otherwise the whole record adds nothing.
                boolean ishiden = true;
                String str = "";
                List<List<BlockEntity>> block = entity.get(i).getBlock();
                for (List<BlockEntity> blocks : block) {
                    for (BlockEntity blockEntity : blocks) {
                        str = blockEntity.getText();
                        if (str.contains("楼盘介绍")) {
                            ishiden = false;
                        }
                        if (str.contains("优惠活动")) {
                            ishiden = false;
                        }
                        if (str.contains("查看全部")) {
                            ishiden = false;
                        }
                    }
                }
                // Container gravity combines v_align ("bottom", "top", anything else means centre)
                // with align ("right", "center", anything else means left).
                if (!ishiden) {
                    LinearLayout linearLayout_result = new LinearLayout(activity);
                    if(entity.get(i).getV_align().equals("bottom")){
                        //纵向靠下
                        if(entity.get(i).getAlign().equals("right")) {
                            linearLayout_result.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
                        }else if(entity.get(i).getAlign().equals("center")){
                            linearLayout_result.setGravity(Gravity.CENTER | Gravity.BOTTOM);
                        }else {
                            linearLayout_result.setGravity(Gravity.LEFT | Gravity.BOTTOM);
                        }
                    }else if(entity.get(i).getV_align().equals("top")){
                        //纵向靠上
                        if(entity.get(i).getAlign().equals("right")) {
                            linearLayout_result.setGravity(Gravity.RIGHT | Gravity.TOP);
                        }else if(entity.get(i).getAlign().equals("center")){
                            linearLayout_result.setGravity(Gravity.CENTER | Gravity.TOP);
                        }else {
                            linearLayout_result.setGravity(Gravity.LEFT | Gravity.TOP);
                        }
                    }else {
                        //纵向居中
                        if(entity.get(i).getAlign().equals("right")) {
                            linearLayout_result.setGravity(Gravity.RIGHT | Gravity.CENTER);
                        }else if(entity.get(i).getAlign().equals("center")){
                            linearLayout_result.setGravity(Gravity.CENTER);
                        }else {
                            linearLayout_result.setGravity(Gravity.LEFT | Gravity.CENTER);
                        }
                    }

                    linearLayout_result.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams linear_result = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Row height is the record's height in dp; a usable background colour also
                    // fixes the width and removes the padding, otherwise 10 px side padding is
                    // used.
                    linear_result.height = DisplayUtil.dip2px(activity, entity.get(i).getHeight());
                    if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())
                            && entity.get(i).getBackground_color().startsWith("#") & (entity.get(i).getBackground_color().length() > 6)) {
                        linear_result.width = width;
                        linearLayout_result.setPadding(0, 0, 0, 0);
                        linearLayout_result.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
                    } else {
                        linearLayout_result.setPadding(10, 0, 10, 0);
                    }
                    linearLayout_result.setLayoutParams(linear_result);
                    linearLayout_result.removeAllViews();

                    List<List<BlockEntity>> blockEntities = new ArrayList<>();
                    blockEntities = entity.get(i).getBlock();
                    // Each inner list is one group laid out horizontally; separators are added
                    // between groups.
                    for (int j = 0; j < blockEntities.size(); j++) {
                        final List<BlockEntity> list = blockEntities.get(j);
                        LinearLayout linearLayout_header = new LinearLayout(activity);
                        if(entity.get(i).getV_align().equals("bottom")){
                            //纵向靠下
                            if(entity.get(i).getAlign().equals("right")) {
                                linearLayout_header.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
                            }else if(entity.get(i).getAlign().equals("center")){
                                linearLayout_header.setGravity(Gravity.CENTER | Gravity.BOTTOM);
                            }else {
                                linearLayout_header.setGravity(Gravity.LEFT | Gravity.BOTTOM);
                            }
                        }else if(entity.get(i).getV_align().equals("top")){
                            //纵向靠上
                            if(entity.get(i).getAlign().equals("right")) {
                                linearLayout_header.setGravity(Gravity.RIGHT | Gravity.TOP);
                            }else if(entity.get(i).getAlign().equals("center")){
                                linearLayout_header.setGravity(Gravity.CENTER | Gravity.TOP);
                            }else {
                                linearLayout_header.setGravity(Gravity.LEFT | Gravity.TOP);
                            }
                        }else {
                            //纵向居中
                            if(entity.get(i).getAlign().equals("right")) {
                                linearLayout_header.setGravity(Gravity.RIGHT | Gravity.CENTER);
                            }else if(entity.get(i).getAlign().equals("center")){
                                linearLayout_header.setGravity(Gravity.CENTER);
                            }else {
                                linearLayout_header.setGravity(Gravity.LEFT | Gravity.CENTER);
                            }
                        }
                        LinearLayout.LayoutParams layout_header = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                        // Group width is the width minus room for the separators, split between
                        // groups: with 1080 px, two groups and a one-character gap, 1 * 16 * 1 =
                        // 16 dp is 48 px at density 3, so each group gets (1080 - 48) / 2 = 516
                        // px.
                        if (block.size() > 0) {
                            String gap = entity.get(i).getGap();//分隔符
                            int len = block.size() - 1;
                            int mlen = 0;
                            if (!IsNullOrEmpty.isEmpty(gap)) {
                                mlen = gap.length() * 16 * len;
                            }
                            layout_header.width = (width - DisplayUtil.dip2px(activity, mlen)) / block.size();
                        }
                        linearLayout_header.setLayoutParams(layout_header);
                        linearLayout_header.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout_header.removeAllViews();
                        // Sums the measured widths of units with no alignment; aligned units are
                        // sized from what is left of the group width.
                        int li = 0;
                        for (int l = 0; l < list.size(); l++) {
                            if (IsNullOrEmpty.isEmpty(list.get(l).getAlign())) {
                                li += DisplayUtil.getTextWidth(activity, list.get(l).getText(), list.get(l).getFont_size());
                            }
                        }
                        for (int k = 0; k < list.size(); k++) {
                            LinearLayout linear_unit_layout = new LinearLayout(activity);
                            linear_unit_layout.setOrientation(LinearLayout.HORIZONTAL);
                            linear_unit_layout.removeAllViews();
                            // Tag unit: a TagView with outline and text in the unit's colour,
                            // sized to the measured text width and its font size in dp.
                            if (list.get(k).is_tag()) {
                                TagView tagView = new TagView(activity);
                                tagView.setLineColor(Color.parseColor(list.get(k).getFont_color()));
                                tagView.setText(list.get(k).getText());
                                tagView.setTextSize(list.get(k).getFont_size());

                                LinearLayout.LayoutParams tage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                                int textwidth = (int) DisplayUtil.getTextWidth(activity, list.get(k).getText(), list.get(k).getFont_size());
                                tage.width = textwidth;
                                tage.height = DisplayUtil.dip2px(activity, list.get(k).getFont_size());
                                tagView.setLayoutParams(tage);


                                LinearLayout.LayoutParams tage1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                                // Right-aligned tags get the leftover width minus 10 dp and hug
                                // the right edge; centred tags get the whole leftover width.
                                if (list.get(k).getAlign().equals("right")) {
                                    tage1.width = layout_header.width - li - DisplayUtil.dip2px(activity, 10);
                                    linear_unit_layout.setGravity(Gravity.RIGHT);
                                    linear_unit_layout.setLayoutParams(tage1);
                                } else if (list.get(k).getAlign().equals("center")) {
                                    tage1.width = layout_header.width - li;
                                    linear_unit_layout.setLayoutParams(tage1);
                                    linear_unit_layout.setGravity(Gravity.CENTER);
                                }
                                if (list.get(k).getAction() != null) {
                                    final int finalK = k;
                                    tagView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            ActionUtil actionUtil = new ActionUtil(activity, list.get(finalK).getAction(), tagView, null, mMap,null);
                                            actionUtil.ActionClick();
                                        }
                                    });
                                }
                                linear_unit_layout.addView(tagView);
                            } else if (list.get(k).isIcon() && !IsNullOrEmpty.isEmpty(list.get(k).getIcon_uri())) {
                                // Icon with text: icon height is font size plus one, and the width
                                // is the icon width when positive, otherwise the icon is square.
                                RightImageText rightImageText = new RightImageText(activity, list.get(k).getAction());
                                int iconWidth = list.get(k).getIcon_width();
                                int iconHeight = list.get(k).getFont_size() + 1;
                                if (iconWidth > 0) {
                                    rightImageText.setImageResource(list.get(k).getIcon_uri(), iconWidth, iconHeight);
                                } else {
                                    rightImageText.setImageResource(list.get(k).getIcon_uri(), iconHeight, iconHeight);
                                }
                                rightImageText.setTextViewText(list.get(k).getText(), list.get(k).getFont_color(),
                                        list.get(k).getFont_size(), list.get(k).isFont_bold());
                                linear_unit_layout.addView(rightImageText);
                            } else {
                                final CountNumberView tv = new CountNumberView(activity);
                                // A positive duration in seconds animates the number to its value:
                                // text with a dot is parsed as a float and shown with two
                                // decimals, other text as an integer with none. Text that does not
                                // parse throws NumberFormatException.
                                int Duration = list.get(k).getDuration();
                                if (Duration > 0) {
                                    tv.setDuration(Duration * 1000);
                                    String text = list.get(k).getText();
                                    if (!IsNullOrEmpty.isEmpty(text)) {
                                        if (!IsNullOrEmpty.isEmpty(text)) {
                                            // The dot test decides the parser: "12.50" animates to
                                            // 12.50, while "12" is read with Integer.parseInt.
                                            if (text.contains(".")) {
                                                float parseFloat = Float.parseFloat(text);
                                                tv.showNumberWithAnimation(parseFloat, "%1$01.2f");
                                            } else {
                                                int parseInt = Integer.parseInt(text);
                                                tv.showNumberWithAnimation(parseInt, "%1$01.0f");
                                            }
                                        }
                                    }
                                } else {
                                    tv.setText(list.get(k).getText());
                                }
                                // The later VISIBLE checks win over the GONE ones above, so a
                                // plain text unit ends up visible only when its text contains one
                                // of the three phrases and is hidden otherwise.
                                String sts = list.get(k).getText();
                                if (!sts.contains("楼盘介绍")) {//不显示
                                    tv.setVisibility(View.GONE);
                                }
                                if (!sts.contains("优惠活动")) {
                                    tv.setVisibility(View.GONE);
                                }
                                if (!sts.contains("查看全部")) {
                                    tv.setVisibility(View.GONE);
                                }

                                if (sts.contains("楼盘介绍")) {
                                    tv.setVisibility(View.VISIBLE);
                                }
                                if (sts.contains("优惠活动")) {
                                    tv.setVisibility(View.VISIBLE);
                                }
                                if (sts.contains("查看全部")) {
                                    tv.setVisibility(View.VISIBLE);
                                }
                                // Single line, with font size, colour and fake bold taken from the
                                // unit; a click triggers the unit's action when it has one.
                                tv.setSingleLine();
                                tv.setTextSize(list.get(k).getFont_size());
                                tv.setTextColor(Color.parseColor(list.get(k).getFont_color()));
                                if (list.get(k).isFont_bold()) {
                                    tv.getPaint().setFakeBoldText(true);
                                }
                                if (list.get(k).getAction() != null) {
                                    final int finalK = k;
                                    tv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            ActionUtil actionUtil = new ActionUtil(activity, list.get(finalK).getAction(), tv, null, mMap,null);
                                            actionUtil.ActionClick();
                                        }
                                    });
                                }

                                LinearLayout.LayoutParams tage2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

                                // Right-aligned text gets the leftover width minus 20 dp with
                                // right gravity, centred text the whole leftover width, and any
                                // other text exactly its measured width.
                                if (list.get(k).getAlign().equals("right")) {
                                    tage2.width = layout_header.width - li - DisplayUtil.dip2px(activity, 20);
                                    tv.setGravity(Gravity.RIGHT);
                                    tv.setLayoutParams(tage2);

                                } else if (list.get(k).getAlign().equals("center")) {
                                    tage2.width = layout_header.width - li;
                                    tage2.gravity = Gravity.CENTER;
                                    tv.setLayoutParams(tage2);
                                    tv.setGravity(Gravity.CENTER);
                                } else {
                                    int textWidth = (int) DisplayUtil.getTextWidth(activity, list.get(k).getText(), list.get(k).getFont_size());
                                    tage2.width = textWidth;
                                    tv.setLayoutParams(tage2);
                                }
                                // When a group has more than one unit and the page is not modal,
                                // the last unit is resized so it fits in what the earlier units
                                // leave.
                                if (list.size() > 1) {
                                     if (k == list.size() - 1) {
                                    if (!isModal) {
                                        //最后一个view 要显示完全
                                        int mlen = 0;
                                        // Sums the measured widths of all earlier units to find
                                        // the room taken before the last one.
                                        for (int l = 0; l < list.size() - 1; l++) {
                                            mlen += DisplayUtil.getTextWidth(activity, list.get(l).getText(), list.get(k).getFont_size());
                                        }
                                        // Measures the last text with a slightly larger font size,
                                        // adding px2dip(5), so the allotted width leaves a little
                                        // margin.
                                        int mLayoutWidth = (int) DisplayUtil.getTextWidth(activity, list.get(k).getText(), list.get(k).getFont_size() + DisplayUtil.px2dip(activity, 5));
                                        int mWithd = layout_header.width - mlen;//剩余的宽度

                                        LinearLayout.LayoutParams layouttla = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        // Takes the smaller of remaining room and measured width:
                                        // with 516 px of group width and 200 px used, 316 px
                                        // remain, so a 150 px text gets 150 and a 400 px text gets
                                        // 316 and is cut with an ellipsis.
                                        layouttla.width = mWithd > mLayoutWidth ? mLayoutWidth : mWithd;
                                        layouttla.height = layout_header.height;
                                        layouttla.gravity = Gravity.CENTER_VERTICAL;

                                        tv.setLayoutParams(layouttla);
                                        tv.setGravity(Gravity.CENTER_VERTICAL);
                                        linear_unit_layout.setGravity(Gravity.CENTER_VERTICAL);
                                        linear_unit_layout.setLayoutParams(layouttla);


                                        tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                                    }
                                }
                                 }

                                // Uses the unit's own hidden flag, not the record's.
                                ViewHidden.setViewHidden(noPlace, list.get(k).isHidden(), linear_unit_layout);
                                linear_unit_layout.addView(tv);
                            }
                            linearLayout_header.addView(linear_unit_layout);
                        }
                        linearLayout_result.addView(linearLayout_header);

                        // A separator follows every group except the last, and only when a gap
                        // text is set; its background needs '#' and more than six characters, and
                        // its text colour is applied when non-empty.
                        if (j < blockEntities.size() - 1) {
                            if (!IsNullOrEmpty.isEmpty(entity.get(i).getGap())) {
                                //分隔符
                                TextView gap = new TextView(activity);
                                gap.setText(entity.get(i).getGap());
                                gap.setTextSize(entity.get(i).getGap_size());
                                String gap_bgcolor = entity.get(i).getGap_background_color();
                                if (!IsNullOrEmpty.isEmpty(gap_bgcolor)) {
                                    if (gap_bgcolor.length() > 6) {
                                        if (gap_bgcolor.startsWith("#")) {
                                            gap.setBackgroundColor(Color.parseColor(gap_bgcolor));
                                        }
                                    }
                                }
                                LinearLayout.LayoutParams gapls = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
                                gapls.gravity = Gravity.CENTER;
                                gap.setLayoutParams(gapls);
                                if (!IsNullOrEmpty.isEmpty(entity.get(i).getGap_color())) {
                                    gap.setTextColor(Color.parseColor(entity.get(i).getGap_color()));
                                }
                                gap.setGravity(Gravity.CENTER_VERTICAL);
                                linearLayout_result.addView(gap);
                            }
                        }
                    }
                    linearLayout.addView(linearLayout_result);
                }
            } else if (entity.get(i).getType().equals("line")) {//横线，构建后不加入父布局

                // Horizontal rule: a container of the record's height in dp holding a 1 dp line
                // inset on both sides by left_right_blank_width, e.g. 1080 px with 15 dp (45 px at
                // density 3) gives a 990 px line.
                LinearLayout linearLayout_line = new LinearLayout(activity);
                int left = entity.get(i).getLeft_right_blank_width();
                left = DisplayUtil.dip2px(activity, left);
                LinearLayout.LayoutParams linear_result = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linear_result.width = width;
                linear_result.height = DisplayUtil.dip2px(activity, entity.get(i).getHeight());
                linearLayout_line.setLayoutParams(linear_result);
                linearLayout_line.setGravity(Gravity.CENTER);
                linearLayout_line.removeAllViews();
                if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
                    linearLayout_line.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
                }

                TextView textView = new TextView(activity);
                LinearLayout.LayoutParams linearLayout_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout_layout.width = width - left * 2;
                linearLayout_layout.height = DisplayUtil.dip2px(activity, 1);
                textView.setLayoutParams(linearLayout_layout);

                String line_color = entity.get(i).getLine_color();
                // A missing or short line colour falls back to a light grey.
                if (!IsNullOrEmpty.isEmpty(line_color) && line_color.startsWith("#") && line_color.length() > 6) {
                    textView.setBackgroundColor(Color.parseColor(line_color));
                } else {
                    textView.setBackgroundColor(Color.parseColor("#dadada"));
                }
                linearLayout_line.addView(textView);
                ViewHidden.setViewHidden(noPlace, hidden, linearLayout_line);
            } else if (entity.get(i).getType().equals("col")) {//分列文字
                // Columns of text: tempWidth is the sum of all unit widths in dp, used to size the
                // one full-width column.
                final List<UnitsEntity> unitsEntities = entity.get(i).getUnits();
                int tempWidth = 0;
                for (int j = 0; j < unitsEntities.size(); j++) {
                    tempWidth = unitsEntities.get(j).getWidth() + tempWidth;
                }
                LinearLayout linearlayout_col = new LinearLayout(activity);
                linearlayout_col.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                linearlayout_col.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams linearlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearlayout.width = width;
                linearlayout.setMargins(20, 0, 40, 0);

                linearlayout_col.setLayoutParams(linearlayout);
                linearlayout_col.removeAllViews();
                linearlayout_col.setPadding(10, 0, 20, 0);
                final int finalI = i;
                for (int q = 0; q < unitsEntities.size(); q++) {
                    LinearLayout linearlayout_header = new LinearLayout(activity);
                    linearlayout_header.setGravity(Gravity.LEFT);
                    linearlayout_header.setOrientation((LinearLayout.HORIZONTAL));
                    linearlayout_header.removeAllViews();

                    // With several units, a full-width unit takes the width minus all declared
                    // widths: 1080 px and declared widths 80 and 0 give 80 dp, 240 px at density
                    // 3, so it gets 840 px. Other units take their own width in dp; a single unit
                    // takes the whole width.
                    if (unitsEntities.size() > 1) {
                        LinearLayout.LayoutParams linearlayout_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        if (unitsEntities.get(q).isFull_width()) {
                            linearlayout_layout.width = width - DisplayUtil.dip2px(activity, tempWidth);
                            linearlayout_header.setLayoutParams(linearlayout_layout);
                        } else {
                            linearlayout_layout.width = DisplayUtil.dip2px(activity, unitsEntities.get(q).getWidth());
                            linearlayout_header.setLayoutParams(linearlayout_layout);
                        }
                    } else {
                        LinearLayout.LayoutParams linearlayout_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        linearlayout_layout.width = width;
                        linearlayout_header.setLayoutParams(linearlayout_layout);
                    }
                    final TextView textView = new TextView(activity);
                    textView.setText(unitsEntities.get(q).getText());
                    int font_size = unitsEntities.get(q).getFont_size();
                    // A font size of 0 or less falls back to 16.
                    textView.setTextSize(font_size > 0 ? unitsEntities.get(q).getFont_size() : 16);

                    textView.setTextColor(Color.parseColor(unitsEntities.get(q).getFont_color()));
                    if (unitsEntities.get(q).isFont_bold()) {
                        textView.getPaint().setFakeBoldText(true);
                    }
                    // Link units switch to the main colour and are underlined, replacing the
                    // unit's own font colour.
                    if (unitsEntities.get(q).isLink()) {
                        textView.setTextColor(activity.getResources().getColor(R.color.main_color));
                        // The underline flag is added to the existing paint flags, so the
                        // fake-bold flag set just above and any other flag are kept.
                        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
                    }
                    if (unitsEntities.get(q).getAction() != null) {
                        final int finalQ = q;
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActionUtil actionUtil = new ActionUtil(activity, unitsEntities.get(finalQ).getAction(), textView, null, mMap,null);
                                actionUtil.ActionClick();
                            }
                        });
                    }
                    // Icons are drawn to the right of the text by DrawableUtil.drawRightImage on a
                    // new Thread per unit, sized by the record's font size and the icon width, or
                    // square at the font size when the icon width is not positive.
                    if (unitsEntities.get(q).isIcon()) {
                        if (!IsNullOrEmpty.isEmpty(unitsEntities.get(q).getIcon_uri())) {
                            int iconWidth = unitsEntities.get(q).getIcon_width();
                            if (iconWidth > 0) {
                                final int finalIconWidth = iconWidth;
                                final int finalQ1 = q;
                                new Thread() {
                                    public void run() {
                                        super.run();
                                        DrawableUtil.drawRightImage(activity, textView, unitsEntities.get(finalQ1).getIcon_uri(), entity.get(finalI).getFont_size(), finalIconWidth);
                                    }
                                }.start();
                            } else {
                                final int finalQ1 = q;
                                new Thread() {
                                    public void run() {
                                        super.run();
                                        DrawableUtil.drawRightImage(activity, textView, unitsEntities.get(finalQ1).getIcon_uri(), entity.get(finalI).getFont_size(), entity.get(finalI).getFont_size());
                                    }
                                }.start();
                            }
                        }
                    }
                    // Right-aligned text fills its column with right gravity and 40 px right
                    // padding; centred text is centred both as a view and as text.
                    if (unitsEntities.get(q).getAlign().equals("right")) {
                        if (unitsEntities.size() > 2 && q == unitsEntities.size() - 1) {
                            LinearLayout.LayoutParams layoutlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutlp.gravity = Gravity.RIGHT;
                            textView.setLayoutParams(layoutlp);
                            textView.setGravity(Gravity.RIGHT);
                            textView.setPadding(0, 0, 40, 0);
                        } else {
                            LinearLayout.LayoutParams layoutlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutlp.gravity = Gravity.RIGHT;
                            textView.setLayoutParams(layoutlp);
                            textView.setGravity(Gravity.RIGHT);
                            textView.setPadding(0, 0, 40, 0);
                        }
                    } else if (unitsEntities.get(q).getAlign().equals("center")) {
                        LinearLayout.LayoutParams layoutlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutlp.gravity = Gravity.CENTER_HORIZONTAL;
                        textView.setLayoutParams(layoutlp);
                        textView.setGravity(Gravity.CENTER);
                    }
                    linearlayout_header.addView(textView);
                    linearlayout_col.addView(linearlayout_header);
                }
                ViewHidden.setViewHidden(noPlace, hidden, linearlayout_col);
                linearLayout.addView(linearlayout_col);
            } else if (entity.get(i).getType().equals("QrCode")) {//二维码
                ImageView qrImageView = new ImageView(activity);
                QrCodeImage qrCodeImage = new QrCodeImage(qrImageView);
                qrCodeImage.initImageView(activity, entity.get(i).getText(), entity.get(i).getWidth(), entity.get(i).getHeight());
                ViewHidden.setViewHidden(noPlace, hidden, qrImageView);
                linearLayout.addView(qrImageView);
            } else if (entity.get(i).getType().equals("wap")) {//网页
                MyWebView webView = new MyWebView(activity, llBack, tvTitle, tvRight, tvLine, iv_right, layoutTitleBar);
                webView.loadView(entity.get(i).getUrl());
                webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        DisplayUtil.dip2px(activity, entity.get(i).getHeight())));
                String background_color = entity.get(i).getBackground_color();
                if (!IsNullOrEmpty.isEmpty(background_color) && background_color.startsWith("#") && background_color.length() > 6) {
                    webView.setBackgroundColor(Color.parseColor(background_color));
                }
                ViewHidden.setViewHidden(noPlace, hidden, webView);
                linearLayout.addView(webView);
            } else if (entity.get(i).getType().equals("text")) {//文字单元
                // Row of text units with a 20 px spacer after each; a usable background colour
                // removes the outer margins, otherwise 20 px left and 40 px right margins apply.
                final List<UnitsEntity> units = entity.get(i).getUnits();
                LinearLayout linearlayout_col = new LinearLayout(activity);
                linearlayout_col.setGravity(Gravity.LEFT);
                linearlayout_col.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams linearlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearlayout.width = width;

                if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())
                        && entity.get(i).getBackground_color().startsWith("#") & (entity.get(i).getBackground_color().length() > 6)) {
                    linearlayout.setMargins(0, 0, 0, 0);
                    linearlayout_col.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
                } else {
                    linearlayout.setMargins(20, 0, 40, 0);
                }
                linearlayout_col.setLayoutParams(linearlayout);
                linearlayout_col.removeAllViews();
                linearlayout_col.setPadding(10, 0, 20, 0);
                for (int q = 0; q < units.size(); q++) {
                    TextView textView = new TextView(activity);

                    textView.setTextSize(entity.get(i).getFont_size());
                    // The unit colour is used only when it starts with '#' and is longer than six
                    // characters; otherwise the default text colour stays.
                    if (units.get(q).getFont_color().startsWith("#") & (units.get(q).getFont_color().length() > 6)) {
                        textView.setTextColor(Color.parseColor(units.get(q).getFont_color()));
                    }

                    // Tag units get the bordered tag background only when their text is non-empty.
                    if (units.get(q).is_tag()) {
                        if (units.get(q).getText().length() > 0) {
                            textView.setBackgroundResource(R.drawable.bg_border_detailtag);
                        }
                    }

                    if (units.get(q).isLink()) {
                        textView.setTextColor(activity.getResources().getColor(R.color.main_color));
                        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
                    }
                    if (units.get(q).getAction() != null) {
                        final int finalQ = q;
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActionUtil actionUtil = new ActionUtil(activity, units.get(finalQ).getAction(), textView, null, mMap,null);
                                actionUtil.ActionClick();
                            }
                        });
                    }
                    if (units.get(q).getAlign().equals("right")) {
                        LinearLayout.LayoutParams layoutlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutlp.gravity = Gravity.RIGHT;
                        layoutlp.setMargins(0, 0, 40, 0);
                        textView.setLayoutParams(layoutlp);
                        textView.setGravity(Gravity.RIGHT);
                    }
                    if (units.get(q).getAlign().equals("center")) {
                        LinearLayout.LayoutParams layoutlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutlp.gravity = Gravity.CENTER_HORIZONTAL;
                        textView.setLayoutParams(layoutlp);
                        textView.setGravity(Gravity.CENTER);
                    }
                    // Empty text leaves the view blank, though its spacer is still added.
                    if (units.get(q).getText().length() > 0) {
                        textView.setText(units.get(q).getText());
                    }
                    if (units.get(q).isIcon()) {
                        if (!IsNullOrEmpty.isEmpty(units.get(q).getIcon_uri())) {
                            int iconWidth = units.get(q).getIcon_width();
                            if (iconWidth > 0) {
                                final int finalIconWidth = iconWidth;
                                final int finalQ1 = q;
                                final int finalI2 = i;
                                new Thread() {
                                    public void run() {
                                        super.run();
                                        int size = entity.get(finalI2).getFont_size();
                                        DrawableUtil.drawRightImage(activity, textView, units.get(finalQ1).getIcon_uri(), size, finalIconWidth);
                                    }
                                }.start();
                            } else {
                                final int finalQ1 = q;
                                final int finalI2 = i;
                                new Thread() {
                                    public void run() {
                                        super.run();
                                        DrawableUtil.drawRightImage(activity, textView, units.get(finalQ1).getIcon_uri(), entity.get(finalI2).getFont_size(), entity.get(finalI2).getFont_size());
                                    }
                                }.start();
                            }
                        }
                    }

                    // The 20 px spacer is added even after the last unit.
                    TextView text = new TextView(activity);
                    text.setWidth(20);
                    linearlayout_col.addView(textView);
                    linearlayout_col.addView(text);
                }
                ViewHidden.setViewHidden(noPlace, hidden, linearlayout_col);
                linearLayout.addView(linearlayout_col);
            } else if (entity.get(i).getType().equals("button")) {//按钮
                // Button row: each button is width / (count + 1) wide, e.g. 1080 px and two
                // buttons give 360 px, leaving room for margins.
                final List<UnitsEntity> unitsEntities = entity.get(i).getUnits();
                LinearLayout linearlayout_col = new LinearLayout(activity);
                linearlayout_col.setGravity(Gravity.LEFT);
                linearlayout_col.setOrientation(LinearLayout.HORIZONTAL);
                linearlayout_col.removeAllViews();
                linearlayout_col.setPadding(10, 0, 10, 0);
                LinearLayout.LayoutParams linearlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearlayout.width = width;
                linearlayout.setMargins(20, 0, 20, 0);
                linearlayout_col.setLayoutParams(linearlayout);

                // With no units, the row is neither added nor hidden, so the record adds nothing.
                if (unitsEntities != null && unitsEntities.size() > 0) {
                    for (int q = 0; q < unitsEntities.size(); q++) {
                        linearlayout_col.setGravity(Gravity.CENTER);
                        final Button button = new Button(activity);
                        button.setText(unitsEntities.get(q).getText());
                        button.setTextColor(Color.parseColor(unitsEntities.get(q).getFont_color()));
                        button.setBackgroundResource(R.drawable.bg_border_maincolor);
                        LinearLayout.LayoutParams layoutlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutlp.gravity = Gravity.CENTER;
                        layoutlp.setMargins(20, 0, 20, 0);
                        button.setLayoutParams(layoutlp);
                        int w = unitsEntities.size() + 1;
                        button.setWidth(width / w);
                        button.setGravity(Gravity.CENTER);
                        linearlayout_col.addView(button);
                        final int finalQ = q;
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                ActionUtil actionUtil = new ActionUtil(activity, unitsEntities.get(finalQ).getAction(), button, null, mMap,null);
                                actionUtil.ActionClick();

                            }
                        });
                    }
                    ViewHidden.setViewHidden(noPlace, hidden, linearlayout_col);
                    linearLayout.addView(linearlayout_col);
                }
            } else if (entity.get(i).getType().equals("detail")) {//详情多个子元素嵌套
                // A detail record whose data contains a fixed marker phrase is skipped entirely,
                // including the brokerage clause below.
                if (entity.get(i).getData() != null && entity.get(i).getData().contains("更多楼盘信息")) {
                    continue;
                }
                List<DetailNestingDetailEntity> detailNestingDetailEntities = entity.get(i).getDetailNestingDetailEntities();
                // x comes from the last nested entry and decides below whether the detail box
                // needs horizontal scrolling.
                int x = (detailNestingDetailEntities == null || detailNestingDetailEntities.isEmpty()) ? 0 : detailNestingDetailEntities.get(detailNestingDetailEntities.size() - 1).getX();
                if (detailNestingDetailEntities != null) {
                    RelativeLayout rl = new RelativeLayout(activity);

                    LinearLayout relativeLayout[] = new LinearLayout[detailNestingDetailEntities.size()];
                    // The loop stops after its first pass, so only the first nested entry is drawn
                    // into the RelativeLayout.
                    for (int j = 0; j < detailNestingDetailEntities.size(); j++) {
                        if (j > 0) {
                            break;
                        }
                        DetailNestingDetailEntity tempDetail = detailNestingDetailEntities.get(j);
                        relativeLayout[j] = new LinearLayout(activity);
                        // A newly created LinearLayout has no background, so a new
                        // GradientDrawable is used for the border and corners.
                        GradientDrawable gradientDrawable = (GradientDrawable) relativeLayout[j].getBackground();

                        if (gradientDrawable == null) {
                            gradientDrawable = new GradientDrawable();
                        }
                        if (!IsNullOrEmpty.isEmpty(tempDetail.getBorderColor())) {
                            // Border width is the entry's width plus one, in dp, so a width of 0
                            // still draws a 1 dp border.
                            gradientDrawable.setStroke(DisplayUtil.dip2px(activity, tempDetail.getBorderWidth() + 1), Color.parseColor(tempDetail.getBorderColor()));
                        }
                        if (tempDetail.getBorderRadius() > 0) {
                            gradientDrawable.setCornerRadius(DisplayUtil.dip2px(activity, tempDetail.getBorderRadius()));
                        }
                        relativeLayout[j].setBackgroundDrawable(gradientDrawable);

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                DisplayUtil.dip2px(activity, tempDetail.getWidth()), -2);
                        // The entry is placed at its x and y offsets, in dp, as top-left margins
                        // inside the RelativeLayout, with its own width and wrapped height.
                        layoutParams.setMargins(DisplayUtil.dip2px(activity, tempDetail.getX()), DisplayUtil.dip2px(activity, tempDetail.getY()), 0, 0);
                        relativeLayout[j].setLayoutParams(layoutParams);
                        relativeLayout[j].setOrientation(LinearLayout.VERTICAL);
                        if (!TextUtils.isEmpty(tempDetail.getBackground_color())) {
                            relativeLayout[j].setBackgroundColor(Color.parseColor(tempDetail.getBackground_color()));
                        }
                        // The action is stored as the view's tag and read back from the tag when
                        // it fires.
                        if (tempDetail.getActionEntity() != null) {
                            relativeLayout[j].setFocusableInTouchMode(true);
                            relativeLayout[j].setClickable(true);
                            relativeLayout[j].setTag(tempDetail.getActionEntity());
                            // Only ACTION_UP fires the action and returns false; every other touch
                            // event returns true and is consumed by this listener.
                            relativeLayout[j].setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        ActionEntity tag = (ActionEntity) v.getTag();
                                        ActionUtil actionUtil = new ActionUtil(activity, tag);
                                        actionUtil.ActionClick();
                                        return false;
                                    }
                                    return true;
                                }
                            });
                            relativeLayout[j].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActionEntity tag = (ActionEntity) v.getTag();
                                    ActionUtil actionUtil = new ActionUtil(activity, tag);
                                    actionUtil.ActionClick();
                                }
                            });
                        }
                        // The nested render gets the entry's width converted to pixels and the
                        // short constructor, so it does not replace the static linearLayout.
                        DetailTmpView sdkDetailView = new DetailTmpView(activity, tempDetail.getDetailDataEntities(),
                                DisplayUtil.dip2px(activity, tempDetail.getWidth()), mMap);
                        // accountType and houseId are copied before initDetailView because nested
                        // detail and defineRow records read them while building.
                        sdkDetailView.accountType = accountType;
                        sdkDetailView.houseId = houseId;
                        sdkDetailView.initDetailView(relativeLayout[j]);
                        rl.addView(relativeLayout[j]);
                    }
                    ViewHidden.setViewHidden(noPlace, hidden, rl);
                    // When the page is narrower than the last entry's x offset in pixels, the box
                    // is wrapped in a horizontal scroller so it can be panned.
                    if (width < DisplayUtil.dip2px(activity, x)) {
                        CustomHorizontalScrollView hscrollview = new CustomHorizontalScrollView(activity);
                        hscrollview.addView(rl);
                        linearLayout.addView(hscrollview);
                    } else {
                        linearLayout.addView(rl);
                    }

                }
                // For accountType 1 and the global clause flag set, the brokerage clause view is
                // added once and the flag cleared, so later detail records do not repeat it.
                if (Global.IS_BROKERAGE_CLAUSE && accountType == 1) {
                    Global.IS_BROKERAGE_CLAUSE = false;
                    // Inflated with the parent for its layout params but not attached, then added
                    // explicitly below.
                    View vw = LayoutInflater.from(activity).inflate(R.layout.include_detail_brokerage_clause, linearLayout,
                            false);
                    vw.setOnClickListener(view -> {
                        Intent intent = new Intent(activity, WapActivity.class);
                        // The page URL combines the H5 base, houseId, the stored access token and
                        // a fixed route, and opens in WapActivity with the title passed alongside.
                        intent.putExtra("uri", UrlManager.getH5BaseUri() + "/?&houseId=" + houseId + "&token=" + UserPreference.getAccessToken() + "#/RulesCommission/rulescommission");
                        intent.putExtra("title", "佣金规则");
                        activity.startActivity(intent);
                    });
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    linearLayout.addView(vw);
                }
            } else if (entity.get(i).getType().equals("tabHead")) {//tabLayout
                // Only the first tabHead record in an instance is drawn; later ones are skipped.
                if (tablayoutView != null){
                    continue;
                }
                tablayoutView = View.inflate(activity, R.layout.tablayout,null);

                TabLayout tabLayout = (TabLayout) tablayoutView.findViewById(R.id.tab_layout);
                DetailTabHead detailTabHead = entity.get(i).getDetailTabHead();
                // The host callback sees the raw TabLayout before the settings below are applied,
                // so settings made here for size or colours are replaced.
                if (tabLayoutData != null){
                    tabLayoutData.tabLayoutData(detailTabHead, tabLayout);
                }
                // Tab bar height defaults to 50 dp and uses the header's own height when it is
                // positive.
                FrameLayout.LayoutParams tabLayoutLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(activity, 50));
                if (detailTabHead.getHeight() > 0) {
                    tabLayoutLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(activity, detailTabHead.getHeight()));
                }

                tabLayout.setLayoutParams(tabLayoutLayoutParams);

                tabLayout.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                // All four colours are passed to Color.parseColor, so each must be a valid colour
                // string.
                tabLayout.setSelectedTabIndicatorColor(Color.parseColor(detailTabHead.getLine_color()));
                tabLayout.setSelectedTabIndicatorHeight(detailTabHead.getLine_height());
                tabLayout.setTabTextColors(Color.parseColor(detailTabHead.getFont_color()), Color.parseColor(detailTabHead.getFont_on_color()));
                tabLayout.setBackgroundColor(Color.parseColor(detailTabHead.getBackground_color()));
                // Each tab is tagged with its data id; the position, not the tag, is what
                // selection reports.
                if(detailTabHead.getData() != null){
                    for (DetailTabHead.TabHeadData d:detailTabHead.getData()) {
                        TabLayout.Tab tab = tabLayout.newTab();
                        tab.setText(d.getTitle());
                        tab.setTag(d.getId());
                        tabLayout.addTab(tab);
                    }
                }

                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        int position = tab.getPosition();
                        if (tabLocationViews.size() > position){
                            // getTop is relative to the anchor's parent and is meaningful only
                            // after layout, so the host receives a usable offset only once the
                            // page has been laid out.
                            int top = tabLocationViews.get(position).getTop();
                            if (tabLayoutSelectedListener != null){
                                tabLayoutSelectedListener.selectedListener(top, position);
                            }
                        }
                    }
                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
                ViewHidden.setViewHidden(noPlace, hidden, tablayoutView);
                linearLayout.addView(tablayoutView);


            } else if (entity.get(i).getType().equals("tabLocation")){
                // Zero-size anchor marking a scroll target; its id must be numeric, or
                // Integer.parseInt throws NumberFormatException.
                String id = entity.get(i).getId();
                View v = new View(activity);
                v.setId(Integer.parseInt(id));
                tabLocationViews.add(v);
                ViewHidden.setViewHidden(noPlace, hidden, v);
                linearLayout.addView(v);
            }else if (entity.get(i).getType().equals("pictureBrowser")){
                final LinearLayout linearlayout = new LinearLayout(activity);
                linearlayout.setOrientation(LinearLayout.VERTICAL);
                linearlayout.removeAllViews();
                DetailDataEntity detailDataEntity = entity.get(i);
                // Picture browser built from the record's image list, height and telephone and
                // message actions; a positive time is passed on, otherwise the view keeps its own
                // default.
                ImagePictureView imagePictureView =
                        new ImagePictureView(activity,detailDataEntity.getImageListDataArrayList(),detailDataEntity.getHeight(),
                                detailDataEntity.getTelAction(),detailDataEntity.getImAction());
                if (entity.get(i).getTime()>0){
                    imagePictureView.setTime(entity.get(i).getTime());
                }
                linearlayout.addView(imagePictureView);
                ViewHidden.setViewHidden(noPlace, hidden, linearlayout);
                linearLayout.addView(linearlayout);
            }

        }

        // The same layout that was passed in, now holding the generated views.
        return linearLayout;
    }

    /**
     * Builds the map card for record i: a title strip of POI categories, a button bound to the
     * record's action and a 200 dp AMap view centred on the record's coordinates.
     */
    private void initMap(final LinearLayout linearLayout, int i, boolean hidden, boolean noPlace) {
        View view = LayoutInflater.from(activity).inflate(R.layout.map_widget, null);
        Button button = (Button) view.findViewById(R.id.map_button);
        LinearLayout title_container = (LinearLayout) view.findViewById(R.id.map_title);

        // Latitude and longitude are stored as strings and parsed here; non-numeric values throw
        // NumberFormatException. lp must be set before the searches just below, which do nothing
        // while it is null.
        lp = new LatLonPoint(Double.parseDouble(entity.get(i).getLatitude()), Double.parseDouble(entity.get(i).getLongitude()));
        // Creates one bubble and one asynchronous search per category, so bubble index j and
        // titles[j] stay aligned.
        for (int j = 0; j < titles.length; j++) {
            initMapTile(title_container, titles[j], j);
            doSearchQuery(titles[j]);
        }

        final int finalI = i;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionUtil actionUtil = new ActionUtil(activity, entity.get(finalI).getActionEntity(), button, null, mMap,null);
                actionUtil.ActionClick();
            }
        });
        // The map view follows the activity lifecycle: onCreate gets the saved state, and
        // DetailView.destroyWithScreen ties it to the screen.
        MapView MapView = (MapView) view.findViewById(R.id.map);
        MapView.onCreate(savedInstanceState);
        DetailView.destroyWithScreen(activity, MapView);
        // Only the first call sets aMap, adds the draggable marker, zooms to level 14 and hides
        // the zoom controls.
        if (aMap == null) {
            aMap = MapView.getMap();
            mUiSettings = aMap.getUiSettings();
            aMap.addMarker(new MarkerOptions().position(
                    new LatLng(Double.parseDouble(entity.get(i).getLatitude()), Double.parseDouble(entity.get(i).getLongitude())))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.marker))).draggable(true));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(Double.parseDouble(entity.get(i).getLatitude()), Double.parseDouble(entity.get(i).getLongitude())), 14));
            mUiSettings.setZoomControlsEnabled(false);
        }
        LinearLayout.LayoutParams linearLayout_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout_layout.height = DisplayUtil.dip2px(activity, 200);
        view.setLayoutParams(linearLayout_layout);
        ViewHidden.setViewHidden(hidden, noPlace, view);
        linearLayout.addView(view);
    }

    /**
     * Category keywords used both as search terms and as keys into poiResults; the index of each
     * is also its bubble's tag and position.
     */
    private String[] titles = {"公交", "地铁", "医院", "银行", "餐饮", "超市", "购物", "娱乐"};

    /**
     * Adds one 50 dp category bubble whose tag is its index, so a click can look up the category
     * in titles.
     */
    private void initMapTile(LinearLayout linearLayout, String text, int tag) {
        LinearLayout.LayoutParams linearLayout_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DisplayUtil.dip2px(activity, 50));
        CustomMapBubble textView = new CustomMapBubble(activity);
        textView.setLayoutParams(linearLayout_layout);
        textView.setText(text);
        textView.setTag(tag);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag was stored as an Integer, so this cast recovers the index passed to
                // changBubble.
                int id = (int) v.getTag();
                changBubble(id);
            }
        });
        bubbles.add(textView);
        linearLayout.addView(textView);
    }

    /**
     * Bubbles in the order initMapTile was called, matching titles by index.
     */
    private ArrayList<CustomMapBubble> bubbles = new ArrayList<>();//气泡

    /**
     * Highlights bubble id and redraws the map with that category's results; the order is reset
     * colours, highlight, remove old overlay, clear map, add new overlay, zoom to fit, re-add the
     * centre marker.
     */
    private void changBubble(int id) {
        for (CustomMapBubble b : bubbles) {
            b.setChangColor(false);
        }
        bubbles.get(id).setChangColor(true);
        String type = titles[id];
        PoiResult poiResult = poiResults.get(type);

        // If the search for this category has not returned yet, the bubble is still highlighted
        // but the map is left unchanged.
        if (poiResult == null || poiResult.getQuery() == null) {
            return;
        }

        ArrayList<PoiItem> poiItems = poiResult.getPois();
        if (poiItems == null) {
            poiItems = new ArrayList<PoiItem>();
        }
        // aMap.clear also removes the centre marker, which is why it is added again at the end.
        if (poiOverlay != null) {
            poiOverlay.removeFromMap();
        }
        aMap.clear();

        poiOverlay = new myPoiOverlay(aMap, poiItems);
        poiOverlay.setType(type);
        poiOverlay.addToMap();
        poiOverlay.zoomToSpan();

        MarkerOptions mark = new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.marker))).position(new LatLng(lp.getLatitude(), lp.getLongitude()));
        aMap.addMarker(mark);
    }

    /**
     * Filled from search callbacks as they arrive, keyed by category keyword.
     */
    private HashMap<String, PoiResult> poiResults = new HashMap<>();
    /**
     * The overlay currently drawn; replaced on each category change.
     */
    myPoiOverlay poiOverlay = null;

    /**
     * Searches for one keyword within 1500 m of lp, with up to 50 results per page, and on success
     * stores the result and shows the result count on the matching bubble.
     */
    protected void doSearchQuery(final String keyWord) {

        PoiSearch.Query query = new PoiSearch.Query(keyWord, "", "");
        query.setPageSize(50);

        if (lp != null) {
            PoiSearch poiSearch = new PoiSearch(activity, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {

                    // Failed searches leave no entry, so changBubble later treats the category as
                    // not loaded.
                    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                        poiResults.put(keyWord, result);
                        int position = getPosition(keyWord);
                        // A success with no result or query shows 0 on the bubble; getPois is used
                        // only when a query is present.
                        if (result == null || result.getQuery() == null) {
                            bubbles.get(position).setBubbleText(0);
                            return;
                        }
                        int poiCounts = result.getPois().size();
                        bubbles.get(position).setBubbleText(poiCounts);

                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem item, int rCode) {

                }
            });
            //设置周边搜索的中心点以及区域LatLonPoint
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 1500, true));
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Index of keyword in titles; an unknown keyword maps to 0, the first bubble.
     */
    private int getPosition(String keyWord) {
        for (int i = 0; i < titles.length; i++) {
            if (titles[i].equals(keyWord)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Looks the anchor up by its position in tabLocationViews, not by its view id; an empty list
     * returns null, and a position past the end throws IndexOutOfBoundsException.
     */
    public View getTabLocationView(int id) {
        if (tabLocationViews != null && tabLocationViews.size() > 0) {
            return tabLocationViews.get(id);
        }
        return null;
    }

    /**
     * Receives the anchor's top and the tab position whenever a tab is selected.
     */
    public void setOnTabLayoutSelectedListener(OnTabLayoutSelectedListener listener){
        this.tabLayoutSelectedListener = listener;
    }
    /**
     * top is the anchor's getTop() in its parent, position is the selected tab index.
     */
    public interface OnTabLayoutSelectedListener{
        void selectedListener(int top, int position);
    }

    /**
     * Must be set before initDetailView, because the tabHead branch calls it during the build.
     */
    public void setOnTabLayoutDataCallBalck(OnTabLayoutData tabLayoutData){
        this.tabLayoutData = tabLayoutData;
    }

    /**
     * Lets the host adjust the TabLayout built for a tabHead record before this class styles it.
     */
    public interface OnTabLayoutData{
        void tabLayoutData(DetailTabHead detailTabHead, TabLayout tabLayout);
    }

    /**
     * Configures a LineView from column titles and row series; every row must have at least
     * cols.size() values, each a numeric string.
     */
    private void initLineView(LineView line, int rowMax, int rowAvg, List<String> cols, List<LineDataEntity> rowDatKeys) {

        // Grid spacing divides the width in dp among the columns, at most eight: 1080 px at
        // density 3 is 360 dp, six columns give 60 dp, 180 px. It is stored in a static field, so
        // every LineView shares it.
        int size = cols.size();
        if (size < 8) {
            LineView.backgroundGridWidth = DisplayUtil.dip2px(activity, DisplayUtil.px2dip(activity, width) / size);
        } else {
            LineView.backgroundGridWidth = DisplayUtil.dip2px(activity, DisplayUtil.px2dip(activity, width) / 8);
        }
        // Integer arithmetic leaves one step of headroom above the maximum: rowMax 100 with rowAvg
        // 4 gives 100 * 5 / 4 = 125.
        line.verticalGridNum = rowMax * (rowAvg + 1) / rowAvg;
        ArrayList<ArrayList<Integer>> dataList = new ArrayList<ArrayList<Integer>>();


        ArrayList<String> mTitles = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            mTitles.add(cols.get(i));
        }
        line.setBottomTextList(mTitles);
        ArrayList<ArrayList<Integer>> backgroundGrids = new ArrayList<>();
        // Each series is copied into two lists, one for the plotted data and one for the grid
        // background.
        for (int n = 0; n < rowDatKeys.size(); n++) {
            ArrayList<Integer> list = new ArrayList<Integer>();
            ArrayList<Integer> listGrid = new ArrayList<Integer>();
            for (int j = 0; j < size; j++) {
                // Values are parsed as doubles and truncated to int, so "12.7" plots as 12.
                int vlue = (int) Double.parseDouble((String) (rowDatKeys.get(n).getValues()).get(j));
                list.add(vlue);
                listGrid.add(vlue);
            }
            backgroundGrids.add(listGrid);
            dataList.add(list);
        }

        line.setOriginaDatalListsList(backgroundGrids);
        List<String> titles = new ArrayList<>();
        // Titles and colours are collected per series in the same order as the data lists, so
        // index f in each refers to the same series.
        String[] typeTexts = new String[rowDatKeys.size()];
        String[] colorArray = new String[rowDatKeys.size()];
        for (int f = 0; f < rowDatKeys.size(); f++) {
            titles.add(rowDatKeys.get(f).getTitle());
            typeTexts[f] = rowDatKeys.get(f).getTitle();
            colorArray[f] = rowDatKeys.get(f).getColor();
        }
        line.addType(titles);
        line.setTypeTexts(typeTexts);
        line.setColorArray(colorArray);
        // One y-axis label more than the row count, e.g. four rows give five labels.
        line.setYNums(rowAvg + 1);
        line.setDataList(dataList);
    }

    /**
     * Must be set before initDetailView for music records to report their player.
     */
    public void setPayerAudioListener(DetailTmpActivity.PayerAudio listener){
        this.payerAudioListener = listener;
    }

    /**
     * 旋转动画
     */
    public void rotateAnim(View view, int time) {
        // Spins the view one full turn about its centre, forever.
        Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(Animation.INFINITE);
        // time is in seconds per turn; 0 falls back to 20 seconds, and 5 gives 5000 ms.
        if (time == 0) {
            animation.setDuration(20 * 1000);
        } else {
            animation.setDuration(time * 1000);
        }
        // The interpolator applies to each turn, so every revolution starts slow and speeds up
        // before restarting.
        animation.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(animation);
    }

}
