/*
 * A drop-down popup of type names, built on SpinerPopWindow with a private adapter. Picking a row
 * writes the type into the given TextView, moves the highlight to that row, closes the popup and
 * only then notifies the listener. The list shows whatever the adapter holds and is filled through
 * refreshData.
 */
package com.dalmevio.chowglorious.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.AbstractSpinerAdapter;
import com.dalmevio.chowglorious.entity.UploadImageEntity;

import java.util.List;

/**
 * The image-type drop-down of an upload row: the picked type is written into the row's label
 * before the listener is told.
 */
public class MySpinerPopWindow extends SpinerPopWindow {

    private final TypeAdapter adapter;

    public MySpinerPopWindow(final Activity activity, final TextView textView, List<String> types, int position, List<UploadImageEntity> entities) {
        super(activity);
        adapter = new TypeAdapter(activity);
        setAdapter(adapter);
        // The label is updated before the listener runs, so the listener already sees the new
        // text; it receives the row index.
        listView.setOnItemClickListener((parent, view, pos, id) -> {
            String type = (String) adapter.getItem(pos);
            textView.setText(type);
            adapter.select(pos);
            dismiss();
            if (listener != null) listener.onItemClick(pos);
        });
    }

    /**
     * The constructor's click handler reads this field, and setItemListener stores into it.
     */
    private AbstractSpinerAdapter.IOnItemSelectListener listener;

    @Override
    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener itemListener) {
        listener = itemListener;
    }

    public void refreshData(List<String> types, int selIndex) {
        // selIndex picks the row drawn in the highlight colour.
        adapter.refreshData(types, selIndex);
    }

    private static class TypeAdapter extends AbstractSpinerAdapter<String> {
        TypeAdapter(Activity context) {
            super(context);
        }

        void select(int pos) {
            // Passes the current list back with a new index, which only moves the highlight.
            refreshData(list, pos);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only when it is a TextView; otherwise a new one is made.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            tv.setText(list.get(position));
            // The selected row is drawn in main_color and all others in black.
            tv.setTextColor(position == selIndex ? context.getResources().getColor(R.color.main_color) : Color.BLACK);
            return tv;
        }
    }
}
