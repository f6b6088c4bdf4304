// Stand-in for the Tencent IM SDK v4 (not served): a message, a list of elements; sender, conversation and time
// are set when the in-process IM stores it.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    String sender = "";
    TIMConversation conversation;
    long timestamp;

    public void addElement(TIMElem elem) {
        elements.add(elem);
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return i < elements.size() ? elements.get(i) : null;
    }

    public String getSender() {
        return sender;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /** Seconds since the epoch at which the message was stored; 0 before. */
    public long timestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return sender.equals(TIMManager.getInstance().getLoginUser());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TIMMessage{sender=").append(sender).append(", elems=");
        for (TIMElem e : elements) {
            sb.append('[').append(e.getType()).append(' ').append(e).append(']');
        }
        return sb.append('}').toString();
    }
}
