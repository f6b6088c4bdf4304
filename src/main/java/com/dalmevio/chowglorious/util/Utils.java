/*
 * Collects small UI helpers: a numeric-string check and a watcher that limits decimal input. It
 * also has a bottom comment dialog that reports publish, show and dismiss through
 * CommentDialogListener, and a capture of a scroll container's full content into a bitmap.
 */
package com.dalmevio.chowglorious.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Pattern;

public class Utils {

    /**
     * Accepts digits with an optional fraction, such as 12, 12. or 12.5, and a lone dot. A dot
     * before digits (.5), signs and exponents are rejected.
     */
    private static final Pattern NUMERIC = Pattern.compile("[0-9]+(\\.[0-9]*)?|\\.");

    /**
     * 评论输入框的回调
     */
    public interface CommentDialogListener {
        void onClickPublish(Dialog dialog, EditText input, TextView mTvPublish);

        void onShow(int[] location);

        void onDismiss();
    }

    /**
     * 数字(含小数点)为true
     */
    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    /**
     * 数值输入框最多保留两位小数，以"."开头时补0
     */
    public static void TextChangedListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Typing . first turns the text into 0.. The insert fires this watcher again, and
                // the return stops further edits on the now stale text.
                if (text.startsWith(".")) {
                    s.insert(0, "0");
                    return;
                }
                int dot = text.indexOf('.');
                // Anything past two fraction digits is cut, e.g. 3.14159 becomes 3.14. The delete
                // re-enters the watcher, which then finds nothing to trim.
                if (dot >= 0 && text.length() - dot - 1 > 2) {
                    s.delete(dot + 3, text.length());
                }
            }
        });
    }

    /**
     * 底部弹出的评论输入框，hint为输入提示，点"发布"时交给listener
     */
    public static void showInputComment(Activity activity, String hint, final CommentDialogListener listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DisplayUtil.dip2px(activity, 10);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);

        final EditText input = new EditText(activity);
        input.setHint(hint);
        layout.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        final TextView publish = new TextView(activity);
        publish.setText("发布");
        publish.setPadding(padding, padding, padding, padding);
        layout.addView(publish);
        // The listener gets the dialog, input and button, so reading the text and dismissing are
        // left to it.
        publish.setOnClickListener(v -> listener.onClickPublish(dialog, input, publish));

        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Asks for the keyboard as soon as the window appears.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.setOnShowListener(d -> {
            int[] location = new int[2];
            // The location is read once the dialog is shown, when the layout has its screen
            // position.
            layout.getLocationOnScreen(location);
            input.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            listener.onShow(location);
        });
        dialog.setOnDismissListener(d -> listener.onDismiss());
        dialog.show();
    }

    /**
     * 截取滚动控件的全部内容(含未显示部分); 没有内容时返回null
     */
    public static Bitmap getBitmapByView(ViewGroup scrollView) {
        // Children's heights are summed because a scroll container's own height covers only its
        // visible part; e.g. children of 800 and 1200 px give a 2000 px bitmap.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        if (scrollView.getWidth() <= 0 || height <= 0) return null;
        // RGB_565 has no alpha and starts black, so the white fill gives areas the view leaves
        // unpainted a white background.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }
}
