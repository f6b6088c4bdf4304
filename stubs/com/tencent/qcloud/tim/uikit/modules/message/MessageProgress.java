// Stand-in for a bean of the app's forked TUIKit module (not in the tree): one contract progress notice, read
// by Gson from a custom message's extension.
package com.tencent.qcloud.tim.uikit.modules.message;

public class MessageProgress {
    private String msg;
    private String push_time;
    private String contract_number;
    private String type;

    public String getMsg() {
        return msg;
    }

    public String getPush_time() {
        return push_time;
    }

    public String getContract_number() {
        return contract_number;
    }

    public String getType() {
        return type;
    }
}
