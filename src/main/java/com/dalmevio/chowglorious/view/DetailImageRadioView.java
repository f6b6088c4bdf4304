/*
 * Draws a grid of image options for one DetailDataEntity, with getNum() columns, where each cell
 * shows its normal or its checked image. booleanList holds the checked state of each option,
 * seeded from the data, and each tap updates it, reloads the affected images through Glide and
 * writes the selected value or values into mMap under the entity id. Multi-select mode toggles one
 * cell and joins every checked value with ';'; single-select mode clears all cells and keeps only
 * the tapped one.
 */
package com.dalmevio.chowglorious.view;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalmevio.chowglorious.entity.DetailDataEntity;
import com.dalmevio.chowglorious.entity.RadioDataEntity;
import com.dalmevio.chowglorious.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailImageRadioView {

	private Activity mContext;
	private DetailDataEntity entity;
	private Map mMap;
	List<Boolean> booleanList;
	int position;

	public DetailImageRadioView(Activity context, DetailDataEntity entity, Map mMap) {
		this.mContext = context;
		this.entity = entity;
		this.mMap = mMap;
	}

	public View drawView() {
		GridLayout radio_gridview = new GridLayout(mContext);
		radio_gridview.setColumnCount(entity.getNum());
		// Each cell gets the screen width split by the column count, minus 5 px; e.g. 1080 px
		// across 3 columns gives 355 px.
		int width = mContext.getResources().getDisplayMetrics().widthPixels
				/ entity.getNum() - 5;
		final List<RadioDataEntity> data = entity.getDetailImageRadio();
		booleanList = new ArrayList<Boolean>();
		for (int i = 0; i < data.size(); i++) {
			booleanList.add(data.get(i).isChecked());
		}
		for (position = 0; position < data.size(); position++) {
			final PositionImageview itemview = new PositionImageview(mContext,
					position);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			params.height = DisplayUtil.dip2px(mContext, entity.getHeight());
			params.width = width;
			itemview.setLayoutParams(params);
			if (entity.is_mul()) {
				// position of this item, the field has moved on by click time
				final int p = position;
				itemview.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (booleanList.get((Integer) itemview.getTag())) {
							booleanList.set(p, false);
							Glide.with(mContext)
									.load(data.get(itemview.getPosiiont())
											.getImg_url()).into(itemview);
						} else {
							booleanList.set(p, true);
							Glide.with(mContext)
									.load(data.get(itemview.getPosiiont())
											.getChecked_url()).into(itemview);
						}
						// Values are joined in list order, not tap order; e.g. options 1 and 3
						// checked give "v1;v3", and with none checked an empty string is stored.
						String value = "";
						for (int i = 0; i < data.size(); i++) {
							if (booleanList.get(i)) {
								if (value.equals("")) {
									value = data.get(i).getValue();
								} else {
									value += ";" + data.get(i).getValue();
								}
							}
						}
						mMap.put(entity.getId(), value);
					}
				});
			} else {
				itemview.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Replaces the whole state list with all false and reloads every cell's
						// normal image; getChildAt(i) matches data index i because cells are added
						// in list order.
						booleanList = new ArrayList<Boolean>();
						for (int i = 0; i < data.size(); i++) {
							booleanList.add(i, false);
							ImageView iv = (ImageView) radio_gridview
									.getChildAt(i);
							Glide.with(mContext)
									.load(data.get(i).getImg_url()).into(iv);
						}
						booleanList.set(itemview.getPosiiont(), true);
						Glide.with(mContext)
								.load(data.get(itemview.getPosiiont())
										.getChecked_url()).into(itemview);
						mMap.put(entity.getId(),
								data.get(itemview.getPosiiont()).getValue());
					}
				});
			}
			// The first image follows the seeded checked flag; mMap is not written until a tap.
			if (booleanList.get(position)) {
				Glide.with(mContext).load(data.get(position).getChecked_url())
						.into(itemview);
			} else {
				Glide.with(mContext).load(data.get(position).getImg_url())
						.into(itemview);
			}
			radio_gridview.addView(itemview);
		}
		return radio_gridview;
	}
}
