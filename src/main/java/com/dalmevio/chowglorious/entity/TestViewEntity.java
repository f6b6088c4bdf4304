/*
 * Holds one titled group of form widgets with a gap string. It is set once through the constructor
 * and read through getters only.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 表单的一组控件
 */
public class TestViewEntity implements Serializable {
    private String title;
    private String gap;
    private List<WidgetEntity> widget;

    /**
     * widget is kept as the exact list passed in, so changes made to it afterwards show through
     * getWidget.
     */
    public TestViewEntity(String title, String gap, List<WidgetEntity> widget) {
        this.title = title;
        this.gap = gap;
        this.widget = widget;
    }

    public String getTitle() {
        return title;
    }

    public String getGap() {
        return gap;
    }

    public List<WidgetEntity> getWidget() {
        return widget;
    }
}
