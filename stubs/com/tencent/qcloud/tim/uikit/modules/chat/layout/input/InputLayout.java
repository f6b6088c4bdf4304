// Stand-in for the app's forked TUIKit module (not served): the chat input, a text field (chat_message_input), a
// send button and a "more" button that opens the added actions.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;

public class InputLayout extends LinearLayout {
    public interface OnSendListener {
        void onSend(String text);
    }

    private final EditText input;
    private final LinearLayout actions;
    private OnSendListener onSendListener;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        input.setId(R.id.chat_message_input);
        row.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button more = new Button(context);
        more.setText("+");
        row.addView(more);
        Button send = new Button(context);
        send.setText("发送");
        row.addView(send);
        addView(row);
        actions = new LinearLayout(context);
        actions.setVisibility(GONE);
        addView(actions);
        more.setOnClickListener(v -> actions.setVisibility(actions.getVisibility() == VISIBLE ? GONE : VISIBLE));
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty() && onSendListener != null) {
                onSendListener.onSend(text);
            }
        });
    }

    public void setOnSendListener(OnSendListener listener) {
        onSendListener = listener;
    }

    public void clearInput() {
        input.setText("");
    }

    public void addAction(InputMoreActionUnit unit) {
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = input.getPaddingLeft() * 2;
        item.setPadding(pad, pad, pad, pad);
        ImageView icon = new ImageView(getContext());
        if (unit.getIconResId() != 0) {
            icon.setImageResource(unit.getIconResId());
        }
        item.addView(icon);
        TextView title = new TextView(getContext());
        if (unit.getTitleId() != 0) {
            title.setText(unit.getTitleId());
        }
        item.addView(title);
        item.setOnClickListener(v -> {
            actions.setVisibility(GONE);
            if (unit.getOnClickListener() != null) {
                unit.getOnClickListener().onClick(v);
            }
        });
        actions.addView(item);
    }
}
