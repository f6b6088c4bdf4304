/*
 * Describes one row by type, id, font size and color, wrap and progress flags, and its list of
 * UnitsEntity. It carries the ParserEntity marker and is Serializable.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

 public class RowsEntity implements Serializable,ParserEntity {
    private String type;
    private int font_size;// 字体大小
    private boolean can_wrap;
    List<UnitsEntity> units;
    private String font_color;
    private boolean is_progress;
    private String id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * This is the only constructor, so Java adds no no-arg one and new RowsEntity() will not
     * compile. Its parameter order differs from the field order, and type, id and font_color are
     * all Strings. Swapping two of them still compiles and stores each value in the wrong field:
     * passing the color where id goes makes getId() return the color.
     */
    public RowsEntity(int font_size, boolean can_wrap, String type, String id, String font_color, boolean is_progress, List<UnitsEntity> units) {
        this.font_size = font_size;
        this.can_wrap = can_wrap;
        this.units = units;
        this.type = type;
        this.font_color = font_color;
        this.id = id;
        this.is_progress = is_progress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean is_progress() {
        return is_progress;
    }

    public void setIs_progress(boolean is_progress) {
        this.is_progress = is_progress;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public int getFont_size() {
        return font_size;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public boolean isCan_wrap() {
        return can_wrap;
    }

    public void setCan_wrap(boolean can_wrap) {
        this.can_wrap = can_wrap;
    }

    public List<UnitsEntity> getUnits() {
        return units;
    }

    public void setUnits(List<UnitsEntity> units) {
        this.units = units;
    }

}
