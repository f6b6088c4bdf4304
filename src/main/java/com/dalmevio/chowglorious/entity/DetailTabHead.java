/*
 * Holds styling for a tab header (colours as strings, boldness, sizes, heights) and its list of
 * tab entries, each a title and a numeric id. Everything is read and written through plain getters
 * and setters with no checks.
 */
package com.dalmevio.chowglorious.entity;

import java.util.ArrayList;

public class DetailTabHead {
    /**
     * All four colour fields are raw strings. Nothing here parses or validates them, so a
     * malformed value only fails where it is later used.
     */
    private String font_color;
    private String font_on_color;
    private String line_color;
    private String background_color;
    private boolean font_bold;
    /**
     * The numeric fields default to 0 and font_bold to false when never set, so an unset size
     * cannot be told apart from an explicit zero.
     */
    private int font_size;
    private int height;
    private int line_height;
    private ArrayList<TabHeadData> data;

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public String getFont_on_color() {
        return font_on_color;
    }

    public void setFont_on_color(String font_on_color) {
        this.font_on_color = font_on_color;
    }

    public String getLine_color() {
        return line_color;
    }

    public void setLine_color(String line_color) {
        this.line_color = line_color;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public boolean isFont_bold() {
        return font_bold;
    }

    public void setFont_bold(boolean font_bold) {
        this.font_bold = font_bold;
    }

    public int getFont_size() {
        return font_size;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getLine_height() {
        return line_height;
    }

    public void setLine_height(int line_height) {
        this.line_height = line_height;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this header. It is null until setData is called.
     */
    public ArrayList<TabHeadData> getData() {
        return data;
    }

    public void setData(ArrayList<TabHeadData> data) {
        this.data = data;
    }

    /**
     * TabHeadData is static nested, so entries can be built without a DetailTabHead instance. id
     * defaults to 0 when never set.
     */
    public static class TabHeadData {
        private String title;
        private int id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
