// Stand-in for the app's forked TUIKit module (not served): a message row. itemView is the row; rootView is the
// content that getVariableLayout() inflates into it (or the content frame when that is 0).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public abstract class MessageContentHolder extends RecyclerView.ViewHolder {
    public View rootView;

    public MessageContentHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    /** Puts the content into the row's content frame, then lets the holder find its views. */
    public void setContent(ViewGroup contentFrame) {
        rootView = contentFrame;
        if (getVariableLayout() != 0) {
            rootView = LayoutInflater.from(contentFrame.getContext()).inflate(getVariableLayout(), contentFrame, false);
            contentFrame.addView(rootView);
        }
        initVariableViews();
    }

    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    public abstract void layoutVariableViews(MessageInfo msg, int position);
}
