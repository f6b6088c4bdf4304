/*
 * Builds a carousel: it inflates layout_gallery, sizes a ViewPager to two thirds of the given
 * width and fills it with one image page per GalleryEntity. ZoomOutPageTransformer scales up the
 * page near the centre, and neighbouring pages stay visible because clipping is turned off. A
 * LinePageIndicator follows the pager, and a TextView shows the selected entity's description.
 * Tapping a page runs that entity's action through ActionUtil with the shared map. The constructor
 * only stores values; each drawView call inflates and returns a new view.
 */
package com.dalmevio.chowglorious.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.GalleryEntity;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.example.eallnetwork.workUtils.VolleyHttpFactory;
import com.viewpagerindicator.LinePageIndicator;

import java.util.List;
import java.util.Map;

public class GalleryView {

	private Activity activity;
	private List<GalleryEntity> galleryEntities;
	/**
	 * Height of the outer layout in dp, converted in drawView.
	 */
	private int height;
	/**
	 * Page image size in dp; the ratio of img_height to img_width also sets the pager's height.
	 */
	private int img_width;
	private int img_height;
	/**
	 * Index of the page shown first; drawView reads that entity's description directly, so it must
	 * be inside the list.
	 */
	private int checked_num;
	private int font_size;
	private String font_color;
	private String backgroud_url;
	/**
	 * Outer container, kept in a field so MyOnPageChangeListener can redraw it.
	 */
	private LinearLayout zoomLayout;
	/**
	 * Used as pixels, not converted from dp, as the base for the pager width.
	 */
	private int mWidth;
	private Map map;
	
	public GalleryView(Activity activity, List<GalleryEntity> galleryEntities,
			int height, int img_width, int img_height, int checked_num,
			int font_size, String font_color, String backgroud_url,int mwidth,Map map) {
		this.activity = activity;
		this.galleryEntities = galleryEntities;
		this.height = height;
		this.img_width = img_width;
		this.img_height = img_height;
		this.checked_num = checked_num;
		this.font_size = font_size;
		this.font_color = font_color;
		this.backgroud_url = backgroud_url;
		this.mWidth = mwidth;
		this.map = map;
	}

	public View drawView() {
		View galleryView = LayoutInflater.from(activity).inflate(
				R.layout.layout_gallery, null);
		ViewPager zoomViewPager = (ViewPager) galleryView
				.findViewById(R.id.viewpager);
		zoomLayout = (LinearLayout) galleryView.findViewById(R.id.ll_zoompager);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.height = DisplayUtil.dip2px(activity, height);
		zoomLayout.setLayoutParams(params);
		// The background image is fetched only when a URL is given; otherwise the layout keeps its
		// own background.
		if (!IsNullOrEmpty.isEmpty(backgroud_url)) {
			VolleyHttpFactory.getInstance(activity).setImageBitmapBackground(
					backgroud_url, zoomLayout);
		}
		final TextView desc = (TextView) galleryView
				.findViewById(R.id.tv_gallery_desc);
		// A null list or an out-of-range checked_num throws here.
		desc.setText(galleryEntities.get(checked_num).getDesc());
		// Color.parseColor throws IllegalArgumentException for a font_color it cannot parse.
		desc.setTextColor(Color.parseColor(font_color));
		desc.setTextSize(font_size);
		LinePageIndicator indicator = (LinePageIndicator) galleryView
				.findViewById(R.id.line_indicator);
		indicator.setSelectedColor(Color.parseColor("#e7c552"));
		indicator.setUnselectedColor(Color.parseColor("#ededed"));
		indicator.setStrokeWidth(DisplayUtil.dip2px(activity, 5));
		indicator.setLineWidth(DisplayUtil.dip2px(activity, 30));
		LinearLayout.LayoutParams viewpagerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Integer math keeps the image aspect ratio: mWidth 1080 with a 300 by 200 image gives a
		// 720 by 480 pager; an img_width of zero divides by zero.
		viewpagerParams.width = mWidth * 2 / 3;
		viewpagerParams.height = viewpagerParams.width
				* this.img_height / this.img_width;
		// With clipping off on both the pager and its parent, neighbouring pages and the scaled-up
		// page can draw outside the pager's own bounds.
		zoomViewPager.setClipChildren(false);
		zoomLayout.setClipChildren(false);
		zoomViewPager.setLayoutParams(viewpagerParams);
		zoomViewPager.setAdapter(new MyPagerAdapter());
		zoomViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
		// Keeps up to four pages on each side alive, so nearby images stay loaded and visible
		// through the unclipped edges.
		zoomViewPager.setOffscreenPageLimit(4);
		zoomViewPager.setPageMargin(DisplayUtil.dip2px(activity, 50));
		zoomViewPager.setCurrentItem(checked_num);
		indicator.setViewPager(zoomViewPager);
		indicator.setCurrentItem(checked_num);

		// The listener goes on the indicator, which gets the pager's page changes after
		// setViewPager and passes them on here to update the description.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				desc.setText(galleryEntities.get(pos).getDesc());

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		return galleryView;
	}

	/**
	 *  长缩放ViewPager方式
	 */
	class ZoomOutPageTransformer implements ViewPager.PageTransformer {
		private static final float MAX_SCALE = 1.2f;
		private static final float MIN_SCALE = 1.0f;

		@Override
		public void transformPage(View view, float position) {

			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
				view.setScaleX(MIN_SCALE);
				view.setScaleY(MIN_SCALE);

			} else if (position <= 1) { // [-1,1]
				// Scale rises linearly from 1.0 at a full page away to 1.2 when centred; position
				// 0.5 gives 1.1.
				float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
				view.setScaleX(scaleFactor);
				// Nudges a side page toward the centre by twice its scale in pixels, about 2.2 px
				// at position 0.5.
				if (position > 0) {
					view.setTranslationX(-scaleFactor * 2);
				} else if (position < 0) {
					view.setTranslationX(scaleFactor * 2);
				}
				view.setScaleY(scaleFactor);

			} else { // (1,+Infinity]
				// This page is way off-screen to the right.
				view.setScaleX(MIN_SCALE);
				view.setScaleY(MIN_SCALE);
			}
		}
	}

	/**
	 * Invalidates zoomLayout on each scroll step, so content drawn outside the unclipped pager is
	 * refreshed; the null check covers calls before drawView.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			if (zoomLayout != null) {
				zoomLayout.invalidate();
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageSelected(int position) {

		}

	}

	/**
	 * Makes one ImageView per entity; the returned view is its own key, which isViewFromObject
	 * compares by identity.
	 */
	class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return galleryEntities == null ? 0 : galleryEntities.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final ImageView iv = new ImageView(activity);
			// Glide loads the image asynchronously into the view after it is returned.
			Glide.with(activity).load(galleryEntities.get(position).getUrl()).into(iv);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// Fixed size in dp, centred; FIT_XY stretches the image to exactly that size.
			params.height = DisplayUtil.dip2px(activity,
					img_height);
			params.width = DisplayUtil.dip2px(activity,
					img_width);
			params.gravity = Gravity.CENTER;
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setLayoutParams(params);
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Uses the position captured when the page was created, so each page runs its
					// own entity's action.
					ActionEntity entity = galleryEntities.get(position)
							.getAction();
					// An entity without an action makes the tap do nothing.
					if (entity != null) {
						new ActionUtil(activity, entity, iv, null,map, null)
								.ActionClick();
					}
				}
			});
			((ViewPager) container).addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((ImageView) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
}
