/*
 * Feeds a ListView with rows of a personal menu built from MeMenuEntity items. Each row shows an
 * optional icon through Universal Image Loader, places up to two unit texts into a left title, a
 * right text or a second title according to each unit's align value, and shows an arrow with a
 * click handler only when the item has an action. Row views are reused through a ViewHolder kept
 * in the view tag, so every field is reset on each call.
 */
package com.dalmevio.chowglorious.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.MeMenuEntity;
import com.dalmevio.chowglorious.entity.UnitsEntity;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的板块
 */
public class MineAdapter extends BaseAdapter {

	private Activity activity;

	private List<MeMenuEntity> entity;

	// 图片对象
	private DisplayImageOptions imageLoaderOptions;
	private String IP;

	public MineAdapter(Activity activity, List<MeMenuEntity> detailDataEntities, String IP) {
		this.activity = activity;
		entity = detailDataEntities;
		this.IP = IP;

		// Icons are cached in memory and on disk, and R.drawable.no is shown while an icon loads,
		// when its URI is empty and when loading fails.
		imageLoaderOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.showImageOnLoading(R.drawable.no).showImageForEmptyUri(R.drawable.no)
				.showImageOnFail(R.drawable.no).build();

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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// The holder is kept in the row's tag, so a reused convertView gets back its views without
		// another lookup.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_mine, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}


		// The icon view is hidden rather than left empty when the item has no icon, so a reused
		// row shows no stale image.
		if (!IsNullOrEmpty.isEmpty(entity.get(position).getIcon())) {
			viewHolder.ivMineitem.setVisibility(View.VISIBLE);
			ImageLoader.getInstance()
					.displayImage(entity.get(position).getIcon(), viewHolder.ivMineitem, imageLoaderOptions);
		}else {
			viewHolder.ivMineitem.setVisibility(View.GONE);
		}

		// 下面是我右边显示的内容---Units


		List<UnitsEntity> units = entity.get(position).getUnits();
		// Only one or two units are rendered. Any other count leaves the text views empty.
		viewHolder.tvMineitemTitle.setText("");
		viewHolder.tvMineitemRight.setText("");
		viewHolder.tvSecondTitle.setText("");
		// The second title stays hidden unless two units both avoid the right side.
		viewHolder.tvSecondTitle.setVisibility(View.GONE);
		if (units!=null&&units.size()>0) {
			if (units.size()==1) {// 当有一个单位的时候，则不区分左右对齐方式栏
				viewHolder.tvSecondTitle.setText("");
				// With one unit, an align of "right" puts its text in the right view and any other
				// value puts it in the title; each unit needs a non-null align and a color string
				// Color.parseColor accepts.
				if (units.get(0).getAlign().equals("right")) {
					viewHolder.tvMineitemTitle.setText("");
					viewHolder.tvMineitemRight.setText(units.get(0).getText());
					viewHolder.tvMineitemRight.setTextColor(Color.parseColor(units.get(0).getFont_color()));
				}else {
					viewHolder.tvMineitemRight.setText("");
					viewHolder.tvMineitemTitle.setText(units.get(0).getText());
					viewHolder.tvMineitemTitle.setTextColor(Color.parseColor(units.get(0).getFont_color()));
				}
			}else if (units.size()==2) {// 当有两个单位的时候，有两种显示情况，一种是都显示在右边----一种是一个在左边一个在右边
				// A first unit aligned right goes to the right view and the second to the title,
				// so [A right, B left] gives title B and right A, and [A right, B right] also
				// gives title B and right A.
				if (units.get(0).getAlign().equals("right")) {
					viewHolder.tvMineitemTitle.setText(units.get(1).getText());
					viewHolder.tvMineitemTitle.setTextColor(Color.parseColor(units.get(1).getFont_color()));
					viewHolder.tvMineitemRight.setText(units.get(0).getText());
					viewHolder.tvMineitemRight.setTextColor(Color.parseColor(units.get(0).getFont_color()));

				}else if (units.get(1).getAlign().equals("right")) {
					// Only the second unit is right-aligned here, so the order stays as given:
					// title A, right B.
					viewHolder.tvMineitemTitle.setText(units.get(0).getText());
					viewHolder.tvMineitemTitle.setTextColor(Color.parseColor(units.get(0).getFont_color()));
					viewHolder.tvMineitemRight.setText(units.get(1).getText());
					viewHolder.tvMineitemRight.setTextColor(Color.parseColor(units.get(1).getFont_color()));
				}else {
					// Neither unit is right-aligned, so both show on the left: the first as the
					// title, the second in the now visible second title, with the right view
					// empty.
					viewHolder.tvSecondTitle.setVisibility(View.VISIBLE);
					viewHolder.tvMineitemTitle.setText(units.get(0).getText());
					viewHolder.tvSecondTitle.setText(units.get(1).getText());
					viewHolder.tvMineitemTitle.setTextColor(Color.parseColor(units.get(0).getFont_color()));
					viewHolder.tvSecondTitle.setTextColor(Color.parseColor(units.get(1).getFont_color()));
					viewHolder.tvMineitemRight.setText("");
				}
			}

		}

		// The arrow and the row click go together: an item without an action gets neither, and the
		// old listener is cleared for reused rows.
		if (entity.get(position).getAction() != null) {
			viewHolder.ivArrowright.setVisibility(View.VISIBLE);
			viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The action is read again when the row is clicked, using the position
					// captured when the row was bound.
					if (entity.get(position).getAction() != null) {
						ActionUtil action = new ActionUtil(activity, entity.get(position).getAction(), viewHolder.rlItem, null, null, null);
						action.ActionClick();
					}
				}
			});
		}else {
			viewHolder.ivArrowright.setVisibility(View.GONE);
			viewHolder.rlItem.setOnClickListener(null);
		}
		return convertView;
	}

	/**
	 * Fields are filled by ButterKnife.inject from the ids in item_mine.
	 */
	static class ViewHolder {
		ImageView ivMineitem;
		ImageView ivArrowright;
		TextView tvMineitemTitle;
		TextView tvMineitemRight;
		TextView tvSecondTitle;
		RelativeLayout rlItem;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

	}

}
