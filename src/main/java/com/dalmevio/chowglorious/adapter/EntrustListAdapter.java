/*
 * Shows entrust records as cards in a RecyclerView. onBindViewHolder picks a header style by
 * whether the record has an avatar. It formats price, area and rooms by the status code given at
 * construction and sets the action button from the record's status text. Clicks on the avatar, the
 * button and the whole card all reach this adapter's onClick. onClick finds the record from the
 * view's tag and runs the record's matching action through ActionUtil, or falls back to the item
 * callback for the button.
 */
package com.dalmevio.chowglorious.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmevio.chowglorious.EallApplication;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.EntrustListEntity;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EntrustListAdapter<T> extends RecyclerView.Adapter<EntrustListAdapter.VH> implements View.OnClickListener {

    /**
     * The same list object the caller passed in; setData adds into it.
     */
    ArrayList<EntrustListEntity> data;
    OnItemClick itemClickListener;
    Context context;
    /**
     * Chooses the figure format in onBindViewHolder: codes 1 and 3 use single values, and any
     * other code uses min/max ranges.
     */
    int status;
    /**
     * Only "sale" changes anything here: getPrice then uses 万 instead of 元.
     */
    String type;

    public EntrustListAdapter(Context context, ArrayList<EntrustListEntity> data, OnItemClick itemClickListener, int status, String type) {
        this.context = context;
        this.data = data;
        this.itemClickListener = itemClickListener;
        this.status = status;
        this.type = type;
    }


    /**
     * Appends to the current list rather than replacing it, then redraws every row.
     */
    public void setData(ArrayList<EntrustListEntity> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_item, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

        EntrustListEntity entity = data.get(position);
        // With an avatar the card shows head, name and optional time, and hides the title block;
        // without one it shows the title, with the time in the ll_time block. Both branches set
        // every one of these views, since holders are reused.
        if (!TextUtils.isEmpty(entity.getAvatar())) {
            holder.iv_head.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            holder.tv_title.setVisibility(View.GONE);
            holder.ll_time.setVisibility(View.GONE);
            Picasso.with(context).load(entity.getAvatar()).into(holder.iv_head);
            holder.name.setText(entity.getName());
            // The tag is the adapter position that onClick uses to look up the record.
            holder.iv_head.setOnClickListener(this);
            holder.iv_head.setTag(position);
            if (!TextUtils.isEmpty(entity.getTime())) {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(entity.getTime());
            } else {
                holder.time.setVisibility(View.GONE);
            }
        } else {
            holder.iv_head.setVisibility(View.GONE);
            holder.name.setVisibility(View.GONE);
            holder.time.setVisibility(View.GONE);
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText(entity.getTitle());
            holder.ll_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(entity.getTime());
        }
        holder.entrust_tv_name.setText(entity.getCommunity());

        // Status 1 adds units. For example, price 3000, area 89, room 3 and ting 2 give "3000元",
        // "89㎡" and "3室-2厅"; with ting 0 the room text stays "3室".
        if (status == 1) {
            holder.tv_price.setText(entity.getPrice() + "元");
            holder.tv_measure.setText(entity.getArea() + "㎡");
            String room = entity.getRoom() + "室";
            if (entity.getTing() > 0) {
                room = room + "-" + entity.getTing() + "厅";
            }
            holder.tv_apartment.setText(room);
        } else if (status == 3) {
            holder.tv_price.setText(entity.getPrice());
            holder.tv_measure.setText(entity.getArea());
            holder.tv_apartment.setText(entity.getRoom());
        } else {
            // Any other code shows ranges built by the three helpers below.
            String price = getPrice(entity.getPriceMin(), entity.getPriceMax());
            holder.tv_price.setText(price);
            String area = getArea(entity.getAreaMin(), entity.getAreaMax());
            holder.tv_measure.setText(area);
            String room = getRoom(entity.getRoomMin(), entity.getRoomMax());
            holder.tv_apartment.setText(room);
        }
        // The button's tag is the position that onClick reads when the button is tapped.
        holder.tv_type.setTag(position);
        holder.item_back.setTag(position);
        if (TextUtils.isEmpty(entity.getStatus())) {
            holder.tv_type.setVisibility(View.GONE);
        } else {
            holder.tv_type.setVisibility(View.VISIBLE);
            // The status text decides the button. "未处理" offers editing the entrust, 求购 or 求租
            // offers editing the demand, and 已购 or 已租 shows no button. Any other status is shown
            // in grey with its listener cleared in this branch.
            if ("未处理".equals(entity.getStatus())) {
                holder.tv_type.setText("修改委托");
                holder.tv_type.setTextColor(Color.parseColor("#DE2921"));
                holder.tv_type.setBackgroundResource(R.drawable.bg_borber_record_red);
                holder.tv_type.setOnClickListener(this);
                holder.time.setVisibility(View.GONE);
            } else if ("求购".equals(entity.getStatus()) || "求租".equals(entity.getStatus())) {
                holder.tv_type.setText("修改需求");
                holder.tv_type.setTextColor(Color.parseColor("#DE2921"));
                holder.tv_type.setBackgroundResource(R.drawable.bg_borber_record_red);
                holder.tv_type.setOnClickListener(this);
            } else if ("已购".equals(entity.getStatus()) || "已租".equals(entity.getStatus())) {
                holder.tv_type.setVisibility(View.GONE);
                holder.time.setVisibility(View.GONE);
            } else {
                holder.time.setVisibility(View.GONE);
                holder.tv_type.setText(entity.getStatus());
                holder.tv_type.setTextColor(Color.parseColor("#999999"));
                holder.tv_type.setBackgroundResource(R.drawable.bg_borber_record_ash);
                holder.tv_type.setOnClickListener(null);
            }
        }

        // A card is clickable only when it has a detail action; otherwise the listener is removed
        // so a recycled card does not keep a previous row's listener.
        if (entity.getDetailAction() != null) {
            holder.item_back.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(this);
            holder.itemView.setTag(position);
        } else {
            holder.item_back.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Room range text. Both ends empty give "不限"; only a minimum gives, for example, "2室以上";
     * otherwise the result is like "2-3室".
     */
    private String getRoom(String roomMin, String roomMax) {
        if (TextUtils.isEmpty(roomMin) && TextUtils.isEmpty(roomMax))
            return "不限";
        else if (TextUtils.isEmpty(roomMax))
            return roomMin + "室以上";
        else
            return roomMin + "-" + roomMax + "室";
    }

    /**
     * Same rules as getRoom with ㎡, for example "60-90㎡" or "60㎡以上".
     */
    private String getArea(String areaMin, String areaMax) {
        if (TextUtils.isEmpty(areaMin) && TextUtils.isEmpty(areaMax))
            return "不限";
        else if (TextUtils.isEmpty(areaMax))
            return areaMin + "㎡以上";
        else
            return areaMin + "-" + areaMax + "㎡";
    }

    /**
     * The unit is 万 when type is "sale", otherwise 元. For example, min 100 and max 200 give
     * "100-200万" for sale and "100-200元" otherwise, and a lone min of 100 for sale gives "100万以上".
     */
    private String getPrice(String priceMin, String priceMax) {
        String unit = "元";
        if ("sale".equals(type)) {
            unit = "万";
        }
        if (TextUtils.isEmpty(priceMin) && TextUtils.isEmpty(priceMax))
            return "不限";
        else if (TextUtils.isEmpty(priceMax))
            return priceMin + unit + "以上";
        else
            return priceMin + "-" + priceMax + unit;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        EntrustListEntity entity = data.get(position);
        ActionUtil actionUtil = null;
        switch (v.getId()) {
            case R.id.iv_head:
                if (entity.getAvatarAction() != null) {
                    actionUtil = new ActionUtil(EallApplication.getInstance().getActivity(), entity.getAvatarAction());
                }
                break;
            case R.id.tv_type:
                if (entity.getEditAction() != null) {
                    actionUtil = new ActionUtil(EallApplication.getInstance().getActivity(), entity.getEditAction());
                } else if (itemClickListener != null) {
                    itemClickListener.itemClick(entity);
                }

                break;
            default:
                // The card only gets this listener when its detail action is non-null, as set in
                // onBindViewHolder.
                actionUtil = new ActionUtil(EallApplication.getInstance().getActivity(), entity.getDetailAction());
                break;
        }
        if (actionUtil != null) {
            actionUtil.ActionClick();
        }

    }

    /**
     * Looks up the card's views once. The names are crossed: time holds R.id.tv_time, while
     * tv_time holds R.id.entrust_tv_time.
     */
    public static class VH extends RecyclerView.ViewHolder {

        public TextView tv_title;
        public TextView time;
        public ImageView iv_head;
        public TextView name;
        public TextView tv_type;
        public TextView entrust_tv_name;
        public TextView tv_price;
        public TextView tv_measure;
        public TextView tv_apartment;
        public TextView tv_time;
        public LinearLayout ll_time;
        public LinearLayout item_back;

        public VH(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            name = (TextView) view.findViewById(R.id.name);
            iv_head = (ImageView) view.findViewById(R.id.iv_head);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            entrust_tv_name = (TextView) view.findViewById(R.id.entrust_tv_name);
            tv_price = (TextView) view.findViewById(R.id.entrust_tv_price);
            tv_measure = (TextView) view.findViewById(R.id.entrust_tv_measure);
            tv_apartment = (TextView) view.findViewById(R.id.entrust_tv_apartment);
            tv_time = (TextView) view.findViewById(R.id.entrust_tv_time);
            time = (TextView) view.findViewById(R.id.tv_time);
            ll_time = (LinearLayout) view.findViewById(R.id.ll_time);
            item_back = (LinearLayout) view.findViewById(R.id.item_back);
        }
    }

    /**
     * Callback used by the button when a record has no edit action.
     */
    public interface OnItemClick {
        void itemClick(EntrustListEntity entity);
    }


}
