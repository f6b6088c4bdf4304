/*
 * Backs a list of images queued for upload, one row per UploadImageEntity showing a thumbnail, an
 * upload state label, an optional delete icon and retry button, and the image type. The rows act
 * on the hosting AliyunUploadImageActivity: deleting edits the shared entities list and may clear
 * the activity's dataList, retrying fills the activity's codes array and calls its UploadImage,
 * and tapping the type starts ImageTypeSelectActivity for a result. calculatePopWindowPos places a
 * pop-up above or below an anchor depending on the space left on screen.
 */
package com.dalmevio.chowglorious.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.AliyunUploadImageActivity;
import com.dalmevio.chowglorious.activity.ImageTypeSelectActivity;
import com.dalmevio.chowglorious.entity.UploadImageEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.ImageUtils;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.view.MySpinerPopWindow;

import java.io.Serializable;
import java.util.List;

public class AliyunUploadImageAdapter extends BaseAdapter implements
		AbstractSpinerAdapter.IOnItemSelectListener {

	private List<UploadImageEntity> entities;
	private AliyunUploadImageActivity activity;
	private String uploadUri;
	/**
	 * Shown as the type of any entry whose selectedType is empty.
	 */
	private String default_type;

	public AliyunUploadImageAdapter(AliyunUploadImageActivity activity,
			List<UploadImageEntity> entities, String uploadUri,
			String default_type) {
		super();
		this.activity = activity;
		this.entities = entities;
		this.uploadUri = uploadUri;
		this.default_type = default_type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_uploadimage, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 显示图片
		if (!IsNullOrEmpty.isEmpty(entities.get(position).getImagepath())) {
			// A 100x100 thumbnail is decoded from the file on each bind.
			Bitmap bitmap = ImageUtils.getImageThumbnail(
					entities.get(position).getImagepath(), 100, 100);
			viewHolder.ivImage.setImageBitmap(bitmap);
		}
		// 显示进度
		if (entities.get(position).getState() == 1) {
			viewHolder.tvProgressbar.setText(activity
					.getString(R.string.uploadsuccess));
			viewHolder.btAgain.setBackgroundResource(R.color.lineColor);
			viewHolder.tvProgressbar.setBackgroundResource(R.color.main_color);
		} else if (entities.get(position).getState() == 2) {
			viewHolder.btAgain.setBackgroundResource(R.color.main_color);
			viewHolder.tvProgressbar.setText(activity
					.getString(R.string.uploadfailed));
			viewHolder.tvProgressbar.setBackgroundResource(R.color.red);
		} else if (entities.get(position).getState() == 0) {
			viewHolder.tvProgressbar
					.setText(activity.getString(R.string.waitupload));
			viewHolder.btAgain.setBackgroundResource(R.color.lineColor);
			// Restores the label's original layout background, since states 1 and 2 replace it
			// with plain colours on recycled rows.
			viewHolder.tvProgressbar.setBackgroundDrawable(viewHolder.progressBackground);
		}
		// 显示删除按钮
		if (entities.get(position).isIfDelate()) {
			viewHolder.btAgain.setBackgroundResource(R.color.main_color);
			viewHolder.ivDelete.setVisibility(View.VISIBLE);
			viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removes by the position captured at bind time and refreshes; when nothing is
					// left the activity hides its button and empties its dataList.
					entities.remove(position);
					AliyunUploadImageAdapter.this.notifyDataSetChanged();
					if (entities.size() == 0) {
						activity.setButtonGone();
						activity.dataList.clear();
					}
				}
			});
			final ViewHolder finalViewHolder = viewHolder;
			viewHolder.btAgain.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 选择类型
					String type = finalViewHolder.tvSelected.getText().toString();
					// Retrying needs a real type, meaning neither empty nor the same placeholder
					// text written when no type is known.
					if (!IsNullOrEmpty.isEmpty(type)
							&& !type.equals("请输入图片类型")) {
						// codes is rebuilt with one slot per current entry; for example states [1,
						// 2, 0] give codes [1, 0, 0] before this row is uploaded.
						activity.codes = new int[entities.size()];
						for (int i = 0; i < entities.size(); i++) {
							if (entities.get(i).getState() == 1) {
								activity.codes[i] = 1;
							} else {
								activity.codes[i] = 0;
							}
						}
						activity.UploadImage(
								entities.get(position).getImagepath(), position);
					} else {
						Toast.makeText(activity, activity.getString(R.string.imagetypeEmpty),Toast.LENGTH_SHORT).show();
					}
				}
			});
		} else {
			viewHolder.ivDelete.setVisibility(View.GONE);
			viewHolder.btAgain.setOnClickListener(null);
		}
		// 显示选择类型

		if (IsNullOrEmpty.isEmpty(entities.get(position).getSelectedType())) {
			if (!IsNullOrEmpty.isEmpty(default_type)) {
				viewHolder.tvSelected.setText(default_type);
			}else {
				viewHolder.tvSelected.setText("请输入图片类型");
			}
		} else {
			viewHolder.tvSelected.setText(entities.get(position)
					.getSelectedType());
		}
		viewHolder.tvSelected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// Sends the entry's type list as a Serializable extra and the row position as
					// a String, with Global.INTENT_SEND as the request code.
					Intent intent = new Intent(activity, ImageTypeSelectActivity.class);
				intent.putExtra("imagetypes",(Serializable) entities.get(position).getImagetype());
				intent.putExtra("position",position+"");
				activity.startActivityForResult(intent, Global.INTENT_SEND);
			}
		});
		return convertView;
	}

	/**
	 * 显示类型选择框
	 */
	private void showSpinWindow(TextView textView, int position, View root) {
		// The pop-up is built from this row's type list, starts at item 0, reports selections to
		// this adapter and is as wide as the text view.
		MySpinerPopWindow mSpinerPopWindow = new MySpinerPopWindow(activity,
				textView, entities.get(position).getImagetype(), position,
				entities);
		mSpinerPopWindow.refreshData(entities.get(position).getImagetype(), 0);
		mSpinerPopWindow.setItemListener(this);
		mSpinerPopWindow.setWidth(textView.getWidth());
		mSpinerPopWindow.showAsDropDown(textView);
	}

	private void uploadSingleImage(final String path, final int posion,
			final String type) {
		new Thread() {
			@Override
			public void run() {
				super.run();
			}
		}.start();
	}

	/**
	 * 计算选择框出现位置
	 * 
	 * @param anchorView
	 * @param contentView
	 */
	private static int[] calculatePopWindowPos(final View anchorView,
			final View contentView) {
		// Example: screen height 1920, anchor top 1700, anchor height 100 and content height 300
		// leave 120 pixels below, less than 300, so y = 1700 - 300 = 1400.
		final int windowPos[] = new int[2];
		final int anchorLoc[] = new int[2];
		// 获取锚点View在屏幕上的左上角坐标位置
		anchorView.getLocationOnScreen(anchorLoc);
		final int anchorHeight = anchorView.getHeight();
		// 获取屏幕的高宽
		final int screenHeight = DisplayUtil.getScreenHeight(anchorView
				.getContext());
		final int screenWidth = DisplayUtil.getScreenWidth(anchorView
				.getContext());
		// Both specs are 0, meaning unspecified, so the content is measured at its natural size.
		contentView.measure(0, 0);
		// 计算contentView的高宽
		final int windowHeight = contentView.getMeasuredHeight();
		final int windowWight = contentView.getMeasuredWidth();
		// 判断需要向上弹出还是向下弹出显示
		final boolean isNeedShowUp = (screenHeight - anchorLoc[1]
				- anchorHeight < windowHeight);
		if (isNeedShowUp) {
			// Both branches right-align the window with the screen edge; only the vertical
			// position differs.
			windowPos[0] = screenWidth - windowWight;
			windowPos[1] = anchorLoc[1] - windowHeight;
		} else {
			windowPos[0] = screenWidth - windowWight;
			windowPos[1] = anchorLoc[1] + anchorHeight;
		}
		return windowPos;
	}

	static class ViewHolder {
		ImageView ivImage;
		ImageView ivDelete;
		TextView tvSelected;
		Button btAgain;
		TextView tvProgressbar;
		Drawable progressBackground;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
			// Captured straight after injection, before any bind recolours the label, so it holds
			// the layout's own background.
			progressBackground = tvProgressbar.getBackground();
		}
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions.
		return position;
	}

	@Override
	public void onItemClick(int pos) {

	}
}
