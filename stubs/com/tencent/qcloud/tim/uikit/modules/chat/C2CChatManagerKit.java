// Stand-in for the app's forked TUIKit module (not served): the current one-to-one chat; loads its messages from
// the in-process IM, sends into it, and adds the chat's new messages to the loaded list.
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.BackgroundTasks;

import java.util.List;

public class C2CChatManagerKit {
    private static final String MODULE = "C2CChatManagerKit";
    private static final C2CChatManagerKit instance = new C2CChatManagerKit();

    private ChatInfo currentChatInfo;
    private ChatProvider provider;

    private C2CChatManagerKit() {
        TIMManager.getInstance().addMessageListener(this::onNewMessages);
    }

    public static C2CChatManagerKit getInstance() {
        return instance;
    }

    public void setCurrentChatInfo(ChatInfo info) {
        currentChatInfo = info;
        provider = null;
    }

    public ChatInfo getCurrentChatInfo() {
        return currentChatInfo;
    }

    public void destroyChat() {
        currentChatInfo = null;
        provider = null;
    }

    private TIMConversation conversation() {
        return TIMManager.getInstance().getConversation(currentChatInfo.getType(), currentChatInfo.getId());
    }

    /** Without an anchor, the chat's messages (kept as the current list); with one, the messages before it. */
    public void loadChatMessages(MessageInfo lastMessage, IUIKitCallBack callBack) {
        if (currentChatInfo == null) {
            BackgroundTasks.getInstance().runOnUiThread(() -> callBack.onError(MODULE, -1, "no current chat"));
            return;
        }
        ChatProvider loaded = new ChatProvider();
        List<TIMMessage> messages = conversation().getMessages();
        // Takes every stored message before the anchor in one call, unlike TUIKit, which pages
        // them from the IM 20 at a time.
        int end = lastMessage == null ? messages.size() : Math.max(0, messages.indexOf(lastMessage.getTIMMessage()));
        for (TIMMessage m : messages.subList(0, end)) {
            loaded.getDataSource().add(new MessageInfo(m));
        }
        if (lastMessage == null) {
            provider = loaded;
        }
        BackgroundTasks.getInstance().runOnUiThread(() -> callBack.onSuccess(loaded));
    }

    /** The IM keeps everything in memory, so the local messages are the same as the loaded ones. */
    public void loadLocalChatMessages(MessageInfo lastMessage, IUIKitCallBack callBack) {
        loadChatMessages(lastMessage, callBack);
    }

    /**
     * The retry flag is ignored in this stub, unlike TUIKit, which uses it to resend a message
     * that is already in the list.
     */
    public void sendMessage(MessageInfo message, boolean retry, IUIKitCallBack callBack) {
        if (currentChatInfo == null) {
            BackgroundTasks.getInstance().runOnUiThread(() -> callBack.onError(MODULE, -1, "no current chat"));
            return;
        }
        conversation().sendMessage(message.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(MODULE, code, desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                callBack.onSuccess(message);
            }
        });
    }

    public void deleteMessage(MessageInfo message) {
        if (currentChatInfo != null && conversation().removeMessage(message.getTIMMessage()) && provider != null) {
            provider.removeMessage(message);
        }
    }

    private void onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage m : msgs) {
            if (provider != null && currentChatInfo != null && m.getConversation() != null
                    && m.getConversation().getType() == currentChatInfo.getType()
                    && m.getConversation().getPeer().equals(currentChatInfo.getId())) {
                provider.addMessage(new MessageInfo(m));
            }
        }
    }
}
