/*
 * Builds the banner part of a detail screen from a list of typed DetailDataEntity records.
 * initDetailView walks the list and appends one child view per recognized type to a
 * caller-supplied LinearLayout: image pager, scroll pager, video, image with overlaid text, table,
 * icon or image-button row. The list, the container and the last video's title and uri live in
 * static fields, so every instance and every click listener reads whatever the seven-argument
 * constructor stored most recently. setOtherViewVisible and setOtherViewGone toggle the title,
 * button and bottom bars and switch the video child between a 200dp strip and full screen height.
 */
package com.dalmevio.chowglorious.activity.communitymanage.helper;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.UiSettings;
import com.amap.api.services.poisearch.PoiResult;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.DetailActivity;
import com.dalmevio.chowglorious.activity.TabDetailActivity;
import com.dalmevio.chowglorious.controlview.SupperVideoView;
import com.dalmevio.chowglorious.entity.ButtonEntity;
import com.dalmevio.chowglorious.entity.DetailDataEntity;
import com.dalmevio.chowglorious.entity.DetailTextEntity;
import com.dalmevio.chowglorious.entity.ImageEntity;
import com.dalmevio.chowglorious.entity.NavigationEntity;
import com.dalmevio.chowglorious.entity.TableEntity;
import com.dalmevio.chowglorious.entity.UnitsEntity;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.ViewHidden;
import com.dalmevio.chowglorious.view.CircularImageView;
import com.dalmevio.chowglorious.view.CusImageButton;
import com.dalmevio.chowglorious.view.CustomMapBubble;
import com.dalmevio.chowglorious.view.ImagePagerView;
import com.dalmevio.chowglorious.view.ScrollImagePagerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 横幅部分
 * @see com.dalmevio.chowglorious.activity.DetailActivity
 */
public class BannerHelper {
	/**
	 * Static and shared by all instances; click listeners read it when clicked, so replacing the
	 * list changes what an earlier-built view acts on.
	 */
	public static List<DetailDataEntity> entity;
	/**
	 * Container whose children the visibility methods address by position, assuming child i was
	 * built from entry i.
	 */
	public static LinearLayout linearLayout;
	/**
	 * Set from the last "video" entry seen by initDetailView, together with videoUri.
	 */
	public static String videoTitle;
	public static String videoUri;
	/**
	 * Image-loader settings: default_img for an empty uri or a failed load, with memory and disk
	 * caching.
	 */
	private DisplayImageOptions options;
	private LinearLayout llToolbar;
	private LinearLayout llBottombar;
	RelativeLayout layoutTitleBar;
	private Bundle savedInstanceState;
	NavigationEntity navigationEntity;
	/**
	 * Screen width in pixels, 0 meaning not yet read; filled on the first initDetailView call and
	 * reused afterwards.
	 */
	private int width = 0;
	private Activity activity;
	private boolean isCompletedHouse = false; // 是否是现楼盘（默认不是）
	/**
	 * When true, initDetailView narrows width to 90% and both visibility methods do nothing.
	 */
	private boolean isModal;
	/**
	 * Chooses whether video state is published to TabDetailActivity or DetailActivity static
	 * fields.
	 */
	private boolean isMulDetail;
	private ArrayList<CustomMapBubble> bubbles = new ArrayList<CustomMapBubble>();
	/**
	 * Passed unchanged into every ActionUtil created by the click listeners.
	 */
	private Map mMap;

	private HashMap<String, PoiResult> poiResults = new HashMap<String, PoiResult>();
	private UiSettings mUiSettings;

	/**
	 * Delegates with isCompletedHouse false, so image entries get setCompletedHouse(false).
	 */
	public BannerHelper(Activity activity) {
		this(activity, false);
	}

	/**
	 * Keeps the activity used to create child views; the container, list and bars stay as they
	 * are.
	 */
	public BannerHelper(Activity activity, boolean isCompletedHouse) {
		this.activity = activity;
		this.isCompletedHouse = isCompletedHouse;
		options = new DisplayImageOptions.Builder()

		.showImageForEmptyUri(R.drawable.default_img)

		.showImageOnFail(R.drawable.default_img)

		.cacheInMemory(true)

		.cacheOnDisc(true)

		.build();
	}

	/**
	 * @param View
	 * @param entity
	 * @param toolbar
	 * @param bottomBar
	 * @param layoutTitleBar
	 * @param isModal 是否由模块控制
	 * @param isMulDetail 是否有多个详情界面
	 */
	public BannerHelper(LinearLayout View, List<DetailDataEntity> entity, 
			LinearLayout toolbar,
			LinearLayout bottomBar, RelativeLayout layoutTitleBar,boolean isModal, boolean isMulDetail) {
		// Assigns the static field through this, so it takes effect for every instance.
		this.linearLayout = View;
		BannerHelper.entity = entity;
		this.isMulDetail = isMulDetail;
		this.isModal = isModal;
		this.layoutTitleBar = layoutTitleBar;
		this.llBottombar = bottomBar;
		this.llToolbar = toolbar;
		options = new DisplayImageOptions.Builder()

		.showImageForEmptyUri(R.drawable.default_img)

		.showImageOnFail(R.drawable.default_img)

		.cacheInMemory(true)

		.cacheOnDisc(true)

		.build();
	}


	/**
	 * 设置不使用模块时其他界面显示
	 * 模块界面隐藏 ，不使用模块id
	 */
	public void setOtherViewVisible(Activity activity,boolean isModal,
			List<DetailDataEntity> typeEntity,
			RelativeLayout layoutTitleBar,
			LinearLayout buttonsView, 
			LinearLayout bottomBar){
		// No-op when modal, when there is no container, or when the list is null or empty.
		if (!isModal && linearLayout != null &&
				typeEntity != null&& typeEntity.size() > 0) {
			for (int i = 0; i < typeEntity.size(); i++) {
				linearLayout.getChildAt(i).setVisibility(View.VISIBLE);
				// The bars are set inside the loop, but the effect equals doing it once for a
				// non-empty list.
				if( layoutTitleBar != null ){
					layoutTitleBar.setVisibility(View.VISIBLE); // 显示标题
				}
				if( buttonsView != null ){
					buttonsView.setVisibility(View.VISIBLE);
				}
				if( bottomBar != null ){
					bottomBar.setVisibility(View.VISIBLE);
				}
				// Video child is resized to the screen width by a 200dp height converted to pixels
				// by DisplayUtil.
				if (typeEntity.get(i).getType().equals("video")) {
					linearLayout.getChildAt(i).setVisibility(View.VISIBLE);
					WindowManager wm = activity.getWindowManager();

					int width = wm.getDefaultDisplay().getWidth();

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
					params.width = width;
					params.height = DisplayUtil.dip2px(activity, 200);
					linearLayout.getChildAt(i).setLayoutParams(params);

				}
			}

		}
	}
	/**
	 * 设置不使用模块时其他界面隐藏，视频铺满屏幕高度
	 */
	public void setOtherViewGone(Activity activity,boolean isModal,
			List<DetailDataEntity> typeEntity,
			RelativeLayout layoutTitleBar,
			LinearLayout buttonsView, 
			LinearLayout bottomBar){
		if (!isModal && linearLayout != null &&
				typeEntity != null&& typeEntity.size() > 0) {
			for (int i = 0; i < typeEntity.size(); i++) {
				// Every child is hidden first; the video child is then made visible again, so only
				// it remains.
				linearLayout.getChildAt(i).setVisibility(View.GONE);
				if( layoutTitleBar != null ){
					layoutTitleBar.setVisibility(View.GONE); // 隐藏标题
				}
				if( buttonsView != null ){
					buttonsView.setVisibility(View.GONE);
				}
				if( bottomBar != null ){
					bottomBar.setVisibility(View.GONE);
				}
				if (typeEntity.get(i).getType().equals("video")) {
					linearLayout.getChildAt(i).setVisibility(View.VISIBLE);
					WindowManager wm = activity.getWindowManager();

					// Full display height in pixels, so the video fills the screen while the bars
					// and other children are GONE.
					int height = wm.getDefaultDisplay().getHeight();

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0);
					params.height = height;
					linearLayout.getChildAt(i).setLayoutParams(params);
				}
			}

		}
	}

	/**
	 * 
	 * 设置详情界面内容
	 */
	public View initDetailView(LinearLayout view) {
		// Uses a corner radius of 5 for image pagers.
		return initDetailView(view, 5);
	}


	public View initDetailView(LinearLayout view, int radius) {

		// Width is measured only once per instance; later calls reuse the cached value.
		if (width == 0) {
			width = view.getResources().getDisplayMetrics().widthPixels;
		}
		// Modal layouts use 90% of the width, truncated: 1080 px becomes 972.
		if (isModal) {
			width = (int) (width * 0.9);
		}
		String main_color = null;
		if (navigationEntity != null) {
			main_color = navigationEntity.getMain_color();
		}
		// A color is applied only if it starts with # and has more than 6 characters: "#FF0000"
		// (7) passes, "#FFF" does not.
		if (!IsNullOrEmpty.isEmpty(main_color) && main_color.startsWith("#") && main_color.length() > 6) {
			view.setBackgroundColor(Color.parseColor(main_color));
		}
		// With no list the container comes back with only the optional main color, and none of the
		// later background or children.
		if (entity == null) {
			return view;
		}
		for (int i = 0; i < entity.size(); i++) {
			boolean isNoPlace = entity.get(i).isNoPlace(); // 是否需要占位
			boolean isHidden = entity.get(i).isHidden(); // 是否隐藏控件
			// The type string picks the branch; an entry whose type matches none adds nothing to
			// the container.
			if (entity.get(i).getType().equals("image")) {

				LinearLayout imgView = new LinearLayout(activity);
				imgView.setOrientation(LinearLayout.VERTICAL);
				imgView.removeAllViews();

				List<ImageEntity> imagess = new ArrayList<ImageEntity>();
				for (ImageEntity imageEntity : entity.get(i).getImages()) {
					// Two description values are rewritten to display labels; this mutates the
					// ImageEntity objects inside the shared list.
					if ("video".equals(imageEntity.getDesc())) {
						imageEntity.setDesc("视频");
					}else if("户型图".equals(imageEntity.getDesc())){
						imageEntity.setDesc("房型图");
					}
					// The house flag from the constructor is copied onto each image entry before
					// the pager is built.
					if (isCompletedHouse) {
						imageEntity.setCompletedHouse(true);
					}else {
						imageEntity.setCompletedHouse(false);
					}
					imagess.add(imageEntity);
				}


				// The pager receives the rewritten images, the entry's rate and, on the next line,
				// the requested corner radius.
				ImagePagerView mImagePagerView = new ImagePagerView(activity, imagess, entity.get(i).getRate());
				mImagePagerView.setImageViewRadius(radius);

				imgView.setBackgroundResource(R.drawable.selector_area_details_bg);
				imgView.addView(mImagePagerView);
				mImagePagerView.setBackgroundResource(R.drawable.selector_area_details_bg);

				// ViewHidden applies the entry's noPlace and hidden flags to the wrapper, not to
				// the pager itself.
				ViewHidden.setViewHidden(isNoPlace, isHidden, imgView);
				view.addView(imgView);
			} else if (entity.get(i).getType().equals("scrollImage")) {
				LinearLayout imgView = new LinearLayout(activity);
				imgView.setOrientation(LinearLayout.VERTICAL);
				imgView.removeAllViews();
				ScrollImagePagerView scrollImagePagerView = new ScrollImagePagerView(
						activity, entity.get(i).getScrollimages());
				imgView.addView(scrollImagePagerView.initImages());

				ViewHidden.setViewHidden(isNoPlace, isHidden, imgView);
				view.addView(imgView);
			} else if (entity.get(i).getType().equals("video")) {
				// The entry's action is stored in a static field of the activity that isMulDetail
				// selects.
				if (isMulDetail) {
					TabDetailActivity.actionVideo = entity.get(i).getActionEntity();
				}else {
					DetailActivity.actionVideo = entity.get(i).getActionEntity();
				}

				// Each video entry overwrites these statics, so with several videos the last one
				// wins.
				videoTitle = entity.get(i).getTitle();
				videoUri = entity.get(i).getUri();
				LinearLayout videoView = new LinearLayout(activity);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
				params.width = width;
				// Video height is fixed at 200dp regardless of width.
				params.height = DisplayUtil.dip2px(activity, 200);
				videoView.setOrientation(LinearLayout.VERTICAL);
				videoView.setLayoutParams(params);
				videoView.removeAllViews();
				SupperVideoView supperVideoView = new SupperVideoView(activity, layoutTitleBar, entity
						.get(i).getUri(), entity.get(i).getTitle(),
						isMulDetail, entity, llBottombar, llToolbar);
				// The player is published to the same activity chosen for the action above.
				if (isMulDetail) {
					TabDetailActivity.supperVideoView = supperVideoView;
				}else {
					DetailActivity.supperVideoView = supperVideoView;
				}
				// Start is taken as seconds and converted to milliseconds: 15 becomes 15000.
				videoView.addView(supperVideoView
						.initVideoView(entity.get(i).getStart() * 1000));
				ViewHidden.setViewHidden(isNoPlace, isHidden, videoView);
				videoView.setBackgroundResource(R.drawable.selector_area_details_bg);
				view.addView(videoView);
			} else if (entity.get(i).getType().equals("imageText")) {
				final FrameLayout layout = new FrameLayout(activity);
				android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
						android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
				params.width = width;
				// Height keeps the entry's aspect ratio only when both sizes are positive: width
				// 1080 with a 750x300 entry gives 1080*300/750 = 432; otherwise height stays
				// MATCH_PARENT.
				if (!IsNullOrEmpty.isEmpty(entity.get(i).getWidth() + "") 
						&& !IsNullOrEmpty.isEmpty(entity.get(i).getHeight() + "")
						&& entity.get(i).getHeight() > 0 
						&& entity.get(i).getWidth() > 0) {
					params.height = width * entity.get(i).getHeight() / entity.get(i).getWidth();
				}
				layout.setLayoutParams(params);
				layout.removeAllViews();

				ImageView img = new ImageView(activity);

				// The same params object is shared by the frame, the image and the text layer, so
				// all three get the same size.
				img.setLayoutParams(params);
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(
						entity.get(i).getUrl(), img, options);
				layout.addView(img);

				LinearLayout textLayout = new LinearLayout(activity);
				textLayout.setOrientation(LinearLayout.VERTICAL);
				textLayout.setGravity(Gravity.CENTER_VERTICAL);

				textLayout.setLayoutParams(params);
				textLayout.removeAllViews();

				// Each text entry becomes one horizontal row; its units are text runs with their
				// own color and the row's font size.
				List<DetailTextEntity> textEntity = entity.get(i).getTexts();
				if (textEntity != null && textEntity.size() > 0) {
					for (int j = 0; j < textEntity.size(); j++) {
						LinearLayout unitsRow = new LinearLayout(activity);
						unitsRow.setOrientation(LinearLayout.HORIZONTAL);
						unitsRow.removeAllViews();
						List<UnitsEntity> unitsEntities = textEntity.get(j)
								.getUnits();
						if (unitsEntities != null && unitsEntities.size() > 0) {
							for (int k = 0; k < unitsEntities.size(); k++) {
								TextView valueTextView = new TextView(activity);
								valueTextView.setText(unitsEntities.get(k)
										.getText());
								// Color.parseColor throws on a malformed string, so every unit
								// needs a valid font_color.
								valueTextView.setTextColor(Color
										.parseColor(unitsEntities.get(k)
												.getFont_color()));
								valueTextView.setTextSize(textEntity.get(j)
										.getFont_size());
								unitsRow.addView(valueTextView);
							}

						}
						// A text entry with no units still adds an empty row.
						textLayout.addView(unitsRow);
					}
				}
				layout.addView(textLayout);
				// The index is captured so the listener can look the entry up again when clicked.
				final int index = i;
				layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The click does nothing while this entry has no action.
						if (entity.get(index).getAction() != null) {
							new ActionUtil(activity,
									entity.get(index).getAction(), layout, null, mMap, null).ActionClick();
						}
					}
				});

				ViewHidden.setViewHidden(isNoPlace, isHidden, layout);
				view.addView(layout);
			} else if (entity.get(i).getType().equals("table")) {
				// The table is a list of rows, each a list of cells laid out horizontally.
				List<List<TableEntity>> table = entity.get(i).getTable();
				LinearLayout TableLayout = new LinearLayout(activity);
				TableLayout.setOrientation(LinearLayout.VERTICAL);
				TableLayout.removeAllViews();
				TableLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				TableLayout.setPadding(10, 0, 10, 0);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				params.width = width;
				// Margins and padding are added on top of the full width given to the table.
				params.setMargins(20, 0, 20, 0);
				TableLayout.setLayoutParams(params);
				for (int j = 0; j < table.size(); j++) {
					List<TableEntity> lTableEntities = table.get(j);
					LinearLayout LineLayout = new LinearLayout(activity);
					LineLayout.setOrientation(LinearLayout.HORIZONTAL);
					LineLayout.removeAllViews();
					LinearLayout.LayoutParams paramLineLayout = new LinearLayout.LayoutParams(
							android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					paramLineLayout.width = width;
					LineLayout.setLayoutParams(paramLineLayout);
					for (int k = 0; k < lTableEntities.size(); k++) {
						LinearLayout ValueLayout = new LinearLayout(activity);
						ValueLayout.setOrientation(LinearLayout.HORIZONTAL);
						ValueLayout.removeAllViews();
						LinearLayout.LayoutParams paramsmall = new LinearLayout.LayoutParams(
								android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
						// Cells share the row evenly: width 1080 with 3 cells gives 360 px each.
						paramsmall.width = width / lTableEntities.size();
						ValueLayout.setLayoutParams(paramsmall);

						TextView labelTextView = new TextView(activity);
						String labelString = lTableEntities.get(k)
								.getLabel();
						// Three-character labels get two spaces between characters ("ABC" becomes
						// "A  B  C"), two-character labels get eight spaces between them; other
						// lengths are left as is.
						if (labelString.length() == 3) {
							labelString = labelString.substring(0, 1) + "  " +
									labelString.substring(1, 2) + "  " + labelString.substring(2, 3);
						} else if (labelString.length() == 2) {
							labelString = labelString.substring(0, 1) + "        " + labelString.substring(1);
						}
						labelTextView.setText(labelString);
						labelTextView.setTextSize(16);
						// Label and value each need a valid color string, or parseColor throws.
						labelTextView.setTextColor(Color
								.parseColor(lTableEntities.get(k)
										.getLabel_color()));
						TextView valueTextView = new TextView(activity);
						valueTextView.setText(lTableEntities.get(k).getText());
						valueTextView.setTextSize(16);
						valueTextView.setTextColor(Color
								.parseColor(lTableEntities.get(k)
										.getText_color()));
						ValueLayout.addView(labelTextView);
						ValueLayout.addView(valueTextView);
						LineLayout.addView(ValueLayout);
					}
					TableLayout.addView(LineLayout);
					// A 1-pixel gray divider follows every row, including the last.
					TextView lineLayer = new TextView(activity);
					lineLayer.setWidth(width);
					lineLayer.setHeight(1);
					lineLayer.setBackgroundResource(R.color.gray);
					TableLayout.addView(lineLayer);
				}
				ViewHidden.setViewHidden(isNoPlace, isHidden, TableLayout);
				view.addView(TableLayout);
			} else if (entity.get(i).getType().equals("icon")) {
				// Circular icons crop to fill; plain icons stretch with FIT_XY; both are sized
				// from the entry's width and height in dp.
				if (entity.get(i).isCircular()) {
					final CircularImageView circleImageView = new CircularImageView(activity);
					LinearLayout.LayoutParams playLp = new LinearLayout.LayoutParams(
							android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					playLp.width = DisplayUtil.dip2px(activity, entity.get(i)
							.getWidth());
					playLp.height = DisplayUtil.dip2px(activity, entity.get(i)
							.getHeight());
					playLp.gravity = Gravity.CENTER;
					circleImageView.setLayoutParams(playLp);
					circleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					ImageLoader.getInstance().displayImage(
							entity.get(i).getUrl(), circleImageView,
							options);
					ViewHidden.setViewHidden(isNoPlace, isHidden, circleImageView);
					view.addView(circleImageView);							

					// Rotation starts as soon as the view is added, using the entry's time in
					// seconds per turn.
					if (entity.get(i).isRotation()) {
						// 旋转动画
						rotateAnim(circleImageView, entity.get(i).getTime());
					}
					final int index = i;
					circleImageView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Icons use getActionEntity, while image-text entries and buttons use
							// getAction.
							if (entity.get(index).getActionEntity() != null) {
								new ActionUtil(activity, entity
										.get(index).getActionEntity(), circleImageView, null, mMap, null).ActionClick();
							}
						}

					});
				}else {
					final ImageView iconImg = new ImageView(activity);
					LinearLayout.LayoutParams playLp = new LinearLayout.LayoutParams(
							android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					playLp.width = DisplayUtil.dip2px(activity, entity.get(i)
							.getWidth());
					playLp.height = DisplayUtil.dip2px(activity, entity.get(i)
							.getHeight());
					playLp.gravity = Gravity.CENTER;
					iconImg.setLayoutParams(playLp);
					iconImg.setScaleType(ImageView.ScaleType.FIT_XY);
					ImageLoader.getInstance().displayImage(
							entity.get(i).getUrl(), iconImg,
							options);
					ViewHidden.setViewHidden(isNoPlace, isHidden, iconImg);
					view.addView(iconImg);							

					if (entity.get(i).isRotation()) {
						// 旋转动画
						rotateAnim(iconImg, entity.get(i).getTime());
					}
					final int index = i;
					iconImg.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (entity.get(index).getActionEntity() != null) {
								new ActionUtil(activity, entity
										.get(index).getActionEntity(), iconImg, null, mMap, null).ActionClick();
							}
						}
					});
				}
			} else if (entity.get(i).getType().equals("image_button")) {
				LinearLayout buttonsView = new LinearLayout(activity);
				buttonsView.setGravity(Gravity.CENTER);
				buttonsView.setOrientation(LinearLayout.HORIZONTAL);

				android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
						android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
				params.width = width;
				// The background color is applied only to # strings longer than 6 characters, and
				// padding is removed; otherwise 20 px side padding is used.
				if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())
						&&	entity.get(i).getBackground_color().startsWith("#")
						&	entity.get(i).getBackground_color().length() > 6) {
					buttonsView.setPadding(0, 0, 0, 0);
					buttonsView.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
				}else{
					buttonsView.setPadding(20, 0, 20, 0);
				}
				buttonsView.setLayoutParams(params);
				buttonsView.removeAllViews();
				final List<ButtonEntity> buttonEntity = entity.get(i)
						.getButton();
				// Buttons share the width evenly: 1080 with 4 buttons gives 270 px each.
				for (int j = 0; j < buttonEntity.size(); j++) {
					final CusImageButton addButton = new CusImageButton(
							activity, entity.get(i)
							.getImage_width());
					android.widget.LinearLayout.LayoutParams paramAddButton = new android.widget.LinearLayout.LayoutParams(
							android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
					paramAddButton.gravity = Gravity.CENTER;
					paramAddButton.width = width / buttonEntity.size();
					addButton.setLayoutParams(paramAddButton);

					addButton.setTextViewText(buttonEntity.get(j).getName(),
							entity.get(i).getFont_color(),
							entity.get(i).getFont_size());
					addButton.setImageResource(buttonEntity.get(j).getIcon());

					// Each button's own hidden flag is applied together with the entry's noPlace
					// flag; the row itself is not passed to ViewHidden.
					ViewHidden.setViewHidden(isNoPlace, buttonEntity.get(j).isHidden(), addButton);
					// A listener is attached only when an action exists at build time, and the
					// action is checked again on click.
					if (buttonEntity.get(j).getAction() != null) {
						final int finalJ = j;
						addButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (buttonEntity.get(finalJ)
										.getAction() != null) {
									new ActionUtil(activity,
											buttonEntity.get(finalJ)
											.getAction(), addButton, null, mMap, null).ActionClick();
								}
							}
						});
					}
					buttonsView.addView(addButton);
				}

				// The button row is added without applying the entry-level hidden flag.
				view.addView(buttonsView);

			}
		}
		// Set after all children are added; it replaces the container's background, including a
		// main_color applied above.
		view.setBackgroundResource(R.drawable.selector_area_details_bg);
		return view;
	}

	/**
	 * 旋转
	 * @param v
	 * @param time 旋转一周的秒数，为 0 时按 20 秒
	 */
	public void rotateAnim(View v, int time) {
		//创建RotateAnimation，旋转模式为顺时针旋转360
		RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		//设置动画重复次数为无限，既旋转
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		// A time of 0 means 20 seconds per turn; otherwise time seconds, e.g. 5 gives 5000 ms.
		if (time == 0) {
			rotateAnimation.setDuration(20 * 1000);
		}else {
			rotateAnimation.setDuration(time * 1000);
		}
		//设置动画插入器，既动画变化模式，这里为加速
		rotateAnimation.setInterpolator(new AccelerateInterpolator());

		// The pivot is the view's center; because the interpolator runs per repetition, each turn
		// starts slow and speeds up again.
		v.startAnimation(rotateAnimation);
	}

}
