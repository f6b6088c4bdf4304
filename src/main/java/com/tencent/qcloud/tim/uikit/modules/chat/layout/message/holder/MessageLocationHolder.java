/*
 * Shows a location message in a chat row by reusing the text-message content layout and setting
 * the location's description as the body text. initVariableViews must run before
 * layoutVariableViews, because the latter uses the views that the former finds.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TIMMessageActionCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageLocationHolder extends MessageContentHolder {

    private TextView msgBodyText;
    public FrameLayout msgContentFrame;
    /**
     * Static, so one callback is shared by every holder instance.
     */
    public static TIMMessageActionCallBack cb;

    public MessageLocationHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_text;
    }

    @Override
    public void initVariableViews() {
        msgBodyText = rootView.findViewById(R.id.msg_body_tv);
        msgContentFrame = itemView.findViewById(R.id.msg_content_fl);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {

        msgBodyText.setVisibility(View.VISIBLE);
        TIMMessage timMessage = msg.getTIMMessage();
        // Only the first element is read. If it is not a location, the text view keeps whatever it
        // showed before, which for a recycled row is an earlier message's text.
        TIMElem ele = timMessage.getElement(0);
        if (ele instanceof TIMLocationElem) {
            TIMLocationElem locationElem = (TIMLocationElem) ele;
            msgBodyText.setText(locationElem.getDesc());
            msgContentFrame.setTag(position);
            msgContentFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }

    }
}
