/*
 * Builds its whole layout in code in onCreate: a message, then a right-aligned row with the cancel
 * button to the left of the grant button. It requests nothing by itself, and with no listener set,
 * either button just dismisses it.
 */
package com.garmetix.dzpdf.fitz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks the user to grant the storage, camera and microphone permissions. The listener gets "add"
 * for the grant button and "cancel" for the other; it decides what follows and closes the dialog.
 */
public class PermissionDialog extends Dialog {

    /**
     * Null by default and read at click time, so it can be set before or after the dialog is
     * shown.
     */
    private OnTextClickListener onTextClickListener;

    /**
     * 按钮点击回调
     */
    public interface OnTextClickListener {
        /**
         * Receives the button's state key, add or cancel, not its displayed label.
         */
        void onTextClick(String text);
    }

    public PermissionDialog(Context context) {
        // Uses a device-default light dialog theme without an action bar; the white background is
        // set on the root layout instead.
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
    }

    public void setOnTextClickListener(OnTextClickListener onTextClickListener) {
        this.onTextClickListener = onTextClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is 16 dp in pixels, e.g. 32 px at density 2.0. It is used for the outer padding and
        // for the gap above the buttons.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView message = new TextView(getContext());
        message.setText("签署和实名认证需要存储、相机和麦克风权限，请授权后继续");
        message.setTextColor(Color.parseColor("#333333"));
        message.setTextSize(15);
        root.addView(message);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, pad, 0, 0);
        buttons.addView(button("取消", "cancel", Color.parseColor("#999999")));
        buttons.addView(button("去授权", "add", Color.parseColor("#37CE8B")));
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * Makes one button whose click passes state, not its label, to the listener. The colour
     * argument sets the background, and the text is always white.
     */
    private Button button(String text, final String state, int color) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // An 8 dp left margin keeps the two buttons apart.
        lp.leftMargin = (int) (8 * getContext().getResources().getDisplayMetrics().density);
        button.setLayoutParams(lp);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTextClickListener != null) {
                    onTextClickListener.onTextClick(state);
                } else {
                    dismiss();
                }
            }
        });
        return button;
    }
}
