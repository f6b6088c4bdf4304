/*
 * Backs a multi-select image grid in which each cell loads its file with Glide and, when tapped,
 * adds or removes its image in selectImage, up to maxSelect images. The selection is kept apart
 * from list and matched by image path. When the caller swaps list's contents in place and calls
 * refreshAdapter, images chosen in another album stay selected and show as checked again.
 * getSelectImage returns the live selection in tap order.
 */
package com.dalmevio.chowglorious.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalmevio.chowglorious.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册里图片的网格，可多选。选中的图片按点选顺序保存，切换相册时保留
 */
public class AlbumItemAdapter extends BaseAdapter {
    private List<PhotoUpImageItem> list;
    private Context context;
    /**
     * Integer.MAX_VALUE means no limit until setMaxSelect is called.
     */
    private int maxSelect = Integer.MAX_VALUE;
    /**
     * Lives as long as the adapter does; getSelectImage hands out this same list.
     */
    private ArrayList<PhotoUpImageItem> selectImage = new ArrayList<PhotoUpImageItem>();

    public AlbumItemAdapter(List<PhotoUpImageItem> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    /**
     * 图片列表被就地换成另一个相册后刷新
     */
    public void refreshAdapter() {
        notifyDataSetChanged();
    }

    public List<PhotoUpImageItem> getSelectImage() {
        return selectImage;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_album, null);
        }
        ImageView ivAlbum = (ImageView) convertView.findViewById(R.id.iv_album);
        final View shadowCover = convertView.findViewById(R.id.shadow_cover);
        final CheckBox isselected = (CheckBox) convertView.findViewById(R.id.isselected);
        final PhotoUpImageItem item = list.get(position);
        Glide.with(context).load(new File(item.getImagePath())).into(ivAlbum);
        // The checked state is recomputed from selectImage on every bind, because cells are
        // recycled.
        boolean checked = contains(item);
        isselected.setChecked(checked);
        // The checkbox only displays the state; taps are handled by the item_album view's
        // listener.
        isselected.setClickable(false);
        shadowCover.setVisibility(checked ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.item_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contains(item)) {
                    // Walks backwards so removing index i doesn't skip an element, and removes
                    // every entry with this path.
                    for (int i = selectImage.size() - 1; i >= 0; i--) {
                        if (selectImage.get(i).getImagePath().equals(item.getImagePath())) {
                            selectImage.remove(i);
                        }
                    }
                } else if (selectImage.size() >= maxSelect) {
                    Toast.makeText(context, "最多可选择" + maxSelect + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    selectImage.add(item);
                }
                // Updates only this cell's views instead of redrawing the whole grid.
                boolean now = contains(item);
                isselected.setChecked(now);
                shadowCover.setVisibility(now ? View.VISIBLE : View.GONE);
            }
        });
        return convertView;
    }

    private boolean contains(PhotoUpImageItem item) {
        for (PhotoUpImageItem selected : selectImage) {
            if (selected.getImagePath().equals(item.getImagePath())) {
                return true;
            }
        }
        return false;
    }
}
