/*
 * One constructor takes all nineteen values in field order, and the class has only getters, so a
 * template's settings are fixed once it is built. No field is checked: strings and rows may be
 * null, and ints may be zero or negative as passed. Any meaning of type, id or the sizes is left
 * to the code that reads them.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 列表模板：文字模板带若干行，图片模板带尺寸和样式
 */
public class TempleEntity implements Serializable {
    private int text_num;
    /**
     * type is a free string; nothing here ties it to which of the other fields are filled in.
     */
    private String type;
    private boolean full_width;
    /**
     * Stored as the exact list passed to the constructor, not a copy, so later changes to that
     * list show through getRows.
     */
    private List<RowsEntity> rows;
    /**
     * width, height and the frontImage sizes are plain ints with no unit attached here; zero is
     * kept as zero, not treated as unset.
     */
    private int width;
    private int height;
    private String id;
    private boolean circular;
    private boolean round_text;
    private String back_ground;
    private int font_size;
    private boolean font_blod;
    private int radius;
    private boolean limit_wrap;
    private int v_top;
    private String font_color;
    private ActionEntity action;
    private int frontImage_width;
    private int frontImage_height;

    /**
     * Eight int and five boolean parameters sit close together, so swapping two of the same type
     * compiles without error. Keep call sites in the declared order, for example width before
     * height and frontImage_width before frontImage_height.
     */
    public TempleEntity(int text_num, String type, boolean full_width, List<RowsEntity> rows, int width, int height, String id, boolean circular, boolean round_text, String back_ground, int font_size, boolean font_blod, int radius, boolean limit_wrap, int v_top, String font_color, ActionEntity action, int frontImage_width, int frontImage_height) {
        this.text_num = text_num;
        this.type = type;
        this.full_width = full_width;
        this.rows = rows;
        this.width = width;
        this.height = height;
        this.id = id;
        this.circular = circular;
        this.round_text = round_text;
        this.back_ground = back_ground;
        this.font_size = font_size;
        this.font_blod = font_blod;
        this.radius = radius;
        this.limit_wrap = limit_wrap;
        this.v_top = v_top;
        this.font_color = font_color;
        this.action = action;
        this.frontImage_width = frontImage_width;
        this.frontImage_height = frontImage_height;
    }

    public int getText_num() {
        return text_num;
    }

    public String getType() {
        return type;
    }

    public boolean isFull_width() {
        return full_width;
    }

    public List<RowsEntity> getRows() {
        return rows;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public boolean isCircular() {
        return circular;
    }

    public boolean isRound_text() {
        return round_text;
    }

    public String getBack_ground() {
        return back_ground;
    }

    public int getFont_size() {
        return font_size;
    }

    public boolean isFont_blod() {
        return font_blod;
    }

    public int getRadius() {
        return radius;
    }

    public boolean isLimit_wrap() {
        return limit_wrap;
    }

    public int getV_top() {
        return v_top;
    }

    public String getFont_color() {
        return font_color;
    }

    public ActionEntity getAction() {
        return action;
    }

    public int getFrontImage_width() {
        return frontImage_width;
    }

    public int getFrontImage_height() {
        return frontImage_height;
    }
}
