/*
 * Pairs an ActionEntity with a WaspLoginActionEntity. Each is set and read on its own, so either
 * may be null while the other is present.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 登录结果：下一步动作和账号信息
 */
public class WaspLoginResultEntity implements Serializable {
    private ActionEntity action;
    private WaspLoginActionEntity loginAction;

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }

    public WaspLoginActionEntity getLoginAction() {
        return loginAction;
    }

    public void setLoginAction(WaspLoginActionEntity loginAction) {
        this.loginAction = loginAction;
    }
}
