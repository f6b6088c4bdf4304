/*
 * Serves as the base for RecyclerView adapters that show one placeholder row when the subclass
 * reports no data. Subclasses supply the count, holder creation and binding through the three
 * abstract getCus/onCus methods. getItemCount sets isEmpty from that count, and getItemViewType,
 * onCreateViewHolder and onBindViewHolder then route either to the subclass or to EmptyHolder.
 */
package com.garmetix.dzpdf.fitz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetix.dzpdf.R;

public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_EMPTY = -1;
    public static final int TYPE_DATA = 0;
    /**
     * Rewritten by each getItemCount call, so a value set through isEmpty(boolean) lasts only
     * until the count is next read.
     */
    public boolean isEmpty = false;
    /**
     * Must be set before an empty row is created, since the placeholder layout is inflated from
     * it.
     */
    public Context context;

    private String tiltle = "暂无数据";

    public void setTiltle(String tiltle) {
        this.tiltle = tiltle;
    }

    public void isEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmpty) {
            return TYPE_EMPTY;
        }
        return TYPE_DATA;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // getItemViewType ignores its argument, so passing viewType here still only reads isEmpty.
        return getItemViewType(viewType) == TYPE_DATA ? onCusCreateViewHolder(viewGroup, viewType) :
                getItemViewType(viewType) == TYPE_EMPTY ? new EmptyHolder(LayoutInflater.
                        from(context).inflate(R.layout.state_layout_empty, viewGroup, false)) : null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == BaseAdapter.TYPE_DATA) {
            onCusBindViewHolder(viewHolder, position);
        } else if (getItemViewType(position) == BaseAdapter.TYPE_EMPTY) {
            EmptyHolder holder = (EmptyHolder) viewHolder;
            holder.layout_empty.setVisibility(View.VISIBLE);
            holder.empty_view_content.setText(tiltle);
        }

    }

    /**
     * Zero subclass items gives a count of 1 with isEmpty true, so position 0 becomes the
     * placeholder; 5 items gives 5 with isEmpty false.
     */
    @Override
    public int getItemCount() {
        if (getCusItemCount() != 0) {
            isEmpty = false;
            return getCusItemCount();
        } else {
            isEmpty = true;
            return 1;
        }
    }

    /**
     * Unlike setTiltle, this also refreshes the list, so a visible placeholder shows the new text.
     */
    public void setEmptyContent(String tiltle) {
        this.tiltle = tiltle;
        notifyDataSetChanged();
    }

    public class EmptyHolder extends RecyclerView.ViewHolder {

        public LinearLayout layout_empty;

        Button empty_view_content;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            layout_empty = itemView.findViewById(R.id.layout_empty);
            empty_view_content = itemView.findViewById(R.id.empty_view_content);
        }
    }


    public abstract int getCusItemCount();
    public abstract RecyclerView.ViewHolder onCusCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType);
    public abstract void onCusBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position);
}
