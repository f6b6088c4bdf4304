/*
 * Carries the account details returned at sign-in: the IM app key, user, name, avatar, signature
 * and account type, a phone number, a token, a contract_token and five further strings after
 * im_accountType. All fields are strings with plain getters and setters. Nothing here checks them,
 * so any may be null or empty.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 登录后的账号信息：IM 账号、推送配置和令牌
 */
public class WaspLoginActionEntity implements Serializable {
    private String im_app_key;
    private String im_user;
    /**
     * token and contract_token are separate fields, so setting one never updates the other; code
     * that needs both must set both.
     */
    private String token;
    private String im_username;
    private String im_avatar;
    private String tel;
    /**
     * token, contract_token and im_userSig are ordinary fields, not transient, so Java
     * serialization writes them along with everything else in the object.
     */
    private String im_userSig;
    private String im_accountType;
    /**
     * The five strings from here down are independent values, each with its own getter and setter;
     * none falls back on another when it is null.
     */
    private String meizu;
    private String vivo;
    private String oppo;
    private String xiaomi;
    private String huawi;
    private String contract_token;

    public String getIm_app_key() {
        return im_app_key;
    }

    public void setIm_app_key(String im_app_key) {
        this.im_app_key = im_app_key;
    }

    public String getIm_user() {
        return im_user;
    }

    public void setIm_user(String im_user) {
        this.im_user = im_user;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIm_username() {
        return im_username;
    }

    public void setIm_username(String im_username) {
        this.im_username = im_username;
    }

    public String getIm_avatar() {
        return im_avatar;
    }

    public void setIm_avatar(String im_avatar) {
        this.im_avatar = im_avatar;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getIm_userSig() {
        return im_userSig;
    }

    public void setIm_userSig(String im_userSig) {
        this.im_userSig = im_userSig;
    }

    public void setIm_accountType(String im_accountType) {
        this.im_accountType = im_accountType;
    }

    public String getMeizu() {
        return meizu;
    }

    public void setMeizu(String meizu) {
        this.meizu = meizu;
    }

    public String getVivo() {
        return vivo;
    }

    public void setVivo(String vivo) {
        this.vivo = vivo;
    }

    public String getOppo() {
        return oppo;
    }

    public void setOppo(String oppo) {
        this.oppo = oppo;
    }

    public String getXiaomi() {
        return xiaomi;
    }

    public void setXiaomi(String xiaomi) {
        this.xiaomi = xiaomi;
    }

    public String getHuawi() {
        return huawi;
    }

    public void setHuawi(String huawi) {
        this.huawi = huawi;
    }

    public String getContract_token() {
        return contract_token;
    }

    public void setContract_token(String contract_token) {
        this.contract_token = contract_token;
    }
}
