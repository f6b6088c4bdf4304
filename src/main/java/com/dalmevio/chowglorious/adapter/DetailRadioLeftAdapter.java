/*
 * Shows a list of choosable rows and records the choice in a map shared with the caller. Each row
 * is a check or radio marker beside a horizontal strip of images and text built from that row's
 * units. The constructor seeds a per-row selection list from each entry's checked flag and at once
 * writes the starting choice into the map under the given key. getView sets the marker's click
 * listener on every bind. Each click updates the selection list, calls notifyDataSetChanged so the
 * marker backgrounds redraw, and rewrites the map entry: multi mode joins the chosen values with
 * ";", single mode stores one value.
 */
package com.dalmevio.chowglorious.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.RadioDataEntity;
import com.dalmevio.chowglorious.entity.RadioUnitsEntity;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.DrawableUtil;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailRadioLeftAdapter extends BaseAdapter {

    private List<RadioDataEntity> data;
    private Activity activity;
    private DisplayImageOptions imageLoaderOptions;
    /**
     * Selection flags kept index-aligned with data, so booleanList.get(i) says whether data.get(i)
     * is chosen; getView reads it to pick the marker background.
     */
    private List<Boolean> booleanList;
    /**
     * True when clicks toggle rows independently; false when a click picks exactly one row.
     */
    private boolean is_mul;
    private int left_width;
    private int height;
    private String id;
    /**
     * Map shared with the caller; the adapter writes the current selection into it under the key
     * id on construction and after each click.
     */
    private Map mMap;

    public DetailRadioLeftAdapter(Activity activity, List<RadioDataEntity> data, boolean is_mul, int height, String id, Map map, int left_width) {
        this.activity = activity;
        this.data = data;
        this.is_mul = is_mul;
        this.height = height;
        this.id = id;
        this.mMap = map;
        this.left_width = left_width;
        imageLoaderOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .showImageOnLoading(R.drawable.no).showImageForEmptyUri(R.drawable.no).showImageOnFail(R.drawable.no)
                .build();
        // Flags are appended in order, so index i here matches index i in data.
        booleanList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked()) { //选中了
                booleanList.add(i, true);
            } else {
                booleanList.add(i, false);
            }
        }
        // Joined value for multi mode: with values "a", "b", "c" and the first and third checked,
        // the map gets "a;c". When nothing is checked the key still gets an empty string.
        if (is_mul) {
            String str = "";
            for (int i = 0; i < data.size(); i++) {
                if (booleanList.get(i)) {
                    if (str.equals("")) {
                        str = data.get(i).getValue();
                    } else {
                        str += ";" + data.get(i).getValue();
                    }
                }
            }
            map.put(id, str);
        } else {
            for (int i = 0; i < data.size(); i++) {
                if (booleanList.get(i)) {
                    map.put(id, data.get(i).getValue());
                }
            }
        }
    }

    /**
     * Returns the live flag list. In single mode a click replaces booleanList with a new list, so
     * a list fetched before that click no longer tracks the selection.
     */
    public List<Boolean> getValues() {
        return booleanList;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Row recycling: a new row view is inflated once and its ViewHolder stored as the tag;
        // reused rows take the holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_detailradioleft, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // left_width is in dp and is converted to pixels for the marker area's fixed width.
        layoutParams.width = DisplayUtil.dip2px(activity, left_width);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        viewHolder.llPlace.setLayoutParams(layoutParams);

        // A height of zero or less leaves the row's existing layout params untouched.
        if (height > 0) {
            LinearLayout.LayoutParams itemRadioParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            itemRadioParams.height = DisplayUtil.dip2px(activity, height);
            itemRadioParams.gravity = Gravity.CENTER_VERTICAL;
            viewHolder.llItemradio.setLayoutParams(itemRadioParams);
        }

        //内容
        List<RadioUnitsEntity> unit = data.get(position).getUnits();
        // A recycled row still holds the previous row's unit strip, so the container is cleared
        // before the new strip is added.
        viewHolder.llRadiocontainer.removeAllViews();
        viewHolder.llRadiocontainer.addView(drawUnits(unit));
        //单选多选的选取
        if (is_mul) {
            viewHolder.cbRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggle this row, then rebuild the joined string from all flags in data
                    // order, so the stored value follows list order rather than click order.
                    if (booleanList.get(position)) {
                        booleanList.set(position, false);
                    } else {
                        booleanList.set(position, true);
                    }
                    notifyDataSetChanged();
                    String str = "";
                    for (int i = 0; i < data.size(); i++) {
                        if (booleanList.get(i)) {
                            if (str.equals("")) {
                                str = data.get(i).getValue();
                            } else {
                                str += ";" + data.get(i).getValue();
                            }
                        }
                    }
                    mMap.put(id, str);
                }
            });
        } else {
            viewHolder.cbRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh all-false list is built and only this row is set, which clears any
                    // earlier pick before the map gets this row's value.
                    booleanList = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        booleanList.add(i, false);
                    }
                    booleanList.set(position, true);
                    notifyDataSetChanged();
                    mMap.put(id, data.get(position).getValue());
                }
            });
        }

        //选中的后给背景颜色
        if (booleanList.get(position)) {
            Drawable drawable = DrawableUtil.toColorDrawable(activity.getResources(), R.drawable.radio_checked);

            // View.setBackground exists only from API 16 (JELLY_BEAN), so the checked drawable is
            // applied only there; unchecked rows use setBackgroundResource, which every API level
            // has.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                viewHolder.cbRadio.setBackground(drawable);
            }
        } else {
            viewHolder.cbRadio.setBackgroundResource(R.drawable.radio_uncheck);
        }
        return convertView;
    }

    /**
     * Holds the four row views bound by ButterKnife from the inflated layout, so getView avoids
     * repeated lookups.
     */
    static class ViewHolder {
        @InjectView(R.id.ll_place)
        LinearLayout llPlace;
        @InjectView(R.id.cb_radio)
        View cbRadio;
        @InjectView(R.id.ll_radiocontainer)
        LinearLayout llRadiocontainer;
        @InjectView(R.id.ll_itemradio)
        LinearLayout llItemradio;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Builds a fresh, vertically centred horizontal row for one entry's units: "image" units
     * become fixed-size images and "text" units become labels. Units of any other type are
     * skipped, and a null or empty list gives an empty row.
     */
    private View drawUnits(List<RadioUnitsEntity> unitList) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        // height is in dp, as in getView, so the strip matches the row height.
        if (height > 0) {
            params.height = DisplayUtil.dip2px(activity, height);
        }
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setLayoutParams(params);
        linearLayout.removeAllViews();
        if (unitList != null && unitList.size() > 0) {
            for (int i = 0; i < unitList.size(); i++) {
                String type = unitList.get(i).getType();
                if (type.equals("image")) {
                    ImageView imageView = new ImageView(activity);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Unit width and height are dp values; FIT_XY stretches the loaded image to
                    // exactly that box.
                    layoutParams.width = DisplayUtil.dip2px(activity, unitList.get(i).getWidth());
                    layoutParams.height = DisplayUtil.dip2px(activity, unitList.get(i).getHeight());
                    layoutParams.gravity = Gravity.CENTER;
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Loads asynchronously. The placeholder drawable shows while loading, for an
                    // empty URL and on failure, and results are cached in memory and on disk per
                    // imageLoaderOptions.
                    ImageLoader.getInstance().displayImage(unitList.get(i).getUrl(), imageView, imageLoaderOptions);
                    linearLayout.addView(imageView);
                } else if (type.equals("text")) { //文本
                    TextView textView = new TextView(activity);
                    textView.setText(unitList.get(i).getText());
                    //字体颜色
                    String font_color = unitList.get(i).getFont_color();
                    // Color is applied only to strings with a leading "#" and at least seven
                    // characters, such as "#FF0000" or "#80FF0000"; a short form such as "#F00"
                    // keeps the default color.
                    if (!IsNullOrEmpty.isEmpty(font_color) && font_color.startsWith("#") && font_color.length() > 6) {
                        textView.setTextColor(Color.parseColor(font_color));
                    }
                    //字体大小
                    textView.setTextSize(unitList.get(i).getFont_size());
                    linearLayout.addView(textView);
                }
            }
        }
        return linearLayout;
    }
}
