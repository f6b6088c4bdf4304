// Stand-in for the Hyphenate (Easemob) IM SDK (not served): a conversation with one peer.
package com.hyphenate.chat;

public class EMConversation {
    private final String id;

    EMConversation(String id) {
        this.id = id;
    }

    public String conversationId() {
        return id;
    }
}
