/*
 * Shows each pending upload as a row with its thumbnail, upload state, chosen image type, a delete
 * icon and a retry button, and hands row actions back to UploadImageActivity. The adapter edits
 * the activity's entities list in place on delete. Retry rebuilds activity.codes and then calls
 * activity.UploadImage. The type picker is started through the activity with
 * startActivityForResult, so the chosen type comes back to the activity and not to this adapter.
 * Each bind sets the state label, button visibility and listeners afresh because ListView recycles
 * rows.
 */
package com.dalmevio.chowglorious.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.ImageTypeSelectActivity;
import com.dalmevio.chowglorious.activity.UploadImageActivity;
import com.dalmevio.chowglorious.entity.UploadImageEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.ImageUtils;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 待上传图片列表：缩略图、上传状态、图片类型，未上传的可删除，失败的可重新上传
 */
public class UploadImageAdapter extends BaseAdapter {
    /**
     * The host activity; rows call into it to upload, to hide its buttons once the list is empty,
     * and to start the type picker.
     */
    private UploadImageActivity activity;
    /**
     * The same list object the caller passed in, so deleting a row here also removes the entry
     * from the caller's list.
     */
    private List<UploadImageEntity> entities;
    /**
     * Label used when an entry has no selected type yet; if it is null or empty, a fixed prompt is
     * shown instead.
     */
    private String default_type;

    /**
     * 上传地址、参数、水印和 token 由 activity 的 UploadImage 使用，这里只管列表
     */
    public UploadImageAdapter(UploadImageActivity activity, List<UploadImageEntity> entities, String uploadUri,
                              HashMap<String, String> postMap, String watermakerUrl, String waterTitle, String waterLoc,
                              int image_width, String default_type, String token, double water_tm, Bitmap mBitmap) {
        this.activity = activity;
        this.entities = entities;
        this.default_type = default_type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflate only when ListView has no recycled row to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_uploadimage, null);
        }
        ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
        ImageView ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
        final TextView tvSelected = (TextView) convertView.findViewById(R.id.tv_selected);
        Button btAgain = (Button) convertView.findViewById(R.id.bt_again);
        TextView tvProgressbar = (TextView) convertView.findViewById(R.id.tv_progressbar);
        final UploadImageEntity entity = entities.get(position);
        if (!IsNullOrEmpty.isEmpty(entity.getImagepath())) {
            // The thumbnail is built synchronously inside getView, requested at 100 by 100.
            ivImage.setImageBitmap(ImageUtils.getImageThumbnail(entity.getImagepath(), 100, 100));
        }
        // 状态：0 待上传，1 成功，2 失败
        if (entity.getState() == 1) {
            tvProgressbar.setText(activity.getString(R.string.uploadsuccess));
            tvProgressbar.setBackgroundResource(R.color.main_color);
        } else if (entity.getState() == 2) {
            tvProgressbar.setText(activity.getString(R.string.uploadfailed));
            tvProgressbar.setBackgroundResource(R.color.red);
        } else {
            tvProgressbar.setText(activity.getString(R.string.waitupload));
            tvProgressbar.setBackgroundResource(R.color.lineColor);
        }
        // Retry is offered only for failed uploads, state 2.
        btAgain.setVisibility(entity.getState() == 2 ? View.VISIBLE : View.GONE);
        btAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry is refused with a toast until the entity has a type; this check reads
                // getType, while the label below shows getSelectedType.
                if (IsNullOrEmpty.isEmpty(entity.getType())) {
                    Toast.makeText(activity, activity.getString(R.string.imagetypeEmpty), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Rebuilds activity.codes before each retry: 1 for an entry already uploaded and 0
                // for every other entry, so states [1, 2, 0] give [1, 0, 0].
                activity.codes = new int[entities.size()];
                for (int i = 0; i < entities.size(); i++) {
                    activity.codes[i] = entities.get(i).getState() == 1 ? 1 : 0;
                }
                // position is the index captured when this row was last bound.
                activity.UploadImage(entity.getImagepath(), position);
            }
        });
        // The delete icon shows only when the entity's ifDelate flag is set.
        ivDelete.setVisibility(entity.isIfDelate() ? View.VISIBLE : View.GONE);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the bind-time position; notifyDataSetChanged then rebinds the rows,
                // so the rows below pick up their new, shifted positions.
                entities.remove(position);
                notifyDataSetChanged();
                // Removing the last entry makes the activity hide its buttons.
                if (entities.size() == 0) {
                    activity.setButtonGone();
                }
            }
        });
        // Label priority: the entity's selected type, then default_type, then a fixed prompt.
        if (!IsNullOrEmpty.isEmpty(entity.getSelectedType())) {
            tvSelected.setText(entity.getSelectedType());
        } else if (!IsNullOrEmpty.isEmpty(default_type)) {
            tvSelected.setText(default_type);
        } else {
            tvSelected.setText("请输入图片类型");
        }
        tvSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已上传的不再改类型
                if (entity.getState() == 1) {
                    return;
                }
                Intent intent = new Intent(activity, ImageTypeSelectActivity.class);
                // The type choices are cast to Serializable so they can go into the Intent extras.
                intent.putExtra("imagetypes", (Serializable) entity.getImagetype());
                // The index travels as a String, for example 3 becomes "3", so the receiver has to
                // read it with getStringExtra.
                intent.putExtra("position", position + "");
                // Started from the activity, so the result arrives in the activity under request
                // code Global.INTENT_SEND.
                activity.startActivityForResult(intent, Global.INTENT_SEND);
            }
        });
        return convertView;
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
        // Ids are plain positions, so they change when a row above is deleted.
        return position;
    }
}
