/*
 * Shows a grid of image URLs where tapping a cell toggles its checkbox. The tap adds the URL to,
 * or removes it from, a shared selection list of at most nine entries. getView rebuilds each
 * checkbox from that list, so selections survive view recycling. After every tap the same list
 * object is passed to the CallBack.
 */
package com.dalmevio.chowglorious.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.chowglorious.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImageSelectAdapter extends BaseAdapter {

    ArrayList<String> imageArray;
    /**
     * Holds the selected URLs in tap order; only the click handler in getView changes it.
     */
    ArrayList<String> list = new ArrayList<>();
    Context context;

    private DisplayImageOptions imageLoaderOptions;
    private CallBack callBack;

    public ImageSelectAdapter(Context context, ArrayList<String> imageArray, CallBack callBack) {
        this.imageArray = imageArray;
        this.context = context;
        this.callBack = callBack;
        this.imageLoaderOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_img)
                .showImageOnFail(R.drawable.default_img)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    /**
     * This does not call notifyDataSetChanged, so the caller must refresh the view after replacing
     * the list.
     */
    public void setData(ArrayList<String> imageArray) {
        this.imageArray = imageArray;
    }

    @Override
    public int getCount() {
        if (imageArray != null) {
            return imageArray.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shareimagearr, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The listener is set again on every getView so it refers to the holder of the row now
        // shown. The URL is read from the tag rather than from position.
        viewHolder.share_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = (String) v.getTag();

                if (!viewHolder.checkbox2.isChecked()) {
                    // A tenth selection is refused with a short toast and the checkbox stays
                    // clear. The callback still runs, with the unchanged list.
                    if (list.size() < 9) {
                        viewHolder.checkbox2.setChecked(true);
                        list.add(url);
                    } else {
                        Toast.makeText(context, "选择的图片最多不能超过9张", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    viewHolder.checkbox2.setChecked(false);
                    list.remove(url);
                }
                callBack.callBack(list);
            }
        });

        String image = imageArray.get(position);
        viewHolder.share_select.setTag(image);
        // The check state is derived from the selection list on each call, so a recycled cell
        // never keeps the check of the image it showed before. Duplicate URLs show as checked
        // together.
        viewHolder.checkbox2.setChecked(list.contains(image));
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(image, viewHolder.shareimage, imageLoaderOptions);
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.shareimage)
        ImageView shareimage;
        @InjectView(R.id.share_select)
        RelativeLayout share_select;
        @InjectView(R.id.checkbox2)
        CheckBox checkbox2;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public interface CallBack {
        void callBack(ArrayList<String> list);
    }
}
