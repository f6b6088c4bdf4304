// Stand-in for a bean of the app's forked TUIKit module (not in the tree): a user of the department list.
package com.tencent.qcloud.tim.uikit;

import java.io.Serializable;

public class TIMUserEntity implements Serializable {
    private String im_user;
    private String username;

    public String getIm_user() {
        return im_user;
    }

    public void setIm_user(String im_user) {
        this.im_user = im_user;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
