/*
 * A full-screen popup with buttons to take a photo, pick a photo and cancel. The caller's listener
 * handles the take and pick clicks. Cancel, or a release above the pop_layout panel, closes the
 * popup.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dalmevio.chowglorious.R;

public class TakePhotoPopWin extends PopupWindow {
	private Context mContext;
	private Button btn_take_photo, btn_pick_photo, btn_cancel;
	private View view;

	/**
	 * @param mContext
	 * @param itemsOnClick
	 * @param isGone hides the pick-photo button when true
	 */
	public TakePhotoPopWin(Context mContext, View.OnClickListener itemsOnClick,
			boolean isGone) {
		super();
		view = LayoutInflater.from(mContext).inflate(R.layout.take_photo_pop,
				null);
		btn_take_photo = (Button) view.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) view.findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

		// When isGone is true, the pick button is removed from the layout and takes no space.
		if (isGone) {
			btn_pick_photo.setVisibility(View.GONE);
		} else {
			btn_pick_photo.setVisibility(View.VISIBLE);
		}

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		// Both buttons share the caller's listener, so it must tell them apart by view. These
		// clicks do not close the popup here.
		btn_pick_photo.setOnClickListener(itemsOnClick);
		btn_take_photo.setOnClickListener(itemsOnClick);
		setOutsideTouchable(true);
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// A release with y above the panel's top edge, on the dimmed area, closes the
				// popup. Every touch is consumed.
				int height = view.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

		this.setContentView(view);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		// A black background at alpha 0xb0 dims the screen behind the panel.
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		this.setAnimationStyle(R.style.take_photo_anim);
	}
}
