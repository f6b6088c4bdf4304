/*
 * Builds two 150 dp wide, right-aligned vertical columns from a list of ToolBarEntity. initToolBar
 * returns a strip of up, center and down images. initTextView returns one labelled button per
 * entity, and a click runs that entity's action through ActionUtil. The two methods are
 * independent; each call builds a new layout, and an empty list gives an empty one.
 */
package com.dalmevio.chowglorious.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.ToolBarEntity;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.DisplayUtil;

import java.util.List;

public class ToolBarView {
	private Activity activity;
	private List<ToolBarEntity> entity;
	private int width=0;

	public ToolBarView(Activity activity,
			List<ToolBarEntity> entity) {
		this.activity = activity;
		this.entity = entity;
		WindowManager wm = activity.getWindowManager();
		// Screen width in pixels.
		width = wm.getDefaultDisplay().getWidth();
	}

	public View initToolBar() {
		LinearLayout mainLayout = new LinearLayout(activity);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams mainparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// The width is fixed at 150 dp; the height stays MATCH_PARENT.
		mainparams.width = DisplayUtil.dip2px(activity, 150);
		mainLayout.setLayoutParams(mainparams);
		mainLayout.removeAllViews();
		mainLayout.setGravity(Gravity.RIGHT);

		// Each image is 24 x 40 dp. A single entity gives up then down. For n > 1 the first entity
		// adds up and center, middle ones add center and the last adds down, so n + 1 images in
		// all; for example, n = 3 gives up, center, center, down.
		for (int i = 0; i < entity.size(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// Both images added in one pass share this params object.
			params.width = DisplayUtil.dip2px(activity, 24);
			params.height = DisplayUtil.dip2px(activity, 40);

			if (entity.size() == 1) {
				ImageView iv = new ImageView(activity);
				iv.setLayoutParams(params);
				iv.setImageResource(R.drawable.detail_menu_up);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				mainLayout.addView(iv);
				ImageView iv2 = new ImageView(activity);
				iv2.setLayoutParams(params);
				iv2.setImageResource(R.drawable.detail_menu_down);
				iv2.setScaleType(ImageView.ScaleType.FIT_XY);
				mainLayout.addView(iv2);
			} else {
				if (i == 0) {
					ImageView iv = new ImageView(activity);
					iv.setLayoutParams(params);
					iv.setImageResource(R.drawable.detail_menu_up);
					iv.setScaleType(ImageView.ScaleType.FIT_XY);
					mainLayout.addView(iv);
					ImageView iv2 = new ImageView(activity);
					iv2.setLayoutParams(params);
					iv2.setImageResource(R.drawable.detail_menu_center);
					iv2.setScaleType(ImageView.ScaleType.FIT_XY);
					mainLayout.addView(iv2);
				} else if (i == entity.size() - 1) {
					ImageView iv2 = new ImageView(activity);
					iv2.setLayoutParams(params);
					iv2.setImageResource(R.drawable.detail_menu_down);
					iv2.setScaleType(ImageView.ScaleType.FIT_XY);
					mainLayout.addView(iv2);
				} else {
					ImageView iv2 = new ImageView(activity);
					iv2.setLayoutParams(params);
					iv2.setImageResource(R.drawable.detail_menu_center);
					iv2.setScaleType(ImageView.ScaleType.FIT_XY);
					mainLayout.addView(iv2);
				}
			}

		}
		return mainLayout;
	}

	public View initTextView() {
		LinearLayout mainLayout = new LinearLayout(activity);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams mainparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mainparams.width = DisplayUtil.dip2px(activity, 150);
		// Offsets the column by 14 dp from the top and 5 dp from the right.
		mainparams.setMargins(0,  DisplayUtil.dip2px(activity, 14), DisplayUtil.dip2px(activity, 5), 0);
		mainLayout.setLayoutParams(mainparams);
		mainLayout.removeAllViews();
		mainLayout.setGravity(Gravity.RIGHT);

		for (int i = 0; i < entity.size(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			params.height = DisplayUtil.dip2px(activity, 30);
			params.width = DisplayUtil.dip2px(activity, 100);
			// Each button is 100 x 30 dp, with 10 dp above it and 5 dp on its right.
			params.setMargins(0,  DisplayUtil.dip2px(activity, 10), DisplayUtil.dip2px(activity, 5), 0);
			
			final TextView iv = new TextView(activity);
			iv.setText(entity.get(i).getName());
			iv.setGravity(Gravity.CENTER);
			iv.setTextSize(16);
			iv.setTextColor(Color.WHITE);
			iv.setLayoutParams(params);
			iv.setBackgroundResource(R.drawable.circle_recf);
			// The index is copied into a final local so the anonymous listener can use it.
			final int finalI = i;
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An entity with a null action gives a button that does nothing on click.
					if (entity.get(finalI).getAction() != null) {
						new ActionUtil(activity, entity.get(finalI)
								.getAction(), iv, null, null,null).ActionClick();
					}
				}
			});
			
			mainLayout.addView(iv);
		}
		return mainLayout;
	}

}
