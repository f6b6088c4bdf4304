/*
 * Holds one viewing record: strings for title, content, price, total, name, icon and viewing type,
 * a list of marks, and five actions for phone, chat, evaluation, avatar and detail. Each field has
 * a plain getter and setter that store or return the value unchanged.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 带看记录的一项
 */
public class LookRoomDataEntity implements Serializable {
    private String title;
    private String content;
    private String price;
    /**
     * price and total are strings, so sums or comparisons need parsing by the reader.
     */
    private String total;
    private String name;
    private String icon;
    /**
     * look_type is a free string; this class gives it no fixed set of values.
     */
    private String look_type;
    /**
     * The marks list is kept by reference, so edits made through getMarks change this record.
     */
    private List<String> marks;
    /**
     * tel and im_user are ActionEntity values like the three actions below, so each carries an
     * action rather than raw text; any of the five may be null when never set.
     */
    private ActionEntity tel;
    private ActionEntity im_user;
    private ActionEntity evaluateAction;
    private ActionEntity avatarAction;
    private ActionEntity detailAction;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLook_type() {
        return look_type;
    }

    public void setLook_type(String look_type) {
        this.look_type = look_type;
    }

    public List<String> getMarks() {
        return marks;
    }

    public void setMarks(List<String> marks) {
        this.marks = marks;
    }

    public ActionEntity getTel() {
        return tel;
    }

    public void setTel(ActionEntity tel) {
        this.tel = tel;
    }

    public ActionEntity getIm_user() {
        return im_user;
    }

    public void setIm_user(ActionEntity im_user) {
        this.im_user = im_user;
    }

    public ActionEntity getEvaluateAction() {
        return evaluateAction;
    }

    public void setEvaluateAction(ActionEntity evaluateAction) {
        this.evaluateAction = evaluateAction;
    }

    public ActionEntity getAvatarAction() {
        return avatarAction;
    }

    public void setAvatarAction(ActionEntity avatarAction) {
        this.avatarAction = avatarAction;
    }

    public ActionEntity getDetailAction() {
        return detailAction;
    }

    public void setDetailAction(ActionEntity detailAction) {
        this.detailAction = detailAction;
    }
}
