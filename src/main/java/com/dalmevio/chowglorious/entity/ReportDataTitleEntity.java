/*
 * Describes one header cell by background and font color strings, an int width, an int rom_num and
 * its text.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 报表表头的实体类
 */
public class ReportDataTitleEntity implements Serializable{
    private String back_ground;
    private String font_color;
    /**
     * width and rom_num are 0 when never set, and any int, including a negative one, is stored as
     * given.
     */
    private int width;
    private int rom_num;
    private String text;

    /**
     * Colors are kept as raw strings and are not parsed or validated here.
     */
    public String getBack_ground() {
        return back_ground;
    }

    public void setBack_ground(String back_ground) {
        this.back_ground = back_ground;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public int getRom_num() {
        return rom_num;
    }

    public void setRom_num(int rom_num) {
        this.rom_num = rom_num;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
