/*
 * Describes a list through its swipe entries, a click action, the text used when it is empty, a
 * request uri and its parameter, paging numbers, two gaps and optional frame colors. All of it is
 * plain state set through setters, and nothing is derived or checked here. As a Serializable type,
 * serializing it also serializes the referenced SwipeEntity list and ActionEntity, so those must
 * be serializable too.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 包含上下拉刷新列表的实体类
 */
public class MixedListDataEntity implements Serializable {
    private List<SwipeEntity> swipe;
    /**
     * This field is package-private, unlike its neighbours, so classes in this package can read or
     * assign it without the accessors.
     */
    ActionEntity click;
    private String no_data_desc;// 当列表没有数据是，列表的默认显示
    private String uri;
    private String uri_param;
    /**
     * page and page_size are 0 when never set, and no range is enforced, so a zero or negative
     * value is stored as given.
     */
    private int page;
    private int page_size;
    private int gap_left;
    private int gap_top;
    /**
     * The getter for this flag is is_frame(). The frame color strings are held whether or not this
     * flag is true.
     */
    private boolean is_frame;
    private String frame_background_color;
    private String frame_line_color;

    public List<SwipeEntity> getSwipe() {
        return swipe;
    }

    public void setSwipe(List<SwipeEntity> swipe) {
        this.swipe = swipe;
    }

    public ActionEntity getClick() {
        return click;
    }

    public void setClick(ActionEntity click) {
        this.click = click;
    }

    public String getNo_data_desc() {
        return no_data_desc;
    }

    public void setNo_data_desc(String no_data_desc) {
        this.no_data_desc = no_data_desc;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri_param() {
        return uri_param;
    }

    public void setUri_param(String uri_param) {
        this.uri_param = uri_param;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getGap_left() {
        return gap_left;
    }

    public void setGap_left(int gap_left) {
        this.gap_left = gap_left;
    }

    public int getGap_top() {
        return gap_top;
    }

    public void setGap_top(int gap_top) {
        this.gap_top = gap_top;
    }

    public boolean is_frame() {
        return is_frame;
    }

    public void setIs_frame(boolean is_frame) {
        this.is_frame = is_frame;
    }

    public String getFrame_background_color() {
        return frame_background_color;
    }

    public void setFrame_background_color(String frame_background_color) {
        this.frame_background_color = frame_background_color;
    }

    public String getFrame_line_color() {
        return frame_line_color;
    }

    public void setFrame_line_color(String frame_line_color) {
        this.frame_line_color = frame_line_color;
    }
}
