/*
 * Shows room listings in a RecyclerView, one item_house row per RoomDataEntity. onCreateViewHolder
 * inflates a row and makes the adapter its click listener. onBindViewHolder fills the text, two
 * optional badges, a row of mark tags and a rounded image, and writes the position into the row's
 * tag. onClick reads that tag back to find the entity and runs its click action through
 * ActionUtil. The data list is shared state: setData grows it in place and refreshes every row.
 */
package com.dalmevio.chowglorious.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalmevio.chowglorious.EallApplication;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.RoomDataEntity;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.GlideRoundedCornersTransform;

import java.util.ArrayList;

/**
 * Rows are bound by index into data, so data must hold an entry for every position below
 * getItemCount. The list given to the constructor is kept by reference, not copied.
 */
public class HouseAdapter<T> extends RecyclerView.Adapter<HouseAdapter.VH> implements View.OnClickListener {
    Context context;
    ArrayList<RoomDataEntity> data;

    public HouseAdapter(Context context, ArrayList<RoomDataEntity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position written by the last bind of this row.
        int position = (int) v.getTag();
        RoomDataEntity room = data.get(position);
        if (room.getClick() != null) {
            // A tap acts only when the entity has a click value. That value goes to ActionUtil
            // with the activity returned by EallApplication, and ActionClick carries it out.
            ActionUtil actionUtil = new ActionUtil(EallApplication.getInstance().getActivity(), room.getClick());
            actionUtil.ActionClick();
        }

    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView name;
        public final TextView house_type;
        public final TextView house;
        public final TextView price;
        public final TextView metre;
        public final ImageView image;
        public final LinearLayout ll_tag;
        final Drawable houseTypeBackground;
        final ColorStateList houseTypeTextColors;
        final Drawable houseBackground;
        final ColorStateList houseTextColors;

        public VH(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_top_title);
            name = (TextView) itemView.findViewById(R.id.item_top_name);
            price = (TextView) itemView.findViewById(R.id.item_top_price);
            metre = (TextView) itemView.findViewById(R.id.item_top_metre);
            house_type = (TextView) itemView.findViewById(R.id.house_type);
            house = (TextView) itemView.findViewById(R.id.house);
            image = (ImageView) itemView.findViewById(R.id.item_top_image);
            ll_tag = (LinearLayout) itemView.findViewById(R.id.ll_tag);
            // These are read once, right after inflation and before any bind changes them. A
            // recycled holder can then restore the layout's own background and text colors.
            houseTypeBackground = house_type.getBackground();
            houseTypeTextColors = house_type.getTextColors();
            houseBackground = house.getBackground();
            houseTextColors = house.getTextColors();
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house, parent, false);
        view.setOnClickListener(this);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        RoomDataEntity room = data.get(position);
        // The tag is written on every bind so a reused row reports its new position to onClick.
        holder.itemView.setTag(position);
        holder.price.setText(room.getTotal());
        holder.name.setText(room.getContent());
        holder.title.setText(room.getTitle());
        holder.metre.setText(room.getPrice());
        // The badge is hidden when there is no sale text. Colors are set only when present, so
        // without them the view goes back to the colors from its layout.
        if (!TextUtils.isEmpty(room.getSaleText())){
            holder.house_type.setVisibility(View.VISIBLE);
            holder.house_type.setText(room.getSaleText());
            if (!TextUtils.isEmpty(room.getSaleBackColor())){
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so the color fields must hold a form such as #RRGGBB or #AARRGGBB.
                holder.house_type.setBackground(new ColorDrawable(Color.parseColor(room.getSaleBackColor())));
            } else {
                holder.house_type.setBackground(holder.houseTypeBackground);
            }

            if (!TextUtils.isEmpty(room.getSaleTextColor())){
                holder.house_type.setTextColor(Color.parseColor(room.getSaleTextColor()));
            } else {
                holder.house_type.setTextColor(holder.houseTypeTextColors);
            }
        }else {
            holder.house_type.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(room.getFitmentText())){
            holder.house.setVisibility(View.VISIBLE);
            holder.house.setText(room.getFitmentText());
            if (!TextUtils.isEmpty(room.getFitmentBackColor())){
                holder.house.setBackground(new ColorDrawable(Color.parseColor(room.getFitmentBackColor())));
            } else {
                holder.house.setBackground(holder.houseBackground);
            }

            if (!TextUtils.isEmpty(room.getFitmentTextColor())){
                holder.house.setTextColor(Color.parseColor(room.getFitmentTextColor()));
            } else {
                holder.house.setTextColor(holder.houseTextColors);
            }
        }else {
            holder.house.setVisibility(View.GONE);
        }

        // Holders are recycled, so the tags of the item this row showed before are cleared first;
        // without this, tags would pile up across binds.
        holder.ll_tag.removeAllViews();
        // A null or empty mark list leaves the row with no tags. Each mark becomes a small
        // TextView with fixed colors and a space on each side. It is centered, with a right margin
        // from DisplayUtil.dip2px(context, 15).
        if (room.getMarks() != null) {
            for (String text : room.getMarks()) {
                TextView view = new TextView(context);
                view.setTextSize(11);
                view.setTextColor(Color.parseColor("#E36D6E"));
                view.setBackgroundColor(Color.parseColor("#FEEFEF"));
                view.setText(" " + text + " ");

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, DisplayUtil.dip2px(context, 15), 0);
                layoutParams.gravity = Gravity.CENTER;
                view.setLayoutParams(layoutParams);
                holder.ll_tag.addView(view);
            }
        }
        RequestOptions options = new RequestOptions();


        // optionalTransform rounds all four corners by DisplayUtil.dip2px(context, 3), but only
        // for resource types the transform supports. Glide cancels any earlier load into the same
        // view, so a recycled row does not end up with the previous item's icon.
        options = options.optionalTransform(new GlideRoundedCornersTransform(DisplayUtil.dip2px(context, 3),
                GlideRoundedCornersTransform.CornerType.ALL));
        Glide.with(context)
                .load(room.getIcon())
                .apply(options)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    public void setData(ArrayList<RoomDataEntity> data) {

        // When a list is already held, new items are appended rather than replacing it: 10 held
        // plus 5 passed gives 15 rows. Because the held list is the one the caller handed in, the
        // caller's list grows too. notifyDataSetChanged then rebinds every row.
        if (this.data != null) {
            this.data.addAll(data);
        } else {
            this.data = data;
        }
        notifyDataSetChanged();
    }
}
