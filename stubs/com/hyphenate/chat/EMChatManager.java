// Stand-in for the Hyphenate (Easemob) IM SDK (not served): the logged-in user's conversations, kept in memory;
// there is no local store to load from.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();

    public void loadAllConversations() {
    }

    /** The logged-in user's conversation with the peer, made when asked to and missing; null when logged out. */
    public EMConversation getConversation(String id, boolean createIfNotExists) {
        Map<String, EMConversation> map = getAllConversations();
        EMConversation conversation = map.get(id);
        if (conversation == null && createIfNotExists && EMClient.getInstance().isLoggedInBefore()) {
            conversation = new EMConversation(id);
            map.put(id, conversation);
        }
        return conversation;
    }

    /** The logged-in user's conversations, by peer id, in the order they were made. */
    public Map<String, EMConversation> getAllConversations() {
        String user = EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> map = conversationsByUser.get(user);
        if (map == null) {
            map = new LinkedHashMap<>();
            if (user != null) {
                conversationsByUser.put(user, map);
            }
        }
        return map;
    }
}
