/*
 * Describes one report column: a title, background and font colors as strings, and the list of
 * unit cells under it.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 报表的一列
 */
public class ReportDataColsEntity implements Serializable {
    private String title;
    /**
     * Colors are raw strings passed through unchanged; readers parse them.
     */
    private String back_ground;
    private String font_color;
    /**
     * Units are kept in list order and by reference, since the setter does not copy the list.
     */
    private List<ReportUnitsEntity> units;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBack_ground(String back_ground) {
        this.back_ground = back_ground;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public void setUnits(List<ReportUnitsEntity> units) {
        this.units = units;
    }

    public String getTitle() {
        return title;
    }

    public String getBack_ground() {
        return back_ground;
    }

    public String getFont_color() {
        return font_color;
    }

    public List<ReportUnitsEntity> getUnits() {
        return units;
    }
}
