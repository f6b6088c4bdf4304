/*
 * RecyclerView adapter for a row of price labels in which one item at a time is highlighted.
 * isClicks maps each position to whether it is selected. The constructors and setPosition mark one
 * index, and onClick moves the mark to the tapped item and then calls the registered
 * OnItemClickListener. onBindViewHolder paints selected and unselected labels differently. The
 * adapter is itself the click listener for every item view and finds the tapped position from a
 * view tag.
 */
package com.dalmevio.chowglorious.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.CustomScreenListData;
import com.dalmevio.chowglorious.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GridViewAdapter extends RecyclerView.Adapter<GridViewAdapter.VH> implements View.OnClickListener {
    private Context context;
    private ArrayList<CustomScreenListData> data;
    /**
     * Holds one entry per position. A position outside 0..size-1 marks nothing; for example, -1
     * leaves every item unselected.
     */
    private Map<Integer, Boolean> isClicks;
    private OnItemClickListener mItemClickListener;
    /**
     * Minimum item width in pixels. 0, the default left by the three-argument constructor, means
     * no minimum is applied.
     */
    private int minWith;

    public GridViewAdapter(Context context, ArrayList<CustomScreenListData> data, int position) {
        this.context = context;
        this.data = data;
        this.isClicks = new HashMap<>();
        for (int i = 0; data != null && i < data.size(); i++) {
            if (position == i) {
                this.isClicks.put(i, true);
            } else {
                this.isClicks.put(i, false);
            }
        }
    }

    public GridViewAdapter(Context context, ArrayList<CustomScreenListData> data, int position, int minWith) {
        this.context = context;
        this.data = data;
        this.minWith = minWith;
        this.isClicks = new HashMap<>();
        for (int i = 0; data != null && i < data.size(); i++) {
            if (position == i) {
                this.isClicks.put(i, true);
            } else {
                this.isClicks.put(i, false);
            }
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.price_list_text, parent, false);
        if (minWith != 0) {
            itemView.setMinimumWidth(minWith);
        }
        // One listener, this adapter, serves every item, so the clicked view's tag is what
        // identifies the item.
        itemView.setOnClickListener(this);
        return new VH(itemView);
    }

    /**
     * Rebuilds the selection flag for every position and then redraws all items.
     */
    public void setPosition(int position) {
        for (int i = 0; data != null && i < data.size(); i++) {
            if (position == i) {
                this.isClicks.put(i, true);
            } else {
                this.isClicks.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(GridViewAdapter.VH holder, int position) {
        boolean isClick = isClicks.get(position);
        String show = data.get(position).getShow();
        // Labels of up to 3 characters get a 108dp minimum width. Longer ones are reset to 0 so
        // that a recycled view does not keep the wider minimum.
        if (show.length() <= 3) {
            holder.text.setMinWidth(AppUtil.dp2px(holder.text.getContext(), 108));
        } else {
            holder.text.setMinWidth(AppUtil.dp2px(holder.text.getContext(), 0));
        }
        // Pads the text with four spaces on each side.
        holder.text.setText("    " + show + "    ");
        if (isClick) {
            holder.text.setTextColor(Color.parseColor("#FFFFFF"));
            holder.text.setBackgroundResource(R.drawable.price_text_click);
        } else {
            holder.text.setTextColor(Color.parseColor("#B2B2B2"));
            holder.text.setBackgroundResource(R.drawable.price_text);
        }
        holder.text.setTag(position);

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onClick(View view) {
        // Clears every entry, marks only the tapped position, redraws, and then reports that
        // position to the listener.
        int position = (Integer) view.getTag();
        for (int i = 0; i < isClicks.size(); i++) {
            isClicks.put(i, false);
        }
        isClicks.put(position, true);
        notifyDataSetChanged();
        // setItemClickListener must be called before the first tap, because the listener is used
        // here without a null check.
        mItemClickListener.onItemAreaClick(position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemAreaClick(int position);
    }

    /**
     * The text field is filled by ButterKnife.inject against the item view.
     */
    static class VH extends RecyclerView.ViewHolder {
        TextView text;

        VH(View itemView) {
            super(itemView);
            ButterKnife.inject(VH.this, itemView);
        }
    }

}
