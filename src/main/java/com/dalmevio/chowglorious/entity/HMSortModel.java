/*
 * Pairs a display title with the letters it is grouped under; both are plain strings that start
 * null.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 城市列表的一行：标题和所属字母
 */
public class HMSortModel implements Serializable {
    private String title;
    /**
     * Kept as a String, so it is not limited to one character.
     */
    private String sortLetters;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
