// Stand-in for the Hyphenate (Easemob) IM SDK (not served): conversations; there is no local store to load from.
package com.hyphenate.chat;

public class EMChatManager {
    public void loadAllConversations() {
    }
}
