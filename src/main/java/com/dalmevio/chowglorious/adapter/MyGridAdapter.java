/*
 * Shows a grid of image entries for uploading. An empty string shows an upload placeholder, a
 * string containing "http" is loaded through Glide, and any other string is decoded as a local
 * file path. Each cell also has a button whose visibility follows the public ivBtnVISIBLE flag at
 * bind time, and whose clicks are reported with the cell position through IivOnclick.
 */
package com.dalmevio.chowglorious.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalmevio.chowglorious.R;

import java.util.List;

/**
 * 上传图片
 * 
 */
public class MyGridAdapter extends BaseAdapter {

	public interface IivOnclick {
		void Onclick(int position, View view);

	}

	private List<String> data = null;
	private int[] imgId = null;
	private Context context = null;
	private LayoutInflater inflater = null;
	private IivOnclick mIivOnclick;
	/**
	 * Read on every getView call, so after changing it the grid must be redrawn before the buttons
	 * show or hide.
	 */
	public boolean ivBtnVISIBLE;

	public MyGridAdapter(Context context, List<String> paths) {
		data = paths;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	public IivOnclick getIivOnclick() {
		return mIivOnclick;
	}

	public void setIivOnclick(IivOnclick mIivOnclick) {
		this.mIivOnclick = mIivOnclick;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the path held at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.layout_data_image,
					null);
			holder = new Holder();
			holder.ivMain = (ImageView) convertView.findViewById(R.id.ivMain);
			holder.ivBtn = (ImageView) convertView.findViewById(R.id.ivBtn);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// A new listener is attached on every bind, so a reused cell always reports its current
		// position; clicks are dropped while no IivOnclick is set.
		holder.ivBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (mIivOnclick != null) {
					mIivOnclick.Onclick(position, view);
				}
			}
		});
		holder.ivBtn.setImageResource(R.drawable.icon_upload_photos);
		holder.ivBtn.setVisibility(View.VISIBLE);
		if (ivBtnVISIBLE) {
			holder.ivBtn.setVisibility(View.VISIBLE);
		} else {
			holder.ivBtn.setVisibility(View.GONE);
		}

		if ("".equals(data.get(position))) {
			holder.ivMain.setImageResource(R.drawable.icon_upload_files);
		} else {
			String string = data.get(position);
			// Any string containing "http", "https" included, goes to Glide; everything else is
			// treated as a file path.
			if (string.contains("http")) {
				Glide.with(context).load(string).into(holder.ivMain);
			} else {
				// decodeFile returns null when the file cannot be decoded, and
				// setImageBitmap(null) then leaves the cell without an image.
				Bitmap bitmap = BitmapFactory.decodeFile(string);
				holder.ivMain.setImageBitmap(bitmap);
			}

		}
		return convertView;
	}

	private class Holder {
		public ImageView ivMain = null;
		public ImageView ivBtn = null;
	}
}
