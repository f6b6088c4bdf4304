// Stand-in for the app's forked TUIKit module (not served): the loaded messages of a chat, oldest first; tells
// the message list when they change.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.IChatProvider;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatProvider implements IChatProvider {
    private final List<MessageInfo> dataSource = new ArrayList<>();
    private Runnable onChanged;

    @Override
    public List<MessageInfo> getDataSource() {
        return dataSource;
    }

    public void setOnChangedListener(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    public void addMessage(MessageInfo info) {
        dataSource.add(info);
        changed();
    }

    public void removeMessage(MessageInfo info) {
        dataSource.remove(info);
        changed();
    }

    private void changed() {
        if (onChanged != null) {
            onChanged.run();
        }
    }
}
