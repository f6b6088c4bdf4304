/*
 * Turns a list of DetailDataEntity rows into Android views, appending one view per row, in list
 * order, to a LinearLayout the caller passes to initDetailView, and chooses each view by comparing
 * the row's type string. Two row types, BackgroundDetail and detail, build child DetailView
 * instances and draw their own row lists recursively. Video state goes into the static
 * linearLayout, videoTitle and videoUri fields and into static fields on DetailActivity or
 * TabDetailActivity, which the full-screen toggles setOtherViewGone and setOtherViewVisible read
 * later. Map rows show an AMap 2D map and start one asynchronous POI search per category, caching
 * each result and its count for the category bubbles. tabHead and tabLocation rows work together:
 * anchor views are collected in order, and selecting a tab reports the matching anchor's top to a
 * listener, while the data and audio callbacks only take effect when set before initDetailView
 * runs.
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
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.dorrovo.base.preferences.UserPreference;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.DetailActivity;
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

public class DetailView {

	/**
	 * Rows drawn by initDetailView, in this order; when null, only the main colour background is
	 * applied and nothing is added.
	 */
	private List<DetailDataEntity> entity;
	/**
	 * Context for every view built here, and also the source of resources, the window size and the
	 * lifecycle that destroys maps.
	 */
	private Activity activity;
	/**
	 * This is static and is overwritten by every instance built with the full constructor; the
	 * BackgroundDetail branch puts the previous one back, and a drawn video binds its own parent.
	 * setOtherViewVisible and setOtherViewGone act on it.
	 */
	public static LinearLayout linearLayout;
	/**
	 * Shared by every ImageLoader call in this class: an empty URI or a failed load shows
	 * default_img, and images are cached in memory and on disc. Only the two argument-taking
	 * constructors build it, so the no-argument constructor leaves it null.
	 */
	private DisplayImageOptions options;
	/**
	 * Passed unchanged to every ActionUtil, adapter and child view built here, so each click
	 * handler receives the same map.
	 */
	@SuppressWarnings("rawtypes")
	private Map mMap;
	/**
	 * Given to MapView.onCreate in initMap and passed on to nested BackgroundDetail views; only
	 * the full constructor sets it.
	 */
	private Bundle savedInstanceState;
	/**
	 * Chooses which activity class receives the static video action and video view:
	 * TabDetailActivity when true, DetailActivity otherwise.
	 */
	private boolean isMulDetail;
	private LinearLayout llBottombar;
	private LinearLayout llToolbar;
	/**
	 * Handed to inputActivity.initView for input rows and to nested BackgroundDetail views.
	 */
	private View view;
	LinearLayout llBack;
	TextView tvLine;
	TextView tvRight;
	TextView tvTitle;
	ImageView iv_right;
	NavigationEntity navigationEntity;
	RelativeLayout layoutTitleBar;
	private InitNavigation initNavigation;
	/**
	 * Passed through to input rows and defineRow views; this class does not read it itself.
	 */
	private Map<String, MapObject> mMapView;
	/**
	 * Builds input rows; only the full constructor sets it, so a view built with the lighter
	 * constructor cannot draw input rows.
	 */
	private InputActivity inputActivity;
	/**
	 * Pixel width most rows are sized against. initDetailView scales it to 90 % each time it runs
	 * on a modal instance, so two calls on one instance give 1080 → 972 → 874.
	 */
	private int width = 0;
	/**
	 * Anchor views of the tabLocation rows, in drawing order; a selected tab's position is used as
	 * the index into this list.
	 */
	private ArrayList<View> tabLocationViews = new ArrayList<>();
	/**
	 * Makes initDetailView narrow the width, and turns off the width cap on the last entry of a
	 * block column.
	 */
	private boolean isModal;
	/**
	 * Title and URI of the last video row drawn by any instance, because the fields are static.
	 */
	public static String videoTitle;
	public static String videoUri;
	/**
	 * Called with the WidgetProgress of each music row, so it has to be set before initDetailView.
	 */
	private DetailActivity.PayerAudio payerAudioListener;

	/**
	 * Copied into nested detail views and put into the address the brokerage clause link opens.
	 */
	public String houseId;
	private static MapView mapView;
	/**
	 * Centre of the map row, set by initMap before any search starts; doSearchQuery does nothing
	 * while it is null, and changBubble re-adds the marker here.
	 */
	LatLonPoint lp;
	/**
	 * When it is 1, the Global brokerage flags change the defineRow and detail branches; nested
	 * detail views inherit it.
	 */
	public int accountType = 0;
	private UiSettings mUiSettings;
	/**
	 * Map of the first map row this instance draws. It is set only while null, so a second map row
	 * gets neither a marker nor a camera move.
	 */
	private AMap aMap;
	/**
	 * POI search keywords. A keyword's index is also its bubble's index in bubbles and is used to
	 * find its entry in poiResults.
	 */
	private String[] titles = { "公交", "地铁", "医院", "银行", "餐饮", "超市", "购物", "娱乐" };
	/**
	 * One bubble per keyword, in titles order, filled by initMapTile; changBubble and the search
	 * callbacks index into it by position.
	 */
	private ArrayList<CustomMapBubble> bubbles = new ArrayList<CustomMapBubble>();
	/**
	 * Last successful search result for each keyword, written by the search callback and read by
	 * changBubble.
	 */
	private HashMap<String, PoiResult> poiResults = new HashMap<String, PoiResult>();
	/**
	 * Overlay currently drawn on aMap; changBubble removes it before drawing the next category.
	 */
	myPoiOverlay poiOverlay = null;

	public DetailView() {
	}

	/**
	 * Lighter constructor used for cells of detail rows: the title-bar references, navigation,
	 * inputActivity and savedInstanceState stay null, isModal stays false, and the static
	 * linearLayout is left untouched.
	 */
	public DetailView(Activity activity, List<DetailDataEntity> entity,
			int width, Map mMap) {
		super();
		this.activity = activity;
		this.entity = entity;
		this.width = width;
		this.mMap = mMap;

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img).cacheInMemory(true)
				.cacheOnDisc(true).build();

	}

	/**
	 * Full constructor for a page-level view. Besides storing every reference, it points the
	 * static linearLayout at the given layout, which replaces the value any other instance set.
	 */
	@SuppressWarnings("rawtypes")
	public DetailView(Activity activity, List<DetailDataEntity> entity,
			Bundle savedInstanceState, LinearLayout llBack, TextView tvTitle,
			TextView tvRight, ImageView iv_right,
			NavigationEntity navigationEntity, Map mMap,
			RelativeLayout layoutTitleBar, TextView tvLine,
			boolean isMulDetail, boolean isModal, LinearLayout llBottombar,
			LinearLayout llToolbar, View view, LinearLayout linearLayout,
			InitNavigation initNavigation, Map<String, MapObject> mMapView,
			InputActivity inputActivity, int width) {
		super();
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
		DetailView.linearLayout = linearLayout;
		this.tvLine = tvLine;
		this.initNavigation = initNavigation;
		this.mMapView = mMapView;
		this.inputActivity = inputActivity;
		this.width = width;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img).cacheInMemory(true)
				.cacheOnDisc(true).build();

	}

	/**
	 * Destroys the map held in the static mapView when one is set; with no map there it does
	 * nothing.
	 */
	public static void clearMapView() {
		if (mapView != null)
			mapView.onDestroy();
	}

	/**
	 * Destroys the map when its own screen is destroyed; a detail screen further back keeps its map.
	 */
	static void destroyWithScreen(Activity activity, MapView map) {
		// Activities that are not LifecycleOwners get no observer, so their maps are not destroyed
		// by this method.
		if (activity instanceof LifecycleOwner) {
			((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
				@Override
				public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
					// Only ON_DESTROY is handled; pausing or stopping the screen leaves the map as
					// it is.
					if (event == Lifecycle.Event.ON_DESTROY)
						map.onDestroy();
				}
			});
		}
	}

	/**
	 * Restores the page after full-screen video: every child of linearLayout is shown again, and
	 * the child tagged as the video gets back its normal size.
	 */
	public void setOtherViewVisible(Activity activity, boolean noPlace,
			List<DetailDataEntity> entity, RelativeLayout layTop,
			LinearLayout linearTab, LinearLayout llBottombar) {
		// When noPlace is true, or the static layout or the row list is empty, nothing changes.
		// The bars are set visible again on every pass through the loop, which gives the same
		// result as doing it once.
		if (!noPlace) {
			if (linearLayout != null && entity != null && entity.size() > 0) {

				for (int i = 0; i < linearLayout.getChildCount(); i++) {
					linearLayout.getChildAt(i).setVisibility(View.VISIBLE);
					if (layTop != null)
						layTop.setVisibility(View.VISIBLE);
					if (linearTab != null)
						linearTab.setVisibility(View.VISIBLE);
					if (llBottombar != null)
						llBottombar.setVisibility(View.VISIBLE);

					// Only the child tagged "video" in initDetailView is resized: screen width by
					// 200 dp, the size it was drawn with. For example, on a 1080 px screen at
					// density 3 it becomes 1080 × 600 px.
					if ("video".equals(linearLayout.getChildAt(i).getTag())) {
						linearLayout.getChildAt(i).setVisibility(View.VISIBLE);
						int scrno_with = activity.getWindowManager()
								.getDefaultDisplay().getWidth();
						LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT);
						scrollParams.width = scrno_with;
						scrollParams.height = DisplayUtil.dip2px(activity, 200);
						linearLayout.getChildAt(i).setLayoutParams(
								scrollParams);
					}
				}
			}
		}
	}

	/**
	 * Switches to full-screen video: every child of the static linearLayout and each given bar are
	 * hidden, then the child tagged "video" is shown again at the full screen height.
	 * setOtherViewVisible undoes this.
	 */
	public void setOtherViewGone(Activity activity, boolean noPlace,
			List<DetailDataEntity> entity, RelativeLayout layTop,
			LinearLayout linearTab, LinearLayout llBottombar) {
		if (!noPlace) {
			if (linearLayout != null && entity != null && entity.size() > 0) {
				for (int i = 0; i < linearLayout.getChildCount(); i++) {
					linearLayout.getChildAt(i).setVisibility(View.GONE);
					if (layTop != null)
						layTop.setVisibility(View.GONE);
					if (linearTab != null)
						linearTab.setVisibility(View.GONE);
					if (llBottombar != null)
						llBottombar.setVisibility(View.GONE);

					// The video child has just been hidden by the line above; this branch shows it
					// again and stretches it to the whole display height, e.g. 1920 px.
					if ("video".equals(linearLayout.getChildAt(i).getTag())) {
						linearLayout.getChildAt(i).setVisibility(View.VISIBLE);
						int scrno_height = activity.getWindowManager()
								.getDefaultDisplay().getHeight();
						LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 0);
						scrollParams.height = scrno_height;
						linearLayout.getChildAt(i).setLayoutParams(
								scrollParams);
					}
				}
			}
		}
	}

	/**
	 * Draws every row of entity into the given layout and returns that same layout. Each branch
	 * builds a container, sizes it from width and the row's dp values, wires click actions through
	 * ActionUtil, applies ViewHidden with the row's noPlace and hidden flags and appends the
	 * container. Row types it does not recognise add nothing. Colour strings that reach
	 * Color.parseColor without a check must be valid, or drawing stops with an exception.
	 */
	public View initDetailView(LinearLayout linearLayout_detail_right) {
		if (isModal) {
			width = (int) (0.9 * width);
		}
		String main_color = null;
		if (navigationEntity != null)
			main_color = navigationEntity.getMain_color();
		if (!IsNullOrEmpty.isEmpty(main_color)) {
			// A colour is used only when it starts with "#" and is longer than six characters:
			// "#ffffff" (7 characters) passes, "#fff" (4 characters) is skipped and the layout
			// keeps its own background.
			if (main_color.startsWith("#") && main_color.length() > 6) {
				linearLayout_detail_right.setBackgroundColor(Color
						.parseColor(main_color));
			}
		}
		if (entity == null)
			return linearLayout_detail_right;
		// Each row's type must be non-null, because every branch calls equals on it. noPlace and
		// hidden are read once here and used by most branches.
		for (int i = 0; i < entity.size(); i++) {
			boolean noPlace = entity.get(i).isNoPlace();
			boolean hidden = entity.get(i).isHidden();

			// Image rows show a paging image view. The descriptions are renamed on the ImageEntity
			// objects themselves, so the row data stays changed after drawing.
			if (entity.get(i).getType().equals("image")) {
				LinearLayout linearImage = new LinearLayout(activity);
				linearImage.setOrientation(LinearLayout.VERTICAL);
				linearImage.removeAllViews();
				List<ImageEntity> images = new ArrayList<ImageEntity>();
				for (ImageEntity image : entity.get(i).getImages()) {
					if ("video".equals(image.getDesc())) {
						image.setDesc("视频");
					} else if ("户型图".equals(image.getDesc())) {
						image.setDesc("房型图");
					}
					images.add(image);
				}
				ImagePagerView imageView = new ImagePagerView(activity, images,
						entity.get(i).getRate());

				linearImage.addView(imageView);

				ViewHidden.setViewHidden(noPlace, hidden, linearImage);
				linearLayout_detail_right.addView(linearImage);
			} else if (entity.get(i).getType().equals("scrollImage")) {
				LinearLayout linearImage = new LinearLayout(activity);
				linearImage.setOrientation(LinearLayout.VERTICAL);
				linearImage.removeAllViews();
				ScrollImagePagerView imageView = new ScrollImagePagerView(
						activity, entity.get(i).getScrollimages());
				linearImage.addView(imageView.initImages());
				ViewHidden.setViewHidden(noPlace, hidden, linearImage);
				linearLayout_detail_right.addView(linearImage);
			} else if (entity.get(i).getType().equals("video")) {
				if (isMulDetail) {
					TabDetailActivity.actionVideo = entity.get(i)
							.getActionEntity();
				} else {
					DetailActivity.actionVideo = entity.get(i)
							.getActionEntity();
				}
				videoTitle = entity.get(i).getTitle();
				videoUri = entity.get(i).getUri();
				LinearLayout linearVideo = new LinearLayout(activity);
				LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				// 200 dp high at the current width; setOtherViewVisible restores this same height
				// after full-screen playback.
				scrollParams.width = width;
				scrollParams.height = DisplayUtil.dip2px(activity, 200);
				linearVideo.setOrientation(LinearLayout.VERTICAL);
				linearVideo.setLayoutParams(scrollParams);
				linearVideo.removeAllViews();
				SupperVideoView supperVideoView = new SupperVideoView(activity,
						layoutTitleBar, entity.get(i).getUri(), entity.get(i)
								.getTitle(), isMulDetail, entity,
						llBottombar, llToolbar);
				if (isMulDetail) {
					TabDetailActivity.supperVideoView = supperVideoView;
				} else {
					DetailActivity.supperVideoView = supperVideoView;
				}
				// The row's start value is in seconds and is turned into milliseconds here: a
				// start of 5 gives 5000.
				linearVideo.addView(supperVideoView.initVideoView(entity
						.get(i).getStart() * 1000));
				// The "video" tag is what setOtherViewGone and setOtherViewVisible look for among
				// the children of the static layout.
				linearVideo.setTag("video");
				// Points the static layout at this page's container, so the full-screen toggles
				// act on the layout that holds this video.
				DetailView.linearLayout = linearLayout_detail_right;

				ViewHidden.setViewHidden(noPlace, hidden, linearVideo);
				linearLayout_detail_right.addView(linearVideo);
			} else if (entity.get(i).getType().equals("imageText")) {
				final FrameLayout imageTextFrame = new FrameLayout(activity);
				LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				frameParams.width = width;
				// The height is set only when both of the row's dimensions are positive; otherwise
				// it stays MATCH_PARENT. For example, width 1080 and an image of 750 × 500 give
				// 1080 × 500 / 750 = 720 px, multiplied before dividing so the integer result
				// loses no precision.
				if (!IsNullOrEmpty.isEmpty("" + entity.get(i).getWidth())
						&& !IsNullOrEmpty.isEmpty("" + entity.get(i).getHeight())
						&& entity.get(i).getHeight() > 0 && entity.get(i).getWidth() > 0) {
					// keep the image's aspect ratio at full width
					frameParams.height = width * entity.get(i).getHeight() / entity.get(i).getWidth();
				}
				imageTextFrame.setLayoutParams(frameParams);
				imageTextFrame.removeAllViews();
				ImageView backgroundImage = new ImageView(activity);
				backgroundImage.setLayoutParams(frameParams);
				backgroundImage.setScaleType(ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(
						entity.get(i).getUrl(), backgroundImage, options);
				imageTextFrame.addView(backgroundImage);

				LinearLayout textContainer = new LinearLayout(activity);
				textContainer.setOrientation(LinearLayout.VERTICAL);
				textContainer.setGravity(Gravity.CENTER_VERTICAL);
				textContainer.setLayoutParams(frameParams);
				textContainer.removeAllViews();
				List<DetailTextEntity> texts = entity.get(i).getTexts();
				if (texts != null && texts.size() > 0) {
					for (int t = 0; t < texts.size(); t++) {
						LinearLayout textRow = new LinearLayout(activity);
						textRow.setOrientation(LinearLayout.HORIZONTAL);
						textRow.removeAllViews();
						// Each text row holds its units side by side; every unit uses its own
						// colour but the font size of its text row.
						List<UnitsEntity> textUnits = texts.get(t).getUnits();
						if (textUnits != null && textUnits.size() > 0) {
							for (int u = 0; u < textUnits.size(); u++) {
								TextView tv_unit = new TextView(activity);
								tv_unit.setText(textUnits.get(u).getText());
								tv_unit.setTextColor(Color.parseColor(textUnits
										.get(u).getFont_color()));
								tv_unit.setTextSize(texts.get(t).getFont_size());
								textRow.addView(tv_unit);
							}
						}
						textContainer.addView(textRow);
					}
				}
				imageTextFrame.addView(textContainer);

				// j is a final copy of i, so the click listener reads this row's action when it is
				// clicked rather than at draw time.
				final int j = i;
				imageTextFrame.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (entity.get(j).getAction() != null) {
							new ActionUtil(activity, entity.get(j).getAction(),
									imageTextFrame, null, mMap, null).ActionClick();
						}
					}
				});
				ViewHidden.setViewHidden(noPlace, hidden, imageTextFrame);
				linearLayout_detail_right.addView(imageTextFrame);
			} else if (entity.get(i).getType().equals("table")) {
				List<List<TableEntity>> table = entity.get(i).getTable();

				LinearLayout linearLayoutall = new LinearLayout(activity);
				linearLayoutall.setOrientation(LinearLayout.VERTICAL);
				linearLayoutall.removeAllViews();
				linearLayoutall.setGravity(Gravity.LEFT
						| Gravity.CENTER_VERTICAL);
				linearLayoutall.setPadding(10, 0, 10, 0);
				LinearLayout.LayoutParams allparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				allparams.width = width;
				allparams.setMargins(20, 0, 20, 0);
				linearLayoutall.setLayoutParams(allparams);

				for (int j = 0; j < table.size(); j++) {
					List<TableEntity> tableEntity = table.get(j);
					LinearLayout tableLayout = new LinearLayout(activity);
					tableLayout.setOrientation(LinearLayout.HORIZONTAL);
					tableLayout.removeAllViews();

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);

					params.width = width;
					tableLayout.setLayoutParams(params);

					for (int k = 0; k < tableEntity.size(); k++) {
						LinearLayout linearlabel = new LinearLayout(activity);
						linearlabel.setOrientation(LinearLayout.HORIZONTAL);
						linearlabel.removeAllViews();
						LinearLayout.LayoutParams paramslabel = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);


						// Cells split the width by their count: three cells at 1080 px are 360 px
						// each. A line with no cells draws only its separator.
						paramslabel.width = width / tableEntity.size();
						linearlabel.setLayoutParams(paramslabel);
						TextView tv_label = new TextView(activity);
						String labelText = tableEntity.get(k).getLabel();
						// Labels must be non-null. Three-character labels get two spaces between
						// characters ("ABC" → "A  B  C"), two-character labels get eight spaces
						// between their two characters, and other lengths stay as they are.
						if (labelText.length() == 3) {
							labelText = labelText.substring(0, 1) + "  "
									+ labelText.substring(1, 2) + "  "
									+ labelText.substring(2, 3);
						} else if (labelText.length() == 2) {
							labelText = labelText.substring(0, 1) + "        "
									+ labelText.substring(1, 2);
						}

						tv_label.setText(labelText);
						tv_label.setTextSize(16);
						tv_label.setTextColor(Color.parseColor(tableEntity
								.get(k).getLabel_color()));

						TextView tv_text = new TextView(activity);
						tv_text.setText(tableEntity.get(k).getText());
						tv_text.setTextSize(16);
						tv_text.setTextColor(Color.parseColor(tableEntity
								.get(k).getText_color()));

						linearlabel.addView(tv_label);
						linearlabel.addView(tv_text);
						tableLayout.addView(linearlabel);

					}

					linearLayoutall.addView(tableLayout);
					TextView lineTop = new TextView(activity);
					lineTop.setWidth(width);
					lineTop.setHeight(1);
					lineTop.setBackgroundResource(R.color.gray);
					linearLayoutall.addView(lineTop);
				}

				ViewHidden.setViewHidden(noPlace, hidden, linearLayoutall);
				linearLayout_detail_right.addView(linearLayoutall);

			} else if (entity.get(i).getType().equals("icon")) {
				// Icon rows are sized in dp from the row's width and height and centred. Circular
				// icons use CENTER_CROP, plain ones FIT_XY; both branches otherwise share the same
				// rotation and click setup.
				if (entity.get(i).isCircular()) {
					CircularImageView imageView = new CircularImageView(activity);
					LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);

					linearParams.width = DisplayUtil.dip2px(activity, entity
							.get(i).getWidth());
					linearParams.height = DisplayUtil.dip2px(activity, entity
							.get(i).getHeight());
					linearParams.gravity = Gravity.CENTER;
					imageView.setLayoutParams(linearParams);
					imageView.setScaleType(ScaleType.CENTER_CROP);
					ImageLoader.getInstance().displayImage(
							entity.get(i).getUrl(), imageView, options);
					ViewHidden.setViewHidden(noPlace, hidden, imageView);
					linearLayout_detail_right.addView(imageView);
					// Rotation starts after the view is added; rotateAnim turns it endlessly,
					// using the row's time in seconds or 20 s when time is 0.
					if (entity.get(i).isRotation()) {
						rotateAnim(imageView, entity.get(i).getTime());
					}

					final int j = i;
					imageView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							if (entity.get(j).getActionEntity() != null) {
								new ActionUtil(activity, entity.get(j)
										.getActionEntity(), imageView, null,
										mMap, null).ActionClick();
							}

						}
					});
				} else {
					ImageView imageView = new ImageView(activity);
					LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);

					linearParams.width = DisplayUtil.dip2px(activity, entity
							.get(i).getWidth());
					linearParams.height = DisplayUtil.dip2px(activity, entity
							.get(i).getHeight());
					linearParams.gravity = Gravity.CENTER;
					imageView.setLayoutParams(linearParams);
					imageView.setScaleType(ScaleType.FIT_XY);
					ImageLoader.getInstance().displayImage(
							entity.get(i).getUrl(), imageView, options);
					ViewHidden.setViewHidden(noPlace, hidden, imageView);
					linearLayout_detail_right.addView(imageView);
					if (entity.get(i).isRotation()) {
						rotateAnim(imageView, entity.get(i).getTime());
					}

					final int j = i;
					imageView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							if (entity.get(j).getActionEntity() != null) {
								new ActionUtil(activity, entity.get(j)
										.getActionEntity(), imageView, null,
										mMap, null).ActionClick();
							}

						}
					});
				}

			} else if (entity.get(i).getType().equals("map")) {

				// initMap builds the map, the category bubbles and the POI searches, and appends
				// the result itself.
				initMap(linearLayout_detail_right, i, noPlace, hidden);

			} else if (entity.get(i).getType().equals("image_button")) {

				// A row of image buttons that share the width equally. A valid background colour
				// removes the side padding; a missing or invalid one gives 20 px padding and keeps
				// the default background.
				LinearLayout imageTextLayout = new LinearLayout(activity);
				imageTextLayout.setGravity(Gravity.CENTER);
				imageTextLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.width = width;

				if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
					if (!(entity.get(i).getBackground_color().startsWith("#") & entity
							.get(i).getBackground_color().length() > 6)) {
						imageTextLayout.setPadding(20, 0, 20, 0);
					} else {
						imageTextLayout.setPadding(0, 0, 0, 0);
						imageTextLayout.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
					}
				} else {
					imageTextLayout.setPadding(20, 0, 20, 0);
				}
				imageTextLayout.setLayoutParams(params);
				imageTextLayout.removeAllViews();
				List<ButtonEntity> buttonEntities = entity.get(i).getButton();
				for (int j = 0; j < buttonEntities.size(); j++) {
					CusImageButton cus_imgBtnPhone = new CusImageButton(
							activity, entity.get(i).getImage_width());
					LinearLayout.LayoutParams addparams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					addparams.gravity = Gravity.CENTER;
					// Each button gets width divided by the button count: four buttons at 1080 px
					// are 270 px each.
					addparams.width = width / buttonEntities.size();
					cus_imgBtnPhone.setLayoutParams(addparams);
					cus_imgBtnPhone.setTextViewText(buttonEntities.get(j)
							.getName(), entity.get(i).getFont_color(), entity
							.get(i).getFont_size());
					cus_imgBtnPhone.setImageResource(buttonEntities.get(j)
							.getIcon());
					// Each button uses its own hidden flag together with the row's noPlace; the
					// row's hidden flag is not applied to this row's container.
					ViewHidden.setViewHidden(noPlace, buttonEntities.get(j)
							.isHidden(), cus_imgBtnPhone);
					// Buttons without an action get no listener, so they don't react to clicks.
					if(buttonEntities.get(j).getAction() != null){
						final int buttonIndex = j;
						cus_imgBtnPhone.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (buttonEntities.get(buttonIndex).getAction() != null) {
									ActionUtil actionUtil = new ActionUtil(
											activity, buttonEntities.get(buttonIndex).getAction(), cus_imgBtnPhone, null, mMap, null);
									actionUtil.ActionClick();
								}
							}
						});
					}
					imageTextLayout.addView(cus_imgBtnPhone);
				}
				linearLayout_detail_right.addView(imageTextLayout);

			} else if (entity.get(i).getType().equals("textPassage")) {
				// Text-passage rows hold one multi-line TextView. The container gets the full
				// width only when a valid background colour is given; otherwise params.width stays
				// MATCH_PARENT, and textParams copies whichever value is set.
				LinearLayout titleTextItem = new LinearLayout(activity);
				titleTextItem.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
					if (entity.get(i).getBackground_color().startsWith("#")
							& entity.get(i).getBackground_color().length() > 6) {
						params.width = width;
						titleTextItem.setBackgroundColor(Color.parseColor(entity
								.get(i).getBackground_color()));
					}
				}

				if ("left".equals(entity.get(i).getAlign())) {
					params.gravity = Gravity.LEFT;
				} else if ("center".equals(entity.get(i).getAlign())) {
					params.gravity = Gravity.CENTER;
				} else if ("right".equals(entity.get(i).getAlign())) {
					params.gravity = Gravity.RIGHT;
				}

				titleTextItem.setLayoutParams(params);

				titleTextItem.removeAllViews();

				// The gaps are read only when the row's text is non-empty, and they are converted
				// from dp: gap_left 10 at density 3 gives 30 px of left padding. The text shown
				// comes from the textArea, not from this text.
				if (!IsNullOrEmpty.isEmpty(entity.get(i).getText())) {
					if ((entity.get(i).getGap_left() == 0)
							&& (entity.get(i).getGap_right() == 0)) {
						titleTextItem.setPadding(0, 0, 0, 0);
					} else if ((entity.get(i).getGap_left() > 0)
							&& (entity.get(i).getGap_right() > 0)) {
						titleTextItem.setPadding((DisplayUtil.dip2px(activity,
								entity.get(i).getGap_left())), 0,
								(DisplayUtil.dip2px(activity, entity.get(i).getGap_right())), 0);
					} else if (entity.get(i).getGap_left() > 0) {
						titleTextItem.setPadding((DisplayUtil.dip2px(activity,
								entity.get(i).getGap_left())), 0, 0, 0);
					} else if (entity.get(i).getGap_right() > 0) {
						titleTextItem.setPadding(0, 0,
								(DisplayUtil.dip2px(activity, entity.get(i).getGap_right())), 0);
					}
				}

				final TextView TextTitle = new TextView(activity);
				TextTitle.setText(entity.get(i).getTextArea().getText());
				TextTitle.setTextColor(Color.parseColor(entity.get(i).getFont_color()));
				TextTitle.setTextSize(entity.get(i).getTextArea().getFont_size());
				LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				textParams.width = params.width;
				TextTitle.setLayoutParams(textParams);
				TextTitle.setSingleLine(false);
				
				final int j = i;
				TextTitle.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if(entity.get(j).getActionEntity() != null){
							new ActionUtil(activity, entity.get(j).getActionEntity(), TextTitle, null, mMap, null).ActionClick();
						}
						
					}
				});
				titleTextItem.addView(TextTitle);

				linearLayout_detail_right.addView(titleTextItem);

			} else if (entity.get(i).getType().equals("textArea")) {

				// Text-area rows put an optional single-line label on the left and an optional
				// body text beside it. A valid background colour also sets the container width to
				// the row's dp width when that width is non-zero.
				LinearLayout linearTextArea = new LinearLayout(activity);
				linearTextArea.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
					if (entity.get(i).getBackground_color().startsWith("#")
							& entity.get(i).getBackground_color().length() > 6) {
						if (entity.get(i).getWidth() != 0) {
							params.width = DisplayUtil.dip2px(activity,
									entity.get(i).getWidth());
						}
						linearTextArea.setBackgroundColor(Color.parseColor(entity
								.get(i).getBackground_color()));
					}
				}

				linearTextArea.setLayoutParams(params);

				linearTextArea.removeAllViews();

				// The label text falls back to the textArea text when there is no label, but it is
				// shown only when a label exists.
				String labelText = "";
				int label_font_size = 0;
				if (entity.get(i).getLabel() != null) {
					labelText = entity.get(i).getLabel().getText();
					label_font_size = entity.get(i).getLabel().getFont_size();
				} else if (entity.get(i).getTextArea() != null) {
					labelText = entity.get(i).getTextArea().getText();
					label_font_size = entity.get(i).getTextArea()
							.getFont_size();
				}

				LinearLayout linearTextLabel = new LinearLayout(activity);
				linearTextLabel.setOrientation(LinearLayout.HORIZONTAL);

				LinearLayout.LayoutParams paramlabel = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				linearTextLabel.setLayoutParams(paramlabel);

				linearTextLabel.removeAllViews();

				if (entity.get(i).getLabel() != null) {

					TextView TextTitle = new TextView(activity);
					TextTitle.setText(labelText);
					TextTitle.setGravity(Gravity.TOP | Gravity.LEFT);
					TextTitle.setSingleLine(true);

					TextTitle.setTextColor(Color.parseColor(entity.get(i).getLabel().getFont_color()));
					TextTitle.setTextSize(entity.get(i).getLabel().getFont_size());

					final int j = i;
					TextTitle.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							if(entity.get(j).getActionEntity() != null){
								new ActionUtil(activity, entity.get(j).getActionEntity(), TextTitle, null, mMap, null).ActionClick();
							}
							
						}
					});
					linearTextLabel.addView(TextTitle);
				}
				LinearLayout linearTextHtml = new LinearLayout(activity);
				linearTextHtml.setOrientation(LinearLayout.HORIZONTAL);

				LinearLayout.LayoutParams paramHtml = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				// A width of 0 leaves the body container WRAP_CONTENT; other values are in dp.
				if (entity.get(i).getWidth() != 0) {
					paramHtml.width = DisplayUtil.dip2px(activity, entity.get(i)
							.getWidth());
				}
				linearTextHtml.setLayoutParams(paramHtml);
				linearTextHtml.removeAllViews();

				if (entity.get(i).getTextArea() != null) {

					TextView tv_html = new TextView(activity);
					
					tv_html.setText(entity.get(i).getTextArea().getText());

					tv_html.setTextColor(Color.parseColor(entity.get(i).getTextArea().getFont_color()));
					tv_html.setTextSize(entity.get(i).getTextArea().getFont_size());
					LinearLayout.LayoutParams paramhtml = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// The body TextView itself is always given the full pixel width, whatever
					// width its container has.
					paramhtml.width = width;
					tv_html.setLayoutParams(paramhtml);
					
					final int j = i;
					tv_html.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							if(entity.get(j).getActionEntity() != null){
								new ActionUtil(activity, entity.get(j).getActionEntity(), tv_html, null, mMap, null).ActionClick();
							}
							
						}
					});
					linearTextHtml.addView(tv_html);

				}

				// The label is added before the body, so it sits at the left of the horizontal
				// row.
				if (entity.get(i).getLabel() != null) {
					linearTextArea.addView(linearTextLabel);
				}
				if (entity.get(i).getTextArea() != null) {
					linearTextArea.addView(linearTextHtml);
				}
				ViewHidden.setViewHidden(noPlace, hidden, linearTextArea);
				linearLayout_detail_right.addView(linearTextArea);
			} else if (entity.get(i).getType().equals("list")) {
				LinearLayout layout_units = new LinearLayout(activity);
				layout_units.setOrientation(LinearLayout.VERTICAL);
				layout_units.removeAllViews();
				String data = entity.get(i).getData();
				if (!IsNullOrEmpty.isEmpty(data)) {
					if (data.startsWith("[") && data.endsWith("]")) {
						try {
							JSONArray array = new JSONArray(data);
							List<List<TempleEntity>> temples = entity.get(i)
									.getTemples();
							List<String> keys = new ArrayList<String>();
							keys = JsonPaser.getKeys(temples, entity.get(i)
									.getClick());
							final List<Map<String, Object>> finalStrMaps = JsonPaser.parseListMap(activity,
									array, keys);
							// When parsing yields no maps, no list is built, but the empty
							// container is still added below.
							if (finalStrMaps != null && finalStrMaps.size() > 0) {
								NoScrollListView listView = new NoScrollListView(
										activity);
								listView.setFocusable(false);
								ItemViewAdapter adapter = new ItemViewAdapter(
										activity, finalStrMaps, temples, width);
								listView.setAdapter(adapter);
								listView.setSelector(activity.getResources()
										.getDrawable(R.drawable.selector_list_nobackground));
								listView.setCacheColorHint(activity
										.getResources().getColor(R.color.no_color));

								if (entity.get(i).getClick() != null) {
									final int j = i;
									// A clicked item passes its own map from finalStrMaps to the
									// row's click action, so the action can use that item's
									// fields.
									listView.setOnItemClickListener(new OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> parent, View itemView,
												int position, long id) {
											ActionUtil actionUtil = new ActionUtil(
													activity, entity.get(j)
															.getClick(),
													layout_units, finalStrMaps
															.get(position), mMap,
													null);
											actionUtil.ActionClick();
										}
									});
								}

								layout_units.addView(listView);

								// no_line removes the list dividers; otherwise a grey line half of
								// one dp high follows the list, e.g. 3 px halved to 1 px at
								// density 3 by integer division.
								if (entity.get(i).isNo_line()) {
									listView.setDivider(null);
								} else {
									TextView line = new TextView(activity);

									LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.MATCH_PARENT,
											LinearLayout.LayoutParams.MATCH_PARENT);
									params.height = DisplayUtil.dip2px(
											activity, 1) / 2;

									line.setLayoutParams(params);
									line.setBackgroundColor(Color
											.parseColor("#d8d8d8"));
									layout_units.addView(line);
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				ViewHidden.setViewHidden(noPlace, hidden, layout_units);
				linearLayout_detail_right.addView(layout_units);

			} else if (entity.get(i).getType().equals("mixedList")) {
				// Mixed lists are built entirely by MixedView from the row and mMap.
				MixedView mixedView = new MixedView(activity, entity.get(i), mMap);
				View view = mixedView.drawMixedList();
				ViewHidden.setViewHidden(noPlace, hidden, view);
				linearLayout_detail_right.addView(view);
			} else if (entity.get(i).getType()
					.equals("horizontalRollList")) {
				// hdata only has to look like a JSON array; the items shown come from the row's
				// prebuilt getStrMaps list. The list is 200 dp high when the row's height is 0,
				// otherwise the row's height in dp.
				LinearLayout layout_horizon = new LinearLayout(activity);
				layout_horizon.setOrientation(LinearLayout.VERTICAL);
				String hdata = entity.get(i).getHdata();
				List<Map<String, Object>> strMaps = new ArrayList<Map<String, Object>>();

				if (!IsNullOrEmpty.isEmpty(hdata)) {
					if (hdata.startsWith("[") && hdata.endsWith("]")) {
						List<List<TempleEntity>> htemples = entity.get(i)
								.getHtemples();
						strMaps = entity.get(i).getStrMaps();
						if (strMaps != null && strMaps.size() > 0) {
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.MATCH_PARENT);
							if (entity.get(i).getHeight() == 0) {
								params.height = DisplayUtil.dip2px(activity, 200);
							} else {
								params.height = DisplayUtil.dip2px(activity, entity
										.get(i).getHeight());
							}
							HorizontalListView listView = new HorizontalListView(
									activity, entity.get(i));
							listView.setLayoutParams(params);
							listView.setAdapter(new HorizonListViewAdapter(
									htemples, activity, strMaps, mMap, entity
											.get(i), width));

							// Automatic scrolling starts with the row's internal value, right
							// after the adapter is set.
							listView.startPlay(entity.get(i).getInternal());

							entity.get(i).getHclick();

							layout_horizon.addView(listView);
						}

					}
				}

				ViewHidden.setViewHidden(noPlace, hidden, layout_horizon);
				linearLayout_detail_right.addView(layout_horizon);
			} else if (entity.get(i).getType().equals("input")) {
				// Input rows are built by inputActivity, which first receives this page's
				// title-bar references. When initView throws JSONException, the container is not
				// added.
				LinearLayout layout_input = new LinearLayout(activity);

				layout_input.setOrientation(LinearLayout.VERTICAL);
				layout_input.removeAllViews();

				inputActivity.setInitNavigation(activity, llBack, tvTitle,
						tvRight, iv_right, navigationEntity, mMap,
						layoutTitleBar, tvLine);
				try {
					inputActivity.initView(activity, layout_input, entity
							.get(i).getInput(), width, view, mMap, mMapView);
					ViewHidden.setViewHidden(noPlace, hidden, layout_input);
					linearLayout_detail_right.addView(layout_input);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (entity.get(i).getType().equals("progress")) {
				LinearLayout imageTextLayout = new LinearLayout(activity);
				imageTextLayout.setGravity(Gravity.CENTER);
				imageTextLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				
				params.width = width;

				if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
					if (!(entity.get(i).getBackground_color().startsWith("#") & entity.get(i).getBackground_color().length() > 6)) {
						imageTextLayout.setPadding(10, 0, 10, 0);
					} else {
						imageTextLayout.setPadding(0, 0, 0, 0);
						imageTextLayout.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
					}
				} else {
					imageTextLayout.setPadding(10, 0, 10, 0);
				}
				imageTextLayout.setLayoutParams(params);
				imageTextLayout.removeAllViews();
				LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				ProgressTextView textView = new ProgressTextView(activity);
				textView.setMaxProgress(100);
				if(!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())
						&& entity.get(i).getBackground_color().startsWith("#")
						&& entity.get(i).getBackground_color().length() > 6){
					imageTextLayout.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
				}
				 textView.setProgressTextColor(R.color.main_color);
				 if(!IsNullOrEmpty.isEmpty(entity.get(i).getProgress())){
					 textView.setProgress(Double.parseDouble(entity.get(i).getProgress()));
				 }
				imageTextLayout.addView(textView,textParams);
				
				
				ViewHidden.setViewHidden(noPlace, hidden, imageTextLayout);
				linearLayout_detail_right.addView(imageTextLayout);
			} else if (entity.get(i).getType().equals("LineMarket")) {
				View view = LayoutInflater.from(activity).inflate(R.layout.layout_chartline, null);
				LineView lineView = (LineView) view.findViewById(R.id.chartlineView);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				int rowHeight = entity.get(i).getRowHeight()*entity.get(i).getRowAvg();
				params.height = DisplayUtil.dip2px(activity, rowHeight);
				lineView.setLayoutParams(params);

				if(!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())){
					lineView.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
			    }
				initLineView(lineView, entity.get(i).getRowMax(), entity.get(i).getRowAvg(), entity.get(i).getCols(), entity.get(i).getRowData());
				ViewHidden.setViewHidden(noPlace, hidden, view);
				linearLayout_detail_right.addView(view);
			} else if (entity.get(i).getType().equals("detailRadio")) {
				// Radio rows are drawn by DetailRadioView inside a vertical container with 10 px
				// side padding.
				LinearLayout radioLinear = new LinearLayout(activity);
				radioLinear.setOrientation(LinearLayout.VERTICAL);
				radioLinear.removeAllViews();
				radioLinear.setPadding(10, 0, 10, 0);
				DetailRadioView detailRadioView = new DetailRadioView(activity, entity.get(i), mMap);
				View view = detailRadioView.drawItemView();
				radioLinear.addView(view);
				ViewHidden.setViewHidden(noPlace, hidden, radioLinear);
				linearLayout_detail_right.addView(radioLinear);
			} else if (entity.get(i).getType().equals("tab")) {
				// This local linearLayout hides the static field of the same name within this
				// branch, so the static video container is not changed here.
				LinearLayout linearLayout = new LinearLayout(activity);
				linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				TabViewPager tabLayout = new TabViewPager(activity);
				// The pager's height is the sum of the dp heights of the first tab's rows: rows of
				// 100 and 60 give 160 dp. Other tabs don't affect it, and an empty tab list gives
				// a height of 0.
				int height = 0;
				List<List<DetailDataEntity>> tabContentList = entity.get(i)
						.getTabContentList();
				if (tabContentList.size() > 0) {
					for (int h = 0; h < tabContentList.get(0).size(); h++) {
						height += tabContentList.get(0).get(h).getHeight();
					}
				}
				tabLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil
								.dip2px(activity, height)));
				tabLayout.initTab(entity.get(i), activity);
				if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
					if ((entity.get(i).getBackground_color().startsWith("#") & entity
							.get(i).getBackground_color().length() > 6)) {
						linearLayout.setBackgroundColor(Color.parseColor(entity
								.get(i).getBackground_color()));
					}
				}
				linearLayout.addView(tabLayout);
				ViewHidden.setViewHidden(noPlace, hidden, linearLayout);
				linearLayout_detail_right.addView(linearLayout);
			} else if (entity.get(i).getType().equals("detailImageRadio")) {
				// Image radio rows are drawn by DetailImageRadioView inside a vertical container
				// with 10 px side padding.
				LinearLayout radioLinear = new LinearLayout(activity);
				radioLinear.setOrientation(LinearLayout.VERTICAL);
				radioLinear.removeAllViews();
				radioLinear.setPadding(10, 0, 10, 0);
				DetailImageRadioView detailRadioView = new DetailImageRadioView(
						activity, entity.get(i), mMap);
				View view = detailRadioView.drawView();
				radioLinear.addView(view);
				ViewHidden.setViewHidden(noPlace, hidden, radioLinear);
				linearLayout_detail_right.addView(radioLinear);

			} else if (entity.get(i).getType().equals("BackgroundDetail")) {

				// BackgroundDetail rows draw a nested row list inside a container sized in dp,
				// with its background image loaded from the row's url when one is given.
				LinearLayout contentLinearLayout = new LinearLayout(activity);
				contentLinearLayout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				params.width = DisplayUtil.dip2px(activity, entity.get(i).getWidth());
				params.height = DisplayUtil.dip2px(activity, entity.get(i).getHeight());
				contentLinearLayout.setLayoutParams(params);


				contentLinearLayout.removeAllViews();

				if (!IsNullOrEmpty.isEmpty(entity.get(i).getUrl())) {
					String url = entity.get(i).getUrl();
					VolleyHttpFactory.getInstance(activity).setImageBitmapBackground(url, contentLinearLayout);
				}

				// This nested DetailView shares all title-bar and navigation references. Its
				// constructor also points the static linearLayout at contentLinearLayout, so the
				// previous one is put back after it.
				LinearLayout videoContainer = DetailView.linearLayout;
				DetailView detailView = new DetailView(activity, entity.get(i)
						.getDetailData(), savedInstanceState, llBack, tvTitle,
						tvRight, iv_right, navigationEntity, mMap,
						layoutTitleBar, tvLine, isMulDetail, isModal,
						llBottombar, llToolbar, view, contentLinearLayout,
						initNavigation, mMapView, inputActivity, width);
				DetailView.linearLayout = videoContainer;
				// The navigation main colour, when valid, is set on the container after the
				// background image request starts.
				if (!IsNullOrEmpty.isEmpty(main_color)) {
					if (main_color.startsWith("#") && main_color.length() > 6) {
						contentLinearLayout.setBackgroundColor(Color
								.parseColor(main_color));
					}
				}
				// The nested view draws its rows into contentLinearLayout before that container is
				// hidden or added here.
				detailView.initDetailView(contentLinearLayout);
				ViewHidden.setViewHidden(noPlace, hidden, contentLinearLayout);
				linearLayout_detail_right.addView(contentLinearLayout);
			} else if (entity.get(i).getType().equals("defineRow")) {
				// defineRow rows are drawn by DefineRowView. When accountType is 1 and
				// IS_BROKERAGE_COLLECT is set, this row is left out and the flag is cleared, so
				// only one defineRow row is dropped each time the flag is set.
				DefineRowView defineRowView = new DefineRowView(activity,
						entity.get(i).getDefineRow(), entity.get(i).getHeight(),
						entity.get(i).getBackground_url(), entity.get(i)
								.getBackground_color(), width, mMap,mMapView, initNavigation);
				View view = defineRowView.drawDefineView();
				ViewHidden.setViewHidden(noPlace, hidden, view);
				if (accountType == 1 && Global.IS_BROKERAGE_COLLECT) {
					Global.IS_BROKERAGE_COLLECT = false;
				} else {
					linearLayout_detail_right.addView(view);
				}

			} else if (entity.get(i).getType().equals("music")) {
				// Music rows show a WidgetProgress; when an audio listener is set, it receives the
				// widget right after it is added.
				WidgetProgress progressView = new WidgetProgress(activity,
						entity.get(i));
				View view = progressView.init();
				ViewHidden.setViewHidden(noPlace, hidden, view);
				linearLayout_detail_right.addView(view);
				if (payerAudioListener != null)
					payerAudioListener.payerAudioCallBack(progressView);
			} else if (entity.get(i).getType().equals("Gallery")) {
				// Gallery rows pass all their size, font and background settings to GalleryView,
				// which builds the view.
				DetailDataEntity detailDataEntity = entity.get(i);
				GalleryView galleryView = new GalleryView(activity,
						detailDataEntity.getGallery(), detailDataEntity.getHeight(),
						detailDataEntity.getImg_width(),detailDataEntity.getImg_height(),
						detailDataEntity.getChecked_num(),
						detailDataEntity.getFont_size(), detailDataEntity.getFont_color(),
						detailDataEntity.getBackground_url(),width,mMap);
				View view = galleryView.drawView();
				ViewHidden.setViewHidden(noPlace, hidden, view);
				linearLayout_detail_right.addView(view);
			} else if (entity.get(i).getType().equals("block")) {
				// Block rows are a horizontal row of columns, with optional gap text between
				// columns. v_align and align must be non-null: bottom or top with right, center or
				// anything else picks the gravity, and any other v_align centres vertically.
				LinearLayout row = new LinearLayout(activity);
				if (entity.get(i).getV_align().equals("bottom")) {
					if (entity.get(i).getAlign().equals("right")) {
						row.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
					} else if (entity.get(i).getAlign().equals("center")) {
						row.setGravity(Gravity.CENTER
								| Gravity.BOTTOM);
					} else {
						row.setGravity(Gravity.LEFT | Gravity.BOTTOM);
					}
				} else if (entity.get(i).getV_align().equals("top")) {
					if (entity.get(i).getAlign().equals("right")) {
						row.setGravity(Gravity.TOP | Gravity.RIGHT);
					} else if (entity.get(i).getAlign().equals("center")) {
						row.setGravity(Gravity.TOP | Gravity.CENTER);
					} else {
						row.setGravity(Gravity.TOP | Gravity.LEFT);
					}
				} else {
					if (entity.get(i).getAlign().equals("right")) {
						row.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					} else if (entity.get(i).getAlign().equals("center")) {
						row.setGravity(Gravity.CENTER);
					} else {
						row.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					}
				}

				row.setOrientation(LinearLayout.HORIZONTAL);

				LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// The row height comes from the row in dp. A valid background colour also fixes
				// the width to width and removes padding; otherwise the row gets 10 px side
				// padding.
				rowParams.height = DisplayUtil.dip2px(activity, entity.get(i)
						.getHeight());

				if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
					if ((entity.get(i).getBackground_color().startsWith("#") & entity
							.get(i).getBackground_color().length() > 6)) {
						rowParams.width = width;
						row.setPadding(0, 0, 0, 0);
						row.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
					} else {
						row.setPadding(10, 0, 10, 0);
					}
				} else {
					row.setPadding(10, 0, 10, 0);
				}
				row.setLayoutParams(rowParams);
				row.removeAllViews();

				List<List<BlockEntity>> blockEntities;
				blockEntities = new ArrayList<List<BlockEntity>>();
				blockEntities = entity.get(i).getBlock();
				for (int j = 0; j < blockEntities.size(); j++) {
					LinearLayout colum = new LinearLayout(activity);
					List<BlockEntity> blockEntity = blockEntities.get(j);
					LinearLayout.LayoutParams columParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT);
					// Columns share the width after removing room for the gap texts, estimated at
					// 16 dp per gap character for each gap. For example, gap "|" with three
					// columns gives 1 × 16 × 2 = 32 dp, which is 96 px at density 3, so each
					// column is (1080 − 96) / 3 = 328 px.
					if (blockEntities.size() > 0) {
						int gap_width = 0;
						if (!IsNullOrEmpty.isEmpty(entity.get(i).getGap())) {
							gap_width = entity.get(i).getGap().length() * 16
									* (blockEntities.size() - 1);
						}
						columParams.width = (width - DisplayUtil.dip2px(activity, gap_width))
								/ blockEntities.size();
					}

					if (entity.get(i).getV_align().equals("bottom")) {
						if (entity.get(i).getAlign().equals("right")) {
							colum.setGravity(Gravity.RIGHT
									| Gravity.BOTTOM);
						} else if (entity.get(i).getAlign().equals("center")) {
							colum.setGravity(Gravity.CENTER
									| Gravity.BOTTOM);
						} else {
							colum.setGravity(Gravity.LEFT
									| Gravity.BOTTOM);
						}
					} else if (entity.get(i).getV_align().equals("top")) {
						if (entity.get(i).getAlign().equals("right")) {
							colum.setGravity(Gravity.TOP | Gravity.RIGHT);
						} else if (entity.get(i).getAlign().equals("center")) {
							colum.setGravity(Gravity.TOP | Gravity.CENTER);
						} else {
							colum.setGravity(Gravity.TOP | Gravity.LEFT);
						}
					} else {
						if (entity.get(i).getAlign().equals("right")) {
							colum.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
						} else if (entity.get(i).getAlign().equals("center")) {
							colum.setGravity(Gravity.CENTER);
						} else {
							colum.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
						}
					}

					colum.setLayoutParams(columParams);
					colum.setOrientation(LinearLayout.HORIZONTAL);
					colum.removeAllViews();
					// center_width adds up the measured text widths of the entries that have no
					// align value; right and center aligned entries are then sized to the column
					// width minus this total.
					int center_width = 0;
					for (int k = 0; k < blockEntity.size(); k++) {
						if (IsNullOrEmpty.isEmpty(blockEntity.get(k).getAlign())) {
							center_width += DisplayUtil.getTextWidth(activity,
									blockEntity.get(k).getText(), blockEntity
											.get(k).getFont_size());
						}
					}
					for (int k = 0; k < blockEntity.size(); k++) {
						LinearLayout paragraph = new LinearLayout(activity);
						paragraph.setOrientation(LinearLayout.HORIZONTAL);
						paragraph.removeAllViews();

						// Tag entries draw a TagView exactly as wide as their text and as high as
						// their font size in dp. These entries need a non-null align value,
						// because it is compared below.
						if (blockEntity.get(k).is_tag()) {
							TagView tagView = new TagView(activity);
							tagView.setLineColor(Color.parseColor(blockEntity
									.get(k).getFont_color()));
							tagView.setText(blockEntity.get(k).getText());
							tagView.setTextSize(blockEntity.get(k).getFont_size());
							LinearLayout.LayoutParams paramstagView = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.MATCH_PARENT);

							paramstagView.width = (int) DisplayUtil.getTextWidth(
									activity, blockEntity.get(k).getText(),
									blockEntity.get(k).getFont_size());
							paramstagView.height = DisplayUtil.dip2px(activity,
									blockEntity.get(k).getFont_size());
							tagView.setLayoutParams(paramstagView);

							LinearLayout.LayoutParams paramssParagraph = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.MATCH_PARENT);
							// A right-aligned tag's paragraph takes the column width less the
							// unaligned texts and 10 dp more; a centred one takes the column width
							// less the unaligned texts.
							if (blockEntity.get(k).getAlign().equals("right")) {
								paramssParagraph.width = columParams.width - center_width
										- DisplayUtil.dip2px(activity, 10);
								paragraph.setGravity(Gravity.RIGHT);
								paragraph.setLayoutParams(paramssParagraph);
							} else if (blockEntity.get(k).getAlign()
									.equals("center")) {
								paramssParagraph.width = columParams.width
										- center_width;
								paragraph.setLayoutParams(paramssParagraph);
								paragraph.setGravity(Gravity.CENTER);
							}

							final int px = k;
							if(blockEntity.get(k).getAction() != null){
								tagView.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										new ActionUtil(activity, blockEntity.get(px).getAction(), tagView, null, mMap, null).ActionClick();
									}
								});
							}  

							paragraph.addView(tagView);
						} else if (blockEntity.get(k).isIcon()
								&& !IsNullOrEmpty.isEmpty(blockEntity.get(k)
										.getIcon_uri())) {
							RightImageText rightImageText = new RightImageText(activity,
									blockEntity.get(k).getAction());

							final int iconWidth = blockEntity.get(k).getIcon_width();
							final int imageheight = blockEntity.get(k).getFont_size() + 1;
							if (iconWidth > 0) {
								rightImageText.setImageResource(blockEntity.get(k)
										.getIcon_uri(), iconWidth, imageheight);
							} else {
								rightImageText.setImageResource(blockEntity.get(k)
										.getIcon_uri(), imageheight, imageheight);
							}
							rightImageText.setTextViewText(blockEntity.get(k)
									.getText(), blockEntity.get(k).getFont_color(),
									blockEntity.get(k).getFont_size(), blockEntity.get(k).isFont_bold());
							paragraph.addView(rightImageText);
						} else {
							CountNumberView tv_text;
							// A positive duration animates the number over that many seconds: text
							// "12.5" with duration 2 counts for 2000 ms and shows two decimals,
							// while "12" shows none. With a duration, the text must be numeric, or
							// parsing throws.
							if(blockEntity.get(k).getDuration()>0){
								tv_text = new CountNumberView(activity);
								tv_text.setDuration(blockEntity.get(k).getDuration()*1000);
								String text = blockEntity.get(k).getText();
								if (!IsNullOrEmpty.isEmpty(text)) {
									if (!IsNullOrEmpty.isEmpty(text)) {
										if (text.contains(".")) {
											Float textVal = Float.parseFloat(text);
											tv_text.showNumberWithAnimation(textVal, "%1$01.2f");
										} else {
											int textVal = Integer.parseInt(text);
											tv_text.showNumberWithAnimation(textVal, "%1$01.0f");
										}
									}
								}
							}else{
								tv_text = new CountNumberView(activity);
								tv_text.setText(blockEntity.get(k).getText());
							}

							tv_text.setSingleLine();
							tv_text.setTextSize(blockEntity.get(k).getFont_size());
							tv_text.setTextColor(Color.parseColor(blockEntity
									.get(k).getFont_color()));
							if (blockEntity.get(k).isFont_bold()) {
								tv_text.getPaint().setFakeBoldText(true);
							}

							final int py = k;
							if(blockEntity.get(k).getAction() != null){
								tv_text.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										new ActionUtil(activity, blockEntity.get(py).getAction(), tv_text, null, mMap, null).ActionClick();
									}
								});
							}
							LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.MATCH_PARENT);

							// Right-aligned text takes the column width less the unaligned texts
							// and 20 dp; centred text takes the column width less the unaligned
							// texts; any other align value makes the view exactly as wide as its
							// measured text.
							if (blockEntity.get(k).getAlign().equals("right")) {
								textParams.width = columParams.width - center_width
										- DisplayUtil.dip2px(activity, 20);
								tv_text.setGravity(Gravity.RIGHT);
								tv_text.setLayoutParams(textParams);
							} else if (blockEntity.get(k).getAlign()
									.equals("center")) {
								textParams.width = columParams.width - center_width;
								textParams.gravity = Gravity.CENTER;
								tv_text.setLayoutParams(textParams);
								tv_text.setGravity(Gravity.CENTER);
							} else {
								textParams.width = (int) DisplayUtil
										.getTextWidth(activity, blockEntity
												.get(k).getText(), blockEntity
												.get(k).getFont_size());
								tv_text.setLayoutParams(textParams);
							}

							// In a column with more than one entry, when not modal, the last entry
							// is capped to the space its predecessors leave, with the predecessors
							// measured at this entry's font size. This replaces the width set
							// above, and the text is cut with an ellipsis when it is too long.
							if (blockEntity.size() > 1
									&& k == (blockEntity.size() - 1)
									&& !isModal) {
								int xnums = 0;
								for (int x = 0; x < blockEntity.size() - 1; x++) {
									xnums += DisplayUtil
											.getTextWidth(activity,
													blockEntity.get(x).getText(),
													blockEntity.get(k)
															.getFont_size());
								}
								final int left_width = (int) DisplayUtil.getTextWidth(activity, blockEntity.get(k).getText(),
										blockEntity.get(k).getFont_size() + DisplayUtil.px2dip(activity, 5));
								LinearLayout.LayoutParams botParams = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								// right_s is what the column leaves after the earlier entries: a
								// column of 328 px with 200 px before it leaves 128 px, so a text
								// 180 px wide is cut to 128 px.
								int right_s = columParams.width - xnums;
								botParams.width = left_width > right_s ? right_s : left_width;
								botParams.height = columParams.height;
								botParams.gravity = Gravity.CENTER_VERTICAL;
								tv_text.setLayoutParams(botParams);
								tv_text.setGravity(Gravity.CENTER_VERTICAL);
								paragraph.setGravity(Gravity.CENTER_VERTICAL);
								paragraph.setLayoutParams(botParams);
								tv_text.setEllipsize(TruncateAt.valueOf("END"));

							}

							// Only plain-text entries apply their own hidden flag; tag and icon
							// entries are always shown, and the row's hidden flag is not applied
							// to this row.
							ViewHidden.setViewHidden(noPlace, blockEntity.get(k).isHidden(), paragraph);
							paragraph.addView(tv_text);
						}
						colum.addView(paragraph);
					}
					row.addView(colum);
					// A gap TextView goes between columns, never after the last one. Its
					// background and text colours are set only when given, and only the background
					// colour is checked for the "#" form.
					if (j < (blockEntities.size() - 1)) {
						if (!IsNullOrEmpty.isEmpty(entity.get(i).getGap())) {
							final TextView gap = new TextView(activity);

							gap.setText(entity.get(i).getGap());
							gap.setTextSize(entity.get(i).getGap_size());

							String gap_background_color = entity.get(i)
									.getGap_background_color();
							if (!IsNullOrEmpty.isEmpty(gap_background_color)) {
								if (gap_background_color.length() > 6
										&& gap_background_color.startsWith("#")) {
									gap.setBackgroundColor(Color
											.parseColor(gap_background_color));
								}
							}

							LinearLayout.LayoutParams gapParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.MATCH_PARENT);
							gapParams.gravity = Gravity.CENTER;
							gap.setLayoutParams(gapParams);
							if (!IsNullOrEmpty
									.isEmpty(entity.get(i).getGap_color())) {
								gap.setTextColor(Color.parseColor(entity
										.get(i).getGap_color()));
							}
							gap.setGravity(Gravity.CENTER_VERTICAL);
							row.addView(gap);
						}
					}

				}

				linearLayout_detail_right.addView(row);
			} else if (entity.get(i).getType().equals("line")) {
				// Line rows draw a 1 dp rule centred in a container of the row's dp height, with a
				// blank edge on each side. The container's background colour, when given, is
				// applied without a "#" check.
				LinearLayout leftLayout = new LinearLayout(activity);
				int lineEdge = DisplayUtil.dip2px(activity, entity.get(i).getLeft_right_blank_width());
				LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				leftParams.width = width;
				leftParams.height = DisplayUtil.dip2px(activity, entity.get(i).getHeight());
				leftLayout.setLayoutParams(leftParams);
				leftLayout.setGravity(Gravity.CENTER);
				leftLayout.removeAllViews();
				if(!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())){
					leftLayout.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
				}
				
				TextView lineView = new TextView(activity);
				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// The rule is the width less both edges: 15 dp edges at density 3 are 45 px each,
				// leaving 1080 − 90 = 990 px.
				lineParams.width = width - lineEdge*2;
				lineParams.height = DisplayUtil.dip2px(activity, 1);
				lineView.setLayoutParams(lineParams);
				String lineColor = entity.get(i).getLine_color();
				// A missing or invalid line colour falls back to #dadada instead of reaching
				// Color.parseColor.
				if(!IsNullOrEmpty.isEmpty(lineColor) && lineColor.startsWith("#") && lineColor.length() >6){
					lineView.setBackgroundColor(Color.parseColor(lineColor));
				}else{
					lineView.setBackgroundColor(Color.parseColor("#dadada"));
				}
				
				leftLayout.addView(lineView);
				ViewHidden.setViewHidden(noPlace, hidden, leftLayout);
				linearLayout_detail_right.addView(leftLayout);
			} else if (entity.get(i).getType().equals("col")) {

				// Column rows lay units side by side. unitWidth adds up the dp widths of all
				// units, so a full_width unit gets what is left after that sum.
				List<UnitsEntity> units = entity.get(i).getUnits();
				int unitWidth = 0;
				for (int t = 0; t < units.size(); t++) {
					unitWidth += units.get(t).getWidth();
				}

				LinearLayout CoTextLayout = new LinearLayout(activity);

				CoTextLayout.setGravity(Gravity.BOTTOM | Gravity.LEFT);
				CoTextLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.width = width;
				params.setMargins(20, 0, 40, 0);
				CoTextLayout.setLayoutParams(params);
				CoTextLayout.removeAllViews();
				CoTextLayout.setPadding(10, 0, 20, 0);
				for (int j = 0; j < units.size(); j++) {

					LinearLayout jlayout = new LinearLayout(activity);
					jlayout.setGravity(Gravity.LEFT);
					jlayout.setOrientation(LinearLayout.HORIZONTAL);
					jlayout.removeAllViews();
					if (units.size() > 1) {
						LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						if (units.get(j).isFull_width()) {
							// For example, units of 60 and 0 dp at density 3 give the full-width
							// unit 1080 − 180 = 900 px. A row with a single unit always takes the
							// full width instead.
							textParams.width = width - DisplayUtil.dip2px(activity, unitWidth);
							jlayout.setLayoutParams(textParams);
						} else {
							textParams.width = DisplayUtil.dip2px(activity, units
									.get(j).getWidth());
							jlayout.setLayoutParams(textParams);
						}
					} else {
						LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						textParams.width = width;
						jlayout.setLayoutParams(textParams);
					}

					final TextView TextTitle = new TextView(activity);
					TextTitle.setText(units.get(j).getText());

					// A font size of 0 or less falls back to 16.
					TextTitle
							.setTextSize(units.get(j).getFont_size() > 0 ? units
									.get(j).getFont_size() : 16);

					TextTitle.setTextColor(Color.parseColor(units.get(j)
							.getFont_color()));
					if (units.get(j).isFont_bold()) {
						TextTitle.getPaint().setFakeBoldText(true);
					}
					// Link units switch to the main colour and are underlined; the underline is
					// added to the paint flags, so a bold link stays bold.
					if (units.get(j).isLink()) {
						TextTitle.setTextColor(activity.getResources().getColor(
								R.color.main_color));
						TextTitle.getPaint().setFlags(TextTitle.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
					}
					final int k = j;
					if(units.get(j).getAction() != null){
						TextTitle.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								new ActionUtil(activity, units.get(k).getAction(), TextTitle, null, mMap, null).ActionClick();
							}
						});
					}
					
				// Units with an icon draw it on a new thread, sized by the row's font size and the
				// unit's icon width when positive, or square at the font size otherwise.
				if(units.get(j).isIcon() && !IsNullOrEmpty.isEmpty(units.get(j).getIcon_uri())){
					final int iconWidth = units.get(j).getIcon_width();
					final int position = i;
					if (iconWidth > 0) {
						new Thread() {
							public void run() {
								super.run();
								DrawableUtil.drawRightImage(activity, TextTitle, units.get(k).getIcon_uri(), entity.get(position).getFont_size(), iconWidth);
							}
						}.start();
						
					} else {
						new Thread() {
							public void run() {
								super.run();
								DrawableUtil.drawRightImage(activity, TextTitle, units.get(k).getIcon_uri(), entity.get(position).getFont_size(), entity.get(position).getFont_size());
							}
						}.start();
					}
				}
					
					// Units aligned right get right gravity and 40 px right padding; units aligned
					// center are centred; other values keep the left gravity of their holder. A
					// unit's align must be non-null.
					if (units.get(j).getAlign().equals("right")) {
						if (units.size() > 2 && j == (units.size() - 1)) {
							LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							textParams.gravity = Gravity.RIGHT;
							TextTitle.setLayoutParams(textParams);
							TextTitle.setGravity(Gravity.RIGHT);
							TextTitle.setPadding(0, 0, 40, 0);
						} else {
							LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							textParams.gravity = Gravity.RIGHT;
							TextTitle.setLayoutParams(textParams);
							TextTitle.setGravity(Gravity.RIGHT);
							TextTitle.setPadding(0, 0, 40, 0);

						}

					} else if (units.get(j).getAlign().equals("center")) {
						LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						textParams.gravity = Gravity.CENTER_HORIZONTAL;
						TextTitle.setLayoutParams(textParams);
						TextTitle.setGravity(Gravity.CENTER);
					}

					jlayout.addView(TextTitle);
					CoTextLayout.addView(jlayout);
				}
				ViewHidden.setViewHidden(noPlace, hidden, CoTextLayout);
				linearLayout_detail_right.addView(CoTextLayout);

			} else if (entity.get(i).getType().equals("text")) {
				// Text rows place each unit's TextView inline, each followed by a 20 px spacer. A
				// valid background colour removes the outer margins; otherwise the margins are 20
				// px on the left and 40 px on the right.
				LinearLayout TextLayout = new LinearLayout(activity);
				TextLayout.setGravity(Gravity.LEFT);
				TextLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				params.width = width;
				if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
					if (entity.get(i).getBackground_color().startsWith("#")
							& entity.get(i).getBackground_color().length() > 6) {
						params.setMargins(0, 0, 0, 0);
						TextLayout.setBackgroundColor(Color.parseColor(entity
								.get(i).getBackground_color()));
					} else {
						params.setMargins(20, 0, 40, 0);
					}
				} else {
					params.setMargins(20, 0, 40, 0);
				}

				TextLayout.setLayoutParams(params);
				TextLayout.removeAllViews();
				TextLayout.setPadding(10, 0, 20, 0);

				List<UnitsEntity> unitTextEntity = entity.get(i).getUnits();
				for (int j = 0; j < unitTextEntity.size(); j++) {
					final TextView TextTitle = new TextView(activity);
					TextTitle.setTextSize(entity.get(i).getFont_size());
					// An invalid or short font colour is skipped, and the TextView keeps its
					// default colour.
					if (unitTextEntity.get(j).getFont_color().startsWith("#")
							&& unitTextEntity.get(j).getFont_color().length() > 6) {
						TextTitle.setTextColor(Color.parseColor(unitTextEntity
								.get(j).getFont_color()));
					}
					// The tag border is drawn only behind units with non-empty text, and the text
					// must be non-null here.
					if (unitTextEntity.get(j).is_tag()
							&& unitTextEntity.get(j).getText().length() > 0) {
						TextTitle.setBackgroundResource(R.drawable.bg_border_detailtag);
					}
					// Links override any colour set above with the main colour and add underlining
					// to the existing paint flags.
					if(unitTextEntity.get(j).isLink()){
						TextTitle.setTextColor(activity.getResources().getColor(R.color.main_color));
						TextTitle.getPaint().setFlags(TextTitle.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
					}
					if(unitTextEntity.get(j).getAction() != null){
						final int k = j;
						TextTitle.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								new ActionUtil(activity, unitTextEntity.get(k).getAction(), TextTitle, null, mMap, null).ActionClick();
							}
						});
					}
					
					// A right-aligned unit gets a 40 px right margin; a centred unit is centred;
					// any other value keeps the TextView's own settings.
					if (unitTextEntity.get(j).getAlign().equals("right")) {
						LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						textParams.gravity = Gravity.RIGHT;
						textParams.setMargins(0, 0, 40, 0);
						TextTitle.setLayoutParams(textParams);
						TextTitle.setGravity(Gravity.RIGHT);

					} else if (unitTextEntity.get(j).getAlign().equals("center")) {
						LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						textParams.gravity = Gravity.CENTER_HORIZONTAL;
						TextTitle.setLayoutParams(textParams);
						TextTitle.setGravity(Gravity.CENTER);
					}

					if (unitTextEntity.get(j).getText().length() > 0) {
						TextTitle.setText(unitTextEntity.get(j).getText());
					}
					if(unitTextEntity.get(j).isIcon() && !IsNullOrEmpty.isEmpty(unitTextEntity.get(j).getIcon_uri())){
						final int iconWidth = unitTextEntity.get(j).getIcon_width();
						final int k = j;
						final int position = i;
						if (iconWidth > 0) {
							new Thread() {
								public void run() {
									super.run();
									DrawableUtil.drawRightImage(activity, TextTitle, unitTextEntity.get(k).getIcon_uri(), entity.get(position).getFont_size(), iconWidth);
								}
							}.start();
							
						} else {
							new Thread() {
								public void run() {
									super.run();
									DrawableUtil.drawRightImage(activity, TextTitle, unitTextEntity.get(k).getIcon_uri(), entity.get(position).getFont_size(), entity.get(position).getFont_size());
								}
							}.start();
						}
					}
					
					// The spacer follows every unit, including the last one.
					TextView v = new TextView(activity);
					v.setWidth(20);
					TextLayout.addView(TextTitle);
					TextLayout.addView(v);
				}
				ViewHidden.setViewHidden(noPlace, hidden, TextLayout);
				linearLayout_detail_right.addView(TextLayout);

			} else if (entity.get(i).getType().equals("button")) {
				// Button rows hold one bordered Button per unit and are added only when there is
				// at least one unit.
				LinearLayout TextLayout = new LinearLayout(activity);
				TextLayout.setGravity(Gravity.LEFT);
				TextLayout.setOrientation(LinearLayout.HORIZONTAL);
				TextLayout.removeAllViews();
				TextLayout.setPadding(10, 0, 10, 0);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.width = width;
				params.setMargins(20, 0, 20, 0);
				TextLayout.setLayoutParams(params);

				List<UnitsEntity> unitsEntities = entity.get(i)
						.getUnits();

				if (unitsEntities != null && unitsEntities.size() > 0) {
					for (int j = 0; j < unitsEntities.size(); j++) {
						TextLayout.setGravity(Gravity.CENTER);
						final Button button = new Button(activity);
						button.setText(unitsEntities.get(j).getText());
						button.setTextColor(Color.parseColor(unitsEntities
								.get(j).getFont_color()));

						button.setBackgroundResource(R.drawable.bg_border_maincolor);
						LinearLayout.LayoutParams subparams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						subparams.gravity = Gravity.CENTER;
						subparams.setMargins(20, 0, 20, 0);
						button.setLayoutParams(subparams);
						// Each button is width / (count + 1) wide, which leaves room for the
						// margins: two units at 1080 px are 360 px each.
						button.setWidth(width / (unitsEntities.size() + 1));
						button.setGravity(Gravity.CENTER);
						TextLayout.addView(button);

						final int k = j;

						button.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								new ActionUtil(activity, unitsEntities.get(k).getAction(), button, null, mMap, null).ActionClick();
							}
						});
					}
					ViewHidden.setViewHidden(noPlace, hidden, TextLayout);
					linearLayout_detail_right.addView(TextLayout);
				}
			} else if (entity.get(i).getType().equals("detail")) {

				// Detail rows place cells at absolute dp offsets inside a RelativeLayout. maxWidth
				// is the x offset of the last cell, not the largest right edge, and an empty or
				// null list gives 0.
				ArrayList<DetailNestingDetailEntity> detailNestingDetailEntities = entity
						.get(i).getDetailNestingDetailEntities();
				int maxWidth = (detailNestingDetailEntities == null || detailNestingDetailEntities.isEmpty()) ? 0
						: detailNestingDetailEntities.get(detailNestingDetailEntities.size() - 1).getX();
				if (detailNestingDetailEntities != null) {
					RelativeLayout linearLayout_detail = new RelativeLayout(activity);
					for (int j = 0; j < detailNestingDetailEntities.size(); j++) {
						final LinearLayout linearLayout_detail_right1 = new LinearLayout(
								activity);
						DetailNestingDetailEntity detailNestingDetailEntity = detailNestingDetailEntities
								.get(j);
						// The cell's GradientDrawable carries its border, corner radius and fill;
						// a new one is used when the cell has no background.
						GradientDrawable gradientDrawable = (GradientDrawable) linearLayout_detail_right1
								.getBackground();
						if (gradientDrawable == null) {
							gradientDrawable = new GradientDrawable();
						}
						if (!IsNullOrEmpty
								.isEmpty(detailNestingDetailEntity
										.getBorderColor())) {
							// The stroke is one dp wider than the border width given: a border
							// width of 1 draws 2 dp.
							gradientDrawable.setStroke(
									DisplayUtil
											.dip2px(activity,
													detailNestingDetailEntity
															.getBorderWidth() + 1),
									Color.parseColor(detailNestingDetailEntity
											.getBorderColor()));

						}
						if (detailNestingDetailEntity.getBorderRadius() > 0) {
							gradientDrawable
									.setCornerRadius(DisplayUtil
											.dip2px(activity,
													detailNestingDetailEntity
															.getBorderRadius()));
						}
						linearLayout_detail_right1
								.setBackgroundDrawable(gradientDrawable);
						RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
								DisplayUtil.dip2px(activity,
										detailNestingDetailEntity.getWidth()),
								LinearLayout.LayoutParams.WRAP_CONTENT);
						scrollParams.setMargins(
								DisplayUtil.dip2px(activity,
										detailNestingDetailEntity.getX()),
								DisplayUtil.dip2px(activity,
										detailNestingDetailEntity.getY()), 0,
								0);
						linearLayout_detail_right1.setLayoutParams(scrollParams);
						linearLayout_detail_right1
								.setOrientation(LinearLayout.VERTICAL);

						// The background colour is set on the GradientDrawable above, so the
						// border and corner radius are kept.
						if (!TextUtils.isEmpty(detailNestingDetailEntity
								.getBackground_color())) {
							gradientDrawable
									.setColor(Color.parseColor(detailNestingDetailEntity
											.getBackground_color()));
						}
						// Cells with an action store it in their tag and react to touch rather
						// than click.
						if (detailNestingDetailEntity.getActionEntity() != null) {
							linearLayout_detail_right1
									.setFocusableInTouchMode(true);
							linearLayout_detail_right1.setClickable(true);
							linearLayout_detail_right1.setTag(detailNestingDetailEntity
									.getActionEntity());
							// Every event except ACTION_UP returns true, which keeps the gesture
							// coming to this listener. ACTION_UP reads the action from the view's
							// tag, runs it and returns false.
							linearLayout_detail_right1
									.setOnTouchListener(new OnTouchListener() {
										@Override
										public boolean onTouch(View v,
												MotionEvent event) {
											if (event.getAction() == MotionEvent.ACTION_UP) {
												ActionEntity action = (ActionEntity) v
														.getTag();
												ActionUtil actionUtil = new ActionUtil(
														activity, action);
												actionUtil
														.ActionClick();
												return false;
											} else {
												return true;
											}

										}
									});
						}
						// Each cell draws its own rows with the lighter constructor, at the cell's
						// width in pixels; accountType and houseId are copied so the cell's rows
						// see the same values.
						DetailView detailView = new DetailView(activity,
								detailNestingDetailEntity.getDetailDataEntities(),
								DisplayUtil.dip2px(activity,
										detailNestingDetailEntity.getWidth()),
								mMap);
						detailView.accountType = accountType;
						detailView.houseId = houseId;
						detailView.initDetailView(linearLayout_detail_right1);
						linearLayout_detail.addView(linearLayout_detail_right1);
					}

					ViewHidden.setViewHidden(noPlace, hidden,
							linearLayout_detail);
					// The cells scroll sideways when the last cell's x offset is past the width:
					// 400 dp at density 3 is 1200 px, more than 1080, so a horizontal scroll view
					// wraps them.
					if (width < DisplayUtil.dip2px(activity, maxWidth)) {
						CustomHorizontalScrollView myscrollView = new CustomHorizontalScrollView(
								activity);
						myscrollView.addView(linearLayout_detail);
						linearLayout_detail_right.addView(myscrollView);
					} else {
						linearLayout_detail_right.addView(linearLayout_detail);
					}
				}
				// When accountType is 1 and IS_BROKERAGE_CLAUSE is set, the clause view is
				// appended once and the flag is cleared, so later detail rows don't add it again.
				if (Global.IS_BROKERAGE_CLAUSE && accountType == 1) {
					Global.IS_BROKERAGE_CLAUSE = false;
					View inflate = LayoutInflater.from(activity).inflate(
							R.layout.include_detail_brokerage_clause,
							linearLayout_detail_right, false);

					inflate.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(activity,
									WapActivity.class);
							// The page opened is the H5 base URI with the house id and the current
							// access token as query parameters, followed by a fixed route.
							intent.putExtra("uri", UrlManager.getH5BaseUri()
									+ "/?&houseId=" + houseId + "&token="
									+ UserPreference.getAccessToken()
									+ "#/RulesCommission/rulescommission");
							intent.putExtra("title", "佣金规则");
							activity.startActivity(intent);

						}
					});
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);

					linearLayout_detail_right.addView(inflate);
				}
			} else if (entity.get(i).getType().equals("QrCode")) {
				// QR rows pass the row's text and dp size to QrCodeImage, which draws the code
				// into a new ImageView.
				ImageView QrcodeImage = new ImageView(activity);

				QrCodeImage qrCodeImage = new QrCodeImage(QrcodeImage);

				qrCodeImage.initImageView(activity,
						entity.get(i).getText(), entity.get(i).getWidth(),
						entity.get(i).getHeight());
				ViewHidden.setViewHidden(noPlace, hidden, QrcodeImage);
				linearLayout_detail_right.addView(QrcodeImage);
			} else if (entity.get(i).getType().equals("wap")) {
				// Web rows get this page's title-bar references, load the row's url and are as
				// high as the row's height in dp. A background colour is set only when valid.
				MyWebView webView = new MyWebView(activity, llBack, tvTitle,
						tvRight, tvLine, iv_right, layoutTitleBar);
				webView.loadView(entity.get(i).getUrl());
				webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(activity,entity.get(i).getHeight())));

				String background_color = entity.get(i).getBackground_color();

				if (!IsNullOrEmpty.isEmpty(background_color) && background_color.startsWith("#") && background_color.length() > 6) {
					webView.setBackgroundColor(Color.parseColor(background_color));
				}
				
				ViewHidden.setViewHidden(noPlace, hidden, webView);
				linearLayout_detail_right.addView(webView);
			} else if (entity.get(i).getType().equals("tabHead")) {
				// Only the first tabHead row of an instance is drawn, because tablayoutView is
				// kept after the first one. The data callback runs before the settings below, so
				// the size, indicator, colours and background set here replace anything the
				// callback set for them.
				if (tablayoutView == null) {
					tablayoutView = View.inflate(activity, R.layout.tablayout, null);
					TabLayout tabLayout = (TabLayout) tablayoutView.findViewById(2131297830);
					DetailTabHead detailTabHead = entity.get(i).getDetailTabHead();
					if (tabLayoutData != null) {
						tabLayoutData.tabLayoutData(detailTabHead, tabLayout);
					}
					// A height of 0 or less gives a 50 dp tab bar.
					if (detailTabHead.getHeight() > 0) {
						tabLayout.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT,
								DisplayUtil.dip2px(activity, detailTabHead.getHeight())));
					} else {
						tabLayout.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT,
								DisplayUtil.dip2px(activity, 50)));
					}
					// The head's line, font, selected-font and background colours all go straight
					// to Color.parseColor, so the tab head data must supply valid values.
					tabLayout.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
					tabLayout.setSelectedTabIndicatorColor(Color.parseColor(detailTabHead.getLine_color()));
					tabLayout.setSelectedTabIndicatorHeight(detailTabHead.getLine_height());
					tabLayout.setTabTextColors(Color.parseColor(detailTabHead.getFont_color()),
							Color.parseColor(detailTabHead.getFont_on_color()));
					tabLayout.setBackgroundColor(Color.parseColor(detailTabHead.getBackground_color()));
					if (detailTabHead.getData() != null) {
						for (DetailTabHead.TabHeadData data : detailTabHead.getData()) {
							TabLayout.Tab tab = tabLayout.newTab();
							tab.setText(data.getTitle());
							tab.setTag(data.getId());
							tabLayout.addTab(tab);
						}
					}
					tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

						@Override
						public void onTabSelected(TabLayout.Tab tab) {
							// The tab's position is used as an index into tabLocationViews. The
							// reported top is the anchor's offset in its parent, which is 0 until
							// layout has run; tabs without a matching anchor report nothing.
							int position = tab.getPosition();
							// scroll target is the matching "tabLocation" anchor view
							if (tabLocationViews.size() > position) {
								int top = tabLocationViews.get(position).getTop();
								if (tabLayoutSelectedListener != null) {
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
					linearLayout_detail_right.addView(tablayoutView);
				}
			} else if (entity.get(i).getType().equals("tabLocation")) {
				// A tabLocation row adds an empty View as an anchor; its id must parse as an int,
				// and anchors are numbered in drawing order for the tabs.
				String id = entity.get(i).getId();
				View locationView = new View(activity);
				locationView.setId(Integer.parseInt(id));
				tabLocationViews.add(locationView);
				ViewHidden.setViewHidden(noPlace, hidden, locationView);
				linearLayout_detail_right.addView(locationView);
			} else if (entity.get(i).getType().equals("pictureBrowser")) {
				// Picture browser rows build an ImagePictureView with the row's images, height and
				// tel and IM actions; the row's time is passed on only when positive.
				final LinearLayout imageLayout = new LinearLayout(activity);
				imageLayout.setOrientation(LinearLayout.VERTICAL);
				imageLayout.removeAllViews();
				DetailDataEntity pictureEntity = entity.get(i);
				ImagePictureView pictureView =  new ImagePictureView(activity, pictureEntity.getImageListDataArrayList(),pictureEntity.getHeight(), pictureEntity.getTelAction(), pictureEntity.getImAction());
				if(entity.get(i).getTime()>0){
					pictureView.setTime(entity.get(i).getTime());
				}
				imageLayout.addView(pictureView);
				ViewHidden.setViewHidden(noPlace, hidden, imageLayout);
				linearLayout_detail_right.addView(imageLayout);
			}
		}
		return linearLayout_detail_right;
	}

	/**
	 * Builds one map row: bubbles for each category, one search per category, a map created with
	 * savedInstanceState and tied to the activity's lifecycle, and a 200 dp container. Latitude
	 * and longitude must parse as doubles, or nothing is added.
	 */
	private void initMap(LinearLayout linearLayout_detail_right, final int i,
			boolean noPlace, boolean hidden) {
		View baseLayout = LayoutInflater.from(activity).inflate(
				R.layout.map_widget, null);
		Button mapButton = (Button) baseLayout.findViewById(R.id.map_button);
		LinearLayout title_container = (LinearLayout) baseLayout.findViewById(R.id.map_title);
		lp = new LatLonPoint(Double.parseDouble(entity.get(i).getLatitude()),Double.parseDouble(entity.get(i).getLongitude()));
		for (int j = 0; j < titles.length; j++) {
			initMapTile(title_container, titles[j], j);
			// Searches start before the map exists; their results arrive later, set the bubble
			// counts and feed changBubble.
			doSearchQuery(titles[j]);
		}
		mapButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActionUtil actionUtil = new ActionUtil(activity, entity.get(i).getActionEntity(), mapButton, null, mMap, null);
				actionUtil.ActionClick();
			}
		});

		MapView map = (MapView) baseLayout.findViewById(R.id.map);
		map.onCreate(savedInstanceState);
		// Ties the map to this activity's destruction, so a detail screen further back keeps its
		// map.
		destroyWithScreen(activity, map);
		// The marker and the camera at zoom level 14 are set only for this instance's first map;
		// zoom controls are hidden.
		if (aMap == null) {
			aMap = map.getMap();
			mUiSettings = aMap.getUiSettings();
			aMap.addMarker(new MarkerOptions()
					.position(
							new LatLng(Double.parseDouble(entity.get(i)
									.getLatitude()), Double.parseDouble(entity
									.get(i).getLongitude())))
					.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
							.decodeResource(activity.getResources(),
									R.drawable.marker))).draggable(true));

			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double
					.parseDouble(entity.get(i).getLatitude()), Double
					.parseDouble(entity.get(i).getLongitude())), 14));
			mUiSettings.setZoomControlsEnabled(false);
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		params.height = DisplayUtil.dip2px(activity, 200);
		baseLayout.setLayoutParams(params);

		ViewHidden.setViewHidden(noPlace, hidden, baseLayout);
		linearLayout_detail_right.addView(baseLayout);
	}

	/**
	 * Adds one category bubble, 50 dp high, with its index as tag so the click handler can find
	 * the keyword and the bubble again.
	 */
	private void initMapTile(LinearLayout container, String title, int j) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DisplayUtil.dip2px(activity, 50));
		CustomMapBubble bubble = new CustomMapBubble(activity);
		bubble.setLayoutParams(params);
		bubble.setText(title);
		bubble.setTag(j);
		bubble.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int tag = (Integer) v.getTag();
				changBubble(tag);
			}
		});
		bubbles.add(bubble);
		container.addView(bubble);
	}

	/**
	 * Highlights one bubble and draws its category. Without a cached result, only the highlight
	 * changes. With one, the old overlay is removed, the map is cleared, the POIs are drawn and
	 * zoomed to, and the centre marker is added again, because clear also removed it.
	 */
	private void changBubble(int tag) {
		for (CustomMapBubble c : bubbles) {
			c.setChangColor(false);
		}
		bubbles.get(tag).setChangColor(true);
		String key = titles[tag];
		PoiResult poiresult = poiResults.get(key);
		if (poiresult == null || poiresult.getQuery() == null) {
			return;
		} else {
			ArrayList<PoiItem> poiItems = poiresult.getPois();
			if (poiItems == null) {
				poiItems = new ArrayList<PoiItem>();
			}
			if (poiOverlay != null) {
				poiOverlay.removeFromMap();
			}
			aMap.clear();
			poiOverlay = new myPoiOverlay(aMap, poiItems);
			poiOverlay.setType(key);
			poiOverlay.addToMap();
			poiOverlay.zoomToSpan();

			aMap.addMarker(new MarkerOptions()
					.anchor(0.5f, 0.5f)
					.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
							.decodeResource(activity.getResources(),
									R.drawable.marker)))
					.position(new LatLng(lp.getLatitude(), lp.getLongitude())));
		}
	}

	/**
	 * Starts an asynchronous search for one keyword, within 1500 m of lp, 50 items per page. Only
	 * result code 1000 is handled: it caches the result and sets the bubble count to the size of
	 * the returned page.
	 */
	protected void doSearchQuery(final String key) {
		PoiSearch.Query query = new PoiSearch.Query(key, "", "");
		query.setPageSize(50);
		if (lp != null) {
			PoiSearch poiSearch = new PoiSearch(activity, query);
			poiSearch.setOnPoiSearchListener(new OnPoiSearchListener() {
				@Override
				public void onPoiSearched(PoiResult result, int rCode) {
					if (rCode == 1000) {
						poiResults.put(key, result);
						int position = getPosition(key);
						// A result without a query shows 0 on the bubble, but the result is still
						// cached, and changBubble ignores it.
						if (result == null || result.getQuery() == null) {
							bubbles.get(position).setBubbleText(0);

						} else {
							int total = result.getPois().size();
							bubbles.get(position).setBubbleText(total);
						}
					}
				}

				@Override
				public void onPoiItemSearched(PoiItem item, int rCode) {
				}
			});
			poiSearch.setBound(new PoiSearch.SearchBound(lp, 1500, true));
			poiSearch.searchPOIAsyn();
		}
	}

	/**
	 * Maps a keyword back to its index in titles; a keyword not found gives 0, the first bubble.
	 */
	private int getPosition(String title) {
		for (int i = 0; i < titles.length; i++) {
			if (titles[i].equals(title)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Returns the anchor at index i; null when there are no anchors. Callers must pass an index
	 * below the anchor count, or the list throws.
	 */
	public View getTabLocationView(int i) {
		if (tabLocationViews != null && tabLocationViews.size() > 0) {
			return tabLocationViews.get(i);
		}
		return null;
	}

	/**
	 * Receives the top offset of the anchor view and the tab index when a tab is selected.
	 */
	public interface OnTabLayoutSelectedListener {
		void selectedListener(int top, int index);
	}

	/**
	 * Lets the caller adjust the TabLayout before this class applies its own sizing and colours.
	 */
	public interface OnTabLayoutData {
		void tabLayoutData(DetailTabHead detailTabHead, TabLayout tabLayout);
	}

	/**
	 * Read only when a tab is selected, so it can be set after drawing.
	 */
	OnTabLayoutSelectedListener tabLayoutSelectedListener;
	/**
	 * Read only while a tabHead row is drawn, so it must be set before initDetailView.
	 */
	OnTabLayoutData tabLayoutData;
	/**
	 * The first tabHead view this instance builds; later tabHead rows are skipped while it is set.
	 */
	View tablayoutView;

	public void setOnTabLayoutSelectedListener(
			OnTabLayoutSelectedListener tabLayoutSelectedListener) {
		this.tabLayoutSelectedListener = tabLayoutSelectedListener;
	}

	/**
	 * Stores the data callback that a tabHead row calls during drawing.
	 */
	public void setOnTabLayoutDataCallBalck(OnTabLayoutData tabLayoutData) {
		this.tabLayoutData = tabLayoutData;
	}

	/**
	 * Fills a LineView from the row's settings. It needs at least one column, a non-zero rowAvg
	 * and, in every data row, at least as many values as there are columns.
	 */
	private void initLineView(LineView view, int rowMax, int rowAvg,
			List<String> cols, List<LineDataEntity> rowData) {
		ArrayList<String> bottomStringList = null;
		List<String> typeList = null;
		String[] type = null;
		String[] colorArray = null;
		int yRectangle = rowAvg;
		int max = rowMax;
		int verticalmax = yRectangle + 1;
		ArrayList<ArrayList<Integer>> chartDataList = new ArrayList<ArrayList<Integer>>();
		bottomStringList = new ArrayList<String>();
		typeList = new ArrayList<String>();
		int keySize = cols.size();
		// The static grid width fits up to eight columns on screen: 1080 px at density 3 is 360
		// dp, and four columns give 90 dp each, which is 270 px; more than eight columns use 45 dp
		// each and scroll.
		if (keySize < 8) {
			LineView.backgroundGridWidth = DisplayUtil.dip2px(activity, DisplayUtil.px2dip(activity, width) / keySize);
		} else {
			LineView.backgroundGridWidth = DisplayUtil.dip2px(activity, DisplayUtil.px2dip(activity, width) / 8);
		}
		// The grid reaches one step above rowMax: rowMax 100 and rowAvg 5 give 100 × 6 / 5 = 120.
		int verticalcal = max * verticalmax / yRectangle;
		view.verticalGridNum = verticalcal;

		for (int s = 0; s < keySize; s++) {
			bottomStringList.add(cols.get(s));
		}
		view.setBottomTextList(bottomStringList);
		ArrayList<ArrayList<Integer>> originalDataList = new ArrayList<ArrayList<Integer>>();
		for (int i = 0; i < rowData.size(); i++) {
			ArrayList<Integer> list = new ArrayList<Integer>();
			ArrayList<Integer> arrayList = new ArrayList<Integer>();
			for (int j = 0; j < keySize; j++) {
				// Values are parsed as doubles and cut to ints: "12.9" becomes 12. Two separate
				// lists hold the same numbers, one as chart data and one as the original data.
				list.add((int) (Double.parseDouble(rowData.get(i).getValues().get(j))));
				arrayList.add((int) (Double.parseDouble(rowData.get(i).getValues().get(j))));
			}
			originalDataList.add(arrayList);
			chartDataList.add(list);
		}
		view.setOriginaDatalListsList(originalDataList);
		typeList = new ArrayList<String>();
		type = new String[rowData.size()];

		colorArray = new String[rowData.size()];
		// Each data row supplies one title and one colour, so the three arrays line up with the
		// rows of the chart data.
		for (int j = 0; j < rowData.size(); j++) {
			typeList.add(rowData.get(j).getTitle());
			type[j] = rowData.get(j).getTitle();
			colorArray[j] = rowData.get(j).getColor();
		}
		view.addType(typeList);
		view.setTypeTexts(type);
		view.setColorArray(colorArray);
		view.setYNums(verticalmax);
		view.setDataList(chartDataList);
		
	}

	/**
	 * Stores the listener that each music row's widget is handed to during drawing.
	 */
	public void setPayerAudioListener(DetailActivity.PayerAudio payerAudioListener) {
		this.payerAudioListener = payerAudioListener;
	}

	/**
	 * Spins the view a full turn around its centre forever; time is in seconds (3 → 3000 ms), 0
	 * means 20 s, and the accelerating interpolator makes each turn start slowly.
	 */
	public void rotateAnim(View view, int time) {
		Animation rotateAnimation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setRepeatCount(-1);
		if (time == 0) {
			rotateAnimation.setDuration(20 * 1000);
		} else {
			rotateAnimation.setDuration(time * 1000);
		}

		rotateAnimation.setInterpolator(new AccelerateInterpolator());
		view.startAnimation(rotateAnimation);
	}

}
