/*
 * Shows RoomDataEntity property cards in a RecyclerView, with an extra banner row at position 0
 * when accountType is 1 and favorite is 0. getItemViewType, getItemCount and onBindViewHolder all
 * test that same condition, so while the banner shows, the data index is the adapter position
 * minus one. Tapping a card runs the item's click action through ActionUtil, stores the item in
 * Global.CURRENT_DETAIL_ROOM_DATA and logs events through MobClickEventUtil. When actionType is 1,
 * tapping a card toggles an options overlay sized to the card; its buttons either return the item
 * to the calling Activity as a result or run the normal click path.
 */
package com.dalmevio.chowglorious.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrovo.base.util.LogUtils;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.RoomDataEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.GlideRoundedCornersTransform;
import com.dalmevio.chowglorious.util.MobClickEventUtil;

import java.util.ArrayList;

public class HomeAdapter<T> extends RecyclerView.Adapter<HomeAdapter.VH> implements View.OnClickListener {
    public static final int VIEW_TYPE_BANNER = 1;
    Activity context;
    public ArrayList<RoomDataEntity> data;
    /**
     * Logged on every handled card click; searchEventId is also logged, but only when it is
     * non-empty.
     */
    public String eventId = "";
    public String searchEventId = "";
    /**
     * 1 shows commission text and one-line minimums for title and name, and adds the leading
     * banner when favorite is 0. Any other value gives two-line minimums and no commission.
     */
    public int accountType = 0;
    public int favorite;

    public HomeAdapter(Activity context, ArrayList<RoomDataEntity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the data index set in onBindViewHolder, already shifted for the banner, so
        // it indexes data directly.
        int pos = (int) v.getTag();
        RoomDataEntity item = data.get(pos);
        // Items without a click action do nothing, and no event is logged for them.
        if (item.getClick() != null) {
            //如果是经纪人模式要把拿到的item Click 里面的 accountType 设置为acountType
            item.getClick().setAccountType(accountType);
            // The action runs before the item is stored globally and before the events are logged.
            ActionUtil util = new ActionUtil(context, item.getClick());
            util.ActionClick();
            Global.CURRENT_DETAIL_ROOM_DATA = item;
            //上传点击事件
            MobClickEventUtil.onEvent(context, eventId);
            if (!TextUtils.isEmpty(searchEventId)) {
                MobClickEventUtil.onEvent(context, searchEventId);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with accountType 1 and favorite 0, position 0 is the banner and position 1
        // shows data[0]; in every other case all positions are cards.
        if (position == 0 && accountType == 1 && favorite == 0) {
            return VIEW_TYPE_BANNER;
        }
        // Falls back to the default view type (0) for cards.
        return super.getItemViewType(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_BANNER) {
            // The banner view gets no click listener, and onBindViewHolder binds nothing to it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_room_banner, parent, false);
            return new VH(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_room, parent, false);
        // Only card views get this adapter as their click listener.
        view.setOnClickListener(this);
        return new VH(view);
    }

    /**
     * Data index of the card whose options overlay is open, or -1 for none; used only when
     * actionType is 1.
     */
    public int selectedPos = -1;
    public int actionType;

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_BANNER) {
            return;
        }
        if (accountType == 1 && favorite == 0) {
            // Converts the adapter position to a data index; for example, position 3 binds
            // data[2].
            position--;
        }
        final RoomDataEntity roomDataEntity = this.data.get(position);
        // Stores the data index, not the adapter position, for onClick to read.
        holder.itemView.setTag(position);
        // An empty or null total hides the price view.
        if (!TextUtils.isEmpty(roomDataEntity.getTotal())) {
            holder.price.setText(roomDataEntity.getTotal());
            holder.price.setVisibility(View.VISIBLE);
        } else {
            holder.price.setVisibility(View.GONE);
        }
        holder.name.setText(roomDataEntity.getContent());
        holder.title.setText(roomDataEntity.getTitle());
        holder.metre.setText(roomDataEntity.getPrice());
        if (!TextUtils.isEmpty(roomDataEntity.getHouse_type())) {
            String houseType = roomDataEntity.getHouse_type();
            // Three known house_type values each get a label with their own border and text color;
            // any other value, or an empty one, hides the label.
            if ("在售".equals(houseType)) {
                holder.house_type.setVisibility(View.VISIBLE);
                holder.house_type.setText(roomDataEntity.getHouse_type());
                holder.house_type.setBackgroundResource(R.drawable.bg_border_red);
                holder.house_type.setTextColor(Color.parseColor("#DE2921"));
            } else if ("待售".equals(houseType)) {
                holder.house_type.setVisibility(View.VISIBLE);
                holder.house_type.setText(roomDataEntity.getHouse_type());
                holder.house_type.setBackgroundResource(R.drawable.bg_border_yellow);
                holder.house_type.setTextColor(Color.parseColor("#F2A218"));
            } else if ("售罄".equals(houseType)) {
                holder.house_type.setVisibility(View.VISIBLE);
                holder.house_type.setText(roomDataEntity.getHouse_type());
                holder.house_type.setBackgroundResource(R.drawable.bg_border_ash);
                holder.house_type.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.house_type.setVisibility(View.GONE);
            }
        } else {
            holder.house_type.setVisibility(View.GONE);
        }
        // Mark chips are rebuilt on each bind, because a recycled row still holds the previous
        // item's chips.
        holder.ll_tag.removeAllViews();
        if (roomDataEntity.getMarks() != null) {
            for (String mark : roomDataEntity.getMarks()) {
                TextView markView = new TextView(context);
                markView.setTextSize(11);
                markView.setTextColor(Color.parseColor("#E36D6E"));
                markView.setBackgroundColor(Color.parseColor("#FEEFEF"));
                markView.setText(" " + mark + " ");
                markView.setSingleLine(true);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // A 15dp right margin separates neighbouring chips.
                params.setMargins(0, 0, DisplayUtil.dip2px(context, 15), 0);
                params.gravity = Gravity.CENTER;
                markView.setLayoutParams(params);
                holder.ll_tag.addView(markView);
            }
        }
        // Rounds all corners by 3dp. optionalTransform lets resource types that the transformation
        // cannot handle load untransformed instead of failing.
        RequestOptions options = new RequestOptions().optionalTransform(new GlideRoundedCornersTransform(DisplayUtil.dip2px(context, 3),
                GlideRoundedCornersTransform.CornerType.ALL));
        Glide.with(context)
                .load(roomDataEntity.getIcon())
                .apply(options)
                .into(holder.image);
        // The panorama badge shows when either of the two fullscreen URLs is non-empty.
        if (TextUtils.isEmpty(roomDataEntity.getFullscreen_url()) && TextUtils.isEmpty(roomDataEntity.getFullscreen_url_two())) { //全景图为空
            holder.iv_parnor_id.setVisibility(View.GONE);
        } else {
            holder.iv_parnor_id.setVisibility(View.VISIBLE);

        }

        if (!TextUtils.isEmpty(roomDataEntity.getVideo())) { //视频不为空
            holder.iv_video_id.setVisibility(View.VISIBLE);
        } else {
            holder.iv_video_id.setVisibility(View.GONE);
        }
        if (accountType == 1) { //如果是经纪人身份
            if (!TextUtils.isEmpty(roomDataEntity.getEstimated_commission())) { //佣金显示
                holder.tvBrokerage.setVisibility(View.VISIBLE);
                String commission = "佣 " + roomDataEntity.getEstimated_commission();
                holder.tvBrokerage.setText(commission);
            } else {
                holder.tvBrokerage.setVisibility(View.GONE);
            }
            // Minimum lines change only when title's current value differs, and title and name are
            // always set together.
            if (holder.title.getMinLines() != 1) {
                holder.title.setMinLines(1);
                holder.name.setMinLines(1);
            }
        } else {//客户身份
            if (holder.title.getMinLines() != 2) {
                holder.title.setMinLines(2);
                holder.name.setMinLines(2);
            }
        }

        // Any other actionType hides the overlay, so recycled rows never show it.
        if (actionType == 1) {
            //设置选中
            if (selectedPos == position) {
                // Shows the overlay on the selected card; every other card hides it.
                if (holder.rltOption.getVisibility() == View.GONE) {
                    holder.rltOption.setVisibility(View.VISIBLE);
                }
            } else {
                holder.rltOption.setVisibility(View.GONE);
            }

            // A final copy is needed because position was reassigned above and the lambda captures
            // it.
            final int itemPosition = position;
            // A tap on the open card closes the overlay (-1), and a tap on another card moves it
            // there. notifyDataSetChanged rebinds every row, so the previous card's overlay
            // closes.
            holder.rltItem.setOnClickListener(v -> {
                if (selectedPos == itemPosition) {
                    selectedPos = -1;
                } else {
                    selectedPos = itemPosition;
                }
                notifyDataSetChanged();
            });

            //完成全局的一次高度绘制后(获取控件高度)
            holder.rltItem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    LogUtils.d("--->onGlobalLayout");
                    //移除监听
                    holder.rltItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The listener removes itself after the first layout pass and then sets the
                    // overlay to the card's measured height so the overlay covers the card. A new
                    // listener is added on every bind.
                    int height = holder.rltItem.getHeight();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.rltOption.getLayoutParams();
                    params.height = height;
                    holder.rltOption.setLayoutParams(params);
                }
            });


            // Returns this card's entity under the "data" extra with RESULT_OK and finishes the
            // hosting Activity, so the adapter must be given the Activity that should deliver that
            // result.
            holder.tvSend.setOnClickListener(v -> {
                //跳转到发布的页面
                Intent intent = new Intent();
                intent.putExtra("data", roomDataEntity);
                context.setResult(Activity.RESULT_OK, intent);
                context.finish();
            });


            holder.tvLook.setOnClickListener(v -> {
                // Delegates to onClick, passing rltItem as the clicked view.
                onClick(holder.rltItem);
            });


        } else {
            holder.rltOption.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list shows nothing, not even the banner.
        if (data == null) {
            return 0;
        } else if (accountType == 1 && favorite == 0) {
            // Adds one row for the banner.
            return data.size() + 1;
        }
        return data.size();
    }

    /**
     * When a list exists, the new items are appended to it; that list is the one passed to the
     * constructor, so the caller's list grows too. Otherwise the given list is adopted. All rows
     * are redrawn either way.
     */
    public void setData(ArrayList<RoomDataEntity> entityData) {
        if (data != null) {
            data.addAll(entityData);
        } else {
            data = entityData;
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up every card view once. The banner layout uses the same constructor, so ids that
     * layout lacks are left null.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView name;
        public final TextView price;
        public final TextView metre;
        public final TextView house_type;
        public final ImageView image;
        public final LinearLayout ll_tag;
        public final ImageView iv_parnor_id;
        public final ImageView iv_video_id;
        public final TextView tvBrokerage;
        public final View rltOption;
        public final TextView tvSend;
        public final TextView tvLook;
        public final View rltItem;

        public VH(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_top_title);
            name = (TextView) itemView.findViewById(R.id.item_top_name);
            price = (TextView) itemView.findViewById(R.id.item_top_price);
            metre = (TextView) itemView.findViewById(R.id.item_top_metre);
            house_type = (TextView) itemView.findViewById(R.id.house_type);
            image = (ImageView) itemView.findViewById(R.id.item_top_image);
            ll_tag = (LinearLayout) itemView.findViewById(R.id.ll_tag);
            iv_parnor_id = (ImageView) itemView.findViewById(R.id.iv_parnor_id);
            iv_video_id = (ImageView) itemView.findViewById(R.id.iv_video_id);
            tvBrokerage = (TextView) itemView.findViewById(R.id.tv_brokerage);
            rltOption = itemView.findViewById(R.id.rlt_option);
            rltItem = itemView.findViewById(R.id.rlt_root);
            tvSend = (TextView) itemView.findViewById(R.id.tv_send);
            tvLook = (TextView) itemView.findViewById(R.id.tv_look);
        }
    }
}
