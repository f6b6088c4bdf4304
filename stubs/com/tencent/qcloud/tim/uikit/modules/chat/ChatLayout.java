// Stand-in for the app's forked TUIKit module (not served): the chat screen, a title bar, the message list and
// the input. isInitData (a fork field) turns true once the chat's messages are loaded.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ChatLayout extends LinearLayout {
    public boolean isInitData;

    private final TitleBarLayout titleBar;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private ChatInfo chatInfo;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageLayout = new MessageLayout(context);
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputLayout(context);
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sends what is typed into the current chat. */
    public void initDefault() {
        inputLayout.setOnSendListener(text -> getChatManager().sendMessage(MessageInfoUtil.buildTextMessage(text), false,
                new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        inputLayout.clearInput();
                        scrollToEnd();
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        ToastUtil.toastShortMessage(errMsg);
                    }
                }));
    }

    /** Shows the chat's name, and loads its messages the first time the chat is set. */
    public void setChatInfo(ChatInfo info) {
        boolean same = chatInfo != null && TextUtils.equals(chatInfo.getId(), info.getId());
        chatInfo = info;
        titleBar.setTitle(TextUtils.isEmpty(info.getChatName()) ? info.getId() : info.getChatName());
        if (same) {
            return;
        }
        isInitData = false;
        getChatManager().setCurrentChatInfo(info);
        getChatManager().loadChatMessages(null, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                ChatProvider provider = (ChatProvider) data;
                provider.setOnChangedListener(() -> {
                    messageLayout.refresh();
                    scrollToEnd();
                });
                messageLayout.setDataProvider(provider);
                scrollToEnd();
                isInitData = true;
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    public C2CChatManagerKit getChatManager() {
        return C2CChatManagerKit.getInstance();
    }

    public void scrollToEnd() {
        messageLayout.scrollToEnd();
    }

    public void exitChat() {
        isInitData = false;
        if (chatInfo != null && getChatManager().getCurrentChatInfo() == chatInfo) {
            getChatManager().destroyChat();
        }
        chatInfo = null;
    }
}
