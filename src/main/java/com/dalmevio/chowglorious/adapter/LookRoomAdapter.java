/*
 * Binds a list of LookRoomDataEntity records to RecyclerView cards that show text fields, an
 * optional look-type label, a row of tag chips, a rounded cover image loaded by Glide, and a head
 * image. The adapter itself is the click listener for every clickable view in a card.
 * onBindViewHolder stores the row position as the tag of each clickable view, and onClick reads
 * that tag back, picks the item field that matches the clicked view id and passes it to
 * ActionUtil.ActionClick. setData appends to the list held since construction and rebinds all
 * rows.
 */
package com.dalmevio.chowglorious.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalmevio.chowglorious.EallApplication;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.LookRoomDataEntity;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.GlideRoundedCornersTransform;
import com.dalmevio.chowglorious.view.CircularImageView;

import java.util.ArrayList;

/**
 * 看房团适配器
 */
public class LookRoomAdapter<T> extends RecyclerView.Adapter<LookRoomAdapter.VH> implements View.OnClickListener {
    Context context;
    /**
     * The list passed to the constructor is kept by reference, so setData adds items to the
     * caller's own list.
     */
    ArrayList<LookRoomDataEntity> data;

    public LookRoomAdapter(Context context, ArrayList<LookRoomDataEntity> list) {
        this.context = context;
        data = list;

    }

    @Override
    public void onClick(View v) {
        // The tag must hold the Integer position set in onBindViewHolder; a click on a view that
        // was never tagged would fail here when the null tag is unboxed.
        int position = (int) v.getTag();
        LookRoomDataEntity itemData = data.get(position);
        ActionUtil actionUtil;
        switch (v.getId()) {
            case R.id.tel:
                actionUtil = new ActionUtil(EallApplication.getInstance().getActivity(), itemData.getTel());
                break;
            case R.id.msg:
                actionUtil = new ActionUtil(EallApplication.getInstance().getActivity(), itemData.getIm_user());
                break;
            case R.id.evaluation:
                actionUtil = new ActionUtil(EallApplication.getInstance().getActivity(), itemData.getEvaluateAction());
                break;
            case R.id.iv_head:
                actionUtil = new ActionUtil(EallApplication.getInstance().getActivity(), itemData.getAvatarAction());
                break;
            // Any other id, in practice the card root view registered in onCreateViewHolder, opens
            // the item's detail action.
            default:
                actionUtil = new ActionUtil(EallApplication.getInstance().getActivity(), itemData.getDetailAction());
        }
        actionUtil.ActionClick();

    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_look_room, parent, false);
        // The root view gets the shared listener, so a tap outside the buttons and head image
        // reaches the default case of onClick.
        view.setOnClickListener(this);
        return new VH(view);


    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {

        LookRoomDataEntity itemData = data.get(position);
        holder.price.setText(itemData.getTotal());
        holder.name.setText(itemData.getContent());
        holder.title.setText(itemData.getTitle());
        holder.metre.setText(itemData.getPrice());
        // 看房记录
        if (!TextUtils.isEmpty(itemData.getLook_type())){
            holder.tv_look_type.setVisibility(View.VISIBLE);
            holder.tv_look_type.setText(itemData.getLook_type());
        }else {
            holder.tv_look_type.setVisibility(View.GONE);
        }

        // 房型--显示隐藏
        holder.house_type.setVisibility(View.GONE);
        holder.tv_name.setText(itemData.getName());
        // The position tag is set on every button even when its listener is removed below, so
        // onClick can always resolve the item.
        holder.tel.setTag(position);
        holder.msg.setTag(position);
        holder.evaluation.setTag(position);
        // Each button is clickable only when its field is non-null, and the listener is cleared
        // otherwise so a recycled holder keeps no handler from an earlier item.
        if (itemData.getTel() != null) {
            holder.tel.setOnClickListener(this);

        } else {
            holder.tel.setOnClickListener(null);
        }
        if (itemData.getIm_user() != null) {
            holder.msg.setOnClickListener(this);

        } else {
            holder.msg.setOnClickListener(null);
        }
        if (itemData.getEvaluateAction() != null) {
            holder.evaluation.setOnClickListener(this);

        } else {
            holder.evaluation.setOnClickListener(null);
        }

        // Holders are reused, so the old chips are removed first; without this a card would keep
        // the tags of every item it had shown.
        holder.ll_tag.removeAllViews();
        if (itemData.getMarks() != null) {
            for (String tag : itemData.getMarks()) {
                TextView textView = new TextView(context);

                textView.setTextSize(11);
                textView.setTextColor(Color.parseColor("#E36D6E"));
                textView.setBackgroundColor(Color.parseColor("#FEEFEF"));
                // Each tag is padded with one space on each side, so "New" becomes " New ", drawn
                // at 11sp with a 15dp right margin between chips.
                textView.setText(" " + tag + " ");

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, DisplayUtil.dip2px(context, 15), 0);
                params.gravity = Gravity.CENTER;
                textView.setLayoutParams(params);
                holder.ll_tag.addView(textView);
            }
        }
        // The corner radius of 3dp is turned into pixels for the current screen before it is given
        // to the rounded-corner transform.
        RequestOptions options = new RequestOptions()
                .optionalTransform(new GlideRoundedCornersTransform(DisplayUtil.dip2px(context, 3), GlideRoundedCornersTransform.CornerType.ALL));

        Glide.with(context)
                .load(itemData.getIcon())
                .apply(options)
                .into(holder.image);

        // Unlike the three buttons, the head image is always clickable, even when the avatar
        // action is null.
        holder.iv_head.setOnClickListener(this);
        holder.iv_head.setTag(position);
        // The root view's tag feeds the default case in onClick, which opens the detail action.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows and calls no binds.
        return data == null ? 0 : data.size();

    }


    /**
     * Appends when a list is already held, so a list of 10 plus 5 new items gives 15; with no list
     * yet, the given list itself is adopted. All rows are then rebound, which also refreshes the
     * position tags.
     */
    public void setData(ArrayList<LookRoomDataEntity> datas) {
        if (this.data != null) {
            this.data.addAll(datas);
        } else {
            this.data = datas;
        }
        notifyDataSetChanged();
    }


    /**
     * Looks up each card child view once at creation, so binding needs no findViewById calls.
     */
    public static class VH extends RecyclerView.ViewHolder {

        public final TextView title;

        public final TextView name;

        public final ImageView image;

        public final Button tel, msg, evaluation;

        public final TextView price, metre, house_type, tv_name,tv_look_type;

        public final CircularImageView iv_head;

        public final LinearLayout ll_tag;

        public VH(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_top_title);
            name = (TextView) itemView.findViewById(R.id.item_top_name);
            price = (TextView) itemView.findViewById(R.id.item_top_price);
            metre = (TextView) itemView.findViewById(R.id.item_top_metre);
            house_type = (TextView) itemView.findViewById(R.id.house_type);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);

            tv_look_type = (TextView) itemView.findViewById(R.id.tv_look_type);

            image = (ImageView) itemView.findViewById(R.id.item_top_image);
            iv_head = (CircularImageView) itemView.findViewById(R.id.iv_head);

            tel = (Button) itemView.findViewById(R.id.tel);
            msg = (Button) itemView.findViewById(R.id.msg);
            evaluation = (Button) itemView.findViewById(R.id.evaluation);
            ll_tag = (LinearLayout) itemView.findViewById(R.id.ll_tag);
        }
    }
}
