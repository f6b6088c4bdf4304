/*
 * Holds the list behind a drop-down choice list and answers BaseAdapter's count, item and id
 * queries from it; subclasses supply the row views.
 */
package com.dalmevio.chowglorious.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a drop-down choice list; selIndex is the row shown as chosen.
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }

    protected final Context context;
    protected List<T> list = new ArrayList<>();
    protected int selIndex;

    public AbstractSpinerAdapter(Context context) {
        this.context = context;
    }

    public void refreshData(List<T> list, int selIndex) {
        // Keeps the given list itself, not a copy; a null list makes getCount throw.
        this.list = list;
        this.selIndex = selIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
