/*
 * Lists HangqingPriceEntity rows in a ListView, each showing a name, a unit price and an up or
 * down change rate. Two flags fixed at construction shape every row. isRange puts a 1-based rank
 * before the name. isShadow sizes a background bar from the entity's shadow rate relative to the
 * width passed in; without it the bar is hidden and the price block centered.
 */
package com.dalmevio.chowglorious.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.HangqingPriceEntity;

import java.util.List;

public class AreaPriceAdapter extends BaseAdapter {

    private Context mContext;
    private List<HangqingPriceEntity> data;
    private boolean isShadow;
    private boolean isRange;
    /**
     * Full bar width that shadow_rate percentages are taken of.
     */
    private int width;

    public AreaPriceAdapter(Context context, List<HangqingPriceEntity> data, int width, boolean isShadow, boolean isRange) {
        this.mContext = context;
        this.data = data;
        this.isShadow = isShadow;
        this.width = width;
        this.isRange = isRange;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_areaprice, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Concatenating with an empty string turns the unit price into text, whatever its type.
        viewHolder.tvPrice.setText(data.get(position).getUnit_price() + "");

        // equals is called on the direction, so it must be non-null. Values other than "up" and
        // "down" clear tvUpdown.
        if (data.get(position).getPrice_direction().equals("up")) {
            viewHolder.tvUpdown.setText("↑ "+data.get(position).getPrice_rate() + "%");
            viewHolder.tvUpdown.setTextColor(mContext.getResources().getColor(R.color.red));
        } else if (data.get(position).getPrice_direction().equals("down")) {
            viewHolder.tvUpdown.setText("↓ "+data.get(position).getPrice_rate() + "%");
            viewHolder.tvUpdown.setTextColor(mContext.getResources().getColor(R.color.pricedown));
        } else {
            viewHolder.tvUpdown.setText("");
        }

        // The rank is 1-based: the row at position 0 reads "1  " followed by its name.
        if (isRange) {
            viewHolder.tvTitle.setText((position + 1) + "  " + data.get(position).getName());
        } else {
            viewHolder.tvTitle.setText(data.get(position).getName());
        }


        if (isShadow) {
            // shadow_rate is parsed as an integer percentage, so a non-numeric value throws
            // NumberFormatException. With width 600 and rate "40", the bar's minimum width is 600
            // * 40 / 100 = 240, using integer division.
            viewHolder.llAreapricebg.setMinimumWidth(width * Integer.parseInt(data.get(position).getShadow_rate()) / 100);
            viewHolder.llPriceinfo.setGravity(Gravity.LEFT);
        } else {
            viewHolder.llAreapricebg.setVisibility(View.GONE);
            viewHolder.llPriceinfo.setGravity(Gravity.CENTER);
        }

        return convertView;
    }

    /**
     * ButterKnife.inject fills these fields through AreaPriceAdapter$ViewHolder$$ViewInjector.
     */
    static class ViewHolder {
        TextView tvTitle;
        LinearLayout llAreapricebg;
        TextView tvPrice;
        LinearLayout llPriceinfo;
        FrameLayout flPricecontainer;
        TextView tvUpdown;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
