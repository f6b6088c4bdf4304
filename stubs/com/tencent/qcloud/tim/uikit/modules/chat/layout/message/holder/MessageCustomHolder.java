// Stand-in for the app's forked TUIKit module (not served): a custom message row; the app's draw listener puts
// its own view in, else the element's description shows.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageCustomHolder extends MessageContentHolder implements ICustomMessageViewGroup {
    public IOnCustomMessageDrawListener onCustomMessageDrawListener;

    public MessageCustomHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return 0;
    }

    @Override
    public void initVariableViews() {
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        ViewGroup frame = (ViewGroup) rootView;
        frame.removeAllViews();
        if (onCustomMessageDrawListener != null) {
            onCustomMessageDrawListener.onDraw(this, msg);
        }
        if (frame.getChildCount() == 0) {
            TIMElem elem = msg.getTIMMessage().getElement(0);
            TextView text = new TextView(frame.getContext());
            text.setText(elem instanceof TIMCustomElem ? ((TIMCustomElem) elem).getDesc() : "");
            frame.addView(text);
        }
    }

    @Override
    public void addMessageContentView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ((ViewGroup) rootView).addView(view);
    }
}
