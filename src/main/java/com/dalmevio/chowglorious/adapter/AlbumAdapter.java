/*
 * Backs an image grid where each item shows an album picture, a checkbox and a shadow cover that
 * appears when the item is selected. Selection lives in chectState, keyed by position and seeded
 * from each entity's isSelected flag; tapping an item flips that state and updates the checkbox
 * and cover in place. getSelectedImages rebuilds the list of chosen image paths from chectState on
 * every call, and the click handler also uses it to enforce the selection limit.
 */
package com.dalmevio.chowglorious.adapter;

import android.app.Activity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.AlbumImageEntity;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.view.MyGridViewItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumAdapter extends BaseAdapter {
	private List<AlbumImageEntity> entity;
	private Activity activity;
	/**
	 * Selecting is refused once more than maxNum items are selected, so at most maxNum + 1 can be
	 * chosen.
	 */
	private int maxNum;
	private int width = 0;
	/**
	 * Position to checked flag; clicks change only this map, never the entities' own isSelected
	 * values.
	 */
	private HashMap<Integer, Boolean> chectState;
	private List<String> selectedImages;

	public List<String> getSelectedImages() {
		// The same list object is cleared and refilled on each call, so a list returned earlier
		// changes too.
		selectedImages.clear();
		for (int i = 0; i < entity.size(); i++) {
			if (chectState.get(i)) {
				selectedImages.add(entity.get(i).getImagepath());
			}
		}
		return selectedImages;
	}

	public AlbumAdapter(Activity fragment, List<AlbumImageEntity> entity,
			int maxNum) {
		super();
		this.activity = fragment;
		this.entity = entity;
		this.maxNum = maxNum;
		chectState = new HashMap<Integer, Boolean>();
		for (int i = 0; i < entity.size(); i++) {
			chectState.put(i, entity.get(i).isSelected());
		}
		Display display = fragment.getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		selectedImages = new ArrayList<String>();
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated only when there is no recycled view; otherwise the holder stored
		// in its tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_album, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.isselected.setChecked(chectState.get(position));
		viewHolder.isselected.setOnCheckedChangeListener(null);
		if (!IsNullOrEmpty.isEmpty(entity.get(position).getImagepath())) {
			String imagePath = entity.get(position).getImagepath();
			Glide.with(activity).load(new File(imagePath))
					.into(viewHolder.ivAlbum);
			// The shadow cover mirrors the checked flag for this position.
			if (chectState.get(position)) {
				viewHolder.shadowCover.setVisibility(View.VISIBLE);
			} else {
				viewHolder.shadowCover.setVisibility(View.GONE);
			}
			viewHolder.isselected.setChecked(chectState.get(position));
		}
		// Holder of the current row captured for the click listener.
		final ViewHolder finalViewHolder = viewHolder;
		// Rebound on every bind, so a recycled view always acts on the position it now shows.
		viewHolder.itemAlbum.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// the limit only blocks selecting, deselecting stays possible
				if (!chectState.get(position)
						&& getSelectedImages().size() > maxNum) {
					// For example with maxNum 8, once 9 items are selected 9 > 8 blocks a tenth
					// and the message shows 9.
					Toast.makeText(activity,
							"最多可选择" + (maxNum + 1) + "张图片", Toast.LENGTH_SHORT)
							.show();
				} else {
					// Deselecting clears the checkbox and hides the cover; selecting does the
					// reverse, both without notifyDataSetChanged.
					if (chectState.get(position)) {
						finalViewHolder.isselected.setChecked(false);
						chectState.put(position, false);
						finalViewHolder.shadowCover.setVisibility(View.GONE);
					} else {
						finalViewHolder.isselected.setChecked(true);
						chectState.put(position, true);
						finalViewHolder.shadowCover.setVisibility(View.VISIBLE);
					}
				}

			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView ivAlbum;
		View shadowCover;
		CheckBox isselected;
		MyGridViewItem itemAlbum;

		/**
		 * ButterKnife.inject fills the four view fields from this row's view.
		 */
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	@Override
	public int getCount() {
		return entity.size();
	}

	@Override
	public Object getItem(int position) {
		return entity.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions.
		return position;
	}
}
