/*
 * Backs a grid of images chosen for upload, followed by one add cell. Type 1 entries are local
 * paths shown as thumbnails; type 2 entries are network addresses loaded by Universal Image
 * Loader. getNetImageJsonString and getLocalImages split them back out by type. Deleting a cell
 * removes the entry here and from the matching Global list, then rechecks whether the add cell
 * shows. The add cell calls into InputActivity. The images list is the caller's own, changed in
 * place.
 */
package com.dalmevio.chowglorious.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.InputActivity;
import com.dalmevio.chowglorious.entity.InputImageEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.ImageUtils;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class InputUpImageAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<InputImageEntity> images;
    private InputActivity inputActivity;


    private int width;

    private View view;
    private boolean forbid_album;
    private String upimage_id;
    private int max_num;

    public InputUpImageAdapter(Activity activity, List<InputImageEntity> images, int screenwidth, InputActivity inputActivity,
                               View view, boolean forbid_album, String upimage_id, int num) {
        this.mActivity = activity;
        this.images = images;
        this.inputActivity = inputActivity;
        this.view = view;
        this.forbid_album = forbid_album;
        this.upimage_id = upimage_id;
        this.max_num = num;

        // Three columns share 5/6 of the screen width. For a 1080-pixel screen, gridw is 900 and
        // width is 300; getView then subtracts DisplayUtil.dip2px(mActivity, 10) from that for
        // each cell's side.
        int gridw = screenwidth * 5 / 6;
        width = gridw / 3;
        this.imageLoaderOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.no)
                .showImageForEmptyUri(R.drawable.no)
                .showImageOnFail(R.drawable.no)
                .build();
    }

    /**
     * update
     */
    public void updateAdapter(List<InputImageEntity> newImages) {
        images.addAll(newImages);

        // getCount includes the add cell, so the add cell hides exactly when the image count
        // equals max_num. With max_num 3 and 3 images, 3 - 4 + 1 = 0 and it hides; with 2 images
        // the result is 1 and it shows.
        if (max_num - getCount() + 1 == 0) {
            isVisible = false;
        } else {
            isVisible = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Only network entries (type 2) go into the JSON array. With none, the method returns an empty
     * string rather than an empty array.
     */
    public String getNetImageJsonString() {
        JSONArray jsonArray = new JSONArray();
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                if (images.get(i).getType() == 2) {
                    jsonArray.put(images.get(i).getValue());
                }
            }
        }
        if (jsonArray.length() > 0) {
            return jsonArray.toString();
        }
        return "";
    }

    public List<InputImageEntity> getImages() {
        return images;
    }

    public List<InputImageEntity> getLocalImages() {
        List<InputImageEntity> localImages = new ArrayList<InputImageEntity>();
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getType() == 1) {
                localImages.add(images.get(i));
            }
        }
        return localImages;
    }

    @Override
    public int getCount() {
        // one extra cell for the add-image button
        if (images != null) {

            // The count is one more than the number of images, so the last position belongs to the
            // add cell. A null list still yields that one cell.
            return images.size() + 1;
        } else {
            return 1;
        }

    }

    @Override
    public Object getItem(int position) {
        // This is valid only for image positions; the add cell has no entry in images.
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        @InjectView(R.id.iv_input)
        ImageView ivInput;
        @InjectView(R.id.iv_delete)
        ImageView ivDelete;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private DisplayImageOptions imageLoaderOptions;
    public boolean isVisible = true;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and ignores convertView, so no state carries over from a
        // previously shown cell.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_inputupimage, null);
        FrameLayout fl_image = (FrameLayout) view.findViewById(R.id.fl_image);
        ImageView iv_input = (ImageView) view.findViewById(R.id.iv_input);
        ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        fl_image.setLayoutParams(new AbsListView.LayoutParams(width - DisplayUtil.dip2px(mActivity, 10), width - DisplayUtil.dip2px(mActivity, 10)));
       
        if (images != null && position < images.size()) {
            if (!IsNullOrEmpty.isEmpty(images.get(position).getValue())) {
                if (images.get(position).getType() == 1) {
                    // A local file is decoded into a thumbnail by ImageUtils.getImageThumbnail
                    // with 100, 100. If that returns null, the cell keeps the layout's default
                    // image.
                    Bitmap bitmap = ImageUtils.getImageThumbnail(images.get(position).getValue(), 100, 100);
                    if (bitmap != null) {
                        iv_input.setImageBitmap(bitmap);
                    }
                    iv_delete.setVisibility(View.VISIBLE);
                } else if (images.get(position).getType() == 2) {
                    ImageLoader.getInstance().displayImage(images.get(position).getValue(), iv_input, imageLoaderOptions);
                }
            } else {
                // An entry with an empty value gets no delete button. A network entry leaves the
                // button as the layout sets it.
                iv_delete.setVisibility(View.GONE);
            }
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the one captured when this row was built. notifyDataSetChanged
                    // below rebuilds every row, so later deletes use fresh positions.
                    InputImageEntity image = images.remove(position);
                    String value = image.getValue();
                    if (image.getType() == 1) {
                        // The value is also removed from the Global list for its type, keeping
                        // that list in step with the adapter.
                        Global.imagePathList.remove(value);
                    } else {
                        Global.imageUriList.remove(value);
                    }
                    if (max_num - getCount() + 1 == 0) {
                        isVisible = false;
                    } else {
                        isVisible = true;
                    }
                    notifyDataSetChanged();

                }
            });
            return view;
        } else {
            ImageView new_img = new ImageView(mActivity);

            new_img.setLayoutParams(new AbsListView.LayoutParams(width - DisplayUtil.dip2px(mActivity, 10), width - DisplayUtil.dip2px(mActivity, 10)));
            new_img.setImageResource(R.drawable.upimage_location);
            new_img.setScaleType(ImageView.ScaleType.FIT_XY);
            new_img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Records this adapter's upimage_id in Global before acting. With
                    // forbid_album, takePhoto is called directly; otherwise showPopFormBottom gets
                    // the view passed to the constructor. That view must be named through
                    // InputUpImageAdapter.this, because getView's local view hides the field.
                    Global.UpImageId = upimage_id;
                    if (forbid_album) {
                        inputActivity.takePhoto(mActivity);
                    } else {
                        inputActivity.showPopFormBottom(mActivity, InputUpImageAdapter.this.view);
                    }
                }
            });
            if (isVisible) {
                new_img.setVisibility(View.VISIBLE);
            } else {
                new_img.setVisibility(View.GONE);
            }
            return new_img;
        }
    }


}
