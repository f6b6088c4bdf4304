/*
 * A popup that shows a white ListView sized to its content over a transparent background. Being
 * focusable and outside-touchable, it takes input and a touch outside closes it. A row click first
 * dismisses the popup, then passes the row position to the item listener if one is set.
 * notifyBaseAdapter refreshes the list after the adapter's data changes, and does nothing before
 * setAdapter.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalmevio.chowglorious.adapter.AbstractSpinerAdapter;

/**
 * A drop-down list under its anchor; picking a row closes it and tells the listener the row.
 */
public class SpinerPopWindow extends PopupWindow {

    protected final ListView listView;
    private AbstractSpinerAdapter adapter;
    private AbstractSpinerAdapter.IOnItemSelectListener itemListener;

    public SpinerPopWindow(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (itemListener != null) itemListener.onItemClick(position);
        });
    }

    public void setAdapter(AbstractSpinerAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    public void notifyBaseAdapter() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
