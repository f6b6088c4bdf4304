/*
 * Holds a list's swipe entries, its request uri and parameter, the empty-list text, a click action
 * and a nested list of TempleEntity groups, and carries the ParserEntity marker interface. The
 * setters keep the given list references, so later changes made through those lists show up here.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

public class MyListDataEntity implements Serializable,ParserEntity {
    private List<SwipeEntity> swipe;
    private String uri;
    private String no_data_desc;// 当列表没有数据是，列表的默认显示
    private String uri_param;
    ActionEntity click;
    /**
     * Each inner list is one group of TempleEntity. Either level may be null or empty, since
     * nothing here fills in defaults.
     */
    List<List<TempleEntity>>temples;

    public List<List<TempleEntity>> getTemples() {
        return temples;
    }

    public void setTemples(List<List<TempleEntity>> temples) {
        this.temples = temples;
    }

    public String getNo_data_desc() {
        return no_data_desc;
    }

    public void setNo_data_desc(String no_data_desc) {
        this.no_data_desc = no_data_desc;
    }

    public String getUri_param() {
        return uri_param;
    }

    public void setUri_param(String uri_param) {
        this.uri_param = uri_param;
    }

    public ActionEntity getClick() {
        return click;
    }

    public void setClick(ActionEntity click) {
        this.click = click;
    }



    public List<SwipeEntity> getSwipe() {
        return swipe;
    }

    public void setSwipe(List<SwipeEntity> swipe) {
        this.swipe = swipe;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
