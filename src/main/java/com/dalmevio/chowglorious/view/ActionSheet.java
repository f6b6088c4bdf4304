/*
 * Builds a dialog anchored at the bottom of the screen, with one text row per ActionDataEntity.
 * The calls must go in order. builder creates the dialog and its vertical container.
 * setCancelable, setCanceledOnTouchOutside and addSheetItem all work on that dialog. show appends
 * the cancel row last and then displays the sheet. Each row tap dismisses the dialog before
 * telling the listener.
 */
package com.dalmevio.chowglorious.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.chowglorious.entity.ActionDataEntity;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import java.util.List;

/**
 * A choice sheet sliding up from the bottom: one row per entry (its title, else its name) and a
 * cancel row. Rows are numbered from 1 for the listener.
 */
public class ActionSheet {

    public enum SheetItemColor {
        /**
         * The hex strings are parsed with Color.parseColor when a row is created.
         */
        Blue("#037BFF"), Red("#FD4A2E");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int position);
    }

    private final Activity activity;
    private final List<ActionDataEntity> items;
    private Dialog dialog;
    private LinearLayout content;
    private TextView cancel;

    public ActionSheet(Activity activity, List<ActionDataEntity> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Must be called before any other method, because they all use dialog and content. Calling it
     * again replaces both, which drops the rows added earlier.
     */
    public ActionSheet builder() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // getWindow is declared as possibly null; without a window the dialog keeps its default
        // placement and size.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheet setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheet setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** Adds every entry in the given colour; the listener gets the entry's index plus 1. */
    public ActionSheet addSheetItem(SheetItemColor color, final OnSheetItemClickListener listener) {
        // Each call adds every entry again, so calling it twice lists each item twice.
        for (int i = 0; i < items.size(); i++) {
            // Positions are one-based: the first entry reports 1.
            final int position = i + 1;
            ActionDataEntity item = items.get(i);
            // Uses the title, and falls back to the name when the title is empty.
            TextView row = row(IsNullOrEmpty.isEmpty(item.getTitle()) ? item.getName() : item.getTitle(), color.color);
            row.setOnClickListener(v -> {
                // The dialog is dismissed before the listener runs, so the listener may open
                // another dialog.
                dialog.dismiss();
                if (listener != null) listener.onClick(position);
            });
        }
        return this;
    }

    public void show() {
        // The cancel row is made once per content container, which keeps repeated show calls from
        // stacking cancel rows. The parent check makes a new one after builder has replaced
        // content. Rows added after the first show appear below the cancel row.
        if (cancel == null || cancel.getParent() != content) {
            cancel = row("取消", "#333333");
            cancel.setOnClickListener(v -> dialog.dismiss());
        }
        dialog.show();
    }

    private TextView row(String text, String color) {
        TextView row = new TextView(activity);
        row.setGravity(Gravity.CENTER);
        row.setText(text);
        row.setTextSize(17);
        row.setTextColor(Color.parseColor(color));
        // Each row adds itself to content at 50dp high, so the order of the calls is the order on
        // screen.
        content.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(activity, 50)));
        return row;
    }
}
