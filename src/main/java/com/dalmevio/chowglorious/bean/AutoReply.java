package com.dalmevio.chowglorious.bean;

/**
 * 自动回复: the busy reply kept for a chat peer (TIMChatFragment.msgHash, keyed by the peer's IM id) and the time it
 * was stored; EallApplication drops it when the peer answers within three minutes.
 */
public class AutoReply {

    private String im;
    private long currTime;
    private String content;
    private String loginUser;

    public String getIm() {
        return im;
    }

    public void setIm(String im) {
        this.im = im;
    }

    public long getCurrTime() {
        return currTime;
    }

    public void setCurrTime(long currTime) {
        this.currTime = currTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }
}
