/*
 * Lists district names in a RecyclerView and highlights one of them in red, the rest in grey. A
 * position-to-flag map holds the highlight. The constructor seeds it from the given index, and a
 * click on a row moves the flag to that row, redraws the list and passes the position to the
 * registered listener.
 */
package com.dalmevio.chowglorious.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.AreaEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistrictListAdapter<T> extends RecyclerView.Adapter<DistrictListAdapter.VH> implements View.OnClickListener {

    List<AreaEntity> data;
    private OnItemClickListener mItemClickListener;
    /**
     * Keys run from 0 to data.size(), one more than the row count.
     */
    private Map<Integer, Boolean> isClicks;


    public DistrictListAdapter(List<AreaEntity> data, int clickItem) {
        this.data = data;
        isClicks = new HashMap<Integer, Boolean>();
        // Example: clickItem 2 with four areas gives {0:false, 1:false, 2:true, 3:false, 4:false};
        // a clickItem of 0 or below highlights position 0.
        if (clickItem > 0) {
            isClicks.put(0, false);
        } else {
            isClicks.put(0, true);
        }
        for (int i = 1; data != null && i < data.size() + 1; i++) {
            if (clickItem == i) {
                isClicks.put(i, true);
            } else {
                isClicks.put(i, false);
            }
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.region_list_text, parent, false);
        v.setOnClickListener(this);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(DistrictListAdapter.VH holder, int position) {
        holder.text.setText(data.get(position).getDistrict());
        if (isClicks.get(position)) {
            holder.text.setTextColor(Color.parseColor("#DE2921"));
        } else {
            holder.text.setTextColor(Color.parseColor("#585858"));
        }
        // The position is stored as a tag so onClick can read it back.
        holder.text.setTag(position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        for (int i = 0; i < isClicks.size(); i++) {
            isClicks.put(i, false);
        }
        isClicks.put(position, true);
        notifyDataSetChanged();
        // The listener is optional; with none registered, a click only moves the highlight.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(position);
        }
    }

    public static class VH extends RecyclerView.ViewHolder {

        public final TextView text;

        public VH(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.region_item_text);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}
