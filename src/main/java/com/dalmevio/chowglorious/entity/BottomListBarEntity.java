/*
 * Pairs raw data, kept as one string, with nested lists of TempleEntity and a click action;
 * nothing here parses data.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 详情页底部列表栏：模板、原始数据和点击动作
 */
public class BottomListBarEntity implements Serializable {
    private String data;
    /**
     * Each inner list is its own group of TempleEntity items; getTemples returns the stored outer
     * list itself.
     */
    private List<List<TempleEntity>> temples;
    private ActionEntity click;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<List<TempleEntity>> getTemples() {
        return temples;
    }

    public void setTemples(List<List<TempleEntity>> temples) {
        this.temples = temples;
    }

    public ActionEntity getClick() {
        return click;
    }

    public void setClick(ActionEntity click) {
        this.click = click;
    }
}
