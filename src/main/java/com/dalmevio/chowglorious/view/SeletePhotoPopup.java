/*
 * Bottom popup with three buttons: take photo, pick from album and cancel. Callers register one
 * listener for each of the first two. Each button closes the popup first, then calls its listener
 * if one is set; cancel only closes it.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.dalmevio.chowglorious.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * Bottom popup offering to take a photo with the camera or pick one from the album; each choice
 * closes the popup and calls its listener.
 */
public class SeletePhotoPopup extends BottomPopupView {
	private TakingPhotoLinstener takingPhotoLinstener;
	private TakingPicturesLinstener takingPicturesLinstener;

	/**
	 * 从相册选择
	 */
	public interface TakingPhotoLinstener {
		void onTakingPhoto();
	}

	/**
	 * 拍照
	 */
	public interface TakingPicturesLinstener {
		void onTakingPictures();
	}

	public SeletePhotoPopup(Context context) {
		super(context);
	}

	public void setTakingPhotoLinstener(TakingPhotoLinstener takingPhotoLinstener) {
		this.takingPhotoLinstener = takingPhotoLinstener;
	}

	public void setTakingPicturesLinstener(TakingPicturesLinstener takingPicturesLinstener) {
		this.takingPicturesLinstener = takingPicturesLinstener;
	}

	@Override
	protected int getImplLayoutId() {
		return R.layout.take_photo_pop;
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		Button takePhoto = findViewById(R.id.btn_take_photo);
		Button pickPhoto = findViewById(R.id.btn_pick_photo);
		Button cancel = findViewById(R.id.btn_cancel);
		// Button texts are set here, replacing whatever the layout gives them.
		takePhoto.setText("拍照");
		pickPhoto.setText("从相册选择");
		cancel.setText("取消");
		takePhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before the callback, so the listener runs while the popup is already
				// closing.
				dismiss();
				// The take-photo button calls the TakingPicturesLinstener and the album button
				// calls TakingPhotoLinstener; with no listener set, a tap just closes the popup.
				if (takingPicturesLinstener != null) {
					takingPicturesLinstener.onTakingPictures();
				}
			}
		});
		pickPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (takingPhotoLinstener != null) {
					takingPhotoLinstener.onTakingPhoto();
				}
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
