// Stand-in for the app's forked TUIKit module (not served): a text message row; cb is the fork's hook that
// runs a message action.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.imsdk.TIMElem;
import com.tencent.qcloud.tim.uikit.TIMMessageActionCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageTextHolder extends MessageContentHolder {
    public static TIMMessageActionCallBack cb;
    private TextView textView;

    public MessageTextHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return 0;
    }

    @Override
    public void initVariableViews() {
        textView = new TextView(rootView.getContext());
        ((ViewGroup) rootView).addView(textView);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        TIMElem elem = msg.getTIMMessage().getElement(0);
        textView.setText(elem == null ? "" : elem.toString());
    }
}
