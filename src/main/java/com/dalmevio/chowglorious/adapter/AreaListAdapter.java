/*
 * Shows RegionEntity names in a RecyclerView and tracks one highlighted row in a map from row
 * index to a clicked flag. The constructor and setData build that map from a starting position,
 * and onBindViewHolder colors each row from it. A row tap clears every flag, sets the tapped one,
 * redraws the list and reports the index to the registered OnItemClickListener.
 */
package com.dalmevio.chowglorious.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.RegionEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaListAdapter<T> extends RecyclerView.Adapter<AreaListAdapter.VH> implements View.OnClickListener {

    List<RegionEntity> data;
    /**
     * Keys run from 0 to data.size(), one more than there are rows. onBindViewHolder reads keys 0
     * to size-1 and must find each one, since unboxing a missing key's null fails.
     */
    private Map<Integer, Boolean> isClicks;

    public AreaListAdapter(List<RegionEntity> data, int position) {
        this.data = data;
        isClicks = new HashMap<Integer, Boolean>();
        // A position of 0 or below marks row 0; otherwise the loop marks the key equal to
        // position. For position 2 and three regions the map becomes {0:false, 1:false, 2:true,
        // 3:false}.
        if (position > 0) {
            isClicks.put(0, false);
        } else {
            isClicks.put(0, true);
        }

        if (data != null) {

            for (int i = 1; i < data.size() + 1; i++) {
                if (position == i) {
                    isClicks.put(i, true);
                } else {
                    isClicks.put(i, false);
                }

            }
        }

    }


    @Override
    public AreaListAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.region_list_text, parent, false);
        view.setOnClickListener(this);
        VH vh = new VH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(AreaListAdapter.VH holder, int position) {
        holder.text.setText(data.get(position).getRegion());
        if (isClicks.get(position)) {
            holder.text.setTextColor(Color.parseColor("#DE2921"));
        } else {
            holder.text.setTextColor(Color.parseColor("#585858"));
        }
        holder.text.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Null data counts as no rows.
        return data == null ? 0 : data.size();
    }

    /**
     * Rebuilds the highlight map with the same rules as the constructor, then redraws every row.
     */
    public void setData(List<RegionEntity> data, int position) {
        this.data = data;
        isClicks = new HashMap<Integer, Boolean>();
        if (position > 0) {
            isClicks.put(0, false);
        } else {
            isClicks.put(0, true);
        }
        if (data != null) {
            for (int i = 1; i < data.size() + 1; i++) {
                if (position == i) {
                    isClicks.put(i, true);
                } else {
                    isClicks.put(i, false);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The tag must be the Integer position stored in onBindViewHolder; a null tag fails when
        // unboxed.
        int position = (Integer) v.getTag();
        // isClicks.size() is data.size()+1, so this loop clears every key before the tapped one is
        // set.
        for (int i = 0; i < isClicks.size(); i++) {
            isClicks.put(i, false);
        }
        isClicks.put(position, true);
        notifyDataSetChanged();
        if (mItemClickListener != null) {
            mItemClickListener.onItemAreaClick(position);
        }
    }


    /**
     * 内部类
     */
    public class VH extends RecyclerView.ViewHolder {
        public final TextView text;

        public VH(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.region_item_text);
        }
    }


    /**
     * 内部接口
     */
    public interface OnItemClickListener {
        void onItemAreaClick(int position);
    }

    private OnItemClickListener mItemClickListener;

    /**
     * @Method: setItemClickListener
     * @Description: 设置
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

}
